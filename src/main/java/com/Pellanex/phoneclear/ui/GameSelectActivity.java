/*
 * Entry screen for game speed-up that counts the installed non-system apps and previews the first
 * three icons. onCreate starts a worker thread that scans the packages, keeps the non-system ones
 * in myappinfos and then sends message 291. The handler hides the progress views, writes the count
 * and fills up to three icon slots. Tapping the select area opens AddGameActivity and closes this
 * screen, but only once the scan has set appInfos.
 */
package com.Pellanex.phoneclear.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Pellanex.phoneclear.BaseActivity;
import com.Pellanex.phoneclear.R;
import com.Pellanex.phoneclear.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class GameSelectActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mBackIV;
    private ImageView mAppicon1IV, mAppicon2IV, mAppicon3IV;
    private TextView mAppnumbTV, mNoticeTV;
    private RelativeLayout mSelectRL;
    private ProgressBar mProgressBar;
    /**
     * Filled by the worker thread before message 291 is sent; only the handler reads it after
     * that.
     */
    private ArrayList<AppInfo> myappinfos;
    /**
     * Stays null until getAppInfos returns, a moment before message 291; onClick uses it to tell
     * whether the scan is done.
     */
    private ArrayList<AppInfo> appInfos;

    /**
     * Created on the main thread, so handleMessage can update views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 291: the installed app scan has finished
            if (msg.what == 291) {
                mProgressBar.setVisibility(View.GONE);
                mNoticeTV.setVisibility(View.GONE);

                // Example: with 2 user apps the text shows "2", the first two slots get icons, and
                // the third slot keeps its layout background.
                int size = myappinfos.size();
                mAppnumbTV.setText(size + "");
                if (size > 0) {
                    Drawable drawable1 = myappinfos.get(0).getDrawable();
                    // A null icon leaves that slot as the layout drew it, and the count still
                    // includes that app.
                    if (drawable1 != null) {
                        mAppicon1IV.setBackground(drawable1);
                    }
                }
                if (size > 1) {
                    Drawable drawable2 = myappinfos.get(1).getDrawable();
                    if (drawable2 != null) {
                        mAppicon2IV.setBackground(drawable2);
                    }
                }
                if (size > 2) {
                    Drawable drawable3 = myappinfos.get(2).getDrawable();
                    if (drawable3 != null) {
                        mAppicon3IV.setBackground(drawable3);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameselect);

        mBackIV = findViewById(R.id.gameselect1_back_iv);
        mBackIV.setOnClickListener(this);
        mSelectRL = findViewById(R.id.gameselect_rl);
        mSelectRL.setOnClickListener(this);
        mAppicon1IV = findViewById(R.id.gameselect1_appicon1_iv);
        mAppicon2IV = findViewById(R.id.gameselect1_appicon2_iv);
        mAppicon3IV = findViewById(R.id.gameselect1_appicon3_iv);
        mAppnumbTV = findViewById(R.id.gameselect1_appnum_tv);
        mProgressBar = findViewById(R.id.gameselect1_pb);
        mNoticeTV = findViewById(R.id.gameselect1_tv);
        initData();
    }

    private void initData() {
        myappinfos = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The cast holds because getAppInfos always builds an ArrayList.
                appInfos = (ArrayList<AppInfo>) getAppInfos();

                if (appInfos != null) {
                    for (int i = 0; i < appInfos.size(); i++) {
                        if (appInfos.get(i).getSystemApp() == false) {
                            myappinfos.add(appInfos.get(i));
                        }
                    }
                    mHandler.sendEmptyMessage(291);
                }

            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gameselect_rl:
                // While the scan is still running the tap does nothing and this screen stays open.
                if (appInfos != null) {
                    Intent intent = new Intent(this, AddGameActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.gameselect1_back_iv:
                finish();
                break;
        }
    }

    /**
     * Rescans on each call and returns a new list with one AppInfo per installed package, holding
     * its label, package name, icon and FLAG_SYSTEM state.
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
            // The mask leaves 0 for a user app and the single flag bit for a system app.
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
