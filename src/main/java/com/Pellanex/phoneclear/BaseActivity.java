/*
 * Common parent activity that adds nothing yet; onCreate only forwards the saved state to
 * AppCompatActivity.
 */
package com.Pellanex.phoneclear;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * @class describe Activity的基类
 */

public class BaseActivity extends AppCompatActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
