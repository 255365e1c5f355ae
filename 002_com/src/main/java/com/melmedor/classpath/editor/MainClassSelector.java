/*
 * Specializes the shared ClassSelector into a dialog for picking a main class, using the caller's
 * key prefix followed by "mainClass" as its key. chooseMainClass passes a ClassList and fixed
 * title and label texts to selectClass. An empty selection is not allowed. When the class list
 * model holds no classes, isSelectionValid shows a warning and rejects the selection.
 */
package com.melmedor.classpath.editor;

import com.melmedor.UiUtil;
import com.shared.gui.classes.ClassList;
import com.shared.gui.classes.ClassSearchDelegate;
import com.shared.gui.classes.ClassSelector;
import com.shared.gui.classes.SelectedClass;
import com.shared.gui.swing.AppDialog;
import com.shared.gui.swing.AppFrame;

import java.awt.Window;

import javax.swing.JOptionPane;

public class MainClassSelector extends ClassSelector
{
	private static final String MAIN_CLASS_KEY_SUFFIX = "mainClass";

	/**
	 * Any window that is not an AppDialog is cast to AppFrame, so any other window type fails the
	 * cast.
	 */
	public static MainClassSelector create( Window _window, String _keyPrefix )
	{
		if (_window instanceof AppDialog)
			return new MainClassSelector((AppDialog) _window, _keyPrefix);
		else
			return new MainClassSelector((AppFrame) _window, _keyPrefix);
	}

	public MainClassSelector( AppDialog _parentDialog, String _keyPrefix )
	{
		super(_parentDialog);
		this.init(_keyPrefix);
	}

	public MainClassSelector( AppFrame _parentFrame, String _keyPrefix )
	{
		super(_parentFrame);
		this.init(_keyPrefix);
	}

	/**
	 * The classList field initializer runs before the constructor body calls init, so the list
	 * already exists when setupDialog runs.
	 */
	private void init( String _keyPrefix )
	{
		this.key = _keyPrefix + MAIN_CLASS_KEY_SUFFIX;
		setupDialog();
	}

	@Override
	protected boolean allowsEmptySelection()
	{
		return false;
	}

	@Override
	protected String getKey()
	{
		return this.key;
	}

	public SelectedClass chooseMainClass( ClassSearchDelegate _delegate )
	{
		return this.selectClass(_delegate, this.classList, "Select Main Class",
				"Public Classes with a Main Method:", true);
	}

	@Override
	protected boolean isSelectionValid()
	{
		// An empty list model means no main class was found; the user is warned and the selection
		// is refused.
		if (this.getClassListModel().getSize() == 0) {
			UiUtil.showMessage(this.getParentWindow(),
					"No public main class could be found in your classpath.",
					JOptionPane.WARNING_MESSAGE);
			return false;
		} else
			return true;
	}

	private ClassList classList = new ClassList();
	private String key;
}
