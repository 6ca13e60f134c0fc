/*
 * Checks that ETStrUtils.panduanPW accepts eight to twelve characters mixing letters and digits,
 * and rejects all-digit, all-letter, seven-character, thirteen-character or underscore-bearing
 * strings.
 */
package com.brivora.ethome.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The password rule that registering, logging in and changing a password rest on. */
public class ETStrUtilsTest {

    @Test
    public void passwordNeedsEightToTwelveLettersAndDigits() {
        // Eight characters, the shortest length accepted.
        assertTrue(ETStrUtils.panduanPW("abc12345"));
        // Twelve characters, the longest accepted, with an upper-case letter allowed.
        assertTrue(ETStrUtils.panduanPW("Abcdef123456"));
        assertFalse(ETStrUtils.panduanPW("12345678"));
        assertFalse(ETStrUtils.panduanPW("abcdefgh"));
        assertFalse(ETStrUtils.panduanPW("abc1234"));
        assertFalse(ETStrUtils.panduanPW("abc1234567890"));
        assertFalse(ETStrUtils.panduanPW("abc_12345"));
    }
}
