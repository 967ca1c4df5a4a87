/*
 * Shows the ignore list saved under "myignoreappinfo" and leads to AddIgnoreActivity to pick
 * again. The list is read from the cache once, in onCreate. The add button opens the picker and
 * closes this screen; the picker opens it again after saving.
 */
package com.Pellanex.phoneclear.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.Pellanex.phoneclear.BaseActivity;
import com.Pellanex.phoneclear.R;
import com.Pellanex.phoneclear.adapter.IgnoreMenuAdapter;
import com.Pellanex.phoneclear.model.AppInfo;
import com.Pellanex.phoneclear.utils.ACache;

import java.util.ArrayList;
import java.util.List;

public class IgnoreMenuActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackIV;
    private ListView mIgnoreLV;
    private Button mIgnoreAddBtn;
    private List<AppInfo> appInfos;
    /**
     * Read from the cache; it is null until a selection has been saved.
     */
    private ArrayList<AppInfo> selectAppinfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignoremenu);

        mBackIV = findViewById(R.id.ignore_back_iv);
        mBackIV.setOnClickListener(this);
        mIgnoreLV = findViewById(R.id.ignore_listview);
        mIgnoreAddBtn = findViewById(R.id.ignore_add_btn);
        mIgnoreAddBtn.setOnClickListener(this);

        initData();
    }

    private void initData() {
        // Shows the apps that AddIgnoreActivity kept; nothing is listed before the first pick.
        selectAppinfo = (ArrayList<AppInfo>) ACache.get(this).getAsObject("myignoreappinfo");
        // Without a saved list the ListView gets no adapter and shows nothing.
        if (selectAppinfo != null) {
            mIgnoreLV.setAdapter(new IgnoreMenuAdapter(this, selectAppinfo));
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ignore_add_btn:
                Intent intent = new Intent(this, AddIgnoreActivity.class);
                startActivity(intent);
                // Closing here means the picker's later start of IgnoreMenuActivity creates a new
                // screen, which reads the cache again.
                finish();
                break;
            case R.id.ignore_back_iv:
                finish();
                break;
        }
    }
}
