/*
 * Shows the signed-in user's cart as two sections, one built from morrowShop and one from
 * quickShop, and lets the user tick goods, delete them in edit mode and start checkout. loadCart
 * requests the cart, parseCartData fills both shops, the coupon list and the shipping address, and
 * refreshViews binds the shops to their two CartAdapter lists. Tick changes from the cart-wide
 * box, the shop boxes, the send switch or an item in an adapter end in recalculateTotals, which
 * rebuilds the per-shop count, amount, discount and freight fields from zero. onCheckout reads
 * those fields and passes them, with both shops, the chosen coupon and the address, to
 * ConfirmOrderActivity. resetState leaves edit mode, clears ticks and totals, then reloads the
 * cart.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Coupon;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.ShippingAddress;
import com.zalvitra.slowshop.entity.StoreShop;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.DateUtils;
import com.zalvitra.slowshop.framework.utils.NetworkUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.MyListView;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.BindPhoneActivity;
import com.zalvitra.slowshop.ui.activity.ConfirmOrderActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.ShippingAddressActivity;
import com.zalvitra.slowshop.ui.adapter.CartAdapter;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.widget.CustomImageButton;
import com.zalvitra.slowshop.widget.SwitchSend;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartFragment extends BaseFragment {

    /**
     * Switches contentView between content, loading, empty and error views. It is built in
     * initViews, so loadCart and showEmptyState need initViews to have run first.
     */
    StateLayoutHelper statusLayout = null;

    // UI
    ImageView emptyImage;
    Button emptyButton;

    @BindView(R.id.rootView)
    LinearLayout rootView;

    @BindView(R.id.titlebar_edit)
    HandyTextView titlebarEdit;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.contentView)
    LinearLayout contentView;

    @BindView(R.id.cartShopCheck)
    CustomImageButton cartShopCheck;

    @BindView(R.id.quickLayout)
    LinearLayout quickLayout;

    @BindView(R.id.quickShopCheck)
    CustomImageButton quickShopCheck;

    @BindView(R.id.quickShopName)
    HandyTextView quickShopName;

    @BindView(R.id.quickShopTips)
    HandyTextView quickShopTips;

    @BindView(R.id.quickList)
    MyListView quickList;

    @BindView(R.id.quickShowMoreLayout)
    LinearLayout quickShowMoreLayout;

    @BindView(R.id.quickShowMore)
    HandyTextView quickShowMore;

    @BindView(R.id.quickBuyCount)
    HandyTextView quickBuyCount;

    @BindView(R.id.quickAmount)
    HandyTextView quickAmount;

    @BindView(R.id.quickFreight)
    HandyTextView quickFreight;

    @BindView(R.id.quickCoudan)
    HandyTextView quickCoudan;

    @BindView(R.id.morrowLayout)
    LinearLayout morrowLayout;

    @BindView(R.id.morrowSwitchSend)
    SwitchSend morrowSwitchSend;

    @BindView(R.id.morrowList)
    MyListView morrowList;

    @BindView(R.id.morrowShopCheck)
    CustomImageButton morrowShopCheck;

    @BindView(R.id.morrowShowMoreLayout)
    LinearLayout morrowShowMoreLayout;

    @BindView(R.id.morrowShowMore)
    HandyTextView morrowShowMore;

    @BindView(R.id.morrowShopName)
    HandyTextView morrowShopName;

    @BindView(R.id.morrowShopTips)
    HandyTextView morrowShopTips;

    @BindView(R.id.morrowBuyCount)
    HandyTextView morrowBuyCount;

    @BindView(R.id.morrowAmount)
    HandyTextView morrowAmount;

    @BindView(R.id.morrowSendTitle)
    HandyTextView morrowSendTitle;

    @BindView(R.id.morrowSendInfo)
    HandyTextView morrowSendInfo;

    @BindView(R.id.cartTotalDisCount)
    HandyTextView cartTotalDisCount;

    @BindView(R.id.cartTotleAmount)
    HandyTextView cartTotleAmount;

    @BindView(R.id.cartJieSuan)
    Button cartJieSuan;

    @BindView(R.id.cartDelete)
    Button cartDelete;

    /**
     * While true, the title button reads 完成, the delete button replaces the totals and checkout
     * button, and quick shop goods may be ticked even when that shop's status is not 0.
     */
    boolean isEditMode=false;
    /**
     * Scratch results for cartAdapterListener: both are set to true at its start and cleared when
     * an unticked good is found, and only the one matching the reported shop type is read.
     */
    boolean morrowAllChecked=false;
    boolean quickAllChecked=false;

    /**
     * Replaced by parseCartData from each "shandianShop" and "storeShop" entry and kept across
     * resetState until replaced; deleteCars removes goods from their lists in place.
     */
    StoreShop quickShop= null;
    StoreShop morrowShop=null;
    /**
     * Created in initData before resetState runs, because resetState calls collapse on both
     * adapters.
     */
    CartAdapter morrowAdapter=null;
    CartAdapter quickAdapter=null;

    /**
     * Written only by recalculateTotals and zeroed in resetState; onCheckout reads them and passes
     * them on unchanged.
     */
    int morrowTotalBuyCount=0;
    double morrowTotalAmount=0;
    double morrowTotalDiscount=0;
    double morrowTotalFreight=0;
    /**
     * Sums, for each ticked good, its unit reference price times its count, or its unit price when
     * the reference price is not above 0; the amount saved shown in the bottom bar is derived from
     * it.
     */
    double morrowTotalCankaoPrice=0;

    int quickTotalBuyCount=0;
    double quickTotalAmount=0;
    double quickTotalDiscount=0;
    double quickTotalFreight=0;
    /**
     * quickTotalDiscount and quickTotalDaigouAmount are only ever set to 0 in this class and are
     * passed to checkout with that value.
     */
    double quickTotalDaigouAmount=0;

    /**
     * Order matters: recalculateTotals uses the first coupon in this list whose threshold the
     * morrow amount reaches.
     */
    List<Coupon> couponList=null;
    /**
     * The coupon chosen by the latest recalculateTotals, or null when none applied.
     */
    Coupon currentCoupon=null;
    /**
     * Comes from the cart response's "shippingInfo" or from ShippingAddressActivity's result;
     * while null, onCheckout opens the address picker unless the order holds only morrow pick-up
     * goods.
     */
    ShippingAddress shippingAddress=null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflateView(R.layout.fragment_cart);
        // Binding must come before setStatusBar, which uses the bound rootView.
        ButterKnife.bind(this, view);
        StatusBarUtils.setStatusBar(activity, rootView, false);
        return view;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // resetState ends by calling loadCart, so a refresh also reloads the cart from the server.
        resetState();
    }

    @Override
    protected void initData() {

        // Ticks or unticks everything. Quick shop goods change only in edit mode or when that
        // shop's status is 0, so goods of a shop that is not open stay unticked outside edit mode.
        cartShopCheck.setOnCheckChangeListener(new CustomImageButton.CheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {

                morrowShopCheck.setCheck(isChecked);
                // The guard covers a null shop or an empty or null goods list before the cart has
                // loaded.
                if (hasGoods(morrowShop)) {
                    for (Goods g : morrowShop.getGoodsList()) {
                        g.setChecked(isChecked);
                    }
                }
                morrowAdapter.notifyDataSetChanged();

                // The quick shop's goods list is not null-checked here, only the shop itself.
                if (quickShop != null && (isEditMode || quickShop.getShopStatus() == 0)) {
                    quickShopCheck.setCheck(isChecked);
                    for (Goods g : quickShop.getGoodsList()) {
                        g.setChecked(isChecked);
                    }
                }
                quickAdapter.notifyDataSetChanged();

                recalculateTotals();
            }
        });

        // Ticks all morrow goods, then derives the cart-wide box. If the quick shop has goods and
        // can be ticked, the cart box is ticked only when both shop boxes are; otherwise the
        // morrow box alone decides. Example: morrow ticked, quick open but unticked gives an
        // unticked cart box.
        morrowShopCheck.setOnCheckChangeListener(new CustomImageButton.CheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                for (Goods g : morrowShop.getGoodsList()) {
                    g.setChecked(isChecked);
                }
                morrowAdapter.notifyDataSetChanged();

                if (hasGoods(quickShop)) {
                    if (isEditMode || quickShop.getShopStatus() == 0) {
                        if (isChecked && quickShopCheck.isChecked()) {
                            cartShopCheck.setCheck(true);
                        } else {
                            cartShopCheck.setCheck(false);
                        }
                    } else {
                        // The quick shop has goods but cannot be ticked outside edit mode, so its
                        // box is left out of the decision.
                        cartShopCheck.setCheck(isChecked);
                    }
                } else {
                    cartShopCheck.setCheck(isChecked);
                }

                recalculateTotals();
            }
        });

        // Both adapters report item changes through the same cartAdapterListener, which tells the
        // shops apart by the shop type argument.
        morrowAdapter = new CartAdapter(activity, cartAdapterListener);
        morrowList.setAdapter(morrowAdapter);

        quickShopCheck.setOnCheckChangeListener(new CustomImageButton.CheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {

                // When the quick shop is not open and the cart is not in edit mode, the tap
                // changes no goods, leaves the cart box alone and skips recalculateTotals.
                if (isEditMode || quickShop.getShopStatus() == 0) {
                    for (Goods g : quickShop.getGoodsList()) {
                        g.setChecked(isChecked);
                    }
                    quickAdapter.notifyDataSetChanged();

                    // Same rule as the morrow box: with morrow goods present, both shop boxes must
                    // be ticked for the cart box to be ticked.
                    if (hasGoods(morrowShop)) {
                        if (isChecked && morrowShopCheck.isChecked()) {
                            cartShopCheck.setCheck(true);
                        } else {
                            cartShopCheck.setCheck(false);
                        }
                    } else {
                        cartShopCheck.setCheck(isChecked);
                    }

                    recalculateTotals();
                }
            }
        });

        quickAdapter = new CartAdapter(activity, cartAdapterListener);
        quickList.setAdapter(quickAdapter);


        // true means pick-up, so the row shows the pick-up point address; false means delivery, so
        // it shows the freight. Totals are recomputed because morrow freight is counted only for
        // delivery.
        morrowSwitchSend.setOnSwitchSendListener(new SwitchSend.OnSwitchSendListener() {
            @Override
            public void onSwitchSend(boolean isSend) {

                if (isSend) {
                    morrowSendTitle.setText("取件地址");
                    morrowSendInfo.setText(morrowShop.getPointAddress());
                } else {
                    morrowSendTitle.setText("配送费用");
                    morrowSendInfo.setText("￥" + morrowShop.getFreight());
                }

                recalculateTotals();
            }
        });

        // Runs last so every listener and both adapters exist before the first load.
        resetState();
    }

    /**
     * Called by an adapter after one of its items changes, with 1 for the morrow list and 2 for
     * the quick list. It re-derives that shop's box from whether all its goods are ticked, hides
     * the section when its list has become empty, then re-derives the cart-wide box.
     */
    public CartAdapter.OnShopTypeChangeListener cartAdapterListener = new CartAdapter.OnShopTypeChangeListener() {
        @Override
        public void onShopTypeChanged(int shopType) {

            morrowAllChecked = true;
            quickAllChecked = true;

            switch (shopType) {
                case 1://仓库直送

                    // An empty list leaves the shop box as it was and hides the whole section
                    // instead.
                    if(morrowShop.getGoodsList().size()>0) {
                        for (Goods g : morrowShop.getGoodsList()) {
                            if (!g.isChecked()) {
                                morrowAllChecked = false;
                                break;
                            }
                        }
                        morrowShopCheck.setCheck(morrowAllChecked);
                    }else{
                        morrowLayout.setVisibility(View.GONE);
                    }

                    break;
                case 2://闪电送

                    if(quickShop.getGoodsList().size()>0) {
                        for (Goods g : quickShop.getGoodsList()) {
                            if (!g.isChecked()) {
                                quickAllChecked = false;
                                break;
                            }
                        }
                        quickShopCheck.setCheck(quickAllChecked);
                    }else {
                        quickLayout.setVisibility(View.GONE);
                    }
                    break;
            }

            // isCartEmpty also shows the empty state when both lists are empty, in which case the
            // cart box is not touched.
            if (!isCartEmpty()) {

                // A null quick shop is treated like an open one. The three branches below cover
                // each mix of shops with goods; the case of neither is already excluded by the
                // check above.
                if (isEditMode || quickShop == null || quickShop.getShopStatus() == 0) {//编辑、正常营业状态

                    if (hasGoods(morrowShop) && hasGoods(quickShop)) {
                        if (morrowShopCheck.isChecked() && quickShopCheck.isChecked()) {
                            cartShopCheck.setCheck(true);
                        } else {
                            cartShopCheck.setCheck(false);
                        }
                    }

                    if (hasGoods(morrowShop) && !hasGoods(quickShop)) {
                        if (morrowShopCheck.isChecked()) {
                            cartShopCheck.setCheck(true);
                        } else {
                            cartShopCheck.setCheck(false);
                        }
                    }

                    if (!hasGoods(morrowShop) && hasGoods(quickShop)) {
                        if (quickShopCheck.isChecked()) {
                            cartShopCheck.setCheck(true);
                        } else {
                            cartShopCheck.setCheck(false);
                        }
                    }
                } else {//非编辑状态，非营业状态

                    // The quick shop cannot be ticked here, so the morrow box alone decides the
                    // cart box, even when the morrow shop has no goods.
                    if (morrowShopCheck.isChecked()) {
                        cartShopCheck.setCheck(true);
                    } else {
                        cartShopCheck.setCheck(false);
                    }
                }
            }
            recalculateTotals();
        }
    };


    @Override
    protected void initViews() {

        // The empty view's button opens tab 2 for a logged-in user and the login screen otherwise;
        // showEmptyState sets a matching label.
        View emptyView = inflater.inflate(R.layout.layout_emptyview_cart, null);
        emptyButton = (Button) emptyView.findViewById(R.id.btn_empty);
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isLogin()) {
                    AppMainActivity.instance.selectTab(2, true);
                } else {
                    IntentUtils.startActivity(activity, LoginActivity.class, false);
                }
            }
        });

        // The retry listener runs from the error view, which loadCart shows only when a request
        // fails without a network connection.
        statusLayout = new StateLayoutHelper.StateLayoutBuilder().setContentView(findView(R.id.contentView))
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(emptyView)
                .setErrorView(inflater.inflate(R.layout.layout_errorview, null))
                .setRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusLayout.showLoading();
                        loadCart();
                    }
                }).build();
    }

    /**
     * Hides the edit button, since there is nothing to edit, and resets the badge on the main
     * activity to 0.
     */
    private void showEmptyState() {

        titlebarEdit.setVisibility(View.GONE);

        if (LoginUtils.isLogin()) {
            emptyImage.setImageResource(R.mipmap.ic_empty_cart);
            emptyButton.setText("去超市逛逛");
        } else {
            emptyImage.setImageResource(R.mipmap.ic_shopcart_not_login);
            emptyButton.setText("立即登录");
        }
        statusLayout.showEmpty();
        AppMainActivity.instance.updateBadge(0);
    }


    private void resetState() {

        // Leaves edit mode directly without calling toggleEditMode, so the adapters' own edit flag
        // is not changed here.
        titlebarEdit.setVisibility(View.VISIBLE);
        titlebarEdit.setText("编辑");
        isEditMode = false;

        morrowAdapter.collapse();
        quickAdapter.collapse();

        cartTotalDisCount.setVisibility(View.VISIBLE);
        cartTotleAmount.setVisibility(View.VISIBLE);
        cartJieSuan.setVisibility(View.VISIBLE);
        cartDelete.setVisibility(View.GONE);

        morrowTotalBuyCount = 0;
        morrowTotalAmount = 0;
        morrowTotalDiscount = 0;
        morrowTotalFreight = 0;
        morrowTotalCankaoPrice = 0;

        quickTotalBuyCount = 0;
        quickTotalAmount = 0;
        quickTotalDiscount = 0;
        quickTotalFreight = 0;
        quickTotalDaigouAmount = 0;

        // The coupon list and address are cleared so that a response lacking them does not reuse
        // old values.
        couponList = null;
        currentCoupon = null;
        shippingAddress = null;

        morrowShopCheck.setCheck(false);

        quickShopCheck.setCheck(false);
        // Restores colour style 1 on the quick shop box.
        quickShopCheck.setColoeStyle(1);

        cartShopCheck.setCheck(false);

        // Starts the morrow section in pick-up mode, matching the 取件地址 label the send switch
        // listener uses for true.
        morrowSwitchSend.setSendType(true);

        // true gives the collapsed label, matching the collapse calls on both adapters above.
        setShowMoreState(morrowShowMore, true);
        setShowMoreState(quickShowMore, true);

        // Tips and the quick shop's top-up text are cleared because refreshViews and
        // recalculateTotals set them only in some cases.
        morrowShopTips.setText("");
        quickShopTips.setText("");
        quickCoudan.setText("");

        loadCart();
    }

    /**
     * 设置显示更多的状态
     *
     * @param textView  HandyTextView
     * @param showMore  是否显示更多
     */
    private void setShowMoreState(HandyTextView textView, boolean showMore) {
        // showMore true gives the 显示更多 label with a drop-down arrow, false gives 收起商品 with a
        // drop-up arrow.
        Drawable drawable;
        if (showMore) {
            textView.setText("显示更多");
            drawable = ContextCompat.getDrawable(activity, R.mipmap.ic_showmore_dropdown);
        } else {
            textView.setText("收起商品");
            drawable = ContextCompat.getDrawable(activity, R.mipmap.ic_showmore_dropup);
        }
        // setCompoundDrawables draws a drawable only within the bounds it already has, so they are
        // set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @OnClick({R.id.titlebar_edit, R.id.cartDelete, R.id.cartJieSuan, R.id.morrowShowMore,R.id.quickShowMore})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.titlebar_edit://标题栏编辑按钮
                toggleEditMode();
                break;
            case R.id.cartJieSuan://去结算
                onCheckout();
                break;
            case R.id.cartDelete://删除购物车
                // Collects the car ids of ticked goods from both shops, whatever the shop or goods
                // status. Example: ticked ids 12 and 30 build "12,30,", and the trailing comma is
                // removed to send "12,30".
                StringBuilder buffer = new StringBuilder();

                if (hasGoods(morrowShop)) {
                    for (Goods g : morrowShop.getGoodsList()) {
                        if (g.isChecked()) {
                            buffer.append(g.getCarId()).append(",");
                        }
                    }
                }

                if (hasGoods(quickShop)) {
                    for (Goods g : quickShop.getGoodsList()) {
                        if (g.isChecked()) {
                            buffer.append(g.getCarId()).append(",");
                        }
                    }
                }

                // With nothing ticked, the user is told so and no request is sent.
                if (buffer.length() == 0) {
                    ToastUtils.show(activity, "请选择需要删除的商品");
                    return;
                }

                buffer.deleteCharAt(buffer.length() - 1);
                confirmDelete(buffer.toString());
                break;
            case R.id.morrowShowMore://显示更多
                // toggleExpanded returns the new state; true means expanded, so the label switches
                // to the collapse form.
                if (morrowAdapter.toggleExpanded()) {
                    setShowMoreState(morrowShowMore, false);
                } else {
                    setShowMoreState(morrowShowMore, true);
                }
                break;
            case R.id.quickShowMore://显示更多
                if (quickAdapter.toggleExpanded()) {
                    setShowMoreState(quickShowMore, false);
                } else {
                    setShowMoreState(quickShowMore, true);
                }
                break;
        }
    }

    private static boolean hasGoods(StoreShop shop) {

        // True only for a non-null shop with a non-null list holding at least one good.
        return shop != null && shop.getGoodsList() != null && shop.getGoodsList().size() > 0;
    }


    /**
     * The delete request is sent only when the user confirms with OK; cancelling changes nothing.
     */
    private void confirmDelete(final String carIds) {

        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setContentText("你确定删除这些商品吗？");
        dialog.setTitleText("提示");
        dialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteCars(carIds);
            }
        });
        dialog.show();
    }

    /**
     * Switches between normal and edit mode. The branches test the old value of isEditMode, which
     * is flipped only at the end; the adapters are then told the new mode and redrawn.
     */
    private void toggleEditMode() {

        if (isEditMode) {
            titlebarEdit.setText("编辑");
            cartTotalDisCount.setVisibility(View.VISIBLE);
            cartTotleAmount.setVisibility(View.VISIBLE);
            cartJieSuan.setVisibility(View.VISIBLE);
            cartDelete.setVisibility(View.GONE);

            // Leaving edit mode with a quick shop that is not open unticks all its goods and its
            // box, since those goods cannot be bought.
            if (quickShop != null && quickShop.getShopStatus() != 0) {
                quickShopCheck.setCheck(false);
                quickShopCheck.setFocusable(false);

                for (Goods g : quickShop.getGoodsList()) {
                    g.setChecked(false);
                }
                quickAdapter.notifyDataSetChanged();

                // Only ever ticks the cart box here; an unticked morrow box leaves it unchanged.
                if (morrowShopCheck.isChecked()) {
                    cartShopCheck.setCheck(true);
                }

            } else {
                // An open or absent quick shop keeps its box usable in normal mode.
                quickShopCheck.setFocusable(true);
            }
        } else {
            titlebarEdit.setText("完成");
            cartTotalDisCount.setVisibility(View.GONE);
            cartTotleAmount.setVisibility(View.GONE);
            cartJieSuan.setVisibility(View.GONE);
            cartDelete.setVisibility(View.VISIBLE);

            quickShopCheck.setFocusable(true);

            // Entering edit mode makes quick goods tickable, and the cart box is ticked only when
            // both shop boxes already are.
            if (quickShopCheck.isChecked() && morrowShopCheck.isChecked()) {
                cartShopCheck.setCheck(true);
            } else {
                cartShopCheck.setCheck(false);
            }
        }

        isEditMode = !isEditMode;
        morrowAdapter.setEditMode(isEditMode);
        quickAdapter.setEditMode(isEditMode);
        morrowAdapter.notifyDataSetChanged();
        quickAdapter.notifyDataSetChanged();
    }


    /**
     * Without a login it shows the empty state and sends nothing. Code 100 parses the cart, 101
     * shows the server message and 102 opens the login screen; other codes leave the loading view
     * showing. Any exception in handling, including one from parsing, shows the empty state.
     */
    public void loadCart() {

        if (!LoginUtils.isLogin()) {
            showEmptyState();
            return;
        }

        statusLayout.showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("isDefault", "1");
        // HSApplication.village must already be set; its village id selects which cart is
        // returned.
        params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));

        httpClient.request("https://www.shop.example:443/slowbuy/car/getUserCar", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            parseCartData(response);
                            break;
                        case 101:
                            ToastUtils.show(activity, response.getString("msg"));
                            break;
                        case 102:
                            IntentUtils.startActivity(activity, LoginActivity.class, false);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showEmptyState();
                }
            }

            @Override
            public void onError(Throwable error) {
                // With a connection, the failure is shown as an empty cart. Without one, the view
                // error view from initViews is shown, and tapping its retry button reloads.
                if (NetworkUtils.isConnected(activity)) {
                    showEmptyState();
                } else {
                    statusLayout.showError();
                }
            }
        });
    }


    /**
     * Reads the badge count, coupons and address before checking carList, so they are kept even
     * when the cart turns out empty. A missing or empty carList shows the empty state.
     */
    private void parseCartData(JSONObject jsonObject) throws JSONException {

        if (jsonObject.has("totalBuyCount")) {
            AppMainActivity.instance.updateBadge(jsonObject.getInt("totalBuyCount"));
        }

        if (jsonObject.has("couponList")) {
            couponList = GsonUtils.fromJsonList(jsonObject.getString("couponList"), Coupon.class);
        }

        if (jsonObject.has("shippingInfo")) {
            shippingAddress = GsonUtils.fromJson(jsonObject.getString("shippingInfo"), ShippingAddress.class);
        }


        if (!jsonObject.has("carList")) {
            showEmptyState();
            return;
        }

        // optJSONArray is not null here only when "carList" holds an array; has only checked that
        // the key is present.
        JSONArray jsonArray = jsonObject.optJSONArray("carList");
        if (jsonArray.length() == 0) {
            showEmptyState();
            return;
        }

        // Both sections are hidden first, so a section shows only when this response gives it at
        // least one good.
        morrowLayout.setVisibility(View.GONE);//仓库直送
        quickLayout.setVisibility(View.GONE);//闪电送

        // Each entry may replace morrowShop or quickShop, so a later entry overwrites an earlier
        // one of the same kind.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject js = jsonArray.getJSONObject(i);

            if (js.has("storeShop")) {
                morrowShop = GsonUtils.fromJson(js.getString("storeShop"), StoreShop.class);
                if (morrowShop.getGoodsList() != null && morrowShop.getGoodsList().size() > 0) {
                    morrowLayout.setVisibility(View.VISIBLE);
                    morrowShopName.setText("仓库直送，最高节省40%");
                }
            }

            if (js.has("shandianShop")) {
                quickShop = GsonUtils.fromJson(js.getString("shandianShop"), StoreShop.class);
                if (quickShop.getGoodsList() != null && quickShop.getGoodsList().size() > 0) {
                    quickLayout.setVisibility(View.VISIBLE);
                    // The quick section shows the store's own name, while the morrow section gets
                    // a fixed title.
                    quickShopName.setText(quickShop.getStoreName());
                }
            }
        }

        // When neither shop has goods, the response counts as an empty cart.
        if (morrowLayout.getVisibility() == View.GONE && quickLayout.getVisibility() == View.GONE) {
            showEmptyState();
            return;
        }

        statusLayout.showContent();
        refreshViews();
    }


    /**
     * Binds each visible section. It does not call recalculateTotals, so the counts and bottom bar
     * show the totals as they stand, which are 0 after resetState.
     */
    private void refreshViews() {

        if (morrowLayout.getVisibility() == View.VISIBLE) {
            //仓库直送
            morrowAdapter.setGoodsList(Integer.valueOf(morrowShop.getStoreId()), morrowShop.getShopStatus(), morrowShop.getGoodsList());
            updateShowMore(morrowShop, morrowShowMoreLayout);

            morrowBuyCount.setText("共" + morrowTotalBuyCount + "件商品");
            morrowAmount.setText(StringUtils.formatPrice(morrowTotalAmount));

            // Restores the send row to match the switch's current mode.
            if (morrowSwitchSend.getSendType()) {

                morrowSendTitle.setText("取件地址");
                morrowSendInfo.setText(morrowShop.getPointAddress());
            } else {

                morrowSendTitle.setText("配送费用");
                morrowSendInfo.setText("￥" + morrowShop.getFreight());
            }

            // No morrow status changes the view here; a status other than 0 instead makes
            // recalculateTotals skip all morrow goods.
            switch (morrowShop.getShopStatus()) {
                case 0:   //正常营业状态
                    break;
                case 1:   //休假状态
                    break;
                case 2://打烊状态
                    break;
            }

        }

        if (quickLayout.getVisibility() == View.VISIBLE) {
            //闪电送
            quickAdapter.setGoodsList(Integer.valueOf(quickShop.getStoreId()), quickShop.getShopStatus(), quickShop.getGoodsList());
            updateShowMore(quickShop, quickShowMoreLayout);

            quickBuyCount.setText("共" + quickTotalBuyCount + "件商品");
            quickAmount.setText(StringUtils.formatPrice(quickTotalAmount));
            quickFreight.setText("￥" + StringUtils.formatPrice(quickShop.getFreight()));

            // Statuses 1 and 2 make the quick shop box not focusable and show a tip, with the time
            // the shop opens again for status 1 and its opening hours for status 2.
            switch (quickShop.getShopStatus()) {
                case 0:
                    quickShopCheck.setFocusable(true);
                    break;
                case 1:
                    quickShopCheck.setFocusable(false);
                    quickShopTips.setText("放假期间，暂停下单！\n" + DateUtils.formatDate(quickShop.getEndTime()) + "恢复营业！");
                    break;
                case 2:
                    quickShopCheck.setFocusable(false);
                    quickShopTips.setText("店家已打烊\n(" + quickShop.getShopHours() + ")");
                    break;
            }
        }

        // The bottom bar starts at zero until the next recalculateTotals.
        cartTotleAmount.setText(StringUtils.formatTotal(0));
        cartTotalDisCount.setText("为您节省:￥0");
        scrollView.smoothScrollBy(0, 0);
    }


    /**
     * On success it removes the deleted goods from the local lists instead of reloading the cart.
     * Codes 101 and 102 show the message or the login screen, and a failed request changes
     * nothing.
     */
    private void deleteCars(final String carIds) {

        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("carId", carIds);

        httpClient.request("https://www.shop.example:443/slowbuy/car/deleteCar", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {

                    switch (response.getInt("code")) {
                        case 100:
                            // Example: "12,30" splits to "12" and "30", each compared with
                            // String.valueOf of every good's car id.
                            String[] carId = carIds.toString().split(",");
                            for (int i = 0; i < carId.length; i++) {

                                if (hasGoods(morrowShop)) {
                                    for (int j = 0; j < morrowShop.getGoodsList().size(); j++) {
                                        if (String.valueOf(morrowShop.getGoodsList().get(j).getCarId())
                                                .equals(carId[i])) {
                                            morrowShop.getGoodsList().remove(j);
                                        }
                                    }
                                    // A shop left with no goods has its whole section hidden.
                                    if (morrowShop.getGoodsList().size() == 0) {
                                        morrowLayout.setVisibility(View.GONE);
                                    }
                                    updateShowMore(morrowShop, morrowShowMoreLayout);
                                }

                                if (hasGoods(quickShop)) {
                                    for (int j = 0; j < quickShop.getGoodsList().size(); j++) {
                                        if (String.valueOf(quickShop.getGoodsList().get(j).getCarId())
                                                .equals(carId[i])) {
                                            quickShop.getGoodsList().remove(j);
                                        }
                                    }
                                    if (quickShop.getGoodsList().size() == 0) {
                                        quickLayout.setVisibility(View.GONE);
                                    }
                                    updateShowMore(quickShop, quickShowMoreLayout);
                                }
                            }

                            morrowAdapter.notifyDataSetChanged();
                            quickAdapter.notifyDataSetChanged();

                            recalculateTotals();

                            // The badge counts units, not lines: two remaining goods with counts 2
                            // and 3 give 5.
                            int totalBuyCount = 0;
                            if (hasGoods(morrowShop)) {
                                for (Goods g : morrowShop.getGoodsList()) {
                                    totalBuyCount += g.getBuyCount();
                                }
                            }
                            if (hasGoods(quickShop)) {
                                for (Goods g : quickShop.getGoodsList()) {
                                    totalBuyCount += g.getBuyCount();
                                }
                            }
                            // The delete button shows only in edit mode, so this toggle takes an
                            // emptied cart out of edit mode.
                            if (totalBuyCount == 0) {
                                toggleEditMode();
                            }
                            AppMainActivity.instance.updateBadge(totalBuyCount);

                            // Called for its effect of showing the empty state when both lists are
                            // empty; the result is not used.
                            isCartEmpty();
                            break;
                        case 101:
                            ToastUtils.show(activity, response.getString("msg"));
                            break;
                        case 102:
                            IntentUtils.startActivity(activity, LoginActivity.class, false);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }


    /**
     * @param shop         商品类型
     * @param LinearLayout 显示更多布局
     */
    private void updateShowMore(StoreShop shop, LinearLayout LinearLayout) {

        // The show-more row appears only above 2 goods: 3 goods show it, while 2 or fewer hide it.
        // The shop's goods list must not be null here.
        int goodsCount = shop.getGoodsList().size();
        if (goodsCount <= 2) {//默认是显示2条
            LinearLayout.setVisibility(View.GONE);
        } else {
            LinearLayout.setVisibility(View.VISIBLE);
        }
    }


    private boolean isCartEmpty() {

        boolean isCartEmpty = false;
        int count1 = 0, count2 = 0;
        // A null shop or list counts as 0 goods.
        if (morrowShop != null && morrowShop.getGoodsList() != null) {
            count1 = morrowShop.getGoodsList().size();
        }
        if (quickShop != null && quickShop.getGoodsList() != null) {
            count2 = quickShop.getGoodsList().size();
        }

        if (count1 == 0 && count2 == 0) {//购物车为空
            isCartEmpty = true;
            showEmptyState();
        }

        return isCartEmpty;
    }


    /**
     * Rebuilds every total from zero and updates the count, amount, freight and saving texts. Only
     * goods with status 1 that are ticked count, and a shop whose status is not 0 contributes
     * nothing, so no order can include goods from a shop that is not open.
     */
    private void recalculateTotals() {

        morrowTotalBuyCount = 0;
        morrowTotalAmount = 0;
        morrowTotalDiscount = 0;
        morrowTotalFreight = 0;
        morrowTotalCankaoPrice = 0;

        quickTotalBuyCount = 0;
        quickTotalAmount = 0;
        quickTotalDiscount = 0;
        quickTotalFreight = 0;
        quickTotalDaigouAmount = 0;

        currentCoupon = null;


        if (hasGoods(morrowShop) && morrowShop.getShopStatus() == 0) {//计算仓库直送价格
            for (Goods goods : morrowShop.getGoodsList()) {
                if (goods.getStatus() == 1 && goods.isChecked()) {//商品上架，并选中

                    morrowTotalBuyCount += goods.getBuyCount();
                    // Example: 2 units at price 10 with reference price 15 add 20 to the amount
                    // and 30 to the reference total, a saving of 10.
                    morrowTotalAmount += (goods.getBuyCount() * goods.getPrice());

                    if (goods.getCanKaoPrice() > 0) {
                        morrowTotalCankaoPrice += (goods.getBuyCount() * goods.getCanKaoPrice());
                    } else {
                        morrowTotalCankaoPrice += (goods.getBuyCount() * goods.getPrice());
                    }
                }
            }

            //设置优惠券
            if (morrowTotalAmount > 0 && morrowTotalAmount >= morrowShop.getStartPrice()) {
                if (couponList != null && couponList.size() > 0) {
                    for (Coupon coupon : couponList) {
                        if (morrowTotalAmount >= coupon.getManAmount()) {
                            morrowTotalDiscount += coupon.getAmount();
                            currentCoupon = coupon;
                            break;
                        }
                    }
                }
            }

            // Freight is charged only for delivery, since false means delivery, and only when
            // something is bought.
            if (morrowTotalAmount > 0 && !morrowSwitchSend.getSendType()) {
                morrowTotalFreight = morrowShop.getFreight();
            }

        }

        morrowBuyCount.setText("共" + morrowTotalBuyCount + "件商品");
        morrowAmount.setText(StringUtils.formatPrice(morrowTotalAmount));


        if (hasGoods(quickShop) && quickShop.getShopStatus() == 0) {//计算闪电送价格
            for (Goods goods : quickShop.getGoodsList()) {
                if (goods.getStatus() == 1 && goods.isChecked()) {//商品上架，并选中

                    quickTotalBuyCount += goods.getBuyCount();
                    // The quick amount is built from the reference price, not the unit price used
                    // for morrow goods.
                    quickTotalAmount += (goods.getBuyCount() * goods.getCanKaoPrice());
                }
            }

            // Three cases: nothing selected shows the shop's freight with no top-up text; below
            // the start price charges freight and shows a link to top up the difference; at or
            // above it, freight is waived.
            if (quickTotalAmount == 0) {
                quickFreight.setText("￥" + StringUtils.formatPrice(quickShop.getFreight()));
                quickCoudan.setText("");
            } else if (quickTotalAmount < quickShop.getStartPrice()) {
                quickTotalFreight += quickShop.getFreight();
                quickFreight.setText("￥" + StringUtils.formatPrice(quickTotalFreight));

                // Example: start price 30 and amount 22 pass a shortfall of 8; tapping the link
                // opens tab 1.
                quickCoudan.setText(StringUtils.buildCoudanText(activity,
                        (quickShop.getStartPrice() - quickTotalAmount), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppMainActivity.instance.selectTab(1,false);
                            }
                        }));

                // The movement method is needed so that clickable spans in the text receive taps.
                quickCoudan.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                quickFreight.setText("");
                quickCoudan.setText("免运费");
            }
        }

        quickBuyCount.setText("共" + quickTotalBuyCount + "件商品");
        quickAmount.setText(StringUtils.formatPrice(quickTotalAmount));
        // The total adds both shop amounts without freight or coupon. The saving is morrow only:
        // reference total 30, amount 20 and discount 5 show 15.
        cartTotleAmount.setText(StringUtils.formatTotal((morrowTotalAmount + quickTotalAmount)));
        cartTotalDisCount.setText("为您节省:￥" + StringUtils.formatPrice((morrowTotalCankaoPrice - morrowTotalAmount + morrowTotalDiscount)));

    }


    /**
     * The address chosen in ShippingAddressActivity is kept for the next checkout.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the address picker started by onCheckout; checkout does not
        // resume on its own, so the user must press it again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            shippingAddress = (ShippingAddress) data.getSerializableExtra("address");
        }
    }


    /**
     * Checks in order: something is selected, the quick shop is open, a morrow pick-up buyer is
     * logged in with a phone number, and an address is known; the first check that fails stops
     * checkout.
     */
    private void onCheckout() {

        if (morrowTotalAmount == 0 && quickTotalAmount == 0) {//金额为0
            ToastUtils.show(activity, "请选择需要购买的商品...");
            return;
        }

        // Statuses 1 and 2 stop checkout with a message; any other status lets it continue.
        if (quickTotalAmount > 0) {
            switch (quickShop.getShopStatus()) {
                case 1://休假状态
                    ToastUtils.show(activity, "即时送店铺休假中...");
                    return;
                case 2://打烊已
                    ToastUtils.show(activity, "即时送店铺不在营业时间内...");
                    return;
            }
        }

        if (morrowTotalAmount > 0 && morrowSwitchSend.getSendType()) {
            UserInfo userInfo = LoginUtils.getUserInfo();
            if (userInfo == null || !userInfo.getLogin()) {
                ToastUtils.show(activity, "请用户登录...");
                return;
            }

            // A user without a phone number is sent to bind one, with a fade transition, and
            // checkout stops.
            if (StringUtils.isEmpty(userInfo.getPhone())) {

                IntentUtils.startActivity(activity, BindPhoneActivity.class, false);
                activity.overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);
                return;
            }
        }

        // An address is needed unless the order is only morrow pick-up goods, meaning no quick
        // amount and the switch in pick-up mode.
        if (shippingAddress == null && !(quickTotalAmount == 0 && morrowSwitchSend.getSendType())) {
            Bundle b = new Bundle();
            // The picker gets shop type 3, and its result returns to onActivityResult under
            // request code 1.
            b.putInt("shopType", 3);
            startActivityForResult(new Intent(activity, ShippingAddressActivity.class).putExtras(b), 1);
            return;
        }

        Bundle b = new Bundle();
        // Both shops are passed whole, with every good and its ticked flag, not only the ticked
        // goods.
        b.putSerializable("morrowStoreShop", morrowShop);
        b.putSerializable("quickStoreShop", quickShop);

        b.putInt("morrowTotalBuyCount", morrowTotalBuyCount);
        b.putDouble("morrowTotalAmount", morrowTotalAmount);
        b.putDouble("morrowTotalDiscount", morrowTotalDiscount);
        b.putDouble("morrowTotalFreight", morrowTotalFreight);
        b.putDouble("morrowTotalCankaoPrice", morrowTotalCankaoPrice);
        b.putBoolean("morrowSendType", morrowSwitchSend.getSendType());

        b.putInt("quickTotalBuyCount", quickTotalBuyCount);
        b.putDouble("quickTotalAmount", quickTotalAmount);
        b.putDouble("quickTotalDiscount", quickTotalDiscount);
        b.putDouble("quickTotalFreight", quickTotalFreight);
        b.putDouble("quickTotalDaigouAmount", quickTotalDaigouAmount);

        b.putSerializable("currentCoupon", currentCoupon);
        b.putSerializable("shippingAddress", shippingAddress);

        IntentUtils.startActivity(activity, ConfirmOrderActivity.class, b, false);

    }
}
