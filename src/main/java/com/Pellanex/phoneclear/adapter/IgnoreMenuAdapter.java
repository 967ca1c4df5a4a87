/*
 * Binds AppInfo entries to item_ignore_menu rows that show an icon, a name, a system-or-user label
 * and a check image. Tapping the check image flips the entry's isSelect flag and mirrors the
 * change in mSelectApp, which getmSelectApp exposes to the caller. mSelectApp starts empty even if
 * entries in Data are already flagged, so it reflects only taps made through this adapter.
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

import java.util.ArrayList;

/**
 * 数据适配器对象
 * 用于通知item组件加载数据并显示在UI界面
 */
public class IgnoreMenuAdapter extends BaseAdapter {

    //声明上下文对象
    private Context mContext;

    private final LayoutInflater mInflater;

    /**
     * The caller's list is kept by reference; selection flags set here land on the caller's
     * objects.
     */
    private ArrayList<AppInfo> mData;

    private  ArrayList<AppInfo> mSelectApp;

    public IgnoreMenuAdapter(Context context, ArrayList<AppInfo> data) {
        this.mContext = context;
        this.mData = data;
        mInflater = LayoutInflater.from(mContext);
        // The selection list is filled only by the click handler in getView.
        mSelectApp = new ArrayList<>();

    }

    /**
     * Returns the live list, so later taps keep changing what the caller holds.
     */
    public ArrayList<AppInfo> getmSelectApp(){
        return mSelectApp;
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

        //初始化item视图组件
        if(convertView == null){
            viewHolder = new ViewHolder();
            //加载布局视图
            convertView = mInflater.inflate(R.layout.item_ignore_menu, parent,false);

            //找到IconImageView
            viewHolder.mAppIconIV = convertView.findViewById(R.id.ignore_appicon_iv);
            //找到AppNameTextView
            viewHolder.mAppNameTV = convertView.findViewById(R.id.ignore_appname_tv);
            //找到TypeTextView
            viewHolder.mAppTypeTV = convertView.findViewById(R.id.ignore_appprogress_tv);
            //找到SelectImgaeView
            viewHolder.mAppSelectIV = convertView.findViewById(R.id.ignore_appselect_iv);

            //绑定viewHolder
            convertView.setTag(viewHolder);
        }else{
            // A recycled row reuses the holder built when that view was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

            //加载item视图显示内容
            //加载图标
            viewHolder.mAppIconIV.setBackground(mData.get(position).getDrawable());
            //加载名称
            viewHolder.mAppNameTV.setText(mData.get(position).getAppName());
            //通知更换app类型文字显示
            if(mData.get(position).getSystemApp()){
                // The label depends only on getSystemApp: system apps get the systemapp string,
                // and all others get userapp.
                viewHolder.mAppTypeTV.setText(R.string.systemapp);
            }else{
                viewHolder.mAppTypeTV.setText(R.string.userapp);
            }

            //通知更换ImageView显示
            if(mData.get(position).getisSelect()){
                // The check image must be reset on every bind, or a recycled view would keep the
                // previous row's state.
                viewHolder.mAppSelectIV.setBackgroundResource(R.mipmap.xuanzhong);
            }else{
                viewHolder.mAppSelectIV.setBackgroundResource(R.mipmap.weixuanze);
            }

        //添加监听，改变[选中未选中]状态
        viewHolder.mAppSelectIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The flag is read at tap time, not at bind time, so it reflects any change made
               // since the row was drawn.
               boolean isselect =  mData.get(position).getisSelect();
               if(isselect){
                   mData.get(position).setSelect(false);
                   // List.remove matches by equals. Tapping a row twice therefore adds the entry
                   // and then removes it again, leaving mSelectApp as it was.
                   mSelectApp.remove(mData.get(position));
               }else{
                   mData.get(position).setSelect(true);
                   mSelectApp.add(mData.get(position));
               }
                // The redraw rebinds every visible row, which updates the check image from the new
                // flag.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * This field is shared across getView calls and is valid only within the current one.
     */
    private ViewHolder viewHolder;

    private class ViewHolder{
        ImageView mAppIconIV;
        TextView mAppNameTV;
        TextView mAppTypeTV;
        ImageView mAppSelectIV;
    }
}
