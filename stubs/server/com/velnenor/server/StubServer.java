// Stands in for the app's own server (unnamed.AppConfig's URLs): state in memory, seeded from seed.json.
package com.velnenor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * The app's server: JSON over POST (the body is the URL-encoded request JSON), and GETs for the
 * article page, the update file and the pictures. Every JSON answer carries code ("0" success) and desc.
 */
public class StubServer {

	static class ContentType { String contentTypeCode, contentTypeName; }
	static class Article { String contentId, type, title, publishTime, fromSource, body; List<String> imgs = new ArrayList<>(); }
	static class Comment { String commentId, contentId, userId, userNickName, userPhoto, commentTxt, commentTime, commentPosition, pcommentId; Set<String> likes = new LinkedHashSet<>(); }
	static class User { String userId, openId, userfrom, nickname, sex, userPhoto, phoneno, beforeTime, soundKey; int points; Set<String> items = new LinkedHashSet<>(); }
	static class ItemType { String itemTypeCode, itemTypeName; }
	static class Item { String itemCode, itemName, itemImg, itemDesc, itemTvPlatform, itemTypeCode, itemPlayTime, itemPlayRate, itemPlayDate; boolean recommend; }
	static class Feedback { String txt, contactStr, time; }
	/** The whole state; seed.json has the same shape. Picture paths are relative to this server. */
	static class State {
		String latestVersion, updateDesc, logo, wxHeadImg;
		int signupPoints, commentPoints;
		List<ContentType> contentTypes; List<Article> articles; List<Comment> comments; List<User> users;
		List<ItemType> itemTypes; List<Item> items; List<Feedback> feedback = new ArrayList<>();
	}

	/** A request the rules refuse: answered with its code and desc. */
	static class Refused extends RuntimeException {
		final String code;
		Refused(String code, String desc) { super(desc); this.code = code; }
	}

	private static final String UTF8 = "UTF-8";
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final HttpServer http;
	private final Map<String, Function<JsonObject, Map<String, Object>>> routes = new HashMap<>();
	private final Map<String, byte[]> pngs = new HashMap<>();
	private final Map<String, String> rawAnswers = new HashMap<>();
	private State s;

	private StubServer(HttpServer http) {
		this.http = http;
		reset();
		routes.put("/user/init.action", this::init);
		routes.put("/user/login.action", this::login);
		routes.put("/user/wxlogin.action", this::wxlogin);
		routes.put("/user/queryUserInfo.action", r -> userAnswer(user(str(r, "userId"))));
		routes.put("/user/editUserInfo.action", this::editUserInfo);
		routes.put("/user/feedBack.action", this::feedBack);
		routes.put("/content/queryContentType.action", r -> ok("items", s.contentTypes));
		routes.put("/content/queryContentlist.action", this::queryContentlist);
		routes.put("/content/queryContentById.action", r -> ok(articleJson(article(str(r, "contentId")), true)));
		routes.put("/comment/addComment.action", this::addComment);
		routes.put("/comment/queryCommentlist.action", this::queryCommentlist);
		routes.put("/comment/editPCount.action", this::editPCount);
		routes.put("/remind/queryItemType.action", r -> ok("items", s.itemTypes));
		routes.put("/remind/queryItem.action", this::queryItem);
		routes.put("/remind/queryRecommendItems.action", this::queryRecommendItems);
		routes.put("/remind/queryItemDetail.action", r -> ok(itemJson(item(str(r, "itemCode")), findUser(str(r, "userId")))));
		routes.put("/remind/setRemindTime.action", this::setRemindTime);
		routes.put("/remind/setOptions.action", this::setOptions);
		http.createContext("/", this::handle);
	}

	/** Starts on 127.0.0.1 on a free port. */
	public static StubServer start() {
		try {
			StubServer server = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** "http://127.0.0.1:port/app", what AppConfig's baseUrl stands for. */
	public String baseUrl() { return host() + "/app"; }

	private String host() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

	public void stop() { http.stop(0); }

	/** Reloads the seed state. */
	public synchronized void reset() {
		rawAnswers.clear();
		try (InputStreamReader in = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
			s = gson.fromJson(in, State.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (Comment c : s.comments) {
			c.userNickName = findUser(c.userId).nickname;
			c.userPhoto = findUser(c.userId).userPhoto;
		}
	}

	/** The latest version user/init compares the client's version with. */
	public synchronized void setLatestVersion(String version) { s.latestVersion = version; }

	/** The next request to that route (e.g. "/user/init.action") gets this body as it is, as from a proxy's error page. */
	public synchronized void answerNextWith(String route, String body) { rawAnswers.put(route, body); }

	// ---------------------------------------------------------------- HTTP

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod())) {
				get(ex, path);
				return;
			}
			Function<JsonObject, Map<String, Object>> route = path.startsWith("/app/") ? routes.get(path.substring(4)) : null;
			if (route == null) {
				send(ex, 404, "text/plain", "not found");
				return;
			}
			if (rawAnswers.containsKey(path.substring(4))) {
				send(ex, 200, "text/html", rawAnswers.remove(path.substring(4)));
				return;
			}
			Map<String, Object> answer;
			try {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				JsonElement json = JsonParser.parseString(URLDecoder.decode(body, UTF8));
				if (!json.isJsonObject()) throw new Refused("9", "请求格式错误");
				answer = route.apply(json.getAsJsonObject());
			} catch (Refused r) {
				answer = map("code", r.code, "desc", r.getMessage());
			} catch (RuntimeException e) {
				e.printStackTrace();
				answer = map("code", "9", "desc", "请求格式错误");
			}
			send(ex, 200, "application/json", gson.toJson(answer));
		} finally {
			ex.close();
		}
	}

	private void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
	}

	private void get(HttpExchange ex, String path) throws IOException {
		// 分享出去的链接（share.action）也打开文章页
		if (path.equals("/app/content/queryContentByIdPage.action") || path.equals("/app/content/share.action")) {
			String id = null;
			String raw = ex.getRequestURI().getRawQuery();
			for (String kv : raw == null ? new String[0] : raw.split("&"))
				if (kv.startsWith("contentId=")) id = URLDecoder.decode(kv.substring(10), UTF8);
			Article a = findArticle(id);
			if (a == null) send(ex, 404, "text/html", "<html><body>文章不存在</body></html>");
			else send(ex, 200, "text/html", page(a));
		} else if (path.equals("/app/down.jsp")) {
			// The update file built here is the text "update <latestVersion>" repeated until it
			// holds at least 8192 characters, sent with the Android package type. It is not a ZIP
			// archive, which every real APK is, so the Android package installer will not accept
			// it as an app.
			StringBuilder b = new StringBuilder();
			while (b.length() < 8192) b.append("update ").append(s.latestVersion).append('\n');
			send(ex, 200, "application/vnd.android.package-archive", b.toString().getBytes(StandardCharsets.UTF_8));
		} else if (pictures().contains(path)) {
			send(ex, 200, "image/png", png(path));
		} else {
			send(ex, 404, "text/plain", "not found");
		}
	}

	/** The seed's pictures, the logo and the users' photos that live here. */
	private Set<String> pictures() {
		Set<String> p = new HashSet<>(Arrays.asList(s.logo, s.wxHeadImg));
		s.articles.forEach(a -> p.addAll(a.imgs));
		s.items.forEach(i -> p.add(i.itemImg));
		s.users.forEach(u -> p.add(u.userPhoto));
		return p;
	}

	/** A small PNG whose colour follows the path. */
	private byte[] png(String path) throws IOException {
		if (!pngs.containsKey(path)) {
			int rgb = path.hashCode() & 0xffffff;
			BufferedImage img = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 32; y++)
				for (int x = 0; x < 48; x++) img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? rgb : rgb ^ 0x303030);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			pngs.put(path, out.toByteArray());
		}
		return pngs.get(path);
	}

	/** A path of this server ("/app/img/a.png") as an absolute URL; other URLs stay. */
	private String abs(String path) {
		return path == null ? "" : path.startsWith("/") ? host() + path : path;
	}

	private static String esc(String t) {
		return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The article as the WebView's page, with the count link to the comment page. */
	private String page(Article a) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(a.title))
				.append("</title><script>function sumToJava(a,b){return a+b;}</script></head><body><h2>")
				.append(esc(a.title)).append("</h2><p class=\"info\">").append(esc(a.fromSource)).append("  ")
				.append(esc(a.publishTime)).append("</p>");
		for (String img : a.imgs) b.append("<p><img src=\"").append(abs(img)).append("\" width=\"100%\"></p>");
		for (String para : a.body.split("\n")) b.append("<p>").append(esc(para)).append("</p>");
		return b.append("<p><a id=\"comments\" href=\"javascript:control.moreComments()\">").append(commentCount(a))
				.append("跟贴</a></p></body></html>").toString();
	}

	// ---------------------------------------------------------------- JSON helpers

	private static String str(JsonObject r, String key) {
		JsonElement e = r.get(key);
		return e == null || !e.isJsonPrimitive() ? null : e.getAsString().trim();
	}

	private static boolean empty(String v) { return v == null || v.isEmpty(); }

	private static int num(JsonObject r, String key, int def) {
		try {
			return Math.max(0, Integer.parseInt(str(r, key)));
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** A success answer with these fields. */
	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map("code", "0", "desc", "成功");
		m.putAll(map(kv));
		return m;
	}

	private static Map<String, Object> ok(Map<String, Object> fields) {
		Map<String, Object> m = ok();
		m.putAll(fields);
		return m;
	}

	private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

	private static <T> List<T> slice(List<T> all, int begin, int count) {
		return begin >= all.size() ? new ArrayList<>() : all.subList(begin, Math.min(all.size(), begin + count));
	}

	private static String nextId(List<String> ids, int first) {
		return String.valueOf(ids.stream().mapToInt(Integer::parseInt).max().orElse(first - 1) + 1);
	}

	// ---------------------------------------------------------------- users

	private User findUser(String userId) {
		return s.users.stream().filter(u -> u.userId.equals(userId)).findFirst().orElse(null);
	}

	/** The user the request names; refused when missing or unknown. */
	private User user(String userId) {
		if (empty(userId)) throw new Refused("2", "请先登录");
		User u = findUser(userId);
		if (u == null) throw new Refused("2", "用户不存在");
		return u;
	}

	private Map<String, Object> userAnswer(User u) {
		return ok("userId", u.userId, "openId", u.openId, "userfrom", u.userfrom, "nickname", u.nickname, "sex", u.sex,
				"userPhoto", abs(u.userPhoto), "points", String.valueOf(u.points), "phoneno", u.phoneno,
				"beforeTime", u.beforeTime, "soundKey", u.soundKey, "userTags", userTags(u),
				"items", s.items.stream().filter(i -> u.items.contains(i.itemCode)).map(i -> itemJson(i, u)).collect(Collectors.toList()));
	}

	/** The push tags that follow from the user's reminders. */
	private String userTags(User u) {
		return s.items.stream().filter(i -> u.items.contains(i.itemCode)).map(i -> "item_" + i.itemCode).collect(Collectors.joining(","));
	}

	/** Whether dotted version a is newer than b ("1.1" > "1.0.9" > "1.0"). */
	private static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? part(x[i]) : 0, q = i < y.length ? part(y[i]) : 0;
			if (p != q) return p > q;
		}
		return false;
	}

	private static int part(String v) {
		String d = v.replaceAll("\\D", "");
		return d.isEmpty() ? 0 : Integer.parseInt(d);
	}

	private Map<String, Object> init(JsonObject r) {
		String client = str(r, "clientVersion");
		if (empty(client)) throw new Refused("1", "缺少客户端版本号");
		Map<String, Object> m = ok("terminalCode", str(r, "terminalCode"), "channelCode", str(r, "channelCode"), "updateFlag", "0");
		if (newer(s.latestVersion, client)) m.putAll(map("updateFlag", "1", "downUrl", baseUrl() + "/down.jsp", "updateDesc", s.updateDesc));
		return m;
	}

	/** Finds or creates the user of that service account (userfrom 1 QQ, 2 WeChat, 3 Weibo). */
	private Map<String, Object> login(JsonObject r) {
		String openId = str(r, "openId"), from = str(r, "userfrom");
		if (empty(openId)) throw new Refused("1", "缺少第三方账号");
		if (!Arrays.asList("1", "2", "3").contains(from)) throw new Refused("1", "不支持的登录方式");
		User u = s.users.stream().filter(x -> x.openId.equals(openId) && x.userfrom.equals(from)).findFirst().orElse(null);
		if (u == null) {
			u = new User();
			u.userId = nextId(s.users.stream().map(x -> x.userId).collect(Collectors.toList()), 10001);
			u.openId = openId;
			u.userfrom = from;
			u.points = s.signupPoints;
			u.phoneno = "";
			u.nickname = "用户" + u.userId;
			String before = str(r, "beforeTime"), sound = str(r, "soundKey");
			u.beforeTime = before != null && before.matches("\\d{1,4}") ? before : "0";
			u.soundKey = empty(sound) ? "v_000.wav" : sound;
			s.users.add(u);
		}
		if (!empty(str(r, "nickname"))) u.nickname = str(r, "nickname");
		if (!empty(str(r, "sex"))) u.sex = str(r, "sex");
		if (!empty(str(r, "userPhoto"))) u.userPhoto = str(r, "userPhoto");
		return userAnswer(u);
	}

	/** WeChat's code exchange: the account follows from the code. */
	private Map<String, Object> wxlogin(JsonObject r) {
		String code = str(r, "wxcode");
		if (empty(code)) throw new Refused("1", "微信授权码为空");
		// WeChat's own code exchange gives the same openid for one user of one app, whatever code
		// that user's sign-in produced. Here the openId is a name-based UUID of the code itself,
		// so two different codes always give two different accounts, even for the same person. The
		// nickname and sex are also derived from that openId, and the picture is always the seed's
		// wxHeadImg, instead of the WeChat profile's values.
		String openId = "wx" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 20);
		return ok("openId", openId, "nickname", "微信用户" + openId.substring(16), "sex", (openId.hashCode() & 1) == 0 ? "1" : "2",
				"headimgurl", abs(s.wxHeadImg));
	}

	private Map<String, Object> editUserInfo(JsonObject r) {
		User u = user(str(r, "userId"));
		String phone = str(r, "phoneno");
		if (empty(phone)) throw new Refused("1", "手机号码不能为空");
		if (!phone.matches("\\d{11}")) throw new Refused("1", "手机号码格式不正确");
		u.phoneno = phone;
		return userAnswer(u);
	}

	private Map<String, Object> feedBack(JsonObject r) {
		Feedback f = new Feedback();
		f.txt = str(r, "txt");
		if (empty(f.txt)) throw new Refused("1", "反馈内容不能为空");
		f.contactStr = str(r, "contactStr");
		if (!empty(f.contactStr) && !f.contactStr.matches("\\S+@\\S+\\.\\S+")) throw new Refused("1", "邮箱格式不正确");
		f.time = now();
		s.feedback.add(f);
		return ok("desc", "感谢您的反馈");
	}

	// ---------------------------------------------------------------- content

	private Article findArticle(String id) {
		return s.articles.stream().filter(a -> a.contentId.equals(id)).findFirst().orElse(null);
	}

	private Article article(String id) {
		Article a = findArticle(id);
		if (a == null) throw new Refused("1", "文章不存在");
		return a;
	}

	private int commentCount(Article a) {
		return (int) s.comments.stream().filter(c -> c.contentId.equals(a.contentId)).count();
	}

	private Map<String, Object> articleJson(Article a, boolean withContent) {
		List<Map<String, Object>> imgs = new ArrayList<>();
		for (int i = 0; i < a.imgs.size(); i++)
			imgs.add(map("contentImgId", a.contentId + (i + 1), "contentId", a.contentId, "imgSUrl", abs(a.imgs.get(i))));
		Map<String, Object> m = map("contentId", a.contentId, "title", a.title, "type", a.type, "publishTime", a.publishTime,
				"userCount", String.valueOf(commentCount(a)), "fromSource", a.fromSource,
				"imgSUrl", a.imgs.isEmpty() ? "" : abs(a.imgs.get(0)), "cntImgs", imgs);
		if (withContent) m.put("content", a.body);
		return m;
	}

	/** One category's articles, newest first: beginnum is the offset, endnum the count. */
	private Map<String, Object> queryContentlist(JsonObject r) {
		String type = str(r, "contentTypeCode");
		if (s.contentTypes.stream().noneMatch(t -> t.contentTypeCode.equals(type))) throw new Refused("1", "内容类型不存在");
		List<Article> all = s.articles.stream().filter(a -> a.type.equals(type))
				.sorted(Comparator.comparing((Article a) -> a.publishTime).thenComparing(a -> a.contentId).reversed())
				.collect(Collectors.toList());
		int begin = num(r, "beginnum", 0), count = num(r, "endnum", 10);
		return ok("contentTypeCode", type, "beginnum", "" + begin, "endnum", "" + count,
				"data", slice(all, begin, count).stream().map(a -> articleJson(a, false)).collect(Collectors.toList()));
	}

	// ---------------------------------------------------------------- comments

	private Comment findComment(String id) {
		return s.comments.stream().filter(c -> c.commentId.equals(id)).findFirst().orElse(null);
	}

	/** A comment as viewer sees it, with orgiComments: the comment it replies to, that one's, and so on. */
	private Map<String, Object> commentJson(Comment c, String viewer) {
		List<Map<String, Object>> chain = new ArrayList<>();
		for (Comment p = findComment(c.pcommentId); p != null; p = findComment(p.pcommentId))
			chain.add(map("commentId", p.commentId, "nick_name", p.userNickName, "comment_txt", p.commentTxt));
		return map("commentId", c.commentId, "contentId", c.contentId, "userId", c.userId, "commentTxt", c.commentTxt,
				"commentTime", c.commentTime, "commentPosition", c.commentPosition == null ? "" : c.commentPosition,
				"userNickName", c.userNickName, "userPhoto", abs(c.userPhoto), "pCount", String.valueOf(c.likes.size()),
				"isZan", c.likes.contains(viewer) ? "1" : "0", "pcommentId", c.pcommentId == null ? "" : c.pcommentId,
				"orgiComments", chain);
	}

	private Map<String, Object> addComment(JsonObject r) {
		Article a = article(str(r, "contentId"));
		String txt = str(r, "commentTxt"), parent = str(r, "pcommentId");
		if (empty(txt)) throw new Refused("1", "评论内容不能为空");
		User u = user(str(r, "userId"));
		if (!empty(parent) && (findComment(parent) == null || !findComment(parent).contentId.equals(a.contentId)))
			throw new Refused("1", "回复的评论不存在");
		Comment c = new Comment();
		c.commentId = nextId(s.comments.stream().map(x -> x.commentId).collect(Collectors.toList()), 1);
		c.contentId = a.contentId;
		c.userId = u.userId;
		c.userNickName = u.nickname;
		c.userPhoto = u.userPhoto;
		c.commentTxt = txt;
		c.commentTime = now();
		c.commentPosition = str(r, "commentPosition");
		c.pcommentId = empty(parent) ? null : parent;
		s.comments.add(c);
		u.points += s.commentPoints;
		Map<String, Object> m = ok(commentJson(c, u.userId));
		m.put("userCount", String.valueOf(commentCount(a)));
		return m;
	}

	/** An article's comments, newest first: beginnum is the offset, endnum the count. */
	private Map<String, Object> queryCommentlist(JsonObject r) {
		Article a = article(str(r, "contentId"));
		String viewer = str(r, "loginUserId");
		List<Comment> all = s.comments.stream().filter(c -> c.contentId.equals(a.contentId))
				.sorted(Comparator.comparing((Comment c) -> Integer.parseInt(c.commentId)).reversed()).collect(Collectors.toList());
		int begin = num(r, "beginnum", 0), count = num(r, "endnum", 10);
		return ok("contentId", a.contentId, "beginnum", "" + begin, "endnum", "" + count, "userCount", "" + all.size(),
				"comments", slice(all, begin, count).stream().map(c -> commentJson(c, viewer)).collect(Collectors.toList()));
	}

	/** Like ("1") or unlike ("2"): one like per user and comment. */
	private Map<String, Object> editPCount(JsonObject r) {
		User u = user(str(r, "userId"));
		Comment c = findComment(str(r, "commentId"));
		if (c == null) throw new Refused("1", "评论不存在");
		String flag = str(r, "pCountFlag");
		if ("1".equals(flag)) {
			if (!c.likes.add(u.userId)) throw new Refused("1", "您已经赞过了");
		} else if ("2".equals(flag)) {
			if (!c.likes.remove(u.userId)) throw new Refused("1", "您还没有赞过");
		} else {
			throw new Refused("1", "参数错误");
		}
		return ok("commentId", c.commentId, "userId", u.userId, "pCountFlag", flag, "pCount", String.valueOf(c.likes.size()),
				"isZan", c.likes.contains(u.userId) ? "1" : "0");
	}

	// ---------------------------------------------------------------- reminders

	/** A programme; isRemind is "1" when user u is reminded of it. */
	private Map<String, Object> itemJson(Item i, User u) {
		return map("itemCode", i.itemCode, "itemName", i.itemName, "itemImg", abs(i.itemImg), "itemDesc", i.itemDesc,
				"itemTvPlatform", i.itemTvPlatform, "itemTypeCode", i.itemTypeCode, "itemPlayTime", i.itemPlayTime,
				"itemPlayRate", i.itemPlayRate, "itemPlayDate", i.itemPlayDate,
				"isRemind", u != null && u.items.contains(i.itemCode) ? "1" : "0");
	}

	private Item item(String code) {
		return s.items.stream().filter(i -> i.itemCode.equals(code)).findFirst().orElseThrow(() -> new Refused("1", "节目不存在"));
	}

	private Map<String, Object> queryItem(JsonObject r) {
		String type = str(r, "itemTypeCode");
		if (s.itemTypes.stream().noneMatch(t -> t.itemTypeCode.equals(type))) throw new Refused("1", "节目类型不存在");
		User u = findUser(str(r, "userId"));
		return ok("itemTypeCode", type,
				"items", s.items.stream().filter(i -> i.itemTypeCode.equals(type)).map(i -> itemJson(i, u)).collect(Collectors.toList()));
	}

	private Map<String, Object> queryRecommendItems(JsonObject r) {
		User u = findUser(str(r, "userId"));
		return ok("recommendItems", s.items.stream().filter(i -> i.recommend).map(i -> itemJson(i, u)).collect(Collectors.toList()));
	}

	/** Turns a reminder on ("1") or off ("2") for the user. */
	private Map<String, Object> setRemindTime(JsonObject r) {
		User u = user(str(r, "userId"));
		Item i = item(str(r, "itemCode"));
		String flag = str(r, "setFlag");
		if ("1".equals(flag)) u.items.add(i.itemCode);
		else if ("2".equals(flag)) u.items.remove(i.itemCode);
		else throw new Refused("1", "参数错误");
		return ok("userId", u.userId, "itemCode", i.itemCode, "setFlag", flag, "userTags", userTags(u));
	}

	/** Stores the user's sound ("1") or lead time in minutes ("2"). */
	private Map<String, Object> setOptions(JsonObject r) {
		User u = user(str(r, "userId"));
		String flag = str(r, "setFlag"), sound = str(r, "soundKey"), before = str(r, "beforeTime");
		if ("1".equals(flag)) {
			if (empty(sound)) throw new Refused("1", "提醒音效不能为空");
			u.soundKey = sound;
		} else if ("2".equals(flag)) {
			if (before == null || !before.matches("\\d{1,4}")) throw new Refused("1", "提醒时间不正确");
			u.beforeTime = String.valueOf(Integer.parseInt(before));
		} else {
			throw new Refused("1", "参数错误");
		}
		return ok("userId", u.userId, "setFlag", flag, "soundKey", u.soundKey, "beforeTime", u.beforeTime);
	}
}
