package net.solbero.transform.excel12;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.BooleanElementType;
import net.solbero.api.elements.CollectionElementType;
import net.solbero.api.elements.ContentRefElementType;
import net.solbero.api.elements.HeaderFooterElementType;
import net.solbero.api.elements.NoteElementType;
import net.solbero.api.elements.StringElementType;
import net.solbero.api.elements.TextElementType;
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
import net.solbero.core.xml.CDataSpan;
import net.solbero.core.xml.CommentSpan;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NameValueSpan;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.TransformRegistry;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlProlog;
import net.solbero.core.xml.XmlWriter;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.msoox.ElementStates;
import net.solbero.transform.msoox.MsooxFactory;
import net.solbero.transform.msoox.OpcPackage;
import net.solbero.transform.msoox.OpcRelationships;
import net.solbero.transform.msoox.PackageWriter;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.PartVisitor;
import net.solbero.transform.msoox.Relationship;
import net.solbero.transform.xsd.openxml.spreadsheet.MsooxSpreadsheetTransform;

/**
 * Executes the office document specific processing of an Excel 2007 workbook (.xlsx, .xlsm,
 * .xltx, .xltm, .xlam). It is the XML twin of Excelbin12Process: the shared strings are read
 * first, then the workbook, then each sheet in workbook order with its comments. The cells,
 * sheet names, headers and footers, comments, hyperlinks and frames are extracted, the found
 * features are recorded in the scrub context, and when a package writer is present the workbook
 * and sheet parts are written back through an XmlWriter, without the parts and markup that the
 * scrub options remove.
 */
public class Excel12Process extends ProcessingTransform implements ExtractingTransform,
		ScrubbingTransform, StorageConsumingTransform, PartVisitor {

	static final String RELS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
	static final String REL_SHARED_STRINGS = RELS + "sharedStrings";
	static final String REL_COMMENTS = RELS + "comments";
	static final String REL_PRINTER_SETTINGS = RELS + "printerSettings";
	static final String REL_REVISION_HEADERS = RELS + "revisionHeaders";
	static final String REL_CONNECTIONS = RELS + "connections";
	static final String REL_QUERY_TABLE = RELS + "queryTable";
	static final String REL_EXTERNAL_LINK = RELS + "externalLink";

	/**
	 * Constructs an instance of the transform.
	 *
	 * @param parentTransform
	 *            the parent transform invoking the office document specific
	 *            processor.
	 */
	public Excel12Process(final ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}

	/**
	 * Sets the source of this stream to read from.
	 *
	 * @param source
	 *            the storage facility this stream is consuming.
	 */
	@Override
	public void setSource(final Storage source) throws IOException {
		this.parentStorage = source;
	}

	/**
	 * Returns the parent storage.
	 */
	@Override
	public Storage getParentStorage() {
		return this.parentStorage;
	}

	/**
	 * Sets the scrub context of this stream.
	 */
	@Override
	public void setScrubContext(final ScrubFilter context) throws IOException {
		this.scrubContext = context;
	}

	/**
	 * Returns the scrub context.
	 */
	@Override
	public ScrubFilter getScrubContext() {
		return this.scrubContext;
	}

	/**
	 * Sets the extract context that receives the extracted content.
	 */
	@Override
	public void setExtractContext(final DocumentWriter context) throws IOException {
		this.extractContext = context;
	}

	/**
	 * Sets the msoox document this transform operates on and takes its package.
	 *
	 * @param mDocument
	 *			the msoox document being operated on
	 */
	@Override
	public void visit(final MsooxFactory mDocument) {
		this.msooxDocument = mDocument;
		this.msooxPackage = mDocument.getSource();
	}

	/**
	 * Executes the transform.
	 *
	 * @throws IOException
	 *            thrown when an I/O error happens that prevents the transform
	 *            from running.
	 */
	@Override
	public void process() throws IOException {
		if (this.parentStorage == null) {
			throw new TransformException("The transform's setSource method must be called before calling the process method");
		}
		if (this.extractContext == null) {
			throw new TransformException("The transform's extractContext must be set before calling the process method");
		}
		if (this.msooxPackage == null) {
			throw new TransformException("The transform's setMsooxDocument method must be called before calling the process method");
		}
		// Both are read once per run, so every reader in the run sees the same analysis mode and
		// unhide option.
		this.justAnalyze = this.scrubContext.justAnalyze;
		this.unhideHiddenCells = this.scrubContext.request.getOption(SecureOptions.UnhideHiddenCells);

		this.workbookPart = this.msooxPackage.getRootPart();
		// A null package writer means nothing is written: every reader then gets a null writer and
		// only extracts and records features.
		this.partMapper = this.msooxDocument.getPackageWriter();

		final RandomAccessReader workbookStream = this.workbookPart.openStream();
		if (workbookStream == null) {
			throw new TransformException("Cannot find the office document " + this.workbookPart.getPartName());
		}

		// The shared strings come first, so the cells of every sheet can be resolved.
		ElementSource part = this.workbookPart.findChildPart(REL_SHARED_STRINGS);
		// Without a shared strings part the list stays empty, and every shared string cell reads
		// as an empty string.
		if (part != null) {
			final RandomAccessReader stream = part.openStream();
			if (stream != null) {
				parse(stream, new SharedStringReader());
				stream.close();
			}
		}

		// The workbook collects its sheets; they are processed after it, in workbook order.
		XmlWriter writer = null;
		if (this.partMapper != null) {
			this.outputPart = this.msooxDocument.getPart();
			writer = new XmlWriter(this.xmlRegistry, this.outputPart.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8);
		}
		final WorkbookReader workbook = new WorkbookReader(writer);
		parse(workbookStream, workbook);
		workbookStream.close();

		// The list is complete only once the workbook part is parsed; sheets run in the order of
		// their sheet elements.
		for (final SheetEntry sheet : workbook.sheets) {
			processSheet(sheet);
		}

		// Workbook level parts
		if (this.workbookPart.findChildPart(REL_REVISION_HEADERS) != null) {
			this.scrubContext.hasTrackedChanges = true;
		}
		if (this.workbookPart.findChildPart(REL_CONNECTIONS) != null) {
			this.scrubContext.hasDatabaseQueries = true;
		}
		if (this.workbookPart.findChildPart(REL_EXTERNAL_LINK) != null) {
			this.scrubContext.hasLinkedObjects = true;
			// The external workbook links go with their relationships, and so with their content
			// types; the workbook was written without its externalReferences element.
			if (this.outputPart != null && !this.justAnalyze && this.scrubContext.actionLinkedObjects == ScrubOption.Action.SCRUB) {
				// Only internal targets are parts of the package. Each is registered with the
				// package writer as written, then the written workbook's externalLink
				// relationships are removed, matching the externalReferences element
				// WorkbookReader left out.
				for (final Relationship rel : this.workbookPart.getRelationships().toArray()) {
					if (REL_EXTERNAL_LINK.equals(rel.type) && !rel.external) {
						this.partMapper.addWrittenPart(this.workbookPart.findPart(rel.id).getPartName());
					}
				}
				this.outputPart.getPart().removeByType(REL_EXTERNAL_LINK);
				this.scrubContext.scrubbedLinkedObjects = true;
			}
		}
		// The Power Pivot data model is kept in the workbook's model folder; it is only reported.
		final OpcRelationships relationships = this.workbookPart.getRelationships();
		if (relationships != null) {
			for (final Relationship rel : relationships.getEntries()) {
				// An external relationship targets no part in the package, so no lookup is made
				// for it.
				final ElementSource target = rel.external ? null : this.workbookPart.findPart(rel.id);
				// Any internal target under /xl/model/, for example /xl/model/item.data, marks the
				// data model; nothing is removed.
				if (target != null && target.getPartName().startsWith("/xl/model/")) {
					this.scrubContext.hasExcelDataModel = true;
				}
			}
		}
	}

	/**
	 * Extracts one sheet and writes its scrubbed copy, then its comments.
	 */
	private void processSheet(final SheetEntry sheet) throws IOException {
		this.extractContext.startSheet();
		this.extractContext.startSheetName();
		this.extractContext.add(sheet.name);
		this.extractContext.endSheetName();
		if ("hidden".equals(sheet.state)) {
			this.extractContext.startBoolean(BooleanElementType.HIDDEN, true);
			this.extractContext.endBoolean();
		} else if ("veryHidden".equals(sheet.state)) {
			this.extractContext.startBoolean(BooleanElementType.VERYHIDDEN, true);
			this.extractContext.endBoolean();
		}

		// A sheet with no r:id, or whose part cannot be found or opened, still gives its name and
		// hidden flag, as an empty sheet.
		final ElementSource sheetPart = sheet.relId == null ? null : this.workbookPart.findPart(sheet.relId);
		final RandomAccessReader sheetStream = sheetPart == null ? null : sheetPart.openStream();
		if (sheetStream == null) {
			this.extractContext.endSheet();
			return;
		}

		PartHandler sheetOutputPart = null;
		XmlWriter writer = null;
		if (this.partMapper != null) {
			sheetOutputPart = this.partMapper.copyPart(sheetPart);
			writer = new XmlWriter(this.xmlRegistry, sheetOutputPart.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8);
		}

		final ElementSource commentsPart = sheetPart.findChildPart(REL_COMMENTS);
		// Both need a comments part and a written sheet. With scrubComments the comments part is
		// dropped and the names go with it; scrubNames alone rewrites the part with blanked names.
		final boolean scrubComments = commentsPart != null && sheetOutputPart != null && !this.justAnalyze
				&& this.scrubContext.actionComments == ScrubOption.Action.SCRUB;
		final boolean scrubNames = commentsPart != null && sheetOutputPart != null && !this.justAnalyze
				&& this.scrubContext.actionUserNames == ScrubOption.Action.SCRUB;

		final ElementSource printerPart = sheetPart.findChildPart(REL_PRINTER_SETTINGS);
		boolean scrubPrinter = false;
		if (printerPart != null) {
			ElementStates.markEnabled(this.msooxPackage.getArchive(), printerPart.getPartName());
			this.scrubContext.hasPrinterInformation = true;
			// Flagged whenever the part exists; removed only when the sheet is written and the
			// action scrubs.
			scrubPrinter = sheetOutputPart != null && !this.justAnalyze && this.scrubContext.actionPrinterInformation == ScrubOption.Action.SCRUB;
		}
		if (sheetPart.findChildPart(REL_QUERY_TABLE) != null) {
			this.scrubContext.hasDatabaseQueries = true;
		}

		// Cleared per sheet, so extreme cell ranges are found within one sheet; SheetReader.cell
		// fills it.
		this.cells.clear();
		final SheetReader reader = new SheetReader(sheetPart, sheetOutputPart, writer, scrubComments, scrubPrinter);
		parse(sheetStream, reader);
		sheetStream.close();
		// Runs after the whole sheet is parsed, as the ranges need every cell of it.
		extremeCells();

		if (commentsPart != null) {
			this.scrubContext.hasComments = true;
			final RandomAccessReader commentsStream = commentsPart.openStream();
			if (commentsStream != null) {
				// Kept comments are written again with their author names blanked; comments that
				// go take the names with them.
				PartHandler commentsOutputPart = null;
				XmlWriter commentsWriter = null;
				// Only when the comments stay, since with scrubComments the part is not written at
				// all. partMapper is non-null here, as scrubNames needs a written sheet.
				if (scrubNames && !scrubComments) {
					commentsOutputPart = this.partMapper.copyPart(commentsPart);
					commentsWriter = new XmlWriter(this.xmlRegistry, commentsOutputPart.getStream(), XmlProlog.Version.VERSION_1_0, XmlProlog.Encoding.ENCODING_UTF8);
				}
				// With a null writer the reader only extracts the authors and notes.
				parse(commentsStream, new CommentsReader(commentsWriter, scrubNames));
				commentsStream.close();
				if (commentsOutputPart != null) {
					commentsOutputPart.finish();
				}
			}
			if (scrubComments) {
				// The comments go with their VML shapes; a VML part that holds nothing else goes
				// too, the legacyDrawing element being left out of the written sheet.
				sheetOutputPart.getPart().removeByType(REL_COMMENTS);
				this.partMapper.addWrittenPart(commentsPart.getPartName());
				// The part is the one legacyDrawing names; legacyDrawingHF's, the header pictures', stays.
				final ElementSource vmlPart = reader.drawingId == null ? null : sheetPart.findPart(reader.drawingId);
				// keptDrawing is true when the VML part still holds other shapes; then the part
				// and its relationship stay.
				if (vmlPart != null && !reader.keptDrawing) {
					sheetOutputPart.getPart().removeById(reader.drawingId);
					this.partMapper.addWrittenPart(vmlPart.getPartName());
				}
				this.scrubContext.scrubbedComments = true;
			}
		}
		if (scrubPrinter) {
			sheetOutputPart.getPart().removeByType(REL_PRINTER_SETTINGS);
			this.partMapper.addWrittenPart(printerPart.getPartName());
			this.scrubContext.scrubbedPrinterInformation = true;
		}

		if (sheetOutputPart != null) {
			// Finished only after the relationship removals above, which are all made on this
			// written sheet's part.
			sheetOutputPart.finish();
		}
		this.extractContext.endSheet();
	}

	/**
	 * Walks one part through the spreadsheet transform, its events going to the reader.
	 */
	private void parse(final RandomAccessReader stream, final PartReader reader) throws IOException {
		// A new transform per part; touchSubtree(true) walks the whole part, and the cursor hands
		// each event to the reader.
		final MsooxSpreadsheetTransform transform = new MsooxSpreadsheetTransform(this);
		transform.setSource(stream);
		final XmlCursor cursor = (XmlCursor)transform.getSink();
		cursor.setEventHandler(reader);
		cursor.touchSubtree(true);
	}

	/**
	 * Splits the cells of the sheet into ranges: rows further apart than the vertical gap allowance
	 * start a new band, and within a band columns further apart than the horizontal allowance start
	 * a new range. Every range but the one with the most cells lies an extreme distance away.
	 */
	private void extremeCells() throws IOException {
		if (this.cells.size() < 2) {
			return;
		}
		final long rowGap = this.scrubContext.request.getOption(SecureOptions.ExtremeCellVerticalGapAllowance);
		final long colGap = this.scrubContext.request.getOption(SecureOptions.ExtremeCellHorizontalGapAllowance);
		final int[][] all = this.cells.toArray(new int[0][]);
		// Rows ascending, then columns within a row.
		Arrays.sort(all, (a, b) -> a[0] != b[0] ? a[0] - b[0] : a[1] - b[1]);
		final List<int[]> ranges = new ArrayList<>(); // first row, last row, first column, last column, cells
		int start = 0;
		// Example with both allowances 5: cells (0,0), (1,1), (2,2) and (50,0) give the bands rows
		// 0-2 and row 50, as 50 - 2 > 5. Each band is one range, {0,2,0,2,3} and {50,50,0,0,1};
		// the first has most cells, so only row 50, column 0 is reported.
		for (int i = 1; i <= all.length; i++) {
			// A gap equal to the allowance keeps the row in the band; only a larger one splits.
			if (i == all.length || all[i][0] - all[i - 1][0] > rowGap) {
				final int[][] band = Arrays.copyOfRange(all, start, i);
				Arrays.sort(band, (a, b) -> a[1] - b[1]);
				int from = 0;
				for (int k = 1; k <= band.length; k++) {
					// Consecutive columns are compared, so a range is a chain in which each
					// neighbour lies within the allowance, however wide the chain becomes.
					if (k == band.length || band[k][1] - band[k - 1][1] > colGap) {
						// Columns come from the ends of the column-sorted run; rows are scanned,
						// starting from MAX_VALUE and -1 so the first cell sets both.
						final int[] range = { Integer.MAX_VALUE, -1, band[from][1], band[k - 1][1], k - from };
						for (int m = from; m < k; m++) {
							range[0] = Math.min(range[0], band[m][0]);
							range[1] = Math.max(range[1], band[m][0]);
						}
						ranges.add(range);
						from = k;
					}
				}
				start = i;
			}
		}
		// A single range means no extreme cells; the flag is left as it was.
		if (ranges.size() < 2) {
			return;
		}
		int main = 0;
		for (int i = 1; i < ranges.size(); i++) {
			// Strictly greater, so on a tie the earliest range, topmost band and leftmost within
			// it, stays the main one.
			if (ranges.get(i)[4] > ranges.get(main)[4]) {
				main = i;
			}
		}
		this.scrubContext.hasExtremeCells = true;
		for (int i = 0; i < ranges.size(); i++) {
			if (i != main) {
				final int[] r = ranges.get(i);
				// Arguments are first row, first column, last row, last column.
				this.extractContext.startExtremeCells(r[0], r[2], r[1], r[3]);
				this.extractContext.endExtremeCells();
			}
		}
	}

	/**
	 * Returns the shared string at the given index, or an empty string if there is none.
	 */
	String sharedString(final long index) {
		// Negative and out-of-range indexes give an empty string; below the size the cast to int
		// cannot truncate.
		if ((index < 0) || (index >= this.sharedStrings.size())) {
			return "";
		}
		return this.sharedStrings.get((int)index);
	}

	/**
	 * Copies header or footer text to the extract context without its &amp; codes. A null value
	 * returns before any flag is set.
	 */
	void formatHeaderFooter(final String value) throws IOException {
		if (value == null) {
			return;
		}
		// Set for any non-null text, even when every character is a code and nothing is added.
		this.scrubContext.hasHeadersFooters = true;
		this.extractContext.add(headerFooterText(value));
	}

	/**
	 * Returns header or footer text without its &amp; codes (&amp;L, &amp;C and &amp;R sections,
	 * fields, fonts, styles, sizes and colours), a tab between sections that hold text. Excel
	 * 97-2003 HEADER and FOOTER records hold the same codes.
	 */
	public static String headerFooterText(final String value) {
		// Example: &LLeft&CPage &P&R&"Arial,Bold"&12Right gives Left, a tab, Page and a space, a
		// tab, Right. A section with no text before it, or none after it, adds no tab.
		final StringBuilder text = new StringBuilder();
		final char[] data = value.toCharArray();
		boolean apart = false;
		int index = 0;
		while (index < data.length) {
			final char ch = data[index++];
			switch (ch) {
				// NUL characters are dropped.
				case 0:
					continue;
				case '&':
					// A lone ampersand at the end of the value is dropped.
					if (index >= data.length) {
						continue;
					}
					char next = data[index++];
					switch (next) {
						// skip quoted text (a font name)
						case '"':
							while ((index < data.length) && (data[index++] != '"'));
							continue;
						// skip a signed number
						case '+':
						case '-':
							while ((index < data.length) && (data[index] >= '0') && (data[index] <= '9')) {
								++index;
							}
							continue;
						// skip a number (a font size)
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							while ((index < data.length) && (data[index] >= '0') && (data[index] <= '9')) {
								++index;
							}
							continue;
						// a section: text after it is kept apart from text before it
						case 'L':
						case 'C':
						case 'R':
							apart = text.length() > 0;
							continue;
						// skip a single letter code
						case 'U':
						case 'X':
						case 'Y':
						case 'Z':
						case 'F':
						case 'N':
						case 'P':
						case 'S':
						case 'A':
						case 'T':
						case 'I':
						case 'D':
						case 'E':
						case 'O':
						case 'B':
						case 'G':
						case 'H':
							continue;
						// a doubled ampersand is one literal ampersand
						case '&':
							// Breaking out to the append below adds one ampersand; the second was
							// already consumed.
							break;
						// skip the colour code and up to six following characters
						case 'K':
							for (int count = 0; (count < 6) && (index < data.length); ++count) {
								++index;
							}
							continue;
						// an unknown code: the ampersand is kept and the character read again
						default:
							// Stepping back makes the next character read as ordinary text, so &Q
							// stays &Q.
							--index;
							break;
					}
					break;
				default:
					break;
			}
			if (apart) {
				text.append('\t');
				apart = false;
			}
			text.append(ch);
		}
		return text.toString();
	}

	/**
	 * Parses a cell reference such as "C5" into a zero-based row and column; -1 where a part is
	 * missing.
	 */
	static int[] cellReference(final String ref) {
		// Examples: C5 gives {4, 2}, AA10 gives {9, 26} (AA is 1 * 26 + 1 = 27), 7 gives {6, -1},
		// and a reference starting with another character, as $A$1, gives {-1, -1}. Lower-case
		// letters count as upper-case.
		final int[] result = { -1, -1 };
		if (ref == null) {
			return result;
		}
		int i = 0;
		int col = 0;
		while (i < ref.length() && Character.isLetter(ref.charAt(i))) {
			col = col * 26 + (Character.toUpperCase(ref.charAt(i)) - 'A' + 1);
			i++;
		}
		if (i > 0) {
			result[1] = col - 1;
		}
		int row = 0;
		boolean digits = false;
		while (i < ref.length() && Character.isDigit(ref.charAt(i))) {
			row = row * 10 + (ref.charAt(i) - '0');
			digits = true;
			i++;
		}
		if (digits) {
			result[0] = row - 1;
		}
		return result;
	}

	/**
	 * XML boolean: "1" and "true" are true.
	 */
	static boolean isTrue(final String value) {
		// Case-sensitive: null, "0", "false" and "TRUE" are all false.
		return "1".equals(value) || "true".equals(value);
	}

	/**
	 * Removes an attribute (by local name) from the element before it is written; the attribute
	 * object is kept behind the count for reuse.
	 */
	static void removeAttribute(final ElementInfo info, final String name) {
		// Only the first attribute with the name goes.
		for (int i = 0; i < info.attributeCount; i++) {
			if (info.attributes[i].name().equals(name)) {
				final ElementInfo.AttributeInfo removed = info.attributes[i];
				System.arraycopy(info.attributes, i + 1, info.attributes, i, info.attributeCount - i - 1);
				info.attributes[info.attributeCount - 1] = removed;
				info.attributeCount--;
				info.modified = true;
				return;
			}
		}
	}

	/**
	 * A sheet of the workbook, as its sheet element gives it.
	 */
	static class SheetEntry {
		String name;
		String state;
		String relId;
	}

	/**
	 * Receives the events of one part. Spreadsheet elements are handed to startElement(name) and
	 * endElement(name); every event goes on to the writer unless an element is being left out.
	 */
	abstract class PartReader implements XmlEventHandler {
		/**
		 * Null for parts that are only read, never written.
		 */
		final XmlWriter writer;
		/** Depth of the elements left out; no event is written while it is above zero. */
		int skipDepth = 0;
		/** Collects the text of the current simple element. */
		final StringBuilder text = new StringBuilder();

		PartReader(final XmlWriter writer) {
			this.writer = writer;
		}

		/**
		 * Called for each SpreadsheetML element; returns false to leave the element and its
		 * content out of the written part.
		 */
		abstract boolean startElement(String name, ElementInfo info) throws IOException;

		abstract void endElement(String name, ElementInfo info) throws IOException;

		/**
		 * Whether this part is written and the action removes what it stands for.
		 */
		boolean scrubs(final ScrubOption.Action action) {
			return this.writer != null && !Excel12Process.this.justAnalyze && action == ScrubOption.Action.SCRUB;
		}

		@Override
		public void startElement(final ElementInfo elementInfo) throws IOException {
			// Inside a left-out element only the depth is counted, so its children and its own end
			// are swallowed and the subclass never sees them.
			if (this.skipDepth > 0) {
				this.skipDepth++;
				return;
			}
			// Reset at every start tag, so at an end tag text holds what followed the last start:
			// the whole content of a leaf element.
			this.text.setLength(0);
			// Elements of other namespaces are always written and never reach the subclass.
			if (elementInfo.elementNamespace == XmlNamespace.openxml_spreadsheet && !startElement(elementInfo.name(), elementInfo)) {
				this.skipDepth = 1;
				return;
			}
			if (this.writer != null) {
				this.writer.startElement(elementInfo);
			}
		}

		@Override
		public void endElement(final ElementInfo elementInfo) throws IOException {
			if (this.skipDepth > 0) {
				this.skipDepth--;
				return;
			}
			if (elementInfo.elementNamespace == XmlNamespace.openxml_spreadsheet) {
				endElement(elementInfo.name(), elementInfo);
			}
			if (this.writer != null) {
				this.writer.endElement(elementInfo);
			}
		}

		@Override
		public void text(final StringBuffer buf, final int offset, final int length) throws IOException {
			if (this.skipDepth > 0) {
				return;
			}
			// Collected even without a writer, as extraction needs it.
			this.text.append(buf, offset, offset + length);
			if (this.writer != null) {
				this.writer.text(buf, offset, length);
			}
		}

		@Override
		public void ignorableWhitespace(final StringBuffer buf, final int offset, final int length) throws IOException {
			if (this.skipDepth == 0 && this.writer != null) {
				this.writer.ignorableWhitespace(buf, offset, length);
			}
		}

		@Override
		public void prolog(final XmlProlog prolog) throws IOException {
			if (this.writer != null) {
				this.writer.prolog(prolog);
			}
		}

		@Override
		public void processingInstruction(final NameValueSpan instruction) throws IOException {
			if (this.skipDepth == 0 && this.writer != null) {
				this.writer.processingInstruction(instruction);
			}
		}

		@Override
		public void cdata(final CDataSpan data) throws IOException {
			if (this.skipDepth > 0) {
				return;
			}
			this.text.append(data.buf, data.dataOffset, data.dataOffset + data.dataLength);
			if (this.writer != null) {
				this.writer.cdata(data);
			}
		}

		@Override
		public void comment(final CommentSpan comment) throws IOException {
			if (this.skipDepth == 0 && this.writer != null) {
				this.writer.comment(comment);
			}
		}

		@Override
		public void startDocument() throws IOException {
			if (this.writer != null) {
				this.writer.startDocument();
			}
		}

		@Override
		public void endDocument() throws IOException {
			if (this.writer != null) {
				this.writer.endDocument();
			}
		}
	}

	/**
	 * Appends one string per si element of the shared strings part, the text of its t elements
	 * (runs included, phonetic runs left out); an item without text adds an empty string, so list
	 * positions follow the item order that cells use.
	 */
	class SharedStringReader extends PartReader {
		final StringBuilder item = new StringBuilder();
		boolean inPhonetic = false;

		SharedStringReader() {
			super(null);
		}

		@Override
		boolean startElement(final String name, final ElementInfo info) {
			if ("si".equals(name)) {
				this.item.setLength(0);
			} else if ("rPh".equals(name)) {
				this.inPhonetic = true;
			}
			return true;
		}

		@Override
		void endElement(final String name, final ElementInfo info) {
			if ("t".equals(name) && !this.inPhonetic) {
				this.item.append(this.text);
			} else if ("rPh".equals(name)) {
				this.inPhonetic = false;
			} else if ("si".equals(name)) {
				Excel12Process.this.sharedStrings.add(this.item.toString());
			}
		}
	}

	/**
	 * Reads the workbook part: its sheets (unhiding them when asked) and hidden defined names.
	 */
	class WorkbookReader extends PartReader {
		final ArrayList<SheetEntry> sheets = new ArrayList<>();

		WorkbookReader(final XmlWriter writer) {
			super(writer);
		}

		@Override
		boolean startElement(final String name, final ElementInfo info) {
			if ("sheet".equals(name)) {
				final SheetEntry sheet = new SheetEntry();
				sheet.name = info.getAttribute("name");
				sheet.state = info.getAttribute("state");
				sheet.relId = info.getAttribute("id");
				this.sheets.add(sheet);
				if ("hidden".equals(sheet.state) || "veryHidden".equals(sheet.state)) {
					Excel12Process.this.scrubContext.hasHiddenCells = true;
					if (!Excel12Process.this.justAnalyze && Excel12Process.this.unhideHiddenCells) {
						// Without state the sheet takes the default, visible, while it is still
						// counted as hidden for the report.
						removeAttribute(info, "state");
					}
				}
			} else if ("definedName".equals(name) && isTrue(info.getAttribute("hidden"))) {
				Excel12Process.this.scrubContext.hasHiddenCells = true;
			} else if ("externalReferences".equals(name)) {
				// Left out only when the workbook is written and linked objects are scrubbed;
				// process removes the matching relationships under the same conditions.
				return !scrubs(Excel12Process.this.scrubContext.actionLinkedObjects);
			} else if ("workbookProtection".equals(name)
					&& (info.getAttribute("workbookPassword") != null || info.getAttribute("revisionsPassword") != null)) {
				// Set only when a password attribute is present; protection without one is neither
				// flagged nor removed.
				Excel12Process.this.scrubContext.hasWeakProtections = true;
				if (scrubs(Excel12Process.this.scrubContext.actionWeakProtections)) {
					Excel12Process.this.scrubContext.scrubbedWeakProtections = true;
					return false;
				}
			}
			return true;
		}

		@Override
		void endElement(final String name, final ElementInfo info) {
		}
	}

	/**
	 * Reads a worksheet: cells, hidden rows and columns, headers and footers, drawings, objects,
	 * hyperlinks and the markers of smart tags, scenarios and printer settings.
	 */
	class SheetReader extends PartReader {
		final ElementSource sheetPart;
		final PartHandler outputPart;
		final boolean scrubComments;
		final boolean scrubPrinter;
		/** Row of the current row element and the column after the last cell, both zero-based. */
		int row = -1;
		int nextColumn = 0;
		/** The current cell: its position, type and value. */
		int cellRow;
		int cellColumn;
		String cellType;
		String cellValue;
		final StringBuilder inlineText = new StringBuilder();
		boolean inInlineString = false;
		boolean differentOddEven = false;
		/** Whether the written hyperlinks element is being collected, and how many of its links stay. */
		boolean collectingLinks = false;
		int keptLinks = 0;
		/** Whether the legacy drawing stays, written without the notes, for the other objects it holds. */
		boolean keptDrawing = false;
		/** The r:id of the legacyDrawing element, which names the notes' VML part. */
		String drawingId;
		/** The header or footer element being collected to be left out of the written sheet. */
		String droppedHeaderFooter;

		SheetReader(final ElementSource sheetPart, final PartHandler outputPart, final XmlWriter writer,
				final boolean scrubComments, final boolean scrubPrinter) {
			super(writer);
			this.sheetPart = sheetPart;
			this.outputPart = outputPart;
			this.scrubComments = scrubComments;
			this.scrubPrinter = scrubPrinter;
		}

		@Override
		boolean startElement(final String name, final ElementInfo info) throws IOException {
			final Excel12Process p = Excel12Process.this;
			switch (name) {
				case "row": {
					final String r = info.getAttribute("r");
					// Without r the row follows the previous one; row starts at -1, so a first row
					// without r is row 0.
					this.row = (r != null) ? Integer.parseInt(r) - 1 : this.row + 1;
					this.nextColumn = 0;
					hidden(info);
					break;
				}
				case "col":
					hidden(info);
					break;
				case "c": {
					final int[] ref = cellReference(info.getAttribute("r"));
					// A cell without r, or with one half of it missing, takes the current row or
					// the column after the previous cell.
					this.cellRow = ref[0] >= 0 ? ref[0] : this.row;
					this.cellColumn = ref[1] >= 0 ? ref[1] : this.nextColumn;
					this.nextColumn = this.cellColumn + 1;
					this.cellType = info.getAttribute("t");
					this.cellValue = null;
					this.inlineText.setLength(0);
					break;
				}
				case "is":
					this.inInlineString = true;
					break;
				case "headerFooter":
					this.differentOddEven = isTrue(info.getAttribute("differentOddEven"));
					break;
				case "oddHeader":
				case "oddFooter":
				case "evenHeader":
				case "evenFooter":
				case "firstHeader":
				case "firstFooter":
					p.scrubContext.hasHeadersFooters = true;
					if (scrubs(p.scrubContext.actionHeadersFooters)) {
						p.scrubContext.scrubbedHeadersFooters = true;
						// Its text is still extracted; the written element is dropped at its end.
						this.writer.startCollecting();
						this.droppedHeaderFooter = name;
					}
					break;
				case "smartTags":
					p.scrubContext.hasSmartTags = true;
					if (scrubs(p.scrubContext.actionSmartTags)) {
						p.scrubContext.scrubbedSmartTags = true;
						return false;
					}
					break;
				case "scenarios":
					p.scrubContext.hasScenarios = true;
					if (scrubs(p.scrubContext.actionScenarios)) {
						p.scrubContext.scrubbedScenarios = true;
						return false;
					}
					break;
				case "sheetProtection":
					// The legacy password is a 16-bit hash, so the protection is weak.
					if (info.getAttribute("password") != null) {
						p.scrubContext.hasWeakProtections = true;
						if (scrubs(p.scrubContext.actionWeakProtections)) {
							p.scrubContext.scrubbedWeakProtections = true;
							return false;
						}
					}
					break;
				case "drawing": {
					final String relId = info.getAttribute("id");
					if (relId != null) {
						p.msooxDocument.closePart(this.sheetPart, relId);
					}
					break;
				}
				case "legacyDrawing": {
					final String relId = info.getAttribute("id");
					this.drawingId = relId;
					if (this.scrubComments) {
						// The notes' shapes go; a drawing that holds other objects, as form buttons,
						// stays without them.
						this.keptDrawing = relId != null && p.msooxDocument.createXsdHandler(this.sheetPart, relId, null, true) != null;
						// Returning false leaves legacyDrawing out, as no shapes stay in its part.
						return this.keptDrawing;
					}
					if (relId != null) {
						p.msooxDocument.createXsdHandler(this.sheetPart, relId, null);
					}
					break;
				}
				case "oleObject":
				case "control": {
					p.extractContext.startFrame();
					final String relId = info.getAttribute("id");
					if (relId != null) {
						// With eid 0 no content references are extracted and the frame stays
						// empty.
						final int eid = p.msooxDocument.writeElement(this.sheetPart, relId, this.outputPart, null, this.writer);
						if (eid != 0) {
							final String shapeId = info.getAttribute("shapeId");
							// A missing shapeId is given as -1.
							p.extractContext.startContentRef(ContentRefElementType.SHAPE, shapeId != null ? Long.parseLong(shapeId) : -1L);
							p.extractContext.endContentRef();
							p.extractContext.startContentRef(ContentRefElementType.OLE, eid);
							p.extractContext.endContentRef();
						}
					}
					p.extractContext.endFrame();
					break;
				}
				case "hyperlinks":
					p.extractContext.startCollection(CollectionElementType.HYPERLINK);
					if (this.writer != null) {
						// Written only if one of its links stays, as the element may not be empty.
						this.writer.startCollecting();
						this.collectingLinks = true;
						this.keptLinks = 0;
					}
					break;
				case "hyperlink":
					// A left-out hyperlink is not counted, so a hyperlinks element whose links all
					// go is dropped.
					if (!hyperlink(info)) {
						return false;
					}
					this.keptLinks++;
					break;
				case "pageSetup":
					if (this.scrubPrinter) {
						// The printer settings relationship is removed from the written sheet, so
						// the r:id naming it goes too.
						removeAttribute(info, "id");
					}
					break;
				default:
					break;
			}
			return true;
		}

		@Override
		void endElement(final String name, final ElementInfo info) throws IOException {
			final Excel12Process p = Excel12Process.this;
			switch (name) {
				case "v":
					this.cellValue = this.text.toString();
					break;
				case "t":
					if (this.inInlineString) {
						this.inlineText.append(this.text);
					}
					break;
				case "is":
					this.inInlineString = false;
					break;
				case "c":
					cell();
					break;
				case "hyperlinks":
					p.extractContext.endCollection();
					break;
				case "oddHeader":
				case "oddFooter":
				case "evenHeader":
				case "evenFooter":
				case "firstHeader":
				case "firstFooter":
					headerFooter(name, this.text.toString());
					break;
				default:
					break;
			}
		}

		@Override
		public void endElement(final ElementInfo elementInfo) throws IOException {
			// The element is written first, so its end tag falls inside the collection and is kept
			// or dropped with the rest of it.
			super.endElement(elementInfo);
			if (this.collectingLinks && elementInfo.elementNamespace == XmlNamespace.openxml_spreadsheet
					&& "hyperlinks".equals(elementInfo.name())) {
				this.collectingLinks = false;
				// Kept only if at least one hyperlink stayed.
				this.writer.endCollecting(this.keptLinks > 0);
			}
			if (this.droppedHeaderFooter != null && elementInfo.elementNamespace == XmlNamespace.openxml_spreadsheet
					&& this.droppedHeaderFooter.equals(elementInfo.name())) {
				this.droppedHeaderFooter = null;
				this.writer.endCollecting(false);
			}
		}

		/**
		 * A hidden row or column; with UnhideHiddenCells its hidden attribute is left out.
		 */
		private void hidden(final ElementInfo info) {
			if (isTrue(info.getAttribute("hidden"))) {
				Excel12Process.this.scrubContext.hasHiddenCells = true;
				if (!Excel12Process.this.justAnalyze && Excel12Process.this.unhideHiddenCells) {
					removeAttribute(info, "hidden");
				}
			}
		}

		/**
		 * Emits the current cell by its type: shared, inline and formula strings as text cells,
		 * booleans, and numbers; error cells and cells without a value give nothing.
		 */
		private void cell() throws IOException {
			final DocumentWriter out = Excel12Process.this.extractContext;
			// A cell without t is a number.
			final String type = this.cellType == null ? "n" : this.cellType;
			switch (type) {
				case "s":
					if (this.cellValue == null) {
						return;
					}
					out.startTextCell(this.cellRow, this.cellColumn);
					out.add(sharedString(Long.parseLong(this.cellValue.trim())));
					out.endTextCell();
					break;
				case "inlineStr":
					// Written even when empty, so an inline string cell always counts as a cell.
					out.startTextCell(this.cellRow, this.cellColumn);
					out.add(this.inlineText.toString());
					out.endTextCell();
					break;
				case "str":
				case "d":
					if (this.cellValue == null) {
						return;
					}
					out.startTextCell(this.cellRow, this.cellColumn);
					out.add(this.cellValue);
					out.endTextCell();
					break;
				case "b":
					if (this.cellValue == null) {
						return;
					}
					out.startBooleanCell(this.cellRow, this.cellColumn, isTrue(this.cellValue.trim()));
					out.endBooleanCell();
					break;
				case "n":
					if (this.cellValue == null || this.cellValue.trim().isEmpty()) {
						return;
					}
					try {
						final double value = Double.parseDouble(this.cellValue.trim());
						out.startNumberCell(this.cellRow, this.cellColumn, value);
						out.endNumberCell();
					} catch (final NumberFormatException ex) {
						logWarning("Cell value '" + this.cellValue + "' is not a number");
						return;
					}
					break;
				default:
					// Error cells and unknown types end here and are not recorded.
					return;
			}
			// Only cells that gave output are recorded; empty and error cells do not move the
			// extreme ranges.
			Excel12Process.this.cells.add(new int[] { this.cellRow, this.cellColumn });
		}

		/**
		 * Extracts a header or footer: odd pages are plain headers and footers unless even pages
		 * differ.
		 */
		private void headerFooter(final String name, final String value) throws IOException {
			final HeaderFooterElementType type;
			switch (name) {
				case "oddHeader":
					// differentOddEven comes from the enclosing headerFooter element, whose start
					// is seen before these children.
					type = this.differentOddEven ? HeaderFooterElementType.ODDPAGEHEADER : HeaderFooterElementType.HEADER;
					break;
				case "oddFooter":
					type = this.differentOddEven ? HeaderFooterElementType.ODDPAGEFOOTER : HeaderFooterElementType.FOOTER;
					break;
				case "evenHeader":
					type = HeaderFooterElementType.EVENPAGEHEADER;
					break;
				case "evenFooter":
					type = HeaderFooterElementType.EVENPAGEFOOTER;
					break;
				case "firstHeader":
					type = HeaderFooterElementType.FIRSTPAGEHEADER;
					break;
				default:
					type = HeaderFooterElementType.FIRSTPAGEFOOTER;
					break;
			}
			// Empty text gives nothing, though the element's start already flagged headers and
			// footers.
			if (value.isEmpty()) {
				return;
			}
			Excel12Process.this.extractContext.startHeaderFooter(type, -1L);
			formatHeaderFooter(value);
			Excel12Process.this.extractContext.endHeaderFooter();
		}

		/**
		 * Extracts a hyperlink: its location, cell and screen tip, and its target through the
		 * package's relationship handling. Returns false when that handling removed the link's
		 * relationship from the written sheet (a scrubbed sensitive link), so the element goes too.
		 */
		private boolean hyperlink(final ElementInfo info) throws IOException {
			final Excel12Process p = Excel12Process.this;
			p.extractContext.startHyperlinkBegin(1);
			final String location = info.getAttribute("location");
			if (location != null) {
				p.extractContext.startString(StringElementType.HYPERLINKANCHOR, location);
				p.extractContext.endString();
			}
			final String ref = info.getAttribute("ref");
			if (ref != null) {
				p.extractContext.startString(StringElementType.CELLREF, ref);
				p.extractContext.endString();
			}
			final String tooltip = info.getAttribute("tooltip");
			if (tooltip != null) {
				p.extractContext.startText(TextElementType.SCREENTIP);
				p.extractContext.add(tooltip);
				p.extractContext.endText();
			}
			final String relId = info.getAttribute("id");
			if (relId != null) {
				p.msooxDocument.writeElement(this.sheetPart, relId, this.outputPart, null, null);
			}
			p.extractContext.endHyperlinkBegin();
			p.extractContext.startHyperlinkEnd(1);
			p.extractContext.endHyperlinkEnd();
			// Without a relationship or a written sheet the link is always kept; otherwise it
			// stays only while its relationship does.
			return relId == null || this.outputPart == null || this.outputPart.getPart().getById(relId) != null;
		}
	}

	/**
	 * Reads a comments part: the authors, then each comment as a note with its text. When it is
	 * written, the author names are blanked, and so is the name with its colon that Excel puts at
	 * the start of a comment's text.
	 */
	class CommentsReader extends PartReader {
		final StringBuilder commentText = new StringBuilder();
		boolean inComment = false;
		boolean inPhonetic = false;
		/** Whether the names leave the output, blanked here or with the comments. */
		final boolean scrubNames;
		/** The authors in list order, and the author of the current comment. */
		final ArrayList<String> authors = new ArrayList<>();
		String commentAuthor = "";
		/** Whether the text of the current element is held back, to be written blanked at its end. */
		boolean holdText = false;
		/** Whether the next t element is the first of the current comment, where Excel puts the name. */
		boolean firstText = false;

		CommentsReader(final XmlWriter writer, final boolean scrubNames) {
			super(writer);
			this.scrubNames = scrubNames;
		}

		@Override
		public void text(final StringBuffer buf, final int offset, final int length) throws IOException {
			if (this.holdText && this.skipDepth == 0) {
				this.text.append(buf, offset, offset + length);
				return;
			}
			super.text(buf, offset, length);
		}

		@Override
		boolean startElement(final String name, final ElementInfo info) throws IOException {
			final Excel12Process p = Excel12Process.this;
			switch (name) {
				case "authors":
					p.extractContext.startCollection(CollectionElementType.COMMENTINGAUTHORS);
					break;
				case "author":
					// The writer is non-null only when names are blanked, so the name is held and
					// never written, leaving the author element empty.
					this.holdText = this.writer != null;
					break;
				case "comment": {
					this.inComment = true;
					this.commentText.setLength(0);
					final String id = info.getAttribute("authorId");
					// A missing, non-numeric or out-of-range authorId gives an empty author, and
					// then no text is held.
					final int index = id != null && id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : -1;
					this.commentAuthor = index >= 0 && index < this.authors.size() ? this.authors.get(index) : "";
					this.firstText = true;
					break;
				}
				case "t":
					// Only the first t of a comment with a known author is held.
					this.holdText = this.writer != null && this.inComment && this.firstText && !this.commentAuthor.isEmpty();
					this.firstText = false;
					break;
				case "rPh":
					this.inPhonetic = true;
					break;
				default:
					break;
			}
			return true;
		}

		@Override
		void endElement(final String name, final ElementInfo info) throws IOException {
			final Excel12Process p = Excel12Process.this;
			switch (name) {
				case "author": {
					final String author = this.text.toString();
					if (!author.isEmpty()) {
						p.scrubContext.hasUserNames = true;
						if (this.scrubNames) {
							p.scrubContext.scrubbedUserNames = true;
						}
					}
					this.authors.add(author);
					this.holdText = false;
					p.extractContext.startCommentingAuthor(author, null, null, null, null);
					p.extractContext.endCommentingAuthor();
					break;
				}
				case "authors":
					p.extractContext.endCollection();
					break;
				case "t":
					// The extracted note keeps the full text, name included, as it is appended
					// before the held text is blanked.
					if (this.inComment && !this.inPhonetic) {
						this.commentText.append(this.text);
					}
					if (this.holdText) {
						this.holdText = false;
						String value = this.text.toString();
						// Example: with author Reviewer, the text "Reviewer: check rows" is
						// written as " check rows"; text not starting with the name is written
						// unchanged.
						if (value.startsWith(this.commentAuthor)) {
							value = value.substring(this.commentAuthor.length());
							value = value.startsWith(":") ? value.substring(1) : value;
						}
						// Written before PartReader writes the end tag, so the text stays inside
						// its t element.
						this.writer.text(value);
					}
					break;
				case "rPh":
					this.inPhonetic = false;
					break;
				case "comment":
					this.inComment = false;
					p.extractContext.startNote(NoteElementType.COMMENT, -1L);
					p.extractContext.add(this.commentText.toString());
					p.extractContext.endNote();
					break;
				default:
					break;
			}
		}
	}

	//holds the scrubbing context for this task
	private ScrubFilter scrubContext;

	//holds the extraction context for this task
	private DocumentWriter extractContext;

	//holds the source location for the raw document
	private Storage parentStorage;

	//holds the opc package being read
	private OpcPackage msooxPackage = null;

	//holds a reference to the package writer
	private PackageWriter partMapper = null;

	//holds a reference to the output part of the workbook
	private PartHandler outputPart = null;

	//holds a reference to the root part
	private ElementSource workbookPart = null;

	//holds a reference to the part factory
	private MsooxFactory msooxDocument = null;

	//resolves the namespaces of the written parts
	private final TransformLookup xmlRegistry = new TransformRegistry(this);

	//whether only analysis is done, and whether hidden sheets, rows and columns are shown
	private boolean justAnalyze;
	private boolean unhideHiddenCells;

	//row and column of each cell of the current sheet, for the extreme cell ranges
	private final ArrayList<int[]> cells = new ArrayList<>();

	//holds a list of shared strings used by the document
	final ArrayList<String> sharedStrings = new ArrayList<String>();
}
