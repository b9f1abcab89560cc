package cn.vellerex.discount.activity;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler
{
  ProgressHandler(FileMgrActivity activity)
  {
	  this.activity = activity;
  }
  
  private FileMgrActivity activity;

  @Override
  public final void handleMessage(Message message)
  {
    // Runs on the handler's thread. All images done disables the cancel button.
    int progress = message.arg1;
    activity.progressBar.setProgress(progress);
    if (progress == activity.progressBar.getMax())
      activity.cancelButton.setEnabled(false);
  }
}
