package net.solbero.transform.word12;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.HeaderFooterElementType;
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
import net.solbero.transform.xsd.openxml.office.math.MathElementWriter;
import net.solbero.transform.xsd.openxml.office.math.SpacePreservingElement;
import net.solbero.transform.xsd.openxml.office.schemalib.SaxForwardingHandler;
import net.solbero.transform.xsd.openxml.office.schemalib.SchemaLibraryType;
import net.solbero.transform.xsd.openxml.wordprocessing.EmbeddedFont;
import net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform;
import net.solbero.transform.xsd.openxml.wordprocessing.NameAttributeHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.RelIdAttribute2;
import net.solbero.transform.xsd.openxml.wordprocessing.SpacePreservingText;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingXmlWriter;

/**
 * Word12Process processes a Word 12 (Office Open XML WordprocessingML) document.
 *
 *  @see MsooxWordProcessingTransform
 *  @see MS2012WordWordmlTransform
 * 
 */
public class Word12Process extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform, PartVisitor{

	 ScrubFilter context;
	 DocumentWriter output;
	
	private Storage sourceStorage;            // Source storage of the document
	private OpcPackage msooxDocument = null; // The msoox document
	PackageWriter embeddedParts = null;      // Writer for the output parts
	
	private PartHandler currentPart2 = null;	// Output part of the main document
	MsooxFactory drawingConverter; // Processes drawing element
	private ElementSource currentPart;			// Current input part
	private int currentPartId;			 
	PartHandler currentRelations;			// Output for the current part
	private ColorScheme chunkStore;				// Document theme colors
	private InlineImageWriter imageInserter = null;
	private AltChunkWriter altChunkInserter = null;
	private BookmarkWriter bookmarkInserter = null;
	XmlCursor currentNamespaces; // Event source of the current part
	
	private boolean headerFooterMode; // True when copying header/footer
	private int headerFooterCount;   // Counter for header/footers
	
	MsooxWordProcessingTransform wordProcessingTransform; // Processes XML
	MS2012WordWordmlTransform wordmlTransform; 			 // Processes XML

	DrawingHandler headerHandler;
	boolean hasCommentsPart;
	boolean hasCommentsExtended;
	boolean changeStartingPageNumber;
	long pageNumberStart;
	
	BodyHandler styleHandler;
	VmlShapeHandler fontHandler;
	MathCollector mathHandler;
	Word2012Handler settingsHandler;
	
	/**
	 * Forwards each math element, then binds its text and adds it to the extract output.
	 */
	class MathCollector extends MathElementWriter{

		MathCollector(ParentedTransform parent){
			super(parent);
		}
		
		@Override public void startElement(int elementId, ElementInfo element, SpacePreservingElement content) throws IOException{
			super.startElement(elementId, element, content);
			content.bind();
			Word12Process.this.output.add(content.content);
		}
	}

	/**
	 * Handles Custom XML schema library elements in the settings part. Removes them from the
	 * output when the Custom XML action is SCRUB and a writer is present.
	 */
	class CustomXmlHandler extends SaxForwardingHandler{
		
		@Override public void startSchemaLibElement(int elementId, ElementInfo element,SchemaLibraryType schemaType) throws IOException{
			context.hasCustomXML = true;
			// Output is switched off before the start tag is forwarded and back on only after the
			// end tag, so the whole schema library element, tags included, is left out.
			// hasCustomXML is set whatever the action.
			if(context.actionCustomXML == ScrubOption.Action.SCRUB && writer != null){
				writer.nestedOutputOff();
			}
			super.startSchemaLibElement(elementId, element,schemaType);
		}
		@Override public void endLibraryElement(int elementId, ElementInfo element) throws IOException{
			super.endLibraryElement(elementId, element);
			if(context.actionCustomXML == ScrubOption.Action.SCRUB && writer != null){
				writer.nestedOutputOn();
			}
		}
	}

	/**
	 * Information about a style.
	 *
	 */
	
	class StyleInfo{
		final String styleName;       // Style ID
		final ContentState properties; //  Formatting properties
		String basedOn = null;       // Parent style, if any
		boolean isDefault = false;  // True if this style is used by default
								   // when the style of a text element is ommited
	
		public StyleInfo(String name){
			 this.styleName = name;
			 properties = new ContentState(false);
		}
		/**
		 * Logs only when debug logging is on, so toString is not built otherwise.
		 */
		void logStyle(){
			if (logDebug()){
				logDebug("Style:" + this.styleName + " " + properties.toString());
			}
		}
	}
	
	enum StyleProperty{
		HIDDEN, COLOR, LEFTINDENT, RIGHTINDENT, BACKGROUND, HIGHLIGHT
	}
	

	 
	 /** Information about a header or footer part.
	 * 
	 */
	class HeaderFooterEntry{
		 /**
		  * This is also the key used to find the part again and to remove its relationship when it
		  * is scrubbed.
		  */
		 final String name;			// Relationship id of this header or footer part in Relationships
		 EnumOptionValue behavior;	// Scrub, ScrubText, Replace or Keep
		 HeaderFooterElementType elementType; // First Page, Even, Odd or another page
		 int index;					// Zero based number of the header or footer part

        HeaderFooterEntry(String name){
            this.name = name;
            this.behavior = null;
            this.elementType = HeaderFooterElementType.UNKNOWN;
            // The index comes from the outer counter, so entries are numbered in creation order
            // from the last reset.
            this.index = headerFooterCount++;
            
        }
	 }
	 
	 ArrayList<HeaderFooterEntry> headerFooterParts = new ArrayList<HeaderFooterEntry>();
	 HeaderFooterEntry currentHeaderFooter;
	 
	 private final TransformLookup xmlNamespaces = new TransformRegistry(this);

	 /**
	  * This matches text that starts with a drive letter and a colon, as in "C:x".
	  */
	 static Pattern drivePathPattern = Pattern.compile("[a-zA-Z]:.*");
	 /**
	  * Same as drivePathPattern, but the drive letter follows the first double quote in the text.
	  */
	 static Pattern quotedDrivePathPattern = Pattern.compile(".*?\"[a-zA-Z]:.*");
	 /**
	  * The regex matches four literal backslashes followed by a character that is not a backslash.
	  */
	 static Pattern uncPathPattern = Pattern.compile("\\\\\\\\\\\\\\\\[^\\\\].*");
	 /**
	  * Same as uncPathPattern, but the backslashes follow the first double quote in the text.
	  */
	 static Pattern quotedUncPathPattern = Pattern.compile(".*?\"\\\\\\\\\\\\\\\\[^\\\\].*");

	 HashMap<String, StyleInfo> styles = new HashMap<>();
	 final ContentState documentDefaults = new ContentState(true);
	 StyleInfo defaultParagraphStyle = new StyleInfo("");
	 StyleInfo defaultCharacterStyle = new StyleInfo("");
	 StyleInfo defaultTableStyle = new StyleInfo("");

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
	 * Must be called before process(); it supplies the package, the writer and the drawing
	 * converter that process() needs.
	 */
	@Override
	public void visit(MsooxFactory handler){
		drawingConverter = handler;
		msooxDocument = handler.getSource();
		embeddedParts = handler.getPackageWriter();
	}
	
	/**
	 * Parses a part only for its events. No writer is attached and currentRelations is cleared, so
	 * nothing is written for it. A null part or a part without a stream is skipped.
	 */
	void processPart(ElementSource part) throws IOException{
		 currentPart = part;
		 if (part != null){
			 RandomAccessReader stream = part.openStream();
			 if (stream != null){
				 wordProcessingTransform.setSource(stream);
				 currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
				 currentRelations = null;
				 currentNamespaces.touchSubtree(true);
				 stream.close();
			 }
		 }
	}
	
	/**
	 * Handlers are attached in a fixed order on the cursor. headerHandler and settingsHandler are
	 * replaced on every call, so after a run they belong to the last part processed. The root
	 * state is created fresh per call and shared only with that call's shape state.
	 */
	void attachHandlers(XmlCursor handler, ElementSource part, PartHandler output) throws IOException{
	     handler.setEventHandler(styleHandler);
	     handler.setEventHandler(fontHandler);
	     handler.setEventHandler(mathHandler);
	      handler.setEventHandler(headerHandler = new DrawingHandler((MsooxProcess) drawingConverter, part, output));
	      handler.setEventHandler(settingsHandler = new Word2012Handler((MsooxProcess) drawingConverter, part,  output));
		
		  MsooxProcess.RootState state = drawingConverter.createRootState(this);
        handler.setEventHandler(drawingConverter.createShapeState(this, part, output, state));
        handler.setEventHandler(drawingConverter.createTextState(this, part, output));
        handler.setEventHandler(drawingConverter.createImageState(this, part, output));
        handler.setEventHandler(drawingConverter.createStyleState(this, part, output));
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
		
		if (sourceStorage == null){
			throw new TransformException("The transform's setSource method must be called before calling the process method");
		}
		if (output == null){
			throw new TransformException("The transform's extractContext must be set before calling the process method");
		}
		if (msooxDocument == null){
			throw new TransformException("The transform's setMsooxDocument method must be called before calling the process method");
		}
		headerFooterMode = false;						// Not copying headers or footers
		// -1 means the current stream gives no locator.
		currentPartId = -1; 							// Report line number from input stream
		// The optional parts below are parsed only when part validation is requested.
		boolean validateParts = context.request.getOption(SecureOptions.OfficeXMLPartValidation);
		
		//
		// For each part get its stream from the OPC archive and set it as the input stream
		// for the XML processors that clean the content and create the output part
		//
		ElementSource documentPart = msooxDocument.getRootPart();
		// The main document stream is opened before any other part is read, so a package without
		// it fails before settings or styles are written.
		RandomAccessReader documentStream = documentPart.openStream();
		if (documentStream == null){
			throw new TransformException("Cannot find the office document " + documentPart);
		}
		
		changeStartingPageNumber = context.request.getOption(SecureOptions.ChangeStartingPageNumber);
		pageNumberStart = context.request.getOption(SecureOptions.StartingPageNumber);
		//
		// Initialize the XML and Document
		//
		hasCommentsPart = false; // Start with no comments part
		hasCommentsExtended = false;
		wordProcessingTransform = new MsooxWordProcessingTransform(this); // Part: document.xml
		wordmlTransform = new MS2012WordWordmlTransform(this);  // Part: (some) word records
		styleHandler = new BodyHandler(this);	
		fontHandler = new VmlShapeHandler(this);
		mathHandler = new MathCollector(this);
		
		chunkStore = msooxDocument.getPartListener();
		loadThemeColors();
		
		// process settings.xml
		PartHandler relations = null;
		currentPart = partInfo = documentPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings");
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
				currentNamespaces.setEventHandler(styleHandler);
				// Handler to not carry Custom XML when action is set to SCRUB
				currentNamespaces.setEventHandler(new CustomXmlHandler());
				currentNamespaces.setEventHandler(drawingConverter.createShapeHandler(this, partInfo, relations));
				currentNamespaces.touchSubtree(true);
				stream.close();
				// The output part is finished only after its stream has been fully parsed and
				// closed, so every written event is in it.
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
		for(Relationship relation : documentPart.getRelationships().getItems()){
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
									currentNamespaces.setEventHandler(new WordprocessingXmlWriter(){
										
										@Override
										public void startElement(int elementId, ElementInfo element,SpacePreservingText content) throws IOException{
											// Header/footer patterns are checked only against the
											// text of elements with this id.
											if (elementId == 2758){
												content.bind();
												StringBuffer text = new StringBuffer(content.content);
												EnumOptionValue state = context.checkHeaderFooter(text, false);
												// Once any text run has set Scrub, later matches
												// cannot lower it; otherwise the latest non-null
												// result from checkHeaderFooter wins. For example,
												// results ScrubText, Scrub, Keep leave Scrub.
												if (part.behavior != SecureOptions.HeadersFootersBehaviorOption.Scrub){
													if (state != null){
														part.behavior = state;
													}
												}
											}
										}
									});
									currentNamespaces.touchSubtree(true);
									// No text in the part matched a pattern, so the whole part
									// falls back to Scrub.
									if (part.behavior == null){
										part.behavior = SecureOptions.HeadersFootersBehaviorOption.Scrub;
									}
								}else{// No header/footer patterns, scrub the whole part
									part.behavior = SecureOptions.HeadersFootersBehaviorOption.Scrub;
								}
							}
							stream.close();
						}
					}
				}
					
			}
		// Nothing is written to the main part until here, after every header/footer behavior has
		// been chosen.
		wordProcessingTransform.setSource(documentStream);
		if (documentStream instanceof Locatable){
			currentPartId = ((Locatable)documentStream).getLocator();
		}else{
			currentPartId = -1;
		}
		currentPart = documentPart;				// Main XML Part
		currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
		// currentPart2 is set only when output is written. The later parts test it, not
		// embeddedParts, to decide whether to copy.
		if (embeddedParts != null){	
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
			processPart(documentPart.findChildPart("http://schemas.microsoft.com/office/2007/relationships/stylesWithEffects")); //Process stylesWithEffects.xml
		}
		
		// process numbering.xml
		if (validateParts){
			currentPart = partInfo = documentPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering");
			if (partInfo != null){
				stream = partInfo.openStream();
				if (stream != null){
					wordProcessingTransform.setSource(stream);
					currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
					currentRelations = relations = null;
							
					attachHandlers(currentNamespaces, partInfo, relations); // numbering.xml
					// The numbering part gets every shared handler except the one registered under
					// the body handler's namespace.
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
					final ElementSource fontTablePart = partInfo;
					wordProcessingTransform.setSource(stream);
					currentNamespaces = (XmlCursor)wordProcessingTransform.getSink();
					currentRelations = relations = null;
					currentNamespaces.setEventHandler(new WordprocessingXmlWriter(){
						@Override	
						public void startElement(int elementId, ElementInfo element, EmbeddedFont content) throws IOException{							
							 content.bind();
							 // Embedded fonts are looked up by relationship id while the part is
							 // parsed; the element itself is passed on unchanged.
							 if (content.hasRelationId){
								 // Look up the embedded font part by its relationship id
								 fontTablePart.findPart(content.relationId);
							 }
							 super.startElement(elementId, element, content);							 
						}						 
						@Override	
						public void startElement(int elementId, ElementInfo element, NameAttributeHandler content) throws IOException{
								super.startElement(elementId, element, content);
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
					// This part uses its own schema transform, not the shared word processing
					// transform.
					MS2006WordWordmlTransform transform = new MS2006WordWordmlTransform(parentTransform);
					transform.setSource(stream);
					XmlCursor cursor = (XmlCursor)transform.getSink();
					cursor.setEventHandler( new WordprocessingXmlWriter(){
						@Override public void startElement(int elementId, ElementInfo element, RelIdAttribute2 content) throws IOException{
							 // Only elements with this id have their relationship id resolved; all
							 // others are just forwarded.
							 if (elementId == 2053){
								content.readIdAttribute();
								if (content.hasId){
									keyMapPart.findPart(content.idValue);
								}
							}	
							super.startElement(elementId, element, content);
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
		relations = null;
		if (partInfo != null){
			stream = partInfo.openStream();
			if (stream != null){
				wordProcessingTransform.setSource(stream);
				// currentPartId is refreshed for each part so reported positions refer to the
				// stream being parsed.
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
				if (context.actionComments == ScrubOption.Action.SCRUB || context.actionUserNames == ScrubOption.Action.SCRUB){
					embeddedParts.addWrittenPart(partInfo.getPartName());
					currentPart2.getPart().addRelationship("http://schemas.microsoft.com/office/2011/relationships/people");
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
				// Scrubbed comment data is handled as for the people part: recorded as written,
				// parsed for the handlers, never written out.
				if (context.actionComments == ScrubOption.Action.SCRUB){
					embeddedParts.addWrittenPart(partInfo.getPartName());																
					currentPart2.getPart().addRelationship("http://schemas.microsoft.com/office/2011/relationships/commentsExtended");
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
				if (context.actionComments == ScrubOption.Action.SCRUB){
					embeddedParts.addWrittenPart(partInfo.getPartName());																
					currentPart2.getPart().addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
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
		
		// Runs last among the direct document parts, using the behaviors from the pre-scan.
		// context.hasHeadersFooters is set again for any part whose stream opens.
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
					headerFooterMode = false;
					if (currentPart2 != null){
						// A scrubbed part is recorded as written and its relationship is dropped
						// from the main part. Its XML is still parsed so the handlers run, but the
						// writer has no stream and its output is switched off, so nothing of it is
						// emitted.
						if (part.behavior == SecureOptions.HeadersFootersBehaviorOption.Scrub){
							embeddedParts.addWrittenSourcePart(partInfo);
							currentPart2.getPart().removeRelationship(part.name);
							currentRelations = relations = null;
							// Suppress all output of the scrubbed header or footer
							XmlWriter writer = new XmlWriter(xmlNamespaces,XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8);
							writer.nestedOutputOff();
							currentNamespaces.setEventHandler(writer);
							context.scrubbedHeadersFooters = true;
						}else{
							currentRelations = relations = embeddedParts.copyPart(partInfo);
							currentNamespaces.setEventHandler(new XmlWriter(xmlNamespaces, relations.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
							// In Replace and ScrubText mode the part is copied, and
							// headerFooterMode tells the handlers to alter its text. The flag is
							// reset to false for every part above, so one part's mode never leaks
							// into the next.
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
		if (partInfo != null){
			PartsProcessor process = new PartsProcessor(partInfo,this);
			process.processAllParts();
		}
		
	}
}
