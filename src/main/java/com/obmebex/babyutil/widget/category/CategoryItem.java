/*
 * Data one grid cell reads; ImageCache uses getType as the decode sample size.
 */
package com.obmebex.babyutil.widget.category;

public interface CategoryItem {
	String getId();
	String getTitle();
	String getSubtitle();
	String getImagePath();
	int getType();
}
