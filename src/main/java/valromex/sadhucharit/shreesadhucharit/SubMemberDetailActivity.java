/*
 * Shows the details of one FamilyMember handed over as a Serializable extra under the key
 * "arraylist". onCreate first binds the toolbar and views, then populateDetails copies the
 * member's fields into them. That order is required because populateDetails uses both the member
 * and every text view. The photo is loaded with Picasso from AppConfig.baseUrl joined with the
 * member's photo path.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import valromex.sadhucharit.shreesadhucharit.model.FamilyMember;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;

public class SubMemberDetailActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView memberList;
    LinearLayout profileLayout;
    RoundedImageView profileImage;

    TextView nameText, namesText, mobileText, educationText, businessText, genderText, maritalStatusText,
            birthDateText, relationText, bloodGroupText, addressText;

    FamilyMember member;

    private void populateDetails() {
        Picasso.get().load(AppConfig.baseUrl+member.getPhoto()).into(profileImage);
        nameText.setText(member.getName());
        // The name fills two separate views, tv_name and tv_names.
        namesText.setText(member.getName());
        mobileText.setText(member.getMobile());
        educationText.setText(member.getEducation());
        businessText.setText(member.getBusiness());
        genderText.setText(member.getGender());
        maritalStatusText.setText(member.getMaritalStatus());
        birthDateText.setText(member.getBirthDate());
        relationText.setText(member.getRelation());
        bloodGroupText.setText(member.getBloodGroup());
        addressText.setText(member.getAddress());


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_member_detail_activity);

        // The member stays null if no "arraylist" extra was sent, and populateDetails needs it
        // set.
        if (getIntent() != null) {
            member = (FamilyMember) getIntent().getSerializableExtra("arraylist");
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar_select_cat);
        toolbar.setTitle(getString(R.string.member_directory));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        profileImage = (RoundedImageView) findViewById(R.id.profile);
        memberList = (RecyclerView) findViewById(R.id.rv_list);


        profileLayout = (LinearLayout) findViewById(R.id.ll_profile);
        namesText = (TextView) findViewById(R.id.tv_names);
        nameText = (TextView) findViewById(R.id.tv_name);
        mobileText = (TextView) findViewById(R.id.tv_mobile_no);
        educationText = (TextView) findViewById(R.id.tv_eductaion);
        businessText = (TextView) findViewById(R.id.tv_business);
        genderText = (TextView) findViewById(R.id.tv_gender);
        maritalStatusText = (TextView) findViewById(R.id.tv_marital_status);
        birthDateText = (TextView) findViewById(R.id.tv_birth_date);
        relationText = (TextView) findViewById(R.id.tv_relation);
        bloodGroupText = (TextView) findViewById(R.id.tv_blood_group);
        addressText = (TextView) findViewById(R.id.tv_address);

        populateDetails();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Unlike returning true, this case breaks and still returns the superclass's result
            // after starting the back navigation.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
