/*
 * Carries the parameters, address and method that HttpExecutor.execute reads; it keeps the
 * caller's map itself, so later changes to that map reach the request.
 */
package comm.base.net;

import java.util.Map;

/**
 * 一次请求: 参数, 地址, 请求方式
 */
public final class HttpRequest {
	private Map params;
	private String url;
	private RequestMethod method;

	public HttpRequest(Map params, String url, RequestMethod method) {
		this.params = params;
		this.url = url;
		this.method = method;
	}

	public final Map getParams() {
		return params;
	}

	public final String getUrl() {
		return url;
	}

	public final RequestMethod getMethod() {
		return method;
	}
}
