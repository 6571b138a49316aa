package net.lantetix.phone.app.model.repository.models;

/**
 * Both progress inputs are in seconds as floats; hitPv derives its percent level from them.
 */
public interface IVideoTrackModel {

    /**
     * 依照播放時間，取得播放百分比等級。
     * @param playedSeconds - 當前播放秒數
     * @param durationSeconds - 影片總長度秒數
     * @return 觸及到的百分比等級
     */
    Long getPercentLevel(float playedSeconds, float durationSeconds);

    void hitPlayPv(String urlPath, long newsId, short kind);

    /**
     * 依照播放時間，呼叫播放百分比的 track api。
     * @param playedSeconds - 當前播放秒數
     * @param durationSeconds - 影片總長度
     */
    void hitPv(String urlPath, long newsId, float playedSeconds, float durationSeconds);

    /**
     * 當切換影片時，需要 reset 資訊
     */
    void reset();

}
