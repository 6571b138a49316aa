/*
 * Reacts to each permission stage emitted by a flow for AppLaunchPermissionHelper. It records the
 * stage in the helper's permissionStates map, then does one of three things: stops, asks the
 * helper's callback to show a rationale with positive and negative actions, or lets the helper
 * continue processing. The previous stage for the same permission is read before the map is
 * overwritten, which is how a repeated rationale is detected.
 */
package net.lantetix.phone.helper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class PermissionStageCollector implements FlowCollector {

    public final AppLaunchPermissionHelper permissionHelper;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        AppLaunchPermissionHelper.PermissionStage stage = (AppLaunchPermissionHelper.PermissionStage) value;
        // Must be read before the update below; afterwards the map holds the new stage and this
        // lookup would return the stage just emitted.
        AppLaunchPermissionHelper.PermissionStage prevStage = (AppLaunchPermissionHelper.PermissionStage) this.permissionHelper.permissionStates.get(stage.getPermission());
        AppLaunchPermissionHelper._access$updatePermissionStateMap(this.permissionHelper, stage);
        String tag = this.permissionHelper.tag;
        stage.toString();
        // Init only records the stage and nothing else happens.
        if (stage instanceof AppLaunchPermissionHelper.PermissionStage.Init) {
            return Unit.INSTANCE;
        } else {
            if (stage instanceof AppLaunchPermissionHelper.PermissionStage.ShowRationale) {
                // 連續兩次需要說明時直接視為結束
                if (prevStage instanceof AppLaunchPermissionHelper.PermissionStage.ShowRationale) {
                    AppLaunchPermissionHelper._access$updatePermissionStateMap(this.permissionHelper, new AppLaunchPermissionHelper.PermissionStage.Finish(stage.getPermission()));
                    // COROUTINE_SUSPENDED is passed through so the suspending caller waits; any
                    // other result is reported as Unit.
                    Object result = AppLaunchPermissionHelper._access$continueProcessingIfNeeded(this.permissionHelper, continuation);
                    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
                } else {
                    this.permissionHelper.callback.onShowRationale(stage.getPermission(), new PositiveButtonAction(this.permissionHelper, stage), new NegativeButtonAction(this.permissionHelper, stage));
                    return Unit.INSTANCE;
                }
            } else if (stage instanceof AppLaunchPermissionHelper.PermissionStage.Finish) {
                Object result = AppLaunchPermissionHelper._access$continueProcessingIfNeeded(this.permissionHelper, continuation);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            } else {
                return Unit.INSTANCE;
            }
        }
    }

    public PermissionStageCollector(AppLaunchPermissionHelper helper) {
        this.permissionHelper = helper;
    }
}
