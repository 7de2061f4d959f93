/*
 * Gson model of the server's share list. Each entry carries the poster, text, pictures and
 * red-packet numbers of one share. Field names must match the JSON keys exactly, including odd
 * ones such as sun_use and is_pabk, because Gson maps by name.
 */
package com.example.admin.sharewithyou.bean;

import java.util.List;

/** The server's share list answer (read with Gson). */
public class ShareBean {
    /**
     * Filled by Gson, but no getter exposes it.
     */
    private String state;
    /**
     * Null when the key is missing; callers check for that before use.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** One share of the list. */
    public static class ListBean {
        /**
         * Used as the key of the matching ExpandFoldTextBean, so expand or fold state follows the
         * share and not its position.
         */
        private int id;
        private String uid;
        private String username;
        private String headimgurl;
        private String content;
        /**
         * Each picture is an object with one img string rather than a bare string, to match the
         * JSON shape.
         */
        private List<ImgArrBean> img_arr;
        private int is_activity;
        private int is_pabk;
        private String money;
        private int people_num;
        private int sum_num;
        private String sun_use;
        private String msg;

        public int getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getContent() {
            return content;
        }

        public List<ImgArrBean> getImg_arr() {
            return img_arr;
        }

        public int getIs_activity() {
            return is_activity;
        }

        public int getIs_pabk() {
            return is_pabk;
        }

        public String getMoney() {
            return money;
        }

        public int getPeople_num() {
            return people_num;
        }

        public int getSum_num() {
            return sum_num;
        }

        public String getSun_use() {
            return sun_use;
        }

        public String getMsg() {
            return msg;
        }

        /** One picture of a share. */
        public static class ImgArrBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
