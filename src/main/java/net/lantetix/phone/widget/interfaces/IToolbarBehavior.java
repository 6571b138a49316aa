/*
 * Turns toolbar collapsing on or off, expands or collapses it, and sets its scrolling state.
 */
package net.lantetix.phone.widget.interfaces;

public interface IToolbarBehavior
{

	void setCollapsingToolbarEnabled(boolean enabled);

	void setExpanded(boolean expanded);

	void setExpanded(boolean expanded, boolean animate);

	void setScrolling(boolean scrolling);
}
