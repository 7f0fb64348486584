/*
 * Holds an optional boolean attribute named "updateAutomatic" for an element, forwards that
 * element as events, and walks the element's children. sendEvent stores the cursor and notifies
 * either a registered presentation-namespace handler, which is also recorded on the level, or the
 * default event handler. sendEndEvent ends the element through the same choice of handler. write
 * rebuilds the element name and prefix, and writeAutomaticAttribute then replaces the attributes
 * with at most one attribute; unbind repeats that write only while pending is set. moveNextChild
 * reads the next child and steps through the level's elementState. In that loop it sends
 * unexpected elements to invalidElement and passes a qualified element of kind 2044 to
 * setupElement.
 */
package net.solbero.transform.xsd.openxml.presentation;

public final class UpdateAutomaticHandler implements Cloneable, net.solbero.core.xml.CursorState {

	private boolean enabled=false;
	public net.solbero.core.xml.XmlCursor activeReader;
	/**
	 * Written as "true" or "false" by StringBuffer.append(boolean).
	 */
	public boolean automatic;
	public boolean pending;
	public boolean modified;
	/**
	 * When false, the element is written with no attributes at all.
	 */
	public boolean hasAttribute;
	final MsooxPresentationTransform transform;
	
	public UpdateAutomaticHandler(MsooxPresentationTransform transform)
	{
		this.transform = transform;
	}
	
	public UpdateAutomaticHandler()
	{
		this.transform = null;
	}
	
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor reader) 
		throws java.io.IOException
	{
		// Reads no content from the input; it only clears pending.
		pending = false;
	}

	@Override
	public final boolean isModified()
	{
		return this.modified;
	}
	
	@Override
	public final void unbind() 
		throws java.io.IOException 
    {
        if (!pending)
            return;
        pending = false;
        // Both variables refer to the element at the current level. Its buffer is protected before
        // the attribute is appended.
        net.solbero.core.xml.ElementInfo ei = activeReader.levels[activeReader.elementLevel].element;
        net.solbero.core.xml.ElementInfo pei = activeReader.levels[activeReader.elementLevel].element;
        activeReader.protectBuffer(ei.buf);
        writeAutomaticAttribute(activeReader, pei, ei);
    }
	

	@Override
	public final void write(net.solbero.core.xml.TransformLookup lookup,  final net.solbero.core.xml.NamespaceResolver namespaceResolver,  final net.solbero.core.xml.XmlNamespace namespace, final String localName, final net.solbero.core.xml.ElementInfo ei) 
		throws java.io.IOException 
	{
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            final String prefix = ei.mapNamespace(ei.elementNamespace, namespaceResolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        this.writeAutomaticAttribute(lookup, namespaceResolver, ei);
    }
	

	public final void writeAutomaticAttribute(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.ElementInfo ei)
		throws java.io.IOException
	{
	    StringBuffer buf;
	    net.solbero.core.xml.ElementInfo.AttributeInfo ai = null;
	    ei.modified = true;
	    buf = ei.buf;
	    // Resetting attributeCount discards earlier attributes, leaving only updateAutomatic or no
	    // attribute.
	    ei.attributeCount = 0;
	    if (this.hasAttribute) {
	        // An existing AttributeInfo slot is reused. A new one is created only when the slot is
	        // null.
	        if (ei.attributes[ei.attributeCount] == null) {
	            ai = ei.newAttribute();
	            ei.attributes[ei.attributeCount] = ai;
	        }
	        ai = ei.attributes[ei.attributeCount];
	        ei.attributeCount++;
	        ai.kind = 0;
	        // The value is appended first and the name after it. For example, a buffer of length
	        // 10 with automatic set to true gives valueOffset 10, valueLength 4, nameOffset 14 and
	        // nameLength 15.
	        ai.valueOffset = buf.length();
	        buf.append(automatic);
	        ai.valueLength = buf.length() - ai.valueOffset;
	        ai.nameOffset = buf.length();
	        buf.append("updateAutomatic");
	        ai.nameLength = buf.length() - ai.nameOffset;
	        // The attribute is written without a prefix and carries the unknown namespace.
	        ai.prefixLength = 0;
	        ai.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
	    }
	}

	@Override
	public final Object clone() {
		UpdateAutomaticHandler c;
		try {
			c = (UpdateAutomaticHandler) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
		// The copy keeps the other field values but has no cursor until its next sendEvent.
		c.activeReader = null;
		return c;
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor r) throws java.io.IOException {
		
	}
	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor activeReader)
			throws java.io.IOException {
		
		this.activeReader = activeReader;
		
		net.solbero.core.xml.ParseState level = activeReader.levels[activeReader.elementLevel];
		
		// A registered presentation handler receives the element id, the element info and this
		// object, and is kept on the level as its namespaceHandler. Otherwise only startElement
		// reaches the default handler.
		net.solbero.core.xml.ElementEventListener handler = activeReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (handler != null) {
           ((PresentationHandler) handler).handleOleObjectLinkHandler(level.elementId, level.element, this);
           level.namespaceHandler = handler;
        }
        else {
           activeReader.eventHandler.startElement(level.element);
        }
		
		
	}

	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor activeReader) 
			throws java.io.IOException {
		net.solbero.core.xml.ParseState level = activeReader.levels[activeReader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = activeReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler) handler).endOleObjectLinkHandler(level.elementId, level.element);
        }
        else {
        activeReader.eventHandler.endElement(level.element);
        }
	}

	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor activeReader, int refid, net.solbero.core.xml.StreamState streamPosition)
		throws java.io.IOException
	{
		// Ignores its arguments, reactivates the stored cursor, and always returns false.
		net.solbero.core.xml.XmlCursor current = this.activeReader;
		boolean processed = false;	
		
		// reactivates the cursor this handler was last bound to
		this.activeReader=current;
		this.activeReader.makeActive();
		
		return processed;
	}

	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor activeReader)
    throws java.io.IOException
{
    // level is the current level, whose elementState drives the loop. ei starts as the parent
    // element so that its emptiness can be checked first.
    net.solbero.core.xml.ParseState level = activeReader.levels[activeReader.elementLevel];
    // A negative rc keeps the loop running. The loop ends once a state sets rc to 0 or
    // setupElement returns a non-negative value.
    int rc = -1;
    net.solbero.core.xml.ElementInfo ei = activeReader.levels[activeReader.elementLevel-1].element;
    if (ei.elementEmpty) return 0;
    // Reads the next child using the transform and the three given ids. A null result means
    // nothing was read, and the method returns 0.
    ei = activeReader.readElementWithMC(transform, false, 
                                        16619,
                                        16620,
                                        16621
                                    );
    if (ei == null) {
        rc = 0;
    }
    else {
    level.inPreorder = false;
    while (rc < 0) {
        switch (level.elementState) {
        // In state 0, NOELEMENT ends the loop with 0. Any other element is passed to
        // invalidElement, whose return becomes the next candidate on the following pass.
        case 0: {
            rc = -1;
            if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                rc = 0;
            }
            else {
                ei = activeReader.invalidElement(
                            ei,                             // element
                            16619,
                            16620,
                            16621
                    );
            }
        }
        break;
        // State 1 sets recovery state 2 and recovery index 0, then continues with the handling for
        // states 2 and 3.
        case 1:
            level.recoveryState = 2;
            level.recoveryIndex = 0;
            // falls through
        case 2:
        case 3:
            // Any element not of kind 2044 restores elementIndex from saveCount2 and switches to
            // state 0, which then handles that same element.
            if (ei.elementKind != 2044) {
                level.elementIndex = level.saveCount2;
                level.elementState = 0;
                rc = -1;
            }
            else {
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    // An element that ends early is logged with its full path when a logger exists
                    // and is flagged as invalid XML in the scrub context, after which the loop
                    // switches to state 0.
                    if (activeReader.hasLogger()) {
                        activeReader.getLogger().logWarning("The element '"+activeReader.getFullPath()+"' ended invalidly");
                    }
                    if (activeReader.hasScrubContext()) {
                        activeReader.getScrubContext().hasInvalidXML=true;
                    }
                    level.elementState = 0;
                    rc = -1;
                }
                else if (ei.elementKind != 2044) {
                    ei = activeReader.invalidElement(
                                ei,                             // element
                                16619,
                                16620,
                                16621
                                );
                    rc = -1;
                }
                else if (!ei.qualified) {
                    ei = activeReader.invalidElement(
                                ei,                             // element
                                16619,
                                16620,
                                16621
                                );
                    rc = -1;
                }
                else {
                    // The loop returns to state 0, and the result of setupElement with the
                    // transform's extension list becomes rc. The loop continues only if that
                    // result is negative.
                    level.elementState = 0;
                    rc = activeReader.setupElement(2044,transform.extensionList);
                }
            }
            break;
        default:
            // An unknown state is reset to 0, and rc stays negative, so the next pass runs the
            // state 0 logic.
            activeReader.levels[activeReader.elementLevel].elementState = 0;
        }
    }
    }
    // Returns 0 when no child was taken, or the value from setupElement.
    return rc;
}
}
