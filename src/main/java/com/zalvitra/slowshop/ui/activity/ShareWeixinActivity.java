/*
 * Shows a share preview built from the GoodsDetail passed in the intent. When a share button is
 * tapped, it renders that preview to a bitmap, saves a copy to the device gallery and sends it as
 * a WeChat image message, either to the timeline or to a chat. Before each send it registers a
 * ShareReceiver for "intent.share". That receiver reads a status extra, shows a toast and finishes
 * the activity. On status 1 it first reports the share to the server when a login token exists.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.GoodsDetail;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.widget.ShareView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class ShareWeixinActivity extends BaseActivity {

    @BindView(R.id.shareView)
    ShareView shareView;

    /**
     * Created in onCreate with the app id and used only by shareToWeixin to send the request.
     */
    IWXAPI wxApi;
    GoodsDetail goodsDetail;
    /**
     * Holds the receiver that is currently registered. It stays null until the first share and is
     * replaced on every share, so only one is registered at a time; onDestroy unregisters it.
     */
    ShareReceiver shareReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_weixin);
        // Makes the window fill the screen in both directions, whatever size the activity's theme
        // would otherwise give it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The goods to share come from the "goodsDetail" extra and are handed to shareView, which
        // draws the preview that later becomes the shared image.
        goodsDetail = (GoodsDetail) getIntent().getSerializableExtra("goodsDetail");
        shareView.setData(goodsDetail);
        try {
            // Pins the preview's width to the screen width, which sets the width of the rendered
            // bitmap. Any exception is only printed, so onCreate still finishes.
            shareView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(this), ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three bottom buttons come here: timeline, chat, or cancel, which just closes the
     * activity.
     */
    @OnClick(value = {R.id.share_circle_friends, R.id.share_friends, R.id.share_cancle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_circle_friends:
                shareToWeixin(true);
                break;
            case R.id.share_friends:
                shareToWeixin(false);
                break;
            case R.id.share_cancle:
                finish();
                break;
        }
    }

    private void shareToWeixin(boolean isCircle) {
        try {
            // The earlier receiver is unregistered first, so tapping share twice does not leave
            // two receivers registered.
            if (shareReceiver != null) {
                unregisterReceiver(shareReceiver);
            }
            shareReceiver = new ShareReceiver();
            IntentFilter shareFilter = new IntentFilter();
            shareFilter.addAction("intent.share");
            // On API 33 and later the receiver is registered as not exported. Earlier versions
            // instead require the sender to hold this app's own WEIXIN_RESULT permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(shareReceiver, shareFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(shareReceiver, shareFilter, getPackageName() + ".permission.WEIXIN_RESULT", null);
            }

            // createBitmap renders shareView. insertImage then stores a copy in the media store,
            // with a null title and description.
            Bitmap bmp = shareView.createBitmap();
            MediaStore.Images.Media.insertImage(getContentResolver(), bmp, null, null);
            LogUtils.info("分享---生成需要分享的图片");
            WXImageObject imgObj = new WXImageObject(bmp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // The thumbnail is always 150x150, whatever the source's aspect ratio. It is scaled
            // before bmp is recycled on the next line.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            bmp.recycle();
            // compressBitmap is called with needRecycle true, so it also recycles thumbBmp once
            // the JPEG bytes are written.
            msg.thumbData = compressBitmap(thumbBmp, true);
            LogUtils.info("分享---设置略缩图片");
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives an id such as "img" followed by the current milliseconds.
            req.transaction = createTransactionId("img");
            req.message = msg;
            // isCircle true posts to the timeline (WXSceneTimeline); false sends to a chat session
            // (WXSceneSession).
            req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
            LogUtils.info("分享---微信分享");
        } catch (Exception e) {
            LogUtils.info("分享---异常");
            e.printStackTrace();
            ToastUtils.show(ShareWeixinActivity.this, "分享失败");
        }
    }

    /**
     * Encodes bmp as JPEG at quality 100 into an in-memory stream and returns the bytes. When
     * needRecycle is true the bitmap is recycled after encoding, so the caller must not use it
     * afterwards.
     */
    public static byte[] compressBitmap(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private String createTransactionId(String type) {
        // A null type gives only the millisecond string; otherwise the type is used as a prefix.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * With no token it finishes at once. Otherwise it posts the token and the current village id,
     * then finishes when the request either succeeds or fails; the response body is ignored.
     */
    private void reportShare() {
        if (StringUtils.isEmpty(HSApplication.token)) {
            finish();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", HSApplication.token);
            // Needs HSApplication.village to be set whenever a token is present.
            params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));

            httpClient.request("https://www.shop.example:443/api/user/userShare", params, new JsonResponseHandler() {
                @Override
                public void onJsonResponse(JSONObject response) {
                    ShareWeixinActivity.this.finish();
                }

                @Override
                public void onError(Throwable e) {
                    ShareWeixinActivity.this.finish();
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered by the last shareToWeixin call; if no share was made,
        // it is null and skipped.
        if (shareReceiver != null) {
            unregisterReceiver(shareReceiver);
        }

    }

    /**
     * An inner class, so it can toast on the activity and call its finish and reportShare.
     */
    class ShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("intent.share")) {
                // A missing status reads as 0, which matches no case. No toast is shown, but the
                // activity still finishes below.
                int status = intent.getIntExtra("status", 0);
                switch (status) {
                    // Status 1 shows a success toast and reports the share. Status 2 shows a
                    // failure toast and status 3 a cancel toast.
                    case 1:
                        ToastUtils.show(ShareWeixinActivity.this, "分享成功");
                        reportShare();
                        break;
                    case 2:
                        ToastUtils.show(ShareWeixinActivity.this, "分享失败");
                        break;
                    case 3:
                        ToastUtils.show(ShareWeixinActivity.this, "取消分享");
                        break;
                    default:
                        break;
                }
                // Every "intent.share" broadcast closes the activity, whatever its status.
                finish();
            }
        }

    }
}
