// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

/** Composer.Companion (shortened name): a is Composer.Empty. */
object m_2 {
    @JvmField val a: androidx.compose.runtime.internal.EmptySlot = androidx.compose.runtime.internal.EmptySlot
}
