package com.ralberex.popup;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * The side of a handler that an expansion popup talks to.
 */
interface ExpansionHost {

    /**
     * Returns the component to show in the popup, the renderer of the current cell, or null
     */
    Component getExpansionComponent();

    /**
     * Takes a mouse event that happened on the popup, relative to the popup content
     */
    void forwardMouseEvent(MouseEvent event);

    /**
     * Returns the list or table whose cell is expanded
     */
    JComponent getOwnerComponent();
}
