/*
 * Builds and pushes the views of the pet member barcode widget and controls that widget's provider
 * component. The injected member's login state decides whether the widget shows a barcode of the
 * card number or a not-logged-in notice, and either layout opens the pets deep link when tapped.
 * update builds the views through getAppWidgetRemoteViews and applies them to every instance of
 * EtAppWidgetProvider. The remaining methods check whether the launcher and device brand allow
 * pinning, ask to pin, and enable or disable the provider.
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

internal object PetMemberAppWidgetUtils : KoinComponent {

    private val petMember: IEtPetMember by inject()

    fun getAppWidgetRemoteViews(context: Context): RemoteViews? {
        val remoteViews: RemoteViews = if (petMember.isLogin) {
            RemoteViews(context.packageName, R.layout.app_widget_barcode).apply {

                val cardNumber = petMember.member.cardNumber
                val imgWidth =
                    context.resources.getDimensionPixelSize(R.dimen.app_widget_barcode_width)
                val imgHeight =
                    context.resources.getDimensionPixelSize(R.dimen.app_widget_barcode_height)
                // Encodes the card number as a CODE_128 barcode sized to the widget's dimensions;
                // on a WriterException the bitmap is null, which leaves the image view without a
                // bitmap while the text still shows.
                val bmpCode = try {
                    val barcodeEncoder = BarcodeEncoder()
                    barcodeEncoder.encodeBitmap(
                        cardNumber,
                        BarcodeFormat.CODE_128,
                        imgWidth,
                        imgHeight
                    )
                } catch (e: WriterException) {
                    e.toString()
                    null
                }

                setImageViewBitmap(R.id.img_barcode, bmpCode)
                // The text joins the pet cloud label with the card number formatted into its
                // string resource.
                setTextViewText(
                    R.id.tv_card_number,
                    context.getString(R.string.pet_cloud) +
                        context.getString(R.string.pet_member_card_card_number, cardNumber)
                )
            }
        } else {
            RemoteViews(context.packageName, R.layout.app_widget_barcode_default).apply {
                setTextViewText(
                    R.id.tv_card_number,
                    context.getString(R.string.pet_cloud) +
                        context.getString(
                            R.string.pet_member_card_card_number,
                            context.getString(R.string.member_not_login)
                        )
                )
            }
        }

        val petDeeplink: String =
            context.getString(R.string.et_scheme_lantetix) +
                "://" +
                context.getString(R.string.deeplink_et_host_pets)

        // Request code 0 and the same intent on every call mean each update matches the same
        // pending intent; FLAG_IMMUTABLE stops the receiver from altering it.
        val pendingDeeplink = PendingIntent.getActivity(
            context,
            0,
            Intent(Intent.ACTION_VIEW, Uri.parse(petDeeplink)),
            PendingIntent.FLAG_IMMUTABLE
        )

        remoteViews.setOnClickPendingIntent(
            R.id.root, pendingDeeplink
        )
        return remoteViews
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun isPinAppWidgetSupported(context: Context): Boolean {
        val appWidgetManager: AppWidgetManager =
            ContextCompat.getSystemService(context, AppWidgetManager::class.java) ?: return false

        // False when the current launcher cannot accept pin requests, before the brand is even
        // checked.
        if (!appWidgetManager.isRequestPinAppWidgetSupported) return false

        val brand: String = Build.BRAND ?: return false

        // Supported only if no entry in the unsupported list matches the brand, ignoring case, so
        // a listed brand spelled in different case still counts as unsupported.
        val isDeviceBrandSupported: Boolean =
            DeviceBrandConst.NOT_SUPPORTED_APP_WIDGET_LIST.none { record ->
                record.value.equals(brand, true)
            }

        StringBuilder("[isPinAppWidgetSupported] device brand: ")
            .append(brand).append(" , isDeviceBrandSupported: ")
            .append(isDeviceBrandSupported)

        return isDeviceBrandSupported
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun pinAppWidget(context: Context) {
        val appWidgetManager: AppWidgetManager =
            ContextCompat.getSystemService(context, AppWidgetManager::class.java) ?: return
        val myProvider = ComponentName(context, EtAppWidgetProvider::class.java)
        try {
            // Sends the request with no extras and no success callback, so the caller is not told
            // whether the user accepted.
            appWidgetManager.requestPinAppWidget(myProvider, null, null)
        } catch (ex: IllegalStateException) {
            // The failure is logged and not rethrown, so a refused request leaves the caller
            // running.
            EtLog.e("[pinAppWidget] error: $ex")
        }
    }

    /**
     * Turns the provider component on or off through the package manager; DONT_KILL_APP keeps the
     * running process alive while the state changes.
     */
    fun setEnable(context: Context, enable: Boolean) {
        val receiver = ComponentName(context, EtAppWidgetProvider::class.java)
        val pm: PackageManager = context.packageManager
        if (enable) {
            pm.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        } else {
            pm.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }

    fun update(context: Context) {
        val receiver = ComponentName(context, EtAppWidgetProvider::class.java)
        val remoteViews: RemoteViews? = getAppWidgetRemoteViews(context)
        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
        // Updating by component name replaces the views of every placed instance of this provider
        // at once.
        appWidgetManager.updateAppWidget(receiver, remoteViews)
    }
}
