/*
 * Callback the adapter calls when a titled, non-image cell is tapped.
 */
package com.obmebex.babyutil.widget.category;

public interface ItemListener<T extends CategoryItem> {
	void onItemSelected(T item);
}
