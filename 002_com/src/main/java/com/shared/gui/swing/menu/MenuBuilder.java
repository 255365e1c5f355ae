package com.shared.gui.swing.menu;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Builds a popup menu in sections: the standard items first, then the extra ones.
 */
public class MenuBuilder
{
	public static final int STANDARD_SECTION = 0;
	public static final int EXTRA_SECTION = 1;

	public void addItem( JMenuItem _item, int _section )
	{
		this.sections[_section].add(_item);
	}

	public void addSeparator( int _section )
	{
		this.sections[_section].add(null);
	}

	public JPopupMenu createPopupMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		for (int i = 0; i < this.sections.length; i++) {
			for (JMenuItem item : this.sections[i]) {
				// a null entry stands for a separator
				if (item == null)
					menu.addSeparator();
				else
					menu.add(item);
			}
		}
		return menu;
	}

	@SuppressWarnings("unchecked")
	private List<JMenuItem>[] sections = new List[] { new ArrayList<JMenuItem>(), new ArrayList<JMenuItem>() };
}
