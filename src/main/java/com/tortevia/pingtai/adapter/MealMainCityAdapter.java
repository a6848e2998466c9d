/*
 * Backs a ListView of NewAreadModel rows that show each area's name. One row is marked as selected
 * by its background colour, and a row shows an arrow only when the area has a non-empty sub-area
 * list. The caller supplies rows with setList and the highlighted index with setSelection, and
 * getView reads both. Neither setter triggers a redraw, so the caller must refresh the list after
 * changing either. Row taps are passed, with their position, to the listener stored by
 * setNewOnItemClickListener.
 */
package com.tortevia.pingtai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.NewAreadModel;

import java.util.List;

public class MealMainCityAdapter extends BaseAdapter{

	Context mycontext;
	/**
	 * Index of the highlighted row, compared with each position in getView; it starts at 0, so the
	 * first row is highlighted until setSelection changes it.
	 */
	private int COUNTSELECTED = 0;
	private List<NewAreadModel> list;
	/**
	 * Background for the row whose position equals COUNTSELECTED; c2 is used for every other row.
	 */
	int c1  = Color.parseColor("#F0F0F0");
	int c2  = Color.parseColor("#FFFFFF");
	/**
	 * Overwritten on each getView call, so it holds only the most recently bound row's model.
	 */
	NewAreadModel model;
	public MealMainCityAdapter(Context context)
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
	
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Tag item;
        // A recycled row keeps its Tag holder, so the findViewById lookups run only when a new row
        // is inflated.
        if( null == convertView ){       	
        	convertView = LayoutInflater.from(mycontext).inflate(R.layout.mylistiem, parent, false); 
        	item = new Tag();
        	item.listname = convertView.findViewById(R.id.listname);
        	item.viewarrow = convertView.findViewById(R.id.viewarrow);
            convertView.setTag(item);       	
        }else{
			item   = (Tag)convertView.getTag();
        }
        // Both branches set a colour because a recycled row may still carry the highlight of the
        // position it showed before.
        if(COUNTSELECTED==position) {
        	convertView.setBackgroundColor(c1);
 		}else{
 			convertView.setBackgroundColor(c2);
 		}
		// list is non-null here because getCount reports zero rows while it is null.
		model = list.get(position);
		// A null or empty sub-list hides the arrow; for example, an area whose getArea_list() has
		// size 0 shows only its name.
		if (model.getArea_list() == null || model.getArea_list().size() == 0)
		{
			item.viewarrow.setVisibility(View.GONE);
		}else{
			item.viewarrow.setVisibility(View.VISIBLE);
		}
		item.listname.setText(model.getArea_name());
        // A new listener is attached on each bind so a recycled row reports its current position,
        // not the one it was created for.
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
			// Taps are ignored while no listener is set.
			if(newOnItemClickListener != null){
				newOnItemClickListener.onItemClick(v, pos);
			}
		}
		
	 }
	 
	 class Tag
	 {
	     public  TextView  listname;
	     public  ImageView  viewarrow;
	 }

	 private AllCategoryMainAdapter.GoodMainOnItemClickListener newOnItemClickListener;

	public AllCategoryMainAdapter.GoodMainOnItemClickListener getNewOnItemClickListener() {
		return newOnItemClickListener;
	}

	public void setNewOnItemClickListener(
			AllCategoryMainAdapter.GoodMainOnItemClickListener newOnItemClickListener) {
		this.newOnItemClickListener = newOnItemClickListener;
	}
	 
	
    public void setList(List list) {
		this.list = list;
	}

	public List getList() {
		return list;
	}
	
	public void setSelection(int position) {
		this.COUNTSELECTED = position;
	}
	
	@SuppressLint("NewApi")
	public void ChangeBackgroundResources(View view, int resid) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			view.setBackground(mycontext.getResources().getDrawable(resid));
		else
			view.setBackgroundDrawable(mycontext.getResources().getDrawable(
					resid));
	}

}
