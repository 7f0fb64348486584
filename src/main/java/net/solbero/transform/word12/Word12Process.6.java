package net.solbero.transform.word12;

import java.io.IOException;
import java.util.Date;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.NoteElementType;
import net.solbero.api.extract.CheckboxAction;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.Storage;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.transform.msoox.Color;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.msoox.MsooxFactory;
import net.solbero.transform.msoox.OpcPackage;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.PartVisitor;
import net.solbero.transform.xsd.openxml.wordprocessing.Annotation;
import net.solbero.transform.xsd.openxml.wordprocessing.Annotation2;
import net.solbero.transform.xsd.openxml.wordprocessing.AnnotationAttributes;
import net.solbero.transform.xsd.openxml.wordprocessing.AnnotationHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.ElementSequenceHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.IdAuthorDateAttributes;
import net.solbero.transform.xsd.openxml.wordprocessing.IdentifiedElementType;
import net.solbero.transform.xsd.openxml.wordprocessing.IntegerIdHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform;
import net.solbero.transform.xsd.openxml.wordprocessing.OnOffValueHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.RevisionAttributesHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.RevisionDelete;
import net.solbero.transform.xsd.openxml.wordprocessing.RevisionInsert;
import net.solbero.transform.xsd.openxml.wordprocessing.TrackedAnnotation;
import net.solbero.transform.xsd.openxml.wordprocessing.TrackedChange;
import net.solbero.transform.xsd.openxml.wordprocessing.ValAttributeElement;
import net.solbero.transform.xsd.openxml.wordprocessing.WordElementBinding;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingXmlWriter;

/**
 * Word processing transform that extracts from and scrubs document parts; the work on each body
 * part is done by BodyHandler.
 */
public class Word12Process extends ProcessingTransform
    implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform, PartVisitor
{
  enum StyleProperty { HIDDEN, COLOR, LEFTINDENT, RIGHTINDENT, BACKGROUND, HIGHLIGHT };
    
  ScrubFilter context;
  DocumentWriter output;
  private Storage context2;
  private OpcPackage opcPackage = null;
  MsooxFactory factory;
  private PartHandler partHandler;
  ElementSource elementSource;
  Color color;

  /**
   * Writer for body-like parts. It keeps a stack of paragraph states, reports notes and tracked
   * changes to output, clears author names when asked, and turns output off inside revision and
   * annotation ranges when tracked changes are scrubbed.
   */
  class BodyHandler extends WordprocessingXmlWriter {
    boolean hasHidden;
    
    long minLeftIndent;

    /**
     * Read once when the handler is built. Null means no checkbox actions were requested, and
     * checkboxes are left as they are.
     */
    CheckboxAction[] checkboxActions = (CheckboxAction[])context.request.getOption(SecureOptions.CheckboxActions);
    
    class StyleStack
    {
      /**
       * Slots are reused across pushes, so at most one ContentState is allocated per depth. Depth
       * must stay below 256.
       */
      final ContentState styles[] = new ContentState[256];
      int depth;
      
      /**
       * Slot 0 holds defaultFormatting and is never overwritten, since push copies into depth 1
       * and up.
       */
      StyleStack() {
        styles[0] = defaultFormatting;
        depth = 0;
      }
      
      void push() {
        depth += 1;
        if(styles[depth] == null) {
          styles[depth] = new ContentState(false);
        }
        // The new top starts as a copy of the level beneath it, so properties are inherited until
        // overridden.
        styles[depth].overwriteWith(styles[depth-1]);
      }
      
      void pop() {
        // The slot is not cleared; the next push at this depth overwrites it.
        depth -= 1;
      }
      
      ContentState top() {
        return styles[depth];
      }
    }

    /**
     * Paragraph state for one identified element or element sequence, chained to the enclosing one
     * through parent.
     */
    class ParagraphState {
      boolean paragraphOpen = false;
      boolean hasBreak = false;
      boolean cellOpen = false;
      
      boolean collectingDeleted = false;
      boolean collecting = false;
      
      final int level;
      final ParagraphState parent;

      ParagraphState(int level, ParagraphState parent) {
        this.level = level;
        this.parent = parent;
      }
      
      /**
       * Returns the parent state so the caller pops and closes in one assignment. Without a writer
       * or an open paragraph nothing is written, but the state is still popped.
       */
      ParagraphState closeParagraph() throws IOException {
        if(writer != null && paragraphOpen) {
          writer.endElement(XmlNamespace.openxml_wordprocessing, "p");
          paragraphOpen = false;
          hasBreak = false;
          cellOpen = false;
          cellOpen = false;
        }
        return parent;
      }
    }
    
    ParagraphState paragraphState = null;
 
    int fieldDepth;
    
    int cellIndex;
    
    int listDepth = 0;
    int frameDepth = 0;
    
    @Override
    public void startIdentifiedElement(int id, ElementInfo elementInfo, IdentifiedElementType element) throws IOException {
      super.startIdentifiedElement(id, elementInfo, element);
      // A new ParagraphState is pushed for every identified element, one level deeper than the
      // element, before its attributes are read; endIdentifiedElement pops it.
      paragraphState = new ParagraphState(elementInfo.elementLevel + 1, paragraphState);
      element.readAttributes();
      
      // endnote ids are offset so they do not collide with footnote ids
      switch(id) {
      case 0x0BAB: // footnote
        if(element.hasType) {
          switch(element.typeValue) {
          case 0x166:
            output.startNote(NoteElementType.FOOTNOTE, element.idValue.longValue());
            break;
          case 0x2C7:
            output.startNote(NoteElementType.FOOTNOTESEPARATOR, element.idValue.longValue());
            break;
          case 0x2C8:
            output.startNote(NoteElementType.FOOTNOTECONTINUATIONSEPARATOR, element.idValue.longValue());
            break;
          case 0x2C9:
            output.startNote(NoteElementType.FOOTNOTECONTINUATIONNOTICE, element.idValue.longValue());
            break;
          }
        }
        else {
          output.startNote(NoteElementType.FOOTNOTE, element.idValue.longValue());
        }
        break;            
      case 0x0BAC: // endnote
        if(element.hasType) {
          switch(element.typeValue) {
          case 0x166:
            // Example: endnote id 3 is reported as 10003, while footnote id 3 stays 3.
            output.startNote(NoteElementType.ENDNOTE, element.idValue.longValue() + 10000L);
            break;
          case 0x2C7:
            output.startNote(NoteElementType.ENDNOTESEPARATOR, element.idValue.longValue() + 10000L);
            break;
          case 0x2C8:
            output.startNote(NoteElementType.ENDNOTECONTINUATIONSEPARATOR, element.idValue.longValue() + 10000L);
            break;
          case 0x2C9:
            output.startNote(NoteElementType.ENDNOTECONTINUATIONNOTICE, element.idValue.longValue() + 10000L);
            break;
          }
        }
        else {
          output.startNote(NoteElementType.ENDNOTE, element.idValue.longValue() + 10000L);
        }
        break;
      }
    }
    
    @Override
    public void endIdentifiedElement(int id, ElementInfo elementInfo) throws IOException {
      // The open paragraph is closed and this element's state popped before super ends the
      // element, so the p end tag is written inside the container. The note is ended after that.
      paragraphState = paragraphState.closeParagraph();
      super.endIdentifiedElement(id, elementInfo);
      output.endNote();
    }
    
    @Override
    public void startElementSequence(int id, ElementInfo elementInfo, ElementSequenceHandler sequence) throws IOException {
      super.startElementSequence(id, elementInfo, sequence);
      paragraphState = new ParagraphState(elementInfo.elementLevel + 1, paragraphState);
    }
    
    @Override
    public void endElementSequence(int id, ElementInfo elementInfo) throws IOException {
      paragraphState = paragraphState.closeParagraph();
      super.endElementSequence(id, elementInfo);
    }
    
    /**
     * Only the outermost range switches output, checked while listDepth is 1 on both sides, so
     * nested ranges never turn output back on early. beginScrubbing and endScrubbing must read the
     * same hasBreak and action, or the off and on calls no longer pair up.
     */
    private void beginScrubbing() throws IOException {
      listDepth += 1;
      frameDepth += 1;
      if(writer != null && listDepth == 1 && paragraphState.hasBreak == false 
          && context.actionTrackedChanges == ScrubOption.Action.SCRUB)
      {
        writer.nestedOutputOff();
      }
    }
    
    private void endScrubbing() throws IOException {
      if(writer != null && listDepth == 1 && paragraphState.hasBreak == false 
          && context.actionTrackedChanges == ScrubOption.Action.SCRUB)
      {
        writer.nestedOutputOn();
      }
      listDepth -= 1;
      frameDepth -= 1;
    }
        
    @Override
    public void startRevisionDelete(int id, ElementInfo elementInfo, RevisionDelete revisionDelete) throws IOException
    {
      revisionDelete.loadAttributes();
      // Names are blanked only when tracked changes are kept. When they are scrubbed the whole
      // range is dropped, so the name never reaches the output. hasUserNames is set either way so
      // the name is still reported.
      if(revisionDelete.hasAuthor && !revisionDelete.author.equals("")) {
        context.hasUserNames = true;
        if(context.actionTrackedChanges != ScrubOption.Action.SCRUB 
            && context.actionUserNames == ScrubOption.Action.SCRUB)
        {
          context.scrubbedUserNames = true;
          // hasAuthor stays true, so the author is kept but now holds an empty string.
          revisionDelete.hasAuthor = true;
          revisionDelete.author = "";
          revisionDelete.modified = true;
        }
      }                
      // beginScrubbing runs before super writes the start tag and endScrubbing after super writes
      // the end tag, so when output is off the whole range, including both tags, is left out.
      beginScrubbing();
      super.startRevisionDelete(id, elementInfo, revisionDelete);
    }
    
    @Override
    public void endRevisionDelete(int id, ElementInfo elementInfo) throws IOException {
      super.endRevisionDelete(id, elementInfo);
      endScrubbing();
    }
    
    @Override
    public void startAnnotation2(int id, ElementInfo elementInfo, Annotation2 annotation2) throws IOException {
      annotation2.loadAttributes();
      if(annotation2.hasAuthor && !annotation2.author.equals("")) {
        context.hasUserNames = true;
        if(context.actionTrackedChanges != ScrubOption.Action.SCRUB 
            && context.actionUserNames == ScrubOption.Action.SCRUB)
        {
          context.scrubbedUserNames = true;
          annotation2.hasAuthor = true;
          annotation2.author = "";
          annotation2.modified = true;
        }
      }      
      // For Annotation2, only id 0x0B0F opens a scrubbing range; endAnnotation2 tests the same id
      // so the calls stay paired.
      if(id == 0x0B0F)
        beginScrubbing();
      super.startAnnotation2(id, elementInfo, annotation2);
    }
    
    @Override
    public void endAnnotation2(int id, ElementInfo elementInfo) throws IOException {
      super.endAnnotation2(id, elementInfo);
      if(id == 0x0B0F)
        endScrubbing();
    }
    
    @Override
    public void startAnnotationHandler(int id, ElementInfo elementInfo, AnnotationHandler annotationHandler)
        throws IOException 
    {
      annotationHandler.readAttributes();
      if(annotationHandler.hasAuthor && !annotationHandler.author.equals(""))
      {
        context.hasUserNames = true;
        if(context.actionTrackedChanges != ScrubOption.Action.SCRUB 
            && context.actionUserNames == ScrubOption.Action.SCRUB)
        {
          context.scrubbedUserNames = true;
          annotationHandler.hasAuthor = true;
          annotationHandler.author = "";
          annotationHandler.modified = true;
        }
      }
      beginScrubbing();
      super.startAnnotationHandler(id, elementInfo, annotationHandler);
    }
    
    @Override
    public void endAnnotationHandler(int id, ElementInfo elementInfo) throws IOException {
      super.endAnnotationHandler(id, elementInfo);
      endScrubbing();
    }
    
    @Override
    public void startIdAuthorDate(int id, ElementInfo elementInfo, IdAuthorDateAttributes idAuthorDate)
        throws IOException 
    {
      idAuthorDate.readAttributes();
      if(idAuthorDate.hasAuthor && !idAuthorDate.author.equals("")) {
        context.hasUserNames = true;
        if(context.actionTrackedChanges != ScrubOption.Action.SCRUB 
            && context.actionUserNames == ScrubOption.Action.SCRUB)
        {
          context.scrubbedUserNames = true;
          idAuthorDate.hasAuthor = true;
          idAuthorDate.author = "";
          idAuthorDate.modified = true;
        }
      }
      beginScrubbing();
      super.startIdAuthorDate(id, elementInfo, idAuthorDate);
    }
    
    @Override
    public void endIdAuthorDate(int id, ElementInfo elementInfo) throws IOException {
      super.endIdAuthorDate(id, elementInfo);
      endScrubbing();
    }
    
    @Override
    public void startIntegerId(int id, ElementInfo elementInfo, IntegerIdHandler integerId)
        throws IOException 
    {
      // This element carries no author, but it still counts as a scrubbing range.
      beginScrubbing();
      super.startIntegerId(id, elementInfo, integerId);
    }
    
    @Override
    public void endIntegerId(int id, ElementInfo elementInfo) throws IOException {
      super.endIntegerId(id, elementInfo);
      endScrubbing();
    }
    
    @Override
    public void startRevisionAttributes(int id, ElementInfo elementInfo, RevisionAttributesHandler revisionAttributes)
        throws IOException 
    {
      revisionAttributes.readAttributes();
      if(revisionAttributes.hasAuthor && !revisionAttributes.author.equals("")) {
        context.hasUserNames = true;
        if(context.actionTrackedChanges != ScrubOption.Action.SCRUB 
            && context.actionUserNames == ScrubOption.Action.SCRUB)
        {
          context.scrubbedUserNames = true;
          revisionAttributes.hasAuthor = true;
          revisionAttributes.author = "";
          revisionAttributes.modified = true;
        }
      }
      beginScrubbing();
      super.startRevisionAttributes(id, elementInfo, revisionAttributes);
    }
    
    @Override
    public void endRevisionAttributes(int id, ElementInfo elementInfo) throws IOException {
      super.endRevisionAttributes(id, elementInfo);
      endScrubbing();
    }

    @Override
    public void startRevisionInsert(int id, ElementInfo elementInfo, RevisionInsert revisionInsert)
        throws IOException
    {
      revisionInsert.loadAttributes();
      if(revisionInsert.hasAuthor && !revisionInsert.author.equals("")) {
        context.hasUserNames = true;
        if(context.actionTrackedChanges != ScrubOption.Action.SCRUB
            && context.actionUserNames == ScrubOption.Action.SCRUB)
        {
          context.scrubbedUserNames = true;
          revisionInsert.hasAuthor = true;
          revisionInsert.author = "";
          revisionInsert.modified = true;
        }
      }
      beginScrubbing();
      super.startRevisionInsert(id, elementInfo, revisionInsert);
    }
    
    @Override
    public void endRevisionInsert(int id, ElementInfo elementInfo) throws IOException {
      super.endRevisionInsert(id, elementInfo);
      endScrubbing();
    }
    
    @Override
    public void startAnnotation(int id, ElementInfo elementInfo, Annotation annotation) throws IOException {
      annotation.readAttributes();
      if(annotation.hasAuthor && !annotation.author.equals("")) {
        context.hasUserNames = true;
        if(context.actionTrackedChanges != ScrubOption.Action.SCRUB 
            && context.actionUserNames == ScrubOption.Action.SCRUB)
        {
          context.scrubbedUserNames = true;
          annotation.hasAuthor = true;
          annotation.author = "";
          annotation.modified = true;
        }
      }
      beginScrubbing();
      super.startAnnotation(id, elementInfo, annotation);
    }
    
    @Override
    public void endAnnotation(int id, ElementInfo elementInfo) throws IOException {
      super.endAnnotation(id, elementInfo);
      endScrubbing();
    }

    @Override
    public void startTrackedAnnotation(int id, ElementInfo elementInfo, TrackedAnnotation trackedAnnotation)
        throws IOException 
    {
      trackedAnnotation.parseAttributes();
      if(trackedAnnotation.hasAuthor && !trackedAnnotation.author.equals("")) {
        context.hasUserNames = true;
        if(context.actionTrackedChanges != ScrubOption.Action.SCRUB 
            && context.actionUserNames == ScrubOption.Action.SCRUB)
        {
          context.scrubbedUserNames = true;
          trackedAnnotation.hasAuthor = true;
          trackedAnnotation.author = "";
          trackedAnnotation.modified = true;
        }
      }
      beginScrubbing();
      super.startTrackedAnnotation(id, elementInfo, trackedAnnotation);
    }
    
    @Override
    public void endTrackedAnnotation(int id, ElementInfo elementInfo) throws IOException {
      super.endTrackedAnnotation(id, elementInfo);
      endScrubbing();
    }

    @Override
    public void startAnnotationAttributes(int id, ElementInfo elementInfo, AnnotationAttributes attributes) throws IOException
    {
      attributes.readAttributes();
      if(attributes.hasAuthor && !attributes.author.equals("")) {
        context.hasUserNames = true;
        if(context.actionTrackedChanges != ScrubOption.Action.SCRUB
            && context.actionUserNames == ScrubOption.Action.SCRUB)
        {
          context.scrubbedUserNames = true;
          attributes.hasAuthor = true;
          attributes.author = "";
          attributes.modified = true;
        }
      }
      
      // Ids 0x99C to 0x99F are not passed straight to super. When tracked changes are scrubbed
      // they are written as deleted elements, otherwise super handles them below. Every other id
      // goes to super unchanged.
      switch(id) {
      case 0x99C:
      case 0x99F:
        break;
      case 0x99D:
      case 0x99E:
        if(context.actionTrackedChanges == ScrubOption.Action.SCRUB) {
          // For 0x99D and 0x99E the effect depends on the parent element: under 0x9AC the
          // paragraph is marked open; under 0x9A7 collecting stops and nested output is turned
          // off.
          if(attributes.parentElementId() == 0x9AC) {
            paragraphState.paragraphOpen = true;
          }
          else if(attributes.parentElementId() == 0x9A7) {
            if(writer != null) {
              paragraphState.collectingDeleted = true;
              writer.endCollecting(false);
              paragraphState.collecting = false;
              writer.nestedOutputOff();
            }
          }
        }
        break;
      default:
        super.startAnnotationAttributes(id, elementInfo, attributes);
        return;
      }
      
      if(writer != null && context.actionTrackedChanges == ScrubOption.Action.SCRUB) {
        writer.startDeletedElement();
      }
      else {
        super.startAnnotationAttributes(id, elementInfo, attributes);
      }
    }

    @Override
    public void startTrackedChange(int id, ElementInfo elementInfo, TrackedChange trackedChange)
        throws IOException 
    {
      switch(id) {
      case 0x99C:
      case 0x99F:
        context.hasTrackedChanges = true;
        trackedChange.loadAttributes();
        if(trackedChange.hasDate) {
          // The original author goes to output before any blanking below, so the output still gets
          // the name. A missing date is reported as new Date(0), the epoch.
          output.startAdded(trackedChange.hasAuthor 
                ? trackedChange.author : "", trackedChange.date.toGregorianCalendar().getTime());
        }
        else {
          output.startAdded(trackedChange.hasAuthor 
              ? trackedChange.author : "", new Date(0));
        }

        if(trackedChange.hasAuthor && !trackedChange.author.equals("")) {
          context.hasUserNames = true;
        }
        
        // When scrubbing, the element is written as deleted and super is not called, so no author
        // blanking is needed.
        if(context.actionTrackedChanges == ScrubOption.Action.SCRUB) {
          context.scrubbedTrackedChanges = true;
          if(writer != null)
            writer.startDeletedElement();
        }
        else {
          if(context.actionUserNames == ScrubOption.Action.SCRUB) {
            context.scrubbedUserNames = true;
            trackedChange.hasAuthor = true;
            trackedChange.author = "";
            trackedChange.modified = true;
          }
          super.startTrackedChange(id, elementInfo, trackedChange);
        }
        break;
      case 0x99D:
      case 0x99E:
        context.hasTrackedChanges = true;
        trackedChange.loadAttributes();
        if(trackedChange.hasDate) {
          output.startDeleted(trackedChange.hasAuthor 
                ? trackedChange.author : "", trackedChange.date.toGregorianCalendar().getTime());
        }
        else {
          output.startDeleted(trackedChange.hasAuthor 
              ? trackedChange.author : "", new Date(0));
        }

        if(trackedChange.hasAuthor && !trackedChange.author.equals(""))
          context.hasUserNames = true;
        
        if(context.actionTrackedChanges == ScrubOption.Action.SCRUB) {
          context.scrubbedTrackedChanges = true;
          // Matched by nestedOutputOn in endTrackedChange, which tests the same action and writer.
          if(writer != null)
            writer.nestedOutputOff();
        }
        else {
          if(context.actionUserNames == ScrubOption.Action.SCRUB) {
            context.scrubbedUserNames = true;
            trackedChange.hasAuthor = true;
            trackedChange.author = "";
            trackedChange.modified = true;
          }
          super.startTrackedChange(id, elementInfo, trackedChange);
        }
        break;
      default:
        // Other tracked-change ids only get the author handling and are passed to super.
        trackedChange.loadAttributes();
        if(trackedChange.hasAuthor && !trackedChange.author.equals(""))
        {
          context.hasUserNames = true;
          if(context.actionTrackedChanges != ScrubOption.Action.SCRUB 
              && context.actionUserNames == ScrubOption.Action.SCRUB)
          {
            context.scrubbedUserNames = true;
            trackedChange.hasAuthor = true;
            trackedChange.author = "";
            trackedChange.modified = true;
          }
        }
        super.startTrackedChange(id, elementInfo, trackedChange);
        break;
      }
    }

    @Override
    public void endTrackedChange(int id, ElementInfo elementInfo) throws IOException {
      super.endTrackedChange(id, elementInfo);
      switch(id) {
      case 0x99C:
      case 0x99F:
        output.endAdded();
        break;
      case 0x99D:
      case 0x99E:
        output.endDeleted();
        if(context.actionTrackedChanges == ScrubOption.Action.SCRUB && writer != null) 
          writer.nestedOutputOn();
        break;
      }
    }
    
    
    /**
     * Checkbox state for the current form field: set by startValAttributeElement, used by
     * endElementBinding, reset by endFormField.
     */
    boolean checkboxFound;
    boolean checkboxChecked;
    XmlCursor checkboxElement;
    boolean checkboxMatched = false;
    
    @Override
    public void startElementBinding(int id, ElementInfo elementInfo, WordElementBinding binding) throws IOException {
      super.startElementBinding(id, elementInfo, binding);
      if(checkboxFound) {
        // The binding's cursor is kept so endElementBinding can find the on/off handler for this
        // element.
        checkboxElement = binding.context;
      }
    }
    
    // writes the requested checked state before the element is closed
    @Override
    public void endElementBinding(int id, ElementInfo elementInfo) throws IOException {
      if(checkboxFound) {
        OnOffValueHandler onOff = (OnOffValueHandler) ((MsooxWordProcessingTransform)
                checkboxElement.getTransform(XmlNamespace.openxml_wordprocessing)).onOffElement;
        // The handler is shared through the transform, so its value is set again for every
        // checkbox before it is written.
        onOff.ensureInitialized(checkboxElement);
        onOff.hasOnOff = true;
        onOff.value = checkboxChecked ? 20 : 21; 
        writer.startElement(onOff, XmlNamespace.openxml_wordprocessing, "checked");
        writer.endElement(XmlNamespace.openxml_wordprocessing, "checked");
      }
      super.endElementBinding(id, elementInfo);
    }
    
    @Override
    public void endFormField(int id, ElementInfo elementInfo) throws IOException {
      super.endFormField(id, elementInfo);
      checkboxFound = false;
      checkboxElement = null;
      checkboxMatched = false;
    }
    
    @Override
    public void startValAttributeElement(int id, ElementInfo elementInfo, ValAttributeElement value) throws IOException {
      super.startValAttributeElement(id, elementInfo, value);
      // Reset on every val element so a match from an earlier one does not carry over.
      checkboxFound = false;
      checkboxMatched = false;
      if(checkboxActions != null) {
        value.readValue();
        if(value.hasValue) {
          String valueString = value.value;
          // Names must match exactly (String.equals); the first matching action wins.
          for(int i=0; i < checkboxActions.length; i++) {
            if(checkboxActions[i].getName().equals(valueString)) {
              checkboxFound = true;
              checkboxChecked = checkboxActions[i].isChecked();
              checkboxMatched = true;
              return;
            }
          }
        }
      }
    }
      
  }
}
