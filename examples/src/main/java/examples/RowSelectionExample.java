/*
 * Opens a TreeTable whose selection model is a RowSelectionModel and prints the selected rows each
 * time the selection settles. The rows form a flat list in display order, each parent followed by
 * its three children. The root serves only as a parent link and is never a row itself.
 */
package examples;

import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.TreeTable;
import com.tree.rows.RowSelectionModel;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// Shift-click from a child of one parent to a child of the other: only the anchor's siblings
// are selected. Ctrl-click a row of the other parent: the selection moves to that row alone.
public class RowSelectionExample {

    static class Row implements ExpandableRow {
        private final Row parent;
        private final String name;

        Row(Row parent, String name) {
            this.parent = parent;
            this.name = name;
        }

        public Object getParent() {
            return parent;
        }

        /**
         * Gives the cell text and the names printed by the listener.
         */
        public String toString() {
            return name;
        }
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Row root = new Row(null, "root");
                List<Row> rows = new ArrayList<Row>();
                // Builds Parent A, A1 to A3, Parent B and B1 to B3, which become rows 0 to 7.
                for (String p : new String[] {"A", "B"}) {
                    Row parent = new Row(root, "Parent " + p);
                    rows.add(parent);
                    for (int c = 1; c <= 3; c++) {
                        rows.add(new Row(parent, p + c));
                    }
                }
                final TreeTable table = new TreeTable(rows);
                // Replaces the table's default selection model; the listener below is added to
                // this new one.
                table.setSelectionModel(new RowSelectionModel(table));
                table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        // Skips events while the selection is still adjusting, so each settled
                        // selection prints once.
                        if (!e.getValueIsAdjusting()) {
                            List<Object> selected = new ArrayList<Object>();
                            for (int i : table.getSelectedRows()) {
                                // Maps each selected view index back to its Row, whose toString
                                // gives the printed name.
                                selected.add(table.getRowAt(i));
                            }
                            System.out.println("Selected: " + selected);
                        }
                    }
                });
                JFrame frame = new JFrame("Row selection");
                frame.add(new JScrollPane(table));
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }
}
