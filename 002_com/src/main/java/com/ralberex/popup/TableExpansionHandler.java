package com.ralberex.popup;

import java.awt.Component;
import java.awt.Container;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * A class that can be used to handle mouse-over expansion on a JTable.
 *
 * Objects of this type are mainly intended for internal use and there is
 * normally no need for explicit instantiation or other direct interaction.
 */
public class TableExpansionHandler implements ExpansionHandler {

    /**
     * The target table
     */
    private JTable table;

    /**
     * The current expansion condition
     */
    private int expansionCondition = 3;

    /**
     * Flag that indicates whether the popup width can exceed the table column width
     */
    private boolean expandHorizontally = true;

    /**
     * Flag that indicates whether the popup height can exceed the table row height
     */
    private boolean expandVertically = false;

    /**
     * The current row
     */
    private int row;

    /**
     * The current column
     */
    private int column;

    /**
     * The last mouse pressed row
     */
    private int pressedRow = -1;

    /**
     * The last mouse pressed column
     */
    private int pressedColumn = -1;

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
     * The current popup insets
     */
    private Insets popupInsets = new Insets(0, 0, 0, 0);

    /**
     * The last recorded screen mouse point
     */
    private Point mousePoint;

    /**
     * Constructor
     *
     * @param table The target table
     */
    public TableExpansionHandler(JTable table) {
        this.table = table;
        installListeners();
    }

    /**
     * Installs listeners on the underlying table and the like
     */
    private void installListeners() {
        // The grid is drawn in the look-and-feel "control" color. It is applied again after each
        // look-and-feel change.
        table.setGridColor(UIManager.getColor("control"));
        TablePopupHost host = new TablePopupHost();
        popup = new TableExpansionPopup(host);
        showTimer = new Timer(0, new TableTimerAction());
            showTimer.setRepeats(false);
            // Starts with no current cell.
            resetCell();
            table.addMouseListener(new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    // Entering forgets the current cell, so the next move counts as a new cell
                    // even if it is the same one. Only events whose source is the table count.
                    if (enabled && e.getSource() == table) {
                        row = -1;
                        column = -1;
                    }
                }

                public void mouseExited(MouseEvent e) {
                    if (enabled) {
                        showTimer.stop();
                        // Leaving onto the popup, which lies over the table, also fires an exit.
                        // The popup stays unless the point is outside the visible area.
                        if (!table.getVisibleRect().contains(e.getPoint())) {
                            hideExpansionPopup();
                            mousePoint = null;
                        }
                    }
                }

                public void mousePressed(MouseEvent e) {
                    if (enabled) {
                        // A press while the popup shows closes it and remembers the cell, so the
                        // popup does not reopen there until the mouse moves to another cell.
                        if (popup.isPopupVisible()) {
                            hideExpansionPopup();
                            pressedRow = row;
                            pressedColumn = column;
                        }
                    }
                }
            });
            table.addMouseMotionListener(new MouseMotionAdapter() {
                // No popup while dragging.
                public void mouseDragged(MouseEvent e) {
                    if (enabled) {
                        hideExpansionPopup();
                        showTimer.stop();
                    }
                }

                public void mouseMoved(MouseEvent e) {
                    if (enabled) {
                        // Stored in screen coordinates so a resize or move can find the cell now
                        // under a stationary mouse.
                        mousePoint = new Point(e.getX(), e.getY());
                        SwingUtilities.convertPointToScreen(mousePoint, e.getComponent());
                        updateCell();
                    }
                }
            });
            table.addMouseWheelListener(new MouseWheelListener() {
                public void mouseWheelMoved(final MouseWheelEvent e) {
                    Container parent = table.getParent();
                    if (parent != null) {
                        parent.dispatchEvent(e);
                    }
                }
            });
            table.addHierarchyListener(new HierarchyListener() {
                public void hierarchyChanged(HierarchyEvent e) {
                    if (enabled && (e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                        if (!table.isShowing()) {
                            showTimer.stop();
                            hideExpansionPopup();
                            mousePoint = null;
                        }
                    }
                }
            });
            table.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    if (enabled) {
                        updateCell();
                    }
                }

                @Override
                public void componentMoved(ComponentEvent e) {
                    if (enabled) {
                        updateCell();
                    }
                }
            });
            table.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    String prop = evt.getPropertyName();
                    // A new editor or model can make row and column meaningless, so the current
                    // cell is dropped.
                    if (prop.equals("tableCellEditor") || prop.equals("model")) {
                        resetCell();
                    }
                }
            });
            // A look-and-feel switch affects the whole application and needs the grid color and
            // popup styling applied again. UIManager holds the listener only while the table is
            // displayable, so a discarded table is not kept reachable.
            final PropertyChangeListener lookAndFeelListener = new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {
                    if (evt.getPropertyName().equals("lookAndFeel")) {
                        table.setGridColor(UIManager.getColor("control"));
                        if (popup != null) {
                            popup.updateLookAndFeel();
                        }
                    }
                }
            };
            table.addHierarchyListener(new HierarchyListener() {
                public void hierarchyChanged(HierarchyEvent e) {
                    if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0) {
                        UIManager.removePropertyChangeListener(lookAndFeelListener);
                        if (table.isDisplayable()) {
                            UIManager.addPropertyChangeListener(lookAndFeelListener);
                        }
                    }
                }
            });
            if (table.isDisplayable()) {
                UIManager.addPropertyChangeListener(lookAndFeelListener);
            }
    }

    private void updateCell() {
        if (mousePoint == null) {
            hideExpansionPopup();
            return;
        }
        // Cloned because convertPointFromScreen changes the point it is given.
        Point p = (Point) mousePoint.clone();
        SwingUtilities.convertPointFromScreen(p, table);

        int newRow = table.rowAtPoint(p);
        int newColumn = table.columnAtPoint(p);

        // Nothing happens while the mouse stays in the same cell.
        if (this.row != newRow || this.column != newColumn) {
            hideExpansionPopup();

            this.row = newRow;
            this.column = newColumn;
            showTimer.stop();

            // The pressed cell stays without a popup. Moving to another cell clears the remembered
            // cell.
            if (newRow == pressedRow && newColumn == pressedColumn) {
                return;
            }

            pressedRow = -1;
            pressedColumn = -1;

            if (newRow != -1 && newColumn != -1) {
                computePopupBounds();
                if (exceedsThreshold(popupInsets, expansionCondition)) {
                    // The popup starts one pixel above and left of the cell, so it is one pixel
                    // larger each way to still cover the cell.
                    popupSize.width++;
                    popupSize.height++;
                    showTimer.restart();
                }
            }
        }
    }

    private void resetCell() {
        row = -1;
        column = -1;
        hideExpansionPopup();
    }

    /**
     * Sets the enabled state
     *
     * @param enabled The new enabled state
     */
    public void setExpansionEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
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
     * table cell is currently hidden from view. This value can be used to specify under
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
        }
    }

    Component getRendererComponent() {
        if (row == -1 || column == -1) {
            return null;
        }

        // The cell being edited is never expanded.
        if (table.getEditingRow() == row && table.getEditingColumn() == column) {
            return null;
        }

        Object value = table.getValueAt(row, column);
        boolean isSelected = table.isCellSelected(row, column);
        // Focus is drawn only on the cell at the leads of both the row and the column selection.
        boolean hasFocus = table.isFocusOwner() && (table.getSelectionModel().getLeadSelectionIndex() == row && table
                .getColumnModel().getSelectionModel().getLeadSelectionIndex() == column);
        TableCellRenderer renderer = table.getCellRenderer(row, column);
        return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    /**
     * Mouse event dispatcher. The translated and filtered mouse events are passed here
     * in order to be forwarded into the named component
     *
     * @param event The mouse event to dispatch
     */
    void dispatchMouseEvent(MouseEvent event) {
        if (event.getComponent() == table) {
            return;
        }
        translateEvent(event);
        if (event.getID() == MouseEvent.MOUSE_ENTERED) {
            return;
        }
        if (event.getID() == MouseEvent.MOUSE_EXITED && table.getVisibleRect().contains(event.getPoint())) {
            return;
        }
        if (event.getID() == MouseEvent.MOUSE_MOVED && !table.getVisibleRect().contains(event.getPoint())) {
            event = new MouseEvent(event.getComponent(), MouseEvent.MOUSE_EXITED, event.getWhen(), event
                    .getModifiers(), event.getX(), event.getY(), event.getClickCount(), false);
        }
        if (event instanceof MouseWheelEvent) {
            table.dispatchEvent(new ForwardedMouseWheelEvent((MouseWheelEvent) event, table));
        } else {
            table.dispatchEvent(new ForwardedMouseEvent(event, table));
        }
    }

    /**
     * Translates a mouse event to something that the expansion popup understands
     *
     * @param event The mouse event to translate
     */
    private void translateEvent(MouseEvent event) {
        if (row != -1 && column != -1) {
            Rectangle bounds = table.getCellRect(row, column, true);
            // Uses the same one-pixel offset as the popup origin in showPopup.
            event.translatePoint(bounds.x - 1, bounds.y - 1);
        }
    }

    /**
     * Shows the expansion popup
     */
    private void showPopup() {
        if (enabled) {

            popup.setClipInsets(popupInsets.top, popupInsets.left, popupInsets.bottom, popupInsets.right);

            Rectangle bounds = table.getCellRect(row, column, true);
            popup.showPopup(bounds.x - 1, bounds.y - 1, popupSize.width, popupSize.height);
        }
    }

    /**
     * Computes the current popup insets
     */
    private void computePopupBounds() {
        Component comp = getRendererComponent();
        if (comp != null) {
            comp.invalidate();
            Rectangle cellRect = table.getCellRect(row, column, true);
            Rectangle visibleRect = table.getVisibleRect();
            Dimension preferred = comp.getPreferredSize();
            int columnMargin = table.getColumnModel().getColumnMargin();
            int rowMargin = table.getRowMargin();

            int width;
            if (expandHorizontally) {
                // Width is the preferred width plus the column margin, never less than the cell.
                // Height stays the cell height unless expandVertically is set, which it is not by
                // default.
                width = Math.max(preferred.width + columnMargin, cellRect.width);
            } else {
                width = cellRect.width;
            }
            int height;
            if (expandVertically) {
                height = Math.max(preferred.height + rowMargin, cellRect.height);
            } else {
                height = cellRect.height;
            }

            popupSize = new Dimension(width, height);

            // Each inset is how far the popup extends past the visible rect or the cell, whichever
            // edge is nearer. Example: cell x 100, width 80, view x 0 to 400, preferred width 150,
            // column margin 1 gives width 151, right 100 + 151 - min(400, 180) = 71, left 0.
            popupInsets.left = Math.max(0, visibleRect.x - cellRect.x);
            popupInsets.right = Math.max(
                    0, (cellRect.x + popupSize.width) - Math.min(visibleRect.x + visibleRect.width, cellRect.x + cellRect.width)
            );
            // With the height fixed to the cell, bottom is positive only when the cell runs past
            // the bottom of the view.
            popupInsets.top = Math.max(0, visibleRect.y - cellRect.y);
            popupInsets.bottom = Math.max(
                    0, (cellRect.y + popupSize.height) - Math.min(visibleRect.y + visibleRect.height, cellRect.y + cellRect.height)
            );
        } else {
            // No renderer component, as for the edited cell, means zero insets, so
            // exceedsThreshold stays false.
            popupInsets.left = 0;
            popupInsets.right = 0;
            popupInsets.top = 0;
            popupInsets.bottom = 0;
        }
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

    class TablePopupHost implements ExpansionHost {

        public Component getExpansionComponent() {
            return getRendererComponent();
        }

        /**
         * Includes the one-pixel enlargement made when the popup was scheduled.
         */
        public Dimension getPopupSize() {
            return popupSize;
        }

        public void forwardMouseEvent(MouseEvent event) {
            dispatchMouseEvent(event);
        }

        public JComponent getOwnerComponent() {
            return table;
        }

        public JComponent getSecondaryComponent() {
            return null;
        }
    }

    /**
     * A class that gets triggered every time the internal popup timer fires
     */
    private class TableTimerAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            hideExpansionPopup();
            // The mouse may have left every cell while the timer ran. Nothing is shown then.
            if (row != -1 && column != -1) {
                showPopup();
            }
        }
    }
}
