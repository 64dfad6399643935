package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belnofen.somagnet.utils.Base32;
import com.belnofen.somagnet.utils.LinkUtils;
import com.blankj.utilcode.util.ConvertUtils;

import org.junit.Test;

/** Rules: Base32 keys of magnet links, and LinkUtils (its regexes are hidden, i.e. empty). */
public class LinkUtilsTest {

    @Test
    public void base32DecodesAnyCaseAndSkipsOtherCharacters() {
        assertEquals("foobar", new String(Base32.decode("MZXW6YTBOI")));
        assertEquals("fo", new String(Base32.decode("mzxq")));
        assertEquals("c9e15763f722f23e98a29decdfae341b98d53056",
                ConvertUtils.bytes2HexString(Base32.decode("ZHQVOY7XELZD5GFCTXWN7LRU-DOMNKMCW"), false));
    }

    @Test
    public void emptyPatternsGiveTheFallbackKey() {
        String magnet = "magnet:?xt=urn:btih:ZHQVOY7XELZD5GFCTXWN7LRUDOMNKMCW";
        assertEquals("0", LinkUtils.extractKey(magnet));
        assertEquals("0", LinkUtils.toLinkUrl(magnet));
        assertEquals("0", LinkUtils.normalizeLink(magnet));
        assertFalse(LinkUtils.isPlainText(magnet));
    }
}
