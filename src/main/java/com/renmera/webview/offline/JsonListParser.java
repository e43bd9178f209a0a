/*
 * Turns a JSON array string into a list of objects of a given class, converting each element
 * separately with Gson. Errors are printed and never thrown, so the result is never null.
 */
package com.renmera.webview.offline;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsonListParser {
    public static <T> List<T> getObjectList(String json, Class<T> cls){
        List<T> list  = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // Throws on malformed text or when the top level is not an array; the catch then
            // returns an empty list.
            JsonArray array = parser.parse(json).getAsJsonArray();

            Iterator<JsonElement> iterator = array.iterator();
            while (iterator.hasNext()){
                JsonElement next = iterator.next();
                // A failing element ends the loop, so the list keeps only the elements converted
                // before it.
                list.add(gson.fromJson(next,cls));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
}
