/*
 * Paints an array of icons left to right as one icon, as wide as their widths summed and as tall
 * as the tallest; an empty array gives a 0 by 0 icon.
 */
package com.shared.gui.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon that paints its icons side by side.
 */
public class CompositeIcon implements Icon
{
	public void setIcons( Icon[] _icons )
	{
		this.icons = _icons;
	}

	public void paintIcon( Component _component, Graphics _graphics, int _x, int _y )
	{
		int height = getIconHeight();
		for (int i = 0; i < this.icons.length; i++) {
			// Centres each icon vertically: with icons 16 and 10 high, the smaller one is drawn at
			// _y + 3.
			this.icons[i].paintIcon(_component, _graphics, _x, _y + (height - this.icons[i].getIconHeight()) / 2);
			_x += this.icons[i].getIconWidth();
		}
	}

	public int getIconWidth()
	{
		int width = 0;
		for (int i = 0; i < this.icons.length; i++)
			width += this.icons[i].getIconWidth();
		return width;
	}

	public int getIconHeight()
	{
		int height = 0;
		for (int i = 0; i < this.icons.length; i++)
			height = Math.max(height, this.icons[i].getIconHeight());
		return height;
	}

	private Icon[] icons = new Icon[0];
}
