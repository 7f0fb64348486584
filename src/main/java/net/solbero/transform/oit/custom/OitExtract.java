/*
 * Extracts a document through an Outside In link into an ExtractContext. process opens the parent
 * stream and maps its file id to a FileFormat and a content type. It then exports the document in
 * the OI_XML_SOLBERO format and runs that export through an OitTransform whose OitSink drives an
 * ExtractionSink. After that pass, two kinds of subdocument are opened one by one and reported as
 * embedded files: those the sink counted but did not extract, and pending ones that are neither
 * referenced nor nested. check uses the same link only to identify the format.
 */
package net.solbero.transform.oit.custom;

import java.io.IOException;

import net.solbero.ExtendedRecord;
import net.solbero.ExtractContext;
import net.solbero.FailureCode;
import net.solbero.FlagRecord;
import net.solbero.FormatChecking;
import net.solbero.OutsideInFailure;
import net.solbero.OutsideInHandle;
import net.solbero.OutsideInProcess;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.ContentElementType;
import net.solbero.api.elements.EmbeddedContentElementType;
import net.solbero.core.AbortException;
import net.solbero.core.BufferStream;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.OILinkingTransform;
import net.solbero.core.ParentTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.TransformSource;
import net.solbero.transform.oit.OitSink;
import net.solbero.transform.oit.OitTransform;

/**
 * OIT implementation of the extraction scenario.
 */
public class OitExtract extends ProcessingTransform
		implements FormatChecking, ExtractingTransform, OILinkingTransform,
		ScrubbingTransform, StreamConsumingTransform {
	/******************************************************************************
	 * Fields
	 ******************************************************************************/

	private ExtractContext extractContext = null;
	/**
	 * Shared with ExtractionSink; process writes debug counters and targets and the hasEncryption
	 * flag here, so setScrubContext must be called before process.
	 */
	private ExtendedRecord scrubContext = null;
	private OutsideInProcess oiLink;
	private FileFormat format;

	/**
	 * Created in process and read by EmbeddedStream.getType through the enclosing instance.
	 */
	private ExtractionSink extractionSink = null;
	private OitTransform transform = null;

	/**
	 * Reset at the start of each extractSubdocument call and closed in its finally block if still
	 * set.
	 */
	BufferStream stream;

	/**
	 * EmbeddedStream.getStream reads this field at call time, so it selects whichever subdocument
	 * is open at that moment.
	 */
	OutsideInHandle subdocumentHandle;

	/******************************************************************************
	 * Creates a transform
	 * 
	 * @param parentTransform The parent transform
	 ******************************************************************************/
	@SuppressWarnings("javadoc")
	public OitExtract(ParentTransform parentTransform) {
		this.parentTransform = parentTransform;
	}

	/******************************************************************************
	 * This method sets data source specified as a <code>TransformSource</code>
	 * 
	 * @param parentStream The <code>TransformSource</code>
	 ******************************************************************************/
	@Override
	public void setSource(TransformSource parentStream) throws IOException {
		this.parentStream = parentStream;
	}

	@Override
	public void setOILink(OutsideInProcess oiLink) {
		this.oiLink = oiLink;
	}

	public void setFormat(FileFormat f) {
		this.format = f;
	}

	/**
	 * Returns OUTSIDEINFORMAT when the source or link is missing or the link throws an
	 * IOException; otherwise returns FileFormat.mapId of the reported id. The handle is closed in
	 * finally on success too, and a close failure is ignored so it cannot replace the result.
	 */
	@Override
	public FileFormat check() {
		if (parentStream == null) {
			return FileFormat.OUTSIDEINFORMAT;
		}
		if (oiLink == null) {
			return FileFormat.OUTSIDEINFORMAT;
		}

		OutsideInHandle handle = null;

		try {
			handle = oiLink.openDocument(parentStream);

			int formatId = oiLink.getFileId(handle);

			return FileFormat.mapId(formatId);
		} catch (IOException e) {
		} finally {
			if (handle != null) {
				try {
					oiLink.closeHandle(handle);
				} catch (IOException e) {
				}
			}
		}
		return FileFormat.OUTSIDEINFORMAT;
	}

	/**
	 * Opens one subdocument by index and reports it to extractContext as an EMBEDDEDFILE whose
	 * bytes are fetched on demand. A fileId of 0 means the id is read from the opened subdocument
	 * instead. An open failure is logged and the subdocument is skipped, unless it is or wraps an
	 * AbortException, which is rethrown so cancellation stops the whole extraction.
	 */
	private void extractSubdocument(OutsideInHandle handle,
			int subDocumentIndex, int fileId) throws IOException {
		stream = null;
		subdocumentHandle = null;

		try {
			try {
				subdocumentHandle = oiLink.openSubdocument(handle,
						subDocumentIndex, fileId);
			} catch (TransformException e) {
				if (e instanceof AbortException
						|| e.getCause() instanceof AbortException) {
					throw e;
				}

				logWarning("OI DAOpenSubdocumentById caused an exception "
						+ e.toString());
				
				return;
			}

			// A null handle is also a skip with a warning, not an error.
			if (subdocumentHandle == null) {
				logWarning(
						"OI DAOpenSubdocumentById returned null handle for subdocument "
								+ subDocumentIndex);

				return;
			}

			if (fileId == 0)
				fileId = oiLink.getFileId(subdocumentHandle);

			FileFormat embeddedFormat = FileFormat.mapId(fileId);

			// Flag record given to extractContext; its content is produced from the link only when
			// getStream is called.
			class EmbeddedStream extends FlagRecord {
				long subdocumentId;

				public EmbeddedStream(long subId) {
					subdocumentId = subId;
				}

				@Override
				public FlagType getType() {
					if (extractionSink.isStreamed(subdocumentId)) {
						return FlagType.STREAM;
					}

					return FlagType.STREAM;
				}

				@Override
				public boolean isStreamSlow() {
					return true;
				}

				/**
				 * Calls createStream, selects the current subdocument, then copies that stream
				 * fully into a new BufferStream. It closes the source and rewinds the copy to 0 so
				 * the reader starts at the beginning. Because the local is always null on entry,
				 * every call makes a new copy.
				 */
				@Override
				public TransformSource getStream() throws IOException {
					TransformSource _stream = null;

					if (_stream == null) {
						TransformSource stream = oiLink.createStream();
						oiLink.selectSubdocument(subdocumentHandle);
						_stream = new BufferStream();
						stream.copyTo(_stream);
						stream.close();
						_stream.setPosition(0);
					}

					return _stream;
				}
			}

			// The subdocument handle is closed in finally right after endEmbeddedContent, so the
			// EmbeddedStream has to be read before these calls return.
			extractContext.startEmbeddedContent(
					EmbeddedContentElementType.EMBEDDEDFILE, "Embedding",
					embeddedFormat, subDocumentIndex, false, 0, null,
					new EmbeddedStream(subDocumentIndex));

			extractContext.endEmbeddedContent();

		} finally {
			if (stream != null) {
				stream.close();
			}

			// Handles are closed only while the link process is still running.
			if (subdocumentHandle != null && oiLink.isRunning()) {
				oiLink.closeHandle(subdocumentHandle);
			}
		}
	}

	/**
	 * Three ranges are tried first: 1200 to 1232 and 1400 to 1466 inclusive, and 1802 up to but
	 * not including 1830. After that an explicit list is checked for images, drawings and
	 * presentations, and anything else stays DOCUMENT. For example, 1466 gives SPREADSHEET, 1507
	 * gives DRAWING, and 1830 matches no range or case and gives DOCUMENT.
	 */
	private static ContentElementType contentTypeOf(int formatId) {
		ContentElementType type = ContentElementType.DOCUMENT;

		if (formatId >= 1200 && formatId <= 1232) {
			// Databases

			type = ContentElementType.DATABASE;
		} else if (formatId >= 1400 && formatId <= 1466) {
			// Spreadsheets

			type = ContentElementType.SPREADSHEET;
		} else if (formatId >= 1802 && formatId < 1830) {
			// Archives

			type = ContentElementType.ARCHIVE;
		} else {
			switch (formatId) {
			case 1500:
			case 1501:
			case 1502:
			case 1503:
			case 1504:
			case 1505:
			case 1506:
			case 1513:
			case 1514:
			case 1515:
			case 1516:
			case 1518:
			case 1535:
			case 1539:
			case 1551:
			case 1559:
			case 1561:
			case 1565:
			case 1569:
			case 1570:
			case 1571:
			case 1572:
			case 1573:
			case 1574:
			case 1575:
			case 1588:
			case 1589:
			case 1590:
			case 1591:
			case 1593:
			case 1594:
			case 1599:
			case 1601:
			case 1602:
			case 1603:
			case 1609:
			case 1625:
			case 1628:
			case 1639:
			case 1640:
			case 1641:
			case 1646:
			case 1648:
			case 1649:
			case 1651:
			case 1652:
			case 5000:
			case 5001:
			case 5002:
			case 5003:
			case 5004:
			case 5005:
			case 5006:
			case 5007:
			case 5008:
			case 5009:
			case 5010:
			case 5011:
			case 5012:
			case 5013:
			case 5014:
			case 5015:
			case 34268:
			case 34269:
			case 34271:
			case 34303:
			case 34342:
			case 34371:
			case 34396:
			case 34397:
			case 34414:
				type = ContentElementType.IMAGE;
				break;
			case 1507:
			case 1508:
			case 1509:
			case 1510:
			case 1511:
			case 1512:
			case 1517:
			case 1520:
			case 1521:
			case 1522:
			case 1527:
			case 1528:
			case 1529:
			case 1530:
			case 1531:
			case 1532:
			case 1533:
			case 1534:
			case 1536:
			case 1537:
			case 1541:
			case 1542:
			case 1544:
			case 1545:
			case 1546:
			case 1552:
			case 1553:
			case 1554:
			case 1556:
			case 1557:
			case 1558:
			case 1560:
			case 1564:
			case 1576:
			case 1577:
			case 1578:
			case 1579:
			case 1580:
			case 1582:
			case 1583:
			case 1584:
			case 1585:
			case 1586:
			case 1587:
			case 1595:
			case 1596:
			case 1597:
			case 1598:
			case 1604:
			case 1606:
			case 1607:
			case 1608:
			case 1611:
			case 1612:
			case 1613:
			case 1614:
			case 1615:
			case 1616:
			case 1617:
			case 1618:
			case 1619:
			case 1620:
			case 1621:
			case 1622:
			case 1623:
			case 1624:
			case 1626:
			case 1629:
			case 1630:
			case 1631:
			case 1632:
			case 1634:
			case 1636:
			case 1638:
			case 1644:
			case 1645:
			case 1647:
			case 1653:
			case 1654:
			case 2200:
			case 2206:
			case 2207:
				type = ContentElementType.DRAWING;
				break;
			case 1523:
			case 1524:
			case 1525:
			case 1526:
			case 1538:
			case 1540:
			case 1543:
			case 1547:
			case 1548:
			case 1549:
			case 1550:
			case 1555:
			case 1562:
			case 1563:
			case 1566:
			case 1567:
			case 1568:
			case 1581:
			case 1592:
			case 1600:
			case 1605:
			case 1610:
			case 1627:
			case 1633:
			case 1635:
			case 1637:
			case 1642:
			case 1643:
			case 2201:
			case 2202:
			case 2203:
			case 2204:
			case 2205:
			case 2208:
			case 2209:
			case 2210:
			case 2211:
			case 2212:
			case 2213:
				type = ContentElementType.PRESENTATION;
				break;
			default:
				break;
			}
		}
		return type;
	}

	/******************************************************************************
	 * Executes the transform.
	 * 
	 ******************************************************************************/
	@Override
	public void process() throws IOException {
		// Checks run in the order source, link, extract context, so only the first missing one is
		// reported.
		if (parentStream == null) {
			throw new TransformException(
					"The transform's setSource method must be called before calling process");
		} else if (this.oiLink == null) {
			throw new TransformException(
					"The transform's setOILink method must be called before calling process");
		} else if (extractContext == null) {
			throw new TransformException(
					"The transform's setExtractContext method must be called before calling process");
		}

		OutsideInHandle handle = null;

		try {
			// Counts the open attempt on the debug record before the document is opened.
			scrubContext.debug.incrementDebugCount("DAOpenDocument");

			handle = oiLink.openDocument(parentStream);

			if (handle == null) {
				throw new TransformException(
						"OI DAOpenDocument returned null handle");
			}

			FileFormat fileFormat = FileFormat.OUTSIDEINFORMAT;
			// The raw id is kept because contentTypeOf classifies by id rather than by FileFormat.
			int fileId = oiLink.getFileId(handle);
			fileFormat = FileFormat.mapId(fileId);

			if (fileFormat == null) {
				throw new TransformException(
						"OI DAGetFileId returned unknown file format id of "
								+ fileId);
			}

			extractContext.setFormat(fileFormat);

			transform = new OitTransform(this);
			// createStream comes before openExport, but the stream is read only by oitSink.run,
			// after the export has been opened and configured.
			TransformSource stream = oiLink.createStream();

			transform.setSource(stream);

			OitSink oitSink = (OitSink) transform.getSink();

			OutsideInHandle exportHandle = null;

			try {
				// Content is started before the export opens; the inner finally closes it through
				// finish or endContent, even when opening the export fails.
				extractContext.startContent(contentTypeOf(fileId), fileFormat);

				exportHandle = oiLink.openExport(handle,
						FileFormat.OI_XML_SOLBERO);

				if (exportHandle == null) {
					throw new TransformException(
							"OI EXOpenExport returned null handle");
				}

				oiLink.configureExport(exportHandle, true);

				// The sink is later queried for how many subdocuments it counted, which it
				// extracted, and which pending entries are referenced or nested.
				extractionSink = new ExtractionSink(transform, extractContext,
						scrubContext, oitSink);

				try {
					oitSink.setHandler(extractionSink);

					oitSink.run(true);

					// Indexes run from 0 to getCount minus 1, and each one not extracted by the
					// sink is opened with file id 0. With a count of 3 where index 1 was already
					// extracted, indexes 0 and 2 are opened here.
					for (int subDocumentIndex = 0; subDocumentIndex < extractionSink
							.getCount(); subDocumentIndex++) {
						if (!extractionSink.isExtracted(subDocumentIndex)) {
							extractSubdocument(handle, subDocumentIndex, 0);
						}
					}

					// Each pending id must have an entry in entries. The file id passed is the
					// stored position, or 0 when none is stored, and both id and position are
					// narrowed from long to int.
					if (extractionSink.pending != null) {
						for (Long id : extractionSink.pending.keySet()) {
							ExtractionSink.ExtractionEntry entry = extractionSink.entries
									.get(id);

							if (!entry.isReferenced() && !entry.isNested()) {
								Long position = null;

								if (extractionSink.positions != null) {
									position = extractionSink.positions
											.get(id);
								}

								int pos = 0;

								if (position != null) {
									pos = (int) position.longValue();
								}

								extractSubdocument(handle, (int) id
										.longValue(), pos);
							}
						}
					}
				} finally {
				}
			} catch (TransformException e) {
				// If the link has stopped, any failure is reported as a fatal process error that
				// wraps the original.
				if (!oiLink.isRunning()) {
					throw new TransformException(
							"OI process was killed by the OS due to a fatal exception",
							e);
				} else if (e instanceof AbortException
						|| e.getCause() instanceof AbortException) {
					// On abort the link process is ended before the exception is rethrown.
					oiLink.endProcess();

					scrubContext.debug.setDebugTarget("End OILink process");
				} else if (e instanceof OutsideInFailure) {
					OutsideInFailure e2 = (OutsideInFailure) e;

					FailureCode code = e2.getFailureCode();

					if (code == FailureCode.NOFILTER
							|| code == FailureCode.UNSUPPORTEDFORMAT
							|| code == FailureCode.NODATATORENDER
							|| code == FailureCode.SUPFILEOPENFAILED) {
						// These codes leave the OI process running
					} else {
						// Any other failure code ends the link process, and so does any other
						// TransformException below.
						oiLink.endProcess();

						scrubContext.debug
								.setDebugTarget("End OILink process");
					}
				} else {
					oiLink.endProcess();

					scrubContext.debug.setDebugTarget("End OILink process");
				}

				// Rethrown after cleanup, so an OutsideInFailure also reaches the outer handler
				// for its code checks.
				throw e;
			} finally {
				// Once the sink exists, its finish takes the place of endContent.
				if (extractionSink != null) {
					extractionSink.finish();
				} else {
					extractContext.endContent();
				}

				// The export is closed before the document handle, which the outer finally closes.
				if (exportHandle != null && oiLink.isRunning()) {
					oiLink.closeExport(exportHandle);
				}
			}
		} catch (OutsideInFailure e) {
			// Handles failures from opening and identifying the document as well as those rethrown
			// from the export.
			FailureCode code = e.getFailureCode();

			scrubContext.debug.setDebugTarget(code.toString());

			// Protected, DRM and empty files return normally without an exception; every other
			// code is rethrown.
			if (code == FailureCode.PROTECTEDFILE
					|| code == FailureCode.DRMFILE) {
				// Protected files only set the hasEncryption property
				
				scrubContext.hasEncryption = true;

				return;
			} else if (code == FailureCode.EMPTYFILE) {
				return;
			} else {
				throw e;
			}
		} catch (IOException e) {
			// Thread.interrupted clears the interrupt flag while testing it. An IOException that
			// arrives with the flag set is reported as AbortException so callers treat it as
			// cancellation.
			if (Thread.interrupted()) {
				throw new AbortException("The transform was interrupted", e);
			}

			throw e;
		} finally {
			if (handle != null && oiLink.isRunning()) {
				oiLink.closeHandle(handle);
			}
		}
	}

	@Override
	public void setExtractContext(ExtractContext extractContext)
			throws IOException {
		this.extractContext = extractContext;
	}

	@Override
	public void setScrubContext(ExtendedRecord scrubContext)
			throws IOException {
		this.scrubContext = scrubContext;
	}

	@Override
	public ExtendedRecord getScrubContext() {
		return scrubContext;
	}
}
