/*
 * Binds TopImgModel entries to navigation cells, each holding an image and a name label. The image
 * loader singleton is fetched once in the constructor. Each bind hands the loader the picture URL,
 * the cell's ImageView and the app's disk-caching options, then sets the name text.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.TopImgModel;

import java.util.List;

public class ImgNavAdapter extends BaseAdapter {
	private List list;

	Context mycontext;

	private ImageLoader imageLoader;

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public ImgNavAdapter(Context context) {
		this.mycontext = context;
		// Universal Image Loader needs this singleton to be initialised with a configuration
		// before displayImage is first called.
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {

		return list.get(i);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		ListViewItem item = null;
		if (view == null) {
			view = LayoutInflater.from(mycontext).inflate(R.layout.item_img_nav, viewGroup, false);
			item = new ListViewItem();
			item.name = view.findViewById(R.id.nav_name);
			item.imageView = view.findViewById(R.id.img);
			view.setTag(item);
		} else {
			item = (ListViewItem) view.getTag();
		}
		// The untyped list is cast per row, so it must hold only TopImgModel objects.
		TopImgModel model = (TopImgModel) list.get(position);

		// Loading by ImageView lets the loader tie the request to this cell, so a recycled cell
		// ends up with the picture of the row it now shows.
		imageLoader.displayImage(model.pic, item.imageView, SHTApp.options_cacheOnDisc);
		item.name.setText(model.name);

		return view;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	class ListViewItem {
		public TextView name;
		public ImageView imageView;
	}
}
