package net.lantetix.phone.app.model.repository

/** 聲音專區 Repository */
interface IAudioRepository {
    /** 聲音專區播放清單 */
    val playlist: List<MediaBean>
}
