/*
 * Holds the value of an "ang" attribute on an element in the drawing main namespace and moves it
 * between an XmlCursor and an ElementInfo. sendEvent stores the cursor in context and reports the
 * element to a DrawingMainHandler, or to the cursor's plain event handler when none is registered.
 * unbind later writes value back into that element when pending is set. write builds a whole
 * element in one StringBuffer (name, optional prefix, then the attribute), with each part located
 * by an offset and a length.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class AngAttribute
    implements CursorState, Cloneable
{
    private boolean initialized = false;


    // -------------------------
    //     ang
    // -------------------------

    public String value;

    final DrawingMainTransform transform;
    public XmlCursor context;
    /**
     * When true, unbind writes value into the current element; readData and unbind both clear it.
     */
    public boolean pending;

    public AngAttribute(DrawingMainTransform transf) { transform = transf; }
    public AngAttribute() { transform = null; }
    /**
     * Attribute values need no reading from the stream here; only the pending write request is
     * dropped.
     */
    public final void readData(XmlCursor ctx) throws IOException {
        pending = false;
    }
    public boolean modified;
    public boolean isModified() {
        return modified;
    }
    public final void unbind() throws IOException {
        // Returns at once unless a write is pending. Clearing pending first makes a repeated call
        // a no-op. It uses context, which sendEvent sets, and the element at the cursor's current
        // level.
        if (!pending)
            return;
        pending = false;
        XmlCursor ctx = context;
        ElementInfo parent = ctx.levels[ctx.elementLevel].element;
        ElementInfo elem = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(parent.buf);
        writeAngAttribute(ctx, parent, elem);
    }
    public final void write(TransformLookup tr, NamespaceResolver nsr, XmlNamespace ns, String name, ElementInfo elementInfo) 
      throws IOException
    {
        // If reset leaves the buffer empty, name "rot" with a two-character prefix gives
        // elementLength 3, prefixOffset 3 and prefixLength 2, and the attribute spans follow.
        elementInfo.reset();
        ElementInfo elem = elementInfo;
        elem.elementOffset = 0;
        elem.buf.append(name);
        elem.elementLength = elem.buf.length();
        elem.elementNamespace = ns;
        // The namespaces are compared by identity; only a namespace other than the default one
        // gets a prefix from mapNamespace.
        if (elem.elementNamespace == elem.defaultNamespace)
            elem.prefixLength = 0;
        else {
            String prefix = elem.mapNamespace(elem.elementNamespace, nsr);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }
        writeAngAttribute(tr, nsr, elementInfo);
    }
    /**
     * Replaces every attribute of elem with a single unprefixed "ang": attributeCount is reset to
     * 0, and slot 0 is reused or created with newAttribute. The value is appended before the name.
     * For example, a buffer of length 5 and value "60000" give valueOffset 5, valueLength 5,
     * nameOffset 10 and nameLength 3.
     */
    public final void writeAngAttribute(TransformLookup tr, NamespaceResolver nsr, ElementInfo elem)
        throws IOException
    {
        elem.modified = true;
        ElementInfo parent  = null;
        ElementInfo.AttributeInfo attr;
        elem.attributeCount = 0;
        if(elem.attributes[elem.attributeCount] == null)
            elem.attributes[elem.attributeCount] = elem.newAttribute();
        attr = elem.attributes[elem.attributeCount];
        elem.attributeCount++;
        attr.kind = 0;
        StringBuffer val = elem.buf;
        attr.valueOffset = val.length();
        if(value != null)
        val.append(value);
        attr.valueLength = val.length() - attr.valueOffset;
        attr.nameOffset = val.length();
        elem.buf.append("ang");
        attr.nameLength = elem.buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
    }
    /**
     * The copy is shallow and has context cleared, so it is not bound to the original's cursor.
     * The catch cannot run, because the class implements Cloneable.
     */
    public final Object clone() {
        try {
            AngAttribute newobj = (AngAttribute) super.clone();
            newobj.context = null;
            return newobj;
        } catch(CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    public void setVariables(XmlCursor ctx) throws IOException {
    }

    /**
     * With a handler registered, the handler receives this object and is also stored as the
     * level's namespaceHandler.
     */
    public final void sendEvent(XmlCursor cursor) throws IOException {
       context = cursor;
       ParseState state = cursor.levels[cursor.elementLevel];
       ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
       if(handler != null) {
           ((DrawingMainHandler) handler).handle(state.elementId, state.element, this);
           state.namespaceHandler = handler;
       } else
           context.eventHandler.startElement(state.element);
    }
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
       ParseState state = cursor.levels[cursor.elementLevel];
       ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
       if(handler != null)
           ((DrawingMainHandler) handler).enterAngAttribute(state.elementId, state.element);
       else
           cursor.eventHandler.endElement(state.element);
    }
    public boolean resolveRef(XmlCursor cursor, int modId, StreamState st) throws IOException {
       this.context = context;
       context.makeActive();
   	   return false;
    }
    /**
     * Returns 0 when the parent is empty or no element is read. Otherwise it loops until
     * appContent2 is non-negative. In elementState 0 every element goes to invalidElement, and
     * only NOELEMENT ends the loop with 0. States 1 to 3 accept the child; state 1 first sets
     * recovery state 2 at index 0. Any other state is reset to 0.
     */
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        int appContent2 = -1;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo elem = cursor.levels[cursor.elementLevel-1].element;
        if (elem.elementEmpty)
            return(0);
        elem = cursor.readElementWithMC(transform, false, 0x243b, 0x243c, 0x243d);

        if(elem == null)
            return 0;
        state.inPreorder = false;

        // only a qualified child element of kind 2626 is accepted; anything else is reported as invalid
        while (appContent2 < 0) {
            switch (state.elementState) {
            case 0:
                if (elem != ElementInfo.NOELEMENT) {
                    elem = cursor.invalidElement(elem, 0x243b, 0x243c, 0x243d);
                    continue;
                }
                appContent2 = 0;
                continue;
            case 1:
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
            // A child list that ends where one is still expected is logged if a logger exists and
            // is flagged in the scrub context. The state then drops to 0, so the next pass returns
            // 0.
            if (elem == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger())
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath () + "' ended invalidly");
                if (cursor.hasScrubContext ())
                    cursor.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                continue;
            }
            if (elem.elementKind != 2626) {
                elem = cursor.invalidElement(elem, 0x243b, 0x243c, 0x243d);
            } else if (!elem.qualified) {
                elem = cursor.invalidElement(elem, 0x243b, 0x243c, 0x243d);
            } else {
                state.elementState = 0;
                appContent2 = cursor.setupElement(2626, transform.element2626State);
            }
        }
        return appContent2;
    }

}
