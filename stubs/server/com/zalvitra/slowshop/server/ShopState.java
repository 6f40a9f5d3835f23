/*
 * Stand-in for the app's remote shop server: the data and the logic behind every endpoint. It keeps
 * everything in memory, loaded from stubs/server/seed.json, and answers each call from that state.
 * Payment notifications are answered but never mark an order paid.
 */
package com.zalvitra.slowshop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class ShopState {

	/** An answer other than success: 101 with a message, or 102 for a missing or unknown token. */
	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private static final long HOUR = 3600_000L, DAY = 24 * HOUR;

	private final JsonObject seed;
	private final Map<Long, JsonObject> cities = new LinkedHashMap<>(), areas = new LinkedHashMap<>(),
			villages = new LinkedHashMap<>(), stores = new LinkedHashMap<>(), goods = new LinkedHashMap<>(),
			coupons = new LinkedHashMap<>(), users = new LinkedHashMap<>(), addresses = new LinkedHashMap<>(),
			orders = new LinkedHashMap<>();
	private final List<JsonObject> keywords = new ArrayList<>(), banners = new ArrayList<>();
	private final Map<String, Long> tokens = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();    // phone|type -> code
	private final Map<String, Long> smsExpiry = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final List<JsonObject> inbox = new ArrayList<>();        // feedback, join requests, shares, reminders
	private final SecureRandom random = new SecureRandom();
	private long nextId = 10000;

	private ShopState(JsonObject seed) {
		this.seed = seed;
		long now = System.currentTimeMillis();
		for (JsonElement e : seed.getAsJsonArray("cities")) put(cities, e, "cityId");
		for (JsonElement e : seed.getAsJsonArray("areas")) put(areas, e, "areaId");
		for (JsonElement e : seed.getAsJsonArray("villages")) {
			JsonObject v = put(villages, e, "villageId");
			v.addProperty("cityId", L(areas.get(L(v, "areaId")), "cityId"));
		}
		for (JsonElement e : seed.getAsJsonArray("stores")) put(stores, e, "storeId");
		for (JsonElement e : seed.getAsJsonArray("goods")) {
			JsonObject g = put(goods, e, "goodsId");
			if (!g.has("goodsImgUrl")) g.addProperty("goodsImgUrl", "/img/goods" + L(g, "goodsId") + ".png");
		}
		for (JsonElement e : seed.getAsJsonArray("keywords")) keywords.add(e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("banners")) banners.add(e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("coupons")) {
			JsonObject c = put(coupons, e, "couponId");
			c.addProperty("startDate", now + L(c, "startDays") * DAY);
			c.addProperty("endDate", now + L(c, "endDays") * DAY);
			c.remove("startDays");
			c.remove("endDays");
		}
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject s = e.getAsJsonObject();
			JsonObject u = newUser(L(s, "userId"), S(s, "phone"), md5(S(s, "password")));
			for (String k : new String[]{"userName", "userImages", "userSex", "userAge", "cityId", "areaId",
					"villageId", "creditCount", "amount", "collects", "history"})
				u.add(k, s.get(k).deepCopy());
			u.addProperty("regTime", now - L(s, "regDaysAgo") * DAY);
			if (s.has("tokens")) for (JsonElement t : s.getAsJsonArray("tokens")) tokens.put(t.getAsString(), L(u, "userId"));
			for (JsonElement c : s.getAsJsonArray("coupons")) u.getAsJsonArray("coupons").add(heldCoupon(c.getAsLong()));
			for (JsonElement a : s.getAsJsonArray("addresses")) {
				JsonObject addr = a.getAsJsonObject().deepCopy();
				addr.addProperty("userId", L(u, "userId"));
				addresses.put(L(addr, "shippingId"), addr);
			}
			for (JsonElement o : s.getAsJsonArray("orders")) seedOrder(u, o.getAsJsonObject(), now);
		}
		for (Map<Long, JsonObject> m : List.of(villages, stores, goods, coupons, users, addresses, orders))
			for (long id : m.keySet()) nextId = Math.max(nextId, id + 1);
	}

	static ShopState load(File seedFile) {
		try {
			String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
			return new ShopState(new JsonParser().parse(text).getAsJsonObject());
		} catch (IOException e) {
			throw new UncheckedIOException("seed data not found: " + seedFile.getAbsolutePath(), e);
		}
	}

	// ------------------------------------------------------------------ dispatch

	/** Answers one call, routed by "group/action"; null for an unknown route. */
	synchronized JsonObject call(String route, Map<String, String> p) {
		switch (route) {
			// accounts
			case "user/getCode": return getCode(p);
			case "user/login": return login(p);
			case "user/threeLogin": return threeLogin(p);
			case "user/insertUser": return insertUser(p);
			case "user/updatePwd": return updatePwd(p);
			case "user/updateUser": return updateUser(p);
			case "file/uploadImg": return uploadImg(p);
			case "user/userFirst": return userFirst(p);
			case "user/userRegDay": return userRegDay(p);
			case "user/userShare": return note("share", user(p), p);
			case "user/addMerchantsJoin": return merchantsJoin(p);
			case "user/getUserCoupon": return with("couponList", userCoupons(user(p), 0));
			case "user/insertCoupon": return insertCoupon(p);
			// basic
			case "basic/getVersion": return getVersion();
			case "basic/helpMe": return helpMe(p);
			case "basic/getAbout": return getAbout(p);
			case "basic/getStoreMsg": return with("storeInfo", storeView(store(num(p, "storeId", 0)), num(p, "villageId", 0)));
			case "basic/getCoupon": return getCoupon(p);
			// location
			case "village/cityList":
			case "village/cityList_new": return with("cityList", arr(cities.values(), c -> true, c -> c.deepCopy()));
			case "village/areaList": return with("areaList", areaList(num(p, "cityId", 0), false));
			case "village/getAllData": return with("areaList", areaList(num(p, "cityId", 0), true));
			case "village/villageList": return villageList(p);
			case "village/getAllVillage": return getAllVillage(p);
			case "village/getStoreByVillageId": return getStoreByVillageId(p);
			// home
			case "first/getFirst": return getFirst(p);
			case "first/getFirstGoods": return getFirstGoods(p);
			case "first/unlimitedLoading": return unlimitedLoading(p);
			// categories
			case "classify/getClassifyAll": return with("mapClassify", categories(1, true));
			case "classify/firstClassifyList_new": return with("firstClassifyList", categories(shopTypeOf(p), false));
			case "classify/firstClassifyList_new_js": return firstClassifyJs(p);
			case "classify/secondClassifyList": return secondClassifyList(p);
			// goods
			case "goods/goodsList": return goodsList(p);
			case "goods/getLabelGoods": return getLabelGoods(p);
			case "goods/searchGoods": return searchGoods(p);
			case "goods/searchKeyWord": return searchKeyWord(p);
			case "goods/searchHistory": return searchHistory(p);
			case "goods/addHistory": return addHistory(p);
			case "goods/DelHistory": return delHistory(p);
			case "goods/getGoodsDetail": return getGoodsDetail(p);
			// cart
			case "car/addCar": return addCar(p);
			case "car/getUserCar": return getUserCar(p);
			case "car/deleteCar": return deleteCar(p);
			// addresses
			case "shipping/getAddressList": return getAddressList(p);
			case "shipping/insertAddress": return insertAddress(p);
			case "shipping/updateAddress": return updateAddress(p);
			case "shipping/deleteAddress": return deleteAddress(p);
			// orders
			case "orders/submitOrders_new": return submitOrdersNew(p);
			case "orders/submitOrders": return submitOrders(p);
			case "orders/getOrderList": return getOrderList(p);
			case "orders/getOrderDetail": return with("orderDetail", orderView(order(user(p), p)));
			case "orders/viewLogistics": return viewLogistics(p);
			case "orders/delOrUpOrders": return delOrUpOrders(p);
			case "orders/updateOrderStatus": return updateOrderStatus(p);
			case "orders/promptShipment": return promptShipment(p);
			case "orders/refundOrders": return refundOrders(p);
			case "orders/orderEvaluate": return orderEvaluate(p);
			case "orders/feedBack": return feedBack(p);
			// favourites
			case "collect/getCollectList": return getCollectList(p);
			case "collect/addCollect": return addCollect(p);
			case "collect/deleteCollect": return deleteCollect(p);
			// payment provider notifications: answered, never marking an order paid
			case "alipay/alipayNotifyUrl":
			case "alipay/wxPayNotifyUrl":
				System.out.println("[shop] payment notify " + route + " ignored: orders stay unpaid " + p);
				throw new Fail(101, "支付通知未验证，订单状态不变");
			default: return null;
		}
	}

	/** Serves a file stored by uploadImg, or null. */
	synchronized byte[] upload(String name) {
		return uploads.get(name);
	}

	/** A static page's HTML, or null. */
	String page(String name) {
		JsonObject pg = seed.getAsJsonObject("pages").getAsJsonObject(name);
		if (pg == null) return null;
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + S(pg, "title") + "</title></head><body><h2>" + S(pg, "title") + "</h2>" + S(pg, "body")
				+ "</body></html>";
	}

	// ------------------------------------------------------------------ accounts

	private JsonObject getCode(Map<String, String> p) {
		String phone = phone(p);
		int type = (int) num(p, "type", 0);
		JsonObject u = userByPhone(phone);
		if (type == 1 && u != null) throw new Fail(101, "该手机号已注册");
		if ((type == 2 || type == 3) && u == null) throw new Fail(101, "该手机号未注册");
		String code = String.format("%06d", random.nextInt(1_000_000));
		smsCodes.put(phone + "|" + type, code);
		smsExpiry.put(phone + "|" + type, System.currentTimeMillis() + 10 * 60_000L);
		System.out.println("[shop] SMS to " + phone + " (type " + type + "): 验证码 " + code);
		return msg("验证码已发送");
	}

	/** Checks a code sent by getCode, plain or as its md5, and uses it up. */
	private boolean checkCode(String phone, int type, String given) {
		String key = phone + "|" + type, code = smsCodes.get(key);
		if (code == null || smsExpiry.get(key) < System.currentTimeMillis()) return false;
		if (!given.equals(code) && !given.equalsIgnoreCase(md5(code))) return false;
		smsCodes.remove(key);
		return true;
	}

	private JsonObject login(Map<String, String> p) {
		String phone = phone(p), pwd = str(p, "userPwd");
		JsonObject u = userByPhone(phone);
		if (num(p, "loginType", 1) == 2) {
			if (!checkCode(phone, 4, pwd)) throw new Fail(101, "验证码错误或已过期");
			if (u == null) u = newUser(nextId++, phone, "");
			u.addProperty("loginType", 2);
		} else {
			if (u == null) throw new Fail(101, "该手机号未注册");
			if (S(u, "pwdMd5").isEmpty() || !S(u, "pwdMd5").equalsIgnoreCase(pwd)) throw new Fail(101, "密码错误");
			u.addProperty("loginType", 1);
		}
		return with("userInfo", userInfo(u, issueToken(u)));
	}

	private JsonObject threeLogin(Map<String, String> p) {
		String openId = str(p, "openId");
		if (openId.isEmpty()) throw new Fail(101, "授权失败");
		JsonObject u = null;
		for (JsonObject x : users.values()) if (openId.equals(S(x, "openId"))) u = x;
		if (u == null) {
			u = newUser(nextId++, "", "");
			u.addProperty("openId", openId);
			u.addProperty("loginType", 3);
			for (String k : new String[]{"userName", "userImages"}) if (!str(p, k).isEmpty()) u.addProperty(k, str(p, k));
			for (String k : new String[]{"userSex", "cityId", "areaId", "villageId"}) u.addProperty(k, num(p, k, 0));
		}
		return with("userInfo", userInfo(u, issueToken(u)));
	}

	private JsonObject insertUser(Map<String, String> p) {
		String phone = phone(p), pwd = str(p, "userPwd"), code = str(p, "code");
		JsonObject owner = userByPhone(phone);
		switch ((int) num(p, "type", 0)) {
			case 1: { // register
				if (owner != null) throw new Fail(101, "该手机号已注册");
				if (!checkCode(phone, 1, code)) throw new Fail(101, "验证码错误或已过期");
				if (pwd.isEmpty()) throw new Fail(101, "请输入密码");
				JsonObject u = newUser(nextId++, phone, pwd.toLowerCase());
				for (String k : new String[]{"cityId", "areaId", "villageId"}) u.addProperty(k, num(p, k, 0));
				u.addProperty("loginType", 1);
				return with("userInfo", userInfo(u, issueToken(u)));
			}
			case 2: { // bind a phone to the logged-in user
				JsonObject u = user(p);
				if (owner != null && owner != u) throw new Fail(101, "该手机号已绑定其他账号");
				if (!checkCode(phone, 1, code)) throw new Fail(101, "验证码错误或已过期");
				u.addProperty("phone", phone);
				if (!pwd.isEmpty()) u.addProperty("pwdMd5", pwd.toLowerCase());
				return with("userInfo", userInfo(u, str(p, "token")));
			}
			case 3: { // forgotten password
				if (owner == null) throw new Fail(101, "该手机号未注册");
				if (!checkCode(phone, 2, code)) throw new Fail(101, "验证码错误或已过期");
				if (pwd.isEmpty()) throw new Fail(101, "请输入新密码");
				owner.addProperty("pwdMd5", pwd.toLowerCase());
				return msg("密码已重置");
			}
			default: throw new Fail(101, "参数错误");
		}
	}

	private JsonObject updatePwd(Map<String, String> p) {
		JsonObject u = user(p);
		if (!str(p, "phone").isEmpty() && !str(p, "phone").equals(S(u, "phone"))) throw new Fail(101, "手机号与账号不符");
		if (!S(u, "pwdMd5").equalsIgnoreCase(str(p, "oldPwd"))) throw new Fail(101, "原密码错误");
		if (str(p, "newPwd").isEmpty()) throw new Fail(101, "请输入新密码");
		u.addProperty("pwdMd5", str(p, "newPwd").toLowerCase());
		return msg("密码修改成功");
	}

	private JsonObject updateUser(Map<String, String> p) {
		JsonObject u = user(p);
		for (String k : new String[]{"userName", "userImages"}) if (!str(p, k).isEmpty()) u.addProperty(k, str(p, k));
		if (!str(p, "userSex").isEmpty()) u.addProperty("userSex", num(p, "userSex", 3));
		if (!str(p, "userAge").isEmpty()) u.addProperty("userAge", num(p, "userAge", 0));
		return with("userInfo", userInfo(u, str(p, "token")));
	}

	private JsonObject uploadImg(Map<String, String> p) {
		String content = str(p, "fileContent");
		if (content.contains(",")) content = content.substring(content.indexOf(',') + 1); // a data: URL prefix
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(content);
		} catch (IllegalArgumentException e) {
			throw new Fail(101, "图片数据有误");
		}
		if (bytes.length == 0) throw new Fail(101, "图片数据为空");
		String name = nextId++ + "_" + str(p, "fileName").replaceAll("[^A-Za-z0-9._-]", "");
		uploads.put(name, bytes);
		return with("filePath", new JsonPrimitive("/upload/" + name));
	}

	private JsonObject userFirst(Map<String, String> p) {
		JsonObject u = user(p);
		int[] byStatus = new int[8];
		for (JsonObject o : ordersOf(u)) byStatus[I(o, "status")]++;
		JsonObject f = new JsonObject();
		f.addProperty("isSign", 0);
		f.addProperty("couponCount", userCoupons(u, 0).size());
		f.addProperty("creditCount", I(u, "creditCount"));
		f.addProperty("amount", D(u, "amount"));
		f.addProperty("nofukuanCount", byStatus[1]);
		f.addProperty("nofahuoCount", byStatus[2]);
		f.addProperty("noshouhuoCount", byStatus[3]);
		f.addProperty("peisongzhong", byStatus[3]);
		f.addProperty("nopingjia", byStatus[6]);
		f.addProperty("refundCount", byStatus[4]);
		return with("userFirst", f);
	}

	/** Days since registration, money saved on paid orders, and the rank by money saved. */
	private JsonObject userRegDay(Map<String, String> p) {
		JsonObject u = user(p);
		long now = System.currentTimeMillis(), last = L(u, "regTime");
		double saved = saved(u), lastSaved = 0;
		for (JsonObject o : ordersOf(u)) if (L(o, "payTime") > last) { last = L(o, "payTime"); lastSaved = savedOn(o); }
		int ranking = 1;
		for (JsonObject other : users.values()) if (saved(other) > saved) ranking++;
		JsonObject r = new JsonObject();
		r.addProperty("regTime", fmt(L(u, "regTime")));
		r.addProperty("updTime", fmt(last));
		r.addProperty("updMoney", money(lastSaved));
		r.addProperty("cutSumMoney", money(saved));
		r.addProperty("phaseDay", (int) ((now - L(u, "regTime")) / DAY) + 1);
		r.addProperty("ranking", ranking);
		return with("userReg", r);
	}

	private double saved(JsonObject u) {
		double sum = 0;
		for (JsonObject o : ordersOf(u)) sum += savedOn(o);
		return sum;
	}

	private static double savedOn(JsonObject o) {
		if (L(o, "payTime") == 0 || I(o, "status") == 4) return 0;
		double sum = D(o, "amount");
		if (I(o, "shopType") == 1)
			for (JsonElement e : o.getAsJsonArray("goodsList")) {
				JsonObject g = e.getAsJsonObject();
				sum += (D(g, "canKaoPrice") - D(g, "price")) * I(g, "buyCount");
			}
		return sum;
	}

	private JsonObject merchantsJoin(Map<String, String> p) {
		if (str(p, "joinName").isEmpty() || str(p, "joinPhone").isEmpty() || str(p, "address").isEmpty())
			throw new Fail(101, "请填写完整的申请信息");
		return note("merchantsJoin", guest(p), p);
	}

	private JsonObject insertCoupon(Map<String, String> p) {
		JsonObject u = user(p);
		JsonObject c = coupons.get(num(p, "couponId", 0));
		if (c == null) throw new Fail(101, "优惠券不存在");
		if (L(c, "endDate") < System.currentTimeMillis()) throw new Fail(101, "优惠券已过期");
		for (JsonElement e : u.getAsJsonArray("coupons"))
			if (L(e.getAsJsonObject(), "couponId") == L(c, "couponId")) throw new Fail(101, "您已领取过该优惠券");
		u.getAsJsonArray("coupons").add(heldCoupon(L(c, "couponId")));
		return msg("领取成功");
	}

	private JsonObject getCoupon(Map<String, String> p) {
		user(p);
		long storeId = num(p, "storeId", 0), shopType = num(p, "shopType", 0), now = System.currentTimeMillis();
		return with("couponList", arr(coupons.values(), c -> L(c, "endDate") > now
				&& (storeId == 0 || L(c, "storeId") == storeId) && (shopType == 0 || L(c, "shopType") == shopType), JsonObject::deepCopy));
	}

	/** The user's unused, valid coupons, all of them or of one shop type. */
	private JsonArray userCoupons(JsonObject u, int shopType) {
		long now = System.currentTimeMillis();
		JsonArray a = new JsonArray();
		for (JsonElement e : u.getAsJsonArray("coupons")) {
			JsonObject held = e.getAsJsonObject(), c = coupons.get(L(held, "couponId"));
			if (I(held, "used") == 0 && L(c, "startDate") <= now && L(c, "endDate") > now && (shopType == 0 || I(c, "shopType") == shopType))
				a.add(c.deepCopy());
		}
		return a;
	}

	private static JsonObject heldCoupon(long couponId) {
		JsonObject h = new JsonObject();
		h.addProperty("couponId", couponId);
		h.addProperty("used", 0);
		return h;
	}

	// ------------------------------------------------------------------ basic

	private JsonObject getVersion() {
		return with("versionInfo", seed.getAsJsonObject("version").deepCopy());
	}

	private JsonObject helpMe(Map<String, String> p) {
		JsonElement list = seed.getAsJsonObject("help").get(str(p, "type"));
		return with("helpList", list == null ? new JsonArray() : list.deepCopy());
	}

	private JsonObject getAbout(Map<String, String> p) {
		JsonElement c = seed.getAsJsonObject("about").get(str(p, "type"));
		if (c == null) throw new Fail(101, "内容不存在");
		return with("content", c);
	}

	// ------------------------------------------------------------------ location

	private JsonArray areaList(long cityId, boolean withVillages) {
		return arr(areas.values(), a -> L(a, "cityId") == cityId, a -> {
			JsonObject v = a.deepCopy();
			if (withVillages) v.add("villageList", arr(villages.values(), x -> L(x, "areaId") == L(a, "areaId"), this::villageView));
			return v;
		});
	}

	private JsonObject villageList(Map<String, String> p) {
		if (num(p, "source", 1) == 2 || str(p, "latitude").isEmpty()) return getAllVillage(p);
		double lat = dbl(p, "latitude"), lng = dbl(p, "longitude");
		List<JsonObject> near = new ArrayList<>();
		for (JsonObject v : villages.values()) {
			double d = distance(lat, lng, D(v, "latitude"), D(v, "longitude"));
			if (d > 50_000) continue;
			JsonObject view = villageView(v);
			view.addProperty("distance", Math.round(d));
			near.add(view);
		}
		near.sort(Comparator.comparingLong(v -> L(v, "distance")));
		return with("villageList", arr(near, v -> true, v -> v));
	}

	private JsonObject getAllVillage(Map<String, String> p) {
		long cityId = num(p, "cityId", 0), areaId = num(p, "areaId", 0);
		String key = str(p, "keyName").isEmpty() ? str(p, "kekyName") : str(p, "keyName");
		return with("villageList", arr(villages.values(), v -> (cityId == 0 || L(v, "cityId") == cityId)
				&& (areaId <= 0 || L(v, "areaId") == areaId)
				&& (key.isEmpty() || S(v, "villageName").contains(key) || S(v, "address").contains(key)), this::villageView));
	}

	private JsonObject getStoreByVillageId(Map<String, String> p) {
		JsonObject v = village(num(p, "villageId", 0));
		return with("storeShopList", arr(storesOf(L(v, "villageId")), s -> true, s -> storeView(s, L(v, "villageId"))));
	}

	private JsonObject villageView(JsonObject v) {
		JsonObject r = v.deepCopy();
		r.addProperty("cityName", S(cities.get(L(v, "cityId")), "cityName"));
		r.addProperty("areaName", S(areas.get(L(v, "areaId")), "areaName"));
		JsonObject morrow = storeOf(L(v, "villageId"), 1);
		r.addProperty("storeId", morrow == null ? 0 : L(morrow, "storeId"));
		return r;
	}

	private JsonObject village(long villageId) {
		JsonObject v = villages.get(villageId);
		if (v == null) throw new Fail(101, "该小区暂未开通服务");
		return v;
	}

	private List<JsonObject> storesOf(long villageId) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject s : stores.values())
			for (JsonElement v : s.getAsJsonArray("villages")) if (v.getAsLong() == villageId) r.add(s);
		r.sort(Comparator.comparingInt(s -> I(s, "shopType")));
		return r;
	}

	private JsonObject storeOf(long villageId, int shopType) {
		for (JsonObject s : storesOf(villageId)) if (I(s, "shopType") == shopType) return s;
		return null;
	}

	private JsonObject store(long storeId) {
		JsonObject s = stores.get(storeId);
		if (s == null) throw new Fail(101, "店铺不存在");
		return s;
	}

	/** Store fields for Shop, StoreInfo and StoreShop; times of day as epoch millis of today. */
	private JsonObject storeView(JsonObject s, long villageId) {
		JsonObject r = s.deepCopy();
		r.remove("villages");
		if (villageId == 0 || !villages.containsKey(villageId)) villageId = s.getAsJsonArray("villages").get(0).getAsLong();
		JsonObject v = villages.get(villageId);
		r.addProperty("villageId", villageId);
		r.addProperty("areaId", L(v, "areaId"));
		r.addProperty("cityId", L(v, "cityId"));
		r.addProperty("pointAddress", S(v, "pointAddress"));
		r.addProperty("startTime", todayAt(S(s, "open")));
		r.addProperty("endTime", todayAt(S(s, "close")));
		r.addProperty("shopHours", S(s, "open") + "-" + S(s, "close"));
		r.addProperty("createTime", todayAt("00:00") - 365 * DAY);
		r.addProperty("isCoupon", coupons.values().stream().anyMatch(c -> L(c, "storeId") == L(s, "storeId")) ? 1 : 0);
		return r;
	}

	// ------------------------------------------------------------------ home

	private JsonObject getFirst(Map<String, String> p) {
		JsonObject u = strictGuest(p);
		JsonObject v = village(num(p, "villageId", 0));
		List<JsonObject> shops = storesOf(L(v, "villageId"));
		if (shops.isEmpty()) throw new Fail(101, "该小区暂无服务门店");
		JsonObject home = seed.getAsJsonObject("home"), main = shops.get(0), f = new JsonObject();
		f.add("imgList", bannersAt("home"));
		f.addProperty("shareUrl", S(home, "shareUrl"));
		f.addProperty("superImgUrl", S(home, "superImgUrl"));
		f.addProperty("shareImgUrl", S(home, "shareImgUrl"));
		f.add("shopList", arr(shops, s -> true, s -> storeView(s, L(v, "villageId"))));
		f.addProperty("storeId", L(main, "storeId"));
		f.addProperty("storeName", S(main, "storeName"));
		f.addProperty("startPrice", D(main, "startPrice"));
		f.addProperty("freight", D(main, "freight"));
		f.addProperty("phone", S(main, "phone"));
		f.addProperty("totalBuyCount", u == null ? 0 : totalBuyCount(u));
		f.addProperty("couponCount", coupons.values().stream().filter(c -> L(c, "storeId") == L(main, "storeId")).count());
		f.add("goodsList", goodsArr(u, g -> L(g, "storeId") == L(main, "storeId") && tagged(g, "hot"), null));
		return with("firstInfo", f);
	}

	private JsonObject getFirstGoods(Map<String, String> p) {
		long storeId = num(p, "storeId", 0);
		store(storeId);
		JsonObject home = seed.getAsJsonObject("home"), gl = new JsonObject();
		JsonObject key = home.getAsJsonObject("directKey").deepCopy();
		// the 直通车 picture opens the store's first label
		for (JsonObject k : keywords)
			if (I(k, "statusType") == 2 && L(k, "storeId") == storeId) {
				key.addProperty("keyId", L(k, "keyId"));
				break;
			}
		gl.add("serchKey", key.deepCopy());
		gl.add("searchKey", key.deepCopy());
		gl.add("specialPriceGoodsList", goodsArr(null, g -> L(g, "storeId") == storeId && tagged(g, "special"), null));
		gl.add("tuijianGoodsInfo", section("tuijianImagesList", "tuijian", "tuijianGoodsList", storeId, "hot"));
		gl.add("saleGoodsInfo", section("saleImagelist", "sale", "saleGoodsList", storeId, "sale"));
		gl.add("newGoodsInfo", section("newImageList", "new", "newGoodsList", storeId, "new"));
		gl.add("mapTitleTips", home.get("titleTips").deepCopy());
		gl.add("ystgWords", arr(keywords, k -> I(k, "statusType") == 3 && L(k, "storeId") == storeId, JsonObject::deepCopy));
		return with("goodsList", gl);
	}

	private JsonObject section(String imagesKey, String place, String goodsKey, long storeId, String tag) {
		JsonObject s = new JsonObject();
		s.add(imagesKey, bannersAt(place));
		s.add(goodsKey, goodsArr(null, g -> L(g, "storeId") == storeId && tagged(g, tag), null));
		return s;
	}

	private JsonArray bannersAt(String place) {
		return arr(banners, b -> place.equals(S(b, "place")), b -> {
			JsonObject r = b.deepCopy();
			r.remove("place");
			return r;
		});
	}

	private JsonObject unlimitedLoading(Map<String, String> p) {
		JsonObject u = strictGuest(p);
		long storeId = num(p, "storeId", 0);
		return paged(goodsList(u, g -> L(g, "storeId") == storeId && I(g, "status") == 1, null), p, "goodsList");
	}

	// ------------------------------------------------------------------ categories

	private JsonArray categories(int shopType, boolean withChildren) {
		JsonArray a = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray("categories")) {
			JsonObject c = e.getAsJsonObject();
			if (shopType != 0 && I(c, "shopType") != shopType) continue;
			JsonObject r = classify(c, 0);
			if (withChildren) {
				JsonArray kids = new JsonArray();
				for (JsonElement k : c.getAsJsonArray("children")) kids.add(classify(k.getAsJsonObject(), L(c, "classifyId")));
				r.add("classifys", kids);
			}
			a.add(r);
		}
		return a;
	}

	private static JsonObject classify(JsonObject c, long parentId) {
		JsonObject r = new JsonObject();
		r.addProperty("classifyId", L(c, "classifyId"));
		r.addProperty("classifyParentId", parentId);
		r.addProperty("classifyName", S(c, "classifyName"));
		r.addProperty("classifyImgUrl", S(c, "classifyImgUrl"));
		r.addProperty("bt", 1);
		return r;
	}

	private int shopTypeOf(Map<String, String> p) {
		long storeId = num(p, "storeId", 0);
		return stores.containsKey(storeId) ? I(stores.get(storeId), "shopType") : (int) num(p, "shopType", 1);
	}

	/** First categories plus the store's label groups (bt 2, classifyId = the label's keyId). */
	private JsonObject firstClassifyJs(Map<String, String> p) {
		long storeId = num(p, "storeId", 0);
		JsonArray a = categories(shopTypeOf(p), false);
		for (JsonObject k : keywords)
			if (I(k, "statusType") == 2 && L(k, "storeId") == storeId) {
				JsonObject c = new JsonObject();
				c.addProperty("classifyId", L(k, "keyId"));
				c.addProperty("classifyParentId", 0);
				c.addProperty("classifyName", S(k, "keyword"));
				c.addProperty("classifyImgUrl", "");
				c.addProperty("bt", 2);
				a.add(c);
			}
		return with("firstClassifyList", a);
	}

	private JsonObject secondClassifyList(Map<String, String> p) {
		long id = num(p, "classifyId", 0);
		for (JsonElement e : seed.getAsJsonArray("categories")) {
			JsonObject c = e.getAsJsonObject();
			if (L(c, "classifyId") != id) continue;
			JsonArray kids = new JsonArray();
			for (JsonElement k : c.getAsJsonArray("children")) kids.add(classify(k.getAsJsonObject(), id));
			return with("secondClassifyList", kids);
		}
		throw new Fail(101, "分类不存在");
	}

	// ------------------------------------------------------------------ goods

	private JsonObject goodsList(Map<String, String> p) {
		long storeId = num(p, "storeId", 0), first = num(p, "firstClassifyId", -1), second = num(p, "secondClassifyId", -1);
		String key = str(p, "keyName");
		store(storeId);
		return paged(goodsList(null, g -> L(g, "storeId") == storeId
				&& (first <= 0 || L(g, "firstClassifyId") == first) && (second <= 0 || L(g, "secondClassifyId") == second)
				&& (key.isEmpty() || matches(g, key)), sortOf(p)), p, "goodsList");
	}

	private JsonObject getLabelGoods(Map<String, String> p) {
		JsonObject u = strictGuest(p);
		long keyId = num(p, "keyWordId", 0);
		JsonObject r = with("goodsList", goodsArr(u, g -> {
			for (JsonElement l : g.getAsJsonArray("labels")) if (l.getAsLong() == keyId) return true;
			return false;
		}, sortOf(p)));
		return totals(r, u);
	}

	private JsonObject searchGoods(Map<String, String> p) {
		JsonObject u = strictGuest(p);
		String key = str(p, "keyName");
		long storeId = num(p, "storeId", 0), villageId = num(p, "villageId", 0);
		List<Long> scope = new ArrayList<>();
		if (stores.containsKey(storeId)) scope.add(storeId);
		else if (villages.containsKey(villageId)) for (JsonObject s : storesOf(villageId)) scope.add(L(s, "storeId"));
		JsonObject page = paged(goodsList(u, g -> (scope.isEmpty() || scope.contains(L(g, "storeId")))
				&& (key.isEmpty() || matches(g, key)), sortOf(p)), p, "goodsList");
		JsonObject info = new JsonObject();
		info.add("goodsList", page.remove("goodsList"));
		page.add("goodsInfo", info);
		return totals(page, u);
	}

	private JsonObject getGoodsDetail(Map<String, String> p) {
		JsonObject u = guest(p), g = goods.get(num(p, "goodsId", 0));
		if (g == null) throw new Fail(101, "商品不存在");
		JsonObject r = goodsView(g, u);
		long collectId = 0;
		if (u != null) for (JsonElement e : u.getAsJsonArray("collects"))
			if (L(e.getAsJsonObject(), "goodsId") == L(g, "goodsId")) collectId = L(e.getAsJsonObject(), "collectId");
		r.addProperty("collectId", collectId);
		r.addProperty("isCollect", collectId > 0 ? 1 : 0);
		return totals(with("goodsInfo", r), u);
	}

	private JsonObject searchKeyWord(Map<String, String> p) {
		long type = num(p, "statusType", 1), storeId = num(p, "storeId", 0);
		return with("KeyWords", arr(keywords, k -> I(k, "statusType") == type
				&& (storeId == 0 || !k.has("storeId") || L(k, "storeId") == storeId), JsonObject::deepCopy));
	}

	private JsonObject searchHistory(Map<String, String> p) {
		JsonObject u = guest(p);
		JsonArray a = new JsonArray();
		if (u != null) for (JsonElement e : u.getAsJsonArray("history")) {
			JsonObject h = new JsonObject();
			h.addProperty("historyName", e.getAsString());
			a.add(h);
		}
		return with("KeyHistory", a);
	}

	private JsonObject addHistory(Map<String, String> p) {
		JsonObject u = user(p);
		String key = str(p, "keyName");
		if (key.isEmpty()) throw new Fail(101, "关键词为空");
		JsonArray h = u.getAsJsonArray("history");
		h.remove(new JsonPrimitive(key));
		JsonArray fresh = new JsonArray();
		fresh.add(key);
		for (int i = 0; i < h.size() && i < 9; i++) fresh.add(h.get(i));
		u.add("history", fresh);
		return msg("");
	}

	private JsonObject delHistory(Map<String, String> p) {
		JsonObject u = guest(p);
		if (u != null) u.add("history", new JsonArray());
		return msg("已清空");
	}

	private static boolean matches(JsonObject g, String key) {
		return S(g, "goodsName").contains(key) || S(g, "goodsDecribes").contains(key);
	}

	private static boolean tagged(JsonObject g, String tag) {
		return g.getAsJsonArray("tags").contains(new JsonPrimitive(tag));
	}

	/** softType: 1 price up, 5 price down, 2 sales up (fewest first), 4 sales down, anything else by id. */
	private Comparator<JsonObject> sortOf(Map<String, String> p) {
		switch ((int) num(p, "softType", 3)) {
			case 1: return Comparator.comparingDouble(this::chargedPrice);
			case 5: return Comparator.comparingDouble(g -> -chargedPrice(g));
			case 2: return Comparator.comparingLong(g -> L(g, "sales"));
			case 4: return Comparator.comparingLong(g -> -L(g, "sales"));
			default: return null;
		}
	}

	private List<JsonObject> goodsList(JsonObject u, Predicate<JsonObject> which, Comparator<JsonObject> order) {
		List<JsonObject> list = goods.values().stream().filter(which).collect(Collectors.toList());
		if (order != null) list.sort(order);
		List<JsonObject> views = new ArrayList<>();
		for (JsonObject g : list) views.add(goodsView(g, u));
		return views;
	}

	private JsonArray goodsArr(JsonObject u, Predicate<JsonObject> which, Comparator<JsonObject> order) {
		return arr(goodsList(u, which, order), g -> true, g -> g);
	}

	/** A goods with its store's type and state and the user's cart quantity. */
	private JsonObject goodsView(JsonObject g, JsonObject u) {
		JsonObject r = g.deepCopy(), s = stores.get(L(g, "storeId"));
		r.remove("tags");
		r.remove("labels");
		r.addProperty("shopType", I(s, "shopType"));
		r.addProperty("shopStatus", I(s, "shopStatus"));
		r.addProperty("storeName", S(s, "storeName"));
		r.addProperty("buyCount", 0);
		if (u != null) for (JsonElement e : u.getAsJsonArray("cart"))
			if (L(e.getAsJsonObject(), "goodsId") == L(g, "goodsId")) r.addProperty("buyCount", I(e.getAsJsonObject(), "buyCount"));
		return r;
	}

	/** The price a store charges: next-day stores the price, instant stores the instant price. */
	private double chargedPrice(JsonObject g) {
		return I(stores.get(L(g, "storeId")), "shopType") == 2 ? D(g, "canKaoPrice") : D(g, "price");
	}

	// ------------------------------------------------------------------ cart

	private JsonObject addCar(Map<String, String> p) {
		JsonObject u = user(p), g = goods.get(num(p, "goodsId", 0));
		if (g == null) throw new Fail(101, "商品不存在");
		int count = (int) num(p, "buyCount", 1), type = (int) num(p, "type", 1);
		JsonArray cart = u.getAsJsonArray("cart");
		JsonObject line = null;
		for (JsonElement e : cart) if (L(e.getAsJsonObject(), "goodsId") == L(g, "goodsId")) line = e.getAsJsonObject();
		int had = line == null ? 0 : I(line, "buyCount");
		int want = type == 2 ? had - count : type == 3 ? count : had + count;
		if (want > had) {
			if (I(g, "status") != 1) throw new Fail(101, "商品已售罄或已下架");
			if (I(stores.get(L(g, "storeId")), "shopStatus") != 0) throw new Fail(101, "店铺休息中，暂不能购买");
			if (want > L(g, "kucun")) throw new Fail(101, "库存不足，仅剩" + L(g, "kucun") + "件");
		}
		if (want <= 0) {
			if (line != null) cart.remove(line);
		} else if (line == null) {
			line = new JsonObject();
			line.addProperty("carId", nextId++);
			line.addProperty("goodsId", L(g, "goodsId"));
			line.addProperty("buyCount", want);
			line.addProperty("addTime", System.currentTimeMillis());
			cart.add(line);
		} else {
			line.addProperty("buyCount", want);
		}
		return totals(msg(""), u);
	}

	private JsonObject getUserCar(Map<String, String> p) {
		JsonObject u = user(p);
		long villageId = num(p, "villageId", 0);
		if (!villages.containsKey(villageId)) villageId = L(u, "villageId");
		JsonObject r = totals(msg(""), u);
		JsonArray myCoupons = userCoupons(u, 1);
		r.add("couponList", myCoupons);
		JsonObject addr = defaultAddress(u);
		if (addr != null) r.add("shippingInfo", addressView(addr));
		JsonArray carList = new JsonArray();
		JsonObject morrow = storeOf(villageId, 1), quick = storeOf(villageId, 2), first = new JsonObject();
		first.add("storeShop", morrow == null ? emptyShop() : storeShop(u, morrow, villageId));
		carList.add(first);
		if (quick != null) {
			JsonObject second = new JsonObject();
			second.add("shandianShop", storeShop(u, quick, villageId));
			carList.add(second);
		}
		r.add("carList", carList);
		// the older cart screen's shape
		JsonObject old = morrow == null ? emptyShop() : storeShop(u, stores.getOrDefault(num(p, "storeId", 0), morrow), villageId);
		old.addProperty("totalBuyCount", totalBuyCount(u));
		old.add("couponList", myCoupons.deepCopy());
		if (addr != null) old.add("shippingInfo", addressView(addr));
		r.add("carInfo", old);
		return r;
	}

	private static JsonObject emptyShop() {
		JsonObject s = new JsonObject();
		s.add("goodsList", new JsonArray());
		return s;
	}

	private JsonObject storeShop(JsonObject u, JsonObject s, long villageId) {
		JsonObject r = storeView(s, villageId);
		JsonArray list = new JsonArray();
		for (JsonElement e : u.getAsJsonArray("cart")) {
			JsonObject line = e.getAsJsonObject(), g = goods.get(L(line, "goodsId"));
			if (L(g, "storeId") != L(s, "storeId")) continue;
			JsonObject v = goodsView(g, u);
			v.addProperty("carId", L(line, "carId"));
			list.add(v);
		}
		r.add("goodsList", list);
		return r;
	}

	private JsonObject deleteCar(Map<String, String> p) {
		JsonObject u = user(p);
		List<Long> ids = ids(p, "carId");
		JsonArray cart = u.getAsJsonArray("cart"), kept = new JsonArray();
		for (JsonElement e : cart) if (!ids.contains(L(e.getAsJsonObject(), "carId"))) kept.add(e);
		if (kept.size() == cart.size()) throw new Fail(101, "购物车中没有该商品");
		u.add("cart", kept);
		return totals(msg("删除成功"), u);
	}

	private int totalBuyCount(JsonObject u) {
		int n = 0;
		for (JsonElement e : u.getAsJsonArray("cart")) n += I(e.getAsJsonObject(), "buyCount");
		return n;
	}

	/** Adds the user's cart count and total; guests get 0 and 0. */
	private JsonObject totals(JsonObject r, JsonObject u) {
		double price = 0;
		if (u != null) for (JsonElement e : u.getAsJsonArray("cart")) {
			JsonObject line = e.getAsJsonObject();
			price += chargedPrice(goods.get(L(line, "goodsId"))) * I(line, "buyCount");
		}
		r.addProperty("totalBuyCount", u == null ? 0 : totalBuyCount(u));
		r.addProperty("totalPrice", money(price));
		return r;
	}

	// ------------------------------------------------------------------ addresses

	private JsonObject getAddressList(Map<String, String> p) {
		JsonObject u = user(p);
		return with("shippingAddressList", arr(addresses.values(), a -> L(a, "userId") == L(u, "userId"), this::addressView));
	}

	private JsonObject insertAddress(Map<String, String> p) {
		JsonObject u = user(p), a = new JsonObject();
		a.addProperty("shippingId", nextId++);
		a.addProperty("userId", L(u, "userId"));
		a.addProperty("isDefault", 0);
		fillAddress(a, p, true);
		if (defaultAddress(u) == null) a.addProperty("isDefault", 1);
		addresses.put(L(a, "shippingId"), a);
		if (I(a, "isDefault") == 1) makeDefault(u, a);
		return with("shippingInfo", addressView(a));
	}

	private JsonObject updateAddress(Map<String, String> p) {
		JsonObject u = user(p), a = address(u, num(p, "shippingId", 0));
		fillAddress(a, p, false);
		if (I(a, "isDefault") == 1) makeDefault(u, a);
		return with("shippingInfo", addressView(a));
	}

	private JsonObject deleteAddress(Map<String, String> p) {
		JsonObject u = user(p), a = address(u, num(p, "shippingId", 0));
		addresses.remove(L(a, "shippingId"));
		if (I(a, "isDefault") == 1)
			for (JsonObject other : addresses.values()) if (L(other, "userId") == L(u, "userId")) { makeDefault(u, other); break; }
		return msg("删除成功");
	}

	/** Sets the sent fields; a new address needs name, phone, village and street address. */
	private void fillAddress(JsonObject a, Map<String, String> p, boolean all) {
		for (String k : new String[]{"shippingName", "shippingPhone", "address"}) {
			if (!str(p, k).isEmpty()) a.addProperty(k, str(p, k));
			else if (all) throw new Fail(101, "请填写完整的收货信息");
		}
		if (!str(p, "villageId").isEmpty() || all) a.addProperty("villageId", L(village(num(p, "villageId", 0)), "villageId"));
		if (!str(p, "isDefault").isEmpty()) a.addProperty("isDefault", num(p, "isDefault", 0) == 1 ? 1 : 0);
	}

	private void makeDefault(JsonObject u, JsonObject a) {
		for (JsonObject other : addresses.values())
			if (L(other, "userId") == L(u, "userId")) other.addProperty("isDefault", other == a ? 1 : 0);
	}

	private JsonObject defaultAddress(JsonObject u) {
		for (JsonObject a : addresses.values()) if (L(a, "userId") == L(u, "userId") && I(a, "isDefault") == 1) return a;
		return null;
	}

	private JsonObject address(JsonObject u, long id) {
		JsonObject a = addresses.get(id);
		if (a == null || L(a, "userId") != L(u, "userId")) throw new Fail(101, "地址不存在");
		return a;
	}

	private JsonObject addressView(JsonObject a) {
		JsonObject r = a.deepCopy(), v = villageView(villages.get(L(a, "villageId")));
		r.remove("userId");
		for (String k : new String[]{"cityId", "cityName", "areaId", "areaName", "villageName"}) r.add(k, v.get(k));
		return r;
	}

	// ------------------------------------------------------------------ orders

	/** The current checkout: one order per entry of orderStr {"orderList":[...]}, from the cart lines. */
	private JsonObject submitOrdersNew(Map<String, String> p) {
		JsonObject u = user(p);
		JsonArray entries = parseJson(str(p, "orderStr")).getAsJsonArray("orderList");
		if (entries == null || entries.size() == 0) throw new Fail(101, "订单为空");
		List<Object[]> plans = new ArrayList<>();
		for (JsonElement e : entries) {  // check everything before changing anything
			JsonObject en = e.getAsJsonObject(), s = store(L(en, "storeId"));
			List<JsonObject> lines = new ArrayList<>();
			for (JsonElement b : en.getAsJsonArray("goodsList")) {
				JsonObject bean = b.getAsJsonObject(), line = null;
				for (JsonElement c : u.getAsJsonArray("cart")) {
					JsonObject cl = c.getAsJsonObject();
					if (L(cl, "carId") == L(bean, "carId") || (L(bean, "carId") == 0 && L(cl, "goodsId") == L(bean, "goodsId"))) line = cl;
				}
				if (line == null) throw new Fail(101, "购物车已变化，请刷新后重试");
				if (L(goods.get(L(line, "goodsId")), "storeId") != L(s, "storeId")) throw new Fail(101, "商品不属于该店铺");
				lines.add(line);
			}
			if (lines.isEmpty()) throw new Fail(101, "请选择商品");
			int sendType = I(en, "sendType") == 1 && I(s, "shopType") == 1 ? 1 : 2;
			JsonObject addr = null;
			if (sendType == 2) {
				addr = addresses.get(num(S(en, "shippingId"), 0));
				if (addr == null || L(addr, "userId") != L(u, "userId")) throw new Fail(101, "请选择收货地址");
			}
			checkStock(s, lines);
			plans.add(new Object[]{en, s, lines, addr, sendType});
		}
		JsonArray nums = new JsonArray();
		for (Object[] pl : plans) {
			JsonObject en = (JsonObject) pl[0], s = (JsonObject) pl[1];
			@SuppressWarnings("unchecked") List<JsonObject> lines = (List<JsonObject>) pl[2];
			JsonObject o = placeOrder(u, s, lines, (JsonObject) pl[3], (int) pl[4], I(en, "payType"), S(en, "remarks"), null);
			if ((int) pl[4] == 1) {
				o.addProperty("qujianName", S(en, "qujianName").isEmpty() ? S(u, "userName") : S(en, "qujianName"));
				o.addProperty("qujianPhone", S(en, "qujianPhone").isEmpty() ? S(u, "phone") : S(en, "qujianPhone"));
			}
			nums.add(S(o, "orderNum"));
		}
		return with("orderNumList", nums);
	}

	/** The older checkout: orderStr is one order with its goods, address fields and coupon. */
	private JsonObject submitOrders(Map<String, String> p) {
		JsonObject u = user(p), en = parseJson(str(p, "orderStr")), s = store(L(en, "storeId"));
		List<JsonObject> lines = new ArrayList<>();
		JsonArray list = en.getAsJsonArray("goodsList");
		if (list != null) for (JsonElement e : list)
			for (JsonElement c : u.getAsJsonArray("cart"))
				if (L(c.getAsJsonObject(), "goodsId") == L(e.getAsJsonObject(), "goodsId")
						&& L(goods.get(L(c.getAsJsonObject(), "goodsId")), "storeId") == L(s, "storeId")) lines.add(c.getAsJsonObject());
		if (lines.isEmpty()) throw new Fail(101, "购物车已变化，请刷新后重试");
		int sendType = I(en, "sendType") == 1 ? 1 : 2;
		JsonObject addr = null;
		if (sendType == 2) {
			if (S(en, "shippingName").isEmpty() || S(en, "address").isEmpty()) throw new Fail(101, "请填写收货地址");
			addr = new JsonObject();
			for (String k : new String[]{"shippingName", "shippingPhone", "address"}) addr.addProperty(k, S(en, k));
		}
		checkStock(s, lines);
		JsonObject coupon = null;
		long couponId = num(S(en, "couponId"), 0);
		if (couponId > 0) {
			for (JsonElement c : userCoupons(u, 0)) if (L(c.getAsJsonObject(), "couponId") == couponId) coupon = c.getAsJsonObject();
			if (coupon == null) throw new Fail(101, "优惠券不可用");
		}
		JsonObject o = placeOrder(u, s, lines, addr, sendType, I(en, "payType"), S(en, "remarks"), coupon);
		return with("orderNum", new JsonPrimitive(S(o, "orderNum")));
	}

	private void checkStock(JsonObject s, List<JsonObject> lines) {
		if (I(s, "shopStatus") != 0) throw new Fail(101, S(s, "storeName") + "休息中，暂不能下单");
		for (JsonObject line : lines) {
			JsonObject g = goods.get(L(line, "goodsId"));
			if (I(g, "status") != 1 || L(g, "kucun") < I(line, "buyCount")) throw new Fail(101, S(g, "goodsName") + " 库存不足");
		}
	}

	/**
	 * Makes an unpaid order from cart lines: takes the stock, removes the lines, charges freight for
	 * next-day delivery and for instant orders under the start price, and for next-day orders uses
	 * the given coupon or else the user's first next-day coupon whose threshold is met.
	 */
	private JsonObject placeOrder(JsonObject u, JsonObject s, List<JsonObject> lines, JsonObject addr, int sendType,
			int payType, String remarks, JsonObject coupon) {
		List<long[]> items = new ArrayList<>();
		for (JsonObject line : lines) {
			items.add(new long[]{L(line, "goodsId"), I(line, "buyCount")});
			JsonObject g = goods.get(L(line, "goodsId"));
			g.addProperty("kucun", L(g, "kucun") - I(line, "buyCount"));
			g.addProperty("sales", L(g, "sales") + I(line, "buyCount"));
			u.getAsJsonArray("cart").remove(line);
		}
		JsonObject o = newOrder(u, nextId++, s, items, addr, sendType, System.currentTimeMillis());
		o.addProperty("payType", payType == 2 ? 2 : 1);
		o.addProperty("remarks", remarks);
		double amount = D(o, "goodsPrice");
		if (I(s, "shopType") == 1 && amount >= D(s, "startPrice")) {
			if (coupon == null)
				for (JsonElement c : userCoupons(u, 1)) if (amount >= D(c.getAsJsonObject(), "manAmount")) { coupon = c.getAsJsonObject(); break; }
			if (coupon != null) {
				for (JsonElement h : u.getAsJsonArray("coupons"))
					if (L(h.getAsJsonObject(), "couponId") == L(coupon, "couponId")) h.getAsJsonObject().addProperty("used", 1);
				o.addProperty("couponId", L(coupon, "couponId"));
				o.addProperty("amount", D(coupon, "amount"));
				o.addProperty("totalPrice", money(Math.max(0, D(o, "totalPrice") - D(coupon, "amount"))));
			}
		}
		System.out.println("[shop] order " + S(o, "orderNum") + " placed, unpaid, total " + D(o, "totalPrice"));
		return o;
	}

	/** Builds an order (status 1) with a goods snapshot and an address snapshot, and stores it. */
	private JsonObject newOrder(JsonObject u, long orderId, JsonObject s, List<long[]> items, JsonObject addr, int sendType, long time) {
		JsonObject o = new JsonObject();
		o.addProperty("orderId", orderId);
		o.addProperty("orderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time)) + String.format("%04d", orderId % 10000));
		o.addProperty("userId", L(u, "userId"));
		o.addProperty("status", 1);
		o.addProperty("refundStatus", 0);
		o.addProperty("storeId", L(s, "storeId"));
		o.addProperty("shopType", I(s, "shopType"));
		o.addProperty("sendType", sendType);
		o.addProperty("payType", 1);
		o.addProperty("orderTime", time);
		JsonArray list = new JsonArray();
		double sum = 0;
		int count = 0;
		for (long[] it : items) {
			JsonObject g = goods.get(it[0]), snap = new JsonObject();
			for (String k : new String[]{"goodsId", "goodsName", "goodsImgUrl", "goodsDecribes", "price", "canKaoPrice", "goodsType", "storeId"})
				if (g.has(k)) snap.add(k, g.get(k).deepCopy());
			snap.addProperty("shopType", I(s, "shopType"));
			snap.addProperty("buyCount", it[1]);
			list.add(snap);
			sum += chargedPrice(g) * it[1];
			count += it[1];
		}
		o.add("goodsList", list);
		o.addProperty("buyTotalCount", count);
		o.addProperty("goodsPrice", money(sum));
		double freight = sendType == 1 ? 0 : I(s, "shopType") == 2 && sum >= D(s, "startPrice") ? 0 : D(s, "freight");
		o.addProperty("freight", freight);
		o.addProperty("amount", 0.0);
		o.addProperty("couponId", 0);
		o.addProperty("creditCount", 0);
		o.addProperty("totalPrice", money(sum + freight));
		JsonObject v = villages.get(L(u, "villageId"));
		if (addr != null) {
			o.addProperty("shippingId", addr.has("shippingId") ? L(addr, "shippingId") : 0);
			o.addProperty("shippingName", S(addr, "shippingName"));
			o.addProperty("shippingPhone", S(addr, "shippingPhone"));
			if (addr.has("villageId")) {
				JsonObject full = addressView(addr);
				o.addProperty("address", S(full, "cityName") + S(full, "areaName") + S(full, "villageName") + S(full, "address"));
				v = villages.get(L(addr, "villageId"));
			} else {
				o.addProperty("address", S(addr, "address"));
			}
		} else {
			o.addProperty("shippingName", S(u, "userName"));
			o.addProperty("shippingPhone", S(u, "phone"));
			o.addProperty("address", "");
		}
		if (v == null) v = villages.get(s.getAsJsonArray("villages").get(0).getAsLong());
		o.addProperty("villageId", L(v, "villageId"));
		o.addProperty("pointAddress", sendType == 1 ? S(v, "pointAddress") : "");
		o.addProperty("remarks", "");
		orders.put(orderId, o);
		return o;
	}

	/** A seeded order in the given status, with its past times. */
	private void seedOrder(JsonObject u, JsonObject so, long now) {
		List<long[]> items = new ArrayList<>();
		for (JsonElement e : so.getAsJsonArray("goods"))
			items.add(new long[]{e.getAsJsonArray().get(0).getAsLong(), e.getAsJsonArray().get(1).getAsLong()});
		long t = now - L(so, "hoursAgo") * HOUR;
		JsonObject o = newOrder(u, L(so, "orderId"), stores.get(L(so, "storeId")), items,
				addresses.get(L(so, "shippingId")), I(so, "sendType"), t);
		int status = I(so, "status");
		o.addProperty("status", status);
		o.addProperty("refundStatus", I(so, "refundStatus"));
		o.addProperty("payType", I(so, "payType"));
		o.addProperty("remarks", S(so, "remarks"));
		if (status == 5) o.addProperty("cancleTime", t + HOUR / 2);
		if (status != 1 && status != 5) o.addProperty("payTime", t + 60_000);
		if (status == 3 || status == 6 || status == 7) o.addProperty("okFaHuoTime", t + 2 * HOUR);
		if (status == 6 || status == 7) o.addProperty("finishTime", t + 6 * HOUR);
		if (status == 7) o.addProperty("evaluateTime", t + 8 * HOUR);
		if (status == 4) {
			o.addProperty("refundTime", t + HOUR);
			o.addProperty("refundReason", S(so, "refundReason"));
		}
	}

	private JsonObject order(JsonObject u, Map<String, String> p) {
		JsonObject o = orders.get(num(p, "orderId", 0));
		if (o == null && !str(p, "orderNum").isEmpty())
			for (JsonObject x : orders.values()) if (S(x, "orderNum").equals(str(p, "orderNum"))) o = x;
		if (o == null || L(o, "userId") != L(u, "userId")) throw new Fail(101, "订单不存在");
		return o;
	}

	private List<JsonObject> ordersOf(JsonObject u) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject o : orders.values()) if (L(o, "userId") == L(u, "userId")) r.add(o);
		r.sort(Comparator.comparingLong(o -> -L(o, "orderTime")));
		return r;
	}

	/** An order with its store's name, hours and phone. */
	private JsonObject orderView(JsonObject o) {
		JsonObject r = o.deepCopy(), s = storeView(stores.get(L(o, "storeId")), L(o, "villageId"));
		r.remove("userId");
		for (String k : new String[]{"storeName", "storeMan", "startTime", "endTime", "shopHours", "shopStatus", "tel"})
			r.add(k, s.get(k));
		for (String k : new String[]{"payTime", "okFaHuoTime", "finishTime", "cancleTime", "refundTime"})
			if (!r.has(k)) r.addProperty(k, 0);
		return r;
	}

	private JsonObject getOrderList(Map<String, String> p) {
		JsonObject u = user(p);
		long status = num(p, "status", -1);
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject o : ordersOf(u)) if (status <= 0 || I(o, "status") == status) list.add(orderView(o));
		return paged(list, p, "orderList");
	}

	private JsonObject viewLogistics(Map<String, String> p) {
		JsonObject u = user(p), o = order(u, p), s = stores.get(L(o, "storeId"));
		JsonObject t = new JsonObject();
		t.addProperty("orderTime", fmt(L(o, "orderTime")));
		t.addProperty("sureTime", fmt(L(o, "payTime")));
		t.addProperty("printbianqianTime", fmt(L(o, "payTime")));
		t.addProperty("fahuoTime", fmt(L(o, "okFaHuoTime")));
		t.addProperty("okFaHuoTime", fmt(L(o, "okFaHuoTime")));
		t.addProperty("frueTime", fmt(L(o, "finishTime")));
		t.addProperty("finishTime", fmt(L(o, "finishTime")));
		t.addProperty("cancleTime", fmt(L(o, "cancleTime")));
		JsonObject st = new JsonObject();
		st.addProperty("storeName", S(s, "storeName"));
		st.addProperty("storePhone", S(s, "tel"));
		st.addProperty("phone", S(s, "phone"));
		st.addProperty("address", I(o, "sendType") == 1 ? S(o, "pointAddress") : S(s, "address"));
		st.addProperty("contacstName", S(s, "contacstName"));
		JsonObject f = new JsonObject();
		f.addProperty("orderNum", Long.parseLong(S(o, "orderNum")));
		f.addProperty("status", I(o, "status"));
		f.addProperty("sendType", I(o, "sendType"));
		f.addProperty("keFuphone", S(seed, "servicePhone"));
		JsonObject r = with("timeStr", t);
		r.add("storeStr", st);
		r.add("flowStr", f);
		return r;
	}

	/** opts 1 deletes a closed order, 2 cancels an unpaid one (stock and coupon return), 3 sets the pay type. */
	private JsonObject delOrUpOrders(Map<String, String> p) {
		JsonObject u = user(p);
		int opts = (int) num(p, "opts", 0);
		if (opts == 3) {
			int payType = (int) num(p, "payType", 1);
			for (long id : ids(p, "orderId")) {
				JsonObject o = order(u, Map.of("orderId", String.valueOf(id)));
				if (I(o, "status") != 1) throw new Fail(101, "订单已支付或已关闭");
				o.addProperty("payType", payType == 2 ? 2 : 1);
			}
			return msg("");
		}
		JsonObject o = order(u, p);
		int status = I(o, "status");
		if (opts == 1) {
			if (!(status == 5 || status == 6 || status == 7 || (status == 4 && I(o, "refundStatus") >= 2)))
				throw new Fail(101, "该订单当前不能删除");
			orders.remove(L(o, "orderId"));
			return msg("删除成功");
		}
		if (opts == 2) {
			if (status != 1) throw new Fail(101, "该订单当前不能取消");
			o.addProperty("status", 5);
			o.addProperty("cancleTime", System.currentTimeMillis());
			for (JsonElement e : o.getAsJsonArray("goodsList")) {
				JsonObject snap = e.getAsJsonObject(), g = goods.get(L(snap, "goodsId"));
				g.addProperty("kucun", L(g, "kucun") + I(snap, "buyCount"));
				g.addProperty("sales", L(g, "sales") - I(snap, "buyCount"));
			}
			for (JsonElement h : u.getAsJsonArray("coupons"))
				if (L(h.getAsJsonObject(), "couponId") == L(o, "couponId")) h.getAsJsonObject().addProperty("used", 0);
			u.addProperty("creditCount", I(u, "creditCount") + I(o, "creditCount"));
			return msg("订单已取消");
		}
		throw new Fail(101, "参数错误");
	}

	private JsonObject updateOrderStatus(Map<String, String> p) {
		JsonObject o = order(user(p), p);
		if (I(o, "status") != 3) throw new Fail(101, "订单未在配送中");
		o.addProperty("status", 6);
		o.addProperty("finishTime", System.currentTimeMillis());
		return msg("已确认收货");
	}

	private JsonObject promptShipment(Map<String, String> p) {
		JsonObject u = user(p), o = order(u, p);
		if (I(o, "status") != 2) throw new Fail(101, "当前订单无需提醒发货");
		o.addProperty("remindTime", System.currentTimeMillis());
		return note("remind", u, p);
	}

	private JsonObject refundOrders(Map<String, String> p) {
		JsonObject o = order(user(p), p);
		if (I(o, "status") != 2 && I(o, "status") != 6) throw new Fail(101, "该订单当前不能申请退款");
		if (str(p, "refundReason").isEmpty()) throw new Fail(101, "请填写退款原因");
		o.addProperty("status", 4);
		o.addProperty("refundStatus", 1);
		o.addProperty("refundReason", str(p, "refundReason"));
		o.addProperty("refundAmount", D(o, "totalPrice"));
		o.addProperty("refundTime", System.currentTimeMillis());
		return msg("退款申请已提交");
	}

	private JsonObject orderEvaluate(Map<String, String> p) {
		JsonObject o = order(user(p), p);
		if (I(o, "status") != 6) throw new Fail(101, "该订单当前不能评价");
		long points = num(p, "businessSrvicePoints", 5);
		JsonObject ev = new JsonObject();
		ev.addProperty("businessSrvicePoints", Math.max(1, Math.min(5, points)));
		ev.addProperty("evaluateContext", str(p, "evaluateContext"));
		ev.addProperty("keyWordId", str(p, "keyWordId"));
		o.add("evaluation", ev);
		o.addProperty("status", 7);
		o.addProperty("evaluateTime", System.currentTimeMillis());
		return msg("评价成功");
	}

	private JsonObject feedBack(Map<String, String> p) {
		if (str(p, "feedContext").isEmpty()) throw new Fail(101, "请填写反馈内容");
		return note("feedback", guest(p), p);
	}

	// ------------------------------------------------------------------ favourites

	private JsonObject getCollectList(Map<String, String> p) {
		JsonObject u = user(p);
		long storeId = num(p, "storeId", 0);
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : u.getAsJsonArray("collects")) {
			JsonObject c = e.getAsJsonObject(), g = goods.get(L(c, "goodsId"));
			if (storeId > 0 && L(g, "storeId") != storeId) continue;
			JsonObject v = goodsView(g, u);
			v.addProperty("collectId", L(c, "collectId"));
			list.add(v);
		}
		return paged(list, p, "collectList");
	}

	private JsonObject addCollect(Map<String, String> p) {
		JsonObject u = user(p), g = goods.get(num(p, "goodsId", 0));
		if (g == null) throw new Fail(101, "商品不存在");
		for (JsonElement e : u.getAsJsonArray("collects"))
			if (L(e.getAsJsonObject(), "goodsId") == L(g, "goodsId")) throw new Fail(101, "已收藏过该商品");
		JsonObject c = new JsonObject();
		c.addProperty("collectId", nextId++);
		c.addProperty("goodsId", L(g, "goodsId"));
		u.getAsJsonArray("collects").add(c);
		JsonObject r = msg("收藏成功");
		r.addProperty("collectId", L(c, "collectId"));
		return r;
	}

	private JsonObject deleteCollect(Map<String, String> p) {
		JsonObject u = user(p);
		List<Long> ids = ids(p, "collectId");
		JsonArray kept = new JsonArray();
		for (JsonElement e : u.getAsJsonArray("collects")) if (!ids.contains(L(e.getAsJsonObject(), "collectId"))) kept.add(e);
		if (kept.size() == u.getAsJsonArray("collects").size()) throw new Fail(101, "收藏不存在");
		u.add("collects", kept);
		return msg("已取消收藏");
	}

	// ------------------------------------------------------------------ users and tokens

	private JsonObject newUser(long id, String phone, String pwdMd5) {
		JsonObject u = new JsonObject();
		u.addProperty("userId", id);
		u.addProperty("phone", phone);
		u.addProperty("pwdMd5", pwdMd5);
		u.addProperty("userName", phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "新用户");
		u.addProperty("userImages", "/img/avatar.png");
		u.addProperty("userSex", 3);
		u.addProperty("userAge", 0);
		u.addProperty("loginType", 1);
		u.addProperty("regTime", System.currentTimeMillis());
		u.addProperty("creditCount", 0);
		u.addProperty("amount", 0.0);
		for (String k : new String[]{"cart", "history", "collects", "coupons"}) u.add(k, new JsonArray());
		users.put(id, u);
		return u;
	}

	private String issueToken(JsonObject u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, L(u, "userId"));
		return t;
	}

	private JsonObject userInfo(JsonObject u, String token) {
		JsonObject r = new JsonObject();
		for (String k : new String[]{"userId", "userName", "userImages", "userSex", "userAge", "phone", "loginType",
				"cityId", "areaId", "villageId", "regTime", "creditCount"})
			r.add(k, u.has(k) ? u.get(k) : new JsonPrimitive(0));
		r.addProperty("token", token);
		r.addProperty("totalBuyCount", totalBuyCount(u));
		return r;
	}

	private JsonObject userByPhone(String phone) {
		for (JsonObject u : users.values()) if (!phone.isEmpty() && phone.equals(S(u, "phone"))) return u;
		return null;
	}

	/** The token's user, or 102. */
	private JsonObject user(Map<String, String> p) {
		Long id = tokens.get(str(p, "token"));
		if (id == null || !users.containsKey(id)) throw new Fail(102, "登录已失效，请重新登录");
		return users.get(id);
	}

	/** The token's user, or null for a guest (a missing or unknown token). */
	private JsonObject guest(Map<String, String> p) {
		Long id = tokens.get(str(p, "token"));
		return id == null ? null : users.get(id);
	}

	/** Null without a token; 102 for a sent token that is unknown (the callers clear the login and retry). */
	private JsonObject strictGuest(Map<String, String> p) {
		return str(p, "token").isEmpty() ? null : user(p);
	}

	/** Tests only, through ShopServer.setVersionCode. */
	synchronized void setVersionCode(int code) {
		seed.getAsJsonObject("version").addProperty("code", code);
	}

	/** Tests only, through ShopServer.setShopStatus. */
	synchronized void setShopStatus(long storeId, int status) {
		store(storeId).addProperty("shopStatus", status);
	}

	/** Tests only, through ShopServer.notes. */
	synchronized List<JsonObject> notes(String kind) {
		return inbox.stream().filter(n -> S(n, "kind").equals(kind)).map(JsonObject::deepCopy).collect(Collectors.toList());
	}

	private JsonObject note(String kind, JsonObject u, Map<String, String> p) {
		JsonObject n = new JsonObject();
		n.addProperty("kind", kind);
		n.addProperty("userId", u == null ? 0 : L(u, "userId"));
		n.addProperty("time", System.currentTimeMillis());
		for (Map.Entry<String, String> e : p.entrySet()) if (!e.getKey().equals("token")) n.addProperty(e.getKey(), e.getValue());
		inbox.add(n);
		System.out.println("[shop] " + kind + ": " + n);
		return msg("提交成功");
	}

	private static String phone(Map<String, String> p) {
		String phone = str(p, "phone");
		if (!phone.matches("1\\d{10}")) throw new Fail(101, "请输入正确的手机号");
		return phone;
	}

	// ------------------------------------------------------------------ helpers

	private static JsonObject msg(String m) {
		JsonObject r = new JsonObject();
		r.addProperty("msg", m);
		return r;
	}

	private static JsonObject with(String key, JsonElement value) {
		JsonObject r = msg("");
		r.add(key, value);
		return r;
	}

	/** One page (pageIndex from 1) under key, and "page" = the number of pages. */
	private static JsonObject paged(List<JsonObject> all, Map<String, String> p, String key) {
		int size = (int) Math.max(1, num(p, "pageSize", 10)), index = (int) Math.max(1, num(p, "pageIndex", 1));
		JsonArray a = new JsonArray();
		for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) a.add(all.get(i));
		JsonObject r = with(key, a);
		r.addProperty("page", (all.size() + size - 1) / size);
		return r;
	}

	private static <T> JsonArray arr(Iterable<T> items, Predicate<T> which, java.util.function.Function<T, JsonObject> view) {
		JsonArray a = new JsonArray();
		for (T t : items) if (which.test(t)) a.add(view.apply(t));
		return a;
	}

	private static JsonObject put(Map<Long, JsonObject> map, JsonElement e, String idKey) {
		JsonObject o = e.getAsJsonObject();
		map.put(L(o, idKey), o);
		return o;
	}

	private static JsonObject parseJson(String s) {
		try {
			return new JsonParser().parse(s).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Fail(101, "订单数据有误");
		}
	}

	static String str(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	static long num(Map<String, String> p, String k, long def) {
		return num(str(p, k), def);
	}

	private static long num(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			try {
				return (long) Double.parseDouble(s.trim());
			} catch (NumberFormatException e2) {
				return def;
			}
		}
	}

	private static double dbl(Map<String, String> p, String k) {
		try {
			return Double.parseDouble(str(p, k));
		} catch (NumberFormatException e) {
			throw new Fail(101, "定位信息有误");
		}
	}

	private static List<Long> ids(Map<String, String> p, String k) {
		List<Long> r = new ArrayList<>();
		for (String s : str(p, k).split(",")) if (num(s, -1) >= 0) r.add(num(s, -1));
		return r;
	}

	private static boolean has(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull();
	}

	/** Lenient number reads: absent, empty or malformed values count as 0. */
	static long L(JsonObject o, String k) {
		return has(o, k) ? num(o.get(k).getAsString(), 0) : 0;
	}

	static int I(JsonObject o, String k) {
		return (int) L(o, k);
	}

	static double D(JsonObject o, String k) {
		try {
			return has(o, k) ? Double.parseDouble(o.get(k).getAsString()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String S(JsonObject o, String k) {
		return has(o, k) ? o.get(k).getAsString() : "";
	}

	private static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String fmt(long time) {
		return time == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	private static long todayAt(String hhmm) {
		Calendar c = Calendar.getInstance();
		String[] parts = hhmm.split(":");
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
		c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** Great-circle distance in metres. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
