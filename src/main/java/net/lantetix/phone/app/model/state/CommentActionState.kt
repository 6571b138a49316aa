/*
 * Models results of comment actions as one sealed hierarchy, so a when over it can be exhaustive.
 * Failures carrying a Throwable extend ActionFail and can be handled together; GetReportListFail
 * is a plain object without one.
 */
package net.lantetix.phone.app.model.state

import net.lantetix.phone.app.model.data.bean.ReportItemBean

sealed class CommentActionState {
  // addComment
  data class AddCommentSuccess(val mainId: String?, val scrollPosition: Int) : CommentActionState()
  data class AddCommentFail(override val throwable: Throwable) : ActionFail()

  // delete
  data class DeleteSuccess(val commentId: String) : CommentActionState()
  data class DeleteFail(override val throwable: Throwable) : ActionFail()

  // report
  data class GetReportListSuccess(val commentId: String, val list: List<ReportItemBean>) : CommentActionState()
  /**
   * Separate from GetReportListSuccess, so an empty report list is signalled without carrying a
   * list.
   */
  object GetReportListEmpty : CommentActionState()
  object GetReportListFail : CommentActionState()
  object ReportSuccess : CommentActionState()
  data class ReportFail(override val throwable: Throwable) : ActionFail()

  // like
  data class LikeFail(override val throwable: Throwable) : ActionFail()

  data class ExpandRepliesFail(val isRequestFail: Boolean, override val throwable: Throwable) : ActionFail()
  data class LoadMoreFail(override val throwable: Throwable) : ActionFail()
  object ScrollToTop : CommentActionState()
  abstract class ActionFail : CommentActionState() {
    abstract val throwable: Throwable
  }
}
