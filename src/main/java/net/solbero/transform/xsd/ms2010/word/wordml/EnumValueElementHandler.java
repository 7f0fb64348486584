/*
 * Handles an element whose only data is an enumeration value carried in a single val attribute,
 * whose text comes from the transform's enumeration mapper. writeValAttribute builds that
 * attribute in the element's buffer, and both write and unbind (when dirty) rely on it. sendEvent
 * stores the cursor in context for unbind and resolveRef, and routes start and end events to a
 * registered wordml handler when one exists. moveNextChild runs a state machine over child
 * elements, accepting each by its kind and reporting invalid, unqualified or early-ended content.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumValueElementHandler
                         implements Cloneable, CursorState {
   /**
    * dirty marks the attribute for rewriting in unbind; readData and unbind clear it.
    */
   public boolean dirty, modified;

   public XmlCursor context;
   final MS2010WordWordmlTransform transform;
   private boolean closed = false;

   public EnumValueElementHandler() {
      transform = null;
   }

   public EnumValueElementHandler(MS2010WordWordmlTransform transform) {
      this.transform = transform;
   }

   /**
    * Value handed to the enumeration mapper whenever the val attribute is written.
    */
   public int enumValue;

   public final void writeValAttribute(TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, ElementInfo element)
                 throws java.io.IOException {
      element.modified = true;
      String uri = null;
         // The count is reset first, so val always ends up as the only attribute, and slot 0 is
         // reused, being created only on first use.
         element.attributeCount = 0;
         if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
         element.attributeCount = element.attributeCount + 1;
         attr.kind = 0;
         java.lang.StringBuffer buf = element.buf;
         // Value, name and namespace text are appended in that order to the shared buffer, each
         // located by offset and length; with a 20-char buffer and 5 chars of value text, the
         // value spans 20 to 25 and the name val starts at 25 with length 3.
         attr.valueOffset = buf.length();
   transform.enumerationMapper.unmapEnumeration( buf, this.enumValue);
         attr.valueLength = buf.length()-attr.valueOffset;
         attr.nameOffset = buf.length();
         buf.append("val");
         attr.nameLength = buf.length()-attr.nameOffset;
         if (uri == null)
            uri = resolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
         int prefixOffset = buf.length();
         buf.append(uri);
         attr.prefixOffset = prefixOffset;
         attr.prefixLength = buf.length()-prefixOffset;
         attr.namespace = XmlNamespace.ms_2010_word_wordml;
   }

   public final void readData(XmlCursor cursor)
         throws java.io.IOException {
      dirty = false;
   }

   public boolean isModified() {
      return modified;
   }

   public final void unbind()  throws java.io.IOException {
      if (!dirty)
         return;
      dirty = false;

      XmlCursor fc = context;
      ElementInfo el = fc.levels[fc.elementLevel].element;
      ElementInfo ce = fc.levels[fc.elementLevel].element;

      fc.protectBuffer(el.buf);
      // The cursor is passed as the lookup, and the level's element as the namespace resolver.
      this.writeValAttribute(fc, ce, el);
   }

   public final void write(TransformLookup lookup, NamespaceResolver resolver,
                           XmlNamespace ns, String name, ElementInfo el)
                 throws java.io.IOException {
      el.reset();
      el.elementOffset = 0;
      el.buf.append(name);
      el.elementLength = el.buf.length();
      el.elementNamespace = ns;
      // A prefix is appended only when the element is outside its default namespace; the val
      // attribute is written after it.
      if (el.elementNamespace == el.defaultNamespace)
         el.prefixLength = 0;
      else {
         String prefix = el.mapNamespace(el.elementNamespace, resolver);
         el.prefixOffset = el.buf.length();
         el.buf.append(prefix );
         el.prefixLength = el.buf.length() - el.prefixOffset;
      }
      this.writeValAttribute(lookup, resolver, el);
   }

   public final Object clone() {
      try {
         EnumValueElementHandler res = (EnumValueElementHandler) super.clone();
         // The copy starts without a cursor, so sendEvent must set one before unbind or resolveRef
         // use it.
         res.context = null;
         return res;
      } catch (CloneNotSupportedException x) {
         throw new Error("Can't happen???");
      }
   }

   public void setVariables(XmlCursor cursor) throws java.io.IOException {
   }

   public final void sendEvent(XmlCursor cursor) throws java.io.IOException {
      context = cursor;
      ParseState ps = cursor.levels[cursor.elementLevel];
      ElementEventListener sub = cursor.getEventHandler(XmlNamespace.ms_2010_word_wordml);
      if (sub != null) {
         ((WordmlEventHandler)sub).startChild(ps.elementId, ps.element, this);
         // Only this branch records the handler on the parse level; the fallback leaves it
         // unchanged.
         ps.namespaceHandler = sub;
      }
      else
         cursor.eventHandler.startElement(ps.element);
   }

   public final void sendEndEvent(XmlCursor cursor) throws java.io.IOException {
      ParseState ps = cursor.levels[cursor.elementLevel];
      ElementEventListener sub = cursor.getEventHandler(XmlNamespace.ms_2010_word_wordml);
      // End events follow the same routing as start events, choosing the registered wordml handler
      // first.
      if (sub != null)
         ((WordmlEventHandler)sub).endEnumValueElementHandler(ps.elementId, ps.element);
      else
         cursor.eventHandler.endElement(ps.element);
   }

   public boolean resolveRef(XmlCursor cursor, int attrNum, net.solbero.core.xml.StreamState lastState) throws java.io.IOException {
      // Resolution never succeeds here: the stored context, which sendEvent must already have set,
      // is made active and false is returned.
      boolean success = false;
      context = context;
      context.makeActive();
      return success;
   }

   public final int moveNextChild(XmlCursor cursor) throws java.io.IOException {
      // res stays negative until a child is set up or the end of children is accepted, so the loop
      // keeps running through state changes and replaced elements.
      int res = -1;
      ParseState ps = cursor.levels[cursor.elementLevel];
      ElementInfo el = cursor.levels[cursor.elementLevel - 1].element;
      // An empty parent has no children to read, so 0 is returned at once; the same happens when
      // no element is read.
      if (el.elementEmpty)
         return 0;
      ElementInfo e = cursor.readElementWithMC(transform, false, 8290, 8291, 8292);
      if (e == null)
         return 0;
      ps.inPreorder = false;
   while (res < 0) {
      switch (ps.elementState) {
         // State 13, like each of states 6 to 15, expects one element kind: end of children is
         // logged, flagged as invalid XML and moves to state 0; a wrong kind or unqualified
         // element is replaced by invalidElement and checked again in the same state; a match
         // moves to state 4 and sets res from setupElement with that kind's visitor.
         case 13:
            if (e == ElementInfo.NOELEMENT) {
               if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" +
                          cursor.getFullPath() + "' ended invalidly");
               if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               ps.elementState = 0;
               break;
            }   if (e.elementKind != 2083) {  e = cursor.invalidElement(e, 8290, 8291, 8292);   break; }
            if (!e.qualified) {
               e = cursor.invalidElement(e, 8290, 8291, 8292);
               break;
            }
            ps.elementState = 4;
            res = cursor.setupElement(2083, transform.exportVisitor);
            break;

         // State 0 accepts only the end of children, which ends the loop with 0; any other element
         // goes to invalidElement and the loop retries with what it returns.
         case 0:
            if (e == ElementInfo.NOELEMENT)
               res = 0;
            else
               e = cursor.invalidElement(e, 8290, 8291, 8292);
            break;

         case 1: // Initialize state.
            // Recovery starts at state 2 with index 0 and falls through to the recovery step.
            ps.recoveryState = 2;
            ps.recoveryIndex = 0;
            //fall through...
         case 2:
         case 3: // Recovery.  Find the next valid child.
            // The current index is saved in saveCount2 and reset to 0 before the element's kind
            // chooses the next state.
            ps.saveCount2 = ps.elementIndex; ps.elementIndex = 0;
            ps.elementState = 5;
            break;

         case 4: // Element was accepted. Look for optional sibling.
            // Counts the element accepted by the previous call, then falls through so the newly
            // read element's kind picks the next state.
            ++ps.elementIndex;
         case 5: // Pick the next state from the element's kind.
            // For example, kind 2079 gives state 9, and the next pass there matches, sets state 4
            // and returns the result of setupElement with the slideEntry visitor.
            ps.elementState = stateForKind(cursor, e);
            break;

         case 6:
            if (e == ElementInfo.NOELEMENT) {
               if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" +
                          cursor.getFullPath() + "' ended invalidly");
               if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               ps.elementState = 0;
               break;
            }   if (e.elementKind != 2076) {  e = cursor.invalidElement(e, 8290, 8291, 8292);   break; }
            if (!e.qualified) {
               e = cursor.invalidElement(e, 8290, 8291, 8292);
               break;
            }
            ps.elementState = 4;
            // Kinds 2076 to 2078 use documentVisitor, 2079 uses slideEntry, and the rest use
            // exportVisitor.
            res = cursor.setupElement(2076, transform.documentVisitor);
            break;

         case 7:
            if (e == ElementInfo.NOELEMENT) {
               if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" +
                          cursor.getFullPath() + "' ended invalidly");
               if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               ps.elementState = 0;
               break;
            }   if (e.elementKind != 2077) {  e = cursor.invalidElement(e, 8290, 8291, 8292);   break; }
            if (!e.qualified) {
               e = cursor.invalidElement(e, 8290, 8291, 8292);
               break;
            }
            ps.elementState = 4;
            res = cursor.setupElement(2077, transform.documentVisitor);
            break;

         case 8:
            if (e == ElementInfo.NOELEMENT) {
               if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" +
                          cursor.getFullPath() + "' ended invalidly");
               if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               ps.elementState = 0;
               break;
            }   if (e.elementKind != 2078) {  e = cursor.invalidElement(e, 8290, 8291, 8292);   break; }
            if (!e.qualified) {
               e = cursor.invalidElement(e, 8290, 8291, 8292);
               break;
            }
            ps.elementState = 4;
            res = cursor.setupElement(2078, transform.documentVisitor);
            break;

         case 9:
            if (e == ElementInfo.NOELEMENT) {
               if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" +
                          cursor.getFullPath() + "' ended invalidly");
               if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               ps.elementState = 0;
               break;
            }   if (e.elementKind != 2079) {  e = cursor.invalidElement(e, 8290, 8291, 8292);   break; }
            if (!e.qualified) {
               e = cursor.invalidElement(e, 8290, 8291, 8292);
               break;
            }
            ps.elementState = 4;
            res = cursor.setupElement(2079, transform.slideEntry);
            break;

         case 10:
            if (e == ElementInfo.NOELEMENT) {
               if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" +
                          cursor.getFullPath() + "' ended invalidly");
               if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               ps.elementState = 0;
               break;
            }   if (e.elementKind != 2080) {  e = cursor.invalidElement(e, 8290, 8291, 8292);   break; }
            if (!e.qualified) {
               e = cursor.invalidElement(e, 8290, 8291, 8292);
               break;
            }
            ps.elementState = 4;
            res = cursor.setupElement(2080, transform.exportVisitor);
            break;

         case 11:
            if (e == ElementInfo.NOELEMENT) {
               if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" +
                          cursor.getFullPath() + "' ended invalidly");
               if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               ps.elementState = 0;
               break;
            }   if (e.elementKind != 2081) {  e = cursor.invalidElement(e, 8290, 8291, 8292);   break; }
            if (!e.qualified) {
               e = cursor.invalidElement(e, 8290, 8291, 8292);
               break;
            }
            ps.elementState = 4;
            res = cursor.setupElement(2081, transform.exportVisitor);
            break;

         case 12:
            if (e == ElementInfo.NOELEMENT) {
               if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" +
                          cursor.getFullPath() + "' ended invalidly");
               if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               ps.elementState = 0;
               break;
            }   if (e.elementKind != 2082) {  e = cursor.invalidElement(e, 8290, 8291, 8292);   break; }
            if (!e.qualified) {
               e = cursor.invalidElement(e, 8290, 8291, 8292);
               break;
            }
            ps.elementState = 4;
            res = cursor.setupElement(2082, transform.exportVisitor);
            break;

         case 14:
            if (e == ElementInfo.NOELEMENT) {
               if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" +
                          cursor.getFullPath() + "' ended invalidly");
               if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               ps.elementState = 0;
               break;
            }   if (e.elementKind != 2084) {  e = cursor.invalidElement(e, 8290, 8291, 8292);   break; }
            if (!e.qualified) {
               e = cursor.invalidElement(e, 8290, 8291, 8292);
               break;
            }
            ps.elementState = 4;
            res = cursor.setupElement(2084, transform.exportVisitor);
            break;

         case 15:
            if (e == ElementInfo.NOELEMENT) {
               if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" +
                          cursor.getFullPath() + "' ended invalidly");
               if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               ps.elementState = 0;
               break;
            }   if (e.elementKind != 2085) {  e = cursor.invalidElement(e, 8290, 8291, 8292);   break; }
            if (!e.qualified) {
               e = cursor.invalidElement(e, 8290, 8291, 8292);
               break;
            }
            ps.elementState = 4;
            res = cursor.setupElement(2085, transform.exportVisitor);
            break;

         default:
            // An unknown state is reset to 0, so the next pass either ends the children or treats
            // the element as invalid.
            cursor.levels[cursor.elementLevel].elementState = 0;
            break;
      } }

      return res;
   }

   /**
    * Maps each accepted element kind to the state that checks it; any other kind gives 0, where
    * the element is handed to invalidElement.
    */
   private int stateForKind(XmlCursor cursor, ElementInfo e) throws java.io.IOException {
      switch (e.elementKind) {
         case 2078:
            return 8;

         case 2085:
            return 15;

         case 2076:
            return 6;

         case 2080:
            return 10;

         case 2081:
            return 11;

         case 2082:
            return 12;

         case 2079:
            return 9;

         case 2083:
            return 13;

         case 2084:
            return 14;

         case 2077:
            return 7;

         default:
            return 0;

      }
   }
}
