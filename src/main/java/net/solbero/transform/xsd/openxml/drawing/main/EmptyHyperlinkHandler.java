/*
 * Tracks one element of the drawing main namespace during a cursor-driven pass, and can rebuild
 * that element with no attributes. sendEvent stores the cursor in context and passes the element
 * either to a registered DrawingMainHandler or to the cursor's generic event handler. unbind and
 * resolveRef both read that stored context, so sendEvent must run first. moveNextChild is a state
 * machine over the parse level's elementState. It accepts at most one qualified child of kind 2716
 * and hands any other element to the cursor's invalid-element recovery.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final
class EmptyHyperlinkHandler implements Cloneable, CursorState
{
   /**
    * Supplies the element table passed to readElementWithMC and the kind2716State used when
    * setting up the accepted child. It is null when the no-argument constructor is used.
    */
   final DrawingMainTransform transform;
   public boolean parsed;
   public boolean modified;
   private boolean initialized = false;
   /**
    * Cursor captured by sendEvent; clone sets it to null so a copy is not tied to the live parse.
    */
   public XmlCursor context;

   public
   EmptyHyperlinkHandler(DrawingMainTransform transform)
   {
      this.transform = transform;
   }

   public
   EmptyHyperlinkHandler()
   {
      this.transform = null;
   }

   @Override
   public final void
   readData(XmlCursor in)
      throws IOException
   {
      parsed = false;
   }

   @Override
   public boolean
   isModified()
   {
      return modified;
   }

   @Override
   public final void
   unbind()
      throws IOException
   {
      // Does nothing unless parsed is true. It clears parsed before rewriting, so a second call
      // does not write again.
      if (!parsed) return;
      parsed = false;
      XmlCursor target = context;
      ParseState ps = target.levels[target.elementLevel];
      ElementInfo ei = target.levels[target.elementLevel].element;
      // Protects the element's buffer before writeAttributes changes its attribute count.
      target.protectBuffer(ei.buf);
      writeAttributes(target,ps.element,ei);
   }

   @Override
   public final void
   write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace ns,String localPart,ElementInfo ei)
      throws IOException
   {
      // Builds the element from scratch: the local name starts at offset 0 and the prefix, when
      // one is needed, is appended after it. For example, with localPart of length 5 and a mapped
      // prefix of length 1, the prefix gets offset 5 and length 1.
      ei.reset();
      ei.elementOffset = 0;
      ei.buf.append(localPart);
      ei.elementLength = ei.buf.length();
      ei.elementNamespace = ns;
      if (ei.elementNamespace == ei.defaultNamespace)
         ei.prefixLength = 0;
      else {
         String prefix = ei.mapNamespace(ei.elementNamespace,resolver);
         ei.prefixOffset = ei.buf.length();
         ei.buf.append(prefix);
         ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }
      writeAttributes(lookup,resolver,ei);
   }

   public final void
   writeAttributes(TransformLookup lookup,NamespaceResolver resolver,ElementInfo es)
      throws IOException
   {
      es.modified = true;
      AttributeInfo ai = null;
      // Setting the count to zero marks every attribute slot unused, so the rewritten element
      // carries no attributes; the existing slot objects stay allocated.
      es.attributeCount = 0;
   }

   @Override
   public final Object
   clone()
   {
      try {
         EmptyHyperlinkHandler c = (EmptyHyperlinkHandler) super.clone();
         c.context = null;
         return c;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void
   setVariables(XmlCursor source)
      throws IOException
   {
   }

   @Override
   public final void
   sendEvent(XmlCursor source)
      throws IOException
   {
      // Must run before unbind or resolveRef, because both of them read context.
      context = source;
      ParseState ps = source.levels[source.elementLevel];
      ElementEventListener ls__ = source.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (ls__ != null)
      {
         ((DrawingMainHandler)ls__).handle(ps.elementId,ps.element,this);
         // Records the namespace handler on this level so the level knows a namespace-specific
         // listener received the start event.
         ps.namespaceHandler = ls__;
      }
      else
         source.eventHandler.startElement(ps.element);
   }

   @Override
   public final void
   sendEndEvent(XmlCursor source)
      throws IOException
   {
      ParseState ps = source.levels[source.elementLevel];
      ElementEventListener ls__ = source.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (ls__ != null)
         ((DrawingMainHandler)ls__).enterEmptyHyperlinkHandler(ps.elementId,ps.element);
      else
         source.eventHandler.endElement(ps.element);
   }

   @Override
   public boolean
   resolveRef(XmlCursor source,int cookie,StreamState streamState)
      throws IOException
   {
      boolean wasParsed = false;
      XmlCursor target = context;
      context = target;
      context.makeActive();
      return wasParsed;
   }

   @Override
   public final int
   moveNextChild(XmlCursor source)
      throws IOException
   {
      int nextAction = -1;
      ParseState ps = source.levels[source.elementLevel];
      ParseState ps1 = source.levels[source.elementLevel - 1];
      // When the parent element was empty there are no children to read, so the method returns 0
      // at once.
      if (ps1.element.elementEmpty)
         return 0;
      ElementInfo es = source.readElementWithMC(transform,false,9275,9276,9277);
      if (es == null)
         return 0;
      ps.inPreorder = false;
      // The loop repeats until a branch chooses an action; branches that only change state or
      // recover an element run the loop again with the updated es.
      while (nextAction < 0)
      {
         switch (ps.elementState)
         {
         case 0:
            // In state 0 no further children are allowed: end of content returns 0, and any other
            // element goes to invalidElement.
            if (es == ElementInfo.NOELEMENT)
               nextAction = 0;
            else
               es = source.invalidElement(es,9275,9276,9277);
            break;
         case 1:
            ps.recoveryState = 2;
            ps.recoveryIndex = 0;
         // State 1 first resets recovery to state 2 with index 0, then falls through and checks
         // the child the same way as states 2 and 3.
         case 2:
         case 3:
            if (es == ElementInfo.NOELEMENT)
            {
               // If content ends while the child is still expected, a warning is logged and
               // hasInvalidXML is set, then the machine moves to state 0, which returns 0 on the
               // next pass.
               if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
               if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
               ps.elementState = 0;
               break;
            }
            if (es.elementKind != 2716)
            {
               es = source.invalidElement(es,9275,9276,9277);
               break;
            }
            if (!es.qualified)
            {
               es = source.invalidElement(es,9275,9276,9277);
               break;
            }
            // State 0 is set before setupElement, so when control returns to this level any later
            // sibling is rejected.
            ps.elementState = 0;
            nextAction = source.setupElement(2716,transform.kind2716State);
            break;
         default:
            source.levels[source.elementLevel].elementState = 0;
            break;
         }
      }
      return nextAction;
   }
}
