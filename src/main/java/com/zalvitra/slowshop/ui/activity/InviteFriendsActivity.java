/*
 * Shows the invite layout and hooks up its share button; nothing else is loaded or bound.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.ui.dialog.ShareDialog;

/**
 * Invite page: its share button opens ShareDialog with the share link (HSApplication.shareUrl).
 */
public class InviteFriendsActivity extends BaseActivity  {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intive_friends);
        findViewById(R.id.btn_invite_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from HSApplication at click time, so a value set after the page
                // opened is still used.
                new ShareDialog(InviteFriendsActivity.this, HSApplication.shareUrl).show();
            }
        });
    }
}
