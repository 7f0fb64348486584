/*
 * Reads and rebuilds an element whose content is a kind 2025 child, then a kind 2026 child, then a
 * run of children of kinds 2027 to 2031 in any mix; the element itself gets no attributes when
 * written. sendEvent stores the cursor and announces the element to a registered DrawingSsHandler
 * or to the cursor's generic handler, and sendEndEvent closes it the same way. moveNextChild walks
 * the content one child per call. It keeps its place in parseState.elementState, counts the
 * repeated children in parseState.elementIndex, and asks stateAfterKind which state handles each
 * repeated child. write and unbind rebuild the element name, optional prefix and an empty
 * attribute list, using types from the DrawingSsTransform in bfm.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class GroupShapeHandler implements Cloneable, CursorState
{
    /**
     * The shared transform that supplies the child types and caches the group shape properties
     * type; the no-argument constructor leaves it null.
     */
    final DrawingSsTransform bfm;
    /**
     * unbind does nothing while this is false, and both readData and unbind clear it.
     */
    public boolean bound;
    public boolean modified;

    private boolean pending = false;
    public XmlCursor context;


    public GroupShapeHandler(DrawingSsTransform bfm)
    {   this.bfm = bfm;
    }

    public GroupShapeHandler()
    {   this.bfm = null;
    }

    public final void readData(XmlCursor xmlc)
        throws java.io.IOException
    {
        bound = false;

    }

    public boolean isModified()
    {   return modified;
    }

    public final void unbind() throws java.io.IOException
    {
        if (bound == false)
            return;

        bound = false;
        XmlCursor xmlc = context;

        // The element at the cursor's current level is both the source and the target, so its
        // buffer is protected before initElement rewrites it.
        ElementInfo bindElement = xmlc.levels[xmlc.elementLevel].element;
        ElementInfo data = xmlc.levels[xmlc.elementLevel].element;
        xmlc.protectBuffer(bindElement.buf);
        initElement(xmlc, bindElement, data);
    }

    /**
     * Rebuilds data with the local name at offset 0; elementLength is the full buffer length,
     * which equals the name length only when reset leaves buf empty.
     */
    final public void write(TransformLookup bfm, NamespaceResolver colorMap, XmlNamespace namespace, String elementName, ElementInfo data)
        throws java.io.IOException
    {
        data.reset();
        data.elementOffset = 0;
        data.buf.append(elementName);
        data.elementLength = data.buf.length();
        data.elementNamespace = namespace;
        // In the default namespace no prefix is stored; otherwise the mapped prefix follows the
        // name, e.g. name abc and prefix x give buffer abcx, prefixOffset 3, prefixLength 1.
        if (data.elementNamespace == data.defaultNamespace) {
            data.prefixLength = 0;
        } else {
            String prefix = data.mapNamespace(data.elementNamespace, colorMap);
            data.prefixOffset = data.buf.length();
            data.buf.append(prefix);
            data.prefixLength = data.buf.length() - data.prefixOffset;
        }
        initElement(bfm, colorMap, data);
    }

    public final void initElement(TransformLookup bfm, NamespaceResolver colorMap, ElementInfo child)
        throws java.io.IOException
    {
        // Setting modified and zeroing attributeCount leaves the element with no attributes to
        // write.
        child.modified = true;

        child.attributeCount = 0;
    }

    public final Object clone()
    {
        try {
            // The shallow copy refers to the same bfm; context is cleared so the copy is not tied
            // to this cursor.
            GroupShapeHandler handler = (GroupShapeHandler)super.clone();
            handler.context = null;
            return handler;
        } catch (CloneNotSupportedException err) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor x)
        throws java.io.IOException
    {
    }

    final public void sendEvent(XmlCursor xmlc)
        throws java.io.IOException
    {
        // unbind and resolveRef rely on this stored cursor, so sendEvent must run before them.
        context = xmlc;
        ParseState parseState = xmlc.levels[xmlc.elementLevel];
        ElementEventListener eventHandler = xmlc.getEventHandler(XmlNamespace.openxml_drawing_ss);
        // A handler registered for openxml_drawing_ss is cast to DrawingSsHandler, receives this
        // object and becomes the level's namespaceHandler; otherwise the generic eventHandler gets
        // startElement.
        if (eventHandler != null) {
            ((DrawingSsHandler) eventHandler).startChild(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        } else {
            xmlc.eventHandler.startElement(parseState.element);
        }
    }

    final public void sendEndEvent(XmlCursor xmlc)
        throws java.io.IOException
    {
        ParseState parseState = xmlc.levels[xmlc.elementLevel];
        ElementEventListener eventHandler = xmlc.getEventHandler(XmlNamespace.openxml_drawing_ss);
        // The end event goes to the same kind of receiver as the start did, through endChild10 or
        // the generic endElement.
        if (eventHandler != null) {
            ((DrawingSsHandler) eventHandler).endChild10(parseState.elementId, parseState.element);
        } else {
            xmlc.eventHandler.endElement(parseState.element);
        }
    }

    public boolean resolveRef(XmlCursor xmlc, int saveLevel, StreamState saveState)
        throws java.io.IOException
    {
        // Makes the stored cursor active and always reports false; context must already be set.
        XmlCursor early = context;
        boolean myActive = false;
        context = early;
        context.makeActive();
        return myActive;
    }

    final public int moveNextChild(XmlCursor xmlc)
        throws java.io.IOException
    {

        // A negative value means no decision yet; the loop repeats until a case assigns move.
        int move = -1;
        ParseState parseState = xmlc.levels[xmlc.elementLevel];

        // When the element one level down is flagged empty, there are no children to read and 0 is
        // returned.
        if (xmlc.levels[xmlc.elementLevel - 1].element.elementEmpty)
            return 0;

        // A null result from the read ends the call with 0.
        ElementInfo child = xmlc.readElementWithMC(this.bfm, false, 12049, 12050, 12051);

        if (child == null)
            return 0;

        parseState.inPreorder = false;
        // state machine over the expected sequence of child elements
        while (move < 0) {
            switch (parseState.elementState)
            {



            // State 0 is the final state: NOELEMENT gives 0, and any other child goes to
            // invalidElement and is checked again here. Once here, every later child is rejected
            // as well.
            case 0:
                if (child != ElementInfo.NOELEMENT)
                    child = xmlc.invalidElement(child, 12049, 12050, 12051);
                else
                    move = 0;
                break;


            // State 1 sets the recovery fields and falls into states 2 and 3, which all expect the
            // kind 2025 child.
            case 1:

                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;

                // fall through


            case 2:

                // fall through


            case 3:

                // Running out of children early logs a warning if a logger exists, flags invalid
                // XML in the scrub context, and drops to state 0 so that the next pass returns 0.
                if (child == ElementInfo.NOELEMENT) {
                    if (xmlc.hasLogger())
                        xmlc.getLogger().logWarning("The element '" +xmlc.getFullPath() + "' ended invalidly");
                    if (xmlc.hasScrubContext())
                        xmlc.getScrubContext().hasInvalidXML= true;
                    parseState.elementState = 0;
                    break;
                }
                if (child.elementKind == 2025) {
                    // A child of the right kind that is not qualified is treated as invalid, with
                    // the state unchanged.
                    if (!child.qualified) { child = xmlc.invalidElement(child, 12049, 12050, 12051); break; }
                    parseState.elementState = 4;
                    move = xmlc.setupElement(2025, bfm.groupShapeNonVisualType);
                    break;
                } // end <element>

                else {
                    child = xmlc.invalidElement(child, 12049, 12050, 12051);
                }
                break;


            case 4:

                if (child == ElementInfo.NOELEMENT) {
                    if (xmlc.hasLogger())
                        xmlc.getLogger().logWarning("The element '" +xmlc.getFullPath() + "' ended invalidly");
                    if (xmlc.hasScrubContext())
                        xmlc.getScrubContext().hasInvalidXML= true;
                    parseState.elementState = 0;
                    break;
                }
                if (child.elementKind == 2026) {
                    if (!child.qualified) { child = xmlc.invalidElement(child, 12049, 12050, 12051); break; }
                    parseState.elementState = 5;
                    // The group shape properties type is fetched from the DrawingML main namespace
                    // once and cached on bfm for every handler sharing it.
                    if (bfm.groupShapePropertiesType == null)
                        bfm.groupShapePropertiesType = xmlc.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_GroupShapeProperties");
                    move = xmlc.setupElement(2026, bfm.groupShapePropertiesType);
                    break;
                } // end <element>

                else {
                    child = xmlc.invalidElement(child, 12049, 12050, 12051);
                }
                break;


            case 5:

                // State 5 consumes no child. It saves the current elementIndex in saveCount2,
                // restarts the count at 0, and moves to state 7, where the same child is examined
                // on the next pass of the loop.
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 7;
                break;


            case 6:

                // State 6 is reached after each accepted repeated child: the count goes up by one,
                // and control falls into state 7 to classify the next child.
                ++parseState.elementIndex;

                // fall through


            case 7:
                // Example: after the kind 2026 child, a kind 2027 child goes from state 5 to 7 to
                // 8, is set up, and leaves state 6. On the next call a kind 2028 child makes
                // elementIndex 1, goes from 7 to 9, is set up, and returns to state 6.
                parseState.elementState = stateAfterKind(xmlc, child);
                break;


            case 8:

                if (child == ElementInfo.NOELEMENT) {
                    if (xmlc.hasLogger())
                        xmlc.getLogger().logWarning("The element '" +xmlc.getFullPath() + "' ended invalidly");
                    if (xmlc.hasScrubContext())
                        xmlc.getScrubContext().hasInvalidXML= true;
                    parseState.elementState = 0;
                    break;
                }
                if (child.elementKind == 2027) {
                    if (!child.qualified) { child = xmlc.invalidElement(child, 12049, 12050, 12051); break; }
                    // Each accepted repeated child returns to state 6 instead of advancing, which
                    // lets the choice repeat.
                    parseState.elementState = 6;
                    move = xmlc.setupElement(2027, bfm.shapeType);
                    break;
                } // end <element>

                else {
                    child = xmlc.invalidElement(child, 12049, 12050, 12051);
                }
                break;


            case 9:

                if (child == ElementInfo.NOELEMENT) {
                    if (xmlc.hasLogger())
                        xmlc.getLogger().logWarning("The element '" +xmlc.getFullPath() + "' ended invalidly");
                    if (xmlc.hasScrubContext())
                        xmlc.getScrubContext().hasInvalidXML= true;
                    parseState.elementState = 0;
                    break;
                }
                if (child.elementKind == 2028) {
                    if (!child.qualified) { child = xmlc.invalidElement(child, 12049, 12050, 12051); break; }
                    parseState.elementState = 6;
                    move = xmlc.setupElement(2028, bfm.groupShapeType);
                    break;
                } // end <element>

                else {
                    child = xmlc.invalidElement(child, 12049, 12050, 12051);
                }
                break;


            case 10:

                if (child == ElementInfo.NOELEMENT) {
                    if (xmlc.hasLogger())
                        xmlc.getLogger().logWarning("The element '" +xmlc.getFullPath() + "' ended invalidly");
                    if (xmlc.hasScrubContext())
                        xmlc.getScrubContext().hasInvalidXML= true;
                    parseState.elementState = 0;
                    break;
                }
                if (child.elementKind == 2029) {
                    if (!child.qualified) { child = xmlc.invalidElement(child, 12049, 12050, 12051); break; }
                    parseState.elementState = 6;
                    move = xmlc.setupElement(2029, bfm.graphicFrameType);
                    break;
                } // end <element>

                else {
                    child = xmlc.invalidElement(child, 12049, 12050, 12051);
                }
                break;


            case 11:

                if (child == ElementInfo.NOELEMENT) {
                    if (xmlc.hasLogger())
                        xmlc.getLogger().logWarning("The element '" +xmlc.getFullPath() + "' ended invalidly");
                    if (xmlc.hasScrubContext())
                        xmlc.getScrubContext().hasInvalidXML= true;
                    parseState.elementState = 0;
                    break;
                }
                if (child.elementKind == 2030) {
                    if (!child.qualified) { child = xmlc.invalidElement(child, 12049, 12050, 12051); break; }
                    parseState.elementState = 6;
                    move = xmlc.setupElement(2030, bfm.connectorType);
                    break;
                } // end <element>

                else {
                    child = xmlc.invalidElement(child, 12049, 12050, 12051);
                }
                break;


            case 12:

                if (child == ElementInfo.NOELEMENT) {
                    if (xmlc.hasLogger())
                        xmlc.getLogger().logWarning("The element '" +xmlc.getFullPath() + "' ended invalidly");
                    if (xmlc.hasScrubContext())
                        xmlc.getScrubContext().hasInvalidXML= true;
                    parseState.elementState = 0;
                    break;
                }
                if (child.elementKind == 2031) {
                    if (!child.qualified) { child = xmlc.invalidElement(child, 12049, 12050, 12051); break; }
                    parseState.elementState = 6;
                    move = xmlc.setupElement(2031, bfm.pictureType);
                    break;
                } // end <element>

                else {
                    child = xmlc.invalidElement(child, 12049, 12050, 12051);
                }
                break;


            // An unknown state is reset to 0, and the loop runs again with the same child.
            default:
                xmlc.levels[xmlc.elementLevel].elementState = 0;
                break;
            }  // end while-switch
        } // end while
        return move;
    }

    /**
     * Maps a child's kind to the state that accepts it: 2027 to 8, 2028 to 9, 2029 to 10, 2030 to
     * 11 and 2031 to 12. Any other kind returns 0, so in state 0 that child goes to
     * invalidElement.
     */
    private int stateAfterKind(XmlCursor xmlc, ElementInfo child)
        throws java.io.IOException
    {
        int state = 0;
        switch (child.elementKind)
        {
            case 2027:
                state = 8;
                break;

            case 2028:
                state = 9;
                break;

            case 2029:
                state = 10;
                break;

            case 2030:
                state = 11;
                break;

            case 2031:
                state = 12;
                break;

        }
        return state;
    }
}
