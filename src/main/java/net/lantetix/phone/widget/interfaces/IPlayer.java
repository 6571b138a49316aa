package net.lantetix.phone.widget.interfaces;

/**
 * Something that plays (an ad image rotation, an ad video) and follows the page's lifecycle.
 */
public interface IPlayer
{
	void start();

	void resume();

	void pause();

	void stop();

	boolean isInitialized();
}
