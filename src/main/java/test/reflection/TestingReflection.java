/*
 * Scans classes under the "mages" package for CommandFactory subtypes, then prints each concrete
 * one and an instance built through its no-argument constructor.
 */
package test.reflection;

import java.lang.reflect.Modifier;
import java.util.Set;

import mages.commandProcessor.CommandFactory;

import org.reflections.Reflections;

public class TestingReflection {
    public static void main(String... args) {
        Reflections reflections = new Reflections("mages");

        Set<Class<? extends CommandFactory>> subTypes = reflections.getSubTypesOf(CommandFactory.class);

        for (Class<? extends CommandFactory> subtype : subTypes) {
            // Interfaces and abstract classes count as abstract here and are skipped, since
            // instantiating them would fail.
            if (!Modifier.isAbstract(subtype.getModifiers())) {
                System.out.println(subtype.toString());
                try {
                    CommandFactory hans = subtype.newInstance();
                    System.out.println(hans);
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
