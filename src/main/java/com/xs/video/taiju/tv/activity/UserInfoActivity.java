/*
 * Shows the signed-in user's avatar, nickname and masked phone number from AppConfig.userInfo, and
 * links to screens for changing the avatar, nickname and password. onCreate sets the layout, binds
 * views, configures TakePhoto compression and then attaches click listeners. onStart reloads the
 * shown values each time the activity becomes visible. The logout dialog deletes a local database
 * file, clears AppConfig.userInfo and a cached entry, and then closes the screen. Permission
 * results are passed on to PermissionHelper.
 */
package com.xs.video.taiju.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.video.taiju.tv.R;

import java.io.File;

import org.devio.takephoto.app.TakePhotoActivity;

import unnamed.AppConfig;
import unnamed.CacheManager;
import unnamed.CenterDialog;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import unnamed.FileSizeFormatter;
import com.bumptech.glide.Glide;
import unnamed.PermissionHelper;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.app.TakePhoto;
import unnamed.Toaster;

public class UserInfoActivity extends TakePhotoActivity {

	@BindView( R.id.iv_userinfo_nickname_arrow ) ImageView mIvUserinfoNicknameArrow;
	@BindView( R.id.iv_userinfo_touxiang_arrow ) ImageView mIvUserinfoTouxiangArrow;
	@BindView( R.id.tv_userinfo_nickname ) TextView mTvUserinfoNickname;
	@BindView( R.id.tv_userinfo_telnum ) TextView mTvUserinfoTelnum;
	@BindView( R.id.btn_quite_login ) Button mBtnQuiteLogin;
	@BindView( R.id.iv_userinfo_touxiang ) ImageView mIvUserinfoTouxiang;
	@BindView( R.id.rl_userinfo_touxiang ) RelativeLayout mRlUserinfoTouxiang;
	@BindView( R.id.rl_user_nickname ) RelativeLayout mRlUserNickname;
	@BindView( R.id.tv_userinfo_edit_pwd ) TextView mTvUserinfoEditPwd;
	@BindView( R.id.iv_userinfo_edit_arrow ) ImageView mIvUserinfoEditArrow;
	@BindView( R.id.rl_user_edit_pwd ) RelativeLayout mRlUserEditPwd;
	private CenterDialog exitDialog;

	private TakePhoto takePhoto;
	private CropOptions cropOptions;// 裁切相关参数
	private CompressConfig compressConfig;// 压缩

	/**
	 * Must run after ButterKnife.bind, because every listener is attached to a bound field that is
	 * null before binding.
	 */
	protected void bindListeners() {

		mRlUserinfoTouxiang.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this, HeaderImgActivity.class);
				startActivity(intent);
			}
		});

		// The nickname row and the password row open the same ItemSettingActivity and are told
		// apart by the "tag" extra, "userInfo" or "editPwd".
		mRlUserNickname.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this,ItemSettingActivity.class);
				intent.putExtra("tag","userInfo");
				startActivity(intent);
			}
		});

		mBtnQuiteLogin.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// A new dialog is built on every click; exitDialog always refers to the latest
				// one, and that is the one the button handlers dismiss.
				exitDialog = new CenterDialog(true, UserInfoActivity.this, R.layout.center_exit_item_setting);
				if (exitDialog != null) {
					exitDialog.show();
					((TextView) exitDialog.findViewById(R.id.ext_title)).setText("退出登录");
					((TextView) exitDialog.findViewById(R.id.tv_ext_content)).setText("确定退出登录吗？");
					TextView exitCancel = (TextView) exitDialog.findViewById(R.id.center_cancel);
					TextView exitYes = (TextView) exitDialog.findViewById(R.id.center_ok);
					exitCancel.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							exitDialog.dismiss();
							//清除sd卡的数据库
							File cacheDb = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
									+ "/taijuwang/database/taijuwang.dat");
							// The database file at a fixed path under external storage is deleted
							// only if it exists. The in-memory user and the cached
							// "mine_pursue_data" entry are then cleared before the activity
							// finishes.
							if (cacheDb.exists()) {
								FileSizeFormatter.deleteFile(cacheDb.getAbsolutePath());
							}
							AppConfig.userInfo = null;
							Toaster.showShort("退出成功");
							CacheManager.getInstance(getApplicationContext()).remove("mine_pursue_data");
							SystemClock.sleep(100);
							finish();
						}
					});
					exitYes.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							exitDialog.dismiss();
						}
					});
				}
			}
		});

		mRlUserEditPwd.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this,ItemSettingActivity.class);
				intent.putExtra("tag","editPwd");
				startActivity(intent);
			}
		});
	}

	/**
	 * Needs a non-null AppConfig.userInfo whose phone has at least 11 characters, or the field
	 * reads and substring calls throw. Because it runs from onStart, values changed on the screens
	 * opened here show up on return.
	 */
	protected void loadUserInfo() {
		//设置头像
		takePhoto = getTakePhoto();
		try {
			// An exception from the avatar load is printed, and the nickname and phone are still
			// filled in.
			Glide.with(this).load(AppConfig.userInfo.upic).into(mIvUserinfoTouxiang);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//设置昵称
		mTvUserinfoNickname.setText(AppConfig.userInfo.nickName);
		//手机号
		String phone = AppConfig.userInfo.phone.substring(0, 3) + "****" + AppConfig.userInfo.phone.substring(7, 11);
		// Characters 0 to 2 and 7 to 10 stay visible and 3 to 6 are masked, so "12345678901"
		// becomes "123****8901"; any characters after index 10 are dropped.
		mTvUserinfoTelnum.setText(phone);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		ButterKnife.bind(this);
		initTakePhoto();
		bindListeners();
	}

	@Override protected void onStart() {
		super.onStart();
		loadUserInfo();
	}
	/**
	 * After the framework's own handling, the request code and grant results are forwarded to
	 * PermissionHelper.
	 */
	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
	}

	public void showPermissionDeniedToast() {
		Toaster.showShort("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！");
	}

	public void showPermissionFailureToast() {
		Toaster.showShort("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！");
	}


	@Override
	public void takeSuccess(TResult result) {

	}

	@Override
	public void takeFail(TResult result, String msg) {
	}

	@Override
	public void takeCancel() {
	}

	public void initPermission() {

	}

	public void goBack(View view){
		finish();
	}
	//初始化裁剪压缩配置
	private void initTakePhoto() {
		// Compression is limited to a size of 50 * 1024 = 51200 and a pixel limit of 800, then
		// enabled on the TakePhoto instance; the CropOptions built here ask for a 1:1 aspect.
		takePhoto = getTakePhoto();
		cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
		compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
		takePhoto.onEnableCompress(compressConfig, true);
	}
}
