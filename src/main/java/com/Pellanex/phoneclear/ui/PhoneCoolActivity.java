/*
 * Shows the phone-cooling screen and a switch for a super-cooling mode whose on/off state is kept
 * in SPManager under the key "isopensupercool". onCreate binds the views and wires the clicks,
 * then initData reads the stored flag to pick the switch image and the CPU, battery and screen
 * icons. initData also uses phoneTemp to pick the header colour, temperature image and button art.
 * onClick flips the flag, redraws the same four images and writes the flag back, so the next
 * launch shows the last choice; the cool button hands off to PhoneCoolAnimActivity.
 */
package com.Pellanex.phoneclear.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Pellanex.phoneclear.BaseActivity;
import com.Pellanex.phoneclear.R;
import com.Pellanex.phoneclear.utils.SPManager;

//手机降温界面
public class PhoneCoolActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBackIV, mTempIV, mCpuIV, mBatterIV, mScreenIV, mOpenIV;
    private TextView mState1TV, mState2TV;
    private Button mCoolBtn;
    private RelativeLayout mTitleRL;
    private LinearLayout mTempLL;
    //标识是否开启了超级降温
    private boolean isopensupercool;
    /**
     * 手机温度
     */
    private int phoneTemp = 40;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonecool);
        mBackIV = findViewById(R.id.phonecool_back_iv);
        mBackIV.setOnClickListener(this);
        mTitleRL = findViewById(R.id.phonecool_title_rl);
        mTempLL = findViewById(R.id.phonecool_temp_ll);
        mTempIV = findViewById(R.id.phonecool_temp_iv);
        mState1TV = findViewById(R.id.phonecool_state1_tv);
        mState2TV = findViewById(R.id.phonecool_state2_tv);
        mCpuIV = findViewById(R.id.phonecool_cpu_iv);
        mBatterIV = findViewById(R.id.phonecool_batter_iv);
        mScreenIV = findViewById(R.id.phonecool_screen_iv);
        mCoolBtn = findViewById(R.id.phonecool_btn);
        mCoolBtn.setOnClickListener(this);
        mOpenIV = findViewById(R.id.phonecool_open_iv);
        mOpenIV.setOnClickListener(this);
        initData();

    }

    /**
     * Must run after every findViewById call in onCreate, since both branches set backgrounds on
     * the bound views. The on and off icon sets here match those in onClick, so a change to one
     * set must be made in both places.
     */
    private void initData() {
        //做状态的改变
        isopensupercool = SPManager.getInstance().getBoolean("isopensupercool", false);
        if (isopensupercool) {
            //开
            mOpenIV.setBackgroundResource(R.mipmap.kai);
            mCpuIV.setBackgroundResource(R.mipmap.cpujiangwen);
            mBatterIV.setBackgroundResource(R.mipmap.dianchijiangwen);
            mScreenIV.setBackgroundResource(R.mipmap.pingmujiangwen);
        } else {
            //关
            mOpenIV.setBackgroundResource(R.mipmap.guan);
            mCpuIV.setBackgroundResource(R.mipmap.cpujiangwen1);
            mBatterIV.setBackgroundResource(R.mipmap.dianchijiangwen1);
            mScreenIV.setBackgroundResource(R.mipmap.pingmujiangwen1);
        }
        // 50 is the split point: 49 or below gives the phonestate2 colour, R.mipmap.zhengchang and
        // R.mipmap.anniudilan, while 50 or above gives phonestate1 and the other two images; with
        // the value 40 the first set applies.
        if (phoneTemp < 50) {
            //温度低
            mTitleRL.setBackgroundResource(R.color.phonestate2);
            mTempLL.setBackgroundResource(R.color.phonestate2);
            mTempIV.setBackgroundResource(R.mipmap.zhengchang);
            mCoolBtn.setBackgroundResource(R.mipmap.anniudilan);
        } else {
            //温度高
            mTitleRL.setBackgroundResource(R.color.phonestate1);
            mTempLL.setBackgroundResource(R.color.phonestate1);
            mTempIV.setBackgroundResource(R.mipmap.wendugao);
            mCoolBtn.setBackgroundResource(R.mipmap.anniudihuang);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phonecool_back_iv:
                this.finish();
                break;
            case R.id.phonecool_btn:
                // Finishing right after the launch drops this screen from the back stack, so
                // leaving the animation screen does not return here.
                startActivity(new Intent(this, PhoneCoolAnimActivity.class));
                finish();
                break;
            case R.id.phonecool_open_iv:
                // Flips the flag and redraws the four images; the write after the if/else runs in
                // both branches, so the stored value matches the icons now shown.
                if (isopensupercool) {
                    isopensupercool = false;
                    mOpenIV.setBackgroundResource(R.mipmap.guan);
                    mCpuIV.setBackgroundResource(R.mipmap.cpujiangwen1);
                    mBatterIV.setBackgroundResource(R.mipmap.dianchijiangwen1);
                    mScreenIV.setBackgroundResource(R.mipmap.pingmujiangwen1);
                    Toast.makeText(this, "关闭超级降温模式", Toast.LENGTH_LONG).show();

                } else {
                    isopensupercool = true;
                    mOpenIV.setBackgroundResource(R.mipmap.kai);
                    mCpuIV.setBackgroundResource(R.mipmap.cpujiangwen);
                    mBatterIV.setBackgroundResource(R.mipmap.dianchijiangwen);
                    mScreenIV.setBackgroundResource(R.mipmap.pingmujiangwen);
                    Toast.makeText(this, "开启超级降温模式", Toast.LENGTH_LONG).show();
                }
                SPManager.getInstance().putBoolean("isopensupercool", isopensupercool);
                break;
            default:
                break;
        }
    }
}
