// Stand-in for sentry-android-core (not on the class path) names CanvasTranslator uses, written for this project.
package io.sentry.android.core

class SentryAndroidOptions : io.sentry.t6_2() { @JvmField var fatalLogger: Any? = null }

class n0_2(@JvmField val a: io.sentry.t2_2)

/** A sentry content provider; callingPackage and context are the platform's. */
abstract class r0_2 : android.content.ContentProvider()
