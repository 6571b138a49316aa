/*
 * Toggles the on-screen bars between their two states.
 */
package net.lantetix.phone.widget.interfaces;

public interface IOnScreenBarsController
{
	void toggle();
}
