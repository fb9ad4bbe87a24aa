/*
 * Pages through ImageViews that were built beforehand, one page per view. instantiateItem attaches
 * the view for a position and returns it as the page's key. destroyItem detaches it again, and
 * isViewFromObject compares by identity because the key is the view itself.
 */
package com.dorraRia.LaOneTwo2.FotosBackend;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Una página por foto, con las vistas ya armadas por ImageViewPager.
 */
public class ImagePagerAdapter extends PagerAdapter {

	private List<ImageView> images;

	public ImagePagerAdapter(List<ImageView> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = images.get(position);
		// The same view objects are added again when a page comes back, so each must have been
		// detached first by destroyItem's removeView.
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
