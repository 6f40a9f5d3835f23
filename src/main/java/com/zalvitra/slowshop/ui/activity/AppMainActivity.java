package com.zalvitra.slowshop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.constants.Counters;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.ui.fragment.CartFragment;
import com.zalvitra.slowshop.ui.fragment.HomeFragment;
import com.zalvitra.slowshop.ui.fragment.PersonalCenterFragment;
import com.zalvitra.slowshop.ui.fragment.QuickShopFragment;
import com.zalvitra.slowshop.ui.fragment.SuperMarketFragment;

/**
 * 主界面：启动页兼五个标签的容器。
 * Tabs: 0 首页, 1 门店 (shopType 2), 2 超市/仓库 (shopType 1), 3 购物车, 4 我的.
 * Each tab fragment is added on first use and then only shown or hidden.
 */
public class AppMainActivity extends BaseActivity {

    /**
     * Static handle to the live main screen. It is set in onCreate and cleared in onDestroy.
     */
    public static AppMainActivity instance;

    /**
     * First-level category last chosen on the store tab; -1 means none yet, so the store tab
     * reloads its shops from scratch.
     */
    public static long lastMarketLoad = -1;
    /**
     * Second-level category last chosen on the store tab; -1 is also the 全部分类 entry.
     */
    public static long lastPersonalLoad = -1;
    /**
     * bt value of the chosen first-level category (2 = label goods).
     */
    public static int cacheVersion;

    private final int[] tabIds = {R.id.tab_home, R.id.tab_store, R.id.tab_market, R.id.tab_cart, R.id.tab_mine};
    private BaseFragment[] fragments = new BaseFragment[5];
    private RadioGroup mainTabs;
    private TextView mainCartBadge;
    private int currentTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a saved village the village picker opens first. It saves the choice and starts
        // this screen again.
        if (LoginUtils.getVillage() == null) {
            startActivity(new Intent(this, SelectVillageActivity.class));
            finish();
            return;
        }
        instance = this;
        setContentView(R.layout.activity_main);
        mainTabs = (RadioGroup) findViewById(R.id.main_tabs);
        mainCartBadge = (TextView) findViewById(R.id.main_cart_badge);

        // After a re-creation the fragment manager already holds the tab fragments.
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = (BaseFragment) fragmentManager.findFragmentByTag("tab" + i);
        }

        mainTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabIds.length; i++) {
                    // selectTab checks the button itself after showing the tab, so only a
                    // different tab is handled here.
                    if (tabIds[i] == checkedId && i != currentTab) {
                        showTab(i, true);
                    }
                }
            }
        });
        selectTab(0, false);
    }

    /**
     * A village picker started this screen again after saving a new village.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The kept category belongs to the old village's store.
        lastMarketLoad = -1;
        lastPersonalLoad = -1;
        for (BaseFragment fragment : fragments) {
            if (fragment != null && fragment.getView() != null) {
                fragment.onVillageChanged();
            }
        }
        BaseFragment current = fragments[currentTab];
        if (current != null && current.getView() != null) {
            current.onRefresh();
        }
    }

    /**
     * Shows tab index. refresh calls the fragment's onRefresh; a fragment shown for the first
     * time is always refreshed once its view exists.
     */
    public void selectTab(int index, boolean refresh) {
        showTab(index, refresh);
        mainTabs.check(tabIds[index]);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 更新购物车数量角标，0 or less hides it.
     */
    public void updateBadge(int count) {
        // 购物车数量也记在共享计数里，其他页面（如次日达商品列表）回到前台时读取
        Counters.Counter.count = count;
        if (count > 0) {
            mainCartBadge.setVisibility(View.VISIBLE);
            mainCartBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            mainCartBadge.setVisibility(View.GONE);
        }
    }

    private void showTab(int index, boolean refresh) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        boolean created = false;
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.main_container, fragments[index], "tab" + index);
            created = true;
        } else {
            transaction.show(fragments[index]);
        }
        currentTab = index;
        // Committed at once so the fragment's view exists for onRefresh below; state loss is
        // allowed because other screens switch tabs while this one is stopped.
        transaction.commitNowAllowingStateLoss();
        if ((created || refresh) && fragments[index].getView() != null) {
            fragments[index].onRefresh();
        }
    }

    private BaseFragment createFragment(int index) {
        switch (index) {
            case 1:
                return new QuickShopFragment();
            case 2:
                return new SuperMarketFragment();
            case 3:
                return new CartFragment();
            case 4:
                return new PersonalCenterFragment();
            default:
                return new HomeFragment();
        }
    }

    /**
     * Back from another screen (login, profile, addresses): the shown tab reloads.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (fragments[currentTab] != null && fragments[currentTab].getView() != null) {
            fragments[currentTab].onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
