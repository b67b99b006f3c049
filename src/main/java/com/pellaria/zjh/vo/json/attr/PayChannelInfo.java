/*
 * One row of the pay screen's channel list, holding an id and a display name; being Serializable,
 * it can be put into an Intent or Bundle.
 */
package com.pellaria.zjh.vo.json.attr;

import com.pellaria.zjh.vo.json.ParseBaseVo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 
 * @description 支付通道
 */
public class PayChannelInfo extends ParseBaseVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long channelId;
	private String name;

	public long getChannelId() {
		return channelId;
	}

	public String getName() {
		return name;
	}

	@Override
	public void parseJson(JSONObject json) throws Exception {
		// A null object or a missing key leaves the field at 0 or null; a channelId that is
		// present but not numeric throws to the caller.
		if (json != null) {
			if (json.has("channelId")) {
				setChannelId(json.getLong("channelId"));
			}
			if (json.has("name")) {
				setName(json.getString("name"));
			}
		}
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public void setName(String name) {
		this.name = name;
	}
}
