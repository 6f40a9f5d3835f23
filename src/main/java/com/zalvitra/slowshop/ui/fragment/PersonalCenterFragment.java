/*
 * Runs the personal-center screen, showing either the signed-in header (avatar, name, village) or
 * a login prompt, plus registration stats and per-status order-count badges. The flow goes
 * initData or onRefresh, then refreshData, which picks the header from LoginUtils and fires two
 * token-based requests. Each request's callback switches on the reply's "code": 100 fills the
 * view, 101 toasts the server message, and 102 resets to the logged-out view and clears the login.
 * Every callback path first calls showContent on the loading helper. Scrolling fades the title bar
 * in, and taps on the menu rows open screens, most of them only after sign-in.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.UserFirst;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.entity.UserReg;
import com.zalvitra.slowshop.framework.AppInitializer;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.NetworkUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.activity.AboutUsActivity;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.CollectActivity;
import com.zalvitra.slowshop.ui.activity.CooperationActivity;
import com.zalvitra.slowshop.ui.activity.CouponActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.OrderActivity;
import com.zalvitra.slowshop.ui.activity.PersonDataActivity;
import com.zalvitra.slowshop.ui.activity.ServiceActivity;
import com.zalvitra.slowshop.ui.activity.ServiceHelpActivity;
import com.zalvitra.slowshop.ui.activity.SettingActivity;
import com.zalvitra.slowshop.ui.activity.InviteFriendsActivity;
import com.zalvitra.slowshop.ui.activity.ShippingAddressActivity;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.ui.dialog.SignDialog;
import com.zalvitra.slowshop.widget.BadgeView;
import com.zalvitra.slowshop.widget.ObservableScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class PersonalCenterFragment extends BaseFragment implements ObservableScrollView.OnScrollChangedListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.iv_tittle)
    ImageView ivTittle;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.sv_person)
    ObservableScrollView svPerson;
    @BindView(R.id.tv_person_login)
    TextView tvPersonLogin;
    @BindView(R.id.iv_person_headimg)
    CircleImageView ivPersonHeadimg;
    @BindView(R.id.tv_person_username)
    TextView tvPersonUsername;
    @BindView(R.id.ll_person_user)
    LinearLayout llPersonUser;
    @BindView(R.id.tv_person_day)
    TextView tvPersonDay;
    @BindView(R.id.tv_person_money)
    TextView tvPersonMoney;
    @BindView(R.id.tv_person_sort)
    TextView tvPersonSort;
    @BindView(R.id.tv_person_address)
    TextView tvPersonAddress;

    @BindView(R.id.tv_person_order_pay)
    TextView tvPersonOrderPay;
    @BindView(R.id.tv_person_order_delivery)
    TextView tvPersonOrderDelivery;
    @BindView(R.id.tv_person_order_send)
    TextView tvPersonOrderSend;
    @BindView(R.id.tv_person_order_comment)
    TextView tvPersonOrderComment;
    @BindView(R.id.tv_person_order_refund)
    TextView tvPersonOrderRefund;

    /**
     * Built in initData, and both request callbacks call showContent on it, so initData must run
     * before any request is sent.
     */
    StateLayoutHelper loadingView;
    /**
     * Re-read from LoginUtils on each online refresh, and read only by showLoggedInView, which
     * runs only after this is checked for null.
     */
    UserInfo userInfo = null;
    CustomDialog customDialog = null;
    /**
     * Created by showNetworkErrorDialog, which replaces any earlier reference, and dismissed in
     * onDestroy through dismissDialogs.
     */
    SignDialog signDialog = null;
    LayoutInflater inflater2 = null;

    /**
     * Each badge stays null until its count is first positive, then is kept and only shown or
     * hidden on later refreshes.
     */
    BadgeView orderPayBadge = null;
    BadgeView orderDeliveryBadge = null;
    BadgeView orderSendBadge = null;
    BadgeView orderCommentBadge = null;
    BadgeView orderRefundBadge = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the base class helper and binds the annotated fields, so the views
        // exist before initData uses them.
        View view = inflateView(R.layout.fragment_person);
        ButterKnife.bind(this, view);
        StatusBarUtils.setStatusBar(activity, false);
        return view;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        inflater2 = LayoutInflater.from(getContext());
        // The scroll view is registered as the content and a separately inflated layout as the
        // loading view, so request callbacks can switch back to content.
        loadingView = new StateLayoutHelper.StateLayoutBuilder().setContentView(svPerson).setLoadingView(inflater2.inflate(R.layout.layout_loadingview, null)).build();
        // Being offline only shows a dialog here, since refreshData below checks connectivity
        // itself and changes nothing when offline.
        if (!NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
            showNetworkErrorDialog();
        }
        svPerson.setScrollViewListener(this);
        refreshData();
    }

    @Override
    public void onRefresh() {
        // Re-applies the status-bar style on refresh, because other screens may have changed it
        // while this fragment was away.
        StatusBarUtils.setStatusBar(activity, false);
        refreshData();
    }

    /**
     * When offline this returns at once and the views keep whatever they last showed. When online,
     * both requests are sent even for a logged-out user, and a 102 reply then sends the screen
     * through the logged-out path.
     */
    private void refreshData() {
        if (NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
            userInfo = LoginUtils.getUserInfo();
            // A login flag without a stored user record is treated as logged out, which keeps
            // showLoggedInView from reading a null userInfo.
            if (LoginUtils.isLogin() && userInfo != null) {
                showLoggedInView();
            } else {
                showLoggedOutView();
            }
            loadUserFirst();
            loadUserRegDay();
        }
    }

    /**
     * Expects userInfo to be non-null and HSApplication.village to be set. The avatar falls back
     * to the placeholder image through the loader options, and the name falls back to a fixed
     * default text when empty.
     */
    private void showLoggedInView() {
        llPersonUser.setVisibility(View.VISIBLE);
        tvPersonLogin.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(userInfo.getUserImages(), ivPersonHeadimg, ImageOptionsFactory.buildOptions(R.mipmap.ic_personcenter_img));
        if (!StringUtils.isEmpty(userInfo.getUserName())) {
            tvPersonUsername.setText(userInfo.getUserName());
        } else {
            tvPersonUsername.setText("漫购");
        }
        tvPersonAddress.setText(HSApplication.village.getVillageName());
    }

    /**
     * Safe to call more than once, which happens when both requests reply with 102. It hides the
     * badges but keeps them, and it zeroes the main activity's badge through its static instance,
     * which must be set.
     */
    private void showLoggedOutView() {
        llPersonUser.setVisibility(View.GONE);
        tvPersonLogin.setVisibility(View.VISIBLE);
        ivPersonHeadimg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_personcenter_img));
        hideBadges();
        AppMainActivity.instance.updateBadge(0);
    }

    /**
     * One handler serves every menu tap, branching on the view id. Most entries send a logged-out
     * user to LoginActivity instead of the target screen. Settings, invite, service help, join,
     * cooperation, about and the store review open without a login check.
     */
    @OnClick({R.id.iv_person_setting, R.id.iv_person_title_setting, R.id.tv_person_login, R.id.iv_person_headimg,
            R.id.ll_person_more_order, R.id.ll_person_order_pay, R.id.ll_person_order_send, R.id.ll_person_order_delivery,
            R.id.ll_person_order_refund, R.id.ll_person_order_comment, R.id.ll_person_share, R.id.tv_person_function_collect,
            R.id.tv_person_function_coupon, R.id.tv_person_function_service, R.id.tv_person_function_address,
            R.id.tv_person_function_cooperation, R.id.tv_person_function_join, R.id.tv_person_function_help,
            R.id.tv_person_function_about, R.id.tv_person_function_comment})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_person_setting:
            case R.id.iv_person_title_setting:
                //设置
                IntentUtils.startActivity(getActivity(), SettingActivity.class, false);
                break;
            case R.id.tv_person_login:
                // 登录
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class, false);
                }
                break;
            case R.id.iv_person_headimg:
                // 个人资料
                if (!NetworkUtils.isConnected(AppInitializer.getInstance().getContext())) {
                    ToastUtils.show(activity, "您的网络好像不太给力，请稍后再试");
                    return;
                }
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class, false);
                } else {
                    IntentUtils.startActivity(getActivity(), PersonDataActivity.class, false);
                }
                break;
            case R.id.ll_person_more_order:
                // 更多订单
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class, false);
                } else {
                    Bundle bundleOrderAll = new Bundle();
                    // OrderActivity reads the "type" int to pick which list to show. Each order
                    // row passes its own fixed value: 4, 5, 6, 7, 10 or 8.
                    bundleOrderAll.putInt("type", 4);
                    IntentUtils.startActivity(getActivity(), OrderActivity.class, bundleOrderAll, false);
                }
                break;
            case R.id.ll_person_order_pay:
                // 未付款
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class, false);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 5);
                    IntentUtils.startActivity(getActivity(), OrderActivity.class, bundle, false);
                }
                break;
            case R.id.ll_person_order_delivery:
                // 未发货
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class, false);
                }else {
                    Bundle bundleOrderSend = new Bundle();
                    bundleOrderSend.putInt("type", 6);
                    IntentUtils.startActivity(getActivity(), OrderActivity.class, bundleOrderSend, false);
                }
                break;
            case R.id.ll_person_order_send:
                // 已发货
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class, false);
                }else {
                    Bundle bundleOrderDelivery = new Bundle();
                    bundleOrderDelivery.putInt("type", 7);
                    IntentUtils.startActivity(getActivity(), OrderActivity.class, bundleOrderDelivery, false);
                }
                break;
            case R.id.ll_person_order_comment:
                // 待评论
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class, false);
                }else {
                    Bundle bundleOrderComment = new Bundle();
                    bundleOrderComment.putInt("type", 10);
                    IntentUtils.startActivity(getActivity(), OrderActivity.class, bundleOrderComment, false);
                }
                break;
            case R.id.ll_person_order_refund:
                // 退款
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class, false);
                }else {
                    Bundle bundleOrderRefund = new Bundle();
                    bundleOrderRefund.putInt("type", 8);
                    IntentUtils.startActivity(getActivity(), OrderActivity.class, bundleOrderRefund, false);
                }
                break;
            case R.id.ll_person_share:
                // 分享好友
                IntentUtils.startActivity(getActivity(), InviteFriendsActivity.class, false);
                break;
            case R.id.tv_person_function_collect:
                // 我的收藏
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class, false);
                } else {
                    IntentUtils.startActivity(getActivity(), CollectActivity.class, false);
                }
                break;
            case R.id.tv_person_function_address:
                // 收货地址
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class, false);
                }else {
                    Bundle bundle = new Bundle();
                    // ShippingAddressActivity gets type 1 here, and it reads that extra from the
                    // bundle.
                    bundle.putInt("type", 1);
                    IntentUtils.startActivity(getActivity(), ShippingAddressActivity.class, bundle, false);
                }
                break;
            case R.id.tv_person_function_coupon:
                // 优惠券
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class, false);
                } else {
                    IntentUtils.startActivity(getActivity(), CouponActivity.class, false);
                }
                break;
            case R.id.tv_person_function_service:
                // 联系客服-跳到帮助页面
                IntentUtils.startActivity(getActivity(), ServiceHelpActivity.class, false);
                break;
            case R.id.tv_person_function_join:
                // 我要入驻
                Bundle bundleJoin = new Bundle();
                // AboutUsActivity serves both the join entry and the about entry, told apart only
                // by type 2 here and type 1 below.
                bundleJoin.putInt("type", 2);
                IntentUtils.startActivity(getActivity(), AboutUsActivity.class, bundleJoin, false);
                break;
            case R.id.tv_person_function_cooperation:
                // 我要合作
                IntentUtils.startActivity(getActivity(), CooperationActivity.class, false);
                break;
            case R.id.tv_person_function_help:
                // 帮助中心
                if (!LoginUtils.isLogin()) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class, false);
                } else {
                    IntentUtils.startActivity(getActivity(), ServiceActivity.class, false);
                }
                break;
            case R.id.tv_person_function_about:
                // 关于我们
                Bundle bundleAbout = new Bundle();
                bundleAbout.putInt("type", 1);
                IntentUtils.startActivity(getActivity(), AboutUsActivity.class, bundleAbout, false);
                break;
            case R.id.tv_person_function_comment:
                // 好评商铺
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // Adds the new-task flag to the inner intent before it is wrapped in the chooser.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(it, "请选择要查看的市场软件"));
                break;
            default:
                break;
        }
    }

    /**
     * Called only from initData when offline. Each call builds a new dialog and overwrites the
     * earlier reference, so only the latest one is dismissed in onDestroy.
     */
    private void showNetworkErrorDialog() {
        signDialog = new SignDialog(getActivity());
        signDialog.setText("网络不太给力，请稍后再试");
        signDialog.setBackgroundRes(R.mipmap.ic_sign_dialog_bg);
        signDialog.show();
    }

    /**
     * Each dialog is checked for null and for being shown, so calling this before any dialog
     * exists, or after one was closed, does nothing.
     */
    private void dismissDialogs() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        if (signDialog != null && signDialog.isShowing()) {
            signDialog.dismiss();
        }
    }

    /**
     * Sends the stored token and, on code 100, passes the parsed counts to showBadges. A reply
     * without a "code" or "msg" key, or a missing "userFirst" string, throws JSONException, which
     * is only logged, so the view keeps its previous badges.
     */
    private void loadUserFirst() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        httpClient.request("https://www.shop.example:443/slowbuy/user/userFirst", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                // Runs before parsing so the loading view is cleared on every reply, including
                // codes other than 100, 101 and 102, which are ignored.
                loadingView.showContent();
                try {
                    switch (jsonObject.getInt("code")) {
                        case 100:
                            UserFirst userFirst = GsonUtils.fromJson(jsonObject.getString("userFirst"), UserFirst.class);
                            showBadges(userFirst);
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(jsonObject.getString("msg"))) {
                                // An empty message is skipped, so no blank toast appears.
                                ToastUtils.show(activity, jsonObject.getString("msg"));
                            }
                            break;
                        case 102:
                            // Resets the header and badges first, then clears the stored login, so
                            // the next refresh also takes the logged-out branch.
                            showLoggedOutView();
                            LoginUtils.clearLogin();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable error) {
                // On a transport error only the loading view is cleared, so the stats and badges
                // keep their last values.
                loadingView.showContent();
            }
        });
    }

    /**
     * Fills the three stat texts from the "userReg" object, each with a unit suffix. For example
     * phaseDay 12 and ranking 3 become "12天" and "3名", and the money value goes through
     * StringUtils.formatPrice before "元" is added. The codes are handled the same way as in
     * loadUserFirst.
     */
    private void loadUserRegDay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        httpClient.request("https://www.shop.example:443/slowbuy/user/userRegDay", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                loadingView.showContent();
                try {
                    switch (jsonObject.getInt("code")) {
                        case 100:
                            UserReg userReg = GsonUtils.fromJson(jsonObject.getString("userReg"), UserReg.class);
                            // A null parse result leaves the previous texts in place instead of
                            // throwing.
                            if (userReg != null) {
                                tvPersonDay.setText(StringUtils.concat(String.valueOf(userReg.getPhaseDay()), "天"));
                                tvPersonMoney.setText(StringUtils.concat(StringUtils.formatPrice(userReg.getCutSumMoney()), "元"));
                                tvPersonSort.setText(StringUtils.concat(String.valueOf(userReg.getRanking()), "名"));
                            }
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(jsonObject.getString("msg"))) {
                                ToastUtils.show(activity, jsonObject.getString("msg"));
                            }
                            break;
                        case 102:
                            showLoggedOutView();
                            LoginUtils.clearLogin();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable error) {
                // Like the other request, a failure only ends the loading state.
                loadingView.showContent();
            }
        });
    }

    /**
     * Handles the five counts the same way. A positive count reuses the badge, making it visible,
     * or on first use creates one attached to its order text view, then sets the number. A count
     * of zero or less hides an existing badge and creates none. For example, pay count 3 creates a
     * badge showing 3, a later 0 hides it, and a later 2 shows the same badge with 2. A null
     * result hides all of them.
     */
    private void showBadges(UserFirst userFirst) {
        if (userFirst != null) {
            if (userFirst.getNofukuanCount() > 0) {
                if (orderPayBadge != null) {
                    orderPayBadge.setVisibility(View.VISIBLE);
                } else {
                    orderPayBadge = new BadgeView(getActivity());
                    orderPayBadge.setTargetView(tvPersonOrderPay);
                }
                orderPayBadge.setBadgeCount(userFirst.getNofukuanCount());
            } else if (orderPayBadge != null) {
                orderPayBadge.setVisibility(View.GONE);
            }
            if (userFirst.getNofahuoCount() > 0) {
                if (orderDeliveryBadge != null) {
                    orderDeliveryBadge.setVisibility(View.VISIBLE);
                } else {
                    orderDeliveryBadge = new BadgeView(getActivity());
                    orderDeliveryBadge.setTargetView(tvPersonOrderDelivery);
                }
                orderDeliveryBadge.setBadgeCount(userFirst.getNofahuoCount());
            } else if (orderDeliveryBadge != null) {
                orderDeliveryBadge.setVisibility(View.GONE);
            }
            if (userFirst.getPeisongzhong() > 0) {
                if (orderSendBadge != null) {
                    orderSendBadge.setVisibility(View.VISIBLE);
                } else {
                    orderSendBadge = new BadgeView(getActivity());
                    orderSendBadge.setTargetView(tvPersonOrderSend);
                }
                orderSendBadge.setBadgeCount(userFirst.getPeisongzhong());
            } else if (orderSendBadge != null) {
                orderSendBadge.setVisibility(View.GONE);
            }
            if (userFirst.getNopingjia() > 0) {
                if (orderCommentBadge != null) {
                    orderCommentBadge.setVisibility(View.VISIBLE);
                } else {
                    orderCommentBadge = new BadgeView(getActivity());
                    orderCommentBadge.setTargetView(tvPersonOrderComment);
                }
                orderCommentBadge.setBadgeCount(userFirst.getNopingjia());
            } else if (orderCommentBadge != null) {
                orderCommentBadge.setVisibility(View.GONE);
            }
            if (userFirst.getRefundCount() > 0) {
                if (orderRefundBadge != null) {
                    orderRefundBadge.setVisibility(View.VISIBLE);
                } else {
                    orderRefundBadge = new BadgeView(getActivity());
                    orderRefundBadge.setTargetView(tvPersonOrderRefund);
                }
                orderRefundBadge.setBadgeCount(userFirst.getRefundCount());
            } else if (orderRefundBadge != null) {
                orderRefundBadge.setVisibility(View.GONE);
            }
        } else {
            hideBadges();
        }
    }

    /**
     * Hides the badges but keeps the objects, so showBadges can show them again without attaching
     * new ones.
     */
    private void hideBadges() {
        if (orderPayBadge != null) {
            orderPayBadge.setVisibility(View.GONE);
        }
        if (orderDeliveryBadge != null) {
            orderDeliveryBadge.setVisibility(View.GONE);
        }
        if (orderSendBadge != null) {
            orderSendBadge.setVisibility(View.GONE);
        }
        if (orderRefundBadge != null) {
            orderRefundBadge.setVisibility(View.GONE);
        }
        if (orderCommentBadge != null) {
            orderCommentBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing when the fragment is destroyed, so none stays on screen
        // after the fragment is gone.
        dismissDialogs();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Ignores the denied list it is given and always passes a list holding only the phone-call
        // permission, together with the denial text and the two button string ids.
        List<String> deniedPermissions = new ArrayList<>();
        deniedPermissions.add("android.permission.CALL_PHONE");
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_call_denied), R.string.button_set, R.string.button_deny, deniedPermissions);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Fades the title image and text in over the first width/75*10 pixels of scroll, using integer
     * division. For example, a 1080-pixel-wide screen gives 1080/75 = 14, times 10 is 140, so y =
     * 70 sets alpha 0.5 and y ≥ 140 sets it to 1.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Zero or negative offsets, as during overscroll, keep the title fully transparent.
        if (y <= 0) {
            ivTittle.setAlpha(0f);
            tvTittle.setAlpha(0);
        } else if (y > 0 && y <= ScreenUtils.getScreenWidth(activity) / 75 * 10) {
            // The float cast on y keeps this division from truncating to 0 for every offset below
            // the threshold.
            float scale = (float) y / (ScreenUtils.getScreenWidth(activity) / 75 * 10);
            ivTittle.setAlpha(scale);
            tvTittle.setAlpha(scale);
        } else {
            ivTittle.setAlpha(1f);
            tvTittle.setAlpha(1);
        }
    }
}
