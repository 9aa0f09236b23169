/*
 * Shows one member's details on two tabs: a profile tab filled from the Member passed in the
 * launching intent, and a family tab listing that member's family members fetched from the server.
 * onCreate binds the views, fills the profile at once with populateProfile and starts
 * loadFamilyMembers, whose callback appends results to items and builds the list through
 * setupList. The two tab headers swap their backgrounds and toggle which layout is visible.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.adapter.MemberListAdapter2;
import valromex.sadhucharit.shreesadhucharit.callback.MemberListCallback;
import valromex.sadhucharit.shreesadhucharit.jsonloader.FamilyMemberTask;
import valromex.sadhucharit.shreesadhucharit.model.FamilyMember;
import valromex.sadhucharit.shreesadhucharit.model.Member;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;

public class MemberDetailActivity extends AppCompatActivity implements View.OnClickListener {

    CircularProgressBar progressBar;
    Toolbar toolbar;
    RecyclerView familyList;
    LinearLayout profileLayout;
    TextView tvProfile, tvFamilyProfile,tvNames,tvName,tvMaritalStatus,tvAge,tvDateOfBirth,tvQualification,tvOccupation,tvMobileNo,tvEmail,tvCity,tvBloodGroup,tvHomeAddress;

    /**
     * Read from the Serializable extra named "arraylist"; populateProfile and the family request
     * both need it present.
     */
    Member member;
    /**
     * Set from the load outcome: the empty-list message on success, the server error message on
     * failure.
     */
    String statusMessage;
    RoundedImageView profileImage;
    MemberListAdapter2 adapter;
    NetworkHelper uiHelper;
    /**
     * Family members for the list; created in onCreate, appended to by the load callback, and
     * handed to the adapter.
     */
    ArrayList<FamilyMember> items;

    RelativeLayout familyLayout;

    private void loadFamilyMembers() {

        if (uiHelper.isNetworkAvailable()) {
            AsyncTask<String, String, String> task = new FamilyMemberTask(new MemberListCallback() {

                @Override
                public void onLoaded(String success, ArrayList<FamilyMember> familyMembers) {

                    if (getApplicationContext() != null) {
                        if (success.equals("1")) {


                            // An empty successful response adds nothing; the list is still built,
                            // so an empty list replaces the spinner.
                            if (familyMembers.size() > 0) {

                                items.addAll(familyMembers);
                            }

                            statusMessage = getString(R.string.no_news_found);


                        } else {
                            statusMessage = getString(R.string.server_no_conn);
                        }

                        // Runs on success and failure alike, so the spinner is hidden either way.
                        setupList();
                    }

                }

                @Override
                public void onLoadStarted() {

                    // The spinner shows only while nothing is loaded yet; clearing an already
                    // empty list changes nothing.
                    if (items.size() == 0) {
                        items.clear();
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });

            // The member's id is appended straight to the directory URL, e.g. id 42 gives
            // memberDirectoryUrl followed by "42".
            task.execute(AppConfig.memberDirectoryUrl+member.getId());
        } else {
            // When offline no request is sent; the user is told so, and the spinner stops.
            uiHelper.showToast(getString(R.string.net_not_conn));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the spinner and attaches a new vertical layout manager and a new MemberListAdapter2
     * over items; each call replaces the previous adapter rather than notifying it.
     */
    private void setupList() {

        progressBar.setVisibility(View.GONE);


        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        familyList.setLayoutManager(manager);
        adapter = new MemberListAdapter2(this, items);
        familyList.setAdapter(adapter);

    }



    private void populateProfile()
    {
        // The member's image path is appended to AppConfig.baseUrl; Picasso loads it
        // asynchronously into the rounded view.
        Picasso.get().load(AppConfig.baseUrl + member.getImage()).into(profileImage);
        tvName.setText(member.getName());
        // The name is shown in two places, tv_name and tv_names.
        tvNames.setText(member.getName());
        tvMaritalStatus.setText(member.getMaritalStatus());
        tvAge.setText(member.getAge());
        tvDateOfBirth.setText(member.getDateOfBirth());
        tvQualification.setText(member.getQualification());
        tvOccupation.setText(member.getOccupation());
        tvMobileNo.setText(member.getMobileNo());
        tvEmail.setText(member.getEmail());
        tvCity.setText(member.getCity());
        tvBloodGroup.setText(member.getBloodGroup());
        tvHomeAddress.setText(member.getHomeAddress());

    }



    @Override
    public void onClick(View v) {
        // Only tv_profile and tv_family_profile register this listener. Each tab sets its own
        // background to the selected drawable, the other's to the plain one, and shows its own
        // layout while hiding the other.
        switch (v.getId()) {
            case R.id.tv_profile:
                tvProfile.setBackgroundResource(R.drawable.bodar_member_select);
                tvFamilyProfile.setBackgroundResource(R.drawable.bodar_member);
                profileLayout.setVisibility(View.VISIBLE);
                familyLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_family_profile:
                tvProfile.setBackgroundResource(R.drawable.bodar_member);
                tvFamilyProfile.setBackgroundResource(R.drawable.bodar_member_select);
                profileLayout.setVisibility(View.GONE);
                familyLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_detail_activity);

        uiHelper = new NetworkHelper(this);
        items = new ArrayList<>();

        if (getIntent() != null) {
            member = (Member) getIntent().getSerializableExtra("arraylist");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar_select_cat);
        toolbar.setTitle(getString(R.string.member_directory));
        setSupportActionBar(toolbar);
        // Shows the up arrow; its android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = (CircularProgressBar) findViewById(R.id.progressBar_latest);

        profileImage = (RoundedImageView) findViewById(R.id.profile);
        tvProfile = (TextView) findViewById(R.id.tv_profile);
        tvFamilyProfile = (TextView) findViewById(R.id.tv_family_profile);
        familyList = (RecyclerView) findViewById(R.id.rv_list);
        profileLayout = (LinearLayout) findViewById(R.id.ll_profile);

        tvNames = (TextView) findViewById(R.id.tv_names);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvMaritalStatus = (TextView) findViewById(R.id.tv_marital_status);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvDateOfBirth = (TextView) findViewById(R.id.tv_date_of_birth);
        tvQualification = (TextView) findViewById(R.id.tv_qualifaction);
        tvOccupation = (TextView) findViewById(R.id.tv_occupation);
        tvMobileNo = (TextView) findViewById(R.id.tv_mobile_no);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvBloodGroup = (TextView) findViewById(R.id.tv_blood_group);
        tvHomeAddress = (TextView) findViewById(R.id.tv_home_address);

        familyLayout = (RelativeLayout) findViewById(R.id.rl_mebmer_list);


        tvProfile.setOnClickListener(this);
        tvFamilyProfile.setOnClickListener(this);

        // Profile fields come from the intent data and need no network; only the family tab waits
        // on the request.
        populateProfile();
        loadFamilyMembers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like the Back button.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
