/*
 * Models a response as a tree of public-field objects: a top-level result with an error code, a
 * request id and a list of ads. Each ad holds strings plus lists of tracking entries and meta
 * groups, and each meta group may hold a meta index. Every level implements Android's Parcelable,
 * so the whole tree can be flattened into a Parcel and rebuilt. In each class, writeToParcel and
 * the protected Parcel constructor must read and write the same fields in the same order and with
 * the same types. Lists of beans go through writeList/readList, and lists of strings through
 * writeStringList/createStringArrayList.
 */
package com.xs.video.taiju.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree; when it is parcelled, every nested bean is parcelled with it through the ads
 * list.
 */
public class ZhiheRespnseBean implements Parcelable {

    public int error_code;
    public String request_id;
    /**
     * This may be null before parcelling, but the Parcel constructor always rebuilds it as a
     * non-null list, so a null list comes back empty.
     */
    public List<AdsBean> ads;

    @Override
    public String toString() {
        return "ZhiheRespnseBean{" +
                "error_code=" + error_code +
                ", request_id='" + request_id + '\'' +
                ", ads=" + ads +
                '}';
    }

    /**
     * Returns 0 because no level of the tree holds file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of int, string and then list is the contract the Parcel constructor
        // below reads back in.
        dest.writeInt(this.error_code);
        dest.writeString(this.request_id);
        dest.writeList(this.ads);
    }

    /**
     * Leaves error_code at 0 and the references at null for code that fills the fields directly.
     */
    public ZhiheRespnseBean() {
    }

    protected ZhiheRespnseBean(Parcel in) {
        this.error_code = in.readInt();
        this.request_id = in.readString();
        // readList appends into an existing list, so the list must be created first; a written
        // null arrives as zero elements and leaves this list empty.
        this.ads = new ArrayList<AdsBean>();
        // Each element was written with its class name, and AdsBean's class loader lets readList
        // resolve that name and use the matching CREATOR.
        in.readList(this.ads, AdsBean.class.getClassLoader());
    }

    /**
     * Parcel finds this static field by its exact name CREATOR, so the field must stay public,
     * static and named this way.
     */
    public static final Parcelable.Creator<ZhiheRespnseBean> CREATOR = new Parcelable.Creator<ZhiheRespnseBean>() {
        @Override
        public ZhiheRespnseBean createFromParcel(Parcel source) {
            return new ZhiheRespnseBean(source);
        }

        @Override
        public ZhiheRespnseBean[] newArray(int size) {
            // Returns an array of nulls of the requested length; the framework fills it.
            return new ZhiheRespnseBean[size];
        }
    };

    /**
     * One entry of ads, with five strings followed by two nested bean lists.
     */
    public static class AdsBean implements Parcelable {

        public String ad_key;
        public String adslot_id;
        public String html_snippet;
        public String mob_adlogo;
        public String mob_adtext;
        public List<AdTrackingsBean> ad_trackings;
        public List<MetaGroupsBean> meta_groups;

        @Override
        public String toString() {
            return "AdsBean{" +
                    "ad_key='" + ad_key + '\'' +
                    ", adslot_id='" + adslot_id + '\'' +
                    ", html_snippet='" + html_snippet + '\'' +
                    ", mob_adlogo='" + mob_adlogo + '\'' +
                    ", mob_adtext='" + mob_adtext + '\'' +
                    ", ad_trackings=" + ad_trackings +
                    ", meta_groups=" + meta_groups +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Five strings come first, then the tracking list and then the meta group list; the
            // constructor at the matching position reads them back in exactly this sequence.
            dest.writeString(this.ad_key);
            dest.writeString(this.adslot_id);
            dest.writeString(this.html_snippet);
            dest.writeString(this.mob_adlogo);
            dest.writeString(this.mob_adtext);
            dest.writeList(this.ad_trackings);
            dest.writeList(this.meta_groups);
        }

        public AdsBean() {
        }

        /**
         * It mirrors writeToParcel field for field, because swapping any two string reads would
         * silently move values between fields instead of failing.
         */
        protected AdsBean(Parcel in) {
            this.ad_key = in.readString();
            this.adslot_id = in.readString();
            this.html_snippet = in.readString();
            this.mob_adlogo = in.readString();
            this.mob_adtext = in.readString();
            // As with ads, each list is allocated before readList fills it, so both lists are
            // non-null after unparcelling even if they were null when written.
            this.ad_trackings = new ArrayList<AdTrackingsBean>();
            in.readList(this.ad_trackings, AdTrackingsBean.class.getClassLoader());
            this.meta_groups = new ArrayList<MetaGroupsBean>();
            in.readList(this.meta_groups, MetaGroupsBean.class.getClassLoader());
        }

        /**
         * Lets writeList/readList in the parent rebuild AdsBean elements by name.
         */
        public static final Parcelable.Creator<AdsBean> CREATOR = new Parcelable.Creator<AdsBean>() {
            @Override
            public AdsBean createFromParcel(Parcel source) {
                return new AdsBean(source);
            }

            @Override
            public AdsBean[] newArray(int size) {
                return new AdsBean[size];
            }
        };

        /**
         * A tracking entry that pairs two int fields with a list of URL strings.
         */
        public static class AdTrackingsBean implements Parcelable {

            public int materialmetaindex;
            public int trackingeventtype;
            public List<String> trackingurls;

            @Override
            public String toString() {
                return "AdTrackingsBean{" +
                        "materialmetaindex=" + materialmetaindex +
                        ", trackingeventtype=" + trackingeventtype +
                        ", trackingurls=" + trackingurls +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.materialmetaindex);
                dest.writeInt(this.trackingeventtype);
                // writeStringList records the size (or a null marker) and each string, with no
                // class name, so it is cheaper than writeList.
                dest.writeStringList(this.trackingurls);
            }

            public AdTrackingsBean() {
            }

            protected AdTrackingsBean(Parcel in) {
                this.materialmetaindex = in.readInt();
                this.trackingeventtype = in.readInt();
                // Unlike readList above, createStringArrayList returns null when a null list was
                // written, so trackingurls keeps null across the round trip.
                this.trackingurls = in.createStringArrayList();
            }

            public static final Parcelable.Creator<AdTrackingsBean> CREATOR = new Parcelable.Creator<AdTrackingsBean>() {
                @Override
                public AdTrackingsBean createFromParcel(Parcel source) {
                    return new AdTrackingsBean(source);
                }

                @Override
                public AdTrackingsBean[] newArray(int size) {
                    return new AdTrackingsBean[size];
                }
            };
        }

        /**
         * The largest bean: strings, ints, an optional nested MetaIndexBean and five string lists.
         */
        public static class MetaGroupsBean implements Parcelable {

            public String ad_title;
            public int adtype;
            public String app_package;
            public int app_size;
            public String brand_name;
            public String click_url;
            public int creative_type;
            public int interaction_type;
            public int material_height;
            public int material_width;
            /**
             * It may be null; writeParcelable stores a null marker and readParcelable restores
             * null.
             */
            public MetaIndexBean meta_index;
            public int video_duration;
            public String video_url;
            public List<String> descriptions;
            public List<String> image_srcs;
            public List<String> click_track;
            public List<String> win_notice_urls;
            public List<String> icon_srcs;

            @Override
            public String toString() {
                return "MetaGroupsBean{" +
                        "ad_title='" + ad_title + '\'' +
                        ", adtype=" + adtype +
                        ", app_package='" + app_package + '\'' +
                        ", app_size=" + app_size +
                        ", brand_name='" + brand_name + '\'' +
                        ", click_url='" + click_url + '\'' +
                        ", creative_type=" + creative_type +
                        ", interaction_type=" + interaction_type +
                        ", material_height=" + material_height +
                        ", material_width=" + material_width +
                        ", meta_index=" + meta_index +
                        ", video_duration=" + video_duration +
                        ", video_url='" + video_url + '\'' +
                        ", click_track=" + click_track +
                        ", descriptions=" + descriptions +
                        ", icon_srcs=" + icon_srcs +
                        ", image_srcs=" + image_srcs +
                        ", win_notice_urls=" + win_notice_urls +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.ad_title);
                dest.writeInt(this.adtype);
                dest.writeString(this.app_package);
                dest.writeInt(this.app_size);
                dest.writeString(this.brand_name);
                dest.writeString(this.click_url);
                dest.writeInt(this.creative_type);
                dest.writeInt(this.interaction_type);
                dest.writeInt(this.material_height);
                dest.writeInt(this.material_width);
                // writeParcelable stores MetaIndexBean's class name before its fields, and the
                // same flags are passed down so the child sees the caller's write context.
                dest.writeParcelable(this.meta_index, flags);
                dest.writeInt(this.video_duration);
                dest.writeString(this.video_url);
                // The string lists are written in click_track, descriptions, icon_srcs,
                // image_srcs, win_notice_urls order, which differs from declaration order. The
                // constructor reads in this same order, and because all five share one type, a
                // mismatch would swap contents without any error.
                dest.writeStringList(this.click_track);
                dest.writeStringList(this.descriptions);
                dest.writeStringList(this.icon_srcs);
                dest.writeStringList(this.image_srcs);
                dest.writeStringList(this.win_notice_urls);
            }

            public MetaGroupsBean() {
            }

            /**
             * It reads the same 18 values in the same order as writeToParcel: ten leading scalars
             * and strings, the nested bean, two more values, then five string lists.
             */
            protected MetaGroupsBean(Parcel in) {
                this.ad_title = in.readString();
                this.adtype = in.readInt();
                this.app_package = in.readString();
                this.app_size = in.readInt();
                this.brand_name = in.readString();
                this.click_url = in.readString();
                this.creative_type = in.readInt();
                this.interaction_type = in.readInt();
                this.material_height = in.readInt();
                this.material_width = in.readInt();
                // MetaIndexBean's class loader lets readParcelable resolve the class name written
                // by writeParcelable and call its CREATOR.
                this.meta_index = in.readParcelable(MetaIndexBean.class.getClassLoader());
                this.video_duration = in.readInt();
                this.video_url = in.readString();
                // Each call returns null if a null list was written, or a new ArrayList otherwise.
                this.click_track = in.createStringArrayList();
                this.descriptions = in.createStringArrayList();
                this.icon_srcs = in.createStringArrayList();
                this.image_srcs = in.createStringArrayList();
                this.win_notice_urls = in.createStringArrayList();
            }

            /**
             * Used by AdsBean's readList to rebuild each meta group from its recorded class name.
             */
            public static final Parcelable.Creator<MetaGroupsBean> CREATOR = new Parcelable.Creator<MetaGroupsBean>() {
                @Override
                public MetaGroupsBean createFromParcel(Parcel source) {
                    return new MetaGroupsBean(source);
                }

                @Override
                public MetaGroupsBean[] newArray(int size) {
                    return new MetaGroupsBean[size];
                }
            };

            /**
             * Holds a current_index and a total_num for one meta group, as two ints.
             */
            public static class MetaIndexBean implements Parcelable {

                public int current_index;
                public int total_num;

                @Override
                public String toString() {
                    return "MetaIndexBean{" +
                            "current_index=" + current_index +
                            ", total_num=" + total_num +
                            '}';
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes two ints, current_index before total_num, which the Parcel
                    // constructor reads back in that order.
                    dest.writeInt(this.current_index);
                    dest.writeInt(this.total_num);
                }

                public MetaIndexBean() {
                }

                protected MetaIndexBean(Parcel in) {
                    this.current_index = in.readInt();
                    this.total_num = in.readInt();
                }

                /**
                 * Resolved through readParcelable in MetaGroupsBean, so it must keep the name
                 * CREATOR.
                 */
                public static final Parcelable.Creator<MetaIndexBean> CREATOR = new Parcelable.Creator<MetaIndexBean>() {
                    @Override
                    public MetaIndexBean createFromParcel(Parcel source) {
                        return new MetaIndexBean(source);
                    }

                    @Override
                    public MetaIndexBean[] newArray(int size) {
                        return new MetaIndexBean[size];
                    }
                };
            }
        }
    }
}
