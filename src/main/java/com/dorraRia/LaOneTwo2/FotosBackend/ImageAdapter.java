package com.dorraRia.LaOneTwo2.FotosBackend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorraRia.LaOneTwo2.Util.ResizableImageView;

/**
 * Las fotos de un álbum para la grilla, una celda cuadrada por dirección.
 */
public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	private String[] fotos;

	public ImageAdapter(Context context, String[] fotos) {
		mContext = context;
		this.fotos = fotos;
	}

	@Override
	public int getCount() {
		return fotos.length;
	}

	@Override
	public Object getItem(int position) {
		return fotos[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResizableImageView imageView = (ResizableImageView) convertView;
		if (imageView == null) {
			imageView = new ResizableImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// The grid may ask for a cell while it is still being measured, so the cell is sized on every call.
		int lado = parent.getWidth() / 3;
		imageView.setLayoutParams(new GridView.LayoutParams(lado, lado));
		imageView.loadUrl(fotos[position]);
		return imageView;
	}
}
