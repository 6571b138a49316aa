/*
 * Asks the host to show a high network traffic warning dialog.
 */
package net.lantetix.phone.widget.interfaces;

public interface INetworkController
{

	void onShowHighNetworkTrafficWarningDialog();
}
