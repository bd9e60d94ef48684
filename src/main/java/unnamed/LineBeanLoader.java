/*
 * Builds the playback line groups in two network steps and hands them to a listener. load resets
 * the result list and asks PidPresenter for pid lists; getPidBean takes lists 0, 1 and 2 as the
 * stable, free and cloud pids and starts AppRepository.getAppInfo. Its callback, getAppInfo, saves
 * the app info, copies the web parsing settings into static fields and builds LineBean groups by
 * matching pids against the plist entries. Grade 2 chooses VIP entries over free ones. The
 * remaining view callbacks do nothing.
 */
package unnamed;

import android.app.Activity;

import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.bean.BaseUrlListBean;
import com.xs.video.taiju.tv.bean.CashConfigBean;
import com.xs.video.taiju.tv.bean.HomeBean;
import com.xs.video.taiju.tv.bean.LineBean;
import com.xs.video.taiju.tv.bean.PidBean;
import com.xs.video.taiju.tv.bean.TinkerUpdateBean;

import java.util.ArrayList;
import java.util.List;

public class LineBeanLoader implements ConfigView, PidView {
    private Activity activity;
    private PidPresenter requester;
    private AppRepository loader;
    private int grade = 0;//保存当前用户的vip等级
    /**
     * Filled by getPidBean from lists 0, 1 and 2 of the pid response; getAppInfo skips any group
     * that is null or empty.
     */
    List<PidBean.ListBean> stablePids;
    List<PidBean.ListBean> freePids;
    List<PidBean.ListBean> cloudPids;
    /**
     * Static and overwritten on each getAppInfo, so every instance and any caller of the class
     * sees the values from the latest response.
     */
    public static List<String> apiReferers;
    public static String xMatchExt = "";
    public static boolean enabled ;
    public static AppInfo.ListBean.WebjxBean.ApiRefCfgBean apiRefCfg;

    /**
     * Null until load runs; getAppInfo appends to it, so getAppInfo depends on a prior load.
     */
    private List<LineBean> lines;
    /**
     * Static, so listeners registered by any instance accumulate here until clearListeners;
     * getAppInfo delivers lines only while this list is non-empty.
     */
    public static List<LineBeanListener> listeners = new ArrayList<>();
    public LineBeanListener listener;

    public LineBeanLoader(Activity activity) {
        this.activity = activity;
        requester = new PidPresenter(this);
    }

    /**
     * The grade is stored before the request so that getAppInfo can pick free or VIP lines when
     * the responses arrive.
     */
    public void load(String uuid, String appID, String md5, int grade) {
        lines = new ArrayList<>();
        this.grade = grade;
        if (requester != null) {
            requester.fetchPid(this.activity, uuid, appID, md5);
        }
    }

    @Override
    public void getPidBean(PidBean bean) {
        // Assumes the response holds at least three lists; fewer throws IndexOutOfBoundsException.
        stablePids = bean.getList().get(0);
        freePids = bean.getList().get(1);
        cloudPids = bean.getList().get(2);
        loadPidLines();
    }

    private void loadPidLines() {
        if (loader == null)
            loader = new AppRepository(this);
        // The boolean passed to getAppInfo is true only when AppConfig has no saved app info.
        if (AppConfig.hasAppInfo())
            loader.getAppInfo(activity, false);
        else
            loader.getAppInfo(activity, true);
    }

    @Override
    public void getAppInfo(AppInfo appInfo) {
        AppConfig.saveAppInfo(appInfo, activity);
        AppInfo.ListBean.WebjxBean webjx = appInfo.getList().getWebjx();
        apiReferers = webjx.getApi_referer();
        xMatchExt = webjx.getX_match_ext();
        apiRefCfg = webjx.getApi_ref_cfg();
        List<AppInfo.ListBean.WebjxBean.PlistBean> pidSrcs = appInfo.getList().getWebjx().getPlist();
        // All stable pids go into one group, each pid becoming one entry whose line name comes
        // from AppConfig.
        if (stablePids != null && stablePids.size() > 0) {
            LineBean line = new LineBean();
            line.setpName("稳定");
            List<LineBean.PidInfo> pidInfos = new ArrayList<>();
            for (int i = 0; i < stablePids.size(); i++) {
                String apiType = stablePids.get(i).getApi_type();
                int pid = stablePids.get(i).getPid();
                LineBean.PidInfo pidInfo = new LineBean.PidInfo();
                pidInfo.setPid(pid);
                pidInfo.setLine(AppConfig.getLineName(pid));//取稳定配置线路
                pidInfo.setLineUrl(stablePids.get(i).getUrl());
                pidInfo.setApiType(apiType);
                // Only api type "3" entries copy repmatch, vxmatch and match host, taken from the
                // first plist entry with the same pid; other entries leave these unset.
                if (apiType.equals("3")) {//去取appinfo接口里有没有vxmatch匹配规则
                    for (int j = 0; j < pidSrcs.size(); j++) {
                        if (pid == pidSrcs.get(j).getPid()) {
                            pidInfo.setRepmatch(pidSrcs.get(j).getRepmatch());
                            pidInfo.setVxmatch(pidSrcs.get(j).getVxmatch());
                            pidInfo.setMatch_host(pidSrcs.get(j).getMatch_host());
                            break;
                        }
                    }
                }
                pidInfos.add(pidInfo);
            }
            line.setPidInfoList(pidInfos);
            lines.add(line);
        }
        if (freePids != null && freePids.size() > 0) {
            //根据当前的级别来取线路
            if (grade != 2) {
                // Any grade other than 2 gets the free lists.
                addFreeLines(pidSrcs);
            } else {
                addVipLines(pidSrcs);
            }
        }
        // Cloud entries take no matching rules from plist.
        if (cloudPids != null && cloudPids.size() > 0) {
            LineBean line = new LineBean();
            line.setpName("云播");
            List<LineBean.PidInfo> pidInfos = new ArrayList<>();
            for (int i = 0; i < cloudPids.size(); i++) {
                String apiType = cloudPids.get(i).getApi_type();
                int pid = cloudPids.get(i).getPid();
                LineBean.PidInfo pidInfo = new LineBean.PidInfo();
                pidInfo.setPid(pid);
                pidInfo.setLine(AppConfig.getLineName(pid));
                pidInfo.setLineUrl(cloudPids.get(i).getUrl());
                pidInfo.setApiType(apiType);
                pidInfos.add(pidInfo);
            }
            line.setPidInfoList(pidInfos);
            lines.add(line);
        }
        AppInfo.ListBean.SvejxBean svejx = appInfo.getList().getSvejx();
        String share = svejx.getDomain();
        // A listener set through setLineBeanListener receives nothing once clearListeners has
        // emptied the static list.
        if (listener != null && listeners != null && listeners.size() > 0) {
            listener.onLinesLoaded(lines, svejx, share);
        }
    }

    //添加免费线路
    private void addFreeLines(List<AppInfo.ListBean.WebjxBean.PlistBean> pidSrc) {
        // For each free pid, every plist entry with the same pid adds its own group, so duplicate
        // plist entries give duplicate groups.
        for (int i = 0; i < freePids.size(); i++) {
            String apiType = freePids.get(i).getApi_type();
            int pid = freePids.get(i).getPid();
            String lurl = freePids.get(i).getUrl();
            for (int j = 0; j < pidSrc.size(); j++) {
                if (pid == pidSrc.get(j).getPid()) {
                    List<String> repmatch = pidSrc.get(j).getRepmatch();
                    List<String> vxmatch = pidSrc.get(j).getVxmatch();
                    List<String> xmatch = pidSrc.get(j).getXmatch();
                    String matchhost = pidSrc.get(j).getMatch_host();
                    LineBean line = new LineBean();
                    line.setpName(AppConfig.getLineName(pid));
                    List<LineBean.PidInfo> pidInfos = new ArrayList<>();
                    List<String> list = pidSrc.get(j).getList();
                    for (int k = 0; k < list.size(); k++) {
                        LineBean.PidInfo pidInfo = new LineBean.PidInfo();
                        String[] lineArr = list.get(k).split("\\|");
                        pidInfo.setLine(lineArr[0]);
                        // A name containing 免费 uses the pid URL unchanged.
                        if (lineArr[0] != null && lineArr[0].contains("免费")) {
                            List<String> repmatch1 = pidSrc.get(pidSrc.size() - 1).getRepmatch();
                            List<String> vxmatch1 = pidSrc.get(pidSrc.size() - 1).getVxmatch();
                            List<String> xmatch1 = pidSrc.get(pidSrc.size() - 1).getXmatch();
                            String matchhost1 = pidSrc.get(pidSrc.size() - 1).getMatch_host();
                            pidInfo.setMatch_host(matchhost1);
                            pidInfo.setVxmatch(vxmatch1);
                            pidInfo.setRepmatch(repmatch1);
                            pidInfo.setXmatch(xmatch1);
                            pidInfo.setLineUrl(lurl);
                        } else if (lineArr.length > 1) {
                            pidInfo.setLineUrl(lineArr[1] + lurl);
                        }
                        // These fields are set on every item after the branch above, so they end
                        // up holding the matching plist entry's rules and the current grade.
                        pidInfo.setApiType(apiType);
                        pidInfo.setVxmatch(vxmatch);
                        pidInfo.setRepmatch(repmatch);
                        pidInfo.setXmatch(xmatch);
                        pidInfo.setMatch_host(matchhost);
                        pidInfo.setPid(pid);
                        pidInfo.setGrade(grade);
                        pidInfos.add(pidInfo);
                    }
                    line.setPidInfoList(pidInfos);
                    lines.add(line);
                }
            }
        }
    }

    //添加VIP线路
    private void addVipLines(List<AppInfo.ListBean.WebjxBean.PlistBean> pidSrc) {
        // Works like addFreeLines but reads vip_list and stops at the first plist entry with the
        // pid, so each free pid gives at most one group.
        for (int i = 0; i < freePids.size(); i++) {
            String apiType = freePids.get(i).getApi_type();
            int pid = freePids.get(i).getPid();
            String lurl = freePids.get(i).getUrl();
            for (int j = 0; j < pidSrc.size(); j++) {
                if (pid == pidSrc.get(j).getPid()) {
                    List<String> repmatch = pidSrc.get(j).getRepmatch();
                    List<String> vxmatch = pidSrc.get(j).getVxmatch();
                    List<String> xmatch = pidSrc.get(j).getXmatch();
                    String matchhost = pidSrc.get(j).getMatch_host();
                    LineBean line = new LineBean();
                    line.setpName(AppConfig.getLineName(pid));
                    List<LineBean.PidInfo> pidInfos = new ArrayList<>();
                    List<String> list = pidSrc.get(j).getVip_list();
                    for (int k = 0; k < list.size(); k++) {
                        LineBean.PidInfo pidInfo = new LineBean.PidInfo();
                        String[] lineArr = list.get(k).split("\\|");
                        pidInfo.setLine(lineArr[0]);
                        // Items without a "|" part get no line URL.
                        if (lineArr.length > 1)
                            pidInfo.setLineUrl(lineArr[1] + lurl);
                        pidInfo.setApiType(apiType);
                        pidInfo.setVxmatch(vxmatch);
                        pidInfo.setRepmatch(repmatch);
                        pidInfo.setXmatch(xmatch);
                        pidInfo.setMatch_host(matchhost);
                        pidInfo.setPid(pid);
                        pidInfo.setGrade(grade);
                        pidInfos.add(pidInfo);
                    }
                    line.setPidInfoList(pidInfos);
                    lines.add(line);
                    break;
                }
            }
        }
    }

    @Override
    public void getHomeData(HomeBean homeBean) {
    }

    @Override
    public void onError(Object message) {
        // Every error reaches the listener, so the player leaves its loading state.
        if (message != null)
            listener.onPidError(message.toString());
    }

    @Override
    public void getForwardConfig(CashConfigBean bean) {
    }

    @Override
    public void getTinkerVersion(TinkerUpdateBean updateBean) {
    }

    @Override
    public void getBaseUrlList(BaseUrlListBean bean) {
    }

    /**
     * Each call also adds to the static list, so calling it twice adds the listener twice, while
     * the instance field keeps only the last one.
     */
    public void setLineBeanListener(LineBeanListener listener2) {
        listener = listener2;
        if (listeners != null)
            listeners.add(listener2);
    }

    /**
     * Empties the list shared by all instances, which stops getAppInfo delivery for each of them
     * until a listener is added again.
     */
    public void clearListeners() {
        if (listeners != null && listeners.size() > 0)
            listeners.clear();
    }

    /**
     * onLinesLoaded receives the groups in order (stable, then free or VIP, then cloud), along
     * with the svejx config and its domain as the share value.
     */
    public interface LineBeanListener {
        void onLinesLoaded(List<LineBean> pidInfo, AppInfo.ListBean.SvejxBean svejx,String share);
        void onPidError(String message);
    }
}
