/*
 * Converts the parsed ad-list response into AdBean objects, parsing numeric strings and building
 * versioned image URLs for each ad.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.AdBean

/**
 * 從網路下載的廣告清單資訊
 */
fun AdListRespVo.toAdList(): List<AdBean> {
    return this.ads!!.map {
        AdRespVo -> AdRespVo.toAd()
    }
}

fun AdListRespVo.AdRespVo.toAd(): AdBean {

    val adId = try {
        // A parse failure, such as on a blank kind id, is caught and printed and leaves 0; the
        // image and video sizes below follow the same pattern.
        kindId!!.toLong()
    } catch (e: Exception) {
        e.printStackTrace()
        0L
    }

    val adWidth = try {
        imageWidth!!.toInt()
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }

    val adHeight = try {
        imageHeight!!.toInt()
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }

    val videoRealWidth = try {
        videoWidth!!.toInt()
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }

    val videoRealHeight = try {
        videoHeight!!.toInt()
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }

    val allPossibleAdUrls = listOf(imageUrl1!!, imageUrl2!!, imageUrl3!!, imageUrl4!!)

    val adUrls = mutableListOf<String>()
    allPossibleAdUrls.forEach {
        // Blank file names are dropped and the rest gain the modify time as a query, e.g. "a.jpg"
        // with time 12 becomes "a.jpg?12", keeping slot order.
        val adUrl = if (it.isBlank()) null else "$it?$lastModifyTime"
        if (adUrl != null) {
            adUrls.add(adUrl)
        }
    }

    // The !! operators here cannot throw because every getter returns a non-null default.
    return AdBean(
        position!!,
        adId,
        title!!,
        linkUrl!!,
        adWidth,
        adHeight,
        fileDuration!!,
        adUrls,
        videoRealWidth,
        videoRealHeight,
        videoUrl!!,
        impressionUrl!!,
        appLinkType!!,
        lastModifyTime!!,
        thirdPartyCode!!
    )
}
