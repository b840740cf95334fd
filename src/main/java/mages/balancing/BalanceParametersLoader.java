package mages.balancing;

import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * This class provides the method to load values from files into the {@link BalanceParameters} class
 * using Reflection
 */
public class BalanceParametersLoader {

	/**
	 * Loads the parameters from a json file. All parameters have to be float fields
	 * in the {@link BalanceParameters} class to be considered.
	 * @param fileName The name of the file. This file should be in the res folder.
	 * @throws IOException if fileName is an invalid reference or the file can not be closed
	 * @throws JsonSyntaxException if the json is not syntactically correct
	 * @throws JsonIOException if reading the file fails
	 * @throws IllegalAccessException for reflection problems
	 * @throws IllegalArgumentException for reflection problems
	 */
	public void loadFromFile(String fileName) 
			throws IllegalArgumentException, IllegalAccessException,
			JsonIOException, JsonSyntaxException, IOException {
		JsonParser parser = new JsonParser();
		
		System.out.println(fileName);
		
		JsonObject json;
		// The path is resolved against the working directory, so the file must sit in a res folder
		// there.
		try (FileReader reader = new FileReader(
				"res" 
				+ File.separator
				+ fileName)) {
			// A top-level JSON array or primitive fails this cast with a ClassCastException. The
			// reader is closed either way.
			json = (JsonObject)parser.parse(reader);
		}
		
		loadFromJson(json);
	}
	
	/**
	 * Loads a {@link JsonObject} into the {@link BalanceParameters} class.
	 * When a Json-Property of the object matches the name of a float field in {@link BalanceParameters},
	 * the {@link Field} is set to the value of the Json-Property
	 * @param json Your JsonObject
	 * @throws IllegalArgumentException for reflection problems
	 * @throws IllegalAccessException for reflection problems
	 */
	public void loadFromJson(JsonObject json)
			throws IllegalArgumentException, IllegalAccessException {
		// getFields returns only public fields, so non-public parameters are never loaded.
		Field[] fields = BalanceParameters.class.getFields();
		
		for (Field f : fields) {
			
			String fieldName = f.getName();
			// Only primitive float fields match, so a Float field is skipped. Fields without a key
			// keep their value.
			if (json.has(fieldName) &&
				f.getType().getName().equals("float")) {
				
				// The Class target is ignored only for static fields. An instance field throws
				// IllegalArgumentException, and a final one throws IllegalAccessException.
				f.set(BalanceParameters.class, json.get(fieldName).getAsFloat());
			}
		}
	}
}
