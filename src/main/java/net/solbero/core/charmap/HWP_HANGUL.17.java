package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

// Single-byte decoding step that maps each byte value to one character and fills the output buffer.
class HWP_HANGUL extends MBCSMap  
{
    /**
     * Decodes one byte from sbb into cb. It returns true only when input was exhausted or the byte
     * is 0x00, and false after a byte has been mapped. Callers can use the true result to stop a
     * decoding loop.
     */
    private boolean decodeByte19(ByteBuffer sbb, CharBuffer cb) throws IOException
    {
        // An empty input still writes U+FFFD before returning true, so a caller that calls this at
        // end of input gets one replacement character in cb.
        if (!sbb.hasRemaining()) {
            cb.put('\ufffd');//malformed
            return true;
        }
        // Masking with 0xFF turns the signed byte into 0..255, so every case label from 0x00 to
        // 0xff matches. Without the mask, bytes 0x80 and up would read as negative and fall
        // through to default.
        switch ((short) (sbb.get()&0xFF)) {
          // Byte 0x00 consumes input but writes nothing and returns true, unlike every other byte
          // value.
          case 0x00:return true;
          // Bytes 0x01 to 0x09 map to a contiguous run: 0x2460 plus (byte - 1). For example, 0x05
          // gives 0x2464.
          case 0x01:cb.put((char)0x2460);break;
          case 0x02:cb.put((char)0x2461);break;
          case 0x03:cb.put((char)0x2462);break;
          case 0x04:cb.put((char)0x2463);break;
          case 0x05:cb.put((char)0x2464);break;
          case 0x06:cb.put((char)0x2465);break;
          case 0x07:cb.put((char)0x2466);break;
          case 0x08:cb.put((char)0x2467);break;
          case 0x09:cb.put((char)0x2468);break;
          // Bytes 0x0a to 0x1c map to 0xA289 plus (byte - 0x0a). For example, 0x1c gives 0xA29B.
          case 0x0a:cb.put((char)0xA289);break;
          case 0x0b:cb.put((char)0xA28A);break;
          case 0x0c:cb.put((char)0xA28B);break;
          case 0x0d:cb.put((char)0xA28C);break;
          case 0x0e:cb.put((char)0xA28D);break;
          case 0x0f:cb.put((char)0xA28E);break;
          case 0x10:cb.put((char)0xA28F);break;
          case 0x11:cb.put((char)0xA290);break;
          case 0x12:cb.put((char)0xA291);break;
          case 0x13:cb.put((char)0xA292);break;
          case 0x14:cb.put((char)0xA293);break;
          case 0x15:cb.put((char)0xA294);break;
          case 0x16:cb.put((char)0xA295);break;
          case 0x17:cb.put((char)0xA296);break;
          case 0x18:cb.put((char)0xA297);break;
          case 0x19:cb.put((char)0xA298);break;
          case 0x1a:cb.put((char)0xA299);break;
          case 0x1b:cb.put((char)0xA29A);break;
          case 0x1c:cb.put((char)0xA29B);break;
          // Several bytes in each row of 32, such as 0x1d to 0x1f, all map to U+3000. Output is
          // therefore not reversible for these bytes.
          case 0x1d:cb.put((char)0x3000);break;
          case 0x1e:cb.put((char)0x3000);break;
          case 0x1f:cb.put((char)0x3000);break;
          case 0x20:cb.put((char)0xA29C);break;
          // Bytes 0x21 to 0x29 map to 0x2776 plus (byte - 0x21). For example, 0x25 gives 0x277A.
          case 0x21:cb.put((char)0x2776);break;
          case 0x22:cb.put((char)0x2777);break;
          case 0x23:cb.put((char)0x2778);break;
          case 0x24:cb.put((char)0x2779);break;
          case 0x25:cb.put((char)0x277A);break;
          case 0x26:cb.put((char)0x277B);break;
          case 0x27:cb.put((char)0x277C);break;
          case 0x28:cb.put((char)0x277D);break;
          case 0x29:cb.put((char)0x277E);break;
          // From 0x2a the 0xA29D run continues, skipping the U+3000 slots at 0x3d to 0x3f. For
          // example, 0x3c gives 0xA2AF and 0x40 resumes at 0xA2B0.
          case 0x2a:cb.put((char)0xA29D);break;
          case 0x2b:cb.put((char)0xA29E);break;
          case 0x2c:cb.put((char)0xA29F);break;
          case 0x2d:cb.put((char)0xA2a0);break;
          case 0x2e:cb.put((char)0xA2a1);break;
          case 0x2f:cb.put((char)0xA2a2);break;
          case 0x30:cb.put((char)0xA2a3);break;
          case 0x31:cb.put((char)0xA2a4);break;
          case 0x32:cb.put((char)0xA2a5);break;
          case 0x33:cb.put((char)0xA2a6);break;
          case 0x34:cb.put((char)0xA2a7);break;
          case 0x35:cb.put((char)0xA2a8);break;
          case 0x36:cb.put((char)0xA2a9);break;
          case 0x37:cb.put((char)0xA2aa);break;
          case 0x38:cb.put((char)0xA2ab);break;
          case 0x39:cb.put((char)0xA2ac);break;
          case 0x3a:cb.put((char)0xA2ad);break;
          case 0x3b:cb.put((char)0xA2ae);break;
          case 0x3c:cb.put((char)0xA2af);break;
          case 0x3d:cb.put((char)0x3000);break;
          case 0x3e:cb.put((char)0x3000);break;
          case 0x3f:cb.put((char)0x3000);break;
          case 0x40:cb.put((char)0xA2b0);break;
          case 0x41:cb.put((char)0xA2b1);break;
          case 0x42:cb.put((char)0xA2b2);break;
          case 0x43:cb.put((char)0xA2b3);break;
          case 0x44:cb.put((char)0xA2b4);break;
          case 0x45:cb.put((char)0xA2b5);break;
          case 0x46:cb.put((char)0xA2b6);break;
          case 0x47:cb.put((char)0xA2b7);break;
          case 0x48:cb.put((char)0xA2b8);break;
          case 0x49:cb.put((char)0xA2b9);break;
          case 0x4a:cb.put((char)0xA2ba);break;
          case 0x4b:cb.put((char)0xA2bb);break;
          case 0x4c:cb.put((char)0xA2bc);break;
          case 0x4d:cb.put((char)0xA2bd);break;
          case 0x4e:cb.put((char)0xA2be);break;
          case 0x4f:cb.put((char)0xA2bf);break;
          case 0x50:cb.put((char)0xA2c0);break;
          case 0x51:cb.put((char)0xA2c1);break;
          case 0x52:cb.put((char)0xA2c2);break;
          case 0x53:cb.put((char)0xA2c3);break;
          case 0x54:cb.put((char)0xA2c4);break;
          case 0x55:cb.put((char)0xA2c5);break;
          case 0x56:cb.put((char)0xA2c6);break;
          case 0x57:cb.put((char)0xA2c7);break;
          case 0x58:cb.put((char)0xA2c8);break;
          case 0x59:cb.put((char)0xA2c9);break;
          case 0x5a:cb.put((char)0xA2ca);break;
          case 0x5b:cb.put((char)0xA2cb);break;
          case 0x5c:cb.put((char)0xA2cc);break;
          case 0x5d:cb.put((char)0x3000);break;
          case 0x5e:cb.put((char)0x3000);break;
          case 0x5f:cb.put((char)0x3000);break;
          case 0x60:cb.put((char)0xA2cd);break;
          case 0x61:cb.put((char)0xA2ce);break;
          case 0x62:cb.put((char)0xA2cf);break;
          case 0x63:cb.put((char)0xA2d0);break;
          case 0x64:cb.put((char)0xA2d1);break;
          case 0x65:cb.put((char)0xA2d2);break;
          case 0x66:cb.put((char)0xA2d3);break;
          case 0x67:cb.put((char)0xA2d4);break;
          case 0x68:cb.put((char)0xA2d5);break;
          case 0x69:cb.put((char)0xA2d6);break;
          case 0x6a:cb.put((char)0xA2d7);break;
          case 0x6b:cb.put((char)0xA2d8);break;
          case 0x6c:cb.put((char)0xA2d9);break;
          case 0x6d:cb.put((char)0xA2da);break;
          case 0x6e:cb.put((char)0xA2db);break;
          case 0x6f:cb.put((char)0xA2dc);break;
          case 0x70:cb.put((char)0xA2dd);break;
          case 0x71:cb.put((char)0xA2de);break;
          case 0x72:cb.put((char)0xA2df);break;
          case 0x73:cb.put((char)0xA2e0);break;
          case 0x74:cb.put((char)0xA2e1);break;
          case 0x75:cb.put((char)0xA2e2);break;
          case 0x76:cb.put((char)0xA2e3);break;
          case 0x77:cb.put((char)0xA2e4);break;
          case 0x78:cb.put((char)0xA2e5);break;
          case 0x79:cb.put((char)0xA2e6);break;
          case 0x7a:cb.put((char)0xA2e7);break;
          case 0x7b:cb.put((char)0xA2e8);break;
          case 0x7c:cb.put((char)0xA2e9);break;
          case 0x7d:cb.put((char)0x3000);break;
          case 0x7e:cb.put((char)0x3000);break;
          case 0x7f:cb.put((char)0x3000);break;
          // The high half starts a second run at 0xA490. For example, 0x9d gives 0xA4AD, and 0xa0
          // resumes at 0xA4AE after the two U+3000 slots.
          case 0x80:cb.put((char)0xA490);break;
          case 0x81:cb.put((char)0xA491);break;
          case 0x82:cb.put((char)0xA492);break;
          case 0x83:cb.put((char)0xA493);break;
          case 0x84:cb.put((char)0xA494);break;
          case 0x85:cb.put((char)0xA495);break;
          case 0x86:cb.put((char)0xA496);break;
          case 0x87:cb.put((char)0xA497);break;
          case 0x88:cb.put((char)0xA498);break;
          case 0x89:cb.put((char)0xA499);break;
          case 0x8a:cb.put((char)0xA49A);break;
          case 0x8b:cb.put((char)0xA49B);break;
          case 0x8c:cb.put((char)0xA49C);break;
          case 0x8d:cb.put((char)0xA49D);break;
          case 0x8e:cb.put((char)0xA49E);break;
          case 0x8f:cb.put((char)0xA49F);break;
          case 0x90:cb.put((char)0xA4A0);break;
          case 0x91:cb.put((char)0xA4A1);break;
          case 0x92:cb.put((char)0xA4A2);break;
          case 0x93:cb.put((char)0xA4A3);break;
          case 0x94:cb.put((char)0xA4A4);break;
          case 0x95:cb.put((char)0xA4A5);break;
          case 0x96:cb.put((char)0xA4A6);break;
          case 0x97:cb.put((char)0xA4A7);break;
          case 0x98:cb.put((char)0xA4A8);break;
          case 0x99:cb.put((char)0xA4A9);break;
          case 0x9a:cb.put((char)0xA4AA);break;
          case 0x9b:cb.put((char)0xA4AB);break;
          case 0x9c:cb.put((char)0xA4AC);break;
          case 0x9d:cb.put((char)0xA4AD);break;
          case 0x9e:cb.put((char)0x3000);break;
          case 0x9f:cb.put((char)0x3000);break;
          case 0xa0:cb.put((char)0xA4AE);break;
          case 0xa1:cb.put((char)0xA4AF);break;
          case 0xa2:cb.put((char)0xA4B0);break;
          case 0xa3:cb.put((char)0xA4B1);break;
          case 0xa4:cb.put((char)0xA4B2);break;
          case 0xa5:cb.put((char)0xA4B3);break;
          case 0xa6:cb.put((char)0xA4B4);break;
          case 0xa7:cb.put((char)0xA4B5);break;
          case 0xa8:cb.put((char)0xA4B6);break;
          case 0xa9:cb.put((char)0xA4B7);break;
          case 0xaa:cb.put((char)0xA4B8);break;
          case 0xab:cb.put((char)0xA4B9);break;
          case 0xac:cb.put((char)0xA4BA);break;
          case 0xad:cb.put((char)0xA4BB);break;
          case 0xae:cb.put((char)0xA4BC);break;
          case 0xaf:cb.put((char)0xA4BD);break;
          case 0xb0:cb.put((char)0xA4BE);break;
          case 0xb1:cb.put((char)0xA4BF);break;
          case 0xb2:cb.put((char)0xA4C0);break;
          case 0xb3:cb.put((char)0xA4C1);break;
          case 0xb4:cb.put((char)0xA4C2);break;
          case 0xb5:cb.put((char)0xA4C3);break;
          case 0xb6:cb.put((char)0xA4C4);break;
          case 0xb7:cb.put((char)0xA4C5);break;
          case 0xb8:cb.put((char)0xA4C6);break;
          case 0xb9:cb.put((char)0xA4C7);break;
          case 0xba:cb.put((char)0xA4C8);break;
          case 0xbb:cb.put((char)0xA4C9);break;
          case 0xbc:cb.put((char)0xA4CA);break;
          case 0xbd:cb.put((char)0xA4CB);break;
          case 0xbe:cb.put((char)0x3000);break;
          case 0xbf:cb.put((char)0x3000);break;
          case 0xc0:cb.put((char)0xA4CC);break;
          case 0xc1:cb.put((char)0xA4CD);break;
          case 0xc2:cb.put((char)0xA4CE);break;
          case 0xc3:cb.put((char)0xA4CF);break;
          case 0xc4:cb.put((char)0xA4D0);break;
          case 0xc5:cb.put((char)0xA4D1);break;
          case 0xc6:cb.put((char)0xA4D2);break;
          case 0xc7:cb.put((char)0xA4D3);break;
          case 0xc8:cb.put((char)0xA4D4);break;
          case 0xc9:cb.put((char)0xA4D5);break;
          // The whole span 0xca to 0xdf maps to U+3000. The 0xA4 run then picks up at 0xA4D6 for
          // 0xe0 with no gap in its own numbering.
          case 0xca:cb.put((char)0x3000);break;
          case 0xcb:cb.put((char)0x3000);break;
          case 0xcc:cb.put((char)0x3000);break;
          case 0xcd:cb.put((char)0x3000);break;
          case 0xce:cb.put((char)0x3000);break;
          case 0xcf:cb.put((char)0x3000);break;
          case 0xd0:cb.put((char)0x3000);break;
          case 0xd1:cb.put((char)0x3000);break;
          case 0xd2:cb.put((char)0x3000);break;
          case 0xd3:cb.put((char)0x3000);break;
          case 0xd4:cb.put((char)0x3000);break;
          case 0xd5:cb.put((char)0x3000);break;
          case 0xd6:cb.put((char)0x3000);break;
          case 0xd7:cb.put((char)0x3000);break;
          case 0xd8:cb.put((char)0x3000);break;
          case 0xd9:cb.put((char)0x3000);break;
          case 0xda:cb.put((char)0x3000);break;
          case 0xdb:cb.put((char)0x3000);break;
          case 0xdc:cb.put((char)0x3000);break;
          case 0xdd:cb.put((char)0x3000);break;
          case 0xde:cb.put((char)0x3000);break;
          case 0xdf:cb.put((char)0x3000);break;
          case 0xe0:cb.put((char)0xA4D6);break;
          case 0xe1:cb.put((char)0xA4D7);break;
          case 0xe2:cb.put((char)0xA4D8);break;
          case 0xe3:cb.put((char)0xA4D9);break;
          case 0xe4:cb.put((char)0xA4DA);break;
          case 0xe5:cb.put((char)0xA4DB);break;
          case 0xe6:cb.put((char)0xA4DC);break;
          case 0xe7:cb.put((char)0xA4DD);break;
          case 0xe8:cb.put((char)0xA4DE);break;
          case 0xe9:cb.put((char)0xA4DF);break;
          case 0xea:cb.put((char)0xA4E0);break;
          case 0xeb:cb.put((char)0xA4E1);break;
          case 0xec:cb.put((char)0xA4E2);break;
          case 0xed:cb.put((char)0xA4E3);break;
          case 0xee:cb.put((char)0xA4E4);break;
          case 0xef:cb.put((char)0xA4E5);break;
          case 0xf0:cb.put((char)0xA4E6);break;
          case 0xf1:cb.put((char)0xA4E7);break;
          case 0xf2:cb.put((char)0xA4E8);break;
          case 0xf3:cb.put((char)0xA4E9);break;
          case 0xf4:cb.put((char)0xA4EA);break;
          case 0xf5:cb.put((char)0xA4EB);break;
          case 0xf6:cb.put((char)0xA4EC);break;
          case 0xf7:cb.put((char)0xA4ED);break;
          case 0xf8:cb.put((char)0xA4EE);break;
          case 0xf9:cb.put((char)0xA4EF);break;
          case 0xfa:cb.put((char)0xA4F0);break;
          case 0xfb:cb.put((char)0xA4F1);break;
          case 0xfc:cb.put((char)0xA4F2);break;
          case 0xfd:cb.put((char)0xA4F3);break;
          case 0xfe:cb.put((char)0x3000);break;
          case 0xff:cb.put((char)0x3000);break;
          // Because all 256 masked values have a case, this branch is never reached.
          default:
              cb.put('\ufffd');
              ;
        }
        // Reaching here means exactly one byte was consumed and exactly one char was put, so cb
        // must have at least one char of room. Otherwise put throws BufferOverflowException after
        // the byte is already taken from sbb.
        return false;
    }

}
