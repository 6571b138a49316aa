/*
 * Keeps one shared table of reaction icons, keyed by reaction id, for the lookups, the Glide
 * preloader and the mood view builder. setMoodIconList fills the table; until it runs, every id is
 * unsupported and every URL is null. requestMoodBitmapListAndCount joins a post's counts with this
 * table and hands the total to a MoodCountUpdater. It sends that updater placeholder bitmaps at
 * once, then starts an IO coroutine that loads the real URLs. The map keeps insertion order, so
 * the list passed to setMoodIconList sets the preload order and breaks ties in the ranking.
 */
package net.lantetix.phone.helper

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import app.compose.layout.MoodCountUpdater
import app.emi.MoodIconBatchLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.getDrawableById
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ReactionBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.MoodView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 情緒點讚表情圖幫手.
 */
@SuppressWarnings("TooManyFunctions")
object MoodIconHelper : KoinComponent {
    private val appDataLazy by inject<IEtAppData>()
    /**
     * A repeated id keeps its first position but takes the later bean.
     */
    private val moodIconMap = LinkedHashMap<String, ReactionBean>()
    /**
     * autoClone makes override() in preloadAllMoodIcon work on a copy, so this shared instance
     * keeps no size.
     */
    internal val circleIconOptions = RequestOptions().autoClone().circleCrop().skipMemoryCache(false)

    // 點讚功能是否開放
    fun isFuntionEnabled(): Boolean {
        // Depends only on the API path being non-blank; an empty icon table still counts as
        // enabled.
        return !appDataLazy.apiList.apiReactionList.isBlank()
    }

    // 情緒動作 id 是否支援
    fun isMoodIdSupported(id: String): Boolean {
        return moodIconMap.keys.contains(id)
    }

    /**
     * 依 [moodId] 取得對應表情圖片網址.
     */
    fun getImageUrlByMoodId(moodId: String?): String? {
        return moodId?.let { moodIconMap[it]?.logo }
    }

    /**
     * Returns the live map rather than a copy, so a caller's edits change the shared table.
     */
    fun getMoodIconLinkedHashMap(): LinkedHashMap<String, ReactionBean> {
        return moodIconMap
    }

    /** Property form of [getMoodIconLinkedHashMap], as some callers read it. */
    val moodIconLinkedHashMap: LinkedHashMap<String, ReactionBean>
        @JvmName("moodIconLinkedHashMap") get() = moodIconMap

    fun hasCachedMoodIconList(): Boolean {
        return moodIconMap.isNotEmpty()
    }

    /**
     * Replaces the whole table; an empty list leaves it empty and hasCachedMoodIconList false.
     */
    fun setMoodIconList(data: List<ReactionBean>) {
        moodIconMap.clear()
        data.forEach {
            moodIconMap[it.id] = it
        }
    }

    /**
     * @param size 需要轉成 px 單位的大小
     */
    fun preloadAllMoodIcon(activity: FragmentActivity, size: Int = activity.resources.getDimensionPixelSize(R.dimen.mood_view_icon_size)) {
        val options = circleIconOptions
            .override(size)
        val requestManager = Glide.with(activity)

        moodIconMap.values
            .forEach { item ->
                requestManager
                    .load(item.logo)
                    .apply(options)
                    .preload()
            }
    }

    // 同步載入圖片, 失敗時回傳 errorBitmap
    internal fun requestBitmap(url: String, imageLoader: EtImageLoader, options: RequestOptions, errorBitmap: Bitmap): Bitmap {
        val future = imageLoader.asBitmap().load(url).apply(options).submit()
        return try {
            // get() blocks the calling thread until the submitted load settles.
            future.get()!!
        } catch (e: Exception) {
            // Any failure, including a null result caught by !!, yields errorBitmap instead of
            // throwing.
            errorBitmap
        }
    }

    /**
     * 建構更新心情 view 的邏輯, 同時開啟更新心情 view 的作業並回傳該工作
     */
    fun requestMoodBitmapListAndCount(
        moodIconJob: Job?,
        moodView: MoodView,
        reactionList: List<ReactionCountBean>,
        lifecycleCoroutineScope: LifecycleCoroutineScope
    ): Job? {
        // Cancels the previous job first, so an older load stops before a new one targets the same
        // view.
        moodIconJob?.cancel()

        val moodIconMap = moodIconMap
        // Keeps only reactions that are in the table and have a count above zero, in table order;
        // the stable sort keeps that order when counts tie. Counts a=5, b=0, c=9 give [c, a].
        val sortedMoodList = moodIconMap.values
            .mapNotNull { mood ->
                reactionList.find { reaction -> reaction.id == mood.id && reaction.count > 0 }
            }
            .sortedByDescending { reaction -> reaction.count }
        val topThreeMoodList = sortedMoodList.take(3)
        // Sums every surviving reaction, not only the top three: counts 9, 5, 3, 2 give 19 though
        // only three icons show.
        val allReactionCount = sortedMoodList.sumBy { reaction -> reaction.count }

        // 至少要有一個心情数時, 才顯示心情图示区域
        if (allReactionCount == 0 || topThreeMoodList.isEmpty()) {
            moodView.reset()
            return null
        } else {
            // 開啟更新心情 view 的作業
            val context = moodView.context
            val topThreeMoodIdList = topThreeMoodList.map { mood -> mood.id }
            // The same callback gets the placeholder list now and is handed to the batch loader
            // for later deliveries.
            val doOnMoodBitmapListPrepared: (List<Bitmap>) -> Unit = MoodCountUpdater(allReactionCount, moodView, 5)

            // A null logo drops that icon, so fewer than three URLs can remain.
            return topThreeMoodIdList
                .mapNotNull { id -> moodIconMap[id]?.logo }
                .let { topThreeMoodUrls ->
                    if (!moodIconMap.isNotEmpty() || topThreeMoodUrls.isEmpty()) {
                        doOnMoodBitmapListPrepared(emptyList())
                        return@let null
                    } else {
                        val iconSize = context.resources.getDimensionPixelSize(R.dimen.mood_view_icon_size)
                        // If the drawable lookup returns null, a transparent square of the same
                        // size is used instead.
                        val errorIconBitmap = context.getDrawableById(R.drawable.main_mood_emoji_error)?.toBitmap(iconSize, iconSize)
                            ?: ColorDrawable(Color.TRANSPARENT).toBitmap(iconSize, iconSize)

                        // 若心情表情圖必须利用網路載入, 则先將至少一個存在的 error icon 用來顯示許數數字
                        topThreeMoodUrls
                            .map { errorIconBitmap }
                            .let { errorIcons -> doOnMoodBitmapListPrepared(errorIcons) }

                        // Runs on Dispatchers.IO inside the lifecycle scope, so it ends with that
                        // lifecycle as well as when the next call cancels it.
                        return lifecycleCoroutineScope.launch(
                            context = Dispatchers.IO,
                            block = MoodIconBatchLoader(
                                iconSize = iconSize,
                                urls = topThreeMoodUrls,
                                context = context,
                                errorIconBitmap = errorIconBitmap,
                                onMoodBitmapFetched = doOnMoodBitmapListPrepared
                            )
                        )
                    }
                }
        }
    }
}
