/*
 * Shows a rocket launch. initData starts a frame-by-frame drawable on mYunIV and slides mRockerIV
 * upward. When the slide ends, the listener hides the rocket and the drawable's view and reveals
 * mOverIV and mRocketTV. mHandler hides mRocketFL when it receives code 291.
 */
package com.Pellanex.phoneclear.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Pellanex.phoneclear.BaseActivity;
import com.Pellanex.phoneclear.R;

//手机加速火箭动画界面
public class RocketAnminActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBackIV, mAdsIV, mRockerIV, mYunIV, mOverIV;
    private TextView mRocketTV;
    private FrameLayout mRocketFL;
    //处理动画
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 291) {
                //火箭已经起飞
                mRocketFL.setVisibility(View.GONE);


            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rocket);
        mAdsIV = findViewById(R.id.rocket_ads_iv);
        mAdsIV.setOnClickListener(this);
        mBackIV = findViewById(R.id.rocket_back_iv);
        mBackIV.setOnClickListener(this);
        mRockerIV = findViewById(R.id.rocket_iv);
        mYunIV = findViewById(R.id.rocket_yun_iv);
        mOverIV = findViewById(R.id.rocket_over_iv);
        mRocketTV = findViewById(R.id.rocket_over_tv);
        mRocketFL = findViewById(R.id.rocket_fl);
        initData();
    }

    private void initData() {
        // The drawable resource must be an animation list; any other drawable type makes this cast
        // throw ClassCastException.
        AnimationDrawable drawableanmin = (AnimationDrawable) getResources().getDrawable(R.drawable.yunanimation);
        mYunIV.setBackground(drawableanmin);
        //火箭位移
        TranslateAnimation rocketAnim = new TranslateAnimation(0, 0, 0, -500);
        rocketAnim.setDuration(1000);
        rocketAnim.setFillAfter(false);
        rocketAnim.setRepeatCount(0);
        mRockerIV.startAnimation(rocketAnim);
        drawableanmin.start();
        rocketAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //动画开始

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束
                mYunIV.setVisibility(View.GONE);
                mRockerIV.setVisibility(View.GONE);
                mOverIV.setVisibility(View.VISIBLE);
                mRocketTV.setVisibility(View.VISIBLE);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Clicks from mAdsIV also arrive here and fall through to default; only the back image
        // finishes the screen.
        switch (v.getId()) {
            case R.id.rocket_back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
