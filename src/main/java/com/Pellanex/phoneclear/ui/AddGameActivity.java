/*
 * Lets the user choose which installed non-system apps count as games. onCreate starts a worker
 * thread that scans the installed packages and marks the ones already saved under the
 * "mygameappinfo" cache key, then sends message 291. The handler runs on the main thread, keeps
 * only the non-system entries in myappinfos and binds them to the list. Pressing back collects the
 * checked entries from myappinfos, saves them under the same key and opens GameSpeedActivity.
 * myappinfos is the list that the handler fills, the adapter shows and the save step reads.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Pellanex.phoneclear.BaseActivity;
import com.Pellanex.phoneclear.R;
import com.Pellanex.phoneclear.adapter.AddGameAdapter;
import com.Pellanex.phoneclear.model.AppInfo;
import com.Pellanex.phoneclear.utils.ACache;

import java.util.ArrayList;
import java.util.List;

public class AddGameActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mBackIV;
    private ProgressBar mProgressbar;
    private TextView mNoticeTV;
    private ListView mGamelistLV;
    /**
     * Full scan result, system apps included; the worker thread writes it and the handler reads it
     * after message 291.
     */
    private List<AppInfo> appInfos;
    /**
     * Non-system subset handed to the adapter; onClick reads the selection flags from these
     * entries.
     */
    private ArrayList<AppInfo> myappinfos;
    /**
     * Gathers the checked entries when back is pressed; this list is what gets saved.
     */
    private ArrayList<AppInfo> myselectgameinfo;

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 291: the installed app scan has finished
            if (msg.what == 291) {
                mProgressbar.setVisibility(View.GONE);
                mNoticeTV.setVisibility(View.GONE);
                mGamelistLV.setVisibility(View.VISIBLE);

                // System apps stay in appInfos and may carry a selection flag, but only user apps
                // reach the list shown here.
                for (int i = 0; i < appInfos.size(); i++) {
                    if (appInfos.get(i).getSystemApp() == false) {
                        myappinfos.add(appInfos.get(i));
                    }
                }
                AddGameAdapter adapter = new AddGameAdapter(AddGameActivity.this, myappinfos);
                mGamelistLV.setAdapter(adapter);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgame);

        mBackIV = findViewById(R.id.addgame_back_iv);
        mBackIV.setOnClickListener(this);
        mGamelistLV = findViewById(R.id.addgame_lv);
        mProgressbar = findViewById(R.id.addgame_pb);
        mNoticeTV = findViewById(R.id.addgame_tv);

        myselectgameinfo = new ArrayList<>();

        initData();
    }

    private void initData() {
        myappinfos = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // getAppInfos loads every label and icon, which is why it runs on this worker
                // thread and not on the main thread.
                appInfos = getAppInfos();
                if (appInfos != null) {
                    // Holds the list that onClick saved last time; null means no games have been
                    // saved yet.
                    List<AppInfo> mygameappinfos = (List<AppInfo>)
                            ACache.get(AddGameActivity.this).getAsObject("mygameappinfo");
                    if (mygameappinfos != null) {

                        // Matching is by visible label, not package name, so two apps with the
                        // same label are treated as one.
                        List<String> installedNames = new ArrayList<>();
                        for (AppInfo info : appInfos) {
                            installedNames.add(info.getAppName());
                        }
                        // Walks backwards so that remove(i) never shifts an entry that has not
                        // been checked yet. Example: saved [A, B] and installed [A, C]; at i=1 B
                        // is removed, and at i=0 A is kept.
                        for (int i = mygameappinfos.size() - 1; i >= 0; i--) {
                            String gameappName = mygameappinfos.get(i).getAppName();
                            if (installedNames.contains(gameappName) == false) {
                                mygameappinfos.remove(i);
                            }
                        }

                        List<String> gameNames = new ArrayList<>();
                        for (AppInfo info : mygameappinfos) {
                            gameNames.add(info.getAppName());
                        }
                        // Continuing the example, the scanned entry A gets setselectGame(true), so
                        // it shows as already checked in the list.
                        for (int i = 0; i < appInfos.size(); i++) {
                            if (gameNames.contains(appInfos.get(i).getAppName())) {
                                appInfos.get(i).setselectGame(true);
                            }
                        }
                    }
                    // Sent only when the scan returned a list; the views are changed in the
                    // handler and never from this thread.
                    mHandler.sendEmptyMessage(291);
                }
            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.addgame_back_iv:
                // The selection is read from myappinfos, which is filled once the scan has shown
                // the list; pressing back before that leaves the saved games as they were.
                for (int i = 0; i < myappinfos.size(); i++) {
                    if (myappinfos.get(i).getGameSelect()) {
                        myselectgameinfo.add(myappinfos.get(i));
                    }
                }
                ACache aCache = ACache.get(this);
                if (mGamelistLV.getAdapter() != null) {
                    aCache.put("mygameappinfo", myselectgameinfo);
                }

                Intent intent = new Intent(this, GameSpeedActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Rescans on each call and returns a new list with one AppInfo per installed package, holding
     * its label, package name, icon and whether FLAG_SYSTEM is set.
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
            // FLAG_SYSTEM is a single bit, so the masked value is 0 for a user app and the flag
            // itself for a system app.
            if ((packgeInfo.applicationInfo.flags & packgeInfo.applicationInfo.FLAG_SYSTEM) <= 0)
            { systemApp = false;}
            else {
                systemApp = true;
            }
            AppInfo appInfo = new AppInfo(appName, packageName, drawable, systemApp);
            appInfos.add(appInfo);
        }
        return appInfos;
    }
}
