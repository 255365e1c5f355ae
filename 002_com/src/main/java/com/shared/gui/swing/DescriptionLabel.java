package com.shared.gui.swing;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A description text that wraps at word boundaries and looks like a label.
 */
public class DescriptionLabel extends JTextArea
{
	public DescriptionLabel()
	{
		setLineWrap(true);
		setWrapStyleWord(true);
		setEditable(false);
		setFocusable(false);
		setOpaque(false);
		setFont(UIManager.getFont("Label.font"));
	}
}
