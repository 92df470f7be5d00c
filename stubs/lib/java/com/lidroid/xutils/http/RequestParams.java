// A small working replacement of xUtils 2's RequestParams: headers, query parameters and file parts of a request.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/** A null list adds nothing. */
	public void addQueryStringParameter(List<NameValuePair> nameValuePairs) {
		if (nameValuePairs != null) {
			queryParams.addAll(nameValuePairs);
		}
	}

	/** The file is sent as a multipart/form-data part with this name. */
	public void addBodyParameter(String name, File file) {
		fileParams.put(name, file);
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public List<NameValuePair> getQueryStringParams() {
		return queryParams;
	}

	public Map<String, File> getFileParams() {
		return fileParams;
	}
}
