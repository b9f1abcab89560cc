/*
 * Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi): something laid over a MapView.
 * No map is drawn, so neither is an overlay.
 */
package com.baidu.mapapi;

public abstract class Overlay {
}
