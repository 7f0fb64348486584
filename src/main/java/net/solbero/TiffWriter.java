/*
 * Builds a little-endian, single-strip TIFF file. Setters and the add*Tag methods collect 12-byte
 * directory entries, kept in ascending tag order, plus even-sized buffers for values stored
 * outside their entries. setPhotometric settles the colour model first: it reorders, trims or
 * converts the colour map, then either adds a ColorMap tag or turns on palette expansion. copyTo
 * adds the remaining tags and writes the header, the value data and the directory, then streams
 * the image strip and patches sizes back in. setCompression and setBitsPerSample must come before
 * setPhotometric, which reads them.
 */
package net.solbero;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SinkOutputStream;
import net.solbero.core.WritableStream;

public class TiffWriter extends DataLocation
  {
    /**
     * Directory entries, sorted by tag in newIfdEntry; buildFile writes them in this order.
     */
    ArrayList           entries = new ArrayList();
    /**
     * Out-of-line values, written by buildFile right after the 8-byte header in insertion order,
     * so a value's file offset is 8 plus the dataSize seen when its buffer was made.
     */
    ArrayList           dataBuffers = new ArrayList();
    /**
     * Sum of the dataBuffers sizes; each size is rounded up to an even number, so this total stays
     * even.
     */
    int                 dataSize = 0;
    /**
     * Position of the ICC entry in the built header; its count field is at +4 and its offset field
     * at +8.
     */
    long                iccOffset;
    private WritableStream  destination;
    private short          imageWidth, imageHeight, compression;
    private short          samplesPerPixel, bitsPerSample;
    private static final String  knownInks[] = { "Cyan", "Magenta", "Yellow", "Black",
      "None" };
    private String              photometricLabel = "";
    private short               colorMap[];
    private String              inkNames[];
    private short               photometricInterpretation;
    private RandomAccessReader  source;
    private RandomAccessReader  iccProfile;
    private long                stripByteCountsPos;
    /**
     * Set by setPhotometric when a non-palette colour map remains and compression is 1.
     */
    private boolean             deflateEnabled;

    private class IfdEntry
      {
	int       tag;
	ByteBuffer  data;

	IfdEntry (int tag, ByteBuffer data)
	  {
	    this.tag = tag;
	    this.data = data;
	  }
      };

    public TiffWriter ()
      {
	super (SourceType.COPYTO);
      }

    public void setDestination (WritableStream dest) {
	destination = dest;
    }

    /**
     * Gives the number of channels each pixel gets when indices are expanded through the colour
     * map: the ink count where inks remain, otherwise 1, 3 or 4 by photometric value, e.g. CMYK
     * with inkNames cleared gives 4.
     */
    private int countSamples ()
      {
	switch (photometricInterpretation) {
	case 0: case 1: case 4:
	  return (inkNames != null) ? inkNames.length : 1;
	case 2: case 6: case 8: case 9: case 10:
	  return 3;
	case 3:
	  return 1;
	case 5:
	  return (inkNames != null) ? inkNames.length : 4;
	default:
	  return 1;
	}
      }

    @Override
    public void copyTo (WritableStream dest)
      throws IOException
      {
	ByteBuffer  ifdBuffer;
	long        streamPos;
	int         numSamples;

	// Computed after setPhotometric has fixed photometricInterpretation and inkNames, both read by
	// countSamples.
	numSamples = countSamples ();
	// Palette expansion always yields 8-bit samples, numSamples per pixel, compressed with Deflate
	// (8).
	if (deflateEnabled) {
	    addShortTag (0x103, (short)8);
	    addShortTag (0x115, (short)numSamples);
	    addBitsPerSample ((short)8, numSamples);
	} else {
	    // A compression of 1 means copyTo deflates the source itself, so the tag says Deflate; any
	    // other value is written as given and the source is copied unchanged.
	    if (deflateEnabled)
		addShortTag (0x103, (short)8);
	    else if (compression == 1)
	        addShortTag (0x103, (short)8);
	    else
                addShortTag (0x103, compression);
	    addShortTag (0x115, samplesPerPixel);
	    addBitsPerSample (bitsPerSample, (int)samplesPerPixel);
	}
	// StripByteCounts is added first so that computeIfdSize counts it when StripOffsets is
	// computed.
	addStripByteCounts ();
	addStripOffsets ();

	// Header offsets are used as stream positions, so dest must be at position 0 here; the strip
	// then starts exactly at the StripOffsets value.
	ifdBuffer = buildFile ();
	dest.putBytes (ifdBuffer.array ());

	streamPos = dest.getPosition ();
	source.setPosition (0);
	if (deflateEnabled)
	    writeDeflatePacked (dest, numSamples);
	else if (compression == 1)
	    writeDeflate (dest);
	else
	    source.copyTo (dest);

	/*
	 * Poke the size of the compressed strip back into the IFD as
	 * the strip byte count.
	 */
	long pos = dest.getPosition ();
	// Patch the strip length into the value field found by buildFile, then return to the end so
	// later data is appended.
	dest.setPosition (stripByteCountsPos);
	dest.putInt ((int)(pos - streamPos));
	dest.setPosition (pos);

	// The profile is appended after the strip, then its count and offset are written at iccOffset
	// + 4 and + 8.
	if (iccProfile != null) {
	    long iccStart = dest.getPosition ();

	    iccProfile.setPosition (0);
	    iccProfile.copyTo (dest);

	    long iccEnd = dest.getPosition ();
	    dest.setPosition (iccOffset + 4);
	    dest.putInt ((int)(iccEnd - iccStart));
	    dest.putInt ((int)iccStart);
	    dest.setPosition (iccEnd);
	}

	// When a destination is set, the whole file is copied to it from position 0, the destination
	// is rewound, and dest goes back to its end.
	if (destination != null) {
	    long cp = dest.getPosition ();
	    dest.setPosition (0);
	    dest.copyTo (destination);
	    destination.setPosition (0);
	    dest.setPosition (cp);
	}
      }

    /**
     * Reads imageHeight rows of packed indices, each (imageWidth * bitsPerSample + 7) / 8 bytes
     * long, expands each index to numSamples bytes and deflates the row; e.g. width 10 at 2 bits
     * reads 3 bytes and, with 3 samples, writes 30.
     */
    private void writeDeflatePacked (WritableStream dest, int numSamples)
      throws IOException
    {
	byte[]       inBuf = new byte[(imageWidth * bitsPerSample + 7) / 8];
	byte[]       f = new byte[imageWidth * numSamples];
	int          inShift = 0, samplesPerByte = 8 / bitsPerSample;
	int          mask = 0, shift;

	// mask picks the leftmost sample in a byte and shift moves it down; depths other than 1, 2, 4
	// and 8 write nothing, which leaves a strip byte count of 0.
	switch (bitsPerSample) {
	case 1:
	    mask = 0x80;
	    shift = 7;
	    break;
	case 2:
	    mask = 0xC0;
	    shift = 6;
	    break;
	case 4:
	    mask = 0xF0;
	    shift = 4;
	    break;
	case 8:
	    mask = 0xFF;
	    shift = 0;
	    break;
	default:
	    return;
	}

	DeflaterOutputStream dos = null;
	long ccount = dest.getPosition ();
	SinkOutputStream sos = new SinkOutputStream (dest);
	dos = new DeflaterOutputStream (sos, new Deflater (Deflater.BEST_COMPRESSION, false));
	// Return dest to the position read before the sink was built, where the compressed strip
	// starts.
	dest.setPosition (ccount);

	for (int y = 0; y < imageHeight; y++) {
	    source.getBytes (inBuf);
	    int curByte = 0;
	    for (int x = 0; x < imageWidth; x++) {
		// A byte is loaded every samplesPerByte pixels; shifting curByte left moves the next
		// sample under the mask, so the 2-bit byte 0x9C yields 2, 1, 3, 0.
		if ((x % samplesPerByte) == 0)
		    curByte = inBuf[x / samplesPerByte];
		int im = (curByte & mask) >> shift;
		fillColorMapSample (im, f, x, numSamples);
		curByte <<= bitsPerSample;
	    }
	    /* Write the deflated sample to the output stream. */
	    dos.write (f, 0, f.length);
	}
	dos.finish ();
    }

    /**
     * Deflates the source unchanged in 2048-byte chunks, stopping when getBytes returns 0 or less.
     */
    private void writeDeflate (WritableStream dest)
      throws IOException
    {
	byte[]  f = new byte[2048];
	int          c;

	DeflaterOutputStream dos = null;
	long ccount = dest.getPosition ();
	SinkOutputStream sos = new SinkOutputStream (dest);
	Deflater deflater = new Deflater (Deflater.BEST_COMPRESSION, false);
	dos = new DeflaterOutputStream (sos, deflater);
	dest.setPosition (ccount);

	c = source.getBytes (f);
	while (c > 0) {
	    dos.write (f, 0, c);
	    c = source.getBytes (f);
	}
	dos.finish ();
	deflater.end ();
    }

    /**
     * The map holds nsamps equal planes; starting at ix it steps one plane at a time and stores
     * each entry's high byte at pixel samp's slots; e.g. length 12, nsamps 3, ix 1 takes entries
     * 1, 5, 9.
     */
    private void fillColorMapSample (int ix, byte[] b, int samp, int nsamps)
    {
	int bi = samp * nsamps;
	for (; ix < colorMap.length; ix += colorMap.length / nsamps) {
	    if (bi < b.length)
		b[bi++] = (byte)(colorMap[ix] >> 8);
	}
    }

    /**
     * The file header is 8 bytes, then the value data, a 2-byte entry count, 12 bytes per entry
     * and a 4-byte next-directory link; buildFile allocates exactly this.
     */
    private int computeIfdSize ()
      {
	return 8 + dataSize + 2 + entries.size () * 12 + 4;
      }

    public void setSource (RandomAccessReader rar)
      {
	source = rar;
      }

    /**
     * The count and offset stay 0 until copyTo knows where the profile lands and how long it is.
     */
    public void setIccProfile (RandomAccessReader rar)
      {
	iccProfile = rar;
	ByteBuffer tag = newIfdEntry (0x8773);
	tag.putShort ((short)0x8773);
	tag.putShort ((short)7);
	tag.putInt (0);		// count (we'll poke it later)
	tag.putInt (0);		// offset (again, poked later)
      }

    private void addStripByteCounts ()
      {
	addLongTag (0x117, 0);	// compressed size
	// Provisional; buildFile overwrites it with the value field's real position.
	stripByteCountsPos = computeIfdSize () - 8;
      }

    private void addStripOffsets ()
      {
	if ((dataSize % 2) == 1)
	    newDataBuffer (1);
	// The entry is not counted yet, so 12 is added: dataSize 16 and 9 entries give 138 + 12 = 150,
	// which is buildFile's size with 10 entries.
	addLongTag (0x111, computeIfdSize () + 12);
      }

    /**
     * Each call adds another ImageWidth entry.
     */
    public void setImageWidth (short n)
      {
	imageWidth = n;
	addShortTag (0x100, n);
      }

    public void setImageHeight (short n)
      {
	imageHeight = n;
	addShortTag (0x101, n);
      }

    /**
     * A value of 1 makes copyTo deflate the source.
     */
    public void setCompression (short n)
      {
	compression = n;
      }

    public void setSamplesPerPixel (short n)
      {
	samplesPerPixel = n;
      }

    public void setBitsPerSample (short n)
      {
	bitsPerSample = n;
      }

    /**
     * One sample gets an inline SHORT; 3 samples of 8 give the list {8, 8, 8}, which is stored out
     * of line.
     */
    private void addBitsPerSample (short n, int nsamp)
      {
	if (nsamp != 1) {
	    short nlist[] = new short[nsamp];
	    for (int i = 0; i < nsamp; i++)
		nlist[i] = n;
	    addShortArrayTag (0x102, nlist);
	} else
	    addShortTag (0x102, n);
      }

    /**
     * String.matches takes its argument as a regular expression that must match the whole string.
     */
    private boolean allInksKnown ()
      {
	for (int i = 0; i < inkNames.length; i++) {
	    boolean match = false;
	    for (int j = 0; j < knownInks.length && !match; j++)
		if (inkNames[i].matches (knownInks[j]))
		    match = true;
	    if (!match) {
		return false;
	    }
	}
	return true;
      }

    /**
     * Builds four planes in Cyan, Magenta, Yellow, Black order, each colorMap.length /
     * inkNames.length long; a missing ink leaves its plane zero and None is dropped. E.g. inks
     * {Black, Cyan} with 512 entries give 1024, Cyan at 0..255 and Black at 768..1023.
     */
    private void reorderColorMapByInk ()
      {
	if (inkNames != null) {
	    int colorsPerInk = colorMap.length / inkNames.length;
	    short nCmap[] = new short[colorsPerInk * 4];

	    for (int i = 0; i < 4; i++) {
		for (int j = 0; j < inkNames.length; j++) {
		    if (knownInks[i].matches (inkNames[j])) {
			int soff = j * colorsPerInk;
			int doff = i * colorsPerInk;
			for (int k = 0; k < colorsPerInk; k++)
			    nCmap[doff + k] = colorMap[soff + k];
			break;
		    }
		}
	    }

	    colorMap = nCmap;
	    inkNames = null;
	}
      }

    /**
     * Keeps the first ink's plane only and falls back to grayscale (0).
     */
    private void truncateColorMap ()
      {
	if (inkNames != null) {
	    int colorsPerInk = colorMap.length / inkNames.length;
	    short nCmap[] = new short[colorsPerInk];

	    for (int i = 0; i < colorsPerInk; i++)
		nCmap[i] = colorMap[i];

	    colorMap = nCmap;
	    inkNames = null;
	    photometricInterpretation = 0;	// grayscale
	}
      }

    /**
     * A lone Black ink, or inks without a map, mean grayscale; exactly Cyan, Magenta, Yellow,
     * Black mean CMYK with the names kept; any other inks reorder the map, or truncate it when
     * some are unknown.
     */
    public void setPhotometric (short photo, short cmap[], String inkNames[])
      {
	photometricInterpretation = photo;

	colorMap = cmap;
	this.inkNames = inkNames;

	if (inkNames != null) {
	    if (inkNames.length == 1 && inkNames[0].matches ("Black")) {
		photometricInterpretation = 0; // grayscale
		this.inkNames = null;
	    } else if (inkNames.length == 4 &&
		       inkNames[0].matches ("Cyan") &&
		       inkNames[1].matches ("Magenta") &&
		       inkNames[2].matches ("Yellow") &&
		       inkNames[3].matches ("Black")) {
		photometricInterpretation = 5; // CMYK
	    } else if (colorMap != null) {
		if (allInksKnown ()) {
		    reorderColorMapByInk ();
		} else {
		    truncateColorMap ();
		}
	    } else {
		photometricInterpretation = 0; // grayscale
		this.inkNames = null;
	    }
	}

	/* Do appropriate conversions on the colormap as necessary. */
	if (colorMap != null) {
	    // Converts only CMYK maps already reduced to four planes, and only when compression is not
	    // 1.
	    if (photometricInterpretation == 5 &&
		this.inkNames == null &&
		compression != 1) {
		/*
		 * Convert DeviceCMYK to an RGB palette.
		 */
		convertCmykToRgbPalette ();
	    } else if (photometricInterpretation == 1) {
		/* Convert grayscale to RGBPalette. */
		photometricInterpretation = 3;
		// Each gray entry is copied into all three planes, so n entries become 3n.
		short rgb[] = new short[colorMap.length * 3];

		for (int i = 0; i < 3; i++)
		    for (int j = 0; j < colorMap.length; j++)
			rgb[i * colorMap.length + j] = colorMap[j];
		colorMap = rgb;
	    } else if (photometricInterpretation == 0 && this.inkNames == null) {
		/* Convert grayscale to RGBPalette. */
		photometricInterpretation = 3;
		// WhiteIsZero values are inverted, e.g. 0x0000 becomes 0xFFFF.
		short rgb[] = new short[colorMap.length * 3];

		for (int i = 0; i < 3; i++)
		    for (int j = 0; j < colorMap.length; j++)
			rgb[i * colorMap.length + j] = (short)~colorMap[j];
		colorMap = rgb;
	    }

	    // A non-palette map under compression 1 is expanded while writing; otherwise the map is
	    // dropped and BlackIsZero is used.
	    if (photometricInterpretation != 3) {
		if (compression == 1)
		    deflateEnabled = true;
		else
		    photometricInterpretation = 1;
	    } else {
		/* Check colormap size. */
		int h, i, j, nshorts = 3, psize = nshorts * (1 << bitsPerSample);
		short rgb[] = colorMap, nrgb[] = null;

		// The palette needs 3 * 2^bitsPerSample entries; with 4 bits and 12 entries it grows to
		// 48, planes copied to 0, 16 and 32, the rest zero.
		if (rgb.length < psize) {
		    nrgb = new short[psize];
		    int mbeg;
		    int nbeg;
		    j = colorMap.length / nshorts;
		    h = psize / nshorts;
		    for (i = 0; i < nshorts; i++) {
			nbeg = psize / nshorts * i;
			mbeg = colorMap.length / nshorts * i;
			for (int k = 0; k < j; k++)
			    nrgb[nbeg + k] = colorMap[mbeg + k];
		    }
		    rgb = nrgb;
		}
		photometricLabel.concat ("ColorMap.");
		addShortArrayTag (0x140, rgb);
	    }
	}

	switch (photometricInterpretation) {
	case 0:
	    photometricLabel.concat ("WhiteIsZero");
	    break;
	case 1:
	    photometricLabel.concat ("BlackIsZero");
	    break;
	case 2:
	    photometricLabel.concat ("RGB");
	    break;
	case 3:
	    photometricLabel.concat ("RGBPalette");
	    break;
	case 4:
	    photometricLabel.concat ("TransparenceyMask");
	    break;
	case 5:
	    photometricLabel.concat ("CMYK");
	    break;
	case 6:
	    photometricLabel.concat ("YCbCr");
	    break;
	case 8:
	    photometricLabel.concat ("CIELab");
	    break;
	case 9:
	    photometricLabel.concat ("ICCLab");
	    break;
	case 10:
	    photometricLabel.concat ("ITULab");
	    break;
	default:
	    photometricLabel.concat ("#" + String.valueOf(photometricInterpretation));
	    break;
	}
	// countSamples later reads the same value that is written here.
	addShortTag (0x106, photometricInterpretation);
      }

    /**
     * Each of the C, M and Y planes is blended with the K plane into R, G and B; 1024 entries
     * become 768.
     */
    private void convertCmykToRgbPalette ()
    {
	if (photometricInterpretation == 5) {
	    photometricInterpretation = 3;
	    /* Convert 4 input channels to 3 output channels. */
	    int olen = colorMap.length * 3 / 4;
	    if (olen > 0) {
		short[] oCM = new short[olen];
		int clen = olen / 3;
		int ch1 = clen;
		int ch2 = clen * 2;
		int ch3 = clen * 3;
		int i;

		for (i = 0; i < clen; i++) {
		    oCM[i] = blendCmykChannel (colorMap[i], colorMap[i + ch3]);
		    oCM[i + ch1] = blendCmykChannel (colorMap[i + ch1], colorMap[i + ch3]);
		    oCM[i + ch2] = blendCmykChannel (colorMap[i + ch2], colorMap[i + ch3]);
		}

		colorMap = oCM;
	    }
	}
    }

    /**
     * Coverage is black + ink * (1 - black), rounded by 0x80, clamped, then inverted: ink and
     * black 0x8000 give 16383 + 32768 = 49151, 49279, then 16256.
     */
    private short blendCmykChannel (short ink, short black)
    {
	int inki, ibi;

	inki = ink & 0xFFFF;
	ibi = black & 0xFFFF;

	inki = (inki * (0xFFFF - ibi) / 0xFFFF) + ibi;
	if ((inki += 0x80) > 0xFFFF)
	    inki = 0xFFFF;

	inki = 0xFFFF - inki;

	return (short)inki;
    }

    /**
     * A type 3 (SHORT) value fills the first two bytes of the 4-byte value field; the other two
     * are zero.
     */
    public void addShortTag (int n, short val)
      {
	ByteBuffer tag = newIfdEntry (n);
	tag.putShort ((short)n);
	tag.putShort ((short)3); // type
	tag.putInt (1);		// count
	tag.putShort (val);
	tag.putShort ((short)0);
      }

    public void addLongTag (int n, int val)
      {
	ByteBuffer tag = newIfdEntry (n);
	tag.putShort ((short)n);
	tag.putShort ((short)4); // type
	tag.putInt (1);		// count
	tag.putInt (val);
      }

    /**
     * num and den become two separate RATIONALs, each scaled by 10000, so 72.5 becomes
     * 725000/10000; the offset is read before newDataBuffer grows dataSize.
     */
    public void addRationalTag (int n, float num, float den)
      {
	ByteBuffer tag = newIfdEntry (n);
	tag.putShort ((short)n);
	tag.putShort ((short)5);	// type
	tag.putInt (2);			// count
	tag.putInt (dataSize + 8);	// value

	ByteBuffer dat = newDataBuffer (16);
	dat.putInt ((int) (num * 10000));
	dat.putInt (10000);
	dat.putInt ((int) (den * 10000));
	dat.putInt (10000);
      }

    public void addFractionTag (int n, int num, int den)
      {
	ByteBuffer tag = newIfdEntry (n);
	tag.putShort ((short)n);
	tag.putShort ((short)5);	// type
	tag.putInt (1);			// count
	tag.putInt (dataSize + 8);	// value

	ByteBuffer dat = newDataBuffer (8);
	dat.putInt (num);
	dat.putInt (den);
      }

    /**
     * Up to two values fit in the 4-byte field, padded with zeros; longer lists go to a data
     * buffer whose offset is written instead.
     */
    public void addShortArrayTag (int n, short vals[])
      {
	ByteBuffer tag = newIfdEntry (n);
	tag.putShort ((short)n);
	tag.putShort ((short)3);
	tag.putInt (vals.length);
	if (vals.length <= 2) {
	    int i;

	    for (i = 0; i < vals.length; i++)
		tag.putShort (vals[i]);
	    for (; i < 2; i++)
		tag.putShort ((short)0);
	} else {
	    tag.putInt (dataSize + 8);

	    ByteBuffer dat = newDataBuffer (vals.length * 2);
	    for (int i = 0; i < vals.length; i++)
		dat.putShort (vals[i]);
	}
      }

    /**
     * Inserts before the first entry with an equal or larger tag, so a repeated tag lands ahead of
     * the earlier one; the caller writes tag, type, count, value in order.
     */
    private ByteBuffer newIfdEntry (int tag)
      {
	ByteBuffer b = ByteBuffer.allocate (12);
	IfdEntry e = new IfdEntry (tag, b);
	b.order (ByteOrder.LITTLE_ENDIAN);

	int         pos = 0;
	Iterator    iter = entries.iterator ();

	if (iter != null)
	  {
	    while (iter.hasNext())
	      {
		IfdEntry ie = (IfdEntry) iter.next ();
		if (ie != null)
		  {
		    if (ie.tag >= tag)
			break;
		  }
		pos++;
	      }
	  }

	entries.add (pos, e);;

	return b;
      }

    private ByteBuffer newDataBuffer (int size)
      {
	ByteBuffer b;

	// Padding keeps every value, and the directory after them, on an even offset.
	if ((size % 2) == 1)
	    size++;
	b = ByteBuffer.allocate (size);
	b.order (ByteOrder.LITTLE_ENDIAN);
	dataBuffers.add (b);
	dataSize += size;
	return b;
      }

    private ByteBuffer buildFile ()
      {
	ByteBuffer b = ByteBuffer.allocate (8 + dataSize + 2 + entries.size () * 12 + 4);
	b.order (ByteOrder.LITTLE_ENDIAN);
	b.putShort ((short)0x4949);		// TIFF endianness
	b.putShort ((short)42);			// and magic
	// The directory follows all value data, so it starts at 8 + dataSize.
	b.putInt (dataSize + 8);		// offset to first IFD

	Iterator iter = dataBuffers.iterator ();
	if (iter != null)
	  {
	    while (iter.hasNext ())
	      {
		ByteBuffer ie = (ByteBuffer) iter.next ();
		if (ie != null)
		  {
		    ie.position (0);
		    b.put (ie);
		  }
	      }
	  }

	/*
	 * Write the TIFF directory.
	 */

	b.putShort ((short)entries.size ());

	iter = entries.iterator ();
	if (iter != null)
	  {
	    while (iter.hasNext ())
	      {
		ByteBuffer ie = null;
		IfdEntry ent = (IfdEntry) iter.next ();
		// The value field sits 8 bytes into an entry.
		if (ent.tag == 0x117)
		    stripByteCountsPos = b.position () + 8;
		else if (ent.tag == 0x8773)
		    iccOffset = b.position ();
                ie = ent.data;
		if (ie != null)
		  {
		    ie.position (0);
		    b.put (ie);
		  }
	      }
	  }
	// A zero next-directory offset marks this as the only directory.
	b.putInt (0);	// terminate

	return b;
      }
}

/* vi:set ts=8 sts=4 sw=4: */
