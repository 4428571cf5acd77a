package com.example.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The body of a request to the game server: Gson turns it into the JSON object the callers extend. */
public class API {

    /**
     * UTF-8 bytes on one Base64 line: NO_WRAP adds no newlines.
     */
    public static String toBase64(String input) {
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
