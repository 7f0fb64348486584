/*
 * Holds a column id plus two optional button flags for one element, writes them out as attributes,
 * and walks a streaming cursor through that element's children. sendEvent stores the cursor in
 * context and reports the element start, either to a spreadsheet-namespace handler or to the
 * generic listener. resolveRef and unbind later work through that stored cursor, so sendEvent must
 * run before them. write and writeAttributes put the element name, prefix and attributes into an
 * ElementInfo's shared buffer as offset and length pairs. moveNextChild runs a state machine that
 * sets up one recognised child per call through setupElement.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class FilterColumn implements Cloneable, CursorState
{
   /**
    * Source of the child type objects and the first argument to readElementWithMC; the no-argument
    * constructor leaves it null, so moveNextChild needs an instance built with a transform.
    */
   final MsooxSpreadsheetTransform transform;
   /**
    * Cleared by readData and by unbind; unbind does nothing unless this is true.
    */
   public boolean active;
   private boolean enabled;
   public boolean modified;
   /**
    * Always written as the colId attribute, whatever the button flags say.
    */
   public long columnId;
   public boolean hiddenButton;
   /**
    * Gates output of hiddenButton; while this is false, hiddenButton is not written at all.
    */
   public boolean hasHiddenButton;
   public boolean showButton;
   /**
    * Gates output of showButton in the same way that hasHiddenButton gates hiddenButton.
    */
   public boolean hasShowButton;
   /**
    * Cursor captured by sendEvent and read later by unbind and resolveRef; clones start with it
    * null.
    */
   public XmlCursor context;

   public FilterColumn(MsooxSpreadsheetTransform transform)
   {
      this.enabled = false;

      this.transform = transform;
   }

   public FilterColumn()
   {
      this.transform = null;

      this.enabled = false;
   }

   /**
    * Reads nothing from the cursor and only clears active, so a later unbind returns without
    * writing.
    */
   public final void readData(XmlCursor edit)
      throws IOException
   {
      this.active = false;
   }

   public boolean isModified()
   {
      return this.modified;
   }

   /**
    * Clears active before writing, so a second call does nothing until active is set again; both
    * element arguments are the element info at the cursor's current level.
    */
   public final void unbind()
      throws IOException
   {
      if (!this.active)
         return;

      this.active = false;
      XmlCursor edit = this.context;

      ElementInfo infoElement = edit.levels[edit.elementLevel].element;
      ElementInfo infoSibling = edit.levels[edit.elementLevel].element;

      // Protects the element's buffer before its attributes are written back into it.
      edit.protectBuffer(infoElement.buf);
      writeAttributes(edit, infoSibling, infoElement);
   }

   /**
    * Rebuilds infoElement from scratch: the local name first, then an optional prefix, then the
    * attributes from writeAttributes, all in one buffer.
    */
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementLocalName, ElementInfo infoElement)
      throws IOException
   {
      infoElement.reset();

      // Setting the name offset to 0 and its length to the buffer length assumes the buffer is
      // empty after reset, so the name is its only content.
      infoElement.elementOffset = 0;
      infoElement.buf.append(elementLocalName);
      infoElement.elementLength = infoElement.buf.length();
      infoElement.elementNamespace = namespace;
      String namespacePrefix;

      // An element in the default namespace gets no prefix; any other namespace is mapped to a
      // prefix through the resolver.
      if (infoElement.elementNamespace == infoElement.defaultNamespace)
      {
         infoElement.prefixLength = 0;
      }
      else
      {
         namespacePrefix = infoElement.mapNamespace(infoElement.elementNamespace, resolver);
         // The prefix goes right after the name: with "filterColumn" (12 characters) and prefix
         // "x", prefixOffset is 12 and prefixLength is 1.
         infoElement.prefixOffset = infoElement.buf.length();
         infoElement.buf.append(namespacePrefix);
         infoElement.prefixLength = (infoElement.buf.length() - infoElement.prefixOffset);
      }

      writeAttributes(lookup, resolver, infoElement);
   }

   /**
    * Emits colId, then hiddenButton and showButton only when their has flags are set, so the
    * attribute array needs room for up to three entries.
    */
   public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo infoElement)
      throws IOException
   {
      infoElement.modified = true;

      ElementInfo.AttributeInfo infoScratchAttribute = null;

      // Resetting the count to zero reuses the existing attribute slots from index 0, overwriting
      // whatever a previous write left there.
      infoElement.attributeCount = 0;

      // A slot is allocated only the first time it is needed and then stays in the array for later
      // writes.
      if (infoElement.attributes[infoElement.attributeCount] == null)
      {
         infoElement.attributes[infoElement.attributeCount] = infoElement.newAttribute();
      }

      infoScratchAttribute = infoElement.attributes[infoElement.attributeCount];
      infoElement.attributeCount += 1;
      infoScratchAttribute.kind = 0;
      StringBuffer buf = infoElement.buf;

      // Each attribute stores its value before its name: with the buffer at 12 and columnId 3, the
      // value sits at offset 12 with length 1 and "colId" at offset 13 with length 5, leaving the
      // buffer at 18.
      infoScratchAttribute.valueOffset = buf.length();
      buf.append(this.columnId);
      infoScratchAttribute.valueLength = (buf.length() - infoScratchAttribute.valueOffset);

      infoScratchAttribute.nameOffset = buf.length();
      buf.append("colId");
      infoScratchAttribute.nameLength = (buf.length() - infoScratchAttribute.nameOffset);

      // Attributes never carry a prefix and are placed in the unknown namespace.
      infoScratchAttribute.prefixLength = 0;
      infoScratchAttribute.namespace = XmlNamespace.unknownNamespace;

      if (this.hasHiddenButton)
      {
         if (infoElement.attributes[infoElement.attributeCount] == null)
         {
            infoElement.attributes[infoElement.attributeCount] = infoElement.newAttribute();
         }

         infoScratchAttribute = infoElement.attributes[infoElement.attributeCount];
         infoElement.attributeCount += 1;
         infoScratchAttribute.kind = 0;
         buf = infoElement.buf;

         infoScratchAttribute.valueOffset = buf.length();
         // StringBuffer.append(boolean) writes the text "true" or "false".
         buf.append(this.hiddenButton);
         infoScratchAttribute.valueLength = (buf.length() - infoScratchAttribute.valueOffset);

         infoScratchAttribute.nameOffset = buf.length();
         buf.append("hiddenButton");
         infoScratchAttribute.nameLength = (buf.length() - infoScratchAttribute.nameOffset);

         infoScratchAttribute.prefixLength = 0;
         infoScratchAttribute.namespace = XmlNamespace.unknownNamespace;
      }

      if (this.hasShowButton)
      {
         if (infoElement.attributes[infoElement.attributeCount] == null)
         {
            infoElement.attributes[infoElement.attributeCount] = infoElement.newAttribute();
         }

         infoScratchAttribute = infoElement.attributes[infoElement.attributeCount];
         infoElement.attributeCount += 1;
         infoScratchAttribute.kind = 0;
         buf = infoElement.buf;

         infoScratchAttribute.valueOffset = buf.length();
         buf.append(this.showButton);
         infoScratchAttribute.valueLength = (buf.length() - infoScratchAttribute.valueOffset);

         infoScratchAttribute.nameOffset = buf.length();
         buf.append("showButton");
         infoScratchAttribute.nameLength = (buf.length() - infoScratchAttribute.nameOffset);

         infoScratchAttribute.prefixLength = 0;
         infoScratchAttribute.namespace = XmlNamespace.unknownNamespace;
      }
   }

   /**
    * Makes a shallow field copy through Object.clone and then detaches the copy from the cursor.
    */
   public final Object clone()
   {
      try
      {
         FilterColumn result = (FilterColumn)super.clone();

         result.context = null;
         return result;
      }
      catch (CloneNotSupportedException e)
      {
      }
      // Reached only if the catch above runs; since the class implements Cloneable, Object.clone
      // does not throw that exception here.
      throw new Error("Can't happen???");
   }

   public void setVariables(XmlCursor edit)
      throws IOException
   {
   }

   /**
    * Must run before resolveRef and unbind, because it is what stores the cursor they rely on.
    */
   public final void sendEvent(XmlCursor edit)
      throws IOException
   {
      this.context = edit;
      ParseState parseState = edit.levels[edit.elementLevel];
      ElementEventListener tempHandler = edit.getEventHandler(XmlNamespace.openxml_spreadsheet);

      if (tempHandler != null)
      {
         // Any handler registered for the spreadsheet namespace is assumed to be a
         // SpreadsheetEventHandler. Another type would cause a ClassCastException.
         SpreadsheetEventHandler spreadsheetHandler3 = (SpreadsheetEventHandler)tempHandler;

         spreadsheetHandler3.handle(parseState.elementId, parseState.element, this);
         // Records on the parse state which handler took the start event.
         parseState.namespaceHandler = tempHandler;
      }
      else
      {
         edit.eventHandler.startElement(parseState.element);
      }
   }

   /**
    * Mirrors sendEvent for the end of the element but leaves context and namespaceHandler
    * unchanged.
    */
   public final void sendEndEvent(XmlCursor edit)
      throws IOException
   {
      ParseState parseState = edit.levels[edit.elementLevel];
      ElementEventListener tempHandler = edit.getEventHandler(XmlNamespace.openxml_spreadsheet);

      if (tempHandler != null)
      {
         // Same cast as in sendEvent; a handler of another type would fail here.
         SpreadsheetEventHandler spreadsheetHandler3 = (SpreadsheetEventHandler)tempHandler;

         spreadsheetHandler3.endFilterColumn(parseState.elementId, parseState.element);
      }
      else
      {
         edit.eventHandler.endElement(parseState.element);
      }
   }

   /**
    * Ignores the cursor passed in and reactivates the one stored by sendEvent; hasErrors is never
    * set, so the result is always false.
    */
   public boolean resolveRef(XmlCursor edit, int phase, StreamState streamState)
      throws IOException
   {
      boolean hasErrors = false;
      // Overwrites the parameter with the stored cursor; if sendEvent never ran, context is null
      // and makeActive fails.
      edit = this.context;
      this.context = edit;
      this.context.makeActive();
      return hasErrors;
   }

   /**
    * Returns 0 when there is no child to process, or the value from setupElement once one expected
    * child has been matched.
    */
   public final int moveNextChild(XmlCursor edit)
      throws IOException
   {
      int result = -1;
      ParseState parseState = edit.levels[edit.elementLevel];
      ParseState parentState = edit.levels[edit.elementLevel - 1];

      // A parent element with no content has no children, so the method returns before trying to
      // read.
      if (parentState.element.elementEmpty)
         return 0;
      // Reads the next child; a null result also ends the method with 0.
      ElementInfo infoElement = edit.readElementWithMC(this.transform, false, 17612, 17613, 17614);

      if (infoElement == null)
         return 0;
      parseState.inPreorder = false;

      // Loops until some branch sets result; branches that only change state or replace
      // infoElement send control around again.
      while (result < 0)
      {
         switch (parseState.elementState)
         {
         // States 3 to 9 each expect one element kind; a kind that does not match restores
         // elementIndex from saveCount2 and falls back to state 0.
         case 3:
            if (infoElement.elementKind != 2005)
            {
               parseState.elementIndex = parseState.saveCount2;
               parseState.elementState = 0;
            }
            else if (infoElement == ElementInfo.NOELEMENT)
            {
               if (edit.hasLogger())
               {
                  edit.getLogger().logWarning("The element '" + edit.getFullPath() + "' ended invalidly");
               }

               if (edit.hasScrubContext())
               {
                  edit.getScrubContext().hasInvalidXML = true;
               }

               parseState.elementState = 0;
            }
            else if (infoElement.elementKind != 2005)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else if (!infoElement.qualified)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else
            {
               parseState.elementState = 0;
               result = edit.setupElement(2005, this.transform.filtersType);
            }

            break;
         // Sets the recovery fields and then falls through into state 2 without a break.
         case 1:
            parseState.recoveryState = 2;
            parseState.recoveryIndex = 0;
         // Chooses the expected state from the element's kind; for example, kind 2007 gives state
         // 5, which then calls setupElement with customFilters.
         case 2:
            parseState.elementState = nextState(edit, infoElement);
            break;
         case 4:
            if (infoElement.elementKind != 2006)
            {
               parseState.elementIndex = parseState.saveCount2;
               parseState.elementState = 0;
            }
            else if (infoElement == ElementInfo.NOELEMENT)
            {
               if (edit.hasLogger())
               {
                  edit.getLogger().logWarning("The element '" + edit.getFullPath() + "' ended invalidly");
               }

               if (edit.hasScrubContext())
               {
                  edit.getScrubContext().hasInvalidXML = true;
               }

               parseState.elementState = 0;
            }
            else if (infoElement.elementKind != 2006)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else if (!infoElement.qualified)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else
            {
               parseState.elementState = 0;
               result = edit.setupElement(2006, this.transform.top10);
            }

            break;
         case 5:
            if (infoElement.elementKind != 2007)
            {
               parseState.elementIndex = parseState.saveCount2;
               parseState.elementState = 0;
            }
            else if (infoElement == ElementInfo.NOELEMENT)
            {
               if (edit.hasLogger())
               {
                  edit.getLogger().logWarning("The element '" + edit.getFullPath() + "' ended invalidly");
               }

               if (edit.hasScrubContext())
               {
                  edit.getScrubContext().hasInvalidXML = true;
               }

               parseState.elementState = 0;
            }
            else if (infoElement.elementKind != 2007)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else if (!infoElement.qualified)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else
            {
               parseState.elementState = 0;
               result = edit.setupElement(2007, this.transform.customFilters);
            }

            break;
         case 6:
            if (infoElement.elementKind != 2008)
            {
               parseState.elementIndex = parseState.saveCount2;
               parseState.elementState = 0;
            }
            else if (infoElement == ElementInfo.NOELEMENT)
            {
               if (edit.hasLogger())
               {
                  edit.getLogger().logWarning("The element '" + edit.getFullPath() + "' ended invalidly");
               }

               if (edit.hasScrubContext())
               {
                  edit.getScrubContext().hasInvalidXML = true;
               }

               parseState.elementState = 0;
            }
            else if (infoElement.elementKind != 2008)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else if (!infoElement.qualified)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else
            {
               parseState.elementState = 0;
               result = edit.setupElement(2008, this.transform.dynamicFilter);
            }

            break;
         case 7:
            if (infoElement.elementKind != 2009)
            {
               parseState.elementIndex = parseState.saveCount2;
               parseState.elementState = 0;
            }
            else if (infoElement == ElementInfo.NOELEMENT)
            {
               if (edit.hasLogger())
               {
                  edit.getLogger().logWarning("The element '" + edit.getFullPath() + "' ended invalidly");
               }

               if (edit.hasScrubContext())
               {
                  edit.getScrubContext().hasInvalidXML = true;
               }

               parseState.elementState = 0;
            }
            else if (infoElement.elementKind != 2009)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else if (!infoElement.qualified)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else
            {
               parseState.elementState = 0;
               result = edit.setupElement(2009, this.transform.colorFilter);
            }

            break;
         case 8:
            if (infoElement.elementKind != 2010)
            {
               parseState.elementIndex = parseState.saveCount2;
               parseState.elementState = 0;
            }
            else if (infoElement == ElementInfo.NOELEMENT)
            {
               if (edit.hasLogger())
               {
                  edit.getLogger().logWarning("The element '" + edit.getFullPath() + "' ended invalidly");
               }

               if (edit.hasScrubContext())
               {
                  edit.getScrubContext().hasInvalidXML = true;
               }

               parseState.elementState = 0;
            }
            else if (infoElement.elementKind != 2010)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else if (!infoElement.qualified)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else
            {
               parseState.elementState = 0;
               result = edit.setupElement(2010, this.transform.iconFilter);
            }

            break;
         case 9:
            if (infoElement.elementKind != 2003)
            {
               parseState.elementIndex = parseState.saveCount2;
               parseState.elementState = 0;
            }
            else if (infoElement == ElementInfo.NOELEMENT)
            {
               if (edit.hasLogger())
               {
                  edit.getLogger().logWarning("The element '" + edit.getFullPath() + "' ended invalidly");
               }

               if (edit.hasScrubContext())
               {
                  edit.getScrubContext().hasInvalidXML = true;
               }

               parseState.elementState = 0;
            }
            else if (infoElement.elementKind != 2003)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else if (!infoElement.qualified)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else
            {
               parseState.elementState = 0;
               result = edit.setupElement(2003, this.transform.extensionListType);
            }

            break;
         // The sentinel end marker ends the method with 0; any real element here is unexpected and
         // goes through invalidElement, and the loop keeps going until the sentinel comes back.
         case 0:
            if (infoElement != ElementInfo.NOELEMENT)
            {
               infoElement = edit.invalidElement(infoElement, 17612, 17613, 17614);
            }
            else
            {
               result = 0;
            }

            break;
         // An unknown state is reset to 0, and the next pass handles the same element as
         // unexpected.
         default:
            edit.levels[edit.elementLevel].elementState = 0;
         }
      }

      return result;
   }

   /**
    * Maps each of the seven accepted child kinds to its state in moveNextChild; for example, 2003
    * maps to 9, whose type is extensionListType.
    */
   private int nextState(XmlCursor edit, ElementInfo infoElement)
      throws IOException
   {
      switch (infoElement.elementKind)
      {
      case 2003:
         return 9;
      case 2005:
         return 3;
      case 2006:
         return 4;
      case 2007:
         return 5;
      case 2008:
         return 6;
      case 2009:
         return 7;
      case 2010:
         return 8;
      }

      // Any other kind maps to state 0, where moveNextChild treats the element as invalid.
      return 0;
   }
}
