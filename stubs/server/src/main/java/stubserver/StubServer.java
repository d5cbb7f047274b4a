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
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String[] SUBJECTS = {"政治", "经济", "管理", "公文", "人文科技", "法律"};

    // An endpoint: request in, object to send as JSON (or a Raw body) out.
    interface Handler {
        Object handle(Request request) throws Exception;
    }

    // A response body sent as it is.
    static class Raw {
        final String type;
        final byte[] data;

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    // Data and state. Question and Area go out as JSON under their field names.
    static class Question {
        String id, testPaperId, type, year = "2023", title, optionA, optionB, optionC, optionD, correctOption, analysis, flag;
        int isFree;
    }

    static class Area {
        String id, provinceName, provinceType, superiorId;
        String status = "1", createTime = "2024-01-01 00:00:00", lastUpdateTime = createTime;
        List<Area> childData;
    }

    static class News {
        String id, areaId, time, title, body, files;
    }

    static class User {
        String userId, account = "", nickName = "";
        long vipUntil, couponAt;
        int vipTimes;
        boolean couponUsed;
        final Set<String> done = new LinkedHashSet<>(), wrong = new LinkedHashSet<>(), collected = new LinkedHashSet<>();
        final List<String> subscribedAreas = new ArrayList<>();
    }

    static class Order {
        String orderNo, userId, goodsId, price, serverName, createTime, userWx = "", userQq = "", userPhone = "", status = "0";
        boolean service, paid, coupon;
        long paidAt;
    }

    // A request: its query and form parameters and its host.
    class Request {
        final Map<String, String> params;
        final String host;

        Request(Map<String, String> params, String host) {
            this.params = params;
            this.host = host;
        }

        String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        int intParam(String key, int fallback) {
            try {
                return Integer.parseInt(param(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        User user() {
            return userWithId(param("userId"));
        }

        User member() {
            User user = users.get(param("userId"));
            return user == null || user.account.isEmpty() ? null : user;
        }

        String absoluteUrl(String path) {
            return path.isEmpty() ? "" : "http://" + host + "/m/" + path;
        }
    }

    final HttpServer http;
    final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "stub-server");
        thread.setDaemon(true);
        return thread;
    });
    final Map<String, Handler> routes = new HashMap<>();
    final List<Question> questions = new ArrayList<>();
    final Map<String, Question> questionsById = new HashMap<>();
    final List<Area> provinces = new ArrayList<>();
    final Map<String, Area> areas = new HashMap<>();
    final List<News> news = new ArrayList<>();
    final JsonObject config = readData("config.json").getAsJsonObject();
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> accounts = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final byte[] sharePng;
    int seq = 1000;

    // Public API, used by the tests.
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/m/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized void reset() {
        users.clear();
        accounts.clear();
        orders.clear();
    }

    public synchronized void setPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null) throw new IllegalArgumentException("no order " + orderNo);
        if (order.paid) return;
        order.paid = true;
        order.paidAt = System.currentTimeMillis();
        if (order.service) return;
        User user = users.get(order.userId);
        JsonObject goods = goods(order.goodsId);
        long days = goods.get("days").getAsLong();
        user.vipUntil = days == 0 ? Long.MAX_VALUE : Math.max(user.vipUntil, order.paidAt) + days * 86400000L;
        user.vipTimes += goods.get("accNum").getAsInt();
        user.couponUsed |= order.coupon;
    }

    public synchronized Set<String> doneQuestions(String userId) {
        return new LinkedHashSet<>(users.getOrDefault(userId, new User()).done);
    }

    public synchronized Set<String> wrongQuestions(String userId) {
        return new LinkedHashSet<>(users.getOrDefault(userId, new User()).wrong);
    }

    public synchronized List<String> orders(String userId) {
        return map(filter(orders.values(), order -> order.userId.equals(userId)), order -> order.orderNo);
    }

    // Loading the bundled data.
    StubServer(int port) throws IOException {
        JsonObject questionsByFlag = readData("questions.json").getAsJsonObject();
        for (int flag = 1; flag <= 6; flag++) {
            JsonArray rows = questionsByFlag.getAsJsonArray("" + flag);
            for (int k = 0; k < rows.size(); k++) {
                Question question = fromRow(rows.get(k), Question.class, "isFree", "title", "optionA", "optionB", "optionC", "optionD", "correctOption", "analysis");
                question.id = "" + (flag * 100 + k + 1);
                question.testPaperId = "" + (10 + flag);
                question.flag = "" + flag;
                question.type = question.correctOption.matches("[1248]") ? "1" : "2";
                questions.add(question);
                questionsById.put(question.id, question);
            }
        }
        for (JsonElement row : readData("areas.json").getAsJsonArray()) {
            Area province = area(row, "1", "0");
            province.childData = new ArrayList<>();
            for (JsonElement city : row.getAsJsonArray().get(2).getAsJsonArray()) province.childData.add(area(city, "2", province.id));
            provinces.add(province);
        }
        for (JsonElement row : readData("news.json").getAsJsonArray()) {
            News item = fromRow(row, News.class, "areaId", "time", "title", "body", "files");
            item.id = "" + (news.size() + 1);
            news.add(item);
        }
        news.sort((a, b) -> b.time.compareTo(a.time));
        sharePng = drawShareImage();
        addRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    static JsonElement readData(String name) throws IOException {
        return JsonParser.parseString(new String(resource("/data/" + name), StandardCharsets.UTF_8));
    }

    static <T> T fromRow(JsonElement row, Class<T> type, String... names) {
        JsonObject object = new JsonObject();
        JsonArray values = row.getAsJsonArray();
        for (int i = 0; i < names.length; i++) object.add(names[i], values.get(i));
        return GSON.fromJson(object, type);
    }

    Area area(JsonElement row, String type, String superiorId) {
        Area area = fromRow(row, Area.class, "id", "provinceName");
        area.provinceType = type;
        area.superiorId = superiorId;
        areas.put(area.id, area);
        return area;
    }

    static byte[] resource(String path) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(path)) {
            return in == null ? null : readAll(in);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static byte[] drawShareImage() throws IOException {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                image.setRGB(x, y, (x - 120) * (x - 120) + (y - 120) * (y - 120) < 3600 ? 0xFFFFFF : 0x2F6FE0 + (y / 4 << 8));
            }
        }
        return png(image);
    }

    // Helpers for the answers.
    static Map<String, Object> fields(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String key, Object data) {
        return fields("code", 200, "msg", "success", key, data);
    }

    static Map<String, Object> message(int code, String msg) {
        return fields("code", code, "msg", msg);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String string(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    static boolean isVip(User user) {
        return user.vipUntil > System.currentTimeMillis();
    }

    User userWithId(String id) {
        return users.computeIfAbsent(id, key -> {
            User user = new User();
            user.userId = key;
            return user;
        });
    }

    JsonObject goods(String id) {
        for (JsonElement item : config.getAsJsonArray("goods")) {
            if (string(item.getAsJsonObject(), "id").equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    Map<String, Object> userJson(User user) {
        return ok("data", fields("userId", user.userId, "account", user.account, "nickName", user.nickName, "isVip", isVip(user),
                "vipExpireTime", !isVip(user) ? "" : user.vipUntil == Long.MAX_VALUE ? "永久" : time(user.vipUntil), "vipTimes", "" + user.vipTimes));
    }

    Map<String, Object> questionList(User user, List<Question> list, int total) {
        return fields("code", 200, "msg", "success", "total", total, "data", map(list, question -> {
            JsonObject json = GSON.toJsonTree(question).getAsJsonObject();
            json.addProperty("done", user.done.contains(question.id) ? 1 : 0);
            json.addProperty("wrong", user.wrong.contains(question.id) ? 1 : 0);
            json.addProperty("isCollect", user.collected.contains(question.id) ? 1 : 0);
            return json;
        }));
    }

    Map<String, Object> questionPage(Request request, List<Question> list) {
        return questionList(request.user(), page(list, request.intParam("pageSize", 1), request.intParam("limit", 40)), list.size());
    }

    static <T> List<T> page(List<T> list, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + limit));
    }

    List<Question> questionsWhere(Predicate<Question> test) {
        return filter(questions, test);
    }

    static <T> List<T> filter(Collection<T> list, Predicate<T> test) {
        return list.stream().filter(test).collect(Collectors.toList());
    }

    static <T, R> List<R> map(List<T> list, Function<T, R> mapper) {
        return list.stream().map(mapper).collect(Collectors.toList());
    }

    List<Question> undoneFirst(User user, List<Question> list, int count) {
        return list.stream().sorted(Comparator.comparing(q -> user.done.contains(q.id))).limit(count).collect(Collectors.toList());
    }

    String[] placeNames(String areaId) {
        Area area = areas.get(areaId);
        Area province = areas.get(area.superiorId);
        if (province == null) return new String[]{area.provinceName, area.provinceName, ""};
        return new String[]{province.provinceName + " · " + area.provinceName, province.provinceName, area.provinceName};
    }

    Map<String, Object> subscriptions(User user) {
        return ok("data", map(user.subscribedAreas, id -> {
            String[] place = placeNames(id);
            return fields("id", user.userId + "-" + id, "userId", user.userId, "provinceId", id, "provinceName", place[0], "provinceSheng", place[1],
                    "provinceShi", place[2], "provinceXian", "", "status", "1", "createTime", "", "lastUpdateTime", "");
        }));
    }

    Map<String, Object> coupon(User user) {
        JsonObject coupon = config.getAsJsonObject("coupon");
        long valid = coupon.get("validMinutes").getAsLong() * 60000;
        long left = user.couponAt == 0 ? valid : user.couponAt + valid - System.currentTimeMillis();
        if (user.couponUsed || left <= 0) return null;
        return fields("id", string(coupon, "id"), "price", string(coupon, "price"), "retContent", string(coupon, "retContent"),
                "vipValueByValue", string(coupon, "vipValueByValue"), "received", user.couponAt == 0 ? 0 : 1, "couponStartTime", user.couponAt, "downTimeMills", left);
    }

    // The endpoints.
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    void addRoutes() {
        route("api/getPaperFlagConfig", request -> {
            User user = request.user();
            List<Object> subjects = new ArrayList<>();
            for (int flag = 1; flag <= 6; flag++) {
                String flagId = "" + flag;
                List<Question> all = questionsWhere(q -> q.flag.equals(flagId));
                subjects.add(fields("flag", SUBJECTS[flag - 1], "flagType", flagId, "questionDoneCount", filter(all, q -> user.done.contains(q.id)).size(),
                        "questionTotal", all.size()));
            }
            return ok("data", subjects);
        });
        route("api/getPracticeQuestions", request -> questionList(request.user(), undoneFirst(request.user(), questions, 10), questions.size()));
        route("api/getSimulationTest", request -> {
            List<Question> list = new ArrayList<>();
            for (int flag = 1; flag <= 6; flag++) {
                String flagId = "" + flag;
                list.addAll(undoneFirst(request.user(), questionsWhere(q -> q.flag.equals(flagId)), 3));
            }
            return questionList(request.user(), list, list.size());
        });
        route("api/getWrongQuestions", request -> {
            List<Question> list = questionsWhere(q -> request.user().wrong.contains(q.id));
            return questionList(request.user(), list, list.size());
        });
        route("api/getCollectQuestions", request -> {
            List<Question> list = questionsWhere(q -> request.user().collected.contains(q.id));
            return questionList(request.user(), list, list.size());
        });
        route("api/getWrongQuestionsOnPage", request -> questionPage(request, questionsWhere(q -> request.user().wrong.contains(q.id))));
        route("api/getCollectQuestionsOnPage", request -> questionPage(request, questionsWhere(q -> request.user().collected.contains(q.id))));
        route("api/getQuestionsByFlag", request -> {
            String flag = request.param("flag");
            List<Question> list = questionsWhere(q -> (flag.isEmpty() || q.flag.equals(flag)) && !request.user().done.contains(q.id));
            return request.param("limit").isEmpty() ? questionList(request.user(), list, list.size()) : questionPage(request, list);
        });
        route("api/updateFlagDoneByParam", request -> {
            String flag = request.param("flag");
            request.user().done.removeIf(id -> flag.isEmpty() || questionsById.get(id).flag.equals(flag));
            return message(200, "success");
        });
        route("api/addOrDelCollectQuestions", request -> {
            String id = request.param("testQuestionsId");
            boolean add = request.param("collectStatus").equals("1");
            if (!questionsById.containsKey(id)) return message(400, "题目不存在");
            if (add) request.user().collected.add(id);
            else request.user().collected.remove(id);
            return message(200, add ? "收藏成功" : "取消收藏成功");
        });
        route("api/addDoneQuestions", request -> {
            JsonArray answers;
            try {
                answers = JsonParser.parseString(request.param("doneQuestionsList")).getAsJsonArray();
            } catch (RuntimeException e) {
                return message(400, "doneQuestionsList 格式错误");
            }
            for (JsonElement element : answers) {
                JsonObject answer = element.getAsJsonObject();
                String id = answer.has("testQuestionsId") ? string(answer, "testQuestionsId") : "";
                if (!questionsById.containsKey(id)) continue;
                request.user().done.add(id);
                if (answer.has("resultStatus") && string(answer, "resultStatus").equals("1")) request.user().wrong.remove(id);
                else request.user().wrong.add(id);
            }
            return message(200, "success");
        });
        route("api/getProvinceData", request -> ok("data", provinces));
        route("api/getUserSubscriberProvince", request -> subscriptions(request.user()));
        route("api/addUserSubscriberProvince", request -> {
            List<String> subscribed = request.user().subscribedAreas;
            String id = request.param("provinceId");
            if (!areas.containsKey(id)) return message(400, "地区不存在");
            if (subscribed.contains(id)) return message(400, "该地区已订阅");
            if (subscribed.size() >= 5) return message(400, "最多订阅5个地区");
            subscribed.add(id);
            return subscriptions(request.user());
        });
        route("api/delUserSubscriberProvince", request -> request.user().subscribedAreas.remove(request.param("provinceId"))
                ? subscriptions(request.user()) : message(400, "未订阅该地区"));
        route("api/getRadarData", request -> {
            String provinceId = request.param("provinceId");
            int limit = Math.max(1, request.intParam("limit", 20));
            List<News> list = filter(news, n -> (provinceId.isEmpty() || n.areaId.equals(provinceId) || areas.get(n.areaId).superiorId.equals(provinceId))
                    && n.title.contains(request.param("title")));
            Map<String, Object> out = ok("data", map(page(list, request.intParam("page", 1), limit),
                    n -> fields("provinceId", n.areaId, "provinceName", placeNames(n.areaId)[0], "id", n.id, "title", n.title, "time", n.time)));
            out.put("pageCount", (list.size() + limit - 1) / limit);
            return out;
        });
        route("api/getRadarDataById", request -> {
            for (News item : news) {
                if (!item.id.equals(request.param("radarId"))) continue;
                StringJoiner urls = new StringJoiner(";");
                StringJoiner names = new StringJoiner(";");
                for (String file : item.files.split(";")) {
                    if (file.isEmpty()) continue;
                    urls.add(request.absoluteUrl("files/" + file.split(":")[0]));
                    names.add(file.split(":")[1]);
                }
                return ok("object", fields("provinceId", item.areaId, "provinceName", placeNames(item.areaId)[0], "id", item.id, "title", item.title, "time", item.time,
                        "href", "", "childTitle", item.title, "childTime", item.time, "childText", item.body, "ossFilePath", urls.toString(),
                        "childTextFileName", names.toString(), "childTextFileUrl", ""));
            }
            return message(404, "资讯不存在");
        });
        route("api/getPolicyInfo", request -> {
            JsonElement pageUrl = config.getAsJsonObject("policy").get(request.param("umengid"));
            return pageUrl == null ? message(404, "未配置") : ok("obj", fields("pageUrl", pageUrl.getAsString()));
        });
        route("api/vip/queryImageConfig", request -> ok("obj", fields("url", string(config, "shareImage"))));
        route("api/vip/updateVipTimes", request -> {
            User user = request.member();
            if (user == null || user.vipTimes <= 0) {
                return fields("code", user == null ? 401 : 200, "msg", user == null ? "请先登录" : "保存次数不足", "obj", false);
            }
            user.vipTimes--;
            return ok("obj", true);
        });
        route("api/user/login", request -> {
            String account = request.param("account");
            if (account.isEmpty()) return message(400, "缺少账号");
            User user = userWithId(accounts.computeIfAbsent(account, key -> "u" + ++seq));
            user.account = account;
            if (!request.param("nickName").isEmpty()) user.nickName = request.param("nickName");
            else if (user.nickName.isEmpty()) user.nickName = "用户" + user.userId.substring(1);
            return userJson(user);
        });
        route("api/user/info", request -> request.member() == null ? message(404, "用户不存在") : userJson(request.member()));
        route("api/getSwitchConfig", request -> ok("data", config.get("switch")));
        route("api/getAppUpdate", request -> {
            JsonObject update = config.getAsJsonObject("update");
            String latest = string(update, "versionName");
            String current = request.param("versionName");
            return ok("obj", fields("versionName", latest, "isRenew", !current.isEmpty() && newer(latest, current) ? 1 : 0, "appName", string(update, "appName"),
                    "apkUrl", request.absoluteUrl("files/" + string(update, "apkFile")), "renewContent", string(update, "renewContent")));
        });
        route("api/vip/getVipGoods", request -> ok("data", config.get("goods")));
        route("api/vip/getActivityInfo", request -> {
            JsonObject activity = config.getAsJsonObject("activity");
            long now = System.currentTimeMillis();
            long day = 86400000L;
            return ok("data", fields("activeName", string(activity, "activeName"), "activeType", activity.get("activeType").getAsInt(),
                    "downTimeMills", day - (now + TimeZone.getDefault().getOffset(now)) % day, "saleBanner", request.absoluteUrl(string(activity, "saleBanner")),
                    "backgroundUrl", request.absoluteUrl(string(activity, "backgroundUrl")), "imageUrl", request.absoluteUrl(string(activity, "imageUrl"))));
        });
        route("api/vip/getCoupon", request -> ok("data", coupon(request.user())));
        route("api/vip/receiveCoupon", request -> {
            User user = request.member();
            if (user == null) return message(401, "请先登录");
            if (user.couponAt == 0) user.couponAt = System.currentTimeMillis();
            return coupon(user) == null ? message(400, "优惠券已失效") : ok("data", coupon(user));
        });
        route("api/server/getServerConfig", request -> ok("data", config.get("service")));
        route("api/pay/createOrder", request -> {
            User user = request.member();
            if (user == null) return message(401, "请先登录");
            Order order = new Order();
            long now = System.currentTimeMillis();
            JsonObject service = config.getAsJsonObject("service");
            JsonObject goods = goods(request.param("goodsId"));
            order.orderNo = "SO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + ++seq;
            order.userId = user.userId;
            order.createTime = time(now);
            order.service = request.param("serverType").equals("1");
            if (order.service) {
                order.serverName = string(service, "serverName");
                order.price = string(service, isVip(user) ? "memberPrice" : "normalPrice");
            } else if (goods == null) {
                return message(400, "商品不存在");
            } else {
                Map<String, Object> coupon = coupon(user);
                double price = goods.get("productPrice").getAsDouble();
                order.coupon = coupon != null && user.couponAt > 0 && coupon.get("id").equals(request.param("couponId"));
                if (order.coupon) price = Math.max(0.01, price - Double.parseDouble((String) coupon.get("price")));
                order.goodsId = string(goods, "id");
                order.serverName = string(goods, "accName");
                order.price = String.format("%.2f", price);
            }
            orders.put(order.orderNo, order);
            // appid, partnerid and sign are fixed, and prepayid is made from the order number. In
            // WeChat Pay's APP flow, prepayid comes from WeChat and sign is computed over the
            // other fields.
            return ok("data", fields("orderNo", order.orderNo, "price", order.price, "payType", request.param("payType"), "appid", "wx_stub", "partnerid", "stub",
                    "prepayid", "wx" + order.orderNo, "package", "Sign=WXPay", "noncestr", Long.toHexString(now), "timestamp", "" + now / 1000, "sign", "STUB"));
        });
        route("api/pay/queryOrder", request -> {
            Order order = orders.get(request.param("orderNo"));
            if (order == null) return message(404, "订单不存在");
            return ok("data", fields("trade_type", "APP", "trade_state", order.paid ? "SUCCESS" : "NOTPAY", "trade_state_desc", order.paid ? "支付成功" : "订单未支付",
                    "out_trade_no", order.orderNo, "transaction_id", order.paid ? "42" + order.orderNo : "", "success_time", order.paid ? time(order.paidAt) : ""));
        });
        route("api/buyServerDetail/getBsBuyServerDetailPageByUserId", request -> {
            List<Order> list = filter(orders.values(), order -> order.paid && order.service && order.userId.equals(request.param("userId")));
            Collections.reverse(list);
            return ok("data", map(page(list, request.intParam("page", 1), request.intParam("limit", 20)), order -> fields("userWx", order.userWx,
                    "userQq", order.userQq, "userPhone", order.userPhone, "orderNo", order.orderNo, "auditingStatus", order.status, "createTime", order.createTime,
                    "serverName", order.serverName, "customServerPhone", string(config.getAsJsonObject("service"), "customServerPhone"))));
        });
        route("api/buyServerDetail/saveServerUserInfo", request -> {
            Order order = orders.get(request.param("orderNo"));
            if (order == null || !order.paid || !order.service || !order.userId.equals(request.param("userId"))) return message(400, "订单不存在或未支付");
            if (request.param("userPhone").isEmpty()) return message(400, "请填写手机号");
            order.userWx = request.param("userWx");
            order.userQq = request.param("userQq");
            order.userPhone = request.param("userPhone");
            order.status = "1";
            return ok("data", config.get("service"));
        });
        route("rest/2.0/image-classify/v1/body_seg", this::bodySeg);
    }

    /**
     * This imitates Baidu's body_seg API without its model: any pixel far from the mean border
     * colour counts as foreground, and person_num is 0 or 1 rather than a count. The access_token
     * that the API requires is not checked. Its type parameter, which chooses labelmap, scoremap
     * or foreground, is ignored, and only foreground is sent.
     */
    Object bodySeg(Request request) throws IOException {
        String base64 = request.param("image").replaceFirst("^data:[^,]*,", "").replace(' ', '+');
        if (base64.isEmpty()) return fields("error_code", 216100, "error_msg", "invalid param");
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IllegalArgumentException e) {
            image = null;
        }
        if (image == null) return fields("error_code", 216201, "error_msg", "image format error");
        int width = image.getWidth();
        int height = image.getHeight();
        int people = 0;
        long[] borderSum = new long[3];
        long borderCount = 0;
        if (Math.min(width, height) < 15 || Math.max(width, height) > 4096) return fields("error_code", 216202, "error_msg", "image size error");
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                    for (int k = 0; k < 3; k++) borderSum[k] += image.getRGB(x, y) >> 8 * k & 255;
                    borderCount++;
                }
            }
        }
        BufferedImage cutout = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                long distance = 0;
                for (int k = 0; k < 3; k++) {
                    long diff = (rgb >> 8 * k & 255) - borderSum[k] / borderCount;
                    distance += diff * diff;
                }
                if (distance >= 3600) people = 1;
                cutout.setRGB(x, y, distance < 3600 ? 0 : rgb | 0xFF000000);
            }
        }
        return fields("log_id", System.nanoTime() & Long.MAX_VALUE, "foreground", Base64.getEncoder().encodeToString(png(cutout)), "person_num", people);
    }

    // HTTP: parameters in, the route's answer or a bundled file out.
    static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object out;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            String key = path.startsWith("/m/") ? path.substring(3) : path.substring(1);
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = readAll(in);
            }
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            String host = exchange.getRequestHeaders().getFirst("Host");
            Handler handler = routes.get(key);
            byte[] file = key.matches("(files|pages)/[\\w-]+\\.\\w+") ? resource("/data/" + key) : null;
            if (key.equals(string(config, "shareImage"))) {
                out = new Raw("image/png", sharePng);
            } else if (file != null) {
                out = new Raw(contentType(key), file);
            } else if (handler == null) {
                status = 404;
                out = message(404, "no such endpoint: " + path);
            } else {
                synchronized (this) {
                    out = handler.handle(new Request(params, host == null ? "127.0.0.1:" + port() : host));
                }
            }
        } catch (Exception e) {
            status = 500;
            out = message(500, String.valueOf(e));
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw("application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(status, raw.data.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(raw.data);
        }
    }

    static String contentType(String name) {
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (name.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    static boolean newer(String version, String other) {
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int otherPart = i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0;
            if (part != otherPart) return part > otherPart;
        }
        return false;
    }
}
