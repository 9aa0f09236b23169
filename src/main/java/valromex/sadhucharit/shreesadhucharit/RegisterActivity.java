/*
 * Collects a new account's name, email, password, phone number and profile picture, checks the
 * fields, and posts them to AppConfig.registerUrl. The picture comes from a dialog offering
 * gallery or camera. Each route returns through onActivityResult, which saves the bitmap as a PNG
 * and keeps it in imageFile, the field registerUser later sends. The register button runs
 * validateForm, then the network check, then the upload, so the server only receives filled,
 * matching fields. The progress dialog built in onCreate is shown when the request starts and
 * dismissed on success or failure. A successful registration opens LoginActivity and closes this
 * screen.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

import org.json.JSONArray;
import org.json.JSONObject;

import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.CircleImageView;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.UriPathResolver;

public class RegisterActivity extends AppCompatActivity {
    Button registerButton;
    TextView loginLink;
    EditText nameField, emailField, confirmPasswordField, passwordField, phoneField;
    /**
     * Built in onCreate as non-cancelable; the request callbacks check it for null and for
     * visibility before showing or dismissing it.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the last number returned under request code 1080, with "+91" removed; it is copied
     * into phoneField.
     */
    private String phoneNumber = "";

    NetworkHelper appHelper;

    /**
     * The PNG most recently saved or resolved in onActivityResult, sent by registerUser as
     * image_name. It is null until a picture is chosen, and it is set to null again after a failed
     * save under codes 1 and 2.
     */
    File imageFile ;
    /**
     * The small bitmap from the last camera result, read from the intent's "data" extra.
     */
    Bitmap cameraBitmap;

    CircleImageView userImage;
    ImageView addImage;


    /**
     * A new dialog is created on every showImageSourceDialog call, and its click listeners dismiss
     * that current instance.
     */
    Dialog galleryDialog;
    boolean permitted = false;
    /**
     * Turns a content Uri into a file path using the UriPathResolver variant that matches the
     * running API level: below 11, below 19, or 19 and up. It returns whatever that resolver
     * returns.
     */
    private String getPathFromUri(Uri contentUri) {
        String path = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            path = UriPathResolver.getPathBeforeHoneycomb(this.getApplicationContext(), contentUri);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            path = UriPathResolver.getPathBeforeKitKat(this.getApplicationContext(), contentUri);
        } else {
            path = UriPathResolver.getPathFromKitKat(this.getApplicationContext(), contentUri);
        }

        return path;

    }
    /**
     * Accepts any string containing "@": "a@" passes and "ab" fails. validateForm passes it the
     * trimmed email text.
     */
    private boolean isValidEmail(String email) {
        return email.contains("@");
    }

    /**
     * The result comes back to onActivityResult under request code 1. Below API 19 a chooser wraps
     * ACTION_GET_CONTENT; from 19 on, ACTION_PICK on MediaStore's external images, the user's
     * photos, is used. Any exception, such as no app handling the intent, is only printed.
     */
    private void openGallery() {

        try {

            Intent intent;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent = Intent.createChooser(intent, "Select Picture");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Without an output Uri, the camera app returns only a small bitmap in the "data" extra, which
     * the code-2 branch of onActivityResult reads.
     */
    private void openCamera() {
        //Intent to launch camera
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //Starting intent with result
        startActivityForResult(intent, 2);
    }

    /**
     * Requests camera, storage, network and location permissions in one batch under code 11111,
     * and only on API 23 and up, where runtime permissions exist. onCreate calls it on every
     * creation, and the answers arrive in onRequestPermissionsResult.
     */
    private void askPermissions() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE
                , Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 11111);
        }

    }
    /**
     * Shows a title-less dialog from fragment_gallery with three choices. Exit only closes it;
     * gallery and camera each start their picker and then close it. In onCreate, both the add icon
     * and the user image open this dialog.
     */
    private void showImageSourceDialog() {
        Log.d("BioDataActivity", "***openGalleryFragment()  isPermitted" + permitted);

        galleryDialog = new Dialog(this);
        galleryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        galleryDialog.setContentView(R.layout.fragment_gallery);

        TextView close = galleryDialog
                .findViewById(R.id.txt_exit);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                galleryDialog.dismiss();
            }
        });

        View gallery = galleryDialog
                .findViewById(R.id.txt_gallery);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
                galleryDialog.dismiss();
            }
        });

        View camera = galleryDialog
                .findViewById(R.id.txt_camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
                galleryDialog.dismiss();
            }
        });

        galleryDialog.show();
    }

    /**
     * Checks the fields top to bottom and stops at the first failure, setting its error text and
     * moving focus to it. The order is: name, email present, email contains "@", password,
     * confirmation, the two passwords equal, phone. Emptiness is tested on trimmed text, but
     * equality compares the untrimmed text, so "abc " and "abc" do not match.
     */
    private Boolean validateForm() {
        Boolean valid = false;
        View focusView = null;
        if (nameField.getText().toString().trim().isEmpty()) {
            nameField.setError(getResources().getString(R.string.enter_name));
            focusView = nameField;
        } else if (emailField.getText().toString().trim().isEmpty()) {
            emailField.setError(getResources().getString(R.string.enter_email));
            focusView = emailField;
        } else if (!isValidEmail(emailField.getText().toString().trim())) {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
        } else if (passwordField.getText().toString().trim().isEmpty() ) {
            passwordField.setError(getResources().getString(R.string.enter_password));
            focusView = passwordField;
        }else if (confirmPasswordField.getText().toString().trim().isEmpty() ) {
            confirmPasswordField.setError(getResources().getString(R.string.enter_cpassword));
            focusView = confirmPasswordField;
        }else if (!passwordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            confirmPasswordField.setError(getResources().getString(R.string.pass_nomatch));
            focusView = confirmPasswordField;
        } else if (phoneField.getText().toString().trim().isEmpty()) {
            phoneField.setError(getResources().getString(R.string.enter_phone));
            focusView = phoneField;
        } else {
        return true;

    }
        // Only the failing branches reach this line, and each of them has already set focusView.
        focusView.requestFocus();
        return valid;
}
    /**
     * Adds the bitmap to the device gallery through MediaStore under the title "Title" and returns
     * the content Uri it reports, or null when MediaStore could not store it.
     */
    public Uri saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes);
        // insertImage returns the new entry's content Uri as a string, or null when the insert
        // fails; the Uri is parsed from that string.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);

        return path == null ? null : Uri.parse(path);
    }

    /**
     * Writes the bitmap as a quality-100 PNG named "<filename>.png" in the folder
     * "Pictures/ExampleProfileApp".
     */
    public File saveBitmapToFile(String filename, Bitmap bitmap) throws IOException {
        // The public Pictures directory on external storage. mkdirs creates the subfolder the
        // first time a picture is saved.
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES + "/ExampleProfileApp");

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // A file that already has this name is overwritten, because FileOutputStream truncates by
        // default.
        File file = new File(mediaStorageDir, filename + ".png");

        // The stream is opened outside the try, so a failure to create the file throws
        // FileNotFoundException, itself an IOException, without being wrapped.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Tell the media scanner about the new file so that it is immediately available to the user.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });
        } catch (Exception ex) {
            // Any failure while writing or scanning is rethrown as an IOException with its cause, so
            // callers only ever see IOException.
            throw new IOException(ex);
        }


        return file;

    }
    /**
     * Builds the request parameters and posts them with AsyncHttpClient, using a timeout of 120000
     * ms, which is 120 seconds. The register button passes the raw field text, untrimmed. The
     * handler's onStart shows the progress dialog, and onSuccess reads the JSON reply to decide
     * what happens next.
     */
    public void registerUser( final String name, final  String email, final String password, final  String phone){

        RequestParams params = new RequestParams();
        try {
            params.put("name", name);
            params.put("email", email);
            params.put("password", password);
            params.put("phone", phone);
            // Putting a File into RequestParams can throw; any exception is only printed, and the
            // request is still sent with the parameters added so far.
            params.put("image_name", imageFile);

        } catch (Exception e) {
            e.printStackTrace();
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(120000);
        client.post(AppConfig.registerUrl, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Expects {"ALL_IN_ONE_NEWS":[{"msg":...,"success":...}]}. On a parse error the
                // screen stays as it is and says that the server could not be reached.
                String s = new String(responseBody);

                try {

                    JSONObject object = new JSONObject(s);

                    JSONArray jsonArray = object.getJSONArray("ALL_IN_ONE_NEWS");

                    JSONObject json = jsonArray.getJSONObject(0);

                    String message = json.getString("msg");
                    String success = json.getString("success");
                    // A success of "0" shows the server's msg and changes nothing else. Otherwise a
                    // msg containing "already" flags the email as taken. Any other msg counts as
                    // registered and opens LoginActivity; CLEAR_TOP removes activities above an
                    // existing LoginActivity.
                    if(success.equals("0")){
                        Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                    }else {
                        if(message.contains("already")){
                            emailField.setError(getResources().getString(R.string.email_already_regis));
                            emailField.requestFocus();
                        }else {
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();



                        }
                    }



                } catch (Exception e) {
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onStart() {
                // Shows the dialog when the request begins. Because the dialog is non-cancelable,
                // it stays until onSuccess or onFailure dismisses it.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Closes the dialog from onStart and says so; the body may be null here.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(RegisterActivity.this, getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
                Log.e("aaa *** ", "Register onFailure : " + (responseBody != null ? new String(responseBody) : null));
            }
        });

    }

    /**
     * Always throws a RuntimeException. The View parameter matches the signature of a click
     * handler set from a layout.
     */
    public void forceCrash(View view) {
        throw new RuntimeException("This is a crash");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results by request code: 1 for gallery, 2 for camera, 3 for a returned bitmap or
        // Uri, and 1080 for a phone number. Codes 1 to 3 act only on RESULT_OK, while code 1080 is
        // handled for any result code because the else branch repeats the same logic.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            Bitmap bitmap = null;
            // Loads the full-size picked image, then saves it under the current time in
            // milliseconds, e.g. "1700000000000.png". If either fails, no picture is shown or sent.
            if (requestCode == 1) {

                Uri selectedImage = data.getData();

                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    imageFile = saveBitmapToFile("" + System.currentTimeMillis(), bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                    imageFile = null;
                    Toast.makeText(this, getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
                }

                // Glide shows the in-memory bitmap; when loading or saving failed the bitmap is
                // null and the placeholder icon stays.
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(getApplicationContext())
                        .load(bitmap);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.ic_user_img)
                        .into(userImage);
            }
            else if (requestCode == 2) {
                cameraBitmap = null;

                cameraBitmap = (Bitmap) data.getExtras().getParcelable("data");
                // Adds the camera thumbnail to the device gallery before writing the app's own PNG
                // copy of it.
                saveBitmapToMediaStore(getApplicationContext(), cameraBitmap);
                try {
                    imageFile = saveBitmapToFile("" + System.currentTimeMillis(), cameraBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    imageFile = null;
                    Toast.makeText(this, getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
                }

                RequestBuilder<Drawable> thumbnailRequest = Glide.with(getApplicationContext())
                        .load(imageFile);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.ic_user_img)
                        .into(userImage);

                Log.e("bitmap from camera", "" + cameraBitmap);

            }
            else if (requestCode == 3) {

                Uri imageUri = null;
                // A bitmap in the result is saved both as a file and to MediaStore. Without one,
                // the intent's Uri is resolved to a path and that file is used directly.
                Bitmap bmp = data.getParcelableExtra("data");
                if(bmp != null){
                    try {
                        Log.d("BioDataActivity","PICK_FROM_FILE***** Bitmap=" + bmp);
                        // If this save throws, the exception is only printed, and imageFile keeps
                        // whatever value it had before.
                        imageFile = saveBitmapToFile("" + System.currentTimeMillis(),bmp);
                        imageUri = saveBitmapToMediaStore(getApplicationContext(), bmp);
                } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    imageUri = data.getData();
                    imageFile = new File(getPathFromUri(imageUri));
                    Log.d("BioDataActivity","PICK_FROM_FILE***** imageUri=" + imageUri);
                }

                Log.e("TAG", "****imageUri:" + imageUri);

                RequestBuilder<Drawable> thumbnailRequest = Glide.with(getApplicationContext())
                        .load(imageFile);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.ic_user_img)
                        .into(userImage);

            } else if (requestCode == 1080) {
                if (data != null && data.hasExtra("PHONE_NUMBER") && (data.getStringExtra("PHONE_NUMBER")!=null)) {

                    // Removes every "+91" from the number, so "+911234567890" becomes
                    // "1234567890", and puts the result in the phone field.
                    phoneNumber = data.getStringExtra("PHONE_NUMBER").replace("+91", "");
                    phoneField.setText(phoneNumber);


                    } else {
                        Toast.makeText(this, "Failed to verification", Toast.LENGTH_SHORT).show();
                    }
            }
        }
        else{
            switch(requestCode){

                case 1080:
                    if (data != null && data.hasExtra("PHONE_NUMBER") && (data.getStringExtra("PHONE_NUMBER")!=null)) {

                        phoneNumber = data.getStringExtra("PHONE_NUMBER").replace("+91", "");

                        phoneField.setText(phoneNumber);


                    } else {
                        Toast.makeText(this, "Failed to verification", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts Crashlytics crash reporting before the layout is inflated.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_register);
    askPermissions();

        appHelper = new NetworkHelper(this);
        appHelper.setTranslucentStatusBar(getWindow());
        appHelper.setStatusBarColor(getWindow());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.registering));
        // Made non-cancelable so that Back cannot hide the dialog while a registration request is
        // running.
        progressDialog.setCancelable(false);

        registerButton = (Button) findViewById(R.id.button_register);
        loginLink = (TextView) findViewById(R.id.textView_login_regis);

        nameField = (EditText) findViewById(R.id.editText_regis_name);
        emailField = (EditText) findViewById(R.id.editText_regis_email);
        passwordField = (EditText) findViewById(R.id.editText_regis_password);
        confirmPasswordField = (EditText) findViewById(R.id.editText_regis_cpassword);
        phoneField=(EditText)findViewById(R.id.editText_regis_phone);
        userImage=(CircleImageView) findViewById(R.id.user_img);
        addImage=(ImageView) findViewById(R.id.user_add_img);

        loginLink.setTypeface(appHelper.getTypeface());
        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to whichever activity is below this one, rather than starting
                // a new login screen.
                finish();
            }
        });

        loginLink.setPaintFlags(loginLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        registerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation runs before the network check, so field errors appear even when the
                // device is offline.
                if (validateForm()) {
                    if (appHelper.isNetworkAvailable()) {

                        registerUser(nameField.getText().toString(), emailField.getText().toString(), passwordField.getText().toString(), phoneField.getText().toString());

                    } else {
                        Toast.makeText(RegisterActivity.this, getResources().getString(R.string.net_not_conn), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageSourceDialog();
            }
        });
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageSourceDialog();
            }
        });

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 11111:
                for (int i = 0; i < grantResults.length; i++) {
                    String permission = permissions[i];

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // user rejected the permission
                        shouldShowRequestPermissionRationale(permission);
                    }
                }
        }
    }
}
