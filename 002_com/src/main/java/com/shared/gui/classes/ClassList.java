/*
 * Collects class names in a TreeSet, so duplicates collapse and getClassNames hands back a fresh
 * list in natural string order.
 */
package com.shared.gui.classes;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The names of the classes found, sorted.
 */
public class ClassList
{
	public void clear()
	{
		this.classNames.clear();
	}

	public void addClassName( String _className )
	{
		this.classNames.add(_className);
	}

	public List<String> getClassNames()
	{
		return new ArrayList<String>(this.classNames);
	}

	private TreeSet<String> classNames = new TreeSet<String>();
}
