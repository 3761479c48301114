// Stand-in for the UI toolkit (Compose foundation's ScrollState under the renamed name app.motion.FloatSource).
package app.motion

typealias FloatSource = y.j2_2
