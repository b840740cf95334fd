/*
 * Resolves a number from the provider's additional property of the given name, and defers to the
 * fallback numeric when that property is absent.
 */
package mages.json;

import mages.graphics.loader.AdditionalParameterProvider;

public class AdditionalPropertyNumeric extends AdvancedNumeric {

	private final String propertyName;
	private final AdvancedNumeric fallback;
	
	public AdditionalPropertyNumeric(String propertyName, AdvancedNumeric fallback) {
		this.propertyName = propertyName;
		this.fallback = fallback;
	}
	
	@Override
	public Float getValue(AdditionalParameterProvider provider) {
		Float value = provider.getAdditionalProperty(propertyName);
		if(value == null) {
			return fallback.getValue(provider);
		} else {
			return value;
		}
	}
	
	@Override
	public AdvancedNumeric createSister() {
		AdvancedNumeric fallbackSister = fallback.createSister();
		// Reuses this instance when the fallback's sister equals the fallback, so a new wrapper is
		// built only when the fallback needs its own copy.
		if(fallbackSister.equals(fallback)) {
			return this;
		} else {
			return new AdditionalPropertyNumeric(propertyName, fallbackSister);
		}
	}

}
