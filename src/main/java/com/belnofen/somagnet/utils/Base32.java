/*
 * Converts between byte arrays and a 32-symbol text form at five bits per character, most
 * significant bit first. decode maps each character through the table and packs the 5-bit values
 * into bytes. encode walks the bytes five bits at a time and emits the alphabet character found at
 * that value's position. toHex renders bytes as two-digit hexadecimal pieces.
 */
package com.belnofen.somagnet.utils;

import app.config.StringDecoder;

public class Base32 {

    /**
     * Indexed by character code minus '0', covering '0' up to DEL; 0xff marks a character that
     * decode skips, and every other entry is a 5-bit value.
     */
    private static final int[] decodeTable = new int[]{
            0xff, 0xff, 0x1a, 0x1b, 0x1c, 0x1d, 0x1e, 0x1f, // '0', '1', '2', '3', '4', '5', '6', '7'
            0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, // '8', '9', ':', ';', '<', '=', '>', '?'
            0xff, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, // '@', 'A', 'B', 'C', 'D', 'E', 'F', 'G'
            0x07, 0x08, 0x09, 0x0a, 0x0b, 0x0c, 0x0d, 0x0e, // 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O'
            0x0f, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, // 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W'
            0x17, 0x18, 0x19, 0xff, 0xff, 0xff, 0xff, 0xff, // 'X', 'Y', 'Z', '[', '\', ']', '^', '_'
            0xff, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, // '`', 'a', 'b', 'c', 'd', 'e', 'f', 'g'
            0x07, 0x08, 0x09, 0x0a, 0x0b, 0x0c, 0x0d, 0x0e, // 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o'
            0x0f, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, // 'p', 'q', 'r', 's', 't', 'u', 'v', 'w'
            0x17, 0x18, 0x19, 0xff, 0xff, 0xff, 0xff, 0xff // 'x', 'y', 'z', '{', '|', '}', '~', 'DEL'
    };

    public static byte[] decode(String encoded) {
        // Only whole bytes are kept: 8 characters give 40 bits and 5 bytes, while 3 characters
        // give 15 bits and only 1 byte, and the extra bits are dropped.
        int bytesLength = encoded.length() * 5 / 8;
        byte[] bytes = new byte[bytesLength];
        int bufferSize = 0;
        int byteIndex = 0;
        for (int i = 0; i < encoded.length(); i++) {
            int b = encoded.charAt(i) - '0';
            if (0 <= b && b < decodeTable.length && decodeTable[b] != 0xff) {
                if (bufferSize <= 3) {
                    // the 5 bits fit into the current byte
                    bufferSize += 5;
                    bufferSize %= 8;
                    if (bufferSize == 0) {
                        bytes[byteIndex] |= decodeTable[b];
                        byteIndex++;
                        if (byteIndex >= bytesLength) {
                            break;
                        }
                    } else {
                        // The compound |= on a byte narrows the int, so bits shifted past bit 7
                        // are lost; the first character lands as value << 3, filling the top five
                        // bits.
                        bytes[byteIndex] |= decodeTable[b] << 8 - bufferSize;
                    }
                } else {
                    // the 5 bits spill over into the next byte
                    bufferSize += 5;
                    bufferSize %= 8;
                    // E.g. with 5 bits already used, bufferSize becomes 2: the value's top 3 bits
                    // finish this byte, and its low 2 bits then start the next byte shifted up by
                    // 6.
                    bytes[byteIndex] |= decodeTable[b] >>> bufferSize;
                    byteIndex++;

                    if (byteIndex >= bytesLength) {
                        break;
                    }

                    bytes[byteIndex] |= decodeTable[b] << 8 - bufferSize;
                }
            }
        }
        return bytes;
    }

    private static final String alphabet = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static String encode(byte[] bytes) {

        StringBuffer sb = new StringBuffer((bytes.length + 7) * 8 / 5);

        int buffer;
        int index = 0;

        for (int i = 0; i < bytes.length; ) {
            buffer = bytes[i] >= 0 ? bytes[i] : (256 + bytes[i]);
            int digit;
            // index is the bit offset inside bytes[i]; above 3, fewer than five bits remain there,
            // so the digit is completed from the next byte, or from zeros past the end.
            if (index > 3) {

                int nextByte = 0;

                if (i + 1 < bytes.length) {
                    // convert signed to unsigned
                    nextByte = (bytes[i + 1] >= 0) ? bytes[i + 1] : (bytes[i + 1] + 256);
                }

                // E.g. one input byte: the first pass takes its top 5 bits and sets index to 5;
                // here its low 3 bits shift left by 2 with zeros filled in, giving a second and
                // final character.
                digit = buffer & (0xFF >> index);
                index = (index + 5) % 8;
                digit <<= index;
                digit |= nextByte >> (8 - index);
                i++;
            } else {
                digit = (buffer >> (8 - (index + 5))) & 0x1F;
                index = (index + 5) % 8;
                if (index == 0) {
                    i++;
                }
            }
            sb.append(alphabet.charAt(digit));
        }
        return sb.toString();
    }

    private static String toHex(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int bit;
        for (int i = 0; i < buffer.length; i++) {
            bit = buffer[i] & 0xff;
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Adding 256 forces three hex digits so that substring keeps exactly two, e.g. 0x0a
            // gives 266, "10a", then "0a".
            sb.append(Integer.toHexString(bit + 256).substring(1));
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sb.toString();
    }

}
