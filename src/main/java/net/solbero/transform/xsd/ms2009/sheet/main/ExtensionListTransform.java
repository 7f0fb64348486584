/*
 * Holds per-element state for an element with no attributes, whose children are any number of
 * qualified kind-2276 elements followed by at most one of kind 2010. sendEvent binds the cursor
 * and gives this object to the namespace handler, and unbind and resolveRef later use that cursor.
 * writeAttributes records no attributes and only marks the element modified. moveNextChild moves
 * through states 5 and 4 for the repeating children, then state 6 for the optional trailing one,
 * then state 0. The 2010 child's foreign type is looked up once and cached on the shared
 * transform.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

public final class ExtensionListTransform
   implements Cloneable, net.solbero.core.xml.CursorState {
  /**
   * The owning transform. Its listItemType field and cached spareType26 field supply the child
   * types.
   */
  final MS2009SheetMainTransform transform;
  public ExtensionListTransform (MS2009SheetMainTransform transform) {
    this.transform = transform;
  }

  public ExtensionListTransform () {
    transform = null;
  }

   private boolean initialized = false;

    
   public void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
     dirty = false;
   }

   /**
    * Set outside this class. unbind acts only while it is true, and readData clears it.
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
     // The flag is cleared first, so a second unbind is a no-op.
     dirty = false;
     // Works on the element at the current level of the cursor saved by sendEvent. protectBuffer
     // runs on its buffer before the attributes are rewritten.
     net.solbero.core.xml.XmlCursor data = reader;
     net.solbero.core.xml.ParseState state = data.levels[data.elementLevel];
     net.solbero.core.xml.ElementInfo element = state.element;
     net.solbero.core.xml.ElementInfo element2 = data.levels[data.elementLevel].element;
     data.protectBuffer(element.buf);
     writeAttributes(data,element2,element);
   }

   public void write(net.solbero.core.xml.TransformLookup lookup,
                     net.solbero.core.xml.NamespaceResolver resolver,
                     net.solbero.core.xml.XmlNamespace defaultNamespace,
                     String name, net.solbero.core.xml.ElementInfo element) throws java.io.IOException{
     // The name is written at offset 0. A prefix is appended only when the namespace is not the
     // element's default, and its offset and length are recorded.
     element.reset();
     element.elementOffset = 0;
     element.buf.append(name);
     element.elementLength = element.buf.length();
     element.elementNamespace = defaultNamespace;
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
      // With no attributes to write, the attribute count is simply set to 0 and the element is
      // marked modified.
      element.modified = true;
      element.attributeCount =0;
      net.solbero.core.xml.ElementInfo.AttributeInfo temp = null;
    }

   /**
    * Makes a shallow copy that drops the cursor binding, so sendEvent has to bind the copy again.
    */
   public Object clone() {
     try{
       ExtensionListTransform clone = (ExtensionListTransform)super.clone();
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
     // A handler registered for this namespace receives this object and is recorded on the level.
     // Otherwise the generic start event is sent.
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
     // Ends through endExtensionListTransform when a handler exists, otherwise through the generic
     // endElement.
     net.solbero.core.xml.ElementEventListener namespaceHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
     if(namespaceHandler != null ){
      ((SheetMainHandler2)namespaceHandler).endExtensionListTransform(level.elementId, level.element);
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
     // If the element one level up is empty, it has no children.
     if(reader.levels[reader.elementLevel-1].element.elementEmpty) {
        return 0;
      }
     // A null result ends the walk with 0.
     net.solbero.core.xml.ElementInfo startElement = reader.readElementWithMC(transform, false, 12363, 12364, 12365);
     if(startElement == null) {
        return 0;
      }
     level.inPreorder = false;
     int resultType = -1;
     // Each continue re-enters the switch with the new state. The loop stops once setupElement
     // gives a non-negative type, or when a case returns.
     while(resultType < 0) {
      switch(level.elementState) {
        default: {
            reader.levels[reader.elementLevel].elementState = 0;
          } continue;
        case 1: {
            level.recoveryState = 2;
            level.recoveryIndex = 0;
          } break;
        // State 0 accepts nothing more. Elements go to invalidElement until NOELEMENT arrives, and
        // then 0 is returned.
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
          case 5: {
            // There is no elementIndex check here, so zero kind-2276 children are allowed. Any
            // other kind restores saveCount2 and moves on to state 6.
            if(startElement.elementKind == 2276) {
             if(startElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
               if(reader.hasLogger()) {
                 reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
               }
               if(reader.hasScrubContext()) {
                 reader.getScrubContext().hasInvalidXML= true;
               }
             level.elementState = 0;
            }else {
              if(startElement.elementKind == 2276) {
               if(startElement.qualified) {
                 // Accepting switches to state 4, so the next call counts this child.
                 level.elementState =4;
                 resultType = reader.setupElement(2276, this.transform.listItemType);
                 continue;
               }
                startElement = reader.invalidElement(startElement, 12363, 12364, 12365);
              }else {
                startElement = reader.invalidElement(startElement, 12363, 12364, 12365);
              }
            }
              }else {
               level.elementIndex = level.saveCount2;
               level.elementState=6;
            }
          } continue;
        case 4: {
          // Counts the child accepted last time. Trace for the children 2276, 2276, 2010: call 1
          // returns the 2276 type in state 4. Call 2 counts 1 and returns another. Call 3 counts
          // 2, sees 2010, moves through state 6 and returns the foreign type in state 0. Call 4
          // returns 0 once readElementWithMC yields NOELEMENT.
          ++level.elementIndex;

            if(startElement.elementKind == 2276) {
             if(startElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
               if(reader.hasLogger()) {
                 reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
               }
               if(reader.hasScrubContext()) {
                 reader.getScrubContext().hasInvalidXML= true;
               }
             level.elementState = 0;
            }else {
              if(startElement.elementKind == 2276) {
               if(startElement.qualified) {
                 level.elementState =4;
                 resultType = reader.setupElement(2276, this.transform.listItemType);
                 continue;
               }
                startElement = reader.invalidElement(startElement, 12363, 12364, 12365);
              }else {
                startElement = reader.invalidElement(startElement, 12363, 12364, 12365);
              }
            }
              }else {
               level.elementIndex = level.saveCount2;
               level.elementState=6;
            }
          } continue;
        case 6: {
            // The trailing child is optional. Any other kind restores saveCount2 and hands the
            // element to state 0.
            if(startElement.elementKind != 2010) {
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
              if(startElement.elementKind == 2010) {
               if(startElement.qualified) {
                 // After this child the state becomes 0, so nothing may follow it. The foreign
                 // CT_ExtensionList type is fetched once and cached in spareType26.
                 level.elementState =0;
                 if(transform.spareType26 == null) {
                   transform.spareType26 = reader.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main","CT_ExtensionList");
                 }
                 resultType = reader.setupElement(2010,transform.spareType26);
                 continue;
               }
                startElement = reader.invalidElement(startElement, 12363, 12364, 12365);
              }else {
                startElement = reader.invalidElement(startElement, 12363, 12364, 12365);
              }
            }

          } continue;
        }
     // Only states 1, 2 and 3 get here. The outer elementIndex is parked in saveCount2, and
     // counting of the repeating children starts at 0 in state 5.
     level.saveCount2 = level.elementIndex ;
     level.elementIndex = 0;
     level.elementState = 5;
    }
    return resultType;
  }
}
