/*
 * Maps animation progress in [0, 1] to a bouncing curve chosen by EaseType. OUT uses four
 * parabolic segments, IN mirrors OUT as 1 - out(1 - t), and INOUT runs IN on the first half and
 * OUT on the second, each scaled into half the range.
 */
package com.solsalio.animation;

import android.view.animation.Interpolator;

/*
 * input is [0, 1]
 */
public final class BounceInterpolator implements Interpolator {
	
	private EaseType type;
	
	public BounceInterpolator(EaseType easeType) {
		this.type = easeType;
	}

	private static float easeOutBounce(float input) {
		// Segment bounds are 1/2.75, 2/2.75 and 2.5/2.75; at t = 1 the last segment gives 7.5625 *
		// (0.125/2.75)^2 + 0.984375 = 1.
		if (input < (1 / 2.75)) {
			return (7.5625f * input * input);
		} else if (input < (2 / 2.75)) {
			return (7.5625f * (input -= (1.5 / 2.75)) * input + .75f);
		} else if (input < (2.5 / 2.75)) {
			return (7.5625f * (input -= (2.25 / 2.75)) * input + .9375f);
		} else {
			return (7.5625f * (input -= (2.625 / 2.75)) * input + .984375f);
		}
    }
    
	private static float easeInBounce(float input) {
		return (1.0f - easeOutBounce(1.0f - input));
    }

	@Override
	public float getInterpolation(float input) {
		// A null type matches no branch and returns 0 for every input.
		float value = 0f;
		
		if (type == EaseType.IN) {
			value = easeInBounce(input);
		} else if (type == EaseType.OUT) {
			value = easeOutBounce(input);
		} else if (type == EaseType.INOUT) {
			// At t = 0.5 the second half gives out(0) * 0.5 + 0.5 = 0.5, so the halves meet.
			if (input < .5f) {
				value = easeInBounce(input *= 2f) * .5f;
			} else {
				value = easeOutBounce(input * 2f - 1f) * .5f + .5f;
			}
		}
		
		return value;
	}
	
}
