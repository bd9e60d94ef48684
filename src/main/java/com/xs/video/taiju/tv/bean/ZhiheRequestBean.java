/*
 * Gathers the values for one ad request: request and app identifiers, ad slot size and type,
 * device make and OS, screen size, hardware and network identifiers, carrier and connection type,
 * and location. It is a plain holder with public fields and no logic. Callers fill the fields
 * directly, and nothing here checks them or fills defaults. Numeric fields left unset stay 0, and
 * unset string fields stay null.
 */
package com.xs.video.taiju.tv.bean;

public class ZhiheRequestBean {
    //唯一请求标识；UUID
    public String request_id;

    /**
     * No existing comment; a plain string copied through as set.
     */
    public String app_id;

    //应用包名
    public String app_package;

    //应用版本号
    public String app_version;

    //请求发起的时间戳(单位毫秒)
    public long time;

    //服务端广告接口
    public String vapi;

    //用户DSP帐号ID
    public String token;

    //广告位ID
    public int adslot_id;

    //视频播放器的宽(单位：dp)
    public int adslot_width;

    //视频播放器的高(单位：dp)
    public int adslot_height;

    //广告类型
    public int adtype;

    //广告素材支持的类型
    public String admimes;

    //设备厂商(如Oppo、VIVO)
    public String vendor;

    //设备型号
    public String model;

    //1：Android 2：iOS 3：WP 9:其他
    public int os_type;

    //操作系统版本(Android设备传值sdk版本)
    public String os_version;

    //横竖屏标识 1:竖，2：横
    public int cori;

    //设备类型 0：未知；1：PC；2：手机3:PAD
    public int device_type;

    //设备屏幕宽(单位px)
    public int screen_width;

    //设备屏幕高(单位px)
    public int screen_height;

    //请求者的设备UA
    public String ua;

    //IMEI码
    public String imei;

    //IMSI码
    public String imsi;

    //Android系统设备的唯一标识
    public String androidid;

    //MAC地址
    public String mac;

    //请求者的IP
    public String ip;

    //用户运营商 0-未知 1-中国移动 2-中国联通 3-中国电信
    public int operator_type;

    //网络接入类型0-未知 1-wifi 2-2G 3-3G 4-4G
    public int connection_type;

    //用户当前纬度
    public int latitude;

    //用户当前经度
    public int longitude;

    /**
     * Prints every field in declaration order, including imei, imsi, androidid, mac, ip and the
     * coordinates, so any log of this object contains all of them. Unset strings print as "null".
     */
    @Override
    public String toString() {
        return "ZhiheRequestBean{" +
                "request_id='" + request_id + '\'' +
                ", app_id='" + app_id + '\'' +
                ", app_package='" + app_package + '\'' +
                ", app_version='" + app_version + '\'' +
                ", time=" + time +
                ", vapi='" + vapi + '\'' +
                ", token='" + token + '\'' +
                ", adslot_id=" + adslot_id +
                ", adslot_width=" + adslot_width +
                ", adslot_height=" + adslot_height +
                ", adtype=" + adtype +
                ", admimes='" + admimes + '\'' +
                ", vendor='" + vendor + '\'' +
                ", model='" + model + '\'' +
                ", os_type=" + os_type +
                ", os_version='" + os_version + '\'' +
                ", cori=" + cori +
                ", device_type=" + device_type +
                ", screen_width=" + screen_width +
                ", screen_height=" + screen_height +
                ", ua='" + ua + '\'' +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", androidid='" + androidid + '\'' +
                ", mac='" + mac + '\'' +
                ", ip='" + ip + '\'' +
                ", operator_type=" + operator_type +
                ", connection_type=" + connection_type +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
