/*
 * Turns class path entries into files. Three kinds store a path that is resolved against the
 * project directory: a directory scanned for .jar and .zip archives, a plain directory, and a
 * single archive. The fourth reads an environment variable that holds a path list. Each getFiles
 * throws an IOException naming the entry when it can't resolve. resolve joins the results in entry
 * order, and the entry's fail-on-error flag decides whether a failure skips the entry or ends the
 * whole resolution.
 */
package com.melmedor.config.classpath;

import com.melmedor.config.ClassPathItem;
import com.melmedor.config.ProjectConfig;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The four kinds of class path entries.
 */
public class ClassPathEntries
{
	/**
	 * Gives the files of the entries in order. An entry that can't be resolved is left out, unless
	 * its fail-on-error flag is set: then its IOException stops the resolution.
	 */
	public static List<File> resolve( List<ClassPathItem> _entries ) throws IOException
	{
		// Files keep the order of the entries, and within an entry the order its getFiles gives.
		List<File> files = new ArrayList<File>();
		for (ClassPathItem entry : _entries) {
			try {
				files.addAll(Arrays.asList(entry.getFiles()));
			}
			catch (IOException e) {
				// When the exception is rethrown, the files collected so far are dropped with it.
				if (entry.isFailOnError())
					throw e;
			}
		}
		return files;
	}

	public abstract static class PathEntry extends FailOnErrorEntry
	{
		protected PathEntry( ProjectConfig _config )
		{
			super(_config);
		}

		public void setPath( String _path )
		{
			this.path = _path;
		}

		/**
		 * The path as stored, or resolved against the project directory.
		 */
		public String getDisplayPath( boolean _resolved )
		{
			// Error messages use the resolved form, so they show the actual location that was
			// checked.
			return _resolved ? getFile().getPath() : this.path;
		}

		protected File getFile()
		{
			// An absolute path is kept. A relative one is joined to the project directory, e.g.
			// "lib" in /p gives /p/lib.
			return this.config.resolve(this.path);
		}

		private String path;
	}

	public static class ScanDirectoryEntry extends PathEntry
	{
		public ScanDirectoryEntry( ProjectConfig _config )
		{
			super(_config);
		}

		public File[] getFiles() throws IOException
		{
			// Extensions are matched case-insensitively, so A.JAR counts. Only regular files pass,
			// so a subdirectory named x.jar is skipped.
			File[] archives = getFile().listFiles(new FileFilter()
			{
				public boolean accept( File _file )
				{
					String name = _file.getName().toLowerCase();
					return _file.isFile() && (name.endsWith(".jar") || name.endsWith(".zip"));
				}
			});
			// listFiles gives null when the path is not a directory or can't be read.
			if (archives == null)
				throw new FileNotFoundException("The directory to scan " + getDisplayPath(true) + " does not exist.");
			// Sorting by path name makes the archive order independent of the order the file
			// system lists them in.
			Arrays.sort(archives);
			return archives;
		}
	}

	public static class DirectoryEntry extends PathEntry
	{
		public DirectoryEntry( ProjectConfig _config )
		{
			super(_config);
		}

		public File[] getFiles() throws IOException
		{
			if (!getFile().isDirectory())
				throw new FileNotFoundException("The directory " + getDisplayPath(true) + " does not exist.");
			return new File[] { getFile() };
		}
	}

	public static class ArchiveEntry extends PathEntry
	{
		public ArchiveEntry( ProjectConfig _config )
		{
			super(_config);
		}

		public File[] getFiles() throws IOException
		{
			if (!getFile().isFile())
				throw new FileNotFoundException("The archive " + getDisplayPath(true) + " does not exist.");
			return new File[] { getFile() };
		}
	}

	/**
	 * Not a FailOnErrorEntry: it keeps a flag of its own.
	 */
	public static class EnvVarEntry extends ClassPathItem
	{
		public EnvVarEntry( ProjectConfig _config )
		{
			super(_config);
		}

		public void setVariableName( String _variableName )
		{
			this.variableName = _variableName;
		}

		/**
		 * The name as stored, or the variable's value.
		 */
		public String getDisplayName( boolean _resolved )
		{
			// System.getenv gives null for an unset variable, which getFiles turns into an
			// IOException.
			return _resolved ? System.getenv(this.variableName) : this.variableName;
		}

		public boolean isFailOnError()
		{
			return this.failOnError;
		}

		public void setFailOnError( boolean _failOnError )
		{
			this.failOnError = _failOnError;
		}

		public File[] getFiles() throws IOException
		{
			String value = getDisplayName(true);
			if (value == null)
				throw new IOException("The environment variable " + this.variableName + " is not set.");
			List<File> files = new ArrayList<File>();
			// E.g. on Unix "a.jar::/opt/b" splits into "a.jar", "" and "/opt/b". The empty part is
			// skipped, and a.jar is resolved against the project directory.
			String[] parts = value.split(File.pathSeparator);
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].length() > 0)
					files.add(this.config.resolve(parts[i]));
			}
			// A variable that is set but empty gives an empty array, not an error.
			return files.toArray(new File[files.size()]);
		}

		private String variableName;
		private boolean failOnError;
	}
}
