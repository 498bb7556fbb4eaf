package app.hidden;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import org.telegram.messenger.R;

/**
 * PIN lock in front of the hidden chats. The first use (or a change) asks for a new PIN twice;
 * later uses compare the entered PIN with the stored salted SHA-256 digest. The delegate runs
 * once the PIN is right, so the screen behind it can go on.
 */
public class LockView extends LinearLayout {
    private static final String PREFS = "hidden_lock";

    private final TextView titleView;
    private final TextView hintView;
    private final EditText pinField;
    private final SharedPreferences prefs;
    private Runnable delegate;
    private boolean settingPin;
    private String firstPin;

    public LockView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        addView(hintView);
        pinField = new EditText(context);
        pinField.setGravity(Gravity.CENTER);
        pinField.setEms(6);
        addView(pinField);
        Button okButton = new Button(context);
        okButton.setText(R.string.LockOk);
        okButton.setOnClickListener(v -> submit());
        addView(okButton);
        configure(false, false, 0);
    }

    /**
     * Sets the lock up: changePin asks for a new PIN even when one is kept, showDigits shows the
     * typed digits instead of dots, and mode (the screen's mode) picks the hint line.
     */
    public void configure(boolean changePin, boolean showDigits, int mode) {
        settingPin = changePin || !prefs.contains("pin");
        firstPin = null;
        pinField.setInputType(InputType.TYPE_CLASS_NUMBER
                | (showDigits ? 0 : InputType.TYPE_NUMBER_VARIATION_PASSWORD));
        String[] hints = getResources().getStringArray(R.array.LockHint);
        hintView.setText(mode >= 0 && mode < hints.length ? hints[mode] : "");
        titleView.setText(settingPin ? R.string.LockNewPin : R.string.LockEnterPin);
    }

    /** The callback run each time the lock opens. */
    public void setDelegate(Runnable delegate) {
        this.delegate = delegate;
    }

    /** Takes the typed PIN: sets it (entered twice alike) or checks it, and opens on success. */
    void submit() {
        String pin = pinField.getText().toString();
        pinField.setText("");
        if (pin.length() < 4) {
            titleView.setText(R.string.LockWrongPin);
            return;
        }
        if (settingPin) {
            if (firstPin == null) {
                firstPin = pin;
                titleView.setText(R.string.LockConfirmPin);
                return;
            }
            if (!firstPin.equals(pin)) {
                firstPin = null;
                titleView.setText(R.string.LockWrongPin);
                return;
            }
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            String saltHex = hex(salt);
            prefs.edit().putString("salt", saltHex).putString("pin", digest(saltHex, pin)).apply();
            settingPin = false;
        } else if (!digest(prefs.getString("salt", ""), pin).equals(prefs.getString("pin", null))) {
            titleView.setText(R.string.LockWrongPin);
            return;
        }
        titleView.setText(R.string.LockEnterPin);
        if (delegate != null) {
            delegate.run();
        }
    }

    private static String digest(String salt, String pin) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + pin).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
