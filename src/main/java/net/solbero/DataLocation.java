/*
 * Describes where a piece of data lives: a readable stream, a storage, or nothing, with an
 * optional extra header. Each constructor given null data falls back to NODATA and drops the
 * header. In this class the target-stream, copy and deletion queries all report "none", and the
 * matching accessors throw. Callers therefore test hasTargetStream or hasCopyTo first, as
 * BaseExtractor.doRecurse does before calling getTargetStream.
 */
package net.solbero;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.core.WritableStream;

public class DataLocation
{
  public enum SourceType 
  {
    STREAM,
    STORAGE,
    COPYTO,
    NODATA
  }
  
  private final SourceType type;
  private final RandomAccessReader stream;
  private final Storage storage;
  private final ByteBuffer extraHeader;
  
  /**
   * A null stream gives NODATA, and the extraHeader argument is then ignored.
   */
  public DataLocation(RandomAccessReader stream, ByteBuffer extraHeader)
  {
    if(stream == null)
    {
      type = SourceType.NODATA;
      this.stream = null;
      this.storage = null;
      this.extraHeader = null;
    }
    else
    {
      type = SourceType.STREAM;
      this.stream = stream;
      this.storage = null;
      this.extraHeader = extraHeader;
    }
  }

  public DataLocation(RandomAccessReader stream)
  {
    if(stream == null)
    {
      type = SourceType.NODATA;
      this.stream = null;
      this.storage = null;
      this.extraHeader = null;
    }
    else
    {
      type = SourceType.STREAM;
      this.stream = stream;
      this.storage = null;
      this.extraHeader = null;
    }
  }
  
  public DataLocation(Storage storage, ByteBuffer extraHeader)
  {
    if(storage == null)
    {
      type = SourceType.NODATA;
      this.stream = null;
      this.storage = null;
      this.extraHeader = null;
    }
    else
    {
      type = SourceType.STORAGE;
      this.stream = null;
      this.storage = storage;
      this.extraHeader = extraHeader;
    }
  }
  
  public DataLocation(Storage storage)
  {
    if(storage == null)
    {
      type = SourceType.NODATA;
      this.stream = null;
      this.storage = null;
      this.extraHeader = null;
    }
    else
    {
      type = SourceType.STORAGE;
      this.stream = null;
      this.storage = storage;
      this.extraHeader = null;
    }
  }
  
  /**
   * Sets only the type, for example COPYTO, with no data attached; getStream and getStorage then
   * return null.
   */
  public DataLocation(SourceType type)
  {
    this.type = type;
    this.stream = null;
    this.storage = null;
    this.extraHeader = null;
  }
  
  public DataLocation()
  {
    this.type = SourceType.NODATA;
    this.stream = null;
    this.storage = null;
    this.extraHeader = null;
  }
  
  public SourceType getType()
  {
    return type;
  }
  
  /**
   * Returns a boxed Boolean, unlike the primitive-returning queries below.
   */
  public Boolean hasStream()
  {
    return (stream != null);
  }
  
  public RandomAccessReader getStream() throws IOException
  {
    return stream;
  }
  
  public Boolean hasStorage()
  {
    return (storage != null);
  }
  
  public Storage getStorage() throws IOException
  {
    return storage;
  }
    
  public boolean hasExtraHeader()
  {
    return (extraHeader != null);
  }
  
  public ByteBuffer getExtraHeader()
  {
    return extraHeader;
  }
  
  /**
   * Always false here, so getTargetStream must not be called on this class.
   */
  public boolean hasTargetStream()
  {
    return false;
  }
  
  public boolean isStreamSlow()
  {
    return false;
  }
  
  /**
   * Throws unconditionally; only valid where hasTargetStream returns true.
   */
  public WritableStream getTargetStream() throws IOException
  {
    throw new IllegalArgumentException("getTargetStream should not be called in this context");
  }

  public boolean hasCopyTo()
  {
    return false;
  }
  
  /**
   * Throws unconditionally; only valid where hasCopyTo returns true.
   */
  public void copyTo(WritableStream targetStream) throws IOException
  {
    throw new IllegalArgumentException("copyTo should not be called in this context");
  }
  
  public boolean isDeleted()
  {
    return false;
  }
}
