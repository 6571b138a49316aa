package app.viewmodel.lambdas

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import net.lantetix.phone.helper.ImageHelper

internal suspend fun ImageResizeLambda(context: Context, selectedImage: Uri, height: Int, resizeOriginal: Boolean, model: ProfileViewModel) {
    // The resize runs inside the flow, so flowOn moves it to IO; the result is collected on the
    // caller's dispatcher. height is passed as both dimensions.
    flow { emit(ImageHelper.getResizedImageFile(context, selectedImage, height, height, resizeOriginal)) }
            .flowOn(Dispatchers.IO)
            .collect(AvatarResizeCollector(model))
}
