/*
 * Deferred write of a byte array: writeData moves the target stream to the stored offset and puts
 * the bytes one at a time, in array order.
 */
package net.solbero;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.WritableStream;

public class ByteArrayWriter implements DataWriter
{
  private WritableStream target;
  private long position;
  private byte[] data;
  
  public ByteArrayWriter(WritableStream targetStream, long fileOffset, byte[] data)
  {
    this.target = targetStream;
    this.position = fileOffset;
    this.data = data;
  }
  
  @Override
  public void writeData() throws IOException
  {
    target.setPosition(position);
    for(int c = 0; c < data.length; c++)
    {
      target.putByte(data[c]);
    }
  }

}
