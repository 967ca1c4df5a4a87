/*
 * Builds the home screen: a toolbar with a drawer toggle, a ViewPager holding three fragments, and
 * two tab strips (speedup and clean) whose icon visibility and text colour mark the active page.
 * Tapping a strip moves the pager and restyles the tabs directly, while swiping restyles them
 * through the page-change listener, so both paths must apply identical per-page styling. Page
 * indices come from the order in which initViewpager adds fragments: 0 SpeedupFragment, 1
 * CleanFragment, 2 MoresetFragment. When PhoneStateUtils reports a value below 50, the toolbar and
 * both strips switch to an alternate background colour.
 */
package com.Pellanex.phoneclear;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Pellanex.phoneclear.fragments.CleanFragment;
import com.Pellanex.phoneclear.fragments.MoresetFragment;
import com.Pellanex.phoneclear.fragments.SpeedupFragment;
import com.Pellanex.phoneclear.utils.PhoneStateUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private ImageView mToolIV;
    private LinearLayout mSpeedupLL;
    private TextView mSpeedupTV;
    private ImageView mSpeedupIV;
    private LinearLayout mCleanLL;
    private TextView mCleanTV;
    private ImageView mCleanIV;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ArrayList<Fragment> fragments;
    private ViewPager mHomeVP;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.activity_main);


        //初始化控件
        toolbar = findViewById(R.id.tl_custom);
        mDrawerLayout = findViewById(R.id.dl_left);
        mHomeVP = findViewById(R.id.home_viewpager);

        //init speedup
        mSpeedupLL = findViewById(R.id.speedup_ll);
        // Clicks are routed to onClick, which dispatches on the view id; the clean strip and the
        // toolbar icon are registered the same way.
        mSpeedupLL.setOnClickListener(this);
        mSpeedupTV = findViewById(R.id.speedup_tv);
        mSpeedupIV = findViewById(R.id.speedup_iv);

        //init clean
        mCleanLL = findViewById(R.id.clean_ll);
        mCleanLL.setOnClickListener(this);
        mCleanTV = findViewById(R.id.clean_tv);
        mCleanIV = findViewById(R.id.clean_iv);

        //设置文字
        toolbar.setTitle(R.string.toolname);
        toolbar.setTitleMarginStart(20);
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        // For example, a reading of 30 paints the toolbar and both strips with phonestate1, while
        // a reading of 50 or more leaves the layout colours unchanged.
        if(PhoneStateUtils.getPhoneState() < 50){
            toolbar.setBackgroundColor(getResources().getColor(R.color.phonestate1));
            mSpeedupLL.setBackgroundColor(getResources().getColor(R.color.phonestate1));
            mCleanLL.setBackgroundColor(getResources().getColor(R.color.phonestate1));
        }

        /**
         * 设置Toobar左边的图标
         */
        mToolIV = findViewById(R.id.toolbar_iv);
        // A tap here only shows a toast (see onClick).
        mToolIV.setOnClickListener(this);

        //将自定义的toolbar填充进去
        setSupportActionBar(toolbar);

        //使ActionBar支持.设置返回箭头
        getSupportActionBar().setHomeButtonEnabled(true);

        //显示返回键或者其他图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //设置侧滑
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.open, R.string.close) {

            // Both drawer callbacks only call super, so the toggle's default icon handling is kept
            // unchanged.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

        };
        // Aligns the toggle icon with the drawer's current open or closed state, so the icon is
        // correct on first display.
        mDrawerToggle.syncState();
        // Without this registration, sliding the drawer would not update the toggle icon.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        //初始化viewpager内容
        initViewpager();
    }

    /**
     * Builds the page list once per onCreate; the insertion order fixes the page indices that
     * onClick and onPageSelected rely on.
     */
    private void initViewpager() {
        fragments = new ArrayList<>();
        fragments.add(new SpeedupFragment());
        fragments.add(new CleanFragment());
        fragments.add(new MoresetFragment());
        mHomeVP.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(),fragments));
        // This runs before the listener below is attached, so it never reaches onPageSelected; the
        // initial tab look is whatever the layout defines.
        mHomeVP.setCurrentItem(0);

        mHomeVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page 2 has no tab strip of its own, so both the speedup and clean tabs are
                    // shown as unselected.
                    if(position ==0){
                        mSpeedupIV.setVisibility(View.VISIBLE);
                        mSpeedupTV.setTextColor(getResources().getColor(R.color.white));
                        mCleanIV.setVisibility(View.GONE);
                        mCleanTV.setTextColor(getResources().getColor(R.color.noselecttext));
                    }else if(position == 1){
                        mSpeedupIV.setVisibility(View.GONE);
                        mSpeedupTV.setTextColor(getResources().getColor(R.color.noselecttext));
                        mCleanIV.setVisibility(View.VISIBLE);
                        mCleanTV.setTextColor(getResources().getColor(R.color.white));
                    }else if(position ==2){

                        mSpeedupIV.setVisibility(View.GONE);
                        mSpeedupTV.setTextColor(getResources().getColor(R.color.noselecttext));
                        mCleanIV.setVisibility(View.GONE);
                        mCleanTV.setTextColor(getResources().getColor(R.color.noselecttext));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.clean_ll:
                // setCurrentItem also fires onPageSelected when the page actually changes, and
                // that applies the same styling; the lines below repeat it, so both blocks must be
                // edited together.
                mHomeVP.setCurrentItem(1);
                mSpeedupIV.setVisibility(View.GONE);
                mSpeedupTV.setTextColor(getResources().getColor(R.color.noselecttext));
                mCleanIV.setVisibility(View.VISIBLE);
                mCleanTV.setTextColor(getResources().getColor(R.color.white));
                break;

            case R.id.more_ll:
                mHomeVP.setCurrentItem(2);
                mSpeedupIV.setVisibility(View.GONE);
                mSpeedupTV.setTextColor(getResources().getColor(R.color.noselecttext));
                mCleanIV.setVisibility(View.GONE);
                mCleanTV.setTextColor(getResources().getColor(R.color.noselecttext));
                break;

            case R.id.speedup_ll:
                mHomeVP.setCurrentItem(0);
                mSpeedupIV.setVisibility(View.VISIBLE);
                mSpeedupTV.setTextColor(getResources().getColor(R.color.white));
                mCleanIV.setVisibility(View.GONE);
                mCleanTV.setTextColor(getResources().getColor(R.color.noselecttext));
                break;
            case R.id.toolbar_iv:
                // The toast text is a literal rather than a string resource.
                Toast.makeText(this,"广而告之",Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * FragmentPagerAdapter keeps the created fragments in the FragmentManager, so getItem is
     * called only when no fragment exists yet for a position.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter{

        public MyViewPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        private List<Fragment> mFragments;

        @Override
        public Fragment getItem(int position) {

            // An empty or null list yields null, but getCount is 0 in that case, so the pager does
            // not request an item.
            return mFragments == null || mFragments.size() == 0 ? null :mFragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list is treated as zero pages instead of throwing.
            return mFragments==null? 0:mFragments.size();
        }
    }

}
