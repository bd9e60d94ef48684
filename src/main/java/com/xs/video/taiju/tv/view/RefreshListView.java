/*
 * A ListView that adds a pull-to-refresh header and a load-more footer. onTouchEvent turns a
 * downward drag from the top into refreshState changes and a header top padding of one third of
 * the drag distance. Releasing past the threshold starts a one-second timer and calls
 * OnRefreshListener.onRefresh. The caller ends the refresh with onRefreshSucceed or
 * onRefreshFailed; if neither comes, the timer posts message 10 and handleMessage fails it.
 * Stopping at the last row calls onLoadMore in the same way, ended by resetFooter or message 11.
 */
package com.xs.video.taiju.tv.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xs.video.taiju.tv.R;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Handler.Callback so that timer tasks, which run on a Timer thread, can send their
 * timeout messages to the handler built in initView and have them handled on that handler's
 * thread.
 */
public class RefreshListView extends ListView implements Handler.Callback, AbsListView.OnScrollListener {
    private Context context;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

    // 按下的y坐标
    private int downY;
    // 松开刷新
    protected static final int RELEASE_TO_REFRESH = 0;
    // 下拉刷新
    protected static final int PULL_TO_REFRESH = 1;
    // 刷新中
    protected static final int REFRESHING = 2;
    // 刷新完毕
    protected static final int REFRESH_DONE = 3;
    // 刷新成功
    protected static final int REFRESH_SUCCEED = 5;
    // 刷新失败
    protected static final int REFRESH_FAILED = 6;

    /**
     * 刷新参数
     */
    private boolean intercepting = false;// 是否拦截事件
    /**
     * Holds one of the state constants and starts as REFRESH_DONE. While it is REFRESHING,
     * ACTION_MOVE and ACTION_UP leave it alone until onRefreshSucceed or onRefreshFailed changes
     * it.
     */
    private int refreshState;// 当前刷新状态
    /**
     * Set when a drag first crosses into RELEASE_TO_REFRESH, so that updateHeaderState plays the
     * rotate-down animation once if the drag falls back to PULL_TO_REFRESH.
     */
    private boolean releaseFlag;// 释放标志(一直下拉不松手：true；松手: false)
    /**
     * Counted in one-second timer ticks, and the first tick runs at once. Count 1 is at 0 ms, so
     * count 10, and the timeout message, comes about 9 seconds after the timer starts.
     */
    private final int TIME_OUT = 10;// 超时时间（单位s)

    protected boolean shouldLoadMore;// 是否要加载更多
    private int visibleItemCount;// 显示条目数量
    private int totalItemCount;// 总共条目数量
    private int firstVisibleItem;// 第一个显示的条目位置

    /**
     * 拉动参数
     */
    private int moveY = -1;// 下拉距离
    /**
     * Set when a gesture starts with the first child flush at the top, or when a move sees item 0
     * first. Only while it is true do moves change the header, and ACTION_UP clears it.
     */
    private boolean isAtTop;
    private OnInterceptTouchEventListener interceptListener;

    /**
     * 加载更多参数
     */
    protected static final int FOOT_MORE = 7;// 加载更多
    protected static final int FOOT_LOADING = 8;// 正在加载
    /**
     * Created in initView with the Looper of the thread that builds the view, so handleMessage
     * runs there.
     */
    private Handler handler;

    /**
     * header视图参数
     */
    private LayoutInflater inflater;// 布局空间
    /**
     * Kept hidden by a negative top padding equal to its measured height, and shown by raising
     * that padding toward 0.
     */
    protected LinearLayout headerView;
    protected View footerView;
    private ProgressBar headerProgress;// 头部原型进度条
    private ImageView footerProgress;// 底部加载图标
    private ImageView headerArrow;// 头部箭头图片

    private TextView headerTipsText;// 头部刷新提示文本
    private TextView headerUpdateText;// 头部刷新时间文本
    private TextView footerText;

    /**
     * header视图高度
     */
    private int headerHeight;
    /**
     * Taken from the background of footerProgress, so the footer layout must give that image an
     * AnimationDrawable background or the cast fails.
     */
    private AnimationDrawable footerAnimation;
    private Animation rotateUpAnimation;// 向上翻转的动画
    private Animation rotateDownAnimation;// 向下翻转的动画

    /**
     * onTouchEvent skips all pull handling until showHeader has set this.
     */
    protected boolean headerAdded; 
    
    /**
     * 超时计时器
     */
    private Timer refreshTimer;
    private Timer loadMoreTimer;
    /**
     * Runs from fraction 0 to 1 over 500 ms and moves the header padding from 0 up to
     * -headerHeight, which slides the header out of view.
     */
    private ValueAnimator headerHideAnimator;
    
    
    
    /**
     * Message 10 comes from the refresh timer and 11 from the load-more timer, each sent once when
     * its count reaches TIME_OUT.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 10:// 刷新超时
            onRefreshFailed();
            break;
        case 11:// 加载更多超时
            resetFooter();
            break;
        default:
            break;
        }
        // Returns true for every message, so the Handler does no further handling of its own.
        return true;
    }

    /**
     * 是否加载更多
     */
    private boolean loadMoreEnabled;
    /**
     * FOOT_MORE means idle and ready to load, and FOOT_LOADING means a load is running.
     * onScrollStateChanged starts a new load only from FOOT_MORE.
     */
    private int footerState = FOOT_MORE;

    public RefreshListView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    /**
     * 初始化刷新视图
     * 
     * @param context
     */
    private void initView(Context context) {
        // 加载头布局
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the header has no layout params yet, and measureView falls
        // back to its own defaults.
        headerView =  (LinearLayout) inflater.inflate(R.layout.list_head_pull_refresh, null);
       
        // 头图标
        headerArrow = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        headerArrow.setMinimumWidth(70);
        headerArrow.setMinimumHeight(50);
        // 头进度
        headerProgress = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        // 头提示文本
        headerTipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        // 加载更新时间
        headerUpdateText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

        // 加载脚部
        footerView=inflater.inflate(R.layout.list_head_leadmore, null);
        footerProgress = (ImageView) footerView.findViewById(R.id.leadmore_progressBar);
        footerText = (TextView) footerView.findViewById(R.id.leadmore_textView);
        
        // 头部view测量
        measureView(headerView);
        // 添加報頭
        showHeader();

        // Load-more starts enabled and nothing in this class turns it off.
        loadMoreEnabled = true;

        // 隐藏头视图
        headerHeight = headerView.getMeasuredHeight();
        // Hides the header by giving it a top padding equal to minus its measured height, for
        // example -150 for a 150 px header.
        headerView.setPadding(0, -headerHeight, 0, 0);
        headerView.invalidate();

        // 添加底部刷新监听器
        setOnScrollListener(this);

        // 旋转动画
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(250);
        // Fill-after keeps the arrow at its end angle once the animation stops, so it stays
        // flipped while the user holds past the threshold.
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(200);
        rotateDownAnimation.setFillAfter(true);

        footerAnimation = (AnimationDrawable) footerProgress.getBackground();
        // REFRESH_DONE is the resting state that lets the first downward move enter
        // PULL_TO_REFRESH.
        refreshState = REFRESH_DONE;
        handler = new Handler(this);
       
        
        
        headerHideAnimator = ValueAnimator.ofFloat(0, 1);
        headerHideAnimator.setDuration(500);
        headerHideAnimator.setInterpolator(new DecelerateInterpolator(2));
        headerHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        	
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float fraction = animation.getAnimatedFraction();
				// Snaps to the exact height at the end, because casting can fall short. With
				// headerHeight 150, fraction 0.5 gives padding -75 and fraction 0.999 gives 149,
				// but fraction 1 gives the full 150.
				int finalHeight = fraction == 1 ? headerHeight : (int) (headerHeight * fraction);
				headerView.setPadding(0, -finalHeight, 0, 0);
			}
		});
        headerHideAnimator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Returns the state to REFRESH_DONE only after the header has fully slid away.
				// Until then REFRESH_SUCCEED blocks new drags in ACTION_MOVE.
				refreshState = REFRESH_DONE;
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
    }

    /**
     * Adds the header only when the list has no header yet, so repeated calls are harmless. The
     * false flag makes the header non-selectable. headerAdded is set either way.
     */
    public void showHeader() {
        if (this.getHeaderViewsCount() == 0) {
        	
            this.addHeaderView(headerView, null, false);
        }
        headerAdded = true;
    }


    

    /**
     * 刷新监听器
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnRefreshListener refreshListener;

    public void setonRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 拦截触摸事件监听器
     */
    public interface OnInterceptTouchEventListener {
        void onInterceptTouch();
    }

    public void setOnInterceptTouchEventListenerr(OnInterceptTouchEventListener listener) {
        this.interceptListener = listener;
    }

    /**
     * 设置listview footerView底部刷新的文本
     */
    public void setFooterText(String bodyText) {
        // Updates the text only while a footer is attached. When no footer is attached the text is
        // not stored, and the layout text shows if the footer is added later.
        if (getFooterViewsCount() != 0) {
            footerText.setText(bodyText);
        }
    }

    /**
     * 刷新失败，reset
     */
    public void onRefreshFailed() {
        // Also reached from the timeout message. The state goes through updateHeaderState to
        // hideHeader, and the animator's end listener later resets it to REFRESH_DONE.
        refreshState = REFRESH_FAILED;
        updateHeaderState();
        if (refreshTimer != null) refreshTimer.cancel();
    }

    /**
     * 刷新成功，reset
     */
    public void onRefreshSucceed() {
        refreshState = REFRESH_SUCCEED;
        updateHeaderState();
        if (refreshTimer != null) refreshTimer.cancel();
    }

    /**
     * 加载更多结束，reset
     */
    public void resetFooter() {
        // Puts the footer back to its "more" look and stops the load timer. This is the only way
        // besides the timeout to let onScrollStateChanged start another load.
        footerState = FOOT_MORE;
        updateFooterState();
        if (loadMoreTimer != null) loadMoreTimer.cancel();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When intercepting is set and a listener exists, every touch is taken from the children
        // and reported to the listener instead of going through normal ListView handling.
        if (intercepting) {
            if (interceptListener != null) {
                interceptListener.onInterceptTouch();
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 外部滚动监听
     */
    private OnReferListScrollListener referListScrollListener;

    public interface OnReferListScrollListener {
        void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public void setOnReferListScrollListener(OnReferListScrollListener referListScrollListener) {
        this.referListScrollListener = referListScrollListener;
    }
    
    

    /**
     * 滚动监听
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
        if (referListScrollListener != null) {
            referListScrollListener.onScroll2(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
      
    }

    /**
     * 滚动状态监听，滑到底部时加载更多
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 全部条目可见时移除底部视图
        if (visibleItemCount == totalItemCount && getFooterViewsCount() != 0) {
            // When every row already fits on screen there is nothing further to page in, so the
            // footer is removed.
            removeFooterView(footerView);
        }
        // A load starts only when scrolling has stopped, the last visible position is the final
        // adapter index, no load is running, and the last drag was upward or there has been none
        // (moveY starts at -1). With 20 total items, position 19 must be visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && loadMoreEnabled
                && getLastVisiblePosition() == totalItemCount - 1 && footerState == FOOT_MORE && moveY < 0) {
            shouldLoadMore = true;
        } else {
            shouldLoadMore = false;
        }
        if (shouldLoadMore) {
            // The footer is added only when the list overflows the screen, and the selection is
            // moved to the last index so the new row stays in view.
            if (getFooterViewsCount() == 0 && visibleItemCount != totalItemCount) {
                addFooterView(footerView, null, false);
                setSelection(totalItemCount - 1);
            }
            footerState = FOOT_LOADING;
            updateFooterState();
            shouldLoadMore = false;
            // Each load gets a new Timer, whose task ticks every second from now on.
            loadMoreTimer = new Timer();
            loadMoreTimer.schedule(new TimerTask() {
                int count = 0;

                @Override
                public void run() {
                    count += 1;
                    // Once resetFooter has set FOOT_MORE, the task stops its own timer on the next
                    // tick.
                    if (footerState == FOOT_MORE) {
                        loadMoreTimer.cancel();
                    }
                    if (count == TIME_OUT) {
                        handler.sendEmptyMessage(11);
                    }
                }
            }, 0, 1000);
            // The listener is called after the footer shows its loading state and the timer is
            // running.
            notifyLoadMore();
        }
    }
    

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void notifyLoadMore() {
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    /**
     * 触摸监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (headerAdded) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the gesture starts. moveY is measured from here.
                downY = (int) event.getY();
                View firstChild = getChildAt(0);
                // Starting at the very top only marks the gesture and stops. Any other ACTION_DOWN
                // falls into the ACTION_UP case below, which settles any pull state left over from
                // before.
                if (firstChild != null && firstChild.getTop() == 0 && !isAtTop) {
                    isAtTop = true;
                    break;
                }
                // 其余情况继续按松手处理
            case MotionEvent.ACTION_UP:
                // A release during REFRESHING is ignored, and so is one while the state holds
                // value 4.
                if (refreshState != REFRESHING && refreshState != 4) {
                    // Letting go before the threshold drops the pull, and REFRESH_DONE hides the
                    // header again.
                    if (refreshState == PULL_TO_REFRESH) {

                        refreshState = REFRESH_DONE;
                        updateHeaderState();
                    }
                    // Letting go past the threshold starts the refresh. updateHeaderState sets
                    // padding 0 so the whole header shows, and then the timeout timer starts and
                    // the listener is called.
                    if (refreshState == RELEASE_TO_REFRESH) {
                        refreshState = REFRESHING;
                        updateHeaderState();
                        refreshTimer = new Timer();
                        refreshTimer.schedule(new TimerTask() {
                            int count = 0;

                            @Override
                            public void run() {
                                count += 1;
                                // Only a succeeded refresh stops this timer early. onRefreshFailed
                                // and onRefreshSucceed also cancel it directly.
                                if (refreshState == REFRESH_SUCCEED) {
                                    refreshTimer.cancel();
                                }
                                if (count == TIME_OUT) {
                                    handler.sendEmptyMessage(10);
                                }
                            }
                        }, 0, 1000);
                        notifyRefresh();
                    }
                }
                isAtTop = false;
                releaseFlag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // This local shadows the field. The field below stores the signed distance from
                // downY, and it is positive for a downward drag.
                int moveY = (int) event.getY();

                this.moveY = moveY - this.downY;

                if (!isAtTop && firstVisibleItem == 0) {
                    isAtTop = true;
                }
                // Drags change nothing while a refresh is running or while the success header is
                // still sliding away.
                if (refreshState != REFRESHING && isAtTop && refreshState != 4
                        && refreshState != REFRESH_SUCCEED) {
                	
                    if (refreshState == PULL_TO_REFRESH) {
                    	
                        // Keeps the list pinned at item 0 while the header grows, so the drag
                        // stretches the header instead of scrolling rows.
                        setSelection(0);
                        // The threshold is one third of the drag against the header height. With
                        // headerHeight 150, a 450 px drag reaches RELEASE_TO_REFRESH and a 300 px
                        // drag stays in PULL_TO_REFRESH.
                        if (this.moveY / 3 >= headerHeight) {
                            refreshState = RELEASE_TO_REFRESH;
                            releaseFlag = true;
                            updateHeaderState();
                        } else if (this.moveY <= 0) {
                            refreshState = REFRESH_DONE;
                            updateHeaderState();
                        }
                    }

                    if (refreshState == RELEASE_TO_REFRESH) {
                         
                        setSelection(0);
                        if (this.moveY / 3 < headerHeight && this.moveY > 0) {
                            refreshState = PULL_TO_REFRESH;
                            updateHeaderState();
                        } else if (this.moveY <= 0) {
                            refreshState = REFRESH_DONE;
                            updateHeaderState();
                        }
                    }
                    // The first downward move from rest enters PULL_TO_REFRESH, and the same event
                    // then gets its padding from the check below.
                    if (refreshState == REFRESH_DONE) {
                        if (this.moveY > 0) {
                            refreshState = PULL_TO_REFRESH;
                            updateHeaderState();
                        }
                    }
                    if (refreshState == PULL_TO_REFRESH) {
                        // The header follows one third of the finger. With headerHeight 150 and
                        // moveY 300, the padding is -150 + 100 = -50, so 100 px of header shows.
                        headerView.setPadding(0, -1 * headerHeight + this.moveY / 3, 0, 0);
                    }

                    if (refreshState == RELEASE_TO_REFRESH) {
                        // Same formula past the threshold, so the padding turns positive and adds
                        // space above the header. A 600 px drag with a 150 px header gives +50.
                        headerView.setPadding(0, this.moveY / 3 - headerHeight, 0, 0);
                    }

                }

                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 状态更新
     */
    private void updateHeaderState() {
        switch (refreshState) {
        case PULL_TO_REFRESH:
            headerProgress.setVisibility(View.GONE);
            headerTipsText.setVisibility(View.VISIBLE);
            headerUpdateText.setVisibility(View.VISIBLE);
            headerArrow.clearAnimation();
            headerArrow.setVisibility(View.VISIBLE);
            // Plays the rotate-down animation only when coming back from RELEASE_TO_REFRESH, and
            // clears the flag so later updates do not repeat it.
            if (releaseFlag) {
                releaseFlag = false;
                headerArrow.clearAnimation();
                headerArrow.startAnimation(rotateDownAnimation);
                headerTipsText.setText("下拉刷新");
            } else {
                headerTipsText.setText("下拉刷新");
            }
            break;
        case RELEASE_TO_REFRESH:
            headerArrow.setVisibility(View.VISIBLE);
            headerProgress.setVisibility(View.GONE);
            headerTipsText.setVisibility(View.VISIBLE);
            headerUpdateText.setVisibility(View.VISIBLE);
            headerArrow.clearAnimation();
            headerArrow.startAnimation(rotateUpAnimation);
            headerTipsText.setText("松开刷新");
            break;
        case REFRESHING:
            // Padding 0 holds the whole header in view for the length of the refresh.
            headerView.setPadding(0, 0, 0, 0);
            headerProgress.setVisibility(View.VISIBLE);
            headerArrow.clearAnimation();
            headerArrow.setVisibility(View.GONE);
            headerTipsText.setText("正在刷新 ...");
            headerUpdateText.setVisibility(View.VISIBLE);
            break;
        case REFRESH_DONE:
            headerView.setPadding(0, -1 * headerHeight, 0, 0);
            headerProgress.setVisibility(View.GONE);
            headerArrow.clearAnimation();
            headerArrow.setImageResource(R.drawable.refresh_arrow);
            headerTipsText.setText("下拉刷新已经加载完毕... ");
            headerUpdateText.setVisibility(View.VISIBLE);
            break;
        case REFRESH_FAILED:
            headerProgress.setVisibility(View.GONE);
            headerArrow.clearAnimation();
            headerArrow.setImageResource(R.drawable.refresh_arrow);
            headerArrow.setVisibility(View.GONE);
            headerTipsText.setText("刷新失败");
            headerUpdateText.setVisibility(View.GONE);
            // The header slides away through the animator, and refreshState stays REFRESH_FAILED
            // until the animation ends.
            hideHeader();
            
            break;
        case REFRESH_SUCCEED:
            headerProgress.setVisibility(View.GONE);
            headerArrow.clearAnimation();
            headerArrow.setImageResource(R.drawable.refresh_arrow);
            headerArrow.setVisibility(View.GONE);
            headerTipsText.setText("刷新成功");
            headerUpdateText.setVisibility(View.GONE);
            hideHeader();
            
            break;
        default:
            break;
        }
    }

    /**
     * Only FOOT_LOADING and FOOT_MORE change the footer. The drawable animation runs only while
     * loading.
     */
    private void updateFooterState() {
        switch (footerState) {
        case FOOT_LOADING:
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText("正在加载");
            footerAnimation.start();
            break;
        case FOOT_MORE:
            footerProgress.setVisibility(View.GONE);
            footerText.setText("加载更多");
            footerAnimation.stop();
            break;
        default:
            break;
        }
    }

    
    private void hideHeader() {
    	// Does not restart an animation that is already running, so the header does not jump back
    	// to fully shown partway through.
    	if (!headerHideAnimator.isStarted()) 
    		headerHideAnimator.start();
    }
    
    /**
     * 测量视图
     * 
     * @param child
     */
    private void measureView(View child) {
        // Falls back to match-parent width and wrap-content height when the view has no params, as
        // with a header inflated without a parent.
        AbsListView.LayoutParams p = (AbsListView.LayoutParams) child.getLayoutParams();
        if (p == null) {
            p = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // The parent spec is 0, so the width is left unconstrained. Only the measured height is
        // used by the caller.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly. Otherwise the height is UNSPECIFIED, so the
        // view reports the height its content needs.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

}
