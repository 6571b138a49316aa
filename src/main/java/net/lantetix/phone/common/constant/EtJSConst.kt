/*
 * Names of JavaScript functions used when talking to embedded web pages; each string must equal
 * the function name on the page side exactly, including its mixed camelCase and snake_case
 * spelling.
 */
package net.lantetix.phone.common.constant

/**
 * JS 函數名稱，與內嵌頁面 JavaScript 溝通時的函數名稱
 */
object EtJSConst {
    const val JS_METHOD_SAVE_PHOTOS_RESULT = "onSavePhotosResult"
    const val JS_METHOD_PUSH_MEMBER_CODE = "push_member_code"
    const val JS_METHOD_PUSH_PET_MEMBER_CODE = "push_pets_member_code"
    const val JS_METHOD_SET_USER_TAG = "setup_user_tag"
    const val JS_METHOD_SET_PREV_NEWS = "setPrevNews"
    const val JS_METHOD_SET_NEXT_NEWS = "setNextNews"
    const val JS_METHOD_MEMBER_NOT_LOGIN = "memberNotLogin"
    const val JS_METHOD_SET_FONT_SIZE = "setFontSize"
}
