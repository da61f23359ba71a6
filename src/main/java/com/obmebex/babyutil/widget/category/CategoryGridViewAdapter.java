/*
 * Adapts a list of category items to grid cells. Each cell is one inflated layout whose icon,
 * title and subtitle views are cached in a ViewHolder stored as the view's tag. Placeholder items
 * draw as a blank cell that cannot be clicked. Image items show only their bitmap and shake when
 * tapped. Other items show their title and pass taps to the ItemListener. Bitmaps come from the
 * shared static ImageCache, so decoded images outlive the adapter.
 */
package com.obmebex.babyutil.widget.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.androidutil.R;

import app.context.AppContext;

import java.util.List;

public class CategoryGridViewAdapter<T extends CategoryItem> extends android.widget.BaseAdapter {

	static final String TAG = "CategoryGridViewAdapter";

	protected Activity activity;
	protected List<T> items;
	protected LayoutInflater inflater;
	/**
	 * Loaded once in the constructor and shared by every image cell's click handler.
	 */
	protected Animation shakeAnimation;
	/**
	 * Read at click time, so setListener must have been called before a titled cell is tapped.
	 */
	protected ItemListener<T> listener;

	final static int largeGap = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.large_gap);

	/**
	 * Holds the child views of one recycled cell, so findViewById runs only when a cell is first
	 * inflated.
	 */
	public class ViewHolder {
		ImageView icon;
		TextView text;
		TextView subtext;
		int position;
	}

	/**
	 * The grid view argument is ignored; this delegates to the two-argument constructor.
	 */
	@Deprecated
	public CategoryGridViewAdapter(Activity activity, List<T> items, GridView gridView) {
		this(activity, items);
	}

	/**
	 * The list is kept by reference, not copied, so the caller's later edits change what the
	 * adapter reports.
	 */
	public CategoryGridViewAdapter(Activity activity, List<T> items) {
		this.activity = activity;
		this.items = items;

		shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake_pivot);

		inflater = activity.getLayoutInflater();
	}

	public Activity getActivity() {
		return activity;
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns null rather than throwing for a position at or past the end; a negative position
	 * still reaches List.get and throws.
	 */
	@Override
	public Object getItem(int position) {
		if (position < items.size()) {
			return items.get(position);
		} else {
			return null;
		}
	}

	/**
	 * The position doubles as the id, so an item's id changes when items before it are added or
	 * removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A recycled view already carries its ViewHolder as its tag; only a fresh inflation needs
		// the lookups below.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.component_category_item_default, null);
			viewHolder = new ViewHolder();

			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.text = (TextView) convertView.findViewById(R.id.text);
			viewHolder.subtext = (TextView) convertView.findViewById(R.id.subtext);
			convertView.setTag(viewHolder);
		}

		final T item = items.get(position);
		// Every branch resets visibility, image and click listener, because a recycled cell may
		// still hold the state of a different item.
		if (isEmptyItem(item) || position >= items.size()) {

			viewHolder.text.setVisibility(View.GONE);
			viewHolder.subtext.setVisibility(View.GONE);
			viewHolder.icon.setImageResource(android.R.color.transparent); // 空白图片
			// Clearing the listener keeps a recycled blank cell from firing the previous item's
			// handler.
			viewHolder.icon.setOnClickListener(null);

		} else {
			if (isImageItem(item)) {

				viewHolder.text.setVisibility(View.GONE);
				viewHolder.subtext.setVisibility(View.GONE);

				Bitmap bitmap = ImageCache.getBitmap(item);
				viewHolder.icon.setImageBitmap(bitmap);

				viewHolder.icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.startAnimation(shakeAnimation);
					}
				});

			} else {
				// Made visible again, since an earlier image or blank item may have hidden it in
				// this recycled cell.
				viewHolder.text.setVisibility(View.VISIBLE);
				viewHolder.text.setText(item.getTitle());

				Bitmap bitmap = ImageCache.getBitmap(item);
				viewHolder.icon.setImageBitmap(bitmap);

				// A new listener is set on each bind, capturing the item now shown, so a tap
				// reports that item and not one the cell showed before.
				viewHolder.icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onItemSelected(item);
					}
				});
			}
		}

		return convertView;
	}

	/**
	 * Only EmptyItem placeholders are disabled; image and other items both return true. The list
	 * is read directly, so the position must be in range.
	 */
	@Override
	public boolean isEnabled(int position) {
		CategoryItem item = (CategoryItem) items.get(position);
		if (item instanceof EmptyItem) {
			return false;
		} else if (item instanceof ImageItem) {
			return true;
		} else {
			return true;
		}
	}

	public void setListener(ItemListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * Subclasses can override these two tests to pick the cell style by something other than the
	 * concrete class.
	 */
	protected boolean isImageItem(final CategoryItem item) {
		return item instanceof ImageItem;
	}

	protected boolean isEmptyItem(final CategoryItem item) {
		return item instanceof EmptyItem;
	}
}
