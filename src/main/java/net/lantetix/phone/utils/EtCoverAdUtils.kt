/*
 * Decides whether a cover ad may be shown given the current promotion state, and reads board and
 * banner ids from an ad URL's query string. Both URL readers follow one pattern:
 * Uri.getQueryParameter throws UnsupportedOperationException on a non-hierarchical URI such as
 * "mailto:x", and that exception becomes null.
 */
package net.lantetix.phone.utils

import androidx.core.net.toUri

import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.widget.interfaces.IPromotion

object EtCoverAdUtils {

    /**
     * Returns the negation of isInPromotion for the types that adType selects. Types 1 and 3 check
     * the same list, and they narrow it only when menuType is in SUPPORT_LAUNCH_AD_TYPES.
     */
    fun isPerformable(promotion: IPromotion, adType: Int, menuType: String): Boolean {
        return !when (adType) {
            1 -> if (EtConst.SUPPORT_LAUNCH_AD_TYPES.contains(menuType)) {
                promotion.isInPromotion(IPromotion.PROMOTION_TYPE.DEEP_LINK, IPromotion.PROMOTION_TYPE.PUSH, IPromotion.PROMOTION_TYPE.REWARD_POPUP)
            } else {
                promotion.isInPromotion()
            }
            2 -> promotion.isInPromotion(IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW, IPromotion.PROMOTION_TYPE.REWARD_POPUP)
            3 -> if (EtConst.SUPPORT_LAUNCH_AD_TYPES.contains(menuType)) {
                promotion.isInPromotion(IPromotion.PROMOTION_TYPE.DEEP_LINK, IPromotion.PROMOTION_TYPE.PUSH, IPromotion.PROMOTION_TYPE.REWARD_POPUP)
            } else {
                promotion.isInPromotion()
            }
            else -> promotion.isInPromotion()
        }
    }

    fun parseBoardId(adUrl: String): String? {
        val uri = adUrl.toUri()
        return try {
            uri.getQueryParameter("bid")
        } catch (ex: UnsupportedOperationException) {
            null
        }
    }

    /**
     * Both ids must be non-blank: "?bid=12&bannerid=7" gives ("12", "7"), while a blank or missing
     * bannerid gives null.
     */
    fun parseBoardIdAndBannerId(adUrl: String): Pair<String, String>? {
        val uri = adUrl.toUri()
        val bid = try {
            uri.getQueryParameter("bid")
        } catch (ex: UnsupportedOperationException) {
            null
        }
        if (bid.isNullOrBlank()) return null
        val bannerId = try {
            uri.getQueryParameter("bannerid")
        } catch (ex: UnsupportedOperationException) {
            null
        }
        return if (bannerId.isNullOrBlank()) null else bid to bannerId
    }
}
