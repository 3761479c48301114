// Stand-in for the UI toolkit (Jetpack Compose ui PathBuilder start, under the merged name
// app.compose2.ItemRowTransition that the icon code uses), written for this project: a(x, y) is a new path
// (io.sentry.d2_2) moved to (x, y). logJoined(builder, tail, tag) is an outlined log call (android.util.Log.d of
// the builder with the tail appended).
package app.compose2

object ItemRowTransition {
    @JvmStatic fun a(x: Float, y: Float): io.sentry.d2_2 = io.sentry.d2_2(0).also { it.o(x, y) }
    @JvmStatic fun logJoined(builder: StringBuilder, tail: String?, tag: String) { android.util.Log.d(tag, builder.append(tail).toString()) }
}
