/*
 * Two gesture states: PAN moves the image, and ZOOM rescales it.
 */
package cn.vellerex.discount.util;

/**
 * 区分双指触摸和单指触摸
 * 
 */
public enum TouchMode {
  PAN, ZOOM
}
