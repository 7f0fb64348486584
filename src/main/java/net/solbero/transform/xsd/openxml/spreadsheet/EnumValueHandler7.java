/*
 * Stores the enumerated value of a spreadsheet element as an integer code, parsing it from the
 * element's simple content and writing it back as text. Text becomes a code through the
 * transform's lookupCode. A code becomes text by indexing MsooxSpreadsheetTransform.names, and 0
 * means empty either way. sendEvent binds the cursor and either lets a registered spreadsheet
 * listener handle the element together with this handler, or sends start and text events to the
 * generic handler. unbind regenerates the content from enumValue only after dirty has been set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumValueHandler7 implements net.solbero.core.xml.EnumerationMapper {
	
	/**
	 * Integer code of the value; 0 is written back as empty content.
	 */
	public int enumValue;
	public XmlCursor context;
	public boolean modified;
	public boolean dirty;
	/**
	 * Needed only for lookupCode inside mapEnumeration.
	 */
	MsooxSpreadsheetTransform transform;
	
	public EnumValueHandler7(MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}
	
	public EnumValueHandler7() {
	      this(null);
	}
	
	/**
	 * The pending-change flag is reset before reading, so content just parsed is not rewritten by
	 * unbind.
	 */
	public void readData(XmlCursor cursor) throws IOException {
		
		dirty = false;
		
		cursor.readSimpleContent();
		
	}
	
	public boolean isModified() {
		
		return modified;
		
	}
	
	/**
	 * Uses the cursor saved by sendEvent, so sendEvent must run first.
	 */
	public void unbind() throws IOException {
		
		if (!dirty) {
			
			return;
			
		}
		
		dirty = false;
		
		XmlCursor cursor = context;

		ElementInfo element = cursor.levels[cursor.elementLevel].element;

		cursor.protectBuffer(element.buf);
		
		writeContent(cursor,element);
		
	}
	
	/**
	 * The simple-content offset is the buffer length before the append, and the length is the
	 * growth after it. Example: buffer length 30 and a 4-character name give offset 30 and length
	 * 4.
	 */
	public void writeContent(TransformLookup lookup, ElementInfo element) throws IOException {
		
		element.modified = true;
		
		StringBuffer buf = element.buf;
		
		element.simpleContentOffset = element.buf.length();
		
		unmapEnumeration(buf,enumValue);
		
		element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
		
	}
	
	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
		
		element.reset();
		
		element.elementOffset = 0;
		
		element.buf.append(name);
		
		element.elementLength = element.buf.length();
		
		element.elementNamespace = namespace;
		
		if (element.elementNamespace == element.defaultNamespace) {
			
			element.prefixLength = 0;
			
		} else {
			
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			
			element.prefixOffset = element.buf.length();
			
			element.buf.append(prefix);
			
			element.prefixLength = element.buf.length() - element.prefixOffset;
			
		}
		
		writeContent(lookup,element);
		
	}
	
	/**
	 * Zero-length text gives code 0 without consulting the transform.
	 */
	public int mapEnumeration(StringBuffer buffer, int offset, int length) throws TransformException {
		
		if (length == 0) {
			
			return 0;
			
		} else {
			
			int code = transform.lookupCode(buffer, offset, length);
			
			return code;
		}
		
	}
	
	/**
	 * Code 0 appends nothing, so the content is left empty.
	 */
	public void unmapEnumeration(StringBuffer buffer, int code) throws TransformException {
		
		if (code != 0){
			
			buffer.append(MsooxSpreadsheetTransform.names[code]);
			
		}
		
	}
	
	public void sendEvent(XmlCursor cursor) throws IOException {
		
		context = cursor;
		
		ParseState state = cursor.levels[cursor.elementLevel];
		
		ElementInfo element = state.element;
		
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
		
		if (listener != null){

			((SpreadsheetEventHandler) listener).handle(state.elementId, element, this);
			
		} else {
			
			cursor.eventHandler.startElement(element);
			
			// The text event is skipped when the content is empty.
			if (element.simpleContentLength > 0){
				
				cursor.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
				
				return;
			}
		}
		
	}
	
	public void sendEndEvent(XmlCursor cursor) throws IOException {
		
		ParseState state = cursor.levels[cursor.elementLevel];
		
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
		
		if (listener != null){
			((SpreadsheetEventHandler) listener).endEnumValueHandler7(state.elementId, state.element);
			
		} else {
			
			cursor.eventHandler.endElement(state.element);
			
		}
		
	}
	
	public void setVariables(XmlCursor cursor) {
		
	}
	
	/**
	 * No children are read. The end tag is consumed only when the element one level up is not
	 * empty and the cursor is below level 2, and 0 is returned in every case.
	 */
	public int moveNextChild(XmlCursor cursor) throws IOException {
		
	        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2) {
			
			cursor.readElementEnd(false);
			
		}
		
		return 0;
		
	}
	
	/**
	 * Always false; there are no references to resolve.
	 */
	public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState) {
		
		return false;
		
	}
	
}
