/*
 * Shows the logged-in user's coupons. initView builds a state helper that switches among the
 * loading, empty, error and list views, and creates the adapter. loadCoupons then sends the token
 * and picks a state by response code: 100 fills the list or shows the empty view, 101 shows the
 * error view and the server's message, and 102 opens login. initView must run before loadCoupons,
 * because loadCoupons uses stateView and the adapter.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Coupon;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.adapter.CouponAdapter;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券 Actiivity
 */
public class CouponActivity extends BaseActivity {
    @BindView(R.id.lv_coupon)
    ListView lvCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    /**
     * Created in initView and refilled by every successful load.
     */
    CouponAdapter adapter = null;
    StateLayoutHelper stateView;
    LayoutInflater inflater = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, llCoupon, true);
        setTitle("我的优惠券");
        initView();
        loadCoupons();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        // Inflated without a parent; the state helper decides where the empty and error views
        // appear.
        View emptyView = inflater.inflate(R.layout.layout_emptyview, null);
        ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_emptyview);
        ivEmpty.setImageResource(R.mipmap.ic_coupon_no_data);

        View errorView = inflater.inflate(R.layout.layout_errorview, null);
        ImageView ivError = (ImageView) errorView.findViewById(R.id.iv_emptyview);
        ivError.setImageResource(R.mipmap.ic_coupon_no_data);
        stateView = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(lvCoupon)
                .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
                .setEmptyView(emptyView)
                .setErrorView(errorView)
                .setRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCoupons();
                    }
                })
                .build();
        adapter = new CouponAdapter(CouponActivity.this);
        lvCoupon.setAdapter(adapter);
    }

    private void loadCoupons() {
        stateView.showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        // The token is sent even if it is empty; code 102 in the reply then sends the user to
        // login.
        params.put("token", HSApplication.token);
        httpClient.request("https://api.shop.example:443/slowbuy/user/getUserCoupon", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            List<Coupon> couponList = GsonUtils.fromJsonList(response.getString("couponList"), Coupon.class);
                            // Both a null and an empty list show the empty view, so the list only
                            // appears when there are coupons.
                            if (couponList == null || couponList.size() == 0) {
                                stateView.showEmpty();
                            } else {
                                // The list is shown first and then filled; both happen in the same
                                // callback.
                                stateView.showContent();
                                adapter.setItems(couponList);
                            }
                            break;
                        case 101:
                            stateView.showError();
                            // getString throws if "msg" is absent, which leads to the catch and
                            // the error view.
                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            break;
                        case 102:
                            LoginUtils.toLogin(CouponActivity.this);
                            break;
                    }
                } catch (JSONException e) {
                    stateView.showError();
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                stateView.showError();
            }
        });
    }
}
