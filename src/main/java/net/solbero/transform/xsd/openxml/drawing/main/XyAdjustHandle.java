/*
 * Holds the six optional string attributes of one drawing-main element and moves them between an
 * XML cursor and an ElementInfo buffer. Reading starts with sendEvent, which binds the cursor and
 * reports the start to a registered DrawingMainHandler or the cursor's generic handler.
 * moveNextChild accepts only qualified children of kind 2328... of kind 2626 and routes anything
 * else to the cursor's invalidElement, and sendEndEvent reports the end. Writing goes through
 * write, which rebuilds name and prefix, and writeAttributes, which appends each flagged attribute
 * as value text followed by name text. unbind repeats the attribute write on the cursor's current
 * element while pending is set.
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

public final class XyAdjustHandle implements Cloneable, CursorState {
    /**
     * Null after the no-argument constructor. writeAttributes does not touch it, but moveNextChild
     * passes it to the cursor and reads xyAdjustHandleChildState from it, so reading needs the
     * one-argument constructor.
     */
    final DrawingMainTransform transform;
    /**
     * Set outside this class. unbind acts only while it is true, and both unbind and readData
     * reset it to false.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    public String gdRefXValue;
    /**
     * Each has-flag decides whether its attribute is written at all. The paired value may be null
     * and is then written as empty text. The six pairs are written in declaration order.
     */
    public boolean hasGdRefX;
    public String minXValue;
    public boolean hasMinX;
    public String maxXValue;
    public boolean hasMaxX;
    public String gdRefYValue;
    public boolean hasGdRefY;
    public String minYValue;
    public boolean hasMinY;
    public String maxYValue;
    public boolean hasMaxY;
    /**
     * Cursor stored by sendEvent and used afterwards by unbind and resolveRef. clone sets it to
     * null on the copy.
     */
    public XmlCursor reader;

    public XyAdjustHandle(DrawingMainTransform t) {
       transform = t;
    }
    public XyAdjustHandle() {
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
        // pending is cleared before writing, so calling unbind twice writes once unless pending is
        // set again in between.
        if (!pending) return;
        pending = false;

            // e1 and e both name the element at the cursor's current level. protectBuffer is
            // applied to its buffer before writeAttributes appends to it.
            ElementInfo e1 = reader.levels[reader.elementLevel].element;
            ElementInfo e = reader.levels[reader.elementLevel].element;
            reader.protectBuffer(e.buf);
                    // write the attributes
            writeAttributes(reader,e1,e);

    }

    /* write tree state (downward) */
    public final void write(TransformLookup tl,NamespaceResolver nr,XmlNamespace efilter,String qn,ElementInfo data) throws IOException {
        // reset comes first so the name can be placed at offset 0. elementLength is the full
        // buffer length after appending qn, which matches qn's length only when reset leaves the
        // buffer empty.
        data.reset();
        data.elementOffset = 0;
               data.buf.append(qn);
               data.elementLength = data.buf.length();

       /* bind the prefix namespace early */
       data.elementNamespace = efilter;

       // Reference comparison with the default namespace decides whether a prefix is written.
       // Otherwise mapNamespace supplies one, appended after the name; e.g. a 14-char qn and a
       // 1-char prefix give prefixOffset 14 and prefixLength 1.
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
               data.modified = true;
               // Starting the count at 0 overwrites whatever attributes the ElementInfo held
               // before. Unlike a fixed first attribute, every one here is optional, so the count
               // ends between 0 and 6.
               data.attributeCount = 0;
               // For example, with only hasMinX and hasMaxY set, slot 0 holds minX and slot 1
               // holds maxY, and attributeCount ends at 2.
               if (hasGdRefX) {
               	  	      ElementInfo.AttributeInfo ai = null;

                       // Existing AttributeInfo objects are reused; a new one is made only for a
                       // null slot, so repeated writes do not allocate once the slots exist.
                       if (data.attributes[data.attributeCount] == null) {
                           data.attributes[data.attributeCount] = data.newAttribute();
                       }
                       ai = data.attributes[data.attributeCount];
                       data.attributeCount++;
                       ai.kind = 0;
                       StringBuffer buf = data.buf;
                       // The value is appended before the name. For example, buffer length 20 and
                       // a 4-char gdRefXValue give valueOffset 20, valueLength 4, nameOffset 24,
                       // nameLength 6.
                       ai.valueOffset = buf.length();
                       // A null value with its flag set still produces the attribute: valueLength
                       // is 0 and nameOffset equals valueOffset.
                       if (gdRefXValue != null) {
                          // filling in the value...
                          buf.append(gdRefXValue);
                       }
                       ai.valueLength = buf.length() - ai.valueOffset;
                       ai.nameOffset = buf.length();
                       buf.append("gdRefX");
                       ai.nameLength = buf.length() - ai.nameOffset;
                       ai.prefixLength = 0;
                       // These attributes carry no prefix and use unknownNamespace, as do the
                       // other five blocks.
                       ai.namespace = XmlNamespace.unknownNamespace;

   };
               if (hasMinX) {
               	  	      ElementInfo.AttributeInfo ai = null;

                       if (data.attributes[data.attributeCount] == null) {
                           data.attributes[data.attributeCount] = data.newAttribute();
                       }
                       ai = data.attributes[data.attributeCount];
                       data.attributeCount++;
                       ai.kind = 0;
                       StringBuffer buf = data.buf;
                       ai.valueOffset = buf.length();
                       if (minXValue != null) {
                          // filling in the value...
                          buf.append(minXValue);
                       }
                       ai.valueLength = buf.length() - ai.valueOffset;
                       ai.nameOffset = buf.length();
                       buf.append("minX");
                       ai.nameLength = buf.length() - ai.nameOffset;
                       ai.prefixLength = 0;
                       ai.namespace = XmlNamespace.unknownNamespace;

   };
               if (hasMaxX) {
               	  	      ElementInfo.AttributeInfo ai = null;

                       if (data.attributes[data.attributeCount] == null) {
                           data.attributes[data.attributeCount] = data.newAttribute();
                       }
                       ai = data.attributes[data.attributeCount];
                       data.attributeCount++;
                       ai.kind = 0;
                       StringBuffer buf = data.buf;
                       ai.valueOffset = buf.length();
                       if (maxXValue != null) {
                          // filling in the value...
                          buf.append(maxXValue);
                       }
                       ai.valueLength = buf.length() - ai.valueOffset;
                       ai.nameOffset = buf.length();
                       buf.append("maxX");
                       ai.nameLength = buf.length() - ai.nameOffset;
                       ai.prefixLength = 0;
                       ai.namespace = XmlNamespace.unknownNamespace;

   };
               // The Y group repeats the X group's pattern and continues filling slots from
               // wherever the X attributes left attributeCount.
               if (hasGdRefY) {
               	  	      ElementInfo.AttributeInfo ai = null;

                       if (data.attributes[data.attributeCount] == null) {
                           data.attributes[data.attributeCount] = data.newAttribute();
                       }
                       ai = data.attributes[data.attributeCount];
                       data.attributeCount++;
                       ai.kind = 0;
                       StringBuffer buf = data.buf;
                       ai.valueOffset = buf.length();
                       if (gdRefYValue != null) {
                          // filling in the value...
                          buf.append(gdRefYValue);
                       }
                       ai.valueLength = buf.length() - ai.valueOffset;
                       ai.nameOffset = buf.length();
                       buf.append("gdRefY");
                       ai.nameLength = buf.length() - ai.nameOffset;
                       ai.prefixLength = 0;
                       ai.namespace = XmlNamespace.unknownNamespace;

   };
               if (hasMinY) {
               	  	      ElementInfo.AttributeInfo ai = null;

                       if (data.attributes[data.attributeCount] == null) {
                           data.attributes[data.attributeCount] = data.newAttribute();
                       }
                       ai = data.attributes[data.attributeCount];
                       data.attributeCount++;
                       ai.kind = 0;
                       StringBuffer buf = data.buf;
                       ai.valueOffset = buf.length();
                       if (minYValue != null) {
                          // filling in the value...
                          buf.append(minYValue);
                       }
                       ai.valueLength = buf.length() - ai.valueOffset;
                       ai.nameOffset = buf.length();
                       buf.append("minY");
                       ai.nameLength = buf.length() - ai.nameOffset;
                       ai.prefixLength = 0;
                       ai.namespace = XmlNamespace.unknownNamespace;

   };
               if (hasMaxY) {
               	  	      ElementInfo.AttributeInfo ai = null;

                       if (data.attributes[data.attributeCount] == null) {
                           data.attributes[data.attributeCount] = data.newAttribute();
                       }
                       ai = data.attributes[data.attributeCount];
                       data.attributeCount++;
                       ai.kind = 0;
                       StringBuffer buf = data.buf;
                       ai.valueOffset = buf.length();
                       if (maxYValue != null) {
                          // filling in the value...
                          buf.append(maxYValue);
                       }
                       ai.valueLength = buf.length() - ai.valueOffset;
                       ai.nameOffset = buf.length();
                       buf.append("maxY");
                       ai.nameLength = buf.length() - ai.nameOffset;
                       ai.prefixLength = 0;
                       ai.namespace = XmlNamespace.unknownNamespace;

   	
    }

    };

    public final Object clone() {
        try {
            // Shallow copy: the string values and flags are shared or copied as-is, and only the
            // cursor link is dropped, so sendEvent must bind the copy before resolveRef or unbind.
            XyAdjustHandle c = (XyAdjustHandle)super.clone();
            c.reader = null;
            return c;
        } catch (CloneNotSupportedException e) {
            // Not reachable through Object.clone, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
    public void setVariables(XmlCursor r) throws IOException {
    }
    public final void sendEvent(XmlCursor r) throws IOException {
        // The cursor stored here is the one unbind later writes through and resolveRef
        // reactivates.
        reader = r;
        ParseState s = r.levels[r.elementLevel];

        DrawingMainHandler handler;
        // A listener registered for the drawing-main namespace must be a DrawingMainHandler, or
        // the cast throws. It receives this object and is saved on the parse state; with no
        // listener, the cursor's generic startElement is used.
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
        // Mirrors sendEvent: a registered handler gets enterXyAdjustHandle with the element id,
        // otherwise the generic endElement runs.
        ElementEventListener nhandler = r.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (nhandler != null) {
           handler = (DrawingMainHandler) nhandler;
           handler.enterXyAdjustHandle(s.elementId, s.element);
        } else {
           r.eventHandler.endElement(s.element);
        }
    }

    public boolean resolveRef(XmlCursor cursor,int kind,StreamState penum) throws IOException {
        // reactivates the cursor bound by sendEvent; the given cursor is not used
        reader.makeActive();

        // Always reports false; nothing about kind or penum changes the result.
        return false;
    }

    public final int moveNextChild(XmlCursor reader) throws IOException {
        // The do-while repeats while kind is negative. A continue with kind still -1 re-runs the
        // switch on the replacement data that invalidElement returned.
        int kind = -1;
        ParseState nextstate = reader.levels[reader.elementLevel];
        ParseState state = reader.levels[reader.elementLevel - 1];
        /* quick state check */
        boolean isempty = state.element.elementEmpty;
        // The state one level up belongs to the enclosing element. When that element is empty, 0
        // is returned before anything is read.
        if (isempty) return 0;
        // A null result means the content has fully ended, so 0 is returned without entering the
        // loop.
        ElementInfo data = reader.readElementWithMC(transform,false,9275,9276,9277);
        if (data == null) {
            /* complete end */
            return 0;
        } else {
            nextstate.inPreorder = false;

            // For example, in state 1 with a qualified child of kind 2626: recoveryState becomes 2
            // with index 0, elementState becomes 0, and kind comes from setupElement. A later call
            // in state 0 that sees NOELEMENT returns 0.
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
                  // Recovery info is recorded only when entering from state 1; states 2 and 3 go
                  // straight to the child checks.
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
               // Ending while a child is still expected logs a warning when a logger exists and
               // marks the scrub context invalid. Then state 0 lets the next pass return 0.
               if (data == ElementInfo.NOELEMENT) {
                  /* logger warning */
                  if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                  if (reader.hasScrubContext()) { reader.getScrubContext().hasInvalidXML = true; }

                  nextstate.elementState = 0; /* set to element-accepting state */
                  continue preorder_loop;
               }
               // Both a wrong kind and an unqualified element go to invalidElement, and its result
               // is examined again by the loop.
               if (data.elementKind != 2626) {
                  data = reader.invalidElement(data,9275,9276,9277);
                  continue preorder_loop;
               }
               // we have an element to read. check to see if it is qualified
               if (!data.qualified) {
                  data = reader.invalidElement(data,9275,9276,9277);
                  continue preorder_loop;
               }

               // State 0 is set before setupElement, so after this child only the element's end is
               // accepted. A negative return keeps looping.
               nextstate.elementState = 0; // read this element
               kind = reader.setupElement(2626,transform.xyAdjustHandleChildState);
            } while (kind < 0);
             return kind;
        }
    }

}
