/*
 * Evaluates an arithmetic formula with javaluator, binding i to a per-instance call counter, rand
 * to a fresh random number, and every other name to the provider's additional property of that
 * name. The constructor does a dry run to learn which names the formula uses. getValue then falls
 * back to another numeric if any of those names is missing or NaN.
 */
package mages.json;

import com.fathzer.soft.javaluator.AbstractVariableSet;
import com.fathzer.soft.javaluator.DoubleEvaluator;

import java.util.LinkedList;
import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;

public class FormulaNumeric extends AdvancedNumeric {

	private boolean usesI = false;
	private List<String> usedAdditionalParameters = new LinkedList<>();
	private final String formula;
	private final AdvancedNumeric fallback;
	/**
	 * Starts at -1 so the first getValue call, which increments before evaluating, sees i = 0.
	 */
	private int i = -1;
	
	public FormulaNumeric(String formula, AdvancedNumeric fallback) {
		this.formula = formula.replaceAll("\\s","");
		this.fallback = fallback;
		
		// evaluate once to collect the variables used by the formula
		new DoubleEvaluator().evaluate(this.formula, new AbstractVariableSet<Double>() {
			@Override
			public Double get(String variable) {
				// Tokens that look like number literals are returned as their own value instead of
				// being recorded as property names.
				if(variable.matches("-?\\d+(\\.\\d+)?")) {
					return new Double(variable);
				} else if (variable.equals("i")) {
					usesI = true;
					return new Double(1);
				} else if (variable.equals("rand")) {
					return new Double(1);
				} else {
					usedAdditionalParameters.add(variable);
					return new Double(1);
				}
			}
		});
	}
	
	@Override
	public Float getValue(AdditionalParameterProvider provider) {
		i++;
		for(String additionalParameter: usedAdditionalParameters) {
			if(provider.getAdditionalProperty(additionalParameter) == null || Float.isNaN(provider.getAdditionalProperty(additionalParameter).floatValue())) {
				return fallback.getValue(provider);
			}
		}
		
		return new Float(new DoubleEvaluator().evaluate(formula, new AbstractVariableSet<Double>() {
			@Override
			public Double get(String variable) {
				if(variable.equals("i")) {
					return new Double(i);
				} else if (variable.equals("rand")) {
					return new Double(Math.random());
				} else {
					Float propertyValue = provider.getAdditionalProperty(variable);
					if(propertyValue == null) {
						return null;
					}
					return new Double(propertyValue.floatValue());
				}
			}
		}).doubleValue());
	}

	@Override
	public AdvancedNumeric createSister() {
		AdvancedNumeric fallbackSister = fallback.createSister();
		// A formula that uses i gets a new instance, so each sister counts its own calls from
		// zero.
		if(!usesI && fallbackSister.equals(fallback)) {
			return this;
		} else {
			return new FormulaNumeric(formula, fallbackSister);
		}
	}

}
