// Stand-in for androidx.activity's ActivityResultRegistry under its shortened name (g.i_2), written for this project:
// d(key, contract, callback) is register on the served registry, its launcher a g.h_2 that unregisters the served one.
package g

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

abstract class i_2 : ActivityResultRegistry() {
    @Suppress("UNCHECKED_CAST")
    fun d(key: String, contract: ActivityResultContract<*, *>, callback: Function1<*, *>): h_2 {
        val launcher = register(key, contract as ActivityResultContract<Any?, Any?>,
            ActivityResultCallback<Any?> { (callback as (Any?) -> Any?)(it) })
        return object : h_2() { override fun unregister() = launcher.unregister() }
    }
}
