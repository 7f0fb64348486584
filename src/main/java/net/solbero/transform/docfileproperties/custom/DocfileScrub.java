/*
 * Runs a properties scrub or extraction over a compound document that arrives either as a raw
 * stream or as an already opened storage. process first checks that some input and at least one of
 * the scrub or extract contexts were set. It then turns a stream into storage when needed and
 * hands that storage and both contexts to a DocfilepropertiesScrub child. When an extract context
 * exists, the child's work is wrapped in a container start and end pair.
 */
package net.solbero.transform.docfileproperties.custom;

import java.io.IOException;

import net.solbero.ScrubFilter;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.ContentElementType;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.DocumentWriter;
import net.solbero.transform.docfile.custom.DocfileStorage;

public class DocfileScrub extends ProcessingTransform 
                          implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform
{
  private Storage source = null;
  private ScrubFilter scrubContext = null;
  private DocumentWriter extractContext = null;
  
  public DocfileScrub(ParentedTransform parentTransform)
  {
    this.parentTransform = parentTransform;
  }

  @Override
  public void setSource(final Storage source) throws IOException
  {
    this.source = source;
  }
  
  @Override
  public Storage getParentStorage() {
    return source;
  }

  @Override
  public void setExtractContext(final DocumentWriter extractContext) throws IOException
  {
    this.extractContext = extractContext;
  }
  
  @Override
  public void setScrubContext(final ScrubFilter scrubContext) throws IOException
  {
    this.scrubContext = scrubContext;
  }

  @Override
  public ScrubFilter getScrubContext()
  {
    return scrubContext;
  }

  @Override
  public void process() throws IOException
  {
    // Either the inherited parentStream or a storage from setSource satisfies this check; if both
    // are set, the stream branch below is the one taken.
    if (this.parentStream == null && this.source == null)
      throw new TransformException("The transform's " +
                                   "setSource method must be called before calling process");

    // Only one context is required, because a null context is still passed on to the child below.
    if (this.scrubContext == null && this.extractContext == null)
      throw new TransformException("The transform's " +
                                   "setScrubContext or setExtractContext method must be called " +
                                   "before calling process");
    
    // If the parentStream exists, then we received a stream, not a storage
    Storage sink;
    if (this.parentStream != null) {
      DocfileStorage storage = new DocfileStorage(this);
      storage.setSource(this.parentStream);
      sink = storage.getSink();
      
      // Only a storage built here from the stream is handed to the scrub context as a writer; a
      // storage given to setSource is not registered.
      if (this.scrubContext != null)
        this.scrubContext.addWriter(storage);
    } else {
      sink = this.source;
    }
    
    // Create the scrub transform
    DocfilepropertiesScrub scrub = new DocfilepropertiesScrub(this);

    // Give it the source and contexts
    scrub.setSource(sink);
    scrub.setScrubContext(this.scrubContext);
    scrub.setExtractContext(this.extractContext);

    // Begin the target container
    if (extractContext != null)
      extractContext.startContent(
          ContentElementType.CONTAINER,
          FileFormat.DOCFILE);

    // The container events surround this call, so anything the child reports to the extract
    // context falls between the DOCFILE container's start and end.
    scrub.process();

    // End the target container
    if (extractContext != null)
      extractContext.endContent();

  }
  
}
