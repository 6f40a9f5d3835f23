/*
 * Lets the user find a village in the current city by typing part of its name, and returns the
 * chosen village. Each non-blank edit of the search box sends the city id and the trimmed text to
 * a server. The reply's village list is then shown, or an empty view when none come back. A
 * sequence counter makes only the newest request's reply count. The city is reread in onResume, so
 * a change made in the city picker applies to later searches. Tapping a village stores it through
 * LoginUtils, hands it back as the "data" extra with RESULT_OK and finishes.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.City;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.ContainsEmojiEditText;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchAddressActivity extends BaseActivity {

    /**
     * Set in onResume and read by loadVillages, which runs only after the user types, so it is set
     * before any request is sent.
     */
    private City city;
    @BindView(R.id.switchCity)
    HandyTextView switchCity;
    @BindView(R.id.searchVillage)
    ContainsEmojiEditText searchVillage;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.dataList)
    ListView dataList;

    private AddressAdapter adapter;

    /**
     * Number of the newest search. It goes up for every request and whenever the box is cleared,
     * so replies carrying an older number are dropped.
     */
    private int searchSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search_address);

        // Must follow setContentView, since the annotated views are looked up in that layout.
        // setupSearchBox then relies on dataList and searchVillage being bound.
        ButterKnife.bind(this);

        setupSearchBox();

    }

    private void setupSearchBox() {
        // Kept in a field because both the text watcher and the response handler change its items.
        dataList.setAdapter(adapter = new AddressAdapter(this));

        searchVillage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only input counts as empty: "  " trims to "" and clears the list
                // instead of searching.
                if (StringUtils.isEmpty((CharSequence) editable.toString().trim())) {
                    // 输入为空,清空列表
                    searchSeq++;
                    // searchSeq is raised before clearing, so a reply still in flight for the old
                    // text is ignored instead of refilling the list.
                    adapter.setItems(null);
                } else {
                    // One request is sent per edit: typing "ab" sends one for "a" and then one for
                    // "ab".
                    loadVillages(editable.toString().trim());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Relies on LoginUtils.getCity() returning a city, since getCityName is called on it
        // without a check.
        city = LoginUtils.getCity();
        switchCity.setText(city.getCityName());
    }

    @OnClick({R.id.switchCity, R.id.onSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switchCity:
                Bundle bundle = new Bundle();
                // The city picker is started without waiting for a result; the new choice is
                // picked up when onResume reads the stored city again.
                bundle.putInt("extras_key_theme", 2);
                IntentUtils.startActivity(this, SelectCityActivity.class, bundle, false);
                break;
        }
    }

    private void loadVillages(String keyword) {
        // Captures this request's number. If "a" is sent as 1 and "ab" as 2, a late reply for 1
        // sees searchSeq at 2 and returns without touching the views.
        final int seq = ++searchSeq;
        Map<String, String> params = new HashMap<>();
        params.put("cityId", String.valueOf(city.getCityId()));
        params.put("kekyName", keyword);
        httpClient.request("https://api.example:443/slowbuy/village/getAllVillage", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {
                if (seq != searchSeq) {
                    return;
                }
                try {
                    int code = json.getInt("code");
                    // Only code 100 can fill the list. Codes 101 and 102, a null or empty list,
                    // and a JSONException all show the empty view. Any other code leaves the views
                    // as they are.
                    switch (code) {
                        case 100:
                            String villageListStr = json.getString("villageList");
                            List<Village> villages = GsonUtils.fromJsonList(villageListStr, Village.class);
                            if (villages != null && villages.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                dataList.setVisibility(View.VISIBLE);
                                // Items are replaced only here. The empty-view branches hide the
                                // list but keep its old items.
                                adapter.setItems(villages);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                dataList.setVisibility(View.GONE);
                            }
                            break;
                        case 101:
                            emptyView.setVisibility(View.VISIBLE);
                            dataList.setVisibility(View.GONE);
                            break;
                        case 102:
                            emptyView.setVisibility(View.VISIBLE);
                            dataList.setVisibility(View.GONE);
                            break;
                    }
                } catch (JSONException e) {
                    emptyView.setVisibility(View.VISIBLE);
                    dataList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * A non-static inner class, so the setResult call in the row click handler acts on the
     * enclosing activity.
     */
    private class AddressAdapter extends SimpleListAdapter<Village> {

        public AddressAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A row is inflated, and its name view cached in a ViewHolder tag,
            // only when convertView is null; otherwise the tag supplies the cached view.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_search_address, null);
                viewHolder.nameView = (HandyTextView) convertView.findViewById(R.id.name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final Village village = items.get(position);
            viewHolder.nameView.setText(village.getVillageName());
            // A new listener is set on every bind, so a recycled row returns the village now at
            // its position, not the one it showed before.
            viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginUtils.saveVillage(village);
                    Intent data = new Intent();
                    // putExtra needs Village to be Parcelable or Serializable. The caller reads it
                    // back under "data".
                    data.putExtra("data", village);
                    setResult(RESULT_OK, data);
                    activity.finish();
                }
            });

            return convertView;
        }

        class ViewHolder {
            private HandyTextView nameView;
        }
    }
}
