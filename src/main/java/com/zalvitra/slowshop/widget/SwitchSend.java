/*
 * Builds two pill-shaped text options side by side in code, each styled as selected or not from
 * one boolean. A tap on the unselected option flips the boolean, restyles both options, and tells
 * the listener. Setting the value in code only restyles. Both paths go through updateView, so the
 * styling always matches sendType.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvitra.slowshop.R;

/**
 * 次日达送货方式切换：“客户自取”或“送货上门”。sendType 为 true 表示客户自取，false 表示送货上门。
 */
public class SwitchSend extends LinearLayout implements View.OnClickListener {

    public interface OnSwitchSendListener {
        /**
         * Called when the user picks the other option; isSend true means pickup.
         */
        void onSwitchSend(boolean isSend);
    }

    private TextView pickupView;
    private TextView deliveryView;
    /**
     * Starts true, so pickup is selected until told otherwise.
     */
    private boolean sendType = true;
    private OnSwitchSendListener onSwitchSendListener;

    public SwitchSend(Context context) {
        super(context);
        initViews(context);
    }

    public SwitchSend(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        pickupView = createOption(context, "客户自取");
        deliveryView = createOption(context, "送货上门");
        addView(pickupView);
        // An 8dp left margin keeps the two options apart.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(8);
        addView(deliveryView, params);
        // Styles both options once at build time, so the default choice shows before any click.
        updateView();
    }

    private TextView createOption(Context context, String text) {
        TextView option = new TextView(context);
        option.setText(text);
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        option.setGravity(Gravity.CENTER);
        option.setPadding(dp(10), dp(4), dp(10), dp(4));
        option.setOnClickListener(this);
        return option;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void updateView() {
        styleOption(pickupView, sendType);
        styleOption(deliveryView, !sendType);
    }

    private void styleOption(TextView option, boolean selected) {
        // Looked up on every restyle, from the theme colour resource.
        int accent = ContextCompat.getColor(getContext(), R.color.maintab_textcolor_selected);
        // A new drawable per call, so the two options never share one background.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(3));
        if (selected) {
            background.setColor(accent);
            option.setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.WHITE);
            background.setStroke(dp(1), 0xFFCCCCCC);
            option.setTextColor(0xFF666666);
        }
        // setSelected also exposes the choice to state-based drawables and accessibility.
        option.setBackgroundDrawable(background);
        option.setSelected(selected);
    }

    @Override
    public void onClick(View v) {
        // Both options share this handler. Any view other than the pickup option means delivery.
        boolean type = v == pickupView;
        // Tapping the option that is already selected changes nothing and does not call the
        // listener.
        if (type == sendType) return;
        sendType = type;
        updateView();
        if (onSwitchSendListener != null) {
            onSwitchSendListener.onSwitchSend(sendType);
        }
    }

    /**
     * @return true for pickup, false for delivery
     */
    public boolean getSendType() {
        return sendType;
    }

    /**
     * Sets the option shown without calling the listener.
     */
    public void setSendType(boolean sendType) {
        this.sendType = sendType;
        updateView();
    }

    public void setOnSwitchSendListener(OnSwitchSendListener listener) {
        this.onSwitchSendListener = listener;
    }
}
