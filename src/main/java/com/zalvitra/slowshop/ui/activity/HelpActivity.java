/*
 * Lists help topics by title and opens the tapped one in GenericWebPageActivity. onCreate binds
 * views, sets the title, attaches HelpAdapter in setupList and then calls loadHelpList.
 * loadHelpList fetches the topics and hands them to the adapter. A failed request or an unparsable
 * reply leaves the list empty with no message.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Help;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.lv_help)
    ListView lvHelp;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;

    HelpAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this, llHelp, true);
        setTitle("帮助中心");
        setupList();
        loadHelpList();
    }

    private void setupList() {
        // The adapter must exist before loadHelpList runs, because the response handler writes
        // straight into it.
        lvHelp.setAdapter(adapter = new HelpAdapter(this));
        lvHelp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Help help = (Help) parent.getAdapter().getItem(position);
                if (help != null) {
                    Bundle bundle = new Bundle();
                    // Passes the topic's title and content under these keys, with page type 5.
                    bundle.putInt("extras_key_generic_webpage", 5);
                    bundle.putString("extras_key_title", help.getTitle());
                    bundle.putString("extras_key_data", help.getContent());
                    IntentUtils.startActivity(HelpActivity.this, GenericWebPageActivity.class, bundle, false);
                }
            }
        });
    }

    private void loadHelpList() {
        Map<String, String> params = new HashMap<String, String>();
        // The server is asked for type 3 topics.
        params.put("type", "3");
        httpClient.get("https://www.shop.example:443/api/basic/helpMe", params, new JsonResponseHandler() {
            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    List<Help> helplist = GsonUtils.fromJsonList(json.getString("helpList"), Help.class);
                    // A null parse result leaves the current items in place. A missing helpList
                    // key throws and is only logged.
                    if (helplist != null) {
                        adapter.setItems(helplist);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    class HelpAdapter extends SimpleListAdapter<Help> {

        public HelpAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when none is offered, and its holder
            // is stored in the tag so reuse skips findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_help, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // items and inflater are inherited from SimpleListAdapter.
            Help help = items.get(position);
            holder.titleView.setText(help.getTitle());
            return convertView;
        }

        class ViewHolder {
            HandyTextView titleView;

            public ViewHolder(View convertView) {
                titleView = (HandyTextView) convertView.findViewById(R.id.htv_name);
            }
        }
    }
}
