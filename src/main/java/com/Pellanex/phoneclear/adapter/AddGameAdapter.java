/*
 * Binds a list of AppInfo entries to item_addgame rows that show an icon, a name and an ADD/REMOVE
 * button. The list is held by reference, so toggling a row writes its game-select flag straight
 * into the caller's AppInfo objects. notifyDataSetChanged then redraws every row from those flags.
 * Rows are recycled, with a ViewHolder stored as each view's tag.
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
 * 数据适配器，用于存放AddGame界面加载数据源
 */

public class AddGameAdapter extends BaseAdapter {

    /**
     * The data list must be non-null, because getCount dereferences it without a check.
     */
    private List<AppInfo> mData;
    private final LayoutInflater mInflater;

    private Context context;

    public AddGameAdapter(Context context, List<AppInfo> data) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //初始化内部item视图组件
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Passing parent with false applies the parent's layout params without attaching the
            // row, which the ListView does itself.
            convertView = mInflater.inflate(R.layout.item_addgame,parent,false);

            viewHolder.mAppIconIV = convertView.findViewById(R.id.item_addgame_iv);
            viewHolder.mAppNameTV = convertView.findViewById(R.id.item_appname_tv);
            viewHolder.mStateTV = convertView.findViewById(R.id.item_add_tv);

            //用来绑定item视图组件的
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

            //（重复使用）为每一个item视图赋值图标，名称，状态
            viewHolder.mAppIconIV.setBackground(mData.get(position).getDrawable());
            viewHolder.mAppNameTV.setText(mData.get(position).getAppName());


        // A selected game shows REMOVE on btnbg1; otherwise the row shows ADD on btnbg2.
        if(mData.get(position).getGameSelect()) {
            viewHolder.mStateTV.setText("REMOVE");
            viewHolder.mStateTV.setBackgroundResource(R.mipmap.btnbg1);
        }else{
            viewHolder.mStateTV.setText("ADD");
            viewHolder.mStateTV.setBackgroundResource(R.mipmap.btnbg2);
        }

        // A new listener is set on every bind, capturing this call's position and replacing the
        // one left by the row the view showed before.
        viewHolder.mStateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mData.get(position).getGameSelect()){
                    mData.get(position).setselectGame(false);
                }else{
                    mData.get(position).setselectGame(true);
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
    /**
     * This field is shared across calls and is meaningful only within a single getView.
     */
    private ViewHolder viewHolder;

    //定义一个ViewHolder类，存放AddGame界面的item组件
    private class ViewHolder{
        ImageView mAppIconIV;
        TextView mAppNameTV;
        TextView mStateTV;
    }
}
