/*
 * Sends a document through an Outside In link, exports it in the OI_XML_SOLBERO format and replays
 * that export as SAX events into a caller-supplied ContentHandler. setSink must be called before
 * process. setOILink may be skipped, in which case process starts its own link through
 * createOILink and ends it afterwards. The export stream feeds an OitTransform whose OitSink is
 * given a TR_SAXOutput wrapping the handler.
 */
package net.solbero.transform.oit.custom;

import java.io.IOException;

import net.solbero.OutsideInHandle;
import net.solbero.OutsideInProcess;
import net.solbero.api.FileFormat;
import net.solbero.core.DebugTransform;
import net.solbero.core.OILinkingTransform;
import net.solbero.core.ParentTransform;
import net.solbero.core.ProcessType;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.SymbolRecord;
import net.solbero.core.TransformException;
import net.solbero.transform.oit.OitSink;
import net.solbero.transform.oit.OitTransform;
import net.solbero.transform.oit.TR_SAXOutput;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class OitDebugExTransform extends DebugTransform implements OILinkingTransform {

	/**
	 * Target of the SAX events; process throws while it is still null.
	 */
	ContentHandler sink = null;

	OutsideInProcess oiLink;

	public OitDebugExTransform(ParentTransform parentTransform) {
		super(parentTransform);

	}

	// Specify the sink of the XML
	@SuppressWarnings("javadoc")
	@Override
	public void setSink(ContentHandler sink) throws SAXException, IOException {
		this.sink = sink;
	}

	/**
	 * Specifies the OIlink to be used for processing.
	 * 
	 * @param oiLink the OIlink to be used for processing
	 */
	@Override
	public void setOILink(OutsideInProcess oiLink) {
		this.oiLink = oiLink;
	}

	// Process the OIXMLBF
	@SuppressWarnings("javadoc")
	@Override
	public void process() throws IOException {
		boolean created = false;

		// The created flag lets the finally block end this link and reset the field, so the next
		// call starts a fresh process instead of reusing an ended one.
		if (oiLink == null) {
			oiLink = createOILink();
			created = true;
		}

		// createOILink may return null. Processing still goes on when a parent stream is present,
		// and that stream is then read directly instead of an export.
		if (parentStream == null && oiLink == null) {
			throw new TransformException(
					"The transform's setSource or setOILink method must be called before calling process");
		}

		if (sink == null) {
			throw new TransformException(
					"The transform's setSink method must be called before calling process");
		}

		OutsideInHandle handle = null;
		OutsideInHandle exportHandle = null;

		try {
			if (oiLink != null) {
				handle = oiLink.openDocument(parentStream);
				if (handle == null) {
					throw new TransformException(
							"Outside In failed to open the document.");
				}

				exportHandle = oiLink.openExport(handle,
						FileFormat.OI_XML_SOLBERO);
				if (exportHandle == null) {
					throw new TransformException("EXOpenExport failed.");
				}

				// Export is started here, before createStream below and before oitSink.run reads
				// that stream.
				oiLink.startExport(exportHandle);
			}

			OitTransform transform = new OitTransform(null);

			if (oiLink != null) {
				transform.setSource(oiLink.createStream());
			} else {
				transform.setSource(parentStream);
			}

			TR_SAXOutput output = new TR_SAXOutput(transform);
			output.setSink(sink);

			// The sink handed out by OitTransform is cast to OitSink and given output as its
			// handler before run is called.
			OitSink oitSink = (OitSink) transform.getSink();

			oitSink.setHandler(output);

			// Every failure from here on is passed on to the caller as an IOException.
			oitSink.run(true);
		} catch (IOException e) {
			throw e;
		} catch (Throwable e) {
			// Any other throwable is wrapped, so callers only ever catch IOException.
			throw new IOException(e);
		} finally {
			if (oiLink != null) {
				if (exportHandle != null) {
					oiLink.closeExport(exportHandle);
				}

				oiLink.closeHandle(handle);

				if (created) {
					oiLink.endProcess();
					oiLink = null;
				}
			}
		}
	}

	/**
	 * Creates the transform registered as SymbolRecord.OILINK_PROCESS. A new OutsideInProcess is
	 * made only when that transform is an OILinkingTransform, and it is handed to that transform
	 * before being returned. In every other case a message goes to standard error and null is
	 * returned.
	 */
	OutsideInProcess createOILink() {
		ProcessType processorID = SymbolRecord.OILINK_PROCESS;
		ProcessingTransform handlerPTransform = null;
		if (processorID != null) {
			// Create transform object with Id
			handlerPTransform = (ProcessingTransform) processorID
					.newTransform();
		}

		// Initialize objects
		OutsideInProcess oiLink = null;
		if (handlerPTransform != null
				&& handlerPTransform instanceof OILinkingTransform) {
			if (oiLink == null) {
				oiLink = new OutsideInProcess();
			}
			((OILinkingTransform) handlerPTransform).setOILink(oiLink);
		}
		if (oiLink == null) {
			System.err.println("Could not start OILink process"); //$NON-NLS-1$
			return oiLink;
		}

		return oiLink;
	}

}
