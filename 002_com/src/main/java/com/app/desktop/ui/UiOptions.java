package com.app.desktop.ui;

public class UiOptions {

    // The lead follows the last row a selection actually took.
    public static boolean shouldMoveLeadSelection() {
        return true;
    }
}
