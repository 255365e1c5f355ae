/*
 * Base panel for editing a list of elements of type T: a JList in a scroll pane, Add and Remove
 * buttons beside it, and the same two actions in a popup menu. The constructor runs createWidgets,
 * configureButtons and addListeners in that order, so each later step sees the widgets already
 * built. Add only calls the subclass's addEntry, while Remove deletes the selected rows from
 * elements itself. The elements list is the model, and the JList shows a copy of it only after
 * refreshList.
 */
package com.shared.gui.swing;

import com.shared.gui.swing.menu.MenuBuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * A panel with the list of its elements, buttons to add and remove them and a right-click menu.
 */
public abstract class ListEditor<T> extends JPanel implements ActionListener
{
	public ListEditor( Component _owner )
	{
		super(new BorderLayout());
		// Runs inside the superclass constructor, so subclass overrides of getItemName and
		// createCellRenderer execute before the subclass's own fields are initialised.
		createWidgets();
		MenuBuilder menuBuilder = new MenuBuilder();
		configureButtons(menuBuilder);
		this.list.setComponentPopupMenu(menuBuilder.createPopupMenu());
		addListeners();

		Box buttons = Box.createVerticalBox();
		buttons.add(this.addButton);
		buttons.add(this.removeButton);
		add(new JScrollPane(this.list), BorderLayout.CENTER);
		add(buttons, BorderLayout.EAST);
	}

	public List<T> getElements()
	{
		// Returns the live list, not a copy; changes made through it or through addElement show
		// only after refreshList.
		return this.elements;
	}

	public void addElement( T _element )
	{
		this.elements.add(_element);
	}

	public void refreshList()
	{
		this.list.setListData(this.elements.toArray());
	}

	public int[] getSelectedIndices()
	{
		return this.list.getSelectedIndices();
	}

	public void markChanged()
	{
	}

	public void actionPerformed( ActionEvent _event )
	{
		Object source = _event.getSource();
		if (source == this.addButton || source == this.addItem)
			addEntry();
		else if (source == this.removeButton || source == this.removeItem)
			removeSelected();
	}

	protected abstract void addEntry();

	protected abstract String getItemName( boolean _plural );

	protected ListCellRenderer createCellRenderer()
	{
		// Called right after the JList is created, so by default it returns that list's own
		// default renderer.
		return this.list.getCellRenderer();
	}

	protected void createWidgets()
	{
		this.list = new JList();
		this.list.setCellRenderer(createCellRenderer());
		this.addButton = new JButton("Add");
		this.addButton.setToolTipText("Add " + getItemName(false));
		this.removeButton = new JButton("Remove");
		this.removeButton.setToolTipText("Remove the selected " + getItemName(true));
		this.addItem = new JMenuItem("Add " + getItemName(false));
		this.removeItem = new JMenuItem("Remove " + getItemName(true));
	}

	protected void configureButtons( MenuBuilder _menuBuilder )
	{
		_menuBuilder.addItem(this.addItem, MenuBuilder.STANDARD_SECTION);
		_menuBuilder.addItem(this.removeItem, MenuBuilder.STANDARD_SECTION);
	}

	protected void addListeners()
	{
		this.addButton.addActionListener(this);
		this.removeButton.addActionListener(this);
		this.addItem.addActionListener(this);
		this.removeItem.addActionListener(this);
	}

	private void removeSelected()
	{
		// The indices come from the JList, which mirrors elements only as of the last refreshList;
		// because selected[i] is an int, remove deletes by index, not by value.
		int[] selected = getSelectedIndices();
		if (selected.length == 0)
			return;
		// from the last to the first, so the indices still to remove stay valid
		for (int i = selected.length - 1; i >= 0; i--)
			this.elements.remove(selected[i]);
		markChanged();
		refreshList();
	}

	private List<T> elements = new ArrayList<T>();
	private JList list;
	private JButton addButton;
	private JButton removeButton;
	private JMenuItem addItem;
	private JMenuItem removeItem;
}
