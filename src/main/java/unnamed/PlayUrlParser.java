package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.bean.LineBean;

import java.util.List;

/**
 * Turns one play line (a LineBean.PidInfo built by LineBeanLoader) into the address the player
 * plays. A line of api type "2" already carries the media address; the others ("1", "3") are
 * pages that a hidden WebVideoSniffer loads, with the line's match rules, until it finds the
 * media request (the same set-up as VideoParser for downloads), within the parse timeout.
 *
 * Parsing starts when the listener is set, and the result arrives on the main thread. A line
 * that fails is tried once more (retrying / retryCount) before onFailed; failCount counts the
 * lines that failed since the last success. The three are static, shared by all parsers, and
 * reset by SelectVideoView.resetPlayer. cancel() drops the result of a parse still running.
 */
public class PlayUrlParser {
    private static final String SNIFF_USER_AGENT = "Mozilla/5.0 (iPhone; CPU iPhone OS 10_3 like Mac OS X) AppleWebKit/602.1.50 (KHTML, like Gecko) CriOS/56.0.2924.75 Mobile/14E5239e Safari/602.1";

    public static int retryCount;
    public static boolean retrying;
    public static int failCount;

    private Activity activity;
    private int parserType;
    private LineBean.PidInfo pidInfo;
    private AppInfo.ListBean.SvejxBean svejxBean;
    private String videoId;
    private String lineKey;
    private Intent intent;
    private String parserTag;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayUrlParserListener listener;
    private WebVideoSniffer sniffer;
    private boolean cancelled;

    private PlayUrlParser() {
    }

    public void setListener(PlayUrlParserListener listener) {
        this.listener = listener;
        cancelled = false;
        parse();
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
        releaseSniffer();
    }

    private void parse() {
        final String lineUrl = pidInfo != null ? pidInfo.getLineUrl() : null;
        if (TextUtils.isEmpty(lineUrl)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onLineFailed();
                }
            });
            return;
        }
        if ("2".equals(pidInfo.getApiType())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onLineParsed(lineUrl);
                }
            });
            return;
        }
        sniff(lineUrl);
    }

    private void sniff(String lineUrl) {
        releaseSniffer();
        sniffer = new WebVideoSniffer(activity);
        sniffer.setUserAgent(SNIFF_USER_AGENT);
        List<String> apiRules = null;
        List<String> refRules = null;
        if (LineBeanLoader.apiRefCfg != null) {
            apiRules = LineBeanLoader.apiRefCfg.getApi();
            refRules = LineBeanLoader.apiRefCfg.getRef();
        }
        sniffer.setConfig("", pidInfo.getMatch_host(), LineBeanLoader.xMatchExt, LineBeanLoader.apiReferers, apiRules, refRules);
        sniffer.setIncludeExclude(pidInfo.getRepmatch(), pidInfo.getVxmatch());
        List<String> xmatch = pidInfo.getXmatch();
        if (xmatch != null && xmatch.size() > 0) {
            sniffer.setBlockRegex(".*(" + GridUtils.join(xmatch, "|").replace(".", "\\.") + ").*");
        }
        sniffer.setAutoPlay(AppConfig.autoPlayOnParse);
        sniffer.setFindVideoUrlListener(new WebVideoSniffer.FindVideoUrlListener() {
            @Override
            public void onVideoFound(final String videoUrl, boolean isAutoPlay) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLineParsed(videoUrl);
                    }
                });
            }
        });
        int timeout = AppConfig.parseTimeoutSeconds > 0 ? AppConfig.parseTimeoutSeconds * 1000 : 10000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLineFailed();
            }
        }, timeout);
        sniffer.startLoad(lineUrl, true);
    }

    private void onLineParsed(String playUrl) {
        if (cancelled) return;
        handler.removeCallbacksAndMessages(null);
        releaseSniffer();
        retryCount = 0;
        retrying = false;
        failCount = 0;
        if (listener != null) {
            listener.onSuccess(playUrl);
        }
    }

    private void onLineFailed() {
        if (cancelled) return;
        handler.removeCallbacksAndMessages(null);
        releaseSniffer();
        if (!retrying && !TextUtils.isEmpty(pidInfo != null ? pidInfo.getLineUrl() : null)) {
            retrying = true;
            retryCount++;
            parse();
            return;
        }
        retrying = false;
        retryCount = 0;
        failCount++;
        if (listener != null) {
            listener.onFailed();
        }
    }

    private void releaseSniffer() {
        if (sniffer != null) {
            sniffer.setFindVideoUrlListener(null);
            sniffer.release();
            sniffer = null;
        }
    }

    public interface PlayUrlParserListener {
        void onSuccess(String playUrl);

        void onFailed();
    }

    public static class PlayUrlParserBuilder {
        private final PlayUrlParser parser = new PlayUrlParser();

        public PlayUrlParserBuilder activity(Activity activity) {
            parser.activity = activity;
            return this;
        }

        public PlayUrlParserBuilder parserType(int parserType) {
            parser.parserType = parserType;
            return this;
        }

        public PlayUrlParserBuilder pidInfo(LineBean.PidInfo pidInfo) {
            parser.pidInfo = pidInfo;
            return this;
        }

        public PlayUrlParserBuilder svejxBean(AppInfo.ListBean.SvejxBean svejxBean) {
            parser.svejxBean = svejxBean;
            return this;
        }

        public PlayUrlParserBuilder videoId(String videoId) {
            parser.videoId = videoId;
            return this;
        }

        public PlayUrlParserBuilder lineKey(String lineKey) {
            parser.lineKey = lineKey;
            return this;
        }

        public PlayUrlParserBuilder intent(Intent intent) {
            parser.intent = intent;
            return this;
        }

        public PlayUrlParserBuilder parserTag(String parserTag) {
            parser.parserTag = parserTag;
            return this;
        }

        public PlayUrlParser build() {
            return parser;
        }
    }
}
