/*
 * Callbacks that the owner of an ExpandablePanel receives when the panel is shown or hidden.
 */
package com.solsalio.View;

public interface PanelListener {

    void onPanelShow(ExpandablePanel panel);

    void onPanelHide(ExpandablePanel panel);
}
