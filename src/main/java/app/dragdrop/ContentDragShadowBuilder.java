/*
 * Draws a drag shadow by pointing a draw scope's parameters at the platform canvas, with the
 * stored density, left-to-right direction and size, while content draws into it. Afterwards the
 * prior parameters are restored. The metrics callback turns the packed size into pixel dimensions
 * and puts the touch point at the shadow's centre.
 */
package app.dragdrop;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import graphics.ColorHolder;
import graphics.DrawUtils;
import graphics.GraphicsCanvas;

import drawing.DrawParams;
import drawing.ShapeHolder;

import unit.DensityScope;
import unit.DensitySource;
import unit.LayoutDirectionKind;

import kotlin.jvm.functions.Function1;

public final class ContentDragShadowBuilder extends View.DragShadowBuilder {
    /**
     * Packs two floats: width in the high 32 bits and height in the low 32 bits, both read back
     * with Float.intBitsToFloat.
     */
    public final long size;
    public final DensityScope density;
    public final Function1 content;

    public ContentDragShadowBuilder(
            DensityScope density,
            long size,
            Function1 content
    ) {
        super();
        this.density = density;
        this.size = size;
        this.content = content;
    }

    @Override
    public final void onDrawShadow(Canvas canvas) {
        // A fresh scope for each draw, so no state carries over between shadow draws.
        ShapeHolder drawScope = new ShapeHolder();
        LayoutDirectionKind layoutDirection = LayoutDirectionKind.Ltr;
        Canvas defaultCanvas = DrawUtils.defaultCanvas;
        ColorHolder colorHolder = new ColorHolder();
        colorHolder.canvas = canvas;
        DrawParams params = drawScope.drawParams;
        DensitySource prevDensity = params.density;
        LayoutDirectionKind prevLayoutDirection = params.layoutDirection;
        GraphicsCanvas prevCanvas = params.canvas;
        long prevSize = params.size;

        params.density = density;
        params.layoutDirection = layoutDirection;
        // The platform canvas is reached through a ColorHolder, which content then draws on.
        params.canvas = colorHolder;
        params.size = size;
        // begin and end bracket the content call on the wrapped canvas.
        colorHolder.begin();
        content.invoke(drawScope);
        colorHolder.end();

        // Restores the saved values so the scope's params read as they did before the draw.
        params.density = prevDensity;
        params.layoutDirection = prevLayoutDirection;
        params.canvas = prevCanvas;
        params.size = prevSize;
    }

    @Override
    public final void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        long size = this.size;
        float dpWidth = Float.intBitsToFloat((int) (size >> 32));
        float dpHeight = Float.intBitsToFloat((int) (size & 4294967295L));
        DensityScope density = this.density;
        // Each dimension is divided by the density before roundToPx produces the pixel size.
        outShadowSize.set(
                density.roundToPx(dpWidth / density.getDensity()),
                density.roundToPx(dpHeight / density.getDensity())
        );
        // Integer halves centre the touch point; a width of 201 gives x 100.
        outShadowTouchPoint.set(
                outShadowSize.x / 2,
                outShadowSize.y / 2
        );
    }
}
