package net.lantetix.phone.app.view.viewmodel

/**
 * The tarot channel opened from the widget.
 */
interface ITarotChannelViewModel : IWidgetChannelViewModel {
    val questionList: List<String>

    fun loadTarotChoose()
    fun loadTarotResult()
    fun updatePickerText(text: String)
}
