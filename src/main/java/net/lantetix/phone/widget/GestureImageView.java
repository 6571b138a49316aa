/*
 * Lets an image be zoomed with pinch or double tap and moved with drag or fling. The image is
 * drawn through drawMatrix, which is fitMatrix (fit the image centred in the view) followed by
 * transformMatrix (the user's zoom and move). Each gesture changes only transformMatrix, then
 * calls onTransformMatrixChanged to rebuild drawMatrix. Pinching is limited to scale 1 to
 * MAX_SCALE and then pulled back inside the view by keepInBounds. Dragging is clamped by clampMove
 * so an image wider than the view never shows a gap.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that can be zoomed with two fingers or a double tap, moved with one finger and flung.
 * The image fits the view at scale 1 and can be zoomed up to {@link #MAX_SCALE}; it never leaves
 * the view further than its edges. Drawing can be clipped to {@link #maskRect}.
 */
public class GestureImageView extends AppCompatImageView
{
	public static final float MAX_SCALE = 4f;

	/**
	 * Small geometry helpers.
	 */
	public static final class MathUtils
	{
		private MathUtils() {}

		public static float getDistance(float x1, float y1, float x2, float y2) {
			float dx = x1 - x2;
			float dy = y1 - y2;
			return (float) Math.sqrt(dx * dx + dy * dy);
		}
	}

	/** The zoom and move applied on top of fitting the image in the view. */
	public final Matrix transformMatrix = new Matrix();

	/** When set, only this part of the view is drawn. */
	@Nullable
	public RectF maskRect;

	/**
	 * Maps the image's own size onto the view. It stays the identity while there is no drawable or
	 * no size.
	 */
	private final Matrix fitMatrix = new Matrix();

	private final Matrix drawMatrix = new Matrix();

	private final RectF imageRect = new RectF();

	/**
	 * Scratch array for Matrix.getValues, so reading the scale allocates nothing.
	 */
	private final float[] values = new float[9];

	@Nullable
	private ScaleFlingAnimator flingAnimator;

	@Nullable
	private MatrixAnimator zoomAnimator;

	private final ScaleGestureDetector scaleDetector;

	private final GestureDetector gestureDetector;

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(@NonNull ScaleGestureDetector detector) {
				float scale = getCurrentScale();
				// Clamps the factor so the new scale stays within 1 to MAX_SCALE. Example: at
				// scale 3 a raw factor of 2 becomes min(2, 4/3), giving scale 4.
				float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
				transformMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				// keepInBounds builds its own drawMatrix to measure the image, so it must run
				// before the final rebuild.
				keepInBounds();
				onTransformMatrixChanged();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(@NonNull MotionEvent e) {
				// Returning true here is what lets the detector go on to report scroll, fling and
				// double tap. Cancelling first means a touch stops a running fling or zoom.
				cancelAnimators();
				return true;
			}

			@Override
			public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
				// The detector reports old minus new position, so the values are negated to make
				// the image follow the finger.
				return scrollImage(-distanceX, -distanceY);
			}

			@Override
			public boolean onFling(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
				// per frame, about 60 frames a second
				flingAnimator = new ScaleFlingAnimator(GestureImageView.this, velocityX / 60f, velocityY / 60f);
				flingAnimator.start();
				return true;
			}

			@Override
			public boolean onDoubleTap(@NonNull MotionEvent e) {
				Matrix target = new Matrix();
				// At scale 1 or less, zooms to MAX_SCALE / 2 around the tap (factor 2 at scale 1).
				// Otherwise the target stays the identity, which animates back to the plain fit.
				if (getCurrentScale() <= 1f) {
					target.set(transformMatrix);
					float factor = MAX_SCALE / 2 / getCurrentScale();
					target.postScale(factor, factor, e.getX(), e.getY());
				}
				zoomAnimator = new MatrixAnimator(GestureImageView.this, new Matrix(transformMatrix), target);
				zoomAnimator.start();
				return true;
			}
		});
	}

	/**
	 * Moves the zoomed image, but not past its edges.
	 *
	 * @return true when it moved
	 */
	public boolean scrollImage(float dx, float dy) {
		// Reads the rectangle through drawMatrix, which is current because every change ends in
		// onTransformMatrixChanged.
		updateImageRect();
		float moveX = clampMove(dx, imageRect.left, imageRect.right, getWidth());
		float moveY = clampMove(dy, imageRect.top, imageRect.bottom, getHeight());
		if (moveX == 0f && moveY == 0f) {
			return false;
		}
		transformMatrix.postTranslate(moveX, moveY);
		onTransformMatrixChanged();
		return true;
	}

	/**
	 * Applies {@link #transformMatrix} to the drawn image.
	 */
	public void onTransformMatrixChanged() {
		drawMatrix.set(fitMatrix);
		drawMatrix.postConcat(transformMatrix);
		setImageMatrix(drawMatrix);
	}

	@Override
	public void setImageDrawable(@Nullable Drawable drawable) {
		super.setImageDrawable(drawable);
		// The superclass constructor can set a drawable before this class's fields are
		// initialised, so fitMatrix may still be null here.
		if (fitMatrix != null) {
			cancelAnimators();
			transformMatrix.reset();
			updateFitMatrix();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the fit is redone; the user's zoom and move are kept.
		updateFitMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = scaleDetector.onTouchEvent(event);
		// The gesture detector gets no events while a pinch is in progress, so two fingers do not
		// also scroll the image.
		if (!scaleDetector.isInProgress()) {
			handled = gestureDetector.onTouchEvent(event) || handled;
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (maskRect != null) {
			canvas.save();
			canvas.clipRect(maskRect);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		cancelAnimators();
		super.onDetachedFromWindow();
	}

	private void cancelAnimators() {
		if (flingAnimator != null) {
			flingAnimator.cancel();
			flingAnimator = null;
		}
		if (zoomAnimator != null) {
			zoomAnimator.cancel();
			zoomAnimator = null;
		}
	}

	private float getCurrentScale() {
		transformMatrix.getValues(values);
		// Reading X scale is enough because transformMatrix is only ever scaled uniformly and
		// translated.
		return values[Matrix.MSCALE_X];
	}

	/** Fits the image in the view, centred. */
	private void updateFitMatrix() {
		Drawable drawable = getDrawable();
		fitMatrix.reset();
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
			&& getWidth() > 0 && getHeight() > 0) {
			// Example: a 200x100 image in a 400x400 view is scaled by 2 to 400x200 and moved down
			// by 100.
			fitMatrix.setRectToRect(
				new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()),
				Matrix.ScaleToFit.CENTER);
		}
		onTransformMatrixChanged();
	}

	private void updateImageRect() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			// An empty rectangle makes clampMove return 0, so there is nothing to move.
			imageRect.setEmpty();
			return;
		}
		imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(imageRect);
	}

	/** Zooming out may leave a gap at an edge; this moves the image back. */
	private void keepInBounds() {
		// transformMatrix has just changed and drawMatrix is still stale, so it is rebuilt before
		// measuring.
		drawMatrix.set(fitMatrix);
		drawMatrix.postConcat(transformMatrix);
		updateImageRect();
		float dx = centreOrEdge(imageRect.left, imageRect.right, getWidth());
		float dy = centreOrEdge(imageRect.top, imageRect.bottom, getHeight());
		transformMatrix.postTranslate(dx, dy);
	}

	/**
	 * An image that fits along this axis is centred on it. A larger image has any gap at an edge
	 * closed. Example: in a 400 view, a span of 30 to 830 moves by -30.
	 */
	private static float centreOrEdge(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0f;
	}

	/**
	 * Returns 0 when the image fits along this axis. Otherwise the move stops at the nearest edge.
	 * Example: a span of -200 to 600 in a 400 view turns a move of +300 into +200 and a move of
	 * -300 into -200.
	 */
	private static float clampMove(float move, float start, float end, int size) {
		if (end - start <= size) {
			return 0f;
		}
		if (move > 0) {
			return Math.min(move, -start);
		}
		return Math.max(move, size - end);
	}
}
