/*
 * Sets and reads a skip flag and asks for an ad on resume.
 */
package net.lantetix.phone.widget.interfaces;

public interface IAdController
{
	void setSkipAd2(boolean shouldSkip);

	boolean needSkipAd2();

	void requestResumeAd();
}
