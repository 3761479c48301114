/*
 * Renders one entry of the home list: invoke reads items[index] and branches on its type, passing
 * a HeroRow to ContentViewModel.render and drawing a section title, poster card, see-all card or
 * collection folder card for the others, and throwing for any other type. The string paired with
 * each entry is its key for focus requesters and handler rebuilds. Handlers come back through R
 * and are rebuilt and passed to o0 only when f is true for a key or R returns the g1.m_2.a marker.
 * trailerStarted is shared by every call, so render order decides which entry gets trailerFocus.
 */
package app.home3

import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.MetaPreview

import callbacks.PairingCoroutine
import app.ui.KeyInputHandler as StateUpdateLambda
import app.ui.cards.PosterCards as CardRenderers
import app.ui4.PosterCardStyle
import app.ui.detail.DeferredAction
import app.ondemand.CollectionSourceLambda
import app.player.ComposeErrors
import app.util.StringUtils

import kotlin.jvm.internal.Ref

import java.util.Locale

/**
 * trailerStarted is the one constructor value this class writes, and it is never reset here, so
 * once set it stays set for every later index rendered with this instance.
 */
class HomeItemContent(
    val items: List<Pair<ContentBase, String>>,
    val showLabels: Boolean,
    val allowTrailers: Boolean,
    val focusRequester: b2.z_2,
    val settings: HomeUiState,
    val listState: g1.p1_2,
    val onSelect: Function3<*, *, *, *>,
    val posterAspect: Float,
    val showTrailer: Boolean,
    val showBackdrop: Boolean,
    val trailerStarted: Ref.BooleanRef,
    val trailerFocus: b2.z_2,
    val focusRequesters: MutableMap<String, b2.z_2>,
    val shouldShowTrailer: Function1<MetaPreview, Boolean>,
    val cardStyle: PosterCardStyle,
    val onLinkClick: Function3<*, *, *, *>,
    val sectionKey: String,
    val scrollState: g1.i1_2<*>,
    val lazyState: g1.i1_2<*>,
    val onPosterClick: Function1<*, *>,
    val onPosterLongClick: Function1<*, *>,
    val onFolderClick: Function2<*, *, *>,
    val onCollectionClick: Function2<*, *, *>,
) : Function4<h0.n_2, Int, g1.n_2, Int, Unit> {

    override fun invoke(lazyItemScope: h0.n_2, index: Int, composer: g1.n_2, flags: Int) {
        val composerImpl = composer as g1.k0_2
        val scopeDirty: Int
        // When the bits of 6 are clear in flags, f(lazyItemScope) picks 4 or 2, and when the bits
        // of 48 are clear, d(index) picks 32 or 16: flags 0 with f true and d false gives dirty
        // 20, and 20 and 147 is 16, which differs from 146, so U gets true as its second argument.
        if ((flags and 6) == 0) {
            scopeDirty = flags or (if (composerImpl.f(lazyItemScope)) 4 else 2)
        } else {
            scopeDirty = flags
        }
        val dirty = if ((flags and 48) == 0) scopeDirty or (if (composerImpl.d(index)) 32 else 16) else scopeDirty
        // Nothing is drawn unless U returns true; otherwise X is called and items, the requester
        // map and trailerStarted are not touched.
        if (composerImpl.U(dirty and 1, (dirty and 147) != 146)) {
            val itemData = items[index]
            // Each d0 on a path is matched by a p(false) on that same path; this one is matched by
            // the p(false) after all the type branches.
            composerImpl.d0(1664792381)
            val first = itemData.first
            val second = itemData.second
            val isHeroRow = first is HeroRow
            val currentLazyState = lazyState
            val currentScrollState = scrollState
            val selectHandler = onSelect
            val labels = showLabels
            val currentSettings = settings

            // Types are tested in the order HeroRow, SectionDivider, FocusedPoster, SeeAllItem,
            // HeaderItem, FolderItem; an entry of any other type reaches the throw.
            if (!isHeroRow) {
                if (first is SectionDivider) {
                    composerImpl.d0(1666381812)
                    // Both labels are read on every divider render, even when the type is neither
                    // movie nor series.
                    val typeMovie = t6.g_2.C(R.string.type_movie, composer)
                    val typeSeries = t6.g_2.C(R.string.type_series, composer)
                    val sectionDivider = first as SectionDivider
                    var title = sectionDivider.title
                    var sectionType = sectionDivider.type
                    // The type is matched case-insensitively but is otherwise kept, with only its
                    // first char uppercased: "MOVIE" becomes the type_movie text, "series" the
                    // type_series text, "anime" becomes "Anime", and an empty type stays empty.
                    val lowerType = sectionType.lowercase(Locale.ROOT)
                    if (lowerType != "movie") {
                        if (lowerType == "series") {
                            sectionType = typeSeries
                        } else if (sectionType.isNotEmpty()) {
                            val firstChar = sectionType[0].uppercase(Locale.ROOT)
                            val sb = StringBuilder()
                            sb.append(firstChar)
                            val takeType = sectionType.substring(1)
                            sb.append(takeType)
                            sectionType = sb.toString()
                        }
                    } else {
                        sectionType = typeMovie
                    }
                    // With the suffix setting on and a non-blank type, the capitalized title, " -
                    // " and the type go to StringUtils.concat even when the title is empty, e.g.
                    // "popular" and "anime" give concat("Popular", " - ", "Anime"); otherwise the
                    // title is only capitalized.
                    if (currentSettings.catalogTypeSuffixEnabled && !sectionType.isBlank()) {
                        if (title.isNotEmpty()) {
                            val firstChar = title[0].uppercase(Locale.ROOT)
                            val sb2 = StringBuilder()
                            sb2.append(firstChar)
                            val takeTitle = title.substring(1)
                            sb2.append(takeTitle)
                            title = sb2.toString()
                        }
                        title = StringUtils.concat(title, " - ", sectionType)
                    } else if (title.isNotEmpty()) {
                        val firstChar = title[0].uppercase(Locale.ROOT)
                        val sb3 = StringBuilder()
                        sb3.append(firstChar)
                        val takeTitle2 = title.substring(1)
                        sb3.append(takeTitle2)
                        title = sb3.toString()
                    }
                    SectionTitle(title, null, composer, 0)
                    composerImpl.p(false)
                } else {
                    val isPreview = first is FocusedPoster
                    val finalFocusReq = trailerFocus
                    val started = trailerStarted
                    val sBackdrop = showBackdrop
                    val sTrailer = showTrailer
                    val requestersMap = focusRequesters

                    if (isPreview) {
                        composerImpl.d0(1667421955)
                        // Only the first eligible item takes the trailer focus requester
                        val focusReq = if (!labels || sTrailer || sBackdrop || started.element) {
                            null
                        } else {
                            // Setting the shared ref here keeps every later FocusedPoster or
                            // SeeAllItem, in this and later calls, from taking trailerFocus; when
                            // showLabels is false, or when showTrailer or showBackdrop is true,
                            // the ref is left as it was.
                            started.element = true
                            finalFocusReq
                        }
                        val item = first as FocusedPoster
                        val idx = second
                        val focusable = item.item
                        // Falls back from trailerFocus to the requester stored under the entry's
                        // key, then to whatever ComposeErrors.createRequester returns for that key
                        // and map.
                        val requester = focusReq ?: requestersMap[second]
                            ?: ComposeErrors.createRequester(second, requestersMap) as b2.z_2
                        val pool = currentSettings.expandFocusedPosters
                        val preview = shouldShowTrailer(focusable)

                        // Only the listed keys are tested, so a change to onPosterClick,
                        // onPosterLongClick or the scroll and lazy states alone does not rebuild
                        // this handler.
                        val clickKey = composerImpl.f(second) or composerImpl.f(focusable)
                        val afterClick = composerImpl.R()
                        val clickLambda = if (clickKey || afterClick === g1.m_2.a) {
                            val lambda = CollectionSourceLambda(
                                currentScrollState, second, currentLazyState,
                                onPosterClick, item, onPosterLongClick, 2
                            )
                            composerImpl.o0(lambda)
                            lambda
                        } else {
                            afterClick as Function0<*>
                        }

                        // idx is the same string as second, so all three handlers for this entry
                        // test the same two values.
                        val longClickKey = composerImpl.f(focusable) or composerImpl.f(idx)
                        val afterLongClick = composerImpl.R()
                        val longClickLambda = if (longClickKey || afterLongClick === g1.m_2.a) {
                            val lambda = DeferredAction(selectHandler, item, 4)
                            composerImpl.o0(lambda)
                            lambda
                        } else {
                            afterLongClick as Function0<*>
                        }

                        val previewChanged = composerImpl.f(focusable)
                        val collectionKey = composerImpl.f(idx) or previewChanged
                        val afterCollection = composerImpl.R()
                        val collectionClickLambda = if (collectionKey || afterCollection === g1.m_2.a) {
                            val lambda = DeferredAction(onFolderClick, item, 5)
                            composerImpl.o0(lambda)
                            lambda
                        } else {
                            afterCollection as Function0<*>
                        }

                        // Despite their names, longClickLambda wraps onSelect and
                        // collectionClickLambda wraps onFolderClick; the argument positions decide
                        // which card action each one backs, and the trailing numbers are passed
                        // through unchanged.
                        CardRenderers.posterCard(
                            focusable, longClickLambda as Function0<Unit>, null,
                            cardStyle, pool,
                            false,
                            preview,
                            requester,
                            null,
                            null,
                            null,
                            false,
                            collectionClickLambda,
                            clickLambda as Function0<Unit>,
                            composer,
                            0,
                            0,
                            7780
                        )
                        composerImpl.p(false)
                    } else if (first is SeeAllItem) {
                        composerImpl.d0(1670039626)
                        // Same rule as for FocusedPoster, reading and setting the same shared ref.
                        val focusReq = if (!labels || sTrailer || sBackdrop || started.element) {
                            null
                        } else {
                            started.element = true
                            finalFocusReq
                        }
                        val requester = focusReq ?: requestersMap[second]
                            ?: ComposeErrors.createRequester(second, requestersMap) as b2.z_2

                        // Keyed on the entry key only; it captures the scroll and lazy states
                        // current when it was built.
                        val callbackKey = composerImpl.f(second)
                        val afterCallback = composerImpl.R()
                        val callback = if (callbackKey || afterCallback === g1.m_2.a) {
                            val lambda = PairingCoroutine(currentScrollState, second, currentLazyState, 3)
                            composerImpl.o0(lambda)
                            lambda
                        } else {
                            afterCallback as Function0<*>
                        }

                        val linkClick = onLinkClick
                        val actionKey = composerImpl.f(linkClick) or composerImpl.f(first)
                        val afterAction = composerImpl.R()
                        val action = if (actionKey || afterAction === g1.m_2.a) {
                            val lambda = DeferredAction(linkClick, first as SeeAllItem, 2)
                            composerImpl.o0(lambda)
                            lambda
                        } else {
                            afterAction as Function0<*>
                        }

                        // The card receives sectionKey rather than this entry's key, so every
                        // SeeAllItem shown by one instance gets the same value there.
                        PosterCard(action as Function0<Unit>, cardStyle, requester, callback as Function0<Unit>, sectionKey, null, composer, 0)
                        composerImpl.p(false)
                    } else if (first is HeaderItem) {
                        composerImpl.d0(1671480847)
                        SectionTitle((first as HeaderItem).title, null, composer, 0)
                        composerImpl.p(false)
                    } else {
                        // Folder cards never take trailerFocus and leave trailerStarted untouched;
                        // their requester comes only from the map or from createRequester.
                        if (first !is FolderItem) {
                            throw ComposeErrors.noBranchMatched(composerImpl, -2024507002, false)
                        }
                        composerImpl.d0(1671674783)
                        val folder = first as FolderItem
                        // folderTitle holds folder.folder itself and folderColors holds
                        // folder.name; both go positionally to CollectionFolderCard.
                        val folderTitle = folder.folder
                        val folderColors = folder.name
                        val shapeVal = folder.folder.focusGifEnabled
                        val requester = focusRequesters[second]
                            ?: ComposeErrors.createRequester(second, focusRequesters) as b2.z_2

                        val callbackKey = composerImpl.f(second)
                        val afterCallback = composerImpl.R()
                        val callback2 = if (callbackKey || afterCallback === g1.m_2.a) {
                            val lambda = PairingCoroutine(currentScrollState, second, currentLazyState, 2)
                            composerImpl.o0(lambda)
                            lambda
                        } else {
                            afterCallback as Function0<*>
                        }

                        val collectionId = folder.name
                        val folderId = folder.folder.id
                        // Keyed on the name and the folder id rather than on the FolderItem, so a
                        // new FolderItem with an equal name and id keeps the handler that captured
                        // the earlier one.
                        val actionKey = composerImpl.f(collectionId) or composerImpl.f(folderId)
                        val afterAction = composerImpl.R()
                        val action2 = if (actionKey || afterAction === g1.m_2.a) {
                            val lambda = DeferredAction(onCollectionClick, folder, 3)
                            composerImpl.o0(lambda)
                            lambda
                        } else {
                            afterAction as Function0<*>
                        }

                        CollectionFolderCard(folderTitle, folderColors, shapeVal, cardStyle, action2 as Function0<Unit>, requester, callback2 as Function0<Unit>, null, composer, 0)
                        composerImpl.p(false)
                    }
                }
            } else {
                composerImpl.d0(1664685461)
                val catalogRow = app.init.CatalogRows((first as HeroRow).items)
                // The row gets focusRequester when showLabels or allowTrailers is true, and null
                // when both are false.
                val anyAllowed = if (labels || allowTrailers) focusRequester else null
                val showRatings = currentSettings.preferences.showRatings
                val heroOption = currentSettings.rowOptionEnabled
                val heroItems = currentSettings.heroItems
                val currentListState = listState
                val listIdx = currentListState.h()
                val selectKey = composerImpl.f(selectHandler)
                val afterKey = composerImpl.R()
                val selectLambda = if (selectKey || afterKey === g1.m_2.a) {
                    // Keyed on onSelect only; the handler is cast to a three-argument function
                    // with a nullable last String before MetaPreviewCallback wraps it.
                    val lambda = MetaPreviewCallback(0, selectHandler as (String, String, String?) -> Unit)
                    composerImpl.o0(lambda)
                    lambda
                } else {
                    afterKey as Function1<*, *>
                }
                val heroModifier = androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f)
                val afterHero = composerImpl.R()
                // No key is tested, so this handler is built once and keeps the scroll and lazy
                // states it captured at that point.
                val titleToIdLambda = if (afterHero === g1.m_2.a) {
                    val lambda = StateUpdateLambda(currentScrollState, currentLazyState, 2)
                    composerImpl.o0(lambda)
                    lambda
                } else {
                    afterHero as Function1<*, *>
                }
                val rowKey = composerImpl.f(first)
                val listKey = composerImpl.f(currentListState)
                val afterRowList = composerImpl.R()
                val onHeroClickLambda = if (rowKey || listKey || afterRowList === g1.m_2.a) {
                    val lambda = ItemIndexCallback(first as HeroRow, currentListState, 0)
                    composerImpl.o0(lambda)
                    lambda
                } else {
                    afterRowList as Function1<*, *>
                }
                app.ui4.ContentViewModel.render(
                    catalogRow, selectLambda, titleToIdLambda, onHeroClickLambda,
                    anyAllowed,
                    showRatings,
                    false,
                    posterAspect,
                    listIdx,
                    heroOption,
                    heroItems,
                    heroModifier,
                    composer, 384, 48, 64
                )
                composerImpl.p(false)
            }
            // Closes the d0 opened before the type branches; it runs after every branch that does
            // not throw.
            composerImpl.p(false)
        } else {
            composerImpl.X()
        }
    }
}
