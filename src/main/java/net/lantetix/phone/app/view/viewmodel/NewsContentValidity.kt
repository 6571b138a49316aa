package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.data.bean.NewsContentBean

/**
 * Whether loaded news content can be acted on (bookmarked): it exists and is not the empty
 * [INewsContentViewModel.errorNewsContentBean], whose id is 0.
 */
fun NewsContentBean?.isValid(): Boolean = this != null && id != 0L

@get:JvmName("isValidContent")
val NewsContentBean?.isValid: Boolean
    get() = isValid()
