package com.ralberex.popup;

/**
 * The common interface of the list and table expansion handlers.
 */
public interface ExpansionHandler {

    /**
     * Sets whether the expansion popup is shown at all
     */
    void setExpansionEnabled(boolean enabled);

    /**
     * Returns whether the expansion popup is shown at all
     */
    boolean isExpansionEnabled();

    /**
     * Returns the clipping condition under which the popup is shown
     */
    int getExpansionCondition();

    /**
     * Sets the clipping condition (1: horizontal only, 2: vertical, otherwise any direction)
     */
    void setExpansionCondition(int expansionCondition);

    /**
     * Sets the delay in milliseconds before the popup is shown
     */
    void setDelay(int delay);

    /**
     * Hides the popup if it is visible
     */
    void hideExpansionPopup();
}
