/*
 * Base for the dialogs that build a class path entry. A subclass gives the title, lays its panels
 * out in a grid bag panel and creates the entry. initialize creates and wires the OK and Cancel
 * buttons and then assembles the dialog. reset shows the dialog and, once showDialog returns,
 * gives the entry that actionPerformed stored on OK.
 */
package com.melmedor.gui.dialogs;

import com.melmedor.UiUtil;
import com.shared.gui.swing.AppDialog;
import com.shared.gui.swing.AppFrame;
import com.shared.gui.swing.DescriptionLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The base of the dialogs that define an entry: the subclass builds the panels, OK gives the entry
 * it creates.
 */
public abstract class EntryDialog extends AppDialog implements ActionListener
{
	public EntryDialog( AppFrame _owner, ProjectContext _context )
	{
		super(_owner);
	}

	public EntryDialog( AppDialog _owner, ProjectContext _context )
	{
		super(_owner);
	}

	/**
	 * Shows the dialog modally and gives the entry created on OK, or null on Cancel.
	 */
	public Object reset()
	{
		// A hook, empty here, that runs before each showing so the visible parts match the
		// dialog's current state.
		updateCardVisibility();
		// Cleared so that closing the window without either button gives null, not the entry of an
		// earlier showing.
		this.entry = null;
		showDialog(getPreferredWidth(), getPreferredHeight());
		return this.entry;
	}

	public void actionPerformed( ActionEvent _event )
	{
		if (_event.getSource() == this.okButton) {
			// the dialog stays open while the entry can't be created
			this.entry = createEntry();
			// createEntry returns null to keep the dialog open, e.g. after checkNotEmpty has
			// warned about a blank field.
			if (this.entry != null)
				setVisible(false);
		} else if (_event.getSource() == this.cancelButton) {
			this.entry = null;
			setVisible(false);
		}
	}

	protected void initialize()
	{
		setTitle(getDialogTitle());
		// The buttons are created before addListeners and layoutDialog use them. A subclass that
		// overrides createComponents or addListeners has to call the super version, or the buttons
		// stay null or unwired.
		createComponents();
		addListeners();

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		// The panels start at cell (0, 0), stretch horizontally with 4-pixel insets, and the same
		// constraints object goes to layoutPanels for the subclass to adjust.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1.0D;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(4, 4, 4, 4);
		layoutPanels(panel, constraints);
		layoutDialog(panel, this.okButton, this.cancelButton);
	}

	protected abstract String getDialogTitle();

	protected abstract void layoutPanels( JPanel _panel, GridBagConstraints _constraints );

	protected abstract Object createEntry();

	/**
	 * Together with getPreferredHeight, this gives the 400 by 300 size passed to showDialog;
	 * subclasses override them for other sizes.
	 */
	protected int getPreferredWidth()
	{
		return 400;
	}

	protected int getPreferredHeight()
	{
		return 300;
	}

	protected void createComponents()
	{
		this.okButton = new JButton("OK");
		this.cancelButton = new JButton("Cancel");
	}

	protected void addListeners()
	{
		this.okButton.addActionListener(this);
		this.cancelButton.addActionListener(this);
	}

	protected void updateCardVisibility()
	{
	}

	protected JPanel createTitledPanel( String _title, LayoutManager _layout )
	{
		JPanel panel = new JPanel(_layout);
		panel.setBorder(BorderFactory.createTitledBorder(_title));
		return panel;
	}

	protected JPanel createPathPanel( String _label, DescriptionLabel _description, JTextField _field, JButton _browseButton )
	{
		// The browse button goes into row 1 with the label and field, in the next column, anchored
		// to the top.
		JPanel panel = createFieldPanel(_label, _description, _field);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridy = 1;
		constraints.anchor = GridBagConstraints.NORTH;
		panel.add(_browseButton, constraints);
		return panel;
	}

	protected JPanel createVariablePanel( DescriptionLabel _description, JTextField _field )
	{
		return createFieldPanel("Variable name:", _description, _field);
	}

	/**
	 * Shows a message and gives false when the field is blank.
	 */
	protected boolean checkNotEmpty( JTextField _field, String _what )
	{
		// Text made only of spaces counts as empty, e.g. "  " gives false.
		if (_field.getText().trim().length() > 0)
			return true;
		UiUtil.showMessage(this, "Please enter " + _what + ".", JOptionPane.WARNING_MESSAGE);
		// Focus goes to the blank field so the user can type into it at once.
		_field.requestFocus();
		return false;
	}

	private JPanel createFieldPanel( String _label, DescriptionLabel _description, JTextField _field )
	{
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		// The description fills row 0 across all columns. In row 1 the label keeps its width and
		// the field takes the extra width, and weighty with anchor NORTH holds the row at the top.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 1.0D;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(2, 2, 6, 2);
		panel.add(_description, constraints);

		constraints.gridwidth = 1;
		constraints.weightx = 0.0D;
		constraints.weighty = 1.0D;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.gridy = 1;
		panel.add(new JLabel(_label), constraints);
		constraints.weightx = 1.0D;
		panel.add(_field, constraints);
		return panel;
	}

	/**
	 * Starts with a space so it can be appended to a description sentence.
	 */
	protected String relativePathNote = " The path is stored relative to the project directory.";
	/**
	 * Extensions for chooseFile when an archive is picked.
	 */
	protected String[] archiveFilter = { "jar", "zip" };
	private JButton okButton;
	private JButton cancelButton;
	private Object entry;
}
