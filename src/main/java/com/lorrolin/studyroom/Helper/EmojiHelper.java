/*
 * Holds emoji as String constants built at class load from Unicode code points with
 * Character.toChars. A code point above 0xFFFF becomes a surrogate pair of two chars, so
 * String.length() counts chars, not emoji. Several constants join multiple code points into one
 * string.
 */
package com.lorrolin.studyroom.Helper;

public class EmojiHelper {

    public static final String student_boy = " ";
    public static final String student_girl = " ";
    /**
     * Example: 0x1F4D6 lies above 0xFFFF, so study has length 2.
     */
    public static final String study = new String(Character.toChars(0x1F4D6));
    /**
     * Four code points, three of them above 0xFFFF, so teacher holds 7 chars.
     */
    public static final String teacher = new String(Character.toChars(0x1F469)) + new String(Character.toChars(0x1F3FB))
            + new String(Character.toChars(0x200D)) + new String(Character.toChars(0x1F3EB));
    public static final String tafakor = new String(Character.toChars(0x1F914));
    public static final String daghigh = new String(Character.toChars(0x1F9D0));
    public static final String love_kiss = new String(Character.toChars(0x1F618));
    public static final String cheshmak = new String(Character.toChars(0x1F609));
    public static final String game = new String(Character.toChars(0x1F3AE));
    /**
     * One code point above 0xFFFF followed by three below it, giving 5 chars.
     */
    public static final String vaaay = new String(Character.toChars(0x1F926)) + new String(Character.toChars(0x200D)) + new String(Character.toChars(0x2642)) + new String(Character.toChars(0xFE0F));
    public static final String normal_kiss = new String(Character.toChars(0x1F61A));
    public static final String face_ghalbi = new String(Character.toChars(0x1F970));
    public static final String happy_face = new String(Character.toChars(0x1F60A));
    public static final String poozkhand = new String(Character.toChars(0x1F60F));
    public static final String cheshm_setare = new String(Character.toChars(0x1F929));
    public static final String cheshm_ghalbi = new String(Character.toChars(0x1F60D));
    public static final String cheshm_khat = new String(Character.toChars(0x1F611));
    public static final String chap_chap = new String(Character.toChars(0x1F612));
    public static final String maznoon = new String(Character.toChars(0x1F928));
    public static final String little_angry = new String(Character.toChars(0x1F620));
    public static final String ishhhh = new String(Character.toChars(0x1F62C));
    public static final String joosh_avordan = new String(Character.toChars(0x1F624));
    public static final String angry_face = new String(Character.toChars(0x1F620));
    public static final String evil = new String(Character.toChars(0x1F608));
    public static final String very_angry_face = new String(Character.toChars(0x1F621));
    public static final String meimoon_dahan = new String(Character.toChars(0x1F64A));
    public static final String meimoon_cheshm = new String(Character.toChars(0x1F648));
    public static final String meimoon_goosh = new String(Character.toChars(0x1F649));
    public static final String kafe_pool = new String(Character.toChars(0x1F911));
    public static final String kise_pool = new String(Character.toChars(0x1F4B0));
    public static final String dolar = new String(Character.toChars(0x1F4B5));
    public static final String sleep = new String(Character.toChars(0x1F634));
    /**
     * Both code points lie below 0x10000, so rest_coffee holds 2 chars, one per code point.
     */
    public static final String rest_coffee = new String(Character.toChars(0x2615)) + new String(Character.toChars(0xFE0F));
    public static final String work = new String(Character.toChars(0x1F4BC));
    /**
     * Same as teacher without the 0x1F3FB code point, giving 5 chars.
     */
    public static final String classs = new String(Character.toChars(0x1F469)) + new String(Character.toChars(0x200D)) + new String(Character.toChars(0x1F3EB));
    /**
     * The boy and girl versions differ only in the fourth code point, 0x2642 here and 0x2640
     * below; each holds 7 chars.
     */
    public static final String shane_bala_endakhte_boy = new String(Character.toChars(0x1F937)) + new String(Character.toChars(0x1F3FB)) + new String(Character.toChars(0x200D)) + new String(Character.toChars(0x2642)) + new String(Character.toChars(0xFE0F));
    public static final String shane_bala_endakhte_girl = new String(Character.toChars(0x1F937)) + new String(Character.toChars(0x1F3FB)) + new String(Character.toChars(0x200D)) + new String(Character.toChars(0x2640)) + new String(Character.toChars(0xFE0F));
    public static final String fahashi = new String(Character.toChars(0x1F92C));
    public static final String sound = new String(Character.toChars(0x1F50A));
    /**
     * 0x23F1 is below 0x10000, so timer is a single char.
     */
    public static final String timer = new String(Character.toChars(0x23F1));
    public static final String finish = new String(Character.toChars(0x1F3C1));
    /**
     * runningGirl extends the single code point of runningBoy with three more, giving 5 chars
     * against 2.
     */
    public static final String runningGirl = new String(Character.toChars(0x1F3C3)) + new String(Character.toChars(0x200D)) + new String(Character.toChars(0x2640)) + new String(Character.toChars(0xfe0f));
    public static final String runningBoy = new String(Character.toChars(0x1F3C3));
    public static final String cup = new String(Character.toChars(0x1F3C6));
    /**
     * A single char, since 0x25FD is below 0x10000.
     */
    public static final String option_box = new String(Character.toChars(0x25FD));
}
