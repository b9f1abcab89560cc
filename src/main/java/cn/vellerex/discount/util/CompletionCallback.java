/*
 * Callback with one method, onFinished, called once some work has ended.
 */
package cn.vellerex.discount.util;

public interface CompletionCallback {
  public abstract void onFinished();
}
