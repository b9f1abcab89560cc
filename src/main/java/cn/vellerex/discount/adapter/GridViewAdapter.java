/*
 * GridView whose measured height covers all of its items, so it shows every row instead of
 * scrolling.
 */
package cn.vellerex.discount.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewAdapter extends GridView
{
	 public GridViewAdapter(Context context, AttributeSet attrs)
	  {
	    super(context, attrs);
	  }

	  public GridViewAdapter(Context context, AttributeSet attrs, int defStyle)
	  {
	    super(context, attrs, defStyle);
	  }

	  @Override
	  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	  {
	    // 高度按最大值测量，显示全部条目
	    heightMeasureSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);

	    // Width keeps the parent's spec, and only the height spec is replaced before the GridView
	    // measures itself.
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	  }
}
