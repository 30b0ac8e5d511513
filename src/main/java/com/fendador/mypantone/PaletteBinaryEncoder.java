/*
 * Serialises swatches into one big-endian byte array. It writes a block count and a name block,
 * then one typed, length-prefixed block per swatch with its name and Lab values, and ends with an
 * end marker. The constructor copies the list, and encode builds the whole output in memory using
 * helpers that turn ints, shorts and strings into bytes.
 */
package com.fendador.mypantone;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PaletteBinaryEncoder
{

	private List swatches;

	/**
	 * Null entries are skipped, so later counts cover only real swatches.
	 */
	public PaletteBinaryEncoder(List swatches)
	{
		this.swatches = new ArrayList();

		for (int i = 0; i < swatches.size(); i++)
		{
			if (swatches.get(i) != null)
				this.swatches.add(swatches.get(i));
		}
	}

	private void writeString(ByteArrayOutputStream stream, String s) throws IOException
	{
		// The prefix counts the characters plus the terminator, e.g. 10 for "myPantone", and is
		// stored in two bytes.
		stream.write(shortBytes(s.length() + 1));
		stream.write(utf16Bytes(s));
	}
	
	private byte[] intBytes(int i)
	{
		byte[] b = new byte[4];
		int v = i;

		// Big-endian: 258 becomes 00 00 01 02.
		for (int idx = 3; idx >= 0; idx--)
		{
			b[idx] = (byte) v;
			v = v >> 8;
		}
		return b;
	}

	private byte[] utf16Bytes(String src)
	{
		// Two bytes per char, high byte first, plus a two-byte zero terminator, so "ab" gives 6
		// bytes.
		byte[] b = new byte[(src.length() + 1) * 2];

		for (int idx = 0; idx < src.length(); idx++)
		{
			char c = src.charAt(idx);
			b[idx * 2] = (byte) (c >> 8);
			b[idx * 2 + 1] = (byte) c;
		}

		b[src.length() * 2] = 0;
		b[src.length() * 2 + 1] = 0;

		return b;
	}

	/**
	 * Keeps only the low 16 bits, high byte first: 10 becomes 00 0A.
	 */
	private byte[] shortBytes(int i)
	{
		byte[] b = new byte[2];
		int v = i;

		for (int idx = 1; idx >= 0; idx--)
		{
			b[idx] = (byte) v;
			v = v >> 8;
		}

		return b;
	}

	public byte[] encode()
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		try
		{
			byte[] groupEndType = new byte[] { (byte) 0xC0, 0x2 };
			byte[] colorEntryType = new byte[] { 0x0, 0x1 };
			byte[] nullObject = new byte[] {};
			byte[] padding = new byte[] {};
			byte[] spotColorType = new byte[] { 0x0, 0x1 };

			// Local scheme
			stream.write(nullObject);
			stream.write(padding);

			// Block count
			stream.write(intBytes(swatches.size() + 1));

			// Empty color
			stream.write(nullObject);
			// Length of the name block: the 2-byte prefix plus (9 + 1) × 2 string bytes gives 22,
			// exactly what writeString emits next.
			stream.write(intBytes(2 + ("myPantone".length() + 1) * 2));
			writeString(stream, "myPantone");

			for (int j = 0; j < swatches.size(); j++)
			{
				Swatch s = (Swatch) swatches.get(j);
				String name = "PANTONE " + s.getName();

				// Colour entry
				ByteArrayOutputStream entryStream = new ByteArrayOutputStream();
				// Name
				writeString(entryStream, name);

				// Id String - length
				entryStream.write(padding);

				// L
				entryStream.write(intBytes(Float.floatToIntBits((float) s.getLab()[0] / 100.0f)));
				// a
				entryStream.write(intBytes(Float.floatToIntBits((float) s.getLab()[1])));
				// b
				entryStream.write(intBytes(Float.floatToIntBits((float) s.getLab()[2])));

				entryStream.write(spotColorType);

				// Complete the object
				byte[] entryBytes = entryStream.toByteArray();
				// Wrap it
				ByteArrayOutputStream blockStream = new ByteArrayOutputStream();

				// Add type info
				blockStream.write(colorEntryType);

				// Add the size of the entry
				blockStream.write(intBytes(entryBytes.length));

				// Add the object
				blockStream.write(entryBytes);

				stream.write(blockStream.toByteArray());

			}

			stream.write(groupEndType);
			stream.write(intBytes(0));
			return stream.toByteArray();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Reached only when a write throws, so callers get null instead of a partial array.
		return null;
	}
}
