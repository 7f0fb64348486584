/*
 * Accessors for one extracted content piece: type codes, four integer data words, a byte buffer
 * and an end marker.
 */
package net.solbero.api.oi;

public interface OutsideInContent {
	public int getType();
	public int getSubType();
	public int getData1();
	public int getData2();
	public int getData3();
	public int getData4();
	public int getDataBufSize();
	public java.nio.ByteBuffer getData();
	public boolean isLast();
}
