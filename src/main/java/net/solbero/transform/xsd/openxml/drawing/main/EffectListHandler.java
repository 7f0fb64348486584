/*
 * Drives one element of the drawing-main schema through a cursor-based streaming transform. The
 * cursor calls moveNextChild to check and step through child elements. It calls sendEvent and
 * sendEndEvent to report the element's start and end to a namespace listener or to the generic
 * event handler, and write to rebuild the element's text in its buffer. Children form a repeating
 * sequence drawn from six element kinds, and the state number and index are kept on the cursor's
 * per-level ParseState. The cursor captured in sendEvent is shared with unbind and resolveRef, and
 * clone returns a copy with that cursor cleared.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Implements the cursor's CursorState callbacks for this element. The only per-instance state is a
 * modified flag, a pending-unbind flag and the cursor last seen in sendEvent.
 */
public final class EffectListHandler implements Cloneable, net.solbero.core.xml.CursorState {
   /**
    * Source of the child prototypes read in moveNextChild. It is null when built with the
    * no-argument constructor, so an instance that must set up children needs the other
    * constructor.
    */
   final DrawingMainTransform transform;
   /**
    * Reported by isModified. Nothing in this class sets it, so its value is owned by callers.
    */
   public boolean modified;
   private boolean initialized = false;
   /**
    * Gate for unbind. It is cleared by readData and by unbind itself, so unbind does its work at
    * most once each time a caller sets it.
    */
   public boolean pendingUnbind;
   /**
    * Cursor stored by sendEvent and used by unbind and resolveRef, which do not use a cursor
    * argument of their own. Clones start with null.
    */
   public XmlCursor context;
   public EffectListHandler(DrawingMainTransform transform) {
      this.transform = transform;
   }
   public EffectListHandler() {
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor context) throws IOException {
      this.pendingUnbind = false;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public final void unbind() throws IOException {
      if (!this.pendingUnbind) return;
      this.pendingUnbind = false;
      XmlCursor context = this.context;
      ElementInfo element = context.levels[context.elementLevel].element;
      ElementInfo eInfo_to_copy = context.levels[context.elementLevel].element;
      context.protectBuffer(element.buf);
      this.writeAttributes(context, eInfo_to_copy, element);
   }

   @Override
   public final void write(TransformLookup xmlTransforms, NamespaceResolver namespaces, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = elementNamespace;
      // Namespaces are compared by reference. An element in the default namespace gets no prefix.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix = element.mapNamespace(element.elementNamespace, namespaces);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      this.writeAttributes(xmlTransforms, namespaces, element);
   }

   /**
    * Marks the element modified and sets its attribute count to zero, so the element is written
    * with no attributes. Slots already in the attributes array are left in place.
    */
   public final void writeAttributes(TransformLookup xmlTransforms, NamespaceResolver namespaces, ElementInfo element) throws IOException {
      element.modified = true;
      net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
      element.attributeCount = 0;
   }

   @Override
   public final Object clone() {
      try {
         EffectListHandler clone = (EffectListHandler) super.clone();
         clone.context = null;
         return clone;
      }
      catch (CloneNotSupportedException x) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(XmlCursor context) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor context) throws IOException {
      this.context = context;
      ParseState level = context.levels[context.elementLevel];
      ElementEventListener listener = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
      if (listener != null) {
         ((DrawingMainHandler) listener).handle(level.elementId, level.element, this);
         level.namespaceHandler = listener;
      } else {
         context.eventHandler.startElement(level.element);
      }
   }

   @Override
   public final void sendEndEvent(XmlCursor context) throws IOException {
      ParseState level = context.levels[context.elementLevel];
      ElementEventListener listener = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
      if (listener != null) {
         ((DrawingMainHandler) listener).enterEffectListHandler(level.elementId, level.element);
      } else {
         context.eventHandler.endElement(level.element);
      }
   }

   @Override
   public boolean resolveRef(XmlCursor context, int iObjectId, StreamState oState) throws IOException {
      this.context = this.context;
      this.context.makeActive();
      return false;
   }


   @Override
   public final int moveNextChild(XmlCursor context) throws IOException {
         int t = -1;

         ParseState level = context.levels[context.elementLevel];

         // Emptiness is taken from the element one level up in the cursor's stack.
         ElementInfo eInfo = context.levels[context.elementLevel - 1].element;

         if (eInfo.elementEmpty) return 0; // cannot move past end of an empty element

         eInfo = context.readElementWithMC(this.transform, false, 9275, 9276, 9277);

         // A null read means nothing more can be read, which ends the walk with 0.
         if (eInfo == null) return 0;
         level.inPreorder = false;
         // states 6-11 expect one specific child; state 4 counts it and state 5 picks the next state
         while (t < 0)
         {
             switch (level.elementState) {
             case 0:
                 // State 0 accepts only the end of the element. Any other element goes to
                 // invalidElement, and its replacement is checked again in the same state.
                 if (eInfo != ElementInfo.NOELEMENT) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 t = 0;
                 continue;
             case 1:
                 // States 1 to 3 are entry points that leave the switch into the count-saving step
                 // below; only state 1 also records recovery state 2 and index 0.
                 level.recoveryState = 2;
                 level.recoveryIndex = 0;
                 break;
             case 2:
             case 3:
                 break;
             case 4:
                 level.elementIndex++;
                 // deliberate fall through
             case 5:
                 level.elementState = this.stateForElementKind(context, eInfo);
                 continue;
             case 6:
                 // Reaching the end while a child is expected is logged and flagged on the scrub
                 // context, and is then accepted through state 0, as in states 7 to 11.
                 if (eInfo == ElementInfo.NOELEMENT) {
                     if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                     if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                     level.elementState = 0;
                     continue;
                 }
                 // The kind can differ here when the state was set on an earlier call or when
                 // invalidElement has replaced eInfo.
                 if (eInfo.elementKind != 2048) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 if (!eInfo.qualified) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 // State 4 is stored before setupElement, so the next call counts this child and
                 // classifies the one after it.
                 level.elementState = 4;
                 t = context.setupElement(2048, this.transform.kind2048Prototype);
                 continue;
             case 7:
                 if (eInfo == ElementInfo.NOELEMENT) {
                     if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                     if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                     level.elementState = 0;
                     continue;
                 }
                 if (eInfo.elementKind != 2049) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 if (!eInfo.qualified) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 level.elementState = 4;
                 t = context.setupElement(2049, this.transform.kind2049Prototype);
                 continue;
             case 8:
                 if (eInfo == ElementInfo.NOELEMENT) {
                     if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                     if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                     level.elementState = 0;
                     continue;
                 }
                 if (eInfo.elementKind != 2050) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 if (!eInfo.qualified) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 level.elementState = 4;
                 t = context.setupElement(2050, this.transform.kind2050Prototype);
                 continue;
             case 9:
                 if (eInfo == ElementInfo.NOELEMENT) {
                     if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                     if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                     level.elementState = 0;
                     continue;
                 }
                 if (eInfo.elementKind != 2051) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 if (!eInfo.qualified) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 level.elementState = 4;
                 t = context.setupElement(2051, this.transform.kind2051Prototype);
                 continue;
             case 10:
                 if (eInfo == ElementInfo.NOELEMENT) {
                     if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                     if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                     level.elementState = 0;
                     continue;
                 }
                 if (eInfo.elementKind != 2052) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 if (!eInfo.qualified) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 level.elementState = 4;
                 t = context.setupElement(2052, this.transform.kind2052Prototype);
                 continue;
             case 11:
                 if (eInfo == ElementInfo.NOELEMENT) {
                     if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                     if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                     level.elementState = 0;
                     continue;
                 }
                 if (eInfo.elementKind != 2053) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 if (!eInfo.qualified) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 level.elementState = 4;
                 t = context.setupElement(2053, this.transform.kind2053Prototype);
                 continue;
             default:
                 // An unknown state is reset to 0, which then accepts only the element's end.
                 context.levels[context.elementLevel].elementState = 0;
                 continue;
             }
             // Reached only from states 1 to 3. The count so far moves to saveCount2 and counting
             // restarts at zero before state 5 classifies the child.
             level.saveCount2 = level.elementIndex;
             level.elementIndex = 0;
             level.elementState = 5;
         }

         return t;
      }
   /**
    * Maps child kinds 2048 to 2053 to their checking states 6 to 11. Any other kind maps to 0, the
    * end-only state.
    */
   private int stateForElementKind(XmlCursor context, ElementInfo eInfo) throws IOException {
      switch (eInfo.elementKind) {
        case 2048:
           return 6;
        case 2049:
           return 7;
        case 2050:
           return 8;
        case 2051:
           return 9;
        case 2052:
           return 10;
        case 2053:
           return 11;
        default:
           return 0;
      }
   }

}
