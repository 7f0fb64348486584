/*
 * Reads and writes one drawing element's embed, link and cstate attributes and walks its child
 * elements during a streaming XML transform. sendEvent stores the cursor that bind and unbind
 * later use, so it must come first. bind copies the three attributes from the cursor's current
 * element into fields, and writeAttributes appends them back into an element's shared StringBuffer
 * as offset/length slices. moveNextChild is a state machine whose position lives in the cursor's
 * ParseState between calls. It passes each recognized child kind to its matching type object on
 * the DrawingMainTransform, and sends anything else to invalid-element recovery.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

/**
 * Instances are reused: reset clears the parsed flags for each element, and clone copies every
 * field except the cursor.
 */
public final class BlipHandler implements Cloneable, CursorState {
    /**
     * Supplies the enumeration mapper and the child type objects. The no-argument constructor
     * leaves it null, so such an instance can't reach initDefaults, write a cstate value or set up
     * children.
     */
    final DrawingMainTransform transform;

    /**
     * Guards bind and unbind so attributes are parsed once per binding and written back only after
     * a bind; readData clears it to force a fresh parse.
     */
    public boolean         bound;
    /**
     * bind clears this and nothing in this class sets it, so isModified reports only what other
     * code stores here.
     */
    public boolean      modified;
    /**
     * Lets the first reset compute defaultCompressionState once; clones copy the flag together
     * with the cached value.
     */
    private boolean defaultsInitialized = false;

	// embed attribute (openxml_office_relref namespace)
    public String embedId;
    /**
     * True only when the attribute was read in bind or set directly, and it decides whether
     * writeAttributes emits the attribute; embedId alone does not.
     */
    public boolean hasEmbed;

	// link attribute (openxml_office_relref namespace)
    public String linkId;
    public boolean hasLink;

	// cstate attribute (no namespace)
    public int compressionState;
    /**
     * Enumeration code of the literal "none", used as compressionState whenever cstate is absent.
     */
    public int defaultCompressionState;
    public boolean hasCompressionState;

	// cursor set by sendEvent
    public XmlCursor context;

    // construction
    public BlipHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }
    public BlipHandler() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException {
        // Only clears bound, so the next bind re-reads the attributes from the cursor instead of
        // keeping stale values.
        bound = false;
    }
    /**
     * Puts the attribute fields back to "absent" before each parse. It leaves the old embedId and
     * linkId strings in place, but writeAttributes ignores them while the has-flags are false.
     */
    public final void reset(TransformLookup priorTx) throws IOException {
	if (!defaultsInitialized) {
	   initDefaults(priorTx);
	}
        hasEmbed = false;
        hasLink = false;
	compressionState = defaultCompressionState;
        hasCompressionState = false;
    }
    /**
     * The argument is unused. The literal is mapped over its full span (offset 0, length 4)
     * through the same mapper bind uses, so the default code matches what parsing "none" from a
     * document would give.
     */
    private void initDefaults(TransformLookup transformMap) throws IOException {
	StringBuffer buf = new StringBuffer("none");
	int offset = 0;
	int length = buf.length();
	defaultCompressionState = transform.enumerationMapper.mapEnumeration(buf, offset, length);
	defaultsInitialized = true;
    }

    @Override
    public boolean isModified() { return modified; }

    /**
     * Needs sendEvent to have stored the cursor. The cursor is also passed to reset as the lookup,
     * which only matters on the first call, when defaults are computed.
     */
    public final void bind() throws IOException {
        if (bound)        return;
        bound = true;
        modified = false;

        XmlCursor context = this.context;
        reset(context);

        // Gives attribute slots with kind codes already resolved against this transform, and each
        // value is located by offset and length in its element's buffer.
        ElementInfo trie = context.getElementAttributeIds(transform);
        for (int ctr = 0; ctr < trie.attributeCount; ctr++) {
            ElementInfo.AttributeInfo attr = trie.attributes[ctr];
	    // Values are slices of a shared buffer, so substring copies them out and the fields
	    // outlive later reuse of that buffer.
	    StringBuffer buf = attr.element.buf;
		int offset = attr.valueOffset;
		int length = attr.valueLength;
            // Attribute kinds other than these three are skipped, so they are not kept in the
            // fields or written back by writeAttributes.
            switch (attr.kind) {
                case 4354:
                    hasEmbed = true;
                    embedId = buf.substring(offset, offset + length);
                    break;
                case 4002:
                    hasLink = true;
                    linkId = buf.substring(offset, offset + length);
                    break;
                case 652:
                    hasCompressionState = true;
		    // cstate is stored as its mapped integer code, not as text; writeAttributes turns it
		    // back into text with unmapEnumeration.
		    compressionState = transform.enumerationMapper.mapEnumeration(buf, offset, length);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Runs only after bind. It writes the fields back into the element at the cursor's current
     * level.
     */
    @Override
    public final void unbind() throws IOException {
        if (!bound)        return;
        bound = false;

        XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo sizeofElement = context.levels[context.elementLevel].element;
        // Protects the element's buffer before new attribute text is appended to it.
        context.protectBuffer(element.buf);
        writeAttributes(context, sizeofElement, element);
    }

    /**
     * Rebuilds the element from nothing: the name first, then a prefix when needed, then the
     * attributes. elementLength is the whole buffer length, which equals the name's length only
     * when the buffer is empty after reset.
     */
    @Override
    public final void write(TransformLookup priorTx, NamespaceResolver ns, XmlNamespace nspace, String xsdName, ElementInfo element) throws IOException {
        element.reset();
	element.elementOffset = 0;	// Prepare to fill it in.
	element.buf.append(xsdName);
	element.elementLength = element.buf.length();
	element.elementNamespace = nspace;
        // With the default namespace no prefix is stored. Otherwise the mapped prefix is appended
        // right after the name, e.g. name "blip" at 0..4 puts the prefix at offset 4.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String namespacePrefix = element.mapNamespace(element.elementNamespace, ns);
            element.prefixOffset = element.buf.length();
            element.buf.append(namespacePrefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(priorTx, ns, element);
    }

    /**
     * Every emitted attribute is laid out contiguously as value, then name, then prefix. Example:
     * buffer length 10 and embedId "rId5" gives valueOffset 10, valueLength 4, nameOffset 14,
     * nameLength 5, prefixOffset 19.
     */
    public final void writeAttributes(TransformLookup priorTx, NamespaceResolver ns, ElementInfo element) throws IOException {
        element.modified = true;
        // Restarting the count reuses the existing attribute slots, so the output order is always
        // embed, link, cstate, whatever order they were read in.
        element.attributeCount = 0;

        // embed attribute
        if (hasEmbed) {
            // Slots are created lazily only where the array holds null, so earlier slot objects
            // are overwritten in place.
            if (element.attributes[element.attributeCount] == null)   element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attrInfo = element.attributes[element.attributeCount++];

            // Written attributes carry kind 0 rather than the kind codes bind matched on.
            attrInfo.kind = 0;
	    StringBuffer buf = element.buf;
            attrInfo.valueOffset = element.buf.length();
            // A null id with the flag set still emits the attribute, with an empty value of length
            // 0.
            if (embedId != null)            buf.append(embedId);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("embed");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

            attrInfo.namespace = XmlNamespace.openxml_office_relref;
            String namespacePrefix = element.mapNamespace(attrInfo.namespace, ns);
            attrInfo.prefixOffset = buf.length();
            buf.append(namespacePrefix);
            attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
        }

        // link attribute
        if (hasLink) {
            // Same layout as embed, with the name "link" in the same relationship namespace.
            if (element.attributes[element.attributeCount] == null)   element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attrInfo = element.attributes[element.attributeCount++];

            attrInfo.kind = 0;
	    StringBuffer buf = element.buf;
            attrInfo.valueOffset = element.buf.length();
            // As with embed, a null linkId gives a zero-length value.
            if (linkId != null)            buf.append(linkId);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("link");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

            attrInfo.namespace = XmlNamespace.openxml_office_relref;
            String namespacePrefix = element.mapNamespace(attrInfo.namespace, ns);
            attrInfo.prefixOffset = buf.length();
            buf.append(namespacePrefix);
            attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
        }

        // cstate attribute
        if (hasCompressionState) {
            if (element.attributes[element.attributeCount] == null)   element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attrInfo = element.attributes[element.attributeCount++];

            attrInfo.kind = 0;
	    StringBuffer buf = element.buf;
            attrInfo.valueOffset = element.buf.length();
	    // unmapEnumeration appends the text for the code, and its length is found from how far the
	    // buffer grew.
	    transform.enumerationMapper.unmapEnumeration(buf, compressionState);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("cstate");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

            // cstate is written unprefixed and marked with the unknown namespace, matching the
            // no-namespace attribute bind accepts.
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }
    @Override
    public final Object clone() {
        try {
            BlipHandler obj = (BlipHandler)super.clone();
            obj.context = null;
            return obj;
        } catch(CloneNotSupportedException ex) { throw new Error("Can't happen???"); }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }
    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener h = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (h != null) {
            ((DrawingMainHandler) h).handle(state.elementId, state.element, this);
            state.namespaceHandler = h;
        } else   context.eventHandler.startElement(state.element);
    }
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener h = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (h != null)   ((DrawingMainHandler) h).enterBlipHandler(state.elementId, state.element);
        else   context.eventHandler.endElement(state.element);
    }
    @Override
    public boolean resolveRef(XmlCursor context, int ref, StreamState state) throws IOException {
	XmlCursor current = this.context;
	boolean hasValue = false;
        this.context = current;
        this.context.makeActive();
        return hasValue;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        ParseState state = context.levels[context.elementLevel];
        
        int return_val = -1;
	// If the parent level's element is empty, there are no children to read.
	if (context.levels[context.elementLevel - 1].element.elementEmpty)	return 0;
	// The same three codes given here are passed to every invalidElement call below.
	ElementInfo element = context.readElementWithMC(transform, false, 9275, 9276, 9277);
	// A null read ends the walk with 0 without touching the state.
	if (element == null)	return 0;
	
	state.inPreorder = false;
	// Each continue re-dispatches on the possibly updated state or element. The loop ends only
	// when a child is accepted or the end returns 0.
	while (return_val < 0) {
	    switch (state.elementState) {
	    // At the end of the children this returns 0. Any other element here is unexpected and goes
	    // to invalidElement, which gives back the element to try next.
	    case 0:
		if (element == ElementInfo.NOELEMENT) {
		    return_val = 0;
		    break;
		}
		element = context.invalidElement(element, 9275, 9276, 9277);
		continue;
	    // Sets the recovery fields, then falls through on purpose into the start handling.
	    case 1:
		state.recoveryState = 2;
		state.recoveryIndex = 0;
	    // Saves elementIndex in saveCount2 so case 23 can restore it if no child matches, then
	    // starts counting from 0 in dispatch.
	    case 2:
	    case 3:
		state.saveCount2 = state.elementIndex;
		state.elementIndex = 0;
		state.elementState = 5;
		continue;
	    // Reached on the call after a child was accepted. It counts that child and falls into
	    // dispatch, so effect children may repeat in any order.
	    case 4:
	    	++state.elementIndex;
	    case 5:
		// pick the state that handles the current child element kind
		switch(element.elementKind) {
	    case 2071:
		state.elementState = 22;
		continue;
	    case 2078:
		state.elementState = 10;
		continue;
	    case 2085:
		state.elementState = 21;
		continue;
	    case 2638:
		state.elementState = 6;
		continue;
	    case 2639:
		state.elementState = 7;
		continue;
	    case 2640:
		state.elementState = 8;
		continue;
	    case 2641:
		state.elementState = 9;
		continue;
	    case 2642:
		state.elementState = 11;
		continue;
	    case 2643:
		state.elementState = 12;
		continue;
	    case 2644:
		state.elementState = 13;
		continue;
	    case 2645:
		state.elementState = 14;
		continue;
	    case 2646:
		state.elementState = 15;
		continue;
	    case 2647:
		state.elementState = 16;
		continue;
	    case 2648:
		state.elementState = 17;
		continue;
	    case 2649:
		state.elementState = 18;
		continue;
	    case 2650:
		state.elementState = 19;
		continue;
	    case 2651:
		state.elementState = 20;
		continue;
		}
		state.elementState = 23;
		continue;

	    // States 6 to 22 follow one pattern. An early end logs a warning, flags the scrub context
	    // and returns to state 0; a wrong kind or an unqualified element goes to invalidElement; a
	    // match sets state 4 and sets up the child with its type.
	    case 6:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2638) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2638, transform.alphaBiLevelEffectType);
		break;

	    // Same pattern for kind 2639 with alphaCeilingEffectType.
	    case 7:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2639) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2639, transform.alphaCeilingEffectType);
		break;

	    case 8:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2640) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2640, transform.alphaFloorEffectType);
		break;

	    case 9:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2641) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2641, transform.alphaInverseEffectType);
		break;

	    // State 10 is reached for kind 2078, which dispatch lists before the 2638 range.
	    case 10:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2078) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2078, transform.alphaModulateEffectType);
		break;

	    case 11:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2642) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2642, transform.alphaModulateFixedEffectType);
		break;

	    case 12:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2643) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2643, transform.alphaReplaceEffectType);
		break;

	    case 13:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2644) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2644, transform.biLevelEffectType);
		break;

	    // Accepting kind 2645 here returns the setupElement result, and state 4 brings the next
	    // call back to dispatch.
	    case 14:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2645) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2645, transform.blurEffectType);
		break;

	    case 15:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2646) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2646, transform.colorChangeEffectType);
		break;

	    case 16:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2647) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2647, transform.colorReplaceEffectType);
		break;

	    case 17:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2648) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2648, transform.duotoneEffectType);
		break;

	    case 18:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2649) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2649, transform.fillOverlayEffectType);
		break;

	    case 19:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2650) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2650, transform.grayscaleEffectType);
		break;

	    case 20:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2651) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2651, transform.hSLEffectType);
		break;

	    // State 21 handles kind 2085, listed early in dispatch beside 2071 and 2078.
	    case 21:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2085) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2085, transform.luminanceEffectType);
		break;

	    case 22:
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2071) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		state.elementState = 4;
		return_val = context.setupElement(2071, transform.tintEffectType);
		break;

	    // Any kind other than 2001 restores the saved index and moves to state 0, which ends on
	    // NOELEMENT or treats the element as invalid.
	    case 23:
		if (element.elementKind != 2001) {
		state.elementIndex = state.saveCount2;
		state.elementState = 0;
		continue;
		}
		if (element == ElementInfo.NOELEMENT) {
		    if (context.hasLogger())
			context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
		    if (context.hasScrubContext())
			context.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		    continue;
		}
		if (element.elementKind != 2001) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		if (!element.qualified) {
		    element = context.invalidElement(element, 9275, 9276, 9277);
		    continue;
		}
		// After the extension list the state is 0, so on the next call only the end is accepted
		// and any later child is invalid; the list must come last.
		state.elementState = 0;
		return_val = context.setupElement(2001, transform.officeArtExtensionListType);
		break;
	    // Unknown states are reset to 0 on the cursor's level, which is the same ParseState object
	    // as state.
	    default:
		context.levels[context.elementLevel].elementState = 0;
		continue;
	    }
	}

	// Reached only with a value of 0 or more, either the end marker or the setupElement result.
	return return_val;
	}
}
