package com.common.util.launch;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Starts command lines as processes of their own.
 */
public class CommandLauncher
{
	/**
	 * Starts the command followed by its arguments in the working directory (empty: the current
	 * one) with the environment (null: inherited); its output goes to the program's own.
	 */
	public static Process launch( String _command, String _arguments, String _workingDirectory, String[] _environment )
			throws IOException
	{
		ProcessBuilder builder = new ProcessBuilder(Arrays.asList((_command + " " + _arguments).trim().split("\\s+")));
		if (_workingDirectory.length() > 0)
			builder.directory(new File(_workingDirectory));
		if (_environment != null) {
			builder.environment().clear();
			for (int i = 0; i < _environment.length; i++) {
				int eq = _environment[i].indexOf('=');
				builder.environment().put(_environment[i].substring(0, eq), _environment[i].substring(eq + 1));
			}
		}
		return builder.inheritIO().start();
	}
}
