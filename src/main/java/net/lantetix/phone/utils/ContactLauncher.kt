package net.lantetix.phone.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.kotlin.extension.startActivityWithoutException

/**
 * Opens the mail or phone app to reach the newsroom or customer service. Each launcher returns
 * whether an app was started.
 */
object ContactLauncher {

    private val logTag = javaClass.simpleName

    /**
     * Mails customer service with the device details; [subjectAndContent], when given, replaces the
     * default subject.
     */
    fun contactUs(activity: Activity, subjectAndContent: String? = null): Boolean {
        val address = EtProvider.appData.apiList.constCustomerServiceEmail
        val intent = if (subjectAndContent.isNullOrBlank()) {
            EtIntent.makeDefaultSendto(address)
        } else {
            EtIntent.makeDefaultSendto(address, subjectAndContent)
        }
        return activity.startActivityWithoutException(logTag, intent)
    }

    /** Mails customer service a request to delete the member account. */
    fun launchDeleteMemberMail(logTag: String, activity: Activity): Boolean {
        val address = EtProvider.appData.apiList.constCustomerServiceEmail
        if (address.isBlank()) return false
        val subject = activity.getString(R.string.generic_settings_request_del_member)
        return activity.startActivityWithoutException(logTag, EtIntent.makeDefaultSendto(address, subject))
    }

    /** Mails a news tip to the newsroom at [address]. */
    fun launchExposeMail(logTag: String?, activity: Activity, address: String?): Boolean {
        if (address.isNullOrBlank()) return false
        val subject = activity.getString(R.string.generic_settings_expose_mail)
        return activity.startActivityWithoutException(logTag ?: this.logTag, EtIntent.makeSendto(address, null, subject, null))
    }

    /** Opens the mail app for a mailto: link. */
    fun launchMailTo(logTag: String?, activity: Activity, uri: Uri): Boolean =
        activity.startActivityWithoutException(logTag ?: this.logTag, Intent(Intent.ACTION_SENDTO, uri))

    /** Opens the dialler with a tel: link. */
    fun launchTelephone(logTag: String?, activity: Activity, uri: Uri): Boolean =
        activity.startActivityWithoutException(logTag ?: this.logTag, Intent(Intent.ACTION_DIAL, uri))
}
