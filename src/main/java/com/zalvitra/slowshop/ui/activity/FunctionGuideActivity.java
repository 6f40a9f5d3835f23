/*
 * Shows the function guide layout, with no other logic.
 */
package com.zalvitra.slowshop.ui.activity;

import android.os.Bundle;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.base.BaseActivity;

/*
  功能引导
 */
public class FunctionGuideActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_guide);
    }
}
