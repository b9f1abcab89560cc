package cn.vellerex.discount.util;

import android.view.View;
import android.widget.AdapterView;

final class PositionClickListener implements AdapterView.OnItemClickListener {
  private final int position;
  private final OnPositionSelectedListener listener;

  PositionClickListener(OnPositionSelectedListener listener) {
    this.listener = listener;
    this.position = 0;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int columnNo, long itemPosition) {
    listener.onItemSelected(this.position, columnNo);
  }
}
