package com.almerel.video.slideshow;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.Base64;
import android.util.Log;

import f1.BroadcastDispatcher;

import h1.PreferencesProvider;

import j1.TextBuilder;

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
        String str;
        if (intent == null) {
            str = "Intent is null";
        } else if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            str = TextBuilder.begin("Wrong action! Expected: com.android.vending.INSTALL_REFERRER but was: ").append(intent.getAction()).toString();
        } else if (intent.getExtras() != null) {
            Context applicationContext = context.getApplicationContext();
            long time = new Date().getTime();
            SharedPreferences preferences = PreferencesProvider.getDefaultPreferences(applicationContext.getApplicationContext());
            if (!preferences.contains("REFERRER_DATE")) {
                preferences.edit().putLong("REFERRER_DATE", time).apply();
            }
            BaseBundle extras = intent.getExtras();
            Context applicationContext2 = context.getApplicationContext();
            String str2 = (String) extras.get("referrer");
            SharedPreferences preferences2 = PreferencesProvider.getDefaultPreferences(applicationContext2.getApplicationContext());
            if (!preferences2.contains("REFERRER_DATA")) {
                preferences2.edit().putString("REFERRER_DATA", str2).apply();
            }
            int i = 0;
            BroadcastDispatcher instance = BroadcastDispatcher.getInstance(context);
            Intent intent2 = new Intent("ACTION_UPDATE_DATA");
            synchronized (instance.lock) {
                String action = intent2.getAction();
                String resolveTypeIfNeeded = intent2.resolveTypeIfNeeded(instance.context.getContentResolver());
                Uri data = intent2.getData();
                String scheme = intent2.getScheme();
                Set<String> categories = intent2.getCategories();
                // Intent.FLAG_DEBUG_LOG_RESOLUTION enables verbose matching logs
                boolean debug = (intent2.getFlags() & 8) != 0;
                if (debug) {
                    Log.v("LocalBroadcastManager", "Resolving type " + resolveTypeIfNeeded + " scheme " + scheme + " of intent " + intent2);
                }
                ArrayList<BroadcastDispatcher.ReceiverRecord> arrayList = instance.receiversByAction.get(intent2.getAction());
                if (arrayList != null) {
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Action list: " + arrayList);
                    }
                    ArrayList<BroadcastDispatcher.ReceiverRecord> arrayList2 = null;
                    for (int i3 = 0; i3 < arrayList.size(); i3++) {
                        BroadcastDispatcher.ReceiverRecord receiverRecord = arrayList.get(i3);
                        if (debug) {
                            Log.v("LocalBroadcastManager", "Matching against filter " + receiverRecord.filter);
                        }
                        if (receiverRecord.broadcasting) {
                            if (debug) {
                                Log.v("LocalBroadcastManager", "  Filter's target already added");
                            }
                        } else {
                            int match = receiverRecord.filter.match(action, resolveTypeIfNeeded, scheme, data, categories, "LocalBroadcastManager");
                            if (match >= 0) {
                                if (debug) {
                                    Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
                                }
                                if (arrayList2 == null) {
                                    arrayList2 = new ArrayList<>();
                                }
                                arrayList2.add(receiverRecord);
                                receiverRecord.broadcasting = true;
                            } else if (debug) {
                                Log.v("LocalBroadcastManager", "  Filter did not match: " + (match != -4 ? match != -3 ? match != -2 ? match != -1 ? "unknown reason" : "type" : "data" : "action" : "category"));
                            }
                        }
                    }
                    if (arrayList2 != null) {
                        while (i < arrayList2.size()) {
                            arrayList2.get(i).broadcasting = false;
                            i++;
                        }
                        instance.pendingBroadcasts.add(new BroadcastDispatcher.PendingBroadcast(intent2, arrayList2));
                        if (!instance.handler.hasMessages(1)) {
                            instance.handler.sendEmptyMessage(1);
                        }
                    }
                }
            }
            return;
        } else {
            str = "No data in intent";
        }
        Log.e("ReferrerReceiver", str);
    }

    @SuppressLint({"TrulyRandom"})
    public static String decryptDes() {
        try {
            DESKeySpec dESKeySpec = new DESKeySpec("".getBytes("UTF8"));
            SecretKey generateSecret = SecretKeyFactory.getInstance("DES").generateSecret(dESKeySpec);
            byte[] decode = Base64.decode("", 0);
            Cipher instance = Cipher.getInstance("DES");
            instance.init(2, generateSecret);
            return new String(instance.doFinal(decode));
        } catch (InvalidKeyException | UnsupportedEncodingException | InvalidKeySpecException | NoSuchAlgorithmException | BadPaddingException | NoSuchPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            return "";
        }
    }
}
