package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.zb.model.ZBGoodsModel;

import java.util.List;

/**
 * 直播间 添加宝贝 grid. Position 0 is the add tile; the goods of the list follow from position 1,
 * each with a delete button that reports its grid position.
 */
public class ZB_AddPreciousAdapter extends BaseAdapter {

	private Context mycontext;
	private List<ZBGoodsModel> list;
	private LayoutInflater inflater;
	private DeleteItem deleteItem;

	public ZB_AddPreciousAdapter(Context context) {
		mycontext = context;
		inflater = LayoutInflater.from(mycontext);
	}

	/**
	 * Keeps the list by reference; callers notify after changing it.
	 */
	public void setList(List<ZBGoodsModel> list) {
		this.list = list;
	}

	public void setDeleteItem(DeleteItem deleteItem) {
		this.deleteItem = deleteItem;
	}

	@Override
	public int getCount() {
		return (list == null ? 0 : list.size()) + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListViewItem item;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zb_item_add_precious, parent, false);
			item = new ListViewItem();
			item.img = convertView.findViewById(R.id.img);
			item.img_delete = convertView.findViewById(R.id.img_delete);
			convertView.setTag(item);
		} else {
			item = (ListViewItem) convertView.getTag();
		}

		if (position == 0) {
			Glide.clear(item.img);
			item.img.setImageResource(R.drawable.goodsadd);
			item.img_delete.setVisibility(View.GONE);
			item.img_delete.setOnClickListener(null);
		} else {
			ZBGoodsModel model = list.get(position - 1);
			Glide.with(mycontext).load(model.getImg())
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6))
					.into(item.img);
			item.img_delete.setVisibility(View.VISIBLE);
			item.img_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (deleteItem != null) {
						deleteItem.delete(position);
					}
				}
			});
		}
		return convertView;
	}

	class ListViewItem {
		public ImageView img;
		public ImageView img_delete;
	}

	/**
	 * Receives the grid position of the goods whose delete button was tapped.
	 */
	public interface DeleteItem {
		void delete(int position);
	}
}
