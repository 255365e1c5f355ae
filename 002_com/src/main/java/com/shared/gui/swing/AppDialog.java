package com.shared.gui.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal dialog that remembers its size under its key, so that each key keeps its own.
 */
public class AppDialog extends JDialog
{
	private static final Map<String, Dimension> sizes = new HashMap<String, Dimension>();

	public AppDialog( AppFrame _owner )
	{
		super(_owner, true);
	}

	public AppDialog( AppDialog _owner )
	{
		super(_owner, true);
	}

	public Window getParentWindow()
	{
		return getOwner();
	}

	protected String getKey()
	{
		return getClass().getName();
	}

	/**
	 * Lays out the dialog's content above its OK and Cancel buttons.
	 */
	protected void layoutDialog( JComponent _content, JButton _okButton, JButton _cancelButton )
	{
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(_okButton);
		buttons.add(_cancelButton);
		getContentPane().add(_content, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(_okButton);
	}

	/**
	 * Shows the dialog modally in the size last kept under its key, else the given one, and keeps
	 * its size when it closes.
	 */
	protected void showDialog( int _width, int _height )
	{
		Dimension size = sizes.get(getKey());
		setSize(size != null ? size : new Dimension(_width, _height));
		setLocationRelativeTo(getOwner());
		setVisible(true);
		sizes.put(getKey(), getSize());
	}
}
