/*
 * Swing action that launches whatever command string the triggering event carries and shows any
 * exception's message in an error dialog.
 */
package com.melmedor.actions;

import com.common.util.launch.CommandLauncher;
import com.melmedor.UiUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class RunCommandAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
        try {
            // The command comes from the event's action command, so one instance serves every
            // component.
            CommandLauncher.launch(e.getActionCommand(), "", "", null);
        }
        catch (Exception ex) {
            UiUtil.showMessage(null, ex.getMessage(), JOptionPane.ERROR_MESSAGE);
        }
    }
}
