package net.lantetix.phone.widget.interfaces;

/**
 * A player of a video ad, with its count-down and duration hits.
 *
 * @param <T> the ad's data
 */
public interface IAdVideoPlayer<T> extends IAdPlayer<T>
{
	void setAdDurationCallback(IAdDurationCallback callback);

	void setCountDownTime(long durationInSecond);

	void setHitAfterDuration(long duration, int count);
}
