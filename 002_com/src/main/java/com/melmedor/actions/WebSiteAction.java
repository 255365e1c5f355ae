/*
 * Swing action that opens the URL given at construction through install4j's Util.showUrl, with a
 * name and tooltip built from the application's product name.
 */
package com.melmedor.actions;

import com.melmedor.MelmeDorApplication;
import com.melmedor.UiUtil;
import com.install4j.api.Util;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class WebSiteAction extends AbstractAction {
    /**
     * Loaded once at class initialization, so every instance shares this icon.
     */
    private static final Icon webIcon = UiUtil.loadIcon("web.png");
    private URL url;

    public WebSiteAction(URL url) {
        this.url = url;
        putValue(NAME, MelmeDorApplication.productName + " on the web");
        putValue(SMALL_ICON, webIcon);
        putValue(SHORT_DESCRIPTION, "Connects you to the " + MelmeDorApplication.productName + " web site");
    }

    public void actionPerformed(ActionEvent e) {
        Util.showUrl(url);
    }
}
