/*
 * Passes every mouse, motion and wheel event it receives to the forwardMouseEvent method of one
 * ExpansionHost. Registering one instance as all three listener kinds on a component routes all of
 * that component's mouse traffic through the host, which decides how to translate and redispatch
 * it.
 */
package com.ralberex.popup;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * A generic mouse event forwarder
 */
class MouseEventForwarder implements MouseListener, MouseMotionListener, MouseWheelListener {
    /**
     * Set once in the constructor and used by all eight handlers; each passes the received event
     * object itself, not a copy.
     */
    private ExpansionHost target;

    public MouseEventForwarder(ExpansionHost host) {
        target = host;
    }

    public void mouseClicked(MouseEvent e) {
        target.forwardMouseEvent(e);
    }

    public void mousePressed(MouseEvent e) {
        target.forwardMouseEvent(e);
    }

    public void mouseReleased(MouseEvent e) {
        target.forwardMouseEvent(e);
    }

    public void mouseEntered(MouseEvent e) {
        target.forwardMouseEvent(e);
    }

    public void mouseExited(MouseEvent e) {
        target.forwardMouseEvent(e);
    }

    public void mouseDragged(MouseEvent e) {
        target.forwardMouseEvent(e);
    }

    public void mouseMoved(MouseEvent e) {
        target.forwardMouseEvent(e);
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        target.forwardMouseEvent(e);
    }
}
