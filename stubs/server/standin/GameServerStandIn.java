/*
 * Each request reaches handle, which routes by path: a /payment/v2.0/{api}/{method} body is parsed
 * as a JSON array, dispatched by api to one handler per call and wrapped by success or failure,
 * other fixed paths answer directly, and any other path is served from the held files or answered
 * with 404. The users, orders, keys, complaints and files it holds live in this one object, and
 * the handlers run on a cached thread pool, so every read and write of them goes through a method
 * or block synchronized on this; fileBytesPerSecond is volatile instead. Set-up calls such as
 * addCatalogue, markPaid and scanLoginKey may come from a test thread while requests are being
 * served. markPaid and addCdkey need a user already made by a login and throw otherwise, and
 * scanLoginKey needs a key already handed out by service/fetchLoginKey.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the game's servers (payment/account service, CD key service, complaint service,
 * content storage, licence service), which can't be had: a small working HTTP server on a free
 * loopback port, for the start command and the tests. The app reaches it when the system property
 * environment.server (EnvironmentConfig.SERVER_PROPERTY) holds {@link #url()}.
 *
 * It answers from what it is sent and holds: users made by login (phone + SMS code, at most
 * MAX_DEVICES devices each), SMS codes it "sends" (logged, and readable by a test), scan-to-log-in
 * keys, orders, the product catalogue and each user's purchases, CD keys, complaints, content
 * packages and the more-apps list. Every product is unpaid unless a test's own call
 * ({@link #markPaid}) marks it paid. The licence service refuses every device.
 *
 * The API calls (app.network.ApiClient) are POST /payment/v2.0/{api}/{method} with the JSON array
 * of the arguments; the answer is a DataResponse {code, data, message}.
 */
public class GameServerStandIn {

    public static final int MAX_DEVICES = 3;

    private static final Pattern PACKAGE_PATH = Pattern.compile("/(.+)/package/([^/]+)\\.zip");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** phone -> user */
    private final Map<String, User> usersByPhone = new LinkedHashMap<String, User>();
    private final Map<Integer, User> usersById = new HashMap<Integer, User>();
    private int nextUserId = 1001;
    /** phone -> the last SMS code sent */
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    /** login key -> phone that scanned it, or "" while not scanned */
    private final Map<String, String> loginKeys = new HashMap<String, String>();
    /** module -> product id -> product */
    private final Map<String, Map<String, Product>> catalogue = new LinkedHashMap<String, Map<String, Product>>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private int nextOrder = 1;
    private final Map<String, CdKey> cdkeys = new LinkedHashMap<String, CdKey>();
    private final List<Map<String, String>> complaints = new ArrayList<Map<String, String>>();
    /** path under the server (e.g. "zhstory/stories/package/nezha-abc.zip") -> bytes */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final List<MarketEntry> moreApps = new ArrayList<MarketEntry>();
    /** How fast files go out (bytes a second), 0 for as fast as the line takes them. */
    private volatile int fileBytesPerSecond;

    static class User {
        int userId;
        String phone;
        String session;
        final Set<String> devices = new LinkedHashSet<String>();
        final Set<String> purchases = new LinkedHashSet<String>();
    }

    static class Product {
        String moduleId;
        String productId;
        String name;
        String description = "";
        String extras = "";
        String localDiscountPrice;
        String localActualPrice;
        String localOriginalPrice;
        String maxCoinLimit = "0";
        boolean isPurchased;
        boolean isBundle;
    }

    static class Order {
        String orderId;
        int userId;
        String moduleId;
        String productId;
        boolean paid;
    }

    static class CdKey {
        String cdkey;
        int ownerId;
        int consumerId;
        String productId;
        String promotionId = "";
        String createTime;
        String consumeTime = "";
    }

    static class MarketEntry {
        String module;
        String category;
        String androidAppId;
        String iosBundleId = "";
        String iosAppleId = "";
        String huaweiIAD = "";
        String huaweiDeeplink = "";
    }

    /**
     * Starts on a free port of the loopback address.
     */
    public static GameServerStandIn start() throws IOException {
        GameServerStandIn standIn = new GameServerStandIn();
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        standIn.server.createContext("/", standIn::handle);
        standIn.server.setExecutor(Executors.newCachedThreadPool());
        standIn.server.start();
        log("listening on " + standIn.url());
        return standIn;
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        GameServerStandIn standIn = start();
        standIn.addProduct(args.length > 0 ? args[0] : "zhstory", "bundle1to6", "故事全集", "30.00", true);
        System.out.println(standIn.url());
        Thread.currentThread().join();
    }

    // ---- what a test or the start command sets up ----

    public synchronized void addProduct(String moduleId, String productId, String name, String price, boolean bundle) {
        Product product = new Product();
        product.moduleId = moduleId;
        product.productId = productId;
        product.name = name;
        product.description = name;
        product.localDiscountPrice = price;
        product.localActualPrice = price;
        product.localOriginalPrice = price;
        product.isBundle = bundle;
        Map<String, Product> products = catalogue.get(moduleId);
        if (products == null) {
            products = new LinkedHashMap<String, Product>();
            catalogue.put(moduleId, products);
        }
        products.put(productId, product);
    }

    /**
     * Puts a module's products on sale: each story alone, and the bundle of them all.
     */
    public synchronized void addCatalogue(String moduleId, String bundleId, String... storyIds) {
        for (String story : storyIds) {
            addProduct(moduleId, story, story, "6.00", false);
        }
        addProduct(moduleId, bundleId, bundleId, "30.00", true);
    }

    /**
     * Marks a product paid for the user with this phone number, as a finished store payment would.
     */
    public synchronized void markPaid(String phone, String moduleId, String productId) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        user.purchases.add(moduleId + "/" + productId);
        for (Order order : orders.values()) {
            if (order.userId == user.userId && order.moduleId.equals(moduleId) && order.productId.equals(productId)) {
                order.paid = true;
            }
        }
        log("paid: " + phone + " " + moduleId + "/" + productId);
    }

    /** The last SMS code sent to the phone, as the phone would show it. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The QR code with this key was scanned and the login confirmed on the phone. */
    public synchronized void scanLoginKey(String key, String phone) {
        if (!loginKeys.containsKey(key)) {
            throw new IllegalArgumentException("no login key " + key);
        }
        loginKeys.put(key, phone);
    }

    public synchronized List<String> loginKeys() {
        return new ArrayList<String>(loginKeys.keySet());
    }

    public synchronized void addCdkey(String phone, String cdkey, String productId, boolean redeemed) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        CdKey key = new CdKey();
        key.cdkey = cdkey;
        key.ownerId = user.userId;
        key.productId = productId;
        key.createTime = String.valueOf(System.currentTimeMillis());
        if (redeemed) {
            key.consumerId = user.userId;
            key.consumeTime = key.createTime;
        }
        cdkeys.put(cdkey, key);
    }

    /** A key of a promotion: its page (core/ui/dialog/cdkey/assets_{promotion}.json) is the promotion's. */
    public synchronized void addCdkey(String phone, String cdkey, String productId, String promotionId, boolean redeemed) {
        addCdkey(phone, cdkey, productId, redeemed);
        cdkeys.get(cdkey).promotionId = promotionId;
    }

    public synchronized void redeemCdkey(String cdkey) {
        CdKey key = cdkeys.get(cdkey);
        key.consumerId = key.ownerId;
        key.consumeTime = String.valueOf(System.currentTimeMillis());
    }

    public synchronized List<Map<String, String>> complaints() {
        return new ArrayList<Map<String, String>>(complaints);
    }

    /** Holds a file (a content package, a picture) at this path. */
    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path.startsWith("/") ? path.substring(1) : path, bytes);
    }

    /** Serves files at this many bytes a second from now on, as a slow line would. */
    public void throttleFiles(int bytesPerSecond) {
        fileBytesPerSecond = bytesPerSecond;
    }

    public synchronized void addMoreApp(String module, String category, String androidAppId) {
        MarketEntry entry = new MarketEntry();
        entry.module = module;
        entry.category = category;
        entry.androidAppId = androidAppId;
        moreApps.add(entry);
    }

    public synchronized List<String> orderIds() {
        return new ArrayList<String>(orders.keySet());
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            log(exchange.getRequestMethod() + " " + path);
            if (path.startsWith("/payment/v2.0/")) {
                String[] parts = path.substring("/payment/v2.0/".length()).split("/");
                JsonArray args = body.length > 0 ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray() : new JsonArray();
                JsonObject response;
                synchronized (this) {
                    response = parts.length == 2 ? api(parts[0], parts[1], args) : failure("unknown call " + path);
                }
                send(exchange, 200, gson.toJson(response));
            } else if (path.equals("/ding/v2.0/complaint/create")) {
                send(exchange, 200, gson.toJson(complaint(parseForm(new String(body, StandardCharsets.UTF_8)))));
            } else if (path.startsWith("/core/market/v1.4/more_apps/")) {
                synchronized (this) {
                    send(exchange, 200, gson.toJson(moreApps));
                }
            } else if (path.equals("/payment/server")) {
                send(exchange, 200, "{\"serverType\":\"standin\"}");
            } else if (path.equals("/version.json") || path.equals("/payment/version")) {
                send(exchange, 200, "{\"version\":\"1.0\"}");
            } else if (path.startsWith("/licensing/")) {
                // The licence service stand-in refuses every device.
                send(exchange, 200, "false");
            } else {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.substring(1));
                }
                if (file == null) {
                    Matcher m = PACKAGE_PATH.matcher(path);
                    send(exchange, 404, m.matches() ? "no package " + m.group(2) : "not found");
                } else if (fileBytesPerSecond > 0) {
                    sendSlowly(exchange, file, fileBytesPerSecond);
                } else {
                    send(exchange, 200, file);
                }
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            send(exchange, 500, String.valueOf(e));
        }
    }

    private JsonObject api(String api, String method, JsonArray a) {
        switch (api + "/" + method) {
            case "user/fetchUserToken":
                return sendSmsCode(str(a, 0));
            case "user/loginUser":
                // name, account type, credential, extras, app, device id, device model
                return login(str(a, 0), str(a, 1), str(a, 5));
            case "user/fetchUserInfo":
                return userInfo(str(a, 0));
            case "user/bindAccount":
                // user id, app, device id, device model: the device leaves the account
                return logout(str(a, 0), str(a, 2));
            case "user/queryUserPaymentInfo":
                return paymentInfo(str(a, 0), a.size() > 5 && a.get(5).isJsonArray() ? a.get(5).getAsJsonArray() : new JsonArray());
            case "service/fetchLoginKey":
                return loginKey();
            case "service/fetchLoginState":
                return loginState(str(a, 0));
            case "mitv/createMitvOrder":
                // user id, product, app id, module, channel, use coin
                return createOrder(str(a, 0), str(a, 3), str(a, 1), str(a, 2));
            case "cdkey/queryCdkeyInfo":
                return cdkeysOf(str(a, 0));
            case "cdkey/fetchCdkeyStatus":
                return cdkeyStatus(str(a, 0));
            default:
                return failure("unknown call " + api + "/" + method);
        }
    }

    private JsonObject sendSmsCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return failure("invalid phone number");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": code " + code);
        return success(gson.toJsonTree(code));
    }

    private JsonObject login(String phone, String accountType, String deviceId) {
        if (phone == null || phone.isEmpty()) {
            return failure("no account");
        }
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.userId = nextUserId++;
            user.phone = phone;
            usersByPhone.put(phone, user);
            usersById.put(user.userId, user);
        }
        if (!user.devices.contains(deviceId) && user.devices.size() >= MAX_DEVICES) {
            log("login refused, device limit: " + phone);
            return success(JsonNull.INSTANCE);
        }
        user.devices.add(deviceId);
        user.session = Long.toHexString(random.nextLong());
        log("login: " + phone + " user " + user.userId + " device " + deviceId);
        return success(userJson(user, accountType));
    }

    private JsonObject userInfo(String userId) {
        User user = user(userId);
        return user == null ? failure("no user " + userId) : success(userJson(user, "tel"));
    }

    private JsonObject logout(String userId, String deviceId) {
        User user = user(userId);
        if (user == null) {
            return failure("no user " + userId);
        }
        user.devices.remove(deviceId);
        log("logout: user " + userId + " device " + deviceId);
        return success(gson.toJsonTree("ok"));
    }

    private JsonElement userJson(User user, String accountType) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", user.userId);
        JsonObject session = new JsonObject();
        session.addProperty("id", user.session != null ? user.session : "0");
        json.add("session", session);
        JsonObject profile = new JsonObject();
        profile.addProperty("name", user.phone);
        json.add("profile", profile);
        JsonObject account = new JsonObject();
        account.addProperty("accountType", accountType);
        account.addProperty("accountId", user.phone);
        JsonObject accounts = new JsonObject();
        accounts.add(accountType, account);
        json.add("accounts", accounts);
        JsonObject data = new JsonObject();
        data.addProperty("phone_number", user.phone);
        json.add("userData", data);
        return json;
    }

    private JsonObject paymentInfo(String userId, JsonArray modules) {
        User user = user(userId);
        List<Product> products = new ArrayList<Product>();
        for (JsonElement module : modules) {
            Map<String, Product> list = catalogue.get(module.getAsString());
            if (list == null) {
                continue;
            }
            for (Product p : list.values()) {
                Product copy = gson.fromJson(gson.toJson(p), Product.class);
                copy.isPurchased = user != null && (user.purchases.contains(p.moduleId + "/" + p.productId) || boughtBundle(user, list));
                products.add(copy);
            }
        }
        JsonObject info = new JsonObject();
        info.add("products", gson.toJsonTree(products));
        return success(info);
    }

    /** A bought bundle holds every product of its module. */
    private static boolean boughtBundle(User user, Map<String, Product> module) {
        for (Product p : module.values()) {
            if (p.isBundle && user.purchases.contains(p.moduleId + "/" + p.productId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject loginKey() {
        String key = Long.toHexString(random.nextLong());
        loginKeys.put(key, "");
        return success(stringResponse(0, key));
    }

    private JsonObject loginState(String key) {
        String phone = loginKeys.get(key);
        if (phone == null) {
            return success(stringResponse(1, "unknown key"));
        }
        return success(phone.isEmpty() ? stringResponse(1, "waiting") : stringResponse(0, phone));
    }

    private JsonObject createOrder(String userId, String moduleId, String productId, String appId) {
        User user = user(userId);
        if (user == null) {
            return failure("not logged in");
        }
        Map<String, Product> list = catalogue.get(moduleId);
        Product product = list != null ? list.get(productId) : null;
        if (product == null) {
            return failure("no product " + moduleId + "/" + productId);
        }
        Order order = new Order();
        order.orderId = "SO" + (nextOrder++);
        order.userId = user.userId;
        order.moduleId = moduleId;
        order.productId = productId;
        orders.put(order.orderId, order);
        JsonObject json = new JsonObject();
        json.addProperty("appId", "2882303761517000000");
        json.addProperty("custOrderid", order.orderId);
        json.addProperty("productName", product.name);
        json.addProperty("price", Math.round(Double.parseDouble(product.localActualPrice) * 100));
        json.addProperty("orderDesc", product.name);
        log("order " + order.orderId + ": user " + user.userId + " " + moduleId + "/" + productId + " (unpaid)");
        return success(json);
    }

    private JsonObject cdkeysOf(String userId) {
        List<CdKey> list = new ArrayList<CdKey>();
        for (CdKey key : cdkeys.values()) {
            if (String.valueOf(key.ownerId).equals(userId)) {
                list.add(key);
            }
        }
        return success(gson.toJsonTree(list));
    }

    private JsonObject cdkeyStatus(String cdkey) {
        CdKey key = cdkeys.get(cdkey);
        if (key == null) {
            return success(stringResponse(-1, "no such key"));
        }
        return success(key.consumerId != 0 ? stringResponse(-2, "redeemed") : stringResponse(0, "not redeemed"));
    }

    private synchronized JsonObject complaint(Map<String, String> form) {
        String phone = form.get("phone_number");
        if (phone == null || !phone.matches("1\\d{10}") || form.get("details") == null) {
            return failure("invalid complaint");
        }
        complaints.add(form);
        log("complaint from " + phone + ": " + form.get("details"));
        return success(JsonNull.INSTANCE);
    }

    private User user(String userId) {
        try {
            return usersById.get(Integer.parseInt(userId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject stringResponse(int errorCode, String string) {
        JsonObject json = new JsonObject();
        json.addProperty("errorCode", errorCode);
        json.addProperty("string", string);
        return json;
    }

    private static JsonObject success(JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.add("data", data);
        json.addProperty("message", "");
        return json;
    }

    private static JsonObject failure(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 1);
        json.add("data", JsonNull.INSTANCE);
        json.addProperty("message", message);
        return json;
    }

    private static String str(JsonArray a, int i) {
        return i < a.size() && !a.get(i).isJsonNull() ? a.get(i).getAsString() : null;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendSlowly(HttpExchange exchange, byte[] bytes, int bytesPerSecond) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        int chunk = Math.max(1, bytesPerSecond / 10);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = 0; at < bytes.length; at += chunk) {
                out.write(bytes, at, Math.min(chunk, bytes.length - at));
                out.flush();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
    }

    private static void log(String message) {
        System.out.println("[server stand-in] " + message);
    }
}
