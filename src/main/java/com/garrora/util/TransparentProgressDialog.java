/*
 * A dialog with no title and a transparent window whose only content is one image. The spin is
 * started in onStart, so it begins again every time the dialog is shown, and the cancelable flag
 * decides whether back can dismiss it.
 */
package com.garrora.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/** A frameless dialog that shows one image turning while a request runs. */
public class TransparentProgressDialog extends Dialog {

	private ImageView imageView;

	public TransparentProgressDialog(Context context, int imageResource, boolean cancelable) {
		super(context);
		// Must come before setContentView; the platform refuses window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(cancelable);
		imageView = new ImageView(context);
		imageView.setImageResource(imageResource);
		setContentView(imageView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pivots at half the image's own width and height, so it turns about its centre.
		RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotation.setInterpolator(new LinearInterpolator());
		// Repeats forever, one full turn per 1000 ms at constant speed because of the linear
		// interpolator.
		rotation.setRepeatCount(Animation.INFINITE);
		rotation.setDuration(1000);
		imageView.startAnimation(rotation);
	}
}
