/*
 * Implements a one-argument callback whose behaviour is fixed by an integer branch at
 * construction. Branches 0 to 3 take a MetaCompany, resync the passed states through
 * EpisodeUtils.syncCompanyState, and then report a category change keyed "company" or "network".
 * Any other branch takes an AtomNode, reads its value from a byte buffer through RangeReader
 * (MatroskaReader), and stores the value into one of the Ref holders it was given. Repeated calls
 * therefore fill a group of holders that the caller reads afterwards.
 */
package app.ui.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.w_2
import app.alignment.AtomNode
import app.alignment.MatroskaReader as RangeReader
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCompany
import g1.i1_2
import g1.p1_2
import kotlin.jvm.internal.Ref

/**
 * Thirteen untyped slots plus branch, whose meaning depends on branch. For 0 to 3 they hold the
 * category callback, the Meta, the reset handles and the shared states. For any other value they
 * hold Ref holders and the byte buffer, so every slot must be filled to match the chosen branch.
 */
class MetaCompanyCallback(
    val branch: Int,
    val callback: Any?,
    val meta: Any?,
    val listState: Any?,
    val scrollState: Any?,
    val focusState: Any?,
    val tapScroll: Any?,
    val stateA: Any?,
    val stateB: Any?,
    val stateC: Any?,
    val stateD: Any?,
    val stateE: Any?,
    val stateF: Any?,
    val stateG: Any?
) : (Any?) -> Any? {

    /**
     * Every path returns Unit. The casts at the head of each path throw ClassCastException when a
     * slot holds the wrong class for that branch; generic parameters are not checked.
     */
    override fun invoke(input: Any?): Any? {
        return when (branch) {
            // Branches 0 and 1 share this path and report the category key "company".
            0, 1 -> {
                val changeCat = callback as (String, Int, String?, String?) -> Unit
                val metaObj = meta as Meta
                val resetHandle = listState as w_2
                val resetTrack = scrollState as LazyListState
                val focusedIdx = focusState as p1_2
                val linkedIdx = tapScroll as p1_2
                val lastKey = stateA as i1_2<Any?>
                val tileCount = stateB as i1_2<Any?>
                val epsDone = stateC as i1_2<Any?>
                val focusFree = stateD as i1_2<Any?>
                val epsLoading = stateE as i1_2<Any?>
                val epsFetching = stateF as i1_2<Any?>
                val findSign = stateG as i1_2<Any?>
                val company = input as MetaCompany

                // A null tmdbId turns the whole call into a no-op: the states are not synced and
                // changeCat is not called. Otherwise the id is narrowed with toInt() before use.
                val metaIdInt = company.tmdbId?.toInt()
                if (metaIdInt != null) {
                    // Syncing runs before changeCat, so the passed states already reflect the new
                    // id when the category callback fires.
                    EpisodeUtils.syncCompanyState(
                        resetHandle,
                        resetTrack,
                        focusedIdx,
                        linkedIdx,
                        lastKey,
                        tileCount,
                        epsDone,
                        focusFree,
                        epsLoading,
                        epsFetching,
                        findSign,
                        metaIdInt
                    )
                    // Passes the key, the converted id, the company name and the meta's apiType.
                    // For example, an id that converts to 420 yields changeCat("company", 420,
                    // name, apiType).
                    changeCat("company", metaIdInt, company.name, metaObj.apiType)
                }
                Unit
            }

            // Same steps as branches 0 and 1, except that the key passed to changeCat is
            // "network".
            2 -> {
                val changeCat = callback as (String, Int, String?, String?) -> Unit
                val metaObj = meta as Meta
                val resetHandle = listState as w_2
                val resetTrack = scrollState as LazyListState
                val focusedIdx = focusState as p1_2
                val linkedIdx = tapScroll as p1_2
                val lastKey = stateA as i1_2<Any?>
                val tileCount = stateB as i1_2<Any?>
                val epsDone = stateC as i1_2<Any?>
                val focusFree = stateD as i1_2<Any?>
                val epsLoading = stateE as i1_2<Any?>
                val epsFetching = stateF as i1_2<Any?>
                val findSign = stateG as i1_2<Any?>
                val company = input as MetaCompany

                val metaIdInt = company.tmdbId?.toInt()
                if (metaIdInt != null) {
                    EpisodeUtils.syncCompanyState(
                        resetHandle,
                        resetTrack,
                        focusedIdx,
                        linkedIdx,
                        lastKey,
                        tileCount,
                        epsDone,
                        focusFree,
                        epsLoading,
                        epsFetching,
                        findSign,
                        metaIdInt
                    )
                    changeCat("network", metaIdInt, company.name, metaObj.apiType)
                }
                Unit
            }

            // Identical to branch 2, including the "network" key.
            3 -> {
                val changeCat = callback as (String, Int, String?, String?) -> Unit
                val metaObj = meta as Meta
                val resetHandle = listState as w_2
                val resetTrack = scrollState as LazyListState
                val focusedIdx = focusState as p1_2
                val linkedIdx = tapScroll as p1_2
                val lastKey = stateA as i1_2<Any?>
                val tileCount = stateB as i1_2<Any?>
                val epsDone = stateC as i1_2<Any?>
                val focusFree = stateD as i1_2<Any?>
                val epsLoading = stateE as i1_2<Any?>
                val epsFetching = stateF as i1_2<Any?>
                val findSign = stateG as i1_2<Any?>
                val company = input as MetaCompany

                val metaIdInt = company.tmdbId?.toInt()
                if (metaIdInt != null) {
                    EpisodeUtils.syncCompanyState(
                        resetHandle,
                        resetTrack,
                        focusedIdx,
                        linkedIdx,
                        lastKey,
                        tileCount,
                        epsDone,
                        focusFree,
                        epsLoading,
                        epsFetching,
                        findSign,
                        metaIdInt
                    )
                    changeCat("network", metaIdInt, company.name, metaObj.apiType)
                }
                Unit
            }

            else -> {
                // Here the slots act as out-parameters. callback, listState, scrollState,
                // focusState, tapScroll and stateA are ObjectRef holders; meta is the raw byte
                // buffer; stateB to stateG are BooleanRef flags.
                val metaDigits = callback as Ref.ObjectRef<Any?>
                val valueParser = meta as ByteArray
                val nullBranch = listState as Ref.ObjectRef<Any?>
                val linkRel = scrollState as Ref.ObjectRef<Any?>
                val tagsArr = focusState as Ref.ObjectRef<Any?>
                val nameCand = tapScroll as Ref.ObjectRef<Any?>
                val statusCand = stateA as Ref.ObjectRef<Any?>
                val altClosed = stateB as Ref.BooleanRef
                val inProgress = stateC as Ref.BooleanRef
                val returning = stateD as Ref.BooleanRef
                val directNode = stateE as Ref.BooleanRef
                val renewNode = stateF as Ref.BooleanRef
                val cancedNode = stateG as Ref.BooleanRef
                // Only the node's id picks the target holder; the node and the buffer go unchanged
                // to RangeReader. Ids not listed leave every holder untouched, and a later node
                // with the same id overwrites the earlier value.
                val nodeArg = input as AtomNode
                // Each child element id fills its own holder; flag elements count as set when equal to 1.
                when (nodeArg.id) {
                    21935L -> {
                        val flag0 = RangeReader.valueAsLong(parseInput = valueParser, node = nodeArg)
                        // A value of exactly 1 sets the flag. A value of 0 or 2, or a null read,
                        // clears it, so the holder is always overwritten. The other == 1 cases
                        // below follow the same rule.
                        cancedNode.element = flag0 == 1L
                    }

                    21933L -> {
                        val flag0 = RangeReader.valueAsLong(parseInput = valueParser, node = nodeArg)
                        renewNode.element = flag0 == 1L
                    }

                    // String reads go straight into the holder, null included.
                    134L -> {
                        statusCand.element =
                            RangeReader.valueAsString(parseInput = valueParser, node = nodeArg)
                    }

                    215L -> {
                        // A null read stays null through the safe call. Otherwise the Long is
                        // narrowed with toInt(), which keeps only the low 32 bits; for example,
                        // 4294967297 becomes 1.
                        metaDigits.element =
                            RangeReader.valueAsLong(parseInput = valueParser, node = nodeArg)
                                ?.toInt()
                    }

                    136L -> {
                        // A missing value counts as set.
                        val flag0 = RangeReader.valueAsLong(parseInput = valueParser, node = nodeArg)
                        // Unlike the other flags this one tests != 0, so a read of 2 sets it true
                        // here, while the == 1 cases would store false.
                        altClosed.element = flag0 != 0L
                    }

                    21930L -> {
                        val flag0 = RangeReader.valueAsLong(parseInput = valueParser, node = nodeArg)
                        inProgress.element = flag0 == 1L
                    }

                    131L -> {
                        // Stored as the raw nullable Long, without the Int narrowing used for id
                        // 215.
                        nullBranch.element =
                            RangeReader.valueAsLong(parseInput = valueParser, node = nodeArg)
                    }

                    21932L -> {
                        val flag0 = RangeReader.valueAsLong(parseInput = valueParser, node = nodeArg)
                        directNode.element = flag0 == 1L
                    }

                    21931L -> {
                        val flag0 = RangeReader.valueAsLong(parseInput = valueParser, node = nodeArg)
                        returning.element = flag0 == 1L
                    }

                    21358L -> {
                        linkRel.element =
                            RangeReader.valueAsString(parseInput = valueParser, node = nodeArg)
                    }

                    2274716L -> {
                        tagsArr.element =
                            RangeReader.valueAsString(parseInput = valueParser, node = nodeArg)
                    }

                    2274717L -> {
                        nameCand.element =
                            RangeReader.valueAsString(parseInput = valueParser, node = nodeArg)
                    }
                }
                // The return value carries no data; callers read the filled holders instead.
                Unit
            }
        }
    }
}
