/*
 * Checks that the tutorial screen lists every tip from the stub back end's seed, section by
 * section and in order. setUp first fetches the API list through the entry model and stores it in
 * the app data before any activity starts. The test then calls the activity's click handler with
 * one video item and one text item and checks which screen each starts. For the text item, it also
 * checks the data string passed along.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.testing.AppTest
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.responsevo.toApiList
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.widget.recyclerview.adapter.FeatureTutorialAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.int
import stubserver.objs
import stubserver.str

/** The tutorial list comes from the back end's sections; a video tip opens the video screen, a text tip the text screen. */
class FeatureTutorialActivityTest : AppTest() {
    @Before
    fun setUp() {
        val entry = get<IEntryApiModel>(IEntryApiModel::class.java, null) { parametersOf("FeatureTutorialActivityTest") }
        // waitApiList blocks until the list arrives, so the stored list is in place before the
        // activity's requests run.
        get<IEtAppData>(IEtAppData::class.java).apiList = entry.waitApiList()!!.toApiList()
    }

    @Test
    fun tipsOfEverySectionAreListedAndOpenTheirScreen() {
        val activity = Robolectric.buildActivity(FeatureTutorialActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.tutorial_recycler_view)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val adapter = list.adapter as FeatureTutorialAdapter
        // Only ItemData entries with non-empty data count as tips; any other row type is dropped
        // by the cast.
        val tips = (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) as? FeatureTutorialAdapter.ItemData }
            .filter { it.data.isNotEmpty() }
        val seedTips = server.store.seed.objs("tutorials").flatMap { it.objs("tips") }
        // The seed's sections are flattened in order, so titles must match across sections and in
        // sequence.
        assertEquals(seedTips.map { it.str("title") }, tips.map { it.title })

        val video = (0 until adapter.itemCount).first { (adapter.getItem(it) as? FeatureTutorialAdapter.ItemData)?.contentType == 1 }
        // onClick is called directly with the adapter position; no view is needed, so null is
        // passed.
        activity.onClick(null, video)
        assertEquals(VideoTutorialActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val text = (0 until adapter.itemCount).first {
            (adapter.getItem(it) as? FeatureTutorialAdapter.ItemData)?.let { d -> d.contentType == 0 && d.data.isNotEmpty() } == true
        }
        activity.onClick(null, text)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TextTutorialActivity::class.java.name, started.component!!.className)
        // The extra must carry the data of the first seed tip of type 0, the same tip the first
        // text item was built from.
        assertEquals(seedTips.first { it.int("type") == 0 }.str("data"), started.getStringExtra("net.lantetix.ETstar.DataString"))
    }
}
