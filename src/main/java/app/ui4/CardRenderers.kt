package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Button
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.previewKey

/**
 * The shared card and panel pieces of the screens: empty-state cards, confirm dialog, description
 * with "read more", coloured backgrounds and dividers, focus overlays, and the small layout
 * previews of the home layout picker. Each piece is a source-form composable; the compiled-form
 * entry points (composer and change flags last, as the restart lambdas call them) run the same body
 * in the given composition.
 */
object CardRenderers {

    /**
     * Runs [body] in a restart group of [composer] and hands the group its restart lambda (the
     * call again with the same arguments), as compiled composables do.
     */
    private fun restartable(composer: SlotComposer, key: Int, changed: Int, restart: () -> Function2<*, *, *>, body: @Composable () -> Unit) {
        composer.startRestartGroup(key)
        invokeComposable(body, composer, changed)
        @Suppress("UNCHECKED_CAST")
        composer.endRestartGroup()?.updateScope(restart() as Function2<CompositionComposer, Int, Unit>)
    }

    private val previewBlock = Color(0x33FFFFFFL)
    private val previewBlockFocused = Color(0x66FFFFFFL)
    private val subtleText = Color(0xB3FFFFFFL)

    // ---- item keys ----

    /**
     * The key of the [index]th item of [row] in a row list: [rowKey], the item's type and id, and
     * the index when the same item already appears earlier in the row, so every item of a row has
     * its own key. Focus requesters and preview caches are stored under it. [items] and the two
     * states are the caller's row list and focus/restore states; the key does not depend on them.
     */
    @JvmStatic
    fun itemKey(
        items: List<*>?,
        focusedIdState: Any?,
        selectedIdState: Any?,
        rowKey: String,
        row: CatalogRow,
        index: Int,
        item: MetaPreview,
    ): String {
        val base = rowKey + ":" + previewKey(item)
        val repeated = row.items.take(index.coerceIn(0, row.items.size)).any { it.id == item.id && it.apiType == item.apiType }
        return if (repeated) base + "#" + index else base
    }

    /** The same key as [itemKey]. */
    @JvmStatic
    fun resolveItemKey(
        items: List<*>?,
        focusedIdState: Any?,
        selectedIdState: Any?,
        rowKey: String,
        row: CatalogRow,
        index: Int,
        item: MetaPreview,
    ): String = itemKey(items, focusedIdState, selectedIdState, rowKey, row, index, item)

    // ---- folder card ----

    /** A collection folder's key: the collection's id with the folder's. */
    @JvmStatic
    fun folderKey(collection: com.sysalin.tv.domain.model.Collection, folder: com.sysalin.tv.domain.model.CollectionFolder): String =
        "${collection.id}:${folder.id}"

    /** Compiled form of a collection folder's card (HomeSectionLambda): a button with its title; OK [onOpen], focus [onFocus]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun FolderCard(
        folder: com.sysalin.tv.domain.model.CollectionFolder, collection: com.sysalin.tv.domain.model.Collection,
        style: PosterCardStyle, onOpen: () -> Unit, onFocus: () -> Unit, modifier: Modifier,
        focusRequester: androidx.compose.ui.focus.FocusRequester, composer: SlotComposer, changed: Int,
    ) {
        invokeComposable({
            Button(onClick = onOpen, modifier = modifier.focusRequester(focusRequester).onFocusChanged { if (it.isFocused) onFocus() }) {
                Text(folder.title)
            }
        }, composer, changed)
    }

    // ---- poster card ----

    /**
     * Compiled form of [MetaPreviewCard] (app.ui4): the item, its click, the modifier (bit 2 of
     * [defaults]: none), the poster style, focusable, showPreview, selected, the focus requester,
     * three unused slots, and the long-click and focus callbacks.
     */
    @JvmStatic
    fun MetaPreviewCard(
        item: MetaPreview,
        onClick: () -> Any?,
        modifier: w1.q_2?,
        style: PosterCardStyle,
        focusable: Boolean,
        showPreview: Boolean,
        selected: Boolean,
        focusRequester: b2.FocusRequesterCore?,
        slot8: Any?,
        slot9: Any?,
        slot10: Any?,
        slot11: Boolean,
        onLongClick: (() -> Any?)?,
        onFocused: (() -> Any?)?,
        composer: SlotComposer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        val cardModifier: Modifier = if (defaults and 4 != 0) Modifier else (modifier ?: Modifier)
        restartable(composer, 0x3a71c0d4, changed, {
            { c: CompositionComposer, _: Int ->
                MetaPreviewCard(item, onClick, modifier, style, focusable, showPreview, selected, focusRequester, slot8, slot9, slot10, slot11, onLongClick, onFocused, c, changed or 1, changed1, defaults)
            }
        }) {
            MetaPreviewCard(item, onClick, style, cardModifier, focusable, showPreview, selected, focusRequester, onLongClick, onFocused ?: {})
        }
    }

    // ---- empty-state card ----

    /** An empty-state card: an icon over a title and a message, centred, at most [maxWidth] dp wide. */
    @Composable
    fun TitleWithSubtitle(title: String, subtitle: String, icon: ImageVector?, modifier: Modifier = Modifier, maxWidth: Float = 260f) {
        Column(
            modifier = modifier.widthIn(max = maxWidth.dp).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (icon != null) {
                Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(40.dp), tint = subtleText)
            }
            Text(text = title, textAlign = TextAlign.Center)
            Text(text = subtitle, color = subtleText, textAlign = TextAlign.Center)
        }
    }

    /** Compiled form of [TitleWithSubtitle]; bit 3 of [defaults] means no modifier, bit 4 no width. */
    @JvmStatic
    fun TitleWithSubtitle(title: String, subtitle: String, icon: j2.e_2?, modifier: w1.q_2?, maxWidth: Float, composer: SlotComposer, changed: Int, defaults: Int) {
        val actualModifier = if (defaults and 8 != 0 || modifier == null) Modifier else modifier
        val width = if (defaults and 16 != 0) 260f else maxWidth
        restartable(composer, 0x2c4e1a01, changed, { LabeledContent(title, subtitle, icon, modifier, maxWidth, changed, defaults) }) {
            TitleWithSubtitle(title, subtitle, icon as ImageVector?, actualModifier, width)
        }
    }

    /** Compiled form of [TitleWithSubtitle] with the width given as whole dp. */
    @JvmStatic
    fun TitleWithSubtitle(title: String, subtitle: String, icon: j2.e_2?, modifier: w1.q_2?, maxWidth: Int, composer: SlotComposer, changed: Int, defaults: Int) =
        TitleWithSubtitle(title, subtitle, icon, modifier, maxWidth.toFloat(), composer, changed, defaults)

    // ---- images ----

    /**
     * A catalog profile background (app.profile.CatalogBackground) drawn to fill [modifier]: its
     * downloaded image file, or [imageUrl] while the file is not on the device.
     */
    @Composable
    fun showProfileBackgroundImage(item: com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem, imageUrl: String?, modifier: Modifier) {
        AsyncImage(model = item.imageFile ?: imageUrl, contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
    }

    /** [showProfileBackgroundImage] in compiled form (ComposableCallback case 17). */
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun showProfileBackgroundImage(item: com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem, imageUrl: String?, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
        invokeComposable({ showProfileBackgroundImage(item, imageUrl, modifier) }, composer, changed)
    }

    /** An uploaded profile background (app.profile.CustomUrlSource) loaded from [url], filling [modifier]. */
    @Composable
    fun CustomProfileBackground(url: String, contentDescription: String?, modifier: Modifier) {
        AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier, contentScale = ContentScale.Crop)
    }

    /** [CustomProfileBackground] in its compiled form; its restart lambda is app.player.TextContent (kind 3). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun CustomProfileBackground(url: String, contentDescription: String, modifier: w1.Modifier, composer: g1.Composer, changed: Int) {
        composer.startRestartGroup(0x24d6f0b9)
        androidx.compose.runtime.internal.invokeComposable({ CustomProfileBackground(url, contentDescription, modifier) }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.TextContent(url, contentDescription, modifier, changed)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /**
     * An image loaded from [imageUrl], scaled by [contentScale] and drawn at [alpha]; the drawable
     * [placeholderRes] stands in while it loads or when it fails.
     */
    @Composable
    fun ThemedImage(modifier: Modifier, imageUrl: String?, contentScale: ContentScale, alpha: Float, placeholderRes: Int?) {
        val placeholder = placeholderRes?.let { painterResource(it) }
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = modifier,
            placeholder = placeholder,
            error = placeholder,
            contentScale = contentScale,
            alpha = alpha,
        )
    }

    /** Compiled form of [ThemedImage]; bit 2 of [defaults] means the default scale (crop), bit 3 full alpha. */
    @JvmStatic
    fun themedLabel(modifier: w1.q_2?, imageUrl: String?, contentScale: u2.m_2?, alpha: Float, placeholderRes: Int?, composer: SlotComposer, changed: Int, defaults: Int) {
        val scale = if (defaults and 4 != 0) ContentScale.Crop else (contentScale as? ContentScale ?: ContentScale.Crop)
        val actualAlpha = if (defaults and 8 != 0) 1f else alpha
        restartable(composer, 0x2c4e1a02, changed, { LabeledContent(modifier, imageUrl, contentScale, alpha, placeholderRes, changed, defaults) }) {
            ThemedImage(modifier ?: Modifier, imageUrl, scale, actualAlpha, placeholderRes)
        }
    }

    // ---- background picker ----

    /**
     * Picks a background from [options] (image URLs): [title] and [subtitle] over one button per
     * option ([onSelect] with it; the [selected] one marked) and a "none" button ([onClear]).
     * Back calls [onDismiss].
     */
    @Composable
    fun BackgroundPicker(
        options: List<String>,
        selected: String?,
        title: String,
        subtitle: String?,
        accent: Color,
        onDismiss: () -> Unit,
        onSelect: (String) -> Unit,
        onClear: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        Dialog(onDismissRequest = onDismiss) {
            Column(modifier = modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(text = title)
                if (!subtitle.isNullOrEmpty()) Text(text = subtitle, color = subtleText)
                Button(onClick = onClear) { Text(text = stringResource(R.string.action_none)) }
                options.forEach { option ->
                    Button(onClick = { onSelect(option) }) {
                        Box(modifier = Modifier.size(96.dp, 54.dp)) {
                            AsyncImage(model = option, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                            if (option == selected) {
                                Box(modifier = Modifier.fillMaxSize().alpha(0.35f).background(accent))
                            }
                        }
                    }
                }
            }
        }
    }

    /** Compiled form of [BackgroundPicker]; [accent] is packed ARGB. */
    @JvmStatic
    fun showBackgroundPicker(
        options: List<*>,
        selected: String?,
        title: String,
        subtitle: String?,
        accent: Long,
        onDismiss: Function0<*>,
        onSelect: Function1<*, *>,
        onClear: Function0<*>,
        modifier: w1.q_2?,
        composer: SlotComposer,
        changed: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val select = onSelect as Function1<String, Any?>
        restartable(composer, 0x2c4e1a03, changed, { SearchLambda(options, selected, title, subtitle, accent, onDismiss, onSelect, onClear, modifier, changed) }) {
            BackgroundPicker(
                options.filterIsInstance<String>(), selected, title, subtitle, Color(accent),
                { onDismiss.invoke() }, { select(it) }, { onClear.invoke() }, modifier ?: Modifier,
            )
        }
    }

    // ---- confirm dialog ----

    /**
     * A confirm dialog: [title], an optional [subtitle], the confirming button ([onPrimary]) and a
     * cancel button ([onSecondary], or [onDismiss] when none is given). Back dismisses it.
     */
    @Composable
    fun ConfirmDialog(
        title: String,
        subtitle: String?,
        onPrimary: () -> Unit,
        primaryEnabled: Boolean = true,
        onSecondary: (() -> Unit)? = null,
        secondaryEnabled: Boolean = true,
        onDismiss: () -> Unit,
    ) {
        Dialog(onDismissRequest = onDismiss) {
            Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(text = title)
                if (!subtitle.isNullOrEmpty()) {
                    Text(text = subtitle, color = subtleText)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    Button(onClick = onPrimary, enabled = primaryEnabled) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                    Button(onClick = onSecondary ?: onDismiss, enabled = secondaryEnabled) {
                        Text(text = stringResource(R.string.action_cancel))
                    }
                }
            }
        }
    }

    /** Compiled form of [ConfirmDialog]. */
    @JvmStatic
    fun showConfirmDialog(
        title: String,
        subtitle: String?,
        onPrimary: Function0<*>,
        primaryEnabled: Boolean,
        onSecondary: Function0<*>?,
        secondaryEnabled: Boolean,
        onDismiss: Function0<*>,
        composer: SlotComposer,
        changed: Int,
        defaults: Int,
    ) {
        restartable(composer, 0x2c4e1a04, changed, {
            ActionButtonContent(title, subtitle, onPrimary, primaryEnabled, onSecondary, secondaryEnabled, onDismiss, changed, defaults)
        }) {
            ConfirmDialog(
                title,
                subtitle,
                { onPrimary.invoke() },
                primaryEnabled,
                onSecondary?.let { { it.invoke(); Unit } },
                secondaryEnabled,
                { onDismiss.invoke() },
            )
        }
    }

    // ---- description ----

    /**
     * A description cut to [maxLines] lines with a "more" button under it that calls [onReadMore].
     * The button takes [readMoreRequester]; [onFocus] runs when it is clicked before the text opens.
     */
    @Composable
    fun DescriptionWithReadMore(
        text: String,
        onReadMore: () -> Unit,
        modifier: Modifier = Modifier,
        maxLines: Int = 3,
        readMoreRequester: b2.z_2? = null,
        onFocus: (() -> Unit)? = null,
    ) {
        Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(text = text, maxLines = maxLines, overflow = TextOverflow.Ellipsis, color = subtleText)
            val buttonModifier = if (readMoreRequester != null) Modifier.focusRequester(readMoreRequester) else Modifier
            Button(onClick = { onFocus?.invoke(); onReadMore() }, modifier = buttonModifier) {
                Text(text = stringResource(R.string.action_see_all))
            }
        }
    }

    /** Compiled form of [DescriptionWithReadMore] (the first focus requester goes to the button). */
    @JvmStatic
    fun DescriptionWithReadMore(
        text: String,
        onReadMore: Function0<*>,
        modifier: w1.q_2?,
        maxLines: Int,
        readMoreRequester: b2.z_2?,
        upRequester: b2.z_2?,
        downRequester: b2.z_2?,
        onFocus: Function0<*>?,
        onKey: Function1<*, *>?,
        composer: SlotComposer,
        changed: Int,
        defaults: Int,
    ) {
        val actualModifier = modifier ?: Modifier
        val lines = if (maxLines > 0) maxLines else 3
        restartable(composer, 0x2c4e1a05, changed, {
            ContentLambda(text, onReadMore, modifier, maxLines, readMoreRequester, upRequester, downRequester, onFocus, onKey, changed, defaults)
        }) {
            DescriptionWithReadMore(text, { onReadMore.invoke() }, actualModifier, lines, readMoreRequester, onFocus?.let { { it.invoke(); Unit } })
        }
    }

    /**
     * The modifier of a text that is still loading: dimmed while [shimmering], plain otherwise.
     */
    @JvmStatic
    fun shimmerModifier(shimmering: Boolean, composer: SlotComposer): w1.q_2 =
        if (shimmering) Modifier.alpha(0.45f) else Modifier

    /**
     * The continue-watching row's container: a lazy row filled by [content] on a [containerColor]
     * (packed ARGB) background. Its restart lambda is app.ui.ComposableLambda 1.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ContinueWatchingContainer(modifier: w1.q_2, containerColor: Long, content: Function1<*, *>, composer: SlotComposer, changed: Int) {
        restartable(composer, 0x2c4e1a0b, changed, { app.ui.ComposableLambda(modifier, containerColor, content, changed) }) {
            androidx.compose.foundation.lazy.LazyRow(modifier = modifier.background(Color(containerColor))) {
                (content as Function1<androidx.compose.foundation.lazy.LazyListScope, Any?>).invoke(this)
            }
        }
    }

    // ---- backgrounds, dividers, overlays ----

    /** A box filled with [color] (packed ARGB) behind the content area of [modifier]. */
    @JvmStatic
    fun themedBackground(changed: Int, color: Long, composer: SlotComposer, modifier: w1.q_2?) {
        restartable(composer, 0x2c4e1a06, changed, { NavigationLambda(modifier, color, changed, 0) }) {
            Box(modifier = (modifier ?: Modifier).fillMaxSize().background(Color(color)))
        }
    }

    /** The same colour fill as [themedBackground], clipped to rounded card corners. */
    @JvmStatic
    fun drawColorBackground(changed: Int, color: Long, composer: SlotComposer, modifier: w1.q_2?) {
        restartable(composer, 0x2c4e1a07, changed, { NavigationLambda(modifier, color, changed, 1) }) {
            Box(modifier = (modifier ?: Modifier).fillMaxSize().background(Color(color), RoundedCornerShape(12.dp)))
        }
    }

    /** A one-dp line across the width in [color], separating sections. */
    @JvmStatic
    fun SectionDivider(changed: Int, color: Long, composer: SlotComposer, modifier: w1.q_2?) {
        restartable(composer, 0x2c4e1a08, changed, { NavigationLambda(modifier, color, changed, 2) }) {
            Box(modifier = (modifier ?: Modifier).fillMaxWidth().height(1.dp).background(Color(color)))
        }
    }

    /**
     * A background fading from [color] (packed ARGB) at the top to transparent at the bottom of
     * [modifier]'s area. The first number is passed by the restart lambda
     * (app.recording.SizedRecomposeBlock mode 1) and kept unused: no caller tells its use.
     */
    @JvmStatic
    fun drawGradientBackground(weight: Float, changed: Int, color: Long, composer: SlotComposer, modifier: app.modifier.Modifier2) {
        restartable(composer, 0x2c4e1a0c, changed, { app.recording.SizedRecomposeBlock(weight, changed, 1, color, modifier) }) {
            Box(modifier = modifier.fillMaxSize().background(androidx.compose.ui.graphics.Brush.verticalGradient(listOf(Color(color), Color.Transparent))))
        }
    }

    /** A surface filled with [color] (packed ARGB); the first number is kept unused as in [drawGradientBackground] (mode 2). */
    @JvmStatic
    fun TintedSurface(weight: Float, changed: Int, color: Long, composer: SlotComposer, modifier: app.modifier.Modifier2) {
        restartable(composer, 0x2c4e1a0d, changed, { app.recording.SizedRecomposeBlock(weight, changed, 2, color, modifier) }) {
            Box(modifier = modifier.fillMaxSize().background(Color(color)))
        }
    }

    /**
     * The scrim of a continue-watching card: transparent at the top to [color] (packed ARGB) at the
     * bottom; the first number is kept unused as in [drawGradientBackground] (mode 3).
     */
    @JvmStatic
    fun ContinueWatchingGradient(weight: Float, changed: Int, color: Long, composer: SlotComposer, modifier: app.modifier.Modifier2) {
        restartable(composer, 0x2c4e1a0e, changed, { app.recording.SizedRecomposeBlock(weight, changed, 3, color, modifier) }) {
            Box(modifier = modifier.fillMaxSize().background(androidx.compose.ui.graphics.Brush.verticalGradient(listOf(Color.Transparent, Color(color)))))
        }
    }

    /** A tint over a card while [visible]: selection (strongest), focus and highlight differ in alpha. */
    @Composable
    private fun Overlay(modifier: Modifier, color: Long, visible: Boolean, alpha: Float) {
        if (visible) {
            Box(modifier = modifier.fillMaxSize().alpha(alpha).background(Color(color), RoundedCornerShape(8.dp)))
        }
    }

    @JvmStatic
    fun renderSelectionOverlay(modifier: w1.q_2?, color: Long, visible: Boolean, composer: SlotComposer, changed: Int, defaults: Int) {
        invokeComposable({ Overlay(modifier ?: Modifier, color, visible, 0.5f) }, composer, changed)
    }

    @JvmStatic
    fun renderFocusOverlay(modifier: w1.q_2?, color: Long, visible: Boolean, composer: SlotComposer, changed: Int, defaults: Int) {
        invokeComposable({ Overlay(modifier ?: Modifier, color, visible, 0.3f) }, composer, changed)
    }

    @JvmStatic
    fun renderHighlightOverlay(modifier: w1.q_2?, color: Long, visible: Boolean, composer: SlotComposer, changed: Int, defaults: Int) {
        invokeComposable({ Overlay(modifier ?: Modifier, color, visible, 0.15f) }, composer, changed)
    }

    /** A rounded badge of [width] x [height] dp marking watched episodes. */
    @JvmStatic
    fun WatchedEpisodesLabel(modifier: w1.q_2?, width: Float, height: Float, composer: SlotComposer, changed: Int, defaults: Int) {
        val actualModifier = if (defaults and 1 != 0 || modifier == null) Modifier else modifier
        restartable(composer, 0x2c4e1a09, changed, { ScreenSectionLambda(modifier, width, height, changed, defaults) }) {
            Box(modifier = actualModifier.size(width.dp, height.dp).background(previewBlockFocused, RoundedCornerShape(50)))
        }
    }

    /** A tab entry with [label], marked while [selected]; choosing it runs [onClick]. */
    @JvmStatic
    fun ProfileTabItem(label: String, selected: Boolean, onClick: () -> Unit, composer: SlotComposer, changed: Int) {
        restartable(composer, 0x2c4e1a0a, changed, { app.ondemand.RefreshAction(label, selected, onClick, changed, 2) }) {
            Button(onClick = onClick) { Text(if (selected) "✓ $label" else label) }
        }
    }

    /**
     * A collection in [modifier]: its title over a card per folder (the first commit's folder card, in [style]); a card's
     * click hands (collection id, folder id) to [content], its focus the folder's index to [onFolder]. The list state,
     * index, action and focus requester keep the form of the call. Its restart lambda is [RowContentLambda] 0.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun CollectionContent(
        collection: com.sysalin.tv.domain.model.Collection, content: Function2<*, *, *>?, modifier: w1.q_2?,
        listState: g0.f0_2?, style: PosterCardStyle?, index: Int, onFolder: Function1<*, *>?,
        action: Function2<*, *, *>?, focusRequester: b2.z_2?, composer: SlotComposer, changed: Int,
    ) {
        restartable(composer, 0x2c4e1a0b, changed, {
            RowContentLambda(collection, content, modifier, listState, style, index, onFolder, action, focusRequester, changed)
        }) {
            Column(modifier = modifier ?: Modifier) {
                Text(collection.title)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    collection.folders.forEachIndexed { i, folder ->
                        app.home3.CollectionFolderCard(
                            folder, collection.id, folder.focusGifEnabled, style!!, { (content as Function2<Any?, Any?, Any?>?)?.invoke(collection.id, folder.id) },
                            null, { (onFolder as Function1<Any?, Any?>?)?.invoke(i) }, null, currentComposer as g1.n_2, 0,
                        )
                    }
                }
            }
        }
    }

    /**
     * A catalog row: its title (the given one, else the catalog's name with its type while [showTypeSuffix] and its
     * addon's name while [showAddonName], as [catalogRowTitle] gives it) over a button per item (its name) that
     * hands the item, the row's addon and its index to [onItemAction]. The other callbacks, flags, maps, focus
     * requesters and list state are passed and not used.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun renderCatalogRow(
        catalogRow: CatalogRow, onItemAction: Function3<*, *, *, *>?, onLongPress: Function0<*>?, isSelectable: Boolean,
        title: String?, style: PosterCardStyle?, showTitle: Boolean, showPosters: Boolean, showAddonName: Boolean,
        showTypeSuffix: Boolean, isFocusable: Boolean, maxItems: Int, showBadges: Boolean, showProgress: Boolean,
        posterMap: Map<*, *>?, badgeMap: Map<*, *>?, onFocusChanged: Function1<*, *>?, onPageChanged: Function1<*, *>?,
        onScroll: Function1<*, *>?, itemContent: Function2<*, *, *>?, modifier: w1.q_2?, isTitleVisible: Boolean,
        columns: Int, rowIndex: Int, subtitle: String?, onSelect: Function1<*, *>?, shape: b2.FocusRequester2?,
        focusedShape: b2.FocusRequester2?, pressedShape: b2.FocusRequester2?, focusState: g0.f0_2?,
        composer: SlotComposer, changed: Int, changedNext: Int, defaultMask: Int,
    ) {
        restartable(composer, 0x3b1d52e4, changed, {
            CatalogRowSection(catalogRow, onItemAction, onLongPress, isSelectable, title, style, showTitle, showPosters,
                showAddonName, showTypeSuffix, isFocusable, maxItems, showBadges, showProgress, posterMap, badgeMap, onFocusChanged,
                onPageChanged, onScroll, itemContent, modifier as? w1.Modifier2, isTitleVisible, columns, rowIndex, subtitle,
                onSelect, shape, focusedShape, pressedShape, focusState as? app.lazylayout.LazyListState, changed, changedNext,
                defaultMask)
        }) {
            Column(modifier = modifier ?: Modifier) {
                Text(title ?: catalogRowTitle(LocalContext.current, catalogRow.catalogName, catalogRow.apiType.takeIf { showTypeSuffix }, catalogRow.addonName.takeIf { showAddonName }))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    catalogRow.items.forEachIndexed { i, item ->
                        Button(onClick = { (onItemAction as Function3<Any?, Any?, Any?, Any?>?)?.invoke(item, catalogRow.addonBaseUrl, i) },
                            onLongClick = onLongPress?.let { { it.invoke(); Unit } }) { Text(item.name) }
                    }
                }
            }
        }
    }

    /** The options dialog's four button contents (scope, composer, changed): no file tells their labels, so none. */
    @JvmField val dialogActionContent: Function3<Any?, Any?, Any?, Unit> = { _, _, _ -> }
    @JvmField val dialogOptionalActionContent: Function3<Any?, Any?, Any?, Unit> = { _, _, _ -> }
    @JvmField val dialogSourceActionContent: Function3<Any?, Any?, Any?, Unit> = { _, _, _ -> }
    @JvmField val dialogLastActionContent: Function3<Any?, Any?, Any?, Unit> = { _, _, _ -> }

    /**
     * A button showing [text] over [value] that runs [onClick] while [enabled]. The sizes, paddings,
     * shape, colours, icon and trailing content are passed and not used.
     */
    @JvmStatic
    fun ContentDialog(
        onClick: Function0<*>, text: String, value: String, width: Float, border: Int, enabled: Boolean, colors: Boolean,
        shape: app.graphics.CardShape?, borderColor: app.graphics.BoxedColor?, paddingHorizontal: Float, paddingEnd: Float,
        paddingVertical: Float, paddingTop: Float, leadingIcon: Function3<*, *, *, *>?, trailingContent: app.lambda.ContentLambda?,
        composer: SlotComposer, changed: Int, changedNext: Int, defaultMask: Int,
    ) {
        restartable(composer, 0x5c2e7a91, changed, {
            StyledButton(onClick, text, value, width, border, enabled, colors, shape, borderColor, paddingHorizontal, paddingEnd,
                paddingVertical, paddingTop, leadingIcon, trailingContent, changed, changedNext, defaultMask)
        }) {
            Button(onClick = { onClick.invoke(); Unit }, enabled = enabled) {
                Column {
                    Text(text)
                    Text(value)
                }
            }
        }
    }

    // ---- home layout previews ----

    private fun blockColor(focused: Boolean) = if (focused) previewBlockFocused else previewBlock

    @Composable
    private fun PosterRow(count: Int, color: Color, height: Float) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            repeat(count) {
                Box(modifier = Modifier.size((height * 2f / 3f).dp, height.dp).background(color, RoundedCornerShape(3.dp)))
            }
        }
    }

    @Composable
    private fun ClassicPreview(modifier: Modifier, color: Color) {
        Column(modifier = modifier.padding(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            PosterRow(5, color, 42f)
            PosterRow(5, color, 42f)
        }
    }

    @Composable
    private fun GridPreview(modifier: Modifier, color: Color) {
        Column(modifier = modifier.padding(6.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            repeat(3) { PosterRow(7, color, 28f) }
        }
    }

    @Composable
    private fun HeroPreview(modifier: Modifier, color: Color, heroHeight: Float) {
        Column(modifier = modifier.padding(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Box(modifier = Modifier.fillMaxWidth().height(heroHeight.dp).background(color, RoundedCornerShape(4.dp)))
            Spacer(Modifier.height(2.dp))
            PosterRow(6, color, 30f)
        }
    }

    /** The classic home: two rows of posters. */
    @Composable
    fun classicPreview(modifier: Modifier = Modifier, focused: Boolean) = ClassicPreview(modifier, blockColor(focused))

    /** The grid home: three rows of small posters filling the width. */
    @Composable
    fun gridPreview(modifier: Modifier = Modifier, focused: Boolean) = GridPreview(modifier, blockColor(focused))

    /** The modern home: a large hero area over one row of posters. */
    @Composable
    fun modernPreview(modifier: Modifier = Modifier, focused: Boolean) = HeroPreview(modifier, blockColor(focused), 52f)

    // Compiled forms: the blocks are drawn in [color] (packed ARGB).

    @JvmStatic
    fun classicPreview(changed: Int, color: Long, composer: SlotComposer, modifier: w1.q_2?) {
        invokeComposable({ ClassicPreview(modifier ?: Modifier, Color(color)) }, composer, changed)
    }

    @JvmStatic
    fun gridPreview(changed: Int, color: Long, composer: SlotComposer, modifier: w1.q_2?) {
        invokeComposable({ GridPreview(modifier ?: Modifier, Color(color)) }, composer, changed)
    }

    @JvmStatic
    fun modernPreview(changed: Int, color: Long, composer: SlotComposer, modifier: w1.q_2?) {
        invokeComposable({ HeroPreview(modifier ?: Modifier, Color(color), 52f) }, composer, changed)
    }

    /** Hero size previews: a large, medium or small hero over a row of posters. */
    @JvmStatic
    fun HeroSectionLarge(changed: Int, color: Long, composer: SlotComposer, modifier: w1.q_2?) {
        invokeComposable({ HeroPreview(modifier ?: Modifier, Color(color), 60f) }, composer, changed)
    }

    @JvmStatic
    fun HeroSectionMedium(changed: Int, color: Long, composer: SlotComposer, modifier: w1.q_2?) {
        invokeComposable({ HeroPreview(modifier ?: Modifier, Color(color), 44f) }, composer, changed)
    }

    @JvmStatic
    fun HeroSectionSmall(changed: Int, color: Long, composer: SlotComposer, modifier: w1.q_2?) {
        invokeComposable({ HeroPreview(modifier ?: Modifier, Color(color), 30f) }, composer, changed)
    }

    /**
     * The app's name as a wordmark (compiled form, as app.ui3.DualActionLambda 1 re-runs it): [text]
     * (the app's name when not given) at [size] sp. [value] keeps the form of the call.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun BrandWordmark(size: Float, modifier: w1.q_2?, text: String?, value: Int?, composer: SlotComposer, changed: Int, defaults: Int) {
        composer.startRestartGroup(0x51b7c2e9)
        invokeComposable({
            Text(
                text = text ?: stringResource(R.string.app_name),
                modifier = modifier ?: Modifier,
                fontSize = androidx.compose.ui.unit.TextUnit(size, androidx.compose.ui.unit.TextUnitType.Sp),
            )
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.ui3.DualActionLambda(size, modifier, text, value, changed, defaults, 1)
                as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * The profile editor's tabs: a button per [AvatarKind], the one of [kind] marked ✓; a click hands
     * its kind to [onSelect] while [enabled]. Its restart lambda is app.player.DialogLambda (kind 5).
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun ProfileTabRow(kind: AvatarKind, enabled: Boolean, onSelect: Function1<*, *>, modifier: w1.q_2, composer: SlotComposer, changed: Int) {
        restartable(composer, 0x6a2f0c35, changed, { app.player.DialogLambda(kind, enabled, onSelect, modifier, changed, 5) }) {
            Row(modifier = modifier) {
                AvatarKind.entries.forEach { entry ->
                    Button(onClick = { (onSelect as Function1<Any?, Any?>).invoke(entry) }, enabled = enabled) {
                        Text(if (entry == kind) "✓ ${entry.name}" else entry.name)
                    }
                }
            }
        }
    }

    /**
     * The continue-watching row under the name [app.home3.ContinueWatchingSection2] calls: the same composable as
     * [app.ui4.ContinueWatchingSection] by parameter types and order, handed on to it.
     */
    @JvmStatic
    @Suppress("FunctionName")
    fun ContinueWatchingSection(
        items: List<*>, onItemClick: (Any?) -> Unit, onItemLongClick: (Any?) -> Unit, onItemMenu: Function1<*, *>?,
        onMore: Function1<*, *>?, showDivider: Boolean, onFocus: Function1<*, *>?, modifier: w1.q_2?, title: String?,
        spacing: Float, startIndex: Int, scroller: g1.p1_2?, progressMap: Map<*, *>?, listState: g0.f0_2?,
        onSectionSelect: Function1<*, *>?, focusRequester: b2.z_2, showTitles: Boolean, showProgressBar: Boolean,
        cardStyle: com.sysalin.tv.domain.model.ContinueWatchingCardStyle, cornerRadius: Float, width: t3.f_2, height: t3.f_2,
        composer: g1.n_2, changed: Int, defaults: Int,
    ) = app.ui4.ContinueWatchingSection(
        items, onItemClick, onItemLongClick, onItemMenu, onMore, showDivider, onFocus, modifier, title, spacing, startIndex,
        scroller, progressMap, listState as? app.lazylayout.f0_2, onSectionSelect, focusRequester, showTitles, showProgressBar,
        cardStyle, cornerRadius, width, height, composer, changed, defaults,
    )

    /** The same row with its sizes as floats (dp) and untyped click callbacks, as `app.home3.ContinueWatchingSection` calls it. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun ContinueWatchingSection(
        items: List<*>, onItemClick: Function1<*, *>, onItemLongClick: Function1<*, *>, onItemMenu: Function1<*, *>?,
        onMore: Function1<*, *>?, showDivider: Boolean, onFocus: Function1<*, *>?, modifier: w1.q_2?, title: String?,
        spacing: Float, startIndex: Int, scroller: androidx.compose.runtime.MutableIntState?, progressMap: Map<*, *>?, listState: g0.f0_2?,
        onSectionSelect: Function1<*, *>?, focusRequester: b2.z_2, showTitles: Boolean, showProgressBar: Boolean,
        cardStyle: com.sysalin.tv.domain.model.ContinueWatchingCardStyle, cornerRadius: Float, width: Float, height: Float,
        composer: g1.n_2, changed: Int, defaults: Int,
    ) = ContinueWatchingSection(
        items, onItemClick as (Any?) -> Unit, onItemLongClick as (Any?) -> Unit, onItemMenu, onMore, showDivider, onFocus,
        modifier, title, spacing, startIndex, scroller as? g1.p1_2, progressMap, listState, onSectionSelect, focusRequester, showTitles,
        showProgressBar, cardStyle, cornerRadius, t3.f_2(width), t3.f_2(height), composer, changed, defaults,
    )

    /** A background choice tile (ComposableWrapper kind 9): [content] then [label], ✓ while [selected]; a press runs [onClick]. */
    @JvmStatic
    fun showBackgroundOptionTile(label: String, selected: Boolean, onClick: Function0<*>, content: Any?, composer: SlotComposer, changed: Int) =
        invokeComposable({
            androidx.tv.material3.Button(onClick = { onClick.invoke() }) {
                invokeComposable(content, androidx.compose.runtime.currentComposer, 0)
                androidx.tv.material3.Text(if (selected) "$label ✓" else label)
            }
        }, composer, changed)

    /** A plain action button (ComposableWrapper kind 10): a press runs [onClick] while [enabled]; [onFocus] gets its focus. No file tells a label. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ActionButton(onClick: Function0<*>, enabled: Boolean, onFocus: Function1<*, *>, modifier: w1.q_2, composer: SlotComposer, changed: Int) =
        invokeComposable({
            androidx.tv.material3.Button(onClick = { onClick.invoke() }, enabled = enabled,
                modifier = b2.d_2.i(modifier, { f: Any? -> (onFocus as (Boolean) -> Any?).invoke((f as androidx.compose.ui.focus.FocusState).isFocused) })) {}
        }, composer, changed)

    /** An avatar banner (compiled form): its three texts in a column on [modifier]; the flag and number are kept for the restart (app.player.ScreenLambda2 kind 8). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun AvatarBanner(first: String?, second: String?, third: String?, flag: Boolean, number: Int?, modifier: w1.q_2?, composer: g1.n_2, changed: Int) =
        restartable(composer, 0x2f6b9e53, changed, { app.player.ScreenLambda2(first, second, third, flag, number, modifier, changed) }) {
            androidx.compose.foundation.layout.Column(modifier ?: w1.n_2.b) { listOfNotNull(first, second, third).forEach { androidx.tv.material3.Text(it) } }
        }

    /** A card without a poster (compiled form): the build's poster skeleton on [modifier]. */
    @JvmStatic
    fun showEmptyPoster(modifier: w1.q_2?, composer: g1.n_2, changed: Int) =
        androidx.compose.runtime.internal.invokeComposable({ PosterSkeleton((modifier ?: w1.n_2.b) as androidx.compose.ui.Modifier) },
            composer as androidx.compose.runtime.internal.SlotComposer, changed)
}
