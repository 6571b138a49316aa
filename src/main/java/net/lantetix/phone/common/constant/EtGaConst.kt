package net.lantetix.phone.common.constant

/**
 * GA (Universal Analytics) constants.
 */
object EtGaConst {

    /**
     * The category of every GA event the app sends.
     */
    val GA_CATEGORY: String = "Android"

    /**
     * Video actions, named by GaUtils.videoAction2Name.
     */
    enum class VideoAction {
        REMIND_ON,
        REMIND_OFF,
        RELATED_VIDEOS
    }
}
