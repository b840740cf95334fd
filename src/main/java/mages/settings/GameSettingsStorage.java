package mages.settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Utility class to save the {link GameSettings} in a json file. The attributes to save and load are automatically
 * detected by the naming of the setter methods.
 *
 * Each attribute to be loaded and saved must have a setter method, and must be a public field of the same
 * name. The methods must be of pattern autoSetXY, where X is replaced by the attribute type (S = String, F = Float,
 * B = Boolean) and Y by the capitalized field name. The setter method must take only one argument of the same type as
 * the field. All automatically handled fields must be of type String, float or boolean.
 *
 */
public class GameSettingsStorage {

	/** Keyword checked in all method names to find the setters */
	public static final String METHOD_INDICATOR = "autoSet";

	/**
	 * Reads res/<fileName> relative to the working directory and applies every value found through
	 * the matching autoSet setter.
	 */
	public void loadFromFile(String fileName) throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException, IOException {
		JsonParser parser = new JsonParser();
		JsonObject json;
		try (FileReader reader = new FileReader("res" + File.separator + fileName)) {
			// A file whose top level is not a JSON object fails this cast with a
			// ClassCastException.
			json = (JsonObject) parser.parse(reader);
		}

		loadFromJson(json);
	}

	public void loadFromJson(JsonObject json) throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		GameSettings settings = GameSettings.getInstance();
		// Only methods declared directly on the settings class are scanned, so inherited setters
		// are ignored.
		for (Method method : settings.getClass().getDeclaredMethods()) {
			String methodName = method.getName();
			if (methodName.startsWith(METHOD_INDICATOR)) {
				// Skips the prefix plus the one-letter type code, e.g. "autoSetFVolume" gives
				// "Volume", then "volume" below.
				String attributeName = methodName.substring(METHOD_INDICATOR.length() + 1);
				attributeName = attributeName.substring(0, 1).toLowerCase() + attributeName.substring(1);
				// attribute type indicator string
				String typeIndicator = methodName.substring(METHOD_INDICATOR.length(), METHOD_INDICATOR.length() + 1);
				// Keys absent from the JSON are skipped, so those settings keep their current
				// values.
				if (json.has(attributeName)) {
					Object attributeValue;
					switch (typeIndicator) {
					case "S":
						attributeValue = json.get(attributeName).getAsString();
						break;
					case "F":
						attributeValue = json.get(attributeName).getAsFloat();
						break;
					case "B":
						attributeValue = json.get(attributeName).getAsBoolean();
						break;
					default:
						// Setters invoked earlier in this loop have already run, so an unknown
						// type code leaves the settings partly loaded.
						throw new IllegalArgumentException("GameSettingsStorage can not handle attribute type "
								+ typeIndicator);
					}
					method.invoke(settings, attributeValue);
				}
			}
		}
	}

	/**
	 * Creates or overwrites res/<fileName> with the current settings as a single-line JSON object.
	 */
	public void writeToFile(String fileName) throws NoSuchFieldException, SecurityException, IllegalArgumentException,
			IllegalAccessException, IOException {
		JsonObject json = new JsonObject();
		writeToJson(json);

		FileWriter writer = new FileWriter(new File("res" + File.separator + fileName));
		writer.write(json.toString());
		writer.close();
	}

	public void writeToJson(JsonObject json) throws NoSuchFieldException, SecurityException, IllegalArgumentException,
			IllegalAccessException {
		GameSettings settings = GameSettings.getInstance();
		for (Method method : settings.getClass().getDeclaredMethods()) {
			String methodName = method.getName();
			if (methodName.startsWith(METHOD_INDICATOR)) {
				String attributeName = methodName.substring(METHOD_INDICATOR.length() + 1);
				attributeName = attributeName.substring(0, 1).toLowerCase() + attributeName.substring(1);
				// attribute type indicator string
				String typeIndicator = methodName.substring(METHOD_INDICATOR.length(), METHOD_INDICATOR.length() + 1);
				// The field must be public and named exactly like the derived attribute, or
				// NoSuchFieldException is thrown.
				Field field = settings.getClass().getField(attributeName);
				switch (typeIndicator) {
				case "S":
					json.addProperty(attributeName, (String) field.get(settings));
					break;
				case "F":
					// getFloat fails with IllegalArgumentException unless the field's type
					// converts to float.
					json.addProperty(attributeName, field.getFloat(settings));
					break;
				case "B":
					json.addProperty(attributeName, field.getBoolean(settings));
					break;
				default:
					throw new IllegalArgumentException("GameSettingsStorage can not handle attribute type "
							+ typeIndicator);
				}
			}
		}
	}

}
