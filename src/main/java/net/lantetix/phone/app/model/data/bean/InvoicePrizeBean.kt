/*
 * Holds a list of invoice entries with their prize numbers and optional per-tier prize details, as
 * nested Parcelize data classes; every nested class is Parcelable too, so the whole tree can
 * travel through an Android Parcel or Bundle.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InvoicePrizeBean(

    var invoice: List<InvoiceBean>
) : Parcelable {

    @Parcelize
    data class InvoiceBean(

        var code: String,

        var redeemStart: Long,

        var redeemEnd: Long,

        var superPrizeNo: List<String>,

        var spcPrizeNo: List<String>,

        var firstPrizeNo: List<String>,

        var sixPrizeNo: List<String>,

        var prize: PrizeInfoBean?,

        var invoYear: Int,

        var invoFirstMonth: Int,

        var invoSecondMonth: Int

    ) : Parcelable

    /**
     * Every tier is nullable, and InvoiceBean.prize itself may be null, so readers must handle
     * missing tiers.
     */
    @Parcelize
    data class PrizeInfoBean(

        var superPrize: PrizeItemBean?,

        var spcPrize: PrizeItemBean?,

        var firstPrize: PrizeItemBean?,

        var secondPrize: PrizeItemBean?,

        var thirdPrize: PrizeItemBean?,

        var fourthPrize: PrizeItemBean?,

        var fifthPrize: PrizeItemBean?,

        var sixthPrize: PrizeItemBean?

    ) : Parcelable

    @Parcelize
    data class PrizeItemBean(

        var amt: String,

        var msg: String

    ) : Parcelable
}
