/*
 * Binds a spreadsheet element that carries only attributes: a required sheetId, an optional
 * autoFormatId, six optional apply*Formats flags and a ref string. sendEvent stores the cursor and
 * sends the start event either to a registered SpreadsheetEventHandler or to the generic listener.
 * unbind later uses that stored cursor to rewrite the attributes into the element's buffer, so it
 * depends on sendEvent having run. write builds a new element name and prefix, then calls the same
 * writeAttributes as unbind. moveNextChild never sets up a child; it only reads forward to the
 * element's end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SheetReference2 
	implements Cloneable,  CursorState
{
	/**
	 * Null when the object is built through the no-argument constructor; no method of this class
	 * reads it.
	 */
	final MsooxSpreadsheetTransform 	transform;


	// Attributes.
		public boolean pendingUnbind,modified;

		private boolean ready = false;
public long						sheetId;		// Required attr.
public long						autoFormatId;		// Optional attr.
/**
 * Each has* flag decides whether writeAttributes emits the attribute it pairs with; when the flag
 * is false, the matching value field is ignored.
 */
public boolean					hasAutoFormatId;
		/**
		 * Boolean attributes are written through StringBuffer.append(boolean), giving the text
		 * "true" or "false".
		 */
		public boolean 					applyNumberFormats;
public boolean					hasApplyNumberFormats;
		public boolean 					applyBorderFormats;
public boolean					hasApplyBorderFormats;
		public boolean 					applyFontFormats;
public boolean					hasApplyFontFormats;
		public boolean 					applyPatternFormats;
public boolean					hasApplyPatternFormats;
		public boolean 					applyAlignmentFormats;
public boolean					hasApplyAlignmentFormats;
		public boolean 					applyWidthHeightFormats;
public boolean					hasApplyWidthHeightFormats;
/**
 * Always written as the last attribute; a null ref produces that attribute with an empty value.
 */
public String				ref;
		/**
		 * Cursor captured by sendEvent and later used by unbind and resolveRef; clone sets it to
		 * null so a copy never shares it.
		 */
		public XmlCursor stream;



	// Chain to the MSOOXML transform.
	public SheetReference2 (MsooxSpreadsheetTransform transform)
	{
		this.transform = transform;
	}

	// Default constructor creates an untransformed element.
	public SheetReference2 ()
	{
		this.transform = null;
	}

	// Read element-related data from the XML input stream.
	public final void readData (XmlCursor stream)  throws IOException
	{
			// Only clears the pending rewrite; no attribute is read from the stream here, so all
			// fields keep their current values.
			this.pendingUnbind = false;
	}

	
	// Is this corruptible object modified?
	public boolean isModified ()
	{
		return this.modified;
	}



	// Rewrite the attributes.
	public final void unbind ()  throws IOException
	{
		// The rewrite runs at most once per request, because the flag is cleared before writing; a
		// repeat call does nothing until pendingUnbind is set again.
		if (!pendingUnbind)
			return;
		pendingUnbind = false;

		ElementInfo ei = stream.levels[stream.elementLevel].element;		// Namespace context and buffer.
		ElementInfo dup = stream.levels[stream.elementLevel].element;		// Used as the namespace resolver.
		// Protects the element's buffer before writeAttributes appends to it; the same ElementInfo
		// serves as both the resolver and the target, and the cursor is passed as the
		// TransformLookup.
		stream.protectBuffer(ei.buf);
		// Replace all attributes as required.
		writeAttributes(stream, dup, ei);
	}


	// Simple write method.
	public final void write (TransformLookup rt, NamespaceResolver dnr,
		XmlNamespace namespace, String element, ElementInfo ei) throws IOException
	{
		// The name goes at offset 0 and its length is taken from the whole buffer length, so this
		// relies on reset leaving the buffer empty.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(element);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;


		// Check for the default namespace.
		if (ei.elementNamespace == ei.defaultNamespace)	// Default.
		{
			ei.prefixLength = 0;
		}
		else
		{
			// Outside the default namespace, the prefix from mapNamespace is appended after the
			// name and recorded by offset and length.
			String prefix = ei.mapNamespace(ei.elementNamespace, dnr);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}


		// Write attributes.
		this.writeAttributes (rt, dnr, ei);
	}



	// Write the attributes.
	public final void writeAttributes (TransformLookup rt, NamespaceResolver dnr, ElementInfo ei) throws IOException
	{
		// Restarts the count at zero. sheetId always fills slot 0 and ref always comes last, so
		// the count ends between 2 and 9. For example, with only hasAutoFormatId and
		// hasApplyFontFormats set, the slots hold sheetId, autoFormatId, applyFontFormats and ref,
		// and attributeCount ends at 4.
		ei.modified = true;


		// Attribute 1 of 9 in the tag.
		ei.attributeCount = 0;
		if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		// The post-increment leaves attributeCount at 1 while ai points at slot 0; the optional
		// blocks below increment first and then read slot attributeCount-1, which reaches the same
		// next free slot.
		ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount++];
		ai.kind = 0;
		StringBuffer ab = ei.buf;
		// Each value is appended before its name; for example, sheetId 3 written at buffer length
		// 20 gives valueOffset 20, valueLength 1, nameOffset 21 and nameLength 7.
		ai.valueOffset = ab.length();
		ab.append(sheetId);		ai.valueLength = ab.length() - ai.valueOffset;
		ai.nameOffset = ab.length();
		ab.append("sheetId");
		ai.nameLength = ab.length() - ai.nameOffset;

		// Written with no prefix and no specific namespace, like every attribute here.
		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;



		// Attribute 2 of 9 in the tag.
		if (hasAutoFormatId)
		{
			// A slot is reused when already allocated and created through newAttribute otherwise,
			// so the attributes array must have room for all nine.
			if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ei.attributeCount++;
		ai = ei.attributes[(ei.attributeCount-1)];
		ai.kind = 0;
		ab = ei.buf;
		ai.valueOffset = ab.length();
		ab.append(autoFormatId);		ai.valueLength = ab.length() - ai.valueOffset;
		ai.nameOffset = ab.length();
		ab.append("autoFormatId");
		ai.nameLength = ab.length() - ai.nameOffset;

		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;

		}



		// Attribute 3 of 9 in the tag.
		if (hasApplyNumberFormats)
		{
			if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ei.attributeCount++;
		ai = ei.attributes[(ei.attributeCount-1)];
		ai.kind = 0;
		ab = ei.buf;
		ai.valueOffset = ab.length();
		// valueLength comes out as 4 for true and 5 for false.
		ab.append(applyNumberFormats);		ai.valueLength = ab.length() - ai.valueOffset;
		ai.nameOffset = ab.length();
		ab.append("applyNumberFormats");
		ai.nameLength = ab.length() - ai.nameOffset;

		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;

		}



		// Attribute 4 of 9 in the tag.
		if (hasApplyBorderFormats)
		{
			if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ei.attributeCount++;
		ai = ei.attributes[(ei.attributeCount-1)];
		ai.kind = 0;
		ab = ei.buf;
		ai.valueOffset = ab.length();
		ab.append(applyBorderFormats);		ai.valueLength = ab.length() - ai.valueOffset;
		ai.nameOffset = ab.length();
		ab.append("applyBorderFormats");
		ai.nameLength = ab.length() - ai.nameOffset;

		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;

		}



		// Attribute 5 of 9 in the tag.
		if (hasApplyFontFormats)
		{
			if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ei.attributeCount++;
		ai = ei.attributes[(ei.attributeCount-1)];
		ai.kind = 0;
		ab = ei.buf;
		ai.valueOffset = ab.length();
		ab.append(applyFontFormats);		ai.valueLength = ab.length() - ai.valueOffset;
		ai.nameOffset = ab.length();
		ab.append("applyFontFormats");
		ai.nameLength = ab.length() - ai.nameOffset;

		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;

		}



		// Attribute 6 of 9 in the tag.
		if (hasApplyPatternFormats)
		{
			if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ei.attributeCount++;
		ai = ei.attributes[(ei.attributeCount-1)];
		ai.kind = 0;
		ab = ei.buf;
		ai.valueOffset = ab.length();
		ab.append(applyPatternFormats);		ai.valueLength = ab.length() - ai.valueOffset;
		ai.nameOffset = ab.length();
		ab.append("applyPatternFormats");
		ai.nameLength = ab.length() - ai.nameOffset;

		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;

		}



		// Attribute 7 of 9 in the tag.
		if (hasApplyAlignmentFormats)
		{
			if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ei.attributeCount++;
		ai = ei.attributes[(ei.attributeCount-1)];
		ai.kind = 0;
		ab = ei.buf;
		ai.valueOffset = ab.length();
		ab.append(applyAlignmentFormats);		ai.valueLength = ab.length() - ai.valueOffset;
		ai.nameOffset = ab.length();
		ab.append("applyAlignmentFormats");
		ai.nameLength = ab.length() - ai.nameOffset;

		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;

		}



		// Attribute 8 of 9 in the tag.
		if (this.hasApplyWidthHeightFormats)
		{
			if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ei.attributeCount++;
		ai = ei.attributes[(ei.attributeCount-1)];
		ai.kind = 0;
		ab = ei.buf;
		ai.valueOffset = ab.length();
		ab.append(applyWidthHeightFormats);		ai.valueLength = ab.length() - ai.valueOffset;
		ai.nameOffset = ab.length();
		ab.append("applyWidthHeightFormats");
		ai.nameLength = ab.length() - ai.nameOffset;

		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;

		}


		// Attribute 9 of 9 in the tag.
		if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ei.attributeCount++;
		ai = ei.attributes[(ei.attributeCount-1)];
		ai.kind = 0;
		ab = ei.buf;
		ai.valueOffset = ab.length();
		// A null ref appends nothing, so valueLength is 0 and the name starts right at
		// valueOffset.
		if (ref != null) ab.append(ref);
		ai.valueLength = ab.length() - ai.valueOffset;
		ai.nameOffset = ab.length();
		ab.append("ref");
		ai.nameLength = ab.length() - ai.nameOffset;
		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;
	}

	public final Object clone ()
	{
		try
		{
			SheetReference2 clone = (SheetReference2) super.clone();
			// The shallow copy keeps every attribute value but drops the cursor, so the copy must
			// go through sendEvent again before unbind can use it.
			clone.stream = null;
			return (clone);
		}
		catch (CloneNotSupportedException e)
		{
			// Not reached, since the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}



	// Support remanence.
	public void setVariables (XmlCursor stream)  throws IOException
	{
	}


	// Send start element event to the application.
	public final void sendEvent (XmlCursor stream)  throws IOException
	{
		this.stream = stream;
		ParseState          parse = stream.levels[stream.elementLevel];
		ElementEventListener            subHandler;

		// With no handler registered for the spreadsheet namespace, the generic listener gets the
		// start event; otherwise the handler receives this binding and is recorded on the parse
		// level.
		if ((subHandler = stream.getEventHandler(XmlNamespace.openxml_spreadsheet)) == null)
		{
				stream.eventHandler.startElement(parse.element);
		}
		else
		{
			((SpreadsheetEventHandler) subHandler).handle(parse.elementId, parse.element, this);
			parse.namespaceHandler = subHandler;
		}
	}

	// Send end element event to the application.
	public final void sendEndEvent (XmlCursor stream) throws IOException
	{
		ParseState          parse = stream.levels[stream.elementLevel];
		ElementEventListener            subHandler;

		// Uses the same lookup as sendEvent, so the end event reaches the same kind of receiver
		// while the registration is unchanged.
		if ((subHandler = stream.getEventHandler(XmlNamespace.openxml_spreadsheet)) == null)
		{
				stream.eventHandler.endElement(parse.element);
		}
		else
		{
			((SpreadsheetEventHandler) subHandler).endSheetReference2(parse.elementId, parse.element);
		}
	}
	
	// Reactivate the stored cursor.
	public boolean resolveRef(XmlCursor cursor, int kind, StreamState streamState) throws IOException
	{
		XmlCursor           stream = this.stream;
		boolean             active = false;

		this.stream = stream;
		// Reactivates the cursor saved by sendEvent; the method returns false whatever that call
		// does.
		this.stream.makeActive();
		return (active);
	}

	public final int moveNextChild (XmlCursor stream) throws IOException
	{

		// Reads forward to the element's end unless the element one level down was an empty tag,
		// and only when elementLevel is above 2; no child is ever set up, so the result is always
		// 0.
		if (!stream.levels[stream.elementLevel-1].element.elementEmpty)
		{	if (stream.elementLevel > 2)
			stream.readElementEnd(false);
 			}

		return 0;
	}
}
