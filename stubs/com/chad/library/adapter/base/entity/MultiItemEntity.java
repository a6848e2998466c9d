// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: only the members this app calls.
package com.chad.library.adapter.base.entity;

/** An item of a multi-type list; the adapter picks the layout registered for its type. */
public interface MultiItemEntity {
    int getItemType();
}
