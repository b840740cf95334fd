/*
 * Member for fields of type Other; its JSON read ends with getAsOther().
 */
package helper;

class OtherMember extends Member {

	public OtherMember(String name, String className) {
		super(name, "Other", className);
	}

	@Override
	public String fromJson() {
		return super.fromJson() + ".getAsOther();";
	}
}
