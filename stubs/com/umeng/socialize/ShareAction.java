// Stand-in for Umeng share (com.umeng.socialize.ShareAction). No share service or outside app is
// reached: share() reports onStart and then onError (no share service in this build) to the
// app's UMShareListener on the main thread. open() shows the display list in a plain dialog and
// hands the chosen entry to the board listener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private BaseMediaObject media;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /**
     * The list shows each platform's lowercased enum name, and only the config's cancel text is
     * used. Umeng draws its own board with icons and platform labels and applies the other config
     * settings.
     */
    public void open(ShareBoardConfig config) {
        final SnsPlatform[] entries = new SnsPlatform[displayList.length];
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            entries[i] = new SnsPlatform(displayList[i]);
            names[i] = entries[i].mShowWord;
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (boardListener != null) {
                            boardListener.onclick(entries[which], entries[which].mPlatform);
                        }
                    }
                })
                .setNegativeButton(config == null ? "Cancel" : config.getCancelButtonText(), null)
                .show();
    }

    /**
     * onResult and onCancel are never called here, so every share with a callback ends in onError.
     * Umeng instead reports a finished or cancelled share through those methods.
     */
    public void share() {
        Log.d("ShareAction", "share " + platform + ": " + media + " " + text);
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(target, new UnsupportedOperationException(
                                "no share service for " + target + " in this build"));
                    }
                });
            }
        });
    }
}
