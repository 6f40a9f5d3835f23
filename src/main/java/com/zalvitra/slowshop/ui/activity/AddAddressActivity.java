/*
 * Creates or edits one shipping address. When no ShippingAddress arrives under the "address"
 * extra, onCreate fills the form from the logged-in user's village and phone; otherwise it fills
 * it from the passed address. The city, area and village ids are held in fields that onCreate
 * seeds and that onActivityResult overwrites when the village picker returns. onClick checks the
 * form and sends one insert or update request, and canSubmit blocks a second submit until that
 * request's callback runs. A successful response sets RESULT_OK and finishes the screen, and
 * delete is offered only when editing.
 */
package com.zalvitra.slowshop.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.ShippingAddress;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.FastClickUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.widget.SwitchButton;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity {

    /**
     * These package-visible fields are assigned by AddAddressActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, and its unbind sets them back to null, so they are null
     * before binding.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.deleteAddress)
    Button deleteAddress;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.village)
    TextView village;
    @BindView(R.id.detail)
    EditText detail;
    /**
     * Its checked state is sent as the isDefault parameter, "1" or "0"; for an address that is
     * already the default it is locked on.
     */
    @BindView(R.id.isDefault)
    SwitchButton isDefault;

    /**
     * 当前正在编辑的地址
     * 如果是新增地址,则为null
     */
    private ShippingAddress editingAddress = null;
    /**
     * 当前选择的城市
     */
    private long cityId = 0;
    /**
     * 当前选择的地区
     */
    private long areaId = 0;
    /**
     * 当前选择小区的id
     */
    private long villageId = 0;
    /**
     * 当前选择的小区,默认小区
     */
    private Village currentVillage;
    /**
     * 标记本次请求是否已经提交
     */
    private boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Binding must run before the try block, because that block writes into title, name and
        // the other bound views.
        ButterKnife.bind(this);
        try {
            // currentVillage is used again in onActivityResult for the range check; if it is null,
            // the new-address branch throws at getVillageName and the catch below skips the rest
            // of the setup.
            currentVillage = LoginUtils.getVillage();
            editingAddress = (ShippingAddress) getIntent().getSerializableExtra("address");
            // A missing extra means new-address mode; onClick repeats this null test to choose
            // insert or update and to decide whether a village is required.
            if (editingAddress == null) {
                title.setText("新增收货地址");
                deleteAddress.setVisibility(View.GONE);
                //如果是新增地址,那么默认地址为当前所在小区地址
                village.setText(currentVillage.getVillageName());
                phone.setText(LoginUtils.getUserInfo().getPhone());
                // The ids start as the user's current village, so a submit without opening the
                // picker sends that village.
                cityId = currentVillage.getCityId();
                areaId = currentVillage.getAreaId();
                villageId = currentVillage.getVillageId();
            } else {
                title.setText("编辑收货地址");
                deleteAddress.setVisibility(View.VISIBLE);
                name.setText(editingAddress.getShippingName());
                phone.setText(editingAddress.getShippingPhone());
                village.setText(editingAddress.getVillageName());
                detail.setText(editingAddress.getAddress());
                cityId = editingAddress.getCityId();
                areaId = editingAddress.getAreaId();
                villageId = editingAddress.getVillageId();
                // A value of 1 marks the default address; locking the switch on keeps the update
                // request sending isDefault "1" for it.
                if (editingAddress.getIsDefault() == 1) {
                    isDefault.setChecked(true);
                    isDefault.setEnabled(false);
                }
            }
        } catch (Exception ex) {
            // Any exception during setup, such as a null village or null user info, is only
            // printed, and the form stays partly filled.
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent returns early, so the current ids and village text stay unchanged.
        if (null == data) {
            return;
        }
        //如果是从选择小区页面跳转到本页面的,那么在本页面显示所选小区名称
        if (requestCode == 1 && resultCode == 1) {
            Village lastSelectVillage = (Village) data.getSerializableExtra("data");
            cityId = lastSelectVillage.getCityId();
            areaId = lastSelectVillage.getAreaId();
            villageId = lastSelectVillage.getVillageId();
            village.setText(lastSelectVillage.getVillageName());
            //判断当前所选小区是否在可配送范围内
            if (null != currentVillage) {
                // Each id is compared with the user's current village. Any difference, for example
                // the same city and area but another villageId, shows a toast, yet the new
                // selection is kept and will be submitted.
                if (cityId != currentVillage.getCityId()
                        || areaId != currentVillage.getAreaId()
                        || villageId != currentVillage.getVillageId()) {
                    ToastUtils.show(activity, "亲，选择的小区超出配送范围了");
                }
            }
        }
    }

    @OnClick({R.id.deleteAddress, R.id.village, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deleteAddress:
                requestDeleteAddress();
                break;
            case R.id.village:
                Bundle bundle = new Bundle();
                // Type 1 and request code 1 tie this launch to the result branch in
                // onActivityResult.
                bundle.putInt("extras_key_type", 1);
                IntentUtils.startActivityForResult(activity, SelectVillageActivity.class, bundle, 1);
                break;
            case R.id.submit:
                // FastClickUtils filters rapid repeated taps, and canSubmit stays false from the
                // moment a request is sent until its callback runs.
                if (FastClickUtils.isFastClick() || !canSubmit) {
                    return;
                }
                // Checks run in order and stop at the first failure with one toast. Each uses
                // trimmed text, so "  Li " counts as 2 characters and passes the name length
                // check.
                if (StringUtils.isEmpty(name.getText().toString().trim())) {
                    ToastUtils.show(activity, "请输入收货人姓名");
                } else if (name.getText().toString().trim().length() < 2) {
                    ToastUtils.show(activity, "收货人姓名至少2个字符");
                } else if (StringUtils.isEmpty(phone.getText().toString().trim())) {
                    ToastUtils.show(activity, "请输入收货人电话号码");
                } else if (phone.getText().toString().trim().length() != 11) {
                    ToastUtils.show(activity, "请输入11位数字的手机号码");
                } else if (editingAddress == null && StringUtils.isEmpty(village.getText().toString().trim())) {
                    ToastUtils.show(activity, "请输入地区");
                } else if (StringUtils.isEmpty(detail.getText().toString().trim())) {
                    ToastUtils.show(activity, "请输入详细地址");
                } else if (detail.getText().toString().trim().length() < 5) {
                    ToastUtils.show(activity, "详细地址不得少于5个字符");
                } else {
                    // Cleared before sending, so a second tap during the request is ignored; only
                    // the request callbacks set it back to true.
                    canSubmit = false;
                    if (editingAddress == null) {
                        requestInsertAddress();
                    } else {
                        requestUpdateAddress();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the trimmed form fields together with the stored shippingId. The ids come from the
     * fields, not from the village text shown.
     */
    private void requestUpdateAddress() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("shippingName", name.getText().toString().trim());
        params.put("shippingPhone", phone.getText().toString().trim());
        params.put("cityId", String.valueOf(cityId));
        params.put("areaId", String.valueOf(areaId));
        params.put("villageId", String.valueOf(villageId));
        params.put("isDefault", isDefault.isChecked() ? "1" : "0");
        params.put("address", detail.getText().toString().trim());
        params.put("shippingId", String.valueOf(editingAddress.getShippingId()));
        httpClient.request("https://www.shop.example:443/api/shipping/updateAddress", params, new JsonResponseHandler() {

            @Override
            public void onJsonResponse(JSONObject response) {
                //请求结束,恢复canSubmit
                canSubmit = true;
                try {
                    switch (response.getInt("code")) {
                        // Code 100 closes the screen with RESULT_OK and no data. Code 101 shows
                        // the server message when it is non-empty, code 102 opens the login, and
                        // other codes are ignored.
                        case 100:
                            setResult(Activity.RESULT_OK);
                            finish();
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            break;
                        case 102:
                            LoginUtils.toLogin(activity);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure re-enables submit and shows a network toast, and the form keeps its contents
            // for a retry.
            @Override
            public void onError(Throwable error) {
                //请求结束,恢复canSubmit
                canSubmit = true;
                ToastUtils.show(activity, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Sends the same parameters as the update request, but without a shippingId.
     */
    private void requestInsertAddress() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("shippingName", name.getText().toString().trim());
        params.put("shippingPhone", phone.getText().toString().trim());
        params.put("cityId", String.valueOf(cityId));
        params.put("areaId", String.valueOf(areaId));
        params.put("villageId", String.valueOf(villageId));
        params.put("address", detail.getText().toString().trim());
        params.put("isDefault", isDefault.isChecked() ? "1" : "0");
        httpClient.request("https://www.shop.example:443/api/shipping/insertAddress", params, new JsonResponseHandler() {

            @Override
            public void onJsonResponse(JSONObject response) {
                //请求结束,恢复canSubmit
                canSubmit = true;
                try {
                    // Codes other than 100 and 101 only re-enable submit, which the line above
                    // already did.
                    switch (response.getInt("code")) {
                        case 100:
                            ToastUtils.show(activity, "添加成功");
                            // shippingInfo is parsed into a ShippingAddress and returned under the
                            // same "address" key that onCreate reads. If parsing yields null, the
                            // result Intent carries no extra.
                            ShippingAddress shippingAddress = GsonUtils.fromJson(
                                    response.getString("shippingInfo"), ShippingAddress.class);
                            Intent intent = new Intent();
                            if (null != shippingAddress) {
                                intent.putExtra("address", shippingAddress);
                            }
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only re-enables submit; no message is shown.
            @Override
            public void onError(Throwable error) {
                //请求结束,恢复canSubmit
                canSubmit = true;
            }
        });
    }

    /**
     * Reachable only through the delete button, which onCreate hides when there is no
     * editingAddress, so editingAddress is set here. Unlike insert and update, this request does
     * not touch canSubmit.
     */
    private void requestDeleteAddress() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("shippingId", String.valueOf(editingAddress.getShippingId()));
        httpClient.request("https://www.shop.example:443/api/shipping/deleteAddress", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 100:
                            ToastUtils.show(activity, "删除成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                            break;
                        // Code 102 sends the user to login. Insert does not handle this code.
                        case 102:
                            LoginUtils.toLogin(activity);
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure is ignored, and the screen stays open with no message.
            @Override
            public void onError(Throwable error) {

            }
        });
    }
}
