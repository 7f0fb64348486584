/*
 * Writes presentation packages: assemble merges every listed presentation into one package, and
 * each listed JPEG becomes a slide built from a template slide, while disassemble writes each
 * slide of the current package as a package of its own. processPresentation streams a presentation
 * part through SlideCollector and StreamSnapshot, which gather slide relationship ids, slide size,
 * custom shows and the default text style. flushPaths then hands each slide to the nested
 * DocumentWriter, which copies it and every part it relates to, renumbering copies and reusing
 * matching ones. finish writes presentation.xml from that record, and with animation simulation
 * on, one slide copy is written per distinct animation state.
 */
package net.solbero.transform.ppt12;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;
import java.util.TreeSet;

import net.solbero.FormatDetector;
import net.solbero.ScrubFilter;
import net.solbero.StreamIdResult;
import net.solbero.api.FileFormat;
import net.solbero.api.SimpleChannel;
import net.solbero.api.options.FileOptionValue;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.BufferedChannelStream;
import net.solbero.core.FileDataStream;
import net.solbero.core.FormatDescriptor;
import net.solbero.core.MemoryStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.TransformRegistry;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlProlog;
import net.solbero.core.xml.XmlWriter;
import net.solbero.core.xml.xsd.StringBinding2;
import net.solbero.core.xml.xsd.XsdEventForwarder;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.msoox.OpcPackage;
import net.solbero.transform.msoox.OpcRelationships;
import net.solbero.transform.msoox.PackageWriter;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.Relationship;
import net.solbero.transform.xsd.openxml.drawing.main.TextBodyProperties;
import net.solbero.transform.xsd.openxml.drawing.main.ComplexContentHandler;
import net.solbero.transform.xsd.openxml.drawing.main.DrawingMainTypeNameWriter;
import net.solbero.transform.xsd.openxml.drawing.main.DrawingMainSequenceHandler3;
import net.solbero.transform.xsd.openxml.drawing.main.ElementEventWriter;
import net.solbero.transform.xsd.openxml.drawing.main.ChildSequenceHandler5;
import net.solbero.transform.xsd.openxml.drawing.main.DrawingGroupHandler;
import net.solbero.transform.xsd.openxml.drawing.main.BwModeElementHandler;
import net.solbero.transform.xsd.openxml.drawing.main.Transform2DHandler;
import net.solbero.transform.xsd.openxml.drawing.main.LineProperties;
import net.solbero.transform.xsd.openxml.drawing.main.NonVisualPropsElement;
import net.solbero.transform.xsd.openxml.drawing.main.IntAttributeBinding;
import net.solbero.transform.xsd.openxml.drawing.main.PointType;
import net.solbero.transform.xsd.openxml.drawing.main.ExtentHandler;
import net.solbero.transform.xsd.openxml.drawing.main.ValueEnumeration;
import net.solbero.transform.xsd.openxml.drawing.main.Shape3D;
import net.solbero.transform.xsd.openxml.drawing.main.BwModeAttributeHandler;
import net.solbero.transform.xsd.openxml.drawing.main.ChildSequence;
import net.solbero.transform.xsd.openxml.drawing.main.TextCharacterProperties;
import net.solbero.transform.xsd.openxml.drawing.main.OneChildHandler;
import net.solbero.transform.xsd.openxml.drawing.main.FlagElementHandler2;
import net.solbero.transform.xsd.openxml.drawing.main.Transform2D;
import net.solbero.transform.xsd.openxml.presentation.TransitionFilterElement;
import net.solbero.transform.xsd.openxml.presentation.AnimateHandler;
import net.solbero.transform.xsd.openxml.presentation.AnimationRange;
import net.solbero.transform.xsd.openxml.presentation.CommandElement;
import net.solbero.transform.xsd.openxml.presentation.CommonTimeNode;
import net.solbero.transform.xsd.openxml.presentation.CustomGeometryPathHandler;
import net.solbero.transform.xsd.openxml.presentation.ElementChoiceHandler;
import net.solbero.transform.xsd.openxml.presentation.ElementIdHandler;
import net.solbero.transform.xsd.openxml.presentation.SpidAttributeHandler;
import net.solbero.transform.xsd.openxml.presentation.ElementWriter;
import net.solbero.transform.xsd.openxml.presentation.GraphicDataHandler;
import net.solbero.transform.xsd.openxml.presentation.TextStyleHandler;
import net.solbero.transform.xsd.openxml.presentation.GroupShapeProperties;
import net.solbero.transform.xsd.openxml.presentation.IdAttributeHandler4;
import net.solbero.transform.xsd.openxml.presentation.IdAttributeHandler5;
import net.solbero.transform.xsd.openxml.presentation.MsooxPresentationTransform;
import net.solbero.transform.xsd.openxml.presentation.PointElement;
import net.solbero.transform.xsd.openxml.presentation.PresentationExtent;
import net.solbero.transform.xsd.openxml.presentation.GroupHandler;
import net.solbero.transform.xsd.openxml.presentation.ShapeHandler;
import net.solbero.transform.xsd.openxml.presentation.PlaceholderElement;
import net.solbero.transform.xsd.openxml.presentation.ShapePropertiesHandler;
import net.solbero.transform.xsd.openxml.presentation.ShapePropertiesHandler2;
import net.solbero.transform.xsd.openxml.presentation.StringValueHandler;
import net.solbero.transform.xsd.openxml.presentation.TimeRangeHandler;
import net.solbero.transform.xsd.openxml.presentation.TransitionAdvance;
import net.solbero.transform.xsd.openxml.presentation.ZoomContentsHandler;
import net.solbero.transform.zip.custom.ZipStorage;
import net.solbero.transform.zip.custom.ZipStorageTransform;

/**
 * Call setContext and setExportHost and then assemble, or setCurrentPackage and setExportHost and
 * then disassemble; both routes end in processPresentation, and the fields below carry what the
 * presentation parse found over to the nested writer.
 */
public class PresentationExporter
{
    /**
     * Parent passed to each transform created here and to every DocumentWriter; copyPart also logs
     * its missing-part warnings through it.
     */
    ProcessingTransform transform;
    /**
     * Request options for assemble are read from context.request, and the motion-path code sets a
     * target on context.debug, so it must be non-null before assemble runs.
     */
    ScrubFilter context = null;
    /**
     * Written fully qualified because inside this class the simple name DocumentWriter means the
     * nested private writer; each nested writer opens its output stream from this host and ends
     * the document through it.
     */
    net.solbero.DocumentWriter exportHost = null;
    boolean ready = false;
    private Storage source;
    /**
     * Factory for the XmlWriter and for the foreign element types (off, ln, solidFill, schemeClr,
     * satMod, rPr) that the slide rewriters emit.
     */
    private final TransformLookup xmlFactory =
        new TransformRegistry(this.transform);
    /**
     * Package whose presentation part processPresentation reads; assemble replaces it for every
     * input, and DocumentWriter.addSourcePackage takes it as the copy source.
     */
    private OpcPackage currentPackage = null;
    /**
     * The single writer that collects every input during assemble; null means disassemble mode,
     * where flushPaths builds, finishes and drops a fresh writer for each slide.
     */
    private DocumentWriter writer = null;
    /**
     * Event cursor over the presentation part; touching its subtree drives the handlers registered
     * on it.
     */
    XmlCursor sink;
    /**
     * Reader of the presentation part, kept in a field so StreamSnapshot can seek back in it and
     * copy raw bytes during the parse.
     */
    RandomAccessReader sourceStream;
    /**
     * Slide size from the first parsed presentation that declares one; both stay 0 until then, and
     * the motion-path code multiplies relative path coordinates by them.
     */
    int slideWidth = 0;
    int slideHeight = 0;
    /**
     * Size type code from that same presentation; writePresentation maps codes 339 to 354 to type
     * names and omits the attribute for any other value.
     */
    int slideSizeType = 0;
    /**
     * Largest custom show id seen so far, starting at -1 before any is read.
     */
    int customShowMax = -1;
    /**
     * Custom show ids from all inputs; the TreeSet drops duplicates, so writePresentation emits
     * each id once in ascending order.
     */
    private final TreeSet<Long> customShowIds = new TreeSet<Long>();
    /**
     * Raw bytes of the first default text style found; while null, writePresentation writes a
     * built-in nine-level style instead.
     */
    byte[] defaultTextStyleBytes;
    /**
     * Read from the request in assemble; when true, slides are expanded per animation step and the
     * writers strip or rewrite animation markup.
     */
    boolean simulateAnimations = false;

    public void setSource(Storage source) throws IOException
    {
        this.source = source;
    }

    public void setContext(ScrubFilter context) throws IOException
    {
        this.context = context;
    }

    /**
     * Sets the export host.
     *
     * @param exportHost the export host
     */
    public void setExportHost(net.solbero.DocumentWriter exportHost)
        throws IOException
    {
        this.exportHost = exportHost;
    }

    /**
     * Must be called before disassemble, which reads the root part of this package; assemble
     * overwrites it for each input.
     */
    public void setCurrentPackage(OpcPackage currentPackage)
    {
        this.currentPackage = currentPackage;
    }

    /**
     * Wraps the option's data in a random-access reader by its type code: 1 a File that must
     * exist, 3 an InputStream that must be a FileInputStream, 4 a FileChannel, 5 a ByteBuffer, 6 a
     * SimpleChannel that supports reading; codes 2 and 7, unknown codes and a null option all
     * throw.
     */
    protected RandomAccessReader openSource(FileOptionValue option)
        throws IOException
    {
        if (option == null)
            throw new IllegalArgumentException("The SourceDocument in must be set.");
        RandomAccessReader stream;
        switch (option.getType())
        {
        case 1:
            if (!option.getFile().exists())
                throw new IllegalArgumentException("File provided to SourceDocument must exist.");
            stream = new FileDataStream(option.getFile());
            break;
        case 2:
            throw new IllegalArgumentException("SourceDocument may not currently be an URL");
        case 3:
            // FileDataStream is built from the stream's channel, so only a FileInputStream, which
            // exposes one, is accepted here.
            if (option.getInputStream() instanceof FileInputStream)
            {
                FileInputStream dataStream = (FileInputStream) option.getInputStream();
                stream = new FileDataStream(dataStream.getChannel());
                break;
            }
            throw new IllegalArgumentException("SourceDocument currently only supports the FileInputStream subclass of InputStream");
        case 4:
            stream = new FileDataStream(option.getFileChannel());
            break;
        case 5:
            // The data is read straight from the supplied buffer, with no file involved.
            stream = new MemoryStream(option.getByteBuffer());
            break;
        case 6:
            {
                SimpleChannel channel = option.getSimpleChannel();
                // bit 1 marks read support
                if ((channel.supports() & 1) == 1)
                {
                    stream = new BufferedChannelStream(channel);
                    break;
                }
                throw new TransformException("The SimpleChannel provided through the SourceDocument option must support read");
            }
        case 7:
            throw new IllegalArgumentException("SourceDocument may not be an OutputStream");
        default:
            throw new IllegalArgumentException("The SourceDocument option is of unknown type");
        }
        return stream;
    }

    /**
     * Only stores the parent transform; setContext and setExportHost must follow before any
     * export.
     */
    public PresentationExporter(ProcessingTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Assemble all documents of the file list into one presentation.
     */
    public void assemble() throws IOException
    {
        int index = 0;
        RandomAccessReader templateStream = null;
        ZipStorage templateStorage = null;
        // The output document is opened on the export host here, before any input is read, so the
        // parts of every input land in the same package.
        writer = new DocumentWriter(transform);
        FileOptionValue[] files = context.request.getOption(SecureOptions.AssembleFileList);
        // Read before any slide is handled, because copyPart, flushPaths and the id-list writer
        // all branch on this flag.
        simulateAnimations = context.request.getOption(SecureOptions.SimulatePowerPointAnimationsDuringAssembly);
        for (; files != null && index < files.length; index++)
        {
            RandomAccessReader input = null;
            File file = files[index].getFile();
            // A file that does not exist leaves input null, which the check below reports with the
            // file's name.
            if (file.exists())
                input = openSource(files[index]);
            if (input == null)
                throw new TransformException("The input document '" + file.getName() + "' could not be opened");
            // Detection may advance the reader, so the position is set back to 0 before the zip or
            // image data is read in full.
            StreamIdResult idResult = new FormatDetector().check(input);
            input.setPosition(0L);
            // Only JPEG input takes the image route; every other format is opened as a zip package
            // and must prove to be a presentation.
            if ((FormatDescriptor) idResult.format == FileFormat.JPEG)
            {
                // Images are placed on slides copied from a template presentation
                if (templateStorage == null)
                {
                    File templateFile = new File("c:\\imageTemplate.pptx");
                    templateStream = new FileDataStream(templateFile);
                    ZipStorageTransform zipTransform = new ZipStorageTransform(transform);
                    if (zipTransform != null)
                    {
                        zipTransform.setSource(templateStream);
                        templateStorage = (ZipStorage) zipTransform.getSink();
                    }
                }
                // When the first input is an image, the template package becomes the source, so
                // document properties, presProps and tableStyles come from it, and the master
                // behind its first slide's layout is copied so image slides have a layout to
                // relate to.
                if (index == 0)
                {
                    currentPackage = new OpcPackage(templateStorage, transform);
                    writer.addSourcePackage(currentPackage);
                    ElementSource firstSlide = currentPackage.getPart("/slides/slide1.xml");
                    writer.linkLayoutMaster(firstSlide);
                }
                // Each image becomes one slide built from the template's first slide plus a new
                // media part holding the JPEG bytes.
                if (templateStream != null)
                    writer.addImageSlide(templateStorage, input);
            }
            else
            {
                ZipStorageTransform zipTransform = new ZipStorageTransform(transform);
                if (zipTransform == null)
                    throw new TransformException("The input document '" + file.getName()
                                                 + "' is not a Microsoft Office 2007 Presentation");
                zipTransform.setSource(input);
                ZipStorage storage = (ZipStorage) zipTransform.getSink();
                // The root part's content type decides whether the package is accepted:
                // presentation, slideshow, macro-enabled presentation and template main parts
                // pass; anything else throws with the part name and the type.
                OpcPackage opcPackage = new OpcPackage(storage, transform);
                String contentType = opcPackage.getRootContentType();
                if (!contentType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml")
                    && !contentType.equals("application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml")
                    && !contentType.equals("application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml")
                    && !contentType.equals("application/vnd.openxmlformats-officedocument.presentationml.template.main+xml"))
                    throw new TransformException("The input document '" + file.getName() + "' with part '"
                                                 + opcPackage.getRootPart().getPartName() + "' has a content type '"
                                                 + contentType + "' that is unknown");
                // The package must be both currentPackage and the writer's source before
                // processPresentation, which reads the former and copies parts out of the latter.
                currentPackage = opcPackage;
                writer.addSourcePackage(currentPackage);
                processPresentation();
            }
            // flushPaths has already copied the deferred slide relationships of this package, so
            // the input can be closed before the next one is opened.
            input.close();
        }
        // Writes presentation.xml and its relationships from everything registered, then finishes
        // the archive; clearing the field returns the exporter to the no-assembly state.
        writer.finish();
        writer = null;
        // The template storage and stream are closed only after the output is complete, since each
        // image slide read parts from the template.
        if (templateStorage != null)
            templateStorage.finishArchive();
        if (templateStream != null)
            templateStream.close();
    }

    /**
     * Disassemble the current package into one exported presentation per slide.
     */
    public void disassemble() throws IOException
    {
        // Without an assembly writer, processPresentation writes each slide to its own document.
        writer = null;
        // Each slide then opens and finishes its own export document on the host, so the host sees
        // one started document per slide.
        processPresentation();
    }

    /**
     * Read the presentation part of the current package and add its slides.
     */
    public void processPresentation() throws IOException
    {
        ElementSource rootPart = currentPackage.getRootPart();
        sourceStream = rootPart.openStream();
        // A null stream means the root part cannot be read, which throws with the part name.
        if (sourceStream == null)
            throw new TransformException("Cannot find the office document " + rootPart.getPartName());
        MsooxPresentationTransform presentationTransform = new MsooxPresentationTransform(transform);
        presentationTransform.setSource(sourceStream);
        sink = (XmlCursor) presentationTransform.getSink();
        // Both handlers are registered on the same cursor: the collector gathers slide ids, size
        // and custom shows, and the snapshot copies the default text style bytes from
        // sourceStream.
        SlideCollector collector = new SlideCollector(presentationTransform);
        StreamSnapshot snapshot = new StreamSnapshot(presentationTransform);
        sink.setEventHandler(collector);
        sink.setEventHandler(snapshot);
        // Drives the whole parse synchronously; every handler runs while this call is on the
        // stack.
        sink.touchSubtree(true);
        // Slides are written in the order their ids appeared in the presentation part.
        collector.flushPaths();
        sourceStream.close();
    }

    /**
     * Document writer class.  This class creates the new document from the
     * parts of the source packages.
     */
    private class DocumentWriter
    {
        PackageWriter packageWriter;
        /**
         * Export stream obtained from the host; finish closes it after the archive is finished.
         */
        WritableStream outputStream;
        ZipStorage zipSink;
        /**
         * Package currently being copied from; its archive supplies the CRCs, sizes and streams of
         * every copied part.
         */
        OpcPackage sourcePackage;
        /**
         * Root presentation part of sourcePackage; the slide relationship ids passed to addSlide
         * and scanSlide are looked up on it.
         */
        ElementSource sourcePart;
        /**
         * Slides added so far; each new slide's entry id is this count, and writeSlideIdList walks
         * ids 1 up to this value to fix the slide order.
         */
        private int slideCount = 0;
        /**
         * Set after the first package's document properties are copied, so later packages do not
         * replace them.
         */
        private boolean exportedMaster = false;
        /**
         * When set, finish skips endExportDocument on the host.
         */
        boolean documentEnded;
        /**
         * Each of these is set once a package supplied the part, so it is copied only from the
         * first package that has it and then related from presentation.xml.
         */
        private boolean hasPresProps = false;
        private boolean hasTableStyles = false;
        /**
         * When set, writePresentation adds a commentAuthors relationship; copyPart itself returns
         * null for comment and comment-author parts.
         */
        private boolean hasCommentAuthors = false;
        private boolean hasHandout = false;
        /**
         * Every copied or registered part, grouped by relationship type in copy order; list sizes
         * choose the number in new part names, and the slide and master lists become the id lists
         * of presentation.xml.
         */
        private Map<String, ArrayList<PartEntry>> partsByType;
        /**
         * Next id to hand to a master or layout; recomputed from partsByType each time a master is
         * copied and advanced by MasterIdAssigner.
         */
        private long nextSlideId;
        /**
         * New path of the master copied last; a layout's relationship back to its master points
         * here instead of recursing into another master copy.
         */
        private String currentSlidePath;
        /**
         * New path of the slide copied last; a notes slide's relationship back to its slide points
         * here.
         */
        private String currentNotesPath;
        /**
         * Bounds of the latest TextData, GeometryData or EffectData created during a scan;
         * ShapeCollector.handleTransitionHandler stores corner points into it.
         */
        private EffectBounds currentBounds;
        /**
         * Stack of frames for the shapes being rewritten; created fresh for each slide copy that
         * uses the animation pipeline, pushed and popped by SlideStructureTracker and read by
         * AnimationShapeAdjuster.
         */
        Stack<ShapeFrame> frameStack = null;
        /**
         * Shared by AnimationShapeAdjuster and TextSuppressor: while true, string values of the
         * current DrawingGroupHandler element are blanked.
         */
        boolean suppressText = false;
        /**
         * True while the current DrawingGroupHandler element belongs to a layer shape; each run
         * then starts with suppressOutput copied from it.
         */
        boolean suppressShapes = false;
        /**
         * Pending mark for the current run; the first rPr or text that applies it clears it, so a
         * run gets at most one mark.
         */
        boolean suppressOutput = false;
        // Cache of the shape groups found in the slide layouts
        HashMap<String, ArrayList<ArrayList<ShapeRecord>>> layoutCache =
            new HashMap<String, ArrayList<ArrayList<ShapeRecord>>>();
        /**
         * Shape id to placeholder index, filled while a part is scanned; StateTracker clears it at
         * the start of each scan.
         */
        private HashMap<Long, Long> slideIdMap = new HashMap<Long, Long>();
        /**
         * Id from the non-visual properties of the shape being scanned; text and placeholder
         * events are attributed to this shape.
         */
        long currentPartId;
        /**
         * True between handle and enterDrawingGroupHandler for a DrawingGroupHandler element, so
         * only strings inside such an element affect text ranges.
         */
        private boolean inTextNode;
        /**
         * Count of DrawingGroupHandler elements finished in the current shape, 0 for the first;
         * compared against the text ranges of shape records.
         */
        int slideIndex = 0;

        /**
         * Opens a new export document on the host; every part written later goes into the zip
         * built over that stream.
         */
        DocumentWriter(ParentedTransform parent) throws IOException
        {
            outputStream = exportHost.startExportDocument(FileFormat.POWERPOINT2007, (String) null);
            if (outputStream == null)
                throw new TransformException("Could not create export document stream.");
            zipSink = ZipStorage.fromStream(outputStream);
            packageWriter = new PackageWriter(parent, zipSink);
            partsByType = new TreeMap<String, ArrayList<PartEntry>>();
        }

        /**
         * Switches the copy source; only the first package's document properties are copied, while
         * presProps and tableStyles come from the first package that has each of them.
         */
        void addSourcePackage(OpcPackage newPackage) throws IOException
        {
            this.sourcePackage = newPackage;
            sourcePart = newPackage.getRootPart();
            if (!exportedMaster)
            {
                exportedMaster = true;
                packageWriter.copyDocumentProperties(this.sourcePackage);
            }
            if (!hasPresProps && packageWriter.copyRequiredPart(this.sourcePackage, "/ppt/presProps.xml",
                    "application/vnd.openxmlformats-officedocument.presentationml.presProps+xml"))
                hasPresProps = true;
            if (!hasTableStyles && packageWriter.copyRequiredPart(this.sourcePackage, "/ppt/tableStyles.xml",
                    "application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml"))
                hasTableStyles = true;
        }

        /**
         * Order matters: the presentation part must be created before writeAll writes the package,
         * and the archive must be finished before its stream is closed.
         */
        void finish() throws IOException
        {
            writePresentation();
            packageWriter.writeAll();
            zipSink.finishArchive();
            outputStream.close();
            if (!documentEnded)
                exportHost.endExportDocument();
        }

        /**
         * Write out the presentation part
         */
        void writePresentation() throws IOException
        {
            // Registers /ppt/presentation.xml under the office-document relationship type; its
            // stream receives the markup and its part collects the relationships.
            PartHandler targetHandler = packageWriter.createRelatedPart("/ppt/presentation.xml",
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml", true);
            WritableStream writer = targetHandler.getStream();
            OpcRelationships part = targetHandler.getPart();
            writeText(writer, "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><p:presentation xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\">");
            // Each list writer returns the next free relationship number, which is threaded into
            // the next one.
            int relIndex = writeMasterIdList(writer, part, 1);
            // firstId 0 leaves out the id attribute, so these two lists carry relationship ids
            // only.
            relIndex = writeIdList(writer, part, "notesMaster",
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster", 0L, 0, relIndex);
            relIndex = writeIdList(writer, part, "handoutMaster",
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships/handoutMaster", 0L, 0, relIndex);
            relIndex = writeSlideIdList(writer, part, relIndex);
            // Width and height come from the first presentation that declared a size, or stay 0
            // when none did.
            writeText(writer, "<p:sldSz cx=\"" + slideWidth + "\" cy=\"" + slideHeight + "\"");

            String sizeType = null;
            // Only codes 339 to 354 have a type name; any other code writes no type attribute at
            // all.
            switch (slideSizeType)
            {
                case 339:
                    sizeType = "screen4x3";
                    break;
                case 340:
                    sizeType = "letter";
                    break;
                case 341:
                    sizeType = "A4";
                    break;
                case 342:
                    sizeType = "35mm";
                    break;
                case 343:
                    sizeType = "overhead";
                    break;
                case 344:
                    sizeType = "banner";
                    break;
                case 345:
                    sizeType = "custom";
                    break;
                case 346:
                    sizeType = "ledger";
                    break;
                case 347:
                    sizeType = "A3";
                    break;
                case 348:
                    sizeType = "B4ISO";
                    break;
                case 349:
                    sizeType = "B5ISO";
                    break;
                case 350:
                    sizeType = "B4JIS";
                    break;
                case 351:
                    sizeType = "B5JIS";
                    break;
                case 352:
                    sizeType = "hagakiCard";
                    break;
                case 353:
                    sizeType = "screen16x9";
                    break;
                case 354:
                    sizeType = "screen16x10";
                    break;
                default:
                    break;
            }
            if (sizeType != null)
                writeText(writer, " type=\"" + sizeType + "\"");
            writeText(writer, "/>");
            // The notes size takes the smaller slide dimension as cx and the larger as cy; a
            // 9144000 by 6858000 slide gives cx=6858000 and cy=9144000.
            writeText(writer, "<p:notesSz cx=\"" + (slideWidth < slideHeight ? slideWidth : slideHeight) +
                      "\" cy=\"" + (slideWidth > slideHeight ? slideWidth : slideHeight) + "\"/>");
            // Each distinct custom show id gets an empty show named from id+1, so id 0 becomes
            // Custom Show1 with id 0; slide membership is not carried over.
            if (!customShowIds.isEmpty())
            {
                writeText(writer, "<p:custShowLst>");
                for (Long showId : customShowIds)
                {
                    long i = showId.longValue();
                    writeText(writer, "<p:custShow name=\"Custom Show" + (i + 1) + "\" id=\"" + i + "\">");
                    writeText(writer, "<p:sldLst>");
                    writeText(writer, "</p:sldLst>");
                    writeText(writer, "</p:custShow>");
                }
                writeText(writer, "</p:custShowLst>");
            }
            // The bytes copied by StreamSnapshot from the first presentation are written unchanged
            // right after this opening tag.
            if (defaultTextStyleBytes != null)
            {
                writeText(writer, "<p:defaultTextStyle>");
                writer.putBytes(defaultTextStyleBytes);
            }
            else
            {
                // Fallback when no input carried a default text style: nine levels whose left
                // margins step by 457200 from 0, all at size 1800 with the tx1 scheme colour.
                writeText(writer, "<p:defaultTextStyle>\n" +
                          "\t\t<a:defPPr>\n" +
                          "\t\t\t<a:defRPr lang=\"en-US\"/>\n" +
                          "\t\t</a:defPPr>\n" +
                          "\t\t<a:lvl1pPr marL=\"0\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" eaLnBrk=\"1\" latinLnBrk=\"0\" hangingPunct=\"1\">\n" +
                          "\t\t\t<a:defRPr sz=\"1800\" kern=\"1200\">\n" +
                          "\t\t\t\t<a:solidFill>\n" +
                          "\t\t\t\t\t<a:schemeClr val=\"tx1\"/>\n" +
                          "\t\t\t\t</a:solidFill>\n" +
                          "\t\t\t\t<a:latin typeface=\"+mn-lt\"/>\n" +
                          "\t\t\t\t<a:ea typeface=\"+mn-ea\"/>\n" +
                          "\t\t\t\t<a:cs typeface=\"+mn-cs\"/>\n" +
                          "\t\t\t</a:defRPr>\n" +
                          "\t\t</a:lvl1pPr>\n" +
                          "\t\t<a:lvl2pPr marL=\"457200\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" eaLnBrk=\"1\" latinLnBrk=\"0\" hangingPunct=\"1\">\n" +
                          "\t\t\t<a:defRPr sz=\"1800\" kern=\"1200\">\n" +
                          "\t\t\t\t<a:solidFill>\n" +
                          "\t\t\t\t\t<a:schemeClr val=\"tx1\"/>\n" +
                          "\t\t\t\t</a:solidFill>\n" +
                          "\t\t\t\t<a:latin typeface=\"+mn-lt\"/>\n" +
                          "\t\t\t\t<a:ea typeface=\"+mn-ea\"/>\n" +
                          "\t\t\t\t<a:cs typeface=\"+mn-cs\"/>\n" +
                          "\t\t\t</a:defRPr>\n" +
                          "\t\t</a:lvl2pPr>\n" +
                          "\t\t<a:lvl3pPr marL=\"914400\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" eaLnBrk=\"1\" latinLnBrk=\"0\" hangingPunct=\"1\">\n" +
                          "\t\t\t<a:defRPr sz=\"1800\" kern=\"1200\">\n" +
                          "\t\t\t\t<a:solidFill>\n" +
                          "\t\t\t\t\t<a:schemeClr val=\"tx1\"/>\n" +
                          "\t\t\t\t</a:solidFill>\n" +
                          "\t\t\t\t<a:latin typeface=\"+mn-lt\"/>\n" +
                          "\t\t\t\t<a:ea typeface=\"+mn-ea\"/>\n" +
                          "\t\t\t\t<a:cs typeface=\"+mn-cs\"/>\n" +
                          "\t\t\t</a:defRPr>\n" +
                          "\t\t</a:lvl3pPr>\n" +
                          "\t\t<a:lvl4pPr marL=\"1371600\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" eaLnBrk=\"1\" latinLnBrk=\"0\" hangingPunct=\"1\">\n" +
                          "\t\t\t<a:defRPr sz=\"1800\" kern=\"1200\">\n" +
                          "\t\t\t\t<a:solidFill>\n" +
                          "\t\t\t\t\t<a:schemeClr val=\"tx1\"/>\n" +
                          "\t\t\t\t</a:solidFill>\n" +
                          "\t\t\t\t<a:latin typeface=\"+mn-lt\"/>\n" +
                          "\t\t\t\t<a:ea typeface=\"+mn-ea\"/>\n" +
                          "\t\t\t\t<a:cs typeface=\"+mn-cs\"/>\n" +
                          "\t\t\t</a:defRPr>\n" +
                          "\t\t</a:lvl4pPr>\n" +
                          "\t\t<a:lvl5pPr marL=\"1828800\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" eaLnBrk=\"1\" latinLnBrk=\"0\" hangingPunct=\"1\">\n" +
                          "\t\t\t<a:defRPr sz=\"1800\" kern=\"1200\">\n" +
                          "\t\t\t\t<a:solidFill>\n" +
                          "\t\t\t\t\t<a:schemeClr val=\"tx1\"/>\n" +
                          "\t\t\t\t</a:solidFill>\n" +
                          "\t\t\t\t<a:latin typeface=\"+mn-lt\"/>\n" +
                          "\t\t\t\t<a:ea typeface=\"+mn-ea\"/>\n" +
                          "\t\t\t\t<a:cs typeface=\"+mn-cs\"/>\n" +
                          "\t\t\t</a:defRPr>\n" +
                          "\t\t</a:lvl5pPr>\n" +
                          "\t\t<a:lvl6pPr marL=\"2286000\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" eaLnBrk=\"1\" latinLnBrk=\"0\" hangingPunct=\"1\">\n" +
                          "\t\t\t<a:defRPr sz=\"1800\" kern=\"1200\">\n" +
                          "\t\t\t\t<a:solidFill>\n" +
                          "\t\t\t\t\t<a:schemeClr val=\"tx1\"/>\n" +
                          "\t\t\t\t</a:solidFill>\n" +
                          "\t\t\t\t<a:latin typeface=\"+mn-lt\"/>\n" +
                          "\t\t\t\t<a:ea typeface=\"+mn-ea\"/>\n" +
                          "\t\t\t\t<a:cs typeface=\"+mn-cs\"/>\n" +
                          "\t\t\t</a:defRPr>\n" +
                          "\t\t</a:lvl6pPr>\n" +
                          "\t\t<a:lvl7pPr marL=\"2743200\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" eaLnBrk=\"1\" latinLnBrk=\"0\" hangingPunct=\"1\">\n" +
                          "\t\t\t<a:defRPr sz=\"1800\" kern=\"1200\">\n" +
                          "\t\t\t\t<a:solidFill>\n" +
                          "\t\t\t\t\t<a:schemeClr val=\"tx1\"/>\n" +
                          "\t\t\t\t</a:solidFill>\n" +
                          "\t\t\t\t<a:latin typeface=\"+mn-lt\"/>\n" +
                          "\t\t\t\t<a:ea typeface=\"+mn-ea\"/>\n" +
                          "\t\t\t\t<a:cs typeface=\"+mn-cs\"/>\n" +
                          "\t\t\t</a:defRPr>\n" +
                          "\t\t</a:lvl7pPr>\n" +
                          "\t\t<a:lvl8pPr marL=\"3200400\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" eaLnBrk=\"1\" latinLnBrk=\"0\" hangingPunct=\"1\">\n" +
                          "\t\t\t<a:defRPr sz=\"1800\" kern=\"1200\">\n" +
                          "\t\t\t\t<a:solidFill>\n" +
                          "\t\t\t\t\t<a:schemeClr val=\"tx1\"/>\n" +
                          "\t\t\t\t</a:solidFill>\n" +
                          "\t\t\t\t<a:latin typeface=\"+mn-lt\"/>\n" +
                          "\t\t\t\t<a:ea typeface=\"+mn-ea\"/>\n" +
                          "\t\t\t\t<a:cs typeface=\"+mn-cs\"/>\n" +
                          "\t\t\t</a:defRPr>\n" +
                          "\t\t</a:lvl8pPr>\n" +
                          "\t\t<a:lvl9pPr marL=\"3657600\" algn=\"l\" defTabSz=\"914400\" rtl=\"0\" eaLnBrk=\"1\" latinLnBrk=\"0\" hangingPunct=\"1\">\n" +
                          "\t\t\t<a:defRPr sz=\"1800\" kern=\"1200\">\n" +
                          "\t\t\t\t<a:solidFill>\n" +
                          "\t\t\t\t\t<a:schemeClr val=\"tx1\"/>\n" +
                          "\t\t\t\t</a:solidFill>\n" +
                          "\t\t\t\t<a:latin typeface=\"+mn-lt\"/>\n" +
                          "\t\t\t\t<a:ea typeface=\"+mn-ea\"/>\n" +
                          "\t\t\t\t<a:cs typeface=\"+mn-cs\"/>\n" +
                          "\t\t\t</a:defRPr>\n" +
                          "\t\t</a:lvl9pPr>\n" +
                          "\t</p:defaultTextStyle>");
            }
            writeText(writer, "</p:presentation>");

            // These relationships have no element in the presentation body, so they are numbered
            // after all the id lists.
            if (hasPresProps)
            {
                part.add(new Relationship("rId" + relIndex, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps", "presProps.xml", false));
                relIndex++;
            }
            if (hasTableStyles)
            {
                part.add(new Relationship("rId" + relIndex, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles", "tableStyles.xml", false));
                relIndex++;
            }
            if (hasCommentAuthors)
            {
                part.add(new Relationship("rId" + relIndex, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors", "commentAuthors.xml", false));
                relIndex++;
            }
            // The theme relationship is added in every case and points at theme/theme1.xml.
            part.add(new Relationship("rId" + relIndex,
                                      "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme",
                                      "theme/theme1.xml",
                                      false));
            targetHandler.finish();
        }

        /**
         * Writes one sldMasterId per copied master in copy order, using each entry's id from
         * copyPart, and relates them to slideMasters/slideMaster1.xml, slideMaster2.xml and so on
         * by position. The stream is typed as a reader, but writeText casts it to WritableStream.
         */
        private int writeMasterIdList(RandomAccessReader writer, OpcRelationships releases,
                                      int nextRelId) throws IOException
        {
            String relType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster";
            ArrayList<PartEntry> masters = partsByType.get(relType);
            String elementName = "sldMaster";
            if (masters != null)
            {
                writeText(writer, "<p:" + elementName + "IdLst>");
                int i = 0;
                for (PartEntry as : masters)
                {
                    writeText(writer, "<p:" + elementName + "Id");
                    writeText(writer, " id=\"" + as.id + "\"");
                    String relId = "rId" + nextRelId;
                    writeText(writer, " r:id=\"" + relId + "\"/>");
                    // The part name comes from the last segment of the relationship type, here
                    // slideMaster.
                    String baseName = relType.substring(relType.lastIndexOf("/") + 1, relType.length());
                    String targetName = baseName + "s/" + baseName + (i + 1) + ".xml";
                    releases.add(new Relationship(relId, relType, targetName, false));
                    nextRelId++;
                    i++;
                }
                writeText(writer, "</p:" + elementName + "IdLst>");
            }
            return nextRelId;
        }

        /**
         * Slides are emitted in entry-id order: the outer loop asks for id 1, then 2, up to
         * slideCount, so a slide's place follows the order of addSlide and addImageSlide calls.
         * Entries with id 0, slides copied only as targets of other parts, follow at the end.
         * Element ids start at 256 and rise by one per written slide.
         */
        private int writeSlideIdList(RandomAccessReader writer, OpcRelationships releases,
                                     int nextRelId) throws IOException
        {
            String relType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide";
            ArrayList<PartEntry> slides = partsByType.get(relType);
            // Both variables refer to the same list.
            ArrayList<PartEntry> firstWriteSlides = partsByType.get(relType);
            String elementName = "sld";
            int elementId = 256;
            if (firstWriteSlides != null)
            {
                // The extra slide attributes below live in a namespace declared here and marked
                // ignorable through markup compatibility, so readers without that namespace can
                // skip them.
                if (simulateAnimations)
                    writeText(writer, "<p:" + elementName + "IdLst xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\" xmlns:oit=\"http://schemas.vendor.example/cleancontent/office/extensions\" mc:Ignorable=\"oit\">");
                else
                    writeText(writer, "<p:" + elementName + "IdLst>");

                int actualSlide = 1;
                for (int i = 0; i < slideCount; i++)
                {
                    for (int ii = 0; ii < firstWriteSlides.size(); ii++)
                    {
                        PartEntry as = firstWriteSlides.get(ii);
                        if (as.id == i + 1)
                        {
                            writeText(writer, "<p:" + elementName + "Id");
                            writeText(writer, " id=\"" + elementId + "\"");
                            elementId++;
                            String relId = "rId" + nextRelId;
                            if (simulateAnimations)
                            {
                                PartEntry nextEntry = null;
                                if (ii + 1 < firstWriteSlides.size())
                                    nextEntry = firstWriteSlides.get(ii + 1);
                                // a slide is the last version when no revision of it follows
                                boolean isLast = false;
                                if (nextEntry == null || nextEntry.revision == 0)
                                    isLast = true;
                                // Version is revision+1. With consecutive entries A rev 0, A rev
                                // 1, B rev 0 the attributes read slideNumber 1 version 1 last
                                // false, slideNumber 1 version 2 last true, then slideNumber 2
                                // version 1 last true.
                                String slideNumber = " oit:slideNumber=\"" + actualSlide + "\" ";
                                String slideVersion = slideNumber + "oit:slideVersion=\"" + (as.revision + 1) + "\" ";
                                String lastVersion = slideVersion + "oit:lastVersion=\"" + isLast + "\" ";
                                writeText(writer, " r:id=\"" + relId + "\"" + lastVersion + "/>");
                                if (isLast)
                                    actualSlide++;
                            }
                            else
                                writeText(writer, " r:id=\"" + relId + "\"/>");
                            // The target keeps only the copy's file name under slides/, so
                            // /ppt/slides/slide4.xml becomes slides/slide4.xml.
                            String path1 = as.path;
                            String targetName =
                                "slides/" + path1.substring(path1.lastIndexOf("/") + 1, path1.length());
                            releases.add(new Relationship(relId, relType, targetName, false));
                            nextRelId++;
                        }
                    }
                }
                // Slide entries with id 0 never matched the ordered pass above, so they are
                // appended here in list order.
                for (int i = 0; i < firstWriteSlides.size(); i++)
                {
                    PartEntry as = firstWriteSlides.get(i);
                    if (as.id == 0L)
                    {
                        writeText(writer, "<p:" + elementName + "Id");
                        writeText(writer, " id=\"" + elementId + "\"");
                        elementId++;
                        String relId = "rId" + nextRelId;
                        writeText(writer, " r:id=\"" + relId + "\"/>");
                        String path1 = as.path;
                        String targetName =
                            "slides/" + path1.substring(path1.lastIndexOf("/") + 1, path1.length());
                        releases.add(new Relationship(relId, relType, targetName, false));
                        nextRelId++;
                    }
                }
                writeText(writer, "</p:" + elementName + "IdLst>");
            }
            return nextRelId;
        }

        /**
         * Writes count elements for the parts registered under relType, relating them to names
         * built from position, so notesMaster gives notesMasters/notesMaster1.xml; ids are firstId
         * + step*i when firstId is positive. The relationships take rId nextRelId to
         * nextRelId+count-1, and nextRelId+count is returned even when count is 0.
         */
        private int writeIdList(RandomAccessReader writer, OpcRelationships releases,
                                String elementName, String relType,
                                long firstId, int step, int nextRelId)
            throws IOException
        {
            int count = countParts(relType);
            if (count > 0)
            {
                writeText(writer, "<p:" + elementName + "IdLst>");
                for (int i = 0; i < count; i++)
                {
                    writeText(writer, "<p:" + elementName + "Id");
                    if (firstId > 0L)
                        writeText(writer, " id=\"" + (firstId + step * i) + "\"");
                    String relId = "rId" + (nextRelId + i);
                    writeText(writer, " r:id=\"" + relId + "\"/>");
                    String baseName = relType.substring(relType.lastIndexOf("/") + 1, relType.length());
                    String targetName = baseName + "s/" + baseName + (i + 1) + ".xml";
                    releases.add(new Relationship(relId, relType, targetName, false));
                }
                writeText(writer, "</p:" + elementName + "IdLst>");
            }
            return nextRelId + count;
        }

        /**
         * Write plain text into a document
         */
        private void writeText(RandomAccessReader buffer, String value)
            throws IOException
        {
            char[] bytes = value.toCharArray();
            if (bytes == null)
                return;
            for (int i = 0; i < bytes.length; i++)
                ((WritableStream) buffer).putByte((byte) bytes[i]);
        }

        /**
         * Copy the relations of the slides, which cannot be written until the
         * slide list has been determined
         */
        private void flushSlideParts()
            throws IOException
        {
            ArrayList<PartEntry> slides =
                partsByType.get("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide");
            for (int i = 0; i < slideCount; i++)
            {
                for (int j = 0; j < slides.size(); j++)
                {
                    PartEntry nn = slides.get(j);
                    if (nn.sourcePath != null)
                    {
                        currentNotesPath = nn.path;
                        copyPartRels(nn.sourcePath, nn.path);
                        nn.sourcePath = null;
                    }
                }
            }
        }

        /**
         * Add a new slide to the document from the given relationship id
         */
        private void addSlide(String slide, ArrayList<ShapeInfo> layerShapes, int adjustedLevel)
            throws IOException
        {
            slideCount++;
            copyPart(sourcePart, slide, slideCount,
                     "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument",
                     layerShapes, adjustedLevel);
        }

        /**
         * Returns 0 for a type that has no entries yet.
         */
        public int countParts(String type)
        {
            ArrayList<PartEntry> entries = partsByType.get(type);
            if (entries != null)
                return entries.size();
            return 0;
        }

        /**
         * Records a part written outside copyPart: sizes and CRC stay 0, path and id are set, and
         * parentType lands in sourcePath, so a null argument keeps flushSlideParts from copying
         * relationships for it.
         */
        private void registerPart(String path, String type, int slide, String parentType)
        {
            ArrayList<PartEntry> entries = partsByType.get(type);
            if (entries == null)
            {
                entries = new ArrayList<PartEntry>();
                partsByType.put(type, entries);
            }
            PartEntry pe = new PartEntry(0L, 0L, 0L, 0L, parentType, 0);
            pe.path = path;
            pe.id = slide;
            entries.add(pe);
        }

        /**
         * Add a slide that shows the given image to the document
         */
        private void addImageSlide(ZipStorage template, RandomAccessReader image)
            throws IOException
        {
            if (template == null)
                return;
            MsooxPresentationTransform partTransform = new MsooxPresentationTransform(null);
            partTransform.setSource(template.getStream("/ppt/slides/slide1.xml"));

            int slideNumber =
                countParts("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide") + 1;
            int imageNumber =
                countParts("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image") + 1;
            String newSlidePath = "/ppt/slides/slide" + slideNumber + ".xml";
            PartHandler slidePartHandler =
                packageWriter.createPart(newSlidePath,
                                         "application/vnd.openxmlformats-officedocument.presentationml.slide+xml",
                                         true);
            slideCount++;
            WritableStream pw = slidePartHandler.getStream();
            XmlCursor sink = (XmlCursor) partTransform.getSink();
            sink.setEventHandler(new XmlWriter(xmlFactory, pw,
                                               XmlProlog.Version.VERSION_1_0,
                                               XmlProlog.Encoding.ENCODING_UTF8));
            // The anonymous writer only parses the attributes routed through
            // handleExclusiveTimeNodeHandler and passes them on unchanged.
            sink.setEventHandler(new ElementWriter(null)
            {
                @Override
                public void handleExclusiveTimeNodeHandler(int spName, ElementInfo elementInfo,
                                             IdAttributeHandler4 ih) throws IOException
                {
                    ih.parseAttributes();
                    super.handleExclusiveTimeNodeHandler(spName, elementInfo, ih);
                }
            });
            sink.touchSubtree(true);

            OpcRelationships part = slidePartHandler.getPart();
            part.add(new Relationship("rId1",
                                      "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout",
                                      "../slideLayouts/slideLayout1.xml", false));
            Relationship imageEntry = new Relationship("rId2",
                                      "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image",
                                      "../media/image" + imageNumber + ".jpeg", false);
            part.add(imageEntry);
            slidePartHandler.finish();

            // The slide is registered with the current slideCount as its id, giving it its place
            // in the slide id list; the image is registered under its relative target, which
            // advances the image count.
            registerPart(newSlidePath, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide",
                         slideCount, null);
            registerPart(imageEntry.target, imageEntry.type, 0, null);

            PartHandler imagePartHandler = packageWriter.createPart("/ppt/media/image" + imageNumber + ".jpeg",
                                                                    "image/jpeg",
                                                                    false);
            if (image == null)
                throw new TransformException("Could not read source image");
            // The whole image reader is copied into the media part.
            image.copyTo(imagePartHandler.getStream());
            imagePartHandler.finish();
        }

        /**
         * Ensure that a slide has its layout's master part copied
         */
        private void linkLayoutMaster(ElementSource slide)
            throws IOException
        {
            if (slide != null)
            {
                ElementSource layout = slide.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout");
                if (layout != null)
                {
                    OpcRelationships originRels = layout.getRelationships();
                    if (originRels != null)
                    {
                        Relationship master =
                            originRels.getByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster");
                        if (master != null)
                            copyPart(layout, master.id, 0L, null, null, 0);
                    }
                }
            }
        }

        /**
         * Sums the CRCs of every internal part the given part relates to, looked up in the source
         * archive; external relationships and a null part add nothing. copyPart uses the sum to
         * tell masters and layouts apart.
         */
        private long sumPartSizes(ElementSource part) throws IOException
        {
            long total = 0L;
            if (part != null)
            {
                Relationship[] rels = part.getRelationships().toArray();
                for (int i = 0; i < rels.length; i++)
                {
                    Relationship rel = rels[i];
                    if (!rel.external)
                    {
                        String path = ZipStorage.resolvePath(part.getRelationships().directory, rel.target);
                        total += sourcePackage.getArchive().getCrc(path);
                    }
                }
            }
            return total;
        }

        /**
         * Copy an indirect part to the new document package
         *
         * @param part The part containing the relationship to this part
         * @param id the id of the relationship
         */
        public String copyPart(ElementSource part, String id, long elementId,
                               String parentType, ArrayList<ShapeInfo> newLayerShapes,
                               int slideNumber)
            throws IOException
        {
            Relationship origin = part.getRelationships().getById(id);
            if (origin == null)
                return null;
            if (origin.external)
                return origin.target;
            ElementSource originSource = part.findPart(origin.id);
            String type = origin.type;
            String relPath = ZipStorage.resolvePath(part.getRelationships().directory, origin.target);
            String originPath = "/" + relPath;
            ZipStorage archive = sourcePackage.getArchive();
            // The entry records the target's CRC, the summed related CRCs for masters and layouts
            // (0 otherwise) and its two stored sizes; equal values plus an equal revision mean the
            // same source data in sameLocation.
            long crc = archive.getCrc(relPath);
            long submissionCrc = 0L;
            // Copying the master first makes currentSlidePath and the layout copies exist before
            // the slide's relationships are resolved.
            if (type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide"))
            {
                linkLayoutMaster(originSource);
            }
            else if (type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout"))
            {
                submissionCrc = sumPartSizes(originSource);
            }
            else if (type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster"))
            {
                submissionCrc = sumPartSizes(originSource);
            }
            else if (type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments") ||
                     type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors"))
            {
                // Comment and comment-author parts are never copied; the null result makes callers
                // drop the relationship.
                return null;
            }

            PartEntry entry = new PartEntry(crc, submissionCrc,
                                            archive.getUncompressedSize(relPath),
                                            archive.getCompressedSize(relPath),
                                            null, slideNumber);

            // Audio and video parts share their data with a media part
            if (type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio") ||
                type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/video"))
            {
                // Matching goes through sameLocation, so only the same source bytes at the same
                // revision are shared; with no match the part is copied normally below.
                PartEntry media = findPart(entry, "http://schemas.microsoft.com/office/2007/relationships/media");
                if (media != null)
                    return media.path;
            }
            else if (type.equals("http://schemas.microsoft.com/office/2007/relationships/media"))
            {
                PartEntry video = findPart(entry, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/video");
                if (video != null)
                    return video.path;
                PartEntry audio = findPart(entry, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");
                if (audio != null)
                    return audio.path;
            }

            ArrayList<PartEntry> parts = partsByType.get(type);
            // A nonzero elementId, the slide count from addSlide, becomes the entry's id and later
            // orders the slide list.
            if (elementId != 0L)
                entry.id = elementId;
            if (parts != null)
            {
                // Only one notes master and handout master is kept
                if (type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster") ||
                    type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/handoutMaster"))
                {
                    // After the first copy, every notes master or handout master relationship
                    // points to that first copy.
                    PartEntry part1 = parts.get(0);
                    if (part1 != null)
                        return part1.path;
                }
                // Reuse an already copied part with the same source data
                if (type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster") ||
                    (type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide") &&
                     parentType != null && !parentType.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument")) ||
                    type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image") ||
                    type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio") ||
                    type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/video") ||
                    type.equals("http://schemas.microsoft.com/office/2007/relationships/media") ||
                    (type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout") &&
                     parentType != null && !parentType.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster")))
                {
                    for (PartEntry entry1 : parts)
                    {
                        if (entry1.sameLocation(entry))
                        {
                            if (elementId != 0L && entry1.id == 0L)
                                entry1.id = elementId;
                            return entry1.path;
                        }
                    }
                }
            }
            else
            {
                parts = new ArrayList<PartEntry>();
                partsByType.put(type, parts);
            }
            String slidePath;
            // The new name is the path's name stem, one more than the copies of this type and the
            // original extension, in the same directory; if the stem is slide and two slides were
            // copied, /ppt/slides/slide9.xml becomes /ppt/slides/slide3.xml.
            int dotIndex = originPath.lastIndexOf(".");
            if (dotIndex >= 0)
                slidePath = packageWriter.getNameStem(originPath) +
                    (parts.size() + 1) + originPath.substring(dotIndex, originPath.length());
            else
            {
                // A name without an extension that ends in NULL, in any letter case, is returned
                // as is and nothing is copied.
                if (originPath.toUpperCase().endsWith("NULL"))
                    return originPath;
                slidePath = packageWriter.getNameStem(originPath) + (parts.size() + 1);
            }

            // newPath keeps the source directory; only the file name changes.
            String newPath = originPath.substring(0, originPath.lastIndexOf("/")) + "/" + slidePath;
            String partPath;
            int partPathIndex = origin.target.lastIndexOf("/");
            if (partPathIndex >= 0)
                partPath = origin.target.substring(0, origin.target.lastIndexOf("/")) + "/" + slidePath;
            else
                partPath = slidePath;
            // A missing target is logged and the computed path returned without any copy or entry,
            // so the relationship is still written pointing at that path.
            if (!archive.containsStream(originPath))
            {
                transform.logWarning("This document includes references to a missing part named " + originPath);
                return newPath;
            }

            ElementWriter tracker = null;
            AnimationShapeAdjuster animationAdjuster = null;
            TextSuppressor textSuppressor = null;
            if (type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster"))
            {
                // Master and layout ids start at 2^31: the base is 2^31 + masters copied + 1 +
                // layouts copied, and the master takes the value just below it. For the first
                // master with no layouts, the master gets 2147483648 and MasterIdAssigner hands
                // out 2147483649 onward.
                nextSlideId = 2147483648L + parts.size() + 1L;
                ArrayList<PartEntry> layouts = partsByType.get("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout");
                if (layouts != null)
                    nextSlideId += (long) layouts.size();
                entry.id = nextSlideId - 1L;
                tracker = new MasterIdAssigner();
                // Set before the relationships are copied so this master's layouts point back to
                // this copy.
                currentSlidePath = newPath;
            }
            else if (type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout") && simulateAnimations)
            {
                // Layouts are rewritten only under animation simulation, to strip their command
                // elements.
                tracker = new LayoutSuppressor();
            }
            else if (type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide"))
            {
                // Also read when this slide's notes relationships are copied later.
                currentNotesPath = newPath;
                if (newLayerShapes != null && simulateAnimations)
                {
                    // The full pipeline runs only for a revision produced by collectAnimations,
                    // and each such revision gets a fresh frame stack.
                    tracker = new SlideStructureTracker(newLayerShapes, slideNumber);
                    animationAdjuster = new AnimationShapeAdjuster(newLayerShapes);
                    textSuppressor = new TextSuppressor();
                    frameStack = new Stack<ShapeFrame>();
                }
            }

            // Copy the source part to the destination location
            PartHandler targetHandler;
            // Parts with a tracker are parsed and rewritten: the XmlWriter serialises the events,
            // and the tracker and any adjuster and suppressor, registered after it, change or drop
            // elements on the way.
            if (tracker != null)
            {
                targetHandler = packageWriter.createSourcePart(originSource, newPath);
                WritableStream wp = targetHandler.getStream();
                MsooxPresentationTransform slideSource = new MsooxPresentationTransform(null);
                slideSource.setSource(archive.getStream(originPath));

                XmlCursor sink = (XmlCursor) slideSource.getSink();
                sink.setEventHandler(new XmlWriter(xmlFactory, wp, XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
                sink.setEventHandler(tracker);
                if (animationAdjuster != null)
                    sink.setEventHandler(animationAdjuster);
                if (textSuppressor != null)
                    sink.setEventHandler(textSuppressor);
                sink.touchSubtree(true);
                targetHandler.close();
            }
            else
            {
                // Other parts go to createOverwritingSourcePart with the source part and new path,
                // without being parsed here.
                targetHandler = packageWriter.createOverwritingSourcePart(originSource, newPath);
            }

            entry.path = newPath;
            entry.sourcePath = originPath;
            // A revision copy stores a duplicate entry with its revision set to the animation
            // step, so writeSlideIdList can tell the revisions of one slide apart.
            if (newLayerShapes != null)
            {
                PartEntry revisionEntry = new PartEntry(entry);
                revisionEntry.revision = slideNumber;
                parts.add(revisionEntry);
            }
            else
                parts.add(entry);

            // Slide relations are copied later by flushSlideParts
            if (!type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide"))
            {
                // Each internal relationship is resolved by a recursive copyPart with this part's
                // type as parentType, except a layout's master relationship and a notes slide's
                // slide relationship, which point to the copies made just before.
                Relationship[] sourceRels = originSource.getRelationships().toArray();
                if (sourceRels != null && sourceRels.length > 0)
                {
                    OpcRelationships targetRels = targetHandler.getPart();
                    for (int i = 0; i < sourceRels.length; i++)
                    {
                        Relationship rr = sourceRels[i];
                        String target = rr.target;
                        if (!rr.external)
                        {
                            String subpath;
                            if (type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout") &&
                                rr.type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster"))
                                subpath = currentSlidePath;
                            else if (type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide") &&
                                     rr.type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide"))
                                subpath = currentNotesPath;
                            else
                                subpath = copyPart(originSource, rr.id, 0L, type, null, 0);
                            if (subpath == null)
                                target = null;
                            else
                            {
                                // The new target keeps the original relative directory and takes
                                // the copy's file name: target ../media/image5.png with copy
                                // /ppt/media/image2.png becomes ../media/image2.png.
                                String partTarget = "";
                                String relName = "";
                                int slashIndex = rr.target.lastIndexOf("/");
                                if (slashIndex >= 0)
                                    partTarget = rr.target.substring(0, slashIndex + 1);
                                int nameIndex = subpath.lastIndexOf("/");
                                if (nameIndex >= 0)
                                    relName = subpath.substring(nameIndex + 1, subpath.length());
                                target = partTarget + relName;
                            }
                        }
                        // A relation whose part was not copied is dropped
                        if (target != null)
                            targetRels.add(new Relationship(rr.id, rr.type, target, rr.external));
                    }
                }
            }
            targetHandler.finish();
            return newPath;
        }

        /**
         * Copy relations from a source part, to a target part
         *
         * @param sourcePath the source part
         * @param newPath the target part
         */
        private void copyPartRels(String sourcePath, String newPath)
            throws IOException
        {
            ElementSource originSource = sourcePackage.getPart(sourcePath);
            Relationship[] sourceRels = originSource.getRelationships().toArray();
            if (sourceRels != null && sourceRels.length > 0)
            {
                OpcRelationships targetRels = OpcRelationships.forPart(newPath);
                for (int i = 0; i < sourceRels.length; i++)
                {
                    Relationship rr = sourceRels[i];
                    String target = rr.target;
                    if (!rr.external)
                    {
                        String subpath = copyPart(originSource, rr.id, 0L,
                                                  "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide", null, 0);
                        if (subpath == null)
                            target = null;
                        else
                        {
                            String partTarget = "";
                            String relName = "";
                            int slashIndex = rr.target.lastIndexOf("/");
                            if (slashIndex >= 0)
                                partTarget = rr.target.substring(0, slashIndex + 1);
                            int nameIndex = subpath.lastIndexOf("/");
                            if (nameIndex >= 0)
                                relName = subpath.substring(nameIndex + 1, subpath.length());
                            target = partTarget + relName;
                        }
                    }
                    if (target != null)
                        targetRels.add(new Relationship(rr.id, rr.type, target, rr.external));
                }
                targetRels.write(zipSink);
            }
        }

        /**
         * Returns the first entry of the given type with the same source data and revision, or
         * null when there is none or the type has no entries.
         */
        PartEntry findPart(PartEntry entry, String type)
        {
            ArrayList<PartEntry> entries = partsByType.get(type);
            if (entries != null)
            {
                for (PartEntry target : entries)
                {
                    if (target.sameLocation(entry))
                        return target;
                }
            }
            return null;
        }

        /**
         * Add one slide to the document for each distinct animation state of a
         * slide.
         */
        private void collectAnimations(String slidePath) throws IOException
        {
            // Layout groups come first in this list, followed by the slide's own groups in
            // document order.
            ArrayList<ArrayList<ShapeRecord>> shapeGroups = scanSlide(sourcePart, slidePath);
            ArrayList<ShapeInfo> currentShapes = null;
            boolean skipFirstSlide = false;
            int firstSourceSlide = 1;
            if (shapeGroups.size() > 0)
            {
                ShapeRecord firstGroupEntry = shapeGroups.get(0).get(0);
                if (firstGroupEntry.timeNode.nodeType == 126 ||
                    firstGroupEntry.timeNode.nodeType == 131)
                    firstSourceSlide = 0;
            }
            else
                firstSourceSlide = 0;

            for (int i = firstSourceSlide; i < shapeGroups.size(); i++)
            {
                ArrayList<ShapeInfo> previousShapes = currentShapes;
                currentShapes = collectShapes(shapeGroups, i);
                if (currentShapes != null && !sameShapes(previousShapes, currentShapes))
                    addSlide(slidePath, currentShapes, i - firstSourceSlide);
            }
            // A slide with no groups still yields one copy: the final list is empty, the previous
            // list is null, they differ, and revision 0 is written.
            ArrayList<ShapeInfo> previousShapes = currentShapes;
            ArrayList<ShapeInfo> lastShapes = collectShapes(shapeGroups, shapeGroups.size());
            if ((!skipFirstSlide || shapeGroups.size() != firstSourceSlide) &&
                !sameShapes(previousShapes, lastShapes))
                addSlide(slidePath, lastShapes, shapeGroups.size() - firstSourceSlide);
        }

        /**
         * Collect the shapes of a slide into a single flattened list, considering
         * the effect of the entrance and exit animations
         *
         * @param shapeGroups The collection of existing shape records
         * @param groupIndex the animation step the shape list is collected for
         */
        ArrayList<ShapeInfo> collectShapes(ArrayList<ArrayList<ShapeRecord>> shapeGroups,
                                           int groupIndex)
        {
            ArrayList<ShapeInfo> retval = new ArrayList<ShapeInfo>();
            for (int i = shapeGroups.size() - 1; i >= groupIndex; i--)
            {
                ArrayList<ShapeRecord> group = shapeGroups.get(i);
                for (int j = group.size() - 1; j >= 0; j--)
                {
                    ShapeRecord rr = group.get(j);
                    if (rr.timeNode.hasPresetClass &&
                        rr.timeNode.presetClass == 108)
                    {
                        if (!false)
                            addHiddenShape(retval, rr);
                    }
                    else
                    {
                        for (Iterator<ShapeInfo> prevI = retval.iterator(); prevI.hasNext(); )
                        {
                            ShapeInfo shapeInfo = prevI.next();
                            if (shapeInfo.shapeId == rr.sourceId &&
                                shapeInfo.startSlide == rr.startSlide &&
                                shapeInfo.endSlide == rr.endSlide &&
                                shapeInfo.hasTextRange == rr.hasTextRange)
                                prevI.remove();
                        }
                    }
                }
            }
            for (int i = 0; i < groupIndex && i < shapeGroups.size(); i++)
            {
                ArrayList<ShapeRecord> group = shapeGroups.get(i);
                for (int j = 0; j < group.size(); j++)
                {
                    ShapeRecord layerShape = group.get(j);
                    // Records with fill 117 in groups before the last applied one are skipped
                    // entirely.
                    if (i < groupIndex - 1 &&
                        layerShape.timeNode.hasFill &&
                        layerShape.timeNode.fill == 117)
                        continue;
                    // Hidden when the preset class is 109, or, for a group before the last applied
                    // one, when the record's string value is hidden and its inner time node has
                    // master relation 125.
                    if ((layerShape.timeNode.hasPresetClass &&
                         layerShape.timeNode.presetClass == 109) ||
                        (i < groupIndex - 1 &&
                         layerShape.stringValue != null &&
                         layerShape.stringValue.matches("hidden") &&
                         layerShape.innerTimeNode != null &&
                         layerShape.innerTimeNode.hasMasterRelation &&
                         layerShape.innerTimeNode.masterRelation == 125 &&
                         layerShape.stringValue.matches("hidden")))
                    {
                        boolean isHiddenByHigherSource = false;
                        // In the last applied group, a record stays visible when an earlier record
                        // of that group on the same range has class 108 and a text range.
                        if (i == groupIndex - 1)
                        {
                            for (int k = 0; k < j; k++)
                            {
                                ShapeRecord higherLayer = group.get(k);
                                if (layerShape.sameRange(higherLayer) &&
                                    layerShape.timeNode.hasPresetClass &&
                                    higherLayer.timeNode.presetClass == 108 && higherLayer.hasTextRange)
                                    isHiddenByHigherSource = true;
                            }
                        }
                        if (!isHiddenByHigherSource)
                            addHiddenShape(retval, layerShape);
                    }
                    else
                    {
                        if (layerShape.timeNode.hasPresetClass &&
                            layerShape.timeNode.presetClass == 108)
                        {
                            for (Iterator<ShapeInfo> ii = retval.iterator(); ii.hasNext(); )
                            {
                                ShapeInfo shapeInfo = ii.next();
                                if (shapeInfo.shapeId == layerShape.sourceId &&
                                    shapeInfo.startSlide == layerShape.startSlide &&
                                    shapeInfo.endSlide == layerShape.endSlide &&
                                    shapeInfo.hasTextRange == layerShape.hasTextRange &&
                                    shapeInfo.isHidden)
                                    ii.remove();
                            }
                        }
                        if (layerShape.timeNode.hasPresetClass &&
                            layerShape.timeNode.presetClass == 110)
                            mergeShape(retval, layerShape);
                        if (layerShape.timeNode.hasPresetClass &&
                            layerShape.timeNode.presetClass == 111)
                            mergeShape(retval, layerShape);
                    }
                }
            }
            return retval;
        }

        /**
         * Merge a shape into the list of layer shapes
         *
         * @param layerShapeList Array list of layer shape information
         * @param currentShape current record being considered for shape list
         */
        private void mergeShape(ArrayList<ShapeInfo> layerShapeList,
                                ShapeRecord currentShape)
        {
            for (ShapeInfo shapeInfo : layerShapeList)
            {
                if (shapeInfo.shapeId == currentShape.sourceId &&
                    shapeInfo.startSlide == currentShape.startSlide &&
                    shapeInfo.endSlide == currentShape.endSlide &&
                    shapeInfo.hasTextRange == currentShape.hasTextRange)
                {
                    if (!shapeInfo.isHidden)
                        shapeInfo.isLayer = true;
                    if (currentShape.textData != null)
                        shapeInfo.textData = currentShape.textData;
                    if (currentShape.geometryData != null)
                        shapeInfo.geometryData = currentShape.geometryData;
                    if (currentShape.effectData != null)
                        shapeInfo.effectData = currentShape.effectData;
                    return;
                }
            }
            layerShapeList.add(new ShapeInfo(currentShape, false, true,
                                             currentShape.textData, currentShape.geometryData,
                                             currentShape.effectData));
        }

        /**
         * Add a hidden shape to the list of layer shapes
         *
         * @param layerShapeList Array list of layer shape information
         * @param currentShape current record being considered for shape list
         */
        private void addHiddenShape(ArrayList<ShapeInfo> layerShapeList,
                                    ShapeRecord currentShape)
        {
            for (ShapeInfo shapeInfo : layerShapeList)
            {
                if (shapeInfo.shapeId == currentShape.sourceId &&
                    shapeInfo.startSlide == currentShape.startSlide &&
                    shapeInfo.endSlide == currentShape.endSlide &&
                    shapeInfo.hasTextRange == currentShape.hasTextRange)
                {
                    shapeInfo.isHidden = true;
                    shapeInfo.isLayer = false;
                    return;
                }
            }
            layerShapeList.add(new ShapeInfo(currentShape, true, false, null, null, null));
        }

        /**
         * Two nulls are equal and one null is not; lists of different sizes differ, and
         * equal-sized lists are equal when every pair at the same index compares as 0.
         */
        private boolean sameShapes(ArrayList<ShapeInfo> previousShapes,
                                   ArrayList<ShapeInfo> currentShapes)
        {
            if (previousShapes != null && currentShapes != null)
            {
                if (previousShapes.size() == currentShapes.size())
                {
                    for (int i = 0; i < previousShapes.size(); i++)
                    {
                        if (previousShapes.get(i).compareTo(currentShapes.get(i)) != 0)
                            return false;
                    }
                }
                return previousShapes.size() == currentShapes.size();
            }
            return previousShapes == currentShapes;
        }

        /**
         * Scan a slide, including its layout, for shapes and the animations
         * applied to them
         */
        private ArrayList<ArrayList<ShapeRecord>> scanSlide(ElementSource slide, String id) throws IOException
        {
            Relationship rel = slide.getRelationships().getById(id);
            if (rel == null)
                return null;
            if (rel.external)
                return null;
            String relPath = ZipStorage.resolvePath(slide.getRelationships().directory, rel.target);
            String streamPath = "/" + relPath;
            ZipStorage archive = sourcePackage.getArchive();
            int startGroup = 0;
            ElementSource targetSource = slide.findPart(rel.id);
            ArrayList<ArrayList<ShapeRecord>> shapeGroups;
            if (slide.getRelationships().getById(id).type
                    .equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout"))
            {
                ArrayList<ArrayList<ShapeRecord>> cached = layoutCache.get(relPath);
                if (cached != null)
                    return cached;
                shapeGroups = new ArrayList<ArrayList<ShapeRecord>>();
                // The empty list is cached before parsing, so the handlers below fill that same
                // object and later slides using this layout get it back.
                layoutCache.put(relPath, shapeGroups);
            }
            else
            {
                shapeGroups = new ArrayList<ArrayList<ShapeRecord>>();
                Relationship layoutRel = targetSource.getRelationships().getByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout");
                ArrayList<ArrayList<ShapeRecord>> layoutShapes = null;
                if (layoutRel != null)
                    layoutShapes = scanSlide(targetSource, layoutRel.id);
                if (layoutShapes != null)
                {
                    startGroup = layoutShapes.size();
                    shapeGroups.addAll(layoutShapes);
                }
            }

            MsooxPresentationTransform partTransform = new MsooxPresentationTransform(null);
            partTransform.setSource(archive.getStream(streamPath));
            XmlCursor sink = (XmlCursor) partTransform.getSink();
            // Three handlers share the group list: text-range extension, shape and index tracking,
            // and record collection.
            sink.setEventHandler(new TextRangeExtender(shapeGroups));
            sink.setEventHandler(new StateTracker(shapeGroups));
            sink.setEventHandler(new ShapeCollector(shapeGroups));
            sink.touchSubtree(true);
            // Keep only the layout records that matched the text of this slide
            Iterator<ArrayList<ShapeRecord>> shapeGroupIterator = shapeGroups.iterator();
            // Only the first startGroup groups came from the layout; the slide's own groups after
            // them are left as they are.
            for (int i = 0; i < startGroup && shapeGroupIterator.hasNext(); i++)
            {
                ArrayList<ShapeRecord> shapeRecords = shapeGroupIterator.next();
                for (Iterator<ShapeRecord> shapeRecordIterator = shapeRecords.iterator();
                     shapeRecordIterator.hasNext(); )
                {
                    if (!shapeRecordIterator.next().matched)
                        shapeRecordIterator.remove();
                }
                if (shapeRecords.isEmpty())
                    shapeGroupIterator.remove();
            }
            return shapeGroups;
        }

        /**
         * Collects the animated shapes of a slide, grouped by animation step
         */
        class ShapeCollector extends ElementWriter
        {
            /**
             * Records created since the last group was formed.
             */
            ArrayList<ShapeRecord> pendingShapes = new ArrayList<ShapeRecord>();
            /**
             * Open common time nodes, innermost on top; a new record takes the top as its time
             * node.
             */
            private Stack<CommonTimeNode> elementStack = new Stack<CommonTimeNode>();
            ArrayList<ArrayList<ShapeRecord>> shapeGroups;
            ShapeRecord currentShape;

            public ShapeCollector(ArrayList<ArrayList<ShapeRecord>> shapeGroups)
            {
                this.shapeGroups = shapeGroups;
            }

            /**
             * A placeholder with an index links the current shape id to that index and claims
             * every record whose shapeId equals the index for the current shape; records without a
             * text range count as matched at once.
             */
            @Override
            public void handleTimeTargetElementHandler(int spName, ElementInfo elementInfo, PlaceholderElement id) throws IOException
            {
                id.readAttributes();
                if (id.hasIndex)
                {
                    slideIdMap.put(currentPartId, id.index);
                    Iterator<ArrayList<ShapeRecord>> groups = shapeGroups.iterator();
                    while (groups.hasNext())
                    {
                        for (ShapeRecord record : groups.next())
                        {
                            if (record.shapeId == id.index)
                            {
                                record.sourceId = currentPartId;
                                if (!record.hasTextRange)
                                    record.matched = true;
                            }
                        }
                    }
                }
                super.handleTimeTargetElementHandler(spName, elementInfo, id);
            }

            @Override
            public void handleCommonTimeNode(int spName, ElementInfo elementInfo, CommonTimeNode crp) throws IOException
            {
                crp.readAttributes();
                // A copy is pushed, and while a record is open it also becomes that record's inner
                // time node.
                elementStack.push((CommonTimeNode) crp.clone());
                if (currentShape != null)
                    currentShape.innerTimeNode = elementStack.peek();
                super.handleCommonTimeNode(spName, elementInfo, crp);
            }

            @Override
            public void endCommonTimeNode(int spName, ElementInfo elementInfo) throws IOException
            {
                CommonTimeNode crp = elementStack.pop();
                // Nodes without a type, and every node once shapeGroups is null after the build
                // list, leave the queue alone; queued records then wait for a later time node.
                if (crp.hasNodeType && shapeGroups != null)
                {
                    if (crp.nodeType != 126 && crp.nodeType != 131)
                    {
                        // Shapes of a following step join the latest group
                        if ((crp.nodeType == 127 ||
                             crp.nodeType == 128 ||
                             crp.nodeType == 132 ||
                             crp.nodeType == 133) && pendingShapes.size() > 0)
                        {
                            if (shapeGroups.size() > 0)
                            {
                                shapeGroups.get(shapeGroups.size() - 1).addAll(pendingShapes);
                                pendingShapes.clear();
                            }
                            else
                            {
                                // With no group yet, the queued records start the first group.
                                shapeGroups.add((ArrayList<ShapeRecord>) pendingShapes.clone());
                                pendingShapes.clear();
                            }
                        }
                    }
                    else if (pendingShapes.size() > 0)
                    {
                        shapeGroups.add((ArrayList<ShapeRecord>) pendingShapes.clone());
                        pendingShapes.clear();
                    }
                }
                super.endCommonTimeNode(spName, elementInfo);
            }

            /**
             * Keeps the latest string value seen inside an open record.
             */
            @Override
            public void handleStringValueHandler(int spName, ElementInfo elementInfo, StringValueHandler sv) throws IOException
            {
                sv.readValue();
                if (currentShape != null)
                    currentShape.stringValue = new String(sv.value);
            }

            /**
             * Corner points are stored into the bounds of the latest data object created, chosen
             * by element code: 2184, 2185, 2186 and 2224 fill top-left, top-right, bottom-left and
             * bottom-right.
             */
            @Override
            public void handleTransitionHandler(int spName, ElementInfo elementInfo, PointElement r) throws IOException
            {
                r.readAttributes();
                if (currentBounds != null)
                {
                    switch (spName)
                    {
                    case 2184:
                        currentBounds.topLeft = new PointData(r);
                        break;
                    case 2185:
                        currentBounds.topRight = new PointData(r);
                        break;
                    case 2186:
                        currentBounds.bottomLeft = new PointData(r);
                        break;
                    case 2224:
                        currentBounds.bottomRight = new PointData(r);
                        break;
                    default:
                        break;
                    }
                }
                super.handleTransitionHandler(spName, elementInfo, r);
            }

            @Override
            public void handleAnimateMotionBehaviorHandler(int spName, ElementInfo elementInfo, CustomGeometryPathHandler pth) throws IOException
            {
                pth.parseAttributes();
                // Motion records keep the path and origin in TextData, whose bounds then become
                // currentBounds.
                currentShape = new ShapeRecord(spName, elementStack.peek());
                currentShape.textData = new TextData(pth, currentShape.timeNode);
                pendingShapes.add(currentShape);
                super.handleAnimateMotionBehaviorHandler(spName, elementInfo, pth);
            }

            @Override
            public void endAnimateMotionBehaviorHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                // Each end handler closes the record, so values read later are not attached to it.
                currentShape = null;
                super.endAnimateMotionBehaviorHandler(spName, elementInfo);
            }

            @Override
            public void handleAnimationRange(int spName, ElementInfo elementInfo, AnimationRange ar) throws IOException
            {
                ar.readAttributes();
                currentShape = new ShapeRecord(spName, elementStack.peek());
                // The by, from and to values are kept in EffectData; the by value later rotates
                // the shape.
                currentShape.effectData = new EffectData(ar, currentShape.timeNode);
                pendingShapes.add(currentShape);
                super.handleAnimationRange(spName, elementInfo, ar);
            }

            @Override
            public void endAnimationRange(int spName, ElementInfo elementInfo) throws IOException
            {
                currentShape = null;
                super.endAnimationRange(spName, elementInfo);
            }

            @Override
            public void handleAnimateScaleBehaviorHandler(int spName, ElementInfo elementInfo, ZoomContentsHandler eh) throws IOException
            {
                eh.readAttributes();
                currentShape = new ShapeRecord(spName, elementStack.peek());
                // Scale records carry only bounds in GeometryData, filled by corner points read
                // later.
                currentShape.geometryData = new GeometryData(eh, currentShape.timeNode);
                pendingShapes.add(currentShape);
                super.handleAnimateScaleBehaviorHandler(spName, elementInfo, eh);
            }

            @Override
            public void endAnimateScaleBehaviorHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                currentShape = null;
                super.endAnimateScaleBehaviorHandler(spName, elementInfo);
            }

            @Override
            public void handleCommandBehaviorHandler(int spName, ElementInfo elementInfo, CommandElement ce) throws IOException
            {
                ce.readAttributes();
                // Command records are not queued, so they never join a group; they only collect
                // nested values until the element ends.
                currentShape = new ShapeRecord(spName, elementStack.peek());
                super.handleCommandBehaviorHandler(spName, elementInfo, ce);
            }

            @Override
            public void endCommandBehaviorHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                currentShape = null;
                super.endCommandBehaviorHandler(spName, elementInfo);
            }

            @Override
            public void handleTextStyleHandler(int spName, ElementInfo elementInfo, TextStyleHandler cela) throws IOException
            {
                cela.readAttributes();
                // These behaviours produce queued records without extra data; only their time node
                // and nested values distinguish them.
                currentShape = new ShapeRecord(spName, elementStack.peek());
                pendingShapes.add(currentShape);
                super.handleTextStyleHandler(spName, elementInfo, cela);
            }

            @Override
            public void endTextStyleHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                currentShape = null;
                super.endTextStyleHandler(spName, elementInfo);
            }

            @Override
            public void handleAnimateHandler(int spName, ElementInfo elementInfo, AnimateHandler am) throws IOException
            {
                am.readAttributes();
                currentShape = new ShapeRecord(spName, elementStack.peek());
                pendingShapes.add(currentShape);
                super.handleAnimateHandler(spName, elementInfo, am);
            }

            @Override
            public void endAnimateHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                currentShape = null;
                super.endAnimateHandler(spName, elementInfo);
            }

            @Override
            public void handleAnimateEffectBehaviorHandler(int spName, ElementInfo elementInfo, TransitionFilterElement ae) throws IOException
            {
                ae.readAttributes();
                currentShape = new ShapeRecord(spName, elementStack.peek());
                pendingShapes.add(currentShape);
                super.handleAnimateEffectBehaviorHandler(spName, elementInfo, ae);
            }

            @Override
            public void endAnimateEffectBehaviorHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                currentShape = null;
                super.endAnimateEffectBehaviorHandler(spName, elementInfo);
            }

            @Override
            public void handleSetBehaviorHandler(int spName, ElementInfo elementInfo, GroupHandler set) throws IOException
            {
                set.bindAttributes();
                currentShape = new ShapeRecord(spName, elementStack.peek());
                pendingShapes.add(currentShape);
                super.handleSetBehaviorHandler(spName, elementInfo, set);
            }

            @Override
            public void endSetBehaviorHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                currentShape = null;
                super.endSetBehaviorHandler(spName, elementInfo);
            }

            /**
             * A time range inside a record turns it into a text-range record covering startTime to
             * endTime.
             */
            @Override
            public void handleIndexRangeHandler(int spName, ElementInfo elementInfo, TimeRangeHandler tm) throws IOException
            {
                tm.readAttributes();
                if (currentShape != null)
                {
                    currentShape.startSlide = tm.startTime;
                    currentShape.endSlide = tm.endTime;
                    currentShape.hasTextRange = true;
                }
                super.handleIndexRangeHandler(spName, elementInfo, tm);
            }

            /**
             * The spid is parsed with Integer.valueOf, which throws NumberFormatException on
             * non-numeric text; if the shape has a placeholder index in slideIdMap, that index
             * becomes the record's shapeId.
             */
            @Override
            public void handleSpidAttributeHandler(int spName, ElementInfo elementInfo, SpidAttributeHandler id) throws IOException
            {
                id.readSpidAttribute();
                if (currentShape != null && id.spidValue != null)
                {
                    currentShape.sourceId = Integer.valueOf(id.spidValue).intValue();
                    if (slideIdMap.containsKey(currentShape.sourceId))
                        currentShape.shapeId = slideIdMap.get(currentShape.sourceId);
                }
                super.handleSpidAttributeHandler(spName, elementInfo, id);
            }

            /**
             * From the build list on, this handler's shapeGroups is null, so no further groups are
             * formed for this part; scanSlide still holds its own reference to the list.
             */
            @Override
            public void handleBuildListHandler(int spName, ElementInfo elementInfo, ElementChoiceHandler evh) throws IOException
            {
                shapeGroups = null;
                super.handleBuildListHandler(spName, elementInfo, evh);
            }
        }

        /**
         * Tracks the current shape id and paragraph number
         */
        public class StateTracker extends ElementEventWriter
        {
            ArrayList<ArrayList<ShapeRecord>> shapeGroups;

            public StateTracker(ArrayList<ArrayList<ShapeRecord>> shapeGroups)
            {
                this.shapeGroups = shapeGroups;
                // Clearing here empties the placeholder map at the start of each scan, before any
                // handler runs.
                slideIdMap.clear();
            }

            @Override
            public void handle(int spName, ElementInfo elementInfo, NonVisualPropsElement nvp) throws IOException
            {
                nvp.readAttributes();
                // Each new shape restarts the element count at 0.
                slideIndex = 0;
                currentPartId = nvp.id;
                super.handle(spName, elementInfo, nvp);
            }

            @Override
            public void handle(int spName, ElementInfo elementInfo, DrawingGroupHandler eh) throws IOException
            {
                super.handle(spName, elementInfo, eh);
                // Set after the super call and cleared in enterDrawingGroupHandler, together with
                // the index increment.
                inTextNode = true;
            }

            @Override
            public void enterDrawingGroupHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                inTextNode = false;
                slideIndex++;
            }
        }

        /**
         * Marks or extends the text ranges of the shape records when text is
         * found
         */
        public class TextRangeExtender extends XsdEventForwarder
        {
            ArrayList<ArrayList<ShapeRecord>> shapeGroups;

            public TextRangeExtender(ArrayList<ArrayList<ShapeRecord>> shapeGroups)
            {
                this.shapeGroups = shapeGroups;
            }

            @Override
            public void eventST_XSD_string(int spName, ElementInfo elementInfo, StringBinding2 text) throws IOException
            {
                text.bind();
                if (inTextNode)
                {
                    boolean foundDirect = false;
                    ArrayList<ShapeRecord> oldGroup = null;
                    int oldGroupIndex = 0;
                    int oldRecInGroupIndex = 0;
                    int groupIndex = 0;
                    for (ArrayList<ShapeRecord> records : shapeGroups)
                    {
                        int recInGroupIndex = 0;
                        for (ShapeRecord record : records)
                        {
                            if (record.sourceId == currentPartId && record.hasTextRange)
                            {
                                if (slideIndex >= record.startSlide &&
                                    slideIndex <= record.endSlide)
                                {
                                    record.matched = true;
                                    foundDirect = true;
                                }
                                else
                                {
                                    oldGroup = records;
                                    oldGroupIndex = groupIndex;
                                    oldRecInGroupIndex = recInGroupIndex;
                                }
                            }
                            recInGroupIndex++;
                        }
                        groupIndex++;
                    }
                    if (!foundDirect && oldGroup != null)
                    {
                        ShapeRecord oldRecord = oldGroup.get(oldRecInGroupIndex);
                        if (oldRecord.startSlide == oldRecord.endSlide)
                        {
                            ArrayList<ShapeRecord> newGroup = new ArrayList<ShapeRecord>();
                            shapeGroups.add(oldGroupIndex, newGroup);
                            ShapeRecord newRecord = (ShapeRecord) oldRecord.clone();
                            newGroup.add(newRecord);
                            newRecord.startSlide = slideIndex;
                            newRecord.endSlide = slideIndex;
                        }
                        else
                            oldRecord.endSlide = slideIndex;
                    }
                }
                super.eventST_XSD_string(spName, elementInfo, text);
            }
        }

        /**
         * One animated effect on a shape: kind is the element code that created it, sourceId the
         * shape id on the scanned part, shapeId a placeholder index when known, startSlide and
         * endSlide the text range when hasTextRange is set, and matched whether the scanned slide
         * uses it.
         */
        class ShapeRecord implements Cloneable
        {
            int kind;
            long sourceId;
            long shapeId;
            boolean hasTextRange;
            long startSlide;
            long endSlide;
            boolean matched;
            TextData textData;
            GeometryData geometryData;
            EffectData effectData;
            CommonTimeNode timeNode;
            CommonTimeNode innerTimeNode;
            String stringValue;

            ShapeRecord(int kind, CommonTimeNode timeNode)
            {
                this.kind = kind;
                this.timeNode = timeNode;
            }

            /**
             * Same shape and same text range, ignoring kind, time nodes and data.
             */
            boolean sameRange(ShapeRecord rr)
            {
                return rr.sourceId == sourceId &&
                    rr.startSlide == startSlide &&
                    rr.endSlide == endSlide &&
                    rr.hasTextRange == hasTextRange;
            }

            /**
             * A shallow copy from Object.clone: the clone shares time nodes and data objects with
             * the original. The catch cannot fire, since the class implements Cloneable.
             */
            @Override
            public final Object clone()
            {
                try
                {
                    return (ShapeRecord) super.clone();
                }
                catch (CloneNotSupportedException cne)
                {
                    return null;
                }
            }
        }

        /**
         * Removes the animation commands from a slide layout
         */
        class LayoutSuppressor extends ElementWriter
        {
            public LayoutSuppressor()
            {
            }

            @Override
            public void handleCommandBehaviorHandler(int spName, ElementInfo elementInfo, CommandElement ce) throws IOException
            {
                ce.readAttributes();
                if (simulateAnimations)
                    xmlEventHandler.outputOff();
                super.handleCommandBehaviorHandler(spName, elementInfo, ce);
            }

            @Override
            public void endCommandBehaviorHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                super.endCommandBehaviorHandler(spName, elementInfo);
                if (simulateAnimations)
                    xmlEventHandler.outputOn();
            }
        }

        /**
         * Assigns new ids to a slide master and its layouts
         */
        class MasterIdAssigner extends ElementWriter
        {
            public MasterIdAssigner()
            {
            }

            @Override
            public void handleExclusiveTimeNodeHandler(int spName, ElementInfo elementInfo, IdAttributeHandler4 ih) throws IOException
            {
                ih.parseAttributes();
                ih.modified = true;
                ih.idValue = nextSlideId++;
                super.handleExclusiveTimeNodeHandler(spName, elementInfo, ih);
            }

            @Override
            public void handleCommandBehaviorHandler(int spName, ElementInfo elementInfo, CommandElement ce) throws IOException
            {
                ce.readAttributes();
                if (simulateAnimations)
                    xmlEventHandler.outputOff();
                super.handleCommandBehaviorHandler(spName, elementInfo, ce);
            }

            @Override
            public void endCommandBehaviorHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                super.endCommandBehaviorHandler(spName, elementInfo);
                if (simulateAnimations)
                    xmlEventHandler.outputOn();
            }
        }

        /**
         * Applies the animation state of the layer shapes to the shapes of a
         * slide
         */
        public class AnimationShapeAdjuster extends ElementEventWriter
        {
            ArrayList<ShapeInfo> layerShapes;
            /**
             * Index of the DrawingGroupHandler element within the current shape, reset at each
             * non-visual properties element.
             */
            int paragraphIndex;
            boolean inShapeProperties = false;
            /**
             * True between the start and end of a transform, so only offsets and extents inside
             * one are changed.
             */
            boolean inTransform;
            /**
             * x and y of the most recent point, kept for the extent that follows it.
             */
            long offsetX;
            long offsetY;

            public AnimationShapeAdjuster(ArrayList<ShapeInfo> layerShapes)
            {
                this.layerShapes = layerShapes;
            }

            /**
             * For each entry of this shape whose text range covers paragraphIndex: a hidden one
             * sets suppressText and stops, a layer sets suppressShapes. enterDrawingGroupHandler
             * clears both again.
             */
            private void applyParagraphState() throws IOException
            {
                if (layerShapes == null)
                    return;
                ShapeFrame frame = frameStack.peek();
                for (ShapeInfo info : layerShapes)
                {
                    if (info.shapeId == frame.shapeId && info.hasTextRange &&
                        paragraphIndex >= info.startSlide && paragraphIndex <= info.endSlide)
                    {
                        if (info.isHidden)
                        {
                            suppressText = true;
                            return;
                        }
                        if (info.isLayer)
                            suppressShapes = true;
                    }
                }
            }

            /**
             * Stores the shape id in the top frame and looks up its entry, the last match winning;
             * a hidden entry without a text range sets the hidden attribute on this element.
             */
            @Override
            public void handle(int spName, ElementInfo elementInfo, NonVisualPropsElement nvp) throws IOException
            {
                nvp.readAttributes();
                paragraphIndex = 0;
                if (layerShapes != null)
                {
                    ShapeFrame frame = frameStack.peek();
                    frameStack.peek().shapeId = nvp.id;
                    for (ShapeInfo info : layerShapes)
                    {
                        if (info.shapeId == frame.shapeId)
                            frame.shapeInfo = info;
                    }
                    if (frame.shapeInfo != null && frame.shapeInfo.isHidden && !frame.shapeInfo.hasTextRange)
                    {
                        nvp.modified = true;
                        nvp.hidden = true;
                        nvp.hasHidden = true;
                    }
                }
                super.handle(spName, elementInfo, nvp);
            }

            @Override
            public void handle(int spName, ElementInfo elementInfo, DrawingGroupHandler eh) throws IOException
            {
                super.handle(spName, elementInfo, eh);
                // The state is applied after super has handled the element, then the index
                // advances, so the first element of a shape is checked as index 0.
                applyParagraphState();
                paragraphIndex++;
            }

            @Override
            public void enterDrawingGroupHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                // All three flags reset when the element ends, so none carries into the next one.
                suppressText = false;
                suppressShapes = false;
                suppressOutput = false;
                super.enterDrawingGroupHandler(spName, elementInfo);
            }

            /**
             * For a marked run, bold is flipped, or set to true when the properties had no bold
             * value, and the mark is consumed.
             */
            @Override
            public void handle(int spName, ElementInfo elementInfo, TextCharacterProperties props) throws IOException
            {
                if (suppressOutput)
                {
                    props.parseAttributes();
                    props.modified = true;
                    if (props.hasBold)
                        props.bold = !props.bold;
                    else
                    {
                        props.hasBold = true;
                        props.bold = true;
                    }
                    suppressOutput = false;
                }
                super.handle(spName, elementInfo, props);
            }

            @Override
            public void handle(int spName, ElementInfo elementInfo, TextBodyProperties body) throws IOException
            {
                super.handle(spName, elementInfo, body);
            }

            @Override
            public void enterTextBodyProperties(int spName, ElementInfo elementInfo) throws IOException
            {
                super.enterTextBodyProperties(spName, elementInfo);
            }

            @Override
            public void handle(int spName, ElementInfo elementInfo, FlagElementHandler2 run) throws IOException
            {
                // Each run starts with a pending mark when its element belongs to a layer shape;
                // enterFlagElementHandler2 clears the mark again if nothing consumed it.
                suppressOutput = suppressShapes;
                super.handle(spName, elementInfo, run);
            }

            @Override
            public void enterFlagElementHandler2(int spName, ElementInfo elementInfo) throws IOException
            {
                suppressOutput = false;
                super.enterFlagElementHandler2(spName, elementInfo);
            }

            @Override
            public void handle(int spName, ElementInfo elementInfo, OneChildHandler lineBreak) throws IOException
            {
                super.handle(spName, elementInfo, lineBreak);
            }

            @Override
            public void enterOneChildHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                super.enterOneChildHandler(spName, elementInfo);
            }

            /**
             * Tracks being inside shape properties, the only place an outline is written.
             */
            @Override
            public void handle(int spName, ElementInfo elementInfo, BwModeAttributeHandler sp) throws IOException
            {
                inShapeProperties = true;
                super.handle(spName, elementInfo, sp);
            }

            @Override
            public void enterBwModeAttributeHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                // When outlining applies, the outline is written before the shape properties
                // element closes.
                if (shouldOutline())
                    writeOutline();
                super.enterBwModeAttributeHandler(spName, elementInfo);
                inShapeProperties = false;
            }

            @Override
            public void handle(int spName, ElementInfo elementInfo, BwModeElementHandler gsp) throws IOException
            {
                inShapeProperties = true;
                super.handle(spName, elementInfo, gsp);
            }

            @Override
            public void enterBwModeElementHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                if (shouldOutline())
                    writeOutline();
                super.enterBwModeElementHandler(spName, elementInfo);
                inShapeProperties = false;
            }

            /**
             * Each of these following elements first gets an outline written when outlining
             * applies and the parser is inside shape properties.
             */
            @Override
            public void handle(int spName, ElementInfo elementInfo, DrawingMainSequenceHandler3 effects) throws IOException
            {
                if (shouldOutline())
                    writeOutline();
                super.handle(spName, elementInfo, effects);
            }

            @Override
            public void handle(int spName, ElementInfo elementInfo, DrawingMainTypeNameWriter effects) throws IOException
            {
                if (shouldOutline())
                    writeOutline();
                super.handle(spName, elementInfo, effects);
            }

            @Override
            public void handle(int spName, ElementInfo elementInfo, Shape3D shape) throws IOException
            {
                if (shouldOutline())
                    writeOutline();
                super.handle(spName, elementInfo, shape);
            }

            @Override
            public void handle(int spName, ElementInfo elementInfo, ChildSequenceHandler5 extensions) throws IOException
            {
                if (shouldOutline())
                    writeOutline();
                super.handle(spName, elementInfo, extensions);
            }

            /**
             * When outlining applies, the existing line properties are left out, and output
             * resumes after them inside shape properties.
             */
            @Override
            public void handle(int spName, ElementInfo elementInfo, LineProperties line) throws IOException
            {
                if (shouldOutline())
                    extendedEventHandler.outputOff();
                super.handle(spName, elementInfo, line);
            }

            @Override
            public void enterLineProperties(int spName, ElementInfo elementInfo) throws IOException
            {
                super.enterLineProperties(spName, elementInfo);
                if (shouldOutline() && inShapeProperties)
                    extendedEventHandler.outputOn();
            }

            /**
             * When the shape's effect has no bounds, its by value is added to the rotation, or
             * becomes it when none was set: rot 600000 plus by 1200000 gives 1800000.
             */
            @Override
            public void handle(int spName, ElementInfo elementInfo, Transform2D xfrm) throws IOException
            {
                xfrm.readAttributes();
                inTransform = true;
                if (hasUnboundedEffect())
                {
                    xfrm.modified = true;
                    ShapeFrame frame = frameStack.peek();
                    if (xfrm.hasRot)
                        xfrm.rot += frame.shapeInfo.effectData.x;
                    else
                    {
                        xfrm.rot = frame.shapeInfo.effectData.x;
                        xfrm.hasRot = true;
                    }
                }
                super.handle(spName, elementInfo, xfrm);
            }

            @Override
            public void enterTransform2D(int spName, ElementInfo elementInfo) throws IOException
            {
                inTransform = false;
                super.enterTransform2D(spName, elementInfo);
            }

            /**
             * True when the top frame has effect data whose bounds are missing or unset, which for
             * EffectBounds means autoReverse was absent or false.
             */
            private boolean hasUnboundedEffect()
            {
                ShapeFrame frame = frameStack.peek();
                if (frame != null && frame.shapeInfo != null && frame.shapeInfo.effectData != null
                    && (frame.shapeInfo.effectData.bounds == null || !frame.shapeInfo.effectData.bounds.hasBounds))
                    return true;
                return false;
            }

            @Override
            public void handle(int spName, ElementInfo elementInfo, Transform2DHandler xfrm) throws IOException
            {
                // Same rotation rule as for Transform2D, applied to this transform type's rotation
                // field.
                xfrm.readAttributes();
                inTransform = true;
                if (hasUnboundedEffect())
                {
                    xfrm.modified = true;
                    ShapeFrame frame = frameStack.peek();
                    if (xfrm.hasRotation)
                        xfrm.rotation += frame.shapeInfo.effectData.x;
                    else
                    {
                        xfrm.rotation = frame.shapeInfo.effectData.x;
                        xfrm.hasRotation = true;
                    }
                }
                super.handle(spName, elementInfo, xfrm);
            }

            @Override
            public void enterTransform2DHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                inTransform = false;
                super.enterTransform2DHandler(spName, elementInfo);
            }

            private boolean shouldOutline()
            {
                return false;
            }

            /**
             * A shape without a text range counts as animated when it is a layer or has motion or
             * scale data.
             */
            private boolean isAnimated()
            {
                ShapeFrame frame = frameStack.peek();
                if (frame != null && frame.shapeInfo != null)
                    return !frame.shapeInfo.hasTextRange &&
                        (frame.shapeInfo.isLayer || frame.shapeInfo.textData != null || frame.shapeInfo.geometryData != null);
                return false;
            }

            /**
             * Points are remembered for the extent that follows; for code 2327 inside the
             * transform of an animated shape, the point element is not written.
             */
            @Override
            public void handle(int spName, ElementInfo elementInfo, PointType point) throws IOException
            {
                point.readValues();
                offsetX = point.xValue;
                offsetY = point.yValue;
                // the original offset is replaced when the size is written
                if (spName == 2327 && inTransform && isAnimated())
                    extendedEventHandler.outputOff();
                super.handle(spName, elementInfo, point);
            }

            @Override
            public void enterPointType(int spName, ElementInfo elementInfo) throws IOException
            {
                super.enterPointType(spName, elementInfo);
                if (spName == 2327 && inTransform && isAnimated())
                    extendedEventHandler.outputOn();
            }

            /**
             * For code 2324 inside the transform of an animated shape, writes a replacement off
             * element and enlarges the extent: the offset moves to the motion path's end point
             * less the half-growth, and each size grows by twice the half-growth. A
             * NumberFormatException from the path writes the original offset instead.
             */
            @Override
            public void handle(int spName, ElementInfo elementInfo, ExtentHandler size) throws IOException
            {
                size.readAttributes();
                PointType offset = (PointType) xmlFactory.getForeignType(XmlNamespace.openxml_drawing_main,
                        "CT_Point2D");
                try
                {
                    if (spName == 2324 && inTransform && isAnimated())
                    {
                        long x = this.offsetX;
                        long y = this.offsetY;
                        long startX = this.offsetX;
                        long startY = this.offsetY;
                        ShapeFrame frame = frameStack.peek();
                        // Move the shape to the end point of its motion path
                        if (frame.shapeInfo.textData != null && frame.shapeInfo.textData.path != null &&
                            !frame.shapeInfo.textData.path.matches(""))
                        {
                            if (frame.shapeInfo.textData.origin == 218)
                                context.debug.setDebugTarget("Has Parent Relative Animations");
                            // The path is split on whitespace; single-character tokens are
                            // commands, and each command consumes its numbers by advancing i.
                            String[] tokens = frame.shapeInfo.textData.path.split("\\s+");
                            for (int i = 0; i < tokens.length; i++)
                            {
                                if (tokens[i].length() == 1)
                                {
                                    switch (tokens[i].charAt(0))
                                    {
                                    // Curves skip the four control values and take the end point:
                                    // for C 0.1 0 0.2 0 0.3 0.1 the end is the offset plus 0.3
                                    // times the width and 0.1 times the height.
                                    case 'C':
                                        i += 4;
                                        i++;
                                        x = this.offsetX + (long) (Double.valueOf(tokens[i]) * slideWidth);
                                        i++;
                                        y = this.offsetY + (long) (Double.valueOf(tokens[i]) * slideHeight);
                                        break;
                                    // Absolute commands add fractions of the slide size to the
                                    // original offset. For M 0 0 L 0.25 0.1 with offset (1000,
                                    // 2000) on a 9144000 by 6858000 slide, the end point is
                                    // (2287000, 687800).
                                    case 'L':
                                        i++;
                                        x = this.offsetX + (long) (Double.valueOf(tokens[i]) * slideWidth);
                                        i++;
                                        y = this.offsetY + (long) (Double.valueOf(tokens[i]) * slideHeight);
                                        break;
                                    case 'M':
                                        i++;
                                        x = this.offsetX + (long) (Double.valueOf(tokens[i]) * slideWidth);
                                        i++;
                                        y = this.offsetY + (long) (Double.valueOf(tokens[i]) * slideHeight);
                                        // i is 2 only when this move is the first command of the
                                        // path; its point is kept as the start.
                                        if (i == 2)
                                        {
                                            startX = x;
                                            startY = y;
                                        }
                                        break;
                                    // Closing the path returns to the original offset.
                                    case 'Z':
                                        x = this.offsetX;
                                        y = this.offsetY;
                                        break;
                                    // Lower-case commands add to the current point instead of the
                                    // original offset.
                                    case 'c':
                                        i += 4;
                                        i++;
                                        x += (long) (Double.valueOf(tokens[i]) * slideWidth);
                                        i++;
                                        y += (long) (Double.valueOf(tokens[i]) * slideHeight);
                                        break;
                                    case 'l':
                                        i++;
                                        x += (long) (Double.valueOf(tokens[i]) * slideWidth);
                                        i++;
                                        y += (long) (Double.valueOf(tokens[i]) * slideHeight);
                                        break;
                                    case 'm':
                                        i++;
                                        x += (long) (Double.valueOf(tokens[i]) * slideWidth);
                                        i++;
                                        y += (long) (Double.valueOf(tokens[i]) * slideHeight);
                                        if (i == 2)
                                        {
                                            startX = x;
                                            startY = y;
                                        }
                                        break;
                                    case 'z':
                                        x = this.offsetX;
                                        y = this.offsetY;
                                        break;
                                    default:
                                        break;
                                    }
                                }
                            }
                            // When the motion's bounds are set, the start point replaces the end
                            // point.
                            if (frame.shapeInfo.textData.bounds != null && frame.shapeInfo.textData.bounds.hasBounds)
                            {
                                x = startX;
                                y = startY;
                            }
                        }
                        // Half the size change per axis from a scale: width 1000000 with sx 150000
                        // gives (1500000-1000000)/2 = 250000, so the shape moves left 250000 and
                        // becomes 1500000 wide.
                        long growX = 0L;
                        long growY = 0L;
                        if (frame.shapeInfo.geometryData != null && frame.shapeInfo.geometryData.bounds != null &&
                            frame.shapeInfo.geometryData.bounds.bottomLeft != null &&
                            !frame.shapeInfo.geometryData.bounds.hasBounds)
                        {
                            PointData scale = frame.shapeInfo.geometryData.bounds.bottomLeft;
                            growX = (size.width * scale.sx / 100000L - size.width) / 2L;
                            growY = (size.height * scale.startY / 100000L - size.height) / 2L;
                        }
                        // A scale from the motion's bounds, when present, overrides the scale
                        // taken from geometry data.
                        if (frame.shapeInfo.textData != null && frame.shapeInfo.textData.bounds != null &&
                            !frame.shapeInfo.textData.bounds.hasBounds)
                        {
                            if (frame.shapeInfo.textData.bounds.bottomLeft != null)
                            {
                                PointData scale = frame.shapeInfo.textData.bounds.bottomLeft;
                                growX = (size.width * scale.sx / 100000L - size.width) / 2L;
                                growY = (size.height * scale.startY / 100000L - size.height) / 2L;
                            }
                            if (frame.shapeInfo.textData.bounds.bottomRight != null)
                            {
                                PointData endScale = frame.shapeInfo.textData.bounds.bottomRight;
                            }
                        }
                        // An unmoved and unscaled shape is enlarged slightly
                        if (this.offsetX == x && this.offsetY == y && growX == 0L && growY == 0L)
                        {
                            // Five percent per side: a 1000000 by 500000 shape moves by 50000 and
                            // 25000 and becomes 1100000 by 550000.
                            growX = size.width / 20L;
                            growY = size.height / 20L;
                        }
                        offset.xValue = x - growX;
                        offset.yValue = y - growY;
                        // The replacement off element is emitted here, ahead of the extent, in
                        // place of the one dropped by the point handler.
                        extendedEventHandler.startElement(offset, XmlNamespace.openxml_drawing_main, "off");
                        extendedEventHandler.endElement();
                        size.width += 2L * growX;
                        size.height += 2L * growY;
                        size.modified = true;
                    }
                }
                catch (NumberFormatException nfe)
                {
                    offset.xValue = this.offsetX;
                    offset.yValue = this.offsetY;
                    extendedEventHandler.startElement(offset, XmlNamespace.openxml_drawing_main, "off");
                    extendedEventHandler.endElement();
                }
                super.handle(spName, elementInfo, size);
            }

            /**
             * Writes an ln element of width 57150 holding a solid fill with scheme colour enum 20
             * and saturation modifier 17500; outside shape properties it writes nothing.
             */
            private void writeOutline() throws IOException
            {
                if (!inShapeProperties)
                    return;
                LineProperties line = (LineProperties) xmlFactory.getForeignType(XmlNamespace.openxml_drawing_main,
                        "CT_LineProperties");
                line.hasWidth = true;
                line.width = 57150;
                extendedEventHandler.startElement(line, XmlNamespace.openxml_drawing_main, "ln");
                ChildSequence fill = (ChildSequence) xmlFactory.getForeignType(XmlNamespace.openxml_drawing_main,
                        "CT_SolidColorFillProperties");
                extendedEventHandler.startElement(fill, XmlNamespace.openxml_drawing_main, "solidFill");
                writeOutlineColor();
                extendedEventHandler.endElement();
                extendedEventHandler.endElement();
            }

            private void writeOutlineColor() throws IOException
            {
                ValueEnumeration color = (ValueEnumeration) xmlFactory.getForeignType(XmlNamespace.openxml_drawing_main,
                        "CT_SchemeColor");
                color.enumValue = 20;
                extendedEventHandler.startElement(color, XmlNamespace.openxml_drawing_main, "schemeClr");
                IntAttributeBinding saturation = (IntAttributeBinding) xmlFactory.getForeignType(XmlNamespace.openxml_drawing_main,
                        "CT_Percentage");
                saturation.value = 17500;
                extendedEventHandler.startElement(saturation, XmlNamespace.openxml_drawing_main, "satMod");
                extendedEventHandler.endElement();
                extendedEventHandler.endElement();
            }
        }

        /**
         * Blanks hidden text and marks the text of layer shapes
         */
        public class TextSuppressor extends XsdEventForwarder
        {
            @Override
            public void eventST_XSD_string(int spName, ElementInfo elementInfo, StringBinding2 text) throws IOException
            {
                text.bind();
                if (suppressText)
                {
                    text.modified = true;
                    text.elementValue = "";
                }
                if (suppressOutput)
                {
                    TextCharacterProperties props = (TextCharacterProperties) xmlFactory.getForeignType(XmlNamespace.openxml_drawing_main,
                            "CT_TextCharacterProperties");
                    props.italic = true;
                    props.hasItalic = true;
                    xmlOutputContext.startElement(props, XmlNamespace.openxml_drawing_main, "rPr");
                    xmlOutputContext.endElement();
                    suppressOutput = false;
                }
                super.eventST_XSD_string(spName, elementInfo, text);
            }
        }

        /**
         * Keeps the stack of shape frames and removes the animation data from
         * a slide
         */
        class SlideStructureTracker extends ElementWriter
        {
            ArrayList<ShapeInfo> shapes;
            /**
             * Revision number of the copy being written; inside this class it hides the writer's
             * slideIndex field.
             */
            int slideIndex;

            public SlideStructureTracker(ArrayList<ShapeInfo> shapes, int slideIndex)
            {
                this.shapes = shapes;
                this.slideIndex = slideIndex;
            }

            private void pushFrame(int spName) throws IOException
            {
                // With no shape list the stack is left alone; push and pop make the same check, so
                // the stack stays balanced.
                if (shapes == null)
                    return;
                ShapeFrame frame = new ShapeFrame();
                frameStack.push(frame);
            }

            private void popFrame() throws IOException
            {
                if (shapes == null)
                    return;
                frameStack.pop();
            }

            @Override
            public void handleCommandBehaviorHandler(int spName, ElementInfo elementInfo, CommandElement ce) throws IOException
            {
                ce.readAttributes();
                if (simulateAnimations)
                    xmlEventHandler.outputOff();
                super.handleCommandBehaviorHandler(spName, elementInfo, ce);
            }

            @Override
            public void endCommandBehaviorHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                super.endCommandBehaviorHandler(spName, elementInfo);
                if (simulateAnimations)
                    xmlEventHandler.outputOn();
            }

            @Override
            public void handleTransitionAdvance(int spName, ElementInfo elementInfo, TransitionAdvance ta) throws IOException
            {
                ta.readAttributes();
                if (simulateAnimations && slideIndex > 0)
                    xmlEventHandler.outputOff();
                super.handleTransitionAdvance(spName, elementInfo, ta);
            }

            @Override
            public void endTransitionAdvance(int spName, ElementInfo elementInfo) throws IOException
            {
                super.endTransitionAdvance(spName, elementInfo);
                if (simulateAnimations && slideIndex > 0)
                    xmlEventHandler.outputOn();
            }

            @Override
            public void handlePictureHandler(int spName, ElementInfo elementInfo, ShapePropertiesHandler2 sp2) throws IOException
            {
                pushFrame(spName);
                super.handlePictureHandler(spName, elementInfo, sp2);
            }

            @Override
            public void endPictureHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                super.endPictureHandler(spName, elementInfo);
                popFrame();
            }

            @Override
            public void handleTriggerRuntimeNodeHandler(int spName, ElementInfo elementInfo, ShapePropertiesHandler sp) throws IOException
            {
                pushFrame(spName);
                super.handleTriggerRuntimeNodeHandler(spName, elementInfo, sp);
            }

            @Override
            public void endTriggerRuntimeNodeHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                super.endTriggerRuntimeNodeHandler(spName, elementInfo);
                popFrame();
            }

            @Override
            public void handleGroupShapeHandler(int spName, ElementInfo elementInfo, GroupShapeProperties gsp) throws IOException
            {
                pushFrame(spName);
                super.handleGroupShapeHandler(spName, elementInfo, gsp);
            }

            @Override
            public void endGroupShapeHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                super.endGroupShapeHandler(spName, elementInfo);
                popFrame();
            }

            @Override
            public void handleTimeConditionHandler(int spName, ElementInfo elementInfo, GraphicDataHandler gdh) throws IOException
            {
                pushFrame(spName);
                super.handleTimeConditionHandler(spName, elementInfo, gdh);
            }

            @Override
            public void endTimeConditionHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                super.endTimeConditionHandler(spName, elementInfo);
                popFrame();
            }

            @Override
            public void handleShapeHandler(int spName, ElementInfo elementInfo, ShapeHandler sh) throws IOException
            {
                pushFrame(spName);
                super.handleShapeHandler(spName, elementInfo, sh);
            }

            @Override
            public void endShapeHandler(int spName, ElementInfo elementInfo) throws IOException
            {
                super.endShapeHandler(spName, elementInfo);
                popFrame();
            }
        }

        /**
         * Per open shape: its id from the non-visual properties and its matching layer-shape
         * entry, null when it has none.
         */
        class ShapeFrame
        {
            long shapeId;
            ShapeInfo shapeInfo;
        }

        /**
         * Visible state of one shape or text range at an animation step, built from a ShapeRecord;
         * collectAnimations compares lists of these between steps.
         */
        class ShapeInfo implements Comparable
        {
            long shapeId;
            boolean hasTextRange;
            long startSlide;
            long endSlide;
            boolean isHidden;
            boolean isLayer;
            TextData textData;
            GeometryData geometryData;
            EffectData effectData;
            private boolean hashed = false;
            private int cachedHash = 0;

            ShapeInfo(ShapeRecord shape, boolean isHidden, boolean isLayer,
                      TextData textData, GeometryData geometryData, EffectData effectData)
            {
                shapeId = shape.sourceId;
                startSlide = shape.startSlide;
                endSlide = shape.endSlide;
                this.isHidden = isHidden;
                hasTextRange = shape.hasTextRange;
                this.isLayer = isLayer;
                this.textData = textData;
                this.geometryData = geometryData;
                this.effectData = effectData;
            }

            /**
             * Computed once and reused: id 5, range 0 to 0, no text range, hidden, not a layer,
             * and no text or geometry data give 5+1001+1000+1004+1008+1016 = 5034.
             */
            private int computeHash()
            {
                if (!hashed)
                {
                    cachedHash = (int) (shapeId + startSlide +
                                        endSlide + (hasTextRange ? 1000 : 1001) +
                                        (isHidden ? 1000 : 1002) +
                                        (isLayer ? 1000 : 1004)) +
                        (textData != null ? 1000 : 1008) +
                        (geometryData != null ? 1000 : 1016);
                    hashed = true;
                }
                return cachedHash;
            }

            /**
             * Orders by the difference of the cached sums; a null argument compares as the sum
             * itself.
             */
            @Override
            public int compareTo(Object o)
            {
                if (o == null)
                    return computeHash();
                return computeHash() - ((ShapeInfo) o).computeHash();
            }
        }

        /**
         * Values of an animation range: by into x, from into y, to into z, each 0 when absent; the
         * bounds come from the time node and become currentBounds.
         */
        class EffectData
        {
            EffectBounds bounds;
            int x;
            int y;
            int z;

            EffectData(AnimationRange ar, CommonTimeNode crp)
            {
                this.bounds = new EffectBounds(crp);
                if (ar.hasBy)
                    x = ar.byValue;
                if (ar.hasFrom)
                    y = ar.fromValue;
                if (ar.hasTo)
                    z = ar.toValue;
                currentBounds = bounds;
            }
        }

        /**
         * Scale animation data; only the bounds are kept, and corner points are filled into them
         * later.
         */
        class GeometryData
        {
            EffectBounds bounds;

            GeometryData(ZoomContentsHandler tx, CommonTimeNode crp)
            {
                this.bounds = new EffectBounds(crp);
                currentBounds = bounds;
            }
        }

        /**
         * Motion data: the path string, its origin code and the bounds, which become
         * currentBounds.
         */
        class TextData
        {
            String path;
            int origin;
            EffectBounds bounds;

            TextData(CustomGeometryPathHandler pth, CommonTimeNode crp)
            {
                this.path = pth.path;
                this.origin = pth.origin;
                this.bounds = new EffectBounds(crp);
                currentBounds = bounds;
            }
        }

        /**
         * hasBounds copies autoReverse when the time node sets it and is false otherwise; corner
         * points are filled later by ShapeCollector.
         */
        class EffectBounds
        {
            PointData topLeft;
            PointData topRight;
            PointData bottomLeft;
            PointData bottomRight;
            boolean hasBounds;

            EffectBounds(CommonTimeNode crp)
            {
                if (crp.hasAutoReverse)
                    hasBounds = crp.autoReverse;
            }
        }

        /**
         * x and y of a point element, which the resize code reads as a scale pair.
         */
        class PointData
        {
            int sx;
            int startY;

            PointData(PointElement r)
            {
                sx = r.xValue;
                startY = r.yValue;
            }
        }

        /**
         * Bookkeeping for one output part: values that identify its source data, its new path, its
         * id in the presentation lists, its animation revision and, until its relationships are
         * copied, its source path.
         */
        private class PartEntry
        {
            long offset;
            long size;
            long crc;
            long compressedSize;
            String path;
            long id;
            int revision;
            String sourcePath;

            /**
             * Each value goes into the field of the same name, except that parentType goes to
             * sourcePath and slide to revision.
             */
            public PartEntry(long offset, long size, long crc, long compressedSize, String parentType, int slide)
            {
                this.offset = offset;
                this.size = size;
                this.crc = crc;
                this.compressedSize = compressedSize;
                this.sourcePath = parentType;
                this.revision = slide;
            }

            public PartEntry(PartEntry original)
            {
                this.offset = original.offset;
                this.size = original.size;
                this.crc = original.crc;
                this.compressedSize = original.compressedSize;
                this.path = original.path;
                this.id = original.id;
                this.revision = original.revision;
                this.sourcePath = original.sourcePath;
            }

            /**
             * Two entries stand for the same source data when revision and all four stored values
             * agree.
             */
            boolean sameLocation(PartEntry other)
            {
                return other.revision == this.revision &&
                    other.offset == this.offset &&
                    other.size == this.size &&
                    other.crc == this.crc &&
                    other.compressedSize == this.compressedSize;
            }
        }
    }

    /**
     * Keeps a copy of the default text style of the presentation
     */
    class StreamSnapshot extends ElementEventWriter
    {
        private long startPosition;

        public StreamSnapshot(ParentedTransform chain)
        {
            super(chain);
        }

        @Override
        public void handle(int spName, ElementInfo info, ComplexContentHandler cch) throws IOException
        {
            cch.readAttributes();
            // Remembers where this element starts in the source reader.
            startPosition = cch.reader.levels[cch.reader.elementLevel].elementStart;
        }

        @Override
        public void enterComplexContentHandler(int spName, ElementInfo info) throws IOException
        {
            // Copies from that start to the current position, then restores the position so the
            // parser continues where it was.
            long position = sourceStream.getPosition();
            if (defaultTextStyleBytes == null)
            {
                defaultTextStyleBytes = new byte[(int) (position - startPosition)];
                sourceStream.setPosition(startPosition);
                sourceStream.getBytes(defaultTextStyleBytes);
                sourceStream.setPosition(position);
            }
        }
    }

    /**
     * Collects the slides and presentation settings of a presentation part
     */
    class SlideCollector extends ElementWriter
    {
        private ArrayList<String> slidePaths = new ArrayList<String>();

        public SlideCollector(ParentedTransform chain)
        {
            super(chain);
        }

        @Override
        public void handleIterateIntervalPercentageHandler(int spName, ElementInfo elementInfo, ElementIdHandler eh) throws IOException
        {
            eh.readAttributes();
            slidePaths.add(eh.relRefId);
        }

        @Override
        public void handleSlideSizeHandler(int spName, ElementInfo elementInfo, PresentationExtent eh) throws IOException
        {
            // Only the first presentation with a size sets these fields; later ones are not even
            // read.
            if (slideWidth == 0 && slideHeight == 0)
            {
                eh.readAttributes();
                slideWidth = eh.extentX;
                slideHeight = eh.extentY;
                if (eh.typeSet)
                    slideSizeType = eh.typeCode;
            }
        }

        /**
         * Negative ids are kept out of the set, and the maximum only ever rises.
         */
        @Override
        public void handleCustomShowIdHandler(int spName, ElementInfo elementInfo, IdAttributeHandler5 va) throws IOException
        {
            va.readId();
            if (va.pageId > customShowMax)
                customShowMax = (int) va.pageId;
            if (va.pageId >= 0)
                customShowIds.add(Long.valueOf(va.pageId));
        }

        /**
         * Output all of the slides to the document writer in sequence.
         */
        public void flushPaths() throws IOException
        {
            for (String path : slidePaths)
            {
                if (writer == null)
                {
                    // Without an assembly each slide becomes its own document
                    writer = new DocumentWriter(getContext());
                    writer.addSourcePackage(currentPackage);
                    writer.addSlide(path, null, 0);
                    writer.flushSlideParts();
                    writer.finish();
                    writer = null;
                    continue;
                }
                if (simulateAnimations)
                {
                    writer.collectAnimations(path);
                    continue;
                }
                writer.addSlide(path, null, 0);
            }
            if (writer != null)
                writer.flushSlideParts();
        }
    }
}
