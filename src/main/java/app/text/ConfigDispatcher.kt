/*
 * Acts as a one-argument function whose branch is fixed by kind when the instance is built. Kind 0
 * rebuilds an InProgressItem from the 14-slot list that RecordCodec kind 7 writes. Kind 1 returns
 * its argument. Every other kind casts its argument and passes it to one fixed static function. An
 * argument of the wrong type fails with ClassCastException, and a list that is too short fails on
 * indexing; neither case yields null.
 */
package app.text

import app.font.Slant
import app.font.Synthesis
import app.font.Weight
import app.locale.LocaleSet
import app.ui.screen.Source2
import app.style.Decoration
import app.style.Shift
import app.style.Transform
import d2.a0_2
import d2.h0_2
import d2.x0_2
import io.github.jan.supabase.SupabaseClientBuilder
import io.github.jan.supabase.UtilsKt
import io.github.jan.supabase.auth.SettingsSessionManagerKt
import io.github.jan.supabase.network.KtorSupabaseHttpClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.query.request.RpcRequestBuilder
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.BodyProgressKt
import io.ktor.client.plugins.DoubleReceivePluginKt
import io.ktor.client.plugins.HttpCallValidatorKt
import io.ktor.client.plugins.HttpPlainTextKt
import io.ktor.client.plugins.HttpRedirectKt
import io.ktor.client.plugins.HttpRequestLifecycleKt
import io.ktor.client.plugins.HttpTimeoutKt
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationKt
import io.ktor.http.URLUtilsKt
import io.ktor.serialization.Configuration
import io.ktor.serialization.ContentConverter
import io.ktor.serialization.kotlinx.json.JsonSupportKt
import io.ktor.util.CaseInsensitiveMap
import io.ktor.util.CaseInsensitiveString
import kotlinx.serialization.json.JsonBuilder
import okhttp3.OkHttpClient
import t3.p_2

/**
 * kind is read on every call but never changed, so an instance built with kind 9 always forwards
 * to HttpClient.k; any kind outside 0 to 28 falls to the final CaseInsensitiveMap.b branch.
 */
class ConfigDispatcher(val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? = when (kind) {
        // Slot layout: 0 color, 1 size, 2 weight, 3 slant, 4 synthesis, 5 never read, 6
        // featureSettings, 7 spacing, 8 shift, 9 transform, 10 locale, 11 background, 12
        // decoration, 13 shadow; the list needs at least 14 entries.
        0 -> {
            val department = p0 as List<*>
            val colorValue = department[0]
            // A stored false becomes a0_2(a0_2.l), and any other non-null value must be an Int and
            // goes through h0_2.c; a null slot reaches !! and throws NullPointerException, so
            // color is required.
            val color = (if (colorValue != null) {
                if (colorValue == false) a0_2(a0_2.l) else a0_2(h0_2.c(colorValue as Int))
            } else {
                null
            })!!.a
            val sizeValue = department[1]
            // Size is required as well: null throws at !!, and otherwise the unitSaver restorer's
            // result must be a p_2 before its a is read.
            val size = (if (sizeValue != null) BlurParams.unitSaver.restorer.invoke(sizeValue) as p_2 else null)!!.a
            val weightValue = department[2]
            // For optional fields, false and null both restore to null; any other value goes to
            // the matching restorer and is cast to the expected type.
            val weight = if (weightValue == false || weightValue == null) null
                else (BlurParams.weightSaver.restorer as (Any?) -> Any?).invoke(weightValue) as Weight
            val slantValue = department[3]
            val slant = if (slantValue == false || slantValue == null) null
                else (BlurParams.slantSaver.restorer as (Any?) -> Any?).invoke(slantValue) as Slant
            val synthesisValue = department[4]
            val synthesis = if (synthesisValue == false || synthesisValue == null) null
                else (BlurParams.synthesisSaver.restorer as (Any?) -> Any?).invoke(synthesisValue) as Synthesis
            // featureSettings is stored without a saver, so it is cast straight to String? and may
            // be null.
            val featureSettings = department[6] as String?
            val spacingValue = department[7]
            // Spacing follows the same required rule as size.
            val spacing = (if (spacingValue != null) BlurParams.unitSaver.restorer.invoke(spacingValue) as p_2 else null)!!.a
            val shiftValue = department[8]
            val shift = if (shiftValue == false || shiftValue == null) null
                else (BlurParams.shiftSaver.restorer as (Any?) -> Any?).invoke(shiftValue) as Shift
            val transformValue = department[9]
            val transform = if (transformValue == false || transformValue == null) null
                else (BlurParams.transformSaver.restorer as (Any?) -> Any?).invoke(transformValue) as Transform
            val localeValue = department[10]
            val locale = if (localeValue == false || localeValue == null) null
                else (BlurParams.localeSaver.restorer as (Any?) -> Any?).invoke(localeValue) as LocaleSet
            val backgroundValue = department[11]
            // Background uses the same false, Int or null rule as color, including the throw on
            // null.
            val background = (if (backgroundValue != null) {
                if (backgroundValue == false) a0_2(a0_2.l) else a0_2(h0_2.c(backgroundValue as Int))
            } else {
                null
            })!!.a
            val decorationValue = department[12]
            val decoration = if (decorationValue == false || decorationValue == null) null
                else (BlurParams.decorationSaver.restorer as (Any?) -> Any?).invoke(decorationValue) as Decoration
            val shadowValue = department[13]
            val shadow = if (shadowValue == false || shadowValue == null) null
                else (BlurParams.shadowSaver.restorer as (Any?) -> Any?).invoke(shadowValue) as x0_2
            // The first five arguments are passed by position, so they fill InProgressItem's first
            // five constructor parameters in this order.
            InProgressItem(
                color, size, weight, slant, synthesis,
                featureSettings = featureSettings,
                spacing = spacing,
                shift = shift,
                transform = transform,
                locale = locale,
                background = background,
                decoration = decoration,
                shadow = shadow
            )
        }
        // Only checks the type and returns the same object.
        1 -> p0 as Source2
        // Each branch from here on casts to the parameter type of one static function and returns
        // its result; a wrong type throws before that function is called.
        2 -> SupabaseClientBuilder.a(p0 as JsonBuilder)
        3 -> SupabaseClientBuilder.c(p0)
        4 -> UtilsKt.a(p0 as JsonBuilder)
        5 -> SettingsSessionManagerKt.a(p0 as JsonBuilder)
        6 -> KtorSupabaseHttpClient.c(p0 as ContentNegotiationConfig)
        7 -> Postgrest.f(p0 as RpcRequestBuilder)
        8 -> Postgrest.a(p0 as RpcRequestBuilder)
        9 -> HttpClient.k(p0 as HttpClient)
        10 -> HttpClientConfig.f(p0)
        11 -> HttpClientConfig.a(p0 as HttpClientEngineConfig)
        12 -> OkHttpConfig.c(p0 as OkHttpClient.Builder)
        13 -> OkHttpEngine.y(p0 as OkHttpClient)
        14 -> BodyProgressKt.a(p0 as ClientPluginBuilder<*>)
        15 -> DoubleReceivePluginKt.b(p0 as ClientPluginBuilder<*>)
        16 -> DoubleReceivePluginKt.c(p0 as ClientPluginBuilder<*>)
        17 -> HttpCallValidatorKt.a(p0 as ClientPluginBuilder<*>)
        18 -> HttpPlainTextKt.a(p0 as ClientPluginBuilder<*>)
        19 -> HttpRedirectKt.a(p0 as ClientPluginBuilder<*>)
        20 -> HttpRequestLifecycleKt.c(p0 as ClientPluginBuilder<*>)
        21 -> HttpTimeoutKt.a(p0 as ClientPluginBuilder<*>)
        22 -> ContentNegotiationKt.b(p0 as ContentNegotiationConfig.ConverterRegistration)
        23 -> ContentNegotiationKt.a(p0 as ClientPluginBuilder<*>)
        24 -> URLUtilsKt.a(p0 as Pair<*, *>)
        25 -> Configuration.DefaultImpls.a(p0 as ContentConverter)
        26 -> JsonSupportKt.a(p0 as JsonBuilder)
        27 -> CaseInsensitiveMap.a(p0 as Map.Entry<CaseInsensitiveString, List<String>>)
        28 -> CaseInsensitiveMap.c(p0 as Map.Entry<CaseInsensitiveString, List<String>>)
        else -> CaseInsensitiveMap.b(p0 as CaseInsensitiveString)
    }
}
