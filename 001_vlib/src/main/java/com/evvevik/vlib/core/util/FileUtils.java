package com.evvevik.vlib.core.util;

import java.io.File;

public class FileUtils
{
	public static void makeDirectories(File file)
	{
		if (!file.exists())
		{
			String fn = file.getPath();
			// The split looks only at the platform separator, so paths written with any other
			// separator count as bare names.
			int separator = fn.lastIndexOf(File.separatorChar);
			// a bare file name has no parent directory to create
			if (separator < 0) { return; }
			// Creates only the parent directories and never the file itself.
			File dir = new File(fn.substring(0,separator));
			dir.mkdirs();
		}
	}
}
