/*
 * Scrubs a presentation package and extracts its structure at the same time, unless the request
 * asks only to assemble or disassemble, in which case PresentationExporter does the whole job. In
 * the normal path, process() reads the root part twice: first to capture the slide size, then to
 * stream it through PresentationMainHandler. That handler calls back into processSlide for every
 * slide, master, layout, notes master and handout master it finds, and processSlide in turn calls
 * processPart for comments, notes and other child parts. Each pass attaches a chain of
 * factory-made handler states to an XmlCursor; when a PackageWriter exists, it also attaches an
 * XmlWriter that copies the part, so handlers can mute output or drop relationships. The passes
 * share fields such as currentSlidePart, currentSlideInfo, slideHidden, eventHandlerChain and
 * commentAuthors, so order matters: the comment authors are read before any slide, masters
 * register before their layouts, and view properties come last.
 */
package net.solbero.transform.ppt12;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.BooleanElementType;
import net.solbero.api.elements.CollectionElementType;
import net.solbero.api.elements.ContentRefElementType;
import net.solbero.api.elements.DateElementType;
import net.solbero.api.elements.HeaderFooterElementType;
import net.solbero.api.elements.NoteElementType;
import net.solbero.api.elements.StringElementType;
import net.solbero.api.elements.TemplateElementType;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.ExtractingTransform;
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
import net.solbero.core.xml.xsd.XsdEventForwarder;
import net.solbero.transform.msoox.DrawingContext;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.msoox.ElementStates;
import net.solbero.transform.msoox.MsooxFactory;
import net.solbero.transform.msoox.MsooxProcess;
import net.solbero.transform.msoox.OpcPackage;
import net.solbero.transform.msoox.PackageWriter;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.PartVisitor;
import net.solbero.transform.msoox.Bounds;
import net.solbero.transform.msoox.LineStyles;
import net.solbero.transform.msoox.Paint;
import net.solbero.transform.msoox.ShapeHandler;
import net.solbero.transform.xsd.ms2010.ppt.main.EmbedLinkHandler;
import net.solbero.transform.xsd.ms2010.ppt.main.PptMainEventWriter;
import net.solbero.transform.xsd.ms2012.ppt.main.PptMainForwardingHandler;
import net.solbero.transform.xsd.ms2012.ppt.main.UserProviderHandler;
import net.solbero.transform.xsd.openxml.drawing.main.DrawingMainTransform;
import net.solbero.transform.xsd.openxml.presentation.ChildElementHandler2;
import net.solbero.transform.xsd.openxml.presentation.MsooxPresentationTransform;
import net.solbero.transform.xsd.openxml.presentation.MasterVisibility;
import net.solbero.transform.xsd.openxml.presentation.GroupShapeProperties;
import net.solbero.transform.xsd.openxml.presentation.SlideLayout;
import net.solbero.transform.xsd.openxml.presentation.IdAttributeHandler;
import net.solbero.transform.xsd.openxml.presentation.SlideElementHandler2;
import net.solbero.transform.xsd.openxml.presentation.RelationIdAttribute;
import net.solbero.transform.xsd.openxml.presentation.ElementWriter;
import net.solbero.transform.xsd.openxml.presentation.IdAttributeHandler2;
import net.solbero.transform.xsd.openxml.presentation.IdAttributeHandler6;
import net.solbero.transform.xsd.openxml.presentation.ElementIdHandler;
import net.solbero.transform.xsd.openxml.presentation.OleObject;
import net.solbero.transform.xsd.openxml.presentation.TextListStyleHandler;
import net.solbero.transform.xsd.openxml.presentation.IdAttributeHandler4;
import net.solbero.transform.xsd.openxml.presentation.IdRefElementHandler;
import net.solbero.transform.xsd.openxml.presentation.IdRefSkipHandler;
import net.solbero.transform.xsd.openxml.presentation.CollapsibleIdHandler;
import net.solbero.transform.xsd.openxml.presentation.CommentHandler;
import net.solbero.transform.xsd.openxml.presentation.ShapePropertiesHandler2;
import net.solbero.transform.xsd.openxml.presentation.GraphicDataHandler;
import net.solbero.transform.xsd.openxml.presentation.PlaceholderElement;
import net.solbero.transform.xsd.openxml.presentation.CommonTimeNode;
import net.solbero.transform.xsd.openxml.presentation.ContentPartHandler;
import net.solbero.transform.xsd.openxml.presentation.DrawingPropsHandler;
import net.solbero.transform.xsd.openxml.presentation.PresentationExtent;
import net.solbero.transform.xsd.openxml.presentation.PresentationProperties2;
import net.solbero.transform.xsd.openxml.presentation.ShapePropertiesHandler;
import net.solbero.transform.xsd.openxml.presentation.BackgroundPropertiesHandler;
import net.solbero.transform.xsd.openxml.presentation.IdAttributeHandler3;

/**
 * Serves as the transform for one presentation package. It receives its source storage, scrub
 * filter, extract writer and package factory through the setters and visit(), and only then may
 * process() run.
 */
public class Ppt12Process extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform, PartVisitor {
    /**
     * Holds the request options and the action settings this class reads, plus the has* and
     * scrubbed* flags it sets as content is found or removed.
     */
    private ScrubFilter scrubContext;
    /**
     * Receives the extracted structure; every start call made here has a matching end call around
     * the same slide, template, note, frame or reference.
     */
    private DocumentWriter extractContext;
    private Storage parentStorage;
    /**
     * Set by visit(); process() throws while it is still null.
     */
    private OpcPackage officeDocument = null;
    /**
     * Null when no output package is written; every copy, removal and addWrittenPart call is
     * guarded by it, so without it the passes only read and extract.
     */
    private PackageWriter officeDocumentScrubber = null;
    /**
     * Handler for the rewritten root part; assigned in process() only when a package writer exists
     * and otherwise stays null.
     */
    private PartHandler slideContext = null;
    /**
     * Supplies the handler states, openPart and writeElement used for every part; set in visit()
     * and dereferenced without a null check in process().
     */
    private MsooxFactory partProcessorFactory = null;
    private ElementSource presentationPart;
    /**
     * Part last opened by processSlide; nested processSlide calls overwrite it, so callers must
     * read it right after their own call returns.
     */
    private ElementSource currentSlidePart;
    /**
     * Reset at the start of each processSlide and set by handleSlideHandler when the root element
     * is not shown; read again after processSlide returns by the slide list handler.
     */
    private boolean slideHidden;
    /**
     * Root element info captured by handleSlideHandler, so processSlide can replay the start tag
     * into a writer that is attached only after the root was read.
     */
    ElementInfo hiddenSlideStartContext = null;
    /**
     * Taken from the OfficeXMLPartValidation option; when true, extra parts such as presProps,
     * tableStyles and slideUpdateInfo are parsed only to be read.
     */
    boolean validateXmlParts;
    /**
     * Authors in the order they appear in the part; the 1-based position drives the placeholder
     * names, and comments find their author by authorId.
     */
    private ArrayList<CommentAuthor> commentAuthors = new ArrayList<>();
    /**
     * One registry shared by every XmlWriter this class creates.
     */
    private final TransformLookup xmlStartHandler = new TransformRegistry(this);
    /**
     * True only while a notes part is processed, so body placeholders there do not open or close a
     * slide body in the extract context.
     */
    private boolean inNotesContext = false;
    /**
     * Replaced each time a slide or part is processed; the OLE handler uses it to turn a shape id
     * string into a number.
     */
    private ShapeHandler shapeIdContext = null;
    /**
     * Current shape state. processSlide and processPart save it on entry and restore it on exit,
     * so a nested pass never leaves its own chain behind for the caller.
     */
    private MsooxProcess.DrawingMainWriter eventHandlerChain = null;
    /**
     * Set by the first pass over the root part. Every DrawingContext not created for id 2313 or
     * 2314 gets it as extremeChecker, so it must be known before any slide is processed.
     */
    private Bounds slideSize;
    /**
     * Keyed by part name; filled when processSlide runs with id 2312 and looked up when it runs
     * with id 2566.
     */
    HashMap<String, DrawingContext> masterSlidesByPart = new HashMap<>();
    /**
     * Keyed by part name; filled when processSlide runs with id 2566 and looked up when it runs
     * with id 2311.
     */
    HashMap<String, DrawingContext> layoutSlidesByPart = new HashMap<>();
    /**
     * Context built by the latest processSlide call; handlers in PresentationMainHandler update
     * its node stack, style and parent-search flag while that part streams.
     */
    private DrawingContext currentSlideInfo;

    public Ppt12Process(ParentedTransform parentTransform){
        this.parentTransform = parentTransform;
    }

    @Override
    public void setSource(Storage source) throws IOException{
        parentStorage = source;
    }

    @Override
    public Storage getParentStorage(){
        return parentStorage;
    }

    @Override
    public void setScrubContext(ScrubFilter context) throws IOException{
        scrubContext = context;
    }

    @Override
    public ScrubFilter getScrubContext(){
        return scrubContext;
    }

    @Override
    public void setExtractContext(DocumentWriter context) throws IOException {
        extractContext = context;
    }

    /**
     * Takes the source package, the optional package writer and the factory from one visitor call;
     * this must happen before process().
     */
    @Override
    public void visit(MsooxFactory pushPartProcessorFactory) {
        officeDocument = pushPartProcessorFactory.getSource();
        officeDocumentScrubber = pushPartProcessorFactory.getPackageWriter();
        partProcessorFactory = pushPartProcessorFactory;
    }

    /**
     * Either delegates to PresentationExporter or runs the full scrub: two passes over the root
     * part, with printer settings, comment authors and optional validation parts handled between
     * them, and view properties last.
     */
    @Override
    public void process() throws IOException{
        // Each missing prerequisite fails fast with a TransformException. scrubContext must also
        // be set, because its request is read right after these checks.
        if (parentStorage == null){
            throw new TransformException("The transform's setSource method must be called before calling the process method");
        }
        if (extractContext == null){
            throw new TransformException("The transform's extractContext must be set before calling the process method");
        }
        if (officeDocument == null){
            throw new TransformException("The transform's setOfficeDocument method must be called before calling the process method");
        }
        boolean assemble = scrubContext.request.getOption(SecureOptions.JustAssemble);
        boolean disassemble = scrubContext.request.getOption(SecureOptions.JustDisassemble);
        validateXmlParts = scrubContext.request.getOption(SecureOptions.OfficeXMLPartValidation);

        // When both assemble and disassemble are set, disassemble wins because it is tested first;
        // either way the method returns without scrubbing anything.
        if (assemble || disassemble){
            PresentationExporter exporter = new PresentationExporter(this);
            exporter.setExportHost(extractContext);
            exporter.setContext(scrubContext);
            exporter.setSource(parentStorage);
            exporter.setCurrentPackage(officeDocument);
            if (disassemble){
                exporter.disassemble();
            } else if (assemble){
                exporter.assemble();
            }
            return;
        }

        //Scrub the Presentation.xml
        presentationPart = officeDocument.getRootPart();
        // The root part must open; unlike the child parts, a missing stream here is an error
        // rather than a silent skip.
        RandomAccessReader presentationStream = presentationPart.openStream();
        if (presentationStream == null){
            throw new TransformException("Cannot find the office document " + officeDocument);
        }
        //first pass - gather the slide size.
        MsooxPresentationTransform transform = new MsooxPresentationTransform(this);
        transform.setSource(presentationStream);
        XmlCursor sink =  (XmlCursor)transform.getSink();
        // Only PresentationPropsHandler is attached here, so this pass just records slideSize
        // before any slide context needs it.
        sink.setEventHandler(new PresentationPropsHandler(this));
        sink.touchSubtree(true);

        //second pass - process the rest of the parts.
        presentationStream.setPosition(0L);
        // The same stream is reused after rewinding to zero, so the second transform parses the
        // root part again from the start.
        MsooxPresentationTransform transform2 = new MsooxPresentationTransform(this);
        transform2.setSource(presentationStream);
        XmlCursor sink2 =  (XmlCursor)transform2.getSink();

        // The copying writer is attached only when there is an output package, and it writes the
        // root part into the handler returned by getPart().
        if (officeDocumentScrubber != null){
            slideContext = partProcessorFactory.getPart();
            sink2.setEventHandler(new XmlWriter(xmlStartHandler, slideContext.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
        }

        // PresentationMainHandler gets slideContext, which is still null when nothing is written;
        // its removals on the root part are then skipped.
        sink2.setEventHandler(new PresentationMainHandler(this, presentationPart, slideContext, partProcessorFactory.createRootState(this)));
        //Scrub printer settings.
        ElementSource printerSettingsPart = presentationPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/printerSettings");
        // Printer settings are always marked and flagged when present. Under SCRUB, the
        // relationship is removed from the root copy and the part is recorded with addWrittenPart,
        // and scrubbedPrinterInformation is set even when no output package exists.
        if (printerSettingsPart != null){
            ElementStates.markEnabled(officeDocument.getArchive(), printerSettingsPart.getPartName());
            scrubContext.hasPrinterInformation = true;
            if (scrubContext.actionPrinterInformation == ScrubOption.Action.SCRUB){
                if (officeDocumentScrubber != null){
                    slideContext.getPart().removeByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/printerSettings");
                    officeDocumentScrubber.addWrittenPart(printerSettingsPart.getPartName());
                }
                scrubContext.scrubbedPrinterInformation = true;
            }
        }

        //Scrub comment author information and comments if requested.
        ElementSource commentAuthorsPart = presentationPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors");
        if (commentAuthorsPart != null){
            // The part is rewritten only when user names are scrubbed but comments are kept. The
            // CommentAuthor handler renames authors under this same condition. When
            // comments are scrubbed, the part is dropped as a whole below.
            boolean justScrubUserNames=false;
            // For example, with user names set to SCRUB and comments kept, the flag is true and
            // the part is copied with renamed authors; with both set to SCRUB it stays false, the
            // part is only read, and the relationship is removed below.
            if ((scrubContext.actionUserNames == ScrubOption.Action.SCRUB) && (scrubContext.actionComments != ScrubOption.Action.SCRUB)){
                justScrubUserNames=true;
            }
            //Note that processing this part also populates commentAuthors
            processPart(commentAuthorsPart, justScrubUserNames);
            // The authors part is read first in every case, so commentAuthors is filled before any
            // slide comment is matched in the second pass.
            if (scrubContext.actionComments == ScrubOption.Action.SCRUB){
                if (officeDocumentScrubber != null){
                    slideContext.getPart().removeByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors");
                    officeDocumentScrubber.addWrittenPart(commentAuthorsPart.getPartName());
                }
                scrubContext.scrubbedComments = true;
            }
        }

        // These parts are parsed only when validation is requested; nothing from them is written.
        if (validateXmlParts){
            //Comments, notesSlides were processed when processing slides
            ElementSource pres2010PropsPart = presentationPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps");
            if (pres2010PropsPart != null){
                processPart(pres2010PropsPart, false);
            }

            //Validate the table styles part.
            ElementSource tableStylesPart = presentationPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles");
            // Table styles go through a drawing transform with no handlers attached, so the pass
            // only parses the part.
            if (tableStylesPart != null){
                RandomAccessReader tablesStylesStream = tableStylesPart.openStream();
                if (tablesStylesStream != null){
                    DrawingMainTransform tableStylesTransform = new DrawingMainTransform(this);
                    tableStylesTransform.setSource(tablesStylesStream);
                    XmlCursor tableStylesSink =  (XmlCursor)tableStylesTransform.getSink();
                    tableStylesSink.touchSubtree(true);
                    tablesStylesStream.close();
                }
            }

            presentationPart.findChildPart("http://schemas.microsoft.com/office/2006/relationships/legacyDocTextInfo");
        }

        // This is the pass that drives slides, masters and their child parts, through
        // PresentationMainHandler callbacks on the root part.
        sink2.touchSubtree(true);
        presentationStream.close();

        // Runs after the second pass, so hasHiddenSlides and the set of written slide parts are
        // already final when outline entries are filtered.
        processViewProps();
    }

    /**
     * The slideElementName parameter is the id of the element that referenced the part, and it
     * also picks the parent lookup and registration below. Only the slide list handler passes
     * isSlideRel as true. slideId tags the speaker note, and masters pass 0. The method returns
     * silently when the parent part, the relationship target or its stream is missing.
     */
    private void processSlide(int slideElementName, ElementSource parentPart, String slideRelID, long slideId, boolean isSlideRel) throws IOException {
        if (parentPart == null){
            return;
        }
        currentSlidePart = parentPart.findPart(slideRelID);
        if (currentSlidePart == null){
            return;
        }
        RandomAccessReader slideStream = currentSlidePart.openStream();
        if (slideStream == null){
            return;
        }
        MsooxPresentationTransform transform = new MsooxPresentationTransform(this);
        transform.setSource(slideStream);
        XmlCursor sink = (XmlCursor)transform.getSink();
        MsooxProcess.RootState rootHandler = partProcessorFactory.createRootState(this);
        // The main handler starts with no part handler; setSlideContext supplies one later, once
        // it is known whether this part is copied.
        PresentationMainHandler mainHandler = new PresentationMainHandler(this, currentSlidePart, null, rootHandler);
        sink.setEventHandler(rootHandler);
        sink.setEventHandler(mainHandler);
        // Reset before the root is read, so visibility from the previous slide cannot leak into
        // this one.
        slideHidden = false;
        hiddenSlideStartContext = null;
        // For slide list entries, the root element is read by hand first, so handleSlideHandler
        // sets slideHidden before the copy decision below.
        if (isSlideRel){
            //read the root element first so the slide's visibility is known before anything is written
            sink.moveFirstChild();
            sink.touchElement();
        }
        // This local shadows the field and stays null unless the part is copied, so the handler
        // states below then receive null.
        PartHandler slideContext = null;
        // A hidden slide under SCRUB is recorded as written without being copied, and isWritten
        // checks elsewhere then treat it as gone.
        if (officeDocumentScrubber != null && slideHidden && (scrubContext.actionHiddenSlides == ScrubOption.Action.SCRUB)){
            officeDocumentScrubber.addWrittenPart(currentSlidePart.getPartName());
        }
        // For id 2311, the parent context is the one stored for this part's slideLayout target;
        // for id 2566, it is the one stored for its slideMaster target. If that part was never
        // processed, get returns null and the context has no parent.
        DrawingContext parentInfo = null;
        if (slideElementName == 2311){
            ElementSource layoutSlidePart = currentSlidePart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout");
            if (layoutSlidePart != null){
                parentInfo = layoutSlidesByPart.get(layoutSlidePart.getPartName());
            }
        } else if (slideElementName == 2566){
            ElementSource masterSlidePart = currentSlidePart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster");
            if (masterSlidePart != null){
                parentInfo = masterSlidesByPart.get(masterSlidePart.getPartName());
            }
        }

        currentSlideInfo = new DrawingContext(parentInfo, slideElementName, extractContext, scrubContext);
        // Ids 2313 and 2314 take their geometry from the theme relationship, falling back to the
        // package part listener when none opens. Every other id gets slideSize as its
        // extremeChecker, and id 2312 gets its theme geometry further down.
        if (slideElementName == 2313 || slideElementName == 2314){
            currentSlideInfo.geometry = partProcessorFactory.openPart(currentSlidePart, null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
            if (currentSlideInfo.geometry == null){
                currentSlideInfo.geometry = officeDocument.getPartListener();
            }
        }else {
            currentSlideInfo.extremeChecker = slideSize;
        }
        // Saved here and restored at the end, because comment and notes passes inside this method
        // replace the chain again.
        MsooxProcess.DrawingMainWriter oldEventHandlerChain = eventHandlerChain;
        eventHandlerChain = partProcessorFactory.createShapeState(this, currentSlidePart, null, rootHandler);
        eventHandlerChain.applyDrawingContext(currentSlideInfo);
        // For id 2312 the context is registered before its layouts are processed, so each layout
        // can find it. Then a second transform on the same stream skims only the root's top-level
        // children with ids 2510 or 2568, fully handled, before the stream is rewound for the main
        // pass.
        if (slideElementName == 2312){
            currentSlideInfo.geometry = partProcessorFactory.openPart(currentSlidePart, null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
            if (currentSlideInfo.geometry == null){
                currentSlideInfo.geometry = officeDocument.getPartListener();
            }
            //register the master before its layouts are processed, then skim its top-level elements
            masterSlidesByPart.put(currentSlidePart.getPartName(), currentSlideInfo);
            MsooxPresentationTransform transformLayout = new MsooxPresentationTransform(this);
            transformLayout.setSource(slideStream);
            XmlCursor sinkLayout = (XmlCursor)transformLayout.getSink();
            // moveFirstChild returns 0 when there is no child; the first call reaches the root and
            // the second reaches the root's first child.
            int layoutEventId = sinkLayout.moveFirstChild();
            if (layoutEventId != 0){
                layoutEventId = sinkLayout.moveFirstChild(); //descend into the root element.
            }
            while (layoutEventId != 0){
                if ((layoutEventId == 2510) || (layoutEventId == 2568)){
                    sinkLayout.setEventHandler(mainHandler);
                    sinkLayout.setEventHandler(eventHandlerChain);
                    sinkLayout.touchSubtree(true);
                    // The handlers are removed by namespace after each matching subtree, so the
                    // siblings that follow are only stepped over.
                    sinkLayout.removeEventHandler(mainHandler.getNamespace());
                    sinkLayout.removeEventHandler(eventHandlerChain.getNamespace());
                }
                layoutEventId = sinkLayout.moveNextSibling();
            }
            // Two moveParent calls undo the two descents above before the stream is rewound.
            sinkLayout.moveParent();
            sinkLayout.moveParent();
            slideStream.setPosition(0L);

        } else if (slideElementName == 2566){
            // A layout registers only after its context was built with its master as parent, so
            // slides that use it inherit through that chain.
            layoutSlidesByPart.put(currentSlidePart.getPartName(), currentSlideInfo);
        }
        currentSlideInfo.fallbackGeometry = partProcessorFactory.openPart(currentSlidePart, null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride");
        // The part is copied unless it is hidden and hidden slides are scrubbed. The writer, main
        // handler and shape chain all switch to the new part handler together.
        if (officeDocumentScrubber != null && (!slideHidden || (scrubContext.actionHiddenSlides != ScrubOption.Action.SCRUB))){
            slideContext = officeDocumentScrubber.copyPart(currentSlidePart);
            XmlWriter slideWriter = new XmlWriter(xmlStartHandler, slideContext.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8);
            sink.setEventHandler(slideWriter);
            mainHandler.setSlideContext(slideContext);
            eventHandlerChain.setPartHandler(slideContext);
            // The root was consumed before the writer existed, so its document start and element
            // start are written now to keep the copy well formed.
            if (isSlideRel && hiddenSlideStartContext != null){
                //the root element was already read, so write its start now
                slideWriter.startDocument();
                slideWriter.startElement(hiddenSlideStartContext);
            }
        }
        // Replaced for each slide, so an OLE object resolves its shape id against the part being
        // processed.
        shapeIdContext = partProcessorFactory.createXsdHandler(currentSlidePart, (String)null, (XsdEventForwarder)null);
        sink.setEventHandler(eventHandlerChain);
        sink.setEventHandler(partProcessorFactory.createTextState(this, currentSlidePart, slideContext));
        sink.setEventHandler(partProcessorFactory.createStyleState(this, currentSlidePart, slideContext));
        sink.setEventHandler(partProcessorFactory.createImageState(this, currentSlidePart, slideContext));
        sink.setEventHandler(new MediaContentRefHandler(this, currentSlidePart, slideContext));
        sink.setEventHandler(partProcessorFactory.createChartState(this, currentSlidePart, slideContext));
        sink.setEventHandler(partProcessorFactory.createTableState(this, currentSlidePart, slideContext));
        // When the root was read by hand, the cursor is already inside it and false is passed; the
        // root is then closed explicitly with endElement and moveParent.
        sink.touchSubtree(!isSlideRel);
        if (isSlideRel){
            sink.endElement();
            sink.moveParent();
        }
        slideStream.close();
        //Do we have comments?
        ElementSource commentsPart = currentSlidePart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
        // The comments relationship and part are dropped when comments are scrubbed or the slide
        // is a scrubbed hidden slide, but scrubbedComments is set only for the first case. The
        // part is still read so its comments reach the extract context.
        if (commentsPart != null){
            if ((scrubContext.actionComments == ScrubOption.Action.SCRUB) || 
                    (slideHidden && (scrubContext.actionHiddenSlides == ScrubOption.Action.SCRUB))){
                if (slideContext != null){
                    slideContext.getPart().removeByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
                }
                if (officeDocumentScrubber != null){
                    officeDocumentScrubber.addWrittenPart(commentsPart.getPartName());
                }
                if (scrubContext.actionComments == ScrubOption.Action.SCRUB){
                    scrubContext.scrubbedComments = true;
                }
            }
            processPart(commentsPart, false);
        }
        //Do we have slide speaker notes?
        ElementSource slideNotesPart = currentSlidePart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide");
        // The notes part follows the same rule as comments. Its content is extracted inside a
        // SPEAKER note keyed by slideId, with inNotesContext set so body placeholders there open
        // no slide body.
        if (slideNotesPart != null){
            scrubContext.hasPresentationNotes = true;
            if ((scrubContext.actionPresentationNotes == ScrubOption.Action.SCRUB) || 
                    (slideHidden && (scrubContext.actionHiddenSlides == ScrubOption.Action.SCRUB))){
                if (slideContext != null){
                    slideContext.getPart().removeByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide");
                }
                if (officeDocumentScrubber != null){
                    officeDocumentScrubber.addWrittenPart(slideNotesPart.getPartName());
                }
                if (scrubContext.actionPresentationNotes == ScrubOption.Action.SCRUB){
                    scrubContext.scrubbedPresentationNotes = true;
                }
            }
            inNotesContext = true;
            extractContext.startNote(NoteElementType.SPEAKER, slideId);
            processPart(slideNotesPart, false);
            extractContext.endNote();
            inNotesContext = false;
        }
        if (validateXmlParts){
            ElementSource slideUpdateInfoPart = currentSlidePart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideUpdateInfo");
            if (slideUpdateInfoPart != null){
                processPart(slideUpdateInfoPart, false);
            }
        }
        // finish runs last, after the relationship removals above have been made on this part's
        // copy.
        if (slideContext != null){
            slideContext.finish();
        }
        eventHandlerChain = oldEventHandlerChain;
    }
    
    /**
     * Copies the part only when a writer exists and scrubUserData is true. Only the comment
     * authors call in process() can pass true, so every other part is read for extraction but not
     * rewritten here.
     */
    private void processPart(ElementSource source, boolean scrubUserData) throws IOException {
        RandomAccessReader stream = source.openStream();
        if (stream == null){
            return;
        }

        partProcessorFactory.openPart(source, null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride");
        shapeIdContext = partProcessorFactory.createXsdHandler(source, (String)null, (XsdEventForwarder)null);
  
        MsooxPresentationTransform transform = new MsooxPresentationTransform(this);
        transform.setSource(stream);
        XmlCursor sink =  (XmlCursor)transform.getSink();

        PartHandler partWriter = null;
        if (officeDocumentScrubber != null && scrubUserData){
            partWriter = officeDocumentScrubber.copyPart(source);
            sink.setEventHandler(new XmlWriter(xmlStartHandler, partWriter.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
        }

        MsooxProcess.RootState rootHandler = partProcessorFactory.createRootState(this);
        sink.setEventHandler(rootHandler);
        // The chain is saved and restored around the pass, so a comments or notes part leaves the
        // slide's own chain in place for the caller.
        MsooxProcess.DrawingMainWriter oldEventHandlerChain = eventHandlerChain;
        eventHandlerChain = partProcessorFactory.createShapeState(this, source, partWriter, rootHandler);
        sink.setEventHandler(eventHandlerChain);
        sink.setEventHandler(partProcessorFactory.createTextState(this, source, partWriter));
        sink.setEventHandler(partProcessorFactory.createStyleState(this, source, partWriter));
        // Attached to every part processed here; it acts only on the user provider elements it
        // handles.
        sink.setEventHandler(new CommentAuthorsHandler(this, source, partWriter));
        sink.setEventHandler(new PresentationMainHandler(this, source, partWriter, rootHandler));
        sink.touchSubtree(true);
        stream.close();
        if (partWriter != null){
            partWriter.finish();
        }
        eventHandlerChain = oldEventHandlerChain;
    }

    /**
     * Does nothing when there is no viewProps part or it has no relationships. It copies the part
     * through ViewPropsHandler only when writing and some slide was hidden; otherwise the part is
     * parsed read-only.
     */
    private void processViewProps() throws IOException{
        ElementSource viewPropsPart = presentationPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps");
        if (viewPropsPart == null || viewPropsPart.getRelationships() == null){
            return;
        }
        RandomAccessReader viewPropsStream = viewPropsPart.openStream();
        if (viewPropsStream == null){
            return;
        }
        MsooxPresentationTransform transform = new MsooxPresentationTransform(this);
        transform.setSource(viewPropsStream);
        XmlCursor sink =  (XmlCursor)transform.getSink();
        if (officeDocumentScrubber != null && scrubContext.hasHiddenSlides){
            PartHandler viewPropsWriter = officeDocumentScrubber.copyPart(viewPropsPart);
            sink.setEventHandler(new XmlWriter(xmlStartHandler, viewPropsWriter.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
            ViewPropsHandler viewHandler = new ViewPropsHandler(this, viewPropsPart, viewPropsWriter); 
            sink.setEventHandler(viewHandler);
            sink.touchSubtree(true);
            viewPropsStream.close();
            viewPropsWriter.finish();
        } else {
            sink.touchSubtree(true);
            viewPropsStream.close();
        }
    }

    /**
     * Writes the media targets of embed and link elements through the factory and reports one
     * MEDIA content reference for each element.
     */
    private class MediaContentRefHandler extends PptMainEventWriter {

        private ElementSource source;
        private PartHandler partHandler;

        public MediaContentRefHandler (ParentedTransform parent, ElementSource source, PartHandler partHandler){
            super(parent);
            this.source = source;
            this.partHandler = partHandler;
        }       

        @Override
        public void startEmbedLinkHandler(int id, ElementInfo context, EmbedLinkHandler embedLink) throws IOException {
            embedLink.readAttributes();
            super.startEmbedLinkHandler(id, context, embedLink);
            // When both attributes are present, the embed id wins because it is assigned last;
            // with neither, the reference is emitted with 0.
            int cachedPartId = 0;
            if (embedLink.hasLink){
                cachedPartId = partProcessorFactory.writeElement(source, embedLink.linkValue, partHandler, null, xmlWriter);
            }
            if (embedLink.hasEmbed){
                cachedPartId = partProcessorFactory.writeElement(source, embedLink.embedValue, partHandler, null, xmlWriter);
            }
            extractContext.startContentRef(ContentRefElementType.MEDIA, cachedPartId);
            extractContext.endContentRef();
        }
    }
    
    /**
     * One instance handles each part pass. It turns elements into extract calls, scrub flags,
     * relationship removals and output muting on the shared XmlWriter; partHandler is null
     * whenever the part is not being copied.
     */
    class PresentationMainHandler extends ElementWriter {

        private MsooxProcess.RootState eventHandler;
        private ElementSource parentPart;
        private PartHandler partHandler; //may be null
        /**
         * Set to 1 at each comment list and incremented after each comment, so comments are
         * numbered from 1 within a list.
         */
        private int noteIndex = 0;
        /**
         * Set to 464 when a shape starts and after it ends, and overwritten by a placeholder type;
         * the end of the shape uses it to close the section its placeholder opened.
         */
        private int currentType;
        /**
         * True only between the start and end of a shape handled by
         * handleTriggerRuntimeNodeHandler, so placeholders open extract sections only inside such
         * a shape.
         */
        boolean collectingPlaceholder = false;
        private Paint pendingStyle = null;
        /**
         * Reset to true at the start of each collected graphic frame, and set false by the OLE
         * handler when the copy lacks the object's relationship; it is passed to endCollecting.
         */
        private boolean visible;

        public PresentationMainHandler(ParentedTransform transform, ElementSource parentPart, PartHandler slideContext, MsooxProcess.RootState eventHandler){
            super(transform);
            this.eventHandler = eventHandler;
            this.parentPart = parentPart;
            partHandler = slideContext;
        }

        /**
         * Called by processSlide once it decides to copy the part, because the handler was created
         * before that decision.
         */
        public void setSlideContext(PartHandler slideContext){
            partHandler = slideContext;
        }

        @Override
        public void handleShapeTargetElementHandler(int id, ElementInfo context, PresentationProperties2 presentationProperties) throws IOException {
            super.handleShapeTargetElementHandler(id, context, presentationProperties);
        }

        /**
         * The tags part is processed read-only before the element is forwarded; a missing id or
         * target is skipped.
         */
        @Override
        public void handleTagsDataHandler(int id, ElementInfo context, IdRefSkipHandler skipRef) throws IOException {
            skipRef.bind();
            if (skipRef.hasId){
                ElementSource skipPart = parentPart.findPart(skipRef.idValue);
                if (skipPart != null){
                    processPart(skipPart, false);
                }
            }
            super.handleTagsDataHandler(id, context, skipRef);
        }

        @Override
        public void handleEmbeddedFontDataIdHandler(int id, ElementInfo context, IdAttributeHandler6 idRef) throws IOException {
            idRef.readIdAttribute();
            if (idRef.hasId){
                parentPart.findPart(idRef.idValue);
            }
            super.handleEmbeddedFontDataIdHandler(id, context, idRef);
        }

        @Override
        public void handleControlHandler(int id, ElementInfo context, DrawingPropsHandler drawingPropsSource) throws IOException {
            drawingPropsSource.readAttributes();
            super.handleControlHandler(id, context, drawingPropsSource);
            if (drawingPropsSource.hasRelId){
                ElementSource drawingPropsPart = parentPart.findPart(drawingPropsSource.relId);
                if (drawingPropsPart != null){
                    drawingPropsPart.findChildPart("http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary");
                }
            }
        }

        /**
         * Wraps the slide in the extract context while processSlide handles it. Afterwards, a
         * hidden slide under SCRUB has its relationship removed from the root copy, and output is
         * muted before the element is forwarded, so the entry is left out of the written slide
         * list.
         */
        @Override
        public void handleIterateIntervalPercentageHandler(int id, ElementInfo context, ElementIdHandler slideId) throws IOException {
            slideId.readAttributes();
            extractContext.startSlide(slideId.elementId);
            processSlide(id, parentPart, slideId.relRefId, slideId.elementId, true);
            extractContext.endSlide();
            //drop hidden slides from the slide list when scrubbing them.
            if (slideHidden && (xmlEventHandler != null) && (scrubContext.actionHiddenSlides == ScrubOption.Action.SCRUB)){
                if (partHandler != null){
                    partHandler.getPart().removeById(slideId.relRefId);
                }
                xmlEventHandler.outputOff();
            }
            super.handleIterateIntervalPercentageHandler(id, context, slideId);
        }

        /**
         * Output is turned back on at the end of every entry, hidden or not, so the next sibling
         * is written.
         */
        @Override
        public void endIterateIntervalPercentageHandler(int id, ElementInfo context) throws IOException {
            super.endIterateIntervalPercentageHandler(id, context);
            if ((xmlEventHandler != null)){
                xmlEventHandler.outputOn();
            }
        }

        /**
         * After the master itself is processed, currentSlidePart and currentSlideInfo still point
         * at it. The layout relationship ids its pass collected in pendingNames are then each
         * processed as id 2566 under the master part, with each one nested as a LAYOUTMASTER
         * template inside the SLIDEMASTER template.
         */
        @Override
        public void handleIterateDataHandler(int id, ElementInfo context, IdAttributeHandler slideMasterId) throws IOException {
            slideMasterId.readAttributes();
            super.handleIterateDataHandler(id, context, slideMasterId);
            extractContext.startTemplate(TemplateElementType.SLIDEMASTER);
            processSlide(id, parentPart, slideMasterId.relationId, slideMasterId.numericId, false); 
            // Captured before the loop, because each layout call overwrites currentSlidePart.
            ElementSource masterPart = currentSlidePart;
            if (currentSlideInfo != null && masterPart != null){
                //process the layouts listed by the master slide.
                ArrayList<String> slideLayoutNames = currentSlideInfo.pendingNames;
                if (slideLayoutNames != null){
                    for (int k = 0; k<slideLayoutNames.size(); k++){
                        extractContext.startTemplate(TemplateElementType.LAYOUTMASTER);
                        processSlide(2566, masterPart, slideLayoutNames.get(k), 0L, false); 
                        extractContext.endTemplate();
                    }
                }
            }
            extractContext.endTemplate();
        }

        /**
         * The referenced part is processed with no slide id, inside a NOTESMASTER template.
         */
        @Override
        public void handleSubShapeIdHandler(int id, ElementInfo context, RelationIdAttribute slideId) throws IOException {
            slideId.readAttributes();
            super.handleSubShapeIdHandler(id, context, slideId);
            extractContext.startTemplate(TemplateElementType.NOTESMASTER);
            processSlide(id, parentPart, slideId.relationId, 0L, false);
            extractContext.endTemplate();
        }

        /**
         * The referenced part is processed with no slide id, inside a HANDOUTMASTER template.
         */
        @Override
        public void handleTextTargetElementHandler(int id, ElementInfo context, IdRefElementHandler slideId) throws IOException {
            slideId.bind();
            super.handleTextTargetElementHandler(id, context, slideId);
            extractContext.startTemplate(TemplateElementType.HANDOUTMASTER);
            processSlide(id, parentPart, slideId.idValue, 0L, false);
            extractContext.endTemplate();
        }
        
        /**
         * Collects relationship ids into the current context's pendingNames, creating the list on
         * first use; the master handler later walks this list in the order collected.
         */
        @Override
        public void handleExclusiveTimeNodeHandler(int id, ElementInfo context, IdAttributeHandler4 idAtt) throws IOException {
            idAtt.parseAttributes();
            super.handleExclusiveTimeNodeHandler(id, context, idAtt);
            if(currentSlideInfo != null){
                if (currentSlideInfo.pendingNames == null){
                    currentSlideInfo.pendingNames = new ArrayList<>();
                }
                currentSlideInfo.pendingNames.add(idAtt.relId);
            }
        }

        /**
         * When writing, the element is muted if its target is missing or was already recorded as
         * written; the matching end handler turns output back on.
         */
        @Override
        public void handleXValueAttributeHandler(int id, ElementInfo context, IdAttributeHandler2 tagsId) throws IOException {
            tagsId.readIdAttribute();
            if (tagsId.hasId){
                ElementSource tagsPart = parentPart.findPart(tagsId.idValue);
                if (officeDocumentScrubber != null && xmlEventHandler != null){
                    if (tagsPart == null || officeDocumentScrubber.isWritten(tagsPart.getPartName())){
                        xmlEventHandler.outputOff();
                    }
                }
            }
            super.handleXValueAttributeHandler(id, context, tagsId);
        }

        @Override
        public void endXValueAttributeHandler(int id, ElementInfo context) throws IOException {
            super.endXValueAttributeHandler(id, context);
            if ((xmlEventHandler != null)){
                xmlEventHandler.outputOn();
            }
        }

        @Override
        public void handleTimeConditionListHandler(int id, ElementInfo context, ContentPartHandler contentPart) throws IOException {
            contentPart.readAttributes();
            if (contentPart.hasId){
                parentPart.findPart(contentPart.idValue);
            }
            super.handleTimeConditionListHandler(id, context, contentPart);
        }
        
        /**
         * writeElement returns a cached part id, and 0 means nothing was written, in which case no
         * reference is reported. Otherwise a SHAPE reference with the number parsed from the shape
         * id precedes the OLE reference. If the copy no longer holds the relationship, visible
         * turns false and the enclosing collected frame is ended as not visible.
         */
        @Override
        public void handleOleObjectHandler(int id, ElementInfo context, OleObject oleSource) throws IOException {
            oleSource.readAttributes();
            int cachedPart = partProcessorFactory.writeElement(parentPart, oleSource.relId , partHandler, null, xmlEventHandler);
            if (cachedPart != 0){
                if (shapeIdContext != null){
                    long shapeId = shapeIdContext.parseTrailingNumber(oleSource.shapeId);
                    extractContext.startContentRef(ContentRefElementType.SHAPE, shapeId);
                    extractContext.endContentRef();
                }
                extractContext.startContentRef(ContentRefElementType.OLE, cachedPart);
                extractContext.endContentRef();
                if (partHandler != null && partHandler.getPart().getById(oleSource.relId) == null){
                    visible = false;
                }
            }
            super.handleOleObjectHandler(id, context, oleSource);
        }

        @Override
        public void endOleObjectHandler(int id, ElementInfo context) throws IOException {
            super.endOleObjectHandler(id, context);
        }

        @Override
        public void handleCommentListHandler(int id, ElementInfo context, SlideElementHandler2 slideSource) throws IOException {
            super.handleCommentListHandler(id, context, slideSource);
            noteIndex = 1;
        }

        @Override
        public void endCommentListHandler(int id, ElementInfo context) throws IOException {
            super.endCommentListHandler(id, context);
        }

        /**
         * Opens a COMMENT note numbered by noteIndex and adds the first author whose authorId
         * matches; if none matches, no author strings are written. The root state stays enabled
         * until endCommentHandler disables it and closes the note.
         */
        @Override
        public void handleCommentHandler(int id, ElementInfo context, CommentHandler comment) throws IOException {
            comment.parseAttributes();
            super.handleCommentHandler(id, context, comment);
            scrubContext.hasComments = true;
            extractContext.startNote(NoteElementType.COMMENT, noteIndex);
            for (CommentAuthor current : commentAuthors){
                if (current.authorId != comment.authorId){
                    continue;
                }
                extractContext.startString(StringElementType.AUTHOR, current.userName);
                extractContext.endString();
                extractContext.startString(StringElementType.AUTHORINITIALS, current.initials);
                extractContext.endString();
                break;
            }
            extractContext.startDate(DateElementType.CREATION, comment.date.toGregorianCalendar().getTime());
            extractContext.endDate();
            noteIndex++;
            eventHandler.enable();
        }

        @Override
        public void endCommentHandler(int id, ElementInfo context) throws IOException {
            super.endCommentHandler(id, context);
            eventHandler.disable();
            extractContext.endNote();
        }

        /**
         * The stored author keeps the original name and initials, because they are copied before
         * any rename. With user-name scrubbing and comments kept, the third author becomes
         * initials "U3" and name "UnknownUser3", and modified marks the element for rewriting.
         */
        @Override
        public void handleCommentAuthorHandler(int id, ElementInfo context, net.solbero.transform.xsd.openxml.presentation.CommentAuthor comment) throws IOException {
            comment.readAttributes();
            CommentAuthor author = new CommentAuthor();
            author.userName = comment.name;
            author.initials = comment.initials;
            author.authorId = comment.id;
            commentAuthors.add(author);
            // The position is the list size after adding, so the check matches the placeholder
            // this author would receive.
            boolean named = isUserName(author.userName, commentAuthors.size());
            if (named) {
                scrubContext.hasUserNames = true;
            }
            if (scrubContext.actionUserNames == ScrubOption.Action.SCRUB && scrubContext.actionComments != ScrubOption.Action.SCRUB) {
                comment.initials = "U" + commentAuthors.size();
                comment.name = "UnknownUser" + commentAuthors.size();
                comment.modified = true;
            }
            // The name is replaced above or leaves with the comments.
            if (named && scrubContext.actionUserNames == ScrubOption.Action.SCRUB) {
                scrubContext.scrubbedUserNames = true;
            }
            super.handleCommentAuthorHandler(id, context, comment);
        }
        
        /**
         * Reports the author at the end of the element, after CommentAuthorsHandler has set the
         * provider fields from its children; the last author added is the one just closed.
         */
        @Override
        public void endCommentAuthorHandler(int id, ElementInfo context) throws IOException {
            super.endCommentAuthorHandler(id, context);
            if (commentAuthors.size()>0){
                CommentAuthor currentAuthor = commentAuthors.get(commentAuthors.size() - 1);
                extractContext.startCommentingAuthor(currentAuthor.userName, currentAuthor.initials, currentAuthor.providerIdExt, currentAuthor.providerId, currentAuthor.guid);
                extractContext.endCommentingAuthor();
                if (isUserName(currentAuthor.userName, commentAuthors.size())){
                    scrubContext.hasUserNames = true;
                }
            }
        }

        @Override
        public void handleCommentAuthorListHandler(int id, ElementInfo context, ChildElementHandler2 comment) throws IOException {
            super.handleCommentAuthorListHandler(id, context, comment);
            // All commenting authors in a list are reported inside one COMMENTINGAUTHORS
            // collection, closed by the end handler.
            extractContext.startCollection(CollectionElementType.COMMENTINGAUTHORS);
        }
        
        @Override
        public void endCommentAuthorListHandler(int id, ElementInfo context) throws IOException {
            super.endCommentAuthorListHandler(id, context);
            extractContext.endCollection();
        }
        
        /**
         * Handles the root element: its info is kept for replay by processSlide, a slide whose
         * show attribute is false is flagged hidden and reported as HIDDEN, and showMasterSp
         * decides whether the context searches its parents.
         */
        @Override
        public void handleSlideHandler(int id, ElementInfo context, MasterVisibility master) throws IOException {
            master.readAttributes();
            hiddenSlideStartContext = context;
            if (!master.show){
                scrubContext.hasHiddenSlides = true;
                slideHidden = true;
                extractContext.startBoolean(BooleanElementType.HIDDEN, true);
                extractContext.endBoolean();
                if (scrubContext.actionHiddenSlides == ScrubOption.Action.SCRUB){
                    scrubContext.scrubbedHiddenSlides = true;
                }
            }
            if (currentSlideInfo != null){
                currentSlideInfo.searchParents = master.showMasterSp; 
            }
            super.handleSlideHandler(id, context, master);
        }
        
        @Override
        public void endSlideHandler(int id, ElementInfo context) throws IOException {
            super.endSlideHandler(id, context);
        }
        
        /**
         * Copies showMasterSp into the current context, as the slide root handler does.
         */
        @Override
        public void handleSlideLayoutHandler(int id, ElementInfo context, net.solbero.transform.xsd.openxml.presentation.SlideLayout layout) throws IOException {
            layout.loadAttributes();
            if (currentSlideInfo != null){
                currentSlideInfo.searchParents = layout.showMasterSp;
            }
            super.handleSlideLayoutHandler(id, context, layout);
        }
        
        /**
         * Pushes the element id on the context's node stack; the end handler pops it, so the stack
         * mirrors group nesting.
         */
        @Override
        public void handleGroupShapeHandler(int id, ElementInfo context, GroupShapeProperties groupPr) throws IOException {
            super.handleGroupShapeHandler(id, context, groupPr);
            if (currentSlideInfo != null){
                currentSlideInfo.appendNode(id);
            }
        }
        
        @Override
        public void endGroupShapeHandler(int num, ElementInfo context) throws IOException {
            super.endGroupShapeHandler(num, context);
            if (currentSlideInfo != null){
                currentSlideInfo.popNode();
            }
        }
        
        /**
         * Starts a shape: currentType is reset so a shape without a placeholder closes nothing.
         * With useBgFill, the fill is a clone of the slide's background style marked automatic;
         * without a stored style, no fill is set. Inline runs stay on unless a placeholder turns
         * them off.
         */
        @Override
        public void handleTriggerRuntimeNodeHandler(int id, ElementInfo context, ShapePropertiesHandler shapeSource2) throws IOException {
            super.handleTriggerRuntimeNodeHandler(id, context, shapeSource2);
            shapeSource2.readAttributes();
            this.currentType = 464;
            if (currentSlideInfo != null){
                currentSlideInfo.appendNode(id);
                if (shapeSource2.hasUseBgFill && shapeSource2.useBgFill){
                    if (currentSlideInfo.style != null){
                        currentSlideInfo.current.fill = (Paint)currentSlideInfo.style.clone();
                        currentSlideInfo.current.fill.automatic = true;
                    }
                }
            }
            eventHandlerChain.enableInlineRun();
            collectingPlaceholder = true;
        }
        
        @Override
        public void endTriggerRuntimeNodeHandler(int num, ElementInfo context) throws IOException {
            super.endTriggerRuntimeNodeHandler(num, context);
            if (currentSlideInfo != null){
                currentSlideInfo.popNode();
            }
            // Mirrors the opening switch in the placeholder handler: ids 405 and 462 close a
            // title, ids 459 and 460 close a header or footer and disable header mode, and ids 461
            // and 463 close a body outside notes.
            switch (currentType){
                case 405:
                case 462:
                    extractContext.endSlideTitle();
                    break;
                case 459:
                    extractContext.endHeaderFooter();
                    eventHandler.disableHeader();
                    break;
                case 460:
                    extractContext.endHeaderFooter();
                    eventHandler.disableHeader();
                    break;
                case 461:
                case 463:
                    if (!inNotesContext){
                        extractContext.endSlideBody();
                    }
                    break;
            }
            currentType = 464;
            collectingPlaceholder = false;
        }
        
        /**
         * Time nodes whose type is one of the six listed ids only set a debug target; the element
         * is forwarded unchanged.
         */
        @Override
        public void handleCommonTimeNode(int id, ElementInfo context, CommonTimeNode timeNode) throws IOException {
            timeNode.readAttributes();
            if (timeNode.hasNodeType){
                switch (timeNode.nodeType){
                case 126:
                case 131:
                    scrubContext.debug.setDebugTarget("Has Animations");
                    break;
                case 127:
                case 128:
                case 132:
                case 133:
                    scrubContext.debug.setDebugTarget("Has Animations");
                }
            }
            super.handleCommonTimeNode(id, context, timeNode);
        }
        
        /**
         * Each background starts from a clean color. When shade-to-title is set and true, a
         * transparent Paint(0, 0, 0) is prepared instead of the collected color.
         */
        @Override
        public void handleBackgroundPropertiesHandler(int id, ElementInfo context, BackgroundPropertiesHandler background) throws IOException {
            super.handleBackgroundPropertiesHandler(id, context, background);
            background.readAttributes();
            pendingStyle = null;
            eventHandlerChain.resetColor();
            if (currentSlideInfo != null && background.shadeToTitleSet && background.shadeToTitle){
                pendingStyle = new Paint(0, 0, 0);
                pendingStyle.transparent = true;
            }
        }
        
        /**
         * Without a prepared paint, the color gathered by the chain while the background streamed
         * is used; a non-null result becomes the slide style that useBgFill shapes clone.
         */
        @Override
        public void endBackgroundPropertiesHandler(int num, ElementInfo context) throws IOException {
            super.endBackgroundPropertiesHandler(num, context);
            if (pendingStyle == null){
                pendingStyle = eventHandlerChain.currentColor();
            }
            if (pendingStyle != null){
                currentSlideInfo.style = pendingStyle;
            }
            pendingStyle = null;
        }

        /**
         * A placeholder without a type keeps the current type, and without an index it uses -1;
         * both key the current node. Inside a collected shape, for example, type 459 opens a
         * HEADER section and enables header mode until the shape ends, while unlisted types turn
         * inline runs back on.
         */
        @Override
        public void handleTimeTargetElementHandler(int id, ElementInfo context, PlaceholderElement placeholderSource) throws IOException {
            placeholderSource.readAttributes();
            super.handleTimeTargetElementHandler(id, context, placeholderSource);
            if (placeholderSource.hasType){
                currentType = placeholderSource.type;
            }
            long currentIndex = -1L;
            if (placeholderSource.hasIndex){
                currentIndex = placeholderSource.index;
            }
            if (currentSlideInfo != null){
                currentSlideInfo.setNodeKey(currentType, currentIndex);
            }
            eventHandlerChain.disableInlineRun();
            if (collectingPlaceholder){
                switch (currentType){
                case 405:
                case 462:
                    extractContext.startSlideTitle();
                    break;
                case 459:
                    extractContext.startHeaderFooter(HeaderFooterElementType.HEADER, -1L);
                    eventHandler.enableHeader();
                    break;
                case 460:
                    extractContext.startHeaderFooter(HeaderFooterElementType.FOOTER, -1L);
                    eventHandler.enableHeader();
                    break;
                case 461:
                case 463:
                    if (!inNotesContext){
                        extractContext.startSlideBody();
                    }
                    break;
                default:
                    eventHandlerChain.enableInlineRun();
                }
            }
        }
        
        /**
         * Each picture is one extract frame and one node on the context stack, both closed in the
         * end handler.
         */
        @Override
        public void handlePictureHandler(int id, ElementInfo context, ShapePropertiesHandler2 shapePropsSource) throws IOException {
            super.handlePictureHandler(id, context, shapePropsSource);
            if (currentSlideInfo != null){
                currentSlideInfo.appendNode(id);
            }
            extractContext.startFrame();
        }
        
        @Override
        public void endPictureHandler(int num, ElementInfo context) throws IOException {
            super.endPictureHandler(num, context);
            if (currentSlideInfo != null){
                currentSlideInfo.popNode();
            }
            extractContext.endFrame();
        }
        
        /**
         * Collection starts before the element is forwarded, so the frame's own output is
         * buffered; endCollecting later writes it or drops it according to visible.
         */
        @Override
        public void handleTimeConditionHandler(int id, ElementInfo context, GraphicDataHandler graphicDataSource) throws IOException {
            if (xmlEventHandler != null){
                xmlEventHandler.startCollecting();
            }
            super.handleTimeConditionHandler(id, context, graphicDataSource);
            if (currentSlideInfo != null){
                currentSlideInfo.appendNode(id);
            }
            visible = true;
            extractContext.startFrame();
        }
        
        @Override
        public void endTimeConditionHandler(int id, ElementInfo context) throws IOException {
            super.endTimeConditionHandler(id, context);
            extractContext.endFrame();
            if (xmlEventHandler != null){
                xmlEventHandler.endCollecting(visible);
            }
            if (currentSlideInfo != null){
                currentSlideInfo.popNode();
            }
        }
        
        /**
         * The first list style seen in a part creates defaultStyles and hands it to the chain to
         * fill. Later ones set the style set to null, so the stored defaults are not overwritten,
         * and every end resets it to null.
         */
        @Override
        public void handleParallelTimeNodeHandler(int id, ElementInfo context, TextListStyleHandler textStyle) throws IOException {
            super.handleParallelTimeNodeHandler(id, context, textStyle);
            if (currentSlideInfo != null && eventHandlerChain != null){
                if (currentSlideInfo.defaultStyles == null){
                    currentSlideInfo.defaultStyles = new LineStyles();
                    eventHandlerChain.setStyleSet(currentSlideInfo.defaultStyles);
                } else {
                    eventHandlerChain.setStyleSet((LineStyles)null);
                }
            }
        }
        
        @Override
        public void endParallelTimeNodeHandler(int num, ElementInfo context) throws IOException {
            super.endParallelTimeNodeHandler(num, context);
            if (currentSlideInfo != null && eventHandlerChain != null){
                eventHandlerChain.setStyleSet((LineStyles)null);
            }
        }

        /**
         * Smart tags are always flagged, and their part is marked when found. When copying under
         * SCRUB, the part is recorded as written, its relationship is removed and the element is
         * muted until the end handler restores output.
         */
        @Override
        public void handleSmartTagsHandler(int id, ElementInfo context, IdAttributeHandler3 smartTags) throws IOException {
            smartTags.readIdAttribute();
            scrubContext.hasSmartTags = true;
            ElementSource smartTagsPart = parentPart.findPart(smartTags.idValue);
            if (smartTagsPart != null){
                ElementStates.markEnabled(officeDocument.getArchive(), smartTagsPart.getPartName());
            }
            if (partHandler != null && (xmlEventHandler != null) && (scrubContext.actionSmartTags == ScrubOption.Action.SCRUB)){
                scrubContext.scrubbedSmartTags = true;
                if (smartTagsPart != null){
                    officeDocumentScrubber.addWrittenPart(smartTagsPart.getPartName());
                }
                partHandler.getPart().removeById(smartTags.idValue);
                scrubContext.scrubbedSmartTags = true;
                xmlEventHandler.outputOff();
            }
            super.handleSmartTagsHandler(id, context, smartTags);
        }
        
        @Override
        public void endSmartTagsHandler(int num, ElementInfo context) throws IOException {
            super.endSmartTagsHandler(num, context);
            if (partHandler != null && (xmlEventHandler != null) && (scrubContext.actionSmartTags == ScrubOption.Action.SCRUB)){
                xmlEventHandler.outputOn();
            }
        }
    }

    /**
     * Filters the copied view properties: outline entries whose slide target is missing or was
     * recorded as written are muted, so dropped hidden slides leave no entries behind.
     */
    class ViewPropsHandler extends ElementWriter {

        private ElementSource part;
        private PartHandler partWriter;

        public ViewPropsHandler(ParentedTransform transform, ElementSource viewPropsSource, PartHandler viewPropsWriter){
            super(transform);
            part = viewPropsSource;
            partWriter = viewPropsWriter;
        }

        @Override
        public void handleOutlineViewSlideEntryHandler(int id, ElementInfo context, CollapsibleIdHandler slideIndex) throws IOException {
            slideIndex.bindAttributes();
            if (slideIndex.hasId){
                ElementSource slidePart = part.findPart(slideIndex.id2);
                if (officeDocumentScrubber != null && (xmlEventHandler != null)){
                    if (slidePart == null || officeDocumentScrubber.isWritten(slidePart.getPartName())){
                        xmlEventHandler.outputOff();
                    }
                }
            }
            super.handleOutlineViewSlideEntryHandler(id, context, slideIndex);
        }

        @Override
        public void endOutlineViewSlideEntryHandler(int id, ElementInfo context) throws IOException {
            super.endOutlineViewSlideEntryHandler(id, context);
            if ((xmlEventHandler != null)){
                xmlEventHandler.outputOn();
            }
        }

    }

    /**
     * Used only in the first pass over the root part; it turns the slide size extent into bounds
     * at origin 0, 0.
     */
    class PresentationPropsHandler extends ElementWriter {

        public PresentationPropsHandler(ParentedTransform transform){
            super(transform);
        }

        @Override
        public void handleSlideSizeHandler(int id, ElementInfo context, PresentationExtent extent) throws IOException {
            super.handleSlideSizeHandler(id, context, extent);
            extent.readAttributes();
            slideSize = new Bounds(0L, 0L, extent.extentX, extent.extentY);
        }
  
    }

    /**
     * Attaches user provider data to the most recently added comment author: providerIdExt
     * receives the element's providerId, and providerId receives its userId.
     */
    class CommentAuthorsHandler extends PptMainForwardingHandler {

        private ElementSource part;
        private PartHandler partWriter; 
        ParentedTransform parent;

        public CommentAuthorsHandler(ParentedTransform transform, ElementSource commentAuthorsSource, PartHandler commentAuthorsWriter) throws IOException{
            super(transform);
            part = commentAuthorsSource;
            partWriter = commentAuthorsWriter;
            parent = transform;
        }

        @Override
        public void onStartChild(int id, ElementInfo context , UserProviderHandler userProvider) throws IOException {
            userProvider.readAttributes();
            // An empty author list means no author element has opened yet, so the data is dropped.
            if (commentAuthors.size()>0){
                CommentAuthor currentAuthor = commentAuthors.get(commentAuthors.size() - 1);
                currentAuthor.providerIdExt = userProvider.providerId;
                currentAuthor.providerId = userProvider.userId;
            }
            super.onStartChild(id, context, userProvider);
        }

    }
    
    /**
     * Whether an author name is a user name: not empty, and not the placeholder that a user name
     * scrub gives the author at this 1-based position of the list.
     */
    private static boolean isUserName(String name, int position){
        // For example, at position 2 the name "UnknownUser2" and an empty name are not user names,
        // while "UnknownUser1" is one.
        return name != null && !name.equals("") && !name.equals("UnknownUser" + position);
    }

    /**
     * Per-author record filled from the authors part; comments match authorId against their own
     * author id.
     */
    private class CommentAuthor{
        long authorId;
        String userName;
        String initials;
        String providerId;
        String providerIdExt;
        String guid;        
    }
    
}
