/*
 * Collects a feedback text and an optional contact and sends them once per screen. The submit
 * button first rejects an empty text, then a missing network. It then clears canSubmit, builds
 * params from scratch and starts FeedBackSubmitTask, with this screen as the holder of params. The
 * back button's listener depends on the "current" extra read in onCreate. onStart registers this
 * screen as the shared dialog context.
 */
package cn.vellerex.discount.activity;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import cn.vellerex.discount.R;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import cn.vellerex.discount.util.NoOpProgressListener;
import comm.base.utils.Constants;
import comm.base.utils.DeviceInfo;
import comm.base.utils.DialogFactory;

import java.util.HashMap;

/**
 * Feedback form: the text and an optional contact go to the feedback URL through
 * FeedBackSubmitTask. The extra "current" tells where it was opened: "System" (settings) or none
 * (the feedback list), to which back returns, or "bs" (a coupon), from which back goes to the main tabs.
 */
public class FeedBackSubmitTextActivity extends AbsActivity {

	String tag = "FeedBackSubmitTextActivity";

	MainApplication app;
	HashMap params = new HashMap();
	String lastInput = "";
	/**
	 * Cleared on the first send, so further taps of the button start no second task.
	 */
	boolean canSubmit = true;

	private EditText contentInput;
	private EditText contactInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_submit);
		app = (MainApplication) getApplication();
		String current = getIntent().getStringExtra("current");

		contentInput = (EditText) findViewById(R.id.feedback_submit_content);
		contactInput = (EditText) findViewById(R.id.feedback_submit_contact);
		// The contact field starts with the e-mail saved under "EMAIL", if any.
		contactInput.setText(DiscountUtils.persistValue("EMAIL", "", this));
		findViewById(R.id.feedback_submit_button).setOnClickListener(this);
		View back = findViewById(R.id.feedback_submit_back);
		if ("bs".equals(current)) {
			// Opened from a coupon, back uses FeedBackBackClickListener; any other value, null
			// included, just finishes.
			back.setOnClickListener(new FeedBackBackClickListener(this));
		} else {
			back.setOnClickListener(new BackClickListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feedback_submit_button) {
			// Trimmed, so a text of only spaces counts as empty.
			String content = contentInput.getText().toString().trim();
			if (content.length() == 0) {
				DialogFactory.showDialog(2, getString(R.string.text_notify_title),
						getString(R.string.feedback_submit_empty), Constants.buildOptions(),
						new NoOpProgressListener(), tag);
			} else if (!DeviceInfo.isNetworkAvailable(this)) {
				DialogFactory.showDialog(2, getString(R.string.text_notify_title),
						getString(R.string.text_network_unavailable), Constants.buildOptions(),
						new NoOpProgressListener(), tag);
			} else if (canSubmit) {
				canSubmit = false;
				String contact = contactInput.getText().toString().trim();
				if (contact.length() > 0) {
					content = content + getString(R.string.text_suggestion_contact) + contact;
				}
				String imei = ((TelephonyManager) getSystemService("phone")).getDeviceId();
				// Cleared so that no key from an earlier request stays in the shared map.
				params.clear();
				params.put(AppConstants.ageKey, "年龄");
				params.put(AppConstants.sexKey, "3");
				params.put(AppConstants.infoKey, content);
				params.put("PRODUCTTYPE", "6");
				// A null device id is sent as an empty string.
				params.put(AppConstants.everyImeiKey, imei == null ? "" : imei);
				new FeedBackSubmitTask(this).execute(new String[] { ApiUrls.feedbackUrl });
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		DiscountUtils.context = this;
		DiscountUtils.currentId = tag;
	}
}
