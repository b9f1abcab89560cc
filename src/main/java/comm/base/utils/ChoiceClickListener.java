/*
 * Dialog choice listener that hands a fixed pair of codes to a PairCallback when clicked.
 */
package comm.base.utils;

import android.content.DialogInterface;

final class ChoiceClickListener
  implements DialogInterface.OnClickListener
{
  private final PairCallback listener;
  private final int requestCode;
  private final int returnCode;
  
  ChoiceClickListener(PairCallback listener, int requestCode, int returnCode)
  {
    this.listener = listener;
    this.requestCode = requestCode;
    this.returnCode = returnCode;
  }
  
  /**
   * Ignores param: each click sends the stored requestCode and returnCode, and a null listener
   * makes the click do nothing.
   */
  public final void onClick(DialogInterface dialog, int param)
  {
    if (this.listener != null) {
      this.listener.onResult(this.requestCode, this.returnCode);
    }
  }
}
