/*
 * Drives a search screen that loads suggested keywords and the user's search history from the
 * server into two tag layouts, and lists the names of matching goods as the user types. The
 * TextWatcher on the field shows the tag layout when the field is empty and the suggestion list
 * otherwise. It sends one goods query per edit, and a response is dropped if its key no longer
 * matches the field. A search can be committed by the keyboard action, the search button, a
 * keyword or history tag, or a suggested goods name. Each of these ends in openSearchResult, which
 * passes the keyword and searchType to SearchResultActivity.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.GoodsInfo;
import com.zalvitra.slowshop.entity.KeyWord;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.KeyboardUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.widget.TagFlowLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.search_edit_keyword)
    EditText searchEditKeyword;
    @BindView(R.id.search_txt_history)
    TagFlowLayout searchTxtHistory;
    @BindView(R.id.search_txt_keywords)
    TagFlowLayout searchTxtKeywords;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.searchelp)
    ListView searchelp;
    @BindView(R.id.search_history_container)
    LinearLayout searchHistoryContainer;
    @BindView(R.id.search_keywords_container)
    LinearLayout searchKeywordsContainer;
    @BindView(R.id.search_delete)
    ImageButton searchDelete;
    @BindView(R.id.normallayout)
    LinearLayout normallayout;
    @BindView(R.id.searchlayout)
    FrameLayout searchlayout;
    @BindView(R.id.searchTips)
    TextView searchTips;
    /**
     * Assigned in initViews and used by showKeywords, showHistory and the adapter's rows, so it
     * must be set before any tag or row is built.
     */
    LayoutInflater inflater;
    /**
     * Holds the goods list from the latest accepted searchGoods response; its rows feed
     * openSearchResult.
     */
    GoodsNameAdapter adapter;
    /**
     * Shop to search in. 0 sends HSApplication.morrowStoreId and 1 sends quickStoreId; the value is also
     * sent as shopType and forwarded to the result screen.
     */
    int searchType = 0;
    public static SearchActivity instance = null;
    /**
     * Kept as a field so onDestroy can dismiss a confirmation dialog that is still showing.
     */
    CustomDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, searchContainer, true);

        // Defaults to 0 when the caller passes no "search_type" extra.
        searchType = getIntent().getIntExtra("search_type", 0);
        String searchKey = getIntent().getStringExtra("searchKey");
        // The prefill runs before initViews adds the TextWatcher, so it fires no goods query and
        // no layout switch. That is why the delete button is made visible by hand here.
        if (!StringUtils.isEmpty(searchKey)) {
            searchEditKeyword.setText(searchKey);
            searchDelete.setVisibility(View.VISIBLE);
        }

        // initViews sets inflater, which the keyword and history callbacks need to inflate their
        // tags.
        initViews();
        loadSearchKeywords();
        loadSearchHistory();
    }

    private void initViews() {
        // The assignment inside the call keeps the adapter reference that searchGoods later fills.
        searchelp.setAdapter(adapter = new GoodsNameAdapter(this));
        KeyboardUtils.showKeyboard(searchEditKeyword, activity);
        inflater = LayoutInflater.from(this);
        searchEditKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter reports IME_NULL for both key down and key up. Consuming every
                // non-down event makes the search run once per press.
                if (actionId == EditorInfo.IME_NULL && event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {

                    // Trimmed text is checked, so a field of only spaces is refused; returning
                    // false leaves the action unhandled.
                    if (StringUtils.isEmpty(searchEditKeyword.getText().toString().trim())) {
                        ToastUtils.show(activity, "请输入搜索关键字");
                        return false;
                    }
                    KeyboardUtils.hideKeyboard(searchEditKeyword, activity);
                    openSearchResult(searchEditKeyword.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });


        searchEditKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tests the untrimmed text, so a single space is enough to show the delete button.
                if (StringUtils.isEmpty(s.toString())) {
                    searchDelete.setVisibility(View.GONE);
                } else {
                    searchDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field brings back the keyword and history tags; any text shows the
                // suggestion list instead.
                if (StringUtils.isEmpty(s.toString())) {
                    normallayout.setVisibility(View.VISIBLE);
                    searchlayout.setVisibility(View.GONE);
                } else {
                    normallayout.setVisibility(View.GONE);
                    searchlayout.setVisibility(View.VISIBLE);
                }
                // Runs on every edit, including a clear that sends an empty keyName. Typing "abc"
                // sends requests for "a", "ab" and "abc", and the key check in searchGoods'
                // handler keeps only the response that matches the field.
                searchGoods(s.toString());
            }
        });
    }

    /**
     * A single handler for four views, dispatched on the clicked view's id.
     */
    @OnClick({R.id.btn_search, R.id.search_delete, R.id.btn_search_back, R.id.delHistory})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_back:
                finish();
                break;
            case R.id.search_delete:
                // Clearing the field goes through the TextWatcher, which hides the delete button
                // and shows the tag layout again.
                searchEditKeyword.setText("");
                break;
            case R.id.btn_search:
                if (StringUtils.isEmpty(searchEditKeyword.getText().toString().trim())) {
                    ToastUtils.show(activity, "请输入搜索关键字");
                    return;
                }
                KeyboardUtils.hideKeyboard(searchEditKeyword, activity);
                openSearchResult(searchEditKeyword.getText().toString().trim());
                break;
            case R.id.delHistory:
                // A new dialog is built on every tap, replacing the field's previous reference.
                dialog = new CustomDialog(this);
                dialog.setTitleText("提示");
                dialog.setContentText("是否需要删除全部历史记录");
                dialog.setOKOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only sends the request; the history section is hidden later, and only if
                        // the server answers with code 100.
                        deleteHistory();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Sends the token only when one is set, plus a fixed statusType of "1". Only code 100 with a
     * non-empty "KeyWords" list makes the keyword section visible. Any other code, an empty list,
     * a parse failure or a network error leaves the section as the layout defines it.
     */
    private void loadSearchKeywords() {
        HashMap<String, String> maps = new HashMap<>();
        if (!StringUtils.isEmpty(HSApplication.token)) {
            maps.put("token", HSApplication.token);
        }
        maps.put("statusType", "1");
        String url = "https://www.shop.example:443/slowbuy/goods/searchKeyWord";
        httpClient.request(url, maps, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                try {
                    // A missing "code" or "KeyWords" key throws here, and the catch below only
                    // prints it.
                    int code = jsonObject.getInt("code");
                    switch (code) {
                        case 100:
                            String keywordJson = jsonObject.getString("KeyWords");
                            List<KeyWord> keyWords = GsonUtils.fromJsonList(keywordJson, KeyWord.class);
                            if (keyWords != null && keyWords.size() > 0) {
                                searchKeywordsContainer.setVisibility(View.VISIBLE);
                                showKeywords(keyWords);
                            }

                            break;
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
     * Builds one tappable tag per keyword and appends it to searchTxtKeywords. All tags share one
     * MarginLayoutParams instance.
     */
    private void showKeywords(List<KeyWord> keywords) {

        // MarginLayoutParams values are in pixels, so each margin is 10 px whatever the screen
        // density.
        ViewGroup.MarginLayoutParams tlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.leftMargin = 10;
        tlp.rightMargin = 10;
        tlp.topMargin = 10;
        tlp.bottomMargin = 10;

        for (int i = 0; i < keywords.size(); i++) {
            // Inflated with no parent, so the margins come only from the params passed to addView.
            HandyTextView handyTextView = (HandyTextView) inflater.inflate(R.layout.item_search_keyword, null);
            handyTextView.setText(keywords.get(i).getKeyword());
            // The KeyWord is stored on the view so the click listener can read it back from the
            // tapped view.
            handyTextView.setTag(keywords.get(i));
            handyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyWord keyWord = (KeyWord) v.getTag();
                    // setText triggers the TextWatcher, which switches to the suggestion list and
                    // sends a goods query just before the result screen opens.
                    searchEditKeyword.setText(keyWord.getKeyword());
                    openSearchResult(searchEditKeyword.getText().toString().trim());
                }
            });
            searchTxtKeywords.addView(handyTextView, tlp);
        }
    }


    /**
     * Works like loadSearchKeywords but reads the "KeyHistory" list, shows searchHistoryContainer,
     * and sends no statusType.
     */
    private void loadSearchHistory() {
        HashMap<String, String> maps = new HashMap<>();
        if (!StringUtils.isEmpty(HSApplication.token)) {
            maps.put("token", HSApplication.token);
        }
        String url = "https://www.shop.example:443/slowbuy/goods/searchHistory";
        httpClient.request(url, maps, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    switch (code) {
                        case 100:
                            String keywordJson = jsonObject.getString("KeyHistory");
                            List<KeyWord> keyWords = GsonUtils.fromJsonList(keywordJson, KeyWord.class);
                            if (keyWords != null && keyWords.size() > 0) {
                                searchHistoryContainer.setVisibility(View.VISIBLE);
                                showHistory(keyWords);
                            }

                            break;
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
     * Works like showKeywords but labels each tag with getHistoryName and adds it to
     * searchTxtHistory.
     */
    private void showHistory(List<KeyWord> keywords) {

        ViewGroup.MarginLayoutParams tlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.leftMargin = 10;
        tlp.rightMargin = 10;
        tlp.topMargin = 10;
        tlp.bottomMargin = 10;

        for (int i = 0; i < keywords.size(); i++) {
            HandyTextView handyTextView = (HandyTextView) inflater.inflate(R.layout.item_search_keyword, null);
            handyTextView.setText(keywords.get(i).getHistoryName());
            handyTextView.setTag(keywords.get(i));
            handyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyWord keyWord = (KeyWord) v.getTag();
                    searchEditKeyword.setText(keyWord.getHistoryName());
                    openSearchResult(searchEditKeyword.getText().toString().trim());
                }
            });
            searchTxtHistory.addView(handyTextView, tlp);
        }
    }

    /**
     * The result screen receives the keyword as "extras_keyword" and the shop choice as
     * "extras_type". Every commit path in this screen goes through here.
     */
    private void openSearchResult(String s) {
        Bundle bundle = new Bundle();
        bundle.putString("extras_keyword", s);
        bundle.putInt("extras_type", searchType);
        IntentUtils.startActivity(this, SearchResultActivity.class, bundle, true);
        // Called right after starting the activity so the two fade animations apply to that
        // transition.
        overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);
    }


    /**
     * Always asks for the first page of 10 results. With searchType 0 or 1 the matching store id
     * is sent; any other value sends no storeId but still sends it as shopType.
     */
    private void searchGoods(final String key) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("keyName", key);
        switch (searchType) {
            case 0:
                maps.put("storeId", HSApplication.morrowStoreId);
                break;
            case 1:
                maps.put("storeId", HSApplication.quickStoreId);
                break;
        }
        maps.put("shopType", String.valueOf(searchType));
        maps.put("pageIndex", String.valueOf(1));
        maps.put("pageSize", String.valueOf(10));
        String url = "https://www.shop.example:443/slowbuy/goods/searchGoods";
        httpClient.request(url, maps, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                // key is the untrimmed text from afterTextChanged, so it is compared with the
                // untrimmed field. Example: the reply for "ab" arriving after the field reads
                // "abc" is dropped.
                if (!key.equals(searchEditKeyword.getText().toString())) {
                    return;
                }
                try {
                    int code = jsonObject.getInt("code");
                    switch (code) {
                        case 100:
                            String goodsInfojson = jsonObject.getString("goodsInfo");
                            GoodsInfo goodsInfo = GsonUtils.fromJson(goodsInfojson, GoodsInfo.class);
                            // A null goodsInfo, or one with a null or empty list, shows the
                            // searchTips view. The adapter still receives whatever list came back.
                            if (goodsInfo != null) {
                                if (goodsInfo.getGoodsList() != null && goodsInfo.getGoodsList().size() > 0) {
                                    searchTips.setVisibility(View.GONE);
                                } else {
                                    searchTips.setVisibility(View.VISIBLE);
                                }
                                adapter.setItems(goodsInfo.getGoodsList());
                            } else {
                                searchTips.setVisibility(View.VISIBLE);
                                adapter.setItems(null);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

        });
    }

    /**
     * Sends the token when one is set. On code 100 it hides the whole history section, though the
     * tag views stay inside it.
     */
    private void deleteHistory() {
        HashMap<String, String> maps = new HashMap<>();
        if (!StringUtils.isEmpty(HSApplication.token)) {
            maps.put("token", HSApplication.token);
        }
        String url = "https://www.shop.example:443/slowbuy/goods/DelHistory";
        httpClient.request(url, maps, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    switch (code) {
                        case 100:
                            searchHistoryContainer.setVisibility(View.GONE);
                            break;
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

    @Override
    protected void onPause() {
        super.onPause();
        //隐藏输入法
        KeyboardUtils.hideKeyboard(searchEditKeyword, activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still open so it is not left attached to a destroyed
        // activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * Lists goods names under the field. It reads SimpleListAdapter's items list, which
     * searchGoods replaces through setItems.
     */
    private class GoodsNameAdapter extends SimpleListAdapter<Goods> {

        public GoodsNameAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            GoodsNameHolder holder;
            // New rows get a holder stored as the view's tag; recycled rows reuse it and skip
            // findViewById.
            if (convertView == null) {
                holder = new GoodsNameHolder();
                convertView = inflater.inflate(R.layout.item_search_keyname, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.keyname);
                convertView.setTag(holder);
            } else {
                holder = (GoodsNameHolder) convertView.getTag();
            }

            final Goods goods = items.get(position);
            holder.nameView.setText(goods.getGoodsName());
            // The listener is reset on every bind, so a recycled row opens the goods now at its
            // position, not the one it first showed.
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Searches for the full goods name and leaves the typed text in the field
                    // unchanged.
                    openSearchResult(goods.getGoodsName());
                }
            });

            return convertView;
        }

        class GoodsNameHolder {
            private TextView nameView;
        }
    }
}
