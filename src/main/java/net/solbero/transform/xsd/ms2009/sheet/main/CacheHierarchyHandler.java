/*
 * Represents one element of the ms_2009_sheet_main namespace that carries up to five optional
 * attributes and may contain a single child of kind 2078. sendEvent binds the handler to a cursor
 * and passes the element either to a SheetMainHandler2 listener registered for the namespace or to
 * the cursor's generic event handler, and sendEndEvent closes it the same way. write rebuilds the
 * element name, any prefix and the attributes in the element's buffer. unbind repeats only the
 * attribute step, against the bound cursor's current element, when pending is set. moveNextChild
 * drives elementState through a small state machine that validates the children and sets each one
 * up for parsing.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class CacheHierarchyHandler implements Cloneable, CursorState {
   /**
    * Returned by isModified; nothing in this class sets it.
    */
   public boolean modified;

   /**
    * Set outside this class. unbind rewrites the attributes once and clears it, while readData
    * clears it without writing anything.
    */
   public boolean pending;

   /**
    * Appended as the displayFolder value when hasDisplayFolder is set; null gives an empty value
    * rather than a skipped attribute.
    */
   public String displayFolderValue;


   /**
    * Boolean values are written as the text "true" or "false" through
    * StringBuffer.append(boolean).
    */
   public boolean flattenHierarchiesValue;


   public boolean dynamicSetValue;


   public boolean hierarchizeDistinctValue;


   public String mdxLongValue;


   /**
    * Each has* flag alone decides whether its attribute is emitted, whatever the matching value
    * field holds.
    */
   public boolean hasDisplayFolder;


   public boolean hasFlattenHierarchies;


   public boolean hasDynamicSet;


   public boolean hasHierarchizeDistinct;


   public boolean hasMdxLong;

   private boolean enabled = false;

   final MS2009SheetMainTransform transform;

   /**
    * The cursor recorded by the last sendEvent. unbind and resolveRef dereference it, so sendEvent
    * must run first; clone clears it.
    */
   public XmlCursor context;

   public CacheHierarchyHandler(MS2009SheetMainTransform transform) {
     this.transform = transform;
   }

   public CacheHierarchyHandler(){ 
     transform = null;
   }

   @Override
   public final void readData(XmlCursor cursor) throws IOException {   
     // Only clears pending; no attribute data is read here.
     pending = false;
   }

   @Override
   public boolean isModified() {
     return modified;
   }

   @Override
   public final void unbind() throws IOException {   
     if (!pending)
       return;
   
      pending = false;
   
      XmlCursor cursor = context;
   
      // element and curElem are the same object, the element at the cursor's current level.
      ElementInfo element = cursor.levels[cursor.elementLevel].element;
      ElementInfo curElem = cursor.levels[cursor.elementLevel].element;
      // The buffer is passed to protectBuffer before writeAttributes appends more text to it.
      cursor.protectBuffer(element.buf);
      writeAttributes(cursor,curElem,element);
   }

   @Override
   public final void write(TransformLookup lookup, NamespaceResolver cursor, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {   
     // Lays out the name at offset 0, then an optional prefix, then each attribute, all inside
     // element.buf and located by offset and length pairs.
     element.reset();
     element.elementOffset = 0;
   
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = elementNamespace;
      // Namespaces are compared by identity; only the exact default namespace object suppresses
      // the prefix.
      if (element.elementNamespace == element.defaultNamespace)
      	element.prefixLength = 0;
      else {
      	String prefix = element.mapNamespace(element.elementNamespace, cursor);
      	// The prefix text follows the name in the buffer, so it is found through prefixOffset and
      	// prefixLength, not by position.
      	element.prefixOffset = element.buf.length();
      	element.buf.append(prefix);
      	element.prefixLength = element.buf.length() - element.prefixOffset;
      }
   
      writeAttributes(lookup,cursor,element);
   }

   /**
    * Emits attributes in a fixed order: displayFolder, flattenHierarchies, dynamicSet,
    * hierarchizeDistinct, mdxLong. Each one appends its value and then its name to element.buf.
    * Example: with buf length 10, displayFolderValue "Sales" and flattenHierarchiesValue true, the
    * offsets are value 10 and length 5, name 15 and length 13, then value 28 and length 4, name 32
    * and length 18.
    */
   public final void writeAttributes(TransformLookup lookup, NamespaceResolver cursor, ElementInfo element) throws IOException {   
     element.modified = true;
   
      Object value = null;
   
      // Resetting the count to zero reuses the existing attribute slots instead of adding to them.
      element.attributeCount = 0;
   
      if (hasDisplayFolder) {
        // A slot is allocated only the first time that index is used and is kept for later calls.
        if (element.attributes[element.attributeCount] == null)
        	element.attributes[element.attributeCount] = element.newAttribute();
   
        AttributeInfo attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
   
        StringBuffer buf = element.buf;
        attribute.valueOffset = buf.length();
        if (displayFolderValue != null)
          buf.append(displayFolderValue);
        attribute.valueLength = buf.length() - attribute.valueOffset;
   
        attribute.nameOffset = buf.length();
        buf.append("displayFolder");
        attribute.nameLength = buf.length() - attribute.nameOffset;
   
        attribute.prefixLength = 0;
        // Attributes are written unprefixed, with no namespace.
        attribute.namespace = XmlNamespace.unknownNamespace;
      }
   
      if (hasFlattenHierarchies) {
        if (element.attributes[element.attributeCount] == null)
        	element.attributes[element.attributeCount] = element.newAttribute();
   
        AttributeInfo attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
   
        StringBuffer buf = element.buf;
        attribute.valueOffset = buf.length();
        buf.append(flattenHierarchiesValue);
        attribute.valueLength = buf.length() - attribute.valueOffset;
   
        attribute.nameOffset = buf.length();
        buf.append("flattenHierarchies");
        attribute.nameLength = buf.length() - attribute.nameOffset;
   
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
      }
   
      if (hasDynamicSet) {
        if (element.attributes[element.attributeCount] == null)
        	element.attributes[element.attributeCount] = element.newAttribute();
   
        AttributeInfo attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
   
        StringBuffer buf = element.buf;
        attribute.valueOffset = buf.length();
        buf.append(dynamicSetValue);
        attribute.valueLength = buf.length() - attribute.valueOffset;
   
        attribute.nameOffset = buf.length();
        buf.append("dynamicSet");
        attribute.nameLength = buf.length() - attribute.nameOffset;
   
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
      }
   
      if (hasHierarchizeDistinct) {
        if (element.attributes[element.attributeCount] == null)
        	element.attributes[element.attributeCount] = element.newAttribute();
   
        AttributeInfo attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
   
        StringBuffer buf = element.buf;
        attribute.valueOffset = buf.length();
        buf.append(hierarchizeDistinctValue);
        attribute.valueLength = buf.length() - attribute.valueOffset;
   
        attribute.nameOffset = buf.length();
        buf.append("hierarchizeDistinct");
        attribute.nameLength = buf.length() - attribute.nameOffset;
   
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
      }
   
      if (hasMdxLong) {
        if (element.attributes[element.attributeCount] == null)
        	element.attributes[element.attributeCount] = element.newAttribute();
   
        AttributeInfo attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
   
        StringBuffer buf = element.buf;
        attribute.valueOffset = buf.length();
        if (mdxLongValue != null)
          buf.append(mdxLongValue);
        attribute.valueLength = buf.length() - attribute.valueOffset;
   
        attribute.nameOffset = buf.length();
        buf.append("mdxLong");
        attribute.nameLength = buf.length() - attribute.nameOffset;
   
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
      }
   }

   @Override
   public final Object clone() {
     try
       {
         CacheHierarchyHandler sd = (CacheHierarchyHandler)super.clone();
         sd.context = null;
         return sd;
       } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
       }
   }

   @Override
   public void setVariables(XmlCursor cursor) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor cursor) throws IOException  {
     // Records the cursor so unbind and resolveRef can reach it later.
     context = cursor;
     ParseState state = cursor.levels[cursor.elementLevel];
     ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
     if (listener != null) {
       ((SheetMainHandler2)listener).handle(state.elementId, state.element, this);
       // Stores the listener on the level's state only when the typed listener handled the start.
       state.namespaceHandler = listener;
     }
     else
       cursor.eventHandler.startElement(state.element);
   }

   @Override
   public final void sendEndEvent(XmlCursor cursor) throws IOException {
     ParseState state = cursor.levels[cursor.elementLevel];
     ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);   
     if (listener != null) {
     	((SheetMainHandler2)listener).endCacheHierarchyHandler(state.elementId, state.element);
     }
     else
     	cursor.eventHandler.endElement(state.element);
   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int index, StreamState state) throws IOException {
     // reactivates the cursor this handler was bound to, not the one passed in
     context.makeActive();
     // Always reports false after reactivating the bound cursor.
     return false;
   }

   @Override
   public final int moveNextChild(XmlCursor cursor) throws IOException {   
     int sequenceType = -1;
      ParseState cstate = cursor.levels[cursor.elementLevel];
      ParseState pstate = cursor.levels[cursor.elementLevel - 1];
   
      // An empty parent has no children to read.
      if (pstate.element.elementEmpty)
      	return 0;      
   
      // Returning 0 when null is read stops the walk just as the end of the parent does.
      ElementInfo element = cursor.readElementWithMC(transform, false, 12363, 12364, 12365);
      if (element == null)
      	return 0;
      cstate.inPreorder = false;
   
      // state 0 accepts only the end of the parent; states 1-3 expect the single qualified child
      while (sequenceType < 0) {
        switch (cstate.elementState) {
          case 0:
            if (element != ElementInfo.NOELEMENT) {
              element = cursor.invalidElement(element, 12363, 12364, 12365);
              continue;
            }
            sequenceType = 0;
            continue;
          case 1:
        		// Only state 1 sets the recovery fields before falling through to the child check.
        		cstate.recoveryState = 2;
            cstate.recoveryIndex = 0;
            break;
          case 2:
          case 3:
            break;
          default:
            // An unknown state is forced back to 0, which then accepts only the end of the parent.
            cursor.levels[cursor.elementLevel].elementState = 0;
            continue;
        }
     
        if (element.elementKind != 2078) {
        	// When the element is not the expected kind, elementIndex is restored from saveCount2
        	// and the machine drops to state 0.
        	cstate.elementIndex = cstate.saveCount2;
        	cstate.elementState = 0;
        	continue;
        }
     
        if (element == ElementInfo.NOELEMENT) {
        	if (cursor.hasLogger())
        		cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
        	if (cursor.hasScrubContext())
        		cursor.getScrubContext().hasInvalidXML = true;
        	cstate.elementState = 0;
        	continue;
        }
     
        if (element.elementKind != 2078) {
        	element = cursor.invalidElement(element, 12363, 12364, 12365);
        	continue;
        }
     
        if (!element.qualified) {
        	element = cursor.invalidElement(element, 12363, 12364, 12365);
        	continue;
        }
     
        // Accepting the child moves to state 0, so a second child of the same kind is rejected on
        // the next call.
        cstate.elementState = 0;
        sequenceType = cursor.setupElement(2078, transform.tupleSetType);
      } 
   
     return sequenceType;
   }
}
