package com.fendador.mypantone;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.fendador.prism.PrismSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app-wide state: the colour database, the current fandeck and page, the selected colour, the
 * image to import from and the palette pages. Palettes are kept as colour ids in
 * SharedPreferences and read back through the database.
 */
public class AppState
{
	private static AppState instance = null;
	/**
	 * Static, so it is shared by every instance and survives init.
	 */
	private static PrismSettings extractionSettings = new PrismSettings(16);

	private Context context;
	PantoneDatabase database;
	private List fandecks;
	/**
	 * 0 means no fandeck chosen yet; getFandeckId then takes the first one.
	 */
	private int fandeckId;
	private LoadedFandeck loadedFandeck;
	private int pageIndex;
	private Swatch selectedSwatch;
	private Settings settings = new Settings();
	private Bitmap image;
	Bitmap extractionSource;
	boolean colorsExtracted;
	private List<List> palettes;
	private int paletteIndex;
	private ImageCallback listener;

	private AppState(Context context)
	{
		this.context = context;
	}

	/**
	 * Called once by the application at start; any earlier state is dropped.
	 */
	public static void init(Context context)
	{
		instance = new AppState(context);
	}

	public static AppState getInstance()
	{
		// Null until init has run.
		return instance;
	}

	public static PrismSettings getExtractionSettings()
	{
		return extractionSettings;
	}

	public static int getSwatchesPerRow()
	{
		// Every palette page has this many slots; emptyPage and getPalettes both size pages by it.
		return 5;
	}

	/**
	 * MyPantoneMain.onDestroy closes the database; the next call opens a fresh one.
	 */
	public PantoneDatabase getDatabase()
	{
		if (database == null)
			database = new PantoneDatabase(context)
			{
				@Override
				public void close()
				{
					super.close();
					// Clearing the field lets the next getDatabase open a new database after
					// close.
					AppState.this.database = null;
				}
			};
		return database;
	}

	public Settings getSettings()
	{
		return settings;
	}

	public void setListener(ImageCallback listener)
	{
		this.listener = listener;
	}

	// Fandecks

	public List getFandecks()
	{
		// Read once and cached, so later changes to the fandeck table are not seen.
		if (fandecks == null)
			fandecks = getDatabase().getFandecks();
		return fandecks;
	}

	public Fandeck getFandeck(int id)
	{
		for (int i = 0; i < getFandecks().size(); i++)
		{
			if (((Fandeck) getFandecks().get(i)).getId() == id)
				return (Fandeck) getFandecks().get(i);
		}
		// Null when no fandeck has this id.
		return null;
	}

	/**
	 * The database id of the current fandeck; the first fandeck until another is loaded.
	 */
	public int getFandeckId()
	{
		// An empty fandeck list throws IndexOutOfBoundsException here.
		if (fandeckId == 0)
			fandeckId = ((Fandeck) getFandecks().get(0)).getId();
		return fandeckId;
	}

	/**
	 * Makes id the current fandeck and loads its colours on a FandeckLoader thread, which reads the
	 * database field and tells the callback when done.
	 */
	public void loadFandeck(int id, Resources resources, SplashCallback callback, Object options)
	{
		fandeckId = id;
		// Opens the database on this thread so the field is set before the loader thread reads it.
		getDatabase();
		new FandeckLoader(this, callback).start();
	}

	public void setLoadedFandeck(LoadedFandeck fandeck)
	{
		loadedFandeck = fandeck;
	}

	public void setFandeckLoaded(boolean loaded)
	{
	}

	public LoadedFandeck getCurrentFandeck()
	{
		return loadedFandeck;
	}

	public Fandeck getCoverImage()
	{
		return getFandeck(getFandeckId());
	}

	public String getFandeckLabel()
	{
		// Throws NullPointerException if the current id matches no fandeck.
		return getFandeck(getFandeckId()).getName();
	}

	public int getPageIndex()
	{
		return pageIndex;
	}

	public void setPageIndex(int index)
	{
		pageIndex = index;
	}

	public Swatch getSelectedSwatch()
	{
		return selectedSwatch;
	}

	public void setSelectedColor(Swatch swatch)
	{
		selectedSwatch = swatch;
	}

	// Image

	/**
	 * A new image is extracted again on the next extractColors.
	 */
	public void setImage(Bitmap bitmap)
	{
		image = bitmap;
		extractionSource = bitmap;
		colorsExtracted = false;
	}

	public Bitmap getImage()
	{
		return image;
	}

	/**
	 * Starts the extraction once per image; the listener hears on the extraction thread.
	 */
	public void extractColors(ExtractionListener listener)
	{
		if (!colorsExtracted && extractionSource != null)
			new ColorExtractionThread(this, listener).start();
	}

	// Palette

	private static List emptyPage()
	{
		// nCopies is immutable; the ArrayList copy is what lets set and setTopColor change slots.
		return new ArrayList(Collections.nCopies(getSwatchesPerRow(), null));
	}

	private List<List> getPalettes()
	{
		if (palettes == null)
		{
			SharedPreferences prefs = context.getSharedPreferences("palettes", Context.MODE_PRIVATE);
			// With nothing saved there is one page, and a missing page string gives all null
			// slots.
			int count = prefs.getInt("count", 1);
			palettes = new ArrayList<List>();
			for (int i = 0; i < count; i++)
			{
				// Limit -1 keeps trailing empty fields: "5,,7" reads as 5, null, 7, then null,
				// null for the missing slots.
				String[] ids = prefs.getString("page" + i, "").split(",", -1);
				List colorIds = new ArrayList();
				for (int j = 0; j < getSwatchesPerRow(); j++)
				{
					// Ids past the slot count are dropped; a non-numeric id throws
					// NumberFormatException.
					colorIds.add(j < ids.length && ids[j].length() > 0 ? Integer.valueOf(ids[j]) : null);
				}
				palettes.add(getDatabase().getColorsByIds(colorIds));
			}
			// The saved index is not checked against count.
			paletteIndex = prefs.getInt("index", 0);
		}
		return palettes;
	}

	/**
	 * Stores every page as a line of colour ids, empty where a slot is, then tells the listener.
	 */
	private void paletteChanged()
	{
		SharedPreferences.Editor editor = context.getSharedPreferences("palettes", Context.MODE_PRIVATE).edit();
		// Count and index are written with the pages so getPalettes reads back the same layout.
		editor.putInt("count", palettes.size());
		editor.putInt("index", paletteIndex);
		for (int i = 0; i < palettes.size(); i++)
		{
			StringBuilder ids = new StringBuilder();
			for (int j = 0; j < palettes.get(i).size(); j++)
			{
				Swatch swatch = (Swatch) palettes.get(i).get(j);
				if (j > 0)
					ids.append(',');
				if (swatch != null)
					ids.append(swatch.getId());
			}
			editor.putString("page" + i, ids.toString());
		}
		// commit writes synchronously on the calling thread before the listener runs.
		editor.commit();

		if (listener != null)
			listener.refresh();
	}

	/**
	 * The current palette page, one entry per slot, null where empty.
	 */
	public List getPaletteColors()
	{
		// getPalettes runs first, and it is what loads paletteIndex from preferences.
		return getPalettes().get(paletteIndex);
	}

	public int getPaletteIndex()
	{
		// Loads the palettes so paletteIndex has its saved value.
		getPalettes();
		return paletteIndex;
	}

	public int getPaletteCount()
	{
		return getPalettes().size();
	}

	/**
	 * Goes to page index; the index just past the last page adds a new empty page, and any
	 * other index outside the pages is ignored.
	 */
	public void setPaletteIndex(int index)
	{
		List<List> pages = getPalettes();
		if (index < 0 || index > pages.size())
			return;
		if (index == pages.size())
			pages.add(emptyPage());
		paletteIndex = index;
		paletteChanged();
	}

	public void setTopColor(int slot, Swatch swatch)
	{
		// slot must be 0 to 4; any other value throws IndexOutOfBoundsException.
		getPaletteColors().set(slot, swatch);
		paletteChanged();
	}

	/**
	 * Removes the current page; the last page left is emptied instead of removed.
	 */
	public void deletePage()
	{
		List<List> pages = getPalettes();
		pages.remove(paletteIndex);
		if (pages.isEmpty())
			pages.add(emptyPage());
		// With three pages, deleting index 2 moves to index 1.
		if (paletteIndex >= pages.size())
			paletteIndex = pages.size() - 1;
		paletteChanged();
	}
}
