/*
 * Helpers for the entry dialogs: a tooltip for variable name fields, a "..." browse button, and
 * two choosers. Each chooser sets the shared JFileChooser to files with an extension filter or to
 * directories, then both open it through choose.
 */
package com.melmedor.gui.dialogs;

import java.awt.Component;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Helpers for the widgets and file choosers of the dialogs.
 */
public class DialogUtil
{
	public static void prepareVariableField( JTextField _field )
	{
		_field.setToolTipText("The name of the environment variable");
	}

	public static JButton createBrowseButton()
	{
		JButton button = new JButton("...");
		button.setToolTipText("Browse");
		return button;
	}

	/**
	 * Chooses a file with one of the extensions; null on cancel.
	 */
	public static File chooseFile( Component _parent, File _directory, String _title, String[] _extensions,
			String _description, JFileChooser _chooser )
	{
		_chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// setFileFilter also adds the filter to the chooser's choosable filters, where it stays
		// until getFileChooser(true) resets them.
		_chooser.setFileFilter(new FileNameExtensionFilter(_description, _extensions));
		return choose(_parent, _directory, _title, _chooser);
	}

	/**
	 * Chooses a directory; null on cancel.
	 */
	public static File chooseDirectory( Component _parent, File _directory, String _title, JFileChooser _chooser )
	{
		_chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		return choose(_parent, _directory, _title, _chooser);
	}

	private static File choose( Component _parent, File _directory, String _title, JFileChooser _chooser )
	{
		// The dialog opens in the given directory, e.g. the project's last directory.
		_chooser.setCurrentDirectory(_directory);
		_chooser.setDialogTitle(_title);
		// Cancel, closing the dialog and an error all give null.
		if (_chooser.showOpenDialog(_parent) != JFileChooser.APPROVE_OPTION)
			return null;
		return _chooser.getSelectedFile();
	}
}
