/*
 * Generates names repeatedly and checks that each full name joins salutation, forename and epithet
 * with single spaces, with no placeholder left. Every part must come from the NameDatabase arrays
 * for the name's gender.
 */
package namegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import namegenerator.db.NameDatabase;

/**
 * Tests that {@link NameGenerator} builds complete names from {@link NameDatabase}.
 */
public class NameGeneratorTest {

	@Test
	public void generatedNamesAreCompleteAndUseTheDatabase() {
		// Two hundred rounds make it likely that both genders and many entries are drawn.
		for (int i = 0; i < 200; i++) {
			Name name = NameGenerator.generateName();
			String full = name.get();

			assertFalse(full.trim().isEmpty());
			assertFalse("unreplaced placeholder in " + full, full.contains("%"));
			assertEquals(name.salutation + " " + name.forename + " " + name.epithet, full);
			assertTrue(Arrays.asList(NameDatabase.mageEpithets).contains(name.epithet));
			assertTrue(Arrays.asList(NameDatabase.mageLastnames).contains(name.familyname));
			if (name.gender == Name.Gender.FEMALE) {
				assertTrue(Arrays.asList(NameDatabase.mageRanksFemale).contains(name.salutation));
				assertTrue(Arrays.asList(NameDatabase.mageFornamesFemale).contains(name.forename));
			} else {
				// Any name that is not female must be male.
				assertEquals(Name.Gender.MALE, name.gender);
				assertTrue(Arrays.asList(NameDatabase.mageRanksMale).contains(name.salutation));
				assertTrue(Arrays.asList(NameDatabase.mageForenamesMale).contains(name.forename));
			}
		}
	}

}
