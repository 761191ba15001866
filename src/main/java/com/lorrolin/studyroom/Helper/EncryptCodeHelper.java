/*
 * Converts a non-negative id to a short code in base 30, one alphabet character per digit, and
 * back. Codes shorter than six characters get padChar plus random alphabet characters. Decoding
 * stops at padChar, so the random tail never affects the id.
 */
package com.lorrolin.studyroom.Helper;

import java.util.Random;

public class EncryptCodeHelper {
    private final static char[] alphabet = new char[]{
            'q', 'w', 'e', '8', 's', '2', 'd', 'z', 'x', '9', 'c', '7', 'p', '5', 'k', '3', 'm', 'j', 'u', 'f', 'r', '4', 'v', 'y', 't', 'n', '6', 'b', 'g', 'h'
    };

    // base of the conversion, one digit per alphabet character
    private final static int binLen = (alphabet.length);

    // marks the start of the random padding; not part of the alphabet
    private static final char padChar = 'a';
    private static final int minCodeLength = 6;


    // weird mod base change method
    public static String toSerialCode(long number) {
        // Digits are written from the end of buf, so the most significant comes first; 32 chars
        // hold any long in base 30. A negative number gives a negative index and throws.
        char[] buf = new char[32];
        int charPos = 32;

        while ((number / binLen) > 0) {
            int index = (int) (number % binLen);
            buf[--charPos] = alphabet[index];
            number /= binLen;
        }
        buf[--charPos] = alphabet[(int) (number % binLen)];


        String serial = new String(buf, charPos, (32 - charPos));

        if (serial.length() < minCodeLength) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(padChar);
            Random rand = new Random();
            // Example: 45 gives digits 1 and 15, two chars, then padChar and three random
            // characters, six in all.
            for (int i = 1; i < minCodeLength - serial.length(); i++) {
                stringBuilder.append(alphabet[rand.nextInt(binLen)]);
            }
            serial = serial + stringBuilder.toString();
        }
        return serial;
    }


    // weird mod base change method
    public static long codeToId(String serial) {
        long num = 0;

        // Returns -1 for fewer than six characters; characters outside the alphabet count as digit
        // 0.
        if (serial.length() < minCodeLength)
            return -1;

        char[] arr = serial.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            int ind = 0;
            for (int j = 0; j < binLen; j++) {
                if (arr[i] == alphabet[j]) {
                    ind = j;
                    break;
                }

            }

            if (arr[i] == padChar) {
                break;
            } else {
                if (i > 0) {
                    // Horner step: alphabet[1] then alphabet[15] gives 1*30+15 = 45.
                    num = num * binLen + ind;
                } else {
                    num = ind;
                }
            }
        }
        return num;
    }


}
