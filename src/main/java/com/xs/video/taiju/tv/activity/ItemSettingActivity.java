/*
 * Shows one settings page chosen by the "tag" intent extra: a download thread-count list, a play
 * thread-count list, a list of storage roots for the download directory, or a text field for
 * changing the nickname or password. The list pages write the tapped choice into the "app_setting"
 * preferences and close the page. The edit pages post the new value as JSON to the edit endpoint.
 * On a 200 code they update AppConfig.userInfo, rewrite its AES-encrypted JSON to a file under
 * external storage, and close. The editText field is shared by the edit-page setup, both submit
 * handlers and the touch dispatch that hides the keyboard when a tap lands outside the focused
 * field.
 */
package com.xs.video.taiju.tv.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.ThreadCountAdapter;
import com.xs.video.taiju.tv.bean.JsonResponseBean2;
import com.xs.video.taiju.tv.bean.PostModifyUserBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.AesUtils;
import unnamed.DensityUtil;
import unnamed.DialogCallback;
import unnamed.ExternalStorageFinder;
import unnamed.FeedbackReporter;
import unnamed.FileSizeFormatter;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.Logger;
import unnamed.PrefsUtils;
import unnamed.SensitiveWordFilter;
import unnamed.ToastUtils;

public class ItemSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.fl_login_back)
    ImageView mFlLoginBack;
    @BindView(R.id.tv_item_setting_title)
    TextView mTvItemSettingTitle;
    @BindView(R.id.ll_item_setting_container)
    LinearLayout mLlItemSettingContainer;
    @BindView(R.id.tv_item_setting_ok)
    TextView mTvItemSettingOk;
    /**
     * Set only on the nickname and password pages and stays null on the list pages, which is why
     * dispatchTouchEvent checks it before clearing focus.
     */
    private EditText editText;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_item_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void showAd() {
        // An absent or unknown tag matches no branch, leaving the title unchanged and the
        // container empty; each branch sets the title and then fills the container.
        String tag = getIntent().getStringExtra("tag");
        if (!TextUtils.isEmpty(tag) && tag.equals("saveDir")) {
            mTvItemSettingTitle.setText("缓存路径");
            initDownloadDb();
        } else if (!TextUtils.isEmpty(tag) && tag.equals("threadCount")) {
            mTvItemSettingTitle.setText("下载线程数");
            initSeeListDb();
        } else if (!TextUtils.isEmpty(tag) && tag.equals("userInfo")) {
            mTvItemSettingTitle.setText("修改昵称");
            showUserInfoEdit(tag);
        } else if (!TextUtils.isEmpty(tag) && tag.equals("editPwd")) {
            mTvItemSettingTitle.setText("修改密码");
            showUserInfoEdit(tag);
        } else if (!TextUtils.isEmpty(tag) && tag.equals("playThreadCount")) {
            mTvItemSettingTitle.setText("播放线程数");
            checkPatch();
        }

    }

    /**
     * Shared by both thread-count pages; only one of them is built per launch, so this holds the
     * adapter of the list on screen.
     */
    private ThreadCountAdapter threadCountAdapter;

    /**
     * Builds the play thread-count list of nine options from 1 to 20, passing "3" as the adapter's
     * third argument. A tap stores the row's text under "playCount" in "app_setting" and closes
     * the page after 200 ms.
     */
    private void checkPatch() {
        View view = View.inflate(this, R.layout.recycler_setting, null);
        // On API 19 and above the inflated view gets match-parent params centred vertically; below
        // that it is added without explicit params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(layoutParams);
        }
        List<String> items = new ArrayList<>();
        items.add("1");
        items.add("3");
        items.add("5");
        items.add("8");
        items.add("12");
        items.add("14");
        items.add("16");
        items.add("18");
        items.add("20");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_setting);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        threadCountAdapter = new ThreadCountAdapter(R.layout.item_setting, items, "3");
        recyclerView.setAdapter(threadCountAdapter);
        mLlItemSettingContainer.addView(view);
        threadCountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes items directly, so tapping the fourth row stores "8".
                PrefsUtils.putString(ItemSettingActivity.this, "app_setting", "playCount", items.get(position));
                threadCountAdapter.notifyDataSetChanged();
                SystemClock.sleep(200);
                finish();
            }
        });
    }

    /**
     * Validates and submits a new password read from editText. Empty input or fewer than 6
     * characters stops with a toast, so "12345" is rejected and "123456" is sent.
     */
    private void initLiveListDb() {
        String nickName = editText.getText().toString().trim();
        if (editText == null || TextUtils.isEmpty(nickName)) {
            ToastUtils.showShort("密码为空");
            return;
        }
        if (nickName.length() < 6) {
            ToastUtils.showShort("密码长度必须大于6");
            return;
        }
        final PostModifyUserBean postLiveClick = new PostModifyUserBean();
        postLiveClick.uid = AppConfig.userInfo.uid;
        postLiveClick.pswd = nickName;

        // The bean's JSON is passed to the edit URL for "pswd" under the key "data";
        // DialogCallback then delivers either onError or showResult.
        FeedbackReporter.postParams(ApiUrls.getEditUrl("pswd"), (new Gson()).toJson(postLiveClick), "data", new DialogCallback() {
            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                Logger.log("erro", e.getMessage());
                ToastUtils.showShort("修改失败");
            }

            @Override
            public void showResult(String response) {
                super.showResult(response);
                Logger.log("sendcommentData", response + "1111111");
                try {
                    JsonResponseBean2 jsonResponseBean2 = new Gson().fromJson(response, JsonResponseBean2.class);
                    // Only code 200 counts as success, and any other parsed response shows the
                    // server's own message.
                    if (jsonResponseBean2 != null && jsonResponseBean2.code == 200) {
                        ToastUtils.showShort("修改成功！");
                        // userInfo is updated before serialising, so the encrypted JSON written
                        // next already carries the new password.
                        AppConfig.userInfo.password = nickName;
                        FileSizeFormatter.writeToFile(AesUtils.encrypt((new Gson()).toJson(AppConfig.userInfo)
                                , "AES_KEY_16_BYTES"), Environment.getExternalStorageDirectory().
                                getAbsolutePath() + "/taijuwang/database/taijuwang.dat", false);
                        finish();
                    } else {
                        ToastUtils.showShort(jsonResponseBean2.message);
                    }
                } catch (Exception e) {
                    Logger.log("erro", e.getMessage());
                    ToastUtils.showShort("修改失败");
                }
            }
        });
    }


    /**
     * Works only when a user is logged in (AppConfig.userInfo non-null). It shows the OK button,
     * inflates the layout for the tag, focuses the field and opens the keyboard after 300 ms. OK
     * then dispatches on the same tag to the nickname or password submit. Without a login, only a
     * toast is shown and the page stays empty.
     */
    private void showUserInfoEdit(final String tag) {
        if (AppConfig.userInfo != null) {
            mTvItemSettingOk.setVisibility(View.VISIBLE);
            View view = null;
            if (tag.equals("editPwd")) {
                view = View.inflate(this, R.layout.setting_edit_pwd_layout, null);
            } else {
                view = View.inflate(this, R.layout.setting_userinfo_layout, null);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(new
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                layoutparams.gravity = Gravity.CENTER_VERTICAL;
                view.setLayoutParams(layoutparams);
            }
            // Both layouts use the same field id, so editText is found the same way for either
            // tag.
            editText = view.findViewById(R.id.edittext_userinfo_nickname);
            mLlItemSettingContainer.addView(view);
            editText.requestFocus();
            // A one-shot Timer delays the keyboard request until 300 ms after the view is added,
            // then cancels itself so its thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Flag value 2 is InputMethodManager.SHOW_FORCED.
                    inputManager.showSoftInput(editText, 2);
                    timer.cancel();
                }
            }, 300);
            mTvItemSettingOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.log("mTvItemSettingOk", tag);
                    // Any other tag does nothing on OK; showAd calls this method only with
                    // "userInfo" or "editPwd".
                    switch (tag) {
                        case "userInfo":
                            updateNickname();
                            break;
                        case "editPwd":
                            initLiveListDb();
                            break;
                    }
                }

                // Submits the trimmed nickname. Empty input stops with a toast, and a name the
                // sensitive-word filter would change is rejected instead of being sent masked: if
                // replaceWords turns any character into '*', filteredName differs from nickName
                // and nothing is posted.
                private void updateNickname() {
                    final String nickName = editText.getText().toString().trim();
                    Logger.log("modifyNickName", nickName);
                    if (editText == null || TextUtils.isEmpty(nickName)) {
                        ToastUtils.showShort("用户名不可为空");
                        return;
                    }
                    final PostModifyUserBean postLiveClick = new PostModifyUserBean();
                    postLiveClick.uid = AppConfig.userInfo.uid;
                    String filteredName = SensitiveWordFilter.instance.replaceWords(nickName, '*');
                    if (!filteredName.equals(nickName)) {
                        ToastUtils.showShort("昵称不合法");
                        return;
                    }
                    postLiveClick.nickname = filteredName;
                    Logger.log("modifyUser", new Gson().toJson(postLiveClick));
                    FeedbackReporter.postParams(ApiUrls.getEditUrl("nickname"), (new Gson()).toJson(postLiveClick)
                            , "data", new DialogCallback() {
                                @Override
                                public void onError(Call request, Exception e) {
                                    super.onError(request, e);
                                    Logger.log("erro", e.getMessage());
                                    ToastUtils.showShort("修改失败");
                                }

                                @Override
                                public void showResult(String response) {
                                    super.showResult(response);
                                    Logger.log("sendcommentData", response + "1111111");
                                    try {
                                        JsonResponseBean2 jsonResponseBean2 = new Gson().fromJson(response, JsonResponseBean2.class);
                                        // Success follows the password path: update userInfo,
                                        // rewrite the encrypted file, then close. Any non-200
                                        // result shows the generic failure toast rather than the
                                        // server's message.
                                        if (jsonResponseBean2 != null && jsonResponseBean2.code == 200) {
                                            ToastUtils.showShort("修改成功！");
                                            AppConfig.userInfo.nickName = nickName;
                                            FileSizeFormatter.writeToFile(AesUtils.encrypt((new Gson()).toJson(AppConfig.userInfo)
                                                    , "AES_KEY_16_BYTES"), Environment.getExternalStorageDirectory().
                                                    getAbsolutePath() + "/taijuwang/database/taijuwang.dat", false);
                                            finish();
                                        } else {
                                            ToastUtils.showShort("修改失败");
                                        }
                                    } catch (Exception e) {
                                        Logger.log("erro", e.getMessage());
                                        ToastUtils.showShort("修改失败");
                                    }
                                }
                            });
                }
            });
        } else {
            ToastUtils.showShort("请先登录");
        }
    }

    /**
     * Builds the download thread-count list of eleven options from 1 to 20, passing "8" as the
     * adapter's third argument. A tap saves the row under "threadCount", so the sixth row stores
     * "10".
     */
    private void initSeeListDb() {
        View view = View.inflate(this, R.layout.recycler_setting, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(layoutParams);
        }
        List<String> items = new ArrayList<>();
        items.add("1");
        items.add("2");
        items.add("4");
        items.add("6");
        items.add("8");
        items.add("10");
        items.add("12");
        items.add("14");
        items.add("16");
        items.add("18");
        items.add("20");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_setting);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        threadCountAdapter = new ThreadCountAdapter(R.layout.item_setting, items, "8");
        recyclerView.setAdapter(threadCountAdapter);
        mLlItemSettingContainer.addView(view);
        threadCountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PrefsUtils.putString(ItemSettingActivity.this, "app_setting", "threadCount", items.get(position));
                threadCountAdapter.notifyDataSetChanged();
                SystemClock.sleep(200);
                finish();
            }
        });
    }

    /**
     * Candidate storage roots in display order, and the subset with a positive getDirSize; the row
     * click handlers read the latter through finalI.
     */
    private ArrayList<String> storagePaths;
    private List<String> availableStoragePaths;

    /**
     * Builds the storage-location rows. It collects roots from ExternalStorageFinder, orders them,
     * keeps the non-empty ones, and adds one row per root labelled as phone or external storage.
     * viewMap maps each label to its check icon, and the row whose label equals the saved
     * "dirName" is marked.
     */
    private void initDownloadDb() {
        storagePaths = new ArrayList<>();
        int i;
        View view;
        ExternalStorageFinder storageFinder = new ExternalStorageFinder(this);
        availableStoragePaths = new ArrayList<String>();
        final HashMap viewMap = new HashMap();
        File[] files = storageFinder.getStorageDirs();
        if (files != null && files.length > 0) {
            for (i = 0; i < files.length; ++i) {
                // Paths containing "emulated" go to the front, and other paths are appended.
                // Meeting "sdcard0" moves any non-empty "sdcard1" to the front, appends sdcard0
                // and stops the scan. For example, [.../sdcard0, .../sdcard1] with sdcard1
                // non-empty gives [sdcard1, sdcard0].
                if (files[i].getAbsolutePath().contains("emulated")) {
                    storagePaths.add(0, files[i].getAbsolutePath());
                } else if (files[i].getAbsolutePath().contains("sdcard0")) {
                    for (int j = 0; j < files.length; ++j) {
                        if (files[j].getAbsolutePath().contains("sdcard1") && AppUtils.getDirSize(files[j].getAbsolutePath()) > 0) {
                            storagePaths.add(0, files[j].getAbsolutePath());
                        }
                    }
                    storagePaths.add(files[i].getAbsolutePath());
                    break;
                } else {
                    storagePaths.add(files[i].getAbsolutePath());
                }
            }
        } else {
            // With no directories from the finder, the default external storage directory is the
            // only candidate.
            storagePaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        for (i = 0; i < storagePaths.size(); ++i) {
            Logger.log("sssdadsdasrrrrr", storagePaths.get(i));
            // Roots with no measured size are dropped; if none remain, no rows are added at all.
            if (AppUtils.getDirSize(storagePaths.get(i)) > 0) {
                availableStoragePaths.add(storagePaths.get(i));
            }
        }
        if (availableStoragePaths.size() > 0) {
            for (i = 0; i < availableStoragePaths.size(); ++i) {
                view = View.inflate(this, R.layout.item_setting, null);
                // Each row is a fixed 46 dp tall, converted to pixels for this device.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 46.0F));
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                view.setLayoutParams(layoutParams);
                final TextView nameView = view.findViewById(R.id.tv_item_setting_name);
                final ImageView ischeck = view.findViewById(R.id.iv_item_setting_ischeck);
                Logger.log("sa34445522", availableStoragePaths.get(i));
                // A lone root is always phone storage, and "emulated" paths are phone storage. An
                // "sdcard1" path is phone storage when a non-empty "sdcard0" root is present, and
                // external otherwise. Any other path among several is external.
                if (availableStoragePaths.size() == 1) {
                    nameView.setText("手机存储");
                } else if (availableStoragePaths.get(i).contains("emulated")) {
                    nameView.setText("手机存储");
                } else if (availableStoragePaths.get(i).contains("sdcard1")) {
                    for (int j = 0; j < availableStoragePaths.size(); ++j) {
                        if (availableStoragePaths.get(j).contains("sdcard0") && AppUtils.getDirSize(availableStoragePaths.get(j)) > 0) {
                            nameView.setText("手机存储");
                            break;
                        }
                        nameView.setText("外置存储");
                    }
                } else if (availableStoragePaths.size() > 1) {
                    nameView.setText("外置存储");
                }
                // Keyed by label text, so a later row with the same label replaces the earlier
                // row's icon in the map.
                viewMap.put(nameView.getText().toString(), ischeck);
                mLlItemSettingContainer.addView(view);
                // Copied into a final local so each click handler reads the index of its own row.
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Phone storage saves the root path itself. External storage on API 20 and
                        // above saves the app's files directory under the root, such as
                        // <root>/Android/data/<package>/files; below 20 it saves the root.
                        if (nameView.getText().toString().equals("手机存储")) {
                            PrefsUtils.putString(ItemSettingActivity.this, "app_setting", "dirName", "手机存储");
                            PrefsUtils.putString(ItemSettingActivity.this, "app_setting", "dirPath", availableStoragePaths.get(finalI));
                            Logger.log("inflateinflate", availableStoragePaths.get(finalI));
                        } else {
                            if (Build.VERSION.SDK_INT >= 20) {
                                PrefsUtils.putString(ItemSettingActivity.this, "app_setting", "dirName", "外置存储");
                                PrefsUtils.putString(ItemSettingActivity.this, "app_setting", "dirPath", availableStoragePaths.get(finalI) + "/Android/data/" + getPackageName() + "/files");
                            } else {
                                PrefsUtils.putString(ItemSettingActivity.this, "app_setting", "dirName", "外置存储");
                                PrefsUtils.putString(ItemSettingActivity.this, "app_setting", "dirPath", availableStoragePaths.get(finalI));
                            }
                            Logger.log("inflateinflate", availableStoragePaths.get(finalI));
                        }

                        // After saving, the icon for the label just stored is shown and the others
                        // are hidden; when iteration ends the page waits 200 ms and closes.
                        Iterator localIterator = viewMap.keySet().iterator();
                        while (true) {
                            if (!localIterator.hasNext()) {
                                SystemClock.sleep(200L);
                                finish();
                                return;
                            }
                            String key = (String) localIterator.next();
                            if (key.equals(PrefsUtils.getString2(ItemSettingActivity.this,
                                    "app_setting", "dirName", ""))) {
                                ((ImageView) viewMap.get(key)).setVisibility(View.VISIBLE);
                            } else {
                                ((ImageView) viewMap.get(key)).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }
            Iterator localIterator = viewMap.keySet().iterator();
            while (localIterator.hasNext()) {
                String key = (String) localIterator.next();
                Logger.log("aaassddasdsaa", key + "&");
            }
            // For the initial check mark with no saved dirName, the phone-storage row is marked if
            // one exists; otherwise the row whose label equals the saved name is marked, if there
            // is one.
            String dirName = PrefsUtils.getString2(this, "app_setting", "dirName", "");
            if (TextUtils.isEmpty(dirName)) {
                if (viewMap.get("手机存储") != null) {
                    ((ImageView) viewMap.get("手机存储")).setVisibility(View.VISIBLE);
                }
            } else if (viewMap.get(dirName) != null) {
                ((ImageView) viewMap.get(dirName)).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields through ItemSettingActivity_ViewBinding.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        mFlLoginBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and tapping it closes the page.
        switch (v.getId()) {
            case R.id.fl_login_back:
                finish();
                break;
        }
    }

    // 通过这个方法，使控件能够根据正则表达式来过滤内容，进行一些特殊字符的过滤
    public static void setEditTextInputSpeName(EditText editText) {
        // A single filter rejects any insertion equal to a space or newline, or containing one of
        // the listed ASCII or full-width punctuation marks. Returning "" drops the whole inserted
        // chunk and null keeps it. setFilters replaces any filters the field had, including a
        // length limit.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) { // source：要输入的文字 start：输入字符的开始位置 end：输入字符的结束位置 dest：当前已显示的内容 dstart：当前光标开始位置 dend：当前光标结束位置
                if (source.equals(" ") || source.toString().contentEquals("\n")) { // 判断是不是空格或者换行符
                    return ""; // 是就返回一个空内容
                }
                // 正则表达式
                Pattern p = Pattern
                        .compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                // find() matches anywhere in the chunk, so a pasted "ab!" is dropped whole, not
                // just the '!'.
                Matcher m = p.matcher(source.toString());
                if (m.find()) { // 判断是不是能找到匹配正则表达式的字符
                    return ""; // 找到了就返回空字符串
                }

                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    public static void setEditTextInputSpeChat(EditText editText) {
        // Same space and newline rejection as setEditTextInputSpeName without the punctuation
        // check, plus a 140-character cap.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) { // source：要输入的文字 start：输入字符的开始位置 end：输入字符的结束位置 dest：当前已显示的内容 dstart：当前光标开始位置 dend：当前光标结束位置
                if (source.equals(" ") || source.toString().contentEquals("\n")) { // 判断是不是空格或者换行符
                    return ""; // 是就返回一个空内容
                }
                return null;
            }
        };
        InputFilter[] fs = new InputFilter[2];
        fs[0] = filter;
        fs[1] = new InputFilter.LengthFilter(140); // 限制最大输入
        editText.setFilters(fs);
    }

    ///处理EditText的焦点和触摸位置的监听逻辑
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {       //当有触屏事件产生时都会回调这个方法
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {    //如果是按下事件，则进入分支
            View v = getCurrentFocus();      //获取当前拥有焦点的控件
            /**判断用户是否点击的是输入框以外的区域*/
            if (isShouldHideInput(v, ev)) {
                // The keyboard is hidden and focus cleared only for taps outside the focused
                // EditText. The down event still goes to super, so the tap reaches its target.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);    //隐藏输入法
                    if (editText != null) {
                        editText.clearFocus();
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other events take the same steps Activity.dispatchTouchEvent takes: first the window's
        // view tree, then onTouchEvent if no view consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Bounds are the view's window position plus its size, and the comparison is strict, so a
        // tap exactly on an edge counts as outside. For example, a field at (40,200) sized 300x50
        // keeps the keyboard for a tap at (100,220) and hides it for (100,260).
        if (v != null && (v instanceof EditText)) {  //判断得到的焦点控件是否包含EditText
            int[] location = {0, 0};
            v.getLocationInWindow(location);         //得到输入框在屏幕中上下左右的位置
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) { // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;  //使EditText触发一次失去焦点事件
            }
        }
        return false;  //这个焦点不是EditText则忽略
    }
}
