package com.ralberex.popup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

/**
 * A popup that shows a cell of the host's component whole, over the cell itself.
 */
class ExpansionPopup {

    /**
     * The host that supplies the cell renderer and takes the mouse events
     */
    protected ExpansionHost host;

    /**
     * The component shown in the popup. It paints the host's expansion component
     */
    protected JComponent content;

    /**
     * The shown popup, or null while hidden
     */
    private Popup popup;

    /**
     * Constructor
     *
     * @param host The host of the popup
     */
    public ExpansionPopup(ExpansionHost host) {
        this.host = host;
        content = new PopupContent();
        MouseEventForwarder forwarder = new MouseEventForwarder(host);
        content.addMouseListener(forwarder);
        content.addMouseMotionListener(forwarder);
        content.addMouseWheelListener(forwarder);
    }

    /**
     * Shows the popup. The PopupFactory gives a lightweight popup inside the window and a
     * heavyweight one where the popup reaches past it.
     *
     * @param x The x coordinate in the owner component
     * @param y The y coordinate in the owner component
     * @param width The popup width
     * @param height The popup height
     */
    public void showPopup(int x, int y, int width, int height) {
        Point p = new Point(x, y);
        SwingUtilities.convertPointToScreen(p, host.getOwnerComponent());
        content.setPreferredSize(new Dimension(width, height));
        popup = PopupFactory.getSharedInstance().getPopup(host.getOwnerComponent(), content, p.x, p.y);
        popup.show();
    }

    /**
     * Hides the popup if it is visible
     */
    public void hidePopup() {
        if (popup != null) {
            popup.hide();
            popup = null;
        }
    }

    /**
     * Hides the popup at once, as after a mouse press
     */
    public void cancel() {
        hidePopup();
    }

    /**
     * Returns whether the popup is visible
     *
     * @return The visible state
     */
    public boolean isPopupVisible() {
        return popup != null;
    }

    /**
     * Takes how far the cell sticks out of view on each side. The popup always paints the whole
     * cell, so it keeps none of them
     */
    public void setClipInsets(int top, int left, int bottom, int right) {
    }

    /**
     * Applies the current look and feel to the popup content
     */
    public void updateLookAndFeel() {
        SwingUtilities.updateComponentTreeUI(content);
    }

    /**
     * Paints the host's expansion component inside its own border.
     */
    class PopupContent extends JComponent {

        /**
         * Paints the renderer without adding it, since the list or table shares it
         */
        private CellRendererPane rendererPane = new CellRendererPane();

        /**
         * Constructor
         */
        PopupContent() {
            add(rendererPane);
        }

        /**
         * Asks the host for the renderer on each paint, as the owner configures it for other cells
         */
        protected void paintComponent(Graphics g) {
            Component c = host.getExpansionComponent();
            if (c != null) {
                Insets i = getInsets();
                rendererPane.paintComponent(g, c, this, i.left, i.top, getWidth() - i.left - i.right,
                        getHeight() - i.top - i.bottom, true);
            }
        }
    }
}
