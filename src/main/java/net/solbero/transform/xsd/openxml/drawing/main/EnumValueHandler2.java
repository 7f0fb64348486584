/*
 * Parses, rewrites and walks one element whose single recognized attribute is an enumerated value,
 * and whose children are drawn from 28 element kinds. A cursor first calls sendEvent, which stores
 * itself in context and hands this handler to a registered DrawingMainHandler or to the generic
 * listener. readAttributes then reads context and turns the attribute text into an int through the
 * owner transform's enumerationMapper, and write or unbind turn that int back into text as an
 * unprefixed "val" attribute. moveNextChild is a state machine whose state lives in the cursor's
 * ParseState, not in this object, and it sends each accepted child to one of the owner's child
 * transforms. The started flag pairs readAttributes with unbind so each runs once per element.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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
 * Holds the parsed attribute between sendEvent, readAttributes and writing, while child parsing
 * state stays in the cursor, so one instance can be reused across elements.
 */
public final class EnumValueHandler2 implements Cloneable, CursorState
{
    /**
     * The integer that mapEnumeration returned for the attribute text; it only has meaning while
     * hasValue is true, and it keeps its old value when a later element lacks the attribute.
     */
    public int enumValue;
    /**
     * Set when an attribute of kind 64 was read, and cleared by every initialize call;
     * writeAttributes emits "val" only when it is true.
     */
    public boolean hasValue;
    /**
     * Owner that supplies the enumerationMapper and the child transforms; it is null when the
     * no-argument constructor is used, and readAttributes, writeAttributes and moveNextChild all
     * read it.
     */
    final DrawingMainTransform transform;
    /**
     * Guards markInitialized so that it runs at most once per instance; clone copies the flag, so
     * a clone of an initialized handler skips it too.
     */
    private boolean initialized = false;
    /**
     * True from the start of readAttributes until readData or unbind clears it; while true,
     * readAttributes returns at once, and while false, unbind does nothing.
     */
    public boolean started;
    /**
     * Cleared at the start of each readAttributes and reported by isModified.
     */
    public boolean modified;
    /**
     * The cursor passed to the latest sendEvent; readAttributes, unbind and resolveRef all work
     * through it, so sendEvent must come before them.
     */
    public XmlCursor context;

    /**
     * Binds the handler to the transform whose mapper and child transforms it uses.
     */
    public EnumValueHandler2(DrawingMainTransform owner) {
        super();
        transform = owner;
    }

    /**
     * Leaves transform null, so attribute mapping and child dispatch cannot run on an instance
     * built this way.
     */
    public EnumValueHandler2() {
        transform = null;
    }
    
    /**
     * Only clears started, so the next readAttributes parses the attributes again instead of
     * returning early.
     */
    @Override
    public final void readData(XmlCursor cursor) throws java.io.IOException {
        started = false;
    }
    
    /**
     * Runs the one-time step on the first call only, then clears hasValue on every call so an
     * element without the attribute does not inherit the flag of an earlier element.
     */
    public final void initialize(TransformLookup lookup)
        throws java.io.IOException {
        if (!initialized) {
            markInitialized(lookup);
        }
        hasValue = false;
    }

    /**
     * Only records that the one-time step has run; the lookup is not read.
     */
    private void markInitialized(TransformLookup lookup) throws java.io.IOException {
        initialized = true;
    }
    
    @Override
    public boolean isModified() {
        return modified;
    }
    
    /**
     * Fills enumValue and hasValue from the attributes of the element at the cursor in context,
     * and does it once until started is cleared again.
     */
    public final void readAttributes() throws java.io.IOException {
        // Repeat calls return here, which keeps the values already mapped for this element.
        if (started) return;

        started = true;
        modified = false;

        XmlCursor cursor = context;

        // The cursor is passed as the lookup; this clears hasValue before the scan, so it stays
        // false if no attribute of kind 64 is found.
        this.initialize(cursor);

        // The attribute list comes back with a kind code for each attribute, resolved against this
        // transform; each value is a slice of a shared buffer given by offset and length.
        ElementInfo ei = cursor.getElementAttributeIds(transform);
        for (int i = 0; i < ei.attributeCount; i++) {
            ElementInfo.AttributeInfo ai = ei.attributes[i];
            StringBuffer buf = ai.element.buf;
            int v_off = ai.valueOffset;
            int v_len = ai.valueLength;
            switch (ai.kind) {
                // Kind 64 is the only attribute kind handled; any other kind is skipped without
                // error.
                case (64): {
                    hasValue = true;
                            int off = v_off;
int len = v_len;
// The slice of the buffer is mapped without building a String; if kind 64 appears twice, the later
// one overwrites enumValue.
enumValue = transform.enumerationMapper.mapEnumeration(buf, off, len);
                } break;
            }
        }
    }
                    
    /**
     * Rewrites the current element's attributes from the parsed fields, but only after
     * readAttributes has run for this element.
     */
    @Override
    public final void unbind()
        throws java.io.IOException
    {
        // Without a prior readAttributes the fields hold nothing for this element, so nothing is
        // written.
        if (!started) return;

        // Cleared first, so a second unbind, or a readAttributes after it, starts fresh.
        started = false;

        XmlCursor cursor = context;
        // The element being rewritten is the one at the cursor's current nesting level, and the
        // same ElementInfo serves as the target and as the namespace resolver argument.
        ElementInfo ele = cursor.levels[cursor.elementLevel].element;

        // Take ownership of the buffer
        cursor.protectBuffer(ele.buf);

        // Rewrite the attribute data into the owned buffer
        writeAttributes(cursor, ele, ele);
    }
    
    /**
     * Builds an output element from scratch: the name, then an optional prefix, then the
     * attributes, all packed into the element's own buffer with offsets recorded for each piece.
     */
    @Override
    public final void write(TransformLookup lookup,
                            NamespaceResolver resolver,
                            XmlNamespace namespace,
                            String name,
                            ElementInfo ele)
        throws java.io.IOException
    {
        // Clears the element before reuse so data from an earlier element does not leak into this
        // one.
        ele.reset();

        ele.elementOffset = 0;
        ele.buf.append(name);
        // elementLength is taken as the whole buffer length, which equals the name length only
        // when reset has left the buffer empty; with a 5-character name it is 5.
        ele.elementLength = ele.buf.length();

        ele.elementNamespace = namespace;
        // An element in the default namespace needs no prefix, so a zero prefix length marks it as
        // unprefixed.
        if (ele.elementNamespace == ele.defaultNamespace) ele.prefixLength = 0;
        else {
            // The prefix is looked up through the resolver and appended after the name; with a
            // 5-character name and a 1-character prefix, prefixOffset is 5 and prefixLength is 1.
            String prefix = ele.mapNamespace(ele.elementNamespace, resolver);
            ele.prefixOffset = ele.buf.length();
            ele.buf.append(prefix);
            ele.prefixLength = ele.buf.length() - ele.prefixOffset;
        }

        // Attributes are appended after the name and prefix in the same buffer.
        writeAttributes(lookup, resolver, ele);
    }

    /**
     * Replaces the element's attribute list with at most one "val" attribute built from enumValue;
     * the element is marked modified even when hasValue is false and the list ends up empty.
     */
    public final void writeAttributes(TransformLookup lookup,
                                      NamespaceResolver resolver,
                                      ElementInfo ele)
        throws java.io.IOException
    {
        ele.modified = true;
        ElementInfo.AttributeInfo ai = null;
        // Resetting the count drops any attributes that were there before, so only the one written
        // below remains.
        ele.attributeCount = 0;

        if (hasValue) {
            // Slot 0 is reused when it already holds an AttributeInfo, and only allocated the
            // first time, so repeated writes do not create new objects.
            if (ele.attributes[ele.attributeCount] == null)
                ele.attributes[ele.attributeCount] = ele.newAttribute();
            ai = ele.attributes[ele.attributeCount++];
            // Kind 0 is written here even though parsing recognizes kind 64.
            ai.kind = 0;
            StringBuffer buf;
            buf = ele.buf;
            // The value text is appended before the name; with a buffer of length 10 and a
            // 3-character value, valueOffset is 10 and valueLength is 3.
            ai.valueOffset = buf.length();
            transform.enumerationMapper.unmapEnumeration(buf, enumValue);
            ai.valueLength = buf.length() - ai.valueOffset;
            // The name follows the value, so in the same example nameOffset is 13 and nameLength
            // is 3.
            ai.nameOffset = buf.length();
            buf.append("val");
            ai.nameLength = buf.length() - ai.nameOffset;
            // No prefix and the unknown namespace make "val" an unprefixed attribute.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }


    /**
     * Object.clone makes a shallow copy, so the clone shares transform with this handler and
     * copies enumValue, hasValue and the flags.
     */
    @Override
    public final Object clone() {
        try {
            EnumValueHandler2 clone = (EnumValueHandler2) super.clone();
            // The clone is not tied to the cursor of the handler it was copied from; it needs its
            // own sendEvent before readAttributes or unbind.
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {}
        // Only reached if Object.clone throws, which does not happen for a class that implements
        // Cloneable.
        throw new Error("Can't happen???");
    }
    

    @Override
    public void setVariables(XmlCursor cursor) throws java.io.IOException { }

    /**
     * Announces the start of the current element: the cursor is stored first, so a handler that
     * calls readAttributes from inside handle finds it in context.
     */
    @Override
    public final void sendEvent(XmlCursor cursor)
        throws java.io.IOException
    {
        this.context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        // A listener registered for the drawing-main namespace gets the typed call with this
        // handler; without one, the generic listener gets a plain startElement.
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler) eventHandler).handle(level.elementId, level.element, this);
            // Stored on the level so later steps for this element can reach the same namespace
            // listener.
            level.namespaceHandler = eventHandler;
        } else {
            // Fallback when no drawing-main listener is registered; the element is reported
            // without attribute parsing through this handler.
            cursor.eventHandler.startElement(level.element);
        }
    }

    /**
     * Announces the end of the current element through the same choice of listener as sendEvent,
     * typed call or generic endElement.
     */
    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws java.io.IOException
    {
        // Reads the current level again instead of using context, so the end event is tied to the
        // cursor passed in.
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler) eventHandler).enterEnumValueHandler2(level.elementId, level.element);
        } else {
            // Fallback matching the startElement call in sendEvent.
            cursor.eventHandler.endElement(level.element);
        }
    }
    
    /**
     * Never resolves a reference: the result stays false, and the only effect is making the stored
     * context the active cursor.
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int refId, StreamState stream)
        throws java.io.IOException
    {
        XmlCursor current = this.context;
        boolean result = false;
        this.context = current;
        // context must have been set by sendEvent; a clone that never received sendEvent has a
        // null context here.
        this.context.makeActive();
        return result;
    }


    
    /**
     * Returns 0 when there are no more children, and otherwise the value setupElement gives for
     * the accepted child; all parsing progress is kept in the current ParseState so the method can
     * be entered again for the next child.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws java.io.IOException
    {
        // A negative value keeps the loop below running, and any state that sets result to 0 or
        // higher ends it.
        int result = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // The parent is the level just above, so this needs elementLevel to be at least 1.
        ParseState parent = cursor.levels[cursor.elementLevel-1];
        // A self-closing parent has no children, so 0 is returned without reading anything.
        if (parent.element.elementEmpty) return 0;

        // Read the next element, and apply coercion until it matches an
        // option, or it is the End or NoElement
        ElementInfo currentElement =
            cursor.readElementWithMC(transform, false, 9275, 9276, 9277);
        // A null read also ends the walk with 0, before any state is changed.
        if (currentElement == null) return 0;
        // Once a child has been read, the level is no longer in preorder.
        level.inPreorder = false;

        while (result < 0) {
            // States 0 to 5 steer the walk, states 6 to 33 each accept one child kind, and any
            // other state falls to the default branch and becomes 0.
            switch (level.elementState) {
            case (0): {
                // State 0 ends the walk when the input is exhausted; any other element is handed
                // to invalidElement, whose replacement is checked again in state 0 on the next
                // pass.
                if (currentElement == ElementInfo.NOELEMENT) result = 0;
                else
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
            } break;
            
            // State 1 records recovery state 2 at index 0, then falls into the same restart as
            // states 2 and 3.
            case (1): {
                level.recoveryState = 2;
                level.recoveryIndex = 0;
            }
            //$FALL-THROUGH$
            
            case (2):
            case (3): {
                // Restart the choice from its first option
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                // State 5 picks the next state from the element's kind on the next pass.
                level.elementState = 5;
            } break;

            // State 4 is where each accepted child leaves the level, so the next call counts one
            // more child before picking a state.
            case (4): {
                level.elementIndex++;
            }
            //$FALL-THROUGH$
            
            case (5): {
                // Kinds 2071 to 2098 map to states 6 to 33; any other kind maps to state 0, which
                // ends on NOELEMENT or sends the element to invalidElement.
                level.elementState = stateForKind(cursor, currentElement);
            } break;
            
            // State 6 accepts only a qualified element of kind 2071; a wrong kind or an
            // unqualified name goes to invalidElement, and the replacement is checked in the same
            // state.
            case (6): {
                // Input ending while a child is expected is logged as a warning when a logger
                // exists and flagged on the scrub context when one exists.
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    // State 0 with NOELEMENT returns 0 on the next pass, so an early end stops the
                    // walk instead of failing.
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2071)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    // Setting state 4 means the next call moves to the next child. Example: enter
                    // in state 4 with a qualified kind 2073; elementIndex grows by one, state 5
                    // gives 2073 minus 2065, which is 8, and state 8 calls setupElement(2073,
                    // childTransformC).
                    level.elementState = 4;
                    // Setting result stops the loop and hands this child to the given child
                    // transform.
                    result = cursor.setupElement(2071, transform.childTransformY);
                }

            } break;
            
            // State 7 makes the same checks for kind 2072, which also uses childTransformY.
            case (7): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2072)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2072, transform.childTransformY);
                }

            } break;
            
            // State 8 handles kind 2073, the only kind that uses childTransformC.
            case (8): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2073)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2073, transform.childTransformC);
                }

            } break;
            
            // State 9 handles kind 2074, the only kind that uses childTransformD.
            case (9): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2074)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2074, transform.childTransformD);
                }

            } break;
            
            // State 10 handles kind 2075, the only kind that uses childTransformE.
            case (10): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2075)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2075, transform.childTransformE);
                }

            } break;
            
            // State 11 handles kind 2076, the third kind that uses childTransformY.
            case (11): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2076)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2076, transform.childTransformY);
                }

            } break;
            
            // State 12 handles kind 2077 with childTransformX.
            case (12): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2077)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2077, transform.childTransformX);
                }

            } break;
            
            // State 13 handles kind 2078 with childTransformW, which kind 2081 in state 16 shares.
            case (13): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2078)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2078, transform.childTransformW);
                }

            } break;
            
            // State 14 handles kind 2079 with childTransformU.
            case (14): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2079)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2079, transform.childTransformU);
                }

            } break;
            
            // State 15 handles kind 2080 with childTransformT.
            case (15): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2080)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2080, transform.childTransformT);
                }

            } break;
            
            case (16): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2081)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2081, transform.childTransformW);
                }

            } break;
            
            // States 17 through 31 handle kinds 2082 through 2096, and all fifteen of them use
            // childTransformV.
            case (17): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2082)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2082, transform.childTransformV);
                }

            } break;
            
            case (18): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2083)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2083, transform.childTransformV);
                }

            } break;
            
            case (19): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2084)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2084, transform.childTransformV);
                }

            } break;
            
            case (20): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2085)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2085, transform.childTransformV);
                }

            } break;
            
            case (21): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2086)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2086, transform.childTransformV);
                }

            } break;
            
            case (22): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2087)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2087, transform.childTransformV);
                }

            } break;
            
            case (23): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2088)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2088, transform.childTransformV);
                }

            } break;
            
            case (24): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2089)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2089, transform.childTransformV);
                }

            } break;
            
            case (25): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2090)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2090, transform.childTransformV);
                }

            } break;
            
            case (26): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2091)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2091, transform.childTransformV);
                }

            } break;
            
            case (27): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2092)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2092, transform.childTransformV);
                }

            } break;
            
            case (28): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2093)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2093, transform.childTransformV);
                }

            } break;
            
            case (29): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2094)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2094, transform.childTransformV);
                }

            } break;
            
            case (30): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2095)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2095, transform.childTransformV);
                }

            } break;
            
            case (31): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2096)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2096, transform.childTransformV);
                }

            } break;
            
            // State 32 handles kind 2097, the only kind that uses childTransformF.
            case (32): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2097)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2097, transform.childTransformF);
                }

            } break;
            
            // State 33 handles kind 2098, the last accepted kind and the only one that uses
            // childTransformG.
            case (33): {
                if (currentElement == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                } else if (currentElement.elementKind != 2098)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else if (!currentElement.qualified)
                    currentElement =
                        cursor.invalidElement(currentElement, 9275, 9276, 9277);
                else {
                    level.elementState = 4;
                    result = cursor.setupElement(2098, transform.childTransformG);
                }

            } break;
            
            // An unknown state resets to 0, so the next pass either ends the walk or sends the
            // element to invalidElement.
            default: {
                cursor.levels[cursor.elementLevel].elementState = 0;
            } break;
            
            } // switch
        }
        // Only reached once some state has set result to 0 or higher.
        return result;
    }

    /**
     * Maps an element kind to the state that accepts it; for each accepted kind the state is the
     * kind minus 2065, so 2071 gives 6 and 2098 gives 33.
     */
    private int stateForKind(XmlCursor cursor, ElementInfo currentElement)
        throws java.io.IOException
    {
        switch (currentElement.elementKind) {
            // Every kind outside 2071 to 2098, including the kind of NOELEMENT when it falls in
            // that range of others, gives state 0.
            default: return 0;
            
            case (2071): return 6;
case (2072): return 7;
case (2073): return 8;
case (2074): return 9;
case (2075): return 10;
case (2076): return 11;
case (2077): return 12;
case (2078): return 13;
case (2079): return 14;
case (2080): return 15;
case (2081): return 16;
case (2082): return 17;
case (2083): return 18;
case (2084): return 19;
case (2085): return 20;
case (2086): return 21;
case (2087): return 22;
case (2088): return 23;
case (2089): return 24;
case (2090): return 25;
case (2091): return 26;
case (2092): return 27;
case (2093): return 28;
case (2094): return 29;
case (2095): return 30;
case (2096): return 31;
case (2097): return 32;
case (2098): return 33;

        }
    }

}
