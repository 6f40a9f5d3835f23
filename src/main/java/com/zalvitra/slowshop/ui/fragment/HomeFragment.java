/*
 * Builds the shop's home screen: a pull-to-refresh page with a banner, a title bar showing the
 * current village, and two product tabs, each a HomeCommodityFragment for one store. initViews
 * starts location, sets up the title bar and the refresh and status views, then requests the home
 * data and the version info; the location result can offer to switch villages. A home-data
 * response updates the banner, writes the two store ids into HSApplication statics and reloads the
 * visible tab with its new id. The page holds two identical tab bars, one inline and one fixed
 * under the search bar once scrolled past it; tabViews points at whichever pair is on screen, and
 * selectedTab is the shared index both pairs show. statusLayoutManager is created in initRefresh,
 * so initRefresh has to run before the first loadHomeData call.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.config.AppConfig;
import com.zalvitra.slowshop.entity.Home;
import com.zalvitra.slowshop.entity.Shop;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.entity.VersionInfo;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.location.LocationListener;
import com.zalvitra.slowshop.framework.AppUpdater;
import com.zalvitra.slowshop.framework.http.HttpCallback;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.utils.AppUtils;
import com.zalvitra.slowshop.framework.utils.FileUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.ListHeaderHelper;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.LocationResultActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.SearchActivity;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.ui.dialog.DownloadProgressDialog;
import com.zalvitra.slowshop.ui.dialog.VersionDialog;
import com.zalvitra.slowshop.widget.BannerView;
import com.zalvitra.slowshop.widget.MyScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, MyScrollView.OnScrollListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.layout_titlebar_background)
    LinearLayout mTitleBarBackground;
    @BindView(R.id.layout_titlebar)
    FrameLayout mTitleBar;
    @BindView(R.id.bannerView)
    BannerView mBannerView; //轮播
    @BindView(R.id.htv_village_name)
    HandyTextView mChangeVillage;
    @BindView(R.id.bgaRefreshLayout)
    BGARefreshLayout mRefreshLayout;

    /**
     * Scroll view whose offsets drive both the fixed tab bar and paging of the visible tab,
     * through onScroll.
     */
    @BindView(R.id.msv_home)
    MyScrollView msvHome;
    /**
     * Inline tab bar; its top edge is the scroll offset at which the fixed copy appears.
     */
    @BindView(R.id.ll_home_itembar)
    LinearLayout llHomeItembar;
    /**
     * Fixed copy of the tab bar, kept GONE until the page scrolls past the inline bar.
     */
    @BindView(R.id.ll_home_itembar_1)
    LinearLayout llHomeItembar1;
    @BindView(R.id.itemtab_quick)
    RelativeLayout itemtabQuick;
    @BindView(R.id.itemtab_morrow)
    RelativeLayout itemtabMorrow;
    @BindView(R.id.itemtab_quick_1)
    RelativeLayout itemtabQuick1;
    @BindView(R.id.itemtab_morrow_1)
    RelativeLayout itemtabMorrow1;

    @BindView(R.id.fl_home)
    FrameLayout flHome;
    /**
     * Container the two commodity fragments are added to and hidden or shown within.
     */
    @BindView(R.id.layout_content_home)
    FrameLayout layoutContentHome;

    @BindView(R.id.ll_home_search)
    LinearLayout llHomeSearch;

    @BindView(R.id.ll_home_searchbar)
    LinearLayout llHomeSearchbar;

    /**
     * Created lazily on the first selection of its tab; the first newInstance argument is 1 for
     * this tab and 2 for quickFragment, the same numbers as the shop types in applyHomeData.
     */
    private HomeCommodityFragment morrowFragment;
    private HomeCommodityFragment quickFragment;
    private FragmentManager fragmentManager;
    private ListHeaderHelper statusLayoutManager;
    final int scrollDelay = 500;
    private final int downloadRequestCode = 123;
    VersionInfo versionInfo;
    VersionDialog versionDialog = null;
    DownloadProgressDialog downloadProgressDialog = null;
    CustomDialog switchVillageDialog = null;
    private String lastVillageName = "";
    /**
     * 0 is the morrow tab, 1 the quick tab; only showContentFragment changes it, and applyHomeData
     * and onScroll read it to find the visible fragment.
     */
    private int selectedTab = 0;
    /**
     * Holds either the inline pair or the fixed pair of tab views, index 0 morrow and 1 quick, so
     * updateTabSelection marks whichever bar is on screen.
     */
    private View[] tabViews = new View[2];
    /**
     * Set false when the home request fails and true again on success; while false, scrolling no
     * longer changes the search bar or the fixed tab bar.
     */
    private boolean refreshEnabled = true;

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflateView(R.layout.fragment_home);
        // Fills the @BindView fields from this layout; every later method reads those fields.
        ButterKnife.bind(this,layout);
        StatusBarUtils.setStatusBar(context,false);
        return layout;
    }


    /**
     * initialize refresh layout
     */
    private void initRefresh() {
        // Pull-down refresh calls back into onBGARefreshLayoutBeginRefreshing, which reloads the
        // home data; load-more from this layout is turned off.
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setIsShowLoadingMoreView(false);
        cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder(context, true);
        refreshViewHolder.setPullDownImageResource(R.mipmap.refresh_down);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.change_refresh);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_refreshing);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Swaps the refresh layout for loading, empty or error views; the retry button on the
        // error view shows loading and requests the home data again.
        statusLayoutManager = new ListHeaderHelper.Builder()
                .setDataView(mRefreshLayout)
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .setOnRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusLayoutManager.showLoading();
                        loadHomeData();
                    }
                })
                .build();
    }

    /**
     * initialize title bar
     */
    private void initTitleBar() {
        // From KitKat on, the search bar is padded by the status bar height so its content sits
        // below the status bar; older versions get no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            llHomeSearchbar.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
        }
        // Label and click handler are set only when a village is already saved; otherwise the
        // label keeps its layout text and has no click handler.
        if (HSApplication.village != null) {
            mChangeVillage.setText(HSApplication.village.getVillageName());
            mChangeVillage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    IntentUtils.startActivity(context, LocationResultActivity.class, false);
                }
            });
        }
        llHomeSearch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(context, SearchActivity.class, false);
            }
        });

    }

    @Override
    public void initViews() {
        msvHome.setOnScrollListener(this);
        fragmentManager = getActivity().getSupportFragmentManager();
        // Starts with the inline pair; showFixedTabBar and hideFixedTabBar swap the pair as the
        // page scrolls.
        tabViews[0] = itemtabMorrow;
        tabViews[1] = itemtabQuick;

        // The location arrives later through the callback and is only used to check whether a
        // different village should be offered.
        HSApplication.startLocation(new LocationListener() {
            @Override
            public void onLocation(double latitude, double longitude) {
                requestVillageList(latitude, longitude);
            }
        });
        initTitleBar();
        initRefresh();
        // loadHomeData reads HSApplication.village without a null check, so a village must be
        // saved by this point.
        loadHomeData();
        loadVersionInfo();

    }

    /**
     * 切换Fragment
     *
     * @param index
     */
    private void showContentFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both fragments are hidden first, so after the switch only the chosen one is visible.
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (morrowFragment == null) {
                    morrowFragment = HomeCommodityFragment.newInstance(1,HSApplication.morrowStoreId);
                    transaction.add(R.id.layout_content_home, morrowFragment);
                } else {
                    transaction.show(morrowFragment);
                    // A tap reloads it only when switching from the other tab. Reselecting the
                    // current tab just shows it again; applyHomeData reloads the shown tab itself.
                    if (selectedTab != 0) {
                        // morrowFragment.reload(HSApplication.morrowStoreId); // A tap reloads it
                        // only when switching from the other tab. Reselecting the current tab just
                        // shows it again; applyHomeData reloads the shown tab itself.
                        morrowFragment.reload(HSApplication.morrowStoreId);
                    }
                }
                break;
            case 1:
                if (quickFragment == null) {
                    quickFragment = HomeCommodityFragment.newInstance(2,HSApplication.quickStoreId);
                    transaction.add(R.id.layout_content_home, quickFragment);
                } else {
                    transaction.show(quickFragment);
                    if (selectedTab != 1) {
                        quickFragment.reload(HSApplication.quickStoreId);
                    }
                }
                break;
            default:
                break;
        }
        // Updated only after the switch, so the checks above compare against the previously shown
        // tab; for example, going from tab 0 to an existing quick tab sees 0 != 1 and reloads it.
        selectedTab = index;
        // Allows the commit after the activity has saved its state, as can happen when this runs
        // from a network callback, without throwing.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the fragment for the index and marks the matching tab view in whichever bar is active;
     * index must be 0 or 1.
     */
    public void selectTab(int index) {
        showContentFragment(index);
        updateTabSelection(index);
    }

    private void updateTabSelection(int index){
        // Clears every tab before marking one, so only the chosen index stays selected.
        for(int i = 0 ; i < tabViews.length ; i++ ){
            tabViews[i].setSelected(false);
        }
        tabViews[index].setSelected(true);
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (morrowFragment != null) {
            transaction.hide(morrowFragment);
        }
        if (quickFragment != null) {
            transaction.hide(quickFragment);
        }

    }

    /**
     * Tabs in the inline and the fixed bar map to the same two indices, so either bar switches the
     * same fragments.
     */
    @OnClick({R.id.itemtab_morrow, R.id.itemtab_quick, R.id.itemtab_morrow_1, R.id.itemtab_quick_1})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.itemtab_morrow://明日早芽
                selectTab(0);
                break;
            case R.id.itemtab_quick: //速购
                selectTab(1);
                break;
            case R.id.itemtab_morrow_1://明日早芽
                selectTab(0);
                break;
            case R.id.itemtab_quick_1: //速购
                selectTab(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onVillageChanged() {
        if (HSApplication.village != null) {
            mChangeVillage.setText(HSApplication.village.getVillageName());
        }
        loadHomeData();
        StatusBarUtils.setStatusBar(context,false);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadHomeData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more from the refresh layout; paging is driven by onScroll
        // instead.
        return false;
    }

    /**
     * 检测当前定位对应的小区是否与当前选择的小区一致
     * @param latitude
     * @param longitude
     */
    private void requestVillageList(double latitude, double longitude){
        // Sends the current coordinates to get the villages for that position.
        HashMap<String, String> params = new HashMap<>();
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("source",  "1");
        httpClient.request("https://www.shop.example:443/slowbuy/village/villageList", params, new HttpCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            // Only code 100 is handled; the first village in the list is compared
                            // by id with the saved one, and a dialog is offered when none is saved
                            // or the ids differ. Any other code, an empty list or a parse error
                            // leaves the village unchanged.
                            List<Village> items = GsonUtils.fromJsonList(response.getString("villageList"), Village.class);
                            if (items != null && items.size() > 0) {
                                Village village = items.get(0);
                                if  (HSApplication.village == null || village.getVillageId() != HSApplication.village.getVillageId()) {
                                    showSwitchVillageDialog(village);
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * 显示切换小区对话框，点击按钮切换小区
     */
    private void showSwitchVillageDialog(final Village village) {
        // A new dialog is made on each call; the field keeps the latest one so dismissDialogs can
        // close it.
        switchVillageDialog = new CustomDialog(getActivity());
        switchVillageDialog.setTitleText("提示");
        switchVillageDialog.setContentText("系统定位到您当前小区为"+village.getVillageName()+",是否切换？");
        switchVillageDialog.setOkText("切换小区");
        switchVillageDialog.setCancelText("不啦");
        switchVillageDialog.setOKOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchVillageDialog.dismiss();
                // loadHomeData and the label both read HSApplication.village, so the chosen
                // village must be saved before they run.
                LoginUtils.saveVillage(village);
                loadHomeData();
                statusLayoutManager.showLoading();
                mChangeVillage.setText(HSApplication.village.getVillageName());
            }
        });
        switchVillageDialog.show();
    }

    private void loadHomeData(){
        // The loading view covers the page until the callback shows the content or error view.
        statusLayoutManager.showLoading();
        HashMap<String, String> params = new HashMap<>();
        // HSApplication.village must be non-null before this call.
        params.put("cityId", String.valueOf(HSApplication.village.getCityId()));
        params.put("areaId", String.valueOf(HSApplication.village.getAreaId()));
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        params.put("source", String.valueOf(1));
        // The token is sent only when one is set, so a user who is not logged in requests the page
        // without it.
        if (!StringUtils.isEmpty(HSApplication.token)) {
            params.put("token", HSApplication.token);
        }
        httpClient.request("https://www.shop.example:443/slowbuy/first/getFirst", params, new HttpCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                // Content is shown and refreshing ended before the code is read, so any code, even
                // one not handled below, leaves the page out of the loading state.
                refreshEnabled = true;
                mRefreshLayout.endRefreshing();
                statusLayoutManager.showContent();
                try {
                    Home home;
                    switch (response.getInt("code")) {
                        case 100:
                            home = GsonUtils.fromJson(response.getString("firstInfo"), Home.class);
                            applyHomeData(home);
                            break;

                        // Code 101 clears both store ids and the banner, then shows the server
                        // message when it is not empty.
                        case 101:
                            applyHomeData(null);
                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(context, response.getString("msg"));
                            }
                            break;

                        case 102:
                            // Code 102 clears the saved user info and requests the page again.
                            LoginUtils.saveUserInfo((UserInfo) null);
                            loadHomeData();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // After a failure, the search bar is given its solid colour and the fixed bar
                // hidden; refreshEnabled false keeps scrolling from changing them while the error
                // view is shown.
                refreshEnabled = false;
                llHomeSearchbar.setBackgroundResource(R.color.maintab_textcolor_selected);
                llHomeItembar1.setVisibility(View.GONE);
                statusLayoutManager.showErrorView();
                mRefreshLayout.endRefreshing();
            }
        });
    }

    /**
     * Applies a home response: banner, share link, the two store ids and the visible tab's
     * products, then the cart badge; null clears the store ids and the banner.
     */
    private void applyHomeData(Home home){
        if (home != null) {
            // A missing or empty image list passes null to the banner.
            if (home.getImgList() != null && home.getImgList().size() > 0) {
                mBannerView.showBanners(home.getImgList(), BannerView.DisplayType.DEFAULT, mRefreshLayout,msvHome);
            } else {
                mBannerView.showBanners(null, BannerView.DisplayType.DEFAULT, mRefreshLayout,msvHome);
            }
            // The share link is replaced only by a non-empty value; otherwise the previous one
            // stays in HSApplication.
            if(!StringUtils.isEmpty(home.getShareUrl())){
                HSApplication.shareUrl = home.getShareUrl();
            }

            //按商铺类型记录商铺及其店铺ID
            if(home.getShopList() == null || home.getShopList().isEmpty()){
                LoginUtils.saveShop(null, 1);
                HSApplication.morrowStoreId = "";
                LoginUtils.saveShop(null, 2);
                HSApplication.quickStoreId = "";
            }else if(home.getShopList().size() == 1){
                Shop shop = home.getShopList().get(0);
                if(shop != null ){
                    if(shop.getShopType() == 1){
                        LoginUtils.saveShop(shop, 1);
                        HSApplication.morrowStoreId = String.valueOf(shop.getStoreId());
                        LoginUtils.saveShop(null, 2);
                        HSApplication.quickStoreId = "";
                    }else if(shop.getShopType() == 2){
                        LoginUtils.saveShop(null, 1);
                        HSApplication.morrowStoreId = "";
                        LoginUtils.saveShop(shop, 2);
                        HSApplication.quickStoreId = String.valueOf(shop.getStoreId());
                    }
                }
            }else if(home.getShopList().size() > 1){
                // With several shops, the last shop of each type wins and a type missing from the
                // list keeps its previous id; for example [type 2 id 7, type 1 id 3] gives morrow
                // "3" and quick "7".
                for(Shop shop : home.getShopList() ){
                    if(shop.getShopType() == 1){
                        LoginUtils.saveShop(shop, 1);
                        HSApplication.morrowStoreId = String.valueOf(shop.getStoreId());
                    }else if(shop.getShopType() == 2){
                        LoginUtils.saveShop(shop, 2);
                        HSApplication.quickStoreId = String.valueOf(shop.getStoreId());
                    }
                }
            }
            //重新载入数据：当前商品页按新的店铺ID重新加载
            HomeCommodityFragment shown = selectedTab == 0 ? morrowFragment : quickFragment;
            selectTab(selectedTab);
            if (shown != null) {
                shown.reload(selectedTab == 0 ? HSApplication.morrowStoreId : HSApplication.quickStoreId);
            }
            //更新购物车数量
            AppMainActivity.instance.updateBadge(home.getTotalBuyCount());

        }else{
            // Cleared to null here, unlike the empty strings used above when the shop list is
            // empty.
            HSApplication.morrowStoreId = null;
            HSApplication.quickStoreId = null;
            mBannerView.showBanners(null, BannerView.DisplayType.DEFAULT, mRefreshLayout,msvHome);
        }
    }

    private void showUpdateDialog(){
        // When the server version is not newer than the installed one, the previously downloaded
        // package named after that version code is deleted and no dialog is shown; empty release
        // notes also show nothing.
        if (versionInfo != null && versionInfo.getCode() <= AppUtils.getVersionCode(getActivity())) {
            FileUtils.deleteFile(AppConfig.DOWNLOAD_DIR + File.separator + "slowshop_"+versionInfo.getCode()+".apk");
        } else if (versionInfo != null && StringUtils.isEmpty(versionInfo.getContent())) {

        } else {
            versionDialog = new VersionDialog(getActivity());
            versionDialog.setContent(versionInfo.getContent());
            versionDialog.setOKOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes and the download starts only when a download url is
                    // present; otherwise the tap does nothing.
                    if (versionInfo != null && !StringUtils.isEmpty(versionInfo.getUrl())) {
                        versionDialog.dismiss();
                        downloadApk();
                    }
                }
            });
            versionDialog.show();
        }
    }

    /**
     * Closes each dialog that is still showing; dialogs never created are null and skipped.
     */
    private void dismissDialogs() {
        if (versionDialog != null && versionDialog.isShowing()) {
            versionDialog.dismiss();
        }

        if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
            downloadProgressDialog.dismiss();
        }

        if (switchVillageDialog != null && switchVillageDialog.isShowing()) {
            switchVillageDialog.dismiss();
        }
    }

    private void loadVersionInfo(){
        HashMap<String, String> params = new HashMap<>();
        // Asks for the version info with type 1.
        params.put("type",  "1");
        httpClient.request("https://www.shop.example:443/slowbuy/basic/getVersion", params, new HttpCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            // Only code 100 can lead to the update dialog; 101 shows the server
                            // message and 102 opens the login screen.
                            versionInfo = GsonUtils.fromJson(
                                    response.getString("versionInfo"),
                                    VersionInfo.class);
                            if (versionInfo != null) {
                                showUpdateDialog();
                            }
                            break;

                        case 101:
                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(context, response.getString("msg"));
                            }
                            break;

                        case 102:
                            IntentUtils.startActivity(context, LoginActivity.class, false);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still open so none outlives the fragment.
        dismissDialogs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBannerView != null) {
            // Stops the banner's indicator when the view goes away.
            mBannerView.stopIndicator();
        }
    }

    /**
     * Has storage write access: the shared AppUpdater is given the version info and starts the
     * download, with exceptions logged. Without it, the user is asked, and the annotation makes
     * EasyPermissions call this method again once access is granted.
     */
    @AfterPermissionGranted(downloadRequestCode)
    public void downloadApk() {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            try {
                AppUpdater appUpdater = AppUpdater.getInstance();
                appUpdater.init(context, versionInfo, httpClient);
                appUpdater.download();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_download_rationale),
                    R.string.button_allow, R.string.button_deny, downloadRequestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, on a grant, the method annotated with this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If storage access was denied with "never ask again", EasyPermissions shows a dialog
        // offering to open the app settings.
        List<String> list = new ArrayList<String>();
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_download_denied),
                R.string.button_set, R.string.button_deny, list);
    }

    @Override
    public void onScroll(int scrollY) {
        // The fixed bar appears once the scroll offset reaches the inline bar's top, for example
        // top 400 and scrollY 420; a top of 0, before layout has placed the bar, always hides it.
        if (llHomeItembar.getTop()>0 && scrollY >= llHomeItembar.getTop()) {
            showFixedTabBar();
        } else {
            hideFixedTabBar();
        }
        // 滑到底部时加载当前商品页的下一页
        if (scrollY + msvHome.getHeight() >= msvHome.getChildAt(0).getHeight()) {
            HomeCommodityFragment current = selectedTab == 0 ? morrowFragment : quickFragment;
            if (current != null) {
                current.loadMore();
            }
        }
    }

    /**
     * Switches tabViews to the fixed pair and marks selectedTab on it so both bars show the same
     * tab.
     */
    private void showFixedTabBar() {
        if (refreshEnabled){
            llHomeSearchbar.setBackgroundResource(R.color.maintab_textcolor_selected);
            llHomeItembar1.setVisibility(View.VISIBLE);
            tabViews[0] = itemtabMorrow1;
            tabViews[1] = itemtabQuick1;
            updateTabSelection(selectedTab);
        }
    }

    /**
     * Switches back to the inline pair and a transparent search bar, again only while
     * refreshEnabled is true.
     */
    private void hideFixedTabBar() {
        if (refreshEnabled){
            llHomeSearchbar.setBackgroundResource(R.color.transparent);
            llHomeItembar1.setVisibility(View.GONE);
            tabViews[0] = itemtabMorrow;
            tabViews[1] = itemtabQuick;
            updateTabSelection(selectedTab);
        }
    }
}
