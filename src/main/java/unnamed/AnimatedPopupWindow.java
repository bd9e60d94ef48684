/*
 * Popup window base that dims the host activity while open: each showAsDropDown or showAtLocation
 * call shows the window and then fades in a full-screen view added to the activity's decor view,
 * and dismissing fades that view out and removes it. Subclasses supply a layout id plus view and
 * listener setup, which the constructor runs after wrapping the inflated layout in a frame layout
 * that handles back keys and touch-down events. Animator listeners move the state field through
 * its phases and call the protected hooks and registered listeners with the stored show or hide
 * args. A token taken at construction tags the added view so only this popup's own view is found
 * and removed.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A convenient popupWindow with emerge/disappear animation
 */
public abstract class AnimatedPopupWindow extends PopupWindow {

    /**
     * Read by position in applyAnimationDurations: index 0, the enter animation, feeds the show
     * timing, and index 1, the exit animation, feeds the hide timing.
     */
    private final int[] windowAnimationAttrs = {
            android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation
    };

    /**
     * Fallbacks in milliseconds: getShowDuration and getHideDuration replace a duration of 0 or
     * less with these.
     */
    private final long defaultHideDuration = 230L;
    private final long defaultShowDuration = 320L;
    private final Interpolator defaultHideInterpolator = new LinearInterpolator();
    private final Interpolator defaultShowInterpolator = new LinearInterpolator();
    /**
     * Dim color used until setBackgroundColor changes it.
     */
    private final int defaultBackgroundColor = Color.parseColor("#20000000");


    /**
     * Each animator is built once, on first use, and then reused, so its target, duration and
     * interpolator are fixed at that point.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    /**
     * Created by prepareBackground on the first show and reused afterwards, so the animators built
     * against it keep a valid target.
     */
    private BackgroundView backgroundView;
    /**
     * Construction time in milliseconds, set as the dim view's tag so findTaggedDecorView and
     * removeBackground only act on a view this popup added.
     */
    private long token;

    private List<AnimationStateListener> listeners;
    private LayoutInflater inflater;
    /**
     * The same bundle instances go to every hook and listener and are cleared on the next show or
     * dismiss, so a receiver that keeps one must copy it.
     */
    private Bundle hideArgs;
    private Bundle showArgs;
    private Context context;
    /**
     * Null interpolators and durations of 0 or less fall back to the defaults when the animators
     * are built.
     */
    private Interpolator showInterpolator;
    private Interpolator hideInterpolator;
    private long showDuration;
    private long hideDuration;
    private int backgroundColor = defaultBackgroundColor;

    // 309 = show started, 307 = show completed, 313 = hide started, 311 = hide completed
    private long state = 311L;

    public long getState() {
        return state;
    }

    public void setState(long state) {
        this.state = state;
    }

    /**
     * Called from the base constructor, like initViews and initListeners, before any subclass
     * field initializer or constructor body has run, so none of them may rely on subclass fields.
     */
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    /**
     * Read once in init; the popup keeps this size unless changed later.
     */
    protected int contentHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int contentWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected void onShowStarted(Bundle showArgs) {

    }

    protected void onShowCompleted(Bundle showArgs) {

    }

    protected void onHideStarted(Bundle hideArgs) {

    }

    protected void onHideCompleted(Bundle hideArgs) {

    }

    /**
     * Called by the back-key handling of the content wrapper and the dim view, only while the
     * state is show completed.
     */
    protected void onBackPressed() {

    }

    /**
     * Called on touch-down on the dim view, or on any part of the content wrapper that no child
     * consumes, only while the state is show completed.
     */
    protected void onOutsideTouched() {

    }

    /**
     * Runs inside setContentView after the wrapped view is installed and before initListeners and
     * initViews.
     */
    protected void onContentViewSet() {

    }

    /**
     * The context is stored before init because inflation and every decor-view lookup read it; it
     * must be an Activity for the dim view to be added or removed.
     */
    public AnimatedPopupWindow(Context context) {
        this.context = context;
        init();
    }


    @CallSuper
    private void init() {
        // Goes through the overridden setContentView, so the layout is wrapped and the setup hooks
        // run here; with a null parent the layout root is added to the wrapper with MATCH_PARENT.
        setContentView(getInflater().inflate(getLayoutId(), null));
        setToken(System.currentTimeMillis());
        setHeight(contentHeight());
        setWidth(contentWidth());
        // Focusable so the popup window receives key events such as back; a subclass can turn this
        // off after the base constructor returns.
        setFocusable(true);
    }

    // Intentionally ignored.
    @Override
    public final void setBackgroundDrawable(Drawable background) {
    }

    // Intentionally ignored.
    @Override
    public final void setOutsideTouchable(boolean touchable) {
    }

    @Override
    public void setAnimationStyle(int animationStyle) {
        super.setAnimationStyle(animationStyle);
        // Copies the style's enter and exit animation durations and interpolators into the dim
        // fade; this only changes animators not yet built.
        applyAnimationStyle();
    }

    @SuppressWarnings("all")
    private void applyAnimationStyle() {
        TypedArray windowStyle = null;
        try {
            // A style resource that can't be resolved throws here and leaves the current timing
            // untouched.
            windowStyle = getContext().obtainStyledAttributes(getAnimationStyle(), windowAnimationAttrs);
            if (windowStyle != null && windowStyle.length() > 0) {
                // length counts the requested attributes, so this only skips an empty array.
                applyAnimationDurations(windowStyle);
            }
        } catch (Resources.NotFoundException e) {
            // the animation style could not be resolved; keep the defaults
        } finally {
            // Recycled in finally so the TypedArray is released even when loading an animation
            // throws.
            recycleArray(windowStyle);
        }
    }

    @SuppressWarnings("all")
    private void applyAnimationDurations(TypedArray windowStyle) {
        int i = 0;
        // getIndexCount counts only the attributes the style defines; a style defining both gives
        // 2, so index 0 sets the show timing and index 1 the hide timing.
        for (int N = windowStyle.getIndexCount(); i < N; i++) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), windowStyle.getResourceId(i, 0));
            if (animation != null) {
                if (0 == i) {
                    setShowDuration(animation.getDuration());
                    setShowInterpolator(animation.getInterpolator());
                }
                if (1 == i) {
                    setHideDuration(animation.getDuration());
                    setHideInterpolator(animation.getInterpolator());
                }
            }
        }
    }

    private void recycleArray(TypedArray typedArray) {
        if (typedArray != null) {
            typedArray.recycle();
        }
    }

    @CallSuper
    @Override
    public final void setContentView(View contentView) {
        // A null view is passed straight through, with no wrapper and no setup hooks.
        if (null != contentView) {
            // getContentView afterwards returns this wrapper, not the inflated layout.
            contentView = wrapWithBackground(contentView);
            super.setContentView(contentView);
            onContentViewSet();
            initListeners();
            initViews();
        } else {
            super.setContentView(contentView);
        }
    }

    private View wrapWithBackground(View contentView) {
        BackgroundFrameLayout wrapper = new BackgroundFrameLayout(this, getContext());
        wrapper.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Clipping is off so children may draw past the wrapper's padding and bounds.
        wrapper.setClipToPadding(false);
        wrapper.setClipChildren(false);
        return wrapper;
    }

    public Context getContext() {
        return context;
    }

    private AnimatorSet getShowAnimator() {
        if (null == showAnimator) {
            showAnimator = createShowAnimator();
        }
        return showAnimator;
    }

    //don't create show animator
    private AnimatorSet peekShowAnimator() {
        return showAnimator;
    }

    private AnimatorSet getHideAnimator() {
        if (null == hideAnimator) {
            hideAnimator = createHideAnimator();
        }
        return hideAnimator;
    }

    /**
     * Like peekShowAnimator, returns null instead of building the hide animator.
     */
    private AnimatorSet peekHideAnimator() {
        return hideAnimator;
    }

    /**
     * Only takes effect if set before the show animator is first built; null then means the linear
     * default.
     */
    public void setShowInterpolator(Interpolator interpolator) {
        this.showInterpolator = interpolator;
    }

    private Interpolator getShowInterpolator() {
        if (null == showInterpolator) {
            showInterpolator = defaultShowInterpolator;
        }
        return showInterpolator;
    }

    public void setHideInterpolator(Interpolator interpolator) {
        this.hideInterpolator = interpolator;
    }

    private Interpolator getHideInterpolator() {
        if (null == hideInterpolator) {
            hideInterpolator = defaultHideInterpolator;
        }
        return hideInterpolator;
    }

    /**
     * Milliseconds; 0 or less means the default, e.g. setShowDuration(0) makes getShowDuration
     * return 320.
     */
    public void setShowDuration(long showDuration) {
        this.showDuration = showDuration;
    }

    private long getShowDuration() {
        if (0L >= showDuration) {
            showDuration = defaultShowDuration;
        }
        return showDuration;
    }

    public void setHideDuration(long hideDuration) {
        this.hideDuration = hideDuration;
    }

    private long getHideDuration() {
        if (0L >= hideDuration) {
            hideDuration = defaultHideDuration;
        }
        return hideDuration;
    }

    private void setBackgroundView(BackgroundView backgroundView) {
        this.backgroundView = backgroundView;
    }

    private long getToken() {
        return token;
    }

    private void setToken(long token) {
        this.token = token;
    }

    private BackgroundView getBackgroundView() {
        return backgroundView;
    }

    private int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        // While showing, the dim view already in the decor view is recolored now; otherwise
        // prepareBackground applies the color on the next show.
        if (isShowing()) {
            View decorView = findTaggedDecorView();
            if (null != decorView) {
                //called after show
                decorView.setBackgroundColor(backgroundColor);
            }
        }
    }

    /**
     * called after the popup has been shown
     */
    private void startShowAnimation() {
        // Must run first: on the first show it creates the dim view that createShowAnimator
        // targets.
        prepareBackground();
        AnimatorSet showAnimator = getShowAnimator();
        AnimatorSet hideAnimator = peekHideAnimator();
        // Cancelling a running hide first makes its listener skip the hide-completed callbacks and
        // remove the dim view as it ends, before the show's start callback adds it again.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        // A repeated call while the fade-in runs starts nothing new.
        if (!showAnimator.isRunning()) {
            showAnimator.start();
        }
    }

    /**
     * called after the popup has been dismissed
     */
    private void startHideAnimation() {
        AnimatorSet hideAnimator = getHideAnimator();
        AnimatorSet showAnimator = peekShowAnimator();
        // A cancelled show never reports show completed, so the state goes from show started
        // straight to hide started.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (!hideAnimator.isRunning()) {
            hideAnimator.start();
        }
    }

    private void prepareBackground() {
        BackgroundView backgroundView = getBackgroundView();
        // The existing dim view is reused, so a color set while hidden is applied here.
        if (backgroundView == null) {
            backgroundView = new BackgroundView(this, getContext());
        }
        backgroundView.setBackgroundColor(getBackgroundColor());
        setBackgroundView(backgroundView);
    }

    private AnimatorSet createShowAnimator() {
        BackgroundView backgroundView = getBackgroundView();
        AnimatorSet animatorSet = new AnimatorSet();
        // Fades the dim view from alpha 0 to 1; the listener adds the view to the decor view when
        // this starts.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 0F, 1F);
        animatorSet.setInterpolator(getShowInterpolator());
        animatorSet.addListener(new ShowAnimatorListener(this));
        animatorSet.setDuration(getShowDuration());
        animatorSet.playTogether(alphaAnimator);
        return animatorSet;
    }

    private AnimatorSet createHideAnimator() {
        BackgroundView backgroundView = getBackgroundView();
        final AnimatorSet animatorSet = new AnimatorSet();
        // Fades alpha from 1 to 0; the listener removes the dim view when this ends, cancelled or
        // not.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 1F, 0F);
        animatorSet.setInterpolator(getHideInterpolator());
        animatorSet.addListener(new HideAnimatorListener(this));
        animatorSet.setDuration(getHideDuration());
        animatorSet.playTogether(alphaAnimator);
        return animatorSet;
    }

    /**
     * Returns this popup's background view if it is attached to the activity's decor view, else null.
     * <p>
     * Used by the show animator's onStart and the hide animator's onEnd to tell whether
     * the background still has to be added or removed.
     */
    private View findTaggedDecorView() {
        Context context = getContext();
        if (null == context) {
            return null;
        }
        // The context is cast to Activity, so a context of another type makes this throw.
        View decorView = ((Activity) context).getWindow().getDecorView();
        if (null == decorView) {
            return null;
        }
        // Same id that addBackground gives the dim view; the token check then limits the result to
        // this popup's view.
        View taggedView = decorView.findViewById(123456789);
        return null != taggedView && isViewTagEqualToToken(taggedView) ? taggedView : null;
    }

    private void postAddBackground() {
        // View hierarchy changes must happen on the main thread, so calls from other threads are
        // posted to the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new AddViewTask(this));
        } else {
            addBackground();
        }
    }

    @SuppressLint("ResourceType")
    private void addBackground() {
        View backgroundView = getBackgroundView();
        if (null != backgroundView) {
            Activity activity = (Activity) getContext();
            if (null != activity) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                if (null != decorView) {
                    ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Tag and id are set on each add so later lookups by id and token find this
                    // view.
                    backgroundView.setTag(getToken());
                    backgroundView.setId(123456789);
                    // Added last and at full size, so it is drawn over all other content of the
                    // activity window.
                    decorView.addView(backgroundView, ll);
                }
            }
        }
    }

    private void postRemoveBackground() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new RemoveViewTask(this));
        } else {
            removeBackground();
        }
    }

    private void removeBackground() {
        Activity activity = (Activity) getContext();
        if (null != activity) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            if (null != decorView) {
                View backgroundView = decorView.findViewById(123456789);
                if (null != backgroundView) {
                    // Only a view carrying this popup's token is removed; one with the same id but
                    // another tag stays.
                    if (isViewTagEqualToToken(backgroundView)) {
                        decorView.removeView(backgroundView);
                    }
                }
            }
        }
    }

    @Override
    public final void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The window is shown first; the fade then starts and its listener adds the dim view.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        startShowAnimation();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            // Any exception while showing is printed and swallowed, and then nothing more starts.
            super.showAtLocation(parent, gravity, x, y);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        startShowAnimation();
    }

    @Override
    public final void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        startShowAnimation();
    }

    @Override
    public final void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        startShowAnimation();
    }

    @Override
    public final void dismiss() {
        // A plain dismiss hands the hide hooks and listeners an empty bundle.
        getHideArgs().clear();
        super.dismiss();
        startHideAnimation();
    }

    @CallSuper
    @SuppressWarnings("all")
    public void show(Bundle showArgs) {
        // Only replaces the stored show args, empty for null; nothing here displays the window.
        getShowArgs().clear();
        if (null != showArgs) {
            getShowArgs().putAll(showArgs);
        }
    }

    public void setShowArgs(Bundle showArgs) {
        show(showArgs);
    }

    @CallSuper
    @SuppressWarnings("all")
    public void dismissWithHideArgs(Bundle hideArgs) {
        getHideArgs().clear();
        if (null != hideArgs) {
            getHideArgs().putAll(hideArgs);
        }
        // Calls the parent dismiss directly because this class's dismiss would clear the args just
        // copied.
        super.dismiss();
        startHideAnimation();
    }

    private List<AnimationStateListener> getListeners() {
        if (null == listeners) {
            listeners = new ArrayList<>();
        }
        return listeners;
    }

    public void addListener(AnimationStateListener listener) {
        // contains compares with equals, so a listener equal to one already added is ignored.
        if (null != listener && !getListeners().contains(listener)) { //distinct
            getListeners().add(listener);
        }
    }

    private void dispatchShowStarted() {
        setState(309L);
        onShowStarted(getShowArgs());
        for (AnimationStateListener listener : getListeners()) {
            if (null == listener) {
                break;
            }
            listener.onShowAnimatorStarted(getShowArgs());
        }
    }

    private void dispatchShowCompleted() {
        // The completed dispatches run the hook before changing the state, so onShowCompleted
        // still sees show started and onHideCompleted still sees hide started; the started
        // dispatches change it first.
        onShowCompleted(getShowArgs());
        setState(307L);
        for (AnimationStateListener listener : getListeners()) {
            if (null == listener) {
                break;
            }
            listener.onShowAnimatorCompleted(getShowArgs());
        }
    }

    private void dispatchHideStarted() {
        setState(313L);
        onHideStarted(getHideArgs());
        for (AnimationStateListener listener : getListeners()) {
            if (null == listener) {
                break;
            }
            listener.onHideAnimatorStarted(getHideArgs());
        }
    }

    private void dispatchHideCompleted() {
        onHideCompleted(getHideArgs());
        setState(311L);
        for (AnimationStateListener listener : getListeners()) {
            if (null == listener) {
                break;
            }
            listener.onHideAnimatorCompleted(getHideArgs());
        }
    }

    private LayoutInflater getInflater() {
        if (null == inflater) {
            inflater = LayoutInflater.from(getContext());
        }
        return inflater;
    }

    private boolean isViewTagEqualToToken(View view) {
        final Object viewTag = view.getTag();
        // The token is stored as a boxed Long, so only a Long tag can match; e.g. tag 1000L and
        // token 1000 match, an Integer tag or null never does.
        return viewTag instanceof Long && Long.compare((long) viewTag, getToken()) == 0;
    }

    private Bundle getHideArgs() {
        if (null == hideArgs) {
            hideArgs = new Bundle();
        }
        return hideArgs;
    }

    private Bundle getShowArgs() {
        if (null == showArgs) {
            showArgs = new Bundle();
        }
        return showArgs;
    }

    /**
     * Reports show phases and adds the dim view when the fade-in starts.
     */
    class ShowAnimatorListener extends AnimatorListenerAdapter {

        final AnimatedPopupWindow owner;

        /**
         * 1 after a cancel until the next start; onAnimationEnd, which also follows a cancel, uses
         * it to skip show completed.
         */
        private int animationCancelled;

        private ShowAnimatorListener(AnimatedPopupWindow owner) {
            this.owner = owner;
            animationCancelled = 0;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            owner.dispatchShowStarted();
            final View decorView = owner.findTaggedDecorView();
            // Skips adding when a view with this popup's token is already in the decor view.
            if (null == decorView) {
                owner.postAddBackground(); //add background to activity
            }
            // Reset so a show restarted after a cancel reports completion again.
            animationCancelled = 0;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animationCancelled = 1;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (1 != animationCancelled) {
                owner.dispatchShowCompleted();
            }
        }
    }

    class HideAnimatorListener extends AnimatorListenerAdapter {

        final AnimatedPopupWindow owner;

        private int animationCancelled;

        private HideAnimatorListener(AnimatedPopupWindow owner) {
            this.owner = owner;
            animationCancelled = 0;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            owner.dispatchHideStarted();
            animationCancelled = 0;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animationCancelled = 1;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Runs after a cancel too, so the dim view is removed whenever the fade-out stops;
            // only the completed callbacks depend on the flag.
            final View decorView = owner.findTaggedDecorView();
            if (null != decorView) {
                owner.postRemoveBackground(); //remove background from activity
            }
            if (1 != animationCancelled) {
                owner.dispatchHideCompleted();
            }
        }
    }

    /**
     * Full-screen dim view added to the activity; it consumes touch-down events and handles back
     * the same way as the content wrapper.
     */
    class BackgroundView extends View {

        final AnimatedPopupWindow owner;

        public BackgroundView(AnimatedPopupWindow owner, @NonNull Context context) {
            super(context);
            this.owner = owner;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only touch-down is handled here; returning true for it sends the rest of the gesture
            // to this view, where the default handling applies.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return super.onTouchEvent(event);
            }
            // only react once the show animation has completed
            if (307L == owner.getState()) {
                owner.onOutsideTouched();
            }
            return true;
        }

        @SuppressWarnings("all")
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            return super.dispatchTouchEvent(event);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Without a dispatcher state no press can be tracked, so the event gets the
                // default handling.
                if (getKeyDispatcherState() == null) {
                    return super.dispatchKeyEvent(event);
                }
                // A first down starts tracking and is consumed, so the matching up can be
                // recognized as a full back press.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null) {
                        state.startTracking(event, this);
                    }
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    // Only a tracked, uncancelled up counts; it is consumed even before the show
                    // completes, so presses during the animations do nothing.
                    if (state != null && state.isTracking(event) && !event.isCanceled()) {
                        // only react once the show animation has completed
                        if (307L == owner.getState()) {
                            owner.onBackPressed();
                        }
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
    }

    /**
     * Root of the popup's content, with the same back-key and touch-down handling as
     * BackgroundView.
     */
    class BackgroundFrameLayout extends FrameLayout {

        final AnimatedPopupWindow owner;

        public BackgroundFrameLayout(AnimatedPopupWindow owner, @NonNull Context context) {
            super(context);
            this.owner = owner;
        }

        @SuppressWarnings("all")
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (getKeyDispatcherState() == null) {
                    return super.dispatchKeyEvent(event);
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null) {
                        state.startTracking(event, this);
                    }
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null && state.isTracking(event) && !event.isCanceled()) {
                        // only react once the show animation has completed
                        if (307L == owner.getState()) {
                            owner.onBackPressed();
                        }
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);
            } else {
                return super.dispatchKeyEvent(event);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return super.onTouchEvent(event);
            }

            // only react once the show animation has completed
            if (307L == owner.getState()) {
                owner.onOutsideTouched();
            }

            return true;
        }
    }

    /**
     * Posted to the main looper by postAddBackground.
     */
    class AddViewTask implements Runnable {

        final AnimatedPopupWindow owner;

        private AddViewTask(AnimatedPopupWindow owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.addBackground();
        }
    }

    /**
     * Posted to the main looper by postRemoveBackground.
     */
    class RemoveViewTask implements Runnable {

        final AnimatedPopupWindow owner;

        private RemoveViewTask(AnimatedPopupWindow owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.removeBackground();
        }
    }

    /**
     * Gets the same four phases as the protected hooks, each called right after the matching hook
     * with the shared args bundle.
     */
    public interface AnimationStateListener {

        void onShowAnimatorStarted(Bundle showArgs);

        void onShowAnimatorCompleted(Bundle showArgs);

        void onHideAnimatorStarted(Bundle hideArgs);

        void onHideAnimatorCompleted(Bundle hideArgs);
    }
}
