package net.lantetix.phone.app.model.state

import androidx.annotation.StyleRes

/**
 * Look of a member-center task button: a text appearance and a background, which is a color id for
 * daily tasks and a drawable id otherwise.
 */
sealed class MemberTaskButtonStyle(
    @StyleRes textAppearance: Int,
    val backgroundResId: Int
) {
    @StyleRes
    val textAppearanceResId: Int = textAppearance
}
