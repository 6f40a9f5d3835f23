/*
 * Shows a shop-closed dialog when the closing flags say the shop is shut, and keeps that dialog in
 * a static field so that clear() can dismiss it later. checkShopTime returns true when it showed a
 * dialog, so callers can stop the order flow, and false when nothing was shown.
 */
package com.zalvitra.slowshop.framework.utils;

import android.content.Context;

import com.zalvitra.slowshop.ui.dialog.ShopCartDialog;

public class AppCleaner {
    /**
     * Holds only the most recently created dialog, so clear() can reach that one alone.
     */
    private static ShopCartDialog currentDialog;
    public static boolean checkShopTime(Context context, long startTime, long endTime, String message, int singleStoreHolidayPlan,int closeFlag) {
        // closeFlag 1 always shows a dialog: plan 1 or 2 picks the warehouse or store date-range
        // line, and any other plan value shows the dialog without calling setTexts.
        if (closeFlag == 1) {
            currentDialog = new ShopCartDialog(context);
            if (singleStoreHolidayPlan == 1) {
                currentDialog.setTexts("节假日放假中", "暂不接受新的订单", "(仓库放假时间：" + DateUtils.formatDate(startTime) + "-" + DateUtils.formatDate(endTime) + ")");
            }else if (singleStoreHolidayPlan == 2) {
                currentDialog.setTexts("节假日放假中", "暂不接受新的订单", "(门店放假时间：" + DateUtils.formatDate(startTime) + "-" + DateUtils.formatDate(endTime) + ")");
            }
            currentDialog.show();
            return true;
        } else  if (singleStoreHolidayPlan == 2&& closeFlag == 2) {
            currentDialog = new ShopCartDialog(context);
                currentDialog.setTexts("门店休息中", "暂不接受新的订单", "(门店营业时间：" + message + ")");
            currentDialog.show();
            return true;
        }else{
            return false;
        }
    }

    public static void clear() {
        // Checking isShowing avoids dismissing a dialog that the user already closed.
        if(currentDialog != null && currentDialog.isShowing()){
            currentDialog.dismiss();
        }
    }
}
