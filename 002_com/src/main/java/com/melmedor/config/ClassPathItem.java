package com.melmedor.config;

import java.io.File;
import java.io.IOException;

/**
 * An entry of a project's class path.
 */
public abstract class ClassPathItem
{
	protected ClassPathItem( ProjectConfig _config )
	{
		this.config = _config;
	}

	/**
	 * The files this entry stands for; an IOException naming the entry when it can't be resolved.
	 */
	public abstract File[] getFiles() throws IOException;

	public abstract boolean isFailOnError();

	protected ProjectConfig config;
}
