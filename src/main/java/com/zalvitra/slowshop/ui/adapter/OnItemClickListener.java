/*
 * Callback contract, visible only inside this package, that reports a click on a view together
 * with its list position.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.view.View;

interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
