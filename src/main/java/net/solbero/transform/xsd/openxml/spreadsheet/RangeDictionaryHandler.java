/*
 * Reads and writes an element that has an optional count attribute and one or more child elements
 * of kind 2448, each handed to the transform's rangeItemHandler. Writing works as in
 * ObjectHandler: write lays down the name and optional prefix, then writeAttributes appends count
 * when hasCount is set. Reading is driven by moveNextChild, a state machine whose state lives in
 * the ParseState of the current level. Each call reads the next child, checks it, and either sets
 * up the child handler, returning setupElement's result, or returns 0 once the element ends.
 * sendEvent saves the cursor that unbind and resolveRef rely on, so it must run before them.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

final public
class RangeDictionaryHandler
   implements Cloneable,
              net.solbero.core.xml.CursorState
{
   /*
    * Reads and writes an element with an optional count attribute
    * and a repeated child element.
    */

   /*
    * Constructors
    */

   public
   RangeDictionaryHandler(MsooxSpreadsheetTransform parentTransform)
   {
      // moveNextChild needs this transform both for reading children and for rangeItemHandler; the
      // no-arg constructor leaves it null.
      this.parentTransform = parentTransform;
   } // RangeDictionaryHandler

   public
   RangeDictionaryHandler()
   {
      this.parentTransform = null;
   } // RangeDictionaryHandler


   /*
    * Required interface methods
    */

   public
   void readData(net.solbero.core.xml.XmlCursor reader)
   throws java.io.IOException
   {
      // Reads nothing; it only clears pendingUnbind so that a later unbind keeps the attribute as
      // read.
      pendingUnbind = false;
   } // readData


   public
   boolean isModified()
   {
      return modified;
   } // isModified


   final public
   void unbind()
   throws java.io.IOException
   {
      net.solbero.core.xml.XmlCursor reader;
      net.solbero.core.xml.ElementInfo element;
      net.solbero.core.xml.ElementInfo binding;

      // The flag is cleared first, so repeated unbind calls rewrite the attribute at most once per
      // request.
      if (!pendingUnbind)
         return;

      pendingUnbind = false;

      // Uses the cursor stored by sendEvent; element and binding are the same ElementInfo at its
      // current level, also passed as the resolver argument.
      reader = this.reader;
      element = reader.levels[reader.elementLevel].element;
      binding = reader.levels[reader.elementLevel].element;

      reader.protectBuffer(element.buf);

      writeAttributes(reader, binding, element);
   } // unbind


   final public
   void write(net.solbero.core.xml.TransformLookup stream,
              net.solbero.core.xml.NamespaceResolver resolver,
              net.solbero.core.xml.XmlNamespace namespace,
              String elementName,
              net.solbero.core.xml.ElementInfo element)
   throws java.io.IOException
   {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;

      // Namespaces are compared by identity; only a namespace other than the default gets a prefix
      // after the name.
      if (element.elementNamespace == element.defaultNamespace)
         element.prefixLength = 0;
      else
      {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);

         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      writeAttributes(stream, resolver, element);
   } // write


   public
   void writeAttributes(net.solbero.core.xml.TransformLookup stream,
                        net.solbero.core.xml.NamespaceResolver resolver,
                        net.solbero.core.xml.ElementInfo element)
   throws java.io.IOException
   {
      StringBuffer _sbufSave;
      net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;

      element.modified = true;
      // Resetting the count makes each call rebuild the list; slot 0 is reused if it already
      // exists.
      element.attributeCount = 0;

      if (hasCount)
      {
         if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();

         attribute = element.attributes[element.attributeCount];
         element.attributeCount += 1;
         attribute.kind = 0x00;

         _sbufSave = element.buf;
         attribute.valueOffset = element.buf.length();

         // Appended as decimal text, so a count of 3 gives a value of length 1, followed by the
         // 5-character name "count".
         element.buf.append(this.count);

         attribute.valueLength = element.buf.length() - attribute.valueOffset;
         attribute.nameOffset = element.buf.length();
         element.buf.append("count");
         attribute.nameLength = element.buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }


   } // writeAttributes


   final public
   Object clone()
   {
      try
      {
         // The copy is shallow; reader is cleared so the clone is not tied to the original's
         // cursor.
         RangeDictionaryHandler clone = (RangeDictionaryHandler)super.clone();

         clone.reader = null;

         return clone;
      }
      catch (CloneNotSupportedException cnse)
      {
         /* Can't happen??? */
      }

      // Reached only if super.clone throws, which the Cloneable declaration prevents.
      throw new Error("Can't happen???");
   } // clone


   public
   void setVariables(net.solbero.core.xml.XmlCursor reader)
   throws java.io.IOException
   {
   } // setVariables


   public
   void sendEvent(net.solbero.core.xml.XmlCursor reader)
   throws java.io.IOException
   {
      // Saved for unbind and resolveRef, which act on this stored cursor.
      this.reader = reader;
      final net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
      final net.solbero.core.xml.ElementInfo element = state.element;
      final net.solbero.core.xml.ElementEventListener namespaceHandler =
            reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

      if (namespaceHandler != null)
      {
         ((SpreadsheetEventHandler)namespaceHandler).handle(state.elementId, element, this);
         // After the listener handles the start, it is recorded on this level's parse state.
         state.namespaceHandler = namespaceHandler;
      }
      else
         reader.eventHandler.startElement(element);
   } // sendEvent


   final public
   void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
   throws java.io.IOException
   {
      final net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
      final net.solbero.core.xml.ElementInfo element = state.element;
      final net.solbero.core.xml.ElementEventListener namespaceHandler =
            reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

      // Ends go to the same listener choice as sendEvent, so start and end events stay paired.
      if (namespaceHandler != null)
         ((SpreadsheetEventHandler)namespaceHandler).endRangeDictionaryHandler(state.elementId, element);
      else
         reader.eventHandler.endElement(element);
   } // sendEndEvent


   public
   boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int saveCount, net.solbero.core.xml.StreamState refContext)
   throws java.io.IOException
   {
      // makeActive is called on the cursor saved by sendEvent, not on the argument, so sendEvent
      // must have run first; the result is always false.
      this.reader = this.reader;
      this.reader.makeActive();

      return false;
   } // resolveRef


   final public
   int moveNextChild(net.solbero.core.xml.XmlCursor reader)
   throws java.io.IOException
   {
      final net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
      net.solbero.core.xml.ElementInfo next;
      // A negative ret keeps the loop running; it stops once a state sets ret to 0 for the
      // element's end or to setupElement's result for a child.
      int ret = -1;


      /* An empty element has no children */

      if (reader.levels[reader.elementLevel-1].element.elementEmpty)
      {
         // An entry one level up marked empty has no children to read, so the cursor is not
         // advanced.
         ret = 0;
         return ret;
      }


      /* Read the next child element */

      next = reader.readElementWithMC(parentTransform,
                                      false,
                                      17612,
                                      17613,
                                      17614);

      // If no child element could be read, the element is treated as ended.
      if (next == null)
      {
         ret = 0;
         return ret;
      }

      state.inPreorder = false;

      while (ret < 0)
         switch (state.elementState)
         {
            // Only the element's end is accepted here; anything else goes to invalidElement, whose
            // returned element is checked again in this same state.
            case 0: /* expecting the end of the element */
               if (next != net.solbero.core.xml.ElementInfo.NOELEMENT)
               {
                  next = reader.invalidElement(
                     next,
                     17612,
                     17613,
                     17614);
                     break;
               }
               ret = 0;
               break;

            // Falls through to the shared setup: the current elementIndex is saved in saveCount2
            // and the index restarts at 0 for counting children, then the loop goes on in state 5.
            case 1:
               state.recoveryState = 2;
               state.recoveryIndex = 0;

            case 2:
            case 3:
               state.saveCount2 = state.elementIndex;
               state.elementIndex = 0;
               state.elementState = 5;
               break;

            // Entered on the call after a child was set up, so the count includes that child
            // before the next element is checked.
            case 4: /* advance to the next child */
               state.elementIndex++;

            // For example, with two matching children the first call goes from state 1 to 5 and
            // accepts the first at index 0; the next call raises the index to 1 and accepts the
            // second. On the third call, a non-matching element at index 1 or more restores the
            // saved index and moves to state 0.
            case 5: /* check the next child */
               /*
                * After the first child, any other element ends
                * the repetition.
                */

               if (state.elementIndex >= 1 && next.elementKind != 2448)
               {
                  state.elementIndex = state.saveCount2;
                  state.elementState = 0;
                  break;
               }

               /* Element ended before its required child */

               if (next == net.solbero.core.xml.ElementInfo.NOELEMENT)
               {
                  // At index 0 an end means the required first child is missing: a warning is
                  // logged and the scrub context is flagged, if present, then state 0 accepts the
                  // end.
                  if (reader.hasLogger())
                     reader.getLogger().logWarning(
                        "The element '" +
                        reader.getFullPath() +
                        "' ended invalidly");
                  if (reader.hasScrubContext())
                     reader.getScrubContext().hasInvalidXML = true;
                  state.elementState = 0;
                  break;
               }

               /* Invalid next element */

               if (next.elementKind != 2448)
               {
                  // A wrong kind at index 0 is rejected, and the element returned by
                  // invalidElement is checked again in state 5.
                  next = reader.invalidElement(next,
                                               17612,
                                               17613,
                                               17614);
                  break;
               }

               /* Element is not namespace qualified */

               if (!next.qualified)
               {
                  // A child of the right kind that is not namespace-qualified is rejected the same
                  // way.
                  next = reader.invalidElement(
                     next,
                     17612,
                     17613,
                     17614);
                  break;
               }

               // State 4 is set before setup so that the next call counts this child before
               // checking the following one.
               state.elementState = 4;
               ret = reader.setupElement(2448, parentTransform.rangeItemHandler);
               break;

            default: /* Unknown state: reset */
               // An unknown state falls back to 0, where only the element's end is accepted.
               reader.levels[reader.elementLevel].elementState = 0;
               break;
         }

      return(ret);
   } // moveNextChild


   /*
    * Properties
    */

   final public MsooxSpreadsheetTransform parentTransform;
   private boolean unusedFlag = false;

   public boolean modified;


   public net.solbero.core.xml.XmlCursor reader;

   public boolean pendingUnbind;

   /**
    * Written only when hasCount is true; a count of 0 with hasCount set still produces the
    * attribute.
    */
   public long count;
   public boolean hasCount;
} // class RangeDictionaryHandler
// EOF
