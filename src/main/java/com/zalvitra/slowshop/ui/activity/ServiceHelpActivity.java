/*
 * Help and customer-service screen: it lists help entries fetched from the server and offers two
 * actions, a phone call and an online chat. The call path first checks that CALL_PHONE is held,
 * asking through EasyPermissions if it is not. It then shows a confirm dialog whose OK button
 * places the call. The chat path sends a signed-out user to LoginActivity. For a signed-in user,
 * the name, sex, avatar and id are passed to an h instance, and the chat is opened through g with
 * this activity registered as its listener. Of the listener callbacks, only the serving-status one
 * does anything: it passes a status text to the chat activity.
 */
package com.zalvitra.slowshop.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Help;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.ui.adapter.ServiceHelpAdapter;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.widget.RecyclerViewDivider;
import com.v5kf.client.lib.g;
import com.v5kf.client.lib.h;
import com.v5kf.client.ui.ClientChatActivity;
import com.v5kf.client.ui.b.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 客服与帮助
 */
public class ServiceHelpActivity extends BaseActivity implements b, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.rlv_service_help)
    RecyclerView rlvServiceHelp;
    @BindView(R.id.ll_service_help)
    LinearLayout llServiceHelp;
    /**
     * Created empty in initList and filled when the help-list response arrives; it stays empty if
     * the request fails.
     */
    ServiceHelpAdapter helpAdapter;
    /**
     * Rebuilt on every showCallDialog call; the OK listener dismisses whichever instance the field
     * holds at that moment.
     */
    CustomDialog dialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_help);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, llServiceHelp, true);
        initList();
        // initList must run first so that helpAdapter exists before the response handler calls
        // setData.
        loadHelpList();
    }

    private void initList() {
        setTitle("客服与帮助");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rlvServiceHelp.setLayoutManager(layoutManager);
        rlvServiceHelp.addItemDecoration(new RecyclerViewDivider(activity, 0));
        helpAdapter = new ServiceHelpAdapter(this);
        rlvServiceHelp.setAdapter(helpAdapter);
    }

    @OnClick({R.id.btn_service_phone, R.id.btn_service_online})
    void click(View view) {
        switch (view.getId()) {

            //拨打电话
            case R.id.btn_service_phone:
                callPhone();
                break;

            //在线客服
            case R.id.btn_service_online:
                // A signed-out user is sent to LoginActivity, and nothing here reopens the chat
                // after login.
                if (LoginUtils.isLogin()) {
                    setChatUserInfo();
                    startChat();
                } else {
                    IntentUtils.startActivity(this, LoginActivity.class, false);
                }
                break;
        }


    }


    private void loadHelpList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "4");
        httpClient.request("https://www.shop.example:443/slowbuy/basic/helpMe", params, new JsonResponseHandler() {

            @Override
            public void onJsonResponse(JSONObject response) {

                try {
                    // The response's code field is not checked, so any reply with a parsable
                    // helpList replaces the adapter data. A missing key throws, and the exception
                    // is only logged.
                    List<Help> helps = GsonUtils.fromJsonList(response.getString("helpList"), Help.class);
                    if (helps != null) {
                        helpAdapter.setData(helps);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }


    private void showCallDialog() {
        dialog = new CustomDialog(this);
        dialog.setTitleText("拨打电话");
        dialog.setContentText(getString(R.string.tel));
        dialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.tel)));
                // The permission is checked again at tap time, since it can be revoked while the
                // dialog is open; without it, the tap only closes the dialog.
                if (ActivityCompat.checkSelfPermission(ServiceHelpActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }


    //拨打电话
    @AfterPermissionGranted(123)
    public void callPhone() {
        // Request code 123 must match the @AfterPermissionGranted value so that EasyPermissions
        // calls this method again once the user grants the permission, which then shows the
        // dialog.
        String perm = Manifest.permission.CALL_PHONE;
        if (EasyPermissions.hasPermissions(this, perm)) {
            showCallDialog();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_call_rationale), R.string.button_allow, R.string.button_deny, 123, perm);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the annotated callPhone after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because a grant is handled by the annotated rerun of callPhone.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The list is built fresh with CALL_PHONE instead of using perms, because that is the only
        // permission this screen requests.
        List<String> deniedList = new ArrayList<>();
        deniedList.add(Manifest.permission.CALL_PHONE);
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_call_denied), R.string.button_set, R.string.button_deny, deniedList);
    }


    /**
     * 配置客服用户信息
     */
    private void setChatUserInfo() {
        //获取v5客服工具实例
        h chatClient = h.a(this);

        //启动配置
        h.h = true;
        h.c = 20000;
        chatClient.b(true);
        chatClient.e(30000);
        chatClient.a(true);
        chatClient.b(4);

        // Reached only after LoginUtils.isLogin() succeeds in click, which is why userInfo is read
        // without further checks.
        UserInfo userInfo = LoginUtils.getUserInfo();
        String userName;
        // An empty user name falls back to a fixed display name, and the same value goes into the
        // customized info below.
        if (StringUtils.isEmpty(userInfo.getUserName())) {
            userName = "漫购客户";
        } else {
            userName = userInfo.getUserName();
        }
        chatClient.c(userName);                         // 用户昵称
        // A stored sex of 0 is passed as 0 and any other value n as n - 1; for example, 1 becomes
        // 0 and 2 becomes 1.
        chatClient.a(userInfo.getUserSex() == 0 ? 0 : userInfo.getUserSex() - 1);  //用户性别
        // An empty image field falls back to a fixed avatar address.
        if (StringUtils.isEmpty(userInfo.getUserImages())) {
            chatClient.d("http://debugimg-10013434.image.myqcloud.com/fe1382d100019cfb572b1934af3d2c04/thumbnail");        // 用户头像(URL)
        } else {
            chatClient.d(userInfo.getUserImages());
        }
        chatClient.d(0);
        // The numeric user id is passed as a string.
        chatClient.f(String.valueOf(userInfo.getUserId()));                     // 用户自定义id
        JSONObject customizedInfo = new JSONObject();   // 自定义用户信息
        try {
            customizedInfo.put("用户名", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        chatClient.a(customizedInfo);
    }

    /**
     * 启动聊天界面
     */
    private void startChat() {
        //配置聊天界面Bundle
        Bundle bundle = new Bundle();
        bundle.putInt("numOfMessagesOnRefresh", 10);   //下拉加载时信息条数
        bundle.putInt("numOfMessagesOnOpen", 10);   //启动时信息条数
        bundle.putBoolean("enableVoice", true);           //开启语音消息功能
        bundle.putBoolean("showAvatar", true);           //聊天界面显示头像
        // The mode is passed as the enum constant's ordinal, so it depends on the constant's
        // position in g.b.
        bundle.putInt("clientOpenMode", g.b.clientOpenModeDefault.ordinal());  //启动模式
        //启动聊天
        g clientAgent = g.a();
        clientAgent.a(getApplicationContext(), bundle);
        // Registers this activity so that the callbacks below, including the status switch, reach
        // it.
        clientAgent.setChatActivityListener(this);
        //消息回调, 原样返回消息
        clientAgent.a(new com.v5kf.client.ui.b.e() {
            @Override
            public com.v5kf.client.lib.b.g a(com.v5kf.client.lib.b.g message) {
                return message;
            }
        });
    }

    /**
     * These callbacks are left empty; only the serving-status callback below acts.
     */
    @Override
    public void a(ClientChatActivity activity) {
    }

    @Override
    public void b(ClientChatActivity activity) {
    }

    @Override
    public void c(ClientChatActivity activity) {
    }

    @Override
    public void d(ClientChatActivity activity) {
    }

    @Override
    public void e(ClientChatActivity activity) {
    }

    @Override
    public void a(ClientChatActivity activity, com.v5kf.client.lib.b.g message) {
    }

    @Override
    public void a(ClientChatActivity activity, g.c status) {
        switch (status) {
            // The Queue case falls through to the Robot case and gets the same text.
            case clientServingStatusRobot:           // 机器人服务中
            case clientServingStatusQueue:           // 机器人服务中
                activity.b("机器人服务中");
                break;
            case clientServingStatusWorker:          //人工服务中
                // In the worker case, the text is the value returned by v() on the h instance
                // followed by a fixed suffix.
                activity.b(h.a(getApplicationContext()).v() + "为您服务");
                break;
            case clientServingStatusInTrust:        //机器人托管中
                activity.b("机器人托管中");
                break;
            default:
                break;
        }
    }
}
