/*
 * Holds the version details that VersionCheckTask writes, and starts that check against
 * ApiUrls.versionUrl as soon as it is constructed.
 */
package comm.base.utils;

import android.content.Context;

import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.util.ApiUrls;

public final class VersionUpdater
{
  Context context = null;
  MainApplication app = null;
  private String updateTag = "UpdateVersion";
  /**
   * Stays 1 when the server answers STATE_ON, so any installed code of 1 or more counts as
   * current.
   */
  int version = 1;
  String url;
  private int maxLength = 32;
  String info = "";
  String versionName = "";
  
  public VersionUpdater(Context context, MainApplication app)
  {
    this.context = context;
    this.app = app;
    VersionCheckTask task = new VersionCheckTask(this);
    task.execute(new String[] {ApiUrls.versionUrl });
  }
}
