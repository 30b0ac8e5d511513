/*
 * Appends text lines to a log file in a "Log" folder on external storage, through a lazily created
 * singleton. The constructor picks a file name not yet in use. If the folder is absent or the file
 * can't be created, logFile stays null and every log call does nothing.
 */
package com.fendador.mypantone;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class FileLogger
{

	private File logFile;

	private static FileLogger instance = null;

	private FileLogger()
	{
		logFile = null;

		File fd = new File(Environment.getExternalStorageDirectory(), "Log");

		if (fd.exists())
		{

			logFile = new File(fd, "myPantone" + "_log" + ".txt");

			// Tries myPantone_log.txt, then myPantone_log1.txt up to myPantone_log99.txt. If all
			// of them exist, it stops on the existing log99 file and appends to it.
			for (int i = 1; logFile.exists() && i < 100; i++)
				logFile = new File(fd, "myPantone_log" + String.valueOf(i) + ".txt");

			try
			{
				if (!logFile.exists())
					if (!logFile.createNewFile())
						logFile = null;
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
	}

	public static FileLogger getInstance()
	{
		if (instance == null)
			instance = new FileLogger();
		return instance;
	}

	public void log(String message)
	{
		if (logFile != null)
		{
			try
			{
				// Opens the file in append mode for each message, so lines build up across calls
				// and runs.
				FileOutputStream fos = new FileOutputStream(logFile, true);
				fos.write((message + "\n").getBytes());
				fos.flush();
				fos.close();
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
	}

	public void reset()
	{
		if (logFile != null)
		{

			if (logFile.exists())
			{
				logFile.delete();
			}
			// Deleting the file and then logging recreates it with a GMT timestamp as its first
			// line.
			log((new Date()).toGMTString());
		}
	}
}
