/*
 * Supplies cells for a paging grid from the inherited items list. Each cell shows the post image
 * loaded from its URL, plus a video marker that is visible only when the post has a non-empty
 * video URL. getView reuses a recycled cell when one is passed in and inflates the cell layout
 * otherwise. getItems returns the same list the adapter reads.
 */
package com.dorraRia.LaOneTwo2.Instagram;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.paging.gridview.PagingBaseAdapter;

import java.util.List;

public class InstagramAdapter extends PagingBaseAdapter<InstagramModel> {

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public InstagramModel getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InstagramModel model = getItem(position);
		View view;

		if (convertView != null) {
			view = convertView;
		} else {
			view = LayoutInflater.from(parent.getContext()).inflate
					(R.layout.cell_instagramgrid, null);
		}

		ResizableImageView imageView = (ResizableImageView) view.findViewById(R.id.image);

		String imageUrl = model.getImage();

		imageView.loadUrl(imageUrl);

		ImageView videoView = (ImageView) view.findViewById(R.id.video);

		String video_url = model.getVideo();

		// Show the video marker only for posts that carry a video URL
		if (video_url != null && video_url.equals("") == false) {
			// Both branches set the visibility because a recycled cell may still show the marker
			// from the post it held before.
			videoView.setVisibility(View.VISIBLE);
		} else {
			videoView.setVisibility(View.INVISIBLE);
		}
		
		return view;
	}

	public List<InstagramModel> getItems() {
		return items;
	}
}
