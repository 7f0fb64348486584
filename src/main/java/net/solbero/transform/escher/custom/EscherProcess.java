/*
 * Runs an EscherTransform over the parent stream and feeds its records to an
 * EscherGraphicScrubber, which is given the parent transform, the extract writer and the scrub
 * filter. process builds the transform and its RecordStack sink, creates a scrubber when setData
 * was not called, and parses all children. writeRecord parses one extra record through the same
 * sink, so it works only while process is running, as both fields are cleared afterwards.
 */
package net.solbero.transform.escher.custom;

import java.io.IOException;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.transform.escher.EscherRecordState;
import net.solbero.transform.escher.EscherTransform;
import net.solbero.transform.escher.RecordStack;

public class EscherProcess extends ProcessingTransform implements ExtractingTransform,
                                                                  ScrubbingTransform {
  ScrubFilter scrubContext;
  DocumentWriter extractContext;
  EscherGraphicScrubber escherData;
  private boolean collectOnly;
  EscherTransform transform;
  RecordStack sink;


  public EscherProcess(ParentedTransform parentTransform) {
    scrubContext = null;
    extractContext = null;
    escherData = null;
    collectOnly = false;
    transform = null;
    sink = null;

    this.parentTransform = parentTransform;
  }


  @Override
  public void setScrubContext(ScrubFilter context) throws IOException {
    scrubContext = context;
  }


  @Override
  public ScrubFilter getScrubContext() {
    return scrubContext;
  }


  @Override
  public void setExtractContext(DocumentWriter context) throws IOException {
    extractContext = context;
  }


  public void setData(EscherGraphicScrubber data) {
    escherData = data;
  }


  /**
   * Nothing in this class clears the flag once set.
   */
  public void setCollectOnly() {
    collectOnly = true;
  }

  /**
   * Delegates to the scrubber, so setData or an earlier process call must have set it.
   */
  public byte[] readBytes(int length) {
  	return escherData.getFingerprint(length);
  }


  @Override
  public void process() throws IOException {
    transform = new EscherTransform(this);
    transform.setSource(parentStream);
    sink = (RecordStack) transform.getSink();

    if (escherData == null) {
      escherData = new EscherGraphicScrubber();
    }

    escherData.setSource2(parentTransform);
    escherData.setWriter(extractContext);
    escherData.setContext(scrubContext);
    if (collectOnly) {
      // In collect-only mode the scrubber's digest is set up before any record is parsed.
      escherData.initDigest();
    }

    sink.setHandler(escherData);

    try {
      sink.parseChildren(true);

    } catch (Exception e) {
      // Any exception from parsing ends in closing the scrubber's collection and is not rethrown,
      // so process returns normally.
      escherData.closeCollection();

    } finally {
      transform = null;
      sink = null;
    }
  }


  public void writeRecord(RandomAccessReader r2, long p) throws IOException {
    EscherRecordState state = new EscherRecordState();
    state.stream = r2;
    state.position = p;
    // Uses the transform's handlerExtraData handler for this single record at position p of r2.
    state.transform = transform.handlerExtraData;

    sink.parseRecord(state);
  }

}
