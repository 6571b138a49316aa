package net.lantetix.phone.app.model.data.queryvo

import net.lantetix.phone.utils.EtApiUtils

/**
 * Model 的基底類別，會強迫 override 取得 query parameters，並在產生 api url 時自動填入。
 */
abstract class BaseQueryVo {
    /**
     * 將 query parameters 自動加到給定的位址後面，並回傳最終的 url
     * @param url api 位址
     * @return api url
     */
    open fun build(url: String): String {
        // Asks the subclass for its parameters again on every call, so setter changes made before
        // build are included.
        return EtApiUtils.appendQueryParams(url, queryParams)
    }

    /**
     * May be null; the FrBoBuTing query objects give null.
     */
    abstract val queryParams: HashMap<String, String>?
}
