package com.shared.gui.swing.text;

import javax.swing.JTextField;

/**
 * The text field of the dialogs.
 */
public class ExtTextField extends JTextField
{
	public ExtTextField()
	{
	}

	public ExtTextField( int _columns )
	{
		super(_columns);
	}
}
