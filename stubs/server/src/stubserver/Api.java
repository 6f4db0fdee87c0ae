/*
 * Serves the app's order, refund, address, user, live-room, chat, upload and comment calls from
 * the in-memory Store. call hands the path to dispatch, which first runs st.expire and then a
 * handler. Most handlers check the token with auth, validate their parameters, and change Store
 * objects and collections in place. Any error is thrown as Fail and turned into a {status, msg}
 * reply. call then swaps the msg key for its seed text. Orders move between co_order_status
 * strings: submitOrder and orderPay need "1", confirmReceipt moves "3" to "4", and orderRefund
 * moves "2" or "3" to "5" and can move it back.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.Store.*;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.*;

/** The endpoints the app calls, computed from the Store. The caller holds the store lock. */
final class Api {
  /** A non-200 reply; the message is sent as msg. */
  static final class Fail extends RuntimeException {
    final int code;
    /**
     * Suppression and stack traces are switched off, so throwing Fail for an ordinary bad request
     * costs little.
     */
    Fail(int code, String msg) { super(msg, null, false, false); this.code = code; }
  }

  /** One multipart file part. */
  static final class Part {
    /**
     * name is the form field name; upload keeps only parts whose name starts with "file_names".
     */
    final String name, filename, contentType; final byte[] data;
    Part(String name, String filename, String contentType, byte[] data) {
      this.name = name; this.filename = filename; this.contentType = contentType; this.data = data;
    }
  }

  /** A parsed request: merged parameters (body wins), file parts, and the Host header to build URLs from. */
  static final class Req {
    final Map<String, String> params; final List<Part> files; final String host;
    Req(Map<String, String> params, List<Part> files, String host) { this.params = params; this.files = files; this.host = host; }
    /**
     * Gives "" for a missing parameter, so handlers can trim and compare without null checks, and
     * a missing parameter acts like an empty one.
     */
    String p(String k) { String v = params.get(k); return v == null ? "" : v; }
  }

  private final Store st;
  /**
   * Used for the prepay digits, the pay nonce and the random suffix of uploaded file names.
   */
  private final SecureRandom rnd = new SecureRandom();

  Api(Store st) { this.st = st; }

  /** An insertion-ordered object from key, value, key, value, ... */
  static JSONObject o(Object... kv) {
    // The true argument makes fastjson keep insertion order, so replies list their fields as
    // written. Arguments must come in pairs with String keys; an odd count makes kv[i + 1] throw.
    JSONObject j = new JSONObject(true);
    for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
    return j;
  }

  static JSONObject ok(String msg, Object data) { return o("status", 200, "msg", msg, "data", data); }

  static JSONObject fail(int code, String msg) { return o("status", code, "msg", msg); }

  static String toJson(JSONObject o) { return JSON.toJSONString(o); }

  /**
   * An exact, case-sensitive match against the listed values.
   */
  static boolean in(String v, String... set) { return Arrays.asList(set).contains(v); }

  /**
   * Non-numeric text gives 0, so such ids sort together as 0 in the numeric tie-breaks.
   */
  private static int num(String s) { try { return Integer.parseInt(s); } catch (NumberFormatException e) { return 0; } }

  static String url(Req r, String ref) {
    if (ref == null || ref.isEmpty()) return "";
    if (ref.startsWith("http://") || ref.startsWith("https://")) return ref;
    return "http://" + r.host + "/uploads/" + ref;
  }

  private static JSONArray urls(Req r, List<String> refs) {
    JSONArray a = new JSONArray();
    for (String s : refs) a.add(url(r, s));
    return a;
  }

  private List<String> splitImgs(String s) {
    List<String> l = new ArrayList<>();
    // Splits on "|", trims each piece and drops blank ones, then maps each through st.imageRef;
    // e.g. "a.jpg| |b.png" gives two refs.
    for (String p : s.split("\\|")) if (!p.trim().isEmpty()) l.add(st.imageRef(p.trim()));
    return l;
  }

  private User auth(Req r) {
    User u = st.userByToken(r.p("token"));
    if (u == null) throw new Fail(403, "token_invalid");
    return u;
  }

  private Order myOrder(User u, String id) {
    Order o = st.orders.get(id);
    // A missing order and another user's order both give 404, so a caller cannot tell them apart.
    if (o == null || !o.uid.equals(u.id)) throw new Fail(404, "no_order");
    return o;
  }

  private Live liveById(String gid) {
    Live l = st.lives.get(gid);
    // A live whose is_del is "1" is treated as missing by every caller.
    return l == null || "1".equals(l.is_del) ? null : l;
  }

  private static int secondsLeft(long deadline) {
    // A deadline of 0 means none and gives 0. Otherwise the result is the seconds still left,
    // never below 0 and capped at 2147482; e.g. a deadline 90 s ahead gives 90.
    return deadline == 0 ? 0 : (int) Math.max(0, Math.min(2147482L, deadline - Store.now()));
  }

  /** status_name: texts "status_N" and, for order "5", "cas_N" from the seed's messages. */
  String statusName(Order o) {
    // Orders in "5" take their name from cas_status, falling back to "cas_other" for a code
    // without its own text.
    return "5".equals(o.co_order_status) ? st.text("cas_" + o.cas_status, st.text("cas_other", "")) : st.text("status_" + o.co_order_status, "");
  }

  /** Effective consignee: the default address for an unpaid order, else the stored snapshot. */
  private String[] consignee(Order o) {
    // For an unpaid order ("1") the user's current default address is shown, not the consignee
    // saved by submitOrder. Area and address are joined with no separator, and with no default
    // address all three fields are "".
    if (!"1".equals(o.co_order_status)) return new String[]{o.co_cons_name, o.co_cons_mobile, o.co_cons_address};
    Address a = st.defaultAddress(o.uid);
    return a == null ? new String[]{"", "", ""} : new String[]{a.name, a.mobile, a.area + a.address};
  }

  /**
   * Only unpaid orders count down to pay_deadline; every other state reports 0.
   */
  private static int lastTime(Order o) { return "1".equals(o.co_order_status) ? secondsLeft(o.pay_deadline) : 0; }

  /** One order for orderList rows and orderDetail alike (the union of both field lists). */
  private JSONObject orderJson(Req r, Order o) {
    String[] c = consignee(o);
    // pic and cgp_goods_image carry the same URL.
    return o("id", o.id, "gid", o.gid, "co_order_no", o.co_order_no, "co_add_time", Store.fmt(o.add_time),
        "co_order_status", o.co_order_status, "status_name", statusName(o), "cas_status", o.cas_status,
        "co_last_time", lastTime(o), "co_evaluate", o.co_evaluate, "co_cons_name", c[0], "co_cons_mobile", c[1],
        "co_cons_address", c[2], "pic", url(r, o.cgp_goods_image), "cgp_goods_image", url(r, o.cgp_goods_image),
        "c_goods_no", o.c_goods_no, "c_goods_name", o.c_goods_name, "co_sell_price", o.co_sell_price,
        "co_total_price", o.co_total_price, "co_send_exptitle", o.co_send_exptitle, "co_send_expname", o.co_send_expname,
        "co_send_expno", o.co_send_expno, "cas_platform_address", o.cas_platform_address,
        "cas_return_expname", o.cas_return_expname, "cas_return_title", o.cas_return_title, "cas_return_expno", o.cas_return_expno);
  }

  /** Appends a refund-history row for the order's current state; earlier steps of the order count as answered. */
  private void addRefundRow(Order o, String text, long deadline, List<String> imgs) {
    // Zeroing the deadlines of the order's earlier rows makes them report 0 seconds left, so only
    // the newest row can count down.
    for (RefundRow x : st.refunds) if (x.order_id.equals(o.id)) x.deadline = 0;
    RefundRow row = new RefundRow();
    row.id = st.newId("refund");
    row.order_id = o.id;
    row.time = Store.now();
    row.cop_order_status = o.co_order_status;
    row.cas_status = o.cas_status;
    row.status_name = text;
    row.cas_refund_amount = o.cas_refund_amount;
    row.cop_type = o.cop_type;
    row.cop_why = o.cop_why;
    row.cop_msg = o.cop_msg;
    row.cop_img = imgs;
    row.deadline = deadline;
    st.refunds.add(row);
  }

  /** Runs one API call; msg keys are turned into the seed's message texts. */
  JSONObject call(String path, Req r) {
    JSONObject res = dispatch(path, r);
    // An unknown key falls back to itself as the text.
    res.put("msg", st.text(res.getString("msg"), res.getString("msg")));
    return res;
  }

  private JSONObject dispatch(String path, Req r) {
    // Runs before every path, unknown ones included, so handlers read state after st.expire has
    // run.
    st.expire();
    try {
      switch (path) {
        case "/api/order/orderList": return orderList(r);
        case "/api/order/orderDetail": { User u = auth(r); return ok("ok", orderJson(r, myOrder(u, r.p("id")))); }
        case "/api/order/orderRefund": return orderRefund(r);
        case "/api/order/refund": return refundHistory(r);
        case "/api/order/confirm_receipt": return confirmReceipt(r);
        case "/api/order/confirmOrder": return confirmOrder(r);
        case "/api/order/submitOrder": return submitOrder(r);
        case "/api/wx_Pay/orderPay": return orderPay(r);
        case "/api/order/expView": return expView(r);
        case "/api/order/returnExp": return returnExp(r);
        case "/api/user/addAddress": return addAddress(r);
        case "/api/user/userInfo": return userInfo(r);
        case "/api/live/favorite_list": return favoriteList(r);
        case "/api/live/favorite": return unfollow(r);
        case "/api/live/live_ids": return liveIds(r);
        case "/api/live/live_info": return liveInfo(r);
        case "/api/im/sendMqChartRoom": return sendChat(r);
        case "/api/ali_oss_upload/ossUploadImage": return upload(r);
        case "/api/comment/viewComment": return viewComment(r);
        case "/api/comment/addComment": return addComment(r);
        default: return fail(404, "no_api");
      }
    } catch (Fail f) {
      // Only Fail becomes a reply here; any other exception leaves call.
      return fail(f.code, f.getMessage());
    }
  }

  private JSONObject orderList(Req r) {
    User u = auth(r);
    String tab = r.p("status");
    // Tab "0" lists every order; tab "5" also takes orders in "6".
    if (!in(tab, "0", "1", "2", "3", "4", "5")) throw new Fail(400, "bad_param");
    long page = 1;
    // The page number arrives in page_size. It is at least 1, and text that does not parse leaves
    // page 1.
    try { page = Math.max(1, Long.parseLong(r.p("page_size").trim())); } catch (NumberFormatException ignored) { }
    List<Order> l = new ArrayList<>();
    for (Order o : st.orders.values()) {
      String s = o.co_order_status;
      if (o.uid.equals(u.id) && (tab.equals("0") || tab.equals(s) || (tab.equals("5") && s.equals("6")))) l.add(o);
    }
    // Newest add_time first; equal times put the larger numeric id first.
    l.sort((a, b) -> a.add_time != b.add_time ? Long.compare(b.add_time, a.add_time) : Integer.compare(num(b.id), num(a.id)));
    int size = st.configInt("page_size", 15);
    JSONArray list = new JSONArray();
    // long arithmetic keeps (page - 1) * size from overflowing for a huge page. With size 15, page
    // 2 covers indices 15 to 29. total is the count before paging.
    for (long i = (page - 1) * size; i < l.size() && i < page * size; i++) list.add(orderJson(r, l.get((int) i)));
    return ok("ok", o("total", l.size(), "list", list));
  }

  private JSONObject orderRefund(Req r) {
    User u = auth(r);
    String op = r.p("status");
    // "7" cancels a refund; "1" applies for one or amends a pending one.
    if (!in(op, "1", "7")) throw new Fail(400, "bad_param");
    Order o = myOrder(u, r.p("id"));
    boolean inRefund = "5".equals(o.co_order_status);
    if (op.equals("7")) {
      if (!inRefund || !in(o.cas_status, "1", "2", "6")) throw new Fail(409, "cannot_cancel_refund");
      // Restores the status saved when the refund was applied. Without one, "2" is chosen when no
      // express number was sent, else "3".
      o.co_order_status = !o.prev_status.isEmpty() ? o.prev_status : o.co_send_expno.isEmpty() ? "2" : "3";
      o.cas_status = "7";
      addRefundRow(o, st.text("row_cancel", ""), 0, new ArrayList<String>());
      return ok("refund_cancelled", o());
    }
    // fresh means a first application from "2" or "3"; otherwise only an order in "5" with
    // cas_status "1" or "2" may be amended.
    boolean fresh = in(o.co_order_status, "2", "3");
    if (!fresh && !(inRefund && in(o.cas_status, "1", "2"))) throw new Fail(409, "cannot_refund");
    String type = r.p("type"), why = r.p("why"), msg = r.p("msg").trim();
    if (!in(type, "1", "2")) throw new Fail(400, "refund_type");
    if (!in(why, "1", "2", "3", "4", "5")) throw new Fail(400, "refund_why");
    if (msg.isEmpty()) throw new Fail(400, "refund_msg");
    BigDecimal money;
    try { money = new BigDecimal(r.p("money").trim()); } catch (NumberFormatException e) { throw new Fail(400, "refund_money"); }
    // The amount must be above zero and no more than co_total_price.
    if (money.signum() <= 0 || money.compareTo(new BigDecimal(o.co_total_price)) > 0) throw new Fail(400, "refund_money");
    if (fresh) {
      // The status is saved for a later cancel, and return and platform fields from any earlier
      // refund are cleared.
      o.prev_status = o.co_order_status;
      o.cas_platform_name = o.cas_platform_mobile = o.cas_platform_address = "";
      o.cas_return_expname = o.cas_return_title = o.cas_return_expno = "";
    }
    o.co_order_status = "5";
    o.cas_status = "1";
    o.cop_type = type;
    o.cop_why = why;
    o.cop_msg = msg;
    o.cop_img = splitImgs(r.p("img"));
    // e.g. "12.345" is stored as "12.35" and "5" as "5.00".
    o.cas_refund_amount = money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    // The reply deadline is three days ahead. The image list is copied so the row keeps its own
    // list.
    addRefundRow(o, st.text(fresh ? "row_apply" : "row_amend", ""), Store.now() + 3 * 86400L, new ArrayList<>(o.cop_img));
    return ok("refund_applied", o());
  }

  private JSONObject refundHistory(Req r) {
    Order o = myOrder(auth(r), r.p("id"));
    List<RefundRow> rows = new ArrayList<>();
    for (RefundRow row : st.refunds) if (row.order_id.equals(o.id)) rows.add(row);
    // Newest row first, ties by larger numeric id.
    rows.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(num(b.id), num(a.id)));
    JSONArray a = new JSONArray();
    for (RefundRow x : rows)
      a.add(o("id", x.id, "cop_add_time", Store.fmt(x.time), "cop_order_status", x.cop_order_status, "cas_status", x.cas_status,
          "status_name", x.status_name, "cas_refund_amount", x.cas_refund_amount, "cop_type", x.cop_type, "cop_why", x.cop_why,
          "cop_msg", x.cop_msg, "cop_img", urls(r, x.cop_img), "cas_last_time", secondsLeft(x.deadline),
          "cas_platform_name", x.cas_platform_name, "cas_platform_mobile", x.cas_platform_mobile,
          "cas_platform_address", x.cas_platform_address));
    return ok("ok", a);
  }

  private JSONObject confirmReceipt(Req r) {
    Order o = myOrder(auth(r), r.p("id"));
    if (!"3".equals(o.co_order_status)) throw new Fail(409, "cannot_receive");
    o.co_order_status = "4";
    // co_evaluate 1 is what lets addComment accept a comment for this order.
    o.co_evaluate = 1;
    return ok("received", o());
  }

  private JSONObject confirmOrder(Req r) {
    Order o = myOrder(auth(r), r.p("id"));
    // A read-only preview of an unpaid order; nothing is changed.
    if (!"1".equals(o.co_order_status)) throw new Fail(409, "order_invalid");
    String[] c = consignee(o);
    return ok("ok", o("co_cons_name", c[0], "co_cons_mobile", c[1], "co_cons_address", c[2], "co_order_no", o.co_order_no,
        "c_goods_no", o.c_goods_no, "co_add_time", Store.fmt(o.add_time), "co_sell_price", o.co_sell_price,
        "co_total_price", o.co_total_price, "c_goods_name", o.c_goods_name, "cgp_goods_image", url(r, o.cgp_goods_image)));
  }

  private JSONObject submitOrder(Req r) {
    Order o = myOrder(auth(r), r.p("id"));
    if (!"1".equals(o.co_order_status)) throw new Fail(409, "order_invalid");
    String n = r.p("co_cons_name").trim(), m = r.p("co_cons_mobile").trim(), a = r.p("co_cons_address").trim();
    if (n.isEmpty() || m.isEmpty() || a.isEmpty()) throw new Fail(400, "need_consignee");
    o.co_cons_name = n;
    o.co_cons_mobile = m;
    o.co_cons_address = a;
    // orderPay refuses an order until this has stored a consignee name.
    return ok("submitted", o("id", o.id, "co_order_no", o.co_order_no));
  }

  /** WeChat APP-pay prepay fields for the order; payment never completes, so the order stays "1". */
  private JSONObject orderPay(Req r) {
    User u = auth(r);
    String no = r.p("order_no");
    Order o = null;
    // Searches the caller's orders by order number; with duplicates the last one found in
    // iteration wins.
    for (Order x : st.orders.values()) if (!no.isEmpty() && no.equals(x.co_order_no) && x.uid.equals(u.id)) o = x;
    if (o == null) throw new Fail(404, "no_order");
    if (!"1".equals(o.co_order_status)) throw new Fail(409, "order_invalid");
    if (o.co_cons_name.isEmpty()) throw new Fail(409, "submit_first");
    if (!"APP".equals(r.p("trade_type"))) throw new Fail(400, "bad_param");
    String appid = st.configStr("wx_appid", "YOUR_WECHAT_APP_ID"), mch = st.configStr("wx_mch_id", "YOUR_WECHAT_MCH_ID");
    long ts = Store.now();
    // The prepay id is "wx", the time as yyyyMMddHHmmss in Store.TZ, and ten random digits.
    StringBuilder prepay = new StringBuilder("wx").append(DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(Store.TZ).format(Instant.ofEpochSecond(ts)));
    for (int i = 0; i < 10; i++) prepay.append(rnd.nextInt(10));
    String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    StringBuilder nonce = new StringBuilder();
    for (int i = 0; i < 32; i++) nonce.append(abc.charAt(rnd.nextInt(abc.length())));
    // Parameters are joined in alphabetical key order with the API key appended last, as WeChat
    // Pay's MD5 signing expects.
    String sign = md5("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + mch + "&prepayid=" + prepay
        + "&timestamp=" + ts + "&key=" + st.configStr("wx_api_key", "YOUR_WECHAT_API_KEY"));
    // Yuan to fen: "12.34" gives "1234", and "0.005" rounds half up to "1".
    String fen = new BigDecimal(o.co_total_price).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    // Each call adds a prepay record, but the order status is not changed.
    o.prepays.add(o("order_no", o.co_order_no, "prepayid", prepay.toString(), "noncestr", nonce.toString(),
        "timestamp", String.valueOf(ts), "amount", fen, "created", Store.fmt(ts)));
    return ok("ok", o("appid", appid, "partnerid", mch, "prepayid", prepay.toString(), "noncestr", nonce.toString(),
        "timestamp", String.valueOf(ts), "paySign", sign));
  }

  static String md5(String s) {
    try {
      StringBuilder b = new StringBuilder();
      // Two uppercase hex digits per byte, 32 characters in all.
      for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
      return b.toString();
    } catch (Exception e) { throw new IllegalStateException(e); }
  }

  private JSONObject expView(Req r) {
    if (!in(r.p("type"), "0", "1")) throw new Fail(400, "bad_param");
    String name = r.p("exp_name"), no = r.p("exp_no");
    List<Track> l = new ArrayList<>();
    // Name and number must match exactly; an empty number matches nothing. No token is checked.
    for (Track t : st.tracks) if (!no.isEmpty() && t.exp_name.equals(name) && t.exp_no.equals(no)) l.add(t);
    l.sort((a, b) -> Long.compare(b.time, a.time));
    JSONArray a = new JSONArray();
    for (Track t : l) a.add(o("datetime", Store.fmt(t.time), "remark", t.remark));
    return ok("ok", a);
  }

  private JSONObject returnExp(Req r) {
    Order o = myOrder(auth(r), r.p("id"));
    String type = r.p("type");
    if (!in(type, "1", "2")) throw new Fail(400, "bad_param");
    // Only a refund order in "5" whose cas_status is "3", "4", "6" or "9" may send return express.
    if (!"5".equals(o.co_order_status) || !in(o.cas_status, "3", "4", "6", "9")) throw new Fail(409, "cannot_return");
    String name = r.p("cas_return_expname").trim(), title = r.p("cas_return_title").trim(), no = r.p("cas_return_expno").trim();
    if (name.isEmpty() || title.isEmpty() || no.isEmpty()) throw new Fail(400, "need_express");
    // Type "2" needs a return number already stored by an earlier call.
    if (type.equals("2") && o.cas_return_expno.isEmpty()) throw new Fail(409, "no_return_yet");
    o.cas_return_expname = name;
    o.cas_return_title = title;
    o.cas_return_expno = no;
    boolean known = false;
    // A tracking entry is added only the first time a name and number pair is seen, so repeat
    // saves do not duplicate it.
    for (Track t : st.tracks) known |= t.exp_name.equals(name) && t.exp_no.equals(no);
    if (!known) {
      Track t = new Track();
      t.exp_name = name;
      t.exp_no = no;
      t.time = Store.now();
      t.remark = st.text("track_return", "").replace("{title}", title).replace("{no}", no);
      st.tracks.add(t);
    }
    // "3" becomes "4" once goods are on their way back; other allowed states keep their code.
    if ("3".equals(o.cas_status)) o.cas_status = "4";
    addRefundRow(o, st.text(type.equals("1") ? "row_return" : "row_return_change", "").replace("{title}", title).replace("{no}", no), 0, new ArrayList<String>());
    return ok("return_saved", o());
  }

  private JSONObject addAddress(Req r) {
    User u = auth(r);
    String type = r.p("type");
    if (!in(type, "1", "2", "3", "4", "5")) throw new Fail(400, "bad_param");
    // Types: "5" lists, "1" adds, "2" edits, "3" sets the default, "4" deletes.
    if (type.equals("5")) {
      JSONArray a = new JSONArray();
      for (Address x : st.addressList(u.id))
        a.add(o("id", x.id, "name", x.name, "mobile", x.mobile, "area", x.area, "address", x.address, "default", x.is_default ? 1 : 0));
      return ok("ok", a);
    }
    if (type.equals("1")) {
      Address a = new Address();
      fillAddress(r, a);
      a.id = st.newId("address");
      a.uid = u.id;
      a.created = Store.now();
      // A user's first address becomes the default.
      a.is_default = st.defaultAddress(u.id) == null;
      st.addresses.put(a.id, a);
      return ok("address_added", o("id", a.id));
    }
    Address a = st.addresses.get(r.p("id"));
    if (a == null || !a.uid.equals(u.id)) throw new Fail(404, "no_address");
    if (type.equals("2")) {
      fillAddress(r, a);
      return ok("address_edited", o("id", a.id));
    }
    if (type.equals("3")) {
      // Exactly one of the user's addresses stays default.
      for (Address x : st.addresses.values()) if (x.uid.equals(u.id)) x.is_default = x == a;
      return ok("address_default", o());
    }
    st.addresses.remove(a.id);
    // Deleting the default promotes the first remaining address of that user found in map
    // iteration order.
    if (a.is_default) for (Address x : st.addresses.values()) if (x.uid.equals(u.id)) { x.is_default = true; break; }
    return ok("address_deleted", o());
  }

  private static void fillAddress(Req r, Address a) {
    String n = r.p("name").trim(), m = r.p("mobile").trim(), area = r.p("area").trim(), ad = r.p("address").trim();
    // Every field is checked before any is written, so a failed edit leaves the address unchanged.
    if (n.isEmpty() || area.isEmpty() || ad.isEmpty()) throw new Fail(400, "address_fields");
    // The mobile must be exactly 11 digits.
    if (!m.matches("\\d{11}")) throw new Fail(400, "mobile_format");
    a.name = n;
    a.mobile = m;
    a.area = area;
    a.address = ad;
  }

  private JSONObject userInfo(Req r) {
    User u = auth(r);
    if (!"1".equals(r.p("type"))) throw new Fail(400, "bad_param");
    return ok("ok", o("avatar", url(r, u.avatar), "user_login", u.user_login, "sex", u.sex, "vip", u.vip,
        "im_accid", u.im_accid, "im_token", u.im_token));
  }

  private JSONObject favoriteList(Req r) {
    User u = auth(r);
    List<Fav> l = new ArrayList<>();
    // Favourites of deleted or missing lives are dropped; newest favourite first.
    for (Fav f : st.favs) if (f.uid.equals(u.id) && liveById(f.gid) != null) l.add(f);
    l.sort((a, b) -> Long.compare(b.created, a.created));
    JSONArray a = new JSONArray();
    for (Fav f : l) {
      Live v = liveById(f.gid);
      a.add(o("uid", u.id, "gid", v.gid, "type", "1", "is_del", "0", "live_num", v.live_num, "live_title", v.live_title,
          "live_img", url(r, v.live_img), "live_subhead", v.live_subhead, "live_type", v.live_type, "live_des", v.live_des,
          "pull_url", "0".equals(v.live_type) ? "" : v.pull_url));
    }
    return ok("ok", a);
  }

  private JSONObject unfollow(Req r) {
    User u = auth(r);
    String gid = r.p("live_id");
    if (gid.isEmpty()) throw new Fail(400, "bad_param");
    if (liveById(gid) == null) throw new Fail(404, "no_live");
    // Removes every favourite of this user for the live, and succeeds even when none existed.
    st.favs.removeIf(f -> f.uid.equals(u.id) && f.gid.equals(gid));
    return ok("unfollowed", o());
  }

  private JSONObject liveIds(Req r) {
    String gid = r.p("live_id");
    List<String> current = new ArrayList<>();
    // Only lives of type "2" that are not deleted; no token is checked.
    for (Live l : st.lives.values()) if ("2".equals(l.live_type) && !"1".equals(l.is_del)) current.add(l.gid);
    // Numeric order, then text order: "10", "9" and "x" give "x", "9", "10" because "x" counts as
    // 0.
    current.sort((a, b) -> num(a) != num(b) ? Integer.compare(num(a), num(b)) : a.compareTo(b));
    JSONArray ids = new JSONArray();
    if (gid.isEmpty()) ids.addAll(current);
    else if (current.contains(gid)) {
      ids.add(gid);
      for (String g : current) if (!g.equals(gid)) ids.add(g);
    }
    return ok("ok", o("live_ids", ids));
  }

  private JSONObject liveInfo(Req r) {
    auth(r);
    String gid = r.p("live_id");
    if (gid.isEmpty()) throw new Fail(400, "bad_param");
    Live l = liveById(gid);
    if (l == null) throw new Fail(404, "no_live");
    return ok("ok", o("gid", l.gid, "live_title", l.live_title, "live_img", url(r, l.live_img), "live_num", l.live_num,
        "live_type", l.live_type, "pull_url", "0".equals(l.live_type) ? "" : l.pull_url, "room_id", l.room_id,
        "creator_accid", l.creator_accid));
  }

  private JSONObject sendChat(Req r) {
    String room = r.p("roomid"), from = r.p("fromAccid"), attach = r.p("attach");
    boolean roomKnown = false;
    // No token is checked: the room must belong to some live and the sender accid to some user.
    for (Live l : st.lives.values()) roomKnown |= !room.isEmpty() && room.equals(l.room_id);
    if (!roomKnown) throw new Fail(404, "no_room");
    if (st.userByAccid(from) == null) throw new Fail(404, "no_user");
    if (attach.trim().isEmpty()) throw new Fail(400, "empty_message");
    Set<String> m = st.muted.get(room);
    // Muted senders get status 305.
    if (m != null && m.contains(from)) throw new Fail(305, "muted");
    String low = attach.toLowerCase(Locale.ROOT);
    // Any non-empty sensitive word found anywhere in the text, ignoring case, rejects the message
    // with 422.
    for (String w : st.sensitiveWords) if (!w.isEmpty() && low.contains(w.toLowerCase(Locale.ROOT))) throw new Fail(422, "sensitive");
    st.chatLog.computeIfAbsent(room, k -> new ArrayList<>())
        .add(o("room_id", room, "fromAccid", from, "ext", r.p("ext"), "attach", attach, "time", Store.fmt(Store.now())));
    return ok("sent", o());
  }

  private JSONObject upload(Req r) {
    long max = st.configInt("max_upload_bytes", 10 * 1024 * 1024);
    List<Part> parts = new ArrayList<>();
    for (Part p : r.files) if (p.name.startsWith("file_names")) parts.add(p);
    // Only parts whose name starts with "file_names" count, and there must be at least one.
    if (parts.isEmpty()) throw new Fail(400, "no_file");
    // Every part is checked before any is stored, so one bad part stores none.
    for (Part p : parts) {
      if (p.data.length == 0) throw new Fail(400, "empty_file");
      if (p.data.length > max) throw new Fail(400, "file_too_big");
    }
    JSONArray out = new JSONArray();
    for (Part p : parts) {
      String ext = ".jpg";
      int dot = p.filename.lastIndexOf('.');
      // A 1 to 5 character alphanumeric extension is kept in lower case, otherwise ".jpg" is used;
      // e.g. "photo.JPEG" gives ".jpeg", "x.tar.gz" gives ".gz".
      if (dot >= 0 && p.filename.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) ext = p.filename.substring(dot).toLowerCase(Locale.ROOT);
      String name = "up" + st.newId("file") + "_" + Long.toHexString(rnd.nextLong() & 0xffffffffL) + ext;
      // A missing or generic content type is guessed from the new name; a name it cannot guess
      // falls back to application/octet-stream.
      String ct = p.contentType.isEmpty() || p.contentType.equals("application/octet-stream") ? URLConnection.guessContentTypeFromName(name) : p.contentType;
      st.files.put(name, new Store.FileRec(name, ct == null ? "application/octet-stream" : ct, p.data, Store.now()));
      JSONArray img = new JSONArray();
      img.add(url(r, name));
      out.add(o("img", img));
    }
    return ok("uploaded", o("file_urls", out));
  }

  private JSONObject viewComment(Req r) {
    Order o = myOrder(auth(r), r.p("id"));
    JSONArray a = new JSONArray();
    for (Comment c : st.comments) {
      if (!c.order_id.equals(o.id)) continue;
      JSONArray img = new JSONArray();
      for (String s : c.images) img.add(o("content_img_url", url(r, s)));
      // The avatar is the goods image and the name is goods number plus goods name. c_add_time is
      // raw epoch seconds, unlike the formatted times elsewhere.
      a.add(o("avatar", url(r, o.cgp_goods_image), "c_full_nikename", o.c_goods_no + o.c_goods_name,
          "c_add_time", String.valueOf(c.c_add_time), "c_grade", c.c_grade, "c_content", c.c_content, "img", img,
          "reply_con", c.reply_con));
    }
    return ok("ok", a);
  }

  private JSONObject addComment(Req r) {
    User u = auth(r);
    Order o = myOrder(u, r.p("id"));
    if (!"4".equals(o.co_order_status) || o.co_evaluate != 1) throw new Fail(409, "cannot_comment");
    String gid = r.p("goods_id").trim(), grade = r.p("c_grade").trim(), content = r.p("c_content").trim();
    // goods_id may be omitted, but if given it must match the order's goods.
    if (!gid.isEmpty() && !gid.equals(o.gid)) throw new Fail(400, "goods_mismatch");
    if (!grade.matches("[1-5]")) throw new Fail(400, "bad_grade");
    if (content.isEmpty()) throw new Fail(400, "empty_content");
    Comment c = new Comment();
    c.id = st.newId("comment");
    c.order_id = o.id;
    c.uid = u.id;
    c.gid = o.gid;
    c.c_grade = grade;
    c.c_content = content;
    c.images = splitImgs(r.p("img"));
    c.c_add_time = Store.now();
    st.comments.add(c);
    // co_evaluate 2 closes the order to further comments.
    o.co_evaluate = 2;
    return ok("commented", o("id", c.id));
  }
}
