package net.solbero.transform.excelbin12.custom;

import java.io.IOException;
import java.util.ArrayList;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.BooleanElementType;
import net.solbero.api.elements.CollectionElementType;
import net.solbero.api.elements.ContentRefElementType;
import net.solbero.api.elements.HeaderFooterElementType;
import net.solbero.api.elements.NoteElementType;
import net.solbero.api.elements.StringElementType;
import net.solbero.api.elements.TextElementType;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.xsd.XsdEventForwarder;
import net.solbero.transform.excelbin12.ArrayFlagRecord;
import net.solbero.transform.excelbin12.ArrayRecord;
import net.solbero.transform.excelbin12.ArrayRecord2;
import net.solbero.transform.excelbin12.BlockRecord;
import net.solbero.transform.excelbin12.CellXfRecord;
import net.solbero.transform.excelbin12.ColumnRecord;
import net.solbero.transform.excelbin12.ColumnRecordTransform;
import net.solbero.transform.excelbin12.CompressedRefRecord;
import net.solbero.transform.excelbin12.CountedRecord;
import net.solbero.transform.excelbin12.CountedRecord2;
import net.solbero.transform.excelbin12.DefaultVisitor;
import net.solbero.transform.excelbin12.DoubleRecord;
import net.solbero.transform.excelbin12.Excelbin12Transform;
import net.solbero.transform.excelbin12.ExtendedFormatRecord;
import net.solbero.transform.excelbin12.ExtendedRecordTransform;
import net.solbero.transform.excelbin12.FlagRecord;
import net.solbero.transform.excelbin12.FlaggedRecord;
import net.solbero.transform.excelbin12.FlaggedStringRecord;
import net.solbero.transform.excelbin12.FlagsRecord;
import net.solbero.transform.excelbin12.FormulaRecordTransform;
import net.solbero.transform.excelbin12.IndexRecord;
import net.solbero.transform.excelbin12.IndexedByteRecord;
import net.solbero.transform.excelbin12.IndexedDoubleRecord;
import net.solbero.transform.excelbin12.IndexedDoubleShortRecord;
import net.solbero.transform.excelbin12.IndexedRecord;
import net.solbero.transform.excelbin12.NumberCellRecord;
import net.solbero.transform.excelbin12.OffsetRecord;
import net.solbero.transform.excelbin12.OptionalStringRecord;
import net.solbero.transform.excelbin12.PackedFlagsRecord;
import net.solbero.transform.excelbin12.PaletteRecord;
import net.solbero.transform.excelbin12.ParseStack;
import net.solbero.transform.excelbin12.RichStringRecord;
import net.solbero.transform.excelbin12.RkNumberRecord;
import net.solbero.transform.excelbin12.RowRecord;
import net.solbero.transform.excelbin12.SeekRecord;
import net.solbero.transform.excelbin12.SharedStringRecord;
import net.solbero.transform.excelbin12.SingleIndexRecord;
import net.solbero.transform.excelbin12.StringCellRecord;
import net.solbero.transform.excelbin12.StringGroupRecord;
import net.solbero.transform.excelbin12.StringPairRecord;
import net.solbero.transform.excelbin12.StringRecord;
import net.solbero.transform.excelbin12.TextRecord;
import net.solbero.transform.excelbin12.Utf16PrefixedRecord;
import net.solbero.transform.excelbin12.Utf16StringRecord;
import net.solbero.transform.msoox.OpcPackage;
import net.solbero.transform.msoox.PackageWriter;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.PartVisitor;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.msoox.MsooxFactory;
import net.solbero.transform.msoox.ShapeHandler;

/**
 * Executes the office document specific processing of an excelbin12 transform.
 * It extracts standardized content information from the workbook, its sheets,
 * comments and revisions, records found features in the scrub context, and
 * copies the workbook and sheet parts when a package writer is present.
 */
public class Excelbin12Process extends ProcessingTransform implements ExtractingTransform,
		ScrubbingTransform, StorageConsumingTransform, PartVisitor {

	/**
	 * Constructs an instance of the transform.
	 *
	 * @param parentTransform
	 *            the parent transform invoking the office document specific
	 *            processor.
	 */
	public Excelbin12Process(
			final ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}
	
	/**
	 * Sets the source of this stream to read from.
	 *
	 * @param source
	 *            the storage facility this stream is consuming.
	 *
	 * @throws IOException
	 *             thrown when an I/O error happens that prevents the transform
	 *             from being initialized.
	 */
	@Override
	public void setSource(
			final Storage source) throws IOException {
		this.parentStorage = source;
	}

	/**
	 * Returns the parent storage.
	 *
	 * @return the parent storage
	 */
	@Override
	public Storage getParentStorage() {
		return this.parentStorage;
	}
	
	/**
	 * Sets the scrub context of this stream.
	 *
	 * @param context
	 *            the scrubbing context for this stream of data.
	 *
	 * @throws IOException
	 *             thrown when an I/O error happens that prevents the transform
	 *             from being initialized.
	 */
	@Override
	public void setScrubContext(
			final ScrubFilter context) throws IOException {
		this.scrubContext = context;
		return;
	}

	/**
	 * Returns the scrub context.
	 *
	 * @return the scrub context.
	 */
	@Override
	public ScrubFilter getScrubContext() {
		return this.scrubContext;
	}

	/**
	 * Sets the extract context of this stream.
	 *
	 * @param context
	 *            the extract context that receives the extracted content.
	 *
	 * @throws IOException
	 *             thrown when an I/O error happens that prevents the transform
	 *             from being initialized.
	 */
	@Override
	public void setExtractContext(
			final DocumentWriter context) throws IOException {
		this.extractContext = context;
		return;
	}

	/**
	 * Sets the msoox document this transform operates on and takes its
	 * package.
	 *
	 * @param mDocument
	 *			the msoox document being operated on
	 */
	@Override
	public void visit(
			final MsooxFactory mDocument) {
		this.msooxDocument = mDocument;
		this.msooxPackage = mDocument.getSource();
		return;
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
		// All three inputs are checked up front so a missing setup fails here with a clear message
		// rather than as a null dereference partway through the parse.
		if (this.parentStorage == null) {
			throw new TransformException("The transform's setSource method must be called before calling the process method");
		}
		if (this.extractContext == null) {
			throw new TransformException("The transform's extractContext must be set before calling the process method");
		}
		if (this.msooxPackage == null) {
			throw new TransformException("The transform's setMsooxDocument method must be called before calling the process method");
		}
		
		// Get the workbook part from the msoox document
		this.workbookPart = this.msooxPackage.getRootPart();
		
		//get the part mapper if there is one
		this.partMapper = this.msooxDocument.getPackageWriter();

		// Open the workbook stream from the source
		final RandomAccessReader workbookStream = this.workbookPart.openStream();
		if (workbookStream == null) {
			throw new TransformException("Cannot find the office document " + this.workbookPart.getPartName());
		}

		// Construct and initialize the excelbin12 transform and get the parse tree
		final Excelbin12Transform transform = new Excelbin12Transform(this);
		transform.setSource(workbookStream);
		final ParseStack sink = (ParseStack)transform.getSink();

		//get the output part if applicable
		if (this.partMapper != null) {
			this.outputPart = this.msooxDocument.getPart();
			
			//copy the stream out
			workbookStream.copyTo(this.outputPart.getStream());

			//return position to beginning
			workbookStream.setPosition(0);
		}

		//find the shared strings relationship
		ElementSource part = this.workbookPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");

		//parse shared strings if they exist
		if (part != null) {
			final RandomAccessReader dStream = part.openStream();
			if (dStream != null) {
				final Excelbin12Transform stringTransform = new Excelbin12Transform(this);
				stringTransform.setSource(dStream);
				final ParseStack stringSink = (ParseStack)stringTransform.getSink();
				// Each string item appends exactly one entry, even when it has no text, so list
				// positions keep matching the indices that cells use.
				stringSink.setHandler(new DefaultVisitor(this) {
					@Override
					public void visitNode13(final int depth, final FlagsRecord text) throws IOException {
						// An item without text is stored as an empty string rather than skipped,
						// which keeps later indices aligned.
						String value = "";
						if (text.hasText) {
							value = text.richText.toString();
						}
						
						Excelbin12Process.this.sharedStrings.add(value);
					}
				});
				stringSink.parse(true);
				dStream.close();
			}
		}

		// Sets the content handler that forwards the sheets of the workbook
		// to the extractor defined by the extract context
		sink.setHandler(new DefaultVisitor(this) {
			@Override
			public void visitNode11(final int depth, final StringPairRecord text) throws IOException {
				//start extracting a sheet
				Excelbin12Process.this.extractContext.startSheet();
				Excelbin12Process.this.extractContext.startSheetName();
				Excelbin12Process.this.extractContext.add(text.secondText);
				Excelbin12Process.this.extractContext.endSheetName();

				//was this sheet marked to be hidden?
				if (text.first == 1) {
					Excelbin12Process.this.extractContext.startBoolean(BooleanElementType.HIDDEN, true);
					Excelbin12Process.this.extractContext.endBoolean(); 
				} else if (text.first == 2) {
					//was this sheet marked to be very hidden?
					Excelbin12Process.this.extractContext.startBoolean(BooleanElementType.VERYHIDDEN, true);
					Excelbin12Process.this.extractContext.endBoolean(); 
				}

				//get the sheet's part
				Excelbin12Process.this.sheetPart = Excelbin12Process.this.workbookPart.findPart(text.firstText.toString());

				//get the sheet's output part
				if (Excelbin12Process.this.outputPart != null) {
					Excelbin12Process.this.sheetOutputPart = Excelbin12Process.this.partMapper.copyPart(Excelbin12Process.this.sheetPart);
				}

				//open the sheet stream
				final RandomAccessReader dStream = Excelbin12Process.this.sheetPart.openStream();

				//find the comments of the sheet
				ElementSource part = Excelbin12Process.this.sheetPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");

				//parse comments if they exist
				if (part != null) {
					final RandomAccessReader cStream = part.openStream();
					if (cStream != null) {
						//found some comments
						Excelbin12Process.this.scrubContext.hasComments = true;

						//parse comments
						final Excelbin12Transform commentTransform = new Excelbin12Transform(null);
						commentTransform.setSource(cStream);
						final ParseStack commentSink = (ParseStack)commentTransform.getSink();
						// A null output part means comment content is only extracted, never
						// copied.
						commentSink.setHandler(new SheetCellHandler(Excelbin12Process.this.parentTransform, part, null));
						commentSink.parse(true);
						cStream.close();
					}
				}

				// Construct and initialize the excelbin12 transform and get the parse tree to parse the sheet
				final Excelbin12Transform transform = new Excelbin12Transform(null);
				transform.setSource(dStream);
				final ParseStack sink = (ParseStack)transform.getSink();
				sink.setHandler(new SheetCellHandler(Excelbin12Process.this.parentTransform, Excelbin12Process.this.sheetPart, Excelbin12Process.this.sheetOutputPart));
				// Parsing consumes the sheet stream, so the copy below must first rewind it.
				sink.parse(true);

				if (Excelbin12Process.this.sheetOutputPart != null) {
					//copy the sheet stream to the output part
					dStream.setPosition(0);
					dStream.copyTo(Excelbin12Process.this.sheetOutputPart.getStream());
					// finish() is called only after the full copy, so the output part is complete
					// before it is closed.
					Excelbin12Process.this.sheetOutputPart.finish();
				}

				//close the sheet stream
				dStream.close();

				//finish extracting a sheet
				Excelbin12Process.this.extractContext.endSheet();
			}
		});

		// This parse calls the sheet handler above once for each sheet entry, in workbook order.
		sink.parse(true);
		workbookStream.close();

		//find the tracked changes relationship
		part = this.workbookPart.findChildPart("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionHeaders");

		//parse revisions if they exist
		if (part != null) {
			// Tracked changes are flagged as soon as the relationship exists, even if its stream
			// cannot be opened.
			this.scrubContext.hasTrackedChanges = true;
			final RandomAccessReader rStream = part.openStream();
			if (rStream != null) {
				//start the revisions
				Excelbin12Process.this.extractContext.startCollection(CollectionElementType.REVISIONS);

				final Excelbin12Transform revisionTransform = new Excelbin12Transform(null);
				revisionTransform.setSource(rStream);
				final ParseStack revisionSink = (ParseStack)revisionTransform.getSink();
				revisionSink.setHandler(new SheetCellHandler(this.parentTransform, part, null));
				revisionSink.parse(true);
				rStream.close();

				//finish
				Excelbin12Process.this.extractContext.endCollection();
			}
		}
	}

	/**
	 * Visitor that extracts the content of a sheet, comments or revisions part.
	 */
	class SheetCellHandler extends DefaultVisitor {

		// Holds a reference to the parent transform
		ParentedTransform parentTransform;

		// Holds a reference to the part being processed
		ElementSource sheetPart;

		// Holds a reference to the output part to which to copy content
		PartHandler outputPart;

		//holds the row number for text cells
		private int row;

		//holds the column number for text cells
		private int column;

		//holds if this was an odd paged header or footer
		private boolean oddPage;

		//holds the handler created for a shared string record's binding
		private ShapeHandler shapeBinding = null;

		/**
		 * Constructs an instance of the visitor for a given part of an
		 * office document.
		 *
		 * @param parentTransform
		 *            the parent of this transform
		 * @param sheetPart
		 *            the part to process
		 * @param outputPart
		 *            the output part to transcribe data to.
		 */
		public SheetCellHandler(final ParentedTransform parentTransform,
				final ElementSource sheetPart, final PartHandler outputPart) {
			super(parentTransform);
			this.parentTransform = parentTransform;
			this.sheetPart = sheetPart;
			this.outputPart = outputPart;
		}

		@Override
		public void visitNode16(final int depth, final ExtendedRecordTransform code) throws IOException {
			// The row is set once per row record and used by every cell that follows until the
			// next row record.
			this.row = (int)code.reserved1;
		}

		@Override
		public void visitNode17(final int depth, final ArrayRecord code) throws IOException {
			this.column = (int)code.reserved1;
		}

		@Override
		public void visitNode18(final int depth, final NumberCellRecord code) throws IOException {
			this.column = (int)code.first;
			Excelbin12Process.this.extractContext.startNumberCell(this.row, this.column, code.number);
			Excelbin12Process.this.extractContext.endNumberCell();
		}

		@Override
		public void visitNode19(final int depth, final FormulaRecordTransform code) throws IOException {
			this.column = (int)code.reserved1;
		}

		@Override
		public void visitNode25(final int depth, final StringRecord code) throws IOException {
			this.column = (int)code.reserved1;
			if (code.hasText) {
				Excelbin12Process.this.extractContext.startTextCell(this.row, this.column);
				Excelbin12Process.this.extractContext.add(code.text);
				Excelbin12Process.this.extractContext.endTextCell();
			}
		}

		@Override
		public void visitNode20(final int depth, final IndexedByteRecord code) throws IOException {
			this.column = (int)code.rowIndex;
			Excelbin12Process.this.extractContext.startBooleanCell(this.row, this.column, (code.byteValue != 0));
			Excelbin12Process.this.extractContext.endBooleanCell();
			return;
		}

		@Override
		public void visitNode21(final int depth, final IndexedDoubleRecord code) throws IOException {
			this.column = (int)code.rowIndex;
			Excelbin12Process.this.extractContext.startNumberCell(this.row, this.column, code.numericValue);
			Excelbin12Process.this.extractContext.endNumberCell();
		}

		@Override
		public void visitNode22(final int depth, final StringCellRecord code) throws IOException {
			this.column = (int)code.first;
			if (code.hasText) {
				Excelbin12Process.this.extractContext.startTextCell(this.row, this.column);
				Excelbin12Process.this.extractContext.add(code.text);
				Excelbin12Process.this.extractContext.endTextCell();
			}
		}

		@Override
		public void visitNode23(final int depth, final CellXfRecord code) throws IOException {
			this.column = (int)code.attrA;
			Excelbin12Process.this.extractContext.startTextCell(this.row, this.column);
			Excelbin12Process.this.extractContext.add(Excelbin12Process.this.sharedString(code.attrC));
			Excelbin12Process.this.extractContext.endTextCell();
			return;
		}

		@Override
		public void visitNode26(final int depth, final IndexedDoubleShortRecord code) throws IOException {
			this.column = (int)code.rowIndex;
			Excelbin12Process.this.extractContext.startNumberCell(this.row, this.column, code.numericValue);
			Excelbin12Process.this.extractContext.endNumberCell();
			return;
		}

		@Override
		public void visitNode27(final int depth, final FlagRecord code) throws IOException {
			this.column = (int)code.reserved1;
			Excelbin12Process.this.extractContext.startBooleanCell(this.row, this.column, (code.flag != 0));
			Excelbin12Process.this.extractContext.endBooleanCell();
		}

		@Override
		public void visitNode28(final int depth, final FlaggedRecord code) throws IOException {
			this.column = (int)code.valueA;
		}

		/**
		 * This record only advances the column; it emits no cell but still uses up a column
		 * position.
		 */
		@Override
		public void visitNode29(final int depth, final IndexedRecord code) throws IOException {
			++this.column;
		}

		@Override
		public void visitNode30(final int depth, final RkNumberRecord code) throws IOException {
			++this.column;
			Excelbin12Process.this.extractContext.startNumberCell(this.row, this.column, code.value);
			Excelbin12Process.this.extractContext.endNumberCell();
		}

		@Override
		public void visitNode31(final int depth, final BlockRecord code) throws IOException {
			++this.column;
			Excelbin12Process.this.extractContext.startBooleanCell(this.row, this.column, (code.flags != 0));
			Excelbin12Process.this.extractContext.endBooleanCell();
		}

		@Override
		public void visitNode32(final int depth, final DoubleRecord code) throws IOException {
			++this.column;
			Excelbin12Process.this.extractContext.startNumberCell(this.row, this.column, code.value);
			Excelbin12Process.this.extractContext.endNumberCell();
		}

		@Override
		public void visitNode33(final int depth, final RichStringRecord code) throws IOException {
			++this.column;
			if (code.hasText) {
				Excelbin12Process.this.extractContext.startTextCell(this.row, this.column);
				Excelbin12Process.this.extractContext.add(code.text);
				Excelbin12Process.this.extractContext.endTextCell();
			}
		}

		@Override
		public void visitNode34(final int depth, final CountedRecord code) throws IOException {
			++this.column;
			Excelbin12Process.this.extractContext.startTextCell(this.row, this.column);
			// The shared string index is resolved here; an index outside the loaded list yields an
			// empty text cell rather than an error.
			Excelbin12Process.this.extractContext.add(Excelbin12Process.this.sharedString(code.reserved2));
			Excelbin12Process.this.extractContext.endTextCell();
		}

		@Override
		public void visitNode37(final int depth, final OffsetRecord code) throws IOException {
			++this.column;
			// An empty text cell is emitted on purpose, so the position is recorded even though
			// there is no text.
			Excelbin12Process.this.extractContext.startTextCell(this.row, this.column);
			Excelbin12Process.this.extractContext.endTextCell();
		}

		@Override
		public void visitNode38(final int depth, final ColumnRecordTransform code) throws IOException {
			this.column = (int)code.reserved1;
			Excelbin12Process.this.extractContext.startTextCell(this.row, this.column);
			Excelbin12Process.this.extractContext.endTextCell();
		}

		long frameId;

		String frameTarget;

		/**
		 * The target and id are stored here and used only when the enclosing node ends, so both
		 * records must come before endNode43.
		 */
		@Override
		public void visitNode42(final int depth, final TextRecord code) throws IOException {
			if (code.hasText) {
				this.frameTarget = code.text.toString();
			} else {
				// The target is reset when there is no text, so a previous frame's target cannot
				// leak into this one.
				this.frameTarget = null;
			}
		}

		@Override
		public void visitNode43(final int depth, final FlaggedStringRecord code) throws IOException {			
			this.frameId = code.third;
		}

		/**
		 * A frame is always emitted, but its shape and OLE references are added only when the
		 * element writer returns a non-zero id.
		 */
		@Override
		public void endNode43(final int depth) throws IOException {			
			Excelbin12Process.this.extractContext.startFrame();

			if (this.frameTarget != null) {
				int eid = Excelbin12Process.this.msooxDocument.writeElement(this.sheetPart, this.frameTarget, null, null, null);
				if (eid != 0) {
					Excelbin12Process.this.extractContext.startContentRef(ContentRefElementType.SHAPE, this.frameId);
					Excelbin12Process.this.extractContext.endContentRef();
					Excelbin12Process.this.extractContext.startContentRef(ContentRefElementType.OLE, eid);
					Excelbin12Process.this.extractContext.endContentRef();
				}
			}

			Excelbin12Process.this.extractContext.endFrame();
		}

		@Override
		public void visitNode13(final int depth, final FlagsRecord code) throws IOException {
			if (code.hasText) {
				Excelbin12Process.this.extractContext.add(code.richText);
			}
		}

		@Override
		public void visitNode39(final int depth, final ArrayFlagRecord code) throws IOException {
		}

		@Override
		public void visitNode40(final int depth, final ArrayRecord2 code) throws IOException {
		}

		@Override
		public void visitNode41(final int depth, final ExtendedFormatRecord code) throws IOException {
		}

		@Override
		public void visitNode45(final int depth, final PackedFlagsRecord code) throws IOException {
			// The odd page flag must be read before the header and footer records, because those
			// records choose the odd or plain type from it.
			this.oddPage = code.flagA;
		}

		@Override
		public void visitNode49(final int depth, final Utf16StringRecord code) throws IOException {
			if (code.hasString) {
				Excelbin12Process.this.msooxDocument.closePart(this.sheetPart, code.string.toString());
			}
		}

		@Override
		public void visitNode50(final int depth, final SharedStringRecord code) throws IOException {
			if (code.hasText) {
				this.shapeBinding = Excelbin12Process.this.msooxDocument.createXsdHandler(this.sheetPart, code.text.toString(), (XsdEventForwarder)null);
			}
		}

		/**
		 * Record types 62 through 67 select the header or footer kind; any other type is ignored,
		 * and a record without text emits nothing.
		 */
		@Override
		public void visitNode44(final int recordType, final OptionalStringRecord code) throws IOException {
			//the record type tells which header or footer this is
			switch (recordType) {
				//header
				case 62:
					if (code.hasText) {
						if (this.oddPage) {
							Excelbin12Process.this.extractContext.startHeaderFooter(HeaderFooterElementType.ODDPAGEHEADER, -1L);
						} else {
							Excelbin12Process.this.extractContext.startHeaderFooter(HeaderFooterElementType.HEADER, -1L);
						}
						Excelbin12Process.this.formatHeaderFooter(code.text.toString());
						Excelbin12Process.this.extractContext.endHeaderFooter();
					}
					break;

				//footer
				case 63:
					if (code.hasText) {
						if (this.oddPage) {
							Excelbin12Process.this.extractContext.startHeaderFooter(HeaderFooterElementType.ODDPAGEFOOTER, -1L);
						} else {
							Excelbin12Process.this.extractContext.startHeaderFooter(HeaderFooterElementType.FOOTER, -1L);
						}
						Excelbin12Process.this.formatHeaderFooter(code.text.toString());
						Excelbin12Process.this.extractContext.endHeaderFooter();
					}
					break;

				//even page header
				case 64:
					if (code.hasText) {
						Excelbin12Process.this.extractContext.startHeaderFooter(HeaderFooterElementType.EVENPAGEHEADER, -1L);
						Excelbin12Process.this.formatHeaderFooter(code.text.toString());
						Excelbin12Process.this.extractContext.endHeaderFooter();
					}
					break;

				//even page footer
				case 65:
					if (code.hasText) {
						Excelbin12Process.this.extractContext.startHeaderFooter(HeaderFooterElementType.EVENPAGEFOOTER, -1L);
						Excelbin12Process.this.formatHeaderFooter(code.text.toString());
						Excelbin12Process.this.extractContext.endHeaderFooter();
					}
					break;

				//first page header
				case 66:
					if (code.hasText) {
						Excelbin12Process.this.extractContext.startHeaderFooter(HeaderFooterElementType.FIRSTPAGEHEADER, -1L);
						Excelbin12Process.this.formatHeaderFooter(code.text.toString());
						Excelbin12Process.this.extractContext.endHeaderFooter();
					}
					break;

				//first page footer
				case 67:
					if (code.hasText) {
						Excelbin12Process.this.extractContext.startHeaderFooter(HeaderFooterElementType.FIRSTPAGEFOOTER, -1L);
						Excelbin12Process.this.formatHeaderFooter(code.text.toString());
						Excelbin12Process.this.extractContext.endHeaderFooter();
					}
					break;

				default:
					break;
			}
		}

		@Override
		public void endNode47(final int depth) throws IOException {
		}

		@Override
		public void visitNode47(final int depth, final ColumnRecord code) throws IOException {
			//mark that the document has smart tags
			Excelbin12Process.this.scrubContext.hasSmartTags = true;
		}

		/**
		 * Each hyperlink collection started in visitNode62 is closed here, so the two calls must
		 * stay paired.
		 */
		@Override
		public void endNode62(final int depth) throws IOException {
			Excelbin12Process.this.extractContext.endCollection();
		}

		@Override
		public void visitNode62(final int depth, final SeekRecord code) throws IOException {
			Excelbin12Process.this.extractContext.startCollection(CollectionElementType.HYPERLINK);
		}

		@Override
		public void visitNode63(final int visitLevel, final StringGroupRecord code) throws IOException {
			// The begin and end markers both use id 1, so they pair with each other for each
			// hyperlink record.
			Excelbin12Process.this.extractContext.startHyperlinkBegin(1);
			if (code.hasText2) {
				Excelbin12Process.this.extractContext.startString(StringElementType.HYPERLINKANCHOR, code.text2.toString());
				Excelbin12Process.this.extractContext.endString();
			}

			// values[2] is a zero-based column and values[0] a zero-based row; for example column
			// 2 and row 4 give "C5".
			Excelbin12Process.this.extractContext.startString(StringElementType.CELLREF, Excelbin12Process.this.columnName(code.values[2], 26, 'A') + Integer.toString((int)code.values[0] + 1));
			Excelbin12Process.this.extractContext.endString();
			
			if (code.hasText3) {
				Excelbin12Process.this.extractContext.startText(TextElementType.SCREENTIP);
				Excelbin12Process.this.extractContext.add(code.text3.toString());
				Excelbin12Process.this.extractContext.endText();
			}

			if (code.hasText1) {
				Excelbin12Process.this.msooxDocument.writeElement(this.sheetPart, code.text1.toString(), null, null, null);
			}

			Excelbin12Process.this.extractContext.endHyperlinkBegin();
			Excelbin12Process.this.extractContext.startHyperlinkEnd(1);
			Excelbin12Process.this.extractContext.endHyperlinkEnd();
		}

		@Override
		public void visitNode48(final int depth, final SingleIndexRecord code) throws IOException {
		}

		@Override
		public void endNode48(final int depth) throws IOException {
		}

		@Override
		public void visitNode56(final int depth, final Utf16PrefixedRecord code) throws IOException {
			if (code.hasString) {
				Excelbin12Process.this.extractContext.startString(StringElementType.COMMENTINGAUTHOR, code.string.toString());
				Excelbin12Process.this.extractContext.endString();
			}
		}

		@Override
		public void visitNode59(final int depth, final PaletteRecord code) throws IOException {
			// A note opened here stays open until visitNode60 closes it, so the author and text
			// records that come between become part of it.
			Excelbin12Process.this.extractContext.startNote(NoteElementType.COMMENT, -1L);
		}

		@Override
		public void visitNode60(final int depth, final CompressedRefRecord code) throws IOException {
			Excelbin12Process.this.extractContext.endNote();
		}

		@Override
		public void visitNode61(final int depth, final IndexRecord code) throws IOException {
		}

		@Override
		public void visitNode14(final int depth, final RowRecord code) throws IOException {
			Excelbin12Process.this.scrubContext.hasSmartTags = true;
		}

		@Override
		public void endNode14(final int depth) throws IOException {
		}

		@Override
		public void visitNode15(final int depth, final CountedRecord2 code) throws IOException {
		}

		@Override
		public void endNode15(final int depth) throws IOException {
		}
	}
	
	//returns the shared string at the given index, or an empty string if there is none
	private String sharedString(final long index) {
		if ((index < 0) || (index >= this.sharedStrings.size())) {
			return "";
		}
		// The cast is safe because the range check above keeps index below the list size.
		return this.sharedStrings.get((int)index);
	}

	//turns int into a column name
	private String columnName(final long index, final int base, final char data) {
		int len = 1;
		for (long i = index / base - 1; i >= 0; i = i / base - 1) {
			++len;
		}
		final char[] bits = new char[len];
		long i = index;
		while (len > 0) {
			bits[--len] = (char)('A' + (char)(int)(i % base));
			i = i / base - 1;
		}
		return new String(bits);
	}

	/**
	 * Copies header or footer text to the extract context, dropping the & formatting codes. A null
	 * value returns before any flag is set.
	 */
	private void formatHeaderFooter(String value) throws IOException {
		//if this string is null, simply move on
		if (value == null) {
			return;
		}

		//mark that the document has headers or footers
		this.scrubContext.hasHeadersFooters = true;

		//convert to char array for processing
		char[] data = value.toCharArray();
		int index = 0;

		//copy the text to the output, dropping the formatting codes
		while (index < data.length) {
			char ch = data[index++];
			switch (ch) {
				//skip null characters
				case 0: break;

				//escape
				case '&':
					//check for more work
					if (index >= data.length) {
						continue;
					}

					//read the next character
					char next = data[index++];

					//determine the action to take
					switch (next) {
						//skip quoted text
						case '"':
							while ((index < data.length) && (data[index++] != '"'));
							break;

						//skip a signed number
						case '+':
						case '-':
							// Only the digits after the sign are skipped; the sign itself was
							// consumed as next.
							while ((index < data.length) && (data[index] >= '0') && (data[index] <= '9')) {
								++index;
							}
							break;

						//skip a number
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
							//found
							long start = index - 1;
							int num = (int)next - (int)'0';
							while (index < data.length) {
								next = data[index++];
								if ((next < '0') || (next > '9')) {
									// Stepping back leaves the first non-digit to be read again by
									// the outer loop, so it is not lost.
									--index;
									break;
								}
								num *= 10;
								num += ((int)next - (int)'0');
							}
							long end = index - 1;
							break;

						//skip a single letter code
						case 'U':
						case 'X':
						case 'Y':
						case 'Z':
						case 'L':
						case 'C':
						case 'R':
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
							break;

						//skip the code and up to six following characters
						case 'K':
							// At most six characters are skipped, and fewer if the string ends
							// first.
							for (int count = 0; (count < 6) && (index < data.length); ++count) {
								++index;
							}
							break;

						//literal
						default:
							// The step back makes the character after & read again as ordinary
							// input; for example "&&" emits one '&', then the second & has nothing
							// after it and is dropped.
							--index;
							this.extractContext.add(ch);
							break;
					}
					break;

				//add as is
				default:
					//found a normal character to be copied to the output
					this.extractContext.add(ch);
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

	//holds a reference to the output part
	private PartHandler outputPart = null;

	//holds a reference to the output part for the sheet being written
	private PartHandler sheetOutputPart = null;

	//holds a reference to the root part
	private ElementSource workbookPart = null;

	//holds a reference to the sheet part being processed
	private ElementSource sheetPart = null;
	
	//holds a reference to the part factory
	private MsooxFactory msooxDocument = null;

	//holds a list of shared strings used by the document
	private final ArrayList<String> sharedStrings = new ArrayList<String>();

}
