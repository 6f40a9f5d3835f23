/*
 * Drives the goods detail screen against the local test server. In one path, a store tile on the
 * main screen opens the detail, whose collect state, share and buy-now actions are checked. In the
 * other, detail screens opened directly by goods id show collect changes made on an earlier
 * screen. Each test resets the server, reaches the main screen and logs in the seeded user. It
 * then waits on view text, because the screens fill in asynchronously.
 */
package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.findText;
import static com.zalvitra.slowshop.ServerRule.layout;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvitra.slowshop.entity.GoodsDetail;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.ConfirmOrderActivity;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;
import com.zalvitra.slowshop.ui.activity.ShareWeixinActivity;
import com.zalvitra.slowshop.ui.dialog.BuynowUpglideDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

	@Before
	public void freshServer() {
		// Resets the server before each test, so each test starts from the seeded state, with
		// goods 14 sold out and goods 21 collected.
		ServerRule.freshServer();
	}

	@Test
	public void aGoodsTileOpensItsDetailWhichCollectsSharesAndBuysNow() {
		AppMainActivity main = FirstRun.toMainScreen();
		ServerRule.loginSeedUser();
		main.selectTab(1, true);
		View store = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		// The store tab's list arrives asynchronously, and its rows exist as views only after a
		// layout pass, so each poll lays the screen out before searching.
		waitFor(() -> { layout(main); return findText(store, "百岁山 570ml") != null; });
		// The name's text view is not the click target; tile climbs to the row that holds it.
		click(tile(findText(store, "百岁山 570ml")));
		GoodsDetailActivity detail = FirstRun.startNext(main, GoodsDetailActivity.class);
		TextView collect = (TextView) detail.findViewById(R.id.htv_collect);
		waitFor(() -> "收藏".contentEquals(collect.getText()));
		assertEquals("百岁山 570ml", ((TextView) detail.findViewById(R.id.htv_name)).getText().toString());
		assertEquals("￥3.5", ((TextView) detail.findViewById(R.id.htv_price)).getText().toString());

		// collect: a new detail screen of the goods shows it collected
		click(collect);
		waitFor(() -> "已收藏".contentEquals(collect.getText()));
		// A second detail of goods 22, built on its own, can only show the goods as collected if
		// the collect reached the server.
		TextView reopened = (TextView) open(main, 22L).findViewById(R.id.htv_collect);
		waitFor(() -> "已收藏".contentEquals(reopened.getText()));

		// share
		click(detail.findViewById(R.id.iv_share));
		// Robolectric records the start instead of launching it, so the intent and its serialized
		// goodsDetail extra are read directly.
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShareWeixinActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("百岁山 570ml", ((GoodsDetail) share.getSerializableExtra("goodsDetail")).getGoodsName());

		// buy now: the sheet, then the order confirmation of this goods
		click(detail.findViewById(R.id.buy_now));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuynowUpglideDialog);
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The buy-now sheet opens with a count of 1 before it is submitted.
		assertEquals("1", ((TextView) sheet.findViewById(R.id.count)).getText().toString());
		click(sheet.findViewById(R.id.submit));
		ConfirmOrderActivity confirm = FirstRun.startNext(detail, ConfirmOrderActivity.class);
		assertNotNull(findText(confirm.getWindow().getDecorView(), "百岁山 570ml"));
	}

	@Test
	public void soldOutGoodsCannotBeAddedAndACollectedOneIsUncollected() {
		AppMainActivity main = FirstRun.toMainScreen();
		ServerRule.loginSeedUser();
		// Goods 14 is seeded sold out: its buy button carries the sold-out label, and tapping it
		// only brings a toast.
		GoodsDetailActivity soldOut = open(main, 14L);
		TextView buy = (TextView) soldOut.findViewById(R.id.btn_buy);
		waitFor(() -> "已售罄".contentEquals(buy.getText()));
		click(buy);
		waitFor(() -> "商品已售罄或已下架".equals(ShadowToast.getTextOfLatestToast()));

		GoodsDetailActivity collected = open(main, 21L);
		TextView collect = (TextView) collected.findViewById(R.id.htv_collect);
		waitFor(() -> "已收藏".contentEquals(collect.getText()));
		click(collect);
		waitFor(() -> "收藏".contentEquals(collect.getText()));
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		// Reopening goods 21 checks that the uncollect also reached the server.
		TextView reopened = (TextView) open(main, 21L).findViewById(R.id.htv_collect);
		waitFor(() -> "收藏".contentEquals(reopened.getText()));
	}

	/**
	 * Builds a detail activity straight from an intent carrying the goods id under
	 * extras_key_goodsid, without a tile tap; setup takes it through create, start and resume.
	 */
	private static GoodsDetailActivity open(AppMainActivity main, long goodsId) {
		return Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent(main, GoodsDetailActivity.class).putExtra("extras_key_goodsid", goodsId)).setup().get();
	}

	/** The tappable tile around a goods name. */
	private static View tile(View name) {
		View view = name;
		// Climbs parent by parent to the view with id ll_home_goods; a view outside any such tile
		// ends the climb in an exception once the parent is null or not a View.
		while (view.getId() != R.id.ll_home_goods) {
			view = (View) view.getParent();
		}
		return view;
	}
}
