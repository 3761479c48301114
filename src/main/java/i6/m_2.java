/*
 * Returns, on each no-argument invoke, a result chosen by the int c fixed at construction. Cases 0
 * to 28 are listed, and any other c, negatives included, falls to default. Some cases build a
 * fresh object on every call. Others return an existing static value or whatever a library factory
 * returns. n_2 builds one with c = 0.
 */
package i6;

import com.sysalin.tv.domain.model.AppTheme;
import com.sysalin.tv.domain.model.SettingsUiStyle;

import d2.a1;
import d2.h0_2;

import g1.e3_2;
import g1.v_2;

import app.design.tokens.CollectionsViewModel;
import app.design.tokens.ColorScheme;
import app.design.tokens.ExtendedColors;
import app.design.tokens.RowItemRenderer;

import io.github.jan.supabase.OSInformation;
import io.ktor.client.HttpClientConfig;
import io.ktor.client.engine.okhttp.OkHttpEngine;
import io.ktor.client.plugins.DoubleReceivePluginKt;
import io.ktor.client.plugins.api.ClientPluginBuilder;
import io.ktor.client.plugins.api.ClientPluginInstance;
import io.ktor.client.plugins.api.CreatePluginUtilsKt;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.HttpHeaderValueParserKt;

import app.init.BooleanFlagLocal;
import app.init.BooleanToggleLocal;

import app.stream.StreamBadgeFilterSerializer;
import app.stream.StreamEntrySerializer;
import app.stream.StreamGroupSerializer;

import app.sync.WatchedItemsSyncResultSerializer;

import app.ui.helpers.UiHelpersKt;

import jd.e0_2;
import jd.w_2;
import jd.z_2;

import kotlin.jvm.functions.Function0;

public final class m_2 implements Function0 {
    public final int c;

    /**
     * c is stored without a range check, and its value alone picks the branch in invoke.
     */
    public m_2(int c) {
        this.c = c;
    }

    @Override
    public final Object invoke() {
        switch (c) {
            case 0:
                // Reading n_2.a forces n_2 to initialize before b_2.a is returned. The local
                // itself is unused.
                e3_2 local = n_2.a;
                return b_2.a;
            case 1:
                // A new ColorScheme from the shared palette is made on each call, so successive
                // results are different instances.
                return new ColorScheme(CollectionsViewModel.palette, false, false);
            case 2:
                // Five colors come from h0_2.e on long literals, and two are taken from the shared
                // palette's accent and outline.
                return new ExtendedColors(h0_2.e(4279900698L), h0_2.e(4280558628L), h0_2.e(4289967027L), h0_2.e(4286611584L), CollectionsViewModel.palette.accent, CollectionsViewModel.palette.outline, h0_2.e(4294956800L));
            case 3:
                return RowItemRenderer.defaults;
            case 4:
                return AppTheme.WHITE;
            case 5:
                return CollectionsViewModel.defaults;
            case 6:
                return SettingsUiStyle.CLASSIC;
            case 7:
                return UiHelpersKt.toColorPalette(CollectionsViewModel.palette);
            case 8:
                return OSInformation.a();
            case 9:
                return HttpClientConfig.d();
            case 10:
                return OkHttpEngine.m();
            case 11:
                return DoubleReceivePluginKt.a();
            case 12:
                return ClientPluginBuilder.a();
            case 13:
                return ClientPluginInstance.f();
            case 14:
                return CreatePluginUtilsKt.a();
            case 15:
                return HttpRequestBuilder.a();
            case 16:
                return HttpHeaderValueParserKt.a();
            case 17:
                return HttpHeaderValueParserKt.b();
            case 18:
                // Cases 18 to 20 and 28 each wrap a serializer singleton in a new id.e_2 per call.
                return new id.e_2(StreamBadgeFilterSerializer.INSTANCE);
            case 19:
                return new id.e_2(StreamEntrySerializer.INSTANCE);
            case 20:
                return new id.e_2(StreamGroupSerializer.INSTANCE);
            case 21:
                // As in case 0, reading the static field forces its class to initialize.
                // Boolean.FALSE is returned regardless.
                v_2 local2 = BooleanFlagLocal.local;
                return Boolean.FALSE;
            case 22:
                v_2 local3 = BooleanToggleLocal.local;
                return Boolean.FALSE;
            case 23:
                return jd.h0_2.b;
            case 24:
                return z_2.a.getDescriptor();
            case 25:
                return w_2.b;
            case 26:
                return e0_2.b;
            case 27:
                return jd.i_2.b;
            case 28:
                return new id.e_2(WatchedItemsSyncResultSerializer.INSTANCE);
            default:
                // Any c outside 0 to 28 gets a new a1 built from h0_2.c on a fixed int.
                return new a1(h0_2.c(1308617531));
        }
    }
}
