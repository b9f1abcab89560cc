/*
 * Dialog button listener that finishes the Activity it was built with; the context must be an
 * Activity or the cast fails on click.
 */
package comm.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishClickListener
  implements DialogInterface.OnClickListener
{
  private final Context context;
  
  FinishClickListener(Context context)
  {
    this.context = context;
  }
  
  public final void onClick(DialogInterface dialog, int param)
  {
    ((Activity)this.context).finish();
  }
}
