/*
 * Returns the same fixed value for every provider; because it holds no changing state,
 * createSister hands back the instance itself.
 */
package mages.json;

import mages.graphics.loader.AdditionalParameterProvider;

public class TrivialNumeric extends AdvancedNumeric {

	private final Float value;
	
	public TrivialNumeric(Float value) {
		this.value = value;
	}
	
	@Override
	public Float getValue(AdditionalParameterProvider provider) {
		return value;
	}

	@Override
	public AdvancedNumeric createSister() {
		return this;
	}

}
