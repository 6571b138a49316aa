package app.video

import android.graphics.SurfaceTexture
import android.view.TextureView

/**
 * A TextureView surface listener tagged with the subject it was made for (see
 * NewsBookmarkActions, kind 2). It keeps no surface state of its own.
 */
open class SurfaceTextureListener : TextureView.SurfaceTextureListener {

    var subjectId: Long = 0L

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
