/*
 * Stand-in for the app's remote shop server: a small working replacement that the tests start
 * in-process and that can be run on its own (see main). HTTP and routing live here, the data and
 * the logic in ShopState, the seed data in stubs/server/seed.json (read relative to the working
 * directory, which is the project root both under Maven and for the start command).
 *
 * Calls are routed on the last two path segments (group/action), whatever the host or prefix
 * (/slowbuy, /api, /app, /mall). GET query and POST body are merged and form-decoded. A form
 * POST without the app's signature (appKey) is refused. Answers are {code: 100|101|102, msg, ...}.
 */
package com.zalvitra.slowshop.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ShopServer {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/** The app's signing secret (SignUtil). */
	private static final String SECRET = "YOUR_APP_SECRET";

	private final HttpServer http;
	private final ExecutorService pool;
	private final ShopState state;
	private final byte[] placeholderPng = placeholderPng(0xE8E8E8), bannerPng = placeholderPng(0x264653), apk = apk();

	private ShopServer(HttpServer http, ExecutorService pool, ShopState state) {
		this.http = http;
		this.pool = pool;
		this.state = state;
	}

	/** Starts a server with fresh seeded state on 127.0.0.1; port 0 takes any free port. */
	public static ShopServer start(int port) {
		try {
			ShopState state = ShopState.load(new File("stubs/server/seed.json"));
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			ExecutorService pool = Executors.newFixedThreadPool(4);
			ShopServer server = new ShopServer(http, pool, state);
			http.createContext("/", server::handle);
			http.setExecutor(pool);
			http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Used only by tests (no HTTP route does it): sets the version code that basic/getVersion answers. */
	public void setVersionCode(int code) {
		state.setVersionCode(code);
	}

	/** Used only by tests (no HTTP route does it): a store's state, 0 open, 1 on holiday, 2 resting. */
	public void setShopStatus(long storeId, int status) {
		state.setShopStatus(storeId, status);
	}

	/** Used only by tests (no HTTP route shows them): what the server kept of one kind (feedback, merchantsJoin, share). */
	public java.util.List<JsonObject> notes(String kind) {
		return state.notes(kind);
	}

	/** Runs the server on the port given as argument (default 8090) until the process ends. */
	public static void main(String[] args) throws InterruptedException {
		ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Shop server stand-in listening at " + server.baseUrl()
				+ " (seeded user 13800000000 / 123456; SMS codes are printed here)");
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", path.startsWith("/img/banner") ? bannerPng : placeholderPng);
			} else if (path.startsWith("/upload/")) {
				byte[] file = state.upload(path.substring("/upload/".length()));
				send(ex, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
			} else if (path.endsWith(".apk")) {
				send(ex, 200, "application/vnd.android.package-archive", apk);
			} else if (path.endsWith(".html")) {
				String html = state.page(path.substring(path.lastIndexOf('/') + 1, path.length() - 5));
				send(ex, html == null ? 404 : 200, "text/html;charset=UTF-8",
						(html == null ? "<html><body>404</body></html>" : html).getBytes(StandardCharsets.UTF_8));
			} else {
				answer(ex, path, body);
			}
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void answer(HttpExchange ex, String path, byte[] body) throws IOException {
		String[] seg = path.replaceAll("^/+|/+$", "").split("/+");
		String route = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : path;
		Map<String, String> params = new LinkedHashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), params);
		String text = new String(body, StandardCharsets.UTF_8);
		if (text.startsWith("\uFEFF")) text = text.substring(1);
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		boolean json = type.contains("json") || text.trim().startsWith("{");
		if (json) {
			try {
				for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet())
					params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
			} catch (RuntimeException e) {
				parseForm(text, params);
			}
		} else {
			parseForm(text, params);
		}
		int status = 200;
		JsonObject out;
		try {
			if (!json && "POST".equals(ex.getRequestMethod()) && !sign(params).equals(params.get("appKey")))
				throw new ShopState.Fail(101, "签名错误");
			out = state.call(route, params);
			if (out == null) {
				status = 404;
				out = envelope(101, "没有这个接口: " + route);
			} else {
				out.addProperty("code", 100);
				if (!out.has("msg")) out.addProperty("msg", "");
			}
		} catch (ShopState.Fail f) {
			out = envelope(f.code, f.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			out = envelope(101, "请求参数有误");
		}
		String host = ex.getRequestHeaders().getFirst("Host");
		absolutize(out, host == null || host.isEmpty() ? baseUrl() : "http://" + host);
		send(ex, status, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The app's signature of a form request (its SignUtil): MD5 of the secret, each parameter but
	 * appKey as key and value in key order, and the secret again, in upper case.
	 */
	static String sign(Map<String, String> params) {
		StringBuilder sorted = new StringBuilder();
		new TreeMap<>(params).forEach((k, v) -> sorted.append(k.equals("appKey") ? "" : k + v));
		return sorted.length() == 0 ? "" : ShopState.md5(SECRET + sorted + SECRET).toUpperCase();
	}

	private static JsonObject envelope(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return o;
	}

	/** Splits on '&', then on the first '='; keys and values are form-decoded as UTF-8. */
	static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) return;
		for (String piece : text.split("&")) {
			int eq = piece.indexOf('=');
			String key = eq < 0 ? piece : piece.substring(0, eq);
			if (!key.isEmpty()) into.put(decode(key), eq < 0 ? "" : decode(piece.substring(eq + 1)));
		}
	}

	/** Form-decodes as UTF-8 ('+' is a space); on a malformed escape returns the text as it was. */
	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** Turns the server-relative paths of images, uploads, the APK and pages into absolute URLs. */
	private static JsonElement absolutize(JsonElement e, String base) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(absolutize(en.getValue(), base));
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) a.set(i, absolutize(a.get(i), base));
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			String s = e.getAsString();
			if (s.startsWith("/img/") || s.startsWith("/upload/") || s.startsWith("/download/")
					|| (s.startsWith("/") && s.endsWith(".html") && !s.contains(" "))) return new JsonPrimitive(base + s);
		}
		return e;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		if (data.length > 0) try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	/** One plain 120x120 PNG for every /img/ path: light grey, or dark slate for banners (white text lies on them). */
	private static byte[] placeholderPng(int rgb) {
		BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	/** The update download: a small zip standing in for the APK. */
	private static byte[] apk() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write("Stand-in update package served by the shop server stand-in.\n".getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}
}
