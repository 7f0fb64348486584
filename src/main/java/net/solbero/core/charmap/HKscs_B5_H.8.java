package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

// Segment decoders for HKSCS Big5; each maps a trail byte to a character through the
// Adobe CNS1 to UCS2 table and returns true when the input ended before the trail byte.
class HKscs_B5_H extends MBCSMap {

    /**
     * One shared table instance is used by every segment method.
     */
    private static final CharMap cns1Map =
            CharMaps.Adobe_CNS1_UCS2.getInstance();

    /**
     * Lead-byte segment Bb. The offset rises by one after 0x62 because trail 0x6B is handled on
     * its own and the run skips one index around it.
     */
    private boolean decodeSegmentBb(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        // The lead byte arrived with no trail byte after it. Write U+FFFD and return true so the
        // caller can tell a truncated sequence apart from a bad trail byte.
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        // The mask turns the signed Java byte into 0..255. Without it, trail bytes of 0x80 and
        // above would be negative and fall to the U+FFFD branch.
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            // Trail 0x6B is taken out of the run and sent to an index outside it.
            case 0x6B:cns1Map.getSingle(0x3160,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x63){
                    // For example, trail 0x40 gives 0x2FB1 + 0x40 = 0x2FF1, and 0x62 gives 0x3013.
                    cns1Map.getSingle((char)(0x2FB1+trailByte),target);
                }
                else if(trailByte>=0x63 && trailByte<0x6B){
                    // The offset is one higher than the range above, so trail 0x63 gives 0x3015
                    // and index 0x3014 is not produced here.
                    cns1Map.getSingle((char)(0x2FB2+trailByte),target);
                }
                else if(trailByte>=0x6C && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x2FB1+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xFF){
                    // The high trail range carries on the index run from the low range. Trail 0x7E
                    // gives 0x2FB1 + 0x7E = 0x302F, and 0xA1 gives 0x2F8F + 0xA1 = 0x3030. The
                    // offset drops by 0x22, which is the size of the gap between 0x7F and 0xA0.
                    cns1Map.getSingle((char)(0x2F8F+trailByte),target);
                }
                else{
                    // A trail byte outside both valid ranges is consumed and replaced by U+FFFD.
                    // The method still returns false, so only truncation is reported.
                    target.put('\ufffd');
                }
        }
        // This stays false on every path that read a trail byte.
        return error;
    }

    /**
     * Lead-byte segment Bc. Trail 0x68 is handled on its own, so the offset drops by one after it.
     */
    private boolean decodeSegmentBc(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            // Trail 0x68 goes to index 0x31EF instead of to the next index in the run.
            case 0x68:cns1Map.getSingle(0x31EF,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x68){
                    cns1Map.getSingle((char)(0x304E+trailByte),target);
                }
                else if(trailByte>=0x69 && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x304D+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xC3){
                    // Trail 0x7E gives 0x304D + 0x7E = 0x30CB, and 0xA1 gives 0x302B + 0xA1 =
                    // 0x30CC, so the index continues across the gap.
                    cns1Map.getSingle((char)(0x302B+trailByte),target);
                }
                else if(trailByte>=0xC3 && trailByte<0xFF){
                    // The offset rises by one from 0xC3 onward, so index 0x30EE is not produced by
                    // the run.
                    cns1Map.getSingle((char)(0x302C+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    /**
     * Lead-byte segment Bd has no explicit cases, only a one-step offset change at trail 0x75.
     */
    private boolean decodeSegmentBd(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        if(trailByte>=0x40 && trailByte<0x75){
            cns1Map.getSingle((char)(0x30EB+trailByte),target);
        }
        else if(trailByte>=0x75 && trailByte<0x7F){
            cns1Map.getSingle((char)(0x30EC+trailByte),target);
        }
        else if(trailByte>=0xA1 && trailByte<0xFF){
            // Trail 0x7E gives 0x30EC + 0x7E = 0x316A, and 0xA1 gives 0x30CA + 0xA1 = 0x316B.
            cns1Map.getSingle((char)(0x30CA+trailByte),target);
        }
        else{
            target.put('\ufffd');
        }
        return error;
    }

    /**
     * Lead-byte segment Be. Trail 0xB5 is handled on its own, and the offset changes again at 0xB6
     * and 0xFD.
     */
    private boolean decodeSegmentBe(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            // Trail 0xB5 goes to 0x30EE, the index left out of the Bc run.
            case 0xB5: cns1Map.getSingle(0x30EE,target); break;
            default:
            if(trailByte>=0x40 && trailByte<0x66){
                cns1Map.getSingle((char)(0x3189+trailByte),target);
            }
            else if(trailByte>=0x66 && trailByte<0x7F){
                cns1Map.getSingle((char)(0x318A+trailByte),target);
            }
            else if(trailByte>=0xA1 && trailByte<0xB5){
                cns1Map.getSingle((char)(0x3168+trailByte),target);
            }
            else if(trailByte>=0xB6 && trailByte<0xFD){
                // The offset drops by one after the explicit 0xB5 case, so trail 0xB6 gives
                // 0x321D.
                cns1Map.getSingle((char)(0x3167+trailByte),target);
            }
            else if(trailByte>=0xFD && trailByte<0xFF){
                // The offset rises back by one here, so trail 0xFD gives 0x3265.
                cns1Map.getSingle((char)(0x3168+trailByte),target);
            }
            else{
                target.put('\ufffd');
            }
        }
        return error;
    }

    /**
     * Lead-byte segment Bf is one unbroken run across both trail ranges.
     */
    private boolean decodeSegmentBf(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        if(trailByte>=0x40 && trailByte<0x7F){
            cns1Map.getSingle((char)(0x3227+trailByte),target);
        }
        else if(trailByte>=0xA1 && trailByte<0xFF){
            // Trail 0x7E gives 0x3227 + 0x7E = 0x32A5, and 0xA1 gives 0x3205 + 0xA1 = 0x32A6.
            cns1Map.getSingle((char)(0x3205+trailByte),target);
        }
        else{
            target.put('\ufffd');
        }
        return error;
    }

    /**
     * Lead-byte segment Bg. Trail 0x63 goes to an index outside the run, and the offset drops by
     * one after it.
     */
    private boolean decodeSegmentBg(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            case 0x63: cns1Map.getSingle(0x3264,target);break;
            default:
                if(trailByte>=0x40 && trailByte<0x63){
                    cns1Map.getSingle((char)(0x32C4+trailByte),target);
                }
                else if(trailByte>=0x64 && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x32C3+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xFF){
                    cns1Map.getSingle((char)(0x32A1+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    /**
     * Lead-byte segments Bh and Bi are each a single run. The high-range offset is 0x22 below the
     * low-range offset.
     */
    private boolean decodeSegmentBh(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        if(trailByte>=0x40 && trailByte<0x7F){
            cns1Map.getSingle((char)(0x3360+trailByte),target);
        }
        else if(trailByte>=0xA1 && trailByte<0xFF){
            cns1Map.getSingle((char)(0x333E+trailByte),target);
        }
        else{
            target.put('\ufffd');
        }
        return error;
    }

    /**
     * Same layout as Bh, one run of 0x9D trail codes starting at 0x343D.
     */
    private boolean decodeSegmentBi(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        if(trailByte>=0x40 && trailByte<0x7F){
            cns1Map.getSingle((char)(0x33FD+trailByte),target);
        }
        else if(trailByte>=0xA1 && trailByte<0xFF){
            cns1Map.getSingle((char)(0x33DB+trailByte),target);
        }
        else{
            target.put('\ufffd');
        }

        return error;
    }

    /**
     * Lead-byte segment Bj. Trails 0xC4-0xC6 go to scattered indices, and the offsets on both
     * sides of them differ by two.
     */
    private boolean decodeSegmentBj(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            // Trails 0xC4, 0xC5 and 0xC6 are handled here and are never reached by the range
            // checks below.
            case 0xC4: cns1Map.getSingle(0x3511,target); break;
            case 0xC5: cns1Map.getSingle(0x353D,target); break;
            case 0xC6: cns1Map.getSingle(0x3549,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x77){
                    cns1Map.getSingle((char)(0x349A+trailByte),target);
                }
                else if(trailByte>=0x77 && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x349B+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xC4){
                    cns1Map.getSingle((char)(0x3479+trailByte),target);
                }
                else if(trailByte>=0xC7 && trailByte<0xD2){
                    cns1Map.getSingle((char)(0x3477+trailByte),target);
                }
                else if(trailByte>=0xD2 && trailByte<0xD6){
                    cns1Map.getSingle((char)(0x3478+trailByte),target);
                }
                else if(trailByte>=0xD6 && trailByte<0xFF){
                    // Trail 0xD6 gives 0x3612 + 0xD6 = 0x36E8.
                    cns1Map.getSingle((char)(0x3612+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    /**
     * Lead-byte segment Bk. The explicit cases remove single trail bytes from the run, but the
     * offset stays the same on both sides of each one. This leaves the skipped indices unused.
     */
    private boolean decodeSegmentBk(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            // These five trail bytes go to indices far below the segment's own run.
            case 0x5F: cns1Map.getSingle(0x083A,target); break;
            case 0x66: cns1Map.getSingle(0x09FD,target); break;
            case 0xBD: cns1Map.getSingle(0x030D,target); break;
            case 0xC5: cns1Map.getSingle(0x016B,target); break;
            case 0xD5: cns1Map.getSingle(0x0860,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x5F){
                    cns1Map.getSingle((char)(0x3FCB+trailByte),target);
                }
                else if(trailByte>=0x60 && trailByte<0x66){
                    cns1Map.getSingle((char)(0x3FCB+trailByte),target);
                }
                else if(trailByte>=0x67 && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x3FCB+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xA9){
                    cns1Map.getSingle((char)(0x3FA9+trailByte),target);
                }
                else if(trailByte>=0xA9 && trailByte<0xAB){
                    // Trails 0xA9 and 0xAA go to 0x4946 and 0x4947, outside the run used for the
                    // rest of the high range.
                    cns1Map.getSingle((char)(0x489D+trailByte),target);
                }
                else if(trailByte>=0xAB && trailByte<0xBD){
                    cns1Map.getSingle((char)(0x3FA9+trailByte),target);
                }
                else if(trailByte>=0xBE && trailByte<0xC5){
                    cns1Map.getSingle((char)(0x3FA9+trailByte),target);
                }
                else if(trailByte>=0xC6 && trailByte<0xD5){
                    cns1Map.getSingle((char)(0x3FA9+trailByte),target);
                }
                else if(trailByte>=0xD6 && trailByte<0xFF){
                    cns1Map.getSingle((char)(0x3FA9+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    /**
     * Lead-byte segment Bl. Nine trail bytes are handled on their own. In the high range, the
     * offset drops by one after 0xBF and after 0xCD, but not after 0xA3 or 0xB8.
     */
    private boolean decodeSegmentBl(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            // Several of these go to consecutive indices 0x4948-0x494C, which lie outside the
            // segment run.
            case 0x48: cns1Map.getSingle(0x3E82,target); break;
            case 0x53: cns1Map.getSingle(0x4948,target); break;
            case 0x6E: cns1Map.getSingle(0x4949,target); break;
            case 0xA3: cns1Map.getSingle(0x494A,target); break;
            case 0xB8: cns1Map.getSingle(0x0C23,target); break;
            case 0xBF: cns1Map.getSingle(0x494B,target); break;
            case 0xCD: cns1Map.getSingle(0x494C,target); break;
            case 0xF3: cns1Map.getSingle(0x17E4,target); break;
            case 0xF9: cns1Map.getSingle(0x3E8E,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x48){
                    cns1Map.getSingle((char)(0x4068+trailByte),target);
                }
                else if(trailByte>=0x49 && trailByte<0x53){
                    cns1Map.getSingle((char)(0x4068+trailByte),target);
                }
                else if(trailByte>=0x54 && trailByte<0x6E){
                    cns1Map.getSingle((char)(0x4068+trailByte),target);
                }
                else if(trailByte>=0x6F && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x4068+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xA3){
                    cns1Map.getSingle((char)(0x4046+trailByte),target);
                }
                else if(trailByte>=0xA4 && trailByte<0xB8){
                    cns1Map.getSingle((char)(0x4046+trailByte),target);
                }
                else if(trailByte>=0xB9 && trailByte<0xBF){
                    cns1Map.getSingle((char)(0x4046+trailByte),target);
                }
                else if(trailByte>=0xC0 && trailByte<0xCD){
                    // The offset steps down by one here because 0xBF is handled by an explicit
                    // case.
                    cns1Map.getSingle((char)(0x4045+trailByte),target);
                }
                else if(trailByte>=0xCE && trailByte<0xF3){
                    cns1Map.getSingle((char)(0x4044+trailByte),target);
                }
                else if(trailByte>=0xF4 && trailByte<0xF9){
                    cns1Map.getSingle((char)(0x4044+trailByte),target);
                }
                else if(trailByte>=0xFA && trailByte<0xFF){
                    cns1Map.getSingle((char)(0x4044+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    /**
     * Lead-byte segment Bm. The offset drops by one after most of the explicit cases, so each
     * range below uses its own constant.
     */
    private boolean decodeSegmentBm(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            case 0x4A: cns1Map.getSingle(0x494D,target); break;
            case 0x4F: cns1Map.getSingle(0x212F,target); break;
            case 0x52: cns1Map.getSingle(0x494E,target); break;
            case 0x63: cns1Map.getSingle(0x494F,target); break;
            case 0x6C: cns1Map.getSingle(0x4001,target); break;
            case 0x6D: cns1Map.getSingle(0x4950,target); break;
            case 0x75: cns1Map.getSingle(0x4951,target); break;
            // Trails 0xB9, 0xE2 and 0xF1 go to low indices, while most of the other explicit cases
            // go to the 0x494D-0x4956 block.
            case 0xB9: cns1Map.getSingle(0x115F,target); break;
            case 0xCC: cns1Map.getSingle(0x4954,target); break;
            case 0xE2: cns1Map.getSingle(0x0C79,target); break;
            case 0xE3: cns1Map.getSingle(0x4955,target); break;
            case 0xEE: cns1Map.getSingle(0x4956,target); break;
            case 0xF1: cns1Map.getSingle(0x04C3,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x4A){
                    cns1Map.getSingle((char)(0x4103+trailByte),target);
                }
                else if(trailByte>=0x4B && trailByte<0x4F){
                    cns1Map.getSingle((char)(0x4102+trailByte),target);
                }
                else if(trailByte>=0x50 && trailByte<0x52){
                    cns1Map.getSingle((char)(0x4101+trailByte),target);
                }
                else if(trailByte>=0x53 && trailByte<0x63){
                    cns1Map.getSingle((char)(0x4100+trailByte),target);
                }
                else if(trailByte>=0x64 && trailByte<0x6C){
                    cns1Map.getSingle((char)(0x40FF+trailByte),target);
                }
                else if(trailByte>=0x6E && trailByte<0x75){
                    cns1Map.getSingle((char)(0x40FF+trailByte),target);
                }
                else if(trailByte>=0x76 && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x40FE+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xB9){
                    cns1Map.getSingle((char)(0x40DC+trailByte),target);
                }
                else if(trailByte>=0xBA && trailByte<0xBC){
                    cns1Map.getSingle((char)(0x40DB+trailByte),target);
                }
                else if(trailByte>=0xBC && trailByte<0xBE){
                    // Trails 0xBC and 0xBD go to 0x4952 and 0x4953, which fill the gap between the
                    // explicit cases at 0x75 and 0xCC.
                    cns1Map.getSingle((char)(0x4896+trailByte),target);
                }
                else if(trailByte>=0xBE && trailByte<0xCC){
                    cns1Map.getSingle((char)(0x40DA+trailByte),target);
                }
                else if(trailByte>=0xCD && trailByte<0xE2){
                    cns1Map.getSingle((char)(0x40DA+trailByte),target);
                }
                else if(trailByte>=0xE4 && trailByte<0xEE){
                    cns1Map.getSingle((char)(0x40D9+trailByte),target);
                }
                else if(trailByte>=0xEF && trailByte<0xF1){
                    cns1Map.getSingle((char)(0x40D8+trailByte),target);
                }
                else if(trailByte>=0xF2 && trailByte<0xFF){
                    cns1Map.getSingle((char)(0x40D8+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    /**
     * Lead-byte segment Bn. The offset drops by one after 0x49 and after 0xF2. The other explicit
     * cases do not change it.
     */
    private boolean decodeSegmentBn(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            case 0x49: cns1Map.getSingle(0x4957,target); break;
            case 0x6A: cns1Map.getSingle(0x4958,target); break;
            case 0xB7: cns1Map.getSingle(0x18BD,target); break;
            case 0xB8: cns1Map.getSingle(0x0CBD,target); break;
            case 0xBB: cns1Map.getSingle(0x0CA5,target); break;
            case 0xE3: cns1Map.getSingle(0x4959,target); break;
            case 0xF1: cns1Map.getSingle(0x0CCE,target); break;
            case 0xF2: cns1Map.getSingle(0x495A,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x49){
                    cns1Map.getSingle((char)(0x4197+trailByte),target);
                }
                else if(trailByte>=0x4A && trailByte<0x6A){
                    cns1Map.getSingle((char)(0x4196+trailByte),target);
                }
                else if(trailByte>=0x6B && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x4196+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xB7){
                    cns1Map.getSingle((char)(0x4174+trailByte),target);
                }
                else if(trailByte>=0xB9 && trailByte<0xBB){
                    cns1Map.getSingle((char)(0x4174+trailByte),target);
                }
                else if(trailByte>=0xBC && trailByte<0xE3){
                    cns1Map.getSingle((char)(0x4174+trailByte),target);
                }
                else if(trailByte>=0xE4 && trailByte<0xF1){
                    cns1Map.getSingle((char)(0x4174+trailByte),target);
                }
                else if(trailByte>=0xF3 && trailByte<0xFF){
                    // Trail 0xF3 gives 0x4173 + 0xF3 = 0x4266.
                    cns1Map.getSingle((char)(0x4173+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    /**
     * Lead-byte segment Bo. Most ranges follow one run. Trails 0xDE-0xDF and 0xED-0xEE go to the
     * 0x495D-0x4960 block.
     */
    private boolean decodeSegmentBo(ByteBuffer source, CharBuffer target) throws IOException{
        boolean error = false;
        if(!source.hasRemaining()){
            target.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0x00FF&source.get());
        switch(trailByte){
            case 0x52: cns1Map.getSingle(0x3D70,target); break;
            case 0x6D: cns1Map.getSingle(0x495B,target); break;
            case 0x6E: cns1Map.getSingle(0x429F,target); break;
            case 0x6F: cns1Map.getSingle(0x0E84,target); break;
            case 0x78: cns1Map.getSingle(0x495C,target); break;
            case 0xAA: cns1Map.getSingle(0x0120,target); break;
            case 0xDD: cns1Map.getSingle(0x1BA8,target); break;
            default:
                if(trailByte>=0x40 && trailByte<0x52){
                    cns1Map.getSingle((char)(0x4232+trailByte),target);
                }
                else if(trailByte>=0x53 && trailByte<0x6D){
                    cns1Map.getSingle((char)(0x4232+trailByte),target);
                }
                else if(trailByte>=0x70 && trailByte<0x78){
                    cns1Map.getSingle((char)(0x4231+trailByte),target);
                }
                else if(trailByte>=0x79 && trailByte<0x7F){
                    cns1Map.getSingle((char)(0x4230+trailByte),target);
                }
                else if(trailByte>=0xA1 && trailByte<0xAA){
                    cns1Map.getSingle((char)(0x420E+trailByte),target);
                }
                else if(trailByte>=0xAB && trailByte<0xDD){
                    cns1Map.getSingle((char)(0x420D+trailByte),target);
                }
                else if(trailByte>=0xDE && trailByte<0xE0){
                    // Trail 0xDE gives 0x487F + 0xDE = 0x495D, and 0xDF gives 0x495E.
                    cns1Map.getSingle((char)(0x487F+trailByte),target);
                }
                else if(trailByte>=0xE0 && trailByte<0xED){
                    cns1Map.getSingle((char)(0x420B+trailByte),target);
                }
                else if(trailByte>=0xED && trailByte<0xEF){
                    // Trail 0xED gives 0x4872 + 0xED = 0x495F, and 0xEE gives 0x4960.
                    cns1Map.getSingle((char)(0x4872+trailByte),target);
                }
                else if(trailByte>=0xEF && trailByte<0xFF){
                    // The offset drops by two after the pair 0xED-0xEE, so trail 0xEF gives 0x42F8
                    // and follows 0x42F7 from trail 0xEC.
                    cns1Map.getSingle((char)(0x4209+trailByte),target);
                }
                else{
                    target.put('\ufffd');
                }
        }
        return error;
    }

    @Override
    public String toString(){
        return "";
    }

}
