/*
 * Feedback screen: the user types a message of up to 200 characters, may pick a feedback type from
 * a keyword list sent by the server, may add a phone number, and submits. onCreate binds the
 * views, installs the character counter and starts the keyword request. The keyword response fills
 * keyWords, and the type row needs that list before its dialog will open. Choosing an entry
 * updates keyId and the type label. Submit sends the text, keyId and the optional phone as form
 * parameters and closes the screen on success.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.KeyWord;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.widget.ServiceDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class ServiceActivity extends BaseActivity implements ServiceDialog.KeyWordSelectListener {

    @BindView(R.id.tv_service_num)
    TextView tvServiceNum;
    @BindView(R.id.et_service)
    EditText etService;
    @BindView(R.id.btn_service_submit)
    TextView btnServiceSubmit;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.et_service_phone)
    EditText etServicePhone;

    /**
     * Sent as feedType when the user never opens the type dialog; onKeyWordSelected replaces it
     * with the chosen keyword's id.
     */
    private int keyId = 20;//关键词ID,默认20
    /**
     * Used both in the counter text and as the cut-off in afterTextChanged, so changing it changes
     * both.
     */
    private int maxLength = 200;
    /**
     * Stays null until the keyword request returns a non-empty list; while it is null, tapping the
     * type row does nothing.
     */
    private List<KeyWord> keyWords;
    CustomDialog customDialog = null;
    ServiceDialog serviceDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        setTitle("意见反馈");
        // Binding must come before StatusBarUtils and setupTextWatcher, because both read bound
        // fields (llService and etService).
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, llService, false);
        setupTextWatcher();
        loadKeyWords();
    }

    /**
     * 监听输入框输入的字数
     */
    private void setupTextWatcher() {
        etService.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest text so afterTextChanged can test its length; for the same
                // edit, onTextChanged runs before afterTextChanged.
                this.temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

                //最新字数
                int number = s.length();
                //更新字数
                tvServiceNum.setText(number + "/" + maxLength);
                editStart = etService.getSelectionStart();
                editEnd = etService.getSelectionEnd();
                // Example: with 200 characters and the cursor at the end, typing one more makes
                // the length 201 and the cursor 201, so delete(200, 201) removes the character
                // just typed. setText then runs this watcher again with the shortened text.
                if (temp.length() > maxLength) {
                    //删除光标前超出的字符
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editEnd;
                    etService.setText(s);
                    etService.setSelection(tempSelection);
                }
            }
        });
    }

    /**
     * 意见箱类型
     */
    private void loadKeyWords() {
        HashMap<String, String> params = new HashMap<>();
        // The token is added only when one is set, so a signed-out user's request carries no token
        // field.
        if (!StringUtils.isEmpty(HSApplication.token)) {
            params.put("token", HSApplication.token);
        }
        params.put("statusType", "5");
        httpClient.request("https://www.shop.example:443/slowbuy/goods/searchKeyWord", params, new JsonResponseHandler() {

            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    // Only code 100 with a non-empty KeyWords list sets the field. Any other code,
                    // a parse failure or a network error leaves keyWords null, so the type row
                    // stays inert on this screen.
                    if (code == 100) {
                        List<KeyWord> keyWords = GsonUtils.fromJsonList(response.getString("KeyWords"), KeyWord.class);
                        if (keyWords != null && keyWords.size() > 0) {
                            ServiceActivity.this.keyWords = keyWords;
                        }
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

    /**
     * 提交意见反馈
     *
     * @param description 反馈内容
     * @param keyId       关键词ID
     */
    private void submitFeedback(final String description, int keyId) {
        HashMap<String, String> params = new HashMap<>();
        if (!StringUtils.isEmpty(HSApplication.token)) {
            params.put("token", HSApplication.token);
        }
        // The phone field is sent as remarks only when it is non-empty; in that case click has
        // already required it to be exactly 11 characters.
        if (!StringUtils.isEmpty(StringUtils.getText(etServicePhone))) {
            params.put("remarks", StringUtils.getText(etServicePhone));
        }
        params.put("feedContext", description);
        params.put("feedType", String.valueOf(keyId));
        httpClient.request("https://www.shop.example:443/slowbuy/orders/feedBack", params, new JsonResponseHandler() {

            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    // The screen closes only on code 100. Other codes keep the typed text and show
                    // no message; errors keep the typed text and show a toast.
                    if (code == 100) {
                        ToastUtils.show(ServiceActivity.this, "我们已收到您的意见，将尽快与您联系，谢谢！");
                        ServiceActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(ServiceActivity.this, "提交失败，请稍后重试");
            }
        });
    }

    @OnClick({R.id.ll_service_type, R.id.btn_service_submit})
    public void click(View view) {

        switch (view.getId()) {

            //显示类型选择对话框
            case R.id.ll_service_type:
                // Passes the field, which is null until the keyword list arrives; in that case
                // showKeyWordDialog does nothing.
                showKeyWordDialog(keyWords);
                break;

            //提交意见反馈
            case R.id.btn_service_submit:
                String description = etService.getText().toString();
                if (StringUtils.isEmpty(description)) {
                    ToastUtils.show(this, "请输入反馈内容！");
                } else if (!StringUtils.isEmpty(StringUtils.getText(etServicePhone)) && StringUtils.getText(etServicePhone).length() != 11) {
                    ToastUtils.show(activity, "请输入正确的手机号码");
                } else {
                    submitFeedback(description, keyId);
                }
                break;


            default:
                break;
        }
    }

    /**
     * 选择意见箱类型的Dialog
     */
    public void showKeyWordDialog(List<KeyWord> keyWords) {
        // A null list means the keywords have not loaded, so the tap is ignored.
        if (keyWords != null) {
            // The dialog is built once, with the list passed on the first call, and later calls
            // reuse it.
            if (serviceDialog == null) {
                serviceDialog = new ServiceDialog(this, keyWords, this);
            }
            serviceDialog.show();
        }
    }

    @Override
    public void onKeyWordSelected(int position) {
        // position indexes keyWords, the list the dialog was built from, so the chosen entry's id
        // and label are read from it.
        serviceDialog.dismiss();
        this.keyId = keyWords.get(position).getKeyId();
        tvServiceType.setText(keyWords.get(position).getKeyword());
    }
}
