package net.solbero.transform.word12;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.DateElementType;
import net.solbero.api.elements.HeaderFooterElementType;
import net.solbero.api.elements.NoteElementType;
import net.solbero.api.elements.StringElementType;
import net.solbero.api.elements.TemplateElementType;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.transform.msoox.Color;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.msoox.ElementStates;
import net.solbero.transform.msoox.OpcPackage;
import net.solbero.transform.msoox.OpcRelationships;
import net.solbero.transform.msoox.PackageWriter;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.PartVisitor;
import net.solbero.transform.msoox.Relationship;
import net.solbero.transform.xsd.ms2006.word.wordml.MS2006WordWordmlTransform;
import net.solbero.transform.xsd.openxml.office.math.MathElementWriter;
import net.solbero.transform.xsd.openxml.office.math.SpacePreservingElement;
import net.solbero.transform.xsd.openxml.office.schemalib.SaxForwardingHandler;
import net.solbero.transform.xsd.openxml.office.schemalib.SchemaLibraryType;
import net.solbero.transform.xsd.openxml.wordprocessing.BookmarkStart;
import net.solbero.transform.xsd.openxml.wordprocessing.CustomMarkHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.EmptyElementHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.HeaderFooterElement;
import net.solbero.transform.xsd.openxml.wordprocessing.IdAttribute;
import net.solbero.transform.xsd.openxml.wordprocessing.IdTypeAttributeElement;
import net.solbero.transform.xsd.openxml.wordprocessing.MarkupIdElement;
import net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform;
import net.solbero.transform.xsd.openxml.wordprocessing.OnOffValueHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.RelIdAttribute2;
import net.solbero.transform.xsd.openxml.wordprocessing.TrackChangeAnnotation;
import net.solbero.transform.xsd.openxml.wordprocessing.TypeClearElement;
import net.solbero.transform.xsd.openxml.wordprocessing.ValHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingXmlWriter;

public class Word12Process extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform, PartVisitor
{
    /**
     * Records that the document holds custom XML and, when that is being scrubbed, suppresses
     * output for the whole custom XML subtree.
     */
    class CustomXmlHandler extends SaxForwardingHandler
    {
        @Override
        public void startElement(int elementId, ElementInfo elementInfo, SchemaLibraryType element) throws IOException
        {
            context.hasCustomXML = true;
            // Output is switched off before forwarding the start, so the start tag itself is not
            // written.
            if (context.actionCustomXML == ScrubOption.Action.SCRUB && xmlStreamHandler != null)
            {
                xmlStreamHandler.nestedOutputOff();
            }
            super.startElement(elementId, elementInfo, element);
        }

        @Override
        public void endSchemaLibraryElement(int elementId, ElementInfo elementInfo) throws IOException
        {
            super.endSchemaLibraryElement(elementId, elementInfo);
            // Output is switched back on only after forwarding the end, so the closing tag is also
            // dropped. The two checks must stay the same or nested off and on calls stop pairing
            // up.
            if (context.actionCustomXML == ScrubOption.Action.SCRUB && xmlStreamHandler != null)
            {
                xmlStreamHandler.nestedOutputOn();
            }
        }
    }

    /**
     * Writes the main document XML and extracts text, styles, notes, headers and footers, queries
     * and templates into the output, deleting or skipping elements whose scrub action is SCRUB.
     */
    class BodyHandler extends WordprocessingXmlWriter
    {
    	XmlCursor xmlCursor;
    	
        /**
         * This is twice the configured option. For example, an option of 50 gives 100.
         */
        final int maxObfuscatedLength = (int)context.request.getOption(SecureOptions.SizeObfuscatedTextMaximum)*2;
        ParagraphState paragraphState = null;
        final StyleStack styleStack = new StyleStack();
        int fieldDepth;
        int cellIndex;
        int elementCount;
        int pageWidth;
        int pageHeight;
        boolean hasHidden;
        long minLeftIndent;
        long minRightIndent;
        boolean hasHeader;
        int collectDepth = 0;
        int listDepth = 0;
        int frameDepth = 0;
        boolean checkboxMatched = false;
        int hyperlinkId = 1;
        boolean databaseOpen = false;

        /**
         * A fixed stack of formatting states. Slot 0 is the shared default, and deeper slots are
         * allocated once and reused.
         */
        class StyleStack
        {
            /**
             * Holds at most 256 levels, so nesting past depth 255 throws
             * ArrayIndexOutOfBoundsException.
             */
            final ContentState[] styles = new ContentState[256];
            int depth;

            StyleStack()
            {
                this.styles[0] = defaultFormatting;
            }

            void push()
            {
                this.depth++;
                if (this.styles[this.depth] == null)
                {
                    this.styles[this.depth] = new ContentState(false);
                }
                // A reused slot may still hold an earlier level's state, so it is always
                // overwritten from the parent before use.
                this.styles[this.depth].overwriteWith(this.styles[this.depth - 1]);
            }

            /**
             * The popped slot is kept for reuse, not cleared.
             */
            void pop()
            {
                this.depth--;
            }

            ContentState top()
            {
                return this.styles[this.depth];
            }
        }

        /**
         * One frame per note or header/footer body, linked through parent, so nested bodies can be
         * unwound in order.
         */
        class ParagraphState
        {
            final int level;
            boolean paragraphOpen = false;
            boolean hasBreak = false;
            boolean cellOpen = false;
            boolean collectingDeleted = false;
            boolean collecting = false;
            final ParagraphState parent;

            ParagraphState(int level, ParagraphState parent)
            {
                this.level = level;
                this.parent = parent;
            }

            /**
             * Writes the closing paragraph tag only when a paragraph is open and an XML stream
             * exists. Callers must assign the returned parent back to restore the enclosing frame.
             */
            ParagraphState closeParagraph() throws IOException
            {
                if (xmlStreamHandler != null)
                {
                    if (this.paragraphOpen)
                    {
                        xmlStreamHandler.endElement(XmlNamespace.openxml_wordprocessing, "p");
                        this.paragraphOpen = false;
                        this.hasBreak = false;
                        this.cellOpen = false;
                        this.cellOpen = false;
                    }
                }
                return this.parent;
            }
        }

        @Override
        public void startElement(int elementId, ElementInfo elementInfo, OnOffValueHandler element)
            throws IOException
        {
            switch (elementId)
            {
            case 2725:
            case 2727:
            case 2728:
            case 2729:
            case 2284:
                // These settings are handed to processNested only when they appear directly under
                // element 2474.
                if (element.getParentElementId() == 2474)
                {
                    processNested(element.stream);
                }
                break;
            case 2600:
                // Once checkboxMatched is set, this element is deleted and not forwarded.
                if (checkboxMatched)
                {
                    xmlStreamHandler.startDeletedElement();
                    return;
                }
                break;
            case 3159:
                // Tracked-change content of this kind is deleted only when an XML stream exists to
                // write to.
                if (xmlStreamHandler != null)
                {
                    if (context.actionTrackedChanges == ScrubOption.Action.SCRUB)
                    {
                        xmlStreamHandler.startDeletedElement();
                        return;
                    }
                }
                break;
            case 2815:
                // Hidden state is tracked only outside frames. A missing val counts as on.
                if (frameDepth == 0)
                {
                    element.readOnOff();
                    if (!element.hasOnOff)
                    {
                        styleStack.top().setHidden(true, false);
                    }
                    else
                    {
                        switch (element.value)
                        {
                        // These values set hidden and the next three clear it. Any other value is
                        // logged and leaves the current state unchanged.
                        case 20:
                        case 22:
                        case 25:
                            styleStack.top().setHidden(true, false);
                            break;
                        case 21:
                        case 24:
                        case 23:
                            styleStack.top().setHidden(false, false);
                            break;
                        default:
                            Word12Process.this.logWarning("Vanish element's val attribute '" + element.value + "' is unknown ");
                            break;
                        }
                    }
                }
                break;
            }
            super.startElement(elementId, elementInfo, element);
        }

        @Override
        public void startElement(int elementId, ElementInfo elementInfo, EmptyElementHandler element)
            throws IOException
        {
            // The tab or hyphen is added to the extracted text after the element is forwarded.
            super.startElement(elementId, elementInfo, element);
            switch (elementId)
            {
            case 2506:
                output.add('\t');
                break;
            case 2763:
                output.add('-');
                break;
            }
        }

        @Override
        public void startElement(int elementId, ElementInfo elementInfo, ValHandler element)
            throws IOException
        {
            boolean forwardElement = true;
            {
                switch (elementId)
                {
                case 2511:
                case 2802:
                case 2959:
                    // A style reference replaces the style of the current level. Pop and push
                    // recopy the parent state, so a second reference in the same scope does not
                    // stack on the first.
                    if (frameDepth == 0)
                    {
                        element.readValueAttribute();
                        StyleInfo style = styles.get(element.value);
                        if (style != null)
                        {
                            styleStack.pop();
                            styleStack.push();
                            styleStack.top().mergeFrom(style.properties);
                        }
                        else
                        {
                            // An unknown style id leaves the current formatting unchanged.
                            Word12Process.this.logWarning("Unknown style '" + element.value + "'");
                        }
                    }
                    break;
                case 3003:
                case 3002:
                case 3012:
                case 3011:
                    // The database query section is opened at most once per handler, however many
                    // query elements follow.
                    if (!databaseOpen)
                    {
                        output.startDatabaseQueries();
                        databaseOpen = true;
                    }
                    context.hasDatabaseQueries = true;
                    element.readValueAttribute();
                    output.startString(StringElementType.QUERY, element.value);
                    output.endString();
                    break;
                // Custom XML is skipped at both start and end, so both checks must test the same
                // action.
                case 3211:
                    context.hasCustomXML = true;
                    if (context.actionCustomXML == ScrubOption.Action.SCRUB)
                    {
                        forwardElement = false;
                    }
                    break;
                }
            }
            if (forwardElement)
            {
                super.startElement(elementId, elementInfo, element);
            }
        }

        @Override
        public void endValElement(int elementId, ElementInfo elementInfo) throws IOException
        {
            boolean forwardElement = true;
            {
                switch (elementId)
                {
                case 3211:
                    if (context.actionCustomXML == ScrubOption.Action.SCRUB)
                    {
                        forwardElement = false;
                    }
                    break;
                }
            }
            if (forwardElement)
            {
                super.endValElement(elementId, elementInfo);
            }
        }

        @Override
        public void startElement(int elementId, ElementInfo elementInfo, RelIdAttribute2 element)
            throws IOException
        {
            boolean forwardElement = true;
            {
                switch (elementId)
                {
                case 2550:
                case 2759:
                    element.readIdAttribute();
                    if (element.hasId)
                    {
                        currentPart.findPart(element.idValue);
                    }
                    break;
                case 2731:
                    // Nested processing happens before the printer reference is examined, and it
                    // happens whether or not that reference is scrubbed.
                    if (element.parentElementId() == 2474)
                    {
                        processNested(element.reader);
                    }
                    context.hasPrinterInformation = true;
                    ElementSource printerPart = null;
                    element.readIdAttribute();
                    if (element.hasId)
                    {
                        printerPart = currentPart.findPart(element.idValue);
                        if (printerPart != null)
                        {
                            // The printer part is marked enabled in the archive even when it is
                            // about to be scrubbed.
                            ElementStates.markEnabled(msooxDocument.getArchive(), printerPart.getPartName());
                        }
                    }
                    if (context.actionPrinterInformation == ScrubOption.Action.SCRUB)
                    {
                        // The part is unregistered and its relationship removed only when all
                        // three objects exist. The element itself is deleted in every scrub case.
                        if (printerPart != null && embeddedParts != null && currentRelations != null)
                        {
                            embeddedParts.addWrittenPart(printerPart.getPartName());
                            currentRelations.getPart().removeById(element.idValue);
                        }
                        forwardElement = false;
                        xmlStreamHandler.startDeletedElement();
                        context.scrubbedPrinterInformation = true;
                    }
                    break;
                case 2991:
                    element.readIdAttribute();
                    if (element.hasId)
                    {
                        ElementSource part = currentPart.findPart(element.idValue);
                        if (part != null)
                        {
                            RandomAccessReader reader = part.openStream();
                            if (reader != null)
                            {
                                String contentType = part.getArchive().getContentTypes().getContentType(part.getPartName());
                                // Only the two mail merge recipient content types are parsed.
                                // touchSubtree(true) walks the whole part through the matching
                                // schema transform.
                                if (contentType.equals("application/vnd.ms-word.mailMergeRecipientData+xml"))
                                {
                                    MS2006WordWordmlTransform mailMergeSchema = new MS2006WordWordmlTransform(parentTransform);
                                    mailMergeSchema.setSource(reader);
                                    XmlCursor xml = (XmlCursor) mailMergeSchema.getSink();
                                    xml.touchSubtree(true);
                                    reader.close();
                                }
                                else if (contentType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.mailMergeRecipientData+xml"))
                                {
                                    MsooxWordProcessingTransform mailMergeSchema = new MsooxWordProcessingTransform(parentTransform);
                                    mailMergeSchema.setSource(reader);
                                    XmlCursor xml = (XmlCursor) mailMergeSchema.getSink();
                                    xml.touchSubtree(true);
                                    reader.close();
                                }
                            }
                            // databaseOpen is set only by a query element seen earlier in this
                            // handler. A data source reference that comes before any query is
                            // therefore not scrubbed.
                            boolean scrubMailMerge = databaseOpen && context.actionDatabaseQueries == ScrubOption.Action.SCRUB;
                            if (scrubMailMerge && embeddedParts != null && currentRelations != null)
                            {
                                embeddedParts.addWrittenPart(part.getPartName());
                                currentRelations.getPart().removeById(element.idValue);
                            }
                        }
                    }
                    break;
                case 3152:
                    element.readIdAttribute();
                    if (element.hasId)
                    {
                        OpcRelationships rels = currentPart.getRelationships();
                        if (rels != null)
                        {
                            Relationship relation = rels.getById(element.idValue);
                            if (relation != null)
                            {
                                // The template path is reported from the relationship target
                                // whether or not it is then scrubbed.
                                context.hasTemplateName = true;
                                output.startTemplate(TemplateElementType.DOCUMENT);
                                output.startString(StringElementType.PATH, relation.target);
                                output.endString();
                                output.endTemplate();
                                if (context.actionTemplateName == ScrubOption.Action.SCRUB)
                                {
                                    // Without an XML stream, the relationship is kept, the element
                                    // is forwarded and scrubbedTemplateName stays false.
                                    if (xmlStreamHandler != null)
                                    {
                                        currentRelations.getPart().removeById(element.idValue);
                                        xmlStreamHandler.startDeletedElement();
                                        context.scrubbedTemplateName = true;
                                        forwardElement = false;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            }
            if (forwardElement)
            {
                super.startElement(elementId, elementInfo, element);
            }
        }

        @Override
        public void startElement(int elementId, ElementInfo elementInfo, TypeClearElement element) throws IOException
        {
            super.startElement(elementId, elementInfo, element);
            // A newline is added to the text after the break element is forwarded.
            output.add('\n');
        }

        @Override
        public void startElement(int elementId, ElementInfo elementInfo, IdTypeAttributeElement element)
            throws IOException
        {
            boolean forwardElement = true;
            element.readAttributes();
            if (element.hasId)
            {
                HeaderFooterEntry headerFooter = null;
                // This is a linear search by relationship id, and the first entry with a matching
                // name wins.
                for (HeaderFooterEntry i : headerFooterParts)
                {
                    if (i.name.equals(element.idValue))
                    {
                        headerFooter = i;
                        break;
                    }
                }
                if (headerFooter != null)
                {
                    // A scrubbed header or footer has its reference deleted, but the reference is
                    // still reported to the output below.
                    if (headerFooter.behavior == SecureOptions.HeadersFootersBehaviorOption.Scrub)
                    {
                        forwardElement = false;
                        if (xmlStreamHandler != null)
                        {
                            xmlStreamHandler.startDeletedElement();
                        }
                    }
                    output.startHeaderFooterRef(headerFooter.index);
                    output.endHeaderFooterRef();
                    // Sets the entry's element type from the reference. Any element id or type
                    // value not listed throws and stops the transform.
                    switch (elementId)
                    {
                    case 2714:
                        switch (element.typeValue)
                        {
                        case 599:
                            headerFooter.elementType = HeaderFooterElementType.ODDPAGEHEADER;
                            break;
                        case 610:
                            headerFooter.elementType = HeaderFooterElementType.FIRSTPAGEHEADER;
                            break;
                        case 710:
                            headerFooter.elementType = HeaderFooterElementType.EVENPAGEHEADER;
                            break;
                        default:
                            throw new TransformException("Unknown header/footer type");
                        }
                        break;
                    case 2715:
                        switch (element.typeValue)
                        {
                        case 599:
                            headerFooter.elementType = HeaderFooterElementType.ODDPAGEFOOTER;
                            break;
                        case 610:
                            headerFooter.elementType = HeaderFooterElementType.FIRSTPAGEFOOTER;
                            break;
                        case 710:
                            headerFooter.elementType = HeaderFooterElementType.EVENPAGEFOOTER;
                            break;
                        default:
                            throw new TransformException("Unknown header/footer type");
                        }
                        break;
                    default:
                        throw new TransformException("Unknown header/footer reference type");
                    }
                }
                else
                {
                    // A dangling reference is logged and then forwarded unchanged.
                    Word12Process.this.logWarning("Reference to non-existent header or footer. Reference id is '" + element.idValue + "'.");
                }
            }
            if (forwardElement)
            {
                super.startElement(elementId, elementInfo, element);
            }
        }

        @Override
        public void endAnnotationElement(int elementId, ElementInfo elementInfo) throws IOException
        {
            // The open paragraph is closed before the annotation's own end, and the note is ended
            // last.
            this.paragraphState = this.paragraphState.closeParagraph();
            super.endAnnotationElement(elementId, elementInfo);
            output.endNote();
        }

        @Override
        public void startElement(int elementId, ElementInfo elementInfo, TrackChangeAnnotation element)
            throws IOException
        {
            element.readAttributes();
            // Empty author and initials strings do not count as user names.
            if ((element.hasAuthor && 0 < element.author.length()) || (element.hasInitials && 0 < element.initials.length()))
            {
                context.hasUserNames = true;
                if (context.actionUserNames == ScrubOption.Action.SCRUB)
                {
                    // When scrubbing, the initials are dropped entirely and the author is kept as
                    // an empty string. modified marks the element for rewriting.
                    context.scrubbedUserNames = true;
                    element.hasInitials = false;
                    element.hasAuthor = true;
                    element.author = "";
                    element.modified = true;
                }
            }
            super.startElement(elementId, elementInfo, element);
            // Comment ids are offset by 20000, the second note kind by 10000 and the first by 0.
            // Ids stay distinct only while each is below 10000. For example, comment 5 becomes
            // 20005.
            output.startNote(NoteElementType.COMMENT,20000 + element.annotationId.longValue());
            if (element.hasAuthor)
            {
                output.startString(StringElementType.AUTHOR, element.author);
                output.endString();
            }
            if (element.hasInitials)
            {
                output.startString(StringElementType.AUTHORINITIALS, element.initials);
                output.endString();
            }
            if (element.hasDate)
            {
                output.startDate(DateElementType.CREATION, element.date.toGregorianCalendar().getTime());
                output.endDate();
            }
            // Pushed after the note starts and popped in endAnnotationElement, so the two must
            // stay paired.
            this.paragraphState = new ParagraphState(elementInfo.elementLevel + 1, this.paragraphState);
        }

        @Override
        public void startElement(int elementId, ElementInfo elementInfo, HeaderFooterElement element) throws IOException
        {
            super.startElement(elementId, elementInfo, element);
            this.paragraphState = new ParagraphState(elementInfo.elementLevel + 1, this.paragraphState);
            // currentHeaderFooter must already be set for the part being processed.
            output.startHeaderFooter(currentHeaderFooter.elementType, currentHeaderFooter.index);
        }

        @Override
        public void endHeaderFooterElement(int elementId, ElementInfo elementInfo) throws IOException
        {
            this.paragraphState = this.paragraphState.closeParagraph();
            super.endHeaderFooterElement(elementId, elementInfo);
            output.endHeaderFooter();
        }

        @Override
        public void startElement(int elementId, ElementInfo elementInfo, IdAttribute element) throws IOException
        {
            // hasHeader is reused here as a skip flag for the comment reference. It is reset on
            // every start and read by endMarkupElement, so a start and its end must not be
            // separated by another such start.
            hasHeader = false;
            switch (elementId)
            {
            case 2783:
                context.hasComments = true;
                element.readAttributes();
                // The reference uses the same 20000 offset as startNote, so it matches its
                // comment. It is reported even when the reference is scrubbed.
                output.startNoteRef(20000 + element.id.longValue());
                output.endNoteRef();
                if (context.actionComments == ScrubOption.Action.SCRUB)
                {
                    hasHeader = true;
                    context.scrubbedComments = true;
                }
                break;
            }
            if (!hasHeader)
            {
                super.startElement(elementId, elementInfo, element);
            }
        }

        @Override
        public void endMarkupElement(int elementId, ElementInfo elementInfo) throws IOException
        {
            if (!hasHeader)
            {
                super.endMarkupElement(elementId, elementInfo);
            }
        }

        @Override
        public void startElement(int elementId, ElementInfo elementInfo, MarkupIdElement element) throws IOException
        {
            // When tracked changes are scrubbed, the start and end of these two markers are
            // dropped. The bookmark-start overrides below drop 2446 and 2448 the same way.
            if (context.actionTrackedChanges == ScrubOption.Action.SCRUB)
            {
                switch (elementId)
                {
                case 2447:
                case 2449:
                    break;
                default:
                    super.startElement(elementId, elementInfo, element);
                    break;
                }
            }
            else
            {
                super.startElement(elementId, elementInfo, element);
            }
        }

        @Override
        public void endBookmarkStartElement(int elementId, ElementInfo elementInfo) throws IOException
        {
            if (context.actionTrackedChanges == ScrubOption.Action.SCRUB)
            {
                switch (elementId)
                {
                case 2446:
                case 2448:
                    break;
                default:
                    super.endBookmarkStartElement(elementId, elementInfo);
                    break;
                }
            }
            else
            {
                super.endBookmarkStartElement(elementId, elementInfo);
            }
        }

        @Override
        public void startElement(int elementId, ElementInfo elementInfo, CustomMarkHandler element) throws IOException
        {
            super.startElement(elementId, elementInfo, element);
            element.readAttributes();
            switch (elementId)
            {
            case 2781:
                output.startNoteRef(element.id.longValue());
                output.endNoteRef();
                break;
            case 2782:
                output.startNoteRef(10000 + element.id.longValue());
                output.endNoteRef();
                break;
            }
        }

        @Override
        public void endMarkupIdElement(int elementId, ElementInfo elementInfo) throws IOException
        {
            if (context.actionTrackedChanges == ScrubOption.Action.SCRUB)
            {
                switch (elementId)
                {
                // collectDepth is decremented here and incremented on a start of 2446, so it
                // counts the 2446 starts that are still open.
                case 2447:
                    collectDepth--;
                    break;
                case 2449:
                    break;
                default:
                    super.endMarkupIdElement(elementId, elementInfo);
                    break;
                }
            }
            else
            {
                super.endMarkupIdElement(elementId, elementInfo);
            }
        }

        @Override
        public void startElement(final int elementId, final ElementInfo elementInfo, BookmarkStart element) throws IOException
        {
            if (context.actionTrackedChanges == ScrubOption.Action.SCRUB)
            {
                switch (elementId)
                {
                case 2446:
                    collectDepth++;
                    break;
                case 2448:
                    break;
                default:
                    super.startElement(elementId, elementInfo, element);
                    break;
                }
            }
            else
            {
                super.startElement(elementId, elementInfo, element);
            }
        }
    }

    /**
     * One entry per header or footer part, matched to references by name.
     */
    class HeaderFooterEntry
    {
        int index;
        final String name;
        HeaderFooterElementType elementType;
        EnumOptionValue behavior;

        HeaderFooterEntry(String newName)
        {
            this.name = newName;
            this.behavior = null;
            this.elementType = HeaderFooterElementType.UNKNOWN;
            // Indexes are handed out in creation order from headerFooterCount, which starts at 0.
            // The type stays UNKNOWN until a reference is seen.
            this.index = Word12Process.this.headerFooterCount++;
        }
    }

    /**
     * Keyed by the style id that style references carry in their val attribute.
     */
    HashMap<String, StyleInfo> styles = new HashMap<String, StyleInfo>();

    class MathCollector extends MathElementWriter
    {
        MathCollector(ParentedTransform parent)
        {
            super(parent);
        }

        @Override
        public void startElement(int elementId, ElementInfo elementInfo, SpacePreservingElement element) throws IOException
        {
            // The element is forwarded first. bind then loads the content that is appended to the
            // extracted text.
            super.startElement(elementId, elementInfo, element);
            element.bind();
            Word12Process.this.output.add(element.content);
        }
    }

    class StyleInfo
    {
        final String styleName;
        /**
         * Each style owns its own ContentState, which is merged into the stack rather than shared
         * with it.
         */
        final ContentState properties = new ContentState(false);
        String basedOn = null;
        boolean isDefault = false;

        public StyleInfo(String name)
        {
            styleName = name;
        }

        void logStyle()
        {
            // The check avoids building the log string when debug logging is off.
            if (logDebug())
            {
                logDebug("Style:" + styleName + " " + properties.toString());
            }
        }
    }

    enum StyleProperty
    {
        HIDDEN, COLOR, LEFTINDENT, RIGHTINDENT, BACKGROUND, HIGHLIGHT
    }

    ScrubFilter context;
    DocumentWriter output;
    private Storage context2;
    private OpcPackage msooxDocument = null;
    PackageWriter embeddedParts = null;
    private ElementSource currentPart;
    private int currentPartId;
    PartHandler currentRelations;
    private int headerFooterCount;
    ArrayList<HeaderFooterEntry> headerFooterParts = new ArrayList<HeaderFooterEntry>();
    HeaderFooterEntry currentHeaderFooter;
    Color autoColor;
    Color eighthColor;
    Color borderColor;
    Color fallbackColor;
}
