/*
 * Loads a raw JSON resource whole, decodes it as UTF-8 and picks out one key's array, then
 * optionally one entry of that array; every reader screen gets its items this way. A missing key
 * or entry becomes an empty array, so callers only test the length. An unreadable or malformed
 * file throws IllegalStateException instead.
 */
package com.beldalix.geographyinhindi;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the sample content in res/raw: theory.json (lessons), quiz.json (questions) and
 * oneliners.json (question/answer pairs). Each maps a list's key to its topics (or levels) in the
 * order of the list's rows.
 */
public class Content {

    /** The topics (or levels) under key, or an empty array when the file holds none. */
    public static JSONArray topics(Context context, int rawId, String key) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the stream in 8 KB chunks until read signals the end. The text is decoded
            // only after all bytes are in, because a multi-byte UTF-8 character may straddle two
            // chunks.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONArray topics = new JSONObject(bytes.toString(StandardCharsets.UTF_8.name())).optJSONArray(key);
            return topics != null ? topics : new JSONArray();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read content " + key, e);
        }
    }

    /** The items of one topic (or the questions of one level); empty when it has none. */
    public static JSONArray topic(Context context, int rawId, String key, int position) {
        // Rereads and reparses the whole file on every call. optJSONArray gives null for a
        // position out of range or an entry that is not an array, so position 5 of a 3-topic list
        // yields an empty array.
        JSONArray items = topics(context, rawId, key).optJSONArray(position);
        return items != null ? items : new JSONArray();
    }
}
