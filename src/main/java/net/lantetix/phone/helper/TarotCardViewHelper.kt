/*
 * Fills and sizes the three tarot cards in a ConstraintLayout through one ConstraintSet cloned
 * from the container at construction. setConfig stores the config, optionally sets default images
 * and texts, writes spacer widths, card widths and the dimension ratio, then applies the set.
 * Before the container is measured, the max card width is used, and a layout listener later
 * recomputes the widths from the measured width and applies the set again.
 */
package net.lantetix.phone.helper

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import net.lantetix.module.utils.utils.WindowSizeUtil
import net.lantetix.phone.R
import kotlin.math.min

/**
 * 設定塔羅牌頁裡面的卡片的排列與寬度長的輔助類別
 */
class TarotCardViewHelper(view: View) {

    /**
     * 載入設定塔羅計載入時期的卡片寬高等設定的資料結構
     *
     * @param cardMaxWidth  卡片要顯示成的最大寬度
     * @param spacePercentWidth  間距要設定的佔螢幕的百分比
     * @param cardRatio  卡片長寬比
     * @param defaultImageResIdList  卡片內要顯示的預設圖片的resId列表
     * @param textResId  卡片內的文字的resId列表
     */
    data class CardConfig(
        val cardMaxWidth: Int,
        val spacePercentWidth: Float,
        val cardRatio: String,
        val defaultImageResIdList: List<Int> = listOf(),
        val textResId: Int = Int.MIN_VALUE
    )

    private val cardContainer: ConstraintLayout = view.findViewById(R.id.card_container)
    private val constraintSet: ConstraintSet = ConstraintSet()
    /**
     * Ordered left, center, right; each index also reads defaultImageResIdList and the text array,
     * so both need at least three entries.
     */
    private val imageTextPairs: List<Pair<Int, Int>> = listOf(
        Pair(
            R.id.card_img_left,
            R.id.card_text_left
        ),
        Pair(
            R.id.card_img_center,
            R.id.card_text_center
        ),
        Pair(
            R.id.card_img_right,
            R.id.card_text_right
        )
    )

    private var config: CardConfig? = null

    /**
     * Starting from the container's own constraints keeps everything not overridden here intact
     * when applyTo runs.
     */
    init {
        constraintSet.clone(cardContainer)
    }

    /**
     * 設定塔羅牌頁要顯示的案例卡片的資料設定
     *
     * 有提供預設圖片與文字資源時, 這邊就設定案例卡片們的預設圖片與文字
     */
    fun setConfig(config: CardConfig) {
        this.config = config

        // Clears a registration left by an earlier call; applyCardWidths adds it back if the
        // container is still unmeasured.
        cardContainer.removeOnLayoutChangeListener(layoutChangeListener)

        // 非空才設定圖片與文字
        val defaultImageResIdList = config.defaultImageResIdList
        val textResId = config.textResId
        // Int.MIN_VALUE is the no-text default, so images and texts are set only when both are
        // provided.
        if (defaultImageResIdList.isNotEmpty() && textResId != Int.MIN_VALUE) {
            val textArray = cardContainer.resources.getTextArray(textResId)

            imageTextPairs.forEachIndexed { index, pair ->
                val imageView = cardContainer.findViewById<ImageView>(pair.first)
                val resId = defaultImageResIdList[index]
                imageView.setImageResource(resId)

                val textView = cardContainer.findViewById<TextView>(pair.second)
                val text = textArray[index]
                textView.text = text
            }
        }

        applyCardWidths(config)

        // 設定卡片長寬比
        val cardRatio = config.cardRatio
        imageTextPairs.forEach { pair ->
            constraintSet.setDimensionRatio(pair.first, cardRatio)
        }

        constraintSet.applyTo(cardContainer)
    }

    /**
     * 設定卡片與間距的寬度長
     */
    private fun applyCardWidths(config: CardConfig) {
        // 計算間距
        val screenWidth = WindowSizeUtil.getWindowWidth(cardContainer)
        // Spacing is a fraction of the window width, truncated: 0.05 × 1080 gives 54 px.
        val spaceWidth = (config.spacePercentWidth * screenWidth).toInt()

        // 計算卡片寬度
        val containerWidth = cardContainer.measuredWidth
        // 還沒layout完成, 先用採用最大寬度
        var validCardWidth = config.cardMaxWidth
        if (containerWidth <= 0) {
            // 等到容器layout完成
            cardContainer.addOnLayoutChangeListener(layoutChangeListener)
        } else {
            // 取組件寬的等份與最大寬度相比, 決定不超過最大寬度的值
            val maxThirdWidth = (containerWidth - spaceWidth * 2) / 3
            // Three cards share the width left after two spacers: a container of 1000 and spacing
            // of 54 give (1000 − 108) / 3 = 297, so a max of 320 becomes 297 while a max of 250
            // stays 250.
            validCardWidth = min(config.cardMaxWidth, maxThirdWidth)
        }

        constraintSet.constrainWidth(R.id.space_left, spaceWidth)
        constraintSet.constrainWidth(R.id.space_right, spaceWidth)

        imageTextPairs.forEach { pair ->
            constraintSet.constrainWidth(pair.first, validCardWidth)
        }
    }

    /**
     * 等到layout完成, 取ConstraintLayout的寬度, 設定間隔與牌的取多可顯示的寬度後重新設定一次
     */
    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Passes that still report no width keep the listener registered for a later pass.
            if (cardContainer.measuredWidth <= 0) return

            cardContainer.removeOnLayoutChangeListener(this)

            // Uses the latest config; with none stored, nothing is reapplied.
            config?.let { realConfig ->
                applyCardWidths(realConfig)
                constraintSet.applyTo(cardContainer)
            }
        }
    }
}
