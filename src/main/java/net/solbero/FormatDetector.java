/*
 * Identifies the format of a byte stream by comparing fixed signature tables with bytes at known
 * offsets. check(RandomAccessReader) runs detectors one after another in a fixed order, each of
 * which repositions the reader itself, and keeps the first non-null match, falling back to
 * UNKNOWN. Compound documents and executables are refined in a second step: an offset is read from
 * the header, then a CLSID or signature at that offset is stored in an instance field for the
 * narrower tests. When the matched format has storage access with an extended id, a transform is
 * attached to the stream, and a sink that is a FileFormatChecker may replace the format.
 * check(File) wraps this in opening and closing a file stream, and check(int[]) maps a 16-value
 * CLSID on its own to a format.
 */
package net.solbero;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import net.solbero.api.FileFormat;
import net.solbero.core.FileDataStream;
import net.solbero.core.FormatDescriptor;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.Storage;
import net.solbero.core.StorageProducingTransform;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.ParentedTransform;

/**
 * Detects data streams file format .
 *
 */
public final class FormatDetector {
	
	 //--check--
    /**
     * Returns StreamIdResult object for specified stream.
     *
     * @return StreamIdResult specified Stream
     */
	public final StreamIdResult check(RandomAccessReader dataStream)
	throws IOException {
		
		// Every path through the chain below assigns format, either a detector's match or UNKNOWN.
		FormatDescriptor format = null;
		
		// Order decides overlaps, because a stream matched by an earlier detector is never tested
		// by a later one. detectXml matches on a single leading byte and runs before detectFlash,
		// detectQuickTime, detectMetafile and detectTrueType, so a stream starting with that byte
		// is reported as XML. Each detector catches its own IOException. All of them return null
		// on a read failure except detectDosExe, which keeps a DOSEXE match, so a failure in one
		// detector simply moves on to the next.
		if( (format=detectCompound(dataStream))==null ){
			if( (format=detectPdf(dataStream))==null ){
				if( (format=detectFdf(dataStream))==null ){
					if( (format=detectRtf(dataStream))==null ){
						if( (format=detectDib(dataStream))==null ){
							if( (format=detectPhotoshop(dataStream))==null ){
							if( (format=detectTiff(dataStream))==null ){
								if( (format=detectZip(dataStream))==null ){
									if( (format=detectJpeg(dataStream))==null ){
										if( (format=detectJpeg2000(dataStream))==null ){
											if( (format=detectPng(dataStream))==null ){
												if( (format=detectDosExe(dataStream))==null ){
													if( (format=detectElf(dataStream))==null ){
														if( (format=detectWav(dataStream))==null ){														
													          if( (format=detectAiff(dataStream))==null ){
														         if( (format=detectXml(dataStream))==null ){
															         if( (format=detectFlash(dataStream))==null ){
													             		 // The three innermost ifs have no braces and each
													             		 // nests the next, so UNKNOWN is assigned only when
													             		 // detectQuickTime, detectMetafile and detectTrueType
													             		 // all return null.
													             		 if( (format=detectQuickTime(dataStream))==null )
													             		 if( (format=detectMetafile(dataStream))==null )
													             		 if( (format=detectTrueType(dataStream))==null )
														            	 format = (FormatDescriptor) FileFormat.UNKNOWN;
														  } } }   } } } } } } } } } } } } } }
		
		// Only formats that have both a storage access object and an extended id go through the
		// transform step. Every other format is returned with no sink and no transform.
		if(format.getStorageAccess()!=null){			
			if(format.hasExtendedId() ){
				
				// The transform must implement both StreamConsumingTransform and
				// StorageProducingTransform, or the casts below throw ClassCastException. It is
				// handed the same reader the detectors used, so the reader's position is wherever
				// the last detector left it.
				ParentedTransform t = format.getStorageAccess().newTransform();
				Storage s = null;
				if(t!=null){
					((StreamConsumingTransform)t).setSource(dataStream);
					s = ((StorageProducingTransform) t).getSink();
					// A null sink leaves the signature-based format unchanged, but the transform
					// is still returned in the result.
					if(s!=null){
						// Only a sink that is itself a FileFormatChecker can refine the format.
						// Its check() result replaces the signature-based one, and the sink is
						// returned either way.
						if(s instanceof FileFormatChecker){
							format = (FormatDescriptor)((FileFormatChecker)s).check();
							
						}
					}
				}
				// s is null here when the transform is null or produced no sink, and t itself may
				// be null.
				return new StreamIdResult(format, s, t);
			}
		}				
		// Reached when the format has no storage access or no extended id.
		return new StreamIdResult(format, null, null);
	}

	//--check--
	/**
	 * Return format corresponding signature.
	 * @param id CLSID
	 */
	public final FileFormat check(int[] id){
		
		// Any length other than 16, including an empty array, yields UNKNOWN before any table is
		// compared. A null array throws NullPointerException at id.length.
		if (id.length!=16) {
			return FileFormat.UNKNOWN;
		}

		// The CLSID tables are all distinct, so the order of these comparisons does not change the
		// result. EXCEL8 and POWERPOINT8 each accept two tables, the same pairs that detectExcel8
		// and detectPowerPoint8 use.
		if (Arrays.equals(id,WORD8_CLSID)) {
			return FileFormat.WORD8;
		} 
		if (Arrays.equals(id,EXCEL8_CLSID)) {
			return FileFormat.EXCEL8;
		} 
		if (Arrays.equals(id,EXCEL8_ALT_CLSID)) {
			return FileFormat.EXCEL8;
		} 
		if (Arrays.equals(id,POWERPOINT8_CLSID)) {
			return FileFormat.POWERPOINT8;
		} 
		if (Arrays.equals(id,POWERPOINT8_ALT_CLSID)) {
			return FileFormat.POWERPOINT8;
		} 
		if (Arrays.equals(id,PACKAGER_CLSID)) {
			return FileFormat.PACKAGER;
		} 
		if (Arrays.equals(id,OUTLOOK_ATTACHMENT_CLSID)) {
			return FileFormat.OUTLOOKATTACHMENT;
		} 
		if (Arrays.equals(id,PAINTBRUSH_CLSID)) {
			return FileFormat.PAINTBRUSH;
		} 
		if (Arrays.equals(id,FLASH_EMBEDDED_CLSID)) {
			return FileFormat.FLASHEMBEDDED;
		} 
		if (Arrays.equals(id,VISIO3_CLSID)) {
			return FileFormat.VISIO3;
		} 
		if (Arrays.equals(id,VISIO4_CLSID)) {
			return FileFormat.VISIO4;
		} 
		if (Arrays.equals(id,VISIO5_CLSID)) {
			return FileFormat.VISIO5;
		} 
		if (Arrays.equals(id,VISIO6_CLSID)) {
			return FileFormat.VISIO6;
		} 
		if (Arrays.equals(id,VISIO7_CLSID)) {
			return FileFormat.VISIO7;
		} 

		// Any 16-value id that matches no table is treated as a generic compound document. This
		// mirrors detectCompound, where a matching signature with an unrecognised root CLSID also
		// yields DOCFILE.
		return FileFormat.DOCFILE;
		
	}
	
	//--check--
	/**
	 * Returns StreamIdResult object for specified stream.
	 *
	 * @param fSourceFile
	 *            The File object from which to create a StreamIdResult.
	 * @return StreamIdResult A StreamIdResult object to check file format.
	 */
	public final StreamIdResult check(File fSourceFile) {

		// Declared outside the try so that the finally block can close it.
		FileDataStream fs = null;

		// An IOException from opening the file or from check(fs) yields an UNKNOWN result instead
		// of propagating. Exceptions that are not IOException, such as a ClassCastException from
		// the transform step, still propagate after the finally block has run.
		try {
			fs = new FileDataStream(fSourceFile);
			// The finally block closes fs after this call returns its value. The sink and
			// transform in the returned result were therefore attached to a stream that is already
			// closed when the caller receives them.
			return check(fs);
			
		} catch (IOException e) {
			// Same fallback constant the detector chain uses, with no sink and no transform.
			return new StreamIdResult(net.solbero.api.FileFormat.UNKNOWN, null, null);
		}
		finally {

			try {

				// fs is null only when the FileDataStream constructor threw.
				if (fs != null) {
					fs.close();
				}

			} catch (IOException e) {
				// A close failure is printed and swallowed, so it never changes the result that
				// was already chosen.
				e.printStackTrace();
			}

		}

	}
	
	/**
     * 
     * Try detecting the document type. Updates the internal members
     * accordingly.
     * 
     */
	private FormatDescriptor detectCompound(RandomAccessReader dataStream) {
		
		// format becomes DOCFILE once the signature matches and is then narrowed by the CLSID
		// tests. f receives each narrower test's result.
		FormatDescriptor format = null;
		FormatDescriptor f = null;
				
		try {
			
			// Each detector seeks to offset 0 itself, because the previous detector may have left
			// the reader anywhere.
			dataStream.setPosition(0L);
			
			// OLE_SIGNATURE contains values above 0x7F, so the bytes are read with getUnsignedByte
			// to be comparable with the table.
			int data[] = new int[OLE_SIGNATURE.length];
			
			for (int i = 0; i < data.length; i++) {
				data[i] = dataStream.getUnsignedByte();
			}
			
			// On a mismatch the method returns null at once, and rootClsid keeps whatever an
			// earlier call left in it.
			if (java.util.Arrays.equals(data,OLE_SIGNATURE)) {
				format = (FormatDescriptor) FileFormat.DOCFILE;
			}
			else         	
				return format;	
			
			// Must run before the CLSID tests below, because those compare the rootClsid field
			// this call fills and do not read the stream themselves. If this read throws, the
			// catch returns null and the DOCFILE match is dropped.
			readRootClsid(dataStream);
			
			// Always true at this point, since a mismatch has already returned.
			if(format!=null){
							
			// Tests run in order and the first match returns. The tables are distinct, so at most
			// one test can match, and if none does, format stays DOCFILE.
			if( (f=detectWord8(dataStream))!=null ){
				format=f;							
				return format;
			}				
			if( (f=detectExcel8(dataStream))!=null ){
				format=f;							
				return format;
			} 				
			if( (f=detectPowerPoint8(dataStream))!=null ){
				format=f;							
				return format;
			} 				
			if( (f=detectPackager(dataStream))!=null ){
				format=f;							
				return format;
			} 				
			if( (f=detectOutlookAttachment(dataStream))!=null ){
				format=f;							
				return format;
			} 				
			if( (f=detectPaintbrush(dataStream))!=null ){
				format=f;							
				return format;
			} 				
			if( (f=detectFlashEmbedded(dataStream))!=null ){
				format=f;							
				return format;
			} 				
			if( (f=detectVisio3(dataStream))!=null ){
				format=f;							
				return format;
			} 				
			if( (f=detectVisio4(dataStream))!=null ){
				format=f;							
				return format;
			} 				
			if( (f=detectVisio5(dataStream))!=null ){
				format=f;							
				return format;
			} 			
			if( (f=detectVisio6(dataStream))!=null ){
				format=f;							
				return format;
			} 			
			// The last test has no early return, so a miss falls through to the DOCFILE return
			// below.
			if( (f=detectVisio7(dataStream))!=null ){
				format=f;							
			} 				
		}
		return format;
		
		} catch (IOException e) {
			// Any IOException is reported as no match, so check moves on to detectPdf.
			return null;
		}
	}	

	/**
	 * Try detecting if file is Microsoft Word 8 document.
	 */
	private FormatDescriptor detectWord8(RandomAccessReader dataStream)throws IOException {
		
        // Reads only the rootClsid field filled by readRootClsid; the dataStream parameter is not
        // used. If the field is still null, Arrays.equals returns false and the result is null.
        FormatDescriptor format = null;

        if (Arrays.equals(rootClsid,WORD8_CLSID))	  
        	format = (FormatDescriptor) FileFormat.WORD8;  
        
        return format;
               
   }

	/**
	 * Try detecting if file is Microsoft Excel 8 document.
	 */
	private FormatDescriptor detectExcel8(RandomAccessReader dataStream) throws IOException {

        FormatDescriptor format = null;

        // Either of the two Excel tables gives EXCEL8. They cannot both match, so the second test
        // never overrides a different result.
        if (java.util.Arrays.equals(rootClsid,EXCEL8_CLSID))
        	format = (FormatDescriptor) FileFormat.EXCEL8;
        
        if (java.util.Arrays.equals(rootClsid,EXCEL8_ALT_CLSID))
        	format = (FormatDescriptor) FileFormat.EXCEL8;
       
        return format;
        
    }

	/**
	 * Try detecting if file is Microsoft PowerPoint 8 document.
	 */
	private FormatDescriptor detectPowerPoint8(RandomAccessReader dataStream) throws IOException {	
		
        FormatDescriptor format = null;

        // Same two-table test as detectExcel8. The two PowerPoint tables differ only in their
        // first value.
        if (java.util.Arrays.equals(rootClsid,POWERPOINT8_CLSID))
        	format = (FormatDescriptor) FileFormat.POWERPOINT8;
        
        if (java.util.Arrays.equals(rootClsid,POWERPOINT8_ALT_CLSID))
        	format = (FormatDescriptor) FileFormat.POWERPOINT8;
      
        return format;
        
    }

	/**
	 * Try detecting if file is Microsoft Package document.
	 */
	private FormatDescriptor detectPackager(RandomAccessReader dataStream) throws IOException {

        FormatDescriptor format = null;

        // One table comparison against the rootClsid field, with the same null handling as
        // detectWord8.
        if (java.util.Arrays.equals(rootClsid,PACKAGER_CLSID))
        	format = (FormatDescriptor) FileFormat.PACKAGER;
      
        return format;
        
    }

	/**
	 * Try detecting if file is Microsoft Outlook attachment.
	 */
	private FormatDescriptor detectOutlookAttachment(RandomAccessReader dataStream) throws IOException {

        FormatDescriptor format = null;

        // One table comparison against rootClsid; a null field or a mismatch leaves null.
        if (java.util.Arrays.equals(rootClsid,OUTLOOK_ATTACHMENT_CLSID))
        	format = (FormatDescriptor) FileFormat.OUTLOOKATTACHMENT;
        
        return format;
        
    }

	/**
	 * Try detecting if file is Microsoft Paintbrush document.
	 */
	private FormatDescriptor detectPaintbrush(RandomAccessReader dataStream) throws IOException {
		
        FormatDescriptor format = null;

        // One table comparison against rootClsid; a null field or a mismatch leaves null.
        if (java.util.Arrays.equals(rootClsid,PAINTBRUSH_CLSID))
        	format = (FormatDescriptor) FileFormat.PAINTBRUSH;
    
        return format;
        
    }

	/**
	 * Try detecting if file is Flash embedded.
	 */
	private FormatDescriptor detectFlashEmbedded(RandomAccessReader dataStream) throws IOException {
		
        FormatDescriptor format = null;

        // FLASH_EMBEDDED_CLSID shares none of the trailing values of the Word-style tables, but it
        // is compared the same way, all 16 values against rootClsid.
        if (java.util.Arrays.equals(rootClsid,FLASH_EMBEDDED_CLSID))
        	format = (FormatDescriptor) FileFormat.FLASHEMBEDDED;    
       
        return format;
        
    }

	/**
	 * Try detecting if file is Visio3 document.
	 */
	private FormatDescriptor detectVisio3(RandomAccessReader dataStream) throws IOException {
		
        FormatDescriptor format = null;

        // The five Visio tests differ only in the table they compare. VISIO3_CLSID to VISIO7_CLSID
        // differ only in their first value, so any other change to that value gives no Visio
        // match.
        if (java.util.Arrays.equals(rootClsid,VISIO3_CLSID))
        	format = (FormatDescriptor) FileFormat.VISIO3;  
        
        return format;
                
    }

	/**
	 * Try detecting if file is Visio4 document.
	 */
	private FormatDescriptor detectVisio4(RandomAccessReader dataStream) throws IOException {

        FormatDescriptor format = null;

        if (java.util.Arrays.equals(rootClsid,VISIO4_CLSID))
        	format = (FormatDescriptor) FileFormat.VISIO4;   
        
        return format;
        
    }

	/**
	 * Try detecting if file is Visio5 document.
	 */
	private FormatDescriptor detectVisio5(RandomAccessReader dataStream) throws IOException {

        FormatDescriptor format = null;

        if (java.util.Arrays.equals(rootClsid,VISIO5_CLSID))
        	format = (FormatDescriptor) FileFormat.VISIO5;   
     
        return format;
        
    }

	/**
	 * Try detecting if file is Visio6 document.
	 */
	private FormatDescriptor detectVisio6(RandomAccessReader dataStream) throws IOException {

        FormatDescriptor format = null;

        if (java.util.Arrays.equals(rootClsid,VISIO6_CLSID))
        	format = (FormatDescriptor) FileFormat.VISIO6;  
       
        return format;
        
    }

	/**
	 * Try detecting if file is Visio7 document.
	 */
	private FormatDescriptor detectVisio7(RandomAccessReader dataStream) throws IOException {

        FormatDescriptor format = null;

        if (java.util.Arrays.equals(rootClsid,VISIO7_CLSID))
        	format = (FormatDescriptor) FileFormat.VISIO7; 
        
        return format;
   }

	/**
	 * Try detecting if file is Pdf document.
	 */
	private FormatDescriptor detectPdf(RandomAccessReader dataStream) {

        FormatDescriptor format = null;
        
        int data[];
        
        try {
   	                     	
		    // Reads start at offset 0 regardless of where the previous detector stopped.
		    dataStream.setPosition(0);
		
    		data = new int[PDF_HEADER.length];
    		
    	    for (int i = 0; i < data.length; i++) {
    			// The tables read with getByte, here and in the other single-signature detectors,
    			// hold only values up to 0x7F, so they match whether or not getByte's result is
    			// signed. Tables with higher values, such as OLE_SIGNATURE, JPEG_HEADER and
    			// PNG_HEADER, are read with getUnsignedByte.
    			data[i] = dataStream.getByte();
    		}
    
    		// The marker test below can only set PDF, never clear it, so a header match stands
    		// when the marker differs.
    		if (java.util.Arrays.equals(data,PDF_HEADER)) 
    			format = (FormatDescriptor) FileFormat.PDF;   
    		
        	
    		//--------------
    		
          	dataStream.setPosition(65);
    		
    		// PDF_MARKER has 8 values, so bytes 65 to 72 are compared. Either the header or this
    		// marker alone is enough for PDF.
    		data = new int[PDF_MARKER.length];
    		
    	    for (int i = 0; i < data.length; i++) {
    			data[i] = dataStream.getByte();
    		}
    
    		if (java.util.Arrays.equals(data,PDF_MARKER)) {
    			format = (FormatDescriptor) FileFormat.PDF;
    		}
    		
        	return format;
        	
        } catch (IOException e) {
            // An IOException at either step returns null, so a header match is discarded if
            // reading the marker throws.
            return null;
        }
                
    }
	
	 /**
     * Try detecting if file is Fdf document.
     */
    private FormatDescriptor detectFdf(RandomAccessReader dataStream)  {
                
        FormatDescriptor format = null;
        
        int data[];        
        
        try {
        	
            // Same two-step test as detectPdf: FDF_HEADER at offset 0, then FDF_MARKER at offset
            // 65. Either alone gives FDF.
            dataStream.setPosition(0);
            
            data = new int[FDF_HEADER.length];
            
            for (int i = 0; i < data.length; i++) {
                data[i] = dataStream.getByte();
            }

            if (java.util.Arrays.equals(data, FDF_HEADER)) {
            	format = (FormatDescriptor) FileFormat.FDF;
            }
            
            //---------------
            
          	dataStream.setPosition(65);
    		
    		data = new int[FDF_MARKER.length];
    		
    	    for (int i = 0; i < data.length; i++) {
    			data[i] = dataStream.getByte();
    		}
    
    		if (java.util.Arrays.equals(data,FDF_MARKER)) {
    			format = (FormatDescriptor) FileFormat.FDF;
    		}
            
        } catch (IOException e) {
            // As in detectPdf, a throw while reading the marker discards an FDF header match
            // already made.
            return null;		
        }		
        
        return format;
        
    }

    /**
     * Try detecting if file is Rich Text Format.
     */
    private FormatDescriptor detectRtf(RandomAccessReader dataStream)  {
                
        FormatDescriptor format = null;
        
        int data[];
        
        try {
        	
            dataStream.setPosition(0);
            
            data = new int[RTF_HEADER.length];
            
            for (int i = 0; i < data.length; i++) {
                data[i] = dataStream.getByte();
            }

            // Only the header at offset 0 is tested, and all RTF_HEADER.length values must be
            // equal.
            if (java.util.Arrays.equals(data, RTF_HEADER)) {
            	format = (FormatDescriptor) FileFormat.RTF;
            } 
                  
        } catch (IOException e) {
            return null;		
        }		
        
        return format;
        
    }
	
    /**
     * Try detecting if file is Bitmap Format
     */
    private FormatDescriptor detectDib(RandomAccessReader dataStream)  {
                
        FormatDescriptor format = null;
        
        int data[];
        
        try {
        	
            dataStream.setPosition(0);
            
            data = new int[DIB_HEADER.length];
            
            for (int i = 0; i < data.length; i++) {
                data[i] = dataStream.getByte();
            }

            // DIB_HEADER has only two values, so any stream starting with those two bytes is
            // reported as DIB. Photoshop, TIFF and every later detector are not tried for it.
            if (java.util.Arrays.equals(data, DIB_HEADER)) {
            	format = (FormatDescriptor) FileFormat.DIB;                
            } 
                  
        } catch (IOException e) {
            return null;		
        }		
       
        return format;
        
    }

    /**
     * Try detecting if file is Adobe Photoshop Format
     */
    private FormatDescriptor detectPhotoshop(RandomAccessReader dataStream)  {
                
        FormatDescriptor format = null;
        
        int data[];
        
        try {
        	
            dataStream.setPosition(0);
            
            data = new int[PHOTOSHOP_HEADER.length];
            
            for (int i = 0; i < data.length; i++) {
                data[i] = dataStream.getByte();
            }

            // Four values at offset 0 must all equal PHOTOSHOP_HEADER.
            if (java.util.Arrays.equals(data, PHOTOSHOP_HEADER)) {
              	format = (FormatDescriptor) FileFormat.PHOTOSHOP;                  
            } 
       
        } catch (IOException e) {
            return null;		
        }		
        
        return format;
        
    }
      
    /**
     * Try detecting if file is Tiff Format
     */
    private FormatDescriptor detectTiff(RandomAccessReader dataStream)  {
                
        FormatDescriptor format = null;
        
        int data[];
        
        try {
        	
            dataStream.setPosition(0);
            
            data = new int[TIFF_LE_HEADER.length];
            
            for (int i = 0; i < data.length; i++) {
                data[i] = dataStream.getByte();
            }

            // The little-endian and big-endian tables are both compared at offset 0, and either
            // one gives TIFF.
            if (java.util.Arrays.equals(data, TIFF_LE_HEADER)) {
                format = (FormatDescriptor) FileFormat.TIFF; 
            } 
            
            //------------------
            
            dataStream.setPosition(0);
            
            // The reader is rewound so the second table is compared with the same leading bytes,
            // not the four that follow.
            data = new int[TIFF_BE_HEADER.length];
            
            for (int i = 0; i < data.length; i++) {
                data[i] = dataStream.getByte();
            }

            if (java.util.Arrays.equals(data, TIFF_BE_HEADER)) {
                format = (FormatDescriptor) FileFormat.TIFF; 
            } 
                  
        } catch (IOException e) {
            return null;		
        }		
        
        return format;
        
    }

     /**
     * Try detecting if file is Zip Format
     */
    private FormatDescriptor detectZip(RandomAccessReader dataStream)  {
                
        FormatDescriptor format = null;
        
        int data[];
        
        try {
        	
            dataStream.setPosition(0);
            
            data = new int[ZIP_HEADER.length];
            
            for (int i = 0; i < data.length; i++) {
                data[i] = dataStream.getByte();
            }

            // All four values at offset 0 must equal ZIP_HEADER; a mismatch or read failure leaves
            // null.
            if (java.util.Arrays.equals(data, ZIP_HEADER)) {
               	format = (FormatDescriptor) FileFormat.ZIP;                  
            } 
                 
        } catch (IOException e) {
            return null;		
        }		
        
        return format;
        
    }
    
    /**
     * Try detecting if file is Jpeg Format
     */
      private FormatDescriptor detectJpeg(RandomAccessReader dataStream)  {
                
        FormatDescriptor format = null;
        
        int data[];
        
        try {
            
        	dataStream.setPosition(0);
        	
            data = new int[JPEG_HEADER.length];
            
            for (int i = 0; i < data.length; i++) {
                // JPEG_HEADER has values above 0x7F, so it is read with getUnsignedByte, while the
                // JFIF marker below has none and uses getByte.
                data[i] = dataStream.getUnsignedByte();
            }

            if (java.util.Arrays.equals(data, JPEG_HEADER)) {
                format = (FormatDescriptor) FileFormat.JPEG;                  
            } 
            
    		//----------------
            
            dataStream.setPosition(6);

            // A JFIF_MARKER match at bytes 6 to 9 gives JPEG even when the header test failed. A
            // stream whose leading bytes differ from JPEG_HEADER can therefore still be JPEG.
            data = new int[JFIF_MARKER.length];
            
            for (int i = 0; i < data.length; i++) {
                data[i] = dataStream.getByte();
            }

            if (java.util.Arrays.equals(data, JFIF_MARKER)) {
                format = (FormatDescriptor) FileFormat.JPEG;                  
            } 
                   
        } catch (IOException e) {
            return null;		
        }		
        
        return format;
        
    }

      /**
       * Try detecting if file is Jpeg2000 Format
       */
        private FormatDescriptor detectJpeg2000(RandomAccessReader dataStream)  {
                  
          FormatDescriptor format = null;
          
          int data[];
          
          try {
              
          	dataStream.setPosition(0);
          	
              // All 12 values of JPEG2000_HEADER must match at offset 0, read unsigned.
              data = new int[JPEG2000_HEADER.length];
              
              for (int i = 0; i < data.length; i++) {
                  data[i] = dataStream.getUnsignedByte();
              }

              if (java.util.Arrays.equals(data, JPEG2000_HEADER)) {
                  format = (FormatDescriptor) FileFormat.JPEG2000;                  
              } 
                     
          } catch (IOException e) {
              return null;		
          }		
          
          return format;
          
      }
    
     /**
       * Try detecting if file is Png Format
       */
      private FormatDescriptor detectPng(RandomAccessReader dataStream)  {
                
        FormatDescriptor format = null;
        
        int data[];
        
        try {
            
        	dataStream.setPosition(0);
        	
            // PNG_HEADER has 8 values and is read unsigned because its first value is above 0x7F.
            data = new int[PNG_HEADER.length];
            
            for (int i = 0; i < data.length; i++) {
                data[i] = dataStream.getUnsignedByte();
            }

            if (java.util.Arrays.equals(data, PNG_HEADER)) {
                format = (FormatDescriptor) FileFormat.PNG;                  
            } 
                   
        } catch (IOException e) {
            return null;		
        }		
        
        return format;
        
    }
       
      /**
       * Try detecting if file is DOS or Windows Exe Format
       */
        private FormatDescriptor detectDosExe(RandomAccessReader dataStream)  {
                  
          FormatDescriptor format = null;
          
          int data[];
          
          try {
              
          	dataStream.setPosition(0);
          	
              data = new int[DOS_EXE_HEADER.length];
              
              for (int i = 0; i < data.length; i++) {
                  data[i] = dataStream.getByte();
              }

              if (java.util.Arrays.equals(data, DOS_EXE_HEADER)) {
                  format = (FormatDescriptor) FileFormat.DOSEXE; 
              } 
              
              // The PE signature is read only after a DOS_EXE_HEADER match, and detectWindowsExe
              // is reached only under the same condition. As a result, it always compares the
              // bytes just read for this stream.
              if (format!=null) {
                  readPeSignature(dataStream);
              } 
              
              if(format!=null){
               FormatDescriptor windowsFormat;
               // A PE signature at the offset stored in the DOS header upgrades the result to
               // WINDOWSEXE; otherwise DOSEXE stands. For a stored offset of 128, bytes 128 and
               // 129 decide.
               if( (windowsFormat=detectWindowsExe(dataStream))!=null )
            	   return windowsFormat;
              }
                 
          } catch (IOException e) {
              // If reading the PE offset or the PE signature fails, a DOSEXE match already made is
              // kept. Otherwise null is returned.
              return format;		
          }		          
          
          return format;
          
      }
       
        /**
         * Try detecting if file is Windows Exe Format
         */
          private FormatDescriptor detectWindowsExe(RandomAccessReader dataStream) throws IOException {
                              
            FormatDescriptor format = null;
            
            // Compares the peSignatureBytes field filled by readPeSignature; the dataStream
            // parameter is not used. A null field compares unequal and gives null.
            if(Arrays.equals(peSignatureBytes,PE_SIGNATURE))  {
            	format = (FormatDescriptor) FileFormat.WINDOWSEXE;
            }
              
          	return format;
          	
        }
          
          /**
           * Try detecting if file is Elf Format
           */
            private FormatDescriptor detectElf(RandomAccessReader dataStream)  {
                      
              FormatDescriptor format = null;
              
              int data[];
              
              try {
                  
              	dataStream.setPosition(0);
              	
                  data = new int[ELF_HEADER.length];
                  
                  for (int i = 0; i < data.length; i++) {
                      data[i] = dataStream.getByte();
                  }

                  // Four values at offset 0 must all equal ELF_HEADER.
                  if (java.util.Arrays.equals(data, ELF_HEADER)) {
                      format = (FormatDescriptor) FileFormat.ELFEXE;
                  } 
                         
              } catch (IOException e) {
                  return null;		
              }		
              
              return format;
              
          }
        
          /**
           * Try detecting if file is Wav Format
           */
            private FormatDescriptor detectWav(RandomAccessReader dataStream)  {
                      
              FormatDescriptor format = null;
              
              int data[];
              
              try {
                                
                 dataStream.setPosition(0);
                  
                  data = new int[RIFF_HEADER.length];
                  
                  for (int i = 0; i < data.length; i++) {
                      data[i] = dataStream.getByte();
                  }

                  // Either the RIFF header at offset 0 or the WAVE marker at offset 8 alone gives
                  // WAV; the two are not both required.
                  if (java.util.Arrays.equals(data, RIFF_HEADER)) {
                      format = (FormatDescriptor) FileFormat.WAV;
                  } 
                   
                  //----------------------
                  
                  dataStream.setPosition(8);
                  
                  // Bytes 8 to 11 are compared with WAVE_MARKER. A read failure here returns null
                  // even after a header match.
                  data = new int[WAVE_MARKER.length];
                  
                  for (int i = 0; i < data.length; i++) {
                      data[i] = dataStream.getByte();
                  }

                  if (java.util.Arrays.equals(data, WAVE_MARKER)) {
                      format = (FormatDescriptor) FileFormat.WAV;
                  } 
                           
              } catch (IOException e) {
                  return null;		
              }		
              
              return format;
              
          }

            /**
             * Try detecting if file is Aiff Format
             */
              private FormatDescriptor detectAiff(RandomAccessReader dataStream)  {
                        
                FormatDescriptor format = null;
                
                int data[];
                
                try {
                                  
                   dataStream.setPosition(0);
                    
                    data = new int[FORM_HEADER.length];
                    
                    for (int i = 0; i < data.length; i++) {
                        data[i] = dataStream.getByte();
                    }

                    // Same either-or test as detectWav, with FORM_HEADER at offset 0 and
                    // AIFF_MARKER at bytes 8 to 11.
                    if (java.util.Arrays.equals(data, FORM_HEADER)) {
                        format = (FormatDescriptor) FileFormat.AIFF;
                    } 
                     
                    //----------------------
                    
                    dataStream.setPosition(8);
                    
                    data = new int[AIFF_MARKER.length];
                    
                    for (int i = 0; i < data.length; i++) {
                        data[i] = dataStream.getByte();
                    }

                    if (java.util.Arrays.equals(data, AIFF_MARKER)) {
                        format = (FormatDescriptor) FileFormat.AIFF;
                    } 
                             
                } catch (IOException e) {
                    return null;		
                }		
                
                return format;
                
            }

            /**
             * Try detecting if file is Xml Format
             */
              private FormatDescriptor detectXml(RandomAccessReader dataStream)  {
                        
                FormatDescriptor format = null;
                
                int data[];
                
                try {
                 	
                    dataStream.setPosition(0);
            
                    data = new int[XML_HEADER.length];
                    
                    for (int i = 0; i < data.length; i++) {
                        data[i] = dataStream.getByte();
                    }

                    // XML_HEADER holds a single value, so the test is one byte at offset 0. Any
                    // stream starting with it is XML, and the later Flash, QuickTime, metafile and
                    // TrueType detectors are not tried.
                    if (java.util.Arrays.equals(data, XML_HEADER)) {
                        format = (FormatDescriptor) FileFormat.XML;
                    }
                        
                } catch (IOException e) {
                    return null;		
                }		
                
                return format;
                
            }

            /**
             * Try detecting if file is Flash Format
             */
              private FormatDescriptor detectFlash(RandomAccessReader dataStream)  {
                        
                FormatDescriptor format = null;
                
                int data[];
                
                try {
                 	
                    dataStream.setPosition(0);
            
					// Every table below has four values compared at offset 0, with a rewind before
					// each. Any match sets FLASH, and later tests can only set FLASH again.
					dataStream.setPosition(0);
        		
	        		data = new int[FLASH_SIG_FWS.length];
	        		
	        	    for (int i = 0; i < data.length; i++) {
	        			data[i] = dataStream.getByte();
	        		}
	        
	        		if (java.util.Arrays.equals(data, FLASH_SIG_FWS))  
	        			format = (FormatDescriptor) FileFormat.FLASH;   
	        		
	              	dataStream.setPosition(0);
					
					data = new int[FLASH_SIG_CWS.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getByte();
					}
					
					if (java.util.Arrays.equals(data, FLASH_SIG_CWS)) 
						format = (FormatDescriptor) FileFormat.FLASH;   
					
					//--------------
					
				  	dataStream.setPosition(0);
					
					data = new int[FLASH_SIG_ZWS.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getByte();
					}
					
					if (java.util.Arrays.equals(data, FLASH_SIG_ZWS)) 
						format = (FormatDescriptor) FileFormat.FLASH;   
						
				  	dataStream.setPosition(0);
					
					data = new int[FLASH_SIG_FLV.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getByte();
					}
					
					if (java.util.Arrays.equals(data, FLASH_SIG_FLV)) 
						format = (FormatDescriptor) FileFormat.FLASH;   
					
				  	dataStream.setPosition(0);
					
					data = new int[FLASH_SIG_SWF4.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getByte();
					}
					
					if (java.util.Arrays.equals(data, FLASH_SIG_SWF4)) 
						format = (FormatDescriptor) FileFormat.FLASH;   
					
				  	dataStream.setPosition(0);
					
					data = new int[FLASH_SIG_SWF5.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getByte();
					}
					
					if (java.util.Arrays.equals(data, FLASH_SIG_SWF5)) 
						format = (FormatDescriptor) FileFormat.FLASH;   
					
				  	dataStream.setPosition(0);

					data = new int[FLASH_SIG_SWF6.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getByte();
					}
					
					if (java.util.Arrays.equals(data, FLASH_SIG_SWF6)) 
						format = (FormatDescriptor) FileFormat.FLASH;    
					
				  	dataStream.setPosition(0);
					
					data = new int[FLASH_SIG_SWF7.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getByte();
					}
					
					if (java.util.Arrays.equals(data, FLASH_SIG_SWF7)) 
						format = (FormatDescriptor) FileFormat.FLASH;
					
				  	dataStream.setPosition(0);
					
					data = new int[FLASH_SIG_SWF8.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getByte();
					}
					
					if (java.util.Arrays.equals(data, FLASH_SIG_SWF8))  
						format = (FormatDescriptor) FileFormat.FLASH;   
									
				  	dataStream.setPosition(0);
					
					data = new int[FLASH_SIG_SWF9.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getByte();
					}
					
					if (java.util.Arrays.equals(data, FLASH_SIG_SWF9)) 
						format = (FormatDescriptor) FileFormat.FLASH;    
					
				  	dataStream.setPosition(0);
					
					data = new int[FLASH_SIG_SWF10.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getByte();
					}
					
					if (java.util.Arrays.equals(data, FLASH_SIG_SWF10)) 
						format = (FormatDescriptor) FileFormat.FLASH;   
					
					dataStream.setPosition(0);
					
					data = new int[FLASH_SIG_SWF11.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getByte();
					}
					
					if (java.util.Arrays.equals(data, FLASH_SIG_SWF11)) 
						format = (FormatDescriptor) FileFormat.FLASH;   
				
				  	dataStream.setPosition(0);
					
					data = new int[FLASH_SIG_SWF12.length];
							
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getByte();
					}
							
					if (java.util.Arrays.equals(data, FLASH_SIG_SWF12)) 
						format = (FormatDescriptor) FileFormat.FLASH;    
							
					dataStream.setPosition(0);
					
					data = new int[FLASH_SIG_SWF13.length];
									
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getByte();
					}
									
					if (java.util.Arrays.equals(data, FLASH_SIG_SWF13)) 
						format = (FormatDescriptor) FileFormat.FLASH;   
					
                    
                } catch (IOException e) {
                    // A read failure at any of the comparisons discards earlier matches and
                    // returns null.
                    return null;		
                }		
                
                return format;
                
            }

             
             /**
              * Try detecting an enhanced metafile (EMR_HEADER record with the " EMF" signature at
              * offset 40) or a Windows metafile (placeable header, or a memory/disk metafile header
              * of nine words).
              */
                private FormatDescriptor detectMetafile(RandomAccessReader dataStream)  {
                  // The caller's byte order is saved and restored in finally. The little-endian
                  // reads here therefore do not carry over into later detectors or into the
                  // transform step in check.
                  boolean bigOrder = dataStream.getBigByteOrder();
                  try {
                    dataStream.setBigByteOrder(false);
                    dataStream.setPosition(0);
                    // The first four bytes, read as a little-endian unsigned int, decide between
                    // the EMF test and the placeable WMF test.
                    long first = dataStream.getUnsignedInt();
                    // EMF needs EMF_HEADER_TYPE here and EMF_SIGNATURE as the unsigned int at
                    // offset 40. A first value of 1 without that signature falls through to the
                    // WMF tests. There the bytes 01 00 00 00 give type 1 but headerSize 0, so no
                    // WMF match results.
                    if (first == EMF_HEADER_TYPE) {
                      dataStream.setPosition(40);
                      if (dataStream.getUnsignedInt() == EMF_SIGNATURE) {
                        return (FormatDescriptor) FileFormat.EMF;
                      }
                    }
                    // A placeable key alone gives WMF; nothing after it is checked.
                    if (first == WMF_PLACEABLE_KEY) {
                      return (FormatDescriptor) FileFormat.WMF;
                    }
                    // Without a placeable key, the first six bytes are re-read as three
                    // little-endian shorts. For example, bytes 01 00 09 00 00 03 give type 1,
                    // headerSize 9 and version 0x300, which is WMF.
                    dataStream.setPosition(0);
                    int type = dataStream.getUnsignedShort();
                    int headerSize = dataStream.getUnsignedShort();
                    int version = dataStream.getUnsignedShort();
                    if ((type == 1 || type == 2) && headerSize == 9 && (version == 0x300 || version == 0x100)) {
                      return (FormatDescriptor) FileFormat.WMF;
                    }
                  } catch (IOException e) {
                    // Any IOException yields null, and the finally block still restores the byte
                    // order.
                    return null;
                  } finally {
                    dataStream.setBigByteOrder(bigOrder);
                  }
                  // Reached when no EMF or WMF test matched.
                  return null;
                }

             /**
              * Try detecting a TrueType font (sfnt version 0x00010000 or 'true') with a table count
              * that fits its table directory.
              */
                private FormatDescriptor detectTrueType(RandomAccessReader dataStream)  {
                  boolean bigOrder = dataStream.getBigByteOrder();
                  try {
                    // The fields tested here are big-endian. The caller's order is restored in
                    // finally, as in detectMetafile.
                    dataStream.setBigByteOrder(true);
                    dataStream.setPosition(0);
                    long version = dataStream.getUnsignedInt();
                    // numTables is the unsigned short directly after the version, at offset 4.
                    int numTables = dataStream.getUnsignedShort();
                    // numTables must be 1 to 255, and the stream must hold 12 bytes plus 16 per
                    // table; for 10 tables that is 12 + 160 = 172 bytes. The size test is
                    // evaluated only when the version and count tests pass, and 16L makes the
                    // product a long.
                    if ((version == 0x00010000L || version == TRUETYPE_TAG) && numTables > 0 && numTables < 256
                        && dataStream.getSize() >= 12 + 16L * numTables) {
                      return (FormatDescriptor) FileFormat.TTF;
                    }
                  } catch (IOException e) {
                    return null;
                  } finally {
                    dataStream.setBigByteOrder(bigOrder);
                  }
                  return null;
                }

             /**
              * Try detecting if file is QuickTime Format
              */
                private FormatDescriptor detectQuickTime(RandomAccessReader dataStream)  {
                          
                  FormatDescriptor format = null;
                  
                  int data[];
                  
                  try {
                      
                    dataStream.setPosition(0);
                    
                    // All six tags are compared with bytes 4 to 7, each after a rewind to offset
                    // 4.
                    dataStream.setPosition(4);
                    
                    data = new int[QT_MOOV_ATOM.length];
                    
                    for (int i = 0; i < data.length; i++) {
                        data[i] = dataStream.getUnsignedByte();
                    }

                    // Any one of the six tags gives QUICKTIME, and later tests can only set the
                    // same value.
                    if (java.util.Arrays.equals(data, QT_MOOV_ATOM)) {
                        format = (FormatDescriptor) FileFormat.QUICKTIME;
                    } 
                    
				  	dataStream.setPosition(4);					
					
					data = new int[QT_MDAT_ATOM.length];
			
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getUnsignedByte();
					}
			
					if (java.util.Arrays.equals(data,QT_MDAT_ATOM)) 
						format = (FormatDescriptor) FileFormat.QUICKTIME; 
					
				  	dataStream.setPosition(4);
					
					data = new int[QT_PNOT_ATOM.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getUnsignedByte();
					}
					
					if (java.util.Arrays.equals(data,QT_PNOT_ATOM)) 
						format = (FormatDescriptor) FileFormat.QUICKTIME;  
					
				  	dataStream.setPosition(4);
					
					data = new int[QT_MOOV_ALT_ATOM.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getUnsignedByte();
					}
					
					if (java.util.Arrays.equals(data,QT_MOOV_ALT_ATOM)) 
						format = (FormatDescriptor) FileFormat.QUICKTIME;   
					
				  	dataStream.setPosition(4);
					
					data = new int[QT_FTYP_ATOM.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getUnsignedByte();
					}
					
					if (java.util.Arrays.equals(data,QT_FTYP_ATOM)) 
						format = (FormatDescriptor) FileFormat.QUICKTIME;  
					
				  	dataStream.setPosition(4);
					
					data = new int[QT_WIDE_ATOM.length];
					
					for (int i = 0; i < data.length; i++) {
						data[i] = dataStream.getUnsignedByte();
					}
					
					if (java.util.Arrays.equals(data, QT_WIDE_ATOM)) 
						format = (FormatDescriptor) FileFormat.QUICKTIME;  
        						                    
                      } catch (IOException e) {
                          // A read failure at any comparison discards earlier matches and returns
                          // null.
                          return null;		
                      }		
                      
                      return format;
                      
                  }
                
                /**
                 * Fills the rootClsid field with the 16 unsigned bytes of the root entry's CLSID,
                 * which detectWord8 to detectVisio7 then compare. It returns the same array, and
                 * detectCompound ignores that return value. The sector index is unsigned and the
                 * arithmetic is done in long, so even 4294967295 gives a position near 2.2e12
                 * without overflow. For index 0, the CLSID is read from offset 592.
                 */
                private int[] readRootClsid(RandomAccessReader dataStream) throws IOException {
                	
                	long sectorIndex = readDirectorySectorIndex(dataStream);
            		
                	// CLSID of the root directory entry, 80 bytes into the first directory sector (512-byte sectors after the header)
                	dataStream.setPosition((sectorIndex+1)*512L+80);
            		
            		// A new array is created on each call, so a previous stream's CLSID is
            		// replaced rather than partly overwritten.
            		rootClsid= new int[16];

            		for (int i = 0; i < rootClsid.length; i++)
            	        rootClsid[i] = dataStream.getUnsignedByte();

            		return rootClsid;
            		
            	}
                
                /**
                 * Seeks to the offset stored at byte 60 and reads two bytes with getByte into the
                 * peSignatureBytes field for detectWindowsExe. The stored offset is used as an
                 * absolute position in the stream.
                 */
                private int[] readPeSignature(RandomAccessReader dataStream) throws IOException {
                                	
                	long headerOffset = readPeHeaderOffset(dataStream);
                	
                	dataStream.setPosition(headerOffset);

                	peSignatureBytes= new int[2];

            		for (int i = 0; i < peSignatureBytes.length; i++)
            			peSignatureBytes[i] = dataStream.getByte();

            		return peSignatureBytes;
            		
            	}
                
                /**
                 * Returns the unsigned 32-bit value at offset 48 as a long, in the reader's
                 * current byte order. detectCompound calls it first in the chain, before any
                 * detector changes that order.
                 */
                private long readDirectorySectorIndex(RandomAccessReader dataStream) throws IOException {
            		
            		dataStream.setPosition(48);
            		
            		long sectorIndex = dataStream.getUnsignedInt();
            		
            		return sectorIndex;
            		
            	}
                
                 /**
                  * Returns the unsigned 32-bit value at offset 60 as a long, in the reader's
                  * current byte order. readPeSignature uses it as the absolute position of the
                  * signature.
                  */
                 private long readPeHeaderOffset(RandomAccessReader dataStream) throws IOException {
           		
            		dataStream.setPosition(60);
            		
            		long headerOffset = dataStream.getUnsignedInt();
            		
            		return headerOffset;
            		
            	}
    
	//--Constants--
	
	/**
	 * Magic number mark the header of compound document.
	 */
	private static int[] OLE_SIGNATURE = { 0xD0, 0xCF, 0x11, 0xE0, 0xA1, 0xB1,
			0x1A, 0xE1 };

	/**
	 * CLSID of MS Word 8 document.
	 */
	private static int[] WORD8_CLSID = { 
			0x06, 0x09, 0x0002, 0x00, 0x00,
			0x00, 0x00, 0x00, 0xC0, 0x00, 
			0x00, 0x00, 0x00, 0x00, 0x00, 0x46 };

	/**
	 * CLSID of MS Excel 8 document.
	 */
	private static int[] EXCEL8_CLSID = { 
			0x20, 0x08, 0x0002, 0x00, 0x00,
			0x00, 0x00, 0x00, 0xC0, 0x00, 
			0x00, 0x00, 0x00, 0x00, 0x00, 0x46 };

	/**
	 * Alternative CLSID of MS Excel 8 document.
	 */
	private static int[] EXCEL8_ALT_CLSID = { 
			0x21, 0x08, 0x0002, 0x00, 0x00,
			0x00, 0x00, 0x00, 0xC0, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x46 };

	/**
	 * CLSID of MS PowerPoint 8 document.
	 */
	private static int[] POWERPOINT8_CLSID = { 
			0x10, 0x8D, 0x81, 0x64, 0x9B,
			0x4F, 0xCF, 0x11, 0x86, 0xEA, 
			0x00, 0xAA, 0x00, 0xB9, 0x29, 0xE8 };

	/**
	 * Alternative CLSID of MS PowerPoint 8 document.
	 */
	private static int[] POWERPOINT8_ALT_CLSID = { 
			0x11, 0x8D, 0x81, 0x64, 0x9B,
			0x4F, 0xCF, 0x11, 0x86, 0xEA, 
			0x00, 0xAA, 0x00, 0xB9, 0x29, 0xE8 };

	/**
	 * CLSID of a package.
	 */
	private static int[] PACKAGER_CLSID = { 
			0x0C, 0x00, 0x0003, 0x00, 0x00,
			0x00, 0x00, 0x00, 0xC0, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x46 };

	/**
	 * CLSID of an Outlook attachment.
	 */
	private static int[] OUTLOOK_ATTACHMENT_CLSID = {
			0x31, 0xF0, 0x0006, 0x00, 0x00,
			0x00, 0x00, 0x00, 0xC0, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x46 };

	/**
	 * CLSID of Paintbrush document.
	 */
	private static int[] PAINTBRUSH_CLSID = { 
			0x0A, 0x00, 0x0003, 0x00, 0x00,
			0x00, 0x00, 0x00, 0xC0, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x46 };

	/**
	 * CLSID Flash document.
	 */
	private static int[] FLASH_EMBEDDED_CLSID = {
			0x6E, 0xDB, 0x7C, 0xD2, 0x6D, 0xAE, 
			0xCF, 0x11, 0x96, 0xB8, 0x44, 0x45, 
			0x53, 0x54, 0x00, 0x00 };

	/**
	 * MS Visio drawing 3.x document
	 */
	private static int[] VISIO3_CLSID = { 
			0x01, 0x1A, 0x0002, 0x00, 0x00,
			0x00, 0x00, 0x00, 0xC0, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x46 };

	/**
	 * MS Visio drawing 4.x document
	 */
	private static int[] VISIO4_CLSID = { 
			0x11, 0x1A, 0x0002, 0x00, 0x00,
			0x00, 0x00, 0x00, 0xC0, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x46 };

	/**
	 * MS Visio drawing 5.x document
	 */
	private static int[] VISIO5_CLSID = { 
			0x12, 0x1A, 0x0002, 0x00, 0x00,
			0x00, 0x00, 0x00, 0xC0, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x46 };

	/**
	 * MS Visio drawing 6.x document
	 */
	private static int[] VISIO6_CLSID = {
			0x13, 0x1A, 0x0002, 0x00, 0x00,
			0x00, 0x00, 0x00, 0xC0, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x46 };

	/**
	 * MS Visio drawing 7.x document
	 */
	private static int[] VISIO7_CLSID = { 
			0x14, 0x1A, 0x0002, 0x00, 0x00,
			0x00, 0x00, 0x00, 0xC0, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x46 };

	/**
	 * Set by readRootClsid on each signature match in detectCompound and read by the CLSID tests.
	 * As per-instance state written during check, it is shared by concurrent check calls on one
	 * instance.
	 */
	private int[] rootClsid;

	/**
	 * Set by readPeSignature after a DOS_EXE_HEADER match, and read only by detectWindowsExe
	 * within the same detectDosExe call.
	 */
	private int[] peSignatureBytes;
		
	/**
	 * RTF header.
	 */
	private static int[] RTF_HEADER = { 0x7B, 0x5C, 0x72, 0x74, 0x66 };

	/**
	 * DIB header.
	 */
	private static int[] DIB_HEADER = { 0x42, 0x4D };
	
    /**
     * Photoshop header.
     */
    private static int[] PHOTOSHOP_HEADER = { 0x38, 0x42, 0x50, 0x53 };
        
    /**
     * Tiff header.
     */
    private static int[] TIFF_LE_HEADER = { 0x49, 0x49, 0x2A, 0x0 };
    /**
     * Compared at offset 0 after TIFF_LE_HEADER. Both tables have four values and either gives
     * TIFF.
     */
    private static int[] TIFF_BE_HEADER = { 0x4D, 0x4D, 0x0, 0x2A };

    /**
     * Zip header.
     */
    private static int[] ZIP_HEADER = { 0x50, 0x4B, 0x03, 0x04 };
       
    /**
     * Pdf header.
     */
    private static int[] PDF_HEADER = { 0x25, 0x50, 0x44, 0x46, 0x2D };
    /**
     * Compared with bytes 65 to 72 in detectPdf, independently of PDF_HEADER.
     */
    private static int[] PDF_MARKER = { 0x50, 0x44, 0x46, 0x20, 0x43, 0x41, 0x52, 0x4F };
    
    /**
     * Fdf header.
     */
    private static int[] FDF_HEADER = { 0x25, 0x46, 0x44, 0x46, 0x2D };
    /**
     * Compared with bytes 65 to 72 in detectFdf, independently of FDF_HEADER.
     */
    private static int[] FDF_MARKER = { 0x46, 0x44, 0x46, 0x20, 0x43, 0x41, 0x52, 0x4F };
        
    /**
     * Jpeg header.
     */
    private static int[] JPEG_HEADER = { 0xFF, 0xD8, 0xFF, 0xE0 };
    /**
     * Compared with bytes 6 to 9 in detectJpeg. Its values stay below 0x80, so it is read with
     * getByte.
     */
    private static int[] JFIF_MARKER = { 0x4A, 0x46, 0x49, 0x46 };
    
    /**
     * Jpeg2000 header.
     */
    private static int[] JPEG2000_HEADER = { 0x00, 0x00, 0x00, 0x0C, 0x6A, 0x50, 0x20, 0x20, 0x0D, 0x0A, 0x87, 0x0A };
    
    /**
     * Png header.
     */
    private static int[] PNG_HEADER = { 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A};
    
    /**
     * DOS exe header.
     */
    private static int[] DOS_EXE_HEADER = { 0x4D, 0x5A };
        
    /**
     * Compared with the two bytes at the offset stored at byte 60, and only after DOS_EXE_HEADER
     * has matched.
     */
    private static int[] PE_SIGNATURE = { 0x50, 0x45 };
     
    /**
     * Elf exe header.
     */
    private static int[] ELF_HEADER = { 0x7F, 0x45, 0x4c, 0x46 };

    /**
     * Wav header.
     */
    private static int[] RIFF_HEADER = { 0x52, 0x49, 0x46, 0x46 };
    /**
     * Compared with bytes 8 to 11 in detectWav.
     */
    private static int[] WAVE_MARKER = { 0x57, 0x41, 0x56, 0x45 };
 
    /**
     * Aiff header.
     */
    private static int[] FORM_HEADER = { 0x46, 0x4F, 0x52, 0x4D };
    /**
     * Compared with bytes 8 to 11 in detectAiff.
     */
    private static int[] AIFF_MARKER = { 0x41, 0x49, 0x46, 0x46 };
    
    /**
     * Metafile and font signatures, read as little-endian (EMF, WMF) or big-endian (TrueType) values.
     */
    private static final long EMF_HEADER_TYPE = 1L;
    /**
     * Compared with the little-endian unsigned int at offset 40, only when the first int equals
     * EMF_HEADER_TYPE.
     */
    private static final long EMF_SIGNATURE = 0x464D4520L;
    /**
     * Compared with the first little-endian unsigned int; a match alone gives WMF.
     */
    private static final long WMF_PLACEABLE_KEY = 0x9AC6CDD7L;
    /**
     * Accepted in place of 0x00010000 as the big-endian unsigned int at offset 0.
     */
    private static final long TRUETYPE_TAG = 0x74727565L;

    /**
     * Xml header.
     */
    private static int[] XML_HEADER = { 0x3C };
         
    /**
     * Flash header.
     */
    private static int[] FLASH_SIG_FWS = { 0x43, 0x57, 0x53, 0x04 };
    /**
     * Every Flash table has four values compared at offset 0. The tables starting with 0x43 and
     * those starting with 0x46 each vary only in their last value, from 0x04 to 0x0A.
     */
    private static int[] FLASH_SIG_CWS = { 0x43, 0x57, 0x53, 0x05 };
    private static int[] FLASH_SIG_ZWS = { 0x43, 0x57, 0x53, 0x06 };
    private static int[] FLASH_SIG_FLV = { 0x43, 0x57, 0x53, 0x07 };
    private static int[] FLASH_SIG_SWF4 = { 0x43, 0x57, 0x53, 0x08 };
    private static int[] FLASH_SIG_SWF5 = { 0x43, 0x57, 0x53, 0x09 };
    private static int[] FLASH_SIG_SWF6 = { 0x43, 0x57, 0x53, 0x0a };
    
    private static int[] FLASH_SIG_SWF7 = { 0x46, 0x57, 0x53, 0x04 };
    private static int[] FLASH_SIG_SWF8 = { 0x46, 0x57, 0x53, 0x05 };
    private static int[] FLASH_SIG_SWF9 = { 0x46, 0x57, 0x53, 0x06 };
    private static int[] FLASH_SIG_SWF10 = { 0x46, 0x57, 0x53, 0x07 };
    private static int[] FLASH_SIG_SWF11 = { 0x46, 0x57, 0x53, 0x08 };
    private static int[] FLASH_SIG_SWF12 = { 0x46, 0x57, 0x53, 0x09 };
    private static int[] FLASH_SIG_SWF13 = { 0x46, 0x57, 0x53, 0x0A };
    
	/**
	 * QuickTime header.
	 */
    private static int[] QT_MOOV_ATOM = { 0x73, 0x6B, 0x69, 0x70 };
    /**
     * Like QT_MOOV_ATOM, compared with bytes 4 to 7 in detectQuickTime and read with
     * getUnsignedByte.
     */
    private static int[] QT_MDAT_ATOM = { 0x6D, 0x64, 0x61, 0x74 };
    private static int[] QT_PNOT_ATOM = { 0x70, 0x6E, 0x6F, 0x74 }; 
    private static int[] QT_MOOV_ALT_ATOM = { 0x6D, 0x6F, 0x6F, 0x76 }; 
    private static int[] QT_FTYP_ATOM = { 0x66, 0x74, 0x79, 0x70 };
    private static int[] QT_WIDE_ATOM = { 0x77, 0x69, 0x64, 0x65 };
   
}
