/*
 * Keeps the adapter's items in a list that the constructor creates empty. Every add, addAll and
 * replaceAll call notifies a full data-set change, and the item count comes from the list size.
 * The item click listener is only stored here, for subclasses to call.
 */
package com.cylenex.petromp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**************************************************************
 * 说    明：Adapter基类
 * 方法名称：BaseRecyclerAdapter()
 ******************************************************************/

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter {

    protected Context context;
    protected OnItemClickListener itemClickListener;
    protected List<T> items = null;
    protected LayoutInflater inflater;

    public  BaseRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<T>();
    }

    public T getItem(int index){
        // An index at or past the end returns null instead of throwing.
        return index < items.size() ? items.get(index) : null;
    }

    public List<T> getItems(){
        // Returns the internal list itself, so changes made through it are not notified to the
        // view.
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

    public void add(T item){
        items.add(item);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> nitems){
        items.clear();
        items.addAll(nitems);
        notifyDataSetChanged();
    }

    public void addAll(List<T> nitems){
        items.addAll(nitems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener{
        void onItemClick(int position, Object item);
    }
}
