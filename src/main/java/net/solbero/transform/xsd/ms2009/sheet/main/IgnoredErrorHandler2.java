/*
 * Holds the boolean attributes of one ms_2009_sheet_main element as pairs of fields, a has flag
 * and a value, and writes them back into an element buffer. sendEvent stores the cursor and routes
 * the start event either to a registered SheetMainHandler2 or to the generic listener;
 * sendEndEvent routes the end event the same way. write and unbind rebuild the element and then
 * call writeAttributes, which emits each flagged attribute in a fixed order. moveNextChild accepts
 * at most one qualified child of kind 4009, resolving its type and name id lazily through the
 * shared transform.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IgnoredErrorHandler2 extends Object
       implements CursorState, Cloneable
{
   /**
    * Shared with moveNextChild, which caches a foreign type and name id on it and reads element
    * ids through it.
    */
   final MS2009SheetMainTransform transform;

   public IgnoredErrorHandler2(MS2009SheetMainTransform _t)
   {
       transform = _t;
   }

   public IgnoredErrorHandler2()
   {
       this(null);
   }
    /**
     * When true, unbind rewrites the current element's attributes; readData and unbind both clear
     * it.
     */
    public boolean pending;

    public boolean modified;

    public boolean isModified() { return modified; }
    private boolean initialized = false;

    /**
     * Each attribute has a pair of fields: the has flag decides whether it is written at all, and
     * the value field holds what is written. A value left unflagged is never emitted.
     */
    public boolean evalErrorValue;
    public boolean hasEvalError;
    public boolean twoDigitTextYearValue;
    public boolean hasTwoDigitTextYear;
    public boolean numberStoredAsTextValue;
    public boolean hasNumberStoredAsText;
    public boolean formulaValue;
    public boolean hasFormula;
    public boolean formulaRangeValue;
    public boolean hasFormulaRange;
    public boolean unlockedFormulaValue;
    public boolean hasUnlockedFormula;
    public boolean emptyCellReferenceValue;
    public boolean hasEmptyCellReference;
    public boolean listDataValidationValue;
    public boolean hasListDataValidation;
    public boolean calculatedColumnValue;
    public boolean hasCalculatedColumn;


   public final void readData(XmlCursor cursor)
      throws java.io.IOException
   {
      pending = false;
   }

   /**
    * Stores the cursor for unbind. When a namespace handler exists it is also recorded on the
    * level's state, so later processing at this level can find it.
    */
   public final void sendEvent(XmlCursor context)
      throws java.io.IOException
   {
      this.context = context;
      ParseState state = context.levels[context.elementLevel];
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
      if (eventHandler != null)
      {
         ((SheetMainHandler2)eventHandler).handle(state.elementId, state.element,
            this);
         state.namespaceHandler = eventHandler;
      } else {
         context.eventHandler.startElement(state.element);
      }
   }

   public final void sendEndEvent(XmlCursor context)
      throws java.io.IOException
   {
      ParseState state = context.levels[context.elementLevel];
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
      if (eventHandler != null)
      {
         ((SheetMainHandler2)eventHandler).endIgnoredErrorHandler2(state.elementId, state.element);
      } else {
         context.eventHandler.endElement(state.element);
      }
   }

   /**
    * The copy drops the cursor reference, so a clone must get its own through sendEvent before
    * unbind can use it. The Error is reachable only if Object.clone refuses, which does not happen
    * because the class implements Cloneable.
    */
   public final Object clone()
   {
      try
      {
         IgnoredErrorHandler2 copy = (IgnoredErrorHandler2)super.clone();
         copy.context = null;
         return copy;
      } catch (CloneNotSupportedException ex) {}
      throw new Error("Can't happen???"); //$NON-NLS-1$
   }

   public void setVariables(XmlCursor cursor)
      throws java.io.IOException
   {
   }

   public final void write(TransformLookup instanceMap, NamespaceResolver namespaceResolver, XmlNamespace namespace, String localName, ElementInfo element)
      throws java.io.IOException
   {
      // Resets the element and lays out its buffer: the local name from offset 0, then the prefix
      // when the namespace is not the default, then the attributes. For example, a 12-character
      // name gives elementLength 12 and prefixOffset 12.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(localName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      if (element.elementNamespace == element.defaultNamespace) {
         element.prefixLength = 0;
      } else {
         String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      this.writeAttributes(instanceMap, namespaceResolver, element);
   }

   public final void unbind()
      throws java.io.IOException
   {
      // Returns early unless a rewrite is pending, and clears the flag first so repeated calls
      // write once.
      if (!this.pending) return;
      this.pending = false;
      final XmlCursor cursor = this.context;
      ElementInfo element = cursor.levels[cursor.elementLevel].element;
      ElementInfo outElement = cursor.levels[cursor.elementLevel].element;
      // The element buffer is protected before writeAttributes appends to it.
      cursor.protectBuffer(element.buf);
      writeAttributes(cursor, outElement, element);
   }

   public final void writeAttributes(TransformLookup instanceMap, NamespaceResolver namespaceResolver, ElementInfo outElement)
      throws java.io.IOException
   {
      // Marks the element modified and resets attributeCount to 0, so earlier attributes are
      // overwritten rather than added to. Attribute slots are reused, and newAttribute is called
      // only for a null slot.
      outElement.modified = true;
      net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
      outElement.attributeCount = 0;

      // Each block stores the value before the name in the buffer and records both spans.
      // StringBuffer.append(boolean) writes "true" or "false". For example, with only hasFormula
      // set and formulaValue true, the buffer gains "true" (valueLength 4) then "formula"
      // (nameLength 7), and attributeCount ends at 1.
      if (this.hasEvalError)
      {
         if (outElement.attributes[outElement.attributeCount] == null)
         {
            outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
         }
         attribute = outElement.attributes[outElement.attributeCount];
         outElement.attributeCount++;
         // Every attribute is written as kind 0 with no prefix and the unknownNamespace marker, so
         // the names are emitted unqualified.
         attribute.kind = 0;
         StringBuffer buf = outElement.buf;
         attribute.valueOffset = buf.length();
         buf.append(evalErrorValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("evalError");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

      // Each flagged attribute takes the next slot in the same order as the fields are declared,
      // so output order never depends on input order.
      if (this.hasTwoDigitTextYear)
      {
         if (outElement.attributes[outElement.attributeCount] == null)
         {
            outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
         }
         attribute = outElement.attributes[outElement.attributeCount];
         outElement.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = outElement.buf;
         attribute.valueOffset = buf.length();
         buf.append(twoDigitTextYearValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("twoDigitTextYear");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

      if (this.hasNumberStoredAsText)
      {
         if (outElement.attributes[outElement.attributeCount] == null)
         {
            outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
         }
         attribute = outElement.attributes[outElement.attributeCount];
         outElement.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = outElement.buf;
         attribute.valueOffset = buf.length();
         buf.append(numberStoredAsTextValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("numberStoredAsText");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

      if (this.hasFormula)
      {
         if (outElement.attributes[outElement.attributeCount] == null)
         {
            outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
         }
         attribute = outElement.attributes[outElement.attributeCount];
         outElement.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = outElement.buf;
         attribute.valueOffset = buf.length();
         buf.append(formulaValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("formula");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

      if (this.hasFormulaRange)
      {
         if (outElement.attributes[outElement.attributeCount] == null)
         {
            outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
         }
         attribute = outElement.attributes[outElement.attributeCount];
         outElement.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = outElement.buf;
         attribute.valueOffset = buf.length();
         buf.append(formulaRangeValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("formulaRange");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

      if (this.hasUnlockedFormula)
      {
         if (outElement.attributes[outElement.attributeCount] == null)
         {
            outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
         }
         attribute = outElement.attributes[outElement.attributeCount];
         outElement.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = outElement.buf;
         attribute.valueOffset = buf.length();
         buf.append(unlockedFormulaValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("unlockedFormula");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

      if (this.hasEmptyCellReference)
      {
         if (outElement.attributes[outElement.attributeCount] == null)
         {
             outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
         }
         attribute = outElement.attributes[outElement.attributeCount];
         outElement.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = outElement.buf;
         attribute.valueOffset = buf.length();
         buf.append(emptyCellReferenceValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("emptyCellReference");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

      if (this.hasListDataValidation)
      {
         if (outElement.attributes[outElement.attributeCount] == null)
         {
            outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
         }
         attribute = outElement.attributes[outElement.attributeCount];
         outElement.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = outElement.buf;
         attribute.valueOffset = buf.length();
         buf.append(listDataValidationValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("listDataValidation");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

      // This is the last block, so attributeCount ends up equal to the number of has flags that
      // are set.
      if (this.hasCalculatedColumn)
      {
         if (outElement.attributes[outElement.attributeCount] == null)
         {
            outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
         }
         attribute = outElement.attributes[outElement.attributeCount];
         outElement.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = outElement.buf;
         attribute.valueOffset = buf.length();
         buf.append(calculatedColumnValue);
         attribute.valueLength = buf.length() - attribute.valueOffset;
         attribute.nameOffset = buf.length();
         buf.append("calculatedColumn");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = XmlNamespace.unknownNamespace;
      }

   }

    public final int moveNextChild(final XmlCursor cursor)
        throws java.io.IOException
    {
        int result = -1;
        final ParseState state = cursor.levels[cursor.elementLevel];
        // An empty element at the level entry below has no children to read, so 0 is returned at
        // once.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) return 0;
        ElementInfo element = cursor.readElementWithMC(transform,
                                                       false,
                                                       12363,
                                                       12364,
                                                       12365);
        // A null result from the read also ends the children with 0.
        if (element == null) return 0;

        // Loops until a result is set. An element that is rejected is replaced by whatever
        // invalidElement returns, and the same state is tested again.
        state.inPreorder = false;
        while (result < 0)
        {
            switch (state.elementState)
            {
            // State 0 accepts only the end marker. Any other element is passed to invalidElement
            // before the end is reached.
            case 0:
                if (element != ElementInfo.NOELEMENT)
                {
                    element = cursor.invalidElement(element, 12363, 12364, 12365);
                    continue;
                }
                // end of children
                result = 0;
                continue;

            case 1:
                // State 1 sets up recovery and then falls through to the child check, as states 2
                // and 3 do.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                break;

            case 2:
            case 3:
                break;

            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
            // Reaching the end while a child is still expected logs a warning if a logger is
            // present, flags the scrub context as invalid if there is one, and then finishes
            // through state 0.
            if (element == ElementInfo.NOELEMENT)
            { // end of children
                if (cursor.hasLogger() )cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly" ); //$NON-NLS-1$ //$NON-NLS-2$
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                continue;
            }
            // Only a qualified element of kind 4009 is accepted. Anything else goes to
            // invalidElement.
            if (element.elementKind != 4009)
            {
                element = cursor.invalidElement(element, 12363, 12364, 12365);
                continue;
            }
            if (!element.qualified)
            {
                element = cursor.invalidElement(element, 12363, 12364, 12365);
                continue;
            }
            // State 0 is set before setup, so at most one such child is accepted and the next call
            // expects the end.
            state.elementState = 0;
            // The foreign type and name id are resolved on first use and cached on the shared
            // transform, so later elements skip the lookup. -1 marks the name id as not yet
            // resolved.
            if (transform.spareType1 == null)
                transform.spareType1 = cursor.getForeignType
                                                     ("http://schemas.microsoft.com/office/excel/2006/main", "ST_Sqref"); //$NON-NLS-1$ //$NON-NLS-2$
            if (transform.currentNameId == -1)
                transform.currentNameId = cursor.getForeignNameId
                                                     ("http://schemas.microsoft.com/office/excel/2006/main",
                                                       "sqref"); //$NON-NLS-1$ //$NON-NLS-2$
            result = cursor.setupElement(transform.currentNameId,
                                           transform.spareType1);
        }
        return result;
    }

public XmlCursor context;

   public boolean resolveRef(XmlCursor cursor, int level, StreamState state)
      throws java.io.IOException
   {
      this.context = context;
      this.context.makeActive();
      return false;
   }
}
