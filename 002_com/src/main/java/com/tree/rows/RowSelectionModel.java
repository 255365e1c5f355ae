/*
 * Keeps a tree table's row selection to siblings, rows whose parent path matches the anchor row's.
 * setSelectionInterval rebuilds the selection and skips rows under another parent, while
 * addSelectionInterval extends it and starts over at the first row under a different parent. Both
 * walk the range in selectRange, which looks each row up in the TreeTable and compares RowPath
 * parent paths.
 */
package com.tree.rows;

import com.app.desktop.ui.UiOptions;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.TreeTable;

import javax.swing.DefaultListSelectionModel;

public class RowSelectionModel extends DefaultListSelectionModel {

    private enum SelectMode {
        CLEAR, SKIP
    }

    private TreeTable table;

    public RowSelectionModel(TreeTable table) {
        this.table = table;
    }

    @Override
    public void setSelectionInterval(int index0, int index1) {
        int i0 = Math.min(index0, index1);
        int i1 = Math.max(index0, index1);
        // An interval with the same bounds as the current selection, and no gap in it, changes
        // nothing.
        if(getMinSelectionIndex() == i0 && getMaxSelectionIndex() == i1 && !hasGap(i0, i1)) {
            return;
        }
        clearSelection();
        // SKIP keeps only siblings of the row at index0. Each single-row add also moves the
        // anchor, so it is set back to index0 afterwards.
        int leadIndex = selectRange(index0, index1, index0, SelectMode.SKIP);
        setAnchorSelectionIndex(index0);
        // leadIndex is the last sibling actually added, or -1 when none was.
        if(leadIndex != -1 && UiOptions.shouldMoveLeadSelection()) {
            moveLeadSelectionIndex(leadIndex);
        }
    }

    @Override
    public void addSelectionInterval(int index0, int index1) {
        // Extends the selection. A row whose parent differs from the anchor's first clears
        // everything selected so far, and its parent is compared against from then on.
        selectRange(index0, index1, getAnchorSelectionIndex(), SelectMode.CLEAR);
    }

    private int selectRange(int index0, int index1, int anchorIndex, SelectMode mode) {

        // Either end being -1 means no row, so nothing is selected.
        if(index0 == -1 || index1 == -1) {
            return -1;
        }
        // With no anchor there is no parent to compare against, so the whole range is added and
        // index1 is reported as lead.
        if(anchorIndex == -1) {
            super.addSelectionInterval(index0, index1);
            return index1;
        }

        ExpandableRow anchorRow = (ExpandableRow) table.getRowAt(anchorIndex);
        RowPath anchorPath = RowPath.pathOf(anchorRow).getParentPath();

        // descending walks toward lower indices from index0 to index1. Both ends are inclusive.
        boolean descending = index1 < index0;
        int leadIndex = -1;
        // Example: index0 5 and index1 2 visit 5, 4, 3, 2.
        for(int i = index0; descending ? i >= index1 : i <= index1; i += descending ? -1 : 1) {

            ExpandableRow row = (ExpandableRow) table.getRowAt(i);
            RowPath path = RowPath.pathOf(row).getParentPath();

            switch (mode) {

                case CLEAR:

                    if(!samePath(path, anchorPath)) {
                        clearSelection();
                        anchorPath = path;
                    }
                    super.addSelectionInterval(i, i);
                    leadIndex = i;

                    break;

                case SKIP:

                    if(samePath(path, anchorPath)) {
                        super.addSelectionInterval(i, i);
                        leadIndex = i;
                    }

                    break;
            }
        }

        return leadIndex;
    }

    private boolean hasGap(int i0, int i1) {
        for(int i = i0; i <= i1; i++) {
            // Stops at the first unselected index, so a selection with the same bounds but holes
            // is still rebuilt.
            if(!isSelectedIndex(i)) {
                return true;
            }
        }
        return false;
    }

    private boolean samePath(RowPath path1, RowPath path2) {
        // Top-level rows have a null parent path, so two nulls count as the same parent, while
        // null against a non-null path never does.
        return path1 == null || path2 == null ? path1 == path2 : path1.equals(path2);
    }
}
