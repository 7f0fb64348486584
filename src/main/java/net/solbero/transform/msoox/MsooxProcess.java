/*
 * Inspects and rewrites an Open XML package, a ZIP archive of parts linked by relationships. It
 * picks the document kind from the root part's content type and reports what it finds through a
 * DocumentWriter. When a sink is given and the run is not analysis only, it rebuilds the package
 * through a PackageWriter, leaving out or rewriting chosen parts and relationships. process()
 * opens the archive, handles macro, custom XML and web extension parts, runs the properties
 * transform and the document-specific transform, then walks every archive entry to decide which
 * parts are left out and which are reported. The nested handlers are event handlers chained onto
 * XmlCursor sinks; they share this object's contexts, package writer, embedded-part list and run
 * and color flags, so handlers of one part pass state to each other through these fields. A source
 * must be set before check() or process(), and process() also needs setScrubContext and
 * setExtractContext.
 */
package net.solbero.transform.msoox;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import net.solbero.DataLocation;
import net.solbero.DocumentWriter;
import net.solbero.FileFormatChecker;
import net.solbero.ScrubAction;
import net.solbero.ScrubFilter;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.BooleanElementType;
import net.solbero.api.elements.CollectionElementType;
import net.solbero.api.elements.ContentElementType;
import net.solbero.api.elements.ContentRefElementType;
import net.solbero.api.elements.EmbeddedContentElementType;
import net.solbero.api.elements.LinkedContentElementType;
import net.solbero.api.elements.ObfuscatedElementType;
import net.solbero.api.elements.OfficeXMLPartElementRiskCategory;
import net.solbero.api.elements.StringElementType;
import net.solbero.api.elements.TextElementType;
import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformFactory;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.SinkConsumer;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.TransformType;
import net.solbero.core.WritableStream;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.TransformRegistry;
import net.solbero.core.xml.XMLGenericTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlProlog;
import net.solbero.core.xml.XmlWriter;
import net.solbero.core.xml.xsd.StringBinding2;
import net.solbero.core.xml.xsd.XsdEventForwarder;
import net.solbero.transform.docfile.custom.DocfileStorageSource;
import net.solbero.transform.xsd.ms2008.drawing.diagram.RelIdsHandler;
import net.solbero.transform.xsd.ms2008.drawing.diagram.MS2008DrawingDiagramTransform;
import net.solbero.transform.xsd.ms2008.drawing.diagram.PassThroughDiagramHandler;
import net.solbero.transform.xsd.ms2010.drawing.main.EmbedTransform;
import net.solbero.transform.xsd.ms2010.drawing.main.MainDrawingWriter;
import net.solbero.transform.xsd.ms2010.webextensions.MS2010WebextensionsTransform;
import net.solbero.transform.xsd.ms2010.webextensions.IdAttributeHandler;
import net.solbero.transform.xsd.ms2010.webextensions.PassthroughEventHandler;
import net.solbero.transform.xsd.ms2010.webextensions.WebextensionReferenceHandler2;
import net.solbero.transform.xsd.ms2010.webextensions.taskpanes.MS2010WebextensionsTaskpanesTransform;
import net.solbero.transform.xsd.openxml.drawing.chart.ChartReference;
import net.solbero.transform.xsd.openxml.drawing.chart.ChartWriter;
import net.solbero.transform.xsd.openxml.drawing.chart.IdxTransform;
import net.solbero.transform.xsd.openxml.drawing.chart.DrawingChartElement;
import net.solbero.transform.xsd.openxml.drawing.chart.DrawingChartTransform;
import net.solbero.transform.xsd.openxml.drawing.chart.RelationshipRef;
import net.solbero.transform.xsd.openxml.drawing.chartdr.ShapeElementHandler;
import net.solbero.transform.xsd.openxml.drawing.chartdr.ChartDrForwardingHandler;
import net.solbero.transform.xsd.openxml.drawing.diagram.DiagramXmlWriter;
import net.solbero.transform.xsd.openxml.drawing.diagram.DiagramRelIds;
import net.solbero.transform.xsd.openxml.drawing.diagram.DrawingDiagramTransform;
import net.solbero.transform.xsd.openxml.drawing.main.EmptyElementHandler4;
import net.solbero.transform.xsd.openxml.drawing.main.BlipHandler;
import net.solbero.transform.xsd.openxml.drawing.main.BlipLinkHandler;
import net.solbero.transform.xsd.openxml.drawing.main.SimpleElementHandler2;
import net.solbero.transform.xsd.openxml.drawing.main.ElementIdWriter;
import net.solbero.transform.xsd.openxml.drawing.main.DpiRotWithShapeWriter;
import net.solbero.transform.xsd.openxml.drawing.main.PresetGeometryHandler2;
import net.solbero.transform.xsd.openxml.drawing.main.ShapeTransformHandler;
import net.solbero.transform.xsd.openxml.drawing.main.FlagElementHandler2;
import net.solbero.transform.xsd.openxml.drawing.main.IndexElementHandler;
import net.solbero.transform.xsd.openxml.drawing.main.OneChildHandler;
import net.solbero.transform.xsd.openxml.drawing.main.DrawingGroupHandler;
import net.solbero.transform.xsd.openxml.drawing.main.ValAttributeElement;
import net.solbero.transform.xsd.openxml.drawing.main.AttributeValueHandler;
import net.solbero.transform.xsd.openxml.drawing.main.IntAttributeBinding;
import net.solbero.transform.xsd.openxml.drawing.main.ValueAttributeWriter;
import net.solbero.transform.xsd.openxml.drawing.main.ComplexElementHandler2;
import net.solbero.transform.xsd.openxml.drawing.main.EmptyElementHandler3;
import net.solbero.transform.xsd.openxml.drawing.main.ValueAttributeHandler;
import net.solbero.transform.xsd.openxml.drawing.main.ValueAttributeBinding;
import net.solbero.transform.xsd.openxml.drawing.main.BwModeElementHandler;
import net.solbero.transform.xsd.openxml.drawing.main.ChildSequence;

import net.solbero.transform.xsd.openxml.drawing.main.ChoiceElement;


import net.solbero.transform.xsd.openxml.drawing.main.ColorMapElement;

import net.solbero.transform.xsd.openxml.drawing.main.ComplexContentHandler;
import net.solbero.transform.xsd.openxml.drawing.main.DrawingMainTransform;

import net.solbero.transform.xsd.openxml.drawing.main.DrawingMainSequenceHandler3;
import net.solbero.transform.xsd.openxml.drawing.main.ElementEventWriter;
import net.solbero.transform.xsd.openxml.drawing.main.EmbedNameElement;


import net.solbero.transform.xsd.openxml.drawing.main.EnumValueHandler2;
import net.solbero.transform.xsd.openxml.drawing.main.ExtentHandler;
import net.solbero.transform.xsd.openxml.drawing.main.ExternalLinkContent;

import net.solbero.transform.xsd.openxml.drawing.main.IdxAttributeHandler;
import net.solbero.transform.xsd.openxml.drawing.main.TextFont;

import net.solbero.transform.xsd.openxml.drawing.main.GroupElement;
import net.solbero.transform.xsd.openxml.drawing.main.Transform2DHandler;
import net.solbero.transform.xsd.openxml.drawing.main.HslColorTransform;
import net.solbero.transform.xsd.openxml.drawing.main.Hyperlink;


import net.solbero.transform.xsd.openxml.drawing.main.LineProperties;
import net.solbero.transform.xsd.openxml.drawing.main.LinkAttributesHandler;
import net.solbero.transform.xsd.openxml.drawing.main.NonVisualPropsElement;

import net.solbero.transform.xsd.openxml.drawing.main.ParagraphProperties;
import net.solbero.transform.xsd.openxml.drawing.main.PointType;
import net.solbero.transform.xsd.openxml.drawing.main.ChildElementsHandler;
import net.solbero.transform.xsd.openxml.drawing.main.RgbColorTransform;
import net.solbero.transform.xsd.openxml.drawing.main.Shape3D;
import net.solbero.transform.xsd.openxml.drawing.main.ShapeChildList;
import net.solbero.transform.xsd.openxml.drawing.main.SystemColor;
import net.solbero.transform.xsd.openxml.drawing.main.TableCell;
import net.solbero.transform.xsd.openxml.drawing.main.ChildSequenceHandler;
import net.solbero.transform.xsd.openxml.drawing.main.LongAttributeHandler;
import net.solbero.transform.xsd.openxml.drawing.main.TextCharacterProperties;

import net.solbero.transform.xsd.openxml.drawing.main.Transform2D;
import net.solbero.transform.xsd.openxml.drawing.main.TxBoxTransform;
import net.solbero.transform.xsd.openxml.drawing.main.ValAttributeHandler2;
import net.solbero.transform.xsd.openxml.drawing.main.ValueEnumeration;
import net.solbero.transform.xsd.openxml.drawing.ss.RelIdHandler;
import net.solbero.transform.xsd.openxml.drawing.ss.DrawingSsTransform;
import net.solbero.transform.xsd.openxml.drawing.ss.DrawingSsElement;
import net.solbero.transform.xsd.openxml.drawing.ss.PictureHandler;
import net.solbero.transform.xsd.openxml.drawing.ss.DrawingSsWriter;
import net.solbero.transform.xsd.openxml.mc.MarkupCompatibilityPassThrough;
import net.solbero.transform.xsd.openxml.mc.MarkupCompatibilityProcessor;
import net.solbero.transform.xsd.openxml.mc.McChoiceType;
import net.solbero.transform.xsd.openxml.office.sharedtypes.DefaultSharedTypesEventHandler;
import net.solbero.transform.xsd.openxml.office.sharedtypes.CtSSupType;
import net.solbero.transform.xsd.openxml.vml.main.VmlMainEventWriter;
import net.solbero.transform.xsd.openxml.vml.office.ForwardingOfficeEventHandler;
import net.solbero.transform.xsd.openxml.vml.powerpoint.PowerPointDefaultHandler;
import net.solbero.transform.xsd.openxml.vml.powerpoint.ShapeIdHandler;
import net.solbero.transform.zip.custom.ZipStorage;
import net.solbero.transform.zip.custom.ZipStorageTransform;

/**
 * Serves both as the top-level transform and as the MsooxFactory that supplies handlers; the
 * document-specific transforms receive it through visit(this). The handler classes below are inner
 * classes, so they read and change this object's fields directly.
 */
public class MsooxProcess extends ProcessingTransform implements
		ExtractingTransform, ScrubbingTransform, StorageConsumingTransform,
		SinkConsumer, FileFormatChecker, MsooxFactory {

	/**
	 * Storage given through setSource(Storage); null when a stream source is used. process()
	 * accepts ZIP storage, an encrypted compound-file storage, or none, in which case it opens the
	 * stream itself.
	 */
	private Storage parentStorage = null;

	/**
	 * Stream for the rewritten package. While it is null no PackageWriter is built, so every scrub
	 * branch below that tests macroScrubber or a part handler is skipped and only reporting
	 * happens.
	 */
	private WritableStream sink;

	/**
	 * Archive being read: either the storage passed in, or one opened from parentStream through
	 * ZipStorageTransform.
	 */
	private ZipStorage zipStorage;

	/**
	 * Holds the request options, the per-category actions and the has/scrubbed flags that this
	 * class and its handlers set.
	 */
	protected ScrubFilter scrubContext;
	/**
	 * Receives the report as nested start/end event pairs, so every start call below must be
	 * matched by its end call.
	 */
	protected DocumentWriter extractContext;

	/**
	 * Registry used to build XmlWriter instances and to fetch element types by namespace, as in
	 * the color remediation that writes new elements.
	 */
	private final TransformLookup xmlEventFactory = new TransformRegistry(this);

	/**
	 * Opened package, cached between check() and process(); each setSource resets it to null so
	 * the next call reopens the archive.
	 */
	OpcPackage packageReader = null;

	/** Writes the modified document when scrubbing is enabled */
	PackageWriter macroScrubber = null;
	/**
	 * Main document part, reached through the package's root relationship.
	 */
	ElementSource rootPart = null;
	/**
	 * Output part for the main document; scrub steps edit the relationships handed to it through
	 * setPart, and it is finished before the package is written.
	 */
	PartHandler outputPackage = null;

	/**
	 * Chooses how text drawn in its shape's color is handled when scrubbed: AdjustColor writes a
	 * contrasting color, RemoveText blanks the string.
	 */
	private EnumOptionValue colorRemediation;
	/**
	 * Size bounds compared with a run's sz value; process() sets both to the option value times
	 * 100, so an option of 2 gives 200.
	 */
	private int obfuscatedTextMinimum;
	private int obfuscatedTextMaximum;
	/**
	 * Set only for presentation documents. While true, a scrubbed linked OLE object keeps a
	 * relationship with target "???" and a scrubbed embedded OLE object keeps one with target
	 * "NULL".
	 */
	private boolean keepOleLinkPlaceholders = false;
	/**
	 * True between startP and endP of a chart paragraph in ChartPartHandler, so McContentHandler
	 * adds captured text only inside paragraphs.
	 */
	boolean inTextParagraph;
	/**
	 * Value of the part-validation option; turns on the extra lookups in process() and the
	 * per-part reports of the final walk.
	 */
	boolean validatePartsEnabled = false;
	/**
	 * Lets the part-risk collection start lazily at the first report and be closed at the end of
	 * process() only if it was opened.
	 */
	private boolean firstCollectionPending = true;
	/**
	 * Absolute names of the internal parts numbered by writeElement, in first-seen order; a part's
	 * number is its index plus one, so the first part is 1 and a repeated part gets its old number
	 * again.
	 */
	private final ArrayList<String> embeddedPartNames = new ArrayList<>();
	/**
	 * Chart parts already parsed under parent element 2391, so a chart referenced twice is parsed
	 * once.
	 */
	private final ArrayList<String> processedChartParts = new ArrayList<>();
	/**
	 * Set true when a run handled by FlagElementHandler2 starts and false when it ends; fill and
	 * remediation code only acts on text colors while it is true.
	 */
	private boolean inHyperlink = false;
	private boolean inColorObfuscatedRun = false;
	private boolean inObfuscatedText = false;
	/**
	 * Color and shape state shared by all handlers, set through applyDrawingContext; it holds the
	 * current shape's properties, the theme map and the style paint.
	 */
	private DrawingContext colorContext;
	/**
	 * Three RGB bytes for the white replacement color written by remediation.
	 */
	private final byte[] whiteBytes = { (byte) 0xff, (byte) 0xff,
			(byte) 0xff };
	/**
	 * Three RGB bytes for the black replacement color.
	 */
	private final byte[] blackBytes = { (byte) 0x00, (byte) 0x00,
			(byte) 0x00 };
	/**
	 * Buffers over the two arrays; pickContrastBuffer resets the position to 0 before returning
	 * one, since a writer may have read it to the end before.
	 */
	ByteBuffer whiteBuffer = ByteBuffer.wrap(whiteBytes);
	ByteBuffer blackBuffer = ByteBuffer.wrap(blackBytes);

	/**
	 * Only stores the parent; sources, sink and contexts are supplied through the setters before
	 * use.
	 */
	public MsooxProcess(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}

	/**
	 * Opens the package the same way process() does, then maps the root content type to a
	 * FileFormat. Storage that is not ZIP, an unknown content type, or an IOException while
	 * reading all give the generic MSOOX format instead of a specific one.
	 */
	@Override
	public FileFormat check() {
		try {
			FileFormat fileType = FileFormat.MSOOX;
			String contentType;

			if (packageReader == null) {
				if (parentStorage == null) {
					if (parentStream == null) {
						throw new TransformException(
								"The setSource method must be called before calling the process method");
					}
					// Wraps the raw stream in a ZIP storage; the transform's sink is the opened
					// archive.
					ZipStorageTransform zipStorageTransform = new ZipStorageTransform(
							this);
					zipStorageTransform.setSource(parentStream);
					zipStorage = (ZipStorage) zipStorageTransform.getSink();
				} else {
					if (parentStorage instanceof ZipStorage) {
						zipStorage = (ZipStorage) parentStorage;
					} else {
						// Non-ZIP storage is not inspected; packageReader stays null so process()
						// will decide later how to treat it.
						return FileFormat.MSOOX;
					}

				}

				// Built once; process() reuses it because packageReader stays cached until the
				// next setSource.
				packageReader = new OpcPackage(zipStorage, this);
			}

			// A null type means [Content_Types].xml has no override for the root part, so no
			// format can be chosen.
			contentType = packageReader.getRootContentType();
			if (contentType == null) {
				throw new TransformException(
						"Content type override for part '"
								+ packageReader.getRootPart().getPartName()
								+ "' not found in '[Content_Types].xml'");
			}

			// Each known root content type maps to one format; for example a macro-enabled sheet
			// type gives EXCEL2007MACROS. The binary workbook type is the one without a "+xml"
			// suffix.
			if (contentType
					.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml")) {
				fileType = FileFormat.WORD2007;
			} else if (contentType
					.equals("application/vnd.ms-word.document.macroEnabled.main+xml")) {
				fileType = FileFormat.WORD2007MACROS;
			} else if (contentType
					.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml")) {
				fileType = FileFormat.WORD2007TEMPLATE;
			} else if (contentType
					.equals("application/vnd.ms-word.template.macroEnabledTemplate.main+xml")) {
				fileType = FileFormat.WORD2007TEMPLATEMACROS;
			} else if (contentType
					.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml")) {
				fileType = FileFormat.EXCEL2007;
			} else if (contentType
					.equals("application/vnd.ms-excel.sheet.macroEnabled.main+xml")) {
				fileType = FileFormat.EXCEL2007MACROS;
			} else if (contentType
					.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml")) {
				fileType = FileFormat.EXCEL2007TEMPLATE;
			} else if (contentType
					.equals("application/vnd.ms-excel.template.macroEnabled.main+xml")) {
				fileType = FileFormat.EXCEL2007TEMPLATEMACROS;
			} else if (contentType
					.equals("application/vnd.ms-excel.addin.macroEnabled.main+xml")) {
				fileType = FileFormat.EXCEL2007ADDIN;
			} else if (contentType
					.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml")) {
				fileType = FileFormat.POWERPOINT2007;
			} else if (contentType
					.equals("application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml")) {
				fileType = FileFormat.POWERPOINT2007MACROS;
			} else if (contentType
					.equals("application/vnd.openxmlformats-officedocument.presentationml.template.main+xml")) {
				fileType = FileFormat.POWERPOINT2007TEMPLATE;
			} else if (contentType
					.equals("application/vnd.ms-powerpoint.template.macroEnabled.main+xml")) {
				fileType = FileFormat.POWERPOINT2007TEMPLATEMACROS;
			} else if (contentType
					.equals("application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml")) {
				fileType = FileFormat.POWERPOINT2007SHOW;
			} else if (contentType
					.equals("application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml")) {
				fileType = FileFormat.POWERPOINT2007SHOWMACROS;
			} else if (contentType
					.equals("application/vnd.ms-powerpoint.addin.macroEnabled.main+xml")) {
				fileType = FileFormat.POWERPOINT2007ADDIN;
			} else if (contentType
					.equals("application/vnd.ms-excel.sheet.binary.macroEnabled.main")) {
				fileType = FileFormat.EXCEL2007BINARY;
			}
			return fileType;
		} catch (IOException e) {
			return FileFormat.MSOOX;
		}
	}

	/**
	 * Runs the whole job in order: open the archive, read options, set up the output package,
	 * choose the document transform, handle macros, custom XML and web extensions, run the
	 * properties and document transforms, walk every entry to drop or report parts, then write the
	 * output and close the report.
	 */
	@Override
	public void process() throws IOException {
		if (packageReader == null) {
			if (parentStorage == null) {
				if (parentStream == null) {
					throw new TransformException(
							"The setSource method must be called before calling the process method");
				}
				ZipStorageTransform zipStorageTransform = new ZipStorageTransform(
						this);
				zipStorageTransform.setSource(parentStream);
				zipStorage = (ZipStorage) zipStorageTransform.getSink();
			} else {
				if (parentStorage instanceof ZipStorage) {
					zipStorage = (ZipStorage) parentStorage;
				} else if (parentStorage instanceof DocfileStorageSource) {
					// A compound file holding an EncryptionInfo stream is an encrypted package; it
					// is reported as an empty container and processing stops, since its parts
					// cannot be read.
					if (parentStorage.containsStream("EncryptionInfo")) {
						scrubContext.hasEncryption = true;
						extractContext.startContent(
								ContentElementType.CONTAINER, FileFormat.MSOOX);
						extractContext.endContent();
						return;
					} else {
						throw new TransformException(
								"The Storage provided through setSource was a Docfile but it is not an encrypted document");
					}
				} else {
					throw new TransformException(
							"The Storage provided through setSource must be a instance of ZipStorage");
				}
			}

			packageReader = new OpcPackage(zipStorage, this);
		}

		// Read first because validation, like writing, needs the archive initialized below.
		validatePartsEnabled = scrubContext.request
				.getOption(SecureOptions.OfficeXMLPartValidation);
		// Pure analysis without validation never walks the entries, so initialization is skipped
		// in that case only.
		if (validatePartsEnabled || !scrubContext.justAnalyze) {
			zipStorage.initialize();
		}

		rootPart = packageReader.getRootPart();
		String contentType = packageReader.getRootContentType();
		if (contentType == null) {
			throw new TransformException("Content type override for part '"
					+ packageReader.getRootPart().getPartName()
					+ "' not found in '[Content_Types].xml'");
		}

		ZipStorage outputZipStream = null;
		boolean scrubProperties = scrubContext.request
				.getOption(SecureOptions.PropertiesOnly);
		boolean justAssemble = scrubContext.request
				.getOption(SecureOptions.JustAssemble);
		boolean justDisassemble = scrubContext.request
				.getOption(SecureOptions.JustDisassemble);

		colorRemediation = scrubContext.request
				.getOption(SecureOptions.ColorObfuscatedTextRemediation);

		// The cast to int applies before the multiplication; an option of 1 gives 100 and an
		// option of 400 gives 40000.
		obfuscatedTextMaximum = (int) scrubContext.request
				.getOption(SecureOptions.SizeObfuscatedTextMaximum) * 100;
		obfuscatedTextMinimum = (int) scrubContext.request
				.getOption(SecureOptions.SizeObfuscatedTextMinimum) * 100;

		// Same part as rootPart; its relationships are the ones edited below when macros or custom
		// XML are scrubbed, and the same object is handed to the output part's setPart.
		ElementSource rootReader = packageReader.getRootPart();
		OpcRelationships packageRelationships = rootReader.getRelationships();
		// Output is built only when a sink exists and the run is none of analysis only, just
		// assemble or just disassemble.
		if (scrubContext != null && sink != null
				&& !scrubContext.justAnalyze && !justAssemble
				&& !justDisassemble) {
			outputZipStream = ZipStorage.fromStream(sink);

			if (outputZipStream != null) {
				outputZipStream.copyDateFrom(zipStorage);
			}

			// The writer reads its parts from the same package reader.
			macroScrubber = new PackageWriter(this, outputZipStream);

			if (macroScrubber != null) {

				macroScrubber.setSource(packageReader);
				String rootContentType = packageReader.getRootContentType();

				// When macros are scrubbed, the output's root content type is switched to the
				// matching macro-free type, e.g. a macro-enabled presentation becomes a plain
				// presentation. Both the macro-enabled sheet and the add-in map to a plain
				// workbook; other types keep their own.
				if (scrubContext.actionMacrosAndCode == ScrubOption.Action.SCRUB) {

					if (rootContentType
							.equals("application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml")) {
						rootContentType = "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml";
					} else if (rootContentType
							.equals("application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml")) {
						rootContentType = "application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml";
					} else if (rootContentType
							.equals("application/vnd.ms-powerpoint.template.macroEnabled.main+xml")) {
						rootContentType = "application/vnd.openxmlformats-officedocument.presentationml.template.main+xml";
					} else if (rootContentType
							.equals("application/vnd.ms-excel.sheet.macroEnabled.main+xml")) {
						rootContentType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";
					} else if (rootContentType
							.equals("application/vnd.ms-excel.addin.macroEnabled.main+xml")) {
						rootContentType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";
					} else if (rootContentType
							.equals("application/vnd.ms-excel.template.macroEnabled.main+xml")) {
						rootContentType = "application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml";
					} else if (rootContentType
							.equals("application/vnd.ms-word.document.macroEnabled.main+xml")) {
						rootContentType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml";
					} else if (rootContentType
							.equals("application/vnd.ms-word.template.macroEnabledTemplate.main+xml")) {
						rootContentType = "application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml";
					}
				}

				// Creates the output main part under the officeDocument relationship, with the
				// possibly rewritten content type.
				outputPackage = macroScrubber.createLinkedPart(rootPart,
						rootReader.getPartName(),
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument",
						rootContentType, true);

				// Scrub steps later remove entries from this relationship set.
				outputPackage.setPart(packageRelationships);
			}

		}

		// scrubbedFormat is set only for macro types whose macros are scrubbed and is reported in
		// the response; tempFormat is the input format, flaTransformType picks the document
		// transform, and flaSpecializedType the kind of content reported.
		FileFormat scrubbedFormat = null;
		TransformFactory flaTransformType;
		FileFormat tempFormat;
		ContentElementType flaSpecializedType;

		if (contentType
				.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml")) {
			flaTransformType = TransformType.WORD12_PROCESS;
			tempFormat = FileFormat.WORD2007;
			flaSpecializedType = ContentElementType.DOCUMENT;
		} else if (contentType
				.equals("application/vnd.ms-word.document.macroEnabled.main+xml")) {
			flaTransformType = TransformType.WORD12_PROCESS;
			tempFormat = FileFormat.WORD2007MACROS;
			// Scrubbing macros changes the reported format to the macro-free one, here WORD2007.
			if (scrubContext.actionMacrosAndCode == ScrubOption.Action.SCRUB) {
				scrubbedFormat = FileFormat.WORD2007;
			}
			flaSpecializedType = ContentElementType.DOCUMENT;
		} else if (contentType
				.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml")) {
			flaTransformType = TransformType.WORD12_PROCESS;
			tempFormat = FileFormat.WORD2007TEMPLATE;
			flaSpecializedType = ContentElementType.DOCUMENT;
		} else if (contentType
				.equals("application/vnd.ms-word.template.macroEnabledTemplate.main+xml")) {
			flaTransformType = TransformType.WORD12_PROCESS;
			tempFormat = FileFormat.WORD2007TEMPLATEMACROS;
			if (scrubContext.actionMacrosAndCode == ScrubOption.Action.SCRUB) {
				scrubbedFormat = FileFormat.WORD2007TEMPLATE;
			}
			flaSpecializedType = ContentElementType.DOCUMENT;
		} else if (contentType
				.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml")) {
			flaTransformType = TransformType.EXCEL12_PROCESS;
			tempFormat = FileFormat.EXCEL2007;
			flaSpecializedType = ContentElementType.SPREADSHEET;
		} else if (contentType
				.equals("application/vnd.ms-excel.sheet.macroEnabled.main+xml")) {
			flaTransformType = TransformType.EXCEL12_PROCESS;
			tempFormat = FileFormat.EXCEL2007MACROS;
			if (scrubContext.actionMacrosAndCode == ScrubOption.Action.SCRUB) {
				scrubbedFormat = FileFormat.EXCEL2007;
			}
			flaSpecializedType = ContentElementType.SPREADSHEET;
		} else if (contentType
				.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml")) {
			flaTransformType = TransformType.EXCEL12_PROCESS;
			tempFormat = FileFormat.EXCEL2007TEMPLATE;
			flaSpecializedType = ContentElementType.SPREADSHEET;
		} else if (contentType
				.equals("application/vnd.ms-excel.template.macroEnabled.main+xml")) {
			flaTransformType = TransformType.EXCEL12_PROCESS;
			tempFormat = FileFormat.EXCEL2007TEMPLATEMACROS;
			if (scrubContext.actionMacrosAndCode == ScrubOption.Action.SCRUB) {
				scrubbedFormat = FileFormat.EXCEL2007TEMPLATE;
			}
			flaSpecializedType = ContentElementType.SPREADSHEET;
		} else if (contentType
				.equals("application/vnd.ms-excel.addin.macroEnabled.main+xml")) {
			flaTransformType = TransformType.EXCEL12_PROCESS;
			tempFormat = FileFormat.EXCEL2007ADDIN;
			if (scrubContext.actionMacrosAndCode == ScrubOption.Action.SCRUB) {
				scrubbedFormat = FileFormat.EXCEL2007;
			}
			flaSpecializedType = ContentElementType.SPREADSHEET;
		} else if (contentType
				.equals("application/vnd.ms-excel.sheet.binary.macroEnabled.main")) {
			flaTransformType = TransformType.EXCELBIN12_PROCESS;
			tempFormat = FileFormat.EXCEL2007BINARY;
			flaSpecializedType = ContentElementType.SPREADSHEET;
		} else if (contentType
				.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml")) {
			flaTransformType = TransformType.PPT12_PROCESS;
			tempFormat = FileFormat.POWERPOINT2007;
			flaSpecializedType = ContentElementType.PRESENTATION;
		} else if (contentType
				.equals("application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml")) {
			flaTransformType = TransformType.PPT12_PROCESS;
			tempFormat = FileFormat.POWERPOINT2007MACROS;
			if (scrubContext.actionMacrosAndCode == ScrubOption.Action.SCRUB) {
				scrubbedFormat = FileFormat.POWERPOINT2007;
			}
			flaSpecializedType = ContentElementType.PRESENTATION;
		} else if (contentType
				.equals("application/vnd.openxmlformats-officedocument.presentationml.template.main+xml")) {
			flaTransformType = TransformType.PPT12_PROCESS;
			tempFormat = FileFormat.POWERPOINT2007TEMPLATE;
			flaSpecializedType = ContentElementType.PRESENTATION;
		} else if (contentType
				.equals("application/vnd.ms-powerpoint.template.macroEnabled.main+xml")) {
			flaTransformType = TransformType.PPT12_PROCESS;
			tempFormat = FileFormat.POWERPOINT2007TEMPLATEMACROS;
			if (scrubContext.actionMacrosAndCode == ScrubOption.Action.SCRUB) {
				scrubbedFormat = FileFormat.POWERPOINT2007TEMPLATE;
			}
			flaSpecializedType = ContentElementType.PRESENTATION;
		} else if (contentType
				.equals("application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml")) {
			flaTransformType = TransformType.PPT12_PROCESS;
			tempFormat = FileFormat.POWERPOINT2007SHOW;
			flaSpecializedType = ContentElementType.PRESENTATION;
		} else if (contentType
				.equals("application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml")) {
			flaTransformType = TransformType.PPT12_PROCESS;
			tempFormat = FileFormat.POWERPOINT2007SHOWMACROS;
			if (scrubContext.actionMacrosAndCode == ScrubOption.Action.SCRUB) {
				scrubbedFormat = FileFormat.POWERPOINT2007SHOW;
			}
			flaSpecializedType = ContentElementType.PRESENTATION;
		} else if (contentType
				.equals("application/vnd.ms-powerpoint.addin.macroEnabled.main+xml")) {
			flaTransformType = TransformType.PPT12_PROCESS;
			tempFormat = FileFormat.POWERPOINT2007ADDIN;
			flaSpecializedType = ContentElementType.PRESENTATION;
		} else {
			// Unlike check(), an unknown root content type stops processing with an error.
			throw new TransformException("The part '"
					+ packageReader.getRootPart().getPartName()
					+ "' has a content type '" + contentType
					+ "' which is unknown");
		}

		// The startContent here is matched by the endContent at the end of this method.
		extractContext.setFormat(tempFormat);
		extractContext.startContent(flaSpecializedType, tempFormat);

		// Only a top-level document changes the response's format; documents processed inside an
		// embedding leave it alone.
		if (scrubbedFormat != null && !scrubContext.inEmbedding()) {
			scrubContext.getResponse().setOption(SecureOptions.ScrubbedFormat,
					scrubbedFormat);
		}

		// PropertiesOnly skips macros, custom XML, web extensions, the document transform and the
		// final walk; only the properties transform runs and the main part is copied unchanged.
		if (!scrubProperties) {
			// A vbaProject child of the main part is what marks the document as holding macros
			// here.
			ElementSource vbaProject = rootPart
					.findChildPart("http://schemas.microsoft.com/office/2006/relationships/vbaProject");

			if (vbaProject != null) {
				// Marks the part's state as enabled in the archive's state table that the final
				// walk reads.
				ElementStates.markEnabled(packageReader.getArchive(), vbaProject.getPartName());
				scrubContext.hasMacrosAndCode = true;
				extractContext.startMacrosAndCode();
				extractContext.startBoolean(BooleanElementType.VBAPROJECT,
						true);
				extractContext.endBoolean();
				extractContext.endMacrosAndCode();

				// The signature and the data part hang off the macro project part, not off the
				// main part.
				ElementSource vbaProjectSignature = vbaProject
						.findChildPart("http://schemas.microsoft.com/office/2006/relationships/vbaProjectSignature");
				if (vbaProjectSignature != null) {
					ElementStates.markEnabled(packageReader.getArchive(),
							vbaProjectSignature.getPartName());
				}

				ElementSource wordVbaData = vbaProject
						.findChildPart("http://schemas.microsoft.com/office/2006/relationships/wordVbaData");

				if (wordVbaData != null) {
					ElementStates.markEnabled(packageReader.getArchive(), wordVbaData.getPartName());
				}

				// Scrubbing removes the vbaProject relationship from the main part and lists the
				// project, its data and its signature as written so the originals are not carried
				// over.
				if (macroScrubber != null
						&& scrubContext.actionMacrosAndCode == ScrubOption.Action.SCRUB) {
					scrubContext.scrubbedMacrosAndCode = true;
					macroScrubber.addWrittenPart(vbaProject.getPartName());
					packageRelationships
							.removeByType("http://schemas.microsoft.com/office/2006/relationships/vbaProject");
					if (wordVbaData != null) {
						macroScrubber.addWrittenPart(wordVbaData
								.getPartName());
					}
					if (vbaProjectSignature != null) {
						macroScrubber.addWrittenPart(vbaProjectSignature
								.getPartName());
					}
				}

			}

			// Under validation, parts reached only from package-level relationships are looked up:
			// the signature origin and its signature, the user customization part, and the image
			// parts of both UI extensibility parts. The lookups' results are not kept.
			if (validatePartsEnabled)
			{
				Relationship relForDigSignatureOrigin = packageReader
						.getRootRelationships()
						.getByType(
								"http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");

				if (relForDigSignatureOrigin != null) {
					// Targets of root relationships are made absolute by prefixing "/", e.g. a
					// target "a/b.xml" becomes "/a/b.xml".
					ElementSource pkgSiglOrig = packageReader.getPart("/"
							+ relForDigSignatureOrigin.target);

					if (pkgSiglOrig != null) {
						pkgSiglOrig
								.findChildPart("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/signature");
					}
				}

				Relationship relForUserDefinedCustomization = packageReader
						.getRootRelationships()
						.getByType(
								"http://schemas.microsoft.com/office/2006/relationships/ui/userCustomization");

				if (relForUserDefinedCustomization != null) {
					packageReader.getPart("/"
							+ relForUserDefinedCustomization.target);
				}

				removeImageRelations("http://schemas.microsoft.com/office/2006/relationships/ui/extensibility");
				removeImageRelations("http://schemas.microsoft.com/office/2007/relationships/ui/extensibility");
			}

			// The theme part is parsed into a ColorScheme and registered as the package's part
			// listener; without a theme an empty ColorScheme is registered, so the listener is
			// never null.
			ColorScheme scheme = openPart(rootPart, null,
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
			if (scheme == null) {
				packageReader.setPartListener(new ColorScheme());
			} else {
				packageReader.setPartListener(scheme);
			}

			// For each customXml relationship of the main part, the flag is set, the part and its
			// customXmlProps child are marked enabled, and when scrubbing the relationship is
			// removed and both parts are listed as written.
			OpcRelationships mainRels = rootPart.getRelationships();
			if (mainRels != null) {
				Relationship[] source = mainRels.toArray();
				// The null test on the array also lets an absent list skip the loop.
				for (int index = 0; source != null && index < source.length; index++) {
					Relationship relationship = source[index];
					if (relationship != null
							&& relationship
									.type
									.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml")) {
						scrubContext.hasCustomXML = true;

						ElementSource customXML = rootPart
								.findPart(relationship.id);

						if (customXML != null) {
							ElementStates.markEnabled(packageReader.getArchive(),
									customXML.getPartName());

							OpcRelationships customXMLRelationships = customXML.getRelationships();
							if (customXMLRelationships != null) {
								Relationship[] source1 = customXMLRelationships.toArray();
								for (int index1 = 0; source1 != null && index1 < source1.length; index1++) {
									Relationship relationship1 = source1[index1];
									if (relationship1 != null
											&& relationship1
													.type
													.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps")) {
										ElementSource customXMLProps = customXML
												.findPart(relationship1.id);

										if (customXMLProps != null) {
											ElementStates.markEnabled(packageReader
													.getArchive(), customXMLProps
													.getPartName());

											// Props parts are listed as written inside the inner
											// loop, before the custom XML part itself.
											if (macroScrubber != null
													&& scrubContext.actionCustomXML == ScrubOption.Action.SCRUB) {
												macroScrubber
														.addWrittenPart(customXMLProps
																.getPartName());
											}
										}
									}
								}
							}
						}

						// The relationship is removed by its id from the main part's relationships
						// even when the part lookup failed.
						if (macroScrubber != null
								&& scrubContext.actionCustomXML == ScrubOption.Action.SCRUB) {
							packageRelationships
									.removeById(relationship.id);

							if (customXML != null) {
								macroScrubber.addWrittenPart(customXML
										.getPartName());
							}
							scrubContext.scrubbedCustomXML = true;
						}
					}
				}
			}

			// Runs for every document that is not PropertiesOnly, after custom XML so both scrub
			// the same relationship sets.
			processWebExtensionTaskpanes();
		}

		// For a presentation add-in neither the properties transform nor the document transform
		// runs; its parts still pass through the final walk and copy.
		if (!contentType
				.equals("application/vnd.ms-powerpoint.addin.macroEnabled.main+xml")) {
			// The properties transform runs even under PropertiesOnly; like the document transform
			// it gets the logger, both contexts and visit(this) before process().
			if (!justAssemble && !justDisassemble) {
				ParentedTransform officePropertiesTransform = TransformType.OFFICE12PROPERTIES_PROCESS.newTransform(this);
				((ProcessingTransform) officePropertiesTransform).setLogger(getLogger());
				((ScrubbingTransform) officePropertiesTransform).setScrubContext(scrubContext);
				((ExtractingTransform) officePropertiesTransform).setExtractContext(extractContext);
				((PartVisitor) officePropertiesTransform).visit(this);

				((ProcessingTransform) officePropertiesTransform).process();
			}

			if (!scrubProperties) {
				// Set before the document transform runs because writeElement reads it while that
				// transform is working.
				if (flaTransformType == TransformType.PPT12_PROCESS) {
					keepOleLinkPlaceholders = true;
				}
				// The document transform also reads the archive directly through
				// setSource(zipStorage).
				ParentedTransform transform = flaTransformType.newTransform(this);
				((ProcessingTransform) transform).setLogger(getLogger());
				((StorageConsumingTransform) transform).setSource(zipStorage);
				((ScrubbingTransform) transform).setScrubContext(scrubContext);
				((ExtractingTransform) transform).setExtractContext(extractContext);
				((PartVisitor) transform).visit(this);
				((ProcessingTransform) transform).process();
			} else {
				// Under PropertiesOnly with output, the main part's bytes are copied unchanged
				// into the output main part.
				if (outputPackage != null) {
					rootPart.openStream().copyTo(
							outputPackage.getStream());
				}
			}
		}

		ZipStorage mainArchive = packageReader.getArchive();

		// Same condition as the archive initialization above, with PropertiesOnly also excluding
		// the walk.
		if (!scrubProperties && (validatePartsEnabled || !scrubContext.justAnalyze)) {
			// First pass: for every relationship part whose state exists and is not removed, the
			// relationships of the part it belongs to are loaded.
			Iterator<?> iterator = mainArchive.getStreamNameIterator();

			iterator = mainArchive.getStreamNameIterator();
			while (iterator.hasNext()) {

				String fullPath = "/" + ZipStorage
						.normalizePath((String) iterator.next());
				ElementState state = ElementStates.getState(mainArchive, fullPath);

				if (state != null && !state.removed) {
					if (fullPath.endsWith(".rels")) {
						// Derives the owning part from the .rels path, e.g.
						// "/x/_rels/doc.xml.rels" gives "/x/" plus "doc.xml", that is
						// "/x/doc.xml".
						String inheritedNameValue = fullPath.substring(0,
								fullPath.lastIndexOf("_rels"))
								+ fullPath.substring(
										fullPath.lastIndexOf("/") + 1, fullPath
												.lastIndexOf(".rels"));

						if (inheritedNameValue != null) {
							OpcRelationships.load(this, mainArchive, inheritedNameValue);
						}
					}
				}
			}

			// Second pass: each entry is checked for emptiness, decided for the output, and under
			// validation reported.
			iterator = mainArchive.getStreamNameIterator();
			while (iterator.hasNext()) {
				String checkPath = ZipStorage
						.normalizePath((String) iterator.next());
				String fullPath = "/" + checkPath;

				String contentTypeValue = packageReader.getContentTypes()
						.getContentType(fullPath);

				ElementState state = ElementStates.getState(mainArchive, fullPath);

				// A visible, not-removed entry with no stream or a zero size is marked removed and
				// hidden and listed as written, so it is left out and later checks treat it as
				// hidden.
				if (!state.removed && !state.hidden) {
					RandomAccessReader stream = mainArchive
							.getStream(fullPath);
					if (stream == null || stream.getSize() == 0L) {
						state.removed = true;
						state.hidden = true;
						if (this.macroScrubber != null) {
							this.macroScrubber.addWrittenPart(fullPath);
						}
					}
				}

				if (this.macroScrubber != null) {
					// A part is left out of the output if it was referenced only from content that
					// was not written (queued, never done), linked but never resolved, or an
					// alternate that was not removed. Active parts (relationships, content types)
					// are exempt.
					if (!state.active && (
							(state.queued && !state.done) ||
							(state.explicit && !state.implicit) ||
							(state.alternate && !state.removed) )) {
						this.macroScrubber.addWrittenPart(fullPath);
					}
				}

				// Part reports are not made for binary workbooks.
				if (validatePartsEnabled
						&& tempFormat != FileFormat.EXCEL2007BINARY) {
					// A part neither present nor hidden is reported as a rogue part and, when a
					// writer exists, listed as written.
					if (!state.present && !state.hidden) {
						if (scrubContext.actionOfficeXMLRogueParts != AnalyzeOption.Action.NONE) {
							scrubContext.hasOfficeXMLRogueParts = true;
							reportOfficeXmlPart(
									fullPath,
									contentTypeValue,
									state,
									OfficeXMLPartElementRiskCategory.ROGUEPART,
									mainArchive.getUncompressedSize(checkPath),
									true);
							if (this.macroScrubber != null) {
								this.macroScrubber.addWrittenPart(fullPath);
							}
						}
					} else {
						// A present, visible part is reported as an unexpected part;
						// isUnexpectedPart decides whether it is flagged and dropped.
						if (!state.hidden) {
							if (scrubContext.actionOfficeXMLUnexpectedParts != AnalyzeOption.Action.NONE) {
								boolean isUnexpected = false;
								isUnexpected = isUnexpectedPart(state);

								if (isUnexpected && this.macroScrubber != null) {
									this.macroScrubber.addWrittenPart(fullPath);
								}

								// The flag is set for every such part while the action is not
								// NONE, whether or not isUnexpectedPart returned true.
								scrubContext.hasOfficeXMLUnexpectedParts = true;

								reportOfficeXmlPart(
										fullPath,
										contentTypeValue,
										state,
										OfficeXMLPartElementRiskCategory.UNEXPECTEDPART,
										mainArchive.getUncompressedSize(checkPath),
										isUnexpected);
							}
						} else {
							// Hidden parts are split: alternate content parts are reported only
							// while not removed; other hidden parts not removed are reported as
							// unanalyzed, flagged exactly when state.unanalyzed is true.
							if (state.alternate) {
								if (scrubContext.actionOfficeXMLAlternateContentParts != AnalyzeOption.Action.NONE) {
									scrubContext.hasOfficeXMLAlternateContentParts = true;
									if (!state.removed) {
										reportOfficeXmlPart(
												fullPath,
												contentTypeValue,
												state,
												OfficeXMLPartElementRiskCategory.ALTERNATECONTENTPART,
												mainArchive.getUncompressedSize(checkPath),
												true);
									}
								}
							} else if (!state.removed) {
								if (scrubContext.actionOfficeXMLUnanalyzedParts != AnalyzeOption.Action.NONE) {
									scrubContext.hasOfficeXMLUnanalyzedParts = true;
									if (state.unanalyzed) {
										reportOfficeXmlPart(
												fullPath,
												contentTypeValue,
												state,
												OfficeXMLPartElementRiskCategory.UNANALYZEDPART,
												mainArchive.getUncompressedSize(checkPath),
												true);
									} else {
										reportOfficeXmlPart(
												fullPath,
												contentTypeValue,
												state,
												OfficeXMLPartElementRiskCategory.UNANALYZEDPART,
												mainArchive.getUncompressedSize(checkPath),
												false);
									}
								}
							}
						}
					}
				}
			}

			// Closes the risk collection only if reportOfficeXmlPart opened it.
			if (!this.firstCollectionPending) {
				extractContext.endCollection();
			}
		}

		// The main output part is finished before the remaining parts are copied from the reader
		// and the archive is written and closed.
		if (this.macroScrubber != null) {
			if (outputPackage != null) {
				this.outputPackage.finish();
			}

			this.macroScrubber.copyAllParts(packageReader);
			this.macroScrubber.writeAll();
			outputZipStream.finishArchive();
		}

		// Closes the content opened by startContent; the encrypted path returned earlier with its
		// own start/end pair.
		extractContext.endContent();
	}

	/**
	 * A part counts as unexpected when the part owning the .rels file that referenced it is itself
	 * neither present nor hidden. state.source is that .rels path, turned into the owner's name as
	 * in process(), e.g. "/x/_rels/a.xml.rels" gives "/x/a.xml".
	 */
	private boolean isUnexpectedPart(ElementState state) {
		if (state != null && state.source != null) {
			String fullPath = state.source;
			String path = fullPath.substring(0, fullPath.lastIndexOf("_rels"))
					+ fullPath.substring(fullPath.lastIndexOf("/") + 1, fullPath
							.lastIndexOf(".rels"));
			ElementState relPart_state = ElementStates.getState(packageReader.getArchive(), path);

			if (relPart_state != null && !relPart_state.present
					&& !relPart_state.hidden) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Reports one part in the risk collection, opening the collection on first use. A part not
	 * removed also gets an embedded-content event whose DataLocation reads the part's stream from
	 * the archive, with an empty parent id and a reference of -1.
	 */
	private void reportOfficeXmlPart(String fullPath, String contentTypeValue,
			ElementState state, OfficeXMLPartElementRiskCategory category,
			long partSize, boolean markOfficePart) throws IOException
	{
		if (this.firstCollectionPending) {
			this.firstCollectionPending = false;
			extractContext.startCollection(CollectionElementType.OFFICEXMLPARTDISCLOSURERISKS);
		}

		extractContext.startOfficeXMLPart(fullPath, category, contentTypeValue, partSize, markOfficePart, state.source, state.target, state.detail);
		if (!state.removed)
		{
			extractContext.startEmbeddedContent(EmbeddedContentElementType.OFFICEPART, "", packageReader.getContentTypes().getFileFormat(fullPath),
					-1L, true, 0L, null, new DataLocation(packageReader.getArchive().getStream(fullPath)));
			extractContext.endEmbeddedContent();
		}
		extractContext.endOfficeXMLPart();
	}

	/**
	 * Looks up the image parts referenced by the part that the root
	 * relationship of the given type points to.
	 *
	 * @param typeKey
	 *            The root relationship type to search for.
	 */
	private void removeImageRelations(String typeKey) throws IOException {
		OpcRelationships mainRels = packageReader.getRootRelationships();

		Relationship refRel = mainRels.getByType(typeKey);

		if (refRel != null) {
			ElementSource externalPart = packageReader.getPart("/" + refRel.target);

			if (externalPart != null) {
				OpcRelationships externalRels = externalPart.getRelationships();

				if (externalRels != null) {
					Relationship[] source = externalRels.toArray();
					for (int index = 0; source != null && index < source.length; index++) {
						// Only relationships of the image type are followed from the extensibility
						// part.
						if (source[index]
								.type
								.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image")) {
							externalPart.findPart(source[index].id);
						}
					}
				}
			}
		}
	}

	/**
	 * Finds the task pane part through the package-level relationship. When scrubbing, that
	 * relationship is removed from the writer's package relationships and the part is listed as
	 * written. The part is parsed, then each webextension child is listed when scrubbing and
	 * processed for reporting.
	 */
	private void processWebExtensionTaskpanes() throws IOException {
		OpcRelationships mainRels = packageReader.getRootRelationships();

		Relationship taskpaneRel = mainRels
				.getByType("http://schemas.microsoft.com/office/2011/relationships/webextensiontaskpanes");
		if (taskpaneRel != null) {
			ElementSource taskpaneSource = packageReader.getPart("/" + taskpaneRel.target);

			if (taskpaneSource != null) {
				// Set whenever the task pane part exists, before any scrub decision.
				scrubContext.hasAppsForOffice = true;

				if (macroScrubber != null
						&& scrubContext.actionAppsForOffice == ScrubOption.Action.SCRUB) {
					scrubContext.scrubbedAppsForOffice = true;
					macroScrubber.getRelationships().removeByType(
							"http://schemas.microsoft.com/office/2011/relationships/webextensiontaskpanes");
					macroScrubber.addWrittenSourcePart(taskpaneSource);
				}

				// The task pane part is parsed with no handler from this class attached.
				RandomAccessReader reader = taskpaneSource.openStream();
				if (reader != null) {
					MS2010WebextensionsTaskpanesTransform taskpaneProcess = new MS2010WebextensionsTaskpanesTransform(
							parentTransform);
					taskpaneProcess.setSource(reader);
					((XmlCursor) taskpaneProcess.getSink())
							.touchSubtree(true);
					reader.close();
				}

				OpcRelationships taskpaneRels = taskpaneSource
						.getRelationships();

				if (taskpaneRels != null) {
					Relationship[] source = taskpaneRels.toArray();
					for (int index = 0; source != null && index < source.length; index++) {
						if (source[index]
								.type
								.equals("http://schemas.microsoft.com/office/2011/relationships/webextension")) {
							// Each web extension is processed for reporting whether or not it was
							// scrubbed.
							ElementSource webextension = taskpaneSource
									.findPart(source[index].id);

							if (macroScrubber != null
									&& scrubContext.actionAppsForOffice == ScrubOption.Action.SCRUB) {
								macroScrubber.addWrittenSourcePart(webextension);
							}
							processWebExtension(webextension);

						}
					}
				}
			}
		}
	}

	/**
	 * Processes a web extension part.
	 *
	 * @param webExtensionSource
	 *            The web extension part to read.
	 */
	private void processWebExtension(ElementSource webExtensionSource)
			throws IOException {
		RandomAccessReader reader = null;

		reader = webExtensionSource.openStream();

		if (reader != null) {
			MS2010WebextensionsTransform webProcess = new MS2010WebextensionsTransform(
					parentTransform);
			webProcess.setSource(reader);
			// A DrawingMainWriter with its own RootState receives the parsed events; no XmlWriter
			// is chained, so nothing of this part is written here.
			XmlCursor webExtensionSink = (XmlCursor) webProcess.getSink();
			// Events to listen for
			webExtensionSink.setEventHandler(createShapeState(
					this.parentTransform, webExtensionSource, null,
					createRootState(this.parentTransform)));

			// Tell it to go
			webExtensionSink.touchSubtree(true);
			reader.close();
		}
	}

	/**
	 * Resets the cached package so the next check() or process() opens the new storage.
	 */
	@Override
	public void setSource(Storage source) throws IOException {
		parentStorage = source;
		packageReader = null;
	}

	@Override
	public void setSink(WritableStream stream) throws IOException {
		sink = stream;
	}

	/**
	 * Clears the storage so the next call opens the archive from this stream instead.
	 */
	@Override
	public void setSource(RandomAccessReader source) throws IOException {
		super.setSource(source);
		packageReader = null;
		parentStorage = null;
	}

	@Override
	public Storage getParentStorage() {
		return parentStorage;
	}

	@Override
	public void setScrubContext(ScrubFilter scrubContext) throws IOException {
		this.scrubContext = scrubContext;
	}

	@Override
	public ScrubFilter getScrubContext() {
		return scrubContext;
	}

	@Override
	public void setExtractContext(DocumentWriter extractContext)
			throws IOException {
		this.extractContext = extractContext;
	}

	@Override
	public OpcPackage getSource() {
		return this.packageReader;
	}

	@Override
	public PackageWriter getPackageWriter() {
		return this.macroScrubber;
	}

	@Override
	public PartHandler getPart() {
		return this.outputPackage;
	}

	/**
	 * Looks up a relationship of partReader by id, reports its target and, when output
	 * relationships are given through creator, rewrites or removes it by type and scrub action.
	 * Returns -1 for an external target, the embedded part's number (1 or more) for an internal
	 * one, and 0 when there are no relationships, no such id, a "NULL" internal target, or a slide
	 * or unknown type.
	 */
	@Override
	public int writeElement(ElementSource partReader, String id,
			PartHandler creator, String parentId, XmlWriter outputContext)
			throws IOException {
		OpcRelationships rels = partReader.getRelationships();

		if (rels != null) {
			Relationship rel = rels.getById(id);
			OpcRelationships newRels = null;

			// Output relationships of the part being written; null when not writing, so all
			// relationship edits below are skipped.
			if (creator != null) {
				newRels = creator.getPart();
			}

			int imageRef = 0;

			if (rels != null && rel != null) {
				// External targets are reported as linked content; only some types are rewritten.
				if (rel.external) {
					String uri = rel.target;
					boolean sensitive = scrubContext
							.linkIsSensitive(uri);

					LinkedContentElementType specializedType = LinkedContentElementType.URL;

					// A sensitive external image keeps its relationship id and type but gets the
					// target "NULL" when scrubbed, so the id used in the part still names a
					// relationship.
					if (rel.type
							.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image")) {
						specializedType = LinkedContentElementType.GRAPHIC;
						if (scrubContext != null && sensitive) {
							scrubContext.hasSensitiveContentLinks = true;

							if (scrubContext.actionSensitiveContentLinks == ScrubOption.Action.SCRUB
									&& newRels != null) {
								newRels.removeById(rel.id);
								newRels.add(new Relationship(rel.id,
										rel.type, "NULL", rel.external));
								scrubContext.scrubbedSensitiveContentLinks = true;
							}
						}
					} else if (rel.type
							.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio")
							|| rel.type
									.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/video")
							|| rel.type
									.equals("http://schemas.microsoft.com/office/2007/relationships/media")) {

						if (rel.type
								.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio")) {
							specializedType = LinkedContentElementType.AUDIO;
						} else if (rel.type
								.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/video")) {
							specializedType = LinkedContentElementType.VIDEO;
						} else {
							specializedType = LinkedContentElementType.MEDIA;
						}

						// Upper-casing before matching "NULL" makes the test ignore case, so a
						// target "null" is also treated as an already removed link.
						if (!rel.target.toUpperCase().matches("NULL")) {
							scrubContext.hasAudioVideoFilePaths = true;
							if (sensitive) {
								scrubContext.hasSensitiveContentLinks = true;
							}

							// Audio or video is scrubbed when the file-path action scrubs, or when
							// the link is sensitive and the sensitive-link action scrubs; both
							// scrubbed flags are then set together.
							if ((scrubContext.actionAudioVideoFilePaths == ScrubOption.Action.SCRUB || (sensitive &&
								scrubContext.actionSensitiveContentLinks == ScrubOption.Action.SCRUB)) &&
								newRels != null) {
								newRels.removeById(rel.id);
								newRels.add(new Relationship(rel.id,
										rel.type, "NULL", rel.external));
								scrubContext.scrubbedAudioVideoFilePaths = true;
								scrubContext.scrubbedSensitiveContentLinks = true;
							}
						}
					}
					else if (rel.type
							.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject")
							|| rel.type
									.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package")) {
						specializedType = LinkedContentElementType.OLE;

						// "NULL" and "???" targets are placeholders left by earlier scrubbing and
						// are not counted as linked objects.
						if (!rel.target.toUpperCase().matches("NULL")
								&& !rel.target.equals("???")) {
							scrubContext.hasLinkedObjects = true;

							if (scrubContext != null
									&& scrubContext.actionLinkedObjects == ScrubOption.Action.SCRUB
									&& newRels != null) {
								newRels.removeById(rel.id);
								// Only presentations get a placeholder back; elsewhere the
								// relationship is simply dropped.
								if (keepOleLinkPlaceholders) {
									newRels.add(new Relationship(rel.id,
											rel.type, "???", rel.external));
								}

								scrubContext.scrubbedLinkedObjects = true;
							}

						}
					}

					else if (rel.type
							.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink")) {
						// Only sensitive hyperlinks are removed, and no placeholder replaces them.
						specializedType = LinkedContentElementType.URL;
						if (scrubContext != null && sensitive) {
							scrubContext.hasSensitiveHyperlinks = true;
							if (scrubContext.actionSensitiveHyperlinks == ScrubOption.Action.SCRUB
									&& newRels != null) {
								newRels.removeById(rel.id);
								scrubContext.scrubbedSensitiveHyperlinks = true;
							}
						}
					} else {
						// Other external types are only noted for debugging; they are still
						// reported below as URL links.
						scrubContext.debug.setDebugTarget("Unhandled External Rel: "
								+ rel.type);
					}

					// External targets are never numbered; -1 is what the caller receives.
					imageRef = -1;

					extractContext.startLinkedContent(specializedType, uri,
							sensitive, imageRef);
					extractContext.endLinkedContent();

				} else {
					// Internal targets are resolved against the relationships' directory into an
					// absolute part name beginning with "/".
					if (!rel.target.toUpperCase().matches("NULL")) {
						String embedFilePath = "/"
								+ ZipStorage.resolvePath(rels.directory,
										rel.target);

						EmbeddedContentElementType specializedType = EmbeddedContentElementType.EMBEDDEDFILE;
						boolean known = false;

						// The type picks the reported kind; only OLE and package parts are known
						// objects that the embedded-object action may drop.
						if (rel.type
								.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image")) {
							specializedType = EmbeddedContentElementType.GRAPHIC;
						} else if (rel.type
								.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio")) {
							specializedType = EmbeddedContentElementType.AUDIO;
						} else if (rel.type
								.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject")
								|| rel.type
										.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package")) {
							specializedType = EmbeddedContentElementType.OLE;
							scrubContext.hasEmbeddedObjects = true;
							known = true;
						} else if (rel.type
								.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/video")) {
							specializedType = EmbeddedContentElementType.VIDEO;
						} else if (rel.type
								.equals("http://schemas.microsoft.com/office/2007/relationships/media")) {
							specializedType = EmbeddedContentElementType.MEDIA;
						} else if (rel.type
								.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink")) {
							// Fall Through
						} else if (rel.type
								.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide")) {
							// Slide relationships and unknown types are not reported or numbered,
							// so writeElement returns 0 for them.
							embedFilePath = null;
						} else {
							scrubContext.debug.setDebugTarget("Unknown Embedding Type: "
									+ rel.type);
							embedFilePath = null;
						}

						if (embedFilePath != null) {
							// A part already numbered is not reported again; it gets its old
							// number. When XML output is currently off it is marked queued and the
							// creator is named with the relationship id, otherwise it is marked
							// done.
							if (embeddedPartNames.contains(embedFilePath)) {
								imageRef = embeddedPartNames
										.indexOf(embedFilePath) + 1;

								if (outputContext != null && outputContext.getNestedOutputLevel() > 0) {
									ElementStates.markQueued(packageReader.getArchive(), embedFilePath);

									if (creator != null) {
										creator.setName(rel.id);
									}
								} else {
									ElementStates.markDone(packageReader.getArchive(), embedFilePath);
								}
							} else {
								// First sighting: the part is added, so its number is the new list
								// size, e.g. the third distinct part gets 3.
								embeddedPartNames.add(embedFilePath);

								imageRef = embeddedPartNames
										.indexOf(embedFilePath) + 1;

								final ElementSource embeddedSource = packageReader
										.getPart(embedFilePath);

								RandomAccessReader embed = embeddedSource.openStream();
								if (embed != null) {

									// Enabled only when XML output is on and the part holding the
									// reference has not already been written by the writer.
									boolean enabled = (outputContext == null || outputContext.getNestedOutputLevel() <= 0)
											&& (macroScrubber == null || !macroScrubber
													.isWritten(partReader.getPartName()));

									final boolean init_enabled = enabled;

									// The DataLocation reports the part as deleted when not
									// enabled, and offers a target stream only when enabled and
									// writing. getTargetStream copies the part into the output on
									// first call and returns the same stream afterwards; calls
									// without a writer or with output off throw.
									ScrubAction scrubAction = extractContext.startEmbeddedContent(
										specializedType,
										parentId,
										packageReader.getContentTypes().getFileFormat(embedFilePath),
										imageRef,
										enabled,
										0L,
										null,
										new DataLocation(embed) {
											private WritableStream targetStream = null;

											@Override
											public boolean isDeleted() {
												return !init_enabled;
											}

											@Override
											public boolean hasTargetStream() {
												if (init_enabled && macroScrubber != null) {
													return true;
												}
												return false;
											}

											@Override
											public WritableStream getTargetStream() throws IOException {
												if (macroScrubber == null) {
													throw new TransformException(
															"Calling getTargetStream is not valid unless hasTargetStream is true");
												}

												if (outputContext != null && outputContext
														.getNestedOutputLevel() > 0)
												{
													throw new TransformException(
															"Calling getTargetStream is not valid when xml output is off");
												}

												if (targetStream == null) {
													targetStream = macroScrubber
															.copyPart(embeddedSource)
															.getStream();
												}

												return targetStream;
											}
										}
									);

									extractContext.endEmbeddedContent();

									// After the report: with output off the part is queued; when
									// the consumer's action returns 1 for a known OLE or package
									// part under an embedded-object scrub, the part is dropped and
									// its relationship removed; otherwise it is marked done.
									if (macroScrubber != null) {
										if (outputContext != null && outputContext.getNestedOutputLevel() > 0) {
											ElementStates.markQueued(packageReader.getArchive(), embedFilePath);

											if (creator != null) {
												creator.setName(rel.id);
											}
										} else if (scrubAction.getAction() == 1 &&
												known &&
												scrubContext.actionEmbeddedObjects == ScrubOption.Action.SCRUB) {

											// Presentations keep a "NULL" placeholder relationship
											// for a dropped OLE or package part; other documents
											// lose the relationship.
											if (newRels != null) {
												// Add the part to the parts scrubbed list
												macroScrubber
														.addWrittenPart(embedFilePath);

												// Rebuild the relationship
												newRels.removeById(rel.id);

												if (keepOleLinkPlaceholders) {
													if (rel.type
															.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject")
															|| rel.type
																	.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package")) {
														newRels
																.add(new Relationship(
																		rel.id,
																		rel.type,
																		"NULL",
																		rel.external));
													}
												}

												scrubContext.scrubbedEmbeddedObjects = true;
											}

										} else {
											ElementStates.markDone(packageReader.getArchive(), embedFilePath);
										}
									}

									// The stream closes right after endEmbeddedContent, so a
									// consumer must read the DataLocation during the report.
									embed.close();
								}

							}
						}
					}
				}
			}
			return imageRef;
		} else {
			return 0;
		}
	}

	/**
	 * Each parsed part gets its own RootState; it starts disabled, so strings are extracted only
	 * after a paragraph handler enables it.
	 */
	@Override
	public RootState createRootState(ParentedTransform parent)
			throws IOException {
		return new RootState(parent);
	}

	/**
	 * Returns a new McFilter over the part; handler is null when the part is not written.
	 */
	@Override
	public McFilter createTextState(ParentedTransform parent,
			ElementSource source, PartHandler handler) throws IOException {
		return new McFilter(parent, source, handler);
	}

	/**
	 * Returns a new MainDrawingHandler that looks up the parts its picture-layer elements name.
	 */
	@Override
	public MainDrawingHandler createStyleState(ParentedTransform parent, ElementSource source, PartHandler handler)
			throws IOException {
		return new MainDrawingHandler(parent, source, handler);
	}

	/**
	 * Returns a DrawingMainWriter that toggles rootState at paragraph boundaries.
	 */
	@Override
	public DrawingMainWriter createShapeState(ParentedTransform parent, ElementSource source,
			PartHandler handler, RootState rootState) throws IOException {
		return new DrawingMainWriter(parent, source, handler, rootState);
	}

	/**
	 * Text handler for shared-type elements inside chart paragraphs.
	 */
	public McContentHandler newMcContentHandler(ParentedTransform parent) {
		return new McContentHandler(parent);
	}

	/**
	 * Returns a ChartPartHandler that parses the chart and drawing parts its references name.
	 */
	@Override
	public ChartPartHandler createChartState(ParentedTransform parent, ElementSource source, PartHandler handler) throws IOException {
		return new ChartPartHandler(parent, source, handler);
	}

	/**
	 * Handler that wraps chart-drawing shapes in frames.
	 */
	public ChartDrawingHandler newChartDrawingHandler(ParentedTransform parent)
			throws IOException {
		return new ChartDrawingHandler(parent);
	}

	/**
	 * Returns a DiagramWriter that follows the diagram's relationship ids.
	 */
	@Override
	public DiagramWriter createImageState(ParentedTransform parent, ElementSource source, PartHandler handler) throws IOException
	{
		return new DiagramWriter(parent, source, handler);
	}

	/**
	 * Parses the part named by relid in sourceDoc as a diagram drawing. When drawingRef is set and
	 * a writer exists, the part is copied through an XmlWriter if sourceDoc has not been written
	 * yet, else it is listed as written. Returns quietly when the id, part or stream is missing.
	 */
	public void processDiagramDrawing(ParentedTransform parent, ElementSource sourceDoc,
			String relid, boolean drawingRef) throws IOException {
		if (relid != null) {
			ElementSource diagramDrawingSource = sourceDoc.findPart(relid);

			if (diagramDrawingSource != null) {
				RandomAccessReader reader = null;

				reader = diagramDrawingSource.openStream();

				if (reader == null) {
					return;
				}

				DrawingDiagramTransform diagramProcess = new DrawingDiagramTransform(
						parent);
				diagramProcess.setSource(reader);
				XmlCursor diagramSink = (XmlCursor) diagramProcess.getSink();
				// Stays null unless this call copies the part, so the handlers below then only
				// report.
				PartHandler creator = null;
				if (drawingRef && macroScrubber != null) {
					if (!macroScrubber.isWritten(sourceDoc.getPartName())) {
						creator = macroScrubber
								.copyPart(diagramDrawingSource);
						diagramSink
								.setEventHandler(new XmlWriter(
										xmlEventFactory, creator
												.getStream(),
										XmlProlog.Version.VERSION_1_0,
										XmlProlog.Encoding.ENCODING_UTF8));
					} else {
						macroScrubber.addWrittenSourcePart(diagramDrawingSource);
					}
				}

				// Events to listen for
				RootState rootState = createRootState(parent);
				// Handlers are registered after the XmlWriter, in this order, on the same sink.
				diagramSink.setEventHandler(rootState);
				diagramSink.setEventHandler(createShapeState(
						parent, diagramDrawingSource, creator, rootState));
				diagramSink
						.setEventHandler(createStyleState(parent,
								diagramDrawingSource, creator));
				diagramSink
						.setEventHandler(createImageState(parent,
								diagramDrawingSource, creator));
				diagramSink
						.setEventHandler(new DiagramPassThrough(
								parent, sourceDoc, diagramDrawingSource,
								creator));

				// Tell it to go
				diagramSink.touchSubtree(true);
				reader.close();
				// The copied part is finished only after the parse and the reader close.
				if (creator != null) {
					creator.finish();
				}

			}
		}
	}

	/**
	 * Parses the part named by relid with only a DiagramPassThrough, writing nothing. A parse
	 * failure is logged as a warning instead of stopping processing, and a failing diagramDrawing
	 * part has its removed state set back to false.
	 */
	public void processMs2008Diagram(ParentedTransform parent, ElementSource source,
			String relid, boolean drawingRef) throws IOException {

		if (relid != null) {
			ElementSource diagramPart = source.findPart(relid);

			if (diagramPart != null) {
				RandomAccessReader reader = null;

				reader = diagramPart.openStream();

				if (reader == null) {
					return;
				}

				MS2008DrawingDiagramTransform diagramProcess = new MS2008DrawingDiagramTransform(
						parent);
				diagramProcess.setSource(reader);
				XmlCursor diagramSink = (XmlCursor) diagramProcess.getSink();
				// Events to listen for
				diagramSink.setEventHandler(new DiagramPassThrough(parent,
						source, diagramPart, null));
				// Only an IOException from the parse is caught; the reader is still closed
				// afterwards.
				try {
					// Tell it to go
					diagramSink.touchSubtree(true);
				} catch (IOException e) {
					if (source
							.getRelationships()
							.getById(relid)
							.type
							.equals("http://schemas.microsoft.com/office/2007/relationships/diagramDrawing")) {
						ElementStates
								.getState(packageReader.getArchive(), diagramPart.getPartName()).removed = false;
					}
					this.logWarning("The part named "
							+ diagramPart.getPartName()
							+ " is not a valid Drawing Part.");
				}
				reader.close();
			}
		}
	}

	/**
	 * Returns a ShapeHandler for the part; it is also used alone in createXsdHandler to judge
	 * unknown elements.
	 */
	@Override
	public ShapeHandler createShapeHandler(ParentedTransform parent, ElementSource source, PartHandler handler )
			throws IOException {
		return new ShapeHandler(this, source, handler);
	}

	/**
	 * Returns an OfficeForwarder; the source and handler are accepted but not stored.
	 */
	public OfficeForwarder createOfficeHandler(ParentedTransform parent, ElementSource source, PartHandler handler) throws IOException {
		return new OfficeForwarder(parent, source, handler);
	}

	/**
	 * Returns a WebextensionPassthrough for the part, which processes web extensions referenced by
	 * id attributes.
	 */
	@Override
	public WebextensionPassthrough createTableState(ParentedTransform parent,
			ElementSource partReader, PartHandler part) throws IOException {
		return new WebextensionPassthrough(parent, partReader, part);
	}

	/**
	 * Returns a PowerPointForwarder that looks up parts named by shape id attributes.
	 */
	public PowerPointForwarder createPowerPointHandler(ParentedTransform parent, ElementSource source, PartHandler part)
			throws IOException {
		return new PowerPointForwarder(parent, source, part);
	}

	/**
	 * Keeps notes in the written drawing.
	 */
	@Override
	public ShapeHandler createXsdHandler(ElementSource partReader, String id, XsdEventForwarder dualListener) throws IOException {
		return createXsdHandler(partReader, id, dualListener, false);
	}

	/**
	 * With withoutNotes the written legacy drawing leaves out the shapes of Excel notes; a drawing
	 * that holds nothing but notes, or that fails validation, is neither read nor written, and null
	 * is returned for it.
	 */
	@Override
	public ShapeHandler createXsdHandler(ElementSource partReader, String id, XsdEventForwarder dualListener, boolean withoutNotes) throws IOException {
		// An explicit id wins; without one the vmlDrawing child is tried first, then the
		// legacyDrawing child.
		ElementSource drawingSource = null;
		if (id != null)
		{
			drawingSource = partReader.findPart(id);
		}
		else
		{
			drawingSource = partReader.findChildPart( "http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing" );
			if (drawingSource == null )
			{
				drawingSource = partReader.findChildPart("http://schemas.microsoft.com/office/2006/relationships/legacyDrawing");
			}
		}

		if (drawingSource != null)
		{
			RandomAccessReader reader = null;
			reader = drawingSource.openStream();

			if (reader == null)
			{
				return null;
			}

			// Drawing parts are read with the generic transform registered for unknown namespaces.
			XMLGenericTransform transform = (XMLGenericTransform) xmlEventFactory.getTransform( XmlNamespace.unknownNamespace );
			transform.setSource( reader );
			XmlCursor sink = (XmlCursor) transform.getSink();
			// 1 while the validation pass succeeds, 0 after it fails; a failed drawing is still
			// parsed for reporting but not written.
			int legacyDrawingSucceeded = 1;

			// The legacy drawing is parsed twice. The first pass only validates it, accepting the
			// unknown elements the shape handler accepts; withoutNotes it also counts the objects
			// other than notes. Then the reader is rewound and the part is parsed again with the
			// real handlers.
			long resetPoint = reader.getPosition();
			// Used only for its verdict on unknown elements during the validation pass.
			final ShapeHandler validShapes = createShapeHandler(this, drawingSource, null);
			sink.setEventHandler(new VmlMainEventWriter(this) {
				@Override
				public boolean eventUnknownElement(ElementInfo element, ElementInfo parent) throws IOException {
					return validShapes.eventUnknownElement(element, parent);
				}
			});
			// Made without a stream, so in this pass it only counts the kept objects.
			final NoteFilter notes = withoutNotes ? new NoteFilter(xmlEventFactory) : null;
			if (notes != null)
			{
				sink.setEventHandler(notes);
			}
			//Validate the drawing part
			try {
				sink.touchSubtree( true );
			}
			catch (IOException e) {
				logWarning("The legacy drawing part named "+drawingSource.getPartName()+" caused a recoverable exception that may result in" +
						" extracted data loss. [" +e.toString()+"]");
				legacyDrawingSucceeded = 0;
			}

			if (withoutNotes && (legacyDrawingSucceeded == 0 || notes.kept == 0))
			{
				reader.close();
				return null;
			}

			// Rewinds to the position saved before the first pass; the sink is fetched again for
			// the second parse.
			reader.setPosition( resetPoint );
			sink = (XmlCursor) transform.getSink();
			PartHandler vmlWriter = null;
			// Written only when validation succeeded and the part holding the reference has not
			// been written yet; otherwise the drawing is listed as written.
			if (legacyDrawingSucceeded != 0 && macroScrubber != null )
			{
				if (!macroScrubber.isWritten( partReader.getPartName() ))
				{
					vmlWriter = macroScrubber.copyPart( drawingSource );
					// withoutNotes writes through a NoteFilter with a stream, so each note shape
					// is left out of the copy.
					sink.setEventHandler( withoutNotes ? new NoteFilter(xmlEventFactory, vmlWriter.getStream())
							: new XmlWriter( xmlEventFactory, vmlWriter.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8));
				}
				else
				{
					macroScrubber.addWrittenSourcePart( drawingSource );
				}
			}

			// The real handlers share vmlWriter so their edits go into the copied drawing.
			ShapeHandler officeShapeHandler = createShapeHandler(this, drawingSource, vmlWriter);
			officeShapeHandler.setSubContentEnabled(true);
			// An extra listener, when given, is registered ahead of the shape handlers.
			if (dualListener != null)
			{
				sink.setEventHandler( dualListener );
			}

			sink.setEventHandler( officeShapeHandler );
			sink.setEventHandler( createOfficeHandler(this, drawingSource, vmlWriter));
			sink.setEventHandler( createPowerPointHandler(this, drawingSource, vmlWriter));

			// The writer's state is saved so a parse failure is handed back with this state
			// instead of propagating.
			DocumentWriter.State start = extractContext.getState();
			try
			{
				sink.touchSubtree(true);
			}
			catch (IOException e)
			{
				extractContext.restoreState(start, e);
			}

			reader.close();
			if (vmlWriter != null)
			{
				vmlWriter.finish();
			}

			return officeShapeHandler;
		}
		return null;
	}

	/**
	 * Parses a spreadsheet drawing part found by relationship id. When writing, the part is always
	 * copied through an XmlWriter; shapes, styles, charts, shared types, images and frames are
	 * each handled by their own handler in the chain.
	 */
	@Override
	public void closePart(ElementSource partReader, String id) throws IOException {
		ElementSource source = partReader.findPart(id);

		if (source != null) {

			RandomAccessReader reader = null;

			reader = source.openStream();

			if (reader == null) {
				return;
			}
			PartHandler creator = null;

			DrawingSsTransform drawingProcess = new DrawingSsTransform(this);
			drawingProcess.setSource(reader);
			XmlCursor drawingSink = (XmlCursor) drawingProcess.getSink();

			if (macroScrubber != null) {
				creator = macroScrubber.copyPart(source);
				drawingSink.setEventHandler(new XmlWriter(xmlEventFactory,
						creator.getStream(), XmlProlog.Version.VERSION_1_0,
						XmlProlog.Encoding.ENCODING_UTF8));
			}

			// The root state handed to the shape handler is also registered, so paragraphs can
			// enable and disable it.
			RootState spreadsheetRootState = createRootState(this);

			drawingSink.setEventHandler(spreadsheetRootState);
			drawingSink.setEventHandler(createShapeState(this, source, creator, spreadsheetRootState));
			drawingSink.setEventHandler(createStyleState(this, source, creator));

			drawingSink.setEventHandler(
					createChartState( this, source, creator) );
			drawingSink.setEventHandler( newMcContentHandler( this ) );

			drawingSink.setEventHandler(createImageState(this, source, creator));

			// Registered last; it wraps anchored objects in frames and looks up their related
			// parts.
			drawingSink.setEventHandler(new SpreadsheetFrameWriter(this,
					source, creator));

			// Tell it to go
			drawingSink.touchSubtree(true);
			reader.close();

			if (creator != null) {
				creator.finish();
			}
		}
	}

	/**
	 * Parses the part found by id, or by child relationship type when id is null, with a
	 * DrawingMainWriter that fills a fresh ColorScheme. Nothing is written since creator stays
	 * null. Returns null when the part or its stream is missing, otherwise the scheme.
	 */
	@Override
	public ColorScheme openPart(final ElementSource partReader, String id, String type)
			throws IOException {
		ElementSource source = null;
		ColorScheme scheme = null;
		PartHandler creator = null;
		if (id != null) {
			source = partReader.findPart(id);
		}
		else {
			source = partReader.findChildPart(type);
		}
		if (source != null) {
			RandomAccessReader reader = source.openStream();

			if (reader != null) {
				DrawingMainTransform chartProcess = new DrawingMainTransform(
						this);
				chartProcess.setSource(reader);
				XmlCursor chartSink = (XmlCursor) chartProcess.getSink();

				DrawingMainWriter activeCell = new DrawingMainWriter(
						this, source, creator, null);

				// The writer appends each color it ends on to this scheme's color list.
				scheme = new ColorScheme();
				activeCell.setScheme(scheme);

				chartSink.setEventHandler(activeCell);
				chartSink.touchSubtree(true);
				reader.close();
			}
		}

		return scheme;
	}

	/**
	 * Detects a run inside a candidate context whose text color matches its shape fill, skipping
	 * shape type 2505. It sets the hidden-text flags and, when writing with AdjustColor scrubbing,
	 * writes a solidFill with a contrasting srgbClr, wrapped in a new rPr when startedElement is
	 * false. Returns true only when it wrote that fill.
	 */
	private boolean remediateColorObfuscation(XmlWriter xmlWriter, boolean startedElement) throws IOException {
		boolean remediated = false;
		if (inColorObfuscatedRun && inHyperlink && colorContext != null && colorContext.current != null &&
				colorContext.current.shapeType != 2505 && colorContext != null && colorContext.current.outline != null &&
				colorContext.current.outline.matches(colorContext.current.fill))
		{
			scrubContext.hasColorObfuscatedText = true;
			inObfuscatedText = true;
			if (xmlWriter != null && scrubContext.actionColorObfuscatedText == ScrubOption.Action.SCRUB) {
				scrubContext.scrubbedColorObfuscatedText = true;
				// RemoveText needs nothing written here; RootState blanks the text instead.
				if (colorRemediation == SecureOptions.ColorObfuscatedTextRemediationOption.AdjustColor) {
					if (!startedElement) {
						xmlWriter.startElement(
								(TextCharacterProperties) xmlEventFactory
										.getForeignType(XmlNamespace.openxml_drawing_main,
												"CT_TextCharacterProperties"),
								XmlNamespace.openxml_drawing_main,
								"rPr");

					}
					xmlWriter.startElement(
							(ChildSequence) xmlEventFactory
									.getForeignType(
											XmlNamespace.openxml_drawing_main,
											"CT_SolidColorFillProperties"),
							XmlNamespace.openxml_drawing_main,
							"solidFill");

					// The element type is taken from the registry so the written element uses the
					// same binding as parsed ones.
					ValAttributeHandler2 sb2 = (ValAttributeHandler2) xmlEventFactory
							.getForeignType(
									XmlNamespace.openxml_drawing_main,
									"CT_SRgbColor");

					// pickContrastBuffer also updates the shape's outline to the new color, so
					// later checks in this run no longer match.
					sb2.value = pickContrastBuffer(colorContext.current);
					xmlWriter.startElement(
							sb2,
							XmlNamespace.openxml_drawing_main,
							"srgbClr");
					xmlWriter.endElement();

					xmlWriter.endElement();
					if (!startedElement) {
						xmlWriter.endElement();
					}

					remediated = true;
				}

			}
		}

		// Cleared on every call, matched or not, so one run is checked only once.
		inColorObfuscatedRun = false;

		return remediated;
	}

	/**
	 * Picks white or black, whichever lies farther from the shape fill, treating a missing fill as
	 * white. A white or missing fill is not farther from white than from black, so black is
	 * chosen; a black fill is farther from white, so white is chosen. Ties go to black.
	 */
	private ByteBuffer pickContrastBuffer(ShapeProperties props) {
		Paint fill;
		if (props.fill != null) {
			fill = props.fill;
		} else {
			fill = Paint.WHITE;
		}

		if (Helper.colorDistance(fill.rgb.red, fill.rgb.green, fill.rgb.blue,
				Color.white.red, Color.white.green, Color.white.blue)
				> Helper.colorDistance(fill.rgb.red, fill.rgb.green, fill.rgb.blue,
				Color.black.red, Color.black.green, Color.black.blue)) {
			props.outline = Paint.WHITE;
			whiteBuffer.position(0);
			return whiteBuffer;
		}
		props.outline = Paint.BLACK;
		blackBuffer.position(0);
		return blackBuffer;
	}

/**
 * Brackets each anchored drawing object in a frame and, for elements carrying a relationship id,
 * looks up the part that id names.
 */
class SpreadsheetFrameWriter extends DrawingSsWriter {

	private ElementSource partSource;
	private PartHandler partHandler;

	public SpreadsheetFrameWriter(ParentedTransform parent, ElementSource partSource, PartHandler partHandler) {
		super(parent);
		this.partSource = partSource;
		this.partHandler = partHandler;
	}

	/**
	 * Each start override opens a frame that the matching end override closes, so they must stay
	 * balanced.
	 */
	@Override
	public void startChild(int id, ElementInfo info, DrawingSsElement blipAnchor)
			throws IOException {
		super.startChild(id, info, blipAnchor);

		extractContext.startFrame();
	}

	@Override
	public void endChild1(int id, ElementInfo info) throws IOException {
		super.endChild1(id, info);

		extractContext.endFrame();
	}

	@Override
	public void startChild(int id, ElementInfo info, PictureHandler picture)
			throws IOException {
		super.startChild(id, info, picture);

		extractContext.startFrame();
	}

	@Override
	public void endChild(int id, ElementInfo info) throws IOException {
		super.endChild(id, info);

		extractContext.endFrame();
	}

	@Override
	public void startChild(int id, ElementInfo info, RelIdHandler relIds)
			throws IOException {
		super.startChild(id, info, relIds);

		// The id is read after the base handler has seen the element; the part is only looked up
		// when an id was present.
		relIds.readRelId();

		if ( relIds.hasRelId ) {
			partSource.findPart(relIds.relId);
		}

	}
}

/**
 * Binds each shape id attribute and looks up the part named by its value before the base handler
 * sees the element.
 */
public class PowerPointForwarder extends PowerPointDefaultHandler
{
	ParentedTransform parent;
	private ElementSource partSource;

	public PowerPointForwarder( ParentedTransform parent, ElementSource source, PartHandler handler)
	{
		super(parent);
		this.parent = parent;
		this.partSource = source;
	}

	@Override
	public void startShapeId( int id, ElementInfo info, ShapeIdHandler
			shapeIds ) throws IOException
	{
		shapeIds.bind();

		if (shapeIds.hasId) {
			partSource.findPart(shapeIds.idValue);
		}

		super.startShapeId( id, info, shapeIds );
	}
}

/**
 * Loads web extension references and, for id attributes, processes the web extension part they
 * name, scrubbing its relationship when asked.
 */
public class WebextensionPassthrough extends PassthroughEventHandler
{
	ParentedTransform parent;
	private ElementSource partSource;
	private PartHandler handler;

	public WebextensionPassthrough( ParentedTransform parent, ElementSource source, PartHandler handler)
	{
		super(parent);
		this.parent = parent;
		this.partSource = source;
		this.handler = handler;
	}

	@Override
	public void onStartReference2( int id, ElementInfo info, WebextensionReferenceHandler2
			chart ) throws IOException
	{
		chart.load();

		super.onStartReference2( id, info, chart );
	}

	/**
	 * Any id attribute sets the flag. When writing and scrubbing, the relationship is removed from
	 * this part's output relationships and the target listed as written; the part is processed for
	 * reporting either way.
	 */
	@Override
	public void onStartIdAttribute(int id, ElementInfo info,
			IdAttributeHandler mcifBinding) throws IOException {

		mcifBinding.readAttributes();

		if (mcifBinding.hasId) {

			scrubContext.hasAppsForOffice = true;

			ElementSource webExtensionPart = partSource.findPart(mcifBinding.idValue);

			if (handler != null && scrubContext.actionAppsForOffice == ScrubOption.Action.SCRUB ) {

				scrubContext.scrubbedAppsForOffice = true;
				handler.getPart().removeById(mcifBinding.idValue);
				macroScrubber.addWrittenPart(webExtensionPart.getPartName());
			}

			processWebExtension(webExtensionPart);
		}

		super.onStartIdAttribute(id, info, mcifBinding);
	}

	@Override
	public void onEndIdAttribute(int id, ElementInfo info) throws IOException {
		super.onEndIdAttribute(id, info);
	}
}

/**
 * Writes a legacy drawing without the shapes of Excel notes: each child of the root element is
 * collected and written at its end unless its x:ClientData has ObjectType="Note". Kept counts the
 * client data of the other objects, as form buttons. Made without a stream, the filter writes
 * nothing and only counts.
 */
static class NoteFilter extends XmlWriter
{
	/**
	 * Number of non-note ClientData elements seen; createXsdHandler returns null when it stays 0.
	 */
	int kept = 0;
	/**
	 * Element depth; the root is level 1, so each of its children begins at level 2.
	 */
	private int level = 0;
	/**
	 * Whether the child being collected belongs to a note.
	 */
	private boolean note = false;

	/**
	 * Without a stream the filter writes nothing and only counts.
	 */
	NoteFilter( TransformLookup env ) throws IOException
	{
		super( env, XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8 );
	}

	/**
	 * With a stream each kept child is written to it.
	 */
	NoteFilter( TransformLookup env, WritableStream output ) throws IOException
	{
		super( env, output, XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8 );
	}

	@Override
	public void startElement( ElementInfo info ) throws IOException
	{
		// Each root child starts a new collection and resets the note mark.
		if (++level == 2)
		{
			note = false;
			startCollecting();
		}
		// Only the ObjectType attribute of ClientData decides; e.g. ObjectType="Note" marks the
		// child as a note, any other value counts as kept.
		if (info.elementNamespace == XmlNamespace.openxml_vml_excel && info.name().equals("ClientData"))
		{
			if ("Note".equals(info.getAttribute("ObjectType")))
				note = true;
			else
				kept++;
		}
		super.startElement( info );
	}

	@Override
	public void endElement( ElementInfo info ) throws IOException
	{
		super.endElement( info );
		// Post-decrement: the child that closes while level is 2 ends its collection, written only
		// when it was not a note.
		if (level-- == 2)
			endCollecting( !note );
	}
}

/**
 * Passes every office event to the base handler; the part source and handler it is given are not
 * kept.
 */
public class OfficeForwarder extends ForwardingOfficeEventHandler
{
	ParentedTransform parent;

	public OfficeForwarder( ParentedTransform parent, ElementSource partSource, PartHandler partHandler)
	{
		super(parent);
		this.parent = parent;
	}
}

/**
 * After the base handler, reads the four diagram relationship ids of this part and processes each
 * one set; only the color-style target is processed with drawingRef true, so only it is copied to
 * the output.
 */
public class DiagramWriter extends DiagramXmlWriter
{
	private ElementSource partSource;
	private PartHandler handler;
	ParentedTransform parent;

	public DiagramWriter( ParentedTransform parent, ElementSource partSource, PartHandler handler )
	{
		super( parent );

		this.partSource = partSource;
		this.handler = handler;
		this.parent = parent;
	}

	@Override
	public void handle( int id, ElementInfo info, DiagramRelIds
			relIds ) throws IOException
	{
		super.handle( id, info, relIds );

		relIds.readAttributes();

		if (relIds.dataModelIdSet)
		{
			processDiagramDrawing(parent, partSource, relIds.dataModelId, false);
		}

		if (relIds.layoutIdSet)
		{
			processDiagramDrawing(parent, partSource, relIds.layoutId, false);
		}

		if (relIds.quickStyleIdSet)
		{
			processDiagramDrawing(parent, partSource, relIds.quickStyleId, false);
		}

		if ( relIds.colorStyleIdSet)
		{
			processDiagramDrawing(parent, partSource, relIds.colorStyleId, true);
		}
	}
}

/**
 * On a data-model extension, parses the diagram drawing it names, but only when part validation is
 * enabled.
 */
public class DiagramPassThrough extends PassThroughDiagramHandler
{
	private ElementSource partSource;
	private ElementSource diagramSource;
	private PartHandler handler;
	ParentedTransform parent;

	public DiagramPassThrough( ParentedTransform parent, ElementSource diagramSource, ElementSource partSource, PartHandler handler )
	{
		super( parent );

		this.diagramSource = diagramSource;
		this.partSource = partSource;
		this.handler = handler;
		this.parent = parent;
	}

	@Override
	public void startDataModelExt( int id, ElementInfo info, RelIdsHandler
			drawing ) throws IOException
	{
		super.startDataModelExt( id, info, drawing );

		drawing.readAttributes();

		// The relationship id is resolved against the first part passed to the constructor.
		if ( drawing.hasRelId && validatePartsEnabled )
		{
			processMs2008Diagram( parent, diagramSource, drawing.relId, false );
		}
	}
}

/**
 * Brackets each chart-drawing shape in a frame; start and end must stay balanced.
 */
public class ChartDrawingHandler extends ChartDrForwardingHandler
{
	ParentedTransform parent;

	public ChartDrawingHandler(ParentedTransform parent) {
		super(parent);
		this.parent = parent;
	}

	@Override
	public void startShapeElement(int id, ElementInfo info, ShapeElementHandler
			spreadsheetImage) throws IOException {
		super.startShapeElement(id, info, spreadsheetImage);

		extractContext.startFrame();
	}

	@Override
	public void endShapeElement(int id, ElementInfo info) throws IOException {
		super.endShapeElement(id, info);

		extractContext.endFrame();
	}
}

/**
 * Follows relationship references in chart parts. Depending on the element, it parses the
 * referenced chart with its own handler chain, opens a legacy drawing, or parses a chart once per
 * part name after its theme override; it also maps chart references, paragraphs and chart elements
 * to report events.
 */
public class ChartPartHandler extends ChartWriter
{
	private ElementSource sourcePart;
	private PartHandler partHandler;
	ParentedTransform parent;
	/**
	 * True only while this handler has turned nested output off for a chart reference.
	 */
	boolean nestedOutputSuppressed;

	public ChartPartHandler(ParentedTransform parent,
			ElementSource sourcePart, PartHandler partHandler)
			throws IOException {
		super(parent);

		this.sourcePart = sourcePart;
		this.partHandler = partHandler;
		this.parent = parent;
	}

	@Override
	public void handle(int id, ElementInfo info,
			RelationshipRef relRef) throws IOException {
		// Attributes are read before the base handler so relRef holds the id when both handlers
		// use it.
		relRef.readAttributes();

		super.handle(id, info, relRef);

		// Element id 2325 parses the referenced chart part; id 2314 opens a legacy drawing; a
		// parent element id 2391 parses a chart part once per name.
		if (id == 2325) {

			if (sourcePart != null) {
				ElementSource chartPart = sourcePart
						.findPart(relRef.relId);

				if (chartPart != null) {
					RandomAccessReader reader = chartPart
							.openStream();

					if (reader == null) {
						return;
					}

					DrawingChartTransform chartTransform = new DrawingChartTransform(
							parent);
					chartTransform.setSource(reader);
					XmlCursor chartSink = (XmlCursor) chartTransform.getSink();
					PartHandler chartWriter = null;
					// Copied only when the referencing part has not yet been written; otherwise
					// the chart part is listed as written.
					if (macroScrubber != null) {
						if (!macroScrubber
								.isWritten(sourcePart.getPartName())) {
							chartWriter = macroScrubber.copyPart(chartPart);
							chartSink.setEventHandler(new XmlWriter(
									xmlEventFactory, chartWriter
											.getStream(),
									XmlProlog.Version.VERSION_1_0,
									XmlProlog.Encoding.ENCODING_UTF8));
						} else {
							macroScrubber.addWrittenSourcePart(chartPart);
						}
					}

					// Events to listen for
					RootState rootState = createRootState(parent);
					chartSink.setEventHandler(rootState);
					chartSink.setEventHandler(createShapeState(parent, chartPart,
							chartWriter, rootState));
					chartSink.setEventHandler(createStyleState(parent, chartPart, chartWriter));
					chartSink.setEventHandler(createChartState(parent, chartPart, chartWriter));
					chartSink.setEventHandler(newMcContentHandler(parent));
					// This chain also gets a ChartDrawingHandler; the once-per-name branch below
					// does not.
					chartSink.setEventHandler(newChartDrawingHandler(parent));
					// Tell it to go
					chartSink.touchSubtree(true);
					reader.close();
					if (chartWriter != null) {
						chartWriter.finish();
					}
				}
			}
		} else if (id == 2314) {
			// The legacy drawing is opened with no extra listener, keeping notes.
			if (relRef.hasId) {
				createXsdHandler(sourcePart, relRef.relId, (XsdEventForwarder) null);
			}
		} else if (relRef.parentElementId() == 2391) {
			ElementSource chartPart = sourcePart
					.findPart(relRef.relId);

			// A part name already in processedChartParts is skipped, so each such chart is parsed
			// once.
			if (chartPart != null && !processedChartParts.contains(chartPart
					.getPartName())) {

				processedChartParts.add(chartPart.getPartName());

				RandomAccessReader reader = chartPart
						.openStream();

				if (reader == null) {
					return;
				}

				DrawingChartTransform chartTransform = new DrawingChartTransform(
						parent);
				chartTransform.setSource(reader);
				XmlCursor chartSink = (XmlCursor) chartTransform.getSink();
				PartHandler chartWriter = null;
				if (macroScrubber != null) {
					if (!macroScrubber
							.isWritten(sourcePart.getPartName())) {
						chartWriter = macroScrubber.copyPart(chartPart);
						chartSink.setEventHandler(new XmlWriter(
								xmlEventFactory, chartWriter
										.getStream(),
								XmlProlog.Version.VERSION_1_0,
								XmlProlog.Encoding.ENCODING_UTF8));
					} else {
						macroScrubber.addWrittenSourcePart(chartPart);
					}
				}

				// The chart's theme override is parsed before the chart itself; the returned
				// scheme is not kept.
				openPart(chartPart, null,
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride");

				RootState rootState = createRootState(parent);
				chartSink.setEventHandler(rootState);
				chartSink.setEventHandler(createShapeState(parent, chartPart,
						chartWriter, rootState));
				chartSink.setEventHandler(createStyleState(parent, chartPart, chartWriter));
				chartSink.setEventHandler(createChartState(parent, chartPart, chartWriter));
				chartSink.setEventHandler(newMcContentHandler(parent));
				// Tell it to go
				chartSink.touchSubtree(true);
				reader.close();
				if (chartWriter != null) {
					chartWriter.finish();
				}
			}
		}
	}

	/**
	 * Opens a chart in the report; the end handler below closes it.
	 */
	@Override
	public void handle(int id, ElementInfo info,
			DrawingChartElement chart) throws IOException {
		super.handle(id, info, chart);

		extractContext.startChart();
	}

	@Override
	public void endDrawingChartElement(int id, ElementInfo info) throws IOException {
		super.endDrawingChartElement(id, info);

		extractContext.endChart();
	}

	/**
	 * Numbers the referenced object through writeElement and, when the number is not 0, reports an
	 * OLE content reference with it.
	 */
	@Override
	public void handle(int id, ElementInfo info,
			ChartReference chartreference) throws IOException {
		chartreference.readIdAttribute();
		// Embedded chart objects never keep OLE link placeholders
		boolean currentValue = keepOleLinkPlaceholders;
		keepOleLinkPlaceholders = false;
		int relid = writeElement(sourcePart, chartreference.idValue, partHandler, null, xmlEventHandler);
		keepOleLinkPlaceholders = currentValue;

		// An external target returns -1, which is also reported.
		if (relid != 0)
		{
			extractContext.startContentRef( ContentRefElementType.OLE, relid );
			extractContext.endContentRef();
		}

		// If scrubbing dropped the chart relationship from the output part, nested output is
		// turned off so the reference element is not written. endChartReference turns it back on only if
		// this call turned it off.
		nestedOutputSuppressed = false;
		if (xmlEventHandler != null
				&& partHandler.getPart().getById(chartreference.idValue) == null) {
			xmlEventHandler.nestedOutputOff();
			nestedOutputSuppressed = true;
		}

		super.handle(id, info, chartreference);
	}

	@Override
	public void endChartReference(int id, ElementInfo info) throws IOException {
		super.endChartReference(id, info);
		if (xmlEventHandler != null && nestedOutputSuppressed) {
			xmlEventHandler.nestedOutputOn();
			nestedOutputSuppressed = false;
		}
	}

	/**
	 * Opens a report paragraph and marks it so McContentHandler adds its text.
	 */
	@Override
	public void handle(int id, ElementInfo info, IdxTransform
			phz) throws IOException {
		super.handle(id, info, phz);

		extractContext.startP();
		inTextParagraph = true;
	}

	@Override
	public void endIdxTransform(int id, ElementInfo info) throws IOException {
		super.endIdxTransform(id, info);

		extractContext.endP();
		inTextParagraph = false;
	}
}

/**
 * Captures shared-type text and adds it to the report while a chart paragraph is open.
 */
public class McContentHandler extends DefaultSharedTypesEventHandler
{
	public McContentHandler( ParentedTransform parent )
	{
		super(parent);
	}

	@Override
	public void startChild( int id, ElementInfo info, CtSSupType sb ) throws IOException
	{
		// Text is captured before the base handler consumes the element.
		sb.captureText();
		super.startChild(id, info, sb);

		if (inTextParagraph)
		{
			extractContext.add(sb.text);
		}
	}
}

/**
 * Turns drawing events into report structure: paragraphs, tables, cells, rows, text boxes, media
 * references, alternative text and hyperlinks. It also scrubs text sizes, resolves colors into the
 * shared colorContext to find text drawn in its shape's color, and, when built by openPart,
 * collects theme colors into its scheme.
 */
public class DrawingMainWriter extends ElementEventWriter
{
	/**
	 * Enabled for each paragraph and disabled at its end; it is null when created by openPart.
	 */
	private RootState contentState;
	private ElementSource partSource;
	/**
	 * Defaults to true, so every non-visual shape block is reported as a text box unless
	 * disableInlineRun is called.
	 */
	private boolean textBoxFlag = true;
	private PartHandler partHandler;
	private ColorScheme schemeColor;
	private LineStyles styleSet;
	/**
	 * Outline color at the paragraph start, put back at its end so run colors do not leak into the
	 * next paragraph.
	 */
	private Paint savedParagraphColor;
	/**
	 * Taken from the txBox attribute; while true a shape block is reported as a text box even with
	 * textBoxFlag off.
	 */
	private boolean shapeIsTextBox = false;
	/**
	 * Nesting count of hyperlinks opened and not yet closed in the report.
	 */
	private int hyperlinkDepth = 0;
	/**
	 * True when this hyperlink turned nested output off, so enterHyperlink turns it back on.
	 */
	private boolean hyperlinkOpened;
	private Paint savedRunColor;
	/**
	 * Last color read from a color element; consumed and cleared by the handlers that end fills,
	 * style refs and theme entries.
	 */
	private Color colorRef;
	/**
	 * Paint started by a fill element; null when the current element has no fill.
	 */
	private Paint fill;
	/**
	 * Index read from a style reference; decides the shape fill when the reference ends.
	 */
	private long styleIdx = 0L;
	/**
	 * List style being built between a list-style element and its end.
	 */
	private StyleSet listStyle;
	/**
	 * Properties of the paragraph level being read; receives the run fill when the run properties
	 * end.
	 */
	private FillHolder levelStyle;

	public DrawingMainWriter( ParentedTransform parent, ElementSource partSource, PartHandler partHandler, RootState contentState) throws IOException
	{
		super(parent);
		this.contentState = contentState;
		this.partSource = partSource;
		this.partHandler = partHandler;
	}

	/**
	 * The scheme collects colors in enterChildElementsHandler.
	 */
	public void setScheme(ColorScheme scheme)
	{
		this.schemeColor = scheme;
	}

	public void setStyleSet(LineStyles styleSet)
	{
		this.styleSet = styleSet;
	}

	public void setPartHandler( PartHandler partHandler )
	{
		this.partHandler = partHandler;
	}

	/**
	 * textBoxFlag is true unless disableInlineRun was called.
	 */
	public void enableInlineRun()
	{
		textBoxFlag = true;
	}

	public void disableInlineRun()
	{
		textBoxFlag = false;
	}

	/**
	 * Saves the outline color, opens a report paragraph and enables string extraction.
	 */
	@Override
	public void handle( int id, ElementInfo info,
	                            DrawingGroupHandler paragraph ) throws IOException
	{
		super.handle( id, info, paragraph );

		if ( colorContext != null && colorContext.current != null )
		{
			savedParagraphColor = colorContext.current.outline;
		}

		extractContext.startP();
		contentState.enable();
	}

	/**
	 * Restores the outline saved at paragraph start, closes the paragraph and disables extraction.
	 */
	@Override
	public void enterDrawingGroupHandler( int id, ElementInfo info ) throws IOException
	{
		super.enterDrawingGroupHandler( id, info );

		if ( colorContext != null && colorContext.current != null )
		{
			colorContext.current.outline = savedParagraphColor;
		}

		extractContext.endP();
		contentState.disable();
	}

	/**
	 * Opens a report table; enterChildSequenceHandler closes it.
	 */
	@Override
	public void handle( int id, ElementInfo info, ChildSequenceHandler
			table ) throws IOException
	{
		super.handle( id, info, table );

		extractContext.startTable();
	}

	@Override
	public void enterChildSequenceHandler( int id, ElementInfo info ) throws IOException
	{
		super.enterChildSequenceHandler( id, info );

		extractContext.endTable();
	}

	@Override
	public void handle( int id, ElementInfo info, TableCell
			tableCell ) throws IOException
	{
		super.handle( id, info, tableCell );

		extractContext.startCell();
	}

	@Override
	public void enterTableCell( int id, ElementInfo info ) throws IOException
	{
		super.enterTableCell( id, info );

		extractContext.endCell();
	}

	@Override
	public void handle( int id, ElementInfo info, LongAttributeHandler
			tableRow ) throws IOException
	{
		super.handle( id, info, tableRow );

		extractContext.startRow();
	}

	@Override
	public void enterLongAttributeHandler( int id, ElementInfo info ) throws IOException
	{
		super.enterLongAttributeHandler( id, info );

		extractContext.endRow();
	}

	/**
	 * Attributes are read after the base handler has seen the element.
	 */
	@Override
	public void handle( int id, ElementInfo info, TxBoxTransform
			txBox ) throws IOException
	{
		super.handle( id, info, txBox );

		txBox.readAttributes();

		shapeIsTextBox = txBox.value;
	}

	/**
	 * A text box is reported when textBoxFlag or the shape's txBox attribute is set;
	 * enterShapeChildList closes it under the same test.
	 */
	@Override
	public void handle( int id, ElementInfo info, ShapeChildList
			shapeNonVisual ) throws IOException
	{
		super.handle( id, info, shapeNonVisual );

		if (textBoxFlag || shapeIsTextBox)
		{
			extractContext.startTextBox();
		}
	}

	@Override
	public void enterShapeChildList( int id, ElementInfo info ) throws IOException
	{
		super.enterShapeChildList( id, info );

		if (textBoxFlag || shapeIsTextBox)
		{
			extractContext.endTextBox();
		}
	}

	/**
	 * Numbers the embedded and the linked image through writeElement and reports each nonzero
	 * number as a graphic reference; an external link reports -1.
	 */
	@Override
	public void handle( int id, ElementInfo info, BlipHandler
			blip ) throws IOException
	{
		super.handle( id, info, blip);

		blip.bind();

		int relid;

		if (partSource != null )
		{
			if (blip.hasEmbed && blip.embedId != null)
			{
				relid = writeElement(partSource, blip.embedId, partHandler, null, extendedEventHandler);

				if (relid != 0)
				{
					extractContext.startContentRef( ContentRefElementType.GRAPHIC, relid );
					extractContext.endContentRef();
				}
			}

			if (blip.hasLink && blip.linkId != null)
			{
				relid = writeElement(partSource, blip.linkId, partHandler, null, extendedEventHandler);

				if (relid != 0)
				{
					extractContext.startContentRef( ContentRefElementType.GRAPHIC, relid );
					extractContext.endContentRef();
				}
			}
		}
	}

	/**
	 * The description is reported as alternative text. When writing and scrubbing, it is dropped
	 * before the base handler runs, so the written element lacks it.
	 */
	@Override
	public void handle( int id, ElementInfo info, NonVisualPropsElement
			shapeNonVisualDrawingProps ) throws IOException
	{
		shapeNonVisualDrawingProps.readAttributes();

		if ( shapeNonVisualDrawingProps.hasDescr)
		{
			scrubContext.hasAlternativeText = true;

			extractContext.startText( TextElementType.ALTERNATIVETEXT);
			extractContext.add( shapeNonVisualDrawingProps.descr );
			extractContext.endText();

			if (extendedEventHandler != null && scrubContext.actionAlternativeText == ScrubOption.Action.SCRUB)
			{
				shapeNonVisualDrawingProps.modified = true;
				shapeNonVisualDrawingProps.hasDescr = false;

				scrubContext.scrubbedAlternativeText = true;
			}
		}
		// Called last so the changes above reach the writer.
		super.handle( id, info, shapeNonVisualDrawingProps );
	}

	/**
	 * An embedded audio target is numbered and reported as an audio reference.
	 */
	@Override
	public void handle( int id, ElementInfo info, EmbedNameElement
			embeddedAudio ) throws IOException
	{
		super.handle( id, info, embeddedAudio );

		embeddedAudio.readAttributes();

		int relid;

		if (embeddedAudio.hasEmbed)
		{
			relid = writeElement(partSource, embeddedAudio.embed, partHandler, null, extendedEventHandler);

			if (relid != 0)
			{
				extractContext.startContentRef( ContentRefElementType.AUDIO, relid );
				extractContext.endContentRef();
			}
		}
	}

	/**
	 * A linked target is numbered before the base handler, and reported as a video reference.
	 */
	@Override
	public void handle( int id, ElementInfo info, ExternalLinkContent
			embeddedVideo ) throws IOException
	{
		embeddedVideo.readAttributes();

		int relid;

		if (embeddedVideo.hasLink)
		{
			relid = writeElement(partSource, embeddedVideo.link, partHandler, null, extendedEventHandler);

			if (relid != 0)
			{
				extractContext.startContentRef( ContentRefElementType.VIDEO, relid );
				extractContext.endContentRef();
			}
		}

		super.handle( id, info, embeddedVideo );
	}

	@Override
	public void enterExternalLinkContent( int id, ElementInfo info ) throws IOException
	{
		super.enterExternalLinkContent( id, info );
	}

	/**
	 * This link is also reported as a video reference.
	 */
	@Override
	public void handle( int id, ElementInfo info, BlipLinkHandler
			link ) throws IOException
	{
		link.readLinkAttribute();

		int relid;

		if (link.hasLink)
		{
			relid = writeElement(partSource, link.link, partHandler, null, extendedEventHandler);

			if (relid != 0)
			{
				extractContext.startContentRef( ContentRefElementType.VIDEO, relid );
				extractContext.endContentRef();
			}
		}

		super.handle( id, info, link );
	}

	@Override
	public void enterBlipLinkHandler( int id, ElementInfo info ) throws IOException
	{
		super.enterBlipLinkHandler( id, info );
	}

	/**
	 * The link is reported as an audio reference.
	 */
	@Override
	public void handle( int id, ElementInfo info, LinkAttributesHandler
			audio ) throws IOException
	{
		audio.readAttributes();

		int relid;

		if (audio.hasLink)
		{
			relid = writeElement(partSource, audio.linkTarget, partHandler, null, extendedEventHandler);

			if (relid != 0)
			{
				extractContext.startContentRef( ContentRefElementType.AUDIO, relid );
				extractContext.endContentRef();
			}
		}

		super.handle( id, info, audio );
	}

	@Override
	public void enterLinkAttributesHandler( int id, ElementInfo info ) throws IOException
	{
		super.enterLinkAttributesHandler( id, info );
	}

	/**
	 * Opens a report hyperlink at the next depth and reports its tooltip and action. A non-empty
	 * relId goes through writeElement; if the output relationships then lack that id, nested
	 * output is turned off until enterHyperlink, so the hyperlink element is not written.
	 */
	@Override
	public void handle( int id, ElementInfo info, Hyperlink
			hyperlink ) throws IOException
	{
		hyperlink.readAttributes();

		// A hyperlink ends any pending color check for the run.
		inColorObfuscatedRun = false;
		hyperlinkDepth++;
		extractContext.startHyperlinkBegin(hyperlinkDepth);

		String action = null;

		if (hyperlink.hasTooltip)
		{
			extractContext.startText( TextElementType.SCREENTIP);
			extractContext.add( hyperlink.tooltip);
			extractContext.endText();
		}

		if (hyperlink.hasAction)
		{
			action = hyperlink.action;
		}
		if (action != null)
		{
			extractContext.startString(StringElementType.HYPERLINKANCHOR, action);
			extractContext.endString();
		}
		hyperlinkOpened = false;
		// matches("") is true only for an empty relId, so only non-empty ids are followed.
		if (hyperlink.hasRelId && !hyperlink.relId.matches(""))
		{
			writeElement(partSource, hyperlink.relId, partHandler, null, extendedEventHandler);
			// Needs a part handler; without one output is never turned off here.
			if (extendedEventHandler != null && partHandler != null && partHandler.getPart().getById(hyperlink.relId) == null)
			{
				extendedEventHandler.nestedOutputOff();
				hyperlinkOpened = true;
			}
		}

		extractContext.endHyperlinkBegin();

		// Outside a text run the hyperlink is closed immediately
		if (!inHyperlink)
		{
			extractContext.startHyperlinkEnd(hyperlinkDepth);
			extractContext.endHyperlinkEnd();
			hyperlinkDepth--;
		}

		super.handle( id, info, hyperlink );
	}

	@Override
	public void enterHyperlink( int id, ElementInfo info ) throws IOException
	{
		super.enterHyperlink( id, info );

		if (extendedEventHandler != null && hyperlinkOpened )
		{
			extendedEventHandler.nestedOutputOn();
			hyperlinkOpened = false;
		}

	}

	/**
	 * Marks the start of a run; in a context of objectType 2311 the run becomes a candidate for
	 * the color check, and the outline color is saved for restoring at the run's end.
	 */
	@Override
	public void handle( int id, ElementInfo info, FlagElementHandler2
			run ) throws IOException
	{
		super.handle( id, info, run );

		inHyperlink = true;

		if ( colorContext != null )
		{
			if (colorContext.objectType == 2311)
			{
				inColorObfuscatedRun = true;
				inObfuscatedText = false;
			}

			if ( colorContext.current != null )
			{
				savedRunColor = colorContext.current.outline;
			}
		}
	}

	/**
	 * Closes at most one open hyperlink level, then restores the outline saved when the run
	 * started.
	 */
	@Override
	public void enterFlagElementHandler2( int id, ElementInfo info ) throws IOException
	{
		if (hyperlinkDepth > 0)
		{
			extractContext.startHyperlinkEnd(hyperlinkDepth);
			extractContext.endHyperlinkEnd();
			hyperlinkDepth--;
		}

		inHyperlink = false;

		if ( colorContext != null && colorContext.current != null )
		{
			colorContext.current.outline = savedRunColor;
		}

		super.enterFlagElementHandler2( id, info );

	}

	/**
	 * A break is reported as a newline character.
	 */
	@Override
	public void handle( int id, ElementInfo info, OneChildHandler
			textBreak ) throws IOException
	{
		super.handle( id, info, textBreak );

		extractContext.add('\n');
	}

	/**
	 * A size outside the bounds is flagged; when writing and scrubbing it is clamped before the
	 * base handler writes it. With bounds 100 and 40000, sz 50 becomes 100 and sz 50000 becomes
	 * 40000.
	 */
	@Override
	public void handle( int id, ElementInfo info, TextCharacterProperties
			runProperties ) throws IOException
	{
		runProperties.parseAttributes();

		fill = null;

		if (runProperties.hasSz && (runProperties.sz < obfuscatedTextMinimum || runProperties.sz > obfuscatedTextMaximum))
		{
			scrubContext.hasSizeObfuscatedText = true;
			if (extendedEventHandler != null && scrubContext.actionSizeObfuscatedText == ScrubOption.Action.SCRUB)
			{
				scrubContext.scrubbedSizeObfuscatedText = true;

				if (runProperties.sz < obfuscatedTextMinimum)
				{
					runProperties.sz = obfuscatedTextMinimum;
				}
				else
				{
					runProperties.sz = obfuscatedTextMaximum;
				}

				runProperties.modified = true;
			}
		}

		super.handle( id, info, runProperties );
	}

	/**
	 * Stores the run's fill as the level style's fill and the current outline, then checks for
	 * matching colors while still inside the run properties element, then clears the fill.
	 */
	@Override
	public void enterTextCharacterProperties( int id, ElementInfo info ) throws IOException
	{
		if (levelStyle != null)
		{
			levelStyle.fill = fill;
		}
		if ( colorContext != null && colorContext.current != null && fill != null )
		{
			colorContext.current.outline = fill;
		}

		remediateColorObfuscation( extendedEventHandler, true );
		super.enterTextCharacterProperties( id, info );

		fill = null;
	}

	/**
	 * Components are scaled by 255/100000 with integer division, e.g. 50000 gives 50000*255/100000
	 * = 127.
	 */
	@Override
	public void handle( int id, ElementInfo info, RgbColorTransform
			spreadsheetRgb) throws IOException
	{
		spreadsheetRgb.loadAttributes();

		colorRef = new Color(spreadsheetRgb.red * 255 / 100000, spreadsheetRgb.green * 255 / 100000,
				spreadsheetRgb.blue * 255 / 100000);

		super.handle(id, info, spreadsheetRgb);
	}

	/**
	 * The value's three bytes are red, green and blue; masking with 0xff turns a byte such as -1
	 * into 255, so FF8000 gives (255, 128, 0).
	 */
	@Override
	public void handle( int id, ElementInfo info, ValAttributeHandler2
			sRgb ) throws IOException
	{
		sRgb.readValue();

		// Rewound because the buffer may have been read before.
		sRgb.value.rewind();

		int red = 0xff & sRgb.value.get();
		int green = 0xff & sRgb.value.get();
		int blue = 0xff & sRgb.value.get();

		colorRef = new Color(red, green, blue);

		super.handle( id, info, sRgb );
	}

	/**
	 * Hue is divided by 21,600,000 and saturation and luminance by 100,000, e.g. a luminance of
	 * 50000 becomes 0.5.
	 */
	@Override
	public void handle( int id, ElementInfo info, HslColorTransform
			hsl) throws IOException
	{
		hsl.readAttributes();

		colorRef = Color.fromHsl(hsl._hue / 2.16E07F, hsl._sat / 100000.0F, hsl._lum / 100000.0F);

		super.handle(id, info, hsl);
	}

	/**
	 * A system color uses its stored last color when present; otherwise the color is unknown.
	 */
	@Override
	public void handle( int id, ElementInfo info, SystemColor
			system) throws IOException
	{
		system.bind();

		if (system.hasLastColor)
		{
			system.lastColor.rewind();

			int red = 0xff & system.lastColor.get();
			int green = 0xff & system.lastColor.get();
			int blue = 0xff & system.lastColor.get();

			colorRef = new Color(red, green, blue);
		}
		else
		{
			colorRef = Color.unknownColor;
		}

		super.handle(id, info, system);
	}

	/**
	 * A scheme color is looked up in the context's color map; without one the color is unknown.
	 */
	@Override
	public void handle( int id, ElementInfo info, ValueEnumeration
			scheme ) throws IOException
	{
		scheme.bind();

		if ( colorContext != null && colorContext.fontStyle != null )
		{
			colorRef = colorContext.fontStyle.colorAt(scheme.enumValue);
		}
		else
		{
			colorRef = Color.unknownColor;
		}

		super.handle( id, info, scheme );
	}

	/**
	 * A preset color is decoded from its code; without a value the color is unknown.
	 */
	@Override
	public void handle( int id, ElementInfo info, EnumValueHandler2
			enumColor ) throws IOException
	{
		enumColor.readAttributes();

		if (enumColor.hasValue)
		{
			colorRef = Color.fromCode(enumColor.enumValue);
		}
		else
		{
			colorRef = Color.unknownColor;
		}

		super.handle(id, info, enumColor);
	}

	/**
	 * For element ids 2071, 2072 and 2076 the color is set to unknown rather than resolved.
	 */
	@Override
	public void handle( int id, ElementInfo info, ValueAttributeBinding
			valueHandler ) throws IOException
	{
		super.handle( id, info, valueHandler );

		switch (id)
		{
		case 2071:
		case 2072:
		case 2076:
			colorRef = Color.unknownColor;
			break;
		default:
			break;
		}
	}

	/**
	 * Element id 2077 sets the color to unknown.
	 */
	@Override
	public void handle( int id, ElementInfo info, ValueAttributeHandler
			attributeHandler ) throws IOException
	{
		super.handle( id, info, attributeHandler );

		switch (id)
		{
		case 2077:
			colorRef = Color.unknownColor;
			break;
		default:
			break;
		}
	}

	/**
	 * Element id 2073 sets the color to unknown.
	 */
	@Override
	public void handle( int id, ElementInfo info, EmptyElementHandler3
			attributeHandler ) throws IOException
	{
		super.handle( id, info, attributeHandler );

		switch (id)
		{
		case 2073:
			colorRef = Color.unknownColor;
			break;
		default:
			break;
		}
	}

	/**
	 * Element ids 2074, 2075, 2097 and 2098 set the color to unknown.
	 */
	@Override
	public void handle( int id, ElementInfo info, ComplexElementHandler2
			attributeHandler ) throws IOException
	{
		super.handle( id, info, attributeHandler );

		switch (id)
		{
		case 2074:
		case 2075:
		case 2097:
		case 2098:
			colorRef = Color.unknownColor;
			break;
		default:
			break;
		}
	}

	/**
	 * Element ids 2078 and 2081 set the color to unknown.
	 */
	@Override
	public void handle( int id, ElementInfo info, ValueAttributeWriter
			attributeHandler ) throws IOException
	{
		super.handle( id, info, attributeHandler );

		switch (id)
		{
		case 2078:
		case 2081:
			colorRef = Color.unknownColor;
			break;
		default:
			break;
		}
	}

	/**
	 * Element ids 2082 to 2096 set the color to unknown.
	 */
	@Override
	public void handle( int id, ElementInfo info, IntAttributeBinding
			attributeHandler ) throws IOException
	{
		super.handle( id, info, attributeHandler );

		switch (id)
		{
		case 2082:
		case 2083:
		case 2084:
		case 2085:
		case 2086:
		case 2087:
		case 2088:
		case 2089:
		case 2090:
		case 2091:
		case 2092:
		case 2093:
		case 2094:
		case 2095:
		case 2096:
			colorRef = Color.unknownColor;
			break;
		default:
			break;
		}
	}

	/**
	 * Element id 2079 sets the color to unknown.
	 */
	@Override
	public void handle( int id, ElementInfo info, AttributeValueHandler
			attributeHandler ) throws IOException
	{
		super.handle( id, info, attributeHandler );

		switch (id)
		{
		case 2079:
			colorRef = Color.unknownColor;
			break;
		default:
			break;
		}
	}

	/**
	 * Element id 2080 sets the color to unknown.
	 */
	@Override
	public void handle( int id, ElementInfo info, ValAttributeElement
			attributeHandler ) throws IOException
	{
		super.handle( id, info, attributeHandler );

		switch (id)
		{
		case 2080:
			colorRef = Color.unknownColor;
			break;
		default:
			break;
		}
	}

	/**
	 * Ends any pending color check and forgets the last color.
	 */
	@Override
	public void handle( int id, ElementInfo info, BwModeElementHandler
			bwMode ) throws IOException
	{
		super.handle( id, info, bwMode );

		if (id == 2325)
		{
			inColorObfuscatedRun = false;
		}
		inColorObfuscatedRun = false;
		colorRef = null;
	}

	/**
	 * When collecting a scheme, each ended entry adds one color, unknown if none was read, so list
	 * positions stay in step with the entries.
	 */
	@Override
	public void enterChildElementsHandler( int id, ElementInfo info ) throws IOException
	{
		super.enterChildElementsHandler( id, info );

		if ( schemeColor != null )
		{
			if ( colorRef == null )
			{
				colorRef = Color.unknownColor;
			}
			schemeColor.colors.add( colorRef );
		}
		colorRef = null;
	}

	/**
	 * Only the first color map is kept; later ones do not replace it.
	 */
	@Override
	public void handle( int id, ElementInfo info, ColorMapElement
			colorMap ) throws IOException
	{
		super.handle( id, info, colorMap );
		colorMap.readAttributeValues();

		if (colorContext != null && colorContext.fontStyle == null)
		{
			colorContext.fontStyle = new ThemeColorMap(colorContext.geometry);
			colorContext.fontStyle.loadFrom(colorMap);
		}

	}

	/**
	 * Clears the fill being built.
	 */
	public void resetColor()
	{
		fill = null;
	}

	public Paint currentColor()
	{
		return fill;
	}

	/**
	 * The index is read before the base handler; the color is cleared so only a color inside this
	 * reference counts.
	 */
	@Override
	public void handle(int id, ElementInfo info,
			IndexElementHandler styleRef) throws IOException {
		styleRef.readIndex();
		styleIdx = styleRef.index;
		super.handle(id, info, styleRef);
		colorRef = null;
	}

	/**
	 * On element id 3033 the shape fill is set unless an automatic fill is already there: an index
	 * above 1 gives no fill, else the read color, e.g. index 2 gives Paint.NONE and index 1 the
	 * color. Element id 2523 sets the context's style paint.
	 */
	@Override
	public void enterIndexElementHandler(int id, ElementInfo info) throws IOException {
		super.enterIndexElementHandler(id, info);

		if (colorContext != null && colorRef != null)
		{
			if (colorContext.current != null && id == 3033)
			{
				if (colorContext.current.fill == null || !colorContext.current.fill.automatic)
				{
					if (styleIdx > 1L)
					{
						colorContext.current.fill = Paint.NONE;
					}
					else
					{
						colorContext.current.fill = new Paint(colorRef);
					}
				}
			}
			else if (id == 2523)
			{
				colorContext.style = new Paint(colorRef);
			}
		}
	}

	/**
	 * Clears the color so only one inside this font reference counts.
	 */
	@Override
	public void handle( int id, ElementInfo info, IdxAttributeHandler fontRef) throws IOException
	{
		super.handle(id, info, fontRef);
		colorRef = null;
	}

	/**
	 * On element id 3035 the read color becomes the shape's outline unless an automatic outline is
	 * set.
	 */
	@Override
	public void enterIdxAttributeHandler(int id, ElementInfo info) throws IOException
	{
		super.enterIdxAttributeHandler(id, info);

		if (colorContext != null && colorRef != null && colorContext.current != null && id == 3035
				&& (colorContext.current.outline == null || !colorContext.current.outline.automatic))
		{
			colorContext.current.outline = new Paint(colorRef);
		}
	}

	/**
	 * Starts a new paint. Inside a run on a shape not of type 2505, output is collected so the
	 * solidFill can be dropped if remediation replaces it.
	 */
	@Override
	public void handle( int id, ElementInfo info, ChildSequence
			solidFill ) throws IOException
	{
		fill = new Paint();
		colorRef = null;
		if ( extendedEventHandler != null && inHyperlink &&
				colorContext != null && colorContext.current != null &&
				colorContext.current.shapeType != 2505)
		{
			extendedEventHandler.startCollecting();
		}
		// A fill with no parent passes 0.
		handleFillChild((info.parent != null ? info.parent.elementKind : 0));
		super.handle( id, info, solidFill );
	}

	/**
	 * A fill under parent kind 2487 becomes the shape's fill and is marked automatic, so a later
	 * one does not replace it; any other fill inside a run becomes the text outline. Nothing
	 * happens when there is no current shape or no fill.
	 */
	private void handleFillChild(int id)
	{
		if ( colorContext != null && colorContext.current != null && fill != null )
		{
			if (id != 2487 && id != 2487)
			{
				if (inHyperlink)
				{
					colorContext.current.outline = fill;
				}
			}
			else if ( colorContext.current.fill == null || !colorContext.current.fill.automatic)
			{
				fill.automatic = true;
				colorContext.current.fill = fill;
			}
		}
	}

	/**
	 * Gives the paint its color, unknown if none was read. Inside a run the paint becomes the
	 * outline; if it then matches the shape fill under an AdjustColor scrub, the collected
	 * solidFill is dropped and a contrasting one written, otherwise the collected output is kept.
	 */
	@Override
	public void enterChildSequence( int id, ElementInfo info ) throws IOException
	{
		super.enterChildSequence( id, info );

		if (fill != null)
		{
			if (colorRef != null)
			{
				fill.rgb = colorRef;
			}
			else
			{
				fill.rgb = Color.unknownColor;
			}
		}

		if ( inHyperlink )
		{
			if ( colorContext != null && colorContext.current != null )
			{
				colorContext.current.outline = fill;
			}
			if ( extendedEventHandler != null )
			{
				if ( inColorObfuscatedRun && colorContext != null && colorContext.current != null &&
						colorContext.current.outline != null &&
						colorContext.current.outline.matches(colorContext.current.fill)
						&& scrubContext.actionColorObfuscatedText == ScrubOption.Action.SCRUB
						&& colorRemediation == SecureOptions.ColorObfuscatedTextRemediationOption.AdjustColor) {

					if ( colorContext != null && colorContext.current != null
							&& colorContext.current.shapeType != 2505 )
					{
						// Shape type 2505 never started collecting, so it must not end it.
						extendedEventHandler.endCollecting(false);
					}
					remediateColorObfuscation( extendedEventHandler, true );
				} else if ( colorContext != null && colorContext.current != null
						&& colorContext.current.shapeType != 2505 )
				{
					extendedEventHandler.endCollecting(true);
				}
			}
		}
	}

	/**
	 * This fill is marked transparent before it is stored.
	 */
	@Override
	public void handle( int id, ElementInfo info, ShapeTransformHandler gradientFill ) throws IOException
	{
		super.handle( id, info, gradientFill );

		fill = new Paint();
		fill.transparent = true;
		handleFillChild((info.parent != null ? info.parent.elementKind : 0));
	}

	/**
	 * Also stored as a transparent paint.
	 */
	@Override
	public void handle( int id, ElementInfo info, PresetGeometryHandler2
			patternFill ) throws IOException
	{
		super.handle( id, info, patternFill );

		fill = new Paint();
		fill.transparent = true;
		handleFillChild((info.parent != null ? info.parent.elementKind : 0));
	}

	/**
	 * Also stored as a transparent paint.
	 */
	@Override
	public void handle( int id, ElementInfo info, DpiRotWithShapeWriter
			blipFill ) throws IOException
	{
		super.handle( id, info, blipFill );

		fill = new Paint();
		fill.transparent = true;
		handleFillChild((info.parent != null ? info.parent.elementKind : 0));
	}

	/**
	 * The color check runs before the fill is cleared; with no fill, handleFillChild changes
	 * nothing.
	 */
	@Override
	public void handle( int id, ElementInfo info, ElementIdWriter
			noFill ) throws IOException
	{
		super.handle( id, info, noFill );

		remediateColorObfuscation(extendedEventHandler, true);
		fill = null;
		handleFillChild((info.parent != null ? info.parent.elementKind : 0));
	}

	/**
	 * Clears the fill, so handleFillChild changes nothing.
	 */
	@Override
	public void handle( int id, ElementInfo info, SimpleElementHandler2
			groupFill ) throws IOException
	{
		super.handle( id, info, groupFill );

		fill = null;
		handleFillChild((info.parent != null ? info.parent.elementKind : 0));
	}

	/**
	 * The following handlers end any pending color check for the run.
	 */
	@Override
	public void handle( int id, ElementInfo info, LineProperties
			lineStyle ) throws IOException
	{
		super.handle(id, info, lineStyle);

		inColorObfuscatedRun = false;
	}

	@Override
	public void handle( int id, ElementInfo info, DrawingMainSequenceHandler3
			effectList ) throws IOException
	{
		super.handle(id, info, effectList);

		inColorObfuscatedRun = false;
	}

	@Override
	public void handle( int id, ElementInfo info, Shape3D shapeTexture )
			throws IOException
	{
		super.handle(id, info, shapeTexture);

		inColorObfuscatedRun = false;
	}

	@Override
	public void handle(int id, ElementInfo info, GroupElement shapeTexture) throws IOException
	{
		super.handle(id, info, shapeTexture);

		inColorObfuscatedRun = false;
	}

	@Override
	public void handle(int id, ElementInfo info, ChoiceElement shapeTexture) throws IOException
	{
		super.handle(id, info, shapeTexture);

		inColorObfuscatedRun = false;
	}

	@Override
	public void handle(int id, ElementInfo info, EmptyElementHandler4 shapeTexture) throws IOException
	{
		super.handle(id, info, shapeTexture);

		inColorObfuscatedRun = false;
	}

	/**
	 * The check runs before the base handler, so a replacement fill is written ahead of this
	 * element.
	 */
	@Override
	public void handle( int id, ElementInfo info, TextFont shapeTexture )
			throws IOException
	{
		remediateColorObfuscation(extendedEventHandler, true);

		super.handle(id, info, shapeTexture);
	}

	@Override
	public void handle( int id, ElementInfo info, ChildElementsHandler shapeTexture )
			throws IOException
	{
		inColorObfuscatedRun = false;

		super.handle(id, info, shapeTexture);
	}

	/**
	 * Sets the shared context for all handlers, and takes the scheme from the nearest context in
	 * the parent chain that has one.
	 */
	public void applyDrawingContext(DrawingContext context)
	{
		colorContext = context;
		for (DrawingContext toScan = colorContext; toScan != null; toScan = toScan.parent)
		{
			if (toScan.geometry != null)
			{
				setScheme(toScan.geometry);
				break;
			}
		}
	}

	/**
	 * The fill is cleared when this element starts; references are resolved when it ends.
	 */
	@Override
	public void handle( int id, ElementInfo info, Transform2DHandler
			xfrm ) throws IOException
	{
		super.handle( id, info, xfrm );

		fill = null;
	}

	@Override
	public void enterTransform2DHandler( int id, ElementInfo info ) throws IOException
	{
		super.enterTransform2DHandler( id, info );

		if ( colorContext != null && colorContext.current != null )
		{
			colorContext.resolveReferences();
		}
	}

	@Override
	public void enterTransform2D( int id, ElementInfo info ) throws IOException
	{
		super.enterTransform2D( id, info );

		if ( colorContext != null && colorContext.current != null )
		{
			colorContext.resolveReferences();
		}
	}

	/**
	 * Starts new bounds for the current shape; the offset and extent handlers then fill in x, y,
	 * width and height.
	 */
	@Override
	public void handle(int id, ElementInfo info, Transform2D xfrm2) throws IOException
	{
		super.handle(id, info, xfrm2);

		// The fill of the previous shape does not carry over to this one.
		fill = null;

		if ( colorContext != null && colorContext.current != null )
		{
			colorContext.current.bounds = new Bounds();
		}
	}

	/**
	 * Offsets are read only when bounds exist.
	 */
	@Override
	public void handle(int id, ElementInfo info, PointType chOff) throws IOException
	{
		super.handle(id, info, chOff);

		if ( colorContext != null && colorContext.current != null &&
				colorContext.current.bounds != null)
		{
			chOff.readValues();
			colorContext.current.bounds.x = chOff.xValue;
			colorContext.current.bounds.y = chOff.yValue;
		}
	}

	/**
	 * Extents are read only when bounds exist.
	 */
	@Override
	public void handle( int id, ElementInfo info, ExtentHandler ext
			) throws IOException
	{
		super.handle( id, info, ext );

		if ( colorContext != null && colorContext.current != null &&
				colorContext.current.bounds != null)
		{
			ext.readAttributes();

			colorContext.current.bounds.width = ext.width;
			colorContext.current.bounds.height = ext.height;
		}
	}

	/**
	 * Starts a list style. With a style set, ids 2563, 2564 and 2565 fill its top, middle and
	 * bottom; without one, the list style belongs to the current shape.
	 */
	@Override
	public void handle( int id, ElementInfo info, ComplexContentHandler
			textListStyle ) throws IOException
	{
		super.handle( id, info, textListStyle );

		listStyle = new StyleSet();
		if (styleSet != null)
		{
			if (id == 2563)
			{
				styleSet.top = listStyle;
			}
			else if (id == 2564)
			{
				styleSet.middle = listStyle;
			}
			else if (id == 2565)
			{
				styleSet.bottom = listStyle;
			}
		}
		else if ( colorContext != null && colorContext.current != null )
		{
			colorContext.current.lineStyle = listStyle;
		}
	}

	/**
	 * Later paragraph properties no longer belong to this list style.
	 */
	@Override
	public void enterComplexContentHandler( int id, ElementInfo info ) throws IOException
	{
		super.enterComplexContentHandler( id, info );

		listStyle = null;
	}

	/**
	 * Starts a new level style. Inside a list style, id 3127 sets the default and ids 3128 to 3136
	 * set levels 0 to 8, e.g. 3130 fills levelStyles[2]. Outside one, a paragraph level applies
	 * the context's styles for that level.
	 */
	@Override
	public void handle( int id, ElementInfo info, ParagraphProperties
			paragraphProperties ) throws IOException
	{
		super.handle( id, info, paragraphProperties );

		paragraphProperties.readAttributes();
		levelStyle = new FillHolder();
		fill = null;
		if (listStyle != null)
		{
			switch (id)
			{
			case 3127:
				listStyle.defaultStyle = levelStyle;
				break;
			case 3128:
				listStyle.levelStyles[0] = levelStyle;
				break;
			case 3129:
				listStyle.levelStyles[1] = levelStyle;
				break;
			case 3130:
				listStyle.levelStyles[2] = levelStyle;
				break;
			case 3131:
				listStyle.levelStyles[3] = levelStyle;
				break;
			case 3132:
				listStyle.levelStyles[4] = levelStyle;
				break;
			case 3133:
				listStyle.levelStyles[5] = levelStyle;
				break;
			case 3134:
				listStyle.levelStyles[6] = levelStyle;
				break;
			case 3135:
				listStyle.levelStyles[7] = levelStyle;
				break;
			case 3136:
				listStyle.levelStyles[8] = levelStyle;
				break;
			default:
				break;
			}
		}
		else if ( colorContext != null && paragraphProperties.hasLevel )
		{
			colorContext.applyStyles(paragraphProperties.level);
		}
	}

	/**
	 * Clears the level style and fill so the next paragraph starts fresh.
	 */
	@Override
	public void enterParagraphProperties( int id, ElementInfo info ) throws IOException
	{
		super.enterParagraphProperties( id, info );

		levelStyle = null;
		fill = null;
	}
}

/**
 * Looks up the part named by a picture layer's value; nothing is written by this handler.
 */
public class MainDrawingHandler extends MainDrawingWriter
{
	private ElementSource source;
	private PartHandler handler;

	public MainDrawingHandler( ParentedTransform parent, ElementSource source, PartHandler part ) throws IOException
	{
		super( parent );

		this.source = source;
		this.handler = part;
	}

	@Override
	public void onStart( int id, ElementInfo info, EmbedTransform
			pictureLayer ) throws IOException
	{
		super.onStart( id, info, pictureLayer );

		pictureLayer.loadAttributes();

		if (pictureLayer.hasValue)
		{
			source.findPart( pictureLayer.value );
		}
	}
}

/**
 * Holds back markup-compatibility choices until the processor element shows what they require; a
 * choice that requires the web extension prefix is dropped from the output when scrubbing.
 */
public class McFilter extends MarkupCompatibilityPassThrough
{
	private ElementSource source;
	private PartHandler handler;
	/**
	 * Clone of the held choice; while it is set, ends and other processor events are not
	 * forwarded.
	 */
	McChoiceType pendingChoice = null;
	int pendingId;
	ElementInfo pendingInfo;
	/**
	 * True when the current choice is dropped, so output stays off until its end.
	 */
	boolean skipAppsForOffice = false;

	public McFilter( ParentedTransform parent, ElementSource source, PartHandler handler ) throws IOException
	{
		super( parent );

		this.source = source;
		this.handler = handler;
	}

	@Override
	public void onStartElement( int id, ElementInfo info, McChoiceType
			choice ) throws IOException
	{
		// Cloned because the binding may be reused once this call returns.
		pendingChoice = (McChoiceType) choice.clone();
		pendingId = id;
		pendingInfo = info;
	}

	@Override
	public void onEndElement( int id, ElementInfo info ) throws IOException
	{
		// The end of a held choice is swallowed and the hold cleared; ends of forwarded elements
		// pass through.
		if ( pendingChoice == null )
		{
			super.onEndElement( id, info );
		}
		else
		{
			pendingChoice = null;
		}
	}

	/**
	 * For element id 2001 the Requires tokens decide: a "we" token sets the flag and, when writing
	 * and scrubbing, turns output off. Otherwise the held choice is forwarded before this element.
	 * For other ids events pass only when no choice is held.
	 */
	@Override
	public void onMcProcessorStart( int id, ElementInfo info, MarkupCompatibilityProcessor
			requiresBinding ) throws IOException
	{
		requiresBinding.readRequires();

		skipAppsForOffice = false;

		if ( id == 2001 )
		{
			if ( requiresBinding.hasRequires )
			{
				// Tokens are split on whitespace, e.g. "x we" gives "x" and "we", and the second
				// matches.
				String[] split = requiresBinding.requiresValue.split("\\s+");

				for ( int index = 0; index < split.length; index++ )
				{
					if ( split[index].matches("we") )
					{
						scrubContext.hasAppsForOffice = true;
						if ( handler != null && scrubContext.actionAppsForOffice == ScrubOption.Action.SCRUB )
						{
							scrubContext.scrubbedAppsForOffice = true;

							skipAppsForOffice = true;
						}
					}
				}
			}
			if ( skipAppsForOffice )
			{
				if ( extendedXmlHandler != null )
				{
					extendedXmlHandler.outputOff();
				}
			}
			else if ( pendingChoice != null )
			{
				// The held choice is forwarded only once, then released.
				super.onStartElement( pendingId, pendingInfo, pendingChoice );
				pendingChoice = null;
			}

			super.onMcProcessorStart( id, info, requiresBinding );
		}
		else if ( pendingChoice == null )
		{
			// While a choice is held, other processor elements are not forwarded.
			super.onMcProcessorStart( id, info, requiresBinding );
		}
	}

	/**
	 * For id 2001 the base handler runs before output is turned back on; other ids pass only when
	 * no choice is held.
	 */
	@Override
	public void onEndMcElement( int id, ElementInfo info ) throws IOException
	{
		if ( id == 2001 )
		{
			super.onEndMcElement( id, info );

			if ( skipAppsForOffice )
			{
				extendedXmlHandler.outputOn();
			}
		}
		else if ( pendingChoice == null )
		{
			super.onEndMcElement( id, info );
		}
	}
}

	/**
	 * Receives every string value of a part. While enabled it adds the string to the report,
	 * scrubbing header and footer text and reporting text hidden by color; when writing, changed
	 * values reach the output through the base handler.
	 */
	public class RootState extends XsdEventForwarder
	{
		/**
		 * Turned on and off by DrawingMainWriter at paragraph start and end.
		 */
		private boolean enabled = false;
		/**
		 * Set through enableHeader; while true non-empty strings are treated as header or footer
		 * text.
		 */
		private boolean pendingHeader = false;

		public RootState( ParentedTransform parent )
		{
			super( parent );
		}

		public void enable()
		{
			enabled = true;
		}

		public void disable()
		{
			enabled = false;
		}

		public void enableHeader()
		{
			pendingHeader = true;
		}

		public void disableHeader()
		{
			pendingHeader = false;
		}

		@Override
		public void eventST_XSD_string( int id, ElementInfo info, StringBinding2 emitterStart) throws IOException
		{
			emitterStart.bind();

			// Inside a run the color check runs with no rPr started, so a replacement is written
			// inside a new rPr.
			if ( inHyperlink )
			{
				remediateColorObfuscation( xmlOutputContext, false );
			}

			if (enabled)
			{
				// Empty strings are never treated as header or footer text.
				if ( pendingHeader && !emitterStart.elementValue.equals("") )
				{
					scrubContext.hasHeadersFooters = true;

					if ( scrubContext.actionHeadersFooters == ScrubOption.Action.SCRUB && xmlOutputContext != null)
					{
						StringBuffer buffer = new StringBuffer( emitterStart.elementValue );
						// The check may rewrite the buffer; a null result and Scrub or ScrubText
						// blank the string, Replace takes the buffer's new contents.
						EnumOptionValue value = scrubContext.checkHeaderFooter( buffer, false );

						if ( value == null )
						{
							emitterStart.elementValue = "";
							emitterStart.modified = true;
							scrubContext.scrubbedHeadersFooters = true;
						}
						else if ( value == SecureOptions.HeadersFootersBehaviorOption.Scrub || value == SecureOptions.HeadersFootersBehaviorOption.ScrubText )
						{
							emitterStart.elementValue = "";
							emitterStart.modified = true;
							scrubContext.scrubbedHeadersFooters = true;
						}
						else if ( value == SecureOptions.HeadersFootersBehaviorOption.Replace )
						{
							emitterStart.elementValue = buffer.toString();
							emitterStart.modified = true;
							scrubContext.scrubbedHeadersFooters = true;
						}
					}
				}

				// Only the first string after a match is reported as hidden text, since the flag
				// is cleared right after.
				if ( inObfuscatedText )
				{
					extractContext.startObfuscated(ObfuscatedElementType.TEXTCOLOR);
					extractContext.add(emitterStart.elementValue);
					extractContext.endObfuscated();
					// RemoveText blanks the string in the output after it has been reported.
					if ( xmlOutputContext != null && scrubContext.actionColorObfuscatedText == ScrubOption.Action.SCRUB
							&& colorRemediation == SecureOptions.ColorObfuscatedTextRemediationOption.RemoveText )
					{
						emitterStart.elementValue = "";
						emitterStart.modified = true;
					}

					inObfuscatedText = false;

				}
				else
				{
					// Text is added after any header scrubbing, so a blanked header is reported
					// empty.
					extractContext.add(emitterStart.elementValue);
				}
			}

			// Called last so the changed value is what the writer sees.
			super.eventST_XSD_string( id, info, emitterStart );
		}
	}
}
