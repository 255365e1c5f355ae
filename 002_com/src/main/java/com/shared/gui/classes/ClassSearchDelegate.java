package com.shared.gui.classes;

/**
 * The search that the caller of a ClassSelector hands in.
 */
public interface ClassSearchDelegate
{
	/**
	 * Fills the list with the classes found; an exception stops the search with its message.
	 */
	void searchClasses( ClassList _classList, boolean _mainClassesOnly ) throws Exception;
}
