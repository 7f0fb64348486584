/*
 * Drives one conversion through an external Outside In process. The caller sets a source, an
 * output format, an output target and, as needed, handlers or an XSLT, then calls execute. execute
 * checks availability, registers with RequestMonitor, and either reuses a process the monitor
 * hands out or starts a new one. It then wraps the source in a reader, opens the document,
 * forwards the inherited options and records the detected file format. Next it lists or extracts
 * archive entries, walks content through the content handler, or runs an export, optionally
 * buffered and piped through XSLT. Finally it closes the document and streams and offers a live
 * process back to the monitor.
 */
package net.solbero.api.oi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.solbero.OutsideInFailure;
import net.solbero.OutsideInHandle;
import net.solbero.OutsideInProcess;
import net.solbero.ProgressCallback;
import net.solbero.api.FileFormat;
import net.solbero.api.OutsideInStatus;
import net.solbero.api.SimpleChannel;
import net.solbero.api.options.FileOptionValue;
import net.solbero.core.BufferedChannelStream;
import net.solbero.core.FileDataStream;
import net.solbero.core.MemoryStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.RequestMonitor;
import net.solbero.core.TransformException;
import net.solbero.core.TransformInterruptedException;

/**
 * Extends OutsideInOptions so that the inherited setters configure this request and sendOptions
 * can be applied to the opened document.
 */
public final class OutsideInRequest extends OutsideInOptions {
	
	/**
	 * One factory is shared by all requests; execute synchronizes on it whenever it creates a
	 * Transformer.
	 */
	private static final TransformerFactory transformerFactory =TransformerFactory.newInstance();
	
	
	/**
	 * Refreshed in the constructor and again at the start of every execute call.
	 */
	OutsideInStatus status;
	FileOptionValue sourceDocument = null;
	FileOptionValue outputDocument = null;
	OutsideInExportFormat outputFormat = null;
	FileOptionValue xslt = null;
	ProgressCallback callback = null;
	
	OutsideInContentHandler contentHandler = null;
	OutsideInArchiveHandler archiveHandler = null;
	
	/**
	 * Stays UNKNOWN until execute has opened a document and mapped its file id.
	 */
	FileFormat fileFormat = FileFormat.UNKNOWN;
	/**
	 * Used only for ARCHIVEENTRY, where it selects which entry extractArchiveEntry writes out.
	 */
	int archiveIndex = 0;
	
	/**
	 * Static, so it applies to every request; execute passes it as GDFONTPATH, but only on
	 * non-Windows hosts.
	 */
	static String gdFontPath = null;

	public static synchronized void setGdFontPath(String _gdFontPath) {
		gdFontPath = _gdFontPath;
	}
	
	public static synchronized void interruptAll() {
		RequestMonitor.interruptAll();
	}
	
	public static synchronized void interruptMonitor() {
		RequestMonitor.interruptMonitor();
	}
	
	public OutsideInRequest() {
		initStatus();
	}
	
	public OutsideInStatus getStatus() {
		return status;
	}
	
	private void initStatus() {
		status = OutsideInProcess.loadStatus();
	}
	
	public void setSourceDocument(FileOptionValue value) {
		if (value == null) throw new IllegalArgumentException("FileOptionValue parameter may not be null");
		sourceDocument = value;
	}
	
	public void setSourceDocument(File value) {
		if (value == null) throw new IllegalArgumentException("File parameter may not be null");
		sourceDocument = new FileOptionValue(value);
	}
	
	public void setOutputDocument(FileOptionValue value) {
		if (value == null) throw new IllegalArgumentException("FileOptionValue parameter may not be null");
		this.outputDocument = value;
	}
	
	public void setOutputDocument(File value) {
		if (value == null) throw new IllegalArgumentException("File parameter may not be null");
		outputDocument = new FileOptionValue(value);
	}
	
	public void setOutputDocument(OutputStream value) {
		if (value == null) throw new IllegalArgumentException("OutputStream parameter may not be null");
		outputDocument = new FileOptionValue(value);
	}
	
	public void setOutputFormat(OutsideInExportFormat value) {
		if (value == null) throw new IllegalArgumentException("OutsideInExportFormat parameter may not be null");
		outputFormat = value;
	}
	
	/**
	 * The XSLT is used only for export formats; the archive and content-access modes ignore it.
	 */
	public void setXslt(File value) {
		xslt = new FileOptionValue(value);
	}
	
	public void setXslt(InputStream value) {
		xslt = new FileOptionValue(value);
	}
	
	/**
	 * Passed only to openExport, so it has an effect only for export formats.
	 */
	public void setCallback(ProgressCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Required when the format is CONTENTACCESS; otherwise execute throws
	 * IllegalArgumentException.
	 */
	public void setContentHandler(OutsideInContentHandler contentHandler) {
		this.contentHandler = contentHandler;
	}
	
	/**
	 * Required for both ARCHIVEENTRIES and ARCHIVEENTRY.
	 */
	public void setArchiveHandler(OutsideInArchiveHandler archiveHandler) {
		this.archiveHandler = archiveHandler;
	}
	
	public void setArchiveIndex(int archiveIndex) {
		this.archiveIndex = archiveIndex;
	}
	
	/**
	 * Meaningful only after execute has opened a document; each later execute overwrites it.
	 */
	public FileFormat getFileFormat() {
		return fileFormat;
	}
	
	/**
	 * Runs the whole conversion synchronously. The source and outputFormat must be set first, and
	 * outputDocument as well for formats that create an output file. Bad configuration surfaces as
	 * IllegalArgumentException and process problems as TransformException. An interrupted thread
	 * surfaces as TransformInterruptedException; other I/O errors propagate as they are.
	 */
	public void execute() throws IOException {
		RandomAccessReader source = null;
		OutputStream output = null;
		OutsideInHandle doc = null;
		OutsideInHandle xa = null;
		Transformer t = null;
		ByteArrayOutputStream baos = null;
		
		// GDFONTPATH is set through OutsideInProcess only on non-Windows hosts and only when a
		// path was configured.
		if (System.getProperty("os.name").contains("Windows") == false) {
			if (gdFontPath != null) {
				OutsideInProcess.setEnvironment(new String[] { "GDFONTPATH", gdFontPath });
			}
		}

		// Availability is re-read on every call, so an executable that became unusable after
		// construction is caught here.
		status = OutsideInProcess.loadStatus();
		if (status.isAvailable() == false) {
			throw new TransformException("Outside In is not available");
		}
		
		// These monitor calls come before the try, so the afterProcess call in the outer finally
		// balances beforeProcess on every later path.
		RequestMonitor.use();
		RequestMonitor.beforeProcess(1000 * 30);
		
		// A process handed back by the monitor from an earlier request is reused; otherwise a
		// fresh one is created.
		OutsideInProcess oip = (OutsideInProcess)RequestMonitor.getProcessOwner();
		if (oip == null) {
			oip = new OutsideInProcess();
		}

		try {
			// SET SOURCE DOCUMENT
			if (sourceDocument == null) {
				throw new IllegalArgumentException("The SourceDocument option must be set.");
			}

			// source types: 1 file, 2 URL, 3 input stream, 4 file channel, 5 byte buffer, 6 simple channel, 7 output stream
			switch (sourceDocument.getType()) {
			// A missing file fails fast, before any process work starts.
			case 1:
				if (sourceDocument.getFile().exists() == false) {
					throw new IllegalArgumentException("File provided to SourceDocument must exist.");
				}

				source = new FileDataStream(sourceDocument.getFile());
				break;
			case 2:
				throw new IllegalArgumentException("SourceDocument may not currently be an URL");
			// Only a FileInputStream can be read through its channel; other stream types are
			// rejected.
			case 3:
				if (sourceDocument.getInputStream() instanceof FileInputStream) {
					FileInputStream fis = (FileInputStream)sourceDocument.getInputStream();
					source = new FileDataStream(fis.getChannel());
				}
				else {
					throw new IllegalArgumentException("SourceDocument currently only supports the FileInputStream subclass of InputStream");
				}
				break;
			case 4:
				source = new FileDataStream(sourceDocument.getFileChannel());
				break;
			case 5:
				source = new MemoryStream(sourceDocument.getByteBuffer());
				break;
			case 6:
				SimpleChannel sc = sourceDocument.getSimpleChannel();
				// bit 1 marks read support
				if ((sc.supports() & 1) == 1) {
					source = new BufferedChannelStream(sc);
				} else {
					throw new TransformException("The SimpleChannel provided through the SourceDocument option must support read");
				}
				break;
			case 7:
				throw new IllegalArgumentException("SourceDocument may not be an OutputStream");
			default:
				throw new IllegalArgumentException("The SourceDocument option is of unknown type");
			}

			// SET OUTPUT STREAM
			if (outputFormat.createsOutputFile()) {
				switch (outputDocument.getType()) {
				case 1:
					// Any existing file is deleted first so the new output starts empty. Only file
					// targets (1) and output stream targets (7) are accepted.
					outputDocument.getFile().delete();
					output = new FileOutputStream(outputDocument.getFile());
					break;
				case 7:
					output = outputDocument.getOutputStream();
					break;
				default:
					throw new IllegalArgumentException("Output file is of unknown type");
				}
				// Catches an output-stream target that holds no stream.
				if (output == null) {
					throw new IllegalArgumentException("Result stream is null");
				}
			}

			try {
				doc = oip.openDocument(source);
				
				if (doc == null) {
					throw new TransformException("OI DAOpenDocument returned null handle");
				}

				sendOptions(oip, doc);
				// Options are sent before the file id is read and before any export or content
				// handle is opened, so they apply to everything that follows.
				fileFormat = FileFormat.mapId(oip.getFileId(doc));

				try {
					// SET UP OUTPUT

					// Outside In functionality start here
					if (outputFormat != OutsideInExportFormat.NONE) {
						// The branches are exclusive. NONE skips all of them, so only opening the
						// document, sending options and detecting the format take place.
						if (outputFormat == OutsideInExportFormat.ARCHIVEENTRIES) {
							if (archiveHandler == null) {
								throw new IllegalArgumentException("The ArchiveHandler option may not be null when retrieveing Archive information");
							}

							oip.listArchiveEntries(doc, archiveHandler);
						}
						else if (outputFormat == OutsideInExportFormat.ARCHIVEENTRY) {
							if (archiveHandler == null) {
								throw new IllegalArgumentException("The ArchiveHandler option may not be null when retrieveing Archive information");
							}

							// ARCHIVEENTRY writes the entry chosen by archiveIndex to output,
							// which is why this format creates an output file.
							oip.setOutputStream(output);
							oip.extractArchiveEntry(doc, archiveIndex, archiveHandler);
						}
						else if (outputFormat == OutsideInExportFormat.CONTENTACCESS) {
							if (contentHandler == null) {
								throw new IllegalArgumentException("The ContentHandler option may not be null when using Content Access");
							}
							
							xa = oip.openContent(doc);
							if (xa == null) {
								throw new TransformException("OI CAOpenContent returned null handle");
							}

							// create initial pair
							OutsideInContent oc = oip.getFirstContent(xa);
							
							// repeat as long Outside returns no Last flag
							while(oc.isLast() == false) {
								// The boolean result is ignored; only an IOException thrown by the
								// handler stops the loop.
								contentHandler.handleContent(oc);

								oc = oip.getNextContent(xa);
							}
							
							// Skipped if the handler throws, because this call is not inside a
							// finally block.
							oip.closeContent(xa);
						}
						else {
							// getFI supplies the target FileFormat; this is the only place the
							// progress callback is used.
							xa = oip.openExport(doc, outputFormat.getFI(), callback);

							if (xa == null) {
								throw new TransformException("OI EXOpenExport returned null handle");
							}

							// bind xslt Transformer
							if (xslt != null) {
								// An InputStream XSLT is checked first. A value that is neither a
								// stream nor a file leaves t null, and the export then runs
								// untransformed.
								if (xslt.isInputStream()) {
									try {
										// TransformerFactory is not guaranteed to be thread-safe,
										// hence the lock on the shared instance.
										synchronized (transformerFactory) {
											t = transformerFactory.newTransformer(new StreamSource(xslt.getInputStream()));
										}
									}
									catch (javax.xml.transform.TransformerConfigurationException tce) {
										// The configuration error is not attached as a cause; only
										// this message reaches the caller.
										throw new TransformException("Could not create XSLT Transformer");
									}
								}
								else if (xslt.isFile()) {
									try {
										synchronized (transformerFactory) {
											t = transformerFactory.newTransformer(new StreamSource(xslt.getFile()));
										}
									}
									catch (javax.xml.transform.TransformerConfigurationException tce) {
										throw new TransformException("Could not create XSLT Transformer");
									}
								}
							}
							// With a Transformer, the whole export is held in memory and written
							// to output only in the finally block below. Without one, the export
							// streams straight to output.
							if (t != null) {
								// if we transform through xslt, we must collect the output first
								baos = new ByteArrayOutputStream();
								oip.setOutputStream(baos);
							}
							else {
								oip.setOutputStream(output);
							}
							// openOutput must follow setOutputStream and come before startExport.
							oip.openOutput(xa);
							oip.startExport(xa);
						}
					}
				}
				catch (TransformException oie) {
					// check if outside in process just crashed ?
					if (oip.isAlive() == false) {
						// A dead process is treated as a crash, and no endProcess is attempted.
						throw new TransformException("OI process was killed by the OS due to a fatal exception", oie);
					}
					else if ((oie instanceof TransformInterruptedException) || (oie.getCause() instanceof TransformInterruptedException)) {
						oip.endProcess(); // do not attempt clean up
						throw oie;
					}
					else {
						oip.endProcess();
						throw oie;
					}
				}
				finally {
					// The XSLT step runs only when an export or content handle was opened and the
					// process survived; a failed transform is rethrown as a TransformException.
					if (xa != null) {
						if (oip.isAlive()) {
							// apply the XSLT to the collected output
							if (t != null) {
								// transform baos into output stream
								try {
									// The buffered bytes become the XSLT input. If the try block
									// threw but the process is still alive, a failure here
									// replaces the original exception.
									t.transform(new StreamSource(new ByteArrayInputStream(baos.toByteArray())), new StreamResult(output));
								}
								catch (TransformerException te) {
									throw new TransformException("XSLT transform failed", te);
								}
							}
						}
					}

					// clean up if necessary
					if (baos != null) {
						try {
							// Closing a ByteArrayOutputStream has no effect, so the ignored
							// exception does not occur in practice.
							baos.close();
						}
						catch (IOException ioe) {
							// nothing
						}
					}
				}
			}
			catch (OutsideInFailure oif) {
				// Lets the failure run its own handling, then rethrows it unchanged.
				oif.handleFailure();
				throw oif;
			}
			catch (IOException ioe) {
				// Thread.interrupted also clears the flag, so an interrupt is reported once as
				// TransformInterruptedException.
				if (Thread.interrupted()) {
					throw new TransformInterruptedException("The transform was interrupted", ioe);
				}

				// All other I/O errors pass through unchanged.
				throw ioe;
			}
			finally {
				// doc is non-null only if openDocument returned a handle, so a failed open skips
				// the close.
				if (doc != null) {
					if (oip.isAlive()) {
						// we only terminate the document if the process didn't zombify
						oip.closeDocument(doc);
					}
				}
			}
		}
		finally {
			// Runs even when validation failed before any document work, which keeps the monitor's
			// before and after calls balanced.
			RequestMonitor.afterProcess();
			// Only a live process is handed back, and only while the monitor is running; otherwise
			// it is not registered for reuse.
			if (RequestMonitor.monitorRunning() &&
				oip != null &&
				oip.isAlive()) {
				RequestMonitor.addProcessOwner(oip);
			}

			// The source is closed on every outcome, including argument errors raised after it was
			// created.
			if (source != null) {
				try {
					source.close();
				}
				catch (IOException ioe) {
					// ignored
				}
			}

			// The output is closed even when the caller supplied the OutputStream, so the caller
			// cannot write to it after execute returns.
			if (output != null) {
				try {
					output.close();
				}
				catch (IOException ioe) {
					// ignored
				}
			}
		}
	}
}
