package app.video

import android.graphics.SurfaceTexture
import android.view.TextureView

/**
 * The listener of a texture view built for one bookmark subject ([subjectId]); the texture is
 * released when the view lets it go.
 */
class SurfaceTextureListener : TextureView.SurfaceTextureListener {

    var subjectId: Long = 0L

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
