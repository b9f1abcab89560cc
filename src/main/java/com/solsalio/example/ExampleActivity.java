/*
 * Example activity that splits the screen into three RelativeLayout containers and hands each one
 * to ad views. Each view gets its own AdManager, a container and a numeric type, and none of the
 * created objects is kept in a field.
 */
package com.solsalio.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solsalio.View.BannerView;
import com.solsalio.View.BigHandler;
import com.solsalio.View.GridHandler;
import com.solsalio.View.ScrollListHandler;
import com.solsalio.View.SmallHandlerView;
import com.solsalio.ads.AdManager;

/**
 * 示例: 宿主应用如何放置广告视图. 上半屏: 顶部的大面板(BigHandler)和底部的九宫格(GridHandler);
 * 下半屏: 顶部的横向列表(ScrollListHandler)和底部的小抽屉(SmallHandlerView, "更多"打开全屏列表);
 * 屏幕最下方是轮换的横幅(BannerView). 每个视图用自己的 AdManager 取广告.
 */
public class ExampleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout upper = new RelativeLayout(this);
		RelativeLayout lower = new RelativeLayout(this);
		RelativeLayout bottom = new RelativeLayout(this);
		// Height 0 with weight 1 makes upper and lower split equally whatever height bottom
		// leaves: on a 1000px-tall root with a 100px-high bottom row, each gets 450px.
		root.addView(upper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1));
		root.addView(lower, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1));
		root.addView(bottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);

		// Two views share each half, and their type numbers match the BannerHolder states: 1 big
		// handler, 41 grid, 10 scroll list and 4 small handler.
		new BigHandler(this, upper, 1, new AdManager());
		new GridHandler(this, upper, 41, new AdManager());
		new ScrollListHandler(this, lower, 10, new AdManager());
		new SmallHandlerView(this, lower, 4, new AdManager());
		new BannerView(this, bottom, 0, new AdManager());
	}
}
