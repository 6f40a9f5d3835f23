// Stand-in for the V5KF customer-service chat SDK (com.v5kf.client): ClientChatActivity, the
// chat screen. There is no chat service here, so the screen, built in code, shows a title and a
// note that online service is not available. Must be declared in the manifest.
package com.v5kf.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClientChatActivity extends Activity {

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float density = getResources().getDisplayMetrics().density;
		int padding = (int) (16 * density);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		titleView = new TextView(this);
		titleView.setText("在线客服");
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(padding, padding, padding, padding);
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView offlineView = new TextView(this);
		offlineView.setText("客服暂时不在线，请稍后再试");
		offlineView.setGravity(Gravity.CENTER);
		offlineView.setPadding(padding, padding, padding, padding);
		root.addView(offlineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		setContentView(root);
	}

	/** Sets the chat screen title. */
	public void b(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}
}
