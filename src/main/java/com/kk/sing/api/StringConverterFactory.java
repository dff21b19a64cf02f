/*
 * Retrofit converter factory that gives an endpoint declared to return String the response body as
 * raw text, and passes every other return type to a wrapped Gson converter factory.
 */
package com.kk.sing.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Hands String responses over as the raw body text; any other type is parsed by Gson. */
public class StringConverterFactory extends Converter.Factory {
    private final GsonConverterFactory gson = GsonConverterFactory.create();

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class) {
            // Only the exact String class matches here; any other type, generic ones included, is
            // parsed by Gson.
            return gson.responseBodyConverter(type, annotations, retrofit);
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                // string() reads the whole body into memory and decodes it with the response's
                // charset.
                return value.string();
            }
        };
    }
}
