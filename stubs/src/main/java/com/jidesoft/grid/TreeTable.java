// Stand-in for JIDE Grids' TreeTable (commercial, not available here): a table of the rows it
// shows, in display order, with one column showing each row's toString().
package com.jidesoft.grid;

import java.util.List;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class TreeTable extends JTable {

    private final List<?> rows;

    public TreeTable(final List<?> rows) {
        super(new AbstractTableModel() {
            public int getRowCount() {
                return rows.size();
            }

            public int getColumnCount() {
                return 1;
            }

            public Object getValueAt(int row, int column) {
                return rows.get(row).toString();
            }
        });
        this.rows = rows;
    }

    public Object getRowAt(int index) {
        return rows.get(index);
    }
}
