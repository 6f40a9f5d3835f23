/*
 * Lets the user add a new shipping address, or edit or delete one passed in through the intent
 * extra "address". On create it binds the views and sets the title for the mode. It then fills the
 * form from the passed address and fetches the city list, followed by each city's areas and
 * villages one city at a time. Only after the last city answers are the three aligned name lists
 * built that feed the cascading region picker. A picker selection is turned back into city, area
 * and village ids. The save click checks the fields and sends them, with those ids, to the insert
 * or update service, with canSubmit shared by the click handler and the request callbacks.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Area;
import com.zalvitra.slowshop.entity.City;
import com.zalvitra.slowshop.entity.ShippingAddress;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.FastClickUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.KeyboardUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加、修改收货地址
 */
public class AddShippingAddressActivity extends BaseActivity {

    @BindView(R.id.et_add_shippingadress_username)
    EditText etAddShippingadressUsername;

    @BindView(R.id.et_add_shippingadress_phone)
    EditText etAddShippingadressPhone;

    @BindView(R.id.tv_add_shippingadress_zone)
    TextView tvAddShippingadressZone;

    @BindView(R.id.et_add_shippingadress_address)
    EditText etAddShippingadressAddress;

    @BindView(R.id.sb_add_shippingadress)
    SwitchButton sbAddShippingadress;

    @BindView(R.id.ll_addaddress)
    LinearLayout llAddaddress;

    @BindView(R.id.htv_titlebar_edit)
    HandyTextView htvTitlebarEdit;

    @BindView(R.id.tv_address_delete)
    TextView tvAddressDelete;

    /**
     * Kept as a field so onDestroy can dismiss the delete confirmation if it is still open; each
     * showDeleteDialog call replaces it.
     */
    CustomDialog dialog = null;
    //地区选择弹窗
    OptionsPickerView pickerView;
    //地区数据
    String zone = "";
    //城市数据
    List<City> cities = new ArrayList<>();
    /**
     * Holds only the area list of the latest loadAreas response; the full tree lives on each City
     * through setAreaList.
     */
    List<Area> areas = new ArrayList<>();
    List<Village> villages = new ArrayList<>();
    //传递的地址实体
    ShippingAddress address = null;

    //计数器
    int cityIndex = 0;
    //小区ID
    long villageId = 0;
    /**
     * Zero means no region picked. updateAddress leaves out any id that is not positive, while
     * addAddress sends the value as it is.
     */
    long areaId = 0;
    long cityId = 0;
    //防止重复提交
    private boolean canSubmit = true;
    //地区选择界面需要用到的数据源
    private ArrayList<String> cityNames = new ArrayList<>();
    /**
     * Index-aligned with cityNames: areaNames.get(i) holds the area names of city i, and
     * villageNames.get(i).get(j) holds the village names of area j in city i.
     */
    private ArrayList<ArrayList<String>> areaNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> villageNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shippingaddress);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, llAddaddress, true);
        // initTitle must run before fillForm because it reads the address extra that fillForm
        // uses.
        initTitle();
        fillForm();

        // The picker can only open after this chain of requests fills cityNames, because click
        // shows it only when cityNames is non-empty.
        loadCities();
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        // A missing extra means add mode, so the delete link is hidden because there is no record
        // to delete.
        address = (ShippingAddress) getIntent().getSerializableExtra("address");
        if (address == null) {
            setTitle("新增收货地址");
            tvAddressDelete.setVisibility(View.GONE);
        } else {
            setTitle("修改收货地址");
        }
        htvTitlebarEdit.setText("保存");
    }

    /**
     * 填写已有的收货地址信息
     */
    private void fillForm() {
        if (address != null) {
            etAddShippingadressUsername.setText(address.getShippingName());
            etAddShippingadressPhone.setText(address.getShippingPhone());
            etAddShippingadressAddress.setText(address.getAddress());

            // The label joins the city, area and village names with no separators, the same form a
            // picker selection writes. The zone field stays empty here, which is why the region
            // check on save applies only in add mode.
            StringBuffer buffer = new StringBuffer();
            buffer.append(address.getCityName()).append(address.getAreaName()).append(address.getVillageName());
            tvAddShippingadressZone.setText(buffer.toString());
            tvAddShippingadressZone.setTextColor(ContextCompat.getColor(this, R.color.textcolor_black_dark));
            // For an address that is already the default, the switch is locked on, so this screen
            // cannot unset the default.
            if (address.getIsDefault() == 1) {
                sbAddShippingadress.setChecked(true);
                sbAddShippingadress.setEnabled(false);
            }
        }
    }

    /**
     * 弹出地址picker
     */
    private void showPicker() {
        //显示选择地区
        pickerView = new OptionsPickerView<>(this);
        // The three lists must be index-aligned, as buildPickerData builds them, so that options1,
        // option2 and option3 in the listener address the same city, area and village.
        pickerView.setPicker(cityNames, areaNames, villageNames, true);
        pickerView.a("选择地区");
        pickerView.a(false, false, false);

        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                // An index with no entry, such as a city whose area list is empty, lands in the
                // catch. The label, zone and the ids are all cleared there, so no earlier pick
                // survives a failed one.
                try {
                    String city = cityNames.get(options1);
                    String area = areaNames.get(options1).get(option2);
                    String village = villageNames.get(options1).get(option2).get(option3);
                    // The names are concatenated with no separator; for example, city A, area B
                    // and village C give the label ABC.
                    String tx = cityNames.get(options1)
                            + areaNames.get(options1).get(option2)
                            + villageNames.get(options1).get(option2).get(option3);
                    zone = tx;
                    tvAddShippingadressZone.setText(zone);
                    tvAddShippingadressZone.setTextColor(ContextCompat.getColor(AddShippingAddressActivity.this, R.color.textcolor_black_dark));

                    // Ids are found by name through the cities tree, not by the picker indexes.
                    findIds(city, area, village);
                } catch (Exception e) {
                    tvAddShippingadressZone.setText("");
                    zone = "";
                    cityId = 0;
                    areaId = 0;
                    villageId = 0;
                    e.printStackTrace();
                }
            }
        });
        pickerView.d();
    }

    /**
     * 根据所选名称获取城市、地区、小区ID
     */
    private void findIds(String city, String area, String village) {
        // Areas are searched only within the matching city, and villages only within the matching
        // area. When a name matches nothing, the id keeps its previous value.
        for (City cityItem : cities) {
            if (!cityItem.getCityName().equals(city)) {
                continue;
            }
            cityId = cityItem.getCityId();
            for (Area areaItem : cityItem.getAreaList()) {
                if (!areaItem.getAreaName().equals(area)) {
                    continue;
                }
                areaId = areaItem.getAreaId();
                for (Village villageItem : areaItem.getVillageList()) {
                    // The loop does not stop at a match, so if two villages share a name the later
                    // id wins; the same holds for duplicate area and city names.
                    if (villageItem.getVillageName().equals(village)) {
                        villageId = villageItem.getVillageId();
                    }
                }
            }
        }
    }

    /**
     * 显示删除弹窗
     */
    private void showDeleteDialog() {
        dialog = new CustomDialog(this);
        dialog.setContentText("你确定删除该收货地址吗？");
        dialog.setTitleText("提示");
        dialog.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first; the outcome is then handled in deleteAddress's
                // callback.
                dialog.dismiss();
                // call delete address service
                deleteAddress();
            }
        });
        dialog.show();
    }

    /**
     * 隐藏删除弹窗
     */
    private void dismissDialog() {
        // Covers both a dialog that was never created and one that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        // Only reachable in edit mode, since the delete link is hidden when address is null.
        params.put("shippingId", String.valueOf(address.getShippingId()));
        HttpClient.request("https://www.shop.example:443/slowbuy/shipping/deleteAddress", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject response) {
                try {
                    // 100 is handled as success, 101 as failure with an optional server message,
                    // and 102 by opening login; any other code is ignored.
                    switch (response.getInt("code")) {
                        case 100:
                            ToastUtils.show(AddShippingAddressActivity.this, "删除成功");
                            // -1 is the value of Activity.RESULT_OK.
                            setResult(-1);
                            finish();
                            break;
                        case 101:
                            if (!StringUtils.isEmpty((CharSequence) response.getString("msg"))) {
                                ToastUtils.show(activity, response.getString("msg"));
                            }
                            break;
                        case 102:
                            LoginUtils.startLogin(AddShippingAddressActivity.this);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * 点击事件监听
     *
     * @param view 监听的View
     */
    @OnClick({R.id.lv_add_shippingadress_zone, R.id.tv_address_delete, R.id.htv_titlebar_edit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.lv_add_shippingadress_zone:
                // 隐藏软键盘
                KeyboardUtils.hideSoftInput(etAddShippingadressPhone, this);
                if (cityNames.size() > 0) {
                    showPicker();
                }
                break;
            case R.id.tv_address_delete:
                showDeleteDialog();
                break;
            case R.id.htv_titlebar_edit:
                // Blocks a second save while one is pending. It is set back to true in the
                // callbacks of addAddress and updateAddress.
                if (canSubmit) {
                    // 收货人姓名
                    if (StringUtils.isEmpty((CharSequence) getReceiverName())) {
                        ToastUtils.show(activity, "请输入收货人姓名");
                        return;
                    } else if (getReceiverName().length() < 2) {
                        ToastUtils.show(activity, "收货人姓名至少2个字符");
                        return;
                    }
                    // 收货人手机号码
                    if (StringUtils.isEmpty((CharSequence) getReceiverPhone())) {
                        ToastUtils.show(activity, "请输入收货人电话号码");
                        return;
                    } else if (getReceiverPhone().length() != 11) {
                        ToastUtils.show(activity, "请输入11位数字的手机号码");
                        return;
                    }
                    // 区域
                    if (address == null && StringUtils.isEmpty((CharSequence) getZone())) {
                        ToastUtils.show(activity, "请输入地区");
                        return;
                    }
                    // 详细地址
                    if (StringUtils.isEmpty((CharSequence) getAddressDetail())) {
                        ToastUtils.show(activity, "请输入详细地址");
                        return;
                    } else if (getAddressDetail().length() < 5) {
                        ToastUtils.show(activity, "详细地址不得少于5个字符");
                        return;
                    }
                    //添加或修改
                    if (!FastClickUtils.isFastClick()) {
                        canSubmit = false;
                        if (address == null) {
                            addAddress();
                        } else {
                            updateAddress();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 加载城市数据，然后依次加载每个城市下对应的地区数据
     */
    private void loadCities() {
        // Sent with no parameters. A 100 answer replaces cities with the parsed cityList and
        // starts the area chain at the first city.
        HttpClient.request("https://www.shop.example:443/slowbuy/village/cityList",
                null, new JsonResponseHandler() {
                    @Override
                    public void onJsonResponse(JSONObject jsonObject) {
                        try {
                            switch (jsonObject.getInt("code")) {
                                case 100:

                                    cities = GsonUtils.fromJsonList(jsonObject.getString("cityList"), City.class);
                                    // With an empty city list the chain never starts, so cityNames
                                    // stays empty and the zone row never opens the picker.
                                    if (cities.size() > 0) {
                                        loadAreas(cities.get(0).getCityId());
                                        // After this cityIndex is 1, so the first area answer is
                                        // stored on city 0.
                                        cityIndex++;
                                    }
                                    break;
                                case 101:
                                    if (!StringUtils.isEmpty((CharSequence) jsonObject.getString("msg"))) {
                                        ToastUtils.show(activity, jsonObject.getString("msg"));
                                    }
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.info("异常");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    /**
     * 加载城市下的地区数据
     *
     * @param cityId 城市ID
     */
    private void loadAreas(long cityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", String.valueOf(cityId));

        // The cityId argument is only sent to the server; where the answer is stored is decided by
        // cityIndex.
        HttpClient.request("https://www.shop.example:443/slowbuy/village/getAllData", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                try {
                    switch (jsonObject.getInt("code")) {
                        case 100:
                            // 解析地区城市json数据
                            areas = GsonUtils.fromJsonList(jsonObject.getString("areaList"), Area.class);
                            cities.get(cityIndex - 1).setAreaList(areas);

                            // Example with 3 cities: the answers for cities 0 and 1 request cities
                            // 1 and 2. The answer for city 2 finds cityIndex equal to 3, which
                            // ends the chain and builds the picker data.
                            if (cityIndex < cities.size()) {//如果计数器小于城市数
                                loadAreas(cities.get(cityIndex).getCityId());
                                cityIndex++;
                            } else { //否则加载完毕
                                //处理本地数据
                                buildPickerData();
                            }
                            break;
                        // A 101 answer ends the chain here: later cities are not requested and the
                        // picker lists are not built.
                        case 101:
                            if (!StringUtils.isEmpty((CharSequence) jsonObject.getString("msg"))) {
                                ToastUtils.show(activity, jsonObject.getString("msg"));
                            }
                            break;
                    }
                } catch (JSONException e) {
                    Log.e("slowshop", e.getMessage(), e.getCause());
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * 处理地区数据，方便picker读取数据
     */
    private void buildPickerData() {
        LogUtils.info("---------------dealData----------------");
        // Walks the loaded tree once, adding exactly one entry per city to each of the three lists
        // so their indexes stay aligned. It appends without clearing, and it is reached only from
        // the final area answer.
        for (City item : cities) {
            cityNames.add(item.getCityName());
            List<Area> areaTemp = null;
            List<Village> villageTemp = null;
            ArrayList<ArrayList<String>> villageList = new ArrayList<>();
            ArrayList<String> list = new ArrayList<>();
            areaTemp = item.getAreaList();
            // A city with a null area list still adds empty area and village lists, so later
            // cities keep their indexes.
            if (areaTemp != null) {
                for (Area itemArea : areaTemp) {
                    list.add(itemArea.getAreaName());
                    villageTemp = itemArea.getVillageList();
                    ArrayList<String> options2Items_01 = new ArrayList<>();
                    // Both branches add the village list, empty or not, so villageList always has
                    // one entry per area in list.
                    if (villageTemp != null) {
                        for (Village itemVillage : villageTemp) {
                            options2Items_01.add(itemVillage.getVillageName());
                        }
                        villageList.add(options2Items_01);
                    } else {
                        villageList.add(options2Items_01);
                    }
                }
            }
            areaNames.add(list);
            villageNames.add(villageList);
        }
    }

    /**
     * 获取用户所填用户名
     *
     * @return 获取用户所填用户名
     */
    public String getReceiverName() {
        // The text is trimmed, so input made only of spaces counts as empty in the save checks.
        return etAddShippingadressUsername.getText().toString().trim();
    }

    /**
     * 获取用户所填电话号码
     *
     * @return 获取用户所填电话号码
     */
    public String getReceiverPhone() {
        return etAddShippingadressPhone.getText().toString().trim();
    }

    /**
     * 获取用户所填的地区
     *
     * @return 获取用户所填的地区
     */
    public String getZone() {
        // Set only by a picker selection and cleared when a selection fails; in edit mode it stays
        // empty until the user picks.
        return zone;
    }

    /**
     * 获取用户所填的详细地址
     *
     * @return 获取用户所填的详细地址
     */
    public String getAddressDetail() {
        return etAddShippingadressAddress.getText().toString().trim();
    }

    /**
     * 添加地址
     */
    private void addAddress() {
        // Unlike updateAddress, every field is sent, including ids that are still 0 when findIds
        // matched nothing.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        params.put("shippingName", getReceiverName());
        params.put("shippingPhone", getReceiverPhone());

        params.put("villageId", String.valueOf(villageId));
        params.put("cityId", String.valueOf(cityId));
        params.put("areaId", String.valueOf(areaId));

        // The switch state is encoded as 1 or 0, the same encoding fillForm reads back through
        // getIsDefault.
        params.put("isDefault", sbAddShippingadress.isChecked() ? "1" : "0");

        params.put("address", getAddressDetail());

        HttpClient.request("https://www.shop.example:443/slowbuy/shipping/insertAddress",
                params, new JsonResponseHandler() {
                    @Override
                    public void onJsonResponse(JSONObject response) {
                        try {
                            switch (response.getInt("code")) {
                                case 100:
                                    ToastUtils.show(activity, "添加成功");
                                    // This local variable hides the field. When the saved record
                                    // parses, it goes back to the caller under the same "address"
                                    // key this activity reads on entry.
                                    ShippingAddress address = (ShippingAddress) GsonUtils.fromJson(response.getString("shippingInfo"), ShippingAddress.class);
                                    Intent resultIntent = new Intent();
                                    if (address != null) {
                                        resultIntent.putExtra("address", address);
                                    }
                                    setResult(-1, resultIntent);
                                    finish();
                                    canSubmit = true;
                                    break;
                                case 101:
                                    canSubmit = true;
                                    if (!StringUtils.isEmpty((CharSequence) response.getString("msg"))) {
                                        ToastUtils.show(activity, response.getString("msg"));
                                    }
                                    break;
                                // Here 102 only releases the flag and does not open login.
                                case 102:
                                    canSubmit = true;
                                    break;
                            }
                        } catch (JSONException e) {
                            canSubmit = true;
                            e.printStackTrace();
                            LogUtils.info("异常");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A network failure releases the flag without a message, so the user can
                        // tap save again.
                        canSubmit = true;
                    }
                });
    }

    /**
     * 更新地址
     */
    private void updateAddress() {
        // Builds a partial update: name and phone are sent only when non-empty, and each id only
        // when positive. An unpicked region therefore sends none of the three ids.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", HSApplication.token);
        if (!StringUtils.isEmpty((CharSequence) getReceiverName())) {
            params.put("shippingName", getReceiverName());
        }
        if (!StringUtils.isEmpty((CharSequence) getReceiverPhone())) {
            params.put("shippingPhone", getReceiverPhone());
        }

        if (villageId > 0) {
            params.put("villageId", String.valueOf(villageId));
        }
        if (cityId > 0) {
            params.put("cityId", String.valueOf(cityId));
        }
        if (areaId > 0) {
            params.put("areaId", String.valueOf(areaId));
        }
        params.put("isDefault", sbAddShippingadress.isChecked() ? "1" : "0");
        if (!StringUtils.isEmpty((CharSequence) getReceiverPhone())) {
            params.put("address", getAddressDetail());
        }

        // shippingId picks the record to change; address is non-null here because save calls this
        // method only in edit mode.
        params.put("shippingId", String.valueOf(address.getShippingId()));

        HttpClient.request("https://www.shop.example:443/slowbuy/shipping/updateAddress",
                params, new JsonResponseHandler() {
                    @Override
                    public void onJsonResponse(JSONObject response) {
                        try {
                            switch (response.getInt("code")) {
                                // On success canSubmit is not reset; the activity finishes
                                // instead.
                                case 100:
                                    setResult(-1);
                                    finish();
                                    break;
                                case 101:
                                    canSubmit = true;
                                    if (!StringUtils.isEmpty((CharSequence) response.getString("msg"))) {
                                        ToastUtils.show(activity, response.getString("msg"));
                                    }
                                    break;
                                case 102:
                                    canSubmit = true;
                                    LoginUtils.startLogin(AddShippingAddressActivity.this);
                                    break;
                            }
                        } catch (JSONException e) {
                            canSubmit = true;
                            e.printStackTrace();
                            LogUtils.info("异常");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        canSubmit = true;
                        // Unlike addAddress, a network failure here also shows a message to the
                        // user.
                        ToastUtils.show(activity, "网络异常，请稍后重试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here keeps a still-open confirmation from outliving the activity's
        // window.
        dismissDialog();
    }
}
