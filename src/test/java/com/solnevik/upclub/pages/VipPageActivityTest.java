/*
 * Checks the VIP page's description, button text and card image for a member and a non-member,
 * then follows the contact button. The member test grants the page's required permissions before
 * opening it, so the contact tap goes straight to the chat screen. The non-member test lets the
 * tap request permissions, answers every one with a denial, and checks that no activity with a
 * component was started. Card images are identified through the resource id recorded by
 * Robolectric's drawable shadow.
 */
package com.solnevik.upclub.pages;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.m7.imkfsdk.chat.ChatActivity;
import com.solnevik.upclub.AppTestBase;
import com.solnevik.upclub.R;
import com.solnevik.upclub.user.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipPageActivityTest extends AppTestBase {

    @Test
    public void memberSeesDaysLeftAndReachesTheChatWithPermissions() throws Exception {
        int id = server.addUser("13800000042", 1, null);
        // Level 3 for 30 days; the expected description below names that level and reads 29 days
        // left.
        server.makeMember(id, 3, 30);
        signIn(id);
        // Granting requiredPermissions up front means the contact tap meets no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VipPageActivity.requiredPermissions);
        VipPageActivity vip = open(VipPageActivity.class);
        assertEquals("您的" + User.getVipLevelString(3) + "会员将在29天后过期，赶紧联系客服续费吧",
                ((TextView) vip.findViewById(R.id.desc)).getText().toString());
        assertEquals("联系客服 咨询入会", ((TextView) vip.findViewById(R.id.btn_contact)).getText().toString());
        ImageView card = vip.findViewById(R.id.card_image);
        // This gender-1 user gets vip_card_man, while the gender-2 user in the next test gets
        // vip_card_women.
        assertEquals(R.drawable.vip_card_man, shadowOf(card.getDrawable()).getCreatedFromResId());
        Drawable drawable = card.getDrawable();
        assertTrue(card.getWidth() > 0);
        // The card's height must follow the drawable's aspect ratio at the card's width, within 1
        // pixel for integer rounding: a width of 300 with a 600 by 400 drawable expects 200.
        assertEquals(card.getWidth() * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth(),
                card.getHeight(), 1);

        click(vip.findViewById(R.id.btn_contact));
        assertTrue(openStarted() instanceof ChatActivity);
    }

    @Test
    public void nonMemberIsInvitedAndADenialOpensNothing() throws Exception {
        signIn("13800000043", 2);
        VipPageActivity vip = open(VipPageActivity.class);
        assertEquals("赶紧联系客服认证开通享受更多特权", ((TextView) vip.findViewById(R.id.desc)).getText().toString());
        assertEquals("联系客服 免费认证", ((TextView) vip.findViewById(R.id.btn_contact)).getText().toString());
        ImageView card = vip.findViewById(R.id.card_image);
        assertEquals(R.drawable.vip_card_women, shadowOf(card.getDrawable()).getCreatedFromResId());

        click(vip.findViewById(R.id.btn_contact));
        ShadowActivity.PermissionsRequest request = shadowOf(vip).getLastRequestedPermission();
        // One denied result per requested permission, in the same order as the request.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The rationale flag is set for READ_PHONE_STATE before the result arrives, so the page
        // sees a denial that may still be asked again.
        shadowOf(vip.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        vip.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Drains every started intent; each must have a null component, so none of them names an
        // activity.
        for (Intent started; (started = shadowOf(vip.getApplication()).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }
}
