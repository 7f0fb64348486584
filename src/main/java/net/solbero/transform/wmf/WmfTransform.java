package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Owns the stream, the shared node instances and the parse context that currently owns the stream
 * position of a Windows metafile.
 */
public final class WmfTransform implements CursorProducingTransform, StreamConsumingTransform
{
  /**
   * The parent transform.
   */
  public ParentedTransform parentTransform = null;

  private RandomAccessReader parentStream;

  /**
   * The context that last used the shared stream.
   */
  ParseContext sink = null;

  /**
   * The element names, indexed by node id.
   */
  public static final String[] recordNames =
    {
    "Not an element!",
    "Wmf",
    "placeableMetafile",
    "metafile",
    "clipboardMetafile32",
    "clipboardMetafile16",
    "placeableHeader",
    "header",
    "textOut",
    "extTextOut",
    "drawText",
    "createFontIndirect",
    "saveDC",
    "restoreDC",
    "selectObject",
    "deleteObject",
    "createBrushIndirect",
    "createPalette",
    "createPatternBrush",
    "createPenIndirect",
    "dibCreatePatternBrush",
    "createRegion",
    "record",
    "eofRecord",
    "metafilePict32",
    "metafilePict16"
    };

  /**
   * Construct the transform.
   *
   * @param parentTransform the transform which has the stream for the metafile
   */
  public WmfTransform(ParentedTransform parentTransform)
  {
    // The handler fields are initialized before this line runs, so their constructors see
    // parentTransform still null.
    this.parentTransform = parentTransform;
  }

  @Override
  public void setSource(final RandomAccessReader stream) throws IOException
  {
    // The stream is only stored here. getSink and toSax hand it to every new context, so it must
    // be set before either is called.
    this.parentStream = stream;
  }

  /**
   * Node handlers. As in the EMF transform, the field names do not match the node classes they
   * hold; the nodes use the fields by name.
   */
  public final WmfField rootHandler = new ChoiceNode(this);
  /**
   * There is one instance per node kind, shared by every context this transform creates. Per-parse
   * step state lives in the context frames.
   */
  public final WmfField penRecordHandler = new SeekFrame(this);
  public final WmfField fontRecordHandler = new StateRecordNode(this);
  public final WmfField textRecordHandler = new OptionalNode(this);
  public final WmfField stateRecordHandler = new StateRecord(this);
  public final WmfField brushRecordHandler = new PlaceableHeader(this);
  public final WmfField bitmapRecordHandler = new FontInfoNode(this);
  public final WmfField dibRecordHandler = new TextRecord(this);
  public final WmfField polygonRecordHandler = new ExtTextOutRecord(this);
  public final WmfField polyRecordHandler = new PolyTextRecord(this);
  public final WmfField polylineRecordHandler = new LogFontNode(this);
  public final WmfField setWindowRecordHandler = new OffsetNode(this);
  public final WmfField rectRecordHandler = new OffsetTableField(this);
  public final WmfField simpleRecordHandler = new SimpleRecord(this);
  public final WmfField regionClipRecordHandler = new OffsetPairNode(this);
  public final WmfField arcRecordHandler = new IndexedOffsetTransform(this);
  public final WmfField offsetRecordHandler = new OffsetRecord(this);
  public final WmfField countRecordHandler = new CountRecord(this);
  public final WmfField ellipseRecordHandler = new TertiaryOffsetTransform(this);
  public final WmfField lineRecordHandler = new SecondaryOffsetTransform(this);
  public final WmfField lengthRecordHandler = new LengthRecord(this);
  public final WmfField payloadRecordHandler = new PayloadRecord(this);
  public final WmfField regionRecordHandler = new WordRecordNode(this);
  public final WmfField paletteRecordHandler = new HeaderRecord(this);
  public final WmfField headerRecordHandler = new WmfHeader(this);

  @Override
  public RandomAccessReader getParentStream()
  {
    return this.parentStream;
  }

  /**
   * Get a parse context at the start of the stream; node 1 is "Wmf".
   */
  @Override
  public DataSink getSink() throws IOException
  {
    return new ParseContext(this, parentStream, 0L, rootHandler, 1);
  }

  @Override
  public void toSax(ContentHandler contentHandler) throws IOException, SAXException
  {
    TR_SAXOutput sax = new TR_SAXOutput(this);
    sax.setSink(contentHandler);
    // The cast holds because getSink always returns a ParseContext.
    ParseContext context = (ParseContext)getSink();
    // This must come before parsing, since every node's enter and exit call context.handler.
    context.setHandler(sax);
    context.parseNested(true);
  }

  @Override
  public ParentedTransform getParentTransform()
  {
    return this.parentTransform;
  }
}
