/*
 * Gives callers a Retrofit service for CommonService on the web API. Each getCommonService call
 * builds a new RestAdapter with full logging and DataConverter; responses pass through fromBody,
 * which unwraps the answer before Gson maps it to the callback's declared type, while request
 * bodies use Gson unchanged.
 */
package com.garrora.rest;

import com.garrora.util.Constant;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Builds the web API's service on Constant.URL. A typed callback gets the answer's "data" list;
 * LogLevel.FULL buffers each body, so the callback can read the raw Response body again.
 */
public class RestClient {

    /**
     * Builds a new adapter on every call; a caller can keep and reuse the returned service.
     */
    public static CommonService getCommonService() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constant.URL)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setConverter(new DataConverter())
                .build();
        return restAdapter.create(CommonService.class);
    }

    static class DataConverter implements Converter {
        private final Gson gson = new Gson();

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            try {
                JsonElement root = new JsonParser().parse(new InputStreamReader(body.in(), "UTF-8"));
                // An object root gives its "data" member: for {"status":1,"data":[...]} only the
                // list is mapped. Any other root, such as a bare array, is mapped whole. An object
                // without "data" yields null from get, and Gson then returns null.
                JsonElement data = root.isJsonObject() ? root.getAsJsonObject().get("data") : root;
                return gson.fromJson(data, type);
            } catch (Exception e) {
                // Parse and mapping errors alike are wrapped, so Retrofit reports them to the
                // callback as conversion failures.
                throw new ConversionException(e);
            }
        }

        @Override
        public TypedOutput toBody(Object object) {
            // Requests are encoded by Retrofit's stock GsonConverter around the same Gson
            // instance, with no wrapping.
            return new GsonConverter(gson).toBody(object);
        }
    }
}
