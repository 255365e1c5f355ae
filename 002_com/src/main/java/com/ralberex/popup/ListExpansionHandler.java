package com.ralberex.popup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A class that can be used to handle mouse-over expansion on a JList.
 *
 * Objects of this type are mainly intended for internal use and there is
 * normally no need for explicit instantiation or other direct interaction.
 */
public class ListExpansionHandler implements ExpansionHandler {

    /**
     * The target list
     */
    private JList list;

    /**
     * The current expansion condition
     */
    private int expansionCondition = 3;

    /**
     * The last recorded screen mouse point
     */
    private Point mousePoint;

    /**
     * The expansion popup
     */
    private ExpansionPopup popup;

    /**
     * The timer that delays showing the popup
     */
    private Timer showTimer;

    /**
     * The enabled state
     */
    private boolean enabled = true;

    /**
     * The current popup size
     */
    private Dimension popupSize;

    /**
     * The current cell index
     */
    private int cellIndex = -1;

    /**
     * The current popup insets
     */
    private Insets popupInsets = new Insets(0, 0, 0, 0);

    /**
     * Constructor
     *
     * @param list The target list
     */
    public ListExpansionHandler(JList list) {
        this.list = list;
        installListeners();
    }

    /**
     * Installs listeners on the underlying list and the like
     */
    private void installListeners() {
        ListPopupHost host = new ListPopupHost();
        popup = new ExpansionPopup(host);
        // This single-shot timer delays showing the popup. The delay is zero until setDelay is
        // called.
        showTimer = new Timer(0, new ListTimerAction());
        showTimer.setRepeats(false);
        list.addMouseListener(new MouseAdapter() {
            public void mouseExited(MouseEvent e) {
                showTimer.stop();
                // Moving onto the popup, which lies over the list, also fires an exit. State is
                // only reset once the point has left the visible area.
                if (!list.getVisibleRect().contains(e.getPoint())) {
                    hideExpansionPopup();
                    cellIndex = -1;
                    mousePoint = null;
                }
            }

            public void mousePressed(MouseEvent e) {
                if (popup != null && popup.isPopupVisible()) {
                    popup.cancel();
                }
            }
        });
        list.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                if (enabled) {

                    Point screenPoint = new Point(e.getPoint());
                    SwingUtilities.convertPointToScreen(screenPoint, list);
                    mousePoint = screenPoint;

                    int newCellIndex = list.locationToIndex(e.getPoint());
                    // A change of cell, or leaving all cells, hides the popup and cancels a
                    // pending show.
                    if (cellIndex != newCellIndex || newCellIndex == -1) {
                        hideExpansionPopup();
                        showTimer.stop();
                    }

                    ListModel model = list.getModel();
                    if (newCellIndex != -1 && model != null) {
                        // locationToIndex returns the last index for points below the final cell,
                        // so a miss on that cell's bounds counts as no cell.
                        if (newCellIndex == model.getSize() - 1) {
                            if (!list.getCellBounds(newCellIndex, newCellIndex).contains(e.getX(), e.getY())) {
                                newCellIndex = -1;
                            }
                        }
                    }
                    if (newCellIndex == -1) {
                        // Also reached from the last cell when the mouse moves below it.
                        hideExpansionPopup();
                        showTimer.stop();
                        cellIndex = newCellIndex;
                    } else if (newCellIndex != cellIndex) {
                        cellIndex = newCellIndex;
                        // Bounds are computed only on entering a new cell. The show is scheduled
                        // only if the cell is clipped under the current condition.
                        computePopupBounds();
                        if (exceedsThreshold(popupInsets, expansionCondition)) {
                            showTimer.restart();
                        }
                    }
                }
            }

            public void mouseDragged(MouseEvent e) {
                if (enabled) {
                    Point screenPoint = new Point(e.getPoint());
                    SwingUtilities.convertPointToScreen(screenPoint, list);
                    mousePoint = screenPoint;
                }
            }
        });
        // A component with a wheel listener keeps wheel events from reaching its ancestors, so
        // they are passed on to let an enclosing scroll pane scroll.
        list.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(final MouseWheelEvent e) {
                list.getParent().dispatchEvent(e);
            }
        });
        list.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                // The list stops showing when it or one of its ancestors is hidden.
                if (enabled && (e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                    if (!list.isShowing()) {
                        showTimer.stop();
                        hideExpansionPopup();
                        mousePoint = null;
                    }
                }
            }
        });
        list.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                // A resize or move shifts cells under a stationary mouse, so the last screen point
                // is mapped back into list coordinates and checked again.
                if (enabled && mousePoint != null) {
                    Point p = new Point(mousePoint);
                    SwingUtilities.convertPointFromScreen(p, list);
                    updateForPoint(p.x, p.y);
                }
            }

            @Override
            public void componentMoved(ComponentEvent e) {
                if (enabled && mousePoint != null) {
                    Point p = new Point(mousePoint);
                    SwingUtilities.convertPointFromScreen(p, list);
                    updateForPoint(p.x, p.y);
                }
            }
        });
    }

    /**
     * Sets the enabled state
     *
     * @param enabled The new enabled state
     */
    public void setExpansionEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
            // Disabling hides the popup at once. Re-enabling shows nothing until the mouse moves
            // again.
            popup.hidePopup();
        }
    }

    /**
     * Returns whether expansion is enabled
     *
     * @return The expansion enabled state
     */
    public boolean isExpansionEnabled() {
        return enabled;
    }

    /**
     * Returns the current expansion condition
     *
     * @return The expansion condition
     */
    public int getExpansionCondition() {
        return expansionCondition;
    }

    /**
     * Sets the expansion condition. The expansion logic supports detecting which part of a
     * list cell is currently hidden from view. This value can be used to specify under
     * which conditions the expansion popup will appear.
     *
     * @param expansionCondition The new expansion condition
     */
    public void setExpansionCondition(int expansionCondition) {
        this.expansionCondition = expansionCondition;
    }

    /**
     * Sets the delay before the expansion popup is shown
     *
     * @param delay The new delay in milliseconds
     */
    public void setDelay(int delay) {
        showTimer.setDelay(delay);
    }

    /**
     * Hides the current pop-up if it is visible
     */
    public void hideExpansionPopup() {
        if (popup != null && popup.isPopupVisible()) {
            popup.hidePopup();
            // The whole list is repainted so no trace of the popup stays on screen.
            RepaintManager.currentManager(list).markCompletelyDirty(list);
        }
    }

    /**
     * Returns the renderer component for the current cell, or null if there is
     * no current cell or its index is out of range.
     *
     * @return The current cell renderer component
     */
    public Component getRendererComponent() {
        if (cellIndex == -1) {
            return null;
        }
        // cellIndex may be stale after the model shrank. It is then treated as no cell and any
        // popup is hidden.
        if (cellIndex >= list.getModel().getSize()) {
            hideExpansionPopup();
            return null;
        }
        Object value = list.getModel().getElementAt(cellIndex);
        boolean isSelected = list.getSelectionModel().isSelectedIndex(cellIndex);
        // Focus is drawn only for the lead cell of a focused list, matching how the list renders
        // it.
        boolean hasFocus = list.isFocusOwner() && cellIndex == list.getLeadSelectionIndex();
        ListCellRenderer renderer = list.getCellRenderer();
        return renderer.getListCellRendererComponent(list, value, cellIndex, isSelected, hasFocus);
    }

    /**
     * Mouse event dispatcher. The translated and filtered mouse events are passed here
     * in order to be forwarded into the named component
     *
     * @param event The mouse event to dispatch
     */
    void dispatchMouseEvent(MouseEvent event) {
        // Events that come from the list itself are not forwarded back into it.
        if (event.getComponent() == list) {
            return;
        }
        translateEvent(event);
        // Enter is dropped. An exit that still lies in the list is dropped because the mouse is
        // back over the list. A move outside the list becomes an exit.
        if (event.getID() == MouseEvent.MOUSE_ENTERED) {
            return;
        }
        if (event.getID() == MouseEvent.MOUSE_EXITED && list.getVisibleRect().contains(event.getPoint())) {
            return;
        }
        if (event.getID() == MouseEvent.MOUSE_MOVED && !list.getVisibleRect().contains(event.getPoint())) {
            event = new MouseEvent(event.getComponent(), MouseEvent.MOUSE_EXITED, event.getWhen(), event
                    .getModifiers(), event.getX(), event.getY(), event.getClickCount(), false);
        }
        if (event instanceof MouseWheelEvent) {
            list.dispatchEvent(new ForwardedMouseWheelEvent((MouseWheelEvent) event, list));
        } else {
            list.dispatchEvent(new ForwardedMouseEvent(event, list));
        }
    }

    /**
     * Translates a mouse event to something that the expansion popup understands
     *
     * @param event The mouse event to translate
     */
    private void translateEvent(MouseEvent event) {
        // Popup events are relative to the cell. Adding the cell origin turns them into list
        // coordinates.
        if (cellIndex != -1) {
            Rectangle bounds = list.getCellBounds(cellIndex, cellIndex);
            event.translatePoint(bounds.x, bounds.y);
        }
        event.setSource(list);
    }

    /**
     * Updates the system for the specified point in list coordinates. This is the central
     * tasks method. It initiates the transition for all other operations.
     *
     * @param x The x coordinate of the point
     * @param y The y coordinate of the point
     */
    private void updateForPoint(int x, int y) {
        Point p = new Point(x, y);
        int newCellIndex = list.locationToIndex(p);
        if (newCellIndex == -1) {
            hideExpansionPopup();
            showTimer.stop();
        } else {
            ListModel model = list.getModel();
            if (model != null) {
                if (newCellIndex == model.getSize() - 1) {
                    if (!list.getCellBounds(newCellIndex, newCellIndex).contains(x, y)) {
                        newCellIndex = -1;
                    }
                }
            }
        }
        cellIndex = newCellIndex;
        if (newCellIndex == -1) {
            hideExpansionPopup();
            showTimer.stop();
        } else {
            computePopupBounds();
            if (exceedsThreshold(popupInsets, expansionCondition)) {
                // A visible popup follows the mouse to the new cell at once. Otherwise the delayed
                // show starts, unless it is already pending.
                if (popup.isPopupVisible()) {
                    hideExpansionPopup();
                    showPopup();
                } else {
                    if (!showTimer.isRunning()) {
                        showTimer.restart();
                    }
                }
            } else if (popup.isPopupVisible()) {
                hideExpansionPopup();
            }
        }
    }

    /**
     * Shows the expansion popup
     */
    private void showPopup() {
        if (enabled) {

            popup.setClipInsets(popupInsets.top, popupInsets.left, popupInsets.bottom, popupInsets.right);

            Rectangle bounds = list.getCellBounds(cellIndex, cellIndex);
            popup.showPopup(bounds.x, bounds.y, popupSize.width, popupSize.height);
        }
    }

    /**
     * Computes the current popup insets
     */
    private void computePopupBounds() {
        Rectangle visible = list.getVisibleRect();
        Rectangle bounds = list.getCellBounds(cellIndex, cellIndex);
        Point location = bounds.getLocation();
        Component comp = getRendererComponent();
        if (comp == null) {
            return;
        }
        // Invalidated so a size cached for an earlier value is not reused.
        comp.invalidate();
        popupSize = comp.getPreferredSize();
        // When the cell starts at or left of the view, the popup is widened to reach the view's
        // right edge.
        if (location.x <= visible.x) {
            popupSize.width = Math.max(popupSize.width, visible.x - location.x + visible.width);
        }
        // Each inset is how far the popup sticks out of the visible rect on that side. Example:
        // view x 0, width 100, cell x 0, preferred width 150 gives left 0, right 150 - 100 = 50.
        // View y 0, height 200, cell y 190, height 20 gives bottom 190 + 20 - 200 = 10.
        popupInsets.left = Math.max(0, visible.x - location.x);
        popupInsets.right = Math.max(0, location.x - visible.x + popupSize.width - visible.width);
        popupInsets.top = Math.max(0, visible.y - location.y);
        popupInsets.bottom = Math.max(0, location.y - visible.y + popupSize.height - visible.height);
    }

    /**
     * Returns true if the current popup always exceeds the threshold of the specified
     * expansion condition (1: horizontal only, 2: vertical, otherwise any direction)
     *
     * @param popupInsets The popup insets
     * @param condition The condition to test
     * @return Whether the current popup exceeds the threshold
     */
    private static boolean exceedsThreshold(Insets popupInsets, int condition) {
        // Condition 1 needs horizontal clipping and no vertical clipping. Condition 2 needs any
        // vertical clipping. Any other value, including the default 3, accepts clipping on any
        // side.
        if (condition == 1) {
            return ((popupInsets.left > 0 || popupInsets.right > 0) && popupInsets.top == 0 && popupInsets.bottom == 0);
        }
        if (condition == 2) {
            return (popupInsets.top > 0 || popupInsets.bottom > 0);
        }
        return (popupInsets.left > 0 || popupInsets.right > 0 || popupInsets.top > 0 || popupInsets.bottom > 0);
    }

    /**
     * Gives the popup the current cell's renderer and routes its mouse events back through
     * dispatchMouseEvent.
     */
    class ListPopupHost implements ExpansionHost {

        public Component getExpansionComponent() {
            return getRendererComponent();
        }

        public void forwardMouseEvent(MouseEvent event) {
            dispatchMouseEvent(event);
        }

        public JComponent getOwnerComponent() {
            return list;
        }

        public JComponent getSecondaryComponent() {
            return null;
        }
    }

    /**
     * A class that gets triggered every time the internal popup timer fires
     */
    private class ListTimerAction implements ActionListener {

        /**
         * Hides before showing so the popup is rebuilt with the current bounds and insets.
         */
        public void actionPerformed(ActionEvent e) {
            hideExpansionPopup();
            showPopup();
        }
    }
}
