/*
 * Builds the app's Intents: member login and profile launches, widget launches, feedback mail and
 * share choosers, plus namespaced action strings. The member launch path sets an explicit
 * component through applyMemberLoginEntry and then adds more bundles to the same Intent, so the
 * order of the putExtras calls decides which value wins on a shared key. Mail and share intents
 * read strings, member ids and settings from EtProvider at the moment they are built.
 */
package net.lantetix.phone.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.net.toUri
import androidx.core.text.HtmlCompat

import java.util.Locale

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.view.activity.MemberLoginActivity
import net.lantetix.phone.app.view.activity.ProfileActivity
import net.lantetix.phone.app.view.activity.WidgetActivity
import net.lantetix.phone.app.view.fragment.member.MemberLoginFragmentArgs
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.helper.UriHelper

object EtIntent {

    /**
     * JvmField exposes this as a plain static field to Java callers, while the other actions are
     * reached through getters.
     */
    @JvmField
    val ACTION_SHOW_PRIMARY_PAGE = actionName("SHOW_PRIMARY_PAGE")

    val ACTION_SHOW_DEEP_LINK = actionName("SHOW_DEEP_LINK")

    val ACTION_CLICK_WIDGET = actionName("CLICK_WIDGET")

    val ACTION_REFRESH_WIDGET = actionName("REFRESH_WIDGET")

    private fun actionName(name: String): String {
        // For example, "show_deep_link" becomes "net.lantetix.ETstar.intent.action.SHOW_DEEP_LINK".
        // Locale.ROOT keeps the result independent of the device language, such as the Turkish
        // dotted i.
        return String.format("%s.intent.action.%s", "net.lantetix.ETstar", name.uppercase(Locale.ROOT))
    }


    /**
     * Overwrites any component already on the intent and merges the entry's bundle into its
     * existing extras.
     */
    fun applyMemberLoginEntry(intent: Intent, context: Context, entry: MemberEntry) {
        intent.component = ComponentName(context, MemberLoginActivity::class.java)
        intent.putExtras(MemberLoginActivity.BundleBuilder.with(entry).build())
    }

    /**
     * memberPage selects the target page. Any value outside 0 to 3 returns an intent that carries
     * only the package.
     */
    @JvmStatic
    fun createMemberLaunchIntent(
        context: Context,
        memberPage: Int,
        argsBuilder: ((MemberLoginFragmentArgs.Builder) -> Unit)? = null
    ) = Intent().apply {
        setPackage("net.lantetix.ETstar")
        when (memberPage) {
            // login page
            0 -> {
                val entry = MemberEntry.LoginPage(false)
                applyMemberLoginEntry(this, context, entry)
                // argsBuilder runs after the default flag is set, so a caller may override it.
                val builder = MemberLoginFragmentArgs.Builder()
                    .setCanSendGa4Screen(true)
                argsBuilder?.invoke(builder)
                // These extras are added after the entry extras, so on a clashing key the fragment
                // args replace the entry's value.
                putExtras(builder.build().toBundle())
            }
            // phone input page
            1 -> {
                val entry = MemberEntry.PhoneInputPage(false, 4, false, true, false)
                applyMemberLoginEntry(this, context, entry)
            }
            // profile page
            2 -> {
                component = ComponentName(context, ProfileActivity::class.java)
            }
            // phone check, depending on the member's verification state
            3 -> {
                val isNewMember = EtProvider.memberX.isNewMember
                // Missing member info counts as needing verification, so a returning member
                // without info is sent to phone input.
                val isPhoneVerificationInNeed = EtProvider.memberX.memberInfo?.isPhoneVerificationInNeed ?: true
                if (!isNewMember && isPhoneVerificationInNeed) {
                    val entry = MemberEntry.PhoneInputPage(false, 3, false, true, false)
                    applyMemberLoginEntry(this, context, entry)
                } else {
                    val entry = MemberEntry.PhoneVerificationPage(false, 3, false, false)
                    applyMemberLoginEntry(this, context, entry)
                }
            }
        }
    }

    @JvmStatic
    fun makeSendto(address: String?, cc: String?, subject: String?, bodyHtmlRawString: String?) =
        Intent(Intent.ACTION_SENDTO).apply {
            data = "mailto:".toUri()
            // Recipients go in EXTRA_EMAIL, not in the mailto URI.
            putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_CC, cc?.let { arrayOf(it) })

            // The body is sent both as raw HTML and as a styled Spanned copy, so a receiver that
            // reads only EXTRA_TEXT still gets formatted text.
            if (null != bodyHtmlRawString) {
                putExtra(Intent.EXTRA_HTML_TEXT, bodyHtmlRawString)
                putExtra(
                    Intent.EXTRA_TEXT,
                    HtmlCompat.fromHtml(
                        bodyHtmlRawString,
                        HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
                    )
                )
            }
        }

    /**
     * Explicit intent to WidgetActivity. launchType defaults to 0 when the caller omits it.
     */
    fun createWidgetIntent(context: Context, id: Int, screenName: String?, widgetName: String?, launchType: Int = 0) =
        Intent(context, WidgetActivity::class.java).apply {
            putExtra("net.lantetix.ETstar.WidgetId", id)
            putExtra("net.lantetix.ETstar.WidgetName", widgetName)
            putExtra("net.lantetix.ETstar.GaScreenName", screenName)
            putExtra("key_launch_type", launchType)
        }

    /**
     * The default subject is resolved on each call. An empty member id or a blank Chrome version
     * is replaced by a localized placeholder before formatting.
     */
    fun makeDefaultSendto(address: String?, subject: String = EtProvider.stringRes.toString(R.string.mail_subject)) = EtProvider.stringRes.let { res ->
        val memberId = EtProvider.memberX.userId.takeIf(String::isNotEmpty)
            ?: res.toString(R.string.member_not_login)
        val chromeVersion = EtProvider.preference.app().chromeVersion
            .takeIf(String::isNotBlank)
            ?: res.toString(R.string.generic_settings_chrome_version_not_yet_detected)
        // The pet text stays empty unless pets are supported, so its placeholder in mail_text then
        // adds nothing.
        val petText = when {
            EtAppController.isEtPetsSupported() -> {
                val petMemberId = EtProvider.petMember.userId.takeIf(String::isNotEmpty)
                    ?: res.toString(R.string.member_not_login)
                String.format(res.toString(R.string.mail_text_pet_member), petMemberId)
            }
            else -> ""
        }
        // app version name and version code
        val composedText = String.format(
            res.toString(R.string.mail_text),
            "4.2.1",
            4020100,
            Build.VERSION.RELEASE,
            EtDeviceUtils.deviceName,
            memberId,
            petText,
            chromeVersion)
        // The composed text is passed as HTML, so makeSendto parses it with HtmlCompat. No cc is
        // set.
        makeSendto(address = address, cc = null, subject = subject, bodyHtmlRawString = composedText)
    }

    fun makeShareTo(url: String, title: String): Intent {
        // UriHelper adds a from=etstar_app query parameter to the url, which is appended after the
        // title with one space. The send intent is wrapped in a chooser titled with share_to.
        return UriHelper.putQueryParameter(url, "from", "etstar_app").let { extUrl ->
            Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, "$title $extUrl")
                type = "text/plain"
            }.let { sendIntent ->
                Intent.createChooser(sendIntent, EtProvider.stringRes.toString(R.string.share_to))
            }
        }
    }

}
