/*
 * Placeholder that fills a grid slot: the adapter draws it blank and disables it, and every getter
 * except getImagePath returns null or 0.
 */
package com.obmebex.babyutil.widget.category;

public class EmptyItem implements CategoryItem {

	private String imagePath = null;

	public EmptyItem() {
	}
	
	@Override
	public String getImagePath() {
		return imagePath;
	}
	
	public EmptyItem(String imagePath) {
		this.imagePath = imagePath;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public String getId() {
		return null;
	}
}
