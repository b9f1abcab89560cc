package cn.vellerex.discount.util;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * Holds animation state only. Nothing here starts or stops the drawable, and playing and enabled
 * are plain flags, with enabled defaulting to true.
 */
public final class AnimationController {
	   private boolean enabled = true; //是否启用
	   private ImageView imageView = null;
	   private AnimationDrawable animation = null;
	   private int frame = 0;
	   private CompletionCallback listener = null;
	   private boolean playing = false;
	   
	   public AnimationController()
	   {
	   }

	   /**
	    * The frame index is stored as given, with no check against the drawable's frame count.
	    */
	   public final void setFrame(int frame)
	   {
	      this.frame = frame;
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

	   public final void setPlaying(boolean photoAnimating)
	   {
	      this.playing = photoAnimating;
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

	   public final int getFrame()
	   {
	      return this.frame;
	   }

	   public final CompletionCallback getListener()
	   {
	      return this.listener;
	   }
}
