/*
 * Builds one push notification and posts it next to a summary notification kept for each group.
 * Callers set up a Builder and get a NotificationHelper from build(). Then they call
 * sendNotification. It checks the post permission and picks an id. createNotification assembles
 * the content, which may mean waiting on a Glide image download. The notification is then posted,
 * and on newer versions the group summary is refreshed and CancelNotificationHelper is updated.
 * The group value (NEWS or LIVE) decides the channel id, the group key and the summary's id. The
 * companion's initialize creates the two channels that posting relies on from Android 8.0 on.
 */
package net.lantetix.phone.helper

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.IntDef
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.FutureTarget
import java.util.concurrent.ExecutionException
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.ExtLauncherActivity
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.EtDeviceUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds the content and options for one notification. A null optional value means a fallback is
 * chosen at send time: defaultOptions comes from the push preferences, requestId from elapsed
 * realtime, and a missing imageUrl gives the launcher-icon big-text style.
 */
class NotificationHelper(
        @Group val group: Int,
        val title: String,
        val message: String,
        val bundle: Bundle?,
        val logInfo: String,
        val gaLabel: String?,
        val defaultOptions: Int?,
        val requestId: Int?,
        val imageUrl: String?
) : KoinComponent {

    private val logTag: String = "NotificationHelper"
    /**
     * Koin resolves this lazily, so it is looked up only when defaultOptions is null and
     * defaultNotificationOptions runs.
     */
    private val preference: IEtPreference by inject()

    /**
     * Only title and message are required. group defaults to NEWS and logInfo to an empty string,
     * and the other fields stay null until set. Each setter returns the same Builder, so calls
     * chain until build().
     */
    class Builder(val title: String,
                  val message: String) {
        @Group
        var group: Int = NEWS
        var bundle: Bundle? = null
        var defaultOptions: Int? = null
        var gaLabel: String? = null
        var requestId: Int? = null
        var imageUrl: String? = null
        var logInfo: String = ""

        fun group(@Group group: Int) = apply { this.group = group }
        fun bundle(bundle: Bundle) = apply { this.bundle = bundle }
        fun defaultOptions(defaultOptions: Int) = apply { this.defaultOptions = defaultOptions }
        fun gaLabel(gaLabel: String) = apply { this.gaLabel = gaLabel }
        fun requestId(requestId: Int) = apply { this.requestId = requestId }
        fun imageUrl(imageUrl: String) = apply { this.imageUrl = imageUrl }
        fun logInfo(logInfo: String) = apply { this.logInfo = logInfo }
        fun build() = NotificationHelper(
                group = group,
                title = title,
                message = message,
                bundle = bundle,
                gaLabel = gaLabel,
                defaultOptions = defaultOptions,
                requestId = requestId,
                imageUrl = imageUrl,
                logInfo = logInfo
        )
    }

    @IntDef(NEWS, LIVE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Group

    /**
     * Wraps the caught exception as the cause of a new one whose message adds the prefix, the
     * group and logInfo, then passes it to the non-fatal logger.
     */
    private fun logNotificationError(prefix: String, e: Exception) {
        val error = Exception("$prefix${e.message}, group = $group, $logInfo", e)
        EtNonFatalLog.log058_NotificationError(error)
    }

    // set largeIcon and the big text style
    private fun setDefaultNotificationStyle(context: Context, notificationBuilder: NotificationCompat.Builder) {
        // Used both when there is no imageUrl and when the image gave no bitmap. The full message
        // shows when the notification is expanded.
        notificationBuilder.apply {
            setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.main_ic_launcher))
            setStyle(NotificationCompat.BigTextStyle().bigText(message))
        }
    }

    /**
     * Posts or replaces the summary for every notification that shares groupKey. Its id is the
     * group value, so NEWS and LIVE each keep a single summary that every call overwrites. It
     * checks the permission again and returns quietly if it is missing.
     */
    private fun updateNotificationSummary(context: Context, groupKey: String, channelId: String) {
        val permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
        if (permissionCheck != PackageManager.PERMISSION_GRANTED){
            return
        }

        // build summary Notification
        val inboxStyle = NotificationCompat.InboxStyle()

        val summaryNotification = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.drawable.ic_stat_et_logo)
            setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.main_ic_launcher))
            setStyle(inboxStyle)
            // Build summary info into InboxStyle template
            setGroupSummary(true)
            // Set group key, it is matched with setGroup()
            setGroup(groupKey)
            setAutoCancel(true)
        }

        val notificationManager = NotificationManagerCompat.from(context)
        try {
            // The group id is used as the id of the summary notification
            notificationManager.notify(group, summaryNotification.build())
        }catch (e: Exception) {
            logNotificationError("[updateNotificationSummary]: ", e)
        }
    }

    /**
     * Builds the defaults from the two push preferences, with lights always on. For example, sound
     * on and vibration off gives DEFAULT_LIGHTS or DEFAULT_SOUND.
     */
    private fun defaultNotificationOptions(): Int = if (preference.push().pushSound) {
        if (preference.push().pushVibration) {
            (NotificationCompat.DEFAULT_LIGHTS or NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
        } else {
            (NotificationCompat.DEFAULT_LIGHTS or NotificationCompat.DEFAULT_SOUND)
        }
    } else {
        if (preference.push().pushVibration) {
            (NotificationCompat.DEFAULT_LIGHTS or NotificationCompat.DEFAULT_VIBRATE)
        } else {
            (NotificationCompat.DEFAULT_LIGHTS)
        }
    }

    /**
     * Returns null without building anything when message is empty, after logging gaLabel together
     * with the device identifier. notificationId also serves as the PendingIntent request code.
     * Exceptions from the image load other than InterruptedException and ExecutionException reach
     * the caller.
     */
    fun createNotification(context: Context, notificationId: Int): Notification? {

        if (message.isEmpty()) {
            val header = "user ${EtDeviceUtils.getIdentifier(context)}, skip empty message = "
            EtNonFatalLog.log057_EmptyNotificationMessage("$header$gaLabel")
            return null
        }

        val channelId = getChannelIdByGroup(context, group)

        // Create a builder instance
        val notificationBuilder = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.drawable.ic_stat_et_logo)
            setContentTitle(title)
            setContentText(message)
            // Set group key,
            val groupKey = when(group){
                // Any group other than LIVE shares the news key, which matches the default-channel
                // fallback in getChannelIdByGroup.
                LIVE -> KEY_GROUP_LIVE
                else -> KEY_GROUP_NEWS
            }

            setGroup(groupKey)
            setAutoCancel(true)
        }

        var futureTarget: FutureTarget<Drawable>? = null
        // A null or empty URL skips Glide entirely, and futureTarget stays null.
        if (imageUrl.isNullOrEmpty()) {
            setDefaultNotificationStyle(context, notificationBuilder)
        } else {
            var bitmap: Bitmap? = null
            try {
                futureTarget = Glide.with(context).load(imageUrl).submit()
                // glide will download bitmap on background thread, so it will block here until getting the bitmap, then continue following step
                val drawable: Drawable? = futureTarget.get()
                // A GIF gives only its first frame. Any other drawable type, or a null one, leaves
                // bitmap null, which leads to the default style below.
                when (drawable) {
                    is GifDrawable -> {
                        bitmap = drawable.firstFrame
                    }
                    is BitmapDrawable -> {
                        bitmap = drawable.bitmap
                    }
                    else -> {
                        /* do nothing */
                    }
                }
            } catch (ie: InterruptedException) {
                // A failed or interrupted load is only logged. The notification is still built,
                // with the default style.
                EtLog.e(logTag, "[setNotificationStyle] getting bitmap failed! ${ie.message}")
            } catch (ee: ExecutionException) {
                EtLog.e(logTag, "[setNotificationStyle] getting bitmap failed! ${ee.message}")
            }

            if (bitmap == null) {
                setDefaultNotificationStyle(context, notificationBuilder)
            } else {
                // set bigPicture and BigLargeIconStyle, bigLargeIcon is hide when notification expand
                notificationBuilder.apply {
                    setLargeIcon(bitmap)
                    setStyle(
                        NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .bigLargeIcon(null as Bitmap?)
                    )
                }
            }
        }

        // Set a PendingIntent to start ExtLauncherActivity
        val notifyPendingIntent: PendingIntent?

        val launchIntent = Intent(context, ExtLauncherActivity::class.java).apply {
            // The bundle is stored under the push_bundle key and is null when none was set.
            putExtra("push_bundle", this@NotificationHelper.bundle)
        }
        // The back stack is built from ExtLauncherActivity's declared parent activities. The
        // request code is notificationId, so each id gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the extras when an id is reused.
        notifyPendingIntent = TaskStackBuilder.create(context).run {
            addParentStack(ExtLauncherActivity::class.java)
            addNextIntent(launchIntent)
            getPendingIntent(notificationId, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        notificationBuilder.setContentIntent(notifyPendingIntent)

        // An explicit defaultOptions wins; otherwise the push preferences decide. From Android 8.0
        // on, the channel's settings control sound, vibration and lights instead.
        val options = defaultOptions ?: defaultNotificationOptions()
        notificationBuilder.setDefaults(options)

        val notification = notificationBuilder.build()

        // Released only after build(), because the builder holds the bitmap until then.
        if (futureTarget != null) {
            Glide.with(context).clear(futureTarget)
        }
        return notification
    }

    /**
     * Returns false when the permission is not granted, when the message is empty, or when posting
     * or the summary step throws. When imageUrl is set, the call blocks on the download inside
     * createNotification, so it should run off the main thread.
     */
    fun sendNotification(context: Context): Boolean {
        val permission = Manifest.permission.POST_NOTIFICATIONS
        // Without requestId, the id is elapsed-realtime milliseconds converted by toInt(), which
        // keeps only the low 32 bits.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            // setNotificationId
            val notificationId = requestId ?: SystemClock.elapsedRealtime().toInt()

            // create a notification
            val notification = createNotification(context, notificationId) ?: return false

            // get notificationManager
            val notificationManager = NotificationManagerCompat.from(context)

            // if exceed maxCount, delete old one
            val isVersionM = EtEnvironment.isAtLeastVersionM
            // On M and up, CancelNotificationHelper is called before the new notification is
            // posted.
            if(isVersionM){
                CancelNotificationHelper.cancelOldestNotificationIfReachLimit(context)
            }

            // This is assigned inside the try, and the catch returns, so isVersionN is always set
            // once the code gets past it.
            val isVersionN: Boolean
            try {
                // Issue the notification, the summary follows below
                notificationManager.notify(notificationId, notification)
                isVersionN = EtEnvironment.isAtLeastVersionN
            } catch (e: Exception) {
                logNotificationError("[sendNotification]: ", e)
                return false
            }

            // These steps run only after a successful post. If they throw, the result is false
            // even though the notification is already showing.
            try {
                // Android version 7.0 and up
                if (isVersionN) {
                    val groupKey = when(group){
                        LIVE -> KEY_GROUP_LIVE
                        else -> KEY_GROUP_NEWS
                    }
                    val channelId = getChannelIdByGroup(context, group)
                    updateNotificationSummary(context, groupKey, channelId)
                }
                // if it is on M and over the maxCount, it will not be notify, update the max count
                if(isVersionM){
                    val groupKey = when(group){
                        LIVE -> KEY_GROUP_LIVE
                        else -> KEY_GROUP_NEWS
                    }
                    CancelNotificationHelper.updateMaxCountIfNotifyFail(context, notificationId, groupKey, message)
                }
            } catch (e: Exception) {
                logNotificationError("[sendNotification]: ", e)
                return false
            }
            return true
        } else {
            return false
        }
    }

    companion object {

        /**
         * Each value also serves as the id of its group's summary notification.
         */
        const val NEWS = 1
        const val LIVE = 2

        const val KEY_GROUP_NEWS = "GROUP_NEWS"
        const val KEY_GROUP_LIVE = "GROUP_LIVE"

        /**
         * Unknown values fall back to the default channel, the same one NEWS uses.
         */
        fun getChannelIdByGroup(context: Context, @Group group: Int): String = when (group) {
            NEWS -> context.getString(R.string.notification_channel_id_default)
            LIVE -> context.getString(R.string.notification_channel_id_live)
            else -> context.getString(R.string.notification_channel_id_default)
        }

        /**
         * Joins type and channelId with a slash. It then adds id only when it is positive, and
         * message and url only when they are non-empty. For example, ("push", "news", 0, "Hi",
         * null) gives "push/news/Hi".
         */
        fun buildGaLabel(type: String, channelId: String, id: Long, message: String?, url: String?): String {
            var label = "$type/$channelId"
            if (id > 0) {
                label += "/$id"
            }
            if (!TextUtils.isEmpty(message)) {
                label += "/$message"
            }
            if (!TextUtils.isEmpty(url)) {
                label += "/$url"
            }
            return label
        }

        private val groupIds by lazy {
            listOf(NEWS, LIVE)
        }

        /**
         * Java callers see this as groupIdList().
         */
        @JvmName("groupIdList")
        fun getGroupIds(): List<Int> = groupIds

        // Notification channels exist only on Android 8.0 and up
        @SuppressLint("NewApi")
        fun initialize(context: Context) {
            // Does nothing below Android 8.0. From 8.0 on, it creates the news and live channels,
            // both at default importance with vibration and lights enabled.
            if (EtEnvironment.isAtLeastVersionO) {
                // Create channel for Notification Group
                // News Group
                val newsChannel: NotificationChannel = NotificationChannel(
                        context.getString(R.string.notification_channel_id_default),
                        context.getString(R.string.notification_channel_name_default),
                        NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    enableVibration(true)
                    enableLights(true)
                }

                // Live Group
                val liveChannel: NotificationChannel = NotificationChannel(
                        context.getString(R.string.notification_channel_id_live),
                        context.getString(R.string.notification_channel_name_live),
                        NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    enableVibration(true)
                    enableLights(true)
                }

                val channels: MutableList<NotificationChannel> = arrayListOf()
                channels.add(newsChannel)
                channels.add(liveChannel)

                val notificationManagerCompat = NotificationManagerCompat.from(context)
                notificationManagerCompat.createNotificationChannels(channels)

            }
        }
    }
}
