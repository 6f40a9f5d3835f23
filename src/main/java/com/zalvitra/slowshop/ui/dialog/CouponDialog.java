/*
 * Dialog subclass with no behaviour of its own beyond a protected no-argument constructor.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Dialog;

/**
 * 优惠券对话框
 */
public class CouponDialog extends Dialog{

    protected CouponDialog() {
        super(null);
    }
}
