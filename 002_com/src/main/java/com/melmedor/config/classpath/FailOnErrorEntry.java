package com.melmedor.config.classpath;

import com.melmedor.config.ClassPathItem;
import com.melmedor.config.ProjectConfig;

/**
 * A class path entry whose failure to resolve stops what uses the class path when the flag is set.
 */
public abstract class FailOnErrorEntry extends ClassPathItem
{
	protected FailOnErrorEntry( ProjectConfig _config )
	{
		super(_config);
	}

	public boolean isFailOnError()
	{
		return this.failOnError;
	}

	public void setFailOnError( boolean _failOnError )
	{
		this.failOnError = _failOnError;
	}

	private boolean failOnError;
}
