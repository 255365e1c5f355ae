package com.shared.gui.swing;

import javax.swing.JFrame;

/**
 * The main window of an application.
 */
public class AppFrame extends JFrame
{
	public AppFrame( String _title )
	{
		super(_title);
	}
}
