// A small working replacement of xUtils 2's HttpHandler: the handle of a request sent by HttpUtils.
// After cancel() no callback of the request runs.
package com.lidroid.xutils.http;

public class HttpHandler<T> {

	private volatile boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
