package mages.graphics.loader;

import com.badlogic.gdx.graphics.Color;

public interface AdditionalParameterProvider {

	/**
	 * Returns the value of the additional property identified by identifier, if present, and null otherwise
	 */
	public abstract Float getAdditionalProperty(String identifier);

	/**
	 * Returns whether the additional property with the identifier is present
	 */
	public abstract boolean hasAdditionalProperty(String identifier);

	/**
	 * Returns the desired color for this drawable element based on additional
	 * parameters of this instance and, optionally, this element.
	 * 
	 * @param teamColorable
	 *            Specifying true will cause the team color (if present) to be
	 *            factored in the resulting color computation. Specifying false
	 *            will disable team coloring for this element.
	 * @return multiplication result of desired team color (if present) and all
	 *         color filters. Multiplication is channel-wise, with a softcap to
	 *         not exceed 1. Alpha channel is applied as well.
	 */
	public abstract Color getColor(boolean teamColorable);

}
