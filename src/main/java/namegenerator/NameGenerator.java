package namegenerator;

import namegenerator.db.NameDatabase;

/**
 * Here you get names.
 */
public class NameGenerator {


    /**
     * @see #generateName(namegenerator.Name)
     */
    public static Name generateName(){
        return generateName(new Name());
    }

    /**
     * Generates missing fields of the given name.
     * @param name to be filled up (or completely new, if not specified).
     * @return the given name with all missing fields filled.
     */
    public static Name generateName(Name name){

        // choose gender, if necessary
        if(name.gender == Name.Gender.UNDEFINED){
            // Gender is settled first because generateForename and generateSalutation choose their
            // lists by it. Math.random() is in [0, 1), so each gender comes up about half the
            // time.
            name.gender = Math.random() >= 0.5 ? Name.Gender.MALE : Name.Gender.FEMALE;
        }

        // generate forename, if necessary
        if(name.forename.isEmpty()){
            generateForename(name);
        }

        // generate family name, if necessary
        if(name.familyname.isEmpty()){
            generateFamilyname(name);
        }

        // generate epithet, if necessary
        if(name.epithet.isEmpty()){
            generateEpithet(name);
        }

        // generate salutation, if necessary
        if(name.salutation.isEmpty()){
            generateSalutation(name);
        }

        return name;
    }

    /**
     * Only FEMALE and MALE have lists. For any other gender the salutation is left as it was, and
     * the only trace is a line on stderr.
     */
    private static void generateSalutation(Name name) {
        switch (name.gender){
            case FEMALE:
                name.salutation = selectRandom(NameDatabase.mageRanksFemale);
                break;

            case MALE:
                name.salutation = selectRandom(NameDatabase.mageRanksMale);
                break;

            default:
                System.err.println("No salutations for given gender (" + name.gender + ") available");
        }
    }

    private static void generateEpithet(Name name) {
        name.epithet = selectRandom(NameDatabase.mageEpithets);
    }

    private static void generateFamilyname(Name name) {
        name.familyname = selectRandom(NameDatabase.mageLastnames);
    }

    /**
     * Same gender rule as generateSalutation. An unmatched gender leaves forename unchanged and
     * logs to stderr.
     */
    private static void generateForename(Name name) {
        switch (name.gender){
            case FEMALE:
                name.forename = selectRandom(NameDatabase.mageFornamesFemale);
                break;

            case MALE:
                name.forename = selectRandom(NameDatabase.mageForenamesMale);
                break;

            default:
                System.err.println("No forenames for given gender (" + name.gender + ") available");
        }
    }

    private static String selectRandom(String[] list){
        // Math.random() is in [0, 1), so the index stays in 0..length-1. For example, 0.99 * 4 =
        // 3.96 truncates to 3. An empty array throws ArrayIndexOutOfBoundsException.
        final int randomIndex = (int)(Math.random() * list.length);
        return list[randomIndex];
    }

}
