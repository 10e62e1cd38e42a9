package app.text;

/**
 * 字符串处理工具类
 */
public class StringUtils {

    /**
     * 从尾部搜索第n个字符
     */
    public static int lastIndexOfNth(String paramString, char paramChar, int paramInt) {
        int i;
        // Walks back from the end and returns the index of the nth match, or -1 if there are
        // fewer. A count of 1 or less gives the last match. For example, ("a/b/c", '/', 2) gives
        // 1.
        for (i = -1 + paramString.length(); (i >= 0) && ((paramString.charAt(i) != paramChar) || (--paramInt > 0)); i--) ;
        return i;
    }

    /**
     * 重复字符
     */
    public static String repeatChar(String paramString, char paramChar) {
        // The result has the input's length with every char replaced. Null or empty gives "".
        if ((paramString == null) || (paramString.length() <= 0))
            return "";
        int i = paramString.length();
        char[] arrayOfChar = new char[i];
        for (int j = 0; j < i; j++)
            arrayOfChar[j] = paramChar;
        return new String(arrayOfChar);
    }

    /**
     * 字符转码
     */
    public static String translateChars(String paramString1, String paramString2, String paramString3) {
        // The second and third strings must be non-null. Each char found in the second string maps
        // to the char at the same index in the third. If a char repeats, its last position wins.
        // Indexes past the third string's end map to its last char, so ("abc", "abc", "x") gives
        // "xxx".
        if ((paramString1 == null) || (paramString1.length() <= 0) || (paramString2.length() <= 0) || (paramString3.length() <= 0))
            return paramString1;
        char[] arrayOfChar1 = paramString1.toCharArray();
        char[] arrayOfChar2 = new char[paramString1.length()];
        char c = paramString3.charAt(-1 + paramString3.length());
        for (int i = 0; i < arrayOfChar1.length; i++) {
            char j = arrayOfChar1[i];
            int k = paramString2.lastIndexOf(j);
            if (k < 0) {
              arrayOfChar2[i] = j;
              continue;
            }
            if (k >= paramString3.length()) {
              arrayOfChar2[i] = c;
              continue;
            }
            arrayOfChar2[i] = paramString3.charAt(k);
        }
        return new String(arrayOfChar2);
    }

    /**
     * 连接字符
     * @param paramString 连接符
     * @param paramVarArgs 连接参数
     * @return String
     */
    public static String join(String paramString, String... paramVarArgs) {
        // The first element must be non-null. Later nulls are skipped with their separator, so
        // (",", "a", null, "b") gives "a,b".
        if ((paramVarArgs == null) || (paramVarArgs.length <= 0))
            return "";
        StringBuilder localStringBuilder = new StringBuilder(paramVarArgs[0]);
        for (int i = 1; i < paramVarArgs.length; i++) {
            if (paramVarArgs[i] == null)
                continue;
            localStringBuilder.append(paramString).append(paramVarArgs[i]);
        }
        return localStringBuilder.toString();
    }

    /**
     * 安全获取数据
     * @param paramArrayOfString String[]
     * @param paramInt 下标
     * @return String
     */
    public static String getOrEmpty(String[] paramArrayOfString, int paramInt) {
        if ((paramArrayOfString == null) || (paramArrayOfString.length <= 0) || (paramInt < 0) || (paramInt >= paramArrayOfString.length))
            return "";
        return paramArrayOfString[paramInt];
    }

    /**
     * 字符串分割为两段
     * @param paramString 字符串
     * @param paramInt 分割位置
     * @return String[]
     */
    public static String[] splitAt(String paramString, int paramInt) {
        if (paramString == null)
            return new String[]{"", ""};
        // An index outside 0..length keeps the whole string and adds "" as the second part.
        if ((paramInt < 0) || (paramInt > paramString.length()))
            return new String[]{paramString, ""};
        return new String[]{paramString.substring(0, paramInt), paramString.substring(paramInt)};
    }

    /**
     * 字符串分割为三段
     * @param paramString 字符串
     * @param paramInt1 分割位置
     * @param paramInt2 分割第二次
     * @return String[]
     */
    public static String[] splitAtTwo(String paramString, int paramInt1, int paramInt2) {
        String[] arrayOfString = splitAt(paramString, paramInt1);
        // Both positions are measured in the original string. The second is rebased onto the
        // remainder, so ("abcdef", 2, 4) gives ab, cd, ef.
        return prepend(getOrEmpty(arrayOfString, 0), splitAt(getOrEmpty(arrayOfString, 1), paramInt2 - paramInt1));
    }

    /**
     * 字符串分割为四段
     * @param paramString 字符串
     * @param paramInt1 分割位置
     * @param paramInt2 分割第二次
     * @param paramInt3 分割第三次
     * @return String[]
     */
    public static String[] splitAtThree(String paramString, int paramInt1, int paramInt2, int paramInt3) {
        String[] arrayOfString = splitAt(paramString, paramInt1);
        return prepend(getOrEmpty(arrayOfString, 0), splitAtTwo(getOrEmpty(arrayOfString, 1), paramInt2 - paramInt1, paramInt3 - paramInt1));
    }

    /**
     * 可重复分割
     * @param paramString 字符串
     * @param paramVarArgs 分割位置
     * @return String[]
     */
    public static String[] splitAtAll(String paramString, int... paramVarArgs) {
        if (paramString == null)
            return new String[]{""};
        if ((paramString.length() <= 1) || (paramVarArgs.length <= 0))
            return new String[]{paramString};
        if (paramVarArgs.length <= 1)
            return splitAt(paramString, paramVarArgs[0]);
        // Positions are absolute and meant to ascend. Each recursion rebases them onto the
        // remainder, so ("abcdef", 1, 3, 5) gives a, bc, de, f.
        int i = paramVarArgs[0];
        int[] arrayOfInt = new int[-1 + paramVarArgs.length];
        for (int j = 0; j < arrayOfInt.length; j++)
            arrayOfInt[j] = (paramVarArgs[(j + 1)] - i);
        String[] arrayOfString = splitAt(paramString, i);
        return prepend(getOrEmpty(arrayOfString, 0), splitAtAll(getOrEmpty(arrayOfString, 1), arrayOfInt));
    }

    public static String[] append(String[] paramArrayOfString, String paramString) {
        return concat(paramArrayOfString, new String[]{paramString});
    }

    public static String[] concat(String[] paramArrayOfString1, String[] paramArrayOfString2) {
        // When one side is empty, the other array itself is returned, not a copy.
        if (paramArrayOfString1.length <= 0)
            return ((paramArrayOfString2.length <= 0) ? new String[0] : paramArrayOfString2);
        if (paramArrayOfString2.length <= 0)
            return paramArrayOfString1;
        String[] arrayOfString = new String[paramArrayOfString1.length + paramArrayOfString2.length];
        System.arraycopy(paramArrayOfString1, 0, arrayOfString, 0, paramArrayOfString1.length);
        System.arraycopy(paramArrayOfString2, 0, arrayOfString, paramArrayOfString1.length, paramArrayOfString2.length);
        return arrayOfString;
    }

    public static String[] splitByChar(String paramString, char paramChar) {
        if (paramString == null)
            return new String[0];
        if (paramString.length() <= 0)
            return new String[]{paramString};
        // There is one piece per separator plus one, so "a,,b" gives a, "", b, and a trailing
        // separator yields a trailing "".
        int i = 1;
        for (int j = 0; j < paramString.length(); j++)
            if (paramString.charAt(j) == paramChar)
                i++;
        if (i <= 1)
            return new String[]{paramString};
        String[] arrayOfString = new String[i];
        StringBuilder localStringBuilder = new StringBuilder(paramString.length());
        int k = 0;
        for (int m = 0; (m < paramString.length()) && (k < i); m++) {
            char c2 = paramString.charAt(m);
            if (c2 == paramChar) {
                arrayOfString[k] = localStringBuilder.toString();
                localStringBuilder.setLength(0);
                k++;
                continue;
            }
            localStringBuilder.append(c2);
        }
        arrayOfString[k] = localStringBuilder.toString();
        return arrayOfString;
    }

    public static String[] prepend(String paramString, String[] paramArrayOfString) {
        return concat(new String[]{paramString}, paramArrayOfString);
    }
}
