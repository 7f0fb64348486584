/*
 * Handles one wordprocessing element for a cursor-driven XML transform. sendEvent and sendEndEvent
 * pass the element to a registered wordprocessing listener, or else to the cursor's generic
 * handler. moveNextChild validates and dispatches the element's children, and write and
 * writeAttributes rebuild its name and attributes in the element's character buffer. Child parsing
 * keeps no state in this object: it lives in the cursor's per-level ParseState, so each call
 * resumes where the last one stopped. sendEvent stores the cursor that resolveRef and unbind later
 * use, and clone drops it.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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
 * Wordprocessing element state with the optional "uri" and the "element" attributes;
 * its children are read through a state machine.
 */
public final class WordProcessingElementHandler11 implements Cloneable, CursorState {
	/**
	 * Supplies the child types handed to setupElement and holds the lazily resolved math types and
	 * name ids, so a resolution done by one handler serves every handler built on the same
	 * transform. It is null for instances made with the no-argument constructor, and moveNextChild
	 * reads fields of it on every path that accepts a child, so those instances must not read
	 * children.
	 */
	final MsooxWordProcessingTransform transform;
    /**
     * Gate for unbind: the attribute rewrite happens only while this is true, and both readData
     * and unbind reset it to false. No method in this class sets it to true; being public, it is
     * set by the code that uses the handler.
     */
    public boolean pendingUnbind;
    /**
     * Reported by isModified. No method here writes it; writeAttributes sets element.modified on
     * the ElementInfo instead, which is a separate flag.
     */
    public boolean modified;
    private boolean closed = false;
    /**
     * Value of the uri attribute. It is read only when hasUri is true, and a null value is written
     * as an empty attribute value.
     */
    public String uri;
    /**
     * Decides whether writeAttributes emits the uri attribute at all; when false the element
     * carries only the element attribute, whatever uri holds.
     */
    public boolean hasUri;

	
	/**
	 * Binds the handler to the transform whose type table and math caches moveNextChild uses.
	 */
	public WordProcessingElementHandler11(MsooxWordProcessingTransform transform0) {
		super();
		this.transform = transform0;
	}

	/**
	 * Builds a handler with no transform; event dispatch and attribute writing still work because
	 * neither of them touches transform.
	 */
	public WordProcessingElementHandler11() {
		this.transform = null;
	}
	
	/**
	 * Reads nothing from the cursor. Its only effect is to disarm a pending unbind, so an unbind
	 * that follows does nothing until pendingUnbind is set again.
	 */
	public final void readData(XmlCursor cursor) throws IOException {
        pendingUnbind = false;
    }

    public boolean isModified() {
        return modified;
    }	
	
	/**
	 * Rewrites the attributes of the element at the cursor's current level from uri, hasUri and
	 * elementValue, once per arming of pendingUnbind. It uses the cursor stored by sendEvent, so
	 * sendEvent must have run on this instance first; before any event, and after clone, context
	 * is null.
	 */
	public final void unbind() throws IOException {
        if (!this.pendingUnbind) {
            return;
        }
        // Cleared before the rewrite, so a second call returns at once even if the rewrite throws
        // an IOException.
        this.pendingUnbind = false;
        // Rewrite the attributes of the current element
        final XmlCursor context = this.context;
        // start and save are the same ElementInfo object, the one held by the current level, so
        // the rewrite appends into that element's own buffer.
        final ElementInfo start = context.levels[context.elementLevel].element;
        ElementInfo save = context.levels[context.elementLevel].element;
        context.protectBuffer(start.buf);
        writeAttributes(context, save, start);
    }    
	
	/**
	 * Rebuilds an element from nothing: after reset, the name goes at offset 0 of element.buf, an
	 * optional prefix follows, and writeAttributes then appends the attribute texts. Every part is
	 * located by an offset and a length into that one buffer rather than held as its own String.
	 * The ftable argument is only passed on to writeAttributes, which does not read it.
	 */
	public final void write(TransformLookup ftable, NamespaceResolver nresolve,
			XmlNamespace element_namespace, String element_name, ElementInfo element) throws IOException {
        element.reset();
        // The name starts at offset 0 and elementLength is taken as the whole buffer length, so
        // both are right only when reset leaves buf empty. All later offsets are measured from
        // buf.length() and do not depend on that.
        element.elementOffset = 0;
        element.buf.append(element_name);
        // Write the output element name
        element.elementLength = element.buf.length();
        element.elementNamespace = element_namespace;
        // Namespaces are compared by reference. An element in the default namespace is written
        // without a prefix: prefixLength 0 marks the absence, and prefixOffset keeps whatever
        // reset left.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // Write the namespace prefix.
            final String prefix = element.mapNamespace(element.elementNamespace, nresolve);
            // Example: name el gives buf el and elementLength 2; a mapped prefix xy then gives
            // prefixOffset 2, buf elxy and prefixLength 2. The prefix text comes from the
            // element's own mapNamespace, while the attributes resolve theirs through
            // nresolve.getMappedNamespace.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        // Attributes are appended after the name and prefix. writeAttributes restarts the
        // attribute count, so attributes from before the reset are not counted.
        writeAttributes(ftable, nresolve, element);        
    }	

    /**
     * Replaces the attribute list rather than adding to it: attributeCount restarts at 0, a uri
     * attribute is added when hasUri, and an element attribute is always added, so the count ends
     * at 1 or 2. Existing slots in element.attributes are reused and only null slots get a fresh
     * newAttribute. The array therefore needs at least two entries, or an
     * ArrayIndexOutOfBoundsException follows. Both attributes go in the openxml_wordprocessing
     * namespace.
     */
    public final void writeAttributes(TransformLookup ftable, NamespaceResolver nresolve, ElementInfo element) throws IOException {
        // Flags the ElementInfo as changed; this is the element's flag, not the handler's modified
        // field.
        element.modified = true;
        element.attributeCount = 0;
        // Holds the prefix for openxml_wordprocessing once it has been looked up, so
        // getMappedNamespace runs once per call whether one or two attributes are written.
        String prefix = null;
        if (this.hasUri) {
            ElementInfo.AttributeInfo attr;
            // A slot left from an earlier write is reused as it is; every field that matters is
            // overwritten below.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount++];
            attr.kind = 0;
            final StringBuffer buf = element.buf;
            // Each attribute appends its value, then its name, then its prefix to the shared
            // buffer. Example: buffer length 10, uri abc and prefix xy give valueOffset 10 and
            // valueLength 3, nameOffset 13 and nameLength 3, prefixOffset 16 and prefixLength 2,
            // leaving the buffer at length 18.
            attr.valueOffset = buf.length();
            // A null uri appends nothing, so valueLength is 0 and nameOffset equals valueOffset;
            // the attribute is still emitted.
            if (this.uri != null) {
                buf.append(this.uri);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("uri");
            attr.nameLength = buf.length() - attr.nameOffset;
            // prefix is always null at this point, so on the uri path the lookup always runs, and
            // the element attribute below reuses its result.
            if (prefix == null) {
                prefix = nresolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // The element attribute is written on every call, after the uri attribute when there is
        // one, so it occupies slot 0 or slot 1.
        ElementInfo.AttributeInfo attr;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount++];
        attr.kind = 0;
        final StringBuffer buf = element.buf;
        attr.valueOffset = buf.length();
        // As with uri, a null elementValue yields an attribute with an empty value rather than no
        // attribute.
        if (this.elementValue != null) {
            buf.append(this.elementValue);
        }
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("element");
        attr.nameLength = buf.length() - attr.nameOffset;
        // The lookup runs here only when hasUri was false; otherwise the prefix found for the uri
        // attribute is reused.
        if (prefix == null) {
            prefix = nresolve.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        }
        attr.prefixOffset = buf.length();
        buf.append(prefix);
        attr.prefixLength = buf.length() - attr.prefixOffset;
        attr.namespace = XmlNamespace.openxml_wordprocessing;
    }   	
	
    
    
	/**
	 * Value of the element attribute written by writeAttributes.
	 */
	public String elementValue;      
    /**
     * Cursor last passed to sendEvent; resolveRef and unbind work through it instead of their own
     * arguments. It is null before the first sendEvent and in every clone.
     */
    public XmlCursor context;
	
	@Override
	public final Object clone() {
        try {
            final WordProcessingElementHandler11 element = (WordProcessingElementHandler11) super.clone();
            element.context = null;
            return element;
        } catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so Object.clone does not throw here; the Error only
            // turns the checked exception into an unchecked one.
            throw new Error("Can't happen???");
        }
    }
	
	@Override
	public void setVariables(XmlCursor context) throws IOException {
		
	}	

	@Override
	public final void sendEvent(XmlCursor context) throws IOException {
        // Stored before any listener runs, so a listener that receives this handler already finds
        // its cursor set, and so resolveRef and unbind can use it later.
        this.context = context;
        ParseState level = context.levels[context.elementLevel];
        final ElementEventListener event_handler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // A registered listener must be a WordprocessingHandler; any other type fails the cast
        // with a ClassCastException.
        if (null != event_handler) {
            ((WordprocessingHandler)event_handler).handle(level.elementId, level.element, this);
            // The listener is recorded on the level only in this branch; sendEndEvent looks the
            // listener up again rather than reading this field.
            level.namespaceHandler = event_handler;
        } else {
            // Without a wordprocessing listener, the level's namespaceHandler is left as it was.
            context.eventHandler.startElement(level.element);
        }
    }
	
	@Override
	public final void sendEndEvent(XmlCursor context) throws IOException {
        // Mirrors sendEvent for the end of the element: the registered wordprocessing listener
        // gets the afterWordProcessingElementHandler11 callback, and otherwise the generic
        // eventHandler gets endElement. It does not touch this.context.
        ParseState level = context.levels[context.elementLevel];
        final ElementEventListener event_handler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (null != event_handler) {
            ((WordprocessingHandler)event_handler).afterWordProcessingElementHandler11(level.elementId, level.element);
        } else {
            context.eventHandler.endElement(level.element);
        }
    }
	
	@Override
	public boolean resolveRef(XmlCursor context, int depth, StreamState state) throws IOException {
        this.context.makeActive();
		return false;
	}
	
	@Override
	public final int moveNextChild(XmlCursor context) throws IOException {
        // -1 means no decision yet. States that only move to another state leave it negative, and
        // the loop runs again on the same element.
        int type_id = -1;
        final ParseState level = context.levels[context.elementLevel];
        // Requires an elementLevel of at least 1, since the level above is read.
        final ParseState parent_level = context.levels[context.elementLevel - 1];
        // If the element one level up is empty there is nothing to read, and 0 is returned without
        // reading or changing the state.
        if (parent_level.element.elementEmpty) {
            return 0;
        }
        // The same three codes passed here are passed to every invalidElement call below. A null
        // result ends the children at once with 0.
        ElementInfo element = context.readElementWithMC(this.transform, false, 33457, 33458, 33459);
        if (null == element) {
            return 0;
        }
        level.inPreorder = false;
        // Runs until some state stores a non-negative type_id. The element is read once per call,
        // and inside the loop only invalidElement replaces it.
        while (type_id < 0) {
            switch (level.elementState) {
            	// End state: only NOELEMENT is accepted here. Any real element is handed to
            	// invalidElement and the replacement is checked again, until NOELEMENT arrives.
            	case 0: {
            		if (element != ElementInfo.NOELEMENT) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		// 0 stops the loop and is also the result that means no more children.
            		type_id = 0;
            		break;
            	}
            	// Sets up recovery, then falls through into the optional first-child check shared
            	// with states 2 and 3.
            	case 1: {
            		level.recoveryState = 2;
            		level.recoveryIndex = 0;
            	}
            	case 2:	
            	case 3: {
            		// Kind 2899 is an optional leading child. Any other kind skips it:
            		// elementIndex is restored from saveCount2, and state 4 opens the main group,
            		// still on this same element.
            		if (element.elementKind != 2899) {
            			level.elementIndex = level.saveCount2;
                		level.elementState = 4;
                		break;
            		}
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2899) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		// An unqualified 2899 is rejected through invalidElement rather than skipped,
            		// and the state stays as it was for the replacement.
            		if (element.qualified) {
            			level.elementState = 4;
            			// Moves to state 4 before setting up the child, so the next call starts
            			// the main group after it.
            			type_id = context.setupElement(2899, transform.smartTagPrType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Saves the outer count in saveCount2, starts the main group's count at 0, and
            	// then chooses the branch in state 6 without counting.
            	case 4: {
            		level.saveCount2 = level.elementIndex;
            		level.elementIndex = 0;
            		level.elementState = 6;
            		break;
            	}
            	// Entered after each finished member of the main group: it counts that member,
            	// then falls into state 6 to choose the next branch.
            	case 5: {
            		level.elementIndex ++;
            	}
            	case 6: {
            		// resolveStartState sends the run-level kinds and the math kinds to state 7,
            		// and kinds 2566, 2567 and 2568 to states 50, 53 and 54. Anything else goes to
            		// state 0, which ends the children.
            		level.elementState = resolveStartState(context, element);
            		break;
            	}
            	// Opens the run-level group inside the main group: saves the main count in
            	// saveCount3 and restarts elementIndex at 0.
            	case 7: {
            		level.saveCount3 = level.elementIndex;
            		level.elementIndex = 0;
            		level.elementState = 9;
            		break;
            	}
            	// Entered after each accepted run-level child: counts it and falls into state 9.
            	case 8: {
            		level.elementIndex ++;
            	}
            	case 9: {
            		// resolveEndState picks one of states 10 to 15 for six specific kinds and
            		// state 16 for the markup and math kinds. Anything else goes to state 5, which
            		// returns to the main group.
            		level.elementState = resolveEndState(context, element);
            		break;
            	}
            	// Accepts a qualified kind 2437 with customXmlRunType and resumes in state 8. If
            	// element is NOELEMENT, for instance as returned by invalidElement after a
            	// rejected child, a warning with the full path is logged and the scrub context is
            	// marked as holding invalid XML. State 0 then returns 0 within the same call. A
            	// wrong kind or an unqualified element goes to invalidElement, and this state is
            	// retried on the replacement.
            	case 10: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2437) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 8;
            			type_id = context.setupElement(2437, transform.customXmlRunType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Same pattern as state 10, for kind 2477 with smartTagRunType, resuming in state
            	// 8.
            	case 11: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2477) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 8;
            			type_id = context.setupElement(2477, transform.smartTagRunType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Same pattern, for kind 2438 with sdtRunType, resuming in state 8.
            	case 12: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2438) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 8;
            			type_id = context.setupElement(2438, transform.sdtRunType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Same pattern, for kind 2478 with dirContentRunType, resuming in state 8.
            	case 13: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2478) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 8;
            			type_id = context.setupElement(2478, transform.dirContentRunType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Same pattern, for kind 2479 with bdoContentRunType, resuming in state 8.
            	case 14: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2479) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 8;
            			type_id = context.setupElement(2479, transform.bdoContentRunType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Same pattern, for kind 2480 with the transform's rState, resuming in state 8.
            	case 15: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2480) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 8;
            			type_id = context.setupElement(2480, transform.rState);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Opens the markup group: the run-level count goes to saveCount4, elementIndex
            	// restarts at 0, and state 18 picks the branch.
            	case 16: {
            		level.saveCount4 = level.elementIndex;
            		level.elementIndex = 0;
            		level.elementState = 18;
            		break;
            	}
            	// Entered after each accepted markup child: counts it and falls into state 18.
            	case 17: {
            		level.elementIndex ++;
            	}
            	case 18: {
            		// resolveChildState sends 2441, 2442 and 2443 to states 19 to 21, 2444 to 2459
            		// to the repeat group at 22, 2460 to 2463 to states 41 to 44, and the two math
            		// kinds to 45. Anything else goes to state 8, which leaves the markup group.
            		level.elementState = resolveChildState(context, element);
            		break;
            	}
            	// Kind 2441 is read with proofErrType, and the group resumes in state 17. A
            	// different kind leaves without reading: elementIndex is restored from saveCount5,
            	// and state 17 tries the markup group again on the same element.
            	case 19: {
            		if (element.elementKind != 2441) {
            			level.elementIndex = level.saveCount5;
                		level.elementState = 17;
                		break;
            		}
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2441) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 17;
            			type_id = context.setupElement(2441, transform.proofErrType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// As state 19, for kind 2442 with permStartType.
            	case 20: {
            		if (element.elementKind != 2442) {
            			level.elementIndex = level.saveCount5;
                		level.elementState = 17;
                		break;
            		}
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2442) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 17;
            			type_id = context.setupElement(2442, transform.permStartType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// As state 19, for kind 2443 with permType.
            	case 21: {
            		if (element.elementKind != 2443) {
            			level.elementIndex = level.saveCount5;
                		level.elementState = 17;
                		break;
            		}
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2443) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 17;
            			type_id = context.setupElement(2443, transform.permType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Opens the repeat group: saves the markup count in saveCount5, restarts
            	// elementIndex at 0, and lets state 24 pick the member.
            	case 22: {
            		level.saveCount5 = level.elementIndex;
            		level.elementIndex = 0;
            		level.elementState = 24;
            		break;
            	}
            	// Entered after each repeat member: counts it and falls into state 24 to look for
            	// another.
            	case 23: {
            		level.elementIndex ++;
            	}
            	case 24: {
            		// Example trace for a kind 2444 child met in state 6: resolveStartState gives
            		// 7, state 7 gives 9, resolveEndState gives 16, state 16 gives 18,
            		// resolveChildState gives 22, and state 22 gives 24. resolveRepeatState then
            		// gives 25, which sets up 2444 with bookmarkType and stores state 23. If the
            		// next call reads kind 2437, the states run 23, 24, 17, 18, 8 and 9, and
            		// resolveEndState gives 10, which accepts it with customXmlRunType.
            		level.elementState = resolveRepeatState(context, element);
            		break;
            	}
            	// States 25 to 40 each read one kind from the repeat group, then resume in state
            	// 23 to look for another. Several kinds share a transform type here: for example,
            	// 2447, 2449, 2450 and 2451 all use markupRangeType. The kind number passed to
            	// setupElement is still the element's own.
            	case 25: {
            		// On first entry the kind always matches, because resolveRepeatState chose
            		// this state from the element's kind. The mismatch branch matters only once
            		// invalidElement has replaced the element.
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2444) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			// Kind 2444 is the only repeat member set up with bookmarkType.
            			type_id = context.setupElement(2444, transform.bookmarkType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 26: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2445) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			type_id = context.setupElement(2445, transform.markupRangeType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 27: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2446) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			// Kinds 2446 and 2448 both use moveBookmarkType.
            			type_id = context.setupElement(2446, transform.moveBookmarkType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 28: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2447) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			// The kind is 2447, but it is set up with markupRangeType.
            			type_id = context.setupElement(2447, transform.markupRangeType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 29: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2448) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			type_id = context.setupElement(2448, transform.moveBookmarkType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 30: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2449) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			type_id = context.setupElement(2449, transform.markupRangeType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 31: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2450) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			type_id = context.setupElement(2450, transform.markupRangeType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 32: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2451) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			type_id = context.setupElement(2451, transform.markupRangeType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 33: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2452) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			// Kinds 2452, 2454, 2456 and 2458 share trackChangeType, alternating with
            			// the markupType kinds 2453, 2455, 2457 and 2459.
            			type_id = context.setupElement(2452, transform.trackChangeType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 34: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2453) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			type_id = context.setupElement(2453, transform.markupType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 35: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2454) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			type_id = context.setupElement(2454, transform.trackChangeType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 36: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2455) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			type_id = context.setupElement(2455, transform.markupType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 37: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2456) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			type_id = context.setupElement(2456, transform.trackChangeType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 38: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2457) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			type_id = context.setupElement(2457, transform.markupType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 39: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2458) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			type_id = context.setupElement(2458, transform.trackChangeType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	case 40: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2459) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 23;
            			type_id = context.setupElement(2459, transform.markupType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Kind 2460 with runTrackChangeType. As in states 19 to 21, a different kind
            	// returns to state 17 with elementIndex restored from saveCount5.
            	case 41: {
            		if (element.elementKind != 2460) {
            			level.elementIndex = level.saveCount5;
                		level.elementState = 17;
                		break;
            		}
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2460) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 17;
            			type_id = context.setupElement(2460, transform.runTrackChangeType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// As state 41, for kind 2461.
            	case 42: {
            		if (element.elementKind != 2461) {
            			level.elementIndex = level.saveCount5;
                		level.elementState = 17;
                		break;
            		}
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2461) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 17;
            			type_id = context.setupElement(2461, transform.runTrackChangeType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Kind 2462 with runTrackChangeType. Unlike states 41 and 42, there is no early
            	// exit for another kind; a mismatch goes straight to invalidElement.
            	case 43: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2462) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 17;
            			type_id = context.setupElement(2462, transform.runTrackChangeType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// As state 43, for kind 2463. All four kinds from 2460 to 2463 share
            	// runTrackChangeType.
            	case 44: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2463) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 17;
            			type_id = context.setupElement(2463, transform.runTrackChangeType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Opens the math group: saves the markup count in saveCount5, the same slot state
            	// 22 uses, and restarts elementIndex at 0.
            	case 45: {
            		level.saveCount5 = level.elementIndex;
            		level.elementIndex = 0;
            		level.elementState = 47;
            		break;
            	}
            	// Entered after each math child: counts it and falls into state 47.
            	case 46: {
            		level.elementIndex ++;
            	}
            	case 47: {
            		// resolveMathState sends 4464 to 48 and 4465 to 49; any other kind goes back
            		// to state 17 in the markup group.
            		level.elementState = resolveMathState(context, element);
            		break;
            	}
            	// Accepts kind 4464, but sets it up with a name id and type from the math
            	// namespace (CT_OMathPara, oMathPara) rather than a wordprocessing kind, and
            	// resumes in state 46.
            	case 48: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 4464) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 46;
            			// Resolved on first use and kept on the shared transform, with null
            			// meaning not yet resolved. Later acceptances by any handler of this
            			// transform skip the lookup.
            			if (this.transform.mathParaType == null) {
            				this.transform.mathParaType = context.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");
            			}
            			// -1 marks an unresolved name id, so the lookup runs only while the cached
            			// value is still -1.
            			if (this.transform.mathParaNameId == -1) {
            				this.transform.mathParaNameId = context.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");
            			}
            			// The resolved foreign name id is passed instead of 4464, so the child is
            			// set up under its math name.
            			type_id = context.setupElement(this.transform.mathParaNameId, this.transform.mathParaType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Same as state 48, for kind 4465, resolving CT_OMath and oMath into their own
            	// cache fields.
            	case 49: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 4465) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 46;
            			if (this.transform.mathType == null) {
            				this.transform.mathType = context.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
            			}
            			if (this.transform.mathNameId == -1) {
            				this.transform.mathNameId = context.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
            			}
            			type_id = context.setupElement(this.transform.mathNameId, this.transform.mathType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Opens the 2566 group from the main group: saves the main count in saveCount3,
            	// the slot state 7 also uses, and restarts elementIndex at 0.
            	case 50: {
            		level.saveCount3 = level.elementIndex;
            		level.elementIndex = 0;
            		level.elementState = 52;
            		break;
            	}
            	// Entered after each accepted 2566: counts it and falls into state 52, so 2566 may
            	// repeat.
            	case 51: {
            		level.elementIndex ++;
            	}
            	case 52: {
            		// Any kind other than 2566 ends this group: elementIndex is restored from
            		// saveCount3, and state 5 returns to the main group with the same element.
            		// Example: two 2566 children then a 2567 run 6, 50, 52 (accept), then 51, 52
            		// (accept), then 51, 52, 5, 6 and 53, which accepts the 2567.
            		if (element.elementKind != 2566) {
            			level.elementIndex = level.saveCount3;
                		level.elementState = 5;
                		break;
            		}
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2566) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 51;
            			type_id = context.setupElement(2566, transform.simpleFieldType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Kind 2567 is read with hyperlinkType, and the main group resumes at state 5. It
            	// has no repeat state of its own, but state 5 can choose it again.
            	case 53: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2567) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 5;
            			type_id = context.setupElement(2567, transform.hyperlinkType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
            	// Kind 2568 is read with relType and likewise resumes at state 5.
            	case 54: {
            		if (element == ElementInfo.NOELEMENT) {
            			if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
            			if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML= true;
                        }
            			level.elementState = 0;
            			break;
            		}
            		if (element.elementKind != 2568) {
            			element = context.invalidElement(element, 33457,33458,33459);
            			break;
            		}
            		if (element.qualified) {
            			level.elementState = 5;
            			type_id = context.setupElement(2568, transform.relType);
            			break;
                    }
            		element = context.invalidElement(element, 33457,33458,33459);
            		break;
            	}
                // Any state number not listed falls back to state 0, which accepts only the end of
                // the children.
                default: {
                    context.levels[context.elementLevel].elementState = 0;
                }
            }
        }
        // Holds either 0 from an end path or the value setupElement gave for the accepted child.
        return type_id;
    }
	
	/**
	 * Chooses the branch of the main group from the element's kind; the context argument is not
	 * used. Example for kind 2566 met in state 24: resolveRepeatState's default gives 17,
	 * resolveChildState's default gives 8, and resolveEndState's default gives 5. Here it maps to
	 * 50, so the cascade steps out one group at a time, incrementing elementIndex at states 17, 8
	 * and 5 on the way.
	 */
	private int resolveStartState(XmlCursor context, ElementInfo element) throws IOException {
		switch (element.elementKind) {
			case 2437: {
				return 7;
			}
			case 2477: {
				return 7;
			}
			case 2438: {
				return 7;
			}
			case 2478: {
				return 7;
			}
			case 2479: {
				return 7;
			}
			case 2480: {
				return 7;
			}
			case 4464: {
				return 7;
			}
			case 4465: {
				return 7;
			}
			case 2441: {
				return 7;
			}
			case 2442: {
				return 7;
			}
			case 2443: {
				return 7;
			}
			case 2444: {
				return 7;
			}			
			case 2445: {
				return 7;
			}			
			case 2446: {
				return 7;
			}			
			case 2447: {
				return 7;
			}			
			case 2448: {
				return 7;
			}			
			case 2449: {
				return 7;
			}			
			case 2450: {
				return 7;
			}			
			case 2451: {
				return 7;
			}			
			case 2452: {
				return 7;
			}			
			case 2453: {
				return 7;
			}			
			case 2454: {
				return 7;
			}			
			case 2455: {
				return 7;
			}			
			case 2456: {
				return 7;
			}			
			case 2457: {
				return 7;
			}			
			case 2458: {
				return 7;
			}			
			case 2459: {
				return 7;
			}			
			case 2460: {
				return 7;
			}			
			case 2461: {
				return 7;
			}			
			case 2462: {
				return 7;
			}			
			case 2463: {
				return 7;
			}			
			// These three kinds open their own branches of the main sequence instead of the
			// run-level group.
			case 2566: {
				return 50;
			}
			case 2567: {
				return 53;
			}			
			case 2568: {
				return 54;
			}			
			// 0 becomes the next state, so an unknown kind here ends the children, and state 0
			// hands any real element to invalidElement.
			default: {
				return 0;
			}
		}
	}
	
	/**
	 * Chooses, once a run-level group is open, between the six single run kinds (states 10 to 15)
	 * and the markup group (state 16). The context argument is not used.
	 */
	private int resolveEndState(XmlCursor context, ElementInfo element) throws IOException {
		switch (element.elementKind) {
			case 2437: {
				return 10;
			}
			case 2477: {
				return 11;
			}
			case 2438: {
				return 12;
			}
			case 2478: {
				return 13;
			}
			case 2479: {
				return 14;
			}
			case 2480: {
				return 15;
			}
			case 2441: {
				return 16;
			}
			case 2442: {
				return 16;
			}
			case 2443: {
				return 16;
			}
			case 2444: {
				return 16;
			}			
			case 2445: {
				return 16;
			}			
			case 2446: {
				return 16;
			}			
			case 2447: {
				return 16;
			}			
			case 2448: {
				return 16;
			}			
			case 2449: {
				return 16;
			}			
			case 2450: {
				return 16;
			}			
			case 2451: {
				return 16;
			}			
			case 2452: {
				return 16;
			}			
			case 2453: {
				return 16;
			}			
			case 2454: {
				return 16;
			}			
			case 2455: {
				return 16;
			}			
			case 2456: {
				return 16;
			}			
			case 2457: {
				return 16;
			}			
			case 2458: {
				return 16;
			}			
			case 2459: {
				return 16;
			}			
			case 2460: {
				return 16;
			}			
			case 2461: {
				return 16;
			}			
			case 2462: {
				return 16;
			}			
			case 2463: {
				return 16;
			}			
			// The math kinds also pass through the markup group, where resolveChildState sends
			// them on to state 45.
			case 4464: {
				return 16;
			}
			case 4465: {
				return 16;
			}
			
			// 5 leaves the run-level group and returns to the main group with the same element.
			default: {
				return 5;
			}
		}
	}
	
	/**
	 * Chooses the branch inside the markup group; the context argument is not used.
	 */
	private int resolveChildState(XmlCursor context, ElementInfo element) throws IOException {
		switch (element.elementKind) {
			case 2441: {
				return 19;
			}
			case 2442: {
				return 20;
			}
			case 2443: {
				return 21;
			}
			case 2444: {
				return 22;
			}			
			case 2445: {
				return 22;
			}			
			case 2446: {
				return 22;
			}			
			case 2447: {
				return 22;
			}			
			case 2448: {
				return 22;
			}			
			case 2449: {
				return 22;
			}			
			case 2450: {
				return 22;
			}			
			case 2451: {
				return 22;
			}			
			case 2452: {
				return 22;
			}			
			case 2453: {
				return 22;
			}			
			case 2454: {
				return 22;
			}			
			case 2455: {
				return 22;
			}			
			case 2456: {
				return 22;
			}			
			case 2457: {
				return 22;
			}			
			case 2458: {
				return 22;
			}			
			case 2459: {
				return 22;
			}
			case 2460: {
				return 41;
			}
			case 2461: {
				return 42;
			}			
			case 2462: {
				return 43;
			}			
			case 2463: {
				return 44;
			}			
			case 4464: {
				return 45;
			}			
			case 4465: {
				return 45;
			}			
			// 8 leaves the markup group for the run-level group, which may read a run kind or step
			// out further.
			default: {
				return 8;
			}
		}
	}
	
	/**
	 * Maps each of the sixteen repeat kinds from 2444 to 2459, in order, onto states 25 to 40. The
	 * context argument is not used.
	 */
	private int resolveRepeatState(XmlCursor context, ElementInfo element) throws IOException {
		switch (element.elementKind) {
			case 2444: {
				return 25;
			}			
			case 2445: {
				return 26;
			}			
			case 2446: {
				return 27;
			}			
			case 2447: {
				return 28;
			}			
			case 2448: {
				return 29;
			}			
			case 2449: {
				return 30;
			}			
			case 2450: {
				return 31;
			}			
			case 2451: {
				return 32;
			}			
			case 2452: {
				return 33;
			}			
			case 2453: {
				return 34;
			}			
			case 2454: {
				return 35;
			}			
			case 2455: {
				return 36;
			}			
			case 2456: {
				return 37;
			}			
			case 2457: {
				return 38;
			}			
			case 2458: {
				return 39;
			}			
			case 2459: {
				return 40;
			}			
			// 17 leaves the repeat group and returns to the markup group with the same element.
			default: {
				return 17;
			}
		}
	}

	/**
	 * Chooses between the two math kinds; the context argument is not used.
	 */
	private int resolveMathState(XmlCursor context, ElementInfo element) throws IOException {
		switch (element.elementKind) {
			case 4464: {
				return 48;
			}
			case 4465: {
				return 49;
			}
			// 17 leaves the math group for the markup group, which picks the next branch for this
			// element.
			default: {
				return 17;
			}
		}
	}	
	
	
	
	
	
}
