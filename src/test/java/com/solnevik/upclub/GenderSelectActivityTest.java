/*
 * Drives the gender screen's start button. With no gender picked it only shows a prompt. When the
 * server rejects the update, the stored user's gender stays 0 and the screen stays open.
 */
package com.solnevik.upclub;

import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class GenderSelectActivityTest extends AppTestBase {

    @Test
    public void startNeedsAChoiceAndARefusalKeepsTheGender() throws Exception {
        User user = signIn("13800000021", 0);
        GenderSelectActivity gender = open(GenderSelectActivity.class);
        click(gender.findViewById(R.id.start_use));
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());

        // An id the server answers with the user-does-not-exist toast. The wait below looks for
        // that toast, since the reply comes back asynchronously.
        user.id = 999;
        UserCenter.getInstance().setUser(user);
        click(gender.findViewById(R.id.icon_man));
        click(gender.findViewById(R.id.start_use));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "用户不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(0, UserCenter.getInstance().getUser().gender);
        assertFalse(gender.isFinishing());
    }
}
