// Stand-in for the app's own server (not the real one): the app's endpoints on 127.0.0.1, from bundled data and in-memory state.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import java.util.stream.Collectors;

public class StubServer {
  static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
  static final String[] SUBJECTS = {"政治", "经济", "管理", "公文", "人文科技", "法律"};

  interface H { Object handle(Req r) throws Exception; }

  static class Raw { final String type; final byte[] data; Raw(String t, byte[] d) { type = t; data = d; } }

  static class Q { String id, testPaperId, type, year = "2023", title, optionA, optionB, optionC, optionD, correctOption, analysis, flag; int isFree; }

  static class Area { String id, provinceName, provinceType, superiorId, status = "1", createTime = "2024-01-01 00:00:00", lastUpdateTime = createTime; List<Area> childData; }

  static class News { String id, areaId, time, title, body, files; }

  static class User {
    String userId, account = "", nickName = ""; long vipUntil, couponAt; int vipTimes; boolean couponUsed;
    final Set<String> done = new LinkedHashSet<>(), wrong = new LinkedHashSet<>(), collect = new LinkedHashSet<>();
    final List<String> subs = new ArrayList<>();
  }

  static class Order {
    String orderNo, userId, goodsId, price, serverName, createTime, userWx = "", userQq = "", userPhone = "", status = "0";
    boolean service, paid, coupon; long paidAt;
  }

  class Req {
    final Map<String, String> p; final String host;
    Req(Map<String, String> p, String host) { this.p = p; this.host = host; }
    String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
    int i(String k, int d) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return d; } }
    User u() { return user(s("userId")); }
    User member() { User u = users.get(s("userId")); return u == null || u.account.isEmpty() ? null : u; }
    String abs(String rel) { return rel.isEmpty() ? "" : "http://" + host + "/m/" + rel; }
  }

  final HttpServer http;
  final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
  final Map<String, H> routes = new HashMap<>();
  final List<Q> questions = new ArrayList<>();
  final Map<String, Q> byId = new HashMap<>();
  final List<Area> provinces = new ArrayList<>();
  final Map<String, Area> areas = new HashMap<>();
  final List<News> news = new ArrayList<>();
  final JsonObject cfg = json("config.json").getAsJsonObject();
  final Map<String, User> users = new HashMap<>();
  final Map<String, String> accounts = new HashMap<>();
  final Map<String, Order> orders = new LinkedHashMap<>();
  final byte[] sharePng;
  int seq = 1000;

  public static StubServer start(int port) throws IOException { return new StubServer(port); }

  public static void main(String[] args) throws Exception {
    System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    Thread.currentThread().join();
  }

  public int port() { return http.getAddress().getPort(); }

  public String baseUrl() { return "http://127.0.0.1:" + port() + "/m/"; }

  public void stop() { http.stop(0); pool.shutdownNow(); }

  public synchronized void reset() { users.clear(); accounts.clear(); orders.clear(); }

  public synchronized void setPaid(String orderNo) {
    Order o = orders.get(orderNo);
    if (o == null) throw new IllegalArgumentException("no order " + orderNo);
    if (o.paid) return;
    o.paid = true; o.paidAt = System.currentTimeMillis();
    if (o.service) return;
    User u = users.get(o.userId); JsonObject g = goods(o.goodsId); long days = g.get("days").getAsLong();
    u.vipUntil = days == 0 ? Long.MAX_VALUE : Math.max(u.vipUntil, o.paidAt) + days * 86400000L;
    u.vipTimes += g.get("accNum").getAsInt();
    u.couponUsed |= o.coupon;
  }

  public synchronized Set<String> doneQuestions(String userId) { return new LinkedHashSet<>(users.getOrDefault(userId, new User()).done); }

  public synchronized Set<String> wrongQuestions(String userId) { return new LinkedHashSet<>(users.getOrDefault(userId, new User()).wrong); }

  public synchronized List<String> orders(String userId) {
    return map(filter(orders.values(), o -> o.userId.equals(userId)), o -> o.orderNo);
  }

  StubServer(int port) throws IOException {
    JsonObject qs = json("questions.json").getAsJsonObject();
    for (int f = 1; f <= 6; f++) {
      JsonArray l = qs.getAsJsonArray("" + f);
      for (int k = 0; k < l.size(); k++) {
        Q q = obj(l.get(k), Q.class, "isFree", "title", "optionA", "optionB", "optionC", "optionD", "correctOption", "analysis");
        q.id = "" + (f * 100 + k + 1); q.testPaperId = "" + (10 + f); q.flag = "" + f;
        q.type = q.correctOption.matches("[1248]") ? "1" : "2";
        questions.add(q); byId.put(q.id, q);
      }
    }
    for (JsonElement e : json("areas.json").getAsJsonArray()) {
      Area p = area(e, "1", "0"); p.childData = new ArrayList<>();
      for (JsonElement c : e.getAsJsonArray().get(2).getAsJsonArray()) p.childData.add(area(c, "2", p.id));
      provinces.add(p);
    }
    for (JsonElement e : json("news.json").getAsJsonArray()) {
      News n = obj(e, News.class, "areaId", "time", "title", "body", "files"); n.id = "" + (news.size() + 1); news.add(n);
    }
    news.sort((x, y) -> y.time.compareTo(x.time));
    sharePng = sharePng();
    routes();
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/", this::serve);
    http.setExecutor(pool);
    http.start();
  }

  static JsonElement json(String name) throws IOException { return JsonParser.parseString(new String(bytes("/data/" + name), StandardCharsets.UTF_8)); }

  static <T> T obj(JsonElement row, Class<T> c, String... names) {
    JsonObject o = new JsonObject(); JsonArray a = row.getAsJsonArray();
    for (int i = 0; i < names.length; i++) o.add(names[i], a.get(i));
    return G.fromJson(o, c);
  }

  Area area(JsonElement row, String type, String sup) {
    Area a = obj(row, Area.class, "id", "provinceName"); a.provinceType = type; a.superiorId = sup; areas.put(a.id, a); return a;
  }

  static byte[] bytes(String path) throws IOException {
    try (InputStream in = StubServer.class.getResourceAsStream(path)) {
      if (in == null) return null;
      ByteArrayOutputStream out = new ByteArrayOutputStream(); byte[] b = new byte[8192]; int n;
      while ((n = in.read(b)) > 0) out.write(b, 0, n);
      return out.toByteArray();
    }
  }

  static byte[] png(BufferedImage img) throws IOException { ByteArrayOutputStream o = new ByteArrayOutputStream(); ImageIO.write(img, "png", o); return o.toByteArray(); }

  static byte[] sharePng() throws IOException {
    BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++)
      img.setRGB(x, y, (x - 120) * (x - 120) + (y - 120) * (y - 120) < 3600 ? 0xFFFFFF : 0x2F6FE0 + (y / 4 << 8));
    return png(img);
  }

  static Map<String, Object> m(Object... kv) {
    Map<String, Object> r = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
    return r;
  }

  static Map<String, Object> ok(String key, Object data) { return m("code", 200, "msg", "success", key, data); }

  static Map<String, Object> err(int code, String msg) { return m("code", code, "msg", msg); }

  static String time(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

  static String str(JsonObject o, String k) { return o.get(k).getAsString(); }

  static boolean vip(User u) { return u.vipUntil > System.currentTimeMillis(); }

  User user(String id) { return users.computeIfAbsent(id, k -> { User u = new User(); u.userId = k; return u; }); }

  JsonObject goods(String id) {
    for (JsonElement g : cfg.getAsJsonArray("goods")) if (str(g.getAsJsonObject(), "id").equals(id)) return g.getAsJsonObject();
    return null;
  }

  Map<String, Object> userJson(User u) {
    return ok("data", m("userId", u.userId, "account", u.account, "nickName", u.nickName, "isVip", vip(u),
        "vipExpireTime", !vip(u) ? "" : u.vipUntil == Long.MAX_VALUE ? "永久" : time(u.vipUntil), "vipTimes", "" + u.vipTimes));
  }

  Map<String, Object> qs(User u, List<Q> l, int total) {
    return m("code", 200, "msg", "success", "total", total, "data", map(l, q -> {
      JsonObject o = G.toJsonTree(q).getAsJsonObject();
      o.addProperty("done", u.done.contains(q.id) ? 1 : 0);
      o.addProperty("wrong", u.wrong.contains(q.id) ? 1 : 0);
      o.addProperty("isCollect", u.collect.contains(q.id) ? 1 : 0);
      return o;
    }));
  }

  Map<String, Object> qpage(Req r, List<Q> l) { return qs(r.u(), page(l, r.i("pageSize", 1), r.i("limit", 40)), l.size()); }

  static <T> List<T> page(List<T> l, int page, int limit) {
    int from = Math.max(0, (page - 1) * limit);
    return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + limit));
  }

  List<Q> sel(Predicate<Q> f) { return filter(questions, f); }

  static <T> List<T> filter(Collection<T> l, Predicate<T> f) { return l.stream().filter(f).collect(Collectors.toList()); }

  static <T, R> List<R> map(List<T> l, Function<T, R> f) { return l.stream().map(f).collect(Collectors.toList()); }

  List<Q> undoneFirst(User u, List<Q> l, int n) {
    return l.stream().sorted(Comparator.comparing(q -> u.done.contains(q.id))).limit(n).collect(Collectors.toList());
  }

  String[] place(String id) {
    Area a = areas.get(id), p = areas.get(a.superiorId);
    return p == null ? new String[]{a.provinceName, a.provinceName, ""} : new String[]{p.provinceName + " · " + a.provinceName, p.provinceName, a.provinceName};
  }

  Map<String, Object> subs(User u) {
    return ok("data", map(u.subs, id -> { String[] pl = place(id); return m("id", u.userId + "-" + id, "userId", u.userId, "provinceId", id,
        "provinceName", pl[0], "provinceSheng", pl[1], "provinceShi", pl[2], "provinceXian", "", "status", "1", "createTime", "", "lastUpdateTime", ""); }));
  }

  Map<String, Object> coupon(User u) {
    JsonObject c = cfg.getAsJsonObject("coupon");
    long valid = c.get("validMinutes").getAsLong() * 60000, left = u.couponAt == 0 ? valid : u.couponAt + valid - System.currentTimeMillis();
    return u.couponUsed || left <= 0 ? null : m("id", str(c, "id"), "price", str(c, "price"), "retContent", str(c, "retContent"),
        "vipValueByValue", str(c, "vipValueByValue"), "received", u.couponAt == 0 ? 0 : 1, "couponStartTime", u.couponAt, "downTimeMills", left);
  }

  void on(String path, H h) { routes.put(path, h); }

  void routes() {
    on("api/getPaperFlagConfig", r -> {
      User u = r.u(); List<Object> l = new ArrayList<>();
      for (int f = 1; f <= 6; f++) {
        String fl = "" + f; List<Q> all = sel(q -> q.flag.equals(fl));
        l.add(m("flag", SUBJECTS[f - 1], "flagType", fl, "questionDoneCount", filter(all, q -> u.done.contains(q.id)).size(), "questionTotal", all.size()));
      }
      return ok("data", l);
    });
    on("api/getPracticeQuestions", r -> qs(r.u(), undoneFirst(r.u(), questions, 10), questions.size()));
    on("api/getSimulationTest", r -> {
      List<Q> l = new ArrayList<>();
      for (int f = 1; f <= 6; f++) { String fl = "" + f; l.addAll(undoneFirst(r.u(), sel(q -> q.flag.equals(fl)), 3)); }
      return qs(r.u(), l, l.size());
    });
    on("api/getWrongQuestions", r -> { List<Q> l = sel(q -> r.u().wrong.contains(q.id)); return qs(r.u(), l, l.size()); });
    on("api/getCollectQuestions", r -> { List<Q> l = sel(q -> r.u().collect.contains(q.id)); return qs(r.u(), l, l.size()); });
    on("api/getWrongQuestionsOnPage", r -> qpage(r, sel(q -> r.u().wrong.contains(q.id))));
    on("api/getCollectQuestionsOnPage", r -> qpage(r, sel(q -> r.u().collect.contains(q.id))));
    on("api/getQuestionsByFlag", r -> {
      String f = r.s("flag"); List<Q> l = sel(q -> (f.isEmpty() || q.flag.equals(f)) && !r.u().done.contains(q.id));
      return r.s("limit").isEmpty() ? qs(r.u(), l, l.size()) : qpage(r, l);
    });
    on("api/updateFlagDoneByParam", r -> {
      String f = r.s("flag"); r.u().done.removeIf(id -> f.isEmpty() || byId.get(id).flag.equals(f)); return err(200, "success");
    });
    on("api/addOrDelCollectQuestions", r -> {
      String id = r.s("testQuestionsId"); boolean add = r.s("collectStatus").equals("1");
      if (!byId.containsKey(id)) return err(400, "题目不存在");
      if (add) r.u().collect.add(id); else r.u().collect.remove(id);
      return err(200, add ? "收藏成功" : "取消收藏成功");
    });
    on("api/addDoneQuestions", r -> {
      JsonArray a;
      try { a = JsonParser.parseString(r.s("doneQuestionsList")).getAsJsonArray(); } catch (RuntimeException e) { return err(400, "doneQuestionsList 格式错误"); }
      for (JsonElement e : a) {
        JsonObject o = e.getAsJsonObject(); String id = o.has("testQuestionsId") ? str(o, "testQuestionsId") : "";
        if (!byId.containsKey(id)) continue;
        r.u().done.add(id);
        if (o.has("resultStatus") && str(o, "resultStatus").equals("1")) r.u().wrong.remove(id); else r.u().wrong.add(id);
      }
      return err(200, "success");
    });
    on("api/getProvinceData", r -> ok("data", provinces));
    on("api/getUserSubscriberProvince", r -> subs(r.u()));
    on("api/addUserSubscriberProvince", r -> {
      List<String> s = r.u().subs; String id = r.s("provinceId");
      if (!areas.containsKey(id)) return err(400, "地区不存在");
      if (s.contains(id)) return err(400, "该地区已订阅");
      if (s.size() >= 5) return err(400, "最多订阅5个地区");
      s.add(id);
      return subs(r.u());
    });
    on("api/delUserSubscriberProvince", r -> r.u().subs.remove(r.s("provinceId")) ? subs(r.u()) : err(400, "未订阅该地区"));
    on("api/getRadarData", r -> {
      String pid = r.s("provinceId"); int limit = Math.max(1, r.i("limit", 20));
      List<News> l = filter(news, n -> (pid.isEmpty() || n.areaId.equals(pid) || areas.get(n.areaId).superiorId.equals(pid)) && n.title.contains(r.s("title")));
      Map<String, Object> out = ok("data", map(page(l, r.i("page", 1), limit),
          n -> m("provinceId", n.areaId, "provinceName", place(n.areaId)[0], "id", n.id, "title", n.title, "time", n.time)));
      out.put("pageCount", (l.size() + limit - 1) / limit);
      return out;
    });
    on("api/getRadarDataById", r -> {
      for (News n : news) if (n.id.equals(r.s("radarId"))) {
        StringJoiner urls = new StringJoiner(";"), names = new StringJoiner(";");
        for (String f : n.files.split(";")) if (!f.isEmpty()) { urls.add(r.abs("files/" + f.split(":")[0])); names.add(f.split(":")[1]); }
        return ok("object", m("provinceId", n.areaId, "provinceName", place(n.areaId)[0], "id", n.id, "title", n.title, "time", n.time, "href", "", "childTitle", n.title,
            "childTime", n.time, "childText", n.body, "ossFilePath", urls.toString(), "childTextFileName", names.toString(), "childTextFileUrl", ""));
      }
      return err(404, "资讯不存在");
    });
    on("api/getPolicyInfo", r -> {
      JsonElement p = cfg.getAsJsonObject("policy").get(r.s("umengid"));
      return p == null ? err(404, "未配置") : ok("obj", m("pageUrl", p.getAsString()));
    });
    on("api/vip/queryImageConfig", r -> ok("obj", m("url", str(cfg, "shareImage"))));
    on("api/vip/updateVipTimes", r -> {
      User u = r.member();
      if (u == null || u.vipTimes <= 0) return m("code", u == null ? 401 : 200, "msg", u == null ? "请先登录" : "保存次数不足", "obj", false);
      u.vipTimes--;
      return ok("obj", true);
    });
    on("api/user/login", r -> {
      String acc = r.s("account");
      if (acc.isEmpty()) return err(400, "缺少账号");
      User u = user(accounts.computeIfAbsent(acc, k -> "u" + ++seq)); u.account = acc;
      if (!r.s("nickName").isEmpty()) u.nickName = r.s("nickName"); else if (u.nickName.isEmpty()) u.nickName = "用户" + u.userId.substring(1);
      return userJson(u);
    });
    on("api/user/info", r -> r.member() == null ? err(404, "用户不存在") : userJson(r.member()));
    on("api/getSwitchConfig", r -> ok("data", cfg.get("switch")));
    on("api/getAppUpdate", r -> {
      JsonObject c = cfg.getAsJsonObject("update"); String v = str(c, "versionName"), cur = r.s("versionName");
      return ok("obj", m("versionName", v, "isRenew", !cur.isEmpty() && newer(v, cur) ? 1 : 0, "appName", str(c, "appName"),
          "apkUrl", r.abs("files/" + str(c, "apkFile")), "renewContent", str(c, "renewContent")));
    });
    on("api/vip/getVipGoods", r -> ok("data", cfg.get("goods")));
    on("api/vip/getActivityInfo", r -> {
      JsonObject c = cfg.getAsJsonObject("activity"); long t = System.currentTimeMillis(), day = 86400000L;
      return ok("data", m("activeName", str(c, "activeName"), "activeType", c.get("activeType").getAsInt(), "downTimeMills", day - (t + TimeZone.getDefault().getOffset(t)) % day,
          "saleBanner", r.abs(str(c, "saleBanner")), "backgroundUrl", r.abs(str(c, "backgroundUrl")), "imageUrl", r.abs(str(c, "imageUrl"))));
    });
    on("api/vip/getCoupon", r -> ok("data", coupon(r.u())));
    on("api/vip/receiveCoupon", r -> {
      User u = r.member();
      if (u == null) return err(401, "请先登录");
      if (u.couponAt == 0) u.couponAt = System.currentTimeMillis();
      return coupon(u) == null ? err(400, "优惠券已失效") : ok("data", coupon(u));
    });
    on("api/server/getServerConfig", r -> ok("data", cfg.get("service")));
    on("api/pay/createOrder", r -> {
      User u = r.member();
      if (u == null) return err(401, "请先登录");
      Order o = new Order(); long t = System.currentTimeMillis(); JsonObject s = cfg.getAsJsonObject("service"), g = goods(r.s("goodsId"));
      o.orderNo = "SO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(t)) + ++seq; o.userId = u.userId; o.createTime = time(t);
      if (o.service = r.s("serverType").equals("1")) { o.serverName = str(s, "serverName"); o.price = str(s, vip(u) ? "memberPrice" : "normalPrice"); }
      else if (g == null) return err(400, "商品不存在");
      else {
        Map<String, Object> c = coupon(u); double price = g.get("productPrice").getAsDouble();
        if (o.coupon = c != null && u.couponAt > 0 && c.get("id").equals(r.s("couponId"))) price = Math.max(0.01, price - Double.parseDouble((String) c.get("price")));
        o.goodsId = str(g, "id"); o.serverName = str(g, "accName"); o.price = String.format("%.2f", price);
      }
      orders.put(o.orderNo, o);
      return ok("data", m("orderNo", o.orderNo, "price", o.price, "payType", r.s("payType"), "appid", "wx_stub", "partnerid", "stub", "prepayid", "wx" + o.orderNo,
          "package", "Sign=WXPay", "noncestr", Long.toHexString(t), "timestamp", "" + t / 1000, "sign", "STUB"));
    });
    on("api/pay/queryOrder", r -> {
      Order o = orders.get(r.s("orderNo"));
      return o == null ? err(404, "订单不存在") : ok("data", m("trade_type", "APP", "trade_state", o.paid ? "SUCCESS" : "NOTPAY", "trade_state_desc", o.paid ? "支付成功" : "订单未支付",
          "out_trade_no", o.orderNo, "transaction_id", o.paid ? "42" + o.orderNo : "", "success_time", o.paid ? time(o.paidAt) : ""));
    });
    on("api/buyServerDetail/getBsBuyServerDetailPageByUserId", r -> {
      List<Order> l = filter(orders.values(), o -> o.paid && o.service && o.userId.equals(r.s("userId")));
      Collections.reverse(l);
      return ok("data", map(page(l, r.i("page", 1), r.i("limit", 20)), o -> m("userWx", o.userWx, "userQq", o.userQq, "userPhone", o.userPhone, "orderNo", o.orderNo,
          "auditingStatus", o.status, "createTime", o.createTime, "serverName", o.serverName, "customServerPhone", str(cfg.getAsJsonObject("service"), "customServerPhone"))));
    });
    on("api/buyServerDetail/saveServerUserInfo", r -> {
      Order o = orders.get(r.s("orderNo"));
      if (o == null || !o.paid || !o.service || !o.userId.equals(r.s("userId"))) return err(400, "订单不存在或未支付");
      if (r.s("userPhone").isEmpty()) return err(400, "请填写手机号");
      o.userWx = r.s("userWx"); o.userQq = r.s("userQq"); o.userPhone = r.s("userPhone"); o.status = "1";
      return ok("data", cfg.get("service"));
    });
    on("rest/2.0/image-classify/v1/body_seg", this::bodySeg);
  }

  Object bodySeg(Req r) throws IOException {
    String b64 = r.s("image").replaceFirst("^data:[^,]*,", "").replace(' ', '+');
    if (b64.isEmpty()) return m("error_code", 216100, "error_msg", "invalid param");
    BufferedImage in;
    try { in = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(b64))); } catch (IllegalArgumentException e) { in = null; }
    if (in == null) return m("error_code", 216201, "error_msg", "image format error");
    int w = in.getWidth(), h = in.getHeight(), people = 0; long[] sum = new long[3]; long n = 0;
    if (Math.min(w, h) < 15 || Math.max(w, h) > 4096) return m("error_code", 216202, "error_msg", "image size error");
    for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
      for (int k = 0; k < 3; k++) sum[k] += in.getRGB(x, y) >> 8 * k & 255;
      n++;
    }
    BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
      int c = in.getRGB(x, y); long d = 0;
      for (int k = 0; k < 3; k++) d += ((c >> 8 * k & 255) - sum[k] / n) * ((c >> 8 * k & 255) - sum[k] / n);
      if (d >= 3600) people = 1;
      out.setRGB(x, y, d < 3600 ? 0 : c | 0xFF000000);
    }
    return m("log_id", System.nanoTime() & Long.MAX_VALUE, "foreground", Base64.getEncoder().encodeToString(png(out)), "person_num", people);
  }

  static void parse(String s, Map<String, String> p) throws UnsupportedEncodingException {
    if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
      int i = kv.indexOf('=');
      p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
    }
  }

  void serve(HttpExchange ex) throws IOException {
    int status = 200; Object out;
    try {
      String path = ex.getRequestURI().getPath().replaceAll("/+", "/"), key = path.startsWith("/m/") ? path.substring(3) : path.substring(1);
      Map<String, String> p = new HashMap<>();
      parse(ex.getRequestURI().getRawQuery(), p);
      ByteArrayOutputStream body = new ByteArrayOutputStream(); byte[] b = new byte[8192]; int n;
      try (InputStream in = ex.getRequestBody()) { while ((n = in.read(b)) > 0) body.write(b, 0, n); }
      parse(body.toString("UTF-8"), p);
      String host = ex.getRequestHeaders().getFirst("Host"); H h = routes.get(key);
      byte[] file = key.matches("(files|pages)/[\\w-]+\\.\\w+") ? bytes("/data/" + key) : null;
      if (key.equals(str(cfg, "shareImage"))) out = new Raw("image/png", sharePng);
      else if (file != null) out = new Raw(type(key), file);
      else if (h == null) { status = 404; out = err(404, "no such endpoint: " + path); }
      else synchronized (this) { out = h.handle(new Req(p, host == null ? "127.0.0.1:" + port() : host)); }
    } catch (Exception e) {
      status = 500; out = err(500, String.valueOf(e));
    }
    Raw raw = out instanceof Raw ? (Raw) out : new Raw("application/json; charset=utf-8", G.toJson(out).getBytes(StandardCharsets.UTF_8));
    ex.getResponseHeaders().set("Content-Type", raw.type);
    ex.sendResponseHeaders(status, raw.data.length);
    try (OutputStream o = ex.getResponseBody()) { o.write(raw.data); }
  }

  static String type(String name) {
    return name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".txt") ? "text/plain; charset=utf-8" : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
  }

  static boolean newer(String a, String b) {
    String[] x = a.split("\\."), y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
      if (p != q) return p > q;
    }
    return false;
  }
}
