package com.xs.video.taiju.tv.fragment.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Base for the app's fragments. Subclasses inflate and bind their own layout in onCreateView.
 * onLazyLoad runs once per instance, the first time the fragment is visible to the user with its
 * view created; onUserVisibilityChanged reports each change of visibility after that view exists.
 * A visible page is reported to analytics under pageName.
 */
public class BaseFragment extends Fragment {
    public String pageName;
    private boolean viewCreated;
    private boolean lazyLoaded;
    private boolean visibleToUser;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (getUserVisibleHint()) {
            dispatchVisibility(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            dispatchVisibility(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        dispatchVisibility(false);
        super.onDestroyView();
        viewCreated = false;
    }

    private void dispatchVisibility(boolean visible) {
        if (visible && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
        if (visible == visibleToUser) {
            return;
        }
        visibleToUser = visible;
        onUserVisibilityChanged(visible);
    }

    /**
     * Runs once, when the fragment first becomes visible with its view created.
     */
    public void onLazyLoad() {
    }

    /**
     * Runs whenever the fragment becomes visible to the user or stops being visible.
     */
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        String name = pageName == null ? getClass().getSimpleName() : pageName;
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(name);
        } else {
            MobclickAgent.onPageEnd(name);
        }
    }
}
