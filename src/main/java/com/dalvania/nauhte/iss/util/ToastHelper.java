/*
 * Shows a custom toast with an icon and a message from R.layout.toast_layout, centred and short.
 * initToast must run before any setter or showToast, because it creates the toast and looks up the
 * icon and text views; later calls to it do nothing. showSuccess and showError build a new helper
 * on the application context for each call, so every message gets its own toast.
 */
package com.dalvania.nauhte.iss.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvania.nauhte.iss.App;
import com.dalvania.nauhte.iss.R;

public class ToastHelper {
	
	private Context context;
	private Toast toast = null;
	private TextView messageView;
	private ImageView iconView;

	public ToastHelper(Context context) {
		this.context = context;
	}//end Constructor

	public static void showSuccess(String text) {
		ToastHelper helper = new ToastHelper(App.getInstance());
		helper.initToast();
		helper.setIconRes(R.drawable.selection_icon);
		helper.setMessageText(text);
		helper.showToast();
	}

	public static void showError(String text) {
		ToastHelper helper = new ToastHelper(App.getInstance());
		helper.initToast();
		helper.setIconRes(R.drawable.msg_error_icon);
		helper.setMessageText(text);
		helper.showToast();
	}

	public void initToast() {
		if (this.toast == null) {
			this.toast = new Toast(this.context);
			LayoutInflater inflater = LayoutInflater.from(context);
			// With no parent, the layout's root layout params are ignored.
			View view = inflater.inflate(R.layout.toast_layout, null, false);//将toastlayout这个布局转换成view对象
			messageView = view.findViewById(R.id.toast_message);//从前面加载的view对象中查找控件
			iconView = view.findViewById(R.id.toast_icon);//从前面加载的view对象中查找控件
			this.toast.setView(view);//将前面加载的view对象设置给Toast对象
			setToastGravity(Gravity.CENTER);
			setToastDuration(Toast.LENGTH_SHORT);
		}//end if

	}//end initToast

	/**
	 * Zero x and y offsets keep the toast at the gravity position.
	 */
	public void setToastGravity(int pos) {
		this.toast.setGravity(pos, 0,0 );
	}//end setToastGravity

	public void setIconRes(int res) {
		this.iconView.setImageResource(res);
	}//end setIconRes

	public void setToastDuration(int duration) {
		this.toast.setDuration(duration);
	}//end setToastDuration

	public void setMessageText(String text) {
		this.messageView.setText(text);
	}//end setMessageText

	public void showToast() {
		this.toast.show();
	}//end showToast
	
}
