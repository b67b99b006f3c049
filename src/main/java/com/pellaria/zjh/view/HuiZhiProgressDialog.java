/*
 * Shows a loading layout in a styled dialog that a touch outside does not close; it has no
 * callbacks, so the caller shows and dismisses it.
 */
package com.pellaria.zjh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.pellaria.zjh.utils.IdUtils;

/**
 * 加载进度条
 * 
 * 
 */
public class HuiZhiProgressDialog extends Dialog {

	public HuiZhiProgressDialog(Context context) {
		super(context, IdUtils.findStyleByName(context, "hz_pay_dialog"));
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(IdUtils.findLayoutByName(getContext(),
				"hz_pay_loading_dialog"));
	}
}
