/*
 * Runs the photo editing screen. A picked or captured photo sits under one of fifteen frame
 * overlays, the user adds text and sticker cliparts and applies photofilters effects, and the
 * composed square layer is saved as a JPEG. onCreate sizes every control from the screen metrics,
 * binds the toolbar and its recycler panels, and wires the listeners; each toolbar button toggles
 * which frame, effect, sticker or text panel is visible. Photos arrive through onActivityResult
 * and replace currentBitmap, which onFilterSelected copies before each filter. Cliparts are
 * children of the static stickerLayer, which the static hide methods walk to deselect. save()
 * flattens that layer to a file, registers it with the media store and opens the preview, possibly
 * after an interstitial ad.
 */
package com.cyderex.editor.jummahmubarak.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyderex.editor.jummahmubarak.R;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements FilterAdapter.Listener so the effect thumbnails report the chosen Filter back through
 * onFilterSelected.
 */
public class editactivity extends Activity implements FilterAdapter.Listener {
 
 
 /**
  * Static reference to the running activity, assigned in onCreate. openCameraGalleryDialog builds
  * its Dialog on it, and launchCamera resolves the camera app and the FileProvider authority
  * through it.
  */
 public static Context appContext;
 
 /**
  * Pixel size of the display, read in onCreate. Nearly every control and dialog is sized as a
  * fraction of these; for example, a width of 1080 gives toolbar icons of 1080 / 12 = 90 px.
  */
 static int screenHeight, screenWidth;
 /**
  * The text bitmap rendered by textbitmapforclipart in the OK handler, handed to the new text
  * clipart.
  */
 public static Bitmap clipartBitmap;
 DataHelper dataHelper;
 SharedPreferences preferences;
 /**
  * Static so the static hideStickerControls and hideTextControls can reach it. onCreate rebinds it
  * each time, and calling either of them before that throws NullPointerException.
  */
 private static RelativeLayout stickerLayer;
 
 /**
  * onActivityResult compares against these codes to tell a camera capture (12) from a gallery pick
  * (35).
  */
 int cameraRequestCode = 12, galleryRequestCode = 35;
 /**
  * file: Uri of the capture target. openCamera sets it before calling launchCamera; on Android N
  * and above, launchCamera uses only its path and wraps that in a FileProvider Uri.
  */
 Uri cameraUri;
 public static LinearLayout toolbarLinearOne;
 public static LinearLayout toolbarLinearTwo;
 /**
  * mainImage shows the photo and frameImage the chosen frame drawn over it.
  */
 ImageView galleryButton, framesButton, effectsButton, textButton, stickerButton, saveButton, mainImage, frameImage, thirdImage;
 public RelativeLayout secondLayer;
 RelativeLayout galleryLayout;
 //TEXT LAYOUT
 EditText textInput;
 RecyclerView fontRecycler;
 RadioGroup styleGroup;
 RadioButton regularRadio, italicRadio, boldRadio, boldItalicRadio;
 TextView previewText;
 ImageView okButton;
 ImageView cancelButton;
 /**
  * Color of the next text clipart. A palette tap at position 1 or higher or a choice in the color
  * picker changes it, and the OK handler reads it.
  */
 int textColor = Color.BLACK;
 
 /**
  * Blur radius passed to setShadowLayer in textbitmapforclipart, with shadowDx and shadowDy as the
  * offsets.
  */
 int shadowRadius;
 
 RecyclerView colorRecycler;
 ColorAdapter colorAdapter;
 Typeface font19;
 /**
  * One label per font. Its 19 entries set FontAdapter's item count and match cases 0 to 18 in both
  * font switches.
  */
 String []previewTexts;
 ArrayList<String> styleNames;
 Boolean isApiAtLeast11;
 /**
  * The text clipart most recently added by OK. The next OK removes it from stickerLayer before
  * adding its replacement, so only the newest clipart made this way remains.
  */
 applicationtextclipartclass textClipart;
 String textContent;
 int sdkVersion;
 int selectedFrame;
 FrameAdapter frameAdapter;
 
 /**
  * Folder under external storage named after the app; save() writes every JPEG here.
  */
 File saveDir;
 /**
  * Checked when onCreate runs and not rechecked. It decides whether the rating and more-apps
  * buttons open the store and whether save() tries to show an ad.
  */
 boolean isConnected;
 NetworkChecker connectionChecker;
 /**
  * One DummyData per frameImageIds entry, in the same order, built in onCreate for FrameAdapter.
  */
 ArrayList<DummyData> frameItems; 

 FilterAdapter filterAdapter;
 /**
  * List shared with FilterAdapter. prepareThumbnail's worker thread refills it and then notifies
  * the adapter on the UI thread.
  */
 List<ThumbnailItem> filterThumbs;

 /**
  * savedImagePath holds the absolute path of the last JPEG written by save(); openPreview passes
  * it to previewactivity as "previewimage".
  */
 String appFolderPath, savedImagePath;
 /**
  * originalBitmap is the bitmap handed over in FrameChooserFragment.pendingBitmap at start.
  * currentBitmap is the photo on screen; camera and gallery results replace it, and filters read
  * it.
  */
 Bitmap currentBitmap, originalBitmap;
 File outputFile;
 /**
  * Loaded from assets in onCreate. Both font switches map positions 0 to 5 to font1..font6,
  * position 6 to font20, and positions 7 to 18 to font8..font19.
  */
 Typeface defaultFont, font1, font2, font3, font4, font5, font6, font20, font8, font9, font10,
		 font11, font12, font13, font14, font15, font16, font17, font18;
 /**
  * Mutable ARGB_8888 copy of currentBitmap, made fresh for each filter selection.
  */
 Bitmap filteredBitmap;
 private StickerAdapter stickerAdapter;
 /**
  * Sticker drawables in panel order. StickerAdapter's item count, its Glide loads and the tap
  * handler all index this array by adapter position.
  */
 private int[] stickerIds = new int[]{R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5,
		 R.drawable.s6, R.drawable.s7, R.drawable.s8, R.drawable.s9, R.drawable.s10,

R.drawable.s11,
         R.drawable.s12,
         R.drawable.s13,
         R.drawable.s14,
         R.drawable.s15,
         R.drawable.s16,
         R.drawable.s17,
         R.drawable.s18,
         R.drawable.s19,
         R.drawable.s30,
         R.drawable.s31,
         R.drawable.s32,
         R.drawable.s33,
         R.drawable.s34,
         R.drawable.s35,
         R.drawable.s36,
         R.drawable.s37,
         R.drawable.s38,
         R.drawable.s39,
         R.drawable.s40,
         R.drawable.s41,
         R.drawable.s42,
         R.drawable.s43,
         R.drawable.s44,
         R.drawable.s45,
         R.drawable.s46,
         R.drawable.s47,
         R.drawable.s48,
         R.drawable.s49,
         R.drawable.s50};
  static {
   // Loads the native library for the photofilters image processing when the class initializes,
   // before onFilterSelected or the thumbnail thread can run a Filter.
   System.loadLibrary("NativeImageProcessor");
   
  }
  /**
   * Inserts a media store row whose DATA column points at the given path, with a JPEG MIME type
   * and the current time as the date taken. save() calls it after notifySystemGallery; the
   * returned Uri is discarded.
   */
  public static void storeImageInGallery(String path, Context context) {
   ContentValues values = new ContentValues();
   values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
   values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
   values.put(MediaStore.MediaColumns.DATA, path);
   ContentResolver mContentResolver = context.getContentResolver();


   mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
  }
  
  /**
   * Returns the largest power of two for which both halved sides, divided by it, stay at least the
   * bounds. Example: an 800x800 image with bounds 100x100 gives half sides of 400; the loop moves
   * 1 to 2 to 4 to 8 and stops at 16, because 400 / 16 = 25 is below 100. It returns 8, and the
   * decode is 100x100.
   */
  private static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
   final int height = options.outHeight;
   final int width = options.outWidth;
   int inSampleSize = 1;

   // An image already within both bounds keeps a sample size of 1.
   if (height > maxHeight || width > maxWidth) {
    final int halfHeight = height / 2;
    final int halfWidth = width / 2;
    while ((halfHeight / inSampleSize) >= maxHeight && (halfWidth / inSampleSize) >= maxWidth) {
     inSampleSize *= 2;
    }
   }
   return inSampleSize;
  }
  
 /**
  * Activity-owned ad. onCreate creates it only when online and loadingactivity left no shared ad;
  * its close listener opens the preview and then clears this field.
  */
 InterstitialAd interstitialAd;
 int adCounter;
 boolean adShown = false;

 /**
  * Exceptions from building or loading the request are printed and swallowed.
  */
 private void loadAdRequest() {
  try {
   AdRequest adRequest = new AdRequest.Builder().build();
   interstitialAd.loadAd(adRequest);
  } catch (Exception ex) {
   ex.printStackTrace();
  }
 }

 /**
  * The capture target is always "frame.jpg" at the external storage root. It is stored in
  * FrameChooserFragment.capturedFile so that onActivityResult, deleteCapturedImage and
  * tempFileDelete all find the same file.
  */
 private void openCamera() {
  File storageDir = new File(Environment.getExternalStorageDirectory() + File.separator);
  FrameChooserFragment.capturedFile = new File(storageDir, "frame.jpg");
  Log.e("Info", "file Path==>" + FrameChooserFragment.capturedFile.getAbsolutePath());
  cameraUri = Uri.fromFile(FrameChooserFragment.capturedFile);
  launchCamera();
 }

 Dialog noInternetDialog;
 TextView noInternetTitle;
 Button noInternetOkButton;



 ImageView openCameraButton, openGalleryButton;
 /**
  * Holds 15 frames. AppData.selectedFrame, frameItems and the frame recycler positions all index this
  * array.
  */
 int[] frameImageIds = {R.drawable.jumma1, R.drawable.jumma2, R.drawable.jumma3,
         R.drawable.jumma4, R.drawable.jumma5, R.drawable.jumma6, R.drawable.jumma7, R.drawable.jumma8,
         R.drawable.jumma9, R.drawable.jumma10, R.drawable.jumma11, R.drawable.jumma12, R
         .drawable.jumma13, R.drawable.jumma14, R.drawable.jumma15};

 int shadowDx = 1;
 int shadowDy = 1;
 int selectedColor = Color.BLACK;
 RecyclerView effectRecycler, stickerRecycler;
 /**
  * Palette shown by ColorAdapter. The tap handler applies the hex of positions 1 to 10; position 0
  * opens the color picker instead of applying its own entry.
  */
 String[] colorHexes = {"#ffffff", "#293375",
         "#4f70b0", "#489ebf", "#87ccde", "#a4cde3", "#ef5a24", "#f5911e", "#000000", "#333333", "#65b200"};
  RecyclerView frameRecycler;
 ImageView ratingButton, moreAppsButton;
 LinearLayout textLinear;
public RelativeLayout textRelative;
public RelativeLayout textLayer;
 FontAdapter fontAdapter;
 Dialog exitDialog;
 TextView exitTitle;
 Button exitButton, cancelExitButton;
public RelativeLayout textPanel;
 /**
  * Deselects every sticker clipart on the layer. Text cliparts are handled by hideTextControls.
  */
 public static void hideStickerControls() {
  for (int i = 0; i < stickerLayer.getChildCount(); i++) {
   if (stickerLayer.getChildAt(i) instanceof applicationstickerclipartclass) {
    ((applicationstickerclipartclass) stickerLayer.getChildAt(i)).disableAll();
   }
  }

 }

 /**
  * Mirrors hideStickerControls for text cliparts. The two run together on canvas touches, clipart
  * taps, sticker adds, OK and save.
  */
 public static void hideTextControls() {
  for (int i = 0; i < stickerLayer.getChildCount(); i++) {
   if (stickerLayer.getChildAt(i) instanceof applicationtextclipartclass) {
    applicationtextclipartclass clipartView = (applicationtextclipartclass) stickerLayer.getChildAt(i);
    
     clipartView.disableAll();
   }
  }
 }
 /**
  * Decodes an asset in two passes and returns null if either open or read throws IOException. The
  * first pass reads only the bounds, and calculateInSampleSize turns them into a power-of-two
  * sample. prepareThumbnail asks for 100x100, so the result is at least about that size, or the
  * full image when it is smaller.
  */
 public static Bitmap getBitmapFromAssets(Context context, String fileName, int width, int height) {
  AssetManager assetManager = context.getAssets();
  Bitmap bitmap;

  try {
   BitmapFactory.Options options = new BitmapFactory.Options();
   // A bounds-only decode fills outWidth and outHeight without allocating pixels.
   options.inJustDecodeBounds = true;

   InputStream is = assetManager.open(fileName);
   BitmapFactory.decodeStream(is, null, options);
   is.close();
      options.inSampleSize = calculateInSampleSize(options, width, height);
      options.inJustDecodeBounds = false;

      is = assetManager.open(fileName);
     bitmap = BitmapFactory.decodeStream(is, null, options);
   is.close();
   
  } catch (IOException e) {
   Log.e("EditActivity", "Exception: " + e.getMessage());
   bitmap = null;
  }
  return bitmap;

 }

 /**
  * Throws IllegalArgumentException for a null or missing file, which save() catches through its
  * generic catch. The media store row itself is added by storeImageInGallery.
  */
 public static void notifySystemGallery(Context context, File file) {
  Intent mediaScanIntent;
  if ((file != null) && file.exists()) {
   mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
   Uri contentUri = Uri.fromFile(file);
   mediaScanIntent.setData(contentUri);
   context.sendBroadcast(mediaScanIntent);
  } else {
   throw new IllegalArgumentException("file should not be null");
  }
 }
 /**
  * Starts previewactivity with the last saved path. save() calls it directly or after an ad
  * closes, and so does the own ad's close listener from onCreate.
  */
 public void openPreview() {
  Intent intent = new Intent(editactivity.this, previewactivity.class);
  intent.putExtra("previewimage", savedImagePath);
  startActivity(intent);
 }

 /**
  * Shows the source chooser as a dialog sized from the screen width; for example, 1080 px gives
  * 1080 / 2.3 = 469 by 1080 / 3.5 = 308 px. The camera button goes through openCamera and
  * launchCamera; the gallery button starts ACTION_PICK on the media store with galleryRequestCode.
  * Both results come back in onActivityResult.
  */
 public void openCameraGalleryDialog() {
  final Dialog dialog = new Dialog(appContext);
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  dialog.setContentView(R.layout.takeimage);
  dialog.getWindow().setLayout((int) (screenWidth / 2.3), (int) (screenWidth / 3.5));
  dialog.show();
  dialog.setCancelable(true);
  openCameraButton = dialog.findViewById(R.id.OpenCamera);
  openCameraButton.getLayoutParams().width = screenWidth / 10;
  openCameraButton.getLayoutParams().height = screenWidth / 14;
  openGalleryButton = dialog.findViewById(R.id.OpenGallery);
  openGalleryButton.getLayoutParams().width = screenWidth / 10;
  openGalleryButton.getLayoutParams().height = screenWidth / 14;
  ImageView cancel = dialog.findViewById(R.id.cancelimagegall);
  RelativeLayout titleLayout =  dialog.findViewById(R.id.titlerel);
    titleLayout.getLayoutParams().height = screenWidth / 12;
  cancel.getLayoutParams().height = screenWidth / 12;
  cancel.getLayoutParams().width = screenWidth / 12;
  cancel.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    dialog.dismiss();
    // Cancel only dismisses and restores the gallery icon; no activity is started.
    galleryButton.setImageResource(R.drawable.gallery);
   }
  });

  openCameraButton.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    dialog.dismiss();
    openCamera();
   }
  });
  openGalleryButton.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    dialog.dismiss();

		  // If no app handles the pick intent, the failure is logged and the dialog is already
		  // closed.
		  try {
		   Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		   startActivityForResult(photoPickerIntent,galleryRequestCode);
		  } catch (Exception e) {
		   Log.e("TAG", " There is no gallery " + e.getMessage());
		  }

		 }
		});

 }


 @Override
 public void onDestroy() {
  super.onDestroy();
   
 }

 
 
 /**
  * Rebuilds the same fixed capture path that openCamera uses and deletes it. The camera branch of
  * onActivityResult calls it only after a successful decode.
  */
 public void deleteCapturedImage() {
  File storageDir = new File(Environment.getExternalStorageDirectory() + File.separator);
  File capturedImage = new File(storageDir, "frame.jpg");
  Log.e("Info", "file Path==>" + capturedImage.getAbsolutePath());
  if (capturedImage.exists()) {
   capturedImage.delete();
  }
 }

 /**
  * A non-cancelable confirmation that onBackPressed opens. Exit clears the static activeInstance
  * of both clipart classes, as onCreate also does, before finishing; Cancel only closes the
  * dialog.
  */
 public void exitDialog() {
  exitDialog = new Dialog(this);
  exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  exitDialog.setContentView(R.layout.alertdialog);
  exitDialog.getWindow().setLayout(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
  exitDialog.show();
  exitDialog.setCancelable(false);
  exitTitle = exitDialog.findViewById(R.id.txt_title);
  exitTitle.setText("Do you want to exit?");
  cancelExitButton = exitDialog.findViewById(R.id.btn_cancel);
  cancelExitButton.setText("Cancel");
  exitButton = exitDialog.findViewById(R.id.btn_exit);
  exitButton.setText("Exit");

  exitButton.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    applicationstickerclipartclass.activeInstance = null;
    applicationtextclipartclass.activeInstance = null;
    finish();
   }
  });

  cancelExitButton.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    exitDialog.cancel();
   }
  });


 }

 /**
  * Does nothing when no view has focus, because the window token comes from the focused view.
  */
 public void hidekeyboard() {
  if (getCurrentFocus() != null) {
   InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
   imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
  }
 }

 /**
  * Below Android N the raw file Uri goes into EXTRA_OUTPUT. From N on, the same path is wrapped by
  * FileProvider under the authority "<package>.provider", and getUriForFile throws if no matching
  * provider and path are declared. When no app resolves the intent, nothing is started and no
  * result arrives.
  */
 public void launchCamera() {
  Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
   cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
      
  } else {
   File f = new File(cameraUri.getPath());
   cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider", f));
  }

  cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
  if (cameraIntent.resolveActivity(appContext.getPackageManager()) != null) {
   startActivityForResult(cameraIntent, cameraRequestCode);
  }
 }
 

 /**
  * A non-cancelable notice sized to 1/1.2 of the screen width, for example 900 px on a 1080 px
  * screen; only its OK button closes it.
  */
 public void showNoInternetDialog() {
  noInternetDialog = new Dialog(this);
  noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  noInternetDialog.setContentView(R.layout.nointernetalert);
  noInternetDialog.getWindow().setLayout((int) (screenWidth / 1.2), ViewGroup.LayoutParams.WRAP_CONTENT);
  noInternetDialog.show();
  noInternetDialog.setCancelable(false);


  noInternetTitle = noInternetDialog.findViewById(R.id.txt_title);
  noInternetTitle.setText("OOPS,No Internet");
  noInternetOkButton = noInternetDialog.findViewById(R.id.btn_exit);
  noInternetOkButton.setText("OK");

  noInternetOkButton.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    noInternetDialog.dismiss();
   }
  });
 }

 @Override
 protected void onActivityResult(int requestCode, int resultCode,  Intent imageReturnedIntent) {

		 // Both branches can run in one call only if the codes matched both, so in practice one
		 // branch runs. The gallery icon reset at the end runs for every result, including
		 // cancellations.
		 if (requestCode == cameraRequestCode && resultCode == RESULT_OK ){
			         // The camera writes into FrameChooserFragment.capturedFile, set in
			         // openCamera. The file is read here and deleted only after it has been
			         // decoded; like a gallery pick, it is decoded at a third of each side. After the
			         // process was killed, capturedFile is built again from its fixed path.
			         if (FrameChooserFragment.capturedFile == null) FrameChooserFragment.capturedFile = new File(Environment.getExternalStorageDirectory(), "frame.jpg");
			         Uri uri1 = Uri.fromFile(FrameChooserFragment.capturedFile);
			        try {
			            BitmapFactory.Options options = new BitmapFactory.Options();
			            options.inSampleSize = 3;
			            currentBitmap = BitmapFactory.decodeFile(FrameChooserFragment.capturedFile.getPath(), options);
			        } catch (Exception e) {
			            e.printStackTrace();
			        }
			         
			         // If decoding failed, currentBitmap keeps its earlier value, and the capture
			         // file stays until tempFileDelete.
			         if (currentBitmap != null) {
			        	 mainImage.setImageBitmap(currentBitmap);
			                
			     mainImage.setOnTouchListener(new ImageTouchListener());
			 Log.e("Info", "Selected URI" + uri1);
			 deleteCapturedImage();
		 }
		 }if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
			  String selectedImage = null;
			  Cursor cursor = null;
		        try {
		        	
		        	
		        
		         // A null result intent or a null cursor throws here. The catch then finds
		         // selectedImage still null and leaves the photo unchanged.
		         Uri uri = imageReturnedIntent.getData();
		        
		         String[] filePathColumn = { MediaStore.Images.Media.DATA };
		         cursor = getContentResolver().query(uri, filePathColumn,null,null, null);
		         cursor.moveToFirst();
		         // Logs every column of the cursor.
		         Log.d("tag", DatabaseUtils.dumpCursorToString(cursor));
		         int colIdx = cursor.getColumnIndex(filePathColumn[0]);
		         selectedImage = cursor.getString(colIdx);
		         cursor.close();

		         BitmapFactory.Options options = new BitmapFactory.Options();
		         options.inSampleSize = 3;
		         if (selectedImage != null) {
		          Bitmap selection = BitmapFactory.decodeFile(selectedImage , options);
		       
		          mainImage.setImageBitmap(selection);
		          mainImage.setOnTouchListener(new ImageTouchListener());
		          currentBitmap = selection;
		                 }
		        } catch (Exception e) {
		         if (cursor != null) cursor.close();
		         e.printStackTrace();
		         Log.e("Image  Error", "****" + e.getMessage());
		         if (selectedImage != null) {
		          BitmapFactory.Options options = new BitmapFactory.Options();
		          options.inSampleSize = 4;
		          Bitmap selection=BitmapFactory.decodeFile(selectedImage , options);
		     
		          mainImage.setImageBitmap(selection );
		          mainImage.setOnTouchListener(new ImageTouchListener());
		          currentBitmap = selection ;
		                 }
		  }
		 }
		 // Resets the gallery icon after any result, including a cancelled camera or pick.
		 galleryButton.setImageResource(R.drawable.gallery);
		}

 /**
  * Deletes the capture file, then asks for confirmation; super is not called, so only the dialog's
  * Exit button finishes the activity.
  */
 @Override
 public void onBackPressed() {
  tempFileDelete();
  exitDialog();
 }

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.edit);

  DisplayMetrics metrics = getResources().getDisplayMetrics();
  screenWidth = metrics.widthPixels;
  screenHeight = metrics.heightPixels;
  connectionChecker = new NetworkChecker(this);
  isConnected = connectionChecker.isConnectingToInternet();
  // Creates and loads the activity's own ad only when online and the loading screen left no shared
  // ad. save() prefers the shared ad when it is loaded.
  if (isConnected) {
   if (loadingactivity.interstitialAd == null) {
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getResources().getString(R.string.Save_Interestial_ID));
    loadAdRequest();
    interstitialAd.setAdListener(new AdListener() {
     @Override
     public void onAdClosed() {
   	   // Runs after the own ad is closed. save() shows this ad without adding a listener, so this
   	   // is what moves on to the preview.
   	   openPreview();
    	interstitialAd = null;
    	
            
      
     }
      @Override
      public void onAdLoaded() {
       super.onAdLoaded();
       
      }
     });
    }
   }
   textPanel =  findViewById(R.id.newtext);

     // The text panel takes five sixths of the screen height; for example, 1920 - 1920 / 6 = 1600
     // px.
     textPanel.getLayoutParams().height = screenHeight -( screenHeight/6);
   // Clears any selected clipart left by an earlier instance, as the Exit button also does.
   applicationstickerclipartclass.activeInstance = null;
   applicationtextclipartclass.activeInstance = null;
   // appContext must be set before the color and font adapters below and before
   // openCameraGalleryDialog or launchCamera, which all use it.
   appContext = this;

   // Built in frameImageIds order, so FrameAdapter position n shows frame n, all unselected.
   frameItems = new ArrayList<DummyData>();
   for (int i = 0; i < frameImageIds.length; i++) {
    DummyData dummyData = new DummyData(frameImageIds[i], false);
    frameItems.add(dummyData);
   }
   styleNames = new ArrayList<>();
   styleNames.add("Normal");
   styleNames.add("Italic");
   styleNames.add("Bold");
   styleNames.add("Bold Italic");
   
   connectionChecker = new NetworkChecker(getApplicationContext());
   isConnected = connectionChecker.isConnectingToInternet();
   
   // Save folder under the external storage root, named after the app, created when it does not
   // exist.
   appFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) ;
   saveDir = new File(appFolderPath);
   if (!saveDir.exists()) {
    saveDir.mkdirs();
   }
   
   // DataHelper and the package-named preferences are set up here; saveInSp writes to a separate
   // "PROJECT_NAME" file.
   dataHelper = new DataHelper(this);
   preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

   userImageText = findViewById(R.id.userImageTextView);

   sdkVersion = Build.VERSION.SDK_INT;
   isApiAtLeast11 = sdkVersion >= Build.VERSION_CODES.HONEYCOMB;

  


   outputFile = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) );
   if (outputFile.exists()) {
    outputFile.delete();
    outputFile.mkdirs();
   } else {
    outputFile.mkdirs();
   }


   toolbarLinearOne = findViewById(R.id.hlinear1);
   toolbarLinearTwo = findViewById(R.id.hlinear2);
   galleryLayout = findViewById(R.id.galleryrel);
   galleryButton = findViewById(R.id.gallery);
   // Toolbar icons are squares of one twelfth of the screen width; the more-apps icon is one
   // tenth.
   galleryButton.getLayoutParams().width = screenWidth / 12;
   galleryButton.getLayoutParams().height = screenWidth / 12;
   framesButton = findViewById(R.id.frames);
   framesButton.getLayoutParams().width = screenWidth / 12;
   framesButton.getLayoutParams().height = screenWidth / 12;
   effectsButton = findViewById(R.id.effects);
   effectsButton.getLayoutParams().width = screenWidth / 12;
   effectsButton.getLayoutParams().height = screenWidth / 12;
   textButton = findViewById(R.id.text);
   textButton.getLayoutParams().width = screenWidth / 12;
   textButton.getLayoutParams().height = screenWidth / 12;
   saveButton = findViewById(R.id.save);
   saveButton.getLayoutParams().width = screenWidth / 12;
   saveButton.getLayoutParams().height = screenWidth / 12;
   stickerButton = findViewById(R.id.sticker);
   stickerButton.getLayoutParams().width = screenWidth / 12;
   stickerButton.getLayoutParams().height = screenWidth / 12;
   ratingButton = findViewById(R.id.rating);
   ratingButton.getLayoutParams().width = screenWidth / 12;
   ratingButton.getLayoutParams().height = screenWidth / 12;
   moreAppsButton = findViewById(R.id.moreapps);
   moreAppsButton.getLayoutParams().width = screenWidth / 10;
   moreAppsButton.getLayoutParams().height = screenWidth / 10;
   frameRecycler = findViewById(R.id.Listview);
   effectRecycler = findViewById(R.id.Listview2);
   stickerRecycler = findViewById(R.id.Listview3);


   //FONTS 
   defaultFont = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
   stickerLayer = findViewById(R.id.hrelative1);
   secondLayer = findViewById(R.id.hrelative2);
   
   // The clipart layer is a square of the screen width. Once it is laid out, save() captures its
   // drawing cache, so a 1080 px wide screen saves a 1080x1080 image.
   stickerLayer.getLayoutParams().width = screenWidth;
   stickerLayer.getLayoutParams().height = screenWidth;
   
   ratingButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     // Uses the connection state read in onCreate, not a fresh check.
     if (isConnected) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
     } else {
      showNoInternetDialog();
     }
    }
   });

   moreAppsButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     if (isConnected) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse("market://search?q=pub:Example+Studio"));
      startActivity(intent);
     } else {
      showNoInternetDialog();
     }
    }
  
   });
                  
   // Touching the canvas deselects every sticker and text clipart
   stickerLayer.setOnTouchListener(new View.OnTouchListener() {
     @Override
     public boolean onTouch(View v, MotionEvent event) {
      hideStickerControls();
      hideTextControls();
    // Returning false leaves the event unconsumed, so the deselection does not block other
    // handling of the touch.
    return false;
     }


    });
   
   mainImage = findViewById(R.id.imageView1);
   frameImage = findViewById(R.id.imageView2);
   // AppData.selectedFrame must lie in 0..14, the range of frameImageIds; any other value throws
   // ArrayIndexOutOfBoundsException.
   selectedFrame = AppData.selectedFrame;
   frameImage.setImageResource(frameImageIds[selectedFrame]);
   thirdImage = findViewById(R.id.imageView3);
   // The bitmap left by the frame chooser. When it is null, mainImage stays empty and has no touch
   // listener until a camera or gallery result arrives.
   originalBitmap = FrameChooserFragment.pendingBitmap;
   currentBitmap = originalBitmap;
   if (currentBitmap != null) {
    mainImage.setImageBitmap(currentBitmap);
    mainImage.setOnTouchListener(new ImageTouchListener());
   }
   
   font1 = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
   font2 = Typeface.createFromAsset(getAssets(), "fonts/font2.TTF");
   font3 = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
   font4 = Typeface.createFromAsset(getAssets(), "fonts/font4.ttf");
   font5 = Typeface.createFromAsset(getAssets(), "fonts/font5.ttf");
   font6 = Typeface.createFromAsset(getAssets(), "fonts/font6.ttf");
   font20 = Typeface.createFromAsset(getAssets(), "fonts/font20.ttf");
   font8 = Typeface.createFromAsset(getAssets(), "fonts/font8.ttf");
   font9 = Typeface.createFromAsset(getAssets(), "fonts/font9.ttf");
   font10 = Typeface.createFromAsset(getAssets(), "fonts/font10.ttf");
   font11 = Typeface.createFromAsset(getAssets(), "fonts/font11.ttf");
   font12 = Typeface.createFromAsset(getAssets(), "fonts/font12.ttf");
   font13 = Typeface.createFromAsset(getAssets(), "fonts/font13.ttf");
   font14 = Typeface.createFromAsset(getAssets(), "fonts/font14.ttf");
   font15 = Typeface.createFromAsset(getAssets(), "fonts/font15.ttf");
   font16 = Typeface.createFromAsset(getAssets(), "fonts/font16.ttf");
   font17 = Typeface.createFromAsset(getAssets(), "fonts/font17.ttf");
   font18 = Typeface.createFromAsset(getAssets(), "fonts/font18.ttf");
   font19 = Typeface.createFromAsset(getAssets(), "fonts/font19.ttf");

   //LINEAR
   textLinear = findViewById(R.id.textlinear);
   LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
           LinearLayout.LayoutParams.WRAP_CONTENT,
           LinearLayout.LayoutParams.WRAP_CONTENT);
   
   // The margins are raw pixels. The height divides by 5 in integers before multiplying, so 1920
   // gives 384 * 3.5 = 1344 px.
   param.setMargins(15, 15, 15, 15);
   param.height = (int) ((screenHeight / 5) * 3.5);
   
   param.gravity = Gravity.CENTER ;
   textLinear.setLayoutParams(param);

   //RELATIVE
   textRelative = findViewById(R.id.textrelative);
   textRelative.getLayoutParams().width = screenWidth;
   // Strip one tenth of the screen tall, spanning the full width.
   textRelative.getLayoutParams().height = screenHeight / 10;
   previewText = findViewById(R.id.colortext);
   textLayer = findViewById(R.id.relativelayout2);

   //NAME EDIT TEXT
   textInput = findViewById(R.id.name);
   textInput.setText("Preview");
   // Places the cursor after "Preview" so that typing appends to it.
   textInput.setSelection(textInput.getText().length());
   
    //FONT SPIN
   fontRecycler = findViewById(R.id.spinner1);
   previewTexts = new String[]{"Preview", "Preview",  "Preview", "Preview", "Preview",
           "Preview", "Preview", "Preview", "Preview", "Preview",
           "Preview", "Preview", "Preview", "Preview", "Preview",
           "Preview", "Preview", "Preview", "Preview"};
   colorRecycler = findViewById(R.id.colorrecyclerview);
 
   colorAdapter = new ColorAdapter(appContext, colorHexes, screenWidth, screenHeight);
   colorRecycler.setAdapter(colorAdapter);
   colorRecycler.setHasFixedSize(true);
   StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
   
   colorRecycler.setLayoutManager(staggeredGridLayoutManager);
   colorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), colorRecycler, new RecyclerItemClickListener.ItemClickListener() {
   
   
   
    @Override
    public void onClick(View view, int position) {
   	 
   	       // Records the tapped position in AppData.selectedPosition before notifyDataSetChanged
   	       // rebinds the palette.
   	       AppData.selectedPosition = position;
   	     // Positions 1 and above set both selectedColor and textColor from the palette hex;
   	     // position 0 opens showColorPicker, which changes only textColor.
   	     if (position>0){
   	    String hex = colorHexes[position];
   	    selectedColor = Color.parseColor(hex);
   	    textColor = selectedColor;
   	    previewText.setTextColor(selectedColor);
   	     }else {
   	    	    
   	      showColorPicker();
   	     }
   	    colorAdapter.notifyDataSetChanged();
 
    }
   		
    
    
    
    
    @Override
    public void onLongClick(View view, int position) {
    }
   }));
   
 
   fontAdapter = new FontAdapter(appContext, previewTexts, screenHeight, screenWidth);
   fontRecycler.setAdapter(fontAdapter);
   fontRecycler.setHasFixedSize(true);
   StaggeredGridLayoutManager staggeredGridLayoutManager2 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
   fontRecycler.setLayoutManager(staggeredGridLayoutManager2);

   
   fontRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), fontRecycler, new RecyclerItemClickListener.ItemClickListener() {
    @Override
    public void onClick(View view, int position) {

     // Stores the font position under "spin1" in the "PROJECT_NAME" preferences.
     saveInSp("spin1", position);

     // Sets the preview's typeface. The OK handler later reads the typeface back from the preview,
     // so this is what the next clipart uses. Positions outside 0 to 18 change nothing.
     switch (position) {
      case 0:
       defaultFont = font1;
       previewText.setTypeface(font1);

       break;
      case 1:
       defaultFont = font2;
       previewText.setTypeface(font2);
       break;
      case 2:
       defaultFont = font3;
       previewText.setTypeface(font3);
       break;
      case 3:
       defaultFont = font4;
       previewText.setTypeface(font4);
       break;
      case 4:
       defaultFont = font5;
       previewText.setTypeface(font5);
       break;
      case 5:
       defaultFont = font6;
       previewText.setTypeface(font6);
       break;
      case 6:
       defaultFont = font20;
       previewText.setTypeface(font20);
       break;
      case 7:
       defaultFont = font8;
       previewText.setTypeface(font8);
       break;
      case 8:
       defaultFont = font9;
       previewText.setTypeface(font9);
       break;
      case 9:
       defaultFont = font10;
       previewText.setTypeface(font10);
       break;
      case 10:
       defaultFont = font11;
       previewText.setTypeface(font11);
       break;
      case 11:
       defaultFont = font12;
       previewText.setTypeface(font12);
       break;
      case 12:
       defaultFont = font13;
       previewText.setTypeface(font13);
       break;
      case 13:
       defaultFont = font14;
       previewText.setTypeface(font14);
       break;
      case 14:
       defaultFont = font15;
       previewText.setTypeface(font15);
       break;
      case 15:
       defaultFont = font16;
       previewText.setTypeface(font16);
       break;
      case 16:
       defaultFont = font17;
       previewText.setTypeface(font17);
       break;
      case 17:
        defaultFont = font18;
       previewText.setTypeface(font18);
       break;
      case 18:
       defaultFont = font19;
       previewText.setTypeface(font19);
       break;
     }
    }

    @Override
    public void onLongClick(View view, int position) {

    }
   }));

   //RADIO GROUP
   styleGroup = findViewById(R.id.radiogroup);
   regularRadio = findViewById(R.id.regular);
   italicRadio = findViewById(R.id.italic);
   boldRadio = findViewById(R.id.bold);
   boldItalicRadio = findViewById(R.id.bolditalic);
   styleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
     styleGroup.clearFocus();
     View rb = radioGroup.findViewById(i);
     // The switch works on the checked button's child index, from 0 for regular to 3 for bold
     // italic, while saveInSp stores the checked view id.
     int index = radioGroup.indexOfChild(rb);
     saveInSp("spin2", i);


     switch (index) {
      case 0:
       regularRadio.setChecked(true);
       // Regular rebuilds the current typeface with the NORMAL style. The other three apply their
       // style to the current typeface through setTypeface(Typeface, int).
       previewText.setTypeface(Typeface.create(previewText.getTypeface(), Typeface.NORMAL));
       break;
      case 1:
       italicRadio.setChecked(true);
       previewText.setTypeface(previewText.getTypeface(), Typeface.ITALIC);
       break;
      case 2:
       boldRadio.setChecked(true);
       previewText.setTypeface(previewText.getTypeface(), Typeface.BOLD);
       break;
      case 3:
       boldItalicRadio.setChecked(true);
       previewText.setTypeface(previewText.getTypeface(), Typeface.BOLD_ITALIC);
       break;
     }
    }
   });

   // The preview starts with the input's text and the first font; the watcher below keeps the text
   // in step with every edit.
   previewText.setText(textInput.getText().toString());
   previewText.setTypeface(defaultFont);
   TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
     previewText.setText(textInput.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
   };
   textInput.addTextChangedListener(textWatcher);

   previewText = findViewById(R.id.colortext);
   okButton = findViewById(R.id.ok);
   cancelButton = findViewById(R.id.cancel);

   okButton.getLayoutParams().width = screenHeight / 10;
   okButton.getLayoutParams().height = screenHeight / 10;
   cancelButton.getLayoutParams().width = screenHeight / 10;
   cancelButton.getLayoutParams().height = screenHeight / 10;
   okButton.setOnClickListener(new View.OnClickListener() {
    @Override
    
    public void onClick(View v) {
     // The OK flow hides the keyboard, deselects every clipart, renders the preview text as a
     // bitmap, and replaces the previous text clipart with a new one on stickerLayer. It then
     // closes the text panel.
     hidekeyboard();
     hideStickerControls(); 
     hideTextControls();
     textContent = previewText.getText().toString();
     // An empty preview falls back to "Hello".
     if (textContent == null || textContent.length() == 0) {
      textContent = "Hello";
     }
     // Uses textColor and the preview's current typeface, including any style from the radio
     // group.
     clipartBitmap = textbitmapforclipart(textContent, textColor, previewText.getTypeface());
     try {
      // On the first OK textClipart is still null; any exception from the removal is ignored.
      stickerLayer.removeViewInLayout(textClipart);
     } catch (Exception ex) {

     }

     
      // The new clipart's click listener deselects all cliparts, the same as a touch on the empty
      // canvas.
      textClipart = new applicationtextclipartclass(editactivity.this, clipartBitmap);
      stickerLayer.addView(textClipart);
      textClipart.setOnClickListener(new View.OnClickListener() {
    	   public void onClick(View v) {
                  
    		hideStickerControls();
    		hideTextControls();
                  
    	   }
    	   
       });
       textButton.setImageResource(R.drawable.text);
       textPanel.setVisibility(View.GONE);
      
     }
   });

   cancelButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     textButton.setImageResource(R.drawable.text);
     textPanel.setVisibility(View.GONE);
    }
   });
  
   // Touching the frame overlay closes the frame, effect and sticker panels and resets every
   // toolbar icon. The text panel stays as it is, and returning false leaves the touch unconsumed.
   frameImage.setOnTouchListener(new View.OnTouchListener() {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
      frameRecycler.setVisibility(View.GONE);
     effectRecycler.setVisibility(View.GONE);
     stickerRecycler.setVisibility(View.GONE);
     effectsButton.setImageResource(R.drawable.effect);
     framesButton.setImageResource(R.drawable.frame);
     textButton.setImageResource(R.drawable.text);
     galleryButton.setImageResource(R.drawable.gallery);
     stickerButton.setImageResource(R.drawable.sticker);
     saveButton.setImageResource(R.drawable.save);
     return false;
    }
   });

   // Opening the text panel closes the frame and effect panels first; a second tap only hides it.
   textButton.setOnClickListener(new View.OnClickListener() {
    @Override


    public void onClick(View view) {

     if (textPanel.getVisibility() == View.GONE) {
    	 frameRecycler.setVisibility(View.GONE);
      effectRecycler.setVisibility(View.GONE);
      textButton.setImageResource(R.drawable.text);
      effectsButton.setImageResource(R.drawable.effect);
      framesButton.setImageResource(R.drawable.frame);
      galleryButton.setImageResource(R.drawable.gallery);
      saveButton.setImageResource(R.drawable.save);
      stickerButton.setImageResource(R.drawable.sticker);
      
      textPanel.setVisibility(View.VISIBLE);
     } else {
      textPanel.setVisibility(View.GONE);
     }
    }
   });


   // Opens the source dialog and closes the text, frame and effect panels behind it.
   galleryButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
     openCameraGalleryDialog();
     textPanel.setVisibility(View.GONE);
 	 frameRecycler.setVisibility(View.GONE);
     effectRecycler.setVisibility(View.GONE);
     galleryButton.setImageResource(R.drawable.gallery);
     effectsButton.setImageResource(R.drawable.effect);
     framesButton.setImageResource(R.drawable.frame);
     saveButton.setImageResource(R.drawable.save);
     textButton.setImageResource(R.drawable.text);
     stickerButton.setImageResource(R.drawable.sticker);
     
    }
   });

   framesButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
     // Opening the frame list closes the text, effect and sticker panels, so only one panel shows
     // at a time; a second tap only hides the list.
     if (frameRecycler.getVisibility() == View.GONE) {
    	 textPanel.setVisibility(View.GONE); 
    	 frameRecycler.setVisibility(View.VISIBLE);
      effectRecycler.setVisibility(View.GONE);
     stickerRecycler.setVisibility(View.GONE);
      framesButton.setImageResource(R.drawable.frame);
      effectsButton.setImageResource(R.drawable.effect);
      textButton.setImageResource(R.drawable.text);
      saveButton.setImageResource(R.drawable.save);
      galleryButton.setImageResource(R.drawable.gallery);
      stickerButton.setImageResource(R.drawable.sticker);
     } else {
   frameRecycler.setVisibility(View.GONE);
    framesButton.setImageResource(R.drawable.frame);
     }
    }
   });


   stickerButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
     // Same toggle rule as the frame button, for the sticker list.
     if (stickerRecycler.getVisibility() == View.GONE) {
  	 textPanel.setVisibility(View.GONE);
   stickerRecycler.setVisibility(View.VISIBLE);
      frameRecycler.setVisibility(View.GONE);
      effectRecycler.setVisibility(View.GONE);
      stickerButton.setImageResource(R.drawable.sticker);
      framesButton.setImageResource(R.drawable.frame);
      effectsButton.setImageResource(R.drawable.effect);
      textButton.setImageResource(R.drawable.text);
      saveButton.setImageResource(R.drawable.save);
      galleryButton.setImageResource(R.drawable.gallery);
      
     } else {
      stickerRecycler.setVisibility(View.GONE);
      stickerButton.setImageResource(R.drawable.sticker);
     }
    }
   });
   
   effectsButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
     // Same toggle rule as the frame button, for the effect list.
     if (effectRecycler.getVisibility() == View.GONE) {
  	 textPanel.setVisibility(View.GONE); 	    
    stickerRecycler.setVisibility(View.GONE);
      frameRecycler.setVisibility(View.GONE);
      effectRecycler.setVisibility(View.VISIBLE);
      effectsButton.setImageResource(R.drawable.effect);
      framesButton.setImageResource(R.drawable.frame);
      textButton.setImageResource(R.drawable.text);
      saveButton.setImageResource(R.drawable.save);
      galleryButton.setImageResource(R.drawable.gallery);
      
     } else {
      effectRecycler.setVisibility(View.GONE);
      effectsButton.setImageResource(R.drawable.effect);
     }
    }
   });


   frameRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), frameRecycler, new RecyclerItemClickListener.ItemClickListener() {
    @Override
    public void onClick(View view, int position) {
     // Only the overlay image changes; selectedFrame and AppData.selectedFrame keep the value they
     // had at start.
     frameImage.setImageResource(frameImageIds[position]);
     frameRecycler.setVisibility(View.GONE);
     
     framesButton.setImageResource(R.drawable.frame);
    }

    @Override
    public void onLongClick(View view, int position) {
    }
   }));

   StaggeredGridLayoutManager staggeredGridLayoutManager3 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);

   stickerRecycler.setLayoutManager(staggeredGridLayoutManager3);
   stickerAdapter = new StickerAdapter();
   stickerRecycler.setAdapter(stickerAdapter);
   // Keeps as many off-screen item views as there are stickers, so scrolling back does not bind
   // them again.
   stickerRecycler.setItemViewCacheSize(stickerIds.length);
   stickerRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), stickerRecycler, new RecyclerItemClickListener.ItemClickListener() {
    @Override
    public void onClick(View view, int position) {
     hideStickerControls();
     hideTextControls();
     // Each tap decodes the full sticker drawable into a new clipart on top of the layer. Earlier
     // stickers stay until the activity ends.
     applicationstickerclipartclass sticker = new applicationstickerclipartclass(editactivity.this, BitmapFactory.decodeResource(getResources(), stickerIds[position]));
     stickerLayer.addView(sticker);
     sticker.setOnClickListener(new View.OnClickListener() {
   	   public void onClick(View v) {
      
   		hideTextControls();
   		hideStickerControls();
      
   	   }
   	   
      });
    }

    @Override
    public void onLongClick(View view, int position) {

    }
   }));
   

   saveButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
       save();  
    }
   });


   // The frame list uses a horizontal LinearLayoutManager. The spacing is 8 dp converted to
   // pixels, for example 24 px at a density of 3, and the same decoration is used for the effect
   // list.
   frameAdapter = new FrameAdapter(this, null, frameItems, screenHeight, screenWidth, false);
   LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
   frameRecycler.setLayoutManager(linearLayoutManager);
   frameRecycler.setItemAnimator(new DefaultItemAnimator());
   int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
   frameRecycler.addItemDecoration(new EdgeSpacingDecoration(spacing));
   frameRecycler.setAdapter(frameAdapter);

   progressDialog = new ProgressDialog(this);
   progressDialog.setMessage("Loading..");
   progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
   progressDialog.setCancelable(false);
   progressDialog.setCanceledOnTouchOutside(false);

  
   filterThumbs = new ArrayList<>();
   // filterThumbs starts empty. FilterAdapter is given the list itself, so the refill in
   // prepareThumbnail shows after notifyDataSetChanged.
   filterAdapter = new FilterAdapter(this, filterThumbs, this);
   LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
   effectRecycler.setLayoutManager(linearLayoutManager2);
   effectRecycler.setItemAnimator(new DefaultItemAnimator());
   effectRecycler.addItemDecoration(new EdgeSpacingDecoration(spacing));
   effectRecycler.setAdapter(filterAdapter);
   // A null bitmap makes the thumbnails come from the "effectimage.png" asset rather than the
   // user's photo.
   prepareThumbnail(null);
     }
 
 
 
 /**
  * Each selection filters a fresh copy of currentBitmap, so filters never stack: picking one after
  * another always starts from the unfiltered photo, and currentBitmap itself is never replaced by
  * a filtered result.
  */
 @Override
 public void onFilterSelected(Filter filterProcessor) {
  if (currentBitmap == null) {
   return;
  }
  filteredBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);

  // The filter's returned bitmap is what goes on screen; the save captures whatever mainImage
  // shows.
  Bitmap bm = filterProcessor.processFilter(filteredBitmap);
    mainImage.setImageBitmap(bm);
 }
 
 
 
 @Override
 public void onPause() {
  super.onPause();
 }
 /**
  * Builds the effect thumbnails on a new thread because every filter runs on the image. The source
  * is the given bitmap scaled to 100x100, or the asset image when it is null. If no thumbnail
  * image can be made, the list stays unchanged.
  */
 public void prepareThumbnail(final Bitmap bitmap) {
  Runnable r = new Runnable() {
   @Override
   public void run() {
    Bitmap thumbImage;
    if (bitmap == null) {

     thumbImage = getBitmapFromAssets(editactivity.this, "effectimage.png", 100, 100);


    } else {
     // Scales to exactly 100x100 and ignores the aspect ratio.
     thumbImage = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
    }
    if (thumbImage == null)
     return;

    // ThumbnailsManager keeps its queue in static state, so it is cleared first; otherwise a
    // second call would add thumbnails twice.
    ThumbnailsManager.clearThumbs();
    filterThumbs.clear();
    // The first item has no filter and is labeled "Original"; the pack's filters follow in their
    // own order.
    ThumbnailItem noneFilter = new ThumbnailItem();
    noneFilter.image = thumbImage;
    noneFilter.filterName = "Original";
    ThumbnailsManager.addThumb(noneFilter);
    List<Filter> filterList = FilterPack.getFilterPack(editactivity.this);
    for (Filter singleFilter : filterList) {
     ThumbnailItem tp = new ThumbnailItem();
     tp.image = thumbImage;
     tp.filter = singleFilter;
     tp.filterName = singleFilter.getName();
     ThumbnailsManager.addThumb(tp);
    }
    filterThumbs.addAll(ThumbnailsManager.processThumbs(editactivity.this));
    // Adapter notifications must run on the UI thread, so the refresh is posted back after the
    // list is filled.
    runOnUiThread(new Runnable() {
     @Override
     public void run() {
      Log.e("done here", "done here");
      filterAdapter.notifyDataSetChanged();
     }
    });
   }
  };
  new Thread(r).start();
 }
 /**
  * Inner adapter for the sticker list. It reads the activity's stickerIds and screenHeight, makes
  * each item a square of one sixth of the screen height, and loads the image through Glide with
  * the launcher icon as placeholder and error image.
  */
 class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
  LayoutInflater inflater;

  public StickerAdapter() {
   inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
   View itemView = inflater.inflate(R.layout.adapterforcomb, parent, false);
   return new StickerViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(StickerViewHolder holder, int position) {
   holder.imageView.getLayoutParams().width = screenHeight / 6;
   holder.imageView.getLayoutParams().height = screenHeight / 6;
   Glide.with(getApplicationContext())
           .load(stickerIds[position])
           .placeholder(R.drawable.ic_launcher)
           .error(R.drawable.ic_launcher)
           .into(holder.imageView);


  }

  @Override
  public int getItemCount() {
   return stickerIds.length;
  }

  class StickerViewHolder extends RecyclerView.ViewHolder {
   ImageView imageView;

   public StickerViewHolder(View itemView) {
    super(itemView);
    imageView = itemView.findViewById(R.id.image1);
    
   }
  }
 }
 /**
  * Save deselects every clipart first so that no selection controls end up in the image. It
  * deletes the capture file, closes the panels, and copies stickerLayer's drawing cache into a
  * JPEG named by the current milliseconds. It then registers the file and opens the preview,
  * directly or after an ad.
  */
 public void save() {      
     
      hideTextControls();
      hideStickerControls();
      tempFileDelete();
      frameRecycler.setVisibility(View.GONE);
      effectRecycler.setVisibility(View.GONE);
     
      effectsButton.setImageResource(R.drawable.effect);
      framesButton.setImageResource(R.drawable.frame);
      textButton.setImageResource(R.drawable.text);
      galleryButton.setImageResource(R.drawable.gallery);
      stickerLayer.setDrawingCacheEnabled(true);
      stickerLayer.buildDrawingCache();
      // Taken before destroyDrawingCache, which releases the cache bitmap.
      Bitmap bitmap = Bitmap.createBitmap(stickerLayer.getDrawingCache());
      stickerLayer.destroyDrawingCache();
      String fileName = "Image-" + System.currentTimeMillis() + ".jpg";
      outputFile = new File(saveDir.getAbsolutePath(), fileName);
      if (outputFile.exists()) {
       outputFile.delete();
      }
      try {
       saveImageToGallery(outputFile, bitmap);
       // savedImagePath is assigned as soon as the file is written, so the preview gets it even
       // when the media store refuses the file below.
       savedImagePath = outputFile.getAbsolutePath();
       // notifySystemGallery throws if the file does not exist; the catch below then keeps the
       // preview because savedImagePath already matches.
       notifySystemGallery(getApplicationContext(), outputFile);
 
       storeImageInGallery(savedImagePath, editactivity.this);
      } catch (Exception e) {
       e.printStackTrace();
       // Unwritten, the file has no preview; the path would be null or the previous save's.
       if (!outputFile.getAbsolutePath().equals(savedImagePath)) return;
      }
      // When online, the shared ad from loadingactivity is preferred if it is loaded, and its
      // listener opens the preview when closed. Otherwise the activity's own loaded ad is shown
      // and its onCreate listener opens the preview. With no loaded ad, or offline, the preview
      // opens at once.
      if (isConnected) {
       adCounter++;
       if (loadingactivity.interstitialAd != null && loadingactivity.interstitialAd.isLoaded()) {
    	   

        loadingactivity.interstitialAd.show();

        // The listener is set after show(), but onAdClosed comes only once the ad is dismissed, so
        // the preview still opens then.
        loadingactivity.interstitialAd.setAdListener(new AdListener() {
         public void onAdClosed() {
         super.onAdClosed();
          adShown = true;
          openPreview();
         }
        });
       } else if (interstitialAd != null && interstitialAd.isLoaded()) {
        interstitialAd.show();
       
       } else {
        openPreview();
       }
      } else {
       openPreview();
      }

    
 }
    
/**
 * Writes the bitmap as a JPEG at quality 100. A null bitmap throws IllegalArgumentException, and
 * an IOException is thrown on as IllegalStateException, so no "saved" toast is shown.
 */
public File saveImageToGallery(File file, Bitmap photo) {
    if (photo == null) {
        throw new IllegalArgumentException("photo should not be null");
    }

    // try-with-resources closes the stream even when compress or flush fails.
    try (FileOutputStream out = new FileOutputStream(file)) {
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
   out.flush();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }

    // Reached only after the write succeeds.
    Toast.makeText(getApplicationContext(), " Image saved", Toast.LENGTH_SHORT).show();

    Log.e("Edit Screen", "saveImageToGallery: the path of the file is " + file.getAbsolutePath());
    return file;
}

 /**
  * Writes one int into the "PROJECT_NAME" preferences file. commit() writes synchronously on the
  * calling thread.
  */
 public void saveInSp(String key, int value) {
  SharedPreferences nameSharedPreference = getApplicationContext().getSharedPreferences("PROJECT_NAME", MODE_PRIVATE);
  SharedPreferences.Editor edit = nameSharedPreference.edit();
  edit.putInt(key, value);
  edit.commit();
 }

 /**
  * Deletes the file captured by the camera, if any. onBackPressed and save() call it; it does
  * nothing when there was no capture.
  */
 public void tempFileDelete() {
  if (FrameChooserFragment.capturedFile != null &&
          FrameChooserFragment.capturedFile.exists()) {
   FrameChooserFragment.capturedFile.delete();
  }
 }

 /**
  * Renders the text in a single line at 80 px. The bitmap is the measured width plus 50 wide and
  * ascent plus descent plus 30 tall, which leaves room to the right and below. For example, a 300
  * px measure with an ascent of -74 and a descent of 19 gives 350x123.
  */
 public Bitmap textbitmapforclipart(String text, int textColor, Typeface font) {
  Paint paint = new Paint();
  paint.setTextSize(80);
  paint.setColor(textColor);
  paint.setTypeface(font);
  paint.setTextAlign(Paint.Align.LEFT);

  paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.BLACK);
  paint.setAntiAlias(true);

  // Drawing at a baseline of minus the ascent puts the top of the tallest glyphs at y = 0.
  float baseline = -paint.ascent();
  int width = (int) (paint.measureText(text) + 50);
  int height = (int) (baseline + paint.descent() + 30);

  Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
  Canvas canvas = new Canvas(image);
  canvas.drawText(text, 0, baseline, paint);
  return image;
 }
 /**
  * Font list adapter. Its screenWidth field hides the activity's own, and onCreate passes
  * screenHeight as itemHeight, so each row is screenHeight / 14 tall, for example 137 px at 1920.
  */
 class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
  String[] fontNames;
  Context context;
  int itemHeight;
  int screenWidth;

  public FontAdapter(Context context, String[] fontNames, int itemHeight, int screenWidth) {
   this.fontNames = fontNames;
   this.context = context;
   this.itemHeight = itemHeight;
   this.screenWidth = screenWidth;
  }

  @Override
  public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
   View view = LayoutInflater.from(context).inflate(R.layout.fontview, parent, false);
   return new FontViewHolder(view);
  }

  @Override
  public void onBindViewHolder(FontViewHolder holder, int position) {
   holder.textView.getLayoutParams().height = itemHeight / 14;
   holder.textView.setText(fontNames[position]);
   // Must stay in step with the click switch in onCreate, so that a row's look matches the font it
   // selects.
   switch (position) {
    case 0:
     holder.textView.setTypeface(font1);
     break;
    case 1:
     holder.textView.setTypeface(font2);
     break;
    case 2:
     holder.textView.setTypeface(font3);
     break;
    case 3:
     holder.textView.setTypeface(font4);
     break;
    case 4:
     holder.textView.setTypeface(font5);
     break;
    case 5:
     holder.textView.setTypeface(font6);
     break;
    case 6:
     holder.textView.setTypeface(font20);
     break;
    case 7:
     holder.textView.setTypeface(font8);
     break;
    case 8:
     holder.textView.setTypeface(font9);
     break;
    case 9:
     holder.textView.setTypeface(font10);
     break;
    case 10:
     holder.textView.setTypeface(font11);
     break;
    case 11:
     holder.textView.setTypeface(font12);
     break;
    case 12:
     holder.textView.setTypeface(font13);
     break;
    case 13:
     holder.textView.setTypeface(font14);
     break;
    case 14:
     holder.textView.setTypeface(font15);
     break;
    case 15:
     holder.textView.setTypeface(font16);
     break;
    case 16:
     holder.textView.setTypeface(font17);
     break;
    case 17:
     holder.textView.setTypeface(font18);
     break;
    case 18:
     holder.textView.setTypeface(font19);
     break;
   }
  }

  @Override
  public int getItemCount() {
   return fontNames.length;
  }

  public class FontViewHolder extends RecyclerView.ViewHolder {
   TextView textView;

   public FontViewHolder(View itemView) {
    super(itemView);
    textView = itemView.findViewById(R.id.circleImg);

   }
  }

 }
 private ProgressDialog progressDialog;
 TextView userImageText;
 /**
  * Opens at the current textColor. Both callback forms set only textColor and the preview color;
  * selectedColor is left as it was.
  */
 private void showColorPicker() {
  ColorPickerDialog cpd = new ColorPickerDialog(this, textColor, new ColorPickerDialog.Listener() {
   @Override
   public void onColorSelected(int color) {
    textColor = color;
    previewText.setTextColor(textColor);
   
   }

   @Override
   public void onColorSelected(int color, Boolean bool) {
    textColor = color;
    previewText.setTextColor(textColor);
  
   }
  });
  
  cpd.show();
 }
}
