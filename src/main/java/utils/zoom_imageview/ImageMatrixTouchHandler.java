/*
 * Each gesture starts from a saved copy of the matrix. A down event saves it together with the
 * finger position, and a second finger saves it together with the midpoint and the spacing. Every
 * move rebuilds the matrix from that copy plus the total offset or scale so far, so no error
 * builds up across moves. The result is written to the view after every event, and mode records
 * which gesture, if any, the moves drive.
 */
package utils.zoom_imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch listener for an ImageView: one finger pans the image and two fingers zoom it about their
 * midpoint, both through the view's image matrix.
 */
public class ImageMatrixTouchHandler implements View.OnTouchListener {

	private static final int NONE = 0, DRAG = 1, ZOOM = 2;

	Context context;
	private int mode = NONE;
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float startDistance = 1f;

	public ImageMatrixTouchHandler(Context context) {
		this.context = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView imageView = (ImageView) v;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// The first touch takes over the matrix the scale type drew with.
				if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
					matrix.set(imageView.getImageMatrix());
					imageView.setScaleType(ImageView.ScaleType.MATRIX);
				}
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				startDistance = distance(event);
				// Fingers closer than 10 px apart are ignored, which keeps the later scale ratio
				// from dividing by a tiny distance; the mode then stays DRAG.
				if (startDistance > 10f) {
					savedMatrix.set(matrix);
					mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
					mode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_UP:
			// Lifting either finger ends the gesture entirely; the remaining finger does not pan
			// until a new down event arrives.
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
				} else if (mode == ZOOM) {
					// For example, fingers 40 px apart at the start and 80 px apart now give a
					// scale of 2, applied about the saved midpoint.
					float scale = distance(event) / startDistance;
					matrix.set(savedMatrix);
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
				break;
		}
		imageView.setImageMatrix(matrix);
		// Returning true claims the whole stream, so the view receives the move and up events that
		// follow.
		return true;
	}

	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
