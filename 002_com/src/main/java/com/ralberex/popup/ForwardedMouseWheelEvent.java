package com.ralberex.popup;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;

/**
 * A mouse wheel event from the expansion popup, sent again with the list or table as its source.
 */
public class ForwardedMouseWheelEvent extends MouseWheelEvent {

    /**
     * Constructor
     *
     * @param event The popup's event, with the point already in the source's coordinates
     * @param source The list or table
     */
    public ForwardedMouseWheelEvent(MouseWheelEvent event, Component source) {
        super(source, event.getID(), event.getWhen(), event.getModifiersEx(), event.getX(), event.getY(),
                event.getXOnScreen(), event.getYOnScreen(), event.getClickCount(), event.isPopupTrigger(),
                event.getScrollType(), event.getScrollAmount(), event.getWheelRotation(),
                event.getPreciseWheelRotation());
    }
}
