/*
 * Takes a parent stream or storage plus scrub and extract contexts through its setters. process
 * parses the parent stream into a ZipStorage by way of ZipStorageTransform.getSink and ends there.
 * Only the stream given through setSource(RandomAccessReader) is used by process.
 */
package net.solbero.transform.zip.custom;

import java.io.IOException;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.StreamConsumingTransform;

public class ZipScrub extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform, StreamConsumingTransform {
  private ScrubFilter scrubContext = null;
  private DocumentWriter extractContext = null;
  private Storage storage = null;

  /**
   * Sets the inherited parentTransform field directly.
   */
  public ZipScrub(ParentedTransform parent) { parentTransform = parent; }
  
  public void process() throws IOException {
    // Passing this makes ZipScrub the parent transform of the storage transform.
    ZipStorageTransform transform = new ZipStorageTransform(this);
    transform.setSource(parentStream);
    
    ZipStorage sink = (ZipStorage)transform.getSink();
  }
  
  public void setScrubContext(ScrubFilter context) throws IOException { this.scrubContext = context; }
  public ScrubFilter getScrubContext() { return scrubContext; }
  
  public void setExtractContext(DocumentWriter context) throws IOException { this.extractContext = context; }
  
  /**
   * This overload keeps a Storage that getParentStorage returns. The next one sets the inherited
   * parentStream that process reads.
   */
  public void setSource(Storage parent) throws IOException { this.storage = parent; }
  
  public void setSource(RandomAccessReader parent) throws IOException { this.parentStream = parent; }
  
  public Storage getParentStorage() { return storage; }
}
