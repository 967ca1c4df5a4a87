/*
 * Shows the super power-saving screen with a switch stored in SPManager under "issupersavepower".
 * initData reads the flag and sets the switch and three feature icons to their on or off art. Each
 * switch tap in onClick flips the flag, redraws the same four images and saves the flag. The
 * repair button opens PowerSaveAnimActivity and keeps this screen on the back stack.
 */
package com.Pellanex.phoneclear.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.Pellanex.phoneclear.BaseActivity;
import com.Pellanex.phoneclear.R;
import com.Pellanex.phoneclear.utils.SPManager;

//手机省电主界面
public class SuperPowerSaveActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBackIV, mPowerIV, mOpenIV, mCoolIV, mSpeedIV, mSuperIV;
    private Button mRepairBtn;
    /**
     * In-memory copy of the stored flag: it is loaded once in initData and kept in step with
     * storage by every switch tap.
     */
    private boolean issupersavepower;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superpowersave);
        mBackIV = findViewById(R.id.supersave_back_iv);
        mBackIV.setOnClickListener(this);
        mPowerIV = findViewById(R.id.supersave_power_iv);
        mOpenIV = findViewById(R.id.supersave_open_iv);
        mOpenIV.setOnClickListener(this);
        mCoolIV = findViewById(R.id.supersave_cool_iv);
        mSpeedIV = findViewById(R.id.supersave_speed_iv);
        mSuperIV = findViewById(R.id.supersave_super_iv);
        mRepairBtn = findViewById(R.id.supersave_repair_btn);
        mRepairBtn.setOnClickListener(this);
        initData();

    }

    /**
     * The flag defaults to false when nothing is stored, so a first launch shows R.mipmap.guan and
     * the icons whose names end in 1.
     */
    private void initData() {
        issupersavepower = SPManager.getInstance().getBoolean("issupersavepower", false);
        if (issupersavepower) {
            mOpenIV.setBackgroundResource(R.mipmap.kai);
            mCoolIV.setBackgroundResource(R.mipmap.jiangwen);
            mSpeedIV.setBackgroundResource(R.mipmap.chongdiantisu);
            mSuperIV.setBackgroundResource(R.mipmap.supersavepower);
        } else {
            mOpenIV.setBackgroundResource(R.mipmap.guan);
            mCoolIV.setBackgroundResource(R.mipmap.jiangwen1);
            mSpeedIV.setBackgroundResource(R.mipmap.chongdiantisu1);
            mSuperIV.setBackgroundResource(R.mipmap.supersavepower1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.supersave_back_iv:
                finish();
                break;
            case R.id.supersave_open_iv:
                // The icons are set before the flag changes, and the write after the if/else runs
                // in both branches, so the stored value matches what is drawn.
                if (issupersavepower) {
                    mOpenIV.setBackgroundResource(R.mipmap.guan);
                    mCoolIV.setBackgroundResource(R.mipmap.jiangwen1);
                    mSpeedIV.setBackgroundResource(R.mipmap.chongdiantisu1);
                    mSuperIV.setBackgroundResource(R.mipmap.supersavepower1);
                    issupersavepower = false;
                } else {
                    mOpenIV.setBackgroundResource(R.mipmap.kai);
                    mCoolIV.setBackgroundResource(R.mipmap.jiangwen);
                    mSpeedIV.setBackgroundResource(R.mipmap.chongdiantisu);
                    mSuperIV.setBackgroundResource(R.mipmap.supersavepower);
                    issupersavepower = true;

                }
                SPManager.getInstance().putBoolean("issupersavepower", issupersavepower);
                break;
            case R.id.supersave_repair_btn:
                // No finish here, so leaving the animation screen returns to this one.
                startActivity(new Intent(this, PowerSaveAnimActivity.class));
                break;
            default:
                break;
        }
    }
}
