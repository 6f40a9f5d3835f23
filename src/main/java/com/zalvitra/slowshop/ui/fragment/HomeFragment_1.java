/*
 * Runs the shop's home tab: it fetches the home page for the village held in HSApplication.village
 * and shows its banner, two entrance images and goods list, with a title bar that fades in as the
 * list scrolls. loadData wires the views, creates the loading-state helper and the adapter, then
 * requests home data and version info. A location fix may open a dialog offering to switch to a
 * nearby village and reload. Home results are copied into HSApplication's static fields, and a
 * newer server version opens an update dialog whose download asks for the storage permission. The
 * bound views must exist before loadData runs, and initRefreshLayout must run before any path that
 * uses loadingManager.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.a.a.b.d_2;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.config.AppConfig;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.Home;
import com.zalvitra.slowshop.entity.Home_1;
import com.zalvitra.slowshop.entity.VersionInfo;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.ApkDownloader;
import com.zalvitra.slowshop.framework.location.LocationListener;
import com.zalvitra.slowshop.framework.http.HttpCallback;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.utils.AppUtils;
import com.zalvitra.slowshop.framework.utils.DensityUtils;
import com.zalvitra.slowshop.framework.utils.DrawableUtils;
import com.zalvitra.slowshop.framework.utils.FileUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.JsonUtils;
import com.zalvitra.slowshop.framework.utils.KeyboardUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.VillageStore;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.ListHeaderHelper;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;
import com.zalvitra.slowshop.ui.activity.LocationResultActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.SearchActivity;
import com.zalvitra.slowshop.ui.activity.ShareActivity;
import com.zalvitra.slowshop.ui.adapter.GoodsAdapter;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.ui.dialog.DownloadProgressDialog;
import com.zalvitra.slowshop.ui.dialog.VersionDialog;
import com.zalvitra.slowshop.widget.BannerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements two interfaces: the refresh layout's delegate, whose a method reloads home data and
 * whose b returns false, and the EasyPermissions callbacks, whose a and b methods sit at the end
 * of the class.
 */
public class HomeFragment_1 extends BaseFragment implements BGARefreshLayout.a_2, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.layout_titlebar)
    FrameLayout mTitleBar;
    @BindView(R.id.layout_titlebar_background)
    LinearLayout mTitleBarBackground;
    @BindView(R.id.htv_village_name)
    HandyTextView mChangeVillage;
    @BindView(R.id.et_search)
    EditText mSearch;
    @BindView(R.id.bgaRefreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.list_commodity)
    ListView mLvCommodity;
    @BindView(R.id.ll_home_searchbar)
    LinearLayout llHomeSearchbar;
    /**
     * Row holding both entrance images in the list header; bindHomeData shows it only when at
     * least one image URL is present.
     */
    LinearLayout extranceLayout;

    BannerView bannerView;
    ImageView superMarketImage;
    ImageView shareImage;

    GoodsAdapter goodsAdapter;
    VersionInfo versionInfo;
    private ListHeaderHelper loadingManager;
    /**
     * Scroll distance in pixels, measured from the header's top, over which the title bar
     * background goes from transparent to opaque; once the header has scrolled out, the offset is
     * set to this value.
     */
    final int scrollThreshold = 500;

    /**
     * Request code for the storage permission; it equals the 123 given in the annotation on
     * downloadApk.
     */
    private final int permissionRequestCode = 123;

    /**
     * Set on every scroll to one past the last visible list position, with the header counted.
     */
    int visibleEndIndex = 0;
    private String text = "";


    @Override
    protected void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and binds here; the header, adapter and listeners are attached later in
        // loadData.
        View view = inflateView(R.layout.fragment_home_1);

        ButterKnife.bind(this, view);
        StatusBarUtils.setStatusBarStyle(activity, false);

        return view;
    }

    /**
     * Makes this fragment the refresh delegate with load-more hidden and gives the refresh header
     * its three images. It then wraps mRefreshLayout in a ListHeaderHelper that swaps between
     * loading, empty, error and content views. requestHomeData and the village dialog both call
     * loadingManager, so this must run before either of them.
     */
    private void initRefreshLayout() {
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setIsShowLoadingMoreView(false);
        cn.bingoogolapple.refreshlayout.a_2 refreshViewHolder = new cn.bingoogolapple.refreshlayout.a_2(activity, true);
        refreshViewHolder.a(R.mipmap.refresh_down);
        refreshViewHolder.b(R.drawable.change_refresh);
        refreshViewHolder.c(R.drawable.refresh_refreshing);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        loadingManager = new ListHeaderHelper.Builder()
                .setContentView(mRefreshLayout)
                .setLoadingView(layoutInflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(layoutInflater.inflate(R.layout.layout_emptyview, null))
                .setErrorView(layoutInflater.inflate(R.layout.layout_errorview, null))
                .setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry from the error view shows the loading view again and reissues the
                        // home request.
                        loadingManager.showLoading();
                        requestHomeData();
                    }
                }).build();
    }

    /**
     * Adds the banner and entrance row as the list's header view, so the header takes position 0
     * and every goods row sits one position later.
     */
    private void initHeaderView() {
        View headerView = layoutInflater.inflate(R.layout.layout_home_header, null);
        mLvCommodity.addHeaderView(headerView);

        //首页滚动轮播图
        bannerView = (BannerView) headerView.findViewById(R.id.bannerView);

        // two entrance images side by side, scaled to a 68:45 ratio
        int imageWidth = (ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 30.0F)) / 2;
        // Integer division runs before the multiply: a 525-pixel width gives 525 / 68 = 7, then 7
        // * 45 = 315 pixels high.
        int imageHeight = imageWidth / 68 * 45;

        // From KitKat on, the search bar gets the status bar height as top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            llHomeSearchbar.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) activity), 0, 0);
        }

        extranceLayout = (LinearLayout) headerView.findViewById(R.id.layout_extrance);
        //超市图片
        superMarketImage = (ImageView) headerView.findViewById(R.id.iv_super_market);
        superMarketImage.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        superMarketImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the main activity to tab index 2, passing true as the second argument.
                AppMainActivity.instance.switchTab(2, true);
            }
        });

        //分享奖励图片
        shareImage = (ImageView) headerView.findViewById(R.id.iv_share);
        shareImage.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(activity, ShareActivity.class, false);
            }
        });

    }

    /**
     * The village label and its tap-through to the location screen are set only when a village
     * exists. The search and the scroll-driven title bar are wired in every case.
     */
    private void initEvents() {
        if (HSApplication.village != null) {
            mChangeVillage.setText(HSApplication.village.getVillageName());
            mChangeVillage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startActivity(activity, LocationResultActivity.class, false);
                }
            });
        }

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. It hides the keyboard, opens
                // SearchActivity with the typed text under extras_key_keyword, and returns true to
                // consume the action. Every other action returns false.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        KeyboardUtils.hideKeyboard(mSearch, activity);

                        Bundle bundle = new Bundle();
                        bundle.putString("extras_key_keyword", v.getText().toString());
                        IntentUtils.startActivity(activity, SearchActivity.class, bundle, false);
                        return true;
                }
                return false;
            }
        });

        mLvCommodity.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleEndIndex = firstVisibleItem + visibleItemCount;

                int scollTop = 0;

                // While the header is at position 0, the offset is how far its top has moved above
                // the list. Once it has scrolled off, the offset is fixed at the threshold, so the
                // rate is exactly 1.
                if (firstVisibleItem == 0) {
                    View childAt = mLvCommodity.getChildAt(0);

                    if (childAt != null) {
                        scollTop = 0 - childAt.getTop();
                    }
                } else {
                    scollTop = scrollThreshold;
                }


                // Example: a header top at -250 gives 250 / 500 = 0.5 alpha. At -800 the rate is
                // 1.6, which fails the range check, so the alpha is left as it was.
                float rate = 1.0f * scollTop / scrollThreshold;
                // An empty goods list keeps the title bar opaque and shown. While goodsAdapter is
                // still null, before loadData sets it, the scroll-based branch runs.
                if (goodsAdapter != null && goodsAdapter.getCount() == 0) {
                    mTitleBarBackground.setAlpha(1);
                    mTitleBar.setVisibility(View.VISIBLE);
                } else {
                    if (rate >= 0 && rate <= 1) {
                        mTitleBarBackground.setAlpha(rate);
                    }
                    // The title bar is shown only while the refresh layout's status is IDLE.
                    if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.c.IDLE) {
                        mTitleBar.setVisibility(View.VISIBLE);
                    } else {
                        mTitleBar.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @Override
    public void loadData() {
        // Location is requested first. Its result only feeds requestVillageByLocation, which can
        // open the village switch dialog that uses loadingManager.
        HSApplication.startLocation(new LocationListener() {
            @Override
            public void onLocation(double latitude, double longitude) {
                requestVillageByLocation(latitude, longitude);
            }
        });

        // Order matters: initHeaderView creates bannerView and the entrance views, and
        // initRefreshLayout creates loadingManager. The home response and showLoading below use
        // both.
        initEvents();
        initHeaderView();

        initRefreshLayout();

        mLvCommodity.setAdapter(goodsAdapter = new GoodsAdapter(activity));
        mLvCommodity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row yields a null item from the list's adapter, so the null check
                // keeps header taps from being cast to Goods.
                Object object = parent.getAdapter().getItem(position);
                if (object != null) {
                    Goods goods = (Goods) object;
                    Bundle bundle = new Bundle();
                    bundle.putLong("extras_key_goodsid", goods.getGoodsId());
                    IntentUtils.startActivity(activity, GoodsDetailActivity.class, bundle, false);
                }
            }
        });

        requestHomeData();
        loadingManager.showLoading();

        // The version check runs once per loadData, not on onVisible.
        requestVersionInfo();
    }


    /**
     * Unlike loadData, it neither shows the loading view nor rechecks the version. It re-reads
     * HSApplication.village, so the label and home data follow whatever village is set at that
     * moment.
     */
    @Override
    public void onVisible() {
        initEvents();
        requestHomeData();
        StatusBarUtils.setStatusBarStyle(activity, false);
    }

    @Override
    public void a(BGARefreshLayout refreshLayout) {
        requestHomeData();
    }

    @Override
    public boolean b(BGARefreshLayout refreshLayout) {
        return false;
    }


    /**
     * Sends the coordinates as strings with source 1. On code 100 only the first entry of
     * villageList is considered, and the dialog appears only if no village is set or that entry's
     * id differs from the current one. Other codes, parse errors and failures are ignored.
     */
    private void requestVillageByLocation(double latitude, double longitude) {
        HashMap<String, String> params = new HashMap<>();
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("source", "1");
        httpClient.request("https://www.shop.example:443/slowbuy/village/villageList", params, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    int code = object.getInt("code");
                    switch (code) {
                        case 100:
                            List<Village> villageList = JsonUtils.parseArray(object.getString("villageList"), Village.class);
                            if (villageList != null && villageList.size() > 0) {
                                final Village village = villageList.get(0);
                                if (HSApplication.village == null || village.getVillageId() != HSApplication.village.getVillageId()) {
                                    showChangeVillageDialog(village);
                                } else {
                                    return;
                                }
                            }
                            break;
                        default:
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

    /**
     * Kept in a field so the OK listener can dismiss the dialog it belongs to.
     */
    CustomDialog customDialog = null;

    /**
     * No cancel listener is set here. Only OK saves the village, reloads home data behind the
     * loading view and updates the label.
     */
    private void showChangeVillageDialog(final Village village) {
        customDialog = new CustomDialog(getActivity());
        customDialog.setTitleText("提示");
        customDialog.setMessageText("系统定位到您当前小区为" + village.getVillageName() + ",是否切换？");
        customDialog.setOkText("切换小区");
        customDialog.setCancelText("不啦");
        customDialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                VillageStore.saveVillage(village);
                requestHomeData();
                loadingManager.showLoading();
                // The label is read back from HSApplication.village after the save, not from the
                // village passed in.
                mChangeVillage.setText(HSApplication.village.getVillageName());
            }
        });
        customDialog.show();
    }

    /**
     * Does nothing while HSApplication.village is null. The token is sent only when one exists.
     */
    private void requestHomeData() {
        // With no village the request is skipped and only mRefreshLayout.b() runs, the same call
        // each response path makes.
        if (HSApplication.village == null) {
            mRefreshLayout.b();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", String.valueOf(HSApplication.village.getCityId()));
        params.put("areaId", String.valueOf(HSApplication.village.getAreaId()));
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        if (!StringUtils.isEmpty(HSApplication.token)) {
            params.put("token", HSApplication.token);
        }
        httpClient.request("https://www.shop.example:443/slowbuy/first/getFirst", params, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // Any success response switches to the content view before the code is checked.
                mRefreshLayout.b();
                loadingManager.showContent();
                try {
                    int code = object.getInt("code");
                    switch (code) {
                        case 100:
                            Home_1 homeData = (Home_1) JsonUtils.parseObject(object.getString("firstInfo"), Home_1.class);
                            bindHomeData(homeData);
                            break;
                        // Code 101 clears the screen through bindHomeData(null) and shows the
                        // server's msg if it is non-empty.
                        case 101:
                            bindHomeData(null);

                            if (!StringUtils.isEmpty(object.getString("msg"))) {
                                ToastUtils.show(activity, object.getString("msg"));
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the list is emptied, the title bar made opaque and the error view
                // shown. That view's retry reissues this request.
                goodsAdapter.clear();
                mTitleBarBackground.setAlpha(1);
                loadingManager.showError();
                mRefreshLayout.b();
            }
        });
    }

    /**
     * Copies store details into HSApplication's static fields, then fills the banner, entrance
     * images and goods list. A null home resets storeId, hides the entrance row and clears the
     * list.
     */
    private void bindHomeData(Home_1 home) {
        if (home != null) {
            // storeId is kept as text: a store id of 42 becomes "42".
            HSApplication.storeId = home.getStoreId() + "";
            HSApplication.storeName = home.getStoreName();
            HSApplication.startPrice = home.getStartPrice();
            HSApplication.freight = home.getFreight();
            HSApplication.phone = home.getPhone();
            HSApplication.shareUrl = home.getShareUrl();
            AppMainActivity.instance.setBuyCount(home.getTotalBuyCount());

            // A missing or empty image list still calls setImages, passing null.
            if (home.getImgList() != null && home.getImgList().size() > 0) {
                //初始化banner
                bannerView.setImages(home.getImgList(), BannerView.Mode.DEFAULT, mRefreshLayout, mLvCommodity);
            } else {
                bannerView.setImages(null, BannerView.Mode.DEFAULT, mRefreshLayout, mLvCommodity);
            }

            // The entrance row is hidden first and shown if either image URL is non-empty, so one
            // image alone makes the row visible.
            extranceLayout.setVisibility(View.GONE);
            //设置超市图片
            if (!StringUtils.isEmpty(home.getSuperImgUrl())) {
                extranceLayout.setVisibility(View.VISIBLE);
                d_2.a().a(home.getSuperImgUrl(), superMarketImage, DrawableUtils.getImageOptions(R.mipmap.ic_default_extrance));
            }
            //分享奖励图片
            if (!StringUtils.isEmpty(home.getShareImgUrl())) {
                extranceLayout.setVisibility(View.VISIBLE);
                d_2.a().a(home.getShareImgUrl(), shareImage, DrawableUtils.getImageOptions(R.mipmap.ic_default_extrance));
            }
            //绑定商品列表
            goodsAdapter.setData(home.getGoodsList());

            if (home.getCouponCount() > 0) {
            }
        } else {
            HSApplication.storeId = null;
            extranceLayout.setVisibility(View.GONE);
            goodsAdapter.setData(null);
        }
    }

    /**
     * Held in fields so dismissDialogs can close them when the fragment is destroyed.
     */
    VersionDialog versionDialog = null;
    DownloadProgressDialog downloadDialog = null;

    /**
     * When the server's version code is not above the installed one, the file for that code is
     * deleted; for example, code 12 gives DOWNLOAD_DIR/slowshop_12.apk. Otherwise the update
     * dialog is shown with the release notes.
     */
    private void checkVersionUpdate() {
        if (versionInfo != null && versionInfo.getCode() <= AppUtils.getVersionCode(getActivity())) {
            FileUtils.deleteFile(AppConfig.DOWNLOAD_DIR + File.separator + "slowshop_" + versionInfo.getCode() + ".apk");
        } else {
            versionDialog = new VersionDialog(getActivity());
            versionDialog.setContent(versionInfo.getContent());
            versionDialog.setOKOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // OK does nothing unless a download URL is present. With one, it closes the
                    // dialog and calls downloadApk.
                    if (versionInfo != null) {
                        if (!StringUtils.isEmpty(versionInfo.getUrl())) {
                            versionDialog.dismiss();

                            downloadApk();
                        }
                    }
                }
            });
            versionDialog.show();
        }
    }

    private void dismissDialogs() {
        if (versionDialog != null && versionDialog.isShowing()) {
            versionDialog.dismiss();
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Asks for version info with type 1. Code 100 parses versionInfo and checks it, 101 shows the
     * server message, 102 opens LoginActivity, and failures are ignored.
     */
    private void requestVersionInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");

        httpClient.request("https://www.shop.example:443/slowbuy/basic/getVersion", params, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    int code = object.getInt("code");
                    switch (code) {
                        case 100:
                            versionInfo = (VersionInfo) JsonUtils.parseObject(object.getString("versionInfo"), VersionInfo.class);
                            if (versionInfo != null) {
                                checkVersionUpdate();
                            }
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(object.getString("msg"))) {
                                ToastUtils.show(activity, object.getString("msg"));
                            }
                            break;
                        case 102:
                            IntentUtils.startActivity(activity, LoginActivity.class, false);
                            break;
                        default:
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
        // Closes any update or download dialog that is still showing when the fragment is
        // destroyed.
        dismissDialogs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bannerView is set only once loadData has run initHeaderView, hence the null check.
        if (bannerView != null) {
            bannerView.release();
        }
    }

    /**
     * When EasyPermissions.a returns true for the storage permission, the ApkDownloader singleton
     * is initialised with the current versionInfo and this fragment's httpClient, then started.
     * Otherwise a request goes out with the rationale text, the allow and deny labels and request
     * code 123.
     */
    @pub.devrel.easypermissions.a_2(a = 123)
    public void downloadApk() {
        if (EasyPermissions.a(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            try {
                ApkDownloader apkDownloader = ApkDownloader.getInstance();
                apkDownloader.init(activity, versionInfo, httpClient);
                apkDownloader.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Ask for one permission
            EasyPermissions.a(this, getString(R.string.permission_download_rationale),
                    R.string.button_allow, R.string.button_deny, permissionRequestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the raw result to EasyPermissions.a with this fragment as the callbacks object.
        EasyPermissions.a(requestCode, permissions, grantResults, this);
    }

    @Override
    public void a(int requestCode, List<String> list) {
    }

    /**
     * Builds a one-item list holding the storage permission and passes it to EasyPermissions.a
     * with the denied text and the button_set and button_deny labels.
     */
    @Override
    public void b(int requestCode, List<String> list) {
        List<String> permList = new ArrayList<>();
        permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EasyPermissions.a(this, getString(R.string.permission_download_denied),
                R.string.button_set, R.string.button_deny, permList);
    }
}
