/*
 * Shows a modal list of class names that a caller-supplied ClassSearchDelegate finds, and returns
 * the one picked. selectClass clears the ClassList and lets the delegate fill it. It then copies
 * the sorted names into the list model and blocks in showDialog until actionPerformed hides the
 * dialog; the selectedClass field carries the choice out. A subclass must call setupDialog once
 * before selectClass, and may override allowsEmptySelection and isSelectionValid so that OK
 * refuses a choice.
 */
package com.shared.gui.classes;

import com.shared.gui.swing.AppDialog;
import com.shared.gui.swing.AppFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A dialog that lists the classes that a search finds and gives the one chosen.
 */
public class ClassSelector extends AppDialog implements ActionListener
{
	public ClassSelector( AppDialog _owner )
	{
		super(_owner);
	}

	public ClassSelector( AppFrame _owner )
	{
		super(_owner);
	}

	/**
	 * Builds the dialog; a subclass calls it once its key is set.
	 */
	protected void setupDialog()
	{
		this.classJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JPanel panel = new JPanel(new BorderLayout(4, 4));
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		panel.add(this.label, BorderLayout.NORTH);
		panel.add(new JScrollPane(this.classJList), BorderLayout.CENTER);
		layoutDialog(panel, this.okButton, this.cancelButton);
		this.okButton.addActionListener(this);
		this.cancelButton.addActionListener(this);
	}

	/**
	 * Has the delegate fill the class list, shows it and gives the class chosen, or null on Cancel
	 * or when the search fails.
	 */
	public SelectedClass selectClass( ClassSearchDelegate _delegate, ClassList _classList, String _title, String _label,
			boolean _mainClassesOnly )
	{
		_classList.clear();
		try {
			_delegate.searchClasses(_classList, _mainClassesOnly);
		}
		catch (Exception e) {
			// A failed search shows the exception's message under the given title and never opens
			// the list.
			JOptionPane.showMessageDialog(getParentWindow(), e.getMessage(), _title, JOptionPane.ERROR_MESSAGE);
			return null;
		}
		this.classListModel.clear();
		for (String className : _classList.getClassNames())
			this.classListModel.addElement(className);
		setTitle(_title);
		this.label.setText(_label);
		// Reset so that Cancel, or closing the window, returns null rather than the previous
		// call's choice.
		this.selectedClass = null;
		showDialog(400, 400);
		return this.selectedClass;
	}

	public DefaultListModel getClassListModel()
	{
		return this.classListModel;
	}

	public void actionPerformed( ActionEvent _event )
	{
		if (_event.getSource() == this.okButton) {
			Object value = this.classJList.getSelectedValue();
			// With the default hooks OK always closes; a subclass can keep the dialog open by
			// rejecting the selection or an empty one.
			if (!isSelectionValid() || ((value == null) && !allowsEmptySelection()))
				return;
			this.selectedClass = value == null ? null : new SelectedClass((String) value);
		}
		// Reached by Cancel and by an accepted OK; hiding the modal dialog is what lets
		// showDialog, and so selectClass, return.
		setVisible(false);
	}

	protected boolean allowsEmptySelection()
	{
		return true;
	}

	protected boolean isSelectionValid()
	{
		return true;
	}

	private DefaultListModel classListModel = new DefaultListModel();
	private JList classJList = new JList(this.classListModel);
	private JLabel label = new JLabel();
	private JButton okButton = new JButton("OK");
	private JButton cancelButton = new JButton("Cancel");
	private SelectedClass selectedClass;
}
