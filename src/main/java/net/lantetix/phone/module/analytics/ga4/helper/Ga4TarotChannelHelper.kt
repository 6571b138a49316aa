/*
 * Logs GA4 screen views and events for the tarot widget through Ga4Tracker, using the activity
 * given at construction for screen views. Screen paths have three segments under the fixed widget
 * and tarot labels. Both events use the event name "widget" with a fixed name parameter, plus
 * either a path parameter or an action_id parameter.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * 幫助產生 GA4 塔羅占卜 相關 event 的類別
 */
class Ga4TarotChannelHelper(
    /**
     * screen_view 方法需要 activity 參數
     */
    private val activity: FragmentActivity
) {

    /**
     * 進入「widget/塔羅占卜/大卡」分頁，screen_view
     *
     * - 愛情、事業、人際為「愛情事業人際大卡」，未選擇為「今日運勢大卡」
     */
    fun logScreenBigCard(type: TarotType) {
        // This when is an expression with no else branch, so it must cover every TarotType.
        // Relationship, Career and Love share one card label, and only Unselected gets the
        // separate daily label.
        val path = when (type) {
            TarotType.Relationship,
            TarotType.Career,
            TarotType.Love -> "愛情事業人際大卡"
            TarotType.Unselected -> "今日運勢大卡"
        }
        val fullPath = GaUtils.buildPath("widget", "塔羅占卜", path)
        Ga4Tracker.logCurrentScreen(activity, fullPath!!)
    }

    /**
     * 進入「widget/塔羅占卜/選牌後結果」分頁，screen_view
     */
    fun logScreenBigCardResult() {
        val path = GaUtils.buildPath("widget", "塔羅占卜", "選牌後結果")
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }

    /**
     * logEventQuestion
     *
     * 輸入問題，點選前往選牌，event
     *
     * - [question] 使用者輸入的問題
     *
     * path 為【問題】，name 固定為【"tarot_question"】
     */
    fun logEventQuestion(question: String) {
        // The user's question text is sent as the path parameter exactly as given, without
        // validGa4ParamOrNone.
        Ga4Tracker.logEvent(
            "widget",
            "tarot_question".toParamsNameOf(),
            question.toParamsPathOf()
        )
    }

    /**
     * logEventResultBtn
     *
     * 解牌結果與換問題按鈕，event
     *
     * 參數
     *
     * - [playAgain] true 為 play again，false 為 select other category
     *
     * action_id 為【再算一次】或是【算其他】
     * */
    fun logEventResultBtn(playAgain: Boolean) {
        // The chosen label is sent as an action_id parameter rather than a path: true gives the
        // play-again label and false gives the other-category label.
        val path = if (playAgain) "再算一次" else "算其他"

        Ga4Tracker.logEvent(
            "widget",
            "tarot_resultbtn".toParamsNameOf(),
            path.toParamsActionIdOf()
        )
    }
}
