/*
 * Drives reading and writing of one repeated child element of a chart-namespace element for an XML
 * cursor. sendEvent must run before unbind or resolveRef, because it stores the cursor those two
 * methods use. moveNextChild runs a small state machine kept in the cursor's current ParseState
 * and reads the element of kind 2034 over and over until none is left. Start and end events go to
 * the chart namespace's registered listener when there is one, and otherwise to the cursor's
 * general event handler.
 */
package net.solbero.transform.xsd.ms2012.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Clones share the transform reference, and each clone has its own flags.
 */
public final class ChartStateHandler implements Cloneable, CursorState {

   // constructor stores the transform
   public ChartStateHandler(MS2012DrawingChartTransform  t) 
   {
      transform = t;
   }

   // no-arg constructor, leaves the transform unset
   public ChartStateHandler()
   {
      transform = null;
   }

   /**
    * Passed to readElementWithMC, and its dataLabelFieldTableEntryType sets up each accepted
    * child, so moveNextChild needs the one-argument constructor.
    */
   final MS2012DrawingChartTransform transform;

   // when set, unbind rewrites the current element
   public boolean unbindPending;

   /**
    * Returned by isModified; nothing in this class assigns it.
    */
   public boolean modified;

   private boolean ready = false;

   // cursor set by sendEvent, cleared on clone
   public XmlCursor reader;

   // only resets the pending unbind flag
   @Override
   public final void readData(XmlCursor  rr) throws IOException {

      unbindPending = false;
   }


   @Override
   public boolean isModified() {
      return modified;
   }

   // rewrites the current element if an unbind is pending
   @Override
   public final void unbind() throws IOException
   {
      if (unbindPending == false)
         return;

      unbindPending = false;
      XmlCursor reader = this.reader;

      // The element at the cursor's current depth, whose buffer is protected before its attributes
      // are cleared.
      ElementInfo e = reader.levels[reader.elementLevel].element;
      // save the buffer reference
      ElementInfo xbuf = reader.levels[reader.elementLevel].element;

      // make sure the element buffer gets protected
      reader.protectBuffer(e.buf);

      clearAttributes(reader, xbuf, e);

   }

   @Override
   public final void write(
      TransformLookup lookup,
      NamespaceResolver nsMgr, 
      XmlNamespace localNS, 
      String localEName, 
      ElementInfo e)
      throws IOException
   {
      // Rebuilds the element in its own buffer: the local name goes at offset 0, and the prefix,
      // if any, is appended after it, so both are stored as offset and length into the same
      // buffer.
      e.reset();
      e.elementOffset = 0;
      e.buf.append(localEName);
      e.elementLength = e.buf.length();


      e.elementNamespace = localNS;

      String prefix;

      // An element in the default namespace is written without a prefix, so its prefix length is
      // 0.
      if (e.elementNamespace == e.defaultNamespace)
         e.prefixLength = 0;
      else {
         prefix = e.mapNamespace(e.elementNamespace, nsMgr);
         e.prefixOffset = e.buf.length();
         e.buf.append(prefix);
         e.prefixLength = e.buf.length() - e.prefixOffset;
      }
      clearAttributes(lookup, nsMgr, e);
   }
   public final void clearAttributes(
                     TransformLookup lookup,
                      NamespaceResolver nsMgr, 
                           ElementInfo e)
                                     throws IOException {

                        // Marking the element modified and setting its attribute count to 0 leaves
                        // it written with no attributes.
                        e.modified = true;
   Object attribute = null;
   e.attributeCount = 0;


   }
   @Override
   public final Object clone()
   {
   try {
         // super.clone copies every field, including both flags and the transform reference.
         ChartStateHandler ret = (ChartStateHandler) super.clone();
         // completely unbind
         ret.reader = null;
         return ret;
   } catch (CloneNotSupportedException  e) {
         throw new Error("Can't happen???");
         }
   }

   @Override
   public void setVariables(XmlCursor rr) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor rr) throws IOException {

      // set the current variable state
      this.reader = rr;
      ParseState level = rr.levels[rr.elementLevel];

      // A listener registered for the chart namespace gets the element id and this handler, and it
      // is stored on the level so the end event can find it.
      ElementEventListener  namespaceHandler = rr.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
      if (namespaceHandler != null) {
         ((ChartEventHandler2) namespaceHandler).startElement(level.elementId,
                                                      level.element,
                                                      this);
         level.namespaceHandler = namespaceHandler;
      } else {
         rr.eventHandler.startElement(level.element);
      }
   }

   @Override
   public final void sendEndEvent(XmlCursor rr) throws IOException {
      ParseState level = rr.levels[rr.elementLevel];

      // The end event is routed the same way as the start event: to the chart listener if one is
      // registered, otherwise to the general handler.
      ElementEventListener namespaceHandler = rr.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
   
      if (namespaceHandler != null)
         ((ChartEventHandler2) namespaceHandler).endChartState(
                                             level.elementId, 
                                             level.element);
         else
         rr.eventHandler.endElement(level.element);
   }



   @Override
   public boolean resolveRef(XmlCursor rr,
                             int count,
                             StreamState state)
      throws IOException
   {
      // Reactivates the cursor saved by sendEvent and always returns false; the arguments are not
      // used.
      XmlCursor theReader = reader;
   boolean done = false;

      reader = theReader;

      reader.makeActive();
      return done;
   }

   @Override
   public final int moveNextChild(XmlCursor rr)
                             throws IOException {
   int       tk;
   ParseState l;
   l = rr.levels[rr.elementLevel];
   tk = -1;
   ElementInfo e;

   // if the enclosing node has set the empty flag, return immediately
   if (rr.levels[rr.elementLevel - 1].element.elementEmpty == true) {
      return 0;
   }

   // A null result ends the child sequence with 0, just like an empty parent.
   e = rr.readElementWithMC(transform, false
      ,4041,4042,4043);
   if (e == null)
      return 0;

   // Each pass reads the element once, then loops through states until tk becomes non-negative.
   l.inPreorder = false;
   do {
   switch(l.elementState) {
    case 0:
         // any element left over here is invalid
         if (e != ElementInfo.NOELEMENT) {
            e = rr.invalidElement(e,
            4041,4042,4043);
            continue;
         }
         // we better be done if we land here
         tk = 0;
   continue;

   // Any entry state (1 to 3) saves elementIndex in saveCount2 and moves to state 5; state 1 also
   // sets up recovery with state 2 and index 0.
   case 1:
      l.recoveryState = 2;
      l.recoveryIndex = 0;
      break;

   case 2:
   case 3:
      break;

   // State 4 means the last element was accepted. It counts one more repetition and falls through,
   // so after a first accept and a second element, elementIndex goes from 0 to 1.
   case 4:
      l.elementIndex++;
   case 5:

      // A different kind ends the repetition: elementIndex is restored from saveCount2, and state
      // 0 then rejects that element as invalid.
      if (e.elementKind != 2034) {
         l.elementIndex = l.saveCount2;
         l.elementState = 0;
         continue;
      }
      if (e == ElementInfo.NOELEMENT) {
         if (rr.hasLogger())
            rr.getLogger().logWarning("The element '" + rr.getFullPath() + "' ended invalidly");
         if (rr.hasScrubContext())
            rr.getScrubContext().hasInvalidXML = true;
      // treat it like no such element
      l.elementState = 0;
      continue;
      }
      if (e.elementKind != 2034) {
      e = rr.invalidElement(e,
            4041,4042,4043);
         continue;
      }
      if (e.qualified == false) {
            e = rr.invalidElement(e,
            4041,4042,4043);
         continue;
      }
      // Accepting the element sets state 4, so the next call counts it and checks the next
      // sibling.
      l.elementState = 4;
      tk = rr.setupElement(2034,
   transform.dataLabelFieldTableEntryType);
      continue;

   // An unknown state is reset to 0, which ends the sequence or rejects the leftover element.
   default:
      rr.levels[rr.elementLevel].elementState = 0;
      continue;
   }
   // states 1 to 3 start reading the repeated element in state 5
   l.saveCount2 = l.elementIndex;
   l.elementIndex = 0;
   l.elementState = 5;
   } while (tk < 0);
   return tk;
   }
   
}
