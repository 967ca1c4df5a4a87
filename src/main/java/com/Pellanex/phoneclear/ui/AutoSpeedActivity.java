/*
 * Toggle screen for the "isautospeed" preference. The switch image shows kai when the setting is
 * on and guan when it is off. Each tap flips the flag, shows a toast and writes the new value back
 * through SPManager.
 */
package com.Pellanex.phoneclear.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.Pellanex.phoneclear.BaseActivity;
import com.Pellanex.phoneclear.R;
import com.Pellanex.phoneclear.utils.SPManager;

public class AutoSpeedActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackIV;
    private ImageView mSwitchIV;
    /**
     * Copy of the stored preference; it is read once in onCreate and kept in step with the image
     * on every tap.
     */
    private boolean isautospeed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autospeed);

        mBackIV = findViewById(R.id.autospeed_back_iv);
        mBackIV.setOnClickListener(this);
        mSwitchIV = findViewById(R.id.autospeed_open_iv);

        // Defaults to off when the key has never been written.
        isautospeed = SPManager.getInstance().getBoolean("isautospeed", false);
        if (isautospeed) {
            mSwitchIV.setBackgroundResource(R.mipmap.kai);

        } else {
            mSwitchIV.setBackgroundResource(R.mipmap.guan);
        }
        mSwitchIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.autospeed_back_iv:
                finish();
                break;
            case R.id.autospeed_open_iv:
                if (isautospeed) {
                    mSwitchIV.setBackgroundResource(R.mipmap.guan);
                    isautospeed = false;
                    Toast.makeText(this, "手机自动加速关闭", Toast.LENGTH_LONG).show();
                } else {
                    mSwitchIV.setBackgroundResource(R.mipmap.kai);
                    isautospeed = true;
                    Toast.makeText(this, "手机自动加速开启", Toast.LENGTH_LONG).show();
                }
                // Saved on every tap, so leaving the screen needs no extra step to keep the
                // choice.
                SPManager.getInstance().putBoolean("isautospeed", isautospeed);
                break;
        }
    }
}
