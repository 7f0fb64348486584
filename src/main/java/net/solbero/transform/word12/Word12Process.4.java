package net.solbero.transform.word12;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Stack;
import java.util.regex.Pattern;

import net.solbero.ScrubFilter;
import net.solbero.api.elements.HeaderFooterElementType;
import net.solbero.api.elements.ObfuscatedElementType;
import net.solbero.api.extract.LocatorAction;
import net.solbero.api.extract.LocatorDeleteText;
import net.solbero.api.extract.LocatorInsertAltChunk;
import net.solbero.api.extract.LocatorInsertBookmark;
import net.solbero.api.extract.LocatorInsertImage;
import net.solbero.api.extract.LocatorInsertText;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.Storage;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.transform.xsd.openxml.office.schemalib.SaxForwardingHandler;
import net.solbero.transform.xsd.openxml.office.schemalib.SchemaLibraryType;
import net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform;
import net.solbero.transform.xsd.openxml.wordprocessing.XmlSpaceHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.Columns;
import net.solbero.transform.xsd.openxml.wordprocessing.TypeClearElement;
import net.solbero.transform.xsd.openxml.wordprocessing.ValEnumElement;
import net.solbero.transform.xsd.openxml.wordprocessing.SpacePreservingText;
import net.solbero.transform.xsd.openxml.wordprocessing.DocGrid;
import net.solbero.transform.xsd.openxml.wordprocessing.ValueElement;
import net.solbero.transform.xsd.openxml.wordprocessing.PageSize;
import net.solbero.transform.xsd.openxml.wordprocessing.PageMargins;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingXmlWriter;
import net.solbero.transform.xsd.openxml.wordprocessing.PageNumberType;
import net.solbero.transform.xsd.openxml.wordprocessing.RsidAttributeHandler;

public class Word12Process extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform, net.solbero.transform.msoox.PartVisitor
{

  ScrubFilter context;

  net.solbero.DocumentWriter output;

  private Storage context2;

  private net.solbero.transform.msoox.OpcPackage msooxDocument = null;

  net.solbero.transform.msoox.PackageWriter embeddedParts = null;

  private net.solbero.transform.msoox.PartHandler currentPart2 = null;

  private int currentPartId;

  private net.solbero.transform.msoox.ColorScheme chunkStore;

  private InlineImageWriter imageInserter = null;

  private AltChunkWriter altChunkInserter = null;

  private BookmarkWriter  bookmarkInserter = null;

  XmlCursor currentNamespaces;

  private boolean headerFooterMode;
  private int headerFooterCount;

  MsooxWordProcessingTransform wordProcessingTransform;

  boolean hasCommentsPart;
  boolean hasCommentsExtended;
  boolean changeStartingPageNumber;
  long pageNumberStart;

  static Pattern uncPathPattern = Pattern.compile("\\\\\\\\\\\\\\\\[^\\\\].*");
  static Pattern quotedUncPathPattern = Pattern.compile(".*?\"\\\\\\\\\\\\\\\\[^\\\\].*");

  final ContentState defaultFormatting = new ContentState(true);

  net.solbero.transform.msoox.Color autoColor;
  net.solbero.transform.msoox.Color blackColor;
  net.solbero.transform.msoox.Color handlerG;
  net.solbero.transform.msoox.Color eighthColor;
  net.solbero.transform.msoox.Color handlerI;
  net.solbero.transform.msoox.Color handlerJ;
  net.solbero.transform.msoox.Color borderColor;
  net.solbero.transform.msoox.Color fallbackColor;

  class CustomXmlHandler extends SaxForwardingHandler
  {
    @Override
    public void startSchemaLibElement(int elementId, ElementInfo elementInfo, SchemaLibraryType schemaType) throws IOException
    {
      // Recorded whatever the action, so its presence is reported even when kept.
      context.hasCustomXML = true;
      // Output is turned off before super writes the start tag and back on after super writes the
      // end tag, so the whole custom XML element is left out; the two calls must stay paired.
      if (context.actionCustomXML == ScrubOption.Action.SCRUB && xmlWriter != null) xmlWriter.nestedOutputOff();
      super.startSchemaLibElement(elementId, elementInfo, schemaType);
    }

    @Override
    public void endLibraryElement(int elementId, ElementInfo elementInfo) throws IOException
    {
      super.endLibraryElement(elementId, elementInfo);
      if (context.actionCustomXML == ScrubOption.Action.SCRUB && xmlWriter != null) xmlWriter.nestedOutputOn();
    }
  }

  class StyleInfo
  {
    final String styleName;
    final ContentState properties = new ContentState(false);
    String basedOn = null;
    boolean isDefault = false;

    public StyleInfo(String name)
    {
      styleName = name;
    }

    void logStyle()
    {
      if (logDebug()) logDebug("Style:" + styleName + " " + properties.toString());
    }
  }

  enum StyleProperty { HIDDEN, COLOR, LEFTINDENT, RIGHTINDENT, BACKGROUND, HIGHLIGHT }

  class HeaderFooterEntry
  {
    final String name;
    EnumOptionValue behavior;
    HeaderFooterElementType elementType;
    int index;

    HeaderFooterEntry(String name)
    {
      this.name = name;
      this.behavior = null;
      this.elementType = HeaderFooterElementType.UNKNOWN;
      // Indexes follow creation order, shared across all entries of this instance.
      this.index = headerFooterCount++;
    }
  }

  class BodyHandler extends WordprocessingXmlWriter
  {
    boolean hasHidden;
    boolean continuous;
    long minLeftIndent;
    long minRightIndent;
    final int maxObfuscatedLength =
      (int)context.request.getOption(SecureOptions.SizeObfuscatedTextMaximum) * 2;
    final int minObfuscatedLength =
      (int)context.request.getOption(SecureOptions.SizeObfuscatedTextMinimum) * 2;

    final StyleStack styleStack = new StyleStack();

    int pendingDeleteCount = 0;

    int fieldDepth;
    boolean dropContent;
    boolean equalWidthColumns;
    int cellIndex;
    int marginRight;
    int columnSpan;
    int elementCount;
    int bottomMargin;
    int gutter;

    // Page state
    int pageWidth;
    int pageHeight;

    // Field parameters
    Stack <FieldParser> fieldStack = new Stack <FieldParser> ();
    FieldParser collectingField = null;

    // Context that holds the settings from containing elements.
    // Instances for each nesting level are reused.
    class StyleStack
    {
      /**
       * Fixed depth of 256, so more than 255 nested pushes overflow the array; pushes and pops
       * must pair.
       */
      final ContentState[] styles = new ContentState[256];
      int depth;

      StyleStack()
      {
        // Level 0 is the shared default formatting and is never overwritten by push.
        styles[0] = defaultFormatting;
        depth = 0;
      }

      void push()
      {
        ++depth;
        if (styles[depth] == null)
        {
          styles[depth] = new ContentState(false);
        }
        // Instances are reused, so each push must copy the parent's settings over whatever a
        // previous use left behind.
        styles[depth].overwriteWith(styles[depth - 1]);
      }

      void pop()
      {
        --depth;
      }

      ContentState top()
      {
        return styles[depth];
      }
    }

    class ParagraphState
    {
      // Paragraph Start/end state
      boolean paragraphOpen = false;
      boolean hasBreak = false;
      boolean cellOpen = false;
      boolean collectingDeleted = false;
      boolean collecting = false;

      final int level;
      final ParagraphState parent;

      ParagraphState(int level, ParagraphState parent)
      {
        this.level = level;
        this.parent = parent;
      }

      /**
       * Does nothing when there is no writer or no open paragraph, but always returns the parent
       * so callers can unwind a level.
       */
      ParagraphState closeParagraph() throws IOException
      {
        if (xmlWriter != null && paragraphOpen)
        {
          xmlWriter.endElement(XmlNamespace.openxml_wordprocessing, "p");
          paragraphOpen = false;
          hasBreak = false;
          cellOpen = false;
          cellOpen = false;
        }
        return parent;
      }
    }

    @Override
    public void startText(int elementId, ElementInfo elementInfo, SpacePreservingText textElement)
      throws IOException
    {
      boolean obtainContent = true;
      ArrayList positionList = null;
      boolean foundPositions = false;

      switch (elementId)
      {
        case 2758:
        {
          textElement.bind();
          boolean hidden = false;
          boolean setObfuscatedBackground = false;
          boolean setObfuscatedRemove = false;
          boolean setObfuscated = false;
          if (styleStack.top().setProperties.contains(StyleProperty.COLOR))
          {
            net.solbero.transform.msoox.Color backgroundColor = null;
            net.solbero.transform.msoox.Color textColor = null;
            if (styleStack.top().setProperties.contains(StyleProperty.HIGHLIGHT))
            {
              if (styleStack.top().colorAuto)
              {
                if (styleStack.top().setProperties.contains(StyleProperty.BACKGROUND) && !styleStack.top().backgroundAuto)
                {
                  // Automatic text color is white on a dark background, black otherwise
                  double brightness = (0.3 * styleStack.top().background.red + 0.59 *
                    styleStack.top().background.green + 0.11 * styleStack.top().background.blue) / 255;
                  if (brightness < .237) textColor = net.solbero.transform.msoox.Color.white;
                  else textColor = net.solbero.transform.msoox.Color.black;
                }
                else textColor = net.solbero.transform.msoox.Color.black;
              }
              else textColor = styleStack.top().color;
              setObfuscated = true;
              backgroundColor = styleStack.top().highlight;
            }
            else if (styleStack.top().setProperties.contains(StyleProperty.BACKGROUND) && !styleStack.top().backgroundAuto)
            {
              if (!styleStack.top().colorAuto)
              {
                backgroundColor = styleStack.top().background;
                textColor = styleStack.top().color;
                setObfuscated = true;
              }
            }
            else
            {
              if (!styleStack.top().colorAuto)
              {
                backgroundColor = net.solbero.transform.msoox.Color.white;
                textColor = styleStack.top().color;
                setObfuscated = true;
              }
            }
            // If background and text are similar colors the text is obfuscated
            if (setObfuscated && textColor.isSimilarTo(backgroundColor))
            {
              setObfuscatedBackground = true;
              context.hasColorObfuscatedText = true;
              if (context.actionColorObfuscatedText == ScrubOption.Action.SCRUB)
              {
                context.scrubbedColorObfuscatedText = true;
                if (context.request.getOption(SecureOptions.ColorObfuscatedTextRemediation) ==
                  SecureOptions.ColorObfuscatedTextRemediationOption.RemoveText)
                {
                  setObfuscatedRemove = true;
                }
              }
            }
          }
          if (styleStack.top().isHidden())
          {
            hidden = true;
            context.hasHiddenText = true;
            if (context.actionHiddenText == ScrubOption.Action.SCRUB)
            {
              setObfuscatedRemove = true;
              context.scrubbedHiddenText = true;
            }
          }

          // text keeps the content as read, so the extraction output gets it before any header or
          // footer replacement below; only the written element sees the new content.
          String text = textElement.content;
          if (headerFooterMode)
          {
            // In a header or footer the text may be replaced or scrubbed
            StringBuffer buffer = new StringBuffer(textElement.content);
            EnumOptionValue value = context.checkHeaderFooter(buffer, false);
            if (value == SecureOptions.HeadersFootersBehaviorOption.Replace)
            {
              textElement.content = buffer.toString();
              textElement.modified = true;
            }
            else if (value == SecureOptions.HeadersFootersBehaviorOption.ScrubText)
            {
              textElement.content = "";
              textElement.modified = true;
            }
          }

          if (hidden) output.startHidden();
          if (setObfuscatedBackground)
            output.startObfuscated(ObfuscatedElementType.TEXTCOLOR);
          if (text.length() > 0)
          {
            if (currentPartId == -1)
            {
              output.add(text);
              positionList = null;
            }
            else
            {
              // Locator holds the part id in the high 32 bits plus the text position
              long locator = ((long) currentPartId << 32) + elementInfo.simpleContentPosition;
              positionList = output.add(text, locator);
              foundPositions = true;
            }
          }
          if (setObfuscatedBackground)
          {
            output.endObfuscated();
          }
          if (hidden)
          {
            output.endHidden();
          }
          // Removed text skips super.startText and is written as a deleted element instead.
          if (setObfuscatedRemove)
          {
            obtainContent = false;
            if (xmlWriter != null)
            {
              xmlWriter.startDeletedElement();
            }
          }
          break;
        }

        case 2760:
        {
          textElement.bind();
          // Without a part id there is no locator, so the rebuild below is skipped.
          if (currentPartId == -1)
          {
            output.add(textElement.content);
            positionList = null;
            break;
          }
          long locator = ((long) currentPartId << 32) + elementInfo.simpleContentPosition;
          positionList = output.add(textElement.content, locator);
          foundPositions = true;
          break;
        }

        case 2761:
          textElement.bind();
          // instText feeds the innermost open field; without one it is logged and dropped.
          if (fieldStack.isEmpty())
          {
            logWarning("Found instText element but no field on the stack");
            break;
          }
          fieldStack.peek().setValue(textElement.content);
          break;

        default:
          break;
      }

      boolean hasPositions = positionList != null && positionList.size() > 0;
      if (foundPositions && (hasPositions || pendingDeleteCount > 0))
      {
        // Rebuild the text around the locator actions, writing
        // separate elements where something is inserted.
        StringBuilder builder = new StringBuilder();
        String content = textElement.content;
        int length = content.length();
        int position = 0;
        int index = 0;
        while (position < length)
        {
          int endPosition = length;
          LocatorAction action = null;
          if (hasPositions && index < positionList.size())
          {
            action = (LocatorAction) positionList.get(index);
            // The action's locator less this element's simpleContentPosition gives the offset
            // within this element's content where the action applies.
            endPosition = (int) (action.getLoactor() - elementInfo.simpleContentPosition);
          }

          // Append the text up to the action, skipping pending deletions
          if (pendingDeleteCount < endPosition - position)
          {
            builder.append(content, position + pendingDeleteCount, endPosition);
            pendingDeleteCount = 0;
          }
          else
          {
            // Reduce the pendingDeleteCount.
            pendingDeleteCount -= endPosition - position;
          }

          if (action != null)
          {
            if (action instanceof LocatorInsertText)
            {
              String strings = ((LocatorInsertText)action).getText();
              for (int stringIndex = 0; stringIndex < strings.length(); ++stringIndex)
              {
                if (strings.charAt(stringIndex) == '\r')
                {
                  // Text gathered so far is flushed as its own t element first, so the break lands
                  // after it; whatever is left in the builder becomes this element's own content
                  // and is written after every inserted element.
                  if (builder.length() > 0)
                  {
                    SpacePreservingText text2 = new SpacePreservingText(wordProcessingTransform);
                    text2.setCursor(textElement.reader);
                    text2.content = builder.toString();
                    text2.hasSpaceAttribute = true;
                    text2.spaceValue = 6;
                    text2.modified = true;
                    xmlWriter.startElement(text2, XmlNamespace.openxml_wordprocessing, "t");
                    xmlWriter.endElement(XmlNamespace.openxml_wordprocessing, "t");
                    builder.setLength(0);
                  }
                  TypeClearElement element = new TypeClearElement(wordProcessingTransform);
                  element.setCursor(textElement.reader);
                  xmlWriter.startElement(element, XmlNamespace.openxml_wordprocessing, "br");
                  xmlWriter.endElement(XmlNamespace.openxml_wordprocessing, "br");
                }
                else builder.append(strings.charAt(stringIndex));
              }
            }
            else if (action instanceof LocatorDeleteText)
            {
              int deleteCount = ((LocatorDeleteText)action).getCount();
              // Overlapping deletions are not summed; the longer count wins.
              if (deleteCount > pendingDeleteCount) pendingDeleteCount = deleteCount;
            }
            else if (action instanceof LocatorInsertImage)
            {
              LocatorInsertImage image = (LocatorInsertImage)action;
              if (imageInserter == null) imageInserter = new InlineImageWriter();
              if (builder.length() > 0)
              {
                SpacePreservingText text2 = new SpacePreservingText(wordProcessingTransform);
                text2.setCursor(textElement.reader);
                text2.content = builder.toString();
                text2.hasSpaceAttribute = true;
                text2.spaceValue = 6;
                text2.modified = true;
                xmlWriter.startElement(text2, XmlNamespace.openxml_wordprocessing, "t");
                xmlWriter.endElement(XmlNamespace.openxml_wordprocessing, "t");
                builder.setLength(0);
              }
              imageInserter.insertImage(Word12Process.this, textElement.reader, xmlWriter,
                image.getImage(), image.getMaximumSizeInEms());
            }
            else if (action instanceof LocatorInsertAltChunk)
            {
              // Alt chunks are only collected here, so no gathered text is flushed before them.
              LocatorInsertAltChunk chunk = (LocatorInsertAltChunk)action;

              if (altChunkInserter == null) altChunkInserter = new AltChunkWriter();
              altChunkInserter.addChunk(chunk);
            }
            else if (action instanceof LocatorInsertBookmark)
            {
              LocatorInsertBookmark bookmark = (LocatorInsertBookmark)action;

              if (bookmarkInserter == null) bookmarkInserter = new BookmarkWriter();
              if (builder.length() > 0)
              {
                SpacePreservingText text2 = new SpacePreservingText(wordProcessingTransform);
                text2.setCursor(textElement.reader);
                text2.content = builder.toString();
                text2.hasSpaceAttribute = true;
                text2.spaceValue = 6;
                text2.modified = true;
                xmlWriter.startElement(text2, XmlNamespace.openxml_wordprocessing, "t");
                xmlWriter.endElement(XmlNamespace.openxml_wordprocessing, "t");
                builder.setLength(0);
              }
              bookmarkInserter.writeBookmark(Word12Process.this, textElement.reader,
                          xmlWriter, bookmark.getName());
            }
          }
          position = endPosition;
          ++index;
        }
        // Set the text and mark as modified
        textElement.content = builder.toString();
        textElement.hasSpaceAttribute = true;
        textElement.spaceValue = 6;
        textElement.modified = true;
      }

      if (obtainContent)
      {
        super.startText(elementId, elementInfo, textElement);
      }
    }

    private void writePageNumType(XmlCursor cursor) throws IOException
    {
      // Writes a pgNumType with the new starting page number once
      if (changeStartingPageNumber && !hasCommentsPart)
      {
        hasCommentsPart = true;
        // The pgNumType element is shared by the transform and its fields are overwritten on each
        // use.
        PageNumberType pageNumType = (PageNumberType)wordProcessingTransform.pageNumTypeElement;

        pageNumType.setCursor(cursor);
        pageNumType.hasStart = true;
        pageNumType.start = BigInteger.valueOf(pageNumberStart);

        xmlWriter.startElement(pageNumType, XmlNamespace.openxml_wordprocessing, "pgNumType");
        xmlWriter.endElement(XmlNamespace.openxml_wordprocessing, "pgNumType");
      }
    }

    @Override
    public void startSectionProperties(int elementId, ElementInfo elementInfo, RsidAttributeHandler rsidHandler) throws IOException
    {
      // Defaults in twentieths of a point: 1440 is one inch, and 12240 by 15840 is 8.5 by 11
      // inches. Each section starts from these until its own pgMar and pgSz override them.
      elementCount = 1440;
      bottomMargin = 1440;
      marginRight = 1440;
      columnSpan = 1440;
      gutter = 0;
      pageWidth = 12240;
      pageHeight = 15840;
      dropContent = false;
      // Any open paragraph at this level is closed before the section properties are written.
      closeParagraphAt(elementInfo.elementLevel);
      super.startSectionProperties(elementId, elementInfo, rsidHandler);
      // Read after super so the handler has been filled; endSectionProperties branches on this
      // value.
      fieldDepth = rsidHandler.getParentElementId();
    }

    @Override
    public void endSectionProperties(int elementId, ElementInfo elementInfo) throws IOException
    {
      writePageNumType(currentNamespaces);

      super.endSectionProperties(elementId, elementInfo);
      logDebug("SECTION");
      long sectionAllowableMinimumLeftIndent;
      long sectionAllowableMinimumRightIndent;

      if (dropContent)
      {
        // With columns both indents may reach one inch beyond half the column spacing
        int tempSpace = cellIndex;
        // Integer division truncates toward zero. With a column space of 720 both limits are -360
        // - 1440 = -1800.
        sectionAllowableMinimumLeftIndent = sectionAllowableMinimumRightIndent = (-tempSpace / 2) - 1440;
        logDebug("Section with columns sectionAllowableMinimumLeftIndent is " + sectionAllowableMinimumRightIndent);
      }
      else
      {
        // Without columns the indents may reach one inch beyond the margins
        sectionAllowableMinimumLeftIndent = -(marginRight + gutter) - 1440;
        sectionAllowableMinimumRightIndent = -columnSpan - 1440;
        logDebug("Section without columns sectionAllowableMinimumLeftIndent is " + sectionAllowableMinimumLeftIndent);
      }
      if ((minLeftIndent < sectionAllowableMinimumLeftIndent) || (minRightIndent < sectionAllowableMinimumRightIndent))
        context.hasExtremeIndenting = true;

      logDebug("MinLeftIndent:" + minLeftIndent + "  MinRightIndent:" + minRightIndent);
      logDebug("AllowableMinLeftIndent:" + sectionAllowableMinimumLeftIndent + "  AllowableMinRightIndent:" +
        sectionAllowableMinimumRightIndent);

      // Minimums are reset so the next section is measured on its own.
      minLeftIndent = defaultFormatting.leftIndent;
      minRightIndent = defaultFormatting.rightIndent;

      // The return comes after the reset, so only the page info step is skipped.
      if (fieldDepth == 2736)
      {
        return;
      }
      else if (fieldDepth == 2475)
      {
        hasHidden = true;
        continuous = true;
      }
      else if (!hasHidden)
      {
        // We output the page information.
        // Currently we ignore columns
        output.startPageInfo(pageWidth, pageHeight, columnSpan, marginRight, elementCount, bottomMargin, gutter);
        output.endPageInfo();
        output.endSection();
        hasHidden = true;
        continuous = false;
      }
    }

    @Override
    public void startValEnumElement(int elementId, ElementInfo elementInfo, ValEnumElement valElement) throws IOException
    {
      if (valElement.getParentElementId() == 2474) writePageNumType(valElement.context);
      super.startValEnumElement(elementId, elementInfo, valElement);
    }

    @Override
    public void startValueElement(int elementId, ElementInfo elementInfo, ValueElement valueElement) throws IOException
    {
      if (valueElement.getParentElementId() == 2474) writePageNumType(valueElement.reader);
      super.startValueElement(elementId, elementInfo, valueElement);
    }

    @Override
    public void startDocGrid(int elementId, ElementInfo elementInfo, DocGrid docGrid) throws IOException
    {
      if (docGrid.getParentId() == 2474) writePageNumType(docGrid.state);
      super.startDocGrid(elementId, elementInfo, docGrid);
    }

    @Override
    public void startPageNumberType(int elementId, ElementInfo elementInfo, PageNumberType pageNumber) throws IOException
    {
      // Only the first starting page number is changed; later ones are removed.
      if (changeStartingPageNumber)
      {
        // Attributes must be read before start is changed, or the rewrite would lose them.
        pageNumber.readAttributes();
        if (hasCommentsPart)
        {
          pageNumber.hasStart = false;
          pageNumber.modified = true;
        }
        else
        {
          hasCommentsPart = true;
          pageNumber.start = BigInteger.valueOf(pageNumberStart);
          pageNumber.hasStart = true;
          pageNumber.modified = true;
        }
      }
      super.startPageNumberType(elementId, elementInfo, pageNumber);
    }

    @Override
    public void startPageMargins(int elementId, ElementInfo elementInfo, PageMargins margins) throws IOException
    {
      super.startPageMargins(elementId, elementInfo, margins);
      margins.readAttributes();
      // marginRight holds the left margin, columnSpan the right margin and elementCount the top
      // margin.
      marginRight = (int)margins.left;
      columnSpan = (int)margins.right;
      gutter = (int)margins.gutter;

      // A negative margin is taken by its magnitude; otherwise the larger of margin and footer
      // distance is kept, so bottom 1440 with footer 720 gives 1440 and bottom -1800 gives 1800.
      if (margins.bottom < 0) bottomMargin = (int)-margins.bottom;
      else bottomMargin = (int)Math.max(margins.bottom, margins.footer);

      if (margins.top < 0) elementCount = (int)-margins.top;
      else elementCount = (int)Math.max(margins.top, margins.header);
    }

    @Override
    public void startPageSize(int elementId, ElementInfo elementInfo, PageSize pageSize) throws IOException
    {
      super.startPageSize(elementId, elementInfo, pageSize);
      pageSize.parseAttributes();
      if (pageSize.hasWidth) pageWidth = (int)pageSize.width;
      if (pageSize.hasHeight) pageHeight = (int)pageSize.height;
    }

    @Override
    public void startColumn(int elementId, ElementInfo elementInfo, XmlSpaceHandler spaceHandler) throws IOException
    {
      super.startColumn(elementId, elementInfo, spaceHandler);
      logDebug("Column");
      // Only unequal columns read a space per column; a column without one counts as zero.
      if (!equalWidthColumns)
      {
        spaceHandler.readAttributes();
        // Keep the smallest space between columns
        if (spaceHandler.hasSpace) cellIndex = (int)Math.min(cellIndex, spaceHandler.spaceValue);
        else cellIndex = Math.min(cellIndex, 0);
      }
    }

    @Override
    public void startColumns(int elementId, ElementInfo elementInfo, Columns columns) throws IOException
    {
      writePageNumType(columns.reader);
      super.startColumns(elementId, elementInfo, columns);
      logDebug("Columns");
      dropContent = true;
      equalWidthColumns = false;
      columns.readAttributes();
      // Columns count only when num is present and nonzero.
      if (columns.hasNum)
      {
        if (columns.num.longValue() == 0L) dropContent = false;
      }
      else
      {
        dropContent = false;
      }

      // An absent equalWidth attribute is treated as equal width; an unknown value is logged and
      // treated as unequal.
      if (columns.hasEqualWidth)
      {
        switch (columns.equalWidthValue)
        {
          case 20:
          case 22:
          case 25:
            equalWidthColumns = true;
            break;
          case 21:
          case 23:
          case 24:
            break;
          default:
            logWarning("Columns element's equalWidth attribute '" +
              columns.equalWidthValue + "' is unknown ");
            break;
        }
      }
      else
      {
        equalWidthColumns = true;
      }
      // Equal width columns use the common space, default half an inch
      if (equalWidthColumns)
      {
        if (columns.hasSpace) cellIndex = (int)columns.space;
        else cellIndex = 720;
      }
      else
      {
        cellIndex = Integer.MIN_VALUE;
      }
    }
  }

}
