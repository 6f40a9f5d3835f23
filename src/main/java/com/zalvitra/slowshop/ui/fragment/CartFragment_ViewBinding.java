/*
 * Binds a CartFragment to its layout. It assigns thirty-two view fields and gives five of them a
 * debounced listener that calls the fragment's onClick: the title-bar edit view, the two show-more
 * texts, cartJieSuan and cartDelete. The views fall into a root and scroll container, a quick
 * group, a morrow group and a bottom bar holding cartShopCheck, two amount texts and the two
 * buttons. unbind clears every field and listener in one pass and throws if called again.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.MyListView;
import com.zalvitra.slowshop.widget.CustomImageButton;
import com.zalvitra.slowshop.widget.SwitchSend;

public class CartFragment_ViewBinding<T extends CartFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these five holds a clickable view so unbind can detach its listener; the same views
   * are also stored on the fragment.
   */
  private View titlebarEditView;

  private View quickShowMoreView;

  private View morrowShowMoreView;

  private View cartJieSuanView;

  private View cartDeleteView;

  /**
   * Must run on the UI thread. An id missing from the layout, or a view of the wrong class, throws
   * here and stops binding at that point.
   */
  @UiThread
  public CartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, so the declared class (LinearLayout here) must
    // match the layout.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    // Clickable fields use a two-step lookup. findRequiredView gets a plain View for the listener,
    // and castView types it for the field; both descriptions name the field and the method.
    view = Utils.findRequiredView(source, R.id.titlebar_edit, "field 'titlebarEdit' and method 'onClick'");
    target.titlebarEdit = Utils.castView(view, R.id.titlebar_edit, "field 'titlebarEdit'", HandyTextView.class);
    titlebarEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards the clicked view itself, so onClick must tell the five sources
        // apart by id.
        target.onClick(v);
      }
    });
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.quickLayout = Utils.findRequiredViewAsType(source, R.id.quickLayout, "field 'quickLayout'", LinearLayout.class);
    // CustomImageButton, MyListView and SwitchSend are project widgets; the cast fails if the
    // layout uses a different class for these ids.
    target.quickShopCheck = Utils.findRequiredViewAsType(source, R.id.quickShopCheck, "field 'quickShopCheck'", CustomImageButton.class);
    target.quickShopTips = Utils.findRequiredViewAsType(source, R.id.quickShopTips, "field 'quickShopTips'", HandyTextView.class);
    target.quickShopName = Utils.findRequiredViewAsType(source, R.id.quickShopName, "field 'quickShopName'", HandyTextView.class);
    target.quickCoudan = Utils.findRequiredViewAsType(source, R.id.quickCoudan, "field 'quickCoudan'", HandyTextView.class);
    target.quickList = Utils.findRequiredViewAsType(source, R.id.quickList, "field 'quickList'", MyListView.class);
    // quickShowMore is the only clickable view in the quick group; its container below is bound as
    // a plain field.
    view = Utils.findRequiredView(source, R.id.quickShowMore, "field 'quickShowMore' and method 'onClick'");
    target.quickShowMore = Utils.castView(view, R.id.quickShowMore, "field 'quickShowMore'", HandyTextView.class);
    quickShowMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.quickShowMoreLayout = Utils.findRequiredViewAsType(source, R.id.quickShowMoreLayout, "field 'quickShowMoreLayout'", LinearLayout.class);
    target.quickBuyCount = Utils.findRequiredViewAsType(source, R.id.quickBuyCount, "field 'quickBuyCount'", HandyTextView.class);
    target.quickAmount = Utils.findRequiredViewAsType(source, R.id.quickAmount, "field 'quickAmount'", HandyTextView.class);
    target.quickFreight = Utils.findRequiredViewAsType(source, R.id.quickFreight, "field 'quickFreight'", HandyTextView.class);
    // The morrow group follows the quick group's pattern but has no coudan or freight text, and
    // adds a SwitchSend with its title and info texts.
    target.morrowLayout = Utils.findRequiredViewAsType(source, R.id.morrowLayout, "field 'morrowLayout'", LinearLayout.class);
    target.morrowShopCheck = Utils.findRequiredViewAsType(source, R.id.morrowShopCheck, "field 'morrowShopCheck'", CustomImageButton.class);
    target.morrowShopTips = Utils.findRequiredViewAsType(source, R.id.morrowShopTips, "field 'morrowShopTips'", HandyTextView.class);
    target.morrowShopName = Utils.findRequiredViewAsType(source, R.id.morrowShopName, "field 'morrowShopName'", HandyTextView.class);
    target.morrowList = Utils.findRequiredViewAsType(source, R.id.morrowList, "field 'morrowList'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.morrowShowMore, "field 'morrowShowMore' and method 'onClick'");
    target.morrowShowMore = Utils.castView(view, R.id.morrowShowMore, "field 'morrowShowMore'", HandyTextView.class);
    morrowShowMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.morrowShowMoreLayout = Utils.findRequiredViewAsType(source, R.id.morrowShowMoreLayout, "field 'morrowShowMoreLayout'", LinearLayout.class);
    target.morrowBuyCount = Utils.findRequiredViewAsType(source, R.id.morrowBuyCount, "field 'morrowBuyCount'", HandyTextView.class);
    target.morrowAmount = Utils.findRequiredViewAsType(source, R.id.morrowAmount, "field 'morrowAmount'", HandyTextView.class);
    target.morrowSwitchSend = Utils.findRequiredViewAsType(source, R.id.morrowSwitchSend, "field 'morrowSwitchSend'", SwitchSend.class);
    target.morrowSendTitle = Utils.findRequiredViewAsType(source, R.id.morrowSendTitle, "field 'morrowSendTitle'", HandyTextView.class);
    target.morrowSendInfo = Utils.findRequiredViewAsType(source, R.id.morrowSendInfo, "field 'morrowSendInfo'", HandyTextView.class);
    // Bottom bar: a check button, two amount texts and two action buttons, and both buttons are
    // clickable.
    target.cartShopCheck = Utils.findRequiredViewAsType(source, R.id.cartShopCheck, "field 'cartShopCheck'", CustomImageButton.class);
    target.cartTotleAmount = Utils.findRequiredViewAsType(source, R.id.cartTotleAmount, "field 'cartTotleAmount'", HandyTextView.class);
    target.cartTotalDisCount = Utils.findRequiredViewAsType(source, R.id.cartTotalDisCount, "field 'cartTotalDisCount'", HandyTextView.class);
    // cartJieSuan and cartDelete are cast to Button rather than HandyTextView.
    view = Utils.findRequiredView(source, R.id.cartJieSuan, "field 'cartJieSuan' and method 'onClick'");
    target.cartJieSuan = Utils.castView(view, R.id.cartJieSuan, "field 'cartJieSuan'", Button.class);
    cartJieSuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cartDelete, "field 'cartDelete' and method 'onClick'");
    target.cartDelete = Utils.castView(view, R.id.cartDelete, "field 'cartDelete'", Button.class);
    cartDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is checked first, so a second unbind throws before any field is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block every bound view field on the fragment is null until a new binding runs.
    target.rootView = null;
    target.titlebarEdit = null;
    target.contentView = null;
    target.scrollView = null;
    target.quickLayout = null;
    target.quickShopCheck = null;
    target.quickShopTips = null;
    target.quickShopName = null;
    target.quickCoudan = null;
    target.quickList = null;
    target.quickShowMore = null;
    target.quickShowMoreLayout = null;
    target.quickBuyCount = null;
    target.quickAmount = null;
    target.quickFreight = null;
    target.morrowLayout = null;
    target.morrowShopCheck = null;
    target.morrowShopTips = null;
    target.morrowShopName = null;
    target.morrowList = null;
    target.morrowShowMore = null;
    target.morrowShowMoreLayout = null;
    target.morrowBuyCount = null;
    target.morrowAmount = null;
    target.morrowSwitchSend = null;
    target.morrowSendTitle = null;
    target.morrowSendInfo = null;
    target.cartShopCheck = null;
    target.cartTotleAmount = null;
    target.cartTotalDisCount = null;
    target.cartJieSuan = null;
    target.cartDelete = null;

    // Clearing the listeners removes the anonymous objects holding the final target, so the views
    // stop referencing the fragment.
    titlebarEditView.setOnClickListener(null);
    titlebarEditView = null;
    quickShowMoreView.setOnClickListener(null);
    quickShowMoreView = null;
    morrowShowMoreView.setOnClickListener(null);
    morrowShowMoreView = null;
    cartJieSuanView.setOnClickListener(null);
    cartJieSuanView = null;
    cartDeleteView.setOnClickListener(null);
    cartDeleteView = null;

    // Clearing target last is what makes a later unbind hit the check at the top.
    this.target = null;
  }
}
