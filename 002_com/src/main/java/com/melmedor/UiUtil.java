package com.melmedor;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Icons and message boxes of the application.
 */
public class UiUtil
{
	public static final Icon EMPTY_ICON = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

	/**
	 * Loads an icon from the resources beside this class.
	 */
	public static Icon loadIcon( String _name )
	{
		return new ImageIcon(UiUtil.class.getResource(_name));
	}

	/**
	 * Shows a message box; the type is JOptionPane's message type.
	 */
	public static void showMessage( Component _parent, String _message, int _type )
	{
		JOptionPane.showMessageDialog(_parent, _message, MelmeDorApplication.productName, _type);
	}
}
