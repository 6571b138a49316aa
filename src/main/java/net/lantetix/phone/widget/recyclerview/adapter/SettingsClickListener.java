/*
 * Empty interface implemented by GenericSettingsClickHandler; holders cast it back to that class
 * to dispatch clicks.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

public interface SettingsClickListener
{
}
