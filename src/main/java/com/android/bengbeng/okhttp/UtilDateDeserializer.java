package com.android.bengbeng.okhttp;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads a java.util.Date from its milliseconds since the epoch (as UtilDateSerializer writes it).
 */
public class UtilDateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            return new Date(json.getAsLong());
        } catch (RuntimeException e) {
            throw new JsonParseException("not a date in milliseconds: " + json, e);
        }
    }
}
