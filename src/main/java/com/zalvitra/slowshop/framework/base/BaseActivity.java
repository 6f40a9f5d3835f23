/*
 * Base activity that keeps references to itself and a fresh AsyncHttpClient for subclasses. It
 * mirrors setTitle into the shared title bar text view and finishes when the title bar back button
 * is pressed. setTitle looks up that view each time it runs, so the text only shows once a layout
 * containing it has been set.
 */
package com.zalvitra.slowshop.framework.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.http.AsyncHttpClient;

/**
 * Activity基类
 * <p>子类在 onCreate 中先调用 super.onCreate，再 setContentView、绑定控件、setTitle</p>
 */
public abstract class BaseActivity extends AppCompatActivity {

	/** 当前Activity */
	protected Activity activity;

	/** 当前Activity */
	protected Activity context;

	/** 异步请求 */
	protected AsyncHttpClient httpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Assigned before super.onCreate, so they already hold values while the superclass
		// creation runs.
		activity = this;
		context = this;
		httpClient = new AsyncHttpClient();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 设置标题栏(htv_titlebar_content)的标题
	 */
	@Override
	public void setTitle(CharSequence title) {

		super.setTitle(title);
		View titleView = findViewById(R.id.htv_titlebar_content);
		// instanceof is false for null, so on a layout without the title bar the text is simply
		// not shown there.
		if (titleView instanceof TextView) {
			((TextView) titleView).setText(title);
		}
	}

	/**
	 * 标题栏返回按钮(android:onClick="onTitleBack")
	 */
	public void onTitleBack(View v) {

		finish();
	}
}
