package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Drives the child-element state machine for one Wordprocessing element and forwards its start and
 * end events. A clone never keeps the reader of the instance it was copied from.
 */
public final class WordprocessingElementHandler implements Cloneable, CursorState
{
   /* The parent transform. */

   final MsooxWordProcessingTransform transform;

   /** This is true if this element has delayed events. */

   public boolean pending;

   /**
    * This is true if the values of the element have been
    * modified.
    */

   public boolean modified;

   /** This flag is never changed by this handler. */

   private boolean initialized = false;

   /** This is the parent reader. */

   public XmlCursor reader;

   /**
    * This creates a new privileged CursorState.
    */

   public WordprocessingElementHandler(MsooxWordProcessingTransform transform)
   {
      // The transform supplies the per-kind child types and caches the foreign math lookups, so
      // moveNextChild needs this constructor rather than the no-argument one.
      this.transform = transform;
   }

   /*
    * This creates a new CursorState.
    */

   public WordprocessingElementHandler()
   {
      // With no transform, any child setup in moveNextChild that reads the transform's fields
      // cannot be used.
      this.transform = null;
   }

   /**
    * This reads and discards the data for the element.
    *
    * @param script This is the parent reader.
    * @exception IOException This is thrown if an i/o error occurs reading the stream.
    */

   @Override
   public final void readData(XmlCursor script)
      throws IOException
   {
      // Only clears the pending flag; the script is not read here.
      this.pending = false;
   }

   /**
    * This returns true if any modification has been made to the element.
    *
    * @return True if the element has been modified.
    */

   @Override
   public boolean isModified()
   {
      return this.modified;
   }

   /** This discards any pending state associated with the element. */

   @Override
   public final void unbind()
      throws IOException
   {
      // If not pending, just return...

      if(this.pending == false)
         return;

      else
         this.pending = false;

      // Setup the element info...

      ElementInfo elementInfo = this.reader.levels[this.reader.elementLevel].element;
      // Both names refer to the same level's element, so the reset works in place on one buffer.
      ElementInfo elementInfoKept = this.reader.levels[this.reader.elementLevel].element;

      // Protect the element buffer...

      this.reader.protectBuffer(elementInfoKept.buf);

      // The buffer is protected before the reset so that the element's data stays in place while
      // its state is cleared.
      this.resetElement(this.reader,elementInfoKept,elementInfo);

      // Pending is cleared before the work, so a second unbind is a no-op even if the first one
      // threw part way through.
      return;
   }

   /**
    * This writes the element and setups up the data structures
    * to parse the element's body as object model data.
    *
    * @param lookup This is the lookup parameters.
    * @param resolver This is used to map the namespace to a prefix.
    * @param elementNamespace This is the namespace of the element.
    * @param elementName This is the name of the element.
    * @param elementBuf This is the element being written to.
    * @exception IOException This is thrown if an i/o error occurs writing the stream.
    */

   @Override
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace,
      String elementName, ElementInfo elementBuf)
      throws IOException
   {
      // Reset the element buffer...

      elementBuf.reset();

      // Setup the name and prefix offsets...

      elementBuf.elementOffset = 0;
      // The name goes at offset 0 of the freshly reset buffer, so elementLength equals the buffer
      // length right after the append.
      elementBuf.buf.append(elementName);
      elementBuf.elementLength = elementBuf.buf.length();

      elementBuf.elementNamespace = elementNamespace;

      // Identity comparison: only the very same namespace object as the default gets no prefix,
      // and then prefixOffset is left as it is.
      if(elementBuf.elementNamespace == elementBuf.defaultNamespace)
         elementBuf.prefixLength = 0;

      else
      {
         String prefix = elementBuf.mapNamespace(elementBuf.elementNamespace,resolver);

         // The prefix is appended after the name; for example, a 3-character name with a
         // 2-character prefix gives prefixOffset 3 and prefixLength 2.
         elementBuf.prefixOffset = elementBuf.buf.length();

         elementBuf.buf.append(prefix);
         elementBuf.prefixLength = elementBuf.buf.length() - elementBuf.prefixOffset;
      }

      // Setup the element information...

      this.resetElement(lookup,resolver,elementBuf);

      // resetElement marks the buffer modified and clears its attributes, so it must run after the
      // name and prefix are in place.
      return;
   }

   /**
    * This resets the handler for a new element.
    *
    * @param lookup This is the lookup parameters.
    * @param resolver This is used to map the namespace to a prefix.
    * @param elementBuf This is the element being written to.
    * @exception IOException This is thrown if an i/o error occurs writing the stream.
    */

   public final void resetElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementBuf)
      throws IOException
   {
      // Indicate the element has been modified...

      elementBuf.modified = true;

      // Reset the shared element members...

      elementBuf.attributeCount = 0;
   }

   /**
    * This duplicates the handler state.
    *
    * @return This returns a duplicate of the handler state.
    */

   @Override
   public final Object clone()
   {
      // The copy shares the transform and the modified flag; only the reader link is dropped.
      try
      {
         WordprocessingElementHandler clone = (WordprocessingElementHandler) super.clone();

         // A clone must be bound to its own reader through sendEvent before unbind or resolveRef
         // is used, since both read this field.
         clone.reader = null;

         return clone;
      }

      catch(CloneNotSupportedException e)
      {
         // Cloneable is implemented, so super.clone cannot throw here.
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(XmlCursor script)
      throws IOException
   {
   }

   /**
    * This sends the StartElement event.
    *
    * @param script This is the parent reader.
    * @exception IOException This is thrown if an i/o error occurs writing the stream.
    */

   @Override
   public final void sendEvent(XmlCursor script)
      throws IOException
   {
      // The reader is stored first because unbind and resolveRef later depend on it.
      this.reader = script;

      // Send the contentStart event...

      ParseState currState = script.levels[script.elementLevel];

      // When a Wordprocessing listener is registered it receives the element id and this handler;
      // otherwise the script's generic handler gets a plain start event.
      ElementEventListener handler = script.getEventHandler(XmlNamespace.openxml_wordprocessing);

      if(handler != null)
      {
         ((WordprocessingHandler)handler).handle(currState.elementId,currState.element,this);
         // The level remembers the listener that received the start event.
         currState.namespaceHandler = handler;
      }

      else
         script.eventHandler.startElement(currState.element);
   }

   /**
    * This sends the EndElement event.
    *
    * @param script This is the parent reader.
    * @exception IOException This is thrown if an i/o error occurs writing the stream.
    */

   @Override
   public final void sendEndEvent(XmlCursor script)
      throws IOException
   {
      // Send the contentEnd event...

      ParseState currState = script.levels[script.elementLevel];

      // The same lookup as in sendEvent picks between the Wordprocessing listener and the generic
      // handler.
      ElementEventListener handler = script.getEventHandler(XmlNamespace.openxml_wordprocessing);

      if(handler != null)
         ((WordprocessingHandler)handler).afterWordprocessingElementHandler(currState.elementId,currState.element);

      else
         script.eventHandler.endElement(currState.element);
   }

   /**
    * This makes the current reader active again.
    *
    * @param script This is the parent reader.
    * @param serviceKind This is the kind of the reference.
    * @param streamState This is the stream state.
    * @return This always returns false.
    */

   @Override
   public boolean resolveRef(XmlCursor script, int serviceKind, StreamState streamState)
      throws IOException
   {
      // Reactivate the current reader...

      this.reader.makeActive();

      // Always false, after the stored reader has been made active again.
      return false;
   }

   /**
    * This moves to the next child of the element.
    *
    * @param script This is the parent reader.
    * @return This returns the result of setting up the next child, or 0 at the end.
    */

   @Override
   public final int moveNextChild(XmlCursor script)
      throws IOException
   {
      // A negative result keeps the loop below running; any state that sets up a child or reaches
      // the end stores a value of zero or more and ends the loop.
      int result = -1;

      // Handle the actual events in the series...

      ParseState currState = script.levels[script.elementLevel];

      // The parent level's element decides whether there is any body to read; an empty parent ends
      // the child walk at once with 0 and no element is read.
      ElementInfo elementContext = script.levels[script.elementLevel-1].element;

      if(elementContext.elementEmpty == true)
         return 0;

      // Lookup the element...

      ElementInfo elementBuf = script.readElementWithMC(this.transform,false,33457,33458,33459);

      // A null buffer means there is nothing left to read at this level, so the walk stops with 0
      // and the state machine is not entered.
      if(elementBuf == null)
         return 0;

      // Set the parse to flat events...

      currState.inPreorder = false;

      // Each pass either moves to another state without consuming the element, replaces elementBuf
      // through invalidElement, or sets up a child and leaves. Only a non-negative result ends the
      // loop, so every state must eventually assign one.
      do
      {
         // States come in triples. The first triple member saves elementIndex and resets it, the
         // second bumps elementIndex and falls through to the third, and the third dispatches on
         // the element kind.
         switch(currState.elementState)
         {
            /**
             * Validate the end of the element...
             */

            case 0:

               // Anything other than the end is invalid...

               if(elementBuf == ElementInfo.NOELEMENT)
                  result = 0;

               else
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

               break;

            /**
             * Construct the initial group start object and process the group as an array...
             */

            case 1:

               // Save the recovery state...

               currState.recoveryState = 2;
               currState.recoveryIndex = 0;

               // Process the array as a nested state...

            case 2:
               // saveCount1 keeps the outer index so the body array can count its own items from
               // zero; saveCount2 to saveCount5 play the same role for the deeper groups.
               currState.saveCount1 = currState.elementIndex;
               currState.elementIndex = 0;
               currState.elementState = 4;

               break;

            /**
             * Process the array as a group...
             */

            case 3:
               // Reached after a run group finishes; the increment counts one more body item, then
               // case 4 falls through to choose the next state from the current element.
               currState.elementIndex++;

            case 4:
               // stateAfterBody returns 5 for any child kind the body accepts, 53 for kind 2466
               // and 0 otherwise, which sends an unknown element to the end check.
               currState.elementState = this.stateAfterBody(script,elementBuf);

               break;

            /**
             * Process the array as a group...
             */

            case 5:
               // Opens the run group; the body index is parked in saveCount2 while the run counts
               // its own items.
               currState.saveCount2 = currState.elementIndex;
               currState.elementIndex = 0;
               currState.elementState = 7;

               break;

            case 6:
               currState.elementIndex++;

            case 7:
               // stateAfterRun returns 8 for a recognised child kind and 3 otherwise, so an
               // element that does not belong to the run closes it and hands control back to the
               // body.
               currState.elementState = this.stateAfterRun(script,elementBuf);

               break;

            /**
             * Process the array as a group...
             */

            case 8:
               // Opens the properties group, parking the run index in saveCount3.
               currState.saveCount3 = currState.elementIndex;
               currState.elementIndex = 0;
               currState.elementState = 10;

               break;

            case 9:
               currState.elementIndex++;

            case 10:
               // stateAfterProperties maps 2437 to 11, 2438 to 12, 2439 to 13, 2440 to 16, the
               // remaining known kinds to 19, and anything else to 6, which ends the properties
               // group.
               currState.elementState = this.stateAfterProperties(script,elementBuf);

               break;

            // States 11 and 12 each accept exactly one element kind and then return to state 9, so
            // each of those kinds is taken one element at a time before dispatch runs again.
            case 11:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               // A mismatched kind is replaced through invalidElement and the loop re-enters this
               // same state with the new buffer.
               if(elementBuf.elementKind != 2437)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Only namespace-qualified elements are accepted; an unqualified one with a
               // matching kind is still treated as invalid.
               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 9;
               result = script.setupElement(2437,this.transform.customXmlBlockType);

               break;

            case 12:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2438)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 9;
               result = script.setupElement(2438,this.transform.sdtBlockType);

               break;

            /**
             * Process the array as a group...
             */

            case 13:
               // Opens the repeated 2439 group, keeping the properties index in saveCount4.
               currState.saveCount4 = currState.elementIndex;
               currState.elementIndex = 0;
               currState.elementState = 15;

               break;

            case 14:
               currState.elementIndex++;

            case 15:
               // The first element of any other kind ends the repeat; the saved index is restored
               // and control returns to state 9 without consuming that element.
               if(elementBuf.elementKind != 2439)
               {
                  currState.elementIndex = currState.saveCount4;
                  currState.elementState = 9;

                  break;
               }

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2439)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 14;
               result = script.setupElement(2439,this.transform.pType);

               break;

            /**
             * Process the array as a group...
             */

            case 16:
               // The 2440 group reuses saveCount4, which only works because it and the 2439 group
               // are never open at the same time.
               currState.saveCount4 = currState.elementIndex;
               currState.elementIndex = 0;
               currState.elementState = 18;

               break;

            case 17:
               currState.elementIndex++;

            case 18:
               if(elementBuf.elementKind != 2440)
               {
                  currState.elementIndex = currState.saveCount4;
                  currState.elementState = 9;

                  break;
               }

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2440)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 17;
               result = script.setupElement(2440,this.transform.tblType);

               break;

            /**
             * Process the array as a group...
             */

            case 19:
               // Opens the group of property children, again parking the index in saveCount4.
               currState.saveCount4 = currState.elementIndex;
               currState.elementIndex = 0;
               currState.elementState = 21;

               break;

            case 20:
               currState.elementIndex++;

            case 21:
               // stateAfterPropertyChild maps 2441 to 2443 to their own states, 2444 to 2459 to
               // the sub-property group at 25, 2460 to 2463 to states 44 to 47, the two math kinds
               // to 48, and anything else to 9.
               currState.elementState = this.stateAfterPropertyChild(script,elementBuf);

               break;

            case 22:
               // A kind other than 2441 restores elementIndex from saveCount5 and returns to state
               // 20 without consuming the element.
               if(elementBuf.elementKind != 2441)
               {
                  currState.elementIndex = currState.saveCount5;
                  currState.elementState = 20;

                  break;
               }

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2441)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 20;
               result = script.setupElement(2441,this.transform.proofErrType);

               break;

            case 23:
               if(elementBuf.elementKind != 2442)
               {
                  currState.elementIndex = currState.saveCount5;
                  currState.elementState = 20;

                  break;
               }

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2442)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 20;
               result = script.setupElement(2442,this.transform.permStartType);

               break;

            case 24:
               if(elementBuf.elementKind != 2443)
               {
                  currState.elementIndex = currState.saveCount5;
                  currState.elementState = 20;

                  break;
               }

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2443)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 20;
               result = script.setupElement(2443,this.transform.permType);

               break;

            /**
             * Process the array as a group...
             */

            case 25:
               // Opens the sub-property group; the index of the enclosing property children is
               // kept in saveCount5 while this group counts from zero.
               currState.saveCount5 = currState.elementIndex;
               currState.elementIndex = 0;
               currState.elementState = 27;

               break;

            case 26:
               currState.elementIndex++;

            case 27:
               // stateAfterSubProperty maps 2444 to 2459 one-to-one onto states 28 to 43 and sends
               // any other kind back to 20, which closes this group.
               currState.elementState = this.stateAfterSubProperty(script,elementBuf);

               break;

            case 28:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2444)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2444,this.transform.bookmarkType);

               break;

            case 29:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2445)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2445,this.transform.markupRangeType);

               break;

            case 30:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2446)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2446,this.transform.moveBookmarkType);

               break;

            case 31:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2447)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               // The kind passed here and the type field are not the same number; several kinds in
               // this group share the types for 2445, 2446, 2452 or 2453.
               result = script.setupElement(2447,this.transform.markupRangeType);

               break;

            case 32:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2448)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2448,this.transform.moveBookmarkType);

               break;

            case 33:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2449)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2449,this.transform.markupRangeType);

               break;

            case 34:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2450)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2450,this.transform.markupRangeType);

               break;

            case 35:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2451)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2451,this.transform.markupRangeType);

               break;

            case 36:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2452)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2452,this.transform.trackChangeType);

               break;

            case 37:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2453)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2453,this.transform.markupType);

               break;

            case 38:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2454)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2454,this.transform.trackChangeType);

               break;

            case 39:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2455)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2455,this.transform.markupType);

               break;

            case 40:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2456)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2456,this.transform.trackChangeType);

               break;

            case 41:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2457)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2457,this.transform.markupType);

               break;

            case 42:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2458)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2458,this.transform.trackChangeType);

               break;

            case 43:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2459)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 26;
               result = script.setupElement(2459,this.transform.markupType);

               break;

            case 44:
               // Same early exit as in states 22 to 24: any other kind returns to 20 with the
               // index restored from saveCount5.
               if(elementBuf.elementKind != 2460)
               {
                  currState.elementIndex = currState.saveCount5;
                  currState.elementState = 20;

                  break;
               }

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2460)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 20;
               result = script.setupElement(2460,this.transform.runTrackChangeType);

               break;

            case 45:
               if(elementBuf.elementKind != 2461)
               {
                  currState.elementIndex = currState.saveCount5;
                  currState.elementState = 20;

                  break;
               }

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2461)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 20;
               result = script.setupElement(2461,this.transform.runTrackChangeType);

               break;

            case 46:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2462)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 20;
               result = script.setupElement(2462,this.transform.runTrackChangeType);

               break;

            case 47:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2463)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 20;
               result = script.setupElement(2463,this.transform.runTrackChangeType);

               break;

            /**
             * Process the math elements as a group...
             */

            case 48:
               // Opens the math group, parking the current index in saveCount5.
               currState.saveCount5 = currState.elementIndex;
               currState.elementIndex = 0;
               currState.elementState = 50;

               break;

            case 49:
               currState.elementIndex++;

            case 50:
               // stateAfterMath sends 4464 to 51, 4465 to 52, and anything else back to 20.
               currState.elementState = this.stateAfterMath(script,elementBuf);

               break;

            case 51:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 4464)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Lookup the foreign math type on first use...

               currState.elementState = 49;

               // The foreign type and name id are looked up once and cached on the shared
               // transform; null and -1 mark a value that has not yet been resolved.
               if(this.transform.oMathParaType == null)
                  this.transform.oMathParaType =
                     script.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math","CT_OMathPara");

               if(this.transform.oMathParaNameId == -1)
                  this.transform.oMathParaNameId =
                     script.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math","oMathPara");

               // The child is set up under the name id from the math namespace rather than a local
               // kind number, because the element's type comes from another schema.
               result = script.setupElement(this.transform.oMathParaNameId,this.transform.oMathParaType);

               break;

            case 52:

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 4465)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Lookup the foreign math type on first use...

               currState.elementState = 49;

               // Same caching as for oMathPara, using the transform's own fields for the oMath
               // type and name.
               if(this.transform.oMathType == null)
                  this.transform.oMathType =
                     script.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math","CT_OMath");

               if(this.transform.oMathNameId == -1)
                  this.transform.oMathNameId =
                     script.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math","oMath");

               result = script.setupElement(this.transform.oMathNameId,this.transform.oMathType);

               break;

            /**
             * Process the array as a group...
             */

            case 53:
               // Opens the repeated 2466 group inside the body, keeping the body index in
               // saveCount2.
               currState.saveCount2 = currState.elementIndex;
               currState.elementIndex = 0;
               currState.elementState = 55;

               break;

            case 54:
               currState.elementIndex++;

            case 55:
               // Any other kind restores the body index and returns to state 3, which bumps it and
               // re-dispatches on the same element.
               if(elementBuf.elementKind != 2466)
               {
                  currState.elementIndex = currState.saveCount2;
                  currState.elementState = 3;

                  break;
               }

               // Check that the element is valid...

               if(elementBuf == ElementInfo.NOELEMENT)
               {
                  if(script.hasLogger() == true)
                     script.getLogger().logWarning("The element '" + script.getFullPath() + "' ended invalidly");

                  if(script.hasScrubContext() == true)
                     script.getScrubContext().hasInvalidXML = true;

                  currState.elementState = 0;

                  break;
               }

               if(elementBuf.elementKind != 2466)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               if(!elementBuf.qualified)
               {
                  elementBuf = script.invalidElement(elementBuf,33457,33458,33459);

                  break;
               }

               // Setup the child element...

               currState.elementState = 54;
               result = script.setupElement(2466,this.transform.altChunkType);

               break;

            default:
               // An unknown state is reset to 0, so the next pass only accepts the end of the
               // element.
               script.levels[script.elementLevel].elementState = 0;
         }
      }

      while(result < 0);

      // The result is 0 at the end of the element, otherwise whatever setupElement returned for
      // the child.
      return result;
   }

   /**
    * This returns the next state for the element found.
    *
    * @param script This is the parent reader.
    * @param elementBuf This is the element found.
    * @return This returns the next state to go to.
    */

   private int stateAfterBody(XmlCursor script, ElementInfo elementBuf)
      throws IOException
   {
      // Both math kinds, 4464 and 4465, are listed with the 24xx kinds, so a math element can
      // start a run.
      switch(elementBuf.elementKind)
      {
         case 2437:
         case 2438:
         case 2439:
         case 2440:
         case 2441:
         case 2442:
         case 2443:
         case 2444:
         case 2445:
         case 2446:
         case 2447:
         case 2448:
         case 2449:
         case 2450:
         case 2451:
         case 2452:
         case 2453:
         case 2454:
         case 2455:
         case 2456:
         case 2457:
         case 2458:
         case 2459:
         case 2460:
         case 2461:
         case 2462:
         case 2463:
         case 4464:
         case 4465:

            return 5;
      }

      // 2466 is not in the run set; it opens its own repeated group instead.
      if(elementBuf.elementKind == 2466)
         return 53;

      // 0 sends an unrecognised element to the end check, where it is passed to invalidElement
      // unless it is NOELEMENT.
      return 0;
   }

   /**
    * This returns the next state for the element found.
    *
    * @param script This is the parent reader.
    * @param elementBuf This is the element found.
    * @return This returns the next state to go to.
    */

   private int stateAfterRun(XmlCursor script, ElementInfo elementBuf)
      throws IOException
   {
      switch(elementBuf.elementKind)
      {
         case 2437:
         case 2438:
         case 2439:
         case 2440:
         case 2441:
         case 2442:
         case 2443:
         case 2444:
         case 2445:
         case 2446:
         case 2447:
         case 2448:
         case 2449:
         case 2450:
         case 2451:
         case 2452:
         case 2453:
         case 2454:
         case 2455:
         case 2456:
         case 2457:
         case 2458:
         case 2459:
         case 2460:
         case 2461:
         case 2462:
         case 2463:
         case 4464:
         case 4465:

            return 8;
      }

      // 3 ends the run and lets the body look at the same element again.
      return 3;
   }

   /**
    * This returns the next state for the element found.
    *
    * @param script This is the parent reader.
    * @param elementBuf This is the element found.
    * @return This returns the next state to go to.
    */

   private int stateAfterProperties(XmlCursor script, ElementInfo elementBuf)
      throws IOException
   {
      switch(elementBuf.elementKind)
      {
         case 2437:
            return 11;

         case 2438:
            return 12;

         case 2439:
            return 13;

         case 2440:
            return 16;

         case 2441:
         case 2442:
         case 2443:
         case 2444:
         case 2445:
         case 2446:
         case 2447:
         case 2448:
         case 2449:
         case 2450:
         case 2451:
         case 2452:
         case 2453:
         case 2454:
         case 2455:
         case 2456:
         case 2457:
         case 2458:
         case 2459:
         case 2460:
         case 2461:
         case 2462:
         case 2463:
         case 4464:
         case 4465:

            return 19;
      }

      // 6 closes the properties group and returns to the run loop with this element still
      // unconsumed.
      return 6;
   }

   /**
    * This returns the next state for the element found.
    *
    * @param script This is the parent reader.
    * @param elementBuf This is the element found.
    * @return This returns the next state to go to.
    */

   private int stateAfterPropertyChild(XmlCursor script, ElementInfo elementBuf)
      throws IOException
   {
      switch(elementBuf.elementKind)
      {
         case 2441:
            return 22;

         case 2442:
            return 23;

         case 2443:
            return 24;

         case 2444:
         case 2445:
         case 2446:
         case 2447:
         case 2448:
         case 2449:
         case 2450:
         case 2451:
         case 2452:
         case 2453:
         case 2454:
         case 2455:
         case 2456:
         case 2457:
         case 2458:
         case 2459:

            return 25;

         case 2460:
            return 44;

         case 2461:
            return 45;

         case 2462:
            return 46;

         case 2463:
            return 47;

         case 4464:
         case 4465:

            return 48;
      }

      // 9 closes the property children group and returns to the properties dispatch.
      return 9;
   }

   /**
    * This returns the next state for the element found.
    *
    * @param script This is the parent reader.
    * @param elementBuf This is the element found.
    * @return This returns the next state to go to.
    */

   private int stateAfterSubProperty(XmlCursor script, ElementInfo elementBuf)
      throws IOException
   {
      switch(elementBuf.elementKind)
      {
         case 2444:
            return 28;

         case 2445:
            return 29;

         case 2446:
            return 30;

         case 2447:
            return 31;

         case 2448:
            return 32;

         case 2449:
            return 33;

         case 2450:
            return 34;

         case 2451:
            return 35;

         case 2452:
            return 36;

         case 2453:
            return 37;

         case 2454:
            return 38;

         case 2455:
            return 39;

         case 2456:
            return 40;

         case 2457:
            return 41;

         case 2458:
            return 42;

         case 2459:
            return 43;
      }

      // 20 returns to the property children dispatch without consuming the element.
      return 20;
   }

   /**
    * This returns the next state for the math element found.
    *
    * @param script This is the parent reader.
    * @param elementBuf This is the element found.
    * @return This returns the next state to go to.
    */

   private int stateAfterMath(XmlCursor script, ElementInfo elementBuf)
      throws IOException
   {
      switch(elementBuf.elementKind)
      {
         case 4464:
            return 51;

         case 4465:
            return 52;
      }

      // Any kind other than the two math kinds leaves the math group through state 20.
      return 20;
   }
}
