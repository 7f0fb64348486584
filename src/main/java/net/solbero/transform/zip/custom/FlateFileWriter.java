package net.solbero.transform.zip.custom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.transform.zip.FlagItem;
import net.solbero.transform.zip.LocalFileHeader;
import net.solbero.transform.zip.StreamRange;
import net.solbero.transform.zip.ZipEventHandler;

/**
 * Writes each entry's content range to its own file in the output directory. onName sets the
 * target file that the following onContent writes to.
 */
public class FlateFileWriter extends ZipEventHandler {
  private ParentedTransform transform;
  private File outputFile;
  private File outputDirectory;
  
  public FlateFileWriter(ParentedTransform parent, File outputDir) {
    super(parent);
    transform = parent;
    outputDirectory = outputDir;
    
    return;
  }
  
  public void onSection(int id, FlagItem element) throws IOException { super.onSection(id, element); return; }
  
  public void onName(int id, LocalFileHeader name) throws IOException {
    // The output file name ends in ".flate"; content is written as it is stored, with no
    // decompression here.
    outputFile = new File(outputDirectory, name.nameBytes.toString() + ".flate");
    super.onName(id, name);
    return;
  }
  
  public void onContent(int id, StreamRange element) throws IOException {
    // Each onContent opens a fresh file, which truncates any existing file with the same name.
    FileOutputStream writer = new FileOutputStream(outputFile);
    byte[] buffer = new byte[10000];
    Object target = null;
    RandomAccessReader stream = element.range;

    // A null range still leaves an empty file behind.
    if (stream != null) {
      stream.getBytes(buffer);
      writer.write(buffer);
    }
    
    writer.close();
  }
}
