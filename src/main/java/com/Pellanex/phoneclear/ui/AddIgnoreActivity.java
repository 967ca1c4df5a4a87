/*
 * Lists every installed app, system apps included, and saves the ones the user picks as the ignore
 * list. The adapter is bound to an empty list at once. A worker thread then scans the packages and
 * passes the result to the main thread, which appends it and refreshes the adapter. The add button
 * stores the adapter's selection under "myignoreappinfo" and opens IgnoreMenuActivity, or shows a
 * toast when nothing is picked.
 */
package com.Pellanex.phoneclear.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.Pellanex.phoneclear.BaseActivity;
import com.Pellanex.phoneclear.R;
import com.Pellanex.phoneclear.adapter.IgnoreMenuAdapter;
import com.Pellanex.phoneclear.model.AppInfo;
import com.Pellanex.phoneclear.utils.ACache;

import java.util.ArrayList;
import java.util.List;

public class AddIgnoreActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackIV;
    private ListView mListview;
    private IgnoreMenuAdapter menuAdapter;
    /**
     * Backing list passed to the adapter; it changes only on the main thread, and each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<AppInfo> appInfos;
    private Button mAddBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addignoremenu);

        mBackIV = findViewById(R.id.ignore_back_iv);
        mBackIV.setOnClickListener(this);
        mListview = findViewById(R.id.ignore_listview);
        mAddBtn = findViewById(R.id.ignore_add_btn);
        mAddBtn.setOnClickListener(this);

        // The scan runs on a worker thread, so opening this screen does not wait for every label
        // and icon; the list is filled on the main thread once they are loaded.
        appInfos = new ArrayList<>();
        menuAdapter = new IgnoreMenuAdapter(this, appInfos);
        mListview.setAdapter(menuAdapter);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared final so the inner Runnable can capture it and add it on the main
                // thread.
                final List<AppInfo> installed = getAppInfos();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appInfos.addAll(installed);
                        menuAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ignore_back_iv:
                finish();
                break;
            case R.id.ignore_add_btn:
                // The selection is kept under "myignoreappinfo", where the ignore menu reads it.
                ArrayList<AppInfo> appInfos = menuAdapter.getmSelectApp();
                // With an empty selection nothing is saved and this screen stays open, so the
                // ignore list saved earlier is kept.
                if (appInfos.size() < 1) {
                    Toast.makeText(this, R.string.ignoremenutoast1, Toast.LENGTH_LONG).show();
                } else {
                    ACache.get(this).put("myignoreappinfo", appInfos);
                    Intent intent = new Intent(AddIgnoreActivity.this, IgnoreMenuActivity.class);
                    startActivity(intent);
                    // Finishes after starting IgnoreMenuActivity, so pressing back there does not
                    // return to this picker.
                    finish();
                }
                break;
        }
    }

    /**
     * Same scan as on the game screens: one AppInfo per installed package, with its label, icon
     * and FLAG_SYSTEM bit; each icon is loaded here, which is why the scan runs off the main
     * thread.
     */
    public List<AppInfo> getAppInfos() {
        PackageManager pm = getApplication().getPackageManager();

        List<PackageInfo> packgeInfos = pm.getInstalledPackages(PackageManager
                .GET_UNINSTALLED_PACKAGES);

        List<AppInfo> appInfos = new ArrayList<AppInfo>();
        for(PackageInfo packgeInfo : packgeInfos) {
            String appName = packgeInfo.applicationInfo.loadLabel(pm).toString();
            String packageName = packgeInfo.packageName;
            Drawable drawable = packgeInfo.applicationInfo.loadIcon(pm);
            boolean systemApp;
            if ((packgeInfo.applicationInfo.flags & packgeInfo.applicationInfo.FLAG_SYSTEM) <= 0)
            { systemApp = false; }
            else{
                systemApp = true;
            }

            AppInfo appInfo = new AppInfo(appName, packageName, drawable, systemApp);
            appInfos.add(appInfo);
        }
        return appInfos;
    }
}
