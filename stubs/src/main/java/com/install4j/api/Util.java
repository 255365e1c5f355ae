// Stand-in for the installer runtime's Util (the maker's API, not available here): opens a URL in the
// desktop's browser.
package com.install4j.api;

import java.awt.Desktop;
import java.net.URL;

public class Util {

    public static void showUrl(URL url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(url.toURI());
            } else {
                new ProcessBuilder("xdg-open", url.toString()).inheritIO().start();
            }
        } catch (Exception e) {
            System.err.println("Could not open " + url + ": " + e);
        }
    }
}
