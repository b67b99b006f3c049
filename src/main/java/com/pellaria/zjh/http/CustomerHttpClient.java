/*
 * Sends a Task as a form-encoded POST through one shared Apache HttpClient and returns the
 * response body as a string. getHttpClient builds the client once, with proxy, pool limits and
 * timeouts. postByString turns the task's parameter map into UTF-8 form pairs, executes the
 * request, unwraps gzip when the server says so, and joins the body lines. On failure it returns
 * null and may record a code in the task for the caller: 3 for a protocol error, 2 for an I/O
 * error.
 */
package com.pellaria.zjh.http;

import android.net.Proxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 发送HTTP请求的统一接口
 */
public class CustomerHttpClient {
	private static final String TAG = "CustomerHttpClient";
	/**
	 * Shared by every caller; created lazily by getHttpClient and then reused.
	 */
	public static DefaultHttpClient customerHttpClient;
	/**
	 * The pool allows up to 100 connections in total and, through MAX_ROUTE_CONNECTIONS, up to 100
	 * to one host.
	 */
	private static final int MAX_TOTAL_CONNECTIONS = 100;
	/**
	 * Milliseconds to wait for a free pooled connection, passed to ConnManagerParams.setTimeout.
	 */
	private static final int WAIT_TIMEOUT = 30000;
	private static final int MAX_ROUTE_CONNECTIONS = 100;
	private static final int CONNECT_TIMEOUT = 10 * 1000;// 连接超时
	private static final int READ_TIMEOUT = 10 * 1000;// 读取超时

	/**
	 * synchronized so that only one client is built, even when two threads call first at once. The
	 * system proxy is read only at creation; later proxy changes do not reach the cached client.
	 */
	public static synchronized DefaultHttpClient getHttpClient() {
		if (customerHttpClient == null) {
			HttpParams params = new BasicHttpParams();
			String host = Proxy.getDefaultHost();
			if (host != null) {
				HttpHost httpHost = new HttpHost(host, Proxy.getDefaultPort());
				params.setParameter("http.route.default-proxy", httpHost);
			}
			ConnManagerParams.setMaxTotalConnections(params,
					MAX_TOTAL_CONNECTIONS);
			ConnManagerParams.setTimeout(params, WAIT_TIMEOUT);
			ConnManagerParams.setMaxConnectionsPerRoute(params,
					new ConnPerRouteBean(MAX_ROUTE_CONNECTIONS));
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
			// Requests send an Expect: 100-continue header and wait for the server's go-ahead
			// before sending the body.
			HttpProtocolParams.setUseExpectContinue(params, true);
			String userAgent = "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1";
			HttpProtocolParams.setUserAgent(params, userAgent);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));
			// A thread-safe connection manager lets several background tasks use the single client
			// at the same time.
			ClientConnectionManager conman = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			customerHttpClient = new DefaultHttpClient(conman, params);
		}
		return customerHttpClient;
	}

	/**
	 * 依据请求url和请求命令参数map去发请求
	 * 
	 * @param taskRequest
	 * @return
	 */
	public static String postByString(Task taskRequest) {
		// A null url returns null at once without setting any error code on the task.
		String url = taskRequest.getmTaskUrl();
		Mlog.e(TAG, url);
		String stringResult = null;
		if (url == null) {
			return stringResult;
		} else {
			HttpPost httpPost = new HttpPost(url);
			// Parameters are attached only when the map is non-null and non-empty. Each value goes
			// through String.valueOf, so a null value is sent as the text "null".
			if (taskRequest.getmTaskParams() != null
					&& !taskRequest.getmTaskParams().isEmpty()) {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				Set<Entry<String, Object>> conSet = taskRequest.getmTaskParams()
						.entrySet();
				for (Entry<String, Object> m : conSet) {
					pairs.add(new BasicNameValuePair(m.getKey(), String
							.valueOf(m.getValue())));
				}
				try {
					// Encodes the pairs as UTF-8 form data; for example, key "a" with value 1
					// becomes "a=1".
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			if (taskRequest.getmTaskParams() != null) {
				Mlog.d(TAG, "url---->" + url + "    paramsMap---->"
						+ taskRequest.getmTaskParams().toString());
			} else {
				Mlog.d(TAG, "url---->" + url);
			}
			DefaultHttpClient client = getHttpClient();
			try {
				HttpResponse response = client.execute(httpPost);
				// Only status 200 reads the body. Any other status returns null without setting an
				// error code, and HttpRequestAsyncTask then records 2 because the result is empty.
				if (response.getStatusLine().getStatusCode() == 200) {
					StringBuilder builder = new StringBuilder();
					InputStream inputStream = response.getEntity().getContent();
					// 解压缩，判断content-encoding 是否是gzip
					Header contentEncoding = response
							.getFirstHeader("Content-Encoding");
					// 如果是gzip压缩的数据，使用GZIPInputStream解压
					if (contentEncoding != null
							&& contentEncoding.getValue() != null
							&& contentEncoding.getValue().toLowerCase()
									.indexOf("gzip") > -1) {
						inputStream = new GZIPInputStream(inputStream);
					}
					// 得到返回的字符串
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(inputStream, "UTF-8"));
					String line = null;
					// readLine drops line breaks, so a body of "a\nb" comes back as "ab".
					while ((line = bufferedReader.readLine()) != null) {
						builder.append(line);
					}
					inputStream.close();
					Mlog.d(TAG, builder.toString());
					return builder.toString();
				}

			} catch (ClientProtocolException e) {
				// ClientProtocolException extends IOException, so this catch must stay before the
				// IOException one; it records 3. Connect and socket timeouts are IOExceptions and
				// end up in the next branch.
				Mlog.e(TAG, "请求超时:" + e.getLocalizedMessage());
				e.printStackTrace();
				// 置网络状态为3
				taskRequest.setmTaskHashException(3);
			} catch (IOException e) {
				// Any other I/O failure, including timeouts, records 2.
				e.printStackTrace();
				// 主要处理远端网络存在问题时候
				taskRequest.setmTaskHashException(2);
				Mlog.e(TAG, e.getLocalizedMessage());
			}
			// Reached after any failure or a non-200 status, always returning null.
			return stringResult;
		}
	}

}
