package eu.dralero.kilometer.mvc.zzdebug;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eu.dralero.kilometer.AppHost;
import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.mvc.CardsHost;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CbDebugTest {
    static void dump(android.view.View v, String ind) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + t);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Test public void dbg() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity a = CardsHost.startWithSegments(tmp.getRoot());
        System.out.println("CURRENT " + a.navigator.getCurrentId());
        for (DayRecord d : DayRepository.getLastDays(3)) {
            System.out.println("DAY " + d.getDate().startMillis + " active=" + d.hasActiveSegment() + " total=" + d.tracker.getTotalDuration());
            if (d.getSegments() != null) for (FitActivity f : d.getSegments())
                System.out.println("  SEG " + f.getName() + " " + f.getInterval().durationMillis() + " v=" + f.stats.value + " suff=" + f.stats.isSufficient());
        }
        android.view.View c = CardsHost.open(a, 31);
        System.out.println("PAGES31 " + CardsHost.pager(c).getAdapter().getCount() + " child=" + CardsHost.pager(c).getChildCount());
        System.out.println(AppHost.visibleText(c));
        android.support.v4.view.ViewPager vp = CardsHost.pager(c);
        for (int i = 0; i < vp.getChildCount(); i++) dump(vp.getChildAt(i), "");
    }
}
