/*
 * Drives the class path editor screen through its real Swing widgets. It covers entry dialog input
 * and validation, adding, toggling and removing list entries, picking a main class from compiled
 * classes and running it, and resolving missing archives. Each test gets a fresh project rooted at
 * a temporary directory, with the editor inside a shown frame. Windows are answered by whenShown,
 * which polls from a Swing Timer on the event thread and runs a step once the window appears, so
 * the step is armed before the click that opens it. closeMessage uses whenShown to capture a
 * JOptionPane's text into message.
 */
package com.melmedor.classpath.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.melmedor.config.ClassPathItem;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.classpath.ClassPathEntries;
import com.melmedor.config.classpath.ClassPathEntries.ArchiveEntry;
import com.melmedor.config.classpath.ClassPathEntries.DirectoryEntry;
import com.melmedor.config.classpath.FailOnErrorEntry;
import com.melmedor.gui.dialogs.ProjectContext;
import com.melmedor.gui.screens.ClassPathEditor;
import com.shared.gui.swing.AppFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClassPathEditorTest
{
	@TempDir
	File dir;

	@BeforeEach
	void openEditor()
	{
		this.context = new ProjectContext(new ProjectConfig(this.dir));
		this.editor = new ClassPathEditor(this.context);
		this.frame = new AppFrame("test");
		this.frame.add(this.editor);
		this.frame.pack();
		this.frame.setVisible(true);
		// The editor holds a ClassPathEntryList; find returns the first one in depth-first order.
		this.list = find(this.editor, ClassPathEntryList.class);
	}

	@AfterEach
	void closeEditor()
	{
		this.frame.dispose();
	}

	@Test
	void dialogGivesEachKindTrimmedAndRelativeAndRefusesABlankField()
	{
		ClassPathEntryDialog dialog = ClassPathEntryDialog.create(this.editor, this.context);
		dialog.setLocalEntriesEnabled(true);
		// Each kind gets the same padded text and must render as the kind name followed by the
		// trimmed path.
		String[] kinds = { "Scan directory", "Directory", "Archive", "Environment variable" };
		for (int i = 0; i < kinds.length; i++) {
			enterEntry(kinds[i], "  lib/a.jar ");
			ClassPathItem entry = (ClassPathItem) dialog.reset();
			assertEquals(kinds[i] + " lib/a.jar", render(entry));
		}
		assertEquals(new File("lib/a.jar"), this.context.getProjectConfig().makeRelative(new File(this.dir, "lib/a.jar")));

		// A blank field is refused: reset gives null and the dialog's message names the kind.
		enterEntry("Archive", " ");
		assertNull(dialog.reset());
		assertEquals("Please enter an archive.", this.message);

		// Enabling the local kinds keeps the chosen one.
		click(dialog, "Directory");
		dialog.setLocalEntriesEnabled(true);
		enterEntry("", "lib");
		assertEquals("Directory lib", render(dialog.reset()));
	}

	@Test
	void listAddsTogglesAndRemovesEntriesAndMarksTheProjectModified()
	{
		// Armed first, since Add opens the dialog and a modal dialog holds the click until it
		// closes.
		enterEntry("Archive", "lib/a.jar");
		click(this.list, "Add");
		assertEquals(1, this.list.getElements().size());
		assertTrue(this.context.isModified());

		// toggleFailOnError acts on the selected row, so row 0 is selected first.
		find(this.list, JList.class).setSelectedIndex(0);
		this.list.toggleFailOnError();
		assertTrue(((FailOnErrorEntry) this.list.getElements().get(0)).isFailOnError());
		click(this.list, "Remove");
		assertEquals(0, this.list.getElements().size());
	}

	@Test
	void mainClassButtonListsThePublicMainClassesAndRunStartsTheChosenOne() throws Exception
	{
		// Compiles four classes into the classes directory, of which only p.A and p.B have a
		// public static main in a public class.
		compileClasses();
		DirectoryEntry classes = new DirectoryEntry(this.context.getProjectConfig());
		classes.setPath("classes");
		this.list.addElement(classes);

		final List<String> listed = new ArrayList<String>();
		whenShown(MainClassSelector.class, new ActionListener()
		{
			public void actionPerformed( ActionEvent _event )
			{
				MainClassSelector selector = (MainClassSelector) _event.getSource();
				for (int i = 0; i < selector.getClassListModel().getSize(); i++)
					listed.add((String) selector.getClassListModel().get(i));
				find(selector, JList.class).setSelectedIndex(0);
				click(selector, "OK");
			}
		});
		// The ... button opens the main class selector; the armed step records its listing, picks
		// the first row and presses OK.
		click(this.editor, "...");
		assertEquals("[p.A, p.B]", listed.toString());
		assertEquals("p.A", find(this.editor, JTextField.class).getText());

		click(this.editor, "Run");
		File ran = new File(this.dir, "ran");
		// Polls up to 100 times at 100 ms, about ten seconds, for p.A's main to create the ran
		// file.
		for (int i = 0; (i < 100) && !ran.exists(); i++)
			Thread.sleep(100);
		assertTrue(ran.exists());
	}

	@Test
	void runShowsACommandThatCannotStart()
	{
		closeMessage();
		// The command comes from the event's action command; one that cannot start must produce a
		// message naming it.
		new com.melmedor.actions.RunCommandAction().actionPerformed(new ActionEvent(this, 0, "/no/such/command"));
		assertTrue(this.message.contains("/no/such/command"), this.message);
	}

	@Test
	void unresolvedEntryIsLeftOutUnlessItFailsOnError() throws IOException
	{
		ArchiveEntry missing = new ArchiveEntry(this.context.getProjectConfig());
		missing.setPath("lib/missing.jar");
		List<ClassPathItem> entries = new ArrayList<ClassPathItem>();
		entries.add(missing);
		// A missing archive is dropped from the resolved path, but with failOnError set it raises
		// an IOException that names its path.
		assertEquals(0, ClassPathEntries.resolve(entries).size());
		missing.setFailOnError(true);
		try {
			ClassPathEntries.resolve(entries);
			fail();
		}
		catch (IOException e) {
			assertTrue(e.getMessage().contains("lib/missing.jar"));
		}
	}

	private void compileClasses() throws IOException
	{
		File source = new File(this.dir, "src/p");
		source.mkdirs();
		String ran = new File(this.dir, "ran").getPath();
		// C's main is not static and D is not public, so neither may be listed; A creates the ran
		// file by its absolute path.
		String[] classes = { "public class A { public static void main(String[] a) throws Exception { new java.io.File(\"" + ran + "\").createNewFile(); } }",
				"public class B { public static void main(String[] a) { } }", "public class C { public void main(String[] a) { } }",
				"class D { public static void main(String[] a) { } }" };
		List<String> arguments = new ArrayList<String>();
		arguments.add("-d");
		arguments.add(new File(this.dir, "classes").getPath());
		for (int i = 0; i < classes.length; i++) {
			// 'A' + i names the files A.java to D.java, matching each public class name as javac
			// requires.
			File file = new File(source, (char) ('A' + i) + ".java");
			Files.writeString(file.toPath(), "package p; " + classes[i]);
			arguments.add(file.getPath());
		}
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, arguments.toArray(new String[0])));
	}

	private String render( Object _entry )
	{
		ClassPathEntryList.EntryRenderer renderer = new ClassPathEntryList.EntryRenderer();
		// Renders the entry with the list's renderer on a throwaway JList and reads back the label
		// text.
		renderer.getListCellRendererComponent(new JList(), _entry, 0, false, false);
		return renderer.getText();
	}

	/**
	 * Chooses the kind in the next entry dialog, types the text and presses OK; a message that
	 * this shows is kept and closed, and the dialog cancelled.
	 */
	private void enterEntry( final String _kind, final String _text )
	{
		whenShown(ClassPathEntryDialog.class, new ActionListener()
		{
			public void actionPerformed( ActionEvent _event )
			{
				Container dialog = (Container) _event.getSource();
				click(dialog, _kind);
				for (JTextField field : findAll(dialog, JTextField.class))
					if (field.isShowing())
						field.setText(_text);
				// Armed before OK so that a validation message from OK is captured and dismissed;
				// if OK was refused, the dialog still shows and is cancelled so the test can go
				// on.
				closeMessage();
				click(dialog, "OK");
				if (dialog.isShowing())
					click(dialog, "Cancel");
			}
		});
	}

	private void closeMessage()
	{
		// Cleared first so that an assertion never sees a message from an earlier step.
		this.message = null;
		whenShown(JOptionPane.class, new ActionListener()
		{
			public void actionPerformed( ActionEvent _event )
			{
				Window window = (Window) _event.getSource();
				ClassPathEditorTest.this.message = (String) find(window, JOptionPane.class).getMessage();
				window.dispose();
			}
		});
	}

	/**
	 * Runs the step on the event thread once a window of the type, or holding it, shows.
	 */
	private static void whenShown( final Class<?> _type, final ActionListener _step )
	{
		final Timer timer = new Timer(50, null);
		timer.addActionListener(new ActionListener()
		{
			public void actionPerformed( ActionEvent _event )
			{
				for (Window window : Window.getWindows()) {
					// Matches a window of the type, or any window holding a component of it, such
					// as the JOptionPane inside its dialog.
					if (window.isShowing() && (_type.isInstance(window) || !findAll(window, _type).isEmpty())) {
						// Stopped before the step runs so that it fires once, even if the step
						// takes longer than the 50 ms period.
						timer.stop();
						_step.actionPerformed(new ActionEvent(window, 0, null));
						return;
					}
				}
			}
		});
		timer.start();
	}

	private static void click( Container _container, String _text )
	{
		// Presses the first button in depth-first order whose text equals _text exactly; with no
		// match nothing happens.
		for (AbstractButton button : findAll(_container, AbstractButton.class))
			if (_text.equals(button.getText())) {
				button.doClick(0);
				return;
			}
	}

	private static <T> T find( Container _container, Class<T> _type )
	{
		return findAll(_container, _type).get(0);
	}

	private static <T> List<T> findAll( Container _container, Class<T> _type )
	{
		List<T> found = new ArrayList<T>();
		Component[] children = _container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (_type.isInstance(children[i]))
				found.add(_type.cast(children[i]));
			// A matching container is searched too, so nested matches also appear, after their
			// parent.
			if (children[i] instanceof Container)
				found.addAll(findAll((Container) children[i], _type));
		}
		return found;
	}

	private ProjectContext context;
	private ClassPathEditor editor;
	private AppFrame frame;
	private ClassPathEntryList list;
	private String message;
}
