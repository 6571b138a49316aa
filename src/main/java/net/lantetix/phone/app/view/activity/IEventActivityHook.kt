package net.lantetix.phone.app.view.activity

import android.content.Intent
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean

/**
 * Event Activity 的介面勾點 (hook)
 *
 */
interface IEventActivityHook {

    /**
     * 初始化
     */
    fun init()

    /**
     * 刷新投票結果
     */
    fun refreshVoteState()

    /**
     * 請先登入
     */
    fun showRequestLoginDialog()

    /**
     * 檢查投票項目的鏈結有效性，並嘗試開啟該鏈結
     */
    fun checkUrlAndLaunchActivity(voteInfo: NEInfoBean.NEVoteInfoBean)

    /**
     * 顯示投票 Dialog
     */
    fun showVoteDialog(participant: NEParticipantBean)

    /**
     * 透過 Intent 執行 `Activity.startActivity`
     */
    fun startActivityByIntent(intent: Intent)

    /**
     * 進入登入頁面
     */
    fun launchLoginPage()

    /**
     * 顯示投票選項 Dialog
     */
    fun showVoteMoreDialog(participant: NEParticipantBean)

    /**
     * 搜尋投票資料
     */
    fun onVoteStateChanged()

    /*
     * 投票給選項
     */
    fun onVoteToParticipantResponse()

    ////////////////////////////////////////////////////////////////////////////////
    /**
     * [android.app.Activity.onActivityResult] 勾點
     */
    fun onActivityResult()

    /**
     * [android.app.Activity.onDestroy] 勾點
     */
    fun onDestroy()

    ////////////////////////////////////////////////////////////////////////////////
}
