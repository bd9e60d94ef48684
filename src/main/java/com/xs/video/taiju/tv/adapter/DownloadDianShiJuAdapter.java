/*
 * Shows a show's episodes as selectable tiles and queues the chosen ones for download. Selection
 * lives in three shared collections: selectedEpisodes (what was picked), checkedJidMap (restores
 * the checked look when a row is bound again) and checkedPositionMap (adapter position to episode,
 * in pick order). downloadedFlags marks positions already found in the cached download list for
 * this title. Tapping a tile toggles it and points the confirm button at startDownload. That
 * method saves one DownloadingBean per checked position on a background thread, then on the UI
 * thread clears the selection, calls the OnDownloadStartListener and turns the button into a link
 * to DownloadingVideoActivity.
 */
package com.xs.video.taiju.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.DownloadingVideoActivity;
import com.xs.video.taiju.tv.bean.DownloadingBean;
import com.xs.video.taiju.tv.bean.VideoInfoBean;
import com.xs.video.taiju.tv.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.CenterSquareDialog;
import unnamed.DownloadingBeanRepository;
import unnamed.Logger;

public class DownloadDianShiJuAdapter extends BaseQuickAdapter<VideoInfoBean.DataBean.JlistBean, BaseViewHolder> {

    private int downloadStep = 0;
    /**
     * Collects every bean built by startDownload and is never cleared here, so it grows across
     * repeated downloads.
     */
    private ArrayList<DownloadingBean> downloadingBeans = new ArrayList<>();
    private Context context;
    /**
     * Its size decides whether the confirm button is enabled and whether new beans are saved.
     */
    public ArrayList<VideoInfoBean.DataBean.JlistBean> selectedEpisodes = new ArrayList<>();
    /**
     * A true entry for a jid makes convertItem draw that episode as checked when its row is bound
     * again.
     */
    public Map<String, Boolean> checkedJidMap = new HashMap<>();
    private Button confirmButton;
    private CenterSquareDialog loadingDialog;
    private VideoInfoBean.DataBean videoData;
    /**
     * Loaded once in the constructor and replaceable through setCachedDownloads; each bound
     * episode is matched against it to flag earlier downloads.
     */
    private List<DownloadingBean> cachedDownloads;
    private OnDownloadStartListener downloadStartListener;
    private ArrayList<String> pendingJids = new ArrayList<>();

    /**
     * Keys are the position stored in a cached DownloadingBean, which is the adapter position at
     * the time it was queued; true means startDownload skips that position.
     */
    private HashMap<Integer, Boolean> downloadedFlags = new HashMap<>();
    /**
     * When non-empty, this exact list becomes pList of every new bean; otherwise pList is built
     * from AppConfig.playFormUrls.
     */
    private List<Integer> sequenceNumbers = new ArrayList<>();
    /**
     * The LinkedHashMap keeps pick order, which is the order startDownload creates beans in.
     */
    public LinkedHashMap<Integer, VideoInfoBean.DataBean.JlistBean> checkedPositionMap = new LinkedHashMap<>();
    private MyRecyclerView recyclerView;

    /**
     * The passed view must be a Button or the cast throws. The listener set here only opens the
     * cache screen when nothing is selected and the label reads "查看缓存"; later taps on tiles
     * replace it.
     */
    public DownloadDianShiJuAdapter(Context context, int layoutResId, @Nullable List<VideoInfoBean.DataBean.JlistBean> data, VideoInfoBean.DataBean videoBean, View view, MyRecyclerView recyclerView) {
        super(layoutResId, data);
        this.context = context;
        this.videoData = videoBean;
        confirmButton = (Button) view;
        cachedDownloads = DownloadingBeanRepository.loadAllDownloads();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedEpisodes.size() == 0 && confirmButton.getText().equals("查看缓存")) {
                    Intent mIntent = new Intent(DownloadDianShiJuAdapter.this.context, DownloadingVideoActivity.class);
                    DownloadDianShiJuAdapter.this.context.startActivity(mIntent);
                }
            }
        });
        this.recyclerView = recyclerView;


    }

    @Override
    protected void convert(BaseViewHolder holder, VideoInfoBean.DataBean.JlistBean entity) {
        convertItem(holder, entity);
    }

    protected void convertItem(BaseViewHolder holder, VideoInfoBean.DataBean.JlistBean jData) {
        // get returns null for a jid that was never checked, so the null test comes before
        // unboxing.
        if (checkedJidMap.get(jData.getJid()) != null && checkedJidMap.get(jData.getJid())) {


            // A row that was restored as checked but is already downloaded is drawn unchecked
            // instead.
            if (downloadedFlags.get(holder.getAdapterPosition()) != null && downloadedFlags.get(holder.getAdapterPosition())) {
                holder.getView(R.id.item_tv_xuanji).setBackgroundResource(R.drawable.download_bg);
                holder.getView(R.id.iv_download_item_checked).setVisibility(View.GONE);
            } else {
                //存储引用
                checkedPositionMap.put(holder.getAdapterPosition(), jData);
                // The contains guard keeps repeated binds of the same row from adding the episode
                // twice.
                if (!selectedEpisodes.contains(jData)) selectedEpisodes.add(jData);
                checkedJidMap.put(jData.getJid(), true);
                holder.getView(R.id.iv_download_item_checked).setVisibility(View.VISIBLE);

                // Rewires the confirm button to download; the holder passed along is the one whose
                // tile startDownload resets.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            startDownload(holder);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            holder.getView(R.id.item_tv_xuanji).setBackgroundResource(R.drawable.download_bg);
            holder.getView(R.id.iv_download_item_checked).setVisibility(View.GONE);


        }
        ((TextView) holder.getView(R.id.item_tv_xuanji)).setText(jData.getJid());
        // A one-element array lets the click listener flip the toggle. It is recreated on every
        // bind and starts selected only when the row was restored as checked above.
        int[] downButton = {holder.getView(R.id.iv_download_item_checked).getVisibility() == View.VISIBLE ? 1 : 0};


        if (cachedDownloads != null && cachedDownloads.size() > 0) {

            // Cached videoName is built in startDownload as title plus "-" plus jid, e.g. "A-3",
            // so a jid match plus the title contained in the name marks the episode. Each
            // non-matching entry hides both download icons; a flagged row has them set again just
            // below.
            for (int k = 0; k < cachedDownloads.size(); k++) {


                // The flag is keyed by the position saved in the cached bean, not by this holder's
                // position.
                if (jData.getJid().equals(cachedDownloads.get(k).jid) && cachedDownloads.get(k).videoName.contains(videoData.getTitle())) {
                    //标记之前已经下载过的剧集
                    downloadedFlags.put(cachedDownloads.get(k).position, true);


                } else {
                    holder.getView(R.id.iv_download_item).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_download_item_complete).setVisibility(View.INVISIBLE);
                }

            }

            // For a flagged row, a repository record for this video id and jid shows the complete
            // icon; with no record, the downloading icon shows instead.
            if (downloadedFlags.get(holder.getAdapterPosition()) != null && downloadedFlags.get(holder.getAdapterPosition())) {
                List<DownloadingBean> downloadingBeans_s = DownloadingBeanRepository.findByVidAndJid(videoData.getId(), jData.getJid());
                if (downloadingBeans_s != null && downloadingBeans_s.size() > 0) {
                    holder.getView(R.id.iv_download_item).setVisibility(View.GONE);
                    holder.getView(R.id.iv_download_item_complete).setVisibility(View.VISIBLE);

                } else {
                    holder.getView(R.id.iv_download_item).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_download_item_complete).setVisibility(View.GONE);
                }

                checkedPositionMap.remove(jData);


            }

        }


        // downButton[0] decides the action: 0 selects the episode, 1 deselects it.
        holder.getView(R.id.item_tv_xuanji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (downButton[0] == 0) {


                    // A row with a flag entry is selected only if the flag is false; an
                    // already-downloaded row stays drawn unchecked and nothing is added to the
                    // selection.
                    if (downloadedFlags != null && downloadedFlags.get(holder.getAdapterPosition()) != null) {
                        if (!downloadedFlags.get(holder.getAdapterPosition())) {
                            selectedEpisodes.add(jData);
                            Logger.log("isDownload", jData.getJid());
                            checkedJidMap.put(jData.getJid(), true);
                            checkedPositionMap.put(holder.getAdapterPosition(), jData);
                            holder.getView(R.id.iv_download_item_checked).setVisibility(View.VISIBLE);

                        } else {
                            holder.getView(R.id.item_tv_xuanji).setBackgroundResource(R.drawable.download_bg);
                            holder.getView(R.id.iv_download_item_checked).setVisibility(View.GONE);
                        }
                    } else {

                        selectedEpisodes.add(jData);
                        checkedJidMap.put(jData.getJid(), true);
                        holder.getView(R.id.iv_download_item_checked).setVisibility(View.VISIBLE);
                        checkedPositionMap.put(holder.getAdapterPosition(), jData);
                    }


                    Logger.log("xuanjiadd", selectedEpisodes.size() + ":" + selectedEpisodes.toString());
                    confirmButton.setText("确认下载");
                    confirmButton.setTextColor(context.getResources().getColor(R.color.home));
                    downButton[0] = 1;
                    // When an already-downloaded row was tapped and nothing else is picked, the
                    // list is still empty, so the button turns gray and cannot be clicked.
                    if (selectedEpisodes != null && selectedEpisodes.size() > 0) {
                        confirmButton.setClickable(true);
                        confirmButton.setTextColor(context.getResources().getColor(R.color.home));
                    } else {
                        confirmButton.setTextColor(context.getResources().getColor(R.color.gray));
                        confirmButton.setClickable(false);
                    }
                    if (confirmButton.getText().equals("查看缓存")) {
                        Intent mIntent = new Intent(context, DownloadingVideoActivity.class);
                        Logger.log("downButton", "175");

                        context.startActivity(mIntent);
                    } else {
                        // Points the confirm button at startDownload for this row's holder,
                        // replacing any earlier listener.
                        confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    startDownload(holder);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                } else {


                    // Deselecting removes the episode from all three selection collections;
                    // checkedPositionMap is cleared by its position key.
                    selectedEpisodes.remove(jData);
                    checkedJidMap.remove(jData.getJid());
                    checkedPositionMap.remove(holder.getAdapterPosition());
                    Logger.log("xuanjiremove", checkedPositionMap.size() + ":" + checkedPositionMap.toString());

                    // The button stays enabled only while at least one episode is still selected.
                    if (selectedEpisodes.size() > 0) {

                        confirmButton.setTextColor(context.getResources().getColor(R.color.home));
                        confirmButton.setClickable(true);
                    } else {

                        confirmButton.setTextColor(context.getResources().getColor(R.color.gray));
                        confirmButton.setClickable(false);
                    }

                    holder.getView(R.id.item_tv_xuanji).setBackgroundResource(R.drawable.download_bg);
                    holder.getView(R.id.iv_download_item_checked).setVisibility(View.GONE);
                    confirmButton.setText("确认下载");
                    downButton[0] = 0;
                }


            }


        });

        // Shows the "new" tag when AppConfig reports the episode's update value as recent.
        if (AppConfig.isRecentlyUpdated(jData.getUp())) {
            holder.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
            holder.setBackgroundRes(R.id.iv_tag, R.mipmap.ji_news);

        } else {
            holder.getView(R.id.iv_tag).setVisibility(View.GONE);
        }


    }

    /**
     * Shows a modal loading dialog and disables the given tile. It then builds and saves the beans
     * on a new thread and returns before they are saved.
     */
    public void startDownload(BaseViewHolder holder) {
        View loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_trans_black, null);
        loadingDialog = new CenterSquareDialog(context, loadingView, false, true);
        loadingDialog.show();
        holder.getView(R.id.item_tv_xuanji).setClickable(false);

        downloadStep = 1;

        confirmButton.setText("确认下载");
        holder.getView(R.id.item_tv_xuanji).setBackgroundResource(R.drawable.download_bg);
        holder.getView(R.id.iv_download_item_checked).setVisibility(View.GONE);
        Logger.log("sstyuuurqcv", checkedPositionMap.size());

        // This refers to the same map as checkedPositionMap, not a copy, so tile taps during the
        // thread also change what it iterates.
        final LinkedHashMap<Integer, VideoInfoBean.DataBean.JlistBean> positions = checkedPositionMap;
        new Thread() {
            @Override
            public void run() {
                super.run();

                for (Integer pos : positions.keySet()) {
                    try {
                        //存储的时候，如果是选过的就不改变，也不重新赋值
                        if (downloadedFlags.get(pos) == null || !downloadedFlags.get(pos)) {

                            // State fields are the strings "true" or "false"; a new bean starts
                            // waiting and not yet downloaded, resolved or complete.
                            DownloadingBean bean = new DownloadingBean();
                            bean.picUrl = videoData.getTitlepic();
                            bean.videoName = videoData.getTitle() + "-" + positions.get(pos).getJid();

                            bean.jid = positions.get(pos).getJid();
                            bean.vid = videoData.getId() + "";
                            bean.isDownload = "false";
                            bean.isPause = "false";
                            bean.position = pos;
                            bean.isComplete = "false";
                            bean.isErro = "false";
                            bean.dataBean = videoData;
                            bean.cid = videoData.getCid();
                            bean.isWaiting = "true";
                            bean.isResolve = "false";
                            bean.isNetCut = "false";
                            bean.resolveUrl = AppConfig.downloadDirPath + "/";
                            bean.videoType = "0";

                            if (sequenceNumbers != null && sequenceNumbers.size() > 0) {
                                bean.pList = sequenceNumbers;

                            } else {
                                LinkedHashMap<Integer, String> p_list = new LinkedHashMap<>();
                                for (int i_p_list = 0; i_p_list < AppConfig.playFormUrls.size(); i_p_list++) {
                                    if (!TextUtils.isEmpty(AppConfig.playFormUrls.get(i_p_list))) {

                                        // Each non-empty entry loses its first character and is
                                        // split on '#': the first piece is parsed as the integer
                                        // key and the second becomes the value, e.g. "x12#abc"
                                        // gives key 12. Keys keep insertion order and duplicates
                                        // collapse; a non-numeric key or a missing '#' throws, and
                                        // the catch below skips this bean.
                                        String[] pArray = AppConfig.playFormUrls.get(i_p_list).substring(1).split("#");
                                        p_list.put(Integer.valueOf(pArray[0]), pArray[1]);

                                    }

                                }
                                bean.pList = new ArrayList<>(p_list.keySet());

                            }

                            Logger.log("sadassdadsadsdaa", AppConfig.downloadDirPath);


                            bean.picUrl = videoData.getTitlepic();
                            downloadingBeans.add(bean);
                            // Saving happens only while selectedEpisodes is non-empty; it is
                            // cleared only later, in the UI-thread callback.
                            if (selectedEpisodes.size() > 0) {
                                Logger.log("downloadingbeanssize", downloadingBeans.size());
                                DownloadingBeanRepository.saveDownloading(bean);
                            }

                        }


                    } catch (Exception e) {
                        // A failure for one position is printed and the loop moves on to the next
                        // position.
                        e.printStackTrace();

                    }

                }
                // Clears the selection map from the background thread once every position has been
                // tried.
                checkedPositionMap.clear();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // downloadStartListener is called without a null check, so
                        // setOnDownloadStartListener must be called before any download starts.
                        loadingDialog.dismiss();
                        downloadStartListener.onDownloadStarted();
                        selectedEpisodes.clear();

                        holder.getView(R.id.item_tv_xuanji).setClickable(false);
                        confirmButton.setTextColor(context.getResources().getColor(R.color.gray));
                        // After a download the button becomes a link to the download list until a
                        // tile tap rewires it again.
                        confirmButton.setText("查看缓存");
                        confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent mIntent = new Intent(context, DownloadingVideoActivity.class);
                                Logger.log("downButton", "288");
                                context.startActivity(mIntent);
                            }
                        });
                    }
                });


            }
        }.start();


    }

    public void setOnDownloadStartListener(OnDownloadStartListener listener) {
        downloadStartListener = listener;

    }

    public interface OnDownloadStartListener {
        void onDownloadStarted();
    }

    /**
     * Replaces the list that convertItem matches episodes against; rows already on screen keep
     * their flags until bound again.
     */
    public void setCachedDownloads(List<DownloadingBean> downloadingCache) {
        this.cachedDownloads = downloadingCache;
    }

    /**
     * Stored by reference; startDownload gives this same list instance to every bean it creates.
     */
    public void setSequenceNumbers(List<Integer> pList) {
        sequenceNumbers = pList;
    }

}
