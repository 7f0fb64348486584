/*
 * Handles a container element in the ms_2009_sheet_main namespace that writes no attributes of its
 * own and holds a sequence of child elements of kind 2256. sendEvent and sendEndEvent route start
 * and end events to a registered SheetMainHandler2 or to the generic listener. write and unbind
 * rebuild the element's name and prefix and reset its attribute count. moveNextChild uses
 * elementIndex and saveCount2 on the level's ParseState to count children across calls, so it must
 * be called once per child until it returns 0.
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

public final class IgnoredErrorsHandler extends Object
       implements CursorState, Cloneable
{
   final MS2009SheetMainTransform transform;

   public IgnoredErrorsHandler(MS2009SheetMainTransform _t)
   {
       transform = _t;
   }

   public IgnoredErrorsHandler()
   {
       this(null);
   }
    public boolean pending;

    public boolean modified;

    public boolean isModified() { return modified; }
    private boolean initialized = false;


   public final void readData(XmlCursor cursor)
      throws java.io.IOException
   {
      pending = false;
   }

   /**
    * Stores the cursor for unbind and, when a namespace handler exists, records it on the level's
    * state.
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
         ((SheetMainHandler2)eventHandler).endIgnoredErrorsHandler(state.elementId, state.element);
      } else {
         context.eventHandler.endElement(state.element);
      }
   }

   /**
    * The copy drops the cursor reference, so unbind on a clone needs a prior sendEvent. The Error
    * follows only a refused Object.clone, which the Cloneable declaration rules out.
    */
   public final Object clone()
   {
      try
      {
         IgnoredErrorsHandler copy = (IgnoredErrorsHandler)super.clone();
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
      // Lays out the buffer with the local name at offset 0 and any non-default prefix right after
      // it. writeBody then resets the attribute count.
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
      this.writeBody(instanceMap, namespaceResolver, element);
   }

   public final void unbind()
      throws java.io.IOException
   {
      // Runs only while a rewrite is pending, and clears the flag first so a second call does
      // nothing.
      if (!this.pending) return;
      this.pending = false;
      final XmlCursor cursor = this.context;
      ElementInfo element = cursor.levels[cursor.elementLevel].element;
      ElementInfo outElement = cursor.levels[cursor.elementLevel].element;
      cursor.protectBuffer(element.buf);
      writeBody(cursor, outElement, element);
   }

   public final void writeBody(TransformLookup instanceMap, NamespaceResolver namespaceResolver, ElementInfo outElement)
      throws java.io.IOException
   {
      outElement.modified = true;
      ElementInfo element = null;

      // No attributes are written, so after writeBody the element carries only its name and
      // prefix.
      outElement.attributeCount = 0;

   }

    public final int moveNextChild(final XmlCursor cursor)
        throws java.io.IOException
    {
        int result = -1;
        final ParseState state = cursor.levels[cursor.elementLevel];
        // An empty element at the level entry below has no children, so 0 is returned without
        // reading.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) return 0;
        ElementInfo element = cursor.readElementWithMC(transform,
                                                       false,
                                                       12363,
                                                       12364,
                                                       12365);
        if (element == null) return 0;

        state.inPreorder = false;
        while (result < 0)
        {
            switch (state.elementState)
            {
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
                // States 1 to 3 break to the bottom of the loop, which saves the outer count and
                // starts the child sequence.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                break;

            case 2:
            case 3:
                break;

            // State 4 means a child was handed out on the previous call. Counting it and falling
            // into state 5 tests the next element.
            case 4:
                // the previous child has been handled; count it and look for the next one
                state.elementIndex++;
            case 5:
                // After at least one child, any element not of kind 2256 ends the sequence: the
                // saved count is restored and state 0 then requires the end marker. For example,
                // with children A(2256), A, B: elementIndex becomes 1, then 2, and B at index 2
                // switches to state 0, where B is rejected.
                if (state.elementIndex >= 1 &&
                     element.elementKind != 2256)
                {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    continue;
                }
                // The end marker at index 0 means no 2256 child appeared. A warning is logged and
                // the input flagged invalid before finishing through state 0.
                if (element == ElementInfo.NOELEMENT)
                { // end of children
                    if (cursor.hasLogger() )cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly" ); //$NON-NLS-1$ //$NON-NLS-2$
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2256)
                {
                    element = cursor.invalidElement(element, 12363, 12364, 12365);
                    continue;
                }
                if (!element.qualified)
                {
                    element = cursor.invalidElement(element, 12363, 12364, 12365);
                    continue;
                }
                // State 4 is stored before setup, so the next call counts this child before
                // examining another.
                state.elementState = 4;
                result = cursor.setupElement(2256, transform.spareType4);
                continue;

            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
            // Saves the outer elementIndex in saveCount2 and restarts counting at 0, so a nested
            // sequence does not overwrite the outer count. State 5 then runs on the next loop
            // pass.
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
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
