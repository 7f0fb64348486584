/*
 * Runs the cursor state for one chart element whose children follow a fixed order that includes a
 * repeatable child. moveNextChild advances a state machine kept in the ParseState of the current
 * cursor level. The repeated run is counted in elementIndex, and the outer index is held in
 * saveCount3 while it runs. Each accepted child is set up through the cursor with a type taken
 * from the shared DrawingChartTransform. Start and end events go to a registered ChartEventHandler
 * for the chart namespace, or to the cursor's default handler. write and prepare rebuild and mark
 * an ElementInfo, and clones drop the bound cursor.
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

public final class ChartTailHandler implements Cloneable, CursorState
{
   /**
    * Supplies the types given to setupElement; the no-argument constructor leaves it null.
    */
   final DrawingChartTransform transform;

   private boolean enabled = false;
   public boolean modified, unbindPending;
   /**
    * Bound by sendEvent and nulled in clones; unbind and resolveRef use it.
    */
   public XmlCursor context;

   public ChartTailHandler(DrawingChartTransform transform)
   {
      this.transform = transform;
   }

   public ChartTailHandler() { transform = null; }

   public final void readData(XmlCursor context) throws IOException
   {
      unbindPending = false;
   }

   public boolean isModified()
   {
      return modified;
   }

   /**
    * Does nothing unless an unbind is pending, and clears the flag first. It then protects the
    * current element's buffer and prepares it again through the cursor stored by sendEvent.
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
    * The local name goes at buffer offset 0 and any prefix follows it in the same buffer. For
    * example, "ser" with prefix "c" leaves elementLength 3, prefixOffset 3 and prefixLength 1.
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
    * Marks the element modified and clears its attribute count.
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
    * The copy shares the transform but gets no cursor. The catch branch cannot run because the
    * class implements Cloneable.
    */
   public final Object clone()
   {
      try
      {
         ChartTailHandler n = (ChartTailHandler) super.clone();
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
    * Saves the cursor for later calls. A handler found for the chart namespace is cast to
    * ChartEventHandler and kept as the level's namespaceHandler.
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

   public final void sendEndEvent(XmlCursor context) throws IOException
   {
      ParseState p = context.levels[context.elementLevel];

      
         ElementEventListener eventHandler =
            context.getEventHandler(XmlNamespace.openxml_drawing_chart);
         if (eventHandler != null)
            ((ChartEventHandler) eventHandler)
               .endChartTailHandler(p.elementId, p.element);
         else
            context.eventHandler.endElement(p.element);
   }

   /**
    * Makes the cursor saved by sendEvent active again and always returns false; its parameters are
    * not used.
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
    * Returns 0 for an empty parent or when no child is read. Otherwise it keeps looping, without
    * reading new input itself, until setupElement returns a non-negative event or state 0 reaches
    * the end of input.
    */
   public final int moveNextChild(XmlCursor context) throws IOException
   {
      ParseState p = context.levels[context.elementLevel];
      int requestEvent = -1;
      // The parent level is read, so elementLevel must be at least 1.
      ParseState prev = context.levels[context.elementLevel-1];

      if (prev.element.elementEmpty)
         return 0;

      ElementInfo info = context.readElementWithMC(transform, false, 0x2087, 0x2088, 0x2089);

      if (info == null)
         return 0;

      p.inPreorder = false;

      while (requestEvent < 0)
      {
         switch (p.elementState)
         {
            // All slots have been passed. End of input returns 0; any other child is passed to
            // invalidElement and checked again.
            case 0 : 
               if (info ==  ElementInfo.NOELEMENT) // eof
                  requestEvent = 0;
               else
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
               break;
            // Seeds the recovery fields, then falls through cases 2 to 4, which share one check of
            // the first optional child.
            case 1: // if possible, jump here on init
               // init ascending
               p.recoveryState = 2;
               p.recoveryIndex = 0;
            case 2: // check with error recovery
            case 3: // error recovery
            case 4:
               if (info.elementKind == 0x085d)
                  ;
               else
               {
                  p.elementIndex = p.saveCount3;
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
               else if (info.elementKind != 0x085d)
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
               else if (!info.qualified)
               {
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
                  break;
               }
               else
               {
                  p.elementState = 5;
                  requestEvent = context.setupElement(0x085d, transform.booleanType);
                  break;
               }
               break;
            // Opens the repeated run: the outer index is saved in saveCount3, counting restarts at
            // 0, and control goes straight to state 7.
            case 5: // start of the repeated element
               p.saveCount3 = p.elementIndex;
               p.elementIndex = 0;
               p.elementState = 7;
               break; // fall to next state
            // Falls into state 7 after counting one more repetition.
            case 6: // next repetition
               p.elementIndex++;
            case 7:
               if (info.elementKind == 0x085e)
                  ;
               else
               {
                  // The run has ended, or never started: the outer index is restored from
                  // saveCount3 and the same child is tried in state 8.
                  p.elementIndex = p.saveCount3;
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
               else if (info.elementKind != 0x085e)
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
               else if (!info.qualified)
               {
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
                  break;
               }
               else
               {
                  // Accepting a repetition sets state 6, so the next call counts up and checks for
                  // another one. Trace: three repeated children are set up at indexes 0, 1 and 2.
                  // A fourth child of another kind restores the saved index and moves to state 8.
                  p.elementState = 6;
                  requestEvent = context.setupElement(0x085e, transform.pieSerType);
                  break;
               }
               break;
            case 8:
               if (info.elementKind == 0x0850)
                  ;
               else
               {
                  // Not this kind, so the same child is tried in the last slot.
                  p.elementIndex = p.saveCount3;
                  p.elementState = 9;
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
               else if (info.elementKind != 0x0850)
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
               else if (!info.qualified)
               {
                  info = context.invalidElement(info, 0x2087, 0x2088, 0x2089);
                  break;
               }
               else
               {
                  p.elementState = 9;
                  requestEvent = context.setupElement(0x0850, transform.dLblsType);
                  break;
               }
               break;
            case 9:
               if (info.elementKind == 0x07da)
                  ;
               else
               {
                  p.elementIndex = p.saveCount2;
                  // Any child left unmatched after the last slot goes to state 0, where it is
                  // passed to invalidElement.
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
            // An unknown state is reset to 0 so that the next loop pass can handle it.
            default:
               context.levels[context.elementLevel].elementState = 0;
               break;
         }
      }
      return requestEvent;
   }
}
