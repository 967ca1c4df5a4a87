/*
 * Memory-clean screen that binds its views and handles two taps: back closes it, and the ignore
 * icon opens IgnoreMenuActivity on top of it. The count text, the speed button and the list are
 * looked up, but onClick acts on neither the button nor the list.
 */
package com.Pellanex.phoneclear.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Pellanex.phoneclear.BaseActivity;
import com.Pellanex.phoneclear.R;

public class MemoryClear extends BaseActivity implements View.OnClickListener {

    private ImageView mBackIV, mIgnorIV;
    private TextView mMemorynumTV;
    private Button mSpeedBtn;
    private ListView mMemoryLV;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memoryclear);

        mBackIV = findViewById(R.id.memory_back_iv);
        mBackIV.setOnClickListener(this);
        mIgnorIV = findViewById(R.id.memory_ignormenu_iv);
        mIgnorIV.setOnClickListener(this);
        mMemorynumTV = findViewById(R.id.memory_num_tv);
        mSpeedBtn = findViewById(R.id.memory_speednow_btn);
        mSpeedBtn.setOnClickListener(this);
        mMemoryLV = findViewById(R.id.memory_lv);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.memory_back_iv:
                finish();
                break;
            case R.id.memory_ignormenu_iv:
                // Unlike the back case, this screen is not finished here, so pressing back in the
                // ignore menu returns to it.
                Intent intent = new Intent(this, IgnoreMenuActivity.class);
                startActivity(intent);
                break;
        }
    }
}
