/*
 * Read-only list access: emptiness, count and item by position.
 */
package net.lantetix.phone.widget.interfaces;

public interface ISourceAdapter<M>
{
	boolean isEmpty();

	int getCount();

	M getItem(int position);
}
