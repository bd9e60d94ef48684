// Stand-in for SmartRefreshLayout's OnLoadMoreListener, which no registry serves: called when the
// user pulls up at the end of the content to load more.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
