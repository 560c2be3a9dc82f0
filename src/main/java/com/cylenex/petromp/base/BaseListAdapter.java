/*
 * Backs an Android list with an in-memory list of items and leaves row rendering to subclasses
 * through createItemView, which getView forwards to. Each mutator changes the list and then calls
 * notifyDataSetChanged so that attached views redraw.
 */
package com.cylenex.petromp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter{

    /**
     * The live backing list: getItems returns this same object, so edits made through it skip
     * notifyDataSetChanged.
     */
    protected List<T> items = new ArrayList<>();

    protected LayoutInflater inflater;
    protected Context context;

    public BaseListAdapter(Context mContext){
        inflater = LayoutInflater.from(mContext);
        context = mContext;
    }

    public abstract View createItemView(int position, View convertView, ViewGroup parent);

    public List<T> getItems(){
        return items;
    }

    public void addItem(T t){
        if(t != null){
            items.add(t);

            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> list){
        // A null list throws here, and unlike addItem, null entries inside the list are kept.
        items.addAll(list);

        notifyDataSetChanged();
    }

    public void setItems(List<T> list) {
        // Clearing before copying means that passing getItems() itself leaves the list empty.
        items.clear();
        items.addAll(list);

        notifyDataSetChanged();
    }


    @Override
    public int getCount(){
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView,parent);
    }
}
