/*
 * Fetches a JSON document over HTTP and copies its title, subtitle, description and count into a
 * new Settings. fetchSettings keeps no state: each call opens its own connection, reads the whole
 * body into memory, parses it and always disconnects. Network, HTTP-status and parse failures
 * reach the caller as IOException or JSONException.
 */
package com.learn.language.service;

import com.learn.language.model.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the app's remote settings: a JSON object with title, subtitle, description and count.
 */
public class ConfigService {

    /**
     * The system property settings.url gives the address; by default the stand-in server on
     * this machine (stubs/server).
     */
    public static Settings fetchSettings() throws IOException, JSONException {
        URL url = new URL(System.getProperty("settings.url", "http://127.0.0.1:8080/settings.json"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // With both limits at five seconds, an unreachable host fails within about that time for
        // connecting, and again for each read that stalls.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) > 0) {
                body.write(buffer, 0, length);
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            Settings settings = new Settings();
            // optString with a null fallback leaves a missing key as null rather than text; optInt
            // gives 0 when count is absent or not a number.
            settings.setTitle(json.optString("title", null));
            settings.setSubtitle(json.optString("subtitle", null));
            settings.setDescription(json.optString("description", null));
            settings.setCount(json.optInt("count"));
            return settings;
        } finally {
            connection.disconnect();
        }
    }
}
