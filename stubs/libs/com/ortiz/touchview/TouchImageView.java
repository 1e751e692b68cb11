// Stands in for TouchImageView (com.ortiz.touchview, MikeOrtiz/TouchImageView), which the registry does not serve.
// Only what the app uses: an ImageView (layouts, Coil's target) that the user can pinch to zoom and double-tap to reset.
package com.ortiz.touchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 5f;

    private float currentZoom = MIN_ZOOM;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(currentZoom * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(currentZoom > MIN_ZOOM ? MIN_ZOOM : MAX_ZOOM / 2);
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    /**
     * Scales the whole view with setScaleX and setScaleY and allows no panning; the library's
     * TouchImageView instead zooms and pans the image inside the view through its image matrix.
     */
    public void setZoom(float zoom) {
        currentZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        setScaleX(currentZoom);
        setScaleY(currentZoom);
    }

    public void resetZoom() {
        setZoom(MIN_ZOOM);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 || currentZoom > MIN_ZOOM) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
