/*
 * Main screen of the sign flow: a three-page pager driven by a bottom navigation bar, plus a
 * navigation drawer header that shows the logged-in user. init builds the bar first, then the
 * folder, center and message fragments, and opens on the middle page to match the bar's
 * preselected tab. Tab taps move the pager and refresh the message page when it is tab 2, and a
 * new intent can jump straight to that page. The BindView fields are filled by the generated
 * binding class, while the drawer header views are looked up by hand inside init.
 */
package com.example.onlyrunone;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.example.onlyrunone.activity.NewSettingActivity;
import com.example.onlyrunone.fragment.MesgFragment;
import com.example.onlyrunone.fragment.SignCenterFragment;
import com.example.onlyrunone.fragment.SignFolderFragment;
import com.example.sealsignbao.constant.ContractTabKeys;
import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.R;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.uitl.UserInfoUtil;
import com.example.xixin.uitl.UserSession;
import com.gj.base.lib.adapter.common.FragmentAdapter;
import com.gj.base.lib.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class RunOnceSignActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.viewPager_main)
    NoScrollViewPager viewPager_main;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottom_navigation_bar;


    /**
     * Drawer header views; they live in the inflated header, not the activity layout, so they are
     * found in init rather than bound by annotation.
     */
    ImageView headImage;
    TextView nameText;
    TextView phoneText;
    ImageView nextImage;
    ImageView statusImage;
    LinearLayout signSetLayout;
    LinearLayout signCountLayout;
    LinearLayout signRecordLayout;
    LinearLayout settingLayout;
    RelativeLayout userInfoLayout;

    /**
     * Pager pages in tab order: 0 folder, 1 center, 2 messages; the indexes used by the tab
     * listener and onNewIntent rely on this order.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Read from each new intent; -1 when the extra is absent, which selects the center page.
     */
    private int launchType = -1;//消息跳转类型
    /**
     * Kept separately so tab 2 and onNewIntent can call refresh on the same instance that sits in
     * the pager.
     */
    MesgFragment messageFragment = null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_run_once_sign;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tv_title.setText("只跑一次");
        tv_right.setText("设置");
        // The bar is set up before the pager, with tab 1 preselected, so setCurrentItem(1) below
        // keeps the two in step.
        initBottomNavigation();
        messageFragment = new MesgFragment();
        fragments.add(new SignFolderFragment());
        fragments.add(new SignCenterFragment());
        fragments.add(messageFragment);
        viewPager_main.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count (3) keeps every fragment alive off screen, so switching
        // tabs does not recreate pages.
        viewPager_main.setOffscreenPageLimit(fragments.size());
        viewPager_main.setCurrentItem(1);

        bottom_navigation_bar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Only the message page is refreshed on selection; the other pages keep their
                // state.
                if (position==2){
                    messageFragment.refresh();
                }
                viewPager_main.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            // Tapping the already selected message tab refreshes it again, since no selection
            // change happens in that case.
            @Override
            public void onTabReselected(int position) {
                if (position==2){
                    messageFragment.refresh();
                }
            }
        });
        // All callbacks are empty, so page changes never update the bar; the bar drives the pager
        // only.
        viewPager_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The floating button in the layout is hidden on this screen.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setVisibility(View.GONE);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The header is inflated at runtime, so its child views must be looked up on headerView
        // rather than on the activity.
        View headerView = navigationView.inflateHeaderView(R.layout.nav_header_home);

        userInfoLayout = headerView.findViewById(R.id.ly_userinfo);

        headImage = headerView.findViewById(R.id.img_head);
        nameText = headerView.findViewById(R.id.tv_name);
        phoneText = headerView.findViewById(R.id.tv_phone);

        signSetLayout = headerView.findViewById(R.id.ly_sign_set);
        signCountLayout = headerView.findViewById(R.id.ly_sign_count);
        signRecordLayout = headerView.findViewById(R.id.ly_sign_jilu);
        settingLayout = headerView.findViewById(R.id.ly_setting);

        nextImage = headerView.findViewById(R.id.img_next);
        statusImage = headerView.findViewById(R.id.iv_status_real);
        // Who is logged in: the name from the login reply and the login phone.
        LoginBean.DataBean user = UserInfoUtil.getUserInfo(mActivity).getData();
        // A missing data object leaves the name blank instead of throwing.
        nameText.setText(user == null ? null : user.getUserName());
        phoneText.setText(UserSession.getInstance(mActivity).getUserName());

    }
    @Override
    public View getReplaceView() {
        return null;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The default of -1 means any intent without the extra lands on the center page.
        launchType = intent.getIntExtra(ContractTabKeys.INTENT_TYPE, -1);
        // Type 1 opens the message page and refreshes it; the bar is re-initialised with the same
        // position because moving the pager does not move the bar's selection.
        if(launchType==1){
            viewPager_main.setCurrentItem(2);
            messageFragment.refresh();
            bottom_navigation_bar.setFirstSelectedPosition(2).initialise();
        }else{
            viewPager_main.setCurrentItem(1);
            bottom_navigation_bar.setFirstSelectedPosition(1).initialise();
        }
    }
    /**
     * Items must be added before initialise, and their order (folder, sign, messages) must match
     * the fragment list order.
     */
    private void initBottomNavigation() {
        bottom_navigation_bar.setMode(BottomNavigationBar.MODE_DEFAULT);
        bottom_navigation_bar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottom_navigation_bar.setAutoHideEnabled(false);//自动隐藏导航栏
        // Bar-wide colours; each item below also sets its own active colour.
        bottom_navigation_bar.setActiveColor(R.color.ic_hometab_pre);
        bottom_navigation_bar.setInActiveColor(R.color.ic_hometab);
        //徽标（未添加到导航栏）
        TextBadgeItem textBadge = new TextBadgeItem()
                .setBorderWidth(2)
                .setBackgroundColorResource(com.gj.base.lib.R.color._ff5722)
                .setText("99+")
                .setHideOnSelect(true);
        ShapeBadgeItem shapeBadge = new ShapeBadgeItem()
                .setShape(ShapeBadgeItem.SHAPE_OVAL)
                .setShapeColorResource(com.gj.base.lib.R.color._ff5722)
                .setGravity(Gravity.TOP | Gravity.END)
                .setHideOnSelect(true);

        // Position 1 is preselected so the bar opens on the center tab, matching the pager.
        bottom_navigation_bar.addItem(new BottomNavigationItem(R.mipmap.home_tab_file,"签字夹").setActiveColorResource(R.color.ic_hometab_pre))
                .addItem(new BottomNavigationItem(R.mipmap.home_tab_sign,"签字台").setActiveColorResource(R.color.ic_hometab_pre))
               .addItem(new BottomNavigationItem(R.mipmap.home_tab_mes,"消息").setActiveColorResource(R.color.ic_hometab_pre))
                .setFirstSelectedPosition(1)
                .initialise();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.img_back, R.id.tv_right})
    public void listen(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right:
                intent = new Intent(mActivity, NewSettingActivity.class);
                startActivity(intent);
                break;
        }
    }
}
