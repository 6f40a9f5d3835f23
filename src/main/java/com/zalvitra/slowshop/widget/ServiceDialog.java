/*
 * Builds a title-less dialog in code: a centred title above a ListView backed by KeyWordAdapter
 * over the given keywords. A tapped row sends its position to the listener. The dialog stays open
 * until something else dismisses it.
 */
package com.zalvitra.slowshop.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvitra.slowshop.entity.KeyWord;
import com.zalvitra.slowshop.ui.adapter.KeyWordAdapter;

import java.util.List;

/**
 * 意见类型选择框：列出关键词，点选一项后把其位置交给监听者（由监听者关闭对话框）。
 */
public class ServiceDialog extends Dialog {

    public interface KeyWordSelectListener {
        /**
         * @param position index in the list the dialog was built with
         */
        void onKeyWordSelected(int position);
    }

    public ServiceDialog(Context context, List<KeyWord> keyWords, final KeyWordSelectListener listener) {
        super(context);
        // Must come before setContentView. Android rejects window feature requests once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("请选择意见类型");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(0xFF333333);
        title.setGravity(Gravity.CENTER);
        // 12dp truncated to whole pixels.
        int padding = (int) (12 * density);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title);

        KeyWordAdapter adapter = new KeyWordAdapter(context);
        // Positions reported to the listener index into this same list, so the caller can look up
        // the chosen keyword.
        adapter.setItems(keyWords);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null listener turns taps into no-ops.
                if (listener != null) {
                    listener.onKeyWordSelected(position);
                }
            }
        });
        root.addView(listView);

        setContentView(root);
        // A tap outside the dialog cancels it without calling the listener.
        setCanceledOnTouchOutside(true);
    }
}
