/*
 * Finds the public classes on a project's class path whose file names have no '$', and passes
 * their names to a class list, optionally only those with a public static void main(String[]).
 * searchClasses resolves the entries into files and collects candidate names. It walks directories
 * recursively and lists archive entries, then loads each name through a separate URLClassLoader to
 * check its modifiers.
 */
package com.melmedor.classpath.editor;

import com.melmedor.config.ClassPathItem;
import com.melmedor.config.classpath.ClassPathEntries;
import com.shared.gui.classes.ClassList;
import com.shared.gui.classes.ClassSearchDelegate;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Searches the directories and archives of a class path for its public classes.
 */
public class ClassPathSearch implements ClassSearchDelegate
{
	public ClassPathSearch( List<ClassPathItem> _entries )
	{
		this.entries = _entries;
	}

	public void searchClasses( ClassList _classList, boolean _mainClassesOnly ) throws Exception
	{
		// An entry that fails to resolve is skipped, unless it is fail-on-error; then its
		// IOException ends the search here.
		List<File> files = ClassPathEntries.resolve(this.entries);
		URL[] urls = new URL[files.size()];
		List<String> classNames = new ArrayList<String>();
		for (int i = 0; i < urls.length; i++) {
			File file = files.get(i);
			urls[i] = file.toURI().toURL();
			// A file that is neither a directory nor a regular file, such as a missing one, only
			// contributes its URL.
			if (file.isDirectory())
				addClassNames(file, "", classNames);
			else if (file.isFile()) {
				// Every regular file is opened as an archive; an IOException from opening or
				// reading it leaves searchClasses.
				JarFile jar = new JarFile(file);
				try {
					Enumeration<JarEntry> jarEntries = jar.entries();
					while (jarEntries.hasMoreElements())
						addClassName(jarEntries.nextElement().getName(), classNames);
				}
				finally {
					jar.close();
				}
			}
		}
		// a loader of its own, so that the classes found are not those of the program
		URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader());
		try {
			for (String className : classNames) {
				try {
					// false keeps static initializers from running while classes are only
					// inspected.
					Class<?> found = Class.forName(className, false, loader);
					// hasMainMethod throws NoSuchMethodException for a class without a public
					// main; the catch below then leaves that class out.
					if (Modifier.isPublic(found.getModifiers()) && (!_mainClassesOnly || hasMainMethod(found)))
						_classList.addClassName(className);
				}
				catch (Throwable t) {
					// a class that fails to load is left out
				}
			}
		}
		finally {
			loader.close();
		}
	}

	private static boolean hasMainMethod( Class<?> _class ) throws NoSuchMethodException
	{
		Method main = _class.getMethod("main", String[].class);
		// getMethod sees only public methods, inherited ones included, so a class whose superclass
		// declares public static void main(String[]) also passes.
		return Modifier.isStatic(main.getModifiers()) && (main.getReturnType() == void.class);
	}

	private static void addClassNames( File _directory, String _prefix, List<String> _classNames )
	{
		// listFiles gives null for an unreadable directory, which is skipped.
		File[] files = _directory.listFiles();
		if (files == null)
			return;
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory())
				addClassNames(files[i], _prefix + files[i].getName() + "/", _classNames);
			else
				addClassName(_prefix + files[i].getName(), _classNames);
		}
	}

	/**
	 * E.g. "com/x/Main.class" loses its six characters ".class" and becomes "com.x.Main".
	 * "com/x/Main$1.class" and non-class files are skipped.
	 */
	private static void addClassName( String _path, List<String> _classNames )
	{
		// nested and anonymous classes can't be main classes of their own
		if (_path.endsWith(".class") && (_path.indexOf('$') < 0) && !_path.endsWith("module-info.class"))
			_classNames.add(_path.substring(0, _path.length() - 6).replace('/', '.'));
	}

	private List<ClassPathItem> entries;
}
