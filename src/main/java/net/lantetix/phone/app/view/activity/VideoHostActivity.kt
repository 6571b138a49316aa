/*
 * Hosts a video or live player. onCreate copies the launch extras into fields, packs them into
 * either VideoFrameData or LiveFrameData depending on videoType, and attaches a
 * ScalablePlayerFrame to this activity. Every back press is offered to the frame first. Only when
 * the frame does not consume it does the activity fall back to its own handling, which differs
 * when launched from a push. The frame is detached in onDestroy and has setLastVideoResult called
 * in finish. setUpPrimaryPageExtras uses videoType and fromSearch to choose the main page entry
 * written into an intent.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.module.player.tracker.TrackerInfo
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtVideoConst
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.widget.player.video.frame.ScalablePlayerFrame

@StabilityInferred(parameters = 0)
class VideoHostActivity : BaseActivity() {
    private lateinit var rootView: FrameLayout
    private lateinit var frame: ScalablePlayerFrame

    private var trackerInfo: TrackerInfo? = null
    private var chatRoom: Boolean = false
    private var videoId: Long = 0
    private var videoType: Short = 0
    private var subcategory: SubcategoryBean? = null
    private var continuePlayPosition: Long = 0
    private var fromSearch: Boolean = false
    private var intoComment: Boolean = false
    private var defaultVideoBean: VideoBean? = null

    private var ga4Args: Ga4Args? = null

    private var title: String = ""
    private var dmpReferrerUri: String = ""

    private var showTagSearch: Boolean = true

    private var category: String = ""

    private var gaScreenName: String = ""

    override fun finish() {
        // Runs before super.finish, so the frame acts while the activity is still finishing.
        frame.setLastVideoResult()
        super.finish()
    }

    override fun onActionBackPressed() {
        // The true flag marks the action-bar path, and system back passes false. A true result
        // means the frame consumed the press.
        if (!frame.backPress(this, true)) {
            super.onActionBackPressed()
        }
    }

    override fun onBackPressed() {
        if (frame.backPress(this, false)) {
            return
        }
        // A push-launched activity sends system back through the action-bar path rather than the
        // default back handling.
        if (launchType == EtConst.LAUNCH_TYPE_PUSH) {
            onActionBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_video_host)
        // android.R.id.content is the activity's content root, which holds the inflated
        // main_video_host layout.
        rootView = findViewById<FrameLayout>(android.R.id.content)

        val intent = intent
        if (intent != null) {
            videoId = intent.getLongExtra("net.lantetix.ETstar.Id", 0)
            intent.getIntExtra("net.lantetix.ETstar.ScreenMode", -1)
            fromSearch = intent.getBooleanExtra("key_is_from_search", false)
            gaScreenName = intent.getStringExtra("net.lantetix.ETstar.GaScreenName") ?: ""
            val ga4Args: Ga4Args? = intent.getParcelableExtra("net.lantetix.ETstar.Ga4Args")
            this.ga4Args = ga4Args

            subcategory = intent.getParcelableExtra<SubcategoryBean>("net.lantetix.ETstar.SubcategoryBean")
            category = intent.getStringExtra("net.lantetix.ETstar.Category") ?: ""
            // The field default of true is overwritten whenever an intent exists. Any non-empty
            // value such as "1" gives true, and a missing or empty extra gives false.
            showTagSearch = !TextUtils.isEmpty(intent.getStringExtra("net.lantetix.ETstar.ShowTagSearch"))
            // -1 when the extra is absent.
            continuePlayPosition = intent.getLongExtra("net.lantetix.ETstar.ContinuePlayPosition", -1)
            intoComment = intent.getBooleanExtra("net.lantetix.ETstar.IsIntoComment", false)
            launchType = intent.getIntExtra("key_launch_type", 0)
            dmpReferrerUri = intent.getStringExtra("net.lantetix.ETstar.DmpReferrerUri") ?: ""
            // Empty when no subcategory was passed. This value becomes gaSubcategory in the frame
            // data.
            title = subcategory?.title ?: ""
            videoType = intent.getShortExtra("net.lantetix.ETstar.VideoType", 0)
            intent.extras?.getLong("net.lantetix.ETstar.EventId")
            chatRoom = intent.getBooleanExtra("net.lantetix.ETstar.ChatRoom", false)
            trackerInfo = intent.getParcelableExtra("net.lantetix.ETstar.PvTrackerInfo")

            defaultVideoBean = intent.getParcelableExtra("net.lantetix.ETstar.DefaultVideoBean")
        }

        // Only VIDEO_TYPE_VIDEO builds video data, and every other type, live and playback
        // included, builds live data. The `as?` casts below pass the referrer only if ga4Args has
        // the matching type. For example, a Ga4LiveReferrer given to a video frame becomes null.
        val data: FrameData = if (videoType == EtVideoConst.VIDEO_TYPE_VIDEO) {
            FrameData.VideoFrameData(
                continuePlayPosition = continuePlayPosition,
                isToComment = intoComment,
                id = videoId,
                videoType = videoType,
                defaultVideo = defaultVideoBean,
                defaultSubcategory = subcategory,
                dmpReferrerUri = dmpReferrerUri,
                gaSubcategory = title,
                trackerInfo = trackerInfo,
                gaScreen = gaScreenName,
                videoReferrer = ga4Args as? Ga4VideoReferrer,
                categoryName = category,
                isShowTagSearch = showTagSearch,
            )
        } else {
            FrameData.LiveFrameData(
                isIntoChatroom = chatRoom,
                id = videoId,
                videoType = videoType,
                defaultVideo = defaultVideoBean,
                defaultSubcategory = subcategory,
                dmpReferrerUri = dmpReferrerUri,
                gaSubcategory = title,
                trackerInfo = trackerInfo,
                gaScreen = gaScreenName,
                liveReferrer = ga4Args as? Ga4LiveReferrer,
                categoryName = category,
                launchType = launchType,
            )
        }

        frame = ScalablePlayerFrame(this).also {
            it.attach(data, this)
            // The callback calls the base class implementations directly, bypassing this class's
            // overrides. The frame's own back request therefore never re-enters frame.backPress.
            it.onBackPressed = {
                if (launchType == EtConst.LAUNCH_TYPE_PUSH) super.onActionBackPressed() else super.onBackPressed()
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Detaches after the base teardown has run.
        frame.detach(this)
    }

    override fun setUpPrimaryPageExtras(intent: Intent) {
        // Live and playback types always get a live default channel. Any other type gets a
        // non-live default channel, unless it was opened from search, in which case the intent is
        // left unchanged.
        if (videoType == EtVideoConst.VIDEO_TYPE_LIVE ||
            videoType == EtVideoConst.VIDEO_TYPE_PLAYBACK
        ) {
            MainPageActivity.EntryBuilder.with(1, LiveState.getDefaultChannelId(true)).into(intent)
        } else if (!fromSearch) {
            MainPageActivity.EntryBuilder.with(1, LiveState.getDefaultChannelId(false)).into(intent)
        }
    }
}
