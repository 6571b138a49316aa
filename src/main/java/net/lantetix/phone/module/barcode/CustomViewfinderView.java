/*
 * Draws either the library's normal scanning overlay or, once a result bitmap is set, a frozen
 * image of that bitmap inside the framing rectangle with a green box around the result points. The
 * manager sets the bitmap and the points together, and setting the points triggers the redraw.
 */
package net.lantetix.phone.module.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;

public class CustomViewfinderView extends ViewfinderView {

    private final int TRANSPARENT_COLOR = ContextCompat.getColor(getContext(), android.R.color.transparent);

    private Bitmap resultBitmapNoOpacity;
    private ResultPoint[] resultPoints;

    public CustomViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (resultBitmapNoOpacity == null) {

            // With a transparent laser colour the scanner alpha is zeroed before the default
            // drawing runs.
            if (laserColor == TRANSPARENT_COLOR) {
                scannerAlpha = 0;
            }
            super.onDraw(canvas);
        }
        else {

            Rect frame = framingRect;
            int width = getWidth();
            int height = getHeight();
            paint.setColor((resultBitmapNoOpacity != null) ? resultColor : maskColor);

            // Four rectangles cover the areas above, left of, right of and below the frame; the +1
            // keeps the frame's right and bottom edges uncovered.
            canvas.drawRect(0, 0, width, frame.top, paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
            canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
            canvas.drawRect(0, frame.bottom + 1, width, height, paint);

            // draw result bitmap
            canvas.drawBitmap(resultBitmapNoOpacity, null, frame, paint);


            if (resultPoints != null) {

                paint.setColor(Color.GREEN);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);

                // The array must hold at least one point, since the first is read without a length
                // check.
                float minX = resultPoints[0].getX();
                float maxX = resultPoints[0].getX();
                float minY = resultPoints[0].getY();
                float maxY = resultPoints[0].getY();

                // Builds the bounding box of all points, e.g. points (10,40) and (30,20) give x
                // from 10 to 30 and y from 20 to 40.
                for (int i = 1; i < resultPoints.length; i++) {

                    if (resultPoints[i].getX() < minX) minX = resultPoints[i].getX();
                    if (resultPoints[i].getX() > maxX) maxX = resultPoints[i].getX();
                    if (resultPoints[i].getY() < minY) minY = resultPoints[i].getY();
                    if (resultPoints[i].getY() > maxY) maxY = resultPoints[i].getY();
                }

                // Points are offsets from the frame's top-left corner, padded by 20 px on each
                // side; with the example above and the frame at (100,200), the box spans (90,200)
                // to (150,260).
                canvas.drawRect(frame.left - 20 + minX, frame.top - 20 + minY, frame.left + 20 + maxX, frame.top + 20 + maxY, paint);

                // Resetting the paint keeps the green stroke style out of later draws.
                paint.reset();
            }
        }
    }

    /**
     * No invalidate here; the following setResultPoints call redraws.
     */
    public void setResultBitmapNoOpacity(Bitmap result) {

        this.resultBitmapNoOpacity = result;
    }

    public void setResultPoints(ResultPoint[] resultPoints) {

        this.resultPoints = resultPoints;
        invalidate();
    }
}
