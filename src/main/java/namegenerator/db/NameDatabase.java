package namegenerator.db;

/**
 * Word lists from which {@link namegenerator.NameGenerator} assembles the names of mages.
 * The default format is "%S %f %e" (rank, forename, epithet), so the epithets are
 * written to follow a forename directly, e.g. "Sorceress Elowen of the Ashen Vale".
 * Every list must be non-empty.
 */
public class NameDatabase {

	/** Ranks and titles of female mages (salutation, "%S"). */
	public static String[] mageRanksFemale = {
		"Sorceress", "Enchantress", "Witch", "Archmage", "Magistra", "Seeress",
		"High Priestess", "Spellweaver", "Lady", "Battlemage"
	};

	/** Ranks and titles of male mages (salutation, "%S"). */
	public static String[] mageRanksMale = {
		"Sorcerer", "Enchanter", "Warlock", "Archmage", "Magister", "Seer",
		"High Priest", "Wizard", "Lord", "Battlemage"
	};

	/** Epithets, written to follow the forename ("%f %e"). */
	public static String[] mageEpithets = {
		"the Wise", "the Bold", "the Silent", "the Wanderer", "the Stormcaller",
		"the Twice-Cursed", "the Unwashed", "the Grey", "of the North",
		"of the Ashen Vale", "of the Seven Towers", "of the Emerald Flame",
		"of the Sunken Library"
	};

	/** Family names ("%l"). */
	public static String[] mageLastnames = {
		"Ravenhold", "Ashgrove", "Stormwick", "Thornbury", "Emberfell", "Moonbrook",
		"Greymantle", "Frostvale", "Starweaver", "Blackmere", "Duskwater", "Brightcoil"
	};

	/** Forenames of female mages ("%f"). */
	public static String[] mageFornamesFemale = {
		"Elowen", "Mirela", "Sylvara", "Ysolde", "Nerissa", "Aveline", "Liora",
		"Calista", "Seraphine", "Ondine", "Tamsin", "Vesna"
	};

	/** Forenames of male mages ("%f"). */
	public static String[] mageForenamesMale = {
		"Corvin", "Aldric", "Bramwell", "Cassian", "Eldrin", "Fenwick", "Gideon",
		"Halvard", "Orrin", "Quillon", "Roderic", "Varek"
	};

}
