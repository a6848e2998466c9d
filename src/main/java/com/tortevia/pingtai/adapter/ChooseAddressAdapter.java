/*
 * Shows address search results in a list, one row per SearchAddressModle holding name, address and
 * distance. The caller supplies rows through setList and the current query through
 * setSearchString. Only setSearchString asks the list to redraw. While a query is set, getView
 * passes each name through highlight, which HTML-escapes the text and wraps every match in a red
 * font tag before Html.fromHtml renders it. Rows with an empty distance hide the distance view.
 */
package com.tortevia.pingtai.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.SearchAddressModle;

import java.util.List;

public class ChooseAddressAdapter extends BaseAdapter {
	Activity mycontext;

	/**
	 * Raw list whose elements getView casts to SearchAddressModle, so any other element type fails
	 * at that cast.
	 */
	private List list;

	public List getList() {
		return list;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must trigger a redraw after replacing the
	 * list.
	 */
	public void setList(List list) {
		this.list = list;
	}

	public ChooseAddressAdapter(Activity mycontext) {
		super();
		this.mycontext = mycontext;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list can be shown before setList is called.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem listViewItem;
		// Views are inflated only when none is recycled, and their child views are cached in the
		// tag so a recycled row skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mycontext).inflate(R.layout.mychooseaddressitem,
					parent, false);
			listViewItem = new ListViewItem();
			listViewItem.Name = convertView.findViewById(R.id.jm);
			listViewItem.Address = convertView.findViewById(R.id.qm);
			listViewItem.distance = convertView.findViewById(R.id.distance);
			convertView.setTag(listViewItem);
		} else {
			listViewItem = (ListViewItem) convertView.getTag();
		}
		SearchAddressModle mySearchListmodle = (SearchAddressModle) list.get(position);

		String searchString = getSearchString();
		// Passing no query shows the plain name, and this check also keeps an empty query out of
		// highlight.
		if (TextUtils.isEmpty(searchString)) {
			listViewItem.Name.setText(mySearchListmodle.name);
		} else {
			listViewItem.Name.setText(Html.fromHtml(highlight(mySearchListmodle.name, searchString)));
		}
		listViewItem.Address.setText(mySearchListmodle.address);
		// Both branches set visibility because a recycled row may still carry the state of the row
		// it showed before.
		if (TextUtils.isEmpty(mySearchListmodle.distance)) {
			listViewItem.distance.setVisibility(View.GONE);

		} else {
			listViewItem.distance.setVisibility(View.VISIBLE);
			// The stored distance is shown as is with "km" appended, so "1.2" becomes "1.2km".
			listViewItem.distance.setText(mySearchListmodle.distance + "km");

		}
		return convertView;
	}

	private String searchString;

	public String getSearchString() {
		return searchString;
	}

	/**
	 * Redraws at once so every visible row is re-highlighted against the new query.
	 */
	public void setSearchString(String searchString) {
		this.searchString = searchString;
		notifyDataSetChanged();
	}

	/**
	 * Walks name left to right, escaping the text between matches and emitting each match inside a
	 * red font tag; matching is case-sensitive and does not overlap. For name "abcab" and query
	 * "ab" the result is the tagged "ab", then "c", then the tagged "ab". The query must be
	 * non-empty, because an empty one makes indexOf return from each time, so from never advances.
	 */
	private static String highlight(String name, String query) {
		StringBuilder sb = new StringBuilder();
		int from = 0;
		int at;
		while ((at = name.indexOf(query, from)) >= 0) {
			sb.append(TextUtils.htmlEncode(name.substring(from, at)))
					.append("<font color=\"#ff372d\">").append(TextUtils.htmlEncode(query))
					.append("</font>");
			// Resumes the search after the whole match, so "aaa" with query "aa" yields one match
			// followed by a plain "a".
			from = at + query.length();
		}
		// Appends the escaped text after the last match, or the whole escaped name when nothing
		// matched.
		sb.append(TextUtils.htmlEncode(name.substring(from)));
		return sb.toString();
	}

	class ListViewItem {
		public TextView Name;
		public TextView Address;
		public TextView distance;
	}

}
