/*
 * Shows and edits the logged-in user's profile, then posts the changes to the server. When
 * AppConfig.loggedInUserId is non-empty and the network is up, ProfileLoadTask downloads the
 * profile, stores it as AppConfig.currentUser, and fillProfileFields copies it into the form. The
 * picture comes from the gallery (request 1) or the camera (request 2) through
 * showImageSourceDialog, and onActivityResult turns the result into imageFile. The update button
 * runs validateInputs, then updateProfile posts the trimmed fields plus imageFile. The load task
 * and the update request share progressDialog.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import valromex.sadhucharit.shreesadhucharit.model.Contact;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.CircleImageView;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;

public class EditProfileFragment extends Fragment {
    /**
     * Checked before every network call: the profile load, the update and nothing else.
     */
    NetworkHelper connectionChecker;
    /**
     * Created in onCreateView, so it is null until the view exists; the update callbacks check for
     * null before using it.
     */
    ProgressDialog progressDialog;
    private TextView notLoggedInText;
    private Button updateButton;
    private EditText nameField;
    private EditText emailField;
    private EditText phoneField;
    private EditText passwordField;
    private EditText confirmPasswordField;
    CircleImageView userImage;
    ImageView addImageView;
    private String userName;
    private String userEmail;
    private String userPassword;
    private String userPhone;
    /**
     * The picture sent as image_name by updateProfile; null until a gallery or camera result sets
     * it, and reset to null when that result yields no usable file.
     */
    File imageFile;
    Bitmap photo = null;
    boolean permitted = false;
    private Uri imageUri;
    Dialog galleryDialog;
    private String imagePath = null;

    /**
     * Below KitKat this uses ACTION_GET_CONTENT wrapped in a chooser; from KitKat on it picks
     * straight from external images. Request code 1 is matched by case 1 in onActivityResult. Any
     * exception, such as no app to handle the intent, is printed and the picker simply does not
     * open.
     */
    private void openGalleryPicker() {
        Intent add_image;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                add_image = new Intent();
                add_image.setType("image/*");
                add_image.setAction(Intent.ACTION_GET_CONTENT);
                add_image = Intent.createChooser(add_image, "Select Picture");
            } else {
                add_image = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(add_image, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * No output Uri is given, so the camera returns only a small thumbnail in the "data" extra,
     * which case 2 of onActivityResult reads.
     */
    private void openCamera() {
        Intent intent_capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent_capture, 2);
    }

    /**
     * Builds a new title-less dialog from fragment_gallery on each call. Each option first starts
     * its intent and then dismisses the dialog, so the dialog is gone when the result comes back.
     */
    private void showImageSourceDialog() {
        Log.d("BioDataActivity", "***openGalleryFragment()  isPermitted" + permitted);
        galleryDialog = new Dialog(getActivity());
        galleryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        galleryDialog.setContentView(R.layout.fragment_gallery);
        TextView cancelButton = galleryDialog.findViewById(R.id.txt_exit);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                galleryDialog.dismiss();

            }
        });
        View galleryOption = galleryDialog.findViewById(R.id.txt_gallery);
        galleryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGalleryPicker();
                galleryDialog.dismiss();
            }
        });
        View cameraOption = galleryDialog.findViewById(R.id.txt_camera);
        cameraOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();

                galleryDialog.dismiss();
            }
        });

        galleryDialog.show();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        connectionChecker = new NetworkHelper(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
        notLoggedInText = rootView.findViewById(R.id.textView_notlog);
        updateButton = rootView.findViewById(R.id.button_prof_update);
        nameField = rootView.findViewById(R.id.editText_profedit_name);
        emailField = rootView.findViewById(R.id.editText_profedit_email);
        phoneField = rootView.findViewById(R.id.editText_profedit_phone);
        passwordField = rootView.findViewById(R.id.editText_profedit_password);
        confirmPasswordField = rootView.findViewById(R.id.editText_profedit_cpassword);
        userImage = rootView.findViewById(R.id.user_img);
        addImageView = rootView.findViewById(R.id.user_add_img);


        // An empty id means no one is logged in: only the not-logged-in text shows, nothing is
        // loaded and the fields stay empty, though the update button still gets its listener
        // below.
        if (AppConfig.loggedInUserId.equals("")) {
            notLoggedInText.setVisibility(View.VISIBLE);
            ((MainActivity) getContext()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.profile));
        } else {
            notLoggedInText.setVisibility(View.GONE);
            if (connectionChecker.isNetworkAvailable())
                new ProfileLoadTask().execute();
            else
                Toast.makeText(getActivity(), getResources().getString(R.string.net_not_conn), Toast.LENGTH_SHORT).show();
        }
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the network check, so the error messages appear even when
                // offline.
                if (validateInputs()) {
                    if (connectionChecker.isNetworkAvailable())
                        updateProfile(AppConfig.loggedInUserId,
                                nameField.getText().toString().trim(),
                                emailField.getText().toString().trim(),
                                passwordField.getText().toString().trim(),
                                phoneField.getText().toString().trim());
                    else
                        Toast.makeText(getActivity(),
                                getResources().getString(R.string.net_not_conn),
                                Toast.LENGTH_SHORT).show();
                }
            }
        });
        setHasOptionsMenu(true);
        addImageView.setOnClickListener(new View.OnClickListener() {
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
        return rootView;

    }


    /**
     * Adds the bitmap to the system gallery with the title "Title" and returns its content Uri, or
     * null when the insert gives no path.
     */
    public Uri saveBitmapToMediaStore(Context context, Bitmap bitmapImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmapImage.compress(Bitmap.CompressFormat.PNG, 0, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmapImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Writes the bitmap as a PNG into a "Shadhu Charit App" folder under the public Pictures
     * directory, creating the folder first if needed. For example, a fileName of 12345 gives
     * 12345.png there. Any failure while writing is rethrown as an IOException, so callers handle
     * a single exception type.
     */
    public File saveBitmapToFile(String fileName, Bitmap bitmapImage) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Shadhu Charit App");

        if (!folder.exists()) {
            folder.mkdirs();
        }

        File file = new File(folder, fileName + ".png");

        FileOutputStream fos = new FileOutputStream(file);

        try {
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, fos);
            fos.flush();
            fos.close();

            // Scanning runs asynchronously so the new file shows up in gallery apps; the callback
            // only logs the result and the method returns without waiting for it.
            MediaScannerConnection.scanFile(getActivity(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });

            return file;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }


    /**
     * Looks up the DATA column for the content Uri and returns the first row's value. managedQuery
     * ties the cursor to the activity's lifecycle, so it is not closed here. The result may be
     * null, which case 1 handles.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous picture and imageFile stay as they were.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 1:
                    Uri selected_image_uri = data.getData();
                    // Clearing first keeps the old picture from staying on screen when the new
                    // file cannot be decoded.
                    userImage.setImageBitmap(null);
                    imageUri = selected_image_uri;
                    imagePath = getRealPathFromUri(selected_image_uri);
                    // A provider may give no file path; then no picture is shown or sent.
                    imageFile = imagePath == null ? null : new File(imagePath);

                    Bitmap bm = BitmapFactory.decodeFile(imagePath);
                    userImage.setImageBitmap(bm);

                    break;

                case 2:
                    // The thumbnail is added to the gallery and also written to a file, because
                    // updateProfile uploads a File rather than a Bitmap.
                    photo = null;
                    photo = (Bitmap) data.getExtras().getParcelable("data");
                    saveBitmapToMediaStore(getActivity(), photo);
                    try {
                        // A millisecond timestamp as the name gives each capture its own file
                        // instead of overwriting the previous one.
                        imageFile = saveBitmapToFile("" + System.currentTimeMillis(), photo);
                    } catch (IOException e) {
                        // Unsaved, the photo is neither shown nor sent.
                        e.printStackTrace();
                        imageFile = null;
                        Toast.makeText(getActivity(), getResources().getString(R.string.cannot_use_save_permission), Toast.LENGTH_SHORT).show();
                    }

                    // The picture is shown from the saved file. When saving failed, imageFile is
                    // null and Glide shows the placeholder.
                    Glide.with(getActivity())
                            .load(imageFile)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .placeholder(R.drawable.ic_user_img)
                            .into(userImage);
                    Log.e("bitmap from camera", photo + "");
                    break;
            }

        }

    }


    /**
     * Sends the fields as a POST to AppConfig.profileUpdateUrl. The handler shows progressDialog
     * on start and hides it on success or failure. Only a JSON body whose first result has success
     * "1" counts as an update; the new name then becomes the action bar title.
     */
    public void updateProfile(String id, String name, String email, String password, String phone) {
        RequestParams params = new RequestParams();

        try {

            params.put("user_id", id);
            params.put("name", name);
            params.put("email", email);
            params.put("password", password);
            params.put("phone", phone);
            // The file is put last. If putting it throws (RequestParams declares
            // FileNotFoundException for a missing file), the catch below is reached with the text
            // fields already set, so the request still goes out without the picture.
            params.put("image_name", imageFile);


        } catch (Exception e) {
            e.printStackTrace();
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // 120000 ms, so a slow upload may run for up to two minutes before it fails.
        client.setTimeout(120000);
        client.post(AppConfig.profileUpdateUrl, params, new AsyncHttpResponseHandler() {


            @Override
            public void onStart() {
                if (progressDialog != null && !progressDialog.isShowing())
                    progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                String message = new String(responseBody);
                try {
                    JSONObject responseJSON = new JSONObject(message);
                    JSONArray resultArray = responseJSON.getJSONArray("ALL_IN_ONE_NEWS");
                    JSONObject resultObject = resultArray.getJSONObject(0);
                    // The value is discarded, but reading it means a response without "msg" falls
                    // into the catch and shows the not-updated message.
                    resultObject.getString("msg");
                    String status = resultObject.getString("success");
                    // Any status other than "1" is reported as an email that is already
                    // registered; no other reason is distinguished.
                    if (status.equals("1")) {
                        ((MainActivity) EditProfileFragment.this.getContext()).getSupportActionBar().setTitle(name);
                        AppConfig.isLoggedIn = true;
                        Toast.makeText(EditProfileFragment.this.getActivity(), EditProfileFragment.this.getResources().getString(R.string.update_prof_succ), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EditProfileFragment.this.getActivity(), EditProfileFragment.this.getResources().getString(R.string.email_already_regis), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(EditProfileFragment.this.getActivity(), EditProfileFragment.this.getResources().getString(R.string.update_prof_not_succ), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(EditProfileFragment.this.getActivity(), EditProfileFragment.this.getResources().getString(R.string.update_prof_not_succ), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Requires AppConfig.currentUser to be set, which ProfileLoadTask does before calling this.
     * Phone and password are filled in only when they are not blank. The password also goes into
     * the confirm field, so validateInputs passes when the user leaves both untouched.
     */
    public void fillProfileFields() {
        userName = AppConfig.currentUser.getName();
        userEmail = AppConfig.currentUser.getEmail();
        userPhone = AppConfig.currentUser.getPhone();
        userPassword = AppConfig.currentUser.getPassword();
        ((MainActivity) getContext()).getSupportActionBar().setTitle(userName);
        // The picture URL is AppConfig.imageUrl followed directly by the stored image name, with
        // no separator added.
        if (userImage != null && !userImage.equals(""))
            Picasso.get()
                    .load(AppConfig.imageUrl+AppConfig.currentUser.getImage())

                    .into(userImage);
        nameField.setText(userName);
        emailField.setText(userEmail);
        if (!AppConfig.currentUser.getPhone().trim().isEmpty())
            phoneField.setText(userPhone);
        if (!AppConfig.currentUser.getPassword().trim().isEmpty()) {
            passwordField.setText(userPassword);
            confirmPasswordField.setText(userPassword);
        }
    }

    /**
     * Downloads and parses the profile on a background thread, then fills the form on the main
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    class ProfileLoadTask extends AsyncTask<String, String, String> {

        /**
         * The server's success value; it stays "" when download or parsing fails before this key
         * is read.
         */
        String status = "";

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String responseText = UrlFetcher.downloadString(AppConfig.profileUrl + AppConfig.loggedInUserId);
            String output_status;
            try {

                JSONObject responseJSON = new JSONObject(responseText);
                JSONArray resultArray = responseJSON.getJSONArray("ALL_IN_ONE_NEWS");
                JSONObject resultObject = resultArray.getJSONObject(0);


                String name = resultObject.getString("name");
                String email = resultObject.getString("email");
                String password = resultObject.getString("password");
                String phone = resultObject.getString("phone");
                String image = resultObject.getString("image_name");
                status = resultObject.getString("success");
                // Only a fully parsed response replaces currentUser; on any exception the earlier
                // value stays.
                AppConfig.currentUser = new Contact(AppConfig.loggedInUserId, name, email, password, phone, image);


                // "1" means the response parsed completely and "0" means the download or parsing
                // failed; this is separate from the server's own success flag.
                output_status = "1";
            } catch (Exception e) {
                e.printStackTrace();
                output_status = "0";
            }
            return output_status;
        }

        @Override
        protected void onPostExecute(String result) {
            // When the fragment is no longer attached, the form is not filled and the dialog is
            // left as it is.
            if (getActivity() != null) {
                // The toast shows only when the response parsed but success was not "1". For
                // example, result "1" with status "0" gives the no-user toast, then the form is
                // filled from the Contact that was just built. On "0" there is no toast, and
                // fillProfileFields uses whatever currentUser already held.
                if (!result.equals("0") && !status.equals("1"))
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_user_found), Toast.LENGTH_SHORT).show();
                fillProfileFields();
                progressDialog.dismiss();
            }
        }
    }


    /**
     * Checks the name, then the email, then whether the trimmed passwords match; only the first
     * failure gets a toast, an error and focus. Two empty password fields count as a match, and
     * "abc " matches "abc" after trimming.
     */
    private Boolean validateInputs() {
        nameField.setError(null);
        emailField.setError(null);
        confirmPasswordField.setError(null);
        View focusView = null;
        Boolean cancel = false;
        if (nameField.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.name_empty), Toast.LENGTH_SHORT).show();
            cancel = true;
            nameField.setError(getString(R.string.error_field_required));
            focusView = nameField;
        } else if (emailField.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.email_empty), Toast.LENGTH_SHORT).show();
            cancel = true;
            emailField.setError(getString(R.string.error_field_required));
            focusView = emailField;
        } else if (!passwordField.getText().toString().trim().equals(confirmPasswordField.getText().toString().trim())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.pass_nomatch), Toast.LENGTH_SHORT).show();
            cancel = true;
            confirmPasswordField.setError(getString(R.string.pass_nomatch));
            focusView = confirmPasswordField;
        }
        // focusView is set on every branch that sets cancel, so it is never null here.
        if (cancel) {
            focusView.requestFocus();
        } else {
            return true;
        }
        return false;
    }


}
