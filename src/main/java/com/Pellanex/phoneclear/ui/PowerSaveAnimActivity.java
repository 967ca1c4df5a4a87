/*
 * Runs the power-saving animation on a timed schedule. initData hides the end-state views, starts
 * two view animations from the cool_anim resources and launches a worker thread. That thread
 * sleeps between posting the codes 291, 292, 293 and 294 to mHandler. On the UI thread the handler
 * lights the CPU, battery and screen icons with status text, and on the last code it stops the
 * animations and shows the finished views. Views must be bound in onCreate before initData runs,
 * as both initData and the handler use them.
 */
package com.Pellanex.phoneclear.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Pellanex.phoneclear.BaseActivity;
import com.Pellanex.phoneclear.R;

//手机省电动画界面
public class PowerSaveAnimActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackIV, mAnim1IV, mAnim2IV, mOverIV, mCpuIV, mBatteryIV, mScreenIV;
    private TextView mStateTV;
    private LinearLayout mStateLL, mDescribeLL;

    //处理动画
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 291) {
                mCpuIV.setBackgroundResource(R.mipmap.cpujiangwen);
                mStateTV.setText(R.string.coolcpunow);
            } else if (msg.what == 292) {
                mBatteryIV.setBackgroundResource(R.mipmap.dianchijiangwen);
                mStateTV.setText(R.string.coolbatternow);
            } else if (msg.what == 293) {
                mScreenIV.setBackgroundResource(R.mipmap.pingmujiangwen);
                mStateTV.setText(R.string.coolscreennow);
            } else if (msg.what == 294) {
                mAnim1IV.clearAnimation();
                mAnim2IV.clearAnimation();
                mAnim1IV.setVisibility(View.GONE);
                mAnim2IV.setVisibility(View.GONE);
                mOverIV.setVisibility(View.VISIBLE);
                mStateTV.setVisibility(View.GONE);
                mStateLL.setVisibility(View.GONE);
                mDescribeLL.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powersaveanim);
        mBackIV = findViewById(R.id.powersaveanim_back_iv);
        mBackIV.setOnClickListener(this);
        mAnim1IV = findViewById(R.id.powersaveanim_anim1_iv);
        mAnim2IV = findViewById(R.id.powersaveanim_anim2_iv);
        mOverIV = findViewById(R.id.powersaveanim_over_iv);
        mStateTV = findViewById(R.id.powersaveanim_state_tv);
        mStateLL = findViewById(R.id.powersaveanim_state_ll);
        mCpuIV = findViewById(R.id.powersaveanim_cpu_iv);
        mBatteryIV = findViewById(R.id.powersaveanim_battery_iv);
        mScreenIV = findViewById(R.id.powersaveanim_screen_iv);
        mDescribeLL = findViewById(R.id.powersaveanim_describe_ll);
        initData();
    }

    private void initData() {
        // Hidden up front so only the progress views show until code 294 reveals these two.
        mOverIV.setVisibility(View.GONE);
        mDescribeLL.setVisibility(View.GONE);
        //加载动画
        Animation mAnim1 = AnimationUtils.loadAnimation(this, R.anim.cool_anim1);
        LinearInterpolator lin1 = new LinearInterpolator();
        mAnim1.setInterpolator(lin1);
        if (mAnim1 != null) {
            mAnim1IV.startAnimation(mAnim1);
        }
        Animation mAnim2 = AnimationUtils.loadAnimation(this, R.anim.cool_anim2);
        LinearInterpolator lin2 = new LinearInterpolator();
        mAnim2.setInterpolator(lin2);
        if (mAnim2 != null) {
            mAnim2IV.startAnimation(mAnim2);
        }

        // Posting times add up to about 2, 4, 6 and 7 seconds after start. An interrupted sleep is
        // printed and the next code goes out sooner.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(291);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(292);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(293);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(294);

            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Only mBackIV registers this listener, so finishing is the one action taken here.
        switch (v.getId()) {
            case R.id.powersaveanim_back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
