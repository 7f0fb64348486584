/*
 * Binds the attributes of one hyperlink-style element in the drawing main namespace to typed
 * fields, and writes those fields back out as attributes. Each attribute has a value field, a
 * has-flag and, except relId, a default. sendEvent stores the cursor in context. readAttributes
 * then loads the fields once per parse, callers may change them, and unbind or write rebuilds the
 * attribute list from the flags. moveNextChild accepts an optional child of kind 2355 followed by
 * an optional child of kind 2001, in that order, and passes anything else to invalid-element
 * recovery.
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
import net.solbero.core.xml.XsdBinding;

public final
class Hyperlink implements Cloneable, CursorState
{
   /**
    * Supplies the element table for attribute and child lookup and the per-kind states
    * kind2355State and kind2001State. It is null when the no-argument constructor is used.
    */
   final DrawingMainTransform transform;
   /**
    * True between readAttributes and unbind; it keeps readAttributes from reloading and keeps
    * unbind from writing when nothing was read.
    */
   public boolean parsed;
   public boolean modified;
   private boolean initialized = false;
   /**
    * Has no default field: resetToDefaults clears only hasRelId, so relId is written only when the
    * flag is set again.
    */
   public String relId;
   /**
    * Each has-flag records that the attribute appeared in the input or was set by a caller;
    * writeAttributes emits exactly the attributes whose flag is true.
    */
   public boolean hasRelId;
   public String invalidUrl;
   public String defaultInvalidUrl;
   public boolean hasInvalidUrl;
   public String action;
   public String defaultAction;
   public boolean hasAction;
   public String tgtFrame;
   public String defaultTgtFrame;
   public boolean hasTgtFrame;
   public String tooltip;
   public String defaultTooltip;
   public boolean hasTooltip;
   public boolean history;
   public boolean defaultHistory;
   public boolean hasHistory;
   public boolean highlightClick;
   public boolean defaultHighlightClick;
   public boolean hasHighlightClick;
   public boolean endSnd;
   public boolean defaultEndSnd;
   public boolean hasEndSnd;
   /**
    * Cursor captured by sendEvent and read by readAttributes, unbind and resolveRef; clone sets it
    * to null.
    */
   public XmlCursor context;

   public
   Hyperlink(DrawingMainTransform transform)
   {
      this.transform = transform;
   }

   public
   Hyperlink()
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

   public final void
   resetToDefaults(TransformLookup lookup)
      throws IOException
   {
      // Defaults are computed once per instance on first use; a clone copies both the initialized
      // flag and the default values.
      if (!initialized) initDefaults(lookup);
      hasRelId = false;
      invalidUrl = defaultInvalidUrl;
      hasInvalidUrl = false;
      action = defaultAction;
      hasAction = false;
      tgtFrame = defaultTgtFrame;
      hasTgtFrame = false;
      tooltip = defaultTooltip;
      hasTooltip = false;
      history = defaultHistory;
      hasHistory = false;
      highlightClick = defaultHighlightClick;
      hasHighlightClick = false;
      endSnd = defaultEndSnd;
      hasEndSnd = false;
   }

   private void
   initDefaults(TransformLookup lookup)
      throws IOException
   {
      {
         // String defaults are cut from fixed buffers, so each default field gets a new String
         // built from that buffer's whole contents.
         StringBuffer __buf = new StringBuffer("");
         defaultInvalidUrl = __buf.substring(0,0 + __buf.length());
      }
      {
         StringBuffer __buf = new StringBuffer("");
         defaultAction = __buf.substring(0,0 + __buf.length());
      }
      {
         StringBuffer __buf = new StringBuffer("");
         defaultTgtFrame = __buf.substring(0,0 + __buf.length());
      }
      {
         StringBuffer __buf = new StringBuffer("");
         defaultTooltip = __buf.substring(0,0 + __buf.length());
      }
      {
         // The boolean defaults go through the same XsdBinding.bindBoolean call used for parsed
         // input: history defaults to the bound value of true, and highlightClick and endSnd to
         // the bound value of false.
         StringBuffer buf = new StringBuffer("true");
         defaultHistory = XsdBinding.bindBoolean(buf,0,buf.length());
      }
      {
         StringBuffer buf = new StringBuffer("false");
         defaultHighlightClick = XsdBinding.bindBoolean(buf,0,buf.length());
      }
      {
         StringBuffer buf = new StringBuffer("false");
         defaultEndSnd = XsdBinding.bindBoolean(buf,0,buf.length());
      }
      initialized = true;
   }

   @Override
   public boolean
   isModified()
   {
      return modified;
   }

   public final void
   readAttributes()
      throws IOException
   {
      // Only the first call after readData or unbind does any work; later calls keep any field
      // changes made since then.
      if (parsed) return;
      parsed = true;
      modified = false;
      XmlCursor source = context;
      // Resets first, so an attribute missing from this element takes its default and does not
      // keep a value from the previous element.
      resetToDefaults(source);
      ElementInfo ei = source.getElementAttributeIds(transform);
      // Each attribute is matched by its kind code, and string values are cut from the shared
      // buffer using valueOffset and valueLength. For example, offset 20 and length 4 give
      // buf.substring(20, 24). Kinds not listed in the switch are skipped.
      for (int i = 0; i < ei.attributeCount; ++i)
      {
         AttributeInfo ai = ei.attributes[i];
         StringBuffer buf = ai.element.buf;
         Label:
         {
            int __off = ai.valueOffset;
            int __len = ai.valueLength;
            switch (ai.kind)
            {
            case 358:
               {
                  hasAction = true;
                  action = buf.substring(__off,__off + __len);
                  break Label;
               }
            case 359:
               {
                  hasTgtFrame = true;
                  tgtFrame = buf.substring(__off,__off + __len);
                  break Label;
               }
            case 360:
               {
                  hasTooltip = true;
                  tooltip = buf.substring(__off,__off + __len);
                  break Label;
               }
            case 361:
               {
                  hasHistory = true;
                  // Boolean attributes are converted from their buffer slice by
                  // XsdBinding.bindBoolean instead of being stored as text.
                  history = XsdBinding.bindBoolean(buf,__off,__len);
                  break Label;
               }
            case 362:
               {
                  hasHighlightClick = true;
                  highlightClick = XsdBinding.bindBoolean(buf,__off,__len);
                  break Label;
               }
            case 363:
               {
                  hasEndSnd = true;
                  endSnd = XsdBinding.bindBoolean(buf,__off,__len);
                  break Label;
               }
            case 4356:
               {
                  hasRelId = true;
                  relId = buf.substring(__off,__off + __len);
                  break Label;
               }
            case 357:
               {
                  hasInvalidUrl = true;
                  invalidUrl = buf.substring(__off,__off + __len);
                  break Label;
               }
            }
         }
      }
   }

   @Override
   public final void
   unbind()
      throws IOException
   {
      // Does nothing unless readAttributes ran since the last unbind; it clears parsed, then
      // writes the current field values back into the element on the cursor's current level.
      if (!parsed) return;
      parsed = false;
      XmlCursor target = context;
      ParseState ps = target.levels[target.elementLevel];
      ElementInfo ei = target.levels[target.elementLevel].element;
      target.protectBuffer(ei.buf);
      writeAttributes(target,ps.element,ei);
   }

   @Override
   public final void
   write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace ns,String localPart,ElementInfo ei)
      throws IOException
   {
      // Builds the element from scratch: the local name starts at offset 0 and the prefix, when
      // one is needed, is appended after it. writeAttributes then appends every attribute after
      // that.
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
      // Rebuilds the attribute list in a fixed order: id, invalidUrl, action, tgtFrame, tooltip,
      // history, highlightClick, endSnd. Attribute slots are reused, and newAttribute is called
      // only when a slot is still null.
      es.attributeCount = 0;
      if (hasRelId)
      {
         if (es.attributes[es.attributeCount] == null) {
            es.attributes[es.attributeCount] = es.newAttribute();
         }
         ai = es.attributes[es.attributeCount];
         es.attributeCount++;
         ai.kind = 0;
         StringBuffer buf = es.buf;
         // For each attribute, the value is appended first, then the name, then any prefix, and
         // each offset is the buffer length just before its append. For example, with the buffer
         // at length 10, relId "r1" gives value offset 10 and length 2, and name offset 12 and
         // length 2.
         ai.valueOffset = buf.length();
         if (relId != null) buf.append(relId);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("id");
         ai.nameLength = buf.length() - ai.nameOffset;
         // Only the id attribute carries a namespace that needs a prefix; the prefix comes from
         // mapNamespace for the relref namespace.
         ai.namespace = XmlNamespace.openxml_office_relref;
         String prefix = es.mapNamespace(ai.namespace,resolver);
         ai.prefixOffset = buf.length();
         buf.append(prefix);
         ai.prefixLength = buf.length() - ai.prefixOffset;
      }
      if (hasInvalidUrl)
      {
         if (es.attributes[es.attributeCount] == null) {
            es.attributes[es.attributeCount] = es.newAttribute();
         }
         ai = es.attributes[es.attributeCount];
         es.attributeCount++;
         ai.kind = 0;
         StringBuffer buf = es.buf;
         ai.valueOffset = buf.length();
         // A null string value still produces the attribute with an empty value, because only the
         // append is skipped.
         if (invalidUrl != null) buf.append(invalidUrl);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("invalidUrl");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasAction)
      {
         if (es.attributes[es.attributeCount] == null) {
            es.attributes[es.attributeCount] = es.newAttribute();
         }
         ai = es.attributes[es.attributeCount];
         es.attributeCount++;
         ai.kind = 0;
         StringBuffer buf = es.buf;
         ai.valueOffset = buf.length();
         if (action != null) buf.append(action);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("action");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasTgtFrame)
      {
         if (es.attributes[es.attributeCount] == null) {
            es.attributes[es.attributeCount] = es.newAttribute();
         }
         ai = es.attributes[es.attributeCount];
         es.attributeCount++;
         ai.kind = 0;
         StringBuffer buf = es.buf;
         ai.valueOffset = buf.length();
         if (tgtFrame != null) buf.append(tgtFrame);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("tgtFrame");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasTooltip)
      {
         if (es.attributes[es.attributeCount] == null) {
            es.attributes[es.attributeCount] = es.newAttribute();
         }
         ai = es.attributes[es.attributeCount];
         es.attributeCount++;
         ai.kind = 0;
         StringBuffer buf = es.buf;
         ai.valueOffset = buf.length();
         if (tooltip != null) buf.append(tooltip);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("tooltip");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasHistory)
      {
         if (es.attributes[es.attributeCount] == null) {
            es.attributes[es.attributeCount] = es.newAttribute();
         }
         ai = es.attributes[es.attributeCount];
         es.attributeCount++;
         ai.kind = 0;
         StringBuffer buf = es.buf;
         ai.valueOffset = buf.length();
         // StringBuffer.append(boolean) writes the text true or false, so the value length is 4 or
         // 5.
         buf.append(history);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("history");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasHighlightClick)
      {
         if (es.attributes[es.attributeCount] == null) {
            es.attributes[es.attributeCount] = es.newAttribute();
         }
         ai = es.attributes[es.attributeCount];
         es.attributeCount++;
         ai.kind = 0;
         StringBuffer buf = es.buf;
         ai.valueOffset = buf.length();
         buf.append(highlightClick);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("highlightClick");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasEndSnd)
      {
         if (es.attributes[es.attributeCount] == null) {
            es.attributes[es.attributeCount] = es.newAttribute();
         }
         ai = es.attributes[es.attributeCount];
         es.attributeCount++;
         ai.kind = 0;
         StringBuffer buf = es.buf;
         ai.valueOffset = buf.length();
         buf.append(endSnd);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("endSnd");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = XmlNamespace.unknownNamespace;
      }
   }

   @Override
   public final Object
   clone()
   {
      try {
         Hyperlink c = (Hyperlink) super.clone();
         // super.clone copies every field shallowly; context is cleared so the copy must be bound
         // again through sendEvent before use.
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
      // Must run before readAttributes, unbind or resolveRef, because each of them reads context.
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
         ((DrawingMainHandler)ls__).enterHyperlink(ps.elementId,ps.element);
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
      // The loop repeats until a branch chooses an action; a state change without a chosen action
      // checks the same es again in the new state.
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
            // State 1 resets recovery to state 2 with index 0, then falls through to the first
            // optional child.
            ps.recoveryState = 2;
            ps.recoveryIndex = 0;
         case 2:
         case 3:
            // The kind 2355 child is optional: an element of any other kind moves to state 4
            // without being consumed. For example, a kind 2001 child arriving here goes to state 4
            // and is accepted there on the next pass.
            if (es.elementKind != 2355)
            {
               ps.elementIndex = ps.saveCount2;
               ps.elementState = 4;
               break;
            }
            if (es == ElementInfo.NOELEMENT)
            {
               if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
               if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
               ps.elementState = 0;
               break;
            }
            if (es.elementKind != 2355)
            {
               es = source.invalidElement(es,9275,9276,9277);
               break;
            }
            if (!es.qualified)
            {
               es = source.invalidElement(es,9275,9276,9277);
               break;
            }
            // State 4 is set before setupElement, so after the kind 2355 child only a kind 2001
            // child is still allowed.
            ps.elementState = 4;
            nextAction = source.setupElement(2355,transform.kind2355State);
            break;
         case 4:
            // The kind 2001 child is optional too: any other element moves to state 0, where end
            // of content returns 0 and anything else is treated as invalid.
            if (es.elementKind != 2001)
            {
               ps.elementIndex = ps.saveCount2;
               ps.elementState = 0;
               break;
            }
            if (es == ElementInfo.NOELEMENT)
            {
               if (source.hasLogger()) source.getLogger().logWarning("The element '" + source.getFullPath() + "' ended invalidly");
               if (source.hasScrubContext()) source.getScrubContext().hasInvalidXML = true;
               ps.elementState = 0;
               break;
            }
            if (es.elementKind != 2001)
            {
               es = source.invalidElement(es,9275,9276,9277);
               break;
            }
            if (!es.qualified)
            {
               es = source.invalidElement(es,9275,9276,9277);
               break;
            }
            // State 0 is set before setupElement, so any child after the kind 2001 child is
            // rejected.
            ps.elementState = 0;
            nextAction = source.setupElement(2001,transform.kind2001State);
            break;
         default:
            // Any unrecognised state is reset to 0, and the next pass then ends the content or
            // recovers the element.
            source.levels[source.elementLevel].elementState = 0;
            break;
         }
      }
      return nextAction;
   }
}
