/*
 * Binds a diagram presentation-set element: it holds the element's attribute values, writes them
 * back into an ElementInfo buffer, passes start and end events to a diagram-namespace handler, and
 * runs a state machine that reads and sets up child elements. Reading starts with sendEvent, which
 * stores the cursor in context, and moveNextChild is then called again and again until it returns
 * 0. Writing goes through write, or through unbind when needsUnbind is set, and both end in
 * writeAttributes, which appends each value and then its name into the element's shared buffer.
 * The transform given to the constructor supplies the enumeration tables and child types, and
 * context must be set before unbind or resolveRef can work.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationListBinder;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.xsd.BooleanBinding;
import net.solbero.core.xml.xsd.IntBinding;
import net.solbero.core.xml.xsd.UnsignedIntTransform;

public final class PresentationSetElement
   implements
      Cloneable,
      CursorState
{
   /**
    * Binds the instance to the transform whose enumeration tables and child types writeAttributes
    * and moveNextChild read.
    */
   public PresentationSetElement(DrawingDiagramTransform aTransform) {
      transform = aTransform;
   }

   /**
    * Leaves transform null, but writeAttributes and moveNextChild both read tables from it, so
    * they need an instance made with the other constructor.
    */
   public PresentationSetElement() {
      transform = null;
   }

   /**
    * Takes no data from the cursor; it only clears needsUnbind, so a later unbind does nothing
    * until the flag is set again.
    */
   public final void readData(XmlCursor x)
      throws IOException {
      needsUnbind = false;
   }

   public boolean isModified() {
      return modified;
   }

   public final void unbind()
      throws IOException {
      // Without the pending flag there is nothing to write back, and clearing it before writing
      // keeps a second call from appending the attributes again.
      if (!needsUnbind) {
         return;
      }
      needsUnbind = false;
      XmlCursor xc = context;
      // Both names refer to the same element info at the cursor's current level, which is
      // protected through the cursor before writeAttributes appends to its buffer.
      ElementInfo ei0 = xc.levels [xc.elementLevel].element;
      ElementInfo ei1 = xc.levels [xc.elementLevel].element;
      xc.protectBuffer(ei0.buf);
      writeAttributes(xc, ei1, ei0);
   }

   public final void write(
      TransformLookup tl, NamespaceResolver nr, XmlNamespace ns,
      String name, ElementInfo ei)
      throws IOException {
      // The reset buffer gets the element name at offset 0, so elementLength equals the name's
      // length; a prefix follows right after it, and attributes come after that.
      ei.reset();
      ei.elementOffset = 0;
      ei.buf.append(name);
      ei.elementLength = ei.buf.length();
      ei.elementNamespace = ns;
      // This is an identity comparison, so only the exact default namespace object skips the
      // prefix. For example, with a 6-character name and a mapped prefix of 3 characters,
      // prefixOffset is 6 and prefixLength is 3.
      if (ei.elementNamespace == ei.defaultNamespace) {
         ei.prefixLength = 0;
      }
      else {
         String prefix = ei.mapNamespace(ei.elementNamespace, nr);
         ei.prefixOffset = ei.buf.length();
         ei.buf.append(prefix);
         ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }
      writeAttributes(tl, nr, ei);
   }

   public final void writeAttributes(
      TransformLookup tl, NamespaceResolver nr, ElementInfo ei)
      throws IOException {
      // Marks the element info as changed and restarts attributeCount at zero, so earlier
      // attributes are replaced. Existing slots are reused, and only null slots get a new
      // AttributeInfo. Attributes always land in this fixed order: name, axis, ptType,
      // hideLastTrans, st, cnt, step, func, arg, op, val.
      ei.modified = true;
      ElementInfo.AttributeInfo ai = null;
      StringBuffer buf;
      ei.attributeCount = 0;
      // Each optional attribute follows the same pattern: its value text is appended first, then
      // its name, and both offsets are recorded. With the buffer at length 10 and name "n1",
      // valueOffset is 10, valueLength 2, nameOffset 12 and nameLength 4.
      if (hasName) {
         if (ei.attributes [ei.attributeCount] == null) {
            ei.attributes [ei.attributeCount] = ei.newAttribute();
         }
         ai = ei.attributes [ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         buf = ei.buf;
         ai.valueOffset = buf.length();
         // A set flag with a null value still emits the attribute, with valueLength 0.
         if (name != null) {
            buf.append(name);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("name");
         ai.nameLength = buf.length() - ai.nameOffset;
         // Every attribute written here is unprefixed and has no namespace.
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasAxis) {
         if (ei.attributes [ei.attributeCount] == null) {
            ei.attributes [ei.attributeCount] = ei.newAttribute();
         }
         ai = ei.attributes [ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         buf = ei.buf;
         ai.valueOffset = buf.length();
         // List values write their own text into the buffer through unbind.
         if (axis != null) {
            axis.unbind(buf);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("axis");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasPtType) {
         if (ei.attributes [ei.attributeCount] == null) {
            ei.attributes [ei.attributeCount] = ei.newAttribute();
         }
         ai = ei.attributes [ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         buf = ei.buf;
         ai.valueOffset = buf.length();
         if (ptType != null) {
            ptType.unbind(buf);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("ptType");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasHideLastTrans) {
         if (ei.attributes [ei.attributeCount] == null) {
            ei.attributes [ei.attributeCount] = ei.newAttribute();
         }
         ai = ei.attributes [ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         buf = ei.buf;
         ai.valueOffset = buf.length();
         if (hideLastTrans != null) {
            hideLastTrans.unbind(buf);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("hideLastTrans");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasSt) {
         if (ei.attributes [ei.attributeCount] == null) {
            ei.attributes [ei.attributeCount] = ei.newAttribute();
         }
         ai = ei.attributes [ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         buf = ei.buf;
         ai.valueOffset = buf.length();
         if (st != null) {
            st.unbind(buf);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("st");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasCnt) {
         if (ei.attributes [ei.attributeCount] == null) {
            ei.attributes [ei.attributeCount] = ei.newAttribute();
         }
         ai = ei.attributes [ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         buf = ei.buf;
         ai.valueOffset = buf.length();
         if (cnt != null) {
            cnt.unbind(buf);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("cnt");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasStep) {
         if (ei.attributes [ei.attributeCount] == null) {
            ei.attributes [ei.attributeCount] = ei.newAttribute();
         }
         ai = ei.attributes [ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         buf = ei.buf;
         ai.valueOffset = buf.length();
         if (step != null) {
            step.unbind(buf);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("step");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      // func has no presence flag, so it is written on every call; the transform's function-type
      // table turns its int code back into text.
      if (ei.attributes [ei.attributeCount] == null) {
         ei.attributes [ei.attributeCount] = ei.newAttribute();
      }
      ai = ei.attributes [ei.attributeCount];
      ei.attributeCount++;
      ai.kind = 0;
      buf = ei.buf;
      ai.valueOffset = buf.length();
      transform.stFunctionType.unmapEnumeration(buf, func);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("func");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
      // arg is appended as raw text, with no enumeration mapping.
      if (hasArg) {
         if (ei.attributes [ei.attributeCount] == null) {
            ei.attributes [ei.attributeCount] = ei.newAttribute();
         }
         ElementInfo.AttributeInfo ai1 =
            ei.attributes [ei.attributeCount];
         ei.attributeCount++;
         ai1.kind = 0;
         buf = ei.buf;
         ai1.valueOffset = buf.length();
         if (arg != null) {
            buf.append(arg);
         }
         ai1.valueLength = buf.length() - ai1.valueOffset;
         ai1.nameOffset = buf.length();
         buf.append("arg");
         ai1.nameLength = buf.length() - ai1.nameOffset;
         ai1.prefixLength = 0;
         ai1.namespace = XmlNamespace.unknownNamespace;
      }
      // op is also written on every call, using the transform's operator table.
      if (ei.attributes [ei.attributeCount] == null) {
         ei.attributes [ei.attributeCount] = ei.newAttribute();
      }
      ai = ei.attributes [ei.attributeCount];
      ei.attributeCount++;
      ai.kind = 0;
      buf = ei.buf;
      ai.valueOffset = buf.length();
      transform.stFunctionOperator.unmapEnumeration(buf, op);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("op");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
      // val is always emitted, and a null value gives an empty attribute value.
      if (ei.attributes [ei.attributeCount] == null) {
         ei.attributes [ei.attributeCount] = ei.newAttribute();
      }
      ai = ei.attributes [ei.attributeCount];
      ei.attributeCount++;
      ai.kind = 0;
      buf = ei.buf;
      ai.valueOffset = buf.length();
      if (value != null) {
         buf.append(value);
      }
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("val");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
   }

   /**
    * Makes a shallow copy, so binders and strings are shared with the original. context is cleared
    * so the copy is not tied to the cursor that produced the original.
    */
   public final Object clone() {
      try {
         PresentationSetElement retval =
            (PresentationSetElement)super.clone();
         retval.context = null;
         return (Object)retval;
      }
      catch (java.lang.CloneNotSupportedException e) {
         // Cannot be reached, because the class implements Cloneable and Object.clone therefore
         // does not throw here.
         throw new java.lang.Error("Can't happen???");
      }
   }

   public void setVariables(XmlCursor x)
      throws IOException {
   }

   public final void sendEvent(XmlCursor x)
      throws IOException {
      // The cursor is stored first so that unbind and resolveRef can use it later.
      context = x;
      ParseState ps = x.levels [x.elementLevel];
      ElementEventListener h = x.getEventHandler(
         XmlNamespace.openxml_drawing_diagram);
      // A handler registered for the diagram namespace must be a DiagramElementHandler2, or the
      // cast throws ClassCastException. That handler receives this object along with the element
      // and is remembered on the parse state. With no such handler, the element goes to the
      // cursor's generic start listener.
      if (h != null) {
         DiagramElementHandler2 h2 = (DiagramElementHandler2)h;
         h2.handle(ps.elementId, ps.element, this);
         ps.namespaceHandler = h;
      }
      else {
         x.eventHandler.startElement(ps.element);
      }
   }

   public final void sendEndEvent(XmlCursor x)
      throws IOException {
      // Works like sendEvent, but the handler is looked up again instead of being read from the
      // parse state, and context is left set.
      ParseState ps = x.levels [x.elementLevel];
      ElementEventListener h = x.getEventHandler(
         XmlNamespace.openxml_drawing_diagram);
      if (h != null) {
         DiagramElementHandler2 h2 = (DiagramElementHandler2)h;
         h2.visitPresentationSetElement(ps.elementId, ps.element);
      }
      else {
         x.eventHandler.endElement(ps.element);
      }
   }

   public boolean resolveRef(XmlCursor x, int i, StreamState ss)
      throws IOException {
      // Always returns false and reads none of x, i or ss. Its only effect is to make the cursor
      // saved by sendEvent active again, so sendEvent must have run first.
      boolean retval = false;
      XmlCursor x1 = context;
      context = x1;
      context.makeActive();
      return retval;
   }

   // Steps the child state machine until a child element has been set up
   // or the end of the element is reached.
   public final int moveNextChild(
      XmlCursor x)
      throws IOException {
      // retval stays negative until setupElement prepares a child; the loop ends then, or when a
      // path returns 0 to mark the end of the element.
      int retval = -1;
      ParseState ps = x.levels [x.elementLevel];
      ParseState previous = x.levels [x.elementLevel - 1];
      ElementInfo ei = null;
      // If the element stored one level up is empty, there are no children to read.
      if (previous.element.elementEmpty) {
         return 0;
      }
      // Reads the next element with markup-compatibility handling; a null result also ends the
      // children.
      ei = x.readElementWithMC(transform, false, 12389, 12390, 12391);
      if (ei == null) {
         return 0;
      }
      ps.inPreorder = false;
      // States 1, 2 and 4 fall through in sequence to set counters on first entry. State 3 counts
      // each further child. States 5 to 13 each accept the one child kind that nextState chose.
      // State 0 hands every remaining element to invalidElement until NOELEMENT arrives.
      while (retval < 0) {
         switch (ps.elementState) {
            case 0:
               // State 0 never dispatches again: invalidElement returns the next element info to
               // check, and only NOELEMENT ends the loop with 0.
               if (ei != ElementInfo.NOELEMENT) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               return 0;
            case 1:
               // Falls through to states 2 and 4, so the first pass sets the recovery fields,
               // saves elementIndex into saveCount1, sets it to zero and dispatches on the current
               // element.
               ps.recoveryState = 2;
               ps.recoveryIndex = 0;
            case 2:
               ps.saveCount1 = ps.elementIndex;
               ps.elementIndex = 0;
               ps.elementState = 4;
            case 4:
               ps.elementState = nextState(x, ei);
               continue;
            case 3:
               // Each accepted child comes back here on the next call, so children of the listed
               // kinds may appear in any order and repeat, with elementIndex counting them.
               ps.elementIndex++;
               ps.elementState = nextState(x, ei);
               continue;
            case 5:
               // On a kind mismatch, elementIndex is restored from saveCount2 and dispatch
               // restarts through state 3.
               if (ei.elementKind != 2094) {
                  ps.elementIndex = ps.saveCount2;
                  ps.elementState = 3;
                  continue;
               }
               // NOELEMENT here means the element closed while a child was expected. A warning is
               // logged, the scrub context is marked as holding invalid XML, and state 0 then
               // returns 0.
               if (ei == ElementInfo.NOELEMENT) {
                  if (x.hasLogger()) {
                     x.getLogger().
                        logWarning("The element '" + x.getFullPath() +
                                   "' ended invalidly");
                  }
                  if (x.hasScrubContext()) {
                     x.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2094) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               // An element of the right kind that is not namespace-qualified goes to
               // invalidElement instead of being set up.
               if (!ei.qualified) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               // State 3 is stored before setupElement so the next call resumes by counting and
               // dispatching the following child; a non-negative setup result ends the loop and is
               // returned.
               ps.elementState = 3;
               retval = x.setupElement(2094, transform.ctAlgorithm);
               continue;
            case 6:
               if (ei.elementKind != 2095) {
                  ps.elementIndex = ps.saveCount2;
                  ps.elementState = 3;
                  continue;
               }
               if (ei == ElementInfo.NOELEMENT) {
                  if (x.hasLogger()) {
                     x.getLogger().
                        logWarning("The element '" + x.getFullPath() +
                                   "' ended invalidly");
                  }
                  if (x.hasScrubContext()) {
                     x.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2095) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               if (!ei.qualified) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               ps.elementState = 3;
               retval = x.setupElement(2095, transform.ctShape);
               continue;
            case 7:
               if (ei.elementKind != 2050) {
                  ps.elementIndex = ps.saveCount2;
                  ps.elementState = 3;
                  continue;
               }
               if (ei == ElementInfo.NOELEMENT) {
                  if (x.hasLogger()) {
                     x.getLogger().
                        logWarning("The element '" + x.getFullPath() +
                                   "' ended invalidly");
                  }
                  if (x.hasScrubContext()) {
                     x.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2050) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               if (!ei.qualified) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               ps.elementState = 3;
               retval = x.setupElement(2050, transform.ctPresentationOf);
               continue;
            case 8:
               if (ei.elementKind != 2096) {
                  ps.elementIndex = ps.saveCount2;
                  ps.elementState = 3;
                  continue;
               }
               if (ei == ElementInfo.NOELEMENT) {
                  if (x.hasLogger()) {
                     x.getLogger().
                        logWarning("The element '" + x.getFullPath() +
                                   "' ended invalidly");
                  }
                  if (x.hasScrubContext()) {
                     x.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2096) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               if (!ei.qualified) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               ps.elementState = 3;
               retval = x.setupElement(2096, transform.ctConstraints);
               continue;
            case 9:
               if (ei.elementKind != 2097) {
                  ps.elementIndex = ps.saveCount2;
                  ps.elementState = 3;
                  continue;
               }
               if (ei == ElementInfo.NOELEMENT) {
                  if (x.hasLogger()) {
                     x.getLogger().
                        logWarning("The element '" + x.getFullPath() +
                                   "' ended invalidly");
                  }
                  if (x.hasScrubContext()) {
                     x.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2097) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               if (!ei.qualified) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               ps.elementState = 3;
               retval = x.setupElement(2097, transform.ctRules);
               continue;
            case 10:
               // States 10 to 12 have no leading kind check, so they test for NOELEMENT first.
               if (ei == ElementInfo.NOELEMENT) {
                  if (x.hasLogger()) {
                     x.getLogger().
                        logWarning("The element '" + x.getFullPath() +
                                   "' ended invalidly");
                  }
                  if (x.hasScrubContext()) {
                     x.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2099) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               if (!ei.qualified) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               ps.elementState = 3;
               retval = x.setupElement(2099, transform.ctForEach);
               continue;
            case 11:
               if (ei == ElementInfo.NOELEMENT) {
                  if (x.hasLogger()) {
                     x.getLogger().
                        logWarning("The element '" + x.getFullPath() +
                                   "' ended invalidly");
                  }
                  if (x.hasScrubContext()) {
                     x.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2100) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               if (!ei.qualified) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               ps.elementState = 3;
               retval = x.setupElement(2100, transform.ctLayoutNode);
               continue;
            case 12:
               if (ei == ElementInfo.NOELEMENT) {
                  if (x.hasLogger()) {
                     x.getLogger().
                        logWarning("The element '" + x.getFullPath() +
                                   "' ended invalidly");
                  }
                  if (x.hasScrubContext()) {
                     x.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2101) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               if (!ei.qualified) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               ps.elementState = 3;
               retval = x.setupElement(2101, transform.ctChoose);
               continue;
            case 13:
               if (ei.elementKind != 2025) {
                  ps.elementIndex = ps.saveCount2;
                  ps.elementState = 3;
                  continue;
               }
               if (ei == ElementInfo.NOELEMENT) {
                  if (x.hasLogger()) {
                     x.getLogger().
                        logWarning("The element '" + x.getFullPath() +
                                   "' ended invalidly");
                  }
                  if (x.hasScrubContext()) {
                     x.getScrubContext().hasInvalidXML = true;
                  }
                  ps.elementState = 0;
                  continue;
               }
               if (ei.elementKind != 2025) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               if (!ei.qualified) {
                  ei = x.invalidElement(ei, 12389, 12390, 12391);
                  continue;
               }
               ps.elementState = 3;
               // The extension list type is resolved lazily from the DrawingML main schema
               if (transform.extensionListType == null) {
                  // The found type is cached on the shared transform, so later extension lists
                  // parsed with this transform skip the lookup.
                  transform.extensionListType = x.getForeignType(
                     "http://schemas.openxmlformats.org/drawingml/2006/main",
                     "CT_OfficeArtExtensionList");
               }
               retval = x.setupElement(2025, transform.extensionListType);
               continue;
            default:
               // An unknown state is reset to 0, which treats the rest of the content as invalid.
               x.levels [x.elementLevel].elementState = 0;
               continue;
         }
      }
      return retval;
   }

   // Maps a child element kind to the state that handles it; 0 ends the element.
   private int nextState(XmlCursor x, ElementInfo ei1)
      throws IOException {
      // For example, a child of kind 2096 maps to 8, which sets it up with ctConstraints. Each
      // returned state re-checks the kind it was chosen for, and any unlisted kind leads to state
      // 0 and invalidElement.
      switch (ei1.elementKind) {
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
         case 2025:
            return 13;
      }
      return 0;
   }

   /**
    * Shared type table that supplies the enumeration mappings used by writeAttributes and the
    * child types used by moveNextChild.
    */
   public final DrawingDiagramTransform transform;
   /**
    * Guards unbind; readData and unbind both clear it, and unbind writes attributes only while it
    * is true.
    */
   public boolean needsUnbind;
   /**
    * Value reported by isModified; writeAttributes sets the element info's own flag, not this one.
    */
   public boolean modified;
   private boolean reserved = false;
   public String name;
   /**
    * Each has-flag decides whether its attribute is emitted at all, separately from whether the
    * value is null.
    */
   public boolean hasName;
   public EnumerationListBinder axis;
   public boolean hasAxis;
   public EnumerationListBinder ptType;
   public boolean hasPtType;
   public BooleanBinding.BooleanList hideLastTrans;
   public boolean hasHideLastTrans;
   public IntBinding.IntList st;
   public boolean hasSt;
   public UnsignedIntTransform.UnsignedIntList cnt;
   public boolean hasCnt;
   public IntBinding.IntList step;
   public boolean hasStep;
   /**
    * Enumeration code with no presence flag, written through stFunctionType on every
    * writeAttributes call.
    */
   public int func;
   public String arg;
   public boolean hasArg;
   /**
    * Enumeration code written through stFunctionOperator on every writeAttributes call.
    */
   public int op;
   /**
    * Emitted under the attribute name "val", not "value".
    */
   public String value;
   /**
    * Cursor from the last sendEvent, cleared in clones and needed by unbind and resolveRef.
    */
   public XmlCursor context;
}
