// Stand-in for androidx.core's bundleOf under the name app.player.DispatchThunk calls, written for this project.
package bundles

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object Bundles {
    @JvmStatic fun create(vararg pairs: Pair<String, Any?>): Bundle = Bundle().apply {
        // Unlike androidx.core's bundleOf, numbers and booleans go through putSerializable here,
        // and a non-String CharSequence or an IBinder throws.
        for ((key, value) in pairs) when (value) {
            null -> putString(key, null)
            is String -> putString(key, value)
            is Bundle -> putBundle(key, value)
            is Parcelable -> putParcelable(key, value)
            is Serializable -> putSerializable(key, value)
            else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.name} for key \"$key\"")
        }
    }
}
