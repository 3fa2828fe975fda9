/*
 * Measures one to three stacked children so that a single child takes up the spare or scarce
 * height: the first of two, or the middle of three. A lone child fills the whole height. Each pass
 * first measures every child with unbounded height and records its weight and natural height by
 * index, then measures the children again with EXACTLY heights. With no children or more than
 * three, the normal LinearLayout measuring applies. On the custom path, the layout reports the
 * spec's width and height as its own size.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout{


    /**
     * Scratch storage filled by index on each measure pass and cleared at its start, so values
     * from an earlier pass never leak into the next.
     */
    SparseArray<Float> weightsArr = new SparseArray<Float>();
    SparseIntArray     heightsArr    = new SparseIntArray();


    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout (Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If this layout has 3 or fewer child views then we'll use our special measurement, otherwise we'll revert to the normal LinearLayout behavior
        if (getChildCount() > 0 && getChildCount() <= 3){
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            float totalWeight = 0;
            int total = 0;

            weightsArr.clear();
            heightsArr.clear();

            for(int i = 0; i < getChildCount(); i++) {

                View child = getChildAt(i);
                LayoutParams layoutParams = (LayoutParams)child.getLayoutParams();

                child.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(heightSize,MeasureSpec.UNSPECIFIED));
                int height = child.getMeasuredHeight();

                totalWeight += ((LayoutParams) child.getLayoutParams()).weight;

                total += height;

                weightsArr.append(i, layoutParams.weight);

                heightsArr.append(i, height);
            }

            // Height per unit of weight. For example, an 800 px height with weights 1, 2 and 1
            // gives 200 px per unit.
            float heightDiff = heightSize / totalWeight;

            if(weightsArr.size() == 1)
            {
                getChildAt(0).measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(heightSize,MeasureSpec.EXACTLY));
            }
            else if (total > heightSize) {

                // When the children overflow, any child taller than its weight share is measured
                // again with that share as an AT_MOST limit. For example, with heights 100, 900
                // and 100 in 800 px, the middle child is capped at 400.
                for(int i = 0; i < weightsArr.size();i++) {


                    if ((int) (weightsArr.get(i) * (heightDiff)) < heightsArr.get(i)) {
                        getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (weightsArr.get(i) * (heightDiff)), MeasureSpec.AT_MOST));

                        heightsArr.put(i, getChildAt(i).getMeasuredHeight());
                    }
                }

                for(int i = 0;i < weightsArr.size();i++) {

                    // The flexible child (index 0 of two, or index 1 of three) gets whatever
                    // height is left above the child after it, provided it fits its share. In the
                    // example above that is 700 - 100 = 600 px.
                    if((i == 0 && getChildCount() == 2) || (i == 1 && getChildCount() == 3)) {

                        if ((int) (weightsArr.get(i) * (heightDiff)) >= heightsArr.get(i)) {

                            getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize - heightsArr.get(i + 1), MeasureSpec.EXACTLY));
                            // heightSize shrinks by each child's recorded height, so it always
                            // holds the space left below the children already placed.
                            heightSize -= heightsArr.get(i);
                            continue;
                        }
                    }
                        getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightsArr.get(i), MeasureSpec.EXACTLY));

                        heightSize -= heightsArr.get(i);

                }
            } else if (total == heightSize)
                for(int i = 0;i < heightsArr.size(); i++)
                    getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightsArr.get(i), MeasureSpec.EXACTLY));
            else {
                // When there is spare room, the flexible child stretches. For example, two
                // children of 300 and 200 px in 1000 px are measured at 800 and 200.
                for(int i = 0;i < heightsArr.size(); i++) {
                    if((i == 0 && (getChildCount() == 2)) || (i == 1 && (getChildCount() == 3)))
                    {
                        getChildAt(i).measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(heightSize - heightsArr.get(i + 1), MeasureSpec.EXACTLY));
                    }
                    else
                        getChildAt(i).measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(heightsArr.get(i), MeasureSpec.EXACTLY));

                    heightSize -= heightsArr.get(i);
                }
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
