package com.example.admin.sharewithyou.Jiguang;

/** What to ask of the push service: an action (2 = set) on the alias. */
public class JPushMessage {
    public int action;
    public String alias;
    public boolean isAliasAction;
}
