package app.hash;

/**
 * Package-private, so mix64 is reachable only from inside app.hash.
 */
final class Hashing {
    // 64-bit avalanche mix: three xor-shift rounds with two multiplications
    public static long mix64(long z) {
        z = (z ^ (z >>> 33)) * 0xff51afd7ed558ccdL;
        z = (z ^ (z >>> 33)) * 0xc4ceb9fe1a85ec53L;
        return z ^ (z >>> 33);
    }
}
