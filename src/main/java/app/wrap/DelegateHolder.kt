/*
 * Lets one holder object play any of many roles. The integer kind picks the role and delegate
 * holds the object that role works on. Each constructor sets kind and builds or stores a matching
 * delegate. Many methods cast delegate straight to the type their role needs, so calling a method
 * meant for another kind fails with ClassCastException. Only setActive, convert,
 * onMenuItemSelected and onMenuModeChange branch on kind. The kind-24 media index is filled by
 * putMedia and read by findMedia, and parseText runs a GFM block pass over the text and hands this
 * holder to the NodeBuilder.
 */
package app.wrap

import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.InputFilter
import android.text.Layout
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.view.MenuItem
import android.view.ViewStructure
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.textclassifier.TextClassifier
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.graphics.Insets
import androidx.core.util.Pools
import androidx.core.widget.NestedScrollView
import androidx.core.widget.k
import androidx.core.widget.l
import androidx.core.widget.verticalScrollFactorCompat

import appdelegate.DelegateImpl
import appdelegate.PanelState

import clipinfo.ContentPayload

import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken

import conversion.BodyConverter

import emojicore.EmojiRegistry

import emojiview.EmojiAwareInputConnection
import emojiview.EmojiAwareKeyListener
import emojiview.EmojiViewHelper
import emojiview.EmojiWatcher

import io.sentry.android.core.SentryAndroidOptions
import io.sentry.m5_2
import io.sentry.t0_2 as p1_2

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.util.Collections
import java.util.Optional
import java.util.concurrent.CopyOnWriteArrayList
import java.util.jar.Manifest

import jsonmap.JsonDocumentException
import jsonmap.JsonMapper

import jsonstream.JsonTokenReader

import jsontree.TreeAdapter
import jsontree.TreeReader

import app.privavia.PrivaViaHistoryChange
import app.privavia.PrivaViaIds
import app.privavia.PrivaViaMedia
import app.privavia.PrivaViaSyncSnapshot
import app.privavia.MediaType
import app.privavia.allKeys
import app.privavia.merge
import app.privavia.mergeWith
import app.privavia.privaViaRecords
import app.privavia.watchedRecords

import mdblocks.BlockProvider
import mdblocks.BlockResult
import mdblocks.ClosingAction
import mdblocks.EventAction
import mdblocks.MarkerBlock

import mdconstraints.LineConstraints

import mdgfm.GfmConstraints
import mdgfm.GfmProcessor
import mdgfm.GfmTokenSet

import mdholder.ProductionList

import mdparagraph.ParagraphBlock

import mdparse.ConstraintsState
import mdparse.NodeBuilder
import mdparse.TextPosition
import mdparse.TreeBuilder

import mdsequence.RangeNode

import mdtokens.MarkdownParseException
import mdtokens.MarkdownTokenSet

import mdtree.AstNode

import menuview.CascadingInfo
import menuview.CascadingPopup
import menuview.MenuCallback
import menuview.MenuEntry
import menuview.MenuModel
import menuview.PresenterCallback

import okhttp3.ResponseBody

import okio.BufferedSink
import state.StateDefaults
import state.StateRecord

import support.SharedHolder

import textcore.ElementType
import textcore.JsonCharReader
import textcore.JsonEscapes
import textcore.JsonTextWriter
import textcore.StreamCharReader

import textsink.SinkWrites

import textview.TextHelper

import toolbarsupport.ToolbarMenuListener

import viewcompat.FlingTarget
import viewcompat.HoverSubmenuRunnable
import viewcompat.InsetsBuilder20
import viewcompat.InsetsBuilder29
import viewcompat.InsetsBuilder30
import viewcompat.InsetsBuilder34
import viewcompat.InsetsBuilderBase
import viewcompat.InsetsSnapshot
import viewcompat.MenuItemProvider

import widget.CompatTextView
import widget.HoverListener
import widget.ScrollCallbacks
import androidx.core.util.Preconditions

/**
 * Holder whose [kind] selects the role it plays; [delegate] is interpreted accordingly.
 */
class DelegateHolder : p1_2, BodyConverter<ResponseBody, Any?>, PresenterCallback, JsonCharReader, JsonTextWriter,
    HoverListener, MenuCallback, ScrollCallbacks, FlingTarget, Grouping<Any?, Any?> {
    /**
     * Role code, fixed once the constructor returns; setActive, convert, onMenuItemSelected and
     * onMenuModeChange choose their branch from it.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable because getContext may swap a null value for a freshly created object on first use.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Wraps another DelegateHolder under kind 3; the wrapped holder is stored as is.
     */
    constructor(flavour: DelegateHolder) {
        this.kind = 3
        delegate = flavour
    }

    /**
     * General constructor with no check that delegate suits kind, so a mismatch only shows up when
     * some method first casts delegate and throws ClassCastException.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Builds the kind-24 media index from a snapshot. privaViaRecords are inserted before
     * watchedRecords, and each record goes through putMedia, so records sharing any id end up as
     * one merged entry.
     */
    constructor(snapshot: PrivaViaSyncSnapshot) {
        this.kind = 24
        delegate = LinkedHashMap<Any?, Any?>()
        for (record in snapshot.privaViaRecords) {
            putMedia(record.type, record.media)
        }
        for (record in snapshot.watchedRecords) {
            putMedia(record.type, record.media)
        }
    }

    /**
     * Kind-only constructor: 7 leaves delegate null, 12 picks an insets builder by SDK level, 26
     * makes an object pool, and every other kind gets a new StateRecord.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> return
            12 -> {
                val sdk = Build.VERSION.SDK_INT
                // Checks run from newest to oldest level. For example, SDK 31 fails the 34 test
                // but passes the 30 test, so it gets InsetsBuilder30.
                if (sdk >= 34) {
                    delegate = InsetsBuilder34()
                } else if (sdk >= 30) {
                    delegate = InsetsBuilder30()
                } else if (sdk >= 29) {
                    delegate = InsetsBuilder29()
                } else {
                    delegate = InsetsBuilder20()
                }
            }
            // The pool keeps at most 9 released instances.
            26 -> delegate = Pools.SimplePool<Any>(9)
            else -> {
                // Reading the shared default makes sure its holder is initialized first.
                StateDefaults.DEFAULT
                delegate = StateRecord()
            }
        }
    }

    /**
     * The sink that writeChar, write, writeQuoted and writeLong all write to.
     */
    constructor(sink: BufferedSink) {
        this.kind = 16
        delegate = sink
    }

    /**
     * Stores a read-only view of the list, not a copy, so later changes to headerList still show
     * through it and through sourceIterator.
     */
    constructor(headerList: ArrayList<*>) {
        this.kind = 5
        delegate = Collections.unmodifiableList(headerList)
    }

    /**
     * The mapper is dropped; only the adapter is kept, and convert's non-10 branch reads with it.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(mapper: JsonMapper, adapter: TypeAdapter<*>) {
        this.kind = 14
        delegate = adapter
    }

    /**
     * The text layout result is stored unchanged.
     */
    constructor(layout: TextLayoutResult) {
        this.kind = 9
        delegate = layout
    }

    /**
     * Kind 28 wraps the TextView in an EmojiViewHelper.
     */
    constructor(textView: TextView) {
        this.kind = 28
        delegate = EmojiViewHelper(textView)
    }

    /**
     * Kind 27: setActive and wrapInputConnection later read fields of this wrapper around the
     * EditText.
     */
    constructor(editText: EditText) {
        this.kind = 27
        delegate = io.sentry.internal.debugmeta.c_2(editText)
    }

    /**
     * Kind 15: from SDK 25 the three values go into a ContentPayload; below that they go into a
     * SharedHolder created with code 7.
     */
    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
        this.kind = 15
        if (Build.VERSION.SDK_INT >= 25) {
            delegate = ContentPayload(contentUri, description, linkUri)
        } else {
            delegate = SharedHolder(contentUri, description, linkUri, 7)
        }
    }

    /**
     * The layout is stored unchanged.
     */
    constructor(layout: Layout) {
        this.kind = 8
        delegate = layout
    }

    /**
     * Kind 13 decodes the stream as UTF-8; read forwards to this reader.
     */
    constructor(stream: InputStream) {
        this.kind = 13
        delegate = StreamCharReader(stream, Charsets.UTF_8)
    }

    /**
     * Same SDK choice as the kind-only 12 constructor, but each builder is seeded with the given
     * snapshot, which may be null.
     */
    constructor(insets: InsetsSnapshot?) {
        this.kind = 12
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 34) {
            delegate = InsetsBuilder34(insets)
        } else if (sdk >= 30) {
            delegate = InsetsBuilder30(insets)
        } else if (sdk >= 29) {
            delegate = InsetsBuilder29(insets)
        } else {
            delegate = InsetsBuilder20(insets)
        }
    }

    companion object {
        @JvmStatic
        fun parseByteSize(value: String): Long? {
            val trimmed = value.trim { it <= ' ' }
            return try {
                when {
                    trimmed.endsWith("GB") -> trimmed.dropLast(2).toLong() * 1024 * 1024 * 1024
                    trimmed.endsWith("MB") -> trimmed.dropLast(2).toLong() * 1024 * 1024
                    trimmed.endsWith("KB") -> trimmed.dropLast(2).toLong() * 1024
                    trimmed.endsWith("B") -> trimmed.dropLast(1).toLong()
                    else -> null
                }
            } catch (e: NumberFormatException) {
                null
            }
        }

        @JvmStatic
        fun parseDuration(value: String): Double? {
            // Parses a duration into milliseconds. A bare "0" is the only input accepted without a
            // unit. "ms", "ns" and "us" are tested before "s" because they also end in s. For
            // example, "1.5s" gives 1500.0, "250us" gives 0.25, "3ns" gives 0.000003, and "10"
            // gives null.
            val trimmed = value.trim { it <= ' ' }
            return try {
                when {
                    trimmed == "0" -> 0.0
                    trimmed.endsWith("ms") -> trimmed.dropLast(2).toDouble()
                    trimmed.endsWith("ns") -> trimmed.dropLast(2).toDouble() / 1e6
                    trimmed.endsWith("us") -> trimmed.dropLast(2).toDouble() / 1e3
                    trimmed.endsWith("s") -> trimmed.dropLast(1).toDouble() * 1e3
                    else -> null
                }
            } catch (e: NumberFormatException) {
                null
            }
        }

        @JvmStatic
        fun forStructure(structure: ViewStructure): DelegateHolder {
            return DelegateHolder(structure, 0)
        }
    }

    /**
     * Returns the extras bundle of the wrapped ViewStructure.
     */
    fun getExtras2(): Bundle {
        return getStructure().extras
    }

    /**
     * Needs a TextHelper delegate and returns whatever filter array it produces.
     */
    fun applyFilters(filters: Array<InputFilter>?): Array<InputFilter>? {
        return (delegate as TextHelper).applyInputFilters(filters)
    }

    /**
     * The order of checks matters. An already wrapped listener comes back as is, so it is never
     * wrapped twice. Null passes through. A NumberKeyListener is left unwrapped, and any other
     * listener is wrapped.
     */
    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        if (listener is EmojiAwareKeyListener) {
            return listener
        }
        if (listener == null) {
            return null
        }
        if (listener is NumberKeyListener) {
            return listener
        }
        return EmojiAwareKeyListener(listener)
    }

    /**
     * Creates the object lazily when delegate is null and stores it, so later calls return the
     * same instance. A non-null delegate of another type makes the cast throw.
     */
    fun getContext(): io.sentry.protocol.c_2 {
        if (delegate as io.sentry.protocol.c_2? == null) {
            delegate = io.sentry.protocol.c_2()
        }
        return delegate as io.sentry.protocol.c_2
    }

    /**
     * Reads the classifier through CompatTextView's superclass accessor, not the override.
     */
    fun getTextClassifier(): TextClassifier? {
        return CompatTextView.superGetTextClassifier(delegate as CompatTextView)
    }

    /**
     * A null connection returns null before delegate is cast. A connection that is already
     * emoji-aware comes back unchanged. Otherwise it is wrapped together with the helper's e
     * field, cast to EditText.
     */
    fun wrapInputConnection(connection: InputConnection?, info: EditorInfo?): EmojiAwareInputConnection? {
        if (connection == null) {
            return null
        }
        val helper = delegate as io.sentry.internal.debugmeta.c_2
        if (connection is EmojiAwareInputConnection) {
            return connection
        }
        return EmojiAwareInputConnection(helper.e as EditText, connection, info)
    }

    @Suppress("UNCHECKED_CAST")
    fun findMedia(type: MediaType, ids: PrivaViaIds): PrivaViaMedia {
        val byKey = delegate as LinkedHashMap<Any?, Any?>
        var found: PrivaViaMedia? = null
        for (id in ids.allKeys()) {
            found = byKey[(type == MediaType.MOVIE) to id] as PrivaViaMedia?
            if (found != null) {
                break
            }
        }
        if (found != null) {
            val mergedIds = found.ids.mergeWith(ids)
            return PrivaViaMedia(mergedIds, found.title, found.year, found.posterPath, found.backdropPath, found.runtime)
        }
        return PrivaViaMedia(ids)
    }

    /**
     * Forwards to the TextHelper delegate.
     */
    fun setEnabled(z: Boolean) {
        (delegate as TextHelper).setEnabled(z)
    }

    /**
     * Forwards the four values to CompatTextView's uniform auto-size setter.
     */
    fun setMargins(minSize: Int, maxSize: Int, granularity: Int, unit: Int) {
        CompatTextView.superSetAutoSizeUniform(delegate as CompatTextView, minSize, maxSize, granularity, unit)
    }

    /**
     * Forwards preset sizes and their unit to the auto-size preset setter.
     */
    fun setValues(sizes: IntArray?, unit: Int) {
        CompatTextView.superSetAutoSizePresets(delegate as CompatTextView, sizes, unit)
    }

    /**
     * Forwards the value as the auto-size type to the defaults setter.
     */
    fun setMaxWidth(autoSizeType: Int) {
        CompatTextView.superSetAutoSizeDefaults(delegate as CompatTextView, autoSizeType)
    }

    /**
     * Sets the class name on the wrapped structure.
     */
    fun setClassName2(s: String?) {
        getStructure().setClassName(s)
    }

    /**
     * Sets the content description on the wrapped structure.
     */
    fun setContentDescription2(s: String?) {
        getStructure().setContentDescription(s)
    }

    /**
     * The two scroll offsets are passed as 0; only position and size come from the caller.
     */
    fun setDimens2(left: Int, top: Int, width: Int, height: Int) {
        getStructure().setDimens(
            left, top, 0, 0, width, height
        )
    }

    /**
     * Kind 27 toggles the emoji watcher; every other kind forwards to a TextHelper. Nothing
     * happens when the watcher already has the requested state. Otherwise any pending init
     * callback is taken out of the registry, the flag is set, and enabling also processes the text
     * against the registry's current load state.
     */
    fun setActive(active: Boolean) {
        when (kind) {
            27 -> {
                val watcher = (delegate as io.sentry.internal.debugmeta.c_2).i as EmojiWatcher
                if (watcher.enabled != active) {
                    if (watcher.initCallback != null) {
                        val registry = EmojiRegistry.getInstance()
                        val initCallback = watcher.initCallback
                        // Checks the callback again after copying it into a local.
                        Preconditions.checkNotNull(initCallback, "initCallback cannot be null")
                        val lock = registry.initLock
                        // Removal happens under the registry's write lock so it cannot overlap
                        // with other users of initCallbacks; the finally block releases the lock
                        // even if remove throws.
                        lock.writeLock().lock()
                        try {
                            registry.initCallbacks.remove(initCallback)
                        } finally {
                            lock.writeLock().unlock()
                        }
                    }
                    watcher.enabled = active
                    if (active) {
                        EmojiWatcher.processOnEnable(watcher.editText, EmojiRegistry.getInstance().getLoadState())
                    }
                }
            }
            else -> {
                (delegate as TextHelper).setActive(active)
            }
        }
    }

    /**
     * Only the id and entry name are set; package and type names are passed as null.
     */
    fun setViewId(id: Int, entryName: String?) {
        getStructure().setId(
            id, null, null, entryName
        )
    }

    /**
     * Sets system insets on the insets builder held for kind 12.
     */
    fun setCallback(insets: Insets) {
        (delegate as InsetsBuilderBase).setSystemInsets(insets)
    }

    /**
     * Sets the text on the wrapped structure.
     */
    fun setText2(characters: CharSequence?) {
        getStructure().setText(characters)
    }

    /**
     * Sets the classifier through CompatTextView's superclass setter.
     */
    fun setTextClassifier(textClassifier: TextClassifier?) {
        CompatTextView.superSetTextClassifier(delegate as CompatTextView, textClassifier)
    }

    /**
     * Only the size is set; foreground and background color and style are passed as 0.
     */
    fun setTextSize(size: Float) {
        getStructure().setTextStyle(
            size, 0, 0, 0
        )
    }

    /**
     * Every structure setter goes through this cast, so it throws unless the holder was built
     * around a ViewStructure.
     */
    fun getStructure(): ViewStructure {
        return delegate as ViewStructure
    }

    /**
     * Writes the character's code to the sink through SinkWrites.writeCodePoint.
     */
    override fun writeChar(c: Char) {
        SinkWrites.writeCodePoint(delegate as BufferedSink, c.code)
    }

    /**
     * A submenu is resolved to its root, and the panel whose menu is that root is looked up. For a
     * submenu, the panel-closed callback fires and the panel closes with true, whatever
     * allMenusAreClosing says. A root menu closes with the caller's flag. With null panels or no
     * match, nothing happens.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        val impl = delegate as DelegateImpl
        var target = menu
        val root = menu.getRootMenu()
        val isSubMenu = root !== menu
        if (isSubMenu) {
            target = root
        }
        val panels = impl.panels
        val count = panels?.size ?: 0
        var panel: PanelState? = null
        for (index in 0 until count) {
            val candidate = panels!![index]
            if (candidate != null && candidate.menu === target) {
                panel = candidate
                break
            }
        }
        if (panel != null) {
            if (isSubMenu) {
                impl.callOnPanelClosed(panel.featureId, panel, root)
                impl.closePanel(panel, true)
                return
            }
            impl.closePanel(panel, allMenusAreClosing)
        }
    }

    // No-op.
    override fun onScrollStateChanged(state: Int) {}

    /**
     * Kind 10 wraps the inner converter's result in an Optional, so a null result becomes
     * Optional.empty. Any other kind reads JSON with the stored TypeAdapter and rejects trailing
     * content. The finally block closes the body on both success and failure.
     */
    override fun convert(value: ResponseBody): Any? {
        when (kind) {
            10 -> {
                @Suppress("UNCHECKED_CAST")
                return Optional.ofNullable((delegate as BodyConverter<ResponseBody, Any?>).convert(value))
            }
            else -> {
                val reader = JsonTokenReader(value.charStream())
                reader.setMode(2)
                val result: Any?
                try {
                    result = (delegate as TypeAdapter<*>).read(reader)
                    // 10 marks the end of the document.
                    if (reader.peekToken() != 10) {
                        throw JsonDocumentException("JSON document was not fully consumed.", 0)
                    }
                } finally {
                    value.close()
                }
                return result
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMenuItemSelected(menu: MenuModel, item: MenuEntry): Boolean {
        when (kind) {
            19 -> {
                val listener = (delegate as ActionMenuView).H
                if (listener != null) {
                    val toolbar = (listener as ToolbarMenuListener).toolbar as Toolbar
                    for (provider in toolbar.O.b as CopyOnWriteArrayList<MenuItemProvider>) {
                        if (provider.onMenuItemSelected(item)) {
                            return true
                        }
                    }
                    return false
                }
                return false
            }
            else -> return false
        }
    }

    // No-op.
    override fun onScrolled(position: Int, offset: Float) {}

    /**
     * Forwards to the UTF-8 stream reader held for kind 13.
     */
    override fun read(buffer: CharArray, offset: Int, length: Int): Int {
        return (delegate as StreamCharReader).read(buffer, offset, length)
    }

    /**
     * First creates the a_2 singleton lazily, with double-checked locking around d.f() and
     * close(). On failure the lock is closed and the error rethrown, with any close error attached
     * as suppressed.
     */
    override fun g(): Boolean {
        if (io.sentry.internal.a_2.c == null) {
            val instanceLock = io.sentry.internal.a_2.d
            instanceLock.f()
            try {
                if (io.sentry.internal.a_2.c == null) {
                    io.sentry.internal.a_2.c = io.sentry.internal.a_2()
                }
            } catch (error: Throwable) {
                try {
                    instanceLock.close()
                } catch (closeError: Throwable) {
                    error.addSuppressed(closeError)
                }
                throw error
            }
            instanceLock.close()
        }
        val manifestReader = io.sentry.internal.a_2.c
        // The manifest scan runs at most once. Flag a is checked again after readLock.f(), and the
        // finally block sets it even when the scan fails, so a failed scan is not retried.
        if (!manifestReader.a) {
            try {
                val readLock = manifestReader.b
                readLock.f()
                try {
                    if (!manifestReader.a) {
                        // Walks every META-INF/MANIFEST.MF the system class loader can see.
                        val resources = ClassLoader.getSystemClassLoader()
                            .getResources("META-INF/MANIFEST.MF")
                        while (resources.hasMoreElements()) {
                            try {
                                // Any error from a single manifest is swallowed, so one unreadable
                                // jar does not stop the loop.
                                val mainAttributes = resources.nextElement().openStream().use { Manifest(it) }
                                    .mainAttributes
                                if (mainAttributes != null) {
                                    val otelSdkName = mainAttributes.getValue("Sentry-Opentelemetry-SDK-Name")
                                    val version = mainAttributes.getValue("Implementation-Version")
                                    val sdkName = mainAttributes.getValue("Sentry-SDK-Name")
                                    val packageName = mainAttributes.getValue("Sentry-SDK-Package-Name")
                                    // OpenTelemetry entries are recorded only when both the SDK
                                    // name and Implementation-Version are present.
                                    if (otelSdkName != null && version != null) {
                                        val otelVersion = mainAttributes.getValue("Sentry-Opentelemetry-Version-Name")
                                        if (otelVersion != null) {
                                            m5_2.d().b("maven:io.opentelemetry:opentelemetry-sdk", otelVersion)
                                            m5_2.d().a("OpenTelemetry")
                                        }
                                        val agentVersion =
                                            mainAttributes.getValue("Sentry-Opentelemetry-Javaagent-Version-Name")
                                        if (agentVersion != null) {
                                            m5_2.d().b(
                                                "maven:io.opentelemetry.javaagent:opentelemetry-javaagent",
                                                agentVersion
                                            )
                                            m5_2.d().a("OpenTelemetry-Agent")
                                        }
                                        if (otelSdkName == "sentry.java.opentelemetry.agentless") {
                                            m5_2.d().a("OpenTelemetry-Agentless")
                                        }
                                        if (otelSdkName == "sentry.java.opentelemetry.agentless-spring") {
                                            m5_2.d().a("OpenTelemetry-Agentless-Spring")
                                        }
                                    }
                                    // A package entry needs all three attributes and an SDK name
                                    // starting with sentry.java.
                                    if (sdkName != null && version != null && packageName != null &&
                                        sdkName.startsWith("sentry.java")
                                    ) {
                                        m5_2.d().b(packageName, version)
                                    }
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                } catch (error: Throwable) {
                    try {
                        readLock.close()
                    } catch (closeError: Throwable) {
                        error.addSuppressed(closeError)
                    }
                    throw error
                }
                readLock.close()
            } catch (ignored: IOException) {
            } finally {
                manifestReader.a = true
            }
        }
        // Passes the options' fatalLogger to c on the object returned by m5_2.d() and returns its
        // result.
        return m5_2.d().c((delegate as SentryAndroidOptions).fatalLogger)
    }

    /**
     * A zero velocity returns false without stopping the current fling. Otherwise the running
     * fling is aborted before k starts a new one with the velocity truncated to Int, so 0.9f
     * passes 0.
     */
    override fun startDifferentialFling(velocity: Float): Boolean {
        if (velocity == 0.0f) {
            return false
        }
        stopDifferentialFling()
        (delegate as NestedScrollView).k(velocity.toInt())
        return true
    }

    /**
     * Writes the text between code point 34 quotes. Runs with no replacement are written in bulk.
     * When a character has a table entry, the pending run text[start, index) goes out, then the
     * replacement, and start moves past it. Characters whose code is at or beyond the table size
     * are never replaced.
     */
    override fun writeQuoted(text: String) {
        val sink = delegate as BufferedSink
        SinkWrites.writeCodePoint(sink, 34)
        val length = text.length
        var start = 0
        for (index in 0 until length) {
            val ch = text[index]
            val replacements = JsonEscapes.REPLACEMENTS
            if (ch.code < replacements.size && replacements[ch.code] != null) {
                SinkWrites.writeRange(sink, text, start, index)
                val escaped = replacements[ch.code]!!
                SinkWrites.writeRange(sink, escaped, 0, escaped.length)
                start = index + 1
            }
        }
        SinkWrites.writeRange(sink, text, start, text.length)
        SinkWrites.writeCodePoint(sink, 34)
    }

    /**
     * The feature callback runs only for a root menu, only when an action bar exists, and only
     * when not destroyed. The method returns true in every case.
     */
    override fun onOpenSubMenu(subMenu: MenuModel): Boolean {
        val impl = delegate as DelegateImpl
        if (subMenu === subMenu.getRootMenu() && impl.hasActionBar) {
            val callback = impl.window.callback
            if (callback != null && !impl.isDestroyed) {
                // 108 is the support action bar feature id.
                callback.onMenuOpened(108, subMenu)
            }
        }
        return true
    }

    /**
     * Cancels only what was posted with this menu as token, that is, the delayed runnable from
     * onItemHoverEnter.
     */
    override fun onItemHoverExit(menu: MenuModel, item: MenuItem) {
        (delegate as CascadingPopup).subMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * The element must be a PrivaViaHistoryChange; its entry key is used as the grouping key.
     */
    override fun keyOf(element: Any?): Any? {
        return (element as PrivaViaHistoryChange).entry.key
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMenuModeChange(menu: MenuModel) {
        when (kind) {
            19 -> {
                val callback = (delegate as ActionMenuView).C
                callback?.onMenuModeChange(menu)
            }
            else -> {
                val toolbar = delegate as Toolbar
                val presenter = toolbar.c.B
                if (presenter == null || !presenter.isOverflowMenuShowing()) {
                    for (provider in toolbar.O.b as CopyOnWriteArrayList<MenuItemProvider>) {
                        provider.onPrepareMenu(menu)
                    }
                }
            }
        }
    }

    // No-op.
    override fun onPageSelected(position: Int) {}

    /**
     * Returns the NestedScrollView's vertical scroll factor with its sign flipped.
     */
    override fun getScaledScrollFactor(): Float {
        return -(delegate as NestedScrollView).verticalScrollFactorCompat
    }

    /**
     * Clears every pending hover callback, then finds the hovered menu among showingMenus. If it
     * is not showing, nothing is posted. Otherwise the entry after it, or null when it is last,
     * goes to a HoverSubmenuRunnable due in 200 ms. For example, with two menus showing and the
     * hovered one at index 1, next is null.
     */
    override fun onItemHoverEnter(menu: MenuModel, item: MenuEntry) {
        val popup = delegate as CascadingPopup
        val handler = popup.subMenuHoverHandler
        handler.removeCallbacksAndMessages(null)
        val showing = popup.showingMenus
        val size = showing.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showing[index] as CascadingInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val next = if (index < showing.size) showing[index] as CascadingInfo else null
        // The menu is the token, so onItemHoverExit can cancel exactly this post.
        handler.postAtTime(HoverSubmenuRunnable(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Writes the whole string to the sink with no escaping.
     */
    override fun write(text: String) {
        SinkWrites.writeRange(delegate as BufferedSink, text, 0, text.length)
    }

    /**
     * Calls abortAnimation on the scroll view's l.
     */
    override fun stopDifferentialFling() {
        (delegate as NestedScrollView).l.abortAnimation()
    }

    @Suppress("UNCHECKED_CAST")
    fun putMedia(type: MediaType, media: PrivaViaMedia) {
        val byKey = delegate as LinkedHashMap<Any?, Any?>
        val isMovie = type == MediaType.MOVIE
        val existing = ArrayList<PrivaViaMedia>()
        for (id in media.ids.allKeys()) {
            val entry = byKey[isMovie to id] as PrivaViaMedia?
            if (entry != null) {
                existing.add(entry)
            }
        }
        var merged = media
        for (entry in existing) {
            merged = merged.merge(entry)
        }
        for (id in merged.ids.allKeys()) {
            byKey[isMovie to id] = merged
        }
    }

    /**
     * Builds an insets snapshot from the builder held for kind 12.
     */
    fun getBlocks(): InsetsSnapshot = (delegate as InsetsBuilderBase).build()

    @Suppress("UNCHECKED_CAST")
    override fun sourceIterator(): Iterator<Any?> {
        return (delegate as Iterable<Any?>).iterator()
    }

    /**
     * The type token is resolved before the null check, and a null element returns null. Otherwise
     * a fresh TreeReader gets 32-slot stacks with the root element pushed, and the mapper reads
     * from it.
     */
    fun fromJson(json: JsonElement?, type: Class<*>): Any? {
        val mapper = (delegate as TreeAdapter).mapper
        val token = TypeToken.get(type as Type)
        if (json == null) {
            return null
        }
        val reader = TreeReader(TreeReader.UNREADABLE)
        reader.stack = arrayOfNulls<Any>(32)
        reader.stackSize = 0
        reader.pathNames = arrayOfNulls<String>(32)
        reader.pathIndices = IntArray(32)
        reader.push(json)
        return mapper.readValue(reader, token)
    }

    /**
     * Runs a GFM block parse over text. At each visited position it updates line constraints, lets
     * open marker blocks handle the token from innermost outward, opens new blocks where the
     * constraint prefix ends, and sets the next offset worth visiting. It then emits constraint
     * tokens while skipping over them. At the end it closes every block, adds a root range of
     * rootType and builds the AST.
     */
    fun parseText(rootType: ElementType, text: String): AstNode {
        val holder = ProductionList(3, 0.toByte())
        val productions = holder.productions
        val processor = GfmProcessor(holder, GfmConstraints.BASE)
        val startOffset = holder.currentPosition
        // The walk starts from SharedHolder(text, 1).result; a null start skips the loop entirely.
        var position = SharedHolder(text, 1).result as TextPosition?
        while (position != null) {
            val offset = position.offset
            holder.currentPosition = offset
            val lineOffset = position.offsetInLine
            val line = position.line
            val markers = processor.markersStack
            // At offsetInLine -1, constraints for the new line come from applyToNextLine on
            // topConstraints. Otherwise a modifier can be added only at the offset that a_2.t
            // gives for the next constraints, and a null from addModifierIfNeeded keeps the
            // current next.
            if (lineOffset == -1) {
                val nextConstraints = (processor.topConstraints as LineConstraints).applyToNextLine(position)
                processor.stateInfo = ConstraintsState(processor.startConstraints, nextConstraints, markers)
            } else {
                val nextConstraints = processor.stateInfo.next
                if (lineOffset == io.sentry.config.a_2.t(nextConstraints, line)) {
                    val previous = processor.stateInfo.next
                    var updated = (previous as LineConstraints).addModifierIfNeeded(position)
                    if (updated == null) {
                        updated = processor.stateInfo.next
                    }
                    processor.stateInfo = ConstraintsState(previous, updated, markers)
                }
            }
            var changed: Boolean
            // Open blocks get the token only when the offset has reached nextInterestingOffset,
            // and they are visited from the top of the stack down.
            if (offset >= processor.nextInterestingOffset) {
                var index = markers.size
                while (index > 0) {
                    index--
                    if (index < markers.size) {
                        val block = markers[index] as MarkerBlock
                        val current = processor.stateInfo.current
                        val blockOffset = block.nextInterestingOffset
                        val result: BlockResult
                        // A cached result left over from a different offset cancels the block. A
                        // block that is not yet due passes. A block due earlier but not interested
                        // in this position also passes. Otherwise the cached result or
                        // processToken decides.
                        if (blockOffset != offset && block.cachedResult != null) {
                            result = BlockResult.CANCEL
                        } else if (blockOffset != -1 && blockOffset <= offset) {
                            if (blockOffset < offset && !block.isInterestingOffset(position)) {
                                result = BlockResult.PASS
                            } else {
                                val cached = block.cachedResult
                                result = cached ?: block.processToken(position, current)
                            }
                        } else {
                            result = BlockResult.PASS
                        }
                        // A non-PASS result closes the block's children, may remove the block
                        // itself, and stops the loop when its event action is CANCEL.
                        if (result != BlockResult.PASS) {
                            processor.closeChildren(index, result.childrenAction)
                            if (block.acceptAction(result.selfAction)) {
                                markers.removeAt(index)
                                processor.updateStateInfo()
                            }
                            if (result.eventAction == EventAction.CANCEL) {
                                break
                            }
                        }
                    }
                }
                changed = true
            } else {
                changed = false
            }
            val currentConstraints = processor.stateInfo.current
            val eaten = io.sentry.config.a_2.t(currentConstraints, line)
            val productionHolder = processor.productionHolder
            // New blocks open only where the position matches a_2.t for the current constraints,
            // and only when no block is open or the top block allows sub-blocks.
            if (lineOffset == eaten) {
                val last = markers.lastOrNull() as MarkerBlock?
                if (last == null || last.allowsSubBlocks()) {
                    val created: List<*>
                    if (lineOffset != -1) {
                        if (lineOffset != io.sentry.config.a_2.t(processor.stateInfo.current, line)) {
                            throw MarkdownParseException("", 0)
                        }
                        var fromProvider: List<*>? = null
                        // The first provider that returns a non-empty list wins. Without one, a
                        // paragraph opens only past the next constraints and only if
                        // non-whitespace text remains. At offsetInLine -1, processor.noBlocks is
                        // used.
                        for (provider in processor.blockProviders) {
                            val blocks = (provider as BlockProvider)
                                .createBlocks(position, productionHolder, processor.stateInfo)
                            if (!blocks.isEmpty()) {
                                fromProvider = blocks
                                break
                            }
                        }
                        if (fromProvider != null) {
                            created = fromProvider
                        } else if (lineOffset >= io.sentry.config.a_2.t(processor.stateInfo.next, line) &&
                            position.nextNonWhitespace() != null
                        ) {
                            created = listOf(
                                ParagraphBlock(
                                    processor.stateInfo.current,
                                    ProductionList(productionHolder),
                                    processor.parseContext
                                )
                            )
                        } else {
                            created = emptyList<Any?>()
                        }
                    } else {
                        created = processor.noBlocks
                    }
                    for (block in created) {
                        markers.add(block as MarkerBlock)
                        processor.updateStateInfo()
                        changed = true
                    }
                }
            }
            // A top block with a cached result asks for offset + 1 so it is visited again right
            // away. Otherwise a stale offset is recomputed. With no blocks the target is the next
            // line, and -1 becomes Int.MAX_VALUE so no further block pass is triggered.
            if (changed) {
                val last = markers.lastOrNull() as MarkerBlock?
                var nextOffset: Int
                if (last != null) {
                    if (last.cachedResult != null) {
                        nextOffset = offset + 1
                    } else {
                        val blockOffset = last.nextInterestingOffset
                        if (blockOffset != -1 && blockOffset <= offset) {
                            last.nextInterestingOffset = last.calcNextInterestingOffset(position)
                        }
                        nextOffset = last.nextInterestingOffset
                    }
                } else {
                    nextOffset = position.nextLineOffset()
                }
                if (nextOffset == -1) {
                    nextOffset = Int.MAX_VALUE
                }
                processor.nextInterestingOffset = nextOffset
            }
            // Skips over the constraint prefix: skip is a_2.t of the next constraints minus
            // lineOffset. Tokens are emitted only when the next constraints are no deeper than the
            // top ones.
            if (lineOffset == -1 || lineOffset == io.sentry.config.a_2.t(processor.stateInfo.current, line)) {
                val skip = io.sentry.config.a_2.t(processor.stateInfo.next, line) - lineOffset
                if (skip > 0) {
                    if (lineOffset != -1 &&
                        (processor.stateInfo.next as LineConstraints).depth() <=
                        (processor.topConstraints as LineConstraints).depth()
                    ) {
                        val constraints = processor.stateInfo.next
                        val lineText = position.line
                        // A checkbox line with no '[' gets plain constraint tokens. Otherwise the
                        // last constraint character picks the marker: '>' gives a quote, '.' or
                        // ')' gives a number, anything else a bullet. For example, "- [x] a" at
                        // offset 100 with offsetInLine 0 has its bracket at 2, so the marker
                        // covers 100..102 and the checkbox starts at 102.
                        if (constraints is GfmConstraints && constraints.isCheckbox) {
                            val start = position.offset
                            val lineStart = position.offsetInLine
                            var bracket = lineStart
                            while (bracket < lineText.length && lineText[bracket] != '[') {
                                bracket++
                            }
                            if (bracket == lineText.length) {
                                processor.populateConstraintsTokens(productionHolder, position, constraints)
                            } else {
                                val lastType = (constraints as LineConstraints).types.lastOrNull()
                                val markerType = if (lastType == '>') {
                                    MarkdownTokenSet.BLOCK_QUOTE
                                } else if (lastType == '.' || lastType == ')') {
                                    MarkdownTokenSet.LIST_NUMBER
                                } else {
                                    MarkdownTokenSet.LIST_BULLET
                                }
                                val lineStartOffset = start - lineStart
                                val markerEnd = bracket + lineStartOffset
                                // The checkbox never extends past the start of the next line.
                                val checkboxEnd = Math.min(
                                    io.sentry.config.a_2.t(constraints, lineText) + lineStartOffset,
                                    position.nextLineOffset()
                                )
                                productionHolder.addProductions(
                                    listOf(
                                        RangeNode(IntRange(start, markerEnd), markerType),
                                        RangeNode(IntRange(markerEnd, checkboxEnd), GfmTokenSet.CHECK_BOX)
                                    )
                                )
                            }
                        } else {
                            processor.populateConstraintsTokens(productionHolder, position, constraints)
                        }
                    }
                    // continue skips the general advance below, because the position has already
                    // moved past the prefix.
                    position = position.nextPosition(skip)
                    continue
                }
            }
            // Otherwise jumps straight to the next offset worth visiting.
            position = position.nextPosition(processor.nextInterestingOffset - offset)
        }
        // Closing: the position is moved to the end of the text, every open block is closed with
        // -1, and the root range spans startOffset to text.length.
        holder.currentPosition = text.length
        processor.closeChildren(-1, ClosingAction.DEFAULT)
        productions.add(RangeNode(IntRange(startOffset, holder.currentPosition), rootType))
        // The holder itself goes to the NodeBuilder together with the source text.
        val nodeBuilder = NodeBuilder(this, text)
        return TreeBuilder(nodeBuilder).build(productions)
    }

    /**
     * Returns the auto-size maximum text size through the superclass accessor.
     */
    fun getDirection(): Int {
        return CompatTextView.superGetAutoSizeMaxTextSize(delegate as CompatTextView)
    }

    /**
     * Returns the auto-size minimum text size.
     */
    fun getScrollX(): Int {
        return CompatTextView.superGetAutoSizeMinTextSize(delegate as CompatTextView)
    }

    /**
     * Writes the decimal form through write, to the same sink and without quotes.
     */
    override fun writeLong(x: Long) {
        write(x.toString())
    }

    /**
     * Returns the auto-size step granularity.
     */
    fun getFlags(): Int {
        return CompatTextView.superGetAutoSizeStepGranularity(delegate as CompatTextView)
    }

    /**
     * Returns the auto-size preset sizes; the result can be null.
     */
    fun getIndexes(): IntArray? {
        return CompatTextView.superGetAutoSizeTextAvailableSizes(delegate as CompatTextView)
    }

    /**
     * Returns the auto-size type.
     */
    fun getCount(): Int {
        return CompatTextView.superGetAutoSizeTextType(delegate as CompatTextView)
    }
}
