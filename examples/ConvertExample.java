/*
 * Runs ApexArabic.Convert on the first argument, with the second parsed as a boolean flag, and
 * prints the resulting bytes as space-separated hex.
 */
import com.lorrovo.iarabic.ApexArabic;

public class ConvertExample
{
	public static void main(String args[])
	{
		if (args.length < 2)
		{
			System.err.println("usage: java -cp target/classes examples/ConvertExample.java <text> <true|false>");
			System.exit(1);
		}
		byte glyphs[] = new ApexArabic().Convert(args[0], Boolean.parseBoolean(args[1]));
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < glyphs.length; i++)
		{
			if (i > 0)
			{
				line.append(' ');
			}
			// Masking stops sign extension, so (byte)0xD1 prints D1.
			line.append(String.format("%02X", glyphs[i] & 0xFF));
		}
		System.out.println(line);
	}
}
