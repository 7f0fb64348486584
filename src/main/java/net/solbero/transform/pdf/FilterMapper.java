/*
 * Maps a numeric filter code to the TransformType factory that decodes it, throwing a
 * TransformException for any unknown code.
 */
package net.solbero.transform.pdf;

import net.solbero.core.TransformException;
import net.solbero.core.TransformFactory;
import net.solbero.core.TransformType;

public class FilterMapper {

	private FilterMapper() { }

	public static final TransformFactory fromCode(int code) throws TransformException {
		// Two runs of codes map to the same decoders; for example, 674 and 684 both give
		// DEFLATE_DECODE. 677 and 679 have no partner, and 680, 688 and 689 fall through to the
		// exception.
		switch (code) {
			case 677: return TransformType.JBIG2_DECODE;
			case 671: return TransformType.ASCIIHEX_DECODE;
			case 675: return TransformType.RUNLENGTH_DECODE;
			case 672: return TransformType.ASCII85_DECODE;
			case 678: return TransformType.DCT_DECODE;
			case 673: return TransformType.LZW_DECODE;
			case 674: return TransformType.DEFLATE_DECODE;
			case 676: return TransformType.CCITTFAX_DECODE;
			case 679: return TransformType.JPX_DECODE;
			case 682: return TransformType.ASCII85_DECODE;
			case 687: return TransformType.DCT_DECODE;
			case 683: return TransformType.LZW_DECODE;
			case 684: return TransformType.DEFLATE_DECODE;
			case 686: return TransformType.CCITTFAX_DECODE;
			case 685: return TransformType.RUNLENGTH_DECODE;
			case 681: return TransformType.ASCIIHEX_DECODE;
			case 690: return TransformType.DUMMY_TRANSFORM;
			default: throw new TransformException("ValueMap failed");
		}
	}

}
