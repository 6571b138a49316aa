/*
 * Dispatches launcher results to a LauncherViewModel by a kind fixed at construction. A
 * subscription result decides whether the main page hides bookmarks. A config result updates the
 * app config and requests the remote screen images. A failure either shows the main page or ends
 * the bookmark sync.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

@Suppress("unused_anonymous_parameter")
internal class LauncherCallback(
  private val kind: Int,
  private val viewModel: LauncherViewModel
) : (Any?) -> Any {
  override fun invoke(p1: Any?): Any =
    when (kind) {
      0 -> {
        p1 as Throwable
        // Kind is 0 here, so this first branch is the one taken.
        when (kind) {
          0 -> viewModel.showMainPage(
              alwaysHideBookmarks = false
          )
          else -> viewModel.bookmarkSyncFinished()
        }
      }
      1 -> {
        p1 as MemberXChannelSubscriptionBean
        viewModel.showMainPage(
            alwaysHideBookmarks = p1.sort.isEmpty() && p1.hidden.isEmpty() || false
        )
      }
      2 -> {
        p1 as ConfigBean
        viewModel.updateAppConfig(configBean = p1)
        viewModel.requestRemoteScreen(
            p1.launcherBgUrl,
            p1.launcherImgUrl
        )
      }
      3 -> {
        p1 as Int
        viewModel.bookmarkSyncFinished()
      }
      else -> {
        p1 as Throwable
        // Kind is never 0 here, so a Throwable for kind 4 or above ends the bookmark sync.
        when (kind) {
          0 -> viewModel.showMainPage(
              alwaysHideBookmarks = false
          )
          else -> viewModel.bookmarkSyncFinished()
        }
      }
    }
}
