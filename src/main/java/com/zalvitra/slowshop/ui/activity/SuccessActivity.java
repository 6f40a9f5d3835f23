/*
 * Shows the payment-success screen with the amount from the launching intent's "total_amount"
 * extra. On creation it finishes the order detail screen if one is recorded. The buy button
 * finishes the order screen and this screen, then switches the main screen to tab 2.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class SuccessActivity extends BaseActivity {

    @BindView(R.id.htv_total_amount)
    HandyTextView htvTotalAmount;
    @BindView(R.id.htv_total_credit)
    HandyTextView htvTotalCredit;

    @BindView(R.id.fl_success)
    FrameLayout flSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBarPadding(this, flSuccess);

        setTitle("支付成功");

        htvTotalAmount.setText(getIntent().getStringExtra("total_amount"));

        // instance is a static field of OrderDetailActivity. When it is set, that screen is
        // finished so back navigation from here skips it.
        if (OrderDetailActivity.instance != null)
            OrderDetailActivity.instance.finish();

    }


    @OnClick(R.id.btn_tobuy)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tobuy:
                if (OrderActivity.instance != null)
                    OrderActivity.instance.finish();
                // finish only schedules this screen to close, so the selectTab call after it still
                // runs.
                finish();
                AppMainActivity.instance.selectTab(2, true);
                break;
            default:
                break;
        }
    }
}
