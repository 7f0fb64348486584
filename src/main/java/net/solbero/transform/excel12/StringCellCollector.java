/*
 * Accumulates the text of each string item in one StringBuilder and appends it to the process's
 * sharedStrings list when the item ends. Every TextRunHandler made by newRunHandler appends to
 * that same buffer, so the runs of one item are joined in the order they arrive. Items must start
 * and end one at a time, because a nested start would clear the buffer midway.
 */
package net.solbero.transform.excel12;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlElement;
import net.solbero.transform.xsd.openxml.office.sharedtypes.TextValue;
import net.solbero.transform.xsd.openxml.office.sharedtypes.TextValueHandler;
import net.solbero.transform.xsd.openxml.spreadsheet.StringItem;
import net.solbero.transform.xsd.openxml.spreadsheet.StringItemHandler;

/**
 * Collects the text of each string item into the process's string list.
 * 
 *
 */
class StringCellCollector extends StringItemHandler {
	ParentedTransform source;
	StringBuilder textBuffer = new StringBuilder();
	final Excel12Process process;
	
	StringCellCollector(Excel12Process process, ParentedTransform source) {
		super(source);
		this.process = process;
		this.source = source;
	}

	TextRunHandler newRunHandler() {
		return new TextRunHandler(source);
	}

	@Override
	public void startStringItem(int id, XmlElement element, StringItem item) throws IOException {
		// Clearing here keeps text from the previous item out of this one.
		textBuffer.setLength(0);
	}

	@Override
	public void endStringItem(int id, XmlElement element) throws IOException {
		// Adds exactly one entry per ended item, which is an empty string when no run matched.
		process.sharedStrings.add(textBuffer.toString());
	}
	
	// INNER CLASS
	class TextRunHandler extends TextValueHandler {
		// CONSTRUCTORS
		public TextRunHandler(ParentedTransform parent) {
			super(parent);
		}

		// METHODS
		@Override
		public void startChild(int id, XmlElement element, TextValue run) throws IOException {
			// element id 2125 carries the text to collect
			if (id == 2125) {
				run.load();
				textBuffer.append(run.text);
			}
		}
	}
}
