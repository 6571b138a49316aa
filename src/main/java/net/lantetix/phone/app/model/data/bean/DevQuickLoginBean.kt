package net.lantetix.phone.app.model.data.bean

/**
 * description: [開發] 快速登入
 */

data class DevQuickLoginBean(
    val countryCallingCode: String,
    val countryCode: String,
    val emailOrNumber: String,
    val password: String
)
