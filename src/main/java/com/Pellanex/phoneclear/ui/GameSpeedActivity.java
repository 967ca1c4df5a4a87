/*
 * Two-tab screen for game speed-up. A ViewPager holds MyGameFragment at page 0 and HotGameFragment
 * at page 1, and two underline images mark the current tab. A tap on a tab area or a swipe both
 * lead to onPageSelected, which shows one underline and hides the other. Back closes the screen.
 */
package com.Pellanex.phoneclear.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Pellanex.phoneclear.BaseActivity;
import com.Pellanex.phoneclear.R;
import com.Pellanex.phoneclear.fragments.HotGameFragment;
import com.Pellanex.phoneclear.fragments.MyGameFragment;

import java.util.ArrayList;
import java.util.List;

public class GameSpeedActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackIV;
    private LinearLayout mMyLL, mHotLL;
    private ImageView mLine1IV, mLine2IV;
    private ViewPager mGameVP;
    /**
     * The order sets the page index: 0 is MyGameFragment and 1 is HotGameFragment. The tab
     * handlers and onPageSelected both rely on these positions.
     */
    private ArrayList<Fragment> fragments;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gamespeed);

        mBackIV = findViewById(R.id.gamespeed1_back_iv);
        mBackIV.setOnClickListener(this);
        mMyLL = findViewById(R.id.gamespeed_my_ll);
        mMyLL.setOnClickListener(this);
        mHotLL = findViewById(R.id.gamespeed_hot_ll);
        mHotLL.setOnClickListener(this);
        mLine1IV = findViewById(R.id.gamespeed1_line1_iv);
        mLine2IV = findViewById(R.id.gamespeed1_line2_iv);
        mGameVP = findViewById(R.id.gamespeed1_vp);

        initData();
    }

    private void initData() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new MyGameFragment());
        fragments.add(new HotGameFragment());

        mGameVP.setAdapter(new MyGamePagerAdapter(getSupportFragmentManager(), fragments));
        // The listener is attached after this call, so the starting underline comes from the
        // layout and not from onPageSelected.
        mGameVP.setCurrentItem(0);

        mGameVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist; any other value would leave both underlines as
                // they are.
                if (position == 0) {
                    mLine1IV.setVisibility(View.VISIBLE);
                    mLine2IV.setVisibility(View.GONE);
                } else if (position == 1) {
                    mLine1IV.setVisibility(View.GONE);
                    mLine2IV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // A tap on a tab moves the pager; onPageSelected then moves the indicator as a swipe does.
        switch (v.getId()) {
            case R.id.gamespeed1_back_iv:
                finish();
                break;
            case R.id.gamespeed_my_ll:
                mGameVP.setCurrentItem(0);
                break;
            case R.id.gamespeed_hot_ll:
                mGameVP.setCurrentItem(1);
                break;
        }
    }

    //PagerAdapter
    class MyGamePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        /**
         * Keeps the caller's list; both fragments are created once in initData and served by
         * position.
         */
        public MyGamePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for a null or empty list; otherwise the pager asks only for positions
            // below getCount, so get(position) stays in range.
            if (mFragments == null || mFragments.size() == 0)
                return null;
            else
                return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, which matches the null check in getItem.
            return mFragments == null ? 0 : mFragments.size();
        }
    }
}
