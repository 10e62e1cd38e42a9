/*
 * Static helpers for character-level string work: finding the nth match from the end, filling,
 * translating characters, joining, and splitting at fixed positions or at a separator. The
 * positional splitters build on splitAt. Each one cuts off the first piece, subtracts the first
 * cut from the remaining indexes, works on the tail, and then uses prepend (through concat) to put
 * the first piece back in front. getOrEmpty lets those steps read pieces by index without bounds
 * checks.
 */
package app.text;

/**
 * 字符串处理工具类
 */
public class StringUtils {

    /**
     * 从尾部搜索第n个字符
     */
    public static int lastIndexOfNth(String str, char ch, int n) {
        int i;
        // Scans backwards, and --n runs only on a match because of short-circuiting; the loop
        // stops when n reaches 0. For "a.b.c" with '.' and n=2, i=3 matches and n becomes 1, then
        // i=1 matches and n becomes 0, so 1 is returned. Fewer than n matches returns -1, and n <=
        // 1 returns the last match.
        for (i = -1 + str.length(); (i >= 0) && ((str.charAt(i) != ch) || (--n > 0)); i--) ;
        return i;
    }

    /**
     * 重复字符
     */
    public static String repeatChar(String str, char ch) {
        if ((str == null) || (str.length() <= 0))
            return "";
        // The result has the same length as str with every char set to ch, so ("abc", '*') gives
        // "***"; the content of str is ignored.
        int length = str.length();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++)
            chars[i] = ch;
        return new String(chars);
    }

    /**
     * 字符转码
     */
    public static String translateChars(String str, String from, String to) {
        if ((str == null) || (str.length() <= 0) || (from.length() <= 0) || (to.length() <= 0))
            return str;
        char[] chars = str.toCharArray();
        char[] result = new char[str.length()];
        // Chars in from with no counterpart in a shorter to map to its last char: from="abc" with
        // to="xy" maps 'c' to 'y'.
        char lastTo = to.charAt(-1 + to.length());
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            // lastIndexOf means a char listed twice in from uses its later position.
            int index = from.lastIndexOf(ch);
            if (index < 0) {
              result[i] = ch;
              continue;
            }
            if (index >= to.length()) {
              result[i] = lastTo;
              continue;
            }
            result[i] = to.charAt(index);
        }
        return new String(result);
    }

    /**
     * 连接字符
     * @param separator 连接符
     * @param parts 连接参数
     * @return String
     */
    public static String join(String separator, String... parts) {
        if ((parts == null) || (parts.length <= 0))
            return "";
        // parts[0] must be non-null because the builder is constructed from it; later null parts
        // are skipped along with their separator.
        StringBuilder builder = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            if (parts[i] == null)
                continue;
            builder.append(separator).append(parts[i]);
        }
        return builder.toString();
    }

    /**
     * 安全获取数据
     * @param array String[]
     * @param index 下标
     * @return String
     */
    public static String getOrEmpty(String[] array, int index) {
        if ((array == null) || (array.length <= 0) || (index < 0) || (index >= array.length))
            return "";
        return array[index];
    }

    /**
     * 字符串分割为两段
     * @param str 字符串
     * @param index 分割位置
     * @return String[]
     */
    public static String[] splitAt(String str, int index) {
        if (str == null)
            return new String[]{"", ""};
        // An index outside 0..length keeps str whole with an empty second piece, so the result
        // always has two elements, e.g. ("abcdef", 2) gives ["ab", "cdef"].
        if ((index < 0) || (index > str.length()))
            return new String[]{str, ""};
        return new String[]{str.substring(0, index), str.substring(index)};
    }

    /**
     * 字符串分割为三段
     * @param str 字符串
     * @param index1 分割位置
     * @param index2 分割第二次
     * @return String[]
     */
    public static String[] splitAtTwo(String str, int index1, int index2) {
        String[] parts = splitAt(str, index1);
        // index2 is a position in the original string, so it is shifted by index1 for the tail:
        // ("abcdef", 2, 4) splits "cdef" at 2, giving ["ab", "cd", "ef"].
        return prepend(getOrEmpty(parts, 0), splitAt(getOrEmpty(parts, 1), index2 - index1));
    }

    /**
     * 字符串分割为四段
     * @param str 字符串
     * @param index1 分割位置
     * @param index2 分割第二次
     * @param index3 分割第三次
     * @return String[]
     */
    public static String[] splitAtThree(String str, int index1, int index2, int index3) {
        String[] parts = splitAt(str, index1);
        return prepend(getOrEmpty(parts, 0), splitAtTwo(getOrEmpty(parts, 1), index2 - index1, index3 - index1));
    }

    /**
     * 可重复分割
     * @param str 字符串
     * @param indexes 分割位置
     * @return String[]
     */
    public static String[] splitAtAll(String str, int... indexes) {
        if (str == null)
            return new String[]{""};
        if ((str.length() <= 1) || (indexes.length <= 0))
            return new String[]{str};
        if (indexes.length <= 1)
            return splitAt(str, indexes[0]);
        int first = indexes[0];
        int[] rest = new int[-1 + indexes.length];
        // Rebases the remaining indexes onto the tail: ("abcdef", 1, 3, 5) gives "a" plus "bcdef"
        // split at [2, 4], which recurses into "def" split at [2], for ["a", "bc", "de", "f"].
        for (int j = 0; j < rest.length; j++)
            rest[j] = (indexes[(j + 1)] - first);
        String[] parts = splitAt(str, first);
        return prepend(getOrEmpty(parts, 0), splitAtAll(getOrEmpty(parts, 1), rest));
    }

    public static String[] append(String[] array, String str) {
        return concat(array, new String[]{str});
    }

    public static String[] concat(String[] first, String[] second) {
        // When one side is empty the other input array itself is returned, so the caller may get a
        // shared array instead of a copy.
        if (first.length <= 0)
            return ((second.length <= 0) ? new String[0] : second);
        if (second.length <= 0)
            return first;
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static String[] splitByChar(String str, char separator) {
        if (str == null)
            return new String[0];
        if (str.length() <= 0)
            return new String[]{str};
        // Counting separators first sizes the array: n separators give n+1 parts, with empty
        // strings for leading, trailing or adjacent separators, e.g. "a,,b" on ',' gives ["a", "",
        // "b"].
        int count = 1;
        for (int j = 0; j < str.length(); j++)
            if (str.charAt(j) == separator)
                count++;
        if (count <= 1)
            return new String[]{str};
        String[] parts = new String[count];
        StringBuilder builder = new StringBuilder(str.length());
        int part = 0;
        for (int index = 0; (index < str.length()) && (part < count); index++) {
            char c = str.charAt(index);
            if (c == separator) {
                parts[part] = builder.toString();
                builder.setLength(0);
                part++;
                continue;
            }
            builder.append(c);
        }
        // Text after the last separator becomes the final part.
        parts[part] = builder.toString();
        return parts;
    }

    public static String[] prepend(String str, String[] array) {
        return concat(new String[]{str}, array);
    }
}
