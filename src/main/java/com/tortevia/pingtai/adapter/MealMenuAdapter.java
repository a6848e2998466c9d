/*
 * Feeds a ListView with SliderModel rows. Each row shows the model's name and an image loaded from
 * getPic() through the shared Universal Image Loader instance with SHTApp.options_cacheOnDisc.
 * Rows come from setList, and getCount reports zero until a list is set.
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
import com.tortevia.pingtai.model.SliderModel;

import java.util.List;

public class MealMenuAdapter extends BaseAdapter
{
	private List<SliderModel> list;
	
	public List<SliderModel> getList()
	{
		return list;
	}
	public void setList(List<SliderModel> list)
	{
		this.list = list;
	}
	Context mycontext;
	private ImageLoader imageLoader;
	
	public MealMenuAdapter(Context context)
	{
		this.mycontext = context;
		// ImageLoader.getInstance returns a process-wide singleton; it must be initialised before
		// getView calls displayImage.
		imageLoader=ImageLoader.getInstance();
	}
	
	public int getCount()
	{
		return list == null ? 0 : list.size();
	}
	
	public Object getItem(int position)
	{
		// Returns the SliderModel at that position in the list passed to setList.
		return list.get(position);
	}
	
	public long getItemId(int position)
	{
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListViewItem item;
        // Only a freshly inflated row runs findViewById; recycled rows reuse the holder stored in
        // their tag.
        if( null == convertView ){       	
        	convertView = LayoutInflater.from(mycontext).inflate(R.layout.mymenuitem, parent, false); 
        	item = new ListViewItem();
        	item.mtext = convertView.findViewById(R.id.text);
        	item.imageView = convertView.findViewById(R.id.imh1);
            convertView.setTag(item);       	
        }else{
			item = (ListViewItem)convertView.getTag();
        }
        final SliderModel model = list.get(position);
        item.mtext.setText(model.getName());
        // The image is requested on every bind, so a recycled row's ImageView is pointed at the
        // current row's picture.
        imageLoader.displayImage(model.getPic(), item.imageView, SHTApp.options_cacheOnDisc);
        
		return convertView;
	}
	
	class ListViewItem
	{
		// ListItem的相關ui的object註記
		public ImageView imageView;
		public TextView  mtext;
	}
}
