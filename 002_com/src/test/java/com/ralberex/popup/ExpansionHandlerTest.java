/*
 * Checks that the list and table expansion handlers show a popup only over a cell whose value is
 * clipped and hide it when the mouse leaves the cells. It also checks that a press on the popup
 * reaches the component below. Each test places the component in a scroll pane inside a 150 by 150
 * frame, too narrow for LONG, and does all its Swing work through invokeAndWait. The table test
 * further checks three things: a disabled handler still forwards wheel events, hiding an ancestor
 * hides the popup, and disposing the frame leaves UIManager with its original listener count.
 */
package com.ralberex.popup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ExpansionHandlerTest {

    /**
     * Wider than the 150-pixel frame, so row 1's cell is the clipped one and row 0's is not.
     */
    private static final String LONG = "a value far wider than the scroll pane around it";

    private JFrame frame;

    @AfterEach
    void dispose() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
    }

    @Test
    void listPopupShowsClippedCellAndPassesClickOn() throws Exception {
        final JList<String> list = new JList<String>(new String[] {"short", LONG});
        show(list);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                new ListExpansionHandler(list);
            }
        });
        // The y values are row centres: with rows 16 high, 8 hits row 0, 24 hits row 1, and 40
        // lies below both cells.
        int rowHeight = list.getCellBounds(0, 0).height;
        showPopup(list, rowHeight / 2, rowHeight * 3 / 2);
        // Below the last cell the mouse is over no cell.
        send(list, MouseEvent.MOUSE_MOVED, 5, rowHeight * 5 / 2);
        assertNull(findPopup());
        // The press at (5, 5) on the popup selects row 1, so the popup forwards it to the cell it
        // covers.
        send(showPopup(list, rowHeight / 2, rowHeight * 3 / 2), MouseEvent.MOUSE_PRESSED, 5, 5);
        assertEquals(1, list.getSelectedIndex());
    }

    @Test
    void tablePopupShowsClippedCellAndPassesClickOn() throws Exception {
        final JTable table = new JTable(new Object[][] {{"short", "x"}, {LONG, "y"}}, new Object[] {"A", "B"});
        show(table);
        // Counted before the handler exists, to compare against once the frame is disposed.
        final int listeners = UIManager.getPropertyChangeListeners().length;
        final TableExpansionHandler[] handler = new TableExpansionHandler[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                handler[0] = new TableExpansionHandler(table);
            }
        });
        send(showPopup(table, table.getRowHeight() / 2, table.getRowHeight() * 3 / 2), MouseEvent.MOUSE_PRESSED, 5, 5);
        assertEquals(1, table.getSelectedRow());

        // A disabled handler still passes the wheel on to the scroll pane.
        final boolean[] scrolled = new boolean[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                handler[0].setExpansionEnabled(false);
                // Component 0 of the content pane is the JScrollPane added by show.
                frame.getContentPane().getComponent(0).addMouseWheelListener(new MouseWheelListener() {
                    public void mouseWheelMoved(MouseWheelEvent e) {
                        scrolled[0] = true;
                    }
                });
                // Dispatched straight to the table while expansion is off; the flag is restored
                // within the same event-thread run.
                table.dispatchEvent(new MouseWheelEvent(table, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
                        MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
                handler[0].setExpansionEnabled(true);
            }
        });
        assertTrue(scrolled[0]);

        // Hiding an ancestor hides the popup, and disposing the window lets go of the table.
        showPopup(table, table.getRowHeight() / 2, table.getRowHeight() * 3 / 2);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.getContentPane().getComponent(0).setVisible(false);
            }
        });
        assertNull(findPopup());
        // dispose runs here and again in @AfterEach; the listener count must already match the one
        // taken before the handler was created.
        dispose();
        assertEquals(listeners, UIManager.getPropertyChangeListeners().length);
    }

    private void show(final JComponent view) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame = new JFrame();
                frame.add(new JScrollPane(view));
                frame.setBounds(0, 0, 150, 150);
                frame.setVisible(true);
            }
        });
    }

    /**
     * Moves over the unclipped, then the clipped cell and returns the popup it shows.
     */
    private Component showPopup(final JComponent view, int shortY, int longY) throws Exception {
        send(view, MouseEvent.MOUSE_MOVED, 5, shortY);
        // Waits 300 ms to show that hovering the unclipped row 0 brings no popup.
        Thread.sleep(300);
        assertNull(findPopup());
        send(view, MouseEvent.MOUSE_MOVED, 5, longY);
        Component popup = null;
        // Polls up to 50 times at 20 ms, about a second, for the popup after moving onto row 1.
        for (int i = 0; i < 50 && popup == null; i++) {
            Thread.sleep(20);
            popup = findPopup();
        }
        assertNotNull(popup);
        return popup;
    }

    private static void send(final Component c, final int id, final int x, final int y) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Only a press carries button 1 and its down mask; moves carry no button.
                int mods = id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0;
                int button = id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1 : MouseEvent.NOBUTTON;
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, 1, false, button));
            }
        });
    }

    private static Component findPopup() throws Exception {
        final Component[] found = new Component[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Searches every window, not only the frame, and keeps the first showing
                // PopupContent found.
                for (Window w : Window.getWindows()) {
                    found[0] = found[0] != null ? found[0] : find(w);
                }
            }
        });
        return found[0];
    }

    private static Component find(Component c) {
        // Searches depth first; a PopupContent that is not showing is ignored.
        if (c instanceof ExpansionPopup.PopupContent && c.isShowing()) {
            return c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                Component found = find(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
