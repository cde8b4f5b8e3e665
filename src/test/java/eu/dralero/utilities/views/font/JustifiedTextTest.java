/*
 * Drives JustifiedFontTextView through setJustifiedText or setText, an exact 40 by 100 measure and
 * layout, and a draw onto a Canvas subclass that records each drawText string and its x. The
 * helper view builds and lays out a view; draw clears the shared lists, draws and joins the
 * recorded words with spaces. Tests then compare that joined string, or look up x positions in the
 * lists, to check which words come out, in what order and where. Measuring and layout have to come
 * before draw, or the view has no width to wrap against.
 */
package eu.dralero.utilities.views.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The justified text of every card, drawn on a canvas that records each word and where it goes. Text measures a
 * pixel a character here, so a 40 px wide view has 20 px for text within its padding.
 */
@RunWith(RobolectricTestRunner.class)
public class JustifiedTextTest {

    /**
     * Filled in step with xs: the x at index i belongs to the word at index i.
     */
    private final ArrayList<String> words = new ArrayList<>();
    private final ArrayList<Float> xs = new ArrayList<>();

    private final Canvas recorder = new Canvas(Bitmap.createBitmap(40, 100, Bitmap.Config.ARGB_8888)) {
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Stops a drawing loop that never ends by failing the test instead of hanging it.
            if (words.size() > 1000) throw new AssertionError("the drawing does not end");
            words.add(text);
            xs.add(x);
        }
    };

    private JustifiedFontTextView view(String text) {
        JustifiedFontTextView view = new JustifiedFontTextView(RuntimeEnvironment.getApplication());
        view.setJustifiedText(new SpannableStringBuilder(text), true);
        view.setPadding(0, 0, 0, 0); // 10 px a side
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 100));
        // Both specs are EXACTLY, so the view takes exactly 40 by 100 whatever its text asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 100);
        return view;
    }

    private String draw(JustifiedFontTextView view) {
        words.clear();
        xs.clear();
        view.draw(recorder);
        // Joining with single spaces makes a word drawn twice, dropped or split show up as a
        // different string.
        return String.join(" ", words);
    }

    @Test
    public void eachWordIsDrawnOnceInReadingOrder() {
        // wrapped rows, the second one indented
        assertEquals("aaaaa bbbbb ccccc ddddd", draw(view("aaaaa bbbbb\n   ccccc ddddd")));
        // Leading spaces draw nothing; 8 + 1 + 8 = 17 px fits in 20, so the third word goes to the
        // next row.
        assertEquals("aaaaaaaa bbbbbbbb cccccccc", draw(view("  aaaaaaaa bbbbbbbb cccccccc")));
        // a word wider than the view takes a row of its own
        assertEquals("aaaaaaaaaaaaaaaaaaaaaaaaa bb", draw(view("aaaaaaaaaaaaaaaaaaaaaaaaa bb")));

        JustifiedFontTextView right = view("aaa bbb");
        right.setTextAlign(Paint.Align.RIGHT);
        assertEquals(2, draw(right).split(" ").length);
        // Right alignment keeps reading order: the first word is drawn left of the second.
        assertTrue(xs.get(words.indexOf("aaa")) < xs.get(words.indexOf("bbb")));
    }

    @Test
    public void theLastAllowedRowEndsWithAnEllipsisOnlyWhenTextIsLeftOut() {
        JustifiedFontTextView view = view("aaa bbb");
        view.setMaxLines(1);
        // "aaa bbb" is 7 px and fits one row, so nothing is left out and no ellipsis is added.
        assertEquals("aaa bbb", draw(view));
        view = view("aaa bbb ccc ddd eee fff");
        view.setMaxLines(1);
        // The 23 characters need two rows but one is allowed, so the row ends with "..."; the
        // message argument is a separate draw, giving the drawn text on failure.
        assertTrue(draw(view), draw(view).endsWith("..."));
    }

    @Test
    public void plainTextAndTheCacheFollowEachChange() {
        JustifiedFontTextView view = view("aaa");
        view.setText("bbb ccc");
        // setText replaces what setJustifiedText set, and the next draw shows only the new words.
        assertEquals("bbb ccc", draw(view));

        view.setDrawingCacheEnabled(true);
        draw(view);
        // cacheBitmap is read directly, which works because the test is in the view's package.
        Bitmap first = view.cacheBitmap;
        assertNotNull(first);
        view.setJustifiedText(new SpannableStringBuilder("ddd"), true);
        draw(view);
        // A new text gives a new bitmap object, so the cache is not reused after the text changes.
        assertNotSame(first, view.cacheBitmap);
    }
}
