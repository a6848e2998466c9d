/*
 * Binds category rows from a raw list of FenLeiInFosModel objects, showing cat_name as text and
 * loading cat_pic through GlideUtil into the row's image.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleFen.utils.GlideUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.FenLeiInFosModel;

import java.lang.ref.WeakReference;
import java.util.List;

/*
* 分类Adapter
* */
public class FenLeiAdapter extends BaseAdapter {
    ImageLoader loader=ImageLoader.getInstance();
    private List list;
    Context mycontext;
    public FenLeiAdapter(Context context){
        mycontext=context;
    }
    public List getList() {
        return list;
    }
    public void setList(List list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        return list==null?0:list.size();
    }
    /**
     * Overwritten at every bind, so it holds the model of the most recently bound row, not a
     * selection.
     */
    FenLeiInFosModel model;
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem item = null;
        // Holder lookups happen only when a new row is inflated; recycled rows get them back from
        // the tag.
        if(convertView==null){
            convertView= LayoutInflater.from(mycontext).inflate(R.layout.fenleiitem,parent,false);
            item=new ListViewItem();
            item.name=convertView.findViewById(R.id.name);
            item.img=convertView.findViewById(R.id.img);
            convertView.setTag(item);
        }else{
            item=(ListViewItem)convertView.getTag();
        }
        // The cast requires every list element to be a FenLeiInFosModel. The context is handed to
        // GlideUtil.load wrapped in a WeakReference.
        model=(FenLeiInFosModel)list.get(position);
        GlideUtil.load(new WeakReference<>(mycontext),model.cat_pic,item.img);
        item.name.setText(model.cat_name);
        return convertView;
    }
    class ListViewItem{
        public ImageView img;
        public TextView name;
    }
}
