package net.lantetix.phone.app.model.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Tarot card topics. Unselected is the daily fortune, shown when no topic is chosen.
 */
@Parcelize
enum class TarotType : Parcelable {
    Love,
    Career,
    Relationship,
    Unselected
}
