/*
 * Reads each part of a WordprocessingML package through event-driven XML transforms and reports
 * what it finds (text, notes, fields, tracked changes, page layout and more) to the
 * DocumentWriter. When the factory supplies a PackageWriter, it also writes a copy of each part
 * with the ScrubFilter's actions applied. process() reads settings, then styles, then pre-scans
 * headers and footers. It then reads the main document, optional parts, notes, comments, the
 * headers and footers themselves and the glossary, repointing currentPart, currentRelations,
 * currentPartId and currentNamespaces before each part. One BodyHandler keeps style, paragraph and
 * field state across all parts. setSource, setExtractContext, setScrubContext and visit must
 * precede process.
 */
package net.solbero.transform.word12;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;
import net.solbero.DocumentWriter;
import net.solbero.ElementWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.ElementHandler;
import net.solbero.api.elements.GenericElementHandler;
import net.solbero.api.elements.HeaderFooterElementType;
import net.solbero.transform.xsd.openxml.mc.MarkupCompatibilityProcessor;
import net.solbero.transform.xsd.openxml.mc.McChoiceType;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.Locatable;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.TransformRegistry;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlProlog;
import net.solbero.core.xml.XmlWriter;
import net.solbero.transform.msoox.Color;
import net.solbero.transform.msoox.ColorScheme;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.msoox.MsooxFactory;
import net.solbero.transform.msoox.MsooxProcess;
import net.solbero.transform.msoox.OpcPackage;
import net.solbero.transform.msoox.PackageWriter;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.PartVisitor;
import net.solbero.transform.msoox.Relationship;
import net.solbero.transform.xsd.ms2006.word.wordml.MS2006WordWordmlTransform;
import net.solbero.transform.xsd.ms2012.word.wordml.MS2012WordWordmlTransform;
import net.solbero.transform.xsd.openxml.office.math.DocumentHeader;
import net.solbero.transform.xsd.openxml.office.math.SpacePreservingElement;
import net.solbero.transform.xsd.openxml.office.schemalib.SaxForwardingHandler;
import net.solbero.transform.xsd.openxml.office.schemalib.SchemaLibraryType;
import net.solbero.transform.xsd.openxml.wordprocessing.EmbeddedFont;
import net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform;
import net.solbero.transform.xsd.openxml.wordprocessing.NameAttributeHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.RelIdAttribute2;
import net.solbero.transform.xsd.openxml.wordprocessing.SpacePreservingText;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingXmlWriter;
import net.solbero.transform.xsd.openxml.wordprocessing.WordProcessingElementHandler4;
import net.solbero.transform.xsd.openxml.wordprocessing.ElementSequenceHandler3;
import java.nio.ByteBuffer;
import java.util.Stack;
import net.solbero.api.elements.CollectionElementType;
import net.solbero.api.extract.CheckboxAction;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.transform.xsd.ms2012.word.wordml.AuthorContactHandler;
import net.solbero.transform.xsd.ms2012.word.wordml.WordmlElementHandler;
import net.solbero.transform.xsd.ms2012.word.wordml.PassThroughHandler;
import net.solbero.transform.xsd.ms2012.word.wordml.PresenceInfo;
import net.solbero.transform.xsd.openxml.vml.office.ForwardingOfficeEventHandler;
import net.solbero.transform.xsd.openxml.vml.office.PptRecordO;
import net.solbero.transform.xsd.openxml.wordprocessing.WordProcessingHandler2;
import net.solbero.transform.xsd.openxml.wordprocessing.ColorAttributeWriter;
import net.solbero.transform.xsd.openxml.wordprocessing.ColorHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.ChildElementHandler10;
import net.solbero.transform.xsd.openxml.wordprocessing.FrameProperties;
import net.solbero.transform.xsd.openxml.wordprocessing.NameValueProperty;
import net.solbero.transform.xsd.openxml.wordprocessing.OleObjectHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.OleObjectProperty;
import net.solbero.transform.xsd.openxml.wordprocessing.RelIdAttribute;
import net.solbero.transform.xsd.openxml.wordprocessing.ShadingHandler;
import net.solbero.transform.xsd.ms2006.office.activex.OfficeActivexHandler;
import net.solbero.transform.xsd.ms2006.office.activex.MS2006OfficeActivexTransform;
import net.solbero.transform.xsd.ms2006.office.activex.ObjectElementHandler;
import net.solbero.transform.xsd.ms2006.office.activex.ActivexPersistence;
import net.solbero.transform.xsd.ms2006.office.activex.PictureRelIdType;
import net.solbero.transform.xsd.openxml.wordprocessing.ControlHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.DrawingHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.EnumAttribute;
import net.solbero.transform.xsd.openxml.wordprocessing.ChildElementHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.Indentation;
import net.solbero.transform.xsd.openxml.wordprocessing.LongAttributeHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.OrigOffsetAttributeHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingElementBinding2;
import net.solbero.transform.xsd.openxml.wordprocessing.RsidAttributes;
import net.solbero.transform.xsd.openxml.wordprocessing.RsidElementHandler;
import java.math.BigInteger;
import net.solbero.api.elements.ObfuscatedElementType;
import net.solbero.api.extract.LocatorAction;
import net.solbero.api.extract.LocatorDeleteText;
import net.solbero.api.extract.LocatorInsertAltChunk;
import net.solbero.api.extract.LocatorInsertBookmark;
import net.solbero.api.extract.LocatorInsertImage;
import net.solbero.api.extract.LocatorInsertText;
import net.solbero.transform.xsd.openxml.wordprocessing.XmlSpaceHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.Columns;
import net.solbero.transform.xsd.openxml.wordprocessing.TypeClearElement;
import net.solbero.transform.xsd.openxml.wordprocessing.ValEnumElement;
import net.solbero.transform.xsd.openxml.wordprocessing.DocGrid;
import net.solbero.transform.xsd.openxml.wordprocessing.ValueElement;
import net.solbero.transform.xsd.openxml.wordprocessing.PageSize;
import net.solbero.transform.xsd.openxml.wordprocessing.PageMargins;
import net.solbero.transform.xsd.openxml.wordprocessing.PageNumberType;
import net.solbero.transform.xsd.openxml.wordprocessing.RsidAttributeHandler;
import net.solbero.api.elements.DateElementType;
import net.solbero.api.elements.NoteElementType;
import net.solbero.api.elements.StringElementType;
import net.solbero.api.elements.TemplateElementType;
import net.solbero.transform.msoox.ElementStates;
import net.solbero.transform.msoox.OpcRelationships;
import net.solbero.transform.xsd.openxml.wordprocessing.BookmarkStart;
import net.solbero.transform.xsd.openxml.wordprocessing.CustomMarkHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.EmptyElementHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingElementHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.IdAttribute;
import net.solbero.transform.xsd.openxml.wordprocessing.IdTypeAttributeElement;
import net.solbero.transform.xsd.openxml.wordprocessing.MarkupIdElement;
import net.solbero.transform.xsd.openxml.wordprocessing.OnOffValueHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.TrackChangeAnnotation;
import net.solbero.transform.xsd.openxml.wordprocessing.ValHandler;
import java.util.Date;
import net.solbero.transform.xsd.openxml.wordprocessing.Annotation;
import net.solbero.transform.xsd.openxml.wordprocessing.Annotation2;
import net.solbero.transform.xsd.openxml.wordprocessing.AnnotationAttributes;
import net.solbero.transform.xsd.openxml.wordprocessing.AnnotationHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.ElementSequenceHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.IdAuthorDateAttributes;
import net.solbero.transform.xsd.openxml.wordprocessing.IdentifiedElementType;
import net.solbero.transform.xsd.openxml.wordprocessing.IntegerIdHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.RevisionAttributesHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.RevisionDelete;
import net.solbero.transform.xsd.openxml.wordprocessing.RevisionInsert;
import net.solbero.transform.xsd.openxml.wordprocessing.TrackedAnnotation;
import net.solbero.transform.xsd.openxml.wordprocessing.TrackedChange;
import net.solbero.transform.xsd.openxml.wordprocessing.ValAttributeElement;
import net.solbero.transform.xsd.openxml.wordprocessing.WordElementBinding;
import net.solbero.api.elements.LinkedContentElementType;
import net.solbero.api.elements.TextElementType;
import net.solbero.transform.xsd.openxml.wordprocessing.ContainerElementHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.ChildElementHandler9;
import net.solbero.transform.xsd.openxml.wordprocessing.FldChar;
import net.solbero.transform.xsd.openxml.wordprocessing.HyperlinkState;
import net.solbero.transform.xsd.openxml.wordprocessing.InstrTextHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.NamespaceNameUrlHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.SchemaRefHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.UriElementHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.CustomXmlElement;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingElementHandler2;
import net.solbero.transform.xsd.openxml.wordprocessing.WordProcessingElementHandler2;
import net.solbero.transform.xsd.openxml.wordprocessing.WordProcessingElementHandler9;
import net.solbero.transform.xsd.openxml.wordprocessing.WordProcessingElementHandler8;
import net.solbero.transform.xsd.openxml.wordprocessing.ChildSequenceHandler4;
import net.solbero.transform.xsd.openxml.wordprocessing.WordProcessingElementHandler11;
import net.solbero.api.elements.BooleanElementType;
import net.solbero.transform.xsd.openxml.wordprocessing.BlockContentElement;
import net.solbero.transform.xsd.openxml.wordprocessing.DocumentProtection;
import net.solbero.transform.xsd.openxml.wordprocessing.OpenXmlWordProcessingHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.RevisionIdHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.ChildSequenceHandler3;
import net.solbero.transform.xsd.openxml.wordprocessing.OpenXmlWordprocessingHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.ThemeColorHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.WordProcessingElement;
import net.solbero.transform.xsd.openxml.wordprocessing.WordProcessingHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingElementBinder;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingElementBinding;
import java.util.EnumSet;
import net.solbero.transform.xsd.openxml.wordprocessing.SequenceHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.StyleAttributes;


/**
 * Word12Process processes a Word 12 (Office Open XML WordprocessingML) document.
 *
 *  @see MsooxWordProcessingTransform
 *  @see MS2012WordWordmlTransform
 * 
 */
public class Word12Process extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform, PartVisitor
{

	 /**
	  * Holds the scrub options (the actionX fields and context.request) and the flags that record
	  * what was found (hasX) and what was removed (scrubbedX). process and the field initializers
	  * of the inner handlers read it, so it must be set before process runs.
	  */
	 ScrubFilter context;
	 /**
	  * Receives the extracted content. process refuses to run while this is null, and every
	  * handler reports through it in the order the document is read.
	  */
	 DocumentWriter output;
	
	/**
	 * process only checks this for null, and getParentStorage returns it; the parts themselves
	 * come from the package that visit supplies.
	 */
	private Storage sourceStorage;
            // Source storage of the document
	private OpcPackage msooxDocument = null;
 // The msoox document
	PackageWriter embeddedParts = null;
      // Writer for the output parts
	
	private PartHandler currentPart2 = null;
	// Output part of the main document
	MsooxFactory drawingConverter;
 // Processes drawing element
	private ElementSource currentPart;
			// Current input part
	private int currentPartId;
			 
	/**
	 * Output part handler for the part being read, or null when nothing is written for it.
	 * Handlers remove relationships through it (printer settings, templates, mail merge data) and
	 * test whether a relationship survived (OLE objects, hyperlinks).
	 */
	PartHandler currentRelations;
			// Output for the current part
	private ColorScheme chunkStore;
				// Document theme colors
	private InlineImageWriter imageInserter = null;
	/**
	 * Created on the first alt-chunk locator action. The chunks it queues are written just before
	 * the start tag of the next paragraph, in handle(RsidAttributes).
	 */
	private AltChunkWriter altChunkInserter = null;
	/**
	 * Created on the first bookmark locator action and reused for every later one.
	 */
	private BookmarkWriter bookmarkInserter = null;
	/**
	 * Sink cursor of the transform reading the current part, replaced each time process opens a
	 * part. afterRsidAttributeHandler passes it to writePageNumType.
	 */
	XmlCursor currentNamespaces;
 // Event source of the current part
	
	private boolean headerFooterMode;
 // True when copying header/footer
	private int headerFooterCount;
   // Counter for header/footers
	
	MsooxWordProcessingTransform wordProcessingTransform;
 // Processes XML
	MS2012WordWordmlTransform wordmlTransform;
 			 // Processes XML

	net.solbero.transform.word12.DrawingHandler headerHandler;
	/**
	 * Reset by process, then used as a once-only flag by writePageNumType and
	 * handle(PageNumberType). It turns true when the new starting page number is first written;
	 * from then on, any other start attribute is removed.
	 */
	boolean hasCommentsPart;
	boolean hasCommentsExtended;
	/**
	 * Both are read from the request options in process. When changeStartingPageNumber is false,
	 * no page number element is added or changed.
	 */
	boolean changeStartingPageNumber;
	long pageNumberStart;
	
	/**
	 * Created once per process run and attached to every part by attachHandlers, so BodyHandler
	 * state such as the style stack, paragraph state and field stack carries over from one part to
	 * the next.
	 */
	BodyHandler styleHandler;
	VmlShapeHandler fontHandler;
	MathCollector mathHandler;
	/**
	 * Replaced with a new instance, bound to the given part and output, on every attachHandlers
	 * call.
	 */
	Word2012Handler settingsHandler;

    /**
     * Adds the text of each element read by the DocumentHeader base to the extraction output,
     * after the base class has read it.
     */
    class MathCollector extends DocumentHeader
    {

        MathCollector( ParentedTransform parent )
        {
            super( parent );
        }

        @Override
        public void readPart(int id, ElementInfo parentInfo,
                                                SpacePreservingElement elementType) throws IOException
        {
            super.readPart(id, parentInfo, elementType );

            // The content field is read only after bind, which fills it from the element being
            // read.
            elementType.bind();

            output.add( elementType.content );
        }
    }
    /**
     * Attached only to the settings part. When custom XML is scrubbed, nested output goes off
     * before the schema library element's start is written and comes back on only after its end,
     * so neither tag nor anything between them reaches the copy.
     */
    class CustomXmlHandler extends SaxForwardingHandler
    {
        @Override
        public void startSchemaLibElement(int elementId, ElementInfo elementInfo, SchemaLibraryType element) throws IOException
        {
            context.hasCustomXML = true;
            // hasCustomXML is set whether or not the action is SCRUB. With no writer attached
            // (xmlEventSink null), only the flag changes.
            if (context.actionCustomXML == ScrubOption.Action.SCRUB && xmlEventSink != null)
            {
                xmlEventSink.nestedOutputOff();
            }
            super.startSchemaLibElement(elementId, elementInfo, element);
        }

        @Override
        public void endLibraryElement(int elementId, ElementInfo elementInfo) throws IOException
        {
            super.endLibraryElement(elementId, elementInfo);
            // Uses the same test as the start handler, so output comes back on exactly when it was
            // turned off.
            if (context.actionCustomXML == ScrubOption.Action.SCRUB && xmlEventSink != null)
            {
                xmlEventSink.nestedOutputOn();
            }
        }
    }

    /**
     * Contains formatting information about a particular style.
     **/
    class StyleInfo {
        /** the style's name */
        final String styleName;

        /** the formatting information defined by the style */
        final ContentState properties;

        /** the style that this style is based on */
        String basedOn = null;

        /** true if this style is the default style */
        boolean isDefault = false;

        /**
         * Create new StyleInfo instance
         */
        public StyleInfo(String name) {
            // A non-default ContentState starts with no properties set, so a style contributes
            // only what its own element sets, plus whatever resolveBasedOn later fills in from its
            // base.
            this.properties = new ContentState(false);
            this.styleName = name;
        }

        /**
         * Prints style properties and name to debug stream
         */
        void logStyle() {
            // Guarded so the toString text is only built when debug logging is on.
            if (logDebug())
                logDebug("Style:" + styleName + " " + properties.toString());
        }
    }

    /**
     * supported style property types
     */
    enum StyleProperty {
        /**
         * ContentState.setProperties records which of these a state defines; the merge and copy
         * methods move only the properties in that set.
         */
        HIDDEN,
        COLOR,
        LEFTINDENT,
        RIGHTINDENT,
        BACKGROUND,
        HIGHLIGHT
    }

    /**
     * One entry per header or footer relationship of the main document whose part could be opened.
     * behavior is decided by the pre-scan in process; elementType is set by the header and footer
     * references met while the main document is read.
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
            // process resets headerFooterCount to 0 before creating entries, so indexes run 0, 1,
            // 2 in relationship order. They identify the part in startHeaderFooter and
            // startHeaderFooterRef.
            this.index = Word12Process.this.headerFooterCount++;
        }
    }
	 
	 /**
	  * Filled by process before the main document is read. handle(IdTypeAttributeElement) finds
	  * entries here by relationship id, and the header/footer loop reads them back in the same
	  * order.
	  */
	 ArrayList<HeaderFooterEntry> headerFooterParts = new ArrayList<HeaderFooterEntry>();
	 /**
	  * Set before each header or footer part is read, so handle(WordprocessingElementHandler) can
	  * report that part's type and index.
	  */
	 HeaderFooterEntry currentHeaderFooter;
	 
	 /**
	  * Shared by every XmlWriter that process creates for an output part.
	  */
	 private final TransformLookup xmlNamespaces = new TransformRegistry(this);

	 /**
	  * These four patterns flag an INCLUDETEXT path as sensitive. drivePathPattern matches a
	  * letter and a colon at the start, such as C:\docs\a.doc. The quoted form allows any text
	  * before a double quote that precedes the drive letter.
	  */
	 static Pattern drivePathPattern = Pattern.compile("[a-zA-Z]:.*");
	 static Pattern quotedDrivePathPattern = Pattern.compile(".*?\"[a-zA-Z]:.*");
	 /**
	  * The Java literal yields a regex for four literal backslashes followed by a character that
	  * is not a backslash, so text beginning with four backslashes and then a name matches. The
	  * quoted form again allows any text before a double quote.
	  */
	 static Pattern uncPathPattern = Pattern.compile("\\\\\\\\\\\\\\\\[^\\\\].*");
	 static Pattern quotedUncPathPattern = Pattern.compile(".*?\"\\\\\\\\\\\\\\\\[^\\\\].*");

	 /**
	  * Styles by style id, filled from the styles part by FormattingHandler; the first definition
	  * of an id is kept. BodyHandler looks up style references here and merges the properties it
	  * finds onto its style stack.
	  */
	 HashMap<String, StyleInfo> styles = new HashMap<>();
	 /**
	  * Starts with hidden off, both indents 0, automatic colour and a white background, all marked
	  * as set. Styles-part formatting outside any style is applied here, and this state is the
	  * bottom level of BodyHandler's style stack.
	  */
	 final ContentState documentDefaults = new ContentState(true);
	 /**
	  * Empty placeholders until FormattingHandler finds a style of the matching type marked as
	  * default. Merging an empty StyleInfo changes nothing.
	  */
	 StyleInfo defaultParagraphStyle = new StyleInfo("");
	 StyleInfo defaultCharacterStyle = new StyleInfo("");
	 StyleInfo defaultTableStyle = new StyleInfo("");

	 /**
	  * Theme colours. loadThemeColors fills them from the package's colour scheme, and a colour
	  * scheme mapping read by ThemeColorHandler may reassign them afterwards.
	  */
	 Color darkColor1;
	 Color lightColor1;
	 Color darkColor2;
	 Color lightColor2;
	 Color accentColor1;
	 Color accentColor2;
	 Color accentColor3;
	 Color accentColor4;
	 Color accentColor5;
	 Color accentColor6;
	 Color hyperlinkColor;
	 Color followedHyperlinkColor;

	//
	// Transform Interface
	//
	
	public Word12Process(ParentedTransform parentTransform){
		super();
		// Kept for the transforms created later for the key map and mail merge parts.
		this.parentTransform = parentTransform;
	}
	
	@Override
	public void setSource(Storage source) throws IOException{
		this.sourceStorage = source;
	}

	@Override public Storage getParentStorage(){
		return sourceStorage;
	}
	
	/**
	 * Sets ScrubFilter Context
	 * @throws IOException
	 */	
	@Override public void setScrubContext(ScrubFilter context) throws IOException{
		this.context = context;
	}
	
	@Override public ScrubFilter getScrubContext(){
		return context;
	}

	@Override public void setExtractContext(DocumentWriter extractContext) throws IOException{
		this.output = extractContext;
	}

	/**
	 * The factory supplies the package, its writer and the converters that attachHandlers
	 * installs. The writer may be null, in which case parts are read only for reporting. process
	 * throws while msooxDocument is still null, so visit must come first.
	 */
	@Override
	public void visit(MsooxFactory handler){
		drawingConverter = handler;
		msooxDocument = handler.getSource();
		embeddedParts = handler.getPackageWriter();
	}
	
	/**
	 * Reads one part through the word-processing transform, attaching no writer and no handler
	 * here. currentRelations is cleared, so nothing is written for the part. A null part, or one
	 * whose stream cannot be opened, is skipped.
	 */
	void processPart(ElementSource part) throws IOException{
		 currentPart = part;
		 if (part != null){
			 RandomAccessReader stream = part.openStream();
			 if (stream != null){
				 wordProcessingTransform.setSource(stream);
				 currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
				 currentRelations = null;
				 // The part is read through the cursor during this call, so the stream is closed
				 // only after it returns; process keeps the same order for every part.
				 currentNamespaces.touchSubtree(true);
				 stream.close();
			 }
		 }
	}
	
	/**
	 * Installs the handlers for the main document, notes, comments, people and header/footer
	 * parts. These are the three shared handlers from process, a new DrawingHandler and
	 * Word2012Handler bound to this part and output, and the converter's states. The numbering
	 * part takes styleHandler off again by its namespace after this call.
	 */
	void attachHandlers(XmlCursor handler, ElementSource part, PartHandler output) throws IOException{
	     handler.setEventHandler(styleHandler);
	     handler.setEventHandler(fontHandler);
	     handler.setEventHandler(mathHandler);
	      handler.setEventHandler(headerHandler = new net.solbero.transform.word12.DrawingHandler((MsooxProcess) drawingConverter, part, output));
	      handler.setEventHandler(settingsHandler = new Word2012Handler((MsooxProcess) drawingConverter, part,  output));
		
		  // One root state is created per call and given to the shape state created next.
		  MsooxProcess.RootState state = drawingConverter.createRootState(this);
        handler.setEventHandler(drawingConverter.createShapeState(this, part, output, state));
        handler.setEventHandler(new FallbackFilter((MsooxProcess) drawingConverter, part, output));
        handler.setEventHandler(drawingConverter.createImageState(this, part, output));
        handler.setEventHandler(drawingConverter.createStyleState(this, part, output));
        handler.setEventHandler(drawingConverter.createChartState(this, part, output));
	}
	
	/**
	 * Process a Word 12 document.
	 *
	 * @throws TransformException
	 *            Processing error specific to this transform
	 * @throws IOException
	 *            Processing error common to all transforms
	 */
	@Override
	public void process() throws IOException{
		
		ElementSource partInfo;
		RandomAccessReader stream;
		
		// These checks run in this order and each throws TransformException. context is not
		// checked, but it is read a few lines below, so setScrubContext must also have been
		// called.
		if (sourceStorage == null){
			throw new TransformException("The transform's setSource method must be called before calling the process method");
		}
		if (output == null){
			throw new TransformException("The transform's extractContext must be set before calling the process method");
		}
		if (msooxDocument == null){
			throw new TransformException("The transform's setMsooxDocument method must be called before calling the process method");
		}
		// Header/footer text rewriting stays off until the header/footer loop turns it on for a
		// part. -1 means text is reported without a locator until a part stream supplies one.
		headerFooterMode = false;						// Not copying headers or footers
		currentPartId = -1; 							// Report line number from input stream
		// When part validation is off, the stylesWithEffects, numbering, webSettings, fontTable
		// and keyMapCustomizations parts are not read at all.
		boolean validateParts = context.request.getOption(SecureOptions.OfficeXMLPartValidation);
		
		//
		// For each part get its stream from the OPC archive and set it as the input stream
		// for the XML processors that clean the content and create the output part
		//
		ElementSource documentPart = msooxDocument.getRootPart();
		// The main document stream is opened here but read only after settings, styles and the
		// header/footer pre-scan; it is closed once the main document pass ends.
		RandomAccessReader documentStream = documentPart.openStream();
		if (documentStream == null){
			throw new TransformException("Cannot find the office document " + documentPart);
		}
		
		// Read once per run; writePageNumType and handle(PageNumberType) use both values while
		// section properties are read.
		changeStartingPageNumber = context.request.getOption(SecureOptions.ChangeStartingPageNumber);
		pageNumberStart = context.request.getOption(SecureOptions.StartingPageNumber);
		//
		// Initialize the XML and Document
		//
		hasCommentsPart = false; // Start with no comments part
		hasCommentsExtended = false;
		// Each run gets new transforms. The word-processing transform is reused for every part
		// except people and commentsExtended, which go through wordmlTransform, and the key map
		// and mail merge parts, which get transforms of their own.
		wordProcessingTransform = new MsooxWordProcessingTransform(this); // Part: document.xml
		wordmlTransform = new MS2012WordWordmlTransform(this);  // Part: (some) word records
		// BodyHandler's field initializers read context.request (the size bounds and checkbox
		// actions), so the scrub context must already be set at this point.
		styleHandler = new BodyHandler(this);	
		fontHandler = new VmlShapeHandler(this);
		mathHandler = new MathCollector(this);
		
		// Theme colours are loaded before the settings part is read, so a colour scheme mapping in
		// settings can reassign them through ThemeColorHandler. Both happen before the styles part
		// resolves theme colours through applyColorElement.
		chunkStore = msooxDocument.getPartListener();
		loadThemeColors();
		
		// process settings.xml
		PartHandler relations = null;
		// Settings part: copied through its own output part when a writer exists, with
		// styleHandler, the custom XML handler and the converter's shape handler attached.
		currentPart = partInfo = documentPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings");
		if (partInfo != null){
			stream = partInfo.openStream();
			if (stream != null){
				wordProcessingTransform.setSource(stream);
				currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
				// With no package writer the part is still read so its content is reported, but no
				// XmlWriter is attached.
				if (embeddedParts != null){
					currentRelations = relations = embeddedParts.copyPart(partInfo);
					currentNamespaces.setEventHandler(new XmlWriter(xmlNamespaces, relations.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
				}else{
					currentRelations = null;
				}
				currentNamespaces.setEventHandler(styleHandler);
				// Handler to not carry Custom XML when action is set to SCRUB
				currentNamespaces.setEventHandler(new CustomXmlHandler());
				currentNamespaces.setEventHandler(drawingConverter.createShapeHandler(this, partInfo, relations));
				currentNamespaces.touchSubtree(true);
				stream.close();
				// finish is called only when a copy was opened, and only after the input stream is
				// closed.
				if (relations != null){
					relations.finish();
				}
			}
		}
		//
		// Process the Styles used in the document
		//
		FormattingHandler formattingHandler = new FormattingHandler(this);
		partInfo = documentPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
		relations = null;
		// SAX Process of Styles
		if (partInfo != null){
			stream = partInfo.openStream();
			if (stream != null){
				wordProcessingTransform.setSource(stream);
				currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
				if (embeddedParts != null){
					currentRelations = relations = embeddedParts.copyPart(partInfo);
					currentNamespaces.setEventHandler(new XmlWriter(xmlNamespaces, relations.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
				}else{
					currentRelations = null;
				}
				currentNamespaces.setEventHandler(formattingHandler);
				currentNamespaces.touchSubtree(true);
				stream.close();
				if (relations != null){
					relations.finish();
				}
			}
		}
		// Find relationships of header or footer type and decide how each header or footer is processed
		headerFooterCount = 0;
		// Pre-scan: every header or footer relationship whose part opens gets an entry. Its
		// behaviour is decided only when a package is being written and the header/footer action
		// is SCRUB; otherwise it stays null and the part is later copied unchanged.
		for(Relationship relation : documentPart.getRelationships().getEntries()){
			if (relation.type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/header")
				 || relation.type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/footer")){
					ElementSource headerFooterPart =  documentPart.findPart(relation.id);	
					
					if (headerFooterPart != null){	
						stream = headerFooterPart.openStream();
						if (stream != null){
							context.hasHeadersFooters = true;
							HeaderFooterEntry part = new HeaderFooterEntry(relation.id);
							headerFooterParts.add(part);
							// Check the text of the header or footer against the header/footer patterns
							if (embeddedParts !=null && context.actionHeadersFooters == ScrubOption.Action.SCRUB){
								if (context.hasHeaderFooterPatterns()){
									wordProcessingTransform.setSource(stream);
									currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
									// This pass attaches no XmlWriter, so the part is only read.
									// The handler examines text elements with id 2758 and does not
									// forward them.
									currentNamespaces.setEventHandler(new WordprocessingXmlWriter(){
										
										@Override
										public void handle(int elementId, ElementInfo element,SpacePreservingText content) throws IOException{
											if (elementId == 2758){
												content.bind();
												StringBuffer text = new StringBuffer(content.content);
												EnumOptionValue state = context.checkHeaderFooter(text, false);
												// Scrub is sticky: once a text yields it, later
												// texts cannot change it. Otherwise each non-null
												// result replaces the previous one. Texts giving
												// Replace, nothing, then ScrubText leave the part as
												// ScrubText; Scrub followed by Replace stays Scrub.
												if (part.behavior != SecureOptions.HeadersFootersBehaviorOption.Scrub){
													if (state != null){
														part.behavior = state;
													}
												}
											}
										}
									});
									currentNamespaces.touchSubtree(true);
									// No text matched a pattern, which includes a part with no
									// text, so the whole part is scrubbed.
									if (part.behavior == null){
										part.behavior = SecureOptions.HeadersFootersBehaviorOption.Scrub;
									}
								}else{// No header/footer patterns, scrub the whole part
									part.behavior = SecureOptions.HeadersFootersBehaviorOption.Scrub;
								}
							}
							// Closed whether or not the part was scanned.
							stream.close();
						}
					}
				}
					
			}
		// Main document pass. The locator of a Locatable stream becomes currentPartId, the high 32
		// bits of each text locator. -1 means text is reported without a locator, so no locator
		// actions are applied.
		wordProcessingTransform.setSource(documentStream);
		if (documentStream instanceof Locatable){
			currentPartId = ((Locatable)documentStream).getLocator();
		}else{
			currentPartId = -1;
		}
		currentPart = documentPart;				// Main XML Part
		currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
		if (embeddedParts != null){	
			// currentPart2 is the main document's output part. Later parts test it, not
			// embeddedParts, to decide whether to write a copy and whether to remove relationships
			// from it.
			currentPart2 = currentRelations = drawingConverter.getPart();
			currentNamespaces.setEventHandler(new XmlWriter(xmlNamespaces, currentPart2.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
		}else{
			currentRelations = null;
		}
		//register event listeners and process the office and part objects
		attachHandlers(currentNamespaces, documentPart, currentPart2); // Document.xml
		currentNamespaces.touchSubtree(true);
		documentStream.close();			
		
		//
		// Process Extensions
		//		
		if (validateParts){
			// Read only when part validation is on. processPart attaches no writer, so nothing is
			// copied for this part.
			processPart(documentPart.findChildPart("http://schemas.microsoft.com/office/2007/relationships/stylesWithEffects")); //Process stylesWithEffects.xml
		}
		
		// process numbering.xml
		if (validateParts){
			// Numbering is read with output null and currentRelations null, so nothing is written
			// for it.
			currentPart = partInfo = documentPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering");
			if (partInfo != null){
				stream = partInfo.openStream();
				if (stream != null){
					wordProcessingTransform.setSource(stream);
					currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
					currentRelations = relations = null;
							
					attachHandlers(currentNamespaces, partInfo, relations); // numbering.xml
					// styleHandler is taken off again by its namespace, so BodyHandler receives no
					// numbering events and its paragraph and section state stays as the main
					// document left it.
					currentNamespaces.removeEventHandler(styleHandler.getNamespace());
					currentNamespaces.touchSubtree(true);
					stream.close();
				}
			}
		}
		
		// process websettings.xml
		if (validateParts){
			processPart(documentPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/webSettings"));
		}
		
		// process fontTable.xml
		if (validateParts){
			currentPart = partInfo = documentPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/fontTable");
			if (partInfo != null){
				stream = partInfo.openStream();
				if (stream != null){
					// Effectively final copy for use by the anonymous handler below.
					final ElementSource fontTablePart = partInfo;
					wordProcessingTransform.setSource(stream);
					currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
					currentRelations = relations = null;
					currentNamespaces.setEventHandler(new WordprocessingXmlWriter(){
						@Override	
						public void handle(int elementId, ElementInfo element, EmbeddedFont content) throws IOException{							
							 // Each embedded font's relationship id is looked up against the font
							 // table part before the element is forwarded.
							 content.readAttributes();
							 if (content.hasRelationId){
								 // Look up the embedded font part by its relationship id
								 fontTablePart.findPart(content.relationId);
							 }
							 super.handle(elementId, element, content);							 
						}						 
						@Override	
						public void handle(int elementId, ElementInfo element, NameAttributeHandler content) throws IOException{
								super.handle(elementId, element, content);
						}			
					});					
					currentNamespaces.touchSubtree(true);
					stream.close();
				}
			}
		}
		
		// process keyMapCustomizations.xml
		if(validateParts){
			partInfo = currentPart = documentPart.findChildPart("http://schemas.microsoft.com/office/2006/relationships/keyMapCustomizations");
			if (partInfo != null){
				stream = partInfo.openStream();
				if (stream != null){
					final ElementSource keyMapPart = partInfo;
					// The key map part uses its own transform built on the parent transform. Only
					// element 2053 with an id triggers a part lookup against the key map part.
					MS2006WordWordmlTransform transform = new MS2006WordWordmlTransform(parentTransform);
					transform.setSource(stream);
					XmlCursor cursor = (XmlCursor)transform.getSink();
					cursor.setEventHandler( new WordprocessingXmlWriter(){
						@Override public void handle(int elementId, ElementInfo element, RelIdAttribute2 content) throws IOException{
							 if (elementId == 2053){
								content.readIdAttribute();
								if (content.hasId){
									keyMapPart.findPart(content.idValue);
								}
							}	
							super.handle(elementId, element, content);
						}
					});					
					cursor.touchSubtree(true);
					stream.close();
				}
			}
		}
		
		
		//
		// Process Footnotes, Endnotes, People, CommentsExtended and Comments.
		//
		currentPart = partInfo = documentPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/footnotes");
		// Footnotes and endnotes are copied only while the main document is being written
		// (currentPart2 not null). currentPartId moves to each part so that text locators point
		// into it.
		relations = null;
		if (partInfo != null){
			stream = partInfo.openStream();
			if (stream != null){
				wordProcessingTransform.setSource(stream);
				if (stream instanceof Locatable){
					currentPartId = ((Locatable)stream).getLocator();
				}else{
					currentPartId = -1;
				}
				currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
				if (currentPart2 != null){
					currentRelations = relations = embeddedParts.copyPart(partInfo);
					currentNamespaces.setEventHandler(new XmlWriter(xmlNamespaces, relations.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
				}else{
					currentRelations = null;
				}
				attachHandlers(currentNamespaces, partInfo, relations); // Footnotes
				currentNamespaces.touchSubtree(true);
				stream.close();
				if (relations != null){
					relations.finish();
				}
			}
		}
			
		currentPart = partInfo = documentPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/endnotes");
		relations = null;
		if (partInfo != null){
			stream = partInfo.openStream();
			if (stream != null){
				wordProcessingTransform.setSource(stream);					
					if (stream instanceof Locatable){
						currentPartId = ((Locatable)stream).getLocator();
					}else{
						currentPartId = -1;
					}
				currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
				if (currentPart2 != null){
					currentRelations = relations = embeddedParts.copyPart(partInfo);
					currentNamespaces.setEventHandler(new XmlWriter(xmlNamespaces, relations.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
				}else{
					currentRelations = null;
				}
				attachHandlers(currentNamespaces, partInfo, relations); // Endnotes
				currentNamespaces.touchSubtree(true);
				stream.close();
				if (relations != null){
					relations.finish();
				}
			}
		}
		
		// The people part goes through wordmlTransform rather than the word-processing transform.
		partInfo = documentPart.findChildPart("http://schemas.microsoft.com/office/2011/relationships/people");
		relations = null;
		if (partInfo != null){
			stream = partInfo.openStream();
			if (stream != null){
				wordmlTransform.setSource(stream);
				if (stream instanceof Locatable){
					currentPartId = ((Locatable)stream).getLocator();
				}else{
					currentPartId = -1;
				}
				currentNamespaces = (XmlCursor)wordmlTransform.getSink();//MS2012WordWordmlTransform
				// user names are handled with actionUserNames as well as comments
				if (currentPart2 != null && (context.actionComments == ScrubOption.Action.SCRUB || context.actionUserNames == ScrubOption.Action.SCRUB)){
					// Dropping a part works in three steps. Its name is registered with the
					// package writer as written, and the relationship of that type is removed from
					// the main document part. No XmlWriter is attached, so the part is still read
					// for reporting but no copy is made.
					embeddedParts.addWrittenPart(partInfo.getPartName());
					currentPart2.getPart().removeByType("http://schemas.microsoft.com/office/2011/relationships/people");
					currentRelations = relations = null;
				}else if (currentPart2 != null){
					currentRelations = relations = embeddedParts.copyPart(partInfo);
					currentNamespaces.setEventHandler(new XmlWriter(xmlNamespaces, relations.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
				}else{
					currentRelations = null;
				}
				attachHandlers(currentNamespaces, partInfo, relations); // People
				currentNamespaces.touchSubtree(true);
				stream.close();
				if (relations != null){
					relations.finish();
				}
			}
		}
			
		// commentsExtended is dropped only by the comments action, not by the user names action.
		currentPart = partInfo = documentPart.findChildPart("http://schemas.microsoft.com/office/2011/relationships/commentsExtended");
		relations = null;
		if (partInfo != null){
			stream = partInfo.openStream();
			if (stream != null){
				wordmlTransform.setSource(stream);
				if (stream instanceof Locatable){
					currentPartId = ((Locatable)stream).getLocator();
				}else{
					currentPartId = -1;
				}
				currentNamespaces = (XmlCursor)wordmlTransform.getSink();
				if (currentPart2 != null && context.actionComments == ScrubOption.Action.SCRUB){
					embeddedParts.addWrittenPart(partInfo.getPartName());																
					currentPart2.getPart().removeByType("http://schemas.microsoft.com/office/2011/relationships/commentsExtended");
					currentRelations = relations = null;
				}else if (currentPart2 != null){
					currentRelations = relations = embeddedParts.copyPart(partInfo);
					currentNamespaces.setEventHandler(new XmlWriter(xmlNamespaces, relations.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
				}else{
					currentRelations = null;
				}
				attachHandlers(currentNamespaces, partInfo, relations); // CommentsExtended
				currentNamespaces.touchSubtree(true);
				stream.close();
				if (relations != null){
					relations.finish();
				}
			}
		}
		
		// The comments part follows the same drop-or-copy rule as commentsExtended.
		currentPart = partInfo = documentPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
		relations = null;
		if (partInfo != null){
			stream = partInfo.openStream();
			if (stream != null){
				wordProcessingTransform.setSource(stream);
				if (stream instanceof Locatable){
					currentPartId = ((Locatable)stream).getLocator();
				}else{
					currentPartId = -1;
				}
				currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
				if (currentPart2 != null && context.actionComments == ScrubOption.Action.SCRUB){
					embeddedParts.addWrittenPart(partInfo.getPartName());																
					currentPart2.getPart().removeByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
					currentRelations = relations = null;
				}else if (currentPart2 != null){
					currentRelations = relations = embeddedParts.copyPart(partInfo);
					currentNamespaces.setEventHandler(new XmlWriter(xmlNamespaces, relations.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
				}else{
					currentRelations = null;
				}
				attachHandlers(currentNamespaces, partInfo, relations); // Comments
				currentNamespaces.touchSubtree(true);
				stream.close();
				if (relations != null){
					relations.finish();
				}
			}
		}
		
		// Header/footer parts are read after the main document, so the references met there have
		// already set each entry's elementType by the time handle(WordprocessingElementHandler)
		// reports it.
		for (HeaderFooterEntry part :headerFooterParts){
			currentPart = partInfo = documentPart.findPart(part.name);
			relations = null;
			currentHeaderFooter = part;
			if (partInfo != null){
				stream = partInfo.openStream();
				if (stream != null){
					context.hasHeadersFooters = true;
					wordProcessingTransform.setSource(stream);
					if (stream instanceof Locatable){
						currentPartId = ((Locatable)stream).getLocator();
					}else{
						currentPartId = -1;
					}
					currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
					// Reset for each part; only Replace and ScrubText turn it on below.
					headerFooterMode = false;
					if (currentPart2 != null){
						if (part.behavior == SecureOptions.HeadersFootersBehaviorOption.Scrub){
							// For a scrubbed part, the source part is registered as written and
							// its relationship is removed by id. An XmlWriter with no stream and
							// nested output off then receives the events, so the content is still
							// reported but never written.
							embeddedParts.addWrittenSourcePart(partInfo);
							currentPart2.getPart().removeById(part.name);
							currentRelations = relations = null;
							// Suppress all output of the scrubbed header or footer
							XmlWriter writer = new XmlWriter(xmlNamespaces,XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8);
							writer.nestedOutputOff();
							currentNamespaces.setEventHandler(writer);
							context.scrubbedHeadersFooters = true;
						}else{
							currentRelations = relations = embeddedParts.copyPart(partInfo);
							currentNamespaces.setEventHandler(new XmlWriter(xmlNamespaces, relations.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
							// Only these two behaviours rewrite text element by element; a null
							// behaviour or any other value copies the part unchanged.
							if (part.behavior == SecureOptions.HeadersFootersBehaviorOption.Replace || 
							  part.behavior == SecureOptions.HeadersFootersBehaviorOption.ScrubText){
								headerFooterMode = true;
							}
						}
					}else{
						currentRelations = null;
					}
					attachHandlers(currentNamespaces, partInfo, relations); // Header/Footer
					currentNamespaces.touchSubtree(true);
					stream.close();
					if (relations != null){
						relations.finish();
					}
				}
			}
		}

		// Process the glossary part
		currentPart = partInfo = documentPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/glossaryDocument");
		// The glossary document is handed to PartsProcessor, which processes its parts itself.
		if (partInfo != null){
			PartsProcessor process = new PartsProcessor(partInfo,this);
			process.processAllParts();
		}
		
	}

    /**
     * loads the theme colors from the color scheme
     */
    private void loadThemeColors() {
        // Indexes as these fields receive them: 0 and 2 fill the dark fields, 1 and 3 the light
        // fields, 4 to 9 the six accents, 10 the hyperlink colour and 11 the followed hyperlink
        // colour.
        lightColor1 = chunkStore.getColor(1);
        lightColor2 = chunkStore.getColor(3);
        darkColor1 = chunkStore.getColor(0);
        darkColor2 = chunkStore.getColor(2);
        accentColor1 = chunkStore.getColor(4);
        accentColor2 = chunkStore.getColor(5);
        accentColor3 = chunkStore.getColor(6);
        accentColor4 = chunkStore.getColor(7);
        accentColor5 = chunkStore.getColor(8);
        accentColor6 = chunkStore.getColor(9);
        hyperlinkColor = chunkStore.getColor(10);
        followedHyperlinkColor = chunkStore.getColor(11);
    }

    /**
     * retrieves the value of a single hex digit
     */
    private int hexDigitValue(char digit) {
        // Case-insensitive. Any other character counts as 0, so "1F" gives 1*16 + 15 = 31 and "G0"
        // gives 0.
        if (digit >= '0' && digit <= '9')
            return digit - '0';
        else if (digit >= 'A' && digit <= 'F')
            return digit - 'A' + 10;
        else if (digit >= 'a' && digit <= 'f')
            return digit - 'a' + 10;
        else
            return 0;
    }

    /**
     * loads the color from a "w:color" attribute parser
     */
    void applyColorElement(ColorHandler colorAttribute, ContentState target) {
        // Resolves a colour element into target. A theme colour goes through the theme fields,
        // "auto" becomes automatic colour, and a six-character value is read as RRGGBB. Anything
        // else only logs a warning and leaves target unchanged.
        Color color = null;

        // Theme value 19 gives no colour, so nothing is applied. 1110 to 1113 read the colour
        // scheme directly, so a mapping from ThemeColorHandler does not affect them. An unknown
        // value still applies Color.unknownColor after the warning.
        if (colorAttribute.hasThemeColor) {
            switch (colorAttribute.themeColorIndex) {
                case 19:
                    break;
                case 567:
                    color = hyperlinkColor;
                    break;
                case 1110:
                    color = chunkStore.getColor(0);
                    break;
                case 1111:
                    color = chunkStore.getColor(1);
                    break;
                case 1112:
                    color = chunkStore.getColor(2);
                    break;
                case 1113:
                    color = chunkStore.getColor(3);
                    break;
                case 1114:
                    color = accentColor1;
                    break;
                case 1115:
                    color = accentColor2;
                    break;
                case 1116:
                    color = accentColor3;
                    break;
                case 1117:
                    color = accentColor4;
                    break;
                case 1118:
                    color = accentColor5;
                    break;
                case 1119:
                    color = accentColor6;
                    break;
                case 1120:
                    color = followedHyperlinkColor;
                    break;
                case 1385:
                    color = lightColor1;
                    break;
                case 1386:
                    color = darkColor1;
                    break;
                case 1387:
                    color = lightColor2;
                    break;
                case 1388:
                    color = darkColor2;
                    break;
                default:
                    color = Color.unknownColor;
                    logWarning("Found unknown theme color " + colorAttribute.themeColorIndex + " in color element");
                    break;
            }
        } else if (colorAttribute.value.equals("auto"))
            target.setColorAuto();
        else if (colorAttribute.value.length() != 6)
            logWarning("The color value '" + colorAttribute.value + "' is invalid. Only 'auto' and hex RRGGBB formats are allowed in ISO 29500.");
        else {
            // Pairs of hex digits build the channels: "1F80FF" gives red 31, green 128 and blue
            // 255.
            int ci = 0;
            color = Color.of(hexDigitValue(colorAttribute.value.charAt(ci++)) * 16 + hexDigitValue(colorAttribute.value.charAt(ci++)),
                    hexDigitValue(colorAttribute.value.charAt(ci++)) * 16 + hexDigitValue(colorAttribute.value.charAt(ci++)),
                    hexDigitValue(colorAttribute.value.charAt(ci++)) * 16 + hexDigitValue(colorAttribute.value.charAt(ci)));
        }

        // Here tint and shade apply to a hex colour as well as to a theme colour, unlike
        // resolveColor. The byte is read unsigned through & 0xFF. A tint byte 0x99 (153) gives
        // tint(1 - 153/255) = tint(0.4); a shade byte 0xBF (191) gives shade(0.749).
        if (color != null) {
            // apply tint and shade
            if (colorAttribute.hasThemeTint)
                color = color.tint(1.0f - (colorAttribute.themeTint.get(0) & 0xFF) / 255.0f);
            if (colorAttribute.hasThemeShade)
                color = color.shade((colorAttribute.themeShade.get(0) & 0xFF) / 255.0f);

            target.setColor(color);
        }
    }

    /**
     * generates a color using the specified parameters
     */
    Color resolveColor(boolean hasColor, String colorValue, boolean hasThemeColor, int themeColor, boolean hasThemeTint,
                       ByteBuffer themeTint, boolean hasThemeShade, ByteBuffer themeShade) {
        // Same resolution as applyColorElement, but from separate attribute values. Returns null
        // for theme value 19, for "auto" and when no colour is given. A non-auto value is read as
        // six hex characters without a length check, so it must hold at least six.
        Color result = null;

        if (hasThemeColor) {
            switch (themeColor) {
                case 19:
                    break;
                case 567:
                    result = hyperlinkColor;
                    break;
                case 1110:
                    result = chunkStore.getColor(0);
                    break;
                case 1111:
                    result = chunkStore.getColor(1);
                    break;
                case 1112:
                    result = chunkStore.getColor(2);
                    break;
                case 1113:
                    result = chunkStore.getColor(3);
                    break;
                case 1114:
                    result = accentColor1;
                    break;
                case 1115:
                    result = accentColor2;
                    break;
                case 1116:
                    result = accentColor3;
                    break;
                case 1117:
                    result = accentColor4;
                    break;
                case 1118:
                    result = accentColor5;
                    break;
                case 1119:
                    result = accentColor6;
                    break;
                case 1120:
                    result = followedHyperlinkColor;
                    break;
                case 1385:
                    result = lightColor1;
                    break;
                case 1386:
                    result = darkColor1;
                    break;
                case 1387:
                    result = lightColor2;
                    break;
                case 1388:
                    result = darkColor2;
                    break;
                default:
                    result = Color.unknownColor;
                    logWarning("Found unknown theme color " + themeColor + " in color element");
                    break;
            }
        } else if (hasColor && !colorValue.equals("auto")) {
            int ci = 0;
            result = Color.of(hexDigitValue(colorValue.charAt(ci++)) * 16 + hexDigitValue(colorValue.charAt(ci++)),
                    hexDigitValue(colorValue.charAt(ci++)) * 16 + hexDigitValue(colorValue.charAt(ci++)),
                    hexDigitValue(colorValue.charAt(ci++)) * 16 + hexDigitValue(colorValue.charAt(ci)));
        }

        // Tint and shade apply only when a theme colour was given.
        if (result != null && hasThemeColor) {
            // apply tint and shade
            if (hasThemeTint)
                result = result.tint(1.0f - (themeTint.get(0) & 0xFF) / 255.0f);
            if (hasThemeShade)
                result = result.shade((themeShade.get(0) & 0xFF) / 255.0f);
        }

        return result;
    }

    /**
     * generates the resulting color of a shading pattern
     */
    Color resolveShading(ShadingHandler shading) {
        // Resolves the pattern colour and the fill of a shading element, then picks or blends them
        // according to the pattern value. A null result means no colour could be determined, which
        // callers store as an automatic background.
        Color color = resolveColor(shading.hasColor, shading.color, shading.hasThemeColor, shading.themeColor, shading.hasThemeTint,
                shading.themeTint, shading.hasThemeShade, shading.themeShade);
        Color fill = resolveColor(shading.hasFill, shading.fill, shading.hasThemeFill, shading.themeFill, shading.hasThemeFillTint,
                shading.themeFillTint, shading.hasThemeFillShade, shading.themeFillShade);
        Color result = null;

        // weight of the foreground color, in thousandths
        int mixColorWeight = 0;
        // mixColor selects the blend at the end; mixColorWeight is the pattern colour's share, in
        // thousandths.
        boolean mixColor = false;

        switch (shading.value) {
            // Values 48 and 238 take the pattern colour, or black when none is given. Value 237
            // takes the fill, which may be null.
            case 48:
                if (color == null) {
                    result = Color.black;
                    break;
                }
                result = color;
                break;
            case 237:
                result = fill;
                break;
            case 238:
                if (color == null) {
                    result = Color.black;
                    break;
                }
                result = color;
                break;
            // Values 251 to 273 are blends from 50 to 950 thousandths. Any value not listed here
            // blends half and half.
            case 251:
                mixColor = true;
                mixColorWeight = 50;
                break;
            case 252:
                mixColor = true;
                mixColorWeight = 100;
                break;
            case 253:
                mixColor = true;
                mixColorWeight = 125;
                break;
            case 254:
                mixColor = true;
                mixColorWeight = 150;
                break;
            case 255:
                mixColor = true;
                mixColorWeight = 200;
                break;
            case 256:
                mixColor = true;
                mixColorWeight = 250;
                break;
            case 257:
                mixColor = true;
                mixColorWeight = 300;
                break;
            case 258:
                mixColor = true;
                mixColorWeight = 350;
                break;
            case 259:
                mixColor = true;
                mixColorWeight = 375;
                break;
            case 260:
                mixColor = true;
                mixColorWeight = 400;
                break;
            case 261:
                mixColor = true;
                mixColorWeight = 450;
                break;
            case 262:
                mixColor = true;
                mixColorWeight = 500;
                break;
            case 263:
                mixColor = true;
                mixColorWeight = 550;
                break;
            case 264:
                mixColor = true;
                mixColorWeight = 600;
                break;
            case 265:
                mixColor = true;
                mixColorWeight = 625;
                break;
            case 266:
                mixColor = true;
                mixColorWeight = 650;
                break;
            case 267:
                mixColor = true;
                mixColorWeight = 700;
                break;
            case 268:
                mixColor = true;
                mixColorWeight = 750;
                break;
            case 269:
                mixColor = true;
                mixColorWeight = 800;
                break;
            case 270:
                mixColor = true;
                mixColorWeight = 850;
                break;
            case 271:
                mixColor = true;
                mixColorWeight = 875;
                break;
            case 272:
                mixColor = true;
                mixColorWeight = 900;
                break;
            case 273:
                mixColor = true;
                mixColorWeight = 950;
                break;
            default:
                mixColor = true;
                mixColorWeight = 500;
                break;
        }

        // blend foreground and background colors for stipple patterns
        if (mixColor) {
            // A missing fill counts as white and a missing pattern colour as black.
            if (fill == null && color == null) {
                fill = Color.white;
                color = Color.black;
            } else if (color == null)
                color = Color.black;
            else if (fill == null)
                fill = Color.white;

            // Integer division truncates. A weight of 250 with black over a white fill gives
            // (0*250 + 255*750)/1000 = 191 for each channel.
            result = Color.of((color.red * mixColorWeight + fill.red * (1000 - mixColorWeight)) / 1000,
                    (color.green * mixColorWeight + fill.green * (1000 - mixColorWeight)) / 1000,
                    (color.blue * mixColorWeight + fill.blue * (1000 - mixColorWeight)) / 1000);
        }
        return result;
    }

    /**
     * Reports each author contact of a people list to the output as a commenting author, inside
     * one COMMENTINGAUTHORS collection, and applies the user-name scrub to the copy.
     */
    public class CommentingAuthorsHandler extends PassThroughHandler {

        private ElementSource sourcePart;

        private PartHandler relations;

        /**
         * stores the provider id of the current author's presence info
         */
        String commentDate;

        /**
         * stores the user id of the current author's presence info
         */
        String commentId;

        /**
         * stores the current document author's name
         */
        String authorName;

        /**
         * Taken from the contact's contactName attribute and reported as the author's initials.
         */
        String authorInitials;

        /**
         * Create new CommentingAuthorsHandler instance attached to the specified ElementSource
         */
        public CommentingAuthorsHandler(ParentedTransform parent, ElementSource sourcePart, PartHandler relations) {
            super(parent);

            this.sourcePart = sourcePart;
            this.relations = relations;
        }

        @Override
        public void startWordmlElement(int event, ElementInfo info, WordmlElementHandler authorList) throws IOException {
            super.startWordmlElement(event, info, authorList);
            // Opened after the superclass handles the start tag. Every author reported by
            // endAuthorContact falls inside this collection until endWordmlElement closes it.
            output.startCollection(CollectionElementType.COMMENTINGAUTHORS);
        }

        @Override
        public void endWordmlElement(int event, ElementInfo info) throws IOException {
            super.endWordmlElement(event, info);
            output.endCollection();
        }

        @Override
        public void startPresenceInfo(int event, ElementInfo info, PresenceInfo presenceInfo) throws IOException {
            super.startPresenceInfo(event, info, presenceInfo);

            // save the provider and user ids for the end of the author element
            presenceInfo.readAttributes();
            // commentDate and commentId receive the provider id and the user id, in that order,
            // and endAuthorContact reports them in those argument positions.
            commentDate = presenceInfo.providerId;
            commentId = presenceInfo.userId;
        }

        @Override
        public void endPresenceInfo(int event, ElementInfo info) throws IOException {
            super.endPresenceInfo(event, info);
        }

        @Override
        public void startAuthorContact(int event, ElementInfo info, AuthorContactHandler contact) throws IOException {
            // The name and initials are captured before any blanking, so the extraction report
            // keeps the name as read.
            contact.loadAttributes();
            authorName = contact.authorName;
            authorInitials = contact.contactName;
            // Cleared for each author, so an author without presence info reports nulls rather
            // than the previous author's ids.
            commentDate = null;
            commentId = null;

            // remove individual usernames, if necessary
            if (context.actionUserNames == ScrubOption.Action.SCRUB && context.actionComments != ScrubOption.Action.SCRUB) {
                // Blanked only when user names are scrubbed and comments are kept. When comments
                // are scrubbed, process does not write the people part at all.
                contact.modified = true;
                contact.authorName = "";
            }

            super.startAuthorContact(event, info, contact);
        }

        /**
         * at the end of an author element, reports the collected author information
         */
        @Override
        public void endAuthorContact(int event, ElementInfo info) throws IOException {
            super.endAuthorContact(event, info);

            // The flag is set from the name as read, even when the written copy was blanked.
            if (authorName != null && ! authorName.equals(""))
                context.hasUserNames = true;

            // Reported once per author, after the superclass has handled the end; the second
            // argument is always null here.
            output.startCommentingAuthor(authorName, null, commentDate, commentId, authorInitials);
            output.endCommentingAuthor();
        }
    }

    /**
     * handles embedded OLE objects in VML content
     */
    class VmlShapeHandler extends ForwardingOfficeEventHandler {
        /**
         * true if output is suppressed until the end of the OLE object
         */
        boolean suppressOutput;

        VmlShapeHandler(ParentedTransform parent) {
            super(parent);
        }

        @Override
        public void startElement21(int event, ElementInfo info, PptRecordO ole) throws IOException {
            // The relationship id is read before the converter sees it.
            ole.loadAttributes();

            if (ole.hasRelationId) {
                // The converter is given the relationship. If the output relationships then lack
                // that id, the object's content is not written until endElement21. With no output
                // relationships, the content is always written.
                drawingConverter.writeElement(currentPart, ole.relationId, currentRelations, null, xmlHandler);

                // suppress content if the referenced part is not found
                if (currentRelations != null && currentRelations.getPart().getById(ole.relationId) == null) {
                    suppressOutput = true;
                    if (xmlHandler != null)
                        xmlHandler.nestedOutputOff();
                } else {
                    suppressOutput = false;
                }
            } else
                suppressOutput = false;

            super.startElement21(event, info, ole);
        }

        /**
         * on the end of an embedded OLE object, turn normal outputting back on
         */
        @Override
        public void endElement21(int event, ElementInfo info) throws IOException {
            super.endElement21(event, info);

            if (xmlHandler != null && suppressOutput)
                xmlHandler.nestedOutputOn();
            // Reset here and at every start, so the flag only ever describes the most recent OLE
            // element.
            suppressOutput = false;
        }
    }


    /**
     * Reads markup compatibility as McFilter does. A Fallback read after its Choice holds the same
     * content again (Word writes every text box as a drawing Choice and a VML Fallback), so while
     * it is read the extraction output goes to a handler that drops it; a scrub still writes and
     * cleans both branches.
     */
    class FallbackFilter extends MsooxProcess.McFilter {
        /** true once a Choice of the current AlternateContent has been read */
        boolean choiceRead;
        /** the Fallbacks open, and the one at which the extraction handler was set aside */
        int fallbackDepth;
        /**
         * The Fallback depth at which the extraction handler was set aside. Only the end at this
         * same depth restores it. Example: muted at depth 1, a nested Fallback ends at depth 2,
         * and since 2 != 1 output stays muted; the outer end at depth 1 restores it.
         */
        int mutedDepth;
        /** the extraction handler set aside while a Fallback is read, or null */
        ElementHandler extraction;

        FallbackFilter(MsooxProcess process, ElementSource part, PartHandler handler) throws IOException {
            // A qualified superclass constructor call: McFilter is an inner class of MsooxProcess,
            // so process supplies its enclosing instance.
            process.super(Word12Process.this, part, handler);
        }

        @Override
        public void onStartElement(int id, ElementInfo info, McChoiceType choice) throws IOException {
            // Reset at each element of this type, so only a Choice read since then can mute a
            // following Fallback.
            choiceRead = false;
            super.onStartElement(id, info, choice);
        }

        @Override
        public void onMcProcessorStart(int id, ElementInfo info, MarkupCompatibilityProcessor processor) throws IOException {
            super.onMcProcessorStart(id, info, processor);
            // 2001 is the Choice, 2002 the Fallback
            if (id == 2001) {
                choiceRead = true;
            } else if (id == 2002) {
                fallbackDepth++;
                // Muting needs three things: a Choice read first, no muting already in force, and
                // an ElementWriter output whose handler can be swapped. Output is flushed first so
                // that content buffered before the Fallback still reaches the real handler.
                if (choiceRead && extraction == null && output instanceof ElementWriter) {
                    output.flush();
                    extraction = ((ElementWriter) output).handler;
                    ((ElementWriter) output).handler = new GenericElementHandler() {};
                    mutedDepth = fallbackDepth;
                }
            }
        }

        @Override
        public void onEndMcElement(int id, ElementInfo info) throws IOException {
            if (id == 2002) {
                if (extraction != null && fallbackDepth == mutedDepth) {
                    // Flushed again so that whatever was buffered during the Fallback goes to the
                    // discarding handler before the real one is restored.
                    output.flush();
                    ((ElementWriter) output).handler = extraction;
                    extraction = null;
                }
                // Decremented after the comparison, so the test sees the depth of the Fallback
                // being closed.
                fallbackDepth--;
            }
            super.onEndMcElement(id, info);
        }
    }

    /**
     * Main handler for document content. It tracks formatting on a style stack to find hidden text
     * and text whose colour matches its background, and keeps one ParagraphState per container. It
     * follows fields on a stack and reports sections, notes, tables, headers and footers to the
     * output. It also applies the scrub actions to what is written.
     */
    class BodyHandler extends WordprocessingXmlWriter
    {
        /**
         * Section state. True means no section is open, so the next top-level block starts one in
         * flushSection. False means a section is open and its page info has not yet been reported.
         */
        boolean hasHidden;

        /**
         * True when a section's end has been put off until the next top-level block, which reports
         * its page info and ends it in flushSection, or until the end of the body.
         */
        boolean continuous;

        /**
         * Smallest left and right indents seen since the last section ended, starting from the
         * document defaults. afterRsidAttributeHandler compares them with the section's allowed
         * minimums.
         */
        long minLeftIndent;

        long minRightIndent;

        /**
         * The size bounds are the option values times two: a maximum option of 72 gives 144, and a
         * minimum of 4 gives 8. They are read when BodyHandler is constructed.
         */
        final int maxObfuscatedLength = (int) context.request.getOption(SecureOptions.SizeObfuscatedTextMaximum) * 2;

        final int minObfuscatedLength = (int) context.request.getOption(SecureOptions.SizeObfuscatedTextMinimum) * 2;

        /**
         * the current paragraph state in the document
         */
        ParagraphState paragraphState = null;

        /**
         * the current formatting state in the document
         */
        final StyleStack styleStack = new StyleStack();

        /**
         * Characters still to be removed from the following text, carried from one text element to
         * the next. Set by delete locator actions.
         */
        int pendingDeleteCount = 0;

        /**
         * Parent element id of the section properties being read, set at their start;
         * afterRsidAttributeHandler branches on it.
         */
        int fieldDepth;

        /**
         * True when the current section's columns element has a num attribute other than 0. This
         * selects the column-based indent limits.
         */
        boolean dropContent;

        boolean equalWidthColumns;

        /**
         * Column space used for the indent limit: the common space for equal-width columns (720
         * when absent), otherwise the smallest space among the column elements.
         */
        int cellIndex;

        /**
         * Holds margins.left from the page margins element; reset to 1440 at each section start.
         */
        int marginRight;

        /**
         * Holds margins.right; reset to 1440 at each section start.
         */
        int columnSpan;

        /**
         * Holds the larger of the top margin and the header distance, or the absolute top margin
         * when it is negative; reset to 1440 at each section start.
         */
        int elementCount;

        /**
         * Same rule as elementCount, applied to the bottom margin and footer distance.
         */
        int bottomMargin;

        int gutter;

        /**
         * Page size from the page size element; reset to 12240 by 15840 at each section start.
         */
        int pageWidth;

        int pageHeight;

        /**
         * Set while an IdAttribute element is not being forwarded, so afterIdAttribute skips its
         * end too. Reset at every IdAttribute start.
         */
        boolean hasHeader;

        /**
         * Checkbox state. checkboxFound and checkboxMatched are set when a name value matches a
         * requested checkbox action. checkboxChecked is the state to write, and checkboxElement is
         * the binding cursor used to write it. All are cleared at the end of the enclosing
         * sequence.
         */
        boolean checkboxFound;

        boolean checkboxChecked;

        XmlCursor checkboxElement;

        boolean checkboxMatched = false;

        /**
         * One FieldParser per open complex field, simple field or hyperlink element; the top of
         * the stack is the innermost.
         */
        Stack<FieldParser> fieldStack = new Stack<>();

        /**
         * The outermost field whose instruction the stream handler is collecting. Only one
         * collection runs at a time, so nested fields start none.
         */
        FieldParser collectingField = null;

        FieldParser lastField = null;

        /**
         * While true, the fldChar element being handled is not forwarded; afterFldChar clears the
         * flag instead of forwarding the end.
         */
        boolean inHyperlink = false;

        /**
         * Depth inside which a paragraph's end tag is held back so the next paragraph continues
         * it. Move range starts raise it when tracked changes are scrubbed, and two container
         * handlers raise it on every visit.
         */
        int collectDepth = 0;

        /**
         * Both count nested revision elements through beginScrubbing and endScrubbing. listDepth 1
         * marks the outermost one; while frameDepth is above 0, hidden formatting and style
         * references are not applied.
         */
        int listDepth = 0;

        int frameDepth = 0;

        /**
         * Next hyperlink id. Each hyperlink begin takes one and stores it in its parser's offset,
         * so the matching end reports the same id.
         */
        int hyperlinkId = 1;

        /**
         * True once a query has been reported in the current mail merge element; cleared at that
         * element's start and end.
         */
        boolean databaseOpen;


        public BodyHandler(ParentedTransform parent) {
            super(parent);
        }

        /**
         * Starts the body and its paragraph state
         */
        @Override
        public void handle(int event, ElementInfo info, WordProcessingHandler2 body) throws IOException {
            // Body start: reports it and pushes the paragraph state for the body's children, one
            // level deeper than the body. It also marks that no section is open yet and starts the
            // indent minimums from the document defaults.
            super.handle(event, info, body);
            output.startBody();
            paragraphState = new ParagraphState(info.elementLevel + 1, paragraphState);

            hasHidden = true;
            continuous = false;
            minLeftIndent = documentDefaults.leftIndent;
            minRightIndent = documentDefaults.rightIndent;
        }

        /**
         * Ends the body, adding the final section's page info if necessary
         */
        @Override
        public void afterWordProcessingHandler2(int event, ElementInfo info) throws IOException {
            // A held-back paragraph is closed before the body's end is handled, so its end tag
            // comes before the body's.
            paragraphState = paragraphState.closeParagraph();

            super.afterWordProcessingHandler2(event, info);

            // Final page info is reported while a section is open: hasHidden was cleared after
            // startBodyElement set it to true, or the last paragraph's sectPr left its section for
            // the next block to end. Both flags are then reset for the next body.
            if (!hasHidden || continuous) {
                output.startPageInfo(pageWidth, pageHeight, columnSpan, marginRight, elementCount, bottomMargin, gutter);
                output.endPageInfo();
                output.endSection();
            }

            output.endBody();
            // Reset so the next body starts with no section state.
            hasHidden = false;
            continuous = false;
        }

        @Override
        public void handle(int event, ElementInfo info, ColorAttributeWriter background) throws IOException {
            // Page background: when a colour resolves, a new style level carries it, so every
            // later level copied from this one starts with that background.
            super.handle(event, info, background);

            background.readAttributes();

            Color backgroundColor = Word12Process.this.resolveColor(background.hasColor, background.colorValue, background.hasThemeColor, background.themeColorIndex,
                    background.hasThemeTint, background.themeTint, background.hasThemeShade, background.themeShade);

            if (backgroundColor != null) {
               styleStack.push();
               styleStack.top().setBackground(backgroundColor);
            }
        }

        @Override
        public void handle(int event, ElementInfo info, ChildElementHandler10 variableParser) throws IOException {
            // suppress document variables if they are to be scrubbed
            if (context.actionDocumentVariables == ScrubOption.Action.SCRUB && xmlStreamHandler != null)
                xmlStreamHandler.nestedOutputOff();

            super.handle(event, info, variableParser);
        }

        @Override
        public void afterChildElementHandler10(int event, ElementInfo info) throws IOException {
            super.afterChildElementHandler10(event, info);

            // resume output after scrubbed document variables
            if (context.actionDocumentVariables == ScrubOption.Action.SCRUB && xmlStreamHandler != null)
                xmlStreamHandler.nestedOutputOn();
        }

        /**
         * Records a document variable and whether it is scrubbed
         */
        @Override
        public void handle(int event, ElementInfo info, NameValueProperty nameValuePair) throws IOException {
            context.hasDocumentVariables = true;

            // hasDocumentVariables is set whenever a variable is met; the scrubbed flag is set
            // only with the SCRUB action.
            if (context.actionDocumentVariables == ScrubOption.Action.SCRUB) {
                context.scrubbedDocumentVariables = true;
            }

            super.handle(event, info, nameValuePair);
        }

        @Override
        public void handle(int event, ElementInfo info, RelIdAttribute relId) throws IOException {
            // The referenced part is resolved against the current input part before the element is
            // forwarded; the OLE property and object data handlers below do the same.
            relId.readRelationshipId();

            if (relId.hasRelId) {
                currentPart.findPart(relId.relId);
            }

            super.handle(event, info, relId);
        }

        @Override
        public void handle(int event, ElementInfo info, OleObjectProperty property) throws IOException {
            property.parseAttributes();

            if (property.hasRelationId) {
                currentPart.findPart(property.relationId);
            }

            super.handle(event, info, property);
        }

        @Override
        public void handle(int event, ElementInfo info, OleObjectHandler objectData) throws IOException {
            objectData.readAttributes();

            if (objectData.hasId) {
                currentPart.findPart(objectData.id);
            }

            super.handle(event, info, objectData);
        }

        @Override
        public void handle(int event, ElementInfo info, FrameProperties frame) throws IOException {
            // hidden frames are suppressed when hidden text is scrubbed
            if (styleStack.top().isHidden()) {
                // Hidden frames: the top style level decides. afterFrameProperties turns output
                // back on only if the top level is still hidden at that point, so both ends rely
                // on the same level being on top.
                context.hasHiddenText = true;
                if (context.actionHiddenText == ScrubOption.Action.SCRUB) {
                    context.scrubbedHiddenText = true;
                    xmlStreamHandler.nestedOutputOff();
                }
            }
            // startFrame is reported before the frame element is forwarded; for drawings and
            // offset shapes below, it is reported after.
            output.startFrame();
            super.handle(event, info, frame);
        }

        @Override
        public void afterFrameProperties(int event, ElementInfo info) throws IOException {
            super.afterFrameProperties(event, info);
            output.endFrame();
            if (styleStack.top().isHidden() && context.actionHiddenText == ScrubOption.Action.SCRUB) {
                xmlStreamHandler.nestedOutputOn();
            }
        }

        /**
         * Formatting levels. Index 0 is documentDefaults itself, and each push copies the level
         * below, so the top always holds the full formatting in force. Levels are reused
         * ContentState objects; more than 255 pushes without matching pops run past the array.
         */
        class StyleStack
        {
            final ContentState[] styles = new ContentState[256];
            int depth;

            StyleStack()
            {
                this.styles[0] = documentDefaults;
            }

            void push()
            {
                this.depth++;
                // Created lazily the first time a depth is used, then kept for reuse.
                if (this.styles[this.depth] == null)
                {
                    this.styles[this.depth] = new ContentState(false);
                }
                // overwriteWith clears the set properties first, so a reused level keeps nothing
                // from its earlier use.
                this.styles[this.depth].overwriteWith(this.styles[this.depth - 1]);
            }

            void pop()
            {
                // Nothing is cleared; the next push at this depth overwrites the level.
                this.depth--;
            }

            ContentState top()
            {
                return this.styles[this.depth];
            }
        }

        /**
         * Paragraph state for one container, chained through parent so closeParagraph can step
         * back out. level is one more than the container's element level, which is the level of
         * its own paragraphs.
         */
        class ParagraphState
        {
            final int level;
            /**
             * True when this container's paragraph end tag was held back, so the next paragraph
             * continues it instead of starting a new one.
             */
            boolean paragraphOpen = false;
            /**
             * True while the properties container of a continued paragraph is being dropped.
             */
            boolean hasBreak = false;
            /**
             * True while a paragraph started at this level has not been ended; closeParagraphAt
             * ends a paragraph only when this is set.
             */
            boolean cellOpen = false;
            /**
             * collectingDeleted means a deleted-row marker has turned output off for the current
             * row; collecting means the row's collection is still running.
             */
            boolean collectingDeleted = false;
            boolean collecting = false;
            final ParagraphState parent;

            ParagraphState(int level, ParagraphState parent)
            {
                this.level = level;
                this.parent = parent;
            }

            /**
             * Writes the held-back end tag, if there is one, and returns the parent, so callers
             * step out with paragraphState = paragraphState.closeParagraph().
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
		// while above zero, formatting properties are not applied to the style stack
		int formattingChangeDepth = 0;
		XmlCursor cursor;

		// a drawing in hidden text is suppressed from the output when hidden text is scrubbed
		@Override
		public void handle(int elementId, ElementInfo info, DrawingHandler drawing) throws IOException {
			// Drawings in hidden formatting follow the same pairing rule as frames, but startFrame
			// is reported after the element is forwarded.
			if (styleStack.top().isHidden()) {
				context.hasHiddenText = true;
				if (context.actionHiddenText == ScrubOption.Action.SCRUB) {
					context.scrubbedHiddenText = true;
					xmlStreamHandler.nestedOutputOff();
				}
			}
			super.handle(elementId, info, drawing);
			output.startFrame();
		}

		@Override
		public void afterDrawingHandler(int elementId, ElementInfo info) throws IOException {
			super.afterDrawingHandler(elementId, info);
			output.endFrame();
			if (styleStack.top().isHidden() && context.actionHiddenText == ScrubOption.Action.SCRUB) {
				xmlStreamHandler.nestedOutputOn();
			}
		}

		@Override
		public void handle(int elementId, ElementInfo info, OrigOffsetAttributeHandler origOffset)
				throws IOException {
			// Handled exactly like a drawing.
			if (styleStack.top().isHidden()) {
				context.hasHiddenText = true;
				if (context.actionHiddenText == ScrubOption.Action.SCRUB) {
					context.scrubbedHiddenText = true;
					xmlStreamHandler.nestedOutputOff();
				}
			}
			super.handle(elementId, info, origOffset);
			output.startFrame();
		}

		@Override
		public void afterOrigOffsetAttributeHandler(int elementId, ElementInfo info) throws IOException {
			super.afterOrigOffsetAttributeHandler(elementId, info);
			output.endFrame();
			if (styleStack.top().isHidden() && context.actionHiddenText == ScrubOption.Action.SCRUB) {
				xmlStreamHandler.nestedOutputOn();
			}
		}

		@Override
		public void handle(int elementId, ElementInfo info, ControlHandler control) throws IOException {
			// The control's part is resolved from the current part. When the stream handler's
			// nested output level is above 0 and a copy is being written, the part is registered
			// as written and the output relations are named after the control id.
			super.handle(elementId, info, control);
			control.readAttributes();
			if (control.hasId) {
				ElementSource source = currentPart.findPart(control.id);
				if (source != null) {
					if (xmlStreamHandler != null && xmlStreamHandler.getNestedOutputLevel() > 0
							&& embeddedParts != null && currentRelations != null) {
						embeddedParts.addWrittenPart(source.getPartName());
						currentRelations.setName(control.id);
					}
					// An ActiveX XML part is read with its own transform, so the object, picture
					// and font parts it references are resolved against the control part.
					final String contentType = source.getArchive().getContentTypes().getContentType(source.getPartName());
					if (contentType.equals("application/vnd.ms-office.activeX+xml")) {
						RandomAccessReader stream = source.openStream();
						if (stream != null) {
							MS2006OfficeActivexTransform transform = new MS2006OfficeActivexTransform(parentContext);
							transform.setSource(stream);
							XmlCursor sink = (XmlCursor) transform.getSink();
							final ElementSource capturedSource = source;
							// resolve the parts referenced from the ActiveX control
							sink.setEventHandler(new OfficeActivexHandler() {
								@Override
								public void openOcx(int elementId, ElementInfo info, ObjectElementHandler handler)
										throws IOException {
									super.openOcx(elementId, info, handler);
									handler.loadAttributes();
									if (handler.hasObjectId) {
										capturedSource.findPart(handler.objectId);
									}
								}

								@Override
								public void openPicture(int elementId, ElementInfo info, PictureRelIdType picture)
										throws IOException {
									super.openPicture(elementId, info, picture);
									picture.readRelationshipId();
									if (picture.hasId) {
										capturedSource.findPart(picture.relationshipId);
									}
								}

								@Override
								public void openFont(int elementId, ElementInfo info,
										ActivexPersistence persistence) throws IOException {
									super.openFont(elementId, info, persistence);
									persistence.loadAttributes();
									if (persistence.hasIdValue) {
										capturedSource.findPart(persistence.idValue);
									}
								}
							});
							sink.touchSubtree(true);
							stream.close();
						}
					}
				}
			}
		}

		@Override
		public void handle(int elementId, ElementInfo info, RsidAttributes rsid) throws IOException {
			// As a table does, a top-level paragraph starts a section, after ending the one that a
			// preceding paragraph's sectPr left pending.
			flushSection();
			// Marks that a paragraph has started at this level, for closeParagraphAt.
			paragraphState.cellOpen = true;

			// a paragraph left open at its end continues here instead of starting a new one
			if (paragraphState.paragraphOpen) {
				// Continuation: the start tag is not forwarded, and hasBreak causes the properties
				// container to be dropped, so the two paragraphs are written as one.
				paragraphState.paragraphOpen = false;
				paragraphState.hasBreak = true;
			} else {
				paragraphState.hasBreak = false;
				// Queued alt chunks are written before the paragraph's start tag.
				if (altChunkInserter != null) {
					altChunkInserter.writeChunks(Word12Process.this, rsid.state, xmlStreamHandler);
				}
				super.handle(elementId, info, rsid);
			}

			// Gives the paragraph its own style level: a copy of the enclosing level with the set
			// properties of defaultTableStyle laid over it. afterRsidAttributes pops it.
			styleStack.push();
			styleStack.top().mergeFrom(defaultTableStyle.properties);
			output.startP();
		}

		@Override
		public void afterRsidAttributes(int elementId, ElementInfo info) throws IOException {
			// Inside a collect depth the end tag is held back for the next paragraph; otherwise it
			// is forwarded unless it is already being held.
			if (collectDepth > 0)
				paragraphState.paragraphOpen = true;
			else {
				if (!paragraphState.paragraphOpen) {
					super.afterRsidAttributes(elementId, info);
					paragraphState.cellOpen = false;
				}
			}
			paragraphState.hasBreak = false;

			// Popped for every paragraph, matching the push in handle(RsidAttributes).
			styleStack.pop();
			output.endP();
		}

		@Override
		public void handle(int elementId, ElementInfo info, WordprocessingElementBinding2 container) throws IOException {
			// Turned back on and hasBreak cleared in afterWordprocessingElementBinding2, so only one properties
			// container is dropped per continued paragraph.
			if (xmlStreamHandler != null && paragraphState.hasBreak) {
				xmlStreamHandler.nestedOutputOff();
			}
			super.handle(elementId, info, container);
		}

		@Override
		public void afterWordprocessingElementBinding2(int elementId, ElementInfo info) throws IOException {
			super.afterWordprocessingElementBinding2(elementId, info);
			if (xmlStreamHandler != null && paragraphState.hasBreak) {
				xmlStreamHandler.nestedOutputOn();
				paragraphState.hasBreak = false;
			}
			// After the paragraph properties, the smallest indents are recorded: a level with a
			// left indent of -2000 lowers minLeftIndent from 0 to -2000.
			if (styleStack.top().setProperties.contains(StyleProperty.LEFTINDENT)) {
				minLeftIndent = Math.min(minLeftIndent, styleStack.top().leftIndent);
			}
			if (styleStack.top().setProperties.contains(StyleProperty.RIGHTINDENT)) {
				minRightIndent = Math.min(minRightIndent, styleStack.top().rightIndent);
			}
		}


		@Override
		public void handle(int elementId, ElementInfo info, RsidElementHandler rsidElement)
				throws IOException {
			super.handle(elementId, info, rsidElement);
			// Each run gets its own style level, popped when the run ends, so run properties never
			// carry over to the next run.
			styleStack.push();
			styleStack.top().mergeFrom(defaultCharacterStyle.properties);
		}

		@Override
		public void afterRsidElementHandler(int elementId, ElementInfo info) throws IOException {
			super.afterRsidElementHandler(elementId, info);
			styleStack.pop();
		}

		@Override
		public void handle(int elementId, ElementInfo info, WordProcessingElementHandler4 markProperties)
				throws IOException {
			super.handle(elementId, info, markProperties);
			// The run properties of the paragraph mark (CT_ParaRPr) format the mark alone, not the
			// paragraph's runs, so they are kept on a level of their own, popped at their end.
			styleStack.push();
		}

		@Override
		public void afterWordProcessingElementHandler4(int elementId, ElementInfo info) throws IOException {
			super.afterWordProcessingElementHandler4(elementId, info);
			styleStack.pop();
		}

		@Override
		public void handle(int elementId, ElementInfo info, ChildElementHandler wordElement)
				throws IOException {
			super.handle(elementId, info, wordElement);
			// Counts nesting, so formatting inside a change record (the pPr of a pPrChange,
			// CT_PPrBase) is not applied to the current style.
			formattingChangeDepth++;
		}

		@Override
		public void afterChildElementHandler(int elementId, ElementInfo info) throws IOException {
			super.afterChildElementHandler(elementId, info);
			formattingChangeDepth--;
		}

		@Override
		public void handle(int elementId, ElementInfo info, LongAttributeHandler longAttribute)
				throws IOException {
			// Ids 2233 and 2819 carry a size that is checked against the bounds outside change
			// records. With a maximum bound of 144, a value of 200 is flagged and, when scrubbing,
			// rewritten to 144.
			switch (elementId) {
			case 2233:
			case 2819:
				if (formattingChangeDepth == 0) {
					longAttribute.readAttributes();
					if (longAttribute.value > maxObfuscatedLength) {
						context.hasSizeObfuscatedText = true;
						if (context.actionSizeObfuscatedText == ScrubOption.Action.SCRUB) {
							context.scrubbedSizeObfuscatedText = true;
							longAttribute.value = maxObfuscatedLength;
							longAttribute.modified = true;
						}
					} else if (longAttribute.value < minObfuscatedLength) {
						context.hasSizeObfuscatedText = true;
						if (context.actionSizeObfuscatedText == ScrubOption.Action.SCRUB) {
							context.scrubbedSizeObfuscatedText = true;
							longAttribute.value = minObfuscatedLength;
							longAttribute.modified = true;
						}
					}
				}
				break;
			}
			super.handle(elementId, info, longAttribute);
		}

		@Override
		public void handle(int elementId, ElementInfo info, ColorHandler color) throws IOException {
			// Only formatting outside change records reaches the style stack.
			if (formattingChangeDepth == 0) {
				color.parseAttributes();
				ContentState state = styleStack.top();
				applyColorElement(color, state);
			}
			// With AdjustColor remediation the written colour becomes auto, even inside change
			// records. The style stack keeps the colour as read, so the text is still checked
			// against it.
			if (context.actionColorObfuscatedText == ScrubOption.Action.SCRUB
					&& context.request.getOption(SecureOptions.ColorObfuscatedTextRemediation) == SecureOptions.ColorObfuscatedTextRemediationOption.AdjustColor) {
				color.hasThemeTint = false;
				color.hasThemeShade = false;
				color.hasThemeColor = false;
				color.value = "auto";
				color.modified = true;
			}
			super.handle(elementId, info, color);
		}

		@Override
		public void handle(int elementId, ElementInfo info, EnumAttribute enumAttribute)
				throws IOException {
			// The value is read as a highlight index: 3 is black, 10 is white, the other values
			// from 4 to 18 are the colours listed, and 0, 19 or any other value clears the
			// highlight.
			if (formattingChangeDepth == 0) {
				enumAttribute.readValue();
				ContentState state = styleStack.top();
				switch (enumAttribute.value) {
				case 0:
				case 19: {
					state.setProperties.remove(StyleProperty.HIGHLIGHT);
					break;
				}
				case 3:
					state.setHighlight(Color.black);
					// With AdjustColor, a black highlight (3) is rewritten to 17, which this table
					// reads as gray 128,128,128.
					if (context.actionColorObfuscatedText == ScrubOption.Action.SCRUB
							&& context.request.getOption(SecureOptions.ColorObfuscatedTextRemediation) == SecureOptions.ColorObfuscatedTextRemediationOption.AdjustColor) {
						enumAttribute.value = 17;
						enumAttribute.modified = true;
					}
					break;
				case 4:
					state.setHighlight(Color.of(0, 0, 255));
					break;
				case 5:
					state.setHighlight(Color.of(0, 255, 255));
					break;
				case 6:
					state.setHighlight(Color.of(0, 255, 0));
					break;
				case 7:
					state.setHighlight(Color.of(255, 0, 255));
					break;
				case 8:
					state.setHighlight(Color.of(255, 0, 0));
					break;
				case 9:
					state.setHighlight(Color.of(255, 255, 0));
					break;
				case 10:
					state.setHighlight(Color.white);
					break;
				case 11:
					state.setHighlight(Color.of(0, 0, 128));
					break;
				case 12:
					state.setHighlight(Color.of(0, 128, 128));
					break;
				case 13:
					state.setHighlight(Color.of(0, 128, 0));
					break;
				case 14:
					state.setHighlight(Color.of(128, 0, 128));
					break;
				case 15:
					state.setHighlight(Color.of(128, 0, 0));
					break;
				case 16:
					state.setHighlight(Color.of(128, 128, 0));
					break;
				case 17:
					state.setHighlight(Color.of(128, 128, 128));
					break;
				case 18:
					state.setHighlight(Color.of(192, 192, 192));
					break;
				default: {
					state.setProperties.remove(StyleProperty.HIGHLIGHT);
					break;
				}
				}
			}
			super.handle(elementId, info, enumAttribute);
		}

		@Override
		public void handle(int elementId, ElementInfo info, Indentation indentation) throws IOException {
			// Indent precedence: start is applied before left and end before right, so with start
			// 720 and left 360 the level gets 360.
			super.handle(elementId, info, indentation);
			if (formattingChangeDepth == 0) {
				indentation.parse();
				if (indentation.hasStart)
					styleStack.top().setLeftIndent(indentation.start);
				if (indentation.hasLeft)
					styleStack.top().setLeftIndent(indentation.left);
				if (indentation.hasEnd)
					styleStack.top().setRightIndent(indentation.end);
				if (indentation.hasRight)
					styleStack.top().setRightIndent(indentation.right);
			}
		}

		@Override
		public void handle(int elementId, ElementInfo info, ShadingHandler shading) throws IOException {
			super.handle(elementId, info, shading);
			if (formattingChangeDepth == 0) {
				shading.readAttributes();
				// When no colour resolves, an automatic background is stored, which the text check
				// ignores.
				final Color background = resolveShading(shading);
				if (background == null)
					styleStack.top().setBackgroundAuto();
				else
					styleStack.top().setBackground(background);
			}
		}

    /**
     * Handles text elements. Id 2758 is checked for hidden and colour-matched text and reported
     * with a locator. Id 2760 is reported without those checks. Id 2761 adds field instruction
     * text to the innermost field. Afterwards, locator actions returned by the output may split
     * and rewrite the element.
     */
    @Override
    public void handle(int elementId, ElementInfo elementInfo, SpacePreservingText textElement)
      throws IOException
    {
      // False when the text is to be removed; the element is then deleted rather than forwarded.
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
          // The colour check runs only when the top level defines a colour, which documentDefaults
          // always does.
          if (styleStack.top().setProperties.contains(StyleProperty.COLOR))
          {
            net.solbero.transform.msoox.Color backgroundColor = null;
            net.solbero.transform.msoox.Color textColor = null;
            // With a highlight, the highlight is the background; automatic text counts as white on
            // dark shading and as black otherwise.
            if (styleStack.top().setProperties.contains(StyleProperty.HIGHLIGHT))
            {
              if (styleStack.top().colorAuto)
              {
                if (styleStack.top().setProperties.contains(StyleProperty.BACKGROUND) && !styleStack.top().backgroundAuto)
                {
                  // Automatic text color is white on a dark background, black otherwise
                  double brightness = (0.3 * styleStack.top().background.red + 0.59 *
                    styleStack.top().background.green + 0.11 * styleStack.top().background.blue) / 255;
                  // Weighted brightness: shading 0,0,128 gives 0.11*128/255 = 0.055, below 0.237,
                  // so the text counts as white; shading 128,128,128 gives 128/255 = 0.50, so it
                  // counts as black.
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
              // With explicit shading, only an explicit text colour is compared.
              if (!styleStack.top().colorAuto)
              {
                backgroundColor = styleStack.top().background;
                textColor = styleStack.top().color;
                setObfuscated = true;
              }
            }
            else
            {
              // With no shading, an explicit text colour is compared against white.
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
              // Text and background colours are similar. The text is reported inside a TEXTCOLOR
              // element and, with the SCRUB action and RemoveText remediation, removed from the
              // copy.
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
          // Hidden text is always reported inside hidden markers; with the SCRUB action it is also
          // removed from the copy.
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

          // Captured before any header/footer rewriting, so the output reports the text as read.
          String text = textElement.content;
          if (headerFooterMode)
          {
            // In a header or footer the text may be replaced or scrubbed
            StringBuffer buffer = new StringBuffer(textElement.content);
            // checkHeaderFooter may rewrite the buffer in place. Only a Replace result copies the
            // buffer into the element; ScrubText empties the element.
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

          // Markers nest with hidden outside and colour inside, and they close in reverse order.
          if (hidden) output.startHidden();
          if (setObfuscatedBackground)
            output.startObfuscated(ObfuscatedElementType.TEXTCOLOR);
          // Empty text reports nothing and gets no locator actions.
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
              // Locator example: part id 3 and text position 150 give (3 << 32) + 150 =
              // 12884902038. The actions returned carry absolute locators of this form.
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
          if (setObfuscatedRemove)
          {
            obtainContent = false;
            // The element is deleted instead of forwarded; with no stream handler, it is simply
            // not forwarded.
            if (xmlStreamHandler != null)
            {
              xmlStreamHandler.startDeletedElement();
            }
          }
          break;
        }

        case 2760:
        {
          textElement.bind();
          // -1 means the part stream had no locator, so no actions come back.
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
          // Instruction text goes to the innermost field's parser and is not reported as text.
          if (fieldStack.isEmpty())
          {
            logWarning("Found instText element but no field on the stack");
            break;
          }
          fieldStack.peek().append(textElement.content);
          break;

        default:
          break;
      }

      // The rebuild runs only for text added with a locator, and only when there are actions or a
      // deletion carried over.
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
        // Each pass copies the text from position up to the next action's offset (locator minus
        // simpleContentPosition), skipping pending deletions, then applies the action.
        while (position < length)
        {
          int endPosition = length;
          LocatorAction action = null;
          if (hasPositions && index < positionList.size())
          {
            action = (LocatorAction) positionList.get(index);
            endPosition = (int) (action.getLoactor() - elementInfo.simpleContentPosition);
          }

          // Append the text up to the action, skipping pending deletions
          if (pendingDeleteCount < endPosition - position)
          {
            // Example: "Hello world" with a delete of 5 at offset 6. Pass one appends "Hello " and
            // sets pendingDeleteCount to 5. Pass two covers the remaining 5 characters; the test 5
            // < 5 fails, so they are consumed and the text becomes "Hello ". A count larger than
            // the rest carries into the next text element.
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
                // A carriage return in inserted text splits the output: the text gathered so far
                // is written as its own text element, followed by a break element.
                if (strings.charAt(stringIndex) == '\r')
                {
                  if (builder.length() > 0)
                  {
                    // Pieces are written as new text elements ahead of the current one, which ends
                    // up holding only the text after the last action. The pieces share the reader
                    // and the space attribute value given to the rebuilt element.
                    SpacePreservingText text2 = new SpacePreservingText(wordProcessingTransform);
                    text2.reader = textElement.reader;
                    text2.initialize(textElement.reader);
                    text2.content = builder.toString();
                    text2.hasSpaceAttribute = true;
                    text2.spaceValue = 6;
                    text2.modified = true;
                    xmlStreamHandler.startElement(text2, XmlNamespace.openxml_wordprocessing, "t");
                    xmlStreamHandler.endElement(XmlNamespace.openxml_wordprocessing, "t");
                    builder.setLength(0);
                  }
                  TypeClearElement element = new TypeClearElement(wordProcessingTransform);
                  element.context = textElement.reader;
                  element.finish(textElement.reader);
                  xmlStreamHandler.startElement(element, XmlNamespace.openxml_wordprocessing, "br");
                  xmlStreamHandler.endElement(XmlNamespace.openxml_wordprocessing, "br");
                }
                else builder.append(strings.charAt(stringIndex));
              }
            }
            else if (action instanceof LocatorDeleteText)
            {
              int deleteCount = ((LocatorDeleteText)action).getCount();
              // Overlapping deletes are not added together; the larger count wins.
              if (deleteCount > pendingDeleteCount) pendingDeleteCount = deleteCount;
            }
            else if (action instanceof LocatorInsertImage)
            {
              LocatorInsertImage image = (LocatorInsertImage)action;
              if (imageInserter == null) imageInserter = new InlineImageWriter();
              // Text gathered so far is written first, so it comes before the image.
              if (builder.length() > 0)
              {
                SpacePreservingText text2 = new SpacePreservingText(wordProcessingTransform);
                text2.reader = textElement.reader;
                text2.initialize(textElement.reader);
                text2.content = builder.toString();
                text2.hasSpaceAttribute = true;
                text2.spaceValue = 6;
                text2.modified = true;
                xmlStreamHandler.startElement(text2, XmlNamespace.openxml_wordprocessing, "t");
                xmlStreamHandler.endElement(XmlNamespace.openxml_wordprocessing, "t");
                builder.setLength(0);
              }
              imageInserter.insertImage(Word12Process.this, textElement.reader, xmlStreamHandler,
                image.getImage(), image.getMaximumSizeInEms());
            }
            else if (action instanceof LocatorInsertAltChunk)
            {
              LocatorInsertAltChunk chunk = (LocatorInsertAltChunk)action;

              if (altChunkInserter == null) altChunkInserter = new AltChunkWriter();
              // Alt chunks are only queued here; they are written at the next paragraph start.
              altChunkInserter.addChunk(chunk);
            }
            else if (action instanceof LocatorInsertBookmark)
            {
              LocatorInsertBookmark bookmark = (LocatorInsertBookmark)action;

              if (bookmarkInserter == null) bookmarkInserter = new BookmarkWriter();
              if (builder.length() > 0)
              {
                SpacePreservingText text2 = new SpacePreservingText(wordProcessingTransform);
                text2.reader = textElement.reader;
                text2.initialize(textElement.reader);
                text2.content = builder.toString();
                text2.hasSpaceAttribute = true;
                text2.spaceValue = 6;
                text2.modified = true;
                xmlStreamHandler.startElement(text2, XmlNamespace.openxml_wordprocessing, "t");
                xmlStreamHandler.endElement(XmlNamespace.openxml_wordprocessing, "t");
                builder.setLength(0);
              }
              bookmarkInserter.writeBookmark(Word12Process.this, textElement.reader,
                          xmlStreamHandler, bookmark.getName());
            }
          }
          position = endPosition;
          ++index;
        }
        // Set the text and mark as modified
        textElement.content = builder.toString();
        // The element is rewritten with the remainder and marked modified, so the writer outputs
        // the rebuilt text.
        textElement.hasSpaceAttribute = true;
        textElement.spaceValue = 6;
        textElement.modified = true;
      }

      // Forwarded unless the text was chosen for removal.
      if (obtainContent)
      {
        super.handle(elementId, elementInfo, textElement);
      }
    }

    /**
     * Writes a new pgNumType element, built in the transform's shared page number element, with
     * start set to pageNumberStart. hasCommentsPart limits this to once per run, so only the first
     * section receives it.
     */
    private void writePageNumType(XmlCursor cursor) throws IOException
    {
      // Writes a pgNumType with the new starting page number once
      if (changeStartingPageNumber && !hasCommentsPart)
      {
        hasCommentsPart = true;
        // The transform's shared element instance is reset to this cursor before its values are
        // set.
        PageNumberType pageNumType = (PageNumberType)wordProcessingTransform.pageNumTypeElement;

        pageNumType.reader = cursor;

        pageNumType.reset(cursor);
        pageNumType.hasStart = true;
        pageNumType.start = BigInteger.valueOf(pageNumberStart);

        xmlStreamHandler.startElement(pageNumType, XmlNamespace.openxml_wordprocessing, "pgNumType");
        xmlStreamHandler.endElement(XmlNamespace.openxml_wordprocessing, "pgNumType");
      }
    }

    /**
     * Start of section properties. Page values reset to their defaults (1440 per inch, as the
     * comments below use it: one-inch margins and an 8.5 by 11 inch page) and the column limits
     * are switched off. A paragraph still pending at this level is ended, and the parent element
     * id is kept in fieldDepth.
     */
    @Override
    public void handle(int elementId, ElementInfo elementInfo, RsidAttributeHandler rsidHandler) throws IOException
    {
      elementCount = 1440;
      bottomMargin = 1440;
      marginRight = 1440;
      columnSpan = 1440;
      gutter = 0;
      pageWidth = 12240;
      pageHeight = 15840;
      dropContent = false;
      closeParagraphAt(elementInfo.elementLevel);
      super.handle(elementId, elementInfo, rsidHandler);
      fieldDepth = rsidHandler.getParentElementId();
    }

    @Override
    public void afterRsidAttributeHandler(int elementId, ElementInfo elementInfo) throws IOException
    {
      // Written before the end of the section properties is forwarded, so it lands inside them
      // when no earlier child triggered it.
      writePageNumType(currentNamespaces);

      super.afterRsidAttributeHandler(elementId, elementInfo);
      logDebug("SECTION");
      long sectionAllowableMinimumLeftIndent;
      long sectionAllowableMinimumRightIndent;

      // With columns, both limits are minus half the column space minus 1440; a space of 720 gives
      // -360 - 1440 = -1800. With unequal columns and no spacing found, cellIndex is
      // Integer.MAX_VALUE and the limit is -1073743263, so no indent is flagged.
      if (dropContent)
      {
        // With columns both indents may reach one inch beyond half the column spacing
        int tempSpace = cellIndex;
        sectionAllowableMinimumLeftIndent = sectionAllowableMinimumRightIndent = (-tempSpace / 2) - 1440;
        logDebug("Section with columns sectionAllowableMinimumLeftIndent is " + sectionAllowableMinimumRightIndent);
      }
      else
      {
        // Without columns the indents may reach one inch beyond the margins
        sectionAllowableMinimumLeftIndent = -(marginRight + gutter) - 1440;
        // Without columns, the left limit is -(left margin + gutter) - 1440 and the right limit is
        // -(right margin) - 1440; with the defaults, both are -2880.
        sectionAllowableMinimumRightIndent = -columnSpan - 1440;
        logDebug("Section without columns sectionAllowableMinimumLeftIndent is " + sectionAllowableMinimumLeftIndent);
      }
      // An indent below either limit flags extreme indenting.
      if ((minLeftIndent < sectionAllowableMinimumLeftIndent) || (minRightIndent < sectionAllowableMinimumRightIndent))
        context.hasExtremeIndenting = true;

      logDebug("MinLeftIndent:" + minLeftIndent + "  MinRightIndent:" + minRightIndent);
      logDebug("AllowableMinLeftIndent:" + sectionAllowableMinimumLeftIndent + "  AllowableMinRightIndent:" +
        sectionAllowableMinimumRightIndent);

      // The minimums restart for the next section.
      minLeftIndent = documentDefaults.leftIndent;
      minRightIndent = documentDefaults.rightIndent;

      // Parent id 2736 ends here without reporting anything. 2475 defers the section's end to the
      // next top-level block or to the body end. Otherwise an open section is reported and ended
      // now.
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
    public void handle(int elementId, ElementInfo elementInfo, ValEnumElement valElement) throws IOException
    {
      // Children of element 2474 trigger writePageNumType before they are forwarded, so the new
      // element comes before them.
      if (valElement.getParentElementId() == 2474) writePageNumType(valElement.context);
      super.handle(elementId, elementInfo, valElement);
    }

    @Override
    public void handle(int elementId, ElementInfo elementInfo, ValueElement valueElement) throws IOException
    {
      if (valueElement.getParentElementId() == 2474) writePageNumType(valueElement.reader);
      super.handle(elementId, elementInfo, valueElement);
    }

    @Override
    public void handle(int elementId, ElementInfo elementInfo, DocGrid docGrid) throws IOException
    {
      if (docGrid.getParentId() == 2474) writePageNumType(docGrid.state);
      super.handle(elementId, elementInfo, docGrid);
    }

    @Override
    public void handle(int elementId, ElementInfo elementInfo, PageNumberType pageNumber) throws IOException
    {
      // Only the first starting page number is changed; later ones are removed.
      if (changeStartingPageNumber)
      {
        // When a pgNumType is already present, it carries the new start the first time; later ones
        // lose their start, and writePageNumType then writes nothing more.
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
      super.handle(elementId, elementInfo, pageNumber);
    }

    @Override
    public void handle(int elementId, ElementInfo elementInfo, PageMargins margins) throws IOException
    {
      super.handle(elementId, elementInfo, margins);
      margins.readAttributes();
      // Margin values are cast to int; the gutter is added to the left margin in the indent limit.
      marginRight = (int)margins.left;
      columnSpan = (int)margins.right;
      gutter = (int)margins.gutter;

      // A negative value is used by its size; otherwise the larger of margin and header/footer
      // distance is used. Top 1440 with header 720 gives 1440, and top -1800 gives 1800.
      if (margins.bottom < 0) bottomMargin = (int)-margins.bottom;
      else bottomMargin = (int)Math.max(margins.bottom, margins.footer);

      if (margins.top < 0) elementCount = (int)-margins.top;
      else elementCount = (int)Math.max(margins.top, margins.header);
    }

    @Override
    public void handle(int elementId, ElementInfo elementInfo, PageSize pageSize) throws IOException
    {
      super.handle(elementId, elementInfo, pageSize);
      pageSize.parseAttributes();
      // Absent attributes keep the section defaults.
      if (pageSize.hasWidth) pageWidth = (int)pageSize.width;
      if (pageSize.hasHeight) pageHeight = (int)pageSize.height;
    }

    @Override
    public void handle(int elementId, ElementInfo elementInfo, XmlSpaceHandler spaceHandler) throws IOException
    {
      super.handle(elementId, elementInfo, spaceHandler);
      logDebug("Column");
      // For unequal columns, each column's spacing can lower cellIndex, which starts at
      // Integer.MAX_VALUE. Spacings 720 and 360 give 360, and a column with no spacing gives 0.
      if (!equalWidthColumns)
      {
        spaceHandler.readAttributes();
        // Keep the smallest space between columns
        if (spaceHandler.hasSpace) cellIndex = (int)Math.min(cellIndex, spaceHandler.spaceValue);
        else cellIndex = Math.min(cellIndex, 0);
      }
    }

    @Override
    public void handle(int elementId, ElementInfo elementInfo, Columns columns) throws IOException
    {
      // The new page number element goes before the columns element.
      writePageNumType(columns._reader);
      super.handle(elementId, elementInfo, columns);
      logDebug("Columns");
      // Column limits apply only when num is present and is not 0.
      dropContent = true;
      equalWidthColumns = false;
      columns.readAttributes();
      if (columns._asNum)
      {
        if (columns._num.longValue() == 0L) dropContent = false;
      }
      else
      {
        dropContent = false;
      }

      // equalWidth values 20, 22 and 25 mean equal and 21, 23 and 24 mean unequal; an absent
      // attribute means equal.
      if (columns._asEW)
      {
        switch (columns._ew)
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
              columns._ew + "' is unknown ");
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
        // Equal columns use the common space, 720 when absent; unequal columns start at the
        // largest int for the minimum search.
        if (columns._asSpace) cellIndex = (int)columns._space;
        else cellIndex = 720;
      }
      else
      {
        cellIndex = Integer.MAX_VALUE;
      }
    }
    	XmlCursor xmlCursor;

        @Override
        public void handle(int elementId, ElementInfo elementInfo, OnOffValueHandler element)
            throws IOException
        {
            // Ids 2725, 2727, 2728, 2729 and 2284 directly under element 2474 trigger
            // writePageNumType. 2600 is dropped when a checkbox action matched, and
            // afterWordElementBinding writes the new value instead. 3159 is dropped when tracked
            // changes are scrubbed. 2815 sets hidden formatting.
            switch (elementId)
            {
            case 2725:
            case 2727:
            case 2728:
            case 2729:
            case 2284:
                // The new pgNumType is written before these sectPr children only when they appear directly under
                // element 2474.
                if (element.getParentElementId() == 2474)
                {
                    writePageNumType(element.stream);
                }
                break;
            case 2600:
                // The element is deleted, and the return also skips super.handle.
                if (checkboxMatched)
                {
                    xmlStreamHandler.startDeletedElement();
                    return;
                }
                break;
            case 3159:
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
                // Ignored inside revision elements (frameDepth above 0). No val means hidden; 20,
                // 22 and 25 mean hidden; 21, 23 and 24 mean visible; any other value logs a
                // warning and changes nothing. The value is stored as not explicit, which
                // mergeFrom treats differently from style values.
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
            super.handle(elementId, elementInfo, element);
        }

        @Override
        public void handle(int elementId, ElementInfo elementInfo, EmptyElementHandler element)
            throws IOException
        {
            super.handle(elementId, elementInfo, element);
            switch (elementId)
            {
            // Reported after forwarding: 2506 as a tab and 2763 as a hyphen.
            case 2506:
                output.add('\t');
                break;
            case 2763:
                output.add('-');
                break;
            }
        }

        @Override
        public void handle(int elementId, ElementInfo elementInfo, ValHandler element)
            throws IOException
        {
            boolean forwardElement = true;
            {
                switch (elementId)
                {
                // Style references: the pop and push rebuild the top level from the one below,
                // dropping properties set earlier at this level, and the style is then merged.
                // Properties that come after the reference stay. Ignored inside revision elements.
                case 2511:
                case 2802:
                case 2959:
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
                            // An unknown style id leaves the current formatting unchanged, as the
                            // format says, so it is no fault of the document.
                            Word12Process.this.logDebug("Unknown style '" + element.value + "'");
                        }
                    }
                    break;
                // Query values: the first one in a mail merge opens the database queries group,
                // which afterElementSequenceHandler3 closes; each value is reported as a QUERY
                // string.
                case 3003:
                case 3002:
                case 3012:
                case 3011:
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
                // Custom XML element: with SCRUB, neither its start nor its end (in
                // afterValHandler) is forwarded.
                case 3211:
                    context.hasCustomXML = true;
                    if (context.actionCustomXML == ScrubOption.Action.SCRUB)
                    {
                        context.scrubbedCustomXML = true;
                        forwardElement = false;
                    }
                    break;
                }
            }
            if (forwardElement)
            {
                super.handle(elementId, elementInfo, element);
            }
        }

        @Override
        public void afterValHandler(int elementId, ElementInfo elementInfo) throws IOException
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
                super.afterValHandler(elementId, elementInfo);
            }
        }

        @Override
        public void handle(int elementId, ElementInfo elementInfo, RelIdAttribute2 element)
            throws IOException
        {
            boolean forwardElement = true;
            {
                switch (elementId)
                {
                // Part references, resolved against the current part.
                case 2550:
                case 2759:
                    element.readIdAttribute();
                    if (element.hasId)
                    {
                        currentPart.findPart(element.idValue);
                    }
                    break;
                case 2731:
                    // Printer settings. The new page number element comes first when this sits
                    // under element 2474, and the printer part is marked enabled in the archive.
                    // With SCRUB, the part is registered as written, its relationship removed and
                    // the element deleted.
                    if (element.parentElementId() == 2474)
                    {
                        writePageNumType(element.reader);
                    }
                    context.hasPrinterInformation = true;
                    ElementSource printerPart = null;
                    element.readIdAttribute();
                    if (element.hasId)
                    {
                        printerPart = currentPart.findPart(element.idValue);
                        if (printerPart != null)
                        {
                            ElementStates.markEnabled(msooxDocument.getArchive(), printerPart.getPartName());
                        }
                    }
                    if (context.actionPrinterInformation == ScrubOption.Action.SCRUB)
                    {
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
                // Mail merge data source: the referenced part is read with the transform matching
                // its content type. The part is registered as written and its relationship removed
                // only when database queries are scrubbed, a query was already found in this mail
                // merge and a copy is being written.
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
                            boolean scrubMailMerge = databaseOpen && context.actionDatabaseQueries == ScrubOption.Action.SCRUB;
                            if (scrubMailMerge && embeddedParts != null && currentRelations != null)
                            {
                                embeddedParts.addWrittenPart(part.getPartName());
                                currentRelations.getPart().removeById(element.idValue);
                            }
                        }
                    }
                    break;
                // Attached template: the relationship target is reported as a path. With SCRUB and
                // a stream handler, the relationship is removed and the element deleted.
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
                                context.hasTemplateName = true;
                                output.startTemplate(TemplateElementType.DOCUMENT);
                                output.startString(StringElementType.PATH, relation.target);
                                output.endString();
                                output.endTemplate();
                                if (context.actionTemplateName == ScrubOption.Action.SCRUB)
                                {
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
                super.handle(elementId, elementInfo, element);
            }
        }

        @Override
        public void handle(int elementId, ElementInfo elementInfo, TypeClearElement element) throws IOException
        {
            super.handle(elementId, elementInfo, element);
            // Each element of this type is reported as a newline.
            output.add('\n');
        }

        /**
         * Header/footer references: finds the entry by relationship id, reports its index, deletes
         * the reference when the part is scrubbed, and sets the entry's type from the element id
         * and type value. An unknown id or type throws TransformException and stops processing; an
         * unknown relationship only logs a warning and is forwarded.
         */
        @Override
        public void handle(int elementId, ElementInfo elementInfo, IdTypeAttributeElement element)
            throws IOException
        {
            boolean forwardElement = true;
            element.readAttributes();
            if (element.hasId)
            {
                HeaderFooterEntry headerFooter = null;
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
                    // 2714 gives headers and 2715 footers; type 599, 610 and 710 give odd-page,
                    // first-page and even-page. A part referenced twice keeps the last type set.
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
                    Word12Process.this.logWarning("Reference to non-existent header or footer. Reference id is '" + element.idValue + "'.");
                }
            }
            if (forwardElement)
            {
                super.handle(elementId, elementInfo, element);
            }
        }

        @Override
        public void afterTrackChangeAnnotation(int elementId, ElementInfo elementInfo) throws IOException
        {
            // The comment's last paragraph is closed before its end tag, then the note is ended.
            this.paragraphState = this.paragraphState.closeParagraph();
            super.afterTrackChangeAnnotation(elementId, elementInfo);
            output.endNote();
        }

        /**
         * Comment start. With user names scrubbed, the initials are dropped and the author blanked
         * before both the copy and the report. The note id is 20000 plus the comment id, so
         * comment 5 becomes 20005, kept apart from footnote ids (as read) and endnote ids (plus
         * 10000) while those stay below 10000.
         */
        @Override
        public void handle(int elementId, ElementInfo elementInfo, TrackChangeAnnotation element)
            throws IOException
        {
            element.readAttributes();
            if ((element.hasAuthor && 0 < element.author.length()) || (element.hasInitials && 0 < element.initials.length()))
            {
                context.hasUserNames = true;
                if (context.actionUserNames == ScrubOption.Action.SCRUB)
                {
                    context.scrubbedUserNames = true;
                    element.hasInitials = false;
                    element.hasAuthor = true;
                    element.author = "";
                    element.modified = true;
                }
            }
            super.handle(elementId, elementInfo, element);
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
            // Pushed after the note starts and popped in afterTrackChangeAnnotation, so the two must
            // stay paired.
            this.paragraphState = new ParagraphState(elementInfo.elementLevel + 1, this.paragraphState);
        }

        /**
         * Header or footer root. It uses currentHeaderFooter, so it only works while the
         * header/footer loop in process is reading a part.
         */
        @Override
        public void handle(int elementId, ElementInfo elementInfo, WordprocessingElementHandler element) throws IOException
        {
            super.handle(elementId, elementInfo, element);
            this.paragraphState = new ParagraphState(elementInfo.elementLevel + 1, this.paragraphState);
            output.startHeaderFooter(currentHeaderFooter.elementType, currentHeaderFooter.index);
        }

        @Override
        public void afterWordprocessingElementHandler(int elementId, ElementInfo elementInfo) throws IOException
        {
            this.paragraphState = this.paragraphState.closeParagraph();
            super.afterWordprocessingElementHandler(elementId, elementInfo);
            output.endHeaderFooter();
        }

        @Override
        public void handle(int elementId, ElementInfo elementInfo, IdAttribute element) throws IOException
        {
            hasHeader = false;
            switch (elementId)
            {
            // Comment reference: reported as note 20000 plus the id. With comments scrubbed,
            // neither the element nor its end is forwarded.
            case 2783:
                context.hasComments = true;
                element.parseValue();
                output.startNoteRef(20000 + element.value.longValue());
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
                super.handle(elementId, elementInfo, element);
            }
        }

        @Override
        public void afterIdAttribute(int elementId, ElementInfo elementInfo) throws IOException
        {
            if (!hasHeader)
            {
                super.afterIdAttribute(elementId, elementInfo);
            }
        }

        @Override
        public void handle(int elementId, ElementInfo elementInfo, MarkupIdElement element) throws IOException
        {
            // The comment range marks go with the comments they mark.
            if (isScrubbedCommentRange(elementId))
            {
                return;
            }
            // With tracked changes scrubbed, 2447 and 2449 are not forwarded. Their ends are
            // handled in afterMarkupIdElement, where 2447 also lowers collectDepth.
            if (context.actionTrackedChanges == ScrubOption.Action.SCRUB)
            {
                switch (elementId)
                {
                case 2447:
                case 2449:
                    break;
                default:
                    super.handle(elementId, elementInfo, element);
                    break;
                }
            }
            else
            {
                super.handle(elementId, elementInfo, element);
            }
        }

        /**
         * The ends of move range starts 2446 and 2448 are not forwarded under the tracked changes
         * scrub, matching their starts.
         */
        @Override
        public void afterBookmarkStart(int elementId, ElementInfo elementInfo) throws IOException
        {
            if (context.actionTrackedChanges == ScrubOption.Action.SCRUB)
            {
                switch (elementId)
                {
                case 2446:
                case 2448:
                    break;
                default:
                    super.afterBookmarkStart(elementId, elementInfo);
                    break;
                }
            }
            else
            {
                super.afterBookmarkStart(elementId, elementInfo);
            }
        }

        @Override
        public void handle(int elementId, ElementInfo elementInfo, CustomMarkHandler element) throws IOException
        {
            super.handle(elementId, elementInfo, element);
            element.readAttributes();
            switch (elementId)
            {
            // Note references use the same ids as the notes: a footnote id as read, an endnote id
            // plus 10000.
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
        public void afterMarkupIdElement(int elementId, ElementInfo elementInfo) throws IOException
        {
            if (isScrubbedCommentRange(elementId))
            {
                return;
            }
            if (context.actionTrackedChanges == ScrubOption.Action.SCRUB)
            {
                switch (elementId)
                {
                case 2447:
                    collectDepth--;
                    break;
                case 2449:
                    break;
                default:
                    super.afterMarkupIdElement(elementId, elementInfo);
                    break;
                }
            }
            else
            {
                super.afterMarkupIdElement(elementId, elementInfo);
            }
        }

        /**
         * True for a commentRangeStart (2450) or commentRangeEnd (2451) while comments are scrubbed.
         */
        private boolean isScrubbedCommentRange(int elementId)
        {
            return (elementId == 2450 || elementId == 2451) && context.actionComments == ScrubOption.Action.SCRUB;
        }

        @Override
        public void handle(final int elementId, final ElementInfo elementInfo, BookmarkStart element) throws IOException
        {
            // A move range start (2446, 2448) names its author as the other revisions do: the name
            // is reported, and blanked when user names are scrubbed and tracked changes are kept.
            if (elementId == 2446 || elementId == 2448)
            {
                element.readAttributes();
                if (element.author != null && !element.author.equals(""))
                {
                    context.hasUserNames = true;
                    if (context.actionTrackedChanges != ScrubOption.Action.SCRUB
                        && context.actionUserNames == ScrubOption.Action.SCRUB)
                    {
                        context.scrubbedUserNames = true;
                        element.author = "";
                        element.__modified$ = true;
                    }
                }
            }
            // Under the tracked changes scrub, a 2446 start raises collectDepth, which the 2447
            // end lowers again, so paragraphs in between are merged. Neither start is forwarded.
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
                    super.handle(elementId, elementInfo, element);
                    break;
                }
            }
            else
            {
                super.handle(elementId, elementInfo, element);
            }
        }

    /**
     * Read once when BodyHandler is constructed; null disables the checkbox handling.
     */
    CheckboxAction[] checkboxActions = (CheckboxAction[])context.request.getOption(SecureOptions.CheckboxActions);
    
    /**
     * Footnote or endnote start: pushes a paragraph state, closed in afterIdentifiedElementType,
     * and starts the note according to its type. Endnote ids get 10000 added, so endnote 3 becomes
     * 10003.
     */
    @Override
    public void handle(int id, ElementInfo elementInfo, IdentifiedElementType element) throws IOException {
      super.handle(id, elementInfo, element);
      paragraphState = new ParagraphState(elementInfo.elementLevel + 1, paragraphState);
      element.readAttributes();
      
      // endnote ids are offset so they do not collide with footnote ids
      switch(id) {
      case 0x0BAB: // footnote
        if(element.hasType) {
          // Type values 0x166, 0x2C7, 0x2C8 and 0x2C9 choose the note kind; with no type
          // attribute, the note is a plain note of its element.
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
    public void afterIdentifiedElementType(int id, ElementInfo elementInfo) throws IOException {
      paragraphState = paragraphState.closeParagraph();
      super.afterIdentifiedElementType(id, elementInfo);
      output.endNote();
    }
    
    /**
     * Opens a paragraph context for the sequence's children and closes it, writing any held-back
     * end tag, at the sequence's end.
     */
    @Override
    public void handle(int id, ElementInfo elementInfo, ElementSequenceHandler sequence) throws IOException {
      super.handle(id, elementInfo, sequence);
      paragraphState = new ParagraphState(elementInfo.elementLevel + 1, paragraphState);
    }
    
    @Override
    public void afterElementSequenceHandler(int id, ElementInfo elementInfo) throws IOException {
      paragraphState = paragraphState.closeParagraph();
      super.afterElementSequenceHandler(id, elementInfo);
    }
    
    @Override
    public void handle(int id, ElementInfo elementInfo, ElementSequenceHandler3 mailMerge) throws IOException {
      // Each mail merge starts with no query reported.
      databaseOpen = false;
      // With database scrubbing on, the whole mail merge is collected; afterElementSequenceHandler3
      // keeps it only when databaseOpen is false.
      if (xmlStreamHandler != null && Word12Process.this.context.actionDatabaseQueries == ScrubOption.Action.SCRUB) {
        xmlStreamHandler.startCollecting();
      }
      super.handle(id, elementInfo, mailMerge);
    }
    
    @Override
    public void afterElementSequenceHandler3(int id, ElementInfo elementInfo) throws IOException {
      super.afterElementSequenceHandler3(id, elementInfo);
      if (databaseOpen) {
        Word12Process.this.output.endDatabaseQueries();
      }
      if (xmlStreamHandler != null && Word12Process.this.context.actionDatabaseQueries == ScrubOption.Action.SCRUB) {
        // With SCRUB, the collected mail merge is kept only when no query was found, and the
        // scrubbed flag is set when one was.
        xmlStreamHandler.endCollecting(!databaseOpen);
        Word12Process.this.context.scrubbedDatabaseQueries |= databaseOpen;
      }
      databaseOpen = false;
    }
    
    /**
     * Entered at each revision element. The outermost one (listDepth 1) turns nested output off
     * when tracked changes are scrubbed and no paragraph continuation is pending. endScrubbing
     * tests the same condition before decrementing, so hasBreak must not change between the two
     * calls.
     */
    private void beginScrubbing() throws IOException {
      listDepth += 1;
      frameDepth += 1;
      if(xmlStreamHandler != null && listDepth == 1 && paragraphState.hasBreak == false 
          && context.actionTrackedChanges == ScrubOption.Action.SCRUB)
      {
        xmlStreamHandler.nestedOutputOff();
      }
    }
    
    private void endScrubbing() throws IOException {
      if(xmlStreamHandler != null && listDepth == 1 && paragraphState.hasBreak == false 
          && context.actionTrackedChanges == ScrubOption.Action.SCRUB)
      {
        xmlStreamHandler.nestedOutputOn();
      }
      listDepth -= 1;
      frameDepth -= 1;
    }
        
    /**
     * Revision author: always reported as found, but blanked in the copy only when tracked changes
     * are kept and user names are scrubbed; scrubbing tracked changes turns the element's output
     * off instead. The handlers below follow the same rule.
     */
    @Override
    public void handle(int id, ElementInfo elementInfo, RevisionDelete revisionDelete) throws IOException
    {
      revisionDelete.loadAttributes();
      if(revisionDelete.hasAuthor && !revisionDelete.author.equals("")) {
        context.hasUserNames = true;
        if(context.actionTrackedChanges != ScrubOption.Action.SCRUB 
            && context.actionUserNames == ScrubOption.Action.SCRUB)
        {
          context.scrubbedUserNames = true;
          revisionDelete.hasAuthor = true;
          revisionDelete.author = "";
          revisionDelete.modified = true;
        }
      }                
      beginScrubbing();
      super.handle(id, elementInfo, revisionDelete);
    }
    
    @Override
    public void afterRevisionDelete(int id, ElementInfo elementInfo) throws IOException {
      super.afterRevisionDelete(id, elementInfo);
      endScrubbing();
    }
    
    /**
     * Only id 0x0B0F counts as a revision element here; other ids get only the author rule.
     */
    @Override
    public void handle(int id, ElementInfo elementInfo, Annotation2 annotation2) throws IOException {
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
      if(id == 0x0B0F)
        beginScrubbing();
      super.handle(id, elementInfo, annotation2);
    }
    
    @Override
    public void afterAnnotation2(int id, ElementInfo elementInfo) throws IOException {
      super.afterAnnotation2(id, elementInfo);
      if(id == 0x0B0F)
        endScrubbing();
    }
    
    @Override
    public void handle(int id, ElementInfo elementInfo, AnnotationHandler annotationHandler)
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
      super.handle(id, elementInfo, annotationHandler);
    }
    
    @Override
    public void afterAnnotationHandler(int id, ElementInfo elementInfo) throws IOException {
      super.afterAnnotationHandler(id, elementInfo);
      endScrubbing();
    }
    
    @Override
    public void handle(int id, ElementInfo elementInfo, IdAuthorDateAttributes idAuthorDate)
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
      super.handle(id, elementInfo, idAuthorDate);
    }
    
    @Override
    public void afterIdAuthorDateAttributes(int id, ElementInfo elementInfo) throws IOException {
      super.afterIdAuthorDateAttributes(id, elementInfo);
      endScrubbing();
    }
    
    /**
     * Counted as a revision element, with no author handling.
     */
    @Override
    public void handle(int id, ElementInfo elementInfo, IntegerIdHandler integerId)
        throws IOException 
    {
      beginScrubbing();
      super.handle(id, elementInfo, integerId);
    }
    
    @Override
    public void afterIntegerIdHandler(int id, ElementInfo elementInfo) throws IOException {
      super.afterIntegerIdHandler(id, elementInfo);
      endScrubbing();
    }
    
    @Override
    public void handle(int id, ElementInfo elementInfo, RevisionAttributesHandler revisionAttributes)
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
      super.handle(id, elementInfo, revisionAttributes);
    }
    
    @Override
    public void afterRevisionAttributesHandler(int id, ElementInfo elementInfo) throws IOException {
      super.afterRevisionAttributesHandler(id, elementInfo);
      endScrubbing();
    }

    @Override
    public void handle(int id, ElementInfo elementInfo, RevisionInsert revisionInsert)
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
      super.handle(id, elementInfo, revisionInsert);
    }
    
    @Override
    public void afterRevisionInsert(int id, ElementInfo elementInfo) throws IOException {
      super.afterRevisionInsert(id, elementInfo);
      endScrubbing();
    }
    
    @Override
    public void handle(int id, ElementInfo elementInfo, Annotation annotation) throws IOException {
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
      super.handle(id, elementInfo, annotation);
    }
    
    @Override
    public void afterAnnotation(int id, ElementInfo elementInfo) throws IOException {
      super.afterAnnotation(id, elementInfo);
      endScrubbing();
    }

    @Override
    public void handle(int id, ElementInfo elementInfo, TrackedAnnotation trackedAnnotation)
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
      super.handle(id, elementInfo, trackedAnnotation);
    }
    
    @Override
    public void afterTrackedAnnotation(int id, ElementInfo elementInfo) throws IOException {
      super.afterTrackedAnnotation(id, elementInfo);
      endScrubbing();
    }

    /**
     * Revision markers in properties. Under the tracked changes scrub, ids 0x99C to 0x99F are
     * deleted. For 0x99D and 0x99E under 0x9AC, the paragraph end is held back so the paragraph
     * merges with the next. Under 0x9A7, the current row's collection is discarded and output
     * stays off until afterRevisionIdHandler. Other ids are forwarded at once.
     */
    @Override
    public void handle(int id, ElementInfo elementInfo, AnnotationAttributes attributes) throws IOException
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
      
      switch(id) {
      case 0x99C:
      case 0x99F:
        break;
      case 0x99D:
      case 0x99E:
        if(context.actionTrackedChanges == ScrubOption.Action.SCRUB) {
          if(attributes.parentElementId() == 0x9AC) {
            paragraphState.paragraphOpen = true;
          }
          else if(attributes.parentElementId() == 0x9A7) {
            if(xmlStreamHandler != null) {
              paragraphState.collectingDeleted = true;
              xmlStreamHandler.endCollecting(false);
              paragraphState.collecting = false;
              xmlStreamHandler.nestedOutputOff();
            }
          }
        }
        break;
      default:
        super.handle(id, elementInfo, attributes);
        return;
      }
      
      if(xmlStreamHandler != null && context.actionTrackedChanges == ScrubOption.Action.SCRUB) {
        xmlStreamHandler.startDeletedElement();
      }
      else {
        super.handle(id, elementInfo, attributes);
      }
    }

    /**
     * 0x99C and 0x99F are reported as additions and 0x99D and 0x99E as deletions, with the author
     * as read (empty when absent) and Date(0) when there is no date. Under the tracked changes
     * scrub, an addition is deleted whole, while a deletion only turns output off until
     * afterTrackedChange. Otherwise user names are blanked after the report.
     */
    @Override
    public void handle(int id, ElementInfo elementInfo, TrackedChange trackedChange)
        throws IOException 
    {
      switch(id) {
      case 0x99C:
      case 0x99F:
        context.hasTrackedChanges = true;
        trackedChange.loadAttributes();
        if(trackedChange.hasDate) {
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
        
        if(context.actionTrackedChanges == ScrubOption.Action.SCRUB) {
          context.scrubbedTrackedChanges = true;
          if(xmlStreamHandler != null)
            xmlStreamHandler.startDeletedElement();
        }
        else {
          if(context.actionUserNames == ScrubOption.Action.SCRUB) {
            context.scrubbedUserNames = true;
            trackedChange.hasAuthor = true;
            trackedChange.author = "";
            trackedChange.modified = true;
          }
          super.handle(id, elementInfo, trackedChange);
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
          // Matched by nestedOutputOn in afterTrackedChange, which tests the same action and xmlStreamHandler.
          if(xmlStreamHandler != null)
            xmlStreamHandler.nestedOutputOff();
        }
        else {
          if(context.actionUserNames == ScrubOption.Action.SCRUB) {
            context.scrubbedUserNames = true;
            trackedChange.hasAuthor = true;
            trackedChange.author = "";
            trackedChange.modified = true;
          }
          super.handle(id, elementInfo, trackedChange);
        }
        break;
      default:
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
        super.handle(id, elementInfo, trackedChange);
        break;
      }
    }

    @Override
    public void afterTrackedChange(int id, ElementInfo elementInfo) throws IOException {
      super.afterTrackedChange(id, elementInfo);
      switch(id) {
      case 0x99C:
      case 0x99F:
        output.endAdded();
        break;
      case 0x99D:
      case 0x99E:
        output.endDeleted();
        if(context.actionTrackedChanges == ScrubOption.Action.SCRUB && xmlStreamHandler != null) 
          xmlStreamHandler.nestedOutputOn();
        break;
      }
    }
    
    @Override
    public void handle(int id, ElementInfo elementInfo, WordElementBinding binding) throws IOException {
      super.handle(id, elementInfo, binding);
      if(checkboxFound) {
        // The binding's cursor is kept so afterWordElementBinding can find the on/off handler for this
        // element.
        checkboxElement = binding.context;
      }
    }
    
    // writes the requested checked state before the element is closed
    @Override
    public void afterWordElementBinding(int id, ElementInfo elementInfo) throws IOException {
      // A matched checkbox gets a new checked element before the binding's end: 20 when checked
      // and 21 when not, the values the vanish handling treats as on and off.
      if(checkboxFound) {
        OnOffValueHandler onOff = (OnOffValueHandler) ((MsooxWordProcessingTransform)
                checkboxElement.getTransform(XmlNamespace.openxml_wordprocessing)).onOffElement;
        // The transform's shared on/off element is initialized on the binding's cursor before its
        // value is set.
        onOff.ensureInitialized(checkboxElement);
        onOff.hasOnOff = true;
        onOff.value = checkboxChecked ? 20 : 21; 
        xmlStreamHandler.startElement(onOff, XmlNamespace.openxml_wordprocessing, "checked");
        xmlStreamHandler.endElement(XmlNamespace.openxml_wordprocessing, "checked");
      }
      super.afterWordElementBinding(id, elementInfo);
    }
    
    /**
     * Checkbox state ends with the enclosing sequence.
     */
    @Override
    public void afterSequenceHandler2(int id, ElementInfo elementInfo) throws IOException {
      super.afterSequenceHandler2(id, elementInfo);
      checkboxFound = false;
      checkboxElement = null;
      checkboxMatched = false;
    }
    
    /**
     * Looks up the element's value among the requested checkbox actions. The first action with an
     * equal name decides the checked state; no match leaves the state cleared.
     */
    @Override
    public void handle(int id, ElementInfo elementInfo, ValAttributeElement value) throws IOException {
      super.handle(id, elementInfo, value);
      checkboxFound = false;
      checkboxMatched = false;
      if(checkboxActions != null) {
        value.readValue();
        if(value.hasValue) {
          String valueString = value.value;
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

		/**
		 * Simple field: the instruction arrives in one attribute, so it is parsed and the
		 * separator actions run at once. An ended field is not forwarded.
		 */
		@Override
		public void handle(int prefix, ElementInfo info, InstrTextHandler handler) throws IOException {
			FieldParser parser = new FieldParser();
			fieldStack.push(parser);
			handler.parseAttributes();
			parser.append(handler.instrValue);
			// The whole instruction arrives in one attribute, so parsing and the separator-time
			// actions run at once; afterInstrTextHandler applies the end action and pops this parser.
			applyFieldAction(parser, 572);
			if (!parser.isEnded()) {
				super.handle(prefix, info, handler);
			}
			// The replacement is written as a run holding one text element; nested output stays
			// off until afterInstrTextHandler, so the field's own result is not written.
			if (parser.isValueSet()) {
				// suppress nested output on this one
				MsooxWordProcessingTransform wordProcessing = (MsooxWordProcessingTransform) handler.context.getTransform(XmlNamespace.openxml_wordprocessing);
				// The run and text are written using the transform's shared element instances,
				// reset to this cursor.
				RsidElementHandler rsidWriter = (RsidElementHandler) wordProcessing.runHandler;
				rsidWriter.reset(handler.context);
				xmlStreamHandler.startElement(rsidWriter, XmlNamespace.openxml_wordprocessing, "r");
				SpacePreservingText textWriter = (SpacePreservingText) wordProcessing.textHandler;
				textWriter.initialize(handler.context);
				textWriter.content = parser.getValue();
				xmlStreamHandler.startElement(textWriter, XmlNamespace.openxml_wordprocessing, "t");
				xmlStreamHandler.endElement(XmlNamespace.openxml_wordprocessing, "t");
				xmlStreamHandler.endElement(XmlNamespace.openxml_wordprocessing, "r");
				xmlStreamHandler.nestedOutputOff();
			}
		}

		// parseContext is 320 at the end of a field and 572 at its separator
		private void applyFieldAction(FieldParser parser, int parseContext) throws IOException {
			// Parsing and the option lookup happen once per field, on whichever call comes first.
			// In analysis-only mode no action is applied.
			if (!parser.isParsed()) {
				parser.parse();
				if (!Word12Process.this.context.justAnalyze) {
					EnumOptionValue defaultAction = Word12Process.this.context.request.getOption(SecureOptions.Fields.defaultAction);
					SecureOptions.Fields.Field field = parser.fieldType.getOption();
					if (field != null) {
						EnumOptionValue fieldAction = Word12Process.this.context.request.getOption(field.action);
						if (fieldAction != null) {
							EnumOptionValue action;
							// A field option of Default takes the default action. Scrub ends the
							// field, Replace sets a new value, and ScrubAndReplace does both.
							// Replace needs a StringField option, because its newValue is read
							// through a cast.
							if (fieldAction == SecureOptions.Fields.Action.Default) {
								action = defaultAction;
							} else {
								action = fieldAction;
							}
							if (action == SecureOptions.Fields.Action.Scrub || action == SecureOptions.Fields.Action.ScrubAndReplace) {
								parser.markEnded();
							}
							if (action == SecureOptions.Fields.Action.Replace || action == SecureOptions.Fields.Action.ScrubAndReplace) {
								parser.setValue(Word12Process.this.context.request.getOption(((SecureOptions.Fields.StringField) field).newValue));
							}
						}
					}
				}
			}
			switch (parser.fieldType) {
			case HYPERLINK:
				// HYPERLINK: at the end (320) the end is reported with the id stored at the
				// separator; at the separator (572) the begin is reported with a new id.
				if (parseContext == 320) {
					Word12Process.this.output.startHyperlinkEnd(parser.getOffset());
					Word12Process.this.output.endHyperlinkEnd();
					break;
				}
				if (parseContext == 572) {
					Word12Process.this.output.startHyperlinkBegin(hyperlinkId);
					parser.setOffset(hyperlinkId++);
					FieldParser.FieldToken token = parser.firstArgument;
					if (token != null && token.type == FieldParser.TokenType.ARGUMENT) {
						String hyperlink = token.getText();
						boolean isSensitive = false;
						// The first argument is the target. It is sensitive when it starts with
						// file: in any letter case or when the context marks it so; with the SCRUB
						// action, the field is ended.
						if (hyperlink.toLowerCase().startsWith("file:") || Word12Process.this.context.hyperlinkIsSensitive(hyperlink)) {
							isSensitive = true;
							Word12Process.this.context.hasSensitiveHyperlinks = true;
							if (Word12Process.this.context.actionSensitiveHyperlinks == ScrubOption.Action.SCRUB) {
								parser.markEnded();
								Word12Process.this.context.scrubbedSensitiveHyperlinks = true;
							}
						}
						Word12Process.this.output.startLinkedContent(
								LinkedContentElementType.URL,
								hyperlink,
								isSensitive,
								0L);
						Word12Process.this.output.endLinkedContent();
						token = token.next;
					}

					// \l takes the next argument as the anchor and \o as the screen tip; a switch
					// at the end of the list stops the loop.
					for (; token != null; token = token.next) {
						if (token.type == FieldParser.TokenType.SWITCH) {
							String flag = token.getText();
							if (flag.equalsIgnoreCase("l")) {
								token = token.next;
								if (token == null) {
									break;
								}
								if (token.type == FieldParser.TokenType.ARGUMENT) {
									Word12Process.this.output.startString(
											StringElementType.HYPERLINKANCHOR,
											token.getText());
									Word12Process.this.output.endString();
								}
							} else if (flag.equalsIgnoreCase("o")) {
								token = token.next;
								if (token == null) {
									break;
								}
								if (token.type == FieldParser.TokenType.ARGUMENT) {
									Word12Process.this.output.startText(TextElementType.SCREENTIP);
									Word12Process.this.output.add(token.getText());
									Word12Process.this.output.endText();
								}
							}
						}
					}
					Word12Process.this.output.endHyperlinkBegin();
				}
				break;
			case DATABASE:
				// DATABASE: at the separator, \d gives the path, \c the connection and \s the
				// query. With SCRUB, the field is ended.
				if (parseContext == 572) {
					Word12Process.this.context.hasDatabaseQueries = true;
					Word12Process.this.output.startDatabaseQueries();
					String tokenString;
					for (FieldParser.FieldToken token = parser.firstArgument; token != null; token = token.next) {
						if (token.type == FieldParser.TokenType.SWITCH) {
							tokenString = token.getText();
							if (tokenString.equalsIgnoreCase("d")) {
								token = token.next;
								if (token == null) {
									break;
								}
								if (token.type == FieldParser.TokenType.ARGUMENT) {
									Word12Process.this.output.startString(StringElementType.PATH, token.getText());
									Word12Process.this.output.endString();
								}
							} else if (tokenString.equalsIgnoreCase("c")) {
								token = token.next;
								if (token == null) {
									break;
								}
								if (token.type == FieldParser.TokenType.ARGUMENT) {
									Word12Process.this.output.startString(StringElementType.CONNECTION, token
											.getText());
									Word12Process.this.output.endString();
								}
							} else if (tokenString.equalsIgnoreCase("s")) {
								token = token.next;
								if (token == null) {
									break;
								}
								if (token.type == FieldParser.TokenType.ARGUMENT) {
									Word12Process.this.output.startString(StringElementType.QUERY,
											token.getText());
									Word12Process.this.output.endString();
								}
							}
						}
					}
					Word12Process.this.output.endDatabaseQueries();
					if (Word12Process.this.context.actionDatabaseQueries == ScrubOption.Action.SCRUB) {
						Word12Process.this.context.scrubbedDatabaseQueries = true;
						parser.markEnded();
					}
				}
				break;
			case INCLUDETEXT:
				// INCLUDETEXT: at the end, the paragraph and linked content opened at the
				// separator are closed; markSwitchSeen records that they were opened.
				if (parseContext == 320) {
					if (parser.isSwitchSeen()) {
						Word12Process.this.output.endP();
						Word12Process.this.output.endLinkedContent();
					}
					break;
				}
				if (parseContext == 572) {
					FieldParser.FieldToken token = parser.firstArgument;
					boolean hasSensitivePath = false;
					if (token != null) {
						if (token.type == FieldParser.TokenType.ARGUMENT) {
							String hyperlink = token.getText();
							// A path that starts with file: or matches a drive or four-backslash
							// pattern, bare or after a quote, is sensitive; C:\docs\a.doc matches.
							if (hyperlink.toLowerCase().startsWith("file:") ||
									drivePathPattern.matcher(hyperlink).matches() || quotedDrivePathPattern.matcher(hyperlink).matches() ||
									uncPathPattern.matcher(hyperlink).matches() || quotedUncPathPattern.matcher(hyperlink).matches()) {
								hasSensitivePath = true;
								Word12Process.this.context.hasSensitiveIncludeFields = true;
							}
							Word12Process.this.output.startLinkedContent(
									LinkedContentElementType.INCLUDE,
									token.getText(),
									hasSensitivePath,
									0L);
							parser.markSwitchSeen();
							token = token.next;
							// An optional second argument is reported as the anchor before the
							// paragraph holding the included text starts.
							if (token != null && token.type == FieldParser.TokenType.ARGUMENT) {
								Word12Process.this.output.startString(StringElementType.HYPERLINKANCHOR, token.getText());
								Word12Process.this.output.endString();
							}
							Word12Process.this.output.startP();
						} else {
							Word12Process.this.logWarning("INCLUDETEXT field without path");
						}
					}

					// The SCRUB action ends the field only for a sensitive path.
					if (Word12Process.this.context.actionSensitiveIncludeFields == ScrubOption.Action.SCRUB && hasSensitivePath) {
						parser.markEnded();
						Word12Process.this.context.scrubbedSensitiveIncludeFields = true;
					}
				}
				break;
			default:
				break;
			}
		}

		/**
		 * Complex field characters. Begin pushes a parser and, for the outermost field, starts
		 * collecting. Separate applies the separator actions and ends the collection, keeping it
		 * unless the field is ended. End applies the end actions, ends a collection still open and
		 * pops the parser.
		 */
		@Override
		public void handle(int prefix, ElementInfo info, FldChar handler) throws IOException {
			boolean doReplace = false;
			FieldParser parser = null;

			handler.readAttributes();
			switch (handler.fldCharType) {
			case 320: // end
				if (fieldStack.empty()) {
					Word12Process.this.logWarning("Found a FldChar/END but no field on the stack");
					break;
				}
				parser = fieldStack.peek();
				applyFieldAction(parser, 320);
				if (xmlStreamHandler != null) {
					if (parser == collectingField) {
						// A field with no separator is still collecting when its end arrives.
						xmlStreamHandler.endCollecting(!parser.isEnded());
						collectingField = null;
					}
					if (parser.isEnded()) {
						// skip over the rest of the field contents
						inHyperlink = true;
					}
					// Output was turned off after a replacement value was written at the
					// separator; it resumes here.
					if (parser.isValueSet() && parser.isFinished()) {
						xmlStreamHandler.nestedOutputOn();
					}
				}
				fieldStack.pop();
				break;
			case 571: // begin
				parser = new FieldParser();
				fieldStack.push(parser);
				// Nested fields start no collection of their own.
				if (xmlStreamHandler != null && collectingField == null) {
					xmlStreamHandler.startCollecting();
					collectingField = parser;
				}
				break;
			case 572: // separate
				if (fieldStack.empty()) {
					Word12Process.this.logWarning("Found a FldChar/SEPERATE but no field on the stack");
					break;
				}
				parser = fieldStack.peek();
				applyFieldAction(parser, 572);
				// Only the collecting (outermost) field decides about its collected code and any
				// replacement.
				if (xmlStreamHandler != null && parser == collectingField) {
					xmlStreamHandler.endCollecting(!parser.isEnded());
					collectingField = null;
					if (parser.isEnded()) {
						// skip over the rest of the field contents
						inHyperlink = true;
					}
					if (parser.isValueSet()) {
						doReplace = true;
					}
				}
				break;
			default:
				break;
			}
			// An ended field's fldChar is not forwarded, and afterFldChar skips its end as well.
			if (!inHyperlink) {
				super.handle(prefix, info, handler);
			}
			// Replacement: the forwarded fldChar is closed, a text element holding the value is
			// written, and output stays off until the end character; markFinished lets the end
			// turn it back on.
			if (doReplace) {
				MsooxWordProcessingTransform wordProcessing = (MsooxWordProcessingTransform) handler.__context$.getTransform(XmlNamespace.openxml_wordprocessing);
				if (!inHyperlink) {
					xmlStreamHandler.endElement(XmlNamespace.openxml_wordprocessing, "fldChar");
				}
				SpacePreservingText textWriter = (SpacePreservingText) wordProcessing.textHandler;
				textWriter.initialize(handler.__context$);
				textWriter.content = parser.getValue();
				xmlStreamHandler.startElement(textWriter, XmlNamespace.openxml_wordprocessing, "t");
				xmlStreamHandler.endElement(XmlNamespace.openxml_wordprocessing, "t");
				xmlStreamHandler.nestedOutputOff();
				parser.markFinished();
			}
		}

		@Override
		public void afterFldChar(int prefix, ElementInfo info) throws IOException {
			if (inHyperlink) {
				inHyperlink = false;
			} else {
				super.afterFldChar(prefix, info);
			}
		}

		/**
		 * Simple field end: applies the end actions, turns output back on after a replacement,
		 * forwards the end unless the field was ended, and pops the parser.
		 */
		@Override
		public void afterInstrTextHandler(int prefix, ElementInfo info) throws IOException {
			if (fieldStack.empty()) {
				Word12Process.this.logWarning("Found end of Simple Field element but no field on the stack");
				super.afterInstrTextHandler(prefix, info);
			} else {
				FieldParser parser = fieldStack.peek();
				applyFieldAction(parser, 320);
				if (parser.isValueSet()) {
					xmlStreamHandler.nestedOutputOn();
				}
				if (!parser.isEnded()) {
					super.afterInstrTextHandler(prefix, info);
				}
				fieldStack.pop();
			}
		}

		@Override
		public void handle(int prefix, ElementInfo info, NamespaceNameUrlHandler handler)
				throws IOException {
			// Under SCRUB, neither the start nor the end of a smart tag element is kept.
			if (Word12Process.this.context.actionSmartTags != ScrubOption.Action.SCRUB) {
				super.handle(prefix, info, handler);
			}
		}

		@Override
		public void afterNamespaceNameUrlHandler(int prefix, ElementInfo info) throws IOException {
			if (Word12Process.this.context.actionSmartTags != ScrubOption.Action.SCRUB) {
				super.afterNamespaceNameUrlHandler(prefix, info);
			}
		}

		@Override
		public void handle(int prefix, ElementInfo info, WordProcessingElementHandler11 handler) throws IOException {
			Word12Process.this.context.hasSmartTags = true;
			// The flag is set whether or not the tag is scrubbed; with SCRUB, the element is
			// deleted.
			if (xmlStreamHandler != null && Word12Process.this.context.actionSmartTags == ScrubOption.Action.SCRUB) {
				xmlStreamHandler.startDeletedElement();
				Word12Process.this.context.scrubbedSmartTags = true;
			} else {
				super.handle(prefix, info, handler);
			}
		}

		@Override
		public void handle(int prefix, ElementInfo info, ContainerElementHandler handler) throws IOException {
			// Output is off for the whole container under the smart tag scrub and comes back on
			// after its end.
			if (xmlStreamHandler != null && Word12Process.this.context.actionSmartTags == ScrubOption.Action.SCRUB) {
				xmlStreamHandler.nestedOutputOff();
			}
			super.handle(prefix, info, handler);
		}

		@Override
		public void afterContainerElementHandler(int prefix, ElementInfo info) throws IOException {
			super.afterContainerElementHandler(prefix, info);
			if (xmlStreamHandler != null && Word12Process.this.context.actionSmartTags == ScrubOption.Action.SCRUB) {
				xmlStreamHandler.nestedOutputOn();
			}
		}

		/** Reports custom XML; when it is scrubbed the element is deleted (its content stays) and true is returned. */
		private boolean deletesCustomXml() throws IOException {
			Word12Process.this.context.hasCustomXML = true;
			if (xmlStreamHandler != null && Word12Process.this.context.actionCustomXML == ScrubOption.Action.SCRUB) {
				xmlStreamHandler.startDeletedElement();
				Word12Process.this.context.scrubbedCustomXML = true;
				return true;
			}
			return false;
		}

		@Override
		public void handle(int prefix, ElementInfo info, WordprocessingElementHandler2 handler) throws IOException {
			if (!deletesCustomXml()) {
				super.handle(prefix, info, handler);
			}
		}

		@Override
		public void handle(int prefix, ElementInfo info, UriElementHandler handler) throws IOException {
			if (!deletesCustomXml()) {
				super.handle(prefix, info, handler);
			}
		}

		@Override
		public void handle(int prefix, ElementInfo info, CustomXmlElement handler) throws IOException {
			if (!deletesCustomXml()) {
				super.handle(prefix, info, handler);
			}
		}

		@Override
		public void handle(int prefix, ElementInfo info, SchemaRefHandler handler)
				throws IOException {
			Word12Process.this.context.hasCustomXML = true;
			// A paragraph still pending at this level is ended, and a new paragraph context is
			// opened for the children; afterSchemaRefHandler closes it.
			closeParagraphAt(info.elementLevel);
			paragraphState = new ParagraphState(info.elementLevel + 1, paragraphState);
			if (xmlStreamHandler != null && Word12Process.this.context.actionCustomXML == ScrubOption.Action.SCRUB) {
				xmlStreamHandler.startDeletedElement();
				Word12Process.this.context.scrubbedCustomXML = true;
			} else {
				super.handle(prefix, info, handler);
			}
		}

		@Override
		public void afterSchemaRefHandler(int prefix, ElementInfo info) throws IOException {
			paragraphState = paragraphState.closeParagraph();
			super.afterSchemaRefHandler(prefix, info);
		}

		@Override
		public void handle(int prefix, ElementInfo info, ChildElementHandler9 handler) throws IOException {
			if (xmlStreamHandler != null && Word12Process.this.context.actionCustomXML == ScrubOption.Action.SCRUB) {
				xmlStreamHandler.nestedOutputOff();
			}
			super.handle(prefix, info, handler);
		}

		@Override
		public void afterChildElementHandler9(int prefix, ElementInfo info) throws IOException {
			super.afterChildElementHandler9(prefix, info);
			if (xmlStreamHandler != null && Word12Process.this.context.actionCustomXML == ScrubOption.Action.SCRUB) {
				xmlStreamHandler.nestedOutputOn();
			}
		}

		/**
		 * Hyperlink element: pushes a parser with a new hyperlink id and reports the begin, anchor
		 * and screen tip. The relationship goes to the converter; if the output relationships then
		 * lack the id, the link counts as sensitive and the element (start and end) is not
		 * forwarded.
		 */
		@Override
		public void handle(int prefix, ElementInfo info,
				HyperlinkState handler) throws IOException {
			handler.loadAttributes();
			FieldParser parser = new FieldParser();
			fieldStack.push(parser);
			Word12Process.this.output.startHyperlinkBegin(hyperlinkId);
			parser.setOffset(hyperlinkId++);
			if (handler.hasRelationshipId) {
				Word12Process.this.drawingConverter.writeElement(Word12Process.this.currentPart,
						handler.relationshipId, Word12Process.this.currentRelations,
						null, xmlStreamHandler);
				if (Word12Process.this.currentRelations != null
						&& Word12Process.this.currentRelations.getPart().getById(handler.relationshipId) == null) {
					Word12Process.this.context.hasSensitiveHyperlinks = true;
					parser.markEnded();
				}
			}
			if (handler.hasAnchor) {
				Word12Process.this.output.startString(
						StringElementType.HYPERLINKANCHOR,
						handler.anchor);
				Word12Process.this.output.endString();
			}
			if (handler.hasTooltip) {
				Word12Process.this.output.startText(TextElementType.SCREENTIP);
				Word12Process.this.output.add(handler.tooltip);
				Word12Process.this.output.endText();
			}
			Word12Process.this.output.endHyperlinkBegin();
			if (!parser.isEnded()) {
				super.handle(prefix, info, handler);
			}
		}

		@Override
		public void afterHyperlinkState(int prefix, ElementInfo info)
				throws IOException {
			// Without a parser, the end is still forwarded; otherwise the end is reported with the
			// stored id.
			if (fieldStack.empty()) {
				Word12Process.this.logWarning("Found end of Hyperlink element but no WordField on the FieldStack");
				super.afterHyperlinkState(prefix, info);
			} else {
				FieldParser parser = fieldStack.peek();
				Word12Process.this.output.startHyperlinkEnd(parser.getOffset());
				Word12Process.this.output.endHyperlinkEnd();
				if (!parser.isEnded()) {
					super.afterHyperlinkState(prefix, info);
				}
				fieldStack.pop();
			}
		}

        long sectionStart;
        int pageSetting;

        /**
         * Structured document tag: sets the flag and settles any pending section; under SCRUB,
         * deletes the element and sets the scrubbed flag.
         */
        @Override
        public void handle(int id, ElementInfo parentInfo,
                WordprocessingElementBinding bindingType) throws IOException
        {
            context.hasStructuredDocumentTags = true;

            flushSection();

            // With no xmlStreamHandler there is nothing to delete; the tag is only reported. The scrubbed
            // flag is set only where an outer tag starts, not where its content starts.
            if ( xmlStreamHandler != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) {
                // scrub out sections of the document enclosed in the bind
                xmlStreamHandler.startDeletedElement();
                context.scrubbedStructuredDocumentTags = true;
            } else {
                super.handle(id, parentInfo, bindingType);
            }
        }

        @Override
        public void afterWordprocessingElementBinding(int id, ElementInfo parentInfo) throws IOException
        {
            super.afterWordprocessingElementBinding(id, parentInfo);
        }

        @Override
        public void handle(int id, ElementInfo parentInfo,
                WordProcessingElementHandler8 elementType) throws IOException
        {
            // Deleted under the same action, but without setting the scrubbed flag.
            if ( xmlStreamHandler != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) {
                // scrub out sections of the document enclosed in the bind
                xmlStreamHandler.startDeletedElement();
             } else {
                super.handle(id, parentInfo, elementType);
            }
        }

        @Override
        public void afterWordProcessingElementHandler8(int id, ElementInfo parentInfo) throws IOException
        {
            super.afterWordProcessingElementHandler8(id, parentInfo);
        }

        @Override
        public void handle(int id, ElementInfo parentInfo,
                WordProcessingElement elementType) throws IOException
        {
            context.hasStructuredDocumentTags = true;

            // A pending paragraph at this level is ended before the section check.
            closeParagraphAt( parentInfo.elementLevel );

            flushSection();

            if ( xmlStreamHandler != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) {
                // scrub out sections of the document enclosed in the bind
                xmlStreamHandler.startDeletedElement();
                context.scrubbedStructuredDocumentTags = true;
            } else {
                super.handle(id, parentInfo, elementType);
            }
        }

        @Override
        public void afterWordProcessingElement(int id, ElementInfo parentInfo) throws IOException
        {
            super.afterWordProcessingElement(id, parentInfo);
        }

        @Override
        public void handle(int id, ElementInfo parentInfo,
                WordProcessingElementHandler9 elementType) throws IOException
        {
            // The paragraph context is pushed even when the element is deleted, so
            // afterWordProcessingElementHandler9 always has one to pop.
            paragraphState = new ParagraphState( parentInfo.elementLevel + 1, paragraphState );

            if ( xmlStreamHandler != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) {
                xmlStreamHandler.startDeletedElement();
            } else {
                super.handle(id, parentInfo, elementType);
            }
        }

        @Override
        public void afterWordProcessingElementHandler9(int id, ElementInfo parentInfo) throws IOException
        {
            paragraphState = paragraphState.closeParagraph();

            super.afterWordProcessingElementHandler9(id, parentInfo);
        }

        @Override
        public void handle(int id, ElementInfo parentInfo,
                ChildSequenceHandler4 elementType) throws IOException
        {
            context.hasStructuredDocumentTags = true;

            flushSection();

            if ( xmlStreamHandler != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ){
                // scrub out sections of the document enclosed in the bind
                xmlStreamHandler.startDeletedElement();
                context.scrubbedStructuredDocumentTags = true;
            } else {
                super.handle(id, parentInfo, elementType);
            }
        }

        @Override
        public void handle(int id, ElementInfo parentInfo,
                WordProcessingElementHandler2 elementType) throws IOException
        {
            if ( xmlStreamHandler != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ){
                // scrub out sections of the document enclosed in the bind
                xmlStreamHandler.startDeletedElement();
            } else {
                super.handle(id, parentInfo, elementType);
            }
        }

        @Override
        public void handle(int id, ElementInfo parentInfo,
                WordProcessingHandler elementType) throws IOException
        {
            if ( xmlStreamHandler != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ){
                // scrub out sections of the document enclosed in the bind
                xmlStreamHandler.startDeletedElement();
            } else {
                super.handle(id, parentInfo, elementType);
            }
        }

        /**
         * Output is off under the structured document tag scrub. collectDepth is raised on every
         * visit, so paragraphs inside are merged whether or not scrubbing is on.
         */
        @Override
        public void handle(int id, ElementInfo parentInfo,
                OpenXmlWordprocessingHandler elementType) throws IOException
        {
            if ( xmlStreamHandler != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) xmlStreamHandler.nestedOutputOff( );
            collectDepth++;

            super.handle(id, parentInfo, elementType);
        }

        @Override
        public void afterOpenXmlWordprocessingHandler(int id, ElementInfo parentInfo) throws IOException
        {
            super.afterOpenXmlWordprocessingHandler(id, parentInfo );
            collectDepth--;
            if ( xmlStreamHandler != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) xmlStreamHandler.nestedOutputOn( );
        }

        @Override
        public void handle(int id, ElementInfo parentInfo,
                ChildSequenceHandler3 elementType) throws IOException
        {
            if ( xmlStreamHandler != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) xmlStreamHandler.nestedOutputOff( );
            collectDepth++;
            super.handle(id, parentInfo, elementType);
        }

        @Override
        public void afterChildSequenceHandler3(int id, ElementInfo parentInfo) throws IOException
        {
            super.afterChildSequenceHandler3(id, parentInfo);
            collectDepth--;
            if ( xmlStreamHandler != null && context.actionStructuredDocumentTags == ScrubOption.Action.SCRUB ) xmlStreamHandler.nestedOutputOn( );
        }

        // ends a paragraph still pending at the given element level
        private void closeParagraphAt( int level ) throws IOException
        {
            // Ends only a paragraph started at exactly this level; with no stream handler, nothing
            // is written or changed.
            if ( xmlStreamHandler != null && paragraphState.level == level && paragraphState.cellOpen )
            {
                xmlStreamHandler.endElement( XmlNamespace.openxml_wordprocessing, "p" );
                paragraphState.paragraphOpen = false;
                paragraphState.hasBreak = false;
                paragraphState.cellOpen = false;
            }
        }

        /**
         * Start of a top-level block, acting only at the outermost paragraph context. A section
         * left pending by continuous is reported and ended, a new section is started when none is
         * open, and both flags are cleared.
         */
        void flushSection() throws IOException
        {
            if ( paragraphState.parent == null )
            {
                if ( continuous )
                {
                    output.startPageInfo(pageWidth, pageHeight, columnSpan, marginRight, elementCount,
                            bottomMargin, gutter);
                    output.endPageInfo();
                    output.endSection();
                }

                if ( hasHidden ) output.startSection();

                hasHidden = continuous = false;
            }
        }

        /**
         * Table: settles sections and the pending paragraph, then pushes a style level with
         * defaultParagraphStyle's set properties laid over the enclosing level; the level is
         * popped at the table end.
         */
        @Override
        public void handle(int id, ElementInfo parentInfo,
                OpenXmlWordProcessingHandler elementType) throws IOException
        {
            flushSection();
            closeParagraphAt( parentInfo.elementLevel );

            super.handle(id, parentInfo, elementType);
            styleStack.push();
            styleStack.top().mergeFrom( defaultParagraphStyle.properties );

            output.startTable();
        }

        @Override
        public void afterOpenXmlWordProcessingHandler(int id, ElementInfo parentInfo) throws IOException
        {
            super.afterOpenXmlWordProcessingHandler(id, parentInfo);
            styleStack.pop();

            output.endTable();
        }

        /**
         * Table row: the row's output is collected so that a deleted-row marker in its properties
         * can discard it. The first cell ends the collection and keeps it, so that marker must
         * come before the first cell.
         */
        @Override
        public void handle(int id, ElementInfo parentInfo,
                RevisionIdHandler elementType) throws IOException
        {
            if ( xmlStreamHandler != null )
            {
                xmlStreamHandler.startCollecting();
                paragraphState.collecting = true;
            }
            super.handle(id, parentInfo, elementType);
            output.startRow();

        }

        @Override
        public void afterRevisionIdHandler(int id, ElementInfo parentInfo) throws IOException
        {
            super.afterRevisionIdHandler(id, parentInfo);

            if ( xmlStreamHandler != null)
            {
                // A discarded row had its output turned off; it is turned back on here instead of
                // ending a collection.
                if (paragraphState.collectingDeleted)
                {
                    xmlStreamHandler.nestedOutputOn();
                    paragraphState.collectingDeleted = false;
                }
                else if ( paragraphState.collecting )
                {
                    xmlStreamHandler.endCollecting(true);
                    paragraphState.collecting = false;
                }
            }

            output.endRow();
        }

        @Override
        public void handle(int id, ElementInfo parentInfo,
                WordprocessingElementBinder binderType) throws IOException
        {
            super.handle(id, parentInfo, binderType);
        }

        @Override
        public void afterWordprocessingElementBinder(int id, ElementInfo parentInfo) throws IOException {
            super.afterWordprocessingElementBinder(id, parentInfo );
        }

        @Override
        public void handle(int id, ElementInfo parentInfo,
                BlockContentElement elementType) throws IOException
        {
            super.handle(id, parentInfo, elementType);
            if ( xmlStreamHandler != null && paragraphState.collecting)
            {
                xmlStreamHandler.endCollecting(true);
                paragraphState.collecting = false;
            }

            // Each cell gets its own paragraph context, closed before the cell's end.
            paragraphState = new ParagraphState( parentInfo.elementLevel + 1, paragraphState );
            output.startCell();
        }

        @Override
        public void afterBlockContentElement(int id, ElementInfo parentInfo) throws IOException
        {
            paragraphState = paragraphState.closeParagraph();
            super.afterBlockContentElement(id, parentInfo );

            output.endCell();
        }

        /**
         * Document protection: enforcement must be on (20, 22 or 25). A restriction is reported
         * when formatting is on or when the edit type is 374 to 377, and only a reported
         * restriction can be deleted.
         */
        @Override
        public void handle(int id, ElementInfo parentInfo,
                DocumentProtection elementType) throws IOException
        {
            // read the element's attributes
            elementType.readAttributes();

            boolean scrubbed = false;

            if ( elementType.hasEnforcement && ( elementType.enforcement == 25
                    || elementType.enforcement == 22 || elementType.enforcement == 20 ) )
            {
                boolean enforceFormatting = elementType.hasFormatting &&
                    ( elementType.formatting == 25 || elementType.formatting == 22 || elementType.formatting == 20 );

                BooleanElementType enforceEdit = null;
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

            // Deleted only when a restriction was reported, an xmlStreamHandler exists and the action is
            // SCRUB; in every other case the element is passed through unchanged.
            if ( xmlStreamHandler != null && scrubbed && context.actionWeakProtections == ScrubOption.Action.SCRUB )
            {
                xmlStreamHandler.startDeletedElement();
                context.scrubbedWeakProtections = true;
            }
            else
            {
                super.handle(id, parentInfo, elementType);
            }
        }

        /**
         * Maps colour scheme mapping values to colour scheme indexes: 1110 to 1119 give 0 to 9,
         * 567 gives 10 and 1120 gives 11. Any other value gives Color.unknownColor with a warning.
         */
        private Color resolveColor( int index )
        {
            switch ( index )
            {
            case 567:
                return chunkStore.getColor(10);
            case 1110:
                return chunkStore.getColor(0);
            case 1111:
                return chunkStore.getColor(1);
            case 1112:
                return chunkStore.getColor(2);
            case 1113:
                return chunkStore.getColor(3);
            case 1114:
                return chunkStore.getColor(4);
            case 1115:
                return chunkStore.getColor(5);
            case 1116:
                return chunkStore.getColor(6);
            case 1117:
                return chunkStore.getColor(7);
            case 1118:
                return chunkStore.getColor(8);
            case 1119:
                return chunkStore.getColor(9);
            case 1120:
                return chunkStore.getColor(11);
            default:
                logWarning( "Found unknown color mapping in Word's Color Scheme Mapping element, unknown value is " + index );

                return Color.unknownColor;
            }
        }

        @Override
        public void handle(int id, ElementInfo parentInfo,
                ThemeColorHandler elementType) throws IOException
        {
            super.handle(id, parentInfo, elementType);

            elementType.readAttributes( );

            // Each attribute present reassigns one theme field; with bg1 set to 1111, darkColor1
            // becomes scheme colour 1. The colour helpers read 1110 to 1113 straight from the
            // scheme, so only the fields are affected.
            if ( elementType.hasBg1 ) darkColor1 = resolveColor( elementType.bg1Value );
            if ( elementType.hasBg2 ) darkColor2 = resolveColor( elementType.bg2Value );
            if ( elementType.hasT1 ) lightColor1 = resolveColor( elementType.t1Value );
            if ( elementType.hasT2 ) lightColor2 = resolveColor( elementType.t2Value );
            if ( elementType.hasAccent1 ) accentColor1 = resolveColor( elementType.accent1Value );
            if ( elementType.hasAccent2 ) accentColor2 = resolveColor( elementType.accent2Value );
            if ( elementType.hasAccent3 ) accentColor3 = resolveColor( elementType.accent3Value );
            if ( elementType.hasAccent4 ) accentColor4 = resolveColor( elementType.accent4Value );
            if ( elementType.hasAccent5 ) accentColor5 = resolveColor( elementType.accent5Value );
            if ( elementType.hasAccent6 ) accentColor6 = resolveColor( elementType.accent6Value );

            if ( elementType.hasHyperlink ) hyperlinkColor = resolveColor( elementType.hyperlinkValue );
            if ( elementType.hasFollowedHyperlink ) followedHyperlinkColor = resolveColor( elementType.followedHyperlinkValue );
        }
    }

  Color color;


	/**
	 * Reads the styles part. Properties inside a style element go to that style, and properties
	 * outside any style go to documentDefaults. At the end, each style takes the unset properties
	 * of its base.
	 */
	class FormattingHandler extends WordprocessingXmlWriter {

		StyleInfo currentStyle = null;
		/**
		 * Same size bounds as BodyHandler: the option values times two.
		 */
		final int maxObfuscatedSize = (int)context.request.getOption(SecureOptions.SizeObfuscatedTextMaximum) * 2;
		final int minObfuscatedSize = (int)context.request.getOption(SecureOptions.SizeObfuscatedTextMinimum) * 2;

		public FormattingHandler(ParentedTransform parent) {
			super(parent);
		}

		@Override
		public void handle(int id, ElementInfo info, SequenceHandler sequence) throws IOException {
			super.handle(id, info, sequence);
		}

		@Override
		public void handle(int id, ElementInfo info, StyleAttributes styleAttrs) throws IOException {
			super.handle(id, info, styleAttrs);
			styleAttrs.readAttributes();

			if (styleAttrs.hasStyleId) {
				// A new StyleInfo is created even for a duplicate id. The duplicate's properties
				// are collected in it, and it can still become a default style below, but it is
				// not put in the map.
				currentStyle = new StyleInfo(styleAttrs.styleId);
				if (!styles.containsKey(styleAttrs.styleId)) {
					styles.put(styleAttrs.styleId, currentStyle);
				} else {
					Word12Process.this.logWarning("Duplicate style id '" + styleAttrs.styleId
							+ "' found. Duplicate style will be ignored");
				}

				// Default flag values 20, 22 and 25 mark a default style. Type 1003 sets the
				// default paragraph style, 1317 the table style and 1318 the character style.
				if (styleAttrs.hasDefault) {
					// 20, 22 and 25 are the on/off values that mean "true"
					switch (styleAttrs.defaultValue) {
					case 20:
					case 22:
					case 25:
						if (styleAttrs.hasType) {
							switch (styleAttrs.typeValue) {
							case 1003:
								defaultParagraphStyle = currentStyle;
								break;
							case 1317:
								defaultTableStyle = currentStyle;
								break;
							case 1318:
								defaultCharacterStyle = currentStyle;
								break;
							default:
								break;
							}
						}
						break;
					default:
						break;
					}
				}
			}

		}

		@Override
		public void handle(int id, ElementInfo info, OnOffValueHandler onOff) throws IOException {
			super.handle(id, info, onOff);

			switch (id) {
			case 2815:
				onOff.readOnOff();
				// Hidden values read here are explicit. No val means hidden; 21, 23 and 24 mean
				// visible.
				ContentState state = currentStyle != null ? currentStyle.properties : documentDefaults;
				if (!onOff.hasOnOff) {
					state.setHidden(true, true);
					break;
				}
				switch (onOff.value) {
				case 21:
					state.setHidden(false, true);
					break;
				case 20:
				case 22:
				case 25:
					state.setHidden(true, true);
					break;
				case 23:
				case 24:
					state.setHidden(false, true);
					break;
				default:
					Word12Process.this.logWarning("Vanish element's val attribute '" + onOff.value + "' is unknown ");
					break;
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void handle(int id, ElementInfo info, ValHandler valAttr) throws IOException {
			super.handle(id, info, valAttr);
			switch (id) {
			case 3243:
				valAttr.readValueAttribute();
				// Base style id of the current style; the element is expected inside a style,
				// because currentStyle must be non-null here.
				currentStyle.basedOn = valAttr.value;
				break;

			default:
				break;
			}

		}

		/**
		 * Resolves the base chain before filling. For C based on B based on A, B first takes A's
		 * unset properties, and C then takes B's, which now include A's. isDefault serves as the
		 * visited mark, so a chain that loops back stops.
		 */
		private void resolveBasedOn(StyleInfo style) {
			if (style.isDefault)
				return;
			// Marked before its base is resolved, so a chain of basedOn that comes back to a
			// style ends there.
			style.isDefault = true;

			if (style.basedOn != null) {
				StyleInfo base = styles.get(style.basedOn);
				if (base == null) {
					Word12Process.this.logDebug("The style '" + style.styleName + "' is based on a style '" + style.basedOn
							+ "' that does not exist");
				} else {
					resolveBasedOn(base);
					style.properties.fillMissingFrom(base.properties);
				}
			}
		}

		@Override
		public void afterSequenceHandler(int id, ElementInfo info) throws IOException {
			super.afterSequenceHandler(id, info);

			// Runs once, after the list ends. The recursion makes the result independent of the
			// map's iteration order for chains without loops.
			for (StyleInfo style : styles.values()) {
				resolveBasedOn(style);
				style.logStyle();
			}
		}

		@Override
		public void handle(int id, ElementInfo info, ColorHandler colorAttr) throws IOException {
			colorAttr.parseAttributes();
			ContentState state = currentStyle != null ? currentStyle.properties : documentDefaults;
			applyColorElement(colorAttr, state);
			// As in BodyHandler, the style keeps the colour as read while the copy gets auto.
			if (context.actionColorObfuscatedText == ScrubOption.Action.SCRUB
					&& context.request.getOption(SecureOptions.ColorObfuscatedTextRemediation) == SecureOptions.ColorObfuscatedTextRemediationOption.AdjustColor) {
				colorAttr.hasThemeColor = false;
				colorAttr.hasThemeShade = false;
				colorAttr.hasThemeTint = false;
				colorAttr.value = "auto";
				colorAttr.modified = true;
			}
			super.handle(id, info, colorAttr);
		}

		@Override
		public void handle(int id, ElementInfo info, EnumAttribute enumAttr) throws IOException {
			// There is no change-record depth check here: every enum value read in the styles part
			// updates the current style or the defaults.
			enumAttr.readValue();
			ContentState state = currentStyle != null ? currentStyle.properties : documentDefaults;
			// highlight colour index
			switch (enumAttr.value) {
			case 3:
				state.setHighlight(Color.black);
				if (context.actionColorObfuscatedText == ScrubOption.Action.SCRUB
						&& context.request.getOption(SecureOptions.ColorObfuscatedTextRemediation) == SecureOptions.ColorObfuscatedTextRemediationOption.AdjustColor) {
					enumAttr.value = 17;
					enumAttr.modified = true;
				}
				break;
			case 4:
				state.setHighlight(Color.of(0, 0, 255));
				break;
			case 5:
				state.setHighlight(Color.of(0, 255, 255));
				break;
			case 11:
				state.setHighlight(Color.of(0, 0, 128));
				break;
			case 12:
				state.setHighlight(Color.of(0, 128, 128));
				break;
			case 17:
				state.setHighlight(Color.of(128, 128, 128));
				break;
			case 13:
				state.setHighlight(Color.of(0, 128, 0));
				break;
			case 14:
				state.setHighlight(Color.of(128, 0, 128));
				break;
			case 15:
				state.setHighlight(Color.of(128, 0, 0));
				break;
			case 16:
				state.setHighlight(Color.of(128, 128, 0));
				break;
			case 6:
				state.setHighlight(Color.of(0, 255, 0));
				break;
			case 18:
				state.setHighlight(Color.of(192, 192, 192));
				break;
			case 7:
				state.setHighlight(Color.of(255, 0, 255));
				break;
			case 8:
				state.setHighlight(Color.of(255, 0, 0));
				break;
			case 9:
				state.setHighlight(Color.of(255, 255, 0));
				break;
			case 10:
				state.setHighlight(Color.white);
				break;
			case 0:
			case 19:
				state.setProperties.remove(StyleProperty.HIGHLIGHT);
				break;
			default:
				state.setProperties.remove(StyleProperty.HIGHLIGHT);
				break;
			}
			super.handle(id, info, enumAttr);
		}

		@Override
		public void handle(int id, ElementInfo info, LongAttributeHandler longAttr) throws IOException {
			switch (id) {
			case 2233:
			case 2819:
				longAttr.readAttributes();
				// Same clamping as in BodyHandler, again without a change-record check.
				if (longAttr.value > maxObfuscatedSize) {
					context.hasSizeObfuscatedText = true;
					if (context.actionSizeObfuscatedText == ScrubOption.Action.SCRUB) {
						context.scrubbedSizeObfuscatedText = true;
						longAttr.value = maxObfuscatedSize;
						longAttr.modified = true;
					}
				} else if (longAttr.value < minObfuscatedSize) {
					context.hasSizeObfuscatedText = true;
					if (context.actionSizeObfuscatedText == ScrubOption.Action.SCRUB) {
						context.scrubbedSizeObfuscatedText = true;
						longAttr.value = minObfuscatedSize;
						longAttr.modified = true;
					}
				}

				break;

			default:
				break;
			}
			super.handle(id, info, longAttr);
		}

		/**
		 * Same precedence as in BodyHandler: left overrides start, and right overrides end.
		 */
		@Override
		public void handle(int id, ElementInfo info, Indentation indent) throws IOException {
			super.handle(id, info, indent);
			indent.parse();
			ContentState state = currentStyle != null ? currentStyle.properties : documentDefaults;
			if (indent.hasStart)
				state.setLeftIndent(indent.start);
			if (indent.hasLeft)
				state.setLeftIndent(indent.left);
			if (indent.hasEnd)
				state.setRightIndent(indent.end);
			if (indent.hasRight)
				state.setRightIndent(indent.right);
		}

		@Override
		public void handle(int id, ElementInfo info, ShadingHandler shading) throws IOException {
			super.handle(id, info, shading);
			shading.readAttributes();
			// A null result from resolveShading stores an automatic background.
			Color color = resolveShading(shading);
			ContentState state = currentStyle != null ? currentStyle.properties : documentDefaults;
			if (color != null) {
				state.setBackground(color);
			} else {
				state.setBackgroundAuto();
			}
		}

	}

	/**
	 * Formatting values plus the set of properties actually defined. Only properties in
	 * setProperties are copied by the merge methods or used by the text check.
	 */
	class ContentState {
		final EnumSet<StyleProperty> setProperties = EnumSet.noneOf(StyleProperty.class);
		/**
		 * These initial values apply only until a setter runs; without the defaults flag, nothing
		 * is marked as set.
		 */
		private Color color = Color.black;
		private boolean colorAuto;
		private Color background = Color.white;
		private Color highlight;
		private boolean backgroundAuto;
		private boolean hidden = false;
		/**
		 * True when hidden was set in the styles part or through a merge; BodyHandler's vanish
		 * handling stores false here, and mergeFrom uses the flag to decide whether to toggle.
		 */
		private boolean hiddenExplicit = false;
		private long leftIndent;
		private long rightIndent;

		/**
		 * Defaults: visible (not explicit), indents 0, automatic colour and a white background,
		 * all marked as set.
		 */
		ContentState(boolean defaults) {
			if (defaults) {
				setHidden(false, false);
				setLeftIndent(0);
				setRightIndent(0);
				setColorAuto();
				setBackground(Color.white);
			}
		}

		void setLeftIndent(long leftIndent) {
			this.leftIndent = leftIndent;
			setProperties.add(StyleProperty.LEFTINDENT);
		}

		void setRightIndent(long rightIndent) {
			this.rightIndent = rightIndent;
			setProperties.add(StyleProperty.RIGHTINDENT);
		}

		void setColor(Color color) {
			this.color = color;
			colorAuto = false;
			setProperties.add(StyleProperty.COLOR);

		}

		void setHighlight(Color highlight) {
			this.highlight = highlight;
			setProperties.add(StyleProperty.HIGHLIGHT);
		}

		/**
		 * color is null while colorAuto is true, so readers must test colorAuto first.
		 */
		void setColorAuto() {
			color = null;
			colorAuto = true;
			setProperties.add(StyleProperty.COLOR);
		}

		void setBackground(Color background) {
			this.background = background;
			backgroundAuto = false;
			setProperties.add(StyleProperty.BACKGROUND);
		}

		/**
		 * background is null while backgroundAuto is true; the text check tests backgroundAuto
		 * before reading it.
		 */
		void setBackgroundAuto() {
			background = null;
			backgroundAuto = true;
			setProperties.add(StyleProperty.BACKGROUND);
		}

		void setHidden(boolean hidden, boolean explicit) {
			this.hidden = hidden;
			hiddenExplicit = explicit;
			setProperties.add(StyleProperty.HIDDEN);
		}

		boolean isHidden() {
			return hidden;
		}

		/**
		 * Lays the set properties of other over this state. Hidden toggles when this level's
		 * hidden is explicit: true merged with true gives false, and true with false gives true;
		 * otherwise other's value is taken. The result is always explicit. An automatic background
		 * in other is not copied.
		 */
		void mergeFrom(ContentState other) {

			if (other.setProperties.contains(StyleProperty.HIDDEN)) {
				if (setProperties.contains(StyleProperty.HIDDEN)) {
					setHidden(hiddenExplicit ? hidden ^ other.hidden : other.hidden, true);
				} else {
					setHidden(other.hidden, true);
				}
			}

			if (other.setProperties.contains(StyleProperty.COLOR)) {
				if (other.colorAuto) {
					setColorAuto();
				} else {
					setColor(other.color);
				}
			}

			if (other.setProperties.contains(StyleProperty.BACKGROUND) && !other.backgroundAuto) {
				setBackground(other.background);
			}

			if (other.setProperties.contains(StyleProperty.HIGHLIGHT)) {
				setHighlight(other.highlight);
			}

			if (other.setProperties.contains(StyleProperty.LEFTINDENT)) {
				setLeftIndent(other.leftIndent);
			}

			if (other.setProperties.contains(StyleProperty.RIGHTINDENT)) {
				setRightIndent(other.rightIndent);
			}
		}

		/**
		 * Exact copy of other's set properties, including automatic values and the explicit flag.
		 * Values of unset properties are left as they were, but they are not marked as set.
		 */
		void overwriteWith(ContentState other) {

			setProperties.clear();

			if (other.setProperties.contains(StyleProperty.HIDDEN)) {
				setHidden(other.hidden, other.hiddenExplicit);
			}

			if (other.setProperties.contains(StyleProperty.COLOR)) {
				if (other.colorAuto) {
					setColorAuto();
				} else {
					setColor(other.color);
				}
			}

			if (other.setProperties.contains(StyleProperty.BACKGROUND)) {
				if (other.backgroundAuto) {
					setBackgroundAuto();
				} else {
					setBackground(other.background);
				}
			}

			if (other.setProperties.contains(StyleProperty.HIGHLIGHT)) {
				setHighlight(other.highlight);
			}

			if (other.setProperties.contains(StyleProperty.LEFTINDENT)) {
				setLeftIndent(other.leftIndent);
			}

			if (other.setProperties.contains(StyleProperty.RIGHTINDENT)) {
				setRightIndent(other.rightIndent);
			}
		}

		/**
		 * Copies only the properties this state lacks, so a style keeps its own values over its
		 * base's; hidden is copied as explicit.
		 */
		void fillMissingFrom(ContentState other) {

			if (other.setProperties.contains(StyleProperty.HIDDEN) && !setProperties.contains(StyleProperty.HIDDEN)) {
				setHidden(other.hidden, true);
			}

			if (other.setProperties.contains(StyleProperty.COLOR) && !setProperties.contains(StyleProperty.COLOR)) {
				if (other.colorAuto) {
					setColorAuto();
				} else {
					setColor(other.color);
				}
			}

			if (other.setProperties.contains(StyleProperty.BACKGROUND)
					&& !setProperties.contains(StyleProperty.BACKGROUND)) {
				if (other.backgroundAuto) {
					setBackgroundAuto();
				} else {
					setBackground(other.background);
				}
			}

			if (other.setProperties.contains(StyleProperty.LEFTINDENT)
					&& !setProperties.contains(StyleProperty.LEFTINDENT)) {
				setLeftIndent(other.leftIndent);
			}

			if (other.setProperties.contains(StyleProperty.HIGHLIGHT) && !setProperties.contains(StyleProperty.HIGHLIGHT)) {
				setHighlight(other.highlight);
			}

			if (other.setProperties.contains(StyleProperty.RIGHTINDENT)
					&& !setProperties.contains(StyleProperty.RIGHTINDENT)) {
				setRightIndent(other.rightIndent);
			}
		}

		/**
		 * Concatenates the set properties without separators, such as Hidden:falseColor:auto;
		 * logStyle prints it.
		 */
		@Override
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			if (setProperties.contains(StyleProperty.HIDDEN)) {
				buffer.append("Hidden:");
				buffer.append(hidden);
			}

			if (setProperties.contains(StyleProperty.COLOR)) {
				buffer.append("Color:");
				if (colorAuto) {
					buffer.append("auto");
				} else {
					buffer.append(color);
				}
			}

			if (setProperties.contains(StyleProperty.BACKGROUND)) {
				buffer.append("Background:");
				if (backgroundAuto) {
					buffer.append("auto");
				} else {
					buffer.append(background);
				}
			}

			if (setProperties.contains(StyleProperty.HIGHLIGHT)) {
				buffer.append("Highlight:");
				buffer.append(highlight);
			}

			if (setProperties.contains(StyleProperty.LEFTINDENT)) {
				buffer.append("LeftIndent:");
				buffer.append(leftIndent);
			}

			if (setProperties.contains(StyleProperty.RIGHTINDENT)) {
				buffer.append("RightIndent:");
				buffer.append(rightIndent);
			}
			return buffer.toString();
		}
	}
}
