/*
 * Reads and writes one diagram element whose children come from nine element kinds, each set up
 * with its own type object from the transform. moveNextChild runs a state machine kept in the
 * cursor's current ParseState. It reads the next element, maps its kind to a state with
 * stateForElement, checks it, and sets up the child, returning the child's id, or 0 when there are
 * no more children. sendEvent stores the cursor in context, and unbind and resolveRef use it
 * later. unbind and write both end in writeNameAttribute, which rebuilds the element's single
 * optional name attribute from hasAttribute and attributeValue.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public  final class DiagramChildrenHandler2 implements Cloneable,
         CursorState
{
    /**
     * Supplies the type objects passed to setupElement and caches the extension list type; the
     * no-argument constructor leaves it null.
     */
    final DrawingDiagramTransform transform;

    /**
     * isModified reports this flag unchanged; none of this class's methods set it.
     */
    public boolean        modified  ;
    /**
     * unbind writes the attribute only while this is true; readData and unbind both clear it, so
     * at most one write follows each time it is set.
     */
    public boolean        pending   ;
    /**
     * When false, writeNameAttribute leaves the element with no attributes at all.
     */
    public boolean        hasAttribute;
    /**
     * Appended as the attribute value; null gives an attribute with an empty value.
     */
    public String         attributeValue;
    /**
     * Set by sendEvent and cleared in clones; unbind and resolveRef read it, so sendEvent must run
     * before either of them.
     */
    public XmlCursor      context   ;
    private boolean       initialized = false;

     public DiagramChildrenHandler2( DrawingDiagramTransform transform ) {
        this.transform = transform;
    }

            public DiagramChildrenHandler2( ){
        transform = null ;   }

     /**
       readData - clear the pending flag
    */
    @Override
    public final void readData( XmlCursor cur )
        throws IOException
    {
        // Only the flag is cleared; no content is read from the cursor, and a later unbind does
        // nothing until pending is set again.
        pending = false;
    }

    /**
       isModified -return true if data has been modified.
    */
    @Override
    public boolean isModified() {
        return modified;
    }
    @Override
    public final void unbind()
        throws IOException
    {
        if (pending == false) return;
        pending = false;
        XmlCursor cur = context;
        // The element at the cursor's current level is the one whose attribute is rewritten.
        ParseState level = cur.levels[ cur.elementLevel];
        ElementInfo ei     = level.element;
        ElementInfo resolver = cur.levels[ cur.elementLevel ].element;

        // Protects the element's buffer before writeNameAttribute appends the attribute text to
        // it.
        cur.protectBuffer( ei.buf);

        // The cursor serves as the lookup, and the same ElementInfo as ei is passed as the
        // namespace resolver.
        writeNameAttribute( cur, resolver, ei );
    }

    @Override
    public final void write( TransformLookup lookup,
                          NamespaceResolver namespaceResolver,
                          XmlNamespace namespace, String tagname,
                          ElementInfo ei)
        throws IOException
    {
        // Clears earlier content so the tag name starts at offset 0 of the buffer.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append( tagname );
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        // No prefix is written when the element is in the default namespace.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace( ei.elementNamespace, namespaceResolver);

            // The prefix is stored after the tag name in the same buffer; with a 5-character tag,
            // prefixOffset is 5 and prefixLength is the prefix length.
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        // The attribute text is appended after the tag name and any prefix.
        writeNameAttribute( lookup, namespaceResolver, ei);
    }


   public final void writeNameAttribute(
          TransformLookup    lookup,
            NamespaceResolver namespaceResolver,
          ElementInfo ei )
        throws IOException
    {
        ei.modified = true;
        // The count is reset first, so this method always leaves zero attributes or exactly one.
        ei.attributeCount = 0;

        if (hasAttribute == true)
        {
            // Slot 0 is reused when it exists and is created only on first use.
            if (ei.attributes[ ei.attributeCount] == null)
            {
                ei.attributes[ ei.attributeCount] = ei.newAttribute();
            }
            ElementInfo.AttributeInfo att = ei.attributes[ ei.attributeCount];

            ei.attributeCount++;
            att.kind = 0;

            StringBuffer buf = ei.buf;

            // Value text goes before the name; with buf at length 10 and value "x", valueOffset is
            // 10, valueLength is 1, nameOffset is 11 and nameLength is 4.
            att.valueOffset = buf.length();
            if (attributeValue != null) buf.append(attributeValue);
            att.valueLength = buf.length() - att.valueOffset;

            att.nameOffset = buf.length();
            buf.append("name");
            att.nameLength = buf.length() - att.nameOffset;

            // The attribute is written unprefixed and in no known namespace.
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
          }
      }

    /**
       clone - copy this handler without its cursor
    */
    @Override
    public final Object clone()
    {
        try
        {
            // Object.clone copies the fields shallowly, so the clone shares the transform and
            // attributeValue with this handler.
            net.solbero.transform.xsd.openxml.drawing.diagram.DiagramChildrenHandler2 clone = (net.solbero.transform.xsd.openxml.drawing.diagram.DiagramChildrenHandler2)super.clone();
            // The clone is detached from the cursor; it needs its own sendEvent before unbind or
            // resolveRef.
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException ex)
        {
            // Unreachable because the class implements Cloneable.
            throw new Error( "Can't happen???" );
        }
   }

    /**
     * This handler has no variables to set from the cursor.
     */
    @Override
    public void setVariables( XmlCursor cur )
        throws IOException
    {
    }


    /**
       sendEvent - remember the cursor and report the start of the
       current element to the namespace handler, or to the cursor's
       event handler if there is none.

       @param cur Xml cursor positioned on the current element.
    */
    @Override
    public final void sendEvent( XmlCursor cur )
        throws IOException
    {
        // Remember current context

        this.context = cur;

        // The level at the cursor's current depth holds the element id and the ElementInfo that
        // are reported.
        ParseState level = cur.levels[ cur.elementLevel];

        // Get the namespace handler (if any).
        ElementEventListener handler = cur.getEventHandler( XmlNamespace.openxml_drawing_diagram);
        // A listener registered for the diagram namespace is cast to DiagramElementHandler2 and
        // gets this handler along with the element.
        if (handler != null)
        {
            ((DiagramElementHandler2)handler).handle( level.elementId, level.element, this );
            // The level keeps the listener that handled the start event.
            level.namespaceHandler = handler;
        }
        else
        {
            // With no namespace listener, the cursor's default event handler gets a plain start
            // event.
            cur.eventHandler.startElement( level.element );
        }
    }

    @Override
    public final void sendEndEvent( XmlCursor cur )
        throws IOException
    {

        // Get the namespace handler (if any).
        ParseState level = cur.levels[ cur.elementLevel];
        // End events are routed in the same way as start events in sendEvent.
        ElementEventListener nsHandler = cur.getEventHandler( XmlNamespace.openxml_drawing_diagram);
        if (nsHandler != null)
        {
            ((DiagramElementHandler2)nsHandler).visitDiagramChildrenHandler2( level.elementId, level.element );
        }
        else
        {
            // Default path with no namespace listener: a plain end event.
            cur.eventHandler.endElement( level.element);
        }
    }
    @Override
    public boolean resolveRef( XmlCursor cursor, int elementIndex, StreamState state)
        throws IOException
    {
        context = this.context;
        // Needs the cursor stored by sendEvent; after clone context is null.
        this.context.makeActive();
        // Always returns false once the stored cursor is made active.
        return false;
    }


    /**
    @return next child or zero if no more children
     */
    @Override
    public final int moveNextChild( XmlCursor cur)
        throws IOException
    {
        // A negative id keeps the loop running; each state that finishes sets it to 0 or to a
        // child id.
        int elementId = -1;
        ParseState level = cur.levels[ cur.elementLevel];
        // If the parent is empty, there can never be any children
        if (cur.levels[ cur.elementLevel - 1].element.elementEmpty) { return 0; }
        // Reads the next child element; null means there is nothing to read, so 0 is returned.
        ElementInfo ei = cur.readElementWithMC( transform, false, 12389, 12390, 12391 );
        if (ei == null) { return 0; }
        level.inPreorder = false;
        // Each pass either changes the state, replaces ei through invalidElement, or sets
        // elementId, which ends the loop.
        while (elementId < 0)
        {
            switch (level.elementState)
            {
                case 0:
                    // Only the end of the element is expected here
                    if (ei != ElementInfo.NOELEMENT)
                    {
                        // invalidElement returns the element to examine next, and the loop checks
                        // it again in this state.
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    // The parent's end was reached, so 0 is returned.
                    elementId = 0;
                    continue;
                // Records recovery state 2 and index 0, then leaves the switch, which resets the
                // index and moves to state 4.
                case 1:
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;
                // Leaves the switch without setting recovery fields, then resets like state 1.
                case 2:
                    break;
                // Moves the element index past the previous child before the new kind is mapped.
                case 3:
                    level.elementIndex++;
                    // fall through
                case 4:
                    // Picks the state for the element's kind; an unknown kind gives state 0, which
                    // sends the element to invalidElement.
                    level.elementState = stateForElement( cur, ei );
                    continue;
                case 5:
                    // A kind other than the one this state expects restores elementIndex from
                    // saveCount2 and goes back through state 3 to be mapped again.
                    if (ei.elementKind != 2094)
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 3;
                        continue;
                    }
                    // An element that ends here is logged with its full path, flagged in the scrub
                    // context, and turned into a normal end through state 0.
                    if (ei == ElementInfo.NOELEMENT)
                    {
                        if (cur.hasLogger())
                        {
                            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
                        }
                        if (cur.hasScrubContext())
                        {
                            cur.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2094)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    // An unqualified element of the right kind is still handed to invalidElement.
                    if (!ei.qualified)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    // Example: a qualified 2094 element reaches state 5 from state 4, the state
                    // becomes 3, and its id is returned; the next call starts in state 3, raises
                    // elementIndex, and maps the next element.
                    level.elementState = 3;
                    elementId = cur.setupElement(2094, transform.ctAlgorithm);
                    continue;
                // States 6 to 9 repeat state 5's checks for kinds 2095, 2096, 2097 and 2050 with
                // their own types.
                case 6:
                    if (ei.elementKind != 2095)
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 3;
                        continue;
                    }
                    if (ei == ElementInfo.NOELEMENT)
                    {
                        if (cur.hasLogger())
                        {
                            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
                        }
                        if (cur.hasScrubContext())
                        {
                            cur.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2095)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    if (!ei.qualified)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    level.elementState = 3;
                    elementId = cur.setupElement(2095, transform.ctShape);
                    continue;
                case 7:
                    if (ei.elementKind != 2050)
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 3;
                        continue;
                    }
                    if (ei == ElementInfo.NOELEMENT)
                    {
                        if (cur.hasLogger())
                        {
                            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
                        }
                        if (cur.hasScrubContext())
                        {
                            cur.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2050)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    if (!ei.qualified)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    level.elementState = 3;
                    elementId = cur.setupElement(2050, transform.ctPresentationOf);
                    continue;
                case 8:
                    if (ei.elementKind != 2096)
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 3;
                        continue;
                    }
                    if (ei == ElementInfo.NOELEMENT)
                    {
                        if (cur.hasLogger())
                        {
                            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
                        }
                        if (cur.hasScrubContext())
                        {
                            cur.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2096)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    if (!ei.qualified)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    level.elementState = 3;
                    elementId = cur.setupElement(2096, transform.ctConstraints);
                    continue;
                case 9:
                    if (ei.elementKind != 2097)
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 3;
                        continue;
                    }
                    if (ei == ElementInfo.NOELEMENT)
                    {
                        if (cur.hasLogger())
                        {
                            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
                        }
                        if (cur.hasScrubContext())
                        {
                            cur.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2097)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    if (!ei.qualified)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    level.elementState = 3;
                    elementId = cur.setupElement(2097, transform.ctRules);
                    continue;
                // States 10 to 12 skip the leading kind check, so a mismatched kind goes to
                // invalidElement and elementIndex is not restored.
                case 10:
                    if (ei == ElementInfo.NOELEMENT)
                    {
                        if (cur.hasLogger())
                        {
                            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
                        }
                        if (cur.hasScrubContext())
                        {
                            cur.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2099)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    if (!ei.qualified)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    level.elementState = 3;
                    elementId = cur.setupElement(2099, transform.ctForEach);
                    continue;
                case 11:
                    if (ei == ElementInfo.NOELEMENT)
                    {
                        if (cur.hasLogger())
                        {
                            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
                        }
                        if (cur.hasScrubContext())
                        {
                            cur.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2100)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    if (!ei.qualified)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    level.elementState = 3;
                    elementId = cur.setupElement(2100, transform.ctLayoutNode);
                    continue;
                case 12:
                    if (ei == ElementInfo.NOELEMENT)
                    {
                        if (cur.hasLogger())
                        {
                            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
                        }
                        if (cur.hasScrubContext())
                        {
                            cur.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2101)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    if (!ei.qualified)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    level.elementState = 3;
                    elementId = cur.setupElement(2101, transform.ctChoose);
                    continue;
                // Same checks as state 5 for kind 2025, whose type comes from another schema.
                case 13:
                    if (ei.elementKind != 2025)
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 3;
                        continue;
                    }
                    if (ei == ElementInfo.NOELEMENT)
                    {
                        if (cur.hasLogger())
                        {
                            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
                        }
                        if (cur.hasScrubContext())
                        {
                            cur.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2025)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    if (!ei.qualified)
                    {
                        ei = cur.invalidElement( ei, 12389, 12390, 12391);
                        continue;
                    }
                    level.elementState = 3;
                    // The extension list type is looked up on first use
                    if (transform.extensionListType == null)
                    {
                        // The result is stored on the shared transform, so later calls reuse it
                        // instead of looking it up again.
                        transform.extensionListType = cur.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                "CT_OfficeArtExtensionList");
                    }
                    elementId = cur.setupElement(2025, transform.extensionListType);
                    continue;
                default:
                    // An unknown state falls back to state 0, which accepts only the end of the
                    // element.
                    cur.levels[ cur.elementLevel ].elementState = 0;
                    continue;
            }
            // Reached only from states 1 and 2: saves the index in saveCount1, resets it, and maps
            // the current element in state 4.
            level.saveCount1 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 4;
        }
        // Either 0 for the end of the children or the id from setupElement.
        return elementId;
    }

    /**
       stateForElement - map an element kind to the state that handles it
    */
    private int stateForElement( XmlCursor cur, ElementInfo ei )
        throws IOException
    {
        // Example: kind 2100 maps to state 11; any kind not listed maps to 0, which rejects the
        // element.
        switch (ei.elementKind)
        {
            case 2025:
                return 13;
            case 2050:
                return 7;
            case 2094:
                return 5;
            case 2095:
                return 6;
            case 2096:
                return 8;
            case 2097:
                return 9;
            case 2099:
                return 10;
            case 2100:
                return 11;
            case 2101:
                return 12;
            default:
                return 0;
        }
    }

}
