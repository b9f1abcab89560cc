package cn.vellerex.discount.activity;

import android.os.Bundle;

import cn.vellerex.discount.R;
import cn.vellerex.discount.util.DiscountUtils;

/**
 * The merchant screen that settings opens through getBusinessMan: a page of text with a back
 * button that returns to settings.
 */
public class BusinessManActivity extends AbsActivity {

	String tag = "BusinessManActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businessman);
		findViewById(R.id.businessman_back).setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		DiscountUtils.context = this;
		DiscountUtils.currentId = tag;
	}
}
