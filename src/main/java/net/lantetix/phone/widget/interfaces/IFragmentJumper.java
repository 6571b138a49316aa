/*
 * Switches to a fragment class with arguments, optionally on the back stack, and reports success.
 */
package net.lantetix.phone.widget.interfaces;

import android.os.Bundle;

public interface IFragmentJumper
{
	boolean gotoFragment(Class targetFragmentClass, Bundle bundle, boolean withBackStack);
}
