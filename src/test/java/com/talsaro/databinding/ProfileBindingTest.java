/*
 * Checks the generated ProfileBinding for the profile layout. The binding comes from
 * DataBindingUtil.setContentView on a plain activity, a ProfileViewModelImpl with a model is
 * attached, and the views are read only after the main looper has run the pending bindings. The
 * second half changes the contact in place, calls notifyModelUpdate and runs the looper again,
 * then checks that the views followed the change.
 */
package com.talsaro.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.cyveria.MEClient.R;
import com.cyveria.MEClient.presentation.entities.Contact;
import com.cyveria.MEClient.presentation.models.ProfileModel;
import com.talsaro.profile.ProfileViewModelImpl;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileBindingTest {

    @Test
    public void profileLayoutShowsTheModelAndRebindsWhenItChanges() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The same call ProfileViewModelImpl.init() makes.
        ProfileBinding binding = DataBindingUtil.setContentView(activity, R.layout.profile);
        assertNotNull(binding);
        // A view inside an included row is reached through the nested binding and is the same
        // instance that findViewById finds on the activity.
        assertSame(activity.findViewById(R.id.asset_thumb), binding.assetsPreviewRowBig.assetThumb);

        ProfileViewModelImpl viewModel = new ProfileViewModelImpl.Builder(null, R.layout.profile).build();
        binding.setProfileViewModel(viewModel);
        Contact contact = new Contact(new com.cyveria.MEClient.domain.common.entities.Contact(1, "Ann", "Lee", null));
        contact.setEmail("ann@example.org");
        contact.setPhoneNumber("5550100");
        viewModel.setModel(new ProfileModel(contact));
        // Bindings are applied on the main looper, so the looper runs before any view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The name view joins the first and last name with a space.
        assertEquals("Ann Lee", binding.txtName.getText().toString());
        assertEquals("ann@example.org", binding.txtEmail.getText().toString());
        assertEquals("5550100", binding.txtPhone.getText().toString());
        assertEquals(View.VISIBLE, binding.txtPhone.getVisibility());
        assertEquals("Ann", binding.etFirstName.getText().toString());
        // Both edit rows start hidden.
        assertEquals(View.GONE, binding.llNameEdit.getVisibility());
        assertEquals(View.GONE, binding.llPasswordEdit.getVisibility());

        // The presenter changes the contact in place and asks for an update.
        viewModel.getModel().getContact().setFirstName("Bo");
        // An empty phone number is expected to hide txtPhone below.
        viewModel.getModel().getContact().setPhoneNumber("");
        // Asks the bound views to refresh from the contact that was changed in place.
        viewModel.notifyModelUpdate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("Bo Lee", binding.txtName.getText().toString());
        assertEquals("Bo", binding.etFirstName.getText().toString());
        assertEquals(View.GONE, binding.txtPhone.getVisibility());
    }
}
