/*
 * Runs the cursor state for one chart element whose children must appear in a fixed order.
 * moveNextChild keeps its position in the ParseState of the current cursor level (elementState,
 * elementIndex, saveCount2). For each expected child kind it either asks the cursor to set the
 * child up with a type from the shared DrawingChartTransform or skips to the next kind. sendEvent
 * and sendEndEvent send start and end events to a registered ChartEventHandler for the chart
 * namespace, or to the cursor's default handler. write rebuilds an element name and prefix in an
 * ElementInfo buffer, and prepare then marks that element as modified.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class ChartBodyHandler implements Cloneable, CursorState
{
   /**
    * Shared with the other handlers built on the same transform; it supplies the types passed to
    * setupElement and caches foreign types looked up on first use. The no-argument constructor
    * leaves it null.
    */
   final DrawingChartTransform transform;

   private boolean enabled = false;
   /**
    * unbindPending gates unbind, and readData clears it.
    */
   public boolean modified, unbindPending;
   /**
    * Set by sendEvent and cleared in clones; unbind and resolveRef read it, so they depend on an
    * earlier sendEvent.
    */
   public XmlCursor context;

   public ChartBodyHandler(DrawingChartTransform transform)
   {
      this.transform = transform;
   }

   public ChartBodyHandler() { transform = null; }

   /**
    * Reads nothing; it only cancels any pending unbind.
    */
   public final void readData(XmlCursor context) throws IOException
   {
      unbindPending = false;
   }

   public boolean isModified()
   {
      return modified;
   }

   /**
    * Returns at once unless an unbind is pending, and clears the flag first so that a second call
    * does nothing. It works on the element at the cursor level that sendEvent stored, and asks the
    * cursor to protect that element's buffer before prepare re-marks it.
    */
   public final void unbind() throws IOException
   {
      if (!unbindPending)
         return;

      unbindPending = false;
      XmlCursor context = this.context;
      ParseState p = context.levels[context.elementLevel];
      ElementInfo oldElement = p.element;
      ElementInfo newElement = context.levels[context.elementLevel].element;
      context.protectBuffer(oldElement.buf);
      prepare(context, newElement, oldElement);
   }

   /**
    * Rebuilds the element name from nothing. After reset, the local name is written at offset 0,
    * so elementLength is its length, and any prefix is appended right after it in the same buffer.
    * Example: local name "chart" with prefix "c" gives buf "chartc", elementLength 5, prefixOffset
    * 5, prefixLength 1.
    */
   public final void write(TransformLookup vlookup,
                           NamespaceResolver nsResolver,
                           XmlNamespace element, String localName,
                           ElementInfo info) throws IOException
   {
      info.reset();
      info.elementOffset = 0;
      info.buf.append(localName);
      info.elementLength = info.buf.length();
      info.elementNamespace = element;

      // The namespaces are compared by reference; when the element's namespace is the default one,
      // no prefix text is stored at all.
      if (info.elementNamespace == info.defaultNamespace)
         info.prefixLength = 0;
      else
      {
         String prefix = info.mapNamespace(info.elementNamespace, nsResolver);
         info.prefixOffset = info.buf.length();
         info.buf.append(prefix);
         info.prefixLength = info.buf.length() - info.prefixOffset;
      }

      prepare(vlookup, nsResolver, info);
   }

   /**
    * Sets the modified flag and resets attributeCount to zero, so the element leaves here with no
    * attributes counted.
    */
   public final void prepare(TransformLookup vlookup,
                             NamespaceResolver nsResolver, ElementInfo info)
      throws IOException
   {
      info.modified = true;
      Object type = null;
      

      info.attributeCount = 0;
   }

   /**
    * Makes a shallow copy that shares the transform. The copy's cursor is set to null so it is not
    * tied to the original's cursor until its own sendEvent. Because the class implements
    * Cloneable, the catch branch cannot be reached.
    */
   public final Object clone()
   {
      try
      {
         ChartBodyHandler n = (ChartBodyHandler) super.clone();
         n.context = null;
         return n;
      }
      catch (CloneNotSupportedException x)
      {
         throw new Error("Can't happen???");
      }
   }

   public void setVariables(XmlCursor context) throws IOException
   {
   }

   /**
    * Stores the cursor for later unbind and resolveRef calls. A handler registered for the chart
    * namespace must be a ChartEventHandler, because of the cast. It is also recorded as the
    * level's namespaceHandler.
    */
   public final void sendEvent(XmlCursor context) throws IOException
   {
      this.context = context;
      ParseState p = context.levels[context.elementLevel];
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);

      if (eventHandler != null)
      {
         ((ChartEventHandler) eventHandler)
            .handle(p.elementId, p.element, this);
         p.namespaceHandler = eventHandler;
      }
      else
         context.eventHandler.startElement(p.element);
   }

   /**
    * Uses the same handler lookup as sendEvent but stores nothing.
    */
   public final void sendEndEvent(XmlCursor context) throws IOException
   {
      ParseState p = context.levels[context.elementLevel];

      
         ElementEventListener eventHandler =
            context.getEventHandler(XmlNamespace.openxml_drawing_chart);
         if (eventHandler != null)
            ((ChartEventHandler) eventHandler)
               .endChartBodyHandler(p.elementId, p.element);
         else
            context.eventHandler.endElement(p.element);
   }

   /**
    * Ignores its arguments, makes the cursor stored by sendEvent active again, and always returns
    * false.
    */
   public boolean resolveRef(XmlCursor cursor, int loadedAttr,
                             StreamState streamState) throws IOException
   {
      XmlCursor context = this.context;
      boolean retval = false;
      this.context = context;
      this.context.makeActive();
return retval;
   }

   /**
    * Returns 0 when the parent element is empty or no child could be read. Otherwise it loops
    * until setupElement gives a non-negative event, or until state 0 meets the end of input. In
    * each state, a child of a different kind leaves info unchanged and moves to the next state, so
    * one child can fall through several optional slots in one call.
    */
   public final int moveNextChild(XmlCursor context) throws IOException
   {
      ParseState p = context.levels[context.elementLevel];
      int requestEvent = -1;
      // Reads the parent level, so elementLevel must be at least 1.
      ParseState prev = context.levels[context.elementLevel-1];

      if (prev.element.elementEmpty)
         return 0;

      // The same three codes are passed to every invalidElement call below.
      ElementInfo info = context.readElementWithMC(transform, false, 0x2087, 0x2088, 0x2089);

      if (info == null)
         return 0;

      p.inPreorder = false;

      while (requestEvent < 0)
      {
         switch (p.elementState)
         {
            // Every optional slot has been passed. End of input ends the walk with 0; anything
            // else is passed to invalidElement and the loop runs again with its result.
            case 0 : 
               if (info ==  ElementInfo.NOELEMENT) // eof
                  requestEvent = 0;
               else
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
               break;
            // State 1 sets up the recovery fields and then falls through into state 2, since there
            // is no break.
            case 1: // if possible, jump here on init
               // init ascending
               p.recoveryState = 2;
               p.recoveryIndex = 0;
            case 2: // check with error recovery
            case 3: // error recovery
               if (info.elementKind == 0x07f5)
                  ;
               else
               {
                  // The child is not of this kind: restore the index saved for this level and let
                  // the loop try the next state with the same child.
                  p.elementIndex = p.saveCount2;
                  p.elementState = 4;
                  break; // fall to next state
               }
               if (info ==  ElementInfo.NOELEMENT) // eof
               {
                  if (context.hasLogger())
                     context.getLogger().logWarning("The element '" +
                        context.getFullPath() + "' ended invalidly");

                  if (context.hasScrubContext())
                     context.getScrubContext().hasInvalidXML = true;

                  p.elementState = 0;
               }
               else if (info.elementKind != 0x07f5)
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
               else if (!info.qualified)
               {
                  // A matching kind that is not qualified is replaced through invalidElement and
                  // checked again in the same state.
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
                  break;
               }
               else
               {
                  p.elementState = 4;
                  // Trace: in state 2, a child of kind 0x07f4 does not match, so the state becomes
                  // 4. State 4 matches, so the state becomes 5 and the call returns
                  // setupElement(0x07f4, transform.txType). The next call then resumes at state 5.
                  requestEvent = context.setupElement(0x07f5, transform.layoutType);
                  break;
               }
               break;
            case 4: // layoutType
               if (info.elementKind == 0x07f4)
                  ;
               else
               {
                  p.elementIndex = p.saveCount2;
                  p.elementState = 5;
                  break; // fall to next state
               }
               if (info ==  ElementInfo.NOELEMENT) // eof
               {
                  if (context.hasLogger())
                     context.getLogger().logWarning("The element '" +
                        context.getFullPath() + "' ended invalidly");

                  if (context.hasScrubContext())
                     context.getScrubContext().hasInvalidXML = true;

                  p.elementState = 0;
               }
               else if (info.elementKind != 0x07f4)
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
               else if (!info.qualified)
               {
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
                  break;
               }
               else
               {
                  p.elementState = 5;
                  requestEvent = context.setupElement(0x07f4, transform.txType);
                  break;
               }
               break;
            case 5: // numFmtType
               if (info.elementKind == 0x0815)
                  ;
               else
               {
                  p.elementIndex = p.saveCount2;
                  p.elementState = 6;
                  break; // fall to next state
               }
               if (info ==  ElementInfo.NOELEMENT) // eof
               {
                  if (context.hasLogger())
                     context.getLogger().logWarning("The element '" +
                        context.getFullPath() + "' ended invalidly");

                  if (context.hasScrubContext())
                     context.getScrubContext().hasInvalidXML = true;

                  p.elementState = 0;
               }
               else if (info.elementKind != 0x0815)
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
               else if (!info.qualified)
               {
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
                  break;
               }
               else
               {
                  p.elementState = 6;
                  requestEvent = context.setupElement(0x0815, transform.numFmtType);
                  break;
               }
               break;
            case 6:
               if (info.elementKind == 0x07f7)
                  ;
               else
               {
                  p.elementIndex = p.saveCount2;
                  p.elementState = 7;
                  break; // fall to next state
               }
               if (info ==  ElementInfo.NOELEMENT) // eof
               {
                  if (context.hasLogger())
                     context.getLogger().logWarning("The element '" +
                        context.getFullPath() + "' ended invalidly");

                  if (context.hasScrubContext())
                     context.getScrubContext().hasInvalidXML = true;

                  p.elementState = 0;
               }
               else if (info.elementKind != 0x07f7)
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
               else if (!info.qualified)
               {
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
                  break;
               }
               else
               {
                  p.elementState = 7;
                  // The shape-properties type from the DrawingML main namespace is looked up once
                  // and cached on the shared transform, so later elements reuse it.
                  if (transform.pendingTypeH == null)
                     transform.pendingTypeH =
                        context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");

                  requestEvent = context.setupElement(0x07f7, transform.pendingTypeH);
                  break;
               }
               break;
            case 7:
               if (info.elementKind == 0x07f8)
                  ;
               else
               {
                  p.elementIndex = p.saveCount2;
                  p.elementState = 8;
                  break; // fall to next state
               }
               if (info ==  ElementInfo.NOELEMENT) // eof
               {
                  if (context.hasLogger())
                     context.getLogger().logWarning("The element '" +
                        context.getFullPath() + "' ended invalidly");

                  if (context.hasScrubContext())
                     context.getScrubContext().hasInvalidXML = true;

                  p.elementState = 0;
               }
               else if (info.elementKind != 0x07f8)
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
               else if (!info.qualified)
               {
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
                  break;
               }
               else
               {
                  p.elementState = 8;
                  // Same lazy lookup and cache as in state 6, here for the text-body type.
                  if (transform.pendingTypeG == null)
                     transform.pendingTypeG =
                        context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextBody");

                  requestEvent = context.setupElement(0x07f8, transform.pendingTypeG);
                  break;
               }
               break;
            case 8:
               if (info.elementKind == 0x07da)
                  ;
               else
               {
                  p.elementIndex = p.saveCount2;
                  // In the last slot a mismatch goes to state 0, so an unexpected child ends up at
                  // invalidElement.
                  p.elementState = 0;
                  break; // fall to next state
               }
               if (info ==  ElementInfo.NOELEMENT) // eof
               {
                  if (context.hasLogger())
                     context.getLogger().logWarning("The element '" +
                        context.getFullPath() + "' ended invalidly");

                  if (context.hasScrubContext())
                     context.getScrubContext().hasInvalidXML = true;

                  p.elementState = 0;
               }
               else if (info.elementKind != 0x07da)
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
               else if (!info.qualified)
               {
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
                  break;
               }
               else
               {
                  p.elementState = 0;
                  requestEvent = context.setupElement(0x07da, transform.extensionListType);
                  break;
               }
               break;
            // An unknown state is reset to 0, and the next pass of the loop handles the child
            // there.
            default:
               context.levels[context.elementLevel].elementState = 0;
               break;
         }
      }
      return requestEvent;
   }
}
