/*
 * Fills one home page tab with goods for a store type. newInstance puts the type and a store id
 * into the arguments, and initData reads them back, starts two network loads and attaches four
 * adapters and one shared item listener. loadFirstGoods fetches the fixed sections (group
 * keywords, section titles, direct items, and hot, introduce and new goods with their banners) and
 * shows or hides each section by whether the response has data for it. loadUnlimitedGoods fetches
 * a paged grid; loadMore asks for the next page while loadingFlag, pageIndex and serverPage allow
 * it, and reload restarts both loads at page one. Taps on goods, group images or direct items open
 * detail, group-list or tag activities.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.GoodsList;
import com.zalvitra.slowshop.entity.SearchKey;
import com.zalvitra.slowshop.entity.TitleTip;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.ListViewUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;
import com.zalvitra.slowshop.ui.activity.GroupListActivity;
import com.zalvitra.slowshop.ui.activity.TagGoodsActivity;
import com.zalvitra.slowshop.ui.adapter.HomeIntroduceAdapter;
import com.zalvitra.slowshop.ui.adapter.HomeNewGoodsAdapter;
import com.zalvitra.slowshop.ui.adapter.HomeSpecialAdapter;
import com.zalvitra.slowshop.widget.BannerView;
import com.zalvitra.slowshop.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页商品数据
 */
public class HomeCommodityFragment extends BaseFragment {
    private List<Goods> goodsList = new ArrayList<>();
    /**
     * Store type: 1 means next-day and 2 instant delivery, as newInstance documents.
     * loadUnlimitedGoods uses 1 to pick morrowStoreId and any other value to pick quickStoreId,
     * and the introduce and hot adapters are built with it.
     */
    private int type = 1;
    /**
     * Static, so all instances share one value; each initData call overwrites it with the current
     * village id.
     */
    private static long villageId = -1;
    @BindView(R.id.lv_home_introduce_commodity)
    ListView lvHomeIntroduceCommodity;
    @BindView(R.id.gv_home_hotsale_commodity)
    MyGridView gvHomeHotsaleCommodity;
    @BindView(R.id.gv_home_newgoods_commodity)
    MyGridView gvHomeNewgoodsCommodity;
    @BindView(R.id.ll_home_commodity)
    LinearLayout llHomeCommodity;
    @BindView(R.id.ll_home_introduce)
    LinearLayout llHomeIntroduce;
    @BindView(R.id.ll_home_hotsale)
    LinearLayout llHomeHotsale;
    @BindView(R.id.ll_home_newgoods)
    LinearLayout llHomeNewgoods;
    @BindView(R.id.ll_home_direct)
    LinearLayout llHomeDirect;
    @BindView(R.id.ll_home_direct2)
    LinearLayout llHomeDirect2;
    @BindView(R.id.iv_home_direct_1)
    ImageView ivHomeDirect1;
    @BindView(R.id.ll_home_direct3)
    LinearLayout llHomeDirect3;
    @BindView(R.id.tv_home_direct2_name)
    TextView tvHomeDirect2Name;
    @BindView(R.id.iv_home_direct_2)
    ImageView ivHomeDirect2;
    @BindView(R.id.tv_home_direct2_morrow)
    TextView tvHomeDirect2Morrow;
    @BindView(R.id.tv_home_direct2_quick)
    TextView tvHomeDirect2Quick;
    @BindView(R.id.iv_home_direct_3)
    ImageView ivHomeDirect3;
    @BindView(R.id.tv_home_direct3_name)
    TextView tvHomeDirect3Name;
    @BindView(R.id.tv_home_direct3_morrow)
    TextView tvHomeDirect3Morrow;
    @BindView(R.id.tv_home_direct3_quick)
    TextView tvHomeDirect3Quick;
    @BindView(R.id.iv_home_direct)
    ImageView ivHomeDirect;
    @BindView(R.id.tv_home_direct)
    TextView tvHomeDirect;
    @BindView(R.id.iv_home_group)
    ImageView ivHomeGroup;
    @BindView(R.id.tv_home_group)
    TextView tvHomeGroup;
    @BindView(R.id.iv_home_introduce)
    ImageView ivHomeIntroduce;
    @BindView(R.id.tv_home_introduce)
    TextView tvHomeIntroduce;
    @BindView(R.id.iv_home_new)
    ImageView ivHomeNew;
    @BindView(R.id.tv_home_new)
    TextView tvHomeNew;
    @BindView(R.id.iv_home_hot)
    ImageView ivHomeHot;
    @BindView(R.id.tv_home_hot)
    TextView tvHomeHot;
    @BindView(R.id.iv_home_unlimitedLoading)
    ImageView ivHomeUnlimitedLoading;
    @BindView(R.id.tv_home_unlimitedLoading)
    TextView tvHomeUnlimitedLoading;
    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.bannerView1)
    BannerView bannerView1;
    @BindView(R.id.bannerView2)
    BannerView bannerView2;

    @BindView(R.id.gv_home_unlimitedLoading)
    MyGridView gvHomeUnlimitedLoading;
    @BindView(R.id.ll_home_unlimitedLoading)
    LinearLayout llHomeUnlimitedLoading;
    @BindView(R.id.ll_home_group)
    LinearLayout llHomeGroup;
    @BindView(R.id.iv_home_group_1)
    ImageView ivHomeGroup1;
    @BindView(R.id.iv_home_group_2)
    ImageView ivHomeGroup2;
    @BindView(R.id.iv_home_group_3)
    ImageView ivHomeGroup3;

    HomeIntroduceAdapter introduceAdapter;
    HomeSpecialAdapter specialAdapter;
    HomeNewGoodsAdapter newGoodsAdapter;
    /**
     * Backs the paged grid, built with an extra argument of 2 that the new-goods adapter above
     * does not get.
     */
    HomeNewGoodsAdapter unlimitedAdapter;
    /**
     * One instance is shared by all four goods views, because it resolves the tapped item through
     * whichever adapter the parent view holds.
     */
    GoodsItemClickListener itemClickListener;
    /**
     * The next three fields are set by loadFirstGoods and bindings, and click reads them later to
     * decide which screen a tap opens.
     */
    List<Goods> specialGoodsList;
    SearchKey searchKey;
    List<SearchKey> keyWordList;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_load_more)
    TextView tvLoadMore;
    @BindView(R.id.ll_load_more)
    LinearLayout llLoadMore;

    private class GoodsItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItem on the parent's adapter returns the goods of whichever list or grid was
            // tapped; a null item opens nothing.
            Goods goods = (Goods) parent.getAdapter().getItem(position);
            if (goods != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("extras_key_goodsid", goods.getGoodsId());
                IntentUtils.startActivity(activity, GoodsDetailActivity.class, bundle, false);
            }
        }
    }

    /**
     * @param type 店铺类型，1 次日达、2 即时送
     * @param storeId 该类型店铺的ID
     */
    public static HomeCommodityFragment newInstance(int type, String storeId) {
        // Arguments are kept by the framework when it re-creates the fragment, so type and id
        // travel in the Bundle; initData reads them back under the same keys "type" and "id".
        HomeCommodityFragment fragment = new HomeCommodityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", storeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 按店铺ID重新加载本页数据，无限加载列表从第一页开始
     */
    public void reload(String storeId) {
        // Resetting pageIndex first makes loadUnlimitedGoods capture 1 as its request page, so the
        // reply replaces the grid instead of appending. The storeId given here reaches only
        // loadFirstGoods; the paged load picks its store from HSApplication by type.
        pageIndex = 1;
        loadFirstGoods(storeId);
        loadUnlimitedGoods();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateView(R.layout.fragment_home_commodity);
        // Fills every @BindView field from the inflated layout and registers click for the six ids
        // listed on it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        villageId = HSApplication.village.getVillageId();
        // Assumes the fragment was built by newInstance; without arguments the bundle is null and
        // the next line throws.
        Bundle bundle = getArguments();
        String storeId = bundle.getString("id");
        type = bundle.getInt("type");
        loadFirstGoods(storeId);
        loadUnlimitedGoods();
        introduceAdapter = new HomeIntroduceAdapter(activity, type);
        specialAdapter = new HomeSpecialAdapter(activity, type, true);
        newGoodsAdapter = new HomeNewGoodsAdapter(activity);
        unlimitedAdapter = new HomeNewGoodsAdapter(activity, 2);
        itemClickListener = new GoodsItemClickListener();

        lvHomeIntroduceCommodity.setAdapter(introduceAdapter);
        lvHomeIntroduceCommodity.setOnItemClickListener(itemClickListener);
        gvHomeHotsaleCommodity.setAdapter(specialAdapter);
        gvHomeHotsaleCommodity.setOnItemClickListener(itemClickListener);
        gvHomeNewgoodsCommodity.setAdapter(newGoodsAdapter);
        gvHomeNewgoodsCommodity.setOnItemClickListener(itemClickListener);
        gvHomeUnlimitedLoading.setAdapter(unlimitedAdapter);
        gvHomeUnlimitedLoading.setOnItemClickListener(itemClickListener);
        // None of the four collection views can take focus, so none grabs focus when its data
        // arrives.
        gvHomeNewgoodsCommodity.setFocusable(false);
        gvHomeHotsaleCommodity.setFocusable(false);
        lvHomeIntroduceCommodity.setFocusable(false);
        gvHomeUnlimitedLoading.setFocusable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * pageIndex is the last requested page, counted from 1. serverPage is the total page count
     * from the last reply's "page" key. loadingFlag is 1 only while a loadMore request is pending.
     */
    int pageIndex = 1;
    int serverPage = 1;
    int loadingFlag = 0;

    /**
     * 加载无限列表的下一页；上一页还在加载或已是最后一页时不请求
     */
    public void loadMore() {
        // Example: the first reply gives page 3, so pageIndex 1 < 3 requests page 2 and sets the
        // flag. A second call before that reply is ignored. After page 3 arrives, 3 < 3 is false
        // and no more requests are sent.
        if (loadingFlag == 0 && pageIndex < serverPage) {
            loadingFlag = 1;
            pageIndex++;
            loadUnlimitedGoods();
        }
    }

    private void loadUnlimitedGoods() {
        // pageIndex can change before the reply arrives (reload sets it back to 1), so this
        // snapshot decides whether the reply replaces or extends the grid.
        final int requestPageIndex = pageIndex;
        final HashMap<String, String> params = new HashMap<>();
        // The store comes from HSApplication by type, not from the fragment's "id" argument that
        // loadFirstGoods uses.
        params.put("storeId", String.valueOf(type == 1 ? HSApplication.morrowStoreId : HSApplication.quickStoreId));
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(10));
        // The token is sent only when present, so signed-out users still get the list.
        if (!StringUtils.isEmpty((CharSequence) HSApplication.token)) {
            params.put("token", HSApplication.token);
        }
        httpClient.request("https://www.shop.example:443/slowbuy/first/unlimitedLoading", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    // Cleared first, before any key is read, so a reply that fails to parse below
                    // still lets the next loadMore run.
                    loadingFlag = 0;
                    int respCode = response.getInt("code");
                    // 100 carries the goods page, 101 carries an optional message that is toasted,
                    // and 102 hands null to LoginUtils.saveUserInfo; any other code is ignored.
                    switch (respCode) {
                        case 100:
                            List<Goods> goodsList = GsonUtils.fromJsonList(response.getString("goodsList"), Goods.class);
                            // The total page count is refreshed on every reply, so a change on the
                            // server is seen by the next loadMore check.
                            serverPage = response.getInt("page");
                            // The loading footer stays only while more pages remain.
                            llLoadMore.setVisibility(pageIndex < serverPage ? View.VISIBLE : View.GONE);
                            // An empty or missing list leaves the grid as it is, even for page 1,
                            // so a reload that returns nothing keeps the old items.
                            if (goodsList != null && goodsList.size() > 0) {
                                // Page 1 replaces the items and later pages append, keyed on the
                                // page this request asked for. Example: loadMore sends page 2, so
                                // the reply is added after page 1's items.
                                if (requestPageIndex == 1) {
                                    unlimitedAdapter.setItems(goodsList);
                                } else {
                                    unlimitedAdapter.addItems(goodsList);
                                }
                            }
                            break;
                        case 101:
                            if (!StringUtils.isEmpty((CharSequence) response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            break;
                        case 102:
                            LoginUtils.saveUserInfo((UserInfo) null);
                            break;

                    }
                } catch (Exception e) {
                    // A missing key or unparsable list ends up here; the flag was already reset,
                    // so paging is not blocked.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Resets the flag so a later loadMore is not blocked by this failed request.
                loadingFlag = 0;
            }

        });
    }

    /**
     * Unlike the paged load, this request sends no token and no paging parameters; it takes the
     * store id from its caller.
     */
    private void loadFirstGoods(String storeId) {

        final HashMap<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));

        httpClient.request("https://www.shop.example:443/slowbuy/first/getFirstGoods", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    int respCode = response.getInt("code");
                    switch (respCode) {
                        case 100:
                            // The "goodsList" key holds one object holding every fixed section,
                            // not a plain list.
                            GoodsList goodsList = GsonUtils.fromJson(response.getString("goodsList"), GoodsList.class);
                            if (goodsList != null) {


                                // The outer container appears as soon as any object parses, even
                                // if every section below turns out empty.
                                llHomeCommodity.setVisibility(View.VISIBLE);
                                //绑定组操作
                                if(goodsList.getYstgWords() != null && goodsList.getYstgWords().size() > 0) {
                                    // Kept in a field because click later opens the group list for
                                    // whichever of the first three keywords was tapped.
                                    keyWordList = goodsList.getYstgWords();
                                    bindGroupKeywords();
                                }
                                //绑定各栏标题
                                if (goodsList.getMapTitleTips() != null && goodsList.getMapTitleTips().size() > 0) {
                                    bindTitleTips(goodsList.getMapTitleTips());
                                }
                                // 直通车
                                if(goodsList.getSpecialPriceGoodsList() != null
                                        && goodsList.getSpecialPriceGoodsList().size() > 0) {
                                    specialGoodsList = goodsList.getSpecialPriceGoodsList();
                                    searchKey = goodsList.getSearchKey();
                                    bindDirectItems();
                                }
                                //热卖商品
                                if (goodsList.getTuijianGoodsInfo() != null &&
                                        goodsList.getTuijianGoodsInfo().getTuijianGoodsList() != null
                                        && goodsList.getTuijianGoodsInfo().getTuijianGoodsList().size() > 0) {
                                    llHomeHotsale.setVisibility(View.VISIBLE);
                                    specialAdapter.setItems(goodsList.getTuijianGoodsInfo().getTuijianGoodsList());
                                    if (goodsList.getTuijianGoodsInfo().getTuijianImagesList() != null
                                            && goodsList.getTuijianGoodsInfo().getTuijianImagesList().size() > 0) {
                                        bannerView.setVisibility(View.VISIBLE);
                                        bannerView.showBanners(goodsList.getTuijianGoodsInfo().getTuijianImagesList(),
                                                BannerView.DisplayType.HOME, null, null);
                                    } else {
                                        bannerView.setVisibility(View.GONE);
                                    }
                                } else {
                                    llHomeHotsale.setVisibility(View.GONE);
                                }
                                //新品推荐商品
                                if (goodsList.getSaleGoodsInfo() != null && goodsList.getSaleGoodsInfo().getSaleGoodsList() != null
                                        && goodsList.getSaleGoodsInfo().getSaleGoodsList().size() > 0) {
                                    llHomeIntroduce.setVisibility(View.VISIBLE);
                                    introduceAdapter.setItems(goodsList.getSaleGoodsInfo().getSaleGoodsList());
                                    ListViewUtils.setListViewHeight(lvHomeIntroduceCommodity);
                                    if (goodsList.getSaleGoodsInfo().getSaleImagelist() != null
                                            && goodsList.getSaleGoodsInfo().getSaleImagelist().size() > 0) {
                                        bannerView1.setVisibility(View.VISIBLE);
                                        bannerView1.showBanners(goodsList.getSaleGoodsInfo().getSaleImagelist(),
                                                BannerView.DisplayType.HOME, null, null);
                                    } else {
                                        bannerView1.setVisibility(View.GONE);
                                    }
                                } else {
                                    llHomeIntroduce.setVisibility(View.GONE);
                                }
                                //最新商品
                                if (goodsList.getNewGoodsInfo() != null && goodsList.getNewGoodsInfo().getNewGoodsList() != null && goodsList.getNewGoodsInfo().getNewGoodsList().size() > 0) {
                                    llHomeNewgoods.setVisibility(View.VISIBLE);
                                    newGoodsAdapter.setItems(goodsList.getNewGoodsInfo().getNewGoodsList());
                                    if (goodsList.getNewGoodsInfo().getNewImageList() != null
                                            && goodsList.getNewGoodsInfo().getNewImageList().size() > 0) {
                                        bannerView2.setVisibility(View.VISIBLE);
                                        bannerView2.showBanners(goodsList.getNewGoodsInfo().getNewImageList(),
                                                BannerView.DisplayType.HOME, null, null);
                                    } else {
                                        bannerView2.setVisibility(View.GONE);
                                    }
                                } else {
                                    llHomeNewgoods.setVisibility(View.GONE);
                                }

                            }

                            break;
                        case 101:
                            if (!StringUtils.isEmpty((CharSequence) response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            break;

                        // Unlike the paged load, code 102 gets no handling here and is ignored
                        // like any other unknown code.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On a network failure every section keeps its current visibility and contents.
            @Override
            public void onError(Throwable e) {

            }

        });
    }

    /**
     * Runs only after loadFirstGoods has checked that specialGoodsList has at least one item,
     * which get(0) relies on. Only the first two items are shown; any more are ignored.
     */
    private void bindDirectItems() {
        if(searchKey != null) {
            ImageLoader.getInstance().displayImage(searchKey.getKeyword(),ivHomeDirect1);
            // Integer math, with the width multiplying first and the height dividing first; on a
            // 1080 px wide screen that is 1080*36/75 = 518 by 1080/75*36 = 504.
            ivHomeDirect1.setLayoutParams(new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(activity) * 36 / 75, ScreenUtils.getScreenWidth(activity) / 75 * 36));
        }
        if(specialGoodsList.get(0) != null) {
            ImageLoader.getInstance().displayImage(specialGoodsList.get(0).getGoodsImgUrl(),ivHomeDirect2);
            // Square image, 1080/75*17 = 238 px a side on a 1080 px wide screen.
            ivHomeDirect2.setLayoutParams(new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(activity) / 75 * 17, ScreenUtils.getScreenWidth(activity) / 75 * 17));
            tvHomeDirect2Name.setText(specialGoodsList.get(0).getGoodsName());
            // Each price gets a prefix from string resources; getPrice follows the morrow label
            // and getCanKaoPrice follows the quick label.
            tvHomeDirect2Morrow.setText(getString(R.string.morrow_str) + specialGoodsList.get(0).getPrice());
            tvHomeDirect2Quick.setText(getString(R.string.quick_str) + specialGoodsList.get(0).getCanKaoPrice());
        }
        if(specialGoodsList.size() > 1 && specialGoodsList.get(1) != null) {
            ImageLoader.getInstance().displayImage(specialGoodsList.get(1).getGoodsImgUrl(),ivHomeDirect3);
            ivHomeDirect3.setLayoutParams(new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(activity) / 75 * 17, ScreenUtils.getScreenWidth(activity) / 75 * 17));
            tvHomeDirect3Name.setText(specialGoodsList.get(1).getGoodsName());
            tvHomeDirect3Morrow.setText(getString(R.string.morrow_str) + specialGoodsList.get(1).getPrice());
            tvHomeDirect3Quick.setText(getString(R.string.quick_str) + specialGoodsList.get(1).getCanKaoPrice());
        }
    }


    /**
     * Binds up to three group images; here getKeyword supplies the image URI passed to
     * ImageLoader. The caller has already checked that the list is non-empty, and the size checks
     * below skip the second and third slots when those items are missing.
     */
    private void bindGroupKeywords() {
        if (keyWordList != null) {
            if (keyWordList.get(0) != null) {
                ImageLoader.getInstance().displayImage(keyWordList.get(0).getKeyword(),ivHomeGroup1);
                // Width is a third of the screen and height is width/75*29; for 1080 px that is
                // 360 by 14*29 = 406.
                ivHomeGroup1.setLayoutParams(new LinearLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(activity) / 3, ScreenUtils.getScreenWidth(activity) / 75 * 29));
            }
            if (keyWordList.size() > 1 && keyWordList.get(1) != null) {
                ImageLoader.getInstance().displayImage(keyWordList.get(1).getKeyword(),ivHomeGroup2);
                ivHomeGroup2.setLayoutParams(new LinearLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(activity) / 3, ScreenUtils.getScreenWidth(activity) / 75 * 29));
            }
            if (keyWordList.size() > 2 && keyWordList.get(2) != null) {
                ImageLoader.getInstance().displayImage(keyWordList.get(2).getKeyword(),ivHomeGroup3);
                ivHomeGroup3.setLayoutParams(new LinearLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(activity) / 3, ScreenUtils.getScreenWidth(activity) / 75 * 29));
            }
        }
    }


    private void bindTitleTips(List<TitleTip> tipList) {
        // Each tip's value picks the section header it fills: "1" group, "2" direct, "3"
        // introduce, "4" new, "5" hot, "6" paged list. Each header gets an icon from getOther and
        // a title from getName. A tip with a null value throws here, and the catch in
        // loadFirstGoods' handler then skips the sections bound after this call. Unknown values
        // change nothing.
        for (TitleTip tip : tipList) {
            if (tip.getValue().equals("1")) {//组操作
                ImageLoader.getInstance().displayImage(tip.getOther(), ivHomeGroup);
                // Square header icon, 1080/75*4 = 14*4 = 56 px a side on a 1080 px wide screen.
                ivHomeGroup.setLayoutParams(new LinearLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(activity) / 75 * 4, ScreenUtils.getScreenWidth(activity) / 75 * 4));
                tvHomeGroup.setText(tip.getName());
            } else if (tip.getValue().equals("2")) { //直通车
                ImageLoader.getInstance().displayImage(tip.getOther(),ivHomeDirect);
                ivHomeDirect.setLayoutParams(new LinearLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(activity) / 75 * 4, ScreenUtils.getScreenWidth(activity) / 75 * 4));
                tvHomeDirect.setText(tip.getName());
            } else if (tip.getValue().equals("3")) { //新品推荐
                ImageLoader.getInstance().displayImage(tip.getOther(),ivHomeIntroduce);
                ivHomeIntroduce.setLayoutParams(new LinearLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(activity) / 75 * 4, ScreenUtils.getScreenWidth(activity) / 75 * 4));
                tvHomeIntroduce.setText(tip.getName());
            } else if (tip.getValue().equals("4")) { //最新商品
                ImageLoader.getInstance().displayImage(tip.getOther(),ivHomeNew);
                ivHomeNew.setLayoutParams(new LinearLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(activity) / 75 * 4, ScreenUtils.getScreenWidth(activity) / 75 * 4));
                tvHomeNew.setText(tip.getName());
            } else if (tip.getValue().equals("5")) {//热卖商品
                ImageLoader.getInstance().displayImage(tip.getOther(),ivHomeHot);
                ivHomeHot.setLayoutParams(new LinearLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(activity) / 75 * 4, ScreenUtils.getScreenWidth(activity) / 75 * 4));
                tvHomeHot.setText(tip.getName());
            } else if (tip.getValue().equals("6")) { //无限加载
                ImageLoader.getInstance().displayImage(tip.getOther(),ivHomeUnlimitedLoading);
                ivHomeUnlimitedLoading.setLayoutParams(new LinearLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(activity) / 75 * 4, ScreenUtils.getScreenWidth(activity) / 75 * 4));
                tvHomeUnlimitedLoading.setText(tip.getName());
            } else if (tip.getValue().equals("JS_PRICE")) {

            } else if (tip.getValue().equals("CR_PRICE")) {

            }
        }
    }

    @OnClick({R.id.iv_home_group_1,R.id.iv_home_group_2,R.id.iv_home_group_3,
            R.id.ll_home_direct2,R.id.ll_home_direct3,
            R.id.iv_home_direct_1})
    void click(View v) {
        // The size checks here match the slots the bind methods fill, so a slot left empty by a
        // short list opens nothing when tapped.
        switch (v.getId()) {
            case R.id.iv_home_group_1:
                if (keyWordList != null && keyWordList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("keyWord", keyWordList.get(0));
                    IntentUtils.startActivity(activity, GroupListActivity.class, bundle, false);
                }
                break;
            case R.id.iv_home_group_2:
                if (keyWordList != null && keyWordList.size() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("keyWord", keyWordList.get(1));
                    IntentUtils.startActivity(activity, GroupListActivity.class, bundle, false);
                }
                break;
            case R.id.iv_home_group_3:
                if (keyWordList != null && keyWordList.size() > 2) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("keyWord", keyWordList.get(2));
                    IntentUtils.startActivity(activity, GroupListActivity.class, bundle, false);
                }
                break;
            // Opens the tag goods list with the key's id and remarks; the type extra is always 1,
            // whatever this fragment's type is.
            case R.id.iv_home_direct_1: //直通车
                if(searchKey != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("keyWordId", searchKey.getKeyId());
                    bundle.putString("keyWordName", searchKey.getRemarks());
                    bundle.putInt("type", 1);
                    IntentUtils.startActivity(activity, TagGoodsActivity.class, bundle, false);
                }
                break;
            // Opens the detail of the goods shown in the matching direct slot, using the same
            // "extras_key_goodsid" key as the item listener.
            case R.id.ll_home_direct2:
                if (specialGoodsList != null && specialGoodsList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("extras_key_goodsid", specialGoodsList.get(0).getGoodsId());
                    IntentUtils.startActivity(activity, GoodsDetailActivity.class, bundle, false);
                }
                break;
            case R.id.ll_home_direct3:
                if (specialGoodsList != null && specialGoodsList.size() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("extras_key_goodsid", specialGoodsList.get(1).getGoodsId());
                    IntentUtils.startActivity(activity, GoodsDetailActivity.class, bundle, false);
                }
                break;

         default:
             break;
        }
    }

}
