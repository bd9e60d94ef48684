/*
 * Holds the parsed form of a JSON reply: a root object with an int code, a String message and one
 * nested object under the key "list", which in turn carries strings, string arrays, arrays of
 * arrays and further nested objects. When read with Gson, whose annotation is imported, the
 * private fields are filled directly by reflection and each field name serves as its JSON key, so
 * renaming a field changes which key it reads. Only RefBean overrides that rule, using numeric
 * keys. Every getter and setter just reads or writes its field, with no checks, copies or
 * defaults, so an absent key comes back as null, or 0 for an int.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Root of the reply. Gson reads code and message straight off the root object, and list takes the
 * object under "list". A reply whose "list" key is missing or null leaves list null, so callers
 * must check it before reaching any nested value.
 */
public class appinfotest {

    /**
     * A missing "code" key leaves the int default 0, which cannot be told apart from a reply that
     * really sends 0.
     */
    private int code;
    private String message;
    /**
     * Despite its name this maps a JSON object, not an array; a reply that sends an array under
     * "list" does not fit ListBean, and Gson stops the parse with an error instead of filling it.
     */
    private ListBean list;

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

    /**
     * Returns the stored object itself, so changes made through it are seen by every holder of
     * this appinfotest.
     */
    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Settings object under "list": plain String values, four List<String> fields and eight nested
     * objects. Each nested object is its own static class, so Gson can build it without an
     * enclosing instance. Keys in the reply with no matching field are skipped rather than
     * rejected.
     */
    public static class ListBean {

        /**
         * Every scalar in this class is a String, even where the reply might carry a number; Gson
         * turns a JSON number into its text for a String field, so 30 arrives as "30" and callers
         * must parse it themselves.
         */
        private String logo;
        private String title;
        private String share_url;
        private String share_title;
        private String share_zses;
        private String share_es;
        private String share_esdj;
        /**
         * The only camelCase key here; with Gson's default settings the match is case-sensitive,
         * so the reply must use exactly "pubKey" and a key such as "pubkey" leaves this null.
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
         * Each nested-object field below stays null when its key is absent, so a chain such as
         * getAdtime().getPlay() throws NullPointerException on such a reply unless the middle
         * value is checked first.
         */
        private AdtimeBean adtime;
        private XzjiexiBean xzjiexi;
        private QqmfjiexiBean qqmfjiexi;
        private ZbjiexiBean zbjiexi;
        private JiexiBean jiexi;
        private AdapiBean adapi;
        private String ad_xhost;
        private WebjxBean webjx;
        private SvejxBean svejx;
        /**
         * Held as text, so comparing two values with String.compareTo puts "10" before "9"; parse
         * first if numeric order matters.
         */
        private String cfg_v;
        /**
         * Each list holds the JSON array under its own key; an absent key leaves the field null
         * rather than an empty list, and a JSON null element stays null inside the list.
         */
        private List<String> classid;
        private List<String> classname;
        private List<String> playlist;
        private List<String> play_ldt;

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
         * Returns the nested object as stored, or null if the reply had no "adtime" object.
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

        public String getCfg_v() {
            return cfg_v;
        }

        public void setCfg_v(String cfg_v) {
            this.cfg_v = cfg_v;
        }

        /**
         * Returns the list itself, not a copy, so adding to or removing from it changes this
         * bean's state.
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

        /**
         * Two String values read from the "adtime" object, kept as text like the other scalars.
         */
        public static class AdtimeBean {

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
         * One String timeout. QqmfjiexiBean and ZbjiexiBean have the same shape but are separate
         * types, one per JSON key.
         */
        public static class XzjiexiBean {

            /**
             * Text, so a caller needing a number parses it, e.g. Integer.parseInt("10") gives 10,
             * while null or "abc" throws.
             */
            private String timeout;

            public String getTimeout() {
                return timeout;
            }

            public void setTimeout(String timeout) {
                this.timeout = timeout;
            }
        }

        /**
         * Same single-field shape as XzjiexiBean, bound to the "qqmfjiexi" key.
         */
        public static class QqmfjiexiBean {

            private String timeout;

            public String getTimeout() {
                return timeout;
            }

            public void setTimeout(String timeout) {
                this.timeout = timeout;
            }
        }

        /**
         * Same single-field shape again, bound to the "zbjiexi" key.
         */
        public static class ZbjiexiBean {

            private String timeout;

            public String getTimeout() {
                return timeout;
            }

            public void setTimeout(String timeout) {
                this.timeout = timeout;
            }
        }

        /**
         * Like the single-timeout classes above, with two more String keys, numout and api_xlogo.
         */
        public static class JiexiBean {

            private String timeout;
            /**
             * Text like timeout; a caller that counts with it must parse it and handle a missing
             * key, which leaves null.
             */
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
         * Mostly arrays of arrays of strings. For a reply "ss": [["a","b"],["c"]],
         * getSs().get(0).get(1) is "b" and getSs().get(1).size() is 1. Inner arrays may differ in
         * length, so check each one's size before indexing into it.
         */
        public static class AdapiBean {
            /**
             * Element type is left open, so Gson builds each element by its JSON kind: text as
             * String, numbers as Double, objects as maps and arrays as lists. Callers must check
             * types before casting.
             */
            private List<?> gy;
            private List<List<String>> gyjl;
            private List<List<String>> kandan;
            private List<List<String>> yxzlist;
            private List<List<String>> xzlist;
            private List<List<String>> xzjlist;
            private List<List<String>> ss;
            private List<List<String>> rs;
            private List<List<String>> play;
            /**
             * Three levels deep: for "index": [[["a","b"]],[["c"]]],
             * getIndex().get(1).get(0).get(0) is "c" and getIndex().get(0).get(0).size() is 2.
             */
            private List<List<List<String>>> index;
            /**
             * Open element type, read the same way as gy.
             */
            private List<?> r_float;
            /**
             * The only flat string lists in this class; out and kp each hold a single array of
             * strings.
             */
            private List<String> out;
            private List<String> kp;

            /**
             * Accessors here run in reverse field order, which does not matter: Gson matches keys
             * to field names, not to accessor order.
             */
            public List<String> getKp() {
                return kp;
            }

            public void setKp(List<String> kp) {
                this.kp = kp;
            }

            public List<String> getOut() {
                return out;
            }

            public void setOut(List<String> out) {
                this.out = out;
            }

            public List<?> getR_float() {
                return r_float;
            }

            public void setR_float(List<?> r_float) {
                this.r_float = r_float;
            }

            public List<List<List<String>>> getIndex() {
                return index;
            }

            public void setIndex(List<List<List<String>>> index) {
                this.index = index;
            }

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

            public List<?> getGy() {
                return gy;
            }

            public void setGy(List<?> gy) {
                this.gy = gy;
            }
        }

        /**
         * Groups a reference config object, two match strings and a list of PlistBean entries. A
         * missing "plist" leaves a null list, not an empty one.
         */
        public static class WebjxBean {

            private ApiRefCfgBean api_ref_cfg;
            private String x_match_ext;
            private String match_ext;
            /**
             * Gson builds each array element as a PlistBean, so an element's keys that PlistBean
             * lacks are dropped and the ones it has but the element lacks stay null or 0.
             */
            private List<PlistBean> plist;
            /**
             * Flat string list kept apart from api_ref_cfg, which nests its own api list plus a
             * RefBean.
             */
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
             * Pairs an object of numbered values (ref) with a list of strings (api). Either stays
             * null when its key is absent.
             */
            public static class ApiRefCfgBean {

                private RefBean ref;
                private List<String> api;

                public RefBean getRef() {
                    return ref;
                }

                public void setRef(RefBean ref) {
                    this.ref = ref;
                }

                public List<String> getApi() {
                    return api;
                }

                public void setApi(List<String> api) {
                    this.api = api;
                }

                /**
                 * Reads a JSON object whose keys are numbers. A Java field name cannot start with
                 * a digit, so the annotations supply the keys. Keys outside "1" to "13", such as
                 * "14", match no field and are skipped, and writing this bean back to JSON with
                 * Gson uses the keys "1" to "13", not ref1 to ref13.
                 */
                public static class RefBean {

                    // The JSON keys are the numbers "1" to "13"; the annotation maps each key to its field.
                    @SerializedName(value = "1")
                    private String ref1;
                    @SerializedName(value = "2")
                    private String ref2;
                    @SerializedName(value = "3")
                    private String ref3;
                    /**
                     * The spaces inside this annotation do not change the key; it is still "4".
                     */
                    @SerializedName(value ="4" )
                    private String ref4;
                    @SerializedName(value = "5")
                    private String ref5;
                    @SerializedName(value = "6")
                    private String ref6;
                    @SerializedName(value = "7")
                    private String ref7;
                    @SerializedName(value = "8")
                    private String ref8;
                    @SerializedName(value = "9")
                    private String ref9;
                    @SerializedName(value = "10")
                    private String ref10;
                    @SerializedName(value = "11")
                    private String ref11;
                    @SerializedName(value = "12")
                    private String ref12;
                    @SerializedName(value = "13")
                    private String ref13;

                    /**
                     * Getter names follow the Java field names, so a key added to the reply later
                     * needs both a new annotated field and its own accessor here.
                     */
                    public String getRef1() {
                        return ref1;
                    }

                    public void setRef1(String ref1) {
                        this.ref1 = ref1;
                    }

                    public String getRef2() {
                        return ref2;
                    }

                    public void setRef2(String ref2) {
                        this.ref2 = ref2;
                    }

                    public String getRef3() {
                        return ref3;
                    }

                    public void setRef3(String ref3) {
                        this.ref3 = ref3;
                    }

                    public String getRef4() {
                        return ref4;
                    }

                    public void setRef4(String ref4) {
                        this.ref4 = ref4;
                    }

                    public String getRef5() {
                        return ref5;
                    }

                    public void setRef5(String ref5) {
                        this.ref5 = ref5;
                    }

                    public String getRef6() {
                        return ref6;
                    }

                    public void setRef6(String ref6) {
                        this.ref6 = ref6;
                    }

                    public String getRef7() {
                        return ref7;
                    }

                    public void setRef7(String ref7) {
                        this.ref7 = ref7;
                    }

                    public String getRef8() {
                        return ref8;
                    }

                    public void setRef8(String ref8) {
                        this.ref8 = ref8;
                    }

                    public String getRef9() {
                        return ref9;
                    }

                    public void setRef9(String ref9) {
                        this.ref9 = ref9;
                    }

                    public String getRef10() {
                        return ref10;
                    }

                    public void setRef10(String ref10) {
                        this.ref10 = ref10;
                    }

                    public String getRef11() {
                        return ref11;
                    }

                    public void setRef11(String ref11) {
                        this.ref11 = ref11;
                    }

                    public String getRef12() {
                        return ref12;
                    }

                    public void setRef12(String ref12) {
                        this.ref12 = ref12;
                    }

                    public String getRef13() {
                        return ref13;
                    }

                    public void setRef13(String ref13) {
                        this.ref13 = ref13;
                    }
                }
            }

            /**
             * One entry of the "plist" array. pid is an int, so an entry without "pid" reads as 0,
             * the same as a real 0. match_host is the only single string; the other matching keys
             * are lists.
             */
            public static class PlistBean {

                /**
                 * Default 0 when absent, so code that looks up entries by pid must not treat 0 as
                 * proof that the key was sent.
                 */
                private int pid;
                private String match_host;
                private List<String> xmatch;
                private List<String> list;
                private List<String> vip_list;
                private List<String> x5_list;
                private List<String> repmatch;
                /**
                 * Like xmatch and repmatch, absent means null, not empty, so loops over it need a
                 * null check first.
                 */
                private List<String> vxmatch;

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

                /**
                 * This "list" key belongs to the plist entry and holds strings; it is unrelated to
                 * the root's list field, which holds a ListBean.
                 */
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
         * One domain string plus a list of PlistBeanX entries; absent keys leave null, as
         * elsewhere.
         */
        public static class SvejxBean {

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
             * Shares pid, list and vip_list with PlistBean but is a separate type, so an object of
             * one cannot be passed where the other is expected. Extra keys such as match_host are
             * dropped when read into this class.
             */
            public static class PlistBeanX {

                /**
                 * An entry with no "pid" reads as 0, as in PlistBean.
                 */
                private int pid;
                private List<String> list;
                private List<String> vip_list;

                public int getPid() {
                    return pid;
                }

                public void setPid(int pid) {
                    this.pid = pid;
                }

                /**
                 * Returns the stored list itself; null if the entry had no "list" key.
                 */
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
    }
}
