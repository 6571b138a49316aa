/*
 * Groups static wrappers around platform calls: creating a WebView tracing config builder, setting
 * fallback line spacing on a StaticLayout builder, and reading a display cutout's bottom safe
 * inset.
 */
package net.lantetix.phone.widget;

import android.text.StaticLayout;
import android.view.DisplayCutout;
import android.webkit.TracingConfig;

/**
 * Static class exposing platform specific APIs.
 */
public abstract class PlatformCompat {

    public static TracingConfig.Builder newTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    public static void applyLineSpacingFallbacks(StaticLayout.Builder builder, boolean useLineSpacingFromFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useLineSpacingFromFallbacks);
    }

    public static void readSafeInsetBottom(DisplayCutout cutout) {
        cutout.getSafeInsetBottom();
    }
}
