/*
 * Holds per-element state for an element that has two optional attributes, culture and
 * embeddedDataId, and at most one qualified child of kind 2179. sendEvent binds the cursor to this
 * object and gives the object to the namespace handler. unbind and resolveRef later use that
 * stored cursor, so sendEvent must run first. writeAttributes turns the public value fields and
 * their has-flags into attribute records inside the element's character buffer. It is called from
 * write, which builds a fresh element, or from unbind, which rewrites a read element once it is
 * marked dirty. moveNextChild walks the children with a small state machine kept on the cursor's
 * current level.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

public final class CalculatedMembersTransform
   implements Cloneable, net.solbero.core.xml.CursorState {
  /**
   * The owning transform. moveNextChild passes it to readElementWithMC and caches the foreign
   * child type in its spareType14 field.
   */
  final MS2009SheetMainTransform transform;
  public CalculatedMembersTransform (MS2009SheetMainTransform transform) {
    this.transform = transform;
  }

  public CalculatedMembersTransform () {
    transform = null;
  }

   private boolean initialized = false;

   /**
    * An attribute is written only when its has-flag is true. A true flag with a null value still
    * writes the attribute, with an empty value.
    */
   public  String culture;
   public  boolean hasCulture;
   public   String embeddedDataId;
   public  boolean hasEmbeddedDataId;

   public void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
     dirty = false;
   }

   /**
    * Set outside this class. unbind rewrites the element only while it is true, and readData
    * clears it.
    */
   public boolean   dirty;
   public boolean   modified;

   public boolean isModified(){
     return modified;
   }

   public void unbind() throws java.io.IOException {
     if(!dirty) {
       return;
     }
     // The flag is cleared before rewriting, so a second unbind writes nothing.
     dirty = false;
     // Uses the cursor saved by sendEvent and the element at its current level. protectBuffer runs
     // on that element's buffer before writeAttributes appends to it.
     net.solbero.core.xml.XmlCursor data = reader;
     net.solbero.core.xml.ParseState state = data.levels[data.elementLevel];
     net.solbero.core.xml.ElementInfo element = state.element;
     net.solbero.core.xml.ElementInfo element2 = data.levels[data.elementLevel].element;
     data.protectBuffer(element.buf);
     writeAttributes(data,element2,element);
   }

   public void write(net.solbero.core.xml.TransformLookup lookup,
                     net.solbero.core.xml.NamespaceResolver resolver,
                     net.solbero.core.xml.XmlNamespace namespace,
                     String name, net.solbero.core.xml.ElementInfo element) throws java.io.IOException{
     // After reset, the name is written at offset 0, any prefix follows it, and the attributes are
     // appended after both. A 10-character name with prefix "ab" gives elementLength 10,
     // prefixOffset 10 and prefixLength 2.
     element.reset();
     element.elementOffset = 0;
     element.buf.append(name);
     element.elementLength = element.buf.length();
     element.elementNamespace = namespace;
     // No prefix is stored when the element sits in its own default namespace; otherwise
     // mapNamespace supplies one.
     if(element.elementNamespace == element.defaultNamespace) {
       element.prefixLength = 0;
     } else {
       String prefix = element.mapNamespace(element.elementNamespace,resolver);
        element.prefixOffset = element.buf.length();
        element.buf.append(prefix);
        element.prefixLength = element.buf.length() - element.prefixOffset;
     }
     writeAttributes(lookup,resolver,element);
   }

   public void writeAttributes(net.solbero.core.xml.TransformLookup lookup,
                               net.solbero.core.xml.NamespaceResolver resolver,
                               net.solbero.core.xml.ElementInfo element)
      throws java.io.IOException {
      element.modified = true;
      // The count restarts at 0, so slots from an earlier write are reused; newAttribute is called
      // only for a slot that is still null.
      element.attributeCount =0;
      net.solbero.core.xml.ElementInfo.AttributeInfo attribute;
      net.solbero.core.xml.ElementInfo.AttributeInfo temp = null;
      // culture is handled first, so it takes slot 0 when present, and embeddedDataId then takes
      // slot 1 (or slot 0 when it is alone).
      if(hasCulture) {
         if((temp = element.attributes[element.attributeCount]) == null) {
            element.attributes[element.attributeCount] = temp = element.newAttribute();
          }
         attribute = temp;
         element.attributeCount ++;
         StringBuffer buf = element.buf;
         attribute.kind = 0;
         // The value is appended before the name. With the buffer at length 20 and culture
         // "en-US", valueOffset is 20, valueLength 5, nameOffset 25 and nameLength 7.
         attribute.valueOffset = buf.length();
         if(culture != null) {
           buf.append(culture);
         }
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length ();
         buf.append ("culture");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
       }
      if(hasEmbeddedDataId) {
         if((temp = element.attributes[element.attributeCount]) == null) {
            element.attributes[element.attributeCount] = temp = element.newAttribute();
          }
         attribute = temp;
         element.attributeCount ++;
         StringBuffer buf = element.buf;
         attribute.kind = 0;
         attribute.valueOffset = buf.length();
         if(embeddedDataId != null) {
           buf.append(embeddedDataId);
         }
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length ();
         buf.append ("embeddedDataId");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
       }
    }


   /**
    * Makes a shallow copy with the cursor binding cleared, so the copy needs its own sendEvent
    * before unbind or resolveRef.
    */
   public Object clone() {
     try{
       CalculatedMembersTransform clone = (CalculatedMembersTransform)super.clone();
       clone.reader = null;
       return clone;
    } catch (CloneNotSupportedException e) {
       throw new Error ("Can't happen???");
    }
  }

   public void setVariables(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
   }

   /**
    * The cursor saved by the last sendEvent.
    */
   public net.solbero.core.xml.XmlCursor reader;
   public void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    this.reader = reader;
    net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
     // If a handler is registered for this namespace, it receives this object so it can read or
     // set the attribute fields, and it is recorded on the level. Otherwise the cursor's generic
     // start event fires.
     net.solbero.core.xml.ElementEventListener namespaceHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
     if(namespaceHandler != null ){
      ((SheetMainHandler2)namespaceHandler).handle(level.elementId, level.element,this);
      level.namespaceHandler = namespaceHandler;
    }else {
      reader.eventHandler.startElement(level.element);
    }
   }

   public void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
     net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
     // Dispatches the same way as sendEvent, ending through endCalculatedMembersTransform or the
     // generic endElement.
     net.solbero.core.xml.ElementEventListener namespaceHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
     if(namespaceHandler != null ){
      ((SheetMainHandler2)namespaceHandler).endCalculatedMembersTransform(level.elementId, level.element);
    }else {
      reader.eventHandler.endElement(level.element);
    }
   }

   // Re-activates the cursor this element was last bound to; the arguments are not used.
   public boolean resolveRef(net.solbero.core.xml.XmlCursor reader,int refType, net.solbero.core.xml.StreamState data) throws java.io.IOException {
     net.solbero.core.xml.XmlCursor current = this.reader;
      boolean result = false;
     this.reader = current;
      this.reader.makeActive();
      return result;
    }

   // Steps the child-element state machine; returns the next element's type, or 0 when there are no more children.
   public int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
     net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
     // If the element one level up is empty, it has no children, so the walk ends at once.
     if(reader.levels[reader.elementLevel-1].element.elementEmpty) {
        return 0;
      }
     // A null result also ends the walk with 0.
     net.solbero.core.xml.ElementInfo startElement = reader.readElementWithMC(transform, false, 12363, 12364, 12365);
     if(startElement == null) {
        return 0;
      }
     level.inPreorder = false;
     int resultType = -1;
     // Each continue re-enters the switch with the possibly changed state and element. The loop
     // exits only when setupElement returns a non-negative type, or when a case returns.
     while(resultType < 0) {
      switch(level.elementState) {
        default: {
            reader.levels[reader.elementLevel].elementState = 0;
          } continue;
        case 1: {
            level.recoveryState = 2;
            level.recoveryIndex = 0;
          } break;
        // State 0 accepts nothing more. Every element left is passed to invalidElement until
        // NOELEMENT comes back, and then 0 is returned.
        case 0: {
             if(startElement != net.solbero.core.xml.ElementInfo.NOELEMENT) {
               startElement = reader.invalidElement(startElement, 12363, 12364, 12365);
               continue;
             }
            return 0;
          }
        case 2:
        case 3:
          break;
        }
          // Only states 1, 2 and 3 get here. Any kind other than 2179 restores elementIndex from
          // saveCount2 and drops to state 0.
          if(startElement.elementKind != 2179) {
             level.elementIndex = level.saveCount2;
             level.elementState = 0;
             continue;
            }
             if(startElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
               if(reader.hasLogger()) {
                 reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
               }
               if(reader.hasScrubContext()) {
                 reader.getScrubContext().hasInvalidXML= true;
               }
             level.elementState = 0;

             continue;
            }else {
              if(startElement.elementKind == 2179) {
               // A qualified match switches to state 0, so the next call accepts no second child.
               // An unqualified one goes to invalidElement and the loop tries again.
               if(startElement.qualified) {
                 level.elementState =0;
                 // The foreign CT_CalculatedMembers type is looked up once and reused on later
                 // calls.
                 if(transform.spareType14 == null) {
                   transform.spareType14 = reader.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main","CT_CalculatedMembers");
                 }
                 resultType = reader.setupElement(2179,transform.spareType14);
                 continue;
               }
                startElement = reader.invalidElement(startElement, 12363, 12364, 12365);
              }else {
                startElement = reader.invalidElement(startElement, 12363, 12364, 12365);
              }
            }
    }
    return resultType;
  }
}
