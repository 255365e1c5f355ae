/*
 * Panel that edits the project's class path entries and main class, and runs the program they
 * define. The "..." button searches the current entries for main classes with ClassPathSearch and
 * puts the chosen name into the field. Run resolves the entries to files, joins them with the
 * platform path separator, and passes a java command line to RunCommandAction as the event's
 * command string.
 */
package com.melmedor.gui.screens;

import com.melmedor.UiUtil;
import com.melmedor.actions.RunCommandAction;
import com.melmedor.classpath.editor.ClassPathEntryList;
import com.melmedor.classpath.editor.ClassPathSearch;
import com.melmedor.classpath.editor.MainClassSelector;
import com.melmedor.config.classpath.ClassPathEntries;
import com.melmedor.gui.dialogs.ProjectContext;
import com.shared.gui.classes.SelectedClass;
import com.shared.gui.swing.text.ExtTextField;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The screen that edits the project's class path and its main class, and runs it.
 */
public class ClassPathEditor extends JPanel implements ActionListener
{
	public ClassPathEditor( ProjectContext _context )
	{
		super(new BorderLayout(4, 4));
		this.context = _context;
		this.entryList = new ClassPathEntryList(this);
		// the project is on this machine, so directory entries are allowed
		this.entryList.setDialogEnabled(true);

		Box mainClassBox = Box.createHorizontalBox();
		mainClassBox.add(new JLabel("Main class: "));
		mainClassBox.add(this.mainClassField);
		mainClassBox.add(this.mainClassButton);
		mainClassBox.add(this.runButton);
		this.mainClassButton.addActionListener(this);
		this.runButton.addActionListener(this);

		add(this.entryList, BorderLayout.CENTER);
		add(mainClassBox, BorderLayout.SOUTH);
	}

	public void actionPerformed( ActionEvent _event )
	{
		if (_event.getSource() == this.mainClassButton) {
			SelectedClass selected = MainClassSelector.create(getWindow(), getKeyPrefix())
					.chooseMainClass(new ClassPathSearch(this.entryList.getElements()));
			if (selected != null)
				this.mainClassField.setText(selected.getClassName());
		} else if (_event.getSource() == this.runButton) {
			try {
				// Entries that fail to resolve are skipped. A fail-on-error entry instead raises
				// an IOException, and nothing is run.
				List<File> files = ClassPathEntries.resolve(this.entryList.getElements());
				StringBuilder classPath = new StringBuilder();
				for (File file : files)
					classPath.append(classPath.length() > 0 ? File.pathSeparator : "").append(file.getPath());
				// Uses the java of the runtime that runs this program.
				String java = new File(System.getProperty("java.home"), "bin/java").getPath();
				// E.g. "/jre/bin/java -cp /p/a.jar com.x.Main"; the main class field is trimmed
				// first.
				this.runAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
						java + " -cp " + classPath + " " + this.mainClassField.getText().trim()));
			}
			catch (IOException e) {
				// The message names the failing entry, e.g. "The directory /p/classes does not
				// exist."
				UiUtil.showMessage(getWindow(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public Window getWindow()
	{
		return SwingUtilities.getWindowAncestor(this);
	}

	public String getKeyPrefix()
	{
		return "classPathEditor.";
	}

	public ProjectContext getProjectContext()
	{
		return this.context;
	}

	private ProjectContext context;
	private ClassPathEntryList entryList;
	private JTextField mainClassField = new ExtTextField(30);
	private JButton mainClassButton = new JButton("...");
	private JButton runButton = new JButton("Run");
	private RunCommandAction runAction = new RunCommandAction();
}
