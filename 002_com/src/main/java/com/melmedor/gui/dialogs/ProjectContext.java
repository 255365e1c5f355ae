package com.melmedor.gui.dialogs;

import com.melmedor.config.ProjectConfig;

import java.io.File;

/**
 * The project being edited, with the state that the screens and dialogs share.
 */
public class ProjectContext
{
	public ProjectContext( ProjectConfig _projectConfig )
	{
		this.projectConfig = _projectConfig;
		// the file choosers start in the project directory
		this.lastDirectory = _projectConfig.getDirectory();
	}

	public ProjectConfig getProjectConfig()
	{
		return this.projectConfig;
	}

	public File getLastDirectory()
	{
		return this.lastDirectory;
	}

	public void setLastDirectory( File _lastDirectory )
	{
		this.lastDirectory = _lastDirectory;
	}

	public boolean isModified()
	{
		return this.modified;
	}

	public void setModified( boolean _modified )
	{
		this.modified = _modified;
	}

	private ProjectConfig projectConfig;
	private File lastDirectory;
	private boolean modified;
}
