/*
 * Holds the game's fixed labels and tutorial pages. Each ...Pages method returns a table with one
 * array of pages per step, and the array of a step holds the pages shown one after another. Every
 * call builds its arrays anew, so a caller may change what it gets without affecting later calls.
 */
package encode;

/**
 * The game's text. Each ...Pages table holds one array of pages a step.
 */
final class Strings
{
	static final String BANK_FILE = "w";
	static final String SPIN_LABEL = "Spin";
	static final String CLAIM_LABEL = "Claim";
	static final String CLOSE_LABEL = "Close";
	static final String NEXT_LABEL = "Next";
	static final String TAP_HINT = "Tap to go on";
	static final String GOLD_SUFFIX = " gold";
	static final String GEMS_SUFFIX = " gems";
	static final String SCREEN_LABEL = "Screen ";
	/**
	 * Indexed by hero id in Hero; its three names match the three entries of HeroTable.heroInfos.
	 */
	static final String[] HERO_NAMES = { "Ayla", "Bron", "Cato" };

	/**
	 * Four steps; only the first has two pages.
	 */
	static String[][] levelPages()
	{
		return new String[][] {
			{ "Welcome! This is your level. Your gold, gems and xp stand at the top.", "The left soft key opens the menu. Pick City there." },
			{ "Your rank tells how far you have come. Pick Rank in the menu." },
			{ "Each stone on the road is a stage to clear." },
			{ "The flag marks the last stage of this level." } };
	}

	static String[][] cityPages()
	{
		return new String[][] { { "This is your city. Its houses bring gold." }, { "More houses bring more gold." } };
	}

	static String[][] buildPages()
	{
		return new String[][] {
			{ "Builders raise houses on free plots." },
			{ "This plot lies by the river." },
			{ "This one is on the hill." },
			{ "The tower plot opens at a higher rank." } };
	}

	static String[][] rankPages()
	{
		return new String[][] { { "Your rank grows with xp." }, { "A higher rank brings new heroes." } };
	}

	static String[][] bossPages()
	{
		return new String[][] {
			{ "Bosses guard the map." },
			{ "Heroes set out from home." },
			{ "The boss waits at the target." },
			{ "Send your strongest heroes." },
			{ "Beat it for a chest of gems." } };
	}

	static String[][] stepPages()
	{
		return new String[][] {
			{ "A step is one move on the road." },
			{ "Steps cost energy." },
			{ "Energy fills up over time." },
			{ "The map shows the road ahead." } };
	}

	/**
	 * Six steps, one page each, matching the classic board.
	 */
	static String[][] chapterPages()
	{
		return new String[][] {
			{ "Classic mode: clear the board cell by cell." },
			{ "The blinking cell is your next move." },
			{ "Moves far apart score more." },
			{ "Go back to an early cell to keep a chain." },
			{ "Finish in the middle of the row." },
			{ "You know the classic board now." } };
	}

	/**
	 * A flat list of pages with no steps, unlike the other tables.
	 */
	static String[] endingPages()
	{
		return new String[] { "That is all for this part.", "Spin the wheel in the menu for rewards!" };
	}
}
