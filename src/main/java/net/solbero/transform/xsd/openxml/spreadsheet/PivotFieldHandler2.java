/*
 * Holds the uniqueName, caption, user and customRollUp attribute values for one openxml
 * spreadsheet element, writes them into an ElementInfo buffer, and walks that element's children
 * during parsing. sendEvent binds the handler to a cursor and passes itself to the spreadsheet
 * event listener, or falls back to the cursor's generic startElement. unbind and resolveRef later
 * use that bound cursor, so sendEvent must run first. write lays out the element name, an optional
 * prefix and then the attributes, while unbind rewrites only the attributes and only when
 * pendingWrite is set. moveNextChild keeps its progress in the cursor's ParseState and accepts an
 * optional 2416 child, then an optional 2003 child, then only the element's end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * Handler for an openxml-spreadsheet element carrying the 'uniqueName', 'caption', 'user'
 * and 'customRollUp' attributes.
 */
public final class PivotFieldHandler2 implements Cloneable, CursorState
{

    /**
     * Passed to readElementWithMC and read for transform.groups and transform.lastChildHandler in
     * moveNextChild; it is null after the no-argument constructor, so accepting a child needs the
     * other constructor.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * Cleared by readData and by unbind; unbind rewrites the attributes only while this is true.
     */
    public boolean pendingWrite;

    /**
     * Only returned by isModified; nothing in this class sets it.
     */
    public boolean modified;

    /**
     * Mandatory: writeAttributes always emits it, with an empty value when the field is null.
     */
    public String uniqueName;

    public String caption;

    /**
     * Emitted only when hasUser is true, so an absent attribute is told apart from one holding
     * false.
     */
    public boolean user;
    public boolean hasUser;

    public boolean customRollUp;
    public boolean hasCustomRollUp;

    private boolean ready = false;
    /**
     * Cursor bound by sendEvent and nulled in clones; unbind and resolveRef dereference it, so
     * both need a prior sendEvent.
     */
    public XmlCursor state;

    public PivotFieldHandler2(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null; writeAttributes here does not use it, but moveNextChild does once a
     * child is accepted.
     */
    public PivotFieldHandler2()
    {
        this.transform= null;
    }

    /**
     * Only drops a pending write; no attribute values are read from the cursor here.
     */
    public final void readData(XmlCursor state) throws IOException
    {
        pendingWrite = false;
    }

    public boolean isModified() {
      return modified;
    }

    /**
     * Rewrites the attributes of the element at the bound cursor's current level. pendingWrite is
     * cleared before writing, so if writeAttributes throws, a later call will not retry the write.
     */
    public final void unbind() throws IOException
    {
      if (pendingWrite==false)
        return;
      pendingWrite = false;
      XmlCursor state = this.state;
      ElementInfo info = state.levels[state.elementLevel].element;
      ElementInfo element = state.levels[state.elementLevel].element;
      state.protectBuffer(info.buf);
      writeAttributes(state, element, info);
    }

    /**
     * Rebuilds the element in one buffer: the name at offset 0, then a prefix if one is needed,
     * then the attributes, each located by an offset/length pair. Example: name "pivotField" gives
     * elementLength 10; if the namespace maps to prefix "x", then prefixOffset is 10 and
     * prefixLength is 1.
     */
    public final void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
    {
        element.reset();
        element.elementOffset = 0;

        element.buf.append(name);
        // elementLength is taken from the whole buffer length, which matches the name's length
        // only if reset left the buffer empty.
        element.elementLength = element.buf.length();

        // Setup element name space

        element.elementNamespace = namespace;

        // Reference comparison: the prefix is omitted only when the namespace is the very object
        // held as the default namespace.
        if (element.elementNamespace == element.defaultNamespace)
                element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Write attributes into element
        writeAttributes(transform, resolver, element);
    }

    /**
     * Overwrites the attribute list from index 0, reusing existing slots and allocating only where
     * a slot is null; each attribute's value text goes into buf before its name. Example from
     * buffer length 11 with uniqueName "abc": valueOffset 11, valueLength 3, nameOffset 14,
     * nameLength 10. A null caption then gives valueOffset 24, valueLength 0, nameOffset 24,
     * nameLength 7.
     */
    public final void writeAttributes(TransformLookup transform, NamespaceResolver resolver, ElementInfo element) throws IOException
    {

        ElementInfo.AttributeInfo attr = null;
        element.modified = true;

        //Mandatory String
        element.attributeCount = 0;

        // Write attribute `uniqueName`
        if(element.attributes[element.attributeCount] == null)
           element.attributes[element.attributeCount] = element.newAttribute();
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        attr.valueOffset = element.buf.length();
        if(uniqueName != null)
           element.buf.append(uniqueName);
        // Length comes from how far the buffer grew, so a null value yields a zero-length value
        // rather than a skipped attribute.
        attr.valueLength = element.buf.length() - attr.valueOffset;
        attr.nameOffset = element.buf.length();
        element.buf.append("uniqueName");
        attr.nameLength = element.buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        //Mandatory String

        // Write attribute `caption`
        if(element.attributes[element.attributeCount] == null)
           element.attributes[element.attributeCount] = element.newAttribute();
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        attr.valueOffset = element.buf.length();
        if(caption != null)
           element.buf.append(caption);
        attr.valueLength = element.buf.length() - attr.valueOffset;
        attr.nameOffset = element.buf.length();
        element.buf.append("caption");
        attr.nameLength = element.buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        // Only the has-flags decide whether user and customRollUp are emitted, so the attribute
        // count ends at 2, 3 or 4.
        if (hasUser)
        {
            // Write attribute `user`
            if(element.attributes[element.attributeCount] == null)
               element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            element.buf.append(user);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("user");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasCustomRollUp)
        {
            // Write attribute `customRollUp`
            if(element.attributes[element.attributeCount] == null)
               element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            element.buf.append(customRollUp);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("customRollUp");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy through Object.clone. state is nulled, so the copy must be bound by its own
     * sendEvent before unbind or resolveRef. The catch cannot trigger because the class implements
     * Cloneable.
     */
    public final Object clone()
    {
        try {
            PivotFieldHandler2 aClone = (PivotFieldHandler2) super.clone();
            aClone.state= null;
            return aClone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor state) throws IOException
    {
    }

    /**
     * Stores the cursor before dispatching, so the handler given to the listener is already bound
     * for unbind and resolveRef.
     */
    public final void sendEvent(XmlCursor state) throws IOException
    {
      this.state = state;
      ParseState pstate = state.levels[state.elementLevel];
      ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if(handler != null) {
        ((SpreadsheetEventHandler)handler).handle(pstate.elementId, pstate.element, this);
        // Records which listener took the start event at this level; sendEndEvent looks the
        // listener up again instead of reading this field.
        pstate.namespaceHandler= handler;
      } else {
          state.eventHandler.startElement(pstate.element);
      }
    }


    /**
     * Makes the same choice as sendEvent: the namespace listener gets endPivotFieldHandler2,
     * otherwise the cursor's generic endElement is called. this.state is left untouched.
     */
    public final void sendEndEvent(XmlCursor state) throws IOException
    {
      ParseState pstate = state.levels[state.elementLevel];
      ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if(handler != null) {
          ((SpreadsheetEventHandler)handler).endPivotFieldHandler2(pstate.elementId, pstate.element);
      } else {
          state.eventHandler.endElement(pstate.element);
      }
    }

    /**
     * Ignores all three arguments and always returns false; this.state must already be set by
     * sendEvent because it is dereferenced.
     */
    public boolean resolveRef(XmlCursor state, int depth, StreamState ref) throws IOException
    {
      // reactivates the cursor this handler was bound to, not the one passed in
      XmlCursor current = this.state;
      boolean requested = false;
      this.state = current;
      this.state.makeActive();
      return requested;
    }

    /**
     * Returns the id from setupElement for an accepted child, or 0 when the element is empty, no
     * child could be read, or the end was reached. pstate.elementState carries progress between
     * calls: states 1 to 3 look for the 2416 child, state 4 looks for the 2003 child, and state 0
     * accepts only the end.
     */
    public final int moveNextChild(XmlCursor state) throws IOException
    {
        int childElementId = -1;
        ParseState pstate = state.levels[state.elementLevel];

        // If the element at the level below is marked empty, there are no children, so no read is
        // attempted.
        if(state.levels[state.elementLevel-1].element.elementEmpty) {
            return 0;
        }

        // Read the next child, handling markup compatibility elements
        ElementInfo nextChild = state.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (nextChild == null)
            return 0;

        pstate.inPreorder = false;

        // Each pass either sets an id and exits, or changes the state or replaces nextChild
        // through invalidElement and then examines it again.
        while(childElementId < 0)
        {
            switch(pstate.elementState)
            {
            case 0:
                // only the end of the element may follow
                if (nextChild != ElementInfo.NOELEMENT)
                {
                    nextChild = state.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                // The end was reached, so 0 is the returned id.
                childElementId = 0;
                continue;

            // State 1 sets the recovery fields, then, like states 2 and 3, leaves the switch for
            // the groups check.
            case 1:
                pstate.recoveryState = 2;
                pstate.recoveryIndex = 0;
                break;

            case 2:
            case 3:
                break;

            case 4:
                // optional child element 2003 after the 'groups' element
                if(nextChild.elementKind != 2003)
                {
                    // The same child is examined again in state 0, where only the element's end is
                    // accepted.
                    pstate.elementIndex = pstate.saveCount2;
                    pstate.elementState = 0;
                    continue;
                }

                if(nextChild == ElementInfo.NOELEMENT)
                {
                    if (state.hasLogger())
                        state.getLogger().logWarning("The element '"+state.getFullPath()+"' ended invalidly");
                    if(state.hasScrubContext())
                        state.getScrubContext().hasInvalidXML = true;
                    pstate.elementState = 0;
                    continue;
                }

                if(nextChild.elementKind != 2003)
                {
                    nextChild = state.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }

                if (!nextChild.qualified)
                {
                    nextChild = state.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }

                pstate.elementState = 0;
                childElementId = state.setupElement(2003, transform.lastChildHandler);
                continue;

            // An unknown state is reset to 0, so from then on only the end is accepted.
            default:
                state.levels[state.elementLevel].elementState = 0;
                continue;
            }

            // optional 'groups' element
            if(nextChild.elementKind != 2416)
            {
                // Skipping the optional groups child moves to state 4 with the same child, so a
                // 2003 child arriving in state 2 is still accepted there.
                pstate.elementIndex = pstate.saveCount2;
                pstate.elementState = 4;
                continue;
            }

            if(nextChild == ElementInfo.NOELEMENT)
            {
                if (state.hasLogger())
                    state.getLogger().logWarning("The element '"+state.getFullPath()+"' ended invalidly");
                if(state.hasScrubContext())
                    state.getScrubContext().hasInvalidXML = true;
                pstate.elementState = 0;
                continue;
            }

            if(nextChild.elementKind != 2416)
            {
                nextChild = state.invalidElement(nextChild, 17612, 17613, 17614);
                continue;
            }

            // An unqualified 2416 element goes to invalidElement instead of being accepted.
            if (!nextChild.qualified)
            {
                nextChild = state.invalidElement(nextChild, 17612, 17613, 17614);
                continue;
            }

            // State 4 is stored before setupElement, so the next call looks for the 2003 child.
            pstate.elementState = 4;
            childElementId = state.setupElement(2416, transform.groups);
        }
        return childElementId;
    }

}
