/*
 * An LKImageView whose shaping step turns on the inherited rounded flag before running the
 * parent's shaping.
 */
package fr.dratetro.views.imageView;

import android.content.Context;
import android.util.AttributeSet;

public class LKRoundedImageView extends LKImageView {

	public LKRoundedImageView(Context context) {
		super(context);
	}

    @Override
	public void applyShape()
	{
		// Set before delegating so the parent's applyShape sees the flag already true.
		rounded = true;
		super.applyShape();
	}

	public LKRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LKRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}	
}
