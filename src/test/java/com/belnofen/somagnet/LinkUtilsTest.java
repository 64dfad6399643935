/*
 * Plain JUnit checks, with no Robolectric, of Base32 decoding and of LinkUtils, whose empty
 * patterns make every key method fall back to the link's hashCode as a decimal string.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.belnofen.somagnet.utils.Base32;
import com.belnofen.somagnet.utils.LinkUtils;
import com.blankj.utilcode.util.ConvertUtils;

import org.junit.Test;

/** Rules: Base32 keys of magnet links, and LinkUtils (its regexes are hidden, i.e. empty). */
public class LinkUtilsTest {

    @Test
    public void base32DecodesAnyCaseAndSkipsOtherCharacters() {
        // Upper case "MZXW6YTBOI" decodes to "foobar"; the lower-case four characters "mzxq" give
        // two bytes, "fo".
        assertEquals("foobar", new String(Base32.decode("MZXW6YTBOI")));
        assertEquals("fo", new String(Base32.decode("mzxq")));
        // 32 Base32 characters hold 160 bits, which is 20 bytes or 40 hex digits; the '-' is
        // skipped and does not shift the bits.
        assertEquals("c9e15763f722f23e98a29decdfae341b98d53056",
                ConvertUtils.bytes2HexString(Base32.decode("ZHQVOY7XELZD5GFCTXWN7LRU-DOMNKMCW"), false));
    }

    @Test
    public void emptyPatternsGiveTheFallbackKey() {
        String magnet = "magnet:?xt=urn:btih:ZHQVOY7XELZD5GFCTXWN7LRUDOMNKMCW";
        // Integer.toString of the hashCode, which carries a leading minus when the hash is
        // negative.
        String key = Integer.toString(magnet.hashCode());
        assertEquals(key, LinkUtils.extractKey(magnet));
        assertEquals(key, LinkUtils.toLinkUrl(magnet));
        assertEquals(key, LinkUtils.normalizeLink(magnet));
        // Appending "2" changes the hash, so these two links get different keys.
        assertNotEquals(key, LinkUtils.extractKey(magnet + "2"));
        assertFalse(LinkUtils.isPlainText(magnet));
    }
}
