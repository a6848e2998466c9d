/*
 * Shows the people a package is split among, one row per SubPackagePepopleModel, each listing the
 * goods assigned to that person. getView shows either an avatar or a numeric index badge, and
 * shows either the add button or a type label depending on the model's from value. It then
 * rebuilds the nested goods rows from the model's data list through getGoodsView. Add and delete
 * taps report the row position to a clickSubPackageBtnEvent callback set with
 * setSubPackageBtnEvent.
 */
package com.tortevia.pingtai.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.SubPackageGoodsModel;
import com.tortevia.pingtai.model.SubPackagePepopleModel;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SubPackageAdapter extends BaseAdapter
	{
	private List<SubPackagePepopleModel> list;
	private Context mycontext;
	private LayoutInflater inflater;
	/**
	 * Universal Image Loader's shared instance, used to load avatars with the
	 * SHTApp.options_cacheOnDisc options.
	 */
	private ImageLoader imageLoader;

	public List<SubPackagePepopleModel> getList()
	{
		return list;
	}

	public void setList(List<SubPackagePepopleModel> list)
	{
		this.list = list;
	}

	public SubPackageAdapter(Context mycontext)
	{
		this.mycontext = mycontext;
		inflater = LayoutInflater.from(mycontext);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount()
	{
		return this.list == null ? 0 : this.list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ListViewItem listViewItem = null;
		if(convertView==null)
		{
			convertView = LayoutInflater.from(mycontext).inflate(
					R.layout.item_subpackage, parent, false);
			listViewItem=new ListViewItem();
			listViewItem.tv_index = convertView.findViewById(R.id.tv_index);

			listViewItem.img_head = convertView.findViewById(R.id.img_head);
			listViewItem.tv_no_goods = convertView.findViewById(R.id.tv_no_goods);
			listViewItem.tv_add = convertView.findViewById(R.id.tv_add);
			listViewItem.tv_detele = convertView.findViewById(R.id.tv_detele);
			listViewItem.li_add = convertView.findViewById(R.id.li_add);
			listViewItem.tv_type = convertView.findViewById(R.id.tv_type);
			listViewItem.name =convertView.findViewById(R.id.name);
			convertView.setTag(listViewItem);
		}
		else
		{
			listViewItem = (ListViewItem) convertView.getTag();
		}
		final SubPackagePepopleModel model = list.get(position);
		// Button and placeholder texts are set on every bind, whether the row view is new or
		// recycled.
		listViewItem.tv_detele.setText(SHTApp.getForeign("删除Ta"));
		listViewItem.tv_no_goods.setText(SHTApp.getForeign("还没有添加商品"));

		// Without an avatar URL, the row shows its index number instead; for example, getIndex() 3
		// displays "3". Each visibility is changed only when it differs, so a recycled row ends up
		// in the right state whichever branch it last took.
		if(TextUtils.isEmpty(model.getAvatar())){
			if(listViewItem.img_head.getVisibility() != View.GONE){
				listViewItem.img_head.setVisibility(View.GONE);
			}
			if(listViewItem.tv_index.getVisibility() !=View.VISIBLE){
				listViewItem.tv_index.setVisibility(View.VISIBLE);
			}
			listViewItem.tv_index.setText(model.getIndex()+"");
		}else{
			if(listViewItem.tv_index.getVisibility() != View.GONE){
				listViewItem.tv_index.setVisibility(View.GONE);
			}
			if(listViewItem.img_head.getVisibility() != View.VISIBLE){
				listViewItem.img_head.setVisibility(View.VISIBLE);
			}
			imageLoader.displayImage(model.getAvatar(), listViewItem.img_head, SHTApp.options_cacheOnDisc);
		}
		// Listeners are replaced on each bind so that recycled buttons report the position now
		// shown. Taps do nothing until a callback is set.
		listViewItem.tv_add.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
					if(subPackageBtnEvent!=null){
						subPackageBtnEvent.add(position);
					}
			}
		});
		listViewItem.tv_detele.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(subPackageBtnEvent!=null){
					subPackageBtnEvent.delete(position);
				}
			}
		});
		// A from value of 0 shows the add button and hides the type label. Any other value hides
		// the add button, so goods can be added from this row only for from-0 people.
		if(model.getFrom()==0){
			if(listViewItem.tv_type.getVisibility()!=View.GONE){
				listViewItem.tv_type.setVisibility(View.GONE);
			}
			if(listViewItem.tv_add.getVisibility()!=View.VISIBLE){
				listViewItem.tv_add.setVisibility(View.VISIBLE);
			}

		}else{
			if(listViewItem.tv_type.getVisibility()!=View.VISIBLE){
				listViewItem.tv_type.setVisibility(View.VISIBLE);
			}
			if(listViewItem.tv_add.getVisibility()!=View.GONE){
				listViewItem.tv_add.setVisibility(View.GONE);
			}

		}
		List<SubPackageGoodsModel> data = model.getData();

		// When goods are present, the button takes the modify label and the goods box is refilled.
		// The old child rows must be removed first because the box is reused by recycled rows;
		// appending without clearing would repeat earlier goods.
		if(data!=null&&data.size()!=0){
			listViewItem.tv_add.setText(SHTApp.getForeign("修改商品"));
			if(listViewItem.tv_no_goods.getVisibility() != View.GONE){
				listViewItem.tv_no_goods.setVisibility(View.GONE);
			}
			if(listViewItem.li_add.getVisibility() != View.VISIBLE){
				listViewItem.li_add.setVisibility(View.VISIBLE);

			}
			if(listViewItem.li_add.getChildCount()>0){
				listViewItem.li_add.removeAllViews();
			}
			// One inflated goods row is added per item, in list order; a list of 3 goods adds 3
			// children.
			for (SubPackageGoodsModel goodsModel:data){
				listViewItem.li_add.addView(getGoodsView(goodsModel));
			}
		}else{

			listViewItem.tv_add.setText(SHTApp.getForeign("添加商品"));
			if(listViewItem.li_add.getVisibility() != View.GONE){
				listViewItem.li_add.setVisibility(View.GONE);

			}
			if(listViewItem.tv_no_goods.getVisibility() != View.VISIBLE){
				listViewItem.tv_no_goods.setVisibility(View.VISIBLE);
			}
		}

		listViewItem.name.setText(model.getName());
		return convertView;
	}

	private View getGoodsView(SubPackageGoodsModel model){
		// The view is inflated with no parent, so the layout's root layout parameters are dropped
		// and the LinearLayout applies its defaults when the view is added.
		View view = inflater.inflate(R.layout.item_goods,null);
		TextView name = view.findViewById(R.id.name);
		name.setText(model.getProductName());
		TextView count =view.findViewById(R.id.counts);
		// Example: a count of 2 shows as "x 2". The price text is SHTApp.urrency_symbol followed
		// directly by getProductPrice, with no space.
		count.setText("x "+model.getCount());
		TextView price = view.findViewById(R.id.prices);
		price.setText(SHTApp.urrency_symbol+model.getProductPrice());

		return view;
	}



	public interface  clickSubPackageBtnEvent{
		void delete(int position);
		void add(int position);
	}

	public void setSubPackageBtnEvent(clickSubPackageBtnEvent subPackageBtnEvent) {
		this.subPackageBtnEvent = subPackageBtnEvent;
	}

	clickSubPackageBtnEvent subPackageBtnEvent;
	class ListViewItem {
		public TextView tv_index;
		public ImageView img_head;
		public TextView tv_no_goods;
		public TextView tv_add;
		public TextView tv_detele;
		public LinearLayout li_add;
		public TextView tv_type;
		public TextView name;

	}
}
