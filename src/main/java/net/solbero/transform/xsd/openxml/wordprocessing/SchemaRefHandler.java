/*
 * Reads and writes an element that carries an optional uri attribute and an element attribute in
 * the wordprocessing namespace. On the reading side, sendEvent stores the cursor in context and
 * passes the element to the namespace's WordprocessingHandler, or else to the cursor's generic
 * event handler. Each moveNextChild call then reads one child and drives a state machine whose
 * position lives in the level's ParseState, so every call resumes where the last one stopped. On
 * the writing side, write lays the element name and prefix into the ElementInfo buffer, and
 * writeSchemaAttributes appends the attributes as offset and length slices of that same buffer.
 * unbind repeats the attribute write on the cursor's current element, using the context captured
 * by sendEvent.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Holds per-element state for both directions: the uri and element values to write, the cursor
 * captured while reading, and the flags that gate unbind. clone drops the captured cursor, so a
 * copy needs its own sendEvent before resolveRef can use it.
 */
public final class SchemaRefHandler implements Cloneable, CursorState
{
    /**
     * Supplies the schema type objects passed to setupElement, and holds the lazily filled math
     * type and id caches. moveNextChild dereferences it whenever it sets up a child, so that
     * method needs an instance built with the one-argument constructor.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Gate for unbind: while it is false, unbind returns at once. readData and unbind both clear
     * it, and nothing in this class sets it to true.
     */
    public boolean needsUnbind;
    /**
     * Reported by isModified. writeSchemaAttributes sets the modified flag on the ElementInfo it
     * fills, not this field.
     */
    public boolean modified;
    private boolean active = false;
    /**
     * Value of the uri attribute, which is written only while hasUri is true. A null value writes
     * an empty value; it does not skip the attribute.
     */
    public String uriValue;
    /**
     * Decides whether writeSchemaAttributes emits the uri attribute ahead of the element
     * attribute. When it is false, only one attribute is written.
     */
    public boolean hasUri;
    /**
     * Value of the element attribute, which every call to writeSchemaAttributes writes. A null
     * value gives a zero-length value slice.
     */
    public String elementValue;
    /**
     * Cursor captured by sendEvent and read back by unbind and resolveRef. Both dereference it, so
     * they depend on an earlier sendEvent on this instance. clone resets it to null.
     */
    public XmlCursor context;
    
    /**
     * Binds the handler to a transform, which moveNextChild needs for its type lookups.
     */
    public SchemaRefHandler(final MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Leaves transform null. write, writeSchemaAttributes, unbind and the event methods never read
     * transform, but moveNextChild does when it sets up a child.
     */
    public SchemaRefHandler() {
        this.transform = null;
    }    
    
    /**
     * Only clears needsUnbind, so a following unbind does nothing. The cursor argument is not
     * read.
     */
    @Override
    public final void readData(final XmlCursor cursor) throws IOException 
    {
        this.needsUnbind = false;
    }

    /**
     * Returns the field as it is; no method in this class assigns it.
     */
    @Override
    public boolean isModified() { return this.modified; }
    
    /**
     * Rewrites the attributes of the cursor's current element from hasUri, uriValue and
     * elementValue. It does this at most once for each time needsUnbind is found set.
     */
    @Override
    public final void unbind() throws IOException 
    {
    	if (!this.needsUnbind) {
    		return;
    	}
		// The flag is cleared before any writing. If writeSchemaAttributes then throws
		// IOException, a repeated unbind returns early instead of writing again.
		this.needsUnbind = false;
		final XmlCursor cursor = this.context;
		// Both locals read the same slot. One ElementInfo therefore fills both of the last two
		// argument positions of writeSchemaAttributes: the namespace resolver and the element to
		// fill.
		final ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
		final ElementInfo elementInfo2 = cursor.levels[cursor.elementLevel].element;
		// The buffer is protected before writeSchemaAttributes appends the value, name and prefix
		// text to it.
		cursor.protectBuffer(elementInfo.buf);
		this.writeSchemaAttributes(cursor, elementInfo2, elementInfo);
    }
    
    /**
     * Builds the element from scratch in elementInfo: the name first, then a prefix when the
     * namespace is not the default one, then the attributes. For example, after reset empties the
     * buffer, a 7-character name with a 1-character prefix gives elementOffset 0, elementLength 7,
     * prefixOffset 7 and prefixLength 1. The first attribute value then starts at offset 8.
     */
    @Override
    public final void write(TransformLookup state, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo) throws IOException {
    	elementInfo.reset();
    	// Offset 0 is correct only if buf is empty after reset, because the name is the first text
    	// appended.
    	elementInfo.elementOffset = 0;
    	elementInfo.buf.append(elementName);
    	elementInfo.elementLength = elementInfo.buf.length();
    	elementInfo.elementNamespace = elementNamespace;
    	// This is an identity comparison, so only the very same namespace object counts as the
    	// default. In that case no prefix text is appended and prefixLength 0 marks the name as
    	// unprefixed.
    	if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
    		elementInfo.prefixLength = 0;
    	}
    	else {
    		// The prefix comes from the element's own namespace mapping, through the resolver
    		// argument, and is stored right after the name in the same buffer.
    		String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
    		elementInfo.prefixOffset = elementInfo.buf.length();
    		elementInfo.buf.append(prefix);
    		elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    	}
    	// Attributes follow the name and the prefix, so their offsets continue from the current
    	// buffer length.
    	writeSchemaAttributes(state, namespaceResolver, elementInfo);
    }
    
    /**
     * Replaces the element's attribute list with the uri attribute, when hasUri is set, and always
     * the element attribute. Each attribute stores its value, then its name, then its prefix in
     * the shared buffer. Example: buffer length 10, a 3-character uriValue and a 1-character
     * prefix give valueOffset 10, valueLength 3, nameOffset 13, nameLength 3, prefixOffset 16 and
     * prefixLength 1. The element attribute value then starts at 17. The attributes array must
     * already have room for two entries, because it is never grown here.
     */
    public final void writeSchemaAttributes(TransformLookup state, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
    	// Marks the element itself as changed, which is separate from this handler's modified
    	// field.
    	elementInfo.modified = true;
    	// Keeps the prefix once it has been looked up, so the resolver is asked at most once per
    	// call even when both attributes are written.
    	String prefix = null;
    	// Starting the count at zero discards the element's earlier attributes. AttributeInfo
    	// objects already in the array are reused, not replaced.
    	elementInfo.attributeCount = 0;
        if (hasUri) {
        	// A slot is created with newAttribute only when it is empty, and it stays in the array
        	// for later calls.
        	if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        		elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        	}
        	final AttributeInfo attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
        	++elementInfo.attributeCount;
        	attributeInfo.kind = 0;
        	final StringBuffer buf = elementInfo.buf;
        	// Each offset is the buffer length before an append, and each length is the difference
        	// after it. A null value still yields a valid zero-length slice.
        	attributeInfo.valueOffset = buf.length();
            if (uriValue != null) {
        	    buf.append(uriValue);
        	}
        	attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
        	attributeInfo.nameOffset = buf.length();
        	buf.append("uri");
        	attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
        	// prefix is still null here, since nothing has assigned it yet in this call.
        	if (prefix == null) {
        		prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        	}
        	attributeInfo.prefixOffset = buf.length();
        	buf.append(prefix);
        	attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        	attributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // The element attribute is written whether or not hasUri is set. It lands in slot 0
        // without uri and in slot 1 with it.
        if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        	elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        }
    	final AttributeInfo attributeInfo2 = elementInfo.attributes[elementInfo.attributeCount];
    	++elementInfo.attributeCount;
    	attributeInfo2.kind = 0;
    	final StringBuffer buf2 = elementInfo.buf;
    	attributeInfo2.valueOffset = buf2.length();
        if (elementValue != null) {
    	    buf2.append(elementValue);
    	}
    	attributeInfo2.valueLength = buf2.length() - attributeInfo2.valueOffset;
    	attributeInfo2.nameOffset = buf2.length();
    	buf2.append("element");
    	attributeInfo2.nameLength = buf2.length() - attributeInfo2.nameOffset;
    	// Reuses the prefix fetched for the uri attribute when that one was written; otherwise the
    	// lookup happens here.
    	if (prefix == null) {
    		prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    	}
    	attributeInfo2.prefixOffset = buf2.length();
    	buf2.append(prefix);
    	attributeInfo2.prefixLength = buf2.length() - attributeInfo2.prefixOffset;
    	attributeInfo2.namespace = XmlNamespace.openxml_wordprocessing;
    }
    
    /**
     * Shallow copy through Object.clone, so transform and the string values are shared with the
     * original.
     */
    @Override
    public final Object clone() {
		try {
			final SchemaRefHandler schemaRefHandler = (SchemaRefHandler)super.clone();
			// The copy starts with no captured cursor, so resolveRef on it, or unbind while
			// needsUnbind is set, needs a fresh sendEvent first.
			schemaRefHandler.context = null;
			return schemaRefHandler;
		}
		catch (CloneNotSupportedException ex) {
			// Object.clone throws this only for classes that do not implement Cloneable, and this
			// class does.
			throw new Error("Can't happen???");
		}
	}
    
    /**
     * Takes no variables from the cursor; the body is empty.
     */
    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
	}
    
    /**
     * Sends the start of the element to listeners. It stores the cursor first, because unbind and
     * resolveRef read it later. It then dispatches to the wordprocessing namespace handler if the
     * cursor has one, and otherwise to the cursor's generic event handler.
     */
    @Override
    public final void sendEvent(final XmlCursor cursor) throws IOException 
    {
        this.context = cursor;
		ParseState parseState = cursor.levels[cursor.elementLevel];
		final ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eventHandler != null) {
		    // A namespace handler registered for wordprocessing is expected to be an
		    // `WordprocessingHandler`. Any other type fails this cast with a `ClassCastException`.
		    final WordprocessingHandler lazyElement = (WordprocessingHandler)eventHandler;
			// The handler receives this instance along with the level's element id and
			// ElementInfo.
			lazyElement.handle(parseState.elementId, parseState.element, this);
			// Records on this level's ParseState which handler took the start event. The other
			// branch leaves namespaceHandler unchanged.
			parseState.namespaceHandler = eventHandler;
		}
		else {
		    // With no wordprocessing handler registered, the cursor's own event handler receives a
		    // plain startElement.
		    cursor.eventHandler.startElement(parseState.element);
		}
    }
    
    /**
     * Mirrors sendEvent for the end of the element. It chooses the handler again by namespace
     * lookup, not from the namespaceHandler recorded at start, and it leaves context untouched.
     */
    @Override
    public final void sendEndEvent(final XmlCursor cursor) throws IOException {
		ParseState parseState = cursor.levels[cursor.elementLevel];
		final ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (eventHandler != null) {
		    final WordprocessingHandler lazyElement = (WordprocessingHandler)eventHandler;
		    // afterSchemaRefHandler gets only the element id and the ElementInfo, not this
		    // instance.
		    lazyElement.afterSchemaRefHandler(parseState.elementId, parseState.element);
		}
		else {
		    cursor.eventHandler.endElement(parseState.element);
		}
    }

    /**
     * Makes the captured cursor active and always returns false; the cursor, flags and streamState
     * arguments are not read. context must have been set by sendEvent, otherwise the call throws
     * NullPointerException.
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int flags, StreamState streamState) throws IOException {
		final XmlCursor context = this.context;
		boolean b = false;
		// Writes context back unchanged before activating it.
		this.context = context;
		this.context.makeActive();
		return b;
    }
    
    // Schema-driven state machine: the optional properties element first, then the run content children.
    @Override
    public final int moveNextChild(final XmlCursor cursor) throws IOException {
		// Each call reads one child and runs states until that child is set up with setupElement,
		// whose result is returned, or until state 0 meets the end of content and 0 is returned.
		// Every setup stores its follow-on state in ParseState.elementState first, so the next
		// call resumes there with the next child. The states that follow an accepted repeatable
		// item (5, 10, 13, 16, 22, 45) increment elementIndex and fall into the dispatch state
		// below them.
		int result = -1;
		ParseState parseState = cursor.levels[cursor.elementLevel];
		// Looks at the element one level below the current one in cursor.levels, so elementLevel
		// must be at least 1. If that element is empty, 0 is returned without reading anything.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
		    return 0;
		}
		// Reads the next child using the same three numeric arguments that every invalidElement
		// call here repeats. A null result ends the call with 0, the same value returned at the
		// end of content.
		ElementInfo elementInfo = cursor.readElementWithMC(this.transform, false, 33457, 33458, 33459);
		if (elementInfo == null) {
		    return 0;
		}
		// Cleared on every call that actually read a child, before any state runs.
		parseState.inPreorder = false;
		// The loop runs until result is non-negative. Only state 0 and the setupElement calls
		// assign result; every other branch changes elementState or elementInfo and continues.
		while (result < 0) {
		    switch (parseState.elementState) {
                // Final state, after which nothing more may follow. An element arriving here goes
                // to invalidElement, and this state runs again on what that call returns.
                // NOELEMENT sets result to 0 and ends the loop.
                case 0: {
		            if (elementInfo != ElementInfo.NOELEMENT) {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            result = 0;
		            continue;
                }
                // Any state number without its own case is treated as finished by moving to state
                // 0.
                default: {
		            cursor.levels[cursor.elementLevel].elementState = 0;
		            continue;
		        }
                // Sets the recovery fields, then breaks out of the switch into the properties
                // check that follows it.
                case 1: {
		            parseState.recoveryState = 2;
		            parseState.recoveryIndex = 0;
		            break;
		        }
                // Go straight to the properties check without touching the recovery fields.
                case 2:
                case 3: {
		            break;
		        }
                // Start of the content choice: saves the outer elementIndex in saveCount2 and
                // counts the choice items from 0.
                case 4: {
		            parseState.saveCount2 = parseState.elementIndex;
		            parseState.elementIndex = 0;
		            parseState.elementState = 6;
		            continue;
		        }
                // Reached after a choice item was set up. It counts that item and falls through to
                // choose the next one.
                case 5: {
		            ++parseState.elementIndex;
		        }
                // nextStateForStart maps the element kind to the state that handles it, or to 0
                // for any kind that does not belong here.
                case 6: {
		            parseState.elementState = this.nextStateForStart(cursor, elementInfo);
		            continue;
		        }
                // Accepts a single element of kind 2437. A qualified one is set up with
                // customXmlBlockType, and state 5 is stored for the next call; an unqualified one,
                // or any other kind, goes through invalidElement. NOELEMENT here means content
                // stopped where an element was required. In that case a warning is logged if the
                // cursor has a logger, the scrub context is flagged if present, and parsing
                // finishes in state 0.
                case 7: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2437) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 5;
		                    result = cursor.setupElement(2437, this.transform.customXmlBlockType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                // Same handling as state 7, for kind 2438 set up with sdtBlockType.
                case 8: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2438) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 5;
		                    result = cursor.setupElement(2438, this.transform.sdtBlockType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                // Start of a run of repeated kind 2439 elements: saves the outer index in
                // saveCount3 and counts the run from 0. Example: elementIndex 2 followed by three
                // such children. The inner count reaches 3 when a different kind arrives, state 11
                // restores 2, and state 5 raises it to 3, so the whole run counts as one outer
                // item.
                case 9: {
		            parseState.saveCount3 = parseState.elementIndex;
		            parseState.elementIndex = 0;
		            parseState.elementState = 11;
		            continue;
		        }
                case 10: {
		            ++parseState.elementIndex;
		        }
                // The kind check comes first: a different kind ends the run and returns to state 5
                // with the outer index restored. A qualified kind 2439 element is set up with
                // pType, and state 10 is stored so the next call counts it.
                case 11: {
		            if (elementInfo.elementKind != 2439) {
		                parseState.elementIndex = parseState.saveCount3;
		                parseState.elementState = 5;
		                continue;
		            }
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2439) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 10;
		                    result = cursor.setupElement(2439, this.transform.pType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                // Same repeat scheme as states 9 to 11, for kind 2440 elements set up with
                // runType, and it reuses saveCount3 for the saved outer index.
                case 12: {
		            parseState.saveCount3 = parseState.elementIndex;
		            parseState.elementIndex = 0;
		            parseState.elementState = 14;
		            continue;
		        }
                case 13: {
		            ++parseState.elementIndex;
		        }
                case 14: {
		            if (elementInfo.elementKind != 2440) {
		                parseState.elementIndex = parseState.saveCount3;
		                parseState.elementState = 5;
		                continue;
		            }
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2440) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 13;
		                    result = cursor.setupElement(2440, this.transform.runType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                // Start of the group of run-level kinds reached from state 6: saves the outer
                // index in saveCount3 and counts the group's items from 0.
                case 15: {
		            parseState.saveCount3 = parseState.elementIndex;
		            parseState.elementIndex = 0;
		            parseState.elementState = 17;
		            continue;
		        }
                case 16: {
		            ++parseState.elementIndex;
		        }
                // nextStateForChild picks a state for each kind. Any kind outside the group
                // returns 5, which leaves the group for the outer choice.
                case 17: {
		            parseState.elementState = this.nextStateForChild(cursor, elementInfo);
		            continue;
		        }
                // Checks the kind first. A kind other than 2441 goes to state 16 with elementIndex
                // taken from saveCount4, the value stored by state 21 or 44. A qualified 2441 is
                // set up with proofErrType, and state 16 is stored.
                case 18: {
		            if (elementInfo.elementKind == 2441) {
		                if (elementInfo == ElementInfo.NOELEMENT) {
		                    if (cursor.hasLogger()) {
		                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                    }
		                    if (cursor.hasScrubContext()) {
		                        cursor.getScrubContext().hasInvalidXML = true;
		                    }
		                    parseState.elementState = 0;
		                    continue;
		                }
		                else if (elementInfo.elementKind == 2441) {
		                    if (elementInfo.qualified) {
		                        parseState.elementState = 16;
		                        result = cursor.setupElement(2441, this.transform.proofErrType);
		                        continue;
		                    }
		                    elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                    continue;
		                }
		                else {
		                    elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                    continue;
		                }
		            }
		            else {
		                parseState.elementIndex = parseState.saveCount4;
		                parseState.elementState = 16;
		                continue;
		            }
		        }
                // Same as state 18, for kind 2442 with permStartType.
                case 19: {
		            if (elementInfo.elementKind == 2442) {
		                if (elementInfo == ElementInfo.NOELEMENT) {
		                    if (cursor.hasLogger()) {
		                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                    }
		                    if (cursor.hasScrubContext()) {
		                        cursor.getScrubContext().hasInvalidXML = true;
		                    }
		                    parseState.elementState = 0;
		                    continue;
		                }
		                else if (elementInfo.elementKind == 2442) {
		                    if (elementInfo.qualified) {
		                        parseState.elementState = 16;
		                        result = cursor.setupElement(2442, this.transform.permStartType);
		                        continue;
		                    }
		                    elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                    continue;
		                }
		                else {
		                    elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                    continue;
		                }
		            }
		            else {
		                parseState.elementIndex = parseState.saveCount4;
		                parseState.elementState = 16;
		                continue;
		            }
		        }
                // Same as state 18, for kind 2443 with permType.
                case 20: {
		            if (elementInfo.elementKind == 2443) {
		                if (elementInfo == ElementInfo.NOELEMENT) {
		                    if (cursor.hasLogger()) {
		                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                    }
		                    if (cursor.hasScrubContext()) {
		                        cursor.getScrubContext().hasInvalidXML = true;
		                    }
		                    parseState.elementState = 0;
		                    continue;
		                }
		                else if (elementInfo.elementKind == 2443) {
		                    if (elementInfo.qualified) {
		                        parseState.elementState = 16;
		                        result = cursor.setupElement(2443, this.transform.permType);
		                        continue;
		                    }
		                    elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                    continue;
		                }
		                else {
		                    elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                    continue;
		                }
		            }
		            else {
		                parseState.elementIndex = parseState.saveCount4;
		                parseState.elementState = 16;
		                continue;
		            }
		        }
                // Start of the subgroup of kinds 2444 to 2459: saves the enclosing index in
                // saveCount4 and counts the subgroup's items from 0.
                case 21: {
		            parseState.saveCount4 = parseState.elementIndex;
		            parseState.elementIndex = 0;
		            parseState.elementState = 23;
		            continue;
		        }
                case 22: {
		            ++parseState.elementIndex;
		        }
                // nextStateForSequence returns kind minus 2420 for the subgroup (2452 gives 32,
                // for example) and 16 for any other kind, which returns to the enclosing group.
                case 23: {
		            parseState.elementState = this.nextStateForSequence(cursor, elementInfo);
		            continue;
		        }
                // States 24 to 39 each accept exactly one kind and store state 22 before setup;
                // they differ only in the kind and the type. Kind 2449 uses markupRangeType, as do
                // 2445, 2447, 2450 and 2451.
                case 29: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2449) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    result = cursor.setupElement(2449, this.transform.markupRangeType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                case 30: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2450) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    result = cursor.setupElement(2450, this.transform.markupRangeType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                case 31: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2451) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    result = cursor.setupElement(2451, this.transform.markupRangeType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                case 32: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2452) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    // Kinds 2452, 2454, 2456 and 2458 all use trackChangeType.
		                    result = cursor.setupElement(2452, this.transform.trackChangeType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                case 33: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2453) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    // Kinds 2453, 2455, 2457 and 2459 all use markupType.
		                    result = cursor.setupElement(2453, this.transform.markupType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                case 34: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2454) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    result = cursor.setupElement(2454, this.transform.trackChangeType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                case 35: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2455) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    result = cursor.setupElement(2455, this.transform.markupType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                case 36: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2456) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    result = cursor.setupElement(2456, this.transform.trackChangeType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                case 37: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2457) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    result = cursor.setupElement(2457, this.transform.markupType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                case 38: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2458) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    result = cursor.setupElement(2458, this.transform.trackChangeType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                case 39: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2459) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    result = cursor.setupElement(2459, this.transform.markupType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                // Kind 2444 is the only kind here set up with bookmarkType.
                case 24: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2444) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    result = cursor.setupElement(2444, this.transform.bookmarkType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                case 25: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2445) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    result = cursor.setupElement(2445, this.transform.markupRangeType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                case 26: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2446) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    // Kinds 2446 and 2448 both use moveBookmarkType.
		                    result = cursor.setupElement(2446, this.transform.moveBookmarkType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                case 27: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2447) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    result = cursor.setupElement(2447, this.transform.markupRangeType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                case 28: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2448) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 22;
		                    result = cursor.setupElement(2448, this.transform.moveBookmarkType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                // Like state 18: kind 2460 is set up with runTrackChangeType, and other kinds go
                // to state 16 with elementIndex taken from saveCount4.
                case 40: {
		            if (elementInfo.elementKind == 2460) {
		                if (elementInfo == ElementInfo.NOELEMENT) {
		                    if (cursor.hasLogger()) {
		                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                    }
		                    if (cursor.hasScrubContext()) {
		                        cursor.getScrubContext().hasInvalidXML = true;
		                    }
		                    parseState.elementState = 0;
		                    continue;
		                }
		                else if (elementInfo.elementKind == 2460) {
		                    if (elementInfo.qualified) {
		                        parseState.elementState = 16;
		                        result = cursor.setupElement(2460, this.transform.runTrackChangeType);
		                        continue;
		                    }
		                    elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                    continue;
		                }
		                else {
		                    elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                    continue;
		                }
		            }
		            else {
		                parseState.elementIndex = parseState.saveCount4;
		                parseState.elementState = 16;
		                continue;
		            }
		        }
                // Same as state 40, for kind 2461.
                case 41: {
		            if (elementInfo.elementKind == 2461) {
		                if (elementInfo == ElementInfo.NOELEMENT) {
		                    if (cursor.hasLogger()) {
		                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                    }
		                    if (cursor.hasScrubContext()) {
		                        cursor.getScrubContext().hasInvalidXML = true;
		                    }
		                    parseState.elementState = 0;
		                    continue;
		                }
		                else if (elementInfo.elementKind == 2461) {
		                    if (elementInfo.qualified) {
		                        parseState.elementState = 16;
		                        result = cursor.setupElement(2461, this.transform.runTrackChangeType);
		                        continue;
		                    }
		                    elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                    continue;
		                }
		                else {
		                    elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                    continue;
		                }
		            }
		            else {
		                parseState.elementIndex = parseState.saveCount4;
		                parseState.elementState = 16;
		                continue;
		            }
		        }
                // Unlike states 40 and 41, there is no leading kind check, so a different kind
                // goes straight to invalidElement. Kind 2462 uses runTrackChangeType.
                case 42: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2462) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 16;
		                    result = cursor.setupElement(2462, this.transform.runTrackChangeType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                // Same as state 42, for kind 2463.
                case 43: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 2463) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 16;
		                    result = cursor.setupElement(2463, this.transform.runTrackChangeType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                // Start of the math subgroup: saves the enclosing index in saveCount4, the same
                // field state 21 uses, and counts from 0.
                case 44: {
		            parseState.saveCount4 = parseState.elementIndex;
		            parseState.elementIndex = 0;
		            parseState.elementState = 46;
		            continue;
		        }
                case 45: {
		            ++parseState.elementIndex;
		        }
                // nextStateForMath sends 4464 to 47, 4465 to 48, and any other kind to 16.
                case 46: {
		            parseState.elementState = this.nextStateForMath(cursor, elementInfo);
		            continue;
		        }
                // Kind 4464 is set up with a type and a name id resolved from the math namespace,
                // not from the transform's fixed types. Both are looked up on first use and stored
                // on the transform, where null and -1 mean not yet resolved. Handlers that share
                // the same transform, clones included, then skip the lookup.
                case 47: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 4464) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 45;
		                    if (this.transform.oMathParaType == null) {
		                        this.transform.oMathParaType = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");
		                    }
		                    if (this.transform.oMathParaId == -1) {
		                        this.transform.oMathParaId = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");
		                    }
		                    // The cached name id, not the kind 4464, is the element id passed to
		                    // setup.
		                    result = cursor.setupElement(this.transform.oMathParaId, this.transform.oMathParaType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
                // Same as state 47, for kind 4465, caching oMathType and oMathId.
                case 48: {
		            if (elementInfo == ElementInfo.NOELEMENT) {
		                if (cursor.hasLogger()) {
		                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		                }
		                if (cursor.hasScrubContext()) {
		                    cursor.getScrubContext().hasInvalidXML = true;
		                }
		                parseState.elementState = 0;
		                continue;
		            }
		            else if (elementInfo.elementKind == 4465) {
		                if (elementInfo.qualified) {
		                    parseState.elementState = 45;
		                    if (this.transform.oMathType == null) {
		                        this.transform.oMathType = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
		                    }
		                    if (this.transform.oMathId == -1) {
		                        this.transform.oMathId = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
		                    }
		                    result = cursor.setupElement(this.transform.oMathId, this.transform.oMathType);
		                    continue;
		                }
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		            else {
		                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		                continue;
		            }
		        }
		    }
		    // states 1 to 3: the optional leading properties element (kind 2897)
		    if (elementInfo.elementKind != 2897) {
		        // With no properties element, elementIndex is restored from saveCount2 and control
		        // moves to state 4, which saves it again before the content choice.
		        parseState.elementIndex = parseState.saveCount2;
		        parseState.elementState = 4;
		        continue;
		    }
		    if (elementInfo == ElementInfo.NOELEMENT) {
		        if (cursor.hasLogger()) {
		            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
		        }
		        if (cursor.hasScrubContext()) {
		            cursor.getScrubContext().hasInvalidXML = true;
		        }
		        parseState.elementState = 0;
		        continue;
		    }
		    if (elementInfo.elementKind != 2897) {
		        elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		        continue;
		    }
		    // An unqualified properties element goes to invalidElement. The same state then runs
		    // again on the element that call returns.
		    if (!elementInfo.qualified) {
		        elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
		        continue;
		    }
		    // State 4 is stored before setup, so the next call moves on to the content choice.
		    parseState.elementState = 4;
		    result = cursor.setupElement(2897, this.transform.customXmlPrType);
		}
		// Either 0 set in state 0, or the non-negative setupElement result that ended the loop.
		return result;
    }
    
    /**
     * Maps the first element of a content item to its handling state. All run-level kinds 2441 to
     * 2463, plus 4464 and 4465, share state 15.
     */
    private int nextStateForStart(final XmlCursor cursor, final ElementInfo elementInfo) throws IOException {
        // Any kind not listed keeps 0, which sends the caller to the finished state, where an
        // element counts as invalid.
        int n = 0;
        switch (elementInfo.elementKind) {
            case 2437: {
                n = 7;
                break;
            }
            case 2438: {
                n = 8;
                break;
            }
            case 2439: {
                n = 9;
                break;
            }
            case 2440: {
                n = 12;
                break;
            }
            case 2441:
            case 2442:
            case 2443:
            case 2444: 
            case 2445: 
            case 2446: 
            case 2447:
            case 2448:
            case 2449:
            case 2450:
            case 2451:
            case 2452:
            case 2453: 
            case 2454: 
            case 2455: 
            case 2456: 
            case 2457: 
            case 2458: 
            case 2459: 
            case 2460: 
            case 2461: 
            case 2462: 
            case 2463: 
            case 4464: 
            case 4465: {
                n = 15;
                break;
            }
        }
        return n;
    }
    
    /**
     * Dispatch within the group started at state 15. The default 5 hands control back to the outer
     * choice when the kind is not in the group.
     */
    private int nextStateForChild(final XmlCursor cursor, final ElementInfo elementInfo) throws IOException {
        int n = 5;
        switch (elementInfo.elementKind) {
            case 2444:
            case 2445: 
            case 2446:
            case 2447:
            case 2448: 
            case 2449: 
            case 2450: 
            case 2451: 
            case 2452: 
            case 2453: 
            case 2454: 
            case 2455:
            case 2456:
            case 2457:
            case 2458: 
            case 2459: {
                n = 21;
                break;
            }
            case 2441: {
                n = 18;
                break;
            }
            case 2442: {
                n = 19;
                break;
            }
            case 2443: {
                n = 20;
                break;
            }
            case 2460: {
                n = 40;
                break;
            }
            case 2461: {
                n = 41;
                break;
            }
            case 2462: {
                n = 42;
                break;
            }
            case 2463: {
                n = 43;
                break;
            }
            case 4464:
            case 4465: {
                n = 44;
                break;
            }
        }
        return n;
    }
    
    /**
     * Gives one state per kind, equal to kind minus 2420: 2444 gives 24 and 2459 gives 39. The
     * default 16 leaves the subgroup.
     */
    private int nextStateForSequence(final XmlCursor cursor, final ElementInfo elementInfo) throws IOException {
        int n = 16;
        switch (elementInfo.elementKind) {
            case 2444: {
                n = 24;
                break;
            }
            case 2445: {
                n = 25;
                break;
            }
            case 2446: {
                n = 26;
                break;
            }
            case 2447: {
                n = 27;
                break;
            }
            case 2448: {
                n = 28;
                break;
            }
            case 2449: {
                n = 29;
                break;
            }
            case 2450: {
                n = 30;
                break;
            }
            case 2451: {
                n = 31;
                break;
            }
            case 2452: {
                n = 32;
                break;
            }
            case 2453: {
                n = 33;
                break;
            }
            case 2454: {
                n = 34;
                break;
            }
            case 2455: {
                n = 35;
                break;
            }
            case 2456: {
                n = 36;
                break;
            }
            case 2457: {
                n = 37;
                break;
            }
            case 2458: {
                n = 38;
                break;
            }
            case 2459: {
                n = 39;
                break;
            }
        }
        return n;
    }
    
    /**
     * The default 16 returns to the enclosing group for every kind other than the two math kinds.
     */
    private int nextStateForMath(final XmlCursor cursor, final ElementInfo elementInfo) throws IOException {
        int n = 16;
        switch (elementInfo.elementKind) {
            case 4464: {
                n = 47;
                break;
            }
            case 4465: {
                n = 48;
                break;
            }
        }
        return n;
    }
}
