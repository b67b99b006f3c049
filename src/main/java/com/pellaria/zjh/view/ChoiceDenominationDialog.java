/*
 * Shows a grid of denomination labels and passes the tapped label, minus its last character, to an
 * optional DialogCallBack before closing. The dialog and its inner adapter share the label array
 * from the constructor, which the adapter reads for its count and cell text, so the array must be
 * non-null and keep its contents while shown. The callback is set separately through
 * setDialogCallBack and can be attached any time before a tap; without it a tap only dismisses.
 */
package com.pellaria.zjh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pellaria.zjh.utils.IdUtils;

/***
 * 选择面值dialog
 * 
 * 
 */
public class ChoiceDenominationDialog extends Dialog implements AdapterView.OnItemClickListener {

	public static interface DialogCallBack {
		void onChoiceResult(ChoiceDenominationDialog dialog, String denomination);
	}

	private DialogCallBack callback;
	private GridView mGridView;
	private String[] denominations;

	public ChoiceDenominationDialog(Context context, String[] denominations) {
		super(context, IdUtils.findStyleByName(context, "hz_pay_dialog"));
		// Unlike the other dialogs here, a touch outside closes this one, and no callback is made.
		this.setCanceledOnTouchOutside(true);
		this.denominations = denominations;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(IdUtils.findLayoutByName(getContext(),
				"hz_pay_card_denomination_choice"));
		mGridView = this.findViewById(IdUtils.findIDByName(
				getContext(), "hz_pay_denomination_gv"));
		mGridView.setOnItemClickListener(this);
		mGridView.setAdapter(new DenominationAdapter());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes straight into the array because the adapter exposes the array in order.
		// Each label needs at least one character: for "100X" the callback gets "100", while an
		// empty label makes substring(0, -1) throw.
		String res = denominations[position];
		if (callback != null) {
			// strip the trailing unit character
			callback.onChoiceResult(this, res.substring(0, res.length() - 1));
		}
		this.dismiss();
	}

	public void setDialogCallBack(DialogCallBack callback) {
		this.callback = callback;
	}

	class DenominationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return denominations.length;
		}

		@Override
		public String getItem(int position) {
			return denominations[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A cell is inflated only when no recycled view is offered, and its TextView is cached
			// in a ViewHolder tag so reused cells skip the lookup.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getContext(), IdUtils
						.findLayoutByName(getContext(),
								"hz_pay_card_denomination_item"), null);
				holder.denominationTV = convertView
						.findViewById(IdUtils.findIDByName(getContext(),
								"hz_pay_denomination_tv"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String item = getItem(position);
			holder.denominationTV.setText(item);
			return convertView;
		}

	}

	class ViewHolder {
		TextView denominationTV;
	}

}
