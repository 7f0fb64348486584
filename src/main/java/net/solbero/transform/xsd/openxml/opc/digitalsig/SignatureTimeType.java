/*
 * Cursor state for CT_SignatureTime, which has no text or attributes and must contain a Format
 * element followed by a Value element. moveNextChild runs a state machine kept in the parse
 * level's elementState: states 1 to 3 wait for Format (2004), state 4 waits for Value (2005), and
 * state 0 treats any further child as invalid. The markup compatibility kinds 4008 to 4010
 * (AlternateContent, Choice, Fallback) are passed to the cursor's read and invalid-element
 * routines. Events go to the namespace listener or to the cursor's generic handler, as in the
 * other cursor states.
 */
package net.solbero.transform.xsd.openxml.opc.digitalsig;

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
 * Cursor state for the schema type CT_SignatureTime
 */
public final class SignatureTimeType implements Cloneable, CursorState {
    final OpcDigitalSigTransform owner;
    public boolean pending;
    public boolean modified;
    private boolean active = false;
    public XmlCursor stream;
    
	public SignatureTimeType(OpcDigitalSigTransform theOwner) {
        owner = theOwner;
	}

    public SignatureTimeType() {
        owner = null;
    }

	public final void readData(XmlCursor s) throws IOException {
		// Only clears pending; unlike Format, this type has no simple content to read.
		pending = false;
	}

    public boolean isModified() {
        return modified;
    }

	public final void unbind() throws IOException {
		if ( !pending ) return;
		pending = false;
		XmlCursor s = stream;
		ParseState level = s.levels[s.elementLevel];
		ElementInfo ourElement = level.element;
		ElementInfo element = s.levels[s.elementLevel].element;
		s.protectBuffer(element.buf);
        resetElement(s, ourElement, element);
	}

	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
	throws IOException
	{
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
		resetElement(lookup, resolver, element);
	}
	
	/**
	 * Marks the element modified and drops all attributes; nothing is appended, so the written
	 * element carries only its name and prefix.
	 */
	public final void resetElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
	throws IOException
	{
	    element.modified = true;
		ElementInfo.AttributeInfo attribute = null;
		element.attributeCount = 0;
		
	}

	public final Object clone() {
		try {
			SignatureTimeType result = (SignatureTimeType) super.clone();
			result.stream = null;
            return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor s) throws IOException {
        	}

	/**
	 * On the generic path no text event is sent, since this type has no simple content.
	 */
	public final void sendEvent(XmlCursor s) throws IOException {
        this.stream = s;
        ParseState level = s.levels[s.elementLevel];
        ElementEventListener theHandler = s.getEventHandler(XmlNamespace.openxml_opc_digitalsig);
        if (theHandler != null) {
            ((DigitalSigEventHandler)theHandler).startSignatureTime(level.elementId, level.element, this);
            level.namespaceHandler = theHandler;
        } else {
		    s.eventHandler.startElement(level.element);
        }
	}

	public final void sendEndEvent(XmlCursor s) throws IOException {
		ParseState level = s.levels[s.elementLevel];
        ElementEventListener theHandler = s.getEventHandler(XmlNamespace.openxml_opc_digitalsig);
		if (theHandler != null) {
            ((DigitalSigEventHandler)theHandler).endSignatureTime(level.elementId, level.element);
        } else {
		    s.eventHandler.endElement(level.element);
        }
	}

	public boolean resolveRef(XmlCursor s, int depth, StreamState state) throws IOException {
        boolean done = false;
		// Reactivates the cursor saved by sendEvent instead of the one passed in, and returns
		// false in every case.
		s = this.stream;
		this.stream = s;
        s.makeActive();
		return done;
	}

	public final int moveNextChild(XmlCursor s) throws IOException {
        int result = -1;

		ParseState level = s.levels[s.elementLevel];
		// An empty parent element has no children, so nothing is read.
		if (s.levels[s.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		// A null element ends the walk with 0; NOELEMENT, by contrast, is handled per state below.
		ElementInfo element = s.readElementWithMC(owner, false, 4008, 4009, 4010);
		if (element == null) {
			return 0;
		}
		level.inPreorder = false;
		// Loops until setupElement yields a non-negative result; each invalidElement call returns
		// the next element, which is tested against the same state.
		while (result < 0) {
			switch (level.elementState) {
			case 0:
				if (element == ElementInfo.NOELEMENT) {
					return 0;
				}
				element = s.invalidElement(element, 4008, 4009, 4010);
				break;
			case 1:
				// State 1 records recovery state 2 at index 0, then checks for Format exactly as
				// states 2 and 3 do.
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				// falls through
			case 2:
			case 3:
				// The children ended before Format arrived. Where a logger or scrub context
				// exists, this logs a warning and flags invalid XML, then drops to state 0, whose
				// next pass returns 0.
				if (element == ElementInfo.NOELEMENT) {
					if (s.hasLogger())
						s.getLogger().logWarning("The element '" + s.getFullPath() + "' ended invalidly");
					if (s.hasScrubContext())
						s.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind == 2004) {
					// When element.qualified is false, the element is handed to invalidElement and
					// not set up.
					if (!element.qualified) {
						element = s.invalidElement(element, 4008, 4009, 4010);
						break;
					}
					// Moving to state 4 first makes the next call look for Value. For children
					// Format then Value: the first call goes from state 1 to 4 and sets up Format,
					// the second from 4 to 0 and sets up Value, and a later NOELEMENT in state 0
					// returns 0.
					level.elementState = 4;
					result = s.setupElement(2004, owner.formatType);
					break;
				}
				element = s.invalidElement(element, 4008, 4009, 4010);
				break;
			case 4:
				// Value is missing after Format; this is handled the same way as a missing Format.
				if (element == ElementInfo.NOELEMENT) {
					if (s.hasLogger())
						s.getLogger().logWarning("The element '" + s.getFullPath() + "' ended invalidly");
					if (s.hasScrubContext())
						s.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					break;
				}
				if (element.elementKind == 2005) {
					if (!element.qualified) {
						element = s.invalidElement(element, 4008, 4009, 4010);
						break;
					}
					// After Value, state 0 makes any further child invalid.
					level.elementState = 0;
					result = s.setupElement(2005, owner.valueType);
					break;
				}
				element = s.invalidElement(element, 4008, 4009, 4010);
				break;
			default:
				// An unrecognised state is reset to 0, and the loop re-tests the same element.
				s.levels[s.elementLevel].elementState = 0;
			}
		}
		return result;
	}

    }
