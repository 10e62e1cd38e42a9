/*
 * Checks the static helpers of StringUtils and PairCreator against fixed inputs: searching from
 * the end, repeating and translating characters, joining, bounds-checked array access, splitting
 * at positions or on a character, and array concatenation. Each test makes direct calls and shares
 * no state. Null or out-of-range inputs give empty strings or arrays instead of exceptions. The
 * one exception is translateChars, which returns null for null.
 */
package app.text;

import static app.text.StringUtils.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StringUtilsTest {
    /**
     * Varargs hands back the array itself, so a() with no arguments is an empty array.
     */
    private static String[] a(String... parts) {
        return parts;
    }

    @Test
    public void searchingRepeatingAndTranslating() {
        // Counting from the end, n of 0 and 1 both give the last '/' at 3, and n of 2 gives index
        // 1. "a/b" has a single '/', so n of 3 gives -1.
        assertEquals(1, lastIndexOfNth("a/b/c", '/', 2));
        assertEquals(3, lastIndexOfNth("a/b/c", '/', 1));
        assertEquals(3, lastIndexOfNth("a/b/c", '/', 0));
        assertEquals(-1, lastIndexOfNth("a/b", '/', 3));
        assertEquals("***", repeatChar("abc", '*'));
        assertEquals("", repeatChar(null, '*'));
        assertEquals("", repeatChar("", '*'));
        // Each character of the second argument maps to the character at the same index in the
        // third, and a shorter third argument reuses its last character. "lo" to "01" turns
        // "hello" into "he001". With the duplicate 'a' in "aa" the later mapping 'y' wins.
        assertEquals("xxx", translateChars("abc", "abc", "x"));
        assertEquals("he001", translateChars("hello", "lo", "01"));
        assertEquals("yy", translateChars("aa", "aa", "xy"));
        assertEquals("", translateChars("", "a", "b"));
        assertEquals(null, translateChars(null, "a", "b"));
    }

    @Test
    public void joiningAndSafeAccess() {
        assertEquals("a,b", join(",", "a", null, "b"));
        assertEquals("", join(","));
        assertEquals("", getOrEmpty(a("x"), 1));
        assertEquals("", getOrEmpty(a("x"), -1));
        assertEquals("", getOrEmpty(null, 0));
        assertEquals("x", getOrEmpty(a("x"), 0));
    }

    @Test
    public void splittingAtPositions() {
        // An index beyond the length or below zero keeps the whole string in the first part and
        // leaves the second empty.
        assertArrayEquals(a("ab", "cdef"), splitAt("abcdef", 2));
        assertArrayEquals(a("", ""), splitAt(null, 2));
        assertArrayEquals(a("abcdef", ""), splitAt("abcdef", 9));
        assertArrayEquals(a("abcdef", ""), splitAt("abcdef", -1));
        assertArrayEquals(a("ab", "cd", "ef"), splitAtTwo("abcdef", 2, 4));
        assertArrayEquals(a("ab", "cd", "ef", "gh"), splitAtThree("abcdefgh", 2, 4, 6));
        // Cuts at 1, 3 and 5 give four pieces. A cut at the string's end ("a", 1) adds no trailing
        // empty piece.
        assertArrayEquals(a("a", "bc", "de", "f"), splitAtAll("abcdef", 1, 3, 5));
        assertArrayEquals(a("ab", "cdef"), splitAtAll("abcdef", 2));
        assertArrayEquals(a(""), splitAtAll(null, 1));
        assertArrayEquals(a("a"), splitAtAll("a", 1));
        assertArrayEquals(a("abc"), splitAtAll("abc"));
    }

    @Test
    public void joiningArraysAndSplittingByChar() {
        String[] left = a("a");
        String[] empty = a();
        // assertSame shows that concat returns the non-empty input itself when the other is empty.
        assertSame(left, concat(left, empty));
        assertSame(left, concat(empty, left));
        assertEquals(0, concat(empty, a()).length);
        assertArrayEquals(a("a", "b"), append(left, "b"));
        assertArrayEquals(a("z", "a"), prepend("z", left));
        // Empty pieces between and after separators are kept, so "a," gives two pieces. Null gives
        // an empty array but "" gives one empty piece.
        assertArrayEquals(a("a", "", "b"), splitByChar("a,,b", ','));
        assertArrayEquals(a("a", ""), splitByChar("a,", ','));
        assertArrayEquals(a("ab"), splitByChar("ab", ','));
        assertArrayEquals(a(""), splitByChar("", ','));
        assertEquals(0, splitByChar(null, ',').length);
    }

    @Test
    public void pairCreatorPairsTwoValues() {
        assertEquals(new kotlin.Pair<>("a", null), app.pairs.PairCreator.INSTANCE.invoke("a", null));
        assertEquals(new kotlin.Pair<>(1, 2), app.pairs.PairCreator.INSTANCE.invoke(1, 2));
    }
}
