// A small working replacement of xUtils 2's HttpUtils: real HTTP with
// HttpURLConnection on a fixed thread pool, callbacks on the main looper, and a GET reply cache in memory.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request with HttpURLConnection on a fixed thread pool and posts onStart, onLoading,
 * onSuccess and onFailure to the main looper; a callback is skipped once the handler is cancelled.
 * GET replies are kept in memory, keyed by full address, for cacheExpiry milliseconds. A failed
 * connection is tried again up to retryCount times, while a non-2xx status fails at once with its
 * error text. POST bodies carry only the file parameters, as multipart/form-data, and the success
 * result is always the reply body as UTF-8 text.
 */
public class HttpUtils {

	private static final String CHARSET = "UTF-8";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** Full GET address -> {reply body, time it was stored}. */
	private final Map<String, Object[]> cache = new HashMap<String, Object[]>();

	private long cacheExpiry = 60 * 1000L;
	private int soTimeout = 15 * 1000;
	private int connTimeout = 15 * 1000;
	private int retryCount = 3;
	private ExecutorService executor = Executors.newFixedThreadPool(3);

	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		cacheExpiry = expiry;
		return this;
	}

	public HttpUtils configSoTimeout(int timeout) {
		soTimeout = timeout;
		return this;
	}

	public HttpUtils configTimeout(int timeout) {
		connTimeout = timeout;
		return this;
	}

	public HttpUtils configRequestRetryCount(int count) {
		retryCount = count;
		return this;
	}

	public HttpUtils configRequestThreadPoolSize(int size) {
		executor = Executors.newFixedThreadPool(size);
		return this;
	}

	/** Sends the request on the pool; the reply body (UTF-8 text) comes to the callback as the result. */
	public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final HttpHandler<T> handler = new HttpHandler<T>();
		final String fullUrl = withQuery(url, params);
		callBack.setRequestUrl(fullUrl);
		post(handler, new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		executor.execute(new Runnable() {
			public void run() {
				if (handler.isCancelled()) {
					return;
				}
				try {
					final String body = execute(method, fullUrl, params, handler, callBack);
					post(handler, new Runnable() {
						@SuppressWarnings("unchecked")
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>((T) body));
						}
					});
				} catch (final HttpException e) {
					post(handler, new Runnable() {
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		});
		return handler;
	}

	private void post(final HttpHandler<?> handler, final Runnable r) {
		mainHandler.post(new Runnable() {
			public void run() {
				if (!handler.isCancelled()) {
					r.run();
				}
			}
		});
	}

	private static String withQuery(String url, RequestParams params) {
		if (params.getQueryStringParams().isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') >= 0 ? '&' : '?';
		try {
			for (NameValuePair pair : params.getQueryStringParams()) {
				sb.append(sep).append(URLEncoder.encode(pair.getName(), CHARSET)).append('=');
				if (pair.getValue() != null) {
					sb.append(URLEncoder.encode(pair.getValue(), CHARSET));
				}
				sep = '&';
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/** Runs on a pool thread: cache look-up, then up to 1 + retryCount attempts while the connection fails. */
	private String execute(HttpRequest.HttpMethod method, String url, RequestParams params, HttpHandler<?> handler,
			RequestCallBack<?> callBack) throws HttpException {
		boolean get = method == HttpRequest.HttpMethod.GET;
		if (get) {
			synchronized (cache) {
				Object[] hit = cache.get(url);
				if (hit != null && System.currentTimeMillis() - (Long) hit[1] < cacheExpiry) {
					return (String) hit[0];
				}
			}
		}
		IOException last = null;
		for (int attempt = 0; attempt <= retryCount && !handler.isCancelled(); attempt++) {
			try {
				String body = connect(method, url, params, handler, callBack);
				if (get) {
					synchronized (cache) {
						cache.put(url, new Object[] { body, System.currentTimeMillis() });
					}
				}
				return body;
			} catch (IOException e) {
				last = e;
			}
		}
		throw new HttpException(0, last == null ? "cancelled" : last.toString());
	}

	private String connect(HttpRequest.HttpMethod method, String url, RequestParams params,
			final HttpHandler<?> handler, final RequestCallBack<?> callBack) throws IOException, HttpException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(connTimeout);
			conn.setReadTimeout(soTimeout);
			conn.setRequestMethod(method.name());
			for (Map.Entry<String, String> h : params.getHeaders().entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
			if (method == HttpRequest.HttpMethod.POST) {
				writeMultipart(conn, params.getFileParams(), handler, callBack);
			}
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				String text = read(conn.getErrorStream(), -1, handler, null);
				String msg = text.length() > 0 ? text : status + " " + conn.getResponseMessage();
				throw new HttpException(status, msg);
			}
			return read(conn.getInputStream(), conn.getContentLength(), handler, callBack);
		} finally {
			conn.disconnect();
		}
	}

	/** The files as multipart/form-data parts (name from addBodyParameter, with the file name); none: empty body. */
	private void writeMultipart(HttpURLConnection conn, Map<String, File> files, HttpHandler<?> handler,
			final RequestCallBack<?> callBack) throws IOException {
		conn.setDoOutput(true);
		if (files.isEmpty()) {
			conn.setFixedLengthStreamingMode(0);
			conn.getOutputStream().close();
			return;
		}
		String boundary = "----xutils" + Long.toHexString(System.nanoTime());
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		byte[] tail = ("--" + boundary + "--\r\n").getBytes(CHARSET);
		long length = tail.length;
		for (Map.Entry<String, File> part : files.entrySet()) {
			length += partHead(boundary, part).length + part.getValue().length() + 2;
		}
		conn.setFixedLengthStreamingMode(length);
		OutputStream out = conn.getOutputStream();
		try {
			long written = 0;
			byte[] buf = new byte[8192];
			for (Map.Entry<String, File> part : files.entrySet()) {
				byte[] head = partHead(boundary, part);
				out.write(head);
				InputStream in = new FileInputStream(part.getValue());
				try {
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(CHARSET));
				written += head.length + part.getValue().length() + 2;
				loading(handler, callBack, length, written, true);
			}
			out.write(tail);
			out.flush();
		} finally {
			out.close();
		}
	}

	private static byte[] partHead(String boundary, Map.Entry<String, File> part) throws IOException {
		return ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey() + "\"; filename=\""
				+ part.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET);
	}

	/** Reads the whole body; with callBack set, reports it through onLoading. */
	private String read(InputStream in, long total, HttpHandler<?> handler, RequestCallBack<?> callBack)
			throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
			}
			if (callBack != null) {
				// Download progress is reported only once, after the whole body has been read,
				// whereas xUtils 2 reports it while reading.
				loading(handler, callBack, total >= 0 ? total : bytes.size(), bytes.size(), false);
			}
			return bytes.toString(CHARSET);
		} finally {
			in.close();
		}
	}

	private void loading(HttpHandler<?> handler, final RequestCallBack<?> callBack, final long total,
			final long current, final boolean isUploading) {
		post(handler, new Runnable() {
			public void run() {
				callBack.onLoading(total, current, isUploading);
			}
		});
	}
}
