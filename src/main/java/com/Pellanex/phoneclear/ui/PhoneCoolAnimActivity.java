/*
 * Plays a timed cooling animation. initData starts two view animations and a background thread
 * that, after fixed sleeps, posts the codes 291 to 294 to mHandler. The handler runs on the UI
 * thread: it lights the CPU, battery and screen icons one by one with matching status text, and on
 * 294 it stops the animations and swaps the progress views for the finished views. The thread and
 * the handler share only these message codes, so the order of the steps is set by the sleeps
 * alone.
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

//对手机降温进行动画显示
public class PhoneCoolAnimActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBackIV, mAnim1IV, mAnim2IV, mCpuIV, mBatterIV, mScreenIV, mOverIV;
    private TextView mStateTV;
    private LinearLayout mOverLL, mCoolstateLL;

    //处理动画
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 291) {
                mCpuIV.setBackgroundResource(R.mipmap.cpujiangwen);
                mStateTV.setText(R.string.coolcpunow);
            } else if (msg.what == 292) {
                mBatterIV.setBackgroundResource(R.mipmap.dianchijiangwen);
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
                mCoolstateLL.setVisibility(View.GONE);
                mOverLL.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonecoolanim);
        mBackIV = findViewById(R.id.cool_back_iv);
        mBackIV.setOnClickListener(this);
        mAnim1IV = findViewById(R.id.cool_anim1_iv);
        mAnim2IV = findViewById(R.id.cool_anim2_iv);
        mStateTV = findViewById(R.id.cool_state_tv);
        mCpuIV = findViewById(R.id.cool_cpu_iv);
        mBatterIV = findViewById(R.id.cool_batter_iv);
        mScreenIV = findViewById(R.id.cool_screen_iv);
        mOverIV = findViewById(R.id.cool_over_iv);
        mOverLL = findViewById(R.id.cool_over_ll);
        mCoolstateLL = findViewById(R.id.cool_state_ll);
        initData();

    }

    private void initData() {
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

        //依次发送各步骤的降温状态
        new Thread(new Runnable() {
            @Override
            public void run() {
                //休眠两秒
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(291);
                //cpu
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(292);
                //电池
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(293);
                //屏幕
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(294);
                //全部ok

            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Only mBackIV registers this listener, so finishing is the one action taken here.
        switch (v.getId()) {
            case R.id.cool_back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
