/*
 * Renders the content of items in two kinds of lazy list through one Compose function object that
 * takes the item scope, the index, the composer and the change flags. Mode 0 draws a collapsible
 * playback settings section from the sections list, expanded when its name is in the
 * expanded-sections state. Mode 1 draws a Trakt review card with its own focus requester, optional
 * focus properties, focus tracking and a click handler. Both branches keep their callbacks as
 * remembered values in the composer, so a callback is rebuilt only when one of its inputs changes.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.comments.TraktReviewCard
import app.common.FocusChangeAction
import app.ui.detail.ItemClickAction
import app.ui3.FocusPropertiesHandler
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.domain.model.TraktCommentReview
import java.util.Locale

/**
 * The fields are shared by both modes under generic names, so their meaning and runtime type
 * depend on mode. The casts in invoke rely on the matching secondary constructor having filled
 * them.
 */
class SettingsSectionContent private constructor(
    val mode: Int,
    val items: List<*>,
    val focusSource: Any,
    val focusRequester: FocusRequester?,
    val trackedState: MutableState<*>,
    val payload: Any?,
    val target: Any?,
    val enabled: Boolean,
    val onSelect: Function1<*, *>,
    val extra: Any?,
    val option: Any?,
    val auxiliary: Any?,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * Mode 0 mapping: sections becomes focusSource, expandedSections becomes trackedState,
     * settings becomes payload and callbacks becomes target. onChange, onOpen and onReset land in
     * extra, option and auxiliary.
     */
    constructor(
        items: ArrayList<*>,
        sections: ArrayList<*>,
        focusRequester: FocusRequester?,
        expandedSections: MutableState<*>,
        settings: PlaybackSettings?,
        callbacks: SectionCallbacks,
        enabled: Boolean,
        onSelect: Function1<*, *>,
        onChange: Function1<*, *>,
        onOpen: () -> Unit,
        onReset: () -> Unit,
    ) : this(0, items, sections, focusRequester, expandedSections, settings, callbacks, enabled, onSelect, onChange, onOpen, onReset)

    /**
     * Mode 1 mapping: the focus requester map becomes focusSource, selectedId becomes payload and
     * focusedReview becomes trackedState. The Modifier in extra is used when focus properties are
     * disabled.
     */
    constructor(
        items: List<TraktCommentReview>,
        focusRequesters: Map<Long, FocusRequester>,
        focusRequester: FocusRequester?,
        selectedId: Long?,
        enabled: Boolean,
        target: FocusRequester,
        extra: Modifier,
        focusedReview: MutableState<*>,
        option: l0.f_2,
        onSelect: Function1<*, *>,
        auxiliary: MutableState<*>,
    ) : this(1, items, focusRequesters, focusRequester, focusedReview, selectedId, target, enabled, onSelect, extra, option, auxiliary)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // Recompute the dirty flags for the item scope and the index
                var dirty: Int
                // When no bits under mask 6 describe the item scope, the composer is asked: 4 if
                // the scope changed, 2 if not.
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                // Likewise, when no bits under 0x30 describe the index, the composer gives 32 if
                // it changed and 16 if not.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // The body is skipped only when the masked flags equal 146, that is scope
                // unchanged (2), index unchanged (16) and the 0x80 bit from changed. Without 0x80,
                // 2 or 16 gives 18, so the body runs.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val section = items[index] as ContentKind
                    composer.startReplaceGroup(1592884315)
                    val expandedSections = trackedState
                    // Expanded state is kept as a list of section names, and membership decides
                    // whether this section is open.
                    val expanded = (expandedSections.value as List<*>).contains(section.name)
                    val title = stringResource(section.titleRes, composer)
                    val subtitle = stringResource(section.subtitleRes, composer)
                    val icon = section.icon
                    // Only the first section takes the incoming focus
                    val requester = if (section == (focusSource as List<*>).first()) focusRequester else null
                    // A section named VIDEO gets the tag playback_section_video; Locale.ROOT keeps
                    // the lowercasing independent of the device language.
                    val tagModifier = Modifier.testTag("playback_section_" + section.name.lowercase(Locale.ROOT))
                    // The toggle is rebuilt when the state holder, the expanded flag or the
                    // section ordinal changes, so it never acts on an old expanded value.
                    val invalid = composer.changed(expandedSections) or composer.changed(expanded) or composer.changed(section.ordinal)
                    var onToggle = composer.rememberedValue()
                    if (invalid || onToggle === Composer.Empty) {
                        onToggle = SectionToggleAction(2, section, expandedSections, expanded)
                        composer.updateRememberedValue(onToggle)
                    }
                    val sectionBody = SectionBodyContent(
                        section,
                        payload as PlaybackSettings?,
                        target as SectionCallbacks,
                        enabled,
                        onSelect as (Any?) -> Unit,
                        extra as (Any?) -> Unit,
                        option as () -> Unit,
                        auxiliary as () -> Unit,
                    )
                    // The header receives the remembered toggle and, for the first section only,
                    // the incoming focus requester, and the section body is passed as a remembered
                    // composable lambda.
                    CollapsibleSettingsSection(
                        title, subtitle, expanded, onToggle as () -> Unit, tagModifier, icon, requester, null,
                        rememberComposableLambda(1403085555, true, sectionBody, composer), composer, 100663296,
                    )
                    composer.endReplaceGroup()
                } else {
                    // Neither argument changed, so the previous output of this item is reused.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val focusTarget = target as FocusRequester
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val review = items[index] as TraktCommentReview
                    composer.startReplaceGroup(-1428757276)
                    val requesters = focusSource as MutableMap<Long, FocusRequester>
                    // The first time a review id is seen, getOrPut creates and stores a requester
                    // in the shared map, so later compositions get the same one back.
                    val reviewRequester = requesters.getOrPut(review.id) { FocusRequester() }
                    val requester = focusRequester
                    // The selected review also takes the screen's focus requester
                    val baseModifier: Modifier = if (requester != null) {
                        val selectedId = payload as Long?
                        if (selectedId != null && review.id == selectedId) Modifier.focusRequester(requester) else Modifier
                    } else {
                        Modifier
                    }
                    // The review's own requester is always attached, after the screen's requester
                    // when this review is the selected one.
                    val withRequester = baseModifier.focusRequester(reviewRequester)
                    val propertiesModifier: Modifier
                    // When enabled, focus properties built from focusTarget are remembered until
                    // focusTarget changes. Otherwise the empty group keeps the composer's group
                    // structure matching, and the caller's Modifier from extra is used.
                    if (enabled) {
                        composer.startReplaceGroup(-1427956640)
                        val invalid = composer.changed(focusTarget)
                        var properties = composer.rememberedValue()
                        if (invalid || properties === Composer.Empty) {
                            properties = FocusPropertiesHandler(focusTarget, 1)
                            composer.updateRememberedValue(properties)
                        }
                        propertiesModifier = Modifier.focusProperties(properties as FocusProperties.() -> Unit)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1427817047)
                        composer.endReplaceGroup()
                        propertiesModifier = extra as Modifier
                    }
                    val combined = withRequester.then(propertiesModifier)
                    val focusedReview = trackedState
                    // The focus callback is rebuilt when the focused-review state or the review
                    // changes, and it also receives the auxiliary state.
                    val focusInvalid = composer.changed(focusedReview) or composer.changed(review)
                    var onFocus = composer.rememberedValue()
                    if (focusInvalid || onFocus === Composer.Empty) {
                        onFocus = FocusChangeAction(review, auxiliary as MutableState<*>, focusedReview, 2)
                        composer.updateRememberedValue(onFocus)
                    }
                    val itemModifier = combined.onFocusChanged(onFocus as (FocusState) -> Unit)
                    val cardOption = option as l0.f_2
                    val select = onSelect
                    // The click callback is rebuilt when the select function or the review
                    // changes, so a click always reports the review shown.
                    val clickInvalid = composer.changed(select) or composer.changed(review)
                    var onClick = composer.rememberedValue()
                    if (clickInvalid || onClick === Composer.Empty) {
                        onClick = ItemClickAction(select as (Any?) -> Unit, review, 28)
                        composer.updateRememberedValue(onClick)
                    }
                    TraktReviewCard(review, cardOption, onClick as () -> Unit, itemModifier, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
