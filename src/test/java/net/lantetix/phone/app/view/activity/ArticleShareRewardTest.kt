package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.fragment.web.NewsContentFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.await
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J58: a member whose mall account is bound shares an article; the share task is rewarded and the reward pops up on the article. */
class ArticleShareRewardTest : AppTest() {

    @Test
    fun sharedArticleIsRewardedAndTheRewardPopsUp() {
        loadApiList()
        val account = server.store.accounts.first { it.mid == "1001" }
        account.profile.addProperty("etmall_acct_id", "EM1001")
        account.rewardedTasks["1010"] = System.currentTimeMillis() / 1000
        signIn()
        await(GlobalContext.get().get<IPointTaskRepository>().memberTasks)
        val before = account.points

        val intent = Intent(RuntimeEnvironment.getApplication(), NewsContentActivity::class.java)
            .putExtras(NewsContentActivity.BundleBuilder.with(1001, 1).build())
        val activity = start(intent).get() as NewsContentActivity
        val article = activity.supportFragmentManager.fragments.filterIsInstance<NewsContentFragment>().single()
        idleUntil { article.newsTitle == "Singer opens world tour in the capital" }

        activity.findViewById<View>(R.id.et_footer_btn_native_share).performClick()
        val share = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null)

        idleUntil { account.points == before + 5 }
        idleUntil { activity.window.decorView.findViewById<View>(R.id.point_task_reward_view) != null }
    }
}
