package net.solbero.transform.word12;

import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.msoox.MsooxProcess;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.xsd.ms2012.word.wordml.PassThroughHandler;

/**
 * Handles the Word 2012 (w15) elements of a WordprocessingML part: they carry no hidden data of
 * their own, so they are passed through unchanged to the part being written.
 */
public class Word2012Handler extends PassThroughHandler {

  public Word2012Handler(MsooxProcess process, ElementSource part, PartHandler output) {
    super(process);
  }
}
