/*
 * Posts the crash handler's parameters as a form to the first address passed to execute, on the
 * task's background thread; with no parser, execute yields the body or null.
 */
package comm.base.utils;

import android.os.AsyncTask;

import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;

/**
 * 把崩溃信息（CrashHandler.reportParams）提交到错误日志地址urls[0]；结果不用
 */
final class CrashReportTask extends AsyncTask<String, Object, Object> {
	private final CrashHandler handler;

	CrashReportTask(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	protected final Object doInBackground(String... urls) {
		return HttpExecutor.execute(new HttpRequest(handler.reportParams, urls[0], RequestMethod.POST), null, handler.app);
	}
}
