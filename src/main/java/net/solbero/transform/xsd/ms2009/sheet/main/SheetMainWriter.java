/*
 * Re-emits parsed sheet XML by forwarding each event to the xmlEventHandler field inherited
 * through SheetMainHandler2, and does nothing for an event while that field is null. Every typed
 * start callback goes through writeStartElement, which unbinds the child state if it reports a
 * modification, writes the start tag and then the element's simple content. Every end callback,
 * including the two-argument handle, goes through writeEndElement, and eventText forwards
 * character data unchanged. The int type argument is never read, and no nesting stack is kept, so
 * tags are written in the order the calls arrive and keeping them balanced rests with the caller.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

/**
 * Passes every start, end and text event straight through to the attached
 * XML event handler, if there is one.
 */
public class SheetMainWriter extends net.solbero.transform.xsd.ms2009.sheet.main.SheetMainHandler2 {
   /**
    * Hands the parent straight to SheetMainHandler2; this writer sets up no state of its own
    * beyond what the superclass holds.
    */
   public SheetMainWriter(net.solbero.core.ParentedTransform parent)
   {
      super(parent);
   }
   
   /**
    * Parentless form, which also defers entirely to the superclass constructor.
    */
   public SheetMainWriter()
   {
      super();
   }
   
   // A modified child state is unbound before the element is written out.
   private void writeStartElement(net.solbero.core.xml.ElementInfo elementInfo,
                                  net.solbero.core.xml.CursorState childState)
      throws java.io.IOException
   {
      // With a null handler the whole start is skipped, including the unbind below, so a modified
      // child state stays bound when nothing is written.
      if (xmlEventHandler != null)
      {
         // Only a state whose isModified() returns true is unbound; an unmodified one is passed
         // over untouched.
         if (childState.isModified())
         {
            // Unbinding happens before startElement, so if the handler then throws an IOException
            // the child state has already been unbound.
            childState.unbind();
         }
         // The start tag goes out before any text, so simple content lands inside the element
         // rather than ahead of it.
         xmlEventHandler.startElement(elementInfo);
         // A length of zero or below sends no text event, leaving a bare start tag until later
         // child or end events arrive.
         if (elementInfo.simpleContentLength > 0)
         {
            // Example: with simpleContentOffset 12 and simpleContentLength 4, the handler receives
            // buf with offset 12 and length 4, which covers the characters at indexes 12 through
            // 15 of the element's buffer.
            xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
         }
      }
   }
   
   /**
    * Emits only the end tag. It receives no child state, so closing never unbinds anything, and
    * matching it to an open start tag is left to the caller.
    */
   private void writeEndElement(net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      // Same null guard as the start path, so an element skipped when opened is also skipped when
      // closed.
      if (xmlEventHandler != null)
      {
         xmlEventHandler.endElement(elementInfo);
      }
   }
   
   /**
    * Forwards character data as given; unlike the simple-content path it applies no length check,
    * so a zero-length span still reaches the handler.
    */
   @Override
   public void eventText(StringBuffer buf, int offset, int len)
      throws java.io.IOException
   {
      // Without a handler the text is dropped, not buffered for a handler attached later.
      if (xmlEventHandler != null)
      {
         xmlEventHandler.text(buf, offset, len);
      }
   }
   
   /**
    * An ElementHandler2007 start writes the start tag plus any simple content; the type code plays
    * no part in what is emitted.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ElementHandler2007 childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Carries no child state and routes to writeEndElement, so it acts as a close event; the type
    * argument is not read.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * A modified ConditionalFormatting is unbound before its start tag is written; for this call to
    * compile the type must be assignable to CursorState.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ConditionalFormatting childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Closing ConditionalFormatting writes only the end tag; nothing is unbound on this side.
    */
   @Override
   public void endConditionalFormatting(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * With no handler attached, a BookViewElement start writes nothing and the state keeps its
    * modified binding.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.BookViewElement childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endBookViewElement(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * FormulaHandler content is emitted right after its start tag, ahead of any later event for
    * this element.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.FormulaHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * The end tag for the formula element is not checked against an open start; balance is the
    * caller's concern.
    */
   @Override
   public void endFormulaHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A DataValidation whose simpleContentLength is zero yields a start tag with no text event
    * after it.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.DataValidation childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endDataValidation(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * If the handler throws while a modified CollectionElementHandler is being opened, the state is
    * already unbound by then.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.CollectionElementHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endCollectionElementHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * SparklineGroup must be a CursorState subtype to be passed to writeStartElement; type is
    * ignored.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SparklineGroup childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Skipped silently when no handler is set, mirroring the start callback.
    */
   @Override
   public void endSparklineGroup(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * A CustomFilters start unbinds the state only if it reports a modification, then writes tag
    * and content.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.CustomFilters childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endCustomFilters(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   
   /**
    * ConditionalFormattingHandler start: tag first, then simple content when its length is
    * positive.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ConditionalFormattingHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endConditionalFormattingHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A DefaultImageDpiState start unbinds a modified state and writes the tag and its simple
    * content.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.DefaultImageDpiState childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * This end callback is named endImageSettingsElement rather than after a child type; it writes
    * the end tag exactly as every other close does.
    */
   @Override
   public void endImageSettingsElement(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * ChildListHandler opens like the rest; the int type argument never influences the output.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ChildListHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endChildListHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * No handler means SlicerReferenceElement is neither unbound nor written.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SlicerReferenceElement childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSlicerReferenceElement(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * SheetChildList is unbound before writing only when isModified() is true.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SheetChildList childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * The closing tag for SheetChildList passes straight through; no child state reaches this path.
    */
   @Override
   public void endSheetChildList(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * RelationshipIdHandler content, when present, follows its start tag in the same call.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.RelationshipIdHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endRelationshipIdHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * CacheHierarchyHandler must be assignable to CursorState for this delegation to compile.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.CacheHierarchyHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endCacheHierarchyHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A DimensionBinder with zero simple content length produces only the start tag here.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.DimensionBinder childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Closing tags are written in call order with no stack, so an unmatched close is passed on
    * unchanged.
    */
   @Override
   public void endDimensionBinder(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * EmptyElementHandler goes through the same start path; any simple content is still written if
    * its length is positive.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.EmptyElementHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endEmptyElementHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A modified UniqueNameHandler loses its binding before its start tag is sent, not afterwards.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.UniqueNameHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endUniqueNameHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * ElementContainerHandler start is dropped entirely while no handler is attached.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ElementContainerHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endElementContainerHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * SheetChildHandler opens through writeStartElement; the type code is unused.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SheetChildHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSheetChildHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * FlagAttributesHandler: unbind if modified, then start tag, then any positive-length text.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.FlagAttributesHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * The end tag for FlagAttributesHandler is written only while a handler is set.
    */
   @Override
   public void endFlagAttributesHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * CountBinder is passed on as a CursorState; its concrete type does not change what gets
    * written.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.CountBinder childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endCountBinder(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * If startElement throws for a modified HierarchyAttributeWriter, the unbind has already taken
    * effect.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.HierarchyAttributeWriter childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endHierarchyAttributeWriter(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * OlapAttributesWriter content follows the start tag only when simpleContentLength exceeds
    * zero.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.OlapAttributesWriter childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endOlapAttributesWriter(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A PivotFieldExtension start does nothing at all with no handler, leaving its binding in
    * place.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.PivotFieldExtension childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Closing a PivotFieldExtension never touches its state; unbinding happens only on the opening
    * side.
    */
   @Override
   public void endPivotFieldExtension(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * FilterHandler follows the shared start path; the type argument is discarded.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.FilterHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endFilterHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A ConditionalFormatRule that is unmodified is written without being unbound.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ConditionalFormatRule childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endConditionalFormatRule(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * IconSetHandler must be a CursorState subtype for this call to compile.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.IconSetHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * End tag only; whether a matching start was written is not checked.
    */
   @Override
   public void endIconSetHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * ColorListHandler emits its start tag before its text, keeping the content inside the element.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ColorListHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endColorListHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A DataBarParser with negative or zero content length gets no text event.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.DataBarParser childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endDataBarParser(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A modified IgnoredErrorAttributes is unbound first, so a throwing handler still leaves it
    * unbound.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.IgnoredErrorAttributes childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endIgnoredErrorAttributes(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * SheetMainOptions start is suppressed, including the unbind, when no handler is attached.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SheetMainOptions childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Closing SheetMainOptions writes the end tag with no further work.
    */
   @Override
   public void endSheetMainOptions(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   
   /**
    * SlicerCacheHandler opens through the shared helper; type has no effect on the output.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SlicerCacheHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSlicerCacheHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * CalculatedMembersTransform is passed as a CursorState; only isModified() and unbind() are
    * used on it.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.CalculatedMembersTransform childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endCalculatedMembersTransform(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * AltTextExtension text is sent from the element's buffer at its recorded offset and length.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.AltTextExtension childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endAltTextExtension(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * An IconSetRule reporting no modification keeps its binding while its start tag is written.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.IconSetRule childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Skipped along with its start whenever the handler is null.
    */
   @Override
   public void endIconSetRule(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * ExtensionListHandler start writes a tag and, if present, simple content in one call.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ExtensionListHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endExtensionListHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * With no handler a PivotAreaContainer start is a no-op, and the state is left bound.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.PivotAreaContainer childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endPivotAreaContainer(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * SheetChildHandler2 goes through the same path as SheetChildHandler; the type code is ignored.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SheetChildHandler2 childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSheetChildHandler2(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A modified AllocationMethodHandler is unbound before the handler sees its start tag.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.AllocationMethodHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * The close writes the end tag only and passes no state, so no unbinding occurs here.
    */
   @Override
   public void endAllocationMethodHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * FormulaBinder content follows the start tag only when its simple content length is positive.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.FormulaBinder childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endFormulaBinder(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * ValueTypeHandler must be assignable to CursorState for this delegation to compile.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ValueTypeHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endValueTypeHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * XstringElementHandler start: tag, then text covering simpleContentLength characters from
    * simpleContentOffset.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.XstringElementHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endXstringElementHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A throwing handler still leaves a modified NamedAttributeHandler unbound, since unbinding
    * comes first.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.NamedAttributeHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endNamedAttributeHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * SlicerStyleElementParser start is skipped outright while no handler is attached.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SlicerStyleElementParser childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * The end tag is emitted in call order; nothing confirms it matches the last open element.
    */
   @Override
   public void endSlicerStyleElementParser(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * DdeLink follows the shared start path; the int type is never consulted.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.DdeLink childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endDdeLink(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * An unmodified IgnoreAttributeBinding is written without calling unbind.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.IgnoreAttributeBinding childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endIgnoreAttributeBinding(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * IgnoredErrorHandler content of length zero produces no text event.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.IgnoredErrorHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endIgnoredErrorHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * CountAttributeHandler is unbound only on the opening side, and only when isModified() is
    * true.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.CountAttributeHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Closing CountAttributeHandler writes the end tag and nothing else.
    */
   @Override
   public void endCountAttributeHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * ScopedRule start writes nothing when the handler is null, so any modification stays bound.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ScopedRule childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endScopedRule(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * DefaultSlicerStyleBinder must be a CursorState subtype for this call to compile.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.DefaultSlicerStyleBinder childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endDefaultSlicerStyleBinder(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * ChildElementHandler text, when present, is sent right after its start tag.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ChildElementHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endChildElementHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * ExtLstHandler opens like the other extension-list handlers; type has no effect.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ExtLstHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endExtLstHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A modified IgnoredErrorHandler2 is unbound before startElement runs, not after.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.IgnoredErrorHandler2 childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }

   /**
    * End tag only; no nesting check is made before writing it.
    */
   @Override
   public void endIgnoredErrorHandler2(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * IgnoredErrorsHandler start is dropped while no handler is set.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.IgnoredErrorsHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endIgnoredErrorsHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * ProtectedRange follows the shared start path: unbind if modified, tag, then positive-length
    * content.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ProtectedRange childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endProtectedRange(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * IconSetBinder content with zero length yields only the start tag.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.IconSetBinder childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endIconSetBinder(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A ValAttributeState start unbinds a modified state and writes its tag and any simple content.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ValAttributeState childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * This end callback is named endValueElementHandler rather than after a child type; it closes
    * through writeEndElement like the rest.
    */
   @Override
   public void endValueElementHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * CustomFiltersState is passed on as a CursorState; the type argument is unused.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.CustomFiltersState childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Named endBooleanAndElement rather than after a child type, this close still only writes the
    * end tag through writeEndElement.
    */
   @Override
   public void endBooleanAndElement(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * CustomFilter start is skipped entirely with a null handler, leaving its state bound.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.CustomFilter childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endCustomFilter(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A SortCondition that reports no modification is written without being unbound.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SortCondition childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Closing a SortCondition never touches the child state.
    */
   @Override
   public void endSortCondition(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * NamedEntry content follows its start tag when simpleContentLength is positive.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.NamedEntry childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }

   @Override
   public void endNamedEntry(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * ValAttributeHandler must be assignable to CursorState for this delegation to compile.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ValAttributeHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endValAttributeHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * If the handler throws while a modified ExtensionListTransform is opened, it has already been
    * unbound.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ExtensionListTransform childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endExtensionListTransform(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * FormControlProperties follows the shared start path; the type code is discarded.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.FormControlProperties childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endFormControlProperties(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * IdAttributeHandler start emits nothing when no handler is attached.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.IdAttributeHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * End tag only, written in call order with no matching against open elements.
    */
   @Override
   public void endIdAttributeHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * An ElementHandler2074 start unbinds a modified state first, then writes the tag and content.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ElementHandler2074 childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endElementHandler2074(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * SlicerElement text is taken from its buffer at simpleContentOffset for simpleContentLength
    * characters.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SlicerElement childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSlicerElement(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * A NameSourceHandler with zero content length yields a start tag with no text after it.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.NameSourceHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endNameSourceHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * ChoiceElementHandler is passed as a CursorState; only its modification flag and unbind are
    * used.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ChoiceElementHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Skipped whenever the handler is null, just as its opening was.
    */
   @Override
   public void endChoiceElementHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * ChildSequenceHandler opens through the shared helper; the int type is ignored.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ChildSequenceHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endChildSequenceHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * SheetEntry start writes nothing with no handler, so any modification stays bound.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SheetEntry childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSheetEntry(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * A modified SheetNameElement2 is unbound before its start tag reaches the handler.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SheetNameElement2 childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSheetNameElement2(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * NumberedAttributeWriter must be a CursorState subtype for this call to compile.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.NumberedAttributeWriter childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * The close passes no state, so NumberedAttributeWriter is never unbound on this side.
    */
   @Override
   public void endNumberedAttributeWriter(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * StartItemHandler content is emitted after its start tag only when its length is positive.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.StartItemHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endStartItemHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * ParentElementHandler follows the shared start path; type does not change the output.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.ParentElementHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endParentElementHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * An unmodified UniqueNameElementHandler keeps its binding while being written.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.UniqueNameElementHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endUniqueNameElementHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * CountElementHandler start is suppressed entirely while the handler is null.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.CountElementHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * End tag only; balancing it against starts is the caller's concern.
    */
   @Override
   public void endCountElementHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A handler exception during a PivotCache start leaves a modified state already unbound.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.PivotCache childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endPivotCache(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * CountedElementTransform content with zero length results in only the start tag.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.CountedElementTransform childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endCountedElementTransform(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * NameAttributeBinding is passed on as a CursorState; type is ignored.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.NameAttributeBinding childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endNameAttributeBinding(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * PivotFieldBinding start: unbind if modified, start tag, then any positive-length text.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.PivotFieldBinding childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Closing PivotFieldBinding writes the end tag while a handler is set and nothing otherwise.
    */
   @Override
   public void endPivotFieldBinding(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * TabularSlicerCacheItemsParser start writes nothing with no handler attached.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.TabularSlicerCacheItemsParser childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endTabularSlicerCacheItemsParser(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * RowColumnMarker must be assignable to CursorState for this delegation to compile.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.RowColumnMarker childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endRowColumnMarker(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * SimpleContentHandler3 text follows its start tag when simpleContentLength exceeds zero.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SimpleContentHandler3 childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSimpleContentHandler3(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A modified EnumSimpleContentHandler is unbound before startElement is called.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.EnumSimpleContentHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Closing writes only the end tag; no state is unbound here.
    */
   @Override
   public void endEnumSimpleContentHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * SimpleEnumBinder follows the shared start path; the type argument is unused.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SimpleEnumBinder childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSimpleEnumBinder(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * SimpleContentHandler4 with zero content length yields a bare start tag.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SimpleContentHandler4 childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSimpleContentHandler4(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * SimpleContentHandler5 start is dropped while the handler is null, leaving the state bound.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SimpleContentHandler5 childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSimpleContentHandler5(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * EnumSimpleContentHandler2 is passed as a CursorState; only isModified() and unbind() are
    * called on it.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.EnumSimpleContentHandler2 childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endEnumSimpleContentHandler2(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * SimpleContentHandler writes its tag and then its buffered text span in a single call.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SimpleContentHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * End tag only, written in arrival order with no check against open starts.
    */
   @Override
   public void endSimpleContentHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * An unmodified SimpleEnumContentHandler is written without calling unbind.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SimpleEnumContentHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSimpleEnumContentHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * If startElement throws for a modified EnumValueHandler, the unbind has already happened.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.EnumValueHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endEnumValueHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * CustomFilterOperator start emits nothing when no handler is attached.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.CustomFilterOperator childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endCustomFilterOperator(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * SimpleEnumBinderAlt must be a CursorState subtype for this call to compile.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SimpleEnumBinderAlt childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * The close passes no child state, so nothing is unbound when this element ends.
    */
   @Override
   public void endSimpleEnumBinderAlt(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * SimpleContentHandlerB text follows its start tag only for a positive content length.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SimpleContentHandlerB childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSimpleContentHandlerB(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * SimpleEnumAltHandler goes through the shared start path; the type code has no effect.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SimpleEnumAltHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSimpleEnumAltHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * A modified SimpleContentHandler2 is unbound before its start tag is written.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SimpleContentHandler2 childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSimpleContentHandler2(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * SimpleContentHandlerA start is skipped entirely with a null handler.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SimpleContentHandlerA childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endSimpleContentHandlerA(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * SimpleContentHandlerC with zero content length produces only the start tag.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SimpleContentHandlerC childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Skipped along with its start whenever no handler is set.
    */
   @Override
   public void endSimpleContentHandlerC(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }

   /**
    * EnumContentHandler is passed as a CursorState; its concrete type does not alter the output.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.EnumContentHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endEnumContentHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * EnumerationElement start: unbind if modified, tag, then any simple content.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.EnumerationElement childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   @Override
   public void endEnumerationElement(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }
   
   /**
    * A SimpleEnumHandler that reports no modification keeps its binding while its start tag is
    * written.
    */
   @Override
   public void handle(int type, net.solbero.core.xml.ElementInfo elementInfo,
                 net.solbero.transform.xsd.ms2009.sheet.main.SimpleEnumHandler childState)
      throws java.io.IOException
   {
      writeStartElement(elementInfo, childState);
   }
   
   /**
    * Closing the last handled type writes only the end tag, like every other close in this writer.
    */
   @Override
   public void endSimpleEnumHandler(int type, net.solbero.core.xml.ElementInfo elementInfo)
      throws java.io.IOException
   {
      writeEndElement(elementInfo);
   }


}
