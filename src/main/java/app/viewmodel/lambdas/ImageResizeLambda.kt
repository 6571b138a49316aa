package app.viewmodel.lambdas

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import net.lantetix.phone.helper.ImageHelper

internal suspend fun ImageResizeLambda(context: Context, selectedImage: Uri, height: Int, resizeOriginal: Boolean, model: ProfileViewModel) {
    // The resize runs when flowOf's argument is evaluated, on the caller's dispatcher. flowOn
    // moves only emission. height is passed as both dimensions.
    flowOf(ImageHelper.getResizedImageFile(context, selectedImage, height, height, resizeOriginal))
            .flowOn(Dispatchers.IO)
            .collect(AvatarResizeCollector(model))
}
