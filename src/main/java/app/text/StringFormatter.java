package app.text;

/**
 * 轻量字符串格式化：每个 %s、%d、%f、%c、%b 依次替换为对应参数的 String.valueOf
 * <p>
 * Example:
 * StringFormatter.format("Hello, %s is %d years old", "Mike", 5)
 * </p>
 * Result: "Hello, Mike is 5 years old"
 *
 */
public class StringFormatter {
	public static String format(String format, Object... args) {
		// Limit -1 keeps trailing empty parts, so a placeholder at the end still counts: "a%s"
		// splits into two parts, needing one argument.
		String parts[] = format.split("%s|%d|%f|%c|%b", -1);
		// Extra arguments are ignored; too few throws before any output is built.
		if ((parts.length - 1) > args.length)
			throw new RuntimeException("Missing format arguments");

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < parts.length; i++) {
			sb.append(parts[i]);
			// One argument follows every part except the last, in order.
			if (i != parts.length - 1)
				sb.append(String.valueOf(args[i]));
		}

		return sb.toString();
	}
	
	/**
	 * 便捷方法，快速格式化字符串组
	 */
	public static String format(String format, String... args) {
		// Casting to Object[] spreads the strings as separate arguments instead of passing one
		// array.
		return format(format, (Object[]) args);
	}
}
