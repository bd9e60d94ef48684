/*
 * Describes live TV content. tvzn is a list of strings, tvlist is a list of lists of TvlistBean
 * channels, and mch is a list of MchBean entries holding playn, match and xmatch. Each channel has
 * a name, a logo and a list of UrlBean sources with name, murl and match_n. All four classes
 * implement Parcelable, but each writeToParcel and Parcel constructor handles only that class's
 * string fields. Each class declares only a protected Parcel constructor, so none has a
 * no-argument constructor.
 */
package com.xs.video.taiju.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveBean implements Parcelable{

    private List<String> tvzn;
    /**
     * Two levels: the outer list holds inner lists, and each inner list holds TvlistBean channels.
     */
    private List<List<TvlistBean>> tvlist;
    private List<MchBean> mch;

    /**
     * Reads back only the string list that writeToParcel wrote, so tvlist and mch are null on an
     * object rebuilt from a Parcel.
     */
    protected LiveBean(Parcel in) {
        // createStringArrayList returns a new ArrayList, or null when writeStringList was given
        // null.
        tvzn = in.createStringArrayList();
    }

    public static final Creator<LiveBean> CREATOR = new Creator<LiveBean>() {
        @Override
        public LiveBean createFromParcel(Parcel in) {
            return new LiveBean(in);
        }

        @Override
        public LiveBean[] newArray(int size) {
            return new LiveBean[size];
        }
    };

    public List<String> getTvzn() {
        return tvzn;
    }

    public void setTvzn(List<String> tvzn) {
        this.tvzn = tvzn;
    }

    public List<List<TvlistBean>> getTvlist() {
        return tvlist;
    }

    public void setTvlist(List<List<TvlistBean>> tvlist) {
        this.tvlist = tvlist;
    }

    public List<MchBean> getMch() {
        return mch;
    }

    public void setMch(List<MchBean> mch) {
        this.mch = mch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Whatever is written here must be read back in the Parcel constructor at the same
        // position; the constructor reads exactly this one list.
        dest.writeStringList(tvzn);
    }

    /**
     * A channel made of a name, a logo and a list of UrlBean sources; only name and logo cross a
     * Parcel, so url is null after unparcelling.
     */
    public static class TvlistBean implements Parcelable{

        private String name;
        private String logo;
        private List<UrlBean> url;


        protected TvlistBean(Parcel in) {
            name = in.readString();
            logo = in.readString();
        }

        public static final Creator<TvlistBean> CREATOR = new Creator<TvlistBean>() {
            @Override
            public TvlistBean createFromParcel(Parcel in) {
                return new TvlistBean(in);
            }

            @Override
            public TvlistBean[] newArray(int size) {
                return new TvlistBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<UrlBean> getUrl() {
            return url;
        }

        public void setUrl(List<UrlBean> url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is name then logo, which matches the order of the reads in the
            // Parcel constructor.
            dest.writeString(name);
            dest.writeString(logo);
        }

        /**
         * One source of a channel; all three strings are parcelled, written and read in the order
         * name, murl, match_n.
         */
        public static class UrlBean implements Parcelable{

            private String name;
            private String murl;
            private String match_n;

            protected UrlBean(Parcel in) {
                name = in.readString();
                murl = in.readString();
                match_n = in.readString();
            }

            public static final Creator<UrlBean> CREATOR = new Creator<UrlBean>() {
                @Override
                public UrlBean createFromParcel(Parcel in) {
                    return new UrlBean(in);
                }

                @Override
                public UrlBean[] newArray(int size) {
                    return new UrlBean[size];
                }
            };

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMurl() {
                return murl;
            }

            public void setMurl(String murl) {
                this.murl = murl;
            }

            public String getMatch_n() {
                return match_n;
            }

            public void setMatch_n(String match_n) {
                this.match_n = match_n;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(murl);
                dest.writeString(match_n);
            }
        }
    }

    /**
     * Entry in mch with three strings, parcelled in the order playn, match, xmatch; as with
     * UrlBean, every field survives a round trip.
     */
    public static class MchBean implements Parcelable {

        private String playn;
        private String match;
        private String xmatch;

        protected MchBean(Parcel in) {
            playn = in.readString();
            match = in.readString();
            xmatch = in.readString();
        }

        public static final Creator<MchBean> CREATOR = new Creator<MchBean>() {
            @Override
            public MchBean createFromParcel(Parcel in) {
                return new MchBean(in);
            }

            @Override
            public MchBean[] newArray(int size) {
                return new MchBean[size];
            }
        };

        public String getPlayn() {
            return playn;
        }

        public void setPlayn(String playn) {
            this.playn = playn;
        }

        public String getMatch() {
            return match;
        }

        public void setMatch(String match) {
            this.match = match;
        }

        public String getXmatch() {
            return xmatch;
        }

        public void setXmatch(String xmatch) {
            this.xmatch = xmatch;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(playn);
            dest.writeString(match);
            dest.writeString(xmatch);
        }
    }
}
