/*
 * Shows the download queue, one row per DownloadingBean, with status text, progress, cover image
 * and an optional selection box, and turns row taps into download actions. Each row's state is a
 * set of "true"/"false" string flags on the bean, read in a fixed order: pause, waiting,
 * downloading, error, network cut, resolving. A tap rewrites those flags, saves them through
 * DownloadingBeanRepository and then starts or resumes work through the service binder. Selection
 * lives in selectedMap, keyed "vid-position"; the caller can read or replace it, and it must hold
 * a key for every row shown.
 */
package com.xs.video.taiju.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.SettingActivity;
import com.xs.video.taiju.tv.bean.DownloadingBean;
import com.xs.video.taiju.tv.service.DownloadVideoTaskService;

import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.CenterDialog;
import unnamed.DownloadingBeanRepository;
import unnamed.DownloadResolver;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.NetworkTypeUtils;
import unnamed.NetworkUtil;
import unnamed.PrefsUtils;
import unnamed.VideoParser;
import unnamed.toast;

public class DownloadingMovieAdapter extends BaseQuickAdapter<DownloadingBean, BaseViewHolder> {

	/**
	 * Used for Glide, resources, network checks and the dialog; the paused-row tap casts it to
	 * Activity, so it must be an Activity there.
	 */
	private Context context;
	/**
	 * Binder of the download service, used to query active tasks and to start or resume tasks.
	 */
	private DownloadVideoTaskService.LocalBinder serviceBinder;
	/**
	 * Holds the checkbox of the most recently bound row; the click listener reads this field
	 * rather than a local.
	 */
	private ImageView checkBox;
	/**
	 * Values are unboxed directly in bindItem and onItemClicked, so a row whose key is missing
	 * throws NullPointerException.
	 */
	private HashMap<String, Boolean> selectedMap = new HashMap<>();
	private CenterDialog dialog;

	public static boolean sEnabled;
	@Override
	public void convert(BaseViewHolder helper, DownloadingBean item) {
		bindItem(helper, item);
	}

	/**
	 * Seeds every row as unselected; for example a bean with vid 12 and position 3 gets the key
	 * "12-3" mapped to false.
	 */
	public DownloadingMovieAdapter(int resId, List<DownloadingBean> data, Context context,
								   DownloadVideoTaskService.LocalBinder serviceBinder) {
		super(resId, data);
		this.context = context;
		this.serviceBinder = serviceBinder;
		for (int i = 0; i < data.size(); i++) {
			selectedMap.put(data.get(i).vid + "-" + data.get(i).position, false);
		}
	}


	/**
	 * 绑定数据
	 */
	protected void bindItem(BaseViewHolder helper, final DownloadingBean item) {

		// The text set through helper is read back from this view and passed to updateStatusView,
		// which picks colour and progress drawable by exact string match.
		TextView tv = helper.getView(R.id.tv_download_paus);
		helper.setTextColor(R.id.tv_download_paus, Color.BLACK);
		final ProgressBar pb = helper.getView(R.id.pb_download);

		// Only isPause is compared null-safely; the other flags call equals on the field, so they
		// must be non-null.
		if ("true".equals(item.isPause)) {
			helper.setText(R.id.tv_download_paus, "已暂停");
			helper.getView(R.id.iv_downloading_pause).setBackgroundResource(R.mipmap.ic_video_download_start);
			updateStatusView(tv, pb, false, tv.getText().toString());
		} else if (item.isWaiting.equals("true")) {
			if (item.isResolve.equals("true")) {
				helper.setText(R.id.tv_download_paus, "正在请求缓存");
				helper.getView(R.id.iv_downloading_pause).setBackgroundResource(R.mipmap.ic_video_download_stop);
				updateStatusView(tv, pb, false, tv.getText().toString());
			} else {
				helper.setText(R.id.tv_download_paus, "等待缓存...");
				helper.getView(R.id.iv_downloading_pause).setBackgroundResource(R.mipmap.ic_video_download_stop);
				updateStatusView(tv, pb, false, tv.getText().toString());
			}
		} else if (item.isDownload.equals("true")) {
			helper.setText(R.id.tv_download_paus, "正在缓存");
			helper.getView(R.id.iv_downloading_pause).setBackgroundResource(R.mipmap.ic_video_download_stop);
			updateStatusView(tv, pb, false, tv.getText().toString());
		} else if (item.isErro.equals("true")) { //错误
			if (item.isResolve.equals("true")) {
				helper.setText(R.id.tv_download_paus, "正在请求缓存");
				helper.getView(R.id.iv_downloading_pause).setBackgroundResource(R.mipmap.ic_video_download_stop);
				updateStatusView(tv, pb, false, tv.getText().toString());
			} else {
				helper.setText(R.id.tv_download_paus, "网络异常");
				helper.getView(R.id.iv_downloading_pause).setBackgroundResource(R.mipmap.ic_video_download_start);
				updateStatusView(tv, pb, true, tv.getText().toString());
			}
		} else if (item.isNetCut.equals("true")) {  //网络切断
			helper.setText(R.id.tv_download_paus, "等待网络");
			helper.getView(R.id.iv_downloading_pause).setBackgroundResource(R.mipmap.ic_video_download_start);
			updateStatusView(tv, pb, true, tv.getText().toString());
		} else if (item.isResolve.equals("true")) {
			helper.setText(R.id.tv_download_paus, "正在请求缓存");
			helper.getView(R.id.iv_downloading_pause).setBackgroundResource(R.mipmap.ic_video_download_start);
			updateStatusView(tv, pb, false, tv.getText().toString());
		}

		helper.setText(R.id.tv_downloading_name, item.videoName);
		// Both branches compute the same percent, progress / totalSize truncated: progress 2500 of
		// 10000 gives 25%. With totalSize 0 or less, bar and text keep whatever the recycled view
		// last held.
		if (item.totalSize > 0 && item.isDownload.equals("true")) {
			pb.setProgress((int) (100 * ((float) item.progress / item.totalSize)));
			helper.setText(R.id.tv_downloading_percent, (int) (100 * ((float) item.progress / item.totalSize)) + "%");
		} else if (item.totalSize > 0) {
			pb.setProgress((int) (100 * ((float) item.progress / item.totalSize)));
			helper.setText(R.id.tv_downloading_percent, (int) (100 * ((float) item.progress / item.totalSize)) + "%");
		}

		ImageView ivPic = helper.getView(R.id.iv_downloading_pic);
		Glide.with(context).load(item.picUrl).into(ivPic);


		// The box and its spacer appear only in edit mode; a change shows only after rows rebind.
		if (editMode) {
			helper.getView(R.id.space_img).setVisibility(View.VISIBLE);
			helper.getView(R.id.cb_downloading_check).setVisibility(View.VISIBLE);
		} else {
			helper.getView(R.id.cb_downloading_check).setVisibility(View.GONE);
			helper.getView(R.id.space_img).setVisibility(View.GONE);
		}
		checkBox = helper.getView(R.id.cb_downloading_check);
		// Flips this row's entry and rebinds every row so all boxes match the map.
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (selectedMap.get(item.vid + "-" + item.position)) {
					selectedMap.put(item.vid + "-" + item.position, false);
					checkBox.setBackgroundResource(R.drawable.downing_icon_unsel);
					DownloadingMovieAdapter.this.notifyDataSetChanged();
				} else {
					selectedMap.put(item.vid + "-" + item.position, true);
					checkBox.setBackgroundResource(R.drawable.videos_res_ic_download_item_selector_t);
					DownloadingMovieAdapter.this.notifyDataSetChanged();
				}
			}
		});

		// Restores the box state from the map on every bind, since row views are recycled.
		if (selectedMap.get(item.vid + "-" + item.position)) {
			checkBox.setBackgroundResource(R.drawable.videos_res_ic_download_item_selector_t);
		} else {
			checkBox.setBackgroundResource(R.drawable.downing_icon_unsel);

		}
		// Runs after updateStatusView, so the storage suffix never affects its string match.
		if (AppConfig.storageLow) {
			((TextView)helper.getView(R.id.tv_download_paus)).append("(存储空间不足)");
		} else {
			((TextView)helper.getView(R.id.tv_download_paus)).append("");
		}
	}

	/**
	 * False by default and changed only through setEditMode.
	 */
	private boolean editMode;

	/**
	 * In edit mode, toggles the item's selection and refreshes just that row by adapter position.
	 * Otherwise it acts on the item's flags and ends with a full refresh.
	 */
	public void onItemClicked(DownloadingBean item, int position) {
		Logger.log(editMode);
		if (editMode) {
			if (selectedMap.get(item.vid + "-" + item.position)) {
				selectedMap.put(item.vid + "-" + item.position, false);
			} else {
				selectedMap.put(item.vid + "-" + item.position, true);
			}
			notifyItemChanged(position);
		} else {
			// Shows the warning but does not return; the action below still runs.
			if(!NetworkUtil.isConnected(context)){
				toast.showShort("网络连接不可用，请检查网络");
			}
			if (item == null) {
				return;
			}
			if (item.isPause.equals("false")) {
				// For an error row, every pending bean is reset to waiting and saved. Then the
				// clicked item is resolved if nothing is running, or the first running bean is
				// resumed with the clicked item passed along.
				if (item.isErro.equals("true")) {
					Logger.log("ssssttyy", serviceBinder.hasActiveTasks());
					List<DownloadingBean> downloads = DownloadingBeanRepository.getPendingList();
					if (downloads.size() > 0) {
						for (int i = 0; i < downloads.size(); i++) {
							downloads.get(i).isPause = "false";
							downloads.get(i).isWaiting = "true";
							downloads.get(i).isDownload = "false";
							downloads.get(i).isComplete = "false";
							downloads.get(i).isErro = "false";
							downloads.get(i).isResolve = "false";
							downloads.get(i).isNetCut = "false";
							DownloadingBeanRepository.update(downloads.get(i));
						}
					}
					List<DownloadingBean> downloads1 = DownloadingBeanRepository.getRunningList();
					if (downloads1.size() == 0) {
						DownloadResolver.resolve(context, item, serviceBinder);
					} else {
						serviceBinder.resumeTask(downloads1.get(0).taskId, downloads1.get(0), item);
					}

				} else if (item.isWaiting.equals("true")) {
					// For a waiting row, the clicked item is paused if anything is pending.
					// Otherwise, when the service is idle, the first running bean is resumed or a
					// new task starts; when the service is busy, the item is paused.
					List<DownloadingBean> downloads = DownloadingBeanRepository.getPendingList();
					if (downloads.size() > 0) {
						item.isPause = "true";   //暂停
						item.isWaiting = "false";  //等待
						item.isDownload = "false";   //正在下载
						item.isComplete = "false";  //下载完成
						item.isErro = "false";
						item.isResolve = "false";   //正在解析
						item.isNetCut = "false";
						DownloadingBeanRepository.update(item);
					} else {
						if (!serviceBinder.hasActiveTasks()) {
							List<DownloadingBean> downloads1 = DownloadingBeanRepository.getPendingList();
							if (downloads1.size() > 0) {
								downloads1.get(0).isPause = "false";
								downloads1.get(0).isWaiting = "true";
								downloads1.get(0).isDownload = "false";
								downloads1.get(0).isComplete = "false";
								downloads1.get(0).isErro = "false";
								downloads1.get(0).isResolve = "false";
								downloads1.get(0).isNetCut = "false";
								DownloadingBeanRepository.update(downloads1.get(0));
							}
							List<DownloadingBean> downloads2 = DownloadingBeanRepository.getRunningList();
							if(downloads2 != null && downloads2.size()>0){
								serviceBinder.resumeTask(downloads2.get(0).taskId, downloads2.get(0), item);
							}else {
								// pidIndex becomes the pid's index in pList, -1 if absent; a null
								// videoType becomes "0", and a non-numeric one makes parseInt
								// throw.
								VideoParser.pidIndex = item.pList.indexOf(item.pid);
								if (item.videoType == null) {
									item.videoType = 0 + "";
								}
								serviceBinder.startTask(item.videoUrl, item, Integer.parseInt(item.videoType));
							}
						}else {
							item.isPause = "true";   //暂停
							item.isWaiting = "false";  //等待
							item.isDownload = "false";   //正在下载
							item.isComplete = "false";  //下载完成
							item.isErro = "false";
							item.isResolve = "false";   //正在解析
							item.isNetCut = "false";
							DownloadingBeanRepository.update(item);
						}
					}
				} else if (item.isResolve.equals("true")) {
					// A resolving row is requeued as waiting with pidIndex reset to 0 and resumed
					// under the task id vid-jid.
					VideoParser.pidIndex = 0;
					item.isPause = "false";   //暂停
					item.isWaiting = "true";  //等待
					item.isDownload = "false";   //正在下载
					item.isComplete = "false";  //下载完成
					item.isErro = "false";
					item.isResolve = "false";   //正在解析
					item.isNetCut = "false";
					DownloadingBeanRepository.update(item);
					serviceBinder.resumeTask(item.vid + "-" + item.jid, item, item);
				} else {
					// A downloading row with no other flag resumes the first running bean; nothing
					// happens if none is running.
					List<DownloadingBean> downloads = DownloadingBeanRepository.getRunningList();
					if (downloads.size() > 0) {
						Logger.log("sssssyuim3", downloads.get(0).videoName);
						serviceBinder.resumeTask(downloads.get(0).taskId, downloads.get(0), item);
					}
				}
			} else {
				// For a paused row, network type 0 with allowNetDownload off only shows the
				// dialog, whose text says caching is paused on a carrier network.
				final int networkType = NetworkTypeUtils.getType(context);
				final boolean allowNetDownload = PrefsUtils.getBoolean(context, "app_setting", "allowNetDownload", false);
				if (networkType == 0 && !allowNetDownload) {
					dialog = new CenterDialog(false, (Activity) context, R.layout.center_exit_simple);
					if (dialog != null) {
						dialog.show();
						TextView title = (TextView) dialog.findViewById(R.id.ext_title);
						TextView content = (TextView) dialog.findViewById(R.id.tv_ext_content);
						TextView cancel = (TextView) dialog.findViewById(R.id.center_cancel);
						TextView ok = (TextView) dialog.findViewById(R.id.center_ok);
						title.setVisibility(View.GONE);
						content.setText("运营商网络下已为你暂停，如仍需缓存可以到[设置]里开启。");
						ok.setText("只在WIFI缓存");
						// The cancel button, labelled as going to settings, opens SettingActivity;
						// ok only dismisses.
						cancel.setText("去设置");
						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent it = new Intent(context, SettingActivity.class);
								context.startActivity(it);
								dialog.dismiss();
							}
						});
						ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dialog.dismiss();
							}
						});
					}
				} else {
					// Otherwise the first pending bean is promoted to waiting. Then the first
					// running bean is resumed, or a new task starts for the clicked item.
					List<DownloadingBean> downloads = DownloadingBeanRepository.getPendingList();
					if (downloads.size() > 0) {
						downloads.get(0).isPause = "false";
						downloads.get(0).isWaiting = "true";
						downloads.get(0).isDownload = "false";
						downloads.get(0).isComplete = "false";
						downloads.get(0).isErro = "false";
						downloads.get(0).isResolve = "false";
						downloads.get(0).isNetCut = "false";
						DownloadingBeanRepository.update(downloads.get(0));

					}
					List<DownloadingBean> downloads2 = DownloadingBeanRepository.getRunningList();
					if (downloads2 != null && downloads2.size() > 0) {
						serviceBinder.resumeTask(downloads2.get(0).taskId, downloads2.get(0), item);
					}else {
						VideoParser.pidIndex = item.pList.indexOf(item.pid);
						if (item.videoType == null) {
							item.videoType = 0 + "";
						}
						serviceBinder.startTask(item.videoUrl, item, Integer.parseInt(item.videoType));
					}
				}
				notifyDataSetChanged();
			}
			// Every non-edit tap ends with a full rebind so rows re-read the saved flags.
			notifyDataSetChanged();
		}
	}

	/**
	 * Does not refresh; callers must notify the adapter for the box visibility to change.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * The new map must have a key for every row, or binding throws.
	 */
	public void setSelectedMap(HashMap<String, Boolean> selectedMap) {
		this.selectedMap = selectedMap;
	}

	/**
	 * Returns the live map, so a caller sees and makes changes without copying.
	 */
	public HashMap<String, Boolean> getSelectedMap() {
		return selectedMap;
	}

	/**
	 * b picks the theme colour, used only for network error and network cut, over grey. Four
	 * statuses get the grey progress drawable and all others the normal one.
	 */
	private void updateStatusView(TextView tv, ProgressBar pb, boolean b, String status) {
		if (b) {
			tv.setTextColor(context.getResources().getColor(R.color.color_down_theme_color));
		} else {
			tv.setTextColor(context.getResources().getColor(R.color.color_99));
		}
		tv.setText(status);

		if (status.equals("网络异常") || status.equals("已暂停") || status.equals("等待缓存...") || status.equals("等待网络")) {
			pb.setProgressDrawable(context.getResources().getDrawable(R.drawable.videos_res_drawable_progressbar_preview_grey));
		} else {
			pb.setProgressDrawable(context.getResources().getDrawable(R.drawable.videos_res_drawable_progressbar_preview));
		}
	}

}
