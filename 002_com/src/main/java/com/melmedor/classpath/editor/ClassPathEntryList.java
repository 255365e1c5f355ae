/*
 * Shows and edits a project's class path entries as a list, and adds a "Toggle 'Fail on Error'"
 * item to the menu's extra section. New entries come from one ClassPathEntryDialog that is kept
 * between calls and recreated only when the editor's window changes. The flag passed to
 * setDialogEnabled is applied to the current dialog and to each newly created one. Every change
 * marks the whole project modified through the editor's project context. EntryRenderer draws each
 * entry as a fail-on-error icon slot and a type icon, followed by a styled type name and a bold
 * path or variable name.
 */
package com.melmedor.classpath.editor;

import com.melmedor.UiUtil;
import com.melmedor.config.ClassPathItem;
import com.melmedor.config.classpath.ClassPathEntries.ArchiveEntry;
import com.melmedor.config.classpath.ClassPathEntries.DirectoryEntry;
import com.melmedor.config.classpath.ClassPathEntries.EnvVarEntry;
import com.melmedor.config.classpath.ClassPathEntries.ScanDirectoryEntry;
import com.melmedor.config.classpath.FailOnErrorEntry;
import com.melmedor.gui.screens.ClassPathEditor;
import com.jidesoft.list.StyledListCellRenderer;
import com.jidesoft.swing.StyledLabelBuilder;
import com.shared.gui.swing.CompositeIcon;
import com.shared.gui.swing.ListEditor;
import com.shared.gui.swing.StyledTextUtil;
import com.shared.gui.swing.menu.MenuBuilder;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.ListCellRenderer;

public class ClassPathEntryList extends ListEditor<ClassPathItem>
{
	/**
	 * Loaded once per class and shared by every renderer instance.
	 */
	private static final Icon failOnErrorIcon = UiUtil.loadIcon("cpe_fail_on_error.png");
	private static final Icon scanDirectoryIcon = UiUtil.loadIcon("cpe_scan_directory.png");
	private static final Icon directoryIcon = UiUtil.loadIcon("cpe_directory.png");
	private static final Icon archiveIcon = UiUtil.loadIcon("cpe_archive.png");
	private static final Icon envVarIcon = UiUtil.loadIcon("cpe_envvar.png");

	public ClassPathEntryList( ClassPathEditor _editor )
	{
		super(_editor);
		this.editor = _editor;
	}

	@Override
	public void actionPerformed( ActionEvent _event )
	{
		if (_event.getSource() == this.toggleFailOnErrorItem)
			this.toggleFailOnError();
		else
			super.actionPerformed(_event);
	}

	public void toggleFailOnError()
	{
		// Flips the flag on each selected FailOnErrorEntry or EnvVarEntry; for example, selected
		// indices {0, 2} with flags true and false become false and true. Other element types keep
		// their state. With nothing selected, the method returns without marking a change.
		int[] selected = getSelectedIndices();
		if (selected.length == 0)
			return;
		for (int i = 0; i < selected.length; i++) {
			ClassPathItem element = this.getElements().get(selected[i]);
			if (element instanceof FailOnErrorEntry) {
				FailOnErrorEntry entry = (FailOnErrorEntry) element;
				entry.setFailOnError(!entry.isFailOnError());
			} else if (element instanceof EnvVarEntry) {
				EnvVarEntry entry = (EnvVarEntry) element;
				entry.setFailOnError(!entry.isFailOnError());
			}

			markChanged();
			repaint();
		}
	}

	public void setDialogEnabled( boolean _flag )
	{
		// Stored so that a dialog created later in addEntry gets the same setting; an existing
		// dialog is updated at once.
		this.dialogEnabled = _flag;
		if (this.entryDialog != null)
			this.entryDialog.setLocalEntriesEnabled(_flag);
	}

	@Override
	protected ListCellRenderer createCellRenderer()
	{
		return new EntryRenderer();
	}

	@Override
	protected void addEntry()
	{
		// the dialog is recreated when the editor has moved to another window
		if (this.entryDialog != null &&
				this.entryDialog.getParentWindow() != this.editor
						.getWindow()) {
			this.entryDialog.dispose();
			this.entryDialog = null;
		}

		if (this.entryDialog == null) {
			this.entryDialog = ClassPathEntryDialog.create(
					this.editor, this.editor.getProjectContext());
			this.entryDialog.setLocalEntriesEnabled(this.dialogEnabled);
		}
		// reset yields the built entry or null. A null result adds nothing and marks no change.
		ClassPathItem entry = (ClassPathItem) this.entryDialog.reset();
		if (entry != null) {
			markChanged();
			addElement(entry);
			refreshList();
		}
	}

	@Override
	public void markChanged()
	{
		// Changes are tracked on the project context, not in the list itself.
		this.editor.getProjectContext().setModified(true);
	}

	@Override
	protected void createWidgets()
	{
		super.createWidgets();

		this.toggleFailOnErrorItem = new JMenuItem("Toggle 'Fail on Error'");
	}

	@Override
	protected void configureButtons( MenuBuilder _menuBuilder )
	{
		super.configureButtons(_menuBuilder);

		// The separator and the toggle item both go in the extra section, after the base class's
		// items.
		_menuBuilder.addSeparator(MenuBuilder.EXTRA_SECTION);

		_menuBuilder.addItem(
				this.toggleFailOnErrorItem, MenuBuilder.EXTRA_SECTION);
	}

	@Override
	protected void addListeners()
	{
		super.addListeners();
		this.toggleFailOnErrorItem.addActionListener(this);
	}

	@Override
	protected String getItemName( boolean _plural )
	{
		return _plural ? "class path entries" : "class path entry";
	}

	private ClassPathEditor editor;
	private JMenuItem toggleFailOnErrorItem;
	private ClassPathEntryDialog entryDialog;
	private boolean dialogEnabled;

	public static class EntryRenderer extends StyledListCellRenderer
	{
		protected void customizeStyledLabel(
				JList _list, Object _value, int _index,
				boolean _selected, boolean _cellHasFocus )
		{
			// Only selected cells paint their background.
			setOpaque(_selected);

			// EMPTY_ICON fills an unused slot, so type icons line up whether or not the
			// fail-on-error icon shows.
			Icon failOnErrorIcon = UiUtil.EMPTY_ICON;
			Icon icon = UiUtil.EMPTY_ICON;
			String typeName = null;
			String data = null;

			if (_value instanceof FailOnErrorEntry &&
					((FailOnErrorEntry) _value).isFailOnError()) {
				failOnErrorIcon = ClassPathEntryList.failOnErrorIcon;
			}

			if (_value instanceof ScanDirectoryEntry) {
				icon = ClassPathEntryList.scanDirectoryIcon;
				data = ((ScanDirectoryEntry) _value)
						.getDisplayPath(false);
				typeName = "Scan directory";
			} else if (_value instanceof DirectoryEntry) {
				icon = ClassPathEntryList.directoryIcon;
				data = ((DirectoryEntry) _value)
						.getDisplayPath(false);
				typeName = "Directory";
			} else if (_value instanceof ArchiveEntry) {
				icon = ClassPathEntryList.archiveIcon;
				data = ((ArchiveEntry) _value)
						.getDisplayPath(false);
				typeName = "Archive";
			} else if (_value instanceof EnvVarEntry) {
				icon = ClassPathEntryList.envVarIcon;
				EnvVarEntry entry = (EnvVarEntry) _value;
				data = entry.getDisplayName(false);
				typeName = "Environment variable";
				if (entry.isFailOnError()) {
					failOnErrorIcon = ClassPathEntryList.failOnErrorIcon;
				}
			}
			// One icon array and one composite icon are reused for every cell this renderer draws.
			// Slot 0 holds the fail-on-error icon and slot 1 the type icon.
			this.icons[0] = failOnErrorIcon;
			this.icons[1] = icon;
			this.iconComposer.setIcons(this.icons);
			setIcon(this.iconComposer);

			// Example: a directory entry with display path lib yields "Directory {lib:bold}".
			// Escaping the data keeps characters in a path from being read as style markup. A
			// value of no known type gets the fixed "unknown entry" text with its own style.
			StringBuilder description = new StringBuilder();
			if (typeName != null) {
				description.append(typeName);
				description.append(" {");
				description.append(StyledTextUtil.escape(data));
				description.append(":").append("bold");
				description.append("}");
			} else {
				description.append("{").append("unknown entry").append(":").append("f").append(":")
						.append("(255,0,0)").append("}");
			}

			// Style ranges left over from the previous cell are cleared before the new text is
			// applied.
			clearStyleRanges();
			StyledLabelBuilder.setStyledText(this, description.toString());
		}

		private CompositeIcon iconComposer = new CompositeIcon();
		private Icon[] icons = new Icon[2];
	}
}
