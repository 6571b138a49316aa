/*
 * Creates and resets Matrix objects when kind is 0, and RectF objects for any other kind.
 */
package net.lantetix.phone.widget;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.google.android.gms.internal.pal.f4_2;

/** Pool factory for matrix and rectf */
public final class GeometryPoolFactory extends f4_2 {

    public final int kind;

    public GeometryPoolFactory(int kind) {
        super(0);
        this.kind = kind;
    }

    /**
     * Returns a fresh object: an identity Matrix or an all-zero RectF.
     */
    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                return new Matrix();
            default:
                return new RectF();
        }
    }

    /**
     * Resets the given object in place and returns it, casting by kind, so an object of the other
     * type fails the cast.
     */
    @Override
    public final Object b(Object obj) {
        switch (kind) {
            case 0:
                Matrix matrix = (Matrix) obj;
                matrix.reset();
                return matrix;
            default:
                RectF rectF = (RectF) obj;
                rectF.setEmpty();
                return rectF;
        }
    }
}
