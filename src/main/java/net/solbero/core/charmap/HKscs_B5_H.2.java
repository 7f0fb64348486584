package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decodes the second byte of a two-byte sequence once the caller has chosen a block by the first
 * byte. Each decodeBlockN method maps that byte to an index in cns1Map and writes what getSingle
 * produces for it.
 */
class HKscs_B5_H extends MBCSMap {


   /**
    * Every block method looks up its result here, so each index computed below must be valid for
    * this map.
    */
   private static final CharMap cns1Map = CharMaps.Adobe_CNS1_UCS2.getInstance();

   /**
    * Reads exactly one byte from input when one remains and writes at least one char to output.
    * Single-case bytes are handled by the switch, runs of consecutive bytes by the range chain in
    * default, and anything else becomes U+FFFD.
    */
   private boolean decodeBlock1(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      // The block was chosen by a lead byte, so a missing second byte writes U+FFFD. This is the
      // only path in the method that returns true.
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      // Masking with 0xff gives 0..255 rather than a negative value, so the unsigned hex bounds
      // below compare correctly.
      short blk_off = (short)(input.get() & 0xff);
      // The switch cases run before the default range chain. A byte listed here must fall in none
      // of the ranges, or it would need a matching hole in them.
      switch(blk_off) {
          case 0x62:
              cns1Map.getSingle((char)0x43BA,output);
              break;
          case 0x68:
              cns1Map.getSingle((char)0x43BB,output);
              break;
          case 0x69:
              cns1Map.getSingle((char)0x43A0,output);
              break;
          case 0x6a:
              cns1Map.getSingle((char)0x43BD,output);
              break;
          case 0x6e:
              cns1Map.getSingle((char)0x43BE,output);
              break;
          case 0x76:
              cns1Map.getSingle((char)0x43BF,output);
              break;
          case 0x7a:
              cns1Map.getSingle((char)0x43C0,output);
              break;
          case 0x7b:
              cns1Map.getSingle((char)0x463D,output);
              break;
          case 0x7c:
              cns1Map.getSingle((char)0x43C1,output);
              break;
          case 0xa5:
              cns1Map.getSingle((char)0x43C2,output);
              break;
          case 0xa8:
              cns1Map.getSingle((char)0x43B9,output);
              break;
          case 0xa9:
              cns1Map.getSingle((char)0x43AD,output);
              break;
          case 0xb6:
              cns1Map.getSingle((char)0x43C7,output);
              break;
          case 0xc3:
              cns1Map.getSingle((char)0x43C8,output);
              break;
          case 0xfa:
              cns1Map.getSingle((char)0x43F9,output);
              break;
          default:
              // Each range's upper bound is exclusive. The base drops by one after each switch
              // case so the run of indexes stays unbroken. For example, 0x60 gives
              // 0x45C9+0x60=0x4629 and 0x61 gives 0x462A; 0x62 is a switch case; 0x63 then gives
              // 0x45C8+0x63=0x462B.
              if( blk_off>=0x60 && blk_off<0x62){
                  cns1Map.getSingle((char)(0x45C9 + blk_off),output);
              } else if( blk_off>=0x63 && blk_off<0x68){
                  cns1Map.getSingle((char)(0x45C8 + blk_off),output);
              } else if( blk_off>=0x6b && blk_off<0x6e){
                  cns1Map.getSingle((char)(0x45C5 + blk_off),output);
              } else if( blk_off>=0x6f && blk_off<0x76){
                  cns1Map.getSingle((char)(0x45C4 + blk_off),output);
              } else if( blk_off>=0x77 && blk_off<0x7a){
                  cns1Map.getSingle((char)(0x45C3 + blk_off),output);
              } else if( blk_off>=0x7d && blk_off<0x7f){
                  // 0x7f is excluded here and no range covers 0x7f..0xa0, so those bytes reach
                  // U+FFFD.
                  cns1Map.getSingle((char)(0x45C1 + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xa5){
                  // The base falls from 0x45C1 to 0x459F because the byte values skip 0x7f..0xa0,
                  // yet the indexes continue. For example, 0xa1 gives 0x459F+0xa1=0x4640.
                  cns1Map.getSingle((char)(0x459F + blk_off),output);
              } else if( blk_off>=0xa6 && blk_off<0xa8){
                  cns1Map.getSingle((char)(0x459E + blk_off),output);
              } else if( blk_off>=0xaa && blk_off<0xb6){
                  cns1Map.getSingle((char)(0x459C + blk_off),output);
              } else if( blk_off>=0xb7 && blk_off<0xc3){
                  cns1Map.getSingle((char)(0x459B + blk_off),output);
              } else if( blk_off>=0xc4 && blk_off<0xfa){
                  cns1Map.getSingle((char)(0x459A + blk_off),output);
              } else if( blk_off>=0xfb && blk_off<0xff){
                  // 0xff is excluded by the exclusive bound, so it reaches U+FFFD.
                  cns1Map.getSingle((char)(0x4599 + blk_off),output);
              } else {
                   // An unmapped second byte writes U+FFFD but leaves hasErrorChar false. The
                   // return value reports only a missing byte, not an unmapped one.
                   output.put('\ufffd');
              }
      }
      // Always false here; true is returned only by the early exit above.
      return hasErrorChar;
   }
   /**
    * Same layout as decodeBlock1. The switch cases take priority, and the ranges cover 0x40..0x7e
    * and 0xa1..0xfe with their gaps.
    */
   private boolean decodeBlock2(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      // A missing second byte writes U+FFFD and returns true.
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      // The cases here must stay outside every range below.
      switch(blk_off) {
          case 0x45:
              cns1Map.getSingle((char)0x4698,output);
              break;
          case 0x69:
              cns1Map.getSingle((char)0x1055,output);
              break;
          case 0x6a:
              cns1Map.getSingle((char)0x3754,output);
              break;
          case 0x6f:
              cns1Map.getSingle((char)0x2DE8,output);
              break;
          case 0x76:
              cns1Map.getSingle((char)0x469B,output);
              break;
          case 0x7b:
              cns1Map.getSingle((char)0x469C,output);
              break;
          case 0x7e:
              cns1Map.getSingle((char)0x0121,output);
              break;
          case 0xa6:
              cns1Map.getSingle((char)0x469D,output);
              break;
          case 0xab:
              cns1Map.getSingle((char)0x106B,output);
              break;
          case 0xb4:
              cns1Map.getSingle((char)0x1326,output);
              break;
          case 0xb8:
              cns1Map.getSingle((char)0x469E,output);
              break;
          case 0xc9:
              cns1Map.getSingle((char)0x469F,output);
              break;
          case 0xcd:
              cns1Map.getSingle((char)0x066B,output);
              break;
          case 0xd0:
              cns1Map.getSingle((char)0x132E,output);
              break;
          case 0xe5:
              cns1Map.getSingle((char)0x46A0,output);
              break;
          case 0xef:
              cns1Map.getSingle((char)0x46A1,output);
              break;
          case 0xf6:
              cns1Map.getSingle((char)0x46A2,output);
              break;
          default:
              // For example, 0x40 gives 0x36EB+0x40=0x372B. After case 0x45, 0x46 gives
              // 0x36EA+0x46=0x3730.
              if( blk_off>=0x40 && blk_off<0x45){
                  cns1Map.getSingle((char)(0x36EB + blk_off),output);
              } else if( blk_off>=0x46 && blk_off<0x69){
                  cns1Map.getSingle((char)(0x36EA + blk_off),output);
              } else if( blk_off>=0x6b && blk_off<0x6d){
                  // This run uses a separate base. 0x6b gives 0x462E+0x6b=0x4699 and 0x6c gives
                  // 0x469A, which sit between case 0x45 (0x4698) and case 0x76 (0x469B).
                  cns1Map.getSingle((char)(0x462E + blk_off),output);
              } else if( blk_off>=0x6d && blk_off<0x6f){
                  // Resumes the main run. 0x6d gives 0x36E9+0x6d=0x3756.
                  cns1Map.getSingle((char)(0x36E9 + blk_off),output);
              } else if( blk_off>=0x70 && blk_off<0x76){
                  cns1Map.getSingle((char)(0x36E9 + blk_off),output);
              } else if( blk_off>=0x77 && blk_off<0x7b){
                  cns1Map.getSingle((char)(0x36E8 + blk_off),output);
              } else if( blk_off>=0x7c && blk_off<0x7e){
                  cns1Map.getSingle((char)(0x36E8 + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xa6){
                  // The base drops by 0x23 across the skipped 0x7f..0xa0. 0xa1 gives
                  // 0x36C5+0xa1=0x3766.
                  cns1Map.getSingle((char)(0x36C5 + blk_off),output);
              } else if( blk_off>=0xa7 && blk_off<0xab){
                  cns1Map.getSingle((char)(0x36C4 + blk_off),output);
              } else if( blk_off>=0xac && blk_off<0xb4){
                  cns1Map.getSingle((char)(0x36C4 + blk_off),output);
              } else if( blk_off>=0xb5 && blk_off<0xb8){
                  cns1Map.getSingle((char)(0x36C4 + blk_off),output);
              } else if( blk_off>=0xb9 && blk_off<0xc9){
                  cns1Map.getSingle((char)(0x36C4 + blk_off),output);
              } else if( blk_off>=0xca && blk_off<0xcd){
                  cns1Map.getSingle((char)(0x36C3 + blk_off),output);
              } else if( blk_off>=0xce && blk_off<0xd0){
                  cns1Map.getSingle((char)(0x36C3 + blk_off),output);
              } else if( blk_off>=0xd1 && blk_off<0xe5){
                  cns1Map.getSingle((char)(0x36C3 + blk_off),output);
              } else if( blk_off>=0xe6 && blk_off<0xef){
                  cns1Map.getSingle((char)(0x36C2 + blk_off),output);
              } else if( blk_off>=0xf0 && blk_off<0xf6){
                  cns1Map.getSingle((char)(0x36C1 + blk_off),output);
              } else if( blk_off>=0xf7 && blk_off<0xff){
                  cns1Map.getSingle((char)(0x36C1 + blk_off),output);
              } else {
                   // Unmapped bytes, including those below 0x40, 0x7f..0xa0 and 0xff, write U+FFFD
                   // without setting hasErrorChar.
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeBlock1. The ranges start at 0x40, and 0xfc..0xfe are all switch cases.
    */
   private boolean decodeBlock3(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      // A missing second byte writes U+FFFD and returns true.
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      switch(blk_off) {
          case 0x57:
              cns1Map.getSingle((char)0x0D35,output);
              break;
          case 0x58:
              cns1Map.getSingle((char)0x37D8,output);
              break;
          case 0x59:
              cns1Map.getSingle((char)0x46A3,output);
              break;
          case 0x5f:
              cns1Map.getSingle((char)0x46A4,output);
              break;
          case 0x67:
              cns1Map.getSingle((char)0x46A5,output);
              break;
          case 0x68:
              cns1Map.getSingle((char)0x37E5,output);
              break;
          case 0x69:
              cns1Map.getSingle((char)0x27C2,output);
              break;
          case 0x6e:
              cns1Map.getSingle((char)0x22AD,output);
              break;
          case 0x79:
              cns1Map.getSingle((char)0x46A6,output);
              break;
          case 0xb0:
              cns1Map.getSingle((char)0x46A7,output);
              break;
          case 0xc5:
              cns1Map.getSingle((char)0x46A8,output);
              break;
          case 0xc6:
              cns1Map.getSingle((char)0x3820,output);
              break;
          case 0xc7:
              cns1Map.getSingle((char)0x46A9,output);
              break;
          case 0xca:
              cns1Map.getSingle((char)0x46AA,output);
              break;
          case 0xcb:
              cns1Map.getSingle((char)0x134C,output);
              break;
          case 0xcc:
              cns1Map.getSingle((char)0x3FF9,output);
              break;
          case 0xda:
              cns1Map.getSingle((char)0x46AB,output);
              break;
          case 0xe3:
              cns1Map.getSingle((char)0x46AC,output);
              break;
          case 0xfc:
              cns1Map.getSingle((char)0x46AD,output);
              break;
          case 0xfd:
              cns1Map.getSingle((char)0x3854,output);
              break;
          case 0xfe:
              cns1Map.getSingle((char)0x09CE,output);
              break;
          default:
              // 0x40 gives 0x3780+0x40=0x37C0 and 0x56 gives 0x37D6, just before the run that
              // cases 0x57..0x59 interrupt.
              if( blk_off>=0x40 && blk_off<0x57){
                  cns1Map.getSingle((char)(0x3780 + blk_off),output);
              } else if( blk_off>=0x5a && blk_off<0x5f){
                  cns1Map.getSingle((char)(0x377F + blk_off),output);
              } else if( blk_off>=0x60 && blk_off<0x67){
                  cns1Map.getSingle((char)(0x377E + blk_off),output);
              } else if( blk_off>=0x6a && blk_off<0x6e){
                  cns1Map.getSingle((char)(0x377D + blk_off),output);
              } else if( blk_off>=0x6f && blk_off<0x79){
                  cns1Map.getSingle((char)(0x377D + blk_off),output);
              } else if( blk_off>=0x7a && blk_off<0x7f){
                  cns1Map.getSingle((char)(0x377D + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xb0){
                  // 0xa1 gives 0x375B+0xa1=0x37FC. The same base runs past case 0xb0 to 0xc4, so
                  // 0xb0 leaves a gap in the index run rather than shifting it.
                  cns1Map.getSingle((char)(0x375B + blk_off),output);
              } else if( blk_off>=0xb1 && blk_off<0xc5){
                  cns1Map.getSingle((char)(0x375B + blk_off),output);
              } else if( blk_off>=0xc8 && blk_off<0xca){
                  cns1Map.getSingle((char)(0x3759 + blk_off),output);
              } else if( blk_off>=0xcd && blk_off<0xda){
                  cns1Map.getSingle((char)(0x3759 + blk_off),output);
              } else if( blk_off>=0xdb && blk_off<0xe3){
                  cns1Map.getSingle((char)(0x3758 + blk_off),output);
              } else if( blk_off>=0xe4 && blk_off<0xfc){
                  cns1Map.getSingle((char)(0x3758 + blk_off),output);
              } else {
                   // Unmapped second bytes write U+FFFD; hasErrorChar stays false.
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeBlock1, with ranges covering 0x40..0x7e and 0xa1..0xfe apart from the
    * switch cases.
    */
   private boolean decodeBlock4(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      // A missing second byte writes U+FFFD and returns true.
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      switch(blk_off) {
          case 0x55:
              cns1Map.getSingle((char)0x46AE,output);
              break;
          case 0x6d:
              cns1Map.getSingle((char)0x0BC7,output);
              break;
          case 0x6e:
              cns1Map.getSingle((char)0x3882,output);
              break;
          case 0x6f:
              cns1Map.getSingle((char)0x46B2,output);
              break;
          case 0x7a:
              cns1Map.getSingle((char)0x36E9,output);
              break;
          case 0xa6:
              cns1Map.getSingle((char)0x46B3,output);
              break;
          case 0xb8:
              cns1Map.getSingle((char)0x46B4,output);
              break;
          case 0xdc:
              cns1Map.getSingle((char)0x1391,output);
              break;
          case 0xf1:
              cns1Map.getSingle((char)0x16A4,output);
              break;
          default:
              if( blk_off>=0x40 && blk_off<0x55){
                  cns1Map.getSingle((char)(0x3816 + blk_off),output);
              } else if( blk_off>=0x56 && blk_off<0x5c){
                  cns1Map.getSingle((char)(0x3816 + blk_off),output);
              } else if( blk_off>=0x5c && blk_off<0x5f){
                  // A separate base for three bytes. 0x5c..0x5e give 0x46AF..0x46B1, between case
                  // 0x55 (0x46AE) and case 0x6f (0x46B2).
                  cns1Map.getSingle((char)(0x4653 + blk_off),output);
              } else if( blk_off>=0x5f && blk_off<0x6d){
                  // Back on the main run. 0x5f gives 0x3814+0x5f=0x3873.
                  cns1Map.getSingle((char)(0x3814 + blk_off),output);
              } else if( blk_off>=0x70 && blk_off<0x7a){
                  cns1Map.getSingle((char)(0x3813 + blk_off),output);
              } else if( blk_off>=0x7b && blk_off<0x7f){
                  cns1Map.getSingle((char)(0x3812 + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xa6){
                  cns1Map.getSingle((char)(0x37F0 + blk_off),output);
              } else if( blk_off>=0xa7 && blk_off<0xb8){
                  cns1Map.getSingle((char)(0x37EF + blk_off),output);
              } else if( blk_off>=0xb9 && blk_off<0xdc){
                  cns1Map.getSingle((char)(0x37EE + blk_off),output);
              } else if( blk_off>=0xdd && blk_off<0xf1){
                  cns1Map.getSingle((char)(0x37EE + blk_off),output);
              } else if( blk_off>=0xf2 && blk_off<0xff){
                  cns1Map.getSingle((char)(0x37EE + blk_off),output);
              } else {
                   // Unmapped second bytes write U+FFFD; hasErrorChar stays false.
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeBlock1. Cases 0xa1 and 0xa2 take the start of the upper range.
    */
   private boolean decodeBlock5(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      // A missing second byte writes U+FFFD and returns true.
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      switch(blk_off) {
          case 0x65:
              cns1Map.getSingle((char)0x46B5,output);
              break;
          case 0x6e:
              cns1Map.getSingle((char)0x46B6,output);
              break;
          case 0x7e:
              cns1Map.getSingle((char)0x46B7,output);
              break;
          case 0xa1:
              cns1Map.getSingle((char)0x3929,output);
              break;
          case 0xa2:
              cns1Map.getSingle((char)0x46B8,output);
              break;
          case 0xbf:
              cns1Map.getSingle((char)0x3072,output);
              break;
          case 0xc8:
              cns1Map.getSingle((char)0x46B9,output);
              break;
          default:
              if( blk_off>=0x40 && blk_off<0x65){
                  cns1Map.getSingle((char)(0x38AD + blk_off),output);
              } else if( blk_off>=0x66 && blk_off<0x6e){
                  cns1Map.getSingle((char)(0x38AC + blk_off),output);
              } else if( blk_off>=0x6f && blk_off<0x7e){
                  cns1Map.getSingle((char)(0x38AB + blk_off),output);
              } else if( blk_off>=0xa3 && blk_off<0xbf){
                  // 0xa3 gives 0x3887+0xa3=0x392A, which follows case 0xa1 (0x3929).
                  cns1Map.getSingle((char)(0x3887 + blk_off),output);
              } else if( blk_off>=0xc0 && blk_off<0xc8){
                  cns1Map.getSingle((char)(0x3887 + blk_off),output);
              } else if( blk_off>=0xc9 && blk_off<0xff){
                  cns1Map.getSingle((char)(0x3887 + blk_off),output);
              } else {
                   // Unmapped second bytes write U+FFFD; hasErrorChar stays false.
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeBlock1.
    */
   private boolean decodeBlock6(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      // A missing second byte writes U+FFFD and returns true.
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      switch(blk_off) {
          case 0x44:
              cns1Map.getSingle((char)0x3988,output);
              break;
          case 0x64:
              cns1Map.getSingle((char)0x46BA,output);
              break;
          case 0x6d:
              cns1Map.getSingle((char)0x46BB,output);
              break;
          case 0xb1:
              cns1Map.getSingle((char)0x011C,output);
              break;
          case 0xb2:
              cns1Map.getSingle((char)0x011B,output);
              break;
          case 0xc8:
              cns1Map.getSingle((char)0x3FAC,output);
              break;
          case 0xd1:
              cns1Map.getSingle((char)0x297C,output);
              break;
          case 0xe5:
              cns1Map.getSingle((char)0x46BC,output);
              break;
          case 0xf2:
              cns1Map.getSingle((char)0x46BD,output);
              break;
          default:
              if( blk_off>=0x40 && blk_off<0x44){
                  cns1Map.getSingle((char)(0x3946 + blk_off),output);
              } else if( blk_off>=0x45 && blk_off<0x64){
                  cns1Map.getSingle((char)(0x3946 + blk_off),output);
              } else if( blk_off>=0x65 && blk_off<0x6d){
                  cns1Map.getSingle((char)(0x3946 + blk_off),output);
              } else if( blk_off>=0x6e && blk_off<0x7f){
                  cns1Map.getSingle((char)(0x3946 + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xaf){
                  cns1Map.getSingle((char)(0x3924 + blk_off),output);
              } else if( blk_off>=0xaf && blk_off<0xb1){
                  // 0xaf gives 0x006A+0xaf=0x0119 and 0xb0 gives 0x011A. The next two cases then
                  // map 0xb1 to 0x011C and 0xb2 to 0x011B, in reverse order, so keep these four
                  // together when editing.
                  cns1Map.getSingle((char)(0x006A + blk_off),output);
              } else if( blk_off>=0xb3 && blk_off<0xc8){
                  // The base drops by 4 because 0xaf..0xb2 are taken out of the main run. 0xb3
                  // gives 0x3920+0xb3=0x39D3.
                  cns1Map.getSingle((char)(0x3920 + blk_off),output);
              } else if( blk_off>=0xc9 && blk_off<0xd1){
                  cns1Map.getSingle((char)(0x3920 + blk_off),output);
              } else if( blk_off>=0xd2 && blk_off<0xe5){
                  cns1Map.getSingle((char)(0x3920 + blk_off),output);
              } else if( blk_off>=0xe6 && blk_off<0xf2){
                  cns1Map.getSingle((char)(0x391F + blk_off),output);
              } else if( blk_off>=0xf3 && blk_off<0xff){
                  cns1Map.getSingle((char)(0x391E + blk_off),output);
              } else {
                   // Unmapped second bytes write U+FFFD; hasErrorChar stays false.
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeBlock1.
    */
   private boolean decodeBlock7(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      // A missing second byte writes U+FFFD and returns true.
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      switch(blk_off) {
          case 0x68:
              cns1Map.getSingle((char)0x46BE,output);
              break;
          case 0xaa:
              cns1Map.getSingle((char)0x46BF,output);
              break;
          case 0xc2:
              cns1Map.getSingle((char)0x46C0,output);
              break;
          case 0xe5:
              cns1Map.getSingle((char)0x46C1,output);
              break;
          case 0xe8:
              cns1Map.getSingle((char)0x46C2,output);
              break;
          case 0xeb:
              cns1Map.getSingle((char)0x46C3,output);
              break;
          default:
              if( blk_off>=0x40 && blk_off<0x68){
                  // 0x40 gives 0x39DD+0x40=0x3A1D. Each case below lowers the base of the
                  // following range by one.
                  cns1Map.getSingle((char)(0x39DD + blk_off),output);
              } else if( blk_off>=0x69 && blk_off<0x7f){
                  cns1Map.getSingle((char)(0x39DC + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xaa){
                  cns1Map.getSingle((char)(0x39BA + blk_off),output);
              } else if( blk_off>=0xab && blk_off<0xc2){
                  cns1Map.getSingle((char)(0x39B9 + blk_off),output);
              } else if( blk_off>=0xc3 && blk_off<0xe5){
                  cns1Map.getSingle((char)(0x39B8 + blk_off),output);
              } else if( blk_off>=0xe6 && blk_off<0xe8){
                  cns1Map.getSingle((char)(0x39B7 + blk_off),output);
              } else if( blk_off>=0xe9 && blk_off<0xeb){
                  cns1Map.getSingle((char)(0x39B7 + blk_off),output);
              } else if( blk_off>=0xec && blk_off<0xff){
                  cns1Map.getSingle((char)(0x39B6 + blk_off),output);
              } else {
                   // Unmapped second bytes write U+FFFD; hasErrorChar stays false.
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeBlock1.
    */
   private boolean decodeBlock8(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      // A missing second byte writes U+FFFD and returns true.
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      switch(blk_off) {
          case 0x46:
              cns1Map.getSingle((char)0x46C4,output);
              break;
          case 0x47:
              cns1Map.getSingle((char)0x1D06,output);
              break;
          case 0x79:
              cns1Map.getSingle((char)0x46C5,output);
              break;
          case 0xca:
              cns1Map.getSingle((char)0x29A1,output);
              break;
          case 0xcb:
              cns1Map.getSingle((char)0x46C6,output);
              break;
          default:
              if( blk_off>=0x40 && blk_off<0x46){
                  cns1Map.getSingle((char)(0x3A75 + blk_off),output);
              } else if( blk_off>=0x48 && blk_off<0x79){
                  cns1Map.getSingle((char)(0x3A74 + blk_off),output);
              } else if( blk_off>=0x7a && blk_off<0x7f){
                  cns1Map.getSingle((char)(0x3A74 + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xca){
                  // 0xa1 gives 0x3A52+0xa1=0x3AF3. The base is not lowered after cases 0xca and
                  // 0xcb, so those bytes leave a gap in the index run.
                  cns1Map.getSingle((char)(0x3A52 + blk_off),output);
              } else if( blk_off>=0xcc && blk_off<0xff){
                  cns1Map.getSingle((char)(0x3A52 + blk_off),output);
              } else {
                   // Unmapped second bytes write U+FFFD; hasErrorChar stays false.
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }
   /**
    * Same layout as decodeBlock1.
    */
   private boolean decodeBlock9(ByteBuffer input, CharBuffer output) throws IOException{
      boolean hasErrorChar = false;
      // A missing second byte writes U+FFFD and returns true.
      if(!input.hasRemaining()){ output.put('\ufffd'); hasErrorChar=true; return hasErrorChar; }
      short blk_off = (short)(input.get() & 0xff);
      switch(blk_off) {
          case 0x4d:
              cns1Map.getSingle((char)0x46C7,output);
              break;
          case 0x5a:
              cns1Map.getSingle((char)0x46C8,output);
              break;
          case 0x5f:
              cns1Map.getSingle((char)0x46C9,output);
              break;
          case 0xc6:
              cns1Map.getSingle((char)0x46CA,output);
              break;
          case 0xd9:
              cns1Map.getSingle((char)0x181B,output);
              break;
          default:
              if( blk_off>=0x40 && blk_off<0x4d){
                  // 0x40 gives 0x3B11+0x40=0x3B51 and 0x4e gives 0x3B10+0x4e=0x3B5E, which skips
                  // the slot case 0x4d takes.
                  cns1Map.getSingle((char)(0x3B11 + blk_off),output);
              } else if( blk_off>=0x4e && blk_off<0x5a){
                  cns1Map.getSingle((char)(0x3B10 + blk_off),output);
              } else if( blk_off>=0x5b && blk_off<0x5f){
                  cns1Map.getSingle((char)(0x3B0F + blk_off),output);
              } else if( blk_off>=0x60 && blk_off<0x7f){
                  cns1Map.getSingle((char)(0x3B0F + blk_off),output);
              } else if( blk_off>=0xa1 && blk_off<0xc6){
                  cns1Map.getSingle((char)(0x3AED + blk_off),output);
              } else if( blk_off>=0xc7 && blk_off<0xd9){
                  cns1Map.getSingle((char)(0x3AEC + blk_off),output);
              } else if( blk_off>=0xda && blk_off<0xff){
                  cns1Map.getSingle((char)(0x3AEC + blk_off),output);
              } else {
                   // Unmapped second bytes write U+FFFD; hasErrorChar stays false.
                   output.put('\ufffd');
              }
      }
      return hasErrorChar;
   }

}
