// Stand-in for JIDE Grids' ExpandableRow (commercial, not available here): a row of a tree table.
package com.jidesoft.grid;

public interface ExpandableRow {

    // The parent row, or null for the root row.
    Object getParent();
}
