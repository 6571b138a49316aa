package app.callbacks

import com.airbnb.lottie.utils.Utils
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.zxing.client.android.AmbientLightManager
import com.google.zxing.client.android.InactivityTimer
import com.journeyapps.barcodescanner.camera.CameraInstance

import support.ResultHolder

import java.io.InputStream

import net.lantetix.phone.app.view.fragment.member.MemberCenterFragment
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter

// Runs one of several flag-driven actions; kind selects the target type and action.
class CallbackRunner(val target: Any, val enabled: Boolean, val kind: Int) : Runnable {

    /**
     * Kind is fixed at 0, so an InputStream target is closed only when enabled is true.
     */
    constructor(target: InputStream, enabled: Boolean) : this(target, enabled, 0)

    /**
     * Each kind casts target to a different type, so a target of the wrong type for its kind
     * throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val inputStream = target as InputStream
                if (enabled) {
                    // closeQuietly swallows close errors. When enabled is false the stream is left
                    // open.
                    Utils.closeQuietly(inputStream)
                }
            }
            1 -> {
                // The dispatcher tells its listener on the listener's own handler.
                (target as AudioRendererEventListener.EventDispatcher).skipSilenceEnabledChanged(enabled)
            }
            2 -> {
                // The manager switches the torch from the ambient light itself; this starts or
                // stops that watch.
                with(target as AmbientLightManager) {
                    if (enabled) start() else stop()
                }
            }
            3 -> {
                // The timer keeps its battery state to itself; the activity restarts its countdown.
                ((target as ResultHolder).value as InactivityTimer).activity()
            }
            4 -> {
                (target as CameraInstance).setTorch(enabled)
            }
            else -> {
                (target as MemberCenterFragment).activity.let {
                    (it as? IActivityListenerGetter)?.iLoadingProgress?.apply {
                        // Runs only when the activity implements IActivityListenerGetter and
                        // iLoadingProgress is non-null; otherwise nothing happens.
                        if (enabled) {
                            show()
                        } else {
                            hide()
                        }
                    }
                }
            }
        }
    }
}
