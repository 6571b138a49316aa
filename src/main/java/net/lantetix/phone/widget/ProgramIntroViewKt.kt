/*
 * Lets Kotlin callers pass a lambda as a ProgramIntroView expand listener by wrapping it in an
 * IViewExpandedListener that forwards both flags.
 */
@file:JvmName("ProgramIntroViewKt")

package net.lantetix.phone.widget

fun ProgramIntroView.setViewExpandedListener(onExpand: (isExpanded: Boolean, isUserClick: Boolean) -> Unit) {
    setViewExpandedListener(
        object : ProgramIntroView.IViewExpandedListener {
            override fun onViewExpanded(isExpanded: Boolean, isUserClick: Boolean) {
                onExpand(isExpanded, isUserClick)
            }
        }
    )
}
