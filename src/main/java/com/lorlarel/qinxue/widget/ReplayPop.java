/*
 * Inflates the reply layout into a full-width, focusable popup shown at the bottom of the anchor's
 * window. The keyboard opens with it and the window resizes above it. Pressing send passes the
 * typed text to the listener, even when that text is empty, and then dismisses the popup.
 */
package com.lorlarel.qinxue.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lorlarel.qinxue.R;

/**
 * 底部弹出的回复框：输入内容，点"发送"后交给ClickListener并关闭
 */
public class ReplayPop {

    public interface ClickListener {
        void click(String str);
    }

    private PopupWindow pop;

    public ReplayPop(Activity activity, String hint, final ClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_replay, null);
        final EditText et = (EditText) view.findViewById(R.id.replay_et);
        et.setHint(hint);
        // The true flag makes the popup focusable so the EditText can take input.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        pop.setOutsideTouchable(true);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        view.findViewById(R.id.replay_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(et.getText().toString());
                pop.dismiss();
            }
        });
    }

    /**
     * 在anchor所在窗口的底部弹出
     */
    public void showPop(View anchor) {
        pop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
