/*
 * Runs a full-screen introduction ViewPager whose pages come from GuiPagerAdapter. The entry
 * button appears only on page index 2. Tapping it records "appui"="enter" in the "APP_GUI"
 * preferences and opens AccountLoginActivity with target 1, then finishes. Back presses need a
 * second press within two seconds to exit the app, and resume/pause report page start and end
 * under "SplashScreen".
 */
package com.drareto.Iplus;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.drareto.Iplus.customAdapter.GuiPagerAdapter;
import com.drareto.Iplus.util.AssistantUtil;

public class GuideActivity extends BaseActivity {
    public static GuideActivity instance;

    private View defView;
    private ViewPager viewPager;
    private GuiPagerAdapter mPagerAdapter;
    private TextView tiyan;
    private SharedPreferences setting;
    private long exitTime = 0;

    @Override
    protected View initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setting = getSharedPreferences("APP_GUI", 0);
        defView = getLayoutInflater().inflate(R.layout.gui_lay, null);
        tiyan = (TextView) defView.findViewById(R.id.tiyan);
        viewPager = (ViewPager) defView.findViewById(R.id.viewPager);
        tiyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button first prevents a quick second tap from saving again and
                // opening a second login screen.
                tiyan.setClickable(false);
                bundle.putInt("target", 1);
                SharedPreferences.Editor editor = setting.edit();
                editor.putString("appui", "enter");
                // commit writes synchronously, so the flag is stored before this activity
                // finishes.
                editor.commit();
                openActivity(com.drareto.Iplus.AccountLoginActivity.class, bundle);
                finish();
            }
        });
        // initView sets up the pager itself, so the adapter is attached before the view is
        // returned.
        initData();
        return defView;
    }

    @Override
    protected void handlerPassMsg(int what, int arg1, Object obj) {

    }

    @Override
    protected void initRecourse() {

    }

    protected void initData() {
        mPagerAdapter = new GuiPagerAdapter(viewPager, this);
        viewPager.setAdapter(mPagerAdapter);
        // The adapter is registered in the listener list, while setOnPageChangeListener below
        // fills ViewPager's separate single-listener slot, so both receive page changes.
        viewPager.addOnPageChangeListener(mPagerAdapter);
        mPagerAdapter.setList();
        mPagerAdapter.stop();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 2 is the third page; leaving it hides the button again.
                if (i == 2) {
                    tiyan.setVisibility(View.VISIBLE);
                } else {
                    tiyan.setVisibility(View.GONE);
                }
                mPagerAdapter.stop();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void exitApp() {
        // exitTime starts at 0, so the first press always shows the toast. Example: press at t,
        // then again at t+1500 ms, and the app exits; a second press at t+2500 ms shows the toast
        // again and resets the timer.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, getString(R.string.exit_two), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            AssistantUtil.exitClient(GuideActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    @Override
    public void onResume() {
        super.onResume();
        AssistantUtil.getInstance().onPageStart(this, "SplashScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        AssistantUtil.getInstance().onPageEnd(this, "SplashScreen");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("", "GuideActivity=============onDestroy===========");
        if (defView != null) {
            defView = null;
        }
        if (mPagerAdapter != null) {
            mPagerAdapter = null;
        }
        // Nulls the view and adapter references after super.onDestroy, then requests a garbage
        // collection.
        System.gc();
    }
}
