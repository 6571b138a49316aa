package net.lantetix.phone.widget.interfaces;

/**
 * A player of one ad.
 *
 * @param <T> the ad's data
 */
public interface IAdPlayer<T> extends IPlayer
{
	void setSource(T source);
}
