package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;

/** In-memory state of the stand-in server, loaded from seed.json. Seed times are offsets in seconds from start. */
final class Store {
  static final ZoneId TZ = ZoneId.of("Asia/Shanghai");
  static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(TZ);

  public static class User { public String id = "", token = "", user_login = "", avatar = "", sex = "0", vip = "", im_accid = "", im_token = ""; }

  public static class Goods { public String gid = "", c_goods_no = "", c_goods_name = "", image = "", price = ""; }

  public static class Address {
    public String id = "", uid = "", name = "", mobile = "", area = "", address = "";
    public boolean is_default;
    public long created;
  }

  public static class Order {
    public String id = "", co_order_no = "", uid = "", gid = "", c_goods_no = "", c_goods_name = "", cgp_goods_image = "",
        co_sell_price = "", co_total_price = "", co_order_status = "1",
        co_cons_name = "", co_cons_mobile = "", co_cons_address = "",
        co_send_exptitle = "", co_send_expname = "", co_send_expno = "",
        prev_status = "", cas_status = "", cop_type = "", cop_why = "", cop_msg = "", cas_refund_amount = "",
        cas_platform_name = "", cas_platform_mobile = "", cas_platform_address = "",
        cas_return_expname = "", cas_return_title = "", cas_return_expno = "";
    public long add_time, pay_deadline;
    public int co_evaluate;
    public List<String> cop_img = new ArrayList<>();
    public List<JSONObject> prepays = new ArrayList<>();
    public String cons = ""; // seed only: address id copied as the consignee snapshot
    public boolean platform; // seed only: copy config.return_platform into cas_platform_*
  }

  public static class RefundRow {
    public String id = "", order_id = "", cop_order_status = "", cas_status = "", status_name = "", cas_refund_amount = "",
        cop_type = "", cop_why = "", cop_msg = "", cas_platform_name = "", cas_platform_mobile = "", cas_platform_address = "";
    public long time, deadline;
    public List<String> cop_img = new ArrayList<>();
    public boolean platform; // seed only, as for Order
  }

  public static class Live {
    public String gid = "", anchor_uid = "", live_title = "", live_subhead = "", live_des = "", live_img = "", live_num = "0",
        live_type = "0", pull_url = "", room_id = "", creator_accid = "", is_del = "0";
  }

  public static class Fav { public String uid = "", gid = ""; public long created; }

  public static class Track { public String exp_name = "", exp_no = "", remark = ""; public long time; }

  public static class Comment {
    public String id = "", order_id = "", uid = "", gid = "", c_grade = "", c_content = "", reply_con = "";
    public long c_add_time;
    public List<String> images = new ArrayList<>();
  }

  static final class FileRec {
    String name, contentType; long size, created; byte[] bytes;
    FileRec(String name, String contentType, byte[] bytes, long created) {
      this.name = name; this.contentType = contentType; this.bytes = bytes; this.size = bytes.length; this.created = created;
    }
  }

  final long start = now();
  final JSONObject config;
  final Map<String, User> users = new LinkedHashMap<>();
  final Map<String, Goods> goods = new LinkedHashMap<>();
  final Map<String, Address> addresses = new LinkedHashMap<>(); // insertion order = creation order
  final Map<String, Order> orders = new LinkedHashMap<>();
  final List<RefundRow> refunds = new ArrayList<>();
  final Map<String, Live> lives = new LinkedHashMap<>();
  final List<Fav> favs = new ArrayList<>();
  final List<Track> tracks = new ArrayList<>();
  final List<Comment> comments = new ArrayList<>();
  final Map<String, FileRec> files = new HashMap<>();
  final JSONObject messages;
  final List<String> sensitiveWords = new ArrayList<>();
  final Map<String, Set<String>> muted = new HashMap<>();
  final Map<String, List<JSONObject>> chatLog = new HashMap<>();
  private final Map<String, Integer> seqs = new HashMap<>();

  /** Ids of objects created at run time, counted per kind: 1001, 1002, ... */
  String newId(String kind) { return String.valueOf(seqs.merge(kind, 1001, (a, b) -> a + 1)); }

  static long now() { return System.currentTimeMillis() / 1000L; }

  static String fmt(long epochSec) { return DT.format(Instant.ofEpochSecond(epochSec)); }

  static Store load(String seedPath) throws IOException {
    String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
    return new Store(JSON.parseObject(text));
  }

  private static <T> List<T> list(JSONObject s, String key, Class<T> cls) {
    JSONArray a = s.getJSONArray(key);
    return a == null ? new ArrayList<T>() : a.toJavaList(cls);
  }

  private Store(JSONObject s) throws IOException {
    JSONObject c = s.getJSONObject("config");
    config = c == null ? new JSONObject() : c;
    for (User u : list(s, "users", User.class)) users.put(u.id, u);
    for (Goods g : list(s, "goods", Goods.class)) goods.put(g.gid, g);
    JSONObject rp = config.getJSONObject("return_platform");
    String[] plat = {"", "", ""};
    if (rp != null) plat = new String[]{rp.getString("cas_platform_name"), rp.getString("cas_platform_mobile"), rp.getString("cas_platform_address")};
    for (Address a : list(s, "addresses", Address.class)) { a.created += start; addresses.put(a.id, a); }
    for (Order o : list(s, "orders", Order.class)) {
      Goods g = goods.get(o.gid);
      if (g != null) { o.c_goods_no = g.c_goods_no; o.c_goods_name = g.c_goods_name; o.cgp_goods_image = g.image; o.co_sell_price = g.price; }
      if (o.co_total_price.isEmpty()) o.co_total_price = o.co_sell_price;
      Address a = addresses.get(o.cons);
      if (a != null) { o.co_cons_name = a.name; o.co_cons_mobile = a.mobile; o.co_cons_address = a.area + a.address; }
      if (o.platform) { o.cas_platform_name = plat[0]; o.cas_platform_mobile = plat[1]; o.cas_platform_address = plat[2]; }
      if (!o.cas_status.isEmpty() && o.cas_refund_amount.isEmpty()) o.cas_refund_amount = o.co_total_price;
      o.add_time += start;
      if (o.pay_deadline != 0) o.pay_deadline += start;
      orders.put(o.id, o);
    }
    for (RefundRow r : list(s, "refund_rows", RefundRow.class)) {
      Order o = orders.get(r.order_id);
      if (o != null) { // rows repeat the application unless the seed says otherwise
        if (r.cas_refund_amount.isEmpty()) r.cas_refund_amount = o.cas_refund_amount;
        if (r.cop_type.isEmpty()) r.cop_type = o.cop_type;
        if (r.cop_why.isEmpty()) r.cop_why = o.cop_why;
        if (r.cop_msg.isEmpty()) r.cop_msg = o.cop_msg;
      }
      if (r.platform) { r.cas_platform_name = plat[0]; r.cas_platform_mobile = plat[1]; r.cas_platform_address = plat[2]; }
      r.time += start;
      if (r.deadline != 0) r.deadline += start;
      refunds.add(r);
    }
    for (Live l : list(s, "lives", Live.class)) {
      User a = users.get(l.anchor_uid);
      if (l.creator_accid.isEmpty() && a != null) l.creator_accid = a.im_accid;
      lives.put(l.gid, l);
    }
    for (Fav f : list(s, "favorites", Fav.class)) { f.created += start; favs.add(f); }
    JSONArray tr = s.getJSONArray("tracking");
    if (tr != null) for (int i = 0; i < tr.size(); i++) {
      JSONObject w = tr.getJSONObject(i);
      JSONArray ev = w.getJSONArray("events");
      for (int k = 0; k < ev.size(); k++) {
        Track t = new Track();
        t.exp_name = w.getString("exp_name");
        t.exp_no = w.getString("exp_no");
        t.time = start + ev.getJSONArray(k).getLongValue(0);
        t.remark = ev.getJSONArray(k).getString(1);
        tracks.add(t);
      }
    }
    for (Comment m : list(s, "comments", Comment.class)) { m.c_add_time += start; comments.add(m); }
    JSONObject chat = s.getJSONObject("chat"), m = chat.getJSONObject("muted");
    sensitiveWords.addAll(chat.getJSONArray("sensitive_words").toJavaList(String.class));
    for (String room : m.keySet()) muted.put(room, new HashSet<>(m.getJSONArray(room).toJavaList(String.class)));
    messages = s.getJSONObject("messages");
    JSONObject imgs = s.getJSONObject("images");
    if (imgs != null) for (String name : imgs.keySet()) files.put(name, new FileRec(name, "image/png", png(imgs.getString(name)), start));
  }

  /** A small solid-colour placeholder PNG with a lighter band. */
  private static byte[] png(String colour) throws IOException {
    Color c = Color.decode(colour);
    BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(c);
    g.fillRect(0, 0, 64, 64);
    g.setColor(c.brighter());
    g.fillRect(0, 40, 64, 12);
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return out.toByteArray();
  }

  /** A user-facing text from the seed's messages (all texts live there, keeping the sources ASCII). */
  String text(String key, String def) { String v = key == null ? null : messages.getString(key); return v == null ? def : v; }

  int configInt(String key, int def) { Integer v = config.getInteger(key); return v == null ? def : v; }

  String configStr(String key, String def) { String v = config.getString(key); return v == null ? def : v; }

  User userByToken(String token) {
    if (token == null || token.isEmpty()) return null;
    for (User u : users.values()) if (token.equals(u.token)) return u;
    return null;
  }

  User userByAccid(String accid) {
    for (User u : users.values()) if (!accid.isEmpty() && accid.equals(u.im_accid)) return u;
    return null;
  }

  /** Expiry rule: an unpaid order whose deadline passed becomes cancelled. */
  void expire() {
    long now = now();
    for (Order o : orders.values())
      if ("1".equals(o.co_order_status) && o.pay_deadline != 0 && o.pay_deadline <= now) o.co_order_status = "7";
  }

  Address defaultAddress(String uid) {
    for (Address a : addresses.values()) if (a.uid.equals(uid) && a.is_default) return a;
    return null;
  }

  /** The user's addresses, default first, then in creation order. */
  List<Address> addressList(String uid) {
    List<Address> l = new ArrayList<>();
    Address d = defaultAddress(uid);
    if (d != null) l.add(d);
    for (Address a : addresses.values()) if (a.uid.equals(uid) && a != d) l.add(a);
    return l;
  }

  /** Stores an image reference: a URL to one of our own files becomes its file name, anything else stays as given. */
  String imageRef(String url) {
    int i = url.indexOf("/uploads/");
    if (i >= 0) {
      String name = url.substring(i + 9);
      if (files.containsKey(name)) return name;
    }
    return url;
  }
}
