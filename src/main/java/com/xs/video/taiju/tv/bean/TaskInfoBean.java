/*
 * Holds a task reply made of a code, a message and one ListBean. That ListBean carries two lists,
 * qdlist of QdlistBean and task_list of TaskListBean, whose entries have the same six fields. The
 * reply, ListBean and TaskListBean are Parcelable, while QdlistBean is Serializable, so inside
 * writeList the two lists cross a Parcel by different routes. Each Parcel constructor reads its
 * fields in the order its writeToParcel wrote them, and each level passes the next one down to its
 * own CREATOR.
 */
package com.xs.video.taiju.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情
 */
public class TaskInfoBean implements Parcelable {

    public int code;
    public ListBean list;
    public String message;

    @Override
    public String toString() {
        return "TaskInfoBean{" +
                "code=" + code +
                ", list=" + list +
                ", message='" + message + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeParcelable tags the ListBean with its class name, and the constructor's
        // readParcelable resolves it with ListBean's class loader; a null list stays null.
        dest.writeParcelable(this.list, flags);
        dest.writeString(this.message);
    }

    public TaskInfoBean() {
    }

    protected TaskInfoBean(Parcel in) {
        this.code = in.readInt();
        this.list = in.readParcelable(ListBean.class.getClassLoader());
        this.message = in.readString();
    }

    public static final Creator<TaskInfoBean> CREATOR = new Creator<TaskInfoBean>() {
        @Override
        public TaskInfoBean createFromParcel(Parcel source) {
            return new TaskInfoBean(source);
        }

        @Override
        public TaskInfoBean[] newArray(int size) {
            return new TaskInfoBean[size];
        }
    };

    public static class ListBean implements Parcelable {
        public List<QdlistBean> qdlist;
        public List<TaskListBean> task_list;

        /**
         * Has the same fields as TaskListBean but is Serializable, so writeList sends each entry
         * through Java serialization rather than a Parcelable CREATOR; every field type added here
         * must also be Serializable for parcelling to succeed.
         */
        public static class QdlistBean implements Serializable {

            public String ward_count;
            public String tid;
            public String title;
            public String titlepic;
            public int code;
            public String ward_type;

            @Override
            public String toString() {
                return "QdlistBean{" +
                        "code=" + code +
                        ", tid='" + tid + '\'' +
                        ", title='" + title + '\'' +
                        ", titlepic='" + titlepic + '\'' +
                        ", ward_count='" + ward_count + '\'' +
                        ", ward_type='" + ward_type + '\'' +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "qdlist=" + qdlist +
                    ", task_list=" + task_list +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList writes each element with a type tag, QdlistBean entries as Serializable
            // and TaskListBean entries as Parcelable, so the reading side needs class loaders for
            // both.
            dest.writeList(this.qdlist);
            dest.writeList(this.task_list);
        }

        public ListBean() {
        }

        /**
         * Fresh ArrayLists are allocated before readList fills them, so both fields are non-null
         * ArrayLists after unparcelling.
         */
        protected ListBean(Parcel in) {
            this.qdlist = new ArrayList<QdlistBean>();
            // The read order, qdlist then task_list, matches the write order, and each readList
            // resolves its elements with the matching class's loader.
            in.readList(this.qdlist, QdlistBean.class.getClassLoader());
            this.task_list = new ArrayList<TaskListBean>();
            in.readList(this.task_list, TaskListBean.class.getClassLoader());
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };


        /**
         * Entry in task_list; its Parcel layout differs from the order in which its fields are
         * declared.
         */
        public static class TaskListBean implements Parcelable {

            public String ward_count;
            public String tid;
            public String title;
            public String titlepic;
            public int code;
            public String ward_type;

            @Override
            public String toString() {
                return "TaskListBean{" +
                        "code=" + code +
                        ", tid='" + tid + '\'' +
                        ", title='" + title + '\'' +
                        ", titlepic='" + titlepic + '\'' +
                        ", ward_count='" + ward_count + '\'' +
                        ", ward_type='" + ward_type + '\'' +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The wire order is code as an int, then tid, title, titlepic, ward_count,
                // ward_type; the constructor reads the same sequence, so ward_count is the fifth
                // value even though it is declared first.
                dest.writeInt(this.code);
                dest.writeString(this.tid);
                dest.writeString(this.title);
                dest.writeString(this.titlepic);
                dest.writeString(this.ward_count);
                dest.writeString(this.ward_type);
            }

            public TaskListBean() {
            }

            protected TaskListBean(Parcel in) {
                this.code = in.readInt();
                this.tid = in.readString();
                this.title = in.readString();
                this.titlepic = in.readString();
                this.ward_count = in.readString();
                this.ward_type = in.readString();
            }

            public static final Creator<TaskListBean> CREATOR = new Creator<TaskListBean>() {
                @Override
                public TaskListBean createFromParcel(Parcel source) {
                    return new TaskListBean(source);
                }

                @Override
                public TaskListBean[] newArray(int size) {
                    return new TaskListBean[size];
                }
            };
        }
    }
}
