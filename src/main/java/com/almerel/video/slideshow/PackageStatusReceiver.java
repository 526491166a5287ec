/*
 * Handles the Play Store install-referrer broadcast. When the action matches and extras are
 * present, it records the first receipt time and the raw referrer string in default shared
 * preferences, then tells in-process listeners through a local "ACTION_UPDATE_DATA" broadcast.
 * Each key is written only if absent, so later broadcasts never replace the first values. Any
 * other case is logged under "ReferrerReceiver" instead. A separate static helper performs DES
 * decryption of a Base64 string.
 */
package com.almerel.video.slideshow;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class PackageStatusReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String message;
        // Each of the three failure branches only sets a message and falls through to the single
        // Log.e at the end; only the success branch returns early.
        if (intent == null) {
            message = "Intent is null";
        } else if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            message = new StringBuilder("Wrong action! Expected: com.android.vending.INSTALL_REFERRER but was: ").append(intent.getAction()).toString();
        } else if (intent.getExtras() != null) {
            Context applicationContext = context.getApplicationContext();
            long time = new Date().getTime();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext.getApplicationContext());
            // The contains check keeps the earliest timestamp; apply() writes asynchronously.
            if (!preferences.contains("REFERRER_DATE")) {
                preferences.edit().putLong("REFERRER_DATE", time).apply();
            }
            BaseBundle extras = intent.getExtras();
            // get returns null when the extra is absent, and a non-String value makes this cast
            // throw.
            String referrer = (String) extras.get("referrer");
            SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            if (!preferences2.contains("REFERRER_DATA")) {
                preferences2.edit().putString("REFERRER_DATA", referrer).apply();
            }
            // Sent on every valid broadcast, even when neither key was newly stored, so listeners
            // must re-read preferences themselves.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_UPDATE_DATA"));
            return;
        } else {
            message = "No data in intent";
        }
        Log.e("ReferrerReceiver", message);
    }

    @SuppressLint({"TrulyRandom"})
    public static String decryptDes() {
        try {
            DESKeySpec dESKeySpec = new DESKeySpec("".getBytes("UTF8"));
            SecretKey generateSecret = SecretKeyFactory.getInstance("DES").generateSecret(dESKeySpec);
            byte[] decode = Base64.decode("", 0);
            Cipher instance = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, generateSecret);
            return new String(instance.doFinal(decode));
        } catch (InvalidKeyException | UnsupportedEncodingException | InvalidKeySpecException | NoSuchAlgorithmException | BadPaddingException | NoSuchPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            return "";
        }
    }
}
