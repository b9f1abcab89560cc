/*
 * Downloads a whole resource into memory with the Apache HTTP client. fetchBytes builds a new
 * client and connection manager on every call and sends a GET with Connection: close. It keeps the
 * body only for status 200 with an entity, and shuts the manager down before returning.
 * getInstance lazily creates one shared instance.
 */
package cn.vellerex.discount.util;

import android.util.Log;

import comm.base.utils.StringUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

/**
 * HTTP服务
 * 
 */
public final class HttpFileFetcher {

	private static HttpFileFetcher instance = null;
	private String logTag = "FileDownIng";
	@SuppressWarnings("unused")
	private int lastIndex;

	public static HttpFileFetcher getInstance() {
		if (instance == null) {
			instance = new HttpFileFetcher();
		}
		return instance;
	}

	/**
	 * 根据URL从服务器读取二进制文件
	 * 
	 * @param fileURL
	 * @return
	 */
	public final byte[] fetchBytes(String fileURL, int index) {
		byte[] bytes = null;
		HttpParams params = new BasicHttpParams();
		ConnManagerParams.setMaxTotalConnections(params, 150);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		ClientConnectionManager connManager = new ThreadSafeClientConnManager(params, schemeRegistry);
		DefaultHttpClient client = new DefaultHttpClient(connManager, params);
		BasicHttpContext localContext = new BasicHttpContext();
		HttpGet method = null;
		// For a null or empty URL the request stays null, client.execute then throws, and the
		// catch turns that into a null result.
		if (StringUtils.isNotEmpty(fileURL)) {
			method = new HttpGet(fileURL);
			method.addHeader("Connection", "close");
		}

		this.lastIndex = index;
		try {
			HttpResponse response = client.execute(method, localContext);
			HttpEntity entity = response.getEntity();
			if (entity != null && response.getStatusLine().getStatusCode() == 200) {
				bytes = EntityUtils.toByteArray(entity);
				Log.i(logTag, index + " - " + bytes.length + " bytes read");
			}
		} catch (Exception e) {
			if (method != null) {
				// Aborting releases the connection held by the failed request.
				method.abort();
			}
		}
		// Runs after both the success path and the caught-failure path, closing the connections
		// this call's manager opened.
		connManager.shutdown();
		return bytes;
	}
}
