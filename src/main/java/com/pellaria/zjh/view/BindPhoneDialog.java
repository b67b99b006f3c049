/*
 * Shows a prompt with a confirm button and a back button, and reports the choice to a BindCallBack
 * given at construction. A touch outside does not close it. The buttons are looked up and wired
 * only in onCreate, so clicks reach onClick once the dialog has been shown. onClick dismisses
 * first and then calls the matching callback method with this dialog.
 */
package com.pellaria.zjh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pellaria.zjh.utils.IdUtils;

/**
 * 绑定手机号提示
 * 
 * 
 */
public class BindPhoneDialog extends Dialog implements View.OnClickListener {

	/**
	 * Each method receives the dialog instance, so the handler can still reach it even though it
	 * has already been dismissed.
	 */
	public interface BindCallBack {
		void onSure(BindPhoneDialog dialog);

		void oncancel(BindPhoneDialog dialog);
	}

	private BindCallBack callback;
	private Button sureBtn;
	private Button cancelBtn;

	public BindPhoneDialog(Context context, BindCallBack callback) {
		super(context, IdUtils.findStyleByName(context, "hz_pay_dialog"));
		this.setCanceledOnTouchOutside(false);
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// Dismissing before the dispatch means a tap always closes the dialog; a null callback
		// closes it without notifying anyone.
		this.dismiss();
		if (v == sureBtn) {
			if (callback != null) {
				callback.onSure(this);
			}
		} else if (v == cancelBtn) {
			if (callback != null) {
				callback.oncancel(this);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(IdUtils.findLayoutByName(getContext(),
				"hz_pay_bind_tip"));
		// The layout must contain both IDs; otherwise findViewById returns null and the
		// setOnClickListener calls below fail.
		sureBtn = findViewById(IdUtils.findIDByName(getContext(),
				"hz_pay_sure_btn"));
		cancelBtn = findViewById(IdUtils.findIDByName(getContext(),
				"hz_pay_back_btn"));
		sureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}
}
