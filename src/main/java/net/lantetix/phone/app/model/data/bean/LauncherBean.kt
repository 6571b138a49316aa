/*
 * Holds one launcher entry whose identity is its five constructor values: equals, hashCode and
 * toString read only id, title, type, url and featureType. The mutable body properties for launch,
 * GA, adult and ad settings are left out, so two beans differing only there compare equal and
 * share a hash. setSingleChannelInfo fills the ad fields that toSingleChannel later copies; if it
 * is not called first, those fields keep their defaults.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.utils.EtMainMenuSelector

data class LauncherBean(
    val id: Long,
    val title: String,
    val type: String,
    val url: String,
    val featureType: EtMainMenuSelector.FeatureType
) {
    var launchType: Int = 0
    var gaLinkEvent: String = ""
    var gaScreen: String = ""
    var isFullGaScreen: Boolean = true
    internal var pics: Int = 0
    internal var isAdult: Boolean = false

    var m1Title: String = ""
    var m2Title: String = ""

    internal var ad2Code: String = ""
    internal var ad2Time: Long = 0
    internal var ad3Code: String = ""

    /**
     * Sets all three internal ad fields together; none of them affects equality.
     */
    fun setSingleChannelInfo(ad2Code: String, ad2Time: Long, ad3Code: String) {
        this.ad2Code = ad2Code
        this.ad2Time = ad2Time
        this.ad3Code = ad3Code
    }

    /**
     * Override hashCode()
     *
     * @return 物件的雜湊碼
     * @see [hashCode] in [Object]
     */
    override fun hashCode(): Int {
        // Folds the same five fields that equals compares, multiplying by 31 at each step, so
        // equal beans always get equal hashes.
        var result: Int = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + featureType.hashCode()
        return result
    }

    /**
     * Override equals()
     *
     * @param other 要判別的物件
     * @return 如果相等, 回傳 true
     * @see [equals] in [Object]
     */
    override fun equals(other: Any?): Boolean {
        // 相同的物件, 一定相等
        if (this === other) return true

        // other 如果不是 LauncherBean, 一定不相等
        if (other !is LauncherBean) return false

        // LauncherBean 屬性的其中一項不相等, LauncherBean 即不相等
        if (id != other.id) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (url != other.url) return false
        if (featureType != other.featureType) return false

        // 其餘, LauncherBean 相等
        return true
    }

    /**
     * Override toString()
     *
     * @return 以字串描述物件
     * @see [toString] in [Object]
     */
    override fun toString(): String {
        return "LauncherBean(id=$id, title=$title, type=$type, url=$url, featureType=$featureType)"
    }
}

/**
 * Carries over only id, title, url and the three ad fields; type, featureType and the GA settings
 * are dropped.
 */
fun LauncherBean.toSingleChannel(): SingleChannelBean {
    return SingleChannelBean(
        id = id,
        title = title,
        url = url,
        ad2Code = ad2Code,
        ad2Time = ad2Time,
        ad3Code = ad3Code
    )
}
