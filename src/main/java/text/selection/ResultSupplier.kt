package text.selection

import android.view.ViewGroup
import android.view.Window

/**
 * A side effect over [owner], picked by [variant]. Variant 9: the dialog window the content sits in
 * (null when it is in none) takes the whole screen, so the content's full-size column fills it.
 */
class ResultSupplier(val owner: Any?, val variant: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        (owner as Window?)?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return Unit
    }
}
