/*
 * Holds the attribute values of one element read through an XmlCursor, writes them back as
 * attributes, and walks its children. sendEvent binds the cursor to this object and passes the
 * element to the spreadsheet namespace handler if one is registered, or else to the cursor's
 * generic handler. sendEndEvent reports the end of the element the same way. When dirty is set,
 * unbind writes the fields back into the bound element's buffer through writeAttributes, which
 * write also calls after laying out the element name and prefix. moveNextChild lets through only a
 * child of kind 2003, setting it up with transform.extensionListType, and sends any other child to
 * the cursor's invalidElement.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/**
 * Each optional attribute is held as a value plus a has-flag, and writeAttributes emits it only
 * when the flag is true. Setting a value without its flag leaves the attribute out of the output.
 */
public final class CubeField implements java.lang.Cloneable, net.solbero.core.xml.CursorState {

   /**
    * Passed to readElementWithMC and used for the type object given to setupElement. It is null
    * with the no-argument constructor, and moveNextChild then fails on transform.extensionListType
    * once it matches a kind-2003 child.
    */
   final MsooxSpreadsheetTransform transform;
   /**
    * Written as the fld attribute on every call to writeAttributes; there is no flag to leave it
    * out.
    */
   public int fieldIndex;
   public long itemId;
   public boolean hasItem;
   public int hierarchyId;
   public boolean hasHierarchy;
   /**
    * Reported by isModified. No method of this class assigns it, unlike element.modified, which
    * writeAttributes sets.
    */
   public boolean modified;
   private boolean hidden = false;
   public java.lang.String itemName;
   public boolean hasName;
   public java.lang.String caption;
   public boolean hasCaption;
   /**
    * When true, unbind rewrites the bound element's attributes. Both readData and unbind clear it.
    */
   public boolean dirty;
   /**
    * The cursor saved by sendEvent and read by unbind and resolveRef. clone sets it to null in the
    * copy.
    */
   public net.solbero.core.xml.XmlCursor stream;

   public CubeField(MsooxSpreadsheetTransform tf) {
      this.transform = tf;
   }

   public CubeField() {
      this.transform = null;
   }

   /**
    * Reads nothing from sourceStream and only clears dirty, so a later unbind writes nothing until
    * dirty is set again.
    */
   public final void readData(net.solbero.core.xml.XmlCursor sourceStream) throws java.io.IOException {
      dirty = false;
   }

   public boolean isModified() {
      return modified;
   }

   /**
    * Needs sendEvent to have run first, because it reaches the element at the cursor's current
    * level through this.stream.
    */
   public final void unbind() throws java.io.IOException {
      if (!dirty) {
         return;
      }
      // dirty is cleared before writing, so a repeated call does nothing even if writeAttributes
      // throws.
      dirty = false;
      net.solbero.core.xml.XmlCursor stream = this.stream;
      net.solbero.core.xml.ElementInfo ei = stream.levels[stream.elementLevel].element;
      // ai and ei are the same element object, taken from the current level.
      net.solbero.core.xml.ElementInfo ai = stream.levels[stream.elementLevel].element;
      stream.protectBuffer(ei.buf);
      writeAttributes(stream, ai, ei);
   }

   /**
    * Writes the local name at offset 0 of the reset buffer, then any prefix right after it, then
    * the attributes. For a 9-character localName and prefix p, the name spans 0 to 9, prefixOffset
    * is 9 and prefixLength is 1.
    */
   public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver ns, net.solbero.core.xml.XmlNamespace defaultNamespace, java.lang.String localName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(localName);
      element.elementLength = element.buf.length();
      element.elementNamespace = defaultNamespace;
      // No prefix is written when the requested namespace is the element's default namespace.
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      }
      else {
         java.lang.String prefix = element.mapNamespace(element.elementNamespace, ns);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length()-element.prefixOffset;
      }
      writeAttributes(transform, ns, element);
   }

   // Rebuilds the element's attribute list from the current field values
   public final void writeAttributes(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver ns, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
      // Set on every call, even when no field has changed.
      element.modified = true;
      java.lang.Object tmpObject = null;
      {
         element.attributeCount = 0;
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attributes = element.attributes[element.attributeCount];
         element.attributeCount++;
         attributes.kind = 0;
         java.lang.StringBuffer buf = element.buf;
         attributes.valueOffset = buf.length();
         buf.append(fieldIndex);
         attributes.valueLength = buf.length()-attributes.valueOffset;
         attributes.nameOffset = buf.length();
         buf.append("fld");
         attributes.nameLength = buf.length()-attributes.nameOffset;
         // Attributes are written without a prefix and marked with the unknown namespace.
         attributes.prefixLength = 0;
         attributes.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      if (hasItem) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attributes = element.attributes[element.attributeCount];
         element.attributeCount++;
         attributes.kind = 0;
         java.lang.StringBuffer buf = element.buf;
         attributes.valueOffset = buf.length();
         buf.append(itemId);
         attributes.valueLength = buf.length()-attributes.valueOffset;
         attributes.nameOffset = buf.length();
         buf.append("item");
         attributes.nameLength = buf.length()-attributes.nameOffset;
         attributes.prefixLength = 0;
         attributes.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      if (hasHierarchy) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attributes = element.attributes[element.attributeCount];
         element.attributeCount++;
         attributes.kind = 0;
         java.lang.StringBuffer buf = element.buf;
         attributes.valueOffset = buf.length();
         buf.append(hierarchyId);
         attributes.valueLength = buf.length()-attributes.valueOffset;
         attributes.nameOffset = buf.length();
         buf.append("hier");
         attributes.nameLength = buf.length()-attributes.nameOffset;
         attributes.prefixLength = 0;
         attributes.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      if (hasName) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attributes = element.attributes[element.attributeCount];
         element.attributeCount++;
         attributes.kind = 0;
         java.lang.StringBuffer buf = element.buf;
         attributes.valueOffset = buf.length();
         // If hasName is set but itemName is null, the name attribute is still emitted with an
         // empty value of length 0.
         if (itemName != null) {
            buf.append(itemName);
         }
         attributes.valueLength = buf.length()-attributes.valueOffset;
         attributes.nameOffset = buf.length();
         buf.append("name");
         attributes.nameLength = buf.length()-attributes.nameOffset;
         attributes.prefixLength = 0;
         attributes.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
      if (hasCaption) {
         if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo attributes = element.attributes[element.attributeCount];
         element.attributeCount++;
         attributes.kind = 0;
         java.lang.StringBuffer buf = element.buf;
         attributes.valueOffset = buf.length();
         // A null caption likewise gives an empty cap value rather than dropping the attribute.
         if (caption != null) {
            buf.append(caption);
         }
         attributes.valueLength = buf.length()-attributes.valueOffset;
         attributes.nameOffset = buf.length();
         buf.append("cap");
         attributes.nameLength = buf.length()-attributes.nameOffset;
         attributes.prefixLength = 0;
         attributes.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }
   }

   /**
    * A shallow copy made by Object.clone. The copy shares transform and the strings but starts
    * unbound, so it needs its own sendEvent before unbind.
    */
   public final java.lang.Object clone() {
      try {
         CubeField obj = (CubeField)super.clone();
         obj.stream = null;
         return obj;
      }
      catch (java.lang.CloneNotSupportedException e) {
         // Not reachable while the class implements Cloneable.
         throw new java.lang.Error("Can't happen???");
      }
   }

   /**
    * Has no work to do for this element.
    */
   public void setVariables(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
   }

   /**
    * This is the only method that sets stream, so unbind and resolveRef depend on it having run.
    */
   public final void sendEvent(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
      this.stream = stream;
      net.solbero.core.xml.ParseState level = stream.levels[stream.elementLevel];
      net.solbero.core.xml.ElementEventListener eventHandler = stream.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
      if (eventHandler != null) {
         ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, level.element, this);
         // sendEndEvent looks the handler up again rather than reading this field.
         level.namespaceHandler = eventHandler;
      }
      else {
         stream.eventHandler.startElement(level.element);
      }
   }

   /**
    * Calls endCubeField on the namespace handler, or endElement on the generic handler. It leaves
    * stream bound.
    */
   public final void sendEndEvent(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
      net.solbero.core.xml.ParseState level = stream.levels[stream.elementLevel];
      net.solbero.core.xml.ElementEventListener eventHandler = stream.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
      if (eventHandler != null) {
         ((SpreadsheetEventHandler)eventHandler).endCubeField(level.elementId, level.element);
      }
      else {
         stream.eventHandler.endElement(level.element);
      }
   }

   /**
    * Ignores all three arguments and reactivates the cursor saved by sendEvent. It always returns
    * false, and it throws if stream was never set.
    */
   public boolean resolveRef(net.solbero.core.xml.XmlCursor stream, int forefs, net.solbero.core.xml.StreamState cloneState) throws java.io.IOException {
      net.solbero.core.xml.XmlCursor original = this.stream;
      boolean wasModified = false;
      this.stream = original;
      this.stream.makeActive();
      return wasModified;
   }

   // Child elements are matched by a state machine kept in level.elementState
   public final int moveNextChild(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
      net.solbero.core.xml.ParseState level = stream.levels[stream.elementLevel];
      int nextEvent = -1;
      // An empty element one level up has no children, so nothing is read from the stream.
      if (stream.levels[stream.elementLevel-1].element.elementEmpty) {
         return 0;
      }
      // A null result from the reader also ends the children with 0.
      net.solbero.core.xml.ElementInfo current = stream.readElementWithMC(transform, false, 17612, 17613, 17614);
      if (current == null) {
         return 0;
      }
      level.inPreorder = false;
      while (nextEvent < 0) {
         switch (level.elementState) {
            case 0 :
            // State 0 accepts only the end of the children. Any other element goes to
            // invalidElement, and the result replaces current and is tested again in state 0.
            if (current != net.solbero.core.xml.ElementInfo.NOELEMENT) {
               current = stream.invalidElement(current, 17612, 17613, 17614);
               continue;
            }
            nextEvent = 0;
            continue;
            // State 1 sets the recovery fields and then falls through into the state 2 check.
            case 1 :
            level.recoveryState = 2;
            level.recoveryIndex = 0;
            case 2 :
            // A child of any kind other than 2003 restores elementIndex from saveCount1 and drops
            // to state 0, where it is treated as invalid.
            if (!isExpectedElement(stream, current)) {
               level.elementIndex = level.saveCount1;
               level.elementState = 0;
               continue;
            }
            break;
            case 3 :
            break;
            default :
            stream.levels[stream.elementLevel].elementState = 0;
            continue;
         }
         // States 2 and 3 reach this check. A child of another kind restores elementIndex from
         // saveCount2 and goes to state 0.
         if (current.elementKind != 2003) {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
         }
         else if (current == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (stream.hasLogger()) {
               stream.getLogger().logWarning("The element '"+stream.getFullPath()+"' ended invalidly");
            }
            if (stream.hasScrubContext()) {
               stream.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
         }
          else if (current.elementKind != 2003) {
            current = stream.invalidElement(current, 17612, 17613, 17614);
            continue;
         }
          else if (!current.qualified) {
            current = stream.invalidElement(current, 17612, 17613, 17614);
            continue;
         }
         // If the state is still 0 on the next call, that call treats any further child as
         // invalid.
         level.elementState = 0;
         nextEvent = stream.setupElement(2003, transform.extensionListType);
      }
      return nextEvent;
   }

   /**
    * Returns true only for kind 2003; the stream argument is not read.
    */
   private boolean isExpectedElement(net.solbero.core.xml.XmlCursor stream, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
      switch (ei.elementKind) {
         case 2003 :
            return true;
         default :
            return false;
      }
   }
}
