/*
 * Exposes the comment list controller's reply target id as a get/set pair. Both calls go straight
 * to the controller, and nothing is stored here.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.recyclerview.controller.CommentListController

internal class ReplyTargetIdProperty(private val controller: CommentListController) {
    fun get(): String? = controller.replyTargetId

    fun set(value: String?) {
        controller.replyTargetId = value
    }
}
