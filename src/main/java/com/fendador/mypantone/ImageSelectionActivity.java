/*
 * Lets the user pick an image from the gallery or take one with the camera, then returns its file
 * path as the "ImagePath" extra with RESULT_OK. Results are only posted in portrait. In landscape,
 * handleImagePath keeps the path and requests portrait. The path is then handled again from
 * onConfigurationChanged, or from onCreate through the object kept by
 * onRetainNonConfigurationInstance when the activity is recreated. Camera captures go to one fixed
 * file, so the request and the result compute the same Uri.
 */
package com.fendador.mypantone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.pro.mypantone.R;

import java.io.File;

/**
 * Image import
 */

public class ImageSelectionActivity extends Activity {
	
	/**
	 * Request codes that tell onActivityResult which picker answered.
	 */
	private final int requestGallery = 101;
	private final int requestCamera  = 102;
	/**
	 * The path waiting for portrait; null while none is pending.
	 */
	private String imagePath;
	
	public static Uri getCameraImageUri(Context context) {
		// The name and folder are fixed, so each capture replaces the previous file.
		String fileName = "myPantoneImage.jpg";
		String storageDirectory = context.getPackageName();
		File imgRoot  = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File folder = new File(imgRoot, storageDirectory);
		// Creates the package-named folder under the public Pictures directory if it is not there
		// yet.
		folder.mkdirs();
		File file = new File(folder, fileName);
		return Uri.fromFile(file);
	}
	
	private void handleImagePath(String imagePath) {
		try {
			FileLogger.getInstance().log("ImageSelection - postResult");
			// Null or empty paths are ignored.
			if (imagePath == null || "".equals(imagePath)) {
				return;
			}
			
			if (!isPortrait()) {
				// Kept so that onConfigurationChanged, or a recreated instance, can finish the
				// hand-off once the screen is in portrait.
				this.imagePath = imagePath;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			else {
				FileLogger.getInstance().log("ImageSelection - posting result");

				Intent root = new Intent();
				setResult(Activity.RESULT_OK, root);
				root.putExtra("ImagePath", imagePath);
				finish();
			}
		}
		catch(Exception e) {
		}
	}

	private boolean isPortrait() {
		WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		// The rotation is only logged; the decision uses the configuration orientation.
		int rotation = windowManager.getDefaultDisplay().getOrientation();
		int orientation = this.getResources().getConfiguration().orientation;
		FileLogger.getInstance().log("ImageSelection - Orientation: " + String.valueOf(orientation) + "/" + rotation);
		return orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	final void openGallery() {
		FileLogger.getInstance().log("ImageSelection - --> Gallery");
		// ACTION_PICK on external images returns a content Uri, which onActivityResult resolves to
		// a path.
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, requestGallery);
	}
	
	final void openCamera() {
		FileLogger.getInstance().log("ImageSelection - --> Camera");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri output = getCameraImageUri(this);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		startActivityForResult(intent, requestCamera);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			FileLogger.getInstance().log("ImageSelection - Activity result");

			if (resultCode == Activity.RESULT_CANCELED) {
				// A cancel from either picker cancels this activity too.
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
			
			switch (requestCode) { 
				case requestGallery:
					try {
						FileLogger.getInstance().log("ImageSelection - image from gallery");
						Uri uri = data.getData();
						FileLogger.getInstance().log("uri: " + uri.getPath());
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						// Reads the DATA column, the file path, from the first row of the picked
						// item.
						Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);
						int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
						cursor.moveToFirst();
						String imagePath = cursor.getString(columnIndex);
						cursor.close();
     					handleImagePath(imagePath);
					}
					catch (Exception e) {
						FileLogger.getInstance().log("ImageSelection - load failed");
						e.printStackTrace();
					}
					break;
					
				case requestCamera:
					if (resultCode == RESULT_OK) {
						FileLogger.getInstance().log("ImageSelection - image from camera");
						// The camera does not return a path, so it is recomputed from the same Uri
						// that was passed as EXTRA_OUTPUT.
						Uri output = getCameraImageUri(this);
						handleImagePath(output.getPath());
					}
					break;
			}
		}
		catch(Exception e) {
		}
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);   
		FileLogger.getInstance().log("ImageSelection - onConfigurationChanged");
        if (!isPortrait()) {
    		FileLogger.getInstance().log("ImageSelection - wrong orientation");
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);        	
        }
        else {
        	// Delivers the pending path once the screen is in portrait.
        	if (imagePath != null && !"".equals(imagePath)) {
        		handleImagePath(imagePath);
        	}
        }
    }   

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_selection);
		FileLogger.getInstance().log("ImageSelection - onCreate");
		// The previous instance's pending path, as returned by onRetainNonConfigurationInstance.
		Object storedImagePath = getLastNonConfigurationInstance();
		if (storedImagePath != null) {
			String path = (String)storedImagePath;
			if (path != null) {
				handleImagePath(path);
			}
		}
        {
        	ImageView view = (ImageView)this.findViewById(R.id.galleryImage);
        	// The gallery picture and the gallery button each get their own listener, each given
        	// this activity.
        	view.setOnClickListener(new GalleryImageClickListener(this));
        }

        {
        	Button btn = (Button)this.findViewById(R.id.galleryButton);
        	btn.setOnClickListener(new GalleryButtonClickListener(this));
        }
        
        {
        	ImageView view = (ImageView)this.findViewById(R.id.cameraImage);
        	// The camera picture and the camera button use separate instances of the same listener
        	// class.
        	view.setOnClickListener(new CameraClickListener(this));
        }
        
        {
        	Button btn = (Button)this.findViewById(R.id.cameraButton);
        	btn.setOnClickListener(new CameraClickListener(this));
        }
    }
	
	@Override
	public void onRestart() {
		super.onRestart();
		FileLogger.getInstance().log("ImageSelection - onRestart");

	}
	
	@Override
	public void onResume() {
		super.onResume();
		FileLogger.getInstance().log("ImageSelection - onResume");
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		FileLogger.getInstance().log("ImageSelection - onRetain");
		// Passes the pending path to the next instance when the activity is recreated.
		return imagePath;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		FileLogger.getInstance().log("ImageSelection - onStart");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		FileLogger.getInstance().log("ImageSelection - onStop");
	}
}
