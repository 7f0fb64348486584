/*
 * Contract for records parsed from a frame: read consumes bytes, process returns a status, and
 * register and unregister notify the owner.
 */
package net.solbero.transform.word8;

public interface Word8Record
   {
   public void read(ParseContext cxt) throws java.io.IOException;
   public int process(ParseContext cxt) throws java.io.IOException;
   public void reset(ParseContext cxt) throws java.io.IOException;
   public void register(ParseContext cxt) throws java.io.IOException;
   public void unregister(ParseContext cxt) throws java.io.IOException;
   }
