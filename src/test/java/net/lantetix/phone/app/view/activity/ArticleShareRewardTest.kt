package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.fragment.web.NewsContentFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.await
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A member whose mall account is bound reads or shares an article; the task is rewarded on the back end. */
class ArticleShareRewardTest : AppTest() {

    private val account by lazy { server.store.accounts.first { it.mid == "1001" } }

    /** Signs the bound member in and opens article 1001 on the article screen, in a window shown as on a device. */
    private fun openArticle(): Pair<NewsContentActivity, NewsContentFragment> {
        loadApiList()
        account.profile.addProperty("etmall_acct_id", "EM1001")
        account.rewardedTasks["1010"] = System.currentTimeMillis() / 1000
        signIn()
        await(GlobalContext.get().get<IPointTaskRepository>().memberTasks)

        val intent = Intent(RuntimeEnvironment.getApplication(), NewsContentActivity::class.java)
            .putExtras(NewsContentActivity.BundleBuilder.with(1001, 1).build())
        // Robolectric leaves a new window hidden unless told otherwise; the footer's count-down plays only in a shown one.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        val activity = try { start(intent).get() as NewsContentActivity } finally { System.clearProperty("robolectric.areWindowsMarkedVisible") }
        val article = activity.supportFragmentManager.fragments.filterIsInstance<NewsContentFragment>().single()
        idleUntil { article.newsTitle == "Singer opens world tour in the capital" }
        return activity to article
    }

    @Test
    fun sharedArticleIsRewardedAndTheRewardPopsUp() {
        val (activity, _) = openArticle()
        val before = account.points

        activity.findViewById<View>(R.id.et_footer_btn_native_share).performClick()
        val share = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null)

        idleUntil { account.points == before + 5 }
        idleUntil { activity.window.decorView.findViewById<View>(R.id.point_task_reward_view) != null }
    }

    /** The page's start starts the footer's count-down; its end marks the article read, and the read task's reward reaches the back end. */
    @Test
    fun readArticleCountsDownAndIsRewarded() {
        val (activity, article) = openArticle()
        val before = account.points
        val web = article.mainView!!
        val client = shadowOf(web).webViewClient
        client.onPageStarted(web, "https://news.example/1001", null)
        client.onPageFinished(web, "https://news.example/1001")
        assertTrue(activity.findViewById<LottieAnimationView>(R.id.countdown_animation).isAnimating)
        assertEquals(before, account.points)

        idleUntil { account.points == before + 2 }
        assertEquals("1", activity.findViewById<TextView>(R.id.countdown_count_text).text.toString())
    }
}
