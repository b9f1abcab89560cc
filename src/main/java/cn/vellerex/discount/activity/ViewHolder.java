/*
 * Holds seven row widget references plus the DiscountDetailActivity it was made for; the widget
 * fields are package-visible, so classes in this package use them directly.
 */
package cn.vellerex.discount.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
  TextView countView;
  TextView dateView;
  ImageView badgeImage;
  TextView infoView;
  TextView nameView;
  TextView priceView;
  ImageView thumbnail;
  private DiscountDetailActivity activity;
  
  ViewHolder(DiscountDetailActivity activity)
  {
	  this.activity = activity;
  }
}
