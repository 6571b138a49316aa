/*
 * Shared logic for the home-screen widget. It builds the widget content from the member's login
 * state, checks whether a widget can be pinned from inside the app, requests the pin, switches the
 * provider component on or off, and pushes fresh content to every placed widget. update builds its
 * content with getAppWidgetRemoteViews, so both layouts carry the same click deeplink. The member
 * service comes from Koin and is resolved on first use.
 */
package net.lantetix.phone.widget.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.common.constant.DeviceBrandConst
import net.lantetix.phone.common.etprovider.IEtPetMember
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * [EtAppWidget] app widget 共用邏輯
 */
object EtAppWidget : KoinComponent {
    /**
     * inject() returns a Lazy, so the Koin lookup happens on the first read of petMember, and
     * later reads reuse that instance.
     */
    private val petMemberLazy: Lazy<IEtPetMember> = inject()
    private val petMember by petMemberLazy

    /**
     * 每個 app widget 都共用的 [RemoteViews] 回傳內容
     *
     */
    fun getAppWidgetRemoteViews(context: Context): RemoteViews? {
        // Both branches build a RemoteViews, so in the shown code the result is never null despite
        // the nullable return type.
        return when {
            petMember.isLogin -> {
                RemoteViews(context.packageName, R.layout.app_widget_barcode).apply {
                    val cardNumber = petMember.member.cardNumber
                    // getDimensionPixelSize converts the dimension to whole pixels, and the
                    // barcode bitmap is encoded at exactly that size.
                    val barcodeWidth = context.resources.getDimensionPixelSize(R.dimen.app_widget_barcode_width)
                    val barcodeHeight = context.resources.getDimensionPixelSize(R.dimen.app_widget_barcode_height)
                    // On a WriterException the bitmap becomes null, so the image view is emptied
                    // while the card number text below is still set.
                    val barcodeBitmap = try {
                        BarcodeEncoder().encodeBitmap(cardNumber, BarcodeFormat.CODE_128, barcodeWidth, barcodeHeight)
                    } catch (e: WriterException) {
                        EtLog.e("[getAppWidgetRemoteViews] barcode encode error: $e")
                        null
                    }
                    setImageViewBitmap(R.id.img_barcode, barcodeBitmap)

                    // The label is the pet_cloud string followed by the card-number format string
                    // filled with the member's card number.
                    setTextViewText(R.id.tv_card_number, context.getString(R.string.pet_cloud) + context.getString(R.string.pet_member_card_card_number, cardNumber))
                }
            }
            else -> {
                // When logged out, the default layout shows the not-logged-in string where the
                // card number would be.
                RemoteViews(context.packageName, R.layout.app_widget_default).apply {
                    setTextViewText(
                        R.id.tv_card_number,
                        context.getString(R.string.pet_cloud) + context.getString(
                            R.string.pet_member_card_card_number,
                            context.getString(R.string.member_not_login)
                        )
                    )
                }
            }
        }.apply {
            //  點擊以 deeplink 開啟寵物頁
            val deeplinkUri = "${context.getString(R.string.et_scheme_lantetix)}://${context.getString(R.string.deeplink_et_host_pets)}"
            val uriIntent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUri))
            // The request code is 0 and FLAG_IMMUTABLE is set. Recent Android versions require a
            // mutability flag for PendingIntent.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, uriIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            // Both layouts must contain a view with the root id for the click to attach.
            setOnClickPendingIntent(R.id.root, pendingIntent)
        }
    }

    /**
     * 是否支援一鍵新增桌面 widget
     *
     * A) Android API 26 以上才有提供的 API !!
     *
     * B) 列在 [DeviceBrandConst.NOT_SUPPORTED_APP_WIDGET_LIST] 的裝置品牌視為不支援
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun isPinAppWidgetSupported(context: Context): Boolean {
        // Returns false when the service is unavailable or the launcher rejects pinning.
        val appWidgetManager = ContextCompat.getSystemService(context, AppWidgetManager::class.java) ?: return false
        if (!appWidgetManager.isRequestPinAppWidgetSupported) return false
        val deviceBrand = Build.BRAND ?: return false
        // Entries are compared case-insensitively by value. For example, the brand "ABC" matches
        // an entry whose value is "abc", so pinning is reported as unsupported for that brand.
        val isDeviceBrandSupported = DeviceBrandConst.NOT_SUPPORTED_APP_WIDGET_LIST.none { it.value.equals(deviceBrand, ignoreCase = true) }
        "[isPinAppWidgetSupported] device brand: $deviceBrand , isDeviceBrandSupported: $isDeviceBrandSupported"
        return isDeviceBrandSupported
    }

    /**
     * 新增桌面 widget，For API 26 以上
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun pinAppWidget(context: Context) {
        // Returns silently without the service. Null extras and a null success callback mean no
        // result comes back to the app.
        val appWidgetManager = ContextCompat.getSystemService(context, AppWidgetManager::class.java) ?: return
        val myProvider = ComponentName(context, EtAppWidgetProvider::class.java)
        // An IllegalStateException from the request is logged rather than passed to the caller.
        try {
            appWidgetManager.requestPinAppWidget(myProvider, null, null)
        } catch (e: IllegalStateException) {
            EtLog.e("[pinAppWidget] error: $e")
        }
    }

    /** 是否啟用 */
    fun setEnable(context: Context, enable: Boolean) {
        // Enabling or disabling the provider component decides whether the widget is offered.
        // DONT_KILL_APP keeps the running app process alive across the change.
        val receiver = ComponentName(context, EtAppWidgetProvider::class.java)
        val pm: PackageManager = context.packageManager
        when {
            enable ->
                pm.setComponentEnabledSetting(
                    receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            else ->
                pm.setComponentEnabledSetting(
                    receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
        }
    }

    /**
     * 更新桌面 widget 服務
     */
    fun update(context: Context) {
        // Find the component name for our widget so we can instantly update it.
        val thisWidget = ComponentName(context, EtAppWidgetProvider::class.java)
        val remoteViews = getAppWidgetRemoteViews(context)
        // Updating by ComponentName applies the same views to every placed instance of this
        // provider.
        AppWidgetManager.getInstance(context).updateAppWidget(thisWidget, remoteViews)
    }
}
