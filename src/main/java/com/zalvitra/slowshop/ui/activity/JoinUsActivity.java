/*
 * Static page that shows the join-us layout and sets its title. llJoin is bound but not otherwise
 * used here.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.base.BaseActivity;

public class JoinUsActivity extends BaseActivity {

    @BindView(R.id.ll_join)
    LinearLayout llJoin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us);
        ButterKnife.bind(this);
        setTitle("加入我们");
    }
}
