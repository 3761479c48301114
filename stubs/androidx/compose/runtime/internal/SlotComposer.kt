// Stand-in for the UI toolkit (Compose runtime), written for this project: the working composer.
// A small slot table: groups keyed by call position/key, each with its remembered slots and child
// groups. Every composer name the files use (g1.n_2, g1.k0_2, Composer, ComposerImpl, ...) is a
// subclass of this one, so one object serves them all.
package androidx.compose.runtime.internal

import androidx.compose.runtime.RememberObserver

/** One group of the slot table. */
class SlotGroup(@JvmField val key: Int, @JvmField val dataKey: Any?) {
    @JvmField val slots = ArrayList<Any?>()
    @JvmField val children = ArrayList<SlotGroup>()
    @JvmField var node: Any? = null
    @JvmField var scope: RecomposeScopeImpl? = null
    @JvmField var locals: LocalMap? = null
}

/** Position inside an open group. */
class SlotFrame(@JvmField val group: SlotGroup, @JvmField val inserting: Boolean, @JvmField val hash: Long) {
    @JvmField var slotIndex = 0
    @JvmField var childIndex = 0
    /** The slot the last rememberedValue() read, which updateRememberedValue() writes (-1: none). */
    @JvmField var readSlot = -1
    /** True once this group's node was handed to UiNodes.enter (UiNodes.exit when the group closes). */
    @JvmField var nodeEntered = false
}

/** The value a slot holds before anything was remembered there (Composer.Empty). */
object EmptySlot : g1.d_2, runtime.EmptyMarker, app.runtime.EmptyMarker, g1.Changer, app.runtime.EmptySlot {
    override fun toString() = "Empty"
}

abstract class SlotComposer internal constructor(@JvmField val composition: Composition) {
    private val frames = ArrayList<SlotFrame>()
    private val localsStack = ArrayList<LocalMap>()

    /** True while the current group is new (nothing to read back). */
    @JvmField var inserting: Boolean = false
    @JvmField var S: Boolean = false
    /** Hash of the keys of the open groups. */
    @JvmField var compoundKeyHash: Long = 0L
    @JvmField var compositeKeyHash: Long = 0L
    @JvmField var T: Long = 0L
    @JvmField var compoundKey: Long = 0L
    /** The composition this composer runs (its CompositionContext). */
    @JvmField val compositionContext: androidx.compose.runtime.CompositionContext = composition
    /** The applier (shortened field name a; the compiled files only read it). */
    @JvmField val a: w2.l2_2 = w2.l2_2()
    val applier: w2.l2_2 get() = a

    // ---- composition driving (used by Composition) ----

    internal fun beginComposition(root: SlotGroup, locals: LocalMap) {
        frames.clear(); localsStack.clear()
        localsStack.add(locals)
        frames.add(SlotFrame(root, false, 0L))
        syncFlags()
    }

    internal fun endComposition() {
        while (frames.size > 1) endGroup()
        val f = frames[0]
        trim(f)
        frames.clear()
    }

    private fun top(): SlotFrame = frames[frames.size - 1]

    private fun syncFlags() {
        val f = if (frames.isEmpty()) null else top()
        val ins = f?.inserting ?: false
        inserting = ins; S = ins
        val h = f?.hash ?: 0L
        compoundKeyHash = h; compositeKeyHash = h; T = h; compoundKey = h
    }

    // ---- groups ----

    /** Opens the child group with this key at the current position (reused, moved up, or new). */
    fun startGroup(key: Int): SlotGroup = startGroup(key, null)

    fun startGroup(key: Int, dataKey: Any?): SlotGroup {
        val f = top()
        val children = f.group.children
        var found: SlotGroup? = null
        if (!f.inserting) {
            for (i in f.childIndex until children.size) {
                val c = children[i]
                if (c.key == key && c.dataKey == dataKey) {
                    if (i != f.childIndex) { children.removeAt(i); children.add(f.childIndex, c) }
                    found = c
                    break
                }
            }
        }
        val inserting = found == null
        val g = found ?: SlotGroup(key, dataKey).also { children.add(f.childIndex, it) }
        f.childIndex++
        val hash = (f.hash * 31 + key) * 31 + (dataKey?.hashCode() ?: 0)
        frames.add(SlotFrame(g, inserting, hash))
        g.locals = null
        syncFlags()
        return g
    }

    /** Closes the open group; slots and child groups not reached this time are forgotten. */
    fun endGroup() {
        val f = frames.removeAt(frames.size - 1)
        if (f.nodeEntered) androidx.compose.ui.node.UiNodes.exit()
        trim(f)
        if (f.group.locals != null) popLocalsFor(f.group)
        syncFlags()
    }

    fun endGroup(isNode: Boolean) = endGroup()

    private fun trim(f: SlotFrame) {
        val g = f.group
        while (g.slots.size > f.slotIndex) composition.forget(g.slots.removeAt(g.slots.size - 1))
        while (g.children.size > f.childIndex) composition.forgetGroup(g.children.removeAt(g.children.size - 1))
    }

    /** Keeps what is left of the current group as it was. */
    open fun skipToGroupEnd() {
        val f = top()
        f.slotIndex = maxOf(f.slotIndex, f.group.slots.size)
        f.childIndex = maxOf(f.childIndex, f.group.children.size)
    }

    fun skipCurrentGroup() {
        val f = top()
        if (f.childIndex < f.group.children.size) f.childIndex++
    }

    open fun startReplaceGroup(key: Int) { startGroup(key) }
    open fun endReplaceGroup() = endGroup()
    open fun startReplaceableGroup(key: Int) { startGroup(key) }
    open fun endReplaceableGroup() = endGroup()
    open fun endReplaceableGroup(isNode: Boolean) = endGroup()
    open fun startMovableGroup(key: Int, dataKey: Any?) { startGroup(key, dataKey) }
    open fun endMovableGroup() = endGroup()
    open fun startDefaults() { startGroup(-127) }
    open fun endDefaults() = endGroup()
    open fun end(isNode: Boolean) = endGroup()
    open fun endToMarker(marker: Int) { while (frames.size > marker) endGroup() }
    open val currentMarker: Int get() = frames.size
    open val compositeKeyHashCode: Long get() = compoundKeyHash

    /** Opens a restart group: its scope re-runs the function when state it read changes. */
    open fun startRestartGroup(key: Int): SlotComposer {
        val g = startGroup(key)
        val scope = g.scope ?: RecomposeScopeImpl(composition).also { g.scope = it }
        scope.used = true
        return this
    }

    /** Closes the restart group and hands back its scope for the restart lambda. */
    open fun endRestartGroup(): RecomposeScopeImpl? {
        val scope = top().group.scope
        endGroup()
        return scope
    }

    // ---- nodes ----

    open fun startNode() { startGroup(125); enterNode() }
    open fun startReusableNode() { startGroup(125); enterNode() }
    open fun startReusableGroup(key: Int, dataKey: Any?) { startGroup(key, dataKey) }
    open fun endReusableGroup() = endGroup()
    /** factory is a Function0 making the node (or the node itself). */
    open fun createNode(factory: Any?) {
        top().group.node = if (factory is Function0<*>) factory() else factory
        enterNode()
    }
    open fun useNode() = enterNode()

    /** Tells the UI node tree that the node of the open node group is entered (once per group pass). */
    private fun enterNode() {
        val f = top()
        val node = f.group.node ?: return
        if (f.nodeEntered) return
        f.nodeEntered = true
        androidx.compose.ui.node.UiNodes.enter(node)
    }
    open fun endNode() = endGroup()

    /** The node of the innermost open node group. */
    fun currentNode(): Any? {
        for (i in frames.indices.reversed()) frames[i].group.node?.let { return it }
        return null
    }

    /** Calls block(node, value): block is a Function2 (node, value) or a Function1 (node). */
    @Suppress("UNCHECKED_CAST")
    open fun <V, T> apply(value: V, block: Any?) {
        val node = currentNode()
        when (block) {
            is Function2<*, *, *> -> (block as Function2<Any?, Any?, Any?>).invoke(node, value)
            is Function1<*, *> -> (block as Function1<Any?, Any?>).invoke(node)
        }
    }

    // ---- remembered values ----

    open fun rememberedValue(): Any? {
        val f = top()
        val slots = f.group.slots
        f.readSlot = f.slotIndex
        return if (f.slotIndex < slots.size) slots[f.slotIndex++]
        else { slots.add(EmptySlot); f.slotIndex++; EmptySlot }
    }

    /** Writes the slot just read by rememberedValue(), or a new slot at the current position. */
    open fun updateRememberedValue(value: Any?) {
        val f = top()
        val slots = f.group.slots
        val i = f.readSlot
        f.readSlot = -1
        if (i < 0 || i >= slots.size) {
            if (f.slotIndex < slots.size) {
                val old = slots[f.slotIndex]
                slots[f.slotIndex] = value
                f.slotIndex++
                if (old === value) return
                composition.forget(old)
            } else {
                slots.add(value)
                f.slotIndex++
            }
        } else {
            val old = slots[i]
            slots[i] = value
            if (old === value) return
            composition.forget(old)
        }
        if (value is RememberObserver) composition.remembered(value)
    }

    /** Compares value with its own slot (and stores it there when it differs). The slot that the caller's last
     *  rememberedValue() read stays the one a following updateRememberedValue() writes: the decompiled callers
     *  read a remembered value before their changed() checks, then write it back. */
    open fun changed(value: Any?): Boolean {
        val f = top()
        val callerSlot = f.readSlot
        val prev = rememberedValue()
        val differs = prev != value || prev === EmptySlot
        if (differs) updateRememberedValue(value)
        f.readSlot = callerSlot
        return differs
    }
    open fun changed(value: Int): Boolean = changed(value as Any?)
    open fun changed(value: Long): Boolean = changed(value as Any?)
    open fun changed(value: Float): Boolean = changed(value as Any?)
    open fun changed(value: Double): Boolean = changed(value as Any?)
    open fun changed(value: Boolean): Boolean = changed(value as Any?)
    open fun changed(value: Char): Boolean = changed(value as Any?)
    open fun changed(value: Short): Boolean = changed(value as Any?)
    open fun changed(value: Byte): Boolean = changed(value as Any?)
    open fun changedFlag(value: Boolean): Boolean = changed(value as Any?)
    open fun changedInt(value: Int): Boolean = changed(value as Any?)
    open fun changedLong(value: Long): Boolean = changed(value as Any?)
    open fun changedFloat(value: Float): Boolean = changed(value as Any?)
    open fun changedBoolean(value: Boolean): Boolean = changed(value as Any?)
    open fun changedInstance(value: Any?): Boolean {
        val f = top()
        val callerSlot = f.readSlot
        val prev = rememberedValue()
        val differs = prev !== value
        if (differs) updateRememberedValue(value)
        f.readSlot = callerSlot
        return differs
    }

    /** Remembers block() until invalid is true. */
    @Suppress("UNCHECKED_CAST")
    inline fun <T> cache(invalid: Boolean, block: () -> T): T {
        var v = rememberedValue()
        if (invalid || v === EmptySlot) { v = block(); updateRememberedValue(v) }
        return v as T
    }

    // ---- skipping: this stand-in never skips, every body runs on each composition ----

    open fun shouldExecute(parametersChanged: Boolean, flags: Int): Boolean = true
    open fun shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = true
    open val skipping: Boolean get() = false
    open val defaultsInvalid: Boolean get() = false

    // ---- composition locals ----

    open val currentCompositionLocalMap: LocalMap get() = localsStack[localsStack.size - 1]
    fun currentCompositionLocalMap(): LocalMap = currentCompositionLocalMap
    fun currentLocalMap(): LocalMap = currentCompositionLocalMap
    fun currentLocals(): LocalMap = currentCompositionLocalMap
    fun currentCompositionLocals(): LocalMap = currentCompositionLocalMap
    fun currentCompositionLocalScope(): LocalMap = currentCompositionLocalMap

    /** Reads a CompositionLocal: the provided value or its default. */
    @Suppress("UNCHECKED_CAST")
    open fun <T> consume(key: androidx.compose.runtime.CompositionLocal<T>): T =
        currentCompositionLocalMap.read(key)

    /** Opens a provider group whose content sees values on top of the current locals. */
    open fun startProviders(values: Array<out androidx.compose.runtime.ProvidedValue<*>>) {
        val g = startGroup(201)
        val map = currentCompositionLocalMap.plus(values)
        g.locals = map
        localsStack.add(map)
    }
    open fun endProviders() = endGroup()
    open fun startProvider(value: androidx.compose.runtime.ProvidedValue<*>) = startProviders(arrayOf(value))
    open fun endProvider() = endGroup()

    private fun popLocalsFor(g: SlotGroup) {
        if (localsStack.size > 1 && localsStack[localsStack.size - 1] === g.locals) localsStack.removeAt(localsStack.size - 1)
    }

    // ---- misc ----

    open val recomposeScope: RecomposeScopeImpl? get() {
        for (i in frames.indices.reversed()) frames[i].group.scope?.let { return it }
        return null
    }
    open fun recordUsed(scope: Any?) {}
    open fun sourceInformation(info: String?) {}
    open fun sourceInformationMarkerStart(key: Int, info: String?) {}
    open fun sourceInformationMarkerEnd() {}
    open fun collectParameterInformation() {}
    open fun disableReusing() {}
    open fun enableReusing() {}
    open fun deactivateToEndGroup(changed: Boolean) { if (!changed) skipToGroupEnd() }

    // ---- the same operations under other names some compiled files use ----
    fun beginGroup(key: Int) { startGroup(key) }
    fun beginNode() = startNode()
    fun reuseNode() = useNode()
    fun skipGroup() = skipToGroupEnd()
    fun skipRender() = skipToGroupEnd()
    fun shouldRun(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(flags, parametersChanged)
    fun shouldRender(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(flags, parametersChanged)
    fun changedValue(value: Any?): Boolean = changed(value)
    fun storedValue(): Any? = rememberedValue()
    fun storeValue(value: Any?) = updateRememberedValue(value)
    fun <T> readLocal(key: androidx.compose.runtime.CompositionLocal<T>): T = consume(key)
}
