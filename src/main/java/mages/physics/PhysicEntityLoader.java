/*
 * Builds a PhysicEntity from a JSON file: the optional "size" (0 when absent) and the
 * "PhysicElements" array, whose entries are dispatched on their "id" to a circle or rectangle
 * parser and folded into one PhysicContainer with CollisionUtility. A missing file yields null
 * without logging; any other failure, such as an absent field, is logged with its stack trace and
 * also yields null. The loader reports that it takes no tag parameter.
 */
package mages.physics;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.util.Collection;

import little.collision.CollisionUtility;
import little.collision.elements.PhysicContainer;

import logger.Logger;

import mages.util.JsonUtility;
import mages.util.Vector;

import resources.Loader;
import resources.LoaderUtility;

public class PhysicEntityLoader extends Loader<PhysicEntity> {

    public static final String TAG_NAME = "PhysicElements";

    public static final String FULL_CIRCLE_NAME = "FullCircle";
    public static final String RECT_NAME = "Rect";


    @Override
    protected PhysicEntity handleResource(String id, Collection<String> tags, String path, boolean buffer) {

        try {

            File file = new File(path);
            // Checked before opening, so a missing file returns null quietly instead of reaching
            // the error log.
            if (!file.exists()) {
                return null;
            }
            JsonElement elem;
            try (FileReader fileReader = new FileReader(file)) {
                JsonParser jParser = new JsonParser();
                elem = jParser.parse(fileReader);
            }
            JsonObject jo = elem.getAsJsonObject();

            float size = LoaderUtility.defaultIfNotExistentFloat(jo, "size", 0);

            // Gson returns null for an absent member, so a file without this array fails here and
            // ends in the catch below.
            JsonArray jarray = jo.get(TAG_NAME).getAsJsonArray();

            // Starts empty and accumulates; for a circle then a rect the result is
            // merge(merge(empty, circle), rect).
            PhysicContainer container = new PhysicContainer();


            for (int i = 0; i < jarray.size(); i++) {
                JsonObject physicObject = jarray.get(i).getAsJsonObject();
                PhysicContainer newContainer = parsePhysicObject(physicObject);

                container = CollisionUtility.mergePhysicContainers(container, newContainer);
            }

            return new PhysicEntity(size, container);

        } catch (Exception e) {
            Logger.log.e("Graphic Entity Loader", "could not loade file : " + path + " exception: " + e.getMessage());
            e.printStackTrace();
        }

        return null;
    }


    private PhysicContainer parsePhysicObject(JsonObject physicObject) {

        // An absent "id" throws here, and handleResource catches it.
        String id = physicObject.get("id").getAsString();
        switch (id) {
            case FULL_CIRCLE_NAME:
                return parseFullCircle(physicObject);
            case RECT_NAME:
                return parseRect(physicObject);
            default:
                Logger.log.w("PhysicElementLoader", "Physic element type " + id + " is not supported");
                return null;
        }
    }


    private PhysicContainer parseFullCircle(JsonObject physicObject) {

        Vector offset = JsonUtility.jsonToVector(physicObject.get("offset"));
        float radius = physicObject.get("radius").getAsFloat();

        return CollisionUtility.createCirclePhysic(offset, radius);
    }


    private PhysicContainer parseRect(JsonObject physicObject) {

        float width = physicObject.get("width").getAsFloat();
        float height = physicObject.get("height").getAsFloat();
        float rotation = physicObject.get("rotation").getAsFloat();
        Vector offset = JsonUtility.jsonToVector(physicObject.get("offset"));

        // The argument order differs from the circle call: sizes and rotation come first and the
        // offset comes last.
        return CollisionUtility.createRectPhysic(width, height, rotation, offset);
    }


    @Override
    protected PhysicEntity prepareBufferedForReturn(PhysicEntity buffered, String resourceId) {
        // Buffered entities are never handed back; this always returns null.
        return null;
    }


    @Override
    protected boolean usesTagParameter() {
        return false;
    }

}
