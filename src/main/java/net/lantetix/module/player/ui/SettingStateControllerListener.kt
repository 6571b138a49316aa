/*
 * Applies each new bar value (0 to 1) to whichever setting the controller's current mode selects.
 */
package net.lantetix.module.player.ui

import android.os.RemoteException
import net.lantetix.module.player.ui.EtQuickSettingView.SettingMode.Audio
import net.lantetix.module.player.ui.EtQuickSettingView.SettingMode.Brightness
import net.lantetix.module.player.ui.EtQuickSettingView.SettingMode.TestArea
import net.lantetix.module.player.ui.EtQuickSettingView.SettingMode.TestDistance

internal class SettingStateControllerListener(val controller: QuickSettingStateController) : EtQuickSettingView.ProgressControlView.IProgressListener {
    override fun onChanged(percentValue: Float) {
        when (controller.settingMode) {
            is Audio -> {
                controller.apply {
                    try {
                        // The fraction is scaled to the stream maximum and truncated, e.g. a
                        // maximum of 15 at 0.5 gives 7.5, which becomes 7.
                        audioHelper.setStreamVolumeValue((audioHelper.streamMaxVolume * percentValue).toInt())
                    } catch (e: RemoteException) {
                        // The volume is left unchanged
                    }
                }
            }
            is Brightness -> {
                controller.apply {
                    // If windowHelper is null, the brightness change is silently skipped.
                    windowHelper?.screenBrightnessValue = percentValue
                }
            }
            is TestDistance -> {
            }
            is TestArea -> {
            }
            else -> Unit
        }
    }

}
