/*
 * Holds the full argument set for ConditionChecks.MetaPosterCard and draws the card when invoked
 * with a Composer. The set is a MetaPreview with its modifier, focus requester, card style,
 * booleans, two strings and four callbacks.
 */
package app.ui4;

import com.sysalin.tv.domain.model.MetaPreview;

import b2.z_2;
import g1.Composer;
import g1.d3_2;
import g1.h_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import w1.q_2;

public final class StreamLambda implements Function2 {
    public final MetaPreview seed;
    public final q_2 enabled;
    public final z_2 count;
    public final PosterCardStyle seedColor;
    public final boolean maxLines;
    public final boolean firstRequester;
    /**
     * The d3_2 state object, passed to the card untouched.
     */
    public final d3_2 secondRequester;
    public final boolean thirdRequester;
    /**
     * An ordinary argument to the card, not combined into the flags; the flags are always
     * h_2.M(1).
     */
    public final int changedBits;
    public final boolean defaults;
    public final boolean action;
    public final String description;
    public final String isStoking;
    public final Function1 isStart;
    public final boolean isEnd;
    public final Function1 isCurrentDate;
    public final Function0 selectDate;
    public final Function0 selectTimeZone;

    public StreamLambda(MetaPreview metaPreview, q_2 modifier, z_2 focusRequester, PosterCardStyle posterCardStyle, boolean z, boolean z2, d3_2 state, boolean z3, int i, boolean z4, boolean z5, String str, String str2, Function1 function1, boolean z6, Function1 function12, Function0 function0, Function0 function02, int i2) {
        this.seed = metaPreview;
        this.enabled = modifier;
        this.count = focusRequester;
        this.seedColor = posterCardStyle;
        this.maxLines = z;
        this.firstRequester = z2;
        this.secondRequester = state;
        this.thirdRequester = z3;
        this.changedBits = i;
        this.defaults = z4;
        this.action = z5;
        this.description = str;
        this.isStoking = str2;
        this.isStart = function1;
        this.isEnd = z6;
        this.isCurrentDate = function12;
        this.selectDate = function0;
        this.selectTimeZone = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = h_2.M(1);
        // The eighteen fields go in declaration order, followed by the composer and flags, so a
        // field added to the constructor must take the matching position here.
        ConditionChecks.MetaPosterCard(this.seed, this.enabled, this.count, this.seedColor, this.maxLines, this.firstRequester, this.secondRequester, this.thirdRequester, this.changedBits, this.defaults, this.action, this.description, this.isStoking, this.isStart, this.isEnd, this.isCurrentDate, this.selectDate, this.selectTimeZone, composer, changed);
        return Unit.INSTANCE;
    }
}
