/*
 * Supplies the views an ImageSwitcher swaps between, each built by WebFooterBar.createIconView for
 * that switcher.
 */
package net.lantetix.phone.widget;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ViewSwitcher;

public final class ImageSwitcherViewFactory implements ViewSwitcher.ViewFactory {
    public final int factoryId;
    public final ImageSwitcher imageSwitcher;

    public ImageSwitcherViewFactory(ImageSwitcher imageSwitcher, int factoryId) {
        this.factoryId = factoryId;
        this.imageSwitcher = imageSwitcher;
    }

    @Override
    public final View makeView() {
        // Every case, including default, builds the view the same way, so factoryId does not
        // change the result.
        switch (this.factoryId) {
            case 0:
                return WebFooterBar.createIconView(this.imageSwitcher);
            case 1:
                return WebFooterBar.createIconView(this.imageSwitcher);
            case 2:
                return WebFooterBar.createIconView(this.imageSwitcher);
            default:
                return WebFooterBar.createIconView(this.imageSwitcher);
        }
    }
}
