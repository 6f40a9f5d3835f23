/*
 * Fills the seven annotated view fields of a HomeIntroduceAdapter.ViewHolder from a source view,
 * and later sets them back to null. The constructor looks up each view by id and type.
 * Utils.findRequiredViewAsType fails with an error naming the quoted field when a view is missing
 * or has the wrong class. unbind clears every field once, and a second call throws.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class HomeIntroduceAdapter$ViewHolder_ViewBinding<T extends HomeIntroduceAdapter.ViewHolder> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public HomeIntroduceAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIntroduceCommodity = Utils.findRequiredViewAsType(source, R.id.iv_introduce_commodity, "field 'ivIntroduceCommodity'", ImageView.class);
    target.tvIntroduceMorrowprice = Utils.findRequiredViewAsType(source, R.id.tv_introduce_morrowprice, "field 'tvIntroduceMorrowprice'", TextView.class);
    target.tvIntroduceQuickprice = Utils.findRequiredViewAsType(source, R.id.tv_introduce_quickprice, "field 'tvIntroduceQuickprice'", TextView.class);
    target.ivIntroduceBuy = Utils.findRequiredViewAsType(source, R.id.iv_introduce_buy, "field 'ivIntroduceBuy'", ImageView.class);
    target.tvIntroduceName = Utils.findRequiredViewAsType(source, R.id.tv_introduce_name, "field 'tvIntroduceName'", TextView.class);
    target.ivIntroduceCommodityDaigou = Utils.findRequiredViewAsType(source, R.id.iv_introduce_commodity_daigou, "field 'ivIntroduceCommodityDaigou'", ImageView.class);
    target.tvIntroduceDescribes = Utils.findRequiredViewAsType(source, R.id.tv_introduce_describes, "field 'tvIntroduceDescribes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Refusing a second unbind keeps each binding to a single bind–unbind cycle.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIntroduceCommodity = null;
    target.tvIntroduceMorrowprice = null;
    target.tvIntroduceQuickprice = null;
    target.ivIntroduceBuy = null;
    target.tvIntroduceName = null;
    target.ivIntroduceCommodityDaigou = null;
    target.tvIntroduceDescribes = null;

    // Dropping the reference lets the holder and its views be collected even if this binding
    // object lives on.
    this.target = null;
  }
}
