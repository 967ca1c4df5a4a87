/*
 * The speed-up dashboard. It picks colours, icons and texts from a state value that
 * PhoneStateUtils supplies, sweeps the SpeedupView gauge in a worker thread, and blinks an arrow
 * through the handler. A scroll change listener stores the offset in mScrollY and shrinks the
 * header frame as the offset grows. The touch and scroll-state listeners read that offset to snap
 * to 0 or 1430. Clicks either replay the gauge sweep or open other activities; the state value
 * from initData decides where the two status rows lead.
 */
package com.Pellanex.phoneclear.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Pellanex.phoneclear.R;
import com.Pellanex.phoneclear.ui.AppSpeedActivity;
import com.Pellanex.phoneclear.ui.AutoSpeedActivity;
import com.Pellanex.phoneclear.ui.GameSpeedActivity;
import com.Pellanex.phoneclear.ui.MemoryClear;
import com.Pellanex.phoneclear.ui.PhoneCoolActivity;
import com.Pellanex.phoneclear.ui.PowerSaveActivity;
import com.Pellanex.phoneclear.ui.RocketAnminActivity;
import com.Pellanex.phoneclear.ui.SuperPowerSaveActivity;
import com.Pellanex.phoneclear.utils.PhoneStateUtils;
import com.Pellanex.phoneclear.view.ObservableScrollView;
import com.Pellanex.phoneclear.view.SpeedupView;

public class SpeedupFragment extends BaseFragment implements View.OnClickListener{
    private ImageView mSpeedupIV,mPhonestateIV,mPowerStateIV,mUpIV;
    private SpeedupView mSpeedupView;
    private TextView mPhoneState1TV,mPhoneState2TV;
    private TextView mPowerState1TV,mPowerState2TV;
    private TextView mSpeedStateTV;
    private LinearLayout mPhoneStateLL,mPowerStateLL,mautospeedLL,
            mPhonecoolLL,mGameSpeedLL,mPowersaveLL,mAppspeedLL;
    /**
     * Starts true, so the first 291 message hides the arrow.
     */
    private boolean isvisible=true;
    private ObservableScrollView mSpeedupSV;
    /**
     * Kept from initData so that onClick sends the status rows to screens that match the texts
     * shown.
     */
    private int phonestate;
    private FrameLayout mSpeedupFL;
    // 291: toggles the visibility of the up arrow (blinking)
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==291){
                // Each message flips the arrow. The six messages from initData give GONE, VISIBLE,
                // GONE, VISIBLE, GONE, VISIBLE, so the arrow ends up shown.
                if (isvisible){
                    mUpIV.setVisibility(View.GONE);
                    isvisible=false;
                }else {
                    mUpIV.setVisibility(View.VISIBLE);
                    isvisible=true;
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_speedup,container,false);
        mSpeedupView= view.findViewById(R.id.speedupview);
        mSpeedupFL= view.findViewById(R.id.speedup_fl);
        mSpeedupIV= view.findViewById(R.id.speedup_iv);
        mSpeedupIV.setOnClickListener(this);
        mUpIV= view.findViewById(R.id.speedup_up_iv);
        mSpeedupSV= view.findViewById(R.id.speedup_sv);
        mPhonestateIV= view.findViewById(R.id.phonestateiv);
        mPhoneState1TV= view.findViewById(R.id.phonestate1_tv);
        mPhoneState2TV= view.findViewById(R.id.phonestate2_tv);
        mPowerStateIV= view.findViewById(R.id.powerstateiv);
        mPowerState1TV= view.findViewById(R.id.powerstate1_tv);
        mPowerState2TV= view.findViewById(R.id.powerstate2_tv);
        mSpeedStateTV= view.findViewById(R.id.speedup_state_tv);
        mPowerStateLL= view.findViewById(R.id.powerstate_ll);
        mPowerStateLL.setOnClickListener(this);
        mPhoneStateLL= view.findViewById(R.id.phonestate_ll);
        mPhoneStateLL.setOnClickListener(this);
        mautospeedLL= view.findViewById(R.id.speedup_autospeed_ll);
        mautospeedLL.setOnClickListener(this);
        mPhonecoolLL= view.findViewById(R.id.speedup_phonecool_ll);
        mPhonecoolLL.setOnClickListener(this);
        mGameSpeedLL= view.findViewById(R.id.speedup_game_ll);
        mGameSpeedLL.setOnClickListener(this);
        mPowersaveLL= view.findViewById(R.id.speedup_powersave_ll);
        mPowersaveLL.setOnClickListener(this);
        mAppspeedLL= view.findViewById(R.id.speedup_appspeed_ll);
        mAppspeedLL.setOnClickListener(this);
        // initData needs every view bound above, since it colours them and attaches the scroll
        // listeners.
        initData();
        return view;
    }

    private void initData() {
        // Values below 50 take the first branch: 30, for example, gets the phonestate1 colours and
        // fills the count texts. 50 or 80 take the else branch, which uses circlefill1 and hides
        // both first-line texts.
        phonestate = PhoneStateUtils.getPhoneState();
        if (phonestate < 50) {
            mSpeedupView.setColor(R.color.phonestate1);
            mSpeedupView.set();
            mSpeedupIV.setBackgroundResource(R.mipmap.jiasu1);
            mPhonestateIV.setBackgroundResource(R.mipmap.yunxingnianghao1);
            mPhoneState1TV.setVisibility(View.VISIBLE);
            mPhoneState1TV.setText("8 项");
            mPhoneState2TV.setText("内存消耗");
            mPhoneState2TV.setTextColor(getResources().getColor(R.color.phonestate1));
            mPowerStateIV.setBackgroundResource(R.mipmap.haodianzhengchang1);
            mPowerState2TV.setVisibility(View.VISIBLE);
            mPowerState1TV.setText("5 项");
            mPowerState2TV.setText("耗费电量");
            mPowerState2TV.setTextColor(getResources().getColor(R.color.phonestate1));
            mSpeedStateTV.setTextColor(getResources().getColor(R.color.phonestate1));
        } else {
            mSpeedupView.setColor(R.color.circlefill1);
            mSpeedupView.set();
            mSpeedupIV.setBackgroundResource(R.mipmap.jiasu);
            mPhonestateIV.setBackgroundResource(R.mipmap.yunxingnianghao1);
            mPhoneState1TV.setVisibility(View.GONE);
            mPhoneState2TV.setText("运行良好");
            mPowerStateIV.setBackgroundResource(R.mipmap.haodianzhengchang1);
            mPowerState1TV.setVisibility(View.GONE);
            mPowerState2TV.setText("耗电正常");
            mSpeedStateTV.setTextColor(getResources().getColor(R.color.circlefill1));
        }
        // The worker sweeps the gauge first and then drives the blink, so the arrow starts
        // blinking only after the sweep ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // i runs from -123 to 122, which is 246 steps with at least 5 ms sleep each, so
                // the sweep lasts about 1.2 seconds or more.
                for (int i = -123; i < 123; i++) {
                    mSpeedupView.setCurrentAngle(getContext(), i, 1);
                    mSpeedupView.set();
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Six messages 500 ms apart give three hide-and-show cycles over about three
                // seconds.
                for (int i = 0; i < 6; i++) {
                    mHandler.sendEmptyMessage(291);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // When the finger lifts, the view snaps to the nearer stop; the same rule is repeated
        // below for scroll state 0.
        mSpeedupSV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        System.out.println("手指按下");
                        break;
                    case MotionEvent.ACTION_UP:
                        System.out.println("手指移开");
                        // The split is at the midpoint. Offsets 0 to 714 go back to 0 with the
                        // header frame in front, and 715 to 1429 go to 1430 with the scroll view
                        // in front. An offset of 1430 or more is left alone.
                        if (mScrollY<715){
                            System.out.println("滑动到0位置");
                            mSpeedupSV.scrollTo(0,0);
                            mSpeedupFL.bringToFront();
                        }else if (mScrollY<1430&mScrollY>714){
                            System.out.println("滑动到1430位置");
                            mSpeedupSV.scrollTo(0,1430);
                            mSpeedupSV.bringToFront();
                        }
                        break;
                }
                // Returning false leaves the touch to the scroll view as well, so dragging and
                // flinging still work.
                return false;
            }
        });
        mSpeedupSV.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ObservableScrollView view, int scrollState) {
                switch (scrollState){
                    // State 0 applies the same snap as the touch listener, using the latest
                    // mScrollY.
                    case 0:
                        System.out.println("0");
                        if (mScrollY < 715) {
                            System.out.println("滑动到0位置");
                            mSpeedupSV.scrollTo(0, 0);
                            mSpeedupFL.bringToFront();
                        } else if (mScrollY < 1430 & mScrollY > 714) {
                            System.out.println("滑动到1430位置");
                            mSpeedupSV.scrollTo(0, 1430);
                            mSpeedupSV.bringToFront();
                        }
                        break;
                    case 1:
                        System.out.println("1");
                        break;
                    case 2:
                        System.out.println("2");
                        break;
                }
            }
            // Left empty; the offset is tracked through setOnScrollChangeListener below.
            @Override
            public void onScroll(ObservableScrollView view, boolean isTouchScroll, int l, int t, int oldl, int oldt) {
            }
        });
        // View.OnScrollChangeListener exists only from API 23. Below that, mScrollY stays 0, so no
        // scaling happens and every finger lift snaps to 0.
        if (Build.VERSION.SDK_INT >= 23){
            mSpeedupSV.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Stored for the touch and scroll-state listeners, which see only this last
                    // reported offset.
                    mScrollY=scrollY;
                    // At 1430 or beyond the scale is not updated, so the frame keeps its last
                    // scale.
                    if (scrollY<1430){
                        // shrink the header as the view scrolls up
                        double scale=(1430-scrollY)/1430d;
                        System.out.println("百分比"+(1430-scrollY)/1430d);
                        // scale > scale is always false, so this clamp never runs.
                        if (scale>scale){
                            scale=1;
                        }
                        mSpeedupFL.setScaleX((float)scale);
                        mSpeedupFL.setScaleY((float)scale);
                    }
                    System.out.println("scrolly"+scrollY);
                }
            });
        }
    }
/**
 * The last vertical offset from the scroll change listener; it is written on the main thread and
 * read by the touch and scroll-state handlers.
 */
private int mScrollY=0;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.speedup_iv:
                // The button plays scalexanim and is then set GONE. Nothing shown makes it visible
                // again, so this sweep starts only once per created view.
                Animation scaleXanim = AnimationUtils.loadAnimation(getContext(), R.anim.scalexanim);
                mSpeedupIV.startAnimation(scaleXanim);
                mSpeedupIV.setVisibility(View.GONE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Two sweeps run back to back, first with third argument 2 and then 1;
                        // each takes 246 steps of 5 ms, about 2.5 seconds in all.
                        for (int i = -123; i < 123; i++) {
                            mSpeedupView.setCurrentAngle(getContext(), i, 2);
                            mSpeedupView.set();
                            try {
                                Thread.sleep(5);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        for (int i = -123; i < 123; i++) {
                            mSpeedupView.setCurrentAngle(getContext(), i, 1);
                            mSpeedupView.set();
                            try {
                                Thread.sleep(5);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
                break;
            case R.id.phonestate_ll:
                // Like the texts, the status rows follow the state read in initData. Below 50 they
                // open the memory or power screens; otherwise both open RocketAnminActivity.
                if (phonestate<50){
                    startActivity(new Intent(getContext(), MemoryClear.class));
                }else {
                    startActivity(new Intent(getContext(), RocketAnminActivity.class));
                }
                break;
            case R.id.powerstate_ll:
                if (phonestate<50){
                    startActivity(new Intent(getContext(), PowerSaveActivity.class));
                }else {
                    startActivity(new Intent(getContext(), RocketAnminActivity.class));
                }
                break;
            // Each remaining row opens one fixed activity, whatever the state value.
            case R.id.speedup_autospeed_ll:
                startActivity(new Intent(getContext(), AutoSpeedActivity.class));
                break;
            case R.id.speedup_phonecool_ll:
                startActivity(new Intent(getContext(), PhoneCoolActivity.class));
                break;
            case R.id.speedup_game_ll:
                startActivity(new Intent(getContext(), GameSpeedActivity.class));
                break;
            case R.id.speedup_powersave_ll:
                startActivity(new Intent(getContext(), SuperPowerSaveActivity.class));
                break;
            case R.id.speedup_appspeed_ll:
                startActivity(new Intent(getContext(), AppSpeedActivity.class));
                break;
        }
    }
}
