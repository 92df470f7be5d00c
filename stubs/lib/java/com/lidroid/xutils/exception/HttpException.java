// A small working replacement of xUtils 2's HttpException: a failed request; the code is the HTTP status,
// or 0 when no reply came (no connection, refused, timed out).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private int exceptionCode;

	public HttpException(String message) {
		super(message);
	}

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
