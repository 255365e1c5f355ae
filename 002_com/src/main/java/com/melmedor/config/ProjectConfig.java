package com.melmedor.config;

import java.io.File;

/**
 * The configuration of a project, which lives in its project directory.
 */
public class ProjectConfig
{
	public ProjectConfig( File _directory )
	{
		this.directory = _directory.getAbsoluteFile();
	}

	public File getDirectory()
	{
		return this.directory;
	}

	/**
	 * Gives the file's path relative to the project directory.
	 */
	public File makeRelative( File _file )
	{
		return this.directory.toPath().normalize().relativize(_file.getAbsoluteFile().toPath().normalize()).toFile();
	}

	/**
	 * Resolves a path against the project directory, unless it is absolute.
	 */
	public File resolve( String _path )
	{
		File file = new File(_path);
		return file.isAbsolute() ? file : new File(this.directory, _path);
	}

	private File directory;
}
