/*
 * Checks that RowSelectionModel keeps a selection to rows sharing the parent of the row it starts
 * from. The TreeTable holds two parents, a and b, each followed by three children. selected reads
 * back which of the 8 rows are selected.
 */
package com.tree.rows;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.TreeTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class RowSelectionModelTest {

    static class Row implements ExpandableRow {
        private final Row parent;

        Row(Row parent) {
            this.parent = parent;
        }

        public Object getParent() {
            return parent;
        }
    }

    @Test
    void selectionStaysAmongAnchorSiblings() {
        Row root = new Row(null);
        Row a = new Row(root);
        Row b = new Row(root);
        // 0 a, 1-3 a's children, 4 b, 5-7 b's children
        RowSelectionModel model = new RowSelectionModel(new TreeTable(Arrays.asList(
                a, new Row(a), new Row(a), new Row(a), b, new Row(b), new Row(b), new Row(b))));

        // The range 1 to 6 starts on a child of a and reaches into b's children, yet only a's
        // children 1 to 3 stay selected.
        model.setSelectionInterval(1, 6);
        assertEquals(Arrays.asList(1, 2, 3), selected(model));

        model.addSelectionInterval(5, 5);
        assertEquals(Arrays.asList(5), selected(model));

        // A range over a gap left by an added row fills the gap.
        model.addSelectionInterval(7, 7);
        model.setSelectionInterval(7, 5);
        assertEquals(Arrays.asList(5, 6, 7), selected(model));

        // Each row of another parent starts the selection again among its own siblings.
        model.addSelectionInterval(2, 5);
        assertEquals(Arrays.asList(5), selected(model));
    }

    private static List<Integer> selected(RowSelectionModel model) {
        List<Integer> indices = new ArrayList<Integer>();
        for (int i = 0; i < 8; i++) {
            if (model.isSelectedIndex(i)) {
                indices.add(i);
            }
        }
        return indices;
    }
}
