/*
 * Drives the calculator activity Main under Robolectric by clicking its buttons and reading the
 * display and memory panels back as text. KEYS maps each key label to its button id, so press can
 * replay a space-separated key sequence against the activity held by controller and return the
 * display text. Sequences that begin with C clear the calculation first, while memory survives C.
 * Other tests use the options menu for the about dialog and exit, and recreate the activity to
 * check that its state survives.
 */
package gr.welvenia.mediacalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Filled once by the static block; press fails with a NullPointerException on unboxing if it
	 * is given a label that is not listed here.
	 */
	private static final Map<String, Integer> KEYS = new HashMap<>();
	static {
		// labels and ids are parallel arrays, so the label at index i names the button at ids[i];
		// a new key must go into both at the same position.
		String[] labels = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "+", "-", "*", "/", "=",
				"C", "±", "√", "^", "1/x", "log", "%", "MS", "M+", "MR", "MC"};
		int[] ids = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
				R.id.eight, R.id.nine, R.id.comma, R.id.plus, R.id.minus, R.id.multiply, R.id.divide, R.id.equals,
				R.id.clear, R.id.sign, R.id.sqroot, R.id.xiny, R.id.onedivbyx, R.id.log, R.id.percent,
				R.id.mstore, R.id.mplus, R.id.mrecall, R.id.mclear};
		for (int i = 0; i < ids.length; i++) {
			KEYS.put(labels[i], ids[i]);
		}
	}

	/**
	 * JUnit makes a new test instance for each test, so every test starts with its own freshly
	 * created, started and resumed activity.
	 */
	private ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();

	/** Clicks the buttons for the space-separated keys and returns what the display shows. */
	private String press(String keys) {
		// Labels must be separated by exactly one space; a double space yields an empty label that
		// is not in KEYS.
		for (String key : keys.split(" ")) {
			controller.get().findViewById(KEYS.get(key)).performClick();
		}
		return text(R.id.displayPanel);
	}

	private String text(int id) {
		return ((TextView) controller.get().findViewById(id)).getText().toString();
	}

	@Test
	public void launchShowsZeroAtEveryLayoutWidth() {
		// The decimal key's label follows the default locale, so the expected text comes from
		// DecimalFormatSymbols and is not fixed as a dot.
		String separator = Character.toString(new DecimalFormatSymbols().getDecimalSeparator());
		// main, main720 and main1080 tell themselves apart by the display's text size.
		String[] qualifiers = {"", "w360dp-h640dp-xhdpi", "w360dp-h640dp-xxhdpi"};
		// The sizes are in sp: getTextSize gives pixels, and dividing by scaledDensity converts
		// them back, e.g. 48 sp at xxhdpi is 144 px and 144 / 3 = 48.
		float[] textSizes = {32, 40, 48};
		for (int i = 0; i < qualifiers.length; i++) {
			if (!qualifiers[i].isEmpty()) {
				RuntimeEnvironment.setQualifiers(qualifiers[i]);
			}
			// A new activity is built on each pass because qualifiers only apply to activities
			// created after they are set.
			Main main = Robolectric.buildActivity(Main.class).setup().get();
			TextView display = main.findViewById(R.id.displayPanel);
			assertEquals("0", display.getText().toString());
			assertEquals(textSizes[i], display.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01);
			assertEquals(separator, ((TextView) main.findViewById(R.id.comma)).getText().toString());
			assertEquals("", ((TextView) main.findViewById(R.id.memoryPanel)).getText().toString());
		}
	}

	@Test
	public void numberEntryKeepsNineDigits() {
		assertEquals("12.507", press("1 2 . 5 0 7"));
		// The tenth digit is dropped because the display holds nine.
		assertEquals("123456789", press("C 1 2 3 4 5 6 7 8 9 1"));
		// A typed zero is replaced by the next digit.
		assertEquals("7", press("C 0 7"));
		// The 7 left on the display becomes the first operand, so 7 + 1 = 8.
		assertEquals("8", press("+ 1 ="));
	}

	@Test
	public void arithmetic() {
		// An operator key also completes the pending operation, so the second + shows 2 + 3.
		assertEquals("5", press("2 + 3 +"));
		assertEquals("3.5", press("C 7 / 2 ="));
		assertEquals("0.6666667", press("C 2 / 3 ="));
		// Pressing = straight after * uses the shown 3 as both operands, giving 9.
		assertEquals("9", press("C 3 * ="));
		// 999999999 + 1 needs ten digits, so the result is shown in scientific form.
		assertEquals("1E9", press("C 9 9 9 9 9 9 9 9 9 + 1 ="));
		assertEquals("1024", press("C 2 ^ 1 0 ="));
	}

	@Test
	public void unaryKeys() {
		assertEquals("4", press("1 6 √"));
		assertEquals("0.25", press("C 4 1/x"));
		// log is base ten, so log 1000 is 3.
		assertEquals("3", press("C 1 0 0 0 log"));
	}

	@Test
	public void percentOfTheFirstOperand() {
		// % takes the typed percentage of the first operand: 10% of 200 is 20, which becomes the
		// second operand, so = then gives 220.
		assertEquals("20", press("2 0 0 + 1 0 %"));
		assertEquals("220", press("="));
	}

	@Test
	public void signToggles() {
		assertEquals("-5", press("5 ±"));
	}

	@Test
	public void clearShowsZero() {
		assertEquals("0", press("1 2 + 3 C"));
	}

	@Test
	public void memoryStoresAddsRecallsAndClears() {
		press("1 2 MS");
		assertEquals("M", text(R.id.memoryPanel));
		assertEquals("12", press("MR"));
		assertEquals("15", press("C 3 M+ MR"));

		// 999999999 * 9 = 8999999991 is shown as 9E9. MS refuses to store it, raises the maxMemory
		// toast and keeps the earlier 15.
		assertEquals("9E9", press("C 9 9 9 9 9 9 9 9 9 * 9 = MS"));
		assertEquals(controller.get().getString(R.string.maxMemory), ShadowToast.getTextOfLatestToast());
		assertEquals("15", press("MR"));

		press("MC");
		assertEquals("", text(R.id.memoryPanel));
	}

	@Test
	public void aboutDialogOpensAndCloses() {
		Main main = controller.get();
		shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.about, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals(main.getString(R.string.about_title), shadow.getTitle().toString());
		assertEquals(main.getString(R.string.about_text), shadow.getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dismissal goes through the main looper, so the looper must be idled before isShowing
		// turns false.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitFinishes() {
		shadowOf(controller.get()).clickMenuItem(R.id.exit);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void recreationRestoresBothPanelsAndMemory() {
		press("7 MS 1 0 / 4 =");
		// recreate saves the instance state, destroys the activity and restores the state into a
		// new one, so both panels and memory must come back from the saved state.
		controller.recreate();
		assertEquals("2.5", text(R.id.displayPanel));
		assertEquals("M", text(R.id.memoryPanel));
		assertEquals("7", press("MR"));

		// Typed input and the pending operand survive too.
		press("C 5 + 1 2");
		controller.recreate();
		// The 3 is appended to the restored 12, giving 123, and = adds the pending 5 to give 128.
		assertEquals("128", press("3 ="));
	}

	@Test
	public void recreationKeepsMemoryWithCommaSeparator() {
		Locale.setDefault(Locale.GERMANY);
		// The field's activity was set up under the old locale, so a new one is built after the
		// change to the default locale.
		controller = Robolectric.buildActivity(Main.class).setup();
		press("1 0 / 4 = MS");
		controller.recreate();
		assertEquals("2,5", press("C MR"));
	}

	@Test
	public void wholeNumberAfterDecimalResultKeepsItsZeros() {
		// 1.5 + 1 shows 2.5, and the typed 40 keeps its zero, so the next + gives 42.5.
		assertEquals("42.5", press("1 . 5 + 1 + 4 0 +"));
		// log applies only to the typed 100, giving 2, while 2.5 stays pending.
		assertEquals("2", press("C 1 . 5 + 1 + 1 0 0 log"));
		// A scientific result keeps the zeros of its exponent.
		assertEquals("30.102999", press("C 2 ^ 1 0 0 = log"));
	}
}
