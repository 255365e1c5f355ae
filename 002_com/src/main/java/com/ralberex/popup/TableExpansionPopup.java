package com.ralberex.popup;

import javax.swing.BorderFactory;
import javax.swing.JTable;

/**
 * The expansion popup of a table. A one-pixel frame in the table's grid color lies over the
 * grid lines around the cell.
 */
class TableExpansionPopup extends ExpansionPopup {

    /**
     * Constructor
     *
     * @param host The host of the popup
     */
    public TableExpansionPopup(ExpansionHost host) {
        super(host);
        updateFrame();
    }

    /**
     * Applies the look and feel and the table's grid color, which the handler has just set
     */
    public void updateLookAndFeel() {
        super.updateLookAndFeel();
        updateFrame();
    }

    /**
     * Sets the frame in the table's current grid color
     */
    private void updateFrame() {
        JTable table = (JTable) host.getOwnerComponent();
        content.setBorder(BorderFactory.createLineBorder(table.getGridColor()));
    }
}
