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

    /**
     * Every factoryId yields the same icon view from WebFooterBar, so the id does not change the
     * view that is created.
     */
    @Override
    public final View makeView() {
        switch (this.factoryId) {
            case 0:
                View createIconView;
                createIconView = WebFooterBar.createIconView(this.imageSwitcher);
                return createIconView;
            case 1:
                View createIconView2;
                createIconView2 = WebFooterBar.createIconView(this.imageSwitcher);
                return createIconView2;
            case 2:
                View createIconView3;
                createIconView3 = WebFooterBar.createIconView(this.imageSwitcher);
                return createIconView3;
            default:
                View createIconView4;
                createIconView4 = WebFooterBar.createIconView(this.imageSwitcher);
                return createIconView4;
        }
    }
}
