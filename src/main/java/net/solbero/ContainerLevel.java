/*
 * Models one level in a chain of nested containers, backed by a stream, a storage or a proxy for
 * embedded data. findLeafContainer starts at a level and works out its format with the shared
 * detector. It then descends by building child levels linked through parent, turning streams into
 * storages and storages into streams, until no further transform applies. The deepest level may
 * then have its format refined by an extended-id processor. close later walks the same parent
 * chain back to the root.
 */
package net.solbero;

import java.io.IOException;

import net.solbero.DataLocation.SourceType;
import net.solbero.api.FileFormat;
import net.solbero.core.FormatDescriptor;
import net.solbero.core.OleStorageObject;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.StorageExportTransform;
import net.solbero.core.StorageProducingTransform;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.Storage;
import net.solbero.core.TransformException;
import net.solbero.core.TransformFactory;

class ContainerLevel
{
  /**
   * Enclosing level, or null at the root; getRoot and close follow this chain upward.
   */
  final ContainerLevel parent;
  final SourceType levelType;
  FileFormat format;
  private final RandomAccessReader stream;
  final Storage storage;
  /**
   * True only for storage levels that findLeafContainer builds from their parent; isRelatedTo
   * relies on it.
   */
  final boolean embedded;
  /**
   * processor and transform are filled in by the extended-id step of findLeafContainer and stay
   * set even when no check runs.
   */
  TransformFactory processor = null;
  ProcessingTransform transform = null;

  // embeddingProxy is set for ContainerLevels representing embedded data
  // and it provides access to the embedded data.
  final DataLocation embeddingProxy;

  /**
   * One detector instance is shared by every level.
   */
  private static final FormatDetector formatDetector = new FormatDetector();

  /**
   * Proxy-backed level with no stream or parent of its own; getStream delegates to the proxy, and
   * close has nothing to close.
   */
  ContainerLevel(DataLocation embededProxy, FileFormat format) {
    if (embededProxy == null)
      throw new IllegalArgumentException
	  ("EmbeddingProxy parameter may not be null");
    this.parent = null;
    this.stream = null;
    this.storage = null;
    this.levelType = SourceType.STREAM;
    this.format = format;
    embedded = false;
    this.embeddingProxy = embededProxy;
  }

  ContainerLevel(RandomAccessReader source,
		 FileFormat format, ContainerLevel parent) {
    if (source == null)
      throw new IllegalArgumentException("Stream parameter may not be null");
    this.parent = parent;
    this.stream = source;
    this.storage = null;
    this.levelType = SourceType.STREAM;
    this.format = format;
    embedded = false;
    embeddingProxy = null;
  }

  ContainerLevel(RandomAccessReader source,
		 FileFormat format) {
    if (source == null)
      throw new IllegalArgumentException("Stream parameter may not be null");
    this.parent = null;
    this.stream = source;
    this.storage = null;
    this.levelType = SourceType.STREAM;
    this.format = format;
    embedded = false;
    embeddingProxy = null;
  }

  ContainerLevel(Storage source, FileFormat format, ContainerLevel parent,
		 boolean embedded) {
    if (source == null)
      throw new IllegalArgumentException("Storage parameter may not be null");
    this.parent = parent;
    this.stream = null;
    this.storage = source;
    this.levelType = SourceType.STORAGE;
    this.format = format;
    this.embedded = embedded;
    embeddingProxy = null;
  }

  ContainerLevel(Storage source, FileFormat format) {
    if (source == null)
      throw new IllegalArgumentException("Storage parameter may not be null");
    this.parent = null;
    this.stream = null;
    this.storage = source;
    this.levelType = SourceType.STORAGE;
    this.format = format;
    embedded = false;
    embeddingProxy = null;
  }

  RandomAccessReader getStream() throws IOException {
    // A proxy, when present, takes precedence over the stream field.
    return embeddingProxy != null ? embeddingProxy.getStream() : stream;
  }

  /**
   * True when c is this level, or when one of the two is an embedded storage whose parent is the
   * other. For example, stream S yields embedded storage T, so S and T relate both ways. A stream
   * exported from a storage is never embedded, so it does not relate to that storage.
   */
  boolean isRelatedTo(ContainerLevel c) {
    if (c == null)
      return false;
    if (c==this)
      return true;
    if ((this.levelType==SourceType.STORAGE) && embedded &&
	(c==parent))
      return true;
    if ((c.levelType==SourceType.STORAGE) && c.embedded &&
	(this==c.parent))
      return true;
    return false;
  }

  boolean isRelatedToParent() {
    return isRelatedTo(parent);
  }

  ContainerLevel getRoot() {
    if (parent==null)
      return this;
    return parent.getRoot();
  }

    /**
     * Only stream levels close anything. The parent chain is closed even after a failure, and the
     * result is true only if no level threw IOException.
     */
    boolean close() {
	boolean result = true;
	try {
	    switch(levelType) {
	    case STREAM:
		if (stream!=null)
		    stream.close();
		break;
	    case STORAGE:
		break;
	    case NODATA:
	    case COPYTO:
	    }
	} catch (IOException e) {
	    result = false;
	}
	if (parent!=null) {
	    if (result)
		result=parent.close();
	    else
		parent.close();
	}
	return result;
    }

  /**
   * Recurses into child levels and returns the deepest one reached. The format must be a
   * FormatDescriptor, because it is cast to one.
   */
  ContainerLevel findLeafContainer() throws IOException {
    switch (levelType) {
    case STREAM: {
      // An unknown stream is identified first; if the detector also finds a storage inside,
      // descent continues through that storage as an embedded child.
      if (format==FileFormat.UNKNOWN) {
	StreamIdResult result = formatDetector.check(getStream());
	format = result.format;
	if (result.storage != null) {
	  ContainerLevel cl
	      = (new ContainerLevel(result.storage, format, this, true))
	                            .findLeafContainer();
	  return cl;
	}
      }
      TransformFactory storageExport =
	((FormatDescriptor) format).getStorageExport();
      TransformFactory storageAccess =
	((FormatDescriptor) format).getStorageAccess();
      // Descent needs both factories. The access transform reads this stream and yields a storage.
      // A null transform, a null storage or an IOException makes this level the leaf.
      if (storageExport!=null && storageAccess!=null)
	try {
	  ParentedTransform consumer = storageAccess.newTransform();
	  if (consumer==null)
	    break;
	  ((StreamConsumingTransform)consumer).setSource(getStream());
	  Storage storage =
	    ((StorageProducingTransform)consumer).getSink();
	  if (storage == null)
	    break;
	  ContainerLevel cl
	      = (new ContainerLevel(storage, format, this, true))
	                            .findLeafContainer();
	  return cl;
	} catch (IOException e) {
	}
      break; // Leaf container found
    }
    case STORAGE: {
      // Only an OleStorageObject can be identified, by its 16-element class id.
      if (format==FileFormat.UNKNOWN) {
	if (!(storage instanceof OleStorageObject))
	  throw new IllegalArgumentException
	      ("Can't identify Storage that is not a MicrosoftDocfileStorage");
	int[] clsid = new int[16];
	((OleStorageObject)storage).getClassId(clsid);
	format = formatDetector.check(clsid);
      }
      // Export the storage to a stream and descend into it.
      TransformFactory storageExport = ((FormatDescriptor) format).getStorageExport();
      // The exported stream becomes a non-embedded child with unknown format, so the next call
      // detects it afresh.
      if (storageExport!=null) {
	StorageExportTransform exportTransform =
	  (StorageExportTransform) storageExport.newTransform();
	if (exportTransform != null) {
	  exportTransform.setSource(storage);
	  RandomAccessReader exportStream = exportTransform.getSink();
	  if (exportStream != null) {
	    ContainerLevel cl =
	      (new ContainerLevel(exportStream, FileFormat.UNKNOWN, this)).
		findLeafContainer();
	    return cl;
	  }
	}
      }
      break; // Leaf container found
    }
    // COPYTO and NODATA levels have no data to descend into.
    case COPYTO:
      throw new IllegalArgumentException
        ("findLeafContainer may not be called for ContainerLevel of type COPYTO");
    case NODATA:
      throw new IllegalArgumentException
        ("findLeafContainer may not be called for ContainerLevel of type NODATA");
    }
    // The processor's transform must be a FileFormatChecker whose source kind matches this level.
    // A mismatch throws TransformException, and a successful check replaces the format.
    if (((FormatDescriptor) format).hasExtendedId()) {
      processor = ((FormatDescriptor) format).getProcessor();
      if ((processor != null) &&
	  ((transform = (ProcessingTransform) processor.newTransform())
	  != null) &&
	  (transform instanceof FileFormatChecker)) {
	switch(levelType) {
	case STREAM:
	  if (transform instanceof StreamConsumingTransform) {
	    transform.setSource(getStream());
	    format = ((FileFormatChecker) transform).check();
	  } else {
	    throw new TransformException(
                                "processor type and source type (STREAM) "+
				"do not match while doing extended id of "+
				"embedding");
	  }
	  break;
	case STORAGE:
	  if (transform instanceof StorageConsumingTransform) {
	    ((StorageConsumingTransform) transform).setSource(storage);
	    format = ((FileFormatChecker) transform).check();
	  } else {
	    throw new TransformException(
                                "processor type and source type (STORAGE) "+
				"do not match while doing extended id of "+
				"embedding");
	  }
	  break;
	case COPYTO:
	case NODATA:
	}
      }
    }
    // No further descent was possible, so this level is the leaf.
    return this;
  }
}
