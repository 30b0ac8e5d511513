/*
 * Fills the palette with two colours through MailTest.fill and runs each exporter on a single
 * cache file. The test builds the expected output itself and compares it with the file: the CGATS
 * table text, the binary file byte for byte, and the text file's lines. A separate test checks the
 * HTML page.
 */
package com.fendador.mypantone;

import static org.junit.Assert.*;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The palette exports. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {

	@Test
	public void filesHoldThePaletteColours() throws Exception {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		List<Swatch> two = MailTest.fill();
		List palette = AppState.getInstance().getPaletteColors();
		File file = new File(main.getCacheDir(), "out");

		new CgatsExporter().export(palette, file);
		// Only the table is matched; each row holds the name with the "PANTONE " prefix and the
		// three Lab values.
		StringBuilder sets = new StringBuilder("<number_of_sets>2</number_of_sets><table>");
		for (Swatch s : two)
			sets.append("<tr><td>PANTONE ").append(s.getName()).append("</td><td>").append(s.getLab()[0])
					.append("</td><td>").append(s.getLab()[1]).append("</td><td>").append(s.getLab()[2]).append("</td></tr>");
		assertTrue(new String(Files.readAllBytes(file.toPath())).contains(sets.append("</table>")));

		new BinaryPaletteWriter().save(palette, file);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// DataOutputStream writes big-endian and two bytes per char, so the expected file is
		// rebuilt field by field.
		DataOutputStream ase = new DataOutputStream(bytes);
		ase.writeInt(3);
		ase.writeInt(22);
		ase.writeShort(10);
		ase.writeChars("myPantone\0");
		for (Swatch s : two) {
			String name = "PANTONE " + s.getName() + "\0";
			ase.writeShort(1);
			// Block length is the 2-byte name count, two bytes per name char and 14 more for three
			// 4-byte floats and a 2-byte short; e.g. 11 chars gives 2 + 22 + 14 = 38.
			ase.writeInt(2 + name.length() * 2 + 14);
			ase.writeShort(name.length());
			ase.writeChars(name);
			// L is divided by 100, while a and b are written as they are.
			ase.writeFloat((float) s.getLab()[0] / 100f);
			ase.writeFloat((float) s.getLab()[1]);
			ase.writeFloat((float) s.getLab()[2]);
			ase.writeShort(1);
		}
		ase.writeShort(0xC002);
		ase.writeInt(0);
		assertArrayEquals(bytes.toByteArray(), Files.readAllBytes(file.toPath()));

		new TextPaletteWriter().save(palette, file);
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals("ROWS 2", lines.get(0));
		// Eight lines: the "ROWS 2" header, five lines left unchecked, then one line for each
		// colour at indices 6 and 7.
		assertEquals(8, lines.size());
		for (int i = 0; i < 2; i++) {
			String[] f = lines.get(6 + i).split(" ");
			// A colour line starts with decimal red, green and blue, which must rebuild the
			// swatch's RGB, and ends with its name.
			assertEquals(two.get(i).getRgb(), Color.rgb(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2])));
			assertTrue(lines.get(6 + i).endsWith(" " + two.get(i).getName()));
		}
	}

	@Test
	public void htmlFillsEveryToken() throws Exception {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		List<Swatch> two = MailTest.fill();
		String html = new HtmlExporter(main).generate(AppState.getInstance().getPaletteColors());
		// No %TOKEN% placeholder may be left in the page.
		assertFalse(html, html.matches("(?s).*%[A-Z0-9]+%.*"));
		assertTrue(html.contains("background-color:" + two.get(0).getHtmlColor() + "\""));
		// Besides the filled colours, some cell's background must be white.
		assertTrue(html.contains("background-color:#FFFFFF\""));
		for (Swatch s : two) {
			int rgb = s.getRgb();
			assertTrue(html.contains("PANTONE" + s.getName() + "</b><br/>\nMeadow Deck<br/>"));
			assertTrue(html.contains("RGB " + Color.red(rgb) + " " + Color.green(rgb) + " " + Color.blue(rgb)));
			assertTrue(html.contains("Lab " + s.getLab()[0] + " " + s.getLab()[1] + " " + s.getLab()[2]));
		}
	}
}
