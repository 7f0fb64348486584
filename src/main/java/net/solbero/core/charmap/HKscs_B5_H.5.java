package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

// Decoding routines for the HKSCS Big5 CMap, backed by the Adobe-CNS1 to UCS-2 map.
// Each routine reads one trail byte; an unmapped byte yields U+FFFD.
class HKscs_B5_H extends MBCSMap{
    /**
     * One Adobe-CNS1 to UCS-2 map is shared by every instance, so all lookups resolve through the
     * same CID table.
     */
    private static final CharMap cns1Map = CharMaps.Adobe_CNS1_UCS2.getInstance();

    private boolean decodeMixedPlaneOne(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr = false;
        // A lead byte at the very end of input still produces one U+FFFD, and the true result
        // reports the short sequence.
        if(!src.hasRemaining()){
            trg.put('\uFFFD');
            return true;
        }

        // The mask keeps the byte in 0..255, so the unsigned range checks below work for values
        // 0x80 and up. Without it, for example, 0xA1 would read as a negative number.
        short bb = (short)(src.get() & 0xFF);

        // Single cases handle trail bytes whose CID breaks the running arithmetic. The default
        // branch covers the runs. A trail byte must be checked here before it reaches the ranges
        // below.
        switch(bb){
          case 0x43: cns1Map.getSingle(0x48E5,trg); break;
          case 0x5F: cns1Map.getSingle(0x48E6,trg); break;
          case 0x63: cns1Map.getSingle(0x48E7,trg); break;
          case 0x68: cns1Map.getSingle(0x3EB6,trg); break;
          case 0x69: cns1Map.getSingle(0x48EA,trg); break;
          case 0x6A: cns1Map.getSingle(0x3EB7,trg); break;
          case 0x71: cns1Map.getSingle(0x3EB8,trg); break;
          case 0x72: cns1Map.getSingle(0x48F1,trg); break;
          case 0x73: cns1Map.getSingle(0x3EB9,trg); break;
          case 0x79: cns1Map.getSingle(0x48F5,trg); break;
          case 0x7A: cns1Map.getSingle(0x3EBC,trg); break;
          case 0x7B: cns1Map.getSingle(0x48F6,trg); break;
          case 0x7C: cns1Map.getSingle(0x3EBD,trg); break;
          case 0x7D: cns1Map.getSingle(0x48F7,trg); break;
          case 0x7E: cns1Map.getSingle(0x3EBE,trg); break;
          case 0xA3: cns1Map.getSingle(0x48F8,trg); break;
          case 0xA9: cns1Map.getSingle(0x728,trg); break;
          case 0xAA: cns1Map.getSingle(0x3EC5,trg); break;
          case 0xAB: cns1Map.getSingle(0x48FB,trg); break;
          case 0xAE: cns1Map.getSingle(0x48FC,trg); break;
          case 0xB4: cns1Map.getSingle(0x3ECB,trg); break;
          case 0xB5: cns1Map.getSingle(0x48FF,trg); break;
          case 0xB8: cns1Map.getSingle(0x4900,trg); break;
          case 0xB9: cns1Map.getSingle(0x3ECE,trg); break;
          case 0xBC: cns1Map.getSingle(0x3ECF,trg); break;
          case 0xC6: cns1Map.getSingle(0x4908,trg); break;
          case 0xCD: cns1Map.getSingle(0x3ED9,trg); break;
          case 0xD2: cns1Map.getSingle(0x490D,trg); break;
          case 0xD3: cns1Map.getSingle(0x3EDC,trg); break;
          case 0xEF: cns1Map.getSingle(0x24B6,trg); break;
          case 0xF2: cns1Map.getSingle(0x4912,trg); break;
          case 0xFB: cns1Map.getSingle(0x4916,trg); break;
          case 0xFC: cns1Map.getSingle(0x3EFC,trg); break;
          case 0xFD: cns1Map.getSingle(0x1806,trg); break;
          case 0xFE: cns1Map.getSingle(0x3EFE,trg); break;
            default: {
                // Each range adds the trail byte to a base. The base drops by one after a gap so
                // the CIDs stay consecutive. For example, 0x62 gives 0x3EB3 and 0x64 gives
                // 0x3E50+0x64=0x3EB4, skipping 0x63, which is a single case.
                if(bb>=0x40 && bb<0x43){
                    cns1Map.getSingle((char)(0x3E51+bb),trg);
                }else if(bb>=0x44 && bb<0x5F){
                    cns1Map.getSingle((char)(0x3E51+bb),trg);
                }else if(bb>=0x60 && bb<0x63){
                    cns1Map.getSingle((char)(0x3E51+bb),trg);
                }else if(bb>=0x64 && bb<0x66){
                    cns1Map.getSingle((char)(0x3E50+bb),trg);
                }else if(bb>=0x66 && bb<0x68){
                    // This base switches to a second CID run near 0x48E8. For example, 0x66 gives
                    // 0x48E8 and 0x67 gives 0x48E9, sitting next to the single cases 0x48E7 and
                    // 0x48EA.
                    cns1Map.getSingle((char)(0x4882+bb),trg);
                }else if(bb>=0x6B && bb<0x71){
                    cns1Map.getSingle((char)(0x4880+bb),trg);
                }else if(bb>=0x74 && bb<0x77){
                    cns1Map.getSingle((char)(0x487E+bb),trg);
                }else if(bb>=0x77 && bb<0x79){
                    cns1Map.getSingle((char)(0x3E43+bb),trg);
                }else if(bb>=0xA1 && bb<0xA3){
                    cns1Map.getSingle((char)(0x3E1E+bb),trg);
                }else if(bb>=0xA4 && bb<0xA7){
                    cns1Map.getSingle((char)(0x3E1D+bb),trg);
                }else if(bb>=0xA7 && bb<0xA9){
                    cns1Map.getSingle((char)(0x4852+bb),trg);
                }else if(bb>=0xAC && bb<0xAE){
                    cns1Map.getSingle((char)(0x3E1A+bb),trg);
                }else if(bb>=0xAF && bb<0xB2){
                    cns1Map.getSingle((char)(0x3E19+bb),trg);
                }else if(bb>=0xB2 && bb<0xB4){
                    cns1Map.getSingle((char)(0x484B+bb),trg);
                }else if(bb>=0xB6 && bb<0xB8){
                    cns1Map.getSingle((char)(0x3E16+bb),trg);
                }else if(bb>=0xBA && bb<0xBC){
                    cns1Map.getSingle((char)(0x4847+bb),trg);
                }else if(bb>=0xBD && bb<0xBF){
                    cns1Map.getSingle((char)(0x4846+bb),trg);
                }else if(bb>=0xBF && bb<0xC1){
                    cns1Map.getSingle((char)(0x3E11+bb),trg);
                }else if(bb>=0xC1 && bb<0xC4){
                    cns1Map.getSingle((char)(0x4844+bb),trg);
                }else if(bb>=0xC4 && bb<0xC6){
                    cns1Map.getSingle((char)(0x3E0E+bb),trg);
                }else if(bb>=0xC7 && bb<0xCB){
                    cns1Map.getSingle((char)(0x3E0D+bb),trg);
                }else if(bb>=0xCB && bb<0xCD){
                    cns1Map.getSingle((char)(0x483E+bb),trg);
                }else if(bb>=0xCE && bb<0xD0){
                    cns1Map.getSingle((char)(0x483D+bb),trg);
                }else if(bb>=0xD0 && bb<0xD2){
                    cns1Map.getSingle((char)(0x3E0A+bb),trg);
                }else if(bb>=0xD4 && bb<0xD6){
                    cns1Map.getSingle((char)(0x483A+bb),trg);
                }else if(bb>=0xD6 && bb<0xD8){
                    cns1Map.getSingle((char)(0x3E07+bb),trg);
                }else if(bb>=0xD8 && bb<0xDA){
                    cns1Map.getSingle((char)(0x4838+bb),trg);
                }else if(bb>=0xDA && bb<0xEF){
                    cns1Map.getSingle((char)(0x3E05+bb),trg);
                }else if(bb>=0xF0 && bb<0xF2){
                    cns1Map.getSingle((char)(0x3E05+bb),trg);
                }else if(bb>=0xF3 && bb<0xF6){
                    cns1Map.getSingle((char)(0x3E04+bb),trg);
                }else if(bb>=0xF6 && bb<0xF9){
                    cns1Map.getSingle((char)(0x481D+bb),trg);
                }else if(bb>=0xF9 && bb<0xFB){
                    cns1Map.getSingle((char)(0x3E01+bb),trg);
                }else{
                    trg.put('\uFFFD');
                }
            }
        }
        return werr;
    }

    private boolean decodeMixedPlaneTwo(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr = false;
        if(!src.hasRemaining()){
            trg.put('\uFFFD');
            return true;
        }

        short bb = (short)(src.get() & 0xFF);

        // Same layout as plane one, with its own single cases and offset runs.
        switch(bb){
          case 0x43: cns1Map.getSingle(0x4917,trg); break;
          case 0x48: cns1Map.getSingle(0x4918,trg); break;
          case 0x60: cns1Map.getSingle(0x3511,trg); break;
          case 0x66: cns1Map.getSingle(0x3945,trg); break;
          case 0x70: cns1Map.getSingle(0x491D,trg); break;
          case 0xB5: cns1Map.getSingle(0x491E,trg); break;
          case 0xBB: cns1Map.getSingle(0x491F,trg); break;
          case 0xBF: cns1Map.getSingle(0x4920,trg); break;
          case 0xC0: cns1Map.getSingle(0x3F54,trg); break;
          case 0xC1: cns1Map.getSingle(0x4921,trg); break;
          case 0xCB: cns1Map.getSingle(0xF82,trg); break;
          case 0xCC: cns1Map.getSingle(0x4922,trg); break;
          case 0xD4: cns1Map.getSingle(0x4923,trg); break;
          case 0xD8: cns1Map.getSingle(0x3A3E,trg); break;
          case 0xE4: cns1Map.getSingle(0x4924,trg); break;
          case 0xF9: cns1Map.getSingle(0x4925,trg); break;
            default: {
                if(bb>=0x40 && bb<0x43){
                    cns1Map.getSingle((char)(0x3EBF+bb),trg);
                }else if(bb>=0x44 && bb<0x48){
                    cns1Map.getSingle((char)(0x3EBE+bb),trg);
                }else if(bb>=0x49 && bb<0x4B){
                    cns1Map.getSingle((char)(0x3EBD+bb),trg);
                }else if(bb>=0x4B && bb<0x4D){
                    // 0x4B and 0x4C leave the 0x3EBx run for CIDs 0x4919 and 0x491A. The run then
                    // resumes at 0x4D with base 0x3EBB.
                    cns1Map.getSingle((char)(0x48CE+bb),trg);
                }else if(bb>=0x4D && bb<0x60){
                    cns1Map.getSingle((char)(0x3EBB+bb),trg);
                }else if(bb>=0x61 && bb<0x66){
                    cns1Map.getSingle((char)(0x3EBB+bb),trg);
                }else if(bb>=0x67 && bb<0x69){
                    cns1Map.getSingle((char)(0x48B4+bb),trg);
                }else if(bb>=0x69 && bb<0x70){
                    cns1Map.getSingle((char)(0x3EBA+bb),trg);
                }else if(bb>=0x71 && bb<0x7F){
                    cns1Map.getSingle((char)(0x3EB9+bb),trg);
                }else if(bb>=0xA1 && bb<0xB5){
                    cns1Map.getSingle((char)(0x3E97+bb),trg);
                }else if(bb>=0xB6 && bb<0xBB){
                    cns1Map.getSingle((char)(0x3E96+bb),trg);
                }else if(bb>=0xBC && bb<0xBF){
                    cns1Map.getSingle((char)(0x3E95+bb),trg);
                }else if(bb>=0xC2 && bb<0xCB){
                    cns1Map.getSingle((char)(0x3E93+bb),trg);
                }else if(bb>=0xCD && bb<0xD4){
                    cns1Map.getSingle((char)(0x3E93+bb),trg);
                }else if(bb>=0xD5 && bb<0xD8){
                    cns1Map.getSingle((char)(0x3E93+bb),trg);
                }else if(bb>=0xD9 && bb<0xE4){
                    cns1Map.getSingle((char)(0x3E93+bb),trg);
                }else if(bb>=0xE5 && bb<0xF9){
                    cns1Map.getSingle((char)(0x3E92+bb),trg);
                }else if(bb>=0xFA && bb<0xFF){
                    cns1Map.getSingle((char)(0x3E91+bb),trg);
                }else{
                    trg.put('\uFFFD');
                }
            }
        }
        return werr;
    }

    private boolean decodeMixedPlaneThree(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr = false;
        if(!src.hasRemaining()){
            trg.put('\uFFFD');
            return true;
        }

        short bb = (short)(src.get() & 0xFF);

        // Same layout again; each single case's CID falls outside the neighbouring run.
        switch(bb){
          case 0x40: cns1Map.getSingle(0x4926,trg); break;
          case 0x47: cns1Map.getSingle(0x4927,trg); break;
          case 0x55: cns1Map.getSingle(0x4928,trg); break;
          case 0x63: cns1Map.getSingle(0x3811,trg); break;
          case 0x6D: cns1Map.getSingle(0x4929,trg); break;
          case 0x77: cns1Map.getSingle(0x5F2,trg); break;
          case 0x7B: cns1Map.getSingle(0x492A,trg); break;
          case 0xA1: cns1Map.getSingle(0x3FCA,trg); break;
          case 0xA2: cns1Map.getSingle(0x492B,trg); break;
          case 0xA7: cns1Map.getSingle(0x492C,trg); break;
          case 0xC5: cns1Map.getSingle(0x492D,trg); break;
          case 0xD0: cns1Map.getSingle(0x492E,trg); break;
          case 0xD5: cns1Map.getSingle(0x3AEE,trg); break;
          case 0xDF: cns1Map.getSingle(0x247D,trg); break;
          case 0xE3: cns1Map.getSingle(0x492F,trg); break;
          case 0xE4: cns1Map.getSingle(0x3AC9,trg); break;
          case 0xEE: cns1Map.getSingle(0x43B4,trg); break;
          case 0xF2: cns1Map.getSingle(0x43B8,trg); break;
            default:{
                if(bb>=0x41 && bb<0x47){
                    cns1Map.getSingle((char)(0x3F4F+bb),trg);
                }else if(bb>=0x48 && bb<0x55){
                    cns1Map.getSingle((char)(0x3F4E+bb),trg);
                }else if(bb>=0x56 && bb<0x63){
                    cns1Map.getSingle((char)(0x3F4D+bb),trg);
                }else if(bb>=0x64 && bb<0x6D){
                    cns1Map.getSingle((char)(0x3F4D+bb),trg);
                }else if(bb>=0x6E && bb<0x77){
                    cns1Map.getSingle((char)(0x3F4C+bb),trg);
                }else if(bb>=0x78 && bb<0x7B){
                    cns1Map.getSingle((char)(0x3F4C+bb),trg);
                }else if(bb>=0x7C && bb<0x7F){
                    cns1Map.getSingle((char)(0x3F4B+bb),trg);
                }else if(bb>=0xA3 && bb<0xA7){
                    cns1Map.getSingle((char)(0x3F28+bb),trg);
                }else if(bb>=0xA8 && bb<0xC5){
                    cns1Map.getSingle((char)(0x3F27+bb),trg);
                }else if(bb>=0xC6 && bb<0xD0){
                    cns1Map.getSingle((char)(0x3F26+bb),trg);
                }else if(bb>=0xD1 && bb<0xD5){
                    cns1Map.getSingle((char)(0x3F25+bb),trg);
                }else if(bb>=0xD6 && bb<0xDF){
                    cns1Map.getSingle((char)(0x3F25+bb),trg);
                }else if(bb>=0xE0 && bb<0xE3){
                    cns1Map.getSingle((char)(0x3F25+bb),trg);
                }else if(bb>=0xE5 && bb<0xE7){
                    cns1Map.getSingle((char)(0x3F24+bb),trg);
                }else if(bb>=0xE7 && bb<0xEE){
                    // From 0xE7 the lookups move to the 0x49xx CIDs. For example, 0xE7 gives
                    // 0x4849+0xE7=0x4930, which follows single case 0xE3 at 0x492F.
                    cns1Map.getSingle((char)(0x4849+bb),trg);
                }else if(bb>=0xEF && bb<0xF2){
                    cns1Map.getSingle((char)(0x4848+bb),trg);
                }else if(bb>=0xF3 && bb<0xFF){
                    cns1Map.getSingle((char)(0x4847+bb),trg);
                }else{
                    trg.put('\uFFFD');
                }
            }
        }
        return werr;
    }

    private boolean decodeMixedPlaneFour(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr = false;
        if(!src.hasRemaining()){
            trg.put('\uFFFD');
            return true;
        }

        short bb = (short)(src.get() & 0xFF);

        // These two cases swap the values the 0xF8..0xFE formula pattern would give. 0x01+bb would
        // yield 0xF7 for 0xF6 and 0xF8 for 0xF7.
        switch(bb){
          case 0xF6: cns1Map.getSingle(0xF8,trg); break;
          case 0xF7: cns1Map.getSingle(0xF7,trg); break;
            default: {
                // The low run starts at CID 0x63 for trail 0x40 and reaches 0xA1 for 0x7E. The
                // high run then picks up at 0xA2 for trail 0xA1, so the two ranges are contiguous
                // apart from the 0x59..0x5C detour.
                if(bb>=0x40 && bb<0x59){
                    cns1Map.getSingle((char)(0x23+bb),trg);
                }else if(bb>=0x59 && bb<0x5D){
                    // Trails 0x59 to 0x5C go to CIDs 0x35AF to 0x35B2 instead of 0x7C to 0x7F. The
                    // next range restarts at 0x5D+0x23=0x80, leaving those four CIDs unused here.
                    cns1Map.getSingle((char)(0x3556+bb),trg);
                }else if(bb>=0x5D && bb<0x7F){
                    cns1Map.getSingle((char)(0x23+bb),trg);
                }else if(bb>=0xA1 && bb<0xF6){
                    cns1Map.getSingle((char)(0x01+bb),trg);
                }else if(bb>=0xF8 && bb<0xFF){
                    cns1Map.getSingle((char)(0x01+bb),trg);
                }else{
                    trg.put('\uFFFD');
                }
            }
        }
        return werr;
    }

    private boolean decodeBlockA(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        // The two trail ranges, 63 bytes and 94 bytes, map to 157 consecutive CIDs. For example,
        // 0x40 gives 0x100, 0x7E gives 0x13E, 0xA1 gives 0x9E+0xA1=0x13F, and 0xFE gives 0x19C.
        if(bb>=0x40 && bb<0x7F){
            // The base 0xC0 and the high-range base 0x9E differ by 0x22. That difference closes
            // the 0x7F..0xA0 gap in the trail bytes.
            cns1Map.getSingle((char)(0xC0 + bb),trg);
        }else if(bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x9E + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeBlockB(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        // Block A ends at CID 0x19C, and this block starts right after it: 0x40 gives 0x19D. Each
        // following block's base rises by 0x9D, which is 157.
        if(bb>=0x40 && bb <0x7F){
            cns1Map.getSingle((char)(0x15D + bb),trg);
        }else if(bb>=0xA1 && bb<0xBC){
            cns1Map.getSingle((char)(0x13B + bb),trg);
        } else if(bb>=0xBD && bb<0xC0){
            cns1Map.getSingle((char)(0x13A + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeBlockC(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        // 0x40 gives 0x253, one past block B's full-row end of 0x13B+0xFE=0x252. Block B's missing
        // trail bytes leave those CIDs unused.
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x213 + bb),trg);
        }else if (bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x1F1 + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeBlockD(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);

        // 0x40 gives 0x2F0, continuing from block C's last CID of 0x1F1+0xFE=0x2EF.
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x2B0 + bb),trg);
        }else if(bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x28E + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeBlockE(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        // Same pattern, 0x9D higher than block D: 0x40 gives 0x38D and 0xFE gives 0x429.
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x34D + bb),trg);
        }else if(bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x32B + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeBlockF(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        // 0x40 gives 0x42A, continuing from block E.
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x3EA + bb),trg);
        }else if (bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x3C8 + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeBlockG(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        // 0x40 gives 0x4C7, continuing from block F.
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x487 + bb),trg);
        }else if(bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x465 + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeBlockH(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        // 0x40 gives 0x564, continuing from block G.
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x524 + bb),trg);
        }else if(bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x502 + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeBlockI(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        // 0x40 gives 0x601, continuing from block H.
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x5C1 + bb),trg);
        }else if(bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x59F + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeBlockJ(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;

        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        // 0x40 gives 0x69E, continuing from block I.
        if(bb>=0x40 && bb<0x7F){
            cns1Map.getSingle((char)(0x65E + bb),trg);
        }else if(bb>=0xA1 && bb<0xFF){
            cns1Map.getSingle((char)(0x63C + bb),trg);
        }else{
            trg.put('\uFFFD');
        }
        return werr;
    }
    private boolean decodeBlockK(ByteBuffer src,CharBuffer trg)throws IOException{
        boolean werr=false;
        if(!src.hasRemaining()) {
            trg.put('\uFFFD');
            return true;
        }
        short bb = (short)(src.get() & 0xFF);
        // The last trail byte 0xFE goes to CID 0x97F, not 0x6D9+0xFE=0x7D7. That is why the high
        // range below stops at 0xFD.
        switch(bb){
          case 0xFE: cns1Map.getSingle(0x97F,trg); break;
            default: {
                // The low range starts at 0x73B for trail 0x40, continuing from block J.
                if(bb>=0x40 && bb<0x7F){
                    cns1Map.getSingle((char)(0x6FB + bb),trg);
                }else if(bb>=0xA1 && bb<0xFE){
                    cns1Map.getSingle((char)(0x6D9 + bb),trg);
                }else{
                    trg.put('\uFFFD');
                }
            }
        }
        return werr;
    }
}
