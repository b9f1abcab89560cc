/*
 * Gives each screen that extends it fields for its shown dialog and menu dialog, an application
 * context taken in onCreate, and an empty click handler that subclasses override by view id.
 */
package cn.vellerex.discount.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 界面基类：各界面共用的对话框和应用上下文
 */
public class AbsActivity extends Activity implements View.OnClickListener {
	/** 当前显示的对话框 */
	Dialog dialog;
	/** 菜单（选择列表）对话框 */
	Dialog menuDialog;
	/** 应用上下文，供地图等跨界面的对象使用 */
	Context hostContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostContext = getApplicationContext();
	}

	/** 子类按控件id处理点击；基类没有自己的控件 */
	@Override
	public void onClick(View v) {
	}
}
