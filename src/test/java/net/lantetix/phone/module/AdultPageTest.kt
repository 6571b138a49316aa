package net.lantetix.phone.module

import android.content.Intent
import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment

/** J19: a restricted article is covered by the age warning until the reader confirms, unless the setting is off. */
class AdultPageTest : AppTest() {

    private fun openArticle(id: Long): NewsContentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsContentActivity::class.java)
            .putExtras(NewsContentActivity.BundleBuilder.with(id, 1).build())
        return start(intent).get() as NewsContentActivity
    }

    private fun NewsContentActivity.warningShown() =
        findViewById<View>(R.id.adult_positive_btn)?.isShown == true

    @Test
    fun restrictedArticleWaitsForTheAgeConfirmation() {
        loadApiList()
        val activity = openArticle(1011)
        idleUntil { activity.warningShown() }
        activity.findViewById<View>(R.id.adult_positive_btn).performClick()
        idle()
        assertFalse(activity.warningShown())
    }

    @Test
    fun noWarningWhenTheSettingIsOff() {
        loadApiList()
        KoinJavaComponent.get<IEtPreference>(IEtPreference::class.java).app().contentRatingRemind = false
        val activity = openArticle(1011)
        idleUntil { server.hits.any { it.path == "hit/news_content" && "1011" in it.query.values } }
        assertFalse(activity.warningShown())
    }
}
