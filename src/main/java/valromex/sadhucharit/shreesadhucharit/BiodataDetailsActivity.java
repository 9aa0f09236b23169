/*
 * Shows every field of one biodata entry picked from a list passed in the starting Intent.
 * onCreate reads the serialized list under "BioList" and the index under "pos". populateBiodata
 * then looks up the views, loads the photo and fills each text field, or a dash placeholder when
 * the field is empty. It also wires the back button, and makes a tap on the photo open a
 * full-screen image screen with the current bitmap. Every field is read through
 * biodataList.get(position), so the list and the index must be set before populateBiodata runs.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.Biodata;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.CircleImageView;

public class BiodataDetailsActivity extends AppCompatActivity {
    /**
     * Index into biodataList of the entry shown. It comes from the "pos" extra and must be within
     * the list's bounds.
     */
    int position;
    TextView fullNameText, birthDateText, birthTimeText, birthPlaceText, weightText, heightText, colorText, educationText, workText, hobbiesText, motherNameText,
            fatherNameText, brotherNameText, sisterNameText, maternalUncleNameText, addressText, phoneText, emailText, whatsappText;
    /**
     * onCreate replaces this with the list from the Intent, so the empty list only exists before
     * onCreate.
     */
    private ArrayList<Biodata> biodataList = new ArrayList<>();
    CircleImageView userImage;
    ImageView backButton;


    private void populateBiodata() {

        userImage = (CircleImageView) findViewById(R.id.user_img);
        fullNameText = (TextView) findViewById(R.id.tv_full_name);
        birthDateText = (TextView) findViewById(R.id.tv_birth_date);
        birthTimeText = (TextView) findViewById(R.id.tv_birth_time);
        birthPlaceText = (TextView) findViewById(R.id.tv_birth_place);
        heightText = (TextView) findViewById(R.id.tv_height);
        weightText = (TextView) findViewById(R.id.tv_weight);
        colorText = (TextView) findViewById(R.id.tv_color);
        educationText = (TextView) findViewById(R.id.tv_education);
        workText = (TextView) findViewById(R.id.tv_work);
        hobbiesText = (TextView) findViewById(R.id.tv_hobbies);
        motherNameText = (TextView) findViewById(R.id.tv_mother_name);
        fatherNameText = (TextView) findViewById(R.id.tv_father_name);
        brotherNameText = (TextView) findViewById(R.id.tv_bother_name);
        sisterNameText = (TextView) findViewById(R.id.tv_sister_name);
        maternalUncleNameText = (TextView) findViewById(R.id.tv_mosal_name);
        addressText = (TextView) findViewById(R.id.tv_address_name);
        phoneText = (TextView) findViewById(R.id.tv_phone_no);
        emailText = (TextView) findViewById(R.id.tv_email);
        whatsappText = (TextView) findViewById(R.id.tv_whatsapp_no);
        backButton = (ImageView) findViewById(R.id.back_btn);


        // The image path is joined to AppConfig.serverUrl. A user icon shows until the image
        // arrives.
        RequestCreator imageReq = Picasso.get().load(AppConfig.serverUrl + biodataList.get(position).getImage());
        imageReq.placeholder(R.drawable.ic_user_img);
        imageReq.into(userImage);


        // Every field follows one rule: a non-empty value is shown as is, and an exact empty
        // string becomes the dash placeholder. For example, a height of "" shows the dashes, while
        // " " is not equal to "" and shows as a blank. toString is called on each getter's result,
        // so a null field throws NullPointerException.
        if (!biodataList.get(position).getFullName().toString().equals("")) {
            fullNameText.setText(biodataList.get(position).getFullName().toString());
        } else {
            fullNameText.setText("- - - - - - - - -");
        }

        if (!biodataList.get(position).getBirthDate().toString().equals("")) {
            birthDateText.setText(biodataList.get(position).getBirthDate().toString());

        } else {
            birthDateText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getBirthTime().toString().equals("")) {
            birthTimeText.setText(biodataList.get(position).getBirthTime().toString());
        } else {
            birthTimeText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getBirthPlace().toString().equals("")) {
            birthPlaceText.setText(biodataList.get(position).getBirthPlace().toString());
        } else {
            birthPlaceText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getHeight().toString().equals("")) {
            heightText.setText(biodataList.get(position).getHeight().toString());
        } else {
            heightText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getWeight().toString().equals("")) {
            weightText.setText(biodataList.get(position).getWeight().toString());
        } else {
            weightText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getColor().toString().equals("")) {
            colorText.setText(biodataList.get(position).getColor().toString());
        } else {
            colorText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getEducation().toString().equals("")) {
            educationText.setText(biodataList.get(position).getEducation().toString());
        } else {
            educationText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getWork().toString().equals("")) {
            workText.setText(biodataList.get(position).getWork().toString());
        } else {
            workText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getHobbies().toString().equals("")) {
            hobbiesText.setText(biodataList.get(position).getHobbies().toString());
        } else {
            hobbiesText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getMotherName().toString().equals("")) {
            motherNameText.setText(biodataList.get(position).getMotherName().toString());
        } else {
            motherNameText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getFatherName().toString().equals("")) {
            fatherNameText.setText(biodataList.get(position).getFatherName().toString());
        } else {
            fatherNameText.setText("- - - - - - - - -");
        }

        if (!biodataList.get(position).getBrotherName().toString().equals("")) {
            brotherNameText.setText(biodataList.get(position).getBrotherName().toString());
        } else {
            brotherNameText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getSisterName().toString().equals("")) {
            sisterNameText.setText(biodataList.get(position).getSisterName().toString());
        } else {
            sisterNameText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getMaternalUncleName().toString().equals("")) {
            maternalUncleNameText.setText(biodataList.get(position).getMaternalUncleName().toString());
        } else {
            maternalUncleNameText.setText("- - - - - - - - -");
        }
        // The contact fields (address, phone, email, WhatsApp) are shown as plain text; no dial or
        // link action is attached here.
        if (!biodataList.get(position).getAddress().toString().equals("")) {
            addressText.setText(biodataList.get(position).getAddress().toString());
        } else {
            addressText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getPhone().toString().equals("")) {
            phoneText.setText(biodataList.get(position).getPhone().toString());
        } else {
            phoneText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getEmail().toString().equals("")) {
            emailText.setText(biodataList.get(position).getEmail().toString());
        } else {
            emailText.setText("- - - - - - - - -");
        }
        if (!biodataList.get(position).getWhatsapp().toString().equals("")) {
            whatsappText.setText(biodataList.get(position).getWhatsapp().toString());
        } else {
            whatsappText.setText("- - - - - - - - -");
        }


        // The back arrow in the layout closes this screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        // Opens FullScreenImage with whatever the photo view is drawing at that moment, so a tap
        // before the network image arrives passes the placeholder.
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(BiodataDetailsActivity.this, FullScreenImage.class);
                // The bitmap comes from the view's drawing cache, so it is the view as rendered,
                // not the downloaded file.
                userImage.buildDrawingCache();
                Bitmap image = userImage.getDrawingCache();
                Bundle extras = new Bundle();
                // Bitmap is Parcelable, so it travels in the extras under the key "imagebitmap".
                extras.putParcelable("imagebitmap", image);
                intent.putExtras(extras);
                startActivity(intent);


            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biodata_details);

        // The cast checks only that the extra is an ArrayList. The element type is assumed, so
        // elements of another type fail later, at get. A missing extra leaves null, and
        // populateBiodata then throws.
        biodataList = (ArrayList<Biodata>) getIntent().getSerializableExtra("BioList");
        // getInt returns 0 when "pos" is absent, so in that case the first entry is shown.
        position = getIntent().getExtras().getInt("pos");

        // Runs after both extras are read, because every lookup inside it indexes biodataList by
        // position.
        populateBiodata();
    }
}
