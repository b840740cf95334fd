/*
 * Carries arbitrary named values between states: callers chain putParameter on create(), and
 * receivers read them back through typed getters that cast the stored object.
 */
package mages.gui.gdx.states;

import java.util.HashMap;
import java.util.Map;

/**
 * Handover class for states
 * 
 */
public class Handover {

	private Map<String, Object> parameters = new HashMap<String, Object>();

	public static Handover create() {
		return new Handover();
	}

	public Handover putParameter(String key, Object o) {
		parameters.put(key, o);
		return this;
	}

	public boolean hasParameter(String key) {
		return parameters.containsKey(key);
	}

	public Object getParameter(String key) {
		return parameters.get(key);
	}

	public String getAsString(String key) {
		return (String) parameters.get(key);
	}

	public int getAsInt(String key) {
		// A missing key unboxes null and throws NullPointerException, and a stored value of
		// another type throws ClassCastException.
		return (Integer) parameters.get(key);
	}

	public float getAsFloat(String key) {
		return (Float) parameters.get(key);
	}

	public boolean getAsBool(String key) {
		return (Boolean) parameters.get(key);
	}
}
