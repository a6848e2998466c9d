/*
 * Lists NewMealSortModel sort options as text rows that carry two separate highlights. The row at
 * the index given to setSelection gets background c1, and the text view's selected state follows
 * each model's isSelected flag. The caller sets rows with setList and the index with setSelection,
 * and neither call triggers a redraw. Taps are forwarded with their position to the
 * GoodMainOnItemClickListener set by setNewOnItemClickListener.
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
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.NewMealSortModel;

import java.util.List;

public class MealSortAdapter extends BaseAdapter{

	Context mycontext;
	/**
	 * Compared with every row position in getView; it starts at 0, so the first row gets
	 * background c1 before setSelection is called.
	 */
	private int COUNTSELECTED = 0;
	private List<NewMealSortModel> list;
	int c1  = Color.parseColor("#F0F0F0");
	int c2  = Color.parseColor("#FFFFFF");
	/**
	 * Overwritten on each getView call with the model of the row being bound.
	 */
	NewMealSortModel model;
	public MealSortAdapter(Context context)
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
        if( null == convertView ){
        	convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_meal_sort, parent, false); 
        	item = new Tag();
        	item.listname = convertView.findViewById(R.id.tv_name);
            convertView.setTag(item);       	
        }else{
			item   = (Tag)convertView.getTag();
        }
        // Both colours are set explicitly so a recycled row drops the background of the position
        // it used to show.
        if(COUNTSELECTED==position) {
        	convertView.setBackgroundColor(c1);
 		}else{
 			convertView.setBackgroundColor(c2);
 		}
		model = list.get(position);
		// The selected state is set in both branches so a recycled text view does not keep the
		// previous row's state.
		if (model.isSelected()) {
			item.listname.setSelected(true);
		} else {
			item.listname.setSelected(false);
		}
		item.listname.setText(model.getSort_value());
        // The listener is replaced on each bind so the position it reports matches the current
        // row.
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
			// A tap is ignored while no listener is set.
			if(newOnItemClickListener != null){
				newOnItemClickListener.onItemClick(v, pos);
			}
		}
		
	 }
	 
	 class Tag
	 {
	     public  TextView  listname;
	 }

	 private AllCategoryMainAdapter.GoodMainOnItemClickListener newOnItemClickListener;

	public AllCategoryMainAdapter.GoodMainOnItemClickListener getNewOnItemClickListener() {
		return newOnItemClickListener;
	}

	public void setNewOnItemClickListener(AllCategoryMainAdapter.GoodMainOnItemClickListener newOnItemClickListener) {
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
