/*
 * Acts as a two-argument function whose branch is chosen by kind. Many kinds turn a style or state
 * object into a saveable value within a SaveScope. Kinds 15, 19 and 21 run a render call, kinds 23
 * and 24 compare catalog entries by date, and the fallback compares two CatalogFlowState values.
 * The saving kinds build positional lists by passing each field through BlurParams.save with its
 * saver. ConfigDispatcher kind 0 reads back the 14-slot list of kind 7 by index. Kinds 9 and 17
 * return null instead of an empty collection.
 */
package app.text

import app.composition.ChangeFlags
import app.composition.ComposerHandle
import app.dates.DateParsing
import app.dispatch2.AxisScrollState
import app.entries.EntryState
import app.home3.CatalogEntry
import app.home3.CatalogFlowState
import app.home3.ItemEntry
import app.home3.PlaceholderEntry
import app.layout.ScrollAxis
import app.saving.Registry
import app.saving.SaveScope
import app.saving.StateHolder
import app.scroll.ScrollHolder
import app.stateholder.PreferenceKeys
import app.style.AlignCode
import app.style.AlignmentValue
import app.style.DirectionCode
import app.style.HyphensCode
import app.style.LineBreakCode
import app.style.LineSpec
import app.style.ModeValue
import app.style.SizeValue
import app.ui.detail.StateToggler
import app.ui.listing.ListingContent
import app.ui.overview.OverviewContent
import d2.a0_2
import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.flow.internal.SafeCollector
import t3.p_2
import java.time.LocalDate
import kotlin.coroutines.CoroutineContext

/**
 * kind picks the branch on every call; any value above 24 or below 0 falls to the CatalogFlowState
 * comparison.
 */
class RecordCodec(val kind: Int) : Function2<Any?, Any?, Any?> {
    // The first argument is ignored.
    constructor(unused: Int, kind: Int) : this(kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?): Any? = when (kind) {
        // Saves a LineSpec as three entries in the order size, alignment, mode; each field is
        // first wrapped in its value class so the matching saver receives the type it expects.
        0 -> {
            val department = p0 as SaveScope
            val zipCode = p1 as LineSpec
            val address1 = zipCode.size
            val department1: SizeValue = SizeValue(address1)
            val address = zipCode.alignment
            val city = zipCode.mode
            val department3: ModeValue = ModeValue(city)
            arrayListOf(
                BlurParams.save(department1, BlurParams.sizeSaver, department),
                BlurParams.save(AlignmentValue(address), BlurParams.alignmentSaver, department),
                BlurParams.save(department3, BlurParams.modeSaver, department)
            )
        }
        // Kinds 1 to 4 save a wrapper as just its inner field and leave the SaveScope unused.
        1 -> {
            val department = p0 as SaveScope
            val departmentCode = p1 as SizeValue
            departmentCode.value
        }
        2 -> {
            val department = p0 as SaveScope
            val zipCode = p1 as AlignmentValue
            zipCode.value
        }
        3 -> {
            val department = p0 as SaveScope
            val city = p1 as ModeValue
            city.value
        }
        4 -> {
            val department = p0 as SaveScope
            val department1 = p1 as VerbatimValue
            department1.verbatim
        }
        // Saves a BlockStyle as nine entries: align, direction, line height, indent, platform,
        // lineSpec, line break, hyphens, motion. Line height is wrapped in p_2 and goes through
        // unitSaver, the same saver used for sizes.
        5 -> {
            val department = p0 as SaveScope
            val contract = p1 as BlockStyle
            val address1 = contract.align
            val department1: AlignCode = AlignCode(address1)
            val address = contract.direction
            val city = contract.lineHeight
            val department3: DirectionCode = DirectionCode(address)
            val zipCode = contract.indent
            val zipCode1: p_2 = p_2(city)
            val contractType = contract.platform
            val contractDate = contract.lineSpec
            val contractType1 = contract.lineBreak
            val contractType3: LineBreakCode = LineBreakCode(contractType1)
            val flag = contract.hyphens
            val survey = contract.motion
            arrayListOf<Any?>(
                BlurParams.save(department1, BlurParams.alignCodeSaver, department),
                BlurParams.save(department3, BlurParams.directionCodeSaver, department),
                BlurParams.save(zipCode1, BlurParams.unitSaver, department),
                BlurParams.save(zipCode, BlurParams.indentSaver, department),
                BlurParams.save(contractType, ExtraSavers.platformSaver, department),
                BlurParams.save(contractDate, BlurParams.lineSpecSaver, department),
                BlurParams.save(contractType3, ExtraSavers.lineBreakCodeSaver, department),
                BlurParams.save(HyphensCode(flag), BlurParams.hyphensCodeSaver, department),
                BlurParams.save(survey, ExtraSavers.motionSaver, department)
            )
        }
        6 -> {
            val department = p0 as SaveScope
            val survey = p1 as UrlValue
            survey.url
        }
        // Saves an InProgressItem as fourteen entries that ConfigDispatcher kind 0 reads back by
        // index, so moving or inserting an entry shifts every later slot. Foreground and
        // background both go through colorSaver after being wrapped in a0_2, and size and spacing
        // both go through unitSaver after being wrapped in p_2.
        7 -> {
            val department = p0 as SaveScope
            val structure = p1 as InProgressItem
            val department1 = structure.foreground.colorValue()
            val department2: a0_2 = a0_2(department1)
            val zipCode = structure.size
            val zipCode1: p_2 = p_2(zipCode)
            val address = structure.weight
            val flag3 = structure.slant
            val zipCode3 = structure.synthesis
            val contract = structure.featureSettings
            val spacing = structure.spacing
            val department4: p_2 = p_2(spacing)
            val address2 = structure.shift
            val flag4 = structure.transform
            val address3 = structure.locale
            val department5 = structure.background
            val department6: a0_2 = a0_2(department5)
            val contractType = structure.decoration
            val zipCode4 = structure.shadow
            arrayListOf<Any?>(
                BlurParams.save(department2, BlurParams.colorSaver, department),
                BlurParams.save(zipCode1, BlurParams.unitSaver, department),
                BlurParams.save(address, BlurParams.weightSaver, department),
                BlurParams.save(flag3, BlurParams.slantSaver, department),
                BlurParams.save(zipCode3, BlurParams.synthesisSaver, department),
                // Slot 5 always holds a fixed marker.
                -1,
                contract,
                BlurParams.save(department4, BlurParams.unitSaver, department),
                BlurParams.save(address2, BlurParams.shiftSaver, department),
                BlurParams.save(flag4, BlurParams.transformSaver, department),
                BlurParams.save(address3, BlurParams.localeSaver, department),
                BlurParams.save(department6, BlurParams.colorSaver, department),
                BlurParams.save(contractType, BlurParams.decorationSaver, department),
                BlurParams.save(zipCode4, BlurParams.shadowSaver, department)
            )
        }
        // Saves the four state styles with one shared styleSaver, in the order normal, focused,
        // hovered, pressed.
        8 -> {
            val department = p0 as SaveScope
            val line = p1 as CombineHelper
            val department1 = line.normal
            val department2 = BlurParams.styleSaver
            val address = line.focused
            val zipCode = line.hovered
            val city = line.pressed
            arrayListOf(
                BlurParams.save(department1, department2, department),
                BlurParams.save(address, department2, department),
                BlurParams.save(zipCode, department2, department),
                BlurParams.save(city, department2, department)
            )
        }
        // An empty export becomes null instead of an empty collection.
        9 -> {
            val department = p0 as SaveScope
            val tracker = p1 as PreferenceKeys
            val lists = tracker.exportValues()
            if (lists.isEmpty()) null else lists
        }
        // Kinds 10 to 13 cast both arguments and forward them to one coroutine function each.
        10 -> CoroutineContext.DefaultImpls.a(p0 as CoroutineContext, p1 as CoroutineContext.Element)
        11 -> CoroutineContextKt.c(p0 as Boolean, p1 as CoroutineContext.Element)
        12 -> CoroutineContextKt.b(p0 as CoroutineContext, p1 as CoroutineContext.Element)
        13 -> SafeCollector.a(p0 as Int, p1 as CoroutineContext.Element)
        // Saves scroll state as two entries: the current offset, and whether the axis is Vertical,
        // tested by identity with ===.
        14 -> {
            val department = p0 as SaveScope
            val state = p1 as AxisScrollState
            listOf<Any?>(
                state.position.currentOffset(),
                state.axisState.value === ScrollAxis.Vertical
            )
        }
        // Kinds 15, 19 and 21 only type-check the Int argument; the render call always receives
        // ChangeFlags.update(1), whatever that Int holds.
        15 -> {
            val department = p0 as ComposerHandle
            p1 as Int
            OverviewContent.render(ChangeFlags.update(1), department)
            Unit
        }
        // Only checks that both arguments are Long, then returns Unit.
        16 -> {
            (p0 as Long)
            (p1 as Long)
            Unit
        }
        // Refreshes the holder's own savedStates map in place from each registry and returns that
        // same map. A key whose registry now collects nothing is removed, so it does not survive
        // from an earlier save.
        17 -> {
            val department = p0 as SaveScope
            val department1 = p1 as StateHolder
            val diskMap =
                department1.savedStates as MutableMap<Any?, Any?>
            val diskUsingMap = department1.registries
            val metadataMap = diskUsingMap.keys
            val diskSlots = diskUsingMap.values
            val map: LongArray = diskUsingMap.metadata

            // Walks the occupied slots of the packed registry map and stores each non-empty saved map.
            val it = map.size - 2
            // it is the index of the last 8-slot metadata word; with fewer than two words the walk
            // never runs.
            if (it >= 0) {
                var r = 0
                while (true) {
                    var component1 = map[r]

                    // k tests the whole word at once; when it equals the constant, no byte in this
                    // word is below 128, so the word is skipped without a per-slot scan.
                    val k = (((component1.inv() shl 7) and component1) and -9187201950435737472L)

                    if (k != -9187201950435737472L) {

                        // ri is 8 for every word before the last and 7 for the last. For example,
                        // with three words it is 1: r = 0 gives a non-negative inverse and a shift
                        // result of 0, while r = 1 gives an inverse of -1 and a shift result of 1.
                        val ri = 8 - ((r - it).inv() ushr 31)
                        for (i in 0 until ri) {
                            // Each pass reads the low byte of the shifted word, and a value below
                            // 128 marks an occupied slot at index r * 8 + i. For example, word 1,
                            // byte 3 is index 11 in keys and values.
                            if ((component1 and 255L) < 128L) {

                                val index = (r shl 3) + i
                                val key = metadataMap[index]
                                val value = diskSlots[index] as Registry
                                val address1 = value.collectValues()
                                // An empty collected map is treated as absent, so its key is
                                // dropped rather than stored empty.
                                val keys: Map<*, *>? = if (address1.isEmpty()) null else address1
                                if (keys == null) {
                                    diskMap.remove(key)
                                } else {
                                    diskMap[key] = keys
                                }
                            }
                            component1 = component1 shr 8
                        }

                        // Only the last word scans fewer than 8 slots, so this exits right after
                        // it.
                        if (ri != 8) {
                            break
                        }
                    }
                    if (r == it) {
                        break
                    }
                    r++
                }
            }
            if (diskMap.isEmpty()) null else diskMap
        }
        18 -> {
            val department = p0 as SaveScope
            p1
        }
        19 -> {
            val department = p0 as ComposerHandle
            p1 as Int
            ListingContent.render(ChangeFlags.update(1), department)
            Unit
        }
        20 -> {
            val department = p0 as SaveScope
            val department1 = p1 as EntryState
            department1.toSaveable()
        }
        21 -> {
            val department = p0 as ComposerHandle
            p1 as Int
            StateToggler.render(ChangeFlags.update(1), department)
            Unit
        }
        22 -> {
            val department = p0 as SaveScope
            val department1 = p1 as ScrollHolder
            val department2 = department1.position
            department2.currentValue()
        }
        // Sorts ascending by parsed date, and a null date sorts after any real date. Null against
        // a date gives 1, a date against null gives -1, and two nulls give 0. A CatalogEntry that
        // is neither a PlaceholderEntry nor an ItemEntry throws NoWhenBranchMatchedException.
        23 -> {
            val i = p0 as CatalogEntry
            val i2 = p1 as CatalogEntry
            val sortDate1 =
                if (i is PlaceholderEntry) {
                    null
                } else if (i is ItemEntry) {
                    i.item.dateText
                } else {
                    throw NoWhenBranchMatchedException()
                }
            val aDate1: LocalDate? = DateParsing.parseOrNull(sortDate1)
            val sortDate2 =
                if (i2 is PlaceholderEntry) {
                    null
                } else if (i2 is ItemEntry) {
                    i2.item.dateText
                } else {
                    throw NoWhenBranchMatchedException()
                }
            val aDate2: LocalDate? = DateParsing.parseOrNull(sortDate2)
            if (aDate1 == null && aDate2 == null) {
                0
            } else if (aDate1 == null) {
                1
            } else if (aDate2 != null) {
                aDate1.compareTo(aDate2)
            } else {
                -1
            }
        }
        // Same ordering as kind 23, but an entry that is not an ItemEntry passes null to
        // parseOrNull instead of throwing.
        24 -> {
            val i = p0 as CatalogEntry
            val i2 = p1 as CatalogEntry
            val aDate1 = DateParsing.parseOrNull((i as? ItemEntry)?.item?.dateText)
            val aDate2 = DateParsing.parseOrNull((i2 as? ItemEntry)?.item?.dateText)
            if (aDate1 == null && aDate2 == null) {
                0
            } else if (aDate1 == null) {
                1
            } else if (aDate2 != null) {
                aDate1.compareTo(aDate2)
            } else {
                -1
            }
        }
        else -> {
            // Every listed field must match, but items are compared only by size, so two states
            // with equally long lists of different items count as equal.
            val i = p0 as CatalogFlowState
            val i2 = p1 as CatalogFlowState
            if (i.kind == i2.kind && i.query == i2.query && i.filter == i2.filter && i.loading == i2.loading && i.refreshing == i2.refreshing && i.hasMore == i2.hasMore && i.showEmpty == i2.showEmpty && i.error == i2.error && i.items.size == i2.items.size) {
                true
            } else {
                false
            }
        }
    }
}
