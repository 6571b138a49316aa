package net.lantetix.phone.app.model.repository.repositories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.bean.ReactionCountBean

/**
 * 用來保存心情資料
 */
@Parcelize
data class NewsMoodCountState(
    val id: Long,
    val type: Short,
    var moodCountList: List<ReactionCountBean>
) : Parcelable
