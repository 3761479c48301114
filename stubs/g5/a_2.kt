// Stand-in for lifecycle-viewmodel's CreationExtras.Empty under its shortened name g5.a_2.b, written for
// this project: the empty extras a ViewModel is created with when the owner gives none.
package g5

import androidx.lifecycle.viewmodel.CreationExtras

object a_2 {
    @JvmField val b: CreationExtras = CreationExtras.Empty
}
