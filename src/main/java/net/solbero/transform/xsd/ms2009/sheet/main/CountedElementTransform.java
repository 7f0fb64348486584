/*
 * Holds per-element state for an element with one optional numeric attribute, count, and a run of
 * one or more qualified children of kind 2357. sendEvent binds the cursor and hands this object to
 * the namespace handler. unbind and resolveRef rely on that stored cursor afterwards.
 * writeAttributes serialises count into the element's buffer, both for a newly built element in
 * write and for a read element marked dirty in unbind. moveNextChild counts accepted children in
 * the level's elementIndex and parks the outer index in saveCount2 until the run ends.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

public final class CountedElementTransform
   implements Cloneable, net.solbero.core.xml.CursorState {
  /**
   * The owning transform. Its olapSlicerCacheSelectionType field is the type given to setupElement
   * for each accepted child.
   */
  final MS2009SheetMainTransform transform;
  public CountedElementTransform (MS2009SheetMainTransform transform) {
    this.transform = transform;
  }

  public CountedElementTransform () {
    transform = null;
  }

   private boolean initialized = false;

   /**
    * Written only when hasCount is true.
    */
   public  long count;
   public  boolean hasCount;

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
     // The flag is cleared first, so a repeated unbind does nothing.
     dirty = false;
     // Uses the cursor saved by sendEvent. protectBuffer is called on the element's buffer before
     // writeAttributes appends the new count to it.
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
     // The name goes at offset 0, and a prefix is stored after it only when the namespace differs
     // from the element's default. For example, a 7-character name with prefix "ab" gives
     // prefixOffset 7 and prefixLength 2.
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
      element.modified = true;
      // Resetting the count lets earlier attribute slots be reused, and newAttribute fills only
      // the null ones.
      element.attributeCount =0;
      net.solbero.core.xml.ElementInfo.AttributeInfo attribute;
      net.solbero.core.xml.ElementInfo.AttributeInfo temp = null;
      if(hasCount) {
         if((temp = element.attributes[element.attributeCount]) == null) {
            element.attributes[element.attributeCount] = temp = element.newAttribute();
          }
         attribute = temp;
         element.attributeCount ++;
         StringBuffer buf = element.buf;
         attribute.kind = 0;
         // buf.append(long) writes the decimal digits. At buffer length 10, a count of 42 gives
         // valueOffset 10, valueLength 2, nameOffset 12 and nameLength 5. A negative count
         // includes its minus sign.
         attribute.valueOffset = buf.length();
         buf.append(count);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length ();
         buf.append ("count");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
       }
    }


   /**
    * Makes a shallow copy without the cursor binding, so sendEvent must bind the copy before
    * unbind or resolveRef.
    */
   public Object clone() {
     try{
       CountedElementTransform clone = (CountedElementTransform)super.clone();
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
     // A registered handler for this namespace receives this object and is recorded on the level.
     // Without one, the cursor's generic start event is sent.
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
     // Ends through endCountedElementTransform when a handler exists, otherwise through the
     // generic endElement.
     net.solbero.core.xml.ElementEventListener namespaceHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
     if(namespaceHandler != null ){
      ((SheetMainHandler2)namespaceHandler).endCountedElementTransform(level.elementId, level.element);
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
     // If the element one level up is empty, it has no children to read.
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
     // Each continue re-runs the switch with the updated state. The loop ends when setupElement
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
        // State 0 accepts nothing more. Every remaining element goes to invalidElement until
        // NOELEMENT arrives, and then 0 is returned.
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
          // State 5 is the first check, with elementIndex at 0. Because elementIndex < 1 holds,
          // every element is examined. NOELEMENT here means the required child never came, which
          // logs a warning and flags the scrub context; other kinds go to invalidElement.
          case 5: {
            if((level.elementIndex < 1) || (startElement.elementKind == 2357)) {
             if(startElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
               if(reader.hasLogger()) {
                 reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
               }
               if(reader.hasScrubContext()) {
                 reader.getScrubContext().hasInvalidXML= true;
               }
             level.elementState = 0;
            }else {
              if(startElement.elementKind == 2357) {
               if(startElement.qualified) {
                 // Accepting switches to state 4, so the next call counts this child.
                 level.elementState =4;
                 resultType = reader.setupElement(2357, this.transform.olapSlicerCacheSelectionType);
                 continue;
               }
                startElement = reader.invalidElement(startElement, 12363, 12364, 12365);
              }else {
                startElement = reader.invalidElement(startElement, 12363, 12364, 12365);
              }
            }
              }else {
               // At least one child is in and a different kind arrived, so the run is over. The
               // outer index saved in saveCount2 comes back and state 0 takes over.
               level.elementIndex = level.saveCount2;
               level.elementState=0;
            }
          } continue;
        case 4: {
          // Counts the child accepted on the previous call. Trace from state 2: the first call
          // parks the index, enters state 5 and accepts a 2357. The second call raises the index
          // to 1, then either accepts another 2357 or, for any other kind, restores saveCount2 and
          // moves to state 0.
          ++level.elementIndex;

            if((level.elementIndex < 1) || (startElement.elementKind == 2357)) {
             if(startElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
               if(reader.hasLogger()) {
                 reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
               }
               if(reader.hasScrubContext()) {
                 reader.getScrubContext().hasInvalidXML= true;
               }
             level.elementState = 0;
            }else {
              if(startElement.elementKind == 2357) {
               if(startElement.qualified) {
                 level.elementState =4;
                 resultType = reader.setupElement(2357, this.transform.olapSlicerCacheSelectionType);
                 continue;
               }
                startElement = reader.invalidElement(startElement, 12363, 12364, 12365);
              }else {
                startElement = reader.invalidElement(startElement, 12363, 12364, 12365);
              }
            }
              }else {
               level.elementIndex = level.saveCount2;
               level.elementState=0;
            }
          } continue;
        }
     // Only states 1, 2 and 3 reach this point. The current elementIndex is saved in saveCount2,
     // and counting for the run starts again at 0 in state 5.
     level.saveCount2 = level.elementIndex ;
     level.elementIndex = 0;
     level.elementState = 5;
    }
    return resultType;
  }
}
