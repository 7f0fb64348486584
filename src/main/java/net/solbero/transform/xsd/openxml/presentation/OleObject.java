/*
 * Binds an element that carries shape, name, icon, relationship, image-size and program
 * attributes, together with child elements of three kinds. readAttributes runs once per
 * activation: it resets values and flags, then parses the cursor's attributes by numeric kind.
 * writeAttributes, reached from unbind or write, appends them back into the element's buffer.
 * sendEvent stores the cursor that readAttributes, unbind and resolveRef later use, and it routes
 * events to a presentation handler when one is registered. moveNextChild is a state machine that
 * classifies each child and sets it up with the matching transform binding.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class OleObject
implements Cloneable, CursorState {
	MsooxPresentationTransform transform;
	public OleObject(MsooxPresentationTransform theTransform) {
		transform = theTransform;
	}
	// "Default" constructor
	public OleObject() {
		transform = null;
	}
	/**
	 * Initializes instance
	 *
	 */
	public final void readData(XmlCursor reader) throws IOException {
		// Clearing active lets the next readAttributes parse afresh.
		active = false;
	}

	/**
	 * Resets to default values
	 */
	public final void resetToDefaults(TransformLookup reader) throws IOException {
		// Defaults are built once per instance on first use; a clone copies initialized and the
		// defaults along with it.
		if (!initialized)
			initDefaults(reader);
		this.name = defaultName;
		this.hasName = false;
		this.showAsIcon = defaultShowAsIcon;
		this.hasShowAsIcon = false;
		// Only name and showAsIcon get defaults. The other values keep what the last parse set and
		// are hidden only by their flags. shapeId has no flag at all.
		this.hasRelId = false;
		this.hasImageWidth = false;
		this.hasImageHeight = false;
		this.hasProgId = false;
	}

	private boolean initialized = false;
	private void initDefaults(TransformLookup reader) throws IOException {
		StringBuffer str = new StringBuffer("");
		this.defaultName = str.substring(0, str.length());
		str = new StringBuffer("false");
		// The icon default is bound from text through the same XsdBinding.bindBoolean call that
		// readAttributes uses for parsed values.
		this.defaultShowAsIcon = XsdBinding.bindBoolean(str, 0, str.length());
		initialized = true;
	}
	public String shapeId;
	public String name;
	public String defaultName;
	public boolean hasName;
	public boolean showAsIcon;
	public boolean defaultShowAsIcon;
	public boolean hasShowAsIcon;
	public String relId;
	public boolean hasRelId;
	public int imageWidth;
	public boolean hasImageWidth;
	public int imageHeight;
	public boolean hasImageHeight;
	public String progId;
	public boolean hasProgId;
	public XmlCursor reader;
	public boolean modified;
	public boolean isModified() {
		return modified;
	}

	public final void readAttributes() throws IOException {
		// Once active is set, later calls keep the first parse; readData or unbind clears the
		// flag.
		if (active)
			return;
		active = true;
		modified = false;
		XmlCursor reader = this.reader;
		StringBuffer b;
		int offset, len;
		resetToDefaults(reader);
		// Attributes are resolved against transform. Kinds not listed below are ignored, and a
		// repeated kind overwrites the earlier value.
		ElementInfo ai = reader.getElementAttributeIds(transform);
		for (int i = 0 ; i < ai.attributeCount ; ++i) {
			ElementInfo.AttributeInfo attr = ai.attributes[i];
			b = attr.element.buf;
			offset = attr.valueOffset;
			len = attr.valueLength;
			switch (attr.kind) {
			// shapeId
			case 57:
				shapeId = b.substring(offset, offset + len);; break;
			// name
			case 285:
				hasName = true;
				name = b.substring(offset, offset + len);
				break;
			// showAsIcon
			case 298:
				hasShowAsIcon = true;
				showAsIcon = XsdBinding.bindBoolean(b, offset, len);
				break;
			// imgW
			case 299:
				hasImageWidth = true;
				// A value that is not a decimal int, such as 12.5 or one beyond the Integer range,
				// clears the flag so that imgW is not written back; imageWidth then keeps its
				// previous value.
				try {imageWidth = Integer.parseInt(b.substring(offset, offset + len));} catch ( NumberFormatException nfe ) {hasImageWidth = false;}
				break;
			// imgH
			case 300:
				hasImageHeight = true;
				try {imageHeight = Integer.parseInt(b.substring(offset, offset + len));} catch ( NumberFormatException nfe ) {hasImageHeight = false;}
				break;
			// progId
			case 308:
				hasProgId = true;
				progId = b.substring(offset, offset + len);
				break;
			// id
			case 4141:
				hasRelId = true;
				relId = b.substring(offset, offset + len);
				break;
			}
		}
	}

	public boolean active;
	/**
	 * Does nothing unless readAttributes has run since the last readData or unbind. Clearing
	 * active first turns a second call into a no-op.
	 */
	public final void unbind() throws IOException {
		if (!active)
			return;
		active = false;

		XmlCursor reader = this.reader;
		ElementInfo ei = reader.levels[reader.elementLevel].element, tmpel
				= reader.levels[reader.elementLevel].element;

		reader.protectBuffer(ei.buf);
		writeAttributes(reader, tmpel, ei);
	}

	public final void write(TransformLookup placeholder, NamespaceResolver resolver, XmlNamespace ns, String localName, ElementInfo ei) throws IOException {
		// The element record starts empty: the local name goes at offset 0, followed by the prefix
		// if there is one. Attributes then follow in the same buffer.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(localName);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else {
			String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(placeholder, resolver, ei);
	}
	public final void writeAttributes(TransformLookup placeholder, NamespaceResolver resolver, ElementInfo ei) throws IOException {
		String prefix;
		StringBuffer b;
		ElementInfo.AttributeInfo attr;
		ei.modified = true;
		// Attribute slots are reused from index 0, and a new one is allocated only where a slot is
		// null. Each attribute stores its value first and its name right after it; for example,
		// with a 10-char buffer and a 4-char shapeId, the value spans 10..14 and spid spans
		// 14..18.
		ei.attributeCount = 0;
		if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		attr = ei.attributes[ei.attributeCount];
		++ei.attributeCount;
		attr.kind = 0;
		b = ei.buf;
		attr.valueOffset = b.length();
		// spid is written every time, with an empty value when shapeId is null. The output order
		// is spid, name, showAsIcon, id, imgW, imgH, progId, whatever the input order was.
		if (shapeId != null)
			b.append(shapeId);
		attr.valueLength = b.length() - attr.valueOffset;
		attr.nameOffset = b.length();
		b.append("spid");
		attr.nameLength = b.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
		if (hasName) {
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			b = ei.buf;
			attr.valueOffset = b.length();
			if (name != null) 
				b.append(name);
			attr.valueLength = b.length() - attr.valueOffset;
			attr.nameOffset = b.length();
			b.append("name");
			attr.nameLength = b.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasShowAsIcon) {
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			b = ei.buf;
			attr.valueOffset = b.length();
			// Booleans and ints are appended in their Java text form, so showAsIcon becomes true
			// or false and imgW a plain decimal.
			b.append(showAsIcon);
			attr.valueLength = b.length() - attr.valueOffset;
			attr.nameOffset = b.length();
			b.append("showAsIcon");
			attr.nameLength = b.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasRelId) {
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			b = ei.buf;
			attr.valueOffset = b.length();
			if (relId != null) 
				b.append(relId);
			attr.valueLength = b.length() - attr.valueOffset;
			attr.nameOffset = b.length();
			b.append("id");
			attr.nameLength = b.length() - attr.nameOffset;
			// id is the only attribute placed in a namespace; its prefix comes from mapNamespace
			// and is appended after the name.
			attr.namespace = XmlNamespace.openxml_office_relref;
			prefix = ei.mapNamespace(attr.namespace, resolver);
			attr.prefixOffset = b.length();
			b.append(prefix);
			attr.prefixLength = b.length() - attr.prefixOffset;
		}
		if (hasImageWidth) {
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			b = ei.buf;
			attr.valueOffset = b.length();
			b.append(imageWidth);
			attr.valueLength = b.length() - attr.valueOffset;
			attr.nameOffset = b.length();
			b.append("imgW");
			attr.nameLength = b.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasImageHeight) {
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			b = ei.buf;
			attr.valueOffset = b.length();
			b.append(imageHeight);
			attr.valueLength = b.length() - attr.valueOffset;
			attr.nameOffset = b.length();
			b.append("imgH");
			attr.nameLength = b.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasProgId) {
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			attr = ei.attributes[ei.attributeCount];
			++ei.attributeCount;
			attr.kind = 0;
			b = ei.buf;
			attr.valueOffset = b.length();
			if (progId != null) 
				b.append(progId);
			attr.valueLength = b.length() - attr.valueOffset;
			attr.nameOffset = b.length();
			b.append("progId");
			attr.nameLength = b.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Shallow copy: primitives are copied and strings are shared. The cursor link is dropped, so
	 * the copy gets a cursor only through a later sendEvent.
	 */
	public final Object clone() {
		try {
			OleObject product = (OleObject) super.clone();
			product.reader = null;
			return product;
		}
		catch (CloneNotSupportedException e) {
			// can't happen
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor reader) throws IOException {
	}

	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState st = reader.levels[reader.elementLevel];

		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
		if (handler != null) {
			((PresentationHandler) handler).handleOleObjectHandler(st.elementId, st.element, this);
			st.namespaceHandler = handler;
		}
		else
		reader.eventHandler.startElement(st.element);
	}

	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState st = reader.levels[reader.elementLevel];

		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
		if (handler != null) {
			((PresentationHandler) handler).endOleObjectHandler(st.elementId, st.element);
		}
		else
			reader.eventHandler.endElement(st.element);
	}

	public boolean resolveRef(XmlCursor reader, int id, StreamState resolve) throws IOException {
		// Uses the cursor stored by an earlier sendEvent, not the argument, and makes it active.
		// No reference is resolved here.
		this.reader = this.reader;
		this.reader.makeActive();
		return false;
	}
	/**
	 * Reads next child
	 */
	public final int moveNextChild(XmlCursor reader) throws IOException {
		ParseState st = reader.levels[reader.elementLevel];
		
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
			return 0;

		// The three numbers are passed unchanged to each invalidElement call; a null element ends
		// the call with 0.
		ElementInfo ei = reader.readElementWithMC(transform, false, 16619, 16620, 16621);
		if (ei == null) return 0;
		// The loop runs until result is non-negative: 0 when the children end, or the value
		// setupElement returns for a child.
		int result = -1;
		st.inPreorder = false;
		for (;;) {
			while (result < 0) {
				switch (st.elementState) {
				// All children have been read.
				case 0:
					// After the sequence ends, each further element goes to invalidElement, which
					// yields the next one, until none remain.
					if (ei == ElementInfo.NOELEMENT) {result = 0; break;}
					ei = reader.invalidElement(ei, 16619, 16620, 16621);
					break;
				// State 1 arms recovery and falls through to state 2.
				case 1:	
					st.recoveryState = 2;
					st.recoveryIndex = 0;
				case 2:	
					// remember the position and restart at the first child
					st.saveCount1 = st.elementIndex;
					st.elementIndex = 0;
					st.elementState = 4;
					break;
				// State 3 counts the child just set up and falls through to state 4. At index 2
				// the saved index is restored and the sequence ends; otherwise the kind picks
				// state 5, 6, 7 or 0. Trace: at index 0 a link child goes to 6 and then 3; the
				// next call raises the index to 1, and a picture goes to 7; the call after that
				// reaches index 2 and state 0.
				case 3:	++st.elementIndex;
				case 4:	
					if (st.elementIndex == 2) {
						st.elementIndex = st.saveCount1;
						st.elementState = 0;
						break;
					}
					st.elementState = elementStateFor(reader, ei);
					break;
				case 5:
					// Input ended where a child was expected. A warning is logged if a logger
					// exists, the scrub context is marked as holding invalid XML, and the call
					// finishes through state 0.
					if (ei == ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext()) 
							reader.getScrubContext().hasInvalidXML = true;
						st.elementState = 0;
						break;
					}
					// Both the kind and a qualified name are required; otherwise invalidElement
					// consumes the element and this state retries with the next one.
					if (ei.elementKind != 2305) {
						ei = reader.invalidElement(ei, 16619, 16620, 16621);
						break;
					}
					if (!ei.qualified) {
						ei = reader.invalidElement(ei, 16619, 16620, 16621);
						break;
					}
					// State 3 is set first so the next call resumes by counting this child. Kind
					// 2305 is set up with oleObjectEmbed, 2306 with oleObjectLink and 2307 with
					// picture.
					st.elementState = 3;
					result = reader.setupElement(2305, transform.oleObjectEmbed);
					break;
				case 6:
					if (ei == ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext()) 
							reader.getScrubContext().hasInvalidXML = true;
						st.elementState = 0;
						break;
					}
					if (ei.elementKind != 2306) {
						ei = reader.invalidElement(ei, 16619, 16620, 16621);
						break;
					}
					if (!ei.qualified) {
						ei = reader.invalidElement(ei, 16619, 16620, 16621);
						break;
					}
					st.elementState = 3;
					result = reader.setupElement(2306, transform.oleObjectLink);
					break;
				case 7:
					if (ei == ElementInfo.NOELEMENT) {
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext()) 
							reader.getScrubContext().hasInvalidXML = true;
						st.elementState = 0;
						break;
					}
					if (ei.elementKind != 2307) {
						ei = reader.invalidElement(ei, 16619, 16620, 16621);
						break;
					}
					if (!ei.qualified) {
						ei = reader.invalidElement(ei, 16619, 16620, 16621);
						break;
					}
					st.elementState = 3;
					result = reader.setupElement(2307, transform.picture);
					break;
				// An unknown state is reset to 0, which finishes the sequence.
				default:
					reader.levels[reader.elementLevel].elementState = 0;
					break;
				}	// end switch
			}	// end while
			break;
		}
		return result;
	}
	/**
	 * Any other kind maps to 0, which ends the sequence and hands that element and any later ones
	 * to invalidElement.
	 */
	private int elementStateFor(XmlCursor reader, ElementInfo ei) throws IOException {
		switch(ei.elementKind) {
		case 2305:
			return 5;
		case 2306:
			return 6;
		case 2307:
			return 7;
		}
		return 0;
	}
}
