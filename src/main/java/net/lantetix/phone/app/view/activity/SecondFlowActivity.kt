/*
 * Shows one content fragment chosen by the type of the campaign in the launching intent. Type "a"
 * gets a ChannelPagerFragment and the campaign title, and type "m" gets a SigningBoardFragment
 * with the campaign URL, with toolbar scrolling turned off. On a fresh start the chosen fragment
 * is added to the content frame. After a restore the existing fragment is reused and only the
 * activity-side settings are applied again. Either fragment receives the launch type extra, which
 * defaults to 0.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import net.lantetix.module.utils.extensions.addContent
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.view.fragment.ChannelPagerFragment
import net.lantetix.phone.app.view.fragment.SigningBoardFragment
import net.lantetix.phone.helper.MoodIconHelper

@StabilityInferred(parameters = 1)
class SecondFlowActivity : BaseActivity() {

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
    }

    override fun setUpPrimaryPageExtras(intent: Intent) {
        // Writes a MainPageActivity entry built with 2 into the given intent.
        MainPageActivity.EntryBuilder.with(2)
                .into(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_second_flow)
        initActionBar()

        // The frame is looked up only when there is saved state. On a fresh start it is known to
        // be empty, so a new fragment is built.
        val contentFragment = if (savedInstanceState != null) {
            supportFragmentManager.findFragmentById(R.id.content_frame)
        } else {
            null
        }

        // load content fragment (from intent or restore from previous state)
        var targetFragment: Fragment? = null

        if (contentFragment == null) {
            intent.getParcelableExtra<MenuCampaignBean>("net.lantetix.ETstar.DataBean")?.let { campaignInIntent ->

                val launchType = intent.getIntExtra("key_launch_type", 0)

                // Any other type, or a missing campaign extra, leaves targetFragment null, so
                // nothing is added and the frame stays empty.
                when (campaignInIntent.type) {
                    "a" -> {
                        // Mood icons are preloaded before the channel pager is created.
                        MoodIconHelper.preloadAllMoodIcon(this)

                        iActionBar.setTitle(campaignInIntent.title)

                        // Only the launch type goes in the extra bundle, while id, type, title and
                        // sub-menu URL are passed as separate arguments.
                        targetFragment = ChannelPagerFragment.newInstance(
                                campaignInIntent.id,
                                campaignInIntent.type,
                                campaignInIntent.title,
                                campaignInIntent.subMenuUrl,
                                Bundle(1).apply {
                                    putInt("key_launch_type", launchType)
                                })
                    }
                    "m" -> {
                        iToolbarBehavior.setScrolling(false)
                        targetFragment = SigningBoardFragment().apply {
                            arguments = Bundle(3).apply {
                                putString("net.lantetix.ETstar.Url", campaignInIntent.url);
                                putString("title", campaignInIntent.title);
                                putInt("key_launch_type", launchType);
                            }
                        }
                    }
                }
            }

            if (targetFragment != null) {
                supportFragmentManager.addContent(R.id.content_frame, targetFragment)
            }
        } else {
            // A restored fragment keeps its state, but the title and toolbar setting live on the
            // activity and are applied again from the intent.
            intent.getParcelableExtra<MenuCampaignBean>("net.lantetix.ETstar.DataBean")?.let { campaignInIntent ->
                when (campaignInIntent.type) {
                    "a" -> iActionBar.setTitle(campaignInIntent.title)
                    "m" -> iToolbarBehavior.setScrolling(false)
                }
            }
        }
    }
}
