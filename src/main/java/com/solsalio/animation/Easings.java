/*
 * Empty class with only a public no-argument constructor and no state.
 */
package com.solsalio.animation;

public final class Easings {

	public Easings() {
	}	
}
