/*
 * Groups playback lines under one name: pName labels the group and pidInfoList holds one PidInfo
 * per line. Each PidInfo carries a numeric pid, a grade, the line label and URL, an API type,
 * three string lists of match patterns and a match host. The getters and setters only store and
 * return references, so a list passed to a setter is shared with the caller rather than copied.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

public class LineBean {

    private String pName;
    private List<LineBean.PidInfo> pidInfoList;


    @Override
    public String toString() {
        return "LineBean{" +
                "pName='" + pName + '\'' +
                ", pidInfoList=" + pidInfoList +
                '}';
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public List<LineBean.PidInfo> getPidInfoList() {
        return pidInfoList;
    }

    public void setPidInfoList(List<LineBean.PidInfo> pidInfoList) {
        this.pidInfoList = pidInfoList;
    }

    /**
     * One line inside a LineBean; SourseSection wraps it as an item row of a sectioned list.
     */
    public static class PidInfo {

        private int pid;
        private int grade;//线路优先级
        private String line;
        private String lineUrl;
        private String apiType;

        /**
         * The three match lists and match_host are public and also have accessors; both routes
         * read and write the same field.
         */
        public List<String> repmatch;
        public List<String> vxmatch;
        public List<String> xmatch;
        public String match_host;

        /**
         * Lists print through their own toString, so a null list shows as null and an empty one as
         * [].
         */
        @Override
        public String toString() {
            return "PidInfo{" +
                    "pid=" + pid +
                    ", grade=" + grade +
                    ", line='" + line + '\'' +
                    ", lineUrl='" + lineUrl + '\'' +
                    ", apiType='" + apiType + '\'' +
                    ", repmatch=" + repmatch +
                    ", vxmatch=" + vxmatch +
                    ", xmatch=" + xmatch +
                    ", match_host='" + match_host + '\'' +
                    '}';
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getLine() {
            return line;
        }

        public void setLine(String line) {
            this.line = line;
        }

        public String getLineUrl() {
            return lineUrl;
        }

        public void setLineUrl(String lineUrl) {
            this.lineUrl = lineUrl;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getApiType() {
            return apiType;
        }

        public void setApiType(String apiType) {
            this.apiType = apiType;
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

        public List<String> getXmatch() {
            return xmatch;
        }

        public void setXmatch(List<String> xmatch) {
            this.xmatch = xmatch;
        }

        public String getMatch_host() {
            return match_host;
        }

        public void setMatch_host(String match_host) {
            this.match_host = match_host;
        }
    }
}
