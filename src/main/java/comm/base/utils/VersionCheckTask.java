/*
 * Runs a version check in the background. doInBackground sends PRODUCTTYPE 6 to the first url
 * through HttpExecutor and returns the response text. onPostExecute, on the UI thread, stores
 * version, url, info and versionName in the VersionUpdater and compares the version with the
 * installed version code. A newer version shows a non-cancelable update dialog; otherwise an
 * up-to-date notice is shown only if the app is already loaded, and markLoaded is called at the
 * end.
 */
package comm.base.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;
import comm.base.net.HttpExecutor;
import comm.base.net.HttpRequest;
import comm.base.net.RequestMethod;

final class VersionCheckTask extends AsyncTask
{
  final VersionUpdater updater;
  private HashMap params = new HashMap();
  
  VersionCheckTask(VersionUpdater updater)
  {
    this.updater = updater;
  }
  
  private String requestVersion(String... urls)
  {
    String result = null;
    try
    {
      this.params.put("PRODUCTTYPE", "6");
      this.updater.app.getSettings();
      HttpRequest request = new HttpRequest(this.params, urls[0], RequestMethod.DEFAULT);
      // Any failure, or a null result, leaves result null, which onPostExecute treats as an empty
      // response.
      Object obj = HttpExecutor.execute(request, null, updater.context);
      if (obj != null)
        result = obj.toString();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }
  
  protected final Object doInBackground(Object[] params)
  {
    // execute is called with a String[], which becomes the varargs array itself, so this cast
    // holds.
    return requestVersion((String[])params);
  }
  
  protected final void onPostExecute(Object result)
  {
    String response = (String)result;
    // A null or empty response skips all dialogs and goes straight to markLoaded.
    if (StringUtils.isNotEmpty(response))
      try
      {
        // STATE_ON: the server has no newer version; updater.version stays at the first version
        if (!Constants.STATE_ON.equals(response.trim()))
        {
        JSONArray array = StringUtils.toJsonArray(response);
        // Reads only the first object of the array. version and url are required, and a missing
        // one throws JSONException, so no dialog is shown.
        JSONObject json = array.getJSONObject(0);
        this.updater.version = json.getInt("version");
        this.updater.url = json.getString("url");
        if (json.has("infor")) {
          this.updater.info = json.getString("infor");
        }
        if (json.has("versionName")) {
          this.updater.versionName = json.getString("versionName");
        }
        }
        // With server version 12 and installed version 11 the update dialog shows, while a server
        // version of 11 or lower counts as up to date. An installed code that can't be read is 0,
        // so any server version above 0 counts as newer.
        if (this.updater.version <= DeviceInfo.getVersionCode(DiscountUtils.context))
        {
          // The up-to-date notice appears only when app.isLoaded() is already true, since
          // markLoaded runs only after this check.
          if (this.updater.app.isLoaded())
          {
            try
            {
              Dialog dialog = DialogFactory.createDialogOrNull(2, "友情提示", "当前为最新版本！", Constants.buildOptions(), new NoOpProgressListener());
              if (dialog != null) {
                dialog.show();
              }
            }
            catch (Exception ignored) {}
          }

        }
        else
        {

            TextView txtHint = new TextView(DiscountUtils.context);
            // Renders info as HTML; it stays empty when the response has no infor field.
            txtHint.setText(Html.fromHtml(this.updater.info));
            txtHint.setPadding(10, 5, 5, 5);
            txtHint.setTextSize(16.0F);
            View content = LinearLayout.inflate(DiscountUtils.context, R.layout.dialog_content, null);
            ScrollView scrollView = (ScrollView)content.findViewById(R.id.dialog_content_text);
            scrollView.addView(txtHint);
          try
          {
            AlertDialog.Builder builder = new AlertDialog.Builder(DiscountUtils.context);
            builder.setTitle(R.string.versionInfo);
            builder.setIcon(R.drawable.setting);
            // Not cancelable, so the user must choose update or cancel. Cancel has no listener and
            // only closes the dialog.
            builder.setView(scrollView).setCancelable(false).setPositiveButton(DiscountUtils.context.getString(R.string.versionUpdate), new DownloadClickListener(this)).setNegativeButton(DiscountUtils.context.getString(R.string.cancel), null);
            builder.create().show();
          }
          catch (Exception ignored) {}
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }

    // Runs after empty, up-to-date, newer and malformed-JSON responses alike.
    this.updater.app.markLoaded();
  }
}
