/*
 * Text span that draws characters with a shader derived from a brush, applying alpha to the paint
 * whenever drawing state is updated. The shader is a derived state computed by a ResultSupplier
 * that receives this span, and a size held in observable state sits alongside it.
 */
package ui.style;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import geometry.SizeCalculator;

import graphics.CollectionsViewModel;

import runtime.CacheEntry2;
import runtime.MutableBooleanState;
import runtime.Updater;

import paint.AcquireContinuation;

import text.selection.ResultSupplier;

public final class ShaderSpan extends CharacterStyle implements UpdateAppearance {
    public final float alpha;
    public final CollectionsViewModel brush;
    public final MutableBooleanState size;
    public final CacheEntry2 shader;

    public ShaderSpan(CollectionsViewModel brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
        SizeCalculator sizeCalculator = new SizeCalculator(9205357640488583168L);
        this.size = Updater.mutableStateOf(sizeCalculator);
        // This runs after size and brush are assigned, so the supplier is created only once both
        // are set on this span.
        this.shader = Updater.derivedStateOf(new ResultSupplier(this, 1));
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // Alpha is applied to the paint before the current derived shader value is installed on
        // it.
        AcquireContinuation.apply(textPaint, this.alpha);
        textPaint.setShader((Shader) this.shader.getValue());
    }
}
