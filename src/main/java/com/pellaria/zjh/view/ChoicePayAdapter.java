/*
 * Adapts a list of payment channels to list rows that show an icon, a name and an optional sale
 * note. Each row's icon is chosen by comparing the channel id with PayChannelId constants. Its
 * sale note comes from a map of channel id to message given at construction. A null list yields
 * zero rows, and a null map yields no notes. Row views are recycled through a ViewHolder tag, so
 * getView resets every per-row property on each call.
 */
package com.pellaria.zjh.view;

import com.bralaza.pay.proxy.PayConstants.PayChannelId;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.zjh.utils.IdUtils;
import com.pellaria.zjh.utils.StringUtil;
import com.pellaria.zjh.vo.json.attr.PayChannelInfo;

import java.util.List;
import java.util.Map;

public class ChoicePayAdapter extends BaseAdapter {

	private Context mContext;
	private List<PayChannelInfo> mList;
	private Map<Long, String> saleMap;

	public ChoicePayAdapter(Context mContext, List<PayChannelInfo> mList,
			Map<Long, String> saleMap) {
		this.mContext = mContext;
		this.mList = mList;
		this.saleMap = saleMap;
	}

	/**
	 * The long id is boxed to a Long for the lookup, matching the map's key type; a channel
	 * missing from the map gives null, the same as a null map.
	 */
	private String getSaleMsg(long id) {
		if (saleMap != null) {
			return saleMap.get(id);
		}
		return null;
	}

	@Override
	public int getCount() {
		if (mList != null) {
			return mList.size();
		}
		return 0;
	}

	@Override
	public PayChannelInfo getItem(int position) {
		if (mList != null) {
			return mList.get(position);
		}
		return null;
	}

	/**
	 * Returns the channel id rather than the position, so item-click listeners receive the channel
	 * id as the row id.
	 */
	@Override
	public long getItemId(int position) {
		return getItem(position).getChannelId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, IdUtils.findLayoutByName(
					mContext, "hz_pay_choice_item"), null);
			holder.payIconIV = convertView
					.findViewById(IdUtils.findIDByName(mContext,
							"hz_pay_icon_iv"));
			holder.payNameTV = convertView.findViewById(IdUtils
					.findIDByName(mContext, "hz_pay_name_tv"));
			holder.saleMsgTV = convertView.findViewById(IdUtils
					.findIDByName(mContext, "hz_pay_sale_tv"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PayChannelInfo channelInfo = getItem(position);
		// The first row gets the top background and every other row the middle one. Setting it on
		// each call stops a recycled first-row view from keeping the top style at a later
		// position.
		if (position == 0) {
			convertView.setBackgroundResource(IdUtils.findDrawableByName(
					mContext, "hz_pay_top_select"));
		} else {
			convertView.setBackgroundResource(IdUtils.findDrawableByName(
					mContext, "hz_pay_middle_select"));
		}
		holder.payNameTV.setText(channelInfo.getName());
		// A channel matching none of the branches keeps this default icon; UNION and YILIAN share
		// the same icon.
		int icon = IdUtils.findDrawableByName(mContext, "hz_pay_icon_1");
		long id = channelInfo.getChannelId();
		if (id == PayChannelId.PAY_CHANNEL_ALIPAY) {
			icon = IdUtils.findDrawableByName(mContext, "hz_pay_icon_2");
		} else if (id == PayChannelId.PAY_CHANNEL_UNION || id == PayChannelId.PAY_CHANNEL_YILIAN) {
			icon = IdUtils.findDrawableByName(mContext, "hz_pay_icon_3");
		} else if (id == PayChannelId.PAY_CHANNEL_TENPAY) {
			icon = IdUtils.findDrawableByName(mContext, "hz_pay_icon_8");
		} else if (id == PayChannelId.PAY_CHANNEL_SZF_CMCC) {
			icon = IdUtils.findDrawableByName(mContext, "hz_pay_icon_5");
		} else if (id == PayChannelId.PAY_CHANNEL_SZF_UNICOM) {
			icon = IdUtils.findDrawableByName(mContext, "hz_pay_icon_6");
		} else if (id == PayChannelId.PAY_CHANNEL_SZF_TELECOM) {
			icon = IdUtils.findDrawableByName(mContext, "hz_pay_icon_7");
		} else if (id == PayChannelId.PAY_CHANNEL_CREDIT) {
			icon = IdUtils.findDrawableByName(mContext, "hz_pay_icon_4");
		} else if (id == PayChannelId.PAY_CHANNEL_MYCARD) {
			icon = IdUtils.findDrawableByName(mContext, "hz_pay_icon_9");
		} else if (id == PayChannelId.PAY_CHANNEL_GOOGLE) {
			icon = IdUtils.findDrawableByName(mContext, "hz_pay_icon_12");
		} else if (id == PayChannelId.PAY_CHANNEL_PAYPAL) {
			icon = IdUtils.findDrawableByName(mContext, "hz_pay_icon_11");
		}
		String msg = getSaleMsg(id);
		// Clearing the text for an empty note keeps a recycled row from showing another channel's
		// note. A non-empty note is inserted into the hz_pay_sale_tips format string through
		// getString's format arguments.
		if (StringUtil.isEmpty(msg)) {
			holder.saleMsgTV.setText("");
		} else {
			holder.saleMsgTV.setText(mContext.getString(IdUtils.findStringByName(
					mContext, "hz_pay_sale_tips"), msg));
		}
		holder.payIconIV.setImageResource(icon);
		return convertView;
	}

	class ViewHolder {
		ImageView payIconIV;
		TextView payNameTV;
		TextView saleMsgTV;
	}
}
