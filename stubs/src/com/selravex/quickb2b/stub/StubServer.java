/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the paths the app posts to (every reply HTTP 200 JSON {status, message, ...}: 1 ok,
 * 0 refused, 2 unknown, pending or inactive user). Its state is seeded from stubs/seed.json and
 * changed by the calls. The e-mails it would send (a forgotten password's new one) are kept in the
 * state under "mails". Tests start it in-process; `main` runs it alone and prints the e-mails.
 */
package com.selravex.quickb2b.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each request passes through handle, which counts it as in flight for idle(), then serve: paths
 * under images/ get the file of that name from the seed folder (404 with an empty body when
 * absent), and every other body is parsed as JSON and handed to answer while holding the object's
 * lock, the same lock reset and state() take, with any runtime error becoming a status 0 reply.
 * answer first checks client_code, then serves the company, login, registration and password
 * paths, and requires an active account named by user_code for every other path. All calls read
 * and change the one state object in place.
 */
public class StubServer {

    private final Path dir;
    private HttpServer server;
    private JsonObject state;
    private final AtomicInteger inFlight = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    /** Prints each e-mail the server sends (set when it runs alone). */
    private boolean printMails;

    public StubServer(Path dir) {
        this.dir = dir;
        reset();
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one); returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the seed data. */
    public synchronized void reset() {
        try {
            state = new JsonParser().parse(new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when no request is being answered. */
    public boolean idle() {
        return inFlight.get() == 0;
    }

    /** The live state, for checks on what the calls changed. */
    public synchronized JsonObject state() {
        return state;
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            serve(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("images/")) {
            Path file = dir.resolve(Paths.get(path).getFileName());
            byte[] bytes = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
            send(exchange, Files.exists(file) ? 200 : 404, "image/png", bytes);
            return;
        }
        JsonObject reply;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
            synchronized (this) {
                reply = answer(path, request, exchange.getRequestHeaders().getFirst("Host"));
            }
        } catch (RuntimeException e) {
            reply = reply(0, "Bad request: " + e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, JsonObject req, String host) {
        JsonObject client = state.getAsJsonObject("client");
        if (!client.get("client_code").getAsString().equals(str(req, "client_code"))) {
            return reply(0, "Unknown client.");
        }
        switch (path) {
            case "apis/getCompanydetails.json":
                return withData(reply(1, "OK"), obj("APP_NAME", client.get("APP_NAME").getAsString()));
            case "apis/loginNew.json":
                return login(req);
            case "apis/registration.json":
                return register(req);
            case "apis/forgot_password.json":
                return forgotPassword(req);
        }
        JsonObject user = account(str(req, "user_code"));
        if (user == null || !"active".equals(str(user, "state"))) {
            return reply(2, "Your account is not active. Please contact us.");
        }
        String code = str(user, "user_code");
        switch (path) {
            case "apis/get_device.json":
                return registerDevice(req);
            case "apis/get_outlets.json":
                JsonArray outlets = new JsonArray();
                for (JsonObject outlet : outletsOf(code)) {
                    outlets.add(obj("user_code", str(outlet, "user_code"), "name", str(outlet, "business_name")));
                }
                JsonObject found = reply(1, "OK");
                found.add("data", outlets);
                return found;
            case "apis/change_password.json":
                return changePassword(user, req);
            case "apis/get_user_items.json":
                return userItems(user, req);
            case "apis/feature_product.json":
                return featured(client, host);
            case "apis/update_user_inventory.json":
                return saveDraft(code, req);
            case "apis/order.json":
                return placeOrder(user, req);
            case "apis/user_item_delete.json":
                return deleteItem(code, str(req, "item_code"));
            case "apis/user_item_add.json":
                return addItem(code, str(req, "item_code"));
            case "apis/GetCategories.json":
                JsonObject categories = reply(1, "OK");
                categories.add("categories", client.getAsJsonArray("categories"));
                return categories;
            case "apis/search_product_detaill.json":
                return search(client, str(req, "search").toLowerCase(Locale.ROOT), null);
            case "apis/search_product_bycategory.json":
                return search(client, null, str(req, "category_id"));
            case "apis/get_user_order.json":
                return orders(code);
            case "apis/get_user_order_detail.json":
                return orderLines(code, str(req, "order_id"));
            case "apis/get_profile.json":
                JsonObject profile = profile(user);
                profile.addProperty("outlets", outletsOf(code).size());
                return withData(reply(1, "OK"), profile);
            case "apis/edit_profile_contact_detail.json":
                return update(user, req, new String[]{"business_name", "email"},
                        new String[]{"first_name", "last_name", "phone", "mobile"}, "Your contact details are saved.");
            case "apis/update_business_detail.json":
                return update(user, req, new String[0], new String[]{"delivery_address", "delivery_suburb",
                        "delivery_post_code", "delivery_state", "delivery_country"}, "Your delivery address is saved.");
            case "apis/update_postal_detail.json":
                return update(user, req, new String[0], new String[]{"postal_address", "postal_suburb",
                        "postal_post_code", "postal_state", "postal_country"}, "Your postal address is saved.");
            case "apis/linksPost":
                return withData(reply(1, "OK"), client.getAsJsonObject("links"));
            case "apis/app_cms.json":
                return withData(reply(1, "OK"), obj("CmsPage", obj("text", client.get("cms").getAsString())));
            default:
                return reply(0, "Unknown path " + path);
        }
    }

    private JsonObject login(JsonObject req) {
        JsonObject user = null;
        for (JsonElement e : state.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "username").isEmpty() && str(a, "username").equalsIgnoreCase(str(req, "username"))) {
                user = a;
            }
        }
        if (user == null || !str(user, "password").equals(str(req, "password"))) {
            return reply(0, "Wrong customer ID or password.");
        }
        if ("pending".equals(str(user, "state"))) {
            return reply(2, "Your account is waiting for approval.");
        }
        if (!"active".equals(str(user, "state"))) {
            return reply(2, "Your account is inactive. Please contact us.");
        }
        JsonObject data = profile(user);
        data.addProperty("APP_NAME", state.getAsJsonObject("client").get("APP_NAME").getAsString());
        JsonObject ok = withData(reply(1, "OK"), data);
        ok.addProperty("outlets", outletsOf(str(user, "user_code")).size());
        return ok;
    }

    private JsonObject register(JsonObject req) {
        String[] required = {"email", "business_name", "first_name", "last_name", "mobile", "delivery_address",
                "delivery_suburb", "delivery_post_code", "delivery_state", "delivery_country", "postal_address",
                "postal_suburb", "postal_post_code", "postal_state", "postal_country"};
        for (String key : required) {
            if (str(req, key).trim().isEmpty()) {
                return reply(0, "Please fill in " + key + ".");
            }
        }
        JsonArray accounts = state.getAsJsonArray("accounts");
        for (JsonElement e : accounts) {
            if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(str(req, "email"))) {
                return reply(0, "This e-mail address is already registered.");
            }
        }
        JsonObject account = profile(req);
        account.addProperty("user_code", "R" + (400 + accounts.size()));
        account.addProperty("username", "");
        account.addProperty("password", "");
        account.addProperty("state", "pending");
        account.addProperty("parent", "");
        accounts.add(account);
        return reply(1, "Thank you for registering. We will be in touch once your account is approved.");
    }

    private JsonObject forgotPassword(JsonObject req) {
        for (JsonElement e : state.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "username").isEmpty() && str(a, "username").equalsIgnoreCase(str(req, "username"))) {
                if ("inactive".equals(str(a, "state"))) {
                    return reply(2, "Your account is inactive. Please contact us.");
                }
                StringBuilder password = new StringBuilder();
                for (int i = 0; i < 8; i++) {
                    password.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
                }
                a.addProperty("password", password.toString());
                JsonObject mail = obj("to", str(a, "email"), "subject", "Your new password",
                        "text", "Your new password for customer ID " + str(a, "username") + " is: " + password);
                state.getAsJsonArray("mails").add(mail);
                if (printMails) {
                    System.out.println("mail " + mail);
                }
                return reply(1, "We have e-mailed a new password to " + str(a, "email") + ".");
            }
        }
        return reply(0, "There is no account with this customer ID.");
    }

    private JsonObject registerDevice(JsonObject req) {
        JsonArray devices = state.getAsJsonArray("devices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (str(devices.get(i).getAsJsonObject(), "device_id").equals(str(req, "device_id"))) {
                devices.remove(i);
            }
        }
        devices.add(obj("user_code", str(req, "user_code"), "device_id", str(req, "device_id"),
                "device_type", str(req, "device_type"), "device_token", str(req, "device_token")));
        return reply(1, "Device registered.");
    }

    private JsonObject changePassword(JsonObject user, JsonObject req) {
        if (!str(user, "password").equals(str(req, "current_password"))) {
            return reply(0, "Your current password is wrong.");
        }
        if (str(req, "new_password").isEmpty() || !str(req, "new_password").equals(str(req, "confirm_password"))) {
            return reply(0, "The new passwords do not match.");
        }
        user.addProperty("password", str(req, "new_password"));
        return reply(1, "Your password has been changed.");
    }

    private JsonObject userItems(JsonObject user, JsonObject req) {
        String code = str(user, "user_code");
        JsonArray rows = items(code);
        if (req.has("reset") && req.get("reset").getAsInt() == 1) {
            List<JsonElement> sorted = new ArrayList<>();
            rows.forEach(sorted::add);
            sorted.sort(Comparator.comparing(e -> str(product(str(e.getAsJsonObject(), "item_code")), "item_name").toLowerCase(Locale.ROOT)));
            JsonArray reordered = new JsonArray();
            sorted.forEach(reordered::add);
            state.getAsJsonObject("items").add(code, reordered);
            rows = reordered;
        }
        if (rows.size() == 0) {
            return reply(0, "Your list is empty.");
        }
        JsonArray data = new JsonArray();
        JsonArray specials = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            JsonObject p = product(str(row, "item_code"));
            JsonObject item = obj("item_code", str(p, "item_code"), "item_name", str(p, "item_name"), "status", str(p, "status"),
                    "item_price", str(p, "item_price"), "uom", str(p, "uom"), "purchase_description", "",
                    "sale_amount", "", "sale_tax_rate", "");
            item.addProperty("id", p.get("id").getAsInt());
            item.addProperty("inventory_id", p.get("id").getAsInt());
            item.addProperty("quantity", row.get("quantity").getAsDouble());
            item.addProperty("special_title", 0);
            item.addProperty("special_item_id", p.get("special").getAsInt());
            (p.get("special").getAsInt() == 1 ? specials : data).add(item);
        }
        if (specials.size() > 0) {
            JsonObject title = obj("item_name", "Specials", "status", "Active", "item_price", "0.00", "uom", "");
            title.addProperty("special_title", 1);
            data.add(title);
            data.addAll(specials);
        }
        JsonObject client = state.getAsJsonObject("client");
        JsonObject ok = reply(1, "OK");
        ok.addProperty("APP_NAME", client.get("APP_NAME").getAsString());
        JsonObject parent = str(user, "parent").isEmpty() ? user : account(str(user, "parent"));
        ok.addProperty("outlets", outletsOf(str(parent, "user_code")).size());
        ok.addProperty("outlet_name", str(user, "business_name"));
        ok.addProperty("show_price", client.get("show_price").getAsInt());
        ok.addProperty("show_po", client.get("show_po").getAsInt());
        ok.addProperty("show_delivery", client.get("show_delivery").getAsInt());
        ok.add("data", data);
        return ok;
    }

    private JsonObject featured(JsonObject client, String host) {
        JsonObject featured = client.getAsJsonObject("featured");
        if (featured == null) {
            JsonObject none = obj("image", "", "date", "", "content", "", "price", "");
            for (String key : new String[]{"visibility", "show", "on_login", "on_launch"}) {
                none.addProperty(key, 0);
            }
            return withData(reply(1, "OK"), none);
        }
        JsonObject data = featured.deepCopy();
        data.addProperty("image", "http://" + host + "/" + str(featured, "image"));
        return withData(reply(1, "OK"), data);
    }

    private JsonObject saveDraft(String code, JsonObject req) {
        if (!req.has("cartItems")) {
            return reply(1, "Nothing to save.");
        }
        JsonArray rows = items(code);
        JsonArray ordered = new JsonArray();
        for (JsonElement e : req.getAsJsonArray("cartItems")) {
            JsonObject line = e.getAsJsonObject();
            String item = line.has("item_code") ? str(line, "item_code") : str(line, "item_id");
            JsonObject row = row(rows, item);
            if (row != null) {
                row.addProperty("quantity", number(line.get("quantity")));
                ordered.add(row);
            }
        }
        if (req.has("orderFlag") && req.get("orderFlag").getAsInt() == 1) {
            for (JsonElement e : rows) {
                if (!ordered.contains(e)) {
                    ordered.add(e);
                }
            }
            state.getAsJsonObject("items").add(code, ordered);
        }
        return reply(1, "Your draft is saved.");
    }

    private JsonObject placeOrder(JsonObject user, JsonObject req) {
        JsonArray lines = new JsonArray();
        if (req.has("cartItems")) {
            for (JsonElement e : req.getAsJsonArray("cartItems")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject p = product(str(line, "item_code"));
                double quantity = number(line.get("quantity"));
                if (p != null && quantity > 0) {
                    lines.add(obj("item_code", str(p, "item_code"), "inventory_name", str(p, "item_name"),
                            "quantity", String.valueOf(quantity)));
                }
            }
        }
        if (lines.size() == 0) {
            return reply(0, "There are no products in the order.");
        }
        JsonArray orders = state.getAsJsonArray("orders");
        Date now = new Date();
        JsonObject order = obj("order_id", String.valueOf(1001 + orders.size()), "user_code", str(user, "user_code"),
                "order_date", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(now),
                "order_time", new SimpleDateFormat("HH:mm", Locale.US).format(now),
                "delivery_date", str(req, "delivery_date"), "po_number", str(req, "po_number"), "comment", str(req, "comment"));
        order.add("lines", lines);
        orders.add(order);
        JsonObject ok = reply(1, "Thank You. Your order " + str(order, "order_id") + " has been placed.");
        JsonObject parent = str(user, "parent").isEmpty() ? user : account(str(user, "parent"));
        ok.addProperty("outlets", outletsOf(str(parent, "user_code")).size());
        return ok;
    }

    private JsonObject deleteItem(String code, String itemCode) {
        JsonArray rows = items(code);
        JsonObject row = row(rows, itemCode);
        if (row == null) {
            return reply(0, "This product is not on your list.");
        }
        rows.remove(row);
        return reply(1, "The product has been removed from your list.");
    }

    private JsonObject addItem(String code, String itemCode) {
        JsonArray rows = items(code);
        if (product(itemCode) == null) {
            return reply(0, "Unknown product.");
        }
        if (row(rows, itemCode) != null) {
            return reply(0, "This product is already on your list.");
        }
        JsonObject row = obj("item_code", itemCode);
        row.addProperty("quantity", 0);
        rows.add(row);
        state.getAsJsonObject("items").add(code, rows);
        return reply(1, "The product has been added to your list.");
    }

    private JsonObject search(JsonObject client, String text, String category) {
        JsonArray data = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            boolean match = text != null ? str(p, "item_name").toLowerCase(Locale.ROOT).contains(text)
                    : str(p, "category_id").equals(category);
            if (match && "Active".equals(str(p, "status"))) {
                JsonObject item = obj("item_name", str(p, "item_name"), "item_code", str(p, "item_code"), "item_price", str(p, "item_price"));
                item.addProperty("id", p.get("id").getAsInt());
                data.add(item);
            }
        }
        if (data.size() == 0) {
            return reply(0, "No products found.");
        }
        JsonObject ok = reply(1, "OK");
        ok.addProperty("show_price", client.get("show_price").getAsInt());
        ok.add("data", data);
        return ok;
    }

    private JsonObject orders(String code) {
        JsonArray data = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (str(order, "user_code").equals(code)) {
                JsonObject row = obj("order_id", str(order, "order_id"), "order_date", str(order, "order_date"),
                        "order_time", str(order, "order_time"));
                JsonArray newestFirst = new JsonArray();
                newestFirst.add(row);
                newestFirst.addAll(data);
                data = newestFirst;
            }
        }
        if (data.size() == 0) {
            return reply(0, "You have not placed any orders yet.");
        }
        JsonObject ok = reply(1, "OK");
        ok.add("data", data);
        return ok;
    }

    private JsonObject orderLines(String code, String orderId) {
        for (JsonElement e : state.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (str(order, "user_code").equals(code) && str(order, "order_id").equals(orderId)) {
                JsonObject ok = reply(1, "OK");
                ok.add("data", order.getAsJsonArray("lines"));
                return ok;
            }
        }
        return reply(0, "Unknown order.");
    }

    // Stores the fields sent; those in `encoded` arrive URL-encoded (spaces as '+').
    private JsonObject update(JsonObject user, JsonObject req, String[] plain, String[] encoded, String message) {
        for (String key : plain) {
            if (!req.has(key)) {
                return reply(0, "Missing " + key + ".");
            }
        }
        for (String key : encoded) {
            if (!req.has(key)) {
                return reply(0, "Missing " + key + ".");
            }
        }
        try {
            for (String key : plain) {
                user.addProperty(key, str(req, key));
            }
            for (String key : encoded) {
                user.addProperty(key, URLDecoder.decode(str(req, key), "UTF-8"));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return reply(0, "Bad request.");
        }
        return reply(1, message);
    }

    private static JsonObject profile(JsonObject account) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"user_code", "business_name", "first_name", "last_name", "email", "phone", "mobile",
                "delivery_address", "delivery_suburb", "delivery_post_code", "delivery_state", "delivery_country",
                "postal_address", "postal_suburb", "postal_post_code", "postal_state", "postal_country"}) {
            data.addProperty(key, str(account, key));
        }
        return data;
    }

    private JsonObject account(String code) {
        for (JsonElement e : state.getAsJsonArray("accounts")) {
            if (str(e.getAsJsonObject(), "user_code").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> outletsOf(String code) {
        List<JsonObject> outlets = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("accounts")) {
            if (str(e.getAsJsonObject(), "parent").equals(code) && !code.isEmpty()) {
                outlets.add(e.getAsJsonObject());
            }
        }
        return outlets;
    }

    private JsonObject product(String itemCode) {
        for (JsonElement e : state.getAsJsonArray("products")) {
            if (str(e.getAsJsonObject(), "item_code").equals(itemCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray items(String code) {
        JsonObject all = state.getAsJsonObject("items");
        return all.has(code) ? all.getAsJsonArray(code) : new JsonArray();
    }

    private static JsonObject row(JsonArray rows, String itemCode) {
        for (JsonElement e : rows) {
            if (str(e.getAsJsonObject(), "item_code").equals(itemCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static double number(JsonElement value) {
        String text = value == null || value.isJsonNull() ? "" : value.getAsString().trim();
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static String str(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value instanceof JsonElement) {
                object.add((String) keysAndValues[i], (JsonElement) value);
            } else {
                object.addProperty((String) keysAndValues[i], String.valueOf(value));
            }
        }
        return object;
    }

    private static JsonObject reply(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject withData(JsonObject reply, JsonObject data) {
        reply.add("data", data);
        return reply;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer stub = new StubServer(Paths.get("stubs"));
        stub.printMails = true;
        System.out.println("stub backend at " + stub.start(port));
    }
}
