/*
 * Stand-in for the app's "xjgv" gateway server, which can't be had here. Plain JDK (com.sun.net.httpserver),
 * no libraries, everything in memory. The app's BaseNetTask POSTs {"method":"xjgv.cgs.<family>.<action>",
 * "data":{...}} to /xjgv; the reply is {"response":{"success":..,"code":..,"msg":..,"data":..}}. fee.query puts
 * postFee/costFee in "response" itself; file.query puts a percent-encoded "imgUrl" at the top level, which GET
 * /files/<fileNo> serves. Orders are created, detailed, modified, deleted, cancelled, confirmed and paid per
 * business family; uploads are stored by file number; fees come from a table per order-type code.
 *
 * Run: java stubs/gateway/Gateway.java [port, default 8765] [orders.json]   (orders.json: a JSON array of orders,
 * each with its "family", e.g. "qualifymark" for six-year orders that no screen creates). Tests start it in-process
 * with Gateway.start(0, null), read what it holds with order(..), orderNos() and file(..), and add orders with addOrder(..).
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Gateway {

    private static final String PREFIX = "xjgv.cgs.";
    /** Business family (the method name between the prefix and the action) -> {orderTypeName, orderTypeCode}. */
    private static final Map<String, String[]> FAMILIES = new LinkedHashMap<>();
    /** Method families that act on another family's orders. */
    private static final Map<String, String> ALIASES = new HashMap<>();
    /** orderTypeCode -> {cost of a car, cost of a motorbike}. */
    private static final Map<String, double[]> COSTS = new HashMap<>();
    private static final double POST_FEE = 15.0, POST_FEE_SHANGHAI = 28.0, APPLY_FEE_PER_CAR = 50.0;
    /** The upload file numbers every create issues (each create task reads some of them). */
    private static final List<String> UPLOAD_SLOTS = Arrays.asList("clientSignature", "idCardBefore", "idCardBack",
            "faceRecogn", "drivingFaceRecogn", "drivingLicense", "oldDrivingLicense", "drivingBodyCertificate",
            "passportInfoPhoto", "passportSignPhoto", "enlistProof", "residentBefore", "residentBack", "oldLicence",
            "factoryCertificate", "passportVisa");
    private static final List<String> ACTIONS = Arrays.asList("create", "list", "detail", "search", "modify", "delete",
            "cancel", "receipt", "pay");
    /** Fields a modify can't overwrite. */
    private static final List<String> KEPT = Arrays.asList("orderNo", "family", "orderTypeName", "createDate",
            "auditStatus", "paid");

    static {
        family("qualifymark", "6年免检业务", "XJCGS-QM", 10, 10);
        family("replacelicenseplate", "补领机动车号牌业务", "XJCGS-RLP", 100, 50);
        family("changelicenseplate", "换领机动车号牌业务", "XJCGS-CLP", 100, 50);
        family("replacequalifymark", "补领检验合格标志业务", "XJCGS-RQM", 10, 5);
        family("replacecarlicense", "补领机动车行驶证业务", "XJCGS-RCL", 15, 10);
        family("changecarlicense", "换领机动车行驶证业务", "XJCGS-CCL", 15, 10);
        family("driver.loss", "驾驶证业务-遗失补证", "XJCGS-DLO", 10, 10);
        family("driver.damage", "驾驶证业务-损毁换证", "XJCGS-DDA", 10, 10);
        family("driver.expiration", "驾驶证业务-期满换证", "XJCGS-DEX", 10, 10);
        family("driver.overage", "驾驶证业务-超龄换证", "XJCGS-DOV", 10, 10);
        family("templicense", "车管所业务-核发新车临时牌照", "XJCGS-CTL", 5, 5);
        family("driver.rollin", "驾驶证业务-转入换证", "XJCGS-DRI", 10, 10);
        family("driver.delay", "驾驶证业务-延期换证", "XJCGS-DDE", 0, 0);
        family("driver.delay.check", "驾驶证业务-延期审验", "XJCGS-DDC", 0, 0);
        family("driver.delay.body", "驾驶证业务-延期提交身体条件", "XJCGS-DDB", 0, 0);
        family("driver.info", "驾驶证业务-开具驾驶人个人信息", "XJCGS-DIN", 5, 5);
        family("driver.safe", "驾驶证业务-开具驾驶人安全信用", "XJCGS-DSA", 5, 5);
        family("driver.cancellation", "驾驶证业务-注销", "XJCGS-DCA", 0, 0);
        family("public.apply", "企业解除抵押业务", null, 0, 0);
        family("change.carlinker", "机动车联系方式变更业务", null, 0, 0);
        family("change.drivelinker", "驾驶人联系方式变更业务", null, 0, 0);
        ALIASES.put("qualifymark.order", "qualifymark");
        ALIASES.put("qualifymark.material", "qualifymark");
    }

    private static void family(String family, String name, String code, double car, double motorbike) {
        FAMILIES.put(family, new String[]{name, code});
        if (code != null) {
            COSTS.put(code, new double[]{car, motorbike});
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> tracks = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** fileNo -> the orderNo it was uploaded with. */
    private final Map<String, String> fileOrders = new HashMap<>();
    private long serial;

    private Gateway(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gateway");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/xjgv", this::serveCall);
        server.createContext("/files/", this::serveFile);
    }

    /** Starts the stand-in on loopback (port 0: a free port), loading the orders of the given JSON file, if any. */
    public static Gateway start(int port, String ordersJsonPathOrNull) throws IOException {
        Gateway gateway = new Gateway(port);
        if (ordersJsonPathOrNull != null) {
            Object loaded = Json.parse(new String(Files.readAllBytes(Paths.get(ordersJsonPathOrNull)),
                    StandardCharsets.UTF_8));
            for (Object order : (List<?>) loaded) {
                gateway.addOrder(map(order));
            }
        }
        gateway.server.start();
        return gateway;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** A copy of the order as the server holds it, or null. */
    public synchronized Map<String, Object> order(String orderNo) {
        Map<String, Object> order = orders.get(orderNo);
        return order == null ? null : new LinkedHashMap<>(order);
    }

    /** The order numbers held, oldest first. */
    public synchronized List<String> orderNos() {
        return new ArrayList<>(orders.keySet());
    }

    /** The bytes uploaded under fileNo, or null. */
    public synchronized byte[] file(String fileNo) {
        return files.get(fileNo);
    }

    /**
     * Adds an order as orders.json does: its "family" (e.g. "qualifymark") and stored fields; orderNo, createDate,
     * auditStatus (APP_CREATE) and unpaid are filled in when absent. Returns the order number.
     */
    public synchronized String addOrder(Map<String, Object> fields) {
        String family = str(fields.get("family"));
        if (!FAMILIES.containsKey(family)) {
            throw new IllegalArgumentException("unknown family: " + family);
        }
        Map<String, Object> order = new LinkedHashMap<>(fields);
        if (order.get("orderNo") == null) {
            order.put("orderNo", newNumber("XJ"));
        }
        order.put("orderTypeName", FAMILIES.get(family)[0]);
        order.putIfAbsent("createDate", now());
        order.putIfAbsent("auditStatus", "APP_CREATE");
        order.putIfAbsent("paid", Boolean.FALSE);
        String orderNo = str(order.get("orderNo"));
        orders.put(orderNo, order);
        tracks.put(orderNo, new ArrayList<Map<String, Object>>());
        event(orderNo, str(order.get("createDate")), "订单已提交");
        return orderNo;
    }

    public static void main(String[] args) throws IOException {
        Gateway gateway = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, args.length > 1 ? args[1] : null);
        System.out.println("gateway stand-in on http://127.0.0.1:" + gateway.port() + "/xjgv");
    }

    // ---- HTTP ----

    private void serveCall(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply = fail("1003", "请使用POST");
        } else {
            Object request;
            try {
                request = Json.parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                request = null;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            try {
                reply = request instanceof Map ? call(map(request), host == null ? "127.0.0.1:" + port() : host)
                        : fail("1003", "请求格式错误");
            } catch (RuntimeException e) {
                reply = fail("9999", "服务器错误: " + e);
            }
        }
        StringBuilder json = new StringBuilder();
        Json.write(reply, json);
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] bytes = file(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (bytes == null || !"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/jpeg", bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    // ---- methods ----

    private synchronized Map<String, Object> call(Map<String, Object> request, String host) {
        String method = str(request.get("method"));
        Map<String, Object> data = request.get("data") instanceof Map ? map(request.get("data"))
                : new LinkedHashMap<String, Object>();
        if (method == null || !method.startsWith(PREFIX) || method.lastIndexOf('.') < PREFIX.length()) {
            return fail("1001", "未知方法: " + method);
        }
        String name = method.substring(PREFIX.length());
        switch (name) {
            case "file.upload":
                return upload(data);
            case "file.query":
                return queryFile(data, host);
            case "fee.query":
                return queryFee(data);
            case "public.apply.pay":
                return applyPay(data);
            case "order.list":
                return list(null, data, true);
            case "order.track":
                return track(data);
            case "qualifymark.material.repairphoto":
                return repairPhoto(data);
            default:
        }
        String family = name.substring(0, name.lastIndexOf('.'));
        String action = name.substring(name.lastIndexOf('.') + 1);
        family = ALIASES.containsKey(family) ? ALIASES.get(family) : family;
        if (!FAMILIES.containsKey(family) || !ACTIONS.contains(action)) {
            return fail("1001", "未知方法: " + method);
        }
        if ("create".equals(action)) {
            return create(family, data);
        }
        if ("list".equals(action)) {
            return list(family, data, false);
        }
        Map<String, Object> order = orders.get(str(data.get("orderNo")));
        if (order == null || !family.equals(order.get("family"))) {
            return fail("1002", "订单不存在: " + data.get("orderNo"));
        }
        String orderNo = str(order.get("orderNo"));
        switch (action) {
            case "detail":
            case "search":
                return ok(new LinkedHashMap<>(order));
            case "modify":
                if ("CANCEL".equals(order.get("auditStatus"))) {
                    return fail("1004", "订单已取消");
                }
                for (Map.Entry<String, Object> field : data.entrySet()) {
                    if (!KEPT.contains(field.getKey())) {
                        order.put(field.getKey(), field.getValue());
                    }
                }
                order.put("auditStatus", "APP_UPDATE");
                event(orderNo, now(), "订单资料已修改");
                return ok(null);
            case "delete":
                orders.remove(orderNo);
                tracks.remove(orderNo);
                for (Iterator<Map.Entry<String, String>> it = fileOrders.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> file = it.next();
                    if (orderNo.equals(file.getValue())) {
                        files.remove(file.getKey());
                        it.remove();
                    }
                }
                return ok(null);
            case "cancel":
                order.put("auditStatus", "CANCEL");
                order.put("auditRmks", data.get("auditRmks"));
                event(orderNo, now(), "订单已取消" + (data.get("auditRmks") == null ? "" : ": " + data.get("auditRmks")));
                return ok(null);
            case "receipt":
                order.put("auditStatus", "CONFIRM_SUCCESS");
                event(orderNo, now(), "已确认收件");
                return ok(null);
            case "pay":
                if (Boolean.TRUE.equals(order.get("paid"))) {
                    return fail("1004", "订单已支付");
                }
                if ("CANCEL".equals(order.get("auditStatus"))) {
                    return fail("1004", "订单已取消");
                }
                order.put("paid", Boolean.TRUE);
                order.put("payFee", data.get("payFee"));
                event(orderNo, now(), "订单已支付" + (data.get("payFee") == null ? "" : ": " + data.get("payFee") + "元"));
                return ok(null);
            default:
                throw new IllegalStateException(action);
        }
    }

    /** Stores the order and issues its number and a new file number for every upload slot. */
    private Map<String, Object> create(String family, Map<String, Object> data) {
        Map<String, Object> fields = new LinkedHashMap<>(data);
        for (String key : KEPT) {
            fields.remove(key);
        }
        fields.put("family", family);
        fields.put("orderNo", newNumber("XJ"));
        Map<String, Object> reply = new LinkedHashMap<>();
        for (String slot : UPLOAD_SLOTS) {
            fields.put(slot, newNumber("F"));
        }
        String orderNo = addOrder(fields);
        reply.put("orderNo", orderNo);
        for (String slot : UPLOAD_SLOTS) {
            reply.put(slot, fields.get(slot));
        }
        return ok(reply);
    }

    /** The user's orders, newest first, with status "unpaid" or an auditStatus; of one family, or (null) all as rows. */
    private Map<String, Object> list(String family, Map<String, Object> data, boolean brief) {
        String userName = str(data.get("userName"));
        if (userName == null) {
            return fail("1003", "缺少用户名");
        }
        String status = str(data.get("status"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : orders.values()) {
            boolean unpaid = !Boolean.TRUE.equals(order.get("paid")) && !"CANCEL".equals(order.get("auditStatus"));
            if (!userName.equals(order.get("userName")) || family != null && !family.equals(order.get("family"))
                    || status != null && !status.isEmpty()
                    && !("unpaid".equals(status) ? unpaid : status.equals(order.get("auditStatus")))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : brief ? Arrays.asList("orderTypeName", "orderNo", "createDate", "userName")
                    : order.keySet()) {
                row.put(key, order.get(key));
            }
            rows.add(row);
        }
        Collections.reverse(rows);
        return ok(rows);
    }

    private Map<String, Object> track(Map<String, Object> data) {
        List<Map<String, Object>> events = tracks.get(str(data.get("orderNo")));
        return events == null ? fail("1002", "订单不存在: " + data.get("orderNo")) : ok(new ArrayList<>(events));
    }

    private Map<String, Object> upload(Map<String, Object> data) {
        String fileNo = str(data.get("fileNo"));
        String orderNo = str(data.get("orderNo"));
        byte[] bytes = decode(data.get("fileBlob"));
        if (fileNo == null || fileNo.isEmpty() || bytes == null) {
            return fail("1003", "文件编号或内容无效");
        }
        if (orderNo != null && !orders.containsKey(orderNo)) {
            return fail("1002", "订单不存在: " + orderNo);
        }
        files.put(fileNo, bytes);
        if (orderNo != null) {
            fileOrders.put(fileNo, orderNo);
        }
        return ok(null);
    }

    private Map<String, Object> queryFile(Map<String, Object> data, String host) {
        String fileNo = str(data.get("fileNo"));
        if (fileNo == null || !files.containsKey(fileNo)) {
            return fail("1002", "文件不存在: " + fileNo);
        }
        Map<String, Object> reply = ok(null);
        try {
            String url = "http://" + host + "/files/" + URLEncoder.encode(fileNo, "UTF-8");
            reply.put("imgUrl", URLEncoder.encode(url, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    /** Cost from the table per order-type code (a motorbike's where it differs); postage to Shanghai costs more. */
    private Map<String, Object> queryFee(Map<String, Object> data) {
        double[] cost = COSTS.get(str(data.get("orderTypeCode")));
        if (cost == null) {
            return fail("1003", "未知业务类型: " + data.get("orderTypeCode"));
        }
        Map<String, Object> reply = ok(null);
        Map<String, Object> response = map(reply.get("response"));
        response.put("postFee", String.valueOf("1".equals(data.get("isShanghai")) ? POST_FEE_SHANGHAI : POST_FEE));
        response.put("costFee", String.valueOf(cost["MOTORBIKE".equals(data.get("carType")) ? 1 : 0]));
        return reply;
    }

    /** An enterprise application: a fee per car, held as a payable order. */
    private Map<String, Object> applyPay(Map<String, Object> data) {
        Object cars = data.get("cars");
        if (str(data.get("company")) == null || !(cars instanceof List) || ((List<?>) cars).isEmpty()) {
            return fail("1003", "缺少企业或车辆");
        }
        String payFee = String.valueOf(APPLY_FEE_PER_CAR * ((List<?>) cars).size());
        Map<String, Object> fields = new LinkedHashMap<>(data);
        fields.put("family", "public.apply");
        fields.put("costFee", payFee);
        fields.put("postFee", "0.0");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("payFee", payFee);
        reply.put("payNo", addOrder(fields));
        return ok(reply);
    }

    /** A six-year order's replacement identity photo: stored under a new file number kept on the order. */
    private Map<String, Object> repairPhoto(Map<String, Object> data) {
        Map<String, Object> order = orders.get(str(data.get("orderNo")));
        if (order == null || !"qualifymark".equals(order.get("family"))) {
            return fail("1002", "订单不存在: " + data.get("orderNo"));
        }
        byte[] bytes = data.get("identityPhoto") instanceof Map ? decode(map(data.get("identityPhoto")).get("fileBlob"))
                : null;
        if (bytes == null) {
            return fail("1003", "照片内容无效");
        }
        String fileNo = newNumber("F");
        files.put(fileNo, bytes);
        fileOrders.put(fileNo, str(order.get("orderNo")));
        order.put("identityPhoto", fileNo);
        order.put("auditStatus", "APP_REPLENISH");
        event(str(order.get("orderNo")), now(), "已补充照片");
        return ok(null);
    }

    // ---- helpers ----

    private static byte[] decode(Object base64) {
        if (!(base64 instanceof String) || ((String) base64).isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode((String) base64);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void event(String orderNo, String time, String text) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("time", time);
        event.put("text", text);
        tracks.get(orderNo).add(event);
    }

    private String newNumber(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", ++serial);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = envelope(true, "0000", "成功");
        if (data != null) {
            map(reply.get("response")).put("data", data);
        }
        return reply;
    }

    private static Map<String, Object> fail(String code, String msg) {
        return envelope(false, code, msg);
    }

    private static Map<String, Object> envelope(boolean success, String code, String msg) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("success", success);
        response.put("code", code);
        response.put("msg", msg);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("response", response);
        return reply;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    private static String str(Object o) {
        return o == null ? null : o.toString();
    }

    /** Just enough JSON: objects to LinkedHashMap, arrays to ArrayList, numbers to Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.i != text.length()) {
                throw json.error();
            }
            return value;
        }

        private Object value() {
            space();
            if (i >= s.length()) {
                throw error();
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> object = new LinkedHashMap<>();
                i++;
                space();
                if (peek('}')) {
                    return object;
                }
                do {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    object.put(key, value());
                    space();
                } while (peek(','));
                expect('}');
                return object;
            }
            if (c == '[') {
                List<Object> array = new ArrayList<>();
                i++;
                space();
                if (peek(']')) {
                    return array;
                }
                do {
                    array.add(value());
                    space();
                } while (peek(','));
                expect(']');
                return array;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return "null".equals(word) ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String number = s.substring(start, i);
            try {
                return number.matches("-?\\d{1,18}") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
            } catch (NumberFormatException e) {
                throw error();
            }
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (i < s.length() && s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\' && i < s.length()) {
                    char e = s.charAt(i++);
                    if (e == 'u' && i + 4 <= s.length()) {
                        out.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                    } else {
                        int k = "bfnrt".indexOf(e);
                        out.append(k >= 0 ? "\b\f\n\r\t".charAt(k) : e);
                    }
                } else {
                    out.append(c);
                }
            }
            expect('"');
            return out.toString();
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw error();
            }
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("bad JSON at " + i);
        }

        static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                out.append('{');
                String sep = "";
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.append(sep);
                    write(String.valueOf(entry.getKey()), out);
                    out.append(':');
                    write(entry.getValue(), out);
                    sep = ",";
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                String sep = "";
                for (Object item : (List<?>) value) {
                    out.append(sep);
                    write(item, out);
                    sep = ",";
                }
                out.append(']');
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            } else {
                out.append(value); // Number, Boolean or null
            }
        }
    }
}
