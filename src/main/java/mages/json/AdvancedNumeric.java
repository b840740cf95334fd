package mages.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import mages.graphics.loader.AdditionalParameterProvider;

/**
 * This class is used for any numeric property that supports, apart from constant
 * values, also formulas and additional properties.
 * Use AdvancedNumeric.unparseJson(JsonElement) to construct this from a json-file.
 *
 */
public abstract class AdvancedNumeric {
	
	/**
	 * Compute int value of this numeric with the help of provided AdditionalParameterProvider
	 * @param provider - provider of additional parameters
	 * @return int value of this numeric
	 */
	public Integer getIntValue(AdditionalParameterProvider provider) {
		Float val = getValue(provider);
		if (val == null) return null;
		else return val.intValue();
	}
	
	/**
	 * Compute float value of this numeric with the help of provided AdditionalParameterProvider
	 * @param provider - provider of additional parameters
	 * @return float value of this numeric
	 */
	public abstract Float getValue(AdditionalParameterProvider provider);

	/**
	 * Create another object that uses this one as its fallback option, depending on the behavior.
	 * If the fallback value is not used, this can return simply itself.
	 * @return sister of this object which can be used as a fallback
	 */
	public abstract AdvancedNumeric createSister();
	
	/**
	 * parses a json-file element (either number or string) to an AdvancedNumeric
	 * @param element - json-file element (either primitive number or string)
	 * @return AdvancedNumeric constructed from the json-file element
	 */
	public static AdvancedNumeric unparseJson(JsonElement element) {
		return unparseJson(element, null);
	}
	
	/**
	 * parses a json-file element (either number or string) to an AdvancedNumeric
	 * @param element - json-file element (either primitive number or string)
	 * @param fallback - fallback float value (optional)
	 * @return AdvancedNumeric constructed from the json-file element
	 */
	public static AdvancedNumeric unparseJson(JsonElement element, Float fallback) {
		if (element != null && element.isJsonPrimitive()) {
			JsonPrimitive primitive = element.getAsJsonPrimitive();
			if (primitive.isNumber()) {
				Float value = element.getAsFloat();
				return new TrivialNumeric(value);
			} else if (primitive.isString()) {
				return unparseString(primitive.getAsString());
			}
		}
		return (fallback == null) ? null : new TrivialNumeric(fallback);
	}
	
	public static AdvancedNumeric unparseString(String expression) {
		String value = expression;
		value = value.replaceAll("\\s","");
		
		String[] expressions = value.split("\\|");
		AdvancedNumeric lastExpression = new NullNumeric();
		for(int i = expressions.length-1; i >= 0; i--) {
			lastExpression = unparseString(expressions[i], lastExpression);
		}
		
		return lastExpression;
	}
	
	private static AdvancedNumeric unparseString(String expression, AdvancedNumeric fallback) {
		if(expression.startsWith("f:")) {
			return new FormulaNumeric(expression.substring(2), fallback);
		} else if (expression.matches("-?\\d+(\\.\\d+)?")){
			return new TrivialNumeric(new Float(expression));
		} else {
			return new AdditionalPropertyNumeric(expression, fallback);
		}
	}
	
	private static class NullNumeric extends AdvancedNumeric {

		@Override
		public Float getValue(AdditionalParameterProvider provider) {
			return null;
		}

		@Override
		public AdvancedNumeric createSister() {
			return this;
		}
		
	}

}
