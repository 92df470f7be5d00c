/*
 * Base activity that reports the app start to the push agent on creation, and gives subclasses a
 * loading dialog to show and hide around slow work. It also fills a school autocomplete field from
 * a raw resource that holds one comma-separated line.
 */
package com.lorlarel.qinxue.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.umeng.message.PushAgent;
import com.lorlarel.qinxue.R;
import com.lorlarel.qinxue.widget.LoadingDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BaseActivity extends FragmentActivity {
	/**
	 * 加载进度条
	 */
	private LoadingDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PushAgent.getInstance(this).onAppStart();
		super.onCreate(savedInstanceState);
	}


	/**
	 * 显示加载进度条
	 */
	public void showLoadingDialog(){
		// The dialog is created lazily on first use and then reused for the rest of the activity's
		// life.
		if(dialog ==null){
			dialog = new LoadingDialog(this);
		}
		// The isShowing check keeps repeated calls from showing the same dialog twice.
		if(dialog!=null &&!dialog.isShowing()){
			dialog.show();
		}
	}
	
	/**
	 * 关闭加载进度条
	 */
	public void dismissLoadingDialog(){
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
	}

	/**
	 * 初始化院校数据
	 */
	public void initSchoolAutoComplete(AutoCompleteTextView autoTextView){
		InputStream is = getResources().openRawResource(R.raw.school);
		InputStreamReader isr = new InputStreamReader(is);	
		BufferedReader bis = new BufferedReader(isr);
		String result ="";
		try {
			// Only the first line of the resource is read, so all school names must sit on that
			// single line.
			result = bis.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				is.close();
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		// If the resource is empty or reading fails, no adapter is set. For example, "A,B,C" gives
		// three suggestions.
		if(!TextUtils.isEmpty(result)){
			String[] data = result.split(",");
			ArrayAdapter<String> av = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,data);
			autoTextView.setAdapter(av);
		}
	}
}
