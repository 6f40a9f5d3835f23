/*
 * Full-width dialog pinned to the bottom of the screen with camera, album and delete icons. Delete
 * just dismisses it, and tapping outside also closes it. The caller supplies the camera and album
 * actions through the two setters, which work only after construction because the views are bound
 * there.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;

public class AlbumDialog extends Dialog {

    @BindView(R.id.iv_dialog_camera)
    ImageView ivDialogCamera;
    @BindView(R.id.iv_dialog_album)
    ImageView ivDialogAlbum;
    @BindView(R.id.iv_dialog_delete)
    ImageView ivDialogDelete;

    public AlbumDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_album);
        // Binding must follow setContentView so the icons exist to be found.
        ButterKnife.bind(this);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels*1; // 宽度设置为屏幕
        lp.width = d.widthPixels*1; // 宽度设置为屏幕
        // Bottom gravity together with full width makes the dialog sit along the screen's lower
        // edge.
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        // 设置点击空白处消失
        this.setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.iv_dialog_delete})
    void click(View view) {
        // The binding routes only the delete icon here, so it is the sole case.
        switch (view.getId()) {
            case R.id.iv_dialog_delete:
                dismiss();
                break;
        }

    }




    public void setCameraOnClickListener(View.OnClickListener onClickListener) {

        ivDialogCamera.setOnClickListener(onClickListener);
    }

    public void setAlbumOnClickListener(View.OnClickListener onClickListener) {

        ivDialogAlbum.setOnClickListener(onClickListener);
    }


}
