/*
 * Forwards text to a TextSink and turns element ends into paragraph breaks lazily. An end or a
 * frame start after any text sets pendingParagraph, and the break is written only before the next
 * text or at the root end. As a result, breaks before the first text are never written, and
 * several ends in a row produce one break. startRoot writes the sink's header and endRoot writes
 * its footer.
 */
package net.solbero;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.api.elements.Element;
import net.solbero.api.elements.FrameElement;
import net.solbero.api.elements.GenericElementHandler;
import net.solbero.api.elements.RootElement;
import net.solbero.api.elements.TextBoxElement;

/**
 * Suppresses leading paragraph breaks and collapses repeated paragraph breaks into one
 */
public class ParagraphHandler extends GenericElementHandler
{
  private TextSink writer;
  /**
   * True while a break is owed but not yet written.
   */
  private boolean pendingParagraph;
  /**
   * Becomes true at the first text and never resets, so it separates leading breaks from real
   * ones.
   */
  private boolean textWritten;
  
  public ParagraphHandler(TextSink writer) throws IOException
  {
    this.writer = writer;
    pendingParagraph = false;
    textWritten = false;
  }

  @Override
  public void endRoot(Element old) throws IOException
  {
    // Flushes an owed break before the footer. For example, text "A", then end, then endRoot gives
    // "A", a paragraph, and the footer.
    if(pendingParagraph)
    {
      pendingParagraph = false;
      writer.paragraph();
    }

    writer.footer();
  }

  @Override
  public void endAdded(Element old){}

  @Override
  public void endHyperlinkBegin(Element old) {}

  @Override
  public void endHyperlinkEnd(Element old) {}

  @Override
  public void endLinkedContent(Element old) {}

  @Override
  public void endNoteRef(Element old) {}

  @Override
  public void endPT(Element old) {}

  @Override
  public void start(Element element) throws IOException
  {
  }

  @Override
  public void end(Element old) throws IOException
  {
    if(textWritten)
    {
      pendingParagraph = true;
    }
  }

  /**
   * A frame or text box that starts after text (a text box anchored in a paragraph) starts its own
   * line. One without text adds nothing, as its end records the same break.
   */
  @Override
  public void startFrame(FrameElement element) throws IOException
  {
    if(textWritten)
    {
      pendingParagraph = true;
    }
  }

  @Override
  public void startTextBox(TextBoxElement element) throws IOException
  {
    // startFrame ignores its argument, so passing null is harmless.
    startFrame(null);
  }

  @Override
  public void startRoot(RootElement element) throws IOException
  {
    writer.header();
  }

  @Override
  public void text(CharBuffer text) throws IOException
  {
    if(pendingParagraph)
    {
      pendingParagraph = false;
      writer.paragraph();
    }

    writer.text(text);
    textWritten = true;
  }
  
  @Override
  public CharBuffer getCharBuffer(int minSize)
  {
    return writer.getCharBuffer(minSize);
  }

  @Override
  public void endDeleted(Element old) 
  {
  }
  
  @Override
  public void close()
  {
    writer.close();
  }
}
