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
 * Writes each entry's content range to its own file in the output directory. visitLocalFileHeader sets the
 * target file that the following visitStreamRange writes to.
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
  
  @Override
  public void visitFlagItem(int id, FlagItem element) throws IOException { super.visitFlagItem(id, element); return; }
  
  @Override
  public void visitLocalFileHeader(int id, LocalFileHeader name) throws IOException {
    // The output file name ends in ".flate"; content is written as it is stored, with no
    // decompression here.
    char[] chars = new char[name.nameBytes.length];
    for (int i = 0; i < name.nameBytes.length; i++) chars[i] = (char)name.nameBytes[i];
    outputFile = new File(outputDirectory, new String(chars) + ".flate");
    File base = (outputDirectory != null ? outputDirectory : new File("")).getAbsoluteFile().getCanonicalFile();
    if (!outputFile.getAbsoluteFile().getCanonicalFile().toPath().startsWith(base.toPath()))
      throw new IOException("Entry name leads outside the output directory: " + new String(chars));
    super.visitLocalFileHeader(id, name);
    return;
  }
  
  @Override
  public void visitStreamRange(int id, StreamRange element) throws IOException {
    // Each visitStreamRange opens a fresh file, which truncates any existing file with the same name;
    // the entry's folders are made first, under the working directory when no output directory is set.
    outputFile.getAbsoluteFile().getParentFile().mkdirs();
    FileOutputStream writer = new FileOutputStream(outputFile);
    byte[] buffer = new byte[10000];
    Object target = null;
    RandomAccessReader stream = element.range;

    // A null range still leaves an empty file behind.
    if (stream != null) {
      stream.setPosition(0);
      long left = stream.getSize();
      while (left > 0) {
        int n = (int)Math.min(buffer.length, left);
        stream.getBytes(buffer, 0, n);
        writer.write(buffer, 0, n);
        left -= n;
      }
    }
    
    writer.close();
  }
}
