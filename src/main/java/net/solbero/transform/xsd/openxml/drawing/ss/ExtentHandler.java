/*
 * Reads and rebuilds an element whose content must be exactly four children of kinds 2034, 2035,
 * 2036 and 2037, in that order, and which gets no attributes when written. sendEvent stores the
 * cursor in context and announces the element either to a registered DrawingSsHandler or to the
 * cursor's generic handler. sendEndEvent closes it through the same kind of receiver.
 * moveNextChild keeps its place in parseState.elementState between calls, checks each child
 * against the expected kind, and returns what setupElement gives for it, or 0 once the element is
 * finished. write and unbind rebuild the element's name, prefix and empty attribute list in an
 * ElementInfo buffer, using child types from the DrawingSsTransform held in bfm.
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

public final class ExtentHandler implements Cloneable, CursorState
{
    /**
     * The shared transform that supplies the child types and caches the coordinate type; the
     * no-argument constructor leaves it null.
     */
    final DrawingSsTransform bfm;
    /**
     * unbind does nothing while this is false, and both readData and unbind clear it.
     */
    public boolean bound;
    public boolean modified;

    private boolean pending = false;
    public XmlCursor context;


    public ExtentHandler(DrawingSsTransform bfm)
    {   this.bfm = bfm;
    }

    public ExtentHandler()
    {   this.bfm = null;
    }

    public final void readData(XmlCursor xmlc)
        throws java.io.IOException
    {
        // No attribute values are read here; only the binding flag is reset.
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

        // The element at the cursor's current level is both the source and the output target, so
        // its buffer is protected before initElement rewrites it.
        ElementInfo bindElement = xmlc.levels[xmlc.elementLevel].element;
        ElementInfo data = xmlc.levels[xmlc.elementLevel].element;
        xmlc.protectBuffer(bindElement.buf);
        initElement(xmlc, bindElement, data);
    }

    /**
     * Rebuilds data from scratch with the local name at offset 0; elementLength is taken from the
     * whole buffer length, so it equals the name length only when reset leaves buf empty.
     */
    final public void write(TransformLookup bfm, NamespaceResolver colorMap, XmlNamespace namespace, String elementName, ElementInfo data)
        throws java.io.IOException
    {
        data.reset();
        data.elementOffset = 0;
        data.buf.append(elementName);
        data.elementLength = data.buf.length();
        data.elementNamespace = namespace;
        // An element in the default namespace needs no prefix; otherwise the mapped prefix is
        // appended right after the name, e.g. name abc and prefix x give buffer abcx, prefixOffset
        // 3, prefixLength 1.
        if (data.elementNamespace == data.defaultNamespace) {
            data.prefixLength = 0;
        } else {
            String prefix = data.mapNamespace(data.elementNamespace, colorMap);
            data.prefixOffset = data.buf.length();
            data.buf.append(prefix);
            data.prefixLength = data.buf.length() - data.prefixOffset;
        }
        // initElement then leaves the element with an empty attribute list.
        initElement(bfm, colorMap, data);
    }

    public final void initElement(TransformLookup bfm, NamespaceResolver colorMap, ElementInfo child)
        throws java.io.IOException
    {
        // Setting modified and zeroing attributeCount means no attribute read earlier is counted
        // when the element is written.
        child.modified = true;

        child.attributeCount = 0;
    }

    public final Object clone()
    {
        try {
            // Object.clone copies the fields, so the copy refers to the same bfm and has the
            // current flag values; context is cleared so the copy is not tied to this cursor.
            ExtentHandler handler = (ExtentHandler)super.clone();
            handler.context = null;
            return handler;
        } catch (CloneNotSupportedException err) {
            // Not reached in practice, because the class implements Cloneable.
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
        // unbind and resolveRef use this stored cursor, so sendEvent must run before them.
        context = xmlc;
        ParseState parseState = xmlc.levels[xmlc.elementLevel];
        ElementEventListener eventHandler = xmlc.getEventHandler(XmlNamespace.openxml_drawing_ss);
        // A handler registered for the openxml_drawing_ss namespace is cast to DrawingSsHandler,
        // receives this object with the element, and is recorded on the level as its
        // namespaceHandler; without one, the cursor's generic eventHandler gets a plain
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
        // The end event goes to the same kind of receiver as the start did, through endChild12 or
        // the generic endElement.
        if (eventHandler != null) {
            ((DrawingSsHandler) eventHandler).endChild12(parseState.elementId, parseState.element);
        } else {
            xmlc.eventHandler.endElement(parseState.element);
        }
    }

    public boolean resolveRef(XmlCursor xmlc, int saveLevel, StreamState saveState)
        throws java.io.IOException
    {
        // Makes the stored cursor active and always reports false; context must already have been
        // set by sendEvent.
        XmlCursor early = context;
        boolean myActive = false;
        context = early;
        context.makeActive();
        return myActive;
    }

    final public int moveNextChild(XmlCursor xmlc)
        throws java.io.IOException
    {

        // A negative value means no decision yet; the loop below repeats until some case assigns
        // move.
        int move = -1;
        ParseState parseState = xmlc.levels[xmlc.elementLevel];

        // When the element one level down (elementLevel - 1) is flagged empty, there is nothing to
        // read and 0 is returned at once.
        if (xmlc.levels[xmlc.elementLevel - 1].element.elementEmpty)
            return 0;

        // The next child is read with the same three codes that are later handed to
        // invalidElement; a null result ends the call with 0.
        ElementInfo child = xmlc.readElementWithMC(this.bfm, false, 12049, 12050, 12051);

        if (child == null)
            return 0;

        parseState.inPreorder = false;
        // state machine over the expected sequence of child elements
        while (move < 0) {
            switch (parseState.elementState)
            {



            // State 0 is the final state: only the end marker NOELEMENT is accepted, giving 0. Any
            // other child goes to invalidElement, and the child it returns is checked again in
            // state 0.
            case 0:
                if (child != ElementInfo.NOELEMENT)
                    child = xmlc.invalidElement(child, 12049, 12050, 12051);
                else
                    move = 0;
                break;


            // State 1 sets the recovery fields and then falls into states 2 and 3; all three
            // expect the first child, kind 2034.
            case 1:

                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;

                // fall through


            case 2:

                // fall through


            case 3:

                // If the children run out before all four have appeared, a warning is logged when
                // a logger exists and invalid XML is flagged in the scrub context. The state then
                // drops to 0, where the next pass returns 0.
                if (child == ElementInfo.NOELEMENT) {
                    if (xmlc.hasLogger())
                        xmlc.getLogger().logWarning("The element '" +xmlc.getFullPath() + "' ended invalidly");
                    if (xmlc.hasScrubContext())
                        xmlc.getScrubContext().hasInvalidXML= true;
                    parseState.elementState = 0;
                    break;
                }
                if (child.elementKind == 2034) {
                    // A child of the right kind that is not qualified is treated as invalid, and
                    // the state stays where it was for whatever invalidElement returns.
                    if (!child.qualified) { child = xmlc.invalidElement(child, 12049, 12050, 12051); break; }
                    parseState.elementState = 4;
                    move = xmlc.setupElement(2034, bfm.colIdType);
                    break;
                } // end <element>

                else {
                    // Example: in state 3 a child of kind 2035 lands here and is passed to
                    // invalidElement; the loop then tests the returned child against 2034 again.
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
                if (child.elementKind == 2035) {
                    if (!child.qualified) { child = xmlc.invalidElement(child, 12049, 12050, 12051); break; }
                    parseState.elementState = 5;
                    // The coordinate type is fetched from the DrawingML main namespace once and
                    // cached on bfm, so state 6 and any handler sharing this bfm reuse it.
                    if (bfm.coordinateType == null)
                        bfm.coordinateType = xmlc.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "ST_Coordinate");
                    move = xmlc.setupElement(2035, bfm.coordinateType);
                    break;
                } // end <element>

                else {
                    child = xmlc.invalidElement(child, 12049, 12050, 12051);
                }
                break;


            case 5:

                if (child == ElementInfo.NOELEMENT) {
                    if (xmlc.hasLogger())
                        xmlc.getLogger().logWarning("The element '" +xmlc.getFullPath() + "' ended invalidly");
                    if (xmlc.hasScrubContext())
                        xmlc.getScrubContext().hasInvalidXML= true;
                    parseState.elementState = 0;
                    break;
                }
                if (child.elementKind == 2036) {
                    if (!child.qualified) { child = xmlc.invalidElement(child, 12049, 12050, 12051); break; }
                    parseState.elementState = 6;
                    move = xmlc.setupElement(2036, bfm.rowIdType);
                    break;
                } // end <element>

                else {
                    child = xmlc.invalidElement(child, 12049, 12050, 12051);
                }
                break;


            case 6:

                if (child == ElementInfo.NOELEMENT) {
                    if (xmlc.hasLogger())
                        xmlc.getLogger().logWarning("The element '" +xmlc.getFullPath() + "' ended invalidly");
                    if (xmlc.hasScrubContext())
                        xmlc.getScrubContext().hasInvalidXML= true;
                    parseState.elementState = 0;
                    break;
                }
                if (child.elementKind == 2037) {
                    if (!child.qualified) { child = xmlc.invalidElement(child, 12049, 12050, 12051); break; }
                    // Accepting the fourth child returns to state 0, so the next call accepts only
                    // the end of the element.
                    parseState.elementState = 0;
                    if (bfm.coordinateType == null)
                        bfm.coordinateType = xmlc.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "ST_Coordinate");
                    move = xmlc.setupElement(2037, bfm.coordinateType);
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
}
