/*
 * Sets up a RecyclerView picker on a player screen in one of three modes, chosen by which
 * constructor is called: episodes, sources or lines. Each constructor makes the given container
 * visible, picks a layout manager and installs its adapter only when the list is non-empty. The
 * select and update methods then move the highlight. Only the adapter for the chosen mode is
 * created, so the other two getters return null on that instance.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.xs.video.taiju.tv.adapter.PlayerSelectJiAdapter;
import com.xs.video.taiju.tv.adapter.PlayerSouseAdapter;
import com.xs.video.taiju.tv.adapter.VideoLineAdapter;
import com.xs.video.taiju.tv.bean.JidBean;
import com.xs.video.taiju.tv.bean.SourseSection;

import java.util.List;

public class AdapterManager {


    //集管理
    private PlayerSelectJiAdapter jiAdapter;
    /**
     * childNode picks the layout: "" gives a linear layout, "1" or "4" a vertical list, and any
     * other value a six-column grid. childNode must not be null, because equals is called on it.
     * The container is shown even when listJi is empty or null.
     */
    public AdapterManager(Activity activity, String childNode, List<JidBean> listJi, int serialNo, RecyclerView line_select_rv, RelativeLayout line_select_rl) {
        line_select_rl.setVisibility(View.VISIBLE);
        if (childNode.equals("")) {
            GridUtils.initLinearRecycler(activity, line_select_rv, true);
        } else {
            if (childNode.equals("1") || childNode.equals("4")) {
                GridUtils.initVerticalRecycler(activity, line_select_rv);
            } else {
                GridUtils.initGridRecycler(activity, line_select_rv, 6, false);
            }
        }
        if (listJi != null && listJi.size() > 0) {
            jiAdapter = new PlayerSelectJiAdapter(activity, listJi, childNode);
            line_select_rv.setAdapter(jiAdapter);
            // Applying serialNo right after setAdapter means the starting episode is already
            // highlighted on the first draw.
            selectJi(serialNo);
        }

    }
    /**
     * Works only after the episode constructor got a non-empty list; otherwise jiAdapter is null
     * and this throws NullPointerException. notifyDataSetChanged redraws every row, so the old
     * highlight is cleared as well.
     */
    public void selectJi(int currentPosition) {
        jiAdapter.setSelectedPosition(currentPosition);
        jiAdapter.notifyDataSetChanged();
    }
    public PlayerSelectJiAdapter getJiAdapter() {
        return jiAdapter;
    }

    //线路管理
    private PlayerSouseAdapter sourceAdapter;
    /**
     * Uses the same layout rules as the episode constructor, keyed on typeId. For example, typeId
     * "4" gives a vertical list and "2" a six-column grid.
     */
    public AdapterManager(Activity activity, RecyclerView line_select_rv, RelativeLayout line_select_rl_Line, String typeId, List<String> titles, int currentPosition) {
        line_select_rl_Line.setVisibility(View.VISIBLE);
        if (typeId.equals("")) {
            GridUtils.initLinearRecycler(activity, line_select_rv, true);
        } else {
            if (typeId.equals("1") || typeId.equals("4")) {
                GridUtils.initVerticalRecycler(activity, line_select_rv);
            } else {
                GridUtils.initGridRecycler(activity, line_select_rv, 6, false);
            }
        }
        if (titles != null && titles.size() > 0) {
            sourceAdapter = new PlayerSouseAdapter(activity,titles,typeId);
            line_select_rv.setAdapter(sourceAdapter);
            selectSource(currentPosition);
        }

    }
    /**
     * Needs sourceAdapter from the source constructor with non-empty titles; otherwise this throws
     * NullPointerException.
     */
    public void selectSource(int position) {
        sourceAdapter.setSelectedPosition(position);
        sourceAdapter.notifyDataSetChanged();
    }
    public PlayerSouseAdapter getSourceAdapter(){
        return sourceAdapter;
    }
    private VideoLineAdapter lineAdapter;
    public AdapterManager(Activity activity, RelativeLayout line_select_rl, RecyclerView line_select_rv,List<SourseSection> sourseSectionList){
        line_select_rl.setVisibility(View.VISIBLE);
        // This mode always uses a six-column grid, whatever the type.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 6);
        line_select_rv.setLayoutManager(gridLayoutManager);
        //不使用网格分隔线
        if (GridUtils.gridDivider != null) {
            // Removes the shared divider that GridUtils may have added when this RecyclerView was
            // set up earlier in another mode.
            line_select_rv.removeItemDecoration(GridUtils.gridDivider);
        }
        if (sourseSectionList != null && sourseSectionList.size() > 0) {
            lineAdapter = new VideoLineAdapter(sourseSectionList);
            line_select_rv.setAdapter(lineAdapter);
        }
    }

    /**
     * Unlike the select methods, this does nothing when no line adapter exists.
     */
    public void updateLine(String code,int index){
        if(lineAdapter!=null) {
            lineAdapter.setSelection(code, index);
        }

    }

    public VideoLineAdapter getLineAdapter() {
        return lineAdapter;
    }
}
