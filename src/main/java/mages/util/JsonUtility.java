/*
 * Converts libGDX colors and the project's Vector type to and from Gson JSON arrays, with
 * parseToArray checking the shape before any element is read. Colors become four entries in r, g,
 * b, a order and vectors two entries in x, y order. Reading back expects exactly those counts and
 * throws IllegalArgumentException otherwise.
 */
package mages.util;

import com.badlogic.gdx.graphics.Color;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import logger.Logger;

public class JsonUtility {
	public static JsonElement colorToJson (Color c) {
		// A null color yields null rather than an empty array.
		if (c == null)	return null;
		JsonArray colorArray = new JsonArray();
		// Components are written as strings such as "0.5"; jsonToColor can still read them because
		// Gson's getAsFloat parses string primitives.
		colorArray.add(new JsonPrimitive(String.valueOf(c.r)));
		colorArray.add(new JsonPrimitive(String.valueOf(c.g)));
		colorArray.add(new JsonPrimitive(String.valueOf(c.b)));
		colorArray.add(new JsonPrimitive(String.valueOf(c.a)));
		return colorArray;
	}
	
	public static Color jsonToColor(JsonElement json) throws IllegalArgumentException{
		JsonArray colorArray = parseToArray(json, 4);
		
		float r = colorArray.get(0).getAsFloat();
		float g = colorArray.get(1).getAsFloat();
		float b = colorArray.get(2).getAsFloat();
		float a = colorArray.get(3).getAsFloat();
		
		return new Color(r, g, b, a);
	}
	
	public static JsonElement vectorToJson(Vector vector)
	{
		JsonArray array = new JsonArray();
		array.add(new JsonPrimitive(vector.getX()));
		array.add(new JsonPrimitive(vector.getY()));
		return array;
	}
	
	public static Vector jsonToVector(JsonElement json)
	{
		JsonArray array = parseToArray(json, 2);
		
		float x = array.get(0).getAsFloat();
		float y = array.get(1).getAsFloat();
		
		return new Vector(x, y);
	}
	
	private static JsonArray parseToArray(JsonElement jsonElem, int requiredSize)
	{
		JsonArray array;
		// A null element also fails this test, so it is logged and rejected like any other
		// non-array.
		if (jsonElem instanceof JsonArray) {
			array = (JsonArray) jsonElem;
		}else{
			Logger.log.e("JsonUtility", "parameter no jsonArray: " + jsonElem);
			throw new IllegalArgumentException("parameter no jsonArray:");
		}
		if (array.size() != requiredSize)
		{
			Logger.log.e("JsonUtility", "jsonarray wrong number of elements: " + jsonElem.toString());
			throw new IllegalArgumentException("jsonarray wrong number of elements");
		}
		return array;
	}
}
