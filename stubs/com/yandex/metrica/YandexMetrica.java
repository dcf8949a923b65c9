// Stand-in for the AppMetrica analytics SDK (an analytics service, not rebuilt here): logs each event and keeps nothing.
package com.yandex.metrica;

import android.util.Log;

import java.util.Map;

public final class YandexMetrica {
    private YandexMetrica() {
    }

    public static void reportEvent(String eventName) {
        Log.i("YandexMetrica", eventName);
    }

    public static void reportEvent(String eventName, Map<String, ?> attributes) {
        Log.i("YandexMetrica", eventName + " " + attributes);
    }
}
