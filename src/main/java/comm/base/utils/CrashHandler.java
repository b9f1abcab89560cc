/*
 * Turns a crash's stack trace into text and logs it. For thread id 1 it then fills reportParams
 * with device and version details and sends them through CrashReportTask. It then passes the crash
 * on to the handler that was the default when this one was built. Crashes on other threads are
 * only logged and are not passed on.
 */
package comm.base.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;

import cn.vellerex.discount.util.DiscountUtils;
import comm.base.net.ServerSetting;

public final class CrashHandler
  implements Thread.UncaughtExceptionHandler
{
  /**
   * Package-visible and filled before CrashReportTask is given this handler.
   */
  HashMap reportParams = new HashMap();
  CommApplication app;
  private File logDir;
  // the platform's own handler, which ends the process
  private Thread.UncaughtExceptionHandler defaultHandler;
  
  public CrashHandler(CommApplication application)
  {
    this.app = application;
    this.logDir = new File(CommApplication.ERROR_LOG_PATH);
    // Read at construction, so building this before installing it keeps the earlier default as the
    // handler that crashes are passed to.
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

  }
  
  public final void uncaughtException(Thread thread, Throwable throwable)
  {
    String stackTrace = null;
    ByteArrayOutputStream os = null;
    PrintStream print = null;
    try
    {
      os = new ByteArrayOutputStream();
      print = new PrintStream(os);
      // Printing into an in-memory stream gives the whole trace, causes included, as one string.
      // If this fails, stackTrace stays null and the report's Content is null.
      throwable.printStackTrace(print);
      byte[] bytes = os.toByteArray();
      stackTrace = new String(bytes);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      stackTrace = null;
    }
    finally
    {
      try
      {
        if (print != null)
          print.close();
        if (os != null)
          os.close();
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }

    long threadId = thread.getId();
    
    Log.d("List", "Thread.getName()=" + thread.getName() + " id=" + threadId + " state=" + thread.getState());
    
    Log.d("List", "Error[" + stackTrace + "]");
    //只有线程ID为1
    if(threadId == 1){//主线程错误执行下面方法
        this.reportParams.put("phType", DeviceInfo.getModel());
        this.reportParams.put("imei", DeviceInfo.getImei(app));
        this.reportParams.put("Content", stackTrace);
        this.reportParams.put("ThreadName", thread.getName());
        // Sent as the numeric version code in string form, and 0 when the package info can't be
        // read.
        this.reportParams.put("Version", DeviceInfo.getVersionCode(app)+"");
        this.reportParams.put("PRODUCTTYPE", "6");
        if (DiscountUtils.appType != "-1") {
            // The .get() call blocks here until the task finishes, and any failure it raises is
            // caught so the default handler is still called.
            try {
                // sent before the default handler ends the process
                new CrashReportTask(this).execute(new String[] { "http://" + ServerSetting.host("mdev.example") + "/comm/server/exceplog.do" }).get();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (defaultHandler != null)
            defaultHandler.uncaughtException(thread, throwable);
    }
  }
}
