/*
 * Checks, one request group at a time, that the local server started once by AppDriver answers in
 * the shapes the app's repositories, presenters and FeedbackReporter read. Presenter and
 * repository results are caught through ViewRecorder proxies; direct FeedbackReporter calls go
 * through answer, which runs the main looper until the DialogCallback gets a body or a transport
 * error. Cases that need a signed-in user first request an SMS code, read it back from the server
 * and log in for a uid; the two tests that sign in use different phone numbers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.Gson;
import com.xs.video.taiju.tv.AppDriver;
import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.bean.BaseUrlListBean;
import com.xs.video.taiju.tv.bean.BayiUser;
import com.xs.video.taiju.tv.bean.BulletScreenBean;
import com.xs.video.taiju.tv.bean.CashConfigBean;
import com.xs.video.taiju.tv.bean.DanmuResponseBean;
import com.xs.video.taiju.tv.bean.JsonResponseBean;
import com.xs.video.taiju.tv.bean.JsonResponseBean2;
import com.xs.video.taiju.tv.bean.PidBean;
import com.xs.video.taiju.tv.bean.PlayParseBean;
import com.xs.video.taiju.tv.bean.WithDrawAccont;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.Consumer;

import okhttp3.Call;

/**
 * The replacement server answers each request group as the app's own repositories, presenters
 * and FeedbackReporter read it (groups no screen test covers).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerContractTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** Start: the host list arrives encrypted, Cryptoutils.decStr opens it and it is kept; then the app config. */
    @Test
    public void bootstrapDecryptsTheHostListAndReadsTheAppConfig() {
        ViewRecorder view = new ViewRecorder();
        AppRepository repository = new AppRepository(view.as(ConfigView.class));
        repository.getBaseUrlList(context);
        BaseUrlListBean hosts = (BaseUrlListBean) view.await("getBaseUrlList");
        String server = AppDriver.server().getAddress();
        // After decryption both host lists must hold exactly the local server's address.
        assertEquals(Collections.singletonList(server), hosts.getApp());
        assertEquals(Collections.singletonList(server), hosts.getUser());
        // The kept copy is read from preferences url_list, key urls; an empty default would make
        // Gson return null and fail on kept.getApp().
        BaseUrlListBean kept = gson.fromJson(PrefsUtils.getString(context, "url_list", "urls", ""), BaseUrlListBean.class);
        assertEquals(hosts.getApp(), kept.getApp());

        repository.getAppInfo(context, true);
        AppInfo info = (AppInfo) view.await("getAppInfo");
        assertEquals(info.getList().getClassid().size(), info.getList().getClassname().size());
        // classid and classname are parallel lists: the index of id 3 picks the name, expected 泰剧.
        assertEquals("泰剧", info.getList().getClassname().get(info.getList().getClassid().indexOf("3")));
        assertFalse(info.getList().getWebjx().getPlist().isEmpty());
    }

    /** yun_api: the three line groups of the asked episode (an index for cid 1), an unknown title refused; ver=9 encrypted (kv/dv). */
    @Test
    public void playLinesAndTheEncryptedParseAnswerAreTheAskedEpisodes() {
        ViewRecorder view = new ViewRecorder();
        PidPresenter pids = new PidPresenter(view.as(PidView.class));
        pids.fetchPid(context, "2", "101", "3");
        PidBean lines = (PidBean) view.await("getPidBean");
        assertEquals(3, lines.getList().size());
        assertTrue(lines.getList().get(0).get(0).getUrl().endsWith("/media/101/3/index.m3u8"));
        // For cid 1 the last argument is an index, so 0 gives episode 1 and a plain mp4; for cid 2
        // above, 3 is the episode itself.
        pids.fetchPid(context, "1", "116", "0");
        assertTrue(((PidBean) view.await("getPidBean")).getList().get(0).get(0).getUrl().endsWith("/media/116/1.mp4"));
        // An unknown title is refused, and onError receives the server message piderro.
        pids.fetchPid(context, "2", "999", "1");
        assertEquals("piderro", view.await("onError"));

        // The parse answer must resolve to the same episode-3 playlist as the first line above.
        new PlayParsePresenter(view.as(PlayParseView.class)).sendStats(context, "2", "101", "3", "0");
        PlayParseBean parse = (PlayParseBean) view.await("upDataPlayParseView");
        assertTrue(parse.getUrl().endsWith("/media/101/3/index.m3u8"));
        assertEquals("1", parse.getCloud());
    }

    /** gbook_api: a signed-in user's bullet comment comes back as the player parses it and is listed for its episode only. */
    @Test
    public void bulletCommentsAreStoredPerEpisode() {
        new AppDriver().onWifi();
        BulletScreenBean bullet = bullet(0, "加油");
        // Uid 0 is no signed-in user, so the put is refused with 请先登录.
        JsonResponseBean2 refused = gson.fromJson(answer(cb -> FeedbackReporter.postParams(ApiUrls.getUserGbookUrl("put"), gson.toJson(bullet), "data", cb)), JsonResponseBean2.class);
        assertEquals("请先登录", refused.message);

        BulletScreenBean mine = bullet(Long.parseLong(signIn("13800000001")), "加油");
        DanmuResponseBean sent = gson.fromJson(answer(cb -> FeedbackReporter.postParams(ApiUrls.getUserGbookUrl("put"), gson.toJson(mine), "data", cb)), DanmuResponseBean.class);
        assertEquals(200, sent.code);
        String item = sent.data.get(0);
        // The attributes lie after the first 6 characters, up to the character before the first >,
        // and are split on commas: the second must be 1 and the fourth a hex colour equal to
        // white; the text lies between > and the last <.
        String[] attrs = item.substring(6, item.indexOf(">") - 1).split(",");   // as SelectVideoControl.postDanmu reads it
        assertEquals(1, Integer.parseInt(attrs[1]));
        assertEquals(Color.WHITE, Color.parseColor("#" + attrs[3]));
        assertEquals("加油", item.substring(item.indexOf(">") + 1, item.lastIndexOf("<")));

        ViewRecorder view = new ViewRecorder();
        VideoPresenter presenter = new VideoPresenter(view.as(VideoView.class));
        presenter.getVideoDanmu(context, "101", "101", "1");
        assertTrue(((DanmuResponseBean) view.await("getDanmuData")).data.get(0).contains(">加油</d>"));
        // Episode 2 of the same video must not show the comment sent for episode 1.
        presenter.getVideoDanmu(context, "101", "101", "2");
        assertFalse(((DanmuResponseBean) view.await("getDanmuData")).data.get(0).contains("加油"));
    }

    /** cash_api: the withdrawal config, and withdrawals below the minimum or above the balance refused. */
    @Test
    public void cashConfigAndRefusedWithdrawals() {
        ViewRecorder view = new ViewRecorder();
        new AppRepository(view.as(ConfigView.class)).getForwardConfig(context);
        CashConfigBean config = (CashConfigBean) view.await("getForwardConfig");
        assertEquals(1, config.list.cs_min);
        assertEquals(50, config.list.cs_max);
        assertEquals(5, config.list.propt);

        String uid = signIn("13800000002");
        assertEquals("提现金额不正确", withdraw(uid, 0, 0).message);
        // 10 lies between cs_min and cs_max read above, so this case reaches the balance refusal
        // rather than the amount one.
        assertEquals("余额不足", withdraw(uid, 10000, 10).message);
    }

    /**
     * Posts a withdrawal with fixed account details, money 0 and the given gold and cash amounts,
     * and parses the reply as JsonResponseBean2.
     */
    private JsonResponseBean2 withdraw(String uid, int gold, int yuan) {
        WithDrawAccont account = new WithDrawAccont();
        account.setUid(uid);
        account.setJinbi(gold);
        account.setMoney(0);
        account.setCash_money(yuan);
        account.setRe_account("user@example.com");
        account.setAccount_type(1);
        account.setCash_name("张三");
        return gson.fromJson(answer(cb -> FeedbackReporter.postCashWithdraw(ApiUrls.getCashUrl(), account, cb)), JsonResponseBean2.class);
    }

    private static BulletScreenBean bullet(long uid, String text) {
        BulletScreenBean bean = new BulletScreenBean();
        bean.bid = 3;
        bean.vid = "101";
        bean.jid = "1";
        bean.uid = uid;
        bean.content = text;
        bean.dm = new BulletScreenBean.DmBean();
        bean.dm.p1 = "12";
        bean.dm.p2 = "1";
        bean.dm.p3 = "20";
        bean.dm.p4 = "16777215";
        return bean;
    }

    /** Signs in with the SMS code as VideosActivityUserLogin does (the code is read where the server logs it). */
    private String signIn(String phone) {
        // The code request must finish before smsCode reads the code back, which answer ensures by
        // waiting for the body.
        answer(cb -> FeedbackReporter.get(ApiUrls.getCodeUrl("login", phone, ""), cb));
        BayiUser user = new BayiUser();
        user.phone = phone;
        user.code = AppDriver.server().smsCode(phone);
        JsonResponseBean login = gson.fromJson(answer(cb -> FeedbackReporter.postParams(ApiUrls.getLoginUrl("sms"), gson.toJson(user), "data", cb)), JsonResponseBean.class);
        assertEquals(200, login.code);
        return login.list.uid;
    }

    /** The body of one request made through FeedbackReporter. */
    private static String answer(Consumer<DialogCallback> request) {
        // A one-element array lets the anonymous callback store the body, since it can only
        // capture effectively final locals.
        String[] body = new String[1];
        request.accept(new DialogCallback() {
            @Override
            public void showResult(String result) {
                body[0] = result;
            }

            @Override
            public void onError(Call call, Exception e) {
                // A transport error also fills the body, so the wait ends and callers parse this
                // text in place of JSON.
                body[0] = "transport error " + e;
            }
        });
        // until runs the main looper, where the callback may be delivered, and throws an
        // AssertionError after 1000 rounds of about 10 ms.
        ViewRecorder.until(() -> body[0] != null);
        return body[0];
    }
}
