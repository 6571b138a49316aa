package net.lantetix.phone.app.model.state

/**
 * 會員頁 header 點頭像事件
 */
object HeaderAvatar : MemberCenterClickEvent(true)
