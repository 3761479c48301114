// Stand-in for the UI toolkit (Compose ui platform ClipEntry in compiled form, x2.c1_2), written for this project:
// the platform clip data it wraps.
package x2

class c1_2(@JvmField val clipData: android.content.ClipData)
