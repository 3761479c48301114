package ixrivo

/** The default-value factory x5.z_2.a's colour scheme local calls (kind 3, the only one any file passes): the default ColorScheme. */
class DefaultColorSchemeFactory(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = androidx.compose.material3.darkColorScheme()
}
