/*
 * Lets the user define one class path entry of four kinds (scan directory, directory, archive or
 * environment variable) and builds the matching config object. Four radio buttons in one group
 * pick the kind, and each pick shows the matching card of a CardLayout detail panel. Each card
 * holds a text field and, for the three path kinds, a browse button. The owning ClassPathEditor
 * supplies the key prefix, the project context that remembers the last browsed directory, and the
 * project config used to make chosen paths relative. createEntry reads the selected radio and the
 * trimmed field text, and returns null when validation fails.
 */
package com.melmedor.classpath.editor;

import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.classpath.ClassPathEntries.ArchiveEntry;
import com.melmedor.config.classpath.ClassPathEntries.DirectoryEntry;
import com.melmedor.config.classpath.ClassPathEntries.EnvVarEntry;
import com.melmedor.config.classpath.ClassPathEntries.ScanDirectoryEntry;
import com.melmedor.gui.dialogs.DialogUtil;
import com.melmedor.gui.dialogs.EntryDialog;
import com.melmedor.gui.dialogs.ProjectContext;
import com.melmedor.gui.screens.ClassPathEditor;
import com.shared.gui.swing.AppDialog;
import com.shared.gui.swing.AppFrame;
import com.shared.gui.swing.DescriptionLabel;
import com.shared.gui.swing.text.ExtTextField;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ClassPathEntryDialog extends EntryDialog
{
	private static final String CLASSPATH_KEY = "classpath";
	private static final int PREFERRED_WIDTH = 500;
	private static final int PREFERRED_HEIGHT = 300;
	/**
	 * Card names are used both when adding cards in createDetailPanel and when showing them in
	 * showSelectedCard, so the two must stay in step.
	 */
	private static final String SCAN_DIRECTORY_CARD = "scanDirectory";
	private static final String DIRECTORY_CARD = "directory";
	private static final String ARCHIVE_CARD = "archive";
	private static final String ENV_VAR_CARD = "envvar";
	/**
	 * These texts become the description labels' text. When absolute paths are not allowed, the
	 * three path kinds also get the relative-path note appended.
	 */
	private static final String SCAN_DIRECTORY_TOOLTIP = "Scan the specified directory for JAR and ZIP files and add them to the class path.";
	private static final String DIRECTORY_TOOLTIP = "Add the specified directory to the class path.";
	private static final String ARCHIVE_TOOLTIP = "Add the specified JAR or ZIP archive to the class path.";
	private static final String ENV_VAR_TOOLTIP = "Add the contents of the specified environment variable to the class path";

	/**
	 * The editor's window must be an AppFrame or an AppDialog. Any window that is not an AppFrame
	 * is cast to AppDialog, so any other window type fails with a ClassCastException.
	 */
	public static ClassPathEntryDialog create( ClassPathEditor _editor, ProjectContext _context )
	{
		Window w = _editor.getWindow();
		if (w instanceof AppFrame)
			return new ClassPathEntryDialog((AppFrame) w, _editor, _context);
		else
			return new ClassPathEntryDialog((AppDialog) w, _editor, _context);
	}

	public ClassPathEntryDialog( AppFrame _owner, ClassPathEditor _editor, ProjectContext _context )
	{
		super(_owner, _context);
		setEditor(_editor);
	}

	public ClassPathEntryDialog( AppDialog _owner, ClassPathEditor _editor, ProjectContext _context )
	{
		super(_owner, _context);
		setEditor(_editor);
	}

	@Override
	protected String getDialogTitle()
	{
		return "Define class path entry";
	}

	/**
	 * Disabling moves a Directory or Scan directory selection to Archive, so a disabled radio
	 * button is never left selected.
	 */
	public void setLocalEntriesEnabled( boolean _flag )
	{
		if (!_flag && (this.directoryRadio.isSelected() || this.scanDirectoryRadio.isSelected())) {
			this.archiveRadio.setSelected(true);
			// setSelected on a radio button fires no ActionEvent, so actionPerformed would not
			// switch the card; the card is switched here instead.
			showSelectedCard();
		}
		this.directoryRadio.setEnabled(_flag);
		this.scanDirectoryRadio.setEnabled(_flag);
	}

	@Override
	public Object reset()
	{
		// Clearing all four fields before super.reset gives each use a blank form. The list's
		// addEntry casts the value super.reset returns to a class path item and treats null as
		// nothing added.
		this.scanDirectoryField.setText("");
		this.directoryField.setText("");
		this.archiveField.setText("");
		this.envVarField.setText("");
		return super.reset();
	}

	@Override
	public void actionPerformed( ActionEvent _event )
	{
		Object source = _event.getSource();
		// Each browse button fills its own field. Any of the four radio buttons only switches the
		// visible card. Every other source goes to the superclass handler.
		if (source == this.scanBrowseButton)
			chooseDirectory(this.scanDirectoryField);
		else if (source == this.directoryBrowseButton)
			chooseDirectory(this.directoryField);
		else if (source == this.archiveBrowseButton)
			chooseArchive(this.archiveField);
		else if (source == this.scanDirectoryRadio ||
				source == this.directoryRadio ||
				source == this.archiveRadio ||
				source == this.envVarRadio) {
			showSelectedCard();
		} else
			super.actionPerformed(_event);
	}

	@Override
	protected int getPreferredHeight()
	{
		return PREFERRED_HEIGHT;
	}

	@Override
	protected int getPreferredWidth()
	{
		return PREFERRED_WIDTH;
	}

	@Override
	protected String getKey()
	{
		// Joins the editor's prefix with "classpath", so dialogs of editors with different
		// prefixes use different keys.
		return this.editor.getKeyPrefix() + CLASSPATH_KEY;
	}

	@Override
	protected void createComponents()
	{
		super.createComponents();

		// Scan directory starts selected. Because all four buttons join one ButtonGroup, selecting
		// one deselects the others.
		this.scanDirectoryRadio = new JRadioButton("Scan directory", true);
		this.directoryRadio = new JRadioButton("Directory");
		this.archiveRadio = new JRadioButton("Archive");
		this.envVarRadio = new JRadioButton("Environment variable");

		this.entryTypeGroup = new ButtonGroup();
		this.entryTypeGroup.add(this.scanDirectoryRadio);
		this.entryTypeGroup.add(this.directoryRadio);
		this.entryTypeGroup.add(this.archiveRadio);
		this.entryTypeGroup.add(this.envVarRadio);

		this.failOnErrorCheckBox = new JCheckBox(
				"Fail if an error occurs with this class path entry");

		this.scanDirectoryField = new ExtTextField();
		this.directoryField = new ExtTextField();
		this.archiveField = new ExtTextField();
		// The environment variable field gets 20 columns and DialogUtil's variable-field
		// preparation; the path fields keep the default width.
		this.envVarField = new ExtTextField(20);
		DialogUtil.prepareVariableField(this.envVarField);

		this.scanBrowseButton = DialogUtil.createBrowseButton();
		this.directoryBrowseButton = DialogUtil.createBrowseButton();
		this.archiveBrowseButton = DialogUtil.createBrowseButton();

		this.scanDirectoryDescription = new DescriptionLabel();
		// This flag is read once, when the components are built. The environment variable
		// description never gets the relative-path note, since it holds no path.
		boolean absolutePathsAllowed = MelmeDorApplication.getInstance().allowsAbsolutePaths();
		this.scanDirectoryDescription.setText(SCAN_DIRECTORY_TOOLTIP + (absolutePathsAllowed ?
				"" :
				this.relativePathNote));

		this.directoryDescription = new DescriptionLabel();
		this.directoryDescription.setText(DIRECTORY_TOOLTIP + (absolutePathsAllowed ?
				"" :
				this.relativePathNote));

		this.archiveDescription = new DescriptionLabel();
		this.archiveDescription.setText(ARCHIVE_TOOLTIP + (absolutePathsAllowed ?
				"" :
				this.relativePathNote));

		this.envVarDescription = new DescriptionLabel();
		this.envVarDescription.setText(ENV_VAR_TOOLTIP);
	}

	@Override
	protected void updateCardVisibility()
	{
		super.updateCardVisibility();
		// Keeps the shown card in step with the radio selection whenever the base class updates
		// card visibility.
		showSelectedCard();
	}

	@Override
	protected void addListeners()
	{
		super.addListeners();
		// The dialog itself handles all seven action sources in actionPerformed.
		this.scanBrowseButton.addActionListener(this);
		this.directoryBrowseButton.addActionListener(this);
		this.archiveBrowseButton.addActionListener(this);
		this.scanDirectoryRadio.addActionListener(this);
		this.directoryRadio.addActionListener(this);
		this.archiveRadio.addActionListener(this);
		this.envVarRadio.addActionListener(this);
	}

	@Override
	protected void layoutPanels( JPanel _panel, GridBagConstraints _constraints )
	{
		_panel.add(createEntryTypePanel(), _constraints);
		// Each panel goes on the next grid row. Only the detail panel gets weighty 1.0 and fill
		// BOTH, so it alone takes up the extra height.
		_constraints.gridy += 1;

		_panel.add(createErrorHandlingPanel(), _constraints);
		_constraints.gridy += 1;

		_constraints.weighty = 1.0D;
		_constraints.fill = GridBagConstraints.BOTH;
		_panel.add(createDetailPanel(), _constraints);
		// Worked example: starting at gridy 0, the panels land on rows 0, 1 and 2, and gridy ends
		// at 3. weighty and fill stay changed on the shared constraints after return.
		_constraints.gridy += 1;
	}

	@Override
	protected Object createEntry()
	{
		// One fail-on-error flag applies to whichever entry kind is built.
		boolean failOnError = this.failOnErrorCheckBox.isSelected();
		ProjectConfig projectConfig = this.editor.getProjectContext().getProjectConfig();
		// Each path branch checks its field with checkNotEmpty and stores the trimmed text, so "
		// lib  " is stored as "lib". If the check fails or no radio is selected, control reaches
		// the final return null.
		if (this.scanDirectoryRadio.isSelected()) {
			if (checkNotEmpty(this.scanDirectoryField, "a directory to scan")) {
				ScanDirectoryEntry entry = new ScanDirectoryEntry(projectConfig);
				entry.setPath(this.scanDirectoryField.getText()
						.trim());
				entry.setFailOnError(failOnError);
				return entry;
			}
		} else if (this.directoryRadio.isSelected()) {
			if (checkNotEmpty(this.directoryField, "a directory")) {
				DirectoryEntry entry = new DirectoryEntry(projectConfig);
				entry.setPath(this.directoryField.getText()
						.trim());
				entry.setFailOnError(failOnError);
				return entry;
			}
		} else if (this.archiveRadio.isSelected()) {
			if (checkNotEmpty(this.archiveField, "an archive")) {
				ArchiveEntry entry = new ArchiveEntry(projectConfig);
				entry.setPath(this.archiveField.getText()
						.trim());
				entry.setFailOnError(failOnError);
				return entry;
			}
		} else if (this.envVarRadio.isSelected() && checkNotEmpty(this.envVarField, "an environment variable")) {
			EnvVarEntry entry = new EnvVarEntry(projectConfig);
			entry.setVariableName(this.envVarField.getText()
					.trim());
			entry.setFailOnError(failOnError);
			return entry;
		}
		return null;
	}

	private JPanel createEntryTypePanel()
	{
		JPanel panel = createTitledPanel("Entry Type",
				new BorderLayout());
		// Glue on both sides centres the four radio buttons in the titled panel.
		Box box = Box.createHorizontalBox();
		box.add(Box.createHorizontalGlue());
		box.add(this.scanDirectoryRadio);
		box.add(this.directoryRadio);
		box.add(this.archiveRadio);
		box.add(this.envVarRadio);
		box.add(Box.createHorizontalGlue());

		panel.add(box, BorderLayout.CENTER);

		return panel;
	}

	private JPanel createErrorHandlingPanel()
	{
		JPanel panel = createTitledPanel("Error Handling",
				new BorderLayout());
		panel.add(this.failOnErrorCheckBox, BorderLayout.CENTER);
		return panel;
	}

	private JPanel createDetailPanel()
	{
		// The new layout is stored in the field and also passed to the panel, so showSelectedCard
		// can later switch this panel's cards. Both directory kinds reuse the "Directory:" label
		// but keep separate fields and browse buttons.
		this.cardPanel = createTitledPanel("Detail",
				this.cardLayout = new CardLayout());

		this.cardPanel.add(createPathPanel("Directory:",
				this.scanDirectoryDescription, this.scanDirectoryField,
				this.scanBrowseButton), SCAN_DIRECTORY_CARD);

		this.cardPanel.add(createPathPanel("Directory:",
				this.directoryDescription, this.directoryField,
				this.directoryBrowseButton), DIRECTORY_CARD);

		this.cardPanel.add(createPathPanel("Archive:", this.archiveDescription,
				this.archiveField, this.archiveBrowseButton), ARCHIVE_CARD);

		this.cardPanel.add(createVariablePanel(this.envVarDescription, this.envVarField), ENV_VAR_CARD);

		return this.cardPanel;
	}

	private void chooseArchive( JTextField _field )
	{
		// The chooser opens in the project's last directory and filters with the archive filter.
		File file = DialogUtil.chooseFile(this, this.editor
				.getProjectContext().getLastDirectory(), "Choose JAR or ZIP archive",
				this.archiveFilter, "Java archives", createFileChooser());

		if (file != null) {
			// A file with no parent, such as a bare name or a root, leaves the remembered
			// directory unchanged.
			if (file.getParent() != null)
				this.editor.getProjectContext().setLastDirectory(file.getParentFile());
			// store the path relative to the project unless absolute paths are allowed
			if (!MelmeDorApplication.getInstance().allowsAbsolutePaths())
				file = this.editor.getProjectContext().getProjectConfig().makeRelative(file);
			_field.setText(file.getPath());
		}
	}

	private void chooseDirectory( JTextField _field )
	{
		File file = DialogUtil.chooseDirectory(this, this.editor
				.getProjectContext().getLastDirectory(), "Choose directory", createFileChooser());

		if (file != null) {
			if (file.getParent() != null)
				this.editor.getProjectContext().setLastDirectory(file.getParentFile());
			// Same relative-path rule as in chooseArchive.
			if (!MelmeDorApplication.getInstance().allowsAbsolutePaths())
				file = this.editor.getProjectContext().getProjectConfig().makeRelative(file);
			_field.setText(file.getPath());
		}
	}

	private void showSelectedCard()
	{
		// Maps the selected radio to its card. With no radio selected, the current card stays
		// shown.
		if (this.scanDirectoryRadio.isSelected())
			this.cardLayout.show(this.cardPanel, SCAN_DIRECTORY_CARD);
		else if (this.directoryRadio.isSelected())
			this.cardLayout.show(this.cardPanel, DIRECTORY_CARD);
		else if (this.archiveRadio.isSelected())
			this.cardLayout.show(this.cardPanel, ARCHIVE_CARD);
		else if (this.envVarRadio.isSelected())
			this.cardLayout.show(this.cardPanel, ENV_VAR_CARD);
	}

	private JFileChooser createFileChooser()
	{
		return MelmeDorApplication.getInstance().getFileChooser(true);
	}

	private void setEditor( ClassPathEditor _editor )
	{
		// The editor is stored before initialize runs, because getKey, createEntry and the browse
		// handlers read this.editor.
		this.editor = _editor;
		initialize();
	}

	/**
	 * These fields have no initializers; they are assigned in setEditor, createComponents and
	 * createDetailPanel.
	 */
	private ClassPathEditor editor;
	private JPanel cardPanel;
	private CardLayout cardLayout;
	private JTextField scanDirectoryField;
	private JTextField directoryField;
	private JTextField archiveField;
	private JTextField envVarField;
	private JButton scanBrowseButton;
	private JButton directoryBrowseButton;
	private JButton archiveBrowseButton;
	private DescriptionLabel scanDirectoryDescription;
	private DescriptionLabel directoryDescription;
	private DescriptionLabel archiveDescription;
	private DescriptionLabel envVarDescription;
	private JCheckBox failOnErrorCheckBox;
	private JRadioButton scanDirectoryRadio;
	private JRadioButton directoryRadio;
	private JRadioButton archiveRadio;
	private JRadioButton envVarRadio;
	private ButtonGroup entryTypeGroup;
}
