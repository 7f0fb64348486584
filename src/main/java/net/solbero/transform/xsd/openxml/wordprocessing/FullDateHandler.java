/*
 * Binds an element that carries at most one attribute, fullDate, and whose children must come in a
 * fixed order. sendEvent saves the cursor and passes the start either to a registered
 * wordprocessing handler, which is also stored on the parse state, or to the generic listener;
 * sendEndEvent routes the end the same way. write rebuilds the name and prefix in the element
 * buffer and then the attribute. unbind repeats only the attribute rewrite for a pending element,
 * using the saved cursor. moveNextChild runs a state machine that accepts element kinds 2852,
 * 2841, 2853 and 2854, each optional, in that order, before the parent's end.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class FullDateHandler implements Cloneable, CursorState {
/**
 * moveNextChild reads its lookup and the type objects passed to setupElement from this field; it
 * is null after the no-argument constructor.
 */
final MsooxWordProcessingTransform transform;

public FullDateHandler(MsooxWordProcessingTransform transform) {
	this.transform = transform;
}

public FullDateHandler() {
	this.transform = null;
}

private boolean reserved = false;

/**
 * Value of the fullDate attribute; if it is null while writeFullDate is true, the attribute is
 * still written, with an empty value.
 */
public XMLGregorianCalendar fullDate;
/**
 * writeFullDateAttribute emits the attribute only while this is true; otherwise the element is
 * left with no attributes.
 */
public boolean writeFullDate;

    public XmlCursor reader;


    /**
     * unbind rewrites the attribute only while this is true; readData clears it.
     */
    public boolean pendingContent;

    public boolean modified;


    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        pendingContent = false;
    }

    @Override
    public boolean isModified() {
        return (modified);
    }


    @Override
    public final void unbind() throws java.io.IOException {
        if (!pendingContent) {
            return;
        }
        pendingContent = false;

        // Uses the cursor saved by sendEvent, so sendEvent must precede unbind; a clone starts
        // with this cleared.
        XmlCursor reader = this.reader;
        ElementInfo parent = reader.levels[reader.elementLevel].element;
        ElementInfo element = parent;

        reader.protectBuffer(element.buf);
        // The element itself serves as the namespace resolver for the attribute prefix.
        writeFullDateAttribute(reader, parent, element);
    }

	/**
	 * Puts the element name and, if the namespace is not the
	 * default one, its prefix into the buffer, then writes the
	 * attributes.
	 */
    @Override
    public final void write(
                final TransformLookup state,
                NamespaceResolver parentResolver,
                XmlNamespace namespace,
                String name,
                ElementInfo element) throws IOException {

        // Request a symbol and the associated buffer
        element.reset();

		// The name sits at offset 0 of the reset buffer, and a prefix, if there is one, follows it
		// directly.
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, parentResolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
	    // Attribute parts are appended after name and prefix, so every offset refers to the same
	    // buffer.
	    writeFullDateAttribute(state, parentResolver, element);
	}
	    
	/**
	 * xml: fullDate 
	 */
	public final void writeFullDateAttribute(
			final TransformLookup state,
			NamespaceResolver parentResolver,
			ElementInfo element) throws IOException {
		element.modified = true;
	    // Resetting the count makes each write start from an empty attribute list.
	    element.attributeCount = 0;
	
	
	    // prefix stays null until it is needed, so the resolver is asked at most once per call.
	    String prefix = null;

	    if (writeFullDate) {
            // Slots are created lazily and reused on later writes; slot 0 must exist in the array.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }

            ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount++];

            attribute.kind = 0;

            StringBuffer buf = element.buf;
            // Each attribute is laid out as value, then name, then prefix. After a 4-character
            // element name and a 19-character value, valueOffset is 4, nameOffset is 23 with
            // length 8, and prefixOffset is 31.
            attribute.valueOffset = buf.length();
            // A null date leaves valueLength at 0 rather than dropping the attribute.
            if (fullDate != null) {
        		XsdBinding.unbindDateTime(fullDate, buf);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();

            buf.append("fullDate");

            attribute.nameLength = buf.length() - attribute.nameOffset;
            if (prefix == null) {
                // The attribute takes whatever prefix the parent resolver maps to the
                // wordprocessing namespace, even when the element itself has no prefix.
                prefix = parentResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
	    }
	}

	@Override
	public final Object clone()  {
	    try {
	        // The copy is shallow, so fullDate and transform are shared; only reader is cleared,
	        // so the copy needs its own sendEvent before unbind.
	        FullDateHandler copy = (FullDateHandler)super.clone();
	        copy.reader = null;
	        return copy;
	    } catch(CloneNotSupportedException cnse) {
	    	// Unreachable in practice because the class implements Cloneable.
	    	throw new Error("Can't happen???");
	    }
	}

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

        @Override
        public final void sendEvent(final XmlCursor reader) throws IOException {
            this.reader = reader;
            ParseState readState = reader.levels[reader.elementLevel];

            ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
            if (eventHandler != null) {
                ((WordprocessingHandler) eventHandler).handle(
                        readState.elementId,
                        readState.element,
                        this);
                // The handler is stored on this level's parse state; the generic branch leaves
                // namespaceHandler untouched.
                readState.namespaceHandler = eventHandler;
            } else {
                reader.eventHandler.startElement(readState.element);
            }
        }

        @Override
        public final void sendEndEvent(XmlCursor reader) throws IOException {
            ParseState readState = reader.levels[reader.elementLevel];

            ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
            // The end event goes to the same kind of receiver that sendEvent chose.
            if (eventHandler != null) {
                ((WordprocessingHandler) eventHandler).afterFullDateHandler(
                        readState.elementId,
                        readState.element);

            } else {
                reader.eventHandler.endElement(readState.element);
            }
        }

        
		@Override
		public boolean resolveRef(final XmlCursor reader, int refId, StreamState target) throws IOException {
	        this.reader = this.reader;
	        // Activates the cursor saved by the last sendEvent and then reports false, so no
	        // reference is resolved here.
	        this.reader.makeActive();
	        boolean forwardRef = false;
	        return forwardRef;
		}

	
        @Override
        public final int moveNextChild(XmlCursor reader) throws IOException {
            // -1 means no decision yet; the loop repeats until a state sets symbol to 0 for the
            // parent's end or to the value from setupElement.
            int symbol = -1;
            ParseState readState = reader.levels[reader.elementLevel];
            ParseState parentState = reader.levels[reader.elementLevel - 1];
            // An empty parent has no children to read, so 0 is returned at once.
            if ((parentState.element).elementEmpty) {
                return 0;
            }
            ElementInfo element = reader.readElementWithMC(transform, false, 33457, 33458, 33459);
            // When no child can be read, the search ends with 0 and the element state is left
            // unchanged.
            if (element == null) {
                return 0;
            }
            // Restart the element loop at this location
            readState.inPreorder = false;
            while (true) {
                if (symbol >= 0) {
                    break;
                }
                // Each of states 2 to 6 tries one optional kind. A mismatch moves on to the next
                // state without consuming the element; a match advances the state and returns its
                // symbol. For example, a kind 2853 child arriving in state 2 skips through 4 to 5,
                // matches there, and leaves state 6 for the next call.
                switch(readState.elementState) {
                    case 0:
                        // Only the end of the parent is accepted here
                        if (element != ElementInfo.NOELEMENT) {
                            element = reader.invalidElement(element, 33457, 33458, 33459);
                            continue;
                        }
                        // symbol becomes 0 only at the parent's end; any other element goes to
                        // invalidElement, and its replacement is rechecked in this state.
                        symbol = 0;
                        continue;
                    // State 1 sets the recovery point and then falls through into state 2.
                    case 1:
                        // Begin Element Loop
                        readState.recoveryState = 2;
                        readState.recoveryIndex = 0;
                    case 2:
                    case 3:
                        if (element.elementKind != 2852) {
                            // elementIndex is restored from saveCount2 whenever a slot is skipped.
                            readState.elementIndex = readState.saveCount2;
                            readState.elementState = 0x4;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (reader.hasLogger()) {
                                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                            }
                            // When a scrub context exists, it is flagged as holding invalid XML,
                            // and state 0 then waits for the parent's end.
                            if (reader.hasScrubContext()) {
                                reader.getScrubContext().hasInvalidXML = true;
                            }
                            readState.elementState = 0x0;
                            continue;
                        } else {
                            if (element.elementKind != 2852) {
                                element = reader.invalidElement(element, 33457, 33458, 33459);
                                continue;
                            } else {
                                // A matching kind that is not qualified is rejected the same way
                                // as a foreign element.
                                if (!element.qualified) {
                                    element = reader.invalidElement(element, 33457, 33458, 33459);
                                    continue;
                                }
                            }
                            readState.elementState = 0x4;
                            // elementState is advanced before setupElement, so the next call
                            // resumes at the following slot.
                            symbol = reader.setupElement(2852, transform.stringType);
                        }
                        break;
                    case 4:
                        if (element.elementKind != 2841) {
                            readState.elementIndex = readState.saveCount2;
                            readState.elementState = 0x5;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (reader.hasLogger()) {
                                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                            }
                            if (reader.hasScrubContext()) {
                                reader.getScrubContext().hasInvalidXML = true;
                            }
                            readState.elementState = 0x0;
                            continue;
                        } else {
                            if (element.elementKind != 2841) {
                                element = reader.invalidElement(element, 33457, 33458, 33459);
                                continue;
                            } else {
                                if (!element.qualified) {
                                    element = reader.invalidElement(element, 33457, 33458, 33459);
                                    continue;
                                }
                            }
                            readState.elementState = 0x5;
                            symbol = reader.setupElement(2841, transform.langType);
                        }
                        break;
                    case 5:
                        if (element.elementKind != 2853) {
                            readState.elementIndex = readState.saveCount2;
                            readState.elementState = 0x6;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (reader.hasLogger()) {
                                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                            }
                            if (reader.hasScrubContext()) {
                                reader.getScrubContext().hasInvalidXML = true;
                            }
                            readState.elementState = 0x0;
                            continue;
                        } else {
                            if (element.elementKind != 2853) {
                                element = reader.invalidElement(element, 33457, 33458, 33459);
                                continue;
                            } else {
                                if (!element.qualified) {
                                    element = reader.invalidElement(element, 33457, 33458, 33459);
                                    continue;
                                }
                            }
                            readState.elementState = 0x6;
                            symbol = reader.setupElement(2853, transform.sdtDateMappingTypeType);
                        }
                        break;
                    case 6:
                        if (element.elementKind != 2854) {
                            readState.elementIndex = readState.saveCount2;
                            // Once the last slot is passed, state 0 admits only the parent's end.
                            readState.elementState = 0x0;
                            continue;
                        }
                        if (element == ElementInfo.NOELEMENT) {
                            if (reader.hasLogger()) {
                                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                            }
                            if (reader.hasScrubContext()) {
                                reader.getScrubContext().hasInvalidXML = true;
                            }
                            readState.elementState = 0x0;
                            continue;
                        } else {
                            if (element.elementKind != 2854) {
                                element = reader.invalidElement(element, 33457, 33458, 33459);
                                continue;
                            } else {
                                if (!element.qualified) {
                                    element = reader.invalidElement(element, 33457, 33458, 33459);
                                    continue;
                                }
                            }
                            // A match on the last kind also returns to state 0, so no further
                            // child may follow it.
                            readState.elementState = 0x0;
                            symbol = reader.setupElement(2854, transform.calendarTypeType);
                        }
                        break;
                    default:
                        // An unknown state is reset to 0; symbol stays -1, so the loop runs again
                        // in state 0.
                        reader.levels[reader.elementLevel].elementState = 0;
                        break;
                }
            }
            return symbol;
        }
}
