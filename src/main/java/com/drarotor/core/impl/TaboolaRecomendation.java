package com.drarotor.core.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * A recommendation answer: its entries, each sponsored or organic (origin), with a name, the
 * advertiser's branding, thumbnails and the link it opens.
 */
public class TaboolaRecomendation {

    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String origin;
        private String name;
        private String branding;
        private String url;
        private List<ThumbnailBean> thumbnail = new ArrayList<>();

        public String getOrigin() {
            return origin;
        }

        public String getName() {
            return name;
        }

        public String getBranding() {
            return branding;
        }

        public String getUrl() {
            return url;
        }

        public List<ThumbnailBean> getThumbnail() {
            return thumbnail;
        }

        public static class ThumbnailBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
