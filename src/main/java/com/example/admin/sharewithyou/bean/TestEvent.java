package com.example.admin.sharewithyou.bean;

/** Event that asks the main screen to reload. */
public class TestEvent {
    private final String msg;

    public TestEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
