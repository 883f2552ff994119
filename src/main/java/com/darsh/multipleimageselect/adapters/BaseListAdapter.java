/*
 * Holds the state shared by the grid adapters: the item list, the context, an inflater built from
 * that context, and a pixel size that subclasses apply to each cell. The count and item lookups
 * read straight from the list, and each item id equals its position.
 */
package com.darsh.multipleimageselect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * This is the base adapter which is extended by other adapters.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter
{

    protected ArrayList<T> items; //dataset
    protected Context context;
    protected LayoutInflater inflater;
    protected int imageSize;

    public BaseListAdapter( Context context, ArrayList<T> items ) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Drops the list and context references, so any later count, item or view call throws
     * NullPointerException.
     */
    public void release(){
        items = null;
        context = null;
    }

    public void setImageSize( int size )
    {
        imageSize = size;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public T getItem( int position )
    {
        return items.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

}
