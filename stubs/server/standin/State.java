// Stand-in for the app's server: the users, shares, red packets and files it keeps in memory, and its rules.
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

class State {
    static final String OK = "3000", BAD = "3001", OVER = "3008";

    static class User {
        final int id; final String name; BigDecimal balance;
        User(int id, String name, BigDecimal balance) { this.id = id; this.name = name; this.balance = balance; }
    }

    static class Receipt {
        final int uid; final BigDecimal money; final String addTime;
        Receipt(int uid, BigDecimal money, String addTime) {
            this.uid = uid; this.money = money; this.addTime = addTime;
        }
    }

    static class Share {
        int id, uid, isActivity, peopleNum;
        long stamp;
        String content;
        List<String> imgs = new ArrayList<>();
        BigDecimal money;           // the red packet, null when none
        boolean published, pending; // pending: a packet ordered but not yet running
        List<Receipt> receipts = new ArrayList<>();

        BigDecimal handedOut() {
            BigDecimal sum = BigDecimal.ZERO;
            for (Receipt r : receipts) {
                sum = sum.add(r.money);
            }
            return sum;
        }
    }

    final String base;
    String version = "1.0";
    final Map<Integer, User> users = new TreeMap<>();
    final Map<Integer, Share> shares = new TreeMap<>();
    final Map<Integer, String[]> drafts = new HashMap<>();   // uid -> {text, img}
    final Map<String, Integer> codes = new HashMap<>();      // login code -> uid
    final Map<String, byte[]> files = new HashMap<>();
    int nextUid = 100, nextSid = 1, nextFile = 1;
    long clock;

    State(String base) throws IOException {
        this.base = base;
        offerVersion("1.0");
        User a = newUser("test01", new Color(220, 60, 60), new BigDecimal("20.00"));
        User b = newUser("test02", new Color(60, 160, 60), new BigDecimal("3.00"));
        User c = newUser("test03", new Color(60, 90, 220), new BigDecimal("0.00"));
        codes.put("test01", a.id);
        codes.put("test02", b.id);
        codes.put("test03", c.id);
        Share s1 = newShare(a.id, "Spring sale at the corner shop, come and have a look!",
                image("share-1.png", new Color(250, 170, 40), 320, 240));
        packet(s1, "10.00", 5, 1);
        receipt(s1, b.id, "1.50", 50);
        receipt(s1, c.id, "2.30", 30);
        Share s2 = newShare(a.id, "Last week's give-away is over, thank you all.",
                image("share-2.png", new Color(140, 90, 200), 240, 320));
        packet(s2, "6.00", 3, 2);
        receipt(s2, b.id, "2.00", 600);
        newShare(b.id, "A note without a red packet yet.", "");   // not started: is_activity 0
        Share s4 = newShare(c.id, "Line one of a long story\nLine two\nLine three\nLine four\nLine five\n"
                + "Line six\nLine seven, the end", image("share-4.png", new Color(40, 180, 190), 300, 300));
        packet(s4, "8.00", 4, 1);
        receipt(s4, a.id, "3.20", 10);
    }

    // ---- seed and helpers ----

    User newUser(String name, Color colour, BigDecimal balance) throws IOException {
        User u = new User(nextUid++, name, balance);
        users.put(u.id, u);
        image("head-" + u.id + ".png", colour, 96, 96);
        image("qr-" + u.id + ".png", colour.darker(), 200, 200);
        return u;
    }

    Share newShare(int uid, String content, String img) {
        Share s = new Share();
        s.id = nextSid++;
        s.uid = uid;
        s.content = content;
        if (!img.isEmpty()) {
            s.imgs.add(img);
        }
        s.published = true;
        s.stamp = ++clock;
        shares.put(s.id, s);
        return s;
    }

    void packet(Share s, String money, int people, int isActivity) {
        s.money = new BigDecimal(money);
        s.peopleNum = people;
        s.isActivity = isActivity;
    }

    void receipt(Share s, int uid, String money, int minutesAgo) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()
                - minutesAgo * 60000L));
        s.receipts.add(new Receipt(uid, new BigDecimal(money), time));
    }

    /** Makes a solid-colour PNG, keeps it under name and returns its URL. */
    String image(String name, Color colour, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), colour.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        files.put(name, out.toByteArray());
        return url(name);
    }

    String url(String name) {
        return base + "/files/" + name;
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    synchronized String helpPage() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>使用帮助</title></head><body>"
                + "<h1>使用帮助</h1><p>写下内容、配上图片，设置红包后分享给好友；好友转发即可领取红包。</p>"
                + "<p>当前版本 " + version + "</p></body></html>";
    }

    synchronized void offerVersion(String v) {
        version = v;
        files.put(apkName(), ("stand-in update " + v + "\n").getBytes(StandardCharsets.UTF_8));
    }

    String apkName() {
        return "sharewithyou-" + version + ".apk";
    }

    static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A red packet's total: whole yuan as the app's inputs give it (it shows "￥" + money + ".00"). */
    static String yuan(BigDecimal m) {
        return m.stripTrailingZeros().scale() <= 0 ? m.setScale(0).toPlainString() : money(m);
    }

    /** A positive amount with at most 2 decimals, else null. */
    static BigDecimal amount(String s) {
        BigDecimal m = s != null && s.trim().matches("\\d{1,9}(\\.\\d{1,2})?") ? new BigDecimal(s.trim()) : null;
        return m != null && m.signum() > 0 ? m : null;
    }

    /** s, or "" when it is missing or "null". */
    static String text(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null") ? "" : s;
    }

    /** The whole number in s (an id, a count), or -1. */
    static int number(String s) {
        return s != null && s.trim().matches("\\d{1,9}") ? Integer.parseInt(s.trim()) : -1;
    }

    static String answer(String state, String msg, Object... more) {
        List<Object> kv = new ArrayList<Object>(Arrays.asList("state", state, "msg", msg));
        kv.addAll(Arrays.asList(more));
        return Json.obj(kv.toArray()).text;
    }

    // ---- the actions; p = the request's parameters ----

    /** The answer to a POST of action, or null when there is no such action. */
    synchronized String handle(String action, Map<String, String> p, Map<String, byte[]> uploads)
            throws IOException {
        switch (action) {
            case "is_config":
                return answer(OK, "ok", "title", "使用帮助", "url", base + "/page/help", "version", version,
                        "apk_url", url(apkName()));
            case "user_info": return userInfo(p);
            case "carry_money": return carryMoney(p);
            case "add_order": return addOrder(p);
            case "stop_activity": return stopActivity(p);
            case "add_friend": return addFriend(p);
            case "submit_friend": return submitFriend(p);
            case "files_img": return filesImg(p, uploads.get("img"));
            case "feedback":
                return answer(OK, "ok", "info", "意见与建议请在此留言，我们会尽快回复。当前版本 " + version);
            case "package_details_list": return packageDetails(p);
            case "share_list": return shareList(p);
            case "wx_login": return wxLogin(p);
            default: return null;
        }
    }

    String userInfo(Map<String, String> p) {
        User u = users.get(number(p.get("uid")));
        return u == null ? answer(BAD, "用户不存在") : answer(OK, "ok", "balance", money(u.balance));
    }

    String carryMoney(Map<String, String> p) {
        User u = users.get(number(p.get("uid")));
        BigDecimal m = amount(p.get("money"));
        if (u == null || m == null) {
            return answer(BAD, "提现金额有误");
        }
        if (m.compareTo(u.balance) > 0) {
            return answer(OVER, "余额不足");
        }
        u.balance = u.balance.subtract(m);
        return answer(OK, "提现申请已提交");
    }

    String addOrder(Map<String, String> p) {
        User u = users.get(number(p.get("uid")));
        BigDecimal m = amount(p.get("money"));
        int num = number(p.get("num"));
        if (u == null || m == null || num < 1 || m.compareTo(new BigDecimal(num).movePointLeft(2)) < 0) {
            return answer(BAD, "红包金额或个数有误");
        }
        Share s;
        if (text(p.get("sid")).isEmpty()) {
            s = newShare(u.id, text(p.get("text")), text(p.get("img")));
            s.published = false;
        } else {
            s = shares.get(number(p.get("sid")));
            if (s == null || s.uid != u.id || s.isActivity == 1) {
                return answer(BAD, "该分享不能设置红包");
            }
        }
        s.money = m;
        s.peopleNum = num;
        s.receipts.clear();
        s.pending = true;
        return answer(OK, "下单成功", "code", "SO" + System.currentTimeMillis() + s.id, "sid", String.valueOf(s.id));
    }

    String stopActivity(Map<String, String> p) {
        User u = users.get(number(p.get("uid")));
        Share s = shares.get(number(p.get("sid")));
        if (u == null || s == null || s.uid != u.id || s.isActivity != 1) {
            return answer(BAD, "活动不能停止");
        }
        s.isActivity = 2;
        u.balance = u.balance.add(s.money.subtract(s.handedOut()));
        return answer(OK, "活动已停止，剩余金额已退回余额");
    }

    String addFriend(Map<String, String> p) {
        User u = users.get(number(p.get("uid")));
        String[] draft = {text(p.get("text")), text(p.get("img"))};
        if (u == null || (draft[0] + draft[1]).isEmpty()) {
            return answer(BAD, "没有可保存的内容");
        }
        drafts.put(u.id, draft);
        return answer(OK, "已保存");
    }

    String submitFriend(Map<String, String> p) {
        User u = users.get(number(p.get("uid")));
        String[] draft = u == null ? null : drafts.get(u.id);
        if (draft == null) {
            return answer(BAD, "没有可发布的内容");
        }
        Share s;
        if (text(p.get("sid")).isEmpty()) {
            s = newShare(u.id, draft[0], "");
        } else {
            s = shares.get(number(p.get("sid")));
            if (s == null || s.uid != u.id) {
                return answer(BAD, "分享不存在");
            }
            s.stamp = ++clock;
        }
        s.content = draft[0];
        s.imgs = draft[1].isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(draft[1]));
        s.published = true;
        if (s.pending) {
            s.pending = false;
            s.isActivity = 1;
        }
        drafts.remove(u.id);
        return answer(OK, "发布成功");
    }

    /** upload: the file sent as "img" (p holds its file name under "img"). */
    String filesImg(Map<String, String> p, byte[] upload) {
        if (users.get(number(p.get("uid"))) == null || upload == null || upload.length == 0) {
            return answer(BAD, "上传失败");
        }
        String name = "upload-" + nextFile++ + (text(p.get("img")).toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        files.put(name, upload);
        return answer(OK, "上传成功", "src", url(name));
    }

    String packageDetails(Map<String, String> p) {
        Share s = shares.get(number(p.get("sid")));
        if (s == null) {
            return answer(BAD, "分享不存在");
        }
        List<Json.Raw> list = new ArrayList<>();
        for (Receipt r : s.receipts) {
            User u = users.get(r.uid);
            list.add(Json.obj("headimgurl", url("head-" + u.id + ".png"), "name", u.name, "add_time", r.addTime,
                    "money", money(r.money)));
        }
        Json.Raw info = Json.obj("money", yuan(s.money == null ? BigDecimal.ZERO : s.money),
                "people_num", s.peopleNum, "sum_money", money(s.handedOut()), "count_uid", s.receipts.size());
        return answer(OK, "ok", "info", info, "list", Json.arr(list));
    }

    String shareList(Map<String, String> p) {
        User me = users.get(number(p.get("uid")));
        TreeMap<Long, Share> newestFirst = new TreeMap<>();
        for (Share s : shares.values()) {
            if (s.published) {
                newestFirst.put(-s.stamp, s);
            }
        }
        List<Json.Raw> list = new ArrayList<>();
        for (Share s : newestFirst.values()) {
            User owner = users.get(s.uid);
            int pabk = 0;
            for (Receipt r : s.receipts) {
                if (me != null && r.uid == me.id) {
                    pabk = 1;
                }
            }
            List<Json.Raw> imgs = new ArrayList<>();
            for (String img : s.imgs) {
                imgs.add(Json.obj("img", img));
            }
            boolean hasPacket = s.money != null;
            list.add(Json.obj("id", s.id, "uid", String.valueOf(s.uid), "username", owner.name,
                    "headimgurl", url("head-" + owner.id + ".png"), "content", s.content, "img_arr", Json.arr(imgs),
                    "is_activity", s.isActivity, "is_pabk", pabk, "money", hasPacket ? yuan(s.money) : "",
                    "people_num", hasPacket ? s.peopleNum : 0, "sum_num", s.receipts.size(),
                    "sun_use", s.receipts.isEmpty() ? "" : money(s.handedOut()),
                    "msg", hasPacket ? "已领取" + s.receipts.size() + "/" + s.peopleNum + "个" : ""));
        }
        return answer(OK, "ok", "list", Json.arr(list));
    }

    String wxLogin(Map<String, String> p) throws IOException {
        String code = text(p.get("code"));
        if (code.isEmpty()) {
            return answer(BAD, "登录失败");
        }
        Integer uid = codes.get(code);
        if (uid == null) {
            uid = newUser("user" + nextUid, Color.getHSBColor(nextUid * 0.13f % 1f, 0.6f, 0.9f), BigDecimal.ZERO).id;
            codes.put(code, uid);
        }
        User u = users.get(uid);
        return answer(OK, "登录成功", "uid", String.valueOf(u.id), "name", u.name,
                "head_img", url("head-" + u.id + ".png"), "qrcode", url("qr-" + u.id + ".png"));
    }
}
