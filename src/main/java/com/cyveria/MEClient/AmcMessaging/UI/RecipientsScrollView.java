package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Custom implementation required to properly hide/show recipients list on message replay view
 */
public class RecipientsScrollView extends ScrollView {

	/**
	 * -1 means not yet captured. The first weight seen here is kept so it can be restored later.
	 */
	private float original_weight = -1;
	
	public RecipientsScrollView(Context context) {
		super(context);
	}

	public RecipientsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecipientsScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
		// This local, which shadows the field, is the current weight. The field keeps the first
		// one.
		float original_weight = params.weight;
		if(this.original_weight == -1) {
			this.original_weight = params.weight;
		}
		if(count > 0
		&& getVisibility() != View.GONE) {
			// Get the height of the content
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int height = getChildAt(0).getMeasuredHeight();
			
			// Get the real height of the scroll view
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			int measureHeight = getMeasuredHeight();
			
			// When the content fits, switch to weight 0 with an exact height, but only while still
			// weighted, so this does not repeat on every pass. Params changed during measure take
			// effect on the posted relayout.
			if(measureHeight >= height) {
				// scrollview height greater then the view we want to put inside
				// We want it to fit the content height
				if(original_weight != 0) {
					params.weight = 0;
					params.height = height;
					this.setLayoutParams(params);
					post(
						new Runnable() {
							public void run() {
								requestLayout();
							}
						}
					);
				}
				
				setMeasuredDimension(getMeasuredWidth(), height);
			}
			else {
				// Content is bigger than the scroll - need to set scroll view to 
				// weight height
				if(original_weight == 0) {
					// Content is bigger than the scroll - need to set scroll view to 
					// weight height
					params.weight = this.original_weight;
					params.height = 0;
					this.setLayoutParams(params);
					post(
						new Runnable() {
							public void run() {
								requestLayout();
							}
						}
					);
				}
			}
		}
		else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		
	}

}
