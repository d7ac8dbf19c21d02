/*
 * An AppCompatEditText that reports a Back key press caught before the input method sees it,
 * handing the registered listener the view and its current text, and then passes the key on
 * through the superclass.
 */
package com.dalvifen.dictbox.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextBackEvent extends AppCompatEditText {

    private EditTextImeBackListener listener;

    public EditTextBackEvent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextBackEvent(Context context) {
        super(context);
    }




    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the key release fires the callback, so one Back press reports once rather than
            // on both down and up; with no listener set, nothing is reported.
            if (event.getAction() == KeyEvent.ACTION_UP &&
                    listener != null) {
                listener.onImeBack(this, getText().toString());
            }
        }
        return super.dispatchKeyEvent(event);

    }

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        this.listener = listener;
    }

    public interface EditTextImeBackListener {
        public void onImeBack(EditTextBackEvent ctrl, String text);
    }
}
