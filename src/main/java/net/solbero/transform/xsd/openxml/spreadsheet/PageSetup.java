/*
 * Binds the attributes of a page-setup element in a spreadsheet XML stream to typed public fields,
 * and writes those fields back as attributes. readAttributes runs once per parse: it resets every
 * field to its default, with the defaults parsed from literal strings on first use, then walks the
 * cursor's attribute list and dispatches on each numeric attribute id. For each attribute it sets
 * a value and a has-flag. writeAttributes rebuilds the element's attribute list inside the
 * element's shared StringBuffer, only for fields whose has-flag is true, recording offset and
 * length pairs rather than separate strings. sendEvent stores the cursor in context, which
 * readAttributes, unbind and resolveRef read, so it has to run first. The parsed flag is what
 * readAttributes checks and sets, and what readData and unbind clear.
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
import net.solbero.core.xml.XsdBinding;

/**
 * Each bindable attribute has a value field and a has-flag, and numeric and boolean attributes
 * also have a default field that resetToDefaults copies in.
 */
public final class PageSetup
	implements Cloneable, CursorState
{
	/**
	 * loadDefaults, readAttributes and writeAttributes use this for orientationEnumeration, and
	 * readAttributes passes it when resolving attribute ids; the no-argument constructor leaves it
	 * null.
	 */
	final MsooxSpreadsheetTransform transform;
	/**
	 * True once readAttributes has filled the fields, so later calls return at once and keep any
	 * edits; readData and unbind set it back to false.
	 */
	public boolean parsed;
	/**
	 * readAttributes clears this and isModified reports it; no code in this class sets it to true.
	 */
	public boolean modified;

/**
 * The paperSize.
 */
	public long paperSize;

/**
 * The default value for the {@link #paperSize} attribute.
 */
	public long defaultPaperSize;

/**
 * Flag indicating whether the paperSize attribute was present.
 */
	public boolean hasPaperSize;

/**
 * The paperHeight.
 */
	public String paperHeight;

/**
 * Flag indicating whether the paperHeight attribute was present.
 */
	public boolean hasPaperHeight;

/**
 * The paperWidth.
 */
	public String paperWidth;

/**
 * Flag indicating whether the paperWidth attribute was present.
 */
	public boolean hasPaperWidth;

/**
 * The firstPageNumber.
 */
	public long firstPageNumber;

/**
 * The default value for the {@link #firstPageNumber} attribute.
 */
	public long defaultFirstPageNumber;

/**
 * Flag indicating whether the firstPageNumber attribute was present.
 */
	public boolean hasFirstPageNumber;

/**
 * The orientation.
 */
	public int orientation;

/**
 * The default value for the {@link #orientation} attribute.
 */
	public int defaultOrientation;

/**
 * Flag indicating whether the orientation attribute was present.
 */
	public boolean hasOrientation;

/**
 * The usePrinterDefaults.
 */
	public boolean usePrinterDefaults;

/**
 * The default value for the {@link #usePrinterDefaults} attribute.
 */
	public boolean defaultUsePrinterDefaults;

/**
 * Flag indicating whether the usePrinterDefaults attribute was present.
 */
	public boolean hasUsePrinterDefaults;

/**
 * The blackAndWhite.
 */
	public boolean blackAndWhite;

/**
 * The default value for the {@link #blackAndWhite} attribute.
 */
	public boolean defaultBlackAndWhite;

/**
 * Flag indicating whether the blackAndWhite attribute was present.
 */
	public boolean hasBlackAndWhite;

/**
 * The draft.
 */
	public boolean draft;

/**
 * The default value for the {@link #draft} attribute.
 */
	public boolean defaultDraft;

/**
 * Flag indicating whether the draft attribute was present.
 */
	public boolean hasDraft;

/**
 * The useFirstPageNumber.
 */
	public boolean useFirstPageNumber;

/**
 * The default value for the {@link #useFirstPageNumber} attribute.
 */
	public boolean defaultUseFirstPageNumber;

/**
 * Flag indicating whether the useFirstPageNumber attribute was present.
 */
	public boolean hasUseFirstPageNumber;

/**
 * The horizontalDpi.
 */
	public long horizontalDpi;

/**
 * The default value for the {@link #horizontalDpi} attribute.
 */
	public long defaultHorizontalDpi;

/**
 * Flag indicating whether the horizontalDpi attribute was present.
 */
	public boolean hasHorizontalDpi;

/**
 * The verticalDpi.
 */
	public long verticalDpi;

/**
 * The default value for the {@link #verticalDpi} attribute.
 */
	public long defaultVerticalDpi;

/**
 * Flag indicating whether the verticalDpi attribute was present.
 */
	public boolean hasVerticalDpi;

/**
 * The copies.
 */
	public long copies;

/**
 * The default value for the {@link #copies} attribute.
 */
	public long defaultCopies;

/**
 * Flag indicating whether the copies attribute was present.
 */
	public boolean hasCopies;

/**
 * Relationship id attribute value.
 */
	public String relationshipId;

/**
 * Flag indicating whether relationship id attribute was present.
 */
	public boolean hasRelationshipId;
	/**
	 * The cursor last passed to sendEvent, positioned on this element; clone sets it to null on
	 * the copy.
	 */
	public XmlCursor context;
	/**
	 * Lets loadDefaults run only once per instance; it is set only after every default has been
	 * parsed.
	 */
	private boolean defaultsLoaded = false;

	public PageSetup(MsooxSpreadsheetTransform msooxSpreadsheetTransform)
	{
	transform = msooxSpreadsheetTransform;
	}

	public PageSetup()
	{
	transform = null;
	}

	/**
	 * Only clears parsed, so the next readAttributes call reads the element from the cursor again
	 * instead of returning early.
	 */
	@Override
	public final void readData(XmlCursor cursor)
	throws IOException
	{
	parsed = false;
	}

/**
 * Sets all attributes to their default values.
 * 
 * @param state the transformation context.
 */
	public final void resetToDefaults(TransformLookup state)
	throws IOException
	{
	// The default fields are filled the first time only; later resets copy the cached values.
	if (!defaultsLoaded) loadDefaults(state);
	paperSize = defaultPaperSize;
	hasPaperSize = false;
	// paperHeight, paperWidth and relationshipId have no defaults, so only their flags are
	// cleared; the old strings remain in the fields but are not written while the flags are false.
	hasPaperHeight = false;
	hasPaperWidth = false;
	firstPageNumber = defaultFirstPageNumber;
	hasFirstPageNumber = false;
	orientation = defaultOrientation;
	hasOrientation = false;
	usePrinterDefaults = defaultUsePrinterDefaults;
	hasUsePrinterDefaults = false;
	blackAndWhite = defaultBlackAndWhite;
	hasBlackAndWhite = false;
	draft = defaultDraft;
	hasDraft = false;
	useFirstPageNumber = defaultUseFirstPageNumber;
	hasUseFirstPageNumber = false;
	horizontalDpi = defaultHorizontalDpi;
	hasHorizontalDpi = false;
	verticalDpi = defaultVerticalDpi;
	hasVerticalDpi = false;
	copies = defaultCopies;
	hasCopies = false;
	hasRelationshipId = false;
	}

	// Parses the default attribute values once.
	private void loadDefaults(TransformLookup state)
	throws IOException
	{
	{
		// Each block wraps a literal in a StringBuffer and parses it the same way readAttributes
		// parses incoming values; here "1" gives defaultPaperSize 1, and the catch would set 0
		// only if the text were not a valid long.
		StringBuffer _buf = new StringBuffer("1");
		int _bp = 0;
		int _bl = _buf.length();
		try
		{
		defaultPaperSize = Long.parseLong(_buf.substring(_bp, _bp + _bl));
		}
		catch (NumberFormatException e)
		{
		defaultPaperSize = 0;
		}
	}
	{
		StringBuffer _buf = new StringBuffer("1");
		int _bp = 0;
		int _bl = _buf.length();
		try
		{
		defaultFirstPageNumber = Long.parseLong(_buf.substring(_bp, _bp + _bl));
		}
		catch (NumberFormatException e)
		{
		defaultFirstPageNumber = 0;
		}
	}
	{
		// The orientation default is the number that the transform's enumeration maps the literal
		// "default" to, so it depends on that mapping.
		StringBuffer _buf = new StringBuffer("default");
		int _bp = 0;
		int _bl = _buf.length();
		defaultOrientation = transform.orientationEnumeration.mapEnumeration(_buf, _bp, _bl);
	}
	{
		// The four boolean defaults are bound from the literals "true" and "false" through the
		// same XsdBinding.bindBoolean call used for attributes read from the stream.
		StringBuffer _buf = new StringBuffer("true");
		int _bp = 0;
		int _bl = _buf.length();
		defaultUsePrinterDefaults = XsdBinding.bindBoolean(_buf, _bp, _bl);
	}
	{
		StringBuffer _buf = new StringBuffer("false");
		int _bp = 0;
		int _bl = _buf.length();
		defaultBlackAndWhite = XsdBinding.bindBoolean(_buf, _bp, _bl);
	}
	{
		StringBuffer _buf = new StringBuffer("false");
		int _bp = 0;
		int _bl = _buf.length();
		defaultDraft = XsdBinding.bindBoolean(_buf, _bp, _bl);
	}
	{
		StringBuffer _buf = new StringBuffer("false");
		int _bp = 0;
		int _bl = _buf.length();
		defaultUseFirstPageNumber = XsdBinding.bindBoolean(_buf, _bp, _bl);
	}
	{
		// Both DPI defaults come from the literal "600" and copies from "1"; they use the same
		// parse-with-fallback pattern as the paper size.
		StringBuffer _buf = new StringBuffer("600");
		int _bp = 0;
		int _bl = _buf.length();
		try
		{
		defaultHorizontalDpi = Long.parseLong(_buf.substring(_bp, _bp + _bl));
		}
		catch (NumberFormatException e)
		{
		defaultHorizontalDpi = 0;
		}
	}
	{
		StringBuffer _buf = new StringBuffer("600");
		int _bp = 0;
		int _bl = _buf.length();
		try
		{
		defaultVerticalDpi = Long.parseLong(_buf.substring(_bp, _bp + _bl));
		}
		catch (NumberFormatException e)
		{
		defaultVerticalDpi = 0;
		}
	}
	{
		StringBuffer _buf = new StringBuffer("1");
		int _bp = 0;
		int _bl = _buf.length();
		try
		{
		defaultCopies = Long.parseLong(_buf.substring(_bp, _bp + _bl));
		}
		catch (NumberFormatException e)
		{
		defaultCopies = 0;
		}
	}
	// Set last, so if an earlier block throws, for example from the enumeration mapping, the next
	// reset runs loadDefaults again.
	defaultsLoaded = true;
	}

@Override
public boolean isModified() { return modified; }

	public final void readAttributes()
	throws IOException
	{
	// Repeated calls keep the current field values, including changes made after the first read.
	if (parsed) return;
	parsed = true;
	modified = false;
	XmlCursor _x = context;
	// The cursor is passed as the TransformLookup, and reset comes before the loop so any
	// attribute absent from the element keeps its default with its has-flag false.
	resetToDefaults(_x);
	ElementInfo _ei = _x.getElementAttributeIds(transform);
	for (int _i = 0; _i < _ei.attributeCount; _i++)
	{
	ElementInfo.AttributeInfo _ai = _ei.attributes[_i];
	// The value is a slice of the element's buffer given by offset and length; substring copies it
	// out only in the branches that need a String.
	StringBuffer _buf = _ai.element.buf;
	int _bp = _ai.valueOffset;
	int _bl = _ai.valueLength;

	// dispatch on the attribute id
	switch (_ai.kind)
	{
		// Ids not listed here fall through the switch and are ignored; if an id repeats, the later
		// occurrence overwrites the earlier value.
		case 1118:
		hasPaperSize = true;
		// On a parse failure the flag goes back to false while the field keeps the default set by
		// the reset, so paperSize="abc" leaves paperSize 1 and the attribute is not written back;
		// a value too large for a long fails the same way.
		try
		{
		paperSize = Long.parseLong(_buf.substring(_bp, _bp + _bl));
		}
		catch (NumberFormatException e)
		{
		hasPaperSize = false;
		}
		break;
		case 1119:
		hasPaperHeight = true;
		// Paper dimensions are kept as raw text with no parsing or checks.
		paperHeight = _buf.substring(_bp, _bp + _bl);
		break;
		case 1120:
		hasPaperWidth = true;
		paperWidth = _buf.substring(_bp, _bp + _bl);
		break;
		case 1121:
		hasFirstPageNumber = true;
		try
		{
		firstPageNumber = Long.parseLong(_buf.substring(_bp, _bp + _bl));
		}
		catch (NumberFormatException e)
		{
		hasFirstPageNumber = false;
		}
		break;
		case 1125:
		// The flag is set whatever number mapEnumeration returns, so the attribute is written back
		// through unmapEnumeration.
		hasOrientation = true;
		orientation = transform.orientationEnumeration.mapEnumeration(_buf, _bp, _bl);
		break;
		case 1126:
		// For boolean attributes the flag stays true whatever bindBoolean yields, because no parse
		// failure is caught here.
		hasUsePrinterDefaults = true;
		usePrinterDefaults = XsdBinding.bindBoolean(_buf, _bp, _bl);
		break;
		case 1127:
		hasBlackAndWhite = true;
		blackAndWhite = XsdBinding.bindBoolean(_buf, _bp, _bl);
		break;
		case 1128:
		hasDraft = true;
		draft = XsdBinding.bindBoolean(_buf, _bp, _bl);
		break;
		case 1130:
		hasUseFirstPageNumber = true;
		useFirstPageNumber = XsdBinding.bindBoolean(_buf, _bp, _bl);
		break;
		case 1132:
		hasHorizontalDpi = true;
		try
		{
		horizontalDpi = Long.parseLong(_buf.substring(_bp, _bp + _bl));
		}
		catch (NumberFormatException e)
		{
		hasHorizontalDpi = false;
		}
		break;
		case 1133:
		hasVerticalDpi = true;
		try
		{
		verticalDpi = Long.parseLong(_buf.substring(_bp, _bp + _bl));
		}
		catch (NumberFormatException e)
		{
		hasVerticalDpi = false;
		}
		break;
		case 1134:
		hasCopies = true;
		try
		{
		copies = Long.parseLong(_buf.substring(_bp, _bp + _bl));
		}
		catch (NumberFormatException e)
		{
		hasCopies = false;
		}
		break;
		// The relationship id is stored as raw text, like the paper dimensions.
		case 8188:
		hasRelationshipId = true;
		relationshipId = _buf.substring(_bp, _bp + _bl);
		break;
	}
	}
	}

	@Override
	public final void unbind()
	throws IOException
	{
	// Does nothing unless the fields were read; clearing parsed means the next readAttributes call
	// re-reads the element.
	if (!parsed) return;
	parsed = false;
	XmlCursor _x = context;
	// Both locals refer to the element at the cursor's current level, so the field values are
	// written back into that same element.
	ElementInfo _ei = _x.levels[_x.elementLevel].element;
	ElementInfo _elementInfo = _x.levels[_x.elementLevel].element;
	_x.protectBuffer(_ei.buf);
	writeAttributes(_x, _elementInfo, _ei);
	}

	@Override
	public final void write(TransformLookup state,
		NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo elementInfo)
	throws IOException
	{
	// The element name is placed at offset 0 of the reset buffer; for a name such as "pageSetup",
	// elementLength becomes 9.
	elementInfo.reset();
	elementInfo.elementOffset = 0;
	elementInfo.buf.append(name);
	elementInfo.elementLength = elementInfo.buf.length();
	elementInfo.elementNamespace = namespace;
	// A prefix is written only when the element's namespace differs from the default namespace;
	// otherwise prefixLength 0 means unprefixed.
	if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
	{
	elementInfo.prefixLength = 0;
	}
	else
	{
	String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
	// The prefix is appended after the name in the same buffer and is located by its own offset
	// and length.
	elementInfo.prefixOffset = elementInfo.buf.length();
	elementInfo.buf.append(prefix);
	elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
	}
	writeAttributes(state, resolver, elementInfo);
	}

	public final void writeAttributes(TransformLookup state, NamespaceResolver resolver, ElementInfo elementInfo)
	throws IOException
	{
	// attributeCount restarts at 0, so AttributeInfo slots left from earlier writes are reused and
	// overwritten in place.
	elementInfo.modified = true;
	ElementInfo.AttributeInfo attributeInfo = null;
	elementInfo.attributeCount = 0;
	if (hasPaperSize)
	{
	// A slot is created only when empty; up to thirteen attributes can be written, in this fixed
	// order, into the attributes array.
	if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
	attributeInfo = elementInfo.attributes[elementInfo.attributeCount++];
	// Written attributes carry kind 0, not the ids that readAttributes dispatches on.
	attributeInfo.kind = 0;
	StringBuffer _buf = elementInfo.buf;
	// The value is appended before the name, so with paperSize 9 and a buffer of length L the
	// value takes L with length 1 and "paperSize" takes L+1 with length 9.
	attributeInfo.valueOffset = _buf.length();
	_buf.append(paperSize);
	attributeInfo.valueLength = _buf.length() - attributeInfo.valueOffset;
	attributeInfo.nameOffset = _buf.length();
	_buf.append("paperSize");
	attributeInfo.nameLength = _buf.length() - attributeInfo.nameOffset;
	attributeInfo.prefixLength = 0;
	// Plain attributes have no prefix and are tagged with unknownNamespace.
	attributeInfo.namespace = XmlNamespace.unknownNamespace;
	}
	if (hasPaperHeight)
	{
	if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
	attributeInfo = elementInfo.attributes[elementInfo.attributeCount++];
	attributeInfo.kind = 0;
	StringBuffer _buf = elementInfo.buf;
	attributeInfo.valueOffset = _buf.length();
	// A null string still produces the attribute, with a value of length 0.
	if (paperHeight != null) _buf.append(paperHeight);
	attributeInfo.valueLength = _buf.length() - attributeInfo.valueOffset;
	attributeInfo.nameOffset = _buf.length();
	_buf.append("paperHeight");
	attributeInfo.nameLength = _buf.length() - attributeInfo.nameOffset;
	attributeInfo.prefixLength = 0;
	attributeInfo.namespace = XmlNamespace.unknownNamespace;
	}
	if (hasPaperWidth)
	{
	if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
	attributeInfo = elementInfo.attributes[elementInfo.attributeCount++];
	attributeInfo.kind = 0;
	StringBuffer _buf = elementInfo.buf;
	attributeInfo.valueOffset = _buf.length();
	if (paperWidth != null) _buf.append(paperWidth);
	attributeInfo.valueLength = _buf.length() - attributeInfo.valueOffset;
	attributeInfo.nameOffset = _buf.length();
	_buf.append("paperWidth");
	attributeInfo.nameLength = _buf.length() - attributeInfo.nameOffset;
	attributeInfo.prefixLength = 0;
	attributeInfo.namespace = XmlNamespace.unknownNamespace;
	}
	if (hasFirstPageNumber)
	{
	if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
	attributeInfo = elementInfo.attributes[elementInfo.attributeCount++];
	attributeInfo.kind = 0;
	StringBuffer _buf = elementInfo.buf;
	attributeInfo.valueOffset = _buf.length();
	_buf.append(firstPageNumber);
	attributeInfo.valueLength = _buf.length() - attributeInfo.valueOffset;
	attributeInfo.nameOffset = _buf.length();
	_buf.append("firstPageNumber");
	attributeInfo.nameLength = _buf.length() - attributeInfo.nameOffset;
	attributeInfo.prefixLength = 0;
	attributeInfo.namespace = XmlNamespace.unknownNamespace;
	}
	if (hasOrientation)
	{
	if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
	attributeInfo = elementInfo.attributes[elementInfo.attributeCount++];
	attributeInfo.kind = 0;
	StringBuffer _buf = elementInfo.buf;
	attributeInfo.valueOffset = _buf.length();
	// The enumeration appends the text for the stored number directly into the buffer, and its
	// length is measured afterwards like the other values.
	transform.orientationEnumeration.unmapEnumeration(_buf, orientation);
	attributeInfo.valueLength = _buf.length() - attributeInfo.valueOffset;
	attributeInfo.nameOffset = _buf.length();
	_buf.append("orientation");
	attributeInfo.nameLength = _buf.length() - attributeInfo.nameOffset;
	attributeInfo.prefixLength = 0;
	attributeInfo.namespace = XmlNamespace.unknownNamespace;
	}
	if (hasUsePrinterDefaults)
	{
	if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
	attributeInfo = elementInfo.attributes[elementInfo.attributeCount++];
	attributeInfo.kind = 0;
	StringBuffer _buf = elementInfo.buf;
	attributeInfo.valueOffset = _buf.length();
	// StringBuffer.append(boolean) writes the literal text true or false.
	_buf.append(usePrinterDefaults);
	attributeInfo.valueLength = _buf.length() - attributeInfo.valueOffset;
	attributeInfo.nameOffset = _buf.length();
	_buf.append("usePrinterDefaults");
	attributeInfo.nameLength = _buf.length() - attributeInfo.nameOffset;
	attributeInfo.prefixLength = 0;
	attributeInfo.namespace = XmlNamespace.unknownNamespace;
	}
	if (hasBlackAndWhite)
	{
	if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
	attributeInfo = elementInfo.attributes[elementInfo.attributeCount++];
	attributeInfo.kind = 0;
	StringBuffer _buf = elementInfo.buf;
	attributeInfo.valueOffset = _buf.length();
	_buf.append(blackAndWhite);
	attributeInfo.valueLength = _buf.length() - attributeInfo.valueOffset;
	attributeInfo.nameOffset = _buf.length();
	_buf.append("blackAndWhite");
	attributeInfo.nameLength = _buf.length() - attributeInfo.nameOffset;
	attributeInfo.prefixLength = 0;
	attributeInfo.namespace = XmlNamespace.unknownNamespace;
	}
	if (hasDraft)
	{
	if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
	attributeInfo = elementInfo.attributes[elementInfo.attributeCount++];
	attributeInfo.kind = 0;
	StringBuffer _buf = elementInfo.buf;
	attributeInfo.valueOffset = _buf.length();
	_buf.append(draft);
	attributeInfo.valueLength = _buf.length() - attributeInfo.valueOffset;
	attributeInfo.nameOffset = _buf.length();
	_buf.append("draft");
	attributeInfo.nameLength = _buf.length() - attributeInfo.nameOffset;
	attributeInfo.prefixLength = 0;
	attributeInfo.namespace = XmlNamespace.unknownNamespace;
	}
	if (hasUseFirstPageNumber)
	{
	if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
	attributeInfo = elementInfo.attributes[elementInfo.attributeCount++];
	attributeInfo.kind = 0;
	StringBuffer _buf = elementInfo.buf;
	attributeInfo.valueOffset = _buf.length();
	_buf.append(useFirstPageNumber);
	attributeInfo.valueLength = _buf.length() - attributeInfo.valueOffset;
	attributeInfo.nameOffset = _buf.length();
	_buf.append("useFirstPageNumber");
	attributeInfo.nameLength = _buf.length() - attributeInfo.nameOffset;
	attributeInfo.prefixLength = 0;
	attributeInfo.namespace = XmlNamespace.unknownNamespace;
	}
	if (hasHorizontalDpi)
	{
	if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
	attributeInfo = elementInfo.attributes[elementInfo.attributeCount++];
	attributeInfo.kind = 0;
	StringBuffer _buf = elementInfo.buf;
	attributeInfo.valueOffset = _buf.length();
	_buf.append(horizontalDpi);
	attributeInfo.valueLength = _buf.length() - attributeInfo.valueOffset;
	attributeInfo.nameOffset = _buf.length();
	_buf.append("horizontalDpi");
	attributeInfo.nameLength = _buf.length() - attributeInfo.nameOffset;
	attributeInfo.prefixLength = 0;
	attributeInfo.namespace = XmlNamespace.unknownNamespace;
	}
	if (hasVerticalDpi)
	{
	if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
	attributeInfo = elementInfo.attributes[elementInfo.attributeCount++];
	attributeInfo.kind = 0;
	StringBuffer _buf = elementInfo.buf;
	attributeInfo.valueOffset = _buf.length();
	_buf.append(verticalDpi);
	attributeInfo.valueLength = _buf.length() - attributeInfo.valueOffset;
	attributeInfo.nameOffset = _buf.length();
	_buf.append("verticalDpi");
	attributeInfo.nameLength = _buf.length() - attributeInfo.nameOffset;
	attributeInfo.prefixLength = 0;
	attributeInfo.namespace = XmlNamespace.unknownNamespace;
	}
	if (hasCopies)
	{
	if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
	attributeInfo = elementInfo.attributes[elementInfo.attributeCount++];
	attributeInfo.kind = 0;
	StringBuffer _buf = elementInfo.buf;
	attributeInfo.valueOffset = _buf.length();
	_buf.append(copies);
	attributeInfo.valueLength = _buf.length() - attributeInfo.valueOffset;
	attributeInfo.nameOffset = _buf.length();
	_buf.append("copies");
	attributeInfo.nameLength = _buf.length() - attributeInfo.nameOffset;
	attributeInfo.prefixLength = 0;
	attributeInfo.namespace = XmlNamespace.unknownNamespace;
	}
	// Only this attribute is namespaced: it is written with the local name "id" in the
	// relationship namespace, and its prefix comes from mapNamespace.
	if (hasRelationshipId)
	{
	if (elementInfo.attributes[elementInfo.attributeCount] == null) elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
	attributeInfo = elementInfo.attributes[elementInfo.attributeCount++];
	attributeInfo.kind = 0;
	StringBuffer _buf = elementInfo.buf;
	attributeInfo.valueOffset = _buf.length();
	if (relationshipId != null) _buf.append(relationshipId);
	attributeInfo.valueLength = _buf.length() - attributeInfo.valueOffset;
	attributeInfo.nameOffset = _buf.length();
	_buf.append("id");
	attributeInfo.nameLength = _buf.length() - attributeInfo.nameOffset;
	attributeInfo.namespace = XmlNamespace.openxml_office_relref;
	String prefix = elementInfo.mapNamespace(attributeInfo.namespace, resolver);
	// The prefix follows the name in the buffer, so value, name and prefix are stored in that
	// order.
	attributeInfo.prefixOffset = _buf.length();
	_buf.append(prefix);
	attributeInfo.prefixLength = _buf.length() - attributeInfo.prefixOffset;
	}
	}

	@Override
	public final Object clone()
	{
		// The copy is shallow, so it shares transform and the string fields; context is set to
		// null so the copy does not use the original's cursor.
		try {
			PageSetup clone = (PageSetup) super.clone();
			clone.context = null;
			return clone;
		}
		catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so super.clone does not throw for it.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor _x)
	throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor _x)
	throws IOException
	{
	// The cursor is saved here for readAttributes and unbind, so this has to run before either of
	// them.
	context = _x;
	ParseState _ps = _x.levels[_x.elementLevel];
	// A handler registered for the spreadsheet namespace must be a SpreadsheetEventHandler. It
	// receives this binding and becomes the level's namespace handler; when there is none, the
	// cursor's generic handler gets a plain startElement.
	ElementEventListener _sh = _x.getEventHandler(XmlNamespace.openxml_spreadsheet);
	if (_sh != null)
	{
	((SpreadsheetEventHandler) _sh).handle(_ps.elementId, _ps.element, this);
	_ps.namespaceHandler = _sh;
	}
	else
	_x.eventHandler.startElement(_ps.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor _x)
	throws IOException
	{
	ParseState _ps = _x.levels[_x.elementLevel];
	// Same handler lookup as sendEvent: a spreadsheet handler gets endPageSetup, and otherwise the
	// generic endElement is used.
	ElementEventListener _peh = _x.getEventHandler(XmlNamespace.openxml_spreadsheet);
	if (_peh != null)
	((SpreadsheetEventHandler)_peh).endPageSetup(_ps.elementId, _ps.element);
	else
	_x.eventHandler.endElement(_ps.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int selector, StreamState _ss)
	throws IOException
	{
	// Reactivates the stored context and always returns false, so this element never reports its
	// subtree as modified.
	XmlCursor _x = context;
	boolean subtreeModified = false;
	context = _x;
	context.makeActive();
	return subtreeModified;
	}

	@Override
	public final int moveNextChild(XmlCursor _x)
	throws IOException
	{
	// Looks at the parent level. When that element is not empty and the cursor is below level 2,
	// it reads up to the element end; in every case it returns 0.
	ParseState _ps = _x.levels[_x.elementLevel - 1];
	if (!_ps.element.elementEmpty && _x.elementLevel > 2)
	{
	_x.readElementEnd(false);
	}
	return 0;
	}
}
