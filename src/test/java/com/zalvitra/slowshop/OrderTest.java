package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.CartTest.started;
import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.layout;
import static com.zalvitra.slowshop.ServerRule.texts;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.OrderActivity;
import com.zalvitra.slowshop.ui.activity.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Before
	public void setUp() {
		CartTest.freshStart();
	}

	@Test
	public void explore() {
		ServerRule.loginSeedUser();
		AppMainActivity main = FirstRun.toMainScreen();
		main.selectTab(4, true);
		ServerRule.settle();
		layout(main);
		View me = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
		int[] ids = {R.id.ll_person_more_order, R.id.ll_person_order_pay, R.id.ll_person_order_delivery, R.id.ll_person_order_send, R.id.ll_person_order_comment, R.id.ll_person_order_refund};
		for (int id : ids) {
			click(me.findViewById(id));
			Intent i = started(main, OrderActivity.class);
			OrderActivity list = Robolectric.buildActivity(OrderActivity.class, i).setup().get();
			RecyclerView rv = (RecyclerView) list.findViewById(R.id.orderList);
			ServerRule.settle();
			layout(list);
			System.out.println("TYPE " + i.getIntExtra("type", 0) + " count " + rv.getAdapter().getItemCount() + " " + texts(list.getWindow().getDecorView()));
		}
	}
}
