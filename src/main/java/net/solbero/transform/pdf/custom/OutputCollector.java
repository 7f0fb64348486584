/*
 * Keeps a stack of output streams, so nested output can be buffered and then kept or dropped. Slot
 * 0 holds the stream given to the constructor, and depth indexes the stream that currentStream
 * returns. startCollecting pushes a fresh BufferedStream. endCollecting, endCollectingTo and
 * popStream each pop one level, with the collected bytes copied to the parent, copied to a given
 * stream, or handed back. Every pop must match an earlier push, because slot 0 can never be
 * popped.
 */
package net.solbero.transform.pdf.custom;

import java.io.IOException;

import net.solbero.core.BufferedStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public class OutputCollector	{
	protected int depth;
	/**
	 * Fixed stack size: at most 255 nested collections fit above the first stream.
	 */
	private WritableStream[] streams = new WritableStream[256];
	
	OutputCollector( WritableStream firstStream )	{
		streams[0] = firstStream;
		}

	public void onStartCollecting() throws IOException	{
		}
	public void onEndCollecting() throws IOException	{
		}
		
	public WritableStream currentStream()	{
	   return (streams[depth]);
	   }
	   
	public void startCollecting() throws IOException	{
		if( depth + 1 >= streams.length )
			throw (new TransformException( "Calls to startCollecting exceeded maximum collection depth" ));
		depth++;
		streams[depth] = new BufferedStream();
		}
	public void endCollecting(boolean store) throws IOException	{
		if( depth <= 0 )
		   throw (new TransformException( "Calls to endCollecting exceeded calls to startCollecting" ));
		if( store )	{
		   // Without the rewind, copyStream would read from the end of what was written and copy
		   // nothing.
		   streams[depth].setPosition(0L);  // Rewind buffer
			copyStream( streams[depth], streams[depth-1] );
			}
		// Clearing the slot drops the buffer so the next startCollecting at this depth begins
		// empty.
		streams[depth] = null;
		depth--;
		}

	public static final void copyStream( RandomAccessReader srcStream, WritableStream destStream ) throws IOException	{
		// Copies in 4 KB chunks until getBytes returns zero or less.
		byte[] transferBuffer = new byte[0x1000];
		int count = srcStream.getBytes(transferBuffer);
		int runningCount = count;
		while( count > 0 )	{
			destStream.putBytes(transferBuffer, 0, count);
			count = srcStream.getBytes(transferBuffer);
			runningCount += count;
			}
		}

	/** Stop collecting and write data to the given WritableStream */
	public void endCollectingTo(WritableStream dest) throws IOException	{
		if( depth <= 0 )
			throw (new TransformException( "Calls to endCollecting exceeded calls to startCollecting" ));
		if( dest != null )	{
		   streams[depth].setPosition(0L);  // Rewind buffer
			copyStream( streams[depth], dest );
			}
		streams[depth] = null;
		depth--;
		}

	/** Stop collecting and return collected data */
	public WritableStream popStream() throws IOException	{
		if( depth <= 0 )
			throw (new TransformException( "Calls to endCollecting exceeded calls to startCollecting" ));
		// The returned buffer is not rewound here.
		WritableStream coll = streams[depth];
		streams[depth] = null;
		depth--;
		return( coll );
		}

}
