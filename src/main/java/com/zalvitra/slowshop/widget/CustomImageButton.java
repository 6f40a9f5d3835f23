/*
 * Shows a check image with optional text and a tip image, and toggles the check on tap. Whether a
 * tap toggles depends on edit mode, the focusable flag and a status of normal, sold out or failed.
 * setSoldOut, setFailed and setNormal switch status and swap the check image for a tip icon.
 * setEditStatus lets taps toggle regardless of status. Tap toggles notify the CheckChangeListener,
 * while setCheck changes the state silently.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

/**
 * @file CustomImageButton.java
 * @brief 可勾选按钮的 自定义view
 * //0正常，1：售罄，2：失效
 */
public class CustomImageButton extends LinearLayout {

    private View checkLayout;
    private ImageView checkImage;
    private ImageView tipsImage;
    private HandyTextView checkText;
    private CheckChangeListener checkListener;
    /**
     * checkType and colorStyle hold the values read from XML and are only applied during init.
     */
    private int checkType = 0;
    private int colorStyle = 0;

    /**
     * 0 is normal, 1 sold out and 2 failed; any non-zero status blocks checking outside edit mode.
     */
    private int status = 0;
    private boolean editMode = false;
    private boolean focusable = true;

    public CustomImageButton(Context context) {
        super(context);
        init(context,null);
    }

    public CustomImageButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CustomImageButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.custom_layout_checkbutton,this,true);
        checkLayout=findViewById(R.id.checkbutton_layout);
        checkImage=(ImageView) findViewById(R.id.checkbutton_src);
        checkText=(HandyTextView) findViewById(R.id.checkbutton_text);
        tipsImage = (ImageView) findViewById(R.id.checkbutton_tips);

        if(attrs!=null){
            // Attributes are read by index in the CustomImageButton styleable and applied at once;
            // the array is recycled even if a setter throws.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomImageButton, 0, 0);
            try {
                checkType = typedArray.getInteger(0, 0);//Note: Default value is 0;
                setCheckType(checkType);
                colorStyle = typedArray.getInteger(1, 0);//Note: Default value is 0;
                setColoeStyle(colorStyle);
            } finally {
                typedArray.recycle();
            }
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode is checked first, so sold-out or failed items can still be toggled,
                // and the listener receives the new state.
                if(editMode){
                    checkImage.setSelected(checkImage.isSelected()?false:true);
                    if(checkListener!=null)
                        checkListener.onCheckChanged(checkImage.isSelected());
                    return;
                }

                // With focusable false, taps outside edit mode do nothing. Otherwise a non-normal
                // status forces the check off without notifying the listener.
                if(focusable){
                    if(status!=0){
                        checkImage.setSelected(false);
                    }else{
                        checkImage.setSelected(checkImage.isSelected()?false:true);
                        if(checkListener!=null)
                            checkListener.onCheckChanged(checkImage.isSelected());
                    }
                }

            }
        });

    }

    /**
     * 设置类型 0：显示文字 1：不显示
     *
     * @param type
     */
    public void setCheckType(int type){
        // Types other than 0 and 1 leave the text visibility unchanged.
        switch (type){
            case 0:
                checkText.setVisibility(VISIBLE);
                break;
            case 1:
                checkText.setVisibility(GONE);
                break;
        }

    }

    /**
     * 设置颜色类型
     *
     * @param style 0 或 1
     */
    public void setColoeStyle(int style){
        switch (style){
            case 0:
                checkImage.setImageResource(R.drawable.check_cart_cirida);
                break;
            case 1:
                checkImage.setImageResource(R.drawable.check_cart_jishida);
                break;
        }

    }

    /**
     * 售罄
     *
     */
    public void setSoldOut(){
        // Clears the check before hiding it, so isChecked returns false for a sold-out item.
        status = 1;
        checkImage.setSelected(false);
        checkImage.setVisibility(INVISIBLE);
        tipsImage.setVisibility(VISIBLE);
        tipsImage.setImageResource(R.mipmap.ic_soldout);
    }

    /**
     * 失效
     *
     */
    public void setFailed(){
        status = 2;
        checkImage.setSelected(false);
        checkImage.setVisibility(INVISIBLE);
        tipsImage.setVisibility(VISIBLE);
        tipsImage.setImageResource(R.mipmap.ic_fail);
    }

    /**
     * 正常状态
     *
     */
    public void setNormal() {
        // Restores visibility only; the check stays cleared from setSoldOut or setFailed until it
        // is tapped or set.
        status = 0;
        checkImage.setVisibility(VISIBLE);
        tipsImage.setVisibility(INVISIBLE);
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Only stores the flag read by the click handler. The superclass setFocusable is not
        // called, so the view's own focus handling is unchanged.
        this.focusable = focusable;
    }

    /**
     * 外部调用的 是否是编辑模式
     *
     * @param statu true:编辑模式
     */
    public void setEditStatus(boolean statu){
        this.editMode = statu;
    }

    /**
     * 外部调用 是否check
     *
     * @param check
     */
    public void setCheck(boolean check){
        // Outside edit mode, a sold-out or failed item ignores the request. The listener is never
        // called from here.
        if(!editMode&&status!=0){
            return;
        }
        if(check){
            checkImage.setSelected(true);
        }else {
            checkImage.setSelected(false);
        }
    }

    /**
     * 外部调用 是否check
     *
     */
    public boolean isChecked(){
        return checkImage.isSelected();
    }

    /**
     * checkbutton的事件
     *
     * @param listener
     */
    public void setOnCheckChangeListener(CheckChangeListener listener){
        this.checkListener=listener;
    }

    /**
     * checkbutton的事件接口
     *
     */
    public interface CheckChangeListener{
        public void onCheckChanged(boolean isChecked);
    }
}
