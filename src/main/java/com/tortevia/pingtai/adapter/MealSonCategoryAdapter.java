/*
 * Lists MealCategorySonModel entries by category name in single-text rows. Each row tap is
 * forwarded, with its position, to the GoodChildOnItemClickListener set through
 * setChildOnItemClickListener. getItem returns null and getItemId returns 0 for every position. A
 * listener that needs the tapped model must therefore look it up in getList() by the reported
 * position.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.MealCategorySonModel;

import java.util.List;

public class MealSonCategoryAdapter extends BaseAdapter{

	Context mycontext;
	private List<MealCategorySonModel> list;
	
	public MealSonCategoryAdapter(Context context)
	{
		this.mycontext = context;
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * May stay null; ClickListener checks it before each call, so taps are ignored until one is
	 * set.
	 */
	AllCategoryChildAdapter.GoodChildOnItemClickListener childOnItemClickListener;
	
    public void setChildOnItemClickListener(
    		AllCategoryChildAdapter.GoodChildOnItemClickListener childOnItemClickListener) {
		this.childOnItemClickListener = childOnItemClickListener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Tag item;
        // The holder is inflated and cached only for new rows; recycled rows carry theirs in the
        // tag.
        if( null == convertView )
        {       	
        	convertView = LayoutInflater.from(mycontext).inflate(R.layout.mylistiemchild, parent, false); 
        	item = new Tag();
        	item.name = convertView.findViewById(R.id.listnamechild);
            convertView.setTag(item);       	
        }else{
			item = (Tag)convertView.getTag();
        }
        
		// list is non-null here because getCount reports zero rows while it is null.
		MealCategorySonModel model = list.get(position);
		
		item.name.setText(model.getCat_name());
		
        // A fresh ClickListener on each bind keeps the reported position in step with the row's
        // current content after recycling.
        convertView.setOnClickListener(new ClickListener(position));

		return convertView;
	}
	
	 class ClickListener implements View.OnClickListener{
	 
		 protected int pos;
		 public ClickListener(int pos){
			 this.pos = pos;
		 }
		 
		@Override
		public void onClick(View v) {
			if(childOnItemClickListener != null){
				childOnItemClickListener.onItemClick(v, pos);
			}
		}
		
	 }
	 
	 class Tag
	 {
	     public TextView  name;
	 }
	 
    /**
     * Raw List type; elements must be MealCategorySonModel, since getView reads each one as that
     * type when binding.
     */
    public void setList(List list) {
		this.list = list;
	}

	public List getList() {
		return list;
	}
}
