/*
 * Member for Vector fields, where both directions go through JsonUtility conversion calls instead
 * of the plain getter and addProperty.
 */
package helper;

class VectorMember extends Member {

	public VectorMember(String name, String className) {
		super(name, "Vector", className);
	}

	@Override
	public String fromJson() {
		// Builds the complete statement itself, semicolon included, rather than extending the base
		// expression.
		return typeName + " " + name + " = JsonUtility.jsonToVector(json.get(" + className + "." + jsonParam() + "));";
	}

	@Override
	public String addJsonParam() {
		return ".add(" + jsonParam() + ", JsonUtility.vectorToJson(" + name + "));";
	}

}
