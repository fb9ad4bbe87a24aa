/*
 * loadUrl passes the URL to the process-wide ImageLoader and sets it up with defaults the first
 * time, if it is not yet initialized. Once a drawable is set, onMeasure derives the view's height
 * from the view width and the image's proportions.
 */
package com.dorraRia.LaOneTwo2.Util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * ImageView que muestra una imagen file:// o http(s) con Universal Image Loader y la ajusta al
 * ancho de la vista, conservando sus proporciones.
 */
public class ResizableImageView extends ImageView {

	public ResizableImageView(Context context) {
		super(context);
	}

	public ResizableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadUrl(String url) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			// displayImage needs an initialized loader. Using the application context keeps the
			// shared loader from holding on to this view's activity.
			imageLoader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
		}
		imageLoader.displayImage(url, this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		// Without a drawable, or when its width is unknown, the view measures normally, which also
		// avoids dividing by zero below.
		if (d == null || d.getIntrinsicWidth() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// For example, a 400x200 image in a view 1080 px wide measures 1080x540. The width is
		// taken from the spec whatever its mode.
		int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
		setMeasuredDimension(width, height);
	}
}
