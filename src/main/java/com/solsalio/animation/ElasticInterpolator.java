/*
 * Produces an elastic, overshooting animation curve chosen by EaseType, with amplitude and period
 * both set to 1 by the constructor. Each branch pins input 0 to 0 and input at or above 1 to 1,
 * then evaluates an exponentially scaled sine. IN grows as 2^(10(t-1)), OUT decays as 2^(-10t)
 * around 1, and INOUT doubles t and uses the IN form below 1 and the OUT form above, each halved.
 * A null type returns 0.
 */
package com.solsalio.animation;

import android.view.animation.Interpolator;

public final class ElasticInterpolator implements Interpolator { 

	private float amplitude;
	private float period;
	private EaseType type;
	
	public ElasticInterpolator(EaseType easeType) {
		this.type = easeType;
		amplitude = 1.0f;
		period = 1.0f;
	}
	
	@Override
	public float getInterpolation(float input) {
		float val = 0f;
		
		if (type == EaseType.IN) {
	    	float a = amplitude;
	    	float p = this.period;

	    	if (0 == input) {
				val = 0;
			} else if (input >= 1) {
				val = 1;
			} else {
                // A period of 0 falls back to 0.3.
                p = p == 0 ? .3f : p;
                float s;
                // An amplitude below 1 is raised to 1 with phase s = p/4; with a = 1 the other
                // branch gives the same s, since asin(1) = pi/2.
                if (a == 0 || a < 1) {
                    a = 1;
                    s = p / 4;
                } else {
                    s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
                }
                
				// Input is shifted by -1 first; at t = 0.5 with p = 1 and s = 0.25 this gives
				// -(2^-5 * sin(-1.5 pi)) = -0.03125.
				val = (float) -(a * Math.pow(2, 10 * (input -= 1)) * Math.sin((input - s) * (2 * Math.PI) / p));
			}
		} else if (type == EaseType.OUT) {
	    	float a = amplitude;
	    	float p = this.period;

	    	if (0 == input) {
				val = 0;
			} else if (input >= 1) {
				val = 1;
			} else {
                p = p == 0 ? .3f : p;
                float s;
                if (a == 0 || a < 1) {
                    a = 1;
                    s = p / 4;
                } else {
                    s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
                }
                // At t = 0.5 this gives 2^-5 * sin(0.5 pi) + 1 = 1.03125, an overshoot above 1.
                val = (float) (a * (Math.pow(2, -10 * input)) * Math.sin((input - s) * (2 * Math.PI) / p) + 1);
			}
		} else if (type == EaseType.INOUT) {
	    	float a = amplitude;
	    	float p = this.period;
	    	
	    	if (0 == input) {
				val = 0;
			} else if (input >= 1) {
				val = 1;
			} else {
                // The INOUT fallback period is 0.45 instead of 0.3.
                p = p == 0 ? .45000002f : p;
                float s;
                if (a == 0 || a < 1) {
                    a = 1;
                    s = p / 4;
                } else {
                    s = (float) (p / ( 2 * Math.PI) * Math.asin(1 / a));
                }
				// Input is doubled, so below t = 0.5 the IN form applies halved, and from there
				// the OUT form halved and raised by 1.
				if ((input *= 2) < 1) {
					val = (float) (-.5f * (a * Math.pow(2, 10 * (input -= 1)) * Math.sin((input - s) * (2 * Math.PI) / p)));
				} else {
					val = (float) (a * Math.pow(2, -10 * (input -= 1)) * Math.sin((input - s) * (2 * Math.PI) / p) * .5 + 1);
				}
			}
		}
		
		return val;
	}
}
