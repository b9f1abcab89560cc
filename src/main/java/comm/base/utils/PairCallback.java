/*
 * The dialog button listeners call this with their stored codes on each click.
 */
package comm.base.utils;

public interface PairCallback {
	/** 对话框按钮点击回调：requestCode为对话框的请求码，returnCode为该按钮在buttons中的键 */
	void onResult(int requestCode, int returnCode);
}
