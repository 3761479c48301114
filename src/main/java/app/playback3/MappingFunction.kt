/*
 * Maps one value to another according to kind, so a single Function1 class serves many small
 * lambdas; each kind casts its argument to the one type it expects, and any other type throws
 * ClassCastException. Kinds 0 to 8 move animation values in and out of vectors: two floats or two
 * rounded ints share one Long with the first in the high 32 bits, and Rect maps to a
 * four-component vector. The remaining kinds set builder flags, test fields or build keys, and any
 * kind below 0 or above 28 parses a "v=" string.
 */
package app.playback3

import app.text.FlagResult
import app.ui.theme2.ChannelSink
import app.ui.theme2.ChannelState
import app.util.StringUtils
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.WatchedItem
import content.ContentScope
import d2.v0_2
import details.DetailsContent
import e3.z_2
import geometry.PackedFloats
import geometry.SizeCalculator
import io.github.jan.supabase.auth.AuthConfig
import jd.a
import jd.b
import jd.c
import ixrivo.CatalogLookup
import ixrivo.SetEpisodeEvent
import kotlinx.serialization.json.JsonBuilder
import t3.k_2
import t3.m_2
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.geometry.Rect

class MappingFunction(
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (this.kind) {
            0 -> {
                // Raw float bits are kept exactly, so kind 1 restores the same floats; for example
                // (1.0f, 2.0f) packs to 0x3F80000040000000.
                val v = p1 as AnimationVector2D
                // Raw bits of the first float in the high half, the second in the low half.
                SizeCalculator((v.v1.toRawBits().toLong() shl 32) or (v.v2.toRawBits().toLong() and 0xffffffffL))
            }
            1 -> {
                val p = (p1 as PackedFloats).packedValue
                AnimationVector2D(Float.fromBits((p shr 32).toInt()), Float.fromBits((p and 0xffffffffL).toInt()))
            }
            2 -> {
                val v = p1 as AnimationVector2D
                PackedFloats((v.v1.toRawBits().toLong() shl 32) or (v.v2.toRawBits().toLong() and 0xffffffffL))
            }
            3 -> {
                // Each half is read back as a signed 32-bit int, so a low half of 0xFFFFFFFE
                // becomes -2.0f.
                val a = (p1 as k_2).a
                AnimationVector2D((a shr 32).toInt().toFloat(), (a and 0xffffffffL).toInt().toFloat())
            }
            4 -> {
                // Rounds each component, and masking the second stops a negative value from
                // filling the high half; for example (1.6, -2.2) rounds to 2 and -2 and packs to
                // 0x00000002FFFFFFFE.
                val v = p1 as AnimationVector2D
                k_2((Math.round(v.v1).toLong() shl 32) or (Math.round(v.v2).toLong() and 0xffffffffL))
            }
            5 -> {
                val a = (p1 as m_2).a
                AnimationVector2D((a shr 32).toInt().toFloat(), (a and 0xffffffffL).toInt().toFloat())
            }
            6 -> {
                val v = p1 as AnimationVector2D
                // Negative components are clamped to zero.
                val first = Math.round(v.v1).coerceAtLeast(0)
                val second = Math.round(v.v2).coerceAtLeast(0)
                // For example (-3.4, 5.6) clamps to 0 and rounds to 6, so the packed value is 6.
                m_2((second.toLong() and 0xffffffffL) or (first.toLong() shl 32))
            }
            7 -> { val r = p1 as Rect; AnimationVector4D(r.left, r.top, r.right, r.bottom) }
            8 -> { val a = p1 as AnimationVector4D; Rect(a.v1, a.v2, a.v3, a.v4) }
            9 -> (p1 as CoilRequestOptions).value
            // The cast only checks the type; the result is always true.
            10 -> { p1 as DetailsContent; true }
            11 -> {
                // Edits the passed config in place and returns Unit, as a configuration block
                // does.
                val defaults = p1 as AuthConfig
                defaults.alwaysAutoRefresh = true
                defaults.autoLoadFromStorage = true
                defaults.autoSaveToStorage = true
                defaults.enableLifecycleCallbacks = false
                Unit
            }
            12 -> { val j = p1 as JsonBuilder; j.c = true; j.a = true; j.b = false; Unit }
            13 -> { (p1 as JsonBuilder).c = true; Unit }
            14 -> { val j = p1 as JsonBuilder; j.c = true; j.b = false; Unit }
            15 -> { (p1 as JsonBuilder).c = true; Unit }
            // Builds a key such as "movie:42" from type and id.
            16 -> { val l = p1 as LibraryEntry; StringUtils.concat(l.type, ":", l.id) }
            17 -> { val j = p1 as JsonBuilder; j.c = true; j.a = false; j.b = false; Unit }
            18 -> (p1 as SetEpisodeEvent).episodes.asSequence()
            19 -> (p1 as CatalogLookup).airDate != null
            // True only when season and episode are both present and season is not 0, so season 0
            // gives false.
            20 -> { val w = p1 as WatchedItem; val s = w.season; s != null && w.episode != null && s != 0 }
            21 -> { val j = p1 as JsonBuilder; j.c = true; j.a = true; j.b = false; Unit }
            22 -> { p1 as ContentScope; Unit }
            23 -> { z_2.e(p1 as SemanticsPropertyReceiver, 0); Unit }
            24 -> { z_2.e(p1 as SemanticsPropertyReceiver, 1); Unit }
            25 -> ChannelSink(p1 as ChannelState)
            26 -> { z_2.e(p1 as SemanticsPropertyReceiver, 0); Unit }
            27 -> { p1 as FlagResult; Unit }
            28 -> { (p1 as v0_2).h(1); Unit }
            else -> {
                // Returns the text after the first '=' only when the part before it is exactly
                // "v": "v=ab" gives "ab" and "v=a=b" gives "a=b", while "=ab", "x=1" or text with
                // no '=' give null.
                val r = p1 as String
                r.indexOf('=').let { idx ->
                    if (idx <= 0) null
                    else r.substring(0, idx).takeIf { it == "v" }?.let { r.substring(idx + 1) }
                }
            }
        }
}
