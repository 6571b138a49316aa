/*
 * Sealed set of parcelable page descriptors, each carrying a dark-UI flag, an integer entry type
 * and page-specific boolean flags. Because they are Parcelable, instances can travel in an Intent
 * or Bundle, and a when over them can be exhaustive.
 */
package net.lantetix.phone.app.model.data.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Subclasses override both properties and also pass them to this constructor, so reads through a
 * MemberEntry reference return the subclass values.
 */
sealed class MemberEntry(open val useDarkUi: Boolean, open val entryType: Int) : Parcelable {

    @Parcelize
    class LoginPage(
        override val useDarkUi: Boolean
    ) : MemberEntry(useDarkUi, ENTRY_TYPE_LOGIN)

    @Parcelize
    class PhoneInputPage(
        override val useDarkUi:Boolean,
        override val entryType: Int,
        val showBackButton: Boolean,
        val requestOtpForRegister: Boolean,
        val requestForgetPassword: Boolean
    ) : MemberEntry(useDarkUi, entryType)

    @Parcelize
    class PhoneVerificationPage(
        override val useDarkUi:Boolean,
        override val entryType: Int,
        val requestOtpForRegister: Boolean,
        val requestVerifyPhone: Boolean
    ) : MemberEntry(useDarkUi, entryType)

    @Parcelize
    class PasswordResetPage(
        override val useDarkUi:Boolean,
        override val entryType: Int,
        val requestForgetPassword: Boolean
    ) : MemberEntry(useDarkUi, entryType)

    /**
     * Entry-type codes; only LoginPage fixes its own, while every other page takes whatever Int
     * the caller supplies.
     */
    companion object {
        const val ENTRY_TYPE_LOGIN = 1
        const val ENTRY_TYPE_REGISTER = 2
        const val ENTRY_TYPE_RESET_PASSWORD = 3
        const val ENTRY_TYPE_VERIFY_PHONE = 4
        const val ENTRY_TYPE_FIND_PASSWORD = 5
    }
}
