/*
 * Shows each string of a list as an HTML-rendered text row. The text before the first colon,
 * together with the colon, is wrapped in a red font tag. A full-width colon is found first, and
 * only if there is none is an ASCII colon used.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;

import java.util.List;

public class PGroupTipsAdapter extends BaseAdapter {

	Context mycontext;
	private List<String> list;
	
	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public PGroupTipsAdapter(Context mycontext){
		this.mycontext=mycontext;
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}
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
		
		final ListViewItem item;
		if(convertView==null){
			convertView=LayoutInflater.from(mycontext).inflate(R.layout.textview2, parent, false);
			item=new ListViewItem();
			item.text=convertView.findViewById(R.id.text);
			convertView.setTag(item);
		}else{
			item=(ListViewItem) convertView.getTag();
		}	
		StringBuilder sb=new StringBuilder(list.get(position));
		// Example: for "Note: x" the colon is at 4. After the 18-character opening tag is inserted
		// it is at 22, so the closing tag goes at 23, right after the colon.
		if(getIndex(sb)!=-1){
			// 冒号及其前面的文字标红
			sb.insert(0,"<font color=\"red\">");
			sb.insert(getIndex(sb)+1,"</font>");
		}
		item.text.setText(Html.fromHtml(sb.toString() ));
		return convertView;
	}
	
	/**
	 * Prefers the full-width colon even when an ASCII one comes earlier, so "a:b：c" gives 3, and
	 * it returns -1 when neither colon is present.
	 */
	private int getIndex(StringBuilder sb){
		int itype=-1;
		if(sb.indexOf("：")!=-1){
			itype=sb.indexOf("：");
		}else if(sb.indexOf(":")!=-1){
			itype=sb.indexOf(":");
		}
		return itype;
	}

	class ListViewItem{
		public TextView text;
	}
	
}
