/*
 * Shows the games the user saved, read from ACache under the key "mygameappinfo", as a grid with a
 * spinning icon, or shows a notice when nothing is stored. initData runs from onResume, not
 * onCreateView, so the grid is rebuilt each time the fragment comes back to the foreground. That
 * includes the return from GameSelectActivity, which the add button opens.
 */
package com.Pellanex.phoneclear.fragments;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;

import com.Pellanex.phoneclear.R;
import com.Pellanex.phoneclear.adapter.GridViewAdapter;
import com.Pellanex.phoneclear.model.AppInfo;
import com.Pellanex.phoneclear.ui.GameSelectActivity;
import com.Pellanex.phoneclear.utils.ACache;

import java.util.List;

public class MyGameFragment extends BaseFragment implements View.OnClickListener{
    private View mContentview;
    private ImageView mSpeedIV;
    private TextView mState1TV,mState2TV;
    private GridView mGameGV;
    private Button mAddBtn;
    private TextView mNoticeTV;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentview=inflater.inflate(R.layout.fragment_mygame,container,false);
        mSpeedIV= mContentview.findViewById(R.id.mygame_speed_iv);
        mState1TV= mContentview.findViewById(R.id.mygame_state1_tv);
        mState2TV= mContentview.findViewById(R.id.mygame_state2_tv);
        mGameGV= mContentview.findViewById(R.id.mygame_gv);
        mAddBtn= mContentview.findViewById(R.id.mygame_add_btn);
        mAddBtn.setOnClickListener(this);
        mNoticeTV= mContentview.findViewById(R.id.mygame_notice_tv);
        System.out.println("onCreateView");
        return mContentview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes back, so returning from the game picker shows the
        // updated list.
        initData();
    }

    private void initData() {
        // The cached object is cast unchecked to a list of AppInfo; a null result selects the
        // notice branch below.
        List<AppInfo> mygameappinfos = (List<AppInfo>) ACache.get(getContext()).getAsObject("mygameappinfo");
        if (mygameappinfos!=null){
            // The grid and the notice are switched as a pair, so exactly one of them is visible
            // after each resume.
            mGameGV.setVisibility(View.VISIBLE);
            mNoticeTV.setVisibility(View.GONE);
            // A new adapter is built on every resume from the list just read, so changes made in
            // the picker show without a separate refresh.
            GridViewAdapter gridViewAdapter=new GridViewAdapter(getContext(), mygameappinfos);
            mGameGV.setAdapter(gridViewAdapter);
            // The animation is reloaded and restarted on every resume while a list exists; with no
            // list, the icon gets no new animation.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.gamespeed1_anim);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            if (animation != null) {
                mSpeedIV.startAnimation(animation);
            }
        }else {
            mGameGV.setVisibility(View.GONE);
            mNoticeTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mygame_add_btn:
                // After the picker closes, onResume reloads the cached list.
                startActivity(new Intent(getContext(), GameSelectActivity.class));
                break;
        }
    }
}
