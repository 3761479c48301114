package app.coroutines

import androidx.compose.runtime.DisposableEffectScope

/** Kind 17 (the only one any file passes): a cached lazy item's disposable effect; the stand-in keeps no item content, so disposing clears nothing. */
class CachedItemDisposeLambda(@JvmField val first: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = (scope as DisposableEffectScope).onDispose {}
}
