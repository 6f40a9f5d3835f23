/*
 * Exercises the search screen against a fresh seeded server. A logged-in user sees hot words and
 * their history, deletes the history after confirming, gets suggestions while typing, and
 * searches. The results are split by shop over two fragment pages. From there the cart bar returns
 * to the cart tab, and a new search screen shows the recorded search. A guest sees no history, and
 * a blank query only raises a toast. The page() helper finds each result page by the "type"
 * argument of its fragment.
 */
package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.findText;
import static com.zalvitra.slowshop.ServerRule.layout;
import static com.zalvitra.slowshop.ServerRule.texts;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.SearchActivity;
import com.zalvitra.slowshop.ui.activity.SearchResultActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void freshServer() {
		// Each test starts from the seed data, because the first test deletes the history and
		// records a new search on the server.
		ServerRule.freshServer();
	}

	@Test
	public void searchShowsHotWordsAndHistorySuggestsDeletesHistoryAndFindsInBothShops() {
		AppMainActivity main = FirstRun.toMainScreen();
		// History is shown only for a logged-in user. The second test checks that a guest sees no
		// history container.
		ServerRule.loginSeedUser();
		// Puts one of goods 3 in the cart before searching, ahead of the later check on the
		// results' cart bar.
		CartTest.addToCart(3, 1);
		click(main.findViewById(R.id.ll_home_search));
		SearchActivity search = FirstRun.startNext(main, SearchActivity.class);
		View history = search.findViewById(R.id.search_txt_history);
		// Both containers are filled from server answers, so the test waits until each is visible.
		waitFor(() -> search.findViewById(R.id.search_history_container).getVisibility() == View.VISIBLE
				&& search.findViewById(R.id.search_keywords_container).getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("苹果", "大米", "坚果", "可乐", "方便面"), texts(search.findViewById(R.id.search_txt_keywords)));
		// The seed user's saved history, in the order the screen shows it.
		assertEquals(Arrays.asList("苹果", "牛奶"), texts(history));

		// delete the history, after a confirmation
		click(search.findViewById(R.id.delHistory));
		// Deleting takes effect only after OK is clicked in the confirmation dialog.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
		waitFor(() -> search.findViewById(R.id.search_history_container).getVisibility() == View.GONE);

		// typing suggests the next-day shop's goods
		((EditText) search.findViewById(R.id.search_edit_keyword)).setText("水");
		ListView suggestions = (ListView) search.findViewById(R.id.searchelp);
		waitFor(() -> suggestions.getAdapter().getCount() > 0);
		// The list creates its rows only once laid out, and texts() reads only the rows that
		// exist.
		layout(search);
		assertEquals(Arrays.asList("洗发水 750ml"), texts(suggestions));

		// the search shows both shops' goods in two tabs
		click(search.findViewById(R.id.btn_search));
		SearchResultActivity result = FirstRun.startNext(search, SearchResultActivity.class);
		// Page 1 holds the next-day shop's goods and page 2 the instant shop's goods.
		View morrow = page(result, 1), quick = page(result, 2);
		// Layout is run inside the wait, because each page binds its rows only when laid out, and
		// the results arrive after the pages exist.
		waitFor(() -> { layout(result); return findText(morrow, "洗发水") != null && findText(quick, "农夫山泉") != null; });
		// Goods from one shop must not appear in the other shop's page.
		assertNull(findText(morrow, "农夫山泉"));
		assertNotNull(findText(quick, "百岁山 570ml"));
		click(result.findViewById(R.id.itemtab_search_quick));
		assertTrue(result.findViewById(R.id.itemtab_search_quick).isSelected());

		// the cart bar opens the cart tab and closes the results
		View bar = result.findViewById(R.id.cart_bottom_search);
		waitFor(bar::isShown);
		click(bar.findViewById(R.id.rl_goodsdetail_cart));
		assertTrue(result.isFinishing());
		// Tab 3 is the cart tab, and the results screen finishes itself on the way.
		assertEquals(3, main.getCurrentTab());

		// the search was recorded
		SearchActivity again = org.robolectric.Robolectric.buildActivity(SearchActivity.class).setup().get();
		waitFor(() -> again.findViewById(R.id.search_history_container).getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("水"), texts(again.findViewById(R.id.search_txt_history)));
	}

	@Test
	public void blankSearchIsRefusedAndAGuestHasNoHistory() {
		AppMainActivity main = FirstRun.toMainScreen();
		click(main.findViewById(R.id.ll_home_search));
		SearchActivity search = FirstRun.startNext(main, SearchActivity.class);
		waitFor(() -> search.findViewById(R.id.search_keywords_container).getVisibility() == View.VISIBLE);
		// No history container is shown when no one is logged in.
		assertEquals(View.GONE, search.findViewById(R.id.search_history_container).getVisibility());

		// getNextStartedActivity removes each recorded start, so this loop empties the queue. The
		// later null check then covers only the blank search.
		while (shadowOf(search).getNextStartedActivity() != null) {
			// earlier screens' starts
		}
		((EditText) search.findViewById(R.id.search_edit_keyword)).setText("  ");
		click(search.findViewById(R.id.btn_search));
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	/** The root view of the result page of shop type 1 or 2. */
	private static View page(SearchResultActivity result, int type) {
		// Returns the first fragment whose "type" argument matches. Fragments without arguments
		// are skipped. getView is null if that fragment has no view yet.
		for (Fragment fragment : result.getSupportFragmentManager().getFragments()) {
			if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == type) {
				return fragment.getView();
			}
		}
		// Fails the test when no page of that type was added.
		throw new AssertionError("no page of type " + type);
	}
}
