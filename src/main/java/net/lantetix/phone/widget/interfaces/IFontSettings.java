/*
 * Lets a java.util.Observer register for, and unregister from, font setting changes.
 */
package net.lantetix.phone.widget.interfaces;

import java.util.Observer;

public interface IFontSettings
{
	void addObserver(Observer observer);

	void deleteObserver(Observer observer);
}
