/*
 * Every touch goes to both detectors. A pinch multiplies the current scale, and a double tap
 * toggles between the two levels. zoom clamps the new scale and applies it through the view's
 * scale and pivot properties, so the drawable itself never changes. onTouchEvent does not call
 * super and returns true, so click listeners set on this view are never called.
 */
package com.dorraRia.LaOneTwo2.Zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView que se agranda pellizcando (de 1 a 4 veces) y con doble toque (2 veces, y de vuelta a
 * 1), alrededor del punto tocado.
 */
public class PhotoView extends ImageView {

	private static final float ESCALA_MAXIMA = 4f;
	private float escala = 1f;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(escala * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// At scale 1 a double tap goes to 2. At any scale above 1, such as 1.5 after a
				// pinch, it goes back to 1.
				zoom(escala > 1f ? 1f : 2f, e.getX(), e.getY());
				return true;
			}
		});
	}

	private void zoom(float nuevaEscala, float x, float y) {
		// For example, a scale of 3.5 pinched by a factor of 1.5 gives 5.25, which is clamped to
		// 4. Pinching below 1 stays at 1.
		escala = Math.max(1f, Math.min(nuevaEscala, ESCALA_MAXIMA));
		setPivotX(x);
		setPivotY(y);
		setScaleX(escala);
		setScaleY(escala);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
