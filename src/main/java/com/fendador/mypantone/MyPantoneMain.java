/*
 * Drives the app's main screen. The screen is a ViewFlipper whose child is chosen by updateView
 * from the current ScreenType in mode: fandeck fan, fandeck list, image, colour details,
 * harmonies, or search, with a separate splash view. Startup is split. onCreate builds the views
 * in portrait and starts loading the default fandeck. onFandeckLoaded posts initialisation to the
 * UI thread. runUpdate does its work only once both resumed and ready are true. Toolbar buttons,
 * menu items, activity results and the back key all move between screens by calling updateView.
 * mode is saved as an ordinal and restored across recreation.
 */
package com.fendador.mypantone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.pro.mypantone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyPantoneMain extends Activity implements ImageCallback,
													   SplashCallback,
													   IndexSelectionListener {
	private ToolbarButton fandeckButton, imageButton;
	private ImageView fandeckIcon, imageIcon; 
	private TextView fandeckText;
	FandeckScroll fandeckScroll;
	private FandeckViewFan fandeckFan;
	private TextView fandeckTextList;
	FandeckScroll fandeckScrollList;
	private FandeckList fandeckList;
	private MagnifiableImageView imageView;
	private ImageButton functionButton, harmonyButton; 
	private TextView detailsInfoText;
	private FandeckPageView colorPage;
	private ColorView detailsPatch;
	private TextView detailsColorName;
	HarmonyList harmonyList;
	private EditText searchEdit;
	private FandeckList searchFandeckList;
	private ImageView splashView;
	private SelectionPage selectionPage;
	private SelectionNavigator selectionNavigator;
	private DragPanel dragPanel;
	ProgressDialog progressDialog;
	/**
	 * Cleared in onCreate, onStart and onRestart, and set only by onResume when in portrait, so
	 * runUpdate can work only after a portrait resume.
	 */
	private boolean resumed;
	/**
	 * Second gate of runUpdate. It is cleared in onCreate and is package-visible, so code outside
	 * this class can set it.
	 */
	boolean ready = false;
	private boolean pending = false;
	ViewFlipper flipper;
	/**
	 * Stays eUndefined until openDefaultFandeck or a restore sets it. While it is eUndefined,
	 * onCreateOptionsMenu shows no menu.
	 */
	ScreenType mode = ScreenType.eUndefined;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		resumed = false;
		this.ready = false;

		// Outside portrait, this call only requests portrait; no layout, views or fandeck loading
		// happen in it.
		if (!isPortrait()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setContentView(R.layout.mainlayout);
			findViews();

			// The splash is shown only on a fresh start; a recreated instance gets its screen back
			// in onRestoreInstanceState.
			if (savedInstanceState == null)
				updateView(ScreenType.eSplash);

			openDefaultFandeck();
		}
	}
			
	private Bitmap loadImage(String p_filename) {
		try {
			// Decoding always downsamples, starting at half size. Each OutOfMemoryError moves to
			// the next factor, for example a failure at 2 retries at 4, and 32 is the last try.
			int[] sampleSizes = new int[] {2,4,8,16,32};
			
			File file = new File(p_filename);
			if (!file.exists())
				return null;

			FileLogger.getInstance().log("Main - getImage");
			BitmapFactory.Options options = new BitmapFactory.Options();
			
			for (int i = 0; i < sampleSizes.length; i++) {
				try {
					options.inSampleSize = sampleSizes[i];
					return BitmapFactory.decodeFile(p_filename, options);
				} catch (java.lang.OutOfMemoryError e) {
					// retry with the next sample size
				}				
			}
			
			// Reached only after every sample size ran out of memory; the catch below logs it and
			// the caller receives null.
			throw new Exception("Not enough memory for loading image");
		} catch (Exception e) {
			FileLogger.getInstance().log("Main - getImage - Exception ");
		}
		
		return null;
	}
	
	private void showImage(Bitmap bitmap) {
		try {
			// The background resource is cleared so that only the bitmap is shown.
			imageView.setBackgroundResource(0);
			imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private void setIconDrawable(android.widget.ImageView view, int resId) {
		// The icon height is a tenth of the display width and its width twice that. For example, a
		// 720 px display gives iconWidth 72 and a 144x72 bitmap.
		int iconWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 5 / 2;
		Bitmap source = ((BitmapDrawable) getResources().getDrawable(resId)).getBitmap();
		Bitmap scaled = Bitmap.createScaledBitmap(source, iconWidth * 2, iconWidth, false);		
		view.setImageBitmap(scaled);
	}
	
	/**
	 * Records the mode first, so a failure part way through still leaves mode changed. Each
	 * non-splash mode maps to a fixed flipper child index 0 to 5 and refreshes that screen's
	 * content; then the toolbar icons and the function button are updated.
	 */
	void updateView(ScreenType p_mode) {
		try {
			mode = p_mode;
						
			if(mode == ScreenType.eSplash) {
				splashView.setVisibility(View.VISIBLE);
			}
			else { 
				splashView.setVisibility(View.INVISIBLE);
				
				// A null flipper is only logged; the following setDisplayedChild then throws, and
				// the catch below reports it.
				if(flipper == null) {
					Log.e("MyPantoneMain", "MainFlipper == null!");
				}
				
				switch(mode) {
					case eFandeckFan:
						flipper.setDisplayedChild(0);
						fandeckScroll.setSelectedWidth(FandeckViewFan.visibleCells());
						fandeckText.setText(AppState.getInstance().getCurrentFandeck().getName());
						fandeckFan.setLabel(AppState.getInstance().getFandeckLabel());
						fandeckFan.invalidate();//TODO: invalidate needed?
						break;
					case eFandeckList:
						flipper.setDisplayedChild(1);
						// The list screen always tells its scroll bar 5 columns, while the fan
						// screen uses the fan's visible cell count.
						fandeckScrollList.setSelectedWidth(5); //TODO: fixed number of columns
						fandeckTextList.setText(AppState.getInstance().getCurrentFandeck().getName());
						fandeckList.refresh();
						break;
					case eImage:
						flipper.setDisplayedChild(2);
						break;
					case eColor:
						flipper.setDisplayedChild(3);
						showColorDetails();
						break;
					case eHarmony:
						flipper.setDisplayedChild(4);
						showHarmonies();
						break;
					case eSearch:
						flipper.setDisplayedChild(5);
						showSearchInput();
						break;
				}
				
				// The fandeck toolbar button counts as active on both the fan screen and the list
				// screen.
				boolean isFandeckScreen = mode == ScreenType.eFandeckFan || mode == ScreenType.eFandeckList;
				if(fandeckIcon != null)
					setIconDrawable(fandeckIcon, isFandeckScreen ? R.drawable.fandeck_active : R.drawable.fandeck_passive);
				if (fandeckButton != null)
					fandeckButton.setActive(isFandeckScreen);
	
				boolean isImageActive = mode == ScreenType.eImage;
				if(imageIcon != null)
					setIconDrawable(imageIcon, isImageActive ? R.drawable.image_active : R.drawable.image_passive);
				if(imageButton != null)
					imageButton.setActive(isImageActive);
				// The function button shows a camera only on the image screen, where startSearch
				// opens image selection; on every other screen it shows search.
				switch(mode) {
					case eImage:
						functionButton.setImageResource(R.drawable.ic_menu_camera_small);
						break;
					default:
						functionButton.setImageResource(R.drawable.ic_menu_search_small);
						break;
				}
				functionButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Log.e("MyPantoneMain", "Error in updateView");
			// "?" stands in when the exception carries no message, so the log and toast still have
			// text.
			String msg = "?";
			if(e != null && e.getMessage() != null) {
				Log.e("MyPantoneMain", e.getMessage());				
				msg = e.getMessage();
			}
			FileLogger.getInstance().log("Main - updateView - Exception " + msg);
			Toast.makeText(this, "Error (UpdateView) - " + msg, Toast.LENGTH_LONG).show();
			
		}
	}
	
	/**
	 * Shows a non-cancelable dialog and keeps it in the package-visible field; this method does
	 * not dismiss it. The load reports to a MainUiRefresher, not directly to this activity.
	 */
	private void loadFandeck(int p_id) {
		progressDialog = new ProgressDialog(this);
	    progressDialog.setMessage("Loading...");
	    progressDialog.setCancelable(false);
	    progressDialog.show();
	    
		AppState.getInstance().loadFandeck(p_id, getResources(), new MainUiRefresher(this), null);	
	}
	
	/**
	 * mode is set to the fan screen before loading starts, so the update that follows completion
	 * shows the fan. This activity is both the AppState listener and the load callback, which
	 * leads to onFandeckLoaded.
	 */
	private void openDefaultFandeck() {
		AppState.getInstance().setListener(this);
		
		mode = ScreenType.eFandeckFan;
		AppState.getInstance().loadFandeck(AppState.getInstance().getFandeckId(), getResources(), this, null);	
	}
	
	/**
	 * Runs on every successful runUpdate. It re-adds selectionPage as a drop target each time,
	 * since onPause removes it.
	 */
	private void setupDragManager() { 
		dragPanel = (DragPanel) findViewById(R.id.dragPanel);
		if(dragPanel != null)
			DragManager.getInstance().setDragPanel(dragPanel);
		
		if (selectionPage != null)
			DragManager.getInstance().addDropTarget(selectionPage);
	
		DragManager.getInstance().setVibrator((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
	}
	
	private void findViews() {
		// The splash view is looked up before the portrait check, so updateView(eSplash) can work
		// even when the other views are not looked up.
		splashView = (ImageView) findViewById(R.id.splashView);
		
		if(!isPortrait())
			return;
		
		flipper = (ViewFlipper) findViewById(R.id.mainFlipper);

		// The two toolbar buttons are optional in the layout. All later views are used without
		// null checks, so the layout must contain them.
		if (findViewById(R.id.fandeckButton) != null) {
			fandeckButton = (ToolbarButton) findViewById(R.id.fandeckButton);
			fandeckButton.setOnClickListener(new FandeckButtonListener(MyPantoneMain.this));
		}
		if (findViewById(R.id.imageButton) != null) {
			imageButton = (ToolbarButton) findViewById(R.id.imageButton);
			imageButton.setOnClickListener(new ImageButtonListener(MyPantoneMain.this));
		}
		functionButton = (ImageButton) findViewById(R.id.functionButton2);
		functionButton.setOnClickListener(new FunctionButtonListener(MyPantoneMain.this));
		
		fandeckText = (TextView) findViewById(R.id.fandeckText);
		fandeckScroll = (FandeckScroll) findViewById(R.id.fandeckScroll);

		fandeckScroll.setListener(this);
		fandeckFan = (FandeckViewFan) findViewById(R.id.fandeckFan);
		fandeckFan.setListener(new MainSelectionListener(MyPantoneMain.this));

		fandeckTextList = (TextView) findViewById(R.id.fandeckTextList);
		fandeckScrollList = (FandeckScroll) findViewById(R.id.fandeckScrollList);
		fandeckScrollList.setListener(this);
		fandeckList = (FandeckList) findViewById(R.id.fandeckList);
		fandeckList.setListener(new MainColorListener(MyPantoneMain.this));

		imageView = (MagnifiableImageView) findViewById(R.id.image);
		imageView.setCallback(this);

		harmonyButton = (ImageButton) findViewById(R.id.harmonyButton);
		harmonyButton.setOnClickListener(new HarmonyButtonListener(MyPantoneMain.this));

        detailsInfoText = (TextView) findViewById(R.id.detailsFandeckInfo); 
		detailsColorName = (TextView) findViewById(R.id.detailsColorName);

        colorPage = (FandeckPageView) findViewById(R.id.colorFandeckPage);

        detailsPatch = (ColorView) findViewById(R.id.detailsPatch);
        detailsPatch.highlight();
        
        harmonyList = (HarmonyList) findViewById(R.id.harmonyList);

        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchEdit.setOnEditorActionListener(new SearchActionListener(MyPantoneMain.this));

        searchFandeckList = (FandeckList) findViewById(R.id.searchFandeckList);
		
		selectionPage = (SelectionPage) findViewById(R.id.selectionPage);
		selectionPage.setSelectionListener(this);
		
		selectionNavigator = (SelectionNavigator) findViewById(R.id.selectionNavigator);
		selectionNavigator.setSelectionListener(this);
	}
	
	private void showColorDetails() {
		// Colour details come from AppState's selected swatch, not from an argument. The page grid
		// holds every colour on that swatch's page of that swatch's fandeck, laid out with the
		// configured column count. With no selection, nothing is changed.
		Swatch swatch = AppState.getInstance().getSelectedSwatch();
		
		if (swatch != null) {
			int id = swatch.getFandeckId();
			
			List<Swatch> colors = AppState.getInstance().getDatabase().getColorsByPage(swatch.getPage(), id);
			colorPage.setColors(colors, AppState.getInstance().getSettings().getColumnCount());
			
			detailsColorName.setText(swatch.getName());
			
			detailsPatch.setColor(AppState.getInstance().getSelectedSwatch());
			detailsPatch.invalidate();//TODO: invalidate needed?
			detailsPatch.setOnClickListener(new OpenColorDetailsListener(MyPantoneMain.this));
		}
	}
	
	private void showHarmonies() {
        // Shows an indeterminate, non-cancelable dialog and clears the old harmonies before the
        // background LoadColorsThread, which gets the dialog, searches.
        ProgressDialog progress = ProgressDialog.show(this, 
        		getString(R.string.harmonies),
        		getString(R.string.searching_harmonics), true, false);
        
        harmonyList.setAdapter(null);

        LoadColorsThread thread = new LoadColorsThread(MyPantoneMain.this, progress);
        thread.start();
	}
	
	private void showSearchInput() {
		searchEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
	}

	final void performSearch() {
		// Hides the keyboard and searches the current fandeck for the typed text. Results are then
		// packed row by row into PaletteGroups that are `columns` wide.
		String textPattern = searchEdit.getText().toString();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		
		int fandeckId = AppState.getInstance().getFandeckId();
		List<Swatch> colors = AppState.getInstance().getDatabase().searchColors(fandeckId, textPattern);

		List<PaletteGroup> groups = new ArrayList<PaletteGroup>();
		int columns = AppState.getInstance().getSettings().getColumnCount();
		PaletteGroup group = null;
		for (int i=0; i<colors.size(); i++) {
			int row = i/columns;
			// Rows grow by one at a time, so a new group is created exactly when a row starts, and
			// group always holds the current row. With 5 columns and 12 results, result 7 goes to
			// row 1, column 2, and row 2 gets 2 entries. No results gives an empty adapter.
			if (groups.size() <= row) {
				group = new PaletteGroup(row, columns);
			    groups.add(group);
            }  
			
			group.setColor(colors.get(i), i % columns);
		}
		PaletteAdapter adapter = new PaletteAdapter(this, groups);
		searchFandeckList.setAdapter(adapter);
	}

	final void showFandeckFan() {
		updateView(ScreenType.eFandeckFan);
	}
	
	final void showFandeckList() {
		updateView(ScreenType.eFandeckList);
		fandeckList.refresh();
	}

	final void showImageScreen() {
		updateView(ScreenType.eImage);
	}
	
	private void postToMyPantone() {
		// Opens SendToMyPantone only when the palette holds at least one non-null colour.
		if (countPaletteColors() == 0) {
			Toast.makeText(this, R.string.no_colors_in_palette, Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(MyPantoneMain.this, SendToMyPantone.class);
			startActivity(intent);
		}
	}
	
	private void openLayout() {
		Intent intent = new Intent(MyPantoneMain.this, ViewInLayoutActivity.class);
		startActivity(intent);
	}
	
	private void openPreferences() {
		Intent intent = new Intent(MyPantoneMain.this, Preferences.class);
		startActivity(intent);
	}
	
	private void openAbout() {
		Intent intent = new Intent(MyPantoneMain.this, AboutActivity.class);
		startActivity(intent);
	}
	
	private int countPaletteColors() {
		// The palette list may hold nulls as empty slots, and only non-null entries are counted;
		// for example [a, null, b] gives 2.
		List<Swatch> colors = AppState.getInstance().getPaletteColors();
		int count = 0;
		for (int i=0; i<colors.size(); i++) {
		    if (colors.get(i) != null) {
		        count++;
            }   
	    }
	    return count;
	}
	
	private void emailPalette() {
		if (countPaletteColors() == 0) {
			Toast.makeText(this, R.string.no_colors_in_palette, Toast.LENGTH_LONG).show();
		} else {
			PaletteShareHelper sender = new PaletteShareHelper(this);
			sender.send();
		}
	}	
	
	@Override
	public void onIndexSelected(int p_index) {
		fandeckScroll.invalidate();//TODO: invalidate needed?
		fandeckScrollList.invalidate();//TODO: invalidate needed?
		
		fandeckFan.onScrollRequest(p_index);
		fandeckList.onIndexSelected(p_index);
	}
	
	@Override
	public void onColorSelected(Swatch p_swatch) {
		updateView(ScreenType.eColor);
	}

	protected void showImportDialog(List<Swatch> p_colors) {
		// OK passes the extracted colours to TopColorsConfirmListener, and Cancel goes to
		// MainCancelListener. An empty list still shows the dialog, with an info text and no
		// items.
		try {
			FileLogger.getInstance().log("Main - Colors extracted");
			
		    LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
	        View topColorsDialog = li.inflate(R.layout.import_dialog, (ViewGroup) findViewById(R.id.root));
	        
	        AlertDialog.Builder alert = new AlertDialog.Builder(this);
	        alert.setView(topColorsDialog);
	
	        AlertDialog dialog = alert.create();
	        dialog.setTitle(R.string.import_colors);
	        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.ok), new TopColorsConfirmListener(this, p_colors));
	        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new MainCancelListener(this));
	
	        ImportView importView = (ImportView) topColorsDialog.findViewById(R.id.importView);
	
	        if (p_colors.size() == 0) {
	            ((TextView) topColorsDialog.findViewById(R.id.infoText)).setText("No colors from fandeck found");
	        }
	
			importView.setItems(p_colors);
	
			dialog.show();
		} catch (Exception e) {
			String msg = "?";
			if(e != null && e.getMessage() != null) {
				msg = e.getMessage();
			}
			FileLogger.getInstance().log("Main - onColorExtracted - Exception " + msg);
			Toast.makeText(this, "Error - color extraction: " + msg, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void refresh() {
		selectionPage.invalidate();
		selectionNavigator.invalidate();
	}

	@Override
	public void onFandeckLoaded() {
		// onFandeckLoaded may be called off the UI thread, so the initialisation is posted to the
		// UI thread.
		this.runOnUiThread(new MainInitRunnable(MyPantoneMain.this));	
	}
	
	/**
	 * Relies only on the resource configuration.
	 */
	public boolean isPortrait() {		
		// Every orientation other than portrait, including undefined and square, is treated as not
		// portrait and logged.
		switch(getResources().getConfiguration().orientation){
			case Configuration.ORIENTATION_PORTRAIT: 
				return true;
			default:
				FileLogger.getInstance().log("Orientation wrong");
		}
		
		return false;
	}

	//note: resumed and ready both have to be true 
	public void runUpdate() {
		try {
				// If either flag is false, nothing happens. onResume calls this right after
				// setting resumed.
				if(resumed && ready){					
					FileLogger.getInstance().log("Main - run");
	
					setupDragManager();
					updateView(mode);
					
					// On the image screen with an image present, the image is shown and colour
					// extraction starts again on each such update; results go to a
					// MainResultListener.
					if(mode == ScreenType.eImage) {
						if (AppState.getInstance().getImage() != null) {
							showImage(AppState.getInstance().getImage());
			
							FileLogger.getInstance().log("Main - start color extraction");
							AppState.getInstance().extractColors(new MainResultListener(this));
						}
					}
				}
		} catch (Exception e) {
			String msg = "?";
			if(e != null && e.getMessage() != null) {
				msg = e.getMessage();
			}
			FileLogger.getInstance().log("Main - run - Exception " + msg);
			Toast.makeText(this, "Error - onRun: "+msg, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu p_menu) {
		if (mode == ScreenType.eUndefined)
			return false;
		
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.main_menu, p_menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem p_item) {
	    switch (p_item.getItemId()) {
	        case R.id.fandeckMenu:
	        	Intent i = new Intent(getApplicationContext(), FandeckSelectActivity.class);
	        	// Request code 103 is matched in onActivityResult, which loads the fandeck that
	        	// was picked.
	        	startActivityForResult(i, 103);
	        	
	            return true;
	        
	        case R.id.eMailMenu:
	            emailPalette();
	            return true;   
	            
	        case R.id.postMyPantone:
	        	postToMyPantone();
	        	return true;

	    	case R.id.viewInLayoutMenu:
	        	openLayout();
	        	return true;
	            
	    	case R.id.deletePageMenu:
	            // refresh follows so that the selection views redraw without the deleted page.
	            AppState.getInstance().deletePage();
	            refresh();
	            return true;  
	    
			case R.id.settingsMenu:
	    		openPreferences();
	    		return true;
	    		
			case R.id.aboutMenu:
				openAbout();
				return true;

	        default:
	            return super.onOptionsItemSelected(p_item);
	    }
	}
	
	protected void startSearch() {
		// The splash, search and undefined screens do nothing here. The image screen opens image
		// selection with request code 104.
		switch (mode) {
			case eFandeckFan:
			case eFandeckList:
			case eColor:
			case eHarmony:
				updateView(ScreenType.eSearch);
				break;
			case eImage:
				Intent i = new Intent(MyPantoneMain.this, ImageSelectionActivity.class);
				startActivityForResult(i, 104);
				break;
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		try {
			FileLogger.getInstance().log("Main - Activity result");
			// Any result other than cancel is handled, and request codes other than 103 and 104
			// are ignored.
			if ((resultCode != RESULT_CANCELED)) {
				switch (requestCode) {
					case 104:
						try {								  			    				
			    			// A null bitmap, from a missing file or a failed decode, becomes the
			    			// "image not found" toast. The image is only stored here; runUpdate
			    			// shows it and extracts colours on the next resume while mode is still
			    			// eImage.
			    			Bitmap bitmap = loadImage(data.getStringExtra("ImagePath"));

			    			if(bitmap == null)
			    					throw new Exception("image not found");
			 
			    			FileLogger.getInstance().log("Main - Activity result - setImage");
			 
			    			AppState.getInstance().setImage(bitmap);
						} catch (Exception e) {
							Toast.makeText(MyPantoneMain.this, "Error loading image: " + e.getMessage(), Toast.LENGTH_LONG).show();
							FileLogger.getInstance().log("Main - Error loading image " + e.getMessage());
						}
						
						break;
					case 103:
	    				if (data.getExtras().containsKey("Id")) {
	    			        // The id arrives as a long and is narrowed to int.
	    			        loadFandeck((int) data.getExtras().getLong("Id"));
	    		        }

						break;
				}
			}
		} catch (Exception e) {
			String msg = "?";
			if(e != null && e.getMessage() != null) {
				msg = e.getMessage();
			}
			FileLogger.getInstance().log("Main - Activity result - Exception " + msg);
			Toast.makeText(this, "Error - MPM - Result:" + msg, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// Back returns the list, colour, image and search screens to the fan, and harmonies to
		// colour details. From the fan, splash or undefined, the default back handling runs.
		switch (mode) {
			case eFandeckList:
			case eColor:
			case eImage:
				
				updateView(ScreenType.eFandeckFan);
				
				break;
			case eHarmony:
				
				updateView(ScreenType.eColor);
				
				break;
			case eSearch:
				
				updateView(ScreenType.eFandeckFan);
				
				break;
			default:
				super.onBackPressed();
				break;
		}
	}
	

	
	@Override
	public boolean onContextItemSelected(MenuItem p_item) {
	    // Always reports the item as handled, whatever the superclass returns.
	    super.onContextItemSelected(p_item);
	    return true;
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent p_event) {
		// Activity-level touches go to the DragManager first, with no source view, so a drag can
		// go on when the finger leaves the view it started in.
		boolean handled = DragManager.getInstance().onViewTouch( null, p_event );

		if(!handled)
			handled = super.onTouchEvent(p_event);
		
		return handled;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change away from portrait requests portrait again.
		if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Closes the database held by AppState when this activity is destroyed.
		AppState.getInstance().getDatabase().close();
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// Pairs with setupDragManager, which adds the selection page again on the next successful
		// runUpdate.
		DragManager.getInstance().removeDropTarget( selectionPage );
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		FileLogger.getInstance().log("Main - onResume");
    	
		
		if (isPortrait()) {
			resumed = true;
			
			runUpdate();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		resumed = false;
		
		FileLogger.getInstance().log("Main - onStart");
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		resumed = false;
		
		FileLogger.getInstance().log("Main - onRestart");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		FileLogger.getInstance().log("Main - onStop");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The mode is stored as its enum ordinal, so restore depends on ScreenType keeping the
		// same constant order.
		outState.putInt("CurrentMode", mode.ordinal());
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(isPortrait()) {
			// Restore happens only in portrait; an eUndefined mode is stored back into mode but no
			// screen is shown for it.
			int modeOrdinal = savedInstanceState.getInt("CurrentMode");
			mode = ScreenType.values()[modeOrdinal];
			if(mode != ScreenType.eUndefined)
				updateView(mode);
		}
		
	}
	
	@Override
	public void onDetachedFromWindow() {
		try {
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException e) { 
		    // An IllegalArgumentException while detaching is swallowed after the flipper is
		    // stopped.
		    flipper.stopFlipping();
		}
	}
}
