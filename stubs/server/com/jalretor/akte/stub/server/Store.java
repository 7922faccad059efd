// Stand-in for the app's server: its in-memory store, seeded from stubs/server/seed.json.
package com.jalretor.akte.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Store {
    static final String CODE_PROPERTY_PREFIX = "app.stub.sms.";
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    final JsonArray districts, restaurants, users, comments, messages, banners, searchLog, groups, tandian,
            chibian, flags, posts, schools, schoolTypes, schoolCoupons, takeout, addresses, members,
            merchantMessages, orders;
    final JsonObject bargain, merchant, apk, share;
    final Map<String, String> cuisines = new LinkedHashMap<String, String>();

    /** Things the requests create. */
    final JsonArray claims = new JsonArray();        // {user, restaurant_id, coupon_id, status, time}
    final JsonArray groupOrders = new JsonArray();   // {_id, code, group_id, master_id, members:[ids], start_time}
    final JsonArray userBargains = new JsonArray();  // {user_bargain_id, webuser_id, bargain_id, real_price, addtime}
    final JsonArray signups = new JsonArray();       // {_id, webuser_id, tandian_id, addtime}
    final JsonArray payments = new JsonArray();      // {id, type, deal_id, total_fee, subject, paid:false}
    final JsonArray takeoutOrders = new JsonArray();
    final JsonArray feedback = new JsonArray();
    final JsonArray bugReports = new JsonArray();
    final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();     // user -> restaurants
    final Map<String, Set<String>> readMessages = new HashMap<String, Set<String>>();
    final Map<String, Set<String>> deletedMessages = new HashMap<String, Set<String>>();
    final Map<String, Map<String, Integer>> dishCarts = new HashMap<String, Map<String, Integer>>();   // user|rest -> dish -> n
    final Map<String, Map<String, Integer>> takeoutCarts = new HashMap<String, Map<String, Integer>>();
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    final Set<String> seededPictures = new HashSet<String>();
    private int seq = 20000;

    Store(JsonObject seed) {
        this.seed = seed;
        districts = seed.getAsJsonArray("districts");
        restaurants = seed.getAsJsonArray("restaurants");
        users = seed.getAsJsonArray("users");
        comments = seed.getAsJsonArray("comments");
        messages = seed.getAsJsonArray("messages");
        banners = seed.getAsJsonArray("banners");
        searchLog = seed.getAsJsonArray("search_log");
        groups = seed.getAsJsonArray("groups");
        tandian = seed.getAsJsonArray("tandian");
        chibian = seed.getAsJsonArray("chibian");
        flags = seed.getAsJsonArray("flags");
        posts = seed.getAsJsonArray("posts");
        schools = seed.getAsJsonArray("schools");
        schoolTypes = seed.getAsJsonArray("school_types");
        schoolCoupons = seed.getAsJsonArray("school_coupons");
        takeout = seed.getAsJsonArray("takeout");
        addresses = seed.getAsJsonArray("addresses");
        orders = seed.getAsJsonArray("orders");
        bargain = seed.getAsJsonObject("bargain");
        merchant = seed.getAsJsonObject("merchant");
        members = merchant.getAsJsonArray("members");
        merchantMessages = merchant.getAsJsonArray("messages");
        apk = seed.getAsJsonObject("apk");
        share = seed.getAsJsonObject("share");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("cuisines").entrySet()) {
            cuisines.put(e.getKey(), e.getValue().getAsString());
        }
        collectPictures(seed);
    }

    /** Loads the seed: property app.stub.seed (a file), else stubs/server/seed.json above the working directory, else the class path. */
    static Store load() throws IOException {
        String path = System.getProperty("app.stub.seed");
        File file = path != null ? new File(path) : null;
        if (file == null) {
            File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
            while (dir != null && file == null) {
                File f = new File(dir, "stubs/server/seed.json");
                if (f.isFile()) {
                    file = f;
                }
                dir = dir.getParentFile();
            }
        }
        InputStream in = file != null ? new FileInputStream(file) : Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json not found (set app.stub.seed)");
        }
        Reader reader = new InputStreamReader(in, "UTF-8");
        try {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } finally {
            reader.close();
        }
    }

    private void collectPictures(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                collectPictures(en.getValue());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                collectPictures(x);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().endsWith(".png") && !e.getAsString().startsWith("/")) {
            seededPictures.add(e.getAsString());
        }
    }

    // ---- ids, time, codes

    synchronized String nextId() {
        return String.valueOf(++seq);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "Sends" a code: stores a fresh one for the phone and prints it to the log. */
    String sendCode(String phone) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        smsCodes.put(phone, code);
        System.setProperty(CODE_PROPERTY_PREFIX + phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /**
     * Billing never pays. A payment that is marked paid (nothing here marks one) is settled before the next
     * request: a takeout deal moves from wait_buy to wait_get (being delivered).
     */
    void settlePaid() {
        for (JsonElement e : payments) {
            JsonObject pay = e.getAsJsonObject();
            if (b(pay, "paid") && !b(pay, "settled")) {
                pay.addProperty("settled", true);
                JsonObject order = s(pay, "type").equals("take_out") ? find(takeoutOrders, "_id", s(pay, "deal_id")) : null;
                if (order != null && s(order, "status").equals("wait_buy")) {
                    order.addProperty("status", "wait_get");
                }
                // A paid booking order (status 2, waiting for payment) now waits for the meal (3).
                JsonObject booking = s(pay, "type").equals("order") ? find(orders, "id", s(pay, "deal_id")) : null;
                if (booking != null && s(booking, "status").equals("2")) {
                    booking.addProperty("status", "3");
                }
            }
        }
    }

    /** True when the code is the last one sent to the phone; a used code is gone. */
    boolean checkCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(phone);
            System.clearProperty(CODE_PROPERTY_PREFIX + phone);
            return true;
        }
        return false;
    }

    // ---- look-ups

    static JsonObject find(JsonArray a, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> all(JsonArray a, String key, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || (o.has(key) && o.get(key).getAsString().equals(value))) {
                out.add(o);
            }
        }
        return out;
    }

    static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean b(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).getAsBoolean();
    }

    static double d(String v) {
        try {
            return Double.parseDouble(v);
        } catch (Exception e) {
            return 0;
        }
    }

    JsonObject restaurant(String id) {
        return find(restaurants, "id", id);
    }

    JsonObject user(String id) {
        return find(users, "id", id);
    }

    JsonObject userByPhone(String phone) {
        return find(users, "phone", phone);
    }

    JsonObject district(String id) {
        return find(districts, "id", id);
    }

    JsonObject area(String id) {
        for (JsonElement d : districts) {
            JsonObject a = find(d.getAsJsonObject().getAsJsonArray("areas"), "id", id);
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    String districtName(JsonObject r) {
        return s(district(s(r, "district_id")), "name");
    }

    String areaName(JsonObject r) {
        return s(area(s(r, "area_id")), "name");
    }

    String cuisineName(JsonObject r) {
        String n = cuisines.get(s(r, "dishes_type"));
        return n == null ? "" : n;
    }

    JsonObject dish(JsonObject r, String dishId) {
        JsonObject d = find(r.getAsJsonArray("dishes"), "id", dishId);
        return d != null ? d : find(r.getAsJsonArray("wine"), "id", dishId);
    }

    JsonObject takeoutShop(String restaurantId) {
        return find(takeout, "restaurant_id", restaurantId);
    }

    JsonObject takeoutDish(JsonObject shop, String id) {
        for (JsonElement m : shop.getAsJsonArray("menu")) {
            JsonObject d = find(m.getAsJsonObject().getAsJsonArray("list"), "id", id);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    boolean follows(String user, String restaurantId) {
        Set<String> f = follows.get(user);
        return f != null && f.contains(restaurantId);
    }

    /** Toggles a follow; a follow makes the user a member (type 0) of the shop, an unfollow removes that. */
    boolean toggleFollow(String user, String restaurantId) {
        Set<String> f = follows.get(user);
        if (f == null) {
            f = new HashSet<String>();
            follows.put(user, f);
        }
        JsonObject u = user(user);
        if (f.remove(restaurantId)) {
            for (int i = members.size() - 1; i >= 0; i--) {
                JsonObject m = members.get(i).getAsJsonObject();
                if (s(m, "webuser_id").equals(user) && s(m, "restaurant_id").equals(restaurantId)) {
                    members.remove(i);
                }
            }
            return false;
        }
        f.add(restaurantId);
        if (u != null) {
            JsonObject m = new JsonObject();
            m.addProperty("id", nextId());
            m.addProperty("webuser_id", user);
            m.addProperty("restaurant_id", restaurantId);
            m.addProperty("nickname", s(u, "nickname"));
            m.addProperty("phone", s(u, "phone"));
            m.addProperty("birthday", "");
            m.addProperty("headimage", s(u, "headimage"));
            m.addProperty("user_type", 0);
            m.addProperty("status", 1);
            m.addProperty("gender", 0);
            m.addProperty("addtime", now().substring(0, 10));
            members.add(m);
        }
        return true;
    }

    int followers(String restaurantId) {
        int n = 0;
        for (Set<String> f : follows.values()) {
            if (f.contains(restaurantId)) {
                n++;
            }
        }
        return n;
    }

    static Map<String, Integer> cart(Map<String, Map<String, Integer>> carts, String user, String restaurantId) {
        String key = user + "|" + restaurantId;
        Map<String, Integer> c = carts.get(key);
        if (c == null) {
            c = new LinkedHashMap<String, Integer>();
            carts.put(key, c);
        }
        return c;
    }

    static void addTo(Map<String, Integer> cart, String id, int n) {
        Integer old = cart.get(id);
        int v = (old == null ? 0 : old) + n;
        if (v <= 0) {
            cart.remove(id);
        } else {
            cart.put(id, v);
        }
    }

    JsonObject newUser(String phone, String password, String nickname, String headimage) {
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId());
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("nickname", nickname.length() == 0 ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nickname);
        u.addProperty("headimage", headimage.length() == 0 ? s(seed, "default_avatar") : headimage);
        u.addProperty("jifen", "0");
        u.addProperty("user_type", "0");
        users.add(u);
        return u;
    }

    static JsonArray strings(List<String> l) {
        JsonArray a = new JsonArray();
        for (String x : l) {
            a.add(new JsonPrimitive(x));
        }
        return a;
    }

    // ---- pictures

    /** Bytes of a stored upload, or a small generated PNG for a seeded picture, or null. */
    byte[] picture(String name) {
        byte[] up = uploads.get(name);
        if (up != null) {
            return up;
        }
        boolean qrcode = name.startsWith("qrcode/") && name.endsWith(".png") && user(name.substring(7, name.length() - 4)) != null;
        return seededPictures.contains(name) || qrcode ? png(name.hashCode()) : null;
    }

    String storeUpload(String fileName, byte[] bytes) {
        String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = "upload/" + nextId() + ext;
        uploads.put(name, bytes);
        return name;
    }

    /** An 8x8 one-colour PNG whose colour comes from the seed. */
    static byte[] png(int colourSeed) {
        try {
            int w = 8, h = 8;
            byte[] raw = new byte[h * (1 + w * 3)];
            int r = 64 + (colourSeed & 0x7f), g = 64 + ((colourSeed >> 8) & 0x7f), bl = 64 + ((colourSeed >> 16) & 0x7f);
            for (int y = 0; y < h; y++) {
                int row = y * (1 + w * 3);
                raw[row] = 0;
                for (int x = 0; x < w; x++) {
                    raw[row + 1 + x * 3] = (byte) r;
                    raw[row + 2 + x * 3] = (byte) g;
                    raw[row + 3 + x * 3] = (byte) bl;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
