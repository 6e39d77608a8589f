/*
 * Stand-in for the IRecyclerView library (com.melon.irecyclerview), which is not served:
 * tells MultiItemRecycleViewAdapter each row's type and the layout of a type.
 */
package com.melon.irecyclerview.universaladapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
