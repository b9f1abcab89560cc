/*
 * States of an ExpandablePanel's gesture cycle; GestureHandler checks READY and sets
 * ABOUT_TO_ANIMATE, TRACKING and FLYING.
 */
package com.solsalio.View;

public enum PanelState {
    ABOUT_TO_ANIMATE,
    ANIMATING,
    READY,
    TRACKING,
    FLYING
}
