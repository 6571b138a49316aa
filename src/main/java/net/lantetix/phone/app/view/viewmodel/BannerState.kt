package net.lantetix.phone.app.view.viewmodel

// Banner 有兩種狀態，單一 Success 狀態，與 Fail 狀態
sealed class BannerState {
    data class Success(val imageUrl: String) : BannerState()

    /**
     * A singleton with no image URL or failure reason.
     */
    object Fail : BannerState()
}
