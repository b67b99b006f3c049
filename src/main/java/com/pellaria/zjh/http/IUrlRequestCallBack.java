/*
 * Hooks that an HTTP Task reports to as it starts, ends or throws.
 */
package com.pellaria.zjh.http;

/**
 * http请求过程回调
 */
public interface IUrlRequestCallBack {

	void urlRequestStart(Task task);

	void urlRequestEnd(Task task);

	void urlRequestException(Task task);
}
