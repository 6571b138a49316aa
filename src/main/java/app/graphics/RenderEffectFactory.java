/*
 * Builds platform RenderEffect objects for blur and offset from Compose inputs, through the single
 * shared INSTANCE. Each method returns a standalone effect when the input effect is null.
 * Otherwise it chains onto the input's platform form from asAndroidRenderEffect, so the input
 * effect is applied first and the new effect works on its result.
 */
package app.graphics;

import android.graphics.RenderEffect;

import androidx.annotation.DoNotInline;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.AndroidTileMode_androidKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RenderEffectFactory {
    public static final RenderEffectFactory INSTANCE = new RenderEffectFactory();

    @DoNotInline
    @NotNull
    public final RenderEffect createBlurRenderEffect(@Nullable androidx.compose.ui.graphics.RenderEffect renderEffect, float radiusX, float radiusY, int edgeTreatment) {
        // edgeTreatment is a Compose tile mode code. It is converted to the platform TileMode,
        // which decides how the blur samples pixels beyond the content edges.
        if (renderEffect == null) {
            return RenderEffect.createBlurEffect(radiusX, radiusY, AndroidTileMode_androidKt.toAndroidTileMode_0vamqd0(edgeTreatment));
        }
        RenderEffect createBlurEffect = RenderEffect.createBlurEffect(radiusX, radiusY, renderEffect.asAndroidRenderEffect(), AndroidTileMode_androidKt.toAndroidTileMode_0vamqd0(edgeTreatment));
        return createBlurEffect;
    }

    @DoNotInline
    @NotNull
    public final RenderEffect createOffsetRenderEffect(@Nullable androidx.compose.ui.graphics.RenderEffect renderEffect, long offset) {
        if (renderEffect == null) {
            // The offset long packs both coordinates, and getX_impl and getY_impl unpack them. For
            // example, an offset of (10, 4) moves the content 10 pixels right and 4 down.
            return RenderEffect.createOffsetEffect(Offset.getX_impl(offset), Offset.getY_impl(offset));
        }
        RenderEffect createOffsetEffect = RenderEffect.createOffsetEffect(Offset.getX_impl(offset), Offset.getY_impl(offset), renderEffect.asAndroidRenderEffect());
        return createOffsetEffect;
    }
}
