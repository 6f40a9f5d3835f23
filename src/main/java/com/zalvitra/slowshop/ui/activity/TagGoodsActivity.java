/*
 * Lists goods for one keyword, taken from the launching intent, in a grid with a selectable sort
 * order and a cart summary bar. init reads the intent, sets up the adapter and a state helper that
 * switches between loading, empty, error and content views, optionally loads keyword tags, then
 * requests goods. Tag taps, sort taps, retry and returning from goods detail all go through
 * loadGoods. Cart totals from the server or from the adapter's onResult go through
 * updateCartBottom. A receiver for "intent.goto_cart" is registered in init and unregistered in
 * onDestroy.
 */
package com.zalvitra.slowshop.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.KeyWord;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.listener.IntDoubleCallback;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.adapter.HomeNewGoodsAdapter;
import com.zalvitra.slowshop.widget.CartBottomView;
import com.zalvitra.slowshop.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * IntDoubleCallback is how the goods adapter reports new cart totals back through onResult.
 */
public class TagGoodsActivity extends BaseActivity implements IntDoubleCallback {


    GoodsItemClickListener itemClickListener;

    @BindView(R.id.iv_titlebar_back)
    ImageView ivTitlebarBack;
    @BindView(R.id.htv_titlebar_content)
    HandyTextView htvTitlebarContent;
    @BindView(R.id.flex_quick_tag)
    TagFlowLayout flexQuickTag;
    @BindView(R.id.tv_tag_complex)
    TextView tvTagComplex;
    @BindView(R.id.tv_tag_sale)
    TextView tvTagSale;
    @BindView(R.id.tv_tag_price)
    TextView tvTagPrice;
    @BindView(R.id.gv_quick_tag)
    GridView gvQuickTag;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;

    HomeNewGoodsAdapter goodsAdapter;

    @BindView(R.id.cart_bottom_tag)
    CartBottomView cartBottomTag;
    @BindView(R.id.ll_tag_goods)
    LinearLayout llTagGoods;
    @BindView(R.id.rl_title_tag)
    RelativeLayout rlTitleTag;

    /**
     * Goods are requested only while this is positive. -1 is the fallback when the intent has no
     * "keyWordId" extra, in which case loadGoods does nothing.
     */
    private int keyWordId = -1;
    /**
     * Sort code sent to the server: 3 for the complex tab, 2 for sales, 1 for price, as set in
     * onClick.
     */
    private int sortType = 3;// 综合排序
    /**
     * Tag views in keyword-list order, so selectKeyWord can highlight one by index.
     */
    private List<View> tagViews = new ArrayList<View>();
    /**
     * 0 shows the tag strip and a blue title bar. Any other value skips the tags and paints the
     * title bar and page in the selected-tab color.
     */
    private int goodsType = 0;//0显示标签  1不显示 标签

    StateLayoutHelper statusView;

    private String keyWordName = "";
    private GotoCartReceiver gotoCartReceiver;

    /**
     * Static handle to the open screen, set in init and cleared in onDestroy.
     */
    public static TagGoodsActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_goods);
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBar(this, llTagGoods, false);

        init();
    }

    private void init() {
        instance = this;
        keyWordId = getIntent().getIntExtra("keyWordId", -1);
        keyWordName = getIntent().getStringExtra("keyWordName");
        goodsType = getIntent().getIntExtra("type", 0);

        setTitle(keyWordName);
        // The adapter receives this activity as its IntDoubleCallback, so cart changes made inside
        // the grid reach onResult.
        goodsAdapter = new HomeNewGoodsAdapter(activity, 2, this);
        itemClickListener = new GoodsItemClickListener();
        gvQuickTag.setAdapter(goodsAdapter);
        gvQuickTag.setOnItemClickListener(itemClickListener);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Tapping retry on the error view shows loading and requests the goods again with the
        // current keyword and sort.
        statusView = new StateLayoutHelper.StateLayoutBuilder().setContentView(findViewById(R.id.gv_quick_tag))
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .setRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.showLoading();
                        loadGoods();
                    }
                }).build();

        if (goodsType == 0) {
            rlTitleTag.setBackgroundResource(R.color.main_blue);
            loadKeyWords();
        } else {
            rlTitleTag.setBackgroundResource(R.color.maintab_textcolor_selected);
            llTagGoods.setBackgroundResource(R.color.maintab_textcolor_selected);
        }

        // Goods are requested whatever goodsType is; the tag strip only adds another way to switch
        // keywords.
        loadGoods();

        // Index 0 highlights the complex tab, which matches the initial sortType of 3.
        selectSortTab(0);

        //注册广播接收器
        gotoCartReceiver = new GotoCartReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent.goto_cart");
        registerReceiver(gotoCartReceiver, filter);
    }

    /**
     * Each sort tab sets its sort code, highlights itself, reloads goods and scrolls the grid back
     * to the first item.
     */
    @OnClick({R.id.tv_tag_complex, R.id.tv_tag_sale, R.id.tv_tag_price})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tag_complex://综合排序
                sortType = 3;
                selectSortTab(0);
                loadGoods();
                gvQuickTag.smoothScrollToPosition(0);
                break;
            case R.id.tv_tag_sale://销量排序
                sortType = 2;
                selectSortTab(1);
                loadGoods();
                gvQuickTag.smoothScrollToPosition(0);
                break;
            case R.id.tv_tag_price://价格排序
                sortType = 1;
                selectSortTab(2);
                loadGoods();
                gvQuickTag.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * 加载标签
     */
    private void loadKeyWords() {
        // Requests the keyword tags for the quick store, adding the token only when it is
        // non-empty. On code 100, a non-empty "KeyWords" list shows and fills the strip, and an
        // empty or null list hides it. Any other code leaves the strip as it was, and parse errors
        // are only printed.
        HashMap<String, String> params = new HashMap<>();
        if (!StringUtils.isEmpty((CharSequence) HSApplication.token))
            params.put("token", HSApplication.token);
        params.put("statusType", "2");
        params.put("storeId", HSApplication.quickStoreId);
        String url = "https://www.api.example:443/slowbuy/goods/searchKeyWord";
        httpClient.request(url, params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    int code = json.getInt("code");
                    if (code == 100) {
                        String keyWordsStr = json.getString("KeyWords");
                        List<KeyWord> dataList = GsonUtils.fromJsonList(keyWordsStr, KeyWord.class);
                        if (dataList != null && dataList.size() > 0) {
                            llTag.setVisibility(View.VISIBLE);
                            showKeyWords(dataList);
                        } else {
                            llTag.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable arg0) {

            }
        });
    }

    /**
     * 加载货品
     */
    private void loadGoods() {
        // Sends the token when present, the keyword id, and the sort code under "softType". With a
        // non-positive keyWordId no request is made, and the state view and cart bar keep their
        // current look.
        if (keyWordId > 0) {
            HashMap<String, String> params = new HashMap<>();
            if (!StringUtils.isEmpty((CharSequence) HSApplication.token))
                params.put("token", HSApplication.token);
            params.put("keyWordId", String.valueOf(keyWordId));
            params.put("softType", String.valueOf(sortType));

            String url = "https://www.api.example:443/slowbuy/goods/getLabelGoods";
            httpClient.request(url, params, new JsonResponseHandler() {
                @Override
                public void onJsonResponse(JSONObject json) {
                    try {
                        int code = json.getInt("code");
                        // Code 100 updates the cart bar from totalBuyCount and totalPrice, then
                        // shows either the empty view or the list. Code 101 only resets the cart
                        // bar, and other codes change nothing.
                        switch (code) {
                            case 100:
                                String goodsListStr = json.getString("goodsList");
                                List<Goods> dataList = GsonUtils.fromJsonList(goodsListStr, Goods.class);
                                int totalBuyCount = json.getInt("totalBuyCount");
                                double totalPrice = json.getDouble("totalPrice");
                                // The cart bar is updated before the list check, so the totals
                                // show even when the list comes back empty.
                                updateCartBottom(true, totalPrice, totalBuyCount);

                                if (dataList == null || dataList.size() <= 0) {
                                    statusView.showEmpty();
                                } else {
                                    statusView.showContent();

                                    goodsAdapter.setItems(dataList);
                                }
                                break;
                            case 101:
                                updateCartBottom(false, 0, 0);
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        // A missing key or a list that fails to parse lands here. The cart bar is
                        // reset and the error view, with its retry button, is shown.
                        e.printStackTrace();
                        updateCartBottom(false, 0, 0);
                        statusView.showError();
                    }
                }

                @Override
                public void onError(Throwable arg0) {
                    statusView.showError();
                    updateCartBottom(false, 0, 0);
                }
            });
        }
    }

    /**
     * When logged out, the bar shows state (1, 2) with zero totals regardless of loadCart. When
     * logged in, loadCart false hides the bar, and true shows state (1, 1) with the totals. Note
     * the argument order: this method takes price before count, but setState takes count before
     * price. For example, updateCartBottom(true, 45.5, 3) while logged in leads to setState(1, 1,
     * 3, 45.5).
     */
    public void updateCartBottom(boolean loadCart, double totalPrice, int totalCount) {
        // The bar is made visible first, so only the logged-in, loadCart-false path leaves it
        // hidden.
        if(cartBottomTag.getVisibility()==View.GONE){
            cartBottomTag.setVisibility(View.VISIBLE);
        }
        if(!LoginUtils.isLogin()){
            cartBottomTag.setState(1, 2, 0, 0);
        }else{
            if (!loadCart) {
                cartBottomTag.setVisibility(View.GONE);
            } else {
                cartBottomTag.setState(1, 1, totalCount, totalPrice);
            }
        }

    }

    /**
     * 展示标签
     */
    private void showKeyWords(final List<KeyWord> keyWordS) {
        // Rebuilds the tag strip from scratch. Each keyword becomes an item_tag view whose tag is
        // its list index, and the keyword matching keyWordId is highlighted as it is added.
        // Tapping a tag switches keyWordId, reloads goods, moves the highlight and updates the
        // title.
        flexQuickTag.removeAllViews();
        tagViews.clear();
        // A single params object with 10-pixel margins on every side is shared by all tags.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        lp.topMargin = 10;
        lp.bottomMargin = 10;
        for (int i = 0; i < keyWordS.size(); i++) {
            HandyTextView tag = (HandyTextView) LayoutInflater.from(this).inflate(R.layout.item_tag, null);
            tagViews.add(tag);
            tag.setText(keyWordS.get(i).getKeyword());
            // The index stored as the view tag lets the shared click code find its KeyWord in
            // keyWordS.
            tag.setTag(i);
            if (keyWordId == keyWordS.get(i).getKeyId()) {
                // The current tag is already in tagViews, so index i is valid. Tags added after it
                // start unselected.
                selectKeyWord(i);
            }
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyWord k = keyWordS.get((Integer) v.getTag());
                    keyWordId = k.getKeyId();
                    loadGoods();
                    selectKeyWord((Integer) v.getTag());
                    setTitle(k.getKeyword());
                }
            });
            flexQuickTag.addView(tag, lp);
        }
    }

    /**
     * 选择一个标签
     */
    private void selectKeyWord(int index) {
        // Selects only the view at index and deselects the rest. An out-of-range index deselects
        // all of them.
        for (int i = 0; i < tagViews.size(); i++) {
            if (i == index) {
                tagViews.get(i).setSelected(true);
            } else {
                tagViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * 选择一个排序
     */
    private void selectSortTab(int index) {
        // All three tabs are cleared first, so at most one stays highlighted: index 0 is complex,
        // 1 is sales, 2 is price.
        tvTagComplex.setSelected(false);
        tvTagSale.setSelected(false);
        tvTagPrice.setSelected(false);
        switch (index) {
            case 0:
                tvTagComplex.setSelected(true);
                break;
            case 1:
                tvTagSale.setSelected(true);
                break;
            case 2:
                tvTagPrice.setSelected(true);
                break;
            default:
                break;
        }
    }

    private class GoodsItemClickListener implements
            AdapterView.OnItemClickListener {

        /**
         * 货品点击监听
         * 跳转至货品详情界面
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens goods detail with the id under "extras_key_goodsid" and request code 1.
            // onActivityResult matches that code to reload goods.
            Goods goods = (Goods) parent.getAdapter().getItem(position);
            if (goods != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("extras_key_goodsid", goods.getGoodsId());
                IntentUtils.startActivityForResult(activity, GoodsDetailActivity.class, bundle, 1);
            }
        }
    }

    /**
     * Totals reported by the adapter are shown as a successful cart load, so the logged-in bar
     * becomes visible.
     */
    @Override
    public void onResult(int totalCount, double totalPrice) {
        updateCartBottom(true, totalPrice, totalCount);
    }

    /**
     * 获得购物车结束位置
     *
     * @return int[]
     */
    public int[] getCartEndLocation() {
        return cartBottomTag.getEndLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1, whatever the resultCode, fetches the list and cart totals
        // again after goods detail closes.
        if (requestCode == 1)
            loadGoods();
    }


    class GotoCartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Switches the main screen to tab 3 only if it is not already there. Then the
            // receiving context is cast to Activity and finished.
            if (intent.getAction().equals("intent.goto_cart")) {
                if (AppMainActivity.instance.getCurrentTab() != 3)
                    AppMainActivity.instance.selectTab(3, true);
                ((Activity) context).finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onDestroy that runs without init having registered the
        // receiver.
        if (gotoCartReceiver != null)
            unregisterReceiver(gotoCartReceiver);
        if (instance != null)
            instance = null;
        super.onDestroy();
    }
}
