package com.ralberex.popup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ExpansionHandlerTest {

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
        int rowHeight = list.getCellBounds(0, 0).height;
        checkPopup(list, rowHeight / 2, rowHeight * 3 / 2);
        assertEquals(1, list.getSelectedIndex());
    }

    @Test
    void tablePopupShowsClippedCellAndPassesClickOn() throws Exception {
        final JTable table = new JTable(new Object[][] {{"short", "x"}, {LONG, "y"}}, new Object[] {"A", "B"});
        show(table);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                new TableExpansionHandler(table);
            }
        });
        checkPopup(table, table.getRowHeight() / 2, table.getRowHeight() * 3 / 2);
        assertEquals(1, table.getSelectedRow());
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
     * Moves over the unclipped, then the clipped cell and presses on the popup it shows.
     */
    private void checkPopup(final JComponent view, int shortY, int longY) throws Exception {
        send(view, MouseEvent.MOUSE_MOVED, 5, shortY);
        Thread.sleep(300);
        assertNull(findPopup());
        send(view, MouseEvent.MOUSE_MOVED, 5, longY);
        Component popup = null;
        for (int i = 0; i < 50 && popup == null; i++) {
            Thread.sleep(20);
            popup = findPopup();
        }
        assertNotNull(popup);
        send(popup, MouseEvent.MOUSE_PRESSED, 5, 5);
    }

    private static void send(final Component c, final int id, final int x, final int y) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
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
                for (Window w : Window.getWindows()) {
                    found[0] = found[0] != null ? found[0] : find(w);
                }
            }
        });
        return found[0];
    }

    private static Component find(Component c) {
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
