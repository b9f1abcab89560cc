/*
 * Empty marker interface that declares no methods or constants.
 */
package com.solsalio.ads;

public interface Marker {
}
