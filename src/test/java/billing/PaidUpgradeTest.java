/*
 * Robolectric test that adds "upgrade" to StoreBilling.paid, opens the screen at drawer position 2
 * and checks that the upgrade message container is gone. The @After method empties the collection
 * again, so later tests start with nothing paid.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.jallevo.baloto.MainActivityFragment;
import com.jallevo.baloto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Marks the upgrade paid, which only a test may do, to see the statistics without the offer. */
@RunWith(RobolectricTestRunner.class)
public class PaidUpgradeTest {
    @After
    public void unpaid() {
        StoreBilling.paid.clear();
    }

    @Test
    public void aPaidUpgradeIsNotOffered() {
        StoreBilling.paid.add("upgrade");
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        // The click only queues the fragment change; executePendingTransactions runs it so the
        // screen's views exist for the check.
        shadowOf((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(2);
        activity.getFragmentManager().executePendingTransactions();
        assertEquals(View.GONE, activity.findViewById(R.id.upgradeMsgContainer).getVisibility());
    }
}
