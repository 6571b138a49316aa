/*
 * States for a voice screen. One shared Loading object sits beside separate sealed groups for
 * news-list and tab-list outcomes, and only the news group has an Empty case.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.widget.recyclerview.row.VoiceNewsItemRow

interface VoiceState {

    object Loading : VoiceState

    sealed class NewsList : VoiceState {
        object Empty : NewsList()
        object Error : NewsList()
        data class Success(val list: List<VoiceNewsItemRow>) : NewsList()
    }

    sealed class TabList : VoiceState {
        object Error : TabList()
        data class Success(val list: List<String>) : TabList()
    }

}
