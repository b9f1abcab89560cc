/*
 * Holds the settings and state for one frame animation shown in an image view: the drawable, the
 * view it plays in, a duration, a completion callback, and enabled and playing flags. The class
 * only stores and returns these values, so whatever plays the animation reads them through the
 * getters and must update the playing flag itself.
 */
package cn.vellerex.discount.util;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

public final class AnimationController {
	   /**
	    * Starts true, so a new controller counts as enabled until setEnabled(false) is called.
	    */
	   private boolean enabled = true; //是否启用
	   private ImageView imageView = null;
	   private AnimationDrawable animation = null;
	   private int duration = 0;
	   private CompletionCallback listener = null;
	   /**
	    * Changed only through setPlaying, so callers must keep it in step with the drawable's
	    * actual state.
	    */
	   private boolean playing = false;
	   
	   public AnimationController()
	   {
	   }

	   /**
	    * The summed duration of all frames, in milliseconds: the delay before the end is reported.
	    */
	   public final void setDuration(int duration)
	   {
	      this.duration = duration;
	   }

	   public final void setAnimation(AnimationDrawable animation)
	   {
	      this.animation = animation;
	   }

	   public final void setImageView(ImageView imageView)
	   {
	      this.imageView = imageView;
	   }

	   public final void setListener(CompletionCallback completionListener)
	   {
	      this.listener = completionListener;
	   }

	   public final void setPlaying(boolean playing)
	   {
	      this.playing = playing;
	   }

	   public final boolean isPlaying()
	   {
	      return this.playing;
	   }

	   public final void setEnabled(boolean enabled)
	   {
	      this.enabled = enabled;
	   }

	   public final boolean isEnabled()
	   {
	      return this.enabled;
	   }

	   public final ImageView getImageView()
	   {
	      return this.imageView;
	   }

	   public final AnimationDrawable getAnimation()
	   {
	      return this.animation;
	   }

	   public final int getDuration()
	   {
	      return this.duration;
	   }

	   public final CompletionCallback getListener()
	   {
	      return this.listener;
	   }
}
