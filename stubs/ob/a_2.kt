// Stand-in for kotlinx-coroutines' IO scheduler object (shortened name ob.a_2), written for this project:
// a is the IO dispatcher (Dispatchers.IO).
package ob

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object a_2 {
    @JvmField val a: CoroutineDispatcher = Dispatchers.IO
}
