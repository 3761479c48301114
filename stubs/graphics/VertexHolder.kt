// Stand-in for the toolkit's 4x4 graphics Matrix under its shortened name: its sixteen values.
package graphics

class VertexHolder(@JvmField val values: FloatArray = FloatArray(16).also { for (i in 0..3) it[i * 5] = 1f })
