package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Byte-to-character map for one lead-byte page. Each call to the decoder below consumes at most
 * one byte and writes at most one char.
 */
class HWP_HANGUL extends MBCSMap {

    /**
     * Decodes the single trail byte that follows lead byte 7 and writes its char to c. It returns
     * true when decoding should stop, either because the input ran out or because a 0x00
     * terminator was read. Callers must leave at least one free slot in c. Otherwise c.put throws
     * BufferOverflowException after the byte has already been taken from b, so the input position
     * moves ahead with no output written.
     */
    private boolean decodeHangulByte7(final ByteBuffer b,
                                      final CharBuffer c) throws IOException {
        boolean end = false;
        // A lead byte with no trail byte is truncated input. This writes one U+FFFD and signals
        // the end, so the caller does not loop on an exhausted buffer.
        if (!b.hasRemaining()) {
            end = true;
            c.put((char) 0xfffd);
            return end;
        }
        // Masking with 0xff turns the signed Java byte into the range 0..255. For example, byte -1
        // becomes 0xff, not -1. Without the mask, every byte from 0x80 up would miss its case
        // label.
        final short c0 = (short) (b.get() & 0xff);
        switch (c0) {
            // A trail byte of 0x00 ends the string and writes nothing. It is the only case that
            // returns true while b still had data.
            case 0x00:
                end = true;
                break;
            // From here on, each trail byte maps to exactly one char, and no other case ends the
            // string. Every value from 0x01 through 0xff has its own case, so the table is
            // positional. Inserting, removing or reordering an entry shifts no other mapping, but
            // each case label must stay unique, or the switch will not compile.
            case 0x01:
                c.put((char) 0x6e74);
                break;
            case 0x02:
                c.put((char) 0x8e2b);
                break;
            case 0x03:
                c.put((char) 0x4eff);
                break;
            case 0x04:
                c.put((char) 0x531a);
                break;
            case 0x05:
                c.put((char) 0x5396);
                break;
            case 0x06:
                c.put((char) 0x54e4);
                break;
            case 0x07:
                c.put((char) 0x55d9);
                break;
            case 0x08:
                c.put((char) 0x57c5);
                break;
            case 0x09:
                c.put((char) 0x57b9);
                break;
            case 0x0a:
                c.put((char) 0x580f);
                break;
            case 0x0b:
                c.put((char) 0x5844);
                break;
            case 0x0c:
                c.put((char) 0x585d);
                break;
            case 0x0d:
                c.put((char) 0x5e2e);
                break;
            case 0x0e:
                c.put((char) 0x5e6b);
                break;
            case 0x0f:
                c.put((char) 0x5eac);
                break;
            case 0x10:
                c.put((char) 0x5fac);
                break;
            case 0x11:
                c.put((char) 0x396c);
                break;
            case 0x12:
                c.put((char) 0x6412);
                break;
            case 0x13:
                c.put((char) 0xa756);
                break;
            case 0x14:
                c.put((char) 0x65ca);
                break;
            case 0x15:
                c.put((char) 0x6886);
                break;
            case 0x16:
                c.put((char) 0x6c06);
                break;
            case 0x17:
                c.put((char) 0x6c78);
                break;
            case 0x18:
                c.put((char) 0x6dd3);
                break;
            case 0x19:
                c.put((char) 0xa757);
                break;
            case 0x1a:
                c.put((char) 0x7253);
                break;
            case 0x1b:
                c.put((char) 0x7265);
                break;
            case 0x1c:
                c.put((char) 0x727b);
                break;
            case 0x1d:
                c.put((char) 0x73a4);
                break;
            case 0x1e:
                c.put((char) 0x74ec);
                break;
            case 0x1f:
                c.put((char) 0x7be3);
                break;
            case 0x20:
                c.put((char) 0x7d81);
                break;
            case 0x21:
                c.put((char) 0x7e0d);
                break;
            case 0x22:
                c.put((char) 0x802a);
                break;
            case 0x23:
                c.put((char) 0x80a8);
                break;
            case 0x24:
                c.put((char) 0x8196);
                break;
            case 0x25:
                c.put((char) 0x823d);
                break;
            case 0x26:
                c.put((char) 0x8255);
                break;
            case 0x27:
                c.put((char) 0x8684);
                break;
            case 0x28:
                c.put((char) 0x86d6);
                break;
            case 0x29:
                c.put((char) 0x8783);
                break;
            case 0x2a:
                c.put((char) 0x9004);
                break;
            case 0x2b:
                c.put((char) 0x90a1);
                break;
            case 0x2c:
                c.put((char) 0x9201);
                break;
            case 0x2d:
                c.put((char) 0x933a);
                break;
            case 0x2e:
                c.put((char) 0x938a);
                break;
            case 0x2f:
                c.put((char) 0x96f1);
                break;
            case 0x30:
                c.put((char) 0x4a26);
                break;
            case 0x31:
                c.put((char) 0x97a4);
                break;
            case 0x32:
                c.put((char) 0x99f9);
                break;
            case 0x33:
                c.put((char) 0x9ac8);
                break;
            case 0x34:
                c.put((char) 0x9ae3);
                break;
            case 0x35:
                c.put((char) 0x9b74);
                break;
            case 0x36:
                c.put((char) 0x9dad);
                break;
            case 0x37:
                c.put((char) 0x4f13);
                break;
            case 0x38:
                c.put((char) 0x4fd6);
                break;
            case 0x39:
                c.put((char) 0x505d);
                break;
            case 0x3a:
                c.put((char) 0x5561);
                break;
            case 0x3b:
                c.put((char) 0x574f);
                break;
            case 0x3c:
                c.put((char) 0x576f);
                break;
            case 0x3d:
                c.put((char) 0x6252);
                break;
            case 0x3e:
                c.put((char) 0x62dd);
                break;
            case 0x3f:
                c.put((char) 0x63b0);
                break;
            case 0x40:
                c.put((char) 0x63f9);
                break;
            case 0x41:
                c.put((char) 0x67f8);
                break;
            case 0x42:
                c.put((char) 0x686e);
                break;
            case 0x43:
                c.put((char) 0x6bf0);
                break;
            case 0x44:
                c.put((char) 0x73af);
                break;
            case 0x45:
                c.put((char) 0x7423);
                break;
            case 0x46:
                c.put((char) 0x7432);
                break;
            case 0x47:
                c.put((char) 0x3fa6);
                break;
            case 0x48:
                c.put((char) 0x789a);
                break;
            case 0x49:
                c.put((char) 0x7999);
                break;
            case 0x4a:
                c.put((char) 0xa758);
                break;
            case 0x4b:
                c.put((char) 0x80a7);
                break;
            case 0x4c:
                c.put((char) 0x8356);
                break;
            case 0x4d:
                c.put((char) 0x84d3);
                break;
            case 0x4e:
                c.put((char) 0x4512);
                break;
            case 0x4f:
                c.put((char) 0x8843);
                break;
            case 0x50:
                c.put((char) 0x9185);
                break;
            case 0x51:
                c.put((char) 0x5161);
                break;
            case 0x52:
                c.put((char) 0x34e6);
                break;
            case 0x53:
                c.put((char) 0x5cb6);
                break;
            case 0x54:
                c.put((char) 0x6300);
                break;
            case 0x55:
                c.put((char) 0x6d26);
                break;
            case 0x56:
                c.put((char) 0x74f8);
                break;
            case 0x57:
                c.put((char) 0x7ae1);
                break;
            case 0x58:
                c.put((char) 0x7ca8);
                break;
            case 0x59:
                c.put((char) 0x7d54);
                break;
            case 0x5a:
                c.put((char) 0x82e9);
                break;
            case 0x5b:
                c.put((char) 0x9286);
                break;
            case 0x5c:
                c.put((char) 0x50e0);
                break;
            case 0x5d:
                c.put((char) 0x52eb);
                break;
            case 0x5e:
                c.put((char) 0x58a6);
                break;
            case 0x5f:
                c.put((char) 0x597f);
                break;
            case 0x60:
                c.put((char) 0x5b0f);
                break;
            case 0x61:
                c.put((char) 0x65db);
                break;
            case 0x62:
                c.put((char) 0x6a4e);
                break;
            case 0x63:
                c.put((char) 0x702a);
                break;
            case 0x64:
                c.put((char) 0x703f);
                break;
            case 0x65:
                c.put((char) 0x3e0b);
                break;
            case 0x66:
                c.put((char) 0x74a0);
                break;
            case 0x67:
                c.put((char) 0x7c53);
                break;
            case 0x68:
                c.put((char) 0x7e59);
                break;
            case 0x69:
                c.put((char) 0x7fb3);
                break;
            case 0x6a:
                c.put((char) 0x7ffb);
                break;
            case 0x6b:
                c.put((char) 0x81b0);
                break;
            case 0x6c:
                c.put((char) 0x85a0);
                break;
            case 0x6d:
                c.put((char) 0x8629);
                break;
            case 0x6e:
                c.put((char) 0x881c);
                break;
            case 0x6f:
                c.put((char) 0x88a2);
                break;
            case 0x70:
                c.put((char) 0x8e6f);
                break;
            case 0x71:
                c.put((char) 0x8f53);
                break;
            case 0x72:
                c.put((char) 0x9407);
                break;
            case 0x73:
                c.put((char) 0x9c55);
                break;
            case 0x74:
                c.put((char) 0x9ded);
                break;
            case 0x75:
                c.put((char) 0x57a1);
                break;
            case 0x76:
                c.put((char) 0x6a43);
                break;
            case 0x77:
                c.put((char) 0x6d4c);
                break;
            case 0x78:
                c.put((char) 0x7782);
                break;
            case 0x79:
                c.put((char) 0x85c5);
                break;
            case 0x7a:
                c.put((char) 0xa759);
                break;
            case 0x7b:
                c.put((char) 0x674b);
                break;
            case 0x7c:
                c.put((char) 0x67c9);
                break;
            case 0x7d:
                c.put((char) 0x6efc);
                break;
            case 0x7e:
                c.put((char) 0x7b35);
                break;
            case 0x7f:
                c.put((char) 0x8ed3);
                break;
            case 0x80:
                c.put((char) 0x91e9);
                break;
            case 0x81:
                c.put((char) 0x98bf);
                break;
            case 0x82:
                c.put((char) 0xa75a);
                break;
            case 0x83:
                c.put((char) 0x75ba);
                break;
            case 0x84:
                c.put((char) 0x567c);
                break;
            case 0x85:
                c.put((char) 0x3620);
                break;
            case 0x86:
                c.put((char) 0x581b);
                break;
            case 0x87:
                c.put((char) 0x5ee6);
                break;
            case 0x88:
                c.put((char) 0x61b5);
                break;
            case 0x89:
                c.put((char) 0x63ca);
                break;
            case 0x8a:
                c.put((char) 0x64d7);
                break;
            case 0x8b:
                c.put((char) 0x6e62);
                break;
            case 0x8c:
                c.put((char) 0x6fbc);
                break;
            case 0x8d:
                c.put((char) 0x7513);
                break;
            case 0x8e:
                c.put((char) 0x7695);
                break;
            case 0x8f:
                c.put((char) 0x7914);
                break;
            case 0x90:
                c.put((char) 0x7a2b);
                break;
            case 0x91:
                c.put((char) 0x7cea);
                break;
            case 0x92:
                c.put((char) 0x7dbc);
                break;
            case 0x93:
                c.put((char) 0x7e74);
                break;
            case 0x94:
                c.put((char) 0x859c);
                break;
            case 0x95:
                c.put((char) 0x895e);
                break;
            case 0x96:
                c.put((char) 0x8e84);
                break;
            case 0x97:
                c.put((char) 0x8f9f);
                break;
            case 0x98:
                c.put((char) 0x91fd);
                break;
            case 0x99:
                c.put((char) 0x92a2);
                break;
            case 0x9a:
                c.put((char) 0x9434);
                break;
            case 0x9b:
                c.put((char) 0x9dff);
                break;
            case 0x9c:
                c.put((char) 0x9f0a);
                break;
            case 0x9d:
                c.put((char) 0x533e);
                break;
            case 0x9e:
                c.put((char) 0x5909);
                break;
            case 0x9f:
                c.put((char) 0x5fed);
                break;
            case 0xa0:
                c.put((char) 0x6283);
                break;
            case 0xa1:
                c.put((char) 0x62da);
                break;
            case 0xa2:
                c.put((char) 0x662a);
                break;
            case 0xa3:
                c.put((char) 0x6c74);
                break;
            case 0xa4:
                c.put((char) 0x6c73);
                break;
            case 0xa5:
                c.put((char) 0x72bf);
                break;
            case 0xa6:
                c.put((char) 0x7502);
                break;
            case 0xa7:
                c.put((char) 0x7a28);
                break;
            case 0xa8:
                c.put((char) 0x7b32);
                break;
            case 0xa9:
                c.put((char) 0x7c69);
                break;
            case 0xaa:
                c.put((char) 0x8fae);
                break;
            case 0xab:
                c.put((char) 0x80fc);
                break;
            case 0xac:
                c.put((char) 0x85ca);
                break;
            case 0xad:
                c.put((char) 0x8cc6);
                break;
            case 0xae:
                c.put((char) 0x8df0);
                break;
            case 0xaf:
                c.put((char) 0x8fba);
                break;
            case 0xb0:
                c.put((char) 0x91c6);
                break;
            case 0xb1:
                c.put((char) 0x959e);
                break;
            case 0xb2:
                c.put((char) 0x9abf);
                break;
            case 0xb3:
                c.put((char) 0x9d18);
                break;
            case 0xb4:
                c.put((char) 0x4e3f);
                break;
            case 0xb5:
                c.put((char) 0x5af3);
                break;
            case 0xb6:
                c.put((char) 0x5f46);
                break;
            case 0xb7:
                c.put((char) 0x5fb6);
                break;
            case 0xb8:
                c.put((char) 0x618b);
                break;
            case 0xb9:
                c.put((char) 0x6487);
                break;
            case 0xba:
                c.put((char) 0x6f4e);
                break;
            case 0xbb:
                c.put((char) 0x765f);
                break;
            case 0xbc:
                c.put((char) 0x8382);
                break;
            case 0xbd:
                c.put((char) 0x864c);
                break;
            case 0xbe:
                c.put((char) 0x86c2);
                break;
            case 0xbf:
                c.put((char) 0x87de);
                break;
            case 0xc0:
                c.put((char) 0x8952);
                break;
            case 0xc1:
                c.put((char) 0x8995);
                break;
            case 0xc2:
                c.put((char) 0x8e69);
                break;
            case 0xc3:
                c.put((char) 0x9de9);
                break;
            case 0xc4:
                c.put((char) 0x4e26);
                break;
            case 0xc5:
                c.put((char) 0x4e53);
                break;
            case 0xc6:
                c.put((char) 0x4e52);
                break;
            case 0xc7:
                c.put((char) 0x504b);
                break;
            case 0xc8:
                c.put((char) 0x5840);
                break;
            case 0xc9:
                c.put((char) 0x5bce);
                break;
            case 0xca:
                c.put((char) 0x5e32);
                break;
            case 0xcb:
                c.put((char) 0x5eb0);
                break;
            case 0xcc:
                c.put((char) 0x6032);
                break;
            case 0xcd:
                c.put((char) 0x6072);
                break;
            case 0xce:
                c.put((char) 0x62a6);
                break;
            case 0xcf:
                c.put((char) 0x6360);
                break;
            case 0xd0:
                c.put((char) 0x62fc);
                break;
            case 0xd1:
                c.put((char) 0x6452);
                break;
            case 0xd2:
                c.put((char) 0x681f);
                break;
            case 0xd3:
                c.put((char) 0x692a);
                break;
            case 0xd4:
                c.put((char) 0x6d34);
                break;
            case 0xd5:
                c.put((char) 0x7415);
                break;
            case 0xd6:
                c.put((char) 0x7539);
                break;
            case 0xd7:
                c.put((char) 0x7a89);
                break;
            case 0xd8:
                c.put((char) 0x7aee);
                break;
            case 0xd9:
                c.put((char) 0x7d63);
                break;
            case 0xda:
                c.put((char) 0x7f3e);
                break;
            case 0xdb:
                c.put((char) 0xa75b);
                break;
            case 0xdc:
                c.put((char) 0x8060);
                break;
            case 0xdd:
                c.put((char) 0x8275);
                break;
            case 0xde:
                c.put((char) 0x82ea);
                break;
            case 0xdf:
                c.put((char) 0x8353);
                break;
            case 0xe0:
                c.put((char) 0x86c3);
                break;
            case 0xe1:
                c.put((char) 0x86e2);
                break;
            case 0xe2:
                c.put((char) 0x8a81);
                break;
            case 0xe3:
                c.put((char) 0x8eff);
                break;
            case 0xe4:
                c.put((char) 0x8ff8);
                break;
            case 0xe5:
                c.put((char) 0x90b4);
                break;
            case 0xe6:
                c.put((char) 0x90f1);
                break;
            case 0xe7:
                c.put((char) 0x9235);
                break;
            case 0xe8:
                c.put((char) 0x927c);
                break;
            case 0xe9:
                c.put((char) 0x92f2);
                break;
            case 0xea:
                c.put((char) 0xa75c);
                break;
            case 0xeb:
                c.put((char) 0x9643);
                break;
            case 0xec:
                c.put((char) 0x9829);
                break;
            case 0xed:
                c.put((char) 0x9905);
                break;
            case 0xee:
                c.put((char) 0x9d67);
                break;
            case 0xef:
                c.put((char) 0x4fcc);
                break;
            case 0xf0:
                c.put((char) 0x5aac);
                break;
            case 0xf1:
                c.put((char) 0x5b9d);
                break;
            case 0xf2:
                c.put((char) 0x6357);
                break;
            case 0xf3:
                c.put((char) 0x693a);
                break;
            case 0xf4:
                c.put((char) 0x70f3);
                break;
            case 0xf5:
                c.put((char) 0x7172);
                break;
            case 0xf6:
                c.put((char) 0x402f);
                break;
            case 0xf7:
                c.put((char) 0x7c20);
                break;
            case 0xf8:
                c.put((char) 0x7de5);
                break;
            case 0xf9:
                c.put((char) 0x8386);
                break;
            case 0xfa:
                c.put((char) 0x8446);
                break;
            case 0xfb:
                c.put((char) 0x8554);
                break;
            case 0xfc:
                c.put((char) 0x85f5);
                break;
            case 0xfd:
                c.put((char) 0x86a5);
                break;
            case 0xfe:
                c.put((char) 0x8705);
                break;
            case 0xff:
                c.put((char) 0x8e04);
                break;
            // All 256 masked values are listed above, so this branch is never taken as written. It
            // only applies if the mask or the case list is changed.
            default:
                c.put((char) 0xfffd);
                break;
        }
        // This is false for every mapped byte, so the caller goes on to the next lead byte.
        return end;
    }

}
