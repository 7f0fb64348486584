/*
 * Extracts a source with no Outside In link: the parent stream is fed straight into an
 * OitTransform, whose OitSink passes records to an ExtractionSink built from the extract and scrub
 * contexts. setSource and setExtractContext must be called before process, and the scrub context
 * is passed on as it stands. No subdocuments are opened afterwards.
 */
package net.solbero.transform.oit.custom;

import java.io.IOException;

import net.solbero.ExtendedRecord;
import net.solbero.ExtractContext;
import net.solbero.api.elements.ContentElementType;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.TransformSource;
import net.solbero.transform.oit.BaseTransform;
import net.solbero.transform.oit.OitSink;
import net.solbero.transform.oit.OitTransform;

public class OitExtractRaw extends ProcessingTransform
		implements ExtractingTransform, ScrubbingTransform,
		StreamConsumingTransform {
	private ExtractContext extractContext = null;
	private ExtendedRecord scrubContext = null;

	private OitTransform transform = null;

	public OitExtractRaw(ParentTransform parentTransform) {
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

	/******************************************************************************
	 * Executes the transform.
	 * 
	 ******************************************************************************/
	@Override
	public void process() throws IOException {
		if (parentStream == null) {
			throw new TransformException(
					"The transform's setSource method must be called before calling process");
		} else if (extractContext == null) {
			throw new TransformException(
					"The transform's setExtractContext method must be called before calling process");
		}

		// With no link to read a file id from, the type is fixed to DOCUMENT and the format to
		// null.
		extractContext.startContent(ContentElementType.DOCUMENT, null);

		transform = new OitTransform(this);
		transform.setSource(parentStream);

		OitSink oitSink = (OitSink) transform.getSink();

		// Unlike OitExtract, no OitSink is handed to the ExtractionSink here.
		oitSink.setHandler(
				(BaseTransform) new ExtractionSink(transform, extractContext, scrubContext));

		oitSink.run(true);

		// endContent runs only when oitSink.run returns normally.
		extractContext.endContent();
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
