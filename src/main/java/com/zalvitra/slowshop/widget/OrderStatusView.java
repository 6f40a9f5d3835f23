/*
 * Draws an order's progress as a row of up to five labelled steps, each a text view with an icon
 * above it, joined by up to four divider images. The constructors inflate the layout and bind the
 * nine views. updateStatus first makes every step and divider visible and every divider
 * unselected, then picks a track from the status and orderStatus codes, with setCommonRefundStatus
 * supplying the three-step refund track. Each shown step is filled through setStatusItem, which
 * needs the context kept by initView. In each branch the selected dividers number one fewer than
 * the selected steps.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class OrderStatusView extends LinearLayout {

    /**
     * Kept by initView so that setStatusItem can load icon drawables; every constructor calls
     * initView, so it is set before any other method can run.
     */
    Context context;

    /**
     * Step and divider fields stay null until ButterKnife.bind in initView fills them through
     * OrderStatusView_ViewBinding. In every branch below, divider n is shown only when step n+1 is
     * shown, so the visible dividers always number one fewer than the visible steps.
     */
    @BindView(R.id.status_1)
    HandyTextView status1;

    @BindView(R.id.divider_1)
    ImageView divider1;

    @BindView(R.id.status_2)
    HandyTextView status2;

    @BindView(R.id.divider_2)
    ImageView divider2;

    @BindView(R.id.status_3)
    HandyTextView status3;

    @BindView(R.id.divider_3)
    ImageView divider3;

    @BindView(R.id.status_4)
    HandyTextView status4;

    @BindView(R.id.divider_4)
    ImageView divider4;

    @BindView(R.id.status_5)
    HandyTextView status5;

    /**
     * Each of the three constructors ends in initView, so the view is built the same way whether
     * it is created in code or inflated from XML.
     */
    public OrderStatusView(Context context) {
        super(context);
        initView(context);
    }

    public OrderStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates layout_orderstatus with no parent, so the layout_ attributes on the layout's root
     * element are dropped and addView gives it this LinearLayout's default layout params instead.
     * ButterKnife.bind has to run after inflation because it finds the views by id under root. The
     * unbinder it returns is not kept, so the fields stay set for the life of this view.
     */
    private void initView(Context context) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.layout_orderstatus, null);
        addView(root);
        ButterKnife.bind(this, root);
    }

    /**
     * Picks a track from status (1 or 2) and orderStatus (1 to 7), and also from refundStatus when
     * orderStatus is 4. isShowRefunding is read only when status is 1 and orderStatus is 1, 2, 3,
     * 6 or 7: true gives four steps and hides step five and divider four, while false gives five
     * steps with 送货中 placed before 已签收. Any other status or orderStatus value leaves only the
     * reset: all steps and dividers visible, dividers unselected, and steps keeping whatever text,
     * icon and selection an earlier call gave them.
     */
    public void updateStatus(int status,int orderStatus,boolean isShowRefunding,int refundStatus) {
        // The reset has to come first because the branches only ever hide views and never show
        // them again. Without it, a view that once showed the two-step cancelled track would keep
        // steps 3 to 5 hidden when it later shows a longer track.
        status1.setVisibility(View.VISIBLE);
        status2.setVisibility(View.VISIBLE);
        status3.setVisibility(View.VISIBLE);
        status4.setVisibility(View.VISIBLE);
        status5.setVisibility(View.VISIBLE);
        divider1.setSelected(false);
        divider1.setVisibility(View.VISIBLE);
        divider2.setSelected(false);
        divider2.setVisibility(View.VISIBLE);
        divider3.setSelected(false);
        divider3.setVisibility(View.VISIBLE);
        divider4.setSelected(false);
        divider4.setVisibility(View.VISIBLE);
        // status sets the shape of the track. Status 1 has 配送中 as step three, followed by 送货中 with
        // the send3 icons when isShowRefunding is false. Status 2 has one 送货中 step in third place,
        // drawn with the send2 icons.
        switch (status){
            case 1:
                switch (orderStatus) {
                    // Only the first step gets a selected icon. 待支付 is marked selected but keeps
                    // its normal icon, and divider1 is selected to join the two. For example,
                    // status 1, orderStatus 1 and isShowRefunding true show 已提交, 待支付, 配送中 and 已签收,
                    // with the first two selected and only divider1 selected.
                    case 1:
                        if (isShowRefunding) {
                            //已提交 待支付 配送中 已签收
                            setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                            setStatusItem(status2, "待支付", R.mipmap.ic_orderstatus_pay_normal, true);
                            setStatusItem(status3, "配送中", R.mipmap.ic_orderstatus_send_normal, false);
                            setStatusItem(status4, "已签收", R.mipmap.ic_orderstatus_sign_normal, false);
                            status5.setVisibility(GONE);

                            divider1.setSelected(true);
                            divider2.setSelected(false);
                            divider3.setSelected(false);
                            divider4.setVisibility(GONE);
                        } else {
                            //已提交 待支付 配送中 送货中 已签收
                            setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                            setStatusItem(status2, "待支付", R.mipmap.ic_orderstatus_pay_normal, true);
                            setStatusItem(status3, "配送中", R.mipmap.ic_orderstatus_send_normal, false);
                            setStatusItem(status4, "送货中", R.mipmap.ic_orderstatus_send3_normal, false);
                            setStatusItem(status5, "已签收", R.mipmap.ic_orderstatus_sign_normal, false);

                            divider1.setSelected(true);
                            divider2.setSelected(false);
                            divider3.setSelected(false);
                            divider4.setSelected(false);
                        }
                        break;
                    // Same as orderStatus 1, except that step two reads 已支付 and uses its selected
                    // icon; the reached point on the track stays at step two.
                    case 2:
                        if (isShowRefunding) {
                            //已提交 已支付 配送中 已签收
                            setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                            setStatusItem(status2, "已支付", R.mipmap.ic_orderstatus_pay_selected, true);
                            setStatusItem(status3, "配送中", R.mipmap.ic_orderstatus_send_normal, false);
                            setStatusItem(status4, "已签收", R.mipmap.ic_orderstatus_sign_normal, false);
                            status5.setVisibility(GONE);

                            divider1.setSelected(true);
                            divider2.setSelected(false);
                            divider3.setSelected(false);
                            divider4.setVisibility(GONE);
                        } else {
                            //已提交 已支付 配送中 送货中 已签收
                            setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                            setStatusItem(status2, "已支付", R.mipmap.ic_orderstatus_pay_selected, true);
                            setStatusItem(status3, "配送中", R.mipmap.ic_orderstatus_send_normal, false);
                            setStatusItem(status4, "送货中", R.mipmap.ic_orderstatus_send3_normal, false);
                            setStatusItem(status5, "已签收", R.mipmap.ic_orderstatus_sign_normal, false);

                            divider1.setSelected(true);
                            divider2.setSelected(false);
                            divider3.setSelected(false);
                            divider4.setSelected(false);
                        }
                        break;
                    // Moves the reached point to 配送中: steps one to three get selected icons and
                    // are marked selected, and dividers 1 and 2 are selected.
                    case 3:
                        if (isShowRefunding) {
                            //已提交 已支付 配送中 已签收
                            setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                            setStatusItem(status2, "已支付", R.mipmap.ic_orderstatus_pay_selected, true);
                            setStatusItem(status3, "配送中", R.mipmap.ic_orderstatus_send_selected, true);
                            setStatusItem(status4, "已签收", R.mipmap.ic_orderstatus_sign_normal, false);
                            status5.setVisibility(GONE);

                            divider1.setSelected(true);
                            divider2.setSelected(true);
                            divider3.setSelected(false);
                            divider4.setVisibility(GONE);
                        } else {
                            //已提交 已支付 配送中 送货中 已签收
                            setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                            setStatusItem(status2, "已支付", R.mipmap.ic_orderstatus_pay_selected, true);
                            setStatusItem(status3, "配送中", R.mipmap.ic_orderstatus_send_selected, true);
                            setStatusItem(status4, "送货中", R.mipmap.ic_orderstatus_send3_normal, false);
                            setStatusItem(status5, "已签收", R.mipmap.ic_orderstatus_sign_normal, false);

                            divider1.setSelected(true);
                            divider2.setSelected(true);
                            divider3.setSelected(false);
                            divider4.setSelected(false);
                        }
                        break;
                    // For both status values, orderStatus 4 goes to the same refund track, where
                    // refundStatus alone decides the steps and isShowRefunding is not read.
                    case 4:
                        setCommonRefundStatus(refundStatus);
                        break;
                    // The cancelled track does not read isShowRefunding and shrinks to two steps,
                    // so steps 3 to 5 and dividers 2 to 4 are hidden.
                    case 5:
                        LogUtils.info("--------------------已取消----------------");
                        //已提交 已取消
                        setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                        setStatusItem(status2, "已取消", R.mipmap.ic_orderstatus_cancle_selected, true);
                        status3.setVisibility(GONE);
                        status4.setVisibility(GONE);
                        status5.setVisibility(GONE);

                        divider1.setSelected(true);
                        divider2.setVisibility(GONE);
                        divider3.setVisibility(GONE);
                        divider4.setVisibility(GONE);
                        break;
                    // orderStatus 6 and 7 share one fully reached track: every visible step uses
                    // its selected icon and every visible divider is selected.
                    case 6:
                    case 7:
                        if (isShowRefunding) {
                            //已提交 已支付 配送中 已签收
                            setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                            setStatusItem(status2, "已支付", R.mipmap.ic_orderstatus_pay_selected, true);
                            setStatusItem(status3, "配送中", R.mipmap.ic_orderstatus_send_selected, true);
                            setStatusItem(status4, "已签收", R.mipmap.ic_orderstatus_sign_selected, true);
                            status5.setVisibility(GONE);

                            divider1.setSelected(true);
                            divider2.setSelected(true);
                            divider3.setSelected(true);
                            divider4.setVisibility(GONE);
                        } else {
                            //已提交 已支付 配送中 送货中 已签收
                            setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                            setStatusItem(status2, "已支付", R.mipmap.ic_orderstatus_pay_selected, true);
                            setStatusItem(status3, "配送中", R.mipmap.ic_orderstatus_send_selected, true);
                            setStatusItem(status4, "送货中", R.mipmap.ic_orderstatus_send3_selected, true);
                            setStatusItem(status5, "已签收", R.mipmap.ic_orderstatus_sign_selected, true);

                            divider1.setSelected(true);
                            divider2.setSelected(true);
                            divider3.setSelected(true);
                            divider4.setSelected(true);
                        }
                        break;
                }
                break;
            // The status 2 tracks never read isShowRefunding, and status5 is hidden in every
            // handled case. Cases 4 and 5 also hide further steps through the refund and cancelled
            // layouts.
            case 2:
                switch (orderStatus) {
                    case 1:
                        //已提交 待支付 送货中 已签收
                        setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                        setStatusItem(status2, "待支付", R.mipmap.ic_orderstatus_pay_normal, true);
                        setStatusItem(status3, "送货中", R.mipmap.ic_orderstatus_send2_normal, false);
                        setStatusItem(status4, "已签收", R.mipmap.ic_orderstatus_sign_normal, false);
                        status5.setVisibility(GONE);

                        divider1.setSelected(true);
                        divider2.setSelected(false);
                        divider3.setSelected(false);
                        divider4.setVisibility(GONE);
                        break;
                    case 2:
                        //已提交 已支付 送货中 已签收
                        setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                        setStatusItem(status2, "已支付", R.mipmap.ic_orderstatus_pay_selected, true);
                        setStatusItem(status3, "送货中", R.mipmap.ic_orderstatus_send2_normal, false);
                        setStatusItem(status4, "已签收", R.mipmap.ic_orderstatus_sign_normal, false);
                        status5.setVisibility(GONE);

                        divider1.setSelected(true);
                        divider2.setSelected(false);
                        divider3.setSelected(false);
                        divider4.setVisibility(GONE);
                        break;
                    case 3:
                        //已提交 已支付 送货中 已签收
                        setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                        setStatusItem(status2, "已支付", R.mipmap.ic_orderstatus_pay_selected, true);
                        setStatusItem(status3, "送货中", R.mipmap.ic_orderstatus_send2_selected, true);
                        setStatusItem(status4, "已签收", R.mipmap.ic_orderstatus_sign_normal, false);
                        status5.setVisibility(GONE);

                        divider1.setSelected(true);
                        divider2.setSelected(true);
                        divider3.setSelected(false);
                        divider4.setVisibility(GONE);
                        break;
                    case 4:
                        setCommonRefundStatus(refundStatus);
                        break;
                    case 5:
                        //已提交 已取消
                        setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                        setStatusItem(status2, "已取消", R.mipmap.ic_orderstatus_cancle_selected, true);
                        status3.setVisibility(GONE);
                        status4.setVisibility(GONE);
                        status5.setVisibility(GONE);

                        divider1.setSelected(true);
                        divider2.setVisibility(GONE);
                        divider3.setVisibility(GONE);
                        divider4.setVisibility(GONE);
                        break;
                    case 6:
                    case 7:
                        //已提交 已支付 送货中 已签收
                        LogUtils.info("已评价---------------"+orderStatus);
                        setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                        setStatusItem(status2, "已支付", R.mipmap.ic_orderstatus_pay_selected, true);
                        setStatusItem(status3, "送货中", R.mipmap.ic_orderstatus_send2_selected, true);
                        setStatusItem(status4, "已签收", R.mipmap.ic_orderstatus_sign_selected, true);
                        status5.setVisibility(GONE);

                        divider1.setSelected(true);
                        divider2.setSelected(true);
                        divider3.setSelected(true);
                        divider4.setVisibility(GONE);
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds the three-step refund track, hiding steps 4 and 5 and dividers 3 and 4 in each case.
     * refundStatus 1 leaves the last step unreached with the normal success icon. 2 marks 退款成功 as
     * reached, and 3 puts in 退款失败 with the fail icon, also reached. Any other value leaves the
     * track as updateStatus reset it.
     */
    private void setCommonRefundStatus(int refundStatus) {
        switch (refundStatus) {
            case 1:
                //已提交 审核中 退款成功
                setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                setStatusItem(status2, "审核中", R.mipmap.ic_orderstatus_refund_audit, true);
                setStatusItem(status3, "退款成功", R.mipmap.ic_orderstatus_refund_success_normal, false);
                status4.setVisibility(GONE);
                status5.setVisibility(GONE);

                divider1.setSelected(true);
                divider2.setSelected(false);
                divider3.setVisibility(GONE);
                divider4.setVisibility(GONE);
                break;
            case 2:
                //已提交 审核中 退款成功
                setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                setStatusItem(status2, "审核中", R.mipmap.ic_orderstatus_refund_audit, true);
                setStatusItem(status3, "退款成功", R.mipmap.ic_orderstatus_refund_success, true);
                status4.setVisibility(GONE);
                status5.setVisibility(GONE);

                divider1.setSelected(true);
                divider2.setSelected(true);
                divider3.setVisibility(GONE);
                divider4.setVisibility(GONE);
                break;
            case 3:
                //已提交 审核中 退款失败
                setStatusItem(status1, "已提交", R.mipmap.ic_orderstatus_order_selected, true);
                setStatusItem(status2, "审核中", R.mipmap.ic_orderstatus_refund_audit, true);
                setStatusItem(status3, "退款失败", R.mipmap.ic_orderstatus_refund_fail, true);
                status4.setVisibility(GONE);
                status5.setVisibility(GONE);

                divider1.setSelected(true);
                divider2.setSelected(true);
                divider3.setVisibility(GONE);
                divider4.setVisibility(GONE);
                break;
        }
    }

    /**
     * Sets the label, top icon and selection of one step. setCompoundDrawables draws a drawable at
     * the bounds it already has, so setBounds with the drawable's minimum width and height is
     * needed, or the icon would have zero size. The icon goes in the top slot, above the text, and
     * the other three slots are cleared. The drawable from ContextCompat.getDrawable is used
     * without a null check, so iconRes must name an existing drawable.
     */
    private void setStatusItem(HandyTextView tv, String text, int iconRes, boolean selected) {
        tv.setText(text);
        Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setSelected(selected);
    }
}
