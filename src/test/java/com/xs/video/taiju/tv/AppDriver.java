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

    /** The replacement server the app is pointed at. */
    public static AppServer server() {
        return server;
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private boolean providersUp;
    private final List<Object> handledPermissionRequests = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> covered = new ArrayList<>();
    private int shot;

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
     * manifest declares (Robolectric does not); the external storage reports this disk's space.
     */
    private void device() {
        if (providersUp) {
            return;
        }
        providersUp = true;
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo p : info.providers == null ? new ProviderInfo[0] : info.providers) {
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        File root = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(root, (int) (root.getTotalSpace() / 4096), (int) (root.getFreeSpace() / 4096), (int) (root.getUsableSpace() / 4096));
    }

    /** The device is on Wi-Fi; like Android, the connectivity broadcast is sticky. */
    public void onWifi() {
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
        for (long t = 0; t <= millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            follow();
        }
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            ComponentName cn = next.getComponent();
            if (cn == null || !cn.getPackageName().equals(app().getPackageName())) {
                System.out.println("[start] outside intent: " + next);
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
                if (top() != null && !top().isFinishing()) {
                    stack.get(stack.size() - 1).pause().stop();
                    covered.add(stack.get(stack.size() - 1));
                }
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next);
                stack.add(c);
                showTask();
                c.setup();
                System.out.println("[start] activity " + cls.getSimpleName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                (covered.remove(c) ? c : c.pause().stop()).destroy();
                if (wasTop && !stack.isEmpty()) {
                    covered.remove(stack.get(stack.size() - 1));
                    stack.get(stack.size() - 1).restart().start().resume();
                }
            }
        }
        grantPermissions();
        showTask();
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
        shadowOf(app()).grantPermissions(req.requestedPermissions);
        int[] results = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("[start] allow " + String.join(", ", req.requestedPermissions));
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
        Context c = dialog.getContext();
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

    /** Taps the view (or its nearest clickable parent) as a user would, then lets the app run. */
    public void tap(String target) {
        View v = find(target);
        if (v == null) {
            throw new AssertionError("nothing to tap: " + target + " on " + texts());
        }
        View c = v;
        while (!c.isClickable() && c.getParent() instanceof View) {
            c = (View) c.getParent();
        }
        (c.isClickable() ? c : v).performClick();
        settle(1500);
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
        ((EditText) v).setText(text);
        settle(600);
    }

    public void back() {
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
        settle(1000);
        type("id:activity_login_new_code", server().smsCode(phone));
        tap("id:activity_login_new_commit");
        settle(2000);
    }

    /** The device has no network (Wi-Fi and mobile data off); the connectivity broadcast is sticky. */
    public void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The device is on mobile data only; the connectivity broadcast is sticky. */
    public void onMobileData() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Taps the row or cell of a list or grid that shows the given text, as a user picks an item. */
    public void tapItem(String text) {
        View v = find(text);
        while (v != null && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("no list item: " + text + " on " + texts());
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        settle(1500);
    }

    /** Lets the app run until the text is on screen (at most the given app time); true when it shows. */
    public boolean waitFor(String text, long millis) {
        for (long t = 0; t < millis && !shows(text); t += 100) {
            settle(100);
        }
        return shows(text);
    }
}
