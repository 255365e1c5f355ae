package com.ralberex.popup;

import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * A mouse event from the expansion popup, sent again with the list or table as its source.
 */
public class ForwardedMouseEvent extends MouseEvent {

    /**
     * Constructor
     *
     * @param event The popup's event, with the point already in the source's coordinates
     * @param source The list or table
     */
    public ForwardedMouseEvent(MouseEvent event, Component source) {
        super(source, event.getID(), event.getWhen(), event.getModifiersEx(), event.getX(), event.getY(),
                event.getClickCount(), event.isPopupTrigger(), event.getButton());
    }
}
