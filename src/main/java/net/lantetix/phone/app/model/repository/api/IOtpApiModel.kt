/*
 * Each call identifies the phone by calling code, country code and number, and returns one result
 * through an RxJava Single. memberId may be null.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.bean.OtpVerificationBean

/**
 * One-time passwords sent to a phone number, and their verification.
 */
interface IOtpApiModel {
    fun requestOtpForRegisterAndLogin(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        memberId: String?
    ): Single<OtpBean>

    fun requestOtpForChangePasswordAndForgetPassword(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        memberId: String?
    ): Single<OtpBean>

    /**
     * Takes the received code together with the same phone details and returns the verification
     * outcome.
     */
    fun verifyOtp(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        code: String,
        memberId: String?
    ): Single<OtpVerificationBean>
}
