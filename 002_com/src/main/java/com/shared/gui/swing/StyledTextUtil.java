package com.shared.gui.swing;

/**
 * Helpers for the styled-text markup of jide-oss' StyledLabelBuilder.
 */
public class StyledTextUtil
{
	/**
	 * Escapes the markup characters, so that a text with braces or colons shows as typed.
	 */
	public static String escape( String _text )
	{
		StringBuilder escaped = new StringBuilder();
		for (int i = 0; i < _text.length(); i++) {
			char c = _text.charAt(i);
			if ("{}:\\".indexOf(c) >= 0)
				escaped.append('\\');
			escaped.append(c);
		}
		return escaped.toString();
	}
}
