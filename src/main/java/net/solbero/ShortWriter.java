/*
 * Deferred write of a single short: writeData moves the target to the stored offset and writes the
 * value with WritableStream.putShort.
 */
package net.solbero;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.WritableStream;

public class ShortWriter implements DataWriter
{
  private WritableStream target;
  private long position;
  private short value;
  
  public ShortWriter(WritableStream targetStream, long fileOffset, short value)
  {
    this.target = targetStream;
    this.position = fileOffset;
    this.value = value;
  }

  @Override
  public void writeData() throws IOException
  {
    target.setPosition(position);
    target.putShort(value);
  }

}
