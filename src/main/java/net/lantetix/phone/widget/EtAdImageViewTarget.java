/*
 * Image-load target that puts a loaded drawable into its image view. On a null result it clears
 * the image only when the ad view has resetOnNull or clearOnNull set, and otherwise keeps the
 * current image.
 */
package net.lantetix.phone.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class EtAdImageViewTarget extends BaseImageViewTarget {

    public final EtAdImageView adImageView;

    public EtAdImageViewTarget(EtAdImageView etAdImageView, EtAdImageView imageView) {
        super(imageView);
        this.adImageView = etAdImageView;
    }

    @Override
    public final void setResource(Object resource) {
        Drawable drawable = (Drawable) resource;
        if (drawable != null) {
            ((ImageView) this.view).setImageDrawable(drawable);
        } else if (this.adImageView.resetOnNull || this.adImageView.clearOnNull) {
            ((ImageView) this.view).setImageDrawable(null);
        }
    }
}
