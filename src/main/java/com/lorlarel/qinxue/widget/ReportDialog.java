/*
 * Shows the confirmation layout with the phone field filled in. The sure button dismisses the
 * dialog first, then calls the listener with subject 0, a null grade and the trimmed phone text.
 */
package com.lorlarel.qinxue.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lorlarel.qinxue.R;

/**
 * 确认手机号的对话框，确认后把手机号交给ClickListener
 */
public class ReportDialog extends Dialog {

    public interface ClickListener {
        /**
         * @param subject 科目（本对话框只确认手机号，为0）
         * @param gradeId 年级（本对话框只确认手机号，为null）
         * @param mobile  确认的手机号
         */
        void onClick(int subject, Long gradeId, String mobile);
    }

    public ReportDialog(Context context, String phone, final ClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_report);
        final EditText phoneEt = (EditText) findViewById(R.id.report_phone);
        phoneEt.setText(phone);
        findViewById(R.id.report_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Trimming removes surrounding spaces; an empty field passes an empty string
                // rather than null.
                listener.onClick(0, null, phoneEt.getText().toString().trim());
            }
        });
    }
}
