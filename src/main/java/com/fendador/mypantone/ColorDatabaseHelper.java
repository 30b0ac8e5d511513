package com.fendador.mypantone;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ColorDatabaseHelper extends SQLiteOpenHelper {
	
	private Context context;

	/**
	 * The bundled database is copied into place before any open, so the helper never builds an
	 * empty schema; onCreate is deliberately empty.
	 */
	public ColorDatabaseHelper(PantoneDatabase host, Context context) {
		super (context, "pantone.db", (SQLiteDatabase.CursorFactory) null, 2);
		this.host = host;
		this.context = context;
		host.contextWrapper = new ContextWrapper( context );

		File databaseFile = host.contextWrapper.getDatabasePath("pantone.db");
		if (!databaseFile.exists()) {
			copyDatabase( databaseFile.getPath() );
		}
	}

    // The database ships as numbered asset parts that are joined into one file.
    public void copyDatabase( String path ) {
    	try {
    		File file = new File(path);
    		File parentFolder = new File( file.getParent() );
    		parentFolder.mkdirs();
    		
    		OutputStream out = new FileOutputStream(file);
    		
    		for( int i = 1; i <= 2; i++ ) {
	    		InputStream   in = context.getAssets().open( "pantone.db-" + String.valueOf( i ) );
			
	    		byte[] buf = new byte[ 1024 ];
	    		int len;
	    		while((len = in.read(buf)) > 0) {
	    			out.write(buf, 0, len);
	    		}
	    		in.close();
    		}
    		
    		out.flush();
    		out.close();
    	}
    	catch (IOException e) {
    		e.printStackTrace();
    		// A partial copy would pass for the database at the next start.
    		new File(path).delete();
    	}    	
    }
    
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
		if( newVersion > oldVersion ) {
		    host.contextWrapper = new ContextWrapper( context );
		    // The file is open here; PantoneDatabase resets it once the helper has opened it.
		    upgraded = true;
		}
	}
	
	boolean upgraded;
	
	final PantoneDatabase host;
}
