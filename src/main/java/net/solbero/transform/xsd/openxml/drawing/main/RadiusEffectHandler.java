/*
 * Drives one element of the drawing-main schema that has an optional rad attribute and accepts one
 * child from six kinds per walk. In moveNextChild, an entry state picks a checking state from the
 * child's kind, and that state accepts the child and sets up its prototype. State 0 then requires
 * the element's end. sendEvent and sendEndEvent report start and end to a namespace listener or
 * the generic handler. write rebuilds the name and prefix in the element's buffer, and
 * writeAttributes emits rad when hasRadius is set. The cursor stored by sendEvent is shared with
 * unbind and resolveRef.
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
 * Holds the radius value and its presence flag, together with the modified flag, pending-unbind
 * flag and stored cursor used by the CursorState callbacks.
 */
public final class RadiusEffectHandler implements Cloneable, net.solbero.core.xml.CursorState {
   /**
    * Source of the child prototypes read in moveNextChild. It is null from the no-argument
    * constructor, so an instance that must set up children needs the other constructor.
    */
   final DrawingMainTransform transform;
   /**
    * Written as the rad attribute only when hasRadius is true. With hasRadius false, a radius of 0
    * or any other value writes nothing.
    */
   public long radius;
   public boolean hasRadius;
   /**
    * Reported by isModified. Nothing in this class sets it, so its value is owned by callers.
    */
   public boolean modified;
   private boolean initialized = false;
   /**
    * Gate for unbind, cleared by readData and by unbind, so each time a caller sets it unbind runs
    * at most once.
    */
   public boolean pendingUnbind;
   /**
    * Cursor stored by sendEvent for unbind and resolveRef. Clones start with null.
    */
   public XmlCursor context;
   public RadiusEffectHandler(DrawingMainTransform transform) {
      this.transform = transform;
   }
   public RadiusEffectHandler() {
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor context) throws IOException {
      // No attribute data is read here. Clearing the flag drops any earlier request to unbind.
      this.pendingUnbind = false;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   @Override
   public final void unbind() throws IOException {
      // Returns at once unless pendingUnbind is set, and clears the flag before working so a
      // repeat call does nothing. It protects the current element's buffer and then rewrites its
      // attributes through the cursor stored by sendEvent.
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
      // Namespaces are compared by reference. A match means no prefix is written.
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
    * Rebuilds the attribute list from a count of zero and adds rad only when hasRadius is set.
    * Slot 0 is reused if already allocated, so the attributes array needs at least one slot.
    */
   public final void writeAttributes(TransformLookup xmlTransforms, NamespaceResolver namespaces, ElementInfo element) throws IOException {
      element.modified = true;
      net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
      element.attributeCount = 0;
      if (this.hasRadius) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer attBuf = element.buf;
         // The value is appended before the name, and each is recorded by offset and length in the
         // shared element buffer. Example: radius 12 after a 10-character buffer gives valueOffset
         // 10, valueLength 2, nameOffset 12 and nameLength 3.
         attribute.valueOffset = attBuf.length();
         attBuf.append(this.radius);
         attribute.valueLength = attBuf.length() - attribute.valueOffset;
         attribute.nameOffset = attBuf.length();
         attBuf.append("rad");
         attribute.nameLength = attBuf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
   }

   @Override
   public final Object clone() {
      try {
         RadiusEffectHandler clone = (RadiusEffectHandler) super.clone();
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
         ((DrawingMainHandler) listener).enterRadiusEffectHandler(level.elementId, level.element);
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

         ElementInfo eInfo = context.levels[context.elementLevel - 1].element;

         if (eInfo.elementEmpty) return 0; // cannot move past end of an empty element

         eInfo = context.readElementWithMC(this.transform, false, 9275, 9276, 9277);

         // A null read means nothing more can be read, which ends the walk with 0.
         if (eInfo == null) return 0;
         level.inPreorder = false;
         // state 0 expects the end of the element, states 4-9 expect one specific child
         while (t < 0)
         {
             switch (level.elementState) {
             case 0:
                 // Any element other than the end goes to invalidElement, and the replacement it
                 // returns is checked again in state 0.
                 if (eInfo != ElementInfo.NOELEMENT) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 t = 0;
                 continue;
             case 1:
                 // Only state 1 records recovery state 2 and index 0. States 2 and 3 go straight
                 // to classifying the child by kind.
                 level.recoveryState = 2;
                 level.recoveryIndex = 0;
                 break;
             case 2:
             case 3:
                 break;
             case 4:
                 // Reaching the end while a child is expected is logged and flagged on the scrub
                 // context, and is then accepted through state 0, as in states 5 to 9.
                 if (eInfo == ElementInfo.NOELEMENT) {
                     if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                     if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                     level.elementState = 0;
                     continue;
                 }
                 // The kind can differ here when the state was set on an earlier call or when
                 // invalidElement has replaced eInfo.
                 if (eInfo.elementKind != 2029) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 if (!eInfo.qualified) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 // State 0 is stored before setupElement, so after this one child only the
                 // element's end is accepted.
                 level.elementState = 0;
                 t = context.setupElement(2029, this.transform.kind2029Prototype);
                 continue;
             case 5:
                 if (eInfo == ElementInfo.NOELEMENT) {
                     if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                     if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                     level.elementState = 0;
                     continue;
                 }
                 if (eInfo.elementKind != 2030) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 if (!eInfo.qualified) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 level.elementState = 0;
                 t = context.setupElement(2030, this.transform.kind2030Prototype);
                 continue;
             case 6:
                 if (eInfo == ElementInfo.NOELEMENT) {
                     if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                     if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                     level.elementState = 0;
                     continue;
                 }
                 if (eInfo.elementKind != 2031) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 if (!eInfo.qualified) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 level.elementState = 0;
                 t = context.setupElement(2031, this.transform.kind2031Prototype);
                 continue;
             case 7:
                 if (eInfo == ElementInfo.NOELEMENT) {
                     if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                     if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                     level.elementState = 0;
                     continue;
                 }
                 if (eInfo.elementKind != 2032) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 if (!eInfo.qualified) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 level.elementState = 0;
                 t = context.setupElement(2032, this.transform.kind2032Prototype);
                 continue;
             case 8:
                 if (eInfo == ElementInfo.NOELEMENT) {
                     if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                     if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                     level.elementState = 0;
                     continue;
                 }
                 if (eInfo.elementKind != 2033) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 if (!eInfo.qualified) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 level.elementState = 0;
                 t = context.setupElement(2033, this.transform.kind2033Prototype);
                 continue;
             case 9:
                 if (eInfo == ElementInfo.NOELEMENT) {
                     if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                     if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                     level.elementState = 0;
                     continue;
                 }
                 if (eInfo.elementKind != 2034) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 if (!eInfo.qualified) {
                     eInfo = context.invalidElement(eInfo, 9275, 9276, 9277);
                     continue;
                 }
                 level.elementState = 0;
                 t = context.setupElement(2034, this.transform.kind2034Prototype);
                 continue;
             default:
                 // An unknown state is reset to 0, which accepts only the element's end.
                 context.levels[context.elementLevel].elementState = 0;
                 continue;
             }
             // Reached only from states 1 to 3. No child count is kept; the child's kind directly
             // selects its checking state.
             level.elementState = this.stateForElementKind(context, eInfo);
         }

         return t;
      }
   /**
    * Maps child kinds 2029 to 2034 to checking states 4 to 9. Any other kind maps to 0, the
    * end-only state.
    */
   private int stateForElementKind(XmlCursor context, ElementInfo eInfo) throws IOException {
      switch (eInfo.elementKind) {
        case 2029:
           return 4;
        case 2030:
           return 5;
        case 2031:
           return 6;
        case 2032:
           return 7;
        case 2033:
           return 8;
        case 2034:
           return 9;
        default:
           return 0;
      }
   }

}
