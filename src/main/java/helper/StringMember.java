/*
 * Member for String fields; its JSON read ends with getAsString().
 */
package helper;

class StringMember extends Member {

	public StringMember(String name, String className) {
		super(name, "String", className);
	}

	@Override
	public String fromJson() {
		return super.fromJson() + ".getAsString();";
	}
}
