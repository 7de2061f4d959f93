package com.example.admin.sharewithyou.bean;

/** A list item's text whose expand/fold state is tracked by id. */
public class ExpandFoldTextBean {
    private final int id;
    private final String content;

    public ExpandFoldTextBean(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
