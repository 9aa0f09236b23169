/*
 * An Android screen that collects a personal biodata form, with an optional profile picture, and
 * posts it to a server. onCreate binds the views, fills the marital-status spinner, wires the
 * date, time and back controls, and installs a register handler that checks required fields in a
 * fixed order before calling submitBiodata. The picture path runs from showImageChooser to
 * openGallery or openCamera, then back through onActivityResult, which decodes the image, saves a
 * PNG copy, keeps it in imageFile and shows it with Glide. The calendar, maritalStatus and
 * imageFile fields carry the user's choices until submit reads them. A server reply whose Success
 * is "1" sends a local broadcast and closes the screen.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.CircleImageView;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.UriPathResolver;

public class BioDataActivity extends AppCompatActivity {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; they
     * only need to differ from one another.
     */
    private static final int IMG_PICK_GALLERY = 1;
    private static final int IMG_PICK_CAMERA = 2;
    private static final int PICK_FROM_FILE = 3;
    /**
     * Used for three things here: status bar styling and the toolbar typeface in onCreate, and the
     * network check before submitting.
     */
    NetworkHelper themeHelper;
    TextView toolbarTitle, mTextView_login_regis, birthDateText, timePickerText;
    ImageView back_btn;
    CircleImageView imageView_user;
    ImageView imageView_useradd;

    EditText nameInput, heightInput, weightInput, birthPlaceInput;
    EditText colorInput, educationInput, workInput, hobbiesInput;
    EditText motherNameInput, fatherNameInput, brotherNameInput, sisterNameInput, mosalNameInput;
    EditText addressInput, emailInput, phoneInput, whatsappInput;
    EditText fatherOccupationInput, ageInput, cityInput;


    ProgressDialog progressDialog;
    Button registerButton;
    Dialog Dialog_gallery;

    /**
     * Written by the spinner's selection listener and passed to submitBiodata as the
     * marital_status value; it stays null until the spinner reports a selection.
     */
    String maritalStatus;
    AppCompatSpinner maritalStatusSpinner;


    /**
     * Built in setupListeners; it copies the picked date into calendar and refreshes
     * birthDateText.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Starts at the current date and time and, after a pick, holds the chosen birth date, so the
     * date dialog reopens at the last choice.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Holds the last camera thumbnail taken in onActivityResult.
     */
    Bitmap imageBitmap = null;
    /**
     * The picture file sent as image_name on submit; onActivityResult replaces it with each new
     * pick and nulls it when saving fails.
     */
    File imageFile;
    /**
     * Only read here by a log line in showImageChooser.
     */
    boolean isPermitted = false;


    // Resolves a content Uri to a file path with the helper matching the API level
    private String getPathFromUri(final Uri uri) {
        String path = null;
        // Three tiers by API level: below 11, 11 through 18, and 19 and up; on API 16, for
        // example, getPathBeforeKitKat is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            path = UriPathResolver.getPathBeforeHoneycomb(getApplicationContext(), uri);
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            path = UriPathResolver.getPathBeforeKitKat(getApplicationContext(), uri);
        else
            path = UriPathResolver.getPathFromKitKat(getApplicationContext(), uri);

        return path;
    }


    /**
     * Adds the bitmap to the device's shared image store and returns the Uri MediaStore reports
     * for the new entry, or null when MediaStore could not store it.
     */
    public Uri insertBitmapIntoGallery(Context context, Bitmap b) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 0, bytes);
        // insertImage stores the bitmap under the title "Title" with no description and returns
        // its content Uri as a string, or null.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), b, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Writes bmp as "<filename>.png" and asks the media scanner to index it so gallery apps can
     * list it. Any failure inside the try is rethrown as an IOException that keeps its cause.
     */
    public File saveBitmapToFile(String filename,Bitmap bmp) throws IOException {

        // The folder is "Pictures/SampleSocietyPics" under public external storage.
        File filesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/SampleSocietyPics");
        // mkdirs also creates any missing parent folders.
        if (!filesDirectory.exists())
            filesDirectory.mkdirs();

        // Callers pass System.currentTimeMillis() as the name, so each save gets a new file unless
        // two saves land in the same millisecond, in which case the later one overwrites the
        // earlier.
        File myfile = new File(filesDirectory,filename+".png");
        // The stream is opened before the try, so a failure to open the file reaches the caller as
        // a plain FileNotFoundException rather than wrapped.
        FileOutputStream out = new FileOutputStream(myfile);
        try {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            // The scan runs in the background; this method returns the file without waiting, and
            // the callback only logs the scanned path and its Uri.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{myfile.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });

        } catch (Exception e) {
            throw new IOException(e);
        }
        return myfile;
    }

    /**
     * Below API 19, a GET_CONTENT chooser over any image provider is used. From 19 on, ACTION_PICK
     * is used on the external images collection, the user's photos. The result arrives as
     * IMG_PICK_GALLERY.
     */
    private void openGallery() {
        // Any failure to start the picker, such as no app handling the intent, is only printed and
        // the user sees nothing happen.
        try {
            Intent intent = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Wrapping in a chooser makes the system list every app that can supply an image.
                intent = Intent.createChooser(intent, "Select Picture");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, IMG_PICK_GALLERY);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void openCamera() {
        // Without an output Uri the camera app returns only a small thumbnail in the "data" extra,
        // which onActivityResult reads.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, IMG_PICK_CAMERA);
    }




    private void setupListeners() {

        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateDateText();
            }
        };


        birthDateText.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v) {

                // The dialog opens at the date now held in calendar: today at first, the last pick
                // afterwards.
                new DatePickerDialog(BioDataActivity.this, dateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        timePickerText.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v) {

                // Unlike the date dialog, the time dialog always opens at the current clock time,
                // not the last chosen one.
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(BioDataActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {

                                // The text is not zero-padded: 9 hours 5 minutes shows "9:5", and
                                // this exact text is later sent as "time".
                                timePickerText.setText(hourOfDay + ":" + minute);
                            }
                        }, mHour, mMinute, true);
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();

            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen without submitting anything.
                finish();
            }
        });


    }


    private void setupMaritalStatusSpinner() {

        // The spinner is looked up here, so this method does not depend on the field bindings in
        // onCreate.
        maritalStatusSpinner = (AppCompatSpinner) findViewById(R.id.marital_status_spinner);

        maritalStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The stored text is the entry of maritalStatusList at that position, e.g.
                // position 2 gives "Divorced".
                maritalStatus = parent.getItemAtPosition(position).toString();
                Toast.makeText(parent.getContext(), "Selected: " + maritalStatus, Toast.LENGTH_LONG).show();


            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // Array order fixes the positions; the first entry is the one shown before the user picks.
        String[] maritalStatusList = {"Married", "UnMarried", "Divorced", "Widowed", "Separated", "Annulled"};
        MaritalStatusAdapter maritalStatusAdapter = new MaritalStatusAdapter(this, R.layout.simple_spinner_item,maritalStatusList);
        maritalStatusSpinner.setAdapter(maritalStatusAdapter);
    }

    /**
     * Gives the closed spinner and its dropdown rows the same look, one simple_spinner_item layout
     * per item.
     */
    public  class MaritalStatusAdapter extends ArrayAdapter<String> {
        private String[] items;
        public MaritalStatusAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            // Keeps the same array handed to super, so positions here match the adapter's own
            // items.
            items=objects;
        }
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {

            return getCustomView(pos, cnvtView, prnt);

        }

        private View getCustomView(final int position, View convertView,
                                  ViewGroup parent) {
            // Each call inflates simple_spinner_item anew and puts items[position] into its
            // tv_spinnervalue text view.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the spinner adds the returned view itself; parent only
            // supplies layout parameters.
            final View mySpinner = inflater.inflate(R.layout.simple_spinner_item, parent,
                    false);
            TextView main_text =  mySpinner
                    .findViewById(R.id.tv_spinnervalue);
            main_text.setText(items[position]);


            return mySpinner;
        }

    }

    /**
     * Shows a title-less dialog from fragment_gallery with exit, gallery and camera choices; each
     * picker choice starts its picker and then dismisses the dialog.
     */
    private void showImageChooser() {

        Log.d("BioDataActivity","***openGalleryFragment()  isPermitted" + isPermitted);
        // A new dialog is built on every call, and the field holds the latest one so its click
        // listeners can dismiss it.
        Dialog_gallery = new Dialog(this);
        Dialog_gallery.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Dialog_gallery.setContentView(R.layout.fragment_gallery);

        TextView txt_exit_gallery = Dialog_gallery.findViewById(R.id.txt_exit);
        txt_exit_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_gallery.dismiss();
            }
        });

        View txt_gallery = Dialog_gallery.findViewById(R.id.txt_gallery);
        txt_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started before the dialog closes; its result comes back later
                // through onActivityResult.
                openGallery();
                Dialog_gallery.dismiss();
            }
        });
        View txt_camera = Dialog_gallery.findViewById(R.id.txt_camera);
        txt_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                Dialog_gallery.dismiss();
            }
        });
        Dialog_gallery.show();
    }


    private void updateDateText(){
        // Month, day and two-digit year, each zero-padded and slash-separated; Calendar month
        // index 2 prints as "03" because the formatter adds one.
        String dateFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        birthDateText.setText(sdf.format(calendar.getTime()));
    }







    /**
     * Posts the 23 text values plus imageFile as one multipart request to AppConfig.addBiodataUrl;
     * the reply decides whether the screen closes.
     */
    public void submitBiodata(String regis_name,String regis_date_of_birth, String regis_time, String regis_birth_place, String regis_age,
                                   String regis_height, String regis_weight, String regis_color, String regis_education, String regis_work, String regis_marital_status, String regis_hobbies,
                                   String regis_mother_name, String regis_father_name, String regis_father_occupation, String regis_brother, String regis_sister, String regis_mosal, String regis_address,
                                   String regis_city, String regis_phone_number, String regis_email_id, String regis_whatsapp_number){



            RequestParams params = new RequestParams();
            // An exception from any put stops the puts after it, but the request is still sent
            // with whatever was added.
            try {
                    params.put("full_name", regis_name);
                    params.put("date_of_birth", regis_date_of_birth);
                    params.put("time",regis_time);
                    params.put("birth_place",regis_birth_place);
                    params.put("age",regis_age);
                    params.put("height", regis_height);
                    params.put("marital_status",regis_marital_status);
                    params.put("weight",regis_weight);
                    params.put("color", regis_color);
                    params.put("education", regis_education);
                    params.put("work", regis_work);
                    params.put("hobbies", regis_hobbies);
                    params.put("mother_name", regis_mother_name);
                    params.put("father_name", regis_father_name);
                    params.put("father_occupation",regis_father_occupation);
                    params.put("brother",regis_brother);
                    params.put("sister",regis_sister);
                    params.put("mosal_name",regis_mosal);
                    params.put("address",regis_address);
                    params.put("city",regis_city);
                    params.put("phone_number", regis_phone_number);
                    params.put("email_id", regis_email_id);
                    // The File itself is added, so the picture content goes out as a file part
                    // under the key image_name.
                    params.put("image_name", imageFile);
                    params.put("whatsapp_no", regis_whatsapp_number);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

                AsyncHttpClient client = new AsyncHttpClient();
                // 120000 ms gives the server up to two minutes before the request fails.
                client.setTimeout(120000);
                client.post(AppConfig.addBiodataUrl, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        // The null and showing checks keep an already visible dialog from being
                        // shown a second time.
                        if (progressDialog != null && !progressDialog.isShowing()){
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }

                        // The reply bytes are decoded with the platform default charset.
                        String s = new String(responseBody);
                        try {
                            // Expected shape: {"biodata": {"msg": ..., "Success": ...}}. A missing
                            // key or non-JSON body falls to the catch, which says that the server
                            // could not be reached.
                            JSONObject json = new JSONObject(s);
                            json = json.getJSONObject("biodata");
                            String msg_success = json.getString("msg");
                            // The server message is shown whatever the Success value turns out to
                            // be.
                            Toast.makeText(BioDataActivity.this, "" + msg_success, Toast.LENGTH_LONG).show();


                            String status_success = json.getString("Success");

                            // Only the exact text "1" counts; getString also turns a numeric 1
                            // into "1". Any other value leaves the form open so the user can try
                            // again.
                            if (status_success.equals("1")) {

                                sendBroadcastUpdate();
                                finish();
                            }


                        } catch (Exception ex) {
                            Toast.makeText(BioDataActivity.this, getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        // The body can be null when no reply arrived; it is only logged and the
                        // user gets no message here.
                        String responseString = responseBody != null ? new String(responseBody) : null;
                        Log.e("aaa *** ", "Register onFailure : " + responseString);

                    }
                });

    }

    void sendBroadcastUpdate() {
        // The intent carries only the action "Emergency" and no extras; LocalBroadcastManager
        // delivers it only to receivers registered for that action inside this app's process.
        Intent intent = new Intent("Emergency");


        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers return another result code and change nothing.
        if (resultCode == Activity.RESULT_OK) {

            Uri imageUri = null;
            Bitmap bitmap = null;
            // The gallery and file branches put their Glide request here for the shared display
            // chain at the end; the camera branch builds its own.
            RequestBuilder<Drawable> transition = null;

            if (requestCode == IMG_PICK_GALLERY) {
                imageUri = data.getData();
                try {

                    // If decoding or saving throws, no picture is shown or sent, and the user is told.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    // The saved copy, not the picked Uri, becomes imageFile, so the upload reads a
                    // real file the app wrote itself.
                    imageFile = saveBitmapToFile("" + System.currentTimeMillis(),bitmap);


                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                    imageFile = null;
                    Toast.makeText(this, getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
                }

                // After a failure bitmap is null, so the ic_user_img placeholder stays in view.
                transition = Glide.with(getApplicationContext()).load(bitmap);
            } else if (requestCode == IMG_PICK_CAMERA) {

                imageBitmap = null;
                // The camera returns its thumbnail under the "data" extra.
                imageBitmap = (Bitmap) data.getExtras().getParcelable("data");

                // A copy also goes to the shared image store; the returned Uri is not kept.
                insertBitmapIntoGallery(getApplicationContext(),imageBitmap);

                try {
                    // A separate PNG copy under the Pictures folder becomes the file that is
                    // uploaded.
                    imageFile = saveBitmapToFile("" + System.currentTimeMillis(),imageBitmap);

                } catch (IOException e) {
                    // Unsaved, the photo is neither shown nor sent.
                    e.printStackTrace();
                    imageFile = null;
                    Toast.makeText(this, getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
                }


                Log.e("bitmap from camera", "" + imageBitmap);

                // The picture is shown from the saved file rather than the bitmap, so it matches
                // what will be sent.
                Glide.with(getApplicationContext())
                        .load(imageFile)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.ic_user_img)
                        .into(imageView_user);
                // Returning here skips the shared chain below, where transition would still be
                // null.
                return;

            } else if (requestCode == PICK_FROM_FILE) {
                // Handles two result forms: a bitmap in the "data" extra, or a content Uri when no
                // bitmap is present.
                final Bitmap photo_user_img = (Bitmap) data.getParcelableExtra("data");
                if(photo_user_img != null){

                    try {
                        Log.d("BioDataActivity", "PICK_FROM_FILE***** Bitmap=" + photo_user_img);

                        // The file is saved before the gallery insert; if saving throws, the
                        // insert is skipped and imageFile keeps its previous value because the
                        // assignment never ran.
                        imageFile =saveBitmapToFile("" + System.currentTimeMillis(),photo_user_img);
                        imageUri = insertBitmapIntoGallery(getApplicationContext(),photo_user_img);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }else{
                    imageUri = data.getData();
                    // The Uri is turned into a path by the API-level helper and wrapped as the
                    // file to upload and show.
                    imageFile = new File(getPathFromUri(imageUri));

                    Log.d("BioDataActivity", "PICK_FROM_FILE***** imageUri=" + imageUri);
                }


                Log.e("TAG","****imageUri:"+imageUri);

                // Shows whatever imageFile now holds, whether newly saved or resolved from the
                // Uri.
                transition = Glide.with(getApplicationContext()).load(imageFile);
            } else {
                // Unknown request codes end here, before the shared chain would use a null
                // transition.
                return;
            }

            // Shared display for the gallery and file branches: cache both source and result,
            // center-crop into the round view, and show the placeholder while loading.
            transition.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.ic_user_img)
                    .into(imageView_user);
        }
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is started before any other setup in this method.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_bio_data);


        themeHelper = new NetworkHelper(this);
        themeHelper.setTranslucentStatusBar(getWindow());
        themeHelper.setStatusBarColor(getWindow());

        // One dialog is built here and reused by each submission; not cancelable, it stays up
        // until a response callback dismisses it.
        progressDialog = new ProgressDialog(BioDataActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.registering));
        progressDialog.setCancelable(false);

        registerButton = (Button) findViewById(R.id.button_register);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        back_btn = (ImageView) findViewById(R.id.back_btn_bio_data);
        mTextView_login_regis = (TextView) findViewById(R.id.textView_login_regis);
        imageView_user = (CircleImageView) findViewById(R.id.user_img);
        imageView_useradd = (ImageView) findViewById(R.id.user_add_img);

        // Runs before the form fields are bound, which is fine because the spinner looks up its
        // own view.
        setupMaritalStatusSpinner();


        nameInput = (EditText) findViewById(R.id.editText_regis_name);
        birthDateText = (TextView) findViewById(R.id.editText_date_of_birth);
        timePickerText = (TextView) findViewById(R.id.editText_time_picker);
        heightInput = (EditText) findViewById(R.id.editText_height);
        weightInput = (EditText) findViewById(R.id.editText_weight);
        birthPlaceInput = (EditText) findViewById(R.id.editText_birth_place);
        colorInput = (EditText) findViewById(R.id.editText_color);
        educationInput = (EditText) findViewById(R.id.editText_education);
        workInput = (EditText) findViewById(R.id.editText_work);
        hobbiesInput = (EditText) findViewById(R.id.editText_hobbies);
        ageInput = (EditText) findViewById(R.id.editText_age);


        fatherNameInput = (EditText) findViewById(R.id.editText_father_name);
        fatherOccupationInput = (EditText) findViewById(R.id.editText_father_occupation);
        motherNameInput = (EditText) findViewById(R.id.editText_mother_name);
        brotherNameInput = (EditText) findViewById(R.id.editText_bother_name);
        sisterNameInput = (EditText) findViewById(R.id.editText_sister_name);
        mosalNameInput = (EditText) findViewById(R.id.editText_mosal_name);
        addressInput = (EditText) findViewById(R.id.editText_address);
        cityInput = (EditText) findViewById(R.id.editText_city);

        emailInput = (EditText) findViewById(R.id.editText_email);
        phoneInput = (EditText) findViewById(R.id.editText_phone_number);
        whatsappInput = (EditText) findViewById(R.id.editText_whatsapp_number);








        toolbarTitle.setTypeface(themeHelper.getTypeface());



        // Must come after birthDateText, timePickerText and back_btn are bound, since it sets
        // click listeners on them and would throw on null views.
        setupListeners();



        // Fields are checked in a fixed order and only the first empty one is reported. Time,
        // marital status, brother, sister, email and WhatsApp are not checked and may be sent
        // empty or null.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isEmpty only rejects zero-length text, so a field holding only spaces passes.
                if (nameInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_name), Toast.LENGTH_SHORT).show();
                } else if (birthDateText.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_birth), Toast.LENGTH_SHORT).show();
                } else if (birthPlaceInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_place), Toast.LENGTH_SHORT).show();
                } else if (ageInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_age), Toast.LENGTH_SHORT).show();
                } else if (heightInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_height), Toast.LENGTH_SHORT).show();
                } else if (weightInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_weight), Toast.LENGTH_SHORT).show();
                } else if (colorInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_color), Toast.LENGTH_SHORT).show();
                } else if (educationInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_education), Toast.LENGTH_SHORT).show();
                } else if (workInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_work), Toast.LENGTH_SHORT).show();
                } else if (hobbiesInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_hobbies), Toast.LENGTH_SHORT).show();
                } else if (motherNameInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_mother_name), Toast.LENGTH_SHORT).show();
                } else if (fatherNameInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_father_name), Toast.LENGTH_SHORT).show();
                } else if (fatherOccupationInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_father_occupation), Toast.LENGTH_SHORT).show();
                }
                else if (mosalNameInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_mama_name), Toast.LENGTH_SHORT).show();
                } else if (addressInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_adderss), Toast.LENGTH_SHORT).show();
                } else if (cityInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_city), Toast.LENGTH_SHORT).show();
                }
                else if (phoneInput.getText().toString().isEmpty()) {
                    Toast.makeText(BioDataActivity.this, getResources().getString(R.string.enter_phone_number), Toast.LENGTH_SHORT).show();
                }
                else {
                    // The network is checked only after every required field passes; offline, the
                    // net_not_conn message is shown and nothing is sent.
                    if (themeHelper.isNetworkAvailable()) {

                        String regis_name=nameInput.getText().toString();
                        String regis_birth_date = birthDateText.getText().toString();
                        String regis_time=timePickerText.getText().toString();
                        String regis_birth_place=birthPlaceInput.getText().toString();
                        String regis_age=ageInput.getText().toString();
                        String regis_height=heightInput.getText().toString();
                        String regis_weight=weightInput.getText().toString();
                        String regis_color=colorInput.getText().toString();
                        String regis_education=educationInput.getText().toString();
                        String regis_work=workInput.getText().toString();
                        String regis_hobbies=hobbiesInput.getText().toString();
                        String regis_mother_name=motherNameInput.getText().toString();
                        String regis_father_name=fatherNameInput.getText().toString();
                        String regis_father_occupation=fatherOccupationInput.getText().toString();
                        String regis_brother=brotherNameInput.getText().toString();
                        String regis_sister=sisterNameInput.getText().toString();
                        String regis_mosal=mosalNameInput.getText().toString();

                        String regis_address= addressInput.getText().toString();
                        String regis_city= cityInput.getText().toString();
                        String regis_phone_number=  phoneInput.getText().toString();
                        String regis_email_id=emailInput.getText().toString();
                        String regis_whatsapp_number = whatsappInput.getText().toString();

                        // Argument order must match submitBiodata's parameters: maritalStatus goes
                        // eleventh, between work and hobbies.
                        submitBiodata(regis_name,regis_birth_date,regis_time,regis_birth_place,regis_age,regis_height,regis_weight,regis_color,regis_education, regis_work,maritalStatus, regis_hobbies,
                                regis_mother_name,regis_father_name,regis_father_occupation,regis_brother, regis_sister,regis_mosal,regis_address,regis_city,regis_phone_number,regis_email_id,regis_whatsapp_number);
                    } else {
                        Toast.makeText(BioDataActivity.this, getResources().getString(R.string.net_not_conn),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });




        // The add icon and the picture itself both open the same chooser.
        imageView_useradd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageChooser();
            }
        });

        imageView_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showImageChooser();
            }
        });

    }


}
