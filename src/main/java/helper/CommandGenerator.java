/*
 * Reads a class name and a list of typed fields from standard input, then prints Java source for a
 * command class built from them. Each field becomes a Member subclass chosen by its type word. The
 * Code buffer then walks the member list once per section: constants, fields, constructor, JSON
 * writer, and a commented-out JSON reader. Tabbing is raised and lowered around each block.
 */
package helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class CommandGenerator {
	public static void main(String[] args) {
		System.out.println("Please enter all members of the new command class.");

		List<Member> members = new ArrayList<Member>();
		Scanner scan = new Scanner(System.in);
		System.out.println("Enter class name");
		String className = scan.next();
		// The parent class name is fixed here and is not asked for.
		String parentClassName = "ParentClass";

		// The counter advances only when a type is recognized, so an unknown type asks again for
		// the same member number; the loop ends only on the answer n.
		for (int i = 1;;) {
			System.out.println("Enter member variable " + i);
			System.out.println("Name: ");
			String name = scan.next();
			System.out.println("Type (String, int, float, Vector, other):");
			String typeStr = scan.next().toLowerCase();
			Member newMember = null;
			switch (typeStr) {
			case "string":
				newMember = new StringMember(name, className);
				break;
			case "int":
				newMember = new IntMember(name, className);
				break;
			case "float":
				newMember = new FloatMember(name, className);
				break;
			case "vector":
				newMember = new VectorMember(name, className);
				break;
			case "other":
				newMember = new OtherMember(name, className);
				break;
			}

			if (newMember == null)
				System.err.println("Type is unknown.");
			else {
				members.add(newMember);
				i++;

				System.out.println("Continue? [y,n]");
				String cont = scan.next().toLowerCase();
				if (cont.equals("n"))
					break;
			}

		}
		scan.close();

		Code code = new Code();
		code.append("public class " + className + " extends " + parentClassName + " {").nl().nl();
		code.increaseTabbing();
		for (Member member : members)
			code.append(member.paramDeclaration()).nl();
		code.nl();
		for (Member member : members)
			code.append(member.varDeclaration()).nl();
		code.nl();

		code.append("public " + className + "(");
		for (Member member : members)
			code.append(member.constructorParameter()).append(",");
		// Removes the trailing comma left by the loop; for example, the text "(int a,String b,"
		// becomes "(int a,String b".
		code.deleteCharAt(code.length() - 1);
		code.append(") {").nl();
		code.increaseTabbing();
		code.append("super(CommandDomain.NEWDOMAIN);").nl();
		for (Member member : members)
			code.append(member.constructorVarSetting()).nl();
		code.decreaseTabbing();
		code.append("}").nl().nl();

		code.append("@Override").nl();
		code.append("protected JsonElement paramToJson(JsonObject paramObj) {").nl();
		code.increaseTabbing();
		for (Member member : members)
			code.append("paramObj" + member.addJsonParam()).nl();
		code.append("return paramObj;").nl();
		code.decreaseTabbing();
		code.append("}").nl();

		// The JSON factory method is emitted inside a block comment, so it appears in the output
		// but is not compiled as part of the class.
		code.append("/*").nl();
		code.append("private " + className + " create" + className + "(JsonObject json) {").nl();
		code.increaseTabbing();
		for (Member member : members)
			code.append(member.fromJson()).nl();
		code.append("return new " + className + "(");
		for (Member member : members)
			code.append(member.name).append(",");
		code.deleteCharAt(code.length() - 1);
		code.append(");").nl();
		code.decreaseTabbing();
		code.append("}").nl();
		code.append("*/").nl();

		// Returns to depth zero so the closing brace lines up with the class header.
		code.decreaseTabbing();
		code.append("}");

		System.out.println(code);
	}
}
