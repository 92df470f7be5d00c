/*
 * Runs the app's HTTP GET and POST calls through one shared xUtils HttpUtils and keeps a two-level
 * response cache for GETs. A GET may answer from cache before touching the network. Otherwise its
 * handle is stored in requestMap under the relative URL so the cancel methods can stop it, and
 * each callback removes it again. Successful non-empty GET bodies go to a soft-reference map in
 * memory and to a RequestCache table in SQLite. Both copies carry the same save time in
 * cacheDateMap, and reads check it against a maximum age supplied by the caller. All state is
 * static and shared by every caller.
 */
package com.lorlarel.qinxue.net;

import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.entity.RequestCache;
import com.lorlarel.qinxue.utils.Constants;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;

public class NetUtils {
	private static final String BASE_URL_TEST_LOCAL = "http://192.168.10.110:88/";
	//线上环境
	private static final String BASE_URL_TEST_WEB = System.getProperty("qinxue.baseUrl", "http://stream.example/");
	//线上环境
	private static final String BASE_URL = "http://backend.example/";

	/**
	 * A single client for the whole app, so the configuration in the static block applies to every
	 * request.
	 */
	private static HttpUtils http = new HttpUtils();
	/**
	 * Holds one handle per relative URL; a second request to the same path replaces the first
	 * entry, so cancelRequest then reaches only the latest one.
	 */
	private static Map<String, HttpHandler<?>> requestMap = new HashMap<String, HttpHandler<?>>();
	/**
	 * The garbage collector may clear these soft references under memory pressure, after which get
	 * returns null and the lookup falls back to the database.
	 */
	private static Map<String,SoftReference<String>> cacheMap = new HashMap<String,SoftReference<String>>();
	// 内存缓存对应的数据库记录时间
	private static Map<String,Long> cacheDateMap = new HashMap<String,Long>();
	static {
		// Sets a 3 s cache expiry, 3 s connect and socket timeouts, 3 retries and a pool of 5
		// request threads.
		http.configCurrentHttpCacheExpiry(3 * 1000L);
		http.configSoTimeout(1000 * 3);
		http.configTimeout(1000*3);// 设置超时三秒
		http.configRequestRetryCount(3);
		http.configRequestThreadPoolSize(5);
	}


	/**
	 * When isCache is set, a cached body younger than millis is delivered synchronously to
	 * onSuccess and no request is sent, so onStart never fires. Otherwise the GET goes out with
	 * JSON headers: a non-empty body is cached (if isCache) and passed on, while an empty body
	 * becomes onFailure.
	 */
	public static <T> void get(final String relativeUrl,
			List<NameValuePair> nameValuePairs, boolean isCache, long millis,
			final NetCallBack<T> callBack) {
		final String url = getAbsoltPath(relativeUrl);
		// The cache is keyed by the relative URL with its query parameters, so each parameter set
		// keeps its own copy.
		final String cacheKey = nameValuePairs == null ? relativeUrl : relativeUrl + nameValuePairs;
		if (isCache) {
			// 优先加载缓存
			String result = getCache(cacheKey, millis);
			// An empty cached string counts as a miss, just like null.
			if (!TextUtils.isEmpty(result)) {
				callBack.onSuccess(result);
				return;
			}
		}
		LogUtils.e(url);// url记录
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		params.addHeader("Accept", "application/json");
		params.addQueryStringParameter(nameValuePairs);
		HttpHandler<?> httpHandler = http.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						callBack.onStart();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						callBack.onLoading(total, current, isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The request is finished, so its handle leaves the table and a later
						// cancel finds nothing.
						requestMap.remove(relativeUrl);
						String resultJson = responseInfo.result;
						// A null or empty body is reported as a failure with the message "null"
						// and is never cached.
						if(!TextUtils.isEmpty(resultJson)){
							if(isCache){
								// 缓存结果
								putSoftCache(cacheKey,resultJson);
								putResultToSQL(cacheKey, resultJson);
							}
							callBack.onSuccess(responseInfo.result);
						}else{
							callBack.onFailure(new HttpException("null"), "null");
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						requestMap.remove(relativeUrl);
						LogUtils.e(error.getExceptionCode() + "==code" + "****error=" + msg);
						if (error.getExceptionCode() == 0) {// 创建http对象的时候已经配置了超时等参数
							// 0为无连接和连接超时的情况 此处判断无连接的情况
							String result = getCache(cacheKey,
									Long.MAX_VALUE);
							// With Long.MAX_VALUE as the age limit, any stored copy, however old,
							// is accepted. This happens even when isCache is false, if an earlier
							// cached call stored one; without a copy the failure is passed on.
							if (!TextUtils.isEmpty(result)) {
								callBack.onSuccess(result);// 拿到缓存然后去走成功回调
								return;
							}
						}
						callBack.onFailure(error, msg);
					}
				});
		// Stored after send returns, keyed by the relative path only, not by the parameters.
		requestMap.put(relativeUrl, httpHandler);

	}
	/**
	 * Works like the other overload, but splits the flag: fromCache controls the lookup before the
	 * request and toCache controls storing a success. The offline fallback on exception code 0
	 * reads the cache in either case.
	 */
	public static <T> void get(final String relativeUrl,
							   List<NameValuePair> nameValuePairs,boolean fromCache, boolean toCache, long millis,
							   final NetCallBack<T> callBack) {
		final String url = getAbsoltPath(relativeUrl);
		final String cacheKey = nameValuePairs == null ? relativeUrl : relativeUrl + nameValuePairs;
		if (fromCache) {
			// 优先加载缓存
			String result = getCache(cacheKey, millis);
			if (!TextUtils.isEmpty(result)) {
				callBack.onSuccess(result);
				return;
			}
		}
		LogUtils.e(url);// url记录
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		params.addHeader("Accept", "application/json");
		params.addQueryStringParameter(nameValuePairs);
		HttpHandler<?> httpHandler = http.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						callBack.onStart();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						callBack.onLoading(total, current, isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						requestMap.remove(relativeUrl);
						String resultJson = responseInfo.result;
						if(!TextUtils.isEmpty(resultJson)){
							if(toCache){
								// 缓存结果
								putSoftCache(cacheKey,resultJson);
								putResultToSQL(cacheKey, resultJson);
							}
							callBack.onSuccess(responseInfo.result);
						}else{
							callBack.onFailure(new HttpException("null"), "null");
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						requestMap.remove(relativeUrl);
						LogUtils.e(error.getExceptionCode() + "==code" + "****error=" + msg);
						if (error.getExceptionCode() == 0) {// 创建http对象的时候已经配置了超时等参数
							// 0为无连接和连接超时的情况 此处判断无连接的情况
							String result = getCache(cacheKey,
									Long.MAX_VALUE);
							if (!TextUtils.isEmpty(result)) {
								callBack.onSuccess(result);// 拿到缓存然后去走成功回调
								return;
							}
						}
						callBack.onFailure(error, msg);
					}
				});
		requestMap.put(relativeUrl, httpHandler);

	}

	/**
	 * Has no cache and no empty-body check: the response text goes straight to the callback. The
	 * handle is tracked under relativeUrl like the GETs, and the full request URL is logged in
	 * onStart.
	 */
	public static <T> void post(final String relativeUrl, RequestParams requestParams,final NetCallBack<String> callBack){
		String url = getAbsoltPath(relativeUrl);

		HttpHandler<?> httpHandler = http.send(
				HttpRequest.HttpMethod.POST,
				url,
				requestParams,
				new RequestCallBack<String>(){

					@Override
					public void onStart() {
						LogUtils.e(getRequestUrl());
						callBack.onStart();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						callBack.onLoading(total, current, isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						requestMap.remove(relativeUrl);
						callBack.onSuccess(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						requestMap.remove(relativeUrl);
						callBack.onFailure(error, msg);
					}
				});

		requestMap.put(relativeUrl, httpHandler);
	}

	// 取消
	public static void cancelRequest(String relativeUrl) {
		HttpHandler<?> handler = requestMap.get(relativeUrl);
		// 已完成的请求已从表中移除
		if (handler != null) {
			handler.cancel();
		}
		requestMap.remove(relativeUrl);
	}
	/**
	 * Passing a null list throws NullPointerException; paths without a pending handle are only
	 * removed.
	 */
	public static void cancelRequests(List<String> relativeUrls ){
		for (String relateUrl : relativeUrls) {
			HttpHandler<?> handler = requestMap.get(relateUrl);
			if (handler != null) {
				handler.cancel();
			}
			requestMap.remove(relateUrl);
		}
	}
	public static void cancelAllRequest(){
		Set<Map.Entry<String, HttpHandler<?>>> entrys = requestMap.entrySet();
		for(Map.Entry<String, HttpHandler<?>> entry : entrys){
			HttpHandler<?> handler = entry.getValue();
			handler.cancel();
		}
		// Cleared after the loop, because removing entries while iterating entrySet would throw
		// ConcurrentModificationException.
		requestMap.clear();
	}

	/**
	 * A soft hit counts, like the database copy, only while it is younger than millis: both carry
	 * the time the database entry was stamped. A database hit is promoted into the soft cache.
	 */
	private static String getCache(String url, long millis) {
		// The url argument is the cache key built by get: the path plus the parameter list text.
		String result = getSoftCache(url);
		// The stamp is unboxed here without a null check. It is present for every soft-cached key
		// because both writers, putResultToSQL and getCacheFromSQL, record one. Example: with a
		// stamp of 1000 ms, millis of 60000 and a current time of 31000 ms, the age is 30000,
		// which is below 60000, so this is a hit.
		if(!TextUtils.isEmpty(result) && new Date().getTime() - cacheDateMap.get(url) < millis){
			return result;
		}
		// Reached on a soft miss or a stale soft entry; a stale row fails the same age test there
		// too.
		result = getCacheFromSQL(url, millis);
		if(!TextUtils.isEmpty(result)){
			putSoftCache(url, result);
			return result;
		}
		return null;
	}

	/**
	 * Returns "" when the key is absent and null when the reference was cleared; callers treat
	 * both as a miss.
	 */
	private static String getSoftCache(String url) {
		String result = "";
		if (cacheMap.containsKey(url)) {
			SoftReference<String> soft = cacheMap.get(url);
			result = soft.get();
		}
		return result;
	}
	/**
	 * An existing live entry is replaced when the value differs, so a network success refreshes
	 * the in-memory copy.
	 */
	private static void putSoftCache(String key,String value){
		SoftReference<String> soft = cacheMap.get(key);
		// A cleared reference yields null, which differs from any non-null value, so it is
		// replaced as well.
		if(soft != null){
			String result = soft.get();
			if(!TextUtils.equals(result, value)){
				soft = new SoftReference<String>(value);
				cacheMap.put(key, soft);
			}
		}else{
			soft = new SoftReference<String>(value);
			cacheMap.put(key, soft);
		}
	}
	private static String getCacheFromSQL(String url, long millis) {
		// Opens the database file qinxue.db under Constants.DBFILE_PATH on each call, with
		// transactions and debug logging on.
		DbUtils db = DbUtils.create(MsApplication.getContext(),Constants.DBFILE_PATH, "qinxue.db");
		db.configAllowTransaction(true);
		db.configDebug(true);

		try {
			// Takes the first RequestCache row whose url column equals the cache key.
			RequestCache cache = db.findFirst(Selector.from(RequestCache.class).where("url", "=", url));
			long currTime = new Date().getTime();
			// Example: a row saved at 5000 ms and read at 9000 ms with millis of 3000 has age
			// 4000, which is not below 3000, so the method returns null.
			if(cache!= null && currTime - cache.getDate() < millis){
				// Copies the row's original stamp so a promoted soft entry keeps the database age,
				// not the promotion time.
				cacheDateMap.put(url, cache.getDate());
				return cache.getResult();
			}
		} catch (DbException e) {
			// Database errors are printed and treated as a cache miss.
			e.printStackTrace();
		}
		return null;
	}
	private static void putResultToSQL(String url, String result) {
		DbUtils db = DbUtils.create(MsApplication.getContext(),Constants.DBFILE_PATH, "qinxue.db");
		db.configAllowTransaction(true);
		db.configDebug(true);
		RequestCache cache = new RequestCache();
		cache.setUrl(url);
		// The save time in milliseconds becomes the stamp that all later age checks compare
		// against.
		cache.setDate(new Date().getTime());
		cache.setResult(result);
		// Recorded in memory as well, so a soft hit for this key can be aged without a database
		// read.
		cacheDateMap.put(url, cache.getDate());
		try {
			db.saveOrUpdate(cache);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Plain concatenation with no slash handling: the default base already ends with '/', so
	 * "api/list" gives base + "api/list". The base comes from the system property qinxue.baseUrl
	 * when it is set.
	 */
	public static String getAbsoltPath(String relativePath){
		return BASE_URL_TEST_WEB+relativePath;
	}



}
