/*
 * Keeps the entered digits in a StringBuilder capped at LENGTH and redraws from it on each
 * invalidate. A tap focuses the view and asks for the soft keyboard. onCheckIsTextEditor and
 * onCreateInputConnection present the view to the input method as a number field, and key events
 * reach onKeyDown. add and delete both redraw and call notifyChange, and add also calls onComplete
 * when the sixth digit lands. clear resets the digits without telling the listener.
 */
package com.xs.video.taiju.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * A six-digit PIN field: six boxes, a dot for each digit typed. Digits come from the number
 * keyboard; delete removes the last one. The listener hears every change, and onComplete when
 * the sixth digit is in.
 */
public class PasswordView extends View {
    private static final int LENGTH = 6;

    /**
     * Holds only the characters '0' to '9', at most six of them.
     */
    private final StringBuilder password = new StringBuilder();
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PasswordListener listener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.GRAY);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
    }

    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the field for a new entry.
     */
    public void clear() {
        password.setLength(0);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        // Consumes every touch event so that the ACTION_UP arrives. If the down returned false,
        // the rest of the gesture would not reach this view.
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // fullEditor is false, so the connection has no editable buffer and text from the keyboard
        // comes back to the view as key events.
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Maps the key code to its character: KEYCODE_7 minus KEYCODE_0 is 7, which gives '7'.
            add((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            delete();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void add(char digit) {
        // Digits past the sixth are ignored, so onComplete fires only when the length first
        // reaches six after a delete or clear made room.
        if (password.length() >= LENGTH) {
            return;
        }
        password.append(digit);
        invalidate();
        notifyChange();
        // Listeners hear both onChange calls before onComplete, all with the same six-digit
        // string.
        if (password.length() == LENGTH && listener != null) {
            listener.onComplete(password.toString());
        }
    }

    private void delete() {
        // Deleting from an empty field does nothing and notifies no one.
        if (password.length() == 0) {
            return;
        }
        password.deleteCharAt(password.length() - 1);
        invalidate();
        notifyChange();
    }

    private void notifyChange() {
        if (listener != null) {
            String text = password.toString();
            listener.onChange(text);
            // Both onChange overloads run on every change, and the second also says whether the
            // field is full.
            listener.onChange(text, text.length() == LENGTH);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each box gets a sixth of the inner width, so a 300px width gives 50px boxes.
        float box = width / LENGTH;
        // Insetting by half the stroke keeps the stroke inside each box. A 2dp stroke at density 2
        // is 4px, so the inset is 2px.
        float half = boxPaint.getStrokeWidth() / 2;
        for (int i = 0; i < LENGTH; i++) {
            float left = getPaddingLeft() + i * box;
            canvas.drawRect(left + half, getPaddingTop() + half, left + box - half, getPaddingTop() + height - half, boxPaint);
            if (i < password.length()) {
                // The dot radius is an eighth of the shorter box side, so a 50×40 box gets a 5px
                // dot.
                canvas.drawCircle(left + box / 2, getPaddingTop() + height / 2, Math.min(box, height) / 8, dotPaint);
            }
        }
    }

    public interface PasswordListener {
        void onChange(String password);

        /**
         * complete is true when all six digits are in.
         */
        void onChange(String password, boolean complete);

        void onComplete(String password);
    }
}
