package net.solbero.transform.word12;

import java.io.IOException;
import java.util.Stack;
import java.util.regex.Pattern;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.BooleanElementType;
import net.solbero.api.elements.HeaderFooterElementType;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.ScrubOption;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.transform.msoox.Color;
import net.solbero.transform.msoox.ColorScheme;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.PartVisitor;
import net.solbero.transform.xsd.openxml.office.math.MathElementWriter;
import net.solbero.transform.xsd.openxml.office.math.SpacePreservingElement;
import net.solbero.transform.xsd.openxml.office.schemalib.SaxForwardingHandler;
import net.solbero.transform.xsd.openxml.office.schemalib.SchemaLibraryType;
import net.solbero.transform.xsd.openxml.wordprocessing.BindingContent;
import net.solbero.transform.xsd.openxml.wordprocessing.BlockContentElement;
import net.solbero.transform.xsd.openxml.wordprocessing.DocumentProtection;
import net.solbero.transform.xsd.openxml.wordprocessing.OpenXmlWordProcessingHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.RevisionIdHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.TagEndProperties;
import net.solbero.transform.xsd.openxml.wordprocessing.TagProperties;
import net.solbero.transform.xsd.openxml.wordprocessing.TaggedChildSequence;
import net.solbero.transform.xsd.openxml.wordprocessing.TaggedSequence;
import net.solbero.transform.xsd.openxml.wordprocessing.TaggedSequenceContent;
import net.solbero.transform.xsd.openxml.wordprocessing.ThemeColorHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.WordProcessingElement;
import net.solbero.transform.xsd.openxml.wordprocessing.WordProcessingElementContent;
import net.solbero.transform.xsd.openxml.wordprocessing.WordProcessingHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingElementBinder;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingElementBinding;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingXmlWriter;

public class Word12Process extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform, PartVisitor
{

    ScrubFilter context;
    DocumentWriter output;
    private Storage context2;

    private PartHandler currentPart2 = null;

    private ElementSource currentPart;
    private int currentPartId;

    private ColorScheme chunkStore;

    private int headerFooterCount;

    /**
     * Each regex backslash is doubled again in the Java literal, so the sixteen in source match
     * four literal backslashes. Matched against the whole text, it accepts text that starts with
     * exactly four backslashes followed by a character that is not a backslash.
     */
    static Pattern backslashPattern = Pattern.compile("\\\\\\\\\\\\\\\\[^\\\\].*" );
    /**
     * Same four-backslash rule, but the run may sit anywhere in the text as long as a double quote
     * comes directly before it.
     */
    static Pattern quotedEscapedBackslashPattern = Pattern.compile(".*?\"\\\\\\\\\\\\\\\\[^\\\\].*" );

    /**
     * Slot 0 of every StyleStack holds this instance itself, so a change made through top() at
     * depth 0 changes the defaults for all later tables.
     */
    final ContentState defaultFormatting = new ContentState( true );
    StyleInfo defaultStyleInfo = new StyleInfo( "" );
    Color bg1Color;

    Color t1Color;

    Color bg2Color;

    Color t2Color;

    Color autoColor;

    Color blackColor;

    Color accent3Color;

    Color eighthColor;

    Color accent5Color;

    Color accent6Color;

    Color borderColor;


    Color fallbackColor;

    /**
     * Writes space-preserving math elements to the output once they are bound.
     */
    class MathCollector extends MathElementWriter
    {

        MathCollector( ParentedTransform parent )
        {
            super( parent );
        }

        @Override
        public void startSpacePreservingElement(int id, ElementInfo parentInfo,
                                                SpacePreservingElement elementType) throws IOException
        {
            // The base class starts the element first; only then is it bound and its content
            // handed to output.
            super.startSpacePreservingElement(id, parentInfo, elementType );

            elementType.bind();

            output.add( elementType.content );
        }
    }

    class StyleInfo
    {
        final String styleName;
        public StyleInfo( String name )
        {
            styleName = name;
        }

        void logStyle()
        {
            // Checked first so the message string is only built when debug logging is on.
            if ( logDebug() )
            {
                logDebug( "Style:" + styleName + " " + properties.toString() );
            }
        }

        final ContentState properties = new ContentState( false );
        String basedOn = null;
        boolean isDefault = false;
    }

    enum StyleProperty
    {
        HIDDEN,
        COLOR,
        LEFTINDENT,
        RIGHTINDENT,
        BACKGROUND,
        HIGHLIGHT
    }

    /**
     * Indexes come from the shared headerFooterCount in the order entries are created, so the
     * first entry gets whatever the counter holds, 0 on a fresh instance.
     */
    class HeaderFooterEntry
    {
        HeaderFooterEntry( String name )
        {
            this.name = name;
            behavior = null;
            elementType = HeaderFooterElementType.UNKNOWN;
            index = headerFooterCount ++;
        }

        final String name;
        EnumOptionValue behavior;
        HeaderFooterElementType elementType;
        int index;
    }

    class BodyHandler extends WordprocessingXmlWriter
    {
        int collectDepth = 0;
        int listDepth = 0;
        int frameDepth = 0;

        boolean checkboxFound;
        boolean checkboxChecked;
        boolean checkboxMatched = false;
        Stack<FieldParser> fieldStack = new Stack<FieldParser>();

        boolean inHyperlink = false;

        int pageWidth, pageHeight, columnSpan, marginRight, elementCount, bottomMargin, gutter;
        boolean continuous;
        boolean hasHeader, hasHidden;

        boolean databaseOpen;

        long sectionStart;
        int pageSetting;

        @Override
        public void startBinding(int id, ElementInfo parentInfo,
                WordprocessingElementBinding bindingType) throws IOException
        {
            context.hasStructuredDocumentTags = true;

            // Any pending section info is written before the tag is either deleted or passed
            // through, so it never ends up inside a deleted region.
            flushSection();

            // With no writer there is nothing to delete; the tag is only reported. The scrubbed
            // flag is set only where an outer tag starts, not where its content starts.
            if ( writer != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) {
                // scrub out sections of the document enclosed in the bind
                writer.startDeletedElement();
                context.scrubbedStructuredDocumentTags = true;
            } else {
                super.startBinding(id, parentInfo, bindingType);
            }
        }

        @Override
        public void endBinding(int id, ElementInfo parentInfo) throws IOException
        {
            super.endBinding(id, parentInfo);
        }

        @Override
        public void startBindingContent(int id, ElementInfo parentInfo,
                BindingContent elementType) throws IOException
        {
            if ( writer != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) {
                // scrub out sections of the document enclosed in the bind
                writer.startDeletedElement();
             } else {
                super.startBindingContent(id, parentInfo, elementType);
            }
        }

        @Override
        public void endBindingContent(int id, ElementInfo parentInfo) throws IOException
        {
            super.endBindingContent(id, parentInfo);
        }

        @Override
        public void startWordProcessingElement(int id, ElementInfo parentInfo,
                WordProcessingElement elementType) throws IOException
        {
            context.hasStructuredDocumentTags = true;

            // A paragraph still open at this level is ended first, so its closing p tag is written
            // before the tag is opened or deleted.
            closeParagraphAt( parentInfo.elementLevel );

            flushSection();

            if ( writer != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) {
                // scrub out sections of the document enclosed in the bind
                writer.startDeletedElement();
                context.scrubbedStructuredDocumentTags = true;
            } else {
                super.startWordProcessingElement(id, parentInfo, elementType);
            }
        }

        @Override
        public void endWordProcessingElement(int id, ElementInfo parentInfo) throws IOException
        {
            super.endWordProcessingElement(id, parentInfo);
        }

        @Override
        public void startWordProcessingElementContent(int id, ElementInfo parentInfo,
                WordProcessingElementContent elementType) throws IOException
        {
            // The paragraph level is pushed before the scrub decision, so the matching end method
            // can always pop it, scrubbed or not.
            paragraphState = new ParagraphState( parentInfo.elementLevel + 1, paragraphState );

            if ( writer != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) {
                writer.startDeletedElement();
            } else {
                super.startWordProcessingElementContent(id, parentInfo, elementType);
            }
        }

        @Override
        public void endWordProcessingElementContent(int id, ElementInfo parentInfo) throws IOException
        {
            paragraphState = paragraphState.closeParagraph();

            super.endWordProcessingElementContent(id, parentInfo);
        }

        @Override
        public void startTaggedSequence(int id, ElementInfo parentInfo,
                TaggedSequence elementType) throws IOException
        {
            context.hasStructuredDocumentTags = true;

            flushSection();

            if ( writer != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ){
                // scrub out sections of the document enclosed in the bind
                writer.startDeletedElement();
                context.scrubbedStructuredDocumentTags = true;
            } else {
                super.startTaggedSequence(id, parentInfo, elementType);
            }
        }

        @Override
        public void startTaggedSequenceContent(int id, ElementInfo parentInfo,
                TaggedSequenceContent elementType) throws IOException
        {
            if ( writer != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ){
                // scrub out sections of the document enclosed in the bind
                writer.startDeletedElement();
            } else {
                super.startTaggedSequenceContent(id, parentInfo, elementType);
            }
        }

        @Override
        public void startTaggedChildSequence(int id, ElementInfo parentInfo,
                TaggedChildSequence elementType) throws IOException
        {
            context.hasStructuredDocumentTags = true;

            flushSection();

            if ( writer != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ){
                // scrub out sections of the document enclosed in the bind
                writer.startDeletedElement();
                context.scrubbedStructuredDocumentTags = true;
            } else {
                super.startTaggedChildSequence(id, parentInfo, elementType);
            }
        }

        @Override
        public void startWordProcessingHandler(int id, ElementInfo parentInfo,
                WordProcessingHandler elementType) throws IOException
        {
            if ( writer != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ){
                // scrub out sections of the document enclosed in the bind
                writer.startDeletedElement();
            } else {
                super.startWordProcessingHandler(id, parentInfo, elementType);
            }
        }

        @Override
        public void startTagProperties(int id, ElementInfo parentInfo,
                TagProperties elementType) throws IOException
        {
            // Output off and collectDepth must pair with the end method. Both sides test the same
            // condition, so actionStructuredDocumentTags must not change between start and end.
            if ( writer != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) writer.nestedOutputOff( );
            collectDepth++;

            super.startTagProperties(id, parentInfo, elementType);
        }

        @Override
        public void endTagProperties(int id, ElementInfo parentInfo) throws IOException
        {
            super.endTagProperties(id, parentInfo );
            collectDepth--;
            if ( writer != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) writer.nestedOutputOn( );
        }

        @Override
        public void startTagEndProperties(int id, ElementInfo parentInfo,
                TagEndProperties elementType) throws IOException
        {
            if ( writer != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) writer.nestedOutputOff( );
            collectDepth++;
            super.startTagEndProperties(id, parentInfo, elementType);
        }

        @Override
        public void endTagEndProperties(int id, ElementInfo parentInfo) throws IOException
        {
            super.endTagEndProperties(id, parentInfo);
            collectDepth--;
            if ( writer != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) writer.nestedOutputOn( );
        }

        // ends a paragraph still pending at the given element level
        private void closeParagraphAt( int level ) throws IOException
        {
            // Acts only when the pending paragraph is at exactly this level and a cell is open;
            // the flags are reset so the same p is not closed again.
            if ( writer != null && paragraphState.level == level && paragraphState.cellOpen )
            {
                writer.endElement( XmlNamespace.openxml_wordprocessing, "p" );
                paragraphState.paragraphOpen = false;
                paragraphState.hasBreak = false;
                paragraphState.cellOpen = false;
            }
        }

        /**
         * Only acts at the top level, where the paragraph state has no parent; inside cells or tag
         * content it does nothing. paragraphState must already be set when this runs.
         */
        void flushSection() throws IOException
        {
            if ( paragraphState.parent == null )
            {
                // A continuous section is closed with the page values recorded so far.
                if ( continuous )
                {
                    output.startPageInfo(pageWidth, pageHeight, columnSpan, marginRight, elementCount,
                            bottomMargin, gutter);
                    output.endPageInfo();
                    output.endSection();
                }

                if ( hasHidden ) output.startSection();

                // Both flags are cleared, so a second call does nothing until they are set again.
                hasHidden = continuous = false;
            }
        }

        @Override
        public void startTable(int id, ElementInfo parentInfo,
                OpenXmlWordProcessingHandler elementType) throws IOException
        {
            // The section is flushed before a pending paragraph is closed.
            flushSection();
            closeParagraphAt( parentInfo.elementLevel );

            super.startTable(id, parentInfo, elementType);
            // The new style level starts as a copy of the one below and then takes the default
            // style's properties on top. endTable pops it.
            styleStack.push();
            styleStack.top().mergeFrom( defaultStyleInfo.properties );

            output.startTable();
        }

        @Override
        public void endTable(int id, ElementInfo parentInfo) throws IOException
        {
            super.endTable(id, parentInfo);
            styleStack.pop();

            output.endTable();
        }

        @Override
        public void startRow(int id, ElementInfo parentInfo,
                RevisionIdHandler elementType) throws IOException
        {
            if ( writer != null )
            {
                // Row content is collected until the first cell starts; startCell ends the
                // collecting.
                writer.startCollecting();
                paragraphState.collecting = true;
            }
            super.startRow(id, parentInfo, elementType);
            output.startRow();

        }

        @Override
        public void endRow(int id, ElementInfo parentInfo) throws IOException
        {
            super.endRow(id, parentInfo);

            if ( writer != null)
            {
                // collecting and collectingDeleted sit on the paragraph state at row level.
                // endCell has popped back to it, so this sees the same state that startRow and
                // startCell changed.
                if (paragraphState.collectingDeleted)
                {
                    writer.nestedOutputOn();
                    paragraphState.collectingDeleted = false;
                }
                else if ( paragraphState.collecting )
                {
                    writer.endCollecting(true);
                    paragraphState.collecting = false;
                }
            }

            output.endRow();
        }

        @Override
        public void startBinder(int id, ElementInfo parentInfo,
                WordprocessingElementBinder binderType) throws IOException
        {
            super.startBinder(id, parentInfo, binderType);
        }

        @Override
        public void endBinder(int id, ElementInfo parentInfo) throws IOException {
            super.endBinder(id, parentInfo );
        }

        @Override
        public void startCell(int id, ElementInfo parentInfo,
                BlockContentElement elementType) throws IOException
        {
            super.startCell(id, parentInfo, elementType);
            // Only the first cell finds collecting set; later cells in the row skip this.
            if ( writer != null && paragraphState.collecting)
            {
                writer.endCollecting(true);
                paragraphState.collecting = false;
            }

            // Cell content gets its own paragraph level, one below the cell element. endCell pops
            // it.
            paragraphState = new ParagraphState( parentInfo.elementLevel + 1, paragraphState );
            output.startCell();
        }

        @Override
        public void endCell(int id, ElementInfo parentInfo) throws IOException
        {
            paragraphState = paragraphState.closeParagraph();
            super.endCell(id, parentInfo );

            output.endCell();
        }

        @Override
        public void startDocumentProtection(int id, ElementInfo parentInfo,
                DocumentProtection elementType) throws IOException
        {
            // read the element's attributes
            elementType.readAttributes();

            boolean scrubbed = false;

            // Editing and formatting restrictions are only looked at when enforcement has one of
            // these three values; otherwise nothing is reported and the element is passed through.
            if ( elementType.hasEnforcement && ( elementType.enforcement == 25
                    || elementType.enforcement == 22 || elementType.enforcement == 20 ) )
            {
                boolean enforceFormatting = elementType.hasFormatting &&
                    ( elementType.formatting == 25 || elementType.formatting == 22 || elementType.formatting == 20 );

                BooleanElementType enforceEdit = null;
                // An edit type outside these four leaves enforceEdit null, so only formatting can
                // still count.
                if ( elementType.hasEdit )
                    switch ( elementType.editType )
                    {
                    case 375:
                        enforceEdit = BooleanElementType.PROTECTFORCOMMENTS;
                        break;
                    case 376:
                        enforceEdit = BooleanElementType.PROTECTFORTRACKEDCHANGES;
                        break;
                    case 377:
                        enforceEdit = BooleanElementType.PROTECTFORFORMS;
                        break;
                    case 374:
                        enforceEdit = BooleanElementType.READONLY;
                        break;
                    }

                // Weak protections are reported only when at least one restriction applies. Only
                // then can the element be deleted.
                if ( enforceFormatting || enforceEdit != null )
                {
                    scrubbed = true;
                    context.hasWeakProtections = true;
                    output.startWeakProtections();
                    if ( enforceEdit != null )
                    {
                        output.startBoolean( enforceEdit, true );
                        output.endBoolean();
                    }

                    if ( enforceFormatting )
                    {
                        output.startBoolean( BooleanElementType.PROTECTFORFORMATTING, true );
                        output.endBoolean();
                    }

                    output.endWeakProtections();
                }
            }

            // Deleted only when a restriction was reported, a writer exists and the action is
            // SCRUB; in every other case the element is passed through unchanged.
            if ( writer != null && scrubbed && context.actionWeakProtections == ScrubOption.Action.SCRUB )
            {
                writer.startDeletedElement();
                context.scrubbedWeakProtections = true;
            }
            else
            {
                super.startDocumentProtection(id, parentInfo, elementType);
            }
        }

        private Color resolveColor( int index )
        {
            // The ten values 1110 through 1119 take scheme slots 0 through 9, while 567 takes slot
            // 10 and 1120 takes slot 11.
            switch ( index )
            {
            case 567:
                return chunkStore.colorAt(10);
            case 1110:
                return chunkStore.colorAt(0);
            case 1111:
                return chunkStore.colorAt(1);
            case 1112:
                return chunkStore.colorAt(2);
            case 1113:
                return chunkStore.colorAt(3);
            case 1114:
                return chunkStore.colorAt(4);
            case 1115:
                return chunkStore.colorAt(5);
            case 1116:
                return chunkStore.colorAt(6);
            case 1117:
                return chunkStore.colorAt(7);
            case 1118:
                return chunkStore.colorAt(8);
            case 1119:
                return chunkStore.colorAt(9);
            case 1120:
                return chunkStore.colorAt(11);
            default:
                // An unknown value is logged and resolves to Color.unknownColor rather than
                // failing.
                logWarning( "Found unknown color mapping in Word's Color Scheme Mapping element, unknown value is " + index );

                return Color.unknownColor;
            }
        }

        @Override
        public void startThemeColor(int id, ElementInfo parentInfo,
                ThemeColorHandler elementType) throws IOException
        {
            // The base class starts the element first; the attributes are read only after that.
            super.startThemeColor(id, parentInfo, elementType);

            elementType.readAttributes( );

            // Only attributes that are present overwrite a field; absent ones keep their earlier
            // value, which may be null.
            if ( elementType.hasBg1 ) bg1Color = resolveColor( elementType.bg1Value );
            if ( elementType.hasBg2 ) bg2Color = resolveColor( elementType.bg2Value );
            if ( elementType.hasT1 ) t1Color = resolveColor( elementType.t1Value );
            if ( elementType.hasT2 ) t2Color = resolveColor( elementType.t2Value );
            if ( elementType.hasAccent1 ) autoColor = resolveColor( elementType.accent1Value );
            if ( elementType.hasAccent2 ) blackColor = resolveColor( elementType.accent2Value );
            if ( elementType.hasAccent3 ) accent3Color = resolveColor( elementType.accent3Value );
            if ( elementType.hasAccent4 ) eighthColor = resolveColor( elementType.accent4Value );
            if ( elementType.hasAccent5 ) accent5Color = resolveColor( elementType.accent5Value );
            if ( elementType.hasAccent6 ) accent6Color = resolveColor( elementType.accent6Value );

            if ( elementType.hasHyperlink ) borderColor = resolveColor( elementType.hyperlinkValue );
            if ( elementType.hasFollowedHyperlink ) fallbackColor = resolveColor( elementType.followedHyperlinkValue );
        }

        class StyleStack
        {
            StyleStack()
            {
                // Fixed capacity: at most 255 pushes can be outstanding above the base level.
                styles = new ContentState[256];

                // original set of formatting properties
                styles[0] = defaultFormatting;
                depth = 0;
            }

            void push()
            {
                depth ++;
                // Levels are allocated once and reused; pop does not clear them, so push must copy
                // the level below over whatever a reused slot still holds.
                if ( styles[depth] == null ) styles[depth] = new ContentState( false );
                styles[depth].overwriteWith(styles[depth-1]);
            }

            void pop()
            {
                depth --;
            }

            ContentState top()
            {
                return styles[depth];
            }

            final ContentState[] styles;
            int depth;
        }

        class ParagraphState
        {
            ParagraphState( int level, ParagraphState parent )
            {
                this.level = level;
                this.parent = parent;
            }

            /**
             * Always returns the parent, whether or not a paragraph was open, so start and end
             * calls stay paired.
             */
            ParagraphState closeParagraph() throws IOException
            {
                if ( writer != null && paragraphOpen )
                {
                    writer.endElement( XmlNamespace.openxml_wordprocessing, "p" );
                    paragraphOpen = false;
                    hasBreak = false;
                    cellOpen = false;
                    cellOpen = false;
                }
                return parent;
            }

            boolean paragraphOpen = false;
            boolean hasBreak = false;
            boolean cellOpen = false;
            boolean collectingDeleted = false;
            boolean collecting = false;
            final int level;
            final ParagraphState parent;
        }

        int fieldDepth;
        ParagraphState paragraphState = null;
        final StyleStack styleStack = new StyleStack( );

        boolean dropContent;

        boolean equalWidthColumns;
    }

    class CustomXmlHandler extends SaxForwardingHandler
    {
        @Override
        public void startSchemaLibraryElement(int id, ElementInfo parentInfo,
                SchemaLibraryType elementType) throws IOException
        {
            // Reported even when the action leaves the library in place.
            context.hasCustomXML = true;
            // Output goes off before the base class starts the element, so the start tag is
            // suppressed as well.
            if ( context.actionCustomXML == ScrubOption.Action.SCRUB && writer != null ) writer.nestedOutputOff();
            super.startSchemaLibraryElement(id, parentInfo, elementType);
        }

        @Override
        public void endLibraryElement(int id, ElementInfo parentInfo) throws IOException
        {
            super.endLibraryElement(id, parentInfo);
            // Output comes back on only after the base class has ended the element, so the end tag
            // is suppressed too.
            if ( context.actionCustomXML == ScrubOption.Action.SCRUB && writer != null ) writer.nestedOutputOn();
        }
    }
}
