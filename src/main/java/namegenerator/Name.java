package namegenerator;

public class Name {

    public enum Gender {
        UNDEFINED,
        FEMALE,
        MALE
    }


    public String epithet = "";
    public String salutation = "";
    public String forename = "";
    public String familyname = "";
    public Gender gender = Gender.UNDEFINED;

    public Name() {
    }

    /**
     * @return the informal name, commonly used to adress this person.
     */
    public String getInformal(){
        return format("%f");
    }

    /**
     * @return the full, formal name.
     */
    public String getFormal(){
        return format("%S %f %e");
    }

    /**
     * @return the default name.
     */
    public String get(){
        return getFormal();
    }

    /**
     *
     * @param format can contain following arguments:
     * "%f" = forename,
     * "%e" = epithet,
     * "%S" = salutation,
     * "%l" = familyname,
     * "%%" = "%"
     * The format may contain arbitrary arguments and decoration. The arguments must be space separated.
     *
     * @return the formated name.
     *
     */
    public String format(String format){

        String name = "";

        int i = 0;
        while(i < format.length()){

            // no formating argument => take it raw
            if(!format.startsWith("%", i)){
                name = name + format.substring(i, i+1);
                i++;
                continue;
            }

            // extract the formating command
            int indexCommandEnd = format.indexOf(" ", i);
            indexCommandEnd = indexCommandEnd < 0 ? format.length() : indexCommandEnd;
            final String command = format.substring(i, indexCommandEnd);
            i = indexCommandEnd;

            switch(command) {
                case "%f": // forename
                    name = name + forename;
                    break;

                case "%e": // epithet
                    name = name + epithet;
                    break;

                case "%S": // salutation
                    name = name + salutation;
                    break;

                case "%l": // familyname
                    name = name + familyname;
                    break;

                case "%%": // "%"
                    name = name + "%";
                    break;

                default:
                    System.err.println("unknown command for formating a name: " + command);
            }

        }

        return name;

    }

}
