/*
 * Picture entry: the adapter draws only its bitmap and shakes it on tap. Type 1 becomes
 * ImageCache's decode sample size; the two-argument constructor sets an empty title.
 */
package com.obmebex.babyutil.widget.category;

public class ImageItem implements CategoryItem {

	String id;
	String imagePath;
	String title;

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getImagePath() {
		return imagePath;
	}

	@Override
	public String getId() {
		return id;
	}
	
	public ImageItem(String id, String imagePath) {
		this(id, imagePath, "");
	}

	public ImageItem(String id, String imagePath, String title) {
		this.id = id;
		this.imagePath = imagePath;
		this.title = title;
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	public int getType() {
		return 1;
	}
}
