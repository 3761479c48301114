// Stand-in for the UI toolkit (Compose runtime), written for this project.
package androidx.compose.runtime

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

/** An observable list (its class is u1.r_2, the name the compiled files cast to). */
fun <T> mutableStateListOf(vararg elements: T): SnapshotStateList<T> =
    u1.r_2<T>().also { it.addAll(elements) }

/** An observable map (its class is u1.u_2). */
fun <K, V> mutableStateMapOf(vararg pairs: Pair<K, V>): SnapshotStateMap<K, V> =
    u1.u_2<K, V>().also { it.putAll(pairs) }

fun <T> Collection<T>.toMutableStateList(): SnapshotStateList<T> = mutableStateListOf<T>().also { it.addAll(this) }
