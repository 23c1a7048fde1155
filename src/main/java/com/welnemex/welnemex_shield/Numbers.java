/*
 * Turns raw caller numbers into a digits-only form and tests them against blocklist entries; the
 * screening service calls both for each incoming call.
 */
package com.welnemex.welnemex_shield;

import j1.a_2;

/** Blocklist matching: exact numbers plus trailing-wildcard prefixes like 01712*. */
public final class Numbers {
    public static final Numbers INSTANCE = new Numbers();

    private Numbers() {}

    /** Keep digits only; drops a leading "00" unless "+" was given, and turns 13-digit "880…" into "0…". */
    public final String normalize(String str) {
        str.getClass();
        // trim leading and trailing whitespace
        int start = 0;
        int end = str.length() - 1;
        boolean startFound = false;
        while (start <= end) {
            char c = str.charAt(startFound ? end : start);
            boolean blank = Character.isWhitespace(c) || Character.isSpaceChar(c);
            if (!startFound) {
                if (!blank) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!blank) {
                    break;
                }
                end--;
            }
        }
        String trimmed = str.subSequence(start, end + 1).toString();
        boolean hasPlus = trimmed.startsWith("+");
        StringBuilder sb = new StringBuilder();
        // Digits come from the untrimmed input; the trimmed copy only decides whether a "+" was
        // given.
        for (int i = 0; i < str.length(); ++i) {
            char charAt = str.charAt(i);
            if (Character.isDigit(charAt)) {
                sb.append(charAt);
            }
        }
        String digits = sb.toString();
        // For example, "0044 20" becomes "4420", while "+0044" keeps "0044".
        if (!hasPlus && digits.startsWith("00")) {
            digits = digits.substring(2);
        }
        // Example: "+880 1712-345678" gives the 13 digits "8801712345678", which become
        // "01712345678".
        if (digits.startsWith("880") && digits.length() == 13) {
            return "0".concat(digits.substring(3));
        }
        return digits;
    }

    public final boolean matches(String pattern, String number) {
        pattern.getClass();
        number.getClass();
        // An entry without a trailing "*" must equal the number exactly; entries are compared as
        // they are stored, without being passed through normalize.
        if (!pattern.endsWith("*")) {
            return pattern.equals(number);
        }
        // Pattern length minus the trailing "*"; endsWith("*") already guarantees a length of at
        // least 1.
        int length = pattern.length() - 1;
        return number.startsWith(a_2.H(pattern, length >= 0 ? length : 0));
    }

}
