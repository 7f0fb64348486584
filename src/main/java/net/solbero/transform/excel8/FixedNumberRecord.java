/*
 * Reads a 4-byte signed integer from the current frame and converts it to a double with
 * Helper.fixed4ToDouble. enter passes that value to cursor.handler and exit reports endDoubleC.
 * Both are skipped when there is no handler. Nothing is written back.
 */
package net.solbero.transform.excel8;

public final class FixedNumberRecord implements RecordHandler {

	double value;

	@Override
	public void read( RecordCursor cursor ) throws java.io.IOException {
		value = net.solbero.core.Helper.fixed4ToDouble( cursor.frames[cursor.depth].stream.getInt() );
	}

	@Override
	public void enter( RecordCursor cursor ) throws java.io.IOException {
		if ( cursor.handler != null )
			cursor.handler.enter( cursor.frames[cursor.depth].count, value );
	}

	@Override
	public void exit( RecordCursor cursor ) throws java.io.IOException {
		if ( cursor.handler != null )
			cursor.handler.endDoubleC( cursor.frames[cursor.depth].count );
	}

	@Override
	public void finish( RecordCursor cursor ) {
	}

	@Override
	public int handle( RecordCursor cursor ) throws java.io.IOException {
		return ( 0 );
	}

}
