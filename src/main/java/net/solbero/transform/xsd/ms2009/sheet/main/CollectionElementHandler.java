/*
 * Handles a sheet-main element without attributes whose content is a run of one or more kind-2038
 * children, each set up with transform.sparklineGroupType. sendEvent and sendEndEvent report start
 * and end to the namespace's SheetMainHandler2 when one is registered, or otherwise to the
 * cursor's generic handler. moveNextChild advances a per-level state machine stored in ParseState,
 * using elementIndex as the run counter. The previous elementIndex is saved in saveCount2 and
 * restored when the run ends.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class CollectionElementHandler implements Cloneable, CursorState 
{
   /**
    * Provides sparklineGroupType for each child. It is null if the no-argument constructor built
    * this handler.
    */
   final MS2009SheetMainTransform transform;
   public boolean unbindPending,modified;
   private boolean active  = false;
   /**
    * Captured by sendEvent. resolveRef and unbind dereference it, and clone resets it to null.
    */
   public XmlCursor context;
   
   public CollectionElementHandler(MS2009SheetMainTransform tr)
   {
      transform = tr;
   }
   public CollectionElementHandler()
   {
      transform = null;
   }
   
   public void setVariables(XmlCursor cursor) throws IOException
   {
   }

   public final void readData(XmlCursor cursor) throws IOException
   {
      unbindPending = false;
   }

   public boolean isModified()
   {
      return modified;
   }
   
   /**
    * Reactivates the captured cursor and always answers false.
    */
   public boolean resolveRef(XmlCursor cursor,int index,StreamState stream) throws IOException
   {
      boolean r = false;
      context.makeActive();
      return r;
   }
   
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo elem) throws IOException
   {
      elem.reset();
      
      elem.elementOffset = 0;
      elem.buf.append(elementName);
      elem.elementLength = elem.buf.length();
      elem.elementNamespace = elementNamespace;
      if(elem.elementNamespace == elem.defaultNamespace)
         elem.prefixLength = 0;
      else
      {
         String prefix = elem.mapNamespace(elem.elementNamespace,resolver);
         elem.prefixOffset = elem.buf.length();
         elem.buf.append(prefix);
         elem.prefixLength = elem.buf.length() - elem.prefixOffset;
      }
      writeAttributes(lookup,resolver,elem);
   }
   
   /**
    * Writes no attributes. It only clears the attribute count and flags the element as modified.
    */
   public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elem) throws IOException
   {
      elem.modified = true;
      ElementInfo.AttributeInfo ainf = null;
      elem.attributeCount = 0;
   }
   
   /**
    * A no-op unless unbindPending is set. readData clears that flag without rewriting anything.
    */
   public final void unbind() throws IOException
   {
      if(!unbindPending)
         return;
      unbindPending = false;
      XmlCursor cursor = context;
      ElementInfo elem = cursor.levels[cursor.elementLevel].element;
      ElementInfo celem = cursor.levels[cursor.elementLevel].element;
      cursor.protectBuffer(elem.buf);
      writeAttributes(cursor,celem,elem);
   }

   /**
    * Copies share every field except context, which the copy must regain through sendEvent.
    */
   public final Object clone()
   {
      try
      {
         CollectionElementHandler r = (CollectionElementHandler) super.clone();
         r.context = null;
         return r;
      }
      catch(java.lang.CloneNotSupportedException e)
      {
         throw new Error("Can't happen???");
      }
   }
   /**
    * The level keeps a reference to the namespace handler that received the start event.
    */
   public final void sendEvent(XmlCursor cursor) throws IOException
   {
      context = cursor;
      ParseState level = cursor.levels[cursor.elementLevel];
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
      if(handler != null)
      {
         ((SheetMainHandler2)handler).handle(level.elementId,level.element,this);
         level.namespaceHandler = handler;
      }
      else
        cursor.eventHandler.startElement(level.element);
   }

   public final void sendEndEvent(XmlCursor cursor) throws IOException
   {
      ParseState level = cursor.levels[cursor.elementLevel];
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
      if(handler != null)
      {
         ((SheetMainHandler2)handler).endCollectionElementHandler(level.elementId,level.element);
      }
      else
        cursor.eventHandler.endElement(level.element);
   }
  /**
   * Returns setupElement's result for each accepted kind-2038 child and 0 when the element is
   * complete. An empty entry one level below, or a null read, returns 0 without entering the state
   * machine.
   */
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
      int result = -1;
      ParseState level = cursor.levels[cursor.elementLevel];
      if(cursor.levels[cursor.elementLevel-1].element.elementEmpty)
         return 0;
      ElementInfo elem = cursor.readElementWithMC(transform,false,12363,12364,12365);
      if(elem == null)
         return 0;
      level.inPreorder = false;
      while(result < 0)
      {
         switch(level.elementState)
         {
          case 0:
            // end state: only the end of the element is valid here
            if(elem != ElementInfo.NOELEMENT)
            {
               elem = cursor.invalidElement(elem,12363,12364,12365);
               continue;
            }
            result = 0;
            continue;
          case 1:
            level.recoveryState = 2;
            level.recoveryIndex = 0;
            break;
          case 2:
          case 3:
            break;
          // State 4 means the previous call accepted a child. It is counted here before the
          // state-5 check runs.
          case 4:
            level.elementIndex++;
          case 5:
            // one or more repeated child elements
            if (level.elementIndex >= 1 && elem.elementKind != 2038)
            {
               // From index 1 on, a different kind ends the run: the saved outer index comes back
               // and state 0 accepts only the end.
               level.elementIndex = level.saveCount2;
               level.elementState = 0;
               continue;
            }
            if(elem == ElementInfo.NOELEMENT)
            {
               // Ending with no child at all is logged and sets hasInvalidXML, then the element
               // still closes through state 0.
               if(cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
               if(cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               level.elementState = 0;
               continue;
            }
            if (elem.elementKind != 2038)
            {
               elem = cursor.invalidElement(elem,12363,12364,12365);
               continue;
            }
            if (!elem.qualified)
            {
               elem = cursor.invalidElement(elem,12363,12364,12365);
               continue;
            }
            // Each accepted child leaves state 4, so the count grows by one on every later call
            // while children keep matching.
            level.elementState = 4;
            result = cursor.setupElement(2038, transform.sparklineGroupType);
            continue;
          default:
            cursor.levels[cursor.elementLevel].elementState = 0;
            continue;
         }
         // Entry from states 1 to 3: the current elementIndex is saved before the run counter
         // restarts at 0 in state 5.
         level.saveCount2 = level.elementIndex;
         level.elementIndex = 0;
         level.elementState = 5;
      }
      return result;
   }
}
