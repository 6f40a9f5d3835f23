package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.base.BaseActivity;

/**
 * Shows only its static layout. It binds no views and loads no data.
 */
public class InviteFriendsActivity extends BaseActivity  {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intive_friends);
    }
}
