package com.xs.video.taiju.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import server.AppServer;

/**
 * Drives the app under Robolectric as a user would: launches activities the app starts, runs the
 * main looper and its clock, taps views by id name or visible text, types, goes back, grants
 * runtime permissions when asked, and prints or saves (PNG) what is on screen. Used by the start
 * command ({@link AppStart}) and by the tests; it adds no behaviour to the app.
 */
public class AppDriver {

    private static AppServer server;

    /** Starts the replacement server once and points the app at it (the setting MyApplication reads). */
    public static synchronized String startServer() throws Exception {
        if (server == null) {
            server = AppServer.launch(0);
        }
        System.setProperty("taiju.apiHost", server.getAddress());
        return server.getAddress();
    }

    /** Back on a network: the replacement server is reached again, at its address. */
    private static void reconnect() {
        if (server == null || server.isAlive()) {
            return;
        }
        int port = java.net.URI.create(server.getAddress()).getPort();
        server.setServerSocketFactory(() -> new java.net.ServerSocket() {
            @Override
            public void bind(java.net.SocketAddress at, int backlog) throws java.io.IOException {
                setReuseAddress(true);
                super.bind(new java.net.InetSocketAddress(((java.net.InetSocketAddress) at).getAddress(), port), backlog);
            }
        });
        try {
            server.start(fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The replacement server the app is pointed at. */
    public static AppServer server() {
        return server;
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private boolean providersUp;
    private final List<Object> handledPermissionRequests = new ArrayList<>();
    private String permissionAnswer;
    private final java.util.Set<String> neverAsk = new java.util.HashSet<>();
    private final List<ActivityController<? extends Activity>> covered = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> forResult = new ArrayList<>();
    /** Covered screens laid out before the screen last turned. */
    private final java.util.Set<ActivityController<? extends Activity>> turnedUnder = new java.util.HashSet<>();
    private int shot;
    private int toastsSeen;

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches an activity as the launcher (or another screen) would, then lets the app run. */
    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        device();
        onWifi();
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        showTask();
        c.setup();
        settle(2000);
        return c.get();
    }

    /**
     * The device at process start: as Android does, the host creates the content providers the
     * manifest declares (Robolectric does not); the external and internal storage report this disk's space.
     */
    private void device() {
        if (providersUp) {
            return;
        }
        providersUp = true;
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo p : info.providers == null ? new ProviderInfo[0] : info.providers) {
                Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (File root : new File[] {Environment.getExternalStorageDirectory(), app().getDataDir()}) {
            ShadowStatFs.registerStats(root, (int) (root.getTotalSpace() / 4096), (int) (root.getFreeSpace() / 4096), (int) (root.getUsableSpace() / 4096));
        }
    }

    /** The device is on Wi-Fi; like Android, the connectivity broadcast is sticky. */
    public void onWifi() {
        reconnect();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** A new user's first start, as in the README: agree, allow storage, go on to the home tab. */
    public Activity startToHome() {
        launch(com.xs.video.taiju.tv.activity.StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        tap("同意并继续");
        tap("去开启");
        settle(3000);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the looper and the clock for the given app time, following activities the app starts. */
    public void settle(long millis) {
        for (long t = 0; t == 0 || t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the app's requests, downloads and the decoder's reads run on real threads: give them real time to answer (10 s at most)
            for (int waited = 0; waited < 10000 && busy(); waited += 10) {
                pause(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            pause(5);
            follow();
        }
    }

    private static boolean busy() {
        okhttp3.Dispatcher d = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        return d.runningCallsCount() + d.queuedCallsCount() > 0 || DeviceDecoder.reading() || downloading();
    }

    /** Whether OkDownload, once the app has started it, still runs or queues a download. */
    private static boolean downloading() {
        com.liulishuo.okdownload.OkDownload started = org.robolectric.util.ReflectionHelpers.getStaticField(com.liulishuo.okdownload.OkDownload.class, "singleton");
        if (started == null) {
            return false;
        }
        Object dispatcher = started.downloadDispatcher();
        synchronized (dispatcher) {
            return !((List<?>) org.robolectric.util.ReflectionHelpers.getField(dispatcher, "runningAsyncCalls")).isEmpty()
                    || !((List<?>) org.robolectric.util.ReflectionHelpers.getField(dispatcher, "readyAsyncCalls")).isEmpty();
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            // the same start with its request code (the instrumentation's log, shared by all activities)
            ShadowActivity.IntentForResult request = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
            ComponentName cn = next.getComponent();
            if (cn == null || !cn.getPackageName().equals(app().getPackageName())) {
                System.out.println("[start] outside intent: " + next);
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
                // as Android orders it: the covered screen pauses, the new one comes up, then the covered one stops
                ActivityController<? extends Activity> below = top() != null && !top().isFinishing() ? stack.get(stack.size() - 1).pause() : null;
                if (below != null) {
                    covered.add(below);
                }
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next);
                stack.add(c);
                if (request != null && request.requestCode >= 0) {
                    forResult.add(c);
                }
                showTask();
                // a new screen comes up in the orientation it asks for (its manifest's), the device upright otherwise
                turnTo(app().getPackageManager().getActivityInfo(cn, 0).screenOrientation);
                c.setup();
                if (below != null) {
                    below.stop();
                }
                System.out.println("[start] activity " + cls.getSimpleName());
            } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                boolean stopped = covered.remove(c);
                if (!stopped) {
                    c.pause();
                }
                if (wasTop && !stack.isEmpty()) {
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                    covered.remove(below);
                    // the screen turns for the one that comes back, which is laid out for the screen as it is then
                    turnTo(below.get().getRequestedOrientation());
                    below.restart();
                    if (forResult.remove(c)) {
                        // the result goes back to the screen that asked for it, before it resumes
                        shadowOf(below.get()).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    }
                    below.resume();
                    if (turnedUnder.remove(below)) {
                        below.configurationChange();
                    }
                }
                (stopped ? c : c.stop()).destroy();
            }
        }
        grantPermissions();
        showTask();
        turn();
    }

    /**
     * As a phone held upright turns when its app asks: the screen is landscape while the activity
     * shown asks for a landscape orientation, upright otherwise; the activity gets the new configuration.
     */
    private void turn() {
        if (top() != null && turnTo(top().getRequestedOrientation())) {
            stack.get(stack.size() - 1).configurationChange();
        }
    }

    /** Turns the screen for the orientation asked; true when it turned. */
    private boolean turnTo(int asked) {
        boolean land = asked == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || asked == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || asked == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || asked == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        if (land == (app().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE)) {
            return false;
        }
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        turnedUnder.addAll(covered);
        System.out.println("[start] the screen turns " + (land ? "landscape" : "upright"));
        return true;
    }

    /** Keeps the system's task list (ActivityManager.getRunningTasks) on the activity on top. */
    private void showTask() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (top() != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = top().getComponentName();
            task.baseActivity = stack.get(0).get().getComponentName();
            tasks.add(task);
        }
        shadowOf(am).setTasks(tasks);
    }

    /** The user's answer to the next permission request: "deny", or "never" (deny, don't ask again). */
    public void answerNextPermission(String answer) {
        permissionAnswer = answer;
    }

    /**
     * Answers the permission request of the screen on top as the user would: allows it, unless a
     * denial was given for it; a permission denied with "don't ask again" is refused at once.
     */
    private void grantPermissions() {
        Activity a = top();
        if (a == null) {
            return;
        }
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        if (req == null || handledPermissionRequests.contains(req)) {
            return;
        }
        handledPermissionRequests.add(req);
        boolean refused = neverAsk.containsAll(java.util.Arrays.asList(req.requestedPermissions));
        String answer = refused ? "never" : permissionAnswer;
        permissionAnswer = refused ? permissionAnswer : null;
        int[] results = new int[req.requestedPermissions.length];
        if (answer == null) {
            shadowOf(app()).grantPermissions(req.requestedPermissions);
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            for (String p : req.requestedPermissions) {
                // after a plain denial the system asks the app to explain; after "don't ask again" it does not
                shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(p, answer.equals("deny"));
                if (answer.equals("never")) {
                    neverAsk.add(p);
                }
            }
        }
        System.out.println("[start] " + (answer == null ? "allow " : refused ? "refused at once (don't ask again) " : answer.equals("never")
                ? "deny, don't ask again: " : "deny ") + String.join(", ", req.requestedPermissions));
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
    }

    /** The root views on screen, the top dialog first. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && owner(dialogs.get(i)) == top()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private static Activity owner(Dialog dialog) {
        return owner(dialog.getContext());
    }

    private static Activity owner(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** Every visible text on screen, in order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) {
            collect(root, out);
        }
        return out;
    }

    private void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public boolean shows(String text) {
        for (String s : texts()) {
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Finds a visible view by id name ("id:rb_home") or by its text. */
    public View find(String target) {
        for (View root : roots()) {
            View v = target.startsWith("id:") ? byId(root, target.substring(3)) : byText(root, target);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private View byId(View root, String name) {
        int id = app().getResources().getIdentifier(name, "id", app().getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        return v != null && v.isShown() ? v : null;
    }

    private View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps as a finger does: the view with this text or id ("id:name"), or the n-th of several
     * ("text#n"), that is shown on screen (not in a page kept off screen), enabled and not under a
     * dialog, scrolled into view first if it is further down a list or page; its nearest clickable
     * parent takes the tap. Then lets the app run and draw.
     */
    public void tap(String target) {
        int n = 1;
        int hash = target.lastIndexOf('#');
        if (hash > 0 && target.substring(hash + 1).matches("\\d+")) {
            n = Integer.parseInt(target.substring(hash + 1));
            target = target.substring(0, hash);
        }
        List<View> hits = new ArrayList<>();
        List<View> roots = roots();
        // a popup that takes focus takes the touches too
        android.widget.PopupWindow popup = popup();
        popup = popup != null && popup.isFocusable() ? popup : null;
        View top = popup != null ? popup.getContentView().getRootView() : roots.isEmpty() ? null : roots.get(0);
        if (top != null) {
            onScreen(top, target, hits, false);
        }
        if (hits.size() < n && top != null) {
            // as a user scrolls a list or page to what is further down, then taps it
            hits.clear();
            onScreen(top, target, hits, true);
        }
        // a row the list has not made yet: swipe the shown list up until it shows
        for (int swipes = 0; hits.size() < n && top != null && swipes < 50; swipes++) {
            View list = scrollable(top, null);
            if (list == null) {
                break;
            }
            swipe(list, false);
            frames(300);
            hits.clear();
            onScreen(top, target, hits, false);
        }
        if (hits.size() < n && popup != null && !roots.isEmpty()) {
            onScreen(roots.get(0), target, hits, false);
            if (hits.size() >= n) {
                // the finger lands on the popup over it, not on the view
                System.out.println("[start] the popup on top takes the tap");
                android.graphics.Rect r = visible(hits.get(n - 1));
                int[] screen = new int[2];
                int[] window = new int[2];
                roots.get(0).getLocationOnScreen(screen);
                top.getLocationOnScreen(window);
                finger(top, r.exactCenterX() + screen[0] - window[0], r.exactCenterY() + screen[1] - window[1], 0);
                frames(1500);
                return;
            }
        }
        if (hits.size() < n) {
            throw new AssertionError("nothing to tap: " + target + (n > 1 ? "#" + n : "") + " on " + texts());
        }
        click(hits.get(n - 1));
        frames(1500);
    }

    /** The popup window shown over the screen on top, if any. */
    private android.widget.PopupWindow popup() {
        android.widget.PopupWindow w = shadowOf(app()).getLatestPopupWindow();
        return w != null && w.isShowing() && owner(w.getContentView().getContext()) == top() ? w : null;
    }

    /** The first view with this text or id ("id:name") that is on screen (as tap finds it), or null. */
    private View shown(String target) {
        List<View> hits = new ArrayList<>();
        for (View root : roots()) {
            onScreen(root, target, hits, false);
        }
        return hits.isEmpty() ? null : hits.get(0);
    }

    /** The largest view on screen that can still scroll down, or null. */
    private static View scrollable(View v, View best) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return best;
        }
        if (v.canScrollVertically(1) && (best == null || visible(v).height() > visible(best).height())) {
            best = v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            best = scrollable(((ViewGroup) v).getChildAt(i), best);
        }
        return best;
    }

    /** The part of the view on screen, in its window's coordinates. */
    private static android.graphics.Rect visible(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        v.getGlobalVisibleRect(r);
        return r;
    }

    /**
     * A finger's swipe over the view's part on screen, through its window as a touch goes: down
     * (a pull, from near its top) or up (from near its bottom), by 60% of its height and at
     * least 200 dp, further than a refresh layout needs to refresh or load more.
     */
    private void swipe(View v, boolean down) {
        android.graphics.Rect r = visible(v);
        float dy = Math.max(r.height() * 0.6f, 200 * app().getResources().getDisplayMetrics().density);
        finger(v.getRootView(), r.exactCenterX(), down ? r.top + r.height() * 0.1f : r.top + r.height() * 0.9f, down ? dy : -dy);
    }

    /** A finger put down on the view (a window's root: as a touch goes) at (x, y), moved by dy (0: a tap) and lifted. */
    private static void finger(View root, float x, float y, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; dy != 0 && i <= 10; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + (dy != 0 ? 200 : 50), android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A finger's tap on the view: its nearest clickable parent takes it, or the list it is a row of; else nothing does. */
    private static void click(View v) {
        View c = v;
        while (!c.isClickable() && !(c.getParent() instanceof android.widget.AdapterView) && c.getParent() instanceof View) {
            c = (View) c.getParent();
        }
        if (c.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) c.getParent();
            int position = list.getPositionForView(c);
            list.performItemClick(c, position, list.getItemIdAtPosition(position));
        } else if (c.isClickable()) {
            c.performClick();
        }
    }

    private void onScreen(View v, String target, List<View> hits, boolean scroll) {
        boolean visible = v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect());
        if (!v.isShown() || !visible && !scroll) {
            return;
        }
        boolean match = target.startsWith("id:")
                ? v.getId() != View.NO_ID && v.getId() == app().getResources().getIdentifier(target.substring(3), "id", app().getPackageName())
                : v instanceof TextView && ((TextView) v).getText().toString().trim().equals(target);
        View c = v;
        while (!c.isClickable() && c.getParent() instanceof View) {
            c = (View) c.getParent();
        }
        if (match && v.isEnabled() && c.isEnabled()) {
            if (!visible) {
                v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
                visible = v.getGlobalVisibleRect(new android.graphics.Rect());
            }
            if (visible) {
                hits.add(v);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                onScreen(((ViewGroup) v).getChildAt(i), target, hits, scroll);
            }
        }
    }

    /** Taps the link (a clickable span) over the given words in a visible text. */
    public void tapLink(String words) {
        for (View root : roots()) {
            TextView v = withText(root, words);
            if (v != null && v.getText() instanceof Spanned) {
                Spanned text = (Spanned) v.getText();
                int at = text.toString().indexOf(words);
                ClickableSpan[] spans = text.getSpans(at, at + words.length(), ClickableSpan.class);
                if (spans.length > 0) {
                    spans[0].onClick(v);
                    settle(1500);
                    return;
                }
            }
        }
        throw new AssertionError("no link: " + words + " on " + texts());
    }

    private TextView withText(View v, String words) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(words)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void type(String target, String text) {
        View v = find(target);
        if (!(v instanceof EditText)) {
            throw new AssertionError("no text field: " + target);
        }
        focus(v);
        ((EditText) v).setText(text);
        settle(600);
    }

    public void back() {
        android.widget.PopupWindow popup = popup();
        if (popup != null && popup.isFocusable()) {
            // the popup that takes focus gets the key, and closes
            View root = popup.getContentView().getRootView();
            root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            settle(600);
            return;
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && owner(dialogs.get(i)) == top()) {
                dialogs.get(i).onBackPressed();
                settle(600);
                return;
            }
        }
        top().onBackPressed();
        settle(1000);
    }

    /** Prints the screen's texts and writes a PNG of it under target/screens/. */
    public void screen(String label) {
        Activity a = top();
        String name = String.format("%02d-%s", ++shot, a == null ? "none" : a.getClass().getSimpleName());
        System.out.println("[screen " + name + (label.isEmpty() ? "" : " " + label) + "] " + texts());
        List<android.widget.Toast> toasts = shadowOf(app()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("[toast] " + org.robolectric.util.ReflectionHelpers.getField(
                    org.robolectric.shadow.api.Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        android.widget.PopupWindow popup = popup();
        if (popup != null) {
            List<String> popupTexts = new ArrayList<>();
            collect(popup.getContentView(), popupTexts);
            System.out.println("[popup] " + popupTexts);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (root.getWidth() == 0) {
                continue;
            }
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.WHITE);
            root.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + (i == roots.size() - 1 ? "" : "-dialog" + i) + ".png"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                System.out.println("[screen] not saved: " + e);
            }
        }
    }
    /** The stream each Android VideoView on screen was given. */
    public List<String> playedUrls() {
        List<String> out = new ArrayList<>();
        for (android.widget.VideoView v : videoViews()) {
            out.add(shadowOf(v).getVideoURIString());
        }
        return out;
    }

    private List<android.widget.VideoView> videoViews() {
        List<android.widget.VideoView> out = new ArrayList<>();
        for (View root : roots()) {
            findVideoViews(root, out);
        }
        return out;
    }

    private void findVideoViews(View v, List<android.widget.VideoView> out) {
        if (v instanceof android.widget.VideoView) {
            out.add((android.widget.VideoView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findVideoViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
    /** Drags a seek bar to the given progress and lets go, as a user's finger would. */
    public void seek(String target, int progress) {
        View v = find(target);
        if (!(v instanceof android.widget.SeekBar)) {
            throw new AssertionError("no seek bar: " + target);
        }
        android.widget.SeekBar bar = (android.widget.SeekBar) v;
        android.widget.SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onProgressChanged(bar, progress, true);
        l.onStopTrackingTouch(bar);
        settle(600);
    }
    /** A finger's single tap (down, up) in the middle of the view, for views that read touches. */
    public void touch(String target) {
        View v = find(target);
        if (v == null) {
            throw new AssertionError("nothing to touch: " + target);
        }
        // through the window, as a finger lands: what covers the view (a player gone full screen) takes it
        android.graphics.Rect r = visible(v);
        finger(v.getRootView(), r.exactCenterX(), r.exactCenterY(), 0);
        frames(1500);
    }

    /**
     * Logs in through the app's own SMS login screen as a user would: from the home screen, opens
     * the Mine tab and its login row, types the phone, requests the code, types the code the
     * server's log shows and commits. Ends back on the Mine tab.
     */
    public void login(String phone) {
        tap("id:rb_user");
        tap("id:ll_login");
        type("id:activity_login_new_mobile", phone);
        tap("id:activity_login_new_send");
        type("id:activity_login_new_code", smsCode(phone));
        tap("id:activity_login_new_commit");
        // the server answers on its own thread: wait (real time) until the login screen closes
        for (int i = 0; i < 300 && top() instanceof com.xs.video.taiju.tv.activity.VideosActivityUserLogin; i++) {
            settle(200);
        }
    }

    /**
     * The device has no network (Wi-Fi and mobile data off); the connectivity broadcast is sticky.
     * The replacement server cannot be reached; the app's own servers on 127.0.0.1 go on serving.
     */
    public void offline() {
        if (server != null) {
            server.stop();
        }
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The device is on mobile data only; the connectivity broadcast is sticky. */
    public void onMobileData() {
        reconnect();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * A TV on the network: a media renderer (AVTransport, RenderingControl) joins the registry of
     * the app's ClingUpnpService, as discovery would report it. Returns its AVTransport service,
     * whose state is the TV's.
     */
    public org.fourthline.cling.model.meta.Service addRenderer(String name) {
        final org.fourthline.cling.registry.Registry[] registry = new org.fourthline.cling.registry.Registry[1];
        app().bindService(new Intent(app(), com.xs.video.taiju.tv.service.ClingUpnpService.class), new android.content.ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName n, android.os.IBinder b) {
                registry[0] = ((com.xs.video.taiju.tv.service.ClingUpnpService.ClingUpnpBinder) b).getService().getUpnpRegistry();
            }

            @Override
            public void onServiceDisconnected(ComponentName n) {
            }
        }, Context.BIND_AUTO_CREATE);
        settle(200);
        org.fourthline.cling.model.meta.Service transport = new org.fourthline.cling.model.meta.Service(new org.fourthline.cling.model.types.UDAServiceType("AVTransport"));
        registry[0].addDevice(new org.fourthline.cling.model.meta.RemoteDevice(
                new org.fourthline.cling.model.meta.DeviceIdentity(new org.fourthline.cling.model.types.UDN("uuid:" + name)),
                new org.fourthline.cling.model.types.UDADeviceType("MediaRenderer"),
                new org.fourthline.cling.model.meta.DeviceDetails(name), transport,
                new org.fourthline.cling.model.meta.Service(new org.fourthline.cling.model.types.UDAServiceType("RenderingControl"))));
        settle(200);
        return transport;
    }

    /** Taps a view (by text or "id:name") inside the visible view of the given id, e.g. a list. */
    public void tapIn(String container, String target) {
        tapIn(find(container), container, target);
    }

    private void tapIn(View box, String container, String target) {
        View v = box == null ? null : target.startsWith("id:") ? byId(box, target.substring(3)) : byText(box, target);
        if (v == null) {
            throw new AssertionError("nothing to tap: " + target + " in " + container + " on " + texts());
        }
        while (!v.isClickable() && v.getParent() instanceof View && v != box) {
            v = (View) v.getParent();
        }
        if (v.isClickable()) {
            v.performClick();
        }
        settle(1500);
    }

    /** Presses the digit keys of the given text on the view (a PIN field), as the number keyboard would. */
    public void keys(String target, String digits) {
        View v = find(target);
        for (char c : digits.toCharArray()) {
            int code = android.view.KeyEvent.KEYCODE_0 + (c - '0');
            v.onKeyDown(code, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
            v.onKeyUp(code, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
        }
        settle(600);
    }

    /** The page a ViewPager of fragments (by "id:name") shows now. */
    public View page(String pager) {
        android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) find(pager);
        Object item = vp.getAdapter().instantiateItem(vp, vp.getCurrentItem());
        return ((android.support.v4.app.Fragment) item).getView();
    }

    /** Taps a view (by text or "id:name") on the page a ViewPager shows now. */
    public void tapOnPage(String pager, String target) {
        tapIn(page(pager), pager, target);
    }

    /** The visible texts of the page a ViewPager shows now. */
    public List<String> pageTexts(String pager) {
        List<String> out = new ArrayList<>();
        collect(page(pager), out);
        return out;
    }

    /** Drags a finger dy pixels over the middle of the view (down: positive, a pull to refresh). */
    public void drag(String target, int dy) {
        drag(find(target), dy);
    }

    /** Drags a finger over a view (by "id:name") on the page a ViewPager shows now. */
    public void dragOnPage(String pager, String target, int dy) {
        drag(byId(page(pager), target.substring(3)), dy);
    }

    private void drag(View v, int dy) {
        finger(v, v.getWidth() / 2f, v.getHeight() / 2f, dy);
        settle(3000);
    }
    /**
     * Swipes the list shown on screen up to its end, as a user does, and once more past it: a
     * refresh layout around it then loads more.
     */
    public void scrollToEnd(String target) {
        View v = shown(target);
        if (v == null) {
            throw new AssertionError("no list on screen: " + target);
        }
        for (int i = 0; i < 100 && v.canScrollVertically(1); i++) {
            swipe(v, false);
            frames(300);
        }
        swipe(v, false);
        settle(3000);
    }
    /** Presses a view with a finger, holds it for the given time, and lifts the finger. */
    public void hold(String target, long millis) {
        View v = find(target);
        if (v == null) {
            throw new AssertionError("nothing to press: " + target);
        }
        long down = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        // the finger stays down in real time too, for work the app times with threads
        for (long t = 0; t < millis; t += 100) {
            settle(100);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        long up = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        settle(1500);
    }
    /** Taps row `position` (from 0) of the list or grid on screen, scrolled to it first, where a finger lands: its middle, or the part that takes taps. */
    public void tapItem(String target, int position) {
        View v = shown(target);
        View row = null;
        if (v instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
            list.setSelection(position);
            frames(300);
            row = list.getChildAt(position - list.getFirstVisiblePosition());
        } else if (v instanceof android.support.v7.widget.RecyclerView) {
            ((android.support.v7.widget.RecyclerView) v).scrollToPosition(position);
            frames(300);
            android.support.v7.widget.RecyclerView.ViewHolder holder =
                    ((android.support.v7.widget.RecyclerView) v).findViewHolderForAdapterPosition(position);
            // where only the row's image or text takes taps, the finger goes to it
            row = holder == null ? null : clickable(holder.itemView);
        } else {
            throw new AssertionError("no list on screen: " + target);
        }
        if (row == null) {
            throw new AssertionError("no row " + (position + 1) + " in " + target);
        }
        android.graphics.Rect r = visible(row);
        finger(row.getRootView(), r.exactCenterX(), r.exactCenterY(), 0);
        settle(1500);
    }

    /** The view itself if it takes taps, else the first of its views shown that does, else the view. */
    private static View clickable(View v) {
        for (int i = 0; !v.isClickable() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c.isShown() && c.isClickable()) {
                return c;
            }
        }
        return v;
    }

    /**
     * Taps the row or button with this text in the popup window shown last (a drop-down menu), or
     * else in the dialog on top (a list dialog, the share board), then lets the app run.
     */
    public void tapInPopup(String text) {
        android.widget.PopupWindow w = popup();
        List<View> roots = roots();
        View box = w != null ? w.getContentView().getRootView() : roots.size() > 1 ? roots.get(0) : null;
        View v = box == null ? null : byText(box, text);
        if (v == null) {
            throw new AssertionError("nothing to tap in a popup: " + text);
        }
        click(v);
        settle(1500);
    }

    /** Presses the keyboard's search key in the text field (by "id:name"), then lets the app run. */
    public void search(String target) {
        View v = find(target);
        if (!(v instanceof EditText)) {
            throw new AssertionError("no text field: " + target);
        }
        focus(v);
        ((EditText) v).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle(1500);
    }

    /** The field the user writes in has the focus, as the activity reports it (Robolectric keeps that apart). */
    private void focus(View v) {
        v.requestFocus();
        shadowOf(top()).setCurrentFocus(v);
    }

    /** The code the server last sent to this phone by SMS, as the user reads it (waits up to 10 s for it). */
    public String smsCode(String phone) {
        for (int i = 0; i < 50 && server().smsCode(phone) == null; i++) {
            settle(200);
        }
        return server().smsCode(phone);
    }

    /** Lets the given time pass both on the app's clock and in real time, for its threads and wall-clock rules. */
    public void waitReal(long millis) {
        long start = System.currentTimeMillis();
        for (long t = 0; t < millis; t += 100) {
            settle(100);
            pause(Math.max(0, start + t + 100 - System.currentTimeMillis()));
        }
    }

    /** Pulls the view shown on screen (e.g. "id:sw_child") down with one finger, as a user does to refresh, then lets the app run. */
    public void pullDown(String target) {
        View v = shown(target);
        if (v == null) {
            throw new AssertionError("nothing to pull: " + target + " on " + texts());
        }
        swipe(v, true);
        settle(3000);
    }

    /** Whether a text is on the screen itself (not only in a page a pager keeps off screen). */
    public boolean seen(String text) {
        for (View root : roots()) {
            if (seenIn(root, text)) {
                return true;
            }
        }
        return false;
    }

    private boolean seenIn(View v, String text) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (seenIn(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the app run while the screen draws its frames, so scrolls and page changes that move on each frame finish. */
    public void frames(long millis) {
        for (long t = 0; t < millis; t += 100) {
            settle(0);
            for (View root : roots()) {
                if (root.getWidth() > 0) {
                    // the frame's time, as the window sets it before it draws: view animations run on it and end
                    Object window = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
                    if (window != null) {
                        org.robolectric.util.ReflectionHelpers.setField(window, "mDrawingTime", android.os.SystemClock.uptimeMillis());
                    }
                    android.graphics.Picture frame = new android.graphics.Picture();
                    root.draw(frame.beginRecording(root.getWidth(), root.getHeight()));
                    frame.endRecording();
                }
            }
        }
    }

    /**
     * Plays the web engine's part for a WebView on screen (Robolectric's WebView loads nothing):
     * fetches the page the app last loaded into it and runs the page's calls to the app's JS
     * bridge. Returns the page.
     */
    public String loadWebPage(String viewId) throws Exception {
        android.webkit.WebView web = (android.webkit.WebView) find(viewId);
        String page;
        try (java.io.InputStream in = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        runJs(viewId, page);
        return page;
    }

    /** Runs the calls of a script to the app's JS bridges (name.method('argument')), as the engine would. */
    public void runJs(String viewId, String script) throws Exception {
        android.webkit.WebView web = (android.webkit.WebView) find(viewId);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)\\.(\\w+)\\('([^']*)'\\)").matcher(script);
        while (m.find()) {
            Object bridge = shadowOf(web).getJavascriptInterface(m.group(1));
            for (java.lang.reflect.Method method : bridge == null ? new java.lang.reflect.Method[0] : bridge.getClass().getDeclaredMethods()) {
                if (method.getName().equals(m.group(2)) && method.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                    method.setAccessible(true);
                    method.invoke(bridge, m.group(3));
                }
            }
        }
        settle(600);
    }

    /** Taps the page's first link: for a file the engine hands its URL to the app's DownloadListener. */
    public void tapWebDownload(String viewId, String page) {
        android.webkit.WebView web = (android.webkit.WebView) find(viewId);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        if (!m.find()) {
            throw new AssertionError("no link on the page");
        }
        shadowOf(web).getDownloadListener().onDownloadStart(m.group(1), "", "", "application/vnd.android.package-archive", -1);
    }

    /** Runs the looper and the clock like settle, but leaves the activities the app starts to the caller. */
    public void idle(long millis) {
        for (long t = 0; t == 0 || t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The user leaves the app (home key) for the given time, then comes back to it. */
    public void leaveAndReturn(long awayMillis) {
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
        c.pause().stop();
        settle(awayMillis);
        c.restart().resume();
        settle(100);
    }

    /** Runs the looper (as idle does) until the condition holds, for background work such as downloads; at most maxMillis of app time. */
    public void idleUntil(java.util.function.BooleanSupplier done, long maxMillis) {
        for (long t = 0; t <= maxMillis && !done.getAsBoolean(); t += 100) {
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets the app run until the text is on screen (at most the given app time); true when it shows. */
    public boolean waitFor(String text, long millis) {
        for (long t = 0; t < millis && !shows(text); t += 100) {
            settle(100);
        }
        return shows(text);
    }

    /** WCAG's contrast ratio of two colours. */
    public static double contrast(int a, int b) {
        double la = android.graphics.Color.luminance(a), lb = android.graphics.Color.luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }
}
