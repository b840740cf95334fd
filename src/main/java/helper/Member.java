/*
 * Holds one generated field's name, Java type and owning class name, and turns them into the
 * source snippets the generator pastes into each section. Every snippet that names the JSON key
 * uses jsonParam(); for example, the name speed gives SPEED_PARAM.
 */
package helper;

abstract class Member {
	public final String name;
	public final String typeName;
	public final String className;

	public Member(String name, String typeName, String className) {
		this.name = name;
		this.typeName = typeName;
		this.className = className;
	}

	protected String jsonParam() {
		return name.toUpperCase() + "_PARAM";
	}

	public String paramDeclaration() {
		return "public final static String " + jsonParam() + " = \"" + name + "\";";
	}

	public String varDeclaration() {
		return "private " + typeName + " " + name + ";";
	}

	public String constructorParameter() {
		return typeName + " " + name;
	}

	public String constructorVarSetting() {
		return "this." + name + " = " + name + ";";
	}

	public String addJsonParam() {
		return ".addProperty(" + jsonParam() + ", " + name + ");";
	}

	/**
	 * Returns an expression with no terminator; the subclasses append the getter call and the
	 * semicolon.
	 */
	public String fromJson() {
		return typeName + " " + name + " = json.get(" + className + "." + jsonParam() + ")";
	}
}
