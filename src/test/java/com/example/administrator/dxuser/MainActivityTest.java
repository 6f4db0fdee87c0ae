/*
 * Robolectric test of the main screen under the Backend rule. It sets up MainActivity and waits
 * for the My tab to fill in the logged-in user's name. It then taps the follow tab and waits for
 * that tab's list to hold three items, by which point the name view is no longer shown.
 */
package com.example.administrator.dxuser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void startsOnTheMyTabAndSwitchesToTheFollowTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView name = activity.findViewById(R.id.tv_user_login);
        Backend.waitUntil(() -> "买家小王".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_grade).getVisibility());

        activity.findViewById(R.id.rb_follow).performClick();
        // The RecyclerView and its adapter may not exist until the follow page is built, so the
        // condition checks both for null before it counts items.
        Backend.waitUntil(() -> {
            RecyclerView lives = activity.findViewById(R.id.recyclerView);
            return lives != null && lives.getAdapter() != null && lives.getAdapter().getItemCount() == 3;
        });
        assertFalse(name.isShown());
    }
}
