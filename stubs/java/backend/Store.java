// Replacement for the app's backend (not available): the in-memory state, rules, seed and web pages of the stand-in server.
package backend;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** All state and rules. Every entry point is synchronized; a refusal is thrown as a Refusal (code, message). */
final class Store {
  static final String GUEST = "888888", GUEST_KEY = "YOUR_KEY_MD5", SECRET = "stub-merchant-secret";
  static final long DAY = 86400000L;
  static final String[] STYLE = {"", "余额", "支付宝", "微信", "农行"}, TYPE = {"type_id", "type_name"};

  static final class Refusal extends RuntimeException {
    final String code;
    Refusal(String code, String msg) { super(msg); this.code = code; }
  }
  static final class User {
    String id, name, psw, tel, realName, sfzh, key; long yue;
    final Set<String> oldKeys = new HashSet<>();
    final List<String[]> contacts = new ArrayList<>(); // c_id, name, tel, id card
    final List<String[]> cart = new ArrayList<>();     // cart_id, goods_id
    final List<String[]> banks = new ArrayList<>();    // bank_id, name, tel, id card, account
  }
  static final class Goods { String id, area, name, add, yy; long price, orderPrice; }
  static final class Order {
    String id, userId, goodsId, goodsName, name, tel, sfzh, playDate, piaohao, beizhu, extra;
    int num; long amount, created, picked; boolean paid, refunded;
  }
  static final class Payment { String id, userId, kind, target; int style, status = 1; long amount; } // status 1 pending, 2 paid, 3 closed
  static final class Rec { String id, userId, kind, title, ref = ""; int channel; long amount, time; boolean in, processing; }

  final Map<String, User> users = new LinkedHashMap<>();
  final List<String[]> ticketAreas = new ArrayList<>(), hotelAreas = new ArrayList<>(), lineAreas = new ArrayList<>();
  final Map<String, Goods> goods = new LinkedHashMap<>();
  final List<Order> orders = new ArrayList<>();
  final Map<String, Payment> payments = new LinkedHashMap<>();
  final List<Rec> recs = new ArrayList<>();
  final Map<String, String[]> idCodes = new HashMap<>(); // tel -> code, expiry
  final Map<String, String> sms = new HashMap<>();
  final Map<String, Function<Map<String, String>, Map<String, Object>>> routes = new HashMap<>();
  final SecureRandom rnd = new SecureRandom();
  volatile String base = "http://127.0.0.1:8080";
  int seq = 0, nextUser = 1003;

  Store() { seed(); routes(); }

  // ---------- seed ----------
  private void seed() {
    long now = System.currentTimeMillis();
    String[][] t = {{"1", "市区门票"}, {"2", "郊区门票"}, {"3", "山岳门票"}, {"4", "水乡门票"}, {"5", "乐园门票"}, {"6", "夜游门票"}};
    String[][] h = {{"101", "市区酒店"}, {"102", "机场酒店"}, {"103", "温泉酒店"}, {"104", "度假酒店"}, {"105", "民宿酒店"}};
    String[][] l = {{"201", "一日游"}, {"202", "两日游"}, {"203", "周边游"}, {"204", "亲子游"}, {"205", "自驾游"}};
    ticketAreas.addAll(Arrays.asList(t)); hotelAreas.addAll(Arrays.asList(h)); lineAreas.addAll(Arrays.asList(l));
    String[][] names = {
      {"城市博物馆", "古城墙", "老街戏楼", "植物园", "动物园", "海洋馆", "科技馆", "天文馆", "美术馆", "电视塔观光", "湖心岛游船", "千年古寺"},
      {"竹海景区", "温泉度假村"}, {"云雾山", "石林峡谷", "飞瀑谷"}, {"古镇水乡", "湿地公园"}, {"欢乐谷乐园", "冰雪世界"}, {"古运河夜游", "城市灯光秀"}};
    String[] place = {"中心区", "东郊", "西山", "南湖", "开发区", "运河"};
    int n = 0;
    for (int a = 0; a < names.length; a++)
      for (String nm : names[a]) {
        n++;
        Goods g = new Goods();
        g.id = String.valueOf(1000 + n); g.area = t[a][0]; g.name = nm;
        g.orderPrice = (40 + (n * 37 % 11) * 10) * 100L; g.price = g.orderPrice + 2000;
        g.add = "角马市" + place[a] + "景区路" + (n * 3) + "号";
        g.yy = a == 5 ? "18:30-22:30" : "08:30-17:30";
        goods.put(g.id, g);
      }
    User u = user("1001", "test", "123456", "13800000000", "张测试", "110101199001011237", 50000);
    user("1002", "demo", "654321", "13900000000", "李演示", "310101198505052345", 5000);
    u.contacts.add(new String[]{id(), "张测试", "13800000000", u.sfzh});
    u.contacts.add(new String[]{id(), "王同行", "13700000001", "320102199203034567"});
    u.banks.add(new String[]{id(), "张测试", "13800000000", u.sfzh, "6222020200001234567"});
    Order o = newOrder(u, goods.get("1003"), 2, "张测试", "13800000000", u.sfzh, fmt(now - 38 * DAY, "yyyy-MM-dd"), "", "");
    o.created = now - 40 * DAY; o.paid = true; o.picked = now - 38 * DAY + 3600000;
    rec(u, "充值", true, 60000, 3, "账户充值(支付宝)").time = now - 400 * DAY;
    rec(u, "充值", true, 20000, 3, "账户充值(微信)").time = now - 200 * DAY;
    rec(u, "支付", false, o.amount, 1, "门票支付(余额)-" + o.goodsName).time = now - 40 * DAY;
    Rec w = rec(u, "提现", false, 80000 - o.amount - 50000, 4, "提现到 6222020200001234567(处理中)");
    w.time = now - 3 * DAY; w.processing = true;
    rec(users.get("1002"), "充值", true, 5000, 3, "账户充值(农行)").time = now - 10 * DAY;
  }

  private User user(String id, String name, String psw, String tel, String real, String sfzh, long yue) {
    User u = new User();
    u.id = id; u.name = name; u.psw = md5(psw); u.tel = tel; u.realName = real; u.sfzh = sfzh; u.yue = yue;
    users.put(id, u);
    return u;
  }

  // ---------- routes ----------
  private void routes() {
    routes.put("/user/login", p -> {
      auth(p, true);
      String n = s(p, "user_name"), pw = s(p, "user_psw").toLowerCase();
      if (n.isEmpty() || pw.isEmpty()) throw no("10001", "请输入账号及密码");
      User u = null;
      for (User x : users.values()) if (x.name.equals(n) || u == null && x.tel.equals(n)) u = x;
      if (u == null || !u.psw.equals(pw)) throw no("10002", "账号或密码错误");
      return loggedIn(u);
    });
    routes.put("/user/getidcode", p -> {
      auth(p, true);
      String tel = s(p, "user_tel");
      if (!tel.matches("\\d{11}")) throw no("10001", "请输入正确的手机号");
      String code = String.format("%04d", rnd.nextInt(10000));
      idCodes.put(tel, new String[]{code, String.valueOf(System.currentTimeMillis() + 300000)});
      send(tel, "【角马旅行】您的验证码是" + code + "，5分钟内有效，请勿泄露。");
      return ok("验证码已发送，请注意查收");
    });
    routes.put("/user/loginyzm", p -> {
      auth(p, true);
      String tel = s(p, "user_tel"), code = s(p, "id_code");
      String[] c = idCodes.get(tel);
      if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis())
        throw no("10003", "验证码错误或已过期");
      idCodes.remove(tel);
      User u = null;
      for (User x : users.values()) if (x.tel.equals(tel)) u = x;
      if (u == null) u = user(String.valueOf(nextUser++), tel, "", tel, tel, "", 0);
      return loggedIn(u);
    });
    routes.put("/user/edit_psw", p -> {
      User u = need(p);
      String pw = s(p, "user_psw").toLowerCase();
      if (!pw.matches("[0-9a-f]{32}")) throw no("10001", "密码格式错误");
      u.psw = pw;
      return ok("密码修改成功");
    });
    routes.put("/user/getusercontactlist", p -> {
      User u = need(p);
      return page(p, rows(u.contacts, "c_id", "c_name", "c_tel", "c_id_card"), ok("成功"));
    });
    routes.put("/user/deletecontactinfo", p -> {
      User u = need(p);
      if (!removeById(u.contacts, s(p, "c_id"))) throw no("10004", "联系人不存在");
      return ok("删除成功");
    });
    routes.put("/system/getsystemtype", p -> {
      auth(p, true);
      Map<String, Object> r = ok("成功");
      r.put("app_v", "1.0");
      r.put("info", "欢迎使用角马旅行：门票在线预订，凭身份证入园，未取票可随时退订。");
      r.put("info_app", "冬季景区开放时间有调整，请以门票详情为准。");
      List<Object> banner = new ArrayList<>();
      String[] bg = {"1001", "1013", "1019"};
      for (int i = 0; i < bg.length; i++) banner.add(map("goods_id", bg[i], "banner_url", base + "/img/banner_" + (i + 1) + ".png"));
      r.put("banner", banner);
      r.put("ticket_area", rows(ticketAreas, TYPE)); r.put("hotel_area", rows(hotelAreas, TYPE)); r.put("line_area", rows(lineAreas, TYPE));
      return r;
    });
    routes.put("/goodsapi/getgoodslist", p -> {
      auth(p, true);
      String a = s(p, "goods_area");
      if (a.isEmpty()) throw no("10001", "请选择区域");
      if (area(a) == null) throw no("10004", "区域不存在");
      List<Object> rows = new ArrayList<>();
      for (Goods g : goods.values()) if (g.area.equals(a)) rows.add(goodsRow(g, false));
      return page(p, rows, ok("成功"));
    });
    routes.put("/goodsapi/getgoodsinfo", p -> {
      auth(p, true);
      Map<String, Object> r = ok("成功");
      r.put("goods_show_info", Collections.singletonList(goodsRow(goods(s(p, "goods_id")), true)));
      return r;
    });
    routes.put("/cart/updatecartinfo", p -> {
      User u = need(p);
      Goods g = goods(s(p, "goods_id"));
      for (String[] c : u.cart) if (c[1].equals(g.id)) throw no("10005", "该门票已在购物车中");
      u.cart.add(0, new String[]{id(), g.id});
      return ok("添加成功");
    });
    routes.put("/cart/getusercartlist", p -> {
      User u = need(p);
      List<Object> rows = new ArrayList<>();
      for (String[] c : u.cart) {
        Map<String, Object> m = goodsRow(goods.get(c[1]), false);
        m.put("cart_id", c[0]);
        rows.add(m);
      }
      return page(p, rows, ok("成功"));
    });
    routes.put("/cart/deletecartinfo", p -> {
      User u = need(p);
      boolean any = false;
      for (String id : s(p, "delete_str").split(",")) any |= removeById(u.cart, id.trim());
      if (!any) throw no("10004", "购物车记录不存在");
      return ok("删除成功");
    });
    routes.put("/orderapi/addorder", this::addOrder);
    routes.put("/orderapi/queryorder", p -> {
      Order o = order(need(p), s(p, "order_id"));
      Map<String, Object> r = ok("成功");
      r.put("item", Collections.singletonList(orderRow(o)));
      return r;
    });
    routes.put("/orderapi/getorderlist", p -> {
      User u = need(p);
      String st = pick(p, "未支付", "正常", "已退订", "已取票");
      long since = since(p);
      List<Order> l = new ArrayList<>();
      for (Order o : orders) if (o.userId.equals(u.id) && o.created >= since && (st == null || st.equals(state(o)))) l.add(0, o);
      l.sort((a, b) -> Long.compare(b.created, a.created));
      List<Object> rows = new ArrayList<>();
      for (Order o : l) rows.add(orderRow(o));
      return page(p, rows, ok("成功"));
    });
    routes.put("/orderapi/refundorder", p -> {
      User u = need(p);
      Order o = order(u, s(p, "order_id"));
      if (!o.paid) throw no("10005", "订单未支付，不能退订");
      if (o.refunded) throw no("10005", "订单已退订，请勿重复操作");
      if (o.picked > 0) throw no("10005", "已取票的订单不能退订");
      o.refunded = true; u.yue += o.amount;
      rec(u, "退订", true, o.amount, 2, "门票退订-" + o.goodsName + "(订单" + o.id + ")");
      return withYue(ok("退订成功，款项已退回账户余额"), u);
    });
    routes.put("/orderapi/payorder", p -> {
      User u = need(p);
      Order o = order(u, s(p, "order_id"));
      if (o.refunded) throw no("10005", "订单已退订");
      if (o.paid) throw no("10005", "订单已支付，请勿重复支付");
      String a = s(p, "od_amount");
      if (!a.isEmpty() && cents(a) != o.amount) throw no("10001", "支付金额与订单金额不符");
      int style = num(s(p, "pay_style"), 0);
      if (style == 1) {
        if (u.yue < o.amount) throw no("10006", "余额不足，请选择其他支付方式或先充值");
        u.yue -= o.amount; o.paid = true;
        rec(u, "支付", false, o.amount, 1, "门票支付(余额)-" + o.goodsName);
        return withYue(ok("支付成功"), u);
      }
      if (style != 2 && style != 3) throw no("10001", "支付方式错误");
      return withYue(pending(u, "order", o.id, style, o.amount), u);
    });
    routes.put("/pay/alipayorder", p -> {
      Payment pay = pendingOf(need(p), s(p, "outTradeNo"));
      if (cents(s(p, "totalFee")) != pay.amount) throw no("10001", "支付金额不符");
      String info = "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=MD5&out_trade_no=" + pay.id
        + "&total_amount=" + money(pay.amount) + "&subject=" + enc(s(p, "attach")) + "&body=" + enc(s(p, "body"))
        + "&notify_url=" + enc(base + "/pay/notify") + "&timestamp=" + enc(fmt(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
      Map<String, Object> r = ok("成功");
      r.put("signedOrderInfo", info + "&sign=" + md5(info + SECRET));
      return r;
    });
    routes.put("/pay/unifiedorder", p -> {
      Payment pay = pendingOf(need(p), s(p, "out_trade_no"));
      long fen = num(s(p, "total_fee"), -9);
      if (Math.abs(fen - pay.amount) > 1) throw no("10001", "支付金额不符");
      String nonce = hex(16), ts = String.valueOf(System.currentTimeMillis() / 1000), prepay = "wx" + fmt(System.currentTimeMillis(), "ddHHmmss") + hex(8);
      String str = "appid=wxstub0000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=" + prepay + "&timestamp=" + ts;
      Map<String, Object> r = ok("成功");
      r.put("item", map("appid", "wxstub0000000000", "partnerid", "1900000000", "prepayid", prepay, "noncestr", nonce,
        "timestamp", ts, "sign", md5(str + "&key=" + SECRET).toUpperCase()));
      return r;
    });
    routes.put("/pay/getpayinfo", p -> {
      User u = need(p);
      String id = s(p, "order_id"), ch = s(p, "p_type_channel"), st = null;
      if (!ch.equals("3")) for (Order o : orders) if (o.id.equals(id) && o.userId.equals(u.id)) st = o.paid ? "2" : "1";
      if (st == null && !ch.equals("1"))
        for (Payment x : payments.values())
          if (x.kind.equals("recharge") && x.userId.equals(u.id) && (x.target.equals(id) || x.id.equals(id))) st = x.status == 2 ? "2" : "1";
      if (st == null) throw no("10004", "订单不存在");
      Map<String, Object> r = ok("成功");
      r.put("item", map("p_status", st));
      return withYue(r, u);
    });
    routes.put("/orderapi/repeatvoucher", p -> {
      User u = need(p);
      String ph = s(p, "piaohao");
      Order o = null;
      for (Order x : orders) if (x.userId.equals(u.id) && x.piaohao.equals(ph)) o = x;
      if (o == null) throw no("10004", "电子票不存在");
      if (!o.paid) throw no("10005", "订单未支付，不能发送电子票");
      if (o.refunded) throw no("10005", "订单已退订，不能发送电子票");
      send(o.tel, "【角马旅行】" + o.name + "您好，您预订的" + o.goodsName + o.num + "张，游玩日期" + o.playDate
        + "，电子票号" + o.piaohao + "，请凭此短信及身份证入园。");
      return ok("电子票已发送");
    });
    routes.put("/pay/chongzhi", p -> {
      User u = need(p);
      String oid = s(p, "order_id");
      if (oid.isEmpty()) throw no("10001", "缺少订单号");
      long a = cents(s(p, "od_amount"));
      if (a <= 0 || a > 1000000) throw no("10001", "请输入合理的金额!充值最多10000元");
      int style = num(s(p, "pay_style"), 0);
      if (style < 2 || style > 4) throw no("10001", "支付方式错误");
      for (Payment x : payments.values())
        if (x.kind.equals("recharge") && x.userId.equals(u.id) && x.target.equals(oid)) {
          if (x.status != 1) throw no("10005", "该充值订单已处理");
          Map<String, Object> r = ok("请完成支付");
          r.put("pay_order_id", x.id);
          return r;
        }
      return pending(u, "recharge", oid, style, a);
    });
    routes.put("/pay/tixian", p -> {
      User u = need(p);
      String oid = s(p, "order_id"), bn = s(p, "bank_name"), ba = s(p, "bank_account"), bt = s(p, "bank_tel"), bc = s(p, "bank_id_card");
      long a = cents(s(p, "od_amount"));
      if (a <= 0 || a > 1000000) throw no("10001", "请输入合理的金额!提现最大10000元");
      if (bn.isEmpty() || ba.isEmpty() || bt.isEmpty() || bc.isEmpty()) throw no("10001", "请选择提现的本人支付宝账户！");
      for (Rec r : recs) if (!oid.isEmpty() && r.userId.equals(u.id) && r.kind.equals("提现") && r.ref.equals(oid)) throw no("10005", "请勿重复提交");
      if (u.yue < a) throw no("10006", "余额不足，无法提现");
      u.yue -= a;
      Rec r = rec(u, "提现", false, a, 4, "提现到 " + ba + "(处理中)");
      r.processing = true; r.ref = oid;
      boolean known = false;
      for (String[] b : u.banks) known |= b[1].equals(bn) && b[2].equals(bt) && b[3].equals(bc) && b[4].equals(ba);
      if (!known) u.banks.add(0, new String[]{id(), bn, bt, bc, ba});
      return withYue(ok("提现申请已提交，处理中"), u);
    });
    routes.put("/pay/getpaylist", p -> {
      User u = need(p);
      String cat = pick(p, "支付", "充值", "退订", "提现", "处理中");
      long since = since(p);
      List<Rec> l = new ArrayList<>();
      for (Rec r : recs)
        if (r.userId.equals(u.id) && r.time >= since && (cat == null || (cat.equals("处理中") ? r.processing : r.kind.equals(cat)))) l.add(r);
      l.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(num(b.id, 0), num(a.id, 0)));
      List<Object> rows = new ArrayList<>();
      for (Rec r : l)
        rows.add(map("p_id", r.id, "p_title", r.title, "p_update_datetime", fmt(r.time, "yyyy-MM-dd HH:mm:ss"), "p_caiwu", r.in ? "+" : "-",
          "p_amount", money(r.amount), "p_type_channel", String.valueOf(r.channel), "p_status", r.processing ? "处理中" : "已完成"));
      Map<String, Object> r = ok("成功");
      r.put("yes", money(u.yue));
      return page(p, rows, r);
    });
    routes.put("/bank/getuserbanklist", p -> {
      User u = need(p);
      return page(p, rows(u.banks, "bank_id", "bank_name", "bank_tel", "bank_id_card", "bank_account"), ok("成功"));
    });
  }

  private Map<String, Object> addOrder(Map<String, String> p) {
    User u = need(p);
    Goods g = goods(s(p, "goods_id"));
    String extra = s(p, "extra_para");
    if (!extra.isEmpty())
      for (Order o : orders)
        if (o.userId.equals(u.id) && extra.equals(o.extra)) { Map<String, Object> r = ok("下单成功"); r.put("order_id", o.id); return r; }
    int n = num(s(p, "order_num"), 0);
    String name = s(p, "user_name"), tel = s(p, "user_tel"), card = s(p, "id_card");
    if (n < 1 || n > 1000) throw no("10001", "请输入正确的购买数量");
    if (name.isEmpty()) throw no("10001", "请填写取票人姓名");
    if (!tel.matches("\\d{11}")) throw no("10001", "请填写正确的取票人手机号");
    if (card.isEmpty()) throw no("10001", "请填写取票人身份证号");
    Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})\\D*").matcher(s(p, "visit_date"));
    LocalDate d;
    try {
      if (!m.matches()) throw new IllegalArgumentException();
      d = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    } catch (RuntimeException e) { throw no("10001", "请选择正确的游玩日期"); }
    if (d.isBefore(LocalDate.now())) throw no("10001", "游玩日期不能早于今天");
    Order o = newOrder(u, g, n, name, tel, card, d.toString(), s(p, "beizhu"), extra);
    boolean known = false;
    for (String[] c : u.contacts) known |= c[1].equals(name) && c[2].equals(tel) && c[3].equals(card);
    if (!known) u.contacts.add(0, new String[]{id(), name, tel, card});
    Map<String, Object> r = ok("下单成功");
    r.put("order_id", o.id);
    return r;
  }

  // ---------- entry points ----------
  /** Answers an API call; null when the path is unknown. */
  synchronized Map<String, Object> api(String path, Map<String, String> p, boolean post) {
    Function<Map<String, String>, Map<String, Object>> h = routes.get(path);
    if (h == null) return null;
    if (!post) throw no("405", "请使用POST请求");
    return h.apply(p);
  }

  synchronized String lastSms(String tel) { return sms.get(tel); }

  /** A payment provider's confirmation: by pay_order_id, ticket order id or recharge order id. */
  synchronized void markPaid(String id) {
    Payment pay = payments.get(id);
    boolean seen = pay != null;
    if (pay == null)
      for (Payment x : payments.values()) if (x.target.equals(id)) { seen = true; if (x.status == 1) pay = x; }
    if (!seen) throw new IllegalArgumentException("no payment for " + id);
    if (pay == null || pay.status != 1) return;
    User u = users.get(pay.userId);
    pay.status = 2;
    if (pay.kind.equals("order")) {
      Order o = null;
      for (Order x : orders) if (x.id.equals(pay.target)) o = x;
      if (o.paid || o.refunded) { pay.status = 3; return; }
      o.paid = true;
      rec(u, "支付", false, o.amount, 1, "门票支付(" + STYLE[pay.style] + ")-" + o.goodsName);
    } else {
      u.yue += pay.amount;
      rec(u, "充值", true, pay.amount, 3, "账户充值(" + STYLE[pay.style] + ")");
    }
  }

  /** A web page for the app's web screen; null when the path is unknown. */
  synchronized String page(String path, Map<String, String> q) {
    StringBuilder b = new StringBuilder();
    String title;
    switch (path) {
      case "/appweb/hotel": case "/appweb/line":
        title = path.endsWith("hotel") ? "酒店预订" : "旅游线路";
        for (String[] a : path.endsWith("hotel") ? hotelAreas : lineAreas)
          b.append("<li>").append(h(a[1])).append("：在线预订即将开放，请致电 400-000-0000 咨询</li>");
        b.insert(0, "<ul>").append("</ul>");
        break;
      case "/appweb/info_list":
        title = "公告";
        b.append("<p>").append("欢迎使用角马旅行：门票在线预订，凭身份证入园，未取票可随时退订。").append("</p><ul>");
        for (String[] a : ticketAreas) {
          int c = 0;
          for (Goods g : goods.values()) if (g.area.equals(a[0])) c++;
          b.append("<li>").append(h(a[1])).append("：").append(c).append("个景点可预订</li>");
        }
        b.append("</ul>");
        break;
      case "/appweb/lianxi": case "/appweb/feedback":
        title = path.endsWith("lianxi") ? "联系我们" : "意见反馈";
        b.append("<p>客服电话：400-000-0000（每天 8:00-20:00）</p><p>邮箱：service@jiaoma.example</p><p>地址：角马市中心区景区路1号</p>");
        break;
      case "/appweb/about_us":
        title = "关于我们";
        b.append("<p>角马旅行提供").append(goods.size()).append("个景点的门票预订、酒店与线路服务。</p>");
        break;
      case "/appweb/my_ewm": {
        title = "我的二维码";
        String sf = s(q, "user_sfzh");
        b.append("<p>证件号：").append(h(sf)).append("</p><ul>");
        for (Order o : orders)
          if (!sf.isEmpty() && o.sfzh.equals(sf) && o.paid && !o.refunded && o.picked == 0)
            b.append("<li>").append(h(o.goodsName)).append(" ").append(o.num).append("张 游玩日期").append(o.playDate).append(" 票号").append(o.piaohao).append("</li>");
        b.append("</ul>");
        break;
      }
      case "/appweb/goods_show": case "/appweb/goods_show_xuzhi": case "/html5web/ticket_show": {
        Goods g = goods.get(s(q, "goods_id"));
        if (g == null) throw no("10004", "商品不存在");
        title = h(g.name);
        b.append("<img style='width:100%' src='").append(base).append("/img/goods_").append(g.id).append(".png'>");
        if (path.endsWith("xuzhi")) b.append("<p>开放时间：").append(g.yy).append("</p><p>地址：").append(h(g.add)).append("</p><p>").append(zhuyi()).append("</p>");
        else b.append("<p>").append(h(jiangai(g))).append("</p><p>挂牌价：￥").append(money(g.price)).append(" 预订价：￥").append(money(g.orderPrice)).append("</p>");
        if (path.startsWith("/html5")) b.append("<p>下载角马旅行APP即可预订</p>");
        break;
      }
      case "/nonghang/payOrder": {
        title = "农行网上支付";
        Payment x = payments.get(s(q, "OrderNo"));
        if (x == null) throw no("10004", "支付订单不存在");
        b.append("<p>支付订单号：").append(h(x.id)).append("</p><p>金额：￥").append(money(x.amount))
          .append("</p><p>状态：").append(x.status == 2 ? "已支付" : x.status == 1 ? "待支付" : "已关闭")
          .append("</p><p>（此页为银行支付页的替身，不会扣款）</p>");
        break;
      }
      default: return null;
    }
    return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>" + title
      + "</title></head><body><h3>" + title + "</h3>" + b + "</body></html>";
  }

  // ---------- helpers ----------
  User auth(Map<String, String> p, boolean guestOk) {
    String id = s(p, "g_user_id"), t = s(p, "time"), sg = s(p, "sign");
    if (id.isEmpty() || t.isEmpty() || sg.isEmpty()) throw no("10011", "签名参数缺失");
    if (id.equals(GUEST)) {
      if (!sg.equalsIgnoreCase(md5(t + GUEST_KEY))) throw no("10011", "签名错误");
      if (!guestOk) throw no("10013", "请先登录");
      return null;
    }
    User u = users.get(id);
    if (u == null) throw no("10012", "用户不存在，请重新登陆");
    if (u.key != null && sg.equalsIgnoreCase(md5(t + u.key))) return u;
    for (String k : u.oldKeys) if (sg.equalsIgnoreCase(md5(t + k))) throw no("10014", "您的账号已在别处登陆，请重新登陆");
    throw no("10011", "签名错误");
  }
  User need(Map<String, String> p) { return auth(p, false); }

  private Map<String, Object> loggedIn(User u) {
    if (u.key != null) u.oldKeys.add(u.key);
    u.key = hex(16);
    Map<String, Object> r = ok("登录成功");
    r.put("item", map("user_id", u.id, "user_name", u.name, "user_tel", u.tel, "user_yue", money(u.yue), "key", u.key, "user_sfzh", u.sfzh));
    return r;
  }

  private Order newOrder(User u, Goods g, int n, String name, String tel, String card, String date, String beizhu, String extra) {
    Order o = new Order();
    o.id = "T" + fmt(System.currentTimeMillis(), "yyyyMMddHHmmss") + String.format("%04d", ++seq);
    o.userId = u.id; o.goodsId = g.id; o.goodsName = g.name; o.num = n; o.amount = g.orderPrice * n;
    o.name = name; o.tel = tel; o.sfzh = card; o.playDate = date; o.beizhu = beizhu; o.extra = extra;
    o.created = System.currentTimeMillis();
    do { o.piaohao = "8" + String.format("%09d", rnd.nextInt(1000000000)); } while (piaohaoUsed(o.piaohao));
    orders.add(o);
    return o;
  }
  private boolean piaohaoUsed(String ph) { for (Order o : orders) if (ph.equals(o.piaohao)) return true; return false; }

  private Map<String, Object> pending(User u, String kind, String target, int style, long amount) {
    Payment x = new Payment();
    x.id = "P" + fmt(System.currentTimeMillis(), "yyyyMMddHHmmss") + String.format("%04d", ++seq);
    x.userId = u.id; x.kind = kind; x.target = target; x.style = style; x.amount = amount;
    payments.put(x.id, x);
    Map<String, Object> r = ok("请完成支付");
    r.put("pay_order_id", x.id);
    return r;
  }
  private Payment pendingOf(User u, String id) {
    Payment x = payments.get(id);
    if (x == null || !x.userId.equals(u.id)) throw no("10004", "支付订单不存在");
    if (x.status != 1) throw no("10005", "该支付订单已处理");
    return x;
  }

  private Rec rec(User u, String kind, boolean in, long amount, int channel, String title) {
    Rec r = new Rec();
    r.id = id(); r.userId = u.id; r.kind = kind; r.in = in; r.amount = amount; r.channel = channel; r.title = title;
    r.time = System.currentTimeMillis();
    recs.add(r);
    return r;
  }

  private Order order(User u, String id) {
    for (Order o : orders) if (o.id.equals(id) && o.userId.equals(u.id)) return o;
    throw no("10004", "订单不存在");
  }
  private static String state(Order o) { return o.picked > 0 ? "已取票" : o.refunded ? "已退订" : o.paid ? "正常" : "未支付"; }
  private Map<String, Object> orderRow(Order o) {
    return map("order_id", o.id, "user_name", o.name, "user_tel", o.tel, "user_sfzh", o.sfzh, "od_num", String.valueOf(o.num),
      "od_amount", money(o.amount), "goods_name", o.goodsName, "piaohao", o.piaohao, "play_date", o.playDate,
      "od_yp_datetime", o.picked > 0 ? fmt(o.picked, "yyyy-MM-dd HH:mm:ss") : "0000-00-00 00:00:00",
      "refund_yesno", o.refunded ? "yes" : "no", "yesno_pay", o.paid ? "yes" : "no", "status", o.picked > 0 ? "yes" : "no",
      "beizhu", o.beizhu, "od_datetime", fmt(o.created, "yyyy-MM-dd HH:mm:ss"));
  }

  private Goods goods(String id) {
    Goods g = goods.get(id);
    if (g == null) throw no("10004", "商品不存在");
    return g;
  }
  private String[] area(String id) {
    for (List<String[]> l : Arrays.asList(ticketAreas, hotelAreas, lineAreas)) for (String[] a : l) if (a[0].equals(id)) return a;
    return null;
  }
  private static String zhuyi() { return "请携带取票人身份证，于游玩日期当天入园；未取票的订单可在订单页退订，款项退回账户余额。"; }
  private String jiangai(Goods g) { return g.name + "位于" + g.add + "，" + area(g.area)[1].replace("门票", "") + "精选景点，适合家庭与朋友出游。"; }
  private Map<String, Object> goodsRow(Goods g, boolean show) {
    Map<String, Object> m = map("goods_id", g.id, "goods_name", g.name, "goods_price", String.valueOf(g.price / 100),
      "goods_order_price", String.valueOf(g.orderPrice / 100), "goods_images", base + "/img/goods_" + g.id + ".png",
      "goods_share", "预订价仅" + g.orderPrice / 100 + "元", "goods_zhuyi", zhuyi(), "goods_jiangai", jiangai(g));
    if (show) { m.put("goods_yy_time", g.yy); m.put("goods_add", g.add); }
    return m;
  }
  private static List<Object> rows(List<String[]> l, String... keys) {
    List<Object> r = new ArrayList<>();
    for (String[] a : l) {
      Map<String, Object> m = new LinkedHashMap<>();
      for (int i = 0; i < keys.length; i++) m.put(keys[i], a[i]);
      r.add(m);
    }
    return r;
  }

  private static Map<String, Object> page(Map<String, String> p, List<Object> rows, Map<String, Object> r) {
    int page = Math.max(1, num(s(p, "page"), 1)), count = num(s(p, "count"), 10);
    if (count < 1 || count > 100) count = count < 1 ? 10 : 100;
    int from = (int) Math.min((long) (page - 1) * count, rows.size()), to = Math.min(from + count, rows.size());
    r.put("item", new ArrayList<>(rows.subList(from, to)));
    r.put("end", to >= rows.size() ? "yes" : "no");
    return r;
  }
  private static boolean removeById(List<String[]> l, String id) {
    for (Iterator<String[]> it = l.iterator(); it.hasNext(); ) if (it.next()[0].equals(id)) { it.remove(); return true; }
    return false;
  }
  /** The menu word of search_str that is one of opts; header words and 不限 match none. */
  private static String pick(Map<String, String> p, String... opts) {
    for (String t : s(p, "search_str").split(",")) if (Arrays.asList(opts).contains(t.trim())) return t.trim();
    return null;
  }
  private static long since(Map<String, String> p) {
    String t = pick(p, "一周", "一个月", "一年");
    if (t == null) return 0;
    Calendar c = Calendar.getInstance();
    c.add(t.equals("一周") ? Calendar.DATE : t.equals("一年") ? Calendar.YEAR : Calendar.MONTH, t.equals("一周") ? -7 : -1);
    return c.getTimeInMillis();
  }
  private void send(String tel, String text) {
    sms.put(tel, text);
    System.out.println("[SMS to " + tel + "] " + text);
  }
  private Map<String, Object> withYue(Map<String, Object> r, User u) { r.put("user_yue", money(u.yue)); return r; }
  private String id() { return String.valueOf(++seq); }

  static Refusal no(String code, String msg) { return new Refusal(code, msg); }
  static Map<String, Object> ok(String msg) { return map("code", "0", "message", msg); }
  static Map<String, Object> map(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
    return m;
  }
  static String s(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
  static int num(String s, int dflt) { try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return dflt; } }
  static long cents(String s) {
    try {
      BigDecimal b = new BigDecimal(s.trim());
      return b.stripTrailingZeros().scale() > 2 ? -1 : b.movePointRight(2).longValueExact();
    } catch (RuntimeException e) { return -1; }
  }
  static String money(long c) { return (c < 0 ? "-" : "") + Math.abs(c) / 100 + "." + String.format("%02d", Math.abs(c) % 100); }
  static String fmt(long t, String f) { return new SimpleDateFormat(f).format(new Date(t)); }
  static String h(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;"); }
  static String enc(String s) { try { return URLEncoder.encode(s, "UTF-8"); } catch (Exception e) { throw new IllegalStateException(e); } }
  String hex(int bytes) { byte[] b = new byte[bytes]; rnd.nextBytes(b); return hex(b); }
  static String hex(byte[] b) { StringBuilder sb = new StringBuilder(); for (byte x : b) sb.append(String.format("%02x", x & 0xff)); return sb.toString(); }
  static String md5(String s) {
    try { return hex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))); } catch (Exception e) { throw new IllegalStateException(e); }
  }
}
