package com.example.admin.sharewithyou.bean;

/** Event about a red packet: paid (with share id, count and money) or a share that went out. */
public class HongbaoEvent {
    private final String msg;
    private final String sid;
    private final String hb_num;
    private final String hb_money;

    public HongbaoEvent(String msg, String sid, String hb_num, String hb_money) {
        this.msg = msg;
        this.sid = sid;
        this.hb_num = hb_num;
        this.hb_money = hb_money;
    }

    public String getMsg() {
        return msg;
    }

    public String getSid() {
        return sid;
    }

    public String getHb_num() {
        return hb_num;
    }

    public String getHb_money() {
        return hb_money;
    }
}
