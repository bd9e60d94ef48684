/*
 * Models the discover page as nested sections, each a name, a column count and a list of tiles
 * with title, picture and url.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

/**
 * Discover page: sections with a name, a column count (lie) and their tiles.
 */
public class FindBean {

    private List<ListBean> list;

    public static class ListBean {

        private String name;
        /**
         * Column count for the section's grid; a value absent from the answer leaves the int at 0,
         * which is not a usable column count.
         */
        private int lie;
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public int getLie() {
            return lie;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One tile; pic and url are kept as plain strings and are not checked or parsed here.
         */
        public static class DataBean {

            private String title;
            private String pic;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
