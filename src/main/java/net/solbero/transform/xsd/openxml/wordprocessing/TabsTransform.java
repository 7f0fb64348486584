/*
 * Handles an element that writes no attributes of its own and whose content is a fixed-order
 * sequence of child kinds, each of which may be left out. moveNextChild reads one child per call
 * and moves the level's elementState from one expected kind to the next. It sends misplaced or
 * unqualified children to the cursor's invalidElement, and for an accepted child it returns the
 * action from setupElement. sendEvent and sendEndEvent pass start and end events to a registered
 * wordprocessing handler or to the cursor's generic listener. write rebuilds only the element name
 * and prefix in its buffer.
 */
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

public final class TabsTransform
        implements Cloneable, CursorState
{
   /**
    * Supplies borderType and childState to setupElement and is passed as the first argument of
    * readElementWithMC.
    */
   final MsooxWordProcessingTransform transform;
   /**
    * unbind rewrites the element only while this is true; readData and unbind both clear it.
    */
   public boolean pending;
   public boolean modified;
   private boolean written = false;
   /**
    * The cursor last passed to sendEvent, read by unbind and resolveRef. It is null on clones.
    */
   public XmlCursor context;

   public TabsTransform(MsooxWordProcessingTransform transform)
   {
      this.transform = transform;

   }

   @Override
   public boolean isModified()
   {
      return modified;
   }

   @Override
   public final void readData(XmlCursor srcCursor) throws IOException
   {
      // Cancels any pending rewrite; no data is read.
      pending = false;
   }

   @Override
   public final void unbind()
            throws IOException
   {
      // pending is cleared first, so a repeated unbind returns without writing again.
      if (!pending) return;
      pending = false;
      XmlCursor context = this.context;
      ElementInfo srcElementInfo = context.levels[context.elementLevel].element;
      ElementInfo destElementInfo = context.levels[context.elementLevel].element;
      context.protectBuffer(srcElementInfo.buf);
      writeAttributes(context, destElementInfo, srcElementInfo);
   }

   /**
    * Writes the local name at offset 0, so elementLength is the name's length only if reset left
    * the buffer empty. A prefix is appended only when the namespace is not the element's default.
    * For example, a 4-character name with a 1-character prefix gives elementLength 4, prefixOffset
    * 4 and prefixLength 1.
    */
   @Override
   public final void write(
      TransformLookup lookup,
      NamespaceResolver prefixResolver,
      XmlNamespace namespace,
      String localName,
      ElementInfo elementInfo
   )
            throws IOException
   {
      elementInfo.reset();
      elementInfo.elementOffset = 0;
      elementInfo.buf.append(localName);
      elementInfo.elementLength = elementInfo.buf.length() - elementInfo.elementOffset;
      elementInfo.elementNamespace = namespace;
      if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
      {
         elementInfo.prefixLength = 0;
      }
      else
      {
         String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, prefixResolver);
         elementInfo.prefixOffset = elementInfo.buf.length();
         elementInfo.buf.append(prefix);
         elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
      }
      writeAttributes(lookup, prefixResolver, elementInfo);
   }

   /**
    * Marks the element modified and sets the attribute count to 0, so any attributes parsed
    * earlier are no longer counted and none are added.
    */
   public final void writeAttributes(
      TransformLookup lookup,
      NamespaceResolver prefixResolver,
      ElementInfo elementInfo
   )
            throws IOException
   {
      elementInfo.modified = true;
      String prefix0 = null;
      elementInfo.attributeCount = 0;
   }

   @Override
   public final Object clone()
   {
      try
      {
         // Shallow copy that shares transform. context is cleared so the copy is not tied to this
         // cursor.
         TabsTransform obj = (TabsTransform)super.clone();
         obj.context = null;
         return obj;
      }
      catch(CloneNotSupportedException exc)
      {
         throw new Error("Can't happen???");
      }
   }

   /**
    * Leaves transform null. moveNextChild reads borderType and childState through it, so an
    * instance built this way must not read children.
    */
   public TabsTransform()
   {
      this.transform = null;
   }

   @Override
   public void setVariables(XmlCursor xmlcur) throws IOException
   {
   }

   @Override
   public final void sendEvent(XmlCursor xmlcur)
            throws IOException
   {
      // Stored so that unbind and resolveRef can use this cursor later.
      this.context = xmlcur;
      ParseState level = xmlcur.levels[xmlcur.elementLevel];
      // With a wordprocessing handler, the handler gets the element and this object and is
      // recorded on the level. Without one, the cursor's generic listener gets a start-element
      // event.
      ElementEventListener handler = xmlcur.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (handler != null)
      {
         ((WordprocessingHandler)handler).handle(level.elementId, level.element, this);
         level.namespaceHandler = handler;
      }
      else
      {
         xmlcur.eventHandler.startElement(level.element);
      }
   }

   @Override
   public final void sendEndEvent(XmlCursor xmlcur)
            throws IOException
   {
      // Mirrors sendEvent: afterTabsTransform if a handler is registered, otherwise the generic
      // endElement.
      ParseState level = xmlcur.levels[xmlcur.elementLevel];
      ElementEventListener handler = xmlcur.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (handler != null)
      {
         ((WordprocessingHandler)handler).afterTabsTransform(level.elementId, level.element);
      }
      else
      {
         xmlcur.eventHandler.endElement(level.element);
      }
   }

   @Override
   public boolean resolveRef(XmlCursor xmlcur, int refId, StreamState streamState)
            throws IOException
   {
      this.context = context;
      // Makes the stored cursor active and returns false.
      this.context.makeActive();
      return false;
   }

   /**
    * Reads the next child and loops until some state sets action to 0 or more, which is then
    * returned. States 4 to 8 each expect one kind: 4 takes 2324, 5 takes 2424, 6 takes 2325, 7
    * takes 2505 and 8 takes 2322, while states 1 to 3 share the check after the switch. A kind
    * that does not match moves on to the next state without consuming the element, so each child
    * may be left out but must appear in this order.
    */
   @Override
   public final int moveNextChild(XmlCursor xmlcur)
            throws IOException
   {
      // A negative action keeps the loop running.
      int action = -1;
      ParseState level = xmlcur.levels[xmlcur.elementLevel];
      ParseState parentLevel = xmlcur.levels[xmlcur.elementLevel - 1];
      // When the element at the level below is marked empty, no child is read and 0 is returned.
      if (parentLevel.element.elementEmpty) return 0;
      // The same three numbers are passed unchanged to every invalidElement call below.
      ElementInfo nextElement = xmlcur.readElementWithMC(//
               transform, false, 33457, 33458, 33459);
      // A null read ends the call with 0 and leaves elementState unchanged.
      if (nextElement == null) return 0;
      level.inPreorder = false;
      while (action < 0)
      {
         switch (level.elementState)
         {
            // State 0 accepts only the end of the children. A real element here goes to
            // invalidElement and its replacement is checked again, while NOELEMENT sets action to
            // 0.
            case 0:
               if (nextElement != ElementInfo.NOELEMENT)
               {
                  nextElement = xmlcur.invalidElement(nextElement, 33457, 33458, 33459);
                  continue;
               }
               action = 0;
               continue;
            case 1:
               // Before the shared check, state 1 sets recoveryState to 2 and recoveryIndex to 0;
               // states 2 and 3 leave both as they are.
               level.recoveryState = 2;
               level.recoveryIndex = 0;
               break;
            case 2:
            case 3:
               break;
            case 4:
               // On a mismatch the element index goes back to saveCount2, and the same element is
               // tried against state 5 on the next pass.
               if (nextElement.elementKind != 2324)
               {
                  level.elementIndex = level.saveCount2;
                  level.elementState = 5;
                  continue;
               }
               // The end of the children in this state is logged as a warning if a logger exists
               // and flagged on the scrub context if one exists. The state is then reset to 0, so
               // the next pass returns 0.
               if (nextElement == ElementInfo.NOELEMENT)
               {
                  if (xmlcur.hasLogger())
                     xmlcur.getLogger().logWarning("The element '" + xmlcur.getFullPath() + "' ended invalidly");
                  if(xmlcur.hasScrubContext())
                  {
                     xmlcur.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               // Any element that reaches invalidElement is replaced by what it returns, and the
               // replacement is checked again in the same state.
               if (nextElement.elementKind != 2324)
               {
                  nextElement = xmlcur.invalidElement(nextElement, 33457, 33458, 33459);
                  continue;
               }
               // An unqualified element is also passed to invalidElement, even when its kind is
               // right.
               if (!nextElement.qualified)
               {
                  nextElement = xmlcur.invalidElement(nextElement, 33457, 33458, 33459);
                  continue;
               }
               // The state advances before setupElement, so the next call starts at the following
               // kind.
               level.elementState = 5;
               action = xmlcur.setupElement(2324, transform.borderType);
               continue;
            // Same checks as state 4, for kind 2424, moving on to state 6.
            case 5:
               if (nextElement.elementKind != 2424)
               {
                  level.elementIndex = level.saveCount2;
                  level.elementState = 6;
                  continue;
               }
               if (nextElement == ElementInfo.NOELEMENT)
               {
                  if (xmlcur.hasLogger())
                     xmlcur.getLogger().logWarning("The element '" + xmlcur.getFullPath() + "' ended invalidly");
                  if(xmlcur.hasScrubContext())
                  {
                     xmlcur.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (nextElement.elementKind != 2424)
               {
                  nextElement = xmlcur.invalidElement(nextElement, 33457, 33458, 33459);
                  continue;
               }
               if (!nextElement.qualified)
               {
                  nextElement = xmlcur.invalidElement(nextElement, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 6;
               action = xmlcur.setupElement(2424, transform.borderType);
               continue;
            // Same checks as state 4, for kind 2325, moving on to state 7.
            case 6:
               if (nextElement.elementKind != 2325)
               {
                  level.elementIndex = level.saveCount2;
                  level.elementState = 7;
                  continue;
               }
               if (nextElement == ElementInfo.NOELEMENT)
               {
                  if (xmlcur.hasLogger())
                     xmlcur.getLogger().logWarning("The element '" + xmlcur.getFullPath() + "' ended invalidly");
                  if(xmlcur.hasScrubContext())
                  {
                     xmlcur.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (nextElement.elementKind != 2325)
               {
                  nextElement = xmlcur.invalidElement(nextElement, 33457, 33458, 33459);
                  continue;
               }
               if (!nextElement.qualified)
               {
                  nextElement = xmlcur.invalidElement(nextElement, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 7;
               action = xmlcur.setupElement(2325, transform.borderType);
               continue;
            // Same checks as state 4, for kind 2505, except that an accepted element is set up
            // with transform.childState instead of borderType.
            case 7:
               if (nextElement.elementKind != 2505)
               {
                  level.elementIndex = level.saveCount2;
                  level.elementState = 8;
                  continue;
               }
               if (nextElement == ElementInfo.NOELEMENT)
               {
                  if (xmlcur.hasLogger())
                     xmlcur.getLogger().logWarning("The element '" + xmlcur.getFullPath() + "' ended invalidly");
                  if(xmlcur.hasScrubContext())
                  {
                     xmlcur.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (nextElement.elementKind != 2505)
               {
                  nextElement = xmlcur.invalidElement(nextElement, 33457, 33458, 33459);
                  continue;
               }
               if (!nextElement.qualified)
               {
                  nextElement = xmlcur.invalidElement(nextElement, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 8;
               action = xmlcur.setupElement(2505, transform.childState);
               continue;
            // Last kind in the sequence, 2322. Both a match and a mismatch lead back to state 0,
            // where only the end of the children is accepted.
            case 8:
               if (nextElement.elementKind != 2322)
               {
                  level.elementIndex = level.saveCount2;
                  level.elementState = 0;
                  continue;
               }
               if (nextElement == ElementInfo.NOELEMENT)
               {
                  if (xmlcur.hasLogger())
                     xmlcur.getLogger().logWarning("The element '" + xmlcur.getFullPath() + "' ended invalidly");
                  if(xmlcur.hasScrubContext())
                  {
                     xmlcur.getScrubContext().hasInvalidXML = true;
                  }
                  level.elementState = 0;
                  continue;
               }
               if (nextElement.elementKind != 2322)
               {
                  nextElement = xmlcur.invalidElement(nextElement, 33457, 33458, 33459);
                  continue;
               }
               if (!nextElement.qualified)
               {
                  nextElement = xmlcur.invalidElement(nextElement, 33457, 33458, 33459);
                  continue;
               }
               level.elementState = 0;
               action = xmlcur.setupElement(2322, transform.borderType);
               continue;
            default:
               // Any state outside 0 to 8 is reset to 0, which then accepts only the end of the
               // children.
               xmlcur.levels[xmlcur.elementLevel].elementState = 0;
               continue;
         }
         // states 1 to 3 all expect element kind 2422 next
         if (nextElement.elementKind != 2422)
         {
            // No element of kind 2422 here: rewind to saveCount2 and try the same element in state
            // 4.
            level.elementIndex = level.saveCount2;
            level.elementState = 4;
            continue;
         }
         // The end of the children in states 1 to 3 gets the same warning, scrub flag and reset to
         // state 0 as in the later states.
         if (nextElement == ElementInfo.NOELEMENT)
         {
            if (xmlcur.hasLogger())
               xmlcur.getLogger().logWarning("The element '" + xmlcur.getFullPath() + "' ended invalidly");
            if(xmlcur.hasScrubContext())
            {
               xmlcur.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
         }
         if (nextElement.elementKind != 2422)
         {
            nextElement = xmlcur.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
         }
         if (!nextElement.qualified)
         {
            nextElement = xmlcur.invalidElement(nextElement, 33457, 33458, 33459);
            continue;
         }
         // Example: in state 1 with a kind 2422 child, recoveryState becomes 2, the state moves to
         // 4 and setupElement's result is returned. With a kind 2324 child instead, the mismatch
         // moves the state to 4, which accepts that child and moves on to 5.
         level.elementState = 4;
         action = xmlcur.setupElement(2422, transform.borderType);
      }
      return action;
   }
}
