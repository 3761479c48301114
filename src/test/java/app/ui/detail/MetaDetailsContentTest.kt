/*
 * Renders MetaDetailsContent without a real caller by building it reflectively. show() calls its
 * primary constructor with each named value supplied and every other parameter filled by plain(),
 * then sets the result as the activity's content. For function parameters, plain() returns
 * callbacks that append the parameter's name and arguments to calls. A test can therefore check
 * which callback a click reached and with what arguments. Tests read the rendered texts for
 * section order and assert on the last recorded call.
 */
package app.ui.detail

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import androidx.lifecycle.LifecycleOwner
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.full.primaryConstructor
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The detail page of the other version (MetaDetailsContent and its list, MetaDetailsListContent), built without a caller. */
@RunWith(RobolectricTestRunner::class)
class MetaDetailsContentTest {
    /**
     * Appended in click order, so calls.last() is the most recent callback.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /** A plain value of [type]: null, false, 0, empty, a fresh state, requester or list state, or a callback recording [name]. */
    private fun plain(name: String, type: KType): Any? {
        // Nullable is checked first, so any nullable parameter gets null whatever its type.
        if (type.isMarkedNullable) return null
        // Each callback records under the parameter name it was made for.
        val record = { args: List<Any?> -> calls += name to args }
        val f0: () -> Unit = { record(emptyList()) }
        val f1: (Any?) -> Unit = { a -> record(listOf(a)) }
        val f2: (Any?, Any?) -> Unit = { a, b -> record(listOf(a, b)) }
        val f3: (Any?, Any?, Any?) -> Unit = { a, b, d -> record(listOf(a, b, d)) }
        val f4: (Any?, Any?, Any?, Any?) -> Unit = { a, b, d, e -> record(listOf(a, b, d, e)) }
        // A type missing from this list that is neither an enum nor has a public no-argument
        // constructor makes getConstructor throw. A new parameter type must therefore be added
        // here.
        return when (val c = type.classifier as KClass<*>) {
            Boolean::class -> false
            Int::class -> 0
            List::class -> emptyList<Any?>()
            Map::class -> emptyMap<Any?, Any?>()
            Set::class -> emptySet<Any?>()
            Function0::class -> f0
            Function1::class -> f1
            Function2::class -> f2
            Function3::class -> f3
            Function4::class -> f4
            g1.i1_2::class -> mutableStateOf<Any?>(null)
            g1.p1_2::class -> g1.p1_2(0)
            b2.z_2::class -> b2.z_2()
            g0.f0_2::class -> LazyListState()
            t3.c_2::class -> Density(1f)
            kotlinx.coroutines.CoroutineScope::class -> MainScope()
            LifecycleOwner::class -> activity
            BoundsOverride::class -> BoundsOverride(false)
            else -> c.java.enumConstants?.first() ?: c.java.getConstructor().newInstance()
        }
    }

    /** Shows the page with [given] values by its parameter names, the others plain. */
    private fun show(given: Map<String, Any?>) {
        val ctor = MetaDetailsContent::class.primaryConstructor!!
        // The "in given" test, rather than a null check, lets a test pass an explicit null for a
        // parameter.
        val page = ctor.callBy(ctor.parameters.associateWith { p -> if (p.name in given) given[p.name] else plain(p.name!!, p.type) })
        // The page is invoked inside setContent, so it composes in the activity's composition.
        activity.setContent { page.invoke(currentComposer, 0) }
    }

    /**
     * One cast member, one network and one production company, each with a distinct text to
     * locate.
     */
    private val series = Meta(
        "tt1", ContentType.SERIES, "Show", cast = listOf(MetaCastMember("Ann")),
        networks = listOf(MetaCompany("HBO")), productionCompanies = listOf(MetaCompany("Studio")),
    )

    @Test
    fun thePageShowsItsSectionsInOrder_andACompanyClickReachesItsCallback() {
        show(mapOf(
            "meta" to series, "isLive" to true, "genres" to listOf(1, 2), "columnCount" to 1, "showPoster" to true,
            "showBackdrop" to true, "isFavorite" to true, "relatedItems" to listOf(MetaPreview("tt9", ContentType.MOVIE, name = "Sequel")),
            "isEpisodeListLoading" to true, "links" to listOf(Video("v1", "Pilot", season = 1, episode = 1)),
        ))
        awaitMain("sections") { "Studio" in texts() }
        val shown = texts()
        // indexOf returns -1 for a missing text. The check therefore needs every text present and
        // their positions ascending, which is the expected top-to-bottom order.
        val order = listOf("Show", "Season 1", "Pilot", "Cast", "Ann", "Sequel", "HBO", "Studio").map { shown.indexOf(it) }
        assertTrue("$shown", order.none { it < 0 } && order == order.sorted())
        click("HBO")
        // A network click is recorded under onEpisodeOption, with the company, 0, 1 and null as
        // arguments.
        assertEquals("onEpisodeOption" to listOf(MetaCompany("HBO"), 0, 1, null), calls.last())
    }

    @Test
    fun aLoneOtherSeasonShowsItsEpisodesWithoutTabs_andProductionComesFirstWithoutTheNetworksFlag() {
        show(mapOf(
            "meta" to series.copy(typeName = "Other"), "isLive" to true, "genres" to listOf(1), "columnCount" to 1,
            "links" to listOf(Video("v1", "Pilot", season = 1, episode = 1)),
        ))
        awaitMain("companies") { "HBO" in texts() }
        val shown = texts()
        assertTrue("$shown", "Pilot" in shown && "Season 1" !in shown && shown.indexOf("Studio") < shown.indexOf("HBO"))
    }
}
