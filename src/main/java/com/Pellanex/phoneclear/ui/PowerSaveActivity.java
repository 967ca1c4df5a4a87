/*
 * Shows the power-saving screen by inflating its layout; no views are bound and no input is
 * handled.
 */
package com.Pellanex.phoneclear.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.Pellanex.phoneclear.BaseActivity;
import com.Pellanex.phoneclear.R;

//手机省电界面
public class PowerSaveActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powersave);


    }
}
