/*
 * Holds the attribute state of one drawing-main element and moves it between an XML cursor and an
 * ElementInfo buffer. It has three attributes: prst, always written from an enumeration number,
 * and fov and zoom, written only when their has-flags are set. On the read side, sendEvent binds
 * the cursor and reports the start to a registered DrawingMainHandler or to the cursor's generic
 * handler. moveNextChild then walks the children, accepting only kind 2328, and sendEndEvent
 * reports the end. On the write side, write rebuilds the name and prefix and writeAttributes
 * appends each attribute. unbind repeats the attribute write on the cursor's current element while
 * pending is set.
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

public final class Camera implements Cloneable, CursorState {
    /**
     * Null when built by the no-argument constructor. writeAttributes and moveNextChild both
     * dereference it, so they need the one-argument constructor.
     */
    final DrawingMainTransform transform;
    /**
     * Set outside this class. unbind writes only while it is true, and both unbind and readData
     * clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    /**
     * Enumeration number that the transform's enumerationMapper turns back into text for the prst
     * attribute.
     */
    public int presetValue;
    public int fovValue;
    /**
     * fov and zoom are emitted only when their flag is true. A set zoom flag with a null zoomValue
     * still emits zoom, with empty text.
     */
    public boolean hasFov;
    public String zoomValue;
    public boolean hasZoom;
    /**
     * Cursor bound by sendEvent and read later by unbind and resolveRef. clone clears it, so a
     * copy starts unbound.
     */
    public XmlCursor reader;

    public Camera(DrawingMainTransform t) {
       transform = t;
    }
    public Camera() {
       transform = null;
    }

    public final void readData(XmlCursor r) throws IOException {
        pending = false;
    }
    public boolean isModified() {
        return modified;
    }
    /* write modified state (downward) */
    public final void unbind() throws IOException {
        // Clearing pending before writing makes a repeated call do nothing until pending is set
        // again.
        if (!pending) return;
        pending = false;

            // e1 and e are the same element, the one at the cursor's current level. Its buffer
            // goes through protectBuffer before the attributes are appended.
            ElementInfo e1 = reader.levels[reader.elementLevel].element;
            ElementInfo e = reader.levels[reader.elementLevel].element;
            reader.protectBuffer(e.buf);
                    // write the attributes
            writeAttributes(reader,e1,e);

    }

    /* write tree state (downward) */
    public final void write(TransformLookup tl,NamespaceResolver nr,XmlNamespace efilter,String qn,ElementInfo data) throws IOException {
        // reset runs first so the name lands at offset 0. elementLength takes the whole buffer
        // length, which equals qn's length only when reset leaves the buffer empty.
        data.reset();
        data.elementOffset = 0;
               data.buf.append(qn);
               data.elementLength = data.buf.length();

       /* bind the prefix namespace early */
       data.elementNamespace = efilter;

       // Namespaces are compared by reference. Only the default namespace gets no prefix; any
       // other gets the mapped prefix appended right after the name, e.g. a 6-char qn and a 1-char
       // prefix give prefixOffset 6 and prefixLength 1.
       if (data.elementNamespace == data.defaultNamespace) {
           data.prefixLength = 0;
       } else {
           // scan path for prefix
           String prefix = data.mapNamespace(data.elementNamespace,nr);
           data.prefixOffset = data.buf.length();
           data.buf.append(prefix);
           data.prefixLength = data.buf.length() - data.prefixOffset;
       }

       writeAttributes(tl,nr,data);
    }
    public final void writeAttributes(TransformLookup tl,NamespaceResolver nr,ElementInfo data) throws IOException {
               {
			   data.modified = true;
    		   ElementInfo.AttributeInfo ai = null;
               // Resetting the count replaces any attributes already held. Slots are reused and
               // created only when null, and up to three are filled.
               data.attributeCount = 0;

               if (data.attributes[data.attributeCount] == null) {
                   data.attributes[data.attributeCount] = data.newAttribute();
               }
               ai = data.attributes[data.attributeCount];
               data.attributeCount++;
               ai.kind = 0;
               StringBuffer buf = data.buf;
               // Each attribute stores its value text first and its name right after. For example,
               // buffer length 10 and 3 chars of preset text give valueOffset 10, valueLength 3,
               // nameOffset 13, nameLength 4.
               ai.valueOffset = buf.length();
               // filling in the value...
               transform.enumerationMapper.unmapEnumeration(buf,presetValue);
               ai.valueLength = buf.length() - ai.valueOffset;
               ai.nameOffset = buf.length();
               buf.append("prst");
               ai.nameLength = buf.length() - ai.nameOffset;
               ai.prefixLength = 0;
               ai.namespace = XmlNamespace.unknownNamespace;

            }
               if (hasFov) {
               	  	      ElementInfo.AttributeInfo ai = null;

                       if (data.attributes[data.attributeCount] == null) {
                           data.attributes[data.attributeCount] = data.newAttribute();
                       }
                       ai = data.attributes[data.attributeCount];
                       data.attributeCount++;
                       ai.kind = 0;
                       StringBuffer buf = data.buf;
                       ai.valueOffset = buf.length();
                    // filling in the value...
                    buf.append(fovValue);
                       ai.valueLength = buf.length() - ai.valueOffset;
                       ai.nameOffset = buf.length();
                       buf.append("fov");
                       ai.nameLength = buf.length() - ai.nameOffset;
                       ai.prefixLength = 0;
                       ai.namespace = XmlNamespace.unknownNamespace;

   };
               if (hasZoom) {
               	  	      ElementInfo.AttributeInfo ai = null;

                       if (data.attributes[data.attributeCount] == null) {
                           data.attributes[data.attributeCount] = data.newAttribute();
                       }
                       ai = data.attributes[data.attributeCount];
                       data.attributeCount++;
                       ai.kind = 0;
                       StringBuffer buf = data.buf;
                       ai.valueOffset = buf.length();
                       // A null zoomValue appends nothing, so valueLength is 0 and nameOffset
                       // equals valueOffset.
                       if (zoomValue != null) {
                          // filling in the value...
                          buf.append(zoomValue);
                       }
                       ai.valueLength = buf.length() - ai.valueOffset;
                       ai.nameOffset = buf.length();
                       buf.append("zoom");
                       ai.nameLength = buf.length() - ai.nameOffset;
                       ai.prefixLength = 0;
                       ai.namespace = XmlNamespace.unknownNamespace;

   	
    }

    };

    public final Object clone() {
        try {
            // Shallow copy; only reader is cleared, so sendEvent must run on the copy before
            // resolveRef or unbind.
            Camera c = (Camera)super.clone();
            c.reader = null;
            return c;
        } catch (CloneNotSupportedException e) {
            // Reached only if Object.clone refuses, which it does not, because this class
            // implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
    public void setVariables(XmlCursor r) throws IOException {
    }
    public final void sendEvent(XmlCursor r) throws IOException {
        // Binding the cursor here is what later lets unbind and resolveRef work.
        reader = r;
        ParseState s = r.levels[r.elementLevel];

        DrawingMainHandler handler;
        // A registered namespace listener must be a DrawingMainHandler, or the cast throws. It
        // receives this object and is recorded on the parse state; without one, the cursor's
        // generic startElement is used.
        ElementEventListener nhandler = r.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (nhandler != null) {
           handler = (DrawingMainHandler) nhandler;
           handler.handle(s.elementId, s.element, this);
           s.namespaceHandler = nhandler;
        } else {
           r.eventHandler.startElement(s.element);
        }
    }
    public final void sendEndEvent(XmlCursor r) throws IOException {
        ParseState s = r.levels[r.elementLevel];

        DrawingMainHandler handler;
        // Same routing as sendEvent: a registered handler gets enterCamera, otherwise the generic
        // endElement runs.
        ElementEventListener nhandler = r.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (nhandler != null) {
           handler = (DrawingMainHandler) nhandler;
           handler.enterCamera(s.elementId, s.element);
        } else {
           r.eventHandler.endElement(s.element);
        }
    }

    public boolean resolveRef(XmlCursor cursor,int kind,StreamState penum) throws IOException {
        // reactivates the cursor bound by sendEvent; the given cursor is not used
        reader.makeActive();

        // Always false, whatever kind and penum are.
        return false;
    }

    public final int moveNextChild(XmlCursor reader) throws IOException {
        // kind stays -1 until a branch sets it. Every continue re-tests kind < 0, so a continue
        // with kind still -1 runs the switch again on the current or replacement data.
        int kind = -1;
        ParseState nextstate = reader.levels[reader.elementLevel];
        ParseState state = reader.levels[reader.elementLevel - 1];
        /* quick state check */
        boolean isempty = state.element.elementEmpty;
        // levels[elementLevel - 1] is the level above the child state. If its element is empty,
        // there are no children, so 0 is returned without reading.
        if (isempty) return 0;
        ElementInfo data = reader.readElementWithMC(transform,false,9275,9276,9277);
        if (data == null) {
            /* complete end */
            return 0;
        } else {
            nextstate.inPreorder = false;

            // For example, in state 1 with a qualified kind-2328 child: recoveryState becomes 2,
            // elementState 0, and kind comes from setupElement. On a later call, state 0 receiving
            // NOELEMENT returns 0.
            preorder_loop: do {
               // state 0 only accepts the end of the element; states 1 to 3 expect the child element
               switch (nextstate.elementState) {
                  case 0: {
                        if (data != ElementInfo.NOELEMENT) {
                           data = reader.invalidElement(data,9275,9276,9277);
                           continue preorder_loop;
                        }
                        kind = 0;
                        continue preorder_loop;
                  }
                  case 1: {
                    nextstate.recoveryState = 2;
                    nextstate.recoveryIndex = 0;
                    break;
                  }
                  case 2:
                  case 3:
                    break;
                  default: {
                    /* illegal state */
                    reader.levels[reader.elementLevel].elementState = 0;

                    continue preorder_loop;
                  }
               }
               // A child of any other kind records saveCount2 as elementIndex and drops to state
               // 0, where the next pass hands real elements to invalidElement.
               if (data.elementKind != 2328) {
                  nextstate.elementIndex = nextstate.saveCount2;
                  nextstate.elementState = 0;
                  continue preorder_loop;
               }
               // An early end while a child is still expected is logged, flagged in the scrub
               // context when there is one, and then handled by state 0.
               if (data == ElementInfo.NOELEMENT) {
                  /* logger warning */
                  if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                  if (reader.hasScrubContext()) { reader.getScrubContext().hasInvalidXML = true; }

                  nextstate.elementState = 0; /* set to element-accepting state */
                  continue preorder_loop;
               }
               if (data.elementKind != 2328) {
                  data = reader.invalidElement(data,9275,9276,9277);
                  continue preorder_loop;
               }
               // we have an element to read. check to see if it is qualified
               if (!data.qualified) {
                  data = reader.invalidElement(data,9275,9276,9277);
                  continue preorder_loop;
               }

               // Setting state 0 before setupElement means the next call accepts only the
               // element's end. A negative result from setupElement keeps the loop going.
               nextstate.elementState = 0; // read this element
               kind = reader.setupElement(2328,transform.cameraChildState);
            } while (kind < 0);
             return kind;
        }
    }

}
