package net.lantetix.phone.app.view.fragment.member

/**
 * 找回密碼的方式，GA4 記錄為 email 或 phone
 */
enum class FindPasswordMethod {
    Email,
    Phone
}
