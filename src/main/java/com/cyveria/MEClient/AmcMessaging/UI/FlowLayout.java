/*
 * Measuring and layout are split: onMeasure walks the visible children in order, groups them into
 * rows and stores each child's position in its FlowLayout.LayoutParams, and onLayout only places
 * children at those stored positions. onLayout therefore depends on a preceding measure pass.
 * Every child must carry FlowLayout.LayoutParams, which checkLayoutParams and the generate methods
 * ensure.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyveria.MEClient.R;

/**
 * Layout that places its children left to right and wraps to a new line when
 * the available width runs out or a child asks for a line break after itself.
 */
public class FlowLayout extends ViewGroup {

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public boolean breakLineAfter;

        /**
         * Top-left position written by onMeasure and read by onLayout.
         */
        private int x;
        private int y;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            try {
                // Read by index within the styleable; defaults to false.
                breakLineAfter = a.getBoolean(0, false);
            } finally {
                a.recycle();
            }
        }
    }

    private int mHorizontalSpacing;

    private int mVerticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);

        try {
            // Read by index within the styleable, in pixels; both default to 0.
            mHorizontalSpacing = a.getDimensionPixelSize(0, 0);
            mVerticalSpacing = a.getDimensionPixelSize(3, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            FlowLayout.LayoutParams loc = (FlowLayout.LayoutParams) child.getLayoutParams();

            child.layout(loc.x, loc.y, loc.x + child.getMeasuredWidth(), loc.y + child.getMeasuredHeight());
        }
    }

    /**
     * Example: width 200, padding 10 each side, spacing 8, child widths 80, 80, 50. The first sits
     * at x 10, since 80+20 fits; the second needs 80+80+8+20 = 188 and sits at x 98; the third
     * needs 168+50+8+20 = 246 > 200, so it wraps to x 10 on the next row. A child wider than the
     * space still gets a row of its own. Under a width spec of size 0, every child of nonzero
     * width lands on its own row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int width = 0;
        int height = getPaddingTop();

        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        int current_width = 0;
        int current_height = 0;

        int max_line_width = xpos;

        int line_number = 0;
        boolean newLine = false;

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        int child_count = getChildCount();
        for (int i = 0; i < child_count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            FlowLayout.LayoutParams lp = ((FlowLayout.LayoutParams) child.getLayoutParams());

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            // The first item on a row needs no spacing before it; later items add the horizontal
            // spacing. A break requested by the previous child also forces a new row.
            if ((line_number == 0 && (current_width + child.getMeasuredWidth() + paddingLeft + paddingRight > widthSpecSize)) || 
                (line_number > 0 
                    && (current_width + child.getMeasuredWidth() + mHorizontalSpacing + paddingLeft + paddingRight > widthSpecSize)) || 
                newLine ) {
                xpos = getPaddingLeft();
                // The new row starts below the previous row's tallest child plus the vertical
                // spacing.
                ypos += current_height + mVerticalSpacing;
                current_height = child.getMeasuredHeight();
                line_number = 0;
                current_width = 0;
            } else {
                current_height = Math.max(current_height, child.getMeasuredHeight());
            }
            // Read after the wrap check, so a break request applies to the next child, not this
            // one.
            newLine = lp.breakLineAfter;

            if (line_number == 0) {
                lp.x = xpos + current_width;
                current_width += child.getMeasuredWidth();
            } else {
                lp.x = xpos + current_width + mHorizontalSpacing;
                current_width += child.getMeasuredWidth() + mHorizontalSpacing;
            }

            line_number++;

            lp.y = ypos;

            // Widest row so far, including left padding; right padding is added after the loop.
            max_line_width = Math.max(max_line_width, current_width + paddingLeft);

            height = ypos + current_height;
        }

        width = max_line_width + paddingRight;

        // resolveSize applies the parent's limits, e.g. capping at the spec size under AT_MOST.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height + paddingBottom, heightMeasureSpec));

    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FlowLayout.LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height carry over; breakLineAfter starts false.
        return new FlowLayout.LayoutParams(p.width, p.height);
    }
}
