/*
 * Shows the user's installed non-system apps in a grid and plays a timed speed-up animation.
 * onCreateView binds the views and calls initData. initData starts the spin animation and a worker
 * thread, which lists packages through getAppInfos and drops system apps. The worker then posts
 * 291 to build the grid, waits three seconds and posts 292 to stop the animation. isspeed is
 * shared by the click handler and the message handler: it stays true while a run is active, so a
 * button press at that time shows only a toast.
 */
package com.Pellanex.phoneclear.fragments;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Pellanex.phoneclear.R;
import com.Pellanex.phoneclear.adapter.GridViewAdapter;
import com.Pellanex.phoneclear.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class MyAppFragment extends BaseFragment implements View.OnClickListener{
    private View mContentView;
    private ImageView mSpeedIV;
    private TextView mState1TV,mState2TV;
    private GridView mAppGV;
    private Button mSpeedBtn;
    private Animation animation;
    /**
     * Set true when an animation starts and cleared only by message 292; onClick reads it to
     * refuse a second run.
     */
    private boolean isspeed;
    private ProgressBar mProgress;
    /**
     * Holds every listed package; myAppInfos below keeps only the non-system subset that the grid
     * adapter shows.
     */
    private List<AppInfo> appInfos;
    private List<AppInfo> myAppInfos;
    // 291: app list loaded, 292: speed-up finished
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==291){
                mProgress.setVisibility(View.GONE);
                // The adapter is built only after the worker has finished filling myAppInfos, so
                // the list is never changed while shown. The view's context stays set after the
                // fragment is detached, where getContext() is null.
                GridViewAdapter gridViewAdapter=new GridViewAdapter(mContentView.getContext(), myAppInfos);
                mAppGV.setAdapter(gridViewAdapter);
            }else if (msg.what==292){
                // Stopping the animation and clearing isspeed together lets the next button press
                // start a fresh run.
                mSpeedIV.clearAnimation();
                isspeed=false;
                mState1TV.setText(R.string.speedresulttext);
                mState2TV.setVisibility(View.VISIBLE);
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView=inflater.inflate(R.layout.fragment_myapp,container,false);
        mSpeedIV= mContentView.findViewById(R.id.myapp_speed_iv);
        mState1TV= mContentView.findViewById(R.id.myapp_state1_tv);
        mState2TV= mContentView.findViewById(R.id.myapp_state2_tv);
        mAppGV= mContentView.findViewById(R.id.myapp_gv);
        mSpeedBtn= mContentView.findViewById(R.id.myapp_speed_btn);
        mProgress= mContentView.findViewById(R.id.myapp_pg);
        mSpeedBtn.setOnClickListener(this);
        // initData must run after the lookups above, because it animates mSpeedIV and its worker
        // reads mContentView.
        initData();
        return mContentView;
    }

    private void initData() {
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.gamespeed1_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        if (animation != null) {
            mSpeedIV.startAnimation(animation);
            isspeed = true;
        }
        // The list is created here and then filled only by the worker, so it is complete when the
        // handler receives 291.
        myAppInfos = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                appInfos=getAppInfos();
                // When the device has no non-system apps, myAppInfos stays empty and 291 still
                // fires, so the grid is built with no cells.
                if (appInfos!=null){
                    for (int i=0;i<appInfos.size();i++){
                        if (!appInfos.get(i).getSystemApp()){
                            myAppInfos.add(appInfos.get(i));
                        }
                    }
                    // 291 is posted before the pause, so the grid appears while the animation
                    // still runs; 292 follows about 3000 ms later.
                    mHandler.sendEmptyMessage(291);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(292);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.myapp_speed_btn:
                // During an active run the press only shows a toast, and no second timer thread is
                // started.
                if (isspeed){
                    Toast.makeText(getContext(),"SPEEDING UP!",Toast.LENGTH_LONG).show();
                }else {
                    // The status text returns to the speeding state, and the result line stays
                    // hidden until the new 292 restores it.
                    mState1TV.setText(R.string.speeding);
                    mState2TV.setVisibility(View.GONE);
                    if (animation != null) {
                        mSpeedIV.startAnimation(animation);
                        isspeed = true;
                        // This timer only waits three seconds and posts 292, the same ending as
                        // the first run; it does not reload the app list.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                mHandler.sendEmptyMessage(292);
                            }
                        }).start();
                    }
                }
                break;

        }
    }
    /**
     * Builds one AppInfo per installed package with its label, package name, icon and system flag,
     * in PackageManager order. It runs on the worker thread, so it reads the package manager from
     * the content view, which keeps its context once the fragment is detached.
     */
    public List<AppInfo> getAppInfos(){
        //1.获取包的管理器
        PackageManager pm = mContentView.getContext().getPackageManager();
        //2.获取所有的安装在手机上应用程序
        int flags = PackageManager.GET_UNINSTALLED_PACKAGES;// GET_UNINSTALLED_PACKAGES代表已删除，但还有安装目录的
        List<PackageInfo> packgeInfos = pm.getInstalledPackages(flags);
        List<AppInfo> appInfos=new ArrayList<>();
        for(PackageInfo packgeInfo:packgeInfos){
            // loadLabel falls back to the package name when no label is set, so appName always has
            // a value.
            String appName = packgeInfo.applicationInfo.loadLabel(pm).toString();
            String packageName = packgeInfo.packageName;
            Drawable drawable = packgeInfo.applicationInfo.loadIcon(pm);
            // Only the FLAG_SYSTEM bit is tested. Any nonzero AND marks the package as a system
            // app, and the worker then leaves it out of the grid.
            boolean isSystem =(packgeInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 ? true : false;
            AppInfo appInfo=new AppInfo(appName,packageName,drawable,isSystem);
            appInfos.add(appInfo);
        }
        return appInfos;
    }
}
