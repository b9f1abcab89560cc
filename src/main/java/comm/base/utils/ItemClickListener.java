package comm.base.utils;

import android.content.DialogInterface;

final class ItemClickListener
  implements DialogInterface.OnClickListener
{
  private final PairCallback listener;
  private final int first;
  private final int second;
  
  ItemClickListener(PairCallback listener, int first, int second)
  {
    this.listener = listener;
    this.first = first;
    this.second = second;
  }
  
  public final void onClick(DialogInterface dialog, int param)
  {
    if (this.listener != null) {
      this.listener.onResult(this.first, this.second);
    }
  }
}
