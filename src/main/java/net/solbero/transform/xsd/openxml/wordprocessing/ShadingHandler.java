/*
 * Holds the attributes of one shading element. val is an enumeration number, colors are kept as
 * strings, theme colors as enumeration numbers, and tints and shades as hex-decoded byte buffers;
 * each optional attribute is paired with a has-flag. sendEvent records the cursor and routes the
 * start event. readAttributes then parses the current element's attributes into the fields once
 * per binding, and unbind or write serialize the fields back as attributes into the element's
 * buffer. The stored cursor is shared state, so sendEvent must precede readAttributes, unbind and
 * resolveRef.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ShadingHandler implements Cloneable, CursorState {
	/**
	 * Supplies the enumeration mappers. A handler built with the no-arg constructor has none, so
	 * it cannot map val or theme colors in readAttributes or writeAttributes.
	 */
	final MsooxWordProcessingTransform transform;
	public boolean bound;
	public boolean modified;
	/**
	 * Makes initialize run only on the first reset.
	 */
	private boolean initialized = false;
	/**
	 * Enumeration number for val. It has no has-flag and reset does not clear it, so
	 * writeAttributes emits it on every output.
	 */
	public int value;
	public String color;
	public boolean hasColor;
	public int themeColor;
	public boolean hasThemeColor;
	public java.nio.ByteBuffer themeTint;
	public boolean hasThemeTint;
	public java.nio.ByteBuffer themeShade;
	public boolean hasThemeShade;
	public String fill;
	public boolean hasFill;
	public int themeFill;
	public boolean hasThemeFill;
	public java.nio.ByteBuffer themeFillTint;
	public boolean hasThemeFillTint;
	public java.nio.ByteBuffer themeFillShade;
	public boolean hasThemeFillShade;

	public XmlCursor stream;

	public ShadingHandler(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	public ShadingHandler() {
		this.transform = null;
	}


	@Override
	public final void readData(XmlCursor stream) throws IOException {
		bound = false;
	}

	/**
	 * Clears only the presence flags. The values stay from the previous element, but
	 * writeAttributes ignores them because it checks the flags.
	 */
	public final void reset(TransformLookup stream) throws IOException {
		if( !initialized)
			initialize(stream);
		hasColor = false;
		hasThemeColor = false;
		hasThemeTint = false;
		hasThemeShade = false;
		hasFill = false;
		hasThemeFill = false;
		hasThemeFillTint = false;
		hasThemeFillShade = false;
	}

	private void initialize(TransformLookup stream) throws IOException{
		initialized = true;
	}

	@Override
	public boolean isModified() {
		return modified;
	}


	public final void readAttributes() throws IOException {
		// Parsing happens once per binding. Repeat calls before unbind or readData keep the fields
		// already parsed.
		if( bound)
			return;
		bound = true;
		// A fresh parse starts unmodified. Nothing else in this class sets this flag.
		modified = false;
		XmlCursor stream = this.stream;
		reset(stream);
		ElementInfo element = stream.getElementAttributeIds(transform);
		for( int i = 0; i < element.attributeCount; i++) {
		   ElementInfo.AttributeInfo attr = element.attributes[i];
		   StringBuffer buf = attr.element.buf;
		   int valueOffset = attr.valueOffset;
		   int valueLength = attr.valueLength;
			// Dispatches on the attribute's kind id. Each listed kind sets its field and, apart
			// from the value case, its flag; unlisted kinds are skipped. Each value is read from
			// the buffer slice valueOffset to valueOffset+valueLength.
			switch( attr.kind) {
				case 2021:
					hasThemeColor = true;
					themeColor = transform.themeColorMapper.mapEnumeration( 
								   buf, valueOffset, valueLength);
					break;
				case 2022:
					hasThemeTint = true;
					themeTint = HexCodec.decode( 
								   buf, valueOffset, valueLength);
				break;
				case 2023:
					hasThemeShade = true;
					themeShade = HexCodec.decode( 
								   buf, valueOffset, valueLength);
					break;
				case 2041:
					hasColor = true;
					color = buf.substring(attr.valueOffset,(attr.valueOffset+attr.valueLength));
					break;
				case 2274:
					hasFill = true;
					fill = buf.substring(attr.valueOffset,(attr.valueOffset+attr.valueLength));
					break;
				case 2275:
					hasThemeFill = true;
					themeFill = transform.themeColorMapper.mapEnumeration( 
								   buf, valueOffset, valueLength);
					break;
				case 2276:
					hasThemeFillTint = true;
					themeFillTint = HexCodec.decode( 
								   buf, valueOffset, valueLength);
					break;
				case 2277:
					hasThemeFillShade = true;
					themeFillShade = HexCodec.decode( 
								   buf, valueOffset, valueLength);
					break;
				// This case sets no flag, so an element without this attribute keeps value from
				// the previous binding.
				case 2001:
					value = transform.shadingMapper.mapEnumeration(
								   buf, valueOffset, valueLength);
					break;
			}
		}
	}

	@Override
	public final void unbind() throws IOException {
		if( !bound)
			return;
		bound = false;
		XmlCursor stream = this.stream;
		ElementInfo element = stream.levels[stream.elementLevel].element;
		// Both names refer to the same level's element. protectBuffer is called on its buffer
		// before new attribute text is appended to it.
		ElementInfo origElement = stream.levels[stream.elementLevel].element;
		stream.protectBuffer(element.buf);
		writeAttributes( stream, origElement, element);
	}

	@Override
	public final void write(TransformLookup stream, NamespaceResolver namespaces, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {
		// Starts the element from scratch. The name is placed at offset 0, and a prefix follows it
		// only when the namespace object is not the default one.
		element.reset();
		element.elementOffset = 0;
		element.buf.append( elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		if( element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			String prefix = element.mapNamespace( element.elementNamespace, namespaces);
			element.prefixOffset = element.buf.length();
			element.buf.append( prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes( stream, namespaces, element);
	}

	public final void writeAttributes(TransformLookup stream, NamespaceResolver namespaces, ElementInfo element) throws IOException {
		// Rebuilds the attribute list from zero, reusing existing AttributeInfo slots and
		// allocating only the empty ones.
		element.modified = true;
		element.attributeCount = 0;
		// The prefix is resolved on first use and reused for every later attribute.
		String wordprocessing = null;
		// the val attribute is always written, the others only when present
		if( element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
		element.attributeCount++;
		attr.kind = 0;
		StringBuffer buf = element.buf;
		// Each attribute appends its value, then its name, then its prefix to the shared buffer,
		// recording the offset and length of each. Example: with the buffer at 30 and a 5-char val
		// keyword, valueOffset is 30, valueLength 5, nameOffset 35, nameLength 3 and prefixOffset
		// 38.
		attr.valueOffset = buf.length();
		transform.shadingMapper.unmapEnumeration( 
			   buf, value);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append( "val");
		attr.nameLength = buf.length() - attr.nameOffset;
		if( wordprocessing == null)
			wordprocessing = namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
		attr.prefixOffset = buf.length();
		buf.append( wordprocessing);
		attr.prefixLength = buf.length() - attr.prefixOffset;
		attr.namespace = XmlNamespace.openxml_wordprocessing;
		// Optional attributes follow in a fixed order: color, themeColor, themeTint, themeShade,
		// fill, themeFill, themeFillTint, themeFillShade. Each is written only when its flag is
		// set.
		if( hasColor) {
			if( element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			buf = element.buf;
			attr.valueOffset = buf.length();
			// A set flag with a null value still emits the attribute, with an empty value.
			if(color != null)
			   buf.append(color);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append( "color");
			attr.nameLength = buf.length() - attr.nameOffset;
			if( wordprocessing == null)
				wordprocessing = namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append( wordprocessing);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if( hasThemeColor) {
			if( element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			buf = element.buf;
			attr.valueOffset = buf.length();
			transform.themeColorMapper.unmapEnumeration( 
				   buf, themeColor);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append( "themeColor");
			attr.nameLength = buf.length() - attr.nameOffset;
			if( wordprocessing == null)
				wordprocessing = namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append( wordprocessing);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if( hasThemeTint) {
			if( element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			buf = element.buf;
			attr.valueOffset = buf.length();
			// The byte buffer is written back as hex text by HexCodec. A null buffer yields an
			// empty value.
			if(themeTint!=null)
			   HexCodec.encode( themeTint, buf);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append( "themeTint");
			attr.nameLength = buf.length() - attr.nameOffset;
			if( wordprocessing == null)
				wordprocessing = namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append( wordprocessing);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if( hasThemeShade) {
			if( element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			buf = element.buf;
			attr.valueOffset = buf.length();
			if(themeShade!=null)
			   HexCodec.encode( themeShade, buf);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append( "themeShade");
			attr.nameLength = buf.length() - attr.nameOffset;
			if( wordprocessing == null)
				wordprocessing = namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append( wordprocessing);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if( hasFill) {
			if( element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			buf = element.buf;
			attr.valueOffset = buf.length();
			if(fill != null)
			   buf.append(fill);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append( "fill");
			attr.nameLength = buf.length() - attr.nameOffset;
			if( wordprocessing == null)
				wordprocessing = namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append( wordprocessing);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if( hasThemeFill) {
			if( element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			buf = element.buf;
			attr.valueOffset = buf.length();
			transform.themeColorMapper.unmapEnumeration( 
				   buf, themeFill);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append( "themeFill");
			attr.nameLength = buf.length() - attr.nameOffset;
			if( wordprocessing == null)
				wordprocessing = namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append( wordprocessing);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if( hasThemeFillTint) {
			if( element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			buf = element.buf;
			attr.valueOffset = buf.length();
			if(themeFillTint!=null)
			   HexCodec.encode( themeFillTint, buf);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append( "themeFillTint");
			attr.nameLength = buf.length() - attr.nameOffset;
			if( wordprocessing == null)
				wordprocessing = namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append( wordprocessing);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
		if( hasThemeFillShade) {
			if( element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			buf = element.buf;
			attr.valueOffset = buf.length();
			if(themeFillShade!=null)
			   HexCodec.encode( themeFillShade, buf);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append( "themeFillShade");
			attr.nameLength = buf.length() - attr.nameOffset;
			if( wordprocessing == null)
				wordprocessing = namespaces.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attr.prefixOffset = buf.length();
			buf.append( wordprocessing);
			attr.prefixLength = buf.length() - attr.prefixOffset;
			attr.namespace = XmlNamespace.openxml_wordprocessing;
		}
	}

	@Override
	public final Object clone() {
		try {
			// Object.clone copies fields shallowly, so the color strings and tint and shade
			// buffers are shared with the copy. Only the cursor is cleared, so the copy is not
			// tied to this parse.
			ShadingHandler handler = (ShadingHandler) super.clone();
			handler.stream = null;
			return handler;
		}
		catch( CloneNotSupportedException ex) {
			// Unreachable, because the class implements Cloneable.
			throw new Error( "Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor stream) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor stream) throws IOException {
		// The stored cursor is the one readAttributes, unbind and resolveRef use later.
		this.stream = stream;
		ParseState state1 = stream.levels[stream.elementLevel];
		ElementEventListener eventHandler1 = stream.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eventHandler1 != null) { // a registered wordprocessing handler takes the element
			((WordprocessingHandler) eventHandler1).handle( state1.elementId, state1.element, this);
			// When a registered handler takes the element, it is also recorded on this level's
			// parse state.
			state1.namespaceHandler = eventHandler1;
		}
		else {
			// Without a registered handler, only the start event goes out. This element carries
			// attributes and no text.
			stream.eventHandler.startElement( state1.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor stream) throws IOException {
		ParseState state1 = stream.levels[stream.elementLevel];
		ElementEventListener eventHandler1 = stream.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eventHandler1 != null) {
			((WordprocessingHandler) eventHandler1).afterShadingHandler( state1.elementId, state1.element);
		}
		else {
			stream.eventHandler.endElement( state1.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor stream, int max, StreamState context) throws IOException {
		// Reactivates the cursor stored by sendEvent and reports that no reference was resolved.
		// max and context are not used.
		XmlCursor xmlcursor1 = this.stream;
		boolean flag = false;
		this.stream = xmlcursor1;
		this.stream.makeActive();
		return flag;
	}

	@Override
	public final int moveNextChild(XmlCursor stream1) throws IOException {
		ElementInfo element = stream1.levels[stream1.elementLevel - 1].element;
		// The parent level is checked: nothing is read when it was empty or when the cursor is at
		// level 2 or less. Otherwise the cursor reads to this element's end. Always returns 0.
		if( (element.elementEmpty) || stream1.elementLevel <= 2)
			return 0;
		stream1.readElementEnd( false);
		return 0;
	}

}
