/*
 * Holds the fields of a server reply; data stays raw text for the caller to parse again.
 */
package com.lorlarel.qinxue.entity;

/**
 * 接口返回的统一结构：code为"0"表示成功，data是需再次解析的JSON文本
 */
public class BaseEntity {
	private String code;
	private String message;
	private String data;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}
}
