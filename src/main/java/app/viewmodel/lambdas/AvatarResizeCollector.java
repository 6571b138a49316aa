/*
 * Maps a resized avatar file path from a flow onto the profile view model's resize result.
 */
package app.viewmodel.lambdas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.IProfileViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel;

public final class AvatarResizeCollector implements FlowCollector {
    public final ProfileViewModel viewModel;

    public AvatarResizeCollector(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        String filePath = (String) t;
        // A null path means the resize failed and yields the shared Error instance. Any non-null
        // path, even an empty one, is wrapped in Success.
        viewModel.getResizeAvatarResult().setValue(filePath == null ? (IProfileViewModel.ResizeAvatarResult) IProfileViewModel.ResizeAvatarResult.Error.INSTANCE : new IProfileViewModel.ResizeAvatarResult.Success(filePath));
        return Unit.INSTANCE;
    }
}
