package net.lantetix.phone.widget.interfaces;

/**
 * A screen that tells which menu type (the cover ad rules' key) it shows.
 */
public interface IMenuTypeSettings
{
	String getMenuType();
}
