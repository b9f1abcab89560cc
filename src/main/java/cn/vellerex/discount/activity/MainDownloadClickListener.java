/*
 * Opens a fixed download page with an ACTION_VIEW intent, so the system picks an app such as a
 * browser; MainActivity only supplies the context.
 */
package cn.vellerex.discount.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MainDownloadClickListener implements View.OnClickListener {

	private MainActivity	activity;

	MainDownloadClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("http://sc.hiapk.com/Download.aspx?aid=51&sc=1");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		this.activity.startActivity(intent);
	}

}
