package com.shared.gui.classes;

/**
 * The class chosen in a ClassSelector.
 */
public class SelectedClass
{
	public SelectedClass( String _className )
	{
		this.className = _className;
	}

	public String getClassName()
	{
		return this.className;
	}

	private String className;
}
