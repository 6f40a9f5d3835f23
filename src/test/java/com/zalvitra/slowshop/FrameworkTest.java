/*
 * Checks three framework rules against the app's own classes under Robolectric: how SignUtil turns
 * a parameter map into a request signature, that a saved village and login are read back when the
 * application starts again, and that clearing the login empties the token and the stored user.
 */
package com.zalvitra.slowshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.SignUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the framework holds: the request signature, the saved village and login. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	/**
	 * Upper-case hex MD5; the %032x padding keeps leading zero bytes that BigInteger would drop,
	 * so a 16-byte digest always gives 32 characters.
	 */
	private static String md5Upper(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest)).toUpperCase();
	}

	@Test
	public void signatureCoversParamsSortedByKeyBetweenTheSecret() throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("goodsId", "7");
		params.put("buyCount", "2");
		params.put("token", "t&1");
		// Keys are joined in sorted order (buyCount, goodsId, token), each key directly followed
		// by its value, with no separators, and the value t&1 is signed as it stands.
		assertEquals(md5Upper("YOUR_APP_SECRETbuyCount2goodsId7tokent&1YOUR_APP_SECRET"), SignUtil.sign(params));
		// A null map signs the secret twice, while an empty map gives an empty string, so the two
		// cases are not the same.
		assertEquals(md5Upper("YOUR_APP_SECRETYOUR_APP_SECRET"), SignUtil.sign(null));
		assertEquals("", SignUtil.sign(new HashMap<String, String>()));
	}

	@Test
	public void savedVillageAndLoginComeBackOnTheNextStart() {
		Village village = new Village();
		village.setVillageId(1001);
		village.setVillageName("翠苑一区");
		LoginUtils.saveVillage(village);
		ServerRule.loginSeedUser();
		assertTrue(LoginUtils.isLogin());

		// Clearing the statics before running onCreate again makes the assertions prove that both
		// values come back from saved storage and not from memory.
		HSApplication.village = null;
		HSApplication.token = "";
		((HSApplication) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals(1001L, HSApplication.village.getVillageId());
		assertEquals("seed-token-13800000000", HSApplication.token);

		LoginUtils.clearLogin();
		assertFalse(LoginUtils.isLogin());
		assertEquals("", HSApplication.token);
		UserInfo none = LoginUtils.getUserInfo();
		assertNull(none);
	}
}
