/*
 * Shows a list and a table side by side, each with an expansion handler attached, all built on the
 * event thread.
 */
package examples;

import com.ralberex.popup.ListExpansionHandler;
import com.ralberex.popup.TableExpansionHandler;

import java.awt.GridLayout;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

// Rest the mouse on a cut-off value in the list or the table: a popup shows it whole.
public class ExpansionExample {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                String[] values = {"Short", "A value much wider than the scroll pane around the list",
                        "Another value that does not fit into the list either"};
                JList<String> list = new JList<String>(values);
                // The handler is constructed on the list and configured in one expression; no
                // reference to it is kept here.
                new ListExpansionHandler(list).setDelay(300);
                JTable table = new JTable(new Object[][] {
                        {"lib", "/usr/share/java/a-library-with-a-long-name-that-is-cut-off.jar"},
                        {"classes", "build/classes"}}, new Object[] {"Name", "Path"});
                new TableExpansionHandler(table).setDelay(300);
                JFrame frame = new JFrame("Expansion popups");
                // Two equal grid columns with an 8-pixel gap give each scroll pane a little under
                // half of the 460-pixel width, so the long values are cut off.
                frame.setLayout(new GridLayout(1, 2, 8, 8));
                frame.add(new JScrollPane(list));
                frame.add(new JScrollPane(table));
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setSize(460, 160);
                frame.setVisible(true);
            }
        });
    }
}
