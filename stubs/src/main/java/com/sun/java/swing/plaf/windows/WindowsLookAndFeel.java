// Stand-in for the JDK's Windows look and feel, which only Windows builds of the JDK hold: jide-oss'
// StyledLabel asks whether it is the current look and feel on every paint, and fails where the
// class is missing. Nothing installs this one, so that answer stays no.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

public abstract class WindowsLookAndFeel extends BasicLookAndFeel {

    public static boolean isMnemonicHidden() {
        return false;
    }
}
