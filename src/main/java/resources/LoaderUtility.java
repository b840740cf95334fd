package resources;

import com.google.gson.JsonObject;

/**
 * Available static methods associated with loading files.
 */
public class LoaderUtility {

    /**
     * if a float attribute exists otherwise a default will be used
     * @param jo the json object to search in
     * @param attr the name of the attribute
     * @param def the default float value to use when the attribute wasn't found in given json
     * @return the float attribute (if exists) otherwise the given default
     */
    public static float defaultIfNotExistentFloat(JsonObject jo, String attr, float def) {
        return jo.has(attr) ? jo.get(attr).getAsFloat() : def;
    }

    /**
     * if a int attribute exists otherwise a default will be used
     * @param jo the json object to search in
     * @param attr the name of the attribute
     * @param def the default int value to use when the attribute wasn't found in given json
     * @return the int attribute (if exists) otherwise the given default
     */
    public static int defaultIfNotExistentInt(JsonObject jo, String attr, int def) {
        return jo.has(attr) ? jo.get(attr).getAsInt() : def;
    }

    /**
     * if a String attribute exists otherwise a default will be used
     * @param jo the json object to search in
     * @param attr the name of the attribute
     * @param def the default String value to use when the attribute wasn't found in given json
     * @return the String attribute (if exists) otherwise the given default
     */
    public static String defaultIfNotExistentStr(JsonObject jo, String attr, String def) {
        return jo.has(attr) ? jo.get(attr).getAsString() : def;
    }
    

}
