/*
 * Stand-in for the Baidu map SDK's MKGeneralListener (com.baidu.mapapi), the type of the
 * listener BMapManager.init takes; the app passes null and the stand-in reports nothing to it.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
}
