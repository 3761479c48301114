package settings

import androidx.navigation.NavController
import app.navigation.AppRoutes
import com.sysalin.tv.domain.model.MetaPreview

/** A filmography title's open action (kind 20): the detail page of the title. */
class NavigatorLambda(private val navigator: NavController, @Suppress("unused") private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        val preview = item as MetaPreview
        navigator.navigate(AppRoutes.detail(preview.id, preview.apiType, null))
    }
}
