/*
 * Saves swatches by encoding them with PaletteBinaryEncoder and writing the resulting bytes to the
 * file, overwriting any existing content.
 */
package com.fendador.mypantone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BinaryPaletteWriter
{

	public void save(List swatches, File file) throws IOException
	{
		PaletteBinaryEncoder encoder = new PaletteBinaryEncoder(swatches);
		byte[] b = encoder.encode();
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(b);
		fos.flush();
		fos.close();
	}
}
