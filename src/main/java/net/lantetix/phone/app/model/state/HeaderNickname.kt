package net.lantetix.phone.app.model.state

/**
 * 會員頁 header 點暱稱事件
 */
object HeaderNickname : MemberCenterClickEvent(true)
