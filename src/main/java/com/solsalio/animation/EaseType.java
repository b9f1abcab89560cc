/*
 * Selects where the easing applies: the start, the end or both.
 */
package com.solsalio.animation;

public enum EaseType {
	IN,
	OUT,
	INOUT
}
