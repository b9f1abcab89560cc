/*
 * Turns an HttpRequest into an Apache HttpClient call on MainApplication's shared client, then
 * shapes the reply: the raw body when there is no parser, otherwise JSON items built by the
 * JsonParser. A top-level JSON array becomes a PagedList whose hasMore comes from the array length
 * and the request's MAXPAGE parameter. Any exception returns null after its stack trace is
 * printed, including bad JSON, a MAXPAGE that is not a number, or a context whose application is
 * not MainApplication.
 */
package comm.base.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.util.AppConstants;
import comm.base.utils.PagedList;

/**
 * 执行请求: 用 MainApplication 的 HttpClient 发送参数 (GET 放进查询串, 其余以表单 POST).
 * 没有解析器: 返回回复正文 String; 有解析器: JSON 数组返回 PagedList (每项由解析器解析), JSON 对象返回解析出的那一个对象.
 * 网络错误, 非 200 状态或解析失败都返回 null.
 */
public final class HttpExecutor {

	/**
	 * 是否还有下一页, 全应用只此一条规则: 这一页满了就还有.
	 * 页大小是请求参数 MAXPAGE, 没有则 AppConstants.defaultPageSize (10); 页码是参数 KEY_CURRENTPAGE, 从 1 起.
	 * 服务器按同样的页大小分页, 所以回复的项数等于页大小时 hasMore 为 true, 少于页大小则为 false.
	 */
	static boolean hasMore(int count, Map params) {
		int pageSize = Integer.parseInt(AppConstants.defaultPageSize);
		if (params != null && params.get("MAXPAGE") != null) {
			// A MAXPAGE that is not a whole number throws NumberFormatException, which execute
			// catches, so it returns null.
			pageSize = Integer.parseInt(params.get("MAXPAGE").toString());
		}
		// With a page size of 10, a reply of 10 items gives true and a reply of 2 gives false; a
		// reply longer than the page also counts as more.
		return count >= pageSize;
	}

	public static Object execute(HttpRequest request, JsonParser parser, Context context) {
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			if (request.getParams() != null) {
				Iterator iterator = request.getParams().entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					pairs.add(new BasicNameValuePair(String.valueOf(entry.getKey()),
							entry.getValue() == null ? null : entry.getValue().toString()));
				}
			}
			HttpUriRequest httpRequest;
			if (request.getMethod() == RequestMethod.GET) {
				String url = request.getUrl();
				if (pairs.size() > 0) {
					// An address that already has a query gets the parameters after '&', so
					// a/b?x=1 with p=2 becomes a/b?x=1&p=2.
					url = url + (url.indexOf('?') < 0 ? "?" : "&") + URLEncodedUtils.format(pairs, "UTF-8");
				}
				httpRequest = new HttpGet(url);
			} else {
				HttpPost post = new HttpPost(request.getUrl());
				post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
				httpRequest = post;
			}
			HttpResponse response = ((MainApplication) context.getApplicationContext())
					.getHttpClient().execute(httpRequest);
			// The body is read in full before the status check, so the reply entity is consumed
			// even when null is returned.
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			if (parser == null) {
				return body;
			}
			// Trimming lets an array preceded by whitespace still be recognised; any other body is
			// parsed as one object, and a blank body throws, which gives null.
			body = body.trim();
			if (body.startsWith("[")) {
				JSONArray array = new JSONArray(body);
				List items = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					items.add(parser.parse(array.getJSONObject(i)));
				}
				PagedList pagedList = new PagedList();
				pagedList.setItems(items);
				pagedList.setHasMore(hasMore(array.length(), request.getParams()));
				return pagedList;
			}
			return parser.parse(new JSONObject(body));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
