package net.lantetix.phone.widget.etview;

/**
 * A refreshable page that may show its ads by itself.
 */
public interface IRefreshListener
{
	/**
	 * @return true when the page controls its ads by itself
	 */
	boolean controlAdBySelf();
}
