/*
 * LinearLayout that paints a small filled, shadowed triangle near its right edge on top of its own
 * background and beneath its children. Each constructor builds the same paint with a different
 * shadow: the code-only one offsets it down and right, the XML one uses a tight black shadow, and
 * the style one a wide grey shadow with no offset.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLinearLayoutShape extends LinearLayout {

    private Paint paint;

    //surface constructor
    public CustomLinearLayoutShape(Context context) {
        super(context);
        this.setWillNotDraw(false); // needed if we want to draw something on the screen
        // Software layer because shadow layers on shapes render only in software on many Android
        // versions.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShadowLayer(20, 10, 10, 0xFFEAEAEA);
        paint.setStrokeWidth(2);
        paint.setColor(0xFFCCE6FF);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
    }

    public CustomLinearLayoutShape(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShadowLayer(7, 0, 0, Color.BLACK);
        paint.setStrokeWidth(2);
        paint.setColor(0xFFCCE6FF);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
    }

    public CustomLinearLayoutShape(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setWillNotDraw(false);
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShadowLayer(20, 0, 0, 0xFFEAEAEA);
        paint.setStrokeWidth(2);
        paint.setColor(0xFFCCE6FF);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
    }

    /**
     * Geometry is in fixed pixels, not scaled for density. With width 300 the points are (283,50),
     * (298,62) and (283,72): a triangle 15 px wide and 22 px tall whose tip sits 2 px from the
     * right edge. Drawn after super.onDraw, so over the background; children draw later and cover
     * it.
     */
    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // Triangle pointing right at the right edge
        int triangleWidth = 17;
        int halfHeight = 50;
        Point p1 = new Point(this.getWidth() - triangleWidth, halfHeight);
        Point p2 = new Point(p1.x + 15, halfHeight + 12);
        Point p3 = new Point(p1.x, halfHeight + 12 + 10);
        Path mPath = new Path();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.moveTo(p1.x, p1.y);
        mPath.lineTo(p2.x, p2.y);
        mPath.lineTo(p3.x, p3.y);
        mPath.lineTo(p1.x, p1.y);
        mPath.close();
        c.drawPath(mPath, paint);
    }
}
