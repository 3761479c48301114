/*
 * Packs many single-argument callbacks into one Kotlin function-reference class. Each constructor
 * passes a bound receiver, its declaring class, a method name and a JVM signature to
 * FunctionReferenceImpl, and records a variant number. invoke switches on that variant, casts the
 * receiver and the argument to the expected types, and then calls one method, updates a view
 * model's MutableStateFlow with a compare-and-set loop, or launches a coroutine in that view
 * model's scope. Predicate and getter variants return the wrapped result, and the others return
 * Unit. The variant must match the receiver passed in, or the casts in invoke throw
 * ClassCastException.
 */
package app.player

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.media3.ui.SubtitleView
import app.account.ServerConnectionViewModel
import app.addons.ui.AddonRepository
import app.collections.HomeViewModel
import app.decimal.DecimalFraction
import app.library.ProgressSyncProvider as WatchProgressRepository
import app.library2.LibraryViewModel
import app.livetv.PreviewUpdateCoroutine
import app.privavia.PrivaViaLibraryListOption
import app.playback2.Contributor
import app.playback2.ExternalLinkOption
import app.playback2.ProgressUpdate
import app.progress.ResumePolicy
import app.sidebar.QueryEvent
import app.stream.BadgePlacement
import app.ui.CommentsVisibilityAction
import app.ui.ConfigServerViewModel
import app.ui.ContentToggleCoroutine
import app.ui.DetailSettingAction
import app.ui.DetailTab
import app.ui.PrivaViaAuthViewModel
import app.ui.PrivaViaLibraryListsAction
import app.ui.SettingsActionLambda
import app.ui.SupportersViewModel
import app.ui.TaskLambda
import app.ui.TraktViewModel
import app.values.ValueGetter
import backhandler.RefreshController
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.lang.ref.WeakReference
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bound single-argument function references sharing one class; [variant] selects the target.
 */
class CallbackFunctionAdapter : FunctionReferenceImpl, Function1<Any?, Any?> {

    /**
     * Set once by a constructor and read on every invoke call to pick the branch; it is not part
     * of the reflective metadata handed to the superclass.
     */
    val variant: Int

    /**
     * General form: the caller supplies both the reflective metadata and the variant, and nothing
     * here checks that they describe the same method.
     */
    constructor(
        arity: Int,
        receiverObj: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        variant: Int
    ) : super(arity, receiverObj, owner, name, signature, flags) {
        this.variant = variant
    }

    constructor(playerViewModel: PlayerViewModel) : super(
        1, playerViewModel, PlayerViewModel::class.java, "bindExoSubtitleView",
        "bindExoSubtitleView(Landroidx/media3/ui/SubtitleView;)V", 0
    ) {
        variant = 1
    }

    constructor(context: Context) : super(
        1, context, Context::class.java, "getString", "getString(I)Ljava/lang/String;", 0
    ) {
        variant = 0
    }

    constructor(privaViaAuthViewModel: PrivaViaAuthViewModel) : super(
        1, privaViaAuthViewModel, PrivaViaAuthViewModel::class.java, "onToggleLibraryList",
        "onToggleLibraryList(Lcom/sysalin/tv/data/privavia/PrivaViaLibraryListOption;)V", 0
    ) {
        variant = 12
    }

    /**
     * Serves several variants by choosing the owner class, name and signature from the variant. 16
     * selects retainsLocalProgress on the progress repository, 27 selects onCloudSearchQueryChange
     * on LibraryViewModel, and any other number selects onInstallUrlChange on AddonRepository.
     * This metadata describes the reference only, because invoke dispatches on variant alone.
     */
    constructor(receiverObj: Any?, variant: Int) : super(
        1,
        receiverObj,
        when (variant) {
            16 -> WatchProgressRepository::class.java
            27 -> LibraryViewModel::class.java
            else -> AddonRepository::class.java
        },
        when (variant) {
            16 -> "retainsLocalProgress"
            27 -> "onCloudSearchQueryChange"
            else -> "onInstallUrlChange"
        },
        when (variant) {
            16 -> "retainsLocalProgress(Ljava/lang/String;)Z"
            27 -> "onCloudSearchQueryChange(Ljava/lang/String;)V"
            else -> "onInstallUrlChange(Ljava/lang/String;)V"
        },
        0
    ) {
        this.variant = variant
    }

    constructor(watchProgressRepository: WatchProgressRepository) : super(
        1, watchProgressRepository, WatchProgressRepository::class.java, "retainsLocalWatchedEpisode",
        "retainsLocalWatchedEpisode(Lcom/sysalin/tv/domain/model/WatchedItem;)Z", 0
    ) {
        variant = 17
    }

    constructor(resumePolicy: ResumePolicy) : super(
        1, resumePolicy, ResumePolicy::class.java, "shouldResumeProgress",
        "shouldResumeProgress(Lcom/sysalin/tv/domain/model/WatchProgress;)Z", 0
    ) {
        variant = 24
    }

    constructor(valueGetter: ValueGetter) : super(
        1, valueGetter, ValueGetter::class.java, "getterNotNull",
        "getterNotNull(Ljava/lang/Object;)Ljava/lang/Object;", 0
    ) {
        variant = 26
    }

    constructor(libraryViewModel: LibraryViewModel) : super(
        1, libraryViewModel, LibraryViewModel::class.java, "onUpdateEditorName",
        "onUpdateEditorName(Ljava/lang/String;)V", 0
    ) {
        variant = 29
    }

    /**
     * Branches that end in return hand back the wrapped method's result. Every other branch falls
     * through to the final return Unit.
     */
    override fun invoke(obj: Any?): Any? {
        when (variant) {
            // The argument arrives boxed as Any?, so it is cast to Number and narrowed to Int
            // before being used as a string resource id.
            0 -> return (receiver as Context).getString((obj as Number).toInt())
            1 -> {
                val subtitleView = obj as SubtitleView?
                val subtitleState = (receiver as PlayerViewModel).subtitleState
                // A weak reference keeps this state from holding the view alive, and a null
                // argument clears the stored reference.
                subtitleState.subtitleViewRef = if (subtitleView != null) WeakReference(subtitleView) else null
                // The condition reduces to three checks: a non-null view, a non-null player and a
                // non-empty pending list. For example, attaching a view while a player exists and
                // two subtitles are queued triggers the bind, but a null view never does.
                if ((subtitleView != null || subtitleState.player == null) && subtitleState.player != null && !subtitleState.pendingSubtitles.isEmpty()) {
                    SubtitleBinder.bindPendingSubtitles(subtitleState)
                }
            }
            2 -> {
                val function = obj as () -> Unit
                val refreshController = receiver as RefreshController
                // The flag is passed into the callback object given to observe. If it reads true
                // once observe returns, the controller refreshes.
                val booleanRef = Ref.BooleanRef()
                refreshController.observer.observe(function, refreshController.onObservedChange, RecommendationItem(booleanRef, function, 4))
                if (booleanRef.element) {
                    refreshController.refresh()
                }
            }
            3 -> {
                val booleanValue = obj as Boolean
                val configServerViewModel = receiver as ConfigServerViewModel
                // Variants 3 and 4 build the same coroutine class and differ only in the last
                // argument (26 here, 25 below), so each boolean toggle runs a different action.
                configServerViewModel.viewModelScope.launch(block = ContentToggleCoroutine(configServerViewModel, booleanValue, null, 26))
            }
            4 -> {
                val booleanValue2 = obj as Boolean
                val configServerViewModel2 = receiver as ConfigServerViewModel
                configServerViewModel2.viewModelScope.launch(block = ContentToggleCoroutine(configServerViewModel2, booleanValue2, null, 25))
            }
            5 -> {
                val badgePlacement = obj as BadgePlacement
                val configServerViewModel3 = receiver as ConfigServerViewModel
                // The work runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                configServerViewModel3.viewModelScope.launch(block = SettingsActionLambda(8, configServerViewModel3, badgePlacement, null))
            }
            6 -> (receiver as ConfigServerViewModel).onAction(obj as DetailSettingAction)
            7 -> {
                val contributor = obj as Contributor
                val supportersViewModel = receiver as SupportersViewModel
                val uiState = supportersViewModel.mutableUiState
                // Reads the current state and tries to swap in a copy with the new selection. If
                // another writer changed the value in between, compareAndSet fails and the loop
                // retries, so concurrent changes to other fields are not lost.
                do {
                    val value = uiState.value
                } while (!uiState.compareAndSet(value, value.copy(selectedContributor = contributor)))
            }
            8 -> {
                val detailTab = obj as DetailTab
                val supportersViewModel2 = receiver as SupportersViewModel
                val uiState2 = supportersViewModel2.mutableUiState
                do {
                    val value2 = uiState2.value
                } while (!uiState2.compareAndSet(value2, value2.copy(selectedTab = detailTab)))
                // After the tab switch, the matching list is loaded only when it is neither loaded
                // nor already loading, so revisiting a tab starts no duplicate load. Ordinals 0, 1
                // and 2 map to contributors, sponsors and supporters.
                when (detailTab.ordinal) {
                    0 -> {
                        val state = uiState2.value
                        if (!state.contributorsLoaded && !state.isContributorsLoading) {
                            supportersViewModel2.loadContributors(false)
                        }
                    }
                    1 -> {
                        val state = uiState2.value
                        if (!state.sponsorsLoaded && !state.isSponsorsLoading) {
                            supportersViewModel2.loadSponsors(false)
                        }
                    }
                    2 -> {
                        val state = uiState2.value
                        if (!state.supportersLoaded && !state.isSupportersLoading) {
                            supportersViewModel2.loadSupporters(false)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            9 -> {
                val progressUpdate = obj as ProgressUpdate
                val supportersViewModel3 = receiver as SupportersViewModel
                val uiState3 = supportersViewModel3.mutableUiState
                do {
                    val value3 = uiState3.value
                } while (!uiState3.compareAndSet(value3, value3.copy(selectedSupporter = progressUpdate)))
            }
            10 -> {
                val externalLinkOption = obj as ExternalLinkOption
                val supportersViewModel4 = receiver as SupportersViewModel
                val uiState4 = supportersViewModel4.mutableUiState
                do {
                    val value4 = uiState4.value
                } while (!uiState4.compareAndSet(value4, value4.copy(selectedSponsor = externalLinkOption)))
            }
            11 -> {
                val booleanValue3 = obj as Boolean
                val traktViewModel = receiver as TraktViewModel
                traktViewModel.viewModelScope.launch(block = CommentsVisibilityAction(traktViewModel, booleanValue3, null, 1))
            }
            12 -> {
                val privaViaLibraryListOption = obj as PrivaViaLibraryListOption
                val privaViaAuthViewModel = receiver as PrivaViaAuthViewModel
                val libraryListsState = privaViaAuthViewModel.libraryListsState
                // A non-null pending key means a toggle is already in flight, and further calls
                // are ignored while it is set.
                if (libraryListsState.value.pendingKey == null) {
                    libraryListsState.value = PrivaViaLibraryListsAction(privaViaLibraryListOption.key)
                    // The pending key is written before the IO coroutine starts, so a second tap
                    // arriving in the meantime sees it and does nothing.
                    privaViaAuthViewModel.viewModelScope.launch(Dispatchers.IO, block = SettingsActionLambda(12, privaViaAuthViewModel, privaViaLibraryListOption, null))
                }
            }
            13 -> {
                val str = obj as String
                val serverConnectionViewModel = receiver as ServerConnectionViewModel
                val mutableUiState = serverConnectionViewModel.mutableUiState
                // Discovery starts only when neither a discovery nor a server switch is in
                // progress. The launched job is stored in discoveryJob.
                if (!mutableUiState.value.isDiscovering && !mutableUiState.value.isSwitching) {
                    serverConnectionViewModel.discoveryJob = serverConnectionViewModel.viewModelScope.launch(block = TaskLambda(26, serverConnectionViewModel, str) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                }
            }
            14 -> (receiver as AddonRepository).onInstallUrlChange(obj as String)
            15 -> (receiver as AddonRepository).onInstallUrlChange(obj as String)
            16 -> return (receiver as WatchProgressRepository).retainsLocalProgress(obj as String)
            17 -> return (receiver as WatchProgressRepository).retainsLocalWatchedEpisode(obj as WatchedItem)
            18 -> {
                val metaPreview = obj as MetaPreview
                val homeViewModel = receiver as HomeViewModel
                // A preview is fetched only for an id that has not been previewed, is not loading
                // and has not failed. It must also differ from the last id requested, so
                // refocusing the same item does nothing.
                if (!homeViewModel.previewedIds.contains(metaPreview.id) && !homeViewModel.previewLoadingIds.contains(metaPreview.id) && !homeViewModel.previewFailedIds.contains(metaPreview.id)) {
                    val str3 = metaPreview.id
                    if (homeViewModel.lastPreviewId != str3) {
                        homeViewModel.lastPreviewId = str3
                        val previewJob = homeViewModel.previewJob
                        // Cancelling the earlier job leaves only the most recently focused item
                        // loading. For example, moving focus from item A to item B cancels A's
                        // fetch and starts B's on the IO dispatcher.
                        if (previewJob != null) {
                            previewJob.cancel()
                        }
                        homeViewModel.previewJob = homeViewModel.viewModelScope.launch(Dispatchers.IO, block = PreviewUpdateCoroutine(homeViewModel, metaPreview, null))
                    }
                }
            }
            19 -> (receiver as HomeViewModel).updateFocusedKey(obj as String?)
            20 -> (receiver as HomeViewModel).updateFocusedRow((obj as Number).toInt())
            21 -> (receiver as HomeViewModel).onItemSelected(obj as MetaPreview)
            22 -> (receiver as HomeViewModel).updateFocusedRow((obj as Number).toInt())
            23 -> (receiver as HomeViewModel).onItemSelected(obj as MetaPreview)
            24 -> return (receiver as ResumePolicy).shouldResumeProgress(obj as WatchProgress)
            // getterNotNull returns an untyped value, so the cast fixes the result type this
            // variant hands back.
            25 -> return (receiver as ValueGetter).getterNotNull(obj) as DecimalFraction
            26 -> return (receiver as ValueGetter).getterNotNull(obj) as Int
            27 -> {
                val str4 = obj as String
                val libraryViewModel = receiver as LibraryViewModel
                val uiState5 = libraryViewModel.mutableUiState
                do {
                    val value5 = uiState5.value
                } while (!uiState5.compareAndSet(value5, libraryViewModel.buildLibraryState(value5.copy(cloudSearchQuery = str4))))
            }
            28 -> {
                val str5 = obj as String
                val libraryViewModel2 = receiver as LibraryViewModel
                val uiState6 = libraryViewModel2.mutableUiState
                // The selected list stays unchanged while an operation is pending. Otherwise the
                // same compare-and-set retry applies.
                if (!uiState6.value.pendingOperation) {
                    do {
                        val value6 = uiState6.value
                    } while (!uiState6.compareAndSet(value6, value6.copy(selectedListKey = str5)))
                }
            }
            else -> {
                // Reached by variant 29 from the LibraryViewModel constructor and by any other
                // unlisted number. The text is wrapped in a QueryEvent and passed to updateEditor.
                val str6 = obj as String
                (receiver as LibraryViewModel).updateEditor(QueryEvent(str6, 5))
            }
        }
        return Unit
    }
}
