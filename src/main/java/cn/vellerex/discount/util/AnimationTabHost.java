/*
 * A TabHost that slides the outgoing and incoming tab views on each tab change, picking a "next"
 * or "previous" pair of animations from the direction of the move. It keeps its own tab count so
 * that moves between the last and first tab count as wrap-around steps. Animations run only while
 * animationEnabled is true.
 */
package cn.vellerex.discount.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import cn.vellerex.discount.R;

public class AnimationTabHost extends TabHost {

  private Animation enterNextAnim;
  private Animation exitNextAnim;
  private Animation enterPrevAnim;
  private Animation exitPrevAnim;
  private int tabCount;
  private boolean animationEnabled;

  /**
   * All four animations are loaded once here and reused on every switch, so each tab change
   * restarts the same Animation objects.
   */
  public AnimationTabHost(Context ctx, AttributeSet attrs) {
    super(ctx, attrs);

    enterNextAnim = AnimationUtils.loadAnimation(ctx, R.anim.left_out);
    exitNextAnim = AnimationUtils.loadAnimation(ctx, R.anim.left_in);
    enterPrevAnim = AnimationUtils.loadAnimation(ctx, R.anim.right_out);
    exitPrevAnim = AnimationUtils.loadAnimation(ctx, R.anim.right_in);

    animationEnabled = false; // make it false as default.
  }

  @Override
  public void addTab(TabSpec tabSpec) {
    // Only tabs added through this override are counted, and this count drives the wrap-around
    // checks in setCurrentTab.
    tabCount++;
    super.addTab(tabSpec);
  }

  @Override
  public void setCurrentTab(int newTab) {
    // Read before the switch. The wrap checks come first, so with four tabs a move from 3 to 0
    // plays the next pair even though 0 < 3. A move to the same tab plays nothing.
    int oldTab = this.getCurrentTab();
    if (getCurrentView() != null && animationEnabled) {
      if (oldTab == tabCount - 1 && newTab == 0) {
        getCurrentView().startAnimation(exitNextAnim);
      } else if (oldTab == 0 && newTab == tabCount - 1) {
        getCurrentView().startAnimation(exitPrevAnim);
      } else if (newTab > oldTab) {
        getCurrentView().startAnimation(exitNextAnim);
      } else if (newTab < oldTab) {
        getCurrentView().startAnimation(exitPrevAnim);
      }
    }
    // Exit animations start on the old view before this call and enter animations on the new view
    // after it, because getCurrentView() returns a different view on each side.
    super.setCurrentTab(newTab);
    if (animationEnabled) {
      if (oldTab == tabCount - 1 && newTab == 0) {
        getCurrentView().startAnimation(enterNextAnim);
      } else if (oldTab == 0 && newTab == tabCount - 1) {
        getCurrentView().startAnimation(enterPrevAnim);
      } else if (newTab > oldTab) {
        getCurrentView().startAnimation(enterNextAnim);
      } else if (newTab < oldTab) {
        getCurrentView().startAnimation(enterPrevAnim);
      }
    }
  }

}
