/*
 * Sets up or checks a lock password entered through a PasswordView. showAd reads any stored
 * password from preferences and labels the screen to match, and it opens the soft keyboard after a
 * short delay. Each completed entry then either goes through a set-and-confirm round or is
 * compared with the stored value. A correct or newly saved password opens VideoRepertoryActivity
 * and closes this screen.
 */
package com.xs.video.taiju.tv.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.view.PasswordView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.PrefsUtils;
import unnamed.Toaster;

public class UnlockActivity extends BaseActivity {
	@BindView( R.id.passwordView ) PasswordView mPasswordView;
	@BindView(R.id.fl_unlock_back) FrameLayout mFlUnlockBack;
	@BindView(R.id.tv_pwd_title) TextView mTvPwdTitle;
	@BindView(R.id.tv_password_title) TextView mTvPasswordTitle;

	/**
	 * Holds the first entry during password setup; empty means no entry is waiting for
	 * confirmation.
	 */
	private String pendingPassword = "";
	/**
	 * Filled by checkPatch; while it is still null, TextUtils.isEmpty treats it as empty and
	 * entries follow the setup path.
	 */
	private String savedPassword;
	private Timer timer;

	@Override protected void initData() {

	}

	@Override protected void initListener() {
		mPasswordView.setPasswordListener(new PasswordView.PasswordListener() {
			@Override public void onChange(String password) {
			}
			@Override public void onChange(String password, boolean leng6) {
			}

			@Override
			public void onComplete(String password) {

				// On the setup path the first entry is kept and the view cleared for a repeat. A
				// matching repeat is saved under "unlock_pwd" / "password". A mismatch clears the
				// view but keeps the first entry, so the next entry is compared with it again.
				if(TextUtils.isEmpty(savedPassword)) {
					if (TextUtils.isEmpty(pendingPassword)) {
						mTvPwdTitle.setText("确认密码");
						pendingPassword = password;
						Toaster.showShort("请确认密码");
						mPasswordView.clear();
						pendingPassword = password;
					} else {
						if (!pendingPassword.equals(password)) {
							Toaster.showShort("密码输入不一致，请重试");
							mPasswordView.clear();
						} else {
							PrefsUtils.putString(UnlockActivity.this, "unlock_pwd", "password", password);
							Toaster.showShort("密码保存成功");
							VideoRepertoryActivity.openActivity(UnlockActivity.this, "43", "全部", "全部","全部");
							finish();
						}
					}
				}else{
					if (savedPassword.equals(password)) {
						Toaster.showShort("密码输入正确");
						VideoRepertoryActivity.openActivity(UnlockActivity.this, "43", "全部", "全部","全部");
						finish();
					}else{
						Toaster.showShort("密码输入错误，请重试!");
						mPasswordView.clear();
					}
				}

			}
		});

		mFlUnlockBack.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				initLiveListDb();
				finish();
			}
		});
	}

	@Override protected void showAd() {
		if (timer != null) {
			timer.cancel();
		}
		// Any earlier timer is cancelled first, so repeated calls leave only one pending task; the
		// task runs 555 ms later on the Timer's own background thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mPasswordView,2);
			}

		}, 555);
		checkPatch();
	}

	private void checkPatch() {
		// The empty default makes a missing preference select setup mode.
		savedPassword = PrefsUtils.getString(UnlockActivity.this, "unlock_pwd", "password", "");
		if(!TextUtils.isEmpty(savedPassword)){
			mTvPasswordTitle.setText("输入密码");
			mTvPwdTitle.setText("输入密码");
		}else{
			mTvPasswordTitle.setText("设置密码");
			mTvPwdTitle.setText("设置密码");
		}
	}


	@Override protected int getLayoutId() {
		return R.layout.activity_unlock;
	}
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);
	}

	@Override public void onDestroy() {
		// Cancelling here stops a pending keyboard task from running after the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	// hides the soft keyboard
	private void initLiveListDb() {
		View view = this.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

}
