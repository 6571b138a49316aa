/*
 * Feeds the news list widget's rows by fetching news items synchronously, turning each into a row
 * layout, and re-arming a refresh alarm. The widget host calls onDataSetChanged to fill newsItems,
 * then getCount and getViewAt to read it; onDestroy clears the list, cancels the alarm and drops
 * the widget's stored state. The last position always renders a footer in place of an item. The
 * widget id read from the launching intent keys the alarm's pending intent, the shared timer map
 * and the stored preference state.
 */
package net.lantetix.phone.widget.appwidget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import androidx.core.content.ContextCompat

import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.resource.gif.GifDrawable

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.repositories.IAppWidgetRepository
import net.lantetix.phone.common.etprovider.preference.interfaces.INewsWidgetPrefRepository
import net.lantetix.phone.helper.ImageHelper
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtIntent

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class NewsRemoteViewsFactory(
    private val context: Context,
    intent: Intent?
) : RemoteViewsService.RemoteViewsFactory,
    KoinComponent {

    internal val tag: String = "NewsRemoteViewsFactory"

    /**
     * Injected lazily, so parametersOf(apiUrl) is evaluated on first use, after apiUrl below has
     * been initialised.
     */
    internal val repository: IAppWidgetRepository by inject { parametersOf(apiUrl) }
    internal val newsWidgetPrefRepository: INewsWidgetPrefRepository by inject()
    /**
     * Written only by onDataSetChanged's handlers and onDestroy, and read by getCount and
     * getViewAt, so every row of one pass sees the same list.
     */
    internal var newsItems: List<NewsItemBean> = emptyList()
    private val dateTimeManager = DateTimeManager("yyyy-MM-dd HH:mm")
    internal val imageLoader = EtImageLoader.with(context)
    internal val imageWidth =
        context.resources.getDimensionPixelSize(R.dimen.app_widget_news_item_image_width)
    internal val imageHeight =
        context.resources.getDimensionPixelSize(R.dimen.app_widget_news_item_image_height)

    /**
     * 惰性解碼預設圖片並限制大小
     */
    private val defaultBitmap: Bitmap? by lazy {
        getDefaultBitamp(imageWidth, imageHeight)
    }

    /**
     * Chosen once per factory from the developer preference; a change takes effect only in a newly
     * created factory.
     */
    internal val apiUrl: String = run {
        val devJdevApiList: Boolean = NewsAppWidgetUtils.developPref.devJdevApiList

        if (devJdevApiList) {
            "https://beta-api.widgetnews.example/jdev/api/news_widget.php7"
        } else {
            "https://api.widgetnews.example/app/v5.0/news_widget.json"
        }
    }

    /**
     * A missing intent or extra yields INVALID_APPWIDGET_ID, which is then used as the alarm
     * request code and the preference key.
     */
    internal val appWidgetId: Int = intent?.getIntExtra(
        AppWidgetManager.EXTRA_APPWIDGET_ID,
        AppWidgetManager.INVALID_APPWIDGET_ID
    ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate() {}

    override fun getCount(): Int = newsItems.size

    override fun getViewAt(position: Int): RemoteViews? {
        // The last index gets the footer layout, so a list of 5 items shows 4 news rows plus the
        // footer; this is the second of the two view types.
        if (position == newsItems.lastIndex) {
            return RemoteViews(
                context.packageName,
                R.layout.app_widget_news_item_footer
            )
        }

        val newsItem = newsItems.getOrNull(position) ?: return null
        val newsItemLayout = RemoteViews(
            context.packageName,
            R.layout.app_widget_news_item
        )

        val showTitle = newsItem.title
        val showDate = dateTimeManager.parseTimeAgoIfInThreeDaysMillis(newsItem.date)
        val videoIconVisibility = when (newsItem.isVideo) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        val imageRequest = newsItem.image
        try {
            // get() blocks until the load finishes or fails; animated GIF and WebP results are
            // reduced to their first frame because RemoteViews takes a static bitmap. Any other
            // drawable type that is not a BitmapDrawable fails the cast and falls to the catch
            // block below.
            when (val drawable = imageLoader.load(imageRequest).submit(imageWidth, imageHeight).get()) {
                is GifDrawable -> newsItemLayout.setImageViewBitmap(
                    R.id.image,
                    drawable.firstFrame
                )
                is WebpDrawable -> newsItemLayout.setImageViewBitmap(
                    R.id.image,
                    drawable.firstFrame
                )
                else -> newsItemLayout.setImageViewBitmap(
                    R.id.image,
                    (drawable as BitmapDrawable).bitmap
                )
            }
        } catch (e: Exception) {
            // load default image due to invalid image
            defaultBitmap.let {
                when (it) {
                    null -> {
                        newsItemLayout.setInt(
                            R.id.image,
                            "setBackgroundResource",
                            R.color.main_list_item_image_background_dark
                        )
                        newsItemLayout.setImageViewResource(
                            R.id.image,
                            R.drawable.main_bg_default_image
                        )
                    }
                    else -> newsItemLayout.setImageViewBitmap(R.id.image, it)
                }
            }
        }

        newsItemLayout.setTextViewText(R.id.title, showTitle)
        newsItemLayout.setTextViewText(R.id.date_time, showDate)
        newsItemLayout.setViewVisibility(R.id.video_icon, videoIconVisibility)

        // fill-in intent
        val extras = Bundle()
        // Items of type 5 link to the dalemon host, others to the news host, giving for example
        // "<scheme>://<news host>/123" for id 123.
        val isDalemon = newsItem.type.toInt() == 5
        val deepLinkUrl = context.getString(R.string.et_scheme_lantetix) +
            "://" +
            when (isDalemon) {
                true -> {
                    context.getString(R.string.deeplink_et_host_dalemon)
                }
                false -> {
                    context.getString(R.string.deeplink_et_host_news)
                }
            } +
            "/" +
            newsItem.id
        extras.putString("key_url_deep_link", deepLinkUrl)
        val fillInIntent = Intent()
        fillInIntent.putExtras(extras)
        // The system merges this fill-in intent with the collection's pending-intent template, so
        // each row only supplies its own deep link extra.
        newsItemLayout.setOnClickFillInIntent(R.id.news_item_view, fillInIntent)

        return newsItemLayout
    }

    override fun getLoadingView(): RemoteViews? = RemoteViews(
        context.packageName,
        R.layout.app_widget_news_item_loading
    )

    /**
     * One type for news rows and one for the footer.
     */
    override fun getViewTypeCount(): Int = 2

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = true

    /**
     * Runs the network request on the calling thread and waits for it, so the host gets the new
     * list before it asks for views.
     */
    override fun onDataSetChanged() {
        val size = newsItems.size
        StringBuilder("[onDataSetChanged] appWidgetId:").append(appWidgetId).append(" size:").append(size)
        // 同步取得新聞列表
        runBlocking {
            // A failed request counts as no list, so the rows are cleared and the timer still set.
            val newsList = repository.requestAppWidgetNewsList(apiUrl).catch { emit(null) }.firstOrNull()
            if (newsList.isNullOrEmpty()) {
                handleNewsListErrorOrEmpty()
            } else {
                // After the list is set, the alarm is re-armed whether the fetch succeeded or not.
                handleNewsListSuccess(newsList)
            }
            setupOneTimeTimer()
        }
    }

    override fun onDestroy() {
        alarmManager?.cancel(refreshPendingIntent)
        newsItems = emptyList()
        // remove the stored state of this widget
        newsWidgetPrefRepository.removeNewsWidgetState(appWidgetId)
            .launchIn(MainScope())
    }

    private val alarmManager: AlarmManager? = ContextCompat.getSystemService(
        context, AlarmManager::class.java
    )

    /**
     * Using appWidgetId as the request code gives each widget its own pending intent, and
     * FLAG_UPDATE_CURRENT keeps the extras of an existing one in step. The explicit component
     * sends the broadcast only to NewsAppWidgetProvider, with the auto-refresh extra set.
     */
    private val refreshPendingIntent: PendingIntent = run {
        val refreshWidgetIntent = Intent(EtIntent.ACTION_REFRESH_WIDGET)
            .apply {
                component = ComponentName(context, NewsAppWidgetProvider::class.java)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                putExtra("net.lantetix.ETstar.WidgetAutoRefresh", true)
            }

        PendingIntent.getBroadcast(
            context,
            appWidgetId,
            refreshWidgetIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    // draws the default image on the placeholder background color at the given size
    internal fun getDefaultBitamp(width: Int, height: Int): Bitmap {
        // Decoded at the item's dimension size so a large drawable is not loaded at full
        // resolution.
        val source = ImageHelper.decodeBitmapDownSizeIfNeeded(
            context.resources,
            R.drawable.main_bg_default_image,
            R.dimen.app_widget_news_item_image_width,
            R.dimen.app_widget_news_item_image_height
        )
        val bitmap = Bitmap.createBitmap(width, height, ImageHelper.getBitmapConfig(null))
        val canvas = Canvas(bitmap)
        canvas.drawColor(ContextCompat.getColor(context, R.color.main_list_item_image_background_dark))
        // The source is stretched to fill the whole width by height rectangle, so its aspect ratio
        // is not kept.
        canvas.drawBitmap(source, null, Rect(0, 0, width, height), null)
        // Only the composed bitmap is returned, so the decoded source is no longer needed once
        // drawn.
        source.takeUnless { it.isRecycled }?.recycle()
        return bitmap
    }

    internal fun handleNewsListErrorOrEmpty() = runBlocking {
        newsItems = emptyList()
    }

    private fun handleNewsListSuccess(newsList: List<NewsItemBean>) = runBlocking {
        newsItems = newsList
    }

    // schedules a single refresh broadcast three minutes from now
    internal fun setupOneTimeTimer() {
        alarmManager?.let {
            // Cancelling first replaces any pending alarm, so repeated refreshes never stack more
            // than one.
            it.cancel(refreshPendingIntent)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Records when this widget's timer was armed, keyed by widget id, in the map shared
            // through NewsAppWidgetUtils.
            NewsAppWidgetUtils.timerHashMap[appWidgetId] = elapsedRealtime
            // Fires 180,000 ms after now, e.g. at elapsed time 1,180,000 if armed at 1,000,000;
            // ELAPSED_REALTIME does not wake a sleeping device, so the broadcast waits until it is
            // awake.
            it.set(AlarmManager.ELAPSED_REALTIME, elapsedRealtime + 180_000L, refreshPendingIntent)
        }
    }

    companion object
}
