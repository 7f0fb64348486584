/*
 * Maps a numeric format code to a fixed name string, falling back to "#" followed by the number
 * for any code not listed. One shared instance serves all callers.
 */
package net.solbero.transform.docfileproperties;

import net.solbero.core.StringMapper;

public class ClipboardFormatMap implements StringMapper
{
  /**
   * The private constructor makes this the only instance.
   */
  public static final StringMapper INSTANCE=new ClipboardFormatMap();

  private ClipboardFormatMap()
    {}

/** Retrieve name for integer value
 *  @param format Format code
 *  @return Name for this code.
 */
  @Override
  public final String map(final long format)
    {
  // The cast keeps only the low 32 bits, so 4294967297 matches case 1.
  switch ((int)format) {

case 1:
        return("CF_TEXT");

case 2:
        return("CF_BITMAP");

case 3:
        return("CF_METAFILEPICT");

case 4:
        return("CF_SYLK");

case 5:
        return("CF_DIF");

case 6:
        return("CF_TIFF");

case 7:
        return("CF_OEMTEXT");

case 8:
        return("CF_DIB");

case 9:
        return("CF_PALETTE");

case 10:
        return("CF_PENDATA");

case 11:
        return("CF_RIFF ");

case 12:
        return("CF_WAVE");

case 13:
        return("CF_UNICODETEXT");

case 14:
        return("CF_ENHMETAFILE");

case 128:
        return("CF_OWNERDISPLAY");

case 129:
        return("CF_DSPTEXT");

case 130:
        return("CF_DSPBITMAP");

case 131:
        return("CF_DSPMETAFILEPICT");

case 142:
        return("CF_DSPENHMETAFILE");

    default:
        // Uses the uncast long, so 200 gives "#200".
        return "#"+String.valueOf(format);
    }
}
}
