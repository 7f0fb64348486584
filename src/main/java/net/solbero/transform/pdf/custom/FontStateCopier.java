/*
 * Captures a HandlerSlot once, filled by the source cursor's xref table through loadTrailer when
 * constructed, then copies its value, offset, handler and level into any target slot passed to
 * apply, which always reports success.
 */
package net.solbero.transform.pdf.custom;

import java.io.IOException;

import net.solbero.transform.pdf.HandlerSlot;
import net.solbero.transform.pdf.PdfCursor;
import net.solbero.transform.pdf.PdfOperatorMarker;

public class FontStateCopier implements PdfOperatorMarker	{
	
	private HandlerSlot state = new HandlerSlot();
	
	public FontStateCopier( PdfCursor sourceCursor ) throws IOException	{
		sourceCursor.transform.getXrefTable(sourceCursor).loadTrailer(state);
		}
		
	public boolean apply( HandlerSlot target ) throws IOException	{
		target.value = state.value;
		target.offset = state.offset;
		target.handler = state.handler;
		target.level = state.level;
		return true;
		}

	}
