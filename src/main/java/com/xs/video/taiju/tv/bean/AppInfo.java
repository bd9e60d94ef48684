/*
 * Holds a nested tree of plain values that can be serialized. AppInfo carries an int code, a
 * message and one ListBean. ListBean holds many String settings, several string lists and nine
 * nested bean types, and some of those nest further: WebjxBean holds an ApiRefCfgBean and a list
 * of PlistBean, SvejxBean holds a list of PlistBeanX, and AdsetBean holds two more beans. Every
 * method only reads or writes one field, so calls need no order and nothing is validated. Each
 * object reference starts as null and each int as 0 until its setter runs.
 */
package com.xs.video.taiju.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree. It implements Serializable, and Java serialization of it works only because
 * every nested class below also implements Serializable, and only as long as the List fields hold
 * serializable implementations at run time. No serialVersionUID is declared, so the JVM computes
 * one from the class shape; adding, removing or retyping a field makes earlier serialized copies
 * fail to deserialize with InvalidClassException.
 */
public class AppInfo implements Serializable {

    /**
     * Stays 0 until setCode runs, so an unset code cannot be told apart from a real 0. Nothing in
     * this class compares or checks it.
     */
    private int code;
    private String message;
    /**
     * Null until setList runs, so a chain such as getList().getTitle() throws NullPointerException
     * on an AppInfo that was never filled.
     */
    private ListBean list;

    /**
     * Plain read of the stored int with no side effects.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Static nested, so it keeps no hidden reference to an enclosing AppInfo and can be created
     * and serialized on its own. Every scalar field here is a String, even where a number might be
     * expected, so any parsing and range checks fall to the caller.
     */
    public static class ListBean implements Serializable {

        /**
         * The scalar settings from here down are plain Strings that default to null. The class
         * never trims, parses or checks them, and an empty string and a null stay distinct.
         */
        private String logo;
        private String title;
        private String share_url;
        private String share_title;
        private String share_zses;
        private String share_es;
        private String share_esdj;
        /**
         * Stored and returned as an opaque String. Nothing in this class decodes or checks its
         * content.
         */
        private String pubKey;
        private String wxid;
        private String snid;
        private String snk;
        private String snhp;
        private String qqid;
        private String qqk;
        private String open_qq;
        private String open_qqq;
        private String shot;
        private String alid;
        private String alk;
        /**
         * The nested beans from here on start as null. Each setter replaces the whole object
         * rather than merging into the old one, so a partial bean passed in drops any values held
         * by the previous one.
         */
        private AdtimeBean adtime;
        private XzjiexiBean xzjiexi;
        private QqmfjiexiBean qqmfjiexi;
        private ZbjiexiBean zbjiexi;
        private JiexiBean jiexi;
        private AdapiBean adapi;
        /**
         * Sits between the bean fields but is just another String, with the same null default.
         */
        private String ad_xhost;
        private WebjxBean webjx;
        private SvejxBean svejx;
        private AdsetBean adset;
        /**
         * A String like the rest, so comparing two of these values means string comparison, not
         * numeric comparison: "10" sorts before "9".
         */
        private String cfg_v;
        private String rexiufulogs_api;
        private String rexiufu_api;
        private String rxf_txt;
        private String share_api;
        /**
         * classid and classname are two separate lists, and no link between them is enforced. Code
         * that pairs them by index must check that both exist and that their sizes match, because
         * neither setter looks at the other list.
         */
        private List<String> classid;
        private List<String> classname;
        /**
         * Held by reference like every list in this file. The setter keeps the caller's own list
         * object, so later changes the caller makes to that list also change what the getter
         * returns.
         */
        private List<String> playlist;
        private List<String> play_ldt;

        /**
         * Accessor names follow the field names exactly, underscores included, so the bean
         * property derived from getRexiufulogs_api is rexiufulogs_api and matches the field it
         * reads.
         */
        public String getRexiufulogs_api() {
            return rexiufulogs_api;
        }

        public void setRexiufulogs_api(String rexiufulogs_api) {
            this.rexiufulogs_api = rexiufulogs_api;
        }

        public String getRexiufu_api() {
            return rexiufu_api;
        }

        public void setRexiufu_api(String rexiufu_api) {
            this.rexiufu_api = rexiufu_api;
        }

        public String getRxf_txt() {
            return rxf_txt;
        }

        public void setRxf_txt(String rxf_txt) {
            this.rxf_txt = rxf_txt;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_zses() {
            return share_zses;
        }

        public void setShare_zses(String share_zses) {
            this.share_zses = share_zses;
        }

        public String getShare_es() {
            return share_es;
        }

        public void setShare_es(String share_es) {
            this.share_es = share_es;
        }

        public String getShare_esdj() {
            return share_esdj;
        }

        public void setShare_esdj(String share_esdj) {
            this.share_esdj = share_esdj;
        }

        public String getPubKey() {
            return pubKey;
        }

        public void setPubKey(String pubKey) {
            this.pubKey = pubKey;
        }

        public String getWxid() {
            return wxid;
        }

        public void setWxid(String wxid) {
            this.wxid = wxid;
        }

        public String getSnid() {
            return snid;
        }

        public void setSnid(String snid) {
            this.snid = snid;
        }

        public String getSnk() {
            return snk;
        }

        public void setSnk(String snk) {
            this.snk = snk;
        }

        public String getSnhp() {
            return snhp;
        }

        public void setSnhp(String snhp) {
            this.snhp = snhp;
        }

        public String getQqid() {
            return qqid;
        }

        public void setQqid(String qqid) {
            this.qqid = qqid;
        }

        public String getQqk() {
            return qqk;
        }

        public void setQqk(String qqk) {
            this.qqk = qqk;
        }

        public String getOpen_qq() {
            return open_qq;
        }

        public void setOpen_qq(String open_qq) {
            this.open_qq = open_qq;
        }

        public String getOpen_qqq() {
            return open_qqq;
        }

        public void setOpen_qqq(String open_qqq) {
            this.open_qqq = open_qqq;
        }

        public String getShot() {
            return shot;
        }

        public void setShot(String shot) {
            this.shot = shot;
        }

        public String getAlid() {
            return alid;
        }

        public void setAlid(String alid) {
            this.alid = alid;
        }

        public String getAlk() {
            return alk;
        }

        public void setAlk(String alk) {
            this.alk = alk;
        }

        /**
         * Returns the nested bean itself, so setting values on the returned object changes this
         * ListBean's state directly.
         */
        public AdtimeBean getAdtime() {
            return adtime;
        }

        public void setAdtime(AdtimeBean adtime) {
            this.adtime = adtime;
        }

        public XzjiexiBean getXzjiexi() {
            return xzjiexi;
        }

        public void setXzjiexi(XzjiexiBean xzjiexi) {
            this.xzjiexi = xzjiexi;
        }

        public QqmfjiexiBean getQqmfjiexi() {
            return qqmfjiexi;
        }

        public void setQqmfjiexi(QqmfjiexiBean qqmfjiexi) {
            this.qqmfjiexi = qqmfjiexi;
        }

        public ZbjiexiBean getZbjiexi() {
            return zbjiexi;
        }

        public void setZbjiexi(ZbjiexiBean zbjiexi) {
            this.zbjiexi = zbjiexi;
        }

        public JiexiBean getJiexi() {
            return jiexi;
        }

        public void setJiexi(JiexiBean jiexi) {
            this.jiexi = jiexi;
        }

        public AdapiBean getAdapi() {
            return adapi;
        }

        public void setAdapi(AdapiBean adapi) {
            this.adapi = adapi;
        }

        public String getAd_xhost() {
            return ad_xhost;
        }

        public void setAd_xhost(String ad_xhost) {
            this.ad_xhost = ad_xhost;
        }

        public WebjxBean getWebjx() {
            return webjx;
        }

        public void setWebjx(WebjxBean webjx) {
            this.webjx = webjx;
        }

        public SvejxBean getSvejx() {
            return svejx;
        }

        public void setSvejx(SvejxBean svejx) {
            this.svejx = svejx;
        }

        /**
         * Null until setAdset runs. The two beans inside it can also be null on their own, so
         * reading any value there needs two null checks.
         */
        public AdsetBean getAdset() {
            return adset;
        }

        public void setAdset(AdsetBean adset) {
            this.adset = adset;
        }

        public String getCfg_v() {
            return cfg_v;
        }

        public void setCfg_v(String cfg_v) {
            this.cfg_v = cfg_v;
        }

        /**
         * Returns the stored list itself rather than a copy, and returns null if setClassid was
         * never called.
         */
        public List<String> getClassid() {
            return classid;
        }

        public void setClassid(List<String> classid) {
            this.classid = classid;
        }

        public List<String> getClassname() {
            return classname;
        }

        public void setClassname(List<String> classname) {
            this.classname = classname;
        }

        public List<String> getPlaylist() {
            return playlist;
        }

        public void setPlaylist(List<String> playlist) {
            this.playlist = playlist;
        }

        public List<String> getPlay_ldt() {
            return play_ldt;
        }

        public void setPlay_ldt(List<String> play_ldt) {
            this.play_ldt = play_ldt;
        }

        public String getShare_api() {
            return share_api;
        }

        public void setShare_api(String share_api) {
            this.share_api = share_api;
        }

        /**
         * Two String values held side by side. Both are null until set and neither is parsed here.
         */
        public static class AdtimeBean implements Serializable {

            private String play;
            private String pass;

            public String getPlay() {
                return play;
            }

            public void setPlay(String play) {
                this.play = play;
            }

            public String getPass() {
                return pass;
            }

            public void setPass(String pass) {
                this.pass = pass;
            }
        }

        /**
         * XzjiexiBean, QqmfjiexiBean and ZbjiexiBean have the same shape, a single String timeout,
         * but they are distinct types. An instance of one cannot be assigned to a field declared
         * as another, and they share no common supertype apart from Object and Serializable.
         */
        public static class XzjiexiBean implements Serializable {

            /**
             * Kept as a String. A caller that wants a number must parse it and handle null or
             * non-numeric text; for example, Integer.parseInt(null) and Integer.parseInt("") both
             * throw NumberFormatException.
             */
            private String timeout;

            public String getTimeout() {
                return timeout;
            }

            public void setTimeout(String timeout) {
                this.timeout = timeout;
            }
        }

        public static class QqmfjiexiBean implements Serializable {

            private String timeout;

            public String getTimeout() {
                return timeout;
            }

            public void setTimeout(String timeout) {
                this.timeout = timeout;
            }
        }

        public static class ZbjiexiBean implements Serializable {

            private String timeout;

            public String getTimeout() {
                return timeout;
            }

            public void setTimeout(String timeout) {
                this.timeout = timeout;
            }
        }

        /**
         * Extends the single-timeout shape with numout and api_xlogo. All three are Strings, and
         * nothing here relates one value to another.
         */
        public static class JiexiBean implements Serializable {

            private String timeout;
            private String numout;
            private String api_xlogo;

            public String getTimeout() {
                return timeout;
            }

            public void setTimeout(String timeout) {
                this.timeout = timeout;
            }

            public String getNumout() {
                return numout;
            }

            public void setNumout(String numout) {
                this.numout = numout;
            }

            public String getApi_xlogo() {
                return api_xlogo;
            }

            public void setApi_xlogo(String api_xlogo) {
                this.api_xlogo = api_xlogo;
            }
        }

        /**
         * Holds lists nested to different depths. Most are List<List<String>>, index goes one
         * level deeper, and out, r_float and gy are flat. Reading an element such as
         * getPlay().get(0).get(1) needs null and size checks at every level, because nothing here
         * guarantees that the inner lists exist or have any given length.
         */
        public static class AdapiBean implements Serializable {
            /**
             * The only list field here typed as ArrayList rather than List. setKp therefore
             * accepts only an ArrayList, while every other list setter takes any List.
             */
            private ArrayList<String> kp;
            private List<String> out;
            private List<String> r_float;
            /**
             * Three levels deep: index.get(i) is a List<List<String>> and index.get(i).get(j) is a
             * List<String>, so an element read needs three indices, each bounds-checked by the
             * caller.
             */
            private List<List<List<String>>> index;
            private List<List<String>> play;
            private List<List<String>> rs;
            private List<List<String>> ss;
            private List<List<String>> xzjlist;
            private List<List<String>> xzlist;
            private List<List<String>> yxzlist;
            private List<List<String>> kandan;
            private List<List<String>> gyjl;
            private List<String> gy;

            /**
             * Returns the concrete ArrayList, so callers get ArrayList-typed access to the same
             * shared instance without a cast.
             */
            public ArrayList<String> getKp() {
                return kp;
            }

            public void setKp(ArrayList<String> kp) {
                this.kp = kp;
            }

            public List<String> getOut() {
                return out;
            }

            public void setOut(List<String> out) {
                this.out = out;
            }

            public List<String> getR_float() {
                return r_float;
            }

            public void setR_float(List<String> r_float) {
                this.r_float = r_float;
            }

            public List<List<List<String>>> getIndex() {
                return index;
            }

            public void setIndex(List<List<List<String>>> index) {
                this.index = index;
            }

            /**
             * Returns the outer list by reference. Both the outer list and each inner list are
             * shared with this bean, so nothing is copied on read.
             */
            public List<List<String>> getPlay() {
                return play;
            }

            public void setPlay(List<List<String>> play) {
                this.play = play;
            }

            public List<List<String>> getRs() {
                return rs;
            }

            public void setRs(List<List<String>> rs) {
                this.rs = rs;
            }

            public List<List<String>> getSs() {
                return ss;
            }

            public void setSs(List<List<String>> ss) {
                this.ss = ss;
            }

            public List<List<String>> getXzjlist() {
                return xzjlist;
            }

            public void setXzjlist(List<List<String>> xzjlist) {
                this.xzjlist = xzjlist;
            }

            public List<List<String>> getXzlist() {
                return xzlist;
            }

            public void setXzlist(List<List<String>> xzlist) {
                this.xzlist = xzlist;
            }

            public List<List<String>> getYxzlist() {
                return yxzlist;
            }

            public void setYxzlist(List<List<String>> yxzlist) {
                this.yxzlist = yxzlist;
            }

            public List<List<String>> getKandan() {
                return kandan;
            }

            public void setKandan(List<List<String>> kandan) {
                this.kandan = kandan;
            }

            public List<List<String>> getGyjl() {
                return gyjl;
            }

            public void setGyjl(List<List<String>> gyjl) {
                this.gyjl = gyjl;
            }

            public List<String> getGy() {
                return gy;
            }

            public void setGy(List<String> gy) {
                this.gy = gy;
            }
        }

        /**
         * Groups two String settings, one ApiRefCfgBean and two lists. match_ext and x_match_ext
         * are separate fields, and nothing here keeps them consistent with each other.
         */
        public static class WebjxBean implements Serializable {

            private String match_ext;
            private ApiRefCfgBean api_ref_cfg;
            private String x_match_ext;
            /**
             * Each PlistBean element carries its own pid, and nothing enforces that pids are
             * unique. Duplicates are kept as given, so a search by pid finds whichever matching
             * entry it reaches first.
             */
            private List<PlistBean> plist;
            private List<String> api_referer;

            public ApiRefCfgBean getApi_ref_cfg() {
                return api_ref_cfg;
            }

            public void setApi_ref_cfg(ApiRefCfgBean api_ref_cfg) {
                this.api_ref_cfg = api_ref_cfg;
            }

            public String getX_match_ext() {
                return x_match_ext;
            }

            public void setX_match_ext(String x_match_ext) {
                this.x_match_ext = x_match_ext;
            }

            public String getMatch_ext() {
                return match_ext;
            }

            public void setMatch_ext(String match_ext) {
                this.match_ext = match_ext;
            }

            public List<PlistBean> getPlist() {
                return plist;
            }

            public void setPlist(List<PlistBean> plist) {
                this.plist = plist;
            }

            public List<String> getApi_referer() {
                return api_referer;
            }

            public void setApi_referer(List<String> api_referer) {
                this.api_referer = api_referer;
            }


            /**
             * api and ref are independent lists. Any pairing of their entries by index is up to
             * callers, who must guard against the two lists having different lengths.
             */
            public static class ApiRefCfgBean implements Serializable {
                private List<String> api;
                private List<String> ref;

                public List<String> getApi() {
                    return api;
                }

                public void setApi(List<String> api) {
                    this.api = api;
                }

                public List<String> getRef() {
                    return ref;
                }

                public void setRef(List<String> ref) {
                    this.ref = ref;
                }
            }

            /**
             * pid is an int, so an entry whose pid was never set reads 0 rather than null.
             * match_host and the six string lists stay null instead.
             */
            public static class PlistBean implements Serializable {

                private int pid;
                private String match_host;
                private List<String> xmatch;
                private List<String> list;
                private List<String> vip_list;
                private List<String> x5_list;
                private List<String> repmatch;
                private List<String> vxmatch;

                /**
                 * Because the default is 0, a caller cannot tell an unset pid from a real pid of 0
                 * using this getter alone.
                 */
                public int getPid() {
                    return pid;
                }

                public void setPid(int pid) {
                    this.pid = pid;
                }

                public String getMatch_host() {
                    return match_host;
                }

                public void setMatch_host(String match_host) {
                    this.match_host = match_host;
                }

                public List<String> getXmatch() {
                    return xmatch;
                }

                public void setXmatch(List<String> xmatch) {
                    this.xmatch = xmatch;
                }

                public List<String> getList() {
                    return list;
                }

                public void setList(List<String> list) {
                    this.list = list;
                }

                public List<String> getVip_list() {
                    return vip_list;
                }

                public void setVip_list(List<String> vip_list) {
                    this.vip_list = vip_list;
                }

                public List<String> getX5_list() {
                    return x5_list;
                }

                public void setX5_list(List<String> x5_list) {
                    this.x5_list = x5_list;
                }

                public List<String> getRepmatch() {
                    return repmatch;
                }

                public void setRepmatch(List<String> repmatch) {
                    this.repmatch = repmatch;
                }

                public List<String> getVxmatch() {
                    return vxmatch;
                }

                public void setVxmatch(List<String> vxmatch) {
                    this.vxmatch = vxmatch;
                }

            }
        }

        /**
         * A domain String plus its own list type, PlistBeanX. That is a separate class from
         * WebjxBean.PlistBean, even though both carry pid, list and vip_list.
         */
        public static class SvejxBean implements Serializable {

            private String domain;
            private List<PlistBeanX> plist;

            public String getDomain() {
                return domain;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public List<PlistBeanX> getPlist() {
                return plist;
            }

            public void setPlist(List<PlistBeanX> plist) {
                this.plist = plist;
            }

            /**
             * Has only pid, list and vip_list. An object of this type cannot be passed where a
             * WebjxBean.PlistBean is expected, or the reverse, so code that handles both must be
             * written twice or convert field by field.
             */
            public static class PlistBeanX implements Serializable {

                private int pid;
                private List<String> list;
                private List<String> vip_list;

                /**
                 * Returns 0 when pid was never set, as in PlistBean.
                 */
                public int getPid() {
                    return pid;
                }

                public void setPid(int pid) {
                    this.pid = pid;
                }

                public List<String> getList() {
                    return list;
                }

                public void setList(List<String> list) {
                    this.list = list;
                }

                public List<String> getVip_list() {
                    return vip_list;
                }

                public void setVip_list(List<String> vip_list) {
                    this.vip_list = vip_list;
                }
            }
        }

        /**
         * Pairs two independent nested beans. Either one may be null while the other is set, and
         * each setter replaces only its own bean.
         */
        public static class AdsetBean implements Serializable {

            private BaiduBean baidu;
            private TxBean tx;

            public BaiduBean getBaidu() {
                return baidu;
            }

            public void setBaidu(BaiduBean baidu) {
                this.baidu = baidu;
            }

            public TxBean getTx() {
                return tx;
            }

            public void setTx(TxBean tx) {
                this.tx = tx;
            }

            /**
             * Seven String settings. appid, kaiping, banner, playad and play_zhongbu also appear
             * in the sibling bean, but the two classes share no supertype, so code that reads both
             * must read each one separately.
             */
            public static class BaiduBean implements Serializable {

                private String appid;
                private String kaiping;
                private String banner;
                private String play_tiepian;
                private String play_zhongbu;
                private String playad;
                private String yitu;

                public String getAppid() {
                    return appid;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }

                public String getKaiping() {
                    return kaiping;
                }

                public void setKaiping(String kaiping) {
                    this.kaiping = kaiping;
                }

                public String getBanner() {
                    return banner;
                }

                public void setBanner(String banner) {
                    this.banner = banner;
                }

                public String getPlay_tiepian() {
                    return play_tiepian;
                }

                public void setPlay_tiepian(String play_tiepian) {
                    this.play_tiepian = play_tiepian;
                }

                public String getYitu() {
                    return yitu;
                }

                public void setYitu(String yitu) {
                    this.yitu = yitu;
                }

                public String getPlay_zhongbu() {
                    return play_zhongbu;
                }

                public void setPlay_zhongbu(String play_zhongbu) {
                    this.play_zhongbu = play_zhongbu;
                }

                public String getPlayad() {
                    return playad;
                }

                public void setPlayad(String playad) {
                    this.playad = playad;
                }
            }

            /**
             * Eleven String settings, all null until set. Five of its names also occur in the
             * sibling bean, yet the values are stored separately, so setting one bean's appid
             * leaves the other bean's appid unchanged.
             */
            public static class TxBean implements Serializable {

                private String appid;
                private String kaiping;
                private String chaping;
                private String banner;
                private String wenzifucheng;
                private String zuotuyouwen;
                private String playad;
                private String play_zhongbu;
                private String sanxiaotu;
                private String chuntupian;
                private String shangtuxiawen;

                public String getAppid() {
                    return appid;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }

                public String getKaiping() {
                    return kaiping;
                }

                public void setKaiping(String kaiping) {
                    this.kaiping = kaiping;
                }

                public String getChaping() {
                    return chaping;
                }

                public void setChaping(String chaping) {
                    this.chaping = chaping;
                }

                public String getBanner() {
                    return banner;
                }

                public void setBanner(String banner) {
                    this.banner = banner;
                }

                public String getWenzifucheng() {
                    return wenzifucheng;
                }

                public void setWenzifucheng(String wenzifucheng) {
                    this.wenzifucheng = wenzifucheng;
                }

                public String getZuotuyouwen() {
                    return zuotuyouwen;
                }

                public void setZuotuyouwen(String zuotuyouwen) {
                    this.zuotuyouwen = zuotuyouwen;
                }

                public String getPlayad() {
                    return playad;
                }

                public void setPlayad(String playad) {
                    this.playad = playad;
                }

                public String getPlay_zhongbu() {
                    return play_zhongbu;
                }

                public void setPlay_zhongbu(String play_zhongbu) {
                    this.play_zhongbu = play_zhongbu;
                }

                public String getSanxiaotu() {
                    return sanxiaotu;
                }

                public void setSanxiaotu(String sanxiaotu) {
                    this.sanxiaotu = sanxiaotu;
                }

                public String getChuntupian() {
                    return chuntupian;
                }

                public void setChuntupian(String chuntupian) {
                    this.chuntupian = chuntupian;
                }

                public String getShangtuxiawen() {
                    return shangtuxiawen;
                }

                public void setShangtuxiawen(String shangtuxiawen) {
                    this.shangtuxiawen = shangtuxiawen;
                }
            }
        }
    }
}
