/*
 * Binds a list of AppInfo to grid cells that show each app's icon and name, reusing recycled cells
 * through a holder kept in each cell's tag. The adapter keeps the caller's list itself rather than
 * a copy, so its count and items follow whatever that list holds.
 */
package com.Pellanex.phoneclear.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Pellanex.phoneclear.R;
import com.Pellanex.phoneclear.model.AppInfo;

import java.util.List;

/**
 * 数据适配器，用于网格显示应用的图标和名称
 */
public class GridViewAdapter extends BaseAdapter {

    private List<AppInfo> mData;
    private final LayoutInflater mInflater;

    public GridViewAdapter(Context context, List<AppInfo> data) {
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new cell is inflated and searched for its two child views; a recycled cell brings
        // its holder in the tag, so the findViewById lookups run once per cell.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_gridview, parent, false);
            viewHolder.mAppIconIV = convertView.findViewById(R.id.item_grid_iv);
            viewHolder.mAppNameTV = convertView.findViewById(R.id.item_grid_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The icon is set as the view's background rather than its image; an AppInfo with no
        // drawable clears the background.
        viewHolder.mAppIconIV.setBackground(mData.get(position).getDrawable());
        viewHolder.mAppNameTV.setText(mData.get(position).getAppName());
        return convertView;
    }

    private class ViewHolder {
        ImageView mAppIconIV;
        TextView mAppNameTV;
    }
}
