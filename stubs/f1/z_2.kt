// Stand-in for the UI toolkit (a material3 default in compiled form, shrunk name f1.z_2.a()), written for this project: no caller reads more than the value, so it is the stand-in's colour scheme.
package f1

object z_2 {
    @JvmStatic fun a(): Any = androidx.compose.material3.ColorScheme()
}
