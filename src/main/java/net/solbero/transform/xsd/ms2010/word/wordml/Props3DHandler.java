/*
 * Holds three optional attribute values (`extrusionH`, `contourW` and `prstMaterial`) and checks
 * the element's ordered children. `writeAttributes` rebuilds the attribute list inside the
 * `ElementInfo` buffer from these fields, and `write` first rebuilds the element name and prefix.
 * `sendEvent` stores the cursor in `context`, which `unbind` and `resolveRef` use later.
 * `moveNextChild` runs a state machine that accepts children of kinds 2243 to 2246 in order.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class Props3DHandler implements CursorState, Cloneable {

/**
 * Supplies the child types and the enumeration mapper used for `materialIndex`.
 */
final MS2010WordWordmlTransform transform;
   
   public Props3DHandler(MS2010WordWordmlTransform transform) {
      this.transform = transform;
   }
   
   public Props3DHandler() { this(null); }
   
   private boolean flagSet = false;
   /**
    * Each value is written only when its `has` flag is set. An unset value leaves no attribute at
    * all, not an empty one.
    */
   public long extrusionHeight;
   public boolean hasExtrusionHeight;
   public long contourWidth;
   public boolean hasContourWidth;
   public int materialIndex;
   public boolean hasMaterial;

   /**
    * Gate for `unbind`. `readData` clears it, and no code here sets it.
    */
   public boolean pending;
   
   public final void readData(XmlCursor xmlc) throws IOException
   {
      pending = false;
   }
   
   public boolean isModified() {
      return modified;
   }
   public boolean modified;

   public final void unbind() throws IOException
   {
      if (!pending)
         return;
      pending = false;
      
      // Depends on `sendEvent` having stored the cursor. Before that, `context` is null.
      XmlCursor xmlc = context;
      ElementInfo ei = xmlc.levels[xmlc.elementLevel].element;
      ElementInfo astart = xmlc.levels[xmlc.elementLevel].element;
      xmlc.protectBuffer(ei.buf);
      writeAttributes(xmlc, astart, ei);
   }
   
   public final void write(TransformLookup xmlc, NamespaceResolver resolver,
                     XmlNamespace _ns, String _name, ElementInfo ei)
      throws IOException
   {
      ei.reset();
      
       ei.elementOffset = 0;
       ei.buf.append(_name);
       ei.elementLength = ei.buf.length();
       ei.elementNamespace = _ns;
      
       if (ei.elementNamespace == ei.defaultNamespace)
          ei.prefixLength = 0;
       else
       {
          String _prefix;
          _prefix = ei.mapNamespace( ei.elementNamespace,
                                     resolver);
          ei.prefixOffset = ei.buf.length();
          ei.buf.append(_prefix);
          ei.prefixLength = ei.buf.length() - ei.prefixOffset;
       }
      // Attributes are appended after the name and prefix, so every offset they record lies beyond
      // the element name in the same buffer.
      writeAttributes(xmlc, resolver, ei);
   }
   
   public final void writeAttributes(TransformLookup xmlc, NamespaceResolver resolver, ElementInfo ei) throws IOException
   {
      AttributeInfo ai;
      StringBuffer buf;
      
      ei.modified = true;
      String _prefix = null;

      // The list is rebuilt from slot 0 each time. Present values fill the slots in a fixed order:
      // height, then width, then material. With only `hasMaterial` set, the material goes in slot
      // 0 and the count ends at 1. Slots allocated by earlier writes are reused, and only missing
      // ones are created.
      ei.attributeCount = 0;
      if (hasExtrusionHeight)
         {
         // extrusionH

         // grab the attribute info
         if (ei.attributes[ei.attributeCount] == null)
            ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         buf = ei.buf;

         // the long text value
         ai.valueOffset = buf.length();
         // The long is appended in decimal, so an `extrusionHeight` of 12700 occupies 5 characters
         // and `valueLength` becomes 5.
         buf.append(extrusionHeight);
         ai.valueLength = buf.length() - ai.valueOffset;

         // attribute local name
         ai.nameOffset = buf.length();
         buf.append("extrusionH");
         ai.nameLength = buf.length() - ai.nameOffset;

         // The prefix for this namespace is resolved at most once per call and reused by the
         // attributes that follow.
         if (_prefix == null)
            _prefix = resolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
         ai.prefixOffset = buf.length();
         buf.append(_prefix);
         ai.prefixLength = buf.length() - ai.prefixOffset;
         ai.namespace = XmlNamespace.ms_2010_word_wordml;
         }

      if (hasContourWidth)
         {
         // contourW

         // grab the attribute info
         if (ei.attributes[ei.attributeCount] == null)
            ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         buf = ei.buf;

         // the long text value
         ai.valueOffset = buf.length();
         buf.append(contourWidth);
         ai.valueLength = buf.length() - ai.valueOffset;

         // attribute local name
         ai.nameOffset = buf.length();
         buf.append("contourW");
         ai.nameLength = buf.length() - ai.nameOffset;

         if (_prefix == null)
            _prefix = resolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
         ai.prefixOffset = buf.length();
         buf.append(_prefix);
         ai.prefixLength = buf.length() - ai.prefixOffset;
         ai.namespace = XmlNamespace.ms_2010_word_wordml;
         }

      if (hasMaterial)
         {
         // prstMaterial

         // grab the attribute info
         if (ei.attributes[ei.attributeCount] == null)
            ei.attributes[ei.attributeCount] = ei.newAttribute();
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         buf = ei.buf;

         // the enumeration value
         ai.valueOffset = buf.length();
         // The index becomes keyword text through the transform's mapper, and the value length is
         // whatever that mapper appended.
         transform.enumerationMapper.unmapEnumeration(buf, materialIndex);
         ai.valueLength = buf.length() - ai.valueOffset;

         // attribute local name
         ai.nameOffset = buf.length();
         buf.append("prstMaterial");
         ai.nameLength = buf.length() - ai.nameOffset;

         if (_prefix == null)
            _prefix = resolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
         ai.prefixOffset = buf.length();
         buf.append(_prefix);
         ai.prefixLength = buf.length() - ai.prefixOffset;
         ai.namespace = XmlNamespace.ms_2010_word_wordml;
         }
   }
   public final Object clone() {
      try {
         // `super.clone` gives a field-by-field copy. `context` is cleared so the copy holds no
         // cursor until its own `sendEvent`.
         Props3DHandler clone = (Props3DHandler) super.clone();
         clone.context = null;
         return clone;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }
   public XmlCursor context;

   public void setVariables(XmlCursor xmlc) throws IOException {
   }

   public final void sendEvent(XmlCursor _xmlc) throws IOException {
      // Saved for `unbind` and `resolveRef`, which receive no cursor of their own for this.
      context = _xmlc;
      ParseState _topState = _xmlc.levels[_xmlc.elementLevel];
      
      ElementEventListener handler =
      _xmlc.getEventHandler(XmlNamespace.ms_2010_word_wordml);
      if (handler != null) {
         WordmlEventHandler h = (WordmlEventHandler) handler;
         h.startChild(_topState.elementId, _topState.element, this);
         // The namespace handler is recorded on the level only when one exists. The fallback path
         // leaves that field alone.
         _topState.namespaceHandler = handler;
      } else {
         _xmlc.eventHandler.startElement(_topState.element);
      }
   }
   
   public final void sendEndEvent(XmlCursor _xmlc) throws IOException {
      ParseState _topState = _xmlc.levels[_xmlc.elementLevel];      
      ElementEventListener handler =
            _xmlc.getEventHandler(XmlNamespace.ms_2010_word_wordml);
      if (handler != null) {
         WordmlEventHandler h = (WordmlEventHandler) handler;
         h.endProps3DHandler(_topState.elementId, _topState.element);
      } else {
         _xmlc.eventHandler.endElement(_topState.element);
      }
   }

   public boolean resolveRef(XmlCursor _xmlc, int _index,
                               StreamState psvi) throws IOException {
      XmlCursor previousContext = context;
      context = previousContext;
      // Reactivates the cursor saved by `sendEvent`, so this call needs `context` to be set first.
      context.makeActive();
      // no reference to resolve
      return false;
   }

   public final int moveNextChild(XmlCursor co) throws IOException {
      // A negative value keeps the loop below running. The loop stops once a child has been set up
      // or the content has ended.
      int dispatch = -1;
      ParseState topState = co.levels[co.elementLevel];
      ElementInfo realStartEl = co.levels[co.elementLevel - 1].element;
      // An empty start element has no children, so nothing is read.
      if (realStartEl.elementEmpty)
         return 0;

      // Reads the next child, passing the three markup-compatibility ids that are also given to
      // `invalidElement`.
      ElementInfo ecur = co.readElementWithMC(transform, false, 8290, 8291, 8292);
      // if there's no new element then we're done
      if (ecur == null)
         return 0;

      // While the state is 1 to 3, a child that is not 2243 moves on to state 4 without being
      // consumed, and each later state tests that same element. The states only move forward, so
      // each child kind is accepted at most once and only in order. For example, starting at state
      // 1 with a qualified 2245, the states go 1, 4, 5, then dispatch with state 6.
      topState.inPreorder = false;
      // states 1 to 3 expect element 2243, states 4 to 6 the elements
      // 2244 to 2246 in turn, and state 0 the end of the content
      for (; dispatch < 0;) 
         switch (topState.elementState) 
         {
         case 0: 
            // Only the end marker ends the content here. Any other element is passed to
            // `invalidElement`, and the loop retests its result.
            if (ecur == ElementInfo.NOELEMENT) {
               dispatch = 0;
               break;
            }
            ecur = co.invalidElement ( ecur, 8290,
                                       8291, 8292);
            break;

         case 1:
            // Marks where recovery resumes before falling through to the shared test of states 2
            // and 3.
            topState.recoveryState = 2;
            topState.recoveryIndex = 0;
         case 2:
         case 3:
            if (ecur.elementKind != 2243) {
               // The element index is restored from `saveCount2` whenever a state is skipped.
               topState.elementIndex = topState.saveCount2;
               topState.elementState = 4;
               break;
            }
            if (ecur == ElementInfo.NOELEMENT) {
               if (co.hasLogger())
                  co.getLogger().logWarning("The element '"
                                  + co.getFullPath() +
                                  "' ended invalidly");
               if (co.hasScrubContext())
                  co.getScrubContext().hasInvalidXML = true;
               topState.elementState = 0;
               break;
            } 
            if (ecur.elementKind != 2243) {
               ecur = co.invalidElement ( ecur, 8290,
                                          8291, 8292);
               break;
            }
            if (!ecur.qualified) {  // wrong namespace
               ecur = co.invalidElement ( ecur, 8290,
                                          8291, 8292);
               break;
            }
            topState.elementState = 4;
            // Moves to the next state before dispatching, so the following call starts by looking
            // for 2244.
            dispatch = co.setupElement(2243, transform.typeW);
            break;

         case 4: 
            if (ecur.elementKind != 2244) {
               topState.elementIndex = topState.saveCount2;
               topState.elementState = 5;
               break;
            }
            if (ecur == ElementInfo.NOELEMENT) {
               if (co.hasLogger())
                  co.getLogger().logWarning("The element '"
                                  + co.getFullPath() +
                                  "' ended invalidly");
               if (co.hasScrubContext())
                  co.getScrubContext().hasInvalidXML = true;
               topState.elementState = 0;
               break;
            } 
            if (ecur.elementKind != 2244) {
               ecur = co.invalidElement ( ecur, 8290,
                                          8291, 8292);
               break;
            }
            if (!ecur.qualified) {  // wrong namespace
               ecur = co.invalidElement ( ecur, 8290,
                                          8291, 8292);
               break;
            }
            topState.elementState = 5;
            dispatch = co.setupElement(2244, transform.typeW);
            break;

         case 5:
            if (ecur.elementKind != 2245) {
               topState.elementIndex = topState.saveCount2;
               topState.elementState = 6;
               break;
            }
            if (ecur == ElementInfo.NOELEMENT) {
               if (co.hasLogger())
                  co.getLogger().logWarning("The element '"
                                  + co.getFullPath() +
                                  "' ended invalidly");
               if (co.hasScrubContext())
                  co.getScrubContext().hasInvalidXML = true;
               topState.elementState = 0;
               break;
            } 
            if (ecur.elementKind != 2245) {
               ecur = co.invalidElement ( ecur, 8290,
                                          8291, 8292);
               break;
            }
            if (!ecur.qualified) {  // wrong namespace
               ecur = co.invalidElement ( ecur, 8290,
                                          8291, 8292);
               break;
            }
            topState.elementState = 6;
            dispatch = co.setupElement(2245, transform.typeK);
            break;

         case 6:
            if (ecur.elementKind != 2246) {
               topState.elementIndex = topState.saveCount2;
               topState.elementState = 0;
               break;
            }
            if (ecur == ElementInfo.NOELEMENT) {
               if (co.hasLogger())
                  co.getLogger().logWarning("The element '"
                                  + co.getFullPath() +
                                  "' ended invalidly");
               if (co.hasScrubContext())
                  co.getScrubContext().hasInvalidXML = true;
               topState.elementState = 0;
               break;
            } 
            if (ecur.elementKind != 2246) {
               ecur = co.invalidElement ( ecur, 8290,
                                          8291, 8292);
               break;
            }
           if (!ecur.qualified) {  // wrong namespace
               ecur = co.invalidElement ( ecur, 8290,
                                          8291, 8292);
               break;
           }
           topState.elementState = 0;
           dispatch = co.setupElement(2246, transform.typeK);
           break;

         default: 
         // An unknown state is reset to 0, and the loop then treats the current element as the end
         // or as invalid.
         co.levels[co.elementLevel].elementState = 0;
         break;
      }
      return dispatch;
   }


}
