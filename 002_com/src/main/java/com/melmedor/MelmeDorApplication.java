/*
 * Starts the program on the Swing event thread. main passes the project directory to the single
 * shared instance, whose start builds a frame with a Help menu that opens the web site and a class
 * path editor for that project. The instance also holds one lazily created file chooser for all
 * callers to share and reset, and the absolute-path flag, which starts false.
 */
package com.melmedor;

import com.melmedor.actions.WebSiteAction;
import com.melmedor.config.ProjectConfig;
import com.melmedor.gui.dialogs.ProjectContext;
import com.melmedor.gui.screens.ClassPathEditor;
import com.shared.gui.swing.AppFrame;

import java.io.File;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/**
 * The application: one frame with the class path editor of a project and a Help menu.
 */
public class MelmeDorApplication
{
	public static String productName = "MelmeDor";
	private static final String WEB_SITE = "https://www.melmedor.com/";
	private static final MelmeDorApplication instance = new MelmeDorApplication();

	/**
	 * The project directory is the first argument, else the current directory.
	 */
	public static void main( final String[] _args )
	{
		// Swing components are built on the event dispatch thread, so start is queued there
		// instead of running on the main thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				try {
					getInstance().start(new File(_args.length > 0 ? _args[0] : "."));
				}
				catch (Exception e) {
					// run can't throw checked exceptions, such as the MalformedURLException of new
					// URL, so they are wrapped.
					throw new RuntimeException(e);
				}
			}
		});
	}

	public static MelmeDorApplication getInstance()
	{
		return instance;
	}

	public boolean allowsAbsolutePaths()
	{
		return this.allowAbsolutePaths;
	}

	/**
	 * The one file chooser of the program; a reset clears its filters and selection.
	 */
	public JFileChooser getFileChooser( boolean _reset )
	{
		// A new chooser has no filters or selection yet, so a reset is only applied to an existing
		// one.
		if (this.fileChooser == null)
			this.fileChooser = new JFileChooser();
		else if (_reset) {
			this.fileChooser.resetChoosableFileFilters();
			this.fileChooser.setSelectedFile(null);
		}
		return this.fileChooser;
	}

	private void start( File _projectDirectory ) throws Exception
	{
		AppFrame frame = new AppFrame(productName);
		JMenuBar menuBar = new JMenuBar();
		JMenu helpMenu = new JMenu("Help");
		helpMenu.add(new WebSiteAction(new URL(WEB_SITE)));
		menuBar.add(helpMenu);
		frame.setJMenuBar(menuBar);
		// ProjectConfig makes the directory absolute, so "." becomes the current directory's full
		// path for every later resolution.
		frame.getContentPane().add(new ClassPathEditor(new ProjectContext(new ProjectConfig(_projectDirectory))));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(640, 400);
		// A null component centers the frame on the screen.
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	private boolean allowAbsolutePaths = false;
	private JFileChooser fileChooser;
}
