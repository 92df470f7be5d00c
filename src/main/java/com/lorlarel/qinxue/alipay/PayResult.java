/*
 * Parses the raw Alipay result string into resultStatus and result by splitting on ";" and taking
 * the text inside key={...}. An empty or null input leaves both fields null.
 */
package com.lorlarel.qinxue.alipay;

import android.text.TextUtils;

/**
 * 支付结果：解析 resultStatus={…};result={…};memo={…}
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			}
			// Matching "result=" with the equals sign keeps the resultStatus pair from also
			// landing here.
			if (resultParam.startsWith("result=")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	/**
	 * 取出key={value}中的value
	 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		// For "resultStatus={9000}", the prefix "resultStatus={" is skipped and the text up to the
		// last "}" is kept, giving "9000".
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	/** 9000为支付成功 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
