package unnamed;

/**
 * The prefixes a typed chat message may start with to pick its colour, its effect or a colour
 * pattern (lowercase, as they are matched against the lowercased text).
 */
public final class ChatPrefixes
{
	static String colorPrefix0 = "color0:";
	static String colorPrefix1 = "color1:";
	static String colorPrefix2 = "color2:";
	static String colorPrefix3 = "color3:";
	static String colorPrefix4 = "color4:";
	static String colorPrefix5 = "color5:";
	static String colorPrefix6 = "color6:";
	static String colorPrefix7 = "color7:";
	static String colorPrefix8 = "color8:";
	static String colorPrefix9 = "color9:";
	static String colorPrefix10 = "color10:";
	static String colorPrefix11 = "color11:";
	static String colorPrefix12 = "color12:";

	static String effectPrefix1 = "effect1:";
	static String effectPrefix2 = "effect2:";
	static String effectPrefix3 = "effect3:";
	static String effectPrefix4 = "effect4:";
	static String effectPrefix5 = "effect5:";

	/** Followed by one to eight base-36 digits (palette entries) and a colon. */
	static String patternPrefix = "pattern";
}
