/*
 * Converts between the stored font-size scale and a content font size, and pushes a size into a
 * WebView through the page's setFontSize JavaScript function.
 */
package net.lantetix.phone.helper;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import net.lantetix.phone.common.etprovider.EtProvider;
import net.lantetix.phone.kotlin.extension.WebViewExtensionsKt;

/**
 * 用來處理Web相關的Helper
 */
public class WebHelper {

    public static final int CONTENT_FONT_SIZE_MIN = 18, CONTENT_FONT_SIZE_MAX = 30;
    /**
     * (30 - 18) / 3 = 4, so the scales 0 to 3 give sizes 18, 22, 26 and 30.
     */
    public static final int FONT_SIZE_STEP = (CONTENT_FONT_SIZE_MAX - CONTENT_FONT_SIZE_MIN) / 3;

    public static int getContentFontSize() {
        return 0 * FONT_SIZE_STEP + CONTENT_FONT_SIZE_MIN + (EtProvider.INSTANCE.getPreference()
            .app().getFontSizeScale() * FONT_SIZE_STEP);
    }



    /**
     * Inverse of getContentFontSize, clamped to 0..3; sizes between steps round down, so 25 gives
     * (25 - 18) / 4 = 1.
     */
    public static int convertToFontScale(int fontSize) {
        final int viewModeFontSize = CONTENT_FONT_SIZE_MIN;
        if (fontSize <= viewModeFontSize) {
            return 0;
        } else if (fontSize >= viewModeFontSize + 3 * FONT_SIZE_STEP) {
            return 3;
        } else {
            return (fontSize - viewModeFontSize) / FONT_SIZE_STEP;
        }
    }

    public static void updateFontSize(@NonNull WebView webView, int fontSize) {
        WebViewExtensionsKt.callJavascript(webView, "setFontSize", fontSize);
    }

}
