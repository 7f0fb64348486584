/*
 * Provides a listener with a visit and end method for each kind of JPEG element, all with empty
 * bodies. A subclass overrides only the pairs it cares about. Segment handlers such as App0Handler
 * call methods of these names on the context's listener: first visitXxx with the frame's tag and
 * the parsed value in dispatchValue, then endXxx with the same tag in dispatchEnd.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.EventSource;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

public class DefaultJpegVisitor implements EventSource {
  /**
   * Keeps the parent so that getParentTransform can return it.
   */
  public DefaultJpegVisitor(ParentedTransform parent_) { parentTransform = parent_; }

  /**
   * With this constructor there is no parent, and getParentTransform returns null.
   */
  public DefaultJpegVisitor() { parentTransform = null; }

  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /**
   * Protected so that subclasses can read the parent directly without calling getParentTransform.
   */
  protected ParentedTransform parentTransform;
  /**
   * Each visit method has a matching end method that takes the same id. Overriding both lets a
   * subclass open and close a nested element around its children.
   */
  public void visitBlock(int id, JpegBlockReader state) throws IOException {}
  public void endBlock(int id) throws IOException {}
  public void visitGeneric(int id, GenericSegment state) throws IOException {}
  public void endGeneric(int id) throws IOException {}
  /**
   * Receives the App0Handler itself rather than a copy of its values. Its public fields hold what
   * read parsed, and dispatchValue sets its owner to the current context just before this call.
   */
  public void visitApp0(int id, App0Handler state) throws IOException {}
  public void endApp0(int id) throws IOException {}
  public void visitFrame(int id, FrameHeader state) throws IOException {}
  public void endFrame(int id) throws IOException {}
  /**
   * The scalar pairs pass the decoded value by primitive type. FloatHandler and DoubleHandler read
   * it straight from the frame's stream.
   */
  public void visitFloat(int id, float state) throws IOException {}
  public void endFloat(int id) throws IOException {}
  public void visitDouble(int id, double state) throws IOException {}
  public void endDouble(int id) throws IOException {}
  public void visitRational(int id, double state) throws IOException {}
  public void endRational(int id) throws IOException {}
  /**
   * Fixed4Handler and Fixed2Handler read an int from the stream and convert it with Helper before
   * passing it here as a double.
   */
  public void visitFixed4(int id, double state) throws IOException {}
  public void endFixed4(int id) throws IOException {}
  public void visitFixed2(int id, double state) throws IOException {}
  public void endFixed2(int id) throws IOException {}
  public void visitShort(int id, short state) throws IOException {}
  public void endShort(int id) throws IOException {}
  public void visitInt(int id, int state) throws IOException {}
  public void endInt(int id) throws IOException {}
  public void visitUnsignedInt(int id, int state) throws IOException {}
  public void endUnsignedInt(int id) throws IOException {}
  public void visitLong(int id, long state) throws IOException {}
  public void endLong(int id) throws IOException {}
  public void visitUnsignedLong(int id, long state) throws IOException {}
  public void endUnsignedLong(int id) throws IOException {}
  public void visitByte(int id, byte state) throws IOException {}
  public void endByte(int id) throws IOException {}
  public void visitUnsignedShort(int id, short state) throws IOException {}
  public void endUnsignedShort(int id) throws IOException {}
  public void visitUnsignedByte(int id, int state) throws IOException {}
  public void endUnsignedByte(int id) throws IOException {}
  public void visitLongValue(int id, long state) throws IOException {}
  public void endLongValue(int id) throws IOException {}
  public void visitIntArray(int id, int[] state) throws IOException {}
  public void endIntArray(int id) throws IOException {}
  public void visitUnsignedShortArray(int id, int[] state) throws IOException {}
  public void endUnsignedShortArray(int id) throws IOException {}
  public void visitLongArray(int id, long[] state) throws IOException {}
  public void endLongArray(int id) throws IOException {}
  public void visitUnsignedByteArray(int id, int[] state) throws IOException {}
  public void endUnsignedByteArray(int id) throws IOException {}
  public void visitUnsignedIntArray(int id, int[] state) throws IOException {}
  public void endUnsignedIntArray(int id) throws IOException {}
  public void visitByteArray(int id, int[] state) throws IOException {}
  public void endByteArray(int id) throws IOException {}
  public void visitUnsignedLongArray(int id, long[] state) throws IOException {}
  public void endUnsignedLongArray(int id) throws IOException {}
  public void visitChar(int id, char state) throws IOException {}
  public void endChar(int id) throws IOException {}
  /**
   * The string variants receive an EncodedString, not a Java String, so any decoding of the text
   * is left to the overriding method.
   */
  public void visitString(int id, EncodedString state) throws IOException {}
  public void endString(int id) throws IOException {}
  public void visitUtf16String(int id, EncodedString state) throws IOException {}
  public void endUtf16String(int id) throws IOException {}
  public void visitCp1252String(int id, EncodedString state) throws IOException {}
  public void endCp1252String(int id) throws IOException {}
  public void visitRkNumber(int id, EncodedString state) throws IOException {}
  public void endRkNumber(int id) throws IOException {}
  /**
   * RangeHandler passes a StreamRange that starts at the stream position where it read the
   * element.
   */
  public void visitStream(int id, StreamRange state) throws IOException {}
  public void endStream(int id) throws IOException {}
}
