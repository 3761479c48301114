/*
 * Builds clipboard data from an annotated string. The plain text always goes into the clip. When
 * the string carries styled ranges, each range's style is written field by field into a Parcel,
 * marshalled, Base64-encoded and attached over that range as an Annotation keyed
 * "androidx.compose.text.SpanStyle". One ParcelWriter is shared by all ranges, and its parcel is
 * replaced before each range. The finished ClipData is wrapped in a c1_2 and returned.
 */
package app.text.codec;

import android.content.ClipData;
import android.os.Parcel;
import android.text.Annotation;
import android.text.SpannableString;
import android.util.Base64;

import d2.a0_2;
import d2.x0_2;

import app.text.e_2;
import app.text.g_2;
import app.text.j0_2;

import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;

import l3.q_2;
import l3.t_2;

import s3.l;
import s3.o_2;

import t3.p_2;

import x2.c1_2;

public abstract class AnnotatedTextClip {
    /**
     * Shared zero-length array that StackTraceCancellation installs for kind 0, so no new array is
     * made per exception.
     */
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    /**
     * A null range list counts as empty. With no ranges, the original CharSequence goes into the
     * clip unchanged and no Parcel is obtained.
     */
    public static final c1_2 createClipData(g_2 annotatedString) {
        List items = annotatedString.i;
        if (items == null) {
            items = CollectionsKt.emptyList();
        }
        CharSequence text = annotatedString.e;
        if (!items.isEmpty()) {
            SpannableString spannableString = new SpannableString(text);
            // This first parcel is recycled at once by the first loop pass. The last one obtained
            // in the loop is recycled after the loop.
            ParcelWriter context = new ParcelWriter();
            context.parcel = Parcel.obtain();
            List data = items == null ? CollectionsKt.emptyList() : items;
            int stateSize = data.size();
            // Each styled range is marshalled into a parcel and attached as a Base64 annotation
            for (int index = 0 ; index < stateSize ; index++) {
                e_2 record = (e_2) data.get(index);
                j0_2 style = (j0_2) record.a;
                int start = record.b;
                int end = record.c;

                // A fresh parcel per range keeps the previous range's bytes out of this range's
                // marshalled value.
                context.parcel.recycle();
                context.parcel = Parcel.obtain();

                o_2 fontFamily = style.a;
                long fontSize = style.l;
                long letterSpacing = style.h;
                long baselineShift = style.b;

                // Each style field is written only when it is set, after a one-byte tag. Tags run
                // from 1 to 12 in rising order, so a reader sees which fields follow and in what
                // order.
                boolean isFontFamilySet = !(fontFamily.b() == a0_2.l);
                if (isFontFamilySet) {
                    context.writeByteValue((byte) 1);
                    long fontFamilyName = style.a.b();
                    context.parcel.writeLong(fontFamilyName);
                }

                // A baseline shift equal to p_2.c is left out. Otherwise tag 2 is followed by
                // writeTextUnit's type byte and, for a nonzero type, a float.
                boolean isBaselineShiftSet = !p_2.a(baselineShift, p_2.c);
                if (isBaselineShiftSet) {
                    context.writeByteValue((byte) 2);
                    context.writeTextUnit(baselineShift);
                }

                t_2 textDecoration = style.c;
                if (textDecoration != null) {
                    context.writeByteValue((byte) 3);
                    int mask = ((androidx.compose.ui.text.font.FontWeight) textDecoration).getWeight();
                    context.parcel.writeInt(mask);
                }

                l3.p_2 textAlign = style.d;
                if (textAlign != null) {
                    int alignmentValue = textAlign.a;
                    context.writeByteValue((byte) 4);
                    // Only 1 maps to code 1. A value of 0, or any other value, is written as 0.
                    context.writeByteValue(alignmentValue == 0 ? (byte) 0 : alignmentValue == 1 ? (byte) 1 : (byte) 0);
                }

                q_2 fontWeight = style.e;
                if (fontWeight != null) {
                    int weightValue = fontWeight.a;
                    context.writeByteValue((byte) 5);
                    // The known values map to codes as follows: 0 gives 0, 65535 gives 1, 1 gives
                    // 2 and 2 gives 3. Any other value keeps the starting code 0, the same as 0.
                    byte weightCode = 0;
                    if (weightValue == 0) {
                        weightCode = 0;
                    } else if (weightValue == 65535) {
                        weightCode = 1;
                    } else if (weightValue == 1) {
                        weightCode = 2;
                    } else if (weightValue == 2) {
                        weightCode = 3;
                    }
                    context.writeByteValue(weightCode);
                }

                String language = style.g;
                if (language != null) {
                    context.writeByteValue((byte) 6);
                    context.parcel.writeString(language);
                }

                // Same rule and encoding as the baseline shift, under tag 7.
                boolean isLetterSpacingSet = !p_2.a(letterSpacing, p_2.c);
                if (isLetterSpacingSet) {
                    context.writeByteValue((byte) 7);
                    context.writeTextUnit(letterSpacing);
                }

                s3.a_2 baselineShiftFactor = style.i;
                if (baselineShiftFactor != null) {
                    float shiftFactor = baselineShiftFactor.a;
                    context.writeByteValue((byte) 8);
                    context.writeFloatValue(shiftFactor);
                }

                s3.p_2 scaleFactor = style.j;
                if (scaleFactor != null) {
                    context.writeByteValue((byte) 9);
                    float scaleX = scaleFactor.a;
                    context.writeFloatValue(scaleX);
                    float scaleY = scaleFactor.b;
                    context.writeFloatValue(scaleY);
                }

                // The font size is compared with the same a0_2.l value used for the font family.
                // When it differs, tag 10 is followed by the raw 8-byte long.
                boolean isFontSizeSet = !(fontSize == a0_2.l);
                if (isFontSizeSet) {
                    context.writeByteValue((byte) 10);
                    context.parcel.writeLong(fontSize);
                }

                l endTextIndent = style.m;
                if (endTextIndent != null) {
                    context.writeByteValue((byte) 11);
                    int indentValue = endTextIndent.a;
                    context.parcel.writeInt(indentValue);
                }

                x0_2 textGeometricTransform = style.n;
                if (textGeometricTransform != null) {
                    context.writeByteValue((byte) 12);
                    // Tag 12 writes one long and then three floats, in this order: the long a, the
                    // high and low halves of b, and then c.
                    long scaleX = textGeometricTransform.a;
                    context.parcel.writeLong(scaleX);
                    long scaleY = textGeometricTransform.b;
                    // The high 32 bits of b are reinterpreted as float bits and written first. The
                    // low 32 bits are written next the same way, so b's bits pass through without
                    // conversion.
                    context.writeFloatValue(Float.intBitsToFloat((int) (scaleY >> 32)));
                    context.writeFloatValue(Float.intBitsToFloat((int) (scaleY & 0xffffffffL)));
                    float skewX = textGeometricTransform.c;
                    context.writeFloatValue(skewX);
                }

                byte[] value = context.parcel.marshall();
                // Flag 0 is Base64.DEFAULT, which wraps its output with line breaks. A decoder
                // must accept them.
                String encodedValue = Base64.encodeToString(value, 0);
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
                // range does not join the annotation.
                spannableString.setSpan(new Annotation("androidx.compose.text.SpanStyle", encodedValue), start, end, 33);
            }
            context.parcel.recycle();
            text = spannableString;
        }

        // The clip is always plain-text typed. When ranges exist, the styles travel only as
        // Annotation spans inside the text.
        ClipData clipData = ClipData.newPlainText("plain text", text);
        return new c1_2(clipData);
    }
}
