/*
 * Holds the rows leading from the top of an expandable row tree down to one row, top first. pathOf
 * builds it from parent links. Equality and hashing follow the rows in order, so two separately
 * built paths can be compared or used as keys.
 */
package com.tree.rows;

import com.jidesoft.grid.ExpandableRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RowPath {

    public static RowPath pathOf(ExpandableRow row) {

        List<ExpandableRow> rows = new ArrayList<ExpandableRow>();

        // The row with no parent, the tree root, is left out, so a null or root row gives an empty
        // path. Example: C under B under root R collects [C, B], reversed to [B, C].
        while(row != null && row.getParent() != null) {
            rows.add(row);
            row = (ExpandableRow) row.getParent();
        }

        Collections.reverse(rows);

        return new RowPath(rows.toArray(new ExpandableRow[rows.size()]));
    }

    private ExpandableRow[] rows;

    public RowPath(ExpandableRow[] rows) {
        this.rows = rows;
    }

    public ExpandableRow[] getRows() {
        return rows;
    }

    public ExpandableRow getLastRow() {
        return rows.length == 0 ? null : rows[rows.length - 1];
    }

    public int getLength() {
        return rows.length;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Arrays.equals compares element by element, so paths match only with equal rows in the
        // same order.
        return Arrays.equals(this.rows, ((RowPath) o).rows);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(rows);
    }

    public RowPath getParentPath() {
        // A one-row path, a top-level row, has no parent path and gives null; otherwise the last
        // row is dropped, so [B, C] gives [B].
        if(rows.length == 1) {
            return null;
        }
        ExpandableRow[] parentRows = new ExpandableRow[rows.length - 1];
        System.arraycopy(rows, 0, parentRows, 0, rows.length - 1);
        return new RowPath(parentRows);
    }
}
