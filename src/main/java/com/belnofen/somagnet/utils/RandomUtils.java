/*
 * Static random helpers for strings, numbers, list and array elements, and subsets. Most of them
 * draw from ThreadLocalRandom through threadRandom, so no generator object is shared across
 * threads; randomIntInRange and randomFourDigitCode use other sources. The character pools are
 * three decoded constants. Element pickers go through randomIndex, so a size of 0 raises
 * IllegalArgumentException from nextInt.
 */
package com.belnofen.somagnet.utils;

import app.config.StringDecoder;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

@SuppressWarnings("unchecked")
public class RandomUtils {
    public static final String CHARS_MIXED = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CHARS_ALPHANUMERIC = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CHARS_NUMERIC = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * A len below 1 is raised to 1, so len 0 still yields one character; an empty chars throws
     * because nextInt(0) is rejected.
     */
    public static String randomStringFrom(String chars, int len) {
        StringBuilder sb = new StringBuilder();
        if (len < 1) {
            len = 1;
        }
        int count = chars.length();

        for (int i = 0; i < len; i++) {
            sb.append(chars.charAt(threadRandom().nextInt(count)));
        }
        return sb.toString();
    }

    public static String randomUpperAlphanumeric(int len) {
        return randomStringFrom(CHARS_ALPHANUMERIC, len).toUpperCase();
    }

    @Deprecated
    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Shuffles every value from from to to, inclusive, and takes the first len of them, so the
     * results are distinct; for example, 1 to 5 with len 3 gives three different values in that
     * range. A len larger than to - from + 1 throws IndexOutOfBoundsException.
     */
    public static List<Integer> randomDistinctInts(int from, int to, int len) {
        List<Integer> intList = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            intList.add(i);
        }
        Collections.shuffle(intList);
        List<Integer> resultList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            resultList.add(intList.get(i));
        }
        return resultList;
    }

    // must include min and max
    public static int randomIntInRange(int min, int max) {
        // For example, min 3 and max 5 multiply Math.random() by 3, the cast gives 0 to 2, and the
        // result is 3 to 5; unlike randomIntBetween, max is included.
        int res = min + (int) (Math.random() * (max - min + 1));
        return res;
    }

    public static Random randomGenerator(boolean secure) {
        return secure ? secureRandom() : threadRandom();
    }

    public static ThreadLocalRandom threadRandom() {
        return ThreadLocalRandom.current();
    }

    /**
     * Returns null when the decoded algorithm name is unavailable, so randomGenerator(true) can
     * also return null.
     */
    public static SecureRandom secureRandom() {
        try {
            return SecureRandom.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static byte[] randomBytes(int len) {
        byte[] result = new byte[len];
        threadRandom().nextBytes(result);
        return result;
    }

    public static char randomChar() {
        return randomCharFrom(CHARS_ALPHANUMERIC);
    }

    public static char randomCharFrom(String chars) {
        return chars.charAt(threadRandom().nextInt(chars.length()));
    }

    public static double randomDouble() {
        return threadRandom().nextDouble();
    }

    public static double randomDoubleTo(double limit) {
        return threadRandom().nextDouble(limit);
    }

    public static double randomDoubleBetween(double min, double max) {
        return threadRandom().nextDouble(min, max);
    }

    public static <T> T randomElement(List<T> list) {
        return randomElementWithin(list, list.size());
    }

    /**
     * Only the first size elements can be chosen; a size beyond list.size() can throw
     * IndexOutOfBoundsException.
     */
    public static <T> T randomElementWithin(List<T> list, int size) {
        int i = randomIndex(size);
        return list.get(i);
    }

    public static <T> T randomArrayElement(T[] array) {
        return randomArrayElementWithin(array, array.length);
    }

    public static <T> T randomArrayElementWithin(T[] array, int size) {
        int i = randomIndex(size);
        return array[i];
    }

    public static <T> Set<T> randomSubset(Collection<T> originals, int len) {
        // Copying through a HashSet makes duplicate originals count once, so [a, a, b] with len 3
        // throws; the check also guarantees that the loop below can finish.
        List<T> list = new ArrayList<>(new HashSet(originals));
        if (len > list.size()) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Set<T> resultSet = new HashSet<>(len);
        int size = list.size();
        while (resultSet.size() < len) {
            T i = randomElementWithin(list, size);
            resultSet.add(i);
        }
        return resultSet;
    }

    /**
     * Draws with replacement, so results may repeat and len may exceed the list size; an empty
     * list with len above 0 throws.
     */
    public static <T> List<T> randomSelection(List<T> list, int len) {
        List<T> resultList = new ArrayList<>(len);
        int size = list.size();
        while (resultList.size() < len) {
            T t = randomElementWithin(list, size);
            resultList.add(t);
        }
        return resultList;
    }

    public static String randomFourDigitCode() {
        // nextInt(9000) gives 0 to 8999, and adding 1000 gives 1000 to 9999; the addition happens
        // before string concatenation because evaluation runs left to right.
        return new Random().nextInt(9000) + 1000 + "";
    }

    public static int randomInteger() {
        return threadRandom().nextInt();
    }

    public static int randomIndex(int bound) {
        return threadRandom().nextInt(bound);
    }

    public static int randomIntBetween(int min, int max) {
        // Here max is exclusive and must exceed min, or ThreadLocalRandom throws
        // IllegalArgumentException.
        return threadRandom().nextInt(min, max);
    }

    public static long randomLong() {
        return threadRandom().nextLong();
    }

    public static long randomLongBelow(long bound) {
        return threadRandom().nextLong(bound);
    }

    public static long randomLongBetween(long min, long max) {
        return threadRandom().nextLong(min, max);
    }

    public static int randomDigit() {
        // Subtracts '0' from the picked character, so '7' becomes 7.
        return randomCharFrom(CHARS_NUMERIC) - '0';
    }

    public static String randomNumericString(int len) {
        return randomStringFrom(CHARS_NUMERIC, len);
    }

    public static String randomAlphanumericString(int len) {
        return randomStringFrom(CHARS_ALPHANUMERIC, len);
    }
}
