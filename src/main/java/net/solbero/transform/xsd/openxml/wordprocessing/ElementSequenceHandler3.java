/*
 * Checks the children of one wordprocessing element against a fixed order and reports the
 * element's start and end to a namespace listener. sendEvent binds the cursor and sends the start
 * either to the WordprocessingHandler registered for the wordprocessing namespace or to the
 * cursor's generic event handler. sendEndEvent sends the end the same way. Between them,
 * moveNextChild is called repeatedly: each call reads one child, advances an elementState value
 * kept in the current level's ParseState until a child is accepted or the end is reached, and
 * returns setupElement's event or 0. write rebuilds an ElementInfo's name and prefix and then
 * clears its attributes, while unbind rewrites the bound element only while pending is set.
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
 * All progress through the child sequence lives in the cursor's ParseState levels, not in this
 * object, so the fields here hold only the bound cursor, the transform and two flags.
 */
public final
class ElementSequenceHandler3 implements Cloneable,
                                         CursorState
{
	/**
	 * Dereferenced in moveNextChild to pick each accepted child's handler; it stays null when the
	 * no-argument constructor is used.
	 */
	final MsooxWordProcessingTransform transform;

	/**
	 * The transform given here is passed to readElementWithMC and supplies the per-kind handlers
	 * handed to setupElement.
	 */
	public ElementSequenceHandler3(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null, so this instance suits only paths that never accept a child in
	 * moveNextChild.
	 */
	public ElementSequenceHandler3() {
		this.transform = null;
	}

    public boolean   pending;       // unbind only writes the element while this is set
    public boolean   modified;      // returned by isModified()
    
	private boolean initialized = false;
    
    /** Cursor the handler was bound to in sendEvent. */
    public XmlCursor reader;

    
    ///////////////////////////////////////////////////////
    //
    // CursorState
    //
    ///////////////////////////////////////////////////////


    @Override
    public final
    void readData(XmlCursor reader) throws IOException
	{
        // Reading fresh data discards any pending rewrite, so a later unbind does nothing until
        // pending is set again.
        pending = false;
    }

    @Override
    public
    boolean isModified() {
        return modified;
    }

    /**
     *  Writes the bound element back into its own buffer.
     */
    @Override
    public final
    void unbind() throws IOException {
        // Clearing the flag before writing makes a second unbind a no-op even if the write below
        // throws.
        if (!pending) return;
        pending = false;
        // Uses the cursor bound by sendEvent, so sendEvent must have run on this instance first; a
        // clone starts with no cursor.
        XmlCursor reader = this.reader;
        // Both protect and info resolve to the same ElementInfo, the one at the cursor's current
        // level, so the buffer protected below is the one the rewrite works on.
        ElementInfo protect = reader.levels[reader.elementLevel].element;
        ElementInfo info = reader.levels[reader.elementLevel].element;

		// Save the buffer that 'protect' points in to
		reader.protectBuffer(protect.buf);

   		// Write out the attributes.
        prepareElement(reader, info, protect);
    }

    /**
     *  Context independent write method.
     */
    @Override
    public final
    void write(TransformLookup lookup,
               NamespaceResolver nsResolver,
               XmlNamespace defaultNamespace,
               String elementType,
               ElementInfo info) throws IOException {
		// Rebuilds info from scratch: the local name goes in first with its offset fixed at 0,
		// then an optional prefix follows it in the same buffer, and attributes come last.
		info.reset();

        // Set the local name of the element.
        info.elementOffset = 0;
        info.buf.append(elementType);
        // The length is read from the buffer after the append, so it equals the name's length when
        // the buffer starts empty; for example, a 5-character name then gives elementLength 5.
        info.elementLength = info.buf.length();

        // Map the namespace
        info.elementNamespace = defaultNamespace;

        // This is an identity comparison. A namespace that is the element's own default needs no
        // prefix, so prefixLength 0 marks the unprefixed form and prefixOffset is not updated.
        if (info.elementNamespace == info.defaultNamespace)
            info.prefixLength = 0;
        else {
            String elementNamespacePrefix;
            elementNamespacePrefix = info.mapNamespace(info.elementNamespace, nsResolver);
            // The prefix is stored after the name, not before it, and only its offset and length
            // locate it; for example, name "abcde" in an empty buffer and prefix "w" give
            // prefixOffset 5 and prefixLength 1.
            info.prefixOffset = info.buf.length();
            info.buf.append(elementNamespacePrefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        
        // Attributes are handled only after the name and prefix are in place in the buffer.
        prepareElement(lookup, nsResolver, info);
    }

    /** Support for creating a handler without a reader */
    public final
    void prepareElement(TransformLookup lookup,
                        NamespaceResolver nsResolver,
                        ElementInfo info) throws IOException {
		// Set the default flags.
        info.modified = true;

        // Reset the attribute count
        XmlNamespace namespace = null;
        // No attributes are added back, so after this call the element carries only its name and
        // prefix and is flagged as modified.
        info.attributeCount = 0;
      
    }

    ///////////////////////////////////////////////////////
    //
    // ElementHandler interface
    //
    ///////////////////////////////////////////////////////

    @Override
    public final
    Object clone()
	{
        try {
            ElementSequenceHandler3 that;
            // The shallow copy shares transform and copies the flag values.
            that = (ElementSequenceHandler3) super.clone();
            // The copy starts unbound, so it cannot write through the original's cursor until its
            // own sendEvent binds one.
            that.reader = null;
            return that;
        }
        catch (CloneNotSupportedException e) {
            // This branch cannot be reached while the class implements Cloneable, and throwing an
            // Error keeps clone free of a checked exception.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Empty, because this handler keeps no variables of its own to set from the cursor.
     */
    @Override
    public
    void setVariables(XmlCursor reader) throws IOException {
	}

    @Override
    public final
    void sendEvent(XmlCursor reader) throws IOException
	{
        // Binding the cursor here is what unbind and resolveRef rely on later.
        this.reader          = reader;
        ParseState state     = reader.levels[reader.elementLevel];
        // When a listener exists it must be a WordprocessingHandler, since it is cast without a
        // check and any other type throws ClassCastException.
        ElementEventListener eventHandler =
            reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).handle(state.elementId, state.element, this);
            // The listener is stored on the level's state only in this branch; the generic path
            // leaves namespaceHandler unchanged.
            state.namespaceHandler = eventHandler;
        } else
            reader.eventHandler.startElement(state.element);
    }

    @Override
    public final
    void sendEndEvent(XmlCursor reader) throws IOException
	{
        ParseState state = reader.levels[reader.elementLevel];

        // The listener is looked up again instead of being read from namespaceHandler, and the end
        // goes to afterElementSequenceHandler3 with the same id and element that handle received.
        ElementEventListener eventHandler =
            reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null)
            ((WordprocessingHandler)eventHandler).afterElementSequenceHandler3(state.elementId, state.element);
        else
            reader.eventHandler.endElement(state.element);
    }

    @Override
	public
    boolean resolveRef(XmlCursor reader, int value, StreamState state) throws IOException
	{
        this.reader = this.reader;
        // Works on the cursor bound in sendEvent rather than the reader argument, ignores value
        // and state, and always reports false.
        this.reader.makeActive();

		return false;
	}
    
    /*
     * Selects the next child element of the current element.
     * Returns the event set up for that child, or 0 when the
     * element has no further children.
     */
    @Override
    public final
    int moveNextChild(XmlCursor reader) throws IOException {
        // This is the element's own level state, and its elementState carries over between calls,
        // so each call resumes the sequence where the previous one stopped.
        ParseState levels   = reader.levels[reader.elementLevel];

        // Negative until an event has been chosen.
        int  eventType  = -1;

        // The check reads the element one level up; when that is flagged empty, the call returns 0
        // without reading anything or touching elementState.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;

        ElementInfo   startElement;
        // The same three numbers are passed unchanged to every invalidElement call below.
        startElement = reader.readElementWithMC(transform, false, 33457, 33458, 33459);

        // A null result ends the children at once, while NOELEMENT stands for the end of this
        // element and is handled inside the states.
        if (startElement == null) return 0;

        // Cleared only once a child or the end has actually been read.
        levels.inPreorder = false;

        // Find the next state.
        while (eventType < 0) {
               
            // On each pass a match advances the state and sets eventType, which ends the loop. A
            // missing optional child advances the state without consuming startElement, so the
            // same element is tested again in the next state. A rejected element is replaced by
            // invalidElement's result, and the same state is tried again.
            switch (levels.elementState) {
                case 0:
                {
                    // Only the end of the element is expected here.
                    if (startElement != ElementInfo.NOELEMENT) {
                        // Any child that arrives after the sequence is complete is rejected, and
                        // the loop repeats with whatever invalidElement returns until the end is
                        // seen.
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        // eventType 0 ends the loop and is the value the caller gets for no
                        // further children.
                        eventType = 0;
                    }
                    break;
                }
            
                case 1:
                {
                    // Save the state, for use in recover mode
                    levels.recoveryState = 2;
                    // Recovery points at state 2 with index 0, which is the required first child;
                    // no break follows, so the same element is checked at once in case 2.
                    levels.recoveryIndex = 0;
                    // Fall through to the first element.
                }

                case 2:
                case 3:
                {
                    // Kind 3008 is required, so an end arriving before it is logged, flagged and
                    // sends the state to 0, where the next pass returns 0.
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        // Logging and the scrub flag each happen only when the cursor has a logger
                        // or scrub context, so neither is needed for parsing to go on.
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        // Setting state 0 without setting eventType makes the loop run again, and
                        // case 0 then sees the same NOELEMENT and returns 0.
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3008) {
                        // A child must be both of the expected kind and qualified; failing either
                        // check sends it to invalidElement and keeps the current state.
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        // The state is advanced before setupElement is called, so the next call
                        // starts at the child that may follow 3008.
                        levels.elementState = 4;
                        eventType = reader.setupElement(3008, transform.kind3008Handler);
                    }
                    break;
                }

                case 4:
                {
                    // Kinds 3009 and 3011 to 3023 are optional: any other kind restores
                    // elementIndex from saveCount2 and moves on. For example, with children 3008,
                    // 3010 and then the end, the second call finds 3010 in state 4, skips to 5,
                    // accepts it and leaves state 6. The third call gets NOELEMENT and, if its
                    // kind matches none of 3011 to 3023, walks states 6 to 18 and then 0, and
                    // returns 0.
                    if (startElement.elementKind != 3009) {
                        // Optional element is absent, go on with the next one.
                        levels.elementIndex = levels.saveCount2;
                        levels.elementState = 5;
                        break;
                    }
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3009) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        // Accepting 3009 moves the sequence on to the required 3010.
                        levels.elementState = 5;
                        eventType = reader.setupElement(3009, transform.kind3009Handler);
                    }
                    break;
                }

                case 5:
                {
                    // Kind 3010 is required like 3008: there is no skip branch here, so an early
                    // end is logged as invalid and any other kind goes to invalidElement.
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3010) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        // After 3010, every remaining child up to 3023 is optional.
                        levels.elementState = 6;
                        eventType = reader.setupElement(3010, transform.kind3010Handler);
                    }
                    break;
                }
             
                case 6:
                {
                    if (startElement.elementKind != 3011) {
                        // Optional element is absent, go on with the next one.
                        levels.elementIndex = levels.saveCount2;
                        levels.elementState = 7;
                        break;
                    }
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3011) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        levels.elementState = 7;
                        // Each accepted optional child advances the state by one, so a kind can be
                        // accepted at most once per element and only in ascending order.
                        eventType = reader.setupElement(3011, transform.kind3011Handler);
                    }
                    break;
                }
             
                case 7:
                {
                    if (startElement.elementKind != 3012) {
                        // Optional element is absent, go on with the next one.
                        levels.elementIndex = levels.saveCount2;
                        levels.elementState = 8;
                        break;
                    }
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3012) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        levels.elementState = 8;
                        eventType = reader.setupElement(3012, transform.kind3011Handler);
                    }
                    break;
                }
             
                case 8:
                {
                    if (startElement.elementKind != 3013) {
                        // Optional element is absent, go on with the next one.
                        levels.elementIndex = levels.saveCount2;
                        levels.elementState = 9;
                        break;
                    }
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3013) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        levels.elementState = 9;
                        // As with every optional kind, a later kind arriving here is not rejected
                        // but reached by skipping states, while an earlier kind is no longer
                        // matched by any state still ahead.
                        eventType = reader.setupElement(3013, transform.kind3013Handler);
                    }
                    break;
                }
             
                case 9:
                {
                    if (startElement.elementKind != 3014) {
                        // Optional element is absent, go on with the next one.
                        levels.elementIndex = levels.saveCount2;
                        levels.elementState = 10;
                        break;
                    }
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3014) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        levels.elementState = 10;
                        eventType = reader.setupElement(3014, transform.kind3013Handler);
                    }
                    break;
                }
             
                case 10:
                {
                    if (startElement.elementKind != 3015) {
                        // Optional element is absent, go on with the next one.
                        levels.elementIndex = levels.saveCount2;
                        levels.elementState = 11;
                        break;
                    }
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3015) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        levels.elementState = 11;
                        eventType = reader.setupElement(3015, transform.kind3009Handler);
                    }
                    break;
                }
             
                case 11:
                {
                    if (startElement.elementKind != 3016) {
                        // Optional element is absent, go on with the next one.
                        levels.elementIndex = levels.saveCount2;
                        levels.elementState = 12;
                        break;
                    }
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3016) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        levels.elementState = 12;
                        // elementIndex restoration applies only to skipped children; an accepted
                        // child leaves elementIndex as setupElement left it.
                        eventType = reader.setupElement(3016, transform.kind3016Handler);
                    }
                    break;
                }
             
                case 12:
                {
                    if (startElement.elementKind != 3017) {
                        // Optional element is absent, go on with the next one.
                        levels.elementIndex = levels.saveCount2;
                        levels.elementState = 13;
                        break;
                    }
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3017) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        levels.elementState = 13;
                        eventType = reader.setupElement(3017, transform.kind3011Handler);
                    }
                    break;
                }
             
                case 13:
                {
                    if (startElement.elementKind != 3018) {
                        // Optional element is absent, go on with the next one.
                        levels.elementIndex = levels.saveCount2;
                        levels.elementState = 14;
                        break;
                    }
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3018) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        levels.elementState = 14;
                        eventType = reader.setupElement(3018, transform.kind3011Handler);
                    }
                    break;
                }
             
                case 14:
                {
                    if (startElement.elementKind != 3019) {
                        // Optional element is absent, go on with the next one.
                        levels.elementIndex = levels.saveCount2;
                        levels.elementState = 15;
                        break;
                    }
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3019) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        levels.elementState = 15;
                        eventType = reader.setupElement(3019, transform.kind3009Handler);
                    }
                    break;
                }
             
                case 15:
                {
                    if (startElement.elementKind != 3020) {
                        // Optional element is absent, go on with the next one.
                        levels.elementIndex = levels.saveCount2;
                        levels.elementState = 16;
                        break;
                    }
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3020) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        levels.elementState = 16;
                        eventType = reader.setupElement(3020, transform.kind3009Handler);
                    }
                    break;
                }
             
                case 16:
                {
                    if (startElement.elementKind != 3021) {
                        // Optional element is absent, go on with the next one.
                        levels.elementIndex = levels.saveCount2;
                        levels.elementState = 17;
                        break;
                    }
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3021) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        levels.elementState = 17;
                        eventType = reader.setupElement(3021, transform.kind3021Handler);
                    }
                    break;
                }
             
                case 17:
                {
                    if (startElement.elementKind != 3022) {
                        // Optional element is absent, go on with the next one.
                        levels.elementIndex = levels.saveCount2;
                        levels.elementState = 18;
                        break;
                    }
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3022) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        levels.elementState = 18;
                        eventType = reader.setupElement(3022, transform.kind3021Handler);
                    }
                    break;
                }
             
                case 18:
                {
                    // This is the last optional child: whether 3023 is present or not, the state
                    // returns to 0, so only the end of the element is accepted afterwards.
                    if (startElement.elementKind != 3023) {
                        // Optional element is absent, go on with the next one.
                        levels.elementIndex = levels.saveCount2;
                        levels.elementState = 0;
                        break;
                    }
                    if (startElement == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                                          + reader.getFullPath()
                                                          + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                    } else if (startElement.elementKind != 3023) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else if (!startElement.qualified) {
                        startElement = reader.invalidElement(startElement, 33457, 33458, 33459);
                    } else {
                        // State 0 is set before setup, so the following call expects only the end
                        // tag.
                        levels.elementState = 0;
                        eventType = reader.setupElement(3023, transform.kind3023Handler);
                    }
                    break;
                }
             
                default:
                    // Any unlisted state is reset to 0 through the cursor, which names the same
                    // ParseState as levels, and the loop then handles the element as case 0.
                    reader.levels[reader.elementLevel].elementState = 0;
            }   
        }
        // The loop exits only on a non-negative value, so this is 0 for the end or setupElement's
        // result for the accepted child.
        return eventType;
    }
}
