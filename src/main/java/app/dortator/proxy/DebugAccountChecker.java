/*
 * Decides, per account, whether the signed-in phone number is a tester's by comparing its SHA-256
 * hex digest with one stored digest. Instances are created lazily per account with double-checked
 * locking, and each caches its answer once a phone is known.
 */
package app.dortator.proxy;

import android.text.TextUtils;

import java.security.MessageDigest;

import org.telegram.messenger.UserConfig;

public class DebugAccountChecker {

    /**
     * One slot per account index. An index at or above MAX_ACCOUNT_COUNT throws.
     */
    private static volatile DebugAccountChecker[] instances = new DebugAccountChecker[UserConfig.MAX_ACCOUNT_COUNT];

    private final int accountId;

    /**
     * Null until a non-empty phone is seen, then fixed for the life of the instance.
     */
    private Boolean testerCache;

    private DebugAccountChecker(int accountId) {
        this.accountId = accountId;
    }

    public static DebugAccountChecker getInstance(int account) {
        DebugAccountChecker local = instances[account];
        if (local == null) {
            synchronized (DebugAccountChecker.class) {
                local = instances[account];
                if (local == null) {
                    instances[account] = local = new DebugAccountChecker(account);
                }
            }
        }

        return local;
    }

    /**
     * The first three characters are dropped before hashing. A non-empty phone shorter than three
     * characters makes substring throw.
     */
    public static boolean isTesterPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        String normalized = phone.substring(3);

        String hash = sha256Hex(normalized);
        return hash != null && hash.equals("3a2a62ba64f617b7bcb918ccc4902e993e0ecfd3f7c59dd97c2e49cbca7e820e");
    }

    /**
     * Produces lowercase hex, two characters per byte with zero padding, so 0x0a becomes "0a" and
     * the result is 64 characters. Returns null if hashing fails.
     */
    private static String sha256Hex(String value) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-256").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }

            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns false while the account has no phone, and tries again on later calls.
     */
    public boolean isTester() {
        if (testerCache == null && !TextUtils.isEmpty(UserConfig.getInstance(accountId).getClientPhone())) {
            testerCache = isTesterPhone(UserConfig.getInstance(accountId).getClientPhone());
        }

        return testerCache != null ? testerCache : false;
    }
}
