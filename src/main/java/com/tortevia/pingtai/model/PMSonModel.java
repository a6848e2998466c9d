/*
 * Holds one page of KDSJModel entries in store_list plus a has_more flag, which defaults to false
 * when never set.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class PMSonModel
{
	private boolean has_more;

	public boolean isHas_more()
	{
		return has_more;
	}

	public void setHas_more(boolean has_more)
	{
		this.has_more = has_more;
	}

	public List<KDSJModel> getStore_list()
	{
		return store_list;
	}

	public void setStore_list(List<KDSJModel> store_list)
	{
		this.store_list = store_list;
	}

	private List<KDSJModel> store_list;
}
