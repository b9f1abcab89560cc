package cn.vellerex.discount.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.service.DownloadBinder;
import cn.vellerex.discount.service.DownloadService;
import cn.vellerex.discount.util.DiscountUtils;

/**
 * Progress of the coupon image download, opened from the download notification. It binds
 * DownloadService; ProgressThread posts the count of images done to handler, which moves
 * progressBar. Cancel stops the download. With the extra "completed"="yes" the download is over.
 */
public class FileMgrActivity extends AbsActivity {

	String tag = "FileMgrActivity";

	DownloadBinder downloadBinder;
	Handler handler = new ProgressHandler(this);
	ProgressBar progressBar;
	Button cancelButton;

	private TextView statusText;
	private FileMgrConnection connection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filemgr);

		statusText = (TextView) findViewById(R.id.filemgr_status);
		progressBar = (ProgressBar) findViewById(R.id.filemgr_progressbar);
		cancelButton = (Button) findViewById(R.id.filemgr_cancel);
		findViewById(R.id.filemgr_back).setOnClickListener(new BackClickListener(this));
		cancelButton.setOnClickListener(this);

		// The bar counts images: its maximum is the number queued for download.
		int total = AppDataStore.getInstance().getItems().size();
		progressBar.setMax(total);

		if ("yes".equals(getIntent().getStringExtra("completed"))) {
			progressBar.setProgress(total);
			cancelButton.setEnabled(false);
			statusText.setText(getString(R.string.download_completed));
		} else {
			statusText.setText(getString(R.string.filemgr_downloading));
			connection = new FileMgrConnection(this);
			bindService(new Intent(this, DownloadService.class), connection, BIND_AUTO_CREATE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.filemgr_cancel && downloadBinder != null) {
			downloadBinder.cancelDownload();
			cancelButton.setEnabled(false);
			statusText.setText(getString(R.string.filemgr_cancelled));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		DiscountUtils.context = this;
		DiscountUtils.currentId = tag;
	}

	@Override
	protected void onDestroy() {
		if (connection != null) {
			unbindService(connection);
		}
		super.onDestroy();
	}
}
