/*
 * Bundles five Compose content lambdas and one item-selection function into a single Function2,
 * choosing the behaviour by an integer variant fixed at construction. The three captured fields
 * hold different types for each variant and are cast on every call, so each variant must be given
 * matching captures or invoke throws ClassCastException. Variants 0 to 4 treat the two call
 * arguments as a g1.n_2 and an Int and pass their captures to screen or dialog composables. Any
 * other variant treats them as an index and a CatalogItem and returns a String. Variant 0 builds
 * the home screen's playback handlers from PlaybackToastAction in this package.
 */
package app.navigation

import app.ui.library.ViewModelActionRef
import android.content.Context
import app.addons.ui.AddonManagerUiState
import app.addons.ui.AddonRepository
import app.addons.ui.PendingChangeDialog
import app.addons.ui.PendingChangeInfo
import app.addons.ui.QrCodeDialog
import app.home3.CatalogItem
import app.home3.HomeScreen
import app.home3.HomeSection
import app.home3.SectionIndex
import app.library.support.ChannelSource
import app.person.PersonRouteScreen
import app.person.PersonViewModel
import app.player.LambdaDispatcher3
import app.stream.PlaybackAvailability

/**
 * Variants 0 to 4 return Unit and every other variant returns a nullable String, so a caller that
 * reads the result must know which variant it built.
 */
class ComposeLambda(
    private val alphabet: Any?,
    private val engine: Any?,
    private val context: Any?,
    private val variant: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Takes the variant before the three captures and forwards them in the primary constructor's
     * order.
     */
    constructor(flags: Int, variant: Int, alphabet: Any?, engine: Any?, context: Any?) :
        this(alphabet, engine, context, variant)

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (variant) {
            0 -> {
                val navController = alphabet as l5.n0_2
                val availability = engine as PlaybackAvailability
                val androidContext = context as Context
                val composer = o as g1.n_2
                val changed = o1 as Int
                val composerImpl = composer as g1.k0_2
                // Both values passed to U come from the low bits of changed: for changed = 3 they
                // are 1 and true, and for changed = 2 they are 0 and false. When U returns false,
                // nothing below is built and X is called instead.
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // Each callback is remembered until one of the values it captures changes.
                    val detailNavigateChanged = composerImpl.h(navController)
                    var onDetailNavigate = composerImpl.R()
                    val empty = g1.m_2.a
                    if (detailNavigateChanged || onDetailNavigate === empty) {
                        onDetailNavigate = NavActionHandler(navController, 12)
                        composerImpl.o0(onDetailNavigate)
                    }
                    // The three handlers built from PlaybackToastAction capture availability,
                    // androidContext and navController, so a change reported for any of the three
                    // rebuilds them. Availability is checked with f and the other two with h.
                    val detailPlayChanged =
                        composerImpl.f(availability) or composerImpl.h(androidContext) or composerImpl.h(navController)
                    var onDetailPlay = composerImpl.R()
                    if (detailPlayChanged || onDetailPlay === empty) {
                        // PlaybackToastAction variants 0, 1 and 2 differ only in the number they
                        // pass to the player route builder.
                        onDetailPlay = PlaybackToastAction(availability, androidContext, navController, 0)
                        composerImpl.o0(onDetailPlay)
                    }
                    val continueWatchingPlayChanged =
                        composerImpl.f(availability) or composerImpl.h(androidContext) or composerImpl.h(navController)
                    var onContinueWatchingPlay = composerImpl.R()
                    if (continueWatchingPlayChanged || onContinueWatchingPlay === empty) {
                        onContinueWatchingPlay = PlaybackToastAction(availability, androidContext, navController, 1)
                        composerImpl.o0(onContinueWatchingPlay)
                    }
                    val continueWatchingNavigateChanged =
                        composerImpl.f(availability) or composerImpl.h(androidContext) or composerImpl.h(navController)
                    var onContinueWatchingNavigate = composerImpl.R()
                    if (continueWatchingNavigateChanged || onContinueWatchingNavigate === empty) {
                        onContinueWatchingNavigate = PlaybackToastAction(availability, androidContext, navController, 2)
                        composerImpl.o0(onContinueWatchingNavigate)
                    }
                    val searchNavigateChanged = composerImpl.h(navController)
                    var onSearchNavigate = composerImpl.R()
                    if (searchNavigateChanged || onSearchNavigate === empty) {
                        onSearchNavigate = NavActionHandler(navController, 13)
                        composerImpl.o0(onSearchNavigate)
                    }
                    val accountNavigateChanged = composerImpl.h(navController)
                    var onAccountNavigate = composerImpl.R()
                    if (accountNavigateChanged || onAccountNavigate === empty) {
                        onAccountNavigate = LambdaDispatcher3(navController, 23)
                        composerImpl.o0(onAccountNavigate)
                    }
                    // The handlers are held as Any?, so each one is cast to the function arity
                    // HomeScreen expects. The first argument is passed as null and the last as 0.
                    HomeScreen(
                        null,
                        onDetailNavigate as Function3<*, *, *, *>,
                        onDetailPlay as Function1<*, *>,
                        onContinueWatchingPlay as Function1<*, *>,
                        onContinueWatchingNavigate as Function1<*, *>,
                        onSearchNavigate as Function3<*, *, *, *>,
                        onAccountNavigate as Function2<*, *, *>,
                        composer,
                        0,
                    )
                } else {
                    composerImpl.X()
                }
                return Unit
            }

            1 -> {
                val title = alphabet as String
                val repository = engine as AddonRepository
                // This is kept as a state holder and its value is read each time the lambda runs,
                // so the dialog gets the current AddonManagerUiState.
                val uiState: g1.d3_2<*> = context as g1.i1_2<*>
                val composer = o as g1.n_2
                val changed = o1 as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    val bitmap = (uiState.value as AddonManagerUiState).qrCodeBitmap
                    val caption = (uiState.value as AddonManagerUiState).serverUrl
                    val repositoryChanged = composerImpl.h(repository)
                    var onDismiss = composerImpl.R()
                    if (repositoryChanged || onDismiss === g1.m_2.a) {
                        onDismiss = ViewModelActionRef(repository, 5)
                        composerImpl.o0(onDismiss)
                    }
                    QrCodeDialog(
                        bitmap,
                        caption,
                        title,
                        onDismiss as Function0<*>,
                        (uiState.value as AddonManagerUiState).pendingChange != null,
                        0.0f,
                        composer,
                        0,
                        32,
                    )
                } else {
                    composerImpl.X()
                }
                return Unit
            }

            2 -> {
                val pendingChange = alphabet as PendingChangeInfo
                val onConfirm = engine as Function0<*>
                val onDismiss = context as Function0<*>
                val composer = o as g1.n_2
                // Unlike variants 0 and 1, this variant forwards straight to the dialog without
                // the U check on changed.
                PendingChangeDialog(pendingChange, onConfirm, onDismiss, composer, g1.h_2.M(1))
                return Unit
            }

            3 -> {
                val viewModel = alphabet as PersonViewModel
                val onBack = engine as Function0<*>
                val onItemClick = context as Function3<*, *, *, *>
                val composer = o as g1.n_2
                // PersonRouteScreen takes a two-argument click callback, so the captured
                // three-argument onItemClick is called with null as its third argument. onBack is
                // wrapped so that it runs only when the screen invokes it.
                PersonRouteScreen(viewModel, { id, type -> (onItemClick as Function3<Any?, Any?, Any?, Any?>)(id, type, null) }, { onBack.invoke() })
                return Unit
            }

            4 -> {
                val source = alphabet as ChannelSource
                val sectionIndex = engine as SectionIndex
                val state = context as g1.d3_2<*>
                val composer = o as g1.n_2
                HomeSection(source, sectionIndex, state, composer, g1.h_2.M(1))
                return Unit
            }

            else -> {
                // In this variant the call arguments are an Int index and a CatalogItem, and the
                // captured context string is the fallback result.
                val selectedIdState: g1.d3_2<*> = alphabet as g1.i1_2<*>
                val activeState: g1.d3_2<*> = engine as g1.i1_2<*>
                var result = context as String?
                val index = o as Int
                val item = o1 as CatalogItem
                val value = selectedIdState.value as String?
                if (!(activeState.value as Boolean)) {
                    result = item.id
                } else if (value != null) {
                    if (item.id != value) {
                        result = item.id
                    }
                } else if (index != 0) {
                    result = item.id
                }
                return result
            }
        }
    }
}
