/*
 * Profile editing screen: onCreate finds the avatar, name field, progress bar and save button,
 * fills them from MainActivity.instance.userInfo, and routes clicks to one
 * EditProfileClickListener class told apart by codes 0 to 3. Picked images come back through
 * ResultCallback with code 5. computeScaledSize is a standalone helper that limits a bitmap's
 * longer side to 250 while keeping its aspect ratio.
 */
package cypto.trade.manager;

import app.callbacks2.EditProfileClickListener;
import results.ResultCallback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import de.hdodenhof.circleimageview.CircleImageView;

import base.BaseActivity;

import java.text.DecimalFormat;

public class EditProfileActivity extends BaseActivity {
    public EditProfileActivity activity;
    public CircleImageView avatarView;
    public RelativeLayout backButton;
    public EditText nameEditText;
    public ProgressBar progressBar;
    public Button saveButton;
    public Bitmap photoBitmap;
    public String userId;
    public Animation spinAnimation;
    public FirebaseFirestore firestore;
    public ActivityResultLauncher<Intent> pickImageLauncher;

    /**
     * Returns {width, height}. Sizes whose longer side is 250 or less come back unchanged;
     * otherwise the longer side becomes 250 and the shorter one is scaled by the same ratio and
     * rounded. Example: 1000x400 gives 400/1000*250 = 100, so {250, 100}; 300x300 gives {250,
     * 250}.
     */
    public static int[] computeScaledSize(Bitmap bitmap) {
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        if (imageWidth == imageHeight) {
            if (imageWidth > 250) {
                imageWidth = 250;
                imageHeight = 250;
            }
        } else if (imageWidth > imageHeight) {
            if (imageWidth > 250) {
                // Appending .00 and parsing gives the height as a double, so the division below is
                // floating point rather than integer division.
                double scaledHeight = Double.parseDouble(imageHeight + ".00") / imageWidth * 250.0;
                // The pattern ####00 has no fraction digits, so the value is rounded half-even to
                // a whole number printed with at least two digits and parsed back; for example 2.5
                // formats as 02 and parses as 2.
                imageHeight = Integer.parseInt(new DecimalFormat("####00").format(scaledHeight));
                imageWidth = 250;
            }
        } else {
            if (imageHeight > 250) {
                double scaledWidth = Double.parseDouble(imageWidth + ".00") / imageHeight * 250.0;
                imageWidth = Integer.parseInt(new DecimalFormat("####00").format(scaledWidth));
                imageHeight = 250;
            }
        }

        return new int[]{
                imageWidth, imageHeight
        };
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);


        activity = this;

        avatarView = ((CircleImageView) findViewById(R.id.social_avatar));


        backButton = ((RelativeLayout) findViewById(R.id.back_button));


        nameEditText = ((EditText) findViewById(R.id.name));


        progressBar = ((ProgressBar) findViewById(R.id.progress));


        saveButton = ((Button) findViewById(R.id.save_button));


        // Requires a signed-in user: getCurrentUser returns null otherwise, and this line throws.
        userId = FirebaseAuth.getInstance().getCurrentUser().getUid();


        spinAnimation = AnimationUtils.loadAnimation(activity, R.anim.spin_animation);


        firestore = FirebaseFirestore.getInstance();


        ((TextView) findViewById(R.id.email_button)).setOnClickListener(new EditProfileClickListener(this, 0));

        // Registered during onCreate, because the Activity Result API requires registration before
        // the activity is started.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 5));


        // Depends on MainActivity.instance and its userInfo being set before this screen opens.
        nameEditText.setText(MainActivity.instance.userInfo.userName);

        String avatarUrl = MainActivity.instance.userInfo.imageURL;


        // With a null or empty URL the avatar from the layout stays; otherwise Glide loads the
        // image into the view in the background.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            Glide.with(activity).load(MainActivity.instance.userInfo.imageURL).into(avatarView);
        }

        avatarView.setOnClickListener(new EditProfileClickListener(this, 1));

        backButton.setOnClickListener(new EditProfileClickListener(this, 2));

        saveButton.setOnClickListener(new EditProfileClickListener(this, 3));

    }

}
