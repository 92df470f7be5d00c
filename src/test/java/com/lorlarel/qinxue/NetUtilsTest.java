package com.lorlarel.qinxue;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lorlarel.qinxue.app.MsApplication;
import com.lorlarel.qinxue.biz.BizUtils;
import com.lorlarel.qinxue.entity.RequestCache;
import com.lorlarel.qinxue.net.NetCallBack;
import com.lorlarel.qinxue.net.NetUtils;
import com.lorlarel.qinxue.utils.Constants;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * NetUtils: GET with memory and database cache, expiry, offline fallback, empty replies,
 * cancelling and upload.
 */
public class NetUtilsTest extends AppHarness {

	/** Sends the app's HTTP through a loopback proxy that drops each request (no connection) or answers 200 with no body. */
	static final class Offline extends ProxySelector implements AutoCloseable {
		/**
		 * Taken at construction and put back by close().
		 */
		private final ProxySelector old = ProxySelector.getDefault();
		private final ServerSocket server;

		Offline(final boolean emptyReply) throws IOException {
			// Port 0 picks a free port; binding to loopback keeps the proxy on this machine.
			server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
			Thread t = new Thread(() -> {
				while (true) {
					try (Socket s = server.accept()) {
						InputStream in = s.getInputStream();
						// Reads until four CR or LF in a row, the blank line ending the headers:
						// "\r\n\r\n" takes n to 1, 2, 3, 4. Any body is not read.
						for (int n = 0, c; n < 4 && (c = in.read()) >= 0;) {
							n = (c == '\r' || c == '\n') ? n + 1 : 0;
						}
						// Without emptyReply the socket closes with no answer, which the client
						// sees as a lost connection.
						if (emptyReply) {
							s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
						}
					} catch (IOException e) {
						// accept fails once close() has closed the server, and the thread ends; an
						// error on a single connection is ignored.
						if (server.isClosed()) {
							return;
						}
					}
				}
			});
			// A daemon, so a proxy left open does not keep the JVM alive.
			t.setDaemon(true);
			t.start();
			ProxySelector.setDefault(this);
		}

		public List<Proxy> select(URI uri) {
			// Every URI, the test backend's too, goes through this proxy.
			return Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getLocalSocketAddress()));
		}

		public void connectFailed(URI uri, SocketAddress sa, IOException e) {
		}

		public void close() throws IOException {
			ProxySelector.setDefault(old);
			server.close();
		}
	}

	/** Records what NetUtils reports for one request. */
	static class Reply extends NetCallBack<String> {
		/**
		 * started is set only by onStart, so a reply with started false came from a cache; calls
		 * counts onSuccess and onFailure together.
		 */
		boolean started;
		String result;
		HttpException error;
		String msg;
		int calls;

		public void onStart() {
			started = true;
		}

		public void onSuccess(String result) {
			this.result = result;
			calls++;
		}

		public void onFailure(HttpException error, String msg) {
			this.error = error;
			this.msg = msg;
			calls++;
		}

		Reply await() {
			assertTrue(AppStart.waitFor(() -> calls > 0));
			return this;
		}
	}

	private static String banner() {
		// nanoTime makes each URL new, so no earlier copy answers it.
		return "api.aspx?ClassName=SummaryServicesImpl&Method=GetBanner&t=" + System.nanoTime();
	}

	private static Reply get(String url, boolean cache, long millis) {
		Reply reply = new Reply();
		NetUtils.get(url, null, cache, millis, reply);
		return reply;
	}

	/** A copy that an earlier run of the app left in its database, the given age old. */
	private static void stored(String url, String result, long age) throws Exception {
		RequestCache cache = new RequestCache();
		cache.setUrl(url);
		cache.setResult(result);
		// Dated age milliseconds in the past.
		cache.setDate(System.currentTimeMillis() - age);
		// Written into the app's own database file, the way an earlier run would leave it.
		DbUtils.create(MsApplication.getContext(), Constants.DBFILE_PATH, "qinxue.db").saveOrUpdate(cache);
	}

	@Test
	public void getsCachesAndUploads() throws Exception {
		String url = banner();
		Reply first = get(url, true, 60000).await();
		assertTrue(first.started);
		assertTrue(first.result, first.result.contains("banner1.jpg"));
		// the second GET is answered from the cache, at once and without a request
		Reply second = get(url, true, 60000);
		assertFalse(second.started);
		assertEquals(first.result, second.result);
		// other parameters on the same path are another request, not the first one's copy
		Reply other = new Reply();
		NetUtils.get(url, Collections.singletonList(new BasicNameValuePair("nowPage", "2")), true, 60000, other);
		assertTrue(other.await().started);
		// a copy older than millis, the one in memory too, is asked for again
		Thread.sleep(5);
		assertTrue(get(url, true, 1).await().started);
		// mistake: an address the backend does not have
		Reply missing = get("no/such/page", false, 0).await();
		// The error carries the HTTP status code.
		assertEquals(404, missing.error.getExceptionCode());

		File file = new File(MsApplication.getContext().getCacheDir(), "head.png");
		FileOutputStream out = new FileOutputStream(file);
		// Only the PNG signature bytes, not a full image.
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		out.close();
		Reply upload = new Reply();
		BizUtils.uploadFile(file.getPath(), upload);
		upload.await();
		// The backend answers with the stored file's name, e.g. "img123.png".
		assertTrue(upload.result, upload.result.matches("img\\d+\\.png"));
	}

	@Test
	public void databaseCopyExpiresAfterMillisButServesWhenOffline() throws Exception {
		String fresh = banner(), old = banner(), offline = banner();
		// Ages of 5 s, 1 h and 24 h against millis 60000: only the first is still fresh.
		stored(fresh, "{\"code\":\"0\",\"data\":\"stored\"}", 5000);
		stored(old, "{\"code\":\"0\",\"data\":\"stored\"}", 3600 * 1000L);
		stored(offline, "{\"code\":\"0\",\"data\":\"old\"}", 24 * 3600 * 1000L);
		Reply young = get(fresh, true, 60000);
		assertFalse(young.started);
		assertTrue(young.result.contains("stored"));
		// older than millis: asks the backend again and keeps its answer
		Reply expired = get(old, true, 60000).await();
		assertTrue(expired.started);
		assertTrue(expired.result.contains("banner1.jpg"));
		assertTrue(get(old, true, 60000).result.contains("banner1.jpg"));
		try (Offline o = new Offline(false)) {
			// no connection (code 0): any stored copy, however old, comes as a success
			Reply cached = get(offline, true, 60000).await();
			assertEquals("{\"code\":\"0\",\"data\":\"old\"}", cached.result);
			// A new URL with nothing stored fails with code 0.
			Reply none = get(banner(), true, 60000).await();
			assertNull(none.result);
			assertEquals(0, none.error.getExceptionCode());
		}
		// back online, the backend's answer replaces the old copy that the fallback brought into memory
		assertTrue(get(offline, true, 60000).await().result.contains("banner1.jpg"));
		assertTrue(get(offline, true, 60000).result.contains("banner1.jpg"));
	}

	@Test
	public void emptyReplyFailsAndIsNotCached() throws Exception {
		String url = banner();
		try (Offline o = new Offline(true)) {
			Reply empty = get(url, true, 60000).await();
			assertNull(empty.result);
			// An empty 200 reaches onFailure with msg "null".
			assertEquals("null", empty.msg);
		}
		// the same address asked again (with another query, past the HTTP layer's own short cache)
		Reply later = new Reply();
		// Started and the backend's banner show the empty reply was never cached.
		NetUtils.get(url, Collections.singletonList(new BasicNameValuePair("again", "1")), true, 60000, later);
		later.await();
		assertTrue(later.started);
		assertTrue(later.result.contains("banner1.jpg"));
	}

	@Test
	public void cancelledRequestsReportNothing() {
		String one = banner(), two = banner(), three = banner();
		Reply r1 = get(one, false, 0), r2 = get(two, false, 0), r3 = get(three, false, 0);
		NetUtils.cancelRequest(one);
		NetUtils.cancelRequests(Arrays.asList(two, three));
		Reply r4 = get(banner(), false, 0), r5 = get(banner(), false, 0);
		NetUtils.cancelAllRequest();
		// Requests still work after cancelling all; awaiting this one also gives the cancelled
		// ones time to report if they would.
		Reply after = get(banner(), false, 0).await();
		for (Reply r : new Reply[] { r1, r2, r3, r4, r5 }) {
			assertEquals(0, r.calls);
			assertFalse(r.started);
		}
		assertTrue(after.result.contains("banner1.jpg"));
	}
}
