// Stand-in for sentry-android-replay's shortened replay integration (io.sentry.android.replay.c_2); no member is called.
package io.sentry.android.replay

class c_2
