/*
 * Screen with a back button, two tab headers and a ViewPager whose page 0 is a MyAppFragment and
 * page 1 a ReCommentFragment. Tapping a header only moves the pager; the pager's page-change
 * listener then toggles the two indicator lines, so the lines follow both taps and swipes.
 * onCreate must bind every view before it calls initData, which uses the pager and both lines.
 */
package com.Pellanex.phoneclear.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Pellanex.phoneclear.BaseActivity;
import com.Pellanex.phoneclear.R;
import com.Pellanex.phoneclear.fragments.MyAppFragment;
import com.Pellanex.phoneclear.fragments.ReCommentFragment;

/**
 * 应用加速界面：page 0 my apps, page 1 recommended apps; the indicator line under the active tab
 * follows the selected page.
 */
public class AppSpeedActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackIV;
    private LinearLayout mMyLL, mReCommentLL;
    private ImageView mLine1IV, mLine2IV;
    private ViewPager mAppVP;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appspeed);

        mBackIV = findViewById(R.id.appspeed_back_iv);
        mBackIV.setOnClickListener(this);
        mMyLL = findViewById(R.id.appspeed_my_ll);
        mMyLL.setOnClickListener(this);
        mReCommentLL = findViewById(R.id.appspeed_recomment_ll);
        mReCommentLL.setOnClickListener(this);
        mLine1IV = findViewById(R.id.appspeed_line1_iv);
        mLine2IV = findViewById(R.id.appspeed_line2_iv);
        mAppVP = findViewById(R.id.appspeed_vp);

        initData();
    }

    private void initData() {
        // Both fragments are created on each initData call and served by index;
        // FragmentPagerAdapter may reuse fragments already held by the fragment manager instead of
        // calling getItem again.
        final Fragment[] fragments = {new MyAppFragment(), new ReCommentFragment()};
        mAppVP.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // The listener fires only when the page changes, so at start the lines show as the layout
        // sets them.
        mAppVP.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mLine1IV.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                mLine2IV.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Header taps set only the current item; the indicator lines change through the page
        // listener, since setCurrentItem to a different page reports the selection.
        switch (v.getId()) {
            case R.id.appspeed_back_iv:
                finish();
                break;
            case R.id.appspeed_my_ll:
                mAppVP.setCurrentItem(0);
                break;
            case R.id.appspeed_recomment_ll:
                mAppVP.setCurrentItem(1);
                break;
        }
    }
}
