// Stand-in for update-app's UpdateCallback, which no registry serves: parses the version-check
// answer and tells the app whether a new APK exists. By default a new one shows the update dialog.
package com.vector.update_app;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCallback {

    /** Reads {"update":"Yes"|"No","new_version":..,"apk_file_url":..,"update_log":..,"target_size":..,"new_md5":..,"constraint":..}. */
    protected UpdateAppBean parseJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        return new UpdateAppBean()
                .setUpdate(jsonObject.optString("update"))
                .setNewVersion(jsonObject.optString("new_version"))
                .setApkFileUrl(jsonObject.optString("apk_file_url"))
                .setUpdateLog(jsonObject.optString("update_log"))
                .setTargetSize(jsonObject.optString("target_size"))
                .setNewMd5(jsonObject.optString("new_md5"))
                .setConstraint(jsonObject.optBoolean("constraint"));
    }

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    /** Before the check is sent. */
    protected void onBefore() {
    }

    /** After the check answered or failed. */
    protected void onAfter() {
    }

    protected void noNewApp(String error) {
    }
}
